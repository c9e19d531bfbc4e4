package app.shape;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public class ShapeSnapshotEntry {
}
