// Stand-in for the cocos2d-android engine, which no registry serves: steps a sprite through the
// frames of an animation.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;

public class CCAnimate extends CCAction {
    private final CCAnimation animation;

    protected CCAnimate(CCAnimation anim) {
        animation = anim;
        duration = anim.getDelay() * anim.frames().size();
    }

    public static CCAnimate action(CCAnimation anim) {
        return new CCAnimate(anim);
    }

    @Override
    protected void update(float t) {
        int n = animation.frames().size();
        ((CCSprite) target).setDisplayFrame(animation.frames().get(Math.min(n - 1, (int) (t * n))));
    }
}
