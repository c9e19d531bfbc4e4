/*
 * Shows the image files of schemeFiles that match a scheme name passed in the intent extra ending
 * ".url", filling up to seven numbered tabs, or, in favorites mode, the files matching the saved
 * favorites. When extra halved counts are given, it also builds a second search key and shows
 * matching files as thumbnails in a scrollable row. onCreate fills selectedSchemes by tab index,
 * and the click handlers read that index back from a view's content description to star a file,
 * open it in MainActivity2 or show details in InfoMotoriActivity. Favorites live in the
 * "schemipreferiti" preference as one comma-terminated string.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.ClickListener;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ConfirmDialogListener;

import app.ui.AppHelper;

import java.util.Objects;

public class SearchActivity extends AppCompatActivity{

	
	/**
	 * onCreate fills this from index 1 upward, matching the views named tv1, iw1, schemaTab1,
	 * star1 and so on; onCreate never writes index 0. The click handlers look entries up by the
	 * index stored in a view's content description.
	 */
	public final String[] 	selectedSchemes = new String[10];
	/**
	 * Whether the thumbnail row and suggestions are visible. It comes from the "otherscheme_sa"
	 * preference, is forced false in favorites mode, and decides which icon the menu shows.
	 */
	public boolean 		showOtherSchemes;	
	/**
	 * Passed to MainActivity2 by openSchema. It holds twice the halved npoli1 value only when
	 * npoli2 and npoli3 add nothing; for example "5" becomes 5/2=2, so poli is "4".
	 */
	public String 			poli;
	public SearchActivity  activity;
	/**
	 * Each entry ends with a comma, as in "a.jpg,b.jpg,"; isFavorite, removal and the entry count
	 * all depend on that trailing comma.
	 */
	public String	 		favoritesList;
	/**
	 * Set only when the preference exists. It is read only in favorites mode, which returns early
	 * when the list is empty.
	 */
	public String[] 		favoriteSchemes;
	public final AppHelper prefs = new AppHelper();
	public LinearLayout 	suggestionsLayout;
	public HorizontalScrollView otherSchemesScroll;
	
	/**
	 * Order matters, because schemeTypes is matched by position. Drawable names come from dropping
	 * ".jpg" and the parentheses and adding "rimg" in front, so "2f_4p_24c_1m(2).jpg" becomes
	 * "rimg2f_4p_24c_1m2".
	 */
	public final String[] schemeFiles = new String[] {		
			"2f_4p_12c_1m.jpg", 
			"2f_4p_24c_1m(2).jpg",
			"2f_4p_24c_1m(3).jpg",
			"2f_4p_24c_1m(4).jpg",
			"2f_4p_24c_1m(5).jpg",
			"2f_4p_24c_1m(6).jpg",
			"2f_4p_24c_1m(7).jpg",
			"2f_4p_24c_1m.jpg",
			"2f_4p_24c_2m.jpg",
			"2f_4p_30c_2m.jpg",
			"2f_4p_36c_1e2m.jpg",
			"2f_4p_36c_1m.jpg",
			"2f_4p_36c_1m(2).jpg"
	};
	
	// tipo schema, abbinato per posizione a schemeFiles
	public final String[] schemeTypes = new String[] {
			"AA",// 2f_4p_12c_1m.jpg
			"BB",// 2f_4p_24c_1m(2).jpg
			"", 	// 2f_4p_24c_1m(3).jpg
			"",// 2f_4p_24c_1m(4).jpg
			"",// 2f_4p_24c_1m(5).jpg
			"BB",// 2f_4p_24c_1m(6).jpg
			"BB",// 2f_4p_24c_1m(7).jpg
			"BB",// 2f_4p_24c_1m.jpg
			"BB",// 2f_4p_24c_2m.jpg
			"BB",// 2f_4p_30c_2m.jpg
			"BB",// 2f_4p_36c_1e2m.jpg
			"BB",// 2f_4p_36c_1m.jpg
			"BB",// 2f_4p_36c_1m(2).jpg
			"BB", "BB", "BB",
			"BB", "BB", "BA", "BB", "BB", "BB", "BB", "BB", "BB", "BB", "BB", "BB", "AA", "", "", "B", "A", "", "", "B",
			"A", "B", "B", "B", "B", "BA", "BA", "BA", "BA", "BA", "BA", "BA", "BA", "BA", "BA", "BA", "BA", "BA", "BA",
			"BA", "B", "B", "B", "", "", "", "B", "B", "B", "B", "B", "B", "B", "B", "B", "B", "B", "B", "B", "", "",
			"", "B", "B", "B", "B", "B", "B", "", "B", "B", "B", "", "", "BB", "", "", "BA", "BA", "BA", "BA", "BA",
			"BA", "BA", "BA", "BA", "BA", "BA", "BA", "BA", "BA", "BA", "A", "B", "B", "", "", "", "A", "B", "A", "B",
			"B", "", "", "", "", "", "", "", "A", "A", "B", "", "", "", "A", "B", "B", "B", "B", "B", "", "", "B", "B",
			"A", "B", "B", "", "", "B", "B", "", "B", "B", "", "BA", "BA", "BA", "BA", "BA", "BA", "BA", "BB", "A", "A",
			"B", "A", "", "", "", "", "A", "A", "B", "B", "B", "B", "B", "B", "A", "", "", "B", "", "A", "", "", "B",
			"B", "", "", "BA", "A", "B", "B", "", "", "A", "", "", "", "", "", "", "", "A", "A", "B", "", "", "", "",
			"", "A", "B", "", ""
	};
	
	public final void onCreate(final Bundle savedInstanceState) {
		// One slot per extra thumbnail, sized like selectedSchemes (10).
		final ImageView[] imgNuovi = new ImageView[this.selectedSchemes.length];
				
		this.activity = this;
		this.showOtherSchemes = false;	
		this.poli = "";
		final Intent intent = this.getIntent();
		final String PKGNAME = this.getPackageName();
		final String parUrl = Objects.toString(intent.getStringExtra(PKGNAME+".url"), "").trim();
		
		// With no scheme name the activity finishes, but super.onCreate must still run before
		// returning, because Android throws if an activity's onCreate skips it.
		if (parUrl.equals(""))  this.finish();
		 
		super.onCreate(savedInstanceState);
		if (parUrl.equals("")) return;
		this.setContentView(R.layout.activity_search);
		
		// The helper returns "-" when the preference is absent; that case is turned into an empty
		// list.
		this.favoritesList = this.prefs.getPreferenceOrDash(this.activity, "schemipreferiti");
		if (this.favoritesList.equals("-")) this.favoritesList = ""; else this.favoriteSchemes = this.favoritesList.split(",");
		
		final String[] parArr = parUrl.split("_");
		// Integer division halves the count, for example "36" gives 18, which later becomes "18c"
		// in the search key.
		final int maxChCaves = Integer.parseInt((""+intent.getStringExtra(PKGNAME+".ncave")).trim())/2;  
		// The "0" prefix turns an empty extra into "0" and leaves a number unchanged ("04" gives
		// 4, halved to 2).
		final int maxChPoli1 = Integer.parseInt(("0"+intent.getStringExtra(PKGNAME+".npoli1")).trim())/2;
		final int maxChPoli2 = Integer.parseInt(("0"+intent.getStringExtra(PKGNAME+".npoli2")).trim())/2;
		final int maxChPoli3 = Integer.parseInt(("0"+intent.getStringExtra(PKGNAME+".npoli3")).trim())/2;

		// Only "true", in any case, turns favorites mode on; any other text gives false.
		final boolean onlyfavorites = Boolean.parseBoolean(("" +intent.getStringExtra(PKGNAME+".preferiti")).trim());
		
		// Favorites mode with nothing saved shows a toast and closes before any view is filled.
		if (onlyfavorites && this.favoritesList.equals("")) {
			this.prefs.showToastResId(this.activity, R.string.err2_sme);
			this.finish();
			return;
		}
		
		if (onlyfavorites) {
			// The tinted background marks favorites mode.
			View llPrincipale = this.findViewById(R.id.LL);
			llPrincipale.setBackgroundColor(Color.parseColor("#ffa8af64"));
		}
		// Trace: npoli1 "4" and npoli2 "6" give halves 2 and 3, so poliKey becomes "2", then
		// "2e3", then "2e3p", and poli ends up empty. With only npoli1 "2" the half is 1, poli is
		// "2" and poliKey stays "", so it ends as "p" alone.
		String poliKey = "";
		if (maxChPoli1>0){
			this.poli = ""+(maxChPoli1*2); 
			if (maxChPoli1>1) poliKey = ""+maxChPoli1;
		}
		if (maxChPoli2>1){
			this.poli = ""; 
			poliKey+="e"+maxChPoli2;
		} 
		if (maxChPoli3>1){
			this.poli = "";
			poliKey+="e"+maxChPoli3;
		}
		// A bare "p" means no extra count qualified, so searchKey stays empty and no thumbnails
		// are searched.
		poliKey +="p";
		
		// nome schema alternativo con le cave e i poli richiesti
		final String searchKey = (!poliKey.equals("p"))
				? parUrl.replace(parArr[2], maxChCaves+"c").replace(parArr[1], poliKey)
				: "";
		
		final Display display = this.getWindowManager().getDefaultDisplay();
		final Point size = new Point();
		display.getSize(size);
		// Both limits use the screen height (size.y). On a 1920-pixel height the tab image width
		// is 70% minus 50, which is 1294.
		final int maxWidth = 70*size.y/100-50;
		
		Display disp = this.getWindowManager().getDefaultDisplay();
		Point siz = new Point();
		disp.getSize(siz);
		// The thumbnail height is 30% minus 50, which is 526 on a 1920-pixel height.
		final int maxHeight = 30*siz.y/100-50;
		
		final String preferenza = this.prefs.getPreferenceOrDash(this.activity, "otherscheme_sa");
		// A missing preference or favorites mode gives "false"; otherwise the stored "true" or
		// "false" text is parsed.
		this.showOtherSchemes = Boolean.parseBoolean((preferenza.equals("-") || onlyfavorites)?""+false:preferenza);
		
		this.otherSchemesScroll = ((HorizontalScrollView)this.findViewById(R.id.otherhorizontalScrollView));
		this.suggestionsLayout = ((LinearLayout)this.findViewById(R.id.suggerimentiLL));
		 
		this.otherSchemesScroll.setVisibility(
				(this.showOtherSchemes)?View.VISIBLE:View.GONE);
		this.suggestionsLayout.setVisibility(
				(this.showOtherSchemes)?View.VISIBLE:View.GONE); 
		
		// fileTrovati records any hit in either list. idx0 numbers the thumbnails from 0, and idx1
		// numbers the tabs from 1 to match the view names.
		boolean fileTrovati = false;
		int idx0=0, idx1=1;
		final LinearLayout extraLayout = ((LinearLayout)this.findViewById(R.id.extraLayout));
		
		// A file that matches searchKey becomes a thumbnail only and is not also checked for the
		// tabs.
		for (String file : this.schemeFiles) {
			final String drawableName = "rimg" + file.replace(".jpg","").replace("(","").replace(")","");
			// This is a substring match, so any file name containing the key counts.
			if (!searchKey.equals("") && file.contains(searchKey)) {
				fileTrovati = true;
				imgNuovi[idx0] = new ImageView(this.activity);
				imgNuovi[idx0].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)); 
				imgNuovi[idx0].setPadding(5,0,5,0);
				imgNuovi[idx0].setAdjustViewBounds(true);
				imgNuovi[idx0].setContentDescription(file);
				imgNuovi[idx0].setMaxHeight(maxHeight);
				imgNuovi[idx0].setImageResource(this.getResources().getIdentifier(drawableName,"drawable",this.getApplicationContext().getPackageName()));
				imgNuovi[idx0].setScaleType(ImageView.ScaleType.FIT_CENTER);
				imgNuovi[idx0].setOnClickListener(new ClickListener(5,this));
				extraLayout.addView(imgNuovi[idx0]);
				idx0 += 1;
			} else {
				if (!onlyfavorites) {
					// This is also a substring match. "2f_4p_24c_1m" matches the plain file and
					// its "(2)" to "(7)" variants, which is seven files filling tabs 1 to 7.
					if (file.contains(parUrl)) {
						// The full name, ".jpg" included, is kept so gestStelle, infoImage and
						// zoooImage can use it later.
						this.selectedSchemes[idx1] = file.trim();
						file = file.replace(".jpg","").replace("(","").replace(")","");
						((TextView)this.findViewById(this.getResources().getIdentifier("tv"+idx1,"id", this.getPackageName()))).setText(
								String.format("%s %s", this.getString(R.string.id_schema),String.valueOf(idx1)));
						
						// Views are found by building their resource name from the tab index.
						final ImageView iw = ((ImageView)this.findViewById(this.getResources().getIdentifier("iw"+idx1,"id", this.getPackageName())));
						iw.setMaxWidth(maxWidth);
						iw.setImageResource(this.getResources().getIdentifier("rimg"+file,"drawable",this.getApplicationContext().getPackageName()));
						this.findViewById(this.getResources().getIdentifier("schemaTab"+idx1,"id", this.getPackageName())).setVisibility(View.VISIBLE);
						((ImageView)this.findViewById(this.getResources().getIdentifier("star"+idx1, "id", this.getPackageName()))).setImageResource(
								(this.isFavorite(this.selectedSchemes[idx1])?android.R.drawable.star_big_on:android.R.drawable.star_big_off));
						idx1 +=1;
						fileTrovati = true;
					}
				} else {
					// The saved entries keep no commas after split; each entry is tested as a
					// substring of the current file.
					for (final String fileName : this.favoriteSchemes) {
						if (file.contains(fileName.replace(",",""))) {
							this.selectedSchemes[idx1] = file.trim();
							file = file.replace(".jpg","").replace("(","").replace(")","");
							((TextView)this.findViewById(this.getResources().getIdentifier("tv"+idx1,"id", this.getPackageName()))).setText(
									String.format("%s %s", this.getString(R.string.id_schema),String.valueOf(idx1)));
							
							final ImageView iw = ((ImageView)this.findViewById(this.getResources().getIdentifier("iw"+idx1,"id", this.getPackageName())));
							iw.setMaxWidth(maxWidth);
							iw.setImageResource(this.getResources().getIdentifier("rimg"+file,"drawable",this.getApplicationContext().getPackageName()));
							this.findViewById(this.getResources().getIdentifier("schemaTab"+idx1,"id", this.getPackageName())).setVisibility(View.VISIBLE);
							((ImageView)this.findViewById(this.getResources().getIdentifier("star"+idx1, "id", this.getPackageName()))).setImageResource(
									(this.isFavorite(this.selectedSchemes[idx1])?android.R.drawable.star_big_on:android.R.drawable.star_big_off));
							idx1 +=1;
							fileTrovati = true;
						}
					}
				}
			}
		}
		// Hides the tabs that were not filled; for example, three hits leave idx1 at 4, so tabs 4
		// to 7 are hidden.
		if (idx1<=7) for (int i = idx1; i <= 7; i++) this.findViewById(this.getResources().getIdentifier("schemaTab"+i, "id", this.getPackageName())).setVisibility(View.GONE);

		// With no hit at all, only a dialog appears, and its button is handled by
		// ConfirmDialogListener.
		if (!fileTrovati) {
			final AlertDialog.Builder msgBox = new AlertDialog.Builder(this);
			msgBox.setIcon(R.mipmap.ic_launcher);
			msgBox.setTitle(this.getTitle());
			msgBox.setMessage(this.getString(R.string.no_result_msg));
			msgBox.setNeutralButton("ok", new ConfirmDialogListener(this,0));
			msgBox.create().show();
		} else {								
			// Tab 1 hidden here means only thumbnails matched, so their row is shown whatever the
			// preference says.
			if (this.findViewById(R.id.schemaTab1).getVisibility()==View.GONE){ 
				this.otherSchemesScroll.setVisibility(View.VISIBLE);
				this.suggestionsLayout.setVisibility(View.VISIBLE);
			}	
		}
	}

	//onClick add/remove preferiti
	public void gestStelle(final View v) {
		// Toggles the favorite for the tab whose index is in the star's content description, saves
		// the list and swaps the star icon.
		int a = 0;
		boolean verifOK;
		final ImageView im = ((ImageView)v);
		final int idx = Integer.parseInt((im.getContentDescription().toString()));
		final String fileName = this.selectedSchemes[idx];
		int messaggio;
		// Removing every non-comma character leaves one comma per entry, so the remaining length
		// is the entry count.
		final String letterex = "[^,]";
		boolean isFavorite = this.isFavorite(fileName);
		
		if (isFavorite) {//tolgo
			// Removal includes the trailing comma so the list keeps its format.
			this.favoritesList = this.favoritesList.replace(fileName + ",", "");
			this.prefs.putPreferenceApply(this.activity, "schemipreferiti", this.favoritesList);
			im.setImageResource(android.R.drawable.star_big_off);
			messaggio = R.string.sub_schema;
		} else {
			a = this.favoritesList.replaceAll(letterex,"").length();
			// At most seven entries are kept. With seven already saved nothing is added, so the
			// count before and after stays equal.
			if ((this.favoritesList.replaceAll(letterex,"")).length()<7) if (!this.isFavorite(fileName)) this.favoritesList += (fileName + ",");
			// An unchanged count means nothing was added, which leads to the err1_sme message and
			// no save.
			verifOK = (a!=this.favoritesList.replaceAll(letterex,"").length());
			if (verifOK) { //ha aggiunto, ok
				this.prefs.putPreferenceApply(this.activity, "schemipreferiti", this.favoritesList);
				im.setImageResource(android.R.drawable.star_big_on);
				messaggio = R.string.add_schema;
			} else {			
				messaggio = R.string.err1_sme;
			}
		}
		// A toast is shown on every path: removed, added or full.
		this.prefs.showToastResId(this.activity,messaggio);
	}

	//onClick per lanciare in internet i dettagli
	public void infoImage(final View v) {
		// The tab index is stored as text in the clicked view's content description.
		final View img = this.findViewById(v.getId());
		final int idx = Integer.parseInt((String)img.getContentDescription());
		final String PKGNAME = this.getPackageName();
				
		// Without a network connection, a toast is shown and nothing opens.
		if (!this.prefs.isNetworkAvailable(this.activity)) {
			this.prefs.showToastResId(this.activity,R.string.checkinternetconnection);
			return;
		}
		
		// The name without ".jpg" is passed as the ".url" extra of InfoMotoriActivity.
		final String nomef = this.selectedSchemes[idx].replace(".jpg","").trim();
		if (nomef.equals("")) return;
		final Intent in = new Intent(this.getApplicationContext(), InfoMotoriActivity.class);		
		in.putExtra(PKGNAME + ".url", nomef);
		this.startActivity(in);
	}
	
	/**
	 * The trailing comma in the test keeps a name from matching only the start of a longer saved
	 * entry.
	 */
	public final boolean isFavorite(final String fileName) {
		return this.favoritesList.contains(fileName+",");
	}
	
	//onClick singola immagine, apre lo schema
	public void zoooImage(final View v) {
		// Same index lookup as infoImage; the stored file name is handed to openSchema.
		final View img = this.findViewById(v.getId());
		final int idx = Integer.parseInt((String)img.getContentDescription());
		final String fileName = this.selectedSchemes[idx];
		this.openSchema(fileName);
	}
	
	/**
	 * Sends the full name as ".url", the name without ".jpg" as ".schema", plus poli and the
	 * lowercased scheme type.
	 */
	public final void openSchema(final String fileName) {
		final String PKGNAME = this.getPackageName();
		
		if (!this.prefs.isNetworkAvailable(this.activity)) {
			this.prefs.showToastResId(this.activity,R.string.checkinternetconnection);
			return;
		}
		
		final String nomef = fileName.trim().equals("")?"":fileName;
		if (nomef.trim().equals("")) return;
		
		final Intent in = new Intent(this.getApplicationContext(), MainActivity2.class);
		in.putExtra(PKGNAME+".url", nomef);
		in.putExtra(PKGNAME+".schema", fileName.replace(".jpg","").trim());
				
		String tipoSchema = "";
		// The type is looked up by position only when every file has a type. Otherwise
		// tipoSchema stays empty and poli is cleared before both are passed on.
		if (this.schemeFiles.length<=this.schemeTypes.length){				
			// A linear search by exact name; for example "2f_4p_24c_1m(2).jpg" is at index 1, so
			// the type sent is "bb". Entries of schemeTypes past the length of schemeFiles are
			// never reached.
			for (int i = 0; i < this.schemeFiles.length; i++) {
				if (this.schemeFiles[i].equals(fileName)) {
					tipoSchema = this.schemeTypes[i];
					break;
				}
			}
		} else this.poli = "";
		
		in.putExtra(PKGNAME+".poli", this.poli);
		in.putExtra(PKGNAME+".tiposchema", tipoSchema.toLowerCase());
		
		this.startActivity(in);
	}
	
	/**
	 * The view argument is ignored, which lets onOptionsItemSelected call this with null.
	 */
	public void manualclick(final View view) {this.prefs.showManualDialogResId(this.activity,R.string.manuale_SearchActivity);}
	
	@Override
	public final void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}
	
	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		this.getMenuInflater().inflate(R.menu.search, menu);		
		// The first item's icon reflects whether the thumbnail row is currently set to show.
		menu.getItem(0).setIcon((this.showOtherSchemes?R.drawable.ic_action_view_as_list_on:R.drawable.ic_action_view_as_list));
		return true;
	}
	
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();
		if (id==R.id.otherscheme){
			// The new state is the opposite of the row's current visibility. It is saved so the
			// next onCreate starts with it, except in favorites mode.
			final boolean nuovoStato = (this.otherSchemesScroll.getVisibility()==View.GONE);
			
			this.prefs.putPreferenceApply(this.activity,"otherscheme_sa", String.valueOf(nuovoStato));			
			this.otherSchemesScroll.setVisibility(nuovoStato?View.VISIBLE:View.GONE);
			this.suggestionsLayout.setVisibility(nuovoStato?View.VISIBLE:View.GONE);			
			item.setIcon((nuovoStato?R.drawable.ic_action_view_as_list_on:R.drawable.ic_action_view_as_list));
			return true;
		} else if (id==R.id.helpme) {
			this.manualclick(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
