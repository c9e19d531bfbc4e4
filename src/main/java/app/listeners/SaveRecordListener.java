/*
 * Builds one SchemaEntry from the dialog's fields and adds it to the addActivity adapter. It then
 * notifies the adapter, updates list visibility, shows the confirmation toast and closes the
 * dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.addActivity;

public final class SaveRecordListener implements View.OnClickListener {

	public final int mode;
	public final addActivity activity;
	public final Dialog dialog;

	public SaveRecordListener(addActivity pActivity, Dialog pDialog) {
		activity = pActivity;
		dialog = pDialog;
		// mode is set only here and always to 0, so onClick always runs its case 0 branch.
		mode = 0;
	}

	@Override
	public void onClick(View v) {
		// le note vanno salvate su una sola riga
		String notes = ((EditText) dialog.findViewById(R.id.noteavvET)).getText().toString().replace("\n", " ");
		((EditText) dialog.findViewById(R.id.noteavvET)).setText(notes);

		switch (mode) {
		case 0:
			// The notes argument is read back from the field just rewritten, so the entry gets the
			// flattened text. The second argument is always empty, and the others follow the order
			// tipologia, passo, gruppo, matcava, spire, diametro.
			activity.adapter.addEntry(new SchemaEntry(
					((EditText) dialog.findViewById(R.id.tipologiaET)).getText().toString(), "",
					((EditText) dialog.findViewById(R.id.passoET)).getText().toString(),
					((EditText) dialog.findViewById(R.id.gruppoET)).getText().toString(),
					((EditText) dialog.findViewById(R.id.matcavaET)).getText().toString(),
					((EditText) dialog.findViewById(R.id.spireET)).getText().toString(),
					((EditText) dialog.findViewById(R.id.diametroET)).getText().toString(),
					((EditText) dialog.findViewById(R.id.noteavvET)).getText().toString()));
			// Without this call the list would not redraw to show the new entry.
			activity.adapter.notifyDataSetChanged();
			activity.updateListVisibility();
			Toast.makeText(activity.activity, R.string.confermaaggiunti_aa, Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			break;

		}
	}
}
