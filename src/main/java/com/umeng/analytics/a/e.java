/*
 * Subclass of ci that adds no members of its own.
 */
package com.umeng.analytics.a;

import u.aly.ci;

public class e extends ci {
}
