/*
 * Immutable event holding a front-camera flag and an output file; the constructor takes the flag
 * first, then the file.
 */
package com.dn.drivenow.event.action;

import java.io.File;

public class ShowCameraEvent
{
	public final File outputFile;
	public final boolean isFront;

	public ShowCameraEvent(boolean isFront, File outputFile)
	{
		this.isFront = isFront;
		this.outputFile = outputFile;
	}

	public File getOutputFile()
	{
		return outputFile;
	}

	public boolean isFront()
	{
		return isFront;
	}
}
