/*
 * Two-argument fun interface, so a lambda converts to it; invoke lets instances be called like
 * functions.
 */
package function

import base.FunctionBase

fun interface TwoArgFunction<P1, P2, R> : FunctionBase<R> {
    operator fun invoke(first: P1, second: P2): R
}
