// Stand-in for the cocos2d-android engine, which no registry serves: a text label that keeps its
// text, font, size and colour; nothing is drawn, as there is no renderer.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
    private String text;
    public final String fontName;
    public final float fontSize;
    private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

    protected CCLabel(String text, String fontName, float fontSize) {
        this.text = text;
        this.fontName = fontName;
        this.fontSize = fontSize;
        setAnchorPoint(0.5f, 0.5f);
    }

    public static CCLabel makeLabel(String text, String fontName, float fontSize) {
        return new CCLabel(text, fontName, fontSize);
    }

    public String getString() {
        return text;
    }

    public void setString(String s) {
        text = s;
    }

    public void setColor(ccColor3B c) {
        color = c;
    }
}
