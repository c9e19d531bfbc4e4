/*
 * Checks and parses up to five dialog fields when a dialog button is clicked. mode picks how owner
 * is cast. Mode 0 needs a calcolaDatiMotore and writes the computed value into its sezCavaET; any
 * other mode needs a riempimentoActivity and only shows the demo toast. The clicked view's tag
 * picks the case: "0" uses four values, "1" also needs the fifth. An empty required field shows
 * err1_sff and a failed parse shows err2_sff, and both leave the dialog open. The dialog is
 * dismissed only after a pass with no error.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.activity.h_2;

import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.calcolaDatiMotore;
import org.valdavex.motoriasincronitoolsdemo.app.riempimentoActivity;
import androidx.appcompat.app.AppCompatActivity;
import app.ui.AppHelper;

public final class CalcDialogListener implements View.OnClickListener {

	public final int mode;
	public final AppCompatActivity owner;
	public final EditText firstInput;
	public final EditText secondInput;
	public final EditText thirdInput;
	public final EditText fourthInput;
	public final EditText fifthInput;
	public final Dialog dialog;

	public CalcDialogListener(AppCompatActivity pOwner, EditText pFirstInput, EditText pSecondInput,
			EditText pThirdInput, EditText pFourthInput, EditText pFifthInput, Dialog pDialog, int pMode) {
		mode = pMode;
		owner = pOwner;
		firstInput = pFirstInput;
		secondInput = pSecondInput;
		thirdInput = pThirdInput;
		fourthInput = pFourthInput;
		fifthInput = pFifthInput;
		dialog = pDialog;
	}

	@Override
	public void onClick(View v) {
		double r1;
		double r2;
		double r3;
		double r4;
		String tag;
		String b1;
		String b2;
		String b3;
		String b4;
		String dev;

		switch (mode) {
		case 0:
			b1 = h_2.e(firstInput);
			b2 = h_2.e(secondInput);
			b3 = h_2.e(thirdInput);
			b4 = h_2.e(fourthInput);

			dev = h_2.e(fifthInput);

			// Only the first four fields are required here; the fifth is checked later and only
			// for tag "1".
			if (b1.equals("") || b2.equals("") || b3.equals("") || b4.equals("")) {
				((calcolaDatiMotore) owner).utils.showToastResId(((calcolaDatiMotore) owner).activity, R.string.err1_sff);
				break;
			}

			try {
				r1 = Double.parseDouble(b1);
				r2 = Double.parseDouble(b2);
				r3 = Double.parseDouble(b3);
				r4 = Double.parseDouble(b4);

				double formula = 0;

				// A null tag throws inside the try, so it lands in the catch and shows err2_sff.
				tag = v.getTag().toString();
				switch (tag) {
				case "0":
					// For r1=1, r2=10, r3=8, r4=5: (5-1)*(10+8-4)/2 = 4*14/2 = 28. A tag other
					// than "0" or "1" leaves formula at 0, and that 0 is written to sezCavaET.
					formula = ((r4 - r1) * (r2 + r3 - (4 * r1)) / 2);
					break;

				case "1":
					if (dev.equals("")) {
						((calcolaDatiMotore) owner).utils.showToastResId(((calcolaDatiMotore) owner).activity,
								R.string.err1_sff);
						// The return skips the dismiss at the end, so the dialog stays open for
						// the missing value.
						return;
					}

					double r5 = Double.parseDouble(dev);

					// This adds (r3-2*r1)/2*(r5-r1)*PI/2 to the tag "0" value. With the numbers
					// above and r5=3: (8-2)/2*(3-1)*PI/2 ≈ 9.42, for a total of about 37.42.
					formula = (((r4 - r1) * (r2 + r3 - (4 * r1)) / 2)
							+ ((r3 - (r1 * 2)) / 2 * (r5 - r1) * Math.PI / 2));
					break;

				default:
					break;
				}

				((calcolaDatiMotore) owner).sezCavaET
						.setText(((calcolaDatiMotore) owner).utils.formatNumber(formula, 2));
			} catch (Exception e) {
				((calcolaDatiMotore) owner).utils.showToastResId(((calcolaDatiMotore) owner).activity,
						R.string.err2_sff);
				break;
			}

			dialog.dismiss();
			break;

		default:
			// recupero i dati
			b1 = h_2.e(firstInput);
			b2 = h_2.e(secondInput);
			b3 = h_2.e(thirdInput);
			b4 = h_2.e(fourthInput);

			dev = h_2.e(fifthInput);

			if (b1.equals("") || b2.equals("") || b3.equals("") || b4.equals("")) {
				((riempimentoActivity) owner).Hp.showToastResId(((riempimentoActivity) owner).activity,
						R.string.err1_sff);
				break;
			}

			try {
				r1 = Double.parseDouble(b1);
				r2 = Double.parseDouble(b2);
				r3 = Double.parseDouble(b3);
				r4 = Double.parseDouble(b4);

				tag = v.getTag().toString();
				switch (tag) {
				case "0":
					break;

				case "1":
					if (dev.equals("")) {
						((riempimentoActivity) owner).Hp.showToastResId(((riempimentoActivity) owner).activity,
								R.string.err1_sff);
						return;
					}

					// Tag "1" requires the fifth field and parses it into r4 in place of the
					// fourth value. A parse failure falls to the err2_sff catch.
					r4 = Double.parseDouble(dev);

					break;
				}

				AppHelper.showDemoToast(((riempimentoActivity) owner).activity);
			} catch (Exception e) {
				((riempimentoActivity) owner).Hp.showToastResId(((riempimentoActivity) owner).activity,
						R.string.err2_sff);
				break;
			}

			dialog.dismiss();
			break;
		}
	}
}
