/*
 * Shared Robolectric harness that plays the game as a user would. launch clicks MainActivity's
 * button and builds TitleActivity from the intent it started. play then taps the title's first
 * button and touches once to begin the run. Time passes by idling the main looper, and touches and
 * taps go to the GL view as MotionEvents, with y flipped from cocos2d's bottom-up coordinates.
 */
package com.BrariTo.EpicFightingRevenge.scene;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.BrariTo.EpicFightingRevenge.G;
import com.BrariTo.EpicFightingRevenge.MainActivity;
import com.BrariTo.EpicFightingRevenge.TitleActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Starts the app as a user does and plays it through touches on the GL view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp")
public abstract class GameTestBase {
	TitleActivity	activity;

	@Before
	public void clearGlobals() {
		// These globals are static, so they would carry one test's coins, gems and best distance
		// into the next.
		G.g_nCoins = 0;
		G.g_nGems = 0;
		G.g_nBestDistance = 0;
		SoundEngine.sharedEngine().realesAllSounds();
	}

	static View content(android.app.Activity a) {
		// The first child of the content view's first child: for MainActivity this is the Play
		// button, and for TitleActivity it is the view that takes the game's touches.
		return ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	/** MainActivity's Play button, then the TitleActivity it starts. */
	TitleActivity launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		content(main).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// TitleActivity is built from the intent MainActivity started, so it opens the way the
		// button click opens it.
		activity = Robolectric.buildActivity(TitleActivity.class, intent).setup().get();
		return activity;
	}

	/** The title's Play, then the first touch that starts the run. */
	GameLayer play() {
		launch();
		tap(0);
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
		return GameLayer.sharedInstance();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void run(int millis) {
		// idleFor moves the main looper's clock forward and runs whatever it has scheduled, so
		// run(33) is about one tick of the 1/30 s schedules.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs frames until the hero is on a roof again, at most two seconds. */
	static void runUntilRunning(Hero hero) {
		// 60 steps of 33 ms cap the wait at about two seconds.
		for (int i = 0; i < 60 && hero.getHeroStatus() != G.HERO_ACTIONS.HERO_RUN.ordinal(); i++) {
			run(33);
		}
	}

	void touch(int action) {
		// The centre of the scaled screen.
		touchAt(action, G.DEFAULT_WIDTH * G.SCALE_WIDTH / 2, G.DEFAULT_HEIGHT * G.SCALE_HEIGHT / 2);
	}

	void touchAt(int action, float x, float y) {
		float height = CCDirector.sharedDirector().winSize().height;
		// Android's y grows downward and cocos2d's grows upward, so y is flipped against the
		// window height: a cocos2d y of 100 in a 640-high window is sent as 540.
		content(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, height - y, 0));
	}

	static void collect(CCNode node, List<CCMenuItem> items) {
		if (node instanceof CCMenuItem) items.add((CCMenuItem) node);
		for (CCNode child : node.getChildren()) collect(child, items);
	}

	/** Taps the index-th button of the newest overlay, or else of the running scene. */
	void tap(int index) {
		CCNode root = CCDirector.sharedDirector().getRunningScene();
		for (CCNode child : root.getChildren().get(0).getChildren()) {
			// Overlays are CCScene children of the running layer. The last one found wins, so the
			// newest overlay's buttons are tapped.
			if (child instanceof CCScene) root = child;
		}
		List<CCMenuItem> items = new ArrayList<CCMenuItem>();
		collect(root, items);
		CCMenuItem item = items.get(index);
		// The item's centre is converted to world space, then pressed and released there.
		CGPoint center = item.convertToWorldSpace(item.getContentSize().width / 2, item.getContentSize().height / 2);
		touchAt(MotionEvent.ACTION_DOWN, center.x, center.y);
		touchAt(MotionEvent.ACTION_UP, center.x, center.y);
	}
}
