/*
 * Queries an external authorizer over TCP for a customer's boleto and statement (extrato) data at
 * the point of sale, and stores the parsed result in the CMOS manager. processa shows a waiting
 * message and opens a connection using general PDV parameters. It then sends a request built by
 * enviaMensagemConsultaALTSA, and reads and parses the reply through recebeRetornoConsultaALTSA
 * and the preenche parsers. Finally it picks the contract option, asking the operator when a
 * contract offers both. Every parser uses a String cursor: each fixed-width field is cut from the
 * front, and a nested parser returns the remaining text so its caller resumes right after it.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosExtratoBoleto;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Relies on members it does not declare, taken from its superclass chain: time_out_consulta,
 * acaoPDV, resultadoRequisicao, mensagemRecuperada, the header builder, the trace writer and the
 * reply validators. This class adds the request and reply layouts of the boleto/extrato query.
 */
public class MicEnviaConsultaExtratoBoleto extends MicConsultaAutorizadorExterno
{
	/**
	 * Index into the two-element array returned by getDadosContratoRecebimento: position 0 holds
	 * the trimmed contract number and position 1 holds its computed check digit.
	 */
	private final int POS_NUMERO_CONTRATO = 0;
	private final int POS_DIGITO_CONTRATO = 1;

	/**
	 * Returns 2 whenever it stops early, 1 when the customer was identified by contract (mode "7")
	 * and 0 otherwise. Display or keyboard failures are logged as transactions with code ERRO9,
	 * and communication failures with ERRO28, before returning 2. The offline, empty-contract and
	 * invalid-data exits return 2 without logging an error transaction.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicEnviaConsultaExtratoBoleto :: processa :: INÍCIO");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		try
		{
			// The operator display is cleared and the waiting message PDV83 is shown before any
			// network work, so the operator sees it while the connection and the reply take their
			// time.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador
			(MensagensPDV.getDescricao("PDV83"), "");
		} catch (ExcecaoNaoLocal ex)
		{
			TransacaoErroPerifericos transacaoErroUm =
			TransacaoErroPerifericos
			.getTransacao
			("Erro ocorrido no Display ou Teclado",
					ex, componente
					.getEstadoMacroOperacao(),
					new String[]
					                     {getClass()
					                     .getName()},
					                     getNumeroTransacao(componente),
					                     componente
					                     .getConfiguracao()
					                     .getNumeroComponente(),
					                     componente
					                     .getConfiguracao()
					                     .getCodigoLoja());

			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}
		// When the CMOS marks the operation as offline, nothing is built or sent and no error
		// transaction is logged; the caller only sees 2.
		if (cmos.getOperacaoOff())
		{
			CSIDebug.println("MicEnviaConsultaExtratoBoleto :: processa :: AUTORIZADOR OFF");
			return 2;
		}
		Host host = null;
		Servico servico = null;
		ConectorTCPIP conexao = null;
		try
		{
			// A missing or non-numeric parameter lands in the catch, which only logs, so
			// time_out_consulta keeps whatever value it already held.
			time_out_consulta = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));
		} catch (Exception e)
		{
			CSIDebug.println("MicEnviaConsultaExtratoBoleto :: processa() :: Parametro de timeout invalido, assumindo 5000");
			CSIDebug.println("MicEnviaConsultaExtratoBoleto :: processa() :: time_out = " + time_out_consulta);
		}
		try
		{
			String ip_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("IP_CONSULTA_AUTORIZADOR_EXTERNO");
			String porta_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO");
			CSIDebug.println("MicEnviaConsultaExtratoBoleto :: processa() :: ip_autorizador_externo = " + ip_aut_consulta_ext);
			CSIDebug.println("MicEnviaConsultaExtratoBoleto :: processa() :: porta_autorizador_externo = "+ porta_aut_consulta_ext);
			CSIDebug.println("MicEnviaConsultaExtratoBoleto :: processa() :: time_autorizador_externo = " + time_out_consulta);
			// Address and port come straight from the parameters. The catch reports an
			// ExcecaoParametroInvalido raised while building the host, the service or the
			// connector as ERRO28.
			host = new Host(ip_aut_consulta_ext);
			servico = new Servico(host, porta_aut_consulta_ext);
			conexao = new ConectorTCPIP(servico);
			conexao.setTimeout(time_out_consulta);
		} catch (ExcecaoParametroInvalido e)
		{
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação",
					e, componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;
		}
		try
		{
			CSIDebug.println("MicEnviaConsultaExtratoBoleto :: processa() :: Iniciando conexão");
			// The same timeout value is used both for opening the connection and, through
			// setTimeout above, for the reads that follow.
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println("MicEnviaConsultaExtratoBoleto :: processa() :: Conexão iniciada");

		} catch (ExcecaoLocal e)
		{
			CSIDebug.println("MicEnviaConsultaExtratoBoleto::processa::Ocorreu erro na consulta");
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação",
					e, componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;
		}
		InputStream entrada;
		OutputStream saida;
		RetornoConsultaALTSA retornoConsultaALTSA;
		try
		{
			// If the streams cannot be obtained, the connection is closed first and any error from
			// closing is only logged, so the ERRO28 report below still happens.
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
			retornoConsultaALTSA = null;
		} catch (ExcecaoConexaoNaoEstabelecida e)
		{
			try
			{
				conexao.fechaConexao();
			} catch (Throwable ex)
			{
				CSIDebug.println(ex);
			}
			TransacaoErroComunicacao transacaoErroUm =
			TransacaoErroComunicacao.getTransacao("Erro de comunicação",
					e, componente
					.getEstadoMacroOperacao(),
					new String[]
					         {getClass()
					         .getName()},
					         getNumeroTransacao(componente),
					         componente
					         .getConfiguracao()
					         .getNumeroComponente(),
					         componente
					         .getConfiguracao()
					         .getCodigoLoja());

			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;
		}
		try
		{
			// Automatic mode is chosen unless the CMOS state name equals DISPONIVEL or
			// DISPONIVEL_PENDENTE, ignoring case. A null state or null state name also counts as
			// automatic.
			boolean automatico = true;
			if (cmos.getEstado() != null &&
					cmos.getEstado().getEstado() != null &&
					(
							cmos.getEstado().getEstado().equalsIgnoreCase(
							"DISPONIVEL") ||
							cmos.getEstado().getEstado().equalsIgnoreCase(
							"DISPONIVEL_PENDENTE")
					)
			)
				automatico = false;

			Recebimento rec = null;
			// In automatic mode the receipt sits at position quantidadeRecCartaoProprio minus 2,
			// and the counter is then decremented. For example, with a counter of 3 the receipt at
			// position 1 is used and the counter becomes 2, so the next call takes position 0.
			if (automatico)
			{
				MicVerificaRecCrediarioEspecial mic = new MicVerificaRecCrediarioEspecial();
				Vector recebimentos = mic.buscaRecebimentoCrediarioEspecial(componente, cmos.getChaveTransacao());
				rec = (Recebimento)recebimentos.get(cmos.getQuantidadeRecCartaoProprio()-2);
				if (rec == null)
				{
					CSIDebug.println("MicEnviaConsultaExtratoBoleto::processa:: Recebimento está nulo.");
					return 2;
				}
				cmos.setQuantidadeRecCartaoProprio(cmos.getQuantidadeRecCartaoProprio()-1);
			}
			// Request and reply share one socket and run in this order; the read blocks until data
			// arrives or the configured timeout expires.
			this.enviaMensagemConsultaALTSA(componente, saida, automatico, cmos, rec);
			retornoConsultaALTSA = this.recebeRetornoConsultaALTSA(componente, entrada, saida);
			DadosExtratoBoleto dados = null;
			if (retornoConsultaALTSA != null)
			{
				dados = retornoConsultaALTSA.getDadosExtratoBoleto();
				cmos.setDadosExtratoBoleto(dados);
			}
			DadosExtratoBoleto.Contrato[] contratos = dados.getContratos();

			// tipoCodigo ends as 0 when no option applies, 1 for a boleto ("B") contract and 2 for
			// a statement ("E") contract; contemOpcaoAmbos marks a contract of type "A".
			boolean contemOpcaoAmbos = false;
			int tipoCodigo = 0;


			// With no contracts the operator must acknowledge message PDV1027 and processa returns
			// 2, so setOpcao below is never reached.
			if (contratos == null || contratos.length <= 0)
			{

				try
				{
					control.limpaDisplay("Operador");
					control.esperaVolta
					(MensagensPDV
							.getDescricao
							("PDV1027"),
							"", "");

					CSIDebug
					.println
					("MicEnviaConsultaExtratoBoleto :: processa :: Não nenhuma contrato para impressão.");
	                return 2;

				} catch (ExcecaoNaoLocal ex)
				{
					TransacaoErroPerifericos
					transacaoErroUm =
					TransacaoErroPerifericos
					.getTransacao
					("Erro ocorrido no Display ou Teclado",
							ex, componente
							.getEstadoMacroOperacao(),
							new String[]
							             {getClass()
							             .getName()},
							             getNumeroTransacao(componente),
							             componente
							             .getConfiguracao()
							             .getNumeroComponente(),
							             componente
							             .getConfiguracao()
							             .getCodigoLoja());
					componente
					.trataExcecaoMic(transacaoErroUm, "ERRO9");
					return 2;
				}
			} else
			{
				// Contracts that are null or have a blank type are skipped. The first "A" stops
				// the scan; otherwise the last "B" or "E" wins. For example, [E, B] gives 1, [B,
				// E] gives 2 and [B, A, E] triggers the operator prompt.
				for (int i = 0; i < contratos.length; i++)
				{
					DadosExtratoBoleto.Contrato contrato = contratos[i];
					if (contrato == null || contrato.getTipoCodigo() == null ||
							contrato.getTipoCodigo().equalsIgnoreCase(""))
						continue;
					if (contrato.getTipoCodigo().equalsIgnoreCase("A"))
					{
						contemOpcaoAmbos = true;
						break;
					} else if (contrato.getTipoCodigo().equalsIgnoreCase("E"))
					{
						tipoCodigo = 2;
						continue;
					}
					if (contrato.getTipoCodigo().equalsIgnoreCase("B"))
					{
						tipoCodigo = 1;
					}
				}

			}
			if (contemOpcaoAmbos)
			{
				// The loop ends only on ENTRA with an empty entry (option 0), "1" or "2". VOLTA,
				// other numbers and non-numeric text show the prompt again.
				tipoCodigo = 0;
				while (true)
				{


					control.limpaDisplay("Ambos");
					control.imprimeDisplayOperador
					(MensagensPDV.getDescricao("PDV1026"), "Z", 0, 0, 1, 19);

					EventoTeclado evTeclado = (EventoTeclado)control.leDados(new long[]{1});
					String teclaFinalizadora = evTeclado.getTeclaFinalizadora();
					if (teclaFinalizadora.equalsIgnoreCase("ENTRA"))
					{
						CSIDebug
						.println
						("MicEnviaConsultaExtratoBoleto :: processa :: TECLA_ENTRA");
						String texto = evTeclado.getStringLida();
						if (texto == null || texto.equalsIgnoreCase(""))
							break;
						try
						{
							int opcaoSelecionada = Integer.parseInt(texto);
							if (opcaoSelecionada == 1)
							{
								tipoCodigo = 1;
								break;
							}
							if (opcaoSelecionada == 2)
							{
								tipoCodigo = 2;
								break;
							}
						} catch (Exception e)
						{
							CSIDebug.println(e);
						}
					} else if (teclaFinalizadora.equalsIgnoreCase("VOLTA"))
					{
						CSIDebug
						.println
						("MicEnviaConsultaExtratoBoleto :: processa :: TECLA_VOLTA");

					}
				}
			}
			// Stores the chosen option in the CMOS. A value of 0 means either that no contract had
			// a recognised type or that the operator confirmed an empty entry.
			cmos.setOpcao(tipoCodigo);
		} catch (ExcecaoDadoInvalido e)
		{
			// ExcecaoDadoInvalido thrown anywhere in the exchange ends with message PDV1052 for
			// the operator and a return of 2. A display failure while showing that message is
			// swallowed.
			try
			{
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
			} catch (ExcecaoNaoLocal ef)
			{
			}
			return 2;
		} catch (Exception e)
		{
			// Every other exception in the send, read, parse or prompt steps, including short or
			// malformed replies that make substring throw, is wrapped in an ExcecaoLocal carrying
			// only its message and reported as ERRO28.
			CSIDebug.println(e);
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação",
					new ExcecaoLocal(e.getMessage()),
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 2;
		}

		// Mode "7" is checked only after a successful query, so a return of 1 still means the CMOS
		// already holds the boleto data and the option.
		String modoIdentificacao = cmos.getModoIdentificacaoCliente();
		if (modoIdentificacao != null && !modoIdentificacao.equalsIgnoreCase(""))
		{
			if (modoIdentificacao.equalsIgnoreCase("7"))
			{
				CSIDebug
				.println
				("MicEnviaConsultaExtratoBoleto :: processa :: Identificação do cliente realizada por contrato.");
				return 1;
			}
		}
		CSIDebug.println("MicEnviaConsultaExtratoBoleto :: processa :: FIM");
		return 0;
	}
	/**
	 * Builds a body of 73 fixed-width characters: card 13, card digit 1, contract 9, contract
	 * digit 1, document code 1, document 20, UF 2, birth date 6, type 1, and the 19-character
	 * branded card. This body is written after the header in a single write on the socket.
	 */
	private void enviaMensagemConsultaALTSA(Componente componente, OutputStream saida, boolean automatico, GerenciadorCMOS cmos, Recebimento rec) throws IOException
	{
		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream x = new ByteArrayOutputStream();

		// Every field starts zero- or space-filled, so any identification mode not handled below
		// still produces a body of the full length.
		String codigoCartao = "0000000000000";
		String digitoCartao = "0";
		String numeroContrato = "000000000";
		String digitoContrato = "0";
		String codigoDocumento = "0";
		String numeroDocumento = StringUtil.completaString(" ", 20, ' ', false);
		String codigoUF = "00";
		String dataDeNascimento = "000000";
		String tipoCodigo = "0";

		boolean ehBandeirado = false;
		// Only an identification of exactly 16 characters counts as a branded card. That changes
		// both the handling of mode "5" and the last 19 characters of the request.
		if (cmos.getIdentificacaoCliente() != null && cmos.getIdentificacaoCliente().length() == 16)
		{
			//Cartao bandeirado
			ehBandeirado = true;
		}


		if (automatico){

			// If the receipt yields no contract data, the null array makes the indexing throw. The
			// catch then leaves numeroContrato all zeros, and the empty digit keeps digitoContrato
			// at "0".
			String []dadosContrato = getDadosContratoRecebimento(rec);

			String contrato = "";
			String digitoDoCont = "";
			try{
				contrato = dadosContrato[POS_NUMERO_CONTRATO];
				digitoDoCont = dadosContrato[POS_DIGITO_CONTRATO];
				numeroContrato = StringUtil.completaString(contrato, 9, '0', false);
			}catch(Exception e){
				CSIDebug.println(e);
				contrato = numeroContrato;
			}
			// The digit from the receipt is used only when it is exactly one character; otherwise
			// the default "0" is sent.
			if(digitoDoCont.length() == 1)
				digitoContrato = digitoDoCont;
			// Automatic mode always asks for the boleto type "B", whatever the identification
			// mode.
			tipoCodigo = "B";
		}else if (cmos.getModoIdentificacaoCliente() != null && !cmos.getModoIdentificacaoCliente().equalsIgnoreCase(""))
		{
			// Any non-blank manual identification mode asks for the statement type "E"; an
			// unrecognised mode sends only zeros apart from this type.
			tipoCodigo = "E";
			String modoIdent = cmos.getModoIdentificacaoCliente();
			// Mode "5" is treated as a card only when the card is not branded; modes "0" and "1"
			// always are.
			if (
					(
						!ehBandeirado &&
						modoIdent.equalsIgnoreCase("5")
					) ||
					modoIdent.equalsIgnoreCase("0") ||
					modoIdent.equalsIgnoreCase("1")
			)
			{
				if (cmos.getIdentificacaoCliente() != null && !cmos.getIdentificacaoCliente().equalsIgnoreCase(""))
				{
					// The last character becomes the card digit and the rest is padded to 13 with
					// '0'. For example, "12345678" sends the card code built from "1234567" and
					// the digit "8".
					codigoCartao = cmos.getIdentificacaoCliente().substring(0, cmos.getIdentificacaoCliente().length()-1);
					codigoCartao = StringUtil.completaString(codigoCartao, 13, '0', true);
					digitoCartao = cmos.getIdentificacaoCliente().substring(cmos.getIdentificacaoCliente().length()-1);
					digitoCartao = StringUtil.completaString(digitoCartao, 1, '0', true);
				}
			}else if (modoIdent.equalsIgnoreCase("3"))
			{
				if (cmos.getIdentificacaoCliente() != null && !cmos.getIdentificacaoCliente().equalsIgnoreCase(""))
				{
					// Document codes follow the mode: "3" sends code 1, "4" sends code 2 and "2"
					// sends code 3. Each document number is padded with spaces to 20.
					codigoDocumento = "1";	//cpf
					numeroDocumento = cmos.getIdentificacaoCliente();
					numeroDocumento = StringUtil.completaString(numeroDocumento, 20, ' ', false);
				}
			}else if (modoIdent.equalsIgnoreCase("4"))
			{
				if (cmos.getIdentificacaoCliente() != null && !cmos.getIdentificacaoCliente().equalsIgnoreCase(""))
				{
					codigoDocumento = "2";	//cgc
					numeroDocumento = cmos.getIdentificacaoCliente();
					numeroDocumento = StringUtil.completaString(numeroDocumento, 20, ' ', false);
				}
			}else if (modoIdent.equalsIgnoreCase("2"))
			{
				if (cmos.getIdentificacaoCliente() != null && !cmos.getIdentificacaoCliente().equalsIgnoreCase(""))
				{
					codigoDocumento = "3";	//rg
					String rgDataDeNasc = cmos.getIdentificacaoCliente();
					// Expects the RG and the birth date separated by one space; any other number
					// of parts leaves both fields at their defaults.
					if (rgDataDeNasc.split(" ").length == 2)
					{
						numeroDocumento = rgDataDeNasc.split(" ")[0];
						numeroDocumento = StringUtil.completaString(numeroDocumento, 20, ' ', false);
						dataDeNascimento = rgDataDeNasc.split(" ")[1];
						// Takes the day, the month and everything from index 6 on. For example,
						// "15031985" gives "15", "03" and "85", which are sent as "150385".
						String dia = dataDeNascimento.substring(0, 2);
						String mes = dataDeNascimento.substring(2, 4);
						String ano = dataDeNascimento.substring(6);
						dataDeNascimento = StringUtil.completaString(dia+mes+ano, 6, '0', true);
					}
				}
			} else if(modoIdent.equalsIgnoreCase("7"))
			{
				if (cmos.getIdentificacaoCliente() != null && !cmos.getIdentificacaoCliente().equalsIgnoreCase(""))
				{
					// The last character is the contract digit and the rest the number, padded to
					// 9 with '0'. For example, "1234567895" gives "123456789" and "5".
					String contrato = cmos.getIdentificacaoCliente();
					if (contrato != null){
						//Definir digito contrato e numero contrato
						digitoContrato = contrato.substring(contrato.length() - 1);
						digitoContrato = StringUtil.completaString(digitoContrato, 1, '0', true);
						contrato = contrato.substring(0, contrato.length() - 1);
						numeroContrato = StringUtil.completaString(contrato, 9, '0', true);
					}
              	}
			}
		}
		// Header arguments are passed as fixed values to the inherited builder, and the header
		// bytes are written ahead of the body in the same buffer.
		byte[] msg = montaCabecalhoVersaoAutorizador(componente, "039", 153, "0002");
		x.write(msg);
		resposta.append(codigoCartao);
		resposta.append(digitoCartao);
		resposta.append(numeroContrato);
		resposta.append(digitoContrato);
		resposta.append(codigoDocumento);
		resposta.append(numeroDocumento);
		resposta.append(codigoUF);
		resposta.append(dataDeNascimento);
		resposta.append(tipoCodigo);
		// A branded card is sent in full, zero-filled to 19; any other case sends "0" zero-filled
		// to 19.
		String cartaoBandeirado = "0";
		if (ehBandeirado)
		{
			if(cmos.getIdentificacaoCliente()!=null){
				resposta.append(StringUtil.completeStringZERO(cmos.getIdentificacaoCliente(), 19));
			}
		}else
		{
			resposta.append(StringUtil.completeStringZERO(cartaoBandeirado, 19));
		}

		// The trace records header plus body before the bytes go out, so it is written even when
		// the write below fails.
		String traceMsg = (new String(msg) + resposta.toString());
		gerarTrace("039", "in", traceMsg);
		CSIDebug.println("MicEnviaConsultaExtratoBoleto :: enviaMensagemConsultaALTSA :: mensagem enviada = " + resposta.toString());
		CSIDebug.println("MicEnviaConsultaExtratoBoleto :: enviaMensagemConsultaALTSA :: tamanho da mensagem enviada = "+ resposta.toString().length());
		// The body is encoded with the platform default charset through getBytes, and the whole
		// request leaves in one write call.
		x.write(resposta.toString().getBytes());
		saida.write(x.toByteArray());
	}
	/**
	 * Reads a reply framed by a 2-byte length and checks the 80-character header. After the
	 * inherited validators it parses the rest with preencheDadosBoletoExtrato. It also stores
	 * acaoPDV, resultadoRequisicao and mensagemRecuperada in the inherited fields.
	 */
	private RetornoConsultaALTSA recebeRetornoConsultaALTSA(Componente componente, InputStream entrada, OutputStream saida) throws ExcecaoParametroInvalido, Exception
	{
		RetornoConsultaALTSA retorno =
		new RetornoConsultaALTSA();

		DadosExtratoBoleto dadosExtratoBoleto = null;

		// The buffer holds the 2 length bytes plus at most 32766 bytes of reply; a larger declared
		// length is rejected with an IOException before reading on.
		byte[] msg2 = new byte[32768];
		msg2[0] = (byte)entrada.read();
		msg2[1] = (byte)entrada.read();
		// The length is little-endian: low byte first, then high byte times 256. For example,
		// bytes 0x2C and 0x01 give 44 + 256 = 300.
		int tamTotal = (msg2[0] & 0xff) + (msg2[1] & 0xff) * 256;
		if (tamTotal > msg2.length - 2)
			throw new IOException("Tamanho da resposta do autorizador excede o limite: " + tamTotal);
		// Keeps reading into the buffer after the prefix until the byte count reaches tamTotal or
		// read returns -1 at end of stream.
		for (int recebido = 2, qtdLido; recebido < tamTotal; recebido += qtdLido)
		{
			qtdLido = entrada.read(msg2, recebido, msg2.length - recebido);
			if (qtdLido >= 0)
				continue;
			break;
		}
		// Recomputes the same little-endian length as tamTotal and copies that many bytes,
		// starting after the 2-byte prefix, into msg.
		int tamanho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);
		CSIDebug.println("MicConsultaDadosPagtoCrediario::recebeRetornoConsultaALTSA::tamnho da resposta = " + tamanho);
		byte[] msg = new byte[tamanho];
		try
		{
			for (int i = 0; i < tamanho; i++)
				msg[i] = msg2[i + 2];

		} catch (Exception e)
		{
			CSIDebug.println(e);
		}
		String mensagem = new String(msg);
		CSIDebug.println("MicEnviaConsultaExtratoBoleto :: recebeRetornoConsultaALTSA :: mensagem recebida = "
							+ mensagem);
		CSIDebug.println("MicEnviaConsultaExtratoBoleto :: recebeRetornoConsultaALTSA :: tamanho da mensagem recebida = "
							+ mensagem.length());
		// The first 80 characters form the header; the request result is read from positions 54
		// and 55, and the PDV action is extracted by the inherited recuperaAcaoPDV.
		String cabecalho = mensagem.substring(0, 80);
		acaoPDV = recuperaAcaoPDV(cabecalho);
		resultadoRequisicao = cabecalho.substring(54, 56);
		retorno.setResultadoConsulta(resultadoRequisicao);
		retorno.setAcaoPDV(acaoPDV);
		// Everything after the 80-character header is the body that preencheDadosBoletoExtrato
		// parses.
		mensagemRecuperada = mensagem.substring(80);
		String mensagemRec = new String(mensagemRecuperada);
		String traceMsg1 = new String(msg);
		gerarTrace("039", "out", traceMsg1);
		CSIDebug.println("MicEnviaConsultaExtratoBoleto :: recebeRetornoConsultaALTSA :: acaoDoPDV = " + acaoPDV);
		CSIDebug.println("MicEnviaConsultaExtratoBoleto :: recebeRetornoConsultaALTSA :: resultado da consulta = "
							+ resultadoRequisicao);
		GerenciadorCMOS gerenciadorCMOS = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		// The CMOS authorization fields are set, then the two validations run; the body is parsed
		// only after all three of these calls return.
		setCamposAutorizacaoCMOS(cabecalho, gerenciadorCMOS);
		validaConsistenciaRespostaAutorizador(cabecalho);
		validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);

		dadosExtratoBoleto = this.preencheDadosBoletoExtrato(mensagemRec);
		CSIDebug.println
		("MicEnviaConsultaExtratoBoleto :: recebeRetornoConsultaALTSA :: dadosExtratoBoleto = "+dadosExtratoBoleto);
		retorno.setDadosExtratoBoleto(dadosExtratoBoleto);
		return retorno;
	}

	/**
	 * Walks a fixed-width layout. There are 171 characters of card, name, store, address and phone
	 * data, then the promotion messages, the contracts, the fixed boleto messages and a
	 * 103-character bank trailer. Fields read outside a try block throw when the text is too
	 * short, and that exception reaches the caller.
	 */
	protected DadosExtratoBoleto preencheDadosBoletoExtrato(String mensagem)
	throws Exception
	{
		DadosExtratoBoleto dados = new DadosExtratoBoleto();
		//pegando o código do cartão (13 posições)
		String codigoCartao = mensagem.substring(0, 13);
		mensagem = mensagem.substring(13);
		dados.setCodigoCartao(codigoCartao);
		//dígito do código do cartão (1 posição)
		String digitoCartao = mensagem.substring(0, 1);
		mensagem = mensagem.substring(1);
		dados.setDigitoCartao(digitoCartao);
        //nome do cliente (25 posições)
		String nomeCliente = mensagem.substring(0, 25);
		mensagem = mensagem.substring(25);
		dados.setNomeCliente(nomeCliente);
		//loja de origem do recebimento
		int i = 0;
		// A non-numeric store code is logged and stored as 0.
		String lojaOri = mensagem.substring(0, 3);
		mensagem = mensagem.substring(3);
		int lojaOrigem = 0;
		try
		{
			lojaOrigem = Integer.parseInt(lojaOri);
			dados.setLojaOrigem(lojaOrigem);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			dados.setLojaOrigem(0);
		}
		//Objeto Endereço (40 + 15 + 40 + 2 + 8 Posições)
		String endereco = mensagem.substring(0, 40);
		mensagem = mensagem.substring(40);
		String bairro = mensagem.substring(0, 15);
		mensagem = mensagem.substring(15);
		String cidade = mensagem.substring(0, 40);
		mensagem = mensagem.substring(40);
		String estado = mensagem.substring(0, 2);
		mensagem = mensagem.substring(2);
		String cep = mensagem.substring(0, 8);
		mensagem = mensagem.substring(8);
		try
		{
			Endereco end = new Endereco();
			end.setCidade(cidade);
			end.setBairro(bairro);
			end.setCEP(cep);
			end.setLogradouro("", endereco);
			end.setUF(estado);
			dados.setEnderecoCliente(end);
		} catch(Exception e)
		{
			CSIDebug.println(e);
			dados.setEnderecoCliente(null);
		}

		//Objeto Telefone (4 + 10 + 10 Posições)
		String ddd = mensagem.substring(0, 4);
		mensagem = mensagem.substring(4);
		String telefone = mensagem.substring(0, 10);
		mensagem = mensagem.substring(10);
		try
		{
			Telefone tel = new Telefone(ddd, telefone, "");
			dados.setTelefone(tel);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			dados.setTelefone(null);
		}
		// Skips a further 10 characters that are not stored, keeping the cursor aligned with the
		// layout.
		mensagem = mensagem.substring(10);
		//limite disponível (sempre zero)
		CSIBigDecimal limiteDisponivel = CSIBigDecimal.ZERO;
		try
		{
			dados.setLimiteDisponivel(limiteDisponivel);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			dados.setLimiteDisponivel(null);
		}
		//Quantidade de mensagens de promoção (3 posições)
		String qtdMensagens = mensagem.substring(0, 3);
		mensagem = mensagem.substring(3);
		int quantidadeMensagens = 0;
		try
		{
			quantidadeMensagens = Integer.parseInt(qtdMensagens);
			if(quantidadeMensagens > 0)
			{
				String[] mensagensProm = new String[quantidadeMensagens];
				for(i = 0; i < quantidadeMensagens; i++)
				{
					String mensagemPromocao = mensagem.substring(0, 45);
					mensagem = mensagem.substring(45);
					mensagensProm[i] = mensagemPromocao;
				}
				dados.setMensagensPromocao(mensagensProm);
			}else
				dados.setMensagensPromocao(null);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			dados.setMensagensPromocao(null);
		}

		//Quantidade de contratos (3 posições)
		String qtdContratos = mensagem.substring(0, 3);
		mensagem = mensagem.substring(3);
		int quantidadeDeContratos = 0;
		try
		{
			quantidadeDeContratos = Integer.parseInt(qtdContratos);
			if(quantidadeDeContratos > 0)
			{
				DadosExtratoBoleto.Contrato[] contratos = new DadosExtratoBoleto.Contrato[quantidadeDeContratos];
				for(i = 0; i < quantidadeDeContratos; i++)
				{
					// Contrato is an inner class of DadosExtratoBoleto, so each contract is
					// created through the dados instance. Each contract takes a fixed 30
					// characters before its type-specific part.
					DadosExtratoBoleto.Contrato  contrato = dados.new Contrato();
					//Numero do contrato (9 Posições)
					String numeroDoContrato = mensagem.substring(0, 9);
					mensagem = mensagem.substring(9);
					contrato.setNumeroContrato(numeroDoContrato);
					//Dig. do Contrato (1 Posição)
					String digContrato = mensagem.substring(0, 1);
					mensagem = mensagem.substring(1);
					int digitoDoContrato = 0;
					try
					{
						digitoDoContrato = Integer.parseInt(digContrato);
						contrato.setDigitoContrato(digitoDoContrato);
					}catch(Exception e)
					{
						CSIDebug.println(e);
						contrato.setDigitoContrato(0);
					}
					String titular = mensagem.substring(0, 1);
					mensagem = mensagem.substring(1);
					contrato.setTitular(titular);
					//Data da compra (6 posições)
					String dtDaCompra = mensagem.substring(0, 6);
					mensagem = mensagem.substring(6);
					Data dataDaCompra = null;
					try
					{
						int dia = Integer.parseInt(dtDaCompra.substring(0, 2));
						int mes = Integer.parseInt(dtDaCompra.substring(2, 4));
						int ano = Integer.parseInt(dtDaCompra.substring(4));
						dataDaCompra = new Data(dia, mes, ano);
						contrato.setDataCompra(dataDaCompra);
					} catch (Exception e)
					{
						CSIDebug.println(e);
						contrato.setDataCompra(null);
					}
					//valor da compra (10 posições)
					String vlCompra = mensagem.substring(0, 10);
					mensagem = mensagem.substring(10);
					CSIBigDecimal valorDaCompra = CSIBigDecimal.ZERO;
					try
					{
						// Amounts carry two implied decimals; for example, "0000012345" becomes
						// "00000123.45", that is 123.45.
						String valorDaCompraFormatado = vlCompra.substring(0, 8) + "." + vlCompra.substring(8);
						valorDaCompra = new CSIBigDecimal(valorDaCompraFormatado);
						contrato.setValorCompra(valorDaCompra);
					} catch (Exception e)
					{
						CSIDebug.println(e);
						contrato.setValorCompra(null);
					}
					//Numero de vias emitidas (2 posições)
					String numViasEmitidas = mensagem.substring(0, 2);
					mensagem = mensagem.substring(2);
					int numeroDeViasEmitidas = 0;
					try
					{
						numeroDeViasEmitidas = Integer.parseInt(numViasEmitidas);
						contrato.setNumeroDeVias(numeroDeViasEmitidas);
					} catch(Exception e)
					{
						CSIDebug.println(e);
						contrato.setNumeroDeVias(0);
					}
					//Tipo de codigo (1 posição)
					String tipoCodigo = mensagem.substring(0, 1);
					mensagem = mensagem.substring(1);
					contrato.setTipoCodigo(tipoCodigo);

					// Types "A" and "B" both carry the boleto layout and "E" the statement layout;
					// any other type adds no further fields, so the next contract starts right
					// after the type character.
					if(tipoCodigo != null && !tipoCodigo.equalsIgnoreCase("")) {
						if(tipoCodigo.equalsIgnoreCase("B") || tipoCodigo.equalsIgnoreCase("A"))
						{//Obtem dados do boleto
							mensagem = preencheDadosBoleto(contrato, mensagem);

						} else if(tipoCodigo.equalsIgnoreCase("E")) {
							mensagem = preencheDadosExtrato(contrato, mensagem);
						}
					}
					contratos[i] = contrato;
				}
				dados.setContratos(contratos);
			}else
				dados.setContratos(null);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			dados.setContratos(null);
		}
		//Quantidades de messagens fixas do boleto (3 posições)
		String qtdMsgFixasBoleto = mensagem.substring(0, 3);
		mensagem = mensagem.substring(3);
		int quantidadeMensagensFixasBoleto = 0;
		try
		{
			quantidadeMensagensFixasBoleto = Integer.parseInt(qtdMsgFixasBoleto);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			quantidadeMensagensFixasBoleto = 0;
		}
		if(quantidadeMensagensFixasBoleto > 0)
		{
			String[] mensagensBoleto = new String[quantidadeMensagensFixasBoleto];
			for(i = 0; i < quantidadeMensagensFixasBoleto; i++)
			{
				String mensagemBoleto = mensagem.substring(0, 80);
				mensagem = mensagem.substring(80);
				mensagensBoleto[i] = mensagemBoleto;
			}
			dados.setMensagensBoleto(mensagensBoleto);
		}else
			dados.setMensagensBoleto(null);
		//Numero do banco da cobrança (3 posições)
		String numBancoCob = mensagem.substring(0, 3);
		mensagem = mensagem.substring(3);
		int numeroBancoCobranca = 0;
		try
		{
			numeroBancoCobranca = Integer.parseInt(numBancoCob);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			numeroBancoCobranca = 0;
		}
		dados.setNumeroBanco(numeroBancoCobranca);
		//Dígito do banco da cobrança (1 posição)
		String digBancoCob = mensagem.substring(0, 1);
		mensagem = mensagem.substring(1);
		int digitoBancoCobranca = 0;
		try
		{
			digitoBancoCobranca = Integer.parseInt(digBancoCob);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			numeroBancoCobranca = 0;
		}
		dados.setNumeroBanco(numeroBancoCobranca);
		//Nome do banco da cobrança (40 posições)
		String nomeBancoCobranca = mensagem.substring(0, 40);
		mensagem = mensagem.substring(40);
		dados.setNomeBanco(nomeBancoCobranca);
		//Campo aceite (1 POSIÇÃO)
		String aceite = mensagem.substring(0, 1);
		mensagem = mensagem.substring(1);
		dados.setAceite(aceite);
		//Carteira do banco (2 posições)
		String cart = mensagem.substring(0, 2);
		mensagem = mensagem.substring(2);
		try
		{
			dados.setCarteira(cart);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			dados.setCarteira("00");
		}
		//Uso Banco (4 posições)
		String usoBanco = mensagem.substring(0, 4);
		mensagem = mensagem.substring(4);
		dados.setUsoBanco(usoBanco);
		//Taxa de Cobrança (10 posições)
		String taxaCob = mensagem.substring(0, 10);
		mensagem = mensagem.substring(10);
		CSIBigDecimal taxaCobranca = CSIBigDecimal.ZERO;
		try
		{
			String taxaCobFormatado = taxaCob.substring(0, 8) + "." + taxaCob.substring(8);
			taxaCobranca = new CSIBigDecimal(taxaCobFormatado);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			taxaCobranca = null;
		}
		dados.setTaxaCobranca(taxaCobranca);
		//Valor da emissao do boleto (10 posições)
		String valorBol = mensagem.substring(0, 10);
		mensagem = mensagem.substring(10);
		CSIBigDecimal valorBoleto = CSIBigDecimal.ZERO;
		try
		{
			String valorBolFormatado = valorBol.substring(0, 8) + "." + valorBol.substring(8);
			valorBoleto = new CSIBigDecimal(valorBolFormatado);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			valorBoleto = null;
		}
		dados.setValorEmissaoBoleto(valorBoleto);
		//Tipo de Moeda (4 Posições)
		String tipoMoeda = mensagem.substring(0, 4);
		mensagem = mensagem.substring(4);
		dados.setMoeda(tipoMoeda);
		//C.I.P (3 Posições)
		String cip = mensagem.substring(0, 3);
		mensagem = mensagem.substring(3);
		try
		{
			dados.setCip(cip);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			dados.setCip("000");
		}
		//Espécie do(s) documento(s) (6 Posições)
		String especieDocumento = mensagem.substring(0, 6);
		mensagem = mensagem.substring(6);
		dados.setEspecieDocto(especieDocumento);
		//Código do cartão bandeirado (19 Posições)
		String codigoCartaoBandeirado = mensagem.substring(0, 19);
		mensagem = mensagem.substring(19);
		dados.setCodigoCartaoBandeirado(codigoCartaoBandeirado);

		return dados;
	}
	/**
	 * Holds what one reply produced: the result code, the PDV action and the parsed boleto data;
	 * processa reads only the boleto data.
	 */
	private class RetornoConsultaALTSA
	{
		private String resultadoConsulta = null;
		private String acaoPDV = null;
		private DadosExtratoBoleto dadosExtratoBoleto = null;
		public RetornoConsultaALTSA()
		{
		}
		public String getResultadoConsulta()
		{
			return resultadoConsulta;
		}
		public void setResultadoConsulta(String resultadoConsulta)
		{
			this.resultadoConsulta = resultadoConsulta;
		}
		public String getAcaoPDV()
		{
			return acaoPDV;
		}
		public void setAcaoPDV(String acaoPDV)
		{
			this.acaoPDV = acaoPDV;
		}
		public DadosExtratoBoleto getDadosExtratoBoleto() {
			return dadosExtratoBoleto;
		}
		public void setDadosExtratoBoleto(DadosExtratoBoleto dadosExtratoBoleto) {
			this.dadosExtratoBoleto = dadosExtratoBoleto;
		}
	}

	/**
	 * Returns the contract number and its check digit from the first generic receipt of a
	 * RecebimentoAPrazo, or null when the receipt is of another type, has no items, has no generic
	 * data or has no contract entry.
	 */
	public String[] getDadosContratoRecebimento(Recebimento recebimento)
	{

		String retorno[] = null;

		if (recebimento instanceof RecebimentoAPrazo)
		{
			RecebimentoAPrazo recebimentoAPrazo =
			(RecebimentoAPrazo)recebimento;
			if (recebimentoAPrazo.getRecebimentos() != null &&
					recebimentoAPrazo.getRecebimentos().tamanho() > 0)
			{
				RecebimentoGenerico recebimentoGenerico = null;
				try
				{
					// Only the item stored under integer key 0 is considered; when it does not
					// exist, the caught ExcecaoObjetoInexistente leaves the item null and the
					// method returns null.
					recebimentoGenerico = (RecebimentoGenerico)
					recebimentoAPrazo.getRecebimentos().
					busca(new ChaveInteira(0));
				} catch (ExcecaoObjetoInexistente e) {}
				if (recebimentoGenerico != null &&
						recebimentoGenerico.getDadosGenericos() != null)
				{
					ConjuntoDadosGenericos dadosGenericos =
					recebimentoGenerico.getDadosGenericos();

					DadoGenerico dadoNumeroContrato = null;
					try
					{
						// The key of the contract entry is not fixed here; it comes from the
						// general parameter CRED_NUMERO_CONTRATO.
						String CRED_NUMERO_CONTRATO =
						ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
						dadoNumeroContrato = dadosGenericos.busca(new ChaveString(CRED_NUMERO_CONTRATO));
					} catch (ExcecaoObjetoInexistente e){}

					if (dadoNumeroContrato != null)
					{
						String numeroContrato = ((DadoString)
						dadoNumeroContrato.getConteudo()).
						getValor().trim();

						// The check digit is computed locally with the modulo 11 validation
						// algorithm from the trimmed number, not read from the receipt data.
						AlgoritmoValidacaoModulo11 alg11 = new AlgoritmoValidacaoModulo11();
						String digitoContrato = ""+alg11.criaDigitoVerificador(numeroContrato);

						CSIDebug.println("MicVerificaRecCrediarioEspecial :: getNumeroContratoRecebimento :: numeroContrato -> "+numeroContrato);
						CSIDebug.println("MicVerificaRecCrediarioEspecial :: getNumeroContratoRecebimento :: digitoContrato -> "+digitoContrato);
						// The pair is returned only when both the number and the digit are
						// non-empty; otherwise the result stays null.
						if (numeroContrato != null && !numeroContrato.equalsIgnoreCase("") &&
							digitoContrato != null && !digitoContrato.equalsIgnoreCase("")
							)
						{
							retorno = new String[2];
							retorno[0] = numeroContrato;
							retorno[1] = digitoContrato;

						}

					}
				}
			}
		}
		return retorno;
	}

	/**
	 * Parses the statement part of one contract: a 3-character code read as the number of
	 * installments, then 37 characters per installment. It returns the unread rest so the caller's
	 * cursor continues after this contract.
	 */
	private String preencheDadosExtrato(DadosExtratoBoleto.Contrato contrato, String mensagem){

		int j;
		//Codigo Plano (3 posicoes)
		String codPlano = mensagem.substring(0, 3);
		mensagem = mensagem.substring(3);
		int numeroDeParcelas = 0;
		try
		{
			numeroDeParcelas = Integer.parseInt(codPlano);
		} catch (Exception e)
		{
			CSIDebug.println(e);
			numeroDeParcelas = 0;
		}
		///Inicio if Codigo Plano
		if(numeroDeParcelas > 0) {

			DadosExtratoBoleto.Contrato.Parcela[] parcelas = null;

			if(numeroDeParcelas > 0)
				parcelas = new DadosExtratoBoleto.Contrato.Parcela[numeroDeParcelas];

			for(j = 0; j < numeroDeParcelas; j++) {

				DadosExtratoBoleto.Contrato.Parcela  parcela = contrato.new Parcela();
				//Numero da Parcela (3 Posições)
				String numParcela = mensagem.substring(0, 3);
				mensagem = mensagem.substring(3);
				int numeroDaParcela = 0;
				try
				{
					numeroDaParcela = Integer.parseInt(numParcela);
				} catch (Exception e)
				{
					CSIDebug.println(e);
					numeroDaParcela = 0;
				}
				parcela.setNumeroParcela(numeroDaParcela);
				//Valor da Parcela (10 Posições)
				String valorParcela = mensagem.substring(0, 10);
				mensagem = mensagem.substring(10);
				try
				{
					String valorParcelaFormatado = valorParcela.substring(0, 8) + "." + valorParcela.substring(8);
					parcela.setValorParcela(new CSIBigDecimal(valorParcelaFormatado));
				}catch(Exception e)
				{
					CSIDebug.println(e);
					parcela.setValorParcela(null);
				}
				//Data de Vencimento (8 Posições)
				String dtVencimento = mensagem.substring(0, 8);
				mensagem = mensagem.substring(8);
				Data dataVencimento = null;
				try
				{
					int dia = Integer.parseInt(dtVencimento.substring(0, 2));
					int mes = Integer.parseInt(dtVencimento.substring(2, 4));
					int ano = Integer.parseInt(dtVencimento.substring(4));
					dataVencimento = new Data(dia, mes, ano);
					parcela.setDataVencimento(dataVencimento);
				}catch(Exception e)
				{
					CSIDebug.println(e);
					parcela.setDataVencimento(null);
				}
				//Valor Pago (10 Posições)
				String valorPago = mensagem.substring(0, 10);
				mensagem = mensagem.substring(10);
				try
				{
					String valorPagoFormatado = valorPago.substring(0, 8) + "." + valorPago.substring(8);
					parcela.setValorPago(new CSIBigDecimal(valorPagoFormatado));
				}catch(Exception e)
				{
					CSIDebug.println(e);
					parcela.setValorPago(null);
				}
				//Data de Pagamento (6 Posições)
				String dtPagamento= mensagem.substring(0, 6);
				mensagem = mensagem.substring(6);
				Data dataPagamento = null;
				try
				{
					int dia = Integer.parseInt(dtPagamento.substring(0, 2));
					int mes = Integer.parseInt(dtPagamento.substring(2, 4));
					int ano = Integer.parseInt(dtPagamento.substring(4));
					dataPagamento = new Data(dia, mes, ano);
					parcela.setDataPagamento(dataPagamento);

				}catch(Exception e)
				{
					CSIDebug.println(e);
					parcela.setDataPagamento(null);
				}

				parcelas[j] = parcela;
			}//Fim for
			contrato.setParcelas(parcelas);

		}//Fim if Numero de Parcelas > 0
		return mensagem;
	}

	/**
	 * Parses the boleto part of one contract: 86 characters of cedente, agency, account and plan
	 * data. Each installment then takes 129 characters plus 80 for each collection instruction
	 * message. It returns the unread rest for the caller's cursor.
	 */
	private String preencheDadosBoleto(DadosExtratoBoleto.Contrato contrato, String mensagem){

		int j = 0;

        //Obtem dados do boleto
		//Dados do Cedente
		//Cedente (70 Posições)
		String cedente = mensagem.substring(0, 70);
		mensagem = mensagem.substring(70);
		contrato.setCedente(cedente);
		//Agencia Cedente (4 Posições)
		String agCedente = mensagem.substring(0, 4);
		mensagem = mensagem.substring(4);
		try
		{
			contrato.setAgenciaCedente(agCedente);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			contrato.setAgenciaCedente("0000");
		}
		//Digito Agencia Cedente (1 Posição)
		String digitoAgCedente = mensagem.substring(0, 1);
		mensagem = mensagem.substring(1);
		int digitoDaAgenciaCedente = 0;
		try
		{
			digitoDaAgenciaCedente = Integer.parseInt(digitoAgCedente);
			contrato.setDigitoAgenciaCedente(digitoDaAgenciaCedente);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			contrato.setDigitoAgenciaCedente(0);
		}
		//Conta Corrente Agencia Cedente (7 Posições)
		String contaCorrenteAgCedente = mensagem.substring(0, 7);
		mensagem = mensagem.substring(7);
		try
		{
			contrato.setContaCorrenteCedente(contaCorrenteAgCedente);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			contrato.setContaCorrenteCedente("0000000");
		}
		//Digito Conta Corrente Agencia Cedente (1 posição)
		String digitoCCCedente = mensagem.substring(0, 1);
		mensagem = mensagem.substring(1);
		int digitoContaCorrenteCedente = 0;
		try
		{
			digitoContaCorrenteCedente = Integer.parseInt(digitoCCCedente);
			contrato.setDigitoContaCorrenteCedente(digitoContaCorrenteCedente);
		}catch(Exception e)
		{
			CSIDebug.println(e);
			contrato.setDigitoContaCorrenteCedente(0);
		}
		//Codigo Plano (3 posicoes)
		String codPlano = mensagem.substring(0, 3);
		mensagem = mensagem.substring(3);
		int numeroDeParcelas = 0;
		try
		{
			numeroDeParcelas = Integer.parseInt(codPlano);
		} catch (Exception e)
		{
			CSIDebug.println(e);
			numeroDeParcelas = 0;
		}
		///Inicio if Codigo Plano
		if(numeroDeParcelas > 0) {

			DadosExtratoBoleto.Contrato.Parcela[] parcelas = null;

			if(numeroDeParcelas > 0)
				parcelas = new DadosExtratoBoleto.Contrato.Parcela[numeroDeParcelas];

			for(j = 0; j < numeroDeParcelas; j++) {

				DadosExtratoBoleto.Contrato.Parcela  parcela = contrato.new Parcela();
				//Numero da Parcela (3 Posições)
				String numParcela = mensagem.substring(0, 3);
				mensagem = mensagem.substring(3);
				int numeroDaParcela = 0;
				try
				{
					numeroDaParcela = Integer.parseInt(numParcela);
				} catch (Exception e)
				{
					CSIDebug.println(e);
					numeroDaParcela = 0;
				}
				parcela.setNumeroParcela(numeroDaParcela);
				//Valor da Parcela (10 Posições)
				String valorParcela = mensagem.substring(0, 10);
				mensagem = mensagem.substring(10);
				try
				{
					String valorParcelaFormatado = valorParcela.substring(0, 8) + "." + valorParcela.substring(8);
					parcela.setValorParcela(new CSIBigDecimal(valorParcelaFormatado));
				}catch(Exception e)
				{
					CSIDebug.println(e);
					parcela.setValorParcela(null);
				}
				//Data de Vencimento (8 Posições)
				String dtVencimento = mensagem.substring(0, 8);
				mensagem = mensagem.substring(8);
				Data dataVencimento = null;
				try
				{
					int dia = Integer.parseInt(dtVencimento.substring(0, 2));
					int mes = Integer.parseInt(dtVencimento.substring(2, 4));
					int ano = Integer.parseInt(dtVencimento.substring(4));
					dataVencimento = new Data(dia, mes, ano);
					parcela.setDataVencimento(dataVencimento);
				}catch(Exception e)
				{
					CSIDebug.println(e);
					parcela.setDataVencimento(null);
				}
				//Valor Pago (10 Posições)
				String valorPago = mensagem.substring(0, 10);
				mensagem = mensagem.substring(10);
				try
				{
					String valorPagoFormatado = valorPago.substring(0, 8) + "." + valorPago.substring(8);
					parcela.setValorPago(new CSIBigDecimal(valorPagoFormatado));
				}catch(Exception e)
				{
					CSIDebug.println(e);
					parcela.setValorPago(null);
				}
				//Data de Pagamento (6 Posições)
				String dtPagamento= mensagem.substring(0, 6);
				mensagem = mensagem.substring(6);
				Data dataPagamento = null;
				try
				{
					int dia = Integer.parseInt(dtPagamento.substring(0, 2));
					int mes = Integer.parseInt(dtPagamento.substring(2, 4));
					int ano = Integer.parseInt(dtPagamento.substring(4));
					dataPagamento = new Data(dia, mes, ano);
					parcela.setDataPagamento(dataPagamento);

				}catch(Exception e)
				{
					parcela.setDataPagamento(null);
				}

				//Fator de Vencimento (4 posições)
				String fatVencto = mensagem.substring(0, 4);
				mensagem = mensagem.substring(4);
				int fatorVencimento = 0;
				try
				{
					fatorVencimento = Integer.parseInt(fatVencto);
				}catch(Exception e)
				{
					CSIDebug.println(e);
					fatorVencimento = 0;
				}
				parcela.setFatorVencimento(fatorVencimento);
				//Digito Nosso N'umero (1 posição)
				String digitoNossoNumero = mensagem.substring(0, 1);
				mensagem = mensagem.substring(1);
				parcela.setDigitoNossoNumero(digitoNossoNumero);
				//Codigo de Barras (44 posições)
				String codigoDeBarras = mensagem.substring(0, 44);
				mensagem = mensagem.substring(44);
				parcela.setCodigoBarras(codigoDeBarras);
				//Linha Digitável (40 posições)
				String linhaDigitavel = mensagem.substring(0, 40);
				mensagem = mensagem.substring(40);
				parcela.setLinhaDigitavel(linhaDigitavel);
				//Quantidades de Mensagens de Instrucoes de Cobranca (3 Posicoes)
				String qtdMsgInstrucaoCobranca = mensagem.substring(0, 3);
				mensagem = mensagem.substring(3);
				int quantidadeMensagensInstCob = 0;
				try
				{
					quantidadeMensagensInstCob = Integer.parseInt(qtdMsgInstrucaoCobranca);
				}catch(Exception e)
				{
					CSIDebug.println(e);
					quantidadeMensagensInstCob = 0;
				}
				if(quantidadeMensagensInstCob > 0)
				{
					String[] mensagensCobranca = new String[quantidadeMensagensInstCob];
					for(int q = 0; q < quantidadeMensagensInstCob; q++)
					{
						String mensagemInstrucaoCobranca = mensagem.substring(0, 80);
						mensagem = mensagem.substring(80);
						mensagensCobranca[q] = mensagemInstrucaoCobranca;
					}
					parcela.setMensagensCobranca(mensagensCobranca);
				}else
					parcela.setMensagensCobranca(null);

				parcelas[j] = parcela;
			}//Fim for
			contrato.setParcelas(parcelas);

		}//Fim if Numero de Parcelas > 0
		// Returns the text after the last installment so preencheDadosBoletoExtrato reads the next
		// contract or the fixed messages from the right position.
		return mensagem;
    }
}
