// Stand-in for the closed Scoreloop SDK and server (see README).
package com.scoreloop.client.android.core.model;

import android.content.SharedPreferences;

public class TermsOfService {
	public enum Status { PENDING, ACCEPTED }

	private final SharedPreferences preferences;

	TermsOfService(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public Status getStatus() {
		return Status.valueOf(preferences.getString("terms", Status.PENDING.name()));
	}

	public void setStatus(Status status) {
		preferences.edit().putString("terms", status.name()).apply();
	}
}
