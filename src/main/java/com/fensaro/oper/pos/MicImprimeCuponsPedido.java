/*
 * Prints the TEF receipts stored for an order-based sale. processa reads the order from the CMOS
 * and pads its number with zeros to eight characters. It fetches the order's stored receipts for
 * the store through the inherited recuperaCuponsPedido. For each receipt it checks the non-fiscal
 * accumulator against the valid list held in the CMOS, shows a message on the operator display and
 * prints the receipt through imprimeCupom. It returns 0 when there is no order, or no receipts on
 * a non-hybrid order; 1 when all receipts printed, or none exist on a hybrid order; and 2 on any
 * failure, after reporting it through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosCupomPedido;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;

/**
 * Classe responsavel por imprimir todos os cupons relacionados a venda via
 * pedido.
 *
 */
public class MicImprimeCuponsPedido extends MicVendaProduto {

	/**
	 * Message key looked up in MensagensPDV and shown to the operator, who must acknowledge it,
	 * when a receipt's accumulator is not in the valid list.
	 */
	protected static final String ANF_NAO_INCLUIDO = "PDV267";
	/**
	 * Classe interna usada para auxiliar o processo de impressao dos cupons TEF
	 * vinculados a venda via pedido.
	 *
	 */
	protected class DadoCupom {

		/**
		 * Pairs receipt lines with an amount; the amount starts at zero, but the only constructor
		 * replaces it with whatever is passed, null included.
		 */
		private String[] cupom;
		private CSIBigDecimal valor = CSIBigDecimal.getZero();

		public DadoCupom(String[] c, CSIBigDecimal v) {
			this.cupom = c;
			this.valor = v;
		}

		public String[] getCupom() {
			return cupom;
		}

		public CSIBigDecimal getValor() {
			return valor;
		}

		public void setCupom(String[] newCupom) {
			this.cupom = newCupom;
		}
	}

	/**
	 * Realiza a impressao do cupom.
	 *
	 * @param dado
	 * @param imp
	 * @param formaPagamento
	 * @param acum
	 * @param cmos
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoCampoNaoEncontrado
	 */
	protected final void imprimeCupom(DadosCupomPedido dado, GerenciadorImpressoraPDV imp, String formaPagamento,
			String acum, GerenciadorCMOS cmos) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {

		// Sends the stored lines together with the receipt's own flags, telling whether it belongs
		// to an earlier sale and whether it is the last receipt, plus its amount, the payment
		// label and the accumulator; any of the three declared exceptions is turned into an error
		// transaction by processa.
		imp.imprimeComprovante(dado.getCupom(), dado.isRelativoAVendaAnterior(), dado.isUltimoComprovante(),
				dado.getValor(), formaPagamento, acum);

		CSIDebug.println("MicImprimeCuponsPedido :: imprimiu Cupom TEF vinculado a venda.");
	}

	/**
	 * The suppression covers the raw ArrayList of receipts and the casts of its elements to
	 * DadosCupomPedido.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametro) {

		String[] linhasImpressasCF = null;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		boolean imprimiuLinhasPromocao = false;

		ArrayList cupons = null;

		// The payment label is looked up once under the key COMPROVANTE and reused for every
		// receipt in the loop.
		String formaPagamento = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
		PedidoVenda pedidoVenda = cmos.getPedidoVenda();

		// With no order in the CMOS there is nothing to fetch, so the method returns 0, the same
		// code as a non-hybrid order without receipts.
		if (pedidoVenda == null) {
			return 0;
		}

		try {
			String loja = componente.getConfiguracao().getCodigoLoja();
			// The order number is turned into text and padded with '0' to eight characters before
			// the lookup, so 1234 is sent as an eight-character key.
			String numPedido = StringUtil.completaString(pedidoVenda.getNumeroPedido() + "", 8,
					'0', true);

			cupons = recuperaCuponsPedido(componente, loja, numPedido);

		} catch (ExcecaoP2k e) {
			// A failed lookup returns 2 without building an error transaction here.
			return 2;
		}

		if (cupons == null || cupons.size() <= 0) {
			// A hybrid order without stored receipts returns 1, the same code as a successful
			// print; a plain order returns 0.
			return cmos.getPedidoHibrido() ? 1 :	0;
			
		} else {
			for (int i = 0; i < cupons.size(); i++) {
				DadosCupomPedido cupom = (DadosCupomPedido) cupons.get(i);
				String acumNaoFiscal = cupom.getAnf();

				String[] anfs = cmos.getAcumuladoresValidos();
				// Validation runs before anything is printed for this receipt, so an invalid
				// accumulator stops the loop while receipts earlier in the list stay printed.
				if (!validaANF(acumNaoFiscal, anfs)) {
					TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
							new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					try {
						// The operator must acknowledge the message before 2 is returned; a
						// display or keyboard failure is reported with ERRO9, and the result is
						// still 2.
						control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado", e,
								componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
								this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
					}
					return 2;
				}

				try {
					try {
						// A display failure here returns 2 before the current receipt is printed.
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
					} catch (ExcecaoNaoLocal ex) {
						// Erro de display ou teclado
						TransacaoErroPerifericos transacaoErroUm = null;
						transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
								ex,
								componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
								this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
						return 2;
					}

					imprimeCupom(cupom, imp, formaPagamento, acumNaoFiscal, cmos);
					
				} catch (ExcecaoErroFiscal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
					
					// After a fiscal error the CMOS is marked so that the linked receipt is not
					// printed; a CMOS failure while setting the mark does not change the return of
					// 2.
					componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
					
					try {
						cmos.setNaoImprimirCupomVinculado(true);
					} catch (ExcecaoNaoLocal ex) {
						transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
								ex, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
								componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
					}
					return 2;
				} catch (ExcecaoCampoNaoEncontrado e) {
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
							"Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO18");
					return 2;
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na Impressora Fiscal", e,
							componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

					// A printer communication failure takes the same path as a fiscal error: it is
					// reported with ERRO_IMPR_COMPROVANTE, the CMOS no-print mark is set and 2 is
					// returned.
					componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
					try {
						cmos.setNaoImprimirCupomVinculado(true);
					} catch (ExcecaoNaoLocal ex) {
						transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
								ex, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
								componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
					}
					return 2;
				}
			}

			// Reached only after every receipt passed validation and printed.
			return 1;
		}
	}

	/**
	 * Valida o acumulador no pedido que é não fiscal.
	 *
	 * @param acumulador
	 * @param acumsValidos
	 * @return
	 */
	protected final boolean validaANF(String acumulador, String[] acumsValidos) {

		boolean isValido = false;
		CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador = " + acumulador);

		// A null accumulator or a null valid list counts as invalid.
		if (acumulador == null || acumsValidos == null) {
			return isValido;
		}

		for (int i = 0; i < acumsValidos.length; i++) {
			CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador valido = " + acumsValidos[i]);
			// The match is exact and case-sensitive: "05" against {"01", "05"} matches the second
			// entry and returns true, while an empty list falls through to false.
			if (acumulador.equals(acumsValidos[i])) {
				return (isValido = true);
			}
		}

		return isValido;
	}
}
