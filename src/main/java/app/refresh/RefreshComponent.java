/*
 * Contract for a pull-to-refresh header or footer view used with SmartRefreshLayout: it exposes
 * its view, spinner style and colors, receives the layout kernel and heights on setup, and gets
 * callbacks for pulling, release, refresh start and finish, and offset changes, returning an int
 * when refreshing finishes.
 */
package app.refresh;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

public interface RefreshComponent extends OnStateChangedListener {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(SmartRefreshLayout.RefreshKernelImpl refreshKernel, int height, int extendHeight);

    void onPullingDown(int offset, float percent, int maxOffset);

    void onReleased(LayoutProvider refreshLayout, int height, int extendHeight);

    void onRefreshStart(LayoutProvider refreshLayout, int height, int extendHeight);

    int onRefreshFinished(LayoutProvider refreshLayout, boolean success);

    void onMoveOffsetChanged(boolean isDragging, int offset, int height, int extendHeight, float percent);

    boolean isHorizontalDragEnabled();
}
