/*
 * Pause overlay shown over a running game. Building it sets the global paused flag, which
 * Hero.onTime and Enemy.onTime check before moving anything, and the layer claims touches. Resume
 * clears the flag and removes the overlay's scene node from the game. Menu replaces the whole
 * scene with the title menu.
 */
package com.BrariTo.EpicFightingRevenge.scene;

import static com.BrariTo.EpicFightingRevenge.G.EFFECT_ID.*;

import android.app.Activity;
import android.view.MotionEvent;

import com.BrariTo.EpicFightingRevenge.BaseActivity;
import com.BrariTo.EpicFightingRevenge.BaseLayer;
import com.BrariTo.EpicFightingRevenge.G;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

public class PauseLayer extends BaseLayer {

	public PauseLayer(Activity activity) {
		super(activity);
		// The flag is set in the constructor, so the game freezes as soon as the overlay is built.
		// Enemy.onTime still removes deleted and off-screen enemies before it checks this flag.
		G.g_bGamePaused = true;
		// The overlay keeps every touch but its buttons' from the frozen run.
		this.isTouchEnabled_ = true;

		CCSprite sprBack = CCSprite.sprite("overlay.png");
		sprBack.setPosition(G.DEFAULT_WIDTH / 2, G.DEFAULT_HEIGHT / 2);
		addChild(sprBack);

		CCMenuItem resumeItem = CCMenuItemImage.item("btn_resume.png", "btn_resume_sel.png", this, "onResume");
		resumeItem.setPosition(G.DEFAULT_WIDTH / 2, 380);
		CCMenuItem menuItem = CCMenuItemImage.item("btn_menu.png", "btn_menu_sel.png", this, "onMenu");
		menuItem.setPosition(G.DEFAULT_WIDTH / 2, 260);
		CCMenu menu = CCMenu.menu(resumeItem, menuItem);
		menu.setPosition(0, 0);
		addChild(menu);
	}

	public static CCScene scene(BaseActivity activity) {
		CCScene scene = CCScene.node();
		scene.addChild(new PauseLayer(activity));
		return scene;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Claiming every touch keeps a tap on the overlay from reaching the game; OverlayTest
		// checks that the hero's status does not change.
		return true;
	}

	public void onResume(Object sender) {
		activity.playSystemEffect(E_CLICK);
		G.g_bGamePaused = false;
		// The parent is the CCScene made by scene(), which the game layer holds as a child.
		// Removing it drops the background, the buttons and this layer together.
		getParent().removeFromParentAndCleanup(true);
	}

	public void onMenu(Object sender) {
		activity.playSystemEffect(E_CLICK);
		CCDirector.sharedDirector().replaceScene(MainViewLayer.scene(activity));
	}
}
