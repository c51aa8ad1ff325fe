/*
 * Performs one tick of the motion loop, reposted on the activity's frameHandler until selection
 * comes back empty. While a motion is running, each tick advances the beat, plays the beep or
 * speaks the next count, and updates the counter and images. Once the count passes the motion's
 * duration, the tick selects the next motion and switches the activity to rest. It reads and
 * writes the activity's fields directly through the starter, so it runs on the UI thread, as
 * AnimationStarter arranges.
 */
package com.zaltavan.big_breast2.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.zaltavan.big_breast2.R;
import com.zaltavan.big_breast2.modle.ProgramUtils;

class AnimationFrameTask implements Runnable {
    final AnimationStarter starter;

    AnimationFrameTask(AnimationStarter animationStarter) {
        starter = animationStarter;
    }

    public void run() {
        // For high-intensity motions the beat alternates a beep and a spoken count, and ticks come
        // at half of tickDelay, giving one count per tickDelay: 900 ms gives 450 ms ticks.
        if (ProgramUtils.isHighIntensityAction(starter.list.get(starter.motion.currentIndex).actionId)) {
            if (starter.motion.isRunning) {
                starter.motion.imageIndex = starter.motion.frameCounter;
                if (starter.motion.frameCounter >= 1) {
                    starter.motion.frameCounter = 0;
                    // completedCount is raised only while it is at most currentDuration, and the
                    // new value is what gets spoken.
                    starter.motion.speak(starter.motion.completedCount <= starter.motion.currentDuration ? (++starter.motion.completedCount) + "" : starter.motion.completedCount + "");
                } else {
                    starter.motion.playBeep(starter.motion.getApplicationContext(), R.raw.td_countdown);
                    starter.motion.frameCounter++;
                }
            }
        } else {
            // Other motions step through their images: odd image indices beep and even ones speak
            // the count. With 2 images that is one beep and one count per repetition.
            starter.motion.frameCounter++;
            starter.motion.imageIndex = starter.motion.frameCounter % starter.motion.frameCount;
            if (starter.motion.frameCounter >= starter.motion.frameCount) {
                starter.motion.frameCounter = 0;
            }
            if (starter.motion.isRunning) {
                if (starter.motion.imageIndex % 2 != 0) {
                    starter.motion.playBeep(starter.motion.getApplicationContext(), R.raw.td_countdown);
                } else {
                    starter.motion.speak(starter.motion.completedCount <= starter.motion.currentDuration ? (++starter.motion.completedCount) + "" : starter.motion.completedCount + "");
                }
            }
        }
        // Completion fires on the tick that lifts completedCount past currentDuration; with
        // duration 10, that is when it reaches 11. An empty selection means the end screen has
        // opened, and returning without reposting ends the loop.
        if (starter.motion.completedCount > starter.motion.currentDuration) {
            starter.motion.currentIndex++;
            starter.motion.currentMotions = starter.motion.selectMotionsFrom(starter.list, starter.motion.currentIndex);
            if (starter.motion.currentMotions.size() == 0) return;
            starter.motion.speak(starter.motion.getSpokenPhrase(starter.motion.getApplicationContext(), 5));
            starter.motion.countdownSeconds = 30;
            starter.motion.countdownStart = 30;
            if (starter.motion.isRunning) {
                starter.motion.showNextMotion();
            }
            starter.motion.rebuildProgressLayout();
        } else {
            if (starter.motion.isRunning) {
                starter.motion.progressBar.setProgress(starter.motion.completedCount);
                if (ProgramUtils.isHighIntensityAction(starter.list.get(starter.motion.currentIndex).actionId)) {
                    starter.motion.counterText.setText(starter.motion.completedCount + "/" + starter.motion.currentDuration + "s");
                } else {
                    starter.motion.counterText.setText(starter.motion.completedCount + "/" + starter.motion.currentDuration + "X");
                }
            }
            // Only motions that are not high-intensity are drawn here. High-intensity ones use
            // startFrameTicker, which is started only while its handler is null.
            if (!ProgramUtils.isHighIntensityAction(starter.list.get(starter.motion.currentIndex).actionId)) {
                Bitmap currentBitmap = ProgramUtils.loadBitmap(starter.motion.getApplicationContext(),
                                                               starter.motion.currentMotions.get(0).images.get(starter.motion.imageIndex),
                                                               starter.motion.imageSize,
                                                               starter.motion.imageSize);
                starter.motion.mainActionImage.setImageBitmap(currentBitmap);
                if (starter.motion.currentIndex < starter.list.size() && starter.motion.nextMotionLayout.getVisibility() == View.VISIBLE) {
                    Bitmap nextBitmap = ProgramUtils.loadBitmap(starter.motion.getApplicationContext(),
                                                                 starter.list.get(starter.motion.currentIndex).images
                                                                   .get(starter.motion.imageIndex),
                                                                 starter.motion.imageSize,
                                                                 starter.motion.imageSize);
                    starter.motion.nextMotionImage.setImageBitmap(nextBitmap);
                }
            } else if (starter.motion.animationHandler == null) {
                starter.motion.startFrameTicker();
            }
        }
        int speed;
        if (ProgramUtils.isHighIntensityAction(starter.list.get(starter.motion.currentIndex).actionId)) {
            speed = starter.motion.tickDelay / 2;
        } else {
            speed = starter.motion.tickDelay;
        }
        starter.motion.frameHandler.postDelayed(this, speed);
    }
}
