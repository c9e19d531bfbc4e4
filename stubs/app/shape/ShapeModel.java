package app.shape;

import corner.CornerStyle;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public class ShapeModel {
    public CornerSizing topRightCornerSize, bottomRightCornerSize, bottomLeftCornerSize, topLeftCornerSize;
    public CornerStyle topRightCorner, bottomRightCorner, bottomLeftCorner, topLeftCorner;
    public InnerCornerTreatment innerCornerTopLeft, innerCornerTopRight, innerCornerBottomRight, innerCornerBottomLeft;
}
