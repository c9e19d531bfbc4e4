package helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.listeners.MotorDatabaseHelper;

/**
 * The motor archive's database: table schedemotori, read with the archive's filter and sort order.
 */
public final class MotorDbAdapter {
	public static final String DATABASE_NAME = "archiviomotori.db";
	public static final int DATABASE_VERSION = 1;
	public static final String TABLE = "schedemotori";
	// filter index n (pref filterN) tests column FILTER_COLUMNS[n]; the first six are compared
	// as they are, the others as text containing the typed value. kw is read as a number, as ORDER_BY
	// sorts it: the REAL affinity of the CAST turns the bound text into a number, so "1.50" finds 1.5
	static final String[] FILTER_COLUMNS = {"esterno", "interno", "lunghezza", "npoli", "nfasi", "CAST(kw AS REAL)", "ditta", "tipo", "volt"};
	// one entry for each label of R.array.orderby, in the same order
	static final String[] ORDER_BY = {
			"esterno, interno, lunghezza", "interno", "lunghezza", "CAST(npoli AS INTEGER)", "CAST(nfasi AS INTEGER)",
			"CAST(kw AS REAL)", "ditta COLLATE NOCASE", "tipo COLLATE NOCASE", "volt"};

	public MotorDatabaseHelper openHelper;
	public SQLiteDatabase database;
	public int sortBy;
	public ArrayList<String> filterArgs;

	public MotorDbAdapter(Context ctx) {
		openHelper = new MotorDatabaseHelper(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public MotorDbAdapter open() {
		database = openHelper.getWritableDatabase();
		return this;
	}

	public Cursor fetchAll(Context ctx) {
		StringBuilder where = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();
		if (filterArgs != null) {
			for (int i = 0; i < FILTER_COLUMNS.length && i < filterArgs.size(); i++) {
				String value = filterArgs.get(i).trim();
				if (value.equals("")) continue;
				if (where.length() > 0) where.append(" AND ");
				where.append(i < 6 ? FILTER_COLUMNS[i] + " = ?" : FILTER_COLUMNS[i] + " LIKE '%' || ? || '%'");
				args.add(value);
			}
		}
		String order = ORDER_BY[sortBy >= 0 && sortBy < ORDER_BY.length ? sortBy : 0] + ", _id";
		return database.query(TABLE, null, where.length() > 0 ? where.toString() : null,
				args.toArray(new String[0]), null, null, order);
	}

	public long insertMotor(int esterno, int interno, int lunghezza, String ditta, String tipo, String nfasi, String npoli,
			String volt, String ampere, String hertz, String kw, int ncave, String dati, String schema, String ore, double rame) {
		return database.insert(TABLE, null, motorValues(esterno, interno, lunghezza, ditta, tipo, nfasi, npoli, volt, ampere,
				hertz, kw, ncave, dati, schema, ore, rame));
	}

	// one value for each column of the table, in the order of insertMotor
	public static ContentValues motorValues(int esterno, int interno, int lunghezza, String ditta, String tipo, String nfasi,
			String npoli, String volt, String ampere, String hertz, String kw, int ncave, String dati, String schema, String ore,
			double rame) {
		ContentValues values = new ContentValues();
		values.put("esterno", esterno);
		values.put("interno", interno);
		values.put("lunghezza", lunghezza);
		values.put("ditta", ditta);
		values.put("tipo", tipo);
		values.put("nfasi", nfasi);
		values.put("npoli", npoli);
		values.put("volt", volt);
		values.put("ampere", ampere);
		values.put("hertz", hertz);
		values.put("kw", kw);
		values.put("ncave", ncave);
		values.put("dati", dati);
		values.put("schema", schema);
		values.put("ore", ore);
		values.put("rame", rame);
		return values;
	}
}
