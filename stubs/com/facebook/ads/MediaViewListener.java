// Stand-in for the Facebook Audience Network SDK (the version DU's media view calls is not
// served): a media view's listener.
package com.facebook.ads;

public interface MediaViewListener {
}
