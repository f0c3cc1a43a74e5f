package resource;

import androidx.annotation.NonNull;

import x1.v_2;

/**
 * A {@link v_2} wrapping a {@code byte[]}.
 */
public final class ByteArrayResource implements v_2<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(@NonNull byte[] bytes) {
        b0.a_2.m(bytes);
        this.bytes = bytes;
    }

    @NonNull
    @Override
    public Class<byte[]> c() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        // Hands out the stored array itself, not a copy, so callers writing into it change this
        // resource.
        return bytes;
    }

    @Override
    public int b() {
        return bytes.length;
    }

    @Override
    public void a() {
        // Do nothing.
    }
}
