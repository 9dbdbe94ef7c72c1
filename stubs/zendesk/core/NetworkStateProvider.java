// Stand-in for the Zendesk SDK's zendesk.core.NetworkStateProvider (the network state, read through a ConnectivityManager).
package zendesk.core;

public class NetworkStateProvider {
}
