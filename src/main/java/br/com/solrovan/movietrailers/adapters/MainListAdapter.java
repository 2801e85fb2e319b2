/*
 * Drives a vertical list of rows, where each row has a MovieList title and its own horizontal
 * RecyclerView of movies. Seven inner adapters are built once and tied to row positions 0 to 6.
 * The addAll method pushes a page of movies into a row's inner adapter and also into that row's
 * model. Rows other than the one titled my_list get a scroll listener that asks MainActivity for
 * the next page. While a request runs, one isLoading flag, shared by every row, blocks further
 * requests until setIsLoading(false) is called.
 */
package br.com.solrovan.movietrailers.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.solrovan.movietrailers.R;
import br.com.solrovan.movietrailers.activities.MainActivity;
import br.com.solrovan.movietrailers.models.Movie;
import br.com.solrovan.movietrailers.models.MovieList;
import br.com.solrovan.movietrailers.utils.PaginationScrollListener;

import java.util.List;

public class MainListAdapter extends RecyclerView.Adapter<MainListAdapter.MovieListViewHolder> {

    /**
     * These are the row models. addAll appends each movie both here and to the inner adapter at
     * the same index, so both hold the same items.
     */
    private final List<MovieList> mListMovieList;

    /**
     * This flag is shared across all rows, so while one row is loading, scrolling in any other row
     * requests nothing. Only setIsLoading clears it.
     */
    public boolean isLoading = false;

    /**
     * There is one inner adapter per row position. They live as long as this adapter, so a row
     * keeps its movies when its holder is recycled and bound again.
     */
    private final MovieListAdapter mMovieListAdapter0;
    private final MovieListAdapter mMovieListAdapter1;
    private final MovieListAdapter mMovieListAdapter2;
    private final MovieListAdapter mMovieListAdapter3;
    private final MovieListAdapter mMovieListAdapter4;
    private final MovieListAdapter mMovieListAdapter5;
    private final MovieListAdapter mMovieListAdapter6;
    
    private final Context mContext;

    /**
     * The context is used only to read the my_list title that decides which row gets no
     * pagination.
     */
    public MainListAdapter(MovieListAdapter.MovieItemClickListener onClickListener, List<MovieList> listMovieList, Context context) {
        mListMovieList = listMovieList;

        mMovieListAdapter0 = new MovieListAdapter(onClickListener);
        mMovieListAdapter1 = new MovieListAdapter(onClickListener);
        mMovieListAdapter2 = new MovieListAdapter(onClickListener);
        mMovieListAdapter3 = new MovieListAdapter(onClickListener);
        mMovieListAdapter4 = new MovieListAdapter(onClickListener);
        mMovieListAdapter5 = new MovieListAdapter(onClickListener);
        mMovieListAdapter6 = new MovieListAdapter(onClickListener);

        mContext = context;
    }

    @Override
    public MovieListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_movie_item, parent, false);
        return new MovieListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieListViewHolder holder, int position) {
        holder.bindData(mListMovieList.get(position),position);

    }

    @Override
    public int getItemCount() {
        // A null row list is shown as zero rows instead of throwing.
        return (mListMovieList != null) ? mListMovieList.size() : 0;
    }

    class MovieListViewHolder extends RecyclerView.ViewHolder {
        private final TextView mListTitle;
        private final RecyclerView mMovieRecyclerView;
        private final ProgressBar mProgressBar;

        MovieListViewHolder(View itemView) {
            super(itemView);
            mListTitle = itemView.findViewById(R.id.tv_list_title);
            mMovieRecyclerView = itemView.findViewById(R.id.rv_movie_list);
            mProgressBar = itemView.findViewById(R.id.pb_loading_list);
        }

        void bindData(MovieList movieList, final int position) {

            mListTitle.setText(movieList.getListTitle());

            final MovieListAdapter movieListAdapter = getAdapterMovie(position);
            mMovieRecyclerView.setAdapter(movieListAdapter);

            // A new layout manager is made on each bind, and the pagination listener below is
            // given this same instance so it measures the manager the row actually uses.
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mMovieRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL,false);
            mMovieRecyclerView.setLayoutManager(linearLayoutManager);

            // A recycled holder may still carry the listener of the list it showed before
            mMovieRecyclerView.clearOnScrollListeners();

            // The match is on the displayed title text, so a row is left without paging only when
            // its title equals the my_list string exactly.
            if(!movieList.getListTitle().equals(mContext.getString(R.string.my_list))){

                mMovieRecyclerView.addOnScrollListener(new PaginationScrollListener((MainActivity) mMovieRecyclerView.getContext(),linearLayoutManager,movieList.getListTitle()) {
                    @Override
                    protected void loadMoreItems(Activity mainActivity, String listTitle) {
                        // The flag is raised before the request so that scroll events arriving
                        // during the load do not start a second one.
                        setIsLoading(true);
                        // The row's own progress bar is handed on, so the activity can show
                        // loading for this row.
                        loadNextPage((MainActivity) mainActivity, listTitle,mProgressBar);
                    }

                    @Override
                    public boolean isLoading() {
                        // Reads the outer adapter's shared flag, not a per-row value.
                        return MainListAdapter.this.isLoading;
                    }
                });
            } 
        }

        /**
         * Positions 0 to 5 map to their own adapters, and every other value maps to adapter 6. For
         * example, position 9 returns mMovieListAdapter6, so rows past the seventh share that
         * adapter's movies.
         */
        public MovieListAdapter getAdapterMovie(int position) {

            return (position == 0) ? mMovieListAdapter0 : 
                   (position == 1) ? mMovieListAdapter1 :
                   (position == 2) ? mMovieListAdapter2 :
                   (position == 3) ? mMovieListAdapter3 :
                   (position == 4) ? mMovieListAdapter4 :
                   (position == 5) ? mMovieListAdapter5 : mMovieListAdapter6; 
        }

    }

    /**
     * The inner adapter is filled first, then each movie is appended to row index's model. For an
     * index outside 0 to 6 only the model changes. For an index past the row list, a non-empty
     * movie list throws IndexOutOfBoundsException.
     */
    public void addAll(int index, List<Movie> movieList) {
        addMoviesToAdapter(index,movieList);
        for (Movie movie : movieList) {
            add(index, movie);
        }
    }

    /**
     * Indexes outside 0 to 6 are ignored here, unlike getAdapterMovie, which sends them to adapter
     * 6.
     */
    private void addMoviesToAdapter(int index, List<Movie> movieList) {
        if(index == 0){
            mMovieListAdapter0.addAll(movieList);
        } else if(index == 1){
            mMovieListAdapter1.addAll(movieList);
        }else if(index == 2){
            mMovieListAdapter2.addAll(movieList);
        }else if(index == 3){
            mMovieListAdapter3.addAll(movieList);
        }else if(index == 4){
            mMovieListAdapter4.addAll(movieList);
        }else if(index == 5){
            mMovieListAdapter5.addAll(movieList);
        }else if(index == 6){
            mMovieListAdapter6.addAll(movieList);
        }
    }

    private void add(int index, Movie m) {
        mListMovieList.get(index).getAllMovies().add(m);
    }

    private void loadNextPage(MainActivity mainActivity, String listTitle, ProgressBar progressBar) {
        mainActivity.nextMovieList(listTitle, progressBar);
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * Empties only the inner adapter at position 6. The row model in mListMovieList keeps its
     * movies, and the count check skips the change notification when the adapter is already empty.
     */
    public void resetMovieListMyList() {
        if(mMovieListAdapter6.getItemCount()>0){
            mMovieListAdapter6.removeAll(mMovieListAdapter6.getMovieList());
        }
    }
}
