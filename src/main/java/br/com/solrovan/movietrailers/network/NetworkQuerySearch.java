/*
 * Runs a paged multi search against the TMDB search endpoint and turns the results into Movie
 * objects. getSearchFromAPIMovieDb builds the URI in getBuiltUri, wraps it as a URL in
 * buildUrlAddress, sends it with GenericConnection and hands the raw body to
 * extractJSONSearchAndCreateObjectsSearch. The parser walks the "results" array, drops entries
 * whose poster is missing or whose media_type is person, and builds one Movie per remaining entry,
 * coded 1 for title entries and 2 for name-only entries. Network and JSON failures are printed,
 * not thrown, and end in an empty list.
 */
package br.com.solrovan.movietrailers.network;

import android.net.Uri;
import android.util.Log;

import br.com.solrovan.movietrailers.models.Movie;
import br.com.solrovan.movietrailers.utils.GenericConnection;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkQuerySearch {

    private static final String TAG = NetworkQuerySearch.class.getName();
    private static final String MOVIE_DB_BASE_SEARCH_MOVIE_URL = "https://api.themoviedb.org/3/search/multi";
    private static final String MOVIE_DB_BASE_POSTER_URL = "http://image.tmdb.org/t/p/w342";
    private static final String MOVIE_DB_BASE_BACKDROP_URL = "https://image.tmdb.org/t/p/w1280";
    private static final String MOVIE_DB_PERSON = "person";

    //Movie parameter values
    private static final String LANGUAGE = "language";
    private static final String QUERY = "query";
    private static final String PAGE = "page";

    //JSON key values
    private static final String JSON_ROOT_KEY = "results";
    private static final String JSON_KEY_VOTE_COUNT = "vote_count";
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_VIDEO = "video";
    private static final String JSON_KEY_VOTE_AVERAGE = "vote_average";
    private static final String JSON_KEY_TITLE = "title";
    private static final String JSON_KEY_POPULARITY = "popularity";
    private static final String JSON_KEY_POSTER_PATH = "poster_path";
    private static final String JSON_KEY_ORIGINAL_LANGUAGE = "original_language";
    private static final String JSON_KEY_ORIGINAL_TITLE = "original_title";
    private static final String JSON_KEY_GENRE_IDS = "genre_ids";
    private static final String JSON_KEY_BACKDROP_PATH = "backdrop_path";
    private static final String JSON_KEY_ADULT = "adult";
    private static final String JSON_KEY_OVERVIEW = "overview";
    private static final String JSON_KEY_RELEASE_DATE="release_date";
    private static final String JSON_KEY_FIRST_AIR_DATE="first_air_date";
    private static final String JSON_KEY_NAME="name";
    private static final String JSON_KEY_MEDIA_TYPE="media_type";
    /**
     * Equals MOVIE_DB_BASE_POSTER_URL followed by "null", which is what getString returns for a
     * poster_path holding JSON null, so a match marks a result with no poster.
     */
    private static final String MOVIE_DB_POSTER_PATH_NULL="http://image.tmdb.org/t/p/w342null";

    /**
     * page is sent unchanged, so the caller picks the page: page 2 adds page=2 to the query.
     */
    public static ArrayList<Movie> getSearchFromAPIMovieDb(String search, String language, final int page){
        String response="";
        ArrayList<Movie> movies=null;

        // A null or empty search sends no request and leaves movies null, so callers must handle
        // null as well as an empty list.
        if(search!=null && !search.isEmpty()){
            try {
                URL url=buildUrlAddress(search,language,page);
                // If the request throws, response stays empty and the parser below returns an
                // empty list.
                response=GenericConnection.makeHttpRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            movies=extractJSONSearchAndCreateObjectsSearch(response);
        }

        return movies;
    }

    private static URL buildUrlAddress(String search, String language, final int page){
        Uri uri = getBuiltUri(search,language,page);

        Log.i(TAG,"URL: "+uri.toString());

        return GenericConnection.createUrl(uri);
    }

    private static Uri getBuiltUri(String search, String language, final int page) {

        // Uri.Builder URL-encodes each value as it is appended, so a search of "star wars" goes
        // out as query=star%20wars.
        return Uri.parse(MOVIE_DB_BASE_SEARCH_MOVIE_URL).buildUpon()
                .appendQueryParameter("api_key", "YOUR_TMDB_API_KEY")
                .appendQueryParameter(LANGUAGE, language)
                .appendQueryParameter(QUERY, search)
                .appendQueryParameter(PAGE, String.valueOf(page))
                .build();

    }

    /**
     * An empty or non-JSON body makes the JSONObject constructor throw, which is caught, so the
     * list comes back empty. A throw from any one entry, such as one with no media_type key, stops
     * the walk and returns only the entries added before it.
     */
    private static ArrayList<Movie> extractJSONSearchAndCreateObjectsSearch(String moviesJSON){
        ArrayList<Movie> moviesFound=new ArrayList<>();
        JSONArray arrayMoviesFound=null;

        // These locals live across loop turns and are set back to these defaults after each Movie
        // is added.
        String poster_path = "";
        int vote_count = 0;
        int id = 0;
        boolean video = false;
        Double vote_average = 0.0;
        String title = "";
        Double popularity = 0.0;
        String original_language = "";
        String original_title = "";
        List<Integer> genre_ids = null;
        String backdrop_path = "";
        boolean adult = false;
        String overview = "";
        String release_date = "";
        int typeMedia=0;

        try {
            JSONObject root=new JSONObject(moviesJSON);

            if(root.has(JSON_ROOT_KEY)){
                arrayMoviesFound=root.getJSONArray(JSON_ROOT_KEY);
            }

            if(arrayMoviesFound!=null) {

                for (int i = 0; i < arrayMoviesFound.length(); i++) {

                    JSONObject jsonObjectMovie = arrayMoviesFound.getJSONObject(i);

                    if (jsonObjectMovie.has(JSON_KEY_POSTER_PATH)) {
                        poster_path = MOVIE_DB_BASE_POSTER_URL;
                        poster_path += jsonObjectMovie.getString(JSON_KEY_POSTER_PATH);
                    }

                    // Results without a poster and people are skipped
                    if(poster_path.equals(MOVIE_DB_POSTER_PATH_NULL) || jsonObjectMovie.getString(JSON_KEY_MEDIA_TYPE).equals(MOVIE_DB_PERSON)){

                    }else {

                        if (jsonObjectMovie.has(JSON_KEY_ID)) {
                            id = jsonObjectMovie.getInt(JSON_KEY_ID);
                        }

                        // An entry with "title" is coded 1 and one with only "name" is coded 2. An
                        // entry with neither stays 0. These codes are the same identification values
                        // that pick the movie or tv endpoints in the genre and trailer queries.
                        if (jsonObjectMovie.has(JSON_KEY_TITLE)) {
                            title = jsonObjectMovie.getString(JSON_KEY_TITLE);
                            typeMedia = 1;
                        } else if (jsonObjectMovie.has(JSON_KEY_NAME)) {
                            title = jsonObjectMovie.getString(JSON_KEY_NAME);
                            typeMedia = 2;
                        }

                        if (jsonObjectMovie.has(JSON_KEY_VOTE_COUNT)) {
                            vote_count = jsonObjectMovie.getInt(JSON_KEY_VOTE_COUNT);
                        }

                        if (jsonObjectMovie.has(JSON_KEY_VIDEO)) {
                            video = jsonObjectMovie.getBoolean(JSON_KEY_VIDEO);
                        }

                        if (jsonObjectMovie.has(JSON_KEY_VOTE_AVERAGE)) {
                            vote_average = jsonObjectMovie.getDouble(JSON_KEY_VOTE_AVERAGE);
                        }

                        if (jsonObjectMovie.has(JSON_KEY_POPULARITY)) {
                            popularity = jsonObjectMovie.getDouble(JSON_KEY_POPULARITY);
                        }

                        if (jsonObjectMovie.has(JSON_KEY_ORIGINAL_LANGUAGE)) {
                            original_language = jsonObjectMovie.getString(JSON_KEY_ORIGINAL_LANGUAGE);
                        }

                        if (jsonObjectMovie.has(JSON_KEY_ORIGINAL_TITLE)) {
                            original_title = jsonObjectMovie.getString(JSON_KEY_ORIGINAL_TITLE);
                        }

                        // Each entry that has genre_ids gets a fresh list, so added Movies never
                        // share one list; an entry without the key passes null.
                        if (jsonObjectMovie.has(JSON_KEY_GENRE_IDS)) {
                            int identifier;
                            genre_ids = new ArrayList<>();
                            JSONArray arrayGenres = null;

                            arrayGenres = jsonObjectMovie.getJSONArray(JSON_KEY_GENRE_IDS);
                            if (arrayGenres != null) {

                                for (int y = 0; y < arrayGenres.length(); y++) {

                                    identifier = arrayGenres.getInt(y);

                                    genre_ids.add(identifier);
                                }

                            }
                        }

                        // The backdrop gets the w1280 base the same way, but unlike the poster it
                        // is not checked, so a JSON null backdrop is kept as the base followed by
                        // "null".
                        if ((jsonObjectMovie.has(JSON_KEY_BACKDROP_PATH))) {
                            backdrop_path = MOVIE_DB_BASE_BACKDROP_URL;
                            backdrop_path += jsonObjectMovie.getString(JSON_KEY_BACKDROP_PATH);
                        }

                        if (jsonObjectMovie.has(JSON_KEY_ADULT)) {
                            adult = jsonObjectMovie.getBoolean(JSON_KEY_ADULT);
                        }

                        if (jsonObjectMovie.has(JSON_KEY_OVERVIEW)) {
                            overview = jsonObjectMovie.getString(JSON_KEY_OVERVIEW);
                        }

                        // release_date wins when present; an entry with only first_air_date uses
                        // that instead, and one with neither passes an empty string.
                        if (jsonObjectMovie.has(JSON_KEY_RELEASE_DATE)) {
                            release_date = jsonObjectMovie.getString(JSON_KEY_RELEASE_DATE);
                        }else if(jsonObjectMovie.has(JSON_KEY_FIRST_AIR_DATE)){
                            release_date = jsonObjectMovie.getString(JSON_KEY_FIRST_AIR_DATE);
                        }

                        // Arguments are positional and must match the order of Movie's
                        // constructor. The resets that follow run only for added entries, not for
                        // skipped ones.
                        moviesFound.add(new Movie(typeMedia, vote_count, id, video, vote_average, title, popularity, poster_path, original_language, original_title, genre_ids, backdrop_path, adult, overview, release_date));
                        typeMedia = 0;
                        vote_count = 0;
                        id = 0;
                        video = false;
                        vote_average = 0.0;
                        title = "";
                        popularity = 0.0;
                        poster_path = "";
                        original_language = "";
                        original_title = "";
                        genre_ids = null;
                        backdrop_path = "";
                        adult = false;
                        overview = "";
                        release_date = "";

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return moviesFound;
    }



}
