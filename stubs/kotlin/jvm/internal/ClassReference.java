package kotlin.jvm.internal;

/**
 * Compile stand-in for the Kotlin standard library's ClassReference, which its fragments under
 * src/main/java/kotlin use; no job of the app reaches them, they only have to build.
 */
public final class ClassReference implements ClassBasedDeclarationContainer {
    public final Class jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public Class getJClass() {
        return jClass;
    }
}
