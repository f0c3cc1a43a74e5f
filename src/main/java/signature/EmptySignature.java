package signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * An {@link Key} that represents the absence of a signature. This class does not implement hashCode
 * or equals.
 */
public final class EmptySignature implements Key {
  /**
   * Shared instance; without equals or hashCode, only identity comparison applies.
   */
  public static final EmptySignature INSTANCE = new EmptySignature();

  /**
   * Adds no bytes, so the digest is left unchanged.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
