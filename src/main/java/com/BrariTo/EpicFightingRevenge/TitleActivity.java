/*
 * Runs the game's single cocos2d screen. On create it restores saved progress and sound flags from
 * the default shared preferences, stores itself in G.m_activity, sets up interstitial ads and
 * starts the director on the MainViewLayer scene. The sound methods turn enum ids into raw
 * resource ids by name and pass them to one shared SoundEngine. The lifecycle methods pause and
 * resume background music, end the director on destroy, and on Back release all sounds before
 * switching to MainActivity.
 */
package com.BrariTo.EpicFightingRevenge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.BrariTo.EpicFightingRevenge.scene.MainViewLayer;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class TitleActivity extends BaseActivity {

	private int score;
	
	/**
	 * One engine instance from SoundEngine.sharedEngine(), taken when the field is initialized and
	 * used by every sound method here.
	 */
	public SoundEngine m_pSoundEngine = SoundEngine.sharedEngine();
	/**
	 * mBackId holds the raw id of the last background track, which stopBackground later reuses;
	 * mEffectId holds the last effect played.
	 */
	public int mBackId, mEffectId;
	public Resources res;

	/**
	 * 1 means enabled; these values are also the defaults loadSettings keeps when no preference is
	 * stored yet.
	 */
	public int m_bBGM = 1;
	public int m_bEffect = 1;
	
	public static final String GAME_PREFERENCES = "GamePrefs";
	public String[] musicnames;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before res is assigned, which works because it only reads preferences; it also runs
		// before the scene starts, so the scene sees the restored G values.
		loadSettings();
		res = getResources();
		G.m_activity = this;
		AdManager.initAdMobInterstitial(this);

		// Placed after res and G.m_activity are set, so the scene built from this activity finds
		// both already assigned.
		CCDirector.sharedDirector().runWithScene(MainViewLayer.scene(this));
	}

	@SuppressLint("DefaultLocale")
	public void preinitSound() {
		// Needs res from onCreate. Each name is lowercased before lookup, so an entry "Jump"
		// resolves the raw resource "jump".
		musicnames = res.getStringArray(R.array.musicname);
		for (int i = 0; i < musicnames.length; ++i) {
			int resID = res.getIdentifier(musicnames[i].toLowerCase(), "raw", getPackageName());
			m_pSoundEngine.preloadEffect(this, resID);
		}
	}

	/**
	 * Resolves the effect's raw resource name to an id, stores it in mEffectId, then plays it
	 * once.
	 */
	public void playSystemEffect(G.EFFECT_ID eEffectId) {
		switch (eEffectId) {
		case E_CLICK:
			mEffectId = res.getIdentifier("button_click", "raw", getPackageName());
			break;

		case E_COIN:
			mEffectId = res.getIdentifier("catch_coin", "raw", getPackageName());
			break;
		case E_JUMP:
			mEffectId = res.getIdentifier("jump", "raw", getPackageName());
			break;
		case E_KILLING:
			// Killing reuses the landing sound.
			mEffectId = res.getIdentifier("land", "raw", getPackageName());
			break;
		case E_LANDING:
			mEffectId = res.getIdentifier("land", "raw", getPackageName());
			break;
		case E_HERO_DIE:
			mEffectId = res.getIdentifier("hero_die", "raw", getPackageName());
			break;
		case E_BEE_EFFECT:
			mEffectId = res.getIdentifier("bee_effect", "raw", getPackageName());
			break;
		case E_BIRD_EFFECT:
			mEffectId = res.getIdentifier("bird_effect", "raw", getPackageName());
			break;
		case E_NINJA_EFFECT:
			mEffectId = res.getIdentifier("ninja_effect", "raw", getPackageName());
			break;
		case E_PANDA_EFFECT:
			mEffectId = res.getIdentifier("panda_effect", "raw", getPackageName());
			break;
		case E_SQUIRREL_EFFECT:
			mEffectId = res.getIdentifier("squirrel_effect", "raw", getPackageName());
			break;
		case E_BESTSCORE_EFFECT:
			mEffectId = res.getIdentifier("star_explosion", "raw", getPackageName());
			break;
		case E_POWERNINJA_EFFECT:
			mEffectId = res.getIdentifier("powerninja", "raw", getPackageName());
			break;
		case E_POWERBIRD_EFFECT:
			mEffectId = res.getIdentifier("powerbird", "raw", getPackageName());
			break;
		case E_POWERSQURREL_EFFECT:
			mEffectId = res.getIdentifier("squrrelpower", "raw", getPackageName());
			break;
		case E_RUN:
			mEffectId = res.getIdentifier("run", "raw", getPackageName());
			break;

		}
		m_pSoundEngine.playEffect(this, mEffectId);
	}

	// play background sound.
	public void playBackground(G.BGM_ID eBgmId) {
		// Sound volume goes back to full on every call. B_TITLE is the only case handled; it
		// preloads "bgm" and plays it in a loop (the true argument).
		m_pSoundEngine.setSoundVolume(1);
		switch (eBgmId) {

		case B_TITLE:
			mBackId = res.getIdentifier("bgm", "raw", getPackageName());
			m_pSoundEngine.preloadSound(this, mBackId);
			m_pSoundEngine.playSound(this, mBackId, true);
			break;
		}
	}

	public void stopBackground() {
		m_pSoundEngine.pauseSound();
		// Uses the id from the last playBackground call; if none was made, mBackId is still 0.
		m_pSoundEngine.stopEffect(this, mBackId);
	}

	/**
	 * These two only set the effects volume to 1 or 0; they leave m_bEffect and the saved "Effect"
	 * value unchanged.
	 */
	public void playEffect() {
		m_pSoundEngine.setEffectsVolume(1);
	}

	public void stopEffect() {
		m_pSoundEngine.setEffectsVolume(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager audiomanager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Volume keys change the music stream and show the system volume UI. Every key is then
		// passed to super, but the event is reported as handled whatever super returns.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audiomanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI);

			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audiomanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI);
			break;
		}
		super.onKeyDown(keyCode, event);
		return true;
	}

	public void loadSettings() {
		// Each read falls back to the current value, so on first run G's defaults and the 1 flags
		// stay. The keys must match the ones saveSettings writes.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        G.g_nGems = settings.getInt("Gems", G.g_nGems);
        G.g_nGems2 = settings.getInt("Gems2", G.g_nGems2);
        G.g_nBestDistance = settings.getInt("BestDistance", G.g_nBestDistance);
        m_bBGM = settings.getInt("BGM", m_bBGM);
        m_bEffect = settings.getInt("Effect", m_bEffect);
        G.g_nCoins = settings.getInt("Coins", G.g_nCoins);
	}

	public void saveSettings() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putInt("Gems", G.g_nGems);
        prefEditor.putInt("Gems2", G.g_nGems2);
        prefEditor.putInt("BestDistance", G.g_nBestDistance);
        prefEditor.putInt("BGM", m_bBGM);
        prefEditor.putInt("Effect", m_bEffect);
        prefEditor.putInt("Coins", G.g_nCoins);
		// commit writes synchronously, so the values are on disk when this method returns.
		prefEditor.commit();
	}

	@Override
	public void onBackPressed() {
		// Sounds are released first; then MainActivity is started and this activity finishes, so
		// Back does not lead back here.
		m_pSoundEngine.realesAllSounds();
		
		final Intent mainIntent = new Intent(this, MainActivity.class);
		startActivity(mainIntent);
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPause always pauses the music, so if BGM is off it stays paused on resume.
		if (m_bBGM == 1) {
			m_pSoundEngine.resumeSound();
		}
	}

	@Override
	protected void onDestroy() {
		// The director is ended before the activity's own teardown.
		CCDirector.sharedDirector().end();

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		m_pSoundEngine.pauseSound();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
