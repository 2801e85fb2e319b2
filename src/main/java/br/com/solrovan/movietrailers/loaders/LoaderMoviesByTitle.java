package br.com.solrovan.movietrailers.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

import br.com.solrovan.movietrailers.models.Movie;
import br.com.solrovan.movietrailers.network.NetworkQueryGenreListByTitle;

import java.util.ArrayList;

/**
 * A loader that queries the Network API.
 */
public class LoaderMoviesByTitle extends AsyncTaskLoader<ArrayList<Movie>> {
    // Member variables.
    private ArrayList<Movie> mMovieArrayList;
    /**
     * Genre id and page are fixed, so each genre page needs its own loader instance.
     */
    private final int mMovieTitleId;
    private final int mPage;
    private final String mLanguage;

    /**
     * Constructor for loading a list of movies or series asynchronously by genre.
     *
     * @param context      Interface to global information about an application environment.
     * @param movieTitleId Integer value that identifies the genre.
     * @param page         Integer value to indicate which page will be displayed.
     * @param language     String value to inform the language that you want to return the data.
     */
    public LoaderMoviesByTitle(Context context,
                               int movieTitleId,
                               int page,
                               String language) {
        super(context);
        mMovieTitleId = movieTitleId;
        mPage = page;
        mLanguage = language;
    }

    /**
     * Runs on a worker thread and returns whatever the genre query yields, possibly an empty list.
     */
    @Override
    public ArrayList<Movie> loadInBackground() {
        // Perform the network request, parse the response, and extract a list of movies.
        ArrayList<Movie> movies = NetworkQueryGenreListByTitle.getMovieFromAPIMovieDbByTitle(mMovieTitleId, mPage, mLanguage);
        return movies;
    }

    @Override
    protected void onStartLoading() {
        // A null list is never reused; only a delivered non-null list short-circuits the network
        // load.
        if (mMovieArrayList != null) {
            // Use cached data
            deliverResult(mMovieArrayList);
        } else {
            // We have no data, so kick off loading it.
            forceLoad();
        }
    }

    // Sends the result of the load to the registered Loader.OnLoadCompleteListener
    @Override
    public void deliverResult(ArrayList<Movie> data) {
        // Remembers the list so onStartLoading can hand it back after a restart without
        // refetching.
        mMovieArrayList = data;
        super.deliverResult(data);
    }
}
