/*
 * Draws the shape contents that come before it several times, placing each copy with its own
 * repeater transform and fading the copies from a start opacity to an end opacity. absorbContent
 * has to run first, because it moves those contents out of the shared list into the ContentGroup
 * that the drawing, path, bounds and key-path methods all read. The constructor registers the
 * copies, offset and transform animations on the layer, and any change they report invalidates the
 * drawable.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public final class RepeaterContent implements DrawingContent, PathContent, GreedyContent, BaseAnimation.Listener, KeyPathElement {
    public final CompositionDrawable callback;
    public ContentGroup contents;
    public final boolean hidden;
    public final FloatAnimation offset;
    public final FloatAnimation copies;
    public final BaseLayer layer;
    /**
     * Scratch matrix and path shared by getPath and draw. getPath returns the same Path object
     * every time and rebuilds it on each call.
     */
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final String name;
    public final TransformAnimation transform;

    public RepeaterContent(CompositionDrawable lottieDrawable, BaseLayer baseLayer, Repeater repeater) {
        this.callback = lottieDrawable;
        this.layer = baseLayer;
        this.name = repeater.name;
        this.hidden = repeater.hidden;
        FloatAnimation copiesAnimation = (FloatAnimation) repeater.copies.createAnimation();
        this.copies = copiesAnimation;
        baseLayer.addAnimation(copiesAnimation);
        copiesAnimation.addListener(this);
        FloatAnimation offsetAnimation = (FloatAnimation) repeater.offset.createAnimation();
        this.offset = offsetAnimation;
        baseLayer.addAnimation(offsetAnimation);
        offsetAnimation.addListener(this);
        AnimatableTransform transformModel = repeater.transform;
        // Throws NullPointerException if the repeater has no transform, before the transform
        // animation is built from it.
        transformModel.getClass();
        TransformAnimation transformAnimation = new TransformAnimation(transformModel);
        this.transform = transformAnimation;
        transformAnimation.addAnimationsToLayer(baseLayer);
        transformAnimation.addListener(this);
    }

    @Override
    public final void onValueChanged() {
        this.callback.invalidateSelf();
    }

    @Override
    public final void setContents(List<Content> initialContents, List<Content> finalContents) {
        this.contents.setContents(initialContents, finalContents);
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
        for (int i = 0; i < this.contents.contents.size(); i++) {
            Content content = (Content) this.contents.contents.get(i);
            if (content instanceof KeyPathElement) {
                MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, (KeyPathElement) content);
            }
        }
    }

    @Override
    public final void addValueCallback(AnimationValueCallback property, Object value) {
        // The transform gets the first claim on the callback. Only if it declines are the copies
        // and offset keys tried, and any other key is ignored.
        if (!this.transform.applyValueCallback(property, value)) {
            if (value == AnimationProperty.REPEATER_COPIES) {
                this.copies.setValueCallback(property);
                return;
            } else if (value == AnimationProperty.REPEATER_OFFSET) {
                this.offset.setValueCallback(property);
            }
        }
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        this.contents.getBounds(outBounds, parentMatrix, applyParents);
    }

    @Override
    public final void absorbContent(ListIterator<Content> contentsIterator) {
        if (this.contents == null) {
            // Only the first call acts. It walks backward until it has consumed this repeater; if
            // the repeater is absent, the iterator reaches the start and the group ends up empty.
            while (contentsIterator.hasPrevious() && contentsIterator.previous() != this) {
                ;
            }
            ArrayList contentsBefore = new ArrayList();
            // Traced from the end of [A, B, R, C]: previous yields C, then R, then B and A are
            // collected and removed, leaving [R, C], and reversing puts the group in the order [A,
            // B].
            while (contentsIterator.hasPrevious()) {
                contentsBefore.add(contentsIterator.previous());
                contentsIterator.remove();
            }
            Collections.reverse(contentsBefore);
            this.contents = new ContentGroup(this.callback, this.layer, "Repeater", this.hidden, contentsBefore, null);
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final Path getPath() {
        Path contentPath = this.contents.getPath();
        this.path.reset();
        float copies = ((Float) this.copies.getValue()).floatValue();
        float offset = ((Float) this.offset.getValue()).floatValue();
        // The count is truncated to an int, and copy i sits at i + offset. For example, copies 3.7
        // with offset 0.5 adds copies at 2.5, 1.5 and 0.5, and a count below 1 leaves the path
        // empty.
        for (int i = (int) copies - 1; i >= 0; i--) {
            this.matrix.set(this.transform.getMatrixForRepeater(((float) i) + offset));
            this.path.addPath(contentPath, this.matrix);
        }
        return this.path;
    }

    @Override
    public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float copies = ((Float) this.copies.getValue()).floatValue();
        float offset = ((Float) this.offset.getValue()).floatValue();
        float startOpacity = this.transform.startOpacity.getValue().floatValue() / 100.0f;
        float endOpacity = this.transform.endOpacity.getValue().floatValue() / 100.0f;
        for (int i = (int) copies - 1; i >= 0; i--) {
            this.matrix.set(parentMatrix);
            this.matrix.preConcat(this.transform.getMatrixForRepeater(((float) i) + offset));
            // Alpha changes linearly with the index over the untruncated count and is then
            // truncated. With start 100, end 0, copies 4 and parentAlpha 255, i = 3 gets 63 and i
            // = 0 gets 255; i = 0 is drawn last.
            this.contents.draw(canvas, this.matrix, (int) ((((endOpacity - startOpacity) * (((float) i) / copies)) + startOpacity) * ((float) parentAlpha)));
        }
    }
}
