package selrolia;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bitmap.VideoOptions;

import load.Options;

import java.io.InputStream;

import mediastore.MediaStoreFetcher;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import signature.UriDataFetcher;

import vendor.AppUtils;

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
    boolean supportedResolution = AppUtils.isValidSize(width, height);
    Long duration = options.get(VideoOptions.FRAME_POSITION);
    // The null check must come first: comparing a null Long with -1 would unbox it and throw. A
    // missing option therefore also yields no load.
    boolean haveNoFramePositionOption = (duration != null) && (duration == -1);
    // Returns null unless both checks pass; any frame position other than -1 is refused here.
    return (supportedResolution && haveNoFramePositionOption) ? new LoadData<>(
        new UriDataFetcher(model),
        MediaStoreFetcher.create(context, model,
            new MediaStoreFetcher.VideoResolverOpener(context.getContentResolver()))) : null;
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    // Accepts only media uris with a "video" path segment, the exact complement of
    // MediaStoreImageLoader within media uris.
    return AppUtils.isMediaUri(model) && model.getPathSegments()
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
  }
}
