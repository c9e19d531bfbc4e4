/*
 * Handles the archive filter dialog buttons, chosen by action. Action 0 closes the dialog, action
 * 1 applies the nine filter fields, and any other value clears them. Applying stores each field's
 * text under the preference keys filter0 to filter8, sets the list as dbHelper.filterArgs, and
 * reloads the adapter through fetchAll. Clearing resets the same keys and nulls filterArgs. It
 * also empties the fields and shows the filtroazz toast, but the dialog stays open and the adapter
 * keeps its current cursor.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.archivioActivity;
import app.ui.AppHelper;

public final class FilterDialogListener implements View.OnClickListener {

	public final int action;
	public final archivioActivity activity;
	public final Dialog dialog;

	public FilterDialogListener(archivioActivity pActivity, Dialog pDialog, int pAction) {
		action = pAction;
		activity = pActivity;
		dialog = pDialog;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> filter;
		String filterItem;

		switch (action) {
		case 0:
			dialog.dismiss();
			break;

		case 1:
			// A new list is built on each click, so values from an earlier apply are never carried
			// over.
			filter = new ArrayList<>();

			// Adds run in a fixed order, esterno, interno, lunghezza, npoli, nfasi, kw,
			// costruttore, tipo, volt. So list index n matches preference key filterN, and that
			// order must not change. Blank fields are stored as empty text, not skipped.
			filterItem = ((EditText) dialog.findViewById(R.id.esternoET)).getText().toString();
			filter.add(filterItem);
			activity.appHelper.putPreferenceApply(activity.activity, "filter0", filterItem);

			filterItem = ((EditText) dialog.findViewById(R.id.internoET)).getText().toString();
			filter.add(filterItem);
			activity.appHelper.putPreferenceApply(activity.activity, "filter1", filterItem);

			filterItem = ((EditText) dialog.findViewById(R.id.lunghezzaET)).getText().toString();
			filter.add(filterItem);
			activity.appHelper.putPreferenceApply(activity.activity, "filter2", filterItem);

			filterItem = ((EditText) dialog.findViewById(R.id.npoliET)).getText().toString();
			filter.add(filterItem);
			activity.appHelper.putPreferenceApply(activity.activity, "filter3", filterItem);

			filterItem = ((EditText) dialog.findViewById(R.id.nfasiET)).getText().toString();
			filter.add(filterItem);
			activity.appHelper.putPreferenceApply(activity.activity, "filter4", filterItem);

			filterItem = ((EditText) dialog.findViewById(R.id.kwET)).getText().toString();
			filter.add(filterItem);
			activity.appHelper.putPreferenceApply(activity.activity, "filter5", filterItem);

			filterItem = ((EditText) dialog.findViewById(R.id.costruttoreET)).getText().toString();
			filter.add(filterItem);
			activity.appHelper.putPreferenceApply(activity.activity, "filter6", filterItem);

			filterItem = ((EditText) dialog.findViewById(R.id.tipoET)).getText().toString();
			filter.add(filterItem);
			activity.appHelper.putPreferenceApply(activity.activity, "filter7", filterItem);

			filterItem = ((EditText) dialog.findViewById(R.id.voltET)).getText().toString();
			filter.add(filterItem);
			activity.appHelper.putPreferenceApply(activity.activity, "filter8", filterItem);

			// il filtro vale solo se ha tutti i nove elementi
			activity.dbHelper.filterArgs = filter.size() == 9 ? filter : null;

			// The helper is opened before fetchAll. The new cursor is built with the filterArgs
			// just set, and the row count is refreshed after the swap.
			activity.dbHelper.open();
			activity.adapter.changeCursor(activity.dbHelper.fetchAll(activity.activity));
			activity.updateRowCount();
			dialog.dismiss();
			break;

		default:
			// Every key written when the filter is applied is reset here, so reopening the dialog
			// does not restore old values.
			activity.appHelper.putPreferenceApply(activity.activity, "filter0", "");
			activity.appHelper.putPreferenceApply(activity.activity, "filter1", "");
			activity.appHelper.putPreferenceApply(activity.activity, "filter2", "");
			activity.appHelper.putPreferenceApply(activity.activity, "filter3", "");
			activity.appHelper.putPreferenceApply(activity.activity, "filter4", "");
			activity.appHelper.putPreferenceApply(activity.activity, "filter5", "");
			activity.appHelper.putPreferenceApply(activity.activity, "filter6", "");
			activity.appHelper.putPreferenceApply(activity.activity, "filter7", "");
			activity.appHelper.putPreferenceApply(activity.activity, "filter8", "");
			activity.dbHelper.filterArgs = null;
			((EditText) dialog.findViewById(R.id.esternoET)).setText("");
			((EditText) dialog.findViewById(R.id.internoET)).setText("");
			((EditText) dialog.findViewById(R.id.lunghezzaET)).setText("");
			((EditText) dialog.findViewById(R.id.npoliET)).setText("");
			((EditText) dialog.findViewById(R.id.nfasiET)).setText("");
			((EditText) dialog.findViewById(R.id.kwET)).setText("");
			((EditText) dialog.findViewById(R.id.costruttoreET)).setText("");
			((EditText) dialog.findViewById(R.id.tipoET)).setText("");
			((EditText) dialog.findViewById(R.id.voltET)).setText("");

			AppHelper.showToastResId(activity.activity, R.string.filtroazz);
			break;
		}
	}
}
