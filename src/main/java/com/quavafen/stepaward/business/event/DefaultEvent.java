/*
 * Subclass of EventData with no members of its own, using only the base code and payload.
 */
package com.quavafen.stepaward.business.event;

public class DefaultEvent extends EventData {
}
