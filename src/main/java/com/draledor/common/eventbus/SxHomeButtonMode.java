/*
 * Lists four modes for a home button, serializable by their enum name.
 */
package com.draledor.common.eventbus;

import java.io.Serializable;

public enum SxHomeButtonMode implements Serializable {
	NONE,
	DRAWER_TOGGLE,
	HOME_AS_UP,
	HOME_AS_CLOSE
}
