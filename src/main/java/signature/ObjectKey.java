/*
 * Wraps one non-null object as a Glide cache key: equals and hashCode delegate to the object, and
 * the disk cache key is the object's toString bytes in CHARSET.
 */
package signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import util.ViewUtils;

public final class ObjectKey implements Key {
  public final Object object;

  public ObjectKey(Object object) {
    ViewUtils.checkNotNull(object);
    this.object = object;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Objects with equal toString output produce identical digest bytes even when equals treats
    // them as different.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }

    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
