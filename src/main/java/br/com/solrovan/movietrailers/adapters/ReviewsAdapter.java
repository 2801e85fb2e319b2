/*
 * Shows each review's author and content in a list item. The whole list is swapped in through
 * setReviewList, and rows are bound from whatever list is current.
 */
package br.com.solrovan.movietrailers.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.solrovan.movietrailers.R;
import br.com.solrovan.movietrailers.models.Review;

import java.util.ArrayList;
import java.util.List;

public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewsViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setReviewList is called.
     */
    private List<Review> mReviewList = new ArrayList<>();

    @Override
    public ReviewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int layoutIdForListItem = R.layout.review_item;
        LayoutInflater inflater = LayoutInflater.from(context);
        boolean shouldAttachToParentImmediately = false;

        View view = inflater.inflate(layoutIdForListItem, parent, shouldAttachToParentImmediately);
        return new ReviewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReviewsViewHolder holder, int position) {
        holder.bindData(mReviewList.get(position));
    }

    @Override
    public int getItemCount() {
        return mReviewList.size();
    }

    /**
     * The list is kept by reference and no change notification is sent, so the caller must notify
     * the adapter for an already shown list to update. A null list makes getItemCount throw.
     */
    public void setReviewList(List<Review> reviews) {
        this.mReviewList = reviews;
    }

    public class ReviewsViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextViewAuthor;
        private final TextView mTextViewContent;

        public ReviewsViewHolder(View itemView) {
            super(itemView);

            mTextViewAuthor = itemView.findViewById(R.id.tv_author);
            mTextViewContent = itemView.findViewById(R.id.tv_content);
        }

        public void bindData(Review review) {
            mTextViewAuthor.setText(review.getAuthor());
            mTextViewContent.setText(review.getContent());
        }
    }
}
