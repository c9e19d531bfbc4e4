package solver;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public final class ArrayRow {
    public ArrayRow createRowLowerThan(SolverVariable a, SolverVariable b, SolverVariable slack, int margin) {
        return this;
    }

    public ArrayRow createRowGreaterThan(SolverVariable a, SolverVariable b, SolverVariable slack, int margin) {
        return this;
    }
}
