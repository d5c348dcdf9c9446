// Stand-in for a shrunk internal class of the Umeng analytics SDK (not served): the base class of
// the app's copies com/umeng/analytics/a/e.java and f.java, which add nothing to it.
package u.aly;

public class ci {
}
