/*
 * Lets the operator negotiate the outstanding charge on the selected titles. processa reads the
 * titles and the client query from the CMOS manager and records the gross charge total there. It
 * then offsets that total by the client's charge credits and, if anything remains, shows the net
 * on both displays for the operator to confirm or lower. The return code tells the caller what
 * happened: 0 after a lowered amount is written to the CMOS charge total, 1 when nothing is left
 * to negotiate or the full net is confirmed, and 2 when the operator backs out or a CMOS or
 * peripheral error was reported.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransConsultaCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaTitulosCliente;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicNegociaJuros extends MicroOperacao {
	private static final String NEGOCIAR = "PDV335";

	/**
	 * Message key looked up in MensagensPDV for the prompt shown on both displays.
	 */
	private static final String JUROS = "PDV334";

	/**
	 * Error key passed to trataExcecaoMic when the typed amount exceeds the net or cannot be
	 * parsed; the loop then prompts again.
	 */
	private static final String ERRO_VALOR_INVALIDO = "PDV25";

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		//variaveis de controles
		PDV pdv = (PDV) componente;
		ControladorPerifericos control = pdv.getPerifericos();

		GerenciadorCMOS cmos =
			(GerenciadorCMOS) pdv.getPerifericos().getCmos();

		ParametrosInternacionalizacao inter =
			pdv.getConfiguracao().getParametroInternacionalizacao();

		ParamsTransConsultaTitulosCliente consulta =
			(ParamsTransConsultaTitulosCliente) cmos.getParamsTransCTF();
		ConjuntoInformacoesPagamento conjTitulos =
			cmos.getInformacoesPagamento();

		CSIBigDecimal abate = null;
		CSIBigDecimal totalJuros = null;
		CSIBigDecimal creditosJuros = null;
		String valorString = null;
		EventoDispositivoEntrada ev = null;

		try {
			if(conjTitulos != null && conjTitulos.tamanho() > 0) {
				//Calcula o valor residual dos titulos
				totalJuros = conjTitulos.getTotalTarifa();
				// The gross total is stored before credits are taken off, so a later reduction is
				// subtracted from this stored gross value, not from the net.
				cmos.setTotalEncargos(totalJuros);
				//calcula o valor de credito dos titulos
				creditosJuros = ((ParamsTransConsultaCliente) consulta).getCreditosJuros();
				// Credits larger than the charge are capped at the charge: a total of 50 with a
				// credit of 80 gives a credit of 50, a net of 0, and no prompt.
				if((creditosJuros.greater(CSIBigDecimal.getZero()))
						&& (totalJuros.lesser(creditosJuros))) {
					creditosJuros = totalJuros;
				}
				// Example: a total of 100 with a credit of 30 leaves a net of 70 to negotiate.
				totalJuros = totalJuros.subtract(creditosJuros);
				cmos.setCreditosEncargos(creditosJuros);
				CSIDebug.println("MicFimPagamentoTtitulos :: credt: -"
						+ creditosJuros);
				CSIDebug.println("MicFimPagamentoTtitulos :: total: "
						+ cmos.getTotalEncargos());
				// A zero or negative net skips the prompt and falls through to return 1.
				if(totalJuros.greater(CSIBigDecimal.getZero())) {
					// Repeats until the operator confirms, lowers the amount or leaves; an entry
					// above the net or one that fails to parse only shows an error and loops.
					do {
						ev = null;
						control.limpaDisplay ("Ambos");
						control.imprimeDisplay("Cliente",
								MensagensPDV.getDescricao(
										JUROS));

						control.imprimeDisplayOperador(
								MensagensPDV.getDescricao(JUROS),
								"Z.ZZZ.ZZ9,99",
								new String[] {"ENTRA", "VOLTA"});
						control.posicionaCursorDisplay(
								"Ambos", 1, 0);
						// The net is pre-filled as the editable default in the operator field,
						// formatted without group separators.
						valorString = inter.numeroToStringSemSeparador(totalJuros);
						control.imprimeDisplayOperador(false, false, true,
								"Z.ZZZ.ZZ9,99", 1, 0,
										inter.getSeparadorDecimal(),
										inter.getSeparadorGrupo(), false,
										"", 0, 0, valorString, new String[] {"ENTRA", "VOLTA"},
										false);
						ev = control.leDados(
								new long[] {
										1L});

						// Any finalizing key other than ENTRA counts as backing out and returns 2.
						if(
								((EventoTeclado) ev).getTeclaFinalizadora()
								.equals(
										"ENTRA"))
						{
							try {
								abate = inter.stringToNumero(((EventoTeclado) ev).getStringLida());
								// A null parse result leaves abate unused, and the loop shows the
								// prompt again.
								if (abate != null) {
									abate =
										inter.reduzPotenciaNum(
												abate);
									if(abate.greater(totalJuros)) {
										//alerta valor inválido
										pdv.trataExcecaoMic(
												ERRO_VALOR_INVALIDO);
									} else if(abate.lesser(totalJuros)) {
										//sinaliza desconto
										CSIBigDecimal dif =
											totalJuros.subtract(
													abate);
										CSIDebug.println(
												"MicFimPagamentoTtitulos :: abate: -"
												+ dif);
										// Only the difference is taken off the stored gross total:
										// a gross of 100 and a credit of 30 give a net of 70, and
										// typing 50 gives a difference of 20 and a stored total of
										// 80.
										cmos.setTotalEncargos(
												cmos.getTotalEncargos().subtract(
														dif));
										CSIDebug.println(
												"MicFimPagamentoTtitulos :: total: "
												+ cmos.getTotalEncargos());
												return 0;
									} else {
										// A typed amount equal to the net leaves the stored total
										// unchanged.
										return 1;
									}
								}
							} catch(Exception e) {
								//alerta valor inválido
								pdv.trataExcecaoMic(
										ERRO_VALOR_INVALIDO);
							}
						} else {
							return 2;
						}
					} while (true);
				}
			}
		} catch (ExcecaoNaoLocal ex) {
			// A CMOS or peripheral failure outside the parse step is wrapped in a peripheral error
			// transaction tagged with this class name, reported as ERRO9, and ends the operation
			// with 2.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao(
							"Erro ocorrido na CMOS",
							ex,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao()
							.getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			return 2;
		}
		return 1;
	}
}
