package app.trade.main;

import android.os.Bundle;

import com.evlavel.trade.ui.MainActivity;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.facebook.bolts.CancellationTokenSource;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.widget.ToolTipPopup;
import com.google.firebase.installations.FirebaseInstallations;

/**
 * Runs one deferred task chosen by type. The target must have the class its case casts to, or run
 * throws ClassCastException.
 */
public final class DeferredRunnable
    implements Runnable
{

    // Selects which deferred task runs on the target
    public final int type;
    public final Object target;

    public DeferredRunnable(Object obj, int i)
    {
        type = i;
        target = obj;
    }

    @Override
    public final void run()
    {
        switch (type)
        {
        // Covers every type outside 0 to 9, negatives included.
        default:
            FirebaseInstallations.b((FirebaseInstallations)target);
            return;

        case 0:
            MainActivity mainactivity = (MainActivity)target;
            // Uses the measured height, so it must run after the chart view has been laid out.
            mainactivity.chartDotView.setChartHeight(mainactivity.chartView.getMeasuredHeight());
            return;

        case 1:
            int i = MainActivity.FLAG;
            ((MainActivity.ChartListener)target).activity.refreshChart();
            return;

        case 2:
            ((ChartHolder)target).activity.statusView.setVisibility(0);
            return;

        case 3:
            AppEventQueue.e((FlushReason)target);
            return;

        case 4:
            UserDataStore.b((Bundle)target);
            return;

        case 5:
            AppEventsConversionsAPITransformerWebRequests.a((GraphRequest)target);
            return;

        case 6:
            ViewObserver.a((ViewObserver)target);
            return;

        case 7:
            CancellationTokenSource.a((CancellationTokenSource)target);
            return;

        case 8:
            DeviceAuthDialog.g((DeviceAuthDialog)target);
            return;

        case 9:
            ToolTipPopup.b((ToolTipPopup)target);
            break;
        }
    }
}
