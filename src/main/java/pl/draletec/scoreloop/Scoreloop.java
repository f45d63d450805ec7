/*
 * Static bridge from a game to the Scoreloop client. init stores the activity and initializes the
 * manager on the UI thread, which sets the initialized flag that loadAchievements, getAchieved and
 * checkStatus depend on. Achievement loading fills the shared achievedIds string asynchronously,
 * so getAchieved returns null until a response arrives. Score posting, award unlocking and screen
 * opening run only after the user has accepted the terms of service; the display methods allow the
 * terms dialog briefly and open the screen once the user accepts. init must run first, because the
 * other public methods use mainActivity.
 */
package pl.draletec.scoreloop;

import android.app.Activity;
import android.content.Intent;

import com.scoreloop.client.android.core.controller.AchievementsController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.TermsOfService;
import com.scoreloop.client.android.ui.AchievementsScreenActivity;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.List;

public class Scoreloop {
	/**
	 * Used to run work on the UI thread and to start screens; assigned by init.
	 */
	static Activity mainActivity;
	/**
	 * Becomes true inside the UI-thread runnable, not when init returns, so gated calls do nothing
	 * until that runnable has run.
	 */
	static boolean initialized = false;
	/**
	 * Null until the first successful load; otherwise upper-cased identifiers joined by commas, or
	 * an empty string when nothing is achieved.
	 */
	static String achievedIds;
	
	static final String TAG = "IDScoreloop";
	static final boolean enableLog = false;
	
	public static void init (final Activity currentActivity, final String gameSecret) {
		if (!initialized) {
			mainActivity = currentActivity;
			
			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {				
					ScoreloopManagerSingleton.init(mainActivity, gameSecret);
					initialized = true;
										
					// Terms of service are only asked for when a Scoreloop screen is opened
					ScoreloopManagerSingleton.get().setAllowToAskUserToAcceptTermsOfService(false);
					// Achievements are fetched at startup only for users who have already
					// accepted, since no dialog may be shown here.
					TermsOfService.Status s = Session.getCurrentSession().getUsersTermsOfService().getStatus();
					if (s == TermsOfService.Status.ACCEPTED) {
						Scoreloop.loadAchievements();
					}
				}
			});
		}
	}
	
	/**
	 * Returns at once; the result arrives later through the observer and replaces achievedIds.
	 */
	public static void loadAchievements () {
		if (initialized) {
			RequestControllerObserver observer = new RequestControllerObserver() {
				@Override
				public void requestControllerDidReceiveResponse(RequestController requestController) {
					String ids = "";
				    AchievementsController achievementsController = (AchievementsController)requestController;
				    List<Achievement> achievements = achievementsController.getAchievements(); 
				    // Comma-separated, upper-cased identifiers of the achieved awards
				    for (int i = 0; i < achievements.size(); i++) {   
				    	Achievement achievement = achievements.get(i);
				    	if (achievement.isAchieved()) {
				    		// The comma is added only before the second and later identifiers, so
				    		// achieved awards "a" and "b" give "A,B".
				    		if (!ids.equals("")) ids += ",";
				    		ids += achievement.getAward().getIdentifier().toUpperCase();
				    	}
				    }
				    // Set whole, so getAchieved never returns a partial list
				    achievedIds = ids;
				}
				@Override
				public void requestControllerDidFail(RequestController aRequestController, Exception anException) {
				}
			};
			AchievementsController achievementsController = new AchievementsController(observer);
			achievementsController.loadAchievements();	
		}
	}
	
	public static String getAchieved () {
		if (initialized) {
			return achievedIds;
		} else return null;
	}
	
	/**
	 * launchAfterSuccess 1 opens leaderboards and 2 opens achievements after acceptance; any other
	 * value does nothing. When terms are already accepted this does nothing, and the callers open
	 * the screen.
	 */
	private static void checkStatus(final int launchAfterSuccess) {
		if (initialized) {
			TermsOfService.Status s = Session.getCurrentSession().getUsersTermsOfService().getStatus();
			if (s != TermsOfService.Status.ACCEPTED) {
				ScoreloopManagerSingleton.get().askUserToAcceptTermsOfService(mainActivity, new Continuation<Boolean>() {
					@Override
					public void withValue(Boolean value, Exception exception) {	
						if (value != null && value) {
							if (launchAfterSuccess == 1) {
								Scoreloop.loadAchievements();
								mainActivity.startActivity(new Intent(mainActivity, LeaderboardsScreenActivity.class));
							} else if (launchAfterSuccess == 2) {
								Scoreloop.loadAchievements();
								mainActivity.startActivity(new Intent(mainActivity, AchievementsScreenActivity.class));
							}
						}
					}
				});
			}
		}
	}
	
	public static void setAchievement (final String awardId) {
		// Null or empty identifiers are ignored before any Scoreloop call.
		if (awardId != null && !awardId.equals("")) {
			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {				
					TermsOfService.Status s = Session.getCurrentSession().getUsersTermsOfService().getStatus();
					if (s == TermsOfService.Status.ACCEPTED) {
						ScoreloopManagerSingleton.get().loadAchievements(null);
					    ScoreloopManagerSingleton.get().loadAchievements(new Continuation<Boolean>() {
					        @Override
					        public void withValue(Boolean value, Exception exception) {
					            if (value != null && value) {
					                Achievement achievement = ScoreloopManagerSingleton.get().getAchievement(awardId);
					                // Awards the user already has are not submitted again, so
					                // repeated calls are harmless.
					                if (!achievement.isAchieved()) {
					                    ScoreloopManagerSingleton.get().achieveAward(achievement.getAward().getIdentifier(), true, true);
					                }
					            }
					        }
					    });
					}
				}
			});
		}
	}
	
	public static void displayLeaderboards () {
		// Update view in UI thread
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {	
				ScoreloopManagerSingleton.get().setAllowToAskUserToAcceptTermsOfService(true);
				Scoreloop.checkStatus(1);
				// checkStatus returns before the user answers, so the status read here is still
				// not accepted while the dialog is open; the screen starts once, either here or
				// from the continuation.
				TermsOfService.Status s = Session.getCurrentSession().getUsersTermsOfService().getStatus();
				if (s == TermsOfService.Status.ACCEPTED) {
					mainActivity.startActivity(new Intent(mainActivity, LeaderboardsScreenActivity.class));
				}
				// Disallowing again keeps later background calls from prompting the user.
				ScoreloopManagerSingleton.get().setAllowToAskUserToAcceptTermsOfService(false);
			}
		});
	}
	
	public static void displayAchievements () {
		// Update view in UI thread
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {	
				ScoreloopManagerSingleton.get().setAllowToAskUserToAcceptTermsOfService(true);
				Scoreloop.checkStatus(2);
				TermsOfService.Status s = Session.getCurrentSession().getUsersTermsOfService().getStatus();
				if (s == TermsOfService.Status.ACCEPTED) {
					mainActivity.startActivity(new Intent(mainActivity, AchievementsScreenActivity.class));
				}
				ScoreloopManagerSingleton.get().setAllowToAskUserToAcceptTermsOfService(false);
			}
		});
	}
	
	/**
	 * Scores are dropped without notice while the terms are not accepted; gameMode is passed
	 * through unchanged.
	 */
	public static void postScore (final double score, final int gameMode) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {	
				TermsOfService.Status s = Session.getCurrentSession().getUsersTermsOfService().getStatus();
				if (s == TermsOfService.Status.ACCEPTED) {
					ScoreloopManagerSingleton.get().onGamePlayEnded(score, gameMode);
				}
			}
		});
	}
}
