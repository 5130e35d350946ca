// Stand-in for the app's server, shop order routes (orders, payment notify, shops, comments).
package standin.server;

public class OrderApi {
	public static void register(ApiServer s) {
	}
}
