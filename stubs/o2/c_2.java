package o2;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public final class c_2 implements b_2 {
    public final Class a;

    public c_2(Class jClass) {
        this.a = jClass;
    }

    @Override
    public Class a() {
        return a;
    }
}
