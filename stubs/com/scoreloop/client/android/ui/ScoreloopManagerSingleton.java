// Stand-in for the closed Scoreloop SDK and server (see README).
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Award;
import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.TermsOfService;

public class ScoreloopManagerSingleton {
	private static ScoreloopManagerSingleton manager;
	private boolean allowToAsk = true;
	public boolean offline;

	public static void init(Context context, String gameSecret) {
		new Session(context);
		manager = new ScoreloopManagerSingleton();
	}

	public static ScoreloopManagerSingleton get() {
		return manager;
	}

	public void setAllowToAskUserToAcceptTermsOfService(boolean allow) {
		allowToAsk = allow;
	}

	public void askUserToAcceptTermsOfService(Activity activity, final Continuation<Boolean> continuation) {
		if (!allowToAsk) {
			continuation.withValue(false, null);
			return;
		}
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				boolean accepted = which == DialogInterface.BUTTON_POSITIVE;
				if (accepted) {
					Session.getCurrentSession().getUsersTermsOfService().setStatus(TermsOfService.Status.ACCEPTED);
				}
				continuation.withValue(accepted, null);
			}
		};
		new AlertDialog.Builder(activity).setMessage("Terms of service")
				.setPositiveButton("Accept", answer).setNegativeButton("Decline", answer).show();
	}

	public void loadAchievements(Continuation<Boolean> continuation) {
		if (continuation != null) continuation.withValue(offline ? null : true, offline ? new Exception() : null);
	}

	public Achievement getAchievement(String awardId) {
		for (Achievement achievement : Session.getCurrentSession().getAchievements()) {
			if (achievement.getAward().getIdentifier().equals(awardId)) return achievement;
		}
		return new Achievement(new Award(awardId), false);
	}

	public void achieveAward(String awardId, boolean showToast, boolean submitNow) {
		Session.getCurrentSession().add("achieved", awardId);
	}

	public void onGamePlayEnded(double score, int mode) {
		Session.getCurrentSession().add("scores", score + " (mode " + mode + ")");
	}
}
