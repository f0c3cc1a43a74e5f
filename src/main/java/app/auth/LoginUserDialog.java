/*
 * Modal picker that lists the device's bound accounts through LoginUserAdapter. Handling a
 * selected row is left to the ItemSelectListener supplied by the caller. Everything is set up in
 * the constructor, and the caller must call show().
 */
package app.auth;

import android.app.Dialog;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.evlavel.trade.R;

import java.util.List;

public final class LoginUserDialog extends Dialog {
    public LoginUserDialog(FragmentActivity activity, List list, ItemSelectListener itemSelectListener) {
        super(activity, R.style.common_dialog);
        // Taps outside the window do not close it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_login_user);
        // Width is 90% of the screen, so a 1080 px screen gives 972 px. The height wraps
        // the content.
        getWindow().setLayout((ScreenUtils.getScreenWidth() * 9) / 10, WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, 1, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With a fixed size, changes to the items do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(new LoginUserAdapter(this, activity, list, itemSelectListener, activity));
    }
}
