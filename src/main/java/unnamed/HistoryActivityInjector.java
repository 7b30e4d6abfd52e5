package unnamed;

import com.ixvera.openal.component.history.HistoryActivity;

/** Injects the history screen (it has nothing to inject). */
public interface HistoryActivityInjector {
    void inject(HistoryActivity activity);
}
