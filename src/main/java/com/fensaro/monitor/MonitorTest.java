/*
 * Declares an empty public class with no fields or methods.
 */
package com.fensaro.monitor;

public class MonitorTest {
}
