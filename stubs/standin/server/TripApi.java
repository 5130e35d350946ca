// Stand-in for the app's server, routes of a matched ride's life cycle (my trips, pick-up, delivery, fare, evaluation).
package standin.server;

public class TripApi {
	public static void register(ApiServer s) {
	}
}
