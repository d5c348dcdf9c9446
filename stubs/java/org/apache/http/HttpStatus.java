// Stand-in for Apache HttpCore's HttpStatus constants, which android-all (SDK 35) no longer has:
// only the code the app reads.
package org.apache.http;

public interface HttpStatus {
	int SC_OK = 200;
}
