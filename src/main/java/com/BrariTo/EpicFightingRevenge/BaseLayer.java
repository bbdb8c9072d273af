/*
 * Base for game layers that scales each layer from the 960x640 design size to the real window,
 * storing the factors in shared G fields.
 */
package com.BrariTo.EpicFightingRevenge;

import android.app.Activity;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public abstract class BaseLayer extends CCLayer
{
    protected TitleActivity activity = null;
    public BaseLayer(Activity activity) {
        super();
        CGSize s = CCDirector.sharedDirector().winSize();
        // A 1440x960 window gives 1.5 for both factors. Every new layer overwrites these shared
        // values.
        G.SCALE_WIDTH = s.width / G.DEFAULT_WIDTH;
        G.SCALE_HEIGHT = s.height / G.DEFAULT_HEIGHT;
        // The activity passed in must be a TitleActivity, or this cast throws ClassCastException.
        this.activity = (TitleActivity)activity;
        setScale(this);
        setAnchorPoint(0, 0);
        setPosition(0, 0);
    }
    protected void setScale(CCNode node){
        node.setScaleX(G.SCALE_WIDTH);
        node.setScaleY(G.SCALE_HEIGHT);
    }
}
