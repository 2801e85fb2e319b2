package br.com.solrovan.movietrailers.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

import br.com.solrovan.movietrailers.models.Movie;
import br.com.solrovan.movietrailers.network.NetworkQuerySearch;

import java.util.ArrayList;

/**
 * A loader that queries the Network API.
 */
public class LoaderSearch extends AsyncTaskLoader<ArrayList<Movie>> {
    // Member variables.
    private ArrayList<Movie> mMovieArrayList;
    /**
     * The query and page are fixed, so a new search text or page needs a new loader, not a restart
     * of this one.
     */
    private final String mQuery;
    private final String mLanguage;
    private final int mPage;

    /**
     * Constructor for loading a list of movies or series asynchronously based on a search string.
     *
     * @param context  Interface to global information about an application environment.
     * @param query    String value to search movies by title in themoviedb API.
     * @param language String value to inform the language that you want to return the data.
     * @param page     Integer value to indicate which page will be displayed.
     */
    public LoaderSearch(Context context,
                        String query,
                        String language,
                        int page) {
        super(context);
        mQuery = query;
        mLanguage = language;
        mPage = page;
    }

    /**
     * Called on a background thread; the arguments are passed as query, language, page, matching
     * the query method's order.
     */
    @Override
    public ArrayList<Movie> loadInBackground() {
        // Perform the network request, parse the response, and extract a list of movies.
        ArrayList<Movie> movies = NetworkQuerySearch.getSearchFromAPIMovieDb(mQuery, mLanguage, mPage);
        return movies;
    }

    @Override
    protected void onStartLoading() {
        // Only a non-null list is redelivered; an empty search result is non-null and is reused
        // without asking again.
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
        // Keeping the list here lets a restarted loader skip the network entirely.
        mMovieArrayList = data;
        super.deliverResult(data);
    }
}
