// Stand-in for android-async-http's short (shrunk) name of BlackholeHttpResponseHandler: a handler
// that ignores the reply. The real class (com.loopj.android:android-async-http:1.4.9) does the work.
package com.loopj.android.http;

public class l extends BlackholeHttpResponseHandler implements g {
}
