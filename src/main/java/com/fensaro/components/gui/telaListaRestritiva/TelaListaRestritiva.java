/*
 * Runs a Swing maintenance screen for cheque restrictions keyed by a CPF or CGC number, where the
 * user types or picks the number, chooses a status from a status browser and then includes,
 * changes or deletes the record. validaCpfCgc turns the typed text into a CPF or CGC object and
 * stores it in the shared cpf, cgc and usaCPF fields. existeChave and montaDado read those fields,
 * so the key must be validated before either runs. carregaDadosTela fetches an existing
 * restriction and fills the status browser. gravaEntrada asks for confirmation, checks that a
 * status is chosen, and sends the record built by montaDado to the batch entry client. Every Swing
 * component is created lazily by its getter on first use.
 */
package com.fensaro.components.gui.telaListaRestritiva;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.sp.MontaChaveEvento;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.informacoesCredito.DadosRestricoesCheques;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.info.mercadologicos.ConjuntoMercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIGuiCadastro;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JPanel;


/**
 * Acts as the cadastro screen for the base class and also as the browser-integrator listener,
 * although the listener callbacks near the end do nothing.
 */
public class TelaListaRestritiva extends CSIGuiCadastro implements InterfaceListenerBrowserIntegrator {
	/**
	 * Data source that is passed to every CSIBrowserConsulta this screen creates.
	 */
	private InterfaceDataSourceGui intDataSource;
	/**
	 * Filled by criarParametrosCliente and handed to the browsers; stays null if building the
	 * client parameters failed.
	 */
	private InterfaceMensagensInternacionalizacao intInternacionalizacao;

	private JPanel ivjJPanel3 = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIAccessButtons ivjcsiAccessBtn = null;

	/**
	 * Keys looked up through getConstantes().busca to get the screen's translated texts; the key
	 * strings themselves are not shown to the user.
	 */
	private static final String LISTA_RESTR_TIT_JANELA = "LISTA_RESTR_TIT_JANELA";
	private static final String LISTA_RESTR_LA_CODIGO = "LISTA_RESTR_LA_CODIGO";
	private static final String LISTA_RESTR_LA_BROWSER = "LA_DESC_LISTA_BRANCA";
	private static final String LISTA_RESTR_BROWSER_STATUS = "LA_DESC_STATUS";
	private static final String LISTA_RESTR_LA_STATUS = "LISTA_RESTR_LA_STATUS";
	private static final String LISTA_RESTR_LA_IMEDIATO = "LA_CHECK_ATU_DIA_SEG";
	private static final String LISTA_RESTR_MSG_ERRO_CPF = "MSG_ERRO_019";
	private static final String LISTA_RESTR_MSG_ERRO_CGC = "MSG_ERRO_020";
	private static final String LISTA_RESTR_MSG_ERRO_CODIGO = "MSG_ERRO_025";
	private static final String LISTA_RESTR_BOTAO_BUSCA = "LISTA_RESTR_BOTAO_BUSCA";
	private static final String LISTA_RESTR_BOTAO_NOVO = "LISTA_RESTR_BOTAO_NOVO";
	private static final String LISTA_RESTR_INEXISTENTE = "LISTA_RESTR_INEXISTENTE";
	private static final String LISTA_RESTR_JA_EXISTE = "LISTA_RESTR_JA_EXISTE";
	private static final String MSG_STATUS_ERRO = "MSG_STATUS_ERRO";
	private static final String TITULO_BROWSER_LISTA_RESTRITIVA = "TITULO_BROWSER_LISTA_RESTRITIVA";
	private static final String TITULO_BROWSER_STATUS = "TITULO_BROWSER_EVENTO";

	/**
	 * Key shared by the methods: validaCpfCgc fills exactly one of cpf or cgc and sets usaCPF to
	 * say which one is current. existeChave and montaDado choose cpf or cgc from usaCPF, so they
	 * depend on a prior successful validation.
	 */
	private ConjuntoMercadologico conjMerc = null;
	private CSIControlButtons ivjCSIControlButtons = null;
	private CSILabel ivjLbCodigo = null;
	private CSIText ivjTxtCodigo = null;
	private CSIBrowserIntegrator ivjBrowserStatus = null;
	private CSIFrame ivjcadastroListaRestritiva = null;
	private CSILabel ivjLblStatus = null;
	private CSICheckBox ivjcbAtualizaImediato = null;
	private CPF cpf;
	private CGC cgc;
	private boolean usaCPF;
	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	private ConjuntoEventos conjuntoEventos = new ConjuntoEventos();

	public TelaListaRestritiva() {
		super();
		initialize();
	}

	/**
	 * super(paramClient) must run first because criarParametrosCliente and the later lines read
	 * getParamClient(). The frame is built before the icon is set on it.
	 */
	public TelaListaRestritiva(ParametrosClient paramClient, InterfaceDataSourceGui intDSource)
			throws ExcecaoDadoInvalido {
		super(paramClient);
		intDataSource = intDSource;
		intInternacionalizacao = criarParametrosCliente(paramClient);
		initialize();
		getcadastroListaRestritiva();
		// setUrlImagem is called through the class, so it is not tied to this frame instance.
		CSIFrame.setUrlImagem(this.getParamClient().getUrlImagens());
		this.getcadastroListaRestritiva().setIcone(this.getParamClient().getIcone());

	}

	/**
	 * After a change or an inclusion is prepared, focus moves to the status browser because the
	 * status is the only editable data.
	 */
	public void ajustaControlesAlteracao() {
		System.out.println("ajusteControlesAlteracao -> cheguei");
		this.getBrowserStatus().requestFocus();
	}

	public void ajustaControlesInclusao() {
		this.getBrowserStatus().requestFocus();
	}

	/**
	 * After control-button or access-button errors, focus goes back to the CPF/CGC field so the
	 * user can correct the key.
	 */
	public void ajustaFocoBotoesControle() {
		this.getTxtCodigo().requestFocus();
	}

	public void ajustaFocoEmCriticas(String msg) {

	}

	public void ajustaFocoErroBotoesAcesso() {
		this.getTxtCodigo().requestFocus();
	}

	public void cadastroListaRestritiva_WindowOpened(WindowEvent windowEvent) {
		getTxtCodigo().requestFocus();

	}

	/**
	 * Keeps only the digits of the key field, then treats the last two as the check digits.
	 * Exactly 11 digits build a CPF and any other length builds a CGC. For example,
	 * "123.456.789-09" becomes "12345678909", giving code "123456789" and digits "09". The stored
	 * status code goes into the status browser, and its description comes from the matching event.
	 */
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		System.out.println("Entrou no carrega dados de ListaRestritiva");

		String codTxt = getTxtCodigo().getText();
		String codNum = "";
		for (int i = 0; i < codTxt.length(); i++) {
			char carac = codTxt.charAt(i);
			if (Character.isDigit(carac)) {
				codNum += String.valueOf(carac);
			}
		}
		CodigoPessoa codigo = null;
		System.out.println("carregaDadosTela: " + codNum);
		int tam = codNum.length();
		String cod = codNum.substring(0, tam - 2);
		String dig = codNum.substring(tam - 2, tam);
		// An invalid code or check digit leaves codigo null, and that null is what reaches the
		// restriction lookup.
		try {
			if (codNum.length() == 11)
				codigo = new CPF(cod, dig);
			else
				codigo = new CGC(cod, dig);
		} catch (ExcecaoCodigoInvalido e) {
		} catch (ExcecaoDigitoInvalido e) {
		}
		RestricoesCheque restricao = null;
		try {
			restricao = getParamClient().getClienteCadastroRestricoesCheques().buscaRestricoesCheque(codigo,
					getSessaoComp());
			getBrowserStatus().setCodigo(restricao.getStatus());
			Eventos evento = getParamClient().getClienteCadastroEventos().buscaEvento(
					new ChaveString(restricao.getStatus()), getParamClient().getSessao());
			getBrowserStatus().setDescricao(evento.getDescricao());
		} catch (ExcecaoObjetoInexistente ex) {
			ex.printStackTrace();
			throw ex;
		} catch (ExcecaoErroCAD ex) {
			ex.printStackTrace();
			throw ex;
		} catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
		} catch (ExcecaoComunicacaoComServidor ex) {
			ex.printStackTrace();
			throw ex;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the lookup browser over the restriction list, with one option (the translated list
	 * label) mapped to the query code "BUSCA_RESTRICOES_CHEQUES". Any failure is printed and null
	 * is returned.
	 */
	private CSIBrowserConsulta criaBrowserListaRestritiva() {
		System.out.println("Entrou na criacao do browser");
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			getParamClient().getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca(LISTA_RESTR_LA_BROWSER) };

			String[] listaCod = { "BUSCA_RESTRICOES_CHEQUES" };
			System.out.println("Antes do new do browser");
			aCSIBrowserConsulta = new CSIBrowserConsulta(intDataSource, listaOpcoes, listaCod, intInternacionalizacao);
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_LISTA_RESTRITIVA));

		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Builds the browser of possible statuses from the "BUSCA_EVENTOS_STATUS" query. Like the list
	 * browser, it returns null if construction throws.
	 */
	private CSIBrowserConsulta criaBrowserStatus()
	{
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			getParamClient().getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca(LISTA_RESTR_BROWSER_STATUS) };
			String[] listaCod = { "BUSCA_EVENTOS_STATUS" };
			aCSIBrowserConsulta = new CSIBrowserConsulta(intDataSource, listaOpcoes, listaCod, intInternacionalizacao);
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_STATUS));

		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}

		return aCSIBrowserConsulta;
	}

	/**
	 * Copies the session id, image URL, icon, date pattern and both number separators from the
	 * client parameters. It adds a constants proxy aimed at the servlet base URL, and the currency
	 * is passed as null. Any exception, such as a malformed base URL, is swallowed and null is
	 * returned.
	 */
	private ParametrosCliente criarParametrosCliente(ParametrosClient param) throws ExcecaoDadoInvalido {
		ParametrosCliente paramCliente = null;
		try {
			String idSessao = param.getSessao().getIdSessao();
			String urlImagens = param.getUrlImagens();
			String icone = param.getIcone();
			String data = param.getSessao().getParametrosInternacionalizacao().getPadraoData();
			String decimal = param.getSessao().getParametrosInternacionalizacao().getSeparadorDecimal();
			String grupo = param.getSessao().getParametrosInternacionalizacao().getSeparadorGrupo();
			String moeda = null;

			URL url = new URL(getParamClient().getUrlBaseServlets());
			ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
			paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);

		} catch (Exception e) {
		}
		return paramCliente;
	}

	/**
	 * Asks the restrictions client whether a record exists for the current key. It uses cpf or cgc
	 * according to usaCPF, so validaCpfCgc must have succeeded first.
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		System.out.println("TelaListaRestritiva: existeChave()");
		boolean result = false;
		CodigoPessoa codigo;
		if (usaCPF)
			codigo = cpf;
		else
			codigo = cgc;
		try {
			result = getParamClient().getClienteCadastroRestricoesCheques().consultaRestricoesCheque(codigo);
			return result;
		} catch (ExcecaoErroCAD ex) {
			ex.printStackTrace();
			throw ex;
		} catch (ExcecaoComunicacaoComServidor ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * The checkbox starts selected, and its state is passed as the last argument of
	 * insereEntradaComValidacao in gravaEntrada.
	 */
	public boolean getAtualizaDia() {
		return getcbAtualizaImediato().isSelected();
	}


	/**
	 * Lazily creates the integrator that shows and edits the status code and description;
	 * inicializaControlesGraficos wires its listener and browser.
	 */
	private CSIBrowserIntegrator getBrowserStatus() {
		if (ivjBrowserStatus == null) {
			try {
				ivjBrowserStatus = new CSIBrowserIntegrator();
				ivjBrowserStatus.setName("BrowserStatus");
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjBrowserStatus;
	}

	/**
	 * Builds the frame once: 605x190, not resizable, disposed on close, with the GridBag content
	 * pane. It is then centred on the screen. For example, on a 1280x1024 screen it is placed at x
	 * = (1280-605)/2 = 337 and y = (1024-190)/2 = 417.
	 */
	private CSIFrame getcadastroListaRestritiva() {
		if (ivjcadastroListaRestritiva == null) {
			try {
				ivjcadastroListaRestritiva = new CSIFrame();
				ivjcadastroListaRestritiva.setName("cadastroListaRestritiva");
				ivjcadastroListaRestritiva.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
				ivjcadastroListaRestritiva.setTitle("Manutencao Lista Restritiva de Cheques");
				ivjcadastroListaRestritiva.setBounds(22, 22, 605, 190);
				ivjcadastroListaRestritiva.settelaPrincipalCadastro(true);
				ivjcadastroListaRestritiva.setResizable(false);
				// This inner call returns the field assigned just above, because it is no longer
				// null, so there is no second construction.
				getcadastroListaRestritiva().setContentPane(getCSIFrameContentPane());

				int scrWidth = ivjcadastroListaRestritiva.getToolkit().getScreenSize().width;
				int scrHeight = ivjcadastroListaRestritiva.getToolkit().getScreenSize().height;
				int frmWidth = ivjcadastroListaRestritiva.getSize().width;
				int frmHeight = ivjcadastroListaRestritiva.getSize().height;
				ivjcadastroListaRestritiva.setBounds((scrWidth - frmWidth) / 2, (scrHeight - frmHeight) / 2, frmWidth,
						frmHeight);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcadastroListaRestritiva;
	}


	/**
	 * Selected by default here and again in inicializaControlesGraficos, so an untouched screen
	 * sends the "atualiza dia" flag as true.
	 */
	private CSICheckBox getcbAtualizaImediato() {
		if (ivjcbAtualizaImediato == null) {
			try {
				ivjcbAtualizaImediato = new CSICheckBox();
				ivjcbAtualizaImediato.setName("cbAtualizaImediato");
				ivjcbAtualizaImediato.setSelected(true);
				ivjcbAtualizaImediato.setsitCadastro(0);
				ivjcbAtualizaImediato.setText("Imediato");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcbAtualizaImediato;
	}

	/**
	 * Lists every key this screen looks up through getConstantes().busca, including the literal
	 * "LA_BOTAO_IMEDIATO" that has no named constant.
	 */
	public String[] getConstantesEspecificas() {
		String codConstantes[] = { LISTA_RESTR_TIT_JANELA, LISTA_RESTR_BROWSER_STATUS, LISTA_RESTR_LA_CODIGO,
				LISTA_RESTR_LA_BROWSER, LISTA_RESTR_LA_STATUS, LISTA_RESTR_LA_IMEDIATO, LISTA_RESTR_MSG_ERRO_CGC,
				LISTA_RESTR_MSG_ERRO_CPF, LISTA_RESTR_MSG_ERRO_CODIGO, MSG_STATUS_ERRO, LISTA_RESTR_BOTAO_NOVO,
				LISTA_RESTR_BOTAO_BUSCA, LISTA_RESTR_INEXISTENTE, LISTA_RESTR_JA_EXISTE,
				TITULO_BROWSER_LISTA_RESTRITIVA, TITULO_BROWSER_STATUS, "LA_BOTAO_IMEDIATO" };

		return codConstantes;
	}


	/**
	 * The access buttons are fixed at 66x32 by setting the preferred, minimum and maximum sizes to
	 * the same value.
	 */
	private CSIAccessButtons getcsiAccessBtn() {
		if (ivjcsiAccessBtn == null) {
			try {
				ivjcsiAccessBtn = new CSIAccessButtons();
				ivjcsiAccessBtn.setName("csiAccessBtn");
				ivjcsiAccessBtn.setPreferredSize(new java.awt.Dimension(66, 32));
				ivjcsiAccessBtn.setMinimumSize(new java.awt.Dimension(66, 32));
				ivjcsiAccessBtn.setMaximumSize(new java.awt.Dimension(66, 32));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiAccessBtn;
	}


	private CSIControlButtons getCSIControlButtons() {
		if (ivjCSIControlButtons == null) {
			try {
				ivjCSIControlButtons = new CSIControlButtons();
				ivjCSIControlButtons.setName("CSIControlButtons");
				ivjCSIControlButtons.setPreferredSize(new java.awt.Dimension(574, 23));
				ivjCSIControlButtons.setMinimumSize(new java.awt.Dimension(574, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIControlButtons;
	}

	/**
	 * Builds a four-column grid. Row 0 holds the label, the key field, the checkbox and the access
	 * buttons. The checkbox's weightx of 1 takes the spare width, so the buttons stay at the right
	 * edge. Rows 1 to 3 span all four columns and hold the status panel, the control buttons and
	 * the status bar.
	 */
	private JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new GridBagLayout());

				GridBagConstraints constraintsLbCodigo = new GridBagConstraints();
				constraintsLbCodigo.gridx = 0;
				constraintsLbCodigo.gridy = 0;
				constraintsLbCodigo.anchor = GridBagConstraints.WEST;
				constraintsLbCodigo.insets = new Insets(18, 12, 0, 12);
				// The recursive getter call returns the panel already stored in the field, so
				// components are added to this same panel.
				getCSIFrameContentPane().add(getLbCodigo(), constraintsLbCodigo);

				GridBagConstraints constraintsTxtCodigo = new GridBagConstraints();
				constraintsTxtCodigo.gridx = 1;
				constraintsTxtCodigo.gridy = 0;
				constraintsTxtCodigo.anchor = GridBagConstraints.WEST;
				constraintsTxtCodigo.insets = new Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getTxtCodigo(), constraintsTxtCodigo);

				GridBagConstraints constraintscbAtualizaImediato = new GridBagConstraints();
				constraintscbAtualizaImediato.gridx = 2;
				constraintscbAtualizaImediato.gridy = 0;
				constraintscbAtualizaImediato.anchor = GridBagConstraints.EAST;
				constraintscbAtualizaImediato.weightx = 1.0;
				constraintscbAtualizaImediato.insets = new Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getcbAtualizaImediato(), constraintscbAtualizaImediato);

				GridBagConstraints constraintscsiAccessBtn = new GridBagConstraints();
				constraintscsiAccessBtn.gridx = 3;
				constraintscsiAccessBtn.gridy = 0;
				constraintscsiAccessBtn.anchor = GridBagConstraints.EAST;
				constraintscsiAccessBtn.insets = new Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getcsiAccessBtn(), constraintscsiAccessBtn);

				GridBagConstraints constraintsJPanel3 = new GridBagConstraints();
				constraintsJPanel3.gridx = 0;
				constraintsJPanel3.gridy = 1;
				constraintsJPanel3.gridwidth = 4;
				constraintsJPanel3.fill = GridBagConstraints.BOTH;
				constraintsJPanel3.weightx = 1.0;
				constraintsJPanel3.weighty = 1.0;
				constraintsJPanel3.insets = new Insets(12, 12, 0, 12);
				getCSIFrameContentPane().add(getJPanel3(), constraintsJPanel3);

				GridBagConstraints constraintsCSIControlButtons = new GridBagConstraints();
				constraintsCSIControlButtons.gridx = 0;
				constraintsCSIControlButtons.gridy = 2;
				constraintsCSIControlButtons.gridwidth = 4;
				constraintsCSIControlButtons.anchor = GridBagConstraints.SOUTHEAST;
				constraintsCSIControlButtons.weightx = 1.0;
				constraintsCSIControlButtons.insets = new Insets(12, 12, 12, 12);
				getCSIFrameContentPane().add(getCSIControlButtons(), constraintsCSIControlButtons);

				GridBagConstraints constraintsCSIFrameStatusBar1 = new GridBagConstraints();
				constraintsCSIFrameStatusBar1.gridx = 0;
				constraintsCSIFrameStatusBar1.gridy = 3;
				constraintsCSIFrameStatusBar1.gridwidth = 4;
				constraintsCSIFrameStatusBar1.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIFrameStatusBar1.weightx = 1.0;
				getCSIFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	private CSIFrameStatusBar getCSIFrameStatusBar1() {
		if (ivjCSIFrameStatusBar1 == null) {
			try {
				ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
				ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameStatusBar1;
	}

	/**
	 * Returns an empty description for any code.
	 */
	public String getDescricaoAssociada(String codigo) {
		System.out.println("TelaListaRestr: getDesc()");
		return "";
	}

	/**
	 * Reads, by reflection, the values of the fields declared on the runtime class of this object,
	 * in the order getDeclaredFields returns them. If reading any single field throws, the whole
	 * result is null rather than a partial array.
	 */
	public Object[] getFieldsSub() {
		try {
			java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields();
			Object[] valores = new Object[campos.length];
			for (int i = 0; i < valores.length; i++) {
				valores[i] = campos[i].get(this);
			}
			return valores;
		} catch (Exception e) {
			return null;
		}
	}


	/**
	 * Status row: the label in column 0 and the status integrator in column 1, which takes all
	 * spare space.
	 */
	private JPanel getJPanel3() {
		if (ivjJPanel3 == null) {
			try {
				ivjJPanel3 = new JPanel();
				ivjJPanel3.setName("JPanel3");
				ivjJPanel3.setLayout(new GridBagLayout());

				GridBagConstraints constraintsLblStatus = new GridBagConstraints();
				constraintsLblStatus.gridx = 0;
				constraintsLblStatus.gridy = 0;
				constraintsLblStatus.anchor = GridBagConstraints.WEST;
				getJPanel3().add(getLblStatus(), constraintsLblStatus);

				GridBagConstraints constraintsBrowserStatus = new GridBagConstraints();
				constraintsBrowserStatus.gridx = 1;
				constraintsBrowserStatus.gridy = 0;
				constraintsBrowserStatus.anchor = GridBagConstraints.WEST;
				constraintsBrowserStatus.weightx = 1.0;
				constraintsBrowserStatus.weighty = 1.0;
				constraintsBrowserStatus.insets = new Insets(0, 12, 0, 0);
				getJPanel3().add(getBrowserStatus(), constraintsBrowserStatus);
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjJPanel3;
	}


	/**
	 * Placeholder label text that inicializaInternacionalizacao replaces when the key is found.
	 */
	private CSILabel getLbCodigo() {
		if (ivjLbCodigo == null) {
			try {
				ivjLbCodigo = new CSILabel();
				ivjLbCodigo.setName("LbCodigo");
				ivjLbCodigo.setPreferredSize(new java.awt.Dimension(52, 15));
				ivjLbCodigo.setsitCadastro(0);
				ivjLbCodigo.setText("CPF/CGC:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLbCodigo;
	}


	private CSILabel getLblStatus() {
		if (ivjLblStatus == null) {
			try {
				ivjLblStatus = new CSILabel();
				ivjLblStatus.setName("LblStatus");
				ivjLblStatus.setsitCadastro(1);
				ivjLblStatus.setText("Status:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLblStatus;
	}

	/**
	 * Returns null when the message key is not found, because the lookup exception is discarded.
	 */
	public String getMsgChaveInexistente() {
		String msgChaveInexistente = null;
		try {
			msgChaveInexistente = getConstantes().busca(LISTA_RESTR_INEXISTENTE);
		} catch (ExcecaoObjetoInexistente ex) {
		}
		return msgChaveInexistente;
	}

	public String getMsgChaveJaExistente() {
		String msgChaveJaExistente = null;
		try {
			msgChaveJaExistente = getConstantes().busca(LISTA_RESTR_JA_EXISTE);
		} catch (ExcecaoObjetoInexistente ex) {
		}
		return msgChaveJaExistente;
	}

	/**
	 * Registration type 20, the same number used for the event keys in habilitaOperacoes and sent
	 * with each batch entry.
	 */
	public int getTipoCadastro() {
		return 20;
	}


	/**
	 * A size of 18 fits a fully formatted CGC such as "12.345.678/0001-95", which has 18
	 * characters.
	 */
	private CSIText getTxtCodigo() {
		if (ivjTxtCodigo == null) {
			try {
				ivjTxtCodigo = new CSIText();
				ivjTxtCodigo.setName("TxtCodigo");
				ivjTxtCodigo.setsitCadastro(0);
				ivjTxtCodigo.setTamanho(18);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTxtCodigo;
	}

	/**
	 * Builds event keys for operations 1, 3, 2 and 4 of type 20, then sets the include, change,
	 * delete and search flags on the control and access buttons. The "Novo" access button follows
	 * the include flag. Any exception is printed and false is returned before the buttons are
	 * touched.
	 */
	public boolean habilitaOperacoes() {
		MontaChaveEvento montadorChave = new MontaChaveEvento();
		try {
			montadorChave.montaEvento("00", "01", 1, 20);
			montadorChave.montaEvento("00", "01", 3, 20);
			montadorChave.montaEvento("00", "01", 2, 20);
			montadorChave.montaEvento("00", "01", 4, 20);
			getParamClient().getSessao().getUsuario().getFuncaoExercida().getCodigo();
			boolean acessoInc = true;
			boolean acessoAlt = true;
			boolean acessoExc = true;
			boolean acessoBus = true;

			System.out.println("direito de inclusao: " + acessoInc);
			System.out.println("direito de Alteracao: " + acessoAlt);
			System.out.println("direito de Exclusao: " + acessoExc);
			System.out.println("direito de Busca: " + acessoBus);
			getCSIControlButtons().sethabilitaFuncaoInclui(acessoInc);
			getCSIControlButtons().sethabilitaFuncaoAltera(acessoAlt);
			getCSIControlButtons().sethabilitaFuncaoExclui(acessoExc);
			getcsiAccessBtn().sethabilitaFuncaoAcesso(acessoBus);
			getcsiAccessBtn().sethabilitaFuncaoNovo(acessoInc);

			return true;
		} catch (Exception e) {
			System.out.println("ERRO NO INICIALIZA CONTROLES GRAFICOS:" + e);
			e.printStackTrace();
			return false;
		}
	}

	private void handleException(Throwable exception) {

	}

	/**
	 * Sets the button permissions and tooltips, then resets the checkbox default to selected. It
	 * then connects the status integrator to a freshly built status browser through an
	 * EventoIntegratorAntigo listener. A missing tooltip text simply leaves that tooltip unset.
	 */
	public void inicializaControlesGraficos() {
		habilitaOperacoes();
		try {
			getcbAtualizaImediato().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
		} catch (ExcecaoObjetoInexistente ex) {
		}
		try {
			getcsiAccessBtn().setToolTipBusca(getConstantes().busca(LISTA_RESTR_BOTAO_BUSCA));
		} catch (ExcecaoObjetoInexistente ex) {
		}
		try {
			getcsiAccessBtn().setToolTipNovo(getConstantes().busca(LISTA_RESTR_BOTAO_NOVO));
		} catch (ExcecaoObjetoInexistente ex) {
		}
		getcbAtualizaImediato().setValorDefault(new Boolean(true));
		getcbAtualizaImediato().setSelected(true);
		CSIBrowserConsulta bStatus = this.criaBrowserStatus();
		InterfaceListenerBrowserIntegrator intBiStatus = new EventoIntegratorAntigo(this.getParamClient(), this,
				this.getBrowserStatus());
		try {
			this.getBrowserStatus().inicializaParametrosOperacao(this.getcadastroListaRestritiva(), intBiStatus,
					bStatus, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
		}
		this.criaBrowserListaRestritiva();
	}

	public void inicializaInternacionalizacao() {
		try {
			getcadastroListaRestritiva().setTitle(getConstantes().busca(LISTA_RESTR_TIT_JANELA));
			getcbAtualizaImediato().setText(getConstantes().busca(LISTA_RESTR_LA_IMEDIATO));
			getLbCodigo().setText(getConstantes().busca(LISTA_RESTR_LA_CODIGO));
			getLblStatus().setText(getConstantes().busca(LISTA_RESTR_LA_STATUS));
		} catch (ExcecaoObjetoInexistente ex) {
		}
	}

	private void initialize() {
	}

	public static void main(String[] args) {

	}

	/**
	 * Operation codes used by gravaEntrada and montaDado are 1 for inclusion, 3 for change and 2
	 * for deletion.
	 */
	public void inclui() throws ExcecaoOperacaoNaoRealizada {
		gravaEntrada(1, msgConfInclui, INC_OK);
	}

	public void altera() throws ExcecaoOperacaoNaoRealizada {
		gravaEntrada(3, msgConfAltera, ALT_OK);
	}

	public void exclui() throws ExcecaoOperacaoNaoRealizada {
		gravaEntrada(2, msgConfExclui, EXC_OK);
	}

	/**
	 * Once the user confirms, sends the record montaDado builds to the store server's batch entry
	 * (operation 1 includes, 3 changes, 2 deletes), then shows the server's refusal or the
	 * operation's success message.
	 */
	private void gravaEntrada(int operacao, String confirmacao, String codigoOk) throws ExcecaoOperacaoNaoRealizada {
		// A confirmation answer of 1 cancels the operation. Screen validation runs only when the
		// user did not cancel, because || short-circuits. The last argument is false only for
		// deletion.
		if (getMsg().mostraMensagemConfirmacao(confirmacao, tituloJanelaMsgConf, laBoSim, laBoNao, operacao != 2) == 1
				|| !validaDadosTela()) {
			ajustaControlesInclusao();
			throw new ExcecaoOperacaoNaoRealizada();
		}
		try {
			getParamClient().getClienteEntradaLote().insereEntradaComValidacao(montaDado(operacao), operacao,
					getTipoCadastro(), getSessaoComp().getUsuario().getCodigo(), getAtualizaDia());
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			getMsg().mostraMensagemErro(getParamClient().getMsg(e.getCodigo(), getSessaoComp()), tituloJanelaMsgErro, laBoOk);
			ajustaFocoBotoesControle();
			throw new ExcecaoOperacaoNaoRealizada();
		}
		getMsg().mostraMensagemPlain(getParamClient().getMsg(codigoOk, getSessaoComp()), getParamClient().getMsg("MSG", getSessaoComp()), laBoOk);
	}

	/**
	 * Combines the current key, chosen through usaCPF, with the status the integrator returns for
	 * this operation. If anything throws, the trace is printed and the object is returned as far
	 * as it was filled, or null if creating it failed.
	 */
	public DadosGerais montaDado(int operacao) {
		System.out.println("Entrou no monta de ListaRestritiva");
		DadosRestricoesCheques dado = null;
		try {
			dado = new DadosRestricoesCheques();
			DadoCodigoPessoa dcodigo = new DadoCodigoPessoa();
			if (usaCPF)
				dcodigo.setValor(cpf);
			else
				dcodigo.setValor(cgc);
			DadoString dstatus = getBrowserStatus().getDado(operacao);
			dado.setStatus(dstatus);
			dado.setCpfCgc(dcodigo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dado;
	}

	public void notificaEstadoCodigo(boolean estado) {
	}

	public void setConjuntoEvento(ConjuntoEventos conjuntoEvento) {
		conjuntoEventos = conjuntoEvento;
	}

	public void sinalizaAlteracaoCodigo(boolean preenchido) {
	}

	public void sinalizaEnterTeclado() {
	}

	/**
	 * When the key field is blank, the user picks a record from the restriction list browser with
	 * its search criteria disabled. The first column of the chosen line becomes the key, and
	 * carregaDadosTela fills the status. Cancelling the browser throws ExcecaoDadoInvalido. Errors
	 * while loading are ignored, and the key is still validated and reformatted afterwards.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
		if (getTxtCodigo().getText().trim().equals("")) {
			CSIBrowserConsulta bListaRestritiva = this.criaBrowserListaRestritiva();
			bListaRestritiva.desabiltaCriterioBusca();
			InterfaceLine linha = bListaRestritiva.play(getcadastroListaRestritiva());
			if (linha == null) {
				getTxtCodigo().requestFocus();
				throw new ExcecaoDadoInvalido();
			}
			try {
				String codigo = ((DadoString) linha.getDado(0)).getValor();
				System.out.println("validaChave: -> " + codigo);
				getTxtCodigo().setValor(codigo);
				this.carregaDadosTela();
			} catch (Exception ex) {
			}
		}
		this.validaCpfCgc();
	}

	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
		this.validaCpfCgc();
	}


	/**
	 * Keeps only the digits and left-pads them with zeros to 11. Exactly 11 digits are read as a
	 * CPF: 9 code digits and 2 check digits. Anything longer is padded to 14 and read as a CGC: 12
	 * code digits and 2 check digits. For example, "12345678" becomes "00012345678", a CPF. On
	 * success the field is rewritten in formatted form. On failure the translated error is shown
	 * and ExcecaoDadoInvalido is thrown, leaving cpf, cgc and usaCPF unchanged.
	 */
	private void validaCpfCgc() throws ExcecaoDadoInvalido {
		String entrada = getTxtCodigo().getText().trim();
		String entradaNum = "";
		String msgCPF = "";
		String msgCGC = "";
		String msgCodigo = "";
		try {
			msgCPF = getConstantes().busca(LISTA_RESTR_MSG_ERRO_CPF);
		} catch (ExcecaoObjetoInexistente ex) {
		}
		try {
			msgCGC = getConstantes().busca(LISTA_RESTR_MSG_ERRO_CGC);
		} catch (ExcecaoObjetoInexistente ex) {
		}
		try {
			msgCodigo = getConstantes().busca(LISTA_RESTR_MSG_ERRO_CODIGO);
		} catch (ExcecaoObjetoInexistente ex) {
		}
		// Dots, slashes, dashes and spaces are dropped, so formatted and plain input give the same
		// digit string.
		for (int i = 0; i < entrada.length(); i++) {
			char caracAtual = entrada.charAt(i);
			if (Character.isDigit(caracAtual)) {
				entradaNum += String.valueOf(caracAtual);
			}
		}
		if (entradaNum.equals("")) {
			getMsg().mostraMensagemErro(msgCodigo, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
		int numDigitos = entradaNum.length();

		if (numDigitos < 11) {
			int interacoes = 11 - numDigitos;
			for (int j = 0; j < interacoes; j++) {
				entradaNum = "0" + entradaNum;
			}
		}

		numDigitos = entradaNum.length();
		String codigo, digito;
		// Because of the padding above, input of 11 or fewer digits always takes the CPF branch,
		// and only 12 or more digits reach the CGC branch.
		if (numDigitos == 11) {
			codigo = entradaNum.substring(0, 9);
			digito = entradaNum.substring(9, 11);
			try {
				System.out.println("CPF codigo = " + codigo);
				System.out.println("CPF digito = " + digito);
				cpf = new CPF(codigo, digito);
				usaCPF = true;
			} catch (ExcecaoCodigoInvalido e) {
				getMsg().mostraMensagemErro(msgCPF, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			} catch (ExcecaoDigitoInvalido e) {
				getMsg().mostraMensagemErro(msgCPF, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			}
		} else {
			if (numDigitos < 14) {
				int interacoes = 14 - numDigitos;
				for (int j = 0; j < interacoes; j++) {
					entradaNum = "0" + entradaNum;
				}
			}
			// With more than 14 digits, only the first 14 are used.
			codigo = entradaNum.substring(0, 12);
			digito = entradaNum.substring(12, 14);
			try {
				System.out.println("CGC codigo = " + codigo);
				System.out.println("CGC digito = " + digito);
				cgc = new CGC(codigo, digito);
				usaCPF = false;
			} catch (ExcecaoCodigoInvalido e) {
				getMsg().mostraMensagemErro(msgCGC, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			} catch (ExcecaoDigitoInvalido e) {
				getMsg().mostraMensagemErro(msgCGC, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			}
		}
		// Formats a CPF as "123.456.789-09" and a CGC as "12.345.678/0001-95", from the code and
		// digit strings chosen above.
		String codFormatado;
		if (usaCPF) {
			codFormatado = String.valueOf(codigo.substring(0, 3)) + "." + codigo.substring(3, 6) + "."
					+ codigo.substring(6, 9) + "-" + digito;
		} else {
			codFormatado = String.valueOf(codigo.substring(0, 2)) + "." + codigo.substring(2, 5) + "."
					+ codigo.substring(5, 8) + "/" + codigo.substring(8, 12) + "-" + digito;
		}
		getTxtCodigo().setValor(codFormatado);
	}

	/**
	 * A status is required: a null or blank code from the status integrator shows the translated
	 * error, falling back to "Erro", and moves focus to the status field.
	 */
	public boolean validaDadosTela() {
		String msgErro = "Erro";
		boolean result = false;
		if (getBrowserStatus().getCodigo() == null || getBrowserStatus().getCodigo().trim().equals("")) {
			try {
				msgErro = getConstantes().busca(MSG_STATUS_ERRO);
			} catch (ExcecaoObjetoInexistente ex) {
			}
			getMsg().mostraMensagemErro(msgErro, "P2K Message", "Ok");
			System.out.println("TelaListaRestritiva: validaDadosTela() false");
			getBrowserStatus().requestFocus();
			result = false;
		} else {
			System.out.println("TelaListaRestritiva: validaDadosTela() true");
			result = true;
		}
		return result;
	}
}
