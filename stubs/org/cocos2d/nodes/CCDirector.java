// Stand-in for the cocos2d-android engine, which no registry serves. Runs one scene at a time: a
// frame loop on the main thread ticks the running scene's timers and actions, then visits it.
package org.cocos2d.nodes;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector instance = new CCDirector();
    private Activity activity;
    private CGSize screenSize;
    private CCScene runningScene;
    private float animationInterval = 1 / 60f;
    private View view;
    private Handler handler;
    /**
     * Runs on the main looper and draws nothing; the engine's director renders on the GL render
     * thread.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, (long) (animationInterval * 1000));
            if (runningScene != null) {
                runningScene.tick(animationInterval);
                runningScene.visit(null);
            }
        }
    };

    public static CCDirector sharedDirector() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Binds the director to the activity of a new GL view; its screen size is to be set again. */
    public void setActivity(Activity a) {
        activity = a;
        screenSize = null;
    }

    public CGSize winSize() {
        if (screenSize != null) return CGSize.make(screenSize.width, screenSize.height);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return CGSize.make(metrics.widthPixels, metrics.heightPixels);
    }

    public void setScreenSize(float width, float height) {
        screenSize = CGSize.make(width, height);
    }

    public void attachInView(View v) {
        view = v;
        resume();
    }

    public void setDeviceOrientation(int orientation) {
        if (orientation == 2) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void setAnimationInterval(double interval) {
        animationInterval = (float) interval;
    }

    /**
     * Empty here; the engine then shows a frame-rate counter.
     */
    public void setDisplayFPS(boolean show) {
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void runWithScene(CCScene scene) {
        replaceScene(scene);
    }

    public void replaceScene(CCScene scene) {
        if (runningScene != null) runningScene.onExit();
        runningScene = scene;
        scene.onEnter();
    }

    public void pause() {
        if (handler != null) handler.removeCallbacks(frame);
    }

    public void resume() {
        pause();
        handler = new Handler(Looper.getMainLooper());
        if (view != null) handler.post(frame);
    }

    /**
     * Keeps the running scene without exiting it; the engine's end exits and cleans it up.
     */
    public void end() {
        pause();
        view = null;
    }
}
