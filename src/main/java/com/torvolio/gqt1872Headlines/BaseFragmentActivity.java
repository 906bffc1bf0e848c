/*
 * Empty FragmentActivity subclass that MainActivity extends for its tab host.
 */
package com.torvolio.gqt1872Headlines;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
