/*
 * Decides whether the operation type in the CMOS transition event may go ahead while the terminal
 * is in the DISPONIVEL_PENDENTE state. processa returns 0 to allow and 1 to refuse, using pertence
 * to test the type against the comma-separated TIPOS_OPERACAO_PENDENTES parameter.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.StringTokenizer;

public class MicPermiteTipoOperacaoPendente 
extends MicroOperacao{



	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal 
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos 		   = (GerenciadorCMOS)control.getCmos();
		
		// Outside the pending state no restriction applies, so any type passes with 0.
		if (!cmos.getEstado().getEstado().equals("DISPONIVEL_PENDENTE"))
			return 0;
		String tipoOperacao = cmos.getEventoTransicaoEstado().getIdEvento();
		String tiposOperacoes = ParametrosGeraisPDV.getDescricao("TIPOS_OPERACAO_PENDENTES");
	if (!pertence(tipoOperacao,tiposOperacoes) )
	{
		CSIDebug.println("MicInsereOperacaoPagtoPendente::Tipo Operacao - " + tipoOperacao + " não autorizado");
		return 1;
	}
	
	// CREDITO_DIGITAL is refused even when listed in the parameter; this test ignores case, unlike
	// pertence.
	if (tipoOperacao.equalsIgnoreCase("CREDITO_DIGITAL"))
	{
		CSIDebug.println("MicInsereOperacaoPagtoPendente::Tipo Operacao - " + tipoOperacao + " não autorizado");
		return 1; 
	}
	CSIDebug.println("MicInsereOperacaoPagtoPendente::Tipo Operacao - " + tipoOperacao);
	return 0;
		
	}


	/**
	 * Verifica se um string pertence a um string de valores separados por virgula
	 * 
	 * Entradas: 
	 * valor = valor a ser verificado
	 * conjunto = string com virgula separando itens
	 * 
	 * Retornos:
	 * true  - se valor pertence ao conjunto
	 * false - caso contrario
	 */
	public boolean pertence(String valor, String conjunto) {
	
		// A null or blank list matches nothing, so processa then refuses every pending type.
		if (conjunto==null || conjunto.trim().equals("")) return false;

		// Tokens are compared exactly and untrimmed: with conjunto "A, B", valor "B" fails because
		// the second token is " B".
		StringTokenizer parametros = new StringTokenizer(conjunto, ",");
		
		while(parametros.hasMoreTokens()) {
			if(parametros.nextToken().equals(valor)) 
				return true;
		}
		
		return false;
	}

}
