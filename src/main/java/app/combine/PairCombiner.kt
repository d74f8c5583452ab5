package app.combine

import kotlin.jvm.internal.Lambda

/**
 * The 2 given to Lambda matches invoke's two parameters.
 */
object PairCombiner : Lambda<Pair<Any?, Any?>>(2), Function2<Any?, Any?, Pair<Any?, Any?>> {

    override fun invoke(o1: Any?, o2: Any?): Pair<Any?, Any?> {
        return o1 to o2
    }
}
