/*
 * Declares a keyed memory cache whose entries can be stored, read, removed, listed by key and
 * cleared.
 */
package com.ia.custom.control.adapter.imageview.cache.memory;

import java.util.Collection;

/** Interface for memory cache */
public interface MemoryCacheAware<K, V> {

	boolean put(K key, V value);

	V get(K key);

	void remove(K key);

	Collection<K> keys();

	void clear();
}
