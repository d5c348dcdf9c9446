// Stand-in for a shrunk Alipay SDK class name that the app's common/CommonUtils holds only as a
// field and constructor-parameter type; nothing is called on it.
package com.alipay.sdk.c;

public interface e {
}
