package com.dn.drivenow.event;

/** An event that is posted when the user presses the screen, with the raw screen coordinates of the press. */
public class PressedGestureEvent {

    public final int coordinateX;
    public final int coordinateY;

    public PressedGestureEvent(int coordinateX, int coordinateY) {
        this.coordinateX = coordinateX;
        this.coordinateY = coordinateY;
    }

    public int getCoordinateX() {
        return coordinateX;
    }

    public int getCoordinateY() {
        return coordinateY;
    }
}
