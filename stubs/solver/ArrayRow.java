package solver;

/**
 * Compile stand-in for ConstraintLayout's solver class ArrayRow, with the members that
 * welvano.Barrier and welvano.ConstraintAnchor use; no job of the app reaches them, they only have
 * to build.
 */
public final class ArrayRow {
    public ArrayRow createRowLowerThan(SolverVariable a, SolverVariable b, SolverVariable slack, int margin) {
        return this;
    }

    public ArrayRow createRowGreaterThan(SolverVariable a, SolverVariable b, SolverVariable slack, int margin) {
        return this;
    }
}
