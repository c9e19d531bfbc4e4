package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Stand-in for AndroidX's CursorAdapter (androidx.cursoradapter.widget.CursorAdapter), which no
 * registry here serves: a list adapter over the rows of a cursor.
 */
public abstract class BaseCursorAdapter extends BaseAdapter {
	public Cursor cursor;

	public void init(Context context, Cursor cursor, int flags) {
		this.cursor = cursor;
	}

	public abstract View newView(ViewGroup parent);

	public abstract void bindView(View v, Cursor cursor);

	public void changeCursor(Cursor newCursor) {
		Cursor old = cursor;
		cursor = newCursor;
		if (old != null && old != newCursor) {
			old.close();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cursor == null ? 0 : cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		if (cursor == null) {
			return null;
		}
		cursor.moveToPosition(position);
		return cursor;
	}

	@Override
	public long getItemId(int position) {
		if (cursor != null && cursor.moveToPosition(position)) {
			return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		cursor.moveToPosition(position);
		View v = convertView != null ? convertView : newView(parent);
		bindView(v, cursor);
		return v;
	}
}
