/*
 * Event with no fields, so its class alone is what a receiver can check.
 */
package com.quavafen.stepaward.business.event;

public class StopEvent {
}
