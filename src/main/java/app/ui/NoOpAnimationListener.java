package app.ui;

import android.view.animation.Animation;

/**
 * An AnimationListener implementation that performs no actions in any of its methods.
 */
public final class NoOpAnimationListener implements Animation.AnimationListener {
   /**
    * Every callback is empty; installed on an animation so that its end triggers no further work.
    */
   @Override
   public final void onAnimationStart(Animation animation) {
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }
}
