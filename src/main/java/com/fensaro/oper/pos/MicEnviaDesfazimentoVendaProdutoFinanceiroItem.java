/*
 * Sends undo requests to the external authorizer, one for each entry in two parallel CMOS vectors
 * of cancellation NSUs and dates. Each entry gets a fresh connector from inicializaConexao.
 * enviarMensagemAutorizador writes the request and recebeRetornoMensagemAutorizador checks the
 * reply. If the connection cannot be opened, has no streams, or the exchange fails, the request is
 * built without a stream and stored through enviaTransacaoEP, and the loop moves on. When all
 * entries are done, the operator display is released and shows PDV07.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Relies on MicConsultaAutorizadorExterno for the connector, the time_out_consulta timeout, header
 * assembly, tracing, reply validation and transaction logging.
 */
public class MicEnviaDesfazimentoVendaProdutoFinanceiroItem extends
		MicConsultaAutorizadorExterno {

	public MicEnviaDesfazimentoVendaProdutoFinanceiroItem() {
		super();
	}

	/**
	 * Returns 2 only when the first display update fails. Every per-entry failure is absorbed, so
	 * the method otherwise returns 0.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		CSIDebug
				.println(getClass().getName() + " :: processa :: Iniciou");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		// The operator display is cleared and shows message PDV83 before any network work starts.
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV
					.getDescricao("PDV83"), "");
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display ou Teclado", ex,
							componente.getEstadoMacroOperacao(),
							new String[] {
								getClass().getName()
							}, getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}

		String transacao17;
		// The two vectors are read by the same index, so the date vector must be at least as long
		// as the NSU vector. If it is shorter, Vector.get throws and ends processa with an
		// exception.
		Vector colecaoNsuAutorizacao = cmos.getNsuAutorizadorExternoCancelamento();
		Vector colecaoDataAutorizacao = cmos.getDataAutorizadorExternoCancelamento();
		String nsuAutorizacao;
		String dataAutorizacao;
		for (int n = 0; n < colecaoNsuAutorizacao.size(); ++n) {
			
			// A new connector is created per entry, so a failure on one entry does not carry a
			// broken connection into the next.
			ConectorTCPIP conexao = inicializaConexao(componente);
			
			nsuAutorizacao = (String) colecaoNsuAutorizacao.get(n);
			dataAutorizacao = (String) colecaoDataAutorizacao.get(n);

			try {

				CSIDebug
						.println(getClass().getName()
								+ " :: processa() :: Iniciando conexão");
				conexao.abreConexao(time_out_consulta);

				CSIDebug
						.println(getClass().getName()
								+ " :: processa() :: Conexão iniciada");

			} catch (Exception e) {

				CSIDebug
						.println(getClass().getName()
								+ " :: processa() :: Mensagem vai ser enviada para o EP");
				try {

					// A null stream makes enviarMensagemAutorizador only build the text, which
					// enviaTransacaoEP then logs and transmits.
					transacao17 = enviarMensagemAutorizador(componente, null,
							cmos, nsuAutorizacao, dataAutorizacao);
					enviaTransacaoEP(componente, cmos, transacao17);

				} catch (Exception e1) {
					CSIDebug.println(e1);
				} finally {

					// Clears the CMOS authorization NSU and date even when storing the fallback
					// throws.
					cmos.setNsuAutorizadorExterno(null);
					cmos.setDataAutorizadorExterno(null);
				}

				continue;
			}

			InputStream entrada;
			OutputStream saida;
			try {
				entrada = conexao.getFluxoEntrada();
				saida = conexao.getFluxoSaida();
			} catch (ExcecaoConexaoNaoEstabelecida e) {

				try {

					conexao.fechaConexao();

				} catch (Throwable ex) {

					// If closing throws, this entry is skipped with no error report and no stored
					// fallback.
					continue;
				}

				TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
						.getTransacao("Erro de comunicação", e, componente
								.getEstadoMacroOperacao(), new String[] {
							getClass().getName()
						}, getNumeroTransacao(componente), componente
								.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
				// After reporting ERRO28, the request is still stored so the undo is not lost.
				try {

					transacao17 = enviarMensagemAutorizador(componente,
							null, cmos, nsuAutorizacao, dataAutorizacao);
					enviaTransacaoEP(componente, cmos, transacao17);

				} catch (Exception e1) {
					CSIDebug.println(e1);
				} finally {

					cmos.setNsuAutorizadorExterno(null);
					cmos.setDataAutorizadorExterno(null);
				}

				continue;
			}

			try {
				// Any send or receive failure, including a reply too short to hold the
				// 80-character header, falls through to the stored fallback below.
				enviarMensagemAutorizador(componente, saida, cmos, nsuAutorizacao, dataAutorizacao);
				recebeRetornoMensagemAutorizador(entrada, componente, cmos);
			} catch (Exception e) {

				try {

					transacao17 = enviarMensagemAutorizador(componente,
							null, cmos, nsuAutorizacao, dataAutorizacao);
					enviaTransacaoEP(componente, cmos, transacao17);

				} catch (Exception e1) {
					CSIDebug.println(e1);
				} finally {

					cmos.setNsuAutorizadorExterno(null);
					cmos.setDataAutorizadorExterno(null);
				}

				CSIDebug
						.println(getClass().getName()
								+ " :: processa() :: Erro no envio da mensagem");

			}

			try {

				// The connection is closed per entry. On failure, ERRO28 is reported and the
				// display is reset to PDV07 before the next entry.
				conexao.fechaConexao();

			} catch (ExcecaoConexaoNaoEstabelecida e) {

				TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
						.getTransacao("Erro de comunicação", e, componente
								.getEstadoMacroOperacao(), new String[] {
							getClass().getName()
						}, getNumeroTransacao(componente), componente
								.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
				try {
					control.liberaDisplay();
					control.imprimeDisplayOperador(MensagensPDV
							.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
				} catch (ExcecaoNaoLocal ex) {
					CSIDebug.println(ex);
				}
			}
			
		}

		try {
			// The display is released and set to PDV07 once after the loop, and this also runs
			// when the vector is empty.
			control.liberaDisplay();
			control.imprimeDisplayOperador(MensagensPDV
					.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
		}
		
		return 0;
	}



	/**
	 * Builds a "065" header through montaCabecalhoALTSA (arguments 81 and "10", plus the given NSU
	 * and date) and appends "0". The text is returned whether or not a stream is given, so the
	 * fallback path can store it.
	 */
	private String enviarMensagemAutorizador(Componente componente,
			OutputStream saida, GerenciadorCMOS cmos, String nsuAutorizacao, String dataAutorizacao)
			throws IOException {

		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream x = new ByteArrayOutputStream();
		byte[] msg = montaCabecalhoALTSA(componente, "065", 81, 
				"10", nsuAutorizacao, dataAutorizacao);
		String zero;

		resposta.append(new String(msg));
		zero = "0";
		resposta.append(zero);

		CSIDebug
				.println(getClass().getName()
						+ " :: enviarMensagemAutorizador() :: mensagem enviada = "
						+ resposta.toString());
		CSIDebug
				.println(getClass().getName()
						+ " :: enviarMensagemEstornoVenda17() :: tamanho da mensagem enviada = "
						+ resposta.toString().length());

		if (saida != null) {
			// The trace text holds the header followed by the whole request, so the header appears
			// twice in the trace.
			String traceMsg = new StringBuffer().append(new String(msg))
					.append(resposta.toString()).toString();
			gerarTrace("065", "in", traceMsg);
			// String.getBytes() uses the platform default charset.
			x.write(resposta.toString().getBytes());
			saida.write(x.toByteArray());
		}

		return resposta.toString();

	}

	/**
	 * One read fills at most 32768 bytes. The first two bytes give the body length in
	 * little-endian order; for example, bytes 0x50 0x00 give 80 + 0*256 = 80, a body holding only
	 * the header.
	 */
	private void recebeRetornoMensagemAutorizador(InputStream entrada,
			Componente componente, GerenciadorCMOS cmos) throws ExcecaoParametroInvalido,
			Exception {

		int i;
		byte[] msg2 = new byte[32768];
		entrada.read(msg2);
		int tamanho = byteToUnsignedInt(msg2[1]) * 256
				+ byteToUnsignedInt(msg2[0]);
		CSIDebug.println(getClass().getName()
				+ " :: recebeRetornoConsultaALTSA() :: tamnho da resposta = "
				+ tamanho);
		byte[] msg = new byte[tamanho];
		try {
			// A length that runs past the buffer stops the copy at the exception. The remaining
			// bytes stay zero and the error is only logged.
			for (i = 0; i < tamanho; i++) {
				msg[i] = msg2[i + 2];
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		String mensagem = new String(msg);
		String cabecalho;
		String acaoDoPDV;
		String resultadoRequisicao;

		gerarTrace("065", "out", mensagem);
		
		CSIDebug.println(getClass().getName()
				+ " :: recebeRetornoConsultaALTSA() :: mensagem recebida = "
				+ mensagem);
		CSIDebug
				.println(getClass().getName()
						+ " :: recebeRetornoConsultaALTSA() :: tamanho da mensagem recebida = "
						+ mensagem.length());

		// A body shorter than 80 characters makes substring throw, which sends processa to the
		// stored fallback.
		cabecalho = mensagem.substring(0, 80);
		// The PDV action is character 56, and the two-character request result is at positions
		// 54–55. Both are only logged.
		acaoDoPDV = cabecalho.substring(56, 57);
		resultadoRequisicao = cabecalho.substring(54, 56);

		CSIDebug.println(getClass().getName()
				+ " :: recebeRetornoConsultaALTSA() :: acaoDoPDV = " + acaoDoPDV);
		CSIDebug.println(getClass().getName()
				+ " :: recebeRetornoConsultaALTSA() :: resultado da consulta = "
				+ resultadoRequisicao);

		mensagem = mensagem.substring(80);

		// se o resultado da validação retornar OFF, então a transação deve ser
		// logada. Caso contrário, o autorizador deve efetuar a transação.
		
		if(!validaResultadoConcentrador(cabecalho))
			enviaTransacaoSistemaExterno(componente, cmos, getEfetivacaoOff());
	}

	

	/**
	 * Wraps the request text in a TransacaoParaSistemaExterno keyed by the CMOS transaction key.
	 * All four dates are set to the movement date, number and version are 0, and the PDV number
	 * comes from the configuration. The transaction is then passed to the inherited logging and
	 * transmission method.
	 */
	private void enviaTransacaoEP(Componente componente, GerenciadorCMOS cmos,
			String mensagem) throws ExcecaoStringInvalido,
			ExcecaoDataInvalida {

		TransacaoParaSistemaExterno transacao = new TransacaoParaSistemaExterno();
		transacao.setChaveTransacaoOriginal(cmos.getChaveTransacao());
		transacao.setCodigoLoja(componente.getConfiguracao().getCodigoLoja());
		transacao.setData(componente.getDataMovimento());
		transacao.setDataAbertura(componente.getDataMovimento());
		transacao.setDataInicioValidade(componente.getDataMovimento());
		transacao.setDataUltimaAlteracao(componente.getDataMovimento());
		transacao.setNumero(0);
		transacao.setNumeroPDV(componente.getConfiguracao()
				.getNumeroComponente());
		transacao.setNumeroVersao(0);
		transacao.setTransacaoSistemaExterno(mensagem);
		logaTransmiteTransacaoSistemaExterno(componente, transacao);

	}

}
