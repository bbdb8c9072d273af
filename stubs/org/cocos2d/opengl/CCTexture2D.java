// Stand-in for the cocos2d-android engine, which no registry serves. An image of the assets, known by
// its size; nothing is uploaded, as there is no renderer.
package org.cocos2d.opengl;

import android.graphics.Bitmap;

public class CCTexture2D {
    private static Bitmap.Config defaultAlphaPixelFormat = Bitmap.Config.ARGB_8888;
    public final String name;
    public final int width, height;

    public CCTexture2D(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public static void setDefaultAlphaPixelFormat(Bitmap.Config format) {
        defaultAlphaPixelFormat = format;
    }
}
