/*
 * Switches a dialog between two choices. Mode 0 shows the first image and hides tableRow74; any
 * other mode shows the second image and tableRow74. Both modes make button and table visible.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;

import org.valdavex.motoriasincronitoolsdemo.app.R;

public final class ViewToggleListener implements View.OnClickListener {

	public final int mode;
	public final ImageView firstImage;
	public final ImageView secondImage;
	public final Dialog dialog;
	public final Button button;
	public final TableLayout table;

	public ViewToggleListener(ImageView pImageA, ImageView pImageB, Dialog pDialog, Button pButton, TableLayout pTable,
			int pMode) {
		mode = pMode;
		firstImage = pImageA;
		secondImage = pImageB;
		dialog = pDialog;
		button = pButton;
		table = pTable;
	}

	@Override
	public void onClick(View v) {
		switch (mode) {
		case 0:
			firstImage.setVisibility(View.VISIBLE);
			secondImage.setVisibility(View.GONE);
			dialog.findViewById(R.id.tableRow74).setVisibility(View.GONE);
			button.setVisibility(View.VISIBLE);
			table.setVisibility(View.VISIBLE);

			// The button's tag is replaced on every click with the clicked view's content
			// description, so it reflects the last choice made. A view with no content description
			// sets the tag to null.
			button.setTag(v.getContentDescription());
			break;

		default:
			firstImage.setVisibility(View.GONE);
			secondImage.setVisibility(View.VISIBLE);
			dialog.findViewById(R.id.tableRow74).setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			table.setVisibility(View.VISIBLE);

			button.setTag(v.getContentDescription());
			break;
		}
	}
}
