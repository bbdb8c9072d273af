// Stand-in for the cocos2d-android engine, which no registry serves. Holds buttons: a touch that
// begins and ends on the same button activates it.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCMenu extends CCLayer {
    private CCMenuItem pressed;

    protected CCMenu(CCMenuItem... items) {
        isTouchEnabled_ = true;
        for (CCMenuItem item : items) addChild(item);
    }

    public static CCMenu menu(CCMenuItem... items) {
        return new CCMenu(items);
    }

    private CCMenuItem itemAt(MotionEvent event) {
        float y = CCDirector.sharedDirector().winSize().height - event.getY();
        for (CCNode child : getChildren()) {
            if (child instanceof CCMenuItem && ((CCMenuItem) child).contains(event.getX(), y)) return (CCMenuItem) child;
        }
        return null;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        pressed = itemAt(event);
        if (pressed != null) pressed.setIsSelected(true);
        return pressed != null;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        CCMenuItem item = pressed;
        pressed = null;
        if (item == null) return false;
        item.setIsSelected(false);
        // With no move handler, selection never follows the finger; the engine's menu moves it to
        // the item under the touch.
        if (item == itemAt(event)) item.activate();
        return true;
    }
}
