/*
 * Glide model loader that turns media-store content Uris without a "video" path segment into
 * thumbnail loads; VideoUriLoader takes the same Uris that do have that segment. The factory keeps
 * the context it was given and creates a fresh loader on each build.
 */
package selrolia;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Loads local media images whose path has no "video" segment.
 */
public class MediaStoreImageLoader implements ModelLoader<Uri, InputStream> {
  /**
   * Holds the application context, taken in the constructor, so the loader does not keep an
   * activity context that was passed to the factory.
   */
  public final Context context;

  public MediaStoreImageLoader(Context context) {
    this.context = context.getApplicationContext();
  }

  @Override
  public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height,
      @NonNull Options options) {
    // Returns null when isThumbnailSize rejects the requested size, so no load is started.
    return MediaStoreUtil.isThumbnailSize(width, height) ? new LoadData<>(new ObjectKey(model),
        ThumbFetcher.buildImageFetcher(context, model)) : null;
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    // The match is on whole segments: a path such as /external/video/media/7 is rejected, while
    // /external/images/media/42 is accepted.
    return MediaStoreUtil.isMediaStoreUri(model) && !model.getPathSegments().contains("video");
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

    @Override
    public void teardown() {
    }
  }
}
