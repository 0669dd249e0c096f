/*
 * Undoes the last TEF step recorded in the CMOS. It resets the typed-TEF, setCartaoFacilita and
 * event-receipt flags and the customer name, decrements the TEF transaction counter, and deletes
 * the stored TEF response at the receipt number plus one. If the counter is then zero, the TEF
 * coupon is restarted through the PDV's TEF box. Returns 0 on success and 2 when the CMOS cast, a
 * CMOS call or the restart fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicDesfazUltimoTEF extends MicroOperacao{
	
//	------------------------------------------------------------------------------
	
	public final int processa( Componente componente,
							EventoTransicaoEstado eventoTransicao,
							ParametroMacroOperacao macroOperacao ){
		
		PDV 			 pdv 	  = ( PDV )componente;
		GerenciadorCMOS cmos = null;
		
		// A CMOS of the wrong type is reported as ERRO18 and returns 2 before any state is
		// changed.
		try{
			cmos = ( GerenciadorCMOS )componente.getPerifericos().getCmos();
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
	
		}

		try{

			// Only flags, counter, name and the stored response are touched; the stored
			// transaction parameters, return data and value are left as they are.
			cmos.setTefDigitado(false);
			cmos.setCartaoFacilita(false);
			cmos.setRecebimentoEvento(false);

			// The counter is decremented before the deletion, and the deletion key comes from the
			// receipt number rather than the counter: with getNumRecebimento() equal to 2,
			// response 3 is removed.
			cmos.decrementaContadorTransTEF();
			
			cmos.setNomeCliente( null );
			
			cmos.excluiRespostaTEF( cmos.getNumRecebimento()+1 );
			
		}catch( ExcecaoNaoLocal ene ){
			
			// Resets done before the failing call stay applied; if the deletion fails, the counter
			// has already been decremented.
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
		
		// With the counter now zero, for example after going from 1 to 0, a new TEF coupon is
		// opened for the store, component and movement date.
		if( cmos.getContTransTEF() == 0 ){
			
			try{
				
				((PDV)componente).getCxTef().inicioCupom( componente.getConfiguracao().getCodigoLoja(), 
						componente.getConfiguracao().getNumeroComponente(),
						componente.getDataMovimento() );
				
			}catch( ExcecaoErroIntertef eei ){

				TransacaoErroTEF transacaoErro =
					TransacaoErroTEF.getTransacao( eei.getMensagemCTF(),
												   eei,
												   componente.getEstadoMacroOperacao(),
												   new String[]{ getClass().getName() },
												   componente.getNumeroTransacao(),
												   componente.getConfiguracao().getNumeroComponente(),
												   componente.getConfiguracao().getCodigoLoja() );
				// The Intertef error keeps its CTF message and is passed on without a message
				// code.
				componente.trataExcecaoMic(transacaoErro);
				return 2;
				
			}catch( Exception e ){

				// Other restart failures are only logged but still return 2.
				CSIDebug.println(e);
				return 2;
				
			}
			
		}
		
		return 0;
		
	}
		
//	------------------------------------------------------------------------------
	
}
