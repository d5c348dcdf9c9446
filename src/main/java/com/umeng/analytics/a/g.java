/*
 * Interface with no methods, whose instances a.a(g) stores.
 */
package com.umeng.analytics.a;

public interface g {
	
}
