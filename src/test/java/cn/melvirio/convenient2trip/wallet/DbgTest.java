package cn.melvirio.convenient2trip.wallet;

import com.nostra13.universalimageloader.core.ImageLoader;
import org.junit.Test;

public class DbgTest extends WalletTestBase {
	@Test
	public void t() throws Exception {
		try {
			Object b = ImageLoader.getInstance().loadImageSync("http://203.0.113.10:100/images/avatar.png");
			System.out.println("DBG bitmap " + b);
		} catch (Throwable e) {
			e.printStackTrace(System.out);
		}
	}
}
