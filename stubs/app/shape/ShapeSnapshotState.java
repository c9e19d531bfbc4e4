package app.shape;

import java.util.BitSet;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public class ShapeSnapshotState {
    public final BitSet dirtyFlags = new BitSet(8);
    public final ShapeSnapshotEntry[] edgeItems = new ShapeSnapshotEntry[4];
    public final ShapeSnapshotEntry[] cornerItems = new ShapeSnapshotEntry[4];
}
