// Stand-in for the DU ad SDK, which is not served: its offer-wall screen. There is no ad server
// here, so it has no offers to show.
package com.duapps.ad.offerwall.ui;

import android.app.Activity;

public class OfferWallAct extends Activity {
}
