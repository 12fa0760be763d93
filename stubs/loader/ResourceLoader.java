// Stand-in for the maker's resource loader ("加载程序资源"), which is not served and not in the
// tree; what it did to the resources is unknown, so it leaves them as they are.
package loader;

import android.content.Context;
import android.content.res.Resources;

public class ResourceLoader {

    public static void load(Resources resources, Context context, String packageName) {
    }
}
