package welvano;

import solver.LinearSystem;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public class HelperWidget extends ConstraintWidget {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetsCount;
    public ConstraintWidget parent;

    public void addToSolver(LinearSystem linearSystem) {
    }
}
