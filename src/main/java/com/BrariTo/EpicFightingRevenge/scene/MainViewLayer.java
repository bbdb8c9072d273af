/*
 * Builds the title menu scene and applies the stored sound settings each time it is built. It
 * preloads sounds, starts title music when the music flag is 1, and turns effects on or off by the
 * effect flag. Play replaces the scene with a new GameLayer. Music and Sound each flip their flag,
 * apply it at once and save the settings, so the choice is used the next time this layer is built.
 */
package com.BrariTo.EpicFightingRevenge.scene;

import static com.BrariTo.EpicFightingRevenge.G.BGM_ID.*;
import static com.BrariTo.EpicFightingRevenge.G.EFFECT_ID.*;

import android.app.Activity;

import com.BrariTo.EpicFightingRevenge.BaseActivity;
import com.BrariTo.EpicFightingRevenge.BaseLayer;
import com.BrariTo.EpicFightingRevenge.G;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

public class MainViewLayer extends BaseLayer {

	public MainViewLayer(Activity activity) {
		super(activity);
		this.activity.preinitSound();
		if (this.activity.m_bBGM == 1) {
			this.activity.playBackground(B_TITLE);
		}
		if (this.activity.m_bEffect == 1) {
			this.activity.playEffect();
		} else {
			this.activity.stopEffect();
		}

		CCSprite sprTitle = CCSprite.sprite("title.png");
		sprTitle.setPosition(G.DEFAULT_WIDTH / 2, 470);
		addChild(sprTitle);

		// The items are passed to CCMenu.menu in the order Play, Music, Sound. GameTestBase.tap
		// counts buttons in that order, so play() taps index 0 to reach Play.
		CCMenuItem playItem = CCMenuItemImage.item("btn_play.png", "btn_play_sel.png", this, "onPlay");
		playItem.setPosition(G.DEFAULT_WIDTH / 2, 270);
		CCMenuItem musicItem = CCMenuItemImage.item("btn_music.png", "btn_music_sel.png", this, "onMusic");
		musicItem.setPosition(G.DEFAULT_WIDTH / 2 - 120, 130);
		CCMenuItem soundItem = CCMenuItemImage.item("btn_sound.png", "btn_sound_sel.png", this, "onSound");
		soundItem.setPosition(G.DEFAULT_WIDTH / 2 + 120, 130);
		CCMenu menu = CCMenu.menu(playItem, musicItem, soundItem);
		menu.setPosition(0, 0);
		addChild(menu);
	}

	public static CCScene scene(BaseActivity activity) {
		CCScene scene = CCScene.node();
		scene.addChild(new MainViewLayer(activity));
		return scene;
	}

	public void onPlay(Object sender) {
		activity.playSystemEffect(E_CLICK);
		CCDirector.sharedDirector().replaceScene(GameLayer.scene(activity));
	}

	public void onMusic(Object sender) {
		activity.playSystemEffect(E_CLICK);
		// The flags are kept at 0 or 1, and 1 minus the flag toggles them: 1 becomes 0 and 0
		// becomes 1.
		activity.m_bBGM = 1 - activity.m_bBGM;
		if (activity.m_bBGM == 1) {
			activity.playBackground(B_TITLE);
		} else {
			activity.stopBackground();
		}
		// Saved after the change is applied, so the stored flag matches what is playing.
		activity.saveSettings();
	}

	public void onSound(Object sender) {
		activity.playSystemEffect(E_CLICK);
		activity.m_bEffect = 1 - activity.m_bEffect;
		if (activity.m_bEffect == 1) {
			activity.playEffect();
		} else {
			activity.stopEffect();
		}
		activity.saveSettings();
	}
}
