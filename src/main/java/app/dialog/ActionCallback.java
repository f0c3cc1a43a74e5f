/*
 * One no-argument action with no result, so it can be supplied as a lambda.
 */
package app.dialog;

/**
 * 对话框按钮的回调（CommonDialog、提示对话框的确认按钮）
 */
public interface ActionCallback {

    void performAction();
}
