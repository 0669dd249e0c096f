/*
 * Queries an external authorizer for a customer's credit data at the point of sale and stores the
 * result in the shared CMOS state so later steps of the sale can use it. processa first shows a
 * waiting message. When identification mode is "6" and the terminal is in RECEBIMENTO or
 * DISPONIVEL, it sends a synchronous limit query through SyncEnviaMensagem and stores only the
 * returned limit. Otherwise it opens a TCP connection to the authorizer, sends the ALTSA query and
 * reads the reply, and falls back to realizaConsultaOnOff when the connection or the exchange
 * fails. A finally block checks acaoPDV and can override the result before the connection is
 * closed and the data is stored.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoPapaFilaVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * The protected fields hold per-call values between steps of processa; motivoImpedimento, acaoPDV,
 * mensagemRecuperada and resultadoRequisicao are read in processa but never assigned there.
 */
public class MicConsultaAutorizadorExterno extends MicVendaProduto {

	/**
	 * Timeout passed to setTimeout and abreConexao. processa reloads it on each call, so a later
	 * unparsable parameter keeps the last good value, which is 5000 only before any value has
	 * parsed.
	 */
	protected int time_out_consulta = 5000;
	/**
	 * Shown to the operator in the ERRO_CLIENTE_IMPEDIDO branch, but only when it is not blank.
	 */
	protected String motivoImpedimento;
	/**
	 * Checked in the finally block: when realizarVerificacaoRespostaAutorizador returns false, a
	 * value of null, "", "null" or "2" clears the event queue and makes processa return 2.
	 */
	protected String acaoPDV;
	/**
	 * Parsed by preencheDadosClienteCrediario to build the customer data in the impeded-customer
	 * branch.
	 */
	protected String mensagemRecuperada;
	/**
	 * Copied into the ALTSA result as its consultation result in the impeded-customer branch.
	 */
	protected String resultadoRequisicao;

	/**
	 * Overwritten with the triggering event id at the start of every call.
	 */
	String teclaEventoTransacao = null;

	/**
	 * Reloaded on every call from USA_CARTAO_BANDEIRADO; it gates the MSG_CARTAO_BAND_3 abort in
	 * the fallback paths.
	 */
	private boolean usarBandeirado = false;

	/**
	 * Returns 0 once customer data has been stored and 1 or 2 on the failure and abort paths; the
	 * finally block and the limit-query branch can end the call early.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("MicConsultaAutorizadorExterno::processa::INICIO");

		ControladorPerifericos control = componente.getPerifericos();
		// The controller's CMOS is cast to GerenciadorCMOS because the identification, state and
		// authorizer flags read below are on that type.
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		try {
			// new Boolean(String) is true only for "true" in any letter case; a missing parameter
			// makes trim() throw, and the empty catch keeps the previous flag value.
			usarBandeirado = new Boolean(ParametrosGerais.getDescricao(
					"USA_CARTAO_BANDEIRADO").trim()).booleanValue();
		} catch (Exception e) {
		}

		CSIDebug.println(getClass().getName()
				+ " :: processa :: Eh pra usar cartao bandeirado ? "
				+ usarBandeirado);

		teclaEventoTransacao = evento.getIdEvento();

		try {
			// Any display failure is reported as ERRO9 and ends the call with 2 before any query
			// is attempted.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),
					"");
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display ou Teclado", ex,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			/* Chama a expecao */
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");

			return 2;
		}

		boolean ehBandeirado = false;

		// A 16-character identification with the flag enabled marks the card as bandeirado. For
		// example, a 13-character code leaves ehBandeirado false, which lets the fallback paths
		// show MSG_CARTAO_BAND_3 if the reply carries a bandeirado card code.
		if (cmos.getIdentificacaoCliente() != null
				&& cmos.getIdentificacaoCliente().length() == 16
				&& usarBandeirado == true) {
			ehBandeirado = true;
		}
		CSIDebug
				.println("MicConsultaAutorizadorExterno::processa:: antes da verificação se o PDV estava em recebimento");
		
		// Mode "6" with state "DISPONIVEL" or "RECEBIMENTO" (any letter case) takes this
		// synchronous limit-query path and never reaches the TCP authorizer below. A null mode or
		// a null state skips it.
		if( cmos.getModoIdentificacaoCliente() != null && cmos.getModoIdentificacaoCliente().equalsIgnoreCase("6")
				&& cmos.getEstado() != null && cmos.getEstado().getEstado()!=null 
				&& (cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO") 
							|| cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL") ) ){
			
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa:: depois da verificação se o PDV estava em recebimento");
			String ip = ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_CONSULTA");
			String porta = ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");
			// TIMEOUT is parsed inside the try, so a non-numeric value throws
			// NumberFormatException, which the generic catch turns into PDV757 and return 1.
			String timeout = ParametrosGeraisPDV.getDescricao("TIMEOUT");
			try {
								
			   RespostaConsultaLimiteVendaClienteCrediario resposta = null;
			   Host host = new Host(ip);
			   Servico servico = new Servico(host,porta);
			   CSIDebug
				.println("MicConsultaAutorizadorExterno::processa:: antes da da criação da mensagem");
			   // Integer.parseInt("6") yields 6, the same identification mode tested above.
			   MensagemConsultaLimiteVendaClienteCrediario msg = new MensagemConsultaLimiteVendaClienteCrediario(cmos.getIdentificacaoCliente(),Integer.parseInt("6"));
			   CSIDebug
				.println("MicConsultaAutorizadorExterno::processa:: depois da da criação da mensagem "+msg);
			   msg.setTipoOpearacao(4);
			   CSIDebug
				.println("MicConsultaAutorizadorExterno::processa:: antes da captura da resposta");
			   resposta = (RespostaConsultaLimiteVendaClienteCrediario)SyncEnviaMensagem.enviaMensagemImediata(msg,servico,Integer.parseInt(timeout));
			   CSIDebug
				.println("MicConsultaAutorizadorExterno::processa:: depois da captura da resposta "+resposta);
			   // A missing reply or missing limit is turned into FileNotFoundException so it
			   // reaches the same PDV757 message and return 1 as a transport failure.
			   if( resposta == null || resposta.getValorLimiteOnOff()==null){
			   	  throw new FileNotFoundException();
			   	   
			   }
			   DadosClienteCrediario dadosClienteCrediario = new DadosClienteCrediario();
			   if (cmos.getIdentificacaoCliente() != null && cmos.getModoIdentificacaoCliente().equals("0")){
					CSIDebug
							.println("MicConsultaAutorizadorExterno::processa:: --> preenchendo tipoCartao 1");
					dadosClienteCrediario.setCodCartao(cmos.getIdentificacaoCliente());
					preencheTipoCartao(dadosClienteCrediario);
					
				}
				// Only the limit is copied into the new DadosClienteCrediario before it is stored;
				// this branch then returns 0 and skips every later step.
				dadosClienteCrediario.setValLimiteDisponivel(resposta.getValorLimiteOnOff());
				CSIDebug.println("MicConsultaAutorizadorExterno::Valor limite - "+resposta.getValorLimiteOnOff());
				atualizaDadosCMOS(componente, dadosClienteCrediario);
				return 0;
				
            }catch(FileNotFoundException e){
					   // Display errors while reporting the failure are ignored, so the result is
					   // 1 either way.
					   try{
					   CSIDebug.println("MicConsultaAutorizadorExterno::processa:: exceção FileNotFoundException");
					   CSIDebug.println(e);
					    control.limpaDisplay("Operador");
  						control.esperaVolta(MensagensPDV.getDescricao("PDV757"), "", "");
			   	   }catch(ExcecaoNaoLocal enl){}
		   		   return 1;
			}catch(Exception e){
				try{
					CSIDebug.println("MicConsultaAutorizadorExterno::processa:: exceção Exception");
					CSIDebug.println(e);
					control.limpaDisplay("Operador");
  					control.esperaVolta(MensagensPDV.getDescricao("PDV757"), "", "");
  				  	}catch(ExcecaoNaoLocal enl){}
		  		return 1;	
			}
		}
		// Declared outside the try blocks so that the later catch and finally blocks can close the
		// same connection.
		Host host = null;
		Servico servico = null;
		ConectorTCPIP conexao = null;

		try {
			// A missing or non-numeric parameter is only logged; the current field value stays in
			// use.
			time_out_consulta = Integer.parseInt(ParametrosGeraisPDV
					.getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));
		} catch (Exception e) {
			CSIDebug
					.println("MicConsultaAutorizadorExterno :: processa() :: Parametro de timeout invalido, assumindo 5000");
			CSIDebug
					.println("MicConsultaAutorizadorExterno :: processa() :: time_out = "
							+ time_out_consulta);
		}

		// Assigned null inside the next try. The catch there returns, so the variable is
		// definitely assigned on every path that reaches the query.
		RetornoConsultaALTSA retornoConsultaALTSA;

		try {

			String ip_aut_consulta_ext = ParametrosGeraisPDV
					.getDescricao("IP_CONSULTA_AUTORIZADOR_EXTERNO");
			String porta_aut_consulta_ext = ParametrosGeraisPDV
					.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO");

			CSIDebug
					.println("MicConsultaAutorizadorExterno :: processa() :: ip_autorizador_externo = "
							+ ip_aut_consulta_ext);
			CSIDebug
					.println("MicConsultaAutorizadorExterno :: processa() :: porta_autorizador_externo = "
							+ porta_aut_consulta_ext);
			CSIDebug
					.println("MicConsultaAutorizadorExterno :: processa() :: time_autorizador_externo = "
							+ time_out_consulta);

			// Only builds the connector and sets its timeout; the socket is opened later by
			// abreConexao.
			host = new Host(ip_aut_consulta_ext);
			servico = new Servico(host, porta_aut_consulta_ext);
			conexao = new ConectorTCPIP(servico);
			conexao.setTimeout(time_out_consulta);
			retornoConsultaALTSA = null;

		} catch (ExcecaoParametroInvalido e1) {
			// A bad IP or port parameter is reported as ERRO18 and ends the call with 1.
			TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido
					.getTransacao("Dado inválido", e1,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			/* Chama a exceção */
			componente.trataExcecaoMic(transacaoErroUm, "ERRO18");

			return 1;

		}

		try {

			CSIDebug
					.println("MicConsultaAutorizadorExterno :: processa() :: Ultima consulta ON? - "
							+ cmos.isAutorizadorOn());

			// When the last query left the authorizer marked off, verificaConexaoComAutorizador
			// must succeed first; a false result throws so control reaches the communication-error
			// handling below.
			if (!cmos.isAutorizadorOn()) {

				if (!verificaConexaoComAutorizador(componente)) {

					throw new Exception();

				}

				/*
				 * FAZ UMA CHAMADA AO MÉTODO DE CONEXÃO, CASO NÃO ESTEJA
				 * ESTABELECIDA, SALVANDO ESTA INFORMAÇÃO NO CMOS
				 */

				CSIDebug
						.println("MicConsultaAutorizadorExterno :: processa() :: Iniciando conexão");
				// The on flag is set only after abreConexao succeeds, so a failed open leaves it
				// to the catch below, which sets it false.
				conexao.abreConexao(time_out_consulta);
				cmos.setAutorizadorOn(true);
				CSIDebug
						.println("MicConsultaAutorizadorExterno :: processa() :: Conexão iniciada");

			}

			else {

				CSIDebug
						.println("MicConsultaAutorizadorExterno :: processa() :: Iniciando conexão");
				// Same open as the off branch, without the preliminary connection check.
				conexao.abreConexao(time_out_consulta);
				cmos.setAutorizadorOn(true);
				CSIDebug
						.println("MicConsultaAutorizadorExterno :: processa() :: Conexão iniciada");

			}

		} catch (Exception e) { // ERRO DE COMUNICAÇÃO

			// The client identification is padded with completeStringCHAR to 25 characters in the
			// log line.
			LogTrace
					.logTrace(
							".",
							"LogAcompanhamentoMensagem",
							"Envio da Mensagem    035 :: "
									+ StringUtil
											.completeStringCHAR(
													cmos
															.getIdentificacaoCliente(),
													25));
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
					"Erro de comunicacao com o servidor");

			try {
				// Marks the authorizer off so the next call goes through
				// verificaConexaoComAutorizador first.
				cmos.setAutorizadorOn(false);
			} catch (Exception ex) {
			}

			// Caso operador tenha vendido garantia
			if (cmos.getVendeuGarantiaUltimoProdutoRegist()
					&& (cmos.getEstado().getEstado().equals("VENDA") || cmos
							.getEstado().getEstado().equals("DISPONIVEL"))
					|| !cmos.getEstado().getEstado().equals(
							"RECEBIMENTO_GARANTIA")
					&& cmos.getTipoDeOperacao() != null
					&& cmos.getTipoDeOperacao().equals(
							"ASSISTENCIA_COMPUTADOR_AVULSO")
					|| (cmos.getEstado().getEstado().equals("RESGATE_PEDIDO")
							&& cmos.getNumeroPedidoOff() != null && !cmos
							.getNumeroPedidoOff().equalsIgnoreCase(""))
					&& cmos.getVendeuGarantiaUltimoProdutoRegist()
					&& cmos.getCasaMobiliada() != null) {

				boolean continua = true;

				// Repeats the message until the operator presses ENTRA; a peripheral error is only
				// printed and the loop shows the message again.
				while (continua) {
					EventoTeclado ev = null;
					/* Espera por um evento do teclado */
					try {

						// Limpa o Display do Operador onde Digitação está
						// sendo respondida
						control.limpaDisplay("Operador");

						// Precedence again groups this as (DISPONIVEL and not
						// ASSISTENCIA_COMPUTADOR_AVULSO) or (RESGATE_PEDIDO with an offline order,
						// a guarantee sold and a casa mobiliada); those cases get the _CASA
						// message pair on display rows 0 and 1.
						if ((cmos.getEstado().getEstado().equals("DISPONIVEL") && (cmos
								.getTipoDeOperacao() == null || !cmos
								.getTipoDeOperacao().equals(
										"ASSISTENCIA_COMPUTADOR_AVULSO")))

								|| (cmos.getEstado().getEstado().equals(
										"RESGATE_PEDIDO")
										&& cmos.getNumeroPedidoOff() != null && !cmos
										.getNumeroPedidoOff().equalsIgnoreCase(
												""))
								&& cmos.getVendeuGarantiaUltimoProdutoRegist()
								&& cmos.getCasaMobiliada() != null) {

							control
									.imprimeDisplayOperador(
											MensagensPDV
													.getDescricao("MENSAGEM_AUTORISA_OFF_CASA"),
											"", 0, 0);
							control.imprimeDisplayOperador(
									MensagensPDV
											.getDescricao("MENSAGEM_AUTORISA_OFF_CASA2"),
									"", 1, 0);

						} else {
							control.imprimeDisplayOperador(MensagensPDV
									.getDescricao("MENSAGEM_AUTORISA_OFF"), "",
									0, 0);
							control.imprimeDisplayOperador(MensagensPDV
									.getDescricao("MENSAGEM_AUTORISA_OFF2"),
									"", 1, 0);

						}
						// Blocks until a keyboard event arrives; any other finishing key makes the
						// loop show the message again.
						ev = (EventoTeclado) control.leDados(new long[] { 1 });

						if (ev.getTeclaFinalizadora().equals("ENTRA")) {
							continua = false;

							// Limpa o Display do Operador onde Digitação está
							// sendo respondida
							control.limpaDisplay("Operador");

						}
					} catch (ExcecaoNaoLocal e1) {
						e1.printStackTrace();
					}
				}
				return 1;
			}

			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Ocorreu erro na consulta On/On");
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Vou realizar consulta On/Off");

			// Fallback when the TCP connection cannot be opened; its result is used instead of the
			// ALTSA exchange.
			DadosClienteCrediario dadosClienteCrediario = realizaConsultaOnOff(
					componente, time_out_consulta);
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa:: --> preenchendo tipoCartao 2");
			preencheTipoCartao(dadosClienteCrediario);

			// When the flag is on and the identification was not a 16-character card, but the
			// fallback reply carries a bandeirado card code in mode "0" or "5", the operator sees
			// MSG_CARTAO_BAND_3. The call then returns 2 without storing the data.
			if (usarBandeirado == true && ehBandeirado == false
					&& dadosClienteCrediario != null
					&& dadosClienteCrediario.getCodigoCartaoBand() != null
					&& !dadosClienteCrediario.getCodigoCartaoBand().equals("")
					&& cmos.getModoIdentificacaoCliente() != null
					&& (cmos.getModoIdentificacaoCliente().equals("0") || cmos
							.getModoIdentificacaoCliente().equals("5"))) {
				try {

					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV
							.getDescricao("MSG_CARTAO_BAND_3"), "", "");
				} catch (ExcecaoNaoLocal ef) {
					CSIDebug.println(e);
				}
				return 2;
			}

			// A null result from the fallback means it failed as well, and the call ends with 1.
			if (dadosClienteCrediario != null) {
				atualizaDadosCMOS(componente, dadosClienteCrediario);
				return 0;
			}

			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Ocorreu erro na consulta On/Off");
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Vou realizar consulta Off/Off");

			return 1;

		}
		InputStream entrada;
		OutputStream saida;
		try {

			// Both streams must be available before sending. If they are not, the connection is
			// closed, the failure is reported as ERRO28 and the call returns 1.
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();

		} catch (ExcecaoConexaoNaoEstabelecida e) {
			LogTrace
					.logTrace(
							".",
							"LogAcompanhamentoMensagem",
							"Envio da Mensagem    035 :: "
									+ StringUtil
											.completeStringCHAR(
													cmos
															.getIdentificacaoCliente(),
													25));
			LogTrace
					.logTrace(
							".",
							"LogAcompanhamentoMensagem",
							"Erro de comunicacao com o servidor :: Conexao nao estabelecida");

			try {
				conexao.fechaConexao();
			} catch (Throwable e2) {
			}

			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
					.getTransacao("Erro de comunicação", e, componente
							.getEstadoMacroOperacao(), new String[] { getClass()
							.getName() }, getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			/* Chama a expecao */
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

			return 1;

		}

		try {

			// monta mensagem, envia, aguarda resposta, verifica resposta,
			// mostra mensagem
			enviaMensagemConsultaALTSA(componente, saida, cmos,
					evento.getIdEvento());

			retornoConsultaALTSA = recebeRetornoConsultaALTSA(componente,
					entrada, saida, cmos, evento.getIdEvento());

			// verifica se existe nota fiscal eletronica
			if (existeNotaFiscalEletronica(cmos, evento.getIdEvento())
					&& retornoConsultaALTSA.getDadosClienteCrediario() != null
					&& retornoConsultaALTSA.getDadosClienteCrediario()
							.getNomeCliente() != null
					&& !retornoConsultaALTSA.getDadosClienteCrediario()
							.getNomeCliente().trim().equals("")
					&& retornoConsultaALTSA.getDadosClienteCrediario()
							.getEndereco() != null
					&& !retornoConsultaALTSA.getDadosClienteCrediario()
							.getEndereco().trim().equals("")) {
				preencheTipoCartao(retornoConsultaALTSA
						.getDadosClienteCrediario());
				NotaFiscalEletronica notaFiscalEletronica;
				try {
					notaFiscalEletronica = new NotaFiscalEletronica(
							retornoConsultaALTSA.getDadosClienteCrediario()
									.getCpfCgc(),
							retornoConsultaALTSA.getDadosClienteCrediario()
									.getNomeCliente(),
							retornoConsultaALTSA.getDadosClienteCrediario()
									.getEndereco());
					cmos.setNotaFiscalEletronica(notaFiscalEletronica);
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
							.getTransacao("Erro de comunicação", e, componente
									.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());

					/* Chama a expecao */
					componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

					return 2;
				}

			}

			if (retornoConsultaALTSA.getDadosClienteCrediario() != null) {

				// Stores the customer and guarantee data first and then sets the reply's status to
				// 0 on the same object.
				atualizaDadosCMOS(componente, retornoConsultaALTSA
						.getDadosClienteCrediario(), retornoConsultaALTSA
						.getDadosGarantiaComplementar());

				retornoConsultaALTSA.getDadosClienteCrediario().setStatusConsula(0);

			}

			// The offline-operation flag is cleared unless the operation is DEVOLUCAO_MERCADORIAS,
			// TROCA, TROCA_NFE or TROCA_SEM_CUPOM_VENDA. A null operation type also clears it.
			if ((cmos.getTipoDeOperacao() == null)
					|| (cmos.getTipoDeOperacao() != null
							&& !cmos.getTipoDeOperacao().equalsIgnoreCase(
									"DEVOLUCAO_MERCADORIAS")
							&& !cmos.getTipoDeOperacao()
									.equalsIgnoreCase("TROCA")
							&& !cmos.getTipoDeOperacao().equalsIgnoreCase(
									"TROCA_NFE") && !cmos
							.getTipoDeOperacao().equalsIgnoreCase(
									"TROCA_SEM_CUPOM_VENDA")))
				cmos.setOperacaoOff(false);

		} catch (IOException x) {

			// SocketTimeoutException is not a subclass of SocketException, so each of the two log
			// lines matches only its own case; any other IOException is only handled by the
			// fallback below.
			if (x instanceof SocketException) {

				LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
						"Erro de socket");

			} else if (x instanceof SocketTimeoutException) {

				LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
						"Time out");

			}

			// Realiza consulta OnOff

			DadosClienteCrediario dadosClienteCrediario = realizaConsultaOnOff(
					componente, time_out_consulta);
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa:: --> preenchendo tipoCartao 3");
			preencheTipoCartao(dadosClienteCrediario);

			// Same bandeirado check and abort with 2 as in the connection-failure fallback.
			if (usarBandeirado == true && ehBandeirado == false
					&& dadosClienteCrediario != null
					&& dadosClienteCrediario.getCodigoCartaoBand() != null
					&& !dadosClienteCrediario.getCodigoCartaoBand().equals("")
					&& cmos.getModoIdentificacaoCliente() != null
					&& (cmos.getModoIdentificacaoCliente().equals("0") || cmos
							.getModoIdentificacaoCliente().equals("5"))) {
				try {

					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV
							.getDescricao("MSG_CARTAO_BAND_3"), "", "");

				} catch (ExcecaoNaoLocal ef) {
					CSIDebug.println(x);
				}

				return 2;
			}

			if (dadosClienteCrediario != null) {
				atualizaDadosCMOS(componente, dadosClienteCrediario);
				return 0;
			}

			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Ocorreu erro na consulta On/Off");
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Vou realizar consulta Off/Off");

			

			return 1;

		} catch (ExcecaoAutorizadorExternoOff e) {

			// Realiza consulta OnOff

			DadosClienteCrediario dadosClienteCrediario = realizaConsultaOnOff(
					componente, time_out_consulta);
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa:: --> preenchendo tipoCartao 4");
			preencheTipoCartao(dadosClienteCrediario);

			if (usarBandeirado == true && ehBandeirado == false
					&& dadosClienteCrediario != null
					&& dadosClienteCrediario.getCodigoCartaoBand() != null
					&& !dadosClienteCrediario.getCodigoCartaoBand().equals("")
					&& cmos.getModoIdentificacaoCliente() != null
					&& (cmos.getModoIdentificacaoCliente().equals("0") || cmos
							.getModoIdentificacaoCliente().equals("5"))) {
				try {

					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV
							.getDescricao("MSG_CARTAO_BAND_3"), "", "");

				} catch (ExcecaoNaoLocal ef) {
					CSIDebug.println(e);
				}
				return 2;

			}

			if (dadosClienteCrediario != null) {
				atualizaDadosCMOS(componente, dadosClienteCrediario);
				return 0;
			}

			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Ocorreu erro na consulta On/Off");
			CSIDebug
					.println("MicConsultaAutorizadorExterno::processa::Vou realizar consulta Off/Off");

			

			return 1;

		} catch (ExcecaoParametroInvalido e) {
			// The exception code selects the branch. A code matching
			// AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA shows that message, closes the connection and
			// returns 2.
			if (e
					.getCodigo()
					.equalsIgnoreCase(
							MensagensPDV
									.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))) {
				try {
					control.esperaVolta(MensagensPDV
							.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"),
							"", "");

				} catch (ExcecaoNaoLocal enl) {
				}

				try {
					CSIDebug
							.println("MicConsultaAutorizadorExterno :: Fechando conexao (1)");
					conexao.fechaConexao();
					return 2;

				} catch (Throwable e2) {

					return 2;

				}

			}

			else if (e.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO")) {
				try {
					if (motivoImpedimento != null
							&& !motivoImpedimento.trim().equalsIgnoreCase("")) {
						control.esperaVolta(motivoImpedimento, "", "");

					}

					DadosClienteCrediario dadosClienteCrediario = new DadosClienteCrediario();

					preencheDadosClienteCrediario(componente,
							dadosClienteCrediario, mensagemRecuperada,
							evento.getIdEvento());
					CSIDebug
							.println("MicConsultaAutorizadorExterno::processa:: --> preenchendo tipoCartao 5");
					preencheTipoCartao(dadosClienteCrediario);

					// Created here because the code after the finally block reads the customer and
					// guarantee data from this object.
					if (retornoConsultaALTSA == null) {
						retornoConsultaALTSA = new RetornoConsultaALTSA();
					}

					// verifica se existe nota fiscal eletronica
					if (existeNotaFiscalEletronica(cmos, evento.getIdEvento())
							&& dadosClienteCrediario != null
							&& dadosClienteCrediario.getNomeCliente() != null
							&& dadosClienteCrediario.getEndereco() != null) {
						// An all-zero document number does not produce an invoice, even when name
						// and address are present.
						if (dadosClienteCrediario != null
								&& dadosClienteCrediario.getCpfCgc() != null
								&& !dadosClienteCrediario.getCpfCgc()
										.equalsIgnoreCase("00000000000000")) {
							NotaFiscalEletronica notaFiscalEletronica = cmos
									.getNotaFiscalEletronica();
							notaFiscalEletronica = new NotaFiscalEletronica(
									dadosClienteCrediario.getCpfCgc(),
									dadosClienteCrediario.getNomeCliente(),
									dadosClienteCrediario.getEndereco());
							cmos.setNotaFiscalEletronica(notaFiscalEletronica);
						}

					} else {

						retornoConsultaALTSA.setAcaoPDV(acaoPDV);
						retornoConsultaALTSA
								.setResultadoConsulta(resultadoRequisicao);
						dadosClienteCrediario.setStatusConsula(0);		
						retornoConsultaALTSA
								.setDadosClienteCrediario(dadosClienteCrediario);
							

					}

				} catch (ExcecaoNaoLocal enl) {
				} catch (StringIndexOutOfBoundsException erroIndice) {

					LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
							"Resposta autorizador inconsistente");
					CSIDebug
							.println("MicConsultaAutorizadorExterno :: StringIndexOutOfBoundsException "
									+ erroIndice);
					try {

						control.esperaVolta(MensagensPDV
								.getDescricao("PDV801"), "", "");

					} catch (Exception e2) {
					}
					try {
						conexao.fechaConexao();
						return 2;

					} catch (Throwable e3) {

						return 2;

					}

				}

				try {
					CSIDebug
							.println("MicConsultaAutorizadorExterno :: Fechando conexao (2)");
					// Closes the connection after the impeded-customer data has been prepared; a
					// failure to close is ignored.
					conexao.fechaConexao();
				} catch (Throwable e2) {
				}

			} else if (e.getMessage().equalsIgnoreCase(
					"ArrayIndexOutOfBoundsException")) {
				// Only the exception message is compared here; any other code or message leaves
				// this catch without a return and continues past the finally block.
				LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
						"Resposta autorizador inconsistente");
				try {
					control.esperaVolta(MensagensPDV.getDescricao("PDV801"),
							"", "");

				} catch (Exception e1) {
				}

				try {
					CSIDebug
							.println("MicConsultaAutorizadorExterno :: Fechando conexao (3)");
					conexao.fechaConexao();
					return 2;

				} catch (Throwable e3) {

					return 2;

				}

			}

		} catch (Throwable e) {

			// Any other failure in the exchange closes the connection and returns 2.
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
					"Resposta autorizador inconsistente");
			try {
				conexao.fechaConexao();

			} catch (Throwable e2) {

			}
			CSIDebug.println(e);

			return 2;

		} finally {

			// A finally block runs on every exit from the try, including the catches' returns.
			// When it returns 2 below, that value replaces whatever the try or a catch was about
			// to return.
			CSIDebug
					.println("MicConsultaAutorizadorExterno :: ACAO PDV - "
							+ acaoPDV);

			// Only when this check returns false can acaoPDV below force the call to end.
			boolean ehPraConsiderarAcaoPDV = realizarVerificacaoRespostaAutorizador(cmos);

			CSIDebug
					.println("MicConsultaAutorizadorExterno :: Eh Pra Considerar ACAO PDV ? "
							+ ehPraConsiderarAcaoPDV);

			if (!ehPraConsiderarAcaoPDV) {

				// Action "2" clears the event queue silently. null, "" and the text "null" are
				// treated as an inconsistent reply: they show PDV801 and clear the queue. All four
				// return 2, and any other value continues.
				if (acaoPDV != null && acaoPDV.equalsIgnoreCase("2")) {
					try {
						cmos.limpaFilaEventos();
					} catch (ExcecaoNaoLocal e) {
						CSIDebug
								.println("MicConsultaAutorizadorExterno::processa::ZErando fila de eventos para criar nova erro ao setar como null");
					}
					return 2;

				}
				
				if (acaoPDV == null) {
					try {
						LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
								"Resposta autorizador inconsistente");
						control.esperaVolta(MensagensPDV
								.getDescricao("PDV801"), "", "");

					} catch (Exception e1) {
					}
                    try {
						cmos.limpaFilaEventos();
					} catch (ExcecaoNaoLocal e) {
						CSIDebug
								.println("MicConsultaAutorizadorExterno::processa::ZErando fila de eventos para criar nova erro ao setar como null");
					}                    
					return 2;
					
				}
				
				if (acaoPDV != null && acaoPDV.equalsIgnoreCase("")) {
					try {
						LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
								"Resposta autorizador inconsistente");
						control.esperaVolta(MensagensPDV
								.getDescricao("PDV801"), "", "");

					} catch (Exception e1) {
					}
					try {
						cmos.limpaFilaEventos();
					} catch (ExcecaoNaoLocal e) {
						CSIDebug
								.println("MicConsultaAutorizadorExterno::processa::ZErando fila de eventos para criar nova erro ao setar como null");
					}
					return 2;
					
				}
				
				if (acaoPDV != null && acaoPDV.equalsIgnoreCase("null")) {
					try {
						LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
								"Resposta autorizador inconsistente");
						control.esperaVolta(MensagensPDV
								.getDescricao("PDV801"), "", "");

					} catch (Exception e1) {
					}
					try {
						cmos.limpaFilaEventos();
					} catch (ExcecaoNaoLocal e) {
						CSIDebug
								.println("MicConsultaAutorizadorExterno::processa::ZErando fila de eventos para criar nova erro ao setar como null");
					}
					return 2;
					
					
				}
			}

		}

		try {
			// Closed only if still open, since several paths above already closed it.
			if (conexao.estabelecida()) {
				conexao.fechaConexao();
			}
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
					.getTransacao("Erro de comunicação", e, componente
							.getEstadoMacroOperacao(), new String[] { getClass()
							.getName() }, getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			/* Chama a expecao */
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

			return 2;

		}

		// Without an expected invoice, the customer and guarantee data from the reply are stored
		// again together.
		if (!existeNotaFiscalEletronica(cmos, evento.getIdEvento())) {

			atualizaDadosCMOS(componente, retornoConsultaALTSA
					.getDadosClienteCrediario(), retornoConsultaALTSA
					.getDadosGarantiaComplementar());

		}

		// A queued PedidoPapaFilaVenda with audit type "1" or empty and a type 10 campaign has its
		// event queue cleared and rebuilt by fazCadastroDeEventosVenda. Clearing must come first
		// so the sale events are registered into an empty queue.
		if (cmos.getPedidoPapaFila() != null
				&& cmos.getPedidoPapaFila() instanceof PedidoPapaFilaVenda
				&& (((PedidoPapaFilaVenda) cmos.getPedidoPapaFila())
						.getTipoAuditoria().equalsIgnoreCase("1") || ((PedidoPapaFilaVenda) cmos
						.getPedidoPapaFila()).getTipoAuditoria().equals(""))
				&& contemCampanhaTipo10(cmos)) {

			try {
				cmos.limpaFilaEventos();
			} catch (ExcecaoNaoLocal e) {
				CSIDebug
						.println("MicConsultaAutorizadorExterno::processa::ZErando fila de eventos para criar nova erro ao setar como null");
			}
			fazCadastroDeEventosVenda(cmos, evento);

		}

		

		CSIDebug.println("MicConsultaAutorizadorExterno::processa::FIM");

		// Reached only when neither the finally block nor a catch returned earlier.
		return 0;

	}

}
