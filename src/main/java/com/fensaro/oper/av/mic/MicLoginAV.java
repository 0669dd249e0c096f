/*
 * Runs the sales assistant's login as a micro-operation. processa takes the AssistenteVendas
 * component and two function codes from the event, then starts a thread whose run calls
 * loginAssistenteVendas, so the caller does not wait for the dialog. That method loads the
 * localized texts, checks the component configuration, reads the Eventos record for the function
 * code, and then loops over a modal DialogoSenha. In each pass it fetches the user by login,
 * checks the password and builds a new SessaoComponente. The outcome is fired on the assistant's
 * event mapper as EV_OK_LOGIN, EV_OK_LOGIN_SUPERIOR or EV_CANCELA_LOGIN, and serious failures go
 * through notificaErroGraveLogin. The fields that processa and the two internationalization
 * methods fill are read later by the login thread, so processa must run first.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.AVListenerLogin;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.generalComponents.DialogoSenha;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;

/**
 * Implements Runnable so that the modal dialog blocks only the login thread. A second call to
 * processa on the same instance reassigns assistVendas, codigoFuncao and t.
 */
public class MicLoginAV extends MicroOperacao implements Runnable {

	/**
	 * Stored by processa. run, notificaErroGraveLogin and every private method dereference it, so
	 * none of them may run before processa has accepted a component.
	 */
	private AssistenteVendas assistVendas = null;
	/**
	 * Created again on each login with a non-null function code. inicializaInternacionalizacao
	 * writes its labels, so the dialog must exist before that method is called.
	 */
	private DialogoSenha telaLogin = null;
	private AVListenerLogin listenerLogin = null;
	
	/**
	 * Armazena o codigo da funcao recebida no evento.
	 */
	private String codigoFuncao;

	/**
	 * Thread em que esta MIC executa o login do AV, que abre a tela de
	 * login (modal) e fica bloqueada ate algum evento dos botoes cancelar
	 * e ok.
	 */
	private Thread t;

	// objetos de constantes
	private ColecaoConstante constantes = null,
			constantesErro = null;

	/**
	 * Titulo da descricao da janela de login do AV.
	 */
	private String tituloLogin;
	
	/**
	 * Each static key pairs with the field after it. The field holds the loaded text and stays
	 * empty until inicializaInternacionalizacaoConstantesErro copies it in.
	 */
	private static final String MSG_TIT_ERR = "MSG_TIT_ERR";
	private String titJanela = "";
	
	private static final String MSG_BT_ERR = "MSG_BT_ERR";
	private String msgBtOk = "";
	
	private static final String MSG_ERR_PARAMS_AV = "MSG_ERR_PARAMS_AV";
	private String msgParamsAV = "";
	
	private static final String MSG_PREENCHER_LOGIN = "MSG_PREENCHER_LOGIN";
	private String msgPreencherLogin = "";
	
	private static final String MSG_ERR_ACESSO_BD = "MSG_ERR_ACESSO_BD";
	private String msgAcsssoBD = "";
	
	private static final String MSG_USUARIO_INEXIST = "MSG_USUARIO_INEXIST";
	private String msgUserInex = "";
	
	private static final String MSG_SENHA_INVALIDA = "MSG_SENHA_INVALIDA";
	private String msgSenhaInvalida = "";
	
	private static final String MSG_USUARIO_SEM_PERMISSAO = "MSG_USUARIO_SEM_PERMISSAO";
	private String msgUserSemPerm = "";
	
	/**
	 * Codigo da funcao inferior, usado para verificar se a funcao exercida
	 * pelo usuario e superior.
	 */
	private String codigoFuncaoInferior = "";

	/**
	 * Construtor default.
	 */
	public MicLoginAV() {}

	/**
	 * Construtor de MIC.
	 * 
	 * @param titulo
	 *            titulo para o painel da tela de login do AV.
	 */
	public MicLoginAV(String titulo) {
		// A null titulo, like the default constructor, makes getCodigosConstantes request only the
		// fixed codes.
		tituloLogin = titulo;
	}

	/**
	 * Retorna lista de codigos para as constantes.
	 * 
	 * @return String[]
	 */
	private String[] getCodigosConstantes() {
		
		String[] codConstantes = {
				"TLOG_LABEL_LOGIN", "TLOG_LABEL_SENHA", "TLOG_TITULO_JANELA",
				"LA_BT_CANCELA", "LA_BT_OK", "TLOG_TT_CANC", "TLOG_TT_OK",
				"TLOG_TC_EV_CANC", "TLOG_TC_EV_OK" 
			};

		// Same codes as above with the caller's title code placed first.
		String[] codConstantesTit = {
				tituloLogin, "TLOG_LABEL_LOGIN", "TLOG_LABEL_SENHA",
				"TLOG_TITULO_JANELA", "LA_BT_CANCELA", "LA_BT_OK",
				"TLOG_TT_CANC", "TLOG_TT_OK", "TLOG_TC_EV_CANC", "TLOG_TC_EV_OK"
			};

		// Returns nine codes when tituloLogin is null and ten otherwise, so a null element is
		// never sent in the request.
		if (tituloLogin == null)
			return codConstantes;
		else
			return codConstantesTit;
		
	}

	/**
	 * Retorna lista de codigos para as constantes de erro.
	 * 
	 * @return String[]
	 */
	private String[] getCodigosConstantesErro() {
		
		String[] codConstantes = { 
				"MSG_BT_ERR", "MSG_ERR_ACESSO_BD", "MSG_ERR_PARAMS_AV",
				"MSG_PREENCHER_LOGIN", "MSG_SENHA_INVALIDA", "MSG_TIT_ERR",
				"MSG_USUARIO_INEXIST", "MSG_USUARIO_SEM_PERMISSAO"
			};

		// The order here differs from the order of the reads in
		// inicializaInternacionalizacaoConstantesErro. Those reads look up each text by key
		// through busca, not by position.
		return codConstantes;
	}

	/**
	 * Inicializa parametros de internacionalizacao.
	 * 
	 * @exception com.fensaro.services.exceptions.ExcecaoNaoLocal
	 *                excecao em problemas na carga das mensagens
	 */
	private void inicializaInternacionalizacao() throws ExcecaoNaoLocal {
		
		try {
			// Loads the dialog texts under the assistant's current session. assistVendas and
			// telaLogin must both be set, since every line after this one writes into the dialog.
			constantes = assistVendas.getInterfaceInternacionalizacao().getMsgs(
					27,
							this.getCodigosConstantes(),
							this.assistVendas.getSessaoComponente());
			this.telaLogin.setTitle(this.constantes.busca("TLOG_TITULO_JANELA"));
			this.telaLogin.setTextoLogin(this.constantes.busca("TLOG_LABEL_LOGIN"));
			this.telaLogin.setTextoSenha(this.constantes.busca("TLOG_LABEL_SENHA"));
			this.telaLogin.setTextoBotaoOk(this.constantes.busca("LA_BT_OK"));
			this.telaLogin.setTextoBotaoCancel(this.constantes.busca("LA_BT_CANCELA"));
			// Each tooltip joins two texts: a tooltip text A and a shortcut text B give "A <B>".
			this.telaLogin.getBotaoOk().
				setToolTipText(this.constantes.busca("TLOG_TT_OK")+" <"+this.constantes.busca("TLOG_TC_EV_OK")+">");
			this.telaLogin.getBotaoCancelar().
				setToolTipText(this.constantes.busca("TLOG_TT_CANC")+" <"+this.constantes.busca("TLOG_TC_EV_CANC")+">");
		} catch (ExcecaoObjetoInexistente e) {
			// A missing key becomes ExcecaoNaoLocal with MSG_ERRO_CONSTANTES.
			// loginAssistenteVendas reports it and returns before the dialog is shown.
			throw (new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES"));
		}
	
	}

	/**
	 * Inicializa as mensagens de erro internacionalizadas.
	 * 
	 * @exception com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	 *                excecao quando uma constante nao e encontrada
	 */
	private void inicializaInternacionalizacaoConstantesErro()
			throws ExcecaoObjetoInexistente, RuntimeException {
		
		// Unlike inicializaInternacionalizacao, a missing key escapes here as
		// ExcecaoObjetoInexistente, and the caller wraps it.
		constantesErro =
			assistVendas.getInterfaceInternacionalizacao().getMsgs(
					27,
					this.getCodigosConstantesErro(),
					this.assistVendas.getSessaoComponente());
	
		// Each busca may throw. The fields after the failing one keep their empty default, and the
		// caller still goes on with the login.
		this.titJanela = this.constantesErro.busca("MSG_TIT_ERR");
		this.msgBtOk = this.constantesErro.busca("MSG_BT_ERR");
		this.msgParamsAV = this.constantesErro.busca("MSG_ERR_PARAMS_AV");
		this.msgPreencherLogin = this.constantesErro.busca("MSG_PREENCHER_LOGIN");
		this.msgAcsssoBD = this.constantesErro.busca("MSG_ERR_ACESSO_BD");
		this.msgUserInex = this.constantesErro.busca("MSG_USUARIO_INEXIST");
		this.msgSenhaInvalida = this.constantesErro.busca("MSG_SENHA_INVALIDA");
		this.msgUserSemPerm = this.constantesErro.busca("MSG_USUARIO_SEM_PERMISSAO");
	}

	/**
	 * Atende a requisicao de login para o Assistente de Vendas e funcoes do
	 * AV.
	 * 
	 * @param paramFrame
	 *            o frame que esta a apresentacao grafica do AV.
	 * @param paramCodFuncSistema
	 *            codigo da funcao do sistema a ser executada.
	 */
	private void loginAssistenteVendas(Frame paramFrame, String paramCodFuncSistema) {
		
		// Controla login e senha.
		String nomeAtual = "", senhaAtual = "";

		// Configuracao do AV.
		ConfAV confAv = null;		

		// Variavel de controle
		int qtdInteracoes = 0;
		
		// Dados do usuario que sera recuperado do banco de produtos.
		Usuario user = null;
		
		// Filled by the event lookup below. It is later passed to verificaPermissaoUsuario, and
		// its key becomes the second parameter of the OK event.
		Eventos evento = null;

		try	{

			// Inicializa as mensagens de erro.
			try {
				// A failure here is reported, but the method does not return.
				this.inicializaInternacionalizacaoConstantesErro();
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("Excecao gerada na carga das constantes de internacionaliza\u00e7\u00e3o:" + e);
				this.notificaErroGraveLogin(new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES"));
			}

			// Sao recuperadas as configuracoes do componente.
			// Usadas para gerenciar a quantidade de interacoes de login.
			if (!(assistVendas.getConfiguracao() instanceof ConfAV)) {
				// Returns without firing any login event, because the retry limit used in the loop
				// is read through ConfAV.
				notificaErroGraveLogin(new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_MIC_AV"), "MSG_ERRO_MIC_AV"));
				CSIDebug.println("loginAssistenteVendas::return 1");
				return;
			}
			
			confAv = (ConfAV) assistVendas.getConfiguracao();

			// With a null function code, for example when processa got no two-element array,
			// nothing below runs. The method then ends with no dialog and no event.
			if (paramCodFuncSistema != null) {

				// Nova tela Login.
				this.telaLogin = new DialogoSenha(paramFrame);

				// Carga da imagem da tela de login.
				this.telaLogin.setImage(
						this.assistVendas.getUrlImagens() + "login.gif");

				// Carrega as mensagens de constantes internacionais depois
				// de iniciar a tela de Login.
				try {
					// Labels must load before the dialog is shown; on failure the method reports
					// and returns.
					this.inicializaInternacionalizacao();
				} catch (ExcecaoNaoLocal e) {
					this.notificaErroGraveLogin(e);
					return;
				}

				this.telaLogin.addKeyListener(this.listenerLogin);

				// Carrega o objeto EVENTO.
				try {
					// Reads the event inside its own transaction on the operations bank. Every
					// failure path below attempts rollbackTransaction and ignores errors from that
					// rollback, so the error it reports is always the first one.
					this.assistVendas.getConcentradorCadastros().
						getCadastroBancoOperacoes().beginTransaction(6);

					evento = this.assistVendas.
						getConcentradorCadastros().getCadastroEventos().
							busca(new ChaveString(paramCodFuncSistema));
					try {
						this.assistVendas.getConcentradorCadastros().
							getCadastroBancoOperacoes().commitTransaction();
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
						// A failed commit is followed by a rollback attempt and then reported as
						// MSG_ERR_ACESSO_BD.
						try {
							this.assistVendas.getConcentradorCadastros().
							getCadastroBancoOperacoes().rollbackTransaction();
						} catch (ExcecaoCADNaoHaTransacaoEmAndamento nh) {
						} catch (ExcecaoCADFatal ecf) {
						}
						this.notificaErroGraveLogin(new ExcecaoNaoLocal(e, "MSG_ERR_ACESSO_BD"));
					} catch (ExcecaoCADFatal e) {
						try {
							this.assistVendas.getConcentradorCadastros().
							getCadastroBancoOperacoes().rollbackTransaction();
						} catch (ExcecaoCADNaoHaTransacaoEmAndamento nh) {
						} catch (ExcecaoCADFatal ecf) {
						}
						this.notificaErroGraveLogin(new ExcecaoNaoLocal(e, "MSG_ERR_ACESSO_BD"));
					}
					
				} catch (ExcecaoCADFatal ecf) {
					// None of these handlers returns, so the login loop below still starts with
					// evento as the lookup left it.
					CSIDebug.println(ecf);CSIDebug.println("MicLoginAV: loginAssistenteVendas : ExcecaoCADFatal");
					try {
						this.assistVendas.getConcentradorCadastros().
							getCadastroBancoOperacoes().rollbackTransaction();
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento nh) {
					} catch (ExcecaoCADFatal ecf2) {
					}
					this.notificaErroGraveLogin(new ExcecaoNaoLocal(ecf, "MSG_ERR_ACESSO_BD"));
				} catch (ExcecaoErroCAD eec) {
					CSIDebug.println(eec);CSIDebug.println("MicLoginAV: loginAssistenteVendas : ExcecaoErroCAD");
					try {
						this.assistVendas.getConcentradorCadastros().
							getCadastroBancoOperacoes().rollbackTransaction();
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento nh) {
					} catch (ExcecaoCADFatal ecf2) {
					}
					// Reports the exception wrapped inside ExcecaoErroCAD rather than the wrapper
					// itself.
					this.notificaErroGraveLogin(new ExcecaoNaoLocal(eec.getExcecaoOriginal(), "MSG_ERR_ACESSO_BD"));
				} catch (ExcecaoObjetoInexistente eoi) {
					CSIDebug.println(eoi);CSIDebug.println("MicLoginAV: loginAssistenteVendas : ExcecaoObjetoInexistente");
					try {
						this.assistVendas.getConcentradorCadastros().
							getCadastroBancoOperacoes().rollbackTransaction();
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento nh) {
					} catch (ExcecaoCADFatal ecf2) {
					}
					// A missing event record is reported as MSG_ERRO_PROG, as is an invalid
					// option; the other database failures are reported as MSG_ERR_ACESSO_BD.
					this.notificaErroGraveLogin(new ExcecaoNaoLocal(eoi, "MSG_ERRO_PROG"));
				} catch (ExcecaoCADTransacaoEmAndamento ecta) {
					try {
						this.assistVendas.getConcentradorCadastros().
							getCadastroBancoOperacoes().rollbackTransaction();
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento nh) {
					} catch (ExcecaoCADFatal ecf2) {
					}
					this.notificaErroGraveLogin(new ExcecaoNaoLocal(ecta, "MSG_ERR_ACESSO_BD"));
				} catch (ExcecaoCADOpcaoInvalida ecoi) {
					try {
						this.assistVendas.getConcentradorCadastros().
							getCadastroBancoOperacoes().rollbackTransaction();
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento nh) {
					} catch (ExcecaoCADFatal ecf2) {
					}
					this.notificaErroGraveLogin(new ExcecaoNaoLocal(ecoi, "MSG_ERRO_PROG"));
				}
				
				// Executa LOGIN.
				while (true)	{
					// The loop ends only through a return: on cancel, on a database failure in the
					// user lookup, or after a successful login.
					CSIDebug.println("loginAssistenteVendas::vai executar a pr\u00f3xima interacao do while!");
					
					// Limpa os dados
					this.telaLogin.setLogin(nomeAtual);
					// Refills the dialog with the last accepted login and password. After the
					// retry counter resets, both are empty.
					this.telaLogin.setSenha(senhaAtual);
					this.telaLogin.repaint();

					// Modalidade da tela
					this.telaLogin.show(true);

					// Any state other than 1 goes to the else branch, which fires
					// EV_CANCELA_LOGIN.
					if (this.telaLogin.getEstado() == 1) {
						// A blank login after trim shows MSG_PREENCHER_LOGIN and skips the user
						// lookup.
						if (this.telaLogin.getLogin().trim().equals("")) {
							CSIDebug.println("loginAssistenteVendas::Login n\u00e3o digitado");
							this.assistVendas.getMessageManager().mostraMensagemErro(
									this.msgPreencherLogin,
									this.titJanela, this.msgBtOk);
						} else if (!this.telaLogin.getLogin().trim().equals(nomeAtual)) {							
							// Login novo digitado
							CSIDebug.println("loginAssistenteVendas::Novo login digitado");
							// The lookup runs only when the trimmed login differs from nomeAtual.
							// Retyping the same login reuses the user fetched earlier.
							nomeAtual = this.telaLogin.getLogin().trim();
							senhaAtual = this.telaLogin.getSenha().trim();
							CSIDebug.println("loginAssistenteVendas::nomeAtual 2 = " + nomeAtual);
							
							try {
								// Recupera o usuario no cadastro de produtos.
								CSIDebug.println("loginAssistenteVendas::recupera usuario do BD");
								// The user is read from the products bank, in a transaction
								// separate from the event lookup.
								this.assistVendas.getConcentradorCadastros().
									getCadastroBancoProdutos().beginTransaction(6);

								user = this.assistVendas.getConcentradorCadastros().
										getCadastroUsuarios().buscaPorLogin(
												nomeAtual);
								try {
									this.assistVendas.getConcentradorCadastros().
										getCadastroBancoProdutos().commitTransaction();
								} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
									// With no transaction in progress at commit, the error is
									// reported without a rollback attempt.
									this.notificaErroGraveLogin(new ExcecaoNaoLocal(e1, "MSG_ERR_ACESSO_BD"));
								} catch (ExcecaoCADFatal e1) {
									try {
										this.assistVendas.getConcentradorCadastros().
											getCadastroBancoProdutos().rollbackTransaction();
									} catch (ExcecaoCADNaoHaTransacaoEmAndamento ne1) {
									} catch (ExcecaoCADFatal ecf) {
									}
									// A fatal commit error is reported as MSG_ERRO_PROG after a
									// rollback attempt.
									this.notificaErroGraveLogin(new ExcecaoNaoLocal(e1, "MSG_ERRO_PROG"));
								}
							} catch (ExcecaoObjetoInexistente inexistente) {
								// An unknown login clears user and the remembered values, so the
								// next attempt with the same text does a fresh lookup. This case
								// does not increment qtdInteracoes.
								CSIDebug.println("loginAssistenteVendas::Mostrando mensagem de erro msgUserInex = "
										+ this.msgUserInex);
								this.assistVendas.getMessageManager().mostraMensagemErro(
										this.msgUserInex, this.titJanela, this.msgBtOk);
								CSIDebug.println("loginAssistenteVendas::apos exibir mensagem de advert\u00eancia");
								user = null;
								nomeAtual = "";
								senhaAtual = "";
							} catch (ExcecaoErroCAD cad) {
								// Database errors during the lookup end the login: the error
								// message is shown, then EV_CANCELA_LOGIN is fired.
								this.assistVendas.getMessageManager().mostraMensagemErro(
										this.msgAcsssoBD, this.titJanela, this.msgBtOk);
								this.assistVendas.getMapeadorEventos().notificaEvento("EV_CANCELA_LOGIN");
								System.out.println("loginAssistenteVendas::return 4");
								return;
							} catch (ExcecaoCADFatal cf) {
								this.assistVendas.getMessageManager().mostraMensagemErro(
										this.msgAcsssoBD, this.titJanela, this.msgBtOk);
								this.assistVendas.getMapeadorEventos().notificaEvento("EV_CANCELA_LOGIN");
								CSIDebug.println("loginAssistenteVendas::return 6");
								return;
							}
						}
							
							// Runs after every branch of the check above, including when the login
							// was unchanged.
							CSIDebug.println("loginAssistenteVendas::antes de validar senha! login = " + this.telaLogin.getLogin());
							if (user != null) {
								CSIDebug.println("loginAssistenteVendas::if (user != null)");
								// Checks the dialog's password as typed, without the trim applied
								// to senhaAtual.
								if (!user.senhaValida(this.telaLogin.getSenha())) {
									CSIDebug.println("loginAssistenteVendas::senha inv\u00e1lida!!");
									this.assistVendas.getMessageManager().mostraMensagemErro(
											this.msgSenhaInvalida, this.titJanela, this.msgBtOk);
									// Each wrong password counts one attempt toward the configured
									// limit.
									qtdInteracoes++;
								} else {
									if (this.verificaPermissaoUsuario(evento, user)) {
										CSIDebug.println("loginAssistenteVendas::atualiza sessao atual no AV");
										try {
											// Builds a session from the assistant's login id, the
											// user and the movement date. The new session then
											// replaces the assistant's current one, and the user
											// becomes both the order user and the operator.
											SessaoComponente sessao = new SessaoComponente(
													this.assistVendas.getIDLogin(),
													user,
													this.assistVendas.getDataMovimento(),
													"05");
											CSIDebug.println("loginAssistenteVendas::apos criar sessao");
											this.assistVendas.setSessaoComponente(sessao);
											CSIDebug.println("loginAssistenteVendas::apos atribuir a sessao ao assistente de vendas");
											this.assistVendas.setUsuarioPedidoAtual(user);
											this.assistVendas.setOperadorAtual(user);
											CSIDebug.println("loginAssistenteVendas::apos atribuir o usu\u00e1rio do pedido atual");
										} catch (ExcecaoTipoComponenteInvalido etci) {
											// Session errors are reported, but the flow still
											// reaches the event notification below.
											this.notificaErroGraveLogin(new ExcecaoNaoLocal(etci, "MSG_ERRO_PROG"));
										} catch (ExcecaoUsuarioInvalido eui) {
											this.notificaErroGraveLogin(new ExcecaoNaoLocal(eui, "MSG_ERRO_PROG"));
										} catch (ExcecaoDataInvalida edi) {
											this.notificaErroGraveLogin(new ExcecaoNaoLocal(edi, "MSG_ERRO_PROG"));
										} catch (ExcecaoDadoInvalido edio) {
											this.notificaErroGraveLogin(new ExcecaoNaoLocal(edio, "MSG_ERRO_PROG"));
										}
										CSIDebug.println("loginAssistenteVendas::verificando funcao inferior");
										// Carrega os parametros para o evento.
										String[] param = new String[2];
										// The event parameters are the key of the user's exercised
										// function followed by the key of the event.
										param[0] = user.getFuncaoExercida().getChaveString();
										param[1] = evento.getChaveString();
										
										CSIDebug.println("\n Codigos de funcao:");
										CSIDebug.println("\t codigo da funcao = "+codigoFuncao);
										CSIDebug.println("\t codigo da funcao inferior = "+codigoFuncaoInferior);
										CSIDebug.println("\t funcao exercida = "+user.getFuncaoExercida().getChaveString());
										CSIDebug.println("\n");
										
										// In superior-login mode, EV_OK_LOGIN_SUPERIOR fires only
										// when the user's function accepts codigoFuncaoInferior;
										// otherwise plain EV_OK_LOGIN fires.
										if (this.assistVendas.isLoginSuperior()) {
											if (user.getFuncaoExercida().consultaFuncaoInferior(this.codigoFuncaoInferior)) {
												CSIDebug.println("loginAssistenteVendas::EV_OK_LOGIN_SUPERIOR");
												this.assistVendas.getMapeadorEventos().notificaEvento("EV_OK_LOGIN_SUPERIOR", param);
											} else {
												CSIDebug.println("loginAssistenteVendas::EV_OK_LOGIN");
												this.assistVendas.getMapeadorEventos().notificaEvento("EV_OK_LOGIN", param);
											}
										} else {
											this.assistVendas.getMapeadorEventos().notificaEvento("EV_OK_LOGIN", param);
										}
										CSIDebug.println("loginAssistenteVendas::return 8");
										return;
									} else {
										CSIDebug.println("loginAssistenteVendas::!verificaPermissaoUsuario");
										this.assistVendas.getMessageManager().mostraMensagemErro(this.msgUserSemPerm,
												this.titJanela, this.msgBtOk);
										CSIDebug.println("loginAssistenteVendas::Ap\u00f3s mostrar mensagem de erro");
										// A refused permission also counts one attempt.
										qtdInteracoes++;
									}
								}
							}
							
							// Limpa login e senha apos N tentativas.
							if (qtdInteracoes == ((ConfComponente)confAv).getQtdMaximaInteracoesLogin()) {
								CSIDebug.println("loginAssistenteVendas::apaga nome e login da tela");
								qtdInteracoes = 0;
								nomeAtual = "";
								senhaAtual = "";
							}
					} else {
						// Cancellation: fires EV_CANCELA_LOGIN and ends the thread.
						this.assistVendas.getMapeadorEventos().notificaEvento("EV_CANCELA_LOGIN");
						CSIDebug.println("loginAssistenteVendas::return 9");
						return;
					}
				}
			}
		} catch (ExcecaoLocal e)	{
			// Any ExcecaoLocal that escapes the steps above is reported as MSG_ERR_ACESSO_BD.
			CSIDebug.println(e);CSIDebug.println("loginAssistenteVendas::Ocorreu algum problema em Banco de Dados quando estava abrindo o banco para leitura");
			notificaErroGraveLogin(new ExcecaoNaoLocal(e, "MSG_ERR_ACESSO_BD"));
			CSIDebug.println("loginAssistenteVendas::return 10");
			return;
		} catch (RuntimeException e) {
			// Unchecked exceptions are wrapped in ExcecaoTelaAbend and reported as MSG_ERRO_PROG,
			// so the login thread does not end with an uncaught exception.
			notificaErroGraveLogin(new ExcecaoNaoLocal(
					new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG"));
		}
	}

	/**
	 * Main da classe, para efeito de testes.
	 */
	public static void main(String[] args) {
		CSIDebug.println("Estou no inicio do metodo main da mic de login");
		// Only sets up the debug output. The message above is printed before this setup.
		CSIDebug.inicializaDebug("c:\\av\\debugAV.txt");
	}

	/**
	 * Notifica usuario sobre erros.
	 * 
	 * @param e
	 *            excecao que sera mostrada dinamicamente para o usuario.
	 */
	public void notificaErroGraveLogin(ExcecaoNaoLocal e) {
		
		try {
			
			// Delegates handling to the assistant. An ExcecaoNaoLocal thrown back is discarded, so
			// each caller decides on its own whether to return.
			this.assistVendas.trataExcecaoProcessamentoOperacao(e);
			
		} catch (ExcecaoNaoLocal ela) {
		}
		
	}

	/**
	 * Recebe o comando para efetuar o processamento do LOGIN do Assistente
	 * de vendas. Funcao de processa das MICs.
	 * 
	 * @param component eh o AV.
	 * @param evento Objeto com o parametro do evento.
	 * @param macroOperacao associado a MIC em questao.
	 * @return 0 quando o login e iniciado em uma nova thread
	 * @exception com.fensaro.services.exceptions.ExcecaoNaoLocal
	 *                Impossivel de tratar localmente
	 */
	public int processa(	Componente component,
												EventoTransicaoEstado evento,
												ParametroMacroOperacao macroOperacao)
	throws ExcecaoNaoLocal {
		// Each of the three checks below throws ExcecaoNaoLocal with MSG_ERRO_PARAM_MIC when it
		// fails.
		CSIDebug.println("MicLoginAV:processa");
		CSIDebug.println("MicLoginAV:processa -> component " + component);
		CSIDebug.println("MicLoginAV:processa -> evento " + evento);
		CSIDebug.println("MicLoginAV:processa -> mo " + macroOperacao);
			// Pega o componente.
			if (component instanceof AssistenteVendas) {
				this.assistVendas = (AssistenteVendas) component;
				CSIDebug.println("MicLoginAV:processa -> AV ok");
				// Valida o evento que eh a chamada do metodo.
				if((evento != null)) {
					// A null parameter fails this instanceof test, so it takes the same throwing
					// branch.
					if(evento.getParam() instanceof String[]) {
						// Obtem os parametros (codigo da funcao e da funcao
						// inferior)
						String[] param = (String[]) evento.getParam();
						// An array of another length still starts the thread, with both codes left
						// unchanged. On a first call codigoFuncao is still null, so the login
						// returns without showing the dialog.
						if ((param != null) && (param.length == 2)) {
							this.codigoFuncao = param[0];
							this.codigoFuncaoInferior = param[1];
							CSIDebug.println("\nPegando o codigo da funcao e  codigo da funcao inferior:");
							CSIDebug.println("\tcodigo funcao = "+this.codigoFuncao);
							CSIDebug.println("\tcodigo funcao inferior = "+this.codigoFuncaoInferior);
							CSIDebug.println("\n");
						}
						// O login roda em uma nova thread.
						this.t = new Thread(this);
						// Returns 0 as soon as the thread starts. The login result arrives later
						// as events, not as this return value.
						this.t.start();
						return 0;
					} else
						throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
				} else
					throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
			} else
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
	}

	public void run() {
		// Reads the current frame when the thread starts and uses it as the owner of the dialog.
		this.loginAssistenteVendas(
				this.assistVendas.getScreenManager().getFrameAtual(), this.codigoFuncao);
	}

	/**
	 * Verifica se um usuario possui permissao de acesso para uma funcao.
	 * Atualmente sempre permite o acesso.
	 * @param funcao funcao a ser testada.
	 * @param usuario usuario que vai executar a funcao na estacao atual.
	 * @return true
	 */
	private boolean verificaPermissaoUsuario(Eventos funcao, Usuario usuario) throws RuntimeException {
		// Both arms of the conditional yield true, so a null funcao also passes.
		return ((funcao != null) ? true : true);
	}

}
