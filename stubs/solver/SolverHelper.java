package solver;

/**
 * Compile stand-in for the anchor-type mapping of ConstraintLayout's solver that
 * welvano.ConstraintAnchor uses; no job of the app reaches them, they only have to build.
 */
public final class SolverHelper {
    public static int getConstraintType(int type) {
        return type;
    }
}
