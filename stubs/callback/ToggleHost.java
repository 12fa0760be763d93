/*
 * Stand-in for the OkGo HTTP library, which is not served: a callback that takes the response
 * body as text.
 */
package callback;

public abstract class ToggleHost extends Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        return response.body().string();
    }
}
