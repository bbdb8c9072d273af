/*
 * Runs one endless-runner session on a cocos2d layer: the hero runs across scrolling buildings,
 * jumps on touch, collects coins and items and jumps on enemies. The constructor builds the scene
 * and schedules onTime at 30 ticks per second, and each tick scrolls m_drawLayer to keep the hero
 * at a fixed screen x. Each tick then spawns buildings with their coins, items or enemies and runs
 * the roof, enemy, coin and item checks. The checks share state through node tags: enemies are
 * ENEMY_TAG ordinal + 20, items ITEM_TAG ordinal + 50, coins 1000, and taken or killed nodes
 * DELETED_TAG ordinal + 98. The static flags g_bGameStarted, g_bGameOver and g_bGamePaused gate
 * the tick, and pause, save-me and result overlays are added as child scenes on top.
 */
package com.BrariTo.EpicFightingRevenge.scene;

import static com.BrariTo.EpicFightingRevenge.G.EFFECT_ID.*;
import static com.BrariTo.EpicFightingRevenge.G.HERO_ACTIONS.*;

import android.app.Activity;
import android.view.MotionEvent;

import com.BrariTo.EpicFightingRevenge.BaseActivity;
import com.BrariTo.EpicFightingRevenge.BaseLayer;
import com.BrariTo.EpicFightingRevenge.G;
import com.BrariTo.EpicFightingRevenge.G.ENEMY_TAG;
import com.BrariTo.EpicFightingRevenge.G.ITEM_TAG;
import com.BrariTo.EpicFightingRevenge.G.TAG;
import com.BrariTo.EpicFightingRevenge.TitleActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import org.cocos2d.types.ccColor4F;

public class GameLayer extends BaseLayer {

	/**
	 * Set by scene() to the newest instance and returned by sharedInstance(); each later scene()
	 * call replaces it.
	 */
	static GameLayer				layer;
	/**
	 * Static, and cast in the constructor, so the activity passed in must be a TitleActivity or
	 * construction throws ClassCastException.
	 */
	static TitleActivity			m_activity;

	BackgroundManager				m_bg1;
	BackgroundManager1 m_bg2;
	BackgroundManager2 m_bg3;

	int								m_nRepeatCount;
	ArrayList<CCSpriteFrame>		animBirdsFrames;
	ArrayList<CCSpriteFrame>		animSquirrelFrames;
	Hero							m_hero;

	CCLabel							m_lblDistance;
	CCLabel							m_lblBest;

	/**
	 * Scaled pixels added by createBuilding since the last big and the last small building; each
	 * is reset to 0 when its threshold is passed.
	 */
	float							m_fBigBuildDistance;
	float							m_fSmallBuildDistance;

	/**
	 * Buildings in spawn order, so a higher index lies further right; checkRoofAndHero relies on
	 * that order when it searches ahead for the next lowest building, and removes entries once
	 * they scroll far off screen.
	 */
	ArrayList<Obstacle>				m_arrBuildings;

	/**
	 * Kill streak: m_nPowerCount counts consecutive kills of enemy tag m_nPowerIndex, which is -1
	 * before the first kill; three kills of one kind trigger a power action.
	 */
	int								m_nPowerCount;
	int								m_nPowerIndex;
	/**
	 * Rows hold the ninja star, bird and squirrel icons; columns are the three streak slots at x
	 * 40, 90 and 140 times SCALE_X. All of them stay hidden until a streak shows them.
	 */
	CCSprite						m_sprPower[][] = new CCSprite[3][3];

	/**
	 * Added to both spawn accumulators on every tick, so spawning follows the tick count rather
	 * than how far the draw layer actually scrolled.
	 */
	float							m_fHeroSpeed;
	boolean							m_bPassedBest;
	/**
	 * Meters shown in the label; it grows by one twentieth of each tick's scroll.
	 */
	float							m_fDistance;

	/**
	 * Holds the hero, buildings, coins, items, enemies and coin particles. onTime shifts it
	 * horizontally so the hero stays at HERO_FIXED_X on screen, so every position inside it is a
	 * world coordinate, not a screen one.
	 */
	CCLayer							m_drawLayer;

	public GameLayer(Activity activity) {
		super(activity);
		m_activity = (TitleActivity) activity;

		this.isTouchEnabled_ = true;

		m_nRepeatCount = 0;
		animBirdsFrames = new ArrayList<CCSpriteFrame>();
		animSquirrelFrames = new ArrayList<CCSpriteFrame>();
		m_fBigBuildDistance = 0;
		m_fSmallBuildDistance = 0;
		m_nPowerCount = 0;
		m_nPowerIndex = -1;

		m_fHeroSpeed = 16;
		m_bPassedBest = false;
		m_fDistance = 0;
		m_hero = null;

		// With these flags cleared, onTime stays idle until the first touch sets g_bGameStarted.
		G.g_bGameStarted = false;
		G.g_bGameOver = false;
		G.g_bGamePaused = false;

		// drawScene, called next, schedules onTime, so onTime is the only selector this layer has
		// scheduled when the scene starts.
		unscheduleAllSelectors();

		drawScene();
	}

	/**
	 * Wraps a fresh layer in a new scene and stores that layer as the shared instance.
	 */
	public static CCScene scene(BaseActivity activity) {
		CCScene scene = CCScene.node();
		layer = new GameLayer(activity);
		scene.addChild(layer);
		return scene;
	}

	public static GameLayer sharedInstance() {
		return layer;
	}

	CCSprite	m_sprInstruction;

	/**
	 * Order matters here: the sprite sheets are loaded before the power icons and
	 * createFirstBuilds look up frames by name, and onTime is scheduled last, once every node it
	 * touches exists.
	 */
	public void drawScene() {

		// Background
		m_bg1 = new BackgroundManager();
		m_bg1.initWithIndex(1);
		// Z orders -3 and -2 keep the backgrounds behind m_drawLayer at -1. That layer is in turn
		// behind the HUD at 0 and the instruction sprite at 10.
		addChild(m_bg1, -2);
		m_bg2 = new BackgroundManager1();
		m_bg2.initWithIndex(2);
		addChild(m_bg2, -2);
		m_bg3 = new BackgroundManager2();
		m_bg3.initWithIndex(3);
		addChild(m_bg3, -3);

		m_drawLayer = CCLayer.node();
		addChild(m_drawLayer, -1);
		// The starting y of -140*SCALE_Y is below the range onTime allows, so the first running
		// tick clamps it to -100*SCALE_Y.
		m_drawLayer.setPosition(CGPoint.ccp(m_drawLayer.getPosition().x + 1, -140 * G.SCALE_Y));

		// Add Hero into GameLayer
		m_hero = new Hero(activity);
		m_drawLayer.addChild(m_hero, 2);
		// With a bottom-center anchor, the hero's position is his feet. That point is what
		// checkRoofAndHero tests against roofs, and it is the bottom edge of the hero box in the
		// collision checks.
		m_hero.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		m_hero.setScaleY(0.4f);
		m_hero.setScaleX(m_hero.getScaleY());
		m_hero.setPosition(CGPoint.ccp(G.HERO_FIXED_X, 360 * G.SCALE_Y));

		// Create Buildings
		m_arrBuildings = new ArrayList<Obstacle>();

		// Create Pause Button
		CCMenuItem pauseMenuItem = CCMenuItemImage.item("btn_pause.png", "btn_pause.png", this, "onPause");
		CCMenu pauseBtn = CCMenu.menu(pauseMenuItem);
		pauseBtn.setPosition(CGPoint.ccp(50 * G.SCALE_X, G.DEFAULT_HEIGHT - 50 * G.SCALE_X));
		addChild(pauseBtn);

		// Distance Value
		m_lblDistance = CCLabel.makeLabel("aa", "SanitariumBB.ttf", 16 * G.SCALE_X);
		// The placeholder text is replaced by the distance string on the first running tick.
		m_lblDistance.setContentSize(120 * G.SCALE_X, 20 * G.SCALE_Y);
		m_lblDistance.setColor(ccColor3B.ccc3(255, 204, 0));
		m_lblDistance.setPosition(CGPoint.ccp(380 * G.SCALE_X, G.DEFAULT_HEIGHT - 50 * G.SCALE_Y));
		addChild(m_lblDistance);

		// Best Value
		m_lblBest = CCLabel.makeLabel(String.format("Best : %d M", G.g_nBestDistance), "SanitariumBB.ttf", 16
				* G.SCALE_X);
		m_lblBest.setPosition(CGPoint.ccp(380 * G.SCALE_X, G.DEFAULT_HEIGHT - 25 * G.SCALE_Y));
		m_lblBest.setColor(ccColor3B.ccRED);
		addChild(m_lblBest);

		// Instruction
		G.g_bGameStarted = false;
		m_sprInstruction = CCSprite.sprite("instruction.png");
		m_sprInstruction.setPosition(G.DEFAULT_WIDTH / 2, G.DEFAULT_HEIGHT / 2);
		addChild(m_sprInstruction, 10);

		// These must load before the frame-name lookups below for the power icons, the animations
		// and createFirstBuilds.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("animations.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("panda_action.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("buildings.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("fire_animation.plist");

		// Create power ups
		for (int i = 0; i < 3; i++) {
			m_sprPower[0][i] = CCSprite.sprite("ninja_weapon.png");
			addChild(m_sprPower[0][i]);
			m_sprPower[0][i].setVisible(false);
			m_sprPower[0][i].setScaleX(0.8f);
			m_sprPower[0][i].setScaleY(0.8f);

			m_sprPower[1][i] = CCSprite.sprite("birdie_0001", true);
			addChild(m_sprPower[1][i]);
			m_sprPower[1][i].setVisible(false);

			m_sprPower[2][i] = CCSprite.sprite("Squirrel01_0001", true);
			addChild(m_sprPower[2][i]);
			m_sprPower[2][i].setVisible(false);

			// j starts at 1, so only the bird and squirrel rows get 0.6 scale; the ninja star row
			// keeps 0.8.
			for (int j = 1; j < 3; j++) {
				m_sprPower[j][i].setScaleX(0.6f);
				m_sprPower[j][i].setScaleY(0.6f);
			}
			// Ninja Weapons
			CCRotateBy action = CCRotateBy.action(0.1f, 30);
			m_sprPower[0][i].runAction(CCRepeatForever.action(action));
			m_sprPower[0][i].setPosition(CGPoint.ccp(40 * G.SCALE_X + i * 50 * G.SCALE_X, 30 * G.SCALE_Y));

			// Bird Sprites
			CCSpriteFrame frame = null;
			for (int j = 0; j < 4; j++) {
				frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("birdie_%04d", j + 1));
				animBirdsFrames.add(frame);
			}
			CCAnimation bird_action = CCAnimation.animation("bird", 0.15f, animBirdsFrames);
			CCAnimate animate = CCAnimate.action(bird_action);
			m_sprPower[1][i].runAction(CCRepeatForever.action(animate));
			m_sprPower[1][i].setPosition(CGPoint.ccp(40 * G.SCALE_X + i * 50 * G.SCALE_X, 30 * G.SCALE_Y));

			// Squirrel Sprites
			for (int j = 0; j < 4; j++) {
				frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(
						String.format("Squirrel01_%04d", j + 1));
				animSquirrelFrames.add(frame);
			}
			CCAnimation squ_action = CCAnimation.animation("squirrel", 0.15f, animSquirrelFrames);
			CCAnimate animate1 = CCAnimate.action(squ_action);
			m_sprPower[2][i].runAction(CCRepeatForever.action(animate1));
			m_sprPower[2][i].setPosition(CGPoint.ccp(40 * G.SCALE_X + i * 50 * G.SCALE_X, 30 * G.SCALE_Y));
		}

		createFirstBuilds();

		schedule("onTime", 1.0f / 30.f);
	}

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
		if (m_nPowerCount > 0) {
			for (int i = 0; i < 3; i++) {
				CCSprite spr = CCSprite.sprite("power_bg.png");
				spr.setPosition(CGPoint.ccp(40 * G.SCALE_X + i * 50 * G.SCALE_X, 30 * G.SCALE_Y));
				spr.visit(gl);
			}
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		if (!G.g_bGameStarted) {
			removeChild(m_sprInstruction, true);
			G.g_bGameStarted = true;
			return true;
		} else {
			if (m_hero.m_bDied || m_hero.getHeroStatus() >= HERO_POWER_ACTION_START.ordinal()) {
				return false;
			}
			activity.playSystemEffect(E_JUMP);
			if (m_hero.m_nJumpCount == 0) {
				m_hero.setHeroStatus(HERO_JUMP.ordinal());
			}

			if (m_hero.m_nJumpCount == 1) {
				m_hero.setHeroStatus(HERO_DOUBLE_JUMP.ordinal());
			}
			m_hero.m_nJumpCount++;
		}
		return super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (m_hero.m_bDied || m_hero.getHeroStatus() >= HERO_POWER_ACTION_START.ordinal()) {
			return false;
		}

		if (m_hero.getHeroStatus() == HERO_JUMP.ordinal() || (m_hero.getHeroStatus() == HERO_DOUBLE_JUMP.ordinal())) {
			m_hero.setHeroStatus(HERO_FALL.ordinal());
		}

		return super.ccTouchesEnded(event);
	}

	/**
	 * Places the three opening buildings: the start building with its left edge at x 0, then a big
	 * building 320*SCALE_X and a small one 700*SCALE_X further right. The first two are marked
	 * lowest, which makes them valid power-action auto-jump targets.
	 */
	public void createFirstBuilds() {
		CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("build_start");
		Obstacle obs = new Obstacle(frame);
		m_drawLayer.addChild(obs);
		// Offsetting by half the scaled size puts the bottom at y 0 of m_drawLayer, the same
		// baseline createBuilding uses.
		obs.setPosition(CGPoint.ccp(obs.getContentSize().width * obs.getScaleX() / 2, obs.getContentSize().height
				* obs.getScaleY() / 2));
		m_arrBuildings.add(obs);
		obs.m_bLowestBuilding = true;

		frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("build1_1");
		Obstacle obs1 = new Obstacle(frame);
		m_drawLayer.addChild(obs1, 1);
		obs1.setPosition(CGPoint.ccp(obs1.getContentSize().width * obs.getScaleX() / 2 + 320 * G.SCALE_X, obs1
				.getContentSize().height
				* obs.getScaleY() / 2));
		m_arrBuildings.add(obs1);
		obs1.m_bLowestBuilding = true;

		frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("build2_1");
		Obstacle obs2 = new Obstacle(frame);
		m_drawLayer.addChild(obs2);
		obs2.setPosition(CGPoint.ccp(obs2.getContentSize().width * obs.getScaleX() / 2 + 700 * G.SCALE_X, obs2
				.getContentSize().height
				* obs.getScaleY() / 2));
		m_arrBuildings.add(obs2);
	}

	/**
	 * Called once per tick. With SCALE_X 1, adding 16 per tick passes 580 on the 37th tick (576
	 * after 36), so a big building appears about every 1.2 s at 30 ticks per second. A small
	 * building needs more than 950 plus 0 to 49, which takes 60 to 63 ticks.
	 */
	public void createBuilding() {
		m_fBigBuildDistance += m_fHeroSpeed;
		m_fSmallBuildDistance += m_fHeroSpeed;

		Random rnd = new Random();
		CCSpriteFrame frame = null;
		Obstacle obs;
		int nObsX;
		int nObsY;
		float fObsHeight;
		if (m_fBigBuildDistance > 580 * G.SCALE_X) {
			m_fBigBuildDistance = 0;
			frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(
					String.format("build1_%d", rnd.nextInt(20) % 4 + 1));
			obs = new Obstacle(frame);
			m_drawLayer.addChild(obs, 1);
			// Subtracting the layer's x converts the screen's right edge into m_drawLayer
			// coordinates, so the new building starts just off screen. For example, with width
			// 800, layer x -2000 and a half width of 150, the x is 800 + 150 + 2000 = 2950.
			nObsX = (int) (G.DEFAULT_WIDTH + obs.getContentSize().width * obs.getScaleX() / 2 - m_drawLayer
					.getPosition().x);
			// A new node starts at y 0, so this puts the building's bottom on the baseline and its
			// roof at nObsY + fObsHeight/2.
			nObsY = (int) (obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2);
			obs.setPosition(CGPoint.ccp(nObsX, nObsY));
			obs.m_bLowestBuilding = true;
			m_arrBuildings.add(obs);

			fObsHeight = obs.getContentSize().height * obs.getScaleY();

			// nRand takes the values 0 to 19 evenly, so coins are chosen with probability
			// (2*level+4)/20: 20% at level 0, 40% at level 2, and always from level 8 up.
			// Otherwise an enemy stands on the roof 100*SCALE_X in from the right edge.
			int nRand = rnd.nextInt(200) % 20;
			if (nRand < G.g_nUpgradeLevel[1] * 2 + 4) {
				// create coins
				createCoins(nObsX, (int) (nObsY + fObsHeight / 2));
			} else {
				// create enemy
				createEnemy((int) (obs.getContentSizeRef().width * obs.getScaleX() / 2 - 100 * G.SCALE_X) + nObsX,
						(int) (nObsY + fObsHeight / 2));
			}
		}
		// The random extra of 0 to 49*SCALE_X is drawn anew each tick, which varies the gaps
		// between small buildings.
		if (m_fSmallBuildDistance > 950 * G.SCALE_X + rnd.nextInt(200) % (int) (50 * G.SCALE_X)) {
			m_fSmallBuildDistance = 0;
			frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("build2_1");
			obs = new Obstacle(frame);
			m_drawLayer.addChild(obs);
			nObsX = (int) (G.DEFAULT_WIDTH + obs.getContentSize().width * obs.getScaleX() / 2 - m_drawLayer
					.getPosition().x);
			nObsY = (int) (obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2);
			obs.setPosition(CGPoint.ccp(nObsX, nObsY));
			m_arrBuildings.add(obs);

			fObsHeight = obs.getContentSize().height * obs.getScaleY();

			// create items ( Gem, Sushi, Magnet... )
			if (m_fDistance > 200) {
				// Items start only after 200 m, 20*SCALE_Y above the small building's roof.
				createItems(nObsX, (int) (nObsY + fObsHeight / 2 + 20 * G.SCALE_Y));
			}
		}

	}

	/**
	 * nRnd is 0 to 15, and later tests overwrite earlier ones: magnet when nRnd < level3+2, gem
	 * for 7 or 8, sushi for 10 up to level2+10 once past 1500 m. With both levels at 0, 0–1 give a
	 * magnet, 7–8 a gem, 10 a sushi late in the run, and any other value gives no item. Types are
	 * ITEM_TAG ordinal + 50, the range checkHeroAndItems scans.
	 */
	public void createItems(int nX, int nY) {

		int nType = -1;
		Random rnd = new Random();

		int nRnd = rnd.nextInt(200) % 16;
		if (nRnd < G.g_nUpgradeLevel[3] + 2) {
			nType = ITEM_TAG.MAGNET_TAG.ordinal() + 50;
		}
		if (nRnd >= 7 && nRnd < 9) {
			nType = ITEM_TAG.GEM_TAG.ordinal() + 50;
		}

		if (nRnd >= 10 && nRnd < G.g_nUpgradeLevel[2] + 11 && m_fDistance > 1500) {
			nType = ITEM_TAG.SUSHI_TAG.ordinal() + 50;
		}

		if (nType != -1) {
			String strTextureName = "";
			if (nType == ITEM_TAG.GEM_TAG.ordinal() + 50) {
				strTextureName = "bijou0001";
			} else if (nType == ITEM_TAG.MAGNET_TAG.ordinal() + 50) {
				strTextureName = "Magnet0001";
			} else if (nType == ITEM_TAG.SUSHI_TAG.ordinal() + 50) {
				strTextureName = "Sushi0001";
			}

			if (nType != -1) {
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(strTextureName);
				Item item = new Item(frame);
				item.initWithType(nType);
				m_drawLayer.addChild(item, 2);
				item.setPosition(CGPoint.ccp(nX, nY));
			}
		}
	}

	/**
	 * An even draw makes a row of ten coins 30*SCALE_X apart, from 140 left of nX to 130 right,
	 * each lifted 0 or 50*SCALE_Y at random. An odd draw uses i/2 for five columns from 70 left to
	 * 50 right and i%2 to stack two coins in each. Both start half a coin above nY, on the roof.
	 */
	public void createCoins(int nX, int nY) {
		// create animation
		Random rnd = new Random();
		int nRnd = rnd.nextInt(200);
		CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("Money0001");
		Coin coin;
		if (nRnd % 2 == 0) {
			for (int i = 0; i < 10; i++) {
				coin = new Coin(frame);
				m_drawLayer.addChild(coin, 1);
				coin.setPosition(CGPoint.ccp(nX - 140 * G.SCALE_X + i * 30 * G.SCALE_X, nY + coin.getContentSize().height
						* coin.getScaleY() / 2 + rnd.nextInt(200) % 2 * 50 * G.SCALE_Y));
			}
		} else {
			for (int i = 0; i < 10; i++) {
				coin = new Coin(frame);
				m_drawLayer.addChild(coin, 1);
				coin.setPosition(CGPoint.ccp(nX - 70 * G.SCALE_X + i / 2 * 30 * G.SCALE_X, nY + coin.getContentSize().height
						* coin.getScaleY() / 2 + i % 2 * 50 * G.SCALE_Y));
			}
		}
	}

	/**
	 * Below 3000 m, one enemy is drawn from the first nEnemyCount tags starting at NINJA in
	 * ENEMY_TAG order. The pool grows by one every 200*SCALE_X meters, up to every tag before
	 * ENEMY_COUNT; with SCALE_X 1 at 450 m, 450/200+1 = 3 kinds. From 3000 m, a ninja or squirrel
	 * and a bird or bee 20*SCALE_Y higher appear together.
	 */
	public void createEnemy(int nX, int nY) {
		Random rnd = new Random();
		if (m_fDistance < 3000) {
			int nEnemyCount = (int) (m_fDistance / (int) (200 * G.SCALE_X) + 1);
			if (nEnemyCount > ENEMY_TAG.ENEMY_COUNT.ordinal() - ENEMY_TAG.NINJA_ENEMY_TAG.ordinal()) {
				nEnemyCount = ENEMY_TAG.ENEMY_COUNT.ordinal() - ENEMY_TAG.NINJA_ENEMY_TAG.ordinal();
			}
			int nEnemyTag = rnd.nextInt(100) % nEnemyCount + ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20;

			createEnemyWithPos(CGPoint.ccp(nX, nY), nEnemyTag);

		} else {
			int nEnemyTag;
			if (rnd.nextInt(100) % 2 == 0) {
				nEnemyTag = ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20;
			} else {
				nEnemyTag = ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20;
			}

			createEnemyWithPos(CGPoint.ccp(nX, nY), nEnemyTag);

			int nEnemy2Tag;
			if (rnd.nextInt(100) % 2 == 0) {
				nEnemy2Tag = ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20;
			} else {
				nEnemy2Tag = ENEMY_TAG.BEE_TAG.ordinal() + 20;
			}

			createEnemyWithPos(CGPoint.ccp(nX, nY + 20 * G.SCALE_Y), nEnemy2Tag);
		}
	}

	/**
	 * Maps the tag to a frame name. The bee is built from an image file and every other kind from
	 * a cached frame. The enemy is lowered 25*SCALE_Y, then panda and fire are pulled left and
	 * squirrels raised. setTag runs after initInfo, so the node ends up tagged nEnemyTag, inside
	 * the 20–27 range checkHeroAndEnemies scans.
	 */
	public void createEnemyWithPos(CGPoint ptPos, int nEnemyTag) {
		CCSpriteFrame frame;
		String strtexture = "";
		if (nEnemyTag == ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20) {
			strtexture = "birdie_0001";
		} else if (nEnemyTag == ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20) {
			strtexture = "Ninja0001";
		} else if (nEnemyTag == ENEMY_TAG.PANDA_ENEMY_TAG.ordinal() + 20) {
			strtexture = "Panda_0001";
		} else if (nEnemyTag == ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20) {
			strtexture = "Squirrel01_0001";
		} else if (nEnemyTag == ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20) {
			strtexture = "Ninja Weapons";
		} else if (nEnemyTag == ENEMY_TAG.FIRE_TAG.ordinal() + 20) {
			strtexture = "fire0001";
		} else if (nEnemyTag == ENEMY_TAG.BEE_TAG.ordinal() + 20) {
			strtexture = "bee_0001.png";
		}

		Enemy enemy;
		if (nEnemyTag != ENEMY_TAG.BEE_TAG.ordinal() + 20) {
			frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(strtexture);
			enemy = new Enemy(frame);
		} else {
			enemy = new Enemy(strtexture);
		}

		enemy.setPosition(CGPoint.ccp(ptPos.x, ptPos.y - 25 * G.SCALE_Y));

		if (nEnemyTag == ENEMY_TAG.PANDA_ENEMY_TAG.ordinal() + 20) {
			enemy.setPosition(CGPoint.ccp(enemy.getPosition().x - 120 * G.SCALE_X, enemy.getPosition().y));
		}
		if (nEnemyTag == ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20) {
			enemy.setPosition(CGPoint.ccp(enemy.getPosition().x, enemy.getPosition().y + 7 * G.SCALE_Y));
		}
		if (nEnemyTag == ENEMY_TAG.FIRE_TAG.ordinal() + 20) {
			enemy.setPosition(CGPoint.ccp(enemy.getPosition().x - 100 * G.SCALE_X, enemy.getPosition().y));
		}

		enemy.initInfo(nEnemyTag);
		enemy.setTag(nEnemyTag);
		m_drawLayer.addChild(enemy, 1);
	}

	public void onTime(float interval) {
		if (G.g_bGameOver || G.g_bGamePaused || !G.g_bGameStarted)
			return;

		// If the hero moved 16 px past HERO_FIXED_X, fOffsetX is -16. Distance then grows by 0.8,
		// the far background moves 16/6 ≈ 2.7, the near one moves 16, and the layer shifts 16
		// left, which brings the hero back. The int cast drops fractional screen positions.
		float fOffsetX = G.HERO_FIXED_X - (int) (m_hero.getPosition().x + m_drawLayer.getPosition().x);
		m_fDistance += -fOffsetX / 20;

		m_bg1.moveBackground(-fOffsetX / 6);
		m_bg2.moveBackground(-fOffsetX);
		m_drawLayer.setPosition(CGPoint.ccp(m_drawLayer.getPosition().x + fOffsetX, m_drawLayer.getPosition().y));

		// The layer's y is kept between -100*SCALE_Y and 0.
		if (m_drawLayer.getPosition().y > 0) {
			m_drawLayer.setPosition(CGPoint.ccp(m_drawLayer.getPosition().x, 0));
		}

		if (m_drawLayer.getPosition().y <= -100 * G.SCALE_Y) {
			m_drawLayer.setPosition(CGPoint.ccp(m_drawLayer.getPosition().x, -100 * G.SCALE_Y));
		}

		createBuilding();
		// checkRoofAndHero runs before checkHeroAndEnemies, so the landing or falling status it
		// sets this tick is what the enemy check reads.
		checkRoofAndHero();

		checkHeroAndEnemies();
		checkHeroAndCoins();
		checkHeroAndItems();

		m_lblDistance.setString(String.format("%d M", (int) m_fDistance));

		// Dropping below 100*SCALE_Y ends the run. g_bGameOver makes later ticks return at the
		// top, so the save-me overlay is added only once.
		if (m_hero.getPosition().y < 100 * G.SCALE_Y) {
			G.g_bGameOver = true;
			G.g_bGamePaused = true;
			m_hero.m_bDied = true;
		}

		if (G.g_bGameOver) {
			CCScene saveMe = SaveMeLayer.scene(activity);
			// Placed the same way as the pause and result overlays: scaled by the inverse of
			// SCALE_WIDTH and SCALE_HEIGHT about the origin.
			saveMe.setScaleX(1 / G.SCALE_WIDTH);
			saveMe.setScaleY(1 / G.SCALE_HEIGHT);
			saveMe.setAnchorPoint(CGPoint.ccp(0, 0));
			saveMe.setPosition(0, 0);
			addChild(saveMe, 3);
		}

		// Fires at most once per run through m_bPassedBest, and never when no earlier best exists
		// (best 0). The label falls from the top to the bottom in 1 s, then onRemoveBestScoreLabel
		// removes it.
		if ((G.g_nBestDistance < m_fDistance) && G.g_nBestDistance > 0 && !m_bPassedBest) {
			CCLabel lblBest = CCLabel.makeLabel("BEST SCORE!", "SanitariumBB", 42 * G.SCALE_X);
			addChild(lblBest);
			lblBest.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, G.DEFAULT_HEIGHT));
			lblBest.setColor(ccColor3B.ccRED);
			lblBest.runAction(CCSequence.actions(CCMoveTo.action(1, CGPoint.ccp(G.DEFAULT_WIDTH / 2, 0)),
					CCCallFuncN.action(this, "onRemoveBestScoreLabel")));

			activity.playSystemEffect(E_BESTSCORE_EFFECT);
			m_bPassedBest = true;
		}

	}

	/**
	 * sender is the label that the CCCallFuncN action ran on.
	 */
	public void onRemoveBestScoreLabel(Object sender) {
		removeChild((CCNode) sender, true);
	}

	/**
	 * Index into m_arrBuildings of the last lowest building whose trimmed roof the hero reached
	 * during a power action; the next auto-jump target is searched after it.
	 */
	int	m_nRoofIndexOfHero;

	public void checkRoofAndHero() {
		if (m_hero.m_bDied)
			return;

		boolean bIsOnRoofTop = false;
		CGPoint ptHeroPos = m_hero.getPosition();
		int nHeroStatus = m_hero.getHeroStatus();
		// During a power action the hero does not land on roofs; instead the code finds the lowest
		// building under the hero, with 55 * SCALE_X trimmed from each edge, and keeps the index
		// of the last lowest building whose trimmed roof he has reached.
		if (nHeroStatus >= HERO_POWER_ACTION_START.ordinal()) {
			int i;
			for (i = 0; i < m_arrBuildings.size(); i++) {
				Obstacle obs = m_arrBuildings.get(i);
				if (obs.m_bLowestBuilding
						&& obs.getPosition().x - obs.getContentSize().width * obs.getScaleX() / 2 + 55 * G.SCALE_X < ptHeroPos.x) {
					m_nRoofIndexOfHero = i;
					if (ptHeroPos.x < obs.getPosition().x + obs.getContentSize().width * obs.getScaleX() / 2 - 55 * G.SCALE_X)
						break;
				}
			}
			// Reaching the end of the loop means the hero is over a gap; auto-jump targets the
			// next lowest building after the last one the hero stood on, 60 * SCALE_X in from its
			// left edge and 15 * SCALE_Y below its top; while none has been built yet, the hero keeps
			// his height and the search is made again next tick.
			if (i == m_arrBuildings.size() && !m_hero.m_bAutoJump) {
				int nNextLowestIndex = -1;
				for (int j = m_nRoofIndexOfHero + 1; j < m_arrBuildings.size(); j++) {
					Obstacle obs = m_arrBuildings.get(j);
					if (obs.m_bLowestBuilding) {
						nNextLowestIndex = j;
						break;
					}
				}
				if (nNextLowestIndex != -1) {
					m_hero.m_bAutoJump = true;
					Obstacle obs = m_arrBuildings.get(nNextLowestIndex);
					m_hero.m_pAutoJumpToPos = CGPoint.ccp(obs.getPosition().x - obs.getContentSize().width
							* obs.getScaleX() / 2 + 60 * G.SCALE_X, obs.getPosition().y
							+ obs.getContentSize().height * obs.getScaleY() / 2 - 15 * G.SCALE_Y);
				}
			}
		} else {
			for (int i = 0; i < m_arrBuildings.size(); i++) {
				Obstacle obs = m_arrBuildings.get(i);
				// The landing strip is the top 30*SCALE_Y of the building, trimmed 55*SCALE_X on
				// the left and 70 on the right. For a 400-wide building centered at x 500, it
				// spans x 355 to 630.
				CGRect rRooftop = CGRect.make(
						obs.getPosition().x - obs.getContentSize().width * obs.getScaleX() / 2 + 55 * G.SCALE_X,
						obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 - 30 * G.SCALE_Y,
						obs.getContentSize().width * obs.getScaleX() - 125 * G.SCALE_X, 30 * G.SCALE_Y);
				if (CGRect.containsPoint(rRooftop, ptHeroPos)) {
					// hero is on the roof, set position

					nHeroStatus = m_hero.getHeroStatus();
					if (nHeroStatus == HERO_FALL.ordinal()) { // check is it Landing...
						m_hero.setHeroStatus(HERO_RUN.ordinal());
						activity.playSystemEffect(E_LANDING);
					}
					// Only falling or running snaps the feet 15*SCALE_Y below the top, so a rising
					// jump passes through the strip unhindered.
					if (nHeroStatus == HERO_FALL.ordinal() || nHeroStatus == HERO_RUN.ordinal()) {
						m_hero.setPosition(CGPoint.ccp(ptHeroPos.x, obs.getPosition().y + obs.getContentSize().height
								* obs.getScaleY() / 2 - 15 * G.SCALE_Y));
					}

					bIsOnRoofTop = true;
				}
			}
			// Running off every roof turns into a fall, and onTime later ends the run if the hero
			// drops too low.
			if (!bIsOnRoofTop) {
				nHeroStatus = m_hero.getHeroStatus();
				if (nHeroStatus == HERO_RUN.ordinal()) {
					m_hero.setHeroStatus(HERO_FALL.ordinal());
				}
			}
		}

		for (int i = 0; i < m_arrBuildings.size(); i++) {
			Obstacle obs = m_arrBuildings.get(i);
			// A building more than two screen widths left of view is tagged for deletion and
			// removed below.
			if (obs.getPosition().x + m_drawLayer.getPosition().x < -G.DEFAULT_WIDTH * 2) {
				obs.setTag(TAG.DELETED_TAG.ordinal() + 98);
			}
			if (obs.getTag() == TAG.DELETED_TAG.ordinal() + 98) {
				m_arrBuildings.remove(obs);
				// Stepping back after the removal keeps the next element, which shifted into this
				// index, from being skipped.
				i--;
				obs.stopAllActions();
				obs.unscheduleAllSelectors();
				obs.removeFromParentAndCleanup(true);
			}
		}
	}

	public void checkHeroAndCoins() {
		float fDelta = 0;
		if (m_hero.m_bMagnet) { // magnet is using now...
			fDelta = 30 * G.SCALE_X;
		}

		CCNode child;
		// Iterating a copy lets disappearAnim add emitters to m_drawLayer during the scan.
		for (Iterator<CCNode> iter = new ArrayList<CCNode>(m_drawLayer.getChildren()).iterator(); iter.hasNext();) {
			child = iter.next();
			if (child.getTag() == 1000) {
				// While the magnet is active, each coin's box grows 30*SCALE_X on every side, so
				// the hero picks up coins from farther away.
				CGRect rCoin = CGRect.make(child.getPosition().x - child.getContentSize().width * child.getScaleX()
						/ 2 - fDelta, child.getPosition().y - child.getContentSize().height
						* child.getScaleY()
						/ 2 - fDelta, child.getContentSize().width * child.getScaleX() + fDelta * 2,
						child.getContentSize().height * child.getScaleY() + fDelta * 2);
				// The hero box runs up from his feet because of the bottom-center anchor.
				CGRect rHero = CGRect.make(
						m_hero.getPosition().x - m_hero.getContentSize().width * m_hero.getScaleX() / 2,
						m_hero.getPosition().y, m_hero.getContentSize().width * m_hero.getScaleX(),
						m_hero.getContentSize().height * m_hero.getScaleY());

				if (CGRect.intersects(rCoin, rHero)) {
					child.setTag(TAG.DELETED_TAG.ordinal() + 98);
					G.g_nCoins++;
					activity.playSystemEffect(E_COIN);
					disappearAnim(CGPoint.ccp(child.getPosition().x, child.getPosition().y));
				}
			}
		}

		// Runs every tick, whether or not a coin was taken.
		activity.saveSettings();
	}

	/**
	 * Bursts 50 particles over 0.4 s, which gives an emission rate of 125 per second; the system
	 * removes itself when finished. It is added to m_drawLayer, so ptPos is a world position and
	 * the burst scrolls with the coin.
	 */
	public void disappearAnim(CGPoint ptPos) {
		CCParticleSystem emitter;

		emitter = new CCQuadParticleSystem(50);

		emitter.setDuration(0.4f);
		emitter.setAngle(90);
		emitter.setAngleVar(360);
		emitter.setEmitterMode(0); // gravity mode
		emitter.setAutoRemoveOnFinish(true);

		emitter.setGravity(CGPoint.make(0, 0));

		emitter.setSpeed(70);
		emitter.setSpeedVar(40);
		emitter.setTangentialAccel(0);
		emitter.setTangentialAccelVar(0);
		emitter.setRadialAccel(0);
		emitter.setRadialAccelVar(0);

		emitter.setStartSize(3.0f);
		emitter.setStartSizeVar(5);
		emitter.setEndSize(6);
		emitter.setEndSizeVar(10);

		emitter.setLife(0.3f);
		emitter.setLifeVar(0.1f);

		ccColor4B color1 = ccColor4B.ccc4(1, 1, 0, 0);
		emitter.setStartColor(ccColor4F.ccc4FFromccc4B(color1));

		ccColor4B color2 = ccColor4B.ccc4(0, 0, 0, 1);
		emitter.setStartColorVar(ccColor4F.ccc4FFromccc4B(color2));

		ccColor4B color3 = ccColor4B.ccc4(1, 1, 0, 0);
		emitter.setEndColor(ccColor4F.ccc4FFromccc4B(color3));
		ccColor4B color4 = ccColor4B.ccc4(0, 0, 1, 1);
		emitter.setEndColorVar(ccColor4F.ccc4FFromccc4B(color4));

		emitter.setTexture(CCTextureCache.sharedTextureCache().addImage("start2.png"));
		emitter.setEmissionRate(emitter.getTotalParticles() / emitter.getDuration());

		emitter.setBlendAdditive(true);

		emitter.setPosition(ptPos);

		m_drawLayer.addChild(emitter, 3);
	}

	public void checkHeroAndItems() {
		CCNode child;
		for (Iterator<CCNode> iter = new ArrayList<CCNode>(m_drawLayer.getChildren()).iterator(); iter.hasNext();) {
			child = iter.next();
			// Tags 50–53 are the item types made by createItems.
			if (child.getTag() >= 50 && child.getTag() <= 53) {
				CGRect rItem = CGRect.make(
						child.getPosition().x - child.getContentSize().width * child.getScaleX() / 2,
						child.getPosition().y - child.getContentSize().height * child.getScaleY() / 2,
						child.getContentSize().width * child.getScaleX(), child.getContentSize().height
								* child.getScaleY());
				CGRect rHero = CGRect.make(
						m_hero.getPosition().x - m_hero.getContentSize().width * m_hero.getScaleX() / 2,
						m_hero.getPosition().y, m_hero.getContentSize().width * m_hero.getScaleX(),
						m_hero.getContentSize().height * m_hero.getScaleY());

				if (CGRect.intersects(rItem, rHero)) {
					if (child.getTag() == ITEM_TAG.GEM_TAG.ordinal() + 50) {
						G.g_nGems++;
					} else if (child.getTag() == ITEM_TAG.MAGNET_TAG.ordinal() + 50) {
						m_hero.m_bMagnet = true;
						m_hero.m_nMagnetTick = 0;
					} else if (child.getTag() == ITEM_TAG.SUSHI_TAG.ordinal() + 50) {
						// Sushi never replaces a power action that is already running.
						if (m_hero.getHeroStatus() < HERO_POWER_ACTION_START.ordinal()) {
							m_hero.setHeroStatus(HERO_POWER_BIG_RUN.ordinal());
						}
					}
					child.setTag(TAG.DELETED_TAG.ordinal() + 98);
					disappearAnim(CGPoint.ccp(child.getPosition().x, child.getPosition().y));
				}
			}
		}

		activity.saveSettings();
	}

	public void checkHeroAndEnemies() {
		if (m_hero.m_bDied)
			return;
		if (m_hero.m_bShield)
			return;

		CCNode child;
		// This iterates the live child list; the loop body only retags nodes and toggles icons on
		// this layer.
		for (Iterator<CCNode> iter = m_drawLayer.getChildren().iterator(); iter.hasNext();) {
			child = iter.next();

			if (child.getTag() == TAG.DELETED_TAG.ordinal() + 98) {
				return;
			}
			if (child.getTag() >= 20 && child.getTag() <= 27) {
				// The enemy box starts at the enemy's y and is trimmed 20*SCALE_X on the right.
				CGRect rEnemy = CGRect.make(child.getPosition().x - child.getContentSize().width * child.getScaleX()
						/ 2, child.getPosition().y, child.getContentSize().width * child.getScaleX() - 20 * G.SCALE_X,
						child.getContentSize().height * child.getScaleY());
				CGRect rHero = CGRect.make(
						m_hero.getPosition().x - m_hero.getContentSize().width * m_hero.getScaleX() / 2,
						m_hero.getPosition().y, m_hero.getContentSize().width * m_hero.getScaleX(),
						m_hero.getContentSize().height * m_hero.getScaleY());

				// Enemies the hero has already passed are ignored.
				if (child.getPosition().x < m_hero.getPosition().x)
					continue;

				if (CGRect.intersects(rEnemy, rHero)) {

					// running into an enemy, or touching fire, kills the hero
					if ((m_hero.getHeroStatus() != HERO_JUMP.ordinal() && m_hero.getHeroStatus() != HERO_DOUBLE_JUMP.ordinal())
							|| (child.getTag() == ENEMY_TAG.FIRE_TAG.ordinal() + 20)) {
						if (m_hero.getHeroStatus() <= HERO_POWER_ACTION_START.ordinal()) {
							m_hero.m_bDied = true;
							m_hero.setHeroStatus(HERO_FALL.ordinal());
							activity.playSystemEffect(E_HERO_DIE);
							continue;
						}
					}

					// Ninjas, pandas and bees never count toward a streak, and kills during a
					// power action don't either. Killing bird, bird gives count 2 with row 1 slots
					// 0 and 1 shown; a squirrel next resets the count to 1 with only row 2 slot 0
					// shown.
					if (child.getTag() != ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20) {
						if (m_hero.getHeroStatus() < HERO_POWER_ACTION_START.ordinal() && child.getTag() != ENEMY_TAG.PANDA_ENEMY_TAG.ordinal() + 20
								&& child.getTag() != ENEMY_TAG.BEE_TAG.ordinal() + 20) {
							if (m_nPowerIndex == child.getTag()) {
								m_nPowerCount++;
							} else {
								m_nPowerCount = 1;
							}
							m_nPowerIndex = child.getTag();
							activity.playSystemEffect(E_KILLING);
							for (int i = 0; i < 3; i++) {
								for (int j = 0; j < 3; j++) {
									m_sprPower[i][j].setVisible(false);
								}
							}
							// Ninja stars use row 0, birds row 1, and every other counted kind row
							// 2.
							for (int i = 0; i < m_nPowerCount; i++) {
								int nIndex;
								if (m_nPowerIndex == ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20)
									nIndex = 0;
								else if (m_nPowerIndex == ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20)
									nIndex = 1;
								else
									nIndex = 2;
								m_sprPower[nIndex][i].setVisible(true);
							}
						}
					}

					// The enemy is taken out whether it was stomped during a jump or struck during
					// a power action.
					child.setTag(TAG.DELETED_TAG.ordinal() + 98);

					// Three kills of one kind start the power action whose status value equals the
					// enemy tag, and the count becomes 0 so the power_bg slots drawn in draw()
					// are hidden and the next kill starts a new streak.
					if (m_nPowerCount >= 3) {
						m_hero.setHeroStatus(m_nPowerIndex);
						m_nPowerCount = 0;
						for (int i = 0; i < 3; i++) {
							for (int j = 0; j < 3; j++) {
								m_sprPower[i][j].setVisible(false);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The effect is added to this layer, not m_drawLayer, so ptPos is read in screen space. Any
	 * type not listed gets birddie.plist.
	 */
	public void enemyDieParticle(CGPoint ptPos, int nEnemyType) {
		String strParticleName = "birddie.plist";

		if (nEnemyType == ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20) {
			strParticleName = "birddie.plist";
		} else if (nEnemyType == ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20) {
			strParticleName = "bestscore.plist";
		} else if (nEnemyType == ENEMY_TAG.BEE_TAG.ordinal() + 20) {
			strParticleName = "birddie.plist";
		} else if (nEnemyType == ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20) {
			strParticleName = "squrreldie.plist";
		}

		if (!strParticleName.equals("")) {
			CCParticleSystem effect = CCParticleSystem.particleWithFile(strParticleName);
			addChild(effect);
			effect.setPosition(ptPos);
		}
	}

	/**
	 * Does nothing before the first touch or while already paused; otherwise it overlays the pause
	 * scene above the game.
	 */
	public void onPause(Object sender) {
		if (G.g_bGamePaused || !G.g_bGameStarted) {
			return;
		}
		activity.playSystemEffect(E_CLICK);

		CCScene scalePause = PauseLayer.scene(activity);
		scalePause.setScaleX(1 / G.SCALE_WIDTH);
		scalePause.setScaleY(1 / G.SCALE_HEIGHT);
		scalePause.setAnchorPoint(CGPoint.ccp(0, 0));
		scalePause.setPosition(0, 0);
		addChild(scalePause, 3);
	}

	/**
	 * Sets g_bGamePaused and clears g_bGameOver, so onTime keeps returning early. All children are
	 * removed before the result scene is added, so that scene stays.
	 */
	public void onGameOver() {
		G.g_bGamePaused = true;
		G.g_bGameOver = false;

		m_hero.m_bMagnet = false;

		activity.playSystemEffect(E_CLICK);

		m_drawLayer.removeAllChildren(true);
		removeAllChildren(true);
		m_arrBuildings.clear();

		CCScene skipScene = GameResultLayer.scene(activity);
		skipScene.setScaleX(1 / G.SCALE_WIDTH);
		skipScene.setScaleY(1 / G.SCALE_HEIGHT);
		skipScene.setAnchorPoint(CGPoint.ccp(0, 0));
		skipScene.setPosition(0, 0);
		addChild(skipScene, 10);
	}

	/**
	 * Nodes and the building list are cleared before removeUnusedTextures, so the textures those
	 * sprites held can count as unused.
	 */
	@Override
	public void onExit() {
		m_drawLayer.removeAllChildren(true);
		removeAllChildren(true);
		m_arrBuildings.clear();

		CCTextureCache.sharedTextureCache().removeUnusedTextures();

		super.onExit();
	}
}
