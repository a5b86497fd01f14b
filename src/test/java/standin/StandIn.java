package standin;

import com.android.splus.value.SplusValue;
import com.peltarex.test.Stores;

import java.io.IOException;

/**
 * A test's start: the vendor stand-in on a free port with the proxy setting pointed at it, a
 * game's settings, and empty account and token stores.
 */
public final class StandIn {

	public static VendorServer start(String appKey) throws IOException {
		// Reset first, so no store of an earlier test's app is reused.
		Stores.reset();
		SplusValue.GAMEID = "1";
		SplusValue.GAMEKEY = "key";
		SplusValue.partner = "81";
		// Port 0 gives a free port.
		return new VendorServer(0, appKey).useAsProxy();
	}
}
