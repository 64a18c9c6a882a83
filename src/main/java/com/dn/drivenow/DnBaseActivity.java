/*
 * Abstract event-based fragment activity base that adds no members of its own.
 */
package com.dn.drivenow;

import com.draledor.common.eventbus.ui.SxEventBasedFragmentActivity;

public abstract class DnBaseActivity extends SxEventBasedFragmentActivity {
}
