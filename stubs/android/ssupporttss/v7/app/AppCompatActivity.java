/* Stand-in for a renamed support library that no registry serves: the members this code calls, on the platform's own classes. The names stay as the code gives them. */
package android.ssupporttss.v7.app;

import android.app.Activity;
import android.ssupporttss.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /** Requests a window feature, such as Window.FEATURE_NO_TITLE. */
    public boolean a(int featureId) {
        return requestWindowFeature(featureId);
    }

    /** Makes the toolbar the screen's action bar. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar a() {
        return getSupportActionBar();
    }

    public ActionBar getSupportActionBar() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
