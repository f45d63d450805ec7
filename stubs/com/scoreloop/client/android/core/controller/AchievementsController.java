// Stand-in for the closed Scoreloop SDK and server (see README).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Session;

import java.util.List;

public class AchievementsController extends RequestController {
	private final RequestControllerObserver observer;
	private List<Achievement> achievements;

	public AchievementsController(RequestControllerObserver observer) {
		this.observer = observer;
	}

	public void loadAchievements() {
		achievements = Session.getCurrentSession().getAchievements();
		observer.requestControllerDidReceiveResponse(this);
	}

	public List<Achievement> getAchievements() {
		return achievements;
	}
}
