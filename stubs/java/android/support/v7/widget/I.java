// Stand-in for a shrunk support-library class name that the app's copy of the analytics SDK
// (com/umeng/analytics/a/a.java) holds only as a field type; nothing is called on it.
package android.support.v7.widget;

public class I {
}
