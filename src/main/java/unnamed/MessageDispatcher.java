package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BaseTransientBottomBar;

/**
 * Code 0 calls showView(), code 1 calls hideView(arg1), and obj must be a BaseTransientBottomBar.
 * Other codes return false.
 */
final class MessageDispatcher implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ((BaseTransientBottomBar) msg.obj).showView();
                return true;
            case 1:
                ((BaseTransientBottomBar) msg.obj).hideView(msg.arg1);
                return true;
            default:
                // Ignore.
                return false;
        }
    }
}
