// Stand-in for the cocos2d-android engine, which no registry serves: repeats an action without end.
package org.cocos2d.actions.base;

public class CCRepeatForever extends CCAction {
    private final CCAction inner;

    protected CCRepeatForever(CCAction action) {
        inner = action;
    }

    public static CCRepeatForever action(CCAction action) {
        return new CCRepeatForever(action);
    }

    @Override
    public void start(org.cocos2d.nodes.CCNode node) {
        super.start(node);
        inner.start(node);
    }

    @Override
    public void step(float dt) {
        inner.step(dt);
        if (inner.isDone()) inner.start(target);
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    protected void update(float t) {
    }
}
