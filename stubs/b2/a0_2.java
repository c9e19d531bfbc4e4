package b2;

import java.util.Objects;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public final class a0_2 {
    public static void d(Object value, String expression) {
        Objects.requireNonNull(value, expression);
    }

    public static void e(Object value, String parameter) {
        Objects.requireNonNull(value, parameter);
    }

    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
