// Stand-in for the cocos2d-android engine, which no registry serves. A node of the scene tree:
// position, anchor, scale, rotation, size, tag, visibility and z-ordered children, with timers and
// actions that run while the node is in the running scene. No renderer: visit only calls draw.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
    private CGPoint position = CGPoint.ccp(0, 0);
    private CGPoint anchorPoint = CGPoint.ccp(0, 0);
    private CGSize contentSize = CGSize.make(0, 0);
    private float scaleX = 1, scaleY = 1, rotation;
    private int tag = -1, zOrder;
    private boolean visible = true, isRunning;
    private CCNode parent;
    /** Copied on write, so callers may add or remove children while they walk the list. */
    private final List<CCNode> children = new CopyOnWriteArrayList<CCNode>();
    private final List<CCAction> actions = new CopyOnWriteArrayList<CCAction>();
    private final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();
    /** Layers and scenes scale about their anchor but are not moved by it. */
    protected boolean isRelativeAnchorPoint_ = true;

    /** Calls the target's public one-argument method of that name. */
    public static void invoke(Object target, String selector, Object arg) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(selector) && m.getParameterTypes().length == 1) {
                try {
                    m.invoke(target, arg);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no method " + selector);
    }

    /**
     * Returns the stored point itself, so changing its fields moves the node; the engine's
     * getPosition returns a copy.
     */
    public CGPoint getPosition() { return position; }
    public void setPosition(CGPoint p) { position = CGPoint.ccp(p.x, p.y); }
    public void setPosition(float x, float y) { position = CGPoint.ccp(x, y); }
    public void setAnchorPoint(CGPoint p) { anchorPoint = CGPoint.ccp(p.x, p.y); }
    public void setAnchorPoint(float x, float y) { anchorPoint = CGPoint.ccp(x, y); }
    /**
     * Returns the stored size itself; in the engine only getContentSizeRef does that, and
     * getContentSize returns a copy.
     */
    public CGSize getContentSize() { return contentSize; }
    public CGSize getContentSizeRef() { return contentSize; }
    public void setContentSize(CGSize s) { contentSize = CGSize.make(s.width, s.height); }
    public void setContentSize(float w, float h) { contentSize = CGSize.make(w, h); }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public void setScaleX(float s) { scaleX = s; }
    public void setScaleY(float s) { scaleY = s; }
    public float getRotation() { return rotation; }
    public void setRotation(float r) { rotation = r; }
    public int getTag() { return tag; }
    public void setTag(int t) { tag = t; }
    public boolean getVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public CCNode getParent() { return parent; }
    public List<CCNode> getChildren() { return children; }
    public boolean isRunning() { return isRunning; }

    public void addChild(CCNode child) { addChild(child, 0); }

    public void addChild(CCNode child, int z) {
        child.zOrder = z;
        child.parent = this;
        int i = 0;
        while (i < children.size() && children.get(i).zOrder <= z) i++;
        children.add(i, child);
        if (isRunning) child.onEnter();
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (!children.remove(child)) return;
        if (child.isRunning) child.onExit();
        if (cleanup) child.cleanup();
        child.parent = null;
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null) parent.removeChild(this, cleanup);
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode child : children) removeChild(child, cleanup);
    }

    public void onEnter() {
        isRunning = true;
        for (CCNode child : children) child.onEnter();
    }

    public void onExit() {
        isRunning = false;
        for (CCNode child : children) child.onExit();
    }

    public void cleanup() {
        stopAllActions();
        unscheduleAllSelectors();
        for (CCNode child : children) child.cleanup();
    }

    /** Calls the public method of that name with the elapsed seconds, every interval. */
    public void schedule(String selector, float interval) { timers.put(selector, new float[] {interval, 0}); }
    public void unschedule(String selector) { timers.remove(selector); }
    public void unscheduleAllSelectors() { timers.clear(); }

    public CCAction runAction(CCAction action) {
        actions.add(action);
        action.start(this);
        return action;
    }

    public void stopAllActions() { actions.clear(); }

    /** One frame of the director: this node's timers and actions, then its children's. */
    public void tick(float dt) {
        if (!isRunning) return;
        for (Map.Entry<String, float[]> timer : new ArrayList<Map.Entry<String, float[]>>(timers.entrySet())) {
            float[] t = timer.getValue();
            t[1] += dt;
            if (t[1] + 0.0001f >= t[0] && isRunning && timers.get(timer.getKey()) == t) {
                float elapsed = t[1];
                t[1] = 0;
                invoke(this, timer.getKey(), elapsed);
            }
        }
        for (CCAction action : actions) {
            if (!isRunning) return;
            action.step(dt);
            if (action.isDone()) actions.remove(action);
        }
        for (CCNode child : children) child.tick(dt);
    }

    public void visit(GL10 gl) {
        if (!visible) return;
        for (CCNode child : children) if (child.zOrder < 0) child.visit(gl);
        draw(gl);
        for (CCNode child : children) if (child.zOrder >= 0) child.visit(gl);
    }

    public void draw(GL10 gl) {
    }

    /** The point (x, y) of this node's space in window coordinates, rotation aside. */
    public CGPoint convertToWorldSpace(float x, float y) {
        float ax = anchorPoint.x * contentSize.width, ay = anchorPoint.y * contentSize.height;
        float px = position.x + scaleX * (x - ax) + (isRelativeAnchorPoint_ ? 0 : ax);
        float py = position.y + scaleY * (y - ay) + (isRelativeAnchorPoint_ ? 0 : ay);
        return parent == null ? CGPoint.ccp(px, py) : parent.convertToWorldSpace(px, py);
    }
}
