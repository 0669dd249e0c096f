/*
 * A Runnable progress display whose label updates can signal completion.
 */
package com.fensaro.scm.util;

public interface IntControladorProgressBar extends Runnable{
    void atualizaRotulo(String msg, boolean msgFinal);
}
