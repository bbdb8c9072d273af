// Stand-in for the cocos2d-android engine, which no registry serves: the quad-drawn particle system.
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem {
    public CCQuadParticleSystem(int numberOfParticles) {
        super(numberOfParticles);
    }
}
