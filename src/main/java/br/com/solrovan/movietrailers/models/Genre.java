/*
 * An immutable id-and-name pair for one genre.
 */
package br.com.solrovan.movietrailers.models;

/**
 * A genre of movies or series.
 */
public class Genre {

    private final int mId;
    private final String mName;

    public Genre(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
