package br.com.solrovan.movietrailers.data;

import android.net.Uri;

/**
 * Where the saved movies ("My list") are found.
 */
public class MovieTrailersContract {

    public static final String CONTENT_AUTHORITY = "br.com.solrovan.movietrailers";
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    static final String PATH_MOVIE = "movie";

    public static final class MovieEntry {

        /**
         * Every saved movie; CONTENT_URI/{movie id} is one of them.
         */
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_MOVIE).build();
    }
}
