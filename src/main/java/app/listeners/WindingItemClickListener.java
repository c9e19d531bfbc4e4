/*
 * Handles clicks on the controls of a winding list row. The row's position is read from the
 * clicked view's tag, and the behaviour is fixed by mode. Mode 0 deletes the row from the
 * adapter's items and refreshes the list. Mode 1 opens an edit dialog filled from the row, with
 * DialogButtonListener instances on its buttons, and any other mode opens the same dialog for a
 * copy, with AddItemClickListener instances instead. The confirm button carries the row index as
 * its tag so the dialog's listener can find the row later.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.base.SchemaListAdapter;
import org.valdavex.motoriasincronitoolsdemo.app.R;

// Click handler for the winding list rows: delete, edit or copy a row.
public final class WindingItemClickListener implements View.OnClickListener {
	private static final int onClick_delConfirm = 0;
	private static final int onClick_modAvvolgimento = 1;
	/**
	 * Chosen at construction and never changed; values other than 0 and 1 select the copy branch.
	 */
	public final int mode;
	public final SchemaListAdapter adapter;
	public WindingItemClickListener(final SchemaListAdapter adapter, final int mode) {
		this.mode = mode;
		this.adapter = adapter;
	}
	@Override
	public final void onClick(final View v) {
		switch(mode){
		    case onClick_delConfirm:
		    	// The tag must hold an Integer row position; a null or non-Integer tag makes the
		    	// (int) cast throw before the list is touched.
		    	final int idx0 = (int)v.getTag();
		    	adapter.items.remove(idx0);
		    	adapter.notifyDataSetChanged();
		    	Toast.makeText(adapter.context, R.string.confermacanc_aa, Toast.LENGTH_LONG).show();
		    	break;
		    case onClick_modAvvolgimento:	
		    	final int idx1 = (int)v.getTag();
		    	final SchemaEntry schemaRow = adapter.items.get(idx1);
				// A new dialog is built on each click, inflated from datiavvdialog and closable by
				// back or by touching outside it.
				final Dialog datiavvDialog = new Dialog(adapter.context);
				datiavvDialog.setContentView(R.layout.datiavvdialog);
				datiavvDialog.setCancelable(true);
				datiavvDialog.setCanceledOnTouchOutside(true);
				datiavvDialog.setTitle(adapter.context.getString(R.string.modifyavvolgimento_aa));
				((EditText)datiavvDialog.findViewById(R.id.tipologiaET)).setText(schemaRow.tipologia + "");
				((EditText)datiavvDialog.findViewById(R.id.passoET)).setText(schemaRow.passo);
				((EditText)datiavvDialog.findViewById(R.id.gruppoET)).setText(schemaRow.gruppo);
				((EditText)datiavvDialog.findViewById(R.id.matcavaET)).setText(schemaRow.matcava);
				((EditText)datiavvDialog.findViewById(R.id.spireET)).setText(schemaRow.spire);
				((EditText)datiavvDialog.findViewById(R.id.diametroET)).setText(schemaRow.diametro);
				((EditText)datiavvDialog.findViewById(R.id.noteavvET)).setText(schemaRow.note);
				final Button annulla = datiavvDialog.findViewById(R.id.annullaBT);
				// Cancel and confirm get separate DialogButtonListener instances that both hold
				// this listener as owner, which is how they reach the same adapter.
				annulla.setOnClickListener(new DialogButtonListener(this, datiavvDialog, DialogButtonListener.onClick_cancel));
				final Button conferma = datiavvDialog.findViewById(R.id.confermaBT);
				// The row index travels on the confirm button's tag and is read again when confirm
				// is pressed, so the row must still be at that position then.
				conferma.setTag(v.getTag());
				conferma.setOnClickListener(new DialogButtonListener(this, datiavvDialog, DialogButtonListener.onClick_modAvvolgimento));
				datiavvDialog.show();
				break;
		    // The copy branch repeats the edit dialog setup, but with a different title and
		    // different button listeners.
		    default:
		    	// any other mode copies the row
		    	final int idx2 = (int)v.getTag();
		    	final SchemaEntry schemaRow1 = adapter.items.get(idx2);
				final Dialog datiavvDialog1 = new Dialog(adapter.context);
				datiavvDialog1.setContentView(R.layout.datiavvdialog);
				datiavvDialog1.setCancelable(true);
				datiavvDialog1.setCanceledOnTouchOutside(true);
				datiavvDialog1.setTitle(adapter.context.getString(R.string.copiaavvolgimento_aa));
				((EditText)datiavvDialog1.findViewById(R.id.tipologiaET)).setText(schemaRow1.tipologia + "");
				((EditText)datiavvDialog1.findViewById(R.id.passoET)).setText(schemaRow1.passo);
				((EditText)datiavvDialog1.findViewById(R.id.gruppoET)).setText(schemaRow1.gruppo);
				((EditText)datiavvDialog1.findViewById(R.id.matcavaET)).setText(schemaRow1.matcava);
				((EditText)datiavvDialog1.findViewById(R.id.spireET)).setText(schemaRow1.spire);
				((EditText)datiavvDialog1.findViewById(R.id.diametroET)).setText(schemaRow1.diametro);
				((EditText)datiavvDialog1.findViewById(R.id.noteavvET)).setText(schemaRow1.note);
				final Button annulla1 = datiavvDialog1.findViewById(R.id.annullaBT);
				// AddItemClickListener receives 0 for cancel and 1 for confirm, the same pair of
				// codes passed to DialogButtonListener in the edit branch.
				annulla1.setOnClickListener(new AddItemClickListener(this, datiavvDialog1, 0));
				final Button conferma1 = datiavvDialog1.findViewById(R.id.confermaBT);
				// As in the edit branch, the source row's index is passed to the confirm button
				// through its tag.
				conferma1.setTag(v.getTag());
				conferma1.setOnClickListener(new AddItemClickListener(this, datiavvDialog1, 1));
				datiavvDialog1.show();
				break;
		}
	}
}
