/*
 * Calls the network classes' private parsing methods directly through reflection, with JSON built
 * from three fixed entries: a movie, a series, and a title whose poster is null. The tests check
 * which entries each parser keeps, how series fields map onto Movie, that a field missing from an
 * entry comes back as its default rather than the value from the entry before, that a bad entry
 * ends parsing while keeping what came before it, and that empty input gives an empty list. A few
 * public query methods are also checked to return null for an empty first argument or a zero last
 * one.
 */
package br.com.solrovan.movietrailers.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.solrovan.movietrailers.models.Image;
import br.com.solrovan.movietrailers.models.Movie;
import br.com.solrovan.movietrailers.models.Review;
import br.com.solrovan.movietrailers.models.Trailer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * The parsers' rules, on answers shaped like the service's.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkParsersTest {

    private static final String MOVIE = "{\"id\":1,\"title\":\"A Movie\",\"poster_path\":\"/a.png\","
            + "\"overview\":\"About A\",\"genre_ids\":[28,18],\"release_date\":\"2020-01-02\",\"vote_average\":7.5}";
    private static final String SERIES = "{\"id\":2,\"name\":\"A Series\",\"poster_path\":\"/b.png\","
            + "\"first_air_date\":\"2019-03-04\"}";
    private static final String NO_POSTER = "{\"id\":3,\"title\":\"No Poster\",\"poster_path\":null}";

    /**
     * Parameter types are taken from the arguments' runtime classes, so the method must be
     * declared with exactly those types, String in these tests. The methods are static, hence
     * invoke with null, and the result is cast, unchecked, to whatever the caller assigns it to.
     */
    @SuppressWarnings("unchecked")
    private static <T> T parse(Class<?> parser, String method, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        Method m = parser.getDeclaredMethod(method, types);
        m.setAccessible(true);
        return (T) m.invoke(null, args);
    }

    /**
     * Wraps the entries in a page 1 results envelope, the shape of a list answer from the service.
     */
    private static String results(String... entries) {
        return "{\"page\":1,\"results\":[" + String.join(",", entries) + "]}";
    }

    @Test
    public void listsKeepMoviesAndSeriesWithAPosterAndResetFieldsBetweenEntries() throws Exception {
        // Both classes must parse the same input into the same list.
        for (Class<?> parser : Arrays.asList(NetworkQueryMovies.class, NetworkQueryGenreListByTitle.class)) {
            List<Movie> movies = parse(parser, "extractMovies", results(MOVIE, NO_POSTER, SERIES));

            // Three entries go in and two come out, because the entry with a null poster is
            // dropped.
            assertEquals(2, movies.size());
            Movie movie = movies.get(0);
            assertEquals(1, movie.getIdentification());
            assertEquals("A Movie", movie.getTitle());
            // The poster path is expanded to a full URL at width w342.
            assertEquals("http://image.tmdb.org/t/p/w342/a.png", movie.getPosterPath());
            assertEquals(Arrays.asList(28, 18), movie.getGenreIds());
            assertEquals("2020-01-02", movie.getReleaseDate());
            Movie series = movies.get(1);
            assertEquals(2, series.getIdentification());
            assertEquals("A Series", series.getTitle());
            assertEquals("2019-03-04", series.getReleaseDate());
            // The series comes after the movie and has no overview, genres or rating, so it must
            // get an empty string, null and 0.0 rather than values left over from "A Movie".
            assertEquals("", series.getOverview());
            assertNull(series.getGenreIds());
            assertEquals(0.0, series.getVoteAverage(), 0);
        }
    }

    @Test
    public void aBrokenAnswerKeepsWhatWasParsedAndNoAnswerGivesAnEmptyList() throws Exception {
        // "broken" is a string, not an object, so parsing stops there: the movie before it is kept
        // and the series after it is lost.
        List<Movie> movies = parse(NetworkQueryMovies.class, "extractMovies", results(MOVIE, "\"broken\"", SERIES));
        assertEquals(1, movies.size());
        // An empty answer, and an object with no results, both give an empty list instead of null
        // or an exception.
        assertTrue(((List<?>) parse(NetworkQueryMovies.class, "extractMovies", "")).isEmpty());
        assertTrue(((List<?>) parse(NetworkQuerySearch.class, "extractJSONSearchAndCreateObjectsSearch", "{}")).isEmpty());
    }

    @Test
    public void searchLeavesOutPeopleAndEntriesWithoutAPoster() throws Exception {
        String person = "{\"id\":9,\"name\":\"A Person\",\"media_type\":\"person\"}";
        // media_type is added by replacing each entry's closing brace; the person and the title
        // without a poster are dropped, leaving the movie and the series.
        List<Movie> found = parse(NetworkQuerySearch.class, "extractJSONSearchAndCreateObjectsSearch",
                results(MOVIE.replace("}", ",\"media_type\":\"movie\"}"), person,
                        NO_POSTER.replace("}", ",\"media_type\":\"movie\"}"),
                        SERIES.replace("}", ",\"media_type\":\"tv\"}")));

        assertEquals(2, found.size());
        assertEquals(1, found.get(0).getIdentification());
        assertEquals(2, found.get(1).getIdentification());
        // A series takes its release date from first_air_date.
        assertEquals("2019-03-04", found.get(1).getReleaseDate());
        assertNull(NetworkQuerySearch.getSearchFromAPIMovieDb("", "en-US", 1));
    }

    @Test
    public void trailersReviewsAndImagesResetFieldsAndKeepWhatWasParsed() throws Exception {
        List<Trailer> trailers = parse(NetworkQueryTrailers.class, "extractJSONTrailersAndCreateObjectsTrailer",
                results("{\"key\":\"k1\"}", "{\"name\":\"no key\"}", "7"));
        assertEquals(2, trailers.size());
        assertEquals("k1", trailers.get(0).getKey());
        assertEquals("", trailers.get(1).getKey());
        // An empty first argument, and 0 as the last one, both return null.
        assertNull(NetworkQueryTrailers.getTrailerFromAPIMovieDb("", "en-US", 1));
        assertNull(NetworkQueryTrailers.getTrailerFromAPIMovieDb("1000", "en-US", 0));

        List<Review> reviews = parse(NetworkQueryReviews.class, "extractJSONReviewsAndCreateObjectsReviews",
                results("{\"author\":\"Ann\",\"content\":\"Good\"}", "{\"content\":\"Bad\"}"));
        assertEquals("Ann", reviews.get(0).getAuthor());
        // A review with no author gets an empty string.
        assertEquals("", reviews.get(1).getAuthor());

        Image image = parse(NetworkQueryImages.class, "extractImages",
                "{\"backdrops\":[{\"file_path\":\"/b.png\"}],\"posters\":[{\"file_path\":\"/p.png\"},1]}", "1000");
        // Backdrops use an https base at width w500, unlike the http w342 base of the list posters
        // above.
        assertEquals("https://image.tmdb.org/t/p/w500/b.png", image.getBackdrops().get(0).getFilePath());
        assertEquals(1, image.getPosters().size());
    }
}
