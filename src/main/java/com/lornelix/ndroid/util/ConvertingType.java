/*
 * Four unit constants declared in order YEAR, MONTH, WEEK, DAY.
 */
package com.lornelix.ndroid.util;

public enum ConvertingType {
    YEAR, MONTH, WEEK, DAY
}
