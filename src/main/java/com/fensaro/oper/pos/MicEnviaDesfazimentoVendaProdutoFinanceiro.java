/*
 * Sends an undo request to the external authorizer for each complementary warranty held in the
 * CMOS that carries a usable authorization NSU. One connector from inicializaConexao is opened and
 * closed once per warranty record. enviarMensagemAutorizador builds the request and writes it.
 * recebeRetornoMensagemAutorizador reads and checks the reply. When the authorizer cannot be
 * reached, the same request is built without a stream and passed to enviaTransacaoEP, which logs
 * and transmits it as an external-system transaction. The GerenciadorCMOS is shared state: the
 * authorization NSU, date and PDV NSU fields are set or cleared along these paths.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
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
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Relies on MicConsultaAutorizadorExterno for the connector, the time_out_consulta timeout, header
 * assembly, tracing, reply validation and transaction logging.
 */
public class MicEnviaDesfazimentoVendaProdutoFinanceiro extends
		MicConsultaAutorizadorExterno {

	public MicEnviaDesfazimentoVendaProdutoFinanceiro() {
		super();
	}

	/**
	 * Returns 2 when the operator display fails, before any network work. Returns 1 as soon as one
	 * connection cannot be opened, leaving later records unprocessed. Otherwise returns 0, even
	 * when sending to some records failed.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		CSIDebug
				.println(getClass().getName() + " :: processa :: Iniciou");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		// The operator display is cleared and shows message PDV83 while the authorizer is
		// contacted.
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

		// The connector is built once, before the loop, and reopened for every record.
		ConectorTCPIP conexao = inicializaConexao(componente);

		String transacao17;
		Vector dadosGarantia = null;
		int tamanho = 0;
		// With no warranty vector the loop is skipped and the method returns 0.
		if(cmos.getGarantiasComplementares() != null)
		{
			dadosGarantia = cmos.getGarantiasComplementares();
			tamanho = dadosGarantia.size();
	
			for (int i = 0; i < tamanho; i++) {

				DadosGarantiaComplementar dadosGar = (DadosGarantiaComplementar) dadosGarantia.get(i);
				try {
					// Skips records whose NSU is null or whose NSU, after
					// StringUtil.zerosEsquerda, equals "0". Any exception thrown by that check
					// also just skips the record.
					if (dadosGar.getNsuAutorizacao() == null || StringUtil.zerosEsquerda(dadosGar.getNsuAutorizacao()).equals("0"))
						continue;
				} catch (Exception e2) {
					CSIDebug.println(e2);
					continue;
				}
		
				try {
		
					CSIDebug.println(getClass().getName()
							+ " :: processa() :: Iniciando conexão");
					// Opening the connection is the only step whose failure ends the whole method.
					conexao.abreConexao(time_out_consulta);
		
					CSIDebug.println(getClass().getName()
							+ " :: processa() :: Conexão iniciada");
		
				} catch (Exception e) {
					CSIDebug
							.println(getClass().getName()
									+ " :: processa() :: Mensagem vai ser enviada para o EP");
					try {
		
						// A null stream makes enviarMensagemAutorizador only build the text, so it
						// can be stored for later transmission instead of sent.
						transacao17 = enviarMensagemAutorizador(componente, null,
								cmos,dadosGar.getNsuAutorizacao(), dadosGar.getDataAutorizacao());
						enviaTransacaoEP(componente, cmos, transacao17);
		
					} catch (Exception e1) {
						CSIDebug.println(e1);
						// The method returns 1 whether or not the fallback succeeded.
						return 1;
		
					} finally {
		
						// Clears the CMOS authorization NSU and date even when the fallback
						// throws.
						cmos.setNsuAutorizadorExterno(null);
						cmos.setDataAutorizadorExterno(null);
					}
					return 1;
				}
		
				InputStream entrada;
				OutputStream saida;
				try {
					entrada = conexao.getFluxoEntrada();
					saida = conexao.getFluxoSaida();
				} catch (ExcecaoConexaoNaoEstabelecida e) {
		
					try {
		
						// If closing also throws, the method returns 1 without logging a
						// communication error.
						conexao.fechaConexao();
		
					} catch (Throwable ex) {
						return 1;
					}
		
					TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
							.getTransacao("Erro de comunicação", e, componente
									.getEstadoMacroOperacao(), new String[] {
								getClass().getName()
							}, getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
					
					// After an ERRO28 report the next record is tried, and no fallback transaction
					// is stored for this one.
					continue;
				}
		
				try {
					// The PDV NSU is put into the CMOS before the request is built. It is cleared
					// again only on the failure path below.
					cmos.setNsuPdvAutorizadorExterno(dadosGar.getNsuPdv());
					enviarMensagemAutorizador(componente, saida, cmos,dadosGar.getNsuAutorizacao(), dadosGar.getDataAutorizacao());
					recebeRetornoMensagemAutorizador(entrada, componente, cmos);
				} catch (Exception e) {
		
					// Any send or receive failure, including a malformed reply, stores the request
					// through enviaTransacaoEP. The error is not rethrown, so the connection is
					// still closed afterwards.
					try {
		
						transacao17 = enviarMensagemAutorizador(componente, null,
								cmos, dadosGar.getNsuAutorizacao(), dadosGar.getDataAutorizacao());
						enviaTransacaoEP(componente, cmos, transacao17);
		
					} catch (Exception e1) {
						CSIDebug.println(e1);
					} finally {
		
						cmos.setNsuAutorizadorExterno(null);
						cmos.setDataAutorizadorExterno(null);
						cmos.setNsuPdvAutorizadorExterno(null);
					}
		
					CSIDebug
							.println(getClass().getName()
									+ " :: processa() :: Erro no envio da mensagem");
		
				}
		
				try {
		
					// The connection is closed per record. A close failure is reported as ERRO28
					// and the loop continues.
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
		
				}
			}
		}
		
		return 0;
	}



	/**
	 * Builds a "065" header through montaCabecalhoALTSA (arguments 81 and "10", plus the given NSU
	 * and date) and appends the single character "0". The text is returned in every case, so
	 * callers can reuse it for the stored fallback.
	 */
	private String enviarMensagemAutorizador(Componente componente,
			OutputStream saida, GerenciadorCMOS cmos, String nsuAutorizacao, String dataAutorizacao)
			throws IOException {

		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream x = new ByteArrayOutputStream();
		byte[] msg = montaCabecalhoALTSA(componente, "065", 81, "10", nsuAutorizacao, dataAutorizacao);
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
	 * Reads the reply with a single read into a 32768-byte buffer. The first two bytes give the
	 * body length in little-endian order; for example, bytes 0x2C 0x01 give 44 + 1*256 = 300.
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
			// If the length points past the buffer, the copy stops at the exception. The missing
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

		// A body shorter than 80 characters makes substring throw. processa then stores the
		// fallback transaction.
		cabecalho = mensagem.substring(0, 80);
		// The PDV action is header character 56, and the two-character request result is at
		// positions 54–55. Both are only logged.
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
	 * Wraps a request text in a TransacaoParaSistemaExterno keyed by the CMOS transaction key. The
	 * movement date is used for all four date fields, number and version are 0, and the PDV number
	 * comes from the configuration. The inherited logaTransmiteTransacaoSistemaExterno then logs
	 * and transmits it.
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
