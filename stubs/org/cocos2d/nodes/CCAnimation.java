// Stand-in for the cocos2d-android engine, which no registry serves: frames shown one per delay.
package org.cocos2d.nodes;

import java.util.ArrayList;

public class CCAnimation {
    private final ArrayList<CCSpriteFrame> frames;
    private final float delay;

    protected CCAnimation(float delay, ArrayList<CCSpriteFrame> frames) {
        this.delay = delay;
        this.frames = new ArrayList<CCSpriteFrame>(frames);
    }

    public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
        return new CCAnimation(delay, frames);
    }

    public float getDelay() {
        return delay;
    }

    public ArrayList<CCSpriteFrame> frames() {
        return frames;
    }
}
