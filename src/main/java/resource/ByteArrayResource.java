/*
 * Lets Glide hold a byte array as a resource. get returns the exact array passed to the
 * constructor, and getSize reports its length in bytes.
 */
package resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import util.ViewUtils;

/**
 * A {@link Resource} wrapping a {@code byte[]}.
 */
public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(@NonNull byte[] bytes) {
        ViewUtils.checkNotNull(bytes);
        this.bytes = bytes;
    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    /**
     * The array is not pooled, so recycling releases nothing and the array stays readable.
     */
    @Override
    public void recycle() {
        // Do nothing.
    }
}
