/*
 * Sets up a full-screen, screen-on window holding the cocos2d OpenGL view and a banner ad at the
 * top, and ties the shared CCDirector to that view and to the activity lifecycle. onCreate builds
 * a RelativeLayout with the game surface sized and centred by createLayoutParams, then sets the
 * director's frame rate and texture format. onResume and onPause forward to the director, so
 * rendering follows the activity's foreground state.
 */
package com.BrariTo.EpicFightingRevenge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class BaseActivity extends Activity {
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so this comes before
        // the setContentView call below.
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CCGLSurfaceView glSurfaceView = new CCGLSurfaceView(this);
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(G.AdMob_Banner);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layout.addView(glSurfaceView, createLayoutParams());
        layout.addView(adView, adParams);
        // The layout is installed on the activity the director holds, not on this one directly.
        // The director's activity must therefore already be set when onCreate runs, and
        // createLayoutParams relies on it too.
        CCDirector.sharedDirector().getActivity().setContentView(layout);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.destroy();
        adView.setVisibility(View.GONE);

        CGSize s = CCDirector.sharedDirector().winSize();
        CCDirector.sharedDirector().setScreenSize(s.width, s.height);
        // Connects the director to the surface view added to the layout above.
        CCDirector.sharedDirector().attachInView(glSurfaceView);
        CCDirector.sharedDirector().setDeviceOrientation(2);
        // One frame every 1/60 s, about 16.7 ms, targets 60 frames per second.
        CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);
        CCDirector.sharedDirector().setDisplayFPS(false);
        // Textures loaded after this default to 32-bit ARGB, with a full 8-bit alpha channel.
        CCTexture2D.setDefaultAlphaPixelFormat(Bitmap.Config.ARGB_8888);
    }

    /**
     * Builds a size centred on screen from the display metrics, in the game's 960:640 shape. For a
     * 1920x1080 display fRatio is about 1.78, above 1.5, so the height is 1080 and the width is
     * round(1080 * 1.5) = 1620.
     */
    private RelativeLayout.LayoutParams createLayoutParams() {
        DisplayMetrics metrics = new DisplayMetrics();
        CCDirector.sharedDirector().getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float fRatio = (float)metrics.widthPixels / metrics.heightPixels;
        float fGameRatio = (float)G.DEFAULT_WIDTH / G.DEFAULT_HEIGHT;
        int newWidth = 0;
        int newHeight = 0;
        // A display narrower than the game keeps its width, a wider one its height.
        if (fRatio < fGameRatio)
        {
            newWidth = metrics.widthPixels;
            // For a 1200x1000 display fRatio is 1.2, so the width stays 1200 and the height is
            // round(1200 / 1.5) = 800, leaving bands above and below.
            newHeight = Math.round(newWidth / fGameRatio);
        }
        else
        {
            newHeight = metrics.heightPixels;
            newWidth = Math.round(newHeight * fGameRatio);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                newWidth, newHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }



    @Override
    protected void onResume() {
        // The director resumes here and pauses in onPause, so game time halts while the activity
        // is out of the foreground.
        CCDirector.sharedDirector().resume();
        super.onResume();
    }
    @Override
    protected void onPause() {
        CCDirector.sharedDirector().pause();
        super.onPause();
    }
}
