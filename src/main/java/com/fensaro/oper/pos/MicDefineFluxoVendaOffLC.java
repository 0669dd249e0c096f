package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicDefineFluxoVendaOffLC extends MicroOperacao implements GeradorEventoTransicaoEstado {

	/** Define o fluxo conforme a opcao escolhida: 0 segue, 1 retorna ao menu, 2 erro */
	public int processa( Componente componente, EventoTransicaoEstado eventoTransacao, 
		                    ParametroMacroOperacao parametroMacroOperacao) {

		  String nomeEvento = "";
		  EventoTransicaoEstado evento = null;
		  
	      try {

		     /// Obtem componente de controle de perifericos
		     ControladorPerifericos control = componente.getPerifericos();
		  
		     /// Obtem o componente GerenciadorCMOS
		     GerenciadorCMOS cmos  = (GerenciadorCMOS)control.getCmos();
		  
		     // Option 1 and 3 queue an offline event and mark the operation type; option 2 clears
		     // the type and returns 1; any other value returns 2 without queuing anything.
		     int opcao = cmos.getOpcao();

		  /*
			   o	Opção 1 - Transacionar com Listas de Casamentos
			   o	Opção 2 - Retornar ao Menu de Operações Rede
			   o	Opção 3 - Transacionar com Lista de Casamento e Lista Crédito
		   */
		  
		    if (opcao == 1) {
		    	 // tecla lista de casamento associado ao produto esta associada a venda offline
		         nomeEvento = "TECLA_LISTA_CASAMENTO_CREDITO_ASSOCIADO_PRODUTO_OFF";
		       } 
		     else if (opcao == 2) {
		         // Clearing the operation type keeps a later step from treating the return to the
		         // menu as a credit list sale.
		         cmos.setTipoDeOperacao(null);
		         return 1;
		      } 
		     else if (opcao == 3) {
		    	 // tecla lista de casamento associado a lista crédito esta associada a venda offline
		         nomeEvento = "TECLA_LISTA_CASAMENTO_CREDITO_OFF";
		      } 
		     else {
		         return 2;
		      }
		     evento = new EventoTransicaoEstado(this, nomeEvento, "");
		
		     /// Inclui evento na fila de controle de eventos do componente gerenciador das informacoes de
		     /// maquina operacional (GerenciadorCMOS)
		     cmos.incluiElementoFilaEventos(evento);
		     // The type is set only after the event is queued, so a failure while queuing leaves
		     // the previous type in place.
		     cmos.setTipoDeOperacao("VENDA_CRED_LISTA_CASAMENTO");

		  } catch (ExcecaoNaoLocal ex) {
			  
		       /// activa rotina de trace
		       gravarTraceErro(ex);
		  
		       // Errors are traced and mapped to the same result as an unknown option.
		       return 2;
		   }
		return 0;
	   }
	private static final String DEBUG_TEXTO = "MicDefineFluxoVendaOffLC :: ";

	/**
	 * 
	 * Exibe Trace do erro
	 * 
	 * @param erro
	 */
	private void gravarTraceErro(Exception erro){

		CSIDebug.println(DEBUG_TEXTO + "<<ERRO>> : "+ erro.toString());
		CSIDebug.println(erro);
	}
}
