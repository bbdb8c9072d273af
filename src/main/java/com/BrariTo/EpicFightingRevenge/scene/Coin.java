/*
 * Shows an animated coin that loops six frames from the shared frame cache, drawn at 0.6 scale and
 * tagged 1000. Thirty times a second it compares its position plus the game draw layer's offset
 * against a left-side limit. Once past that limit, it marks itself with the deleted tag and
 * removes itself from its parent.
 */
package com.BrariTo.EpicFightingRevenge.scene;

import com.BrariTo.EpicFightingRevenge.G;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class Coin extends CCSprite{
    
    ArrayList<CCSpriteFrame> animItemFrames = new ArrayList<CCSpriteFrame>();
    
    public Coin(CCSpriteFrame initialFrame) {
        super(initialFrame);
        
        for (int i = 0; i < 6; i++) {
            // %04d pads the number, giving names Money0001 to Money0006; these frames must already
            // be in the shared cache.
            CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("Money%04d", i+1));
            animItemFrames.add(frame);
        }
        
        // Six frames at 0.1 s each make a 0.6 s loop.
        CCAnimation item_action = CCAnimation.animation("itemAnimate", 0.1f, animItemFrames);
        CCAnimate action = CCAnimate.action(item_action);
        
        this.runAction(CCRepeatForever.action(action));
        this.setScaleX(0.6f);
        this.setScaleY(0.6f);
        this.setTag(1000);
        // Calls onTime every 1/30 s.
        schedule("onTime", 1.0f/30.f);        
    }
    
    public void onTime(float dt) {
        // mark the coin as deleted once it has scrolled off the left edge
        if (getPosition().x + GameLayer.sharedInstance().m_drawLayer.getPosition().x < - 50 * G.SCALE_Y )
            setTag(G.TAG.DELETED_TAG.ordinal() + 98);
        
        // The check reads the tag, not the position, so a coin carrying this tag is removed on its
        // next tick.
        if (getTag() == G.TAG.DELETED_TAG.ordinal() + 98)
        {            
            unschedule("itemAnimate");
            // With cleanup true, cocos2d also stops the node's actions and schedules, so onTime
            // does not run again.
            this.removeFromParentAndCleanup(true);
        }
    }
}
