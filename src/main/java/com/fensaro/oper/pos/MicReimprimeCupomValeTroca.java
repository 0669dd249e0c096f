/*
 * Reprints the vale troca coupon saved in the CMOS as the TEF return, printing it as a non-fiscal
 * coupon. Before printing, the CMOS transaction number is set to 0 and the accumulator described
 * by ANF03 must be among the CMOS valid accumulators. Printing runs between
 * MicIniciaCNFOuComprovante and MicFinalizaCNFOuComprovante. Header messages from the exchange
 * parameters go in before the line at index 2, the line at index 11 becomes a barcode, and footer
 * messages follow. The stored voucher is then cleared. Returns 0 on success and 2 on any failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.mensagemTroca.MensagemTroca;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.Iterator;

/**
 * Implementa microoperacao REIMPRESSAO DE CUPOM OU VALE TROCA. Imprime cupom
 * ou vale troca que estaja no CMOS, e nao no controlador fiscal.
 * 
 */

public class MicReimprimeCupomValeTroca extends MicroOperacao {

	/**
	 * Filled from the controller at the start of each processa call and used only within that
	 * call.
	 */
	private GerenciadorCMOS cmos = null;

	/**
	 * Message key shown to the operator when the required accumulator is not enabled in the
	 * printer.
	 */
	private static final String ANF_NAO_INCLUIDO = "PDV267";

	/**
	 * Implementa processa() para a reimpressao do cupom de vale troca
	 * guardado no CMOS.
	 * 
	 * @param parComp
	 *            componente que executa a micro-operacao
	 * @param parEvento
	 *            evento de transicao relativo a micro-operacao
	 * @param parPMOp
	 *            parametros relativos a micro-operacao
	 * @return indica evento seguinte a ser sinalizado a macro-operacao
	 * @see Componente
	 * @see GerenciadorCMOS
	 */
	public int processa(final Componente parComp,
			final EventoTransicaoEstado parEvento,
			final ParametroMacroOperacao parPMOp) {

		CSIDebug
				.println("MicReimprimeCupomValeTroca :: processa - INICIO");

		GerenciadorImpressoraPDV imp = null;

		ControladorPerifericos control = parComp.getPerifericos();
		cmos = (GerenciadorCMOS) control.getCmos();

		imp = control.getGerenciadorImpressora();

		// inicializar o cupom fiscal com zero;
		try {
			// The transaction number is reset to 0 before any check, so it also stays at 0 when a
			// later step fails.
			cmos.setNumeroTransacao(0);

			// The accumulator description for ANF03 must be among the accumulators the CMOS
			// reports as valid. Otherwise the error is recorded, the operator must confirm the
			// message, and 2 is returned.
			String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
			String[] anfs = cmos.getAcumuladoresValidos();
			if (!this.validaANF(ANF, anfs)) {
				CSIDebug
						.println("MicReimprimeCupomValeTroca :: ReimprimeCupomValetroca :: - ANF inv\u00e1lido");
				TransacaoErroRN transacaoErro = TransacaoErroRN
						.getTransacao("ANF nao incluido na impressora",
								new ExcecaoDadoInvalido(), parComp
										.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								parComp.getNumeroTransacao(), parComp
										.getConfiguracao().getNumeroComponente(),
								parComp.getConfiguracao().getCodigoLoja());
				parComp.trataExcecaoMic(transacaoErro);
				try {
					control.esperaVolta(MensagensPDV
							.getDescricao(ANF_NAO_INCLUIDO), "", "");
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no Display ou Teclado",
									e, parComp.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									getNumeroTransacao(parComp), parComp
											.getConfiguracao()
											.getNumeroComponente(),
									parComp.getConfiguracao().getCodigoLoja());
					parComp.trataExcecaoMic(transacaoErroUm, "ERRO9");
				}
				return 2;
			}
			// The TEF return stored in the CMOS is cast to RespostaCTF, and its customer coupon
			// supplies the lines to print.
			RespostaCTF resposta = (RespostaCTF) cmos.getRetornoTEF();
			CSIDebug
					.println("MicReimprimeCupomValeTroca :: ReimprimeCupomValetroca :: Inicio Resgate Cupom da CMOS");
			String[] comprovante = new String[resposta.getCupomCliente()
					.getLinhasCupom().length + 1];
			boolean trocaOk = true;
			// The printer's line width is used to wrap header messages and to size the barcode.
			int colunas = imp.getTamanhoMaximoLinhaTexto();

			comprovante = resposta.getCupomCliente().getLinhasCupom();

			if (trocaOk) {

				// Inicia o cupom nao-fiscal.
				new MicIniciaCNFOuComprovante().processa(parComp, parEvento,
						parPMOp);

				String linhaImpressa = "";
				try {
					CSIDebug
							.println("MicReimprimeCupomValeTroca :: ReimprimeCupomValetroca :: Imprimindo Cupom Troca ::");
					// The index decides what each saved line becomes: index 2 first receives the
					// header messages, index 11 is replaced by a barcode, and every other line is
					// printed as text.
					for (int i = 0; i < comprovante.length; i++) {

						// Header messages are those with position 1 and coupon type 3. The
						// parameters are read again on every check, and the list is copied into a
						// new CSIVector before iterating.
						if ((i == 2)
								&& (GerenciadorParametros.getMyInstance()
										.getParametrosTroca() != null)
								&& (GerenciadorParametros.getMyInstance()
										.getParametrosTroca()
										.getMensagensValeTroca() != null)) {

							CSIVector mensagensCupom = new CSIVector();

							mensagensCupom.addAll(GerenciadorParametros
									.getMyInstance().getParametrosTroca()
									.getMensagensValeTroca());
							Iterator itmensagens = mensagensCupom.iterator();
							MensagemTroca mensagens = null;

							while (itmensagens.hasNext()) {
								mensagens = (MensagemTroca) itmensagens.next();

								double textoMensagem = mensagens
										.getTextoMensagem().length();
								double tamanhoColuna = colunas;
								// Number of chunks needed to print the message at the line width.
								// With 40 columns and a 95-character text, ceil(95 / 40) = 3
								// chunks cover 0-40, 40-80 and 80-95. An empty text gives 0 chunks
								// and prints nothing.
								int tamanhoMensagem = (int) Math.ceil(
										(textoMensagem / tamanhoColuna));
								int tamanhoSplit = 0;
								String linhaImpressaMensagem = "";

								// Cupom Cabecalho.
								if ((mensagens.getPosicaoMensagem() == 1)
										&& (mensagens.getTipoCupom() == 3)) {
									for (int y = 0; y < (tamanhoMensagem); y++) {
										// Only the last chunk runs to the end of the text; the
										// others take exactly colunas characters.
										if (y == (tamanhoMensagem - 1)) {
											linhaImpressaMensagem = mensagens
													.getTextoMensagem()
													.substring(
															tamanhoSplit,
															mensagens
																	.getTextoMensagem()
																	.length());
										} else {
											linhaImpressaMensagem = mensagens
													.getTextoMensagem()
													.substring(
															tamanhoSplit,
															(tamanhoSplit + colunas));
										}
										imp
												.imprimeTexto(linhaImpressaMensagem);
										CSIDebug.println("compCabecalho = ");
										CSIDebug
												.println(linhaImpressaMensagem);
										tamanhoSplit += colunas;

									}
								}
							}
						}

						// The text at index 11 is trimmed and printed as a barcode, not as a text
						// line.
						if (i == 11) {
							CSIDebug
									.println("MicReimprimeCupomValeTroca :: ReimprimeCupomValetroca :: Fim Cupom Troca ::");
							// A linha 11 do comprovante e impressa como codigo de barras
							imp
									.imprimeCodigoBarra(comprovante[11].trim(),
											70,
											(colunas - 8), 5, 2, 0, 1);
							CSIDebug
									.println("MicReimprimeCupomValeTroca :: ReimprimeCupomValetroca :: Imprimindo Codigo de Barra ::");
						} else {
							linhaImpressa = comprovante[i];
							imp.imprimeTexto(linhaImpressa);
							CSIDebug.println(linhaImpressa);
						}
					}

					// Footer messages are those with position 2 and coupon type 3. They are split
					// on newline characters and each piece is printed as is, without wrapping to
					// the line width.
					if ((GerenciadorParametros.getMyInstance()
							.getParametrosTroca() != null)
							&& (GerenciadorParametros.getMyInstance()
									.getParametrosTroca()
									.getMensagensValeTroca() != null)) {

						CSIVector mensagensCupom = new CSIVector();

						mensagensCupom.addAll(GerenciadorParametros
								.getMyInstance().getParametrosTroca()
								.getMensagensValeTroca());
						Iterator itmensagens = mensagensCupom.iterator();
						MensagemTroca mensagens = null;
						String[] arrayMsgTroca = null;
						while (itmensagens.hasNext()) {
							mensagens = (MensagemTroca) itmensagens.next();
							String linhaImpressaMensagem = "";

							// Cupom Rodape.
							if ((mensagens.getPosicaoMensagem() == 2)
									&& (mensagens.getTipoCupom() == 3)) {

								arrayMsgTroca = mensagens.getTextoMensagem()
										.split("\n");

								for (int y = 0; y < arrayMsgTroca.length; y++) {

									linhaImpressaMensagem = arrayMsgTroca[y];

									imp.imprimeTexto(linhaImpressaMensagem);
									CSIDebug.println("compCabecalho = ");
									CSIDebug.println(linhaImpressaMensagem);

								}
							}
						}
					}
				} catch (ExcecaoErroFiscal e) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na Impressora Fiscal",
									e, parComp.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									parComp.getNumeroTransacao(), parComp
											.getConfiguracao()
											.getNumeroComponente(),
									parComp.getConfiguracao().getCodigoLoja());
					parComp.trataExcecaoMic(transacaoErroUm,
							"ERRO_IMPR_COMPROVANTE");
					CSIDebug
							.println("MicReimprimeCupomValeTroca :: ReimprimeComprovanteValeTroca :: ExcecaoErroFiscal :: "
									+ e);
					return 2;
				}

				// Finaliza o cupom nao-fiscal.
				new MicFinalizaCNFOuComprovante().processa(parComp, parEvento,
						parPMOp);
			} else {
				return 2;
			}

			// The saved voucher is cleared only after printing and closing succeed, so on any
			// earlier return it stays in the CMOS.
			cmos.setValeTroca(null);

		} catch (ExcecaoP2k e) {
			// ExcecaoP2k raised anywhere in the sequence is recorded as a peripheral error with
			// code ERRO4, and the operation returns 2.
			CSIDebug
					.println("MicReimprimeCupomValeTroca :: ReimprimeCupomValetroca :: - ExcecaoP2k - "
							+ e.toString());
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na Impressora Fiscal", e,
							parComp.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							parComp.getNumeroTransacao(), parComp
									.getConfiguracao().getNumeroComponente(),
							parComp.getConfiguracao().getCodigoLoja());
			parComp.trataExcecaoMic(transacaoErro, "ERRO4");

			return 2;
		}
		return 0;
	}

	/**
	 * Linear scan with equals over the valid accumulators. A null accumulator, a null array or an
	 * empty array gives false. For "X" against ["A", "X"], the match at index 1 returns true.
	 */
	private final boolean validaANF(final String acumulador,
			final String[] acumuladores) {
		boolean isValido = false;
		CSIDebug.println(this.getClass().getName()
				+ " :: validaANF :: acumulador = " + acumulador);
		if (acumulador == null || acumuladores == null) {
			return isValido;
		}
		for (int i = 0; i < acumuladores.length; i++) {
			CSIDebug.println(this.getClass().getName()
					+ " :: validaANF :: acumulador valido = " + acumuladores[i]);
			if (acumulador.equals(acumuladores[i])) {
				isValido = true;
				break;
			}
		}
		return isValido;
	}
}
