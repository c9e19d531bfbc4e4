/*
 * Binds archive rows from a cursor into list rows inflated from the schedarow layout, writing one
 * column into each TextView. The first TextView gets three columns joined by "|". getItemId does
 * not use the cursor bound here: it moves and reads the cursor held by activity.adapter.
 */
package app.listeners;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.archivioActivity;
import androidx.cursoradapter.widget.CursorAdapter;

public final class ArchiveCursorAdapter extends CursorAdapter {

	public final archivioActivity activity;

	public ArchiveCursorAdapter(archivioActivity pActivity, Context context, Cursor cursor) {
		// Flags 0 turn on neither auto-requery nor content observing. Callers therefore refresh
		// the list by handing a new cursor to changeCursor, as the delete and filter listeners do.
		super(context, cursor, 0);
		activity = pActivity;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// The row is inflated with a null parent, so no layout params from the ListView are
		// applied to the root of schedarow.
		return activity.getLayoutInflater().inflate(R.layout.schedarow, null);
	}

	/**
	 * getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the bound
	 * cursor must carry every column named here. In the first field, esterno "120", interno "80"
	 * and lunghezza "200" show as "120|80|200". A null column prints as "null" there, because
	 * String.format renders a null argument that way.
	 */
	@Override
	public void bindView(View v, Context context, Cursor cursor) {
		((TextView) v.findViewById(R.id.dimensTW)).setText(String.format("%s|%s|%s",
				cursor.getString(cursor.getColumnIndexOrThrow("esterno")),
				cursor.getString(cursor.getColumnIndexOrThrow("interno")),
				cursor.getString(cursor.getColumnIndexOrThrow("lunghezza"))));

		((TextView) v.findViewById(R.id.dittaTW)).setText(cursor.getString(cursor.getColumnIndexOrThrow("ditta")));
		((TextView) v.findViewById(R.id.passoTW)).setText(cursor.getString(cursor.getColumnIndexOrThrow("tipo")));
		((TextView) v.findViewById(R.id.gruppoTW)).setText(cursor.getString(cursor.getColumnIndexOrThrow("nfasi")));
		((TextView) v.findViewById(R.id.noteaggTW)).setText(cursor.getString(cursor.getColumnIndexOrThrow("volt")));
		((TextView) v.findViewById(R.id.ampereTW)).setText(cursor.getString(cursor.getColumnIndexOrThrow("ampere")));
		((TextView) v.findViewById(R.id.matcavaTW)).setText(cursor.getString(cursor.getColumnIndexOrThrow("npoli")));
		((TextView) v.findViewById(R.id.kwTW)).setText(cursor.getString(cursor.getColumnIndexOrThrow("kw")));
		((TextView) v.findViewById(R.id.hertzTW)).setText(cursor.getString(cursor.getColumnIndexOrThrow("hertz")));
		((TextView) v.findViewById(R.id.caveTW)).setText(cursor.getString(cursor.getColumnIndexOrThrow("ncave")));
		((TextView) v.findViewById(R.id.oreTW)).setText(cursor.getString(cursor.getColumnIndexOrThrow("ore")));
		((TextView) v.findViewById(R.id.rameTW)).setText(cursor.getString(cursor.getColumnIndexOrThrow("rame")));

	}

	/**
	 * Returns the _id at position, or -1 when the adapter or cursor is empty or anything throws.
	 * It reads activity.adapter.getCursor() and moves that cursor as a side effect.
	 */
	@Override
	public long getItemId(int position) {
		long row_id = -1;

		try {
			Cursor c;

			if (activity.adapter.getCount() <= 0) {
				return row_id;
			}

			c = activity.adapter.getCursor();

			if (c.getCount() <= 0)
				return row_id;

			// The return of moveToPosition is ignored. For an out-of-range position, the getLong
			// below throws, the empty catch takes it, and the method returns -1.
			c.moveToPosition(position);

			row_id = c.getLong((c.getColumnIndexOrThrow("_id")));

		} catch (Exception e) {
		}
		return row_id;
	}
}
