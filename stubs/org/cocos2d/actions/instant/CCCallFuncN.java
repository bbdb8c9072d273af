// Stand-in for the cocos2d-android engine, which no registry serves: calls the named method of a
// target with the node that runs the action.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCAction {
    private final Object callee;
    private final String selector;

    protected CCCallFuncN(Object t, String s) {
        callee = t;
        selector = s;
    }

    public static CCCallFuncN action(Object target, String selector) {
        return new CCCallFuncN(target, selector);
    }

    @Override
    protected void update(float t) {
        CCNode.invoke(callee, selector, target);
    }
}
