/*
 * Rounds the sharp corners of a shape path by a distance taken from an animated roundness. A first
 * pass counts the output curves, and currentPath keeps a reused ShapeData of that size. A second
 * pass fills it, replacing each sharp corner with a short cubic arc and copying every other vertex
 * as it is. Each call returns that shared object and overwrites the previous result, and roundness
 * changes invalidate the drawable.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ShapePathSmoother implements ShapeModifier, BaseAnimation.Listener {
    public final CompositionDrawable callback;
    /**
     * Output buffer kept between calls and rebuilt only when the needed curve count changes.
     */
    public ShapeData currentPath;
    public final BaseAnimation<Float, Float> roundness;

    public ShapePathSmoother(CompositionDrawable drawable, BaseLayer baseLayer, RoundedCornersModel model) {
        this.callback = drawable;
        model.getClass();
        BaseAnimation<Float, Float> animation = model.roundness.createAnimation();
        this.roundness = animation;
        baseLayer.addAnimation(animation);
        animation.addListener(this);
    }

    @Override
    public final void onValueChanged() {
        this.callback.invalidateSelf();
    }

    @Override
    public final void setContents(List<Content> initialContents, List<Content> finalContents) {
    }

    @Override
    public final ShapeData smooth(ShapeData pathIn) {
        ArrayList curves = pathIn.curves;
        // A path of two or fewer curves, or a roundness of zero, comes back as the same input
        // object, not a copy.
        if (curves.size() <= 2) {
            return pathIn;
        }
        float roundnessValue = this.roundness.getValue().floatValue();
        if (roundnessValue == 0.0f) {
            return pathIn;
        }
        boolean closed = pathIn.closed;
        int count = 0;
        for (int index = 0; index < curves.size(); index++) {
            CubicCurveData current = (CubicCurveData) curves.get(index);
            CubicCurveData previous = (CubicCurveData) curves.get(floorMod(index - 1, curves.size()));
            // On an open path, index 0 uses the initial point, and both index 0 and the last index
            // count as ends, which are never rounded.
            PointF vertex = index != 0 || closed ? previous.vertex : pathIn.initialPoint;
            PointF inPoint = index != 0 || closed ? previous.controlPoint2 : vertex;
            boolean isEndOfCurve = !closed && (index == 0 || index == curves.size() - 1);
            // A sharp corner, where both neighbouring controls sit on the vertex, needs two output
            // curves, and every other vertex needs one. A closed square with four sharp corners
            // therefore gives 8.
            if (!inPoint.equals(vertex) || !current.controlPoint1.equals(vertex) || isEndOfCurve) {
                count++;
            } else {
                count += 2;
            }
        }
        ShapeData cachedPath = this.currentPath;
        if (cachedPath == null || cachedPath.curves.size() != count) {
            ArrayList newCurves = new ArrayList(count);
            for (int index = 0; index < count; index++) {
                newCurves.add(new CubicCurveData());
            }
            this.currentPath = new ShapeData(new PointF(0.0f, 0.0f), false, newCurves);
        }
        ShapeData result = this.currentPath;
        result.closed = closed;
        PointF initialPoint = pathIn.initialPoint;
        result.setInitialPoint(initialPoint.x, initialPoint.y);
        ArrayList outCurves = result.curves;
        boolean closedIn = pathIn.closed;
        int outIndex = 0;
        for (int index = 0; index < curves.size(); index++) {
            CubicCurveData current = (CubicCurveData) curves.get(index);
            CubicCurveData previous = (CubicCurveData) curves.get(floorMod(index - 1, curves.size()));
            CubicCurveData beforePrevious = (CubicCurveData) curves.get(floorMod(index - 2, curves.size()));
            PointF vertex = index != 0 || closedIn ? previous.vertex : pathIn.initialPoint;
            PointF inPoint = index != 0 || closedIn ? previous.controlPoint2 : vertex;
            PointF outPoint = current.controlPoint1;
            PointF previousVertex = beforePrevious.vertex;
            PointF nextVertex = current.vertex;
            boolean isEndOfCurve = !closedIn && (index == 0 || index == curves.size() - 1);
            if (!inPoint.equals(vertex) || !outPoint.equals(vertex) || isEndOfCurve) {
                // For a vertex that isn't rounded, the incoming control and the vertex go to the
                // previous output curve and the outgoing control goes to the current one. floorMod
                // wraps index -1 to the last output curve.
                CubicCurveData previousOut = (CubicCurveData) outCurves.get(floorMod(outIndex - 1, outCurves.size()));
                CubicCurveData currentOut = (CubicCurveData) outCurves.get(outIndex);
                PointF previousControl = previous.controlPoint2;
                previousOut.controlPoint2.set(previousControl.x, previousControl.y);
                PointF previousPoint = previous.vertex;
                previousOut.vertex.set(previousPoint.x, previousPoint.y);
                PointF currentControl = current.controlPoint1;
                currentOut.controlPoint1.set(currentControl.x, currentControl.y);
            } else {
                float x = vertex.x;
                float dx1 = x - previousVertex.x;
                float dy1 = vertex.y - previousVertex.y;
                float dx2 = nextVertex.x - x;
                float dy2 = nextVertex.y - vertex.y;
                float distance1 = (float) Math.hypot(dx1, dy1);
                float distance2 = (float) Math.hypot(dx2, dy2);
                // Each fraction is the roundness divided by the edge length, capped at 0.5.
                // Roundness 2 on an edge 10 long gives 0.2, and roundness 8 gives 0.5. A
                // zero-length edge gives an infinite ratio, which the cap also turns into 0.5.
                float fraction1 = Math.min(roundnessValue / distance1, 0.5f);
                float fraction2 = Math.min(roundnessValue / distance2, 0.5f);
                float startX = FloatMath.lerp(previousVertex.x, vertex.x, fraction1, vertex.x);
                float startY = FloatMath.lerp(previousVertex.y, vertex.y, fraction1, vertex.y);
                float endX = FloatMath.lerp(nextVertex.x, vertex.x, fraction2, vertex.x);
                float endY = FloatMath.lerp(nextVertex.y, vertex.y, fraction2, vertex.y);
                // 0.5519 approximates a circular arc with a cubic curve.
                float startControlX = startX - ((startX - vertex.x) * 0.5519f);
                float startControlY = startY - ((startY - vertex.y) * 0.5519f);
                // Both controls move 55.19% of the way from their arc end toward the vertex. A
                // start at (8, 0) with the vertex at (10, 0) gives a control x of 9.1038.
                float endControlX = endX - ((endX - vertex.x) * 0.5519f);
                float endControlY = endY - ((endY - vertex.y) * 0.5519f);
                CubicCurveData previousOut = (CubicCurveData) outCurves.get(floorMod(outIndex - 1, outCurves.size()));
                CubicCurveData currentOut = (CubicCurveData) outCurves.get(outIndex);
                // The previous output curve now ends at the arc start, the current one is the arc
                // from start to end, and the next one leaves the end with its first control placed
                // on it.
                previousOut.controlPoint2.set(startX, startY);
                previousOut.vertex.set(startX, startY);
                // Rounding the first vertex moves the path's initial point to the arc start.
                if (index == 0) {
                    result.setInitialPoint(startX, startY);
                }
                currentOut.controlPoint1.set(startControlX, startControlY);
                outIndex++;
                CubicCurveData nextOut = (CubicCurveData) outCurves.get(outIndex);
                currentOut.controlPoint2.set(endControlX, endControlY);
                currentOut.vertex.set(endX, endY);
                nextOut.controlPoint1.set(endX, endY);
            }
            outIndex++;
        }
        return result;
    }

    /**
     * Floor modulo whose result takes the sign of the divisor, so floorMod(-1, 5) is 4. The signs
     * differ and 5 * 0 is not -1, so the quotient 0 steps down to -1, and -1 - (-1 * 5) = 4.
     */
    public static int floorMod(int x, int y) {
        int i = x / y;
        return x - ((((x ^ y) >= 0) || ((y * i) == x)) ? i : i - 1) * y;
    }
}
