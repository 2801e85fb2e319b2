/*
 * Lists genre names and reports the tapped Genre to the listener. The whole list is replaced
 * through setGenreList. The genre behind a tap is looked up in the current list at click time.
 */
package br.com.solrovan.movietrailers.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.solrovan.movietrailers.R;
import br.com.solrovan.movietrailers.models.Genre;

import java.util.ArrayList;
import java.util.List;

public class TitleGenreAdapter extends RecyclerView.Adapter<TitleGenreAdapter.TitleGenreViewHolder> {

    /**
     * Starts empty, so no rows appear until setGenreList supplies genres.
     */
    private List<Genre> mGenreList = new ArrayList<>();
    private final GenreItemClickListener mOnClickListener;

    public TitleGenreAdapter(GenreItemClickListener genreItemClickListener) {
        mOnClickListener = genreItemClickListener;
    }

    public interface GenreItemClickListener {
        void onGenreItemClick(Genre genre);
    }

    @Override
    public TitleGenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int layoutIdForListItem = R.layout.list_item;
        LayoutInflater inflater = LayoutInflater.from(context);
        boolean shouldAttachToParentImmediately = false;

        View view = inflater.inflate(layoutIdForListItem, parent, shouldAttachToParentImmediately);
        return new TitleGenreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TitleGenreViewHolder holder, int position) {
        holder.bindData(mGenreList.get(position));
    }

    @Override
    public int getItemCount() {
        return mGenreList.size();
    }

    /**
     * Replaces the list reference without notifying the adapter, so the caller must notify for a
     * visible list to refresh. A null list makes getItemCount throw.
     */
    public void setGenreList(List<Genre> genres) {
        this.mGenreList = genres;
    }

    public class TitleGenreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mTextViewTitleGenre;

        public TitleGenreViewHolder(View itemView) {
            super(itemView);

            mTextViewTitleGenre = itemView.findViewById(R.id.tv_genre_title);
            itemView.setOnClickListener(this);
        }

        /**
         * Only the genre name is shown, and the Genre itself is fetched again from mGenreList when
         * clicked.
         */
        public void bindData(Genre genre) {
            mTextViewTitleGenre.setText(genre.getName());
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so the genre reported matches the current list;
            // a tap while the list is being replaced has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            Genre genre = mGenreList.get(getAdapterPosition());
            mOnClickListener.onGenreItemClick(genre);
        }
    }
}
