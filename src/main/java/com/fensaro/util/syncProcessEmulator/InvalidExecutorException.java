package com.fensaro.util.syncProcessEmulator;

/**
 * Classe de excecao utilizada pela classe SynchronizerEmulator
 * no caso do executor ser invalido.
 *
 */
public class InvalidExecutorException extends Exception
{
}
