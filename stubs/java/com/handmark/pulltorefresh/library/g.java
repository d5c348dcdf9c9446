// Stand-in for the PullToRefresh library's short (shrunk) name of its last-item listener: a() is
// called when a scroll of the list ends with its last item in view. The library is not served from
// Maven Central; this package is a small working replacement.
package com.handmark.pulltorefresh.library;

public interface g {
	void a();
}
