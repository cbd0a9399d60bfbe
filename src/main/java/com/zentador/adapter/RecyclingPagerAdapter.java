package com.zentador.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A PagerAdapter that works like a list adapter: subclasses give getCount and getView, and a page
 * that leaves the pager is kept and handed back to getView as convertView for the next page.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    /**
     * Pages removed by destroyItem wait here and are reused newest first. The list has no size
     * limit.
     */
    private final ArrayList<View> scrapViews = new ArrayList<View>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = null;
        if (!scrapViews.isEmpty()) {
            // Taking from the end means the ArrayList never has to shift its elements.
            convertView = scrapViews.remove(scrapViews.size() - 1);
        }
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Kept only after leaving the container, so a reused view has no parent when it is added
        // again.
        scrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns the page for position, rebinding convertView when it is not null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
