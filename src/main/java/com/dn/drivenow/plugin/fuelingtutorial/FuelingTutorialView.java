/*
 * Master screen contract, adding control over row dividers.
 */
package com.dn.drivenow.plugin.fuelingtutorial;

/**
 * The master version.
 */
public interface FuelingTutorialView extends BaseFuelingTutorialView {

	void setItemSeparatorEnabled(boolean enabled);

}
