package solver;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public final class SolverHelper {
    public static int getConstraintType(int type) {
        return type;
    }
}
