/* Stand-in for a renamed support library that no registry serves: the members this code calls, on the platform's own classes. The names stay as the code gives them. */
package android.ssupporttss.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the refreshing state and its listener; it draws no indicator of its own. */
public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** A pull: shows the refreshing state and tells the listener. */
    public void pull() {
        refreshing = true;
        if (listener != null)
            listener.onRefresh();
    }

    /** The indicator's colours; the stand-in draws no indicator. */
    public void setColorSchemeColors(int... colors) {
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
