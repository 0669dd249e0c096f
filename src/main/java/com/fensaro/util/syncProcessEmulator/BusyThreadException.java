package com.fensaro.util.syncProcessEmulator;

/**
 * Classe de excecao utilizada pela classe SynchronizerEmulator
 * quando todas as threads estao ocupadas.
 *
 */
public class BusyThreadException extends Exception
{
}
