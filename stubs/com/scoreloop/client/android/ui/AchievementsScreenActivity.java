// Stand-in for the closed Scoreloop SDK and server (see README).
package com.scoreloop.client.android.ui;

public class AchievementsScreenActivity extends LeaderboardsScreenActivity {
	{
		key = "achieved";
	}
}
