/*
 * Fetches the videos listed for one movie or tv title on TMDB and maps each entry of the "results"
 * array to a Trailer. getTrailerFromAPIMovieDb checks its inputs, getBuiltUri assembles the path
 * from identification and idTitle, GenericConnection sends the request, and
 * extractJSONTrailersAndCreateObjectsTrailer parses the body. identification uses the same coding
 * as the genre query, with 1 for movie and 2 for tv.
 */
package br.com.solrovan.movietrailers.network;

import android.net.Uri;

import br.com.solrovan.movietrailers.models.Trailer;
import br.com.solrovan.movietrailers.utils.GenericConnection;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkQueryTrailers {

    private static final String MOVIE_DB_BASE_TRAILER_MOVIE_URL = "https://api.themoviedb.org/3/movie";
    private static final String MOVIE_DB_BASE_TRAILER_TV_URL = "https://api.themoviedb.org/3/tv";
    private static final String VIDEOS="videos";

    //JSON key values
    private static final String JSON_ROOT_KEY = "results";
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_ISO_639_1= "iso_639_1";
    private static final String JSON_KEY_ISO_3166_1= "iso_3166_1";
    private static final String JSON_KEY_KEY= "key";
    private static final String JSON_KEY_NAME= "name";
    private static final String JSON_KEY_SITE= "site";
    private static final String JSON_KEY_SIZE= "size";
    private static final String JSON_KEY_TYPE= "type";



    /**
     * idTitle must not be null, since isEmpty is called on it. Returns null, with no request, when
     * idTitle is empty or identification is 0. Otherwise it returns a list that is empty when
     * the request or the parse fails.
     */
    public static List<Trailer> getTrailerFromAPIMovieDb(String idTitle, String language, int identification){
        String response="";

        List<Trailer>trailers=null;
        if(!idTitle.isEmpty() && identification!=0){
            try {
                URL url=buildUrlAddress(identification, idTitle,language);
                // If the request throws, response stays empty and the parser returns an empty list.
                response= GenericConnection.makeHttpRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            trailers=extractJSONTrailersAndCreateObjectsTrailer(response);
        }

        return trailers;
    }

    /**
     * Turns the Uri from getBuiltUri into a URL through GenericConnection.
     */
    private static URL buildUrlAddress(int identification, String idTitle, String language){
        Uri uri = getBuiltUri(identification,idTitle,language);

        return GenericConnection.createUrl(uri);
    }

    /**
     * Builds the base, then idTitle, then "videos". With identification 1 and idTitle "550" the
     * path is /3/movie/550/videos. Only 1 and 2 pick a base, so any other nonzero value leaves baseUrl
     * empty and the URI has no scheme or host.
     */
    private static Uri getBuiltUri(int identification, String idTitle, String language) {

        String baseUrl="";
        if (identification == 1) {
                baseUrl= MOVIE_DB_BASE_TRAILER_MOVIE_URL;
        } else if (identification == 2) {
                baseUrl= MOVIE_DB_BASE_TRAILER_TV_URL;
        }


        // appendPath encodes each segment, so idTitle always becomes exactly one path segment
        // between the base and "videos".
        return Uri.parse(baseUrl).buildUpon()
                .appendPath(idTitle)
                .appendPath(VIDEOS)
                .appendQueryParameter("language", language)
                .appendQueryParameter("api_key", "YOUR_TMDB_API_KEY")
                .build();

    }

    /**
     * An empty body from a failed request throws in the JSONObject constructor and is caught, so
     * the list comes back empty. A throw from one entry, such as a results element that is not an
     * object, stops the loop and returns the trailers parsed before it. Every field is reset after
     * each add, so a key absent from one entry yields "" or 0 rather than the previous entry's
     * value.
     */
    private static ArrayList<Trailer> extractJSONTrailersAndCreateObjectsTrailer(String trailersJSON){
        ArrayList<Trailer> trailers=new ArrayList<>();
        JSONArray arrayTrailers=null;
        String id="";
        String iso_639_1="";
        String iso_3166_1="";
        String key="";
        String name="";
        String site="";
        int size = 0;
        String type="";



        try {
            JSONObject root=new JSONObject(trailersJSON);

            if(root.has(JSON_ROOT_KEY)){
                arrayTrailers=root.getJSONArray(JSON_ROOT_KEY);
            }

            if(arrayTrailers!=null) {

                for (int i = 0; i < arrayTrailers.length(); i++) {

                    JSONObject jsonObjectTrailer = arrayTrailers.getJSONObject(i);

                    // The trailer id is read with getString and kept as text, unlike the int ids
                    // read by the search and genre parsers.
                    if(jsonObjectTrailer.has(JSON_KEY_ID)){
                        id = jsonObjectTrailer.getString(JSON_KEY_ID);
                    }

                    if(jsonObjectTrailer.has(JSON_KEY_ISO_639_1)){
                        iso_639_1 = jsonObjectTrailer.getString(JSON_KEY_ISO_639_1);
                    }

                    if(jsonObjectTrailer.has(JSON_KEY_ISO_3166_1)){
                        iso_3166_1 = jsonObjectTrailer.getString(JSON_KEY_ISO_3166_1);
                    }

                    if(jsonObjectTrailer.has(JSON_KEY_KEY)){
                        key = jsonObjectTrailer.getString(JSON_KEY_KEY);
                    }

                    if(jsonObjectTrailer.has(JSON_KEY_NAME)){
                        name = jsonObjectTrailer.getString(JSON_KEY_NAME);
                    }

                    if(jsonObjectTrailer.has(JSON_KEY_SITE)){
                        site = jsonObjectTrailer.getString(JSON_KEY_SITE);
                    }

                    if(jsonObjectTrailer.has(JSON_KEY_SIZE)){
                        size = jsonObjectTrailer.getInt(JSON_KEY_SIZE);
                    }

                    if(jsonObjectTrailer.has(JSON_KEY_TYPE)){
                        type = jsonObjectTrailer.getString(JSON_KEY_TYPE);
                    }

                    // Arguments are positional and must follow the order of Trailer's constructor.
                    trailers.add(new Trailer(id,iso_639_1,iso_3166_1,key,name,site,size,type));
                    id="";
                    iso_639_1="";
                    iso_3166_1="";
                    key="";
                    name="";
                    site="";
                    size = 0;
                    type="";

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return trailers;
    }



}
