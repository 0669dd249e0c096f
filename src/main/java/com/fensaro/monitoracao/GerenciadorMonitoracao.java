/*
 * Declares an empty class with no fields or methods.
 */
package com.fensaro.monitoracao;

public class GerenciadorMonitoracao {
}
