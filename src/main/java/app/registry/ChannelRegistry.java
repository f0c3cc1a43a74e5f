/*
 * Groups Glide ResourceDecoder routes into named channels and remembers the order in which channel
 * keys were first seen. Callers fetch or create a channel's live route list through getRoutes and
 * add routes to it. findOutputTypes then walks the channels in that first-seen order to list which
 * output types can be reached from a given input type. Both methods synchronize on the registry.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;

public final class ChannelRegistry {
    /**
     * Channel keys in first-seen order; this order sets the order of the results from
     * findOutputTypes.
     */
    public final ArrayList keys = new ArrayList();
    public final HashMap routes = new HashMap();

    /**
     * Collects the distinct output types of routes whose input type accepts the given class and
     * whose output type is assignable to the wanted type. For example, a route InputStream to
     * Bitmap matches name FileInputStream with type Object, and Bitmap is added once even if
     * several channels hold such a route.
     */
    public final synchronized ArrayList findOutputTypes(Class name, Class type) {
        ArrayList results;
        results = new ArrayList();
        for(String key: (ArrayList<String>) this.keys) {
            List routeList = (List)this.routes.get(key);
            // Keys that have no list stored are skipped.
            if(routeList == null) continue;

            for(Route route: (List<Route>) routeList) {
                if(!route.inputType.isAssignableFrom(name)) continue;
                if(!type.isAssignableFrom(route.outputType)) continue;
                if(results.contains(route.outputType)) continue;
                results.add(route.outputType);

            }

        }
        return results;
    }

    /**
     * Adds the key on first use and stores an empty list for it, then returns the stored list
     * itself, so whatever the caller adds goes straight into the registry. Even a read-only call
     * registers the key.
     */
    public final synchronized List<Route<?, ?>> getRoutes(String channelKey) {
        if(!this.keys.contains(channelKey)) {
            this.keys.add(channelKey);
        }

        List results = (List)this.routes.get(channelKey);
        if(results == null) {
            results = new ArrayList();
            this.routes.put(channelKey, results);
        }
        return results;
    }

    public static final class Route<T, R> {
        public final ResourceDecoder<T, R> converter;
        public final Class<T> inputType;
        public final Class<R> outputType;

        public Route(Class<T> inputType, Class<R> outputType, ResourceDecoder<T, R> converter) {
            this.inputType = inputType;
            this.outputType = outputType;
            this.converter = converter;
        }
    }


}
