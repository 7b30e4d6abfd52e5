package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixvera.bah.openal.R;

/**
 * Binds the item_other_typing layout. All five child views are required, and the root must be a
 * RelativeLayout.
 */
public final class ItemActionBinding implements ViewBinding {
    public final LinearLayoutCompat actionLayout;
    public final AppCompatImageView copyButton;
    public final AppCompatTextView messageView;
    public final AppCompatImageView readButton;
    public final RelativeLayout rootLayout;
    public final AppCompatImageView shareButton;

    public ItemActionBinding(RelativeLayout rootLayout, AppCompatImageView copyButton, AppCompatImageView readButton, AppCompatImageView shareButton, LinearLayoutCompat actionLayout, AppCompatTextView messageView) {
        this.rootLayout = rootLayout;
        this.copyButton = copyButton;
        this.readButton = readButton;
        this.shareButton = shareButton;
        this.actionLayout = actionLayout;
        this.messageView = messageView;
    }

    /**
     * Throws rather than returning null when the layout lacks a required view.
     */
    public static ItemActionBinding inflate(LayoutInflater layoutInflater, ViewGroup container) {
        // The container supplies layout params only; the view is not attached, so the caller adds
        // it.
        View view = layoutInflater.inflate(R.layout.item_other_typing, container, false);
        // id always holds the view being looked up, so the exception names the first missing one.
        int id = R.id.btn_receive_copy;
        AppCompatImageView copyButton = (AppCompatImageView) ViewBindingHelper.findViewByIdRecursive(R.id.btn_receive_copy, view);
        if (copyButton != null) {
            id = R.id.btn_receive_read;
            AppCompatImageView readButton = (AppCompatImageView) ViewBindingHelper.findViewByIdRecursive(R.id.btn_receive_read, view);
            if (readButton != null) {
                id = R.id.btn_receive_share;
                AppCompatImageView shareButton = (AppCompatImageView) ViewBindingHelper.findViewByIdRecursive(R.id.btn_receive_share, view);
                if (shareButton != null) {
                    // Throws ClassCastException if the layout root is not a RelativeLayout.
                    RelativeLayout rootLayout = (RelativeLayout) view;
                    id = R.id.llAction;
                    LinearLayoutCompat actionLayout = (LinearLayoutCompat) ViewBindingHelper.findViewByIdRecursive(R.id.llAction, view);
                    if (actionLayout != null) {
                        id = R.id.textViewMessageOtherTyping;
                        AppCompatTextView messageView = (AppCompatTextView) ViewBindingHelper.findViewByIdRecursive(R.id.textViewMessageOtherTyping, view);
                        if (messageView != null) {
                            return new ItemActionBinding(rootLayout, copyButton, readButton, shareButton, actionLayout, messageView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message holds that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
