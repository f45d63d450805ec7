// Stand-in for the closed Scoreloop SDK and server (see README).
package com.scoreloop.client.android.core.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class Session {
	private static Session currentSession;
	public final SharedPreferences preferences;

	public Session(Context context) {
		preferences = context.getSharedPreferences("scoreloop", Context.MODE_PRIVATE);
		currentSession = this;
	}

	public static Session getCurrentSession() {
		return currentSession;
	}

	public TermsOfService getUsersTermsOfService() {
		return new TermsOfService(preferences);
	}

	public void add(String key, String line) {
		preferences.edit().putString(key, preferences.getString(key, "") + line + "\n").apply();
	}

	public List<Achievement> getAchievements() {
		List<Achievement> achievements = new ArrayList<Achievement>();
		for (String id : preferences.getString("achieved", "").split("\n")) {
			if (!id.isEmpty()) achievements.add(new Achievement(new Award(id), true));
		}
		return achievements;
	}
}
