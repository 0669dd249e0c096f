package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.cmos.pos.DadosMenu;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.mensagens.fiscal.MensagemSolicitacaoFiscal;
import com.fensaro.info.mensagens.fiscal.RespostaSolicitacaoFiscalArquivo;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.gui.basicComponents.TimeOutOptionPane;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.criptografia.AssinaturaDigitalSefaz;
import com.fensaro.util.criptografia.UtilCriptografia;
import java.io.File;
import java.io.IOException;

public class MicExibeMenuFiscal extends MicroOperacao {

	private String arquivo = "geraMFD.out";
	private String caminhoArquivo = ParametrosGeraisPDV.getDescricao("CAMINHO_MFD");

	/**
	 * Metodo de gerenciamento de arquivo remoto:
	 * copia o arquivo da memoria fiscal por dados para maquina via rede
	 *
	 */
	private final void enviaArquivoRede(Componente componente) {
		// Uploads the file named by arquivo, taken relative to the working directory, into the
		// remote directory caminhoArquivo on the FTP host from the communication configuration.
		ConfComunicacao confCom = componente.getConfComunicacao();
		String maquina = confCom.getHostFTP();

		int porta = confCom.getPortaFTP();

		// Login and password stay empty when the general parameters do not define them, so the FTP
		// login is tried with blank credentials.
		String login = "";
		String senha = "";

		// deve procurar os valores para conectar no host do ftp no parametros gerais
		if (ParametrosGeraisPDV.getDescricao("LOGIN_FTP_CONF_COMUNICACAO") != null) {
			login = ParametrosGeraisPDV.getDescricao("LOGIN_FTP_CONF_COMUNICACAO");
		}
		if (ParametrosGeraisPDV.getDescricao("SENHA_FTP_CONF_COMUNICACAO") != null) {
			senha = ParametrosGeraisPDV.getDescricao("SENHA_FTP_CONF_COMUNICACAO");
		}


		// This rewrites the shared field, so later local reads also see the empty path or the
		// trailing separator. The endsWith check keeps repeat calls from adding a second
		// separator.
		if (caminhoArquivo == null) {
			caminhoArquivo = "";
		}
		// se nao terminar com barra coloca
		if (!caminhoArquivo.endsWith(java.io.File.separator)) {
			caminhoArquivo += java.io.File.separator;
		}

		try {
			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: maquina = " + maquina, 3);
			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: porta = " + porta, 3);
			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: confcom.getLoginFTP() = " + login, 3);
			// The password is masked so it never reaches the debug log.
			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: confcom.getSenhaFTP() = " + "********", 3);
			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: nomeEnvio = " + arquivo, 3);
			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede - caminhoArquivo = " + caminhoArquivo);

			ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina, porta);
			clienteftpsinc.login(login, senha);
			clienteftpsinc.cd(caminhoArquivo);
			// salva no diretorio designado somente o nome do arquivo
			clienteftpsinc.upload(arquivo, false);
		} catch (ExcecaoLocal ex) {
			ex.printStackTrace();
			TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de FTP", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO27");
		} catch (IOException ex) {
			ex.printStackTrace();
			TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de FTP", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO27");
		}
	}

	/**
	 * retorna a msg anterior do display
	 *
	 * @param control
	 */
	private void retornaMsgOriginalDisplay(ControladorPerifericos control, String bckMsgDisplay) {
		// Display errors are only printed, so restoring the screen never stops the caller.
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(bckMsgDisplay, "");
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exibe tela de operacao novamente
	 *
	 * @param pdv
	 * @param control
	 */
	private void exibeTelaDisponivel(PDV pdv, ControladorPerifericos control) {
		// Any failure while showing the screen is only printed and never propagates.
		try {
			Dicionario dicionario = pdv.getDicionario();
			GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();

			((CampoCompleto) dicionario.getConjuntoCampos().getCampo("NOME_OPER")).setValorAtual(MensagensPDV.getDescricao("PDV09"));

			gerFrame.exibeTela("operacao", dicionario);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * retorna para tela com menu disponivel
	 *
	 * @param pdv
	 * @param control
	 */
	private void voltaTelaAnterior(PDV pdv, ControladorPerifericos control, String bckMsgDisplay) {
		//retorna a msg orignal do display
		retornaMsgOriginalDisplay(control, bckMsgDisplay);
		//exibe tela de operacoes disponiveis
		exibeTelaDisponivel(pdv, control);
		//limpa os menus da tela
		DadosMenu.limpaItensMenu(pdv);
	}

	/**
	 * Faz a leitura do MFD por COO.
	 *
	 * @param control ControladorPerifericos
	 * @param inter   ParametrosInternacionalizacao
	 * @param gerImp  GerenciadorImpressoraPDV
	 * @return boolean
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoLocal
	 */
	private final boolean leituraMFD(ControladorPerifericos control, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, boolean imprimir) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoLocal {
		// The loop asks for the start COO and then the end COO. A zero cupomInicial means the
		// start has not been read yet, so a start of 0 leads to another start prompt.
		boolean continua = true;
		String msg = "PDV925";
		int cupomInicial = 0;
		int cupomFinal = 0;
		int res = 0;
		EventoTeclado ev = null;

		while (continua) {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "ZZZZZZ");

			// The typed text is parsed before the finishing key is checked, so a parse error is
			// reported even when VOLTA was pressed.
			ev = (EventoTeclado) control.leDados(new long[]{1L});
			try {
				res = (int) inter.stringToNumero(ev.getStringLida()).longValue();

				if (cupomInicial == 0) {
					// VOLTA at the first prompt leaves the operation through ExcecaoVolta. At the
					// second prompt it only goes back to asking for the start.
					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						throw new ExcecaoVolta();
					} else {
						cupomInicial = res;

						msg = "PDV926";
						continua = true;
					}

				} else {
					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						cupomInicial = 0;
						msg = "PDV925";
						continua = true;
					} else {
						cupomFinal = res;
						// An end lower than the start resets both numbers and starts over. An
						// equal value is accepted and covers a single coupon, for example 150 to
						// 150.
						if (cupomFinal < cupomInicial) {
							cupomInicial = 0;
							cupomFinal = 0;
							msg = "PDV925";
							imprimeMensagemErro(control, "PDV927");
							continua = true;
						} else {
							continua = false;
						}
					}
				}
			} catch (NumberFormatException e1) {
				imprimeMensagemErro(control, "PDV927");
				continua = true;
			}
		}

		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

		// Without detailed fiscal memory nothing is generated and the method returns false.
		if (gerImp.getPossuiMFD()) {
			java.io.File dir = new java.io.File(caminhoArquivo);
			java.io.File arq = null;
			// A missing directory is created. If mkdirs fails, PDV545 is shown and nothing is
			// read.
			if (!dir.isDirectory()) {
				if (!dir.mkdirs()) {
					imprimeMensagemErro(control, "PDV545");
					return false;
				} else {
					arq = new java.io.File(caminhoArquivo, arquivo);
				}
			} else {
				arq = new java.io.File(caminhoArquivo, arquivo);
			}

			// The printer writes its output to the base name plus ".txt". For example, with path
			// /mfd/ the message names /mfd/geraMFD.out.txt.
			setMessageRFD(arq.getParent() + java.io.File.separator + arq.getName() + ".txt");

			gerImp.salvaMemoriaFiscalDetalheCOO(arq, cupomInicial, cupomFinal);
			File arqFinal = new File(arq.getAbsolutePath() + ".txt");

			// Only an output file that exists is signed. Otherwise the result is false.
			return arqFinal.exists() ? AssinaturaDigitalSefaz.signBool(arqFinal, false) : false;

		} else {
			return false;
		}
	}

	/**
	 * Faz a leitura do MFD Por Data Inicial e Data Final.
	 *
	 * @param control ControladorPerifericos
	 * @param inter   ParametrosInternacionalizacao
	 * @param gerImp  GerenciadorImpressoraPDV
	 * @return boolean
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoLocal
	 */
	private final boolean leituraDatasMFD(Componente componente, ControladorPerifericos control, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, boolean imprimir) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoLocal {
		// The same two-step prompt as the COO reading, here using the date mask. Each rejection
		// clears both dates and returns to the first prompt with PDV43.
		boolean continua = true;
		String msg = "PDV39";
		Data dataInicial = null;
		Data dataFinal = null;
		Data res = null;
		EventoTeclado ev = null;
		while (continua) {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "99//99//9999");

			ev = (EventoTeclado) control.leDados(new long[]{1L});
			String sData = ev.getStringLida();

			try {
				if (dataInicial == null) {
					// VOLTA at the first prompt leaves through ExcecaoVolta, and at the second it
					// returns to the start date prompt.
					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						throw new ExcecaoVolta();
					} else {
						res = inter.stringToData(sData);
						dataInicial = res;
						// The start date is rejected when the movement date of the component comes
						// after it.
						if (componente.getDataMovimento().depois(dataInicial)) {
							dataInicial = null;
							dataFinal = null;
							msg = "PDV39";
							imprimeMensagemErro(control, "PDV43");
						} else {
							msg = "PDV40";
							continua = true;
						}
					}
				} else {
					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						dataInicial = null;
						msg = "PDV39";
						continua = true;
					} else {
						res = inter.stringToData(sData);
						dataFinal = res;
						continua = false;
						if (dataFinal.depois(dataInicial)) {
							dataInicial = null;
							dataFinal = null;
							msg = "PDV39";
							imprimeMensagemErro(control, "PDV43");
							continua = true;
						} else {
							continua = false;
						}
					}
				}
			} catch (NumberFormatException e1) {
				imprimeMensagemErro(control, "PDV43");
				continua = true;
			}
		}

		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

		// Directory creation, output name and signing follow the same rules as the COO reading.
		if (gerImp.getPossuiMFD()) {
			java.io.File dir = new java.io.File(caminhoArquivo);
			java.io.File arq = null;
			if (!dir.isDirectory()) {
				if (!dir.mkdirs()) {
					imprimeMensagemErro(control, "PDV545");
					return false;
				} else {
					arq = new java.io.File(caminhoArquivo, arquivo);
				}
			} else {
				arq = new java.io.File(caminhoArquivo, arquivo);
			}
			setMessageRFD(arq.getParent() + java.io.File.separator + arq.getName() + ".txt");
			gerImp.salvaMemoriaFitaDetalheData(dataInicial, dataFinal, arq);
			File arqFinal = new File(arq.getAbsolutePath() + ".txt");

			return arqFinal.exists() ? AssinaturaDigitalSefaz.signBool(arqFinal, false) : false;

		} else {
			return false;
		}
	}

	/**
	 * Faz a leitura do MFD Total.
	 *
	 * @param control ControladorPerifericos
	 * @param inter   ParametrosInternacionalizacao
	 * @param gerImp  GerenciadorImpressoraPDV
	 * @return boolean
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoLocal
	 */
	private final boolean leituraTotalMFD(Componente componente, ControladorPerifericos control, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, boolean imprimir) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoLocal {

		// Reads the whole detailed memory without asking the operator for a range.
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

		if (gerImp.getPossuiMFD()) {
			java.io.File dir = new java.io.File(caminhoArquivo);
			java.io.File arq = null;
			if (!dir.isDirectory()) {
				if (!dir.mkdirs()) {
					imprimeMensagemErro(control, "PDV545");
					return false;
				} else {
					arq = new java.io.File(caminhoArquivo, arquivo);
				}
			} else {
				arq = new java.io.File(caminhoArquivo, arquivo);
			}

			setMessageRFD(arq.getParent() + java.io.File.separator + arq.getName() + ".txt");
			gerImp.salvaMemoriaFitaDetalheTotal(arq);
			File arqFinal = new File(arq.getAbsolutePath() + ".txt");

			return arqFinal.exists() ? AssinaturaDigitalSefaz.signBool(arqFinal, false) : false;
		} else {
			return false;
		}
	}

	/**
	 * Solicita ao servidor o arquivo de movimento do ECF.
	 *
	 * @param pdv
	 * @param intervaloData periodo a solicitar; se null, e lido do operador
	 * @param exibeErro     exibe mensagem de erro em caso de falha
	 * @param isFechamentoZ
	 * @return true se o arquivo foi obtido
	 */
	protected boolean solicitaArquivoMovimentoECF(PDV pdv, Periodo intervaloData, boolean exibeErro, boolean isFechamentoZ) {
		// Any Throwable is logged and ends with false, so callers only see the boolean result.
		boolean retornoOK = false;
		try {
			//prepara dados necessarios
			ControladorPerifericos control = pdv.getPerifericos();
			String numLoja = pdv.getConfiguracao().getCodigoLoja();
			String numComp = pdv.getConfiguracao().getNumeroComponente();
			CSIDebug.println("Numero da loja: " + numLoja);
			CSIDebug.println("Componente    : " + numComp);
			//*********************************
			// Identifica o numero do ecf
			//*********************************
			imprimeMensagemErro(control, "PDV83", false);
			// At Z closing the configured component number is used. Otherwise the operator types
			// the ECF number, and a null answer cancels the operation.
			if (!isFechamentoZ) {
				numComp = leNumeroEcf(pdv, control);
				//se retornou null nao deve continuar a operacao
				if (numComp == null) {
					return false;
				}
			}

			//deve excluir o ultimo texto da tela
			imprimeMensagemErro(control, "PDV83", false);
			//*********************************
			// fim da leitura do num do ECF
			//*********************************
			//*********************************
			// Identifica o intervalo
			//*********************************
			Periodo intervalo = null;
			// A null period is read from the operator. A given period is used as it is.
			if (intervaloData == null) {
				intervalo = leituraIntervaloDatas(pdv);
			} else {
				intervalo = intervaloData;
			}
			//*********************************
			// fim da leitura do intervalo
			//*********************************

			//md5 de autenticacao decriptografado, enviado na solicitacao
			String md5 = "";
			DadosIdentPAFECF dadosIdentPAFECF = GerenciadorParametros.getMyInstance().getDadosIdentPAFECF();
			if (dadosIdentPAFECF != null) {
				String md5Cript = dadosIdentPAFECF.getCodAutenticacaoMD5();
				try {
					md5 = UtilCriptografia.decriptografar(md5Cript);
				} catch (Exception e) {
					CSIDebug.println("MicFinalizacaoCupomVenda::erro ao decriptografar a chave RSA");
				}
			}

			//**********************************************************************
			//chama o metodo para solicitar e baixar o arquivo de movimento
			//**********************************************************************
			retornoOK = solicitaArquivoMovimentoECF(numLoja, numComp, intervalo.getInicio(), intervalo.getFim(), isFechamentoZ, md5);
			// The SEFAZ19 error is shown only when the caller asks for it.
			if ((retornoOK == false) && exibeErro) {
				imprimeMensagemErro(control, "SEFAZ19", true);
			}
			//**********************************************************************
		} catch (Throwable e) {
			CSIDebug.println(e);
			e.printStackTrace();
		}
		return retornoOK;
	}

	/**
	 * Envia a solicitacao do arquivo de movimento ao servidor e baixa o arquivo por FTP.
	 *
	 * @param numeroLoja
	 * @param numeroComponente
	 * @param dataInicio
	 * @param dataFim
	 * @param isFechamentoZ
	 * @param md5
	 * @return true se o arquivo foi baixado
	 * @throws ExcecaoParametroInvalido
	 * @throws ExcecaoErroEnvioMensagem
	 */
	protected boolean solicitaArquivoMovimentoECF(String numeroLoja, String numeroComponente, Data dataInicio, Data dataFim, boolean isFechamentoZ, String md5) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {
		boolean retornoOK = false;
		// Parsed outside the try, so a missing or non-numeric timeout parameter escapes as an
		// exception. The overload above catches it as a Throwable.
		long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_MOVIMENTO_ECF"));
		String dirDestino = ParametrosGeraisPDV.getDescricao("CAMINHO_MOVIMENTO_ECF");
		try {
			String ipServer = (ParametrosUploadTransacao.getConstante("IP")).getDescricao();
			String portaServer = (ParametrosUploadTransacao.getConstante("PORTA")).getDescricao();
			// The server is addressed by the IP and port of the transaction upload parameters.
			Servico serv = new Servico(new Host(ipServer), portaServer);

			MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(1);
			//define os atributos para formar a mensagem de solicitacao
			mensagem.setNumeroLoja(numeroLoja);
			mensagem.setNumeroComponente(numeroComponente);
			mensagem.setDataInicio(dataInicio);
			mensagem.setDataFim(dataFim);
			mensagem.setFechamentoZ(isFechamentoZ);
			mensagem.setMd5(md5);

			RespostaSolicitacaoFiscalArquivo resp = (RespostaSolicitacaoFiscalArquivo) SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);
			// A null reply leaves the result false, and nothing is downloaded.
			if (resp != null) {
				String loginFTP = resp.getUsuario();
				String senhaFTP = resp.getSenha();
				String nomeArquivo = resp.getArquivo();
				String diretorioFonte = resp.getDiretorioRemoto();
				CSIDebug.println("nomeArquivo: " + nomeArquivo);
				CSIDebug.println("diretorioFonte: " + diretorioFonte);
				CSIDebug.println("dirDestino: " + dirDestino);
				CSIDebug.println("ipServer: " + ipServer);

				// The download always uses port 21 on the same IP as the message server, with the
				// credentials and remote directory sent in the reply.
				int portaFTP = 21;
				retornoOK = downloadArquivo(dirDestino, ipServer, portaFTP, loginFTP, senhaFTP, nomeArquivo, diretorioFonte);
				if (retornoOK) {
					// Backslashes are turned into the local separator so the path in the success
					// message matches the platform.
					dirDestino = StringUtil.trocaChar(dirDestino, '\\', File.separatorChar);
					String msg = MensagensPDV.getDescricao("ARQUIVO_MOV_ECF_GRAVADO_SUCESSO");
					msg = msg.replace("#1", nomeArquivo);
					msg = msg.replace("#2", dirDestino);
					TimeOutOptionPane optionPane = new TimeOutOptionPane();
					// The success dialog is shown only after the file has been downloaded.
					optionPane.showTimeoutDialog(null, msg, -1, 1);
				}
			}
		} catch (Throwable e) {
			CSIDebug.println(e);
		}
		CSIDebug.println("solicitaArquivoMovimentoECF" + retornoOK);
		return retornoOK;
	}

}
