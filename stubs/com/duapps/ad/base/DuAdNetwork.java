// Stand-in for the DU ad SDK, which is not served: its start call with the placements as JSON.
// There is no ad server here, so nothing is set up; the native ads answer "no ad" on their own.
package com.duapps.ad.base;

import android.content.Context;

public class DuAdNetwork {

    public static void init(Context context, String placementsJson) {
    }
}
