/*
 * Resets the CMOS payment counter to zero when returning from a cancellation. The CMOS must be a
 * GerenciadorCMOS and the component a PDV; if either cast fails, an invalid-data error is reported
 * with "ERRO18" and 2 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVoltaCancelamentoCCB extends MicroOperacao {
	
	

	public final int processa(
			Componente compon, 
			EventoTransicaoEstado evento,
			ParametroMacroOperacao parameter)
	{					
			ControladorPerifericos control = compon.getPerifericos();
			GerenciadorCMOS cmos = null;
			ChaveTransacao chaveTrans = null;
			TransacaoVenda trans = null;
			PDV pdv = null;
						
			/**
			 *  Tentar converter o objeto Cmos genericamente em um GerenciadorCMOS
			 */
			try
			{
				cmos = (GerenciadorCMOS) control.getCmos();
				pdv = (PDV) compon;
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

			// Any exception from setting the counter is dropped without logging and 0 is returned
			// as on success, so once the casts pass the result is always 0.
			try {
				//ZERA O VALOR DO CAMPO CONTADOR DE PAGAMENTOS
				cmos.setContadorPagamentos(0);
				return 0;
				
			} catch (Exception e) {			    		
				return 0;
			} 		   
	}
}
