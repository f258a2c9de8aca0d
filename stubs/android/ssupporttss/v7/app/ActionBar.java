/* Stand-in for a renamed support library that no registry serves: the members this code calls, on the platform's own classes. The names stay as the code gives them. */
package android.ssupporttss.v7.app;

public class ActionBar {

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the home button as "up". */
    public void a(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }
}
