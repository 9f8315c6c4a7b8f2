// Stand-in for com.airbnb.lottie.LottieAnimationView: an ImageView (shows android:src) that only
// records whether it plays; it renders no animation.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public float speed = 1f;
    public boolean playing;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void cancelAnimation() {
        playing = false;
    }

    public void playAnimation() {
        playing = true;
    }
}
