/*
 * A pull-to-refresh list built in code. A ListView is nested inside a SwipeRefreshLayout that
 * fills the frame; callers set the adapter, footer and refresh listener through this class and end
 * the refresh spinner with stopLoading.
 */
package com.obsavel.videoeditor.util.superlistviewandgridview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView inside a pull-to-refresh layout.
 */
public class SuperListview extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;

    public SuperListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        // The list must be the refresh layout's only child, because the layout decides from that
        // child whether a pull down is a refresh or a scroll.
        swipeRefreshLayout.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshingColor(int color1, int color2, int color3, int color4) {
        // Takes four colors that the spinner cycles through while refreshing.
        swipeRefreshLayout.setColorSchemeColors(color1, color2, color3, color4);
    }

    /** A footer below the rows; null for none. */
    public void setFooterView(View footer, int count) {
        if (footer != null) {
            // On older Android versions, addFooterView must come before setAdapter, so call this
            // method first.
            listView.addFooterView(footer);
        }
    }

    public ListView getList() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /** Ends the pull-to-refresh indicator. */
    public void stopLoading() {
        // Call this when the refresh listener's work finishes; otherwise the spinner keeps
        // turning.
        swipeRefreshLayout.setRefreshing(false);
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeRefreshLayout;
    }
}
