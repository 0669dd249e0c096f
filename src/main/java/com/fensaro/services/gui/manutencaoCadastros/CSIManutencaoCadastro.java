/*
 * Runs a generic record-maintenance screen. Subclasses supply the fields, the validation and the
 * record building, while this base class runs the shared flow of access, new, include, alter,
 * delete, clear, cancel and exit. play must run first: it loads the localized texts, button labels
 * and shortcut keys into fields, finds the control buttons, access buttons and main frame among
 * getFieldsSub, installs the key and window listeners and shows the frame. Each write operation
 * asks for confirmation, validates, builds a DadosGerais through montaDado and sends it to the
 * IntEntradaLoteGui client. It turns each caught failure into a localized error dialog plus an
 * ExcecaoOperacaoNaoRealizada. The estado field moves between INI, INC and ALT and decides what
 * Enter, cancel and clear do.
 */
package com.fensaro.services.gui.manutencaoCadastros;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.IntVerificaProcEnter;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIFunctionButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoJaExistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.dataInput.FilaInterfacesBeansEntrada;
import com.fensaro.services.gui.dataInput.InterfaceControleCadastros;
import com.fensaro.services.gui.dataInput.InternacionalizacaoNumero;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Acts as the owner for the screen's events: key presses and window closing come back through
 * notifyKeyPress and notifyCloseWindow, and the frame asks processaEnter how to treat Enter.
 */
public abstract class CSIManutencaoCadastro implements InterfaceControleCadastros, IntVerificaProcEnter, CSIManutencaoCadastroEventosGerais.Dono {
	
	/**
	 * Client parameters used for the session id, the user code, the image URL, message lookup and
	 * number and date formats; setParamClient rejects null.
	 */
	private ParametrosCliente 						paramClient;
	/**
	 * Entry client that receives every record built for include, alter or delete;
	 * setClienteEntradaLoteGui rejects null.
	 */
	private IntEntradaLoteGui 						clienteEntradaLote;
	/**
	 * Dialog manager; it stays null until inicializaControles has found the main frame and called
	 * createMsg.
	 */
	private CSIMessageManager 						msg;
	/**
	 * Localized texts fetched in one batch by carregaConstantes; cancela and mensagemConfirmacao
	 * read their titles and Yes/No labels from it on every call.
	 */
	private ColecaoConstante 						constantes;
	/**
	 * Taken from getFieldsSub by inicializaControles; the error paths of inclui, altera and exclui
	 * call setFocus(4) on it before showing their dialog.
	 */
	protected CSIControlButtons 					cButtons = null;
	private CSIAccessButtons 						aButtons = null;
	/**
	 * Only a CSIFrame whose gettelaPrincipalCadastro returns true is taken as the screen's frame;
	 * every cursor change and dispose goes through it.
	 */
	private CSIFrame 								frame = null;
	/**
	 * Only stored and returned here, through setNumVersaoObj and getNumVersaoObj.
	 */
	private int numVersaoObj;

	/**
	 * Screen state: INI after play, after each successful include, alter or delete and after a
	 * confirmed cancel; INC once novo succeeds; ALT once acesso has loaded a record.
	 */
	protected int 									estado = 0;
	public static final int INI 					= 0; 
	public static final int INC 					= 1; 
	public static final int ALT 					= 2;

	/**
	 * Number of fixed slots at the start of the code array built in carregaConstantes, which fills
	 * indexes 0 to 44; adding a common code means raising this count and using the next index.
	 */
	private static final int QTD_MSGS_COMUNS 		= 45;
	
	/**
	 * Message codes, resolved either through the constant collection or directly through
	 * ParametrosCliente.getMsg with the session id.
	 */
	public static final String CODIGO_MSG_ERRO_VERSAO 			= "MSG_ERRO_VERSAO";
	public static final String CODIGO_MSG_ERRO_BD 				= "MSG_ERRO_005";	
	public static final String CODIGO_MSG_CHAVE_INEXISTENTE 	= "MSG_ERRO_008";
	public static final String CODIGO_MSG_CHAVE_JA_EXISTENTE 	= "MSG_ERRO_009";
	public static final String CODIGO_MSG_ERRO_COMUNICACAO 		= "MSG_ERRO_007";
	public static final String CODIGO_MSG_ERRO_INIC_TELA 		= "MSG_ERRO_010";
	public static final String CODIGO_MSG_ERRO_EXCLUSAO 		= "MSG_ERRO_EXCLUSAO";
	public static final String CODIGO_MSG_ERRO_TITULO_JANELA 	= "MSG_ERRO_001";

	/**
	 * Codes of the button captions; carregaLabelsBotoesControle puts the include, alter, delete,
	 * clear and cancel captions on the control buttons.
	 */
	public static final String CODIGO_LA_BO_INCLUI 			= "MSG_BT_06";
	public static final String CODIGO_LA_BO_ALTERA 			= "MSG_BT_08";
	public static final String CODIGO_LA_BO_EXCLUI 			= "MSG_BT_07";
	public static final String CODIGO_LA_BO_LIMPA 			= "MSG_BT_09";
	public static final String CODIGO_LA_BO_CANCELA 		= "MSG_BT_99";
	public static final String CODIGO_LA_BO_OK 				= "MSG_BT_01";
	public static final String CODIGO_LA_BO_SAIR 			= "MSG_BT_03";
	public static final String CODIGO_LA_BO_SIM 			= "MSG_BT_04";
	public static final String CODIGO_LA_BO_NAO 			= "MSG_BT_05";
	
	public static final String CODIGO_MSG_CONF_TITULO_JANELA 	= "MSG_CONFIRMACAO_001";	
	public static final String CODIGO_MSG_CONF_INCLUI 			= "MSG_CONFIRMACAO_002";
	public static final String CODIGO_MSG_CONF_EXCLUI 			= "MSG_CONFIRMACAO_004";
	public static final String CODIGO_MSG_CONF_ALTERA 			= "MSG_CONFIRMACAO_003";
	
	public static final String CODIGO_MSG_PERG_CANCELA 		= "MSG_PERGUNTA_002";	
	public static final String CODIGO_MSG_PERG_SAIR 		= "MSG_PERGUNTA_003";
	public static final String CODIGO_MSG_PERG_TITULO_JANELA = "MSG_PERGUNTA_001";

	public static final String CODIGO_MSG_ERRO_DIA_SEGUINTE 	= "MSG_ERRO_022";
	public static final String CODIGO_MSG_LA_ATU_DIA_SEG 		= "LA_CHECK_ATU_DIA_SEG";
	
	public static final String CODIGO_MSG_ERRO_CADASTRO_INV = "MSG_ERRO_011";
	public static final String CODIGO_MSG_ERRO_EVE_NAO_AUT 	= "MSG_ERRO_012";
	public static final String CODIGO_MSG_ERRO_EVE_INEXIST 	= "MSG_ERRO_013";
	public static final String CODIGO_MSG_ERRO_REG_EXC_OP 	= "MSG_ERRO_014";
	public static final String CODIGO_MSG_ERRO_CHAVE_INC_OP = "MSG_ERRO_015";
	public static final String CODIGO_MSG_ERRO_INT_REF 		= "MSG_ERRO_016";
	public static final String CODIGO_MSG_ERRO_CAD_FATAL 	= "MSG_ERRO_017";
	public static final String CODIGO_MSG_ERRO_IGNORADO 	= "MSG_ERRO_018";
	
	
	
	/**
	 * Codes whose localized texts name the shortcut keys; carregaConstantes turns each into a key
	 * code with ServicosTeclas.identificaCodigoTecla.
	 */
	public static final String CODIGO_TC_NOVO 					= "TECLA_CAD_NOVO";
	public static final String CODIGO_TC_ACESSO 				= "TECLA_CAD_ACESSO";
	public static final String CODIGO_TC_INCLUI 				= "TECLA_CAD_INCLUI";
	public static final String CODIGO_TC_EXCLUI 				= "TECLA_CAD_EXCLUI";
	public static final String CODIGO_TC_ALTERA 				= "TECLA_CAD_ALTERA";
	
	public static final String CODIGO_TC_LIMPA 					= "TECLA_CAD_LIMPA";
	public static final String CODIGO_TC_CANCELA 				= "TECLA_CAD_CANCELA";
	
	/**
	 * Codes of the success texts shown in a plain dialog at the end of inclui, altera and exclui.
	 */
	public static final String INC_OK = "INC_OK";
	public static final String ALT_OK = "ALT_OK";
	public static final String EXC_OK = "EXC_OK";

	public static final String CODIGO_MSG_CONF_ALTERACAO = "MSG_CONFIRMACAO_005";
	
	/**
	 * Unlike the other codes these two are instance fields; internacionalizaControles uses the
	 * consulta one for the search button tooltip.
	 */
	public final String TOOLTIP_BROWSER_CONSULTA = "TOOLTIP_BROWSER_CONSULTA";
	public final String TOOLTIP_BROWSER_INTEGRATOR = "TOOLTIP_BOTAO_INTEGRATOR";
    public static final String MSG_OBJ_INEXISTENTE = "MSG_OBJ_INEXISTENTE";
	public static final String BROWSE_TITLE = "BROWSE_TITLE";
	public static final String BROWSE_SELECT = "BROWSE_SELECT";
	public static final String BROWSE_CANCEL = "BROWSE_CANCEL";
	
	public static final String BOTAO_BUSCA = "LA_BOTAO_BUSCA";
	public static final String BOTAO_NOVO = "LA_BOTAO_NOVO";
	public static final String BOTAO_IMEDIATO = "LA_BOTAO_IMEDIATO";


	/**
	 * Localized texts filled by carregaConstantes; they stay null when its batch lookup fails,
	 * because that failure is only printed.
	 */
	protected String msgErroBd 					= null;
	protected String msgErroVersao 				= null;
	protected String msgErroExclusao 			= null;
	protected String msgChaveInexistente 	= null;
	protected String msgChaveJaExistente 	= null;
	protected String msgErroCom 					= null;
	protected String msgErroInicTela 			= null;
	
	protected String msgConfInclui 		= null;
	protected String msgConfExclui 		= null;
	protected String msgConfAltera 		= null;
	protected String msgConfAlteracao 	= null;
	
	protected String msgPergCancela 	= null;
	protected String msgPergSair 		= null;
	
	public String tituloJanelaMsgErro 	= null;
	protected String tituloJanelaMsgConf 	= null;
	protected String tituloJanelaMsgPerg 	= null;
	public String laBoOk 					= null;
	protected String laBoSair 					= null;
	protected String laBoInclui 				= null;
	protected String laBoExclui 				= null;
	protected String laBoAltera 				= null;
	protected String laBoCancela 				= null;
	protected String laBoLimpa 					= null;
	protected String laBoSim 					= null;
	protected String laBoNao 					= null;

	protected String laAtuDiaSeguinte	= null;
	
	/**
	 * Key codes compared in notifyKeyPress; each keeps its previous value, 0 by default, when
	 * identificaCodigoTecla returns 0 for its code.
	 */
	protected int tcBoNovo						;
	protected int tcBoAcesso					;
	protected int tcBoInclui 					= 0;
	protected int tcBoExclui 					= 0;
	protected int tcBoAltera 					= 0;
	protected int tcBoLimpa 					= 0;
	protected int tcBoCancela 					= 0;
		
	private boolean flagSaiu					= false;

	/**
	 * Last action recorded by cancela ("CANCELA") or limpa ("LIMPA"); subclasses read it through
	 * getClickBotao inside ajustaControlesInclusao.
	 */
	protected String clickBotao					= "";

	/**
	 * Group selectors for ParametrosCliente.getMsg; MSG_GERAL is passed whenever the message code
	 * comes from a caught exception.
	 */
	protected static final int MSG_SP 			= 1;
	protected static final int MSG_SDI 			= 2;
	protected static final int MSG_GERAL 			= 5;
	

	/**
	 * Leaves paramClient and clienteEntradaLote null, so both setters must be called before play
	 * or any operation.
	 */
	public CSIManutencaoCadastro() {}

	/**
	 * Both setters throw ExcecaoDadoInvalido on null, so this constructor cannot produce a screen
	 * with missing client parameters or entry client.
	 */
	public CSIManutencaoCadastro(
		final ParametrosCliente paramClient,
		final IntEntradaLoteGui newClienteEntradaLote
	) throws ExcecaoDadoInvalido {
			
		setParamClient(paramClient);
		setClienteEntradaLoteGui(newClienteEntradaLote);
	}

	

	/**
	 * Registration type sent with every entry to the batch client.
	 */
	public abstract int getTipoCadastro();	
	/**
	 * An ExcecaoDadoInvalido thrown here stops novo before the existence check; the alteration
	 * variant below stops acesso in the same way.
	 */
	public abstract void validaChaveParaInclusao() throws ExcecaoDadoInvalido;
	public abstract void validaChaveParaAlteracao() throws ExcecaoDadoInvalido;		
	public abstract void ajustaControlesAlteracao(); 
	public abstract void ajustaControlesInclusao();	
	/**
	 * Called after each successful write, after a confirmed cancel and by limpa in INI; the error
	 * paths call ajustaFocoErroBotoesAcesso or ajustaFocoEmCriticas instead.
	 */
	public abstract void ajustaFocoBotoesControle();
	public abstract void ajustaFocoErroBotoesAcesso();
	/**
	 * Receives the code of the failed check so the subclass can move focus to the field it
	 * concerns.
	 */
	public abstract void ajustaFocoEmCriticas(final String codigo);
	/**
	 * Returning false stops inclui and altera before any record is built; no message is shown
	 * here, so the subclass must show its own.
	 */
	public abstract boolean validaDadosTela();
	/**
	 * Receives 1 from inclui, 2 from exclui and 3 from altera, the same number then sent as the
	 * operation to the batch client.
	 */
	public abstract DadosGerais montaDado(int tipoOperacao);
	/**
	 * novo refuses to start an inclusion when this returns true.
	 */
	public abstract boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;		
	/**
	 * Flag passed unchanged with every send to the batch client.
	 */
	public abstract boolean getAtualizaDia();
	public abstract void inicializaControlesGraficos() throws ExcecaoOperacaoNaoRealizada;
	public abstract void inicializaInternacionalizacao() throws ExcecaoOperacaoNaoRealizada;
	/**
	 * Loads the record for the key on screen; acesso maps each declared exception to its own
	 * dialog.
	 */
	public abstract void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
		ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado;
	/**
	 * Extra message codes appended after the common ones in carregaConstantes; null or an empty
	 * array adds none.
	 */
	public abstract String[] getConstantesEspecificas();
	/**
	 * A non-blank result replaces the default text shown by novo (existing key) or acesso (missing
	 * key).
	 */
	public abstract String getMsgChaveJaExistente();
	public abstract String getMsgChaveInexistente();
	/**
	 * Components of the screen; it must include one CSIControlButtons, one CSIAccessButtons and
	 * the main CSIFrame, and its input beans drive Enter handling and getBeansEntrada.
	 */
	public abstract Object[] getFieldsSub();
	
	

	/**
	 * Loads an existing record for editing: validates the key, loads the screen through
	 * carregaDadosTela and moves to ALT. Each failure restores the default cursor, shows its
	 * dialog, moves focus back to the access buttons and throws, leaving estado unchanged.
	 */
	public void acesso() throws ExcecaoOperacaoNaoRealizada{
		try{
			validaChaveParaAlteracao();
		}
		catch(ExcecaoDadoInvalido edi){
			ajustaFocoErroBotoesAcesso();											
			throw new ExcecaoOperacaoNaoRealizada();
		}
		
		try{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			carregaDadosTela();			
		}
		catch(ExcecaoObjetoInexistente eoi){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			// A blank or null subclass text falls back to the common missing-key message.
			if (getMsgChaveInexistente()!= null && !getMsgChaveInexistente().trim().equals(""))
				getMsg().mostraMensagemErro(getMsgChaveInexistente(), tituloJanelaMsgErro, laBoOk);
			else
				getMsg().mostraMensagemErro(msgChaveInexistente, tituloJanelaMsgErro, laBoOk);

			ajustaFocoErroBotoesAcesso();						
			throw new ExcecaoOperacaoNaoRealizada();
		}
		
		catch (ExcecaoComunicacaoComServidor ecs){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			getMsg().mostraMensagemErro(msgErroCom, tituloJanelaMsgErro, laBoOk);
			ajustaFocoErroBotoesAcesso();
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch (ExcecaoErroCAD eec){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			getMsg().mostraMensagemErro(msgErroBd, tituloJanelaMsgErro, laBoOk);
			ajustaFocoErroBotoesAcesso();
			throw new ExcecaoOperacaoNaoRealizada();
		}	
		catch(ExcecaoEventoNaoAutorizado enc){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			getMsg().mostraMensagemErro(getParamClient().getMsg(CODIGO_MSG_ERRO_EVE_NAO_AUT, getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			ajustaFocoErroBotoesAcesso();
			throw new ExcecaoOperacaoNaoRealizada();
		}

		// Reached only when loading succeeded, so Enter and cancel now act on an alteration.
		estado = ALT;
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));		
	}
	
	/**
	 * Sends the edited record as operation 3. It runs confirmation, screen validation, record
	 * building and a validated send, and retries without validation if the user accepts a
	 * later-day change. It ends in INI with a success dialog or throws ExcecaoOperacaoNaoRealizada
	 * after a localized error. retorno is turned to false only through the cyclic-dependency check
	 * on an ORA-20000 first line.
	 */
	public void altera() throws ExcecaoOperacaoNaoRealizada {
		CSIDebug.println("CSIManutencaoCadastro -> altera -> inicio", 13);
		boolean retorno = true;
		try{
			// A "no" answer, or any failure of the dialog itself, resets the controls for
			// inclusion and reports the operation as not done.
			mensagemConfirmacao(msgConfAltera, true);
		}catch(Exception e){
			ajustaControlesInclusao();
			throw new ExcecaoOperacaoNaoRealizada();
		}

		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));		
		
		CSIDebug.println("CSIManutencaoCadastro -> altera -> valida dados tela", 13);
		// The wait cursor set just above is reset here too, because the throw skips the end of the
		// method.
		if(!validaDadosTela()){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			throw new ExcecaoOperacaoNaoRealizada();
		}
		CSIDebug.println("CSIManutencaoCadastro -> altera -> valida dados tela Ok", 13);
		
		try{
			CSIDebug.println("CSIManutencaoCadastro -> altera -> monta dado", 13);
			// Alteration always sends the record with its start-of-validity date cleared, and
			// attaches the related record from montaDado_REL, which is null unless a subclass
			// overrides it.
			DadosGerais x =  montaDado(3);
			
			x.setDataInicioValidade(null);

			x.setDadoRel(montaDado_REL());

			CSIDebug.println("CSIManutencaoCadastro -> altera -> monta dado Ok", 13);
							
			
			try{
				CSIDebug.println("CSIManutencaoCadastro -> altera -> insere entrada com validacao", 13);
				getClienteEntradaLote().insereEntradaComValidacao(x, 3, getTipoCadastro(), getParamClient().getIdSessao(), getAtualizaDia(), getCodigoUsuario(getParamClient()));
				CSIDebug.println("CSIManutencaoCadastro -> altera -> insere entrada com validacao Ok", 13);
			}
			catch(ExcecaoObjetoJaAlteradoDiaPosterior eojadp){
				try{
					getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));					
					cButtons.setFocus(4);	
					
					mensagemConfirmacao(msgConfAlteracao, true);
					
					CSIDebug.println("CSIManutencaoCadastro -> altera -> insere entrada sem validacao", 13);
					getClienteEntradaLote().insereEntradaSemValidacao(x, 3, getTipoCadastro(), getParamClient().getIdSessao(), getAtualizaDia(), getCodigoUsuario(getParamClient()));
					CSIDebug.println("CSIManutencaoCadastro -> altera -> insere entrada sem validacao", 13);
				}
				catch(ExcecaoOperacaoNaoRealizada e){
					throw new ExcecaoOperacaoNaoRealizada();
				}
			}
		
			// Reached only after one of the two sends has returned normally.
			ajustaFocoBotoesControle();
		}

		catch (ExcecaoComunicacaoComServidor ecs){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);

			getMsg().mostraMensagemErro(msgErroCom, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoDadoInvalido edi){
			// A version mismatch wrapped in ExcecaoDadoInvalido gets the fixed version message
			// instead of the text for the exception's code.
			if (edi.getExcecaoOriginal() instanceof ExcecaoVersaoIncorreta) {
				getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				cButtons.setFocus(4);

				getMsg().mostraMensagemErro(msgErroVersao, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoOperacaoNaoRealizada();
			}
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);

			// Other invalid-data codes are translated in the general group, and focus is moved to
			// the field concerned before the dialog.
			String msg = getParamClient().getMsg(MSG_GERAL, edi.getCodigo(), getSessaoComp());

			ajustaFocoEmCriticas(edi.getCodigo());
			
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();	
		}
		catch (ExcecaoDAL eec){
			CSIDebug.println("CSIManutencaoCadastro -> ExcecaoDAL");

			// erro ORA-20000 na primeira linha: texto repassado para a verificacao de dependencia ciclica
			if (eec != null && eec.getMessage() != null && eec.getMessage().indexOf("\n") > 0) {
				String mensagem = eec.getMessage().split("\n")[0];
				if (mensagem.length() > 9 && mensagem.substring(0, 9).equals("ORA-20000")) {
					// Drops the first 10 characters and the last one: for the first line
					// "ORA-20000 ABC;", with length 14, substring(10, 13) gives "ABC".
					String nMensagem = mensagem.substring(10, mensagem.length() - 1);
					// The default validaDependenciaCiclica returns false, so without an override
					// this path sets retorno to false.
					retorno = validaDependenciaCiclica(nMensagem);
				}
			}
								
			CSIDebug.println(
				"CSIManutencaoCadastro::altera()::ExcecaoDAL - " + eec
			);

			CSIDebug.println(
				"CSIManutencaoCadastro::altera()::ExcecaoDAL (Excecao Original) - "
					+ eec.getExcecaoOriginal()
			);		
			
			// The integrity error can sit two levels deep: ExcecaoDAL wraps an
			// ExcecaoDadoInvalido, which wraps the ExcecaoIntegridadeReferencial whose code picks
			// the message.
			if (
				eec.getExcecaoOriginal() != null &&
					eec.getExcecaoOriginal() instanceof ExcecaoDadoInvalido
			) {
				ExcecaoDadoInvalido edi =
					(ExcecaoDadoInvalido) eec.getExcecaoOriginal();
		
				if (
					edi != null &&
						edi.getExcecaoOriginal() != null &&
							edi.getExcecaoOriginal()
								instanceof ExcecaoIntegridadeReferencial
				) {					
					CSIDebug.println(
						"CSIManutencaoCadastro::altera()::ExcecaoDAL (Excecao Original do DadoInvalido) - "
							+ edi.getExcecaoOriginal()
					);

					ExcecaoIntegridadeReferencial eir =
						(ExcecaoIntegridadeReferencial) edi.getExcecaoOriginal();

					CSIDebug.println(
						"CSIManutencaoCadastro::altera()::COdigo MSG - "
							+ eir.getCodigo()
					);

					getFrame().setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)
					);
				
					cButtons.setFocus(4);

					getMsg().mostraMensagemErro(						
						getParamClient().getMsg(
							eir.getCodigo(), getSessaoComp()
						),
						tituloJanelaMsgErro, laBoOk
					);
			
					throw new ExcecaoOperacaoNaoRealizada();
				}				
			} else {
				getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
				cButtons.setFocus(4);

				// The code of the data-layer error picks the text; an empty or null translation
				// falls back to the generic database message.
				String codigoRetorno = eec.getCodigo();
								
				String msg = getParamClient().getMsg(MSG_GERAL, codigoRetorno, getSessaoComp());

				if(msg == null || msg.trim().length() == 0) {
					msg = msgErroBd;
				}

				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoOperacaoNaoRealizada();
			}
		}		
		catch (ExcecaoEntradaInvalida eei){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			// The exception's complement is appended straight after the translated text with no
			// separator, so any spacing must come from the texts themselves.
			String msg = getParamClient().getMsg(MSG_GERAL, eei.getCodigo(), getSessaoComp());
			msg += eei.getComplemento();
			
			ajustaFocoEmCriticas(eei.getCodigo());
			
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();				
		}		
		catch (ExcecaoErroCAD eec){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			// As with the data-layer error, an untranslated code falls back to msgErroBd.
			String msg = getParamClient().getMsg(MSG_GERAL, eec.getCodigo(), getSessaoComp());
			
			if(msg == null || msg.trim().length() == 0) {
				msg = msgErroBd;
			}

			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoEventoInexistente eei){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			getMsg().mostraMensagemErro(getParamClient().getMsg(CODIGO_MSG_ERRO_EVE_INEXIST, getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoEventoNaoAutorizado eena){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			getMsg().mostraMensagemErro(getParamClient().getMsg(CODIGO_MSG_ERRO_EVE_NAO_AUT, getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoIntegridadeReferencial eir){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			getMsg().mostraMensagemErro(getParamClient().getMsg("", getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoObjetoInexistente eoi){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			getMsg().mostraMensagemErro(getParamClient().getMsg(CODIGO_MSG_ERRO_REG_EXC_OP, getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}		
		catch(ExcecaoObjetoJaExistente eoje){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);
			
			String msg = getParamClient().getMsg(MSG_GERAL, eoje.getCodigo(), getSessaoComp());

			ajustaFocoEmCriticas(eoje.getCodigo());

			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch (ExcecaoRuntimeMonta erm) {
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);
			
			// Failures while building the record share the fixed "RUNTIMEMONTA" text.
			getMsg().mostraMensagemErro(getParamClient().getMsg("RUNTIMEMONTA", getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}

		// Back to INI, so Enter again triggers access and cancel closes the screen.
		estado = INI;
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));		
		
		// retorno is true unless a data-layer error went through validaDependenciaCiclica and got
		// false.
		if (retorno) {
			CSIDebug.println("CSIManutencaoCadastro -> RETORNO -> TRUE");
			getMsg().mostraMensagemPlain(
					getParamClient().getMsg(ALT_OK, getSessaoComp()),
					getParamClient().getMsg("MSG", getSessaoComp()),
					getParamClient().getMsg(CODIGO_LA_BO_OK, getSessaoComp()));
			CSIDebug.println("CSIManutencaoCadastro -> altera -> fim", 13);			
		} else {
			try { 
				// Reloads the screen with the code from retornaCodigoPerfil, null by default; any
				// failure of the reload is ignored, and the operation is still reported as not
				// done.
				carregaDadosTela(retornaCodigoPerfil());
				CSIDebug.println("CSIManutencaoCadastro -> REORNO -> FALSE");
			} catch (Exception ex){}
			CSIDebug.println("CSIManutencaoCadastro -> LEVANTA EXCEÇÃO");
			throw new ExcecaoOperacaoNaoRealizada();
		}
	}

	/**
	 * Lets the subclass enable and disable controls for editing, then repaints so the change shows
	 * at once.
	 */
	public void alteraControlesAlteracao() {
		ajustaControlesAlteracao();
		getFrame().repaint();
	}

	public void alteraControlesInclusao() {
		ajustaControlesInclusao();
		getFrame().repaint();
	}

	/**
	 * Decides whether the screen handles Enter itself. It returns true only when one of the input
	 * beans in getFieldsSub has focus and that bean's getAtivaEnter is false; the first focused
	 * bean decides. Example: if the second of three beans has focus and returns true from
	 * getAtivaEnter, the result is false; if no bean has focus, it is also false.
	 */
	public boolean ativaEnter() {
		Object[] o = getFieldsSub();
		
		boolean retorno = true;
		boolean focoEmCompTela = false;
		
		for (int i=0; i < o.length; i++) {
			if (o[i] instanceof InterfaceControleBeansEntrada) {
				InterfaceControleBeansEntrada intControle = (InterfaceControleBeansEntrada) o[i];
				
				if (intControle.hasFocus()) {
					focoEmCompTela = true;
					retorno = !intControle.getAtivaEnter();
					break;
				}
			}
		}

		return ((focoEmCompTela) && (retorno));
	}

	/**
	 * Cancels the current edit, or closes the screen when nothing is being edited. Every way out
	 * other than success is an ExcecaoOperacaoNaoRealizada, including the user's "no".
	 */
	public void cancela() throws ExcecaoOperacaoNaoRealizada{
		try{
			// In INI there is no edit to cancel, so cancel behaves as exit.
			if(estado == INI) {
				sair();
			}
			else {
				// Texts are read from the constant collection at each call, so this needs play to
				// have loaded them.
				String mensagem = getConstantes().busca(CODIGO_MSG_PERG_CANCELA);
				String titulo = getConstantes().busca(CODIGO_MSG_PERG_TITULO_JANELA);
				String laBoSim = getConstantes().busca(CODIGO_LA_BO_SIM);
				String laBoNao = getConstantes().busca(CODIGO_LA_BO_NAO);
			
				// "No" records CANCELA, resets the controls for inclusion and throws; only "yes"
				// moves focus to the control buttons and returns to INI.
				if(getMsg().mostraMensagemConfirmacao(mensagem, titulo, laBoSim, laBoNao, true) == JOptionPane.NO_OPTION){
					
					this.setClickBotao("CANCELA");
					
					ajustaControlesInclusao();
					throw new ExcecaoOperacaoNaoRealizada();
				}
				ajustaFocoBotoesControle();
				estado = INI;
			}
		}
		catch(Exception e){
			throw new ExcecaoOperacaoNaoRealizada();
		}	
	}
	
	/**
	 * Builds one array of message codes, with the 45 common codes first and the subclass codes
	 * after them, fetches all texts in a single call, stores the collection and copies the often
	 * used texts and key codes into fields. Any failure is printed and ignored, leaving the fields
	 * as they were.
	 */
	private void carregaConstantes(final String[] codigos) {
		
		String[] todosCodigos = null;
		
		// Example: three specific codes give an array of 48, and the loop copies them into indexes
		// 45, 46 and 47.
		if ((codigos != null) && (codigos.length != 0)) {
			
			todosCodigos = 
				new String[codigos.length + QTD_MSGS_COMUNS];
			
			for (int i=QTD_MSGS_COMUNS; i < (codigos.length + QTD_MSGS_COMUNS); i++) {
				todosCodigos[i] = codigos[i-QTD_MSGS_COMUNS];
			}
		}
		else todosCodigos = new String[QTD_MSGS_COMUNS];
		
		todosCodigos[0	]=	CODIGO_MSG_CHAVE_JA_EXISTENTE;
		todosCodigos[1	]=	CODIGO_MSG_CHAVE_INEXISTENTE;
		todosCodigos[2	]=	CODIGO_MSG_ERRO_BD;
		todosCodigos[3	]=	CODIGO_MSG_ERRO_COMUNICACAO;
		todosCodigos[4	]=	CODIGO_MSG_ERRO_INIC_TELA;
		todosCodigos[5	]=	CODIGO_MSG_ERRO_TITULO_JANELA;
		todosCodigos[6	]=	CODIGO_LA_BO_ALTERA;
		todosCodigos[7	]=	CODIGO_LA_BO_INCLUI;
		todosCodigos[8	]=	CODIGO_LA_BO_EXCLUI;
		todosCodigos[9	]=	CODIGO_LA_BO_LIMPA;
		todosCodigos[10	]=	CODIGO_LA_BO_CANCELA;
		todosCodigos[11	]=	CODIGO_MSG_CONF_TITULO_JANELA;
		todosCodigos[12	]=	CODIGO_MSG_CONF_INCLUI;
		todosCodigos[13	]=	CODIGO_MSG_CONF_EXCLUI;
		todosCodigos[14	]=	CODIGO_MSG_CONF_ALTERA;
		todosCodigos[15	]=	CODIGO_MSG_PERG_CANCELA;
		todosCodigos[16	]=	CODIGO_MSG_PERG_TITULO_JANELA;
		todosCodigos[17	]=	CODIGO_LA_BO_OK;
		todosCodigos[18	]=	CODIGO_LA_BO_SAIR;
		todosCodigos[19	]=	CODIGO_LA_BO_SIM;
		todosCodigos[20	]=	CODIGO_LA_BO_NAO;
		todosCodigos[21]=CODIGO_MSG_LA_ATU_DIA_SEG;
		todosCodigos[22	]=	CODIGO_TC_ACESSO;
		todosCodigos[23	]=	CODIGO_TC_ALTERA;
		todosCodigos[24	]=	CODIGO_TC_CANCELA;
		todosCodigos[25	]=	CODIGO_TC_EXCLUI;
		todosCodigos[26	]=	CODIGO_TC_INCLUI;
		todosCodigos[27	]=	CODIGO_TC_LIMPA;
		todosCodigos[28	]=	CODIGO_TC_NOVO;
		todosCodigos[29	]=	"MSG_PERGUNTA_003";
		todosCodigos[30	]=	CODIGO_MSG_ERRO_IGNORADO;
		todosCodigos[31	] = INC_OK;
		todosCodigos[32	] = ALT_OK;
		todosCodigos[33	] = EXC_OK;
		todosCodigos[34	] = "MSG";
        todosCodigos[35	] = BROWSE_CANCEL;
		todosCodigos[36	] = BROWSE_SELECT;
		todosCodigos[37	] = BROWSE_TITLE;
		todosCodigos[38	] = MSG_OBJ_INEXISTENTE;
		todosCodigos[39	] = BOTAO_BUSCA;
		todosCodigos[40	] = BOTAO_IMEDIATO; 
		todosCodigos[41	] = BOTAO_NOVO;

		todosCodigos[42	] = CODIGO_MSG_ERRO_VERSAO;
		todosCodigos[43 ]  = CODIGO_MSG_ERRO_EXCLUSAO;
		

		todosCodigos[44] = CODIGO_MSG_CONF_ALTERACAO;
		
		try{
			
			// Measures the lookup time in milliseconds and prints it; the result is not used for
			// anything else.
			CSIBigDecimal ti = new CSIBigDecimal(Double.toString(System.currentTimeMillis())); 
			
			System.out.println("CSIManutencaoCadastro: Tempo para buscar todas as constantes");
			// One batched call for every code, so the cost is a single request whatever the number
			// of codes.
			ColecaoConstante cte = getParamClient().getMsgs(todosCodigos, getParamClient().getIdSessao());
			
			CSIBigDecimal tf = new CSIBigDecimal(Double.toString(System.currentTimeMillis()));
			CSIBigDecimal tt = tf.subtract(ti);
			System.out.println("Tempo total da busca:" + tt.toString());
			
			setConstantes(cte);
			msgErroBd 						= cte.busca(CODIGO_MSG_ERRO_BD);
			msgErroVersao 					= cte.busca(CODIGO_MSG_ERRO_VERSAO);
			
 			msgChaveInexistente 	= cte.busca(CODIGO_MSG_CHAVE_INEXISTENTE);
			msgChaveJaExistente 	= cte.busca(CODIGO_MSG_CHAVE_JA_EXISTENTE);
			msgErroCom 						= cte.busca(CODIGO_MSG_ERRO_COMUNICACAO);
			msgErroInicTela 				= cte.busca(CODIGO_MSG_ERRO_INIC_TELA);
			msgErroExclusao 				= cte.busca(CODIGO_MSG_ERRO_EXCLUSAO);
			
			msgConfInclui 			= cte.busca(CODIGO_MSG_CONF_INCLUI);
			msgConfExclui 			= cte.busca(CODIGO_MSG_CONF_EXCLUI);
			msgConfAltera					= cte.busca(CODIGO_MSG_CONF_ALTERA);
			msgConfAlteracao      = cte.busca(CODIGO_MSG_CONF_ALTERACAO);
			
			msgPergCancela 			= cte.busca(CODIGO_MSG_PERG_CANCELA);
			msgPergSair 						= cte.busca("MSG_PERGUNTA_003");
			
			tituloJanelaMsgErro 			= cte.busca(CODIGO_MSG_ERRO_TITULO_JANELA);
			tituloJanelaMsgConf 			= cte.busca(CODIGO_MSG_CONF_TITULO_JANELA);
			tituloJanelaMsgPerg 			= cte.busca(CODIGO_MSG_PERG_TITULO_JANELA);
			
			laBoOk 							= cte.busca(CODIGO_LA_BO_OK);
			laBoSair						= cte.busca(CODIGO_LA_BO_SAIR);
			laBoInclui 						= cte.busca(CODIGO_LA_BO_INCLUI);
			laBoExclui 						= cte.busca(CODIGO_LA_BO_EXCLUI);
			laBoAltera 						= cte.busca(CODIGO_LA_BO_ALTERA);
			laBoCancela 					= cte.busca(CODIGO_LA_BO_CANCELA);
			laBoLimpa						= cte.busca(CODIGO_LA_BO_LIMPA);
			laBoSim							= cte.busca(CODIGO_LA_BO_SIM);
			laBoNao							= cte.busca(CODIGO_LA_BO_NAO);

			laAtuDiaSeguinte	= cte.busca(CODIGO_MSG_LA_ATU_DIA_SEG);
			
			// identificaCodigoTecla returning 0 means no key was identified, and the field keeps
			// its previous value.
			int tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_ACESSO));
			if(tcAx != 0) tcBoAcesso = tcAx;
			
			tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_ALTERA));
			if(tcAx != 0) tcBoAltera = tcAx;
			
			tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_CANCELA));
			if(tcAx != 0) tcBoCancela = tcAx;
			
			tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_EXCLUI));
			if(tcAx != 0) tcBoExclui = tcAx;
			
			tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_INCLUI));
			if(tcAx != 0) tcBoInclui = tcAx;
			
			tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_LIMPA));
			if(tcAx != 0) tcBoLimpa = tcAx;
			
			tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_NOVO));
			if(tcAx != 0) tcBoNovo = tcAx;
		}
		catch(Exception e) {
			System.out.println("Erro acesso das constantes");
			e.printStackTrace();
		}
	}
	
	/**
	 * Puts the localized captions on the control buttons; it returns silently when the constants
	 * were not loaded or no control buttons were found, and only prints a line on failure.
	 */
	private void carregaLabelsBotoesControle() {
		ColecaoConstante cte = getConstantes();
		
		if (cte == null) return;
		if (cButtons == null) return;
		
		try {
			cButtons.setTextoAlterar(cte.busca(CODIGO_LA_BO_ALTERA));
			cButtons.setTextoIncluir(cte.busca(CODIGO_LA_BO_INCLUI));
			cButtons.setTextoExcluir(cte.busca(CODIGO_LA_BO_EXCLUI));
			cButtons.setTextoLimpar(cte.busca(CODIGO_LA_BO_LIMPA));		 
			cButtons.setTextoCancelar(cte.busca(CODIGO_LA_BO_CANCELA));
		}
		catch(Exception e) {
			System.out.println("Erro nas constantes dos botoes de controle #####");
		}
	}	
	
	/**
	 * Fixed key codes for the new and access actions. play calls this inside inicializaControles
	 * after carregaConstantes, so these two values replace any loaded for TECLA_CAD_NOVO and
	 * TECLA_CAD_ACESSO.
	 */
	private void carregaPadraoTeclas() {
		tcBoNovo =  119;
		tcBoAcesso =  120;
	}
	
	/**
	 * The dialog manager is bound to the main frame and the client's image URL; a null frame gives
	 * ExcecaoDadoInvalido.
	 */
	private void createMsg( final JFrame value ) throws ExcecaoDadoInvalido{
		if (value == null) throw new ExcecaoDadoInvalido();
		msg = new CSIMessageManager(value, getParamClient().getUrlImagens());
	}
	
	/**
	 * Deletes the record on screen as operation 2. The flow is confirmation, then the subclass
	 * check in validaExclusao, then a guard against deleting the logged-in user, then a validated
	 * send with the same later-day retry as altera. It ends in INI with a success dialog or throws
	 * after a localized error.
	 */
	public void exclui() throws ExcecaoOperacaoNaoRealizada {
		
		CSIDebug.println("CSIManutencaoCadastro -> exclui -> inicio", 13);
		
		try{
			// Passes false as the second argument, unlike inclui and altera, which pass true.
			mensagemConfirmacao(msgConfExclui, false);			
		}catch(Exception e){
			ajustaControlesInclusao();
			throw new ExcecaoOperacaoNaoRealizada();
		}	
			
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));		

		CSIDebug.println("CSIManutencaoCadastro -> exclui -> validaExclusao", 13);
		try {
			// The default validaExclusao does nothing; a subclass blocks deletion by throwing and
			// must show its own message, since only the cursor is reset here.
			validaExclusao();
		} catch (ExcecaoDadoInvalido e) {
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));							
			throw new ExcecaoOperacaoNaoRealizada();
		}
		CSIDebug.println("CSIManutencaoCadastro -> exclui -> validaExclusao Ok", 13);
		
		try{
			
			CSIDebug.println("CSIManutencaoCadastro -> exclui -> monta dado", 13);
			DadosGerais x =  montaDado(2);			
			CSIDebug.println("CSIManutencaoCadastro -> exclui -> monta dado Ok", 13);
			
			CSIDebug.println(
				"CSIManutencaoCadastro -> exclui -> classe a montar: " +
					x.getClass().getName(), 13
			);

			// A DadosUsuario whose internal code, turned into text, equals the session's user code
			// is refused. Example: internal code 42 becomes "42", which matches the logged-in code
			// "42", so msgErroExclusao is shown.
			if (x instanceof DadosUsuario) {

	            DadosUsuario user = (DadosUsuario) x;

		        if (
		            (user.getCodigoInterno().getCodigo() + "").
		            equals(getParamClient().getCodigoUsuario())
		        ) {
					getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
					cButtons.setFocus(4);

					getMsg().mostraMensagemErro(
						msgErroExclusao, tituloJanelaMsgErro, laBoOk
					);
					
					throw new ExcecaoOperacaoNaoRealizada();                
		        }
		    }
		            
			try{
				CSIDebug.println("CSIManutencaoCadastro -> exclui -> insere entrada com validacao", 13);
				getClienteEntradaLote().insereEntradaComValidacao(x, 2, getTipoCadastro(), getParamClient().getIdSessao(), getAtualizaDia(), getCodigoUsuario(getParamClient()));
				CSIDebug.println("CSIManutencaoCadastro -> exclui -> insere entrada com validacao Ok", 13);
			}
			catch(ExcecaoObjetoJaAlteradoDiaPosterior eojadp){
				// Same later-day rule as altera: the user must accept msgConfAlteracao before the
				// record is resent without validation.
				try{
					getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));					
					cButtons.setFocus(4);	
					
					mensagemConfirmacao(msgConfAlteracao, true);
					
					CSIDebug.println("CSIManutencaoCadastro -> exclui -> insere entrada sem validacao", 13);
					getClienteEntradaLote().insereEntradaSemValidacao(x, 2, getTipoCadastro(), getParamClient().getIdSessao(), getAtualizaDia(), getCodigoUsuario(getParamClient()));
					CSIDebug.println("CSIManutencaoCadastro -> exclui -> insere entrada sem validacao", 13);
				}
				catch(ExcecaoOperacaoNaoRealizada e){
					throw new ExcecaoOperacaoNaoRealizada();
				}
			}
		
			ajustaFocoBotoesControle();
		}
		catch (ExcecaoComunicacaoComServidor ecs){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			getMsg().mostraMensagemErro(msgErroCom, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoDadoInvalido edi){
			if (edi.getExcecaoOriginal() instanceof ExcecaoVersaoIncorreta) {
				getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
				cButtons.setFocus(4);

				getMsg().mostraMensagemErro(msgErroVersao, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoOperacaoNaoRealizada();
			}

			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);
									
			String msg = getParamClient().getMsg(MSG_GERAL, edi.getCodigo(), getSessaoComp());

			ajustaFocoEmCriticas(edi.getCodigo());
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();	
		}
		catch(ExcecaoDAL eec){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);
									
			// Untranslated data-layer codes fall back to the generic database message.
			String msg = getParamClient().getMsg(MSG_GERAL, eec.getCodigo(), getSessaoComp());
						
			if(msg == null || msg.trim().length() == 0) {
				msg = msgErroBd;
			}
			
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch (ExcecaoEntradaInvalida eei){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);
									
			String msg = getParamClient().getMsg(MSG_GERAL, eei.getCodigo(), getSessaoComp());

			ajustaFocoEmCriticas(eei.getCodigo());

			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();				
		}
		catch (ExcecaoErroCAD eec){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			getMsg().mostraMensagemErro(msgErroBd, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoEventoInexistente eei){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			getMsg().mostraMensagemErro(getParamClient().getMsg(CODIGO_MSG_ERRO_EVE_INEXIST, getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoEventoNaoAutorizado eena){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			getMsg().mostraMensagemErro(getParamClient().getMsg(CODIGO_MSG_ERRO_EVE_NAO_AUT, getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoIntegridadeReferencial eir){

			// The exception's own code is used only when its translation is non-blank and does not
			// end with the code itself; otherwise the generic integrity code is shown. Example:
			// for code "INT_X", a lookup returning "" or text ending in "INT_X" gives
			// MSG_ERRO_016.
			String codigoMsgIntRef = eir.getCodigo();
			
			String msgIntRef = CODIGO_MSG_ERRO_INT_REF;
			String msgTemp = "";
						
			msgTemp = getParamClient().getMsg(MSG_GERAL, codigoMsgIntRef, getSessaoComp());

			if(
				(
					!msgTemp.trim().equals("")
					&& 				
					!msgTemp.trim().endsWith(codigoMsgIntRef.trim())
				)
			)
			{
				msgIntRef = codigoMsgIntRef;
			}			
							
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			// The chosen code is looked up again without a group, and that text is what the dialog
			// shows.
			getMsg().mostraMensagemErro(getParamClient().getMsg(msgIntRef, getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoObjetoInexistente eoi){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);
			
			getMsg().mostraMensagemErro(getParamClient().getMsg(CODIGO_MSG_ERRO_REG_EXC_OP, getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}		
		catch(ExcecaoObjetoJaExistente eoje){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			String msg = getParamClient().getMsg(MSG_GERAL, eoje.getCodigo(), getSessaoComp());
			
			ajustaFocoEmCriticas(eoje.getCodigo());

			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch (ExcecaoRuntimeMonta erm) {
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			getMsg().mostraMensagemErro(getParamClient().getMsg("RUNTIMEMONTA", getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}

		// Back to INI after the deletion was accepted.
		estado = INI;
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));				
		
		getMsg().mostraMensagemPlain(
				getParamClient().getMsg(EXC_OK, getSessaoComp()),
				getParamClient().getMsg("MSG", getSessaoComp()),
				getParamClient().getMsg(CODIGO_LA_BO_OK, getSessaoComp()));

		CSIDebug.println("CSIManutencaoCadastro -> exclui -> fim", 13);
		
	}
	
	
	
	/**
	 * Related record attached by altera; the base version returns null, and subclasses override it
	 * when the alteration carries one.
	 */
	public DadosGerais montaDado_REL(){
		return null;
	}
	
	
	/**
	 * Called by altera with the text cut from an ORA-20000 first line; its result becomes the flag
	 * that decides between the success dialog and the reload-and-fail path.
	 */
	public boolean validaDependenciaCiclica(final String mensagem) {
		return false;
	}
	
	

	/**
	 * Collects, in getFieldsSub order, each component that is an input bean into a new queue. A
	 * null array throws ExcecaoDadoInvalido, and a failure for one element is printed while the
	 * rest are still added.
	 */
	public FilaInterfacesBeansEntrada getBeansEntrada() throws ExcecaoDadoInvalido {
		FilaInterfacesBeansEntrada queue = new FilaInterfacesBeansEntrada();
		Object[] o = getFieldsSub();
		
		if (o == null) throw new ExcecaoDadoInvalido();
		
		for (int i = 0; i < o.length; i++) {
			try {
				if (o[i] instanceof InterfaceControleBeansEntrada) {
					queue.incluiBeansEntrada((InterfaceControleBeansEntrada) o[i]);
				}
			}
			catch (Exception e) {
				System.out.println("Erro getBeansEntrada(): " + e);
			}
		}
		
		return queue;
	}

	protected String getClickBotao() {
		return clickBotao;
	}
	
	public IntEntradaLoteGui getClienteEntradaLote() {
		return clienteEntradaLote;
	}
	public ColecaoConstante getConstantes() {
		return constantes;
	}
	public int getEstadoTela() {
		return estado;
	}
	public CSIFrame getFrame() {
		return this.frame;
	}
	public CSIMessageManager getMsg() {
		return msg;
	}
	public int getNumVersaoObj() {
		return numVersaoObj;
	}
	public ParametrosCliente getParamClient() {
		return paramClient;
	}
	/**
	 * Session id sent with every message lookup in this class.
	 */
	public String getSessaoComp() {
		return getParamClient().getIdSessao();
	}
	
	/**
	 * Sends a new record as operation 1. It runs confirmation, screen validation, record building
	 * and a validated send, and offers the later-day retry without validation. It ends in INI with
	 * a success dialog or throws ExcecaoOperacaoNaoRealizada after a localized error.
	 */
	public void inclui() throws ExcecaoOperacaoNaoRealizada, ExcecaoCodigoJaExistente {
		CSIDebug.println("CSIManutencaoCadastro -> inclui -> inicio", 13);
		
		try{
			// As in altera, a "no" answer resets the controls for inclusion before the throw.
			mensagemConfirmacao(msgConfInclui, true);						
		}catch(Exception e){
			ajustaControlesInclusao();
			throw new ExcecaoOperacaoNaoRealizada();
		}

		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		CSIDebug.println("CSIManutencaoCadastro -> inclui -> valida dados tela", 13);
		if(!validaDadosTela()){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			throw new ExcecaoOperacaoNaoRealizada();
		}
		CSIDebug.println("CSIManutencaoCadastro -> inclui -> valida dados tela Ok", 13);

		try{
			CSIDebug.println("CSIManutencaoCadastro -> inclui -> monta dado", 13);
			DadosGerais x =  montaDado(1);
			CSIDebug.println("CSIManutencaoCadastro -> inclui -> monta dado Ok", 13);

			try{
				CSIDebug.println("CSIManutencaoCadastro -> inclui -> insere entrada com validacao", 13);
				CSIDebug.println("CSIManutencaoCadastro -> inclui -> ALTERADO ", 13);
				getClienteEntradaLote().insereEntradaComValidacao(x, 1, getTipoCadastro(), getParamClient().getIdSessao(), getAtualizaDia(), getCodigoUsuario(getParamClient()));
				CSIDebug.println("CSIManutencaoCadastro -> inclui -> insere entrada com validacao Ok", 13);				
			}
			catch(ExcecaoObjetoJaAlteradoDiaPosterior eojadp){
				CSIDebug.println("CSIManutencaoCadastro -> cathc:ExcecaoObjetoJaAlteradoDiaPosterior", 13);
				try{
					getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));					
					cButtons.setFocus(4);	
					
					mensagemConfirmacao(msgConfAlteracao, true);
					
					CSIDebug.println("CSIManutencaoCadastro -> inclui -> insere entrada sem validacao", 13);
					try {
						getClienteEntradaLote().insereEntradaSemValidacao(x, 1, getTipoCadastro(), getParamClient().getIdSessao(), getAtualizaDia(), getCodigoUsuario(getParamClient()));
						CSIDebug.println("CSIManutencaoCadastro -> inclui -> insere entrada sem validacao", 13);
					}
					catch (Exception e) {
						CSIDebug.println("CSIManutencaoCadastro -> inclui -> capturando excecao");
						CSIDebug.println(e);
					}
				}
				catch(ExcecaoOperacaoNaoRealizada e){
					throw new ExcecaoOperacaoNaoRealizada();
				}
			}

			ajustaFocoBotoesControle();
		}
		catch (ExcecaoComunicacaoComServidor ecs){
			CSIDebug.println("CSIManutencaoCadastro -> cathc:ExcecaoComunicacaoComServidor", 13);
			CSIDebug.println(ecs);

			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			getMsg().mostraMensagemErro(msgErroCom, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoDadoInvalido edi){
			CSIDebug.println("CSIManutencaoCadastro -> cathc:ExcecaoDadoInvalido", 13);
			CSIDebug.println(edi);

			// A version mismatch gets its own fixed message; other invalid-data codes fall through
			// to the translated text and field focus below.
			if (edi.getExcecaoOriginal() instanceof ExcecaoVersaoIncorreta) {
				getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
				cButtons.setFocus(4);

				getMsg().mostraMensagemErro(msgErroVersao, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoOperacaoNaoRealizada();
			}

			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);
			String msg = getParamClient().getMsg(MSG_GERAL, edi.getCodigo(), getSessaoComp());
			ajustaFocoEmCriticas(edi.getCodigo());
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();	
		}
		catch (ExcecaoDAL eec){
			CSIDebug.println(
				"CSIManutencaoCadastro::altera()::ExcecaoDAL - " + eec
			);
						
			CSIDebug.println(
				"CSIManutencaoCadastro::altera()::ExcecaoDAL (Excecao Original) - "
					+  eec.getExcecaoOriginal()
			);
			// Same nested unwrapping as in altera: only an integrity exception inside an
			// ExcecaoDadoInvalido inside the ExcecaoDAL has its code shown directly.
			if (
				eec.getExcecaoOriginal() != null &&
					eec.getExcecaoOriginal() instanceof ExcecaoDadoInvalido
			) {
				ExcecaoDadoInvalido edi =
					(ExcecaoDadoInvalido) eec.getExcecaoOriginal();
		
				if (
					edi != null &&
						edi.getExcecaoOriginal() != null &&
							edi.getExcecaoOriginal()
								instanceof ExcecaoIntegridadeReferencial
				) {										
					CSIDebug.println(
						"CSIManutencaoCadastro::altera()::ExcecaoDAL (Excecao Original do DadoInvalido) - "
							+ edi.getExcecaoOriginal()
					);

					ExcecaoIntegridadeReferencial eir =
						(ExcecaoIntegridadeReferencial) edi.getExcecaoOriginal();

					CSIDebug.println(
						"CSIManutencaoCadastro::altera()::COdigo MSG - "
							+ eir.getCodigo()
					);

					getFrame().setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)
					);
				
					cButtons.setFocus(4);

					getMsg().mostraMensagemErro(						
						getParamClient().getMsg(
							eir.getCodigo(), getSessaoComp()
						),
						tituloJanelaMsgErro, laBoOk
					);
			
					throw new ExcecaoOperacaoNaoRealizada();
				}
			} else {
				CSIDebug.println("CSIManutencaoCadastro -> catch:ExcecaoDAL", 13);
				CSIDebug.println(eec);

				getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
				cButtons.setFocus(4);
									
				String msg = getParamClient().getMsg(MSG_GERAL, eec.getCodigo(), getSessaoComp());

				if(msg == null || msg.trim().length() == 0) {
					msg = msgErroBd;
				}

				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoOperacaoNaoRealizada();
			}
		}
		catch (ExcecaoEntradaInvalida eei){
			CSIDebug.println("CSIManutencaoCadastro -> catch:ExcecaoEntradaInvalida", 13);
			CSIDebug.println(eei);

			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);
									
			String msg = getParamClient().getMsg(MSG_GERAL, eei.getCodigo(), getSessaoComp());			
			// The complement is appended to the translated text without a separator.
			msg += eei.getComplemento();
			ajustaFocoEmCriticas(eei.getCodigo());
			
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();				
		}	
		catch (ExcecaoErroCAD eec){
			CSIDebug.println("CSIManutencaoCadastro -> catch:ExcecaoErroCAD", 13);
			CSIDebug.println(eec);

			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			String msg = getParamClient().getMsg(MSG_GERAL, eec.getCodigo(), getSessaoComp());
						
			if(msg == null || msg.trim().length() == 0) {
				msg = msgErroBd;
			}

			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoEventoInexistente eei){
			CSIDebug.println("CSIManutencaoCadastro -> catch:ExcecaoEventoInexistente", 13);
			CSIDebug.println(eei);

			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);			

			getMsg().mostraMensagemErro(getParamClient().getMsg(CODIGO_MSG_ERRO_EVE_INEXIST, getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoEventoNaoAutorizado eena){
			CSIDebug.println("CSIManutencaoCadastro -> catch:ExcecaoEventoNaoAutorizado", 13);
			CSIDebug.println(eena);

			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			getMsg().mostraMensagemErro(getParamClient().getMsg(CODIGO_MSG_ERRO_EVE_NAO_AUT, getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoIntegridadeReferencial eir){
			CSIDebug.println("CSIManutencaoCadastro -> catch:ExcecaoIntegridadeReferencial", 13);
			CSIDebug.println(eir);

			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);

			getMsg().mostraMensagemErro(getParamClient().getMsg("", getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoObjetoInexistente eoi){
			CSIDebug.println("CSIManutencaoCadastro -> catch:ExcecaoObjetoInexistente", 13);
			CSIDebug.println(eoi);

			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);
			
			getMsg().mostraMensagemErro(getParamClient().getMsg(CODIGO_MSG_ERRO_REG_EXC_OP, getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch(ExcecaoObjetoJaExistente eoje){
			CSIDebug.println("com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro.inclui():eoje: "+eoje);
			CSIDebug.println("com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro.inclui():eoje.getCodigo(): "+eoje.getCodigo());					
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);
			
			String msg = getParamClient().getMsg(MSG_GERAL, eoje.getCodigo(), getSessaoComp());
			CSIDebug.println("com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro.inclui():msg: "+msg);
			ajustaFocoEmCriticas(eoje.getCodigo());

			CSIDebug.println("com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro.inclui():mostraMensagemErro("+msg+","+tituloJanelaMsgErro+","+laBoOk+")");
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch (ExcecaoRuntimeMonta erm) {
			CSIDebug.println("CSIManutencaoCadastro -> catch:ExcecaoRuntimeMonta", 13);
			CSIDebug.println(erm);

			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));						
			cButtons.setFocus(4);
			
			getMsg().mostraMensagemErro(getParamClient().getMsg("RUNTIMEMONTA", getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}
		// Reached only after a send returned normally; the success text is looked up fresh rather
		// than from the loaded constants.
		estado = INI;
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));		
		
		getMsg().mostraMensagemPlain(
				getParamClient().getMsg(INC_OK, getSessaoComp()),
				getParamClient().getMsg("MSG", getSessaoComp()),
				getParamClient().getMsg(CODIGO_LA_BO_OK, getSessaoComp()));
		
		CSIDebug.println("CSIManutencaoCadastro -> inclui -> fim", 13);
	}

	
	/**
	 * Scans getFieldsSub for the control buttons, the access buttons and the main frame, and
	 * throws ExcecaoDadoInvalido if the array is null or any of the three is missing. It then sets
	 * up the image path, the default keys and the dialog manager, registers this class as owner of
	 * both button sets and installs the shared event listener.
	 */
	private void inicializaControles() throws ExcecaoDadoInvalido {
		Object[] o = getFieldsSub();

		if (o == null)
			throw new ExcecaoDadoInvalido();

		for (int i = 0; i < o.length; i++) {
			// When several components of one kind are present, the last one in the array wins.
			if (o[i] instanceof CSIControlButtons)
				cButtons = (CSIControlButtons) o[i];
			else if (o[i] instanceof CSIAccessButtons)
				aButtons = (CSIAccessButtons) o[i];
			else if (o[i] instanceof CSIFrame) {
				if (o[i] != null
					&& ((CSIFrame) o[i]).gettelaPrincipalCadastro())
					frame = (CSIFrame) o[i];
			}
		}

		if (cButtons == null || aButtons == null || frame == null)
			throw new ExcecaoDadoInvalido();

		// Needs paramClient set, since the image URL comes from it.
		aButtons.setCaminhoFiguras(getParamClient().getUrlImagens());
		carregaPadraoTeclas();
		createMsg(frame);

		cButtons.addScreenOwner(this);
		aButtons.addScreenOwner(this);

		// One listener object handles both keys and window events and calls back into this class
		// as its owner.
		CSIManutencaoCadastroEventosGerais ceg =
			new CSIManutencaoCadastroEventosGerais(this);
	
		frame.addKeyListener(ceg);
			
		// With DO_NOTHING_ON_CLOSE the window closes only where code calls dispose, such as
		// notifyCloseWindow after the user agrees.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(ceg);
	}
	
	/**
	 * Returns the session's user code, or an empty string when the parameters or the code are
	 * null, so the batch client never gets null here.
	 */
	protected String getCodigoUsuario(ParametrosCliente paramCliente) {
		String codigoUsuario = "";
		
		if (paramCliente != null && paramCliente.getCodigoUsuario() != null) {
			codigoUsuario = paramCliente.getCodigoUsuario();
		}
		
		return codigoUsuario;
	}
	
	/**
	 * Pushes the client's image paths, date mask and number formats into class-level defaults of
	 * the input components through static calls, so they are not tied to this screen's instances.
	 */
	public void internacionalizaControles() throws ExcecaoOperacaoNaoRealizada {
		CSIFrame.setUrlImagem(getParamClient().getUrlImagens());
		CSIBrowserConsulta.setCaminhoBase(getParamClient().getUrlImagens());
		CSIFrameStatusBar.setCaminhoBase(getParamClient().getUrlImagens());
		
		String toolTip = getParamClient().getMsg(TOOLTIP_BROWSER_CONSULTA,
            getParamClient().getIdSessao());
		CSIBrowserConsulta.defineToolTipBotaoBusca(toolTip);
		
		CSIDate.setDefaultMask(getParamClient().getPadraoData());
		
		InternacionalizacaoNumero interMoney = new InternacionalizacaoNumero();
		interMoney.setDecimalDisplay(getParamClient().getSeparadorDecimal());
		// charAt(0) needs non-empty decimal and grouping separators; an empty string throws
		// StringIndexOutOfBoundsException.
		interMoney.setDecimalInput(getParamClient().getSeparadorDecimal().charAt(0));
		interMoney.setGroupingSymbol(getParamClient().getSeparadorGrupo().charAt(0));
		// Negative amounts get the currency symbol followed by a minus sign: with symbol "R$" the
		// prefixes are "R$-" and "R$".
		interMoney.setNegativePrefix(getParamClient().getSimboloMoeda() + "-");
		interMoney.setPositivePrefix(getParamClient().getSimboloMoeda());
		interMoney.setNegativeSufix("");
		interMoney.setPositiveSufix("");
		
		CSIMoney.setInternacionalizacaoDefault(interMoney);
		
		// Built with fixed symbols first; the decimal and grouping symbols are then replaced by
		// the client's own.
		InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero (",", ',', '.', 3, 11, 3, "(", "%)", "", "%");
		interPercent.setDecimalDisplay(getParamClient().getSeparadorDecimal());
		interPercent.setDecimalInput(getParamClient().getSeparadorDecimal().charAt(0));
		interPercent.setGroupingSymbol(getParamClient().getSeparadorGrupo().charAt(0));
		
		CSIPercent.setInternacionalizacaoDefault(interPercent);
	
	}
	
	/**
	 * In INI there is nothing to clear, so only focus moves to the control buttons; otherwise
	 * CLEAR is recorded and the subclass resets its controls, while estado is left unchanged.
	 */
	public void limpa() throws ExcecaoOperacaoNaoRealizada{
		if(estado == INI) ajustaFocoBotoesControle();
		else {
			setClickBotao("LIMPA");
			ajustaControlesInclusao();
		}
	}
	
	/**
	 * Asks for confirmation with the localized Yes/No labels and returns normally only when the
	 * answer is not NO_OPTION. A "no", missing constants or any dialog failure all become
	 * ExcecaoOperacaoNaoRealizada, which callers treat as a cancelled operation.
	 */
	protected void mensagemConfirmacao(String mensagem, boolean focoBotao1) throws ExcecaoOperacaoNaoRealizada{
		try{
			String titulo = getConstantes().busca(CODIGO_MSG_CONF_TITULO_JANELA);
			String laBoSim = getConstantes().busca(CODIGO_LA_BO_SIM); 
			String laBoNao = getConstantes().busca(CODIGO_LA_BO_NAO);
			
			if(getMsg().mostraMensagemConfirmacao(mensagem, titulo, laBoSim, laBoNao, focoBotao1) ==  JOptionPane.NO_OPTION){
				throw new ExcecaoOperacaoNaoRealizada();
			}
		}
		catch(Exception e){
			throw new ExcecaoOperacaoNaoRealizada();
		}
	}
	
	/**
	 * Disposes the window only on YES_OPTION; the dialog uses the OK and cancel captions as its
	 * buttons.
	 */
	public void notifyCloseWindow(WindowEvent e) {
        if(getMsg().mostraMensagemPergunta(msgPergSair, tituloJanelaMsgPerg, laBoOk, laBoCancela) == JOptionPane.YES_OPTION) {
            	e.getWindow().dispose();
        }
    }
	
	/**
	 * Maps a key to an action. The shortcut fields are checked first, in order, then Escape and
	 * then Enter; the first match wins, so two fields holding the same code trigger only the
	 * earlier action.
	 */
	public void notifyKeyPress(final Object source, final int keyCode , final int keyID , final char keyChar) {
		if(keyCode == tcBoNovo) aButtons.click_novo();
		else if(keyCode == tcBoAcesso) aButtons.click_altera();
		else if(keyCode == tcBoInclui) cButtons.click_inclui();
		else if(keyCode == tcBoExclui) cButtons.click_exclui();
		else if(keyCode == tcBoAltera) cButtons.click_altera();
		else if(keyCode == tcBoLimpa) cButtons.click_limpa();
		else if(keyCode == tcBoCancela) cButtons.click_cancela();
		else if(keyCode == java.awt.event.KeyEvent.VK_ESCAPE) {

			CSIDebug.println("CSIGuiCadastro -> ENTREI NO ESC KEYCODE = "+keyCode, 0);
			// Escape asks the exit question and disposes the frame only on YES_OPTION.
			if(getMsg().mostraMensagemPergunta(msgPergSair, tituloJanelaMsgPerg, laBoOk, laBoCancela) == JOptionPane.YES_OPTION)
				frame.dispose();
		}
		else if(keyCode == java.awt.event.KeyEvent.VK_ENTER && ativaEnter()) {

			// With focus on a button bar, Enter presses that bar's focused button; with no focused
			// button nothing happens.
			if(cButtons.hasFocus()) {
				JButton bc = cButtons.getBotaoComFoco();
				if(bc != null) {
					bc.doClick();
				}
			}
			else if(aButtons.hasFocus()) {
				JButton ba = aButtons.getBotaoComFoco();
				if(ba != null) {
					ba.doClick();
				}
			}
			else if(frame.getFocusOwner() instanceof JButton){
				CSIDebug.println("CSIGuiCadastro -> JButton, nao faz nada pq a frame ja faz", 0);
			}
			else {
				// Otherwise Enter does the default action for the state: access in INI, include in
				// INC, and alter in any other state.
				switch(estado){
					case INI:
						aButtons.click_altera();
						break;
					case INC:
						cButtons.click_inclui();
						break;
					default:
						cButtons.click_altera();
						break;
				}
			}
		}
	}
	
	/**
	 * Starts an inclusion for the key typed on screen: validates the key, refuses a key that
	 * already exists and moves to INC. Each failure restores the default cursor, shows its dialog
	 * if any, moves focus back to the access buttons and throws, leaving estado unchanged.
	 */
	public void novo() throws ExcecaoOperacaoNaoRealizada{
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		try{
			try{
				validaChaveParaInclusao();
			}
			catch(ExcecaoDadoInvalido edi){
				getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));				
				ajustaFocoErroBotoesAcesso();							
				throw new ExcecaoOperacaoNaoRealizada();
			}

			if(existeChave()){
				getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));				

				// A blank or null subclass text falls back to the common existing-key message.
				if (getMsgChaveJaExistente()!= null && !getMsgChaveJaExistente().trim().equals(""))
					getMsg().mostraMensagemErro(getMsgChaveJaExistente(),tituloJanelaMsgErro,laBoOk);
				else
					getMsg().mostraMensagemErro(msgChaveJaExistente,tituloJanelaMsgErro,laBoOk);
			
				ajustaFocoErroBotoesAcesso();						
				throw new ExcecaoOperacaoNaoRealizada();
			}
		}
		catch(ExcecaoComunicacaoComServidor ecs){
			getMsg().mostraMensagemErro(msgErroCom,tituloJanelaMsgErro,laBoOk);
			ajustaFocoErroBotoesAcesso();
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch (ExcecaoErroCAD eec){
			getMsg().mostraMensagemErro(msgErroBd,tituloJanelaMsgErro,laBoOk);
			ajustaFocoErroBotoesAcesso();
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			throw new ExcecaoOperacaoNaoRealizada();
		}		
		
		// INC makes Enter and cancel act on the new record.
		estado = INC;
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Starts the screen in a fixed order. Constants are loaded first because the later steps read
	 * them, then the controls are found, the subclass sets up its graphics and texts, common
	 * formats and captions are applied, and the frame is shown. An ExcecaoDadoInvalido from
	 * finding the controls is rethrown with its code.
	 */
	public void play() throws ExcecaoOperacaoNaoRealizada{
		CSIDebug.println("#### CSIManutencaoCadastro.play() ##INICIO##", 1);
		
		carregaConstantes(getConstantesEspecificas());
		
		try{
			CSIDebug.println("\tinicializando controles", 2);
			inicializaControles();
			CSIDebug.println("\tok", 2);
		}
		catch(ExcecaoDadoInvalido e){
			throw new ExcecaoOperacaoNaoRealizada(e.getCodigo(),"","",e);
		}
		
		CSIDebug.println("\tinicializando controles graficos", 2);
		inicializaControlesGraficos();
		
		CSIDebug.println("\tinicializando internacionalizacao", 2);
		inicializaInternacionalizacao();
			
		CSIDebug.println("\tinternacionalizando controles", 2);
		internacionalizaControles();
		
		CSIDebug.println("\tcarregando labels dos botoes", 2);
		carregaLabelsBotoesControle();
		
		CSIDebug.println("\tok", 2);
		try {
			// Registers this class so the frame asks processaEnter about Enter presses.
			frame.setProcEnter(this);

			CSIDebug.println("\tshow()", 2);
			frame.show();
			CSIDebug.println("\tok\t", 2);
		}
		catch(Exception e){
			// Any failure while showing the frame is reported with the fixed code "GUI001".
			throw new ExcecaoOperacaoNaoRealizada("GUI001","","",e);
		}
		
		CSIDebug.println("#### CSIManutencaoCadastro.play() ##FIM##", 1);
	}	
	
	/**
	 * Answers the frame's Enter question for a component. The CSIFunctionButton test comes before
	 * the JButton test, so a component of both types gets false. Input beans answer through
	 * getAtivaEnter, and every other component gets true.
	 */
	public boolean processaEnter(Component source, JButton buttonSource) {
		
		if(source instanceof CSIFunctionButton) return false;		
		if(source instanceof JButton) return true;
		if(source instanceof InterfaceControleBeansEntrada)
			return ((InterfaceControleBeansEntrada) source).getAtivaEnter();

		return true;
	}

	/**
	 * Disposes the frame; any failure is turned into ExcecaoOperacaoNaoRealizada.
	 */
	public void sair() throws ExcecaoOperacaoNaoRealizada{
		try {
			frame.dispose();
		}
		catch(Exception e){
			throw new ExcecaoOperacaoNaoRealizada();
		}
	}
	
	protected void setClickBotao(final String valor) {
		clickBotao = valor;
	}
	
	/**
	 * Rejects null so that every later send has an entry client.
	 */
	public void setClienteEntradaLoteGui(final IntEntradaLoteGui value)
		throws ExcecaoDadoInvalido {
		
		if(value == null) throw new ExcecaoDadoInvalido();
		clienteEntradaLote = value;
	}
	
	protected void setConstantes(final ColecaoConstante value) {
		constantes = value;
	}
	
	public void setNumVersaoObj(final int value) {
		numVersaoObj = value;
	}
	/**
	 * Rejects null; every lookup, path and format in this class reads from these parameters.
	 */
	public void setParamClient(final ParametrosCliente value) 
		throws ExcecaoDadoInvalido {
			
		if(value == null) throw new ExcecaoDadoInvalido();
		paramClient = value;
	}
	
	/**
	 * Hook for subclasses; exclui stops, without a message of its own, when this throws.
	 */
	public void validaExclusao() throws ExcecaoDadoInvalido {}

	/**
	 * Code passed by altera to carregaDadosTela(String) when reloading after a rejected dependency
	 * check; the base version returns null.
	 */
	public String retornaCodigoPerfil() {
		return null;
	}

	/**
	 * Reload hook used only by altera's failure path; the base version does nothing.
	 */
	public void carregaDadosTela(String numero)
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
	   ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {}
}
