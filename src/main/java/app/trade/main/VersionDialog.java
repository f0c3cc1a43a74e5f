/*
 * Builds the update dialog for a VersionInfo. It sizes the window, fills the version name and
 * notes from the edition, and attaches listeners built from the activity and from the dialog
 * itself.
 */
package app.trade.main;

import android.app.Dialog;
import android.widget.TextView;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.Edition;
import com.evlavel.trade.framework.api.model.VersionInfo;
import com.evlavel.trade.ui.MainActivity;

import app.dialog.ActionClickListener;
import app.ui.common.ShortcutClickListener;

/**
 * 版本更新弹窗：更新按钮打开应用商店（ActionClickListener 类型 1），关闭按钮关闭弹窗
 */
public final class VersionDialog extends Dialog {

    public VersionDialog(MainActivity activity, VersionInfo versionInfo) {
        super(activity, R.style.common_dialog);
        setContentView(R.layout.dialog_version);
        // Using the shorter screen side keeps the width the same in both orientations; 1080x2340
        // gives 1080 * 9 / 10 = 972 px with integer math.
        getWindow().setLayout(Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
        Edition edition = versionInfo.getEdition();
        // With no edition, the dialog still shows the layout's default texts.
        if (edition != null) {
            ((TextView) findViewById(R.id.tv_version)).setText(edition.getVersionName());
            ((TextView) findViewById(R.id.tv_content)).setText(edition.getContent());
        }
        findViewById(R.id.btn_update).setOnClickListener(new ActionClickListener(activity, 1));
        findViewById(R.id.btn_close).setOnClickListener(new ShortcutClickListener(this, 1));
    }
}
