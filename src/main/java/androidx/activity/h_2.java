package androidx.activity;

import android.widget.EditText;

import java.util.ArrayList;

/**
 * The app's shared string helpers.
 */
public final class h_2 {
    /** The field's text as typed. */
    public static String e(EditText field) {
        return field.getText().toString();
    }

    public static String g(String a, String b) {
        return a + b;
    }

    public static String i(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    /** Ends a drawing command with its colour and adds it to the list. */
    public static void n(StringBuilder builder, int colour, ArrayList<String> commands) {
        builder.append(colour);
        commands.add(builder.toString());
    }

    public static StringBuilder o(StringBuilder builder, String a, String b, int c, String d) {
        return builder.append(a).append(b).append(c).append(d);
    }

    /** The name of an anchor type of the layout solver. */
    public static String q(int type) {
        String[] names = {"NONE", "LEFT", "TOP", "RIGHT", "BOTTOM", "BASELINE", "CENTER", "CENTER_X", "CENTER_Y"};
        return type >= 0 && type < names.length ? names[type] : "null";
    }
}
