package app.home;

import app.share.ShareHelper;

public final class EmptyDialogCallback implements ShareHelper.ShareDialogListener {
    @Override // app.share.ShareHelper.ShareDialogListener
    public final void onFinished() {
    }
}
