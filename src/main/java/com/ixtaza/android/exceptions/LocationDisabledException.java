/*
 * Checked exception with no fields, signalling that location is disabled.
 */
package com.ixtaza.android.exceptions;

public class LocationDisabledException extends Exception {
}
