// Stand-in for the old support library's Fragment, which Ion 2.2.1 names in an overload of Ion.with(...):
// javac needs the class to choose among the overloads; the app itself only passes Contexts.
package android.support.v4.app;

public class Fragment {
}
