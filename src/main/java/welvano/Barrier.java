/*
 * Adds a barrier to the linear system: a zero-thickness line that follows one side of a group of
 * referenced widgets. addToSolver creates variables for the barrier's four anchors and takes the
 * side from barrierType. For each counted widget it adds a bounding row with a zero-strength slack
 * and an equality of variable strength toward that widget's side. It then ties the barrier's other
 * side to the chosen one and to the parent edges. isResolved always reports true, and toString
 * lists the referenced widgets' debug names.
 */
package welvano;

import solver.ArrayRow;
import solver.LinearSystem;
import solver.SolverVariable;

/**
 * barrierType selects the side: 0 left, 1 right, 2 top, 3 bottom, matching the anchor slots filled
 * in addToSolver.
 */
public final class Barrier extends HelperWidget {
    /**
     * @noinspection unused
     */
    public int barrierType;
    /**
     * @noinspection unused
     */
    public boolean allowsGoneWidgets;
    /**
     * @noinspection unused
     */
    public int barrierMargin;

    @Override
    public final void addToSolver(LinearSystem linearSystem) {
        // The slots are filled in the order left, right, top, bottom, so barrierType indexes
        // anchors directly; every call creates fresh variables for all four.
        anchors[0] = this.left;
        anchors[2] = this.top;
        anchors[1] = this.right;
        anchors[3] = this.bottom;

        for (int i = 0; i < anchors.length; i++) {
            ConstraintAnchor anchor = anchors[i];
            anchor.solverVariable = linearSystem.createObjectVariable(anchor);
        }

        int position = barrierType;
        // A barrierType outside 0 to 3 leaves the barrier with variables but no rows.
        if (position >= 0 && position < 4) {
            ConstraintAnchor barrierAnchor = anchors[position];
            boolean used = false;

            // A widget counts when gone widgets are allowed or it is resolved. used becomes true
            // if such a widget has dimension behaviour 3 on the barrier's axis and both of its
            // anchors on that axis are connected.
            for (int i = 0; i < widgetsCount; i++) {
                ConstraintWidget widget = widgets[i];
                if (allowsGoneWidgets || widget.isResolved()) {
                    if (barrierType == 0 || barrierType == 1) {
                        if (widget.dimensionBehaviours[0] == 3 && widget.left.target != null && widget.right.target != null) {
                            used = true;
                            break;
                        }
                    } else if ((barrierType == 2 || barrierType == 3) && widget.dimensionBehaviours[1] == 3 && widget.top.target != null && widget.bottom.target != null) {
                        used = true;
                        break;
                    }
                }
            }

            // used for horizontal checks
            boolean hasUsedLeft = this.left.hasResolvedDependents()||this.right.hasResolvedDependents();
            // used for vertical checks
            boolean hasUsedTop = this.top.hasResolvedDependents()||this.bottom.hasResolvedDependents();
            // Strength stays 4 by default. It rises to 5 only when no such widget was found and
            // the barrier's anchors on that axis have dependents whose own side anchors are
            // connected.
            int strength = 4;
            if(!used){ // stronger equality when the barrier's side has dependents
                if ((barrierType == 0 && hasUsedLeft) || (barrierType == 2 && hasUsedTop) || (barrierType == 1 && hasUsedLeft) || (barrierType == 3 && hasUsedTop)) {
                    strength = 5;
                }
            }
            for (int i = 0; i < widgetsCount; i++) {
                ConstraintWidget widget = widgets[i];
                if (allowsGoneWidgets || widget.isResolved()) {
                    // The widget's anchor on the barrier's side gets a fresh variable, which the
                    // rows below refer to.
                    SolverVariable opposite = linearSystem.createObjectVariable(widget.anchors[barrierType]);
                    widget.anchors[barrierType].solverVariable = opposite;
                    int margin = 0;
                    ConstraintAnchor sideAnchor = widget.anchors[barrierType];
                    // The widget's margin only counts when that anchor is connected to this
                    // barrier.
                    if (sideAnchor.target != null && sideAnchor.target.owner == this) {
                        margin = sideAnchor.margin;
                    }
                    // binding reference to alignment type
                    if (this.barrierType == 0 || this.barrierType == 2) {
                        opposite = barrierAnchor.solverVariable;
                        int hypotheticalSize = barrierMargin - margin;
                        ArrayRow alignRow = linearSystem.createRow();
                        SolverVariable slack = linearSystem.createSlackVariable();
                        slack.strength = 0;
                        // Left and top barriers get a lower-than row, and right and bottom ones a
                        // greater-than row. Each has a zero-strength slack, so the barrier is
                        // bounded on one side by every counted widget's edge.
                        alignRow.createRowLowerThan(opposite, sideAnchor.solverVariable, slack, hypotheticalSize);
                        linearSystem.addConstraint(alignRow);
                        int selfMaxSize = barrierMargin + margin;
                        // This equality pulls the barrier onto the widget's edge at the chosen
                        // strength, so among the bounding rows the nearest edge wins.
                        linearSystem.addEquality(barrierAnchor.solverVariable, sideAnchor.solverVariable, selfMaxSize, strength);
                    } else {
                        opposite = barrierAnchor.solverVariable;
                        int hypotheticalSize = barrierMargin + margin;
                        ArrayRow alignRow = linearSystem.createRow();
                        SolverVariable slack = linearSystem.createSlackVariable();
                        slack.strength = 0;
                        alignRow.createRowGreaterThan(opposite, sideAnchor.solverVariable, slack, hypotheticalSize);
                        linearSystem.addConstraint(alignRow);
                        int selfMaxSize = barrierMargin + margin;
                        linearSystem.addEquality(barrierAnchor.solverVariable, sideAnchor.solverVariable, selfMaxSize, strength);
                    }
                }
            }

            // For a left barrier, the right anchor is held equal to the left at strength 8, giving
            // zero width, and the left is tied to the parent's right at 4 and left at 0. The other
            // types mirror this on their own axis.
            if (barrierType == 0) {
                linearSystem.addEquality(this.right.solverVariable, this.left.solverVariable, 0, 8);
                linearSystem.addEquality(this.left.solverVariable, this.parent.right.solverVariable, 0, 4);
                linearSystem.addEquality(this.left.solverVariable, this.parent.left.solverVariable, 0, 0);
            } else if (barrierType == 1) {
                linearSystem.addEquality(this.left.solverVariable, this.right.solverVariable, 0, 8);
                linearSystem.addEquality(this.left.solverVariable, this.parent.left.solverVariable, 0, 4);
                linearSystem.addEquality(this.left.solverVariable, this.parent.right.solverVariable, 0, 0);
            } else if (barrierType == 2) {
                linearSystem.addEquality(this.bottom.solverVariable, this.top.solverVariable, 0, 8);
                linearSystem.addEquality(this.top.solverVariable, this.parent.bottom.solverVariable, 0, 4);
                linearSystem.addEquality(this.top.solverVariable, this.parent.top.solverVariable, 0, 0);
            } else if (barrierType == 3) {
                linearSystem.addEquality(this.top.solverVariable, this.bottom.solverVariable, 0, 8);
                linearSystem.addEquality(this.top.solverVariable, this.parent.top.solverVariable, 0, 4);
                linearSystem.addEquality(this.top.solverVariable, this.parent.bottom.solverVariable, 0, 0);
            }
        }
    }

    /**
     * Always true, so a barrier referenced by another barrier is always counted there.
     */
    @Override
    public final boolean isResolved() { return true; }

    @Override
    @SuppressWarnings({"StringConcatenationMissingWhitespace", "StringBufferReplaceableByString"})
    public final String toString() {
        // With referenced widgets named a and c and debugName b, the result is "[Barrier] b {a,
        // c}".
        String r = "[Barrier] "+ debugName + " {";
        for (int i = 0; i < widgetsCount; i++) {
            ConstraintWidget v = widgets[i];
            if (i > 0) r += ", ";
            r = new StringBuilder(r).append(v.debugName).toString();
        }
        r += "}";
        return r;
    }
}
