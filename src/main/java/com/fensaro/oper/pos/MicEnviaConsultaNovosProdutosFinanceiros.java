/*
 * Queries an external authorizer over TCP for the financial products offered to the identified
 * customer and stores the parsed offer in the CMOS manager. processa drives the flow: it records
 * the coupon number, opens the connection, then calls enviaMensagemConsultaALTSA to write a
 * fixed-width request and recebeRetornoConsultaALTSA to read a length-prefixed reply, which
 * preencheDadosRespostaAutorizador slices into card, document and product records. The inherited
 * fields acaoPDV, resultadoRequisicao and mensagemRecuperada carry the parsed reply from the
 * receive step to the error handlers and the finally block. The send must precede the receive on
 * the same open connection, and every path of processa ends in a result code of 0, 1 or 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Comparator;
import java.util.Vector;

/**
 * Query step built on MicConsultaAutorizadorExterno, whose helpers build the header, validate the
 * reply, trace messages and perform the undo message.
 */
public class MicEnviaConsultaNovosProdutosFinanceiros extends MicConsultaAutorizadorExterno {

	/**
	 * Builds the request as the parent's header bytes followed by a fixed-width text body, writes
	 * both to saida in one call and returns only the body text.
	 */
	private StringBuffer enviaMensagemConsultaALTSA(Componente componente, OutputStream saida, GerenciadorCMOS cmos)
			throws IOException {

		StringBuffer resposta = new StringBuffer();

		ByteArrayOutputStream x = new ByteArrayOutputStream();
		String codDocumento = "00";
		String numDocumento = "00000000000000000000";
		String UF = "00";
		String situacaoPDV = "";

		byte[] msg = null;

		CSIDebug
				.println("MicEnviaConsultaNovosProdutosFinanceiros :: enviaMensagemConsultaALTSA :: Transacao 062");
		// The header comes from the parent class and is written first; the body appended below
		// follows it directly in the same buffer.
		msg = montaCabecalhoVersaoAutorizador(componente, "062", 149, "00",
				null, "0001");

		x.write(msg);

		DadosClienteProdutoFinanceiro dados = cmos
				.getDadosClienteProdutoFinanceiro();

		// Entry type is "D" unless the general identification mode is "0", in which case it is
		// "X"; it is the first body character.
		String tpEntrada = "D";
		if ("0".equals(cmos.getModoIdentificacaoCliente()))
			tpEntrada = "X";
		resposta.append(tpEntrada);

		CSIDebug
				.println("MicEnviaConsultaNovosProdutosFinanceiros::Tipo de Entrada = "
						+ tpEntrada);

		// The card number and check digit start as zero placeholders and are replaced below only
		// when a source is found.
		String digitoCartao = "0";
		if ((dados != null && dados.getDigitoCartao() != null)
				&& !dados.getDigitoCartao().equals("")) {
			digitoCartao = dados.getDigitoCartao();
		}
		String numCartao = "0000000000000";

		// The PFIN identification mode wins; the general mode is used only when that is null and
		// the terminal is idle (DISPONIVEL) or in a crediário payment.
		String modoIdCliente = cmos.getModoIdentificacaoClientePFIN();

		if (modoIdCliente == null
				&& (cmos
						.getEstado()
						.getEstado()
						.equals("DISPONIVEL")
						|| (cmos.getEstado().getEstado()
								.equals("PAGTO_CREDIARIO") && cmos
								.getTipoDeOperacao().equals(
										"PAGAMENTO_CREDIARIO")))) {

			modoIdCliente = cmos.getModoIdentificacaoCliente();
		}

		// A card code already stored in the product data wins; otherwise, for a non-flagged
		// customer identified in mode "0" or "5", the identification itself supplies the card.
		if (dados != null && dados.getCodCartao() != null
				&& !dados.getCodCartao().equals("")) {
			numCartao = dados.getCodCartao();

		} else if (cmos.getIdentificacaoCliente() != null
				&& (!cmos.getFlagBandeirado())
				&& (modoIdCliente.equalsIgnoreCase("0")
						|| modoIdCliente.equalsIgnoreCase("5"))
		) {
			String temp = StringUtil.completeStringZERO(cmos
					.getIdentificacaoCliente(), 14);
			CSIDebug
					.println("MicEnviaConsultaNovosProdutosFinanceiros:: cmos.getIdentificacaoCliente()= "
							+ temp);
			// The widened identification is split into a 13-character card number and a final
			// check digit, e.g. "00001234567890" gives card "0000123456789" and digit "0".
			numCartao = temp.substring(0, temp.length() - 1);
			digitoCartao = temp.substring(temp.length() - 1);
		}
		resposta.append(StringUtil.completeStringZERO(numCartao, 13));

		CSIDebug
				.println("MicEnviaConsultaNovosProdutosFinanceiros::Codigo Cartao = "
						+ numCartao);
		resposta.append(digitoCartao);

		CSIDebug
				.println("MicEnviaConsultaNovosProdutosFinanceiros::Digito Cartao = "
						+ digitoCartao);

		// utilizando codigo de qualquer cartao para PinPad
		if (cmos.getIdentificacaoCliente() != null
				&& cmos.getIdentificacaoCliente().length() == 16) {
			// Each of the three branches fills exactly one 19-position field with '0', so the
			// following document fields keep their offsets.
			resposta.append(StringUtil.completaString(cmos
					.getIdentificacaoCliente(), 19, '0', true));
		} else if (!(cmos.getDadosClienteCrediario() == null || cmos
				.getDadosClienteCrediario().getCodigoCartaoBand() == null)) {
			resposta.append(StringUtil.completaString(cmos
					.getDadosClienteCrediario().getCodigoCartaoBand(), 19,
					'0', true));
		} else {
			resposta.append(StringUtil.completaString("0", 19, '0', true));
		}
		// Modes other than "0" and "5" send the identification as a document: mode "3" sends code
		// "02", "4" sends "08", "2" sends "01", and any other mode sends "00".
		if (!(modoIdCliente.equalsIgnoreCase("0"))
				&& !(modoIdCliente.equalsIgnoreCase("5"))) {

			codDocumento = modoIdCliente;
			int pos = -1;
			if (codDocumento.equalsIgnoreCase("3"))
				resposta.append("02");
			else if (codDocumento.equalsIgnoreCase("4"))
				resposta.append("08");
			else if (codDocumento.equalsIgnoreCase("2"))
				resposta.append("01");
			else
				resposta.append("00");

			numDocumento = cmos.getIdentificacaoCliente();

			if (pos != -1) {
				numDocumento = numDocumento.substring(0, pos);
			}

			// limpeza do numero do documento
			numDocumento = StringUtil.removeChar(numDocumento, (char) 32);
			numDocumento = StringUtil.zerosEsquerda(numDocumento);

			// Mode "3" documents are filled to 11 positions and mode "4" to 14 with '0'; other
			// modes keep the cleaned length before the 30-column field.
			if (codDocumento.equalsIgnoreCase("3")) {
				numDocumento = StringUtil.completaString(numDocumento, 11,
						'0', true);
			} else if (codDocumento.equalsIgnoreCase("4")) {
				numDocumento = StringUtil.completaString(numDocumento, 14,
						'0', true);
			}

			// The document number occupies 30 columns filled with spaces, followed by the fixed
			// two-character UF "00".
			resposta.append(StringUtil
					.completaString(numDocumento, 30, ' ', false));
			resposta.append(UF);
		} else {
			// For modes "0" and "5" the document fields carry only the placeholders: code "00",
			// twenty zeros space-filled to 30 columns, and UF "00".
			resposta.append(codDocumento);
			resposta.append(StringUtil.completaString(numDocumento, 30, ' ',
					false));
			resposta.append(UF);
		}

		// The branches are tested in order, so an idle terminal doing
		// ASSISTENCIA_COMPUTADOR_AVULSO gets "A" before the general idle case yields "V". "R"
		// covers crediário payment and a protection sale reached from a payment transaction.
		Transacao transFluxo = cmos.getTransacaoFluxo();
		if ((cmos.getTipoDeOperacao() != null)
				&& (cmos.getEstado().getEstado().equals("DISPONIVEL"))
				&& (cmos.getTipoDeOperacao()
						.equals("ASSISTENCIA_COMPUTADOR_AVULSO"))) {

			situacaoPDV = "A";

		} else if ((cmos.getEstado().getEstado().equals("PAGTO_CREDIARIO") && cmos
				.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO"))
				|| ((transFluxo != null)
						&& (transFluxo instanceof TransacaoPagamentoExtensivel)
						&& (cmos.getProximoEstado().getEstado().equals("VENDA_PRODUTO_FINANCEIRO")) && (cmos
						.getTipoDeOperacao().equals("SEGURO_PROTECAO_MAIS")))) {

			situacaoPDV = "R";

		} else if ((cmos.getTipoDeOperacao() != null)
				&& (cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") || cmos
						.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL"))
				&& (cmos.getEstado().getEstado().equals("VENDA"))) {

			situacaoPDV = "V";

		} else if (cmos.getEstado().getEstado().equals("DISPONIVEL")) {

			situacaoPDV = "V";
		}

		// When no branch matched, situacaoPDV is empty and the body is one character shorter, 68
		// instead of 69 when each fill yields its nominal width (1+13+1+19+2+30+2).
		resposta.append(situacaoPDV);

		CSIDebug.println("MicEnviaConsultaNovosProdutosFinanceiros :: "
				+ "enviaMensagem() :: mensagem enviada = " + msg
				+ resposta.toString());
		CSIDebug.println("MicEnviaConsultaNovosProdutosFinanceiros :: "
				+ "enviaMensagem() :: tamanho da mensagem enviada = "
				+ resposta.toString().length());

		// The trace records header and body as one string decoded with the platform default
		// charset.
		String traceMsg = new String(msg) + resposta.toString();
		gerarTrace("062", "in", traceMsg);

		// Header and body are sent together in a single write of the accumulated buffer.
		x.write(resposta.toString().getBytes());

		// Gravando a mensagem no OutputStream
		saida.write(x.toByteArray());
		// The returned buffer holds the body only, without the header bytes.
		return resposta;
	}

	/**
	 * Reads one reply, splits its 80-character header from the body, stores the result code and
	 * PDV action in inherited fields and on dados, validates the header and then parses the body
	 * into dados.
	 */
	private DadosClienteProdutoFinanceiro recebeRetornoConsultaALTSA(
			Componente componente, InputStream entrada, OutputStream saida,
			DadosClienteProdutoFinanceiro dados)
			throws ExcecaoParametroInvalido, Exception {

		byte[] bufferLeitura = new byte[2054];
		try {
			// A single read call fills the 2054-byte buffer; the exception is logged and rethrown
			// so processa takes its IOException branch.
			entrada.read(bufferLeitura);
		} catch (IOException e) {
			CSIDebug.println(e);
			throw e;
		}

		// os dois primeiros bytes trazem o tamanho da resposta
		int tamanho = (byteToUnsignedInt(bufferLeitura[1]) * 256)
				+ byteToUnsignedInt(bufferLeitura[0]);
		// The length prefix is low byte first, e.g. bytes 44 then 1 give 1*256+44 = 300; values
		// above 2052 are cut so the copy stays inside the buffer.
		if (tamanho > bufferLeitura.length - 2) {
			tamanho = bufferLeitura.length - 2;
		}
		CSIDebug
				.println("MicEnviaConsultaNovosProdutosFinanceiros::recebeRetornoConsultaALTSA::tamnho da resposta = "
						+ tamanho);

		byte[] msg = null;
		msg = new byte[tamanho];
		try {
			// Copies the reply past the two length bytes, so msg holds exactly tamanho bytes of
			// message text.
			for (int i = 0; i < tamanho; i++) {
				msg[i] = bufferLeitura[i + 2];
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		String mensagem = new String(msg);
		gerarTrace("062", "out", mensagem);

		CSIDebug.println("MicEnviaConsultaNovosProdutosFinanceiros :: "
				+ "recebeMensagem() :: mensagem recebida = " + mensagem);

		CSIDebug.println("MicEnviaConsultaNovosProdutosFinanceiros :: "
				+ "recebeMensagem() :: tamanho da mensagem recebida = "
				+ mensagem.length());

		CSIDebug.println("MicEnviaConsultaNovosProdutosFinanceiros :: "
				+ "recebeMensagem() :: dados = " + dados);

		// A reply shorter than 80 characters makes substring throw here, which processa handles in
		// its generic Exception branch with message PDV801.
		String cabecalho = mensagem.substring(0, 80);

		// acaoPDV is read from the header by the parent class and is later checked in the finally
		// block of processa.
		acaoPDV = recuperaAcaoPDV(cabecalho);

		// guarda o resultado da requisicao
		resultadoRequisicao = cabecalho.substring(54, 56);

		dados.setResultadoConsulta(resultadoRequisicao);
		dados.setAcaoPDV(acaoPDV);

		// The body is kept in a field before validation so the blocked-customer handler in
		// processa can still parse it after an exception.
		mensagemRecuperada = mensagem.substring(80);

		CSIDebug.println("MicEnviaConsultaNovosProdutosFinanceiros :: "
				+ "recebeMensagem() :: acaoDoPDV = " + acaoPDV);
		CSIDebug
				.println("MicEnviaConsultaNovosProdutosFinanceiros :: recebeMensagem() :: resultado da consulta = "
						+ resultadoRequisicao);

		// Authorization fields reach the CMOS before any validation, so they are stored even when
		// a later check throws.
		setCamposAutorizacaoCMOS(cabecalho, (GerenciadorCMOS) componente
				.getPerifericos().getCmos());

		// Setting acaoPDV to "0" before throwing keeps the finally block in processa from acting
		// on the action read from this header.
		if (validaResultadoRequisicaoBandeirado(cabecalho)) {
			acaoPDV = "0";
			throw new ExcecaoAutorizadorExternoOff();
		}

		// These checks may throw; processa chooses its handling by exception type and, for
		// ExcecaoParametroInvalido, by its code.
		validaConsistenciaRespostaAutorizador(cabecalho);
		validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);

		// The body is parsed only after all header checks pass, and the parsed data is also
		// written to the CMOS.
		preencheDadosRespostaAutorizador(dados, mensagemRecuperada,
				(GerenciadorCMOS) componente.getPerifericos().getCmos());

		return dados;

	}

	/**
	 * Metodo principal do componente
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		// Decides whether timeouts and authorizer-offline replies trigger the undo message; new
		// Boolean yields true only for "true" in any case, so a null or other value disables it.
		String param = (ParametrosGeraisPDV
				.getDescricao("MODO_DESFAZIMENTO_TRANSACAO_AUTORIZADOR"));

		try {
			// The coupon number read from the printer is stored in the CMOS before any query; a
			// read failure is reported as ERRO3 and ends with 2.
			int numeroCupom = imp.getLeituraNumeroCupom();
			CSIDebug
					.println("MicEnviaConsultaNovosProdutosFinanceiros.processa -> numeroCupom = "
							+ numeroCupom);
			cmos.setNumeroCupom(numeroCupom);
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS", e, componente
							.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

		// modo de identificacao de cliente '7' ou '8' nao consulta o
		// autorizador
		if (cmos.getModoIdentificacaoCliente() != null
				&& (cmos.getModoIdentificacaoCliente().equalsIgnoreCase("7") || cmos
						.getModoIdentificacaoCliente().equalsIgnoreCase("8"))) {
			// Identification modes "7" and "8" skip the query entirely and return 1, before the
			// display is touched or a connection prepared.
			return 1;
		}

		try {
			// Display failures are reported as ERRO9 and end with 2 before any connection is made.
			control.limpaDisplay("Operador");

			// exibe mensagem no display do operador
			
				control.imprimeDisplayOperador((MensagensPDV
						.getDescricao("PDV83")), "");

			

		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display ou Teclado", ex,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}

		// Preparando a conexao
		ConectorTCPIP conexao = null;
		// Timeout in milliseconds handed to abreConexao.
		int time_out_consulta = 5000;
		// inicializaConexao returns null when no connection can be prepared, which ends the step
		// with 2.
		conexao = inicializaConexao(componente);

		if (conexao == null) {
			return 2;
		}

		DadosClienteProdutoFinanceiro dados = cmos
				.getDadosClienteProdutoFinanceiro();

		// A fresh data object is used when the CMOS holds none, so the receive step always has a
		// target.
		if (dados == null) {
			dados = new DadosClienteProdutoFinanceiro();
		}

		// modo de identificacao de cliente '6' nao consulta o autorizador
		if (cmos.getModoIdentificacaoCliente() != null
				&& cmos.getModoIdentificacaoCliente().equalsIgnoreCase("6")) {
			// Mode "6" returns 2 after the connection was prepared but before it is opened.
			return 2;
		}

		// Comunica com o autorizador
		try {
			CSIDebug
					.println("MicEnviaConsultaNovosProdutosFinanceiros :: processa() :: Iniciando conex\u00e3o");
			// Opening failures are caught by the generic handler below, which logs the
			// identification padded to 25 characters.
			conexao.abreConexao(time_out_consulta);
			CSIDebug
					.println("MicEnviaConsultaNovosProdutosFinanceiros :: processa() :: Conex\u00e3o iniciada");

		} catch (Exception e) { // Erro de comunicacao com o servidor (sem
								// comunicacao)
			CSIDebug
					.println("MicEnviaConsultaNovosProdutosFinanceiros :: processa :: Exception :: "
							+ e);

			// grava em LOG as mensagens enviadas para o servidor
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
					"Envio da Mensagem    001 :: "
							+ StringUtil.completeStringCHAR(cmos
									.getIdentificacaoCliente(), 25));
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
					"Erro de comunicacao com o servidor");

			// Exibe mensagem no Display Operador
			if (!cmos.getEstado().getEstado().equals("PAGTO_CREDIARIO")) {

				// Outside crediário payment the operator must acknowledge the offline message: an
				// idle protection sale expects VOLTA, all other cases expect ENTRA.
				boolean continua = true;
				while (continua) {
					EventoTeclado ev = null;
					try {
						control.limpaDisplay("Operador");
						String tecla = "";
						if (cmos.getEstado().getEstado().equals("DISPONIVEL")
								&& cmos.getTipoDeOperacao() != null
								&& cmos.getTipoDeOperacao().equals(
										"SEGURO_PROTECAO_MAIS")) {
							// mensagem para venda de protecao mais
							control.imprimeDisplayOperador((MensagensPDV
									.getDescricao("PDV681")), "",
									0, 0);

							tecla = "VOLTA";
						} else if (cmos.getEstado().getEstado().equals(
								"DISPONIVEL")
								&& cmos.getTipoDeOperacao() == null) {

							control
									.imprimeDisplayOperador(
											(MensagensPDV
													.getDescricao("MENSAGEM_AUTORISA_OFF_CASA")),
											"", 0, 0);
							control
									.imprimeDisplayOperador(
											(MensagensPDV
													.getDescricao("MENSAGEM_AUTORISA_OFF_CASA2")),
											"", 1, 0);
							tecla = "ENTRA";

						} else {
							// exibe mensagem no Display Operador 1a linha
							control.imprimeDisplayOperador((MensagensPDV
									.getDescricao("MENSAGEM_AUTORISA_OFF")),
									"", 0, 0);
							// exibe mensagem no Display Operador 2a linha
							control.imprimeDisplayOperador((MensagensPDV
									.getDescricao("MENSAGEM_AUTORISA_OFF2")),
									"", 1, 0);
							tecla = "ENTRA";
						}
						// Only the expected finalizing key ends the loop; any other key redraws
						// the message and waits again.
						ev = (EventoTeclado) control
								.leDados(new long[] { 1L });

						if (ev.getTeclaFinalizadora().equals(tecla)) {
							continua = false;
							control.limpaDisplay("Operador");
						}
					} catch (ExcecaoNaoLocal e1) {
						// Display or keyboard errors are printed and the loop repeats, so only the
						// expected key leaves it.
						e1.printStackTrace();
					}
				}

			}

			// The step ends with 2 after an opening failure whether or not a prompt was shown.
			return 2;
		}

		// Obtem os fluxos de comunicacao com o servidor
		InputStream entrada;
		OutputStream saida;

		try {
			// Stream retrieval failure is logged, the connection is closed with errors ignored,
			// and it is reported as ERRO28 with result 2.
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
		} catch (ExcecaoConexaoNaoEstabelecida e) { // Erro de comunicacao com o
													// servidor (sem comunicacao)

			// grava em LOG as mensagens enviadas para o servidor
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
					"Envio da Mensagem    001 :: "
							+ StringUtil.completeStringCHAR(cmos
									.getIdentificacaoCliente(), 25));
			LogTrace
					.logTrace(".", "LogAcompanhamentoMensagem",
							"Erro de comunicacao com o servidor :: Conexao nao estabelecida");

			try {
				conexao.fechaConexao();
			} catch (Throwable e1) {
			}

			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
					.getTransacao("Erro de comunicação", e, componente
							.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;
		}

		// Envia a mensagem com a requisicao ao servidor
		try {
			// Send and receive run on the same connection in this order; every exception from
			// either is handled by the catches below.
			enviaMensagemConsultaALTSA(componente, saida, cmos);

			dados = recebeRetornoConsultaALTSA(componente, entrada, saida,
					dados);

		} catch (ExcecaoDadoInvalido e) {
			// Invalid data clears both displays, waits for acknowledgement of PDV1052 and returns
			// 2, even if the display fails.
			try {
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "",
						"");
				return 2;
			} catch (ExcecaoNaoLocal ef) {
				return 2;
			}
		} catch (ExcecaoAutorizadorExternoOff e) {
			// With undo mode enabled the undo message for the sale is sent; its failures are
			// swallowed so the result stays 2.
			if (new Boolean(param).booleanValue()) {

				CSIDebug
						.println("MicEnviaConsultaNovosProdutosFinanceiros :: processa :: Vai fazer desfazimento");
				try {
					processaMensagemDesfazimento(componente,
							COD_MENSAGEM_DESFAZIMENTO_VENDA);
				} catch (Exception ef) {
				}
				;
			}
			return 2;

		} catch (IOException e) { // Se houve Time out, ou erro de comunicacao
			CSIDebug
					.println("MicEnviaConsultaNovosProdutosFinanceiros :: processa :: IOException :: "
							+ e);

			// SocketException and SocketTimeoutException are separate classes and get distinct log
			// lines; other IOExceptions are only printed to debug.
			if (e instanceof SocketException) {
				LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
						"Erro de socket");
			} else if (e instanceof SocketTimeoutException) {
				LogTrace.logTrace(".", "LogAcompanhamentoMensagem", "Time out");
			}

			if (new Boolean(param).booleanValue()) {
				try {
					CSIDebug
							.println("MicEnviaConsultaNovosProdutosFinanceiros :: processa :: Vai fazer desfazimento");
					processaMensagemDesfazimento(componente,
							COD_MENSAGEM_DESFAZIMENTO_VENDA);
				} catch (Exception ef) {
				}
				;
			}
			return 2;
		} catch (ExcecaoParametroInvalido e) {
			// tratamento de erro para PING
			if (e.getCodigo().equalsIgnoreCase(
					MensagensPDV
							.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))) {
				// A valid ping reply is shown for acknowledgement, the connection is closed and
				// the step returns 2.
				try {
					control.esperaVolta(MensagensPDV
							.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"),
							"", "");
				} catch (ExcecaoNaoLocal enl) {
				}

				try {
					CSIDebug
							.println("MicEnviaConsultaNovosProdutosFinanceiros :: Fechando conexao (1)");
					conexao.fechaConexao();
				} catch (Throwable e1) {
				}
				return 2;
			}

			// A blocked customer sees motivoImpedimento and presses a key; dados is rebuilt from
			// the stored result, action and body. This branch does not return, so flow continues
			// to closing and updating the CMOS with the rebuilt data.
			if (e.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO")) {
				try {
					control
							.imprimeDisplayOperador(motivoImpedimento, "",
									new String[] { "VOLTA", "ENTRA" });
					control.leDados(new long[] { 1L });
					dados = new DadosClienteProdutoFinanceiro();

					dados.setAcaoPDV(acaoPDV);
					dados.setResultadoConsulta(resultadoRequisicao);
					preencheDadosRespostaAutorizador(dados, mensagemRecuperada,
							cmos);
				} catch (Exception enl) {
				}

				try {
					CSIDebug
							.println("MicEnviaConsultaNovosProdutosFinanceiros :: Fechando conexao (2)");
					conexao.fechaConexao();
				} catch (Throwable e1) {
				}
			} else if (e.getMessage().equalsIgnoreCase(
					"ArrayIndexOutOfBoundsException")) {
				// An inconsistent reply is logged, PDV801 is shown, the connection is closed and 2
				// is returned; codes matching no branch fall through like the blocked-customer
				// case.
				try {
					// grava em LOG os erros apresentados durante o processo
					LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
							"Resposta autorizador inconsistente");
					control.esperaVolta(MensagensPDV
							.getDescricao("PDV801"), "", "");
				} catch (Exception e1) {
				}

				try {
					CSIDebug
							.println("MicEnviaConsultaNovosProdutosFinanceiros :: Fechando conexao (3)");
					conexao.fechaConexao();
				} catch (Throwable e1) {
				}
				return 2;

			}

		} catch (Exception e) {
			// Any other failure closes the connection and shows a message chosen by the
			// exception's cause; every path here returns 2.
			CSIDebug
					.println("MicEnviaConsultaNovosProdutosFinanceiros :: processa  : Exception "
							+ e.getCause());

			try {
				conexao.fechaConexao();
			} catch (Throwable e2) {
			}

			try {

				// Invalid year, month and day causes map to PDV256, PDV255 and PDV254, an offline
				// authorizer cause to PDV681, and anything else to PDV801.
				if (e.getCause() instanceof ExcecaoAnoInvalido) {
					control.esperaVolta(MensagensPDV
							.getDescricao("PDV256"), "", "");

				} else if (e.getCause() instanceof ExcecaoMesInvalido) {
					control.esperaVolta(MensagensPDV
							.getDescricao("PDV255"), "", "");

				} else if (e.getCause() instanceof ExcecaoDiaInvalido) {
					control.esperaVolta(MensagensPDV
							.getDescricao("PDV254"), "", "");

				} else if (e.getCause() instanceof IOException) {

					// grava em LOG os erros apresentados durante o processo
					LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
							"Resposta autorizador inconsistente");
					control.esperaVolta(MensagensPDV
							.getDescricao("PDV801"), "", "");

				} else if (e.getCause() instanceof ExcecaoAutorizadorExternoOff) {
					control.esperaVolta(MensagensPDV
							.getDescricao("PDV681"), "", "");

				} else {
					// grava em LOG os erros apresentados durante o processo
					LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
							"Resposta autorizador inconsistente");
					control.esperaVolta(MensagensPDV
							.getDescricao("PDV801"), "", "");
				}
				return 2;

			} catch (ExcecaoNaoLocal e1) {
				return 2;
			}

		}

		finally {
			CSIDebug
					.println("MicEnviaConsultaNovosProdutosFinanceiros :: ACAO PDV - "
							+ acaoPDV);
			// Runs after the send/receive try and each catch above; a return here replaces theirs.
			// Action "2" always yields 2. Action "1" runs the parametrized authorization and
			// yields 2 unless it returns 0, in which case the earlier outcome stands.
			if (acaoPDV != null && acaoPDV.equalsIgnoreCase("2")) {
				return 2;
			} else if (acaoPDV != null && acaoPDV.equalsIgnoreCase("1")) {
				MicAutorizacaoFuncoesParametrizadas micAutFunc = new MicAutorizacaoFuncoesParametrizadas();
				int resposta = micAutFunc.processa(componente, evento,
						macroOperacao);
				if (resposta != 0) {
					return 2;
				}
			}
		}
		try {
			// The connection is closed only if still established; ERRO28 and result 2 follow if
			// that check fails.
			if (conexao.estabelecida()) {
				conexao.fechaConexao();
			}
		} catch (ExcecaoConexaoNaoEstabelecida e) { // Erro de comunicacao com o
													// servidor (sem comunicacao)
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
					.getTransacao("Erro de comunicação", e, componente
							.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;
		}

		// Atualiza os dados da CMOS
		atualizaDadosCMOS(componente, dados);

		// 0 is reached only after a query whose action was neither "2" nor a failed "1" and whose
		// catches did not return.
		return 0;
	}

	/**
	 * Slices the body by fixed widths: 70 characters of card, document, UF and count, then 109 per
	 * product, so two products need 288 characters. Each field is cut off the front of mensagem in
	 * order, and a short or non-numeric body throws.
	 */
	private void preencheDadosRespostaAutorizador(
			DadosClienteProdutoFinanceiro dados, String mensagem,
			GerenciadorCMOS cmos) throws Exception {

		String codCartao;
		codCartao = mensagem.substring(0, 13);
		mensagem = mensagem.substring(13);
		dados.setCodCartao(codCartao);

		String digitoCartao;
		digitoCartao = mensagem.substring(0, 1);
		mensagem = mensagem.substring(1);
		dados.setDigitoCartao(digitoCartao);

		String codigoCartaoBand;
		codigoCartaoBand = mensagem.substring(0, 19);
		mensagem = mensagem.substring(19);
		dados.setCodigoCartaoBand(codigoCartaoBand);

		String codigoDocumento;
		codigoDocumento = mensagem.substring(0, 2);
		mensagem = mensagem.substring(2);
		String numeroDocumento;
		numeroDocumento = mensagem.substring(0, 30);
		mensagem = mensagem.substring(30);
		// A non-numeric code throws NumberFormatException; codes other than 1 and 2 discard the
		// document number, while 1 sets the RG and 2 the CPF/CGC.
		int codDoc = Integer.parseInt(codigoDocumento);
		if (codDoc == 1) {
			dados.setRg(numeroDocumento.trim());
		} else if (codDoc == 2) {
			dados.setCpfCgc(numeroDocumento.trim());
		}

		String ufDocumento;
		ufDocumento = mensagem.substring(0, 2);
		mensagem = mensagem.substring(2);
		// The two-character UF is stored without trimming, whatever the document code.
		dados.setUfRG(ufDocumento);

		// For protection sales the sex and birth date are copied from the flow's sale customer,
		// but only when that customer is a PessoaFisica.
		if (cmos.getTipoDeOperacao() != null
				&& cmos.getTipoDeOperacao().equals("SEGURO_PROTECAO_MAIS")) {
			Transacao trans = cmos.getTransacaoFluxo();
			if (trans != null && trans instanceof TransVendaComPedidoExtensivel) {
				TransVendaComPedidoExtensivel transPagExt = 
					(TransVendaComPedidoExtensivel) trans;
				if (transPagExt.getClienteTransacao() != null) {
					ClienteTransacaoExtensivel cli = (ClienteTransacaoExtensivel) transPagExt
							.getClienteTransacao();
					if (cli != null && cli.getPessoa() != null
							&& cli.getPessoa() instanceof PessoaFisica) {
						dados
								.setSexo(String.valueOf(((PessoaFisica) cli
										.getPessoa()).getSexo()));
						dados
								.setDataNascimento(((PessoaFisica) cli
										.getPessoa()).getDataNascimento());
					}
				}
			}
		}

		// Three-digit product count; "000" leaves an empty product list, which is still stored.
		int quantProdutosFinanceiros = Integer.parseInt(mensagem.substring(0,
				3));
		mensagem = mensagem.substring(3);

		// adiciona os dados de garantia complementar a uma collection
		DadosGarantiaComplementar dadosGarantiaComplementar = null;
		Vector colecaoProdutosFinanceiros = new Vector();
		GarantiaComplementarExtensivel garantiaComplementar = null;
		// Each iteration consumes 109 characters: 6 code, 50 description, 10 value, 3 minimum and
		// 3 maximum installments, 3 coverage time, 1 audience, 30 type, 1 mandatory flag and 2
		// transaction code.
		for (int count = 1; count <= quantProdutosFinanceiros; count++) {
			garantiaComplementar = new GarantiaComplementarExtensivel();
			dadosGarantiaComplementar = new DadosGarantiaComplementar(
					garantiaComplementar, "", 1);

			String codigoProdutoFin = mensagem.substring(0, 6);
			garantiaComplementar.setCodigoProduto(codigoProdutoFin);
			mensagem = mensagem.substring(6);

			String descricaoProdutoFin = mensagem.substring(0, 50);
			garantiaComplementar.setDescricaoGarantia(descricaoProdutoFin);
			mensagem = mensagem.substring(50);

			String valorProduto = mensagem.substring(0, 10);
			CSIBigDecimal valor = new CSIBigDecimal(valorProduto);
			// The value carries two implied decimals, e.g. "0000012345" becomes 123.45.
			valor = valor.movePointLeft(2);

			garantiaComplementar.setValorGarantia(valor);
			mensagem = mensagem.substring(10);

			int quantMinimaParcela = Integer.parseInt(mensagem.substring(0, 3));
			dadosGarantiaComplementar.setQuantMinimaParcela(quantMinimaParcela);
			mensagem = mensagem.substring(3);

			int quantMaximaParcela = Integer.parseInt(mensagem.substring(0, 3));
			dadosGarantiaComplementar.setQuantMaximaParcela(quantMaximaParcela);
			mensagem = mensagem.substring(3);

			int tempoCobertura = Integer.parseInt(mensagem.substring(0, 3));
			garantiaComplementar.setTempoGarantia(tempoCobertura);
			mensagem = mensagem.substring(3);

			String publicoAlvo = mensagem.substring(0, 1);
			dadosGarantiaComplementar.setPublicoAlvo(publicoAlvo);
			mensagem = mensagem.substring(1);

			// Description and type keep their padding because neither is trimmed.
			String tipoProduto = mensagem.substring(0, 30);
			garantiaComplementar.setTipoProduto(tipoProduto);
			mensagem = mensagem.substring(30);

			String pagObrigatorio = mensagem.substring(0, 1);
			garantiaComplementar.setPagObrigatorio(pagObrigatorio);
			mensagem = mensagem.substring(1);

			// codigo da transacao pfin
			String codTransacaoPfin = String
					.valueOf(mensagem.substring(0, 2));
			garantiaComplementar.setCodTransacaoPfin(codTransacaoPfin);
			mensagem = mensagem.substring(2);

			dadosGarantiaComplementar
					.setGarantiaComplementar(garantiaComplementar);

			// adiciona o produto a lista de produtos
			colecaoProdutosFinanceiros.add(dadosGarantiaComplementar);
		}

		// The product list is set on dados and the same dados object is stored in the CMOS, so
		// later steps read it there.
		dados.setProdutosFinanceiros(colecaoProdutosFinanceiros);
		cmos
				.setDadosClienteProdutoFinanceiro(dados);
	}

	/**
	 * Orders Parcela objects by installment number ascending; it casts both arguments, so
	 * non-Parcela elements throw ClassCastException.
	 */
	class Comparador2 implements Comparator {
		public int compare(Object parcela1, Object parcela2) {
			int v1 = ((Parcela) parcela1).getNumero();
			int v2 = ((Parcela) parcela2).getNumero();
			if (v1 < v2) {
				return -1;
			} else if (v1 == v2) {
				return 0;
			} else {
				return 1;
			}
		}

		/**
		 * Overloads equals for a Parcela argument and delegates to Object.equals, comparing the
		 * comparator itself by identity.
		 */
		public boolean equals(Parcela parcela2) {
			return super.equals(parcela2);
		}

	}
}
