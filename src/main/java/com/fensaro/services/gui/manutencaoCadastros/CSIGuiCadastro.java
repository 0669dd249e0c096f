package com.fensaro.services.gui.manutencaoCadastros;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteEntradaLote;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.IntVerificaProcEnter;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIFunctionButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoJaExistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.dataInput.FilaInterfacesBeansEntrada;
import com.fensaro.services.gui.dataInput.InterfaceControleCadastros;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Interfaces gr&aacute;ficas referentes a manuten&ccedil;&atilde;o de cadastros, em que a manuten&ccedil;&atilde;o pode ser efetuada
 * por um usu&aacute;rio humano através de uma interface gr&aacute;fica, onde podem ser digitados dados a serem tratados por linhas de<BR>
 * neg&oacute;cios.<BR>
 * O padr&atilde;o da implementa&ccedil;&atilde;o das classes na camada de interface gr&aacute;fica prevê que as classes gr&aacute;ficas apenas capturem
 * as inten&ccedil;&otilde;es dos usu&aacute;rios sem efetuar valida&ccedil;&otilde;es de dados (exceto se estas valida&ccedil;&otilde;es forem muito pr&oacute;ximas da
 * interface com o usu&aacute;rio) ou opera&ccedil;&otilde;es que n&atilde;o sejam executadas por outros meios. Ou seja, realmente centraliza apenas a captura de
 * inten&ccedil;&otilde;es  e dados do usu&aacute;rio, e jamais sua camada de neg&oacute;cio propriamente dita.
 */
public abstract class CSIGuiCadastro implements InterfaceControleCadastros, IntVerificaProcEnter, CSIManutencaoCadastroEventosGerais.Dono {

	private CSIMessageManager msg;
	private ParametrosClient paramClient;
	private SessaoComponente sessaoComp;
	private ColecaoConstante constantes;
	private CSIControlButtons cButtons = null;
	private CSIAccessButtons aButtons = null;
	private CSIFrame frame = null;

	//EngineUpdateBD é Cliente de Main Server Local
	private ClienteEntradaLote engineUpdateBD;
	/**
	 * This is the version read from the database during the last query; it is passed to the alter
	 * and include operations.
	 */
	private int numVersaoObj;
	/**
	* Indica o estado atual do CSI-Cadastro.
	* @see #getEstadoTela()
	*/
	private int estado = INI;

	/**
	* Indica o estado inicial do Cadastro.
	* @see #estado
	* @see #INC
	* @see #ALT
	* @see #getEstadoTela()
	*/
	public static final int INI = 0;
	/**
	* Indica o estado de inclus&atilde;o do Cadastro.
	* @see #estado
	* @see #INI
	* @see #ALT
	* @see #getEstadoTela()
	*/
	public static final int INC = 1;
	/**
	* Indica o estado de altera&ccedil;&atilde;o do Cadastro.
	* @see #estado
	* @see #INI
	* @see #INC
	* @see #getEstadoTela()
	*/
	public static final int ALT = 2;

	/**
	 * This must equal the number of fixed slots filled in carregaConstantes() (indexes 0 to 43).
	 */
	private static final int QTD_MSGS_COMUNS = 44;

	/**
	* C&oacute;digo da mensagem de erro de banco de dados.
	*/
	public static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	// msgErroBd

	/**
	* C&oacute;digo da mensagem de chave inexistente.
	*/
	public static final String CODIGO_MSG_CHAVE_INEXISTENTE = "MSG_ERRO_008";
	// msgChaveInexistente

	/**
	* C&oacute;digo da mensagem de chave j&aacute; existente.
	*/
	public static final String CODIGO_MSG_CHAVE_JA_EXISTENTE = "MSG_ERRO_009";
	// msgChaveJaExistente

	/**
	* C&oacute;digo da mensagem em caso de erro de comunica&ccedil;&atilde;o entre clientes e servidor.
	*/
	public static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	// msgErroCom

	/**
	* C&oacute;digo da mensagem em caso de erro n&atilde;o previsto na inicializa&ccedil;&atilde;o da tela.
	*/
	public static final String CODIGO_MSG_ERRO_INIC_TELA = "MSG_ERRO_010";
	// msgErroInicTela

	/**
	* C&oacute;digo da mensagem de t&iacute;tulo da janela de mensagens de erro.
	*/
	public static final String CODIGO_MSG_ERRO_TITULO_JANELA = "MSG_ERRO_001";
	// tituloJanelaMsgErro

	/**
	* CODIGO_LA_BO_INCLUI string constant (SERVE PARA REPRESENTAR COMPONENTES SEMELHANTES EM MAIS DE UM LUGAR, OU SEJA, NAO ESTA RELACIONADO COM A FUNCAO)
	* @see #CODIGO_LA_BO_ALTERA
	* @see #CODIGO_LA_BO_CANCELA
	* @see #CODIGO_LA_BO_EXCLUI
	* @see #CODIGO_LA_BO_LIMPA
	*/
	public static final String CODIGO_LA_BO_INCLUI = "MSG_BT_06";//laBoInclui

	/**
	* CODIGO_LA_BO_ALTERA string constant ( SERVE PARA REPRESENTAR COMPONENTES SEMELHANTES EM MAIS DE UM LUGAR, OU SEJA, NAO ESTA RELACIONADO COM A FUNCAO)
	* @see #CODIGO_LA_BO_CANCELA
	* @see #CODIGO_LA_BO_INCLUI
	* @see #CODIGO_LA_BO_EXCLUI
	* @see #CODIGO_LA_BO_LIMPA
	*/
	public static final String CODIGO_LA_BO_ALTERA = "MSG_BT_08";//laBoAltera

	/**
	* CODIGO_LA_BO_EXCLUI string constant ( SERVE PARA REPRESENTAR COMPONENTES SEMELHANTES EM MAIS DE UM LUGAR, OU SEJA, NAO ESTA RELACIONADO COM A FUNCAO)
	* @see #CODIGO_LA_BO_CANCELA
	* @see #CODIGO_LA_BO_INCLUI
	* @see #CODIGO_LA_BO_ALTERA
	* @see #CODIGO_LA_BO_LIMPA
	*/
	public static final String CODIGO_LA_BO_EXCLUI = "MSG_BT_07";//laBoExclui

	/**
	* CODIGO_LA_BO_LIMPA string constant ( SERVE PARA REPRESENTAR COMPONENTES SEMELHANTES EM MAIS DE UM LUGAR, OU SEJA, NAO ESTA RELACIONADO COM A FUNCAO)
	* @see #CODIGO_LA_BO_EXCLUI
	* @see #CODIGO_LA_BO_INCLUI
	* @see #CODIGO_LA_BO_CANCELA
	* @see #CODIGO_LA_BO_ALTERA
	*/
	public static final String CODIGO_LA_BO_LIMPA = "MSG_BT_09";//laBoLimpa

	/**
	* CODIGO_LA_BO_CANCELA string constant ( SERVE PARA REPRESENTAR COMPONENTES SEMELHANTES EM MAIS DE UM LUGAR, OU SEJA, NAO ESTA RELACIONADO COM A FUNCAO)
	* @see #CODIGO_LA_BO_INCLUI
	* @see #CODIGO_LA_BO_LIMPA
	* @see #CODIGO_LA_BO_EXCLUI
	* @see #CODIGO_LA_BO_ALTERA
	*/
	public static final String CODIGO_LA_BO_CANCELA = "MSG_BT_99";//laBoCancela

	/**
	* CODIGO_LA_BO_OK string constant ( SERVE PARA REPRESENTAR COMPONENTES SEMELHANTES EM MAIS DE UM LUGAR, OU SEJA, NAO ESTA RELACIONADO COM A FUNCAO)
	*/
	public static final String CODIGO_LA_BO_OK = "MSG_BT_01";//laBoOk

	/**
	* CODIGO_LA_BO_SAIR string constant ( SERVE PARA REPRESENTAR COMPONENTES SEMELHANTES EM MAIS DE UM LUGAR, OU SEJA, NAO ESTA RELACIONADO COM A FUNCAO)
	*/
	public static final String CODIGO_LA_BO_SAIR = "MSG_BT_03";//laBoSair

	/**
	* CODIGO_LA_BO_SIM string constant ( SERVE PARA REPRESENTAR COMPONENTES SEMELHANTES EM MAIS DE UM LUGAR, OU SEJA, NAO ESTA RELACIONADO COM A FUNCAO)
	*/
	public static final String CODIGO_LA_BO_SIM = "MSG_BT_04";//laBoSim

	/**
	* CODIGO_LA_BO_NAO string constant ( SERVE PARA REPRESENTAR COMPONENTES SEMELHANTES EM MAIS DE UM LUGAR, OU SEJA, NAO ESTA RELACIONADO COM A FUNCAO)
	*/
	public static final String CODIGO_LA_BO_NAO = "MSG_BT_05";//laBoNao

	/**
	* C&oacute;digo da mensagem de titulo da janela de mensagens de confirma&ccedil;&atilde;o
	*/
	public static final String CODIGO_MSG_CONF_TITULO_JANELA = "MSG_CONFIRMACAO_001";
	//tituloJanelaMsgConf

	/**
	* C&oacute;digo da mensagem de confirma&ccedil;&atilde;o de inclus&atilde;o.
	*/
	public static final String CODIGO_MSG_CONF_INCLUI = "MSG_CONFIRMACAO_002";
	//msgConfInclui

	/**
	* C&oacute;digo da mensagem de confirma&ccedil;&atilde;o de exclus&atilde;o.
	*/
	public static final String CODIGO_MSG_CONF_EXCLUI = "MSG_CONFIRMACAO_004";
	//msgConfExclui

	/**
	* C&oacute;digo da mensagem de confirma&ccedil;&atilde;o de altera&ccedil;&atilde;o.
	*/
	public static final String CODIGO_MSG_CONF_ALTERA = "MSG_CONFIRMACAO_003";
	//msgConfAltera

	/**
	* C&oacute;digo da mensagem de pergunta de cancelamento de opera&ccedil;&atilde;o (inclus&atilde;o ou altera&ccedil;&atilde;o).
	* @see #cancela()
	*/
	public static final String CODIGO_MSG_PERG_CANCELA = "MSG_PERGUNTA_002";
	//msgPergCancela

	/**
	* C&oacute;digo da mensagem de pergunta de saida do programa.<BR>
	* Ser&aacute; ativado independente do estado em que a tela se encontrar.
	* @see #sair()
	*/
	public static final String CODIGO_MSG_PERG_SAIR = "MSG_PERGUNTA_003";
	//msgPergSair

	/**
	* C&oacute;digo da mensagem de t&iacute;tulo da janela de mensagens de pergunta.
	*/
	public static final String CODIGO_MSG_PERG_TITULO_JANELA = "MSG_PERGUNTA_001";
	// tituloJanelaMsgPerg

	/**
	* C&oacute;digo da mensagem informativa quanto &agrave; possibilidade de atualiza&ccedil;&atilde;o de um objeto consultado
	* &agrave; virada do dia.
	*/
	public static final String CODIGO_MSG_ERRO_DIA_SEGUINTE = "MSG_ERRO_022";

	/**
	* C&oacute;digo do padr&atilde;o utilizado para desmarcar o CheckBox de op&ccedil;&atilde;o de atualiza&ccedil;&atilde;o de objeto
	* (quanto esta concess&atilde;o n&atilde;o &eacute; aceita pelo servi&ccedil;o de neg&oacute;cio respons&aacute;vel pelo objeto).
	*/
	public static final String CODIGO_MSG_LA_ATU_DIA_SEG = "LA_CHECK_ATU_DIA_SEG";//laAtuDiaSeguinte

	/**
	* C&oacute;digo da mensagem de erro de BO_Cadastro inválido.
	*/
	public static final String CODIGO_MSG_ERRO_CADASTRO_INV = "MSG_ERRO_011";

	/**
	* C&oacute;digo da mensagem de evento n&atilde;o autorizado.
	*/
	public static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";

	/**
	* C&oacute;digo da mensagem de evento inexistente.
	*/
	public static final String CODIGO_MSG_ERRO_EVE_INEXIST = "MSG_ERRO_013";

	/**
	* C&oacute;digo da mensagem de erro de "registro em exclusão".
	*/
	public static final String CODIGO_MSG_ERRO_REG_EXC_OP = "MSG_ERRO_014";

	/**
	* C&oacute;digo da mensagem de erro de "chave de inclusão em opera&ccedil;&atilde;o".
	*/
	public static final String CODIGO_MSG_ERRO_CHAVE_INC_OP = "MSG_ERRO_015";

	/**
	* C&oacute;digo da mensagem de erro de "integridade referencial".
	*/
	public static final String CODIGO_MSG_ERRO_INT_REF = "MSG_ERRO_016";

	/**
	* C&oacute;digo da mensagem de erro fatal de opera&ccedil;&atilde;o do BO_Cadastro.
	*/
	public static final String CODIGO_MSG_ERRO_CAD_FATAL = "MSG_ERRO_017";

	/**
	* C&oacute;digo da mensagem de erro "ignorado"
	*/
	public static final String CODIGO_MSG_ERRO_IGNORADO = "MSG_ERRO_018";

	/**
	* Mensagem de erro de vers&atilde;o de banco de dados, quando a vers&atilde;o
	* lida da banco for diferente da vers&atilde;o obtida no momento da consulta
	*/
	public static final String CODIGO_MSG_ERRO_VERSAO = "MSG_ERRO_VERSAO";
	//msgErroVersao

	// CODIGOS PARA AS OPCOES DOS BOTOES
	public static final String CODIGO_TC_NOVO = "TECLA_CAD_NOVO";
	public static final String CODIGO_TC_ACESSO = "TECLA_CAD_ACESSO";
	public static final String CODIGO_TC_INCLUI = "TECLA_CAD_INCLUI";
	public static final String CODIGO_TC_EXCLUI = "TECLA_CAD_EXCLUI";
	public static final String CODIGO_TC_ALTERA = "TECLA_CAD_ALTERA";
	public static final String CODIGO_TC_LIMPA = "TECLA_CAD_LIMPA";
	public static final String CODIGO_TC_CANCELA = "TECLA_CAD_CANCELA";
	public static final String INC_OK= "INC_OK";
	public static final String ALT_OK= "ALT_OK";
	public static final String EXC_OK= "EXC_OK";
	public static final String MSG_OBJ_INEXISTENTE ="MSG_OBJ_INEXISTENTE";
	public static final String BROWSE_TITLE="BROWSE_TITLE";
	public static final String BROWSE_SELECT="BROWSE_SELECT";
	public static final String BROWSE_CANCEL="BROWSE_CANCEL";

	// NOVOS CODIGOS
	public static final String BOTAO_BUSCA = "LA_BOTAO_BUSCA";
	public static final String BOTAO_NOVO = "LA_BOTAO_NOVO";
	public static final String BOTAO_IMEDIATO = "LA_BOTAO_IMEDIATO";

	protected String msgErroBd = null;
	protected String msgChaveInexistente = null;
	protected String msgChaveJaExistente = null;
	protected String msgErroCom = null;
	protected String msgErroInicTela = null;
	protected String msgConfInclui = null;
	protected String msgConfExclui = null;
	protected String msgConfAltera = null;
	protected String msgPergCancela = null;
	protected String msgPergSair = null;
	public String tituloJanelaMsgErro = null;
	protected String tituloJanelaMsgConf = null;
	protected String tituloJanelaMsgPerg = null;

	public String laBoOk = null;
	protected String laBoSair = null;
	protected String laBoInclui = null;
	protected String laBoExclui = null;
	protected String laBoAltera = null;
	protected String laBoCancela = null;
	protected String laBoLimpa = null;
	protected String laBoSim = null;
	protected String laBoNao = null;
	protected String laAtuDiaSeguinte = null;

	protected int tcBoNovo;
	protected int tcBoAcesso;
	/**
	 * These keys start as VK_UNDEFINED and change only when the configuration maps to a real key.
	 */
	protected int tcBoInclui = KeyEvent.VK_UNDEFINED;
	protected int tcBoExclui = KeyEvent.VK_UNDEFINED;
	protected int tcBoAltera = KeyEvent.VK_UNDEFINED;
	protected int tcBoLimpa = KeyEvent.VK_UNDEFINED;
	protected int tcBoCancela = KeyEvent.VK_UNDEFINED;

	private boolean flagSaiu = false;

	protected String msgErroVersao = null;

	/**
	* Construtor de inst&acirc;ncia para subclasses do tipo CSIGuiCadastro.
	* Um objeto CSIGuiCadastro contém uma interface com o usuário integrada.<BR>
	* Para que uma interface gráfica possa se utilizar dos métodos de suporte desta classe, ela deverá a herdar, e não
	* apenas se registrar para um gerenciamento extrínseco.  
	*/
	public CSIGuiCadastro() {
	}

	/**
	* Construtor de inst&acirc;ncia para subclasses.
	* @param paramClient C&oacute;pia do objeto est&aacute;tico ParametrosCliente.
	* @see com.fensaro.components.client.ParametrosClient
	*/
	public CSIGuiCadastro(ParametrosClient paramClient) throws ExcecaoDadoInvalido {
		setParamClient(paramClient);
		// getSessao() is called twice, once for the log line and once for the value that is
		// stored.
		System.out.println("SESSAO: " + getParamClient().getSessao());
		setSessaoComp(getParamClient().getSessao());
	}

	/**
	* Processa a fun&ccedil;&atilde;o de acesso a um cadastro.<BR>
	* Ser&aacute; ativado independente do estado em que a tela se encontrar.
	*/
	public void acesso() throws ExcecaoOperacaoNaoRealizada {

		try {
			validaChaveParaAlteracao();
		}
		catch (ExcecaoDadoInvalido exc) {
			ajustaFocoErroBotoesAcesso();
			throw new ExcecaoOperacaoNaoRealizada();
		}

		try {
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			carregaDadosTela();
		}
		catch (ExcecaoObjetoInexistente obinExc) {
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// A non-blank message from the subclass takes priority; otherwise the common message
			// loaded from the constants is shown.
			if ((getMsgChaveInexistente() != null) && (!getMsgChaveInexistente().trim().equals("")))
				getMsg().mostraMensagemErro(getMsgChaveInexistente(), tituloJanelaMsgErro, laBoOk);
			else
				getMsg().mostraMensagemErro(msgChaveInexistente, tituloJanelaMsgErro, laBoOk);

			ajustaFocoErroBotoesAcesso();
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch (ExcecaoComunicacaoComServidor exc3) {
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			getMsg().mostraMensagemErro(msgErroCom, tituloJanelaMsgErro, laBoOk);
			ajustaFocoErroBotoesAcesso();
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch (ExcecaoErroCAD exc1) {
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			getMsg().mostraMensagemErro(msgErroBd, tituloJanelaMsgErro, laBoOk);
			ajustaFocoErroBotoesAcesso();
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch (ExcecaoEventoNaoAutorizado exc2) {
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			getMsg().mostraMensagemErro(
				getParamClient().getMsg(CODIGO_MSG_ERRO_EVE_NAO_AUT, getSessaoComp()),
				tituloJanelaMsgErro,
				laBoOk);
			ajustaFocoErroBotoesAcesso();
			throw new ExcecaoOperacaoNaoRealizada();
		}
		estado = ALT;
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	* Ajusta o foco para o campo indicado como cr&iacute;tico 'campo'
	* @param campo C&oacute;digo do campo
	*/
	public abstract void ajustaFocoEmCriticas(String campo);

	/**
	* Ajusta o foco para qualquer bot&atilde;o do CA ap&oacute;s detectado algum erro de acesso
	*/
	public abstract void ajustaFocoErroBotoesAcesso();

	/**
	 * Ajusta todos os controles para tentar iniciar uma altera&ccedil;&atilde;o no cadastro
	 * @see #ajustaControlesInclusao()
	 */
	public abstract void ajustaControlesAlteracao();

	/**
	 * Ajusta todos os controles para tentar iniciar uma inclus&atilde;o no cadastro
	 * @see #ajustaControlesAlteracao()
	 */
	public abstract void ajustaControlesInclusao();

	/**
	 * Ajusta o foco para qualquer bot&atilde;o dos controles ap&oacute;s detectado algum erro em uma
	 * funcao do cadastro
	 */
	public abstract void ajustaFocoBotoesControle();

	/**
	 * Processa a fun&ccedil;&atilde;o de altera&ccedil;&atilde;o de um cadastro.<BR>
	 * A implementa&ccedil;&atilde;o padr&atilde;o n&atilde;o faz nada.
	 * @see #inclui()
	 */
	public void altera() throws ExcecaoOperacaoNaoRealizada {

	}

	/**
	 * Ajusta os controles<BR>
	 * @see #ajustaControlesAlteracao()
	*/
	public void alteraControlesAlteracao() {
		ajustaControlesAlteracao();
		getFrame().repaint();
	}

	/**
	 * Ajusta os controles<BR>
	 * @see #ajustaControlesInclusao()
	*/
	public void alteraControlesInclusao() {
		ajustaControlesInclusao();
		getFrame().repaint();
	}

	/**
	 * Returns true only when some input field in getFieldsSub() has focus and its getAtivaEnter()
	 * is false. It returns false when no input field has focus, so ENTER on other components is
	 * not taken over here.
	 */
	public boolean ativaEnter() {
		Object[] o = getFieldsSub();
		boolean retorno = true;
		boolean focoEmCompTela = false;

		// Stops at the first focused input field, so only that field decides.
		for (int i = 0; i < o.length; i++) {
			if (o[i] instanceof InterfaceControleBeansEntrada) {
				InterfaceControleBeansEntrada intControle =
					(InterfaceControleBeansEntrada) o[i];
				if (intControle.hasFocus()) {
					focoEmCompTela = true;
					retorno = !intControle.getAtivaEnter();
					break;
				}

			}
		}
		if (focoEmCompTela && retorno)
			return true;
		else
			return false;
	}

	/**
	* Processa o evento de cancelamento de uma inclus&atilde;o ou altera&ccedil;&atilde;o em um cadastro.<BR>
	* Ativado apenas pelo usu&aacute;rio.
	* @see #altera()
	* @see #inclui()
	*/
	public void cancela() throws ExcecaoOperacaoNaoRealizada {
		try {
			String mensagem = getConstantes().busca(CODIGO_MSG_PERG_CANCELA);
			String titulo = getConstantes().busca(CODIGO_MSG_PERG_TITULO_JANELA);
			String laBoSim = getConstantes().busca(CODIGO_LA_BO_SIM);
			String laBoNao = getConstantes().busca(CODIGO_LA_BO_NAO);
			// 1 = segundo botao (nao)
			if (getMsg().mostraMensagemConfirmacao(mensagem, titulo, laBoSim, laBoNao, true)
				== 1) {
				ajustaControlesInclusao();
				throw new ExcecaoOperacaoNaoRealizada();
			}
			else {
				ajustaFocoBotoesControle();
				estado = INI;
			}
		}
		catch (Exception exc) {
			throw new ExcecaoOperacaoNaoRealizada();
		}
	}

	private void carregaConstantes(String[] codigos) {

		// As mensagens comuns ocupam as primeiras posicoes; as especificas vem em seguida
		String[] todosCodigos = null;
		if ((codigos == null) || (codigos.length == 0))
			todosCodigos = new String[QTD_MSGS_COMUNS];
		else {
			todosCodigos = new String[QTD_MSGS_COMUNS + codigos.length];
			// Specific codes go after the 44 common slots, so a subclass code at index 0 lands at
			// position 44; with 3 specific codes the array has 47 entries.
			for (int i = QTD_MSGS_COMUNS; i < (QTD_MSGS_COMUNS + codigos.length); i++)
				todosCodigos[i] = codigos[i - QTD_MSGS_COMUNS];
		}

		// Slots 0 to 43 are filled one by one, so QTD_MSGS_COMUNS must equal the number of
		// assignments here; adding a common code without raising it overflows the array.
		todosCodigos[0] = CODIGO_MSG_CHAVE_JA_EXISTENTE;
		todosCodigos[1] = CODIGO_MSG_CHAVE_INEXISTENTE;
		todosCodigos[2] = CODIGO_MSG_ERRO_BD;
		todosCodigos[3] = CODIGO_MSG_ERRO_COMUNICACAO;
		todosCodigos[4] = CODIGO_MSG_ERRO_INIC_TELA;
		todosCodigos[5] = CODIGO_MSG_ERRO_TITULO_JANELA;
		todosCodigos[6] = CODIGO_LA_BO_ALTERA;
		todosCodigos[7] = CODIGO_LA_BO_INCLUI;
		todosCodigos[8] = CODIGO_LA_BO_EXCLUI;
		todosCodigos[9] = CODIGO_LA_BO_LIMPA;
		todosCodigos[10] = CODIGO_LA_BO_CANCELA;
		todosCodigos[11] = CODIGO_MSG_CONF_TITULO_JANELA;
		todosCodigos[12] = CODIGO_MSG_CONF_INCLUI;
		todosCodigos[13] = CODIGO_MSG_CONF_EXCLUI;
		todosCodigos[14] = CODIGO_MSG_CONF_ALTERA;
		todosCodigos[15] = CODIGO_MSG_PERG_CANCELA;
		todosCodigos[16] = CODIGO_MSG_PERG_TITULO_JANELA;
		todosCodigos[17] = CODIGO_LA_BO_OK;
		todosCodigos[18] = CODIGO_LA_BO_SAIR;
		todosCodigos[19] = CODIGO_LA_BO_SIM;
		todosCodigos[20] = CODIGO_LA_BO_NAO;
		todosCodigos[21] = CODIGO_MSG_LA_ATU_DIA_SEG;
		todosCodigos[22] = CODIGO_TC_ACESSO;
		todosCodigos[23] = CODIGO_TC_ALTERA;
		todosCodigos[24] = CODIGO_TC_CANCELA;
		todosCodigos[25] = CODIGO_TC_EXCLUI;
		todosCodigos[26] = CODIGO_TC_INCLUI;
		todosCodigos[27] = CODIGO_TC_LIMPA;
		todosCodigos[28] = CODIGO_TC_NOVO;
		todosCodigos[29] = CODIGO_MSG_PERG_SAIR;
		todosCodigos[30] = CODIGO_MSG_ERRO_IGNORADO;
		todosCodigos[31] = INC_OK;
		todosCodigos[32] = ALT_OK;
		todosCodigos[33] = EXC_OK;
		// CODIGO_LA_BO_OK is requested twice, in slots 17 and 34, so the lookup receives a
		// duplicate code.
		todosCodigos[34] = CODIGO_LA_BO_OK;
		todosCodigos[35] = "MSG";
		todosCodigos[36] = BROWSE_CANCEL;
		todosCodigos[37] = BROWSE_SELECT;
		todosCodigos[38] = BROWSE_TITLE;
		todosCodigos[39] = MSG_OBJ_INEXISTENTE;
		todosCodigos[40] = BOTAO_BUSCA;
		todosCodigos[41] = BOTAO_IMEDIATO;
		todosCodigos[42] = BOTAO_NOVO;
		todosCodigos[43] = CODIGO_MSG_ERRO_VERSAO;

		try {

			// The whole batch of codes is fetched in one call; if it throws, every message and
			// label field below stays null and the key fields keep their defaults.
			ColecaoConstante cte = getParamClient().getMsgs(todosCodigos, sessaoComp);
			// Salva no campo constantes para uso pelo cadastro
			setConstantes(cte);

			msgErroBd = cte.busca(CODIGO_MSG_ERRO_BD);
			msgChaveInexistente = cte.busca(CODIGO_MSG_CHAVE_INEXISTENTE);
			msgChaveJaExistente = cte.busca(CODIGO_MSG_CHAVE_JA_EXISTENTE);
			msgErroCom = cte.busca(CODIGO_MSG_ERRO_COMUNICACAO);
			msgErroInicTela = cte.busca(CODIGO_MSG_ERRO_INIC_TELA);
			msgErroVersao = cte.busca(CODIGO_MSG_ERRO_VERSAO);
			msgConfInclui = cte.busca(CODIGO_MSG_CONF_INCLUI);
			msgConfExclui = cte.busca(CODIGO_MSG_CONF_EXCLUI);
			msgConfAltera = cte.busca(CODIGO_MSG_CONF_ALTERA);
			msgPergCancela = cte.busca(CODIGO_MSG_PERG_CANCELA);
			msgPergSair = cte.busca(CODIGO_MSG_PERG_SAIR);

			tituloJanelaMsgErro = cte.busca(CODIGO_MSG_ERRO_TITULO_JANELA);
			tituloJanelaMsgConf = cte.busca(CODIGO_MSG_CONF_TITULO_JANELA);
			tituloJanelaMsgPerg = cte.busca(CODIGO_MSG_PERG_TITULO_JANELA);

			laBoOk = cte.busca(CODIGO_LA_BO_OK);
			laBoSair = cte.busca(CODIGO_LA_BO_SAIR);

			laBoInclui = cte.busca(CODIGO_LA_BO_INCLUI);
			laBoExclui = cte.busca(CODIGO_LA_BO_EXCLUI);
			laBoAltera = cte.busca(CODIGO_LA_BO_ALTERA);
			laBoCancela = cte.busca(CODIGO_LA_BO_CANCELA);
			laBoLimpa = cte.busca(CODIGO_LA_BO_LIMPA);
			laBoSim = cte.busca(CODIGO_LA_BO_SIM);
			laBoNao = cte.busca(CODIGO_LA_BO_NAO);

			laAtuDiaSeguinte = cte.busca(CODIGO_MSG_LA_ATU_DIA_SEG);

			// CODIGOS
			int tcAx;
			tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_ACESSO));
			if (tcAx != KeyEvent.VK_UNDEFINED)
				tcBoAcesso = tcAx;

			tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_ALTERA));
			if (tcAx != KeyEvent.VK_UNDEFINED)
				tcBoAltera = tcAx;

			tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_CANCELA));
			if (tcAx != KeyEvent.VK_UNDEFINED)
				tcBoCancela = tcAx;

			tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_EXCLUI));
			if (tcAx != KeyEvent.VK_UNDEFINED)
				tcBoExclui = tcAx;

			tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_INCLUI));
			if (tcAx != KeyEvent.VK_UNDEFINED)
				tcBoInclui = tcAx;

			tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_LIMPA));
			if (tcAx != KeyEvent.VK_UNDEFINED)
				tcBoLimpa = tcAx;

			tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_NOVO));
			if (tcAx != KeyEvent.VK_UNDEFINED)
				tcBoNovo = tcAx;

		}
		catch (Exception e) {
			System.out.println("Erro acesso das constantes");
			e.printStackTrace();
		}
	}

	public abstract void carregaDadosTela()
		throws
			com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
			com.fensaro.services.exceptions.ExcecaoErroCAD,
			com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;

	private void carregaLabelsBotoesControle() {
		// It returns silently when the constants or the control buttons are missing, leaving the
		// labels those buttons already had.
		ColecaoConstante cte = getConstantes();
		if (cte == null)
			return;

		if (cButtons == null)
			return;

		try {
			cButtons.setTextoAlterar(cte.busca(CODIGO_LA_BO_ALTERA));
			cButtons.setTextoIncluir(cte.busca(CODIGO_LA_BO_INCLUI));
			cButtons.setTextoExcluir(cte.busca(CODIGO_LA_BO_EXCLUI));
			cButtons.setTextoLimpar(cte.busca(CODIGO_LA_BO_LIMPA));
			cButtons.setTextoCancelar(cte.busca(CODIGO_LA_BO_CANCELA));
		}
		catch (Exception e) {
			System.out.println("Erro nas constantes dos botoes de controle #####");
		}
	}

	/**
	 * These keys are fixed here and called after carregaConstantes(), so they replace the
	 * configured values for novo and acesso.
	 */
	private void carregaPadraoTeclas() {
		// TODO Tornar padrão as teclas também. O int codificado de acordo com as constantes de KeyEvent

		tcBoNovo = KeyEvent.VK_F8;
		tcBoAcesso = KeyEvent.VK_F9;
	}

	/**
	 * A null frame is rejected before the message manager is built.
	 */
	private void createMsg(JFrame value) throws ExcecaoDadoInvalido {
		if (value == null)
			throw new ExcecaoDadoInvalido();

		msg = new CSIMessageManager(value, getParamClient().getUrlImagens());
	}

	/**
	* Processa o evento de exclus&atilde;o de um cadastro.<BR>
	* A implementa&ccedil;&atilde;o padr&atilde;o n&atilde;o faz nada.
	*/
	public void exclui() throws ExcecaoOperacaoNaoRealizada {

	}

	public abstract boolean existeChave()
		throws
			com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
			com.fensaro.services.exceptions.ExcecaoErroCAD;

	/**
	* Recupera se a valida&ccedil;&atilde;o de atualiza&ccedil;&atilde;o do objeto
	* foi aceita na transi&ccedil;&atilde;o para o dia seguinte.
	* @return boolean ativado se a valida&ccedil;&atilde;o foi aceita.
	*/
	public abstract boolean getAtualizaDia();

	/**
	* getBeansEntrada transforma o ponteiro Object [] retornado pelo m&eacute;todo abstrato
	* Object [] getFieldsSub(), considerando apenas os itens do tipo InterfaceControleBeansEntrada,
	* em uma FilaInterfacesBeansEntrada.
	* @return FilaInterfacesBeansEntrada Inst&acirc;ncia desta fila.
	*/
	public FilaInterfacesBeansEntrada getBeansEntrada() throws ExcecaoDadoInvalido {
		FilaInterfacesBeansEntrada queue = new FilaInterfacesBeansEntrada();

		Object[] o = getFieldsSub();
		// A null list is rejected; an empty list yields an empty queue.
		if (o == null)
			throw new ExcecaoDadoInvalido();
		for (int i = 0; i < o.length; i++)
			try {
				if (o[i] instanceof InterfaceControleBeansEntrada)
					queue.incluiBeansEntrada((InterfaceControleBeansEntrada) o[i]);
			}
			catch (Exception exc) {
				System.out.println("Erro getBeansEntrada(): " + exc);
			}
		return queue;
	}

	public ColecaoConstante getConstantes() {
		return constantes;
	}

	/**
	* Obt&eacute;m a lista de constantes de mensagens a serem carregadas pelo cadastro gr&aacute;fico
	* do componente sendo implementado. N&atilde;o &eacute; cr&iacute;tico, pode ser feita uma implementa&ccedil;&atilde;o
	* que retorne <I>null</I> e neste caso, somente as mensagens comuns do cadastro ser&atilde;o carregadas.
	*/
	public abstract String[] getConstantesEspecificas();

	/**
	* @return inteiro representativo do estado atual da tela.
	* @see #INI
	* @see #INC
	* @see #ALT
	*/
	public int getEstadoTela() {
		return estado;
	}

	/**
	* Obt&eacute;m a lista dos campos do objeto que est&atilde;o sendo controlados.
	* @return Cont&ecirc;m as refer&ecirc;ncias de todos os campos (objetos manipuladores de dados a partir de JComponent e portanto,
	* as varia&ccedil;&otilde;es) que precisam manter um contato com o objeto, incluindo a frame e os bot&otilde;es de controle e de acesso.
	* @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada
	*/
	public abstract Object[] getFieldsSub();

	/**
	* Retorna o frame principal para manuten&ccedil;&atilde;o de cadastros
	*/
	public CSIFrame getFrame() {
		return frame;
	}

	/**
	* Permite a obten&ccedil;&atilde;o por outras classes da inst&acirc;ncia que representa as mensagens de usu&aacute;rio do frame.
	*/
	public CSIMessageManager getMsg() {
		return msg;
	}
	/**
	* @return Mensagem de erro para o caso de a chave informada para acesso n&atilde;o existir.
	* Caso retorne <CODE>null</CODE> ou vazio, ser&aacute; utilizada a mensagem padr&atilde;o
	* informada nas configura&ccedil;&otilde;es do servidor.<BR>
	* Sempre a mensagem poder&aacute; ser sobrecarregada por uma espec&iacute;fica para o tipo de cadastro sendo tratado afim
	* de especificar detalhes que a mensagem padr&atilde;o n&atilde;o pode.
	*/
	public abstract String getMsgChaveInexistente();
	/**
	* @return Mensagem de erro para o caso de j&aacute; haver uma chave do conjunto atual sendo
	* tentado de inclus&atilde;o existente. Caso retorne <CODE>null</CODE> ou vazio,
	* ser&aacute; utilizada a mensagem padr&atilde;o informada nas configura&ccedil;&otilde;es do servidor.<BR>
	* Sempre a mensagem poder&aacute; ser sobrecarregada por uma espec&iacute;fica para o tipo de cadastro
	* sendo tratado afim de especificar detalhes que a mensagem padr&atilde;o n&atilde;o pode.
	*/
	public abstract String getMsgChaveJaExistente();
	/**
	* Obt&eacute;m o n&uacute;mero de vers&atilde;o que o cadastro gr&aacute;fico est&aacute; mantendo do objeto
	* da camada de neg&oacute;cios.
	* Esta informa&ccedil;&atilde;o &eacute; um par&acirc;metro utilizado nas opera&ccedil;&otilde;es
	* de altera&ccedil;&atilde;o e inclus&atilde;o de dados.
	* @return com n&uacute;mero da vers&atilde;o da &uacute;ltima leitura de banco de dados feita.
	*/
	public int getNumVersaoObj() {
		return numVersaoObj;
	}

	public ParametrosClient getParamClient() {
		return paramClient;
	}

	/**
	* Obt&eacute;m a sess&atilde;o do componente para uso deste pelas implementa&ccedil;&otilde;es
	* do <I>CSIGuiCadastro</I> caso seja necess&aacute;rio.
	* @see com.fensaro.services.accessControl.SessaoComponente
	*/
	public SessaoComponente getSessaoComp() {
		return sessaoComp;
	}

	/**
	* Obt&eacute;m o c&oacute;digo do gerenciador de cadastros desejado para o objeto de valor que
	* o CSIGuiCadastro ir&aacute; sustentar.
	* @return C&oacute;digo obtido.
	*/
	public abstract int getTipoCadastro();

	/**
	* Processa a fun&ccedil;&atilde;o de inclus&atilde;o para um cadastro.<BR>
	* A implementa&ccedil;&atilde;o padr&atilde;o n&atilde;o faz nada.
	* @see #altera()
	*/
	public void inclui() throws ExcecaoOperacaoNaoRealizada, ExcecaoCodigoJaExistente {

	}

	/**
	* Procura dentro da lista de componentes a ser exibida estes tipos de componentes:
	* <BR>frame : do tipo CSIFrame
	* <BR>botoesControle : do tipo CSIControlButtons
	* <BR>botoesAcesso : do tipo CSIAccessButtons
	*/
	private void inicializaControles() throws ExcecaoDadoInvalido {

		// IMPLEMENTACAO: ARMAZENA OS BOTOES E O FRAME
		Object[] o = getFieldsSub();
		// A null field list is rejected; an empty one passes the loop and is rejected below,
		// because no frame or buttons were found.
		if (o == null)
			throw new ExcecaoDadoInvalido();
		for (int i = 0; i < o.length; i++) {

			if (o[i] instanceof CSIControlButtons)
				cButtons = (CSIControlButtons) o[i];
			else
				if (o[i] instanceof CSIAccessButtons)
					aButtons = (CSIAccessButtons) o[i];
				else
					if (o[i] instanceof CSIFrame) {
						if (o[i] != null)
							if (((CSIFrame) o[i]).gettelaPrincipalCadastro())
								frame = (CSIFrame) o[i];
					}
		}

		// All three are required, because later steps add listeners to them and key handling calls
		// them without null checks.
		if ((cButtons == null) || (aButtons == null) || (frame == null))
			throw new ExcecaoDadoInvalido();

		// Seta caminho das figuras dos botoes de acesso
		aButtons.setCaminhoFiguras(getParamClient().getUrlImagens());
		carregaPadraoTeclas();

		// The message manager is tied to the main frame, so it exists only after
		// inicializaControles() has run; getMsg() returns null before that.
		createMsg(frame);

		cButtons.addScreenOwner(this);
		aButtons.addScreenOwner(this);

		CSIManutencaoCadastroEventosGerais ceg = new CSIManutencaoCadastroEventosGerais(this);
		frame.addKeyListener(ceg);

		// Closing the window is routed through the window listener, which asks for confirmation
		// before disposing the frame.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		frame.addWindowListener(ceg);
	}

	public abstract void inicializaControlesGraficos();

	/**
	* Ajusta os textos a serem exibidos a partir de com.fensaro.components.client.ParametrosClient.
	* DADOS: <BR>
	* Linha dos bot&otilde;es de controle<BR>
	* Linha dos bot&otilde;es de acesso<BR>
	* BOX (t&iacute;tulo) da linha dos bot&otilde;es de controle<BR>
	* Labels dos campos<BR>
	* @see com.fensaro.components.client.ParametrosClient
	*/
	public abstract void inicializaInternacionalizacao();

	/**
	* Processa a fun&ccedil;&atilde;o de limpeza de dados de um cadastro.<BR>
	* Ser&aacute; ativado independente do estado em que a tela se encontrar
	* Caso a tela estiver em INC ou ALT, os bot&otilde;es de controle ser&atilde;o automaticamente ajustados
	*/
	public void limpa() throws ExcecaoOperacaoNaoRealizada {

		// In INI only the focus moves; in INC or ALT the controls are reset to the inclusion
		// layout. In every case estado itself is left unchanged.
		if (estado == INI)
			ajustaFocoBotoesControle();
		else
			ajustaControlesInclusao();
	} // Fim do metodo limpa()

	/**
	* Mostra um popup modal ao usu&aacute;rio para que este confirme ou n&atilde;o uma das opera&ccedil;&otilde;es
	* recebidas pelo objeto.
	* @param mensagem A mensagem a ser exibida ao usu&aacute;rio (tratadas por internacionaliza&ccedil;&atilde;o).
	* @param focoBotao1 Indica para qual bot&atilde;o o foco deve ser deslocado quando o popup aparecer
	* (true para o primeiro e false para o segundo)
	* @throws ExcecaoOperacaoNaoRealizada Caso a opera&ccedil;&atilde;o n&atilde;o seja confirmada ou
	* ocorra algum erro ao mostrar a mensagem.
	*/
	private void mensagemConfirmacao(String mensagem, boolean focoBotao1)
		throws ExcecaoOperacaoNaoRealizada {

		try {

			String titulo = getConstantes().busca(CODIGO_MSG_CONF_TITULO_JANELA);
			String laBoSim = getConstantes().busca(CODIGO_LA_BO_SIM);
			String laBoNao = getConstantes().busca(CODIGO_LA_BO_NAO);
			// 1 = segundo botao (nao)
			if (getMsg().mostraMensagemConfirmacao(mensagem, titulo, laBoSim, laBoNao, focoBotao1)
				== 1)
				throw new ExcecaoOperacaoNaoRealizada();
		}
		catch (Exception exc) {
			throw new ExcecaoOperacaoNaoRealizada();
		}
	}

	/**
	 * Cada subclasse implementa este metodo conforme os seus atributos.
	 * @param indice o 1o objeto tem indice 0 (zero)
	 */
	public abstract DadosGerais montaDado(int indice);
	public void notifyCloseWindow(WindowEvent e) {
		// Button 0 is the exit option; any other answer leaves the window open.
		if (getMsg().mostraMensagemPergunta(msgPergSair, tituloJanelaMsgPerg, laBoOk, laBoCancela)
			== 0) //Clicou em sair
			e.getWindow().dispose();

	}
	/**
	* Trata as teclas pressionadas na tela do cadastro, acionando o bot&atilde;o
	* correspondente &agrave; tecla configurada, a sa&iacute;da (ESC) ou o ENTER.
	*/
	public void notifyKeyPress(Object source, int keyCode, int keyID, char keyChar) {

		CSIDebug.println(
			"CSIGuiCadastro -> ENTREI NO NOTIFY. KEYCODE = " + keyCode);

		// The configurable keys are tested before ESC and ENTER, so a key configured to ESCAPE or
		// ENTER runs its button instead. Keys left at VK_UNDEFINED never match a real key press.
		if (keyCode == tcBoNovo)
			aButtons.click_novo();

		else if (keyCode == tcBoAcesso)
			aButtons.click_altera();

		else if (keyCode == tcBoInclui)
			cButtons.click_inclui();

		else if (keyCode == tcBoExclui)
			cButtons.click_exclui();

		else if (keyCode == tcBoAltera)
			cButtons.click_altera();

		else if (keyCode == tcBoLimpa)
			cButtons.click_limpa();

		else if (keyCode == tcBoCancela)
			cButtons.click_cancela();

		else if (keyCode == KeyEvent.VK_ESCAPE) {// ESCAPE SERA SEMPRE FIXO
			CSIDebug.println(
				"CSIGuiCadastro -> ENTREI NO ESC KEYCODE = " + keyCode,
				0);
			if (getMsg().mostraMensagemPergunta(msgPergSair, tituloJanelaMsgPerg, laBoOk, laBoCancela)
				== 0) //Clicou em sair
				frame.dispose();
		}

		//	Caso o objeto esteja com foco essencialmente pertencente a este cadastro, mas atualmente "fora-fisicamente"

		else if ((keyCode == KeyEvent.VK_ENTER) && ativaEnter()) {
			CSIDebug.println(
				"CSIGuiCadastro -> ENTREI NO ENTER KEYCODE, source = " + source.getClass().getName(),
				0);
			if (cButtons.hasFocus()) {
				CSIDebug.println("CSIGuiCadastro -> COntButton", 0);
				JButton bc = cButtons.getBotaoComFoco();
				if (bc != null)
					bc.doClick();
			}
			else
				if (aButtons.hasFocus()) {
					CSIDebug.println("CSIGuiCadastro -> AccessButton", 0);
					JButton ba = aButtons.getBotaoComFoco();
					if (ba != null)
						ba.doClick();
				}
				else
				{
				    // Se for JButton eh porque a frame ja faz o click.
				    // Nao tenta jogar o foco para inclui, altera, etc.
					if (frame.getFocusOwner() instanceof JButton) {
						CSIDebug.println("CSIGuiCadastro -> JButton, nao faz nada pq a frame ja faz", 0);						
					}	
					else {					    
						CSIDebug.println(
							"CSIGuiCadastro -> Nenhum",
					        0);				
				        // With no button focused, ENTER runs the step that fits the current state:
				        // novo in INI, inclui in INC, and altera in any other state, meaning ALT.
				        switch (estado) {
				            case INI :
				                aButtons.click_novo();
				                break;
				            case INC :
				                cButtons.click_inclui();
				                break;
				            default :
				                cButtons.click_altera();
				                break;
				        }						
					}					
				}
		}

	}
	/**
	* Processa a fun&ccedil;&atilde;o de novo para um cadastro.<BR>
	* @throws ExcecaoOperacaoNaoRealizada caso a chave seja inv&aacute;lida, j&aacute; exista
	* ou ocorra erro na verifica&ccedil;&atilde;o.
	* @see #INI
	*/
	public void novo() throws ExcecaoOperacaoNaoRealizada {

		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try {

			try {
				validaChaveParaInclusao();
			}
			catch (ExcecaoDadoInvalido exc) {
				getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				ajustaFocoErroBotoesAcesso();
				throw new ExcecaoOperacaoNaoRealizada();
			}

			// Communication and database errors from existeChave() are caught by the outer
			// handlers, which show the matching common message.
			if (existeChave()) {
				getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				if ((getMsgChaveJaExistente() != null)
					&& (!getMsgChaveJaExistente().trim().equals("")))
					getMsg().mostraMensagemErro(
						getMsgChaveJaExistente(),
						tituloJanelaMsgErro,
						laBoOk);
				else
					getMsg().mostraMensagemErro(msgChaveJaExistente, tituloJanelaMsgErro, laBoOk);

				ajustaFocoErroBotoesAcesso();
				throw new ExcecaoOperacaoNaoRealizada();
			}
		}
		catch (ExcecaoComunicacaoComServidor exc3) {
			getMsg().mostraMensagemErro(msgErroCom, tituloJanelaMsgErro, laBoOk);
			ajustaFocoErroBotoesAcesso();
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			throw new ExcecaoOperacaoNaoRealizada();
		}
		catch (ExcecaoErroCAD exc1) {
			getMsg().mostraMensagemErro(msgErroBd, tituloJanelaMsgErro, laBoOk);
			ajustaFocoErroBotoesAcesso();
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			throw new ExcecaoOperacaoNaoRealizada();
		}

		estado = INC;
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Carrega as constantes, inicializa os controles e exibe a tela do cadastro.
	*/
	public void play() throws Exception {

		// Order matters: constants must be loaded before the controls and labels that read them,
		// and carregaConstantes() runs before inicializaControles(), so carregaPadraoTeclas()
		// there overwrites the configured keys for novo and acesso with F8 and F9.
		carregaConstantes(getConstantesEspecificas());

		// Throws ExcecaoDadoInvalido when the field list lacks the control buttons, the access
		// buttons or a main frame, which stops play() before the frame is shown.
		inicializaControles();

		inicializaControlesGraficos();

		inicializaInternacionalizacao();
		// Runs after inicializaInternacionalizacao(), so the control button texts from the
		// constants are the ones the user ends up seeing.
		carregaLabelsBotoesControle();
		System.out.println("Botoes");
		try {
			// The frame asks this object, through processaEnter(), whether it should handle ENTER
			// itself.
			frame.setProcEnter(this);
			frame.show();
		}

		catch (Exception exc) {
			throw exc;
		}
	}

	/**
	* Informa se o processamento do enter deve ser feito pela frame ou não
	* Deve retornar false caso o objeto source estiver sendo controlado totalmente
	* pelo cadastro e true caso não esteja.
	* @param source Objeto da classe Component que solicitou o processamento
	* @return Indica se o processamento deve ser feito
	*/
	public boolean processaEnter(Component source, JButton buttonSource) {

		CSIDebug.println(
			"CSIGuiCadastro : processaEnter : source " + source.getClass().getName(),
			0);

		// Function buttons are checked before the general JButton case, so they get false even
		// though they are buttons.
		if (source instanceof CSIFunctionButton) {
			CSIDebug.println(
				"CSIGuiCadastro : processaEnter : source e CSIFunctionButton, retorna false",
				0);
			return false;
		}

		if (source instanceof JButton)
			return true;

		CSIDebug.println(
			"CSIGuiCadastro : processaEnter : source nao e JButton, vai testar se e COntrole Beans entrada",
			0);

		// An input field decides for itself through getAtivaEnter(); any other component returns
		// true.
		if (source instanceof InterfaceControleBeansEntrada) {
			CSIDebug.println(
				"CSIGuiCadastro : processaEnter : e Controle Beans entrada, vai testar ativa enter = "
					+ ((InterfaceControleBeansEntrada) source).getAtivaEnter(),
				0);
			return ((InterfaceControleBeansEntrada) source).getAtivaEnter();
		}

		CSIDebug.println(
			"CSIGuiCadastro : processaEnter : nao e Controle Beans entrada, retorna true",
			0);

		return true;
	}

	/**
	* Processa a fun&ccedil;&atilde;o de sa&iacute;da de um cadastro.<BR>
	* Ser&aacute; ativado independente do estado em que a tela se encontrar.<BR>
	* Uma caixa de mensagens pede ao usu&aacute;rio a confirma&ccedil;&atilde;o da sa&iacute;da.<BR>
	*/
	public void sair() throws ExcecaoOperacaoNaoRealizada {
		try {

			// A refusal throws inside the try, and the catch throws it again as a new
			// ExcecaoOperacaoNaoRealizada; errors while showing the question end the same way.
			if (getMsg().mostraMensagemPergunta(msgPergSair, tituloJanelaMsgPerg, laBoOk, laBoCancela)
				== 0) //Clicou em sair
				frame.dispose();
			else
				throw new ExcecaoOperacaoNaoRealizada();
		}
		catch (Exception erro) {
			throw new ExcecaoOperacaoNaoRealizada();
		}
	}

	protected void setConstantes(ColecaoConstante value) {
		constantes = value;
	}

	/**
	* Define o n&uacute;mero de vers&atilde;o que o cadastro gr&aacute;fico est&aacute; mantendo do objeto
	* da camada de neg&oacute;cios.
	* Esta informa&ccedil;&atilde;o &eacute; um par&acirc;metro utilizado nas opera&ccedil;&otilde;es
	* de altera&ccedil;&atilde;o e inclus&atilde;o de dados.
	* @param value n&uacute;mero da vers&atilde;o da &uacute;ltima leitura de banco de dados feita.
	*/

	public void setNumVersaoObj(int value) {
		numVersaoObj = value;
	}

	/**
	* Definido pelo containner, no caso o manager ou a classe principal de toda a engenharia do
	* cadastro anterior
	*/
	public void setParamClient(ParametrosClient value) throws ExcecaoDadoInvalido {
		// A null ParametrosClient is rejected, so the constructor that calls this never stores a
		// null paramClient.
		if (value == null)
			throw new ExcecaoDadoInvalido();

		paramClient = value;
	}

	/**
	* Contem a sessao do componente com o usuário.
	*/
	protected void setSessaoComp(SessaoComponente value) {
		sessaoComp = value;
	}

	/**
	* Realiza a valida&ccedil;&atilde;o da chave a ser acessada para altera&ccedil;&atilde;o em um cadastro.
	* @throws ExcecaoDadoInvalido se os dados necess&aacute;rios n&atilde;o foram digitados.
	*/
	public abstract void validaChaveParaAlteracao() throws ExcecaoDadoInvalido;

	/**
	* Realiza a valida&ccedil;&atilde;o da chave a ser inclu&iacute;da em um cadastro.
	* @throws ExcecaoDadoInvalido se os dados necess&aacute;rios n&atilde;o foram digitados.
	*/
	public abstract void validaChaveParaInclusao() throws ExcecaoDadoInvalido;

	/**
	* Realiza a valida&ccedil;&atilde;o dos dados digitados em tela referentes a um cadastro.
	* Cada subclasse deve montar a sua forma de emitir a mensagem de alerta que julgar mais adequada.
	* @return Caso a rotina de valida&ccedil;&atilde;o seja feita com sucesso, a rotina deve emitir o conte&uacute;do <true>,
	* sen&atilde;o, <false>.
	*/
	public abstract boolean validaDadosTela();

	/**
	 * The default implementation accepts every exclusion.
	 */
	public void validaExclusao() throws ExcecaoDadoInvalido {
	} // Fim do metodo validaExclusao

}
