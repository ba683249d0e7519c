/*
 * Shows an animated splash image for three seconds, then moves on to MainActivity. onCreate posts
 * the delayed start on the handler field, and onDestroy clears that handler so the start cannot
 * fire after the splash is gone.
 */
package com.alverio.usedcars;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_Screen extends AppCompatActivity {

    ImageView animimg;
    Animation animtionimage;
    private Handler handler;
    private final int splash_time = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);
        animimg = findViewById(R.id.splashimg);
        animtionimage = AnimationUtils.loadAnimation(this,R.anim.myanimatin);
        handler = new Handler();

        animimg.setAnimation(animtionimage);
        // After 3000 ms, if the splash is still there, MainActivity is started. finish() removes the
        // splash, so Back does not return to it.
        handler.postDelayed(new Runnable() {


            @Override
            public void run() {



                    Intent mainintent = new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(mainintent);
                    finish();

            }
        },splash_time);
    }

    @Override
    protected void onDestroy() {
        // If the splash is destroyed within the 3000 ms, for example by Back, this drops the
        // pending runnable, so MainActivity is not started afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
