/*
 * Shows one person's cheque history in a window. The user types or picks a CPF/CGC; the screen
 * validates and formats it, asks the server for the history, and fills the money fields and an
 * eight-column table. play() must run first: it loads the message constants, builds the controls,
 * finds the main frame by reflection to create the dialog manager, and applies translated labels
 * before showing the window. The Consulta button, Enter and the access key all lead to acesso(),
 * which chains browser selection, validation and loading, then locks the code field until Cancela
 * clears the screen. Closing the window goes through sair(), which asks for confirmation before
 * disposing the frame.
 */
package com.fensaro.components.gui.telaListaBranca;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.informacoesCredito.DadosCheque;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.info.mercadologicos.ConjuntoMercadologico;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Tela para consulta do historico de cheques.
 */
public class TelaHistoricoCheques implements InterfaceListenerBrowserIntegrator, ActionListener, KeyListener, MouseListener, WindowListener
{
	/**
	 * Data source handed to the lookup browser built in criaBrowserHistorico; only the
	 * two-argument constructor sets it.
	 */
	private InterfaceDataSourceGui intDataSource;
	/**
	 * Translation service for the browser; holds the ParametrosCliente built in the constructor,
	 * or null when that build fails.
	 */
	private com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao intInternacionalizacao;

	private JPanel ivjJPanel2 = null;
	private JPanel ivjJPanel3 = null;

	private JPanel ivjCSIFrameContentPane = null;

	// Constantes para loadMessages
	private static final String HIST_CHEQUE_TIT_JANELA = "HIST_CHEQUE_TIT_JANELA";

	private static final String HIST_CHEQUE_TIT_BROWSER = "HIST_CHEQUE_TIT_BROWSER";

	/**
	 * These values are lookup codes passed to getConstantes().busca, and the value, not the field
	 * name, is what must exist in the loaded set. Each code read this way must be listed in
	 * getConstantesEspecificas or among the common codes of carregaConstantes.
	 */
	private static final String HIST_CHEQUE_LA_CODIGO = "LA_CGC_CPF";

	private static final String HIST_CHEQUE_LA_VALOR = "HIST_CHEQUE_LA_VALOR";

	private static final String HIST_CHEQUE_LA_BROWSER = "LA_DESC_LISTA_BRANCA";

	private static final String HIST_CHEQUE_LA_NUM_PASSAGENS = "HIST_CHEQUE_LA_NUM_PASSAGENS";

	private static final String HIST_CHEQUE_LA_DISP = "HIST_CHEQUE_LA_DISP";

	private static final String HIST_CHEQUE_LA_VAL_MAX = "CHEQUE_LA_MAX_CHEQUES";

	private static final String HIST_CHEQUE_LA_NUM_EMITIDOS = "LISTA_BRANCA_LA_NUM_EMITIDOS";

	private static final String HIST_CHEQUE_TAB_BANCO = "HIST_CHEQUE_TAB_BANCO";

	private static final String HIST_CHEQUE_TAB_AGENCIA = "HIST_CHEQUE_TAB_AGENCIA";

	private static final String HIST_CHEQUE_TAB_CONTA = "HIST_CHEQUE_TAB_CONTA";

	private static final String HIST_CHEQUE_TAB_NUMERO = "HIST_CHEQUE_TAB_NUMERO";

	private static final String HIST_CHEQUE_TAB_DATA = "HIST_CHEQUE_TAB_DATA";

	private static final String HIST_CHEQUE_TAB_VALOR = "HIST_CHEQUE_TAB_VALOR";

	private static final String HIST_CHEQUE_TAB_RG = "HIST_CHEQUE_TAB_RG";

	private static final String HIST_CHEQUE_TAB_FONE = "HIST_CHEQUE_TAB_FONE";

	/**
	 * Error text codes shown by validaCpfCgc when a CPF, a CGC or an empty entry is rejected; a
	 * code that cannot be found leaves that message as an empty string.
	 */
	private static final String HIST_CHEQUE_MSG_ERRO_CPF = "MSG_ERRO_019";

	private static final String HIST_CHEQUE_MSG_ERRO_CGC = "MSG_ERRO_020";

	private static final String HIST_CHEQUE_MSG_ERRO_CODIGO = "MSG_ERRO_025";

	/**
	 * Requested through getConstantesEspecificas; carregaConstantes reads BTN_CANCELA into
	 * laBoCancela.
	 */
	private static final String BTN_OK = "MSG_BT_01";

	private static final String BTN_CANCELA = "MSG_BT_99";

	/**
	 * File name appended to the client's image URL to build the icon of the consulta button.
	 */
	private static final String NOME_ICONE_ACESSO = "localizar.gif";

	private static final String HIST_BOTAO_BUSCA = "HIST_BOTAO_BUSCA";

	/**
	 * Code of the message shown when the server has no history for the code;
	 * getMsgChaveInexistente reads it.
	 */
	public static final String HIST_CHEQUE_INEXISTENTE = "HIST_CHEQUE_INEXISTENTE";

	/**
	 * Column identifiers of the table model, in the same order as the cells carregaDadosTela adds
	 * for each cheque; inicializaTabela rebuilds it.
	 */
	private Vector TIT_COLUNAS = new Vector();

	private ConjuntoMercadologico conjMerc = null;

	private int numeroVersao;

	private CSIFrame ivjcadastroCheques = null;

	private CSILabel ivjlbDisponibilidade = null;

	private CSILabel ivjlbNumPassagens = null;

	private CSILabel ivjlbValor = null;

	private CSIMoney ivjtxtDisponibilidade = null;

	private CSIMoney ivjtxtValAcumulado = null;

	private CSILabel ivjlbCodigo = null;

	private CSINumeric ivjNmPassagens = null;

	private JScrollPane ivjPanelTabela = null;

	private JTable ivjTabelaCheques = null;

	/**
	 * Model behind the cheque table; it stays null until inicializaTabela runs, so
	 * carregaDadosTela and the Cancela handler rely on play() having built the table.
	 */
	private DefaultTableModel modeloTabela = null;

	private ParametrosClient paramClient;

	private SessaoComponente sessaoComp;

	private ColecaoConstante constantes;

	/**
	 * Number of common codes placed at the front of the lookup array by carregaConstantes; it must
	 * match the fixed slots 0 to 30 filled there.
	 */
	private static final int QTD_MSGS_COMUNS = 31;

	/**
	 * Codes for messages, button labels and key bindings requested by carregaConstantes; only some
	 * of them are resolved into the fields below.
	 */
	public static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";

	public static final String CODIGO_MSG_CHAVE_INEXISTENTE = "MSG_ERRO_008";

	public static final String CODIGO_MSG_CHAVE_JA_EXISTENTE = "MSG_ERRO_009";

	public static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";

	public static final String CODIGO_MSG_ERRO_INIC_TELA = "MSG_ERRO_010";

	public static final String CODIGO_MSG_ERRO_TITULO_JANELA = "MSG_ERRO_001";

	// Constantes pr obter o rotulo dos botoes do cadastro
	public static final String CODIGO_LA_BO_INCLUI = "MSG_BT_06";

	public static final String CODIGO_LA_BO_ALTERA = "MSG_BT_08";

	public static final String CODIGO_LA_BO_EXCLUI = "MSG_BT_07";

	public static final String CODIGO_LA_BO_LIMPA = "MSG_BT_09";

	public static final String CODIGO_LA_BO_CANCELA = "MSG_BT_02";

	public static final String CODIGO_LA_BO_OK = "MSG_BT_01";

	public static final String CODIGO_LA_BO_SAIR = "MSG_BT_03";

	public static final String CODIGO_LA_BO_SIM = "MSG_BT_04";

	public static final String CODIGO_LA_BO_NAO = "MSG_BT_05";

	// Constantes para obter mensagem inclusao, exclusao e alteracao
	public static final String CODIGO_MSG_CONF_TITULO_JANELA = "MSG_CONFIRMACAO_001";

	public static final String CODIGO_MSG_CONF_INCLUI = "MSG_CONFIRMACAO_002";

	public static final String CODIGO_MSG_CONF_EXCLUI = "MSG_CONFIRMACAO_004";

	public static final String CODIGO_MSG_CONF_ALTERA = "MSG_CONFIRMACAO_003";

	public static final String CODIGO_MSG_PERG_CANCELA = "MSG_PERGUNTA_002";

	public static final String CODIGO_MSG_PERG_SAIR = "MSG_PERGUNTA_003";

	public static final String CODIGO_MSG_PERG_TITULO_JANELA = "MSG_PERGUNTA_001";

	// Constante para obter label do botao
	public static final String CODIGO_MSG_LA_ATU_DIA_SEG = "LA_CHECK_ATU_DIA_SEG";

	// Constantes para mensagens de erro comuns a todas as telas
	public static final String CODIGO_MSG_ERRO_CADASTRO_INV = "MSG_ERRO_011";

	public static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";

	public static final String CODIGO_MSG_ERRO_EVE_INEXIST = "MSG_ERRO_013";

	public static final String CODIGO_MSG_ERRO_REG_EXC_OP = "MSG_ERRO_014";

	public static final String CODIGO_MSG_ERRO_CHAVE_INC_OP = "MSG_ERRO_015";

	public static final String CODIGO_MSG_ERRO_INT_REF = "MSG_ERRO_016";

	public static final String CODIGO_MSG_ERRO_CAD_FATAL = "MSG_ERRO_017";

	public static final String CODIGO_MSG_ERRO_IGNORADO = "MSG_ERRO_018";

	public static final String CODIGO_TC_NOVO = "TECLA_CAD_NOVO";

	public static final String CODIGO_TC_ACESSO = "TECLA_CAD_ACESSO";

	public static final String CODIGO_TC_INCLUI = "TECLA_CAD_INCLUI";

	public static final String CODIGO_TC_EXCLUI = "TECLA_CAD_EXCLUI";

	public static final String CODIGO_TC_ALTERA = "TECLA_CAD_ALTERA";

	public static final String CODIGO_TC_LIMPA = "TECLA_CAD_LIMPA";

	public static final String CODIGO_TC_CANCELA = "TECLA_CAD_CANCELA";

	/**
	 * Resolved texts filled by carregaConstantes; each stays null if the batch lookup fails.
	 */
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

	protected String tituloJanelaMsgErro = null;

	protected String tituloJanelaMsgConf = null;

	protected String tituloJanelaMsgPerg = null;

	protected String laBoOk = null;

	protected String laBoSair = null;

	protected String laBoSim = null;

	protected String laBoNao = null;

	protected String laBoCancela = null;

	/**
	 * Key code that makes keyPressed run acesso. It stays 0, which is KeyEvent.VK_UNDEFINED,
	 * unless the TECLA_CAD_ACESSO constant names a known key.
	 */
	protected int tcBoAcesso;

	private boolean flagSaiu = false;

	private CSIButton ivjBtConsulta = null;

	private CSIText ivjTxtCodigo = null;

	/**
	 * Dialog helper created by createMsg during inicializaControles; it is null until play()
	 * reaches that step, so every dialog call depends on that order.
	 */
	private CSIMessageManager msg;

	/**
	 * Main frame found by reflection in inicializaControles; it is the same object as
	 * ivjcadastroCheques and is the one disposed on exit.
	 */
	private CSIFrame frame = null;

	// campos codigo:
	private CPF cpf;

	/**
	 * Last code accepted by validaCpfCgc. usaCPF tells existeChave whether cpf or cgc holds it,
	 * and all three keep their previous values when a later validation fails.
	 */
	private CGC cgc;

	private boolean usaCPF;

	private boolean tabelaCarregada = false;

	private CSILabel ivjLblNumCheques = null;

	private CSILabel ivjLblValorCheques = null;

	private CSINumeric ivjNmEmissoes = null;

	private CSIMoney ivjMnAcumulado = null;

	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;

	private CSIButton ivjbtCancela = null;

	/**
	 * Wires the listeners only; paramClient, sessaoComp and intDataSource stay null, and every
	 * server call and lookup in this class reads them.
	 */
	public TelaHistoricoCheques()
	{
		initialize();
	}

	/**
	 * The parameters are stored before criarParametrosCliente runs, because that method reads the
	 * servlet URL through getParamClient(). The session is then copied from the parameters,
	 * listeners are wired, the frame is created, and the static image URL and the window icon are
	 * set. The window is not shown until play().
	 */
	public TelaHistoricoCheques(ParametrosClient params, InterfaceDataSourceGui intDSource)
	{
		intDataSource = intDSource;
		try
		{
			setParamClient(params);
			intInternacionalizacao = criarParametrosCliente(paramClient);
		} catch (ExcecaoDadoInvalido e)
		{
			System.out.println("TelaHistoricoCheques() erro params");
			e.printStackTrace();
		}

		System.out.println("SESSAO: " + getParamClient().getSessao());
		setSessaoComp(getParamClient().getSessao());
		initialize();
		this.getcadastroCheques();
		CSIFrame.setUrlImagem(getParamClient().getUrlImagens());
		this.getcadastroCheques().setIcone(getParamClient().getIcone());
	}

	/**
	 * Runs one query in two stages. The first may open the lookup browser; if the user picks
	 * nothing, the field and button are re-enabled and nothing else happens. The second validates
	 * and formats the code, loads the history, and then disables the code field and consulta
	 * button, so the result stays tied to the code shown. Each failure shows its message and
	 * returns focus to the code field.
	 */
	public void acesso()
	{
		try
		{
			System.out.println("TelaHistorico: acesso() -> vai validarChaveParaAlteracao");
			validaChaveParaAlteracao();
			System.out.println("TelaHistorico: acesso() -> vai validarChaveParaAlteracao..OK");
		} catch (ExcecaoDadoInvalido e)
		{
			// Parar de executar aqui
			getTxtCodigo().requestFocus();
			// Focus and enabled state are restored so the user can type a code after leaving the
			// browser without a choice.
			getTxtCodigo().habilita();
			getBtConsulta().habilita();
			System.out.println("TelaHistorico: acesso() -> vai retornar");
			return;
		}
		try
		{
			System.out.println("************acesso -> validaCPFCGC...");
			validaCpfCgc();
			System.out.println("************acesso -> validaCPFCGC...OK");
			System.out.println("TelaHistorico: acesso() -> vai carregar dados na tela");
			carregaDadosTela();
			getTxtCodigo().desabilita();
			getBtConsulta().desabilita();
			System.out.println("TelaHistorico: acesso() -> vai carregar dados na tela...OK");
		} catch (ExcecaoDadoInvalido e)
		{
			// validaCpfCgc has already shown its own message, so only the focus is reset here.
			System.out.println("************acesso -> ExcecaoDadoInvalido no validaCPFCGC");
			ajustaFocoErroBotoesAcesso();
		} catch (ExcecaoObjetoInexistente e)
		{
			System.out.println("TelaHistorico: acesso() objeto inexsitente!");
			// The screen-specific text is preferred. getMsgChaveInexistente returns an empty
			// string when its code is missing, and then the generic text loaded by
			// carregaConstantes is used.
			if (getMsgChaveInexistente() != null && !(getMsgChaveInexistente().trim()).equals(""))
			{
				getMsg().mostraMensagemErro(getMsgChaveInexistente(), tituloJanelaMsgErro, laBoOk);
			} else
			{
				getMsg().mostraMensagemErro(msgChaveInexistente, tituloJanelaMsgErro, laBoOk);
			}
			ajustaFocoErroBotoesAcesso();
		} catch (ExcecaoComunicacaoComServidor e)
		{
			System.out.println("TelaHistorico: acesso() comunicacao servidor!");
			getMsg().mostraMensagemErro(msgErroCom, tituloJanelaMsgErro, laBoOk);
			ajustaFocoErroBotoesAcesso();
		} catch (ExcecaoErroCAD e)
		{
			System.out.println("TelaHistorico: acesso() erroCAD!");
			getMsg().mostraMensagemErro(msgErroBd, tituloJanelaMsgErro, laBoOk);
			ajustaFocoErroBotoesAcesso();
		} catch (ExcecaoEventoNaoAutorizado e)
		{
			System.out.println("TelaHistorico: acesso() evento nao autorizado!");
			// This text is fetched from the server when the error happens, instead of coming from
			// the loaded constants.
			getMsg().mostraMensagemErro(getParamClient().getMsg(CODIGO_MSG_ERRO_EVE_NAO_AUT, getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			ajustaFocoErroBotoesAcesso();
		}
	}

	/**
	 * Both checks run for every event; the source decides whether Cancela or Consulta handles it,
	 * each through a wrapper that catches any Throwable.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == this.getbtCancela())
			connEtoC5(e);
		if (e.getSource() == this.getBtConsulta())
			connEtoC6(e);
	}

	public void ajustaFocoBotoesControle()
	{
		getTxtCodigo().requestFocus();
	}

	public void ajustaFocoEmCriticas(String mensagem)
	{
	}

	public void ajustaFocoErroBotoesAcesso()
	{
		getTxtCodigo().requestFocus();
	}

	/**
	 * Acts as clear when the code field has text and as exit when it is empty or blank. Clearing
	 * needs the user to pick the first button (index 0) of the question. It then empties the
	 * table, the money and numeric fields and the code, and re-enables the controls that acesso
	 * disabled. If exit is refused, sair throws and the controls are re-enabled.
	 */
	public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		System.out.println("CSITxtCodigo isEnabled:" + getTxtCodigo().isEnabled());

		System.out.println("CSITxtCodigo texto:" + getTxtCodigo().getText());
		if (getTxtCodigo().getText() != null)
		{
			System.out.println("CSITxtCodigo length:" + getTxtCodigo().getText().trim().length());

		}

		if (getTxtCodigo().getText() != null && getTxtCodigo().getText().trim().length() > 0)
		{
			if (getMsg().mostraMensagemPergunta(msgPergCancela, tituloJanelaMsgPerg, laBoOk, laBoCancela) == 0)
			{
				// limpa a tabela:
				int numElemTabela = modeloTabela.getRowCount();
				// The count is read once and row 0 is removed that many times, because each
				// removal shifts the rest up: with 3 rows, three removals of index 0 leave none.
				for (int i = 0; i < numElemTabela; i++)
				{
					modeloTabela.removeRow(0); // remove sempre a primeira
				}
				// Limpar campos
				getTxtCodigo().limpa();
				gettxtDisponibilidade().limpa();
				gettxtValAcumulado().limpa();
				getMnAcumulado().limpa();
				getNmEmissoes().limpa();
				getNmPassagens().limpa();
				getTabelaCheques().removeAll();

				getBtConsulta().habilita();
				getTxtCodigo().habilita();
				getlbCodigo().habilita();
			}
		} // sair
		else
		{
			try
			{
				sair();
			} catch (ExcecaoOperacaoNaoRealizada e)
			{
				getBtConsulta().habilita();
				getTxtCodigo().habilita();
				System.out.println("Tentando lavrar...");
			}
		}
	}

	public void btConsulta_ActionPerformed(ActionEvent actionEvent)
	{
		System.out.println("TelaHistorico: vai chamar acesso()");
		acesso();
		System.out.println("TelaHistorico: retornou do acesso()");
	}

	public void btConsulta_MouseClicked(java.awt.event.MouseEvent mouseEvent)
	{
		System.out.println("TelaHistorico: btConsulta_MOuseClicked");
	}

	/**
	 * window Closed
	 */
	public void cadastroCheques_WindowClosed(WindowEvent windowEvent)
	{
		try
		{
			this.sair();
		} catch (ExcecaoOperacaoNaoRealizada e)
		{
			System.out.println("Tentando lavrar...");
			e.printStackTrace();
		}
	}

	/**
	 * window Closing
	 */
	public void cadastroCheques_WindowClosing(WindowEvent windowEvent)
	{
		try
		{
			this.sair();
		} catch (Exception e)
		{
		}
	}

	/**
	 * window Opened
	 */
	public void cadastroCheques_WindowOpened(WindowEvent windowEvent)
	{
		getTxtCodigo().requestFocus();
	}

	/**
	 * Builds one lookup array: 31 common codes in slots 0 to 30, then the screen's own codes after
	 * them. With the 24 codes from getConstantesEspecificas the array holds 55, in slots 0 to 54.
	 * The whole array is fetched in one server call into constantes, and the message, title and
	 * button fields are read from it. Any failure in the batch is only logged, which leaves those
	 * fields null.
	 */
	private void carregaConstantes(String[] codigos)
	{
		CSIDebug.println("TelaHistoricoCheques -> carregaConstantes -> entrei no carrega constantes", 3);
		String[] todosCodigos = null;

		if (codigos == null || codigos.length == 0)
		{
			todosCodigos = new String[QTD_MSGS_COMUNS];
		} else
		{
			todosCodigos = new String[codigos.length + QTD_MSGS_COMUNS];
			// Each screen code is shifted up by QTD_MSGS_COMUNS, so codigos[0] lands in slot 31.
			for (int i = QTD_MSGS_COMUNS; i < codigos.length + QTD_MSGS_COMUNS; i++)
			{
				todosCodigos[i] = codigos[i - QTD_MSGS_COMUNS];
			}
		}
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
		todosCodigos[30] = "MSG_ERRO_018";

		try
		{
			// The collection is stored with setConstantes before any single lookup, so
			// getConstantes has it for the later screen steps even if one busca below throws.
			ColecaoConstante cte = getParamClient().getMsgs(todosCodigos, sessaoComp);
			setConstantes(cte);

			msgErroBd = cte.busca(CODIGO_MSG_ERRO_BD);
			msgChaveInexistente = cte.busca(CODIGO_MSG_CHAVE_INEXISTENTE);

			// Com inclusão ou alteração a msg de chave ja existente nao é usada
			CSIDebug.println("TelaHistoricoCheques -> carregaConstantes -> vou busca CODIGO_MSG_CHAVE_JA_EXISTENTE", 3);
			CSIDebug.println("TelaHistoricoCheques -> carregaConstantes -> CODIGO_MSG_CHAVE_JA_EXISTENTE: " + CODIGO_MSG_CHAVE_JA_EXISTENTE, 3);
			CSIDebug.println("TelaHistoricoCheques -> carregaConstantes -> CODIGO_MSG_CHAVE_JA_EXISTENTE: " + cte.busca(CODIGO_MSG_CHAVE_JA_EXISTENTE),
					3);
			msgChaveJaExistente = cte.busca(CODIGO_MSG_CHAVE_JA_EXISTENTE);

			CSIDebug.println("TelaHistoricoCheques -> carregaConstantes -> msgChaveJaExistente: " + msgChaveJaExistente, 3);
			msgErroCom = cte.busca(CODIGO_MSG_ERRO_COMUNICACAO);

			msgErroInicTela = cte.busca(CODIGO_MSG_ERRO_INIC_TELA);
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

			CSIDebug.println("TelaHistoricoCheques -> carregaConstantes -> vou busca CODIGO_LA_BO_CANCELA", 3);
			CSIDebug.println("TelaHistoricoCheques -> carregaConstantes -> CODIGO_LA_BO_CANCELA: " + CODIGO_LA_BO_CANCELA, 3);
			CSIDebug.println("TelaHistoricoCheques -> carregaConstantes -> CODIGO_LA_BO_CANCELA: " + cte.busca(CODIGO_LA_BO_CANCELA), 3);
			// The cancel label comes from BTN_CANCELA, a code requested through
			// getConstantesEspecificas, not from the common CODIGO_LA_BO_CANCELA looked up in the
			// debug lines above.
			laBoCancela = cte.busca(BTN_CANCELA);

			CSIDebug.println("TelaHistoricoCheques -> carregaConstantes -> labocancela: " + laBoCancela, 3);
			laBoSim = cte.busca(CODIGO_LA_BO_SIM);
			laBoNao = cte.busca(CODIGO_LA_BO_NAO);

			// The constant text is turned into a key code; an unrecognised name yields
			// VK_UNDEFINED, and the previous tcBoAcesso is kept.
			int tcAx = ServicosTeclas.identificaCodigoTecla(cte.busca(CODIGO_TC_ACESSO));
			if (tcAx != KeyEvent.VK_UNDEFINED)
			{
				tcBoAcesso = tcAx;
			}
		} catch (Exception e)
		{
			System.out.println("Erro acesso das constantes");
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the code from the digits in the field, which acesso has already formatted. Eleven
	 * digits make a CPF and any other length a CGC, and the last two digits are always passed as
	 * the check digits: 123.456.789-09 gives 12345678909, code 123456789 and digits 09. The
	 * history is fetched with the session and shown in the money and count fields, and the table
	 * is refilled row by row. Server failures are logged and rethrown for acesso to report.
	 */
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado
	{
		System.out.println("Entrou no carrega dados de Historico");

		// Verifica CPF/CGC
		String codTxt = getTxtCodigo().getText().trim();
		String codNum = "";
		for (int i = 0; i < codTxt.length(); i++)
		{
			char carac = codTxt.charAt(i);
			if (Character.isDigit(carac))
			{
				codNum += carac;
			}
		}

		CodigoPessoa codigo = null;
		System.out.println("carregaDadosTela: " + codNum);
		int tam = codNum.length();
		String cod = codNum.substring(0, tam - 2);
		String dig = codNum.substring(tam - 2, tam);
		try
		{
			if (codNum.length() == 11)
			{
				codigo = new CPF(cod, dig);
			} else
			{
				codigo = new CGC(cod, dig);
			}
		} catch (ExcecaoCodigoInvalido e)
		{

		} catch (ExcecaoDigitoInvalido e)
		{
		}

		HistoricoCheques historico = null;
		try
		{

			historico = getParamClient().getClienteCadastroHistoricoCheques().buscaHistoricoCheque(codigo, getSessaoComp());

			// disponibilidade:
			CSIBigDecimal limite = historico.getLimiteValorAcumuladoCheques();
			CSIBigDecimal valorAcumulado = historico.getValorAcumulado();
			// The available amount is the limit minus what has accumulated: a limit of 1000.00
			// with 350.00 accumulated shows 650.00.
			CSIBigDecimal disponibilidade = (limite.subtract(valorAcumulado));

			// carrega os campos de valores
			CSIBigDecimal valorMaximo = historico.getLimiteValorAcumuladoCheques();
			// The first money field shows the same limit used above, and the emissions field shows
			// the limit on the number of cheques issued.
			int numMaxEmissoes = historico.getLimiteNumeroChequesEmitidos();

			getMnAcumulado().setValor(valorMaximo);

			try
			{
				getNmEmissoes().setValor(numMaxEmissoes);
			} catch (ExcecaoDadoInvalido e1)
			{
				System.out.println("carregaDadosTela() dado invalido");
			}
			gettxtValAcumulado().setValor(valorAcumulado);
			gettxtDisponibilidade().setValor(disponibilidade);
			int passagens = historico.getPassagensAcumuladas();

			// Numéros de passagens
			try
			{
				// The passages field is written with 0 and then with the accumulated count; each
				// write only logs an ExcecaoDadoInvalido.
				CSINumeric campoNumerico = getNmPassagens();
				try
				{
					campoNumerico.setValor(0);

				} catch (ExcecaoDadoInvalido e)
				{
					System.out.println("carregaDadosTela() dado invalido");
				}

				try
				{
					campoNumerico.setValor(passagens);
				} catch (ExcecaoDadoInvalido e)
				{
					System.out.println("carregaDadosTela() dado invalido");
				}
			} catch (NullPointerException e)
			{
				System.out.println("carregaDadosTela() erro numerico");
				e.printStackTrace();
			}

			// limpa a tabela
			getTabelaCheques().removeAll();
			int numElemTabela = modeloTabela.getRowCount();
			for (int i = 0; i < numElemTabela; i++)
			{
				modeloTabela.removeRow(0); // remove sempre a primeira
			}

			// carrega a tabela:
			Enumeration enumeration = historico.buscaDadosCheque();
			Vector linha = new Vector();
			while (enumeration.hasMoreElements())
			{
				DadosCheque dadosCheque = (DadosCheque) enumeration.nextElement();

				// Banco
				String banco = dadosCheque.getBanco();
				if (banco == null)
					banco = "";
				linha.addElement(banco);

				// Agencia:
				String agencia = dadosCheque.getAgencia();
				if (agencia == null)
					agencia = "";
				linha.addElement(agencia);
				// Conta:
				String conta = dadosCheque.getConta();
				if (conta == null)
					conta = "";
				linha.addElement(conta);
				// Numero:
				String numero = dadosCheque.getNumeroCheque();
				if (numero == null)
					numero = "";
				linha.addElement(numero);
				// Data:
				Data data = dadosCheque.getData();
				String dataTxt = "";
				if (data != null)
				{
					// Day, month and year are joined with slashes as their getters return them,
					// with no padding; a missing date leaves the cell empty.
					dataTxt = data.getDia() + "/" + data.getMes() + "/" + data.getAno();
				} else
					System.out.println("TelaHistoricoCheques: erro data!");

				linha.addElement(dataTxt);
				// Valor
				String valor = dadosCheque.getValor();
				if (valor == null)
					valor = "";
				linha.addElement(valor);
				// RG:
				String rg = dadosCheque.getIdentidade();
				if (rg == null)
					rg = "";
				linha.addElement(rg);
				// Telefone
				String fone = dadosCheque.getTelefone();
				if (fone == null)
					fone = "";
				linha.addElement(fone);

				// Adiciona na tabela:
				modeloTabela.addRow(linha);
				// A new Vector starts the next row, so its cells are not appended after the eight
				// already placed in the row just added.
				linha = new Vector();
			}

		} catch (ExcecaoObjetoInexistente e)
		{
			System.out.println("carregaDadosTela() erro obj inexistente");
			throw e;
		} catch (ExcecaoErroCAD e)
		{
			System.out.println("carregaDadosTela() erro cad");
			throw e;

		} catch (ExcecaoEventoNaoAutorizado e)
		{
			System.out.println("carregaDadosTela() evento nao autorizado");
			throw e;
		} catch (ExcecaoComunicacaoComServidor e)
		{
			System.out.println("carregaDadosTela() erro comunicacao");
			throw e;
		}
	}

	/**
	 * Bridge from windowOpened that passes any Throwable to handleException; connEtoC2, C3, C5 and
	 * C6 do the same for the other handlers.
	 */
	private void connEtoC1(WindowEvent evento)
	{
		try
		{
			this.cadastroCheques_WindowOpened(evento);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoC2(MouseEvent evento)
	{

		try
		{
			this.btConsulta_MouseClicked(evento);

		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoC3(WindowEvent evento)
	{
		try
		{
			this.cadastroCheques_WindowClosing(evento);

		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoC5(ActionEvent evento)
	{
		try
		{
			this.btCancela_ActionPerformed(evento);

		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoC6(ActionEvent evento)
	{
		try
		{
			this.btConsulta_ActionPerformed(evento);

		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Needs the window the dialogs belong to; a null frame raises ExcecaoDadoInvalido before any
	 * manager is created.
	 */
	private void createMsg(JFrame janela) throws ExcecaoDadoInvalido
	{
		if (janela == null)
		{
			throw new ExcecaoDadoInvalido();
		}

		msg = new CSIMessageManager(janela, getParamClient().getUrlImagens());
		System.out.println("TelaHistorico: createMsg() " + msg);
	}

	/**
	 * Creates a lookup browser with one option, labelled from HIST_CHEQUE_LA_BROWSER and running
	 * the query code BUSCA_HISTORICO_CHEQUES, and titles it from HIST_CHEQUE_TIT_BROWSER. Any
	 * error, such as a missing constant, is printed and null is returned, so callers get null
	 * instead of an exception.
	 */
	private CSIBrowserConsulta criaBrowserHistorico()
	{
		System.out.println("Entrou na criacao do browser");

		// Armazenará o browser:
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try
		{
			// Parâmetros básicos:
			getParamClient().getClienteDataSource();
			String listaOpcoes[] = { getConstantes().busca(HIST_CHEQUE_LA_BROWSER) };
			String listaCod[] = { "BUSCA_HISTORICO_CHEQUES" };
			System.out.println("Antes do new do browser");
			// Criando o browser à partir:

			aCSIBrowserConsulta = new CSIBrowserConsulta(intDataSource, listaOpcoes, listaCod, intInternacionalizacao);
			aCSIBrowserConsulta.settitulo(getConstantes().busca(HIST_CHEQUE_TIT_BROWSER));
			System.out.println("Apos new do browser");

		} catch (Throwable erro)
		{
			System.err.println("Exception occurred in main() of java.lang.Object");
			erro.printStackTrace(System.out);
		}

		// Retornando o brower:
		return aCSIBrowserConsulta;
	}

	/**
	 * Collects the session id, image URL, icon and the session's date pattern and decimal and
	 * group separators. It then builds a ParametrosCliente around a constants proxy for the
	 * servlet base URL, always with a null currency. Any exception, such as a malformed URL, makes
	 * it return null. The servlet URL is read from the stored paramClient, so setParamClient must
	 * have run first.
	 */
	private ParametrosCliente criarParametrosCliente(ParametrosClient parametros) throws ExcecaoDadoInvalido
	{
		ParametrosCliente paramCliente = null;
		try
		{
			String idSessao = parametros.getSessao().getIdSessao();
			String urlImagens = parametros.getUrlImagens();
			String icone = parametros.getIcone();
			String data = parametros.getSessao().getParametrosInternacionalizacao().getPadraoData();
			String decimal = parametros.getSessao().getParametrosInternacionalizacao().getSeparadorDecimal();
			String grupo = parametros.getSessao().getParametrosInternacionalizacao().getSeparadorGrupo();
			String moeda = null;
			URL url = new URL(getParamClient().getUrlBaseServlets());

			// Cria param cliente
			com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy impDesc = new com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy(url);
			paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);
		} catch (Exception e)
		{
		}
		return paramCliente;
	}

	/**
	 * Asks the server whether a history exists for the code set by the last successful
	 * validaCpfCgc, using usaCPF to choose cpf or cgc. Both failure types are printed and
	 * rethrown.
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
		System.out.println("TelaHistoricoCheques: existeChave()");

		boolean result = false;

		// Escolhe o codigo para consulta:
		CodigoPessoa codigo;

		if (usaCPF)
		{
			codigo = cpf;
		} else
		{
			codigo = cgc;
		}
		try
		{

			result = getParamClient().getClienteCadastroHistoricoCheques().consultaHistoricoCheque(codigo);

			return result;

		} catch (ExcecaoErroCAD e)
		{
			e.printStackTrace();
			throw e;
		} catch (ExcecaoComunicacaoComServidor e)
		{
			e.printStackTrace();
			throw e;
		}

	}

	public boolean getAtualizaDia()
	{
		return false;
	}

	/**
	 * Lazy getter that builds the button once, with a fixed 127 by 23 size;
	 * inicializaInternacionalizacao later replaces its text with laBoCancela.
	 */
	private CSIButton getbtCancela()
	{
		if (ivjbtCancela == null)
		{
			try
			{
				ivjbtCancela = new CSIButton();
				ivjbtCancela.setName("btCancela");
				ivjbtCancela.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjbtCancela.setText("Cancela");
				ivjbtCancela.setMaximumSize(new java.awt.Dimension(127, 23));
				ivjbtCancela.setMinimumSize(new java.awt.Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjbtCancela;
	}

	/**
	 * Icon-only 32 by 32 button whose text stays empty; inicializaControlesGraficos sets its icon
	 * and tooltip.
	 */
	private CSIButton getBtConsulta()
	{
		if (ivjBtConsulta == null)
		{
			try
			{
				ivjBtConsulta = new CSIButton();
				ivjBtConsulta.setName("BtConsulta");
				ivjBtConsulta.setText("");
				ivjBtConsulta.setMaximumSize(new java.awt.Dimension(32, 32));
				ivjBtConsulta.setPreferredSize(new java.awt.Dimension(32, 32));
				ivjBtConsulta.setsitCadastro(0);
				ivjBtConsulta.setMinimumSize(new java.awt.Dimension(32, 32));
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjBtConsulta;
	}

	/**
	 * Return the cadastroCheques property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIFrame
	 */
	private CSIFrame getcadastroCheques()
	{
		if (ivjcadastroCheques == null)
		{
			try
			{
				ivjcadastroCheques = new CSIFrame();
				ivjcadastroCheques.setName("cadastroCheques");
				ivjcadastroCheques.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
				ivjcadastroCheques.setTitle("Consulta Historico de Cheques");
				ivjcadastroCheques.setBounds(11, 8, 620, 420);
				// Marks this frame as the main screen; inicializaControles finds the frame through
				// this flag.
				ivjcadastroCheques.settelaPrincipalCadastro(true);
				ivjcadastroCheques.setResizable(false);
				// This nested getcadastroCheques call returns the frame just assigned instead of
				// building another, because the field is set before this line.
				getcadastroCheques().setContentPane(getCSIFrameContentPane());

				// centraliza a janela na tela
				int scrWidth = ivjcadastroCheques.getToolkit().getScreenSize().width;
				// Centres the 620 by 420 window: on a 1920 by 1080 screen, x = (1920 - 620) / 2 =
				// 650 and y = (1080 - 420) / 2 = 330.
				int scrHeight = ivjcadastroCheques.getToolkit().getScreenSize().height;
				int frmWidth = ivjcadastroCheques.getSize().width;
				int frmHeight = ivjcadastroCheques.getSize().height; // get the JFrame size
				ivjcadastroCheques.setBounds((scrWidth - frmWidth) / 2, (scrHeight - frmHeight) / 2, frmWidth, frmHeight); // set position
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjcadastroCheques;
	}

	public ColecaoConstante getConstantes()
	{
		return constantes;
	}

	/**
	 * Screen-specific lookup codes that carregaConstantes appends after the common ones; a code
	 * found in neither list is not part of the fetched set.
	 */
	public String[] getConstantesEspecificas()
	{
		String codConstantes[] = { HIST_CHEQUE_TIT_JANELA, HIST_CHEQUE_TIT_BROWSER, HIST_CHEQUE_LA_CODIGO, HIST_CHEQUE_LA_VALOR, HIST_CHEQUE_LA_NUM_PASSAGENS,
				HIST_CHEQUE_LA_DISP, HIST_CHEQUE_LA_BROWSER, HIST_CHEQUE_LA_NUM_EMITIDOS, HIST_CHEQUE_LA_VAL_MAX, HIST_CHEQUE_TAB_AGENCIA,
				HIST_CHEQUE_TAB_BANCO, HIST_CHEQUE_TAB_DATA, HIST_CHEQUE_TAB_CONTA, HIST_CHEQUE_TAB_FONE, HIST_CHEQUE_TAB_NUMERO, HIST_CHEQUE_TAB_RG,
				HIST_CHEQUE_TAB_VALOR, HIST_BOTAO_BUSCA, HIST_CHEQUE_MSG_ERRO_CPF, HIST_CHEQUE_MSG_ERRO_CGC, HIST_CHEQUE_MSG_ERRO_CODIGO, HIST_CHEQUE_INEXISTENTE,BTN_OK,BTN_CANCELA };

		return codConstantes;
	}

	/**
	 * Return the CSIFrameContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCSIFrameContentPane()
	{
		if (ivjCSIFrameContentPane == null)
		{
			try
			{
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				// Grid layout: row 0 holds the label, code field and consulta button; row 1 the
				// summary panel across three columns; row 2 the table panel, which takes all extra
				// height (weighty 1); row 3 the Cancela button on the right; row 4 the status bar.
				ivjCSIFrameContentPane.setLayout(new GridBagLayout());

				// lbCodigo
				GridBagConstraints constraintslbCodigo = new GridBagConstraints();
				constraintslbCodigo.gridx = 0;
				constraintslbCodigo.gridy = 0;
				constraintslbCodigo.anchor = GridBagConstraints.WEST;
				constraintslbCodigo.insets = new Insets(18, 12, 0, 12);

				getCSIFrameContentPane().add(getlbCodigo(), constraintslbCodigo);

				// Codigo
				GridBagConstraints constraintsTxtCodigo = new GridBagConstraints();
				constraintsTxtCodigo.gridx = 1;
				constraintsTxtCodigo.gridy = 0;
				constraintsTxtCodigo.anchor = GridBagConstraints.WEST;
				constraintsTxtCodigo.insets = new Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getTxtCodigo(), constraintsTxtCodigo);

				// Bt consulta
				GridBagConstraints constraintsBtConsulta = new GridBagConstraints();
				constraintsBtConsulta.gridx = 2;
				constraintsBtConsulta.gridy = 0;
				constraintsBtConsulta.anchor = GridBagConstraints.EAST;
				constraintsBtConsulta.insets = new Insets(18, 0, 0, 12);

				getCSIFrameContentPane().add(getBtConsulta(), constraintsBtConsulta);

				// PAINEL DE CIMA
				GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
				constraintsJPanel2.gridx = 0;
				constraintsJPanel2.gridy = 1;
				constraintsJPanel2.gridwidth = 3;
				constraintsJPanel2.fill = GridBagConstraints.BOTH;
				constraintsJPanel2.anchor = GridBagConstraints.NORTH;
				constraintsJPanel2.weightx = 1.0;
				constraintsJPanel2.insets = new Insets(12, 12, 0, 12);
				getCSIFrameContentPane().add(getJPanel2(), constraintsJPanel2);

				// Painel de Baixo
				GridBagConstraints constraintsJPanel3 = new GridBagConstraints();
				constraintsJPanel3.gridx = 0;
				constraintsJPanel3.gridy = 2;
				constraintsJPanel3.gridwidth = 3;
				constraintsJPanel3.fill = GridBagConstraints.BOTH;
				constraintsJPanel3.weighty = 1.0;
				constraintsJPanel3.insets = new Insets(12, 12, 12, 12);
				getCSIFrameContentPane().add(getJPanel3(), constraintsJPanel3);

				// StatusBar
				GridBagConstraints constraintsCSIFrameStatusBar1 = new GridBagConstraints();
				constraintsCSIFrameStatusBar1.gridx = 0;
				constraintsCSIFrameStatusBar1.gridy = 4;
				constraintsCSIFrameStatusBar1.gridwidth = 3;
				constraintsCSIFrameStatusBar1.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIFrameStatusBar1.weightx = 1.0;
				constraintsCSIFrameStatusBar1.insets = new Insets(12, 0, 0, 0);
				getCSIFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);

				// Botão Cancela
				GridBagConstraints constraintsbtCancela = new GridBagConstraints();
				constraintsbtCancela.gridx = 2;
				constraintsbtCancela.gridy = 3;
				constraintsbtCancela.anchor = GridBagConstraints.EAST;
				constraintsbtCancela.insets = new Insets(12, 0, 0, 12);
				getCSIFrameContentPane().add(getbtCancela(), constraintsbtCancela);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	private CSIFrameStatusBar getCSIFrameStatusBar1()
	{
		if (ivjCSIFrameStatusBar1 == null)
		{
			try
			{
				ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
				ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameStatusBar1;
	}

	public String getDescricaoAssociada(String codigo)
	{
		return null;
	}

	/**
	 * Obtem os possiveis campos definidos na classe.
	 * 
	 * @return java.lang.Object []
	 */
	public Object[] getFieldsSub()
	{
		try
		{
			// Reads every field declared in this class, static ones included, into an array in
			// declaration order. Private fields can be read because the caller is the declaring
			// class. Any reflection error returns null, which inicializaControles turns into
			// ExcecaoDadoInvalido.
			java.lang.reflect.Field[] campos = getClass().getDeclaredFields();
			Object[] valores = new Object[campos.length];
			for (int i = 0; i < valores.length; i++)
			{
				valores[i] = campos[i].get(this);
			}
			return valores;
		} catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * Return the JPanel2 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2()
	{
		if (ivjJPanel2 == null)
		{
			try
			{
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setPreferredSize(new java.awt.Dimension(182, 100));
				// Summary grid: column 0 holds the labels for maximum value, maximum emissions,
				// accumulated value and availability in rows 0 to 3, and column 1 the matching
				// fields. The passages label and field sit in columns 2 and 3 of row 2.
				ivjJPanel2.setLayout(new GridBagLayout());
				ivjJPanel2.setMinimumSize(new java.awt.Dimension(182, 100));
				ivjJPanel2.setMaximumSize(new java.awt.Dimension(182, 100));

				// lbValor
				GridBagConstraints constraintslbValor = new GridBagConstraints();
				constraintslbValor.gridx = 0;
				constraintslbValor.gridy = 2;
				constraintslbValor.fill = GridBagConstraints.HORIZONTAL;
				constraintslbValor.anchor = GridBagConstraints.NORTHWEST;
				constraintslbValor.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getlbValor(), constraintslbValor);

				// lbDisponibilidade
				GridBagConstraints constraintslbDisponibilidade = new GridBagConstraints();
				constraintslbDisponibilidade.gridx = 0;
				constraintslbDisponibilidade.gridy = 3;
				constraintslbDisponibilidade.fill = GridBagConstraints.HORIZONTAL;
				constraintslbDisponibilidade.anchor = GridBagConstraints.NORTHWEST;
				constraintslbDisponibilidade.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getlbDisponibilidade(), constraintslbDisponibilidade);

				// Valor acumulado
				GridBagConstraints constraintstxtValAcumulado = new GridBagConstraints();
				constraintstxtValAcumulado.gridx = 1;
				constraintstxtValAcumulado.gridy = 2;
				constraintstxtValAcumulado.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtValAcumulado.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(gettxtValAcumulado(), constraintstxtValAcumulado);

				// lbNumPassagens
				GridBagConstraints constraintslbNumPassagens = new GridBagConstraints();
				constraintslbNumPassagens.gridx = 2;
				constraintslbNumPassagens.gridy = 2;
				constraintslbNumPassagens.anchor = GridBagConstraints.NORTHWEST;
				constraintslbNumPassagens.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getlbNumPassagens(), constraintslbNumPassagens);

				// Disponibilidade
				GridBagConstraints constraintstxtDisponibilidade = new GridBagConstraints();
				constraintstxtDisponibilidade.gridx = 1;
				constraintstxtDisponibilidade.gridy = 3;
				constraintstxtDisponibilidade.anchor = GridBagConstraints.NORTHWEST;
				constraintstxtDisponibilidade.insets = new Insets(6, 0, 0, 0);
				getJPanel2().add(gettxtDisponibilidade(), constraintstxtDisponibilidade);

				// NmPassagens
				GridBagConstraints constraintsNmPassagens = new GridBagConstraints();
				constraintsNmPassagens.gridx = 3;
				constraintsNmPassagens.gridy = 2;
				constraintsNmPassagens.anchor = GridBagConstraints.NORTHWEST;
				constraintsNmPassagens.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getNmPassagens(), constraintsNmPassagens);

				// LblValorCheques
				GridBagConstraints constraintsLblValorCheques = new GridBagConstraints();
				constraintsLblValorCheques.gridx = 0;
				constraintsLblValorCheques.gridy = 0;
				constraintsLblValorCheques.fill = GridBagConstraints.HORIZONTAL;
				constraintsLblValorCheques.anchor = GridBagConstraints.NORTHWEST;
				constraintsLblValorCheques.weightx = 1.0;
				constraintsLblValorCheques.insets = new Insets(0, 0, 0, 12);
				getJPanel2().add(getLblValorCheques(), constraintsLblValorCheques);

				// LblNumCheques
				GridBagConstraints constraintsLblNumCheques = new GridBagConstraints();
				constraintsLblNumCheques.gridx = 0;
				constraintsLblNumCheques.gridy = 1;
				constraintsLblNumCheques.fill = GridBagConstraints.HORIZONTAL;
				constraintsLblNumCheques.anchor = GridBagConstraints.NORTHWEST;
				constraintsLblNumCheques.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getLblNumCheques(), constraintsLblNumCheques);

				// NmEmissoes
				GridBagConstraints constraintsNmEmissoes = new GridBagConstraints();
				constraintsNmEmissoes.gridx = 1;
				constraintsNmEmissoes.gridy = 1;
				constraintsNmEmissoes.anchor = GridBagConstraints.NORTHWEST;
				constraintsNmEmissoes.insets = new Insets(6, 0, 0, 0);
				getJPanel2().add(getNmEmissoes(), constraintsNmEmissoes);

				// MnAcumulado
				GridBagConstraints constraintsMnAcumulado = new GridBagConstraints();
				constraintsMnAcumulado.gridx = 1;
				constraintsMnAcumulado.gridy = 0;
				constraintsMnAcumulado.anchor = GridBagConstraints.NORTHWEST;
				constraintsMnAcumulado.insets = new Insets(0, 0, 0, 12);
				getJPanel2().add(getMnAcumulado(), constraintsMnAcumulado);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	/**
	 * Return the JPanel3 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3()
	{
		if (ivjJPanel3 == null)
		{
			try
			{
				ivjJPanel3 = new JPanel();
				ivjJPanel3.setName("JPanel3");
				ivjJPanel3.setPreferredSize(new java.awt.Dimension(606, 80));
				ivjJPanel3.setBorder(new TitledBorder("Cheques"));
				ivjJPanel3.setLayout(new GridBagLayout());
				ivjJPanel3.setMinimumSize(new java.awt.Dimension(606, 80));

				GridBagConstraints constraintsPanelTabela = new GridBagConstraints();
				constraintsPanelTabela.gridx = 0;
				constraintsPanelTabela.gridy = 0;
				constraintsPanelTabela.fill = GridBagConstraints.BOTH;
				constraintsPanelTabela.weightx = 1.0;
				constraintsPanelTabela.weighty = 1.0;
				getJPanel3().add(getPanelTabela(), constraintsPanelTabela);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJPanel3;
	}

	/**
	 * Return the lbCodigo property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbCodigo()
	{
		if (ivjlbCodigo == null)
		{
			try
			{
				ivjlbCodigo = new CSILabel();
				ivjlbCodigo.setName("lbCodigo");
				ivjlbCodigo.setsitCadastro(0);
				ivjlbCodigo.setText("CPF/CGC:");

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlbCodigo;
	}

	/**
	 * Return the lbDisponibilidade property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbDisponibilidade()
	{
		if (ivjlbDisponibilidade == null)
		{
			try
			{
				ivjlbDisponibilidade = new CSILabel();
				ivjlbDisponibilidade.setName("lbDisponibilidade");
				ivjlbDisponibilidade.setPreferredSize(new java.awt.Dimension(100, 15));
				ivjlbDisponibilidade.setText("Disponibilidade:");
				ivjlbDisponibilidade.setMaximumSize(new java.awt.Dimension(100, 15));
				ivjlbDisponibilidade.setMinimumSize(new java.awt.Dimension(100, 15));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlbDisponibilidade;
	}

	/**
	 * Return the LblNumCheques property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLblNumCheques()
	{
		if (ivjLblNumCheques == null)
		{
			try
			{
				ivjLblNumCheques = new CSILabel();
				ivjLblNumCheques.setName("LblNumCheques");
				ivjLblNumCheques.setPreferredSize(new java.awt.Dimension(100, 15));
				ivjLblNumCheques.setText("Número máximo cheques emitidos:");
				ivjLblNumCheques.setMaximumSize(new java.awt.Dimension(100, 15));
				ivjLblNumCheques.setMinimumSize(new java.awt.Dimension(100, 15));
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLblNumCheques;
	}

	/**
	 * Return the LblValorCheques property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLblValorCheques()
	{
		if (ivjLblValorCheques == null)
		{
			try
			{
				ivjLblValorCheques = new CSILabel();
				ivjLblValorCheques.setName("LblValorCheques");
				ivjLblValorCheques.setPreferredSize(new java.awt.Dimension(145, 15));
				ivjLblValorCheques.setText("Valor máximo acumulado de cheques:");
				ivjLblValorCheques.setMaximumSize(new java.awt.Dimension(145, 15));
				ivjLblValorCheques.setMinimumSize(new java.awt.Dimension(145, 15));
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLblValorCheques;
	}

	/**
	 * Return the lbNumPassagens property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbNumPassagens()
	{
		if (ivjlbNumPassagens == null)
		{
			try
			{
				ivjlbNumPassagens = new CSILabel();
				ivjlbNumPassagens.setName("lbNumPassagens");
				ivjlbNumPassagens.setText("Número Passagens:");

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlbNumPassagens;
	}

	/**
	 * Return the lbValor property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbValor()
	{
		if (ivjlbValor == null)
		{
			try
			{
				ivjlbValor = new CSILabel();
				ivjlbValor.setName("lbValor");
				ivjlbValor.setPreferredSize(new java.awt.Dimension(100, 15));
				ivjlbValor.setText("Valor Acumulado:");
				ivjlbValor.setMaximumSize(new java.awt.Dimension(100, 15));
				ivjlbValor.setMinimumSize(new java.awt.Dimension(100, 15));

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlbValor;
	}

	/**
	 * Return the MnAcumulado property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private CSIMoney getMnAcumulado()
	{
		if (ivjMnAcumulado == null)
		{
			try
			{
				ivjMnAcumulado = new CSIMoney();
				ivjMnAcumulado.setName("MnAcumulado");
				ivjMnAcumulado.seteditable(false);

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjMnAcumulado;
	}

	public CSIMessageManager getMsg()
	{
		return msg;
	}

	// Mensagem exibida quando nao ha historico para o codigo informado
	public String getMsgChaveInexistente()
	{
		// Returns the screen-specific no-history text, or an empty string when the loaded
		// constants do not contain it.
		String result = "";
		try
		{
			result = getConstantes().busca(HIST_CHEQUE_INEXISTENTE);
		} catch (ExcecaoObjetoInexistente e)
		{
		}
		return result;
	}

	public String getMsgChaveJaExistente()
	{
		return "";
	}

	/**
	 * Return the NmEmissoes property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSINumeric
	 */
	private CSINumeric getNmEmissoes()
	{
		if (ivjNmEmissoes == null)
		{
			try
			{
				ivjNmEmissoes = new CSINumeric();
				ivjNmEmissoes.setName("NmEmissoes");
				ivjNmEmissoes.setMaximumSize(new java.awt.Dimension(5, 19));
				ivjNmEmissoes.setPreferredSize(new java.awt.Dimension(5, 19));
				ivjNmEmissoes.setTamanho(5);
				ivjNmEmissoes.setMinimumSize(new java.awt.Dimension(5, 19));
				ivjNmEmissoes.setEnabled(false);

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjNmEmissoes;
	}

	/**
	 * Return the NmPassagens property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSINumeric
	 */
	private CSINumeric getNmPassagens()
	{
		if (ivjNmPassagens == null)
		{
			try
			{
				ivjNmPassagens = new CSINumeric();
				ivjNmPassagens.setName("NmPassagens");
				ivjNmPassagens.setMaximumSize(new java.awt.Dimension(35, 19));
				ivjNmPassagens.setPreferredSize(new java.awt.Dimension(35, 19));
				ivjNmPassagens.setTamanho(5);
				ivjNmPassagens.setMinimumSize(new java.awt.Dimension(35, 19));
				ivjNmPassagens.setEnabled(false);

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjNmPassagens;
	}

	/**
	 * Return the numeroVersao property value.
	 * 
	 * @return int
	 */
	public int getNumeroVersao()
	{
		return numeroVersao;
	}

	/**
	 * Return the PanelTabela property value.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getPanelTabela()
	{
		if (ivjPanelTabela == null)
		{
			try
			{
				ivjPanelTabela = new JScrollPane();
				ivjPanelTabela.setName("PanelTabela");
				ivjPanelTabela.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjPanelTabela.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				// ivjPanelTabela is assigned before this call, so when getTabelaCheques calls back
				// into getPanelTabela it gets this pane instead of recursing.
				getPanelTabela().setViewportView(getTabelaCheques());

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPanelTabela;
	}

	public ParametrosClient getParamClient()
	{
		return paramClient;
	}

	public SessaoComponente getSessaoComp()
	{
		return sessaoComp;
	}

	/**
	 * Return the TabelaCheques property value.
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getTabelaCheques()
	{
		if (ivjTabelaCheques == null)
		{
			try
			{
				ivjTabelaCheques = new JTable();
				ivjTabelaCheques.setName("TabelaCheques");
				getPanelTabela().setColumnHeaderView(ivjTabelaCheques.getTableHeader());
				getPanelTabela().getViewport().setBackingStoreEnabled(true);

				ivjTabelaCheques.setBounds(0, -8, 468, 138);
				ivjTabelaCheques.setAutoCreateColumnsFromModel(false);

				// Substitui pela tabela especializada:
				ivjTabelaCheques = new TelaHistoricoChequesClosure();
				ivjTabelaCheques.setName("TabelaCheques");
				getPanelTabela().getViewport().setBackingStoreEnabled(true);

				ivjTabelaCheques.setBounds(0, -8, 468, 138);
				// Columns are not created from the model. inicializaTabela adds them itself with
				// translated headers, and this setting keeps them when setModel is called later.
				ivjTabelaCheques.setAutoCreateColumnsFromModel(false);

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTabelaCheques;
	}

	/**
	 * Return the tipoCadastro property value.
	 * 
	 * @return int
	 */
	public int getTipoCadastro()
	{
		return 10;
	}

	/**
	 * Return the TxtCodigo property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTxtCodigo()
	{
		if (ivjTxtCodigo == null)
		{
			try
			{
				ivjTxtCodigo = new CSIText();
				ivjTxtCodigo.setName("TxtCodigo");
				ivjTxtCodigo.setsitCadastro(0);
				// 18 equals the length of a formatted CGC such as 01.234.567/8000-19.
				ivjTxtCodigo.setTamanho(18);

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTxtCodigo;
	}

	/**
	 * Return the txtDisponibilidade property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private CSIMoney gettxtDisponibilidade()
	{
		if (ivjtxtDisponibilidade == null)
		{
			try
			{
				ivjtxtDisponibilidade = new CSIMoney();
				ivjtxtDisponibilidade.setName("txtDisponibilidade");
				ivjtxtDisponibilidade.seteditable(false);

			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtDisponibilidade;
	}

	/**
	 * Return the txtValAcumulado property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private CSIMoney gettxtValAcumulado()
	{
		if (ivjtxtValAcumulado == null)
		{
			try
			{
				ivjtxtValAcumulado = new CSIMoney();
				ivjtxtValAcumulado.setName("txtValAcumulado");
				ivjtxtValAcumulado.seteditable(false);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtValAcumulado;
	}

	/**
	 * Receives every Throwable caught by the lazy getters, initialize and the connEtoC bridges;
	 * its body is empty, so those errors produce no output.
	 */
	private void handleException(Throwable exception)
	{
	}

	/**
	 * Finds the CSIFrame field flagged as main screen (ivjcadastroCheques, flagged in
	 * getcadastroCheques) and creates the dialog manager for it. It then listens for keys on that
	 * frame and switches its close action to DO_NOTHING_ON_CLOSE, so a close request only reaches
	 * windowClosing, where sair decides whether to dispose. If no field qualifies,
	 * ExcecaoDadoInvalido is thrown and play() stops before the window is shown.
	 */
	private void inicializaControles() throws ExcecaoDadoInvalido
	{
		// usando reflexao
		Object[] valores = getFieldsSub();
		if (valores == null)
		{
			throw new ExcecaoDadoInvalido();
		}
		for (int i = 0; i < valores.length; i++)
		{
			if ((valores[i] instanceof CSIFrame) && (valores[i] != null) && ((CSIFrame) valores[i]).gettelaPrincipalCadastro())
			{
				frame = (CSIFrame) valores[i];
			}
		}
		if (frame == null)
		{
			throw new ExcecaoDadoInvalido();
		}
		createMsg(frame);
		frame.addKeyListener(this);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}

	/**
	 * The steps run inside one try, so a failure such as a missing HIST_BOTAO_BUSCA code skips the
	 * rest, including inicializaTabela, which creates modeloTabela. The passages field width, set
	 * to 5 by its getter, is changed to 4 here.
	 */
	public void inicializaControlesGraficos()
	{
		try
		{
			getBtConsulta().setToolTipText(getConstantes().busca(HIST_BOTAO_BUSCA));
			getNmPassagens().setTamanho(4);
			getNmPassagens().desabilita();
			getNmEmissoes().desabilita();
			gettxtDisponibilidade().desabilita();
			gettxtValAcumulado().desabilita();
			getMnAcumulado().desabilita();
			getBtConsulta().setIcon(new ImageIcon(new CSIImage(getParamClient().getUrlImagens() + NOME_ICONE_ACESSO).getImage()));

			criaBrowserHistorico();
			inicializaTabela();

		} catch (Exception e)
		{
			System.out.println("ERRO NO INICIALIZA CONTROLES GRAFICOS:" + e);
		}
	}

	/**
	 * Ajusta os textos da tela conforme as constantes carregadas.
	 */
	public void inicializaInternacionalizacao()
	{

		CSIDebug.println("TelaHIstoricoCheques -> inicializaInternacionalizacao -> entrei no inic.", 3);
		// Replaces the default texts set by the getters with looked-up ones. A missing code stops
		// the remaining assignments silently, so later labels keep their defaults. The cancel text
		// comes from laBoCancela, which carregaConstantes filled.
		try
		{
			getcadastroCheques().setTitle(getConstantes().busca(HIST_CHEQUE_TIT_JANELA));
			getlbCodigo().setText(getConstantes().busca(HIST_CHEQUE_LA_CODIGO)); // lb
			// Codigo
			getlbValor().setText(getConstantes().busca(HIST_CHEQUE_LA_VALOR));
			getlbNumPassagens().setText(getConstantes().busca(HIST_CHEQUE_LA_NUM_PASSAGENS));
			getlbDisponibilidade().setText(getConstantes().busca(HIST_CHEQUE_LA_DISP));
			getLblNumCheques().setText(getConstantes().busca(HIST_CHEQUE_LA_NUM_EMITIDOS));
			getLblValorCheques().setText(getConstantes().busca(HIST_CHEQUE_LA_VAL_MAX));

			CSIDebug.println("TelaHIstoricoCheques -> inicializaInternacionalizacao -> vou setar label do botao", 3);
			CSIDebug.println("TelaHIstoricoCheques -> inicializaInternacionalizacao -> label: " + laBoCancela, 3);

			getbtCancela().setText(laBoCancela); // botao cancela

			CSIDebug.println("TelaHIstoricoCheques -> inicializaInternacionalizacao -> setar label do botao OK", 3);

		} catch (Exception e)
		{
		}
	}

	/**
	 * Inicializa a tabela
	 */
	private void inicializaTabela()
	{
		// constrói um vetor com as constantes de identificação das colunas
		TIT_COLUNAS = new Vector();
		// Header texts are looked up column by column; a missing code leaves that column without a
		// header value, but the column is still added. Model index i links column i to cell i of
		// each row vector built in carregaDadosTela.
		TIT_COLUNAS.addElement(HIST_CHEQUE_TAB_BANCO);
		TIT_COLUNAS.addElement(HIST_CHEQUE_TAB_AGENCIA);
		TIT_COLUNAS.addElement(HIST_CHEQUE_TAB_CONTA);
		TIT_COLUNAS.addElement(HIST_CHEQUE_TAB_NUMERO);
		TIT_COLUNAS.addElement(HIST_CHEQUE_TAB_DATA);
		TIT_COLUNAS.addElement(HIST_CHEQUE_TAB_VALOR);
		TIT_COLUNAS.addElement(HIST_CHEQUE_TAB_RG);
		TIT_COLUNAS.addElement(HIST_CHEQUE_TAB_FONE);

		int numColunas = TIT_COLUNAS.size();
		TableColumn[] colunas = new TableColumn[numColunas]; // colecao de
		// colunas
		// da tabela

		for (int i = 0; i < numColunas; i++)
		{
			colunas[i] = new TableColumn(i);
			try
			{
				colunas[i].setHeaderValue(getConstantes().busca((String) TIT_COLUNAS.elementAt(i)));
			} catch (ExcecaoObjetoInexistente e)
			{
			}
			getTabelaCheques().addColumn(colunas[i]);
		}
		// cria o modelo da tabela com um vetor de linhas vazio
		Vector linhas = new Vector();
		// The model takes the codes themselves as column names; the visible headers come from the
		// TableColumns added above.
		modeloTabela = new DefaultTableModel(linhas, TIT_COLUNAS);
		// define o modelo da tabela
		getTabelaCheques().setModel(modeloTabela);

	}

	/**
	 * Initializes connections
	 * 
	 * @exception java.lang.Exception
	 *              The exception description.
	 */
	private void initConnections() throws java.lang.Exception
	{
		// The consulta button gets both a mouse listener and an action listener; only the action
		// path runs a query, and the mouse path just logs.
		this.getcadastroCheques().addWindowListener(this);
		this.getBtConsulta().addMouseListener(this);
		this.getbtCancela().addActionListener(this);
		this.getBtConsulta().addActionListener(this);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize()
	{
		try
		{
			initConnections();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Bound to the frame in inicializaControles. Enter or the configured access key runs acesso;
	 * Escape asks the exit question and disposes the frame only when the first button (index 0) is
	 * chosen.
	 */
	public void keyPressed(KeyEvent evento)
	{
		System.out.println("KeyCode:" + evento.getKeyCode());
		System.out.println("tcBoAcesso:" + tcBoAcesso);
		if ((evento.getKeyCode() == tcBoAcesso) || (evento.getKeyCode() == KeyEvent.VK_ENTER))
		{
			System.out.println("********Vai chamar aceso do KeyPresses:");
			acesso();
			System.out.println("********Vai chamar aceso do KeyPresses..OK");
		}
		/* se for ESC */else if (evento.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			if (getMsg().mostraMensagemPergunta(msgPergSair, tituloJanelaMsgPerg, laBoOk, laBoCancela) == 0)
			{
				frame.dispose();
			}
		}
	}

	// Metodos implementados da interface KeyListener não utilizados
	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            An array of command-line arguments
	 */
	public static void main(java.lang.String[] args)
	{
	}

	public DadosGerais montaDado(int operacao)
	{
		return null;
	}

	/**
	 * Invoked when the mouse button has been clicked (pressed and released) on a component.
	 */
	public void mouseClicked(java.awt.event.MouseEvent e)
	{
		if (e.getSource() == this.getBtConsulta())
			connEtoC2(e);
	}

	/**
	 * Invoked when the mouse enters a component.
	 */
	public void mouseEntered(java.awt.event.MouseEvent e)
	{
	}

	/**
	 * Invoked when the mouse exits a component.
	 */
	public void mouseExited(java.awt.event.MouseEvent e)
	{
	}

	/**
	 * Invoked when a mouse button has been pressed on a component.
	 */
	public void mousePressed(java.awt.event.MouseEvent e)
	{
	}

	/**
	 * Invoked when a mouse button has been released on a component.
	 */
	public void mouseReleased(java.awt.event.MouseEvent e)
	{
	}

	public void notificaEstadoCodigo(boolean estado)
	{
	}

	/**
	 * Order matters. Constants must be loaded before the controls read the tooltip, headers and
	 * labels from them. inicializaControles creates the dialog manager that every later message
	 * needs, and labels are translated last, just before the frame is shown. Failures in the other
	 * steps are only logged or ignored, while inicializaControles throws and prevents show().
	 */
	public void play() throws Exception
	{
		// Ordem adequada de montagem da tela:
		carregaConstantes(getConstantesEspecificas());
		inicializaControlesGraficos();
		inicializaControles();
		inicializaInternacionalizacao();
		try
		{
			this.getcadastroCheques().show();
		} catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Asks the exit question: answer index 0 disposes the frame. Any other answer, or any error
	 * raised while asking, becomes ExcecaoOperacaoNaoRealizada, which tells callers the window
	 * stays open.
	 */
	public void sair() throws ExcecaoOperacaoNaoRealizada
	{
		try
		{
			if (getMsg().mostraMensagemPergunta(msgPergSair, tituloJanelaMsgPerg, laBoOk, laBoCancela) == 0)
			{
				frame.dispose();
			} else
				throw new ExcecaoOperacaoNaoRealizada();
		} catch (Exception e)
		{
			throw new ExcecaoOperacaoNaoRealizada();
		}
	}

	protected void setConstantes(ColecaoConstante valor)
	{
		constantes = valor;
	}

	/**
	 * Set the numeroVersao property value.
	 * 
	 * @param newNumerVersao
	 *            int
	 */
	public void setNumeroVersao(int newNumerVersao)
	{
		numeroVersao = newNumerVersao;
	}

	/**
	 * Rejects null with ExcecaoDadoInvalido and keeps the previous value.
	 */
	public void setParamClient(ParametrosClient params) throws ExcecaoDadoInvalido
	{
		if (params == null)
		{
			throw new ExcecaoDadoInvalido();
		}
		this.paramClient = params;
	}

	protected void setSessaoComp(SessaoComponente sessao)
	{
		this.sessaoComp = sessao;
	}

	public void sinalizaAlteracaoCodigo(boolean preenchido)
	{
	}

	public void sinalizaEnterTeclado()
	{
	}

	/**
	 * Se o campo de codigo estiver vazio, abre o browser para escolha do codigo.
	 * 
	 * @throws ExcecaoDadoInvalido
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido
	{
		// CASO O CAMPO ESTIVESSE VAZIO:
		// aciona o browser
		if (getTxtCodigo().getText().trim().equals(""))
		{
			// Chama tela busca em lista branca
			CSIBrowserConsulta bHistorico = criaBrowserHistorico();

			// desabilita o criterio de busca
			bHistorico.desabiltaCriterioBusca();
			// Obtem linha selecionada no browser
			InterfaceLine linha = bHistorico.play(getcadastroCheques());

			// Only an empty or blank field opens the browser, with its search criteria disabled;
			// typed text goes straight to validation. No selection (null) raises
			// ExcecaoDadoInvalido, so acesso stops and re-enables input. Otherwise column 0 of the
			// selected line, read as a DadoString, fills the code field. If that read fails, the
			// field stays empty and validaCpfCgc then reports the empty code.
			if (linha == null)
			{
				System.out.println("validaChaveAlteracao: -> ExcecaoDadoInvalido");
				throw new ExcecaoDadoInvalido();
			} else
			{			

				try
				{
					String codigo = ((DadoString) (linha).getDado(0)).getValor();
					System.out.println("validaChave: -> " + codigo);
					getTxtCodigo().setValor(codigo);
				} catch (Exception e)
				{
				}

			}

		}

	}

	// Valida o CPF/CGC digitado e formata o campo de codigo
	private void validaCpfCgc() throws ExcecaoDadoInvalido
	{
		// Keeps only the digits of the typed text and rejects an empty result with the code error.
		// Up to 11 digits are left-padded to 11 and treated as a CPF: 12345 becomes 00000012345,
		// with code 000000123 and digits 45. Twelve or more digits take the CGC path and are
		// padded to 14; the first 12 are the code and the next two the check digits, and any
		// digits after the 14th are dropped. On success the field is rewritten in formatted form
		// and cpf or cgc plus usaCPF are set.
		String entrada = getTxtCodigo().getText().trim();
		String entradaNum = "";

		String msgCPF = "";
		String msgCGC = "";
		String msgCodigo = "";

		try
		{
			msgCPF = getConstantes().busca(HIST_CHEQUE_MSG_ERRO_CPF);
		} catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			msgCGC = getConstantes().busca(HIST_CHEQUE_MSG_ERRO_CGC);
		} catch (ExcecaoObjetoInexistente e)
		{
		}

		try
		{
			msgCodigo = getConstantes().busca(HIST_CHEQUE_MSG_ERRO_CODIGO);
		} catch (ExcecaoObjetoInexistente e)
		{
		}
		// Pegar apenas os digitos:
		for (int i = 0; i < entrada.length(); i++)
		{
			char caracAtual = entrada.charAt(i);
			if (Character.isDigit(caracAtual))
			{
				entradaNum += caracAtual;
			}
		}

		// Verifica se esta' vazio:
		if (entradaNum.equals(""))
		{
			System.out.println("************ExcecaoCodigoVAzio:" + msgCodigo);
			getMsg().mostraMensagemErro(msgCodigo, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}

		int numDigitos = entradaNum.length();
		if (numDigitos < 11)
		{
			// Completa com zeros:
			int interacoes = 11 - numDigitos;
			for (int j = 0; j < interacoes; j++)
			{
				entradaNum = "0" + entradaNum;
			}
		}

		// Verifica o comprimento para determinar o codigo:
		String codigo;
		String digito;
		numDigitos = entradaNum.length();
		// A rejection of either kind shows its message and throws ExcecaoDadoInvalido, so acesso
		// stops before any server call.
		if (numDigitos == 11)
		{
			// é CPF:
			codigo = entradaNum.substring(0, 9);
			digito = entradaNum.substring(9, 11);

			try
			{
				System.out.println("CPF codigo = " + codigo);
				System.out.println("CPF digito = " + digito);
				cpf = new CPF(codigo, digito);
				usaCPF = true;
			} catch (ExcecaoCodigoInvalido e)
			{
				System.out.println("************ExcecaoCodigoInvalido do CPF:" + msgCPF);
				getMsg().mostraMensagemErro(msgCPF, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			} catch (ExcecaoDigitoInvalido e)
			{
				System.out.println("************ExcecaoDigitoInvalido do CPF:" + msgCPF);
				getMsg().mostraMensagemErro(msgCPF, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			}
		} else
		// CGC
		{
			if (numDigitos < 14)
			{
				// Completa com zeros:
				int interacoes = 14 - numDigitos;
				for (int j = 0; j < interacoes; j++)
				{
					entradaNum = "0" + entradaNum;
				}
			}

			// Example: the 13 digits 1234567800019 are padded to 01234567800019, giving code
			// 012345678000 and digits 19, shown as 01.234.567/8000-19.
			codigo = entradaNum.substring(0, 12);
			digito = entradaNum.substring(12, 14);

			try
			{
				System.out.println("CGC codigo = " + codigo);
				System.out.println("CGC digito = " + digito);
				cgc = new CGC(codigo, digito);
				usaCPF = false;

			} catch (ExcecaoCodigoInvalido e)
			{
				System.out.println("************ExcecaoCodigoInvalido do CGC:" + msgCGC);
				getMsg().mostraMensagemErro(msgCGC, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			} catch (ExcecaoDigitoInvalido e)
			{
				System.out.println("*************ExcecaoDigitoInvalido do CGC:" + msgCGC);
				getMsg().mostraMensagemErro(msgCGC, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			}
		}
		// Formata o no Text do componente:
		String codFormatado;
		// CPF text is split 3.3.3-2 and CGC text 2.3.3/4-2; carregaDadosTela later strips these
		// forms back to digits.
		if (usaCPF)
		{
			// É CPF codigo contêm 9 digitos e digito 2 digitos:
			codFormatado = codigo.substring(0, 3) + "." + codigo.substring(3, 6) + "." + codigo.substring(6, 9) + "-" + digito;
		} else
		{
			// é CGC codigo contêm 12 digitos e digito 2 digitos:
			codFormatado = codigo.substring(0, 2) + "." + codigo.substring(2, 5) + "." + codigo.substring(5, 8) + "/" + codigo.substring(8, 12) + "-" + digito;

		}

		// ajusta no campo de texto
		getTxtCodigo().setValor(codFormatado);
	}

	public boolean validaDadosTela()
	{
		return true;
	}

	public void windowActivated(WindowEvent e)
	{
	}

	/**
	 * window Closed
	 */
	public void windowClosed(java.awt.event.WindowEvent e)
	{
	}

	/**
	 * Only closes of the main frame go to sair through connEtoC3. A refusal there is swallowed,
	 * and because inicializaControles set DO_NOTHING_ON_CLOSE the window stays open.
	 */
	public void windowClosing(WindowEvent e)
	{
		if (e.getSource() == this.getcadastroCheques())
			connEtoC3(e);
	}

	public void windowDeactivated(WindowEvent e)
	{
	}

	public void windowDeiconified(WindowEvent e)
	{
	}

	public void windowIconified(WindowEvent e)
	{
	}

	/**
	 * Invoked when a window has been opened.
	 */
	public void windowOpened(java.awt.event.WindowEvent e)
	{
		// Puts focus on the code field when the main frame opens.
		if (e.getSource() == this.getcadastroCheques())
			connEtoC1(e);
	}
}
