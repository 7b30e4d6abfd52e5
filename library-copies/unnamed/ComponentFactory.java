/*
 * Builds a T from a Context; dependencies lists the factory classes it needs.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ComponentFactory<T> {
    T create(Context context);

    List<Class<? extends ComponentFactory<?>>> dependencies();
}
