// Stand-in for the cocos2d-android engine, which no registry serves. A sprite shows an asset image
// or a sprite frame and takes its size; nothing is drawn, as there is no renderer.
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
    private CCSpriteFrame displayFrame;

    public CCSprite(CCSpriteFrame frame) {
        setAnchorPoint(0.5f, 0.5f);
        setDisplayFrame(frame);
    }

    public CCSprite(String file) {
        this(imageFrame(file));
    }

    private static CCSpriteFrame imageFrame(String file) {
        org.cocos2d.opengl.CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(file);
        return new CCSpriteFrame(texture, CGRect.make(0, 0, texture.width, texture.height));
    }

    public static CCSprite sprite(String file) {
        return new CCSprite(file);
    }

    public static CCSprite sprite(String frameName, boolean isFrame) {
        return new CCSprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(frameName));
    }

    public void setDisplayFrame(CCSpriteFrame frame) {
        displayFrame = frame;
        setContentSize(frame.rect.size);
    }
}
