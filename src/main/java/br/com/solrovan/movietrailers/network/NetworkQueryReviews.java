/*
 * Fetches the reviews for one movie and maps the results array to Review objects.
 * getReviewsFromAPIMovieDb builds the request through buildUrlAddress and getBuiltUri, reusing the
 * query parameter names from NetworkQueryMovies, then sends it with GenericConnection and passes
 * the text to the extractor. An entry missing a key gets an empty string for that field, and JSON
 * errors are printed, so the returned list may be empty or cut short.
 */
package br.com.solrovan.movietrailers.network;

import android.net.Uri;

import br.com.solrovan.movietrailers.models.Review;
import br.com.solrovan.movietrailers.utils.GenericConnection;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkQueryReviews {

    /**
     * Only the movie base is used here, so the id always goes into the movie path.
     */
    private static final String MOVIE_DB_BASE_REVIEW_MOVIE_URL = "https://api.themoviedb.org/3/movie";

    private static final String REVIEWS = "reviews";

    private static final String JSON_ROOT_KEY = "results";
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_AUTHOR = "author";
    private static final String JSON_KEY_CONTENT = "content";
    private static final String JSON_KEY_URL = "url";

    /**
     * idReview is the movie id placed in the path. After an IOException, json stays empty and
     * the extractor returns an empty list.
     */
    public static List<Review> getReviewsFromAPIMovieDb(String idReview, String language) {
        URL url = null;
        String json = "";
        try {
            url = buildUrlAddress(idReview, language);
            json = GenericConnection.makeHttpRequest(url);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return extractJSONReviewsAndCreateObjectsReviews(json);
    }

    private static URL buildUrlAddress(String idReview, String language) {
        Uri builtUri = getBuiltUri(idReview, language);

        return GenericConnection.createUrl(builtUri);
    }

    /**
     * For example, idReview "550" gives movie/550/reviews with language and the key as query
     * parameters.
     */
    private static Uri getBuiltUri(String idReview, String language) {
        return Uri.parse(MOVIE_DB_BASE_REVIEW_MOVIE_URL).buildUpon()
                .appendPath(idReview)
                .appendPath(REVIEWS)
                .appendQueryParameter(NetworkQueryMovies.LANGUAGE, language)
                .appendQueryParameter(NetworkQueryMovies.API_KEY, "YOUR_API_KEY")
                .build();
    }

    /**
     * Returns an empty list when the text does not parse or has no results key.
     */
    private static ArrayList<Review> extractJSONReviewsAndCreateObjectsReviews(String reviewsJSON) {
        ArrayList<Review> reviews = new ArrayList<>();
        try {
            JSONArray arrayReviews = null;
            String id = "";
            String author = "";
            String content = "";
            String url = "";

            JSONObject root = new JSONObject(reviewsJSON);
            if (root.has(JSON_ROOT_KEY)) {
                arrayReviews = root.getJSONArray(JSON_ROOT_KEY);
            }
            if (arrayReviews != null) {
                for (int i = 0; i < arrayReviews.length(); i++) {
                    JSONObject jsonObject = arrayReviews.getJSONObject(i);
                    // The review id is read as a string, unlike the integer movie id in
                    // NetworkQueryMovies.
                    if (jsonObject.has(JSON_KEY_ID))
                        id = jsonObject.getString(JSON_KEY_ID);
                    if (jsonObject.has(JSON_KEY_AUTHOR))
                        author = jsonObject.getString(JSON_KEY_AUTHOR);
                    if (jsonObject.has(JSON_KEY_CONTENT))
                        content = jsonObject.getString(JSON_KEY_CONTENT);
                    if (jsonObject.has(JSON_KEY_URL))
                        url = jsonObject.getString(JSON_KEY_URL);
                    Review review = new Review(id, author, content, url);
                    reviews.add(review);
                    // Resetting after each Review keeps a value from one entry from filling a key
                    // missing in the next.
                    id = "";
                    author = "";
                    content = "";
                    url = "";

                }
            }
        } catch (JSONException e) {
            // Reviews parsed before the failing entry remain in the returned list.
            e.printStackTrace();
        }

        return reviews;
    }

}
