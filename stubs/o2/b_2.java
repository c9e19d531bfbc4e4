package o2;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public interface b_2 {
    Class a();
}
