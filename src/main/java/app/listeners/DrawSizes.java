package app.listeners;

/**
 * Sizes used to draw the winding diagram, in pixels at scaleFactor 1.3 (a 1080 pixel wide
 * display). WindingDiagramView adjusts them to the display and to the slot count.
 */
public final class DrawSizes {
    public float scaleFactor;
    public int textSize;
    public int dotSize;
    public int dotRadius;
    public int thinStroke;
    public int thickStroke;
    public int labelOffset;

    /**
     * Scales a size to the display (scaleFactor / 1.3) and shrinks it for more than 24 slots, so
     * the dots and labels of neighbouring slots do not overlap. With scaleFactor 1.3 and up to 24
     * slots the value is unchanged.
     */
    public int scaleValue(int value, float slotCount) {
        float slotFactor = slotCount > 24.0f ? 24.0f / slotCount : 1.0f;
        return (int) ((float) value * scaleFactor / 1.3f * slotFactor);
    }
}
