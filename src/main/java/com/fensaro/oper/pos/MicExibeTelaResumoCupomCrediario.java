/*
 * Extends MicResgataCupom to show a summary of a retrieved credit-plan (crediário) payment coupon
 * and load its data into the CMOS. processa runs the parent first and passes its results 1 and 2
 * straight through. For a TransacaoPagamento it rejects cancelled transactions and ones that fail
 * verificaAnulacaoPendente. It then sums every payment entry into parcelado, rotativo, novo
 * rotativo and seguro totals using the null-to-zero helpers, and shows TelaResumoCupomCrediario.
 * On screen return 0 it writes the key, events, receipts, client number, total and change to the
 * CMOS. It returns 2 on cancel, rejection or a handled exception.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaResumoCupomCrediario;
import com.fensaro.components.pointOfSale.screens.TelaResumoCupomCrediario;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Responsável por exibir o resumo dos dados do cupom do pagamento de crediário
 */

public class MicExibeTelaResumoCupomCrediario extends MicResgataCupom {

	/**
	 * Compared with getNumeroDoc in isBandeirado; "0" is also the document number that processa
	 * treats as rotativo, so only rotativo entries can be bandeirado.
	 */
	private static final String BANDEIRADO = "0";
	/**
	 * Message code shown when the retrieved transaction has status "cancelada"; protected, so
	 * subclasses can reuse it.
	 */
	protected static final String TRANSACAO_CANCELADA="PDV568";
	/**
	 * Message code shown as the second line together with each wait-for-acknowledge message in
	 * this class.
	 */
	private static final String MSG_DISPONIVEL_DISPLAY = "PDV16";
		/**
		 * Returns 0 when the summary screen is confirmed and 2 on cancel, rejection or a caught
		 * exception. When the transaction is not a payment and the operation is not
		 * PAGAMENTO_CREDIARIO, the parent's result is returned unchanged.
		 */
		public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		// The CMOS is cast here, inside the method but before the try, so a ClassCastException
		// from this cast is not caught by the handler below.
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		String loja = componente.getConfiguracao().getCodigoLoja();
		String numComp = String.valueOf(componente.getConfiguracao().getNumeroComponente());

		int retornoFuncao = 0;
		try{

			// Only 1 and 2 return early. Any other value from the parent falls through and
			// continues exactly like 0.
			retornoFuncao = super.processa(componente , evento , macroOperacao);
			switch(retornoFuncao) {
				case 0	:	CSIDebug.println("MicExibeTelaResumoCupomCrediario :: super.processa :: DEFAULT");
											break;

				case 1:
											CSIDebug.println("MicExibeTelaResumoCupomCrediario :: super.processa :: ALTERNATIVA_UM");
											return 1;

				case 2:
											CSIDebug.println("MicExibeTelaResumoCupomCrediario :: super.processa :: ALTERNATIVA_DOIS");
											return 2;
			}//end switch

			CSIDebug.println("MicExibeTelaResumoCupomCrediario :: processa :: super.processa ");


			CSIDebug.println("MicExibeTelaResumoCupomCrediario :: processa :: getTransacao() ");
			// Non-payment transactions skip the summary. Only a PAGAMENTO_CREDIARIO operation then
			// gets the PDV861 message and result 2.
			if(getTransacao()  instanceof TransacaoPagamento) {
				CSIDebug.println("####### solicitando dados do clienteentrega #######");

				TransacaoPagamento transacao = (TransacaoPagamento) getTransacao();

				CSIDebug.println("####### solicitando dados do clienteentrega #######");

					// A cancelled payment always ends with 2. A display failure is also reported
					// as ERRO28 before returning.
					if (transacao.getStatus().equals("cancelada")){
							try{
								control.limpaDisplay("Ambos");
								control.esperaVolta(MensagensPDV.getDescricao(TRANSACAO_CANCELADA), MensagensPDV.getDescricao(MSG_DISPONIVEL_DISPLAY), "");

							}
							catch(ExcecaoNaoLocal e1) {
								CSIDebug.println("MicResgataCupom :: processa -> ( ! ( transacao instanceof TransacaoPagamento ) -> ExcecaoNaoLocal");
								TransacaoErroComunicacao transacaoErro=TransacaoErroComunicacao.getTransacao("Erro de comunica\u00e7\u00e3o", e1,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNomeComponente(),componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro,"ERRO28");
								return 2;
							}

							CSIDebug.println("MicResgataCupom :: processa -> ( ! ( transacao instanceof TransacaoPagamento )");
							return 2;
										}//Fim if

				/**
				 * Verificar se existe transação PENDENTE de anulação
				 */
				if (!verificaAnulacaoPendente(transacao, control, evento)) {
					// verificaAnulacaoPendente has already shown its own message when it returns
					// false, so this only aborts.
					return 2;
				}

				//variaveis para exibir
				int numeroCupom = 0;
				String numeroCliente = "";
				// All accumulators start at zero. With an empty payment set the screen shows zero
				// totals and coupon number 0, because numeroCupom is only assigned inside the
				// loop.
				CSIBigDecimal totalCupom = CSIBigDecimal.ZERO;
				CSIBigDecimal totalParcelado = CSIBigDecimal.ZERO;
				CSIBigDecimal totalRotativo = CSIBigDecimal.ZERO;
				CSIBigDecimal totalNovoRotativo = CSIBigDecimal.ZERO;
				CSIBigDecimal totalSeguro = CSIBigDecimal.ZERO;

				// obtem os valores e os grava nas variaveis a serem exibidas
				ConjuntoInformacoesPagamento infoPagamentos = transacao.getInfoPagamentos();
				Enumeration enumElemento = infoPagamentos.elementos();
				while ( enumElemento.hasMoreElements() ) {

					InformacoesPagamentoExtensivel infoPagamento = (InformacoesPagamentoExtensivel) enumElemento.nextElement();

					numeroCupom = transacao.getNumero();
					// Overwritten on every pass, so the client number stored later comes from the
					// last payment entry.
					numeroCliente = infoPagamento.getNumeroCliente();

					CSIBigDecimal valorParcela = valorParcela(infoPagamento);
					CSIBigDecimal valorJuros = valorJuros(infoPagamento);
					CSIBigDecimal valorMulta = valorMulta(infoPagamento);
					CSIBigDecimal valorDesconto = valorDesconto(infoPagamento);
					CSIBigDecimal valorTaxaCobranca = valorTaxaCobranca(infoPagamento);

					// Trimmed document number "0" means rotativo and "1" means novo rotativo. Any
					// other value is summed as parcelado.
					boolean isPagamentoRotativo = (infoPagamento.getNumeroDoc().trim()).equals("0");
					boolean isPagamentoNovoRotativo = (infoPagamento.getNumeroDoc().trim()).equals("1");

					//Soma valores de crediário conforme seu tipo (regular(parcelado), rotativo ou novo rotativo)
					if (isPagamentoRotativo) {
						// Rotativo starts from the paid amount rather than the installment value.
						// Its discount is already forced to zero by valorDesconto. Example: paid
						// 100, juros 5, multa 2, taxa 1 gives 108.
						totalRotativo = totalRotativo.add(infoPagamento.getValorPagamento());
						totalRotativo = totalRotativo.add(valorJuros);
						totalRotativo = totalRotativo.add(valorMulta);
						totalRotativo = totalRotativo.subtract(valorDesconto);
						totalRotativo = totalRotativo.add(valorTaxaCobranca);
					}
					else if(isPagamentoNovoRotativo){ //somatoria do novo rotativo separadamente do rotativo
						// Same formula as rotativo but kept in a separate total. Here the discount
						// is not zeroed, so it is subtracted.
						totalNovoRotativo = totalNovoRotativo.add(infoPagamento.getValorPagamento());
						totalNovoRotativo = totalNovoRotativo.add(valorJuros);
						totalNovoRotativo = totalNovoRotativo.add(valorMulta);
						totalNovoRotativo = totalNovoRotativo.subtract(valorDesconto);
						totalNovoRotativo = totalNovoRotativo.add(valorTaxaCobranca);
					}
					else {
						// Parcelado starts from the installment value. Example: parcela 50, juros
						// 3, multa 1, desconto 4, taxa 0 adds 50.
						totalParcelado = totalParcelado.add(valorParcela);
						totalParcelado = totalParcelado.add(valorJuros);
						totalParcelado = totalParcelado.add(valorMulta);
						totalParcelado = totalParcelado.subtract(valorDesconto);
						totalParcelado = totalParcelado.add(valorTaxaCobranca);
					}

					// Seta o flag bandeirado
					if(isBandeirado(infoPagamento)) {

						try {
							cmos.setCodCartaoBand(infoPagamento.getCodCartaoBandeirado());
							cmos.setFlagBandeirado(true);
						} catch(Exception e) {}

					} else {

						try {
							cmos.setCodCartaoBand(null);
							cmos.setFlagBandeirado(false);
						} catch(Exception e) {}

					}

					// Realiza a soma dos valores de seguro para depois ser subtraido do total rotativo
					CSIBigDecimal[] valoresSeguro = valoresSeguro(infoPagamento);
					// Insurance is summed across all entries, whatever their document type.
					for (int i=0; i < valoresSeguro.length; ++i) {
						totalSeguro = totalSeguro.add(valoresSeguro[i]);
					}

				}

				//Subtrai do totais de rotativo os valores de seguro
				totalRotativo = totalRotativo.subtract(totalSeguro);
				// Insurance is taken out of rotativo only to show it on its own line, then added
				// back. The coupon total is therefore raw rotativo + parcelado + seguro + novo
				// rotativo. Example: rotativo 108 with seguro 8 shows rotativo 100, and the total
				// still counts 108.
				totalCupom = totalCupom.add(totalRotativo).add(totalParcelado).add(totalSeguro).add(totalNovoRotativo);

				TelaResumoCupomCrediario telaresumo = new TelaResumoCupomCrediario(numeroCupom, totalCupom, totalParcelado, totalRotativo, totalSeguro, totalNovoRotativo);

				// Only tipo de retorno 0 is treated as confirmation. Any other value returns 2
				// without writing to the CMOS.
				RetornoTelaResumoCupomCrediario retornotela = telaresumo.play();

				CSIDebug.println("## retorno da tela de cadastro de cliente entrega#");
				CSIDebug.println(retornotela.toString());
				CSIDebug.println("##################################################");

				//verifica o tipo de retorno da tela
				if( retornotela.getTipoRetorno() == 0) {
					retornoFuncao = 0;

					//atualiza os valores no CMOS
					cmos.setChaveTransOri((ChaveTransacao) transacao.getChave());
					// ajustaValoresCMOS sets the operation type to PAGAMENTO_CREDIARIO when it
					// completes. The check below must run after it to see that value.
					ajustaValoresCMOS(transacao, cmos);

					/**
					 * Gravar numero do cartão de fidelidade
					 */
					
					if(cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO")) {
						CSIDebug.println("MicExibeTelaResumoCupomCrediario :: processa :: numeroCliente "+numeroCliente);
						cmos.setChaveUltimaTransacaoPagamento((ChaveTransacao) transacao.getChave());
						cmos.setCartaoFidelizacao(numeroCliente);
						cmos.setInformacoesPagamento(transacao.getInfoPagamentos()); // Seta as informações de pagamento
					}
							
					
					// The stored total includes the insurance amount.
					cmos.setValorTemporario(totalCupom);

					// grava o troco apenas se houver valor positivo
					if (transacao.getTroco()!=null  && transacao.getTroco().getValor()!=null  && transacao.getTroco().getValor().greater(CSIBigDecimal.ZERO)){
						cmos.setTrocoRecebimento(transacao.getTroco().getValor());
					}//Fim if
				}
				else {
					retornoFuncao = 2;
				}

				CSIDebug.println("##################################################");


			}
			else if(cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO")) {

				CSIDebug.println("MicExibeTelaResumoCupomCrediario :: processa :: N\u00e3o \u00e9 trans pagamento crediario ... ");
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV861"), MensagensPDV.getDescricao(MSG_DISPONIVEL_DISPLAY), "");
				retornoFuncao = 2;
			}

			return retornoFuncao;

		}catch(ClassCastException e){
			// Also catches failed casts of payment entries, the transaction or its key inside the
			// try. All of them are reported as ERRO18.
			CSIDebug.println("MicExibeTelaResumoCupomCrediario :: processa :: ClassCastExcedption1");
			TransacaoErroDadoInvalido transacaoErro=TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},getNumeroTransacao(componente),numComp,loja);
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}catch(ExcecaoNaoLocal e){
			// ExcecaoNaoLocal from the parent or from CMOS and display calls inside the try is
			// reported as ERRO13.
			TransacaoErroBd transacaoErro=TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO13");
			return 2;
		}
	}//end processa

	/**
	 * Retorna os valores do seguro, ou um vetor vazio se não houver
	 *
	 */
	private CSIBigDecimal[] valoresSeguro(InformacoesPagamentoExtensivel infoPagamento) {

		// A null array becomes an empty one, so the insurance loop in processa adds nothing.
		CSIBigDecimal[] valoresSeguro = infoPagamento.getValorSeguro();
		if (valoresSeguro == null) {
			valoresSeguro = new CSIBigDecimal[0];
		}
		return valoresSeguro;
	}

	/**
	 * Retorna o indicador de bandeirado
	 *
	 */
	private boolean isBandeirado(InformacoesPagamentoExtensivel infoPagamento) {

		// Needs every condition: document number exactly "0" (not trimmed, unlike processa), a
		// received amount greater than zero, and a non-empty card code.
		boolean isBandeirado = (
		(infoPagamento.getNumeroDoc() != null) &&
		(infoPagamento.getNumeroDoc().equals(BANDEIRADO)) &&
		(infoPagamento.getValorRecebBand() != null) &&
		(infoPagamento.getValorRecebBand().greater(CSIBigDecimal.ZERO)) &&
		(infoPagamento.getCodCartaoBandeirado() != null) &&
		(infoPagamento.getCodCartaoBandeirado().equals("") == false)
		);
		return isBandeirado;
	}

	/**
	 *Retorno o valorTaxaCobranca
	 *return CSIBigDecimal valorTaxaCobranca
	 */
	private CSIBigDecimal valorTaxaCobranca(InformacoesPagamentoExtensivel infoPagamento){

		CSIBigDecimal valorTaxaCobranca = CSIBigDecimal.ZERO;

		if(infoPagamento.getValorTaxaCobranca() != null){
			// A null charge falls back to zero so the sums in processa can add it directly.
			valorTaxaCobranca = infoPagamento.getValorTaxaCobranca();
		}
		return valorTaxaCobranca;
	}//valorTaxaCobranca

	/**
	 * Retorno o valorDesconto
	 * return CSIBigDecimal valorDesconto
	 */
	private CSIBigDecimal valorDesconto(InformacoesPagamentoExtensivel infoPagamento){

		CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;

		if(infoPagamento.getvalorDesconto() != null){
			valorDesconto = infoPagamento.getvalorDesconto();
		}

		// For document "0" (rotativo) the discount becomes zero, so the subtraction in processa
		// has no effect there. Unlike processa, this check does not trim.
		if (infoPagamento.getNumeroDoc().equalsIgnoreCase("0")) { // Se for rotativo entao deve zerar o desconto
			valorDesconto = CSIBigDecimal.ZERO;
		}

		return valorDesconto;
	}//valorDesconto

	/**
	 * Retorno o valorMulta
	 * return CSIBigDecimal valorMulta
	 */
	private CSIBigDecimal valorMulta(InformacoesPagamentoExtensivel infoPagamento){

		CSIBigDecimal valorMulta = CSIBigDecimal.ZERO;

		if(infoPagamento.getValorTarifa() != null){
			// The multa value is read from getValorTarifa.
			valorMulta = infoPagamento.getValorTarifa();
		}

		return valorMulta;
	}//valorMulta

	/**
	 *retorno o valorJuros
	 *return CSIBigDecimal valorJuros
	 */
	private CSIBigDecimal valorJuros(InformacoesPagamentoExtensivel infoPagamento){
		CSIBigDecimal valorJuros = CSIBigDecimal.ZERO;

		if(infoPagamento.getvalorJuros() != null){
			valorJuros = infoPagamento.getvalorJuros();
		}

		return valorJuros;
	}//valorJuros

	/**
	 *retorno o valorParcela
	 *return CSIBigDecimal valorParcela
	 */
	private CSIBigDecimal valorParcela(InformacoesPagamentoExtensivel infoPagamento){
		CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;
		if(infoPagamento.getValorParcelas() != null){
			// A null installment value gives zero. Only the parcelado branch in processa uses it.
			valorParcela = infoPagamento.getValorParcelas();
		}
		return valorParcela;
	}//valorParcela

	/**
	 * Responsável pela atualização dos valores no CMOS
	 * @param transacao
	 * @param cmos
	 */
	private void ajustaValoresCMOS(Transacao transacao, GerenciadorCMOS cmos) {
		try {
			if ((transacao != null) && (transacao instanceof TransacaoPagamento)) {
				ConjuntoEventoTransacao cj = ((TransacaoPagamento) transacao).getConjuntoEventoTransacoes();
				Enumeration enumeration = cj.elementos();
				// Events are stored from position 0 and receipts from position 1. Example: 3
				// events including 2 ItemPagamento fill events 0–2 and receipts 1–2, then set the
				// receipt count to 2 and the event counter to 3.
				int posicao = 0;
				int posicaoRecebimento =1;
				while (enumeration.hasMoreElements()) {
					EventoTransacao evento = (EventoTransacao) enumeration.nextElement();
					cmos.setEventoTransacao(posicao, evento);
					posicao++;
					if (evento instanceof ItemPagamento) {
						ItemPagamento item = (ItemPagamento) evento;
						cmos.setRecebimento(posicaoRecebimento, item.getRecebimento());
						posicaoRecebimento++;
					}
				}//Fim while
				cmos.setNumRecebimento(posicaoRecebimento - 1);
				cmos.setContadorEventoTransacao(posicao);
				cmos.setChaveTransVendaCanc((ChaveTransacao)transacao.getChave());
				cmos.setChave((ChaveTransacao)transacao.getChave());
				cmos.setTipoDeOperacao("PAGAMENTO_CREDIARIO");
				// An ExcecaoNaoLocal is swallowed by the catch below. A failure partway leaves the
				// CMOS partly updated and the operation type possibly unchanged.
				cmos.setNsuAutorizadorExterno(this.getNsuAutorizadorExterno(transacao));

				CSIDebug.println("MicExibeTelaResumoCupomCrediario :: ajustaValoresCMOS :: TipoDeOperacao :: "+cmos.getTipoDeOperacao());
			}
		} catch (ExcecaoNaoLocal e) {
		}
	}//ajustaValoresCMOS

	/**
	 * Método que verifica se existe alguma transação pendente de anulação
	 * @param transacao
	 * @param control
	 * @param evento
	 * @return
	 */
	private boolean verificaAnulacaoPendente(Transacao transacao, ControladorPerifericos control,EventoTransicaoEstado evento) {

		// Returns true only when at least one payment entry has a type other than 24 and at least
		// one event is an ItemPagamento. If either is missing, a message is shown and it returns
		// false.
		boolean retornoInfoPagto = false;
		boolean retornoItemPagto = false;

		if ((transacao != null) && (transacao instanceof TransacaoPagamento)) {

			TransacaoPagamento transPagto = (TransacaoPagamento)transacao;

			if (transPagto.getInfoPagamentos() != null) {
				Enumeration enumConjEven = transPagto.getInfoPagamentos().elementos();
				while (enumConjEven.hasMoreElements()) {
					InformacoesPagamento infoPagto = (InformacoesPagamento)enumConjEven.nextElement();
					if (infoPagto != null) {
						if (infoPagto.getTipoPagamento() != 24)	{
							retornoInfoPagto = true;
						}
					}
				}
			}

			if (transPagto.getConjuntoEventoTransacoes() != null) {
				Enumeration enumConjEven = transPagto.getConjuntoEventoTransacoes().elementos();
				while (enumConjEven.hasMoreElements()) {
					EventoTransacao evTransacao = (EventoTransacao)enumConjEven.nextElement();
					if (evTransacao instanceof ItemPagamento) {
						retornoItemPagto = true;
					}
				}
			}

			if (retornoItemPagto && retornoInfoPagto) {
				return true;
			}

			//Caso chegue até aqui a anulação é inválida
			String mensagem = "";
			// The IMPRESSAO_PAGAMENTOS event gets MSG_ANUL_7. Every other event gets MSG_ANUL_3.
			if (evento.getIdEvento().equals("IMPRESSAO_PAGAMENTOS")) {
				mensagem = MensagensPDV.getDescricao("MSG_ANUL_7");
			} else {
				mensagem = MensagensPDV.getDescricao("MSG_ANUL_3");
			}
			imprimeDisplayEsperaVolta(control, mensagem);
			return false;
		} else {
			// A null or non-payment transaction is rejected without any message.
			return false;
		}
	}//verificaAnulacaoPendente

}//end class
