// Stand-in for the closed Scoreloop SDK and server (see README).
package com.scoreloop.client.android.core.model;

public class Achievement {
	private final Award award;
	private final boolean achieved;

	public Achievement(Award award, boolean achieved) {
		this.award = award;
		this.achieved = achieved;
	}

	public Award getAward() {
		return award;
	}

	public boolean isAchieved() {
		return achieved;
	}
}
