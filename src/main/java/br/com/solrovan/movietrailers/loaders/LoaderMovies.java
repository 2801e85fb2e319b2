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
    private final String mDateMinus37Days;
    private final String mCurrentDate;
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
     * @param context         Interface to global information about an application environment.
     * @param dateMinus37Days Date 37 days before the current date.
     * @param currentDate     String type with the current date.
     * @param moviesSortBy    Value to sort movies.
     * @param seriesSortBy    Value to sort series.
     * @param page            Integer value to indicate which page will be displayed.
     * @param language        String value to inform the language that you want to return the data.
     */
    public LoaderMovies(Context context,
                        String dateMinus37Days,
                        String currentDate,
                        String moviesSortBy,
                        String seriesSortBy,
                        int page,
                        String language) {
        super(context);
        mDateMinus37Days = dateMinus37Days;
        mCurrentDate = currentDate;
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
                mDateMinus37Days,
                mCurrentDate,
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
