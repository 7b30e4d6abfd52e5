package unnamed

class ViewBindingInflater(
    private val host: HostFragment
) : () -> DescriptionDialogBinding {
    /**
     * Each call runs inflate again with the host's inflater, and nothing is cached.
     */
    override fun invoke() = ViewBindingFactory.inflate(host.layoutInflater)
}
