package selrolia;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import load.Options;

import java.io.InputStream;

import mediastore.MediaStoreFetcher;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import signature.UriDataFetcher;

import vendor.AppUtils;

/**
 * Loads local media images whose path has no "video" segment.
 */
public class MediaStoreImageLoader implements ModelLoader<Uri, InputStream> {
  public final Context context;

  public MediaStoreImageLoader(Context context) {
    // Only the application context is kept, so the loader does not hold on to the context it was
    // given.
    this.context = context.getApplicationContext();
  }

  @Override
  public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height,
      @NonNull Options options) {
    // Returns null when AppUtils.isValidSize rejects the requested size, so no load is started.
    return AppUtils.isValidSize(width, height) ? new LoadData<>(new UriDataFetcher(model),
        MediaStoreFetcher.create(context, model,
            new MediaStoreFetcher.ImageResolverOpener(context.getContentResolver()))) : null;
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    // Any "video" path segment excludes the uri; VideoUriLoader.handles tests the same segment, so
    // a media uri goes to exactly one of the two.
    return AppUtils.isMediaUri(model) && !model.getPathSegments().contains("video");
  }

  /**
   * Factory for {@link MediaStoreImageLoader}s.
   */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new MediaStoreImageLoader(context);
    }
  }
}
