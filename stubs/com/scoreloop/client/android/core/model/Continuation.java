// Stand-in for the closed Scoreloop SDK and server (see README).
package com.scoreloop.client.android.core.model;

public interface Continuation<T> {
	void withValue(T value, Exception exception);
}
