/*
 * Groups a title's backdrops and posters under its id. The lists are kept and returned as the same
 * objects, not copies.
 */
package br.com.solrovan.movietrailers.models;

import java.util.List;

/**
 * The backdrops and posters of a movie or series.
 */
public class Image {

    private final int mId;
    private final List<Backdrop> mBackdrops;
    private final List<Poster> mPosters;

    public Image(int id, List<Backdrop> backdrops, List<Poster> posters) {
        mId = id;
        mBackdrops = backdrops;
        mPosters = posters;
    }

    public List<Backdrop> getBackdrops() {
        return mBackdrops;
    }

    public List<Poster> getPosters() {
        return mPosters;
    }
}
