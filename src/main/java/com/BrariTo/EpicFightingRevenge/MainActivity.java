/*
 * Shows a launch screen built in code, with no layout file: a single Play button centred in a
 * RelativeLayout. Clicking it starts TitleActivity and finishes this activity.
 */
package com.BrariTo.EpicFightingRevenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // One Play button in the middle of the screen; TitleActivity's back key comes back here.
        Button playButton = new Button(this);
        playButton.setText(R.string.play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TitleActivity.class));
                finish();
            }
        });
        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT with CENTER_IN_PARENT keeps the button at its text size in the middle.
        // GameTestBase.content reaches this button as the first child of the content view's first
        // child.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(playButton, params);
        setContentView(layout);
    }
}
