package selrolia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Loads {@link GlideUrl}s through an {@link HttpUrlFetcher}, optionally reusing equal urls held in
 * a {@link ModelCache}.
 */
public class HttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
  /**
   * Timeout handed to the {@link HttpUrlFetcher}; 2500 unless set in the options.
   */
  public static final Option<Integer> TIMEOUT = Option.memory(
          "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

  /**
   * Null disables the url reuse below; the loader still works without a cache.
   */
  @Nullable
  public final ModelCache<GlideUrl, GlideUrl> cache;

  public HttpGlideUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> cache) {
    this.cache = cache;
  }

  @Override
  public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
      @NonNull Options options) {
    GlideUrl url = model;
    if (cache != null) {
      // Reuse an equal GlideUrl already held in the cache, otherwise remember this one.
      GlideUrl cached = cache.get(model, 0, 0);
      if (cached == null) {
        cache.put(model, 0, 0, model);
      } else {
        // Returning the cached instance lets equal urls share one GlideUrl object.
        url = cached;
      }
    }
    int timeout = options.get(TIMEOUT);
    return new LoadData<>(url, new HttpUrlFetcher(url, timeout));
  }

  @Override
  public boolean handles(@NonNull GlideUrl model) {
    // Every GlideUrl is accepted.
    return true;
  }

  /**
   * Factory for {@link HttpGlideUrlLoader}s that share one model cache.
   */
  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
    /**
     * One cache of 500 entries is shared by every loader this factory builds.
     */
    public final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<GlideUrl, GlideUrl>(500);

    @NonNull
    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new HttpGlideUrlLoader(cache);
    }

    @Override
    public void teardown() {
    }
  }
}
