/*
 * Shows the PDV16 message on both displays, reads the CMOS operation-to-value table into two
 * parallel lists, and then queues a FINANCIAMENTO transition event. processa follows the same
 * cast, display and event steps as MicPagOutroPapaFilaRecebimento. Its reset only clears the
 * power-off and display messages. A cast or display failure is reported through trataExcecaoMic
 * and ends processing before the event is queued. A failure while queuing is only printed.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicPagPendenteOutroPapaFilaRecebimento extends MicroOperacao {

	/**
	 * Chaves da operação no arquivo de parâmetros
	 */
	private static final String NOME_OPER 				= "NOME_OPER";
	private static final String MSG_AGUARDO			 	= "MSG_AGUARDO" ;
	
	/**
	 * Chaves para construir o path da String
	 */
	private static final String MSG_DISPONIVEL_DISPLAY = "PDV16";
	private static final String MSG_DISPONIVEL = "PDV09";	
	private static final String MSG_OBRIGADO = "PDV12";
	private static final String PATH = "operacao";
	
	/**
	 * Returns 0 on every path, whether it succeeds or a failure is reported.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) {
		// Objetos que serão utilizados para realizar a operação
		PDV pdv 					= null;	
		GerenciadorCMOS cmos		= null;	
		ControladorPerifericos control	= componente.getPerifericos();			
		
		try{
			// realiza os casts necessários
			pdv  			= (PDV)componente;
			cmos			= (GerenciadorCMOS)control.getCmos();
		} catch( ClassCastException e ){
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		
		// The table is read before the display step and may be null; the loop below checks for
		// that.
		Hashtable hash 				 = cmos.getMapOperacaoValor();
		
		// Imprime a mensagem de acordo com o proximo estado
		try {
			CSIDebug.println("MicPagOutroPapaFilaRecebimento.processa - componente = " + componente);
			// The macro state is read only for the debug trace; the display text is always PDV16.
			EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao(evento);
			CSIDebug.println("MicPagOutroPapaFilaRecebimento.processa - estadoMacro = " + estadoMacro);
			
			CSIDebug.println("MicPagOutroPapaFilaRecebimento.processa - estadoMacro.getProximoEstado() = " 
					+ estadoMacro.getProximoEstado());
			
			CSIDebug.println("MicPagOutroPapaFilaRecebimento.processa - estadoMacro.getProximoEstado().getChaveString()= " 
					+ estadoMacro.getProximoEstado().getChaveString());
			String mensagemDisplay = MensagensPDV.getDescricao(MSG_DISPONIVEL_DISPLAY);
			
			// Clears both displays, writes the message to the customer and operator displays, and
			// sets the cursor to row 1, column 0.
			control.limpaDisplay("Ambos");
			control.imprimeDisplay("Cliente", mensagemDisplay);
			control.imprimeDisplayOperador(mensagemDisplay, "");
			control.posicionaCursorDisplay("Ambos", 1, 0);
			
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = 
				TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			
			return 0;
		}
		
		// Exibe as chaves e valores do HashTable que contem o tipo de operação e o valor de recebimento
		Vector chavesHash = new Vector();
		Vector elementosHash = new Vector();
		CSIDebug.println("MicExibeTElaDisponivelPendente::Hash - " + hash);
		// Keys must be Strings and values Vectors, as the casts require. chavesHash and
		// elementosHash stay index-aligned because each key and its value are added together.
		// Hashtable enumeration order is unspecified, so the list order may vary.
		if (hash != null) {
			CSIDebug.println("MicExibeTElaDisponivelPendente::Tamanho Hash - " + hash.size());
			for (Enumeration chaves = hash.keys(); chaves.hasMoreElements();) {
				String tipoOperacao = (String) chaves.nextElement();
				CSIDebug.println("MicExibeTElaDisponivelPendente::Tipo operacao Hash - " + tipoOperacao);
				chavesHash.add(tipoOperacao);
	
				// Armazena os valores dos pagamentos efetuados
				Vector vetor = (Vector) hash.get(tipoOperacao);
				elementosHash.add(vetor);
	
			}
		}
		
		// Only the power-off and display messages are cleared here; sale, campaign and payment
		// data stay as they are.
		try{
			// Limpa os dados informados
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
		 	cmos.setMascaraDiplayPowerOff(null);
		 	
			
			// Limpa a mensagem de display
			cmos.setMensagemDisplay(null);
			
		} catch (ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = 
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			
			return 0;
		}
		
		try {
			cmos.setNumeroVoucher(null);
			
			cmos.setChavePedidoPapaFila(null);
			cmos.setDefinicaoFluxoIdClienteCrediario(-1);
			cmos.setIdentificacaoCliente( cmos.getIdentificacaoClientePFRec() );
			cmos.setModoIdentificacaoCliente( cmos.getModoIdentificacaoClientePFRec() );
			
			// The event shares the incoming event's source; any exception, including a failed
			// cast, is only printed.
			EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), "FINANCIAMENTO", "");
			cmos.incluiElementoFilaEventos(eventoTransicao);
			
		}catch (Exception e){
			CSIDebug.println(e);
		}
		
		return 0;
	}

	/**
	 * Builds a fixed 38-character line: the value is formatted with two decimals, and the label is
	 * padded to 38 minus the value's length. For example, an 8-character value string leaves 30
	 * characters for the label before the value is appended.
	 */
	private String ajustaLinhaImpressai(String tipoOperacao, CSIBigDecimal valor) {
		int tamanhoLinha = 38;
		String valorString = StringUtil.numeroToString(valor, 2, 0, ",", ".", true);
	
		int tamanhoValor = valorString.length();
		int tamanhoFinal = tamanhoLinha - tamanhoValor;
		String linhaString = StringUtil.completaString(tipoOperacao, tamanhoFinal, ' ', false) + valorString;
		
		return linhaString;
	}

	/**
	 * Sets the dictionary fields FORMA_REC_0 to FORMA_REC_6 to empty. Each field has its own try,
	 * so a missing field does not stop the others from being cleared.
	 */
	private void limpaDicionario(Dicionario dicionario) {
		for (int i = 0; i < 7; i++) {
			try {
				// Limpa os valores dos totais
				CampoCompleto campoVazio = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("FORMA_REC_" + i);
				campoVazio.setValorAtual("");
			}catch (Exception e) {
			}
		}
	}
	
}
