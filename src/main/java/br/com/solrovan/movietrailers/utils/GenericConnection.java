package br.com.solrovan.movietrailers.utils;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

/**
 * The HTTP requests of the network queries.
 */
public class GenericConnection {

    private static final String TAG = GenericConnection.class.getName();

    private static final int READ_TIMEOUT = 10000;
    private static final int CONNECT_TIMEOUT = 15000;

    /**
     * The URL of the Uri, or null when the Uri makes none (no scheme, for instance).
     */
    public static URL createUrl(Uri uri) {
        try {
            return new URL(uri.toString());
        } catch (MalformedURLException e) {
            Log.e(TAG, "Problem building the URL " + uri, e);
            return null;
        }
    }

    /**
     * The body of the answer. A null URL, a failed connection and an answer other than 200 give
     * an empty string, which the parsers turn into an empty list.
     */
    public static String makeHttpRequest(URL url) throws IOException {
        String jsonResponse = "";
        if (url == null) {
            return jsonResponse;
        }

        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(READ_TIMEOUT);
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = urlConnection.getInputStream();
                Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
                if (scanner.hasNext()) {
                    jsonResponse = scanner.next();
                }
            } else {
                Log.e(TAG, "Error response code: " + urlConnection.getResponseCode() + " for " + url);
            }
        } catch (IOException e) {
            Log.e(TAG, "Problem requesting " + url, e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return jsonResponse;
    }
}
