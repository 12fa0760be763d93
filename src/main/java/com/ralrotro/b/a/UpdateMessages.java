package com.ralrotro.b.a;

import com.calralix.easysoftkey.R;

/**
 * String ids of the update check's messages.
 */
public final class UpdateMessages {

    public static final int um_newest_version = R.string.um_newest_version;

    public static final int um_no_net_work = R.string.um_no_net_work;
}
