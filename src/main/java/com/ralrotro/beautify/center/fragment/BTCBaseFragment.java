package com.ralrotro.beautify.center.fragment;

import android.support.v4.app.Fragment;

/**
 * The store's pages.
 */
public class BTCBaseFragment extends Fragment {
}
