package app.shape;

import android.graphics.Matrix;

import java.util.ArrayList;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public class ShapeSnapshotItem extends ShapeSnapshotEntry {
    public ShapeSnapshotItem(ArrayList<Object> operations, Matrix transform) {
    }
}
