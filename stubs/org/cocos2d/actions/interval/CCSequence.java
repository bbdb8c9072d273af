// Stand-in for the cocos2d-android engine, which no registry serves: runs actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
    private final CCAction[] list;
    private int index;

    protected CCSequence(CCAction... actions) {
        list = actions;
    }

    public static CCSequence actions(CCAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        index = 0;
        list[0].start(node);
    }

    @Override
    public void step(float dt) {
        while (index < list.length) {
            list[index].step(dt);
            // Leftover time is dropped here; the engine's sequence carries it into the next
            // action.
            dt = 0;
            if (!list[index].isDone()) return;
            if (++index < list.length) list[index].start(target);
        }
    }

    @Override
    public boolean isDone() {
        return index >= list.length;
    }

    @Override
    protected void update(float t) {
    }
}
