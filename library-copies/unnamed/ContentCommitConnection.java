/*
 * Wraps an InputConnection so committed rich content goes first to a handler, and reaches the
 * wrapped connection only when the handler declines it.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {

    public final CommitContentListener commitListener;

    public ContentCommitConnection(InputConnection target, CommitContentHandler commitListener) {
        // Passing false makes the wrapper immutable, so setTarget cannot later swap the wrapped
        // connection.
        super(target, false);
        this.commitListener = commitListener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        // Below API 25, or when the content info is null, the handler receives null instead of a
        // wrapper.
        ContentInfoWrapper inputContentInfoCompat = (inputContentInfo == null || Build.VERSION.SDK_INT < 25) ? null : new ContentInfoWrapper(new ContentInfoWrapper.Api25Impl(inputContentInfo));
        // A true result consumes the commit; the wrapped connection never sees it.
        if (((CommitContentHandler) this.commitListener).onCommitContent(inputContentInfoCompat, i, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
