/*
 * Three-argument fun interface, so a lambda converts to it; invoke lets instances be called like
 * functions.
 */
package function

import base.FunctionBase

fun interface ThreeArgFunction<P1, P2, P3, R> : FunctionBase<R> {
    operator fun invoke(first: P1, second: P2, third: P3): R
}
