// Stand-in for the closed Scoreloop SDK and server (see README).
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Session;

public class LeaderboardsScreenActivity extends Activity {
	String key = "scores";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(Session.getCurrentSession().preferences.getString(key, ""));
		setContentView(text);
	}
}
