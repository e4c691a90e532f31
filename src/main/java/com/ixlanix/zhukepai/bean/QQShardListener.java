/*
 * Tencent SDK UI listener whose complete, error and cancel callbacks all do nothing, so any result
 * passed to it is ignored.
 */
package com.ixlanix.zhukepai.bean;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQShardListener implements IUiListener {
    @Override
    public void onComplete(Object o) {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }
}
