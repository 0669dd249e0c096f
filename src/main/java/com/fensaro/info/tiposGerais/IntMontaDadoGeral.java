package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

public interface IntMontaDadoGeral
{
	/**
	 * SEP_CAMPOS_SPLIT is the same separator escaped as a regular expression for String.split;
	 * keep the two in step.
	 */
	public static final String SEP_CAMPOS = "{#$#}";
	public static final String SEP_CAMPOS_SPLIT = "\\{\\#\\$\\#\\}";

	public DadosGerais montarDadoGeralFromLinhaTexto(String linha) throws ExcecaoLocal;
	
	/**
	 * Monta um {@link DadosTextoEntradaLote} a partir de uma linha em formato texto da entrada de lote.
	 * @param linha
	 * 			<code>String</code> contendo a linha texto do lote.
	 * @return {@link DadosTextoEntradaLote} montado
	 * @throws ExcecaoLocal Quando ocorre algum erro na montagem do {@link DadosTextoEntradaLote}.
	 */
	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linha) throws ExcecaoLocal;
}
