/*
 * Four-argument fun interface, so a lambda converts to it; invoke lets instances be called like
 * functions.
 */
package function

import base.FunctionBase

fun interface FourArgFunction<P1, P2, P3, P4, R> : FunctionBase<R> {
    operator fun invoke(first: P1, second: P2, third: P3, fourth: P4): R
}
