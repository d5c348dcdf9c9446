// Stand-in for the PullToRefresh library's short (shrunk) name of its refresh listener: a(view) is
// called when the user has pulled the list down far enough and let go. The library is not served
// from Maven Central; this package is a small working replacement.
package com.handmark.pulltorefresh.library;

public interface h {
	void a(PullToRefreshBase refreshView);
}
