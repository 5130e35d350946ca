// Stand-in for the app's server, ride routes (publishing, matching, ride states, fares).
package standin.server;

public class RideApi {
	public static void register(ApiServer s) {
	}
}
