/*
 * Empty signal that locking has finished.
 */
package com.dn.drivenow.event;

public class CarLockFinishedEvent {

}
