package kotlin.jvm.internal;

import java.util.Objects;

/**
 * Compile stand-in for the Kotlin standard library's Intrinsics, which its fragments under
 * src/main/java/kotlin use; no job of the app reaches them, they only have to build.
 */
public final class Intrinsics {
    public static void checkNotNullExpressionValue(Object value, String expression) {
        Objects.requireNonNull(value, expression);
    }

    public static void checkNotNullParameter(Object value, String parameter) {
        Objects.requireNonNull(value, parameter);
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
