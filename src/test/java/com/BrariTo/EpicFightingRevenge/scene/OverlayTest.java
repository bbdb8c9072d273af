/*
 * Tests the pause, save-me and result overlays by playing real runs and tapping their buttons.
 * Several tests rely on a run that never jumps: after two seconds the hero has fallen into the
 * first gap and the save-me overlay is up, with Save Me at index 0 and Skip at index 1. The
 * expected positions follow the 60 and 15 unit margins in SaveMeLayer.onSaveMe, so a change there
 * must be matched here.
 */
package com.BrariTo.EpicFightingRevenge.scene;

import static android.view.MotionEvent.ACTION_DOWN;
import static com.BrariTo.EpicFightingRevenge.G.HERO_ACTIONS.*;
import static org.junit.Assert.*;

import com.BrariTo.EpicFightingRevenge.G;
import com.BrariTo.EpicFightingRevenge.TitleActivity;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class OverlayTest extends GameTestBase {

	/** The layer of the newest overlay on the run. */
	static CCNode overlay(GameLayer game) {
		// An overlay is a scene node added as the game layer's last child, and the layer is that
		// node's first child.
		return game.getChildren().get(game.getChildren().size() - 1).getChildren().get(0);
	}

	@Test
	public void pauseFreezesTheRunUntilResumeAndMenuLeavesIt() {
		GameLayer game = play();
		run(300);
		// With no overlay up, index 0 is the running scene's first button, which opens the pause
		// overlay.
		tap(0);
		assertTrue(overlay(game) instanceof PauseLayer);
		float fDistance = game.m_fDistance;
		// A touch while paused must not start a jump; the hero stays in the fall he was in.
		touch(ACTION_DOWN);
		run(500);
		assertEquals(fDistance, game.m_fDistance, 0);
		assertEquals(HERO_FALL.ordinal(), game.m_hero.getHeroStatus());

		// Index 0 on the pause overlay is Resume, after which distance grows again.
		tap(0);
		run(300);
		assertTrue(game.m_fDistance > fDistance);

		// Pause again, then index 1, Menu, leaves the run for the title menu.
		tap(0);
		tap(1);
		assertTrue(CCDirector.sharedDirector().getRunningScene().getChildren().get(0) instanceof MainViewLayer);
	}

	@Test
	public void saveMeSpendsAGemToRunOnAndWithoutOneOnlyClicks() {
		// The gems are stored before launch so the game starts with two; the first save leaves
		// one, both in memory and in preferences.
		prefs().edit().putInt("Gems", 2).commit();
		GameLayer game = play();
		run(2000);
		tap(0);
		Hero hero = game.m_hero;
		assertEquals(1, G.g_nGems);
		assertEquals(1, prefs().getInt("Gems", -1));
		assertFalse(hero.m_bDied);
		assertTrue(hero.m_bShield);
		assertEquals(HERO_RUN.ordinal(), hero.getHeroStatus());
		// the spot an auto-jump aims at on the next lowest building, build1_1
		assertEquals(704 + 60 * G.SCALE_X, hero.getPosition().x, 1);
		float fDistance = game.m_fDistance;
		run(300);
		assertTrue(game.m_fDistance > fDistance);
		// Another 2000 ms brings the shield time to 2.3 s, past SHIELD_TIME, so the shield is
		// gone.
		run(2000);
		assertFalse(hero.m_bShield);
		assertFalse(hero.m_bDied);

		// fallen under the front of the next roof, past its spot: put on that roof where he is
		run(6000);
		// Six more seconds without jumping end in another fall.
		assertTrue(G.g_bGameOver);
		Obstacle next = lastRoof(game);
		// A point 100 units inside the roof's left edge, where onSaveMe keeps his x and only lifts
		// him onto the roof.
		float fX = left(next) + 100 * G.SCALE_X;
		hero.setPosition(fX, hero.getPosition().y);
		tap(0);
		assertEquals(fX, hero.getPosition().x, 0);
		assertEquals(next.getPosition().y + next.getContentSize().height / 2 - 15 * G.SCALE_Y, hero.getPosition().y, 1);
		run(300);
		assertFalse(G.g_bGameOver);

		// Up to 20 seconds, until the run ends again.
		for (int i = 0; i < 40 && !G.g_bGameOver; i++) {
			run(500);
		}
		// With no gems left, Save Me only plays the click: the game stays over and the save-me
		// overlay stays up.
		tap(0);
		assertTrue(G.g_bGameOver);
		assertTrue(overlay(game) instanceof SaveMeLayer);

		// past the end of the last roof: back at its spot
		G.g_nGems = 1;
		next = lastRoof(game);
		// One full width from the left edge is past the roof's end, so onSaveMe sends him back to
		// the spot 60 units in.
		hero.setPosition(left(next) + next.getContentSize().width, hero.getPosition().y);
		tap(0);
		assertEquals(left(next) + 60 * G.SCALE_X, hero.getPosition().x, 1);
		assertFalse(G.g_bGameOver);
	}

	@Test
	public void aSaveThatMovesTheHeroForwardKeepsTheNextTallBuildingAtItsSpacing() {
		prefs().edit().putInt("Gems", 2).commit();
		GameLayer game = play();
		run(2000);
		tap(0);
		// never jumping, he falls after build1_1 and is put forward on the tall building spawned next
		for (int i = 0; i < 200 && !G.g_bGameOver; i++) {
			run(33);
		}
		// The newest tall building before the save; the save moves the hero more than 100 units
		// forward from where he fell.
		Obstacle prev = lastRoof(game);
		float fX = game.m_hero.getPosition().x;
		tap(0);
		assertTrue(game.m_hero.getPosition().x > fX + 100);
		Obstacle next = prev;
		// Waits up to 100 ticks for a new tall building to spawn.
		for (int i = 0; i < 100 && next == prev; i++) {
			run(33);
			next = lastRoof(game);
		}
		// The new tall building is still 580 * SCALE_X past the previous one, within one tick of
		// hero speed, because onSaveMe shifts both spawn counters by the hero's move.
		assertEquals(580 * G.SCALE_X, left(next) - left(prev), game.m_fHeroSpeed);
	}

	/**
	 * The last flagged building in list order, or null if none is flagged.
	 */
	static Obstacle lastRoof(GameLayer game) {
		Obstacle last = null;
		for (Obstacle obs : game.m_arrBuildings) {
			if (obs.m_bLowestBuilding) last = obs;
		}
		return last;
	}

	static float left(Obstacle obs) {
		// Uses the unscaled width, like the expected values in these tests.
		return obs.getPosition().x - obs.getContentSize().width / 2;
	}

	@Test
	public void skipShowsTheResultSavesTheBestAndRetryRunsAgain() {
		GameLayer game = play();
		run(2000);
		// Index 1 on the save-me overlay is Skip, which ends the game and shows the result.
		tap(1);
		CCNode result = overlay(game);
		assertTrue(result instanceof GameResultLayer);
		int nDistance = (int) game.m_fDistance;
		assertEquals("Distance : " + nDistance + " M", ((CCLabel) result.getChildren().get(1)).getString());
		assertEquals(nDistance, prefs().getInt("BestDistance", 0));
		// The fullscreen ad call is detected through log lines under the tag InterstitialAd.
		assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

		tap(0);
		assertNotSame(game, GameLayer.sharedInstance());
		assertTrue(CCDirector.sharedDirector().getRunningScene().getChildren().get(0) instanceof GameLayer);

		// With the best cleared in memory, a fresh TitleActivity must load it back from
		// preferences.
		G.g_nBestDistance = 0;
		Robolectric.buildActivity(TitleActivity.class).setup();
		assertEquals(nDistance, G.g_nBestDistance);
	}
}
