/*
 * Fills seven seal fields and an image from activity.dataValues when a material is chosen in
 * spinnerTenuta. dataValues is read as consecutive records of seven strings. The spinner position
 * minus one picks the record, and position 0 clears the fields. Codes become display text by
 * looking up a string resource named with a prefix plus the code, or "-" when no such resource
 * exists. The type and mounting codes map into the tipo_tenuta and montaggio_tenuta arrays.
 */
package app.listeners;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import org.valdavex.motoriasincronitoolsdemo.app.MainActivityTenuta;
import org.valdavex.motoriasincronitoolsdemo.app.R;
import app.ui.AppHelper;

public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

	public final MainActivityTenuta activity;
	public final Resources resources;

	public SpinnerItemListener(MainActivityTenuta pActivity, Resources pResources) {
		activity = pActivity;
		resources = pResources;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		int pos;
		int recordN;

		String val = "";

		int index;
		boolean errore = false;

		// referenze alle risorse
		ImageView image = activity.findViewById(R.id.tenutaImgView);

		String scelta;

		// The position is read from the spinner view, not from the position argument. With index =
		// pos - 1, position 0 gives -1 and clears the fields.
		pos = ((Spinner) activity.findViewById(R.id.spinnerTenuta)).getSelectedItemPosition();
		index = pos - 1;

		// Only indexes up to 3 are handled. Higher positions show the download dialog and leave
		// the fields unchanged.
		if (index > 3) {
			errore = true;
			AppHelper.showDownloadDialog(activity);
		}

		if (!errore) {
			if (index < 0) {
				((EditText) activity.findViewById(R.id.editText)).setText("");
				((EditText) activity.findViewById(R.id.editText2)).setText("");
				((EditText) activity.findViewById(R.id.editText3)).setText("");
				((EditText) activity.findViewById(R.id.editText4)).setText("");
				((EditText) activity.findViewById(R.id.editText5)).setText("");
				((EditText) activity.findViewById(R.id.editText6)).setText("");
				((EditText) activity.findViewById(R.id.editText7)).setText("");
				return;
			}

			// Each material uses seven consecutive slots. Spinner position 3 gives index 2, so
			// recordN is 14 and slots 14 to 20 are read.
			recordN = index * 7;

			// An out-of-range record, or a dataLength that is not a multiple of 7, only logs and
			// returns, leaving the fields as they were. For example, dataLength 20 gives 20/7.0 ≈
			// 2.857 against 20/7 = 2.
			if (recordN >= activity.dataLength) {
				Log.e("Errore", "Nessun dato disponibile per questo materiale");
				return;
			} else if (activity.dataLength / 7.0 != activity.dataLength / 7) {
				Log.e("Errore", "Numero dati errati!");
				return;
			}

			scelta = activity.dataValues[0 + recordN];
			// getIdentifier returns 0 when no string named "tenuta_" plus the code exists. In that
			// case the field shows "-", and getString is never given an id of 0.
			String dev = activity.getResources().getIdentifier("tenuta_" + scelta, "string",
					activity.getPackageName()) == 0
							? "-"
							: resources.getString(activity.getResources().getIdentifier("tenuta_" + scelta, "string",
									activity.getPackageName()));
			((EditText) activity.findViewById(R.id.editText)).setText(dev);

			// The second slot uses the same "tenuta_" prefix as the first.
			scelta = activity.dataValues[1 + recordN];
			dev = activity.getResources().getIdentifier("tenuta_" + scelta, "string",
					activity.getPackageName()) == 0
							? "-"
							: resources.getString(activity.getResources().getIdentifier("tenuta_" + scelta, "string",
									activity.getPackageName()));
			((EditText) activity.findViewById(R.id.editText2)).setText(dev);

			scelta = activity.dataValues[2 + recordN];
			// The third slot uses the "or_" prefix, and the fourth and fifth both use "molla_".
			dev = activity.getResources().getIdentifier("or_" + scelta, "string", activity.getPackageName()) == 0
					? "-"
					: resources.getString(
							activity.getResources().getIdentifier("or_" + scelta, "string", activity.getPackageName()));
			((EditText) activity.findViewById(R.id.editText3)).setText(dev);

			scelta = activity.dataValues[3 + recordN];
			dev = activity.getResources().getIdentifier("molla_" + scelta, "string", activity.getPackageName()) == 0
					? "-"
					: resources.getString(activity.getResources().getIdentifier("molla_" + scelta, "string",
							activity.getPackageName()));
			((EditText) activity.findViewById(R.id.editText4)).setText(dev);

			scelta = activity.dataValues[4 + recordN];
			dev = activity.getResources().getIdentifier("molla_" + scelta, "string", activity.getPackageName()) == 0
					? "-"
					: resources.getString(activity.getResources().getIdentifier("molla_" + scelta, "string",
							activity.getPackageName()));
			((EditText) activity.findViewById(R.id.editText5)).setText(dev);

			// The sixth slot is the type code. "*" selects the tipoundefined image and leaves
			// editText7 empty.
			scelta = activity.dataValues[5 + recordN];
			// metti immagine di esempio
			if (scelta.equals("*")) {
				image.setImageResource(R.drawable.tipoundefined);
				image.refreshDrawableState();
				val = "";
			} else {
				try {
					// Code "2" takes tipo_tenuta element 1 and the drawable named "tipo2".
					// Integer.valueOf drops leading zeros, so "02" also gives "tipo2". A
					// non-numeric or out-of-range code goes to the outer catch.
					val = resources.getStringArray(R.array.tipo_tenuta)[Integer.parseInt(scelta) - 1];

					try {
						image.setImageResource(activity.getResources().getIdentifier("tipo" + Integer.valueOf(scelta),
								"drawable", activity.getPackageName()));
						image.refreshDrawableState();
					} catch (Exception e) {
						Log.e("MainActivityTenuta", "linea 533");
					}

				} catch (Exception e) {
					val = dev;
					Log.e("MainActivityTenuta", "linea 533");
				}
			}
			((EditText) activity.findViewById(R.id.editText7)).setText(val);

			// The seventh slot is the mounting code: "d" maps to element 0, "*" to element 1, and
			// "h" or any other value to element 2.
			val = activity.dataValues[6 + recordN];

			switch (val) {
			case "h":
				val = resources.getStringArray(R.array.montaggio_tenuta)[2];
				break;

			case "d":
				val = resources.getStringArray(R.array.montaggio_tenuta)[0];
				break;

			case "*":
				val = resources.getStringArray(R.array.montaggio_tenuta)[1];
				break;

			default:
				val = resources.getStringArray(R.array.montaggio_tenuta)[2];
				break;
			}

			((EditText) activity.findViewById(R.id.editText6)).setText(val);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
