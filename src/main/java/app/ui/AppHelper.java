/*
 * Static helpers shared by the app's screens: lookup tables for motor and wire values, number
 * formatting, string splitting and numeric checks, a blocking HTTP text fetch, reads and writes to
 * the default SharedPreferences, and UI shortcuts for toasts, dialogs, animations, the keyboard
 * and activity launches. fetchUrlText relies on readLines to collect the response body.
 * getPreferenceOrDash, applyThemeSetting and savePreferences go through the preference helpers, so
 * they all share one preference file. Dialog buttons are handled by ConfirmDialogListener,
 * NoOpDialogClickListener and DialogDismissListener, and animateImageSwap chains its two
 * animations through ImageSwapAnimationListener. Apart from the three wire tables, every member is
 * static, so no instance is needed.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.valdavex.motoriasincronitoolsdemo.app.Main1CreaSchemaAsyActivity;
import org.valdavex.motoriasincronitoolsdemo.app.MainActivity;
import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.schemiMenuActivity;

import app.listeners.ConfirmDialogListener;

public final class AppHelper {
    /**
     * Multiplying a kilowatt value by hpPerKw gives horsepower, e.g. 10 kW × 1.341022 ≈ 13.41 hp;
     * kwPerHp and kwPerCv convert the other way, and kwPerHp × hpPerKw comes to about 1.
     */
    public static final Double hpPerKw = 1.341022;
    public static final Double kwPerHp = 0.7456999;
    public static final Double kwPerCv = 0.7354988;
    /**
     * Eighteen slot counts in ascending order, held as strings, so callers that need numbers must
     * parse them.
     */
    public static final String[] slotCountValues = {"6", "9", "12", "15", "18", "24", "27", "30", "32", "36", "42", "45", "48", "54", "60", "72", "84", "90"};
    /**
     * poleCountValues, syncSpeedValues and voltageValues each hold nine entries.
     */
    public static final String[] poleCountValues = {"2", "4", "6", "8", "10", "12", "14", "16", "18"};
    /**
     * Paired by index with poleCountValues: each entry is 6000 divided by the pole count, rounded,
     * e.g. index 6 gives 6000 / 14 ≈ 428.6, listed as 430.
     */
    public static final String[] syncSpeedValues = {"3000", "1500", "1000", "750", "600", "500", "430", "375", "330"};
    public static final String[] voltageValues = {"113.5", "114", "114.5", "115", "115.5", "116", "116.5", "117", "117.5"};
    /**
     * Instance field, unlike the tables above, so it needs an AppHelper object. It has 58 entries,
     * as does wireGaugeSectionValues, and the last entry carries a text suffix, so it is not
     * numeric.
     */
    public final String[] wireGaugeValues = {"46", "45", "44", "43", "42", "41", "40", "39", "38", "37", "36", "35", "34", "33", "32", "31", "30", "29", "28", "27", "26", "25", "24", "23", "22", "21", "20", "19", "18", "17", "16", "15", "14", "13", "12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1", "0", "00", "000", "0000", "250", "300", "350", "400", "500", "600", "750", "1000 MCM"};
    /**
     * Seventeen ascending section sizes with no index pairing to the gauge tables.
     */
    public final Double[] wireSectionValues = {1.00, 1.50, 2.50, 4.00, 6.00, 10.00, 16.00, 25.00, 35.00, 50.00, 70.00, 95.00, 120.00, 150.00, 185.00, 240.00, 300.00};
    /**
     * Paired by index with wireGaugeValues, so index i belongs to gauge i; values rise as gauges
     * thicken, from 0.0012 for "46" at index 0 to 507.0 for "1000 MCM" at the end.
     */
    public final Double[] wireGaugeSectionValues = {0.0012, 0.0016, 0.002, 0.0025, 0.003, 0.004, 0.005, 0.006, 0.008, 0.01, 0.012, 0.016, 0.02, 0.025, 0.032, 0.04, 0.05, 0.064, 0.081, 0.102, 0.128, 0.162, 0.204, 0.258, 0.325, 0.41, 0.517, 0.652, 0.823, 1.038, 1.309, 1.65, 2.081, 2.624, 3.309, 4.172, 5.261, 6.634, 8.366, 10.55, 13.3, 16.77, 21.15, 26.67, 33.63, 42.41, 53.48, 67.43, 85.03, 107.2, 127.0, 152.0, 178.0, 203.0, 254.0, 304.0, 380.0, 507.0};

    /**
     * Reads urlText synchronously and returns its body, or a sentinel: <err1> when readLines
     * fails, <err2> when the body starts with '<', <err3> for any thrown exception and <err4> when
     * no connection object comes back. Because bodies starting with '<' are rejected, a result
     * starting with '<' always means an error.
     */
    public static String fetchUrlText(String urlText) {
        URL url;
        try {
            url = new URL(urlText);
            HttpURLConnection uc;
            uc = (HttpURLConnection) url.openConnection();
            if (uc == null) return ("<err4>");  // If can't connect
            ArrayList<String> lines;
            // getInputStream throws on connection or HTTP error responses, which lands in the
            // catch and yields <err3>.
            lines = readLines(uc.getInputStream());
            if (lines == null) {
                return ("<err1>");  // If can't read
            } else {
                // Each line gets a trailing newline, so the lines "a" and "b" become "a\nb\n".
                String result = "";
                for (String s : lines) {
                    result += s;
                    result += "\n";
                }
                // An empty body leaves result empty, so charAt(0) throws and the catch returns
                // <err3>.
                if (result.charAt(0) == '<') {
                    return ("<err2>");  // If web returns an HTML document
                } else {
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "<err3>";
    }

    // area of a circle given its diameter
    public static Double circleArea(Double rad) {
        // Halves the argument before squaring, so it takes a diameter: 2.0 gives 1 × π × 1 ≈
        // 3.1416.
        return (rad / 2) * 3.141592653589793 * (rad / 2);
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }
        // The && chain stops at the null check, so with no active network neither isAvailable nor
        // isConnected is called.
        return connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Asks whether to download; Yes is handled by ConfirmDialogListener with code 1, and No does
     * nothing.
     */
    public static void showDownloadDialog(final Context ctx) {
        try {
            AlertDialog.Builder alertbox = new AlertDialog.Builder(ctx);
            String msgT = ctx.getString(R.string.doyoudownload);
            alertbox.setIcon(R.mipmap.ic_launcher);
            alertbox.setMessage(msgT);
            // set positive button: Yes message
            alertbox.setPositiveButton(ctx.getString(R.string.si),
                    new ConfirmDialogListener(ctx, 1)
            );
            // set negative button: No message
            alertbox.setNegativeButton(ctx.getString(R.string.no),
                    new NoOpDialogClickListener()
            );
            // display box
            alertbox.create().show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog ends here and shows the demo
            // toast instead.
            Toast.makeText(ctx, ctx.getString(R.string.thisisdemo), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Renders num with a dot as decimal mark: -1 truncates toward zero, 1 to 5 round to that many
     * places, and 0 or any other value rounds to a whole number. The catch branches all fall back
     * to whole-number rounding.
     */
    public static String formatNumber(double num, int precision) {
        switch (precision) {
            case -1:
                try {
                    // The int cast drops the fraction toward zero, so 2.9 gives "2" and -2.9 gives
                    // "-2"; values beyond the int range clamp to its limits.
                    return String.valueOf((int) num);  // decimal without round
                } catch (Exception e) {
                    Log.e("MyUtil", "math exception 1");
                    return String.valueOf(Math.round(num)).replace(",", ".");
                }
            case 1:
                try {
                    // Locale.ITALY writes a comma as decimal separator, so 3.14159 becomes "3,1"
                    // and the replace turns it into "3.1".
                    return String.format(Locale.ITALY, "%.01f", num).replace(",", ".");  // one decimal with round
                } catch (Exception e) {
                    Log.e("MyUtil", "math exception 1");
                    return String.valueOf(Math.round(num)).replace(",", ".");
                }
            case 2:
                try {
                    return String.format(Locale.ITALY, "%.02f", num).replace(",", ".");  // two decimal with round
                } catch (Exception e) {
                    Log.e("MyUtil", "math exception 1");
                    return String.valueOf(Math.round(num)).replace(",", ".");
                }
            case 3:
                try {
                    return String.format(Locale.ITALY, "%.03f", num).replace(",", ".");  // three decimal with round
                } catch (Exception e) {
                    Log.e("MyUtil", "math exception 1");
                    return String.valueOf(Math.round(num)).replace(",", ".");
                }
            case 4:
                try {
                    return String.format(Locale.ITALY, "%.04f", num).replace(",", ".");  // four decimal with round
                } catch (Exception e) {
                    Log.e("MyUtil", "math exception 1");
                    return String.valueOf(Math.round(num)).replace(",", ".");
                }
            case 5:
                try {
                    return String.format(Locale.ITALY, "%.05f", num).replace(",", ".");  // five decimal with round
                } catch (Exception e) {
                    Log.e("MyUtil", "math exception 1");
                    return String.valueOf(Math.round(num)).replace(",", ".");
                }
            case 0:
            default:
                try {
                    // Precision 0 and any unlisted value, such as 6 or -2, land here. Math.round
                    // rounds halves up, so 2.5 gives "3" and -2.5 gives "-2"; the long it returns
                    // holds no comma, so the replace changes nothing.
                    return String.valueOf(Math.round(num)).replace(",", ".");  // no decimal with round
                } catch (Exception e) {
                    Log.e("MyUtil", "math exception 1");
                    return String.valueOf(Math.round(num)).replace(",", ".");
                }
        }
    }

    /**
     * Tries the market: link first and, if starting it throws, e.g. when no app handles that
     * scheme, retries with the https store page; a failure of the retry propagates to the caller.
     */
    public static void openStoreListing(Context ctx) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            goToMarket.setData(Uri.parse("market://details?id=org.example.motoriasincronitools.app"));
            ctx.startActivity(goToMarket);
        } catch (Exception e) {
            goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.example.motoriasincronitools.app"));
            ctx.startActivity(goToMarket);
        }
    }

    public static void showHelpToast(Activity activity, View pv, String help) {
        // The string resource name joins three parts, e.g. content description "rpm" and help "1"
        // give "helprpm1"; a null content description is concatenated as "null".
        String infoName = "help" + pv.getContentDescription() + help;
        int resId = activity.getResources().getIdentifier(infoName, "string", activity.getPackageName());
        // getIdentifier returns 0 when no such resource exists, which selects the fixed fallback
        // text.
        Toast t = Toast.makeText(activity, resId != 0 ? activity.getResources().getString(resId) : "Info not available", Toast.LENGTH_LONG);
        t.show();
    }

    /**
     * Accepts whatever Double.parseDouble accepts, including "1e3", "NaN", "Infinity" and text
     * with surrounding spaces, but not "1,5"; a null str throws at isEmpty.
     */
    public static boolean isNumeric(String str) {
        if (str.isEmpty()) {
            return false;
        }
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    public static String getPreferenceOrDash(Context ctx, String key) {
        // "-1" doubles as the missing-key default, so both an absent key and a stored "-1" come
        // back as "-".
        String result = getPreference(ctx, key, "-1");
        return result.equals("-1") ? "-" : result;
    }

    public static String getPreference(Context ctx, String key, String defVal) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Reads the default preference file, the same one both put helpers write; a key stored
        // with a non-String type makes getString throw ClassCastException.
        return sp.getString(key, defVal);
    }

    /**
     * Collects lines with their terminators stripped, decoding with the default charset. If
     * reading fails part way it returns null and the lines already read are dropped; in every case
     * the reader is closed, which also closes is.
     */
    public static ArrayList readLines(InputStream is) {
        ArrayList<String> lines = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line = reader.readLine();
            while (line != null) {
                lines.add(line);
                line = reader.readLine();
            }
            return lines;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void putPreferenceCommit(Context ctx, String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Use "Edit" to modify the SharedPreferences entry
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk before the method returns, at the
        // cost of blocking the calling thread.
        editor.commit();
    }

    public static void putPreferenceApply(Context ctx, String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Use "Edit" to modify the SharedPreferences entry
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getPreference sees the value immediately without blocking.
        editor.apply();
    }

    /**
     * Maps the setting to a night mode and stores it under def_theme: "0" is light, "1" is dark,
     * and anything else, e.g. "2", follows the system and is stored as "-1", so only those three
     * values are ever written. s must be non-null.
     */
    public static void applyThemeSetting(AppCompatActivity activity, String s) {
        Log.d("settheme", s);
        switch (s) {
            case "0":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                // commit saves the choice before the method returns.
                putPreferenceCommit(activity, "def_theme", "0");
                break;
            case "1":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                putPreferenceCommit(activity, "def_theme", "1");
                break;
            case "-1":
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                putPreferenceCommit(activity, "def_theme", "-1");
        }
    }

    public static void showToastResId(Context ctx, int resId) {
        Toast.makeText(ctx, resId, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows msg in a custom layout whose esciButton dismisses the dialog; the back key and touches
     * outside also close it.
     */
    public static void showManualDialog(Context ctx, String title, String msg) {
        final Dialog dialog = new Dialog(ctx);
        // requestWindowFeature must come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the default window background so only the custom layout is drawn.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.manualalertdialog_custom);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(title);

        TextView text = dialog.findViewById(R.id.testo);
        text.setText(msg);

        Button dialogButton = dialog.findViewById(R.id.esciButton);
        dialogButton.setOnClickListener(new DialogDismissListener(dialog, 1));
        dialog.show();
    }

    /**
     * Same dialog as showManualDialog, but title and text come from string resources; its listener
     * gets mode 0 instead of 1, and DialogDismissListener dismisses in both modes.
     */
    public static void showManualDialogResId(Context ctx, int msgResId) {
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.manualalertdialog_custom);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.manuale_titolo);

        TextView text = dialog.findViewById(R.id.testo);
        text.setText(msgResId);

        Button dialogButton = dialog.findViewById(R.id.esciButton);
        dialogButton.setOnClickListener(new DialogDismissListener(dialog, 0));
        dialog.show();
    }

    // splits on the separator; the next piece starts one character after each match
    public static ArrayList splitString(String s, String separator) {
        ArrayList<String> result = new ArrayList<>();
        int length = s.length();
        int i = 0, start = 0, found;
        // Trace for "a,b," with ",": matches at 1 and 3 add "a" and "b", the loop ends with i
        // equal to length, and the trailing check adds "", giving [a, b, ""]; "a,b" gives [a, b]
        // through the not-found branch.
        while (i < length) {
            found = s.indexOf(separator, i);
            if (found < 0) {
                result.add(s.substring(start, length));
                break;
            }
            result.add(s.substring(start, found));
            i = found + 1;
            start = found + 1;
        }
        // Needed because a separator at the last character ends the loop without the not-found
        // branch, so the final empty piece would be lost; for an empty s the loop never runs, the
        // size check fails, and substring is never called with -1.
        if (result.size() > 0 && s.substring(length - 1).equals(separator))
            result.add("");

        return result;
    }

    public static void showDemoToast(Context ctx) {
        Toast.makeText(ctx, ctx.getString(R.string.thisisdemo), Toast.LENGTH_LONG).show();
    }

    /**
     * forward slides the old image out to the left and the new one in from the right; backward
     * mirrors this. The out-animation's listener swaps the drawable and starts the in-animation,
     * so the two run one after the other.
     */
    public static void animateImageSwap(AppCompatActivity activity, ImageView image, int newImage, boolean forward) {
        Animation anim_in;
        Animation anim_out;
        if (forward) {
            anim_in = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
            anim_out = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
        } else {
            anim_in = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
            anim_out = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
        }
        // setFillAfter keeps each animation's end state, so the image stays off-screen between the
        // two halves rather than snapping back.
        anim_in.setFillAfter(true);
        anim_out.setFillAfter(true);
        anim_out.setAnimationListener(new ImageSwapAnimationListener(image, newImage, anim_in));
        image.startAnimation(anim_out);
    }

    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        // With nothing focused the decor view is used; its window token still identifies the
        // window, so the keyboard can be hidden either way.
        View view = focused != null ? focused : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // salvo le scelte utente: the keys that MainActivity reads back
    public static void savePreferences(MainActivity activity) {
        // spinners and keys are paired by index, so both arrays must keep the same length and
        // order; each spinner needs a selected item, since a null selection throws at toString.
        int[] spinners = {R.id.spinner, R.id.spinner2, R.id.spinner3, R.id.spinner4, R.id.spinner5, R.id.spinner6};
        String[] keys = {"nfasi_sa", "ncave_sa", "npoli1_sa", "npoli2_sa", "npoli3_sa", "nmatc_sa"};
        for (int i = 0; i < spinners.length; i++) {
            Spinner spinner = activity.findViewById(spinners[i]);
            // apply keeps all six writes from blocking the calling thread on disk.
            putPreferenceApply(activity, keys[i], spinner.getSelectedItem().toString());
        }
    }

    public static void openSchemaCreator(Context ctx) {
        ctx.startActivity(new Intent(ctx, Main1CreaSchemaAsyActivity.class));
    }

    // opens the menu of the terminal-board and cam-switch diagrams
    public static void openElectricalSchemes(Context ctx) {
        ctx.startActivity(new Intent(ctx, schemiMenuActivity.class));
    }

    public static void openCamera(Activity activity) {
        try {
            // When no camera app is installed, the ActivityNotFoundException becomes the nocamera
            // toast.
            activity.startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
        } catch (ActivityNotFoundException e) {
            showToastResId(activity, R.string.nocamera);
        }
    }
}
