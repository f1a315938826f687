/*
 * Defines an empty class with no fields or methods of its own.
 */
package com.quavafen.stepaward.business.drawable;

public class EmptyDrawableHolder {
}
