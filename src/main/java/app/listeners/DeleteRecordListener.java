/*
 * Deletes the schedemotori row whose _id equals recordId when the dialog button is pressed. It
 * then reloads the archive list, refreshes the row count and confirms with the cancellatamsg
 * toast.
 */
package app.listeners;

import android.content.DialogInterface;

import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.archivioActivity;
import app.ui.AppHelper;

public final class DeleteRecordListener implements DialogInterface.OnClickListener {

	public final archivioActivity activity;
	public final long recordId;

	public DeleteRecordListener(archivioActivity pActivity, long pRecordId) {
		activity = pActivity;
		recordId = pRecordId;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		try {
			// The helper is opened before its database field is used for the delete and the
			// refetch.
			activity.dbHelper.open();
			activity.dbHelper.database.delete("schedemotori", "_id = " + recordId, null);
			// The adapter does not observe its cursor, so a freshly fetched cursor is what makes
			// the list show the deletion.
			activity.adapter.changeCursor(activity.dbHelper.fetchAll(activity.activity));
			activity.updateRowCount();
			AppHelper.showToastResId(activity.activity, R.string.cancellatamsg);

		} catch (Exception e) {
			// A failure in any step skips the steps after it and shows a toast of the message text
			// followed by the exception.
			AppHelper.showToast(activity.activity, "2131886689 " + e);
		}
	}
}
