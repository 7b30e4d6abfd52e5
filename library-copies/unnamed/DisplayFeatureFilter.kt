/*
 * Returns true for features that are not type 1 or that have a zero-area rect. For example, a type
 * 1 feature with a 0×100 rect passes.
 */
package unnamed

import androidx.window.sidecar.SidecarDisplayFeature

object DisplayFeatureFilter : (SidecarDisplayFeature) -> Boolean {
    override fun invoke(feature: SidecarDisplayFeature) =
        feature.type != 1 || feature.rect.width() == 0 || feature.rect.height() == 0
}
