package helpers;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import org.valdavex.motoriasincronitoolsdemo.app.archivioActivity;

/**
 * The app's list item click handlers, one per index: 2 opens the clicked motor of the archive in
 * the editor.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
	public final Object target;
	public final int index;

	public ItemClickHandler(Object target, int index) {
		this.target = target;
		this.index = index;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (index) {
			case 2:
				archivioActivity activity = (archivioActivity) target;
				Cursor c = activity.adapter.getCursor();
				c.moveToPosition(position);
				activity.putRowExtras(c, id);
				break;

			default:
				break;
		}
	}
}
