// Stand-in for the app's server, car-service shop routes (goods, cart, orders, shops, comments).
package standin.server;

public class ShopApi {
	public static void register(ApiServer s) {
	}
}
