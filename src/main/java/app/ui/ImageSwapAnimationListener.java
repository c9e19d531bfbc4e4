/*
 * Chains two animations on one ImageView: set as the listener of an outgoing animation, it waits
 * for that animation's end, sets the new image resource, then starts the stored incoming
 * animation. AppHelper.animateImageSwap creates it.
 */
package app.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Swaps the image when animation ends and then starts the follow-up animation.
 */
public final class ImageSwapAnimationListener implements Animation.AnimationListener {
   public final ImageView image;
   public final int imageResId;
   public final Animation      animation;

   public ImageSwapAnimationListener(ImageView image, int imageResId, Animation animation) {
      this.image = image;
      this.imageResId = imageResId;
      this.animation = animation;
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      image.setImageResource(imageResId);
      // Replaces any listener on the incoming animation with a no-op, so its end triggers nothing
      // further.
      this.animation.setAnimationListener(new NoOpAnimationListener());
      image.startAnimation(this.animation);
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }
}
