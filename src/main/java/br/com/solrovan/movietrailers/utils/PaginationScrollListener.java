package br.com.solrovan.movietrailers.utils;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page of a list when the user scrolls its last item into view.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private final Activity mActivity;
    private final LinearLayoutManager mLayoutManager;
    private final String mListTitle;

    /**
     * @param activity      The screen that loads the pages.
     * @param layoutManager The list's layout manager (a grid's too).
     * @param listTitle     Title of the list, handed back to loadMoreItems.
     */
    public PaginationScrollListener(Activity activity, LinearLayoutManager layoutManager, String listTitle) {
        mActivity = activity;
        mLayoutManager = layoutManager;
        mListTitle = listTitle;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A layout pass reports (0, 0); only a scroll asks for more.
        if (dx == 0 && dy == 0) {
            return;
        }
        int totalItemCount = mLayoutManager.getItemCount();
        if (!isLoading() && totalItemCount > 0
                && mLayoutManager.findLastVisibleItemPosition() >= totalItemCount - 1) {
            loadMoreItems(mActivity, mListTitle);
        }
    }

    protected abstract void loadMoreItems(Activity activity, String listTitle);

    public abstract boolean isLoading();
}
