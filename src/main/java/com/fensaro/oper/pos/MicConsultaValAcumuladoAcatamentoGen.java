/*
 * Decides whether a generic payment form may accept the current payment by asking that form's
 * credit-information lists for an accumulated-value check. processa reads the receipt in the CMOS
 * slot one past the receipt count, looks up its generic payment form inside a products-bank
 * transaction, and opens the credit-information bank and generic-history register named by the
 * form's history list and host. The helper re-reads the same slot and sums the generic amounts
 * that match the form and client. That sum, the client id and the CMOS value then go to
 * consultaValorAcumulado. An accepted answer returns 0; a refusal shows a message, waits for the
 * operator and stores the returned status before returning 1; each handled failure is logged and
 * returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.informacoesCredito.CadastroHistoricosGenericos;
import com.fensaro.info.informacoesCredito.RetornoAcatamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

/**
 * * Micro usada para controlar o processo do valor consultar o valor acumulado
 * em uma listas de acatamento genrico
 * 
 * 
 */
public class MicConsultaValAcumuladoAcatamentoGen extends MicroOperacao {
	/**
	 * Message key looked up through MensagensPDV and shown to the operator when the
	 * accumulated-value check refuses the payment.
	 */
	private final static String MENSAGEM = "GEN06";

	private final static String ERRO_ACESSO_INFOCRED = "ERR_ACESSO_INFOCRED";

	/**
	 * 
	 * @param cmos
	 * @param cod
	 * @return Retorna o valor dos recebimentos genericos associados a forma de
	 *         Recebimento cod e ao idCliente idCliente do estagio de
	 *         pagamentos passados na CMOS
	 * @throws ExcecaoNaoLocal
	 */
	private final CSIBigDecimal getValorRecebimentosGenericosAcumuladoNaCMOS(
			GerenciadorCMOS cmos, int cod, int idCliente, Componente componente)
			throws ExcecaoNaoLocal {
		// Starts at zero, so a receipt that is neither a RecebimentoAVista nor a
		// RecebimentoAPrazo, or that holds no matching generic entry, yields zero.
		CSIBigDecimal res = CSIBigDecimal.getZero();
		// Reads the slot one past getNumRecebimento, which is also the slot processa reads, so
		// both work on the same receipt as long as the count does not change between the calls.
		Recebimento rec = cmos.getRecebimento(cmos.getNumRecebimento() + 1);
		FormaGenerica forma = null;

		try {
			// The form lookup runs inside a products-bank transaction, committed on success and
			// rolled back on either exception. Rollback failures are swallowed so that the
			// original error is the one that propagates, and an ExcecaoLocal is wrapped in
			// ExcecaoNaoLocal for the caller.
			componente.getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);
			forma = (FormaGenerica) componente.getConcentradorCadastros()
					.getCadastroFormasRecebimento().busca(
							(ChaveInteira) rec.getFormaRecebimentoAssociada());
			componente.getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoLocal e) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos()
						.rollbackTransaction();
			} catch (ExcecaoLocal e1) {
			}
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoNaoLocal e) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos()
						.rollbackTransaction();
			} catch (ExcecaoLocal e1) {
			}
			throw e;
		}

		// For a RecebimentoAVista the single data item counts only if it is generic and the
		// looked-up form carries both code cod and client id idCliente.
		if (rec instanceof RecebimentoAVista) {
			DadosRecebimento dado = ((RecebimentoAVista) rec).getRecebimento();
			if (dado instanceof RecebimentoGenerico) {
				if ((((FormasRecebimento) forma).getCodigo() == cod)
						&& (forma.getIdentificacaoCliente() == idCliente)) {
					res = res.add(((RecebimentoGenerico) dado).getValor());
				}
			}
		} else if (rec instanceof RecebimentoAPrazo) {
			// For a RecebimentoAPrazo each generic item is summed when the form code equals cod,
			// but the client is matched against each item's own getIdCliente rather than the
			// form's. Example: generic items of 10.00 and 4.50 for client 5 plus 3.00 for client
			// 7, with idCliente 5, give 14.50.
			Enumeration e = ((RecebimentoAPrazo) rec).getRecebimentos()
					.elementos();
			while (e.hasMoreElements()) {
				DadosRecebimento dado = (DadosRecebimento) e.nextElement();
				if (dado instanceof RecebimentoGenerico) {
					if (((FormasRecebimento) forma).getCodigo() == cod) {
						if ((((RecebimentoGenerico) dado).getIdCliente() == idCliente)) {
							res = res
									.add(((RecebimentoGenerico) dado).getValor());
						}
					}
				}
			}
			return res;
		}
		return res;
	}

	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos perifs = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
				.getCmos();
		// The receipt in slot numRecebimento + 1 is the one checked; the helper reads the same
		// slot again on its own.
		int numRecebimento = cmos.getNumRecebimento();
		Recebimento recebimento = cmos.getRecebimento(numRecebimento + 1);

		FormaGenerica forma = null;

		// Same transactional form lookup as in the helper, but here both failure kinds roll back,
		// log a TransacaoErroBd with code ERRO12 and return 2 instead of throwing.
		try {
			componente.getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);
			forma = (FormaGenerica) componente.getConcentradorCadastros()
					.getCadastroFormasRecebimento().busca(
							(ChaveInteira) recebimento.getFormaRecebimentoAssociada());
			componente.getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoLocal e) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos()
						.rollbackTransaction();
			} catch (ExcecaoLocal e1) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos", e, componente
							.getEstadoMacroOperacao(), new String[] { getClass()
							.getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos()
						.rollbackTransaction();
			} catch (ExcecaoLocal e1) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos", e, componente
							.getEstadoMacroOperacao(), new String[] { getClass()
							.getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}

		// The client id passed as codigoPessoa comes from the form, and it is the same value given
		// to the helper as idCliente.
		int codigoPessoa = forma.getIdentificacaoCliente();

		try {
			// The credit-information bank and the generic-history register are both keyed by the
			// form's history list name and host. An ExcecaoLocal or ExcecaoNaoLocal raised while
			// opening them, summing the CMOS amounts or running the check is logged with ERRO20
			// and returns 2.
			CADBancoInformacoesCredito bancoInformacoesCredito = componente
					.getConcentradorCadastros()
					.getCadastroBancoInformacoesCredito(
							new ChaveString(forma.getNomeListaHistorico()),
							forma.getHostListaHistorico());

			CadastroHistoricosGenericos historicoGenericos = componente
					.getConcentradorCadastros()
					.getCadastroHistoricosGenericos(
							new ChaveString(forma.getNomeListaHistorico()),
							forma.getHostListaHistorico());

			// The CMOS sum of matching generic amounts and cmos.getValor() are handed to the form,
			// which answers with a RetornoAcatamento.
			RetornoAcatamento retorno = forma.consultaValorAcumulado(
					bancoInformacoesCredito,
					getValorRecebimentosGenericosAcumuladoNaCMOS(cmos,
							((FormasRecebimento) forma).getCodigo(),
							forma.getIdentificacaoCliente(), componente),
					historicoGenericos, codigoPessoa, cmos.getValor());
			// An accepted check returns 0 with nothing shown and the CMOS event status left
			// unchanged.
			if (retorno.getResposta()) {
				return 0;
			} else {
				try {
					// On refusal the operator display is cleared and the GEN06 text is shown with
					// the ENTRA option. leDados then waits for the operator's input before the
					// refusal status is written to the CMOS.
					perifs.limpaDisplay("Operador");
					perifs.imprimeDisplayOperador(MensagensPDV
							.getDescricao(MENSAGEM), "", new String[] { "ENTRA" });
					perifs.leDados(new long[] { 1L });

					// The status is written only after the operator's input succeeds, so a
					// peripheral failure leaves it unset and returns 2 with ERRO10 instead of 1.
					cmos.setEventoStatus(retorno.getStatus());

					return 1;
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido em algum periferico", e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO10");
					return 2;
				}
			}
		} catch (ExcecaoLocal e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de dados", e, componente
							.getEstadoMacroOperacao(), new String[] { getClass()
							.getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de dados", e, componente
							.getEstadoMacroOperacao(), new String[] { getClass()
							.getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			return 2;
		}
	}
}
