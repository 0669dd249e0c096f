/*
 * Declares a run that returns a result File or throws SDIIOException, plus a text describing the
 * processing result.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.services.exceptions.sdi.SDIIOException;

import java.io.File;

public interface BalanceLine {

   public File realizaBalanceLine() throws SDIIOException;

   public String getResultadoProcessamento();
   
}
