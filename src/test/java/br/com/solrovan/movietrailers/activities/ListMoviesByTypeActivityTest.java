/*
 * Drives ListMoviesByTypeActivity under Robolectric, choosing the list by the intent's EXTRA_TEXT
 * title and, for a genre, KEY_MOVIE_LIST_BY_ID. start keeps the ActivityController so that turn
 * can rotate the same screen, and TestSupport's waits run the main looper while the loaders fetch
 * pages. Titles are read back by clicking each grid item and taking the Movie parcel from the
 * started details intent. The cases cover genre and category paging across rotation, search
 * restarts, My list, the home button and the offline message.
 */
package br.com.solrovan.movietrailers.activities;

import static br.com.solrovan.movietrailers.TestSupport.idle;
import static br.com.solrovan.movietrailers.TestSupport.save;
import static br.com.solrovan.movietrailers.TestSupport.settle;
import static br.com.solrovan.movietrailers.TestSupport.visible;
import static br.com.solrovan.movietrailers.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import br.com.solrovan.movietrailers.R;
import br.com.solrovan.movietrailers.models.Movie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ListMoviesByTypeActivityTest {

    private ActivityController<ListMoviesByTypeActivity> controller;

    /**
     * setup() runs create, start, resume and visible, so the options menu and the grid exist once
     * this returns.
     */
    private ListMoviesByTypeActivity start(Intent intent) {
        controller = Robolectric.buildActivity(ListMoviesByTypeActivity.class, intent).setup();
        return controller.get();
    }

    private static Intent list(String title) {
        return new Intent(RuntimeEnvironment.getApplication(), ListMoviesByTypeActivity.class)
                .putExtra(Intent.EXTRA_TEXT, title);
    }

    private static RecyclerView grid(ListMoviesByTypeActivity activity) {
        return activity.findViewById(R.id.rv_main);
    }

    private static int count(ListMoviesByTypeActivity activity) {
        return grid(activity).getAdapter().getItemCount();
    }

    /**
     * settle runs after the count grows so that a page still in flight lands before the caller
     * counts again.
     */
    private static void waitForMore(ListMoviesByTypeActivity activity, int than) throws InterruptedException {
        waitUntil("more than " + than + " titles", () -> count(activity) > than);
        settle();
    }

    /**
     * A configuration change recreates the activity, so the old reference is stale. The assertion
     * checks that recreation happened, and the new instance is returned for later steps.
     */
    private ListMoviesByTypeActivity turn(ListMoviesByTypeActivity activity) throws InterruptedException {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape).visible();
        settle();
        assertTrue(controller.get() != activity);
        return controller.get();
    }

    /** The titles shown, by opening each. */
    private static List<Movie> shown(ListMoviesByTypeActivity activity) {
        List<Movie> movies = new ArrayList<>();
        RecyclerView grid = grid(activity);
        for (int i = 0; i < count(activity); i++) {
            grid.scrollToPosition(i);
            idle();
            // The holder exists only for laid-out rows, so the grid is scrolled to position i and
            // idled before the click.
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            movies.add(shadowOf(activity).getNextStartedActivity().getParcelableExtra(MovieDetailsActivity.PARCEL_MOVIE_KEY));
        }
        return movies;
    }

    /**
     * Genre 18 must survive rotation. Both the first page and the page loaded after turning must
     * contain only titles tagged 18, and none may repeat.
     */
    @Test
    public void genreListShowsThatGenresMoviesAndKeepsPagingWhenTurned() throws Exception {
        ListMoviesByTypeActivity activity = start(list("Drama").putExtra(ListMoviesByTypeActivity.KEY_MOVIE_LIST_BY_ID, 18));
        waitForMore(activity, 0);
        int firstPage = count(activity);
        assertEquals("Drama", activity.getTitle().toString());

        ListMoviesByTypeActivity turned = turn(activity);
        assertEquals(firstPage, count(turned));
        // Scrolling far past the end brings the last item into view, which the screen's pagination
        // listener answers by requesting the next page.
        grid(turned).scrollBy(0, 100000);
        waitForMore(turned, firstPage);
        Set<Integer> ids = new HashSet<>();
        for (Movie movie : shown(turned)) {
            assertTrue(movie.getGenreIds().contains(18));
            assertTrue("shown twice: " + movie.getTitle(), ids.add(movie.getId()));
        }
    }

    /**
     * The grid must keep both loaded pages through rotation and then go on with a third, not
     * restart at page one.
     */
    @Test
    public void categoryListPagesOnScrollAndKeepsMoviesAndPageWhenTurned() throws Exception {
        ListMoviesByTypeActivity activity = start(list("Popular movies"));
        waitForMore(activity, 0);
        int firstPage = count(activity);
        grid(activity).scrollBy(0, 100000);
        waitForMore(activity, firstPage);
        int twoPages = count(activity);

        ListMoviesByTypeActivity turned = turn(activity);
        assertEquals(twoPages, count(turned));

        grid(turned).scrollBy(0, 100000);
        waitForMore(turned, twoPages);
        List<Movie> movies = shown(turned);
        // A strictly falling popularity across all three pages shows that their order was kept and
        // that no title was repeated at a page boundary.
        for (int i = 1; i < movies.size(); i++) {
            assertTrue(movies.get(i - 1).getPopularity() > movies.get(i).getPopularity());
        }
    }

    /**
     * The search list opens with its search field expanded. Typing loads and pages results, new
     * text replaces them, empty text clears them, and collapsing the field ends the screen.
     */
    @Test
    public void searchListsMatchingTitlesPagesAndStartsOverOnNewText() throws Exception {
        ListMoviesByTypeActivity activity = start(list("Search"));
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.search);
        assertTrue(item.isActionViewExpanded());
        SearchView searchView = (SearchView) item.getActionView();

        searchView.setQuery("e", false);
        waitForMore(activity, 0);
        int firstPage = count(activity);
        grid(activity).scrollBy(0, 100000);
        waitForMore(activity, firstPage);

        // Golden: three movies with a poster, one without, two series and a person.
        searchView.setQuery("Golden", false);
        // The new query must replace the two pages from "e" rather than add to them. Exactly 5
        // titles must appear, 2 of them series.
        waitUntil("the new search", () -> count(activity) == 5);
        int series = 0;
        for (Movie movie : shown(activity)) {
            assertTrue(movie.getTitle().contains("Golden"));
            series += movie.getIdentification() == 2 ? 1 : 0;
        }
        assertEquals(2, series);

        // With an empty query the list must be cleared, not left showing the last results.
        searchView.setQuery("", false);
        settle();
        assertEquals(0, count(activity));

        // Collapsing the search field finishes the activity.
        item.collapseActionView();
        assertTrue(activity.isFinishing());
    }

    /**
     * My list reads saved titles from the provider. It must show the empty-list view until a title
     * is saved, then update itself without a restart.
     */
    @Test
    public void myListShowsSavedTitlesOrTheEmptyMessage() throws Exception {
        ListMoviesByTypeActivity activity = start(list("My list"));
        settle();
        assertTrue(visible(activity.findViewById(R.id.fl_my_empty_list)));
        assertEquals(0, count(activity));
        assertEquals(null, activity.getLoaderManager().getLoader(8100));

        // The insert notifies the provider's list URI, and that notification is what must refresh
        // the open screen.
        save(1002, "Hidden Harbor");
        waitUntil("the saved title", () -> count(activity) == 1);
        assertFalse(visible(activity.findViewById(R.id.fl_my_empty_list)));
        assertEquals("Hidden Harbor", shown(activity).get(0).getTitle());
    }

    @Test
    public void homeGoesBack() {
        ListMoviesByTypeActivity activity = start(list("Top rated series"));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    /**
     * Without an active network, neither a category list nor a search may start loading.
     */
    @Test
    public void withoutAConnectionItShowsTheMessageAndRequestsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screen reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The offline view must show, the spinner stay hidden and no loader be registered under
        // that id.
        ListMoviesByTypeActivity activity = start(list("Upcoming releases"));
        settle();
        assertTrue(visible(activity.findViewById(R.id.ll_no_internet_connection)));
        assertFalse(visible(activity.findViewById(R.id.pb_loading_main)));
        assertEquals(0, count(activity));
        assertEquals(null, activity.getLoaderManager().getLoader(2100));

        // Typing into the search field while offline must leave the grid empty as well.
        ListMoviesByTypeActivity search = start(list("Search"));
        ((SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.search).getActionView()).setQuery("e", false);
        settle();
        assertEquals(0, count(search));
    }
}
