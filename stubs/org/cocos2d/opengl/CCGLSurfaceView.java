// Stand-in for the cocos2d-android engine, which no registry serves. A plain view, with no renderer,
// that binds the director to its activity and hands its touches to the running scene's
// touch-enabled layers: menus first, then the topmost layer; a layer that answers true keeps it.
package org.cocos2d.opengl;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCGLSurfaceView extends View {
    private CCLayer owner;

    public CCGLSurfaceView(Context context) {
        super(context);
        CCDirector.sharedDirector().setActivity((Activity) context);
    }

    private static void collect(CCNode node, List<CCLayer> layers) {
        if (!node.getVisible()) return;
        if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) layers.add((CCLayer) node);
        for (CCNode child : node.getChildren()) collect(child, layers);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCScene scene = CCDirector.sharedDirector().getRunningScene();
        List<CCLayer> layers = new ArrayList<CCLayer>();
        if (scene != null) collect(scene, layers);
        Collections.reverse(layers);
        layers.sort((a, b) -> Boolean.compare(!(a instanceof CCMenu), !(b instanceof CCMenu)));
        // Only down and up reach the layers here; moves and cancels, which the engine passes on,
        // are dropped.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            owner = null;
            for (CCLayer layer : layers) {
                if (layer.ccTouchesBegan(event)) {
                    owner = layer;
                    break;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (owner != null && owner.isRunning()) owner.ccTouchesEnded(event);
            else for (CCLayer layer : layers) if (layer.ccTouchesEnded(event)) break;
            owner = null;
        }
        return true;
    }
}
