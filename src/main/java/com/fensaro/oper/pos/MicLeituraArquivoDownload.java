/*
 * Micro-operation whose processa returns 0 on every call without reading or changing the
 * component, the event or the macro-operation parameter. The message keys it declares, for option
 * prompts, errors and product, component and credit labels, are not read by processa.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

public class MicLeituraArquivoDownload extends MicroOperacao {
	
	private static final String PEDE_OPCAO ="ENOP55";
	private static final String OPCAO_INVALIDA ="ENOP56";
	private static final String ERRO_COMUNICACAO = "ENOP57";
	private static final String ERRO_GERACAO_ARQUIVO = "ENOP64";
	private static final String PRODUTO ="PDV51";
	private static final String COMPONENTE ="PDV52";
	private static final String CREDITO ="PDV53";
	
	public final int processa(Componente componente,
							  EventoTransicaoEstado evento, 
							  ParametroMacroOperacao macroOperacao) {
		return 0;
	}	
				
}
