// Stand-in for the cocos2d-android engine, which no registry serves. A particle emitter that keeps
// its settings and, with auto-remove on, leaves its parent once its duration has passed; no
// particles are drawn, as there is no renderer.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

public class CCParticleSystem extends CCNode {
    private final int totalParticles;
    private float duration = -1, elapsed;
    private boolean autoRemoveOnFinish, blendAdditive;
    private int emitterMode;
    private float angle, angleVar, speed, speedVar, tangentialAccel, tangentialAccelVar, radialAccel, radialAccelVar;
    private float startSize, startSizeVar, endSize, endSizeVar, life, lifeVar, emissionRate;
    private CGPoint gravity;
    private ccColor4F startColor, startColorVar, endColor, endColorVar;
    private CCTexture2D texture;

    protected CCParticleSystem(int numberOfParticles) {
        totalParticles = numberOfParticles;
    }

    /** A system from a particle plist of the assets, which gives its duration in seconds. */
    public static CCParticleSystem particleWithFile(String plist) {
        // Only the duration is read from the plist, and the particle count is always 50, unlike
        // the cocos2d engine, which takes the particle count and every emitter setting from the
        // plist.
        CCParticleSystem system = new CCQuadParticleSystem(50);
        system.setDuration(Float.parseFloat((String) CCSpriteFrameCache.readPlist(plist).get("duration")));
        return system;
    }

    @Override
    public void tick(float dt) {
        super.tick(dt);
        elapsed += dt;
        // This stub removes the system as soon as its duration has passed, while the engine waits
        // until the last live particle has died.
        if (autoRemoveOnFinish && duration >= 0 && elapsed >= duration) removeFromParentAndCleanup(true);
    }

    public int getTotalParticles() { return totalParticles; }
    public float getDuration() { return duration; }
    public void setDuration(float d) { duration = d; }
    public void setAutoRemoveOnFinish(boolean b) { autoRemoveOnFinish = b; }
    public void setBlendAdditive(boolean b) { blendAdditive = b; }
    public void setEmitterMode(int mode) { emitterMode = mode; }
    public void setAngle(float v) { angle = v; }
    public void setAngleVar(float v) { angleVar = v; }
    public void setSpeed(float v) { speed = v; }
    public void setSpeedVar(float v) { speedVar = v; }
    public void setTangentialAccel(float v) { tangentialAccel = v; }
    public void setTangentialAccelVar(float v) { tangentialAccelVar = v; }
    public void setRadialAccel(float v) { radialAccel = v; }
    public void setRadialAccelVar(float v) { radialAccelVar = v; }
    public void setStartSize(float v) { startSize = v; }
    public void setStartSizeVar(float v) { startSizeVar = v; }
    public void setEndSize(float v) { endSize = v; }
    public void setEndSizeVar(float v) { endSizeVar = v; }
    public void setLife(float v) { life = v; }
    public void setLifeVar(float v) { lifeVar = v; }
    public void setEmissionRate(float v) { emissionRate = v; }
    public void setGravity(CGPoint p) { gravity = p; }
    public void setStartColor(ccColor4F c) { startColor = c; }
    public void setStartColorVar(ccColor4F c) { startColorVar = c; }
    public void setEndColor(ccColor4F c) { endColor = c; }
    public void setEndColorVar(ccColor4F c) { endColorVar = c; }
    public void setTexture(CCTexture2D t) { texture = t; }
}
