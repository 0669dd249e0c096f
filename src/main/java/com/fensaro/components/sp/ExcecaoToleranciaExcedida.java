/*
 * Checked exception that adds no fields or messages beyond Exception.
 */
package com.fensaro.components.sp;

public class ExcecaoToleranciaExcedida extends Exception {
    
    private static final long serialVersionUID = 1L;
    
}
