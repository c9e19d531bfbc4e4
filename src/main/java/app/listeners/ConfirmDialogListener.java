/*
 * Handles a confirm dialog button: action 0 finishes the context, which must then be a
 * SearchActivity or the cast throws; any other action opens the store listing through AppHelper.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;

import org.valdavex.motoriasincronitoolsdemo.app.SearchActivity;
import app.ui.AppHelper;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

	public final int action;
	public final Context context;

	public ConfirmDialogListener(Context pContext, int pAction) {
		action = pAction;
		context = pContext;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		switch (action) {
		case 0:
			((SearchActivity) context).finish();
			break;

		default:
			AppHelper.openStoreListing(context);
			break;

		}
	}
}
