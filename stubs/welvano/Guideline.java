package welvano;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public class Guideline extends ConstraintWidget {
}
