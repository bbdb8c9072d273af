// Stand-in for the cocos2d-android engine, which no registry serves. An action changes its target
// over its duration, stepped by the director's elapsed time.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected CCNode target;
    protected float duration, elapsed;

    public void start(CCNode node) {
        target = node;
        elapsed = 0;
    }

    public void step(float dt) {
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
    }

    public boolean isDone() {
        return elapsed >= duration;
    }

    /** Sets the target to the state at t, from 0 (start) to 1 (end). */
    protected abstract void update(float t);
}
