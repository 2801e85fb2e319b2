/*
 * Fetches the movie or tv genre list from TMDB and maps each entry of its "genres" array to a
 * Genre holding id and name. getGenreFromAPIMovieDb picks the base URL from identification, adds
 * the language and key parameters, sends the request through GenericConnection and passes the body
 * to the parser.
 */
package br.com.solrovan.movietrailers.network;

import android.net.Uri;

import br.com.solrovan.movietrailers.models.Genre;
import br.com.solrovan.movietrailers.utils.GenericConnection;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkQueryTitleGenres {

    private static final String MOVIE_DB_BASE_GENRE_MOVIE_URL = "https://api.themoviedb.org/3/genre/movie/list";
    private static final String MOVIE_DB_BASE_GENRE_SERIE_URL = "https://api.themoviedb.org/3/genre/tv/list";
    //JSON key values
    private static final String JSON_ROOT_KEY = "genres";
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_NAME = "name";

    /**
     * identification 1 selects movie genres and 2 selects tv genres. A failed request leaves
     * response empty for the parser. The caller gets an empty list rather than null when nothing is parsed.
     */
    public static List<Genre> getGenreFromAPIMovieDb(int identification,String language){
        String response="";

        try {
            String uriAddress=buildBaseUrl(identification);
            URL url=buildUrlAddress(uriAddress,language);
            response= GenericConnection.makeHttpRequest(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return extractJSONGenresAndCreateObjectsGenre(response);
    }

    /**
     * Returns null for any identification other than 1 or 2, and that null is passed on to
     * Uri.parse in getBuiltUri.
     */
    private static String buildBaseUrl(int identification) {
        String baseUrl=null;
        if (identification == 1) {
            baseUrl= MOVIE_DB_BASE_GENRE_MOVIE_URL;
        } else if (identification == 2) {
            baseUrl= MOVIE_DB_BASE_GENRE_SERIE_URL;
        }
        return baseUrl;
    }

    private static URL buildUrlAddress(String uriAddress, String language){
        Uri uri = getBuiltUri(uriAddress,language);

        return GenericConnection.createUrl(uri);
    }

    private static Uri getBuiltUri(String uriAddress, String language) {

        return Uri.parse(uriAddress).buildUpon()
                .appendQueryParameter("language", language)
                .appendQueryParameter("api_key", "YOUR_TMDB_API_KEY")
                .build();

    }

    /**
     * An empty or non-JSON body throws in the JSONObject constructor and is caught, giving an
     * empty list. For example {"genres":[{"id":28,"name":"Action"}]} yields one Genre(28,
     * "Action"). id and name are reset after each add, so an entry lacking a key gets 0 or an
     * empty string, never the previous entry's value.
     */
    private static ArrayList<Genre> extractJSONGenresAndCreateObjectsGenre(String genresJSON){
        ArrayList<Genre> genres=new ArrayList<>();
        JSONArray arrayGenres=null;
        int id=0;
        String name="";

        try {
            JSONObject root=new JSONObject(genresJSON);

            if(root.has(JSON_ROOT_KEY)){
                arrayGenres=root.getJSONArray(JSON_ROOT_KEY);
            }

            if(arrayGenres!=null) {

                for (int i = 0; i < arrayGenres.length(); i++) {

                    JSONObject jsonObjectGenre = arrayGenres.getJSONObject(i);

                    if(jsonObjectGenre.has(JSON_KEY_ID)){
                        id = jsonObjectGenre.getInt(JSON_KEY_ID);
                    }

                    if(jsonObjectGenre.has(JSON_KEY_NAME)){
                        name = jsonObjectGenre.getString(JSON_KEY_NAME);
                    }

                    genres.add(new Genre(id, name));
                    id = 0;
                    name = "";

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return genres;
    }



}
