package solver;

/**
 * Compile stand-in for ConstraintLayout's solver class LinearSystem, with the members that
 * welvano.Barrier and welvano.ConstraintAnchor use; no job of the app reaches them, they only have
 * to build.
 */
public final class LinearSystem {
    public SolverVariable createObjectVariable(Object anchor) {
        return new SolverVariable(1);
    }

    public ArrayRow createRow() {
        return new ArrayRow();
    }

    public SolverVariable createSlackVariable() {
        return new SolverVariable(2);
    }

    public void addConstraint(ArrayRow row) {
    }

    public void addEquality(SolverVariable a, SolverVariable b, int margin, int strength) {
    }
}
