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
		return game.getChildren().get(game.getChildren().size() - 1).getChildren().get(0);
	}

	@Test
	public void pauseFreezesTheRunUntilResumeAndMenuLeavesIt() {
		GameLayer game = play();
		run(300);
		tap(0);
		assertTrue(overlay(game) instanceof PauseLayer);
		float fDistance = game.m_fDistance;
		touch(ACTION_DOWN);
		run(500);
		assertEquals(fDistance, game.m_fDistance, 0);
		assertEquals(HERO_FALL.ordinal(), game.m_hero.getHeroStatus());

		tap(0);
		run(300);
		assertTrue(game.m_fDistance > fDistance);

		tap(0);
		tap(1);
		assertTrue(CCDirector.sharedDirector().getRunningScene().getChildren().get(0) instanceof MainViewLayer);
	}

	@Test
	public void saveMeSpendsAGemToRunOnAndWithoutOneOnlyClicks() {
		prefs().edit().putInt("Gems", 1).commit();
		GameLayer game = play();
		run(2000);
		tap(0);
		Hero hero = game.m_hero;
		assertEquals(0, G.g_nGems);
		assertEquals(0, prefs().getInt("Gems", -1));
		assertFalse(hero.m_bDied);
		assertTrue(hero.m_bShield);
		assertEquals(HERO_RUN.ordinal(), hero.getHeroStatus());
		// the spot an auto-jump aims at on the next lowest building, build1_1
		assertEquals(704 + 60 * G.SCALE_X, hero.getPosition().x, 1);
		float fDistance = game.m_fDistance;
		run(300);
		assertTrue(game.m_fDistance > fDistance);
		run(2000);
		assertFalse(hero.m_bShield);
		assertFalse(hero.m_bDied);

		run(6000);
		assertTrue(G.g_bGameOver);
		tap(0);
		assertTrue(G.g_bGameOver);
		assertTrue(overlay(game) instanceof SaveMeLayer);
	}

	@Test
	public void skipShowsTheResultSavesTheBestAndRetryRunsAgain() {
		GameLayer game = play();
		run(2000);
		tap(1);
		CCNode result = overlay(game);
		assertTrue(result instanceof GameResultLayer);
		int nDistance = (int) game.m_fDistance;
		assertEquals("Distance : " + nDistance + " M", ((CCLabel) result.getChildren().get(1)).getString());
		assertEquals(nDistance, prefs().getInt("BestDistance", 0));
		assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

		tap(0);
		assertNotSame(game, GameLayer.sharedInstance());
		assertTrue(CCDirector.sharedDirector().getRunningScene().getChildren().get(0) instanceof GameLayer);

		G.g_nBestDistance = 0;
		Robolectric.buildActivity(TitleActivity.class).setup();
		assertEquals(nDistance, G.g_nBestDistance);
	}
}
