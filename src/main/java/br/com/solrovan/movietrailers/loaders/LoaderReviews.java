package br.com.solrovan.movietrailers.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import br.com.solrovan.movietrailers.models.Review;
import br.com.solrovan.movietrailers.network.NetworkQueryReviews;

import java.util.List;

/**
 * A loader that queries the Network API to fetch a list of reviews.
 */
public class LoaderReviews extends AsyncTaskLoader<List<Review>> {
    // Member variables.
    private List<Review> mReviewList;
    /**
     * Final, so the cached reviews always belong to this id and language pair.
     */
    private final String mIdReview;
    private final String mLanguage;

    /**
     * Constructor for loading a list of reviews asynchronously.
     *
     * @param context  Interface to global information about an application environment.
     * @param idReview Value that identifies the movie or series.
     * @param language String value to inform the language that you want to return the data.
     */
    public LoaderReviews(@NonNull Context context,
                         String idReview,
                         String language) {
        super(context);
        mIdReview = idReview;
        mLanguage = language;
    }

    /**
     * Marked nullable because the query result is returned unchanged, null included, and delivered
     * as is.
     */
    @Nullable
    @Override
    public List<Review> loadInBackground() {
        // Perform the network request, parse the response, and extract a list of reviews.
        List<Review> reviews = NetworkQueryReviews.getReviewsFromAPIMovieDb(mIdReview, mLanguage);
        return reviews;
    }

    @Override
    protected void onStartLoading() {
        // A null list is never reused from cache; a non-null one, even empty, is reused and stops
        // further requests.
        if (mReviewList != null) {
            // Use cached data
            deliverResult(mReviewList);
        } else {
            // We have no data, so kick off loading it.
            forceLoad();
        }
    }

    // Sends the result of the load to the registered Loader.OnLoadCompleteListener
    @Override
    public void deliverResult(@Nullable List<Review> data) {
        // Caching here, before the superclass delivers, makes later starts reuse this list.
        mReviewList = data;
        super.deliverResult(data);
    }
}
