/*
 * Handles focus changes on the volume input fields of the conversioneVolume screen, with one
 * listener per field and each bound to a unit by unitIndex. Gaining focus only records the active
 * field in the activity's focusedView. Losing focus reads the field. A positive number is
 * multiplied by the unit's factor to get liters, stored in the activity's inputValue and handed to
 * conversioneVolume.convertVolume to refresh the results. Empty text is ignored, non-numeric text
 * is replaced by an error marker, and zero or negative values raise a toast without changing
 * inputValue.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import androidx.activity.h_2;
import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.conversioneVolume;
import app.ui.AppHelper;

// On focus loss, stores the entered value converted to liters and refreshes the conversion.
public final class VolumeFocusListener implements View.OnFocusChangeListener {
	/**
	 * Selects the unit of the bound field: 0 liters, 1 imperial gallons, 2 US gallons, 3 imperial
	 * pints, 4 US pints, 5 cubic meters, 6 cubic feet; any other value, negatives included, is
	 * handled as cubic yards.
	 */
	public final int unitIndex;
	/**
	 * Activity whose focusedView and inputValue fields this listener writes, and whose utils and
	 * host are used to show the error toast.
	 */
	public final conversioneVolume activity;
	
	public VolumeFocusListener(final conversioneVolume activity, final int unitIndex) {
		this.unitIndex = unitIndex;
		this.activity = activity;
	}
	
	@Override
    public final void onFocusChange(View v, boolean hasFocus){
    	final conversioneVolume context = this.activity;
		// Every case runs the same steps and differs only in the factor that turns the entered
		// amount into liters, so inputValue holds liters whichever field was edited.
		switch (this.unitIndex) {
			case 0: // liters
				// Gaining focus only remembers the field; no parsing or conversion happens until
				// focus leaves it.
				if(hasFocus){
					context.focusedView = v; //Solo se v ha il focus
				}else{
				       // The view is cast to EditText without a check, so this listener must only
				       // be set on EditText fields.
				       EditText editText = (EditText) v;
				       final String strValue = h_2.e(editText);
				       // Empty input leaves inputValue and the other fields untouched, so clearing
				       // a field and leaving it does nothing.
				       if(!strValue.equals("")){
				        // Only text that passes AppHelper.isNumeric reaches Double.parseDouble;
				        // any other text is overwritten in the field with an error marker.
				        if(AppHelper.isNumeric(strValue)){
				         final double doubleValue = Double.parseDouble(strValue);
				         // Zero and negative amounts are rejected with the err1_cmp toast and
				         // leave the previous inputValue in place.
				         if(doubleValue <= 0){
				          context.utils.showToastResId(context.host, R.string.err1_cmp);
				         }else{
				          // Liters need no factor, so the parsed value is stored as it is.
				          context.inputValue = doubleValue;
				          conversioneVolume.convertVolume(context);
				         }
				        }else editText.setText("> Error <");
				       }
				      }
		    	break;
			case 1: // imperial gallons
				if(hasFocus){
					context.focusedView = v; //Solo se v ha il focus
				}else{
				       EditText editText = (EditText) v;
				       final String strValue = h_2.e(editText);
				       if(!strValue.equals("")){
				        if(AppHelper.isNumeric(strValue)){
				         final double doubleValue = Double.parseDouble(strValue);
				         if(doubleValue <= 0){
				          context.utils.showToastResId(context.host, R.string.err1_cmp);
				         }else{
				          // One imperial gallon is 4.546099 liters, so entering 2 stores 9.092198.
				          context.inputValue = doubleValue * 4.546099;
				          conversioneVolume.convertVolume(context);
				         }
				        }else editText.setText("> Error <");
				       }
				      }
		    	break;
			case 2: // US gallons
				if(hasFocus){
					context.focusedView = v; //Solo se v ha il focus
				}else{
				       EditText editText = (EditText) v;
				       final String strValue = h_2.e(editText);
				       if(!strValue.equals("")){
				        if(AppHelper.isNumeric(strValue)){
				         final double doubleValue = Double.parseDouble(strValue);
				         if(doubleValue <= 0){
				          context.utils.showToastResId(context.host, R.string.err1_cmp);
				         }else{
				          // For example, 2 US gallons gives 2 × 3.78541 = 7.57082 liters.
				          context.inputValue = doubleValue * 3.78541;
				          conversioneVolume.convertVolume(context);
				         }
				        }else editText.setText("> Error <");
				       }
				      }
		    	break;
			case 3: // imperial pints
				if(hasFocus){
					context.focusedView = v; //Solo se v ha il focus
				}else{
				       EditText editText = (EditText) v;
				       final String strValue = h_2.e(editText);
				       if(!strValue.equals("")){
				        if(AppHelper.isNumeric(strValue)){
				         final double doubleValue = Double.parseDouble(strValue);
				         if(doubleValue <= 0){
				          context.utils.showToastResId(context.host, R.string.err1_cmp);
				         }else{
				          // An imperial pint is 0.568262 liters, so 4 pints store 2.273048.
				          context.inputValue = doubleValue * 0.568262;
				          conversioneVolume.convertVolume(context);
				         }
				        }else editText.setText("> Error <");
				       }
				      }
		    	break;
			case 4: // US pints
				if(hasFocus){
					context.focusedView = v; //Solo se v ha il focus
				}else{
				       EditText editText = (EditText) v;
				       final String strValue = h_2.e(editText);
				       if(!strValue.equals("")){
				        if(AppHelper.isNumeric(strValue)){
				         final double doubleValue = Double.parseDouble(strValue);
				         if(doubleValue <= 0){
				          context.utils.showToastResId(context.host, R.string.err1_cmp);
				         }else{
				          // A US pint is 0.473177 liters, so 2 pints store 0.946354.
				          context.inputValue = doubleValue * 0.473177;
				          conversioneVolume.convertVolume(context);
				         }
				        }else editText.setText("> Error <");
				       }
				      }
				    break;
			case 5: // cubic meters
				if(hasFocus){
					context.focusedView = v; //Solo se v ha il focus
				}else{
				       EditText editText = (EditText) v;
				       final String strValue = h_2.e(editText);
				       if(!strValue.equals("")){
				        if(AppHelper.isNumeric(strValue)){
				         final double doubleValue = Double.parseDouble(strValue);
				         if(doubleValue <= 0){
				          context.utils.showToastResId(context.host, R.string.err1_cmp);
				         }else{
				          // One cubic meter is 1000 liters, so 0.5 stores 500.
				          context.inputValue = doubleValue * 1000;
				          conversioneVolume.convertVolume(context);
				         }
				        }else editText.setText("> Error <");
				       }
				      }
		    	break;
			case 6: // cubic feet
				if(hasFocus){
					context.focusedView = v; //Solo se v ha il focus
				}else{
				       EditText editText = (EditText) v;
				       final String strValue = h_2.e(editText);
				       if(!strValue.equals("")){
				        if(AppHelper.isNumeric(strValue)){
				         final double doubleValue = Double.parseDouble(strValue);
				         if(doubleValue <= 0){
				          context.utils.showToastResId(context.host, R.string.err1_cmp);
				         }else{
				          // Cubic feet use 28.316836 liters each, so 10 stores 283.16836.
				          context.inputValue = doubleValue * 28.316836;
				          conversioneVolume.convertVolume(context);
				         }
				        }else editText.setText("> Error <");
				       }
				      }
		    	break;
			// Reached by unitIndex 7 and by any index outside 0 to 6, all converted at 764.554635
			// liters per cubic yard.
			default: // cubic yards
				if(hasFocus){
					context.focusedView = v; //Solo se v ha il focus
				}else{
				       EditText editText = (EditText) v;
				       final String strValue = h_2.e(editText);
				       if(!strValue.equals("")){
				        if(AppHelper.isNumeric(strValue)){   
				         final double doubleValue = Double.parseDouble(strValue);
				         if(doubleValue <= 0){
				          context.utils.showToastResId(context.host, R.string.err1_cmp);
				         }else{
				          context.inputValue = doubleValue * 764.554635;
				          conversioneVolume.convertVolume(context);
				         }
				        }else editText.setText("> Error <");
				       }
				      }
		    	break;
		} 
    } 
}
