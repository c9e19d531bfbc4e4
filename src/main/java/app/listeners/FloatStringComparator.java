/*
 * Orders numeric strings by float value with "-" ahead of every number, for use as a raw
 * Comparator. Both branches of each switch on mode run identical code, so mode has no effect on
 * the order.
 */
package app.listeners;

import java.util.Comparator;

public final class FloatStringComparator implements Comparator
{
    public final int mode;
    public FloatStringComparator(int mode) {
        this.mode = mode;
    }

    // values marked "-" come before every number
    public final int numCompare(String a, String b) {
        switch (mode) {
            case 0:
                // Two dashes compare equal, and "-" against "2.5" gives Boolean.compare(false,
                // true), which is negative. Any other non-numeric text makes parseFloat throw
                // NumberFormatException.
                return (a.equals("-") || b.equals("-")) ? Boolean.compare(!a.equals("-"), !b.equals("-")) : Float.compare(Float.parseFloat(a), Float.parseFloat(b));

            default:
                return (a.equals("-") || b.equals("-")) ? Boolean.compare(!a.equals("-"), !b.equals("-")) : Float.compare(Float.parseFloat(a), Float.parseFloat(b));
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                return numCompare((String) obj, (String) obj2);

            default:
                return numCompare((String) obj, (String) obj2);
        }
    }

}
