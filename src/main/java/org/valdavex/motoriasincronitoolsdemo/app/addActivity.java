/*
 * An Android activity presents a form of text fields, two spinners and a list of entries for one
 * record. When the incoming id extra is non-negative, onCreate prefills the form from string
 * extras keyed by the package name. The confirm menu item validates the fields and returns them as
 * extras with RESULT_OK, packing several fields and the list into one newline-separated dati
 * string. New list entries come from a dialog whose confirm button is handled by
 * SaveRecordListener. The stored preference lwavvvisibility decides whether the list is expanded.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import app.base.SchemaListAdapter;

import app.ui.DialogDismissListener;

import java.util.ArrayList;

import app.listeners.SaveRecordListener;
import app.listeners.SchemaEntry;

import app.ui.AppHelper;

@SuppressLint("NonConstantResourceId")
public class addActivity extends AppCompatActivity {
	public static final AppHelper helper=new AppHelper();
	/**
	 * Assigned in onCreate; being static, it holds the Resources of the most recently created
	 * instance.
	 */
	public static Resources resources;
	
	public EditText costruttoreET,tipoET,npoliET,kwET,voltET,ampereET,hertzET,servizioET,cosphiET,oreET,minET,lunghezzaET,internoET,esternoET,
	ramET,rendimentoET,cond1ET,cond2ET,noteET;
	public Spinner ncaveSP,nfasiSP;
	public SchemaListAdapter adapter;
	public ListView listView;
	/**
	 * Self reference set in onCreate and used as the Context for the helper, the adapters and the
	 * dialog.
	 */
	public addActivity activity;
	
	/**
	 * Negative means a blank form; a non-negative value triggers prefilling. The value is echoed
	 * back in the result.
	 */
	public long idrec;
	/**
	 * Built with ""+, so a missing extra becomes the text "null"; it is returned unchanged in the
	 * result.
	 */
	public String requestCode;
	
	public void clickserv(View view) {
		
		switch(view.getId()) {
		case R.id.frecciaIW:
		case R.id.frecciaTR:
			// Flips the stored value: the default "1" gives sh true, so "-1" is written, and
			// updateListVisibility then hides the list and switches the arrow icon.
			boolean sh=!helper.getPreference(activity, "lwavvvisibility", "1").equals("-1");
			helper.putPreferenceApply(activity, "lwavvvisibility",sh?"-1":"1");
			updateListVisibility();
			break;
		case R.id.aggiungiIW:
   		    final Dialog dialog=new Dialog(activity);
    	    dialog.setContentView(R.layout.datiavvdialog);
    	    dialog.setCancelable(true);
    	    dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle(getString(R.string.addavvolgimento_aa));
            Button confermaBT=dialog.findViewById(R.id.confermaBT),
            annullaBT=dialog.findViewById(R.id.annullaBT);
            // Cancel is handled by DialogDismissListener; confirm goes to SaveRecordListener,
            // which receives this activity and the dialog.
            annullaBT.setOnClickListener(new DialogDismissListener(dialog,2));
            confermaBT.setOnClickListener(new SaveRecordListener(this,dialog));
            dialog.show();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			break;
		}
	}
	
	public final void updateListVisibility() {
		// The list is shown only when the preference is "1" and the adapter has rows, so an empty
		// list stays GONE even when expanded; the arrow icon follows the preference alone.
		boolean sh=helper.getPreference(activity, "lwavvvisibility", "1").equals("1");
		listView.setVisibility(sh&&listView.getCount()>0?View.VISIBLE:View.GONE);
		((ImageView)findViewById(R.id.frecciaIW)).setImageResource(sh?R.drawable.frecciagiu:R.drawable.frecciasu);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// These fields are assigned before anything else because the rest of onCreate and the
		// click handlers use them.
		resources=getResources();
		activity=addActivity.this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add);
		Intent intent=getIntent();
		String packageName=this.getPackageName();
		// A missing id extra becomes "null", which Long.parseLong rejects, so callers must always
		// pass the id.
		idrec=Long.parseLong((""+intent.getStringExtra(packageName+".id")).trim());
		requestCode=""+intent.getStringExtra(packageName+".requestCode");
		
		listView=findViewById(R.id.listView);
		costruttoreET=findViewById(R.id.costruttoreET);
        tipoET=findViewById(R.id.tipoET);
        npoliET=findViewById(R.id.npoliET);
        kwET=findViewById(R.id.kwET);
        voltET=findViewById(R.id.voltET);
        ampereET=findViewById(R.id.ampereET);
        hertzET=findViewById(R.id.hertzET);
        servizioET=findViewById(R.id.servizioET);
        cosphiET=findViewById(R.id.cosphiET);
        rendimentoET=findViewById(R.id.rendimentoET);
        cond1ET=findViewById(R.id.cond1ET);
        cond2ET=findViewById(R.id.cond2ET);
        noteET=findViewById(R.id.noteET);
        oreET=findViewById(R.id.oreET);
        minET=findViewById(R.id.minET);
        ramET=findViewById(R.id.rameET);
        esternoET=findViewById(R.id.esternoET);
        internoET=findViewById(R.id.internoET);
        lunghezzaET=findViewById(R.id.lunghezzaET);
		nfasiSP=findViewById(R.id.nfasiSP);
        ncaveSP=findViewById(R.id.ncaveSP);
		ArrayAdapter<String> cmbnfasi_adapter=new ArrayAdapter<>(activity,R.layout.spinnermedium,resources.getStringArray(R.array.nfasi));
        nfasiSP.setAdapter(cmbnfasi_adapter);
        // A spinner position p means p+2 phases (see the save path), so position 1 is 3 phases.
        nfasiSP.setSelection(1);
        ArrayAdapter<String> cmbncave_adapter=new ArrayAdapter<>(this,R.layout.spinnermedium,resources.getStringArray(R.array.ncave));
        ncaveSP.setAdapter(cmbncave_adapter);
        ncaveSP.setSelection(5);
        
        adapter=new SchemaListAdapter(activity);
        listView.setAdapter(adapter);
		
		if(idrec>=0){
			esternoET.setText(intent.getStringExtra(packageName+".esterno"));
			internoET.setText(intent.getStringExtra(packageName+".interno"));
			lunghezzaET.setText(intent.getStringExtra(packageName+".lunghezza"));
			costruttoreET.setText(intent.getStringExtra(packageName+".ditta"));
		    tipoET.setText(intent.getStringExtra(packageName+".tipo"));
		    // Inverse of the save mapping: "3" becomes "03", which parses to 3, giving position 1.
		    nfasiSP.setSelection(Integer.parseInt("0"+intent.getStringExtra(packageName+".nfasi"))-2);
			npoliET.setText(intent.getStringExtra(packageName+".npoli"));
		    voltET.setText(intent.getStringExtra(packageName+".volt"));
		    ampereET.setText(intent.getStringExtra(packageName+".ampere"));
		    hertzET.setText(intent.getStringExtra(packageName+".hertz"));
		    kwET.setText(intent.getStringExtra(packageName+".kw"));
		    int idd=-1;
		    String[] array=resources.getStringArray(R.array.ncave);
		    String dd=intent.getStringExtra(packageName+".ncave");
		    // Linear search for the stored text in the ncave array; if it is not found, the first
		    // position is selected.
		    for(int i=0;i<array.length;i++){if(array[i].equals(dd)){idd=i;break;}}
		    ncaveSP.setSelection(idd<0?0:idd);
		    // Time is stored as "hours.minutes", with a comma also accepted: "2,5" gives hours "2"
		    // and minutes "05", and "3" gives hours "3" and minutes "00".
		    String or=(""+intent.getStringExtra(packageName+".ore")).trim();
		    if(!or.equals("")){
		    	or=or.replace(",",".");
		    	if(!or.contains(".")) {oreET.setText(or);minET.setText("00");}
		    	else{
		    		oreET.setText(or.substring(0,or.lastIndexOf(".")));
		    		minET.setText(or.substring(or.lastIndexOf(".")+1));
		    		if(minET.getText().toString().length()<2)minET.setText(String.format("0%s",minET.getText()));
		    	}
		    }
		    ramET.setText(intent.getStringExtra(packageName+".rame"));
		    ArrayList<String> datiAL=helper.splitString(""+intent.getStringExtra(packageName+".dati"),"\n");
		    // More than 6 lines are needed: six single-line fields plus the marker, matching the
		    // layout that onOptionsItemSelected builds.
		    if(datiAL.size()>6) {
		    	servizioET.setText(datiAL.get(0));
		    	cond1ET.setText(datiAL.get(1));
		    	cond2ET.setText(datiAL.get(2));
		    	cosphiET.setText(datiAL.get(3));
		    	rendimentoET.setText(datiAL.get(4));
		    	noteET.setText(datiAL.get(5));
		    	// after the <AVV> marker each line holds one winding, its 8 fields separated by ”
		    	if(datiAL.get(6).equals("<AVV>")) {
		    		   for (int i=7;i<datiAL.size();i++){
		    			   ArrayList<String> avvAL=helper.splitString(datiAL.get(i),"”");
		    			   // Lines that do not split into exactly 8 parts are skipped silently.
		    			   if(avvAL.size()==8)
		    			    adapter.addEntry(new SchemaEntry(avvAL.get(0),avvAL.get(1),avvAL.get(2),avvAL.get(3),avvAL.get(4),avvAL.get(5),avvAL.get(6),avvAL.get(7)));
		    	    }
		    		// A single notification after the bulk add refreshes the list once.
		    		adapter.notifyDataSetChanged();
		    	}
		    }
		}
		// Called after the adapter is filled so the row-count check sees the loaded entries.
		updateListVisibility();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_add, menu);
		return true;
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		  case R.id.confermaBT:
			String packageName=this.getPackageName();
			Intent intent=new Intent();
			String esterno=esternoET.getText().toString().trim();
			String interno=internoET.getText().toString().trim();
			String lunghezza=lunghezzaET.getText().toString().trim();
			String ditta=costruttoreET.getText().toString().trim();ditta=ditta.equals("")?"":ditta;
	        String tipo=tipoET.getText().toString().trim();tipo=tipo.equals("")?"":tipo;
	        // Inverse of the mapping used when prefilling.
	        String nfasi=String.valueOf(nfasiSP.getSelectedItemPosition()+2);
	        String npoli=npoliET.getText().toString().trim();npoli=npoli.equals("")?"":npoli;
	        String volt=voltET.getText().toString().trim();volt=volt.equals("")?"":volt;
	        String ampere=ampereET.getText().toString().trim();ampere=ampere.equals("")?"":ampere;
	        String hertz=hertzET.getText().toString().trim();hertz=hertz.equals("")?"":hertz;
	        String kw=kwET.getText().toString().trim();kw=kw.equals("")?"":kw;
	        String ncave=ncaveSP.getSelectedItem().toString();
	        String servizio=servizioET.getText().toString().trim();servizio=servizio.equals("")?"":servizio;
	        String cosphi_temp=cosphiET.getText().toString().trim();
	        // cosphi collects the numeric fields actually filled in, for the empty form check
	        String cosphi=cosphi_temp.equals("")?"":cosphi_temp;
	        String rendimento=rendimentoET.getText().toString().trim();
	        // A blank efficiency becomes "0" so the later parse succeeds; a filled one is appended
	        // to cosphi. For example, "0.8" and "90" give "0.890", which is used only for the
	        // emptiness test.
	        if(rendimento.equals(""))rendimento="0";else cosphi=cosphi+rendimento;
	        String cond1=cond1ET.getText().toString().trim();cond1=cond1.equals("")?"":cond1;
	        String cond2=cond2ET.getText().toString().trim();cond2=cond2.equals("")?"":cond2;
	        // Newlines are flattened because dati is newline-delimited; an embedded newline would
	        // shift every later field on reload.
	        String note=noteET.getText().toString().trim();note=note.replace("\n"," ");
			// Defaulted only after cosphi has recorded whether the field was blank.
			cosphi_temp=cosphi_temp.equals("")?"0":cosphi_temp;
			String ore=oreET.getText().toString().trim();
			if(ore.equals(""))ore="0";else cosphi=cosphi+ore;
			String min=minET.getText().toString().trim();
			if(min.equals(""))min="0";else cosphi=cosphi+min;
			String rame=ramET.getText().toString().trim();
			if(rame.equals(""))rame="0";else cosphi=cosphi+rame;
			if(esterno.equals(""))esterno="0";else cosphi=cosphi+esterno;
			if(interno.equals(""))interno="0";else cosphi=cosphi+interno;
			if(lunghezza.equals(""))lunghezza="0";else cosphi=cosphi+lunghezza;
			// Supplies the lines after the <AVV> marker; onCreate expects each line to hold 8
			// fields separated by ”.
			String avvolgimenti=adapter.toString();
			// The line order here must match the indices 0 to 6 read in onCreate.
			String dati=servizio+"\n"+cond1+"\n"+cond2+"\n"+cosphi_temp+"\n"+rendimento+"\n"+note+"\n<AVV>\n"+avvolgimenti;
			
				   // The spinners always have a value, so they are left out of this all-empty
				   // test. Checks run in order, and the first failure shows a toast and keeps the
				   // form open.
				   if(((cosphi+ditta+tipo+npoli+kw+volt+ampere+hertz+servizio+cond1+cond2+note).trim()).equals("")) 
					   helper.showToastResId(activity, R.string.errvoid_aa);
				   else{
					   if(Double.parseDouble(cosphi_temp)>1) 
						   helper.showToastResId(activity, R.string.errcosphi_aa);
					   else{
						   if(Double.parseDouble(rendimento)>100) 
							   helper.showToastResId(activity, R.string.errrendimento_aa);
						   else{
							   // Compared as integers after blanks are defaulted to "0". For
							   // example, a blank outer value with an inner value of "50" gives
							   // 0<50 and is rejected.
							   if(Integer.parseInt(esterno)<Integer.parseInt(interno))
								   helper.showToastResId(activity, R.string.erresterinter_aa);
							   else {
								   // These keys mirror the ones onCreate reads, so the result can
								   // be passed back into this activity unchanged.
								   intent.putExtra((""+packageName+".id").trim(), String.valueOf(idrec));
							   intent.putExtra((""+packageName+".esterno").trim(), esterno);
							   intent.putExtra((""+packageName+".interno").trim(), interno);
							   intent.putExtra((""+packageName+".lunghezza").trim(), lunghezza);
							   intent.putExtra((""+packageName+".ditta").trim(), ditta);
							   intent.putExtra((""+packageName+".tipo").trim(), tipo);
							   intent.putExtra((""+packageName+".nfasi").trim(), nfasi);
							   intent.putExtra((""+packageName+".npoli").trim(), npoli);
							   intent.putExtra((""+packageName+".volt").trim(), volt);
							   intent.putExtra((""+packageName+".ampere").trim(), ampere);
							   intent.putExtra((""+packageName+".hertz").trim(), hertz);
							   intent.putExtra((""+packageName+".kw").trim(), kw);
							   intent.putExtra((""+packageName+".ncave").trim(), ncave);
							   intent.putExtra((""+packageName+".dati").trim(), dati);
							   intent.putExtra((""+packageName+".schema").trim(), "");
							   // Hours "2" and minutes "05" give "2.05", which onCreate splits at
							   // the last dot. The default minutes "0" gives "2.0", which reloads
							   // as "00".
							   String or=ore+"."+min;
							   intent.putExtra((""+packageName+".ore").trim(), or);
							   intent.putExtra((""+packageName+".rame").trim(), rame);
							   intent.putExtra((""+packageName+".requestCode").trim(), requestCode);
							   setResult(RESULT_OK,intent);
						       this.finish();
							   }
						   }
					   }
				   }
			   // Returns true whether or not validation passed, so the superclass never handles
			   // this item.
			   return true;
		  // The camera item breaks to the superclass call rather than returning true.
		  case R.id.cameraBT: helper.openCamera(activity);break;
		}
		return super.onOptionsItemSelected(item);
	}
}
