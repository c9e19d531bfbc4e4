package welvano;

/**
 * Compile stand-in for ConstraintLayout's solver class ConstraintWidget, with the members that
 * welvano.Barrier and welvano.ConstraintAnchor use; no job of the app reaches them, they only have
 * to build.
 */
public class ConstraintWidget {
    public int[] dimensionBehaviours = new int[2];
    public ConstraintAnchor left = new ConstraintAnchor(this, 1);
    public ConstraintAnchor top = new ConstraintAnchor(this, 2);
    public ConstraintAnchor right = new ConstraintAnchor(this, 3);
    public ConstraintAnchor bottom = new ConstraintAnchor(this, 4);
    public ConstraintAnchor[] anchors = {left, right, top, bottom};
    public int visibility;
    public boolean hasBaseline;
    public String debugName;

    public boolean isResolved() {
        return false;
    }
}
