package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Code 0 calls refresh(), code 1 calls refresh(arg1), and obj must be a ListAdapter. Other codes
 * return false.
 */
final class MessageDispatcher implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ((ListAdapter) msg.obj).refresh();
                return true;
            case 1:
                ((ListAdapter) msg.obj).refresh(msg.arg1);
                return true;
            default:
                // Ignore.
                return false;
        }
    }
}
