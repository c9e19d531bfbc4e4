package helpers;

/**
 * Builders for the texts that the scheme screens put together.
 */
public final class StringBuilders {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder joinToBuilder(String start, String next) {
        return new StringBuilder(start).append(next);
    }
}
