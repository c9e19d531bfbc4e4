package app.ui;

import android.content.DialogInterface;

/**
 * DialogOnClickListener implementation that performs no action.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
   /**
    * Used for the No button; the dialog itself still closes when a button is pressed.
    */
   @Override
   public final void onClick(final DialogInterface dialog, final int which) {
   }
}
