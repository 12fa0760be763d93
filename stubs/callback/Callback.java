/*
 * Stand-in for the OkGo HTTP library, which is not served: the base of the request callbacks.
 * convertResponse runs on OkHttp's thread; onSuccess and onError run on the main thread.
 */
package callback;

import response.HttpResponse;

public abstract class Callback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Exception;

    public abstract void onSuccess(HttpResponse<T> response);

    public void onError(HttpResponse<T> response) {
    }
}
