/*
 * Zero-argument fun interface producing R; a lambda converts to it, and instances are called as
 * f().
 */
package function

import base.FunctionBase

fun interface ZeroArgFunction<R> : FunctionBase<R> {
    operator fun invoke(): R
}
