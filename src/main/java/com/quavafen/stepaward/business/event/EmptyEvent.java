/*
 * Event with no fields, so its type alone is what a receiver can act on.
 */
package com.quavafen.stepaward.business.event;

public class EmptyEvent {

}
