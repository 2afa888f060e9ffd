// Stand-in for the Facebook SDK's Session (a sign-in service, not rebuilt): nobody is ever signed
// in, and there is no active session unless the app's own code sets one.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** A session here never changes state, so a callback is never called. */
	public void addCallback(StatusCallback callback) {
	}

	public void removeCallback(StatusCallback callback) {
	}

	public List<String> getPermissions() {
		return new ArrayList<String>();
	}

	public SessionState getState() {
		return SessionState.CREATED;
	}

	/** No login flow runs here, so no result is ever the session's. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public static class Builder {
		public Builder(Context context) {
		}

		public Builder setApplicationId(String applicationId) {
			return this;
		}

		public Session build() {
			return new Session();
		}
	}
}
