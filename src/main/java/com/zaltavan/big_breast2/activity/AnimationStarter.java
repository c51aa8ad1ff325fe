/*
 * Starts a fresh motion loop on the UI thread. It stops the activity's current frame loop, gives
 * it a new Handler and posts a new AnimationFrameTask at once, passing along the motion list it
 * was launched with.
 */
package com.zaltavan.big_breast2.activity;

import android.os.Handler;

import com.zaltavan.big_breast2.modle.MotionItem;

import java.util.ArrayList;

class AnimationStarter implements Runnable {
    final Activity_Play_Motion.AnimationLauncher launcher;
    final Activity_Play_Motion motion;
    final ArrayList<MotionItem> list;

    AnimationStarter(Activity_Play_Motion.AnimationLauncher animationLauncher, Activity_Play_Motion activity, ArrayList<MotionItem> arrayList) {
        launcher = animationLauncher;
        motion = activity;
        list = arrayList;
    }

    public void run() {
        motion.stopFrameLoop();
        motion.frameHandler = new Handler();
        motion.frameRunnable = new AnimationFrameTask(this);
        motion.frameHandler.postDelayed(motion.frameRunnable, 0);
    }
}
