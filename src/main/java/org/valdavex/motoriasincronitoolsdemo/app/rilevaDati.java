/*
 * Screen for entering the measured data of an asynchronous motor and computing whatever derived
 * quantities those inputs allow. onCreate binds the input fields, restores the last voltage used
 * and fills the two spinners, so it must run before the calcola_vd button handler, which reads
 * those views. calcola_vd parses every field into the double fields, checks three of them against
 * their ranges, then runs a chain of conditional formulas in which later steps reuse earlier
 * results. It writes one text block into the result field and saves the voltage for the next
 * visit.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppHelper;

public class rilevaDati extends AppCompatActivity {
	public EditText DIeditText, LAeditText, VOLTeditText;
	public EditText PReditText, AeditText, COSFIeditText;
	public EditText KAeditText, BTeditText;
	public EditText SPeditText, SFeditText;
	public EditText RISeditText;
	public Spinner NCspinner, NPspinner;
	public String DItext, LAtext, NCtext, NPtext;
	public String VOLTtext, PRtext, Atext;
	public String COSFItext, KAtext, BTtext;
	public String SPtext, SFtext;
	public rilevaDati context;
	public double DI = 0.0, LA = 0.0;
	public double NC = 0.0, NP = 0.0, VOLT = 0.0, PR = 0.0, A = 0.0;
	public double COSFI = 0.0, KA = 0.0, BT = 0.0;
	public double SP = 0.0, SF = 0.0, CM = 0.0;
	/**
	 * Factor for three-phase line quantities, used for the apparent power and the efficiency-style
	 * ratio rc.
	 */
	public final double sqrt3 = Math.sqrt(3.0);
	public final AppHelper helper = new AppHelper();

	@Override // android.app.Activity
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rileva_dati);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		context = this;

		DIeditText = (EditText)findViewById(R.id.DIeditText);
		LAeditText = (EditText)findViewById(R.id.LAeditText);
		VOLTeditText = (EditText)findViewById(R.id.VOLTeditText);
		PReditText = (EditText)findViewById(R.id.PReditText);
		AeditText = (EditText)findViewById(R.id.AeditText);
		COSFIeditText = (EditText)findViewById(R.id.COSFIeditText);
		KAeditText = (EditText)findViewById(R.id.KAeditText);
		BTeditText = (EditText)findViewById(R.id.BTeditText);
		SPeditText = (EditText)findViewById(R.id.SPeditText);
		SFeditText = (EditText)findViewById(R.id.SFeditText);
		RISeditText = (EditText)findViewById(R.id.RISeditText);

		// Reads back the voltage text stored by calcola_vd; a "-" result leaves the field empty.
		String s = helper.getPreferenceOrDash(context,"volt_vdm");
		if (!s.equals("-")) VOLTeditText.setText(s);

		NCspinner = (Spinner)findViewById(R.id.NCspinner);
		ArrayAdapter adapter=new ArrayAdapter<String>(this,R.layout.spinnerlarge,AppHelper.slotCountValues);
		NCspinner.setAdapter(adapter);
		// Index 5 needs slotCountValues to hold at least six entries.
		NCspinner.setSelection(5);

		NPspinner = (Spinner)findViewById(R.id.NPspinner);
		ArrayAdapter adapter2=new ArrayAdapter<String>(this,R.layout.spinnerlarge,AppHelper.poleCountValues);
		NPspinner.setAdapter(adapter2);
		NPspinner.setSelection(0);
	}

	public void calcola_vd(View view) {

		// Clears every result of the previous press, so a blank field now counts as 0 and turns
		// off the formulas that need it. NC and NP need no reset because the spinners always
		// supply them.
		DI = LA = VOLT = PR = A = 0.0;
		COSFI = KA = BT = 0.0;
		SP = SF = CM = 0.0;

		DItext = DIeditText.getText().toString();
		LAtext = LAeditText.getText().toString();
		NCtext = NCspinner.getSelectedItem().toString();
		NPtext = NPspinner.getSelectedItem().toString();
		VOLTtext = VOLTeditText.getText().toString();
		PRtext = PReditText.getText().toString();
		Atext = AeditText.getText().toString();
		COSFItext = COSFIeditText.getText().toString();
		KAtext = KAeditText.getText().toString();
		BTtext = BTeditText.getText().toString();
		SPtext = SPeditText.getText().toString();
		SFtext = SFeditText.getText().toString();
		
		// Diameter and length are scaled by 1/1000 before use, e.g. 150 becomes 0.15. Text that is
		// not a number (a lone "." or "-") stops here with the invalid-value message.
		try {
			DI = (DItext.equals("") ? 0.0 : Double.parseDouble(DItext)) / 1000.0;
			LA = (LAtext.equals("") ? 0.0 : Double.parseDouble(LAtext)) / 1000.0;
			NC = (NCtext.equals("") ? 0.0 : Double.parseDouble(NCtext));
			NP = (NPtext.equals("") ? 0.0 : Double.parseDouble(NPtext));
			VOLT = (VOLTtext.equals("") ? 0.0 : Double.parseDouble(VOLTtext));
			PR = (PRtext.equals("") ? 0.0 : Double.parseDouble(PRtext));
			A = (Atext.equals("") ? 0.0 : Double.parseDouble(Atext));
			COSFI = (COSFItext.equals("") ? 0.0 : Double.parseDouble(COSFItext));
			KA = (KAtext.equals("") ? 0.0 : Double.parseDouble(KAtext));
			BT = (BTtext.equals("") ? 0.0 : Double.parseDouble(BTtext));
			SP = (SPtext.equals("") ? 0.0 : Double.parseDouble(SPtext));
			SF = (SFtext.equals("") ? 0.0 : Double.parseDouble(SFtext));
		} catch (NumberFormatException e) {
			Toast.makeText(context,R.string.err8_cdma, Toast.LENGTH_LONG).show();
			return;
		}

		// The range checks apply only to typed values; a blank field stays 0 and skips the check.
		if (
			!COSFItext.equals("") &&
			(COSFI < 0.1 || COSFI > 1.0)
		) {
			helper.showToast(context,getString(R.string.err1_vdm));
			COSFIeditText.requestFocus();	// back focus
			return;
		}
		if (
			!KAtext.equals("") &&
			(KA < 0.1 || KA > 1.0)
		) {
			helper.showToast(context,getString(R.string.err2_vdm));
			KAeditText.requestFocus();	// back focus
			return;
		}
		if (
			!BTtext.equals("") &&
			BT < 0.1
		) {
			helper.showToast(context,getString(R.string.err3_vdm));
			BTeditText.requestFocus();	// back focus
			return;
		}
		// voltageValues is indexed by the pole spinner position, so it must stay aligned with
		// poleCountValues.
		double p = Double.parseDouble(AppHelper.voltageValues[NPspinner.getSelectedItemPosition()]);

		try {
			// Counts how many quantities were computed; if none, the result shows only the r0
			// message.
			int n = 0;
			double pa=0.0, pai=0.0, psx=0.0, rc=0.0, rbv=0.0, nsp=0.0, atv=0.0;
			if (
				A != 0 && VOLT != 0
			) {
				// Example: 400 V and 10 A give 400 × 1.732 × 10 ≈ 6928 VA.
				pa = VOLT * sqrt3 * A;		// potenza apparente in VA
				n++;
			}
			if (
				SF != 0 && A != 0
			) {
				// Example: 10 A over an SF of 2.5 gives 4, shown as A/mm2.
				atv = A / SF;
				n++;
			}
			if (
				pa != 0 && COSFI != 0
			) {
				pai = Math.round(pa * COSFI);
				n++;
			}
			if (
				PR != 0 && COSFI != 0 && A != 0 && VOLT != 0
			) {
				// The two 1000 factors cancel, so rc is PR as a percentage of VOLT·√3·A·COSFI.
				// Example: PR 5000, 400 V, cosφ 0.85, 10 A gives 5000·100/5889 ≈ 84.9. Values over
				// 100 are flagged with "(!)" in the output.
				rc = PR * 1000.0 * 100.0 / (VOLT * COSFI * sqrt3 * A) / 1000.0;
				n++;
			}
			// A typed SP takes precedence. Example: NC 36 and SP 10 give round(12 × 10) = 120.
			// Otherwise nsp is solved from voltage, coefficient, dimensions and BT.
			if (SP != 0) {
				nsp = Math.round(NC / 3.0 * SP);
				n++;
			} else if (
				VOLT != 0 && KA != 0 && DI != 0 && LA != 0 && BT != 0
			) {
				nsp = NP / 2.0 * VOLT / (p * KA * DI * LA * BT);
				n++;
			}
			// Runs only when BT was left blank. The else-branch above needs BT, so nsp can only
			// come from SP here.
			if (
				BT == 0 && VOLT != 0 && KA != 0 && DI != 0 && LA != 0 && nsp != 0
			) {
				// Same relation as the nsp formula, solved for BT instead.
				BT = NP / 2.0 * VOLT / (p * KA * DI * LA * nsp);
				n++;
			}
			if (
				nsp != 0 && DI != 0 && A != 0
			) {
				psx = Math.round(nsp * 3.0 * A / (DI * Math.PI * 100.0));
				n++;
			}
			if (
				PR != 0
			) {
				// Torque = power × 60 / (2π × speed), with the speed taken from syncSpeedValues at
				// the pole position. Example: PR 5000 and 1500 give 5000·60/(1500·2π) ≈ 31.83.
				CM = PR * 60.0 / (Double.parseDouble(AppHelper.syncSpeedValues[NPspinner.getSelectedItemPosition()]) * 2.0 * Math.PI);     // calcolo coppia motrice
				n++;
			}
			// Lines are appended in a fixed order, and each appears only when its value is
			// nonzero.
			String result = "";
			if (n == 0)
				result += getString(R.string.r0_vdm);
			if (pa != 0) {
				result += getString(R.string.r1_vdm)+helper.formatNumber(pa, 0)+" (VA)";
			}
			if (pai != 0) {
				result += getString(R.string.r2_vdm)+helper.formatNumber(pai, 0)+" (watt)";
			}
			if (PRtext.equals("") && rc != 0) {
				result += getString(R.string.r3_vdm)+helper.formatNumber((pai * rc / 100.0),0)+" (watt)";
			}
			if (CM != 0) {
				result += getString(R.string.r4_vdm)+helper.formatNumber(CM, 2)+" (Nm)";
			}
			if (rc != 0) {
				result += getString(R.string.r5_vdm)+helper.formatNumber(rc, 2)+"%" + (rc > 100.0 ? " (!)" : "");
			}
			if (atv != 0) {
				result += getString(R.string.r6_vdm)+helper.formatNumber(atv, 4)+" (A/mm2)";
			}
			if (nsp != 0) {
				result += getString(R.string.r7_vdm)+helper.formatNumber(nsp, 0);
			}
			// BT is reported only when it was computed rather than typed.
			if (BTtext.equals("") && BT > 0.0) {
				result += getString(R.string.r8_vdm)+helper.formatNumber(BT, 4)+" (Wb/m2)";
			}
			if (psx != 0) {
				result += getString(R.string.r9_vdm)+helper.formatNumber(psx, 0)+" (As/cm)";
			}
			// Reverses the SP formula to suggest a value when SP was blank. Example: nsp 120 and
			// NC 36 give 120/12 = 10.
			if (
				VOLT != 0 && KA != 0 && DI != 0 && LA != 0 && BT != 0 && SPtext.equals("")
			) {
				rbv = (nsp / (NC / 3.0));
				result += getString(R.string.r10_vdm)+helper.formatNumber(rbv, 0);
			}
			if (
				A != 0 && SFtext.equals("")
			) {
				// rbv is reused here for a separate suggestion. Example: 14 A gives 2.0 mm2.
				rbv = (A / 7.0);
				result += getString(R.string.r11_vdm)+helper.formatNumber(rbv, 4)+" (mm2)";
			}
			RISeditText.setText(result);
			RISeditText.requestFocus();	// back focus

			// save data for next use
			helper.hideKeyboard(context);
			// Stores the voltage text exactly as typed, for onCreate to restore on the next visit.
			helper.putPreferenceApply(context,"volt_vdm",VOLTtext);
		} catch (Exception e) {
			// Any runtime failure in the formulas or formatting shows the same message as a parse
			// error, and the result field keeps its old text.
			Toast.makeText(context,R.string.err8_cdma, Toast.LENGTH_LONG).show();
		}
	}

	public void help(View view) {
		// The "_vdm" suffix selects the help texts of this screen, matching the string keys used
		// above.
		helper.showHelpToast(this, view, "_vdm");
	}

	@Override // android.app.Activity
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_rileva_dati, menu);
		return true;
	}

	@Override // android.app.Activity
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.helpme) {
			// The helpme menu entry opens this screen's manual; every other item goes to the
			// default handling.
			helper.showManualDialogResId(context,R.string.manuale_rilevaDati);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
