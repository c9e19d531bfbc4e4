package app.listeners;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Enables or disables five edit fields and five labels together from one checkable button. When it
 * is checked, the fields are enabled and take decimal numbers; when it is unchecked, they are
 * disabled and their input type is cleared. The labels follow the same checked state, and the same
 * ten views are updated on every change.
 */
public final class InputTypeToggleListener implements CompoundButton.OnCheckedChangeListener {
   public final EditText editFieldA;
   public final EditText editFieldB;
   public final EditText editFieldC;
   public final EditText editFieldD;
   public final EditText editFieldE;
   public final TextView labelF;
   public final TextView labelG;
   public final TextView labelH;
   public final TextView labelI;
   public final TextView labelJ;

    public InputTypeToggleListener(EditText editFieldA, EditText editFieldB, EditText editFieldC, EditText editFieldD, EditText editFieldE, TextView labelF, TextView labelG, TextView labelH, TextView labelI, TextView labelJ) {
        this.editFieldA = editFieldA;
        this.editFieldB = editFieldB;
        this.editFieldC = editFieldC;
        this.editFieldD = editFieldD;
        this.editFieldE = editFieldE;
        this.labelF = labelF;
        this.labelG = labelG;
        this.labelH = labelH;
        this.labelI = labelI;
        this.labelJ = labelJ;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked combines the number class with the decimal flag, so a value such as 12.5 can be
        // typed; unchecked gives 0, which is InputType.TYPE_NULL and offers no keyboard type.
        int selCode = isChecked ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : 0;

        editFieldA.setEnabled(isChecked);
        editFieldB.setEnabled(isChecked);
        editFieldC.setEnabled(isChecked);
        editFieldD.setEnabled(isChecked);
        editFieldE.setEnabled(isChecked);


        editFieldA.setInputType(selCode);
        editFieldB.setInputType(selCode);
        editFieldC.setInputType(selCode);
        editFieldD.setInputType(selCode);
        editFieldE.setInputType(selCode);

        // The labels take the same enabled state as the fields, so both look active or inactive at
        // once.
        labelF.setEnabled(isChecked);
        labelG.setEnabled(isChecked);
        labelH.setEnabled(isChecked);
        labelI.setEnabled(isChecked);
        labelJ.setEnabled(isChecked);

    }
}
