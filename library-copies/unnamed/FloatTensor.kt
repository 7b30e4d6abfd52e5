/*
 * Float buffer whose length is the product of its shape's dimensions.
 */
package unnamed

class FloatTensor(
    var shape: IntArray
) {
    /**
     * Computed once at construction, so assigning shape later leaves size and data unchanged.
     */
    var size = ShapeUtils.computeSize(shape)

    var data = FloatArray(size)

    companion object ShapeUtils {

        // Multiplies all the dimensions, so [2, 3, 4] gives 24; an empty shape throws.
        fun computeSize(shape: IntArray): Int {
            if (shape.isEmpty()) {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            }

            var accumulator = shape[0]
            for (i in 1..shape.lastIndex) {
                accumulator *= shape[i]
            }

            return accumulator // tensor size
        }
    }
}
