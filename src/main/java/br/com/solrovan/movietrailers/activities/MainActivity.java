/*
 * Shows a home screen of six movie and series rows filled by network loaders, plus a my-list row
 * built from a content provider and a drawer list of genres. onCreate builds the six empty rows.
 * Only when a connection exists does it restart one framework loader per row. Each loader callback
 * hands its results to the adapter at that row's fixed index and bumps a shared counter, and the
 * list is revealed once six loads have finished. Further pages come through nextMovieList, which
 * raises the row's page field and restarts its loader so that onCreateLoader reads the new page.
 * Menu items, genre taps and movie taps each start another activity with the chosen title, genre
 * or movie as an extra.
 */
package br.com.solrovan.movietrailers.activities;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import br.com.solrovan.movietrailers.R;
import br.com.solrovan.movietrailers.adapters.MainListAdapter;
import br.com.solrovan.movietrailers.adapters.MovieListAdapter;
import br.com.solrovan.movietrailers.adapters.TitleGenreAdapter;
import br.com.solrovan.movietrailers.data.MovieTrailersContract;
import br.com.solrovan.movietrailers.loaders.LoaderGenres;
import br.com.solrovan.movietrailers.loaders.LoaderMovies;
import br.com.solrovan.movietrailers.models.Genre;
import br.com.solrovan.movietrailers.models.Movie;
import br.com.solrovan.movietrailers.models.MovieList;
import br.com.solrovan.movietrailers.utils.CreateObjectyMovie;
import br.com.solrovan.movietrailers.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for movie taps, for the support cursor loader behind the my-list row, for
 * drawer items and for genre taps.
 */
public class MainActivity extends AppCompatActivity implements MovieListAdapter.MovieItemClickListener, LoaderManager.LoaderCallbacks<Cursor>, NavigationView.OnNavigationItemSelectedListener, TitleGenreAdapter.GenreItemClickListener {

    /**
     * Shown while the first six row loads run; it is hidden by disableProgressBarMain, or at once
     * when there is no connection.
     */
    private ProgressBar mProgressBarLoadingMain;
    private RecyclerView mRecyclerView;
    /**
     * Adapter for all rows; every row callback and the cursor callback write into it by row index.
     */
    private MainListAdapter mAdapter;


    /**
     * These numbers uniquely identify our Loaders and are chosen arbitrarily.
     */
    private static final int LOAD_POPULAR_MOVIES_ID = 3000;
    private static final int LOAD_TOP_RATED_MOVIES_ID = 4000;
    private static final int LOAD_UPCOMING_MOVIES_PREMIERES_ID = 2000;
    private static final int LOAD_MOVIES_IN_THE_CINEMA_ID = 1000;
    private static final int LOAD_POPULAR_SERIES_ID = 5000;
    private static final int LOAD_TOP_RATED_SERIES_ID = 6000;
    private static final int LOAD_GENRES_ID = 7000;

    /**
     * Positions of the rows in mListMovieList, in the order createListMovieList adds them; index 6
     * is the my-list row, which exists only while the cursor has rows.
     */
    private static final int INDEX_LIST_MOVIE_0 = 0;
    private static final int INDEX_LIST_MOVIE_1 = 1;
    private static final int INDEX_LIST_MOVIE_2 = 2;
    private static final int INDEX_LIST_MOVIE_3 = 3;
    private static final int INDEX_LIST_MOVIE_4 = 4;
    private static final int INDEX_LIST_MOVIE_5 = 5;
    private static final int INDEX_LIST_MOVIE_6 = 6;

    /**
     * Number of fixed rows, and also the number of finished network loads that
     * disableProgressBarMain waits for.
     */
    private static final int NUMBER_OF_LISTS_IN_MAIN_LIST = 6;
    /**
     * Page numbers sent with each row's request; each starts at 1 and searchMovieList raises it by
     * one before that row's loader is restarted.
     */
    private int mPageMoviesInTheCinema = 1, mPageUpcomingMoviesPremieres = 1, mPagePopularMovies = 1, mPageTopRatedMovies = 1, mPagePopularSeries = 1, mPageTopRatedSeries = 1;
    /**
     * Counts every finished row load, later pages included, and is never reset, so the check in
     * disableProgressBarMain uses >= rather than ==.
     */
    private int loadedListCounter = 0;
    /**
     * Framework loader manager used for the row and genre loaders; the my-list cursor loader runs
     * on the separate support loader manager.
     */
    private android.app.LoaderManager loaderManager;
    private List<MovieList> mListMovieList;
    private TitleGenreAdapter mTitleGenreAdapter;
    private static final int GENRE_MOVIE = 1;
    /**
     * Progress bar of the row that last asked for a page; it is null until nextMovieList first
     * runs, which is why every row callback checks it.
     */
    private ProgressBar mProgressBarLoadingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mRecyclerView = findViewById(R.id.rv_main);

        // Kept invisible until six row loads finish, so partly filled rows are not shown.
        mRecyclerView.setVisibility(View.INVISIBLE);
        mProgressBarLoadingMain = findViewById(R.id.pb_loading_main);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        // The adapter must exist before any loader starts, since every row callback writes into
        // mAdapter.
        mAdapter = new MainListAdapter(this, createListMovieList(), this);
        mRecyclerView.setAdapter(mAdapter);

        LinearLayout linearLayout = findViewById(R.id.ll_no_internet_connection);
        // Offline, no row loader starts, so the counter never reaches six and the list stays
        // invisible; the main bar is hidden and the no-connection layout is shown instead.
        if (Utils.getConnection(this)) {
            linearLayout.setVisibility(View.GONE);
            searchAllMovieListings();
        } else {
            mProgressBarLoadingMain.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        }

        // Runs in both branches, so the drawer and the genre loader are set up even without a
        // connection.
        setNavigationView();
        setRecyclerViewGenres();
    }

    private void setNavigationView() {

        Toolbar toolbar = findViewById(R.id.toolbars);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTextAppearance);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Without a connection the listings are not searched, so the loader manager is not set yet
        if (loaderManager == null) {
            loaderManager = getLoaderManager();
        }
        // initLoader reuses a genre loader already registered under this id instead of creating a
        // new one.
        loaderManager.initLoader(LOAD_GENRES_ID, null, loadGenres);
    }

    /**
     * Builds the six fixed rows with empty movie lists, titled from string resources; the order
     * must match the INDEX_LIST_MOVIE constants, and the titles must match those compared in
     * searchMovieList.
     */
    private List<MovieList> createListMovieList() {
        mListMovieList = new ArrayList<>();
        mListMovieList.add(new MovieList(getString(R.string.at_the_movies), new ArrayList<Movie>()));
        mListMovieList.add(new MovieList(getString(R.string.upcoming_releases), new ArrayList<Movie>()));
        mListMovieList.add(new MovieList(getString(R.string.popular_movies), new ArrayList<Movie>()));
        mListMovieList.add(new MovieList(getString(R.string.top_rated_movies), new ArrayList<Movie>()));
        mListMovieList.add(new MovieList(getString(R.string.popular_series), new ArrayList<Movie>()));
        mListMovieList.add(new MovieList(getString(R.string.top_rated_series), new ArrayList<Movie>()));
        return mListMovieList;
    }

    private void searchAllMovieListings() {
        // restartLoader, unlike initLoader, drops any loader under the same id and calls
        // onCreateLoader again, so each row's request is built from its current page field.
        loaderManager = getLoaderManager();

        loaderManager.restartLoader(LOAD_MOVIES_IN_THE_CINEMA_ID, null, loadMoviesInTheCinema);
        loaderManager.restartLoader(LOAD_UPCOMING_MOVIES_PREMIERES_ID, null, loadUpcomingMoviesPremieres);
        loaderManager.restartLoader(LOAD_POPULAR_MOVIES_ID, null, loadPopularMovies);
        loaderManager.restartLoader(LOAD_TOP_RATED_MOVIES_ID, null, loadTopRatedMovies);
        loaderManager.restartLoader(LOAD_POPULAR_SERIES_ID, null, loadPopularSeries);
        loaderManager.restartLoader(LOAD_TOP_RATED_SERIES_ID, null, loadTopRatedSeries);

    }

    /**
     * Restarting is how a new page is fetched: onCreateLoader runs again and reads the page field
     * that searchMovieList has just raised.
     */
    private void searchMovieListOnCinema() {
        loaderManager.restartLoader(LOAD_MOVIES_IN_THE_CINEMA_ID, null, loadMoviesInTheCinema);
    }

    private void searchMovieListOnPoster() {
        loaderManager.restartLoader(LOAD_UPCOMING_MOVIES_PREMIERES_ID, null, loadUpcomingMoviesPremieres);
    }

    /**
     * Callbacks for row 0; the five row callbacks below follow the same pattern, each with its own
     * date or category arguments, page field and row index.
     */
    private final android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>> loadMoviesInTheCinema = new android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>>() {
        @Override
        public Loader<ArrayList<Movie>> onCreateLoader(int id, Bundle args) {
            Context context = getApplicationContext();
            // Passes the date 37 days before today and today's date from Utils, with this row's
            // current page and the language string.
            return new LoaderMovies(context, Utils.getCurrentDateMinus37Days(context), Utils.getCurrentDate(context), null, null, mPageMoviesInTheCinema, getString(R.string.language));
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<Movie>> loader, ArrayList<Movie> moviesInTheCinema) {
            // Cleared on every finish, including null or empty results.
            mAdapter.setIsLoading(false);
            // Null or empty results leave the row unchanged, but they still count towards
            // loadedListCounter below.
            if (moviesInTheCinema != null && !moviesInTheCinema.isEmpty()) {
                mAdapter.addAll(INDEX_LIST_MOVIE_0, moviesInTheCinema);
            }
            // Hides only the bar held in mProgressBarLoadingList; if several rows ask for pages at
            // once, the bar held is the last caller's.
            if (mProgressBarLoadingList != null) {
                mProgressBarLoadingList.setVisibility(View.GONE);
            }
            // Counting before checking means the sixth finished load, whichever row it belongs to,
            // reveals the list.
            loadedListCounter++;
            disableProgressBarMain();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<Movie>> loader) {
        }
    };

    private void searchMovieListPopular() {
        loaderManager.restartLoader(LOAD_POPULAR_MOVIES_ID, null, loadPopularMovies);
    }

    private final android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>> loadUpcomingMoviesPremieres = new android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>>() {
        @Override
        public Loader<ArrayList<Movie>> onCreateLoader(int id, Bundle args) {
            Context context = getApplicationContext();
            // Passes tomorrow's date and the date 40 days after today from Utils, with this row's
            // own page field.
            return new LoaderMovies(context, Utils.getCurrentDatePlus1Day(context), Utils.getCurrentDatePlus40Days(context), null, null, mPageUpcomingMoviesPremieres, getString(R.string.language));
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<Movie>> loader, ArrayList<Movie> upcomingMoviesPremieres) {
            mAdapter.setIsLoading(false);
            if (upcomingMoviesPremieres != null && !upcomingMoviesPremieres.isEmpty()) {
                mAdapter.addAll(INDEX_LIST_MOVIE_1, upcomingMoviesPremieres);
            }
            if (mProgressBarLoadingList != null) {
                mProgressBarLoadingList.setVisibility(View.GONE);
            }
            loadedListCounter++;
            disableProgressBarMain();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<Movie>> loader) {
        }
    };

    private void searchMovieListTopRated() {
        loaderManager.restartLoader(LOAD_TOP_RATED_MOVIES_ID, null, loadTopRatedMovies);
    }

    private final android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>> loadPopularMovies = new android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>>() {
        @Override
        public Loader<ArrayList<Movie>> onCreateLoader(int id, Bundle args) {
            // Sends no dates; the popular category string goes in the fourth argument, and the
            // series rows leave that argument null.
            return new LoaderMovies(getApplicationContext(), null, null, getString(R.string.popular), null, mPagePopularMovies, getString(R.string.language));
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<Movie>> loader, ArrayList<Movie> popularMovies) {
            mAdapter.setIsLoading(false);
            if (popularMovies != null && !popularMovies.isEmpty()) {
                mAdapter.addAll(INDEX_LIST_MOVIE_2, popularMovies);
            }
            if (mProgressBarLoadingList != null) {
                mProgressBarLoadingList.setVisibility(View.GONE);
            }
            loadedListCounter++;
            disableProgressBarMain();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<Movie>> loader) {
        }
    };

    private void searchSerieListPopular() {
        loaderManager.restartLoader(LOAD_POPULAR_SERIES_ID, null, loadPopularSeries);
    }

    private final android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>> loadTopRatedMovies = new android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>>() {
        @Override
        public Loader<ArrayList<Movie>> onCreateLoader(int id, Bundle args) {
            return new LoaderMovies(getApplicationContext(), null, null, getString(R.string.top_rated), null, mPageTopRatedMovies, getString(R.string.language));
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<Movie>> loader, ArrayList<Movie> topRatedMovies) {
            mAdapter.setIsLoading(false);
            if (topRatedMovies != null && !topRatedMovies.isEmpty()) {
                mAdapter.addAll(INDEX_LIST_MOVIE_3, topRatedMovies);
            }
            if (mProgressBarLoadingList != null) {
                mProgressBarLoadingList.setVisibility(View.GONE);
            }
            loadedListCounter++;
            disableProgressBarMain();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<Movie>> loader) {
        }
    };

    private void searchSerieListTopRated() {
        loaderManager.restartLoader(LOAD_TOP_RATED_SERIES_ID, null, loadTopRatedSeries);
    }

    private final android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>> loadPopularSeries = new android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>>() {
        @Override
        public Loader<ArrayList<Movie>> onCreateLoader(int id, Bundle args) {
            // The category string moves to the fifth argument here and the fourth is left null,
            // unlike the movie rows.
            return new LoaderMovies(getApplicationContext(), null, null, null, getString(R.string.popular), mPagePopularSeries, getString(R.string.language));
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<Movie>> loader, ArrayList<Movie> popularSeries) {
            mAdapter.setIsLoading(false);
            if (popularSeries != null && !popularSeries.isEmpty()) {
                mAdapter.addAll(INDEX_LIST_MOVIE_4, popularSeries);
            }
            if (mProgressBarLoadingList != null) {
                mProgressBarLoadingList.setVisibility(View.GONE);
            }
            loadedListCounter++;
            disableProgressBarMain();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<Movie>> loader) {
        }
    };

    /**
     * Callbacks for row 5, the last fixed row; it follows the same pattern as the rows above.
     */
    private final android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>> loadTopRatedSeries = new android.app.LoaderManager.LoaderCallbacks<ArrayList<Movie>>() {
        @Override
        public Loader<ArrayList<Movie>> onCreateLoader(int id, Bundle args) {
            return new LoaderMovies(getApplicationContext(), null, null, null, getString(R.string.top_rated), mPageTopRatedSeries, getString(R.string.language));
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<Movie>> loader, ArrayList<Movie> topRatedSeries) {
            mAdapter.setIsLoading(false);
            if (topRatedSeries != null && !topRatedSeries.isEmpty()) {
                mAdapter.addAll(INDEX_LIST_MOVIE_5, topRatedSeries);
            }
            if (mProgressBarLoadingList != null) {
                mProgressBarLoadingList.setVisibility(View.GONE);
            }
            loadedListCounter++;
            disableProgressBarMain();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<Movie>> loader) {
        }
    };

    @Override
    public void onMovieItemClick(Movie movie) {
        openMovieDetailsActivity(movie);
    }

    /**
     * The movie goes into the intent under MovieDetailsActivity's key; putExtra compiles only
     * because Movie is Parcelable or Serializable.
     */
    private void openMovieDetailsActivity(Movie movie) {
        Intent itDetailsActivity = new Intent(this, MovieDetailsActivity.class);
        itDetailsActivity.putExtra(MovieDetailsActivity.PARCEL_MOVIE_KEY, movie);
        startActivity(itDetailsActivity);
    }

    /**
     * Loads the next page of the row titled listTitle. progressBar must be non-null, because it is
     * shown at once and kept in mProgressBarLoadingList for the next row callback to hide.
     */
    public void nextMovieList(String listTitle, ProgressBar progressBar) {
        mProgressBarLoadingList = progressBar;
        mProgressBarLoadingList.setVisibility(View.VISIBLE);
        searchMovieList(listTitle);
    }


    /**
     * Matches the title against the six row titles; a title that matches none, such as the my-list
     * row, changes no page and starts no load. Example: the popular series title raises
     * mPagePopularSeries from 1 to 2 and restarts loader 5000. Its onCreateLoader then asks for
     * page 2, and the results go to addAll at index 4.
     */
    private void searchMovieList(String listTitle) {

        if (listTitle.equals(getString(R.string.at_the_movies))) {
            mPageMoviesInTheCinema++;
            searchMovieListOnCinema();
        } else if (listTitle.equals(getString(R.string.upcoming_releases))) {
            mPageUpcomingMoviesPremieres++;
            searchMovieListOnPoster();
        } else if (listTitle.equals(getString(R.string.popular_movies))) {
            mPagePopularMovies++;
            searchMovieListPopular();
        } else if (listTitle.equals(getString(R.string.top_rated_movies))) {
            mPageTopRatedMovies++;
            searchMovieListTopRated();
        } else if (listTitle.equals(getString(R.string.popular_series))) {
            mPagePopularSeries++;
            searchSerieListPopular();
        } else if (listTitle.equals(getString(R.string.top_rated_series))) {
            mPageTopRatedSeries++;
            searchSerieListTopRated();
        }
    }

    /**
     * Reveals the list and hides the main bar once at least six loads have finished; earlier calls
     * do nothing.
     */
    private void disableProgressBarMain() {
        if (loadedListCounter >= NUMBER_OF_LISTS_IN_MAIN_LIST) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mProgressBarLoadingMain.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every branch opens ListMoviesByTypeActivity, and the branches differ only in the title
        // string put in EXTRA_TEXT.
        int id = item.getItemId();

        if (id == R.id.it_at_the_movies) {
            Intent itAtTheMovies = new Intent(this, ListMoviesByTypeActivity.class);
            itAtTheMovies.putExtra(Intent.EXTRA_TEXT, getString(R.string.at_the_movies));
            startActivity(itAtTheMovies);
            return true;
        } else if (id == R.id.it_upcoming_releases) {
            Intent itUpcomingReleases = new Intent(this, ListMoviesByTypeActivity.class);
            itUpcomingReleases.putExtra(Intent.EXTRA_TEXT, getString(R.string.upcoming_releases));
            startActivity(itUpcomingReleases);
            return true;
        } else if (id == R.id.it_popular_movies) {
            Intent itPopularMovies = new Intent(this, ListMoviesByTypeActivity.class);
            itPopularMovies.putExtra(Intent.EXTRA_TEXT, getString(R.string.popular_movies));
            startActivity(itPopularMovies);
            return true;
        } else if (id == R.id.it_top_rated_movies) {
            Intent itTopRatedMovies = new Intent(this, ListMoviesByTypeActivity.class);
            itTopRatedMovies.putExtra(Intent.EXTRA_TEXT, getString(R.string.top_rated_movies));
            startActivity(itTopRatedMovies);
            return true;
        } else if (id == R.id.it_popular_series) {
            Intent itPopularSeries = new Intent(this, ListMoviesByTypeActivity.class);
            itPopularSeries.putExtra(Intent.EXTRA_TEXT, getString(R.string.popular_series));
            startActivity(itPopularSeries);
            return true;
        } else if (id == R.id.it_top_rated_series) {
            Intent itTopRatedSeries = new Intent(this, ListMoviesByTypeActivity.class);
            itTopRatedSeries.putExtra(Intent.EXTRA_TEXT, getString(R.string.top_rated_series));
            startActivity(itTopRatedSeries);
            return true;
        } else if (id == R.id.it_my_list) {
            Intent itMyListMovies = new Intent(this, ListMoviesByTypeActivity.class);
            itMyListMovies.putExtra(Intent.EXTRA_TEXT, getString(R.string.my_list));
            startActivity(itMyListMovies);
            return true;
        } else if (id == R.id.search) {
            Intent itListMoviesByTypeActivity = new Intent(this, ListMoviesByTypeActivity.class);
            itListMoviesByTypeActivity.putExtra(Intent.EXTRA_TEXT, getString(R.string.search));
            startActivity(itListMoviesByTypeActivity);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries every row of the movie entry content URI with no projection, selection or sort
        // order, so all columns reach createObjectMovie.
        return new CursorLoader(this, MovieTrailersContract.MovieEntry.CONTENT_URI, null, null, null, null);
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor cursor) {

        // Removes any my-list row from an earlier delivery first, so the row is rebuilt each time
        // and never duplicated; if the cursor is now empty, the row stays removed.
        if (mListMovieList.size() > NUMBER_OF_LISTS_IN_MAIN_LIST) {
            mAdapter.resetMovieListMyList();
            mAdapter.notifyItemRemoved(INDEX_LIST_MOVIE_6);
            mListMovieList.remove(INDEX_LIST_MOVIE_6);
        }
        if (cursor != null && cursor.moveToFirst()) {

            ArrayList<Movie> listMovieFromCursor = new ArrayList<>();

            // After the removal above, the size here is at most six, so the my-list row is added
            // at index 6.
            if (mListMovieList.size() <= NUMBER_OF_LISTS_IN_MAIN_LIST) {
                mListMovieList.add(new MovieList(getString(R.string.my_list), new ArrayList<Movie>()));
            }

            // Turns each cursor row into a Movie, in order. Example: three stored entries give i =
            // 0, 1, 2, and a list of three Movies is handed to addAll at index 6.
            for (int i = 0; cursor.getCount() > i; i++) {

                if (cursor.moveToPosition(i)) {
                    listMovieFromCursor.add(CreateObjectyMovie.createObjectMovie(cursor));
                }
            }
            mAdapter.addAll(INDEX_LIST_MOVIE_6, listMovieFromCursor);
            // Notifies the insert after the data is in place, mirroring the notifyItemRemoved
            // issued before an earlier row is removed.
            mAdapter.notifyItemInserted(INDEX_LIST_MOVIE_6);
        }
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on every resume rather than initialised once, so the my-list row is rebuilt
        // from the provider whenever the screen returns. The id is the same as the genre loader's,
        // but it belongs to the support loader manager, which is separate from the framework one.
        getSupportLoaderManager().restartLoader(LOAD_GENRES_ID, null, this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Drawer items only close the drawer; the chosen item is not acted on.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first, and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private final android.app.LoaderManager.LoaderCallbacks<List<Genre>> loadGenres = new android.app.LoaderManager.LoaderCallbacks<List<Genre>>() {
        @Override
        public Loader<List<Genre>> onCreateLoader(int id, Bundle args) {
            // Asks for genres of type GENRE_MOVIE in the language given by the string resource.
            return new LoaderGenres(getApplicationContext(), GENRE_MOVIE, getString(R.string.language));
        }

        @Override
        public void onLoadFinished(Loader<List<Genre>> loader, List<Genre> genres) {
            // Null or empty results keep whatever genres the adapter already holds.
            if (genres != null && !genres.isEmpty()) {
                mTitleGenreAdapter.setGenreList(genres);
                mTitleGenreAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Genre>> loader) {
        }
    };

    /**
     * Vertical genre list in the drawer, with a divider between items drawn in the layout
     * manager's orientation.
     */
    private void setRecyclerViewGenres() {
        RecyclerView recyclerView = findViewById(R.id.rv_genres);
        mTitleGenreAdapter = new TitleGenreAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mTitleGenreAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
    }


    @Override
    public void onGenreItemClick(Genre genre) {
        Intent itListMoviesByTypeActivity = new Intent(this, ListMoviesByTypeActivity.class);
        // Passes both the genre id and its name; the name goes under the same EXTRA_TEXT key that
        // the menu items use for titles.
        itListMoviesByTypeActivity.putExtra(ListMoviesByTypeActivity.KEY_MOVIE_LIST_BY_ID, genre.getId());
        itListMoviesByTypeActivity.putExtra(Intent.EXTRA_TEXT, genre.getName());
        startActivity(itListMoviesByTypeActivity);
    }
}
