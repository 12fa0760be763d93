/*
 * Stand-in for the OkGo HTTP library, which is not served: a callback that decodes the response
 * body as an image.
 */
package callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapCallback extends Callback<Bitmap> {

    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
