package com.fensaro.components;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorUsuarioPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.ValidacaoImpressoraFiscal;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.concentradoresServicos.ConcentradorNomesArquivosP2K;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.mensagens.status.MensagemConfirmaSenhaEntradaOFF;
import com.fensaro.info.mensagens.status.MensagemRespostaConfirmaSenhaEntradaOFF;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.TransicaoEstadoListener;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.InformacoesValidacaoECF;
import com.fensaro.util.analisadores.loginAuditoria.AnalisadorLoginAuditoria;
import java.io.File;

public abstract class Componente implements TransicaoEstadoListener {

	private Estado proximoEstado;

	private Usuario operadorAtual;

	private EstadoMacroOperacao estadoMacro;

	private Servico servico;

	protected boolean trataFuncao(EventoTransicaoEstado evento) throws ExcecaoPerifericos, ExcecaoNaoLocal {
		boolean enviaStatus = false;
		GerenciadorCMOSComponente cmos = getPerifericos().getCmos();
		estadoMacro = getEstadoMacroOperacao(evento);
		boolean ecfValidada = false;
		if (ParametrosGeraisPDV.existeConstante("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL")
				&& ParametrosGeraisPDV.getDescricao(
						"BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL").trim().equals("true")) {
			InformacoesValidacaoECF informacoesValidacaoECF = ValidacaoImpressoraFiscal
					.getInstance().getInformacoesValidacaoECF(this);
			if (informacoesValidacaoECF != null
					&& informacoesValidacaoECF.isImpressoraValidada()) {
				ecfValidada = true;
			}
		} else {
			ecfValidada = true;
		}

		// Se o estado da macro operacao for nulo o evento nao e tratado
		if (estadoMacro != null) {
			if (estadoMacro.getMacroOperacao() != null) {
				MacroOperacao imp = estadoMacro.getMacroOperacao();
				setMacAtual(imp);
				setFluxo(imp.getFluxo());
				proximoEstado = estadoMacro.getProximoEstado();

				// The operation key, flow, next state, event and macro parameter go into CMOS in
				// one transaction before processing, so an interrupted operation finds them
				// together.
				cmos.beginTransaction();
				cmos.setChaveOperacaoCorrente(imp.getChaveString());
				cmos.setElementoFluxo(getFluxo());
				cmos.setProximoEstado(proximoEstado);
				cmos.setEventoTransicaoEstado(evento);
				cmos.setParametroMacroOperacao(imp);
				cmos.commitTransaction();

				ajustaTituloFrame(null);

				boolean podeExecutarOperacao = true;
				String arq = "";
				boolean validaImp = getPerifericos()
						.getGerenciadorImpressora()
						.isValidarImpressoraFiscal();
				getPerifericos().getTemImpressora();

				// Escolhe o arquivo de operacoes permitidas conforme a situacao do PDV
				try {
					// A blocked operator or a pending password confirmation takes priority over
					// every other situation and selects the blocked-operator rules file.
					if (!cmos.getOperadorBloqueado() && !cmos.getConfirmarSenha()) {
						if (ParametrosGeraisPDV
								.getDescricao("CAIXA_RECEBIMENTO")
								.trim().equalsIgnoreCase("true")) {

							arq = "operacoes";
						} else if (ParametrosGeraisPDV.getDescricao(
								"CAIXA_TROCA").trim().equalsIgnoreCase("true")) {

							arq = "operacoes_ET";
						} else if ((!ecfValidada && cmos.getEstado().getEstado().equalsIgnoreCase("FECHADO"))
								|| (!ecfValidada && cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL"))
								|| (!ecfValidada && cmos.getEstado().getEstado().equalsIgnoreCase("FECHADO_PARCIAL"))) {

							if (validaImp) {

								arq = "operacoesCTRLECF";
							}
						} else if (cmos.getEmLacracao() != null
								&& cmos.getEmLacracao().equals("S")) {

							arq = "operacoesEmLacracao";
						} else if (getPerifericos().getImpressoraFiscal() != null
								&& getPerifericos().getImpressoraFiscal() instanceof ImpressoraFiscalVirtual) {

							arq = "operacoes_sem_ECF";
						}
					} else {
						arq = "operacoesOperadorBloqueado";
					}

					// An empty arq, or a rules file missing from the working directory, leaves
					// podeExecutarOperacao true, so the operation is not restricted.
					if (!arq.equals("")) {
						String nomeArquivo = ConcentradorNomesArquivosP2K
								.getNomeArquivo(arq, ".properties");
						String dir = new StringBuffer()
								.append(System.getProperty("user.dir"))
								.append(File.separator)
								.append(nomeArquivo)
								.toString();
						File operacoes = new File(dir);

						if (operacoes.exists()) {
							if (!cmos.getOperadorBloqueado()
									&& !cmos.getConfirmarSenha()) {
								// Permission keys have the form "<current state key>@<macro
								// code>", looked up in the chosen rules file.
								podeExecutarOperacao = podeExecutarOperacao(
										new StringBuffer()
												.append(estadoMacro
														.getEstadoAtual()
														.getChaveString())
												.append("@")
												.append(imp.getCodigo())
												.toString(), arq);
							} else {
								podeExecutarOperacao = podeExecutarOperadorBloqueado(
										new StringBuffer()
												.append(estadoMacro
														.getEstadoAtual()
														.getChaveString())
												.append("@")
												.append(imp.getCodigo())
												.toString(), arq);
							}
						}
					}
				} catch (ExcecaoLocal e) {
					CSIDebug.println(e);
				}

				if (cmos.getContadoresInconsistentes()) {
					ControladorPerifericos control = getPerifericos();
					String msgMenu = MensagensPDV.getDescricao("CONTADORES_INCONSISTENTES_1");
					String msgMenu2 = MensagensPDV.getDescricao("CONTADORES_INCONSISTENTES_2");
					esperaVoltaDuasLinhas(control, msgMenu, msgMenu2);
				}
				if (podeExecutarOperacao) {
					if (processaOperacao(evento, imp.getParametroMacroOperacao())) {
						// A status message is sent only when the state really changes; the new
						// state is applied only when processaOperacao succeeds.
						if (!getStatus().getEstadoAtual().equals(proximoEstado)) {
							enviaStatus = true;
						}
						getStatus().setEstadoAtual(proximoEstado);
					}
				} else {
					if (cmos.getOperadorBloqueado()) {
						ControladorPerifericos control3 = getPerifericos();
						String msgMenu = MensagensPDV.getDescricao("OPERADOR_BLOQUEADO_1");
						String msgMenu2 = MensagensPDV.getDescricao("OPERADOR_BLOQUEADO_2");
						esperaVoltaDuasLinhas(control3, msgMenu, msgMenu2);
					} else if (cmos.getConfirmarSenha()) {
						ControladorPerifericos control4 = getPerifericos();
						String msgMenu = MensagensPDV.getDescricao("CONFIRMAR_SENHA_1");
						String msgMenu2 = MensagensPDV
								.getDescricao("CONFIRMAR_SENHA_2");
						String mensagemAnterior = control4.getDisplay()
								.getTexto();
						String mascaraAnterior = control4.getTeclado()
								.getParametros().getMascara();
						// Only the first six characters are compared with ENOP08; a display text
						// shorter than six, or shorter than sixteen for the PDV22 check, makes
						// substring throw.
						if (mensagemAnterior.substring(0, 6).equals(
								MensagensPDV.getDescricao("ENOP08"))) {
							mascaraAnterior = "Z.ZZZ.ZZ9,99";
						} else if (mensagemAnterior.substring(0, 16)
								.equals(MensagensPDV
										.getDescricao("PDV22"))) {
							mascaraAnterior = "";
							mensagemAnterior = MensagensPDV
									.getDescricao("PDV09");
						}
						if (mensagemAnterior.equals(MensagensPDV
								.getDescricao("PDV550"))) {
							mensagemAnterior = MensagensPDV
									.getDescricao("PDV11");
						}
						ParametrosInternacionalizacao inter = getConfiguracao()
								.getParametroInternacionalizacao();
						// Repete ate a senha ser confirmada ou a tecla VOLTA ser pressionada
						while (true) {
							control4.limpaDisplay("Operador");
							control4.imprimeDisplayOperador(msgMenu,
									"");
							// The confirmation prompt masks six digits as ZZZZZZ and offers only
							// ENTRA and VOLTA as finalizing keys, so any other event leaves the
							// loop running.
							control4.imprimeDisplayOperador(false,
									false, true, "ZZZZZZ", 1, 22, inter
											.getSeparadorDecimal(),
									inter.getSeparadorGrupo(), true,
									msgMenu2, 1, 0, null, new String[] {
											"ENTRA", "VOLTA" }, false);
							control4.ativeSenha(true);

							EventoDispositivoEntrada evento1 = control4
									.leDados(new long[] { 1 });

							// An input event that is not from the keyboard reaches neither break
							// nor continue, so the prompt is redrawn and read again.
							if (evento1 instanceof EventoTeclado) {
								EventoTeclado ev = (EventoTeclado) evento1;
								if (ev.getTeclaFinalizadora().equals(
										"VOLTA")) {
									CSIDebug
											.println("Componente :: Tecla VOLTA pressionada.");
									cmos.setConfirmarSenha(false);
									cmos.setOperadorBloqueado(true);
									esperaVoltaOperadorBloqueado(control4);
								} else {
									String senhaDigitada = "";
									// The read string can hold earlier text; only its last
									// getNumCaracteresDigitados characters are the password. For
									// example, a 10-character string with 4 typed keeps
									// substring(6).
									int num = ev.getStringLida()
											.length()
											- ev
													.getNumCaracteresDigitados();
									senhaDigitada = ev.getStringLida()
											.substring(num);
									// This cast assumes the component is a PDV; any other subclass
									// throws ClassCastException at this point.
									GerenciadorUsuarioPDV gerUsuario = (GerenciadorUsuarioPDV) ((PDV) this)
											.getGerenciadorUsuario();
									try {
										gerUsuario
												.confirmaSenhaEntradaOFF(
														operadorAtual,
														senhaDigitada,
														this);
										// The login attempt is audited as successful before the
										// server confirmation, so a later refusal or communication
										// failure does not change that record.
										AnalisadorLoginAuditoria
												.getMyInstance()
												.enviaTentativaLogin(
														this,
														operadorAtual
																.getCodigo(),
														"Login simultâneo",
														true);
										realizaConfirmacaoSenhaEntradaOFF(control4);
									} catch (ExcecaoSenhaInvalida e) {
										AnalisadorLoginAuditoria
												.getMyInstance()
												.enviaTentativaLogin(
														this,
														operadorAtual
																.getCodigo(),
														"Login simultâneo",
														false);
										control4
												.esperaVolta(
														MensagensPDV
																.getDescricao("CONFIRMAR_SENHA_ERRO"),
														"", "");
										continue;
									}
								}
								break;
							}
						}

						control4.ativeSenha(false);
						control4.limpaDisplay("Operador");
						control4
								.imprimeDisplayOperador(
										mensagemAnterior,
										mascaraAnterior,
										ConstantesComponentes.TODAS_TECLAS);

					} else if (!ecfValidada && validaImp) {
						ControladorPerifericos control = getPerifericos();
						String mensagemAnterior = control.getDisplay()
								.getTexto();
						if (mensagemAnterior.equals(MensagensPDV
								.getDescricao("PDV550"))) {
							mensagemAnterior = MensagensPDV
									.getDescricao("PDV11");
						}
						control.esperaVolta(MensagensPDV
								.getDescricao("ECF_NAO_CONFIGURADA"),
								"", "");
						control
								.imprimeDisplayOperador(
										mensagemAnterior,
										"",
										ConstantesComponentes.TODAS_TECLAS);
					} else if (cmos.getEmLacracao() != null
							&& cmos.getEmLacracao().equals("S")) {
						ControladorPerifericos control = getPerifericos();
						String msgMenu = MensagensPDV.getDescricao("EM_LACRACAO_NAO_PERMITIDA_1");
						String msgMenu2 = MensagensPDV.getDescricao("EM_LACRACAO_NAO_PERMITIDA_2");
						esperaVoltaDuasLinhas(control, msgMenu, msgMenu2);
					}
					// A refused operation drops the flow so nothing from this macro stays active.
					setFluxo(null);
				}

				if (new Boolean(ParametrosGeraisPDV.getDescricao("CALCULA_PRODUTIVIDADE")).booleanValue()) {
					calculaTempoEstado();
				}

				// After every handled event, CMOS is reset to the settled state: start time
				// restarted, and the pending event, next state and macro parameter cleared in one
				// transaction.
				proximoEstado = null;
				cmos.beginTransaction();
				cmos.setHoraInicioEstado(System.currentTimeMillis());
				cmos.setEventoTransicaoEstado(null);
				cmos.setEstado(getStatus().getEstadoAtual());
				cmos.setProximoEstado(proximoEstado);
				cmos.setParametroMacroOperacao(null);
				cmos.commitTransaction();

				// enviaStatusSP runs after fimMudancaEstado and the CMOS commit, so the status
				// sent matches the persisted state.
				fimMudancaEstado();
				if (enviaStatus) {
					enviaStatusSP();
				}
				CSIDebug.println(new StringBuffer()
						.append("** Componente: trataFuncao(): Estado atual da Maq. Estados :")
						.append(getStatus().getEstadoAtual().getEstado()).toString());
			}
			// A non-null macro state counts as handled even when it has no macro operation and
			// nothing runs; false only when no macro state exists.
			return true;
		}
		return false;
	}

	/**
	 * Shows two lines and blocks until VOLTA, then restores the previous display text and mask.
	 * The ENOP08 screen gets its amount mask back, the PDV22 screen is replaced by PDV09, and
	 * PDV550 by PDV11.
	 */
	private void esperaVoltaDuasLinhas(ControladorPerifericos control, String msgMenuCima, String msgMenuBaixo)
			throws ExcecaoPerifericos, ExcecaoNaoLocal {

		String mensagemAnterior = control.getDisplay().getTexto();
		String mascaraAnterior = control.getTeclado().getParametros().getMascara();
		if (mensagemAnterior.substring(0, 6).equals(MensagensPDV.getDescricao("ENOP08"))) {
			mascaraAnterior = "Z.ZZZ.ZZ9,99";
		} else if (mensagemAnterior.substring(0, 16).equals(MensagensPDV.getDescricao("PDV22"))) {
			mascaraAnterior = "";
			mensagemAnterior = MensagensPDV.getDescricao("PDV09");
		}
		if (mensagemAnterior.equals(MensagensPDV.getDescricao("PDV550"))) {
			mensagemAnterior = MensagensPDV.getDescricao("PDV11");
		}
		ParametrosInternacionalizacao inter = getConfiguracao().getParametroInternacionalizacao();
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(msgMenuCima, "");
		control.imprimeDisplayOperador(false, false, true, "", 1, 22, 
				inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, msgMenuBaixo, 1, 0, null, new String[] { "VOLTA" }, false);
		EventoTeclado ev;
		do {
			EventoDispositivoEntrada evento1 = control.leDados(new long[] { 1 });
			// The cast assumes every event read here comes from the keyboard; any other event type
			// throws ClassCastException.
			ev = (EventoTeclado) evento1;
		} while (!ev.getTeclaFinalizadora().equals("VOLTA"));
		CSIDebug.println("Componente :: Tecla VOLTA pressionada.");
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(mensagemAnterior, mascaraAnterior, ConstantesComponentes.TODAS_TECLAS);
	}

	/**
	 * Asks the server configured in the upload parameters IP and PORTA to confirm the offline
	 * login. The confirmation flag is cleared on every path, and the operator is blocked unless
	 * the reply confirms this operator, store and PDV.
	 */
	private void realizaConfirmacaoSenhaEntradaOFF(ControladorPerifericos control) {
		MensagemConfirmaSenhaEntradaOFF msg = null;
		MensagemRespostaConfirmaSenhaEntradaOFF resposta = null;
		GerenciadorCMOS cmos = null;
		PDV pdv = null;
		try {
			msg = new MensagemConfirmaSenhaEntradaOFF();
			resposta = new MensagemRespostaConfirmaSenhaEntradaOFF();
			cmos = (GerenciadorCMOS) getPerifericos().getCmos();
			pdv = (PDV) this;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido("EX13"),
							getEstadoMacroOperacao(), new String[] { getClass()
									.getName() }, 0,
							getConfiguracao().getNumeroComponente(),
							getConfiguracao().getCodigoLoja());
			trataExcecaoMic(transacaoErro);
			tratarErroServidorValidaSenha(control, cmos);
		}
		try {
			String ipEp = ParametrosUploadTransacao.getDescricao("IP");
			String portaEp = ParametrosUploadTransacao.getDescricao("PORTA");

			msg.setChapaOperador(cmos.getOperador().getCodigo());
			msg.setLoja(pdv.getConfiguracao().getCodigoLoja());
			msg.setPdv(pdv.getConfiguracao().getNumeroComponente());
			msg.setDataLogin(cmos.getDataHoraEntradaOperador());
			Host hostEp = new Host(ipEp);
			Servico servico = new Servico(hostEp, portaEp);
			ControladorDeMensagens instanciaContrl = ControladorDeMensagens
					.getInstanciaControladorDeMensagens();
			resposta = (MensagemRespostaConfirmaSenhaEntradaOFF) instanciaContrl
					.enviaMensagemImediata(msg, servico);

			// Confirmation requires the flag plus an exact match of operator, store and PDV, so a
			// reply meant for another terminal is not accepted.
			if (resposta.isConfirmado()
					&& resposta.getOperador() != null
					&& resposta.getLoja() != null
					&& resposta.getPdv() != null
					&& resposta.getOperador().equals(operadorAtual.getCodigo())
					&& resposta.getLoja().equals(
							getConfiguracao().getCodigoLoja())
					&& resposta.getPdv().equals(
							getConfiguracao().getNumeroComponente())) {

				cmos.setConfirmarSenha(false);
			} else if (resposta.getLoja() != null && resposta.getPdv() != null) {
				control = getPerifericos();
				String msgMenuCima = new StringBuffer().append(MensagensPDV.getDescricao("CONFIRMAR_SENHA_OPERADOR_LOGADO_LIN1_1"))
						.append(" ").append(resposta.getPdv()).append(" ")
						.append(MensagensPDV.getDescricao("CONFIRMAR_SENHA_OPERADOR_LOGADO_LIN1_2"))
						.append(" ").append(resposta.getLoja()).toString();
				String msgMenuBaixo = MensagensPDV.getDescricao("CONFIRMAR_SENHA_OPERADOR_LOGADO_LIN2_1");
			    control.limpaDisplay("Ambos");					
			    esperaVoltaDuasLinhas(control, msgMenuCima, msgMenuBaixo);
				cmos.setConfirmarSenha(false);
				cmos.setOperadorBloqueado(true);
			} else {
				tratarErroServidorValidaSenha(control, cmos);
			}
		} catch (ExcecaoErroInstanciacaoControlador e) {
			CSIDebug
					.println("MicConsultaStatusOperadorPDV:: enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 1"
							+ e.getMessage());
			tratarErroServidorValidaSenha(control, cmos);
		} catch (ExcecaoErroEnvioMensagem e) {
			CSIDebug.println("enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 2 " +e.getMessage());
			tratarErroServidorValidaSenha(control, cmos);
		} catch (Exception e) {
			CSIDebug
					.println("enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 3"
							+ e.getMessage());
			tratarErroServidorValidaSenha(control, cmos);
		}
	}

	/**
	 * Every server or communication failure blocks the operator, then shows the server error and
	 * the blocked-operator screens. Exceptions from the display are only logged.
	 */
	private void tratarErroServidorValidaSenha(
			ControladorPerifericos control, GerenciadorCMOS cmos) {
		try {
			String msgMenuCima = "";
			String msgMenuBaixo = "";
			cmos.setConfirmarSenha(false);
			cmos.setOperadorBloqueado(true);
			control.limpaDisplay("Ambos");					
			msgMenuCima = MensagensPDV.getDescricao("CONFIRMAR_SENHA_ERRO_SERVIDOR_LIN1");
		    msgMenuBaixo = MensagensPDV.getDescricao("CONFIRMAR_SENHA_ERRO_SERVIDOR_LIN2");
			esperaVoltaDuasLinhas(control, msgMenuCima, msgMenuBaixo);
			esperaVoltaOperadorBloqueado(control);
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	private void esperaVoltaOperadorBloqueado(ControladorPerifericos control) throws ExcecaoNaoLocal, ExcecaoPerifericos {
		control.limpaDisplay("Ambos");					
		String msgMenuCima = MensagensPDV.getDescricao("OPERADOR_BLOQUEADO_1");
	    String msgMenuBaixo = MensagensPDV.getDescricao("OPERADOR_BLOQUEADO_2");
		esperaVoltaDuasLinhas(control, msgMenuCima, msgMenuBaixo);
	}

}
