/*
 * Each callback is built with an index and a target. Only index 2 does anything, and it casts the
 * target to archivioActivity. For an OK result with data it reads the motor's extras, parses
 * esterno, interno, lunghezza and ncave as int and rame as double, opens the database, and then
 * inserts a new row or updates an existing one. After that it queries the list again with the
 * current filter and sort and refreshes the row count. If a numeric extra is missing or not a
 * number, the parse throws before the database is touched.
 */
package helpers;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import org.valdavex.motoriasincronitoolsdemo.app.archivioActivity;

/**
 * The app's activity-result callbacks, one per index: 2 stores the motor that addActivity returns
 * to the archive (request code "0" inserts it, "1" updates its row) and refreshes the list.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
	public final int index;
	public final Object target;

	public ActivityResultHandler(int index, Object target) {
		this.index = index;
		this.target = target;
	}

	@Override
	public void onActivityResult(ActivityResult result) {
		switch (index) {
			case 2:
				Intent data = result.getData();
				// A cancelled result, or one without data, stores nothing and leaves the list as
				// it is.
				if (result.getResultCode() != Activity.RESULT_OK || data == null) break;
				archivioActivity activity = (archivioActivity) target;
				String pkg = activity.getPackageName();
				// Each extra key is the package name, a dot and the field name, for example
				// "<package>.esterno".
				int esterno = Integer.parseInt(data.getStringExtra(pkg + ".esterno"));
				int interno = Integer.parseInt(data.getStringExtra(pkg + ".interno"));
				int lunghezza = Integer.parseInt(data.getStringExtra(pkg + ".lunghezza"));
				String ditta = data.getStringExtra(pkg + ".ditta");
				String tipo = data.getStringExtra(pkg + ".tipo");
				String nfasi = data.getStringExtra(pkg + ".nfasi");
				String npoli = data.getStringExtra(pkg + ".npoli");
				String volt = data.getStringExtra(pkg + ".volt");
				String ampere = data.getStringExtra(pkg + ".ampere");
				String hertz = data.getStringExtra(pkg + ".hertz");
				String kw = data.getStringExtra(pkg + ".kw");
				int ncave = Integer.parseInt(data.getStringExtra(pkg + ".ncave"));
				String dati = data.getStringExtra(pkg + ".dati");
				String schema = data.getStringExtra(pkg + ".schema");
				String ore = data.getStringExtra(pkg + ".ore");
				double rame = Double.parseDouble(data.getStringExtra(pkg + ".rame"));
				// the result can arrive while the database is closed by onPause
				activity.dbHelper.open();
				// Any request code other than "0", including a missing one, takes the update
				// branch.
				if ("0".equals(data.getStringExtra(pkg + ".requestCode"))) {
					activity.dbHelper.insertMotor(esterno, interno, lunghezza, ditta, tipo, nfasi, npoli, volt, ampere, hertz,
							kw, ncave, dati, schema, ore, rame);
				} else {
					// the editor never sends the scheme code, so the stored one is kept
					ContentValues values = MotorDbAdapter.motorValues(esterno, interno, lunghezza, ditta, tipo, nfasi, npoli,
							volt, ampere, hertz, kw, ncave, dati, schema, ore, rame);
					values.remove("schema");
					// The row is matched by the id extra bound as text. If no row has that _id,
					// update changes nothing and raises no error.
					activity.dbHelper.database.update(MotorDbAdapter.TABLE, values, "_id = ?",
							new String[]{data.getStringExtra(pkg + ".id")});
				}
				// fetchAll reads dbHelper.sortBy and filterArgs, so the refreshed list keeps the
				// archive's current order and filter. changeCursor also closes the old cursor.
				activity.adapter.changeCursor(activity.dbHelper.fetchAll(activity));
				activity.updateRowCount();
				break;

			default:
				break;
		}
	}
}
