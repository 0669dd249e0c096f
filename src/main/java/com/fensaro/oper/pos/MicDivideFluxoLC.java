package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

/**
 * Routes by the menu option stored in CMOS. Option 2 takes path 1 and option 3 queues the credit
 * redemption event. Any other option prompts the operator for cancel or annul.
 */
public class MicDivideFluxoLC extends MicroOperacao implements GeradorEventoTransicaoEstado {

	/**
	 * Mensagem para a tela indicando as opções disponíveis
	 */
	private String msgMenuCima;
	private String msgMenuBaixo;
	
    private static final String LC_MENU_ANL_OP_CIMA = "LC_MENU_ANL_OP_CIMA";
    private static final String LC_MENU_ANL_OP_BAIXO = "LC_MENU_ANL_OP_BAIXO";
	
	/**
	 * Texto utilizado para debug
	 */
	private static final String DEBUG_TEXTO = "MicDivideFluxoLC :: ";
	
	/**
	 * Controlador de periféricos
	 */
	private ControladorPerifericos control;
   
	
	/**
	 * Processa a micro operação
	 */
	public int processa (Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao) {
		
		try {
			/** Obtém objeto controlador de periféricos do componente */
			control = componente.getPerifericos();

			/** Obtém parâmetros de internacionalização */
			ParametrosInternacionalizacao inter = componente.getConfiguracao().
			getParametroInternacionalizacao();
	
			/** Obtém o objeto gerenciador de CMOS */
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
			
			/** Obtém a opção selecionada no menu do Componente Gerador (acessado através do CMOS) */
			int opcaoCmos = cmos.getOpcao();
			
			// Option 2 takes alternative 1 without showing the menu.
			if(opcaoCmos == 2) {
				return 1;
			}
			else if(opcaoCmos == 3) {
	
				/** Cria nova transição de estado */
				EventoTransicaoEstado eventoTransicaoTotalizacao = new EventoTransicaoEstado(this, "TECLA_LISTA_CASAMENTO_RESGATE_CREDITO", "");
				
				/** Adiciona transição de estado na fila de eventos */
				cmos.incluiElementoFilaEventos(eventoTransicaoTotalizacao);

				// Path 0 here means an event is queued, so the next state comes from the event
				// queue.
				return 0;
			}
			
			// The messages must be loaded before limparDisplay, which prints these fields.
			msgMenuCima = MensagensPDV.getDescricao(LC_MENU_ANL_OP_CIMA);
			msgMenuBaixo = MensagensPDV.getDescricao(LC_MENU_ANL_OP_BAIXO);
			
			/** Limpa o display */
			if(!limparDisplay(inter, componente)) {
				CSIDebug.println(DEBUG_TEXTO + "Erro no display");
				return 2;
			}
			
			// Repeats until ENTRA is pressed with "1" or "2", or until VOLTA is pressed. Any other
			// entry redraws the menu and reads again.
			while(true) {
				/** Lê evento do teclado */
				EventoTeclado ev = (EventoTeclado)control.leDados( new long[]{1L} );
				
				// VOLTA is checked before the typed string, so pressing it returns 2 whatever was
				// typed.
				if( ev.getTeclaFinalizadora().equals("VOLTA") ) {
					CSIDebug.println(DEBUG_TEXTO + "Tecla VOLTA pressionada.");
					return 2;
				}
				
				String opcao = ev.getStringLida();
				CSIDebug.println(DEBUG_TEXTO + "Opção escolhida: " + opcao);
	
				// Options 1 and 2 set the same operation type and differ only in the event name
				// queued.
				if(opcao.equals("1")) {
	
					/** Cria nova transição de estado */
					EventoTransicaoEstado eventoTransicaoTotalizacao = new EventoTransicaoEstado(this, "TECLA_LISTA_CASAMENTO_CANC_CREDITO", "");
					
					/** Adiciona transição de estado na fila de eventos */
					cmos.incluiElementoFilaEventos(eventoTransicaoTotalizacao);
					
					/** Informa qual é o tipo de operação */
					cmos.setTipoDeOperacao("EST_VENDA_CRED_LISTA_CASAMENTO");
					
					return 0;
				}
				else if(opcao.equals("2")) {
	
					/** Cria nova transição de estado */
					EventoTransicaoEstado eventoTransicaoTotalizacao = new EventoTransicaoEstado(this, "TECLA_LISTA_CASAMENTO_ANULA_CREDITO", "");
					
					/** Adiciona transição de estado na fila de eventos */
					cmos.incluiElementoFilaEventos(eventoTransicaoTotalizacao);
					
					/** Informa qual é o tipo de operação */
					cmos.setTipoDeOperacao("EST_VENDA_CRED_LISTA_CASAMENTO");
					
					return 0;
				}
				else {
				
					if(!limparDisplay(inter, componente)) {
						return 2;
					}
				}
			}
		}
		catch (ClassCastException e) {
	        // A wrong CMOS type only writes a trace and calls no trataExcecaoMic, unlike display
	        // errors.
	        gravarTraceErro( e );
	
			return 2;
		} catch (ExcecaoNaoLocal e) {
	        gravarTraceErro( e );
	
			return 2;
		}
	}
	
	/**
	 * Limpa e formata o display
	 * @param inter parâmetros de internacionalização
	 * @param componente componente que contém esta micro operação
	 * @return true se o display foi formatado sem erro
	 */
	private boolean limparDisplay(ParametrosInternacionalizacao inter,Componente componente) {
		boolean retorno = true;
		
		try {
			//Coluna que o valor será posicionado
			int colunaEntrada = 22;
		
			/** Limpa o display */
			control.limpaDisplay("Operador");

		    control.imprimeDisplayOperador(msgMenuCima, "");
                
			// The input field starts at column 22 of the operator display and accepts only ENTRA
			// or VOLTA as finishing keys.
			control.imprimeDisplayOperador(false, false, true, "Z", 1,
					colunaEntrada, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, msgMenuBaixo,1,0,
					null, new String[] {"ENTRA", "VOLTA"}, false);
				
		} catch(ExcecaoNaoLocal e) {
		
			gravarTraceErro( e );
			TransacaoErroPerifericos transacaoErro = 
				(TransacaoErroPerifericos)montarTransacaoErro(TransacaoErroPerifericos.class, componente, e);
			// The error is reported before returning false, so callers only need to return 2.
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			retorno = false;
		}
		
		return retorno;
	}

	/**
	 * Only TransacaoErroPerifericos is built, and any other class yields null. The cast of e to
	 * ExcecaoNaoLocal fails for other ExcecaoP2k subtypes.
	 */
	private TransacaoErro montarTransacaoErro(Class classe, Componente componente, ExcecaoP2k e) {
		TransacaoErro retorno = null;
		if (classe.equals(TransacaoErroPerifericos.class)) {
			retorno = 
				TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", (ExcecaoNaoLocal) e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
						.getCodigoLoja());
		}
		return retorno;
	}
	//---------------------------------------------------------------------------------------------------------
	// Funções auxiliares
	//---------------------------------------------------------------------------------------------------------

	/**
 	* Grava as informações do erro no trace.
 	* @param excecao exceção ocorrida.
 	*/				
	private void gravarTraceErro( Exception excecao )  {
		
		CSIDebug.println( DEBUG_TEXTO + "<<ERRO>> : " + excecao );
		CSIDebug.println( excecao );
	}
}
