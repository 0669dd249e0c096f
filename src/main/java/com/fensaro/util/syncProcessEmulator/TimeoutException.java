package com.fensaro.util.syncProcessEmulator;

/**
 * Classe de excecao utilizada pela classe SynchronizerEmulator
 * chamar timeout.
 * 
 *
 */
public class TimeoutException extends Exception
{
}
