/*
 * Chooses which customer data to request by writing a request type into the CMOS. It first stores
 * the default "solicitaNenhumDado", then scans the receipt totals of the CMOS operation total. The
 * first receipt whose associated payment form equals integer key 19 replaces the type with
 * "solicitaNomeCPFCliente" and returns 0. With no operation total, no receipts or no match, the
 * default stays and it returns 1. A CMOS of the wrong type (ERRO18) or a failed CMOS write (ERRO3)
 * is reported to the component and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 Micro Operação : MicDeterminaDadosCliente <br>
 Assunto: Determina qual tipo de dados cliente deve ser solicitado.
 */
public class MicDeterminaDadosCliente  extends MicroOperacao {

	private static final String TIPO_SOLICITACAO = "solicitaNenhumDado";
	
	public int processa( Componente componente ,EventoTransicaoEstado evento, ParametroMacroOperacao param )  {
		
		CSIDebug.println("MicDeterminaDadosCliente::processa - INICIO");
		
		GerenciadorCMOS cmos = null;
		
		try {
		    // A CMOS that is not a GerenciadorCMOS throws here and is reported as invalid data
		    // instead of as a peripheral error.
		    cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos(); 	
		}
		catch( ClassCastException e ) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;	
		}
		
		try {			
			// Written before the scan so that the no-match exit leaves the default type in the
			// CMOS and does not keep a value from an earlier sale.
			cmos.setTipoSolicitacaoDadosCliente( TIPO_SOLICITACAO );
		}
		catch( ExcecaoNaoLocal e ) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), 
                        new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;	
		}
				
		TotalOperacao totalOperacoes = cmos.getTotalOperacao();
		
		if( totalOperacoes != null ) {
			
			// Walks the receipt totals in enumeration order; with an empty enumeration the loop
			// body never runs and the method returns 1.
			Enumeration tots = totalOperacoes.listaTotaisRecebimentos();
			
			while( tots.hasMoreElements() ) {
				
				TotalRecebimento totRecebimento = (TotalRecebimento)tots.nextElement();
				
				Chave forma = totRecebimento.getFormaAssociada();
				
				CSIDebug.println( "Forma = "+forma );
				
				// Compares against a new key object, so the match depends on the key's equals and
				// not on identity; the scan stops at the first match.
				if( forma.equals(new ChaveInteira(19)) ) {
					
					try {			
						cmos.setTipoSolicitacaoDadosCliente("solicitaNomeCPFCliente");
					}
					catch( ExcecaoNaoLocal e ) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), 
		                        new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
		                        componente.getConfiguracao().getCodigoLoja());
				        componente.trataExcecaoMic(transacaoErro, "ERRO3");
						return 2;	
					}
					// Returns as soon as the type is written, without printing the closing trace
					// line.
					return 0;
				}
			}
		}
		
		CSIDebug.println("MicDeterminaDadosCliente::processa - FIM");
		return 1;
	}
}
