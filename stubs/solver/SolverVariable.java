package solver;

/**
 * Compile stand-in for ConstraintLayout's solver class SolverVariable, with the members that
 * welvano.Barrier and welvano.ConstraintAnchor use; no job of the app reaches them, they only have
 * to build.
 */
public final class SolverVariable {
    public int strength;

    public SolverVariable(int type) {
    }

    public void reset() {
        strength = 0;
    }
}
