/*
 * Result of a fueling-tutorial request, holding the car, an error and the tutorial. All three are
 * public and mutable and are set only through the builder, which copies whatever was supplied;
 * unset values stay null.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.model.FuelingTutorial;

public class CarFuelingTutorialRequestReturnedEvent {

    public SxDnCar car;
    public SxDnError error;
    public FuelingTutorial tutorial;

    /**
     * Starts an empty builder; the event has no explicit constructor, so this is the intended way
     * to build one.
     */
    public static Builder builder() {
        return new Builder();
    }

    public SxDnCar getCar() {
        return car;
    }

    public SxDnError getError() {
        return error;
    }

    public FuelingTutorial getTutorial() {
        return tutorial;
    }

    public static class Builder {

        public SxDnCar car;
        public SxDnError error;
        public FuelingTutorial tutorial;

        public Builder car(SxDnCar car) {
            this.car = car;
            return this;
        }

        public Builder error(SxDnError error) {
            this.error = error;
            return this;
        }

        public Builder tutorial(FuelingTutorial tutorial) {
            this.tutorial = tutorial;
            return this;
        }

        /**
         * Each call makes a new event from the builder's current values, so one builder can
         * produce several events.
         */
        public CarFuelingTutorialRequestReturnedEvent build() {
            CarFuelingTutorialRequestReturnedEvent event = new CarFuelingTutorialRequestReturnedEvent();
            event.car = car;
            event.error = error;
            event.tutorial = tutorial;
            return event;
        }
    }
}
