package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.base.SchemaListAdapter;

import org.valdavex.motoriasincronitoolsdemo.app.R;

/**
 * Click handler for the two buttons of the dialog that adds a schema entry to the adapter's list.
 */
public final class AddItemClickListener implements View.OnClickListener {
    public final int action;
    public final WindingItemClickListener listHolder;
    public final Dialog dialog;

    public AddItemClickListener(WindingItemClickListener holder, Dialog dialog, int whichButton) {
        this.action = whichButton;
        this.listHolder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 only closes the dialog. Every other value adds an entry first.
        switch (this.action) {
            case 0:
                dialog.dismiss();
                break;
            default:
                // The entry takes each field's text as typed, with no checks, so empty fields
                // become empty strings. Its second value, which the dialog does not show, is the
                // copied row's, whose index the confirm button's tag holds.
                SchemaListAdapter adapter = listHolder.adapter;
                SchemaListAdapter.applyDialog(adapter, dialog);
                adapter.items.add(new SchemaEntry(((EditText) dialog.findViewById(R.id.tipologiaET)).getText().toString(), adapter.items.get((int) view.getTag()).schema, ((EditText) dialog.findViewById(R.id.passoET)).getText().toString(), ((EditText) dialog.findViewById(R.id.gruppoET)).getText().toString(), ((EditText) dialog.findViewById(R.id.matcavaET)).getText().toString(), ((EditText) dialog.findViewById(R.id.spireET)).getText().toString(), ((EditText) dialog.findViewById(R.id.diametroET)).getText().toString(), ((EditText) dialog.findViewById(R.id.noteavvET)).getText().toString()));
                // The list is refreshed after the add so it shows the new row. The dialog is
                // dismissed only after all its fields have been read.
                adapter.notifyDataSetChanged();
                Toast.makeText(adapter.context, R.string.confermaaggiunti_aa, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;
        }
    }
}
