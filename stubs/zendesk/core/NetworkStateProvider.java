// Stand-in for the Zendesk SDK's zendesk.core.NetworkStateProvider (the network state, read through a ConnectivityManager).
package zendesk.core;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkStateProvider {
    public final Context context;
    public final ConnectivityManager connectivityManager;

    public NetworkStateProvider(Context context, ConnectivityManager connectivityManager) {
        this.context = context;
        this.connectivityManager = connectivityManager;
    }
}
