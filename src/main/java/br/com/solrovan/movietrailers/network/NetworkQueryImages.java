/*
 * Fetches the image list for one movie or TV show and turns it into an Image that holds a backdrop
 * list and a poster list. getImagesFromAPIMovieDb builds the request URI through buildUrlAddress
 * and getBuiltUri, sends it with GenericConnection, and hands the raw JSON text to extractImages.
 * extractImages parses that text twice, once per array, in separate try blocks, so an error inside
 * the backdrop array does not stop the poster pass. IOException and JSONException are printed
 * rather than thrown, so a failed request or bad JSON gives an Image with empty or shortened
 * lists.
 */
package br.com.solrovan.movietrailers.network;

import android.net.Uri;
import android.util.Log;

import br.com.solrovan.movietrailers.models.Backdrop;
import br.com.solrovan.movietrailers.models.Image;
import br.com.solrovan.movietrailers.models.Poster;
import br.com.solrovan.movietrailers.utils.GenericConnection;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkQueryImages {

    private static final String TAG = NetworkQueryImages.class.getName();

    /**
     * Base for movie requests, picked by getBuiltUri when identification is 1; the TV base below
     * is picked when it is 2.
     */
    private static final String MOVIE_DB_BASE_IMAGES_URL = "https://api.themoviedb.org/3/movie";
    private static final String MOVIE_DB_BASE_TV_IMAGES_URL = "https://api.themoviedb.org/3/tv";

    /**
     * Prefix placed before every relative file_path, for backdrops and for posters alike.
     */
    private static final String MOVIE_DB_BASE_IMAGE_BACKDROP_URL = "https://image.tmdb.org/t/p/w500";

    /**
     * Path segment appended after the id, so the request ends in "<id>/images".
     */
    private static final String IMAGES = "images";
    private static final String API_KEY = "api_key";

    private static final String JSON_POSTER_ROOT_KEY = "posters";
    private static final String JSON_BACKDROP_ROOT_KEY = "backdrops";
    private static final String JSON_KEY_ASPECT_RATIO = "aspect_ratio";
    private static final String JSON_KEY_FILE_PATH = "file_path";
    private static final String JSON_KEY_HEIGHT = "height";
    private static final String JSON_KEY_ISO_639_1 = "iso_639_1";
    private static final String JSON_KEY_WIDTH = "width";
    private static final String JSON_KEY_VOTE_AVERAGE = "vote_average";
    private static final String JSON_KEY_VOTE_COUNT = "vote_count";

    /**
     * identification picks the endpoint: 1 for a movie, 2 for a TV show, the same values
     * extractMovies assigns. If the request throws IOException, the trace is printed and json
     * stays empty, so extractImages gives empty lists.
     */
    public static Image getImagesFromAPIMovieDb (String movieID, int identification) {
        URL url = null; // Here identifier is for Movie or for TV
        String json = "";
        try {
            url = buildUrlAddress(movieID, identification);
            json = GenericConnection.makeHttpRequest(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return extractImages(json, movieID);
    }

    /**
     * Logs the full built URI at info level before converting it, so each request shows up in
     * logcat.
     */
    private static URL buildUrlAddress(String movieID, int identification) {
        Uri builtUri = getBuiltUri(movieID, identification);
        Log.i(TAG, "URL: " + builtUri.toString());

        return GenericConnection.createUrl(builtUri);
    }

    /**
     * Produces base/<id>/images with the key as a query parameter; for example, movieID "550" with
     * identification 1 gives a path ending in movie/550/images.
     */
    private static Uri getBuiltUri(String movieID, int identification) {

        String baseUrl = null;
        if (identification == 1) {
            baseUrl = MOVIE_DB_BASE_IMAGES_URL;
        } else if (identification == 2) {
            baseUrl = MOVIE_DB_BASE_TV_IMAGES_URL;
        }

        return Uri.parse(baseUrl).buildUpon()
                .appendPath(movieID)
                .appendPath(IMAGES)
                .appendQueryParameter(API_KEY, "YOUR_API_KEY")
                .build();
    }

    /**
     * movieId must be a decimal integer string, because it is parsed with Integer.parseInt when
     * the Image is built.
     */
    private static Image extractImages(String imagesJSON, String movieId) {

        List<Backdrop> backdrops = new ArrayList<>();
        List<Poster> posters = new ArrayList<>();
        try {
            JSONArray arrayBackdrops = null;

            // Defaults a Backdrop receives for any key its JSON entry lacks; they are reset after
            // each entry so values never carry over.
            Double aspectRatio = 0.0;
            String filePath = "";
            int height = 0;
            String iso_639_1 = "";
            Double voteAverage = 0.0;
            int voteCount = 0;
            int width = 0;

            // An empty string (the value left after an IOException) makes this constructor throw
            // JSONException, so the backdrop list stays empty.
            JSONObject root = new JSONObject(imagesJSON);
            // A response without this key leaves arrayBackdrops null, and the loop is skipped
            // instead of failing.
            if (root.has(JSON_BACKDROP_ROOT_KEY)) {
                arrayBackdrops = root.getJSONArray(JSON_BACKDROP_ROOT_KEY);
            }
            if (arrayBackdrops != null) {
                for (int i = 0; i < arrayBackdrops.length(); i++) {
                    JSONObject jsonObjectImage = arrayBackdrops.getJSONObject(i);
                    if (jsonObjectImage.has(JSON_KEY_ASPECT_RATIO)) {
                        aspectRatio = jsonObjectImage.getDouble(JSON_KEY_ASPECT_RATIO);
                    }
                    if (jsonObjectImage.has(JSON_KEY_FILE_PATH)) {
                        // Builds an absolute address: the prefix plus the relative path from the
                        // JSON, for example prefix + "/abc.jpg".
                        filePath = MOVIE_DB_BASE_IMAGE_BACKDROP_URL;
                        filePath += jsonObjectImage.getString(JSON_KEY_FILE_PATH);
                    }
                    if (jsonObjectImage.has(JSON_KEY_HEIGHT)) {
                        height = jsonObjectImage.getInt(JSON_KEY_HEIGHT);
                    }
                    if (jsonObjectImage.has(JSON_KEY_ISO_639_1)) {
                        iso_639_1 = jsonObjectImage.getString(JSON_KEY_ISO_639_1);
                    }
                    if (jsonObjectImage.has(JSON_KEY_VOTE_AVERAGE)) {
                        voteAverage = jsonObjectImage.getDouble(JSON_KEY_VOTE_AVERAGE);
                    }
                    if (jsonObjectImage.has(JSON_KEY_VOTE_COUNT)) {
                        voteCount = jsonObjectImage.getInt(JSON_KEY_VOTE_COUNT);
                    }
                    if (jsonObjectImage.has(JSON_KEY_WIDTH)) {
                        width = jsonObjectImage.getInt(JSON_KEY_WIDTH);
                    }
                    // The Backdrop is built from whatever this entry supplied plus the defaults
                    // for any missing keys.
                    backdrops.add(new Backdrop(aspectRatio, filePath, height, iso_639_1, voteAverage, voteCount, width));
                    // Resetting here makes a key missing in the next entry fall back to the
                    // default rather than reuse this entry's value.
                    aspectRatio = 0.0;
                    filePath = "";
                    height = 0;
                    iso_639_1 = "";
                    voteAverage = 0.0;
                    voteCount = 0;
                    width = 0;
                }
            }
        } catch (JSONException e) {
            // A failure on element i ends the loop, but the backdrops already added for earlier
            // elements stay in the list.
            e.printStackTrace();
        }

        // Second independent pass over the same text for posters; it re-parses the root so it does
        // not depend on the backdrop pass having succeeded.
        try {
            JSONArray arrayPosters = null;

            Double aspectRatio = 0.0;
            String filePath = "";
            int height = 0;
            String iso_639_1 = "";
            Double voteAverage = 0.0;
            int voteCount = 0;
            int width = 0;

            JSONObject root = new JSONObject(imagesJSON);
            if (root.has(JSON_POSTER_ROOT_KEY)) {
                arrayPosters = root.getJSONArray(JSON_POSTER_ROOT_KEY);
            }
            if (arrayPosters != null) {
                for (int i = 0; i < arrayPosters.length(); i++) {
                    JSONObject jsonObjectImage = arrayPosters.getJSONObject(i);
                    if (jsonObjectImage.has(JSON_KEY_ASPECT_RATIO)) {
                        aspectRatio = jsonObjectImage.getDouble(JSON_KEY_ASPECT_RATIO);
                    }
                    if (jsonObjectImage.has(JSON_KEY_FILE_PATH)) {
                        // Posters use the same prefix constant as backdrops, so both lists carry
                        // addresses of the same size segment.
                        filePath = MOVIE_DB_BASE_IMAGE_BACKDROP_URL;
                        filePath += jsonObjectImage.getString(JSON_KEY_FILE_PATH);
                    }
                    if (jsonObjectImage.has(JSON_KEY_HEIGHT)) {
                        height = jsonObjectImage.getInt(JSON_KEY_HEIGHT);
                    }
                    if (jsonObjectImage.has(JSON_KEY_ISO_639_1)) {
                        iso_639_1 = jsonObjectImage.getString(JSON_KEY_ISO_639_1);
                    }
                    if (jsonObjectImage.has(JSON_KEY_VOTE_AVERAGE)) {
                        voteAverage = jsonObjectImage.getDouble(JSON_KEY_VOTE_AVERAGE);
                    }
                    if (jsonObjectImage.has(JSON_KEY_VOTE_COUNT)) {
                        voteCount = jsonObjectImage.getInt(JSON_KEY_VOTE_COUNT);
                    }
                    if (jsonObjectImage.has(JSON_KEY_WIDTH)) {
                        width = jsonObjectImage.getInt(JSON_KEY_WIDTH);
                    }
                    posters.add(new Poster(aspectRatio, filePath, height, iso_639_1, voteAverage, voteCount, width));
                    // Same per-entry reset as in the backdrop loop, so missing keys give defaults.
                    aspectRatio = 0.0;
                    filePath = "";
                    height = 0;
                    iso_639_1 = "";
                    voteAverage = 0.0;
                    voteCount = 0;
                    width = 0;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Integer.parseInt throws NumberFormatException for a non-numeric id, and nothing in this
        // method catches it.
        return new Image(Integer.parseInt(movieId), backdrops, posters);
    }

}
