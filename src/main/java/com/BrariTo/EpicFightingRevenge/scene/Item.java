package com.BrariTo.EpicFightingRevenge.scene;

import org.cocos2d.nodes.CCSpriteFrame;

/**
 * A gem, magnet or sushi. It is picked up, scrolled off and removed as a coin is; only its frames
 * and its tag, an ITEM_TAG ordinal + 50, differ.
 */
public class Item extends Coin {

	static final String[]	FRAME_NAMES	= { "Magnet%04d", "bijou%04d", "Sushi%04d" };

	public Item(CCSpriteFrame initialFrame) {
		super(initialFrame);
	}

	public void initWithType(int nType) {
		// Stops the running animation first, so calling this again does not stack a second; e.g.
		// 51 picks bijou%04d.
		stopAllActions();
		setTag(nType);
		Enemy.runFrames(this, FRAME_NAMES[nType - 50]);
	}
}
