package com.fensaro.info.comunicacao;

/**
 * Interface intermediária para criação da(s) fila(s) de entrada.
 */
public interface RepositorioFilaEntrada extends RepositorioFilaGenerica {
}
