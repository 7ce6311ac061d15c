/*
 * Shows the rating prompt and passes each user choice to a CommentDialogListener. onShow fires
 * right after the dialog appears. The positive button calls onConfirm and then opens the store
 * page for this package, and the negative button calls onCancel. Closing by Back or an outside tap
 * calls onClose.
 */
package com.dalnezo.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalnezo.common.utils.Logger;

/**
 * 引导评论弹窗
 */
public class CommentDialog {

    /**
     * The listener must not be null: every callback calls it without a check.
     */
    public static void show(final Activity activity, final CommentDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("喜欢这个游戏吗？")
                .setMessage("如果喜欢，请给我们一个好评吧！")
                .setPositiveButton("去好评", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onConfirm runs before the store intent, so it still fires when no store
                        // app is installed.
                        listener.onConfirm();
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Logger.error("CommentDialog", "no market app: " + e.getMessage());
                        }
                    }
                })
                .setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Button taps dismiss the dialog without cancelling it, so onClose fires
                        // only when it is closed without a button.
                        listener.onClose();
                    }
                })
                .create();
        dialog.show();
        listener.onShow();
    }
}
