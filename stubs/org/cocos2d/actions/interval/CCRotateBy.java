// Stand-in for the cocos2d-android engine, which no registry serves: turns a node by an angle.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateBy extends CCAction {
    private final float angle;
    private float begin;

    protected CCRotateBy(float d, float a) {
        duration = d;
        angle = a;
    }

    public static CCRotateBy action(float duration, float angle) {
        return new CCRotateBy(duration, angle);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        begin = node.getRotation();
    }

    @Override
    protected void update(float t) {
        target.setRotation(begin + angle * t);
    }
}
