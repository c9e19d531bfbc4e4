/*
 * Keeps the windings of one motor in an in-memory list and turns each into a list row showing
 * seven of its fields and three buttons. Each button carries its row position as its tag and gets
 * a new WindingItemClickListener built with this adapter and mode 0 (delete), 1 (edit) or 2
 * (copy). toString writes every entry back as text, including the schema field that the row leaves
 * out. applyDialog keeps a note to one line, because toString ends each entry with a line break
 * and a note holding one would split the entry in two.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.listeners.SchemaEntry;
import app.listeners.WindingItemClickListener;

import org.valdavex.motoriasincronitoolsdemo.app.R;

/**
 * The windings of the motor being edited in addActivity, one row each with delete, edit and copy.
 */
public final class SchemaListAdapter extends BaseAdapter {
	public final Context context;
	/**
	 * List order is the display order and the serialised order, and a row's position indexes
	 * straight into it.
	 */
	public final ArrayList<SchemaEntry> items = new ArrayList<>();

	public SchemaListAdapter(Context context) {
		this.context = context;
	}

	public void addEntry(SchemaEntry entry) {
		items.add(entry);
	}

	// le note vanno salvate su una sola riga: the winding dialog's note is put on one line
	public static void applyDialog(SchemaListAdapter adapter, Dialog dialog) {
		EditText note = dialog.findViewById(R.id.noteavvET);
		note.setText(note.getText().toString().replace("\n", " "));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an entry's id changes once an earlier entry is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is fully rewritten below, including every text, tag and listener, so
		// nothing of its earlier entry remains.
		View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.avvolgimentorow, parent, false);
		SchemaEntry e = items.get(position);
		((TextView) v.findViewById(R.id.tipologiaTW)).setText(e.tipologia);
		((TextView) v.findViewById(R.id.passoTW)).setText(e.passo);
		((TextView) v.findViewById(R.id.gruppoTW)).setText(e.gruppo);
		((TextView) v.findViewById(R.id.matcavaTW)).setText(e.matcava);
		((TextView) v.findViewById(R.id.spireTW)).setText(e.spire);
		((TextView) v.findViewById(R.id.diametroTW)).setText(e.diametro);
		((TextView) v.findViewById(R.id.noteaggTW)).setText(e.note);
		View delete = v.findViewById(R.id.cancellaavvBT);
		// The tag is reset on each bind, so after a removal and redraw it holds the row's current
		// position.
		delete.setTag(position);
		delete.setOnClickListener(new WindingItemClickListener(this, 0));
		View edit = v.findViewById(R.id.modificaavvBT);
		edit.setTag(position);
		edit.setOnClickListener(new WindingItemClickListener(this, 1));
		View copy = v.findViewById(R.id.copiaavvBT);
		copy.setTag(position);
		copy.setOnClickListener(new WindingItemClickListener(this, 2));
		return v;
	}

	// one line per winding, its 8 fields joined by ”, as addActivity reads them back after <AVV>
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (SchemaEntry e : items) {
			// Example: tipologia "T", schema "S", passo "1-8", gruppo "G", matcava "M", spire
			// "20", diametro "0.5", note "n" give "T”S”1-8”G”M”20”0.5”n" plus a line break; an
			// empty list gives "".
			sb.append(e.tipologia).append("\u201d").append(e.schema).append("\u201d").append(e.passo).append("\u201d")
					.append(e.gruppo).append("\u201d").append(e.matcava).append("\u201d").append(e.spire).append("\u201d")
					.append(e.diametro).append("\u201d").append(e.note).append("\n");
		}
		return sb.toString();
	}
}
