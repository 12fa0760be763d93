/*
 * One-argument fun interface, so a lambda converts to it; invoke lets instances be called like
 * functions.
 */
package function

import base.FunctionBase

fun interface OneArgFunction<P1, R> : FunctionBase<R>{
    operator fun invoke(first: P1): R
}
