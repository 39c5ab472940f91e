package com.ixlavio.scolarit.coba.utils.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are GenericWidgetViews. Subclasses give the row view; manageView runs before
 * the row is bound and manageClickListeners after. Changing the data does not notify: callers do.
 */
public abstract class GenericRecyclerAdapter<T> extends RecyclerView.Adapter<GenericRecyclerAdapter.ViewHolder> {

    private final Context mContext;
    private final List<T> mData = new ArrayList<>();

    public GenericRecyclerAdapter(Context context) {
        mContext = context;
    }

    public abstract GenericWidgetView<T> getItemView(ViewGroup parent, int viewType);

    /**
     * Hook for per-row setup (listeners, flags the widget reads in bind); does nothing by default.
     */
    public void manageView(T data, ViewHolder holder, int position) {
    }

    /**
     * Hook for the row click; v is the whole row. Does nothing by default.
     */
    public void manageClickListeners(T data, View v, int position) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getItemView(parent, viewType));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = get(position);
        manageView(item, holder, position);
        holder.widgetView.bind(item);
        manageClickListeners(item, holder.widgetView, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public Context getContext() {
        return mContext;
    }

    public T get(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public void add(T item) {
        mData.add(item);
    }

    public void addAll(List<T> items) {
        if (items != null) mData.addAll(items);
    }

    public void clear() {
        mData.clear();
    }

    /**
     * Returns the index the item had, or -1 when it was not in the list.
     */
    public int remove(T item) {
        int index = mData.indexOf(item);
        if (index > -1) mData.remove(index);
        return index;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public GenericWidgetView widgetView;

        public ViewHolder(GenericWidgetView widgetView) {
            super(widgetView);
            this.widgetView = widgetView;
        }
    }
}
