/*
 * Inflates one message row and holds typed references to its root and its action views. inflate
 * resolves the children one at a time and either returns a complete binding or throws, so a
 * binding it returns never has a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvera.bah.openal.R;

/**
 * Binds the item_other_typing layout. All seven child views are required, and the root must be a
 * RelativeLayout.
 */
public final class ItemActionBinding implements ViewBinding {
    public final LinearLayoutCompat actionLayout;
    public final AppCompatImageView copyButton;
    public final AppCompatTextView messageView;
    public final AppCompatImageView readButton;
    public final RelativeLayout rootLayout;
    public final AppCompatImageView shareButton;
    public final AppCompatImageView retryButton;
    public final AppCompatImageView deleteButton;

    /**
     * The parameter order differs from the field declaration order: the root comes first, then the
     * copy, read and share buttons, the action layout, the message text, and the retry and delete
     * buttons.
     */
    public ItemActionBinding(RelativeLayout rootLayout, AppCompatImageView copyButton, AppCompatImageView readButton, AppCompatImageView shareButton, LinearLayoutCompat actionLayout, AppCompatTextView messageView, AppCompatImageView retryButton, AppCompatImageView deleteButton) {
        this.rootLayout = rootLayout;
        this.copyButton = copyButton;
        this.readButton = readButton;
        this.shareButton = shareButton;
        this.actionLayout = actionLayout;
        this.messageView = messageView;
        this.retryButton = retryButton;
        this.deleteButton = deleteButton;
    }

    public static ItemActionBinding inflate(LayoutInflater layoutInflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the caller
        // must add the returned root itself.
        View view = layoutInflater.inflate(R.layout.item_other_typing, container, false);
        // id always holds the view currently being looked up, so the exception after a failed
        // lookup names the first missing child.
        int id = R.id.btn_receive_copy;
        AppCompatImageView copyButton = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.btn_receive_copy);
        if (copyButton != null) {
            id = R.id.btn_receive_read;
            AppCompatImageView readButton = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.btn_receive_read);
            if (readButton != null) {
                id = R.id.btn_receive_share;
                AppCompatImageView shareButton = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.btn_receive_share);
                if (shareButton != null) {
                    // The root cast happens only after the three buttons are found. A layout whose
                    // root is not a RelativeLayout therefore throws ClassCastException here rather
                    // than the missing-view error.
                    RelativeLayout rootLayout = (RelativeLayout) view;
                    id = R.id.llAction;
                    LinearLayoutCompat actionLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.llAction);
                    if (actionLayout != null) {
                        id = R.id.textViewMessageOtherTyping;
                        AppCompatTextView messageView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.textViewMessageOtherTyping);
                        if (messageView != null) {
                            id = R.id.retryButton;
                            AppCompatImageView retryButton = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.retryButton);
                            if (retryButton != null) {
                                id = R.id.deleteButton;
                                AppCompatImageView deleteButton = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.deleteButton);
                                if (deleteButton != null) {
                                    return new ItemActionBinding(rootLayout, copyButton, readButton, shareButton, actionLayout, messageView, retryButton, deleteButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. The message ends with the full resource name of
        // that id, in the package:type/entry form that getResourceName returns.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // The root is the inflated view itself, not a separate container.
        return this.rootLayout;
    }
}
