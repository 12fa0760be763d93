package selrolia;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Loads local videos through the content resolver.
 */
public class VideoUriLoader implements ModelLoader<Uri, InputStream> {
  public final Context context;

  public VideoUriLoader(Context context) {
    // Only the application context is kept, as in MediaStoreImageLoader.
    this.context = context.getApplicationContext();
  }

  /**
   * Only loads when the size is accepted and no frame position other than -1 was requested.
   */
  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height,
      @NonNull Options options) {
    boolean supportedResolution = MediaStoreUtil.isThumbnailSize(width, height);
    Long duration = options.get(VideoDecoder.TARGET_FRAME);
    // The null check must come first: comparing a null Long with -1 would unbox it and throw. An
    // unset option gives its default, -1.
    boolean haveNoFramePositionOption = (duration != null) && (duration == -1);
    // Returns null unless both checks pass; any frame position other than -1 is refused here.
    return (supportedResolution && haveNoFramePositionOption) ? new LoadData<>(
        new ObjectKey(model), ThumbFetcher.buildVideoFetcher(context, model)) : null;
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    // Accepts only media uris with a "video" path segment, the exact complement of
    // MediaStoreImageLoader within media uris.
    return MediaStoreUtil.isMediaStoreUri(model) && model.getPathSegments()
        .contains("video");
  }

  /**
   * Factory for {@link VideoUriLoader}s.
   */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new VideoUriLoader(context);
    }

    @Override
    public void teardown() {
    }
  }
}
