package base

/** The function interfaces' common base: Kotlin's own function type. */
typealias FunctionBase<R> = Function<R>
