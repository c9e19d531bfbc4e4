/*
 * Restores the system UI after a change clears the watched flags: when no bit of state.watchMask
 * remains set, it reapplies state.restoreVisibility to state.view.
 */
package app.ui;

import android.view.View;

/**
 * {@link View.OnSystemUiVisibilityChangeListener} implementation controlling {@link View#setSystemUiVisibility(int)}.
 */
public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
   public final SystemUiHelper state;

   public SystemUiListener(final SystemUiHelper state) {
      this.state = state;
   }

   @Override
   public final void onSystemUiVisibilityChange(final int visibility) {
      if ((visibility & state.watchMask) == 0) {
         // state.view comes from BaseViewHolder and must be assigned before the first change, or
         // this call throws.
         state.view.setSystemUiVisibility(state.restoreVisibility);
      }
   }
}
