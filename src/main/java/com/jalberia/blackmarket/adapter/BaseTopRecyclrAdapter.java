/*
 * Supplies the shared base for lists whose first row is a header. getItemViewType marks position 0
 * as the header type, onCreateViewHolder shows or hides the iv_top view by type, and
 * onAttachedToRecyclerView widens that row in grids. RecyclerView reuses a holder only for a row
 * of the same view type, so setting visibility once when the holder is created is enough. The
 * header is still list element 0, so convert receives getItem(0) for it. For example, a list of 5
 * gives one header and 4 ordinary rows, and an empty list gives no header at all.
 */
package com.jalberia.blackmarket.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalberia.blackmarket.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Like BaseRecyclrAdapter, but the row at position 0 is a header: in it only the iv_top view of the
 * row layout shows, and in a grid it spans the full width. The other rows hide iv_top.
 */
public abstract class BaseTopRecyclrAdapter<T> extends RecyclerView.Adapter<BaseTopRecyclrAdapter.SparseArrayViewHolder> {
    private static final int TYPE_TOP = 0;
    private static final int TYPE_ITEM = 1;

    private final int layoutId;
    private final List<T> list;
    private final Context context;

    public BaseTopRecyclrAdapter(int layoutId, List<T> list, Context context) {
        this.layoutId = layoutId;
        this.list = list == null ? new ArrayList<T>() : list;
        this.context = context;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers are left untouched, so in a linear list the header is simply the
        // first full-width row.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header takes the whole row and every other row takes one cell. With a
                    // span count of 3, position 0 gets size 3 and positions 1 and up get size 1
                    // each.
                    return getItemViewType(position) == TYPE_TOP ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public SparseArrayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        View top = view.findViewById(R.id.iv_top);
        // Only direct children of the row's root are toggled, so iv_top must be a direct child for
        // the header to show. If the root is not a ViewGroup, the else branch runs instead.
        if (viewType == TYPE_TOP && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                child.setVisibility(child == top ? View.VISIBLE : View.GONE);
            }
        } else if (top != null) {
            top.setVisibility(View.GONE);
        }
        return new SparseArrayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SparseArrayViewHolder holder, int position) {
        convert(holder, getItem(position), position);
    }

    public abstract void convert(SparseArrayViewHolder holder, T item, int position);

    /**
     * The same lookups and chaining setters as BaseRecyclrAdapter's holder.
     */
    public static class SparseArrayViewHolder extends BaseRecyclrAdapter.SparseArrayViewHolder {
        public SparseArrayViewHolder(View itemView) {
            super(itemView);
        }
    }
}
