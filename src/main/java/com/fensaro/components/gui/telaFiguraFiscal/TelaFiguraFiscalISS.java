/*
 * Builds and runs a Swing maintenance screen for ISS tax figures on top of CSIManutencaoCadastro,
 * which calls the public hooks here to key, load, validate and assemble a record. Components are
 * created lazily by private getters, and the whole tree is assembled when getframePrincipal first
 * builds its content pane; initialize only wires the situation combo and the frame's window events
 * to one shared handler. Data flows from the server client into the code field, the situation
 * combo and the local-fiscal and percentual browser integrators in carregaDadosTela. It flows back
 * out as a DadosFiguraFiscalISS in montaDado, which carries the version number kept between the
 * two calls. The selected situation code decides whether the percentual integrator is shown and
 * whether validaDadosTela demands a value for it.
 */
package com.fensaro.components.gui.telaFiguraFiscal;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaLocalFiscal.LocalFiscalIntegrator;
import com.fensaro.components.gui.telaPercentualImposto.PercentualImpostoISSIntegrator;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.DadosFiguraFiscal;
import com.fensaro.info.tributos.DadosFiguraFiscalICMS;
import com.fensaro.info.tributos.DadosFiguraFiscalISS;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.services.comm.interfacesGui.IntCadastroFiguraFiscalGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.awt.event.WindowEvent;
import java.lang.reflect.Field;

/**
 * Maintenance screen for ISS tax figures.
 */
@SuppressWarnings("serial")
public class TelaFiguraFiscalISS extends CSIManutencaoCadastro {

	/**
	 * Single listener for both the situation combo and the main frame. Only the combo's action and
	 * the frame's windowOpened are forwarded, each through a connEto method that catches any
	 * Throwable; the other window callbacks do nothing.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Checks the source, so actions from any other component registered with this handler
			// are ignored.
			if (e.getSource() == TelaFiguraFiscalISS.this.getcmbSituacao()) {
				TelaFiguraFiscalISS.this.connEtoC2();
			}
		};

		public void windowActivated(java.awt.event.WindowEvent e) {
		};

		public void windowClosed(java.awt.event.WindowEvent e) {
		};

		public void windowClosing(java.awt.event.WindowEvent e) {
		};

		public void windowDeactivated(java.awt.event.WindowEvent e) {
		};

		public void windowDeiconified(java.awt.event.WindowEvent e) {
		};

		public void windowIconified(java.awt.event.WindowEvent e) {
		};

		public void windowOpened(java.awt.event.WindowEvent e) {
			// windowOpened reaches framePrincipal_WindowOpened through connEtoC1, and that method
			// has an empty body.
			if (e.getSource() == TelaFiguraFiscalISS.this.getframePrincipal()) {
				TelaFiguraFiscalISS.this.connEtoC1(e);
			}
		};
	}

	/**
	 * Server client used for figure lookups, existence checks and new identifiers; it is the only
	 * client the full constructor stores without a null check.
	 */
	private IntCadastroFiguraFiscalGui clienteCadastroFiguraFiscal;

	/**
	 * Data source behind the three lookup browsers; the full constructor requires it to be
	 * non-null.
	 */
	private InterfaceDataSourceGui clienteDataSource;

	private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;

	private IntDescricoesGui clienteDescricoes;

	/**
	 * Message codes compared in ajustaFocoEmCriticas to decide which integrator receives focus
	 * after a rejected save.
	 */
	private static final String LOCAL_INVALIDO = "TB12";

	private static final String PERC_INVALIDO = "TB16";

	private static final String FIGURA_FISCAL_JA_EXISTE = "FIGURA_FISCAL_JA_EXISTE";

	private static final String FIGURA_ISS_TIT_JANELA = "FIGURA_ISS_TIT_JANELA";

	private static final String FIGURA_ISS_BOTAO_NOVO = "FIGURA_ISS_BOTAO_NOVO";

	private static final String FIGURA_ISS_BOTAO_BUSCA = "FIGURA_ISS_BOTAO_BUSCA";

	/**
	 * Keys for the chkHoje checkbox: the tooltip is read through getParamClient().getMsg, and the
	 * caption through getConstantes().
	 */
	private static final String FIGURA_ISS_BOTAO_IMEDIATO = "LA_BOTAO_IMEDIATO";

	private static final String TEXTO_BOTAO_IMEDIATO = "LA_CHECK_ATU_DIA_SEG";

	/**
	 * Public key for the missing-figure message that getMsgChaveInexistente resolves.
	 */
	public static final String FIGURA_ISS_INEXISTENTE = "FIGURA_ISS_INEXISTENTE";

	private static final String BUSCA_FIGURA_POR_TIPO = "BUSCA_FIGURA_POR_TIPO";

	private static final String FIGURA_ISS_CODIGO = "FIGURA_ISS_CODIGO";

	private static final String FIGURA_ISS_LOCAL = "FIGURA_ISS_LOCAL";

	private static final String FIGURA_ISS_ERRO_CODIGO = "FIGURA_ISS_ERRO_CODIGO";

	private static final String FIGURA_ISS_SITUACAO = "FIGURA_ISS_SITUACAO";

	private static final String FIGURA_ISS_PERCENTUAL = "FIGURA_ISS_PERCENTUAL";

	private static final String BUSCA_PERCENTUAL_POR_TIPO = "BUSCA_PERCENTUAL_POR_TIPO";

	private static final String BUSCA_LOCAL_FISCAL_POR_DESC = "BUSCA_LOCAL_FISCAL_POR_DESC";

	private static final String FIGURA_SIT_ISENTO = "FIGURA_SIT_ISENTO";

	private static final String FIGURA_SIT_NAO_TRIB = "FIGURA_SIT_NAO_TRIB";

	private static final String FIGURA_SIT_TRIB_FONTE = "FIGURA_SIT_TRIB_FONTE";

	private static final String FIGURA_SIT_TRIBUTADA = "FIGURA_SIT_TRIBUTADA";

	private static final String FIGURA_FISCAL_ERRO_LOCAL = "FIGURA_FISCAL_ERRO_LOCAL";

	private static final String TITULO_BROWSER_PERCENTUAL = "TITULO_BROWSER_PERCENTUAL";

	private static final String TITULO_BROWSER_LOCAL_FISCAL = "TITULO_BROWSER_LOCAL_FISCAL";

	private static final String TITULO_BROWSER_FIGURA = "TITULO_BROWSER_FIGURA_FISCAL";

	private static final String FIGURA_FISCAL_ERRO_PERCENTUAL = "FIGURA_FISCAL_ERRO_PERCENTUAL";

	/**
	 * Combo display labels and the codes paired with them. Both are rebuilt by
	 * inicializaComboSituacao and then handed to cmbSituacao.atualizaLista in
	 * inicializaInternacionalizacao.
	 */
	private String[] opcoesSituacoes;

	private String[] codigosSituacoes;

	/**
	 * Browser integrators each hold a code and a description; those pairs are what
	 * carregaDadosTela fills and validaDadosTela checks.
	 */
	private CSIBrowserIntegrator biLocalFiscal = null;

	private CSICombo cmbSituacao = null;

	private CSILabel lbCodigo = null;

	private CSILabel lbLocalFiscal = null;

	private CSILabel lbSituacao = null;

	private CSIText txtCodigo = null;

	private CSILabel lbPercentual = null;

	private CSIAccessButtons accessButtons = null;

	private CSICheckBox chkHoje = null;

	private CSIControlButtons cntButtons = null;

	private CSIFrame framePrincipal = null;

	private CSIPanel painelDados = null;

	private CSIPanel painelPrincipal = null;

	private CSIFrameStatusBar statusBar = null;

	/**
	 * Shared by the frame and the combo; registered in initConnections.
	 */
	IvjEventHandler eventHandler = new IvjEventHandler();

	/**
	 * Its visibility follows the selected situation through cmbSituacao_CodigoSelecionado.
	 */
	private CSIBrowserIntegrator biPercentual = null;

	/**
	 * Wires the listeners only and leaves all four client fields null, so any method that reaches
	 * the server or a data source gets a null client.
	 */
	public TelaFiguraFiscalISS() {
		super();
		initialize();
	}

	/**
	 * Order matters here. super receives the session parameters and batch client first, then the
	 * clients are stored. Three of them reject null with ExcecaoDadoInvalido, which aborts
	 * construction. Listeners are wired next, and only then are the control and access buttons
	 * enabled from the four permission flags.
	 */
	public TelaFiguraFiscalISS(ParametrosCliente paramClient, IntEntradaLoteGui newClienteEntradaLote, IntCadastroFiguraFiscalGui cliFiguras, IntDescricoesGui cliDesc, InterfaceDataSourceGui dtSrc, InterfaceDataSourceComPaginacaoGui dtSrcPag, boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) throws ExcecaoDadoInvalido {
		super(paramClient, newClienteEntradaLote);
		setClienteCadastroFiguraFiscal(cliFiguras);
		setClienteDataSource(dtSrc);
		setClienteDataSourceComPaginacao(dtSrcPag);
		setClienteDescricoes(cliDesc);
		initialize();
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	}

	/**
	 * Both edit modes move focus to the situation combo and reapply the percentual visibility rule
	 * for the currently selected code.
	 */
	public void ajustaControlesAlteracao() {
		getcmbSituacao().requestFocus();
		cmbSituacao_CodigoSelecionado();
	}

	public void ajustaControlesInclusao() {
		getcmbSituacao().requestFocus();
		cmbSituacao_CodigoSelecionado();
	}

	/**
	 * After a control-button action, focus returns to the code field and percentual visibility is
	 * recomputed.
	 */
	public void ajustaFocoBotoesControle() {
		gettxtCodigo().requestFocus();
		cmbSituacao_CodigoSelecionado();
	}

	/**
	 * Any other message code leaves focus where it is. codMsg is dereferenced, so it must not be
	 * null.
	 */
	public void ajustaFocoEmCriticas(String codMsg) {

		if (codMsg.equals(LOCAL_INVALIDO))
			getbiLocalFiscal().requestFocus();
		else if (codMsg.equals(PERC_INVALIDO))
			getbiPercentual().requestFocus();

	}

	public void ajustaFocoErroBotoesAcesso() {
		gettxtCodigo().requestFocus();
	}

	/**
	 * Loads the figure keyed by the trimmed code field into the screen. Throws
	 * ExcecaoObjetoInexistente when the server returns null or an object that is not an ISS figure
	 * (an ICMS figure is rejected too), and in that case no control is changed.
	 */
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {

		CSIDebug.println("Cheguei no carregaDadosTela");

		CSIDebug.println("carregaDadosTela -> vou pegar a chave...");

		String chave = gettxtCodigo().getText().trim();

		CSIDebug.println("carregaDadosTela -> vou pegar a chave...OK");

		DadosFiguraFiscal figura = null;
		DadosFiguraFiscalISS figuraISS = null;

		CSIDebug.println("carregaDadosTela -> vou buscar figura ISS...");

		figura = getClienteCadastroFiguraFiscal().buscaDadosFiguraFiscal(chave, this.getSessaoComp());

		// instanceof is false for null, so a missing figure also falls through to the throw at the
		// end.
		if (figura instanceof DadosFiguraFiscalISS && !(figura instanceof DadosFiguraFiscalICMS)) {
			figuraISS = (DadosFiguraFiscalISS) figura;

			// Combo lookup failures are only logged, so loading continues with whatever the combo
			// already has selected.
			try {
				// Dumps the combo's codes at debug level 3 before the stored situation is
				// selected.
				String[] codigos = getcmbSituacao().getCodigosAssociados();
				for (int i = 0; i < codigos.length; i++)
					CSIDebug.println("\tcodigo[" + i + "] = " + codigos[i], 3);

				getcmbSituacao().localizaCodigo(((DadosFiguraFiscal) figuraISS).getSituacaoTributaria().getValor(), true);
				CSIDebug.println("\tcomboSituacao.selecionado = " + getcmbSituacao().getCodigoSelecionado(), 3);
			} catch (ExcecaoCodigoNaoEncontrado e) {
				CSIDebug.println(e, 4);
			} catch (ExcecaoComboNaoInicializadoComCodigos e) {
				CSIDebug.println(e, 4);
			} catch (ExcecaoNaoHaItemSelecionado e) {
				CSIDebug.println("\tnao ha item selecionado na combo", 4);
				CSIDebug.println(e, 4);
			}

			// The local fiscal is dereferenced without a null check; its code and description are
			// copied separately into the integrator.
			DadoString local = ((DadosFiguraFiscal) figuraISS).getLocalFiscal();
			getbiLocalFiscal().setCodigo(local.getValor());
			getbiLocalFiscal().setDescricao(local.getDescricao());

			DadoString perc = figuraISS.getPercentualImposto();
			// The percentual is copied only when both the value object and its description are
			// present. Otherwise the integrator keeps its current contents, unless
			// cmbSituacao_CodigoSelecionado below clears it for situations N and I.
			if (perc != null) {
				if (perc.getDescricao() != null) {
					getbiPercentual().setCodigo(perc.getValor());
					getbiPercentual().setDescricao(perc.getDescricao());
				}
			}

			// Kept so that montaDado sends the same version back with an update.
			setNumVersaoObj(figuraISS.getNumeroVersao());

			// Runs after the situation is selected, so the percentual integrator's visibility
			// matches the loaded code.
			cmbSituacao_CodigoSelecionado();

			CSIDebug.println("carregaDadosTela -> vou buscar figura ISS...OK");

			CSIDebug.println("carregaDadosTela -> TUDO OK");
			return;
		}

		throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Shows the percentual integrator only when the selected situation is
	 * neither "N" nor "I"; otherwise clears and hides it.
	 */
	public void cmbSituacao_CodigoSelecionado() {
		CSIDebug.println("#### TelaFiguraFiscal.cmbSituacao_ActionPerformed() ##INICIO##", 1);

		// Any exception, such as no item being selected, is caught below and leaves the percentual
		// integrator's visibility and contents unchanged. The two constant lookups logged here do
		// not take part in the test, which compares against the literal codes.
		try {
			CSIDebug.println("\tcombo box = " + getcmbSituacao().getCodigoSelecionado(), 3);

			CSIDebug.println("\tora porra!", 3);

			CSIDebug.println("\tgetConstantes().busca(FIGURA_SIT_ISENTO) = " + getConstantes().busca(FIGURA_SIT_ISENTO), 3);

			CSIDebug.println("\tgetConstantes().busca(FIGURA_SIT_NAO_TRIB) = " + getConstantes().busca(FIGURA_SIT_NAO_TRIB), 3);

			if (getcmbSituacao().getCodigoSelecionado().equals("N") || getcmbSituacao().getCodigoSelecionado().equals("I")) {
				CSIDebug.println("\tLimpando o integrator do percentual", 2);
				getbiPercentual().limpa();
				getbiPercentual().setVisible(false);
			} else {
				CSIDebug.println("\tLiberar o percentual.", 2);
				getbiPercentual().setVisible(true);
			}
		} catch (Exception e) {
			CSIDebug.println("\tTelaFiguraFiscal - vara com o combo de situacao", 1);
		}

		CSIDebug.println("#### TelaFiguraFiscal.cmbSituacao_ActionPerformed() ##FIM##", 1);
	}

	/**
	 * Forwards the main frame's windowOpened event to
	 * framePrincipal_WindowOpened.
	 * 
	 * @param arg1
	 *            java.awt.event.WindowEvent
	 */
	private void connEtoC1(WindowEvent arg1) {
		try {
			this.framePrincipal_WindowOpened(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Forwards the situation combo's action event to
	 * cmbSituacao_CodigoSelecionado.
	 */
	private void connEtoC2() {
		try {
			this.cmbSituacao_CodigoSelecionado();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Builds the lookup browser used by validaChaveParaAlteracao, with one search option labelled
	 * from BUSCA_FIGURA_POR_TIPO and paired with query code BUSCA_FIGURA_ISS. Returns null when
	 * the browser constructor throws ExcecaoDadoInvalido; if only the title lookup fails, the
	 * browser is returned without a title.
	 */
	private CSIBrowserConsulta criaBrowserFiguraFiscal() {

		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = new String[1];
			// A missing label key is logged and leaves the single option null instead of aborting
			// the build.
			try {
				listaOpcoes[0] = getConstantes().busca(BUSCA_FIGURA_POR_TIPO);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			}

			String[] listaCod = { "BUSCA_FIGURA_ISS" };
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_FIGURA));

		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}

		return aCSIBrowserConsulta;
	}

	/**
	 * Same pattern as criaBrowserFiguraFiscal, with BUSCA_LOCAL_FISCAL_POR_DESC serving as both
	 * the label key and the query code.
	 */
	private CSIBrowserConsulta criaBrowserLocalFiscal() {

		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = new String[1];
			try {
				listaOpcoes[0] = getConstantes().busca(BUSCA_LOCAL_FISCAL_POR_DESC);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			}

			String[] listaCod = { "BUSCA_LOCAL_FISCAL_POR_DESC" };
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_LOCAL_FISCAL));

		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}

		return aCSIBrowserConsulta;
	}

	/**
	 * Same pattern for the percentual lookup, which queries BUSCA_PERCENTUAL_ISS.
	 * inicializaControlesGraficos then disables its criterion and presets its search text.
	 */
	private CSIBrowserConsulta criaBrowserPercentual() {

		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = new String[1];
			try {
				listaOpcoes[0] = getConstantes().busca(BUSCA_PERCENTUAL_POR_TIPO);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			}

			String[] listaCod = { "BUSCA_PERCENTUAL_ISS" };
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_PERCENTUAL));

		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}

		return aCSIBrowserConsulta;
	}

	public void cSIButton1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	};

	/**
	 * Returns the server's answer for the trimmed code field; communication and CAD exceptions
	 * propagate to the caller.
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		String codFigura = gettxtCodigo().getText().trim();
		return getClienteCadastroFiguraFiscal().consultaFiguraFiscal(codFigura, getSessaoComp());

	}

	public void framePrincipal_WindowOpened(WindowEvent windowEvent) {
	}

	/**
	 * Return the accessButtons
	 */
	private CSIAccessButtons getaccessButtons() {
		// Lazy getter pattern shared by the components below. Each component is created on the
		// first call and named, and any Throwable goes to handleException, which drops it.
		if (accessButtons == null) {
			try {
				accessButtons = new CSIAccessButtons();
				accessButtons.setName("accessButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return accessButtons;
	}

	/**
	 * The checkbox starts selected and inicializaControlesGraficos hides it, so this returns true
	 * unless other code changes it.
	 */
	public boolean getAtualizaDia() {
		return this.getchkHoje().isSelected();
	}

	/**
	 * Return the biLocalFiscal
	 */
	private CSIBrowserIntegrator getbiLocalFiscal() {
		if (biLocalFiscal == null) {
			try {
				biLocalFiscal = new CSIBrowserIntegrator();
				biLocalFiscal.setName("biLocalFiscal");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return biLocalFiscal;
	}

	/**
	 * Return the biPercentual
	 */
	private CSIBrowserIntegrator getbiPercentual() {
		if (biPercentual == null) {
			try {
				biPercentual = new CSIBrowserIntegrator();
				biPercentual.setName("biPercentual");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return biPercentual;
	}

	/**
	 * Return the chkHoje
	 */
	private CSICheckBox getchkHoje() {
		// setsitCadastro(0) is applied here and to lbCodigo and txtCodigo, all of which sit in the
		// key row of the main panel.
		if (chkHoje == null) {
			try {
				chkHoje = new CSICheckBox();
				chkHoje.setName("chkHoje");
				chkHoje.setSelected(true);
				chkHoje.setsitCadastro(0);
				chkHoje.setText("Hoje");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return chkHoje;
	}

	private IntCadastroFiguraFiscalGui getClienteCadastroFiguraFiscal() {
		return clienteCadastroFiguraFiscal;
	}

	private InterfaceDataSourceGui getClienteDataSource() {
		return clienteDataSource;
	}

	private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacaoGui() {
		return clienteDataSourceComPaginacao;
	}

	private IntDescricoesGui getClienteDescricoes() {
		return clienteDescricoes;
	}

	/**
	 * Return the cmbSituacao
	 */
	private CSICombo getcmbSituacao() {
		// Width 20 for the situation combo; inicializaInternacionalizacao fills its items later.
		if (cmbSituacao == null) {
			try {
				cmbSituacao = new CSICombo();
				cmbSituacao.setName("cmbSituacao");
				cmbSituacao.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return cmbSituacao;
	}

	/**
	 * Return the cntButtons
	 */
	private CSIControlButtons getcntButtons() {
		if (cntButtons == null) {
			try {
				cntButtons = new CSIControlButtons();
				cntButtons.setName("cntButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return cntButtons;
	}

	/**
	 * Lists the 22 constant keys of this screen, returned in a new array on each call.
	 */
	public String[] getConstantesEspecificas() {
		String[] result = {

				FIGURA_FISCAL_JA_EXISTE,
				FIGURA_ISS_BOTAO_BUSCA,
				FIGURA_ISS_BOTAO_NOVO,
				FIGURA_ISS_CODIGO,
				FIGURA_ISS_ERRO_CODIGO,
				FIGURA_ISS_INEXISTENTE,
				FIGURA_ISS_LOCAL,
				FIGURA_ISS_SITUACAO,
				FIGURA_ISS_TIT_JANELA,
				FIGURA_ISS_PERCENTUAL,
				BUSCA_PERCENTUAL_POR_TIPO,
				BUSCA_FIGURA_POR_TIPO,
				BUSCA_LOCAL_FISCAL_POR_DESC,
				FIGURA_SIT_ISENTO,
				FIGURA_SIT_NAO_TRIB,
				FIGURA_SIT_TRIB_FONTE,
				FIGURA_SIT_TRIBUTADA,
				FIGURA_FISCAL_ERRO_LOCAL,
				TITULO_BROWSER_FIGURA,
				TITULO_BROWSER_LOCAL_FISCAL,
				TITULO_BROWSER_PERCENTUAL,
				FIGURA_FISCAL_ERRO_PERCENTUAL

		};

		return result;
	};

	/**
	 * Returns the values of the fields declared in this class, or null if any
	 * of them cannot be read.
	 */
	public Object[] getFieldsSub() {
		// Reads every field declared by the runtime class, static constants included, into an
		// array in getDeclaredFields order. The first failure makes the whole result null, for
		// example an inaccessible field when the runtime class is a subclass.
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			Object[] valores = new Object[campos.length];
			for (int i = 0; i < valores.length; i++)
				valores[i] = campos[i].get(this);
			return valores;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Return the framePrincipal
	 */
	private CSIFrame getframePrincipal() {
		if (framePrincipal == null) {
			try {
				framePrincipal = new CSIFrame();
				framePrincipal.setName("framePrincipal");
				framePrincipal.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				// Fixed position 37,25 and size 605x263.
				framePrincipal.setBounds(37, 25, 605, 263);
				framePrincipal.settelaPrincipalCadastro(true);
				// The field is already assigned, so this inner getframePrincipal call returns the
				// same instance instead of recursing. Building the content pane creates the whole
				// component tree.
				getframePrincipal().setContentPane(getpainelPrincipal());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return framePrincipal;
	}

	/**
	 * Return the lbCodigo
	 */
	private CSILabel getlbCodigo() {
		if (lbCodigo == null) {
			try {
				lbCodigo = new CSILabel();
				lbCodigo.setName("lbCodigo");
				lbCodigo.setsitCadastro(0);
				// Default label text; inicializaInternacionalizacao replaces it when the constant
				// key resolves.
				lbCodigo.setText("CFO:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lbCodigo;
	}

	/**
	 * Return the lbLocalFiscal
	 */
	private CSILabel getlbLocalFiscal() {
		if (lbLocalFiscal == null) {
			try {
				lbLocalFiscal = new CSILabel();
				lbLocalFiscal.setName("lbLocalFiscal");
				lbLocalFiscal.setText("Local FIscal_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lbLocalFiscal;
	}

	/**
	 * Return the lbPercentual
	 */
	private CSILabel getlbPercentual() {
		if (lbPercentual == null) {
			try {
				lbPercentual = new CSILabel();
				lbPercentual.setName("lbPercentual");
				lbPercentual.setText("Percentual de Imposto_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lbPercentual;
	}

	/**
	 * Return the lbSituacao
	 */
	private CSILabel getlbSituacao() {
		if (lbSituacao == null) {
			try {
				lbSituacao = new CSILabel();
				lbSituacao.setName("lbSituacao");
				lbSituacao.setText("Situacao tributaria:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lbSituacao;
	}

	public java.lang.String getMsgChaveInexistente() {
		// Returns null instead of throwing when the message key cannot be resolved.
		try {
			return getConstantes().busca(FIGURA_ISS_INEXISTENTE);
		} catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	public java.lang.String getMsgChaveJaExistente() {
		try {
			return getConstantes().busca(FIGURA_FISCAL_JA_EXISTE);
		} catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	/**
	 * Return the painelDados
	 */
	private CSIPanel getpainelDados() {
		if (painelDados == null) {
			try {
				painelDados = new CSIPanel();
				painelDados.setName("painelDados");
				// Equal preferred, minimum and maximum sizes pin this panel to 600x140.
				painelDados.setPreferredSize(new java.awt.Dimension(600, 140));
				painelDados.setLayout(new java.awt.GridBagLayout());
				painelDados.setMinimumSize(new java.awt.Dimension(600, 140));
				painelDados.setMaximumSize(new java.awt.Dimension(600, 140));
				// Two-column grid: labels go in column 0 and inputs in column 1, where weightx 1
				// gives the inputs the spare width. The rows are situation, local fiscal and
				// percentual. The inner getpainelDados calls return the field assigned above.
				java.awt.GridBagConstraints constraintslbSituacao = new java.awt.GridBagConstraints();
				constraintslbSituacao.gridx = 0;
				constraintslbSituacao.gridy = 0;
				constraintslbSituacao.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbSituacao.insets = new java.awt.Insets(0, 12, 0, 12);
				getpainelDados().add(getlbSituacao(), constraintslbSituacao);

				java.awt.GridBagConstraints constraintslbLocalFiscal = new java.awt.GridBagConstraints();
				constraintslbLocalFiscal.gridx = 0;
				constraintslbLocalFiscal.gridy = 1;
				constraintslbLocalFiscal.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbLocalFiscal.insets = new java.awt.Insets(12, 12, 0, 12);
				getpainelDados().add(getlbLocalFiscal(), constraintslbLocalFiscal);

				java.awt.GridBagConstraints constraintscmbSituacao = new java.awt.GridBagConstraints();
				constraintscmbSituacao.gridx = 1;
				constraintscmbSituacao.gridy = 0;
				constraintscmbSituacao.anchor = java.awt.GridBagConstraints.WEST;
				constraintscmbSituacao.weightx = 1.0;
				constraintscmbSituacao.insets = new java.awt.Insets(0, 0, 0, 12);
				getpainelDados().add(getcmbSituacao(), constraintscmbSituacao);

				java.awt.GridBagConstraints constraintsbiLocalFiscal = new java.awt.GridBagConstraints();
				constraintsbiLocalFiscal.gridx = 1;
				constraintsbiLocalFiscal.gridy = 1;
				constraintsbiLocalFiscal.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbiLocalFiscal.weightx = 1.0;
				constraintsbiLocalFiscal.insets = new java.awt.Insets(12, 0, 0, 12);
				getpainelDados().add(getbiLocalFiscal(), constraintsbiLocalFiscal);

				java.awt.GridBagConstraints constraintslbPercentual = new java.awt.GridBagConstraints();
				constraintslbPercentual.gridx = 0;
				constraintslbPercentual.gridy = 2;
				constraintslbPercentual.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbPercentual.insets = new java.awt.Insets(6, 12, 0, 12);
				getpainelDados().add(getlbPercentual(), constraintslbPercentual);

				java.awt.GridBagConstraints constraintsbiPercentual = new java.awt.GridBagConstraints();
				constraintsbiPercentual.gridx = 1;
				constraintsbiPercentual.gridy = 2;
				constraintsbiPercentual.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbiPercentual.weightx = 1.0;
				constraintsbiPercentual.insets = new java.awt.Insets(6, 0, 0, 12);
				getpainelDados().add(getbiPercentual(), constraintsbiPercentual);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return painelDados;
	}

	/**
	 * Return the painelPrincipal
	 */
	private CSIPanel getpainelPrincipal() {
		if (painelPrincipal == null) {
			try {
				painelPrincipal = new CSIPanel();
				painelPrincipal.setName("painelPrincipal");
				painelPrincipal.setLayout(new java.awt.GridBagLayout());
				painelPrincipal.setMaximumSize(new java.awt.Dimension(640, 480));
				// Four grid rows. Row 0 holds the code label, code field, chkHoje and access
				// buttons in columns 0 to 3. Rows 1 to 3 hold painelDados, the control buttons and
				// the status bar, each spanning all four columns.
				java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
				constraintslbCodigo.gridx = 0;
				constraintslbCodigo.gridy = 0;
				constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
				getpainelPrincipal().add(getlbCodigo(), constraintslbCodigo);

				java.awt.GridBagConstraints constraintstxtCodigo = new java.awt.GridBagConstraints();
				constraintstxtCodigo.gridx = 1;
				constraintstxtCodigo.gridy = 0;
				constraintstxtCodigo.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtCodigo.weightx = 1.0;
				constraintstxtCodigo.insets = new java.awt.Insets(18, 0, 0, 12);
				getpainelPrincipal().add(gettxtCodigo(), constraintstxtCodigo);

				java.awt.GridBagConstraints constraintspainelDados = new java.awt.GridBagConstraints();
				constraintspainelDados.gridx = 0;
				constraintspainelDados.gridy = 1;
				constraintspainelDados.gridwidth = 4;
				constraintspainelDados.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintspainelDados.anchor = java.awt.GridBagConstraints.WEST;
				constraintspainelDados.weightx = 1.0;
				constraintspainelDados.weighty = 1.0;
				constraintspainelDados.insets = new java.awt.Insets(12, 0, 0, 0);
				getpainelPrincipal().add(getpainelDados(), constraintspainelDados);

				java.awt.GridBagConstraints constraintscntButtons = new java.awt.GridBagConstraints();
				constraintscntButtons.gridx = 0;
				constraintscntButtons.gridy = 2;
				constraintscntButtons.gridwidth = 4;
				constraintscntButtons.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscntButtons.anchor = java.awt.GridBagConstraints.EAST;
				constraintscntButtons.weightx = 1.0;
				constraintscntButtons.insets = new java.awt.Insets(12, 12, 0, 12);
				getpainelPrincipal().add(getcntButtons(), constraintscntButtons);

				java.awt.GridBagConstraints constraintsaccessButtons = new java.awt.GridBagConstraints();
				constraintsaccessButtons.gridx = 3;
				constraintsaccessButtons.gridy = 0;
				constraintsaccessButtons.anchor = java.awt.GridBagConstraints.EAST;
				constraintsaccessButtons.insets = new java.awt.Insets(18, 0, 0, 12);
				getpainelPrincipal().add(getaccessButtons(), constraintsaccessButtons);

				java.awt.GridBagConstraints constraintschkHoje = new java.awt.GridBagConstraints();
				constraintschkHoje.gridx = 2;
				constraintschkHoje.gridy = 0;
				constraintschkHoje.anchor = java.awt.GridBagConstraints.EAST;
				constraintschkHoje.insets = new java.awt.Insets(18, 0, 0, 12);
				getpainelPrincipal().add(getchkHoje(), constraintschkHoje);

				java.awt.GridBagConstraints constraintsstatusBar = new java.awt.GridBagConstraints();
				constraintsstatusBar.gridx = 0;
				constraintsstatusBar.gridy = 3;
				constraintsstatusBar.gridwidth = 4;
				constraintsstatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsstatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintsstatusBar.weightx = 1.0;
				constraintsstatusBar.insets = new java.awt.Insets(12, 0, 0, 0);
				getpainelPrincipal().add(getstatusBar(), constraintsstatusBar);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return painelPrincipal;
	}

	/**
	 * Return the statusBar
	 */
	private CSIFrameStatusBar getstatusBar() {
		if (statusBar == null) {
			try {
				statusBar = new CSIFrameStatusBar();
				statusBar.setName("statusBar");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return statusBar;
	}

	/**
	 * Fixed type code for this screen; nothing here derives it from screen state.
	 */
	public int getTipoCadastro() {
		return 41;
	}

	/**
	 * Return the txtCodigo
	 */
	private CSIText gettxtCodigo() {
		if (txtCodigo == null) {
			try {
				txtCodigo = new CSIText();
				txtCodigo.setName("txtCodigo");
				txtCodigo.setsitCadastro(0);
				txtCodigo.setTamanho(10);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtCodigo;
	}

	/**
	 * The insert permission drives both the control-bar insert and the access-bar new button. The
	 * method always returns true.
	 */
	public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {

		getcntButtons().sethabilitaFuncaoInclui(acessoInc);
		getcntButtons().sethabilitaFuncaoAltera(acessoAlt);
		getcntButtons().sethabilitaFuncaoExclui(acessoExc);
		getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
		getaccessButtons().sethabilitaFuncaoNovo(acessoInc);

		return true;
	}

	/**
	 * Has an empty body, so every Throwable routed here from the lazy getters, the connEto methods
	 * and initialize is dropped without logging.
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Builds the combo lists. Each label defaults to its one-letter code and is replaced by the
	 * constant text when its key resolves.
	 */
	private void inicializaComboSituacao() {

		String sitI = "I";
		String sitNT = "N";
		String sitTF = "F";
		String sitT = "T";

		try {
			sitI = (String) getConstantes().busca(FIGURA_SIT_ISENTO);
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			sitNT = (String) getConstantes().busca(FIGURA_SIT_NAO_TRIB);
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			sitTF = (String) getConstantes().busca(FIGURA_SIT_TRIB_FONTE);
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			sitT = (String) getConstantes().busca(FIGURA_SIT_TRIBUTADA);
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Labels are ordered T, I, N, F. The codes below are T followed by
		// IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA, so changing either order changes which
		// label maps to which code.
		String[] sitImpressora = { sitT, sitI, sitNT, sitTF };

		int tam = sitImpressora.length;
		opcoesSituacoes = new String[tam];
		for (int i = 0; i < tam; i++)
			opcoesSituacoes[i] = sitImpressora[i];

		String[] sitImpressoraBanco = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA;

		int tamBanco = sitImpressoraBanco.length;
		// One extra slot is reserved for the leading T; for example, a three-element source array
		// yields four codes.
		codigosSituacoes = new String[tamBanco + 1];

		codigosSituacoes[0] = "T";

		for (int i = 0; i < tamBanco; i++)
			codigosSituacoes[i + 1] = sitImpressoraBanco[i];

	}

	/**
	 * Sets tooltips from session-specific messages and forces the hidden chkHoje to selected. It
	 * then binds each browser integrator to its lookup browser and its description integrator,
	 * with the main frame as owner.
	 */
	public void inicializaControlesGraficos() {

		getaccessButtons().setToolTipBusca(getParamClient().getMsg(FIGURA_ISS_BOTAO_BUSCA, getParamClient().getIdSessao()));
		getaccessButtons().setToolTipNovo(getParamClient().getMsg(FIGURA_ISS_BOTAO_NOVO, getParamClient().getIdSessao()));
		getchkHoje().setToolTipText(getParamClient().getMsg(FIGURA_ISS_BOTAO_IMEDIATO, getParamClient().getIdSessao()));
		getchkHoje().setValorDefault(new Boolean(true));
		getchkHoje().setSelected(true);
		getchkHoje().setVisible(false);

		// criaBrowserLocalFiscal may return null, and the integrator receives whatever it returns.
		CSIBrowserConsulta bLocal = criaBrowserLocalFiscal();
		InterfaceListenerBrowserIntegrator intBiLocal = new LocalFiscalIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbiLocalFiscal());

		try {
			// Initialization errors are only logged, and setup continues with the percentual
			// integrator.
			getbiLocalFiscal().inicializaParametrosOperacao(getframePrincipal(), intBiLocal, bLocal, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
			CSIDebug.println("Erro na inicializacao do browser de local fiscal");
		}

		// The percentual browser's search text is fixed to ISS and its criterion is disabled, so
		// the user cannot switch the query.
		CSIBrowserConsulta bPerc = criaBrowserPercentual();
		bPerc.desabiltaCriterioBusca();
		bPerc.setTextTfConsulta("ISS");
		InterfaceListenerBrowserIntegrator intBiPerc = new PercentualImpostoISSIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbiPercentual());

		try {
			getbiPercentual().inicializaParametrosOperacao(getframePrincipal(), intBiPerc, bPerc, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
			CSIDebug.println("Erro na inicializacao do browser de natureza de operacao");
		}

	}

	/**
	 * Each key is looked up independently, so a missing key keeps the default text set by the lazy
	 * getter and does not stop the rest.
	 */
	public void inicializaInternacionalizacao() {

		try {
			getframePrincipal().setTitle(getConstantes().busca(FIGURA_ISS_TIT_JANELA));
		} catch (ExcecaoObjetoInexistente ex) {
		}

		try {
			getchkHoje().setText(getConstantes().busca(TEXTO_BOTAO_IMEDIATO));
		} catch (ExcecaoObjetoInexistente ex) {
		}

		try {
			getlbCodigo().setText(getConstantes().busca(FIGURA_ISS_CODIGO));
		} catch (ExcecaoObjetoInexistente ex) {
		}

		// Widens the code field from the 10 set in gettxtCodigo to 13.
		gettxtCodigo().setTamanho(13);

		try {
			getlbSituacao().setText(getConstantes().busca(FIGURA_ISS_SITUACAO));
		} catch (ExcecaoObjetoInexistente ex) {
		}

		try {
			getlbLocalFiscal().setText(getConstantes().busca(FIGURA_ISS_LOCAL));
		} catch (ExcecaoObjetoInexistente ex) {
		}

		try {
			getlbPercentual().setText(getConstantes().busca(FIGURA_ISS_PERCENTUAL));
		} catch (ExcecaoObjetoInexistente ex) {
		}

		// Must run before atualizaLista, which reads the two arrays this call fills. An
		// inconsistent-lists exception from the combo is ignored.
		this.inicializaComboSituacao();
		try {
			getcmbSituacao().atualizaLista(opcoesSituacoes, codigosSituacoes);
		} catch (ExcecaoListasInconsistentes ex) {
		}

	}

	/**
	 * Initializes connections
	 * 
	 * @exception java.lang.Exception
	 *                The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		// One handler instance serves both sources; its actionPerformed filters by source.
		getframePrincipal().addWindowListener(this.eventHandler);
		getcmbSituacao().addActionListener(eventHandler);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		// Called by both constructors. The component tree is not built here but when
		// getframePrincipal is first called.
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public static void main(java.lang.String[] args) {
	}

	/**
	 * Assembles the record to save from the screen, passing tipoOperacao through to each control's
	 * getDado.
	 */
	public DadosGerais montaDado(int tipoOperacao) {

		DadosFiguraFiscalISS dados = new DadosFiguraFiscalISS();

		DadoString dadoCodigo = new DadoString();
		dadoCodigo.setValor(gettxtCodigo().getText().trim());

		dados.setCodigo(dadoCodigo);
		dados.setSituacaoTributaria(getcmbSituacao().getDado(tipoOperacao));

		// If the local integrator rejects its value, the local is left unset and the record is
		// still returned; validaDadosTela is what requires a local.
		try {
			dados.setLocalFiscal(getbiLocalFiscal().getDado(tipoOperacao));
		} catch (ExcecaoDadoInvalido ex) {
		}

		// The percentual is included only for a non-blank description. Example: a description of
		// three spaces trims to length 0, so no percentual is set.
		if (getbiPercentual().getDescricao() != null && getbiPercentual().getDescricao().trim().length() > 0) {
			try {
				dados.setPercentualImposto(getbiPercentual().getDado(tipoOperacao));
			} catch (ExcecaoDadoInvalido e) {
			}
		}

		// Sends back the version captured by carregaDadosTela.
		dados.setNumeroVersao(getNumVersaoObj());

		return dados;
	}

	private void setClienteCadastroFiguraFiscal(IntCadastroFiguraFiscalGui cliente) {
		clienteCadastroFiguraFiscal = cliente;
	}

	/**
	 * Null is rejected with a message code, which stops the full constructor.
	 */
	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido("MR023");
		clienteDataSource = cliDtSrc;
	}

	private void setClienteDataSourceComPaginacao(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido("MR024");
		clienteDataSourceComPaginacao = cliDtSrc;
	}

	private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
		if (cliDesc == null)
			throw new ExcecaoDadoInvalido("MR025");
		clienteDescricoes = cliDesc;
	}

	/**
	 * With a non-blank code nothing happens. With a blank code, a figure browser preset to ISS
	 * opens over the main frame. Cancelling, which returns a null line, throws
	 * ExcecaoDadoInvalido; otherwise the column-0 value of the chosen line becomes the code.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
		if (gettxtCodigo().getText() == null || gettxtCodigo().getText().trim().length() == 0) {
			CSIBrowserConsulta bFig = criaBrowserFiguraFiscal();
			bFig.desabiltaCriterioBusca();
			bFig.setTextTfConsulta("ISS");
			InterfaceLine linha = bFig.play(this.getframePrincipal());
			if (linha == null)
				throw new ExcecaoDadoInvalido();
			else
				try {
					String valor = ((DadoString) linha.getDado(0)).getValor();
					gettxtCodigo().setValor(valor);
				} catch (ExcecaoInvalidColumn ex) {
					// A missing column 0 surfaces as ExcecaoDadoInvalido wrapping the original
					// exception.
					throw new ExcecaoDadoInvalido(ex);
				}
		}

	}

	/**
	 * A blank code is replaced by a new identifier from the server, and a non-blank code is kept.
	 * Server errors become ExcecaoDadoInvalido: a CAD error keeps its codigo, and a communication
	 * error is wrapped.
	 */
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {

		if (gettxtCodigo().getText() == null || gettxtCodigo().getText().trim().length() == 0) {
			String identificador;
			try {
				identificador = getClienteCadastroFiguraFiscal().getIdentificadorFiguraFiscal(this.getSessaoComp());
				gettxtCodigo().setValor(identificador);
			} catch (ExcecaoErroCAD e1) {
				throw new ExcecaoDadoInvalido(e1.getCodigo());
			} catch (ExcecaoComunicacaoComServidor e2) {
				throw new ExcecaoDadoInvalido(e2);
			}
		}

	}

	/**
	 * Requires a fiscal location, and a tax percentual when the situation is
	 * "T" or "F".
	 */
	public boolean validaDadosTela() {

		String msgErro = "";

		// The local counts as missing when its code or description is null or blank after trim.
		// Focus then moves to the integrator and the error text is shown, as an empty string if
		// its key does not resolve.
		if (getbiLocalFiscal().getDescricao() == null || getbiLocalFiscal().getCodigo() == null || getbiLocalFiscal().getCodigo().trim().length() == 0 || getbiLocalFiscal().getDescricao().trim().length() == 0) {
			getbiLocalFiscal().requestFocus();

			try {
				msgErro = getConstantes().busca(FIGURA_FISCAL_ERRO_LOCAL);
			} catch (ExcecaoObjetoInexistente e3) {
			}

			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);
			return false;

		}

		else {
			String situacao = "";
			try {
				// If the combo cannot report a selection, the screen is rejected without a
				// message.
				situacao = getcmbSituacao().getCodigoSelecionado();
			} catch (Exception e) {
				return false;
			}
			if (situacao.equals("T") || situacao.equals("F")) {
				if (getbiPercentual().getDescricao() == null || getbiPercentual().getCodigo() == null || getbiPercentual().getCodigo().trim().length() == 0 || getbiPercentual().getDescricao().trim().length() == 0) {
					getbiPercentual().requestFocus();

					try {
						msgErro = getConstantes().busca(FIGURA_FISCAL_ERRO_PERCENTUAL);
					} catch (ExcecaoObjetoInexistente e3) {
					}

					getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);
					return false;
				}
			}
		}

		return true;

	}

	/**
	 * Report variant: builds the record with tipoOperacao fixed at 1.
	 */
	public DadosGerais montaDado_REL() {
		return montaDado(1);
	}

}
