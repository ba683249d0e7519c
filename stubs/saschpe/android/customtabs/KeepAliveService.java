package saschpe.android.customtabs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** Custom tabs helper replacement: the service a browser binds to keep the app alive. */
public class KeepAliveService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
