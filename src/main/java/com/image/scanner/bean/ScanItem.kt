/*
 * Immutable value pairing a scan type with its title, description and icon.
 */
package com.image.scanner.bean

data class ScanItem(val scanType: String, val title: String, val description: String, val icon: Int)
