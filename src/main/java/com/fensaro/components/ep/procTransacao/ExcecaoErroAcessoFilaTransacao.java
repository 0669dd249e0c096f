/*
 * Checked exception reporting an unusable transaction queue, keeping the underlying failure.
 */
package com.fensaro.components.ep.procTransacao;

public class ExcecaoErroAcessoFilaTransacao extends Exception{
	private Exception nested;

	public ExcecaoErroAcessoFilaTransacao(String s, Exception pNested) {
		super(s);
		nested = pNested;

	}

}
