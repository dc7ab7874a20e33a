package com.jalberia.blackmarket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row uses the one layout given to the constructor; subclasses fill rows in convert.
 */
public abstract class BaseRecyclrAdapter<T> extends RecyclerView.Adapter<BaseRecyclrAdapter.SparseArrayViewHolder> {
    private final int layoutId;
    /**
     * A null list becomes an empty one, so the count is zero instead of a crash. The caller's list
     * is kept itself, so changes to it need a notify call before the view shows them.
     */
    private final List<T> list;
    private final Context context;

    public BaseRecyclrAdapter(int layoutId, List<T> list, Context context) {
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
    public SparseArrayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new SparseArrayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SparseArrayViewHolder holder, int position) {
        convert(holder, getItem(position), position);
    }

    public abstract void convert(SparseArrayViewHolder holder, T item, int position);

    public static class SparseArrayViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public SparseArrayViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each lookup is cached by id, so findViewById runs once per holder and id. The cast is
         * unchecked, so a wrong type fails where the view is used.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        /**
         * Each setter returns the holder so calls can be chained.
         */
        public SparseArrayViewHolder setText(int id, CharSequence value) {
            TextView view = getView(id);
            view.setText(value);
            return this;
        }

        public SparseArrayViewHolder setVisible(int id, boolean visible) {
            // Hidden views use GONE, so they take no space in the layout.
            getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public SparseArrayViewHolder setOnClickListener(int id, View.OnClickListener listener) {
            getView(id).setOnClickListener(listener);
            return this;
        }

        public SparseArrayViewHolder setImageResource(int id, int resId) {
            ImageView view = getView(id);
            view.setImageResource(resId);
            return this;
        }

        public SparseArrayViewHolder setBackgroundResource(int id, int resId) {
            getView(id).setBackgroundResource(resId);
            return this;
        }

        public SparseArrayViewHolder setTextColor(int id, int color) {
            TextView view = getView(id);
            view.setTextColor(color);
            return this;
        }

        public SparseArrayViewHolder setTextSize(int id, float size) {
            TextView view = getView(id);
            view.setTextSize(size);
            return this;
        }
    }
}
