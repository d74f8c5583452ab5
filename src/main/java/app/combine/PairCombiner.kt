package app.combine

import lambdas.LambdaBase
import tuples.Pairs
import tuples.ValuePair
import functions.Combiner2

/**
 * The 2 given to LambdaBase matches invoke's two parameters.
 */
object PairCombiner : LambdaBase<ValuePair<Any?, Any?>>(2), Combiner2<Any?, Any?, ValuePair<Any?, Any?>> {

    override fun invoke(o1: Any?, o2: Any?): ValuePair<Any?, Any?> {
        return Pairs.of(o1, o2)
    }
}
