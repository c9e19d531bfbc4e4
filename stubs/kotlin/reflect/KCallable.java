package kotlin.reflect;

/**
 * Compile stand-in for the Kotlin standard library's KCallable, which its fragments under
 * src/main/java/kotlin use; no job of the app reaches them, they only have to build.
 */
public interface KCallable {
}
