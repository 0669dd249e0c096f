/*
 * Undoes the pending TEF transaction held in the component's CMOS state. It clears the stored
 * transaction parameters, return data, flags, customer name and value, deletes the stored TEF
 * response for the current counter, then decrements the TEF transaction counter. A gift-voucher
 * transaction also lowers the coupon's voucher count by one. When the counter reaches zero, the
 * TEF coupon is restarted through the PDV's TEF box. Returns 0 on success and 2 on failure; most
 * failures go through trataExcecaoMic first, but an unexpected restart exception is only logged.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransValePresente;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicDesfazTransacaoTEF extends MicClientCTFJava{

//	------------------------------------------------------------------------------
	
	public final int processa( Componente componente,
							   EventoTransicaoEstado eventoTransicao,
							   ParametroMacroOperacao macroOperacao){
		
		GerenciadorCMOS cmos = null;
		CTFClient client = null;
		// A ClassCastException here means the CMOS is not a GerenciadorCMOS and aborts with
		// ERRO18, while an ExcecaoApiAc is only logged and processing goes on.
		try{
			cmos = ( GerenciadorCMOS )componente.getPerifericos().getCmos();
			
			// inicializa cliente CTF
			client = CTFClient.getInstancia();
			
		}catch( ClassCastException cde)	{
			
			TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao( "Cast inválido",
							                   			     new ExcecaoObjetoInvalido(),
							                   			     componente.getEstadoMacroOperacao(),
												             new String[]{ getClass().getName() },
												             getNumeroTransacao( componente ),
												             componente.getConfiguracao()
												             	       .getNumeroComponente(),
												             componente.getConfiguracao()
												                       .getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro,
   		        					    "ERRO18" );
			return 2;
	
		}catch( ExcecaoApiAc eac ){

			// Not obtaining the CTF client is not fatal; the CMOS undo below still runs.
			CSIDebug.println( "MicDesfasTransacaoTEF :: processa() :: excecao ao instanciar o clientCTF!" );
			CSIDebug.println( eac );

		}

		try{
			CSIDebug.println( "MicDesfasTransacaoTEF :: processa() :: cmos.getParamsTransCTF() = " +  
					           cmos.getParamsTransCTF() );
			
			// Ao desfazer um vale presente, subtrai 1 do número de vales incluídos no cupom.
			if(cmos.getParamsTransCTF() instanceof ParamsTransValePresente){
				// The parameters must be tested before they are nulled below; for example a coupon
				// with 3 vouchers drops to 2 when a voucher transaction is undone.
				cmos.setNumeroValesCupom((cmos.getNumeroValesCupom() - 1));
			}
			 
			// Every per-transaction field is reset so the next TEF transaction starts blank; the
			// value goes back to zero rather than null.
			cmos.setParamsTransCTF( null );
			cmos.setRetornoTEF( null );
			cmos.setTefDigitado(false);
			cmos.setCartaoFacilita(false);
			
			cmos.setRecebimentoEvento(false);
			cmos.setNomeCliente(null);
			
            cmos.setValorTransacaoTEF( CSIBigDecimal.getZero() );
            
			
			// Deletion uses the counter before it is decremented, so it targets the transaction
			// being undone: with counter 2, response 2 is deleted and the counter then becomes 1.
			try{
				
				// Excluir a resposta da transação que foi guardada
				cmos.excluiRespostaTEF( cmos.getContTransTEF() );
			}catch( Exception e ){
				
				// falha ao excluir a resposta é ignorada e a execução continua
				
			}
			
			cmos.decrementaContadorTransTEF();

		}catch( ExcecaoNaoLocal ene ){
			
			// An ExcecaoNaoLocal from any CMOS call above is reported as ERRO3 and returns 2
			// before the counter is checked, leaving any resets already made in place.
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", 
					   	 								ene,
											 			componente.getEstadoMacroOperacao(), 
											 			new String[]{ getClass().getName() },
											 			getNumeroTransacao( componente ),
								   			 			componente.getConfiguracao()
								                 		          .getNumeroComponente(),
								                 		componente.getConfiguracao()
								                 				  .getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro,
										"ERRO3" );
			return 2;
			
		}
		
		// verifica se o contador de transações é zero para reiniciar a conta
		if( cmos.getContTransTEF() == 0 ){
			
			// For example a counter going from 1 to 0 opens a new TEF coupon for the store code,
			// component number and movement date.
			try{
				
				((PDV)componente).getCxTef().inicioCupom( componente.getConfiguracao().getCodigoLoja(), 
						componente.getConfiguracao().getNumeroComponente(),
						componente.getDataMovimento() );
				
			}catch( ExcecaoErroIntertef eei ){

				// The Intertef error carries its own CTF message and uses the component's
				// transaction number, with no message code passed to trataExcecaoMic.
				TransacaoErroTEF transacaoErro =
					TransacaoErroTEF.getTransacao( eei.getMensagemCTF(), 
						 				   			eei,
										   			componente.getEstadoMacroOperacao(),
										   			new String[]{ getClass().getName() },
										   			componente.getNumeroTransacao(),
	                 				   				componente.getConfiguracao()
	                 				                		  .getNumeroComponente(),
	                 				   				componente.getConfiguracao()
	             				                   		      .getCodigoLoja() );
				componente.trataExcecaoMic(transacaoErro);
				return 2;
				
			}catch( Exception e ){
				
				// Any other restart failure is only logged, yet still returns 2.
				CSIDebug.println(e);
				return 2;
				
			}
			
		}		

		// 0 means the undo finished, including the coupon restart when the counter reached zero.
		return 0;
		
	}
	
//	------------------------------------------------------------------------------
	
}
