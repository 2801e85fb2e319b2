/*
 * Shows one row's movies as poster items and reports a tapped movie to the listener.
 * MainListAdapter creates and fills instances through the package-private constructor, addAll,
 * removeAll and getMovieList. The list is only appended to one movie at a time or removed in bulk,
 * and holders read it at bind and click time.
 */
package br.com.solrovan.movietrailers.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.solrovan.movietrailers.R;
import br.com.solrovan.movietrailers.models.Movie;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.MovieViewHolder> {

    private final List<Movie> mMovieList = new ArrayList<>();
    private final MovieItemClickListener mOnClickListener;

    /**
     * The constructor is package-private, so only code in this package, such as MainListAdapter,
     * creates these adapters.
     */
    MovieListAdapter(MovieItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int layoutIdForListItem = R.layout.movie_item;
        LayoutInflater inflater = LayoutInflater.from(context);
        boolean shouldAttachToParentImmediately = false;

        View view = inflater.inflate(layoutIdForListItem, parent, shouldAttachToParentImmediately);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder movieViewHolder, int position) {
        movieViewHolder.bindData(mMovieList.get(position));
    }

    @Override
    public int getItemCount() {
        return mMovieList.size();
    }

    public interface MovieItemClickListener {
        void onMovieItemClick(Movie movie);
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView mImageViewMovie;

        MovieViewHolder(View itemView) {
            super(itemView);

            mImageViewMovie = itemView.findViewById(R.id.iv_movie);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the movie reported matches the current list;
            // a tap while the list is being refreshed has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            Movie movie = mMovieList.get(getAdapterPosition());
            mOnClickListener.onMovieItemClick(movie);
        }

        void bindData(Movie movie) {
            Context context = mImageViewMovie.getContext();
            // An empty poster path starts no load and clears the image this view showed before.
            if (!movie.getPosterPath().isEmpty()) {
                Picasso.with(context)
                        .load(movie.getPosterPath())
                        .into(mImageViewMovie);
            } else {
                Picasso.with(context).cancelRequest(mImageViewMovie);
                mImageViewMovie.setImageDrawable(null);
            }
        }
    }

    /**
     * Appends in order, sending one insert notification per movie at the new last position.
     */
    void addAll(List<Movie> movieList) {
        for(Movie movie : movieList){
            add(movie);
        }
    }

    private void add(Movie m) {
        mMovieList.add(m);
        notifyItemInserted(mMovieList.size() - 1);
    }

    /**
     * Removes every element equal to one in the given list, then redraws all items, because the
     * removed positions are not tracked.
     */
    void removeAll(List<Movie> movieList) {
        mMovieList.removeAll(movieList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list. MainListAdapter passes it straight back to removeAll to
     * empty this adapter.
     */
    List<Movie> getMovieList() {
        return mMovieList;
    }
}
