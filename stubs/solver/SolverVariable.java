package solver;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public final class SolverVariable {
    public int strength;

    public SolverVariable(int type) {
    }

    public void reset() {
        strength = 0;
    }
}
