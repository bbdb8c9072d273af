package com.BrariTo.EpicFightingRevenge.scene;

import static com.BrariTo.EpicFightingRevenge.G.EFFECT_ID.*;
import static com.BrariTo.EpicFightingRevenge.G.HERO_ACTIONS.*;

import android.app.Activity;

import com.BrariTo.EpicFightingRevenge.G;
import com.BrariTo.EpicFightingRevenge.G.ENEMY_TAG;
import com.BrariTo.EpicFightingRevenge.TitleActivity;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;

/**
 * The player's runner. Each 30 Hz tick moves it right by GameLayer's m_fHeroSpeed and applies the
 * vertical speed of its status.
 */
public class Hero extends CCSprite {

	// Speeds are in draw-layer units a tick. A jump starts at JUMP_SPEED and slows by RISE_SLOWING
	// until it turns into a fall; a fall speeds up by FALL_GRAVITY up to MAX_FALL_SPEED, below the
	// 30 * SCALE_Y roof band, so that a landing is always caught.
	static final float	JUMP_SPEED		= 30;
	static final float	RISE_SLOWING	= 1.5f;
	static final float	FALL_GRAVITY	= 3;
	static final float	MAX_FALL_SPEED	= 40;
	/**
	 * 300 ticks is 10 s at 30 ticks a second; counted in ticks, not in seconds like the shield and
	 * power.
	 */
	static final int	MAGNET_TICKS	= 300;
	static final float	SHIELD_TIME		= 2;
	static final float	POWER_TIME		= 6;

	public boolean		m_bDied;
	public int			m_nJumpCount;
	public boolean		m_bAutoJump;
	public CGPoint		m_pAutoJumpToPos;
	public boolean		m_bMagnet;
	public int			m_nMagnetTick;
	public boolean		m_bShield;

	TitleActivity		m_activity;
	int					m_nStatus;
	float				m_fSpeedY;
	float				m_fPowerTime;
	float				m_fShieldTime;

	public Hero(Activity activity) {
		super(loadFrames());
		m_activity = (TitleActivity) activity;
		schedule("onTime", 1.0f / 30.f);
	}

	private static CCSpriteFrame loadFrames() {
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("animations.plist");
		return CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("Hero0001");
	}

	public int getHeroStatus() {
		return m_nStatus;
	}

	// Statuses above HERO_POWER_ACTION_START are powers: HERO_POWER_BIG_RUN, or the tag + 20 of the
	// enemy kind killed three times.
	public void setHeroStatus(int nStatus) {
		m_nStatus = nStatus;
		// Each jump and double jump restarts at JUMP_SPEED; any other status zeroes it, so a fall
		// starts from rest.
		m_fSpeedY = (nStatus == HERO_JUMP.ordinal() || nStatus == HERO_DOUBLE_JUMP.ordinal()) ? JUMP_SPEED : 0;
		if (nStatus == HERO_RUN.ordinal()) {
			// Only landing gives the jumps back.
			m_nJumpCount = 0;
		}
		if (nStatus > HERO_POWER_ACTION_START.ordinal()) {
			// Taking a power again restarts its full POWER_TIME.
			m_fPowerTime = 0;
			if (nStatus == ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20) {
				m_activity.playSystemEffect(E_POWERBIRD_EFFECT);
			} else if (nStatus == ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20) {
				m_activity.playSystemEffect(E_POWERSQURREL_EFFECT);
			} else if (nStatus == ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20) {
				m_activity.playSystemEffect(E_POWERNINJA_EFFECT);
			}
		}
		// Hero0001 to Hero0004 show run, jump, double jump and fall; Hero0005 every power.
		setDisplayFrame(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(
				String.format("Hero%04d", Math.min(nStatus, HERO_POWER_ACTION_START.ordinal()) + 1)));
	}

	public void onTime(float dt) {
		if (!G.g_bGameStarted || G.g_bGamePaused) {
			return;
		}
		float fSpeedX = GameLayer.sharedInstance().m_fHeroSpeed;
		float fY = getPosition().y;

		if (m_bMagnet && ++m_nMagnetTick >= MAGNET_TICKS) {
			m_bMagnet = false;
		}
		if (m_bShield && (m_fShieldTime += dt) >= SHIELD_TIME) {
			m_bShield = false;
			m_fShieldTime = 0;
		}

		if (m_nStatus > HERO_POWER_ACTION_START.ordinal()) {
			// A power keeps the height, but for an auto-jump, which reaches its spot in a line.
			if (m_bAutoJump) {
				// Ticks left to the spot, e.g. 300 units ahead at 10 a tick is 30; each tick
				// closes 1/fTicks of the height gap, so x and y arrive together.
				float fTicks = (m_pAutoJumpToPos.x - getPosition().x) / fSpeedX;
				// Within one tick of the spot it snaps onto it rather than overshooting.
				if (fTicks <= 1) {
					fY = m_pAutoJumpToPos.y;
					m_bAutoJump = false;
				} else {
					fY += (m_pAutoJumpToPos.y - fY) / fTicks;
				}
			}
			if ((m_fPowerTime += dt) >= POWER_TIME) {
				m_bAutoJump = false;
				setHeroStatus(HERO_FALL.ordinal());
			}
		} else if (m_nStatus != HERO_RUN.ordinal()) {
			// A jump adds 30, 28.5, ... 1.5: 20 ticks and 315 units up before the fall starts from
			// 0.
			fY += m_fSpeedY;
			if (m_nStatus == HERO_FALL.ordinal()) {
				m_fSpeedY = Math.max(m_fSpeedY - FALL_GRAVITY, -MAX_FALL_SPEED);
			} else if ((m_fSpeedY -= RISE_SLOWING) <= 0) {
				setHeroStatus(HERO_FALL.ordinal());
			}
		}
		// x always advances, in a fall and during a power too.
		setPosition(getPosition().x + fSpeedX, fY);
	}
}
