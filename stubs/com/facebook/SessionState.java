// Stand-in for the Facebook SDK's SessionState (a sign-in service, not rebuilt).
package com.facebook;

public enum SessionState {
	CREATED, CLOSED;

	public boolean isClosed() {
		return this == CLOSED;
	}
}
