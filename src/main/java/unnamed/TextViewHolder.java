/*
 * View binding over two TextViews in which the title view serves as the root and the subtitle view
 * is held separately.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextViewHolder implements ViewBinding {
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The first argument is the title and the second is the subtitle, the reverse of the order the
     * fields are declared in.
     */
    public TextViewHolder(TextView t, TextView s) {
        super();
        this.titleView = t;
        this.subtitleView = s;
    }

    @Override
    public final View getRoot() {
        return this.titleView;
    }
}
