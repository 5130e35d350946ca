// Stand-in for the app's server, ride routes (publishing, matching, ride states, fares).
package standin.server;

public class RideApi {
	public static void register(ApiServer s) {
	}

	/** Called by the pay notify routes for an order number that is not a shop order; true when a ride fare was settled. */
	static boolean paid(ApiServer s, String orderNo, double amount) {
		return false;
	}
}
