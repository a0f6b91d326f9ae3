/*
 * Keeps one instance per subclass in a concurrent map, created lazily through that class's
 * no-argument constructor.
 */
package com.alnelix.chunkUploadlib.utils;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Singleton{
    private static final Map<Class<?>, Singleton> instances = new ConcurrentHashMap<>();

    private static  synchronized  void  init(Class<? extends Singleton> type) {
        // Rechecked under the class lock, so concurrent first callers create only one instance.
        // The constructor may be private because it is made accessible.
        if (!instances.containsKey(type)) {
            try {
                Constructor<? extends Singleton> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                instances.put(type, constructor.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public  static  final   <T extends  Singleton>  T getInstance(Class<T> type) {
        // The unlocked read is the fast path; init runs only while no instance is stored for this
        // class.
        if (null == instances.get(type)) {
            init(type);
        }
        return  type.cast(instances.get(type));
    }
}
