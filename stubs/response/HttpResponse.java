/*
 * Stand-in for the OkGo HTTP library, which is not served: the answer handed to a callback.
 * The body is null on errors.
 */
package response;

public class HttpResponse<T> {
    private final T body;

    public HttpResponse(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }

    /** Always false: the stand-in caches nothing. */
    public boolean isFromCache() {
        return false;
    }
}
