// Stand-in for the cocos2d-android engine, which no registry serves. Reads the frames of a sprite
// sheet plist of the assets ("frames": name -> {"frame": "{{x,y},{w,h}}"}, "metadata":
// {"textureFileName"}) once per plist, and the plist values that particle systems read.
package org.cocos2d.nodes;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

public class CCSpriteFrameCache {
    private static final CCSpriteFrameCache instance = new CCSpriteFrameCache();
    private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();
    private final HashSet<String> loadedPlists = new HashSet<String>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void addSpriteFrames(String plist) {
        if (!loadedPlists.add(plist)) return;
        Map<String, Object> root = readPlist(plist);
        String image = (String) ((Map<String, Object>) root.get("metadata")).get("textureFileName");
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(image);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) root.get("frames")).entrySet()) {
            // Only the frame rectangle is taken; the offset, rotation and source size, which the
            // engine also reads, are ignored here.
            String[] n = ((String) ((Map<String, Object>) e.getValue()).get("frame")).replaceAll("[{} ]", "").split(",");
            frames.put(e.getKey(), new CCSpriteFrame(texture, CGRect.make(Float.parseFloat(n[0]),
                    Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3]))));
        }
    }

    public CCSpriteFrame spriteFrameByName(String name) {
        return frames.get(name);
    }

    /** The root dictionary of a plist of the assets; leaf values are kept as their text. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> readPlist(String name) {
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(name)) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            p.nextTag(); // <plist>
            p.nextTag(); // <dict>
            return (Map<String, Object>) readValue(p);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad plist " + name, e);
        }
    }

    private static Object readValue(XmlPullParser p) throws Exception {
        if (!p.getName().equals("dict")) return p.nextText();
        Map<String, Object> dict = new HashMap<String, Object>();
        String key = null;
        while (p.nextTag() == XmlPullParser.START_TAG) {
            if (p.getName().equals("key")) key = p.nextText();
            else dict.put(key, readValue(p));
        }
        return dict;
    }
}
