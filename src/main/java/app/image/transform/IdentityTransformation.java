package app.image.transform;

import com.bumptech.glide.h_2;

import java.security.MessageDigest;

import app.image.load.Transformation;

import app.image.engine.Resource;

/**
 * Passes resources through untouched and writes nothing to the digest, so it never changes the
 * cache key.
 */
public final class IdentityTransformation<T> implements Transformation<T> {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
    }

    @Override
    public final Resource transform(h_2 context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }
}
