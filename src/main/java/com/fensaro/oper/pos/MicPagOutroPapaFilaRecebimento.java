/*
 * Clears sale, campaign, payment and voucher state kept in the GerenciadorCMOS, shows the PDV16
 * message and the "operacao" screen, and then queues a FINANCIAMENTO transition event. processa
 * casts the component to PDV and gets the CMOS from its peripherals. It then fills the NOME_OPER
 * field and writes to the displays before resetting CMOS data in several try blocks. Each block
 * except the last reports its failure through trataExcecaoMic and returns at once, so any later
 * resets and the queued event are skipped. The last block only prints its error, so processa still
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicPagOutroPapaFilaRecebimento extends MicroOperacao {

	/**
	 * Chaves da operação no arquivo de parâmetros
	 */
	private static final String NOME_OPER = "NOME_OPER";
	
	/**
	 * Chaves para construir o path da String
	 */
	private static final String MSG_DISPONIVEL_DISPLAY = "PDV16";
	private static final String MSG_DISPONIVEL = "PDV09";
	private static final String PATH = "operacao";
	
	public static final String ID_CLIENTE_POR_TECLADO_COD_CLIENTE = "5";

	/**
	 * Returns 0 on success and on most handled failures; only a CMOS failure in the sale-reset
	 * block returns 2. pdv and cmos start as null so they can be assigned inside the cast try
	 * block and used after it.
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
	
			try {
				// Any ExcecaoNaoLocal from these two flag resets is swallowed, so a failure here
				// does not stop the casts from taking effect.
				cmos.setIsFluxoCancelamentoPedidosPapaFila(false);
				cmos.setErroFluxoCancelamentoPedidosPapaFila(false);
			} catch (ExcecaoNaoLocal e) {
			}
			
		} catch( ClassCastException e ){
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			// A failed cast is reported and processing stops before any display or CMOS change.
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		
		Dicionario dicionario 		= pdv.getDicionario();
		GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();

		// Alimenta o dicionário com o texto correspondente
		try{
			CampoCompleto campo = null; 
			// If the field lookup throws ExcecaoLocal, nothing is shown and the error is reported
			// as invalid data with ERRO18.
			campo = (CampoCompleto) dicionario.getConjuntoCampos().getCampo(NOME_OPER);
			campo.setValorAtual( MensagensPDV.getDescricao(MSG_DISPONIVEL));			
		}catch(ExcecaoLocal e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}

		// Imprime a mensagem de acordo com o proximo estado
		try {
			CSIDebug.println("MicPagOutroPapaFilaRecebimento.processa - componente = " + componente);
			// The macro state for the event is read here only for the debug trace; the display
			// text is always PDV16, whatever the next state is.
			EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao(evento);
			CSIDebug.println("MicPagOutroPapaFilaRecebimento.processa - estadoMacro = " + estadoMacro);
			
			CSIDebug.println("MicPagOutroPapaFilaRecebimento.processa - estadoMacro.getProximoEstado() = " 
					+ estadoMacro.getProximoEstado());
			
			CSIDebug.println("MicPagOutroPapaFilaRecebimento.processa - estadoMacro.getProximoEstado().getChaveString()= " 
					+ estadoMacro.getProximoEstado().getChaveString());
			String mensagemDisplay = MensagensPDV.getDescricao(MSG_DISPONIVEL_DISPLAY);
			
			// Clears both displays, writes the message to the customer display and the operator
			// display, then puts the cursor at row 1, column 0 on both.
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
		
		try{
			// Limpa os dados informados
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
		 	cmos.setMascaraDiplayPowerOff(null);
		 	cmos.setOperacaoOff(false);		 	
			cmos.limparCupomEstonoRecebimento();
			// limpaCampanhasCMOS sets the payment information to null; the later block replaces it
			// with a new empty ConjuntoInformacoesPagamento, so after a full run it is empty, not
			// null.
			this.limpaCampanhasCMOS(cmos);
			cmos.setPedidoListaCasamento(null);
			cmos.setEhVendaListaCasamento(false);
			cmos.setFlagPedidoLCOff(false);			
			cmos.setCasaMobiliada(null);
			cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
			cmos.setVendeuGarantiaUltimoProdutoRegist(false);
			cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(0);
			cmos.excluiLinhaGarantiasComplementares();
			
			// Records the current operator's internal code as the authorizer and marks that no
			// authorization is required.
			AutorizacaoUsuario autUsur = new AutorizacaoUsuario();
			autUsur.setAutorizador(pdv.getOperadorAtual().getCodigoInterno());
			autUsur.setRequerAutorizacao(false);
			cmos.setAutorizacaoUsuario(autUsur);
			
			// Exibe a tela de disponíveis
			gerFrame.exibeTela(PATH, dicionario);
			// Seta qual tela foi exibida para a última operação
			cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(), dicionario.getConjuntoCampos());
			
			// Limpa a mensagem de display
			cmos.setMensagemDisplay(null);
			
		} catch (ExcecaoLocal e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		} catch (ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = 
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			
			return 0;
		}
		
		try {
			// The operation type is kept only when getOpcao() is 2 or 4; for example, option 3
			// clears it.
			if (cmos.getOpcao() != 4 && cmos.getOpcao() != 2) {
				cmos.setTipoDeOperacao(null);
			}

			cmos.setChaveTransOri(null);
			cmos.setVendedor(null);			
			cmos.setInformacoesTributo(null);
			cmos.setInformacoesProduto(null);
			// The quantity goes back to one, not zero, so the next item defaults to a single unit.
			cmos.setQuantidade(CSIBigDecimal.getUm());
			
			
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
		 	cmos.setMascaraDiplayPowerOff(null);
			cmos.setDescontoVenda(CSIBigDecimal.getZero());
			cmos.setPrecoPraticado(CSIBigDecimal.getZero());
			cmos.setCodigoProduto(null);

			cmos.setSolicitaSerialNumber( false );
			
			// The voucher count is zeroed only when both lot numbers are non-zero and the CMOS
			// state is not RECEBIMENTO; for example, start 100 and end 0 keeps the count. This
			// check must come before the lot numbers are reset below.
			if ((cmos.getNumeroInicialLoteVale() != 0) && (cmos.getNumeroFinalLoteVale() != 0)) {
				if (!cmos.getEstado().getEstado().equals("RECEBIMENTO")) {
					cmos.setNumeroValesCupom(0);
				}
			}
			
			cmos.setNumeroFinalLoteVale(0);
			cmos.setNumeroInicialLoteVale(0);
			cmos.setVoltaNoCancelamentoTef( false );
			ConjuntoInformacoesPagamento conj =  new ConjuntoInformacoesPagamento(); 
			cmos.setInformacoesPagamento(conj);
			cmos.setNumeroCartaoConveniado("");
			cmos.removeRecebimentos();
			cmos.setCvv2("");
			cmos.setListaParamsCTF(null);
			cmos.setListaRespCTF(null);
			
			// Seta o valor de pagamento, valor temporário e totais.  
			cmos.setValorPagamento(CSIBigDecimal.getZero());
			cmos.setValorTemporario(CSIBigDecimal.getZero());
			cmos.setTotalDivida(CSIBigDecimal.getZero());
			cmos.setValorTotal(CSIBigDecimal.getZero());
			
			//Seta o atributo cartaoFacilita como falso   
			cmos.setCartaoFacilita(false);
			cmos.setConfirmaOperacao(true);
			
			cmos.limpaEventoTransacao();
			
			cmos.setNsuAutorizadorExternoNovoCartaoPresente(null);
			cmos.setDataAutorizadorExternoNovoCartaoPresente(null);
			cmos.limpaChaveEventoTransacao();
			cmos.setContadorEventoTransacao(0);
			
		} catch (ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				CSIDebug.println("MicLimpaDadosValePresente:: cmos.getOpcao() -> " + cmos.getOpcao());

				// Unlike the other failure paths, this one returns 2 after reporting ERRO3.
				return 2;

		}

		try {
			cmos.setNumeroVoucher(null);
			
			cmos.setChavePedidoPapaFila(null);
			cmos.setDefinicaoFluxoIdClienteCrediario(-1);
			// Copies the values from the PFRec getters into the current customer identification
			// and mode.
			cmos.setIdentificacaoCliente( cmos.getIdentificacaoClientePFRec() );
			cmos.setModoIdentificacaoCliente( cmos.getModoIdentificacaoClientePFRec() );
			
			// The new event reuses the incoming event's source. Any exception here, including a
			// failed cast of that source, is only printed and processa still returns 0.
			EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), "FINANCIAMENTO", "");
			cmos.incluiElementoFilaEventos(eventoTransicao);
			
		}catch (Exception e){
			CSIDebug.println(e);
		}
		
		return 0;
	}

	/**
	 * Nulls campaign, customer-credit and payment data in the CMOS. An exception skips the
	 * remaining setters after the failing one; it is only printed, so processa carries on.
	 */
	private void limpaCampanhasCMOS(GerenciadorCMOS cmos) {
		try {
			cmos.setMapProdutoDesconto(null);
			cmos.setCampanhasUtilizadas(null);
			cmos.setMapaCampanhasOnda5(null);
			cmos.setCuponsCampanhas(null);
			cmos.setDadosClienteCrediario(null);
			cmos.setNumeroVoucher(null);
			cmos.setConjuntoCampanhas(null);
			cmos.setImprimirDescontoProdutoFinalVenda(false);
			cmos.setFlagBuscaClienteAutorizador(false);
			cmos.setColecaoCampanhas(null);

			// Limpando dados de pagamento
			cmos.setInformacoesPagamento(null);
			cmos.setEventoRecebimento(null);
			cmos.setContadorEventoRecebimento(0);
			cmos.setNsuAutorizadorExterno(null);
			cmos.setDataAutorizadorExterno(null);
			cmos.setDadosCreditoPessoal(null);
			cmos.setEventoRecebimentoRotativo(null);
			cmos.setContadorEventoRecebimentoRotativo(0);
			cmos.setContratoCredCupomFiscal(null);
			
			cmos.setAcaoPedido(null);
			cmos.setPlanoPagamento(null);
			
			cmos.setForma(null);
			
		} catch (Exception e) {
			CSIDebug.println(e);
		}

	}
	
}
