package br.com.solrovan.movietrailers.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

import br.com.solrovan.movietrailers.models.Trailer;
import br.com.solrovan.movietrailers.network.NetworkQueryTrailers;

import java.util.List;

/**
 * A loader that queries the Network API to fetch a list of trailers.
 */
public class LoaderTrailers extends AsyncTaskLoader<List<Trailer>> {
    // Member variables.
    private List<Trailer> mTrailerList;
    /**
     * Fixed at construction, so the cached trailers always match these arguments.
     */
    private final String mIdTrailer;
    private final String mLanguage;
    /**
     * Passed through to the trailer query together with the id and language.
     */
    private final int mIdentification;

    /**
     * Constructor for loading a list of trailers asynchronously.
     *
     * @param context        Interface to global information about an application environment.
     * @param idTrailer      Value that identifies the movie or series.
     * @param language       String value to inform the language that you want to return the data.
     * @param identification Integer Value as a identifier to be able to get the title of the movie or series.
     */
    public LoaderTrailers(Context context,
                          String idTrailer,
                          String language,
                          int identification) {
        super(context);
        mIdTrailer = idTrailer;
        mLanguage = language;
        mIdentification = identification;
    }

    /**
     * Runs off the UI thread; the list is returned unchanged, null included.
     */
    @Override
    public List<Trailer> loadInBackground() {
        // Perform the network request, parse the response, and extract a list of trailers.
        List<Trailer> trailers = NetworkQueryTrailers.getTrailerFromAPIMovieDb(mIdTrailer, mLanguage, mIdentification);
        return trailers;
    }

    @Override
    protected void onStartLoading() {
        // Null is not treated as cached, so a failed query is retried on the next start, while an
        // empty list is reused.
        if (mTrailerList != null) {
            // Use cached data
            deliverResult(mTrailerList);
        } else {
            // We have no data, so kick off loading it.
            forceLoad();
        }
    }

    // Sends the result of the load to the registered Loader.OnLoadCompleteListener
    @Override
    public void deliverResult(List<Trailer> data) {
        // Stored before delivery so onStartLoading can redeliver without another network call.
        mTrailerList = data;
        super.deliverResult(data);
    }
}
