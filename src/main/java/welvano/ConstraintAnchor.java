package welvano;

import java.util.HashSet;

import solver.SolverHelper;
import solver.SolverVariable;

@SuppressWarnings({"unused", "GrazieInspection"})
public final class ConstraintAnchor{
    /* This class represents an anchor. Anchors are attached to
     * widgets and connect to one another, forming a
     * dependency graph that is solved by the linear equation system.
     */
    public final ConstraintWidget owner; // Reference to the parent widget
    public final int type;
    public SolverVariable solverVariable; // Solve variable describing the anchor in the linear equation system
    public ConstraintAnchor target; // A pointer to the connected anchor
    /**
     * Anchors that are connected to this one.
     */
    public HashSet dependents = null;
    public int margin = 0, // distance from the target anchor
            goneMargin = -1; // gone margin value is employed when an anchor is connected to the side
                             // anchor of a widget that is GONE

    /* Constructor. We create an anchor from a widget and its side type. */
    public ConstraintAnchor(ConstraintWidget owner, int type) { this.owner=owner; this.type=type; }

    /* Connects the anchor to a target with a specified margin value. */
    public final void connect(ConstraintAnchor to, int margin){ connectWith(to, margin, -1, false); }

    // This function connects the anchor to a target anchor. We can set
    // a specified margin and the gone margin directly, and/or
    // force the connection to happen. If not forcing,
    // we use the "rules" provided by isConnectionAllowed.
    // Returns true if the connection is successful, false otherwise
    public final boolean connectWith(ConstraintAnchor targetObject, int margin, int goneMargin, boolean forceConnect) {
        // A null target clears the connection and still reports success.
        if (targetObject == null) {
            this.reset();
            return true;
        }else if (!forceConnect && !this.isConnectionAllowed(targetObject)) {
            return false; // didn't create the connection
        }else{
            // An earlier target is left first, as reset does, so its dependents stay current.
            if (this.target != null && this.target.dependents != null) this.target.dependents.remove(this);
            this.target = targetObject;
            // The dependents set is created lazily, on the first anchor that connects.
            if (this.target.dependents == null) this.target.dependents = new HashSet();
            this.target.dependents.add(this);
            // Negative margins are stored as 0, so margin is never below 0.
            if (margin > 0) this.margin = margin;
            else this.margin = 0;
            this.goneMargin = goneMargin;
            return true; // created connection
        }
    }

    public final int getMargin() { // This method returns the margin to be used by the solver.
        // The owner being gone is checked first, so goneMargin never applies to the anchor's own
        // gone widget.
        if (this.owner.visibility == 8) return 0; // don't margin from gone widgets!
        else if (this.goneMargin > -1 && this.target != null && this.target.owner.visibility == 8) {
            return this.goneMargin; // we use gone margin if it is set and if the anchor connects to a gone widget
        } else return this.margin; // otherwise we return the margin value
    }

    public final boolean isConnected() { return this.target != null; }

    /** @noinspection ChainedMethodCall*/
    public final ConstraintAnchor getSideAnchor() {
        // Constraint types 1 to 4 map to the owner's right, bottom, left and top sides. All other
        // known types have no side anchor.
        switch (SolverHelper.getConstraintType(this.type)) {
            case 1: return this.owner.right;
            case 2: return this.owner.bottom;
            case 3: return this.owner.left;
            case 4: return this.owner.top;
            case 5:
            case 6:
            case 7:
            case 8:
            case 0:
                return null;
            default: throw new AssertionError(androidx.activity.h_2.q(this.type));
        }
    }

    public final boolean isConnectionAllowed(final ConstraintAnchor anotherAnchor){
        if (anotherAnchor == null) return false;
        int thisAnchorType = this.type;
        final ConstraintWidget otherOwner = anotherAnchor.owner;
        int anotherAnchorType = anotherAnchor.type;
        // check the order, given the anchor direction.
        if(anotherAnchorType == thisAnchorType){
            if (thisAnchorType == 6) { // type 6 anchors connect only when both owners have a baseline
                return otherOwner.hasBaseline&&owner.hasBaseline;
            }
            return true; // same type is otherwise always allowed
        }

        switch (SolverHelper.getConstraintType(thisAnchorType)) {
            case 1:
            case 3:
                // Guideline owners also accept type 8 here, and type 9 in the case below.
                boolean horizontalX = anotherAnchorType == 2 || anotherAnchorType == 4;
                if (otherOwner instanceof Guideline) {
                    return horizontalX || (anotherAnchorType == 8);
                } else {
                    return horizontalX;
                }
            case 2:
            case 4:
                horizontalX = anotherAnchorType == 3 || anotherAnchorType == 5;
                if (otherOwner instanceof Guideline) return horizontalX || (anotherAnchorType == 9);
                else return horizontalX;
            case 6:
                // Types 8 and 9 are rejected; an equal type was already handled above.
                return (anotherAnchorType != 6 && anotherAnchorType != 8 && anotherAnchorType != 9);
            case 0:
            case 5:
            case 7:
            case 8: return false;
            default: throw new AssertionError(androidx.activity.h_2.q(thisAnchorType));
        }
    }

    // this method resets the anchor connection and margins. The owner and type attributes stay the same
    public final void reset() {
        // Leaving the target's dependents first keeps hasResolvedDependents from still counting
        // this anchor.
        if (this.target != null && this.target.dependents != null) {
            this.target.dependents.remove(this);
        }

        this.target = null;
        this.margin = 0;
        this.goneMargin = -1;
    }

    public final void resetSolverVariable() {
        // The variable is created lazily; afterwards the same object is reset in place.
        if (this.solverVariable == null) this.solverVariable = new SolverVariable(1);
        else this.solverVariable.reset();
    }

    /** @noinspection StringConcatenationMissingWhitespace*/
    @Override
    public final String toString() {
        //noinspection StringBufferReplaceableByString
        return new StringBuilder(owner.debugName + ":").append(androidx.activity.h_2.q(type)).toString();
    }

    public final boolean hasResolvedDependents() {
        if(this.dependents != null){
            for (Object dependent : this.dependents) {
                // The cast is needed because dependents is a raw HashSet.
                ConstraintAnchor targetObject = (ConstraintAnchor) dependent;
                // True as soon as any dependent's side anchor has a target.
                if (targetObject.getSideAnchor().isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }
}
