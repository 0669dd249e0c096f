/*
 * Ends an assisted sale that the operator abandons. It first tries to clear the phone-sale rescue
 * and return flags in the CMOS, then branches on the CMOS transaction-event counter. With no
 * pending events it clears both displays, wipes the sale data held in the CMOS (loyalty card,
 * orders, campaigns, coupons, operation type, offline order number) and returns 0. Otherwise it
 * only resets the quantity to one and reprints the operator display for the current state,
 * returning 1. A CMOS or display failure is traced, reported through the component's error
 * handling and yields 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 micro-operação : MicDesisteVendaAssistida <br>
 Assunto : Se não houver eventos de transação pendentes, limpa as informações
 da venda assistida na CMOS; caso contrário, restaura a quantidade e o display do operador.
 */
public class MicDesisteVendaAssistida extends MicroOperacao  {

    
	private static String DEBUG_TEXTO = "MicDesisteVendaAssistida :: " ;

	public final int processa (  Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao )  {
	
		int retorno = 0;
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos(); 

		// Failures here are only traced, not reported, so the flow still reaches the counter check
		// even if clearing these flags fails.
		try {
			cmos.setEhResgateVendaCelular(false);
			cmos.setEhDevolucaoVendaCelular(false);
						
		} catch (Exception e) {
			gravarTraceErro(e);
		}
		
		// When the counter is zero, the whole assisted-sale state is discarded; any other value
		// keeps the sale data and only restores the input state.
		if( cmos.getContadorEventoTransacao()==0 ) {
			
			try {
				
				CSIDebug.println(DEBUG_TEXTO + "Limpando informações da CMOS..." );
				
				ControladorPerifericos control = componente.getPerifericos();
				control.limpaDisplay("Ambos");
				cmos.setCartaoFidelizacao( null );
				cmos.setContadorItemPedidoVenda( 0 );
				
				cmos.setPedidoVenda(null,null);
				// Clears the current order first and then the collection of orders, so neither
				// copy stays in the CMOS.
				cmos.removePedidosVenda();
				
				cmos.setAcaoPedido(null);
				
				cmos.setCampanhasUtilizadas(null);
				
				cmos.setMapaCampanhasOnda5(null);
				cmos.setCuponsCampanhas(null);
			    
			    cmos.setTipoDeOperacao( null );
			    cmos.setNumeroPedidoOff( null );
			    	   		
			}
			catch( ExcecaoNaoLocal e ) {
				this.gravarTraceErro( e );
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				retorno = 2;			
			}
			
	
			// Returns 0 after a full clear, or 2 if a CMOS call threw; once one setter throws, the
			// setters after it in the block are skipped.
			return retorno;
		}
	
		// Resets the quantity multiplier to one for the next entry; a failure here returns 2
		// before the display is touched.
		try {

		    ((GerenciadorCMOS)componente.getPerifericos().getCmos()).setQuantidade(CSIBigDecimal.getUm());
		}
		catch( ExcecaoNaoLocal e ) {
			this.gravarTraceErro( e );		
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() }, componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;	
		}
	
		{
			ControladorPerifericos control = componente.getPerifericos();
				
			try {
							
				
				control.limpaDisplay("Ambos");
					 
				// Message and mask default to empty strings, so with no macro state or no current
				// state the operator display is printed blank.
				EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao();
				EstadoPDV estado = null;
				String mensagem = "";
				String mascara = "";
				if( estadoMacro != null ) {
					estado = (EstadoPDV) estadoMacro.getEstadoAtual();
					if( estado != null ) {
						mensagem = estado.getMensagemDisplay();
						mascara = estado.getMascaraDisplay();
					}
				}
				control.imprimeDisplayOperador( mensagem, mascara );
				retorno = 1;
	
			}
			catch( ExcecaoNaoLocal e ) {
				this.gravarTraceErro( e );
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				// Display failures are reported with code ERRO2, while the CMOS failures above use
				// ERRO3.
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				retorno = 2;
			}
		
		}
	
		return retorno;	
	}

	//---------------------------------------------------------------------------------------------------------
	// Funções auxiliares
	//---------------------------------------------------------------------------------------------------------

	/**
	  Grava as informações do erro no trace.
		@param excecao a exceção ocorrida.
	*/				
	private void gravarTraceErro( Exception excecao )  {
		
		CSIDebug.println( DEBUG_TEXTO + "<<ERRO>>: " + excecao );
		CSIDebug.println( excecao );
	}

}
