package app.ui;

/**
 * Mutable state representing the hidden/shown status of the system UI.
 */
public final class SystemUiHelper extends BaseViewHolder {
   public boolean isFullscreen;
   public int hideFlags;
   public int restoreVisibility;
   /**
    * Bits checked by SystemUiListener; once all are cleared, restoreVisibility is applied again.
    */
   public int watchMask;
}
