/*
 * Empty marker interface with no members.
 */
package com.fensaro.info.transacoes.jornal;

public interface IntTransacaoJornal {
}
