/*
 * Rating-prompt callbacks: onShow first, then at most one of onConfirm, onCancel or onClose.
 */
package com.dalnezo.component;

public interface CommentDialogListener {
    void onShow();

    void onConfirm();

    void onCancel();

    void onClose();
}
