/*
 * Static UI helpers: HTML to plain text, number formatting, a dash placeholder for empty text,
 * coloured font-tag HTML for principal, bonus and coupon amounts built from resources, one-sided
 * compound drawables on a TextView, and top-centred error and success toasts. The only shared
 * state is the global default toast maker, which each toast method reconfigures before showing its
 * message.
 */
package ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.evlavel.trade.R;

/**
 * UI 辅助工具类
 * 统一处理常用的UI操作逻辑
 */
public final class UiHelper {

    /**
     * 安全地去除HTML标签,返回纯文本
     *
     * @param html 可能包含HTML标签的字符串,允许null
     * @return 去除HTML标签后的纯文本,如果输入为null或空则返回空字符串
     */
    public static String stripHtml(String html) {
        // TextUtils.isEmpty covers both null and the empty string, so neither input reaches
        // Html.fromHtml.
        if (TextUtils.isEmpty(html)) {
            return "";
        }

        Spanned spanned;
        // On N and later the flags overload is used with legacy mode; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(html);
        }

        // toString discards the spans and keeps only the text, so "<b>5</b> USD" becomes "5 USD".
        return spanned.toString();
    }

    /**
     * 格式化数字
     *
     * @param number   原始数字
     * @param decimals 保留的小数位数
     * @return 格式化后的数字字符串
     */
    public static String formatNumber(double number, int decimals) {
        // Zero or negative decimals truncate toward zero through the long cast instead of
        // rounding: 2.9 gives "2" and -2.9 gives "-2".
        if (decimals <= 0) {
            return String.valueOf((long) number);
        }

        // 格式化为指定小数位数的字符串
        String format = "%." + decimals + "f";
        // String.format rounds half-up and uses the default locale, so with decimals 2 the value
        // 3.14159 gives "3.14", and in some locales the separator is a comma.
        String decimal = String.format(format, number);

        return decimal;
    }

    /**
     * 获取显示用的文本:
     * 1. 如果 text 为 null 或空字符串 -> 返回 "--"
     * 2. 否则直接返回传入的 text 值
     *
     * @param text 原始字符串,可能为 null 或空
     * @return 显示用的文本
     */
    public static String dashIfEmpty(String text) {
        // Whitespace-only text counts as non-empty, so "  " is returned unchanged rather than as
        // "--".
        return TextUtils.isEmpty(text) ? "--" : text;
    }

    /**
     * Builds two lines joined by a br tag: the principal amount in one colour, then the bonus
     * amount followed by a space and the voucher label in another colour. Both amounts use the
     * R.string.amount format, and the colours are turned into strings by ColorUtils.int2RgbString.
     */
    public static String buildPrincipalBonusHtml(Context context, String principal, String bonus) {
        int principalColor = context.getResources().getColor(R.color.html_principal);
        int bonusColorValue = context.getResources().getColor(R.color.html_bonus);
        String principalColorHex = ColorUtils.int2RgbString(principalColor);
        String bonusColorHex = ColorUtils.int2RgbString(bonusColorValue);
        // The principal string is passed as-is as the format argument of R.string.amount.
        String amountFormat = context.getString(R.string.amount, principal);
        String bonusFormat = context.getString(R.string.amount, bonus) + " " + context.getString(R.string.voucher);
        return "<font color='" + principalColorHex + "'>" + amountFormat + "</font><br/>" +
                "<font color='" + bonusColorHex + "'>" + bonusFormat + "</font>";
    }

    /**
     * Returns one font element in the coupon colour, containing the formatted amount, a space and
     * the coupon label.
     */
    public static String buildCouponHtml(Context context, String bonusAmount) {
        int lightColor = context.getResources().getColor(R.color.html_coupon);
        String lightColorHex = ColorUtils.int2RgbString(lightColor);
        String amountFormat = context.getString(R.string.amount, bonusAmount);
        String couponText = context.getString(R.string.coupon);
        return "<font color='" + lightColorHex + "'>" + amountFormat + " " + couponText + "</font>";
    }

    /**
     * 设置 TextView 的复合 Drawable 及其位置（上下左右）
     *
     * @param textView 需要设置图标的 TextView 控件
     * @param drawable 图标资源，为 null 时移除图标
     * @param gravity  图标位置：{@link Gravity#TOP}顶部 / {@link Gravity#RIGHT}右部 / {@link Gravity#BOTTOM}底部 / {@link Gravity#LEFT}左部
     */
    public static void setCompoundDrawableGravity(final TextView textView, final Drawable drawable, final int gravity) {
        if (drawable == null) {
            // A null drawable clears all four sides, not only the side named by gravity.
            textView.setCompoundDrawables(null, null, null, null);
            return;
        }

        // setCompoundDrawables uses the drawable's existing bounds, so they are set here to the
        // minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Only the four exact constants match; a combined value such as TOP | LEFT, or START and
        // END, hits no case and leaves the drawables unchanged.
        switch (gravity) {
            case Gravity.TOP:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case Gravity.RIGHT:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case Gravity.BOTTOM:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            case Gravity.LEFT:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }

    /**
     * 显示错误提示
     *
     * @param context 上下文
     * @param msg     提示消息
     */
    public static void showErrorToast(Context context, String msg) {
        if (context == null) {
            // A null context falls back to the application from Utils.getApp, which is used here
            // only to resolve the colours.
            context = Utils.getApp();
        }
        // The default maker is shared, so this top-centred position with a 20dp offset and these
        // error colours stay in effect for later ToastUtils calls until they are set again; they
        // must be set before showShort.
        ToastUtils.getDefaultMaker().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(20))
                .setBgColor(ContextCompat.getColor(context, R.color.tip_error))
                .setTextColor(ContextCompat.getColor(context, R.color.color_error_tv_tip));
        ToastUtils.showShort(msg);
    }

    /**
     * 显示成功提示
     *
     * @param context 上下文
     * @param msg     提示消息
     */
    public static void showSuccessToast(Context context, String msg) {
        if (context == null) {
            context = Utils.getApp();
        }
        // This uses the same shared maker with the success colours, so whichever toast method ran
        // last decides the style of later toasts.
        ToastUtils.getDefaultMaker().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(20))
                .setBgColor(ContextCompat.getColor(context, R.color.tip_success))
                .setTextColor(ContextCompat.getColor(context, R.color.color_success_tv_tip));
        ToastUtils.showShort(msg);
    }

}
