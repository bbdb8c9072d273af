// Stand-in for the cocos2d-android engine, which no registry serves. Loads each asset image once,
// reading its size from the PNG header.
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
    private static final CCTextureCache instance = new CCTextureCache();
    private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

    public static CCTextureCache sharedTextureCache() {
        return instance;
    }

    public CCTexture2D addImage(String name) {
        CCTexture2D texture = textures.get(name);
        if (texture == null) {
            try (DataInputStream in = new DataInputStream(
                    CCDirector.sharedDirector().getActivity().getAssets().open(name))) {
                in.skipBytes(16); // PNG signature, IHDR length and type
                texture = new CCTexture2D(name, in.readInt(), in.readInt());
            } catch (IOException e) {
                throw new IllegalArgumentException("no image " + name, e);
            }
            textures.put(name, texture);
        }
        return texture;
    }

    /**
     * Drops every texture, even ones in use, unlike the engine.
     */
    public void removeUnusedTextures() {
        textures.clear();
    }
}
