package app.listeners;

/**
 * One winding of a motor record: the eight fields of a line after "<AVV>" in the record's dati.
 */
public final class SchemaEntry {
	public final String tipologia, schema, passo, gruppo, matcava, spire, diametro, note;

	public SchemaEntry(String tipologia, String schema, String passo, String gruppo, String matcava, String spire, String diametro, String note) {
		this.tipologia = tipologia;
		this.schema = schema;
		this.passo = passo;
		this.gruppo = gruppo;
		this.matcava = matcava;
		this.spire = spire;
		this.diametro = diametro;
		this.note = note;
	}
}
