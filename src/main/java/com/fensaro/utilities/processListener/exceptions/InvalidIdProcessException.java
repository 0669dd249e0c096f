package com.fensaro.utilities.processListener.exceptions;

/**
 * Denota que o identificador do processo é inválido.
 */
public class InvalidIdProcessException extends java.lang.Exception {}
