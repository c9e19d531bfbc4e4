/*
 * Builds the outline of a shaped rectangle into a caller's Path. Each of the four corners is
 * shaped by its CornerStyle and size, placed by a translate-then-rotate matrix, and joined to the
 * next corner by a straight edge. buildPath first fills all four corner paths and transforms, then
 * calls setCornerPathAndTransform for corners 0 to 3 in order, and finally unions any edges drawn
 * separately. When a PathCallbackHolder is given, copies of each corner and edge operation list
 * and matrix are stored in its snapshot state. Scratch paths and arrays are shared fields, so
 * calls on one instance must not overlap.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import core.PathCallbackHolder;
import corner.CornerStyle;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapePathBuilder {
  /**
   * Indexed 0 top right, 1 bottom right, 2 bottom left, 3 top left, as buildPath assigns them.
   */
  public final CornerShapePath[] cornerPaths = new CornerShapePath[4];

  public final Matrix[] cornerTransforms = new Matrix[4];

  public final Matrix[] edgeTransforms = new Matrix[4];

  /** Reusable state. */
  public final PointF tempPoint = new PointF();

  /** Reusable state. */
  public final Path edgePath = new Path();

  /** Reusable state. */
  public final Path boundsPath = new Path();

  /** Reusable state. */
  public final CornerShapePath edgeShape = new CornerShapePath();

  /** Reusable state. */
  public final float[] tempPoints = new float[2];

  /** Reusable state. */
  public final float[] edgeTempPoints = new float[2];

  /** Reusable state. */
  public final Path cornerPath = new Path();

  /** Reusable state. */
  public final Path overlapPath = new Path();

  /**
   * Set to true in the only constructor, so an edge that overlaps a corner always takes the clip
   * branch.
   */
  public final boolean clipEnabled;

  public ShapePathBuilder() {
    clipEnabled = true;
    for (int i = 0; i < 4; i++) {
      cornerPaths[i] = new CornerShapePath();
      cornerTransforms[i] = new Matrix();
      edgeTransforms[i] = new Matrix();
    }
  }

  public final void buildPath(
      ShapeModel shapeModel,
      float interpolation,
      RectF bounds,
      PathCallbackHolder callback,
      Path path) {
    // rewind clears each path but keeps its allocated storage for the next build.
    path.rewind();
    edgePath.rewind();

    boundsPath.rewind();
    boundsPath.addRect(bounds, Path.Direction.CW);

    for (int index = 0; index < 4; index++) {
      CornerSizing cornerSize;
      switch (index) {
        case 1:
          cornerSize = shapeModel.bottomRightCornerSize;
          break;
        case 2:
          cornerSize = shapeModel.bottomLeftCornerSize;
          break;
        case 3:
          cornerSize = shapeModel.topLeftCornerSize;
          break;
        case 0:
        default:
          cornerSize = shapeModel.topRightCornerSize;
          break;
      }
      CornerStyle cornerStyle;
      switch (index) {
        case 1:
          cornerStyle = shapeModel.bottomRightCorner;
          break;
        case 2:
          cornerStyle = shapeModel.bottomLeftCorner;
          break;
        case 3:
          cornerStyle = shapeModel.topLeftCorner;
          break;
        case 0:
        default:
          cornerStyle = shapeModel.topRightCorner;
          break;
      }
      CornerShapePath corner = cornerPaths[index];
      cornerStyle.getCornerPath(
          interpolation,
          cornerSize.getCornerSize(bounds),
          corner);
      // The rotation is 90 × ((index + 1) % 4): corner 0 turns 90 degrees, 1 turns 180, 2 turns
      // 270 and 3 turns 0.
      int edgeIndex = (index + 1) % 4;
      float edgeRotation = 90 * edgeIndex;
      cornerTransforms[index].reset();
      PointF point = tempPoint;
      switch (index) {
        case 1:
          point.set(bounds.right, bounds.bottom);
          break;
        case 2:
          point.set(bounds.left, bounds.bottom);
          break;
        case 3:
          point.set(bounds.left, bounds.top);
          break;
        case 0:
        default:
          point.set(bounds.right, bounds.top);
          break;
      }

      // setTranslate followed by preRotate rotates points first and then moves them to the corner
      // point, so corner geometry is built in a local frame at the origin.
      cornerTransforms[index].setTranslate(point.x, point.y);
      cornerTransforms[index].preRotate(edgeRotation);
      // The corner's end, mapped into bounds coordinates, becomes the origin of that corner's
      // edge.
      tempPoints[0] = corner.endX;
      tempPoints[1] = corner.endY;
      cornerTransforms[index].mapPoints(tempPoints);
      edgeTransforms[index].reset();
      edgeTransforms[index].setTranslate(tempPoints[0], tempPoints[1]);
      edgeTransforms[index].preRotate(edgeRotation);
    }

    // The loop above must fill every corner path and transform first, because each edge reads the
    // next corner's start.
    for (int i = 0; i < 4; i++) {
      setCornerPathAndTransform(path, i, callback, shapeModel, bounds);
    }

    path.close();
    edgePath.close();
    // Merges edges that were drawn separately because they overlapped a corner; an empty edgePath
    // skips the boolean op.
    if (!edgePath.isEmpty()) {
      path.op(edgePath, Path.Op.UNION);
    }
  }

  private void setCornerPathAndTransform(
      Path path,
      int index,
      PathCallbackHolder callback,
      ShapeModel shapeModel,
      RectF bounds) {
    CornerShapePath corner = cornerPaths[index];
    tempPoints[0] = corner.startX;
    tempPoints[1] = corner.startY;
    cornerTransforms[index].mapPoints(tempPoints);
    // Corner 0 starts the contour; each later corner joins it with a line from the previous edge's
    // end.
    if (index == 0) {
      path.moveTo(tempPoints[0], tempPoints[1]);
    } else {
      path.lineTo(tempPoints[0], tempPoints[1]);
    }

    // draw the corner to the shape
    corner.addToPath(cornerTransforms[index], path);
    if (callback != null) {
      Matrix transform = cornerTransforms[index];
      BitSet dirtyFlags = ((ShapeSnapshotState) callback.snapshotState).dirtyFlags;

      // Bits 0 to 3 mark corners; bits 4 to 7 mark edges and are cleared further down.
      dirtyFlags.set(index, false);

      ShapeSnapshotEntry[] cornerItems = ((ShapeSnapshotState) callback.snapshotState).cornerItems;

      corner.setAngle(corner.angle);

      // The matrix and operation list are copied because cornerTransforms and the corner paths are
      // reused on the next build.
      Matrix copy = new Matrix(transform);
      ShapeSnapshotItem item =
          new ShapeSnapshotItem(new ArrayList<>(corner.operations), copy);
      cornerItems[index] = item;
    }

    // get the next corner coordinates

    int nextCornerIndex = (index + 1) % 4;

    tempPoints[0] = corner.endX;
    tempPoints[1] = corner.endY;
    cornerTransforms[index].mapPoints(tempPoints);

    // get the distance to the next corner
    edgeTempPoints[0] = cornerPaths[nextCornerIndex].startX;
    edgeTempPoints[1] = cornerPaths[nextCornerIndex].startY;
    cornerTransforms[nextCornerIndex].mapPoints(edgeTempPoints);
    // Example: an end at (100, 10) and a next start at (100, 90) give 80 − 0.001 = 79.999. The max
    // below turns a negative result from coincident points into 0.
    float dist = (float) Math.hypot(tempPoints[0] - edgeTempPoints[0], tempPoints[1] - edgeTempPoints[1]) - 0.001f;

    dist = Math.max(dist, 0.0f);

    tempPoints[0] = corner.endX;
    tempPoints[1] = corner.endY;
    cornerTransforms[index].mapPoints(tempPoints);

    float centerCoordinate;
    switch (index) {
      case 3:
      case 1:
        centerCoordinate = bounds.centerX();
        break;
      case 0:
      case 2:
      default:
        centerCoordinate = bounds.centerY();
        break;
    }
    Math.abs(centerCoordinate - tempPoints[index % 2 == 0 ? 1 : 0]);

    // The edge is rebuilt as one straight segment of length dist along the local x axis, and
    // edgeTransforms rotates it into place.
    edgeShape.reset(0.0f, 270.0f, 0.0f);

    InnerCornerTreatment innerCornerTreatment;
    switch (index) {
      case 3:
        innerCornerTreatment = shapeModel.innerCornerBottomLeft;
        break;
      case 1:
        innerCornerTreatment = shapeModel.innerCornerBottomRight;
        break;
      case 2:
        innerCornerTreatment = shapeModel.innerCornerTopRight;
        break;
      case 0:
      default:
        innerCornerTreatment = shapeModel.innerCornerTopLeft;
        break;
    }

    innerCornerTreatment.getClass();
    edgeShape.lineTo(dist, 0.0f);

    cornerPath.reset();
    edgeShape.addToPath(edgeTransforms[index], cornerPath);
    // overlapsCorner intersects the path passed to it in place, so when the first check is false
    // the second runs on cornerPath as that intersection left it.
    if (clipEnabled && (overlapsCorner(cornerPath, index) || overlapsCorner(cornerPath, nextCornerIndex))) {
      // the edge overlaps a corner: cut it by the bounds and draw it into the separate edge path
      cornerPath.op(cornerPath, boundsPath, Path.Op.DIFFERENCE);

      tempPoints[0] = edgeShape.startX;
      tempPoints[1] = edgeShape.startY;
      edgeTransforms[index].mapPoints(tempPoints);

      // The edge becomes its own subpath starting at its mapped start, and buildPath later unions
      // it into path.
      edgePath.moveTo(tempPoints[0], tempPoints[1]);
      edgeShape.addToPath(edgeTransforms[index], edgePath);
    } else {
      // Otherwise the edge continues the main contour directly.
      edgeShape.addToPath(edgeTransforms[index], path);
    }

    if (callback != null) {
      Matrix edge = edgeTransforms[index];

      ((ShapeSnapshotState) callback.snapshotState).dirtyFlags.set(index + 4, false);
      ShapeSnapshotEntry[] edgeItems = ((ShapeSnapshotState) callback.snapshotState).edgeItems;

      edgeShape.setAngle(edgeShape.angle);

      Matrix edge2 = new Matrix(edge);
      ShapeSnapshotItem item =
          new ShapeSnapshotItem(new ArrayList<>(edgeShape.operations), edge2);
      edgeItems[index] = item;
    }
  }

  public final boolean overlapsCorner(Path cornerPath, int index) {

    Path corner = overlapPath;

    corner.reset();
    // Draws the indexed corner with its transform into the shared overlapPath scratch.
    cornerPaths[index].addToPath(cornerTransforms[index], corner);

    RectF boundsCache = new RectF();

    cornerPath.computeBounds(boundsCache, true);
    corner.computeBounds(boundsCache, true);

    cornerPath.op(corner, Path.Op.INTERSECT);
    cornerPath.computeBounds(boundsCache, true);

    // Any non-empty intersection bounds count as an overlap.
    if (!boundsCache.isEmpty()) {
      return true;
    }
    if (boundsCache.width() > 1 && boundsCache.height() > 1) {
      return true;
    }

    return false;
  }
}
