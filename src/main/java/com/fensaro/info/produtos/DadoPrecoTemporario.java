/*
 * A Dado with one PrecoTemporario field and no methods of its own.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;

public class DadoPrecoTemporario extends Dado {
    private PrecoTemporario valor;
}
