package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * ViewTransitionHandler interface defines the contract for managing view transitions.
 */
public interface ViewTransitionHandler {

    /**
     * Starts a transition on the given root view.
     *
     * @param rootView the root view
     * @param controlGroup the control group view
     */
    void startTransition(ViewGroup rootView, View controlGroup);

    /**
     * Sets the visibility of the transition view.
     *
     * @param visibility the visibility flag
     */
    void setVisibility(int visibility);
}
