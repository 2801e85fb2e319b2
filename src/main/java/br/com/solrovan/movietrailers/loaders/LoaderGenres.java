package br.com.solrovan.movietrailers.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

import br.com.solrovan.movietrailers.models.Genre;
import br.com.solrovan.movietrailers.network.NetworkQueryTitleGenres;

import java.util.List;

/**
 * A loader that queries the Network API to fetch a list of genres.
 */
public class LoaderGenres extends AsyncTaskLoader<List<Genre>> {
    // Member variables.
    private List<Genre> mGenreList;
    /**
     * Fixed at construction, so each loader instance always queries the same genres; other
     * arguments need a new loader.
     */
    private final int mIdentification;
    private final String mLanguage;

    /**
     * Constructor for loading the list of genres asynchronously.
     *
     * @param context        Interface to global information about an application environment.
     * @param identification Value to identify whether is a movie or series.
     * @param language       String value to inform the language that you want to return the data.
     */
    public LoaderGenres(Context context, int identification, String language) {
        super(context);
        mIdentification = identification;
        mLanguage = language;
    }

    /**
     * Runs on a worker thread, so the network call does not block the UI thread.
     */
    @Override
    public List<Genre> loadInBackground() {
        // Perform the network request, parse the response, and extract a list of genres.
        List<Genre> genres = NetworkQueryTitleGenres.getGenreFromAPIMovieDb(mIdentification, mLanguage);
        return genres;
    }

    @Override
    protected void onStartLoading() {
        // Only a non-null result counts as cached; a null result makes the next start go back to
        // the network.
        if (mGenreList != null) {
            // Use cached data
            deliverResult(mGenreList);
        } else {
            // We have no data, so kick off loading it.
            forceLoad();
        }
    }

    // Sends the result of the load to the registered Loader.OnLoadCompleteListener
    @Override
    public void deliverResult(List<Genre> data) {
        // Keeping the result here lets a later onStartLoading redeliver it without a new request.
        mGenreList = data;
        super.deliverResult(data);
    }
}
