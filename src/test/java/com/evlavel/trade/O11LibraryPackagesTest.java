/*
 * Robolectric tests that check the library-like packages against small hand-made inputs. They
 * cover cache-key digests, type-lookup registries, lifecycle fan-out, an always-empty queue
 * subscription, suppressed exceptions and decimal formatting, custom-tabs warmup and unbinding,
 * and input-method content reaching a view. Each test builds its own objects, so no test depends
 * on another's state; only the Robolectric application is shared.
 */
package com.evlavel.trade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.format.DecimalValueFormatter;
import app.image.transform.IdentityTransformation;
import app.registry.BindingRegistry;
import app.registry.ChannelRegistry;
import customtabs.CustomTabsClient;
import customtabs.CustomTabsUnbinder;
import inputmethod.InputConnectionCompatWrapper;
import inputmethod.ViewContentCommitter;
import lifecycle.LifecycleListenerManager;
import resource.ByteArrayResource;
import signature.EmptySignature;
import signature.ObjectKey;
import subscription.DisposableSubscription;
import throwables.SuppressedExceptions;

/** O11: the library-like packages do what their names and comments say. */
@RunWith(RobolectricTestRunner.class)
public class O11LibraryPackagesTest {

    /**
     * Feeds the key into a fresh SHA-256 digest, so keys are compared by the bytes they write. A
     * key that writes nothing yields the digest of empty input.
     */
    private static byte[] digestOf(Key key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return digest.digest();
    }

    /** signature.*, app.image.transform: cache keys and the pass-through transformation. */
    @Test
    public void keysAndIdentityTransformation() throws Exception {
        // The digest of zero bytes, used as the reference for keys that must contribute nothing to
        // the cache key.
        byte[] empty = MessageDigest.getInstance("SHA-256").digest();
        // ObjectKey must write exactly the bytes of "abc" in Key.CHARSET, so its digest equals
        // hashing those bytes directly.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("abc".getBytes(Key.CHARSET)),
                digestOf(new ObjectKey("abc")));
        assertEquals(new ObjectKey("abc"), new ObjectKey("abc"));
        // Equality and hash follow the wrapped object: equal strings give equal keys, and the
        // key's hash is the string's own hash.
        assertEquals(new ObjectKey("abc").hashCode(), "abc".hashCode());
        assertNotEquals(new ObjectKey("abc"), new ObjectKey("abd"));
        // A null object must be refused at construction with a NullPointerException; fail() is
        // reached only if nothing was thrown.
        try {
            new ObjectKey(null);
            fail();
        } catch (NullPointerException expected) {
        }
        // The empty signature and the identity transformation must both leave the digest
        // untouched.
        assertArrayEquals(empty, digestOf(EmptySignature.INSTANCE));
        assertArrayEquals(empty, digestOf(IdentityTransformation.INSTANCE));
        Resource<byte[]> resource = new ByteArrayResource(new byte[3]);
        // The identity transformation must return the very same resource instance and ignore the
        // 10 by 10 target size.
        assertSame(resource, IdentityTransformation.INSTANCE.transform(RuntimeEnvironment.getApplication(), resource, 10, 10));
    }

    /**
     * A stub encoder whose behaviour is irrelevant: the registry test only compares instances.
     */
    private static ResourceEncoder<Object> encoder() {
        return new ResourceEncoder<Object>() {
            public EncodeStrategy getEncodeStrategy(Options options) {
                return EncodeStrategy.NONE;
            }

            public boolean encode(Resource<Object> data, File file, Options options) {
                return false;
            }
        };
    }

    /** app.registry: first matching binding wins; output types per channel, distinct, in order. */
    @Test
    public void registriesLookUpByType() {
        BindingRegistry bindings = new BindingRegistry();
        ResourceEncoder<Object> forCharSequence = encoder();
        ResourceEncoder<Object> forObject = encoder();
        // Bindings are searched in insertion order. String is a CharSequence, so the first binding
        // wins even though Object would also match; Integer is not a CharSequence and falls
        // through to the Object binding.
        bindings.bindings.add(new BindingRegistry.Binding(CharSequence.class, forCharSequence));
        bindings.bindings.add(new BindingRegistry.Binding(Object.class, forObject));
        assertSame(forCharSequence, bindings.findBinding(String.class));
        assertSame(forObject, bindings.findBinding(Integer.class));
        // An empty registry must answer null rather than throw.
        assertNull(new BindingRegistry().findBinding(String.class));

        ChannelRegistry channels = new ChannelRegistry();
        // getRoutes creates a channel on first use, and the keys keep first-use order. Gif is used
        // before Bitmap, and adding a second Gif route adds no new key.
        channels.getRoutes("Gif").add(new ChannelRegistry.Route(InputStream.class, Drawable.class, null));
        channels.getRoutes("Bitmap").add(new ChannelRegistry.Route(InputStream.class, Bitmap.class, null));
        channels.getRoutes("Bitmap").add(new ChannelRegistry.Route(File.class, Bitmap.class, null));
        channels.getRoutes("Gif").add(new ChannelRegistry.Route(InputStream.class, Drawable.class, null));
        assertEquals(Arrays.asList("Gif", "Bitmap"), channels.keys);
        // FileInputStream is assignable to InputStream, so the InputStream routes of both channels
        // match. The two identical Gif routes yield Drawable only once, and results follow channel
        // order. Asking for Object accepts any output type.
        assertEquals(Arrays.asList(Drawable.class, Bitmap.class), channels.findOutputTypes(FileInputStream.class, Object.class));
        // Only the Bitmap channel has a route from File.
        assertEquals(Arrays.asList(Bitmap.class), channels.findOutputTypes(File.class, Object.class));
        // No route produces a String, so the answer is an empty list, not null.
        assertEquals(Arrays.asList(), channels.findOutputTypes(InputStream.class, String.class));
    }

    /** lifecycle: events reach every tracked target; a target may leave while being called. */
    @Test
    public void lifecycleManagerForwardsEvents() {
        LifecycleListenerManager manager = new LifecycleListenerManager();
        List<String> calls = new ArrayList<>();
        // A local CustomTarget that logs each lifecycle callback under its name. Its onStop
        // removes the target from the manager while the manager is still dispatching.
        class Tracked extends CustomTarget<Object> {
            final String name;

            Tracked(String name) {
                this.name = name;
            }

            public void onResourceReady(Object resource, Transition<? super Object> transition) {
            }

            public void onLoadCleared(Drawable placeholder) {
            }

            public void onStart() {
                calls.add(name + ".start");
            }

            public void onStop() {
                calls.add(name + ".stop");
                // Removal happens in the middle of dispatch, yet the assertions below still expect
                // b.stop. The manager must therefore keep delivering to the remaining targets when
                // one leaves during its own callback.
                manager.listeners.remove(this);
            }

            public void onDestroy() {
                calls.add(name + ".destroy");
            }
        }
        Tracked a = new Tracked("a");
        Tracked b = new Tracked("b");
        manager.listeners.add(a);
        manager.listeners.add(b);
        manager.onStart();
        manager.onStop();
        // Both targets left during onStop, so onDestroy reaches nobody and no destroy entry is
        // logged.
        manager.onDestroy();
        // The calls are compared as sets, so the order between a and b is not checked, only that
        // each got start and stop.
        assertEquals(new HashSet<>(Arrays.asList("a.start", "b.start", "a.stop", "b.stop")), new HashSet<>(calls));
        assertTrue(manager.listeners.isEmpty());
    }

    /** subscription: an empty, non-offering queue subscription that records cancel and dispose. */
    @Test
    public void emptySubscription() {
        DisposableSubscription<String> subscription = new DisposableSubscription<>();
        // In these two cases the granted mode is the requested one masked to bit 2: 3 & 2 gives 2,
        // and 1 & 2 gives 0.
        assertEquals(2, subscription.requestFusion(3));
        assertEquals(0, subscription.requestFusion(1));
        // The subscription is always empty: poll answers null, and offer is unsupported instead of
        // silently dropping the value.
        assertTrue(subscription.isEmpty());
        assertNull(subscription.poll());
        try {
            subscription.offer("x");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        // cancel and dispose must set the same cancelled flag. They are checked on separate
        // instances so that one call cannot hide a failure of the other.
        subscription.cancel();
        assertTrue(subscription.cancelled);
        DisposableSubscription<String> disposed = new DisposableSubscription<>();
        disposed.dispose();
        assertTrue(disposed.cancelled);
    }

    /** throwables, app.format: suppressed exceptions and the decimal pattern. */
    @Test
    public void suppressedExceptionsAndDecimalFormat() {
        Exception cause = new Exception("cause");
        Exception other = new IllegalStateException("other");
        new SuppressedExceptions().addSuppressed(cause, other);
        // addSuppressed must attach other to cause, and other must be the only suppressed entry.
        assertArrayEquals(new Throwable[]{other}, cause.getSuppressed());

        // Two decimals with grouping give 1234.5 as 1,234.50. With zero decimals, 1234.56 rounds
        // up to 1,235 instead of truncating.
        assertEquals("1,234.50", new DecimalValueFormatter(2).getFormattedValue(1234.5f));
        assertEquals("1,235", new DecimalValueFormatter(0).getFormattedValue(1234.56f));
    }

    /** customtabs: warmup once, then unbind, also when warmup fails. */
    @Test
    public void customTabsUnbinderWarmsUpThenUnbinds() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName("com.example.browser", "CustomTabsService");
        // A one-element array, so the lambda can increment a count that the test reads afterwards.
        int[] warmups = {0};
        CustomTabsUnbinder unbinder = new CustomTabsUnbinder(app);
        // Connecting to the service must call warmup exactly once, during the callback itself.
        unbinder.onCustomTabsServiceConnected(name, new CustomTabsClient(() -> warmups[0]++));
        assertEquals(1, warmups[0]);
        CustomTabsUnbinder failing = new CustomTabsUnbinder(app);
        // Here warmup throws RemoteException. The callback must not let it escape, and must still
        // unbind.
        failing.onCustomTabsServiceConnected(name, new CustomTabsClient(() -> {
            throw new RemoteException("gone");
        }));
        // Robolectric records unbound connections in call order. Both unbinders must have unbound
        // themselves, the failing one included.
        assertEquals(Arrays.asList(unbinder, failing), shadowOf(app).getUnboundServiceConnections());
    }

    /** inputmethod, viewcompat: content committed by an input method reaches the view's listener. */
    @Test
    public void committedContentReachesTheView() {
        Application app = RuntimeEnvironment.getApplication();
        Uri content = Uri.parse("content://com.example.keyboard/gif/1");
        Uri link = Uri.parse("https://example.com/gif/1");
        // Content the way a keyboard commits it: a content URI, a description with one image/gif
        // type, and a link URI.
        InputContentInfo info = new InputContentInfo(content, new ClipDescription("gif", new String[]{"image/gif"}), link);

        View taking = new View(app);
        AtomicReference<ContentInfoCompat> received = new AtomicReference<>();
        androidx.core.view.ViewCompat.setOnReceiveContentListener(taking, new String[]{"image/*"}, (view, payload) -> {
            received.set(payload);
            return null;
        });
        // The wrapper must pass commitContent to the ViewContentCommitter, which turns the
        // InputContentInfo into a payload. That payload carries the content URI as the clip's
        // first item, the link, and the input-method source.
        InputConnectionCompatWrapper connection = new InputConnectionCompatWrapper(
                new BaseInputConnection(taking, false), new ViewContentCommitter(taking));
        // commitContent must report true when the view took the whole payload.
        assertTrue(connection.commitContent(info, 0, null));
        assertEquals(content, received.get().getClip().getItemAt(0).getUri());
        assertEquals(link, received.get().getLinkUri());
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, received.get().getSource());

        View refusing = new View(app);
        // A listener that returns the payload unchanged has taken nothing, so commitContent must
        // report false.
        androidx.core.view.ViewCompat.setOnReceiveContentListener(refusing, new String[]{"image/*"}, (view, payload) -> payload);
        assertFalse(new InputConnectionCompatWrapper(new BaseInputConnection(refusing, false),
                new ViewContentCommitter(refusing)).commitContent(info, 0, null));
    }
}
