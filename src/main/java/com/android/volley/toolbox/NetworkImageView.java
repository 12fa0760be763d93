/*
 * An ImageView that loads its bitmap from a URL through an ImageLoader, but only once layout has
 * given it a size. setImageUrl stores the URL and loader and requests layout, so the request
 * itself is made in onLayout. That pass skips a zero-size view unless both sides wrap content,
 * shows the default image for an empty URL, and keeps the current container if its c() value
 * equals the URL. Otherwise it calls a() on the old container, shows the default image and asks
 * the loader again. A non-empty URL therefore needs a non-null loader.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NetworkImageView extends ImageView
{
  /**
   * Zero means no default resource, so setDefaultImage clears the bitmap instead.
   */
  int mDefaultImageResId;
  private ImageLoader mImageLoader;
  private f mImageContainer;
  private String mUrl;

  public NetworkImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public NetworkImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public void setImageUrl(String url, ImageLoader imageLoader)
  {
    this.mUrl = url;
    this.mImageLoader = imageLoader;
    // Loading is deferred to onLayout, where the view's measured size is known.
    requestLayout();
  }

  private void setDefaultImage()
  {
    if (this.mDefaultImageResId != 0) {
      setImageResource(this.mDefaultImageResId);
    } else {
      setImageBitmap(null);
    }
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    int width = getWidth();
    int height = getHeight();

    boolean wrapWidth = false;
    boolean wrapHeight = false;
    if (getLayoutParams() != null) {
      // -2 is LayoutParams.WRAP_CONTENT.
      wrapWidth = getLayoutParams().width == -2;
      wrapHeight = getLayoutParams().height == -2;
    }

    // Nothing to load until the view has a size, unless both dimensions wrap their content.
    boolean isFullyWrapContent = (wrapWidth) && (wrapHeight);
    if ((width == 0) && (height == 0) && (!isFullyWrapContent)) {
      return;
    }

    if (TextUtils.isEmpty(this.mUrl)) {
      if (this.mImageContainer != null) {
        this.mImageContainer.a();
        this.mImageContainer = null;
      }
      setDefaultImage();
      return;
    }
    // A matching c() value means the same URL is already held, so layout passes after the first
    // one do not request it again.
    if ((this.mImageContainer != null) && (this.mImageContainer.c() != null)) {
      if (this.mImageContainer.c().equals(this.mUrl)) {
        return;
      }
      this.mImageContainer.a();
      setDefaultImage();
    }

    // A wrapped side passes 0 to the loader; wrapping width at height 300 gives maxWidth 0 and
    // maxHeight 300.
    int maxWidth = wrapWidth ? 0 : width;
    int maxHeight = wrapHeight ? 0 : height;
    i listener = new i(this, true);
    this.mImageContainer = this.mImageLoader.get(this.mUrl, listener, maxWidth, maxHeight);
  }

  protected void onDetachedFromWindow()
  {
    if (this.mImageContainer != null) {
      this.mImageContainer.a();
      setImageBitmap(null);

      // Clearing the container makes the next layout after reattaching request the image again.
      this.mImageContainer = null;
    }
    super.onDetachedFromWindow();
  }

  protected void drawableStateChanged()
  {
    super.drawableStateChanged();
    invalidate();
  }
}
