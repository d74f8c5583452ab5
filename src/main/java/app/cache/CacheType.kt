/*
 * Enumerates three cache strategies, with the companion's getDefault returning HASH_MAP.
 */
package app.cache

enum class CacheType {
    SPARSE_ARRAY,
    HASH_MAP,
    NO_CACHE;

    companion object {
        private val DEFAULT = HASH_MAP

        fun getDefault() = DEFAULT
    }
}
