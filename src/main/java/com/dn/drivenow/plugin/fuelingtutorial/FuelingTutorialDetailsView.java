package com.dn.drivenow.plugin.fuelingtutorial;

/**
 * The detail version.
 */
public interface FuelingTutorialDetailsView extends BaseFuelingTutorialView {

}
