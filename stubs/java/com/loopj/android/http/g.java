// Stand-in for android-async-http's short (shrunk) name of ResponseHandlerInterface: the handler
// type the app's http/HttpUtil takes. The real library (com.loopj.android:android-async-http:1.4.9)
// does the work; this only gives it the name the app's code uses.
package com.loopj.android.http;

public interface g extends ResponseHandlerInterface {
}
