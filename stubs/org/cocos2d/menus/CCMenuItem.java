// Stand-in for the cocos2d-android engine, which no registry serves: a button that calls the
// target's named method with itself.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenuItem extends CCNode {
    private final Object targetCallback;
    private final String selector;

    protected CCMenuItem(Object target, String selector) {
        targetCallback = target;
        this.selector = selector;
        setAnchorPoint(0.5f, 0.5f);
    }

    public void activate() {
        invoke(targetCallback, selector, this);
    }

    public void setIsSelected(boolean selected) {
    }

    /** Whether the window point (x, y) lies on this item. */
    public boolean contains(float x, float y) {
        CGPoint a = convertToWorldSpace(0, 0);
        CGPoint b = convertToWorldSpace(getContentSize().width, getContentSize().height);
        return getVisible() && Math.min(a.x, b.x) <= x && x <= Math.max(a.x, b.x)
                && Math.min(a.y, b.y) <= y && y <= Math.max(a.y, b.y);
    }
}
