/*
 * Supplies the layout ViewGroup handed to refresh component callbacks.
 */
package app.refresh;

import android.view.ViewGroup;

public interface LayoutProvider {
    ViewGroup getLayout();
}
