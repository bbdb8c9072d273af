/*
 * Robolectric tests that launch the title activity and check what the player sees and hears.
 * Launching shows the main view layer, fifteen music names and one looping track, and a stored BGM
 * of 0 starts no track. The first button starts a game, and the next two flip the music and effect
 * settings, which a newly built activity reads back. The remaining tests check the GL view's size,
 * the volume key and the back key. recordMusic must run before launch so that the players created
 * at start are captured.
 */
package com.BrariTo.EpicFightingRevenge.scene;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import com.BrariTo.EpicFightingRevenge.MainActivity;
import com.BrariTo.EpicFightingRevenge.TitleActivity;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

public class TitleTest extends GameTestBase {

	final List<MediaPlayer>	players	= new ArrayList<MediaPlayer>();

	void recordMusic() {
		// Gives every data source a 1000 ms length and no preparing delay, because
		// ShadowMediaPlayer needs media info before a player can prepare.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	static Object runningLayer() {
		// The running scene's first child is taken as the layer on show.
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	@Test
	public void launchShowsTheTitleWithEffectsLoadedAndMusicOn() {
		recordMusic();
		TitleActivity title = launch();
		assertTrue(runningLayer() instanceof MainViewLayer);
		assertEquals(15, title.musicnames.length);
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
		assertTrue(players.get(0).isLooping());
	}

	@Test
	public void musicOffAtLaunchPlaysNoMusic() {
		prefs().edit().putInt("BGM", 0).commit();
		recordMusic();
		launch();
		assertTrue(players.isEmpty());
	}

	@Test
	public void playStartsAGame() {
		launch();
		tap(0);
		assertTrue(runningLayer() instanceof GameLayer);
	}

	@Test
	public void togglesFlipTheSettingsAndTheyHold() {
		recordMusic();
		TitleActivity title = launch();
		tap(1);
		tap(2);
		assertEquals(0, title.m_bBGM);
		assertEquals(0, title.m_bEffect);
		assertFalse(players.get(0).isPlaying());

		// A second activity built on the same preferences must start with both settings still off.
		TitleActivity again = activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
		assertEquals(0, again.m_bBGM);
		assertEquals(0, again.m_bEffect);
		tap(1);
		assertEquals(1, again.m_bBGM);
	}

	@Test
	@Config(qualifiers = "w1920dp-h1080dp")
	public void glViewKeepsTheGameShape() {
		View view = content(launch());
		// On a 1920 by 1080 screen the view keeps the full height and takes 1.5 times it as width,
		// 1620, instead of stretching to 1920.
		assertEquals(1620, view.getLayoutParams().width);
		assertEquals(1080, view.getLayoutParams().height);
	}

	@Test
	public void keysGoBackAndChangeTheVolume() {
		TitleActivity title = launch();
		AudioManager audio = (AudioManager) title.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		title.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// One volume-up press raises the music stream by exactly one step, from 5 to 6.
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		title.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
		assertTrue(title.isFinishing());
	}
}
