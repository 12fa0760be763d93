package selrolia;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * A wrapper that converts URLs into Glide URLs and delegates URL loading to another ModelLoader.
 */
public class UrlLoader implements ModelLoader<URL, InputStream> {
  public final ModelLoader<GlideUrl, InputStream> loader;

  public UrlLoader(ModelLoader<GlideUrl, InputStream> loader) {
    this.loader = loader;
  }

  @Override
  public LoadData<InputStream> buildLoadData(@NonNull URL model, int width, int height,
      @NonNull Options options) {
    // A new GlideUrl is built for each call.
    GlideUrl glideUrl = new GlideUrl(model);
    // Size and options pass unchanged, and a null result from the delegate is returned as is.
    return loader.buildLoadData(glideUrl, width, height, options);
  }

  @Override
  public boolean handles(@NonNull URL model) {
    // Every URL is accepted; the delegate decides whether it can load.
    return true;
  }

  /**
   * Factory for converting {@link URL}s to {@link InputStream}s using the underlying Glide
   * url loader.
   */
  public static class Factory implements ModelLoaderFactory<URL, InputStream> {

    @NonNull
    @Override
    public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The delegate is whatever the multi factory builds for GlideUrl to InputStream.
      return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
    }
  }
}
