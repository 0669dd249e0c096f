package com.fensaro.utilities.processListener.exceptions;

/**
 * Exceção lançada quando a
 * lista de execução de um processo
 * está vazia. Não foram encontrados eventos à serem executados.
 */
public class EventNotFoudException extends java.lang.Exception {}
