package unnamed;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The app-wide component, as Hilt's activity managers reach it: they build the activity components through
 * {@link #subcomponentBuilder()}.
 */
public interface ComponentBase extends HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
    void cleanup();

    SubcomponentBuilder subcomponentBuilder();

    ImmutableSet<Object> moduleSet();

    @Override
    default ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Hilt's retained-component manager asks for this builder; it gets the same one as
        // subcomponentBuilder.
        return subcomponentBuilder();
    }
}
