package br.com.solrovan.movietrailers.network;

import android.net.Uri;

import br.com.solrovan.movietrailers.models.Movie;
import br.com.solrovan.movietrailers.utils.GenericConnection;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network operations to get the list of movies by genre {@link Movie}.
 */
public class NetworkQueryGenreListByTitle {

    // Constants 
    private static final String MOVIE_DB_BASE_GENRE_LIST_URL = "https://api.themoviedb.org/3/genre";
    private static final String MOVIES = "movies";
    private static final String API_KEY = "api_key";
    private static final String LANGUAGE = "language";
    private static final String PAGE = "page";
    private static final String JSON_ROOT_KEY = "results";
    private static final String JSON_KEY_TITLE = "title";
    private static final String JSON_KEY_POSTER_PATH = "poster_path";
    /**
     * Must stay equal to MOVIE_DB_BASE_POSTER_URL plus "null", because org.json's getString turns
     * a JSON null into the text "null"; change both together.
     */
    private static final String MOVIE_DB_POSTER_PATH_NULL = "http://image.tmdb.org/t/p/w342null";
    /**
     * Poster URLs use http here, while backdrops use https at w1280.
     */
    private static final String MOVIE_DB_BASE_POSTER_URL = "http://image.tmdb.org/t/p/w342";
    private static final String JSON_KEY_BACKDROP_PATH = "backdrop_path";
    private static final String MOVIE_DB_BASE_BACKDROP_URL = "https://image.tmdb.org/t/p/w1280";
    private static final String JSON_KEY_VOTE_COUNT = "vote_count";
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_VIDEO = "video";
    private static final String JSON_KEY_VOTE_AVERAGE = "vote_average";
    private static final String JSON_KEY_POPULARITY = "popularity";
    private static final String JSON_KEY_ORIGINAL_LANGUAGE = "original_language";
    private static final String JSON_KEY_ORIGINAL_TITLE = "original_title";
    private static final String JSON_KEY_GENRE_IDS = "genre_ids";
    private static final String JSON_KEY_ADULT = "adult";
    private static final String JSON_KEY_OVERVIEW = "overview";
    private static final String JSON_KEY_RELEASE_DATE = "release_date";
    private static final String JSON_KEY_FIRST_AIR_DATE = "first_air_date";
    private static final String JSON_KEY_NAME = "name";

    /**
     * Get the list of movies of a genre.
     *
     * @param movieTitleId Integer value that identifies the genre.
     * @param page         Integer value to indicate which page will be displayed.
     * @param language     String value to inform the language that you want to return the data.
     * @return ArrayList of type {@link Movie} with movie data list.
     */
    public static ArrayList<Movie> getMovieFromAPIMovieDbByTitle(int movieTitleId, int page, String language) {
        // Stays empty when the request throws IOException, so the parser returns an empty list.
        String jsonResponse = "";
        try {
            URL url = buildUrlAddress(movieTitleId, page, language);
            jsonResponse = GenericConnection.makeHttpRequest(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return extractMovies(jsonResponse);
    }

    /**
     * Get the created address with the url from database.
     *
     * @param movieTitleId Integer value that identifies the genre.
     * @param page         Integer value to indicate which page will be displayed.
     * @param language     String value to inform the language that you want to return the data.
     * @return URL of the server movie database.
     */
    private static URL buildUrlAddress(int movieTitleId, int page, String language) {
        Uri builtUri = getBuiltUri(movieTitleId, page, language);
        return GenericConnection.createUrl(builtUri);
    }

    /**
     * Get the built query url.
     *
     * @param movieTitleId Integer value that identifies the genre.
     * @param page         Integer value to indicate which page will be displayed.
     * @param language     String value to inform the language that you want to return the data.
     * @return Uri with the query put together.
     */
    private static Uri getBuiltUri(int movieTitleId, int page, String language) {
        // Example: genre 28, page 2, language "en-US" gives
        // api.themoviedb.org/3/genre/28/movies?api_key=…&language=en-US&page=2.
        return Uri.parse(MOVIE_DB_BASE_GENRE_LIST_URL).buildUpon()
                .appendPath(String.valueOf(movieTitleId))
                .appendPath(MOVIES)
                .appendQueryParameter(API_KEY, "YOUR_API_KEY")
                .appendQueryParameter(LANGUAGE, language)
                .appendQueryParameter(PAGE, String.valueOf(page))
                .build();
    }

    /**
     * Return the list of movies extracted from json string movies.
     *
     * @param moviesJSON string with JSON information.
     * @return ArrayList of type {@link Movie} with movie data list.
     */
    private static ArrayList<Movie> extractMovies(String moviesJSON) {
        // The only value returned, so callers always get a list, possibly empty, never null.
        ArrayList<Movie> movies = new ArrayList<>();

        // JSONArray for movies
        JSONArray arrayMovies = null;

        // Declaration subparts string movies
        Double popularity = 0.0;
        // Declared outside the loop and reset after each add, so a key missing from one item gets
        // a default instead of the previous item's value.
        int voteCount = 0;
        boolean video = false;
        Double voteAverage = 0.0;
        String title = "";
        String posterPath = "";
        String originalLanguage = "";
        String originalTitle = "";
        List<Integer> genreIds = null;
        String backdropPath = "";
        boolean adult = false;
        String overview = "";
        String releaseDate = "";
        int id = 0;
        int identification = 0;

        // Extract fields from JSON string and then create an object with listed movies
        try {
            // Create the root JSON object
            JSONObject root = new JSONObject(moviesJSON);

            // Without a "results" key the array stays null and an empty list is returned.
            if (root.has(JSON_ROOT_KEY)) {
                // Get the JSONArray with the key "results"
                arrayMovies = root.getJSONArray(JSON_ROOT_KEY);
            }

            // Go through the movies of "results"
            if (arrayMovies != null) {
                // For each movie
                for (int i = 0; i < arrayMovies.length(); i++) {

                    // Create the object that is located at index i in the array
                    JSONObject jsonObjectMovie = arrayMovies.getJSONObject(i);

                    if (jsonObjectMovie.has(JSON_KEY_POSTER_PATH)) {
                        posterPath = MOVIE_DB_BASE_POSTER_URL;
                        posterPath += jsonObjectMovie.getString(JSON_KEY_POSTER_PATH);
                    }

                    // Verify that the poster_path is not null
                    if (posterPath.equals(MOVIE_DB_POSTER_PATH_NULL)) {
                        // Items with a null poster are dropped, so the result can be shorter than
                        // the "results" array.
                        continue;
                    } else {
                        // Extract the value for the key ID
                        if (jsonObjectMovie.has(JSON_KEY_ID)) {
                            id = jsonObjectMovie.getInt(JSON_KEY_ID);
                        }

                        // 1 marks a movie, 2 a series
                        if (jsonObjectMovie.has(JSON_KEY_TITLE)) {
                            // Movies carry "title" and series carry "name"; with neither key,
                            // identification stays 0 and the title stays empty.
                            identification = 1;
                            title = jsonObjectMovie.getString(JSON_KEY_TITLE);
                        } else if (jsonObjectMovie.has(JSON_KEY_NAME)) {
                            identification = 2;
                            title = jsonObjectMovie.getString(JSON_KEY_NAME);
                        }

                        if (jsonObjectMovie.has(JSON_KEY_VOTE_COUNT)) {
                            voteCount = jsonObjectMovie.getInt(JSON_KEY_VOTE_COUNT);
                        }

                        // Saves the JSON value to the key video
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

                        if (jsonObjectMovie.has(JSON_KEY_GENRE_IDS)) {
                            // A fresh list for each item, so movies never share a genre list;
                            // without the key, genreIds stays null.
                            genreIds = new ArrayList<>();
                            JSONArray genreIdsArray = jsonObjectMovie.getJSONArray(JSON_KEY_GENRE_IDS);
                            if (genreIdsArray != null) {
                                for (int y = 0; y < genreIdsArray.length(); y++) {
                                    genreIds.add(genreIdsArray.getInt(y));
                                }
                            }
                        }

                        if (jsonObjectMovie.has(JSON_KEY_BACKDROP_PATH)) {
                            // Backdrops are not filtered for null; a null backdrop_path gives the
                            // base URL followed by "null".
                            backdropPath = MOVIE_DB_BASE_BACKDROP_URL;
                            backdropPath += jsonObjectMovie.getString(JSON_KEY_BACKDROP_PATH);
                        }

                        if (jsonObjectMovie.has(JSON_KEY_ADULT)) {
                            adult = jsonObjectMovie.getBoolean(JSON_KEY_ADULT);
                        }

                        if (jsonObjectMovie.has(JSON_KEY_OVERVIEW)) {
                            overview = jsonObjectMovie.getString(JSON_KEY_OVERVIEW);
                        }

                        // Movies use release_date; series fall back to first_air_date; with
                        // neither, the date stays empty.
                        if (jsonObjectMovie.has(JSON_KEY_RELEASE_DATE)) {
                            releaseDate = jsonObjectMovie.getString(JSON_KEY_RELEASE_DATE);
                        } else if (jsonObjectMovie.has(JSON_KEY_FIRST_AIR_DATE)) {
                            releaseDate = jsonObjectMovie.getString(JSON_KEY_FIRST_AIR_DATE);
                        }

                        // Create a Movie and add it to the ArrayList movies
                        movies.add(new Movie(identification,
                                voteCount,
                                id,
                                video,
                                voteAverage,
                                title,
                                popularity,
                                posterPath,
                                originalLanguage,
                                originalTitle,
                                genreIds,
                                backdropPath,
                                adult,
                                overview,
                                releaseDate));

                        // Reset variables for the next movie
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
            }
        } catch (JSONException e) {

            // Any JSONException stops the loop; movies already added are still returned and the
            // remaining items are lost.
            e.printStackTrace();
        }

        // Return the ArrayList of movie
        return movies;
    }
}
