/*
 * Robolectric tests of the Scoreloop wrapper's terms-of-service gate. Each test resets the
 * wrapper's static state, builds a fresh activity, and then drives init, achievements,
 * leaderboards and scores against the SDK stubs. A dialog answer is simulated by clicking a button
 * on the latest alert dialog and idling the main looper. Started screens are read back from the
 * activity's shadow. The stubs keep terms status, awards and scores in shared preferences, so
 * within one test these survive a call to startGame.
 */
package pl.draletec.scoreloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scoreloop.client.android.ui.AchievementsScreenActivity;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoreloopTest {
	private Activity game;

	@Before
	public void startGame() {
		// Clears the wrapper's static fields so that each test, and the second start inside the
		// first test, begins uninitialized; shared preferences are left as they are.
		Scoreloop.initialized = false;
		Scoreloop.mainActivity = null;
		Scoreloop.achievedIds = null;
		// setup() takes the activity through its lifecycle to resumed, so dialogs can be shown on
		// it.
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void answerTerms(int button) {
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs any work the click posted to the main thread before the caller makes its
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertStartedOnce(Class<?> screen) {
		// getNextStartedActivity removes the intent it returns, so the null check that follows
		// proves that exactly one screen was started.
		assertEquals(screen.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	private void acceptTerms() {
		Scoreloop.displayAchievements();
		assertNull(shadowOf(game).getNextStartedActivity());
		answerTerms(AlertDialog.BUTTON_POSITIVE);
		assertStartedOnce(AchievementsScreenActivity.class);
	}

	@Test
	public void initLoadsAchievementsOnlyWhenTheTermsWereAccepted() {
		assertNull(Scoreloop.getAchieved());
		Scoreloop.init(game, "secret");
		// A second init with another activity must be ignored, so mainActivity stays the first
		// game.
		Scoreloop.init(Robolectric.buildActivity(Activity.class).get(), "other");
		assertSame(game, Scoreloop.mainActivity);
		assertNull(Scoreloop.getAchieved());
		acceptTerms();
		Scoreloop.setAchievement("a1");

		// Restarts with statics cleared but with the preferences still holding ACCEPTED and "a1",
		// so init loads the award and it is reported as "A1".
		startGame();
		Scoreloop.init(game, "secret");
		assertEquals("A1", Scoreloop.getAchieved());
	}

	@Test
	public void setAchievementSendsEachAwardOnceAfterTheTermsAreAccepted() {
		Scoreloop.init(game, "secret");
		Scoreloop.setAchievement("a1");
		Scoreloop.loadAchievements();
		// The award set before acceptance was dropped, so the loaded list is empty and joins to
		// "".
		assertEquals("", Scoreloop.getAchieved());
		acceptTerms();
		Scoreloop.setAchievement("a1");
		Scoreloop.setAchievement("b2");
		// The duplicate "a1", the empty id and the null id add nothing, which leaves "A1,B2".
		Scoreloop.setAchievement("a1");
		Scoreloop.setAchievement("");
		Scoreloop.setAchievement(null);
		// While offline, the stub's loadAchievements reports failure through an exception; the
		// expected result shows that "c3" is not kept.
		ScoreloopManagerSingleton.get().offline = true;
		Scoreloop.setAchievement("c3");
		Scoreloop.loadAchievements();
		assertEquals("A1,B2", Scoreloop.getAchieved());
	}

	@Test
	public void displayLeaderboardsOpensTheScreenOnlyOnceTheTermsAreAccepted() {
		Scoreloop.init(game, "secret");
		Scoreloop.displayLeaderboards();
		assertNull(shadowOf(game).getNextStartedActivity());
		// Declining starts no screen, and the next call asks again.
		answerTerms(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(game).getNextStartedActivity());
		Scoreloop.displayLeaderboards();
		answerTerms(AlertDialog.BUTTON_POSITIVE);
		assertStartedOnce(LeaderboardsScreenActivity.class);
		// Once accepted, no dialog is shown, so only the two earlier asks count toward the shown
		// dialogs.
		Scoreloop.displayLeaderboards();
		assertStartedOnce(LeaderboardsScreenActivity.class);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void displayAchievementsOpensTheScreenAfterAccept() {
		Scoreloop.init(game, "secret");
		acceptTerms();
	}

	@Test
	public void postScoreIsDroppedUntilTheTermsAreAccepted() {
		Scoreloop.init(game, "secret");
		// Posted before acceptance, so it is absent from the listing below.
		Scoreloop.postScore(5, 1);
		acceptTerms();
		Scoreloop.postScore(120, 1);
		Scoreloop.postScore(30.5, 2);
		Activity screen = Robolectric.buildActivity(LeaderboardsScreenActivity.class).setup().get();
		TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// The stub stores scores as doubles, one line each, so 120 prints as "120.0 (mode 1)".
		assertEquals("120.0 (mode 1)\n30.5 (mode 2)\n", text.getText().toString());
	}
}
