/*
 * Declares a six-parameter function type returning R, with no members beyond FunctionBase.
 */
package function

import base.FunctionBase

interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> : FunctionBase<R>
