/*
 * Runs one of three posted UI tasks, chosen by type. Type 0 sets the chart dot view's height to
 * the chart view's measured height. Type 1 resets the chart through a ChartListener's activity.
 * Type 2 shows the message indicator through a TradeSocketCallback's activity. The target must be
 * of the class that its type expects, or the cast throws.
 */
package app.trade.main;

import android.view.View;

import com.evlavel.trade.ui.MainActivity;

import main.TradeSocketCallback;

public final class DeferredRunnable
    implements Runnable
{

    // Selects which deferred task runs on the target
    public final int type;
    public final Object target;

    public DeferredRunnable(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (type)
        {
        case 0:
            MainActivity mainactivity = (MainActivity)target;
            // getMeasuredHeight is 0 until the chart view has been measured.
            mainactivity.chartDotView.setChartHeight(mainactivity.chartView.getMeasuredHeight());
            return;

        case 1:
            ((MainActivity.ChartListener)target).activity.resetChart();
            return;

        case 2:
            ((TradeSocketCallback)target).activity.msgMineDot.setVisibility(View.VISIBLE);
            return;
        }
    }
}
