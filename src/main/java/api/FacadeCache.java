package api;

import java.lang.ref.SoftReference;

/**
 * The facades' shared loading: the implementation named by a facade's clazz is created by
 * reflection on first use and kept behind a soft reference. Null when the class cannot be loaded
 * or created.
 */
public final class FacadeCache<T> {

	private final Class<T> type;
	private SoftReference<T> cachedInstance;

	public FacadeCache(Class<T> type) {
		this.type = type;
	}

	public synchronized T get(String clazz) {
		T instance = cachedInstance == null ? null : cachedInstance.get();
		if (instance == null) {
			try {
				instance = type.cast(Class.forName(clazz).newInstance());
				cachedInstance = new SoftReference<T>(instance);
			} catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
}
