/*
 * Exception extending ExcecaoLocal; the no-argument form passes "RE02", the same default as
 * ExcecaoBinsRecebimentoInvalida.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

/*
 * Dados do recebimento inválidos
 */
/**
 * @hidden
 *
 */
public class ExcecaoDadosRecebimentoInvalido extends ExcecaoLocal {
	public ExcecaoDadosRecebimentoInvalido() {
		super("RE02");
	}
	public ExcecaoDadosRecebimentoInvalido(String codigo) {
		super(codigo);
    }
}
