package s2;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public interface a_2 {
}
