package api.txSplash;

import api.FacadeCache;

/**
 * Kuaishou splash ads. The subclass named by clazz is created by reflection on first use; this
 * tree holds none, so getInstance gives null.
 */
public abstract class Splash_API_KS {
	public static String clazz = "api.txSplash.KS_Splash";
	private static final FacadeCache<Splash_API_KS> cache = new FacadeCache<>(Splash_API_KS.class);

	public static Splash_API_KS getInstance() {
		return cache.get(clazz);
	}
}
