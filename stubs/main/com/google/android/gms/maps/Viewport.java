// Part of the Google Play services maps stand-in (the Maps SDK is a renderer that cannot run here): the map view's size, padding and density.
package com.google.android.gms.maps;

final class Viewport {
	final int width;
	final int height;
	final int paddingLeft;
	final int paddingTop;
	final int paddingRight;
	final int paddingBottom;
	final float density;

	Viewport(int width, int height, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, float density) {
		this.width = Math.max(1, width);
		this.height = Math.max(1, height);
		this.paddingLeft = paddingLeft;
		this.paddingTop = paddingTop;
		this.paddingRight = paddingRight;
		this.paddingBottom = paddingBottom;
		this.density = density > 0 ? density : 1.0f;
	}

	/** Width of the padded area (at least one pixel). */
	int innerWidth() {
		return Math.max(1, width - paddingLeft - paddingRight);
	}

	/** Height of the padded area (at least one pixel). */
	int innerHeight() {
		return Math.max(1, height - paddingTop - paddingBottom);
	}

	/** Screen x of the camera target: the middle of the padded area. */
	double centerX() {
		return paddingLeft + innerWidth() / 2.0;
	}

	/** Screen y of the camera target: the middle of the padded area. */
	double centerY() {
		return paddingTop + innerHeight() / 2.0;
	}
}
