package com.fensaro.utilities.processListener.exceptions;

/**
 * Exceção lançada quando
 * um processo requisitado encontra-se em execução.
 */

/*
 * TODO: Exceptions podem ter nested exceptions...
 */
public class ProcessInExecutionException extends java.lang.Exception {}
