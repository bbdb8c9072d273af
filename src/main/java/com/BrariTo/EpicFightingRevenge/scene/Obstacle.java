package com.BrariTo.EpicFightingRevenge.scene;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

/**
 * A building of the run, kept in GameLayer's m_arrBuildings.
 */
public class Obstacle extends CCSprite {

	// Set on the tall buildings that a power run keeps to and auto-jumps between.
	public boolean	m_bLowestBuilding;

	public Obstacle(CCSpriteFrame frame) {
		super(frame);
	}
}
