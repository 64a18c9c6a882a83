// Stand-in for the old support library's FragmentActivity, which Ion 2.2.1's Ion.with(Fragment) hands on as a Context:
// the JVM's verifier loads it when Ion.with(Context) is first called (the app's DLCS upload); the app itself only passes Contexts.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
