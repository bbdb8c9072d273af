/*
 * Tests the run itself by playing and placing enemies and items in front of the hero. It covers
 * scrolling and distance labels, jumps and landings, coin, magnet, gem and sushi pickups, kill
 * powers, deaths and ninja stars. Most tests begin with reachSecondRoof, so every placement is
 * relative to a hero standing on a roof. Enemy tags are ENEMY_TAG ordinals plus 20 and item tags
 * are ITEM_TAG ordinals plus 50, as in Enemy and Item.
 */
package com.BrariTo.EpicFightingRevenge.scene;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static com.BrariTo.EpicFightingRevenge.G.HERO_ACTIONS.*;
import static org.junit.Assert.*;

import com.BrariTo.EpicFightingRevenge.G;
import com.BrariTo.EpicFightingRevenge.G.ENEMY_TAG;
import com.BrariTo.EpicFightingRevenge.G.ITEM_TAG;
import com.BrariTo.EpicFightingRevenge.R;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class RunTest extends GameTestBase {

	GameLayer	game;
	Hero		hero;

	/** Plays, jumps at the start roof's edge and lands on the next roof. */
	void reachSecondRoof() {
		game = play();
		hero = game.m_hero;
		// Waits up to 60 ticks, until he is running and has reached x 430 near the start roof's
		// edge, so the jump clears the gap.
		for (int i = 0; i < 60 && (hero.getHeroStatus() != HERO_RUN.ordinal() || hero.getPosition().x < 430); i++) {
			run(33);
		}
		// The touch is held through the whole jump, until he runs on the next roof, then released.
		touch(ACTION_DOWN);
		runUntilRunning(hero);
		touch(ACTION_UP);
	}

	float roofTop() {
		// The hero stands 15 * SCALE_Y below a roof's top, as onSaveMe places him, so adding it
		// back gives the roof surface. Enemies stand on that surface through their bottom-centre
		// anchor.
		return hero.getPosition().y + 15 * G.SCALE_Y;
	}

	void placeEnemy(ENEMY_TAG kind, float fAhead) {
		game.createEnemyWithPos(CGPoint.ccp(hero.getPosition().x + fAhead, roofTop()), kind.ordinal() + 20);
	}

	void placeItem(ITEM_TAG kind, float fAhead) {
		// The first frame of the kind, e.g. "Magnet%04d" with 1 gives Magnet0001.
		Item item = new Item(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(
				String.format(Item.FRAME_NAMES[kind.ordinal()], 1)));
		item.initWithType(kind.ordinal() + 50);
		game.m_drawLayer.addChild(item, 2);
		// Items float 20 * SCALE_Y above the roof surface.
		item.setPosition(hero.getPosition().x + fAhead, roofTop() + 20 * G.SCALE_Y);
	}

	int countTag(int nTag) {
		int n = 0;
		for (CCNode child : game.m_drawLayer.getChildren()) {
			// Only the draw layer's direct children are counted.
			if (child.getTag() == nTag) n++;
		}
		return n;
	}

	@Test
	public void theRunScrollsCountsMetresAndBuildsOn() {
		prefs().edit().putInt("BestDistance", 4200).commit();
		reachSecondRoof();
		// The instruction sprite is taken off once the run is under way.
		assertNull(game.m_sprInstruction.getParent());
		assertEquals("Best : 4200 M", game.m_lblBest.getString());
		// Up to 60 ticks, until the hero passes x 1600.
		for (int i = 0; i < 60 && hero.getPosition().x < 1600; i++) {
			run(33);
		}
		assertTrue(game.m_fDistance > 70);
		assertEquals((int) game.m_fDistance + " M", game.m_lblDistance.getString());
		assertTrue(game.m_arrBuildings.size() > 3);
	}

	@Test
	public void aJumpAtTheRoofsEdgeLandsOnTheNextRoof() {
		reachSecondRoof();
		// He lands past the next roof's front, and setHeroStatus(HERO_RUN) resets the jump count
		// to 0.
		assertTrue(hero.getPosition().x > 704 + 55 * G.SCALE_X);
		assertEquals(R.raw.land, activity.mEffectId);
		assertEquals(0, hero.m_nJumpCount);

		// A touch, 100 ms later a second touch, gives a double jump. Releasing turns it into a
		// fall, and a touch while falling starts nothing.
		touch(ACTION_DOWN);
		run(100);
		touch(ACTION_DOWN);
		assertEquals(HERO_DOUBLE_JUMP.ordinal(), hero.getHeroStatus());
		touch(ACTION_UP);
		assertEquals(HERO_FALL.ordinal(), hero.getHeroStatus());
		touch(ACTION_DOWN);
		assertEquals(HERO_FALL.ordinal(), hero.getHeroStatus());
		runUntilRunning(hero);
		assertEquals(0, hero.m_nJumpCount);
	}

	@Test
	public void neverJumpingFallsIntoAGapAndEndsTheRun() {
		game = play();
		run(2000);
		assertTrue(game.m_hero.m_bDied);
		assertTrue(G.g_bGameOver);
		assertTrue(game.getChildren().get(game.getChildren().size() - 1).getChildren().get(0) instanceof SaveMeLayer);
		assertFalse(game.m_bPassedBest);
	}

	@Test
	public void coinsAndItemsArePickedUp() {
		reachSecondRoof();
		// Magnet 30 ahead, gem 90, a coin group 400 and sushi 620, so he meets them in that order
		// within 1400 ms.
		placeItem(ITEM_TAG.MAGNET_TAG, 30);
		placeItem(ITEM_TAG.GEM_TAG, 90);
		game.createCoins((int) (hero.getPosition().x + 400), (int) roofTop());
		placeItem(ITEM_TAG.SUSHI_TAG, 620);
		run(1400);
		assertEquals(1, G.g_nGems);
		assertTrue(hero.m_bMagnet);
		// the magnet reaches the high coins too
		assertEquals(10, G.g_nCoins);
		assertEquals(10, prefs().getInt("Coins", 0));
		assertEquals(HERO_POWER_BIG_RUN.ordinal(), hero.getHeroStatus());

		// One tick below MAGNET_TICKS, so the next tick ends the magnet.
		hero.m_nMagnetTick = Hero.MAGNET_TICKS - 1;
		run(100);
		assertFalse(hero.m_bMagnet);
	}

	@Test
	public void threeBirdsKilledStartTheirPowerWhichEnds() {
		reachSecondRoof();
		int nBird = ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20;
		// Each bird is killed by jumping into it. The first two kills show a power icon in
		// m_sprPower[1]; the third hides them and starts the bird power.
		for (int i = 0; i < 3; i++) {
			placeEnemy(ENEMY_TAG.BIRD_ENEMY_TAG, 100);
			touch(ACTION_DOWN);
			run(100);
			touch(ACTION_UP);
			assertEquals(0, countTag(nBird));
			assertEquals(i < 2, game.m_sprPower[1][i].getVisible());
			// He lands between kills so the next jump starts from the roof.
			if (i < 2) runUntilRunning(hero);
		}
		assertFalse(hero.m_bDied);
		assertEquals(nBird, hero.getHeroStatus());
		assertEquals(R.raw.bird_effect, activity.mEffectId);
		// The power's particle system is the newest child of the game layer.
		assertTrue(game.getChildren().get(game.getChildren().size() - 1) instanceof CCParticleSystem);

		// the power auto-jumps the gaps for its time, then ends in a fall
		run((int) (Hero.POWER_TIME * 1000) - 500);
		// Half a second before POWER_TIME runs out, the power is still on.
		assertEquals(nBird, hero.getHeroStatus());
		assertFalse(hero.m_bDied);
		// 700 ms more passes POWER_TIME, so the power ends in a fall.
		run(700);
		assertTrue(hero.getHeroStatus() < HERO_POWER_ACTION_START.ordinal());

		// by now the near background's tiles have wrapped several times
		assertTrue(BackgroundManager1.m_fBG1PosX > 0);
		assertTrue(BackgroundManager1.m_fBG2PosX > 0);
	}

	@Test
	public void aPowerStartedOverAGapAutoJumpsToTheNextRoofAhead() {
		reachSecondRoof();
		// Waits until he leaves the running status by falling off the end of the roof.
		for (int i = 0; i < 60 && hero.getHeroStatus() == HERO_RUN.ordinal(); i++) {
			run(33);
		}
		// fallen off the end of build1_1: the big run starts over the gap before the next roof
		placeItem(ITEM_TAG.SUSHI_TAG, 0);
		run(300);
		assertEquals(HERO_POWER_BIG_RUN.ordinal(), hero.getHeroStatus());
		Obstacle next = null;
		for (Obstacle obs : game.m_arrBuildings) {
			// The first tall building past x 704 is the roof ahead of the gap.
			if (next == null && obs.m_bLowestBuilding && OverlayTest.left(obs) > 704) next = obs;
		}
		// A power started over a gap aims its auto-jump 60 units into the next roof and 15 units
		// below its top.
		assertEquals(OverlayTest.left(next) + 60 * G.SCALE_X, hero.m_pAutoJumpToPos.x, 0);
		assertEquals(next.getPosition().y + next.getContentSize().height / 2 - 15 * G.SCALE_Y, hero.m_pAutoJumpToPos.y, 0);
	}

	@Test
	public void runningIntoAnEnemyOrJumpingIntoFireKills() {
		reachSecondRoof();
		// Without a power or shield, a squirrel 100 units ahead kills the running hero.
		placeEnemy(ENEMY_TAG.SQUIRREL_ENEMY_TAG, 100);
		run(100);
		assertTrue(hero.m_bDied);
		assertEquals(R.raw.hero_die, activity.mEffectId);

		// A new run; the fire is placed further ahead, where the jump carries him into it.
		reachSecondRoof();
		placeEnemy(ENEMY_TAG.FIRE_TAG, 100 + 100 * G.SCALE_X);
		touch(ACTION_DOWN);
		run(100);
		assertTrue(hero.m_bDied);
	}

	@Test
	public void aNinjaThrowsSpinningStars() {
		reachSecondRoof();
		// 600 ahead keeps the ninja on screen. m_fThrowWait starts at 0, so the first tick throws
		// a star.
		placeEnemy(ENEMY_TAG.NINJA_ENEMY_TAG, 600);
		run(100);
		Enemy star = null;
		for (CCNode child : game.m_drawLayer.getChildren()) {
			if (child.getTag() == ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20) star = (Enemy) child;
		}
		float fX = star.getPosition().x;
		run(100);
		// The star moves STAR_SPEED to the left each tick and turns 30 degrees every 0.1 s.
		assertTrue(star.getPosition().x < fX);
		assertTrue(star.getRotation() > 0);
	}

	@Test
	public void passingTheBestShowsBestScoreOnce() {
		// A best of 5 metres is passed within the first 700 ms of play.
		prefs().edit().putInt("BestDistance", 5).commit();
		game = play();
		run(700);
		assertTrue(game.m_bPassedBest);
		assertEquals(1, countBestLabels());
		run(1200);
		// After another 1.2 s the BEST SCORE! label is gone.
		assertEquals(0, countBestLabels());
	}

	int countBestLabels() {
		int n = 0;
		// Counts only direct children of the game layer.
		for (CCNode child : game.getChildren()) {
			if (child instanceof CCLabel && ((CCLabel) child).getString().equals("BEST SCORE!")) n++;
		}
		return n;
	}
}
