/*
 * Applies only to operations whose CMOS operation type is PAGAMENTO_PRE_PAGO. It reads the payment
 * form key of the first receipt total. If that key's string appears in the comma-separated
 * FORMAS_QUE_PEDEM_DADOS_CLIENTE_PRE_PAGO parameter, it requests name and CPF and returns 0;
 * otherwise it requests no data and returns 1. Other operation types, or a prepaid operation with
 * no receipt totals, return 1 without writing to the CMOS. A CMOS that is not a GerenciadorCMOS is
 * reported as ERRO18 and a failed CMOS write as ERRO3, and both return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.StringTokenizer;

public class MicVerificaNecessidadeDadosClientePagto extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			// Here the cast of the CMOS object itself is guarded, so a peripheral controller
			// holding another CMOS type ends in the ERRO18 path instead of an exception.
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			
			return 2;
		}

		// Checking for null first keeps the equals call from failing when no operation type is
		// set.
		if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("PAGAMENTO_PRE_PAGO")) {

			TotalOperacao totalOperacoes = cmos.getTotalOperacao();
			Enumeration tots = totalOperacoes.listaTotaisRecebimentos();

			// Only the first receipt total is examined, and any further payment forms in the
			// enumeration are ignored.
			if (tots.hasMoreElements()) {
				TotalRecebimento totRecebimento = (TotalRecebimento) tots.nextElement();
				Chave chaveForma = totRecebimento.getFormaAssociada();

				String formas = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_PEDEM_DADOS_CLIENTE_PRE_PAGO");

				if (pertence(chaveForma.toString(), formas)) {
					try {
						cmos.setTipoSolicitacaoDadosCliente("solicitaNomeCPFCliente");
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro =
							TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), (componente).getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO3");
						
						return 2;
					}
					CSIDebug.println("MicVerificaNecessidadeDadosCliente.processa - Vou Solicitar APENAS O NOME e CPF do Cliente");

					return 0;
				} else {
					try {
						cmos.setTipoSolicitacaoDadosCliente("solicitaNenhumDado");
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro =
							TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), (componente).getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO3");
						
						return 2;
					}
					CSIDebug.println("MicVerificaNecessidadeDadosCliente.processa - NAO Vou Solicitar Dados do Cliente");
					return 1;

				}
			}
		}

		return 1;

	}

	/**
	 * Matches valor exactly and case-sensitively against each comma-separated token, with no
	 * trimming. For conjunto "2,7" the value "7" matches, but with "2, 7" the token is " 7" and
	 * does not.
	 */
	public boolean pertence(String valor, String conjunto) {
		// A null or blank parameter means no payment form qualifies, so the prepaid check falls to
		// the no-data request.
		if (conjunto == null || conjunto.trim().equals("")) {
			return false;
		}

		StringTokenizer parametros = new StringTokenizer(conjunto, ",");

		while (parametros.hasMoreTokens()) {
			if (parametros.nextToken().equals(valor)) {
				return true;
			}
		}

		return false;
	}
}
