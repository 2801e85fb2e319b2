/*
 * Drives MainActivity under Robolectric: each test builds and sets up the activity, waits until
 * the main progress bar is hidden, then lays the outer list out by hand so every row of titles
 * exists as a child view. Helpers read a row's heading and its inner list of titles, and click a
 * title to pop the started details intent and the Movie it carries. The tests cover the six
 * service rows and their order, paging of a single row, the saved-titles row that appears on
 * resume, the genre drawer, the menu, and the offline screen. The controller field is shared so a
 * test can pause and resume the activity it already checked.
 */
package br.com.solrovan.movietrailers.activities;

import static br.com.solrovan.movietrailers.TestSupport.save;
import static br.com.solrovan.movietrailers.TestSupport.settle;
import static br.com.solrovan.movietrailers.TestSupport.visible;
import static br.com.solrovan.movietrailers.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.solrovan.movietrailers.R;
import br.com.solrovan.movietrailers.data.MovieTrailersContract;
import br.com.solrovan.movietrailers.models.Movie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by startAndLoad or by the offline test; the saved-titles test needs it to pause and
     * resume the same activity instead of building a new one.
     */
    private ActivityController<MainActivity> controller;

    /**
     * setup runs create, start and resume, but the lists arrive later, so this polls until the
     * progress bar is hidden; the test takes that as the sign that every list request has
     * answered.
     */
    private MainActivity startAndLoad() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitUntil("all six lists answered", () -> !visible(activity.findViewById(R.id.pb_loading_main)));
        // Lets the rows lay out their posters.
        settle();
        return activity;
    }

    private static RecyclerView rows(MainActivity activity) {
        return activity.findViewById(R.id.rv_main);
    }

    /** Lays out every row, the ones below the screen too. */
    private static List<View> layOutRows(MainActivity activity) {
        RecyclerView rows = rows(activity);
        // The 320 by 5000 pixel box is far taller than a screen, so the RecyclerView binds the
        // rows below the fold as well; with a normal height getChildCount would count only the
        // rows on screen. Children are read in layout order, which the tests take as row order.
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 5000);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            views.add(rows.getChildAt(i));
        }
        return views;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_list_title)).getText().toString();
    }

    private static RecyclerView titles(View row) {
        return row.findViewById(R.id.rv_movie_list);
    }

    /**
     * The item must already be bound, which is why rows are laid out first; otherwise
     * findViewHolderForAdapterPosition gives null. getNextStartedActivity pops the intent from the
     * shadow's queue, so each call reads the intent its own click started.
     */
    private static Movie openTitle(MainActivity activity, RecyclerView row, int position) {
        row.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra(MovieDetailsActivity.PARCEL_MOVIE_KEY);
    }

    @Test
    public void sixRowsFillFromTheServiceThenTheListShows() throws Exception {
        MainActivity activity = startAndLoad();

        assertTrue(visible(rows(activity)));
        List<View> rows = layOutRows(activity);
        // The headings in the order the rows must appear; the count of six also fixes how many
        // rows are allowed.
        String[] expected = {"At the movies", "Upcoming releases", "Popular movies", "Top rated movies",
                "Popular series", "Top rated series"};
        assertEquals(expected.length, rows.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], title(rows.get(i)));
            // A row with no titles fails here, and the message names the row.
            assertTrue(expected[i] + " is empty", titles(rows.get(i)).getAdapter().getItemCount() > 0);
        }
        // Each row keeps the service's order.
        Movie first = openTitle(activity, titles(rows.get(2)), 0);
        Movie second = openTitle(activity, titles(rows.get(2)), 1);
        assertTrue(first.getPopularity() > second.getPopularity());
        // Row 5 is "Top rated series": identification 2 is the value the parser tests give a
        // series, and the first rating must be at least the second.
        first = openTitle(activity, titles(rows.get(5)), 0);
        second = openTitle(activity, titles(rows.get(5)), 1);
        assertEquals(2, first.getIdentification());
        assertTrue(first.getVoteAverage() >= second.getVoteAverage());
    }

    @Test
    public void scrollingARowToItsEndAppendsItsNextPageToThatRowOnly() throws Exception {
        MainActivity activity = startAndLoad();
        List<View> rows = layOutRows(activity);
        // Counts taken before scrolling, one per row, so the test can later prove that only row 2
        // grew.
        int[] before = new int[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            before[i] = titles(rows.get(i)).getAdapter().getItemCount();
        }

        RecyclerView popular = titles(rows.get(2));
        // A scroll of 100000 pixels overshoots any row, so the inner list stops at its last item
        // and reaches the end of that row.
        popular.scrollBy(100000, 0);
        // The lambda reads before[2] from the array, which counts as effectively final, so the
        // captured count stays fixed while the adapter grows.
        waitUntil("the next page of popular movies", () -> popular.getAdapter().getItemCount() > before[2]);
        settle();

        // Rows are laid out again because the adapters changed; every row except row 2 must keep
        // exactly its old count.
        rows = layOutRows(activity);
        for (int i = 0; i < rows.size(); i++) {
            if (i != 2) {
                assertEquals(title(rows.get(i)), before[i], titles(rows.get(i)).getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void savedTitlesComeBackAsASeventhRowOnResume() throws Exception {
        MainActivity activity = startAndLoad();
        // Nothing is saved yet, so only the six service rows exist and no "My list" row appears.
        assertEquals(6, rows(activity).getAdapter().getItemCount());

        save(1000, "Silent Harbor");
        // The second call passes an extra empty string; the row must still hold both titles.
        save(1001, "No Poster", "");
        // Pausing and resuming is what makes the activity read the saved titles again; the read
        // finishes later, hence the wait for a seventh row.
        controller.pause().resume();
        waitUntil("the My list row", () -> rows(activity).getAdapter().getItemCount() == 7);

        List<View> rows = layOutRows(activity);
        // "My list" comes after the six service rows, at index 6.
        assertEquals("My list", title(rows.get(6)));
        assertEquals(2, titles(rows.get(6)).getAdapter().getItemCount());

        // Each title is deleted by its own URI, the list URI plus the movie id, the same form the
        // provider tests use.
        activity.getContentResolver().delete(
                MovieTrailersContract.MovieEntry.CONTENT_URI.buildUpon().appendPath("1000").build(), null, null);
        activity.getContentResolver().delete(
                MovieTrailersContract.MovieEntry.CONTENT_URI.buildUpon().appendPath("1001").build(), null, null);
        // With both titles gone, the next resume must drop the row, so an empty saved list shows
        // no row at all.
        controller.pause().resume();
        waitUntil("the My list row is gone", () -> rows(activity).getAdapter().getItemCount() == 6);
    }

    @Test
    public void drawerListsGenresAndOpensTheListOfOne() throws Exception {
        MainActivity activity = startAndLoad();
        RecyclerView genres = activity.findViewById(R.id.rv_genres);
        // The genre list loads on its own, apart from the six rows, so it gets its own wait.
        waitUntil("the genres", () -> genres.getAdapter().getItemCount() > 0);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer at once, with no animation; settle then lets the genre
        // items bind.
        drawer.openDrawer(GravityCompat.START, false);
        settle();

        View first = genres.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Action", ((TextView) first.findViewById(R.id.tv_genre_title)).getText().toString());
        first.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListMoviesByTypeActivity.class.getName(), intent.getComponent().getClassName());
        // Genre "Action" goes out as id 28 under the list key, and its name goes out as the extra
        // text.
        assertEquals(28, intent.getIntExtra(ListMoviesByTypeActivity.KEY_MOVIE_LIST_BY_ID, 0));
        assertEquals("Action", intent.getStringExtra(Intent.EXTRA_TEXT));

        // Back closes the open drawer and stays.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        // Robolectric draws no frames here, and drawing is what moves the drawer.
        waitUntil("the drawer closes", () -> {
            // Calling computeScroll on each poll advances the closing animation by hand until the
            // drawer reports closed.
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        // The activity is still not finishing, so the back press was spent on the drawer.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuItemsOpenTheirListScreens() throws Exception {
        MainActivity activity = startAndLoad();
        ShadowActivity shadow = shadowOf(activity);
        // items and lists are paired by index: each of the eight entries, "My list" and "Search"
        // included, must open ListMoviesByTypeActivity with its list name as the extra text.
        int[] items = {R.id.it_at_the_movies, R.id.it_upcoming_releases, R.id.it_popular_movies,
                R.id.it_top_rated_movies, R.id.it_popular_series, R.id.it_top_rated_series, R.id.it_my_list,
                R.id.search};
        String[] lists = {"At the movies", "Upcoming releases", "Popular movies", "Top rated movies",
                "Popular series", "Top rated series", "My list", "Search"};
        for (int i = 0; i < items.length; i++) {
            shadow.clickMenuItem(items[i]);
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(ListMoviesByTypeActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(lists[i], intent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void withoutAConnectionItShowsTheMessageAndRequestsNothing() throws Exception {
        // The network is removed before the activity is built, so its first connectivity check
        // already finds none.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle();

        assertTrue(visible(activity.findViewById(R.id.ll_no_internet_connection)));
        assertFalse(visible(activity.findViewById(R.id.pb_loading_main)));
        assertFalse(visible(rows(activity)));
        // Checks the six ids 1000, 2000, up to 6000; a null loader means no request was started
        // under that id.
        for (int id = 1000; id <= 6000; id += 1000) {
            assertNull(activity.getLoaderManager().getLoader(id));
        }
    }
}
