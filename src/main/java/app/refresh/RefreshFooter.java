/*
 * Refresh component for a footer that can also be told there is no more data.
 */
package app.refresh;

public interface RefreshFooter extends RefreshComponent {
    boolean setNoMoreData(boolean noMoreData);
}
