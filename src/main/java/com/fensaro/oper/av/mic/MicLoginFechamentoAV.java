/*
 * Drives the interactive login dialog for the sales assistant component on a background thread and
 * reports the outcome through that component's event mapper. processa checks the component and
 * event parameter, stores the function codes and starts a thread whose run calls
 * loginAssistenteVendas. That method loads localized texts, reads the function's event record
 * inside a transaction, then loops over the password dialog: it looks users up by login, checks
 * passwords and counts failures. A success installs a new session and fires EV_OK_LOGIN, while
 * cancelling or a database failure fires EV_CANCELA_LOGIN. Serious errors are routed to the
 * component's exception handler through notificaErroGraveLogin.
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
 * Micro-operation run by the operation framework through processa; the instance also serves as the
 * Runnable for the login thread it starts.
 */
public class MicLoginFechamentoAV 
extends MicroOperacao implements Runnable {

    /**
     * Set by processa before the thread starts and read from that thread by run and
     * loginAssistenteVendas, so processa must be called first or run fails with a null reference.
     */
    private AssistenteVendas assistVendas = null;
    /**
     * Created anew on each login pass that has a function code, and reused across every iteration
     * of the retry loop.
     */
    private DialogoSenha telaLogin = null;
    private AVListenerLogin listenerLogin = null;
    /**
     * First element of the two-element event parameter, passed by run as the function code whose
     * event record is looked up.
     */
    private String codigoFuncao;
    /**
     * Holds the thread started by processa; each processa call that reaches the start replaces it
     * with a new thread.
     */
    private Thread t;
    /**
     * Dialog labels and tooltips, keyed by the codes from getCodigosConstantes.
     */
    private ColecaoConstante constantes = null;
    /**
     * Error texts keyed by the MSG_* codes; the instance fields below are filled from it.
     */
    private ColecaoConstante constantesErro = null;
    /**
     * When not null, it is sent as an extra code in the label request (see getCodigosConstantes).
     */
    private String tituloLogin;
    
    //Mensagens da classe
    private static final String MSG_TIT_ERR                = "MSG_TIT_ERR";
    /**
     * Each MSG_* constant is the lookup key and the paired instance field holds its loaded text;
     * the fields start empty so a failed load shows blank messages rather than null.
     */
    private String titJanela="";
    
    private static final String MSG_BT_ERR                 = "MSG_BT_ERR";
    private String msgBtOk = "";
    
    private static final String MSG_ERR_PARAMS_AV          = "MSG_ERR_PARAMS_AV";
    private String msgParamsAV = "";
    
    private static final String MSG_PREENCHER_LOGIN        = "MSG_PREENCHER_LOGIN";
    private String msgPreencherLogin = "";
    
    private static final String MSG_ERR_ACESSO_BD          = "MSG_ERR_ACESSO_BD";
    private String msgAcsssoBD = "";
    
    private static final String MSG_USUARIO_INEXIST        = "MSG_USUARIO_INEXIST";
    private String msgUserInex = "";
    
    private static final String MSG_SENHA_INVALIDA         = "MSG_SENHA_INVALIDA";
    private String msgSenhaInvalida = "";
    
    private static final String MSG_USUARIO_SEM_PERMISSAO  = "MSG_USUARIO_SEM_PERMISSAO";
    private String msgUserSemPerm = "";
    
    /**
     * Second element of the event parameter; it is only written to the debug log here.
     */
    private String codigoFuncaoInferior = "";
    
    /* 
	 *
	 *  Construtores da classe
	 *
	 */
    
    public MicLoginFechamentoAV(){
    }
    
    /**
     * Supplies a code that getCodigosConstantes puts at the front of the label request.
     */
    public MicLoginFechamentoAV(String titulo) {
        this.tituloLogin = titulo;
    }
    
    
    /*
     * METODOS AUXILIARES A CLASSE
     */
    
    private String[] getCodigosConstantes() {
        String []codConstantes = {"TLOG_LABEL_LOGIN",
                                  "TLOG_LABEL_SENHA",
                                  "TLOG_TITULO_JANELA",
                                  "LA_BT_CANCELA",
                                  "LA_BT_OK",
                                  "TLOG_TT_CANC",
                                  "TLOG_TT_OK",
                                  "TLOG_TC_EV_CANC",
                                  "TLOG_TC_EV_OK"};
        
        // Same codes as above with the title prepended, e.g. a title "X" yields ten codes with "X"
        // first instead of nine.
        String []codConstantesTit = {this.tituloLogin,
                                  "TLOG_LABEL_LOGIN",
                                  "TLOG_LABEL_SENHA",
                                  "TLOG_TITULO_JANELA",
                                  "LA_BT_CANCELA",
                                  "LA_BT_OK",
                                  "TLOG_TT_CANC",
                                  "TLOG_TT_OK",
                                  "TLOG_TC_EV_CANC",
                                  "TLOG_TC_EV_OK"};
        
        // A null title cannot be put in the request, so the shorter array is used.
        if (this.tituloLogin == null) {
	        return codConstantes;
	    } else {
	        return codConstantesTit;
	    }
    }
    
    /**
     * Lists every key later read by inicializaInternacionalizacaoConstantesErro, so a key added
     * there must also be added here.
     */
    private String[] getCodigosConstantesErro() {
        String []codConstantes = {MSG_BT_ERR ,
        	   					  MSG_ERR_ACESSO_BD ,   
        	   					  MSG_ERR_PARAMS_AV ,
        	   					  MSG_PREENCHER_LOGIN ,
        	   					  MSG_SENHA_INVALIDA ,  
        	   					  MSG_TIT_ERR,   
        	   					  MSG_USUARIO_INEXIST ,
        	   					  MSG_USUARIO_SEM_PERMISSAO };
        return codConstantes;
    }
    
    /**
     * Requires telaLogin to exist already, because it writes the fetched texts straight into the
     * dialog.
     */
    private void inicializaInternacionalizacao() throws ExcecaoNaoLocal {
        try {
            // Fetches all label texts in one call, using the same numeric argument and current
            // session as the error-text request.
            this.constantes= assistVendas.getInterfaceInternacionalizacao().
            	getMsgs(27,
            	getCodigosConstantes(), 
            	assistVendas.getSessaoComponente());
            
            this.telaLogin.setTitle(constantes.busca("TLOG_TITULO_JANELA"));
            this.telaLogin.setTextoLogin(constantes.busca("TLOG_LABEL_LOGIN"));
            this.telaLogin.setTextoSenha(constantes.busca("TLOG_LABEL_SENHA"));
            this.telaLogin.setTextoBotaoOk(constantes.busca("LA_BT_OK"));
            this.telaLogin.setTextoBotaoCancel(constantes.busca("LA_BT_CANCELA"));
            // Tooltip is the tooltip text followed by the key-hint text in angle brackets, e.g.
            // "Confirm <F10>" if those are the two looked-up values.
            this.telaLogin.getBotaoOk().setToolTipText(constantes.busca("TLOG_TT_OK") + " <"
            										 + constantes.busca("TLOG_TC_EV_OK") + ">"
            										 );
            this.telaLogin.getBotaoCancelar().setToolTipText(constantes.busca("TLOG_TT_CANC") + " <"
            							+ constantes.busca("TLOG_TC_EV_CANC") + ">"
            							);
        } catch (ExcecaoObjetoInexistente e) {
            // A missing key is rethrown as ExcecaoNaoLocal so the caller can report it and stop
            // the login.
            throw new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES");
        }
    }

	/**
	 * Unlike the label loader, this method lets ExcecaoObjetoInexistente escape; the caller logs
	 * it and carries on with whatever fields were already set.
	 */
	private void inicializaInternacionalizacaoConstantesErro() throws ExcecaoObjetoInexistente, RuntimeException {		
	          
		this.constantesErro = assistVendas.getInterfaceInternacionalizacao().
						getMsgs(27,
	    							getCodigosConstantesErro(), 
	    							assistVendas.getSessaoComponente());
	         
		// A missing key aborts the remaining assignments, so fields after it keep their empty
		// default.
		this.titJanela = constantesErro.busca(MSG_TIT_ERR);
		this.msgBtOk = constantesErro.busca(MSG_BT_ERR);
		this.msgParamsAV = constantesErro.busca(MSG_ERR_PARAMS_AV);
		this.msgPreencherLogin = constantesErro.busca(MSG_PREENCHER_LOGIN);
		this.msgAcsssoBD = constantesErro.busca(MSG_ERR_ACESSO_BD);
		this.msgUserInex = constantesErro.busca(MSG_USUARIO_INEXIST);
		this.msgSenhaInvalida = constantesErro.busca(MSG_SENHA_INVALIDA);
		this.msgUserSemPerm = constantesErro.busca(MSG_USUARIO_SEM_PERMISSAO);

	}
    
    /*
     * METODO DE PROCESSAMENTO DA TELA DE LOGIN DO ASSISTENTE DE VENDAS
     */
    
    private void loginAssistenteVendas(Frame paramFrame,String paramCodFuncSistema) { 
        // Any RuntimeException from the whole flow is caught at the end of this method and
        // reported as a screen abend.
        try {    	
            String nomeAtual = "";
            String senhaAtual = "";
            int qtdInteracoes = 0;
            Usuario user = null;
            ConfAV configAV = null;
            Eventos evento = null;
                                    
			// /////////////////////////////////////////////
			// Trata as Constantes Erro /////////////////////////////////////////////
			// /////////////////////////////////////////////
			try {
				// Error texts are loaded first so that later failures in this method can show
				// localized messages.
				inicializaInternacionalizacaoConstantesErro();
			} 
			catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(
					"Excecao gerada na carga das constantes de internacionaliza\u00e7\u00e3o:"
						+ e);
				// The failure is reported but the method continues, so later messages may be empty
				// strings.
				notificaErroGraveLogin(
					new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES"));
			}             
                      
            //recuperar dados de configuracao
            if (assistVendas.getConfiguracao() instanceof ConfAV){
                // The configuration supplies the maximum number of failed attempts used by the
                // retry loop.
                configAV = (ConfAV)assistVendas.getConfiguracao();                    
            } else {
                // Without a ConfAV configuration the login cannot run; the error is reported and
                // no login event is fired.
                notificaErroGraveLogin(new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_MIC_AV"),"MSG_ERRO_MIC_AV"));
                CSIDebug.println("loginAssistenteVendas::return 1");
                return;
            }
    
            //Verifica se informou o codigo da funcao
            if (paramCodFuncSistema != null){
                // The dialog is owned by the frame passed in by run, which is the screen manager's
                // current frame.
                telaLogin = new DialogoSenha(paramFrame);
                telaLogin.setImage(assistVendas.getUrlImagens() + "login.gif");
                try {
                    // Labels need the dialog object, so this must follow its creation; on failure
                    // the login stops.
                    inicializaInternacionalizacao();
                } catch (ExcecaoNaoLocal e1) {
                    notificaErroGraveLogin(e1);
                    return;
                }    
                telaLogin.addKeyListener(listenerLogin);
                
                //procurar na tabela de eventos o evento correspondente a este codigo
                try {
                    // RECUPERAR DADOS FUNCAO EXECUTADA NA TABELA DE EVENTOS DO BANCO DE OPERACOES
                    assistVendas.getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);            		
                    // The event record found here is later given to verificaPermissaoUsuario and
                    // its key read after a successful login; if any handler below runs, control
                    // still reaches the dialog loop with evento as the lookup left it.
                    evento = assistVendas.getConcentradorCadastros().getCadastroEventos().busca(new ChaveString(paramCodFuncSistema));
                    try {
                        // A failed commit is rolled back; exceptions from the rollback itself are
                        // ignored so the original error is what gets reported.
                        assistVendas.getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
                    } catch (ExcecaoLocal e) {
                        try {
                            assistVendas.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
                        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ecnhte) {
                        } catch (ExcecaoCADFatal ecf) {                	
                        }
                        notificaErroGraveLogin(new ExcecaoNaoLocal(e, "MSG_ERR_ACESSO_BD"));                        
                    }
                } catch (ExcecaoLocal ecf) {
                    // Handler for ExcecaoLocal raised while opening the transaction or reading the
                    // event; it rolls back and reports a database access error.
                    CSIDebug.println(ecf);
                    CSIDebug.println("MicLoginAV: loginAssistenteVendas" + " : ExcecaoCADFatal");
                    try {
                        assistVendas.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
                    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ecnhte1) {
                    } catch (ExcecaoCADFatal ecf1) {                	
                    }
                    notificaErroGraveLogin(new ExcecaoNaoLocal(ecf, "MSG_ERR_ACESSO_BD"));            
                } catch (ExcecaoErroCAD eec) {
                    CSIDebug.println(eec);
                    CSIDebug.println("MicLoginAV: loginAssistenteVendas" + " : ExcecaoErroCAD");
                    try {
                        assistVendas.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
                    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ecnhte1) {
                    } catch (ExcecaoCADFatal ecf1) {                	
                    }
                    // ExcecaoErroCAD wraps the underlying failure, so the original exception is
                    // what gets reported.
                    notificaErroGraveLogin(new ExcecaoNaoLocal(eec.getExcecaoOriginal(), "MSG_ERR_ACESSO_BD"));            
                }         
                
                try {                        
                    // Each pass shows the dialog once; the loop ends only by a return (success or
                    // database error) or by the break when the dialog is not confirmed.
                    do {
                        CSIDebug.println("loginAssistenteVendas::vai executar a pr\u00f3xima interacao do while!");
                        // Pre-fills the fields with the last login whose lookup was attempted and
                        // its first password, or blanks after a reset.
                        this.telaLogin.setLogin(nomeAtual);
                        this.telaLogin.setSenha(senhaAtual);
                        this.telaLogin.repaint();                            
                        // The state read next is what the dialog reports once this call returns.
                        this.telaLogin.show(true);
                        
                        // estado 1: usuario confirmou a tela de login
                        if (this.telaLogin.getEstado() == 1){                                
                            // A blank login only shows a message; the counter is not increased and
                            // no lookup is made.
                            if (this.telaLogin.getLogin().trim().equals("")){
                                CSIDebug.println("loginAssistenteVendas::Login n\u00e3o digitado");
                                assistVendas.getMessageManager().mostraMensagemErro(
                                							this.msgPreencherLogin,
                                							this.titJanela,
                                							this.msgBtOk);
                            } else if (!this.telaLogin.getLogin().trim().equals(nomeAtual)){
                                CSIDebug.println("loginAssistenteVendas::Novo login digitado");
                                // The user is looked up again only when the login text changes;
                                // retyping the same login keeps the user already loaded.
                                nomeAtual = telaLogin.getLogin().trim();
                                senhaAtual = telaLogin.getSenha().trim();
                                CSIDebug.println("loginAssistenteVendas::nomeAtual 2 = " + nomeAtual);                                                    
                                try {
                                	CSIDebug.println("loginAssistenteVendas::recupera usuario do BD");                            
                                    // The user lookup runs in a transaction on the products
                                    // database, whereas the event lookup used the operations
                                    // database.
                                    assistVendas.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
                                    // An unknown login throws ExcecaoObjetoInexistente and is
                                    // handled below instead of returning null.
                                    user = assistVendas.getConcentradorCadastros().getCadastroUsuarios().buscaPorLogin(nomeAtual);                                    
                                    assistVendas.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
                                } catch (ExcecaoObjetoInexistente eoi) {
                                	CSIDebug.println
                                		("loginAssistenteVendas::Mostrando mensagem de erro msgUserInex = " +
                                				msgUserInex);                                        
                                    assistVendas.getMessageManager().mostraMensagemErro(
                                            							msgUserInex,
                                            							titJanela,
                                            							msgBtOk);
                                    CSIDebug.println(
                                    		"loginAssistenteVendas::apos exibir mensagem de advert\u00eancia");
                                    // Clearing nomeAtual makes the next confirm count as a new
                                    // login and query the database again.
                                    nomeAtual = "";
                                    senhaAtual = "";
                                    user = null;
                                } catch (ExcecaoErroCAD eec) {
                                    assistVendas.getMessageManager().mostraMensagemErro(
                                										msgAcsssoBD,
                                										titJanela,
                                                						msgBtOk);
                                    // Database errors end the login as a cancellation instead of
                                    // offering another attempt.
                                    assistVendas.getMapeadorEventos().notificaEvento("EV_CANCELA_LOGIN");
                                    System.out.println("loginAssistenteVendas::return 4");
                                    return;
                                } catch (ExcecaoCADFatal ecf) {
                                    assistVendas.getMessageManager().mostraMensagemErro(
											msgAcsssoBD,
											titJanela,
                                            				msgBtOk);
                                    assistVendas.getMapeadorEventos().notificaEvento("EV_CANCELA_LOGIN");
                                    CSIDebug.println("loginAssistenteVendas::return 6");
                                    return;
                                }
                            } 
                            CSIDebug.println("loginAssistenteVendas::antes de validar senha! login = " + 
                            		this.telaLogin.getLogin() + " senha = ***");
                            // Stays null after an unknown login or before any lookup, in which
                            // case no password is checked and no failure is counted.
                            if (user != null){                                
                                CSIDebug.println("loginAssistenteVendas::if (user != null)");
                                CSIDebug.println
						                    ("loginAssistenteVendas::senha do usuario = ***");
						           CSIDebug.println
						                    ("loginAssistenteVendas::senha da tela = ***");                                       
						           // The password is read from the dialog each time, so a
						           // corrected password is checked against the same user without a
						           // new lookup.
						           if (!user.senhaValida(this.telaLogin.getSenha())) {
						           	CSIDebug.println("loginAssistenteVendas::senha inv\u00e1lida!!");
						           assistVendas.getMessageManager().mostraMensagemErro(                                		
						           											msgSenhaInvalida,
						           											titJanela,
				                                							msgBtOk);                                
				                    // Only wrong passwords and refused permissions count toward
				                    // the attempt limit.
				                    qtdInteracoes++;
				                } else {                                		                                     
				                	// Always true (see verificaPermissaoUsuario), so a valid
				                	// password always takes this branch.
				                	if (verificaPermissaoUsuario(evento,user)) {
				                        CSIDebug.println("loginAssistenteVendas::atualiza sessao atual no AV");
				                        try {
				                            // New session for this login ID, user and movement
				                            // date, with the fixed code "05"; failures are
				                            // reported but the method still goes on to fire
				                            // EV_OK_LOGIN.
				                            SessaoComponente sessao = new SessaoComponente(
				                            							assistVendas.getIDLogin(),                                                                                                       
				                            							user,
				                            							assistVendas.getDataMovimento(),
				                            							"05");   
				                            CSIDebug.println("loginAssistenteVendas::apos criar sessao");
				                            // The same user becomes the session user, the current
				                            // order's user and the current operator.
				                            assistVendas.setSessaoComponente(sessao);
				                            CSIDebug.println("loginAssistenteVendas::apos atribuir a sessao ao assistente de vendas");
				                            assistVendas.setUsuarioPedidoAtual(user);
				                            assistVendas.setOperadorAtual(user);
				                            CSIDebug.println("loginAssistenteVendas::apos atribuir o usu\u00e1rio do pedido atual");
				                        } catch (ExcecaoTipoComponenteInvalido etci){
				                            notificaErroGraveLogin(new ExcecaoNaoLocal(etci, "MSG_ERRO_PROG"));
				                        } catch (ExcecaoUsuarioInvalido eui){
				                            notificaErroGraveLogin(new ExcecaoNaoLocal(eui, "MSG_ERRO_PROG"));
				                        } catch (ExcecaoDataInvalida edi){
				                            notificaErroGraveLogin(new ExcecaoNaoLocal(edi, "MSG_ERRO_PROG"));
				                        } catch (ExcecaoDadoInvalido edio){
				                            notificaErroGraveLogin(new ExcecaoNaoLocal(edio, "MSG_ERRO_PROG"));
				                        }
				                        
				                        CSIDebug.println("loginAssistenteVendas::verificando funcao inferior");
                                        
				                        String []param = new String[2];
	                                    param[0] = user.getFuncaoExercida().getChaveString();
	                                    param[1] = evento.getChaveString();
				                        CSIDebug.println("\n Codigos de funcao:");
				                        CSIDebug.println("\t codigo da funcao = " + codigoFuncao);
				                        CSIDebug.println("\t codigo da funcao inferior = " + codigoFuncaoInferior);
				                        CSIDebug.println("\t funcao exercida = " + user.getFuncaoExercida().getChaveString());
				                        CSIDebug.println("\n");
			                            
				                        // Parameter pair sent with EV_OK_LOGIN: the event name
				                        // EV_ABERTURA and the value "1".
				                        String []params = new String[2];
				                        params[0] = new String("EV_ABERTURA");
				                        params[1] = new String("1");

                                        CSIDebug.println("loginAssistenteVendas::EV_OK_LOGIN");
                                        // Success notifies the event mapper and leaves the method,
                                        // which ends the login thread.
                                        assistVendas.getMapeadorEventos().notificaEvento(
                                        									"EV_OK_LOGIN",
                                                							params);
					                    CSIDebug.println("loginAssistenteVendas::return 8");
					                    return;
				                } else {
				                	CSIDebug.println("loginAssistenteVendas::!verificaPermissaoUsuario");
				                    assistVendas.getMessageManager().mostraMensagemErro(
				                            							msgUserSemPerm,
				                            							titJanela,
				                            							msgBtOk);
				                    CSIDebug.println("loginAssistenteVendas::Ap\u00f3s mostrar mensagem de erro");
				                    qtdInteracoes++;                                            
				                }
	                        }                            
	                    }
	
	                    // Compared with ==, so the reset happens exactly when the count reaches
	                    // the configured maximum; e.g. with a maximum of 3, the third failure
	                    // clears the fields and restarts the count.
	                    if (qtdInteracoes == 
	                    								((ConfComponente) configAV).getQtdMaximaInteracoesLogin())
	                    {
	                        CSIDebug.println("loginAssistenteVendas::apaga nome e login da tela");
	                        // Clearing nomeAtual forces the next confirmed login to be looked up
	                        // again even if the same name is typed.
	                        qtdInteracoes = 0;
	                        nomeAtual = "";
	                        senhaAtual = "";
	                    }
                        } else {
                            // Any dialog state other than 1 (not confirmed) leaves the loop and is
                            // reported as a cancelled login.
                            break;
                        }
	                } while (true);
	
	                // Reached only through the break, so every cancelled dialog ends with
	                // EV_CANCELA_LOGIN.
	                assistVendas.getMapeadorEventos().notificaEvento(
	                									"EV_CANCELA_LOGIN");                    
	                CSIDebug.println("loginAssistenteVendas::return 9");
	                return;
	            } catch (ExcecaoLocal e) {
	                // ExcecaoLocal from the loop is reported as a database access error and stops
	                // the login.
	                CSIDebug.println(e);
	                CSIDebug.println(
	                		"loginAssistenteVendas::Ocorreu algum problema em Banco de Dados "+
	                		"quando estava abrindo o banco para leitura");
	                notificaErroGraveLogin(
	                		new ExcecaoNaoLocal(e, "MSG_ERR_ACESSO_BD"));
	                CSIDebug.println("loginAssistenteVendas::return 10");
	                return;
	            }        
	        }
                
        } catch (RuntimeException e) {
            // Unchecked errors are wrapped twice so the component's handler receives them as an
            // ExcecaoNaoLocal with the program-error key.
            notificaErroGraveLogin(
                    new ExcecaoNaoLocal(
                    				new ExcecaoTelaAbend("MSG_ERRO_PROG", e)
                    				,"MSG_ERRO_PROG"));
        }
    }
    
    /**
     * Only writes a debug line and initializes the debug file; it does not start a login.
     */
    public static void main(String[] args) {        

        // Para o arquivo de debug
        CSIDebug.println("Estou no inicio do metodo main da mic de login");
        CSIDebug.inicializaDebug("c:\\av\\debugAV.txt");
        
    }
    
    /**
     * Delegates to the sales assistant's exception handler and ignores any ExcecaoNaoLocal it
     * throws back, so callers continue after reporting.
     */
    public void notificaErroGraveLogin(ExcecaoNaoLocal e) {
        try {
            assistVendas.trataExcecaoProcessamentoOperacao(e);
        } catch (ExcecaoNaoLocal enl) {}
    }
    
    /**
     * Returns 0 once the login thread is started, before the user answers the dialog; the outcome
     * arrives later as an event.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao mo) 
        throws ExcecaoNaoLocal {
        CSIDebug.println("MicLoginAV:processa");
        CSIDebug.println("MicLoginAV:processa -> component " + componente);
        CSIDebug.println("MicLoginAV:processa -> evento " + evento);
        CSIDebug.println("MicLoginAV:processa -> mo " + mo);
        // Any component other than AssistenteVendas is rejected with MSG_ERRO_PARAM_MIC.
        if (componente instanceof AssistenteVendas){
            assistVendas = (AssistenteVendas)componente;
            CSIDebug.println("MicLoginAV:processa -> AV ok");
            // The event must carry a String array; a null event or another parameter type is
            // rejected.
            if (evento != null && evento.getParam() instanceof String[]){
                String [] o = (String[]) evento.getParam();
                // The codes are updated only for a two-element array; other lengths still start
                // the thread with the codes left from earlier calls.
                if (o != null && o.length == 2){
                    codigoFuncao = o[0];
                    codigoFuncaoInferior = o[1];
                    CSIDebug.println("\nPegando o codigo da funcao e  codigo da funcao inferior:");
                    CSIDebug.println("\tcodigo funcao = " + codigoFuncao);
                    CSIDebug.println("\tcodigo funcao inferior = " + codigoFuncaoInferior);
                    CSIDebug.println("\n");
                }
                // The dialog runs on its own thread so processa can return to the caller without
                // waiting for the user.
                t = new Thread(this);
                t.start();                
                
                return 0;
            } else {
                throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
            }   
        } else {
            throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
        }
    }
    
	public void run() {
		// Uses the frame current when the thread runs and the function code stored by processa.
		loginAssistenteVendas( assistVendas.getScreenManager().getFrameAtual() , codigoFuncao);
	}

    /**
     * Both branches return true, so the result never depends on the event or the user.
     */
    private boolean verificaPermissaoUsuario(Eventos funcao, Usuario usuario) throws RuntimeException{
        
        // todo usuario eh considerado com permissao, com ou sem funcao

        if (funcao != null){
            return true;
        } else{
            return true;
        }
    }
}
