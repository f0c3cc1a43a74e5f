/*
 * Applies one chart message from the socket to the main screen. Type 0 expects a
 * TradeSocketCallback and a WebSocketMsg; other type values do nothing. If the asset state is not
 * 1, the chart views are reopened first. Then one point is chosen and appended to the chart. Chart
 * type 2 plots the message's lz_price point, other chart types plot its real-time point, and a
 * point older than the activity's last dot is dropped.
 */
package app.trade.main;

import android.animation.Animator;
import android.view.View;

import com.evlavel.trade.framework.api.model.ChartData;
import com.evlavel.trade.framework.api.model.ChartDot;
import com.evlavel.trade.framework.socket.WebSocketMsg;
import com.evlavel.trade.ui.MainActivity;
import com.evlavel.trade.ui.trade.ChartDotView;

import main.TradeSocketCallback;

public final class ChartUpdateRunnable
    implements Runnable
{

    // Selects which task runs with the two arguments
    public final int type;
    /**
     * The meaning of first and second depends on type; for type 0 they are the callback and the
     * message.
     */
    public final Object first;
    public final Object second;

    public ChartUpdateRunnable(Object first, Object second, int type)
    {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run()
    {
        switch (type)
        {
        case 0:
            TradeSocketCallback callback = (TradeSocketCallback)first;
            WebSocketMsg websocketmsg = (WebSocketMsg)second;
            MainActivity mainactivity = callback.activity;
            ChartData chartdata = websocketmsg.getData();
            // A message without chart data changes nothing, not even the open or closed state.
            if (chartdata == null)
            {
                return;
            }
            // Market is open again: show the live chart and stop the closed-state animation
            if (mainactivity.tradeParams.assetInfo.getState() != 1)
            {
                mainactivity.tradeParams.assetInfo.setState(1);
                mainactivity.assetActionLayout.setVisibility(View.VISIBLE);
                mainactivity.assetLockLayout.setVisibility(View.GONE);
                mainactivity.assetClosedLayout.setVisibility(View.GONE);
                mainactivity.chartDotView.setVisibility(View.VISIBLE);
                ChartDotView chartdotview = mainactivity.chartDotView;
                // INVISIBLE keeps the icon's space in the layout.
                chartdotview.lockIcon.setVisibility(View.INVISIBLE);
                Animator animator = chartdotview.swingAnimator;
                if (animator != null)
                {
                    animator.end();
                }
            }
            ChartDot chartdot;
            // Chart type 2 drops the message when it has no lz_price, or when a last dot exists
            // with a newer timestamp. An equal timestamp still passes: with a last dot at 1000, a
            // point at 1000 is kept and a point at 999 is dropped.
            if (mainactivity.tradeParams.chartType == 2)
            {
                if (chartdata.getLz_price() == null || mainactivity.lastDot != null && (mainactivity.lastDot == null || mainactivity.lastDot.getTimestamp() > chartdata.getLz_price().getTimestamp()))
                {
                    return;
                }
                // When a real-time point is present, its price and timestamp are copied onto
                // lz_price so the plotted point carries the latest price.
                if (chartdata.getRealPoint() != null)
                {
                    chartdata.getLz_price().setPrice(chartdata.getRealPoint().getPrice());
                    chartdata.getLz_price().setRealTimeStamp(chartdata.getRealPoint().getTimestamp());
                }
                chartdot = chartdata.getLz_price();
            } else
            {
                // Other chart types need a strictly newer real-time point: with a last dot at
                // 1000, a point at 1000 is dropped and a point at 1001 is appended.
                if (chartdata.getRealPoint() == null || mainactivity.lastDot != null && (mainactivity.lastDot == null || mainactivity.lastDot.getTimestamp() >= chartdata.getRealPoint().getTimestamp()))
                {
                    return;
                }
                chartdot = chartdata.getRealPoint();
            }
            mainactivity.appendChartDot(chartdot);
            return;
        }
    }
}
