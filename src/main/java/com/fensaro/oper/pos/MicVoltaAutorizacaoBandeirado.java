/*
 * Undoes the TEF transaction count for an authorization step by decrementing the counter kept in
 * the CMOS. The CMOS comes from the component's peripherals and must be a GerenciadorCMOS. Each
 * failure is wrapped in an error transaction that carries the macro-operation state, class name,
 * transaction number, component number and store code. That error is handed to trataExcecaoMic
 * with an error code, and the method returns 2; success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicVoltaAutorizacaoBandeirado extends MicRecebimentosPlanos {

	public final int processa(
			Componente compon, 
			EventoTransicaoEstado evento,
			ParametroMacroOperacao parameter)
	{
		CSIDebug.println("MicVoltaRecebimentoSubTotal :: processa -> INICIO");		
		
		ControladorPerifericos control = compon.getPerifericos();
		compon.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos = null;
		
		/**
		 *  Tentar converter o objeto Cmos genericamente em um GerenciadorCMOS
		 */
		try
		{
			// A CMOS of any other type lands here and is reported with "ERRO18"; the decrement
			// below is then never attempted.
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e)
		{
			// erro local ao executar a micro operacao 
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
						new ExcecaoObjetoInvalido(), 
						compon.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
						getNumeroTransacao(compon),
						compon.getConfiguracao().getNumeroComponente(),
						compon.getConfiguracao().getCodigoLoja());	
			
			// tratar a excecao
			compon.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		 CSIDebug.println("Estou no RECEBIMENTO");
		 
		 CSIDebug.println("MicVoltaRecebimentoSubTotal :: processa -> Subtrai contador TEF");
		 
		 try {
			 //Decrementa o contador do TEF			 
			 cmos.decrementaContadorTransTEF();
			 
		} catch (ExcecaoNaoLocal e) {

			// An ExcecaoNaoLocal from the CMOS becomes the cause of a peripheral error, which is
			// reported with "ERRO3".
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
						e, 
						compon.getEstadoMacroOperacao(),
						new String[] {this.getClass().getName()},
						getNumeroTransacao(compon),
						compon.getConfiguracao().getNumeroComponente(),
						compon.getConfiguracao().getCodigoLoja());
			compon.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
		
		// Reached only when both the cast and the decrement succeeded.
		return 0;
	}
}
