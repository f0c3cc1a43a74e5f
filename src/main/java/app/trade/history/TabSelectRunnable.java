/*
 * Posted task that applies the requested account tab to an order history fragment and then marks
 * it as needing a reload on resume.
 */
package app.trade.history;

public final class TabSelectRunnable implements Runnable {
    public final OrderHistoryFragment fragment;
    public final int tab;
    public TabSelectRunnable(OrderHistoryFragment fragment, int tab) {
        this.fragment = fragment;
        this.tab = tab;
    }
    @Override
    public final void run() {
        fragment.selectTab(tab);
        fragment.needsRefresh = true;
    }
}
