/*
 * Each call inflates a fresh DescriptionDialogBinding with the host's layoutInflater.
 */
package unnamed

import com.ixvera.bah.openal.databinding.DescriptionDialogBinding

class ViewBindingInflater(
    private val host: GenerateDialog
) : () -> DescriptionDialogBinding {
    override fun invoke() = DescriptionDialogBinding.inflate(host.layoutInflater)
}
