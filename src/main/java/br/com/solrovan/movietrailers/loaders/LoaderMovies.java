package br.com.solrovan.movietrailers.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

import br.com.solrovan.movietrailers.models.Movie;
import br.com.solrovan.movietrailers.network.NetworkQueryMovies;

import java.util.ArrayList;

/**
 * A loader that queries the Network API.
 */
public class LoaderMovies extends AsyncTaskLoader<ArrayList<Movie>> {
    // Member variables.
    private ArrayList<Movie> mMovieArrayList;
    /**
     * Both dates are passed on as given; this loader does no date arithmetic, so callers must
     * supply them already formatted for the query.
     */
    private final String mReleaseDateGreaterThan;
    private final String mReleaseDateLessThan;
    private final String mMoviesSortBy;
    private final String mSeriesSortBy;
    /**
     * Fixed per loader, so the cache below holds a single page; showing another page needs a new
     * loader.
     */
    private final int mPage;
    private final String mLanguage;

    /**
     * Constructor for loading a list of most popular movies or series asynchronously.
     *
     * @param context                Interface to global information about an application environment.
     * @param releaseDateGreaterThan Earliest release date of the movies.
     * @param releaseDateLessThan    Latest release date of the movies.
     * @param moviesSortBy           Value to sort movies.
     * @param seriesSortBy           Value to sort series.
     * @param page                   Integer value to indicate which page will be displayed.
     * @param language               String value to inform the language that you want to return the data.
     */
    public LoaderMovies(Context context,
                        String releaseDateGreaterThan,
                        String releaseDateLessThan,
                        String moviesSortBy,
                        String seriesSortBy,
                        int page,
                        String language) {
        super(context);
        mReleaseDateGreaterThan = releaseDateGreaterThan;
        mReleaseDateLessThan = releaseDateLessThan;
        mMoviesSortBy = moviesSortBy;
        mSeriesSortBy = seriesSortBy;
        mPage = page;
        mLanguage = language;
    }

    /**
     * Executes on a background thread; the arguments go to the query in the same order the
     * constructor received them.
     */
    @Override
    public ArrayList<Movie> loadInBackground() {
        // Perform the network request, parse the response, and extract a list of movies.
        ArrayList<Movie> movies = NetworkQueryMovies.getMovieFromAPIMovieDb(
                mReleaseDateGreaterThan,
                mReleaseDateLessThan,
                mMoviesSortBy,
                mSeriesSortBy,
                mPage,
                mLanguage);
        return movies;
    }

    @Override
    protected void onStartLoading() {
        // Only a non-null list counts as cached; a null list from a failed query makes the next
        // start request again.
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
        // Storing the list first lets a restart, such as returning to the screen, redeliver it
        // without a network call.
        mMovieArrayList = data;
        super.deliverResult(data);
    }
}
