/*
 * Declares a runtime-retained annotation whose cache parameter picks a CacheType, defaulting to
 * HASH_MAP.
 */
package app.cache

@Retention(AnnotationRetention.RUNTIME)
annotation class CacheConfig(val cache: CacheType = CacheType.HASH_MAP)
