/*
 * Stand-in for the OkGo HTTP library, which is not served: how a request may use a cached answer.
 * Nothing is cached; NO_CACHE also tells servers and proxies to answer afresh.
 */
package cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE
}
