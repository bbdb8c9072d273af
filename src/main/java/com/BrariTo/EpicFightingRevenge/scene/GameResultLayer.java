/*
 * Builds the end-of-run overlay. It reads the finished run's distance from the shared GameLayer,
 * and when that beats the best distance it raises the best and saves the settings. It then shows
 * distance, best and coins over an overlay sprite, adds Retry and Menu buttons, and shows a
 * fullscreen ad. Retry and Menu each replace the running scene, with a new GameLayer scene or with
 * the title menu.
 */
package com.BrariTo.EpicFightingRevenge.scene;

import static com.BrariTo.EpicFightingRevenge.G.EFFECT_ID.*;

import android.app.Activity;

import com.BrariTo.EpicFightingRevenge.AdManager;
import com.BrariTo.EpicFightingRevenge.BaseActivity;
import com.BrariTo.EpicFightingRevenge.BaseLayer;
import com.BrariTo.EpicFightingRevenge.G;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

public class GameResultLayer extends BaseLayer {

	public GameResultLayer(Activity activity) {
		super(activity);
		// The distance is cast to int, which drops the fraction, so 73.9 metres shows and compares
		// as 73.
		int nDistance = (int) GameLayer.sharedInstance().m_fDistance;
		if (nDistance > G.g_nBestDistance) {
			G.g_nBestDistance = nDistance;
			// Settings are written only for a new record; an equal distance leaves the best and
			// the saved settings unchanged.
			this.activity.saveSettings();
		}

		CCSprite sprBack = CCSprite.sprite("overlay.png");
		sprBack.setPosition(G.DEFAULT_WIDTH / 2, G.DEFAULT_HEIGHT / 2);
		addChild(sprBack);

		String[] strLines = { String.format("Distance : %d M", nDistance),
				String.format("Best : %d M", G.g_nBestDistance), String.format("Coins : %d", G.g_nCoins) };
		for (int i = 0; i < strLines.length; i++) {
			CCLabel label = CCLabel.makeLabel(strLines[i], "SanitariumBB.ttf", 32);
			// Lines step down 60 units from y 500, giving 500, 440 and 380. The background is
			// child 0, so the distance label is child 1, which OverlayTest reads.
			label.setPosition(G.DEFAULT_WIDTH / 2, 500 - i * 60);
			addChild(label);
		}

		CCMenuItem retryItem = CCMenuItemImage.item("btn_retry.png", "btn_retry_sel.png", this, "onRetry");
		retryItem.setPosition(G.DEFAULT_WIDTH / 2 - 120, 200);
		CCMenuItem menuItem = CCMenuItemImage.item("btn_menu.png", "btn_menu_sel.png", this, "onMenu");
		menuItem.setPosition(G.DEFAULT_WIDTH / 2 + 120, 200);
		CCMenu menu = CCMenu.menu(retryItem, menuItem);
		// With the menu at the origin, the item positions above are layer coordinates.
		menu.setPosition(0, 0);
		addChild(menu);

		AdManager.showAdsFullscreen();
	}

	public static CCScene scene(BaseActivity activity) {
		CCScene scene = CCScene.node();
		scene.addChild(new GameResultLayer(activity));
		return scene;
	}

	public void onRetry(Object sender) {
		activity.playSystemEffect(E_CLICK);
		// A fresh GameLayer scene replaces this one, so GameLayer.sharedInstance refers to a new
		// game afterwards.
		CCDirector.sharedDirector().replaceScene(GameLayer.scene(activity));
	}

	public void onMenu(Object sender) {
		activity.playSystemEffect(E_CLICK);
		CCDirector.sharedDirector().replaceScene(MainViewLayer.scene(activity));
	}
}
