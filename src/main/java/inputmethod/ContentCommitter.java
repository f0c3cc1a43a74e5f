package inputmethod;

import android.os.Bundle;

/**
 * Receives content that an input method commits (an image, a GIF, ...).
 */
public interface ContentCommitter {
    /**
     * Returns true when the content was taken.
     */
    boolean commitContent(InputContent inputContent, int flags, Bundle opts);
}
