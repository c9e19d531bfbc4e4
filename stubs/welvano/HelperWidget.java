package welvano;

import solver.LinearSystem;

/**
 * Compile stand-in for ConstraintLayout's solver class HelperWidget, with the members that
 * welvano.Barrier and welvano.ConstraintAnchor use; no job of the app reaches them, they only have
 * to build.
 */
public class HelperWidget extends ConstraintWidget {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetsCount;
    public ConstraintWidget parent;

    public void addToSolver(LinearSystem linearSystem) {
    }
}
