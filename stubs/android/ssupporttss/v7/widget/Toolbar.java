/* Stand-in for a renamed support library that no registry serves: the members this code calls, on the platform's own classes. The names stay as the code gives them. */
package android.ssupporttss.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
