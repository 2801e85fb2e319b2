package br.com.solrovan.movietrailers.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

import br.com.solrovan.movietrailers.models.Image;
import br.com.solrovan.movietrailers.network.NetworkQueryImages;

/**
 * A loader that queries the Network API to fetch a list of images.
 */
public class LoaderImages extends AsyncTaskLoader<Image> {
    // Member variables.
    private Image mImage;
    /**
     * Final, so the cached image always matches these arguments; another title needs a new loader.
     */
    private final String mIdImage;
    private final int mIdentification;

    /**
     * Constructor for loading a list of images asynchronously.
     *
     * @param context        Interface to global information about an application environment.
     * @param idImage        Value that identifies the movie or series.
     * @param identification Integer Value as a identifier to be able to get the title of the movie or series.
     */
    public LoaderImages(Context context, String idImage, int identification) {
        super(context);
        mIdImage = idImage;
        mIdentification = identification;
    }

    /**
     * Called off the UI thread; whatever the query returns, null included, is what gets delivered.
     */
    @Override
    public Image loadInBackground() {
        // Perform the network request, parse the response, and extract a list of images.
        Image image = NetworkQueryImages.getImagesFromAPIMovieDb(mIdImage, mIdentification);
        return image;
    }

    @Override
    protected void onStartLoading() {
        // A null image is not treated as cached, so the next start loads again.
        if (mImage != null) {
            // Use cached data
            deliverResult(mImage);
        } else {
            // We have no data, so kick off loading it.
            forceLoad();
        }
    }

    // Sends the result of the load to the registered Loader.OnLoadCompleteListener
    @Override
    public void deliverResult(Image data) {
        // Caches before delivering so a restart can reuse the image instead of refetching it.
        mImage = data;
        super.deliverResult(data);
    }
}
