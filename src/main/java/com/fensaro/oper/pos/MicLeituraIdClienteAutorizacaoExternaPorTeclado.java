/*
 * Reads a customer identification from the keyboard using the mode chosen by two PDV parameters.
 * When both parameters are enabled, the work goes to obtemIdentificacaoCliente. When only CPF/CNPJ
 * is enabled, the document is read and stored as code plus check digit, with mode "3" for a CPF or
 * "4" for a CGC. When only RG plus birth date is enabled, the value from leClientePorRG is stored
 * with mode "2". The method returns 0 on success and 1 when a read fails or neither parameter is
 * enabled. It returns 2 on a cast or display error, or when the combined mode fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicLeituraIdClienteAutorizacaoExternaPorTeclado extends
		MicLeituraIdClienteAutorizacaoExterna {
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao parametros) {
		// -- VARIAVEIS --//
		int codigoRetorno;
		PDV pdv;
		// -- FIM VARIAVEIS --//

		/* Cast do componente */
		try {
			// If the component is not a PDV, the error is reported as ERRO18 and the method
			// returns 2.
			pdv = (PDV) componente;
		} catch (ClassCastException e) {
			componente
					.trataExcecaoMic(TransacaoErroDadoInvalido.getTransacao(
							"Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()),
					"ERRO18");
			return 2;
		}
		/* Obtendo Perifericos */
		ControladorPerifericos perifericos = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) perifericos.getCmos();

		try {
			// A display failure is reported as ERRO2 and ends the operation with 2.
			perifericos.limpaDisplay("Ambos");
		} catch (ExcecaoNaoLocal e) {
			componente.trataExcecaoMic(TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display", e, componente
							.getEstadoMacroOperacao(), new String[] { getClass()
							.getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja()),
					"ERRO2");
			return 2;
		}

		EventoDispositivoEntrada eventoLeitura = null;

		String consultaCpfCnpj = ParametrosGeraisPDV
				.getDescricao("CONS_EXTERNA_CLIENTE_POR_CPF_CNPJ");
		String consultaRgDataNasc = ParametrosGeraisPDV
				.getDescricao("CONS_EXTERNA_CLIENTE_POR_RG_DATA_NASCIMENTO");
		boolean cpfCnpj = false;
		boolean rgDataNasc = false;

		// Only the text "true", in any case, enables each lookup mode.
		if (consultaCpfCnpj.equalsIgnoreCase("true")) {
			cpfCnpj = true;
		}
		if (consultaRgDataNasc.equalsIgnoreCase("true")) {
			rgDataNasc = true;
		}

		CSIDebug.println("MicLeituraIdCliente::processa::"
				+ "vai identificar por CPF? - " + cpfCnpj);
		CSIDebug.println("MicLeituraIdCliente::processa::"
				+ "vai identificar por RG? - " + rgDataNasc);

		if (cpfCnpj && rgDataNasc) {
			// Unlike the single-mode paths, a failure in the combined mode returns 2 rather than
			// 1.
			if (obtemIdentificacaoCliente(componente, parametros, evento)) {
				codigoRetorno = 0;
			} else {
				codigoRetorno = 2;
			}
			return codigoRetorno;

		} else {

			if (cpfCnpj && !rgDataNasc) {
				/* leitura do cpf */
				try {
					perifericos.limpaDisplay("Ambos");
					perifericos.imprimeDisplayOperador(MensagensPDV
							.getDescricao("PDV603"), "ZZZZZZZZZZZZZZ",
							new String[] { "VOLTA",
									"ENTRA" });
					// Only event code 1 is requested. A result that is not a keyboard event yields
					// 1 without touching the CMOS.
					eventoLeitura = perifericos
							.leDados(new long[] { 1L });

					if (eventoLeitura instanceof EventoTeclado) {
						EventoTeclado eventoTeclado = (EventoTeclado) eventoLeitura;
						CodigoPessoa codigoPessoa = leClientePorCPF(
								eventoTeclado, componente);
						// A null result means the document was not accepted, so the method returns
						// 1 and leaves the CMOS unchanged.
						if (codigoPessoa == null) {
							return 1;
						}
						// The stored id is the code followed by its check digit, and the full
						// CodigoPessoa is also kept through setCpfCgc.
						StringBuffer identificacao = new StringBuffer();
						identificacao.append(codigoPessoa.getCodigo());
						identificacao.append(codigoPessoa
								.getDigitoVerificador());
						cmos.setIdentificacaoCliente(identificacao.toString());
						cmos.setCpfCgc(codigoPessoa);

						// The mode is "3" for a CPF and "4" for a CGC. Any other CodigoPessoa type
						// leaves the mode unchanged.
						if (codigoPessoa instanceof CPF) {
							cmos.setModoIdentificacaoCliente("3");
						} else if (codigoPessoa instanceof CGC) {
							cmos.setModoIdentificacaoCliente("4");
						}
						CSIDebug.println("MicLeituraIdCliente::processa::"
								+ "Identificacao lida: "
								+ codigoPessoa.getCodigo()
								+ codigoPessoa.getDigitoVerificador());
						codigoRetorno = 0;
					} else
						codigoRetorno = 1;

				} catch (Exception e) {
					// Any exception on this path, including a CMOS failure, yields 1.
					CSIDebug.println(e);
					codigoRetorno = 1;
				}
			} else if (rgDataNasc && !cpfCnpj) {
				/* leitura do rg + data nascimento */
				try {
					String retorno = leClientePorRG(componente);
					// A null result from the RG and birth-date reading returns 1 without changing
					// the CMOS.
					if (retorno == null) {
						return 1;
					}
					cmos.setIdentificacaoCliente(retorno);
					cmos.setModoIdentificacaoCliente("2");

					CSIDebug.println("MicLeituraIdCliente::processa::"
							+ "Identificacao lida: " + retorno);
					codigoRetorno = 0;
				} catch (Exception e) {
					CSIDebug.println(e);
					codigoRetorno = 1;
				}
			} else {
				// When neither lookup parameter is enabled, nothing is read and the result is 1.
				codigoRetorno = 1;
			}
			return codigoRetorno;
		}
	}

}
