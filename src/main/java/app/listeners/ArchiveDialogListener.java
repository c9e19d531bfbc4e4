/*
 * Handles a dialog button on the archive screen: action 1 shows the demo toast through the
 * activity's activity context, and any other action does nothing.
 */
package app.listeners;

import android.content.DialogInterface;

import org.valdavex.motoriasincronitoolsdemo.app.archivioActivity;
import app.ui.AppHelper;

public final class ArchiveDialogListener implements DialogInterface.OnClickListener {

	public final int action;
	public final archivioActivity activity;

	public ArchiveDialogListener(archivioActivity pActivity, int pAction) {
		action = pAction;
		activity = pActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		switch (action) {
		case 1:
			AppHelper.showDemoToast(activity.activity);
			break;

		default:
			break;
		}
	}
}
