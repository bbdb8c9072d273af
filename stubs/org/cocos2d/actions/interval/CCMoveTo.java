// Stand-in for the cocos2d-android engine, which no registry serves: moves a node to a point.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
    private final CGPoint end;
    private CGPoint begin;

    protected CCMoveTo(float d, CGPoint pos) {
        duration = d;
        end = pos;
    }

    public static CCMoveTo action(float duration, CGPoint pos) {
        return new CCMoveTo(duration, pos);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        begin = node.getPosition();
    }

    @Override
    protected void update(float t) {
        target.setPosition(begin.x + (end.x - begin.x) * t, begin.y + (end.y - begin.y) * t);
    }
}
