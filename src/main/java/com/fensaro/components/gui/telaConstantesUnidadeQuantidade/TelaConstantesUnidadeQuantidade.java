/*
 * Maintains unit-of-quantity constant records for products, each a code and a description, by
 * supplying the screen-specific methods of a CSIManutencaoCadastro screen. The constructor checks
 * and stores the constant client and the data source, builds the window through the lazy getters,
 * and maps the four access flags onto the control and access buttons. carregaDadosTela reads a
 * record by its trimmed code and keeps its version, which montaDado returns with the code and
 * description in a new DadosConstanteUnidadeQuantidadeProduto. A blank code is filled from a
 * search browser before an alteration and from a server-issued identifier before an inclusion.
 * Texts are looked up by key through getConstantes; missing keys leave the labels with their
 * built-in texts and make the two key messages null.
 */
package com.fensaro.components.gui.telaConstantesUnidadeQuantidade;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroConstanteBDUnidadeQuantidadeGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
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
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.lang.reflect.Field;

/**
 * Tela de manutencao das constantes de unidade de quantidade de produto (codigo e descricao),
 * aberta pelo AppletUnidadeQuantidade. Os textos sao os que o ServletManagerSP envia ao applet.
 */
public class TelaConstantesUnidadeQuantidade extends CSIManutencaoCadastro {

	/**
	 * Server client that reads, checks and numbers these constants; the constructor sets it once,
	 * after rejecting null.
	 */
	private IntCadastroConstanteBDUnidadeQuantidadeGui clienteCadastroConstante;
	/**
	 * Data source passed to each search browser created by criaBrowser.
	 */
	private InterfaceDataSourceGui clienteDataSource;

	/**
	 * The keys from here to TOOLTIP_BROWSER_CONSULTA are text names, not texts, resolved at run
	 * time through getConstantes().busca or getParamClient().getMsg.
	 */
	private final static String TIT_JANELA = "CONST_UQ_TIT_JANELA";
	private final static String LA_CODIGO = "CONST_UQ_LA_CODIGO";
	private final static String LA_DESC = "CONST_UQ_LA_DESC";
	private final static String LA_DESC_BROWSER = "LA_DESC_CONST_UQ";
	private final static String BOTAO_NOVO = "CONST_UQ_BOTAO_NOVO";
	private final static String BOTAO_BUSCA = "CONST_UQ_BOTAO_BUSCA";
	private final static String INEXISTENTE = "CONST_UQ_INEXISTENTE";
	private final static String JA_EXISTE = "CONST_UQ_JA_EXISTE";
	private final static String MSG_DESC_ERRO = "MSG_DESC_ERRO";
	private final static String TITULO_BROWSER = "TITULO_BROWSER_UNIDADE_QUANT";
	private final static String TOOLTIP_BROWSER_CONSULTA = "TOOLTIP_BROWSER_CONSULTA";
	/**
	 * Query code given to CSIBrowserConsulta as the single listaCod entry; it is left out of
	 * getConstantesEspecificas.
	 */
	private final static String BUSCA = "BUSCA_UNIDADE_QUANTIDADE";

	/**
	 * Each component is null until its private getter first runs, so reach it through the getter,
	 * not the field.
	 */
	private CSIFrame ivjframePrincipal = null;
	private CSIPanel ivjpainelPrincipal = null;
	private CSIPanel ivjpainelDados = null;
	private CSILabel ivjlbCodigo = null;
	private CSIText ivjtxtCodigo = null;
	private CSILabel ivjlbDescricao = null;
	private CSIText ivjtxtDescricao = null;
	private CSICheckBox ivjchkHoje = null;
	private CSIAccessButtons ivjaccessButtons = null;
	private CSIControlButtons ivjcntButtons = null;
	private CSIFrameStatusBar ivjstatusBar = null;

	public TelaConstantesUnidadeQuantidade(ParametrosCliente paramClient,
			IntEntradaLoteGui newClienteEntradaLote,
			IntCadastroConstanteBDUnidadeQuantidadeGui cliConstante,
			InterfaceDataSourceGui dtSrc,
			boolean acessoInc, boolean acessoAlt,
			boolean acessoExc, boolean acessoBus) throws ExcecaoDadoInvalido {
		// The base constructor runs before the arguments are checked, so a null client or data
		// source fails with ExcecaoDadoInvalido only after the base object exists.
		super(paramClient, newClienteEntradaLote);
		if (cliConstante == null)
			throw new ExcecaoDadoInvalido("");
		if (dtSrc == null)
			throw new ExcecaoDadoInvalido("MR023");
		clienteCadastroConstante = cliConstante;
		clienteDataSource = dtSrc;
		// Creating the frame creates the full component tree via getpainelPrincipal, so the
		// buttons habilitaOperacoes sets up below are already placed.
		getframePrincipal();
		// setUrlImagem is a call on the CSIFrame class rather than on this frame instance.
		CSIFrame.setUrlImagem(getParamClient().getUrlImagens());
		getframePrincipal().setIcone(getParamClient().getIcone());
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	}

	/**
	 * Both alteration and inclusion put focus on the description, the single data field apart from
	 * the key.
	 */
	public void ajustaControlesAlteracao() {
		gettxtDescricao().requestFocus();
	}

	public void ajustaControlesInclusao() {
		gettxtDescricao().requestFocus();
	}

	/**
	 * Focus goes back to the code field when the control buttons take over and after an
	 * access-button error.
	 */
	public void ajustaFocoBotoesControle() {
		gettxtCodigo().requestFocus();
	}

	/**
	 * codMsg is ignored; focus goes to the description, which is what validaDadosTela rejects when
	 * blank.
	 */
	public void ajustaFocoEmCriticas(String codMsg) {
		gettxtDescricao().requestFocus();
	}

	public void ajustaFocoErroBotoesAcesso() {
		gettxtCodigo().requestFocus();
	}

	/**
	 * Busca a constante pelo codigo digitado e mostra a sua descricao.
	 */
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		// The trim keeps the key consistent with existeChave and montaDado, so " UN " and "UN"
		// name the same record.
		String chave = gettxtCodigo().getText().trim();
		DadosConstanteUnidadeQuantidadeProduto dados =
			clienteCadastroConstante.buscaDadosConstanteUnidadeQuantidade(getSessaoComp(), chave);
		// This version is what montaDado sends back, tying an alteration to the record as loaded.
		setNumVersaoObj(((DadosGerais) dados).getNumeroVersao());
		// With no description in the record, the field keeps its current text instead of being
		// cleared.
		if (dados.getDescricao() != null)
			gettxtDescricao().setValor(dados.getDescricao().getValor());
	}

	/**
	 * Gives null if the CSIBrowserConsulta constructor throws ExcecaoDadoInvalido, and an untitled
	 * browser if only TITULO_BROWSER is missing, since that lookup follows construction.
	 */
	private CSIBrowserConsulta criaBrowser() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			String[] listaOpcoes = new String[1];
			try {
				// A missing column title is just logged; listaOpcoes[0] stays null and
				// construction goes on.
				listaOpcoes[0] = getConstantes().busca(LA_DESC_BROWSER);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			}
			String[] listaCod = {BUSCA};
			aCSIBrowserConsulta = new CSIBrowserConsulta(clienteDataSource, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER));
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		return aCSIBrowserConsulta;
	}

	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		// Sends the same trimmed code that carregaDadosTela uses, so both refer to one key.
		return clienteCadastroConstante.consultaConstanteBDUnidadeQuantidade(getSessaoComp(), gettxtCodigo().getText().trim());
	}

	public boolean getAtualizaDia() {
		// The checkbox is hidden and set selected both at creation and in
		// inicializaControlesGraficos.
		return getchkHoje().isSelected();
	}

	public String[] getConstantesEspecificas() {
		// A new array holding the eleven text keys; BUSCA, used by the browser as a query code, is
		// not among them.
		String[] result = {TIT_JANELA, LA_CODIGO, LA_DESC, LA_DESC_BROWSER, BOTAO_NOVO, BOTAO_BUSCA,
				INEXISTENTE, JA_EXISTE, MSG_DESC_ERRO, TITULO_BROWSER, TOOLTIP_BROWSER_CONSULTA};
		return result;
	}

	public Object[] getFieldsSub() {
		try {
			// Collects every field declared by the runtime class, static keys included, in
			// reflection order, which Java leaves unspecified; private fields can be read without
			// setAccessible since the reading code is in the declaring class.
			Field[] campos = getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; i++)
				o[i] = campos[i].get(this);
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	public String getMsgChaveInexistente() {
		try {
			return getConstantes().busca(INEXISTENTE);
		} catch (ExcecaoObjetoInexistente inexistente) {
			// A missing INEXISTENTE entry yields null, not a default text.
			return null;
		}
	}

	public String getMsgChaveJaExistente() {
		try {
			return getConstantes().busca(JA_EXISTE);
		} catch (ExcecaoObjetoInexistente inexistente) {
			// Null again when JA_EXISTE has no entry.
			return null;
		}
	}

	/**
	 * Tipo de cadastro das constantes de unidade de quantidade na entrada em lote.
	 */
	public int getTipoCadastro() {
		// The packaging-unit screen returns 23; this value is the point where the two matching
		// screens differ for the batch entry.
		return 22;
	}

	/**
	 * The inclusion right enables both the Include control and the access bar's New button; the
	 * search right enables only the access function; true is returned whatever the flags are.
	 */
	public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
		getcntButtons().sethabilitaFuncaoInclui(acessoInc);
		getcntButtons().sethabilitaFuncaoAltera(acessoAlt);
		getcntButtons().sethabilitaFuncaoExclui(acessoExc);
		getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
		getaccessButtons().sethabilitaFuncaoNovo(acessoInc);
		return true;
	}

	public void inicializaControlesGraficos() {
		// Tooltips are read with getParamClient().getMsg and the session id, unlike the labels,
		// which use getConstantes.
		getaccessButtons().setToolTipBusca(getParamClient().getMsg(BOTAO_BUSCA, getParamClient().getIdSessao()));
		getaccessButtons().setToolTipNovo(getParamClient().getMsg(BOTAO_NOVO, getParamClient().getIdSessao()));
		// A constante vale a partir da gravacao: o checkbox fica marcado e escondido.
		getchkHoje().setValorDefault(Boolean.TRUE);
		getchkHoje().setSelected(true);
		getchkHoje().setVisible(false);
	}

	public void inicializaInternacionalizacao() {
		// Separate try blocks let a missing key skip only its own text; the title then stays as it
		// was and the labels keep their defaults.
		try {
			getframePrincipal().setTitle(getConstantes().busca(TIT_JANELA));
		} catch (ExcecaoObjetoInexistente inexistente) {}
		try {
			getlbCodigo().setText(getConstantes().busca(LA_CODIGO));
		} catch (ExcecaoObjetoInexistente inexistente) {}
		try {
			getlbDescricao().setText(getConstantes().busca(LA_DESC));
		} catch (ExcecaoObjetoInexistente inexistente) {}
	}

	/**
	 * tipoOperacao plays no part; every operation gets the same record.
	 */
	public DadosGerais montaDado(int tipoOperacao) {
		DadosConstanteUnidadeQuantidadeProduto dados = new DadosConstanteUnidadeQuantidadeProduto();
		DadoString codigo = new DadoString();
		// Only the code is trimmed; the description is sent exactly as typed.
		codigo.setValor(gettxtCodigo().getText().trim());
		dados.setCodigo(codigo);
		DadoString descricao = new DadoString();
		descricao.setValor(gettxtDescricao().getText());
		dados.setDescricao(descricao);
		// Carries the version from the last carregaDadosTela, or whatever getNumVersaoObj holds
		// before any load.
		dados.setNumeroVersao(getNumVersaoObj());
		return dados;
	}

	/**
	 * Com o codigo em branco, abre o browser para escolher a constante.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
		// A code already entered is left untouched, and nothing here checks that it exists.
		if (gettxtCodigo().getText() == null || gettxtCodigo().getText().trim().length() == 0) {
			InterfaceLine v = criaBrowser().play(getframePrincipal());
			// No line chosen in the browser means the alteration stops with ExcecaoDadoInvalido.
			if (v == null)
				throw new ExcecaoDadoInvalido();
			try {
				// The chosen line's column 0 becomes the code, cast to DadoString; an invalid
				// column is rethrown as ExcecaoDadoInvalido with its cause.
				gettxtCodigo().setValor(((DadoString) (v.getDado(0))).getValor());
			} catch (ExcecaoInvalidColumn e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
	}

	/**
	 * Com o codigo em branco, pede ao servidor um novo identificador.
	 */
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
		try {
			// A code the user typed becomes the new key; only blank input gets a server
			// identifier.
			if (gettxtCodigo().getText().trim().equals(""))
				gettxtCodigo().setValor(clienteCadastroConstante.getIdentificadorConstanteBDUnidadeQuantidade(getParamClient().getIdSessao()));
		} catch (Exception e) {
			// Each failure, communication ones too, is printed and then surfaces as a plain
			// ExcecaoDadoInvalido.
			e.printStackTrace();
			throw new ExcecaoDadoInvalido();
		}
	}

	public boolean validaDadosTela() {
		// Whitespace-only input is blank: "  " trims to length 0 and fails.
		if (gettxtDescricao().getText().trim().length() == 0) {
			// The fallback message "Erro" is shown if MSG_DESC_ERRO is not found.
			String msg = "Erro";
			try {
				msg = getConstantes().busca(MSG_DESC_ERRO);
			} catch (ExcecaoObjetoInexistente inexistente) {}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			return false;
		}
		return true;
	}

	private CSIAccessButtons getaccessButtons() {
		if (ivjaccessButtons == null) {
			ivjaccessButtons = new CSIAccessButtons();
			ivjaccessButtons.setName("accessButtons");
		}
		return ivjaccessButtons;
	}

	private CSICheckBox getchkHoje() {
		if (ivjchkHoje == null) {
			ivjchkHoje = new CSICheckBox();
			ivjchkHoje.setName("chkHoje");
			ivjchkHoje.setSelected(true);
			// The code label and code field also get setsitCadastro(0); the description widgets do
			// not.
			ivjchkHoje.setsitCadastro(0);
		}
		return ivjchkHoje;
	}

	private CSIControlButtons getcntButtons() {
		if (ivjcntButtons == null) {
			ivjcntButtons = new CSIControlButtons();
			ivjcntButtons.setName("cntButtons");
		}
		return ivjcntButtons;
	}

	/**
	 * The first call builds everything, since setContentPane triggers getpainelPrincipal; closing
	 * disposes of the window rather than ending the program.
	 */
	private CSIFrame getframePrincipal() {
		if (ivjframePrincipal == null) {
			ivjframePrincipal = new CSIFrame();
			ivjframePrincipal.setName("framePrincipal");
			ivjframePrincipal.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			ivjframePrincipal.setBounds(37, 25, 605, 190);
			ivjframePrincipal.settelaPrincipalCadastro(true);
			ivjframePrincipal.setContentPane(getpainelPrincipal());
		}
		return ivjframePrincipal;
	}

	private CSILabel getlbCodigo() {
		if (ivjlbCodigo == null) {
			ivjlbCodigo = new CSILabel();
			ivjlbCodigo.setName("lbCodigo");
			ivjlbCodigo.setsitCadastro(0);
			// Built-in label text, replaced in inicializaInternacionalizacao when LA_CODIGO
			// resolves.
			ivjlbCodigo.setText("Código:");
		}
		return ivjlbCodigo;
	}

	private CSILabel getlbDescricao() {
		if (ivjlbDescricao == null) {
			ivjlbDescricao = new CSILabel();
			ivjlbDescricao.setName("lbDescricao");
			ivjlbDescricao.setText("Descrição:");
		}
		return ivjlbDescricao;
	}

	private CSIPanel getpainelDados() {
		if (ivjpainelDados == null) {
			ivjpainelDados = new CSIPanel();
			ivjpainelDados.setName("painelDados");
			ivjpainelDados.setLayout(new java.awt.GridBagLayout());
			// Weight 0 for the label column and 1 for the field column sends spare width to the
			// description's cell, but the field is not stretched, as constraints fills only
			// multi-column spans.
			ivjpainelDados.add(getlbDescricao(), constraints(0, 0, 1, 0.0, new Insets(0, 0, 0, 12)));
			ivjpainelDados.add(gettxtDescricao(), constraints(1, 0, 1, 1.0, new Insets(0, 0, 0, 0)));
		}
		return ivjpainelDados;
	}

	private CSIPanel getpainelPrincipal() {
		if (ivjpainelPrincipal == null) {
			ivjpainelPrincipal = new CSIPanel();
			ivjpainelPrincipal.setName("painelPrincipal");
			ivjpainelPrincipal.setLayout(new java.awt.GridBagLayout());
			// Row 0 places code label, code field, hidden checkbox and access buttons in four
			// columns; rows 1 to 3 each span all four for the description panel, control buttons
			// and status bar.
			ivjpainelPrincipal.add(getlbCodigo(), constraints(0, 0, 1, 0.0, new Insets(18, 12, 0, 12)));
			ivjpainelPrincipal.add(gettxtCodigo(), constraints(1, 0, 1, 1.0, new Insets(18, 0, 0, 12)));
			ivjpainelPrincipal.add(getchkHoje(), constraints(2, 0, 1, 0.0, new Insets(18, 0, 0, 12)));
			ivjpainelPrincipal.add(getaccessButtons(), constraints(3, 0, 1, 0.0, new Insets(18, 0, 0, 12)));
			ivjpainelPrincipal.add(getpainelDados(), constraints(0, 1, 4, 1.0, new Insets(12, 12, 0, 12)));
			ivjpainelPrincipal.add(getcntButtons(), constraints(0, 2, 4, 1.0, new Insets(12, 12, 0, 12)));
			ivjpainelPrincipal.add(getstatusBar(), constraints(0, 3, 4, 1.0, new Insets(12, 0, 0, 0)));
		}
		return ivjpainelPrincipal;
	}

	/**
	 * West-anchored cells fill horizontally only for spans above one column: a span of 4 stretches
	 * across the row, a span of 1 keeps the component's preferred width.
	 */
	private static GridBagConstraints constraints(int x, int y, int largura, double pesoX, Insets insets) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = largura;
		c.weightx = pesoX;
		c.anchor = GridBagConstraints.WEST;
		if (largura > 1)
			c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = insets;
		return c;
	}

	private CSIFrameStatusBar getstatusBar() {
		if (ivjstatusBar == null) {
			ivjstatusBar = new CSIFrameStatusBar();
			ivjstatusBar.setName("statusBar");
		}
		return ivjstatusBar;
	}

	private CSIText gettxtCodigo() {
		if (ivjtxtCodigo == null) {
			ivjtxtCodigo = new CSIText();
			ivjtxtCodigo.setName("txtCodigo");
			ivjtxtCodigo.setsitCadastro(0);
			ivjtxtCodigo.setTamanho(13);
		}
		return ivjtxtCodigo;
	}

	private CSIText gettxtDescricao() {
		if (ivjtxtDescricao == null) {
			ivjtxtDescricao = new CSIText();
			ivjtxtDescricao.setName("txtDescricao");
			ivjtxtDescricao.setTamanho(50);
		}
		return ivjtxtDescricao;
	}
}
