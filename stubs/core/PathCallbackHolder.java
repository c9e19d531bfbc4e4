package core;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public class PathCallbackHolder {
    public Object snapshotState;
}
