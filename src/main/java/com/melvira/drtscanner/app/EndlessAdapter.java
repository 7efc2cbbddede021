/*
 * Base RecyclerView adapter for lists that grow as the user scrolls. A null entry in the item list
 * marks a loading row: getItemViewType reports the loading type for it, onCreateViewHolder
 * inflates the progress row and onBindViewHolder only starts the spinner. Real items go to the
 * subclass's createItemViewHolder and bindItemViewHolder. With a LinearLayoutManager, a scroll
 * listener calls the registered OnLoadMoreListener once the last visible position comes near the
 * end.
 */
package com.melvira.drtscanner.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvira.drtscanner.R;

import java.util.Collections;
import java.util.List;

public abstract class EndlessAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int typeItem = 0;
    private int typeLoading = 1;

    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    /**
     * How close to the end loading is requested: with 20 items, reaching position 18 gives 20 <=
     * 18 + 2, which calls onLoadMore.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    private List<T> items = Collections.emptyList();

    public EndlessAdapter(RecyclerView recyclerView, List<T> items) {
        this.items = items;

        // Other layout managers get no scroll listener, so no load-more callback is made for them.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // The check runs on each scroll callback for as long as the condition holds,
                    // so the listener can be called several times.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold) && loadMoreListener != null) {
                        // End has been reached
                        loadMoreListener.onLoadMore();
                    }
                }
            });

        }
    }

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int pos);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Only the list reference is replaced; the caller must notify the adapter before the
     * RecyclerView shows the change.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? typeLoading : typeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) viewHolder).progressBar.setIndeterminate(true);
        } else {
            bindItemViewHolder(viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == typeLoading) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_load_more, parent, false);
            holder = new LoadMoreViewHolder(v);
        } else if (viewType == typeItem) {
            holder = createItemViewHolder(parent, viewType);
        }
        // The holder stays null for any view type other than the two defined here.
        return holder;
    }


    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoading);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
