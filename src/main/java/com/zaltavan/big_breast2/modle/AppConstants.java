/*
 * Builds one constant string by joining three ProgramUtils fields in order.
 */
package com.zaltavan.big_breast2.modle;

/**
 * Program constants.
 */

public class AppConstants {
    public static final String COMBINED_KEY = ProgramUtils.googleMapsKey + ProgramUtils.adKeySegment + ProgramUtils.adKeySuffix;
}
