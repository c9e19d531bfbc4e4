package solver;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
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
