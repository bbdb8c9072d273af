package com.BrariTo.EpicFightingRevenge.scene;

import static com.BrariTo.EpicFightingRevenge.G.EFFECT_ID.*;

import com.BrariTo.EpicFightingRevenge.G;
import com.BrariTo.EpicFightingRevenge.G.ENEMY_TAG;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;

/**
 * An enemy or hazard whose tag is an ENEMY_TAG ordinal + 20; it moves, throws and dies in its own
 * tick.
 */
public class Enemy extends CCSprite {

	// Indexed by ENEMY_TAG ordinal: the kind's frames and the sound of its death.
	static final String[]		FRAME_NAMES		= { "Ninja%04d", "birdie_%04d", "Squirrel01_%04d", "Panda_%04d", null,
			"fire%04d", null, null };
	/**
	 * A null sound dies silently; a null frame name keeps the frame the enemy was built with.
	 */
	static final G.EFFECT_ID[]	DIE_EFFECTS		= { E_NINJA_EFFECT, E_BIRD_EFFECT, E_SQUIRREL_EFFECT, E_PANDA_EFFECT,
			E_BEE_EFFECT, null, null, null };

	// A ninja throws a star each THROW_TIME seconds while on screen; a star flies STAR_SPEED a tick.
	static final float			THROW_TIME		= 1.0f;
	static final float			STAR_SPEED		= 8;

	int							m_nEnemyTag;
	float						m_fThrowWait;

	public Enemy(CCSpriteFrame frame) {
		super(frame);
	}

	public Enemy(String file) {
		super(file);
	}

	// Runs the frames named by strFormat with 1, 2, ... for as long as the cache has them.
	static void runFrames(CCSprite sprite, String strFormat) {
		ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();
		CCSpriteFrame frame;
		// Numbering starts at 1, e.g. Ninja0001, Ninja0002; the first missing number ends the
		// list.
		while ((frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(
				String.format(strFormat, frames.size() + 1))) != null) {
			frames.add(frame);
		}
		// 0.1 s a frame, ten frames a second, looped.
		sprite.runAction(CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("frames", 0.1f, frames))));
	}

	public void initInfo(int nEnemyTag) {
		m_nEnemyTag = nEnemyTag;
		// GameLayer's hit boxes start at the position's y, so the enemy stands on it.
		setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// A star spins instead: 30 degrees each 0.1 s, 300 degrees a second.
		if (nEnemyTag == ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20) {
			runAction(CCRepeatForever.action(CCRotateBy.action(0.1f, 30)));
		} else if (FRAME_NAMES[nEnemyTag - 20] != null) {
			runFrames(this, FRAME_NAMES[nEnemyTag - 20]);
		}
		// 30 ticks a second, so a star's STAR_SPEED of 8 a tick is 240 units a second.
		schedule("onTime", 1.0f / 30.f);
	}

	public void onTime(float dt) {
		GameLayer game = GameLayer.sharedInstance();
		CGPoint ptScreen = CGPoint.ccpAdd(getPosition(), game.m_drawLayer.getPosition());
		// GameLayer tags a killed enemy deleted; it dies here with its particle and sound.
		if (getTag() == G.TAG.DELETED_TAG.ordinal() + 98) {
			game.enemyDieParticle(ptScreen, m_nEnemyTag);
			if (DIE_EFFECTS[m_nEnemyTag - 20] != null) {
				G.m_activity.playSystemEffect(DIE_EFFECTS[m_nEnemyTag - 20]);
			}
			removeFromParentAndCleanup(true);
			return;
		}
		if (ptScreen.x < -50 * G.SCALE_Y) {
			removeFromParentAndCleanup(true);
			return;
		}
		// Deletion and off-screen removal above still run while paused; only moving and throwing
		// stop.
		if (G.g_bGamePaused) {
			return;
		}

		// m_fThrowWait starts at 0, so the first star comes on the first tick on screen; the
		// countdown runs only while he is on screen.
		if (m_nEnemyTag == ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20) {
			setPosition(getPosition().x - STAR_SPEED, getPosition().y);
		} else if (m_nEnemyTag == ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20 && ptScreen.x < G.DEFAULT_WIDTH
				&& (m_fThrowWait -= dt) <= 0) {
			m_fThrowWait = THROW_TIME;
			// Thrown from the ninja's hand at the height of a running hero.
			game.createEnemyWithPos(CGPoint.ccp(getPosition().x - 40 * G.SCALE_X, getPosition().y + 45 * G.SCALE_Y),
					ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20);
		}
	}
}
