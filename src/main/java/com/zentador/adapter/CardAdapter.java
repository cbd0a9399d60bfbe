package com.zentador.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base adapter of the cards shown by CardView. Subclasses build one card in getCardView; the data
 * is the list mData, which a subclass may replace with its own list. CardView does not watch the
 * adapter, so after addAll the caller hands it to CardView.setAdapter2 to show the new cards.
 */
public abstract class CardAdapter<T> extends BaseCardAdapter {
    protected Context mContext;
    protected List<T> mData;

    /**
     * mData starts empty, so getCount is 0 until addAll runs or a subclass replaces the list.
     */
    public CardAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<T>();
    }

    /**
     * Appends to mData in place, so a list handed in by a subclass grows as well.
     */
    public void addAll(Collection<T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id changes when the order of mData changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only forwards the call; all card building lives in getCardView.
        return getCardView(position, convertView, parent);
    }

    /**
     * Builds or rebinds the card for position; convertView is a card CardView threw away before.
     */
    protected abstract View getCardView(int position, View convertView, ViewGroup parent);
}
