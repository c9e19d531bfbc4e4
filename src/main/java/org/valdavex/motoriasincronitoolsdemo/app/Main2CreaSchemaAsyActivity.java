/*
 * Turns the phase, pole, cavity and coil-type values from the launching intent into a three-phase
 * winding diagram, a details text and a saved image. onCreate parses the extras, looks up
 * slot-start, multiplier and divisor constants per pole count and coil type, and calls
 * buildInfoText, which writes the details text and, as a side effect, the corner and group strings
 * and the qtyA to qtyD counts. buildCommands then reads those fields, places each coil group of
 * phases U, V and W, and emits comma-separated command strings. The list feeds a DiagramConfig
 * drawn by a WindingDiagramView, whose image is saved on one background thread. State is shared
 * through public fields, so buildInfoText must run before buildCommands.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.h_2;

import app.listeners.DrawSizes;
import app.listeners.ViewBitmapSaveTask;
import app.listeners.WindingDiagramView;
import app.ui.AppHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import diagram.DiagramConfig;

import helpers.StringBuilders;

// crea lo schema a partire dai dati ricevuti nell'intent
public class Main2CreaSchemaAsyActivity extends AppCompatActivity
{
/**
 * One AppHelper shared by every instance, used here to format numbers and to show toasts and
 * dialogs.
 */
public static final AppHelper helper = new AppHelper();
public String  schemaType;
public       Main2CreaSchemaAsyActivity activity;
/**
 * onCreate sets layers to 2 and totalLength to 24; width and modeCode on the next line are the int
 * copies that buildCommands reads.
 */
public       double phaseCount, layers, totalLength, schemeMode;
public       int width, modeCode;
/**
 * buildInfoText writes the corner and group strings, and its last lines parse them into qtyA to
 * qtyD. poliBase keeps the first pole count text, and packageName prefixes every intent extra key.
 */
public       String  groupA, groupC, groupB, groupD, cornerA, cornerB, poliBase, packageName;
/**
 * qtyA comes from groupB, qtyB from groupD, qtyC from cornerA and qtyD from cornerB. buildCommands
 * uses them to compute every group start and end.
 */
public       int qtyA, qtyB, qtyC, qtyD;
public       String  phaseText, poliFirst, poliSecond, cavityText, matchText;
/**
 * connType is 1 or 2 (2 when the start type extra is "A" or two pole counts are given), poleMode
 * is 1 for one pole count and 2 for two, and typeSel ends up 1 or 2.
 */
public       int connType, poleMode, typeSel;
/**
 * halfOffset is true when the coils per group fall exactly 0.5 below their formatted value. It
 * switches buildInfoText and buildCommands to two alternating group kinds.
 */
public       boolean lampOn, halfOffset;
/**
 * Shown by the info menu entry; the empty string means no details are available.
 */
public       String  infoText;
public       WebView webView=null;
public       DiagramConfig schema=null;
/**
 * Built once in the constructor and handed to the WindingDiagramView in onCreate.
 */
public final DrawSizes settings;

/**
 * Fills a fresh DrawSizes with fixed values, so every instance draws with the same sizes.
 */
public Main2CreaSchemaAsyActivity()
{
	DrawSizes sizes = new DrawSizes();
	sizes.thinStroke = 8;
	sizes.thickStroke = 5;
	sizes.textSize = 33;
	sizes.labelOffset = 60;
	sizes.dotSize = 14;
	sizes.dotRadius = 7;
	sizes.scaleFactor = 1.3F;
	settings = sizes;
}

/**
 * Builds the details text for one winding option and, along the way, sets cornerA, cornerB and
 * groupA to groupD, then qtyA to qtyD at the very end. position 0 or 1 picks variant A or B, n
 * over count scales totalLength, and front marks the half-offset case. Any rejected option returns
 * the empty string.
 */
public final String buildInfoText(int position, double slotStart, double n, double count, boolean front)
{
	// These are cleared first, so a rejected option cannot leave strings from an earlier call for
	// onCreate to reuse.
	cornerB = "";
	cornerA = "";
	groupD = "";
	groupB = "";
	groupC = "";
	groupA = "";
	if (schemeMode != 1 && schemeMode != 2)
		return "";
	// Coils per group, e.g. 24 * 1 / 12 = 2. onCreate computes the same value as val, so front is
	// true exactly when this ends in .5.
	double length = totalLength * n / count;
	double aSingolo;
	double aStart;
	if (schemeMode == 1)
	{
		// Example: slotStart 6 with the values above gives 12 + 1 - 2 = 11, so aStart is 12.
		aSingolo = totalLength * slotStart / count + 1 - length;
		// aStart, one past aSingolo, seeds b below and so fixes the first number of the concentric
		// list.
		aStart = aSingolo + 1;
	}
	else
	{
		// In concentric mode aSingolo passes through formatNumber, and aStart is the reparsed text
		// plus one.
		String rounded;
		if (position == 0)
		{
			double val = totalLength * slotStart / count;
			// With one pole count the corner sits half a slot before val. Otherwise it moves back
			// half a group, e.g. val 8 with length 4 gives 8 + 1 - 2 = 7.
			if (poleMode == 1)
				aSingolo = val - 0.5;
			else
				aSingolo = val + 1 - length / 2;
			rounded = helper.formatNumber(aSingolo, 0);
		}
		else
		{
			// Variant B subtracts a whole group only for at least 54 slots with more than two
			// layers, otherwise half a group. For example, slotStart 5, count 12 and length 4 give
			// 10 - 2 = 8 before formatting with -1.
			aSingolo = slotStart * totalLength / count - (totalLength >= 54 && layers > 2 ? length : length / 2);
			rounded = helper.formatNumber(aSingolo, -1);
		}
		aStart = Double.parseDouble(rounded) + 1;
	}
	// b starts length below aStart; with aStart 12 and length 2 it is 10.
	double b = aStart - length;
	StringBuilder cSingoli = new StringBuilder();
	// This runs after b is fixed, so only the corner text changes and the concentric list keeps
	// its start.
	if (schemeMode == 2 && totalLength > 12 && aSingolo == 3)
		aSingolo = 4;

	// The header is shared by every variant: the pole line, the cavity count and the match count,
	// separated by blank lines. The pole line holds one count, or both counts followed by YY/Δ
	// when typeSel is 1 and YY/Y otherwise.
	String stringaBase = StringBuilders.joinToBuilder(StringBuilders.joinToBuilder(
			poleMode == 1 ? poliFirst + " " + getString(R.string.poli)
					: StringBuilders.newBuilder(poliBase + "/" + poliSecond + " " + getString(R.string.poli))
							.append(typeSel == 1 ? " YY/\u0394" : " YY/Y").toString(),
			"\n\n").append(cavityText).append(" ").append(getString(R.string.ncave)).toString(), "\n\n")
			.append(matchText).append(" ").append(getString(R.string.matcava)).toString();
	// Lists length numbers two apart, joined by dashes, e.g. b 10 and length 2 give 10 and 12. The
	// double counter means a length of 2.5 still yields two numbers.
	for (double i = 1; i <= length; i += 1)
	{
		if (i > 1) cSingoli.append("-");
		cSingoli.append(helper.formatNumber(b, 0));
		b += 2;
	}

	String tempStr;
	// The half-offset embricati case writes two corner values, half a slot either side of
	// aSingolo, so cornerA and cornerB differ. A scheme with two pole counts is not described and
	// returns empty.
	if (front && schemeMode == 1)
	{
		if (poleMode == 2)
			return "";
		StringBuilder builder;
		double second;
		// On variant A with more than two layers, aSingolo - 0.5 comes first; otherwise aSingolo +
		// 0.5 does.
		if (layers > 2 && position == 0)
		{
			builder = StringBuilders.joinToBuilder(stringaBase, "\n\n");
			builder.append(getString(R.string.matspiraliembricate));
			builder.append(": ");
			builder.append(cornerA = helper.formatNumber(aSingolo - 0.5, 0));
			builder.append(" - ");
			second = aSingolo + 0.5;
		}
		else
		{
			builder = StringBuilders.joinToBuilder(stringaBase, "\n\n");
			builder.append(getString(R.string.matspiraliembricate));
			builder.append(": ");
			builder.append(cornerA = helper.formatNumber(aSingolo + 0.5, 0));
			builder.append(" - ");
			second = aSingolo - 0.5;
		}
		tempStr = builder.append(cornerB = helper.formatNumber(second, 0)).toString();
	}
	else
	{
		StringBuilder builder = StringBuilders.joinToBuilder(stringaBase, "\n\n")
				.append(getString(R.string.matspiraliembricate))
				.append(": ");
		// A half-offset option on 30 or 60 slots moves the single corner one slot back. cornerA
		// and cornerB then carry the same value.
		int shift = front && (totalLength == 30 || totalLength == 60) ? 1 : 0;
		String corner = helper.formatNumber(aSingolo - shift, 0);
		cornerB = corner;
		cornerA = corner;
		tempStr = builder.append(corner).toString();
		// Groups of more than one coil also get the concentric list, except in half-offset
		// concentric mode. A half-offset scheme with two pole counts is rejected outright.
		if (length > 1)
		{
			if (front && poleMode == 2)
				return "";
			if (schemeMode == 1 || schemeMode == 2 && !front)
				tempStr = StringBuilders.joinToBuilder(tempStr, "\n\n")
						.append(getString(R.string.matconcentriche))
						.append(": ").append(cSingoli).toString();
		}
	}

	// The collserie and seimorsetti lines are always appended. With poleMode 1, position 0 adds
	// the A-type line, position 1 the B-type line, and any other position only a dash.
	String text = StringBuilders.joinToBuilder(StringBuilders.joinToBuilder(tempStr, "\n\n")
			.append(getString(R.string.collserie)).toString(), "\n\n")
			.append(getString(R.string.seimorsetti)).toString();
	if (poleMode == 1)
	{
		if (position == 0)
			text = h_2.g(StringBuilders.joinToBuilder(text, "\n\n")
					.append(getString(R.string.poliomonimitipo)).toString(), " A");
		else if (position == 1)
			text = h_2.g(StringBuilders.joinToBuilder(text, "\n\n")
					.append(getString(R.string.polialternatitipo)).toString(), " B");
		else
			text = h_2.g(text, " -");
	}

	double val5, val6, val7, val8;
	String groupsText;
	// Half-offset options fill four placeholders with two group kinds. Both counts start as
	// round(totalLength / phaseCount / length * schemeMode / 4), and the sizes are round(length)
	// and round(length - 1).
	if (front)
	{
		String template = "\n\n" + getString(R.string.xgruppixmatasseass);
		double first = Math.round(totalLength / phaseCount / length * schemeMode / 2 / 2);
		val6 = Math.round(length - 1);
		val5 = Math.round(totalLength / phaseCount / length * schemeMode / 2 / 2);
		double roundedLength = Math.round(length);
		// Math.round rounds halves up, so for length 1.5 val6 is 1 and roundedLength is 2. This
		// branch then gives val5 groups of 2 coils and val7 groups of 1. The else branch runs only
		// when round(length - 1) is not below round(length), and there val5 and val7 hold the same
		// count.
		if (val6 < roundedLength)
		{
			val8 = val6;
			val6 = roundedLength;
			val7 = first;
		}
		else
		{
			val8 = roundedLength;
			val7 = val5;
			val5 = first;
		}
		groupsText = template.replace("*1", groupA = helper.formatNumber(val5, 0))
				.replace("*2", groupB = helper.formatNumber(val6, 0))
				.replace("*3", groupC = helper.formatNumber(val7, 0))
				.replace("*4", groupD = helper.formatNumber(val8, 0));
	}
	else
	{
		// Plain options use one group kind: val5 groups of val6 coils, e.g. 24 / 3 / 2 * 1 / 2 = 2
		// groups of 2. val7 and val8 are zeroed so that the check below counts only this kind.
		val7 = Math.round(totalLength / phaseCount / length * schemeMode / 2);
		val8 = Math.round(length);
		// Only a negative length lands here, and it leaves every count zero.
		if (val8 < 0)
		{
			val6 = 0;
			val5 = 0;
		}
		else
		{
			val6 = val8;
			val5 = val7;
			val8 = 0;
			val7 = 0;
		}
		String template = "\n\n" + getString(R.string.xgruppixmatasse);
		groupsText = template.replace("*1", groupA = helper.formatNumber(val5, 0))
				.replace("*2", groupB = helper.formatNumber(val6, 0));
	}
	// Coils over all groups and phases must equal totalLength for concentric or half of it for
	// embricati. 2 * 2 * 3 = 12 = 24 / 2 passes. Half-offset length 1.5 gives (1 * 1 + 1 * 2) * 3
	// = 9 and is rejected.
	if ((val7 * val8 + val5 * val6) * phaseCount != totalLength / (schemeMode == 1 ? 2 : 1))
		return "";

	StringBuilder builder = StringBuilders.joinToBuilder(h_2.g(text, groupsText), "\n\n");
	// poleMode 1 picks the collfasistellatriangolo text and two pole counts the collfasidahlander
	// text; risimprecisi always closes the result.
	int connectionText = poleMode == 1 ? R.string.collfasistellatriangolo : R.string.collfasidahlander;
	String result = StringBuilders.joinToBuilder(builder.append(getString(connectionText)).toString(), "\n\n")
			.append(getString(R.string.risimprecisi)).toString();
	// throws if the count is not a whole number
	if (!groupA.isEmpty()) Integer.parseInt(groupA);
	// groupC is parsed only for the same check and is not stored. Because onCreate calls this
	// method outside its try block, a NumberFormatException here propagates out of onCreate.
	if (!groupC.isEmpty()) Integer.parseInt(groupC);
	// Empty strings become 0, which onCreate rejects for qtyA and qtyC. Every early return skips
	// these lines, so qtyA to qtyD keep their previous values, zero on the first call. Traced for
	// two embricati poles, they come out as qtyA 2, qtyB 0, qtyC 11 and qtyD 11.
	qtyA = groupB.isEmpty() ? 0 : Integer.parseInt(groupB);
	qtyB = groupD.isEmpty() ? 0 : Integer.parseInt(groupD);
	qtyC = cornerA.isEmpty() ? 0 : Integer.parseInt(cornerA);
	qtyD = cornerB.isEmpty() ? 0 : Integer.parseInt(cornerB);
	return result;
}

/**
 * Reads and checks the intent, derives the winding option, builds the command list and starts the
 * drawing. Each rejection shows a toast, calls finish and returns, so no later step runs.
 */
@Override
public final void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	// activity is what gets passed to the helper and to the diagram view. The string fields start
	// empty so that the isEmpty checks later work.
	activity = this;
	packageName = getPackageName();
	schemaType = "";
	infoText = "";
	cornerB = "";
	cornerA = "";
	groupD = "";
	groupB = "";
	groupC = "";
	groupA = "";

	Intent intent = getIntent();

	// A missing extra concatenates to the text "null", not to an empty string. The isEmpty checks
	// below therefore see empty only for an extra that is present but blank.
	phaseText = ("" + intent.getStringExtra(packageName + ".nfasi")).trim();
	cavityText = ("" + intent.getStringExtra(packageName + ".ncave")).trim();
	matchText = ("" + intent.getStringExtra(packageName + ".nmatc")).trim();
	poliFirst = ("" + intent.getStringExtra(packageName + ".npoli1")).trim();
	poliSecond = ("" + intent.getStringExtra(packageName + ".npoli2")).trim();
	// With one pole count, connType follows the start type extra, "A" giving 2 and anything else
	// 1. With two pole counts connType is always 2.
	poleMode = poliSecond.isEmpty() ? 1 : 2;
	connType = ("" + intent.getStringExtra(packageName + ".tipoavv")).trim().equals("A") || poleMode == 2 ? 2 : 1;
	String phaseValue = ("" + intent.getStringExtra(packageName + ".vfasi")).trim();
	String connValue = ("" + intent.getStringExtra(packageName + ".vcollegamento")).trim();
	String dblResult = ("" + intent.getStringExtra(packageName + ".stipocolldblvel")).trim();
	// Two-phase input, a blank first pole count, the "1e2" match value, or a blank phase or
	// connection mask are refused before any parsing.
	if (phaseText.equals("2") || poliFirst.isEmpty() || matchText.equals("1e2") || phaseValue.isEmpty() || connValue.isEmpty())
	{
		helper.showToastResId(activity, R.string.errschemanonsupp_m2csaa);
		finish();
		return;
	}

	int phaseMask;
	int connMask;
	int dahlanderType;
	try
	{
		// Any parse failure in this block is caught and reported the same way as an unsupported
		// scheme.
		phaseCount = Double.parseDouble(phaseText);
		layers = 2;
		totalLength = 24;
		schemeMode = Double.parseDouble(matchText); // 1=emb 2=conc
		width = (int) totalLength;
		modeCode = (int) schemeMode;
		phaseMask = Integer.parseInt(phaseValue);
		connMask = Integer.parseInt(connValue);
		// A blank type extra defaults to 1.
		dahlanderType = dblResult.isEmpty() ? 1 : Integer.parseInt(dblResult);
		typeSel = dahlanderType < 1 || dahlanderType > 2 ? 1 : dahlanderType; // se errore mette a YY Y
	}
	catch (Exception e)
	{
		helper.showToastResId(activity, R.string.errschemanonsupp_m2csaa);
		finish();
		return;
	}

	// one bit per phase (U, V, W)
	boolean b1 = (phaseMask & 1) == 1;
	boolean b2 = (phaseMask & 2) == 2;
	boolean b3 = (phaseMask & 4) == 4;
	// The connection mask uses the same bit layout. In buildCommands the phase bits enable each
	// phase's group and cc records, and the connection bits enable its cg records.
	boolean c1 = (connMask & 1) == 1;
	boolean c2 = (connMask & 2) == 2;
	boolean c3 = (connMask & 4) == 4;
	// poliBase keeps the first pole count for the header and for the two-count switch cases, even
	// after poliFirst is replaced.
	poliBase = poliFirst;
	halfOffset = false;
	if (poleMode == 2)
	{
		if (0 < layers || layers * 2 != 0)
		{
			helper.showToastResId(activity, R.string.errnodata);
			finish();
			return;
		}
		// poliFirst now holds the second pole count, which becomes the key of the switch
		// statements below.
		poliFirst = poliSecond;
		layers = 0;
	}

	String infoTextA = "", infoTextB = "";
	// Embricati constants per pole count: slot start, multiplier and divisor for variant A
	// (connType 2) and variant B (connType 1). Pole counts not listed keep all six values at zero.
	if (schemeMode == 1 && phaseCount == 3) // embricati
	{
		double slotStartA = 0, layersMultiplierA = 0, divisorA = 0;
		double slotStartB = 0, layersMultiplierB = 0, divisorB = 0;
		// poliFirst must hold integer text here, because this parse is outside the try block
		// above.
		switch (Integer.parseInt(poliFirst))
		{
			case 2:
				if (poleMode == 1) // solo poliAvv
				{
					slotStartB = 6;
					layersMultiplierB = 1;
					divisorB = 12;
				}
				break;
			case 4:
				if (poleMode == 1) // solo poliAvv
				{
					slotStartA = 4;
					layersMultiplierA = 1;
					divisorA = 12;
					slotStartB = 6;
					layersMultiplierB = 1;
					divisorB = 24;
				}
				else if (Integer.parseInt(poliBase) == 2)
				{
					slotStartA = 4;
					layersMultiplierA = 1;
					divisorA = 12;
				}
				break;
			case 6:
				if (poleMode == 1) // solo poliAvv
				{
					slotStartA = 4;
					layersMultiplierA = 1;
					divisorA = 18;
					slotStartB = 6;
					layersMultiplierB = 1;
					divisorB = 36;
				}
				break;
			case 8:
				// Cases 8, 12 and 16, like case 4, also serve two pole counts when poliBase is
				// half of poliFirst.
				if (poleMode == 1 || Integer.parseInt(poliBase) == 4)
				{
					slotStartA = 4;
					layersMultiplierA = 1;
					divisorA = 24;
				}
				break;
			case 10:
				if (poleMode == 1) // solo poliAvv
				{
					slotStartA = 4;
					layersMultiplierA = 1;
					divisorA = 30;
				}
				break;
			case 12:
				if (poleMode == 1 || Integer.parseInt(poliBase) == 6)
				{
					slotStartA = 4;
					layersMultiplierA = 1;
					divisorA = 36;
				}
				break;
			case 14:
				if (poleMode == 1) // solo poliAvv
				{
					slotStartA = 4;
					layersMultiplierA = 1;
					divisorA = 42;
				}
				break;
			case 16:
				if (poleMode == 1 || Integer.parseInt(poliBase) == 8)
				{
					slotStartA = 4;
					layersMultiplierA = 1;
					divisorA = 48;
				}
				break;
			case 18:
				// 18 poles set variant A whatever poleMode is.
				slotStartA = 4;
				layersMultiplierA = 1;
				divisorA = 54;
				break;
		}

		// A-values serve connType 2 and B-values connType 1; only the matching branch runs, so
		// only one of infoTextA and infoTextB is filled.
		if (connType == 2 && totalLength >= divisorA)
		{
			// For 4 poles, variant A gives 24 * 1 / 12 = 2, a whole value. It still needs val *
			// layers to equal 24 / 3, and 4 against 8 fails, so that option leaves the text empty.
			double val = totalLength * layersMultiplierA / divisorA;
			double rval = Double.parseDouble(helper.formatNumber(val, 0));
			// If the reparsed formatted value equals val, groups hold whole coils. If val is
			// exactly 0.5 below it, the half-offset case applies, which sets halfOffset and passes
			// front true. Any other fraction leaves the text empty.
			if (rval == val)
			{
				if (val * layers == totalLength / 3)
				{
					halfOffset = false;
					infoTextA = buildInfoText(0, slotStartA, layersMultiplierA, divisorA, false);
				}
			}
			else if (val - rval == -0.5 && val * layers == totalLength / 3)
			{
				halfOffset = true;
				infoTextA = buildInfoText(0, slotStartA, layersMultiplierA, divisorA, true);
			}
		}
		else if (connType == 1 && totalLength >= divisorB)
		{
			// Variant B counts twice the layers. Two poles give 24 * 1 / 12 = 2 and 2 * 2 * 2 = 8
			// = 24 / 3, so buildInfoText(1, 6, 1, 12, false) runs.
			double val = totalLength * layersMultiplierB / divisorB;
			double rval = Double.parseDouble(helper.formatNumber(val, 0));
			if (rval == val)
			{
				if (val * layers * 2 == totalLength / 3)
				{
					halfOffset = false;
					infoTextB = buildInfoText(1, slotStartB, layersMultiplierB, divisorB, false);
				}
			}
			else if (val - rval == -0.5 && val * layers * 2 == totalLength / 3)
			{
				halfOffset = true;
				infoTextB = buildInfoText(1, slotStartB, layersMultiplierB, divisorB, true);
			}
		}
	}
	else if (schemeMode == 2 && phaseCount == 3) // concentrici
	{
		// Concentric constants per pole count, laid out like the embricati table but with their
		// own values. Again only the branch matching connType can fill a text.
		double slotStartA = 0, layersMultiplierA = 0, divisorA = 0;
		double slotStartB = 0, layersMultiplierB = 0, divisorB = 0;
		switch (Integer.parseInt(poliFirst))
		{
			case 2:
				if (poleMode == 1) // solo poliAvv
				{
					slotStartB = 5;
					layersMultiplierB = 2;
					divisorB = 12;
				}
				break;
			case 4:
				if (poleMode == 1) // solo poliAvv
				{
					slotStartA = 7;
					layersMultiplierA = 4;
					divisorA = 24;
					slotStartB = 3;
					layersMultiplierB = 1;
					divisorB = 12;
				}
				else if (Integer.parseInt(poliBase) == 2)
				{
					slotStartA = 4;
					layersMultiplierA = 2;
					divisorA = 12;
				}
				break;
			case 6:
				if (poleMode == 1) // solo poliAvv
				{
					slotStartB = 4;
					layersMultiplierB = 1;
					divisorB = 18;
				}
				break;
			case 8:
				// For 8, 12 and 16 poles, two pole counts use variant A only when poliBase is half
				// the count, while one pole count uses variant B.
				if (poleMode != 1)
				{
					if (Integer.parseInt(poliBase) == 4)
					{
						slotStartA = 4;
						layersMultiplierA = 2;
						divisorA = 24;
					}
				}
				else
				{
					slotStartB = 4;
					layersMultiplierB = 1;
					divisorB = 24;
				}
				break;
			case 10:
				if (poleMode == 1) // solo poliAvv
				{
					slotStartB = 4;
					layersMultiplierB = 1;
					divisorB = 30;
				}
				break;
			case 12:
				if (poleMode != 1)
				{
					if (Integer.parseInt(poliBase) == 6)
					{
						slotStartA = 4;
						layersMultiplierA = 2;
						divisorA = 36;
					}
				}
				else
				{
					slotStartB = 4;
					layersMultiplierB = 1;
					divisorB = 36;
				}
				break;
			case 14:
				if (poleMode == 1) // solo poliAvv
				{
					slotStartB = 4;
					layersMultiplierB = 1;
					divisorB = 42;
				}
				break;
			case 16:
				if (poleMode != 1)
				{
					if (Integer.parseInt(poliBase) == 8)
					{
						slotStartA = 4;
						layersMultiplierA = 2;
						divisorA = 48;
					}
				}
				else
				{
					slotStartB = 4;
					layersMultiplierB = 1;
					divisorB = 48;
				}
				break;
			case 18:
				if (poleMode == 1) // solo poliAvv
				{
					slotStartB = 4;
					layersMultiplierB = 1;
					divisorB = 54;
				}
				break;
		}

		if (connType == 2 && totalLength >= divisorA)
		{
			// Variant A here compares layers / 2 * val with totalLength / 3, e.g. 4 poles over
			// poliBase 2 give 24 * 2 / 12 = 4 and 1 * 4 = 4, not 8.
			double val = totalLength * layersMultiplierA / divisorA;
			double rval = Double.parseDouble(helper.formatNumber(val, 0));
			if (rval == val)
			{
				if (layers / 2 * val == totalLength / 3)
				{
					halfOffset = false;
					infoTextA = buildInfoText(0, slotStartA, layersMultiplierA, divisorA, false);
				}
			}
			else if (val - rval == -0.5 && layers / 2 * val == totalLength / 3)
			{
				halfOffset = true;
				infoTextA = buildInfoText(0, slotStartA, layersMultiplierA, divisorA, true);
			}
		}
		else if (connType == 1 && totalLength >= divisorB)
		{
			// Two poles on variant B give 24 * 2 / 12 = 4 and 4 * 2 = 8 = 24 / 3, so the option is
			// accepted.
			double val = totalLength * layersMultiplierB / divisorB;
			double rval = Double.parseDouble(helper.formatNumber(val, 0));
			if (rval == val)
			{
				if (val * layers == totalLength / 3)
				{
					halfOffset = false;
					infoTextB = buildInfoText(1, slotStartB, layersMultiplierB, divisorB, false);
				}
			}
			else if (val - rval == -0.5 && val * layers == totalLength / 3)
			{
				halfOffset = true;
				infoTextB = buildInfoText(1, slotStartB, layersMultiplierB, divisorB, true);
			}
		}
	}

	int tempSlotStart = 0;
	// && binds tighter than ||, so two pole counts alone select mode 1. Mode 1 places the first V
	// and W groups at thirds of the width.
	if (halfOffset && connType == 2 && schemeMode == 1 && layers > 2 || poleMode == 2)
		tempSlotStart = 1;

	// Only the branch matching connType could fill a text, so this picks the filled one and the
	// other stays empty.
	infoText = connType == 1 ? infoTextB : infoTextA;
	// schemaType, which the parallel-view menu requires, is set only for one pole count with at
	// most 8 layers. It begins with "b" for connType 1 and "a" otherwise.
	if ( ! poliFirst.isEmpty() && poleMode == 1 && layers <= 8 )
		schemaType = h_2.i(new StringBuilder().append(connType == 1 ? "b" : "a").append("_"), poliFirst, "p_p");
	// A zero here means buildInfoText rejected the option or left the first corner or group empty.
	if (qtyC == 0 || qtyA == 0)
	{
		helper.showToastResId(activity, R.string.errschemaversnonsupp_m2csaa);
		finish();
		return;
	}

	// An option with one group kind reuses its corner and group for the second kind, so
	// alternating groups in buildCommands come out alike. In the two-pole trace this sets qtyB to
	// 2.
	if (qtyD == 0)
	{
		cornerB = cornerA;
		qtyD = qtyC;
	}
	if (qtyB == 0)
	{
		groupD = groupB;
		qtyB = qtyA;
	}

	// Mode 0 is tried first unless the line above chose 1. A null from mode 1 gets one retry with
	// mode 2, and a null or empty list is refused.
	ArrayList cmdList = buildCommands(tempSlotStart,b1,b2,b3,c1,c2,c3);
	if (cmdList == null && tempSlotStart == 1)
		cmdList = buildCommands(2,b1,b2,b3,c1,c2,c3);
	if (cmdList == null || cmdList.size() <= 0)
	{
		helper.showToastResId(activity, R.string.errschemanonsupp_m2csaa);
		finish();
		return;
	}

	// The arguments map phase count 3 to 1 (else 0), connType 1 to 0 and 2 to 1, and schemeMode 1
	// to 1 and anything else to 2; the fifth argument is fixed at 0.
	schema = new DiagramConfig(
			phaseCount == 3 ? 1 : 0,
			connType == 1 ? 0 : 1,
			width,
			(int) layers,
			0,
			schemeMode == 1 ? 1 : 2,
			cmdList
		    );

	// the diagram is drawn and saved to a file on a background thread
	int sizeInt = Math.min(activity.getResources().getDisplayMetrics().heightPixels, activity.getResources().getDisplayMetrics().widthPixels);
	// The layout is set before the storage check, so if the check fails the screen stays open with
	// no saved image.
	setContentView(R.layout.activity_main2_crea_schema_asy);
	Context context = getApplicationContext();
	// Index 0 is the primary external files directory. The image goes to temp/schema.png below it,
	// or to schema.png directly in it when the temp folder is missing and cannot be created.
	File dir = ContextCompat.getExternalFilesDirs(context, null)[0];
	String mediumPath = "";
	if ( ! dir.canWrite() )
	{
		Log.e("Mem pict error","non write error");
		return ;
	}
	mediumPath = dir.getAbsolutePath() + "/temp/";
	mediumPath = !(new File(mediumPath).exists()) ? ( (new File(mediumPath).mkdir()) ? "temp/schema.png" : "schema.png" ) : "temp/schema.png";
	final File savegen=new File(dir,  mediumPath);
	webView= findViewById(R.id.webView);
	// The view is built from the config and the drawing sizes, sized to fill its parent, and then
	// given to the save task.
	WindingDiagramView b = new WindingDiagramView(activity, schema, settings);
	b.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	ExecutorService executor = Executors.newSingleThreadExecutor() ;
	// A handler on the main looper lets the task post work back to the UI thread. sizeInt, the
	// shorter screen side, is passed along with it.
	Handler handler = new Handler(Looper.getMainLooper());
	executor.execute( new ViewBitmapSaveTask(this,sizeInt, b, savegen, handler));
	// The thread ends once the task has run.
	executor.shutdown();
	Log.d("Mem pict", "tutto ok");
}

/**
 * Handles three menu entries and returns true for every item, including ones not handled here.
 */
@Override
public final boolean onOptionsItemSelected(MenuItem item) {
    String packageName = getPackageName();
    int id = item.getItemId();

	    if (id == R.id.menuscreenlight)
	    {
	        // Each toggle adds or clears FLAG_KEEP_SCREEN_ON on the window and switches the lamp
	        // icon to match.
	        lampOn = !lampOn;
	        if (lampOn)
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        else
	            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        item.setIcon(lampOn ? R.drawable.ic_lamp_on : R.drawable.ic_lamp_off);
	        helper.showToast(activity, getString(R.string.schermo_ma2) + (lampOn ? " OFF" : " ON"));
	        return true;
	    }


    if (id == R.id.menuviewparallel)
    {
     // The parallel view opens only for a whole-coil option that produced a schema type; otherwise
     // the err2_ma2 toast is shown.
     if ( (!halfOffset) && !schemaType.isEmpty() )
					{
						Intent intent = new Intent(getApplicationContext(), parallelActivity.class);
						// schemaType is passed under a key built by h_2.g from the package name
						// and ".tiposchema".
						intent.putExtra(h_2.g(packageName, ".tiposchema"), schemaType);
						startActivity(intent);
						return true;
					}else
     {
	     helper.showToastResId(activity,R.string.err2_ma2);
                        return true ;
     }

				}

				if (id == R.id.menuinfoschema)
				{
				    // An empty infoText gets the inf1_ma2 toast, the text "*" gets the err1_ma2
				    // toast, and any other text opens the details dialog.
				    if ( infoText.isEmpty() )
				    {
				       Toast.makeText(getApplicationContext(),R.string.inf1_ma2,Toast.LENGTH_LONG).show();
				       return true ;
				    }
				    else
				    {
				        if ( infoText.equals("*") )
				        {
					        Toast.makeText(getApplicationContext(),R.string.err1_ma2,Toast.LENGTH_LONG).show();
					        return true ;
				        }else
					        helper.showManualDialog(activity,getString(R.string.dettagli_ma2), infoText);
				    }
				}

	    return true;
	}

/**
 * Builds the diagram's command strings from fields set by onCreate and buildInfoText. autoavv_mode
 * 0, 1 or 2 picks where the V and W phases start; the e flags enable each phase's group and cc
 * records, and the d flags its cg records. It returns null for any other mode, for 16 layers with
 * two pole counts in modes 1 and 2, or when a U group starts where the first V group does. For any
 * phaseText other than "3" the list comes back empty.
 */
public final ArrayList buildCommands(int autoavv_mode,boolean e1,boolean e2,boolean e3,boolean d1,boolean d2,boolean d3)
{
	ArrayList<String> cmdList = new ArrayList<String>();
	// One row per phase and one column per group, so a groupCount above 50 would index past the
	// end.
	int[][] groupStarts = new int[3][50];
	int[][] groupEnds = new int[3][50];

	if (this.phaseText.equals("3"))
	{
		int startV;
		int startW;
		// Mode 0 spaces the phases by group coils. Whole-coil options put V at 2 * qtyA and W at 4
		// * qtyA, e.g. 4 and 8 for qtyA 2; half-offset options use qtyA + qtyB and twice that.
		if (autoavv_mode == 0)
		{
			if (!this.halfOffset)
			{
				startW = qtyA * 4;
				startV = qtyA * 2;
			}
			else
			{
				startV = qtyA + qtyB;
				startW = startV * 2;
			}
		}
		else if (autoavv_mode == 1)
		{
			if (layers == 16 && poleMode == 2)
				return null;
			// With modeCode 1 or 2 and more than four layers, V takes a third of the width and W
			// two thirds. Otherwise W takes a third and V two thirds, 8 and 16 for width 24.
			if ((modeCode != 1 || !(layers > 4)) && (modeCode != 2 || !(layers > 4)))
			{
				startW = width / 3;
				startV = startW * 2;
			}
			else
			{
				startV = width / 3;
				startW = startV * 2;
			}
		}
		else if (autoavv_mode == 2)
		{
			if (layers == 16 && poleMode == 2)
				return null;
			// Starts are counted back from the width. With poleMode 1, modeCode 1 and qtyA = qtyB
			// = 2, shift is 1 * 8 = 8, so V starts at 16 and W at 8. With poleMode 1 and modeCode
			// 2 the shift is 0, so both start at width.
			int shift = (poleMode + 1 - modeCode) * ((qtyA + qtyB) * 2);
			startV = width - shift;
			startW = startV - shift;
		}
		else
			return null;

		// Groups per phase are layers divided by connType, e.g. 2 / 1 = 2, so crtLayer takes 0 and
		// 1. The -1 ends mean no group has been placed yet, which holds back the first connection
		// record.
		int groupCount = (int) layers / connType;
		int lastGroup = groupCount - 1;
		int prevStartV = -1;
		int endV = -1;
		int endU = -1;
		int prevStartU = -1;
		int endW = -1;
		int prevStartW = -1;
		int crtLayer = 0;
		int startU = 0;
		while (crtLayer <= lastGroup)
		{
			int nextStartU;
			int curStartV;
			// Half-offset options alternate group kinds: even groups use cornerA, groupB, qtyC and
			// qtyA, and odd ones use cornerB, groupD, qtyD and qtyB.
			if (halfOffset)
			{
				// fase U
				if (connType == 1)
				{
					if (crtLayer % 2 == 0)
					{
						if (e1)
						{
							StringBuilder builder = new StringBuilder("age,").append(cornerA).append(",")
									.append(groupB).append(",");
							h_2.o(builder, matchText, ",0,", startU, ",");
							h_2.n(builder, WindingDiagramView.phaseColors[0], cmdList);
						}
						if (d1 && endU >= 0)
						{
							StringBuilder builder = new StringBuilder("cg,");
							h_2.o(builder, matchText, ",2,", prevStartU, ",2,");
							h_2.n(builder.append(startU).append(",0,"), WindingDiagramView.darkPhaseColors[0], cmdList);
						}
						// A group ends qtyC + qtyA - 2 slots after its start. Embricati starts the
						// next group one slot past that end; concentric starts it (qtyA + qtyB) *
						// 2 - qtyB slots later.
						endU = startU + qtyC + qtyA - 2;
						if (schemeMode == 1)
							nextStartU = qtyC + qtyA - 1 + startU;
						else
							nextStartU = (qtyA + qtyB) * 2 + startU - qtyB;
					}
					else
					{
						if (e1)
						{
							StringBuilder builder = new StringBuilder("age,").append(cornerB).append(",")
									.append(groupD).append(",");
							h_2.o(builder, matchText, ",0,", startU, ",");
							h_2.n(builder, WindingDiagramView.phaseColors[0], cmdList);
						}
						if (d1)
						{
							StringBuilder builder = new StringBuilder("cg,").append(matchText).append(",");
							h_2.o(builder, schemeMode == 1 ? "2" : "1", ",", endU, ",");
							h_2.n(builder.append(schemeMode == 1 ? "2" : "1").append(",").append(qtyD + startU + qtyB - 2)
									.append(",1,"), WindingDiagramView.darkPhaseColors[0], cmdList);
						}
						endU = startU + qtyD + qtyB - 2;
						if (schemeMode == 1)
							nextStartU = qtyD + qtyB - 1 + startU;
						else
							nextStartU = (qtyB + qtyA) * 2 + startU - qtyA;
					}
				}
				else
				{
					// With connType 2, each group after the first is joined from the previous end
					// to its own start before its group record is written.
					if (d1 && endU >= 0)
					{
						StringBuilder builder = new StringBuilder("cg,");
						h_2.o(builder, matchText, ",1,", endU, ",");
						h_2.o(builder, matchText, ",", startU, ",1,");
						h_2.n(builder, WindingDiagramView.darkPhaseColors[0], cmdList);
					}
					if (crtLayer % 2 == 0)
					{
						if (e1)
						{
							StringBuilder builder = new StringBuilder("age,").append(cornerA).append(",")
									.append(groupB).append(",");
							h_2.o(builder, matchText, ",0,", startU, ",");
							h_2.n(builder, WindingDiagramView.phaseColors[0], cmdList);
						}
						endU = startU + qtyC + qtyA - 2;
						if (schemeMode != 1)
							nextStartU = qtyA * 2 + qtyB + startU;
						else
							nextStartU = qtyC + qtyB - 1 + startU + qtyA * 2;
					}
					else
					{
						if (e1)
						{
							StringBuilder builder = new StringBuilder("age,").append(cornerB).append(",")
									.append(groupD).append(",");
							h_2.o(builder, matchText, ",0,", startU, ",");
							h_2.n(builder, WindingDiagramView.phaseColors[0], cmdList);
						}
						endU = startU + qtyD + qtyB - 2;
						if (schemeMode != 1)
							nextStartU = qtyB * 2 + qtyA + startU;
						else
							nextStartU = qtyD + qtyA - 1 + startU + qtyB * 2;
					}
				}
				// Group 0 gets the U cc record and the last group the X record, whose form depends
				// on connType. With a single group only the U record is written.
				if (e1)
				{
					if (crtLayer == 0)
						h_2.n(new StringBuilder("cc,U,").append(matchText).append(",2,*i,"), WindingDiagramView.darkPhaseColors[0], cmdList);
					else if (crtLayer == lastGroup)
					{
						if (connType == 1)
							h_2.n(new StringBuilder("cc,X,").append(matchText).append(",2,*i,"), WindingDiagramView.darkPhaseColors[0], cmdList);
						else
							h_2.n(new StringBuilder("cc,X,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
									.append(",*f,"), WindingDiagramView.darkPhaseColors[0], cmdList);
					}
				}
				// Starts and ends are kept per group for the final overlap check and for the
				// closing records used with two pole counts.
				groupStarts[0][crtLayer] = startU;
				groupEnds[0][crtLayer] = endU;

				// fase V
				if (connType == 1)
				{
					// V repeats the U steps with colour index 1. In the connType 1 records it uses
					// tags 2 and 3 where U uses 0 and 1 and W uses 4 and 5.
					if (crtLayer % 2 == 0)
					{
						curStartV = startV;
						if (e2)
						{
							StringBuilder builder = new StringBuilder("age,").append(cornerA).append(",")
									.append(groupB).append(",");
							h_2.o(builder, matchText, ",0,", curStartV, ",");
							h_2.n(builder, WindingDiagramView.phaseColors[1], cmdList);
						}
						if (d2 && endV >= 0)
						{
							StringBuilder builder = new StringBuilder("cg,");
							h_2.o(builder, matchText, ",2,", prevStartV, ",2,");
							h_2.n(builder.append(curStartV).append(",2,"), WindingDiagramView.darkPhaseColors[1], cmdList);
						}
						// prevStartU is set only after the U records, because the next round's U
						// connection reads it.
						prevStartU = startU;
						endV = curStartV + qtyC + qtyA - 2;
						if (schemeMode != 1)
							startV = (qtyA + qtyB) * 2 + curStartV - qtyB;
						else
							startV = qtyC + qtyA - 1 + curStartV;
					}
					else
					{
						prevStartU = startU;
						curStartV = startV;
						if (e2)
						{
							StringBuilder builder = new StringBuilder("age,").append(cornerB).append(",")
									.append(groupD).append(",");
							h_2.o(builder, matchText, ",0,", curStartV, ",");
							h_2.n(builder, WindingDiagramView.phaseColors[1], cmdList);
						}
						if (d2)
						{
							StringBuilder builder = new StringBuilder("cg,").append(matchText).append(",");
							h_2.o(builder, schemeMode == 1 ? "2" : "1", ",", endV, ",");
							h_2.n(builder.append(schemeMode == 1 ? "2" : "1").append(",").append(qtyD + curStartV + qtyB - 2)
									.append(",3,"), WindingDiagramView.darkPhaseColors[1], cmdList);
						}
						endV = curStartV + qtyD + qtyB - 2;
						if (schemeMode != 1)
							startV = (qtyB + qtyA) * 2 + curStartV - qtyA;
						else
							startV = qtyD + qtyB - 1 + curStartV;
					}
				}
				else
				{
					prevStartU = startU;
					curStartV = startV;
					if (d2 && endV >= 0)
					{
						StringBuilder builder = new StringBuilder("cg,");
						h_2.o(builder, matchText, ",1,", endV, ",");
						h_2.o(builder, matchText, ",", curStartV, ",2,");
						h_2.n(builder, WindingDiagramView.darkPhaseColors[1], cmdList);
					}
					if (crtLayer % 2 == 0)
					{
						if (e2)
						{
							StringBuilder builder = new StringBuilder("age,").append(cornerA).append(",")
									.append(groupB).append(",");
							h_2.o(builder, matchText, ",0,", curStartV, ",");
							h_2.n(builder, WindingDiagramView.phaseColors[1], cmdList);
						}
						endV = curStartV + qtyC + qtyA - 2;
						if (schemeMode == 1)
							startV = qtyC + qtyB - 1 + curStartV + qtyA * 2;
						else
							startV = qtyA * 2 + qtyB + curStartV;
					}
					else
					{
						if (e2)
						{
							StringBuilder builder = new StringBuilder("age,").append(cornerB).append(",")
									.append(groupD).append(",");
							h_2.o(builder, matchText, ",0,", curStartV, ",");
							h_2.n(builder, WindingDiagramView.phaseColors[1], cmdList);
						}
						endV = curStartV + qtyD + qtyB - 2;
						if (schemeMode == 1)
							startV = qtyB * 2 + (qtyD + qtyA - 1 + curStartV);
						else
							startV = qtyB * 2 + qtyA + curStartV;
					}
				}
				if (e2)
				{
					if (crtLayer == 0)
						h_2.n(new StringBuilder("cc,V,").append(matchText).append(",2,*i,"), WindingDiagramView.darkPhaseColors[1], cmdList);
					else if (crtLayer == lastGroup)
					{
						if (connType == 1)
							h_2.n(new StringBuilder("cc,Y,").append(matchText).append(",2,*i,"), WindingDiagramView.darkPhaseColors[1], cmdList);
						else
							h_2.n(new StringBuilder("cc,Y,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
									.append(",*f,"), WindingDiagramView.darkPhaseColors[1], cmdList);
					}
				}
				groupStarts[1][crtLayer] = curStartV;
				groupEnds[1][crtLayer] = endV;

				// fase W
				int nextStartW;
				if (connType == 1)
				{
					if (crtLayer % 2 == 0)
					{
						if (e3)
						{
							StringBuilder builder = new StringBuilder("age,").append(cornerA).append(",")
									.append(groupB).append(",");
							h_2.o(builder, matchText, ",0,", startW, ",");
							h_2.n(builder, WindingDiagramView.phaseColors[2], cmdList);
						}
						if (d3 && endW >= 0)
						{
							StringBuilder builder = new StringBuilder("cg,");
							h_2.o(builder, matchText, ",2,", prevStartW, ",2,");
							h_2.n(builder.append(startW).append(",4,"), WindingDiagramView.darkPhaseColors[2], cmdList);
						}
						endW = startW + qtyC + qtyA - 2;
						if (schemeMode == 1)
							nextStartW = qtyC + qtyA - 1 + startW;
						else
							nextStartW = (qtyA + qtyB) * 2 + startW - qtyB;
					}
					else
					{
						if (e3)
						{
							StringBuilder builder = new StringBuilder("age,").append(cornerB).append(",")
									.append(groupD).append(",");
							h_2.o(builder, matchText, ",0,", startW, ",");
							h_2.n(builder, WindingDiagramView.phaseColors[2], cmdList);
						}
						if (d3)
						{
							StringBuilder builder = new StringBuilder("cg,").append(matchText).append(",");
							h_2.o(builder, schemeMode == 1 ? "2" : "1", ",", endW, ",");
							h_2.n(builder.append(schemeMode == 1 ? "2" : "1").append(",").append(startW + qtyD + qtyB - 2)
									.append(",5,"), WindingDiagramView.darkPhaseColors[2], cmdList);
						}
						endW = startW + qtyD + qtyB - 2;
						if (schemeMode == 1)
							nextStartW = qtyD + qtyB - 1 + startW;
						else
							nextStartW = (qtyB + qtyA) * 2 + startW - qtyA;
					}
				}
				else
				{
					if (d3 && endW >= 0)
					{
						StringBuilder builder = new StringBuilder("cg,");
						h_2.o(builder, matchText, ",1,", endW, ",");
						h_2.o(builder, matchText, ",", startW, ",3,");
						h_2.n(builder, WindingDiagramView.darkPhaseColors[2], cmdList);
					}
					if (crtLayer % 2 == 0)
					{
						if (e3)
						{
							StringBuilder builder = new StringBuilder("age,").append(cornerA).append(",")
									.append(groupB).append(",");
							h_2.o(builder, matchText, ",0,", startW, ",");
							h_2.n(builder, WindingDiagramView.phaseColors[2], cmdList);
						}
						endW = startW + qtyC + qtyA - 2;
						if (schemeMode != 1)
							nextStartW = qtyA * 2 + qtyB + startW;
						else
							nextStartW = qtyC + qtyB - 1 + startW + qtyA * 2;
					}
					else
					{
						if (e3)
						{
							StringBuilder builder = new StringBuilder("age,").append(cornerB).append(",")
									.append(groupD).append(",");
							h_2.o(builder, matchText, ",0,", startW, ",");
							h_2.n(builder, WindingDiagramView.phaseColors[2], cmdList);
						}
						endW = startW + qtyD + qtyB - 2;
						if (schemeMode != 1)
							nextStartW = qtyB * 2 + qtyA + startW;
						else
							nextStartW = qtyD + qtyA - 1 + startW + qtyB * 2;
					}
				}
				if (e3)
				{
					if (crtLayer == 0)
						h_2.n(new StringBuilder("cc,W,").append(matchText).append(",2,*i,"), WindingDiagramView.darkPhaseColors[2], cmdList);
					else if (crtLayer == lastGroup)
					{
						if (connType == 1)
							h_2.n(new StringBuilder("cc,Z,").append(matchText).append(",2,*i,"), WindingDiagramView.darkPhaseColors[2], cmdList);
						else
							h_2.n(new StringBuilder("cc,Z,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
									.append(",*f,"), WindingDiagramView.darkPhaseColors[2], cmdList);
					}
				}
				groupStarts[2][crtLayer] = startW;
				groupEnds[2][crtLayer] = endW;
				// W advances here, while U and V advance at the end of the round, so every phase
				// has its next start before crtLayer increments.
				prevStartW = startW;
				startW = nextStartW;
			}
			else // se non halfOffset
			{
				// fase U
				if (e1)
				{
					// Whole-coil options give every group cornerA and groupB.
					StringBuilder builder = new StringBuilder("age,").append(cornerA).append(",")
							.append(groupB).append(",");
					h_2.o(builder, matchText, ",0,", startU, ",");
					h_2.n(builder, WindingDiagramView.phaseColors[0], cmdList);
				}
				// Connection records here require poleMode 1; with two pole counts they are
				// written after the loop.
				if (d1 && endU >= 0 && poleMode == 1)
				{
					if (connType == 1)
					{
						if (crtLayer % 2 != 1)
						{
							StringBuilder builder = new StringBuilder("cg,");
							h_2.o(builder, matchText, ",2,", prevStartU, ",2,");
							h_2.n(builder.append(startU).append(",0,"), WindingDiagramView.darkPhaseColors[0], cmdList);
						}
						else
						{
							StringBuilder builder = new StringBuilder("cg,").append(matchText).append(",");
							h_2.o(builder, schemeMode == 1 ? "2" : "1", ",", endU, ",");
							builder.append(schemeMode == 1 ? "2" : "1").append(",").append(qtyC + startU + qtyA - 2).append(",1,");
							h_2.n(builder, WindingDiagramView.darkPhaseColors[0], cmdList);
						}
					}
					else
					{
						StringBuilder builder = new StringBuilder("cg,").append(matchText).append(",");
						h_2.o(builder, schemeMode == 1 ? "2" : "1", ",", endU, ",2,");
						builder.append(startU).append(",0,");
						h_2.n(builder, WindingDiagramView.darkPhaseColors[0], cmdList);
					}
				}
				// Traced for two embricati poles: startU 0 gives endU 11 + 0 + 2 - 2 = 11 and a
				// next start of 24 / 2 + 0 = 12. In the next round the connection record then
				// joins 11 to 11 + 12 + 2 - 2 = 23.
				endU = qtyC + startU + qtyA - 2;
				if (e1 && poleMode == 1)
				{
					if (crtLayer == 0)
						h_2.n(new StringBuilder("cc,U,").append(matchText).append(",2,*i,"), WindingDiagramView.darkPhaseColors[0], cmdList);
					else if (crtLayer == lastGroup)
					{
						if (connType == 1)
							h_2.n(new StringBuilder("cc,X,").append(matchText).append(",2,*i,"), WindingDiagramView.darkPhaseColors[0], cmdList);
						else
							h_2.n(new StringBuilder("cc,X,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
									.append(",*f,"), WindingDiagramView.darkPhaseColors[0], cmdList);
					}
				}
				groupStarts[0][crtLayer] = startU;
				groupEnds[0][crtLayer] = endU;
				// connType 2 steps embricati starts by 3 * qtyA + qtyC - 1 and concentric starts
				// by 3 * qtyA. connType 1 spaces groups evenly by totalLength / layers, truncated
				// to int.
				if (connType == 2)
				{
					if (schemeMode == 1)
						nextStartU = qtyA * 2 + (qtyC + qtyA - 1 + startU);
					else
						nextStartU = qtyA * 3 + startU;
				}
				else
					nextStartU = (int) (totalLength / layers + startU);
				prevStartU = startU;

				// fase V
				if (e2)
				{
					StringBuilder builder = new StringBuilder("age,").append(cornerA).append(",")
							.append(groupB).append(",");
					h_2.o(builder, matchText, ",0,", startV, ",");
					h_2.n(builder, WindingDiagramView.phaseColors[1], cmdList);
				}
				if (d2 && endV >= 0 && poleMode == 1)
				{
					if (connType == 1)
					{
						StringBuilder builder;
						if (crtLayer % 2 == 1)
						{
							builder = new StringBuilder("cg,").append(matchText).append(",");
							h_2.o(builder, schemeMode == 1 ? "2" : "1", ",", endV, ",");
							builder.append(schemeMode == 1 ? "2" : "1").append(",").append(qtyC + startV + qtyA - 2).append(",3,");
						}
						else
						{
							builder = new StringBuilder("cg,");
							h_2.o(builder, matchText, ",2,", prevStartV, ",2,");
							builder.append(startV).append(",2,");
						}
						h_2.n(builder, WindingDiagramView.darkPhaseColors[1], cmdList);
					}
					else
					{
						StringBuilder builder = new StringBuilder("cg,").append(matchText).append(",");
						h_2.o(builder, schemeMode == 1 ? "2" : "1", ",", endV, ",2,");
						h_2.n(builder.append(startV).append(",2,"), WindingDiagramView.darkPhaseColors[1], cmdList);
					}
				}
				endV = qtyC + startV + qtyA - 2;
				if (e2 && poleMode == 1)
				{
					if (crtLayer == 0)
						h_2.n(new StringBuilder("cc,V,").append(matchText).append(",2,*i,"), WindingDiagramView.darkPhaseColors[1], cmdList);
					else if (crtLayer == lastGroup)
					{
						if (connType == 1)
							h_2.n(new StringBuilder("cc,Y,").append(matchText).append(",2,*i,"), WindingDiagramView.darkPhaseColors[1], cmdList);
						else
							h_2.n(new StringBuilder("cc,Y,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
									.append(",*f,"), WindingDiagramView.darkPhaseColors[1], cmdList);
					}
				}
				groupStarts[1][crtLayer] = startV;
				groupEnds[1][crtLayer] = endV;
				int nextStartV;
				if (connType == 2)
				{
					if (schemeMode == 1)
						nextStartV = qtyA * 2 + (qtyC + qtyA - 1 + startV);
					else
						nextStartV = qtyA * 3 + startV;
				}
				else
					nextStartV = (int) (totalLength / layers + startV);
				// curStartV carries this round's V start into prevStartV at the end of the loop
				// body.
				curStartV = startV;

				// fase W
				if (e3)
				{
					StringBuilder builder = new StringBuilder("age,").append(cornerA).append(",")
							.append(groupB).append(",");
					h_2.o(builder, matchText, ",0,", startW, ",");
					h_2.n(builder, WindingDiagramView.phaseColors[2], cmdList);
				}
				if (d3 && endW >= 0 && poleMode == 1)
				{
					if (connType == 1)
					{
						if (crtLayer % 2 != 1)
						{
							StringBuilder builder = new StringBuilder("cg,");
							h_2.o(builder, matchText, ",2,", prevStartW, ",2,");
							h_2.n(builder.append(startW).append(",4,"), WindingDiagramView.darkPhaseColors[2], cmdList);
						}
						else
						{
							StringBuilder builder = new StringBuilder("cg,").append(matchText).append(",");
							h_2.o(builder, schemeMode == 1 ? "2" : "1", ",", endW, ",");
							builder.append(schemeMode == 1 ? "2" : "1").append(",").append(qtyC + startW + qtyA - 2).append(",5,");
							h_2.n(builder, WindingDiagramView.darkPhaseColors[2], cmdList);
						}
					}
					else
					{
						StringBuilder builder = new StringBuilder("cg,").append(matchText).append(",");
						h_2.o(builder, schemeMode == 1 ? "2" : "1", ",", endW, ",2,");
						builder.append(startW).append(",4,");
						h_2.n(builder, WindingDiagramView.darkPhaseColors[2], cmdList);
					}
				}
				endW = qtyC + startW + qtyA - 2;
				if (e3 && poleMode == 1)
				{
					if (crtLayer == 0)
						h_2.n(new StringBuilder("cc,W,").append(matchText).append(",2,*i,"), WindingDiagramView.darkPhaseColors[2], cmdList);
					else if (crtLayer == lastGroup)
					{
						if (connType != 1)
							h_2.n(new StringBuilder("cc,Z,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
									.append(",*f,"), WindingDiagramView.darkPhaseColors[2], cmdList);
						else
							h_2.n(new StringBuilder("cc,Z,").append(matchText).append(",2,*i,"), WindingDiagramView.darkPhaseColors[2], cmdList);
					}
				}
				groupStarts[2][crtLayer] = startW;
				groupEnds[2][crtLayer] = endW;
				int nextStartW;
				if (connType == 2)
				{
					if (schemeMode == 1)
						nextStartW = qtyA * 2 + (qtyC + qtyA - 1 + startW);
					else
						nextStartW = qtyA * 3 + startW;
				}
				else
					nextStartW = (int) (totalLength / layers + startW);
				prevStartW = startW;
				startW = nextStartW;
				// V and W advance only after all three phases have used this round's values.
				startV = nextStartV;
			}
			// startU and prevStartV are updated here for both branches.
			crtLayer++;
			startU = nextStartU;
			prevStartV = curStartV;
		}
		// A U group starting on the first V slot makes the list null. In the trace U starts at 0
		// and 12 and V at 4, so the list is kept.
		for (int i = 0; i <= lastGroup; i++)
			if (groupStarts[0][i] == groupStarts[1][0])
				return null;
		if (poleMode == 2) // schede a due poli
		{
			// Each phase gets a record from its last group's end to its first start, followed by a
			// cc record at that start.
			cmdList.add(new StringBuilder("cg,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
					.append(",").append(groupEnds[0][lastGroup]).append(",130,")
					.append(groupStarts[0][0]).append(",5,")
					.append(WindingDiagramView.darkPhaseColors[0]).toString());
			cmdList.add("cc,U," + matchText + "," + matchText + "," + groupStarts[0][0] + "," + WindingDiagramView.darkPhaseColors[0]);
			cmdList.add(new StringBuilder("cg,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
					.append(",").append(groupEnds[1][lastGroup]).append(",130,")
					.append(groupStarts[1][0]).append(",4,")
					.append(WindingDiagramView.darkPhaseColors[1]).toString());
			cmdList.add("cc,V," + matchText + "," + matchText + "," + groupStarts[1][0] + "," + WindingDiagramView.darkPhaseColors[1]);
			cmdList.add(new StringBuilder("cg,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
					.append(",").append(groupEnds[2][lastGroup]).append(",130,")
					.append(groupStarts[2][0]).append(",5,")
					.append(WindingDiagramView.darkPhaseColors[2]).toString());
			h_2.n(new StringBuilder("cc,W,").append(matchText).append(",").append(matchText).append(",")
					.append(groupStarts[2][0]).append(","), WindingDiagramView.darkPhaseColors[2], cmdList);
			int i;
			// Groups are paired two apart, i-1 with i+1 and i with i+2, while i + 2 stays within
			// groupCount - 1. With 6 groups i takes 1 and 3; with 2 groups the loop is skipped.
			for (i = 1; i <= groupCount - 3; i += 2)
			{
				if (d1)
				{
					cmdList.add(new StringBuilder("cg,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
							.append(",").append(groupEnds[0][i - 1]).append(",2,")
							.append(groupStarts[0][i + 1]).append(",0,")
							.append(WindingDiagramView.darkPhaseColors[0]).toString());
					h_2.n(new StringBuilder("cg,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
							.append(",").append(groupEnds[0][i]).append(",2,")
							.append(groupStarts[0][i + 2]).append(",1,"), WindingDiagramView.darkPhaseColors[0], cmdList);
				}
				if (d2)
				{
					cmdList.add(new StringBuilder("cg,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
							.append(",").append(groupEnds[1][i - 1]).append(",2,")
							.append(groupStarts[1][i + 1]).append(",2,")
							.append(WindingDiagramView.darkPhaseColors[1]).toString());
					h_2.n(new StringBuilder("cg,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
							.append(",").append(groupEnds[1][i]).append(",2,")
							.append(groupStarts[1][i + 2]).append(",3,"), WindingDiagramView.darkPhaseColors[1], cmdList);
				}
				if (d3)
				{
					cmdList.add(new StringBuilder("cg,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
							.append(",").append(groupEnds[2][i - 1]).append(",2,")
							.append(groupStarts[2][i + 1]).append(",4,")
							.append(WindingDiagramView.darkPhaseColors[2]).toString());
					h_2.n(new StringBuilder("cg,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1")
							.append(",").append(groupEnds[2][i]).append(",2,")
							.append(groupStarts[2][i + 2]).append(",5,"), WindingDiagramView.darkPhaseColors[2], cmdList);
				}
			}
			// These records read column 1, the second group's start, which still holds 0 when
			// there is only one group.
			cmdList.add("cc,X," + matchText + "," + matchText + "," + groupStarts[0][1] + "," + WindingDiagramView.darkPhaseColors[0]);
			cmdList.add("cc,Y," + matchText + "," + matchText + "," + groupStarts[1][1] + "," + WindingDiagramView.darkPhaseColors[1]);
			h_2.n(new StringBuilder("cc,Z,").append(matchText).append(",").append(matchText).append(",")
					.append(groupStarts[2][1]).append(","), WindingDiagramView.darkPhaseColors[2], cmdList);
			// After the loop, i is the first odd value past groupCount - 3, so last is 4 for 6
			// groups and 0 for 2.
			int last = i - 1;
			int lastEndW = groupEnds[2][last];
			int lastEndU = groupEnds[0][last];
			int lastEndV = groupEnds[1][last];
			// Ends at or past totalLength wrap by subtracting width, e.g. 27 becomes 3 for width
			// 24. typeSel 1 joins each phase's last end to the next phase's second-group start (W
			// to U, U to V, V to W). typeSel 2 writes one cs record holding all three ends.
			switch (typeSel)
			{
			case 1: // YY/d
				cmdList.add(new StringBuilder("cg,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1").append(",")
						.append(helper.formatNumber(lastEndW >= totalLength ? lastEndW - width : lastEndW, 0))
						.append(",130,").append(groupStarts[0][1]).append(",6,")
						.append(WindingDiagramView.darkPhaseColors[2]).toString());
				cmdList.add(new StringBuilder("cg,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1").append(",")
						.append(helper.formatNumber(lastEndU >= totalLength ? lastEndU - width : lastEndU, 0))
						.append(",130,").append(groupStarts[1][1]).append(",6,")
						.append(WindingDiagramView.darkPhaseColors[0]).toString());
				h_2.n(new StringBuilder("cg,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1").append(",")
						.append(helper.formatNumber(lastEndV >= totalLength ? lastEndV - width : lastEndV, 0))
						.append(",130,").append(groupStarts[2][1]).append(",6,"), WindingDiagramView.darkPhaseColors[1], cmdList);
				break;
			case 2: // YY/Y
				cmdList.add(new StringBuilder("cs,").append(matchText).append(",").append(schemeMode == 1 ? "2" : "1").append(",")
						.append(helper.formatNumber(lastEndW >= totalLength ? lastEndW - width : lastEndW, 0))
						.append(",").append(schemeMode == 1 ? "2" : "1").append(",")
						.append(helper.formatNumber(lastEndU >= totalLength ? lastEndU - width : lastEndU, 0))
						.append(",").append(schemeMode == 1 ? "2" : "1").append(",")
						.append(helper.formatNumber(lastEndV >= totalLength ? lastEndV - width : lastEndV, 0))
						.append(",-1").toString());
				break;
			}
		}
	}
	// An empty list here is refused by onCreate just as a null list is.
	return cmdList;
}

/**
 * Removes every view from the window before finishing; onCreate also calls this on error paths,
 * some before any layout is set.
 */
@Override
public final void finish()
{
	ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
	    view.removeAllViews();
	super.finish();
}

@Override
public final boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main_activity2, menu
    );
    // Returning true lets the inflated menu be shown.
    return true;
}

	}
