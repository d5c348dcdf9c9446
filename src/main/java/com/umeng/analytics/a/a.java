package com.umeng.analytics.a;

import android.support.v7.widget.I;

public final class a {
	private I a;
	private g b;

	/**
	 * Both fields start as null; only the listener can be set from outside.
	 */
	public a() {
		a = null;
		b = null;
	}
	/**
	 * Replaces any earlier listener; passing null clears it.
	 */
	public final void a(g listener) {
		this.b = listener;
	}
}
