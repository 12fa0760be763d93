// Stand-in for the Facebook Audience Network SDK (the version DU's media view calls is not
// served): a native ad. There is no ad server here, so none is ever loaded.
package com.facebook.ads;

public class NativeAd {
}
