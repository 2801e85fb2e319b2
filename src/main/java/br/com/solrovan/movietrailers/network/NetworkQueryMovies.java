/*
 * Queries a movie or TV listing endpoint and turns its results array into a list of Movie objects,
 * and also offers a helper that reads a whole HTTP response as one string. getMovieFromAPIMovieDb
 * passes all its arguments to getBuiltUri, which picks one of three request shapes by which
 * arguments are non-null: a release-date discover query, a movie list named by a path segment, or
 * a TV list named by a path segment. The JSON text then goes to extractMovies, which tags each
 * entry as movie or TV by whether it carries title or name. IOException and JSONException are
 * printed, not thrown, so failures yield an empty or shortened list.
 */
package br.com.solrovan.movietrailers.network;

import android.net.Uri;
import android.util.Log;

import br.com.solrovan.movietrailers.models.Movie;
import br.com.solrovan.movietrailers.utils.GenericConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkQueryMovies {

    private static final String TAG = NetworkQueryMovies.class.getName();

    private static final String MOVIE_DB_BASE_URL = "http://api.themoviedb.org/3/discover/movie";
    private static final String MOVIE_DB_BASE_SORT_BY_URL = "https://api.themoviedb.org/3/movie";
    private static final String MOVIE_DB_BASE_SERIE_URL = "https://api.themoviedb.org/3/tv";

    private static final String MOVIE_DB_BASE_POSTER_URL = "http://image.tmdb.org/t/p/w342";
    /**
     * Sentinel equal to the poster prefix followed by "null"; extractMovies builds exactly this
     * string when poster_path holds a JSON null, because getString renders JSON null as the text
     * "null".
     */
    private static final String MOVIE_DB_POSTER_PATH_NULL = "http://image.tmdb.org/t/p/w342null";

    /**
     * Prefix for backdrop_path; a larger size segment than the poster prefix above.
     */
    private static final String MOVIE_DB_BASE_BACKDROP_URL = "https://image.tmdb.org/t/p/w1280";

    /**
     * Public so NetworkQueryReviews uses the same query parameter names.
     */
    public static final String LANGUAGE = "language";
    public static final String API_KEY = "api_key";
    private static final String PAGE = "page";
    private static final String PRIMARY_DATE_GTE = "primary_release_date.gte";
    private static final String PRIMARY_DATE_LTE = "primary_release_date.lte";

    private static final String JSON_ROOT_KEY = "results";
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_VOTE_COUNT = "vote_count";
    private static final String JSON_KEY_VIDEO = "video";
    private static final String JSON_KEY_VOTE_AVERAGE = "vote_average";
    private static final String JSON_KEY_TITLE = "title";
    private static final String JSON_KEY_NAME = "name";
    private static final String JSON_KEY_POPULARITY = "popularity";
    private static final String JSON_KEY_POSTER_PATH = "poster_path";
    private static final String JSON_KEY_ORIGINAL_LANGUAGE = "original_language";
    private static final String JSON_KEY_ORIGINAL_TITLE = "original_title";
    private static final String JSON_KEY_GENRE_IDS = "genre_ids";
    private static final String JSON_KEY_BACKDROP_PATH = "backdrop_path";
    private static final String JSON_KEY_ADULT = "adult";
    private static final String JSON_KEY_OVERVIEW = "overview";
    private static final String JSON_KEY_RELEASE_DATE = "release_date";
    private static final String JSON_KEY_FIRST_AIR_DATE = "first_air_date";

    /**
     * getBuiltUri decides which of the three selectors is used. After an IOException json stays
     * empty, and extractMovies returns an empty list.
     */
    public static ArrayList<Movie> getMovieFromAPIMovieDb(String releaseDateGreaterThan, String releaseDateLessThan,
                                                          String moviesSortBy, String seriesSortBy, int page, String language) {
        URL url = null;
        String json = "";
        try {
            url = buildUrlAddress(releaseDateGreaterThan, releaseDateLessThan, moviesSortBy, seriesSortBy, page, language);
            json = GenericConnection.makeHttpRequest(url);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return extractMovies(json);
    }

    private static URL buildUrlAddress(String releaseDateGreaterThan, String releaseDateLessThan,
                                       String moviesSortBy, String seriesSortBy, int page, String language) {
        Uri builtUri = getBuiltUri(releaseDateGreaterThan, releaseDateLessThan, moviesSortBy, seriesSortBy, page, language);

        return GenericConnection.createUrl(builtUri);
    }

    /**
     * Order of precedence: both dates non-null wins, then moviesSortBy, then seriesSortBy. For
     * example, dates "2020-01-01" and "2020-12-31" with page 2 give discover/movie with both date
     * bounds, the key, the language and page=2. If all four selectors are null, builtUri stays
     * null and is returned as null.
     */
    private static Uri getBuiltUri(String releaseDateGreaterThan, String releaseDateLessThan, String moviesSortBy, String seriesSortBy, int page, String language) {
        Uri builtUri = null;
        if ((releaseDateGreaterThan != null) & (releaseDateLessThan != null)) {
            builtUri = Uri.parse(MOVIE_DB_BASE_URL).buildUpon()
                    .appendQueryParameter(PRIMARY_DATE_GTE, releaseDateGreaterThan)
                    .appendQueryParameter(PRIMARY_DATE_LTE, releaseDateLessThan)
                    .appendQueryParameter(API_KEY, "YOUR_API_KEY")
                    .appendQueryParameter(LANGUAGE, language)
                    .appendQueryParameter(PAGE, String.valueOf(page))
                    .build();
        } else if (moviesSortBy != null) {
            // moviesSortBy becomes a path segment, so "popular" gives movie/popular with the key,
            // language and page as query parameters.
            builtUri = Uri.parse(MOVIE_DB_BASE_SORT_BY_URL).buildUpon()
                    .appendPath(moviesSortBy)
                    .appendQueryParameter(API_KEY, "YOUR_API_KEY")
                    .appendQueryParameter(LANGUAGE, language)
                    .appendQueryParameter(PAGE, String.valueOf(page))
                    .build();
        } else if (seriesSortBy != null) {
            // Same shape as the movie branch, but under the TV base, with seriesSortBy as the path
            // segment.
            builtUri = Uri.parse(MOVIE_DB_BASE_SERIE_URL).buildUpon()
                    .appendPath(seriesSortBy)
                    .appendQueryParameter(API_KEY, "YOUR_API_KEY")
                    .appendQueryParameter(LANGUAGE, language)
                    .appendQueryParameter(PAGE, String.valueOf(page))
                    .build();
        }

        return builtUri;
    }

    /**
     * An empty or invalid string throws JSONException at parse time, and the method returns an
     * empty list.
     */
    private static ArrayList<Movie> extractMovies(String moviesJSON) {
        ArrayList<Movie> movies = new ArrayList<>();

        try {
            JSONArray arrayMovies = null;

            // identification stays 0 for an entry that has neither title nor name; 1 marks a movie
            // and 2 a TV show, the values NetworkQueryImages uses to pick its endpoint.
            int identification = 0;
            int id = 0;
            int voteCount = 0;
            boolean video = false;
            Double voteAverage = 0.0;
            String title = "";
            Double popularity = 0.0;

            String posterPath = "";
            String originalLanguage = "";
            String originalTitle = "";
            List<Integer> genreIds = null;

            String backdropPath = "";
            boolean adult = false;
            String overview = "";
            String releaseDate = "";

            JSONObject root = new JSONObject(moviesJSON);
            if (root.has(JSON_ROOT_KEY)) {
                arrayMovies = root.getJSONArray(JSON_ROOT_KEY);
            }
            if (arrayMovies != null) {
                for (int i = 0; i < arrayMovies.length(); i++) {
                    JSONObject jsonObjectMovie = arrayMovies.getJSONObject(i);

                    // When poster_path is present but null in the JSON, the concatenation gives
                    // the prefix plus "null", which the next check catches.
                    if (jsonObjectMovie.has(JSON_KEY_POSTER_PATH)) {
                        posterPath = MOVIE_DB_BASE_POSTER_URL;
                        posterPath += jsonObjectMovie.getString(JSON_KEY_POSTER_PATH);
                    }
                    // Entries without a real poster are left out. Because continue skips the
                    // resets at the end of the loop, posterPath keeps the sentinel, so a following
                    // entry with no poster_path key is skipped as well.
                    if (posterPath.equals(MOVIE_DB_POSTER_PATH_NULL)) {
                        continue;
                    }
                    Log.d(TAG, "posterPath: " + posterPath);

                    if (jsonObjectMovie.has(JSON_KEY_ID)) {
                        id = jsonObjectMovie.getInt(JSON_KEY_ID);
                    }
                    // title is checked first, so an entry carrying both title and name counts as a
                    // movie.
                    if (jsonObjectMovie.has(JSON_KEY_TITLE)) {
                        title = jsonObjectMovie.getString(JSON_KEY_TITLE);
                        identification = 1;
                    } else if (jsonObjectMovie.has(JSON_KEY_NAME)) {
                        title = jsonObjectMovie.getString(JSON_KEY_NAME);
                        identification = 2;
                    }
                    if (jsonObjectMovie.has(JSON_KEY_VOTE_COUNT)) {
                        voteCount = jsonObjectMovie.getInt(JSON_KEY_VOTE_COUNT);
                    }
                    if (jsonObjectMovie.has(JSON_KEY_VIDEO)) {
                        video = jsonObjectMovie.getBoolean(JSON_KEY_VIDEO);
                    }
                    if (jsonObjectMovie.has(JSON_KEY_VOTE_AVERAGE)) {
                        voteAverage = jsonObjectMovie.getDouble(JSON_KEY_VOTE_AVERAGE);
                    }
                    if (jsonObjectMovie.has(JSON_KEY_POPULARITY)) {
                        popularity = jsonObjectMovie.getDouble(JSON_KEY_POPULARITY);
                    }
                    if (jsonObjectMovie.has(JSON_KEY_ORIGINAL_LANGUAGE)) {
                        originalLanguage = jsonObjectMovie.getString(JSON_KEY_ORIGINAL_LANGUAGE);
                    }
                    if (jsonObjectMovie.has(JSON_KEY_ORIGINAL_TITLE)) {
                        originalTitle = jsonObjectMovie.getString(JSON_KEY_ORIGINAL_TITLE);
                    }
                    // genreIds is allocated only when the key exists; otherwise null goes to the
                    // Movie constructor, not an empty list.
                    if (jsonObjectMovie.has(JSON_KEY_GENRE_IDS)) {
                        genreIds = new ArrayList<>();
                        JSONArray genreIdsArray = jsonObjectMovie.getJSONArray(JSON_KEY_GENRE_IDS);
                        if (genreIdsArray != null) {
                            for (int y = 0; y < genreIdsArray.length(); y++) {
                                genreIds.add(genreIdsArray.getInt(y));
                            }
                        }
                    }
                    // An absent backdrop_path leaves backdropPath as the empty string rather than
                    // a bare prefix.
                    if (jsonObjectMovie.has(JSON_KEY_BACKDROP_PATH)) {
                        backdropPath = MOVIE_DB_BASE_BACKDROP_URL;
                        backdropPath += jsonObjectMovie.getString(JSON_KEY_BACKDROP_PATH);
                    }
                    if (jsonObjectMovie.has(JSON_KEY_ADULT)) {
                        adult = jsonObjectMovie.getBoolean(JSON_KEY_ADULT);
                    }
                    if (jsonObjectMovie.has(JSON_KEY_OVERVIEW)) {
                        overview = jsonObjectMovie.getString(JSON_KEY_OVERVIEW);
                    }
                    // first_air_date is used only when release_date is absent, which covers TV
                    // entries that carry the air date instead.
                    if (jsonObjectMovie.has(JSON_KEY_RELEASE_DATE)) {
                        releaseDate = jsonObjectMovie.getString(JSON_KEY_RELEASE_DATE);
                    } else if (jsonObjectMovie.has(JSON_KEY_FIRST_AIR_DATE)) {
                        releaseDate = jsonObjectMovie.getString(JSON_KEY_FIRST_AIR_DATE);
                    }

                    Movie movie = new Movie(identification, voteCount, id, video, voteAverage, title,
                            popularity, posterPath, originalLanguage, originalTitle, genreIds,
                            backdropPath, adult, overview, releaseDate);
                    movies.add(movie);
                    // Resetting every accumulator keeps fields from one entry out of the next
                    // one's Movie.
                    identification = 0;
                    voteCount = 0;
                    id = 0;
                    video = false;
                    voteAverage = 0.0;
                    title = "";
                    popularity = 0.0;
                    posterPath = "";
                    originalLanguage = "";
                    originalTitle = "";
                    genreIds = null;
                    backdropPath = "";
                    adult = false;
                    overview = "";
                    releaseDate = "";
                }
            }
        } catch (JSONException e) {
            // A failure partway through keeps the movies already added before the bad entry.
            e.printStackTrace();
        }

        return movies;
    }

    /**
     * Reads the whole response body as one string, or returns null when the body is empty; an
     * IOException from opening the stream propagates to the caller.
     */
    public static String getResponseFromHttpUrl(URL url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        try {
            InputStream in = urlConnection.getInputStream();
            Scanner scanner = new Scanner(in);
            // The "\\A" pattern matches only the start of input, so the first token spans the
            // entire stream.
            scanner.useDelimiter("\\A");

            boolean hasInput = scanner.hasNext();
            if (hasInput) {
                return scanner.next();
            } else {
                return null;
            }
        } finally {
            // Runs on every exit, including the early return and a thrown exception, so the
            // connection is always released.
            urlConnection.disconnect();
        }
    }

}
