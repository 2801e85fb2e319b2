package br.com.solrovan.movietrailers.models;

import java.util.List;

/**
 * A list of movies with a title.
 */
public class MovieList {

    // Constants
    private final String mListTitle;
    /**
     * The list is kept and returned exactly as passed, without a copy, so later changes by the
     * caller show through getAllMovies.
     */
    private final List<Movie> mAllMovies;

    /**
     * Constructor for {@link MovieList}.
     *
     * @param listTitle Title of the list.
     * @param allMovies List with basic information about movies.
     */
    public MovieList(String listTitle,
                     List<Movie> allMovies) {
        mListTitle = listTitle;
        mAllMovies = allMovies;
    }

    /**
     * Obtain the title of the list.
     *
     * @return String value with the list title.
     */
    public String getListTitle() {
        return mListTitle;
    }

    /**
     * Obtain a list of the movies.
     *
     * @return List of objects of type Movies.
     */
    public List<Movie> getAllMovies() {
        return mAllMovies;
    }
}
