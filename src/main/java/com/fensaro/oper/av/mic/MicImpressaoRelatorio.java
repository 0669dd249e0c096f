package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

/**
 * Subclasses implement processa; the constants below tell whether the report is skipped, fiscal or
 * non-fiscal.
 */
public abstract class MicImpressaoRelatorio extends MicroOperacao {	
	/**
	 * Não deve se imprimir o relatório.
	 */
	protected static final int NAO_IMPRIMIR = 0;

	/**
	 * O relatório solicitado é fiscal.
	 */
	protected static final int FISCAL = 1;

	/**
	 * O relatório solicitado é não fiscal.
	 */
	protected static final int NAO_FISCAL = 2;

	/**
	 * Unlike other micro-operations, this signature declares no checked exception, so
	 * implementations cannot throw ExcecaoNaoLocal.
	 */
	public abstract int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro);
}
