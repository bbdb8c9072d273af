package com.BrariTo.EpicFightingRevenge.scene;

import static com.BrariTo.EpicFightingRevenge.G.EFFECT_ID.*;
import static com.BrariTo.EpicFightingRevenge.G.HERO_ACTIONS.*;

import android.app.Activity;

import com.BrariTo.EpicFightingRevenge.BaseActivity;
import com.BrariTo.EpicFightingRevenge.BaseLayer;
import com.BrariTo.EpicFightingRevenge.G;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class SaveMeLayer extends BaseLayer {

	public SaveMeLayer(Activity activity) {
		super(activity);

		CCSprite sprBack = CCSprite.sprite("overlay.png");
		sprBack.setPosition(G.DEFAULT_WIDTH / 2, G.DEFAULT_HEIGHT / 2);
		addChild(sprBack);

		CCMenuItem saveItem = CCMenuItemImage.item("btn_saveme.png", "btn_saveme_sel.png", this, "onSaveMe");
		saveItem.setPosition(G.DEFAULT_WIDTH / 2, 380);
		CCMenuItem skipItem = CCMenuItemImage.item("btn_skip.png", "btn_skip_sel.png", this, "onSkip");
		skipItem.setPosition(G.DEFAULT_WIDTH / 2, 260);
		CCMenu menu = CCMenu.menu(saveItem, skipItem);
		menu.setPosition(0, 0);
		addChild(menu);
	}

	public static CCScene scene(BaseActivity activity) {
		CCScene scene = CCScene.node();
		scene.addChild(new SaveMeLayer(activity));
		return scene;
	}

	// One gem puts the hero back, shielded, on the roof of the nearest lowest building ahead of or
	// under him (the last one when he is past its roof): kept at his x when that is on the roof
	// (the rooftop box of checkRoofAndHero), else at the spot that an auto-jump aims at. The screen
	// follows him there, so both building spawn counters move by the same x.
	public void onSaveMe(Object sender) {
		activity.playSystemEffect(E_CLICK);
		if (G.g_nGems < 1) {
			// Without a gem the click only sounds and the overlay stays.
			return;
		}
		GameLayer game = GameLayer.sharedInstance();
		Hero hero = game.m_hero;
		Obstacle roof = null;
		float fRoofEnd = 0;
		// Stops at the first lowest building whose roof end is at or past the hero; else the last
		// one seen is kept.
		for (Obstacle obs : game.m_arrBuildings) {
			if (obs.m_bLowestBuilding) {
				roof = obs;
				// Roof end is the right edge less 70 * SCALE_X, e.g. centre 1000, width 400, scale
				// 1 and SCALE_X 1 give 1130.
				fRoofEnd = obs.getPosition().x + obs.getContentSize().width * obs.getScaleX() / 2 - 70 * G.SCALE_X;
				if (fRoofEnd >= hero.getPosition().x) {
					break;
				}
			}
		}
		float fLeft = roof.getPosition().x - roof.getContentSize().width * roof.getScaleX() / 2;
		float fX = hero.getPosition().x;
		// Kept only from 55 * SCALE_X past the left edge to the roof end; otherwise put 60 *
		// SCALE_X in.
		if (fX < fLeft + 55 * G.SCALE_X || fX > fRoofEnd) {
			fX = fLeft + 60 * G.SCALE_X;
		}
		game.m_fBigBuildDistance += fX - hero.getPosition().x;
		game.m_fSmallBuildDistance += fX - hero.getPosition().x;
		// 15 * SCALE_Y below the roof top, where a running hero stands.
		hero.setPosition(CGPoint.ccp(fX, roof.getPosition().y + roof.getContentSize().height * roof.getScaleY() / 2
				- 15 * G.SCALE_Y));
		G.g_nGems--;
		G.g_bGameOver = false;
		G.g_bGamePaused = false;
		hero.m_bDied = false;
		hero.setHeroStatus(HERO_RUN.ordinal());
		hero.m_bShield = true;
		// Saved after the gem is spent, so the stored count drops too.
		activity.saveSettings();
		getParent().removeFromParentAndCleanup(true);
	}

	public void onSkip(Object sender) {
		GameLayer.sharedInstance().onGameOver();
	}
}
