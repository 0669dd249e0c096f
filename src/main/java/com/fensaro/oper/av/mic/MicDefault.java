package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

/**
 * MicDefault. Não faz nada
 *
 */
public class MicDefault extends MicroOperacao {
	
	/**	
	  * Método despachador não faz nada. 
	  * 
	  * @param componente				Assistente de vendas
	  * 		 estadoMacroOperacao
	  *		 parametro
	  *
	  * @return 0 - Operação realizada com sucesso
	  */
	 
	public final int processa ( Componente componente, EventoTransicaoEstado estadoMacroOperacao, ParametroMacroOperacao parametro ) {
		// Always returns 0 and ignores all arguments.
		return 0;
	}
}
