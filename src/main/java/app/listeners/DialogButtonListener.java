package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.base.SchemaListAdapter;
import org.valdavex.motoriasincronitoolsdemo.app.R;

// Buttons of the edit dialog: cancel closes it, confirm replaces the row with the entered values.
public final class DialogButtonListener implements View.OnClickListener {
	/**
	 * Action 0 cancels, and any other value confirms.
	 */
	final static int onClick_cancel = 0, onClick_modAvvolgimento = 1;
	public final int action;
	public final WindingItemClickListener owner;
	public final Dialog dialog;
	public DialogButtonListener(WindingItemClickListener owner, final Dialog dialog, final int action){
		this.action = action;
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(final View source){
		switch(this.action){
			case onClick_cancel:
				this.dialog.dismiss();
				break;
			default:
				SchemaListAdapter.applyDialog(this.owner.adapter, this.dialog);
				// The row index comes from the confirm button's tag, set when the dialog was
				// opened. The whole entry is replaced; the second field, which the dialog does not
				// show, keeps its old value.
				this.owner.adapter.items.set(
					(int)source.getTag(),
					new SchemaEntry(
					((EditText)(dialog.findViewById(R.id.tipologiaET))).getText().toString(), ///TIPOLOGIA
					this.owner.adapter.items.get((int)source.getTag()).schema, //NON MODIFICABILE !!!
					((EditText)(dialog.findViewById(R.id.passoET))).getText().toString(), //PASSO
					((EditText)(dialog.findViewById(R.id.gruppoET))).getText().toString(), ///GRUPPO
					((EditText)(dialog.findViewById(R.id.matcavaET))).getText().toString(), //MATASSA
					((EditText)(dialog.findViewById(R.id.spireET))).getText().toString(), ///SPIRE
					((EditText)(dialog.findViewById(R.id.diametroET))).getText().toString(),  //DIAM. FILO 
					((EditText)(dialog.findViewById(R.id.noteavvET))).getText().toString() ));
				this.owner.adapter.notifyDataSetChanged();
				Toast.makeText(this.owner.adapter.context, R.string.confermamodifica_aa, Toast.LENGTH_SHORT).show();
				// The fields are read before the dialog is closed.
				this.dialog.dismiss();
				break;
		}
	}
}
