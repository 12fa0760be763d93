/*
 * Glide transformation that returns the given resource untouched, ignoring the context and target
 * size; INSTANCE is one shared object for any resource type.
 */
package app.transform;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * Transformation that hands the resource back unchanged.
 */
public final class IdentityTransform<T> implements Transformation<T> {
    public static final Transformation<?> INSTANCE = new IdentityTransform<>();

    @Override
    @NonNull
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Writes nothing into the digest, so this transformation adds no bytes to the disk cache key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
