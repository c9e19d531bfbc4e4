package welvano;

/**
 * Compile stand-in for ConstraintLayout's solver class Guideline, with the members that
 * welvano.Barrier and welvano.ConstraintAnchor use; no job of the app reaches them, they only have
 * to build.
 */
public class Guideline extends ConstraintWidget {
}
