/*
 * Edits one generic payment form across six tabs, loading it from the forms-register service and
 * packing the edited fields back into a DadosFormaGenerica. Each ivj field is created on the first
 * call of its get method and then reused, so the layout, load, validation and build methods all
 * work on the same instances whatever order they run in. carregaDadosTela and montaDado must agree
 * on two row layouts: the ten-element generic data row that PainelDadoGenerico also reads and
 * writes, and the four-element macro row whose indexes 0 and 2 are read back. Two pieces of state
 * are set on load and used later: the version number, which montaDado sends back, and
 * podeAlterarTipoBordero, which three methods check before enabling the analytic checkbox.
 * inicializaControlesGraficos attaches the browsers and pairs each table with its editor panel,
 * and inicializaInternacionalizacao sets the column formats that the tables need before rows are
 * shown.
 */
package com.fensaro.components.gui.telaFormasRecebimentos;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaListaRestritiva.EventoFormaGenericaIntegrator;
import com.fensaro.components.gui.telaListaRestritiva.EventoIntegrator;
import com.fensaro.components.gui.telaMoeda.MoedaIntegrator;
import com.fensaro.components.gui.telaPlanoPagamento.CSIPanelMacroAssociada;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoGenericoValidacao;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorFormaTroco;
import com.fensaro.info.recebimentos.DadosFormaGenerica;
import com.fensaro.info.recebimentos.DadosFormaTroco;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNN;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;


/**
 * Maintenance screen for a generic payment form. It loads a DadosFormaGenerica into six tabs
 * (general, change, currencies, generic data, acceptance parameters, processes), validates the
 * fields and builds a DadosFormaGenerica back from them. The generic data are the fields the
 * point of sale asks for when the form is received (DadoGenerico, or DadoGenericoValidacao when a
 * range or a check digit is to be validated).
 */
public class TelaGenerica extends CSIManutencaoCadastro implements ItemListener, WindowListener, ChangeListener {

	/**
	 * Set on load from the second element returned by buscaDadosFormasRecebimento, inverted. It
	 * decides whether the analytic checkbox may be enabled while "generate bordero" is selected.
	 */
	private boolean podeAlterarTipoBordero = false;
	/**
	 * Set only by the full constructor, through a setter that refuses null. Used to load a form,
	 * to check whether a typed code exists and to fetch a fresh code for a new record.
	 */
	private IntCadastroFormasRecebimentoGui clienteCadastroFormasRecebimento = null;
	/**
	 * Query source handed to every browser that criaBrowser builds; the browsers run the named
	 * queries through it.
	 */
	private InterfaceDataSourceGui clienteDataSource;
	/**
	 * Fetches event and macro descriptions during load, and is passed to each integrator built in
	 * inicializaControlesGraficos.
	 */
	private IntDescricoesGui clienteDescricoes;
    /**
     * Like every ivj field below, this stays null until its get method first builds it, and the
     * same instance is returned afterwards.
     */
    private CSIControlButtons ivjcsiControlBtn = null;
    private JPanel ivjJFrameContentPane = null;
    private JPanel ivjJPanel2 = null;
    private CSIAccessButtons ivjcsiAccessBtn = null;
    private JPanel ivjJPanel5 = null;
    private JPanel ivjPage1 = null;
    private JPanel ivjPage2 = null;
    private JPanel ivjPage3 = null;
    private JPanel ivjPage5 = null;
	/**
	 * sitCadastro values given to the general panel and the change panel in
	 * inicializaControlesGraficos. Both are 1, the same value PainelDadoGenerico reports from
	 * getSitCadastroNoCadastro.
	 */
	private final static int CSIGERAL_SIT_CADASTRO = 1;
	private final static int CSITROCO_SIT_CADASTRO = 1;
    /**
     * Each key string equals its constant's name. When a lookup fails and the code falls back to
     * the key, as formatoColuna, erroDado and the label loop do, that name is shown as the text.
     */
    private final static String GEN_TIT_JANELA = "GEN_TIT_JANELA";
	private final static String RECEB_ABRE_GAVETA = "RECEB_ABRE_GAVETA";
    private final static String RECEB_LA_CODIGO = "RECEB_LA_CODIGO";
	private final static String RECEB_LA_PARCELAVEL = "RECEB_LA_PARCELAVEL";
    private final static String RECEB_LA_DESCRICAO = "RECEB_LA_DESCRICAO";
	private final static String RECEB_LA_IDENTIFICADOR = "RECEB_LA_IDENTIFICADOR";
 	private final static String RECEB_LA_SANGRIA = "RECEB_LA_SANGRIA";
	private final static String RECEB_LA_FORMA_TROCO = "RECEB_LA_FORMA_TROCO";
	private final static String RECEB_LA_PERCENTUAL_TROCO = "RECEB_LA_PERCENTUAL_TROCO";
	private final static String RECEB_LA_VALOR_TROCO = "RECEB_LA_VALOR_TROCO";
	private final static String RECEB_LA_MOEDA = "RECEB_LA_MOEDA";
	private final static String RECEB_LA_BORDERO = "RECEB_LA_BORDERO";

	/**
	 * Labels and checkbox texts of the generic data editor, and the column titles of its table.
	 */
	private final static String GEN_LA_TIPO = "GEN_LA_TIPO";
	private final static String GEN_LA_MASCARA = "GEN_LA_MASCARA";
	private final static String CHECK_FAIXA = "CHECK_FAIXA";
	private final static String CHECK_VALIDA = "CHECK_VALIDA";
	private final static String LBMIN = "LBMIN";
	private final static String LBMAX = "LBMAX";
	private final static String LBALGORITMO = "LBALGORITMO";

	/**
	 * Message keys used by erroDado and erroTela. STATUS_ERRO is the one constant whose name
	 * differs from its key.
	 */
	private final static String MSG_IDENT_ERRO = "MSG_IDENT_ERRO";
	private final static String MSG_DESC_ERRO = "MSG_DESC_ERRO";
	private final static String MSG_DADOS_ERRO = "MSG_DADOS_ERRO";
	private final static String MSG_MASCARA_ERRO = "MSG_MASCARA_ERRO";
	private final static String MSG_VALOR_MASCARA_ERRO = "MSG_VALOR_MASCARA_ERRO";
	private final static String MSG_VALOR_MASCARA_INVALIDO = "MSG_VALOR_MASCARA_INVALIDO";
	private final static String MSG_TROCO_ERRO = "MSG_TROCO_ERRO";
	private final static String MSG_FORMA_TROCO_INVALIDA = "MSG_FORMA_TROCO_INVALIDA";
	private final static String STATUS_ERRO = "MSG_STATUS_ERRO";

    /**
     * Labels of the acceptance parameters tab. Each one pairs with a TOOLTIP_ key further down in
     * the parametros table of inicializaInternacionalizacao.
     */
    private final static String GEN_NOME_LRESTRITIVA = "GEN_NOME_LRESTRITIVA";
    private final static String GEN_NOME_LHISTORICO = "GEN_NOME_LHISTORICO";
    private final static String GEN_DESC_IDENT = "GEN_DESC_IDENT";
    private final static String GEN_MASCARA_IDENT = "GEN_MASCARA_IDENT";
    private final static String GEN_VALOR_ACUMULADO = "GEN_VALOR_ACUMULADO";
    private final static String GEN_VALOR_PASSAGENS = "GEN_VALOR_PASSAGENS";
    private final static String GEN_LRESTRITIVA = "GEN_LRESTRITIVA";
    private final static String GEN_LBRANCA = "GEN_LBRANCA";
    private final static String CHEQUE_LIMITE_EXCEDIDO = "CHEQUE_LIMITE_EXCEDIDO";
    private final static String CHEQUE_PASSAGENS_EXCEDIDAS = "CHEQUE_PASSAGENS_EXCEDIDAS";

    /**
     * Option labels of the form, currency and event browsers built by criaBrowser.
     */
    private final static String LA_DESC_FORMA = "LA_DESC_FORMA";
	private final static String LA_DESC_FORMA_GENERICA = "LA_DESC_FORMA_GENERICA";
	private final static String LA_DESC_MOEDAS = "LA_DESC_MOEDAS";
	private final static String LA_DESC_STATUS = "LA_DESC_STATUS";

	/**
	 * Titles of tabs 0 to 4, set by index. The sixth title uses a literal key.
	 */
	private final static String RECEB_GERAL = "RECEB_GERAL";
	private final static String RECEB_TROCO = "RECEB_TROCO";
	private final static String RECEB_MOEDAS = "RECEB_MOEDAS";
	private final static String RECEB_DADOS = "RECEB_DADOS";
	private final static String RECEB_PARAM = "RECEB_PARAM";

	/**
	 * Messages for the existence checks, tooltips of the access buttons, table column titles and
	 * the text prefilled in the generic-form and macro browsers.
	 */
	private final static String RECEB_EXISTE = "RECEB_EXISTE";
	private final static String GEN_NAO_EXISTE = "GEN_NAO_EXISTE";
	private final static String FORMA_RECEB_EXISTE  = "FORMA_RECEB_EXISTE";
	private final static String RECEB_BOTAO_BUSCA = "RECEB_BOTAO_BUSCA";
	private final static String RECEB_BOTAO_NOVO = "RECEB_BOTAO_NOVO";
	private final static String RECEB_CODIGO = "RECEB_CODIGO";
	private final static String RECEB_TIPO = "RECEB_TIPO";
	private final static String RECEB_GENERICA = "RECEB_GENERICA";

	/**
	 * Option label of the macro browser. Its title reuses TITULO_BROWSER_EVENTO.
	 */
	private final static String LA_BUSCA_EVENTO_TIPO = "LA_BUSCA_EVENTO_TIPO";
    private final static String TITULO_BROWSER_EVENTO = "TITULO_BROWSER_EVENTO";
	private final static String TITULO_BROWSER_FORMA = "TITULO_BROWSER_FORMA";
    private final static String TITULO_BROWSER_MOEDA = "TITULO_BROWSER_MOEDA";
	private final static String MSG_INCLUI_TABELA = "MSG_INCLUI_TABELA";
	private final static String MSG_EXCLUI_TABELA = "MSG_EXCLUI_TABELA";

    /**
     * Tooltips of the acceptance parameters labels, applied right after each label's text.
     */
    private final static String TOOLTIP_GEN_NOME_LRESTRITIVA = "TOOLTIP_GEN_NOME_LRESTRITIVA";
    private final static String TOOLTIP_GEN_NOME_LHISTORICO = "TOOLTIP_GEN_NOME_LHISTORICO";
    private final static String TOOLTIP_GEN_DESC_IDENT = "TOOLTIP_GEN_DESC_IDENT";
    private final static String TOOLTIP_GEN_MASCARA_IDENT = "TOOLTIP_GEN_MASCARA_IDENT";
    private final static String TOOLTIP_GEN_LRESTRITIVA = "TOOLTIP_GEN_LRESTRITIVA";
    private final static String TOOLTIP_GEN_LBRANCA = "TOOLTIP_GEN_LBRANCA";
    private final static String TOOLTIP_GEN_VALOR_ACUMULADO = "TOOLTIP_GEN_VALOR_ACUMULADO";
    private final static String TOOLTIP_GEN_LIMITE_EXCEDIDO = "TOOLTIP_GEN_LIMITE_EXCEDIDO";
    private final static String TOOLTIP_GEN_VALOR_PASSAGENS = "TOOLTIP_GEN_VALOR_PASSAGENS";
    private final static String TOOLTIP_GEN_PASSAGENS_EXCEDIDAS = "TOOLTIP_GEN_PASSAGENS_EXCEDIDAS";

    /**
     * Given sitCadastro 0, like the code field and its label.
     */
    private CSICheckBox ivjchAtualizaDia = null;
    private CSILabel ivjlbCodigo = null;
    /**
     * General tab panel holding the identifier, sangria limit, open-drawer and parcelable fields.
     * carregaDadosTela fills it and montaDado reads it.
     */
    private CSIGeral ivjcsiGeral = null;
    private CSIFrame ivjTelaGenerica = null;
    /**
     * Change tab panel: the change form browser plus the value and percentage fields, which are
     * read and written as a pair.
     */
    private CSITroco ivjCSITroco1 = null;
    private JPanel ivjJPanel7 = null;
    private CSILabel ivjlbNomeListaRestritiva = null;
    private CSIText ivjtxtNomeListaRestritiva = null;
    private CSILabel ivjlbListaRestritivaLocal = null;
    private CSIText ivjtxtListaRestritivaLocal = null;
    private CSILabel ivjlbNomeListaHistorico = null;
    private CSIText ivjtxtNomeListaHistorico = null;
    private CSILabel ivjlbListaHistoricoLocal = null;
    private CSIText ivjtxtListaHistoricoLocal = null;
    private CSILabel ivjlbDescIdentificacao = null;
    private CSIText ivjtxtDescIdentificacao = null;
    private CSILabel ivjlbMascaraIdentificacao = null;
    private CSIText ivjtxtMascaraIdentificacao = null;
    private CSILabel ivjlbValorAcumulado = null;
    private CSIMoney ivjmnValorAcumulado = null;
    private CSILabel ivjlbValorPassagens = null;
    private CSINumeric ivjnmValorPassagens = null;
    /**
     * Holds the code of the event tied to the accumulated value limit. validaDadosTela refuses an
     * empty code, and montaDado sends the code as typed.
     */
    private CSIBrowserIntegrator ivjbiLimiteAcumulado = null;
    private CSIBrowserIntegrator ivjbiPassagens = null;
    private CSILabel ivjlbLimiteAcumulado = null;
    private CSILabel ivjlbPassagens = null;
    private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
    private JTabbedPane ivjJTabbedPane1 = null;
    private CSINumeric ivjnmCodigo = null;
    private CSILabel ivjlbDescricao = null;
    private CSIText ivjtxtDescricao = null;
    /**
     * Currency table. Rows are loaded as three parallel arrays whose third column is hidden.
     */
    private CSIRelacionamentoNN ivjrelNNMoedas = null;
    /**
     * Macro table. It is paired with pnMacroAssociada in both directions in
     * inicializaControlesGraficos.
     */
    private CSIGenericRelacionamentoNN ivjgenericRelMacros = null;
    private CSIPanelMacroAssociada ivjpnMacroAssociada = null;
    private CSIPanel ivjpnMacros = null;
    /**
     * Generic data table. It is paired with pnDadoGenerico, which supplies new rows and shows the
     * selected row.
     */
    private CSIGenericRelacionamentoNN ivjgenericRelDados = null;
    private PainelDadoGenerico ivjpnDadoGenerico = null;
    private CSIPanel ivjpnDados = null;
    /**
     * Its item events reach checkBordero_ItemStateChanged through itemStateChanged and connEtoC4.
     */
    private CSICheckBox ivjcheckBordero = null;
    private CSICheckBox ivjchkAnalitico = null;

/**
 * Editor of one generic data of the form (identifier, description, type, mask and the optional
 * range and check-digit validation), paired with the data table of the "generic data" tab. Its
 * rows are [identifier, description, type code, type, mask, range, minimum, maximum, check digit,
 * algorithm]; montaDado and carregaDadosTela keep this order.
 */
private class PainelDadoGenerico extends CSIPanel implements InterfaceControleBeansEntrada, InterfaceGenericNN {
	/**
	 * The inner widgets are built together with the panel rather than lazily.
	 * inicializaInternacionalizacao reaches the labels and checkboxes directly to translate them.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * lbChave/txtChave hold the data's identifier. Its trimmed text is what validaDados compares
	 * against column 0 of the table.
	 */
	private CSILabel lbChave = new CSILabel();
	private CSIText txtChave = new CSIText();
	private CSILabel lbDescricao = new CSILabel();
	private CSIText txtDescricao = new CSIText();
	private CSILabel lbTipo = new CSILabel();
	private CSICombo cmbTipo = new CSICombo();
	private CSILabel lbMascara = new CSILabel();
	private CSIText txtMascara = new CSIText();
	private CSICheckBox chkFaixa = new CSICheckBox();
	private CSILabel lbMinimo = new CSILabel();
	private CSIText txtMinimo = new CSIText();
	private CSILabel lbMaximo = new CSILabel();
	private CSIText txtMaximo = new CSIText();
	private CSICheckBox chkValida = new CSICheckBox();
	private CSILabel lbAlgoritmo = new CSILabel();
	private CSIText txtAlgoritmo = new CSIText();
	/**
	 * Titles set by inicializaInternacionalizacao through setTituloColunas. getTitulosColunas
	 * needs them set first, or it has no array to copy.
	 */
	private String[] nomeColunas;

	/**
	 * Four-column grid. Row 0 pairs identifier with type, row 1 description with mask, row 2 holds
	 * the range box, row 3 the two limits, row 4 the check-digit box and row 5 the algorithm.
	 */
	PainelDadoGenerico() {
		super();
		setName("pnDadoGenerico");
		setLayout(new GridBagLayout());
		txtChave.setTamanho(10);
		txtDescricao.setTamanho(30);
		cmbTipo.setTamanho(15);
		txtMascara.setTamanho(20);
		txtMinimo.setTamanho(20);
		txtMaximo.setTamanho(20);
		txtAlgoritmo.setTamanho(10);
		adiciona(lbChave, 0, 0);
		adiciona(txtChave, 1, 0);
		adiciona(lbTipo, 2, 0);
		adiciona(cmbTipo, 3, 0);
		adiciona(lbDescricao, 0, 1);
		adiciona(txtDescricao, 1, 1);
		adiciona(lbMascara, 2, 1);
		adiciona(txtMascara, 3, 1);
		adiciona(chkFaixa, 0, 2);
		adiciona(lbMinimo, 0, 3);
		adiciona(txtMinimo, 1, 3);
		adiciona(lbMaximo, 2, 3);
		adiciona(txtMaximo, 3, 3);
		adiciona(chkValida, 0, 4);
		adiciona(lbAlgoritmo, 0, 5);
		adiciona(txtAlgoritmo, 1, 5);
	}
	/**
	 * Column 0 gets no left inset so the labels line up at the panel edge; the other columns get 6
	 * pixels. Example: x=2, y=3 gives insets (6, 6, 0, 6).
	 */
	private void adiciona(java.awt.Component c, int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x; gbc.gridy = y;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(6, x == 0 ? 0 : 6, 0, 6);
		add(c, gbc);
	}
	/**
	 * Only the input widgets change state; the labels stay as they are.
	 */
	public void desabilita() {
		txtChave.desabilita();
		txtDescricao.desabilita();
		cmbTipo.desabilita();
		txtMascara.desabilita();
		chkFaixa.desabilita();
		txtMinimo.desabilita();
		txtMaximo.desabilita();
		chkValida.desabilita();
		txtAlgoritmo.desabilita();
	}
	public void habilita() {
		txtChave.habilita();
		txtDescricao.habilita();
		cmbTipo.habilita();
		txtMascara.habilita();
		chkFaixa.habilita();
		txtMinimo.habilita();
		txtMaximo.habilita();
		chkValida.habilita();
		txtAlgoritmo.habilita();
	}
	/**
	 * A constant answer to the InterfaceControleBeansEntrada contract; nothing here depends on the
	 * key pressed.
	 */
	public boolean getAtivaEnter() {
		return true;
	}
	/**
	 * Fixed sitCadastro of 1.
	 */
	public int getSitCampoNoCadastro() {
		return 1;
	}
	/**
	 * Only the first four inputs are checked. Focus in the range, check-digit or algorithm widgets
	 * reports false.
	 */
	public boolean hasFocus() {
		return txtChave.hasFocus() || txtDescricao.hasFocus() || cmbTipo.hasFocus() || txtMascara.hasFocus();
	}
	/**
	 * Clearing from the table framework and from the screen take the same path.
	 */
	public void limpa() {
		limparCampos();
	}
	/**
	 * Clears the fields and selects the first data type again.
	 */
	public void limparCampos() {
		txtChave.limpa();
		txtDescricao.limpa();
		txtMascara.limpa();
		chkFaixa.setSelected(false);
		txtMinimo.limpa();
		txtMaximo.limpa();
		chkValida.setSelected(false);
		txtAlgoritmo.limpa();
		// Any failure selecting the first type is ignored, so the other fields stay cleared.
		try {
			cmbTipo.setSelectedIndex(0);
		} catch (Exception e) {
		}
	}
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
	}
	public void setValorDefault(Object obj) {
	}
	/**
	 * Returns false whatever the widgets report, unlike hasFocus above.
	 */
	public boolean temFoco() {
		return false;
	}
	public void requestFocus() {
		txtChave.requestFocus();
	}
	/**
	 * A new Vector is built on each call, so callers may change it without touching nomeColunas.
	 */
	public Vector getTitulosColunas() {
		Vector result = new Vector();
		for (int i = 0; i < nomeColunas.length; i++) {
			result.addElement(nomeColunas[i]);
		}
		return result;
	}
	/**
	 * Stores the array reference as given, without copying it.
	 */
	public void setTituloColunas(String[] nomes) {
		this.nomeColunas = nomes;
	}
	/**
	 * The row in the order the table keeps (see the class comment); a type that cannot be read
	 * from the combo is sent empty and refused by validaDados before this is called.
	 */
	public Vector getDados() {
		Vector result = new Vector();
		// Values are trimmed, so an identifier typed with spaces is stored the same way
		// validaDados compares it.
		result.addElement(dadoString(txtChave.getText().trim()));
		result.addElement(dadoString(txtDescricao.getText().trim()));
		// Index 2 carries the type code and index 3 its shown description. montaDado parses index
		// 2 as an int and ignores index 3.
		String codTipo = "";
		try {
			codTipo = cmbTipo.getCodigoSelecionado();
		} catch (Exception e) {
		}
		result.addElement(dadoString(codTipo));
		result.addElement(dadoString((String) cmbTipo.getSelectedItem()));
		result.addElement(dadoString(txtMascara.getText().trim()));
		// The range flag sits at index 5 and the check-digit flag at index 8, between the text
		// columns, matching the titles in inicializaInternacionalizacao.
		result.addElement(dadoBoolean(chkFaixa.isSelected()));
		result.addElement(dadoString(txtMinimo.getText().trim()));
		result.addElement(dadoString(txtMaximo.getText().trim()));
		result.addElement(dadoBoolean(chkValida.isSelected()));
		result.addElement(dadoString(txtAlgoritmo.getText().trim()));
		return result;
	}
	/**
	 * Wrappers used so every element of the row is a Dado object with its value set.
	 */
	private DadoString dadoString(String valor) {
		DadoString d = new DadoString();
		d.setValor(valor);
		return d;
	}
	private DadoBoolean dadoBoolean(boolean valor) {
		DadoBoolean d = new DadoBoolean();
		d.setValor(valor);
		return d;
	}
	/**
	 * Shows a selected table row in the fields, in the order getDados writes it.
	 */
	public void setDados(Vector v) {
		// One try covers the whole row. A failure stops at the first bad element, leaves the later
		// fields as they were and is only logged.
		try {
			txtChave.setValor((String) v.elementAt(0));
			txtDescricao.setValor((String) v.elementAt(1));
			// The combo is positioned by the code at index 2; the description at index 3 is not
			// read.
			cmbTipo.localizaCodigo((String) v.elementAt(2), true);
			txtMascara.setValor((String) v.elementAt(4));
			// Indexes 5 and 8 must hold Boolean objects, as carregaDadosTela stores them.
			chkFaixa.setSelected(((Boolean) v.elementAt(5)).booleanValue());
			txtMinimo.setValor((String) v.elementAt(6));
			txtMaximo.setValor((String) v.elementAt(7));
			chkValida.setSelected(((Boolean) v.elementAt(8)).booleanValue());
			txtAlgoritmo.setValor((String) v.elementAt(9));
		} catch (Exception e) {
			CSIDebug.println("TelaGenerica->PainelDadoGenerico->setDados: " + e);
		}
	}
	/**
	 * Identifier, description and mask are required and the identifier must not be in the table
	 * yet; a range needs both limits, each no longer than the mask. The first failure is shown and
	 * the data is not added.
	 */
	public boolean validaDados() {
		// Trimmed once and reused by the duplicate check below.
		String chave = txtChave.getText().trim();
		if (chave.length() == 0)
			return erroDado(MSG_IDENT_ERRO, txtChave);
		if (txtDescricao.getText().trim().length() == 0)
			return erroDado(MSG_DESC_ERRO, txtDescricao);
		// Any selected row is deselected before the table is scanned.
		if (getgenericRelDados().getLinhaAtual() >= 0)
			getgenericRelDados().limpaSelecaoTabela();
		// Uses equals against column 0 of each row, so the match is exact and case-sensitive.
		// Example: with "CPF" in the table, "CPF" is refused and "cpf" is accepted.
		Enumeration en = getgenericRelDados().getDadosTabela().elements();
		while (en.hasMoreElements()) {
			Vector linha = (Vector) en.nextElement();
			if (chave.equals(linha.elementAt(0)))
				return erroDado(MSG_DADOS_ERRO, txtChave);
		}
		// The mask's length bounds the range limits. Example: with mask "999" (3 characters), a
		// minimum "1000" (4 characters) is refused and "50" is accepted.
		String mascara = txtMascara.getText().trim();
		if (mascara.length() == 0)
			return erroDado(MSG_MASCARA_ERRO, txtMascara);
		// The limits are checked only when the range box is ticked. Ticking the check-digit box
		// needs nothing else here.
		if (chkFaixa.isSelected()) {
			if (txtMinimo.getText().trim().length() == 0)
				return erroDado(MSG_VALOR_MASCARA_ERRO, txtMinimo);
			if (txtMaximo.getText().trim().length() == 0)
				return erroDado(MSG_VALOR_MASCARA_ERRO, txtMaximo);
			// Only lengths are compared, not the values themselves.
			if (txtMinimo.getText().trim().length() > mascara.length())
				return erroDado(MSG_VALOR_MASCARA_INVALIDO, txtMinimo);
			if (txtMaximo.getText().trim().length() > mascara.length())
				return erroDado(MSG_VALOR_MASCARA_INVALIDO, txtMaximo);
		}
		return true;
	}
	/**
	 * Shows the raw key when no constant exists. tituloJanelaMsgErro and laBoOk are inherited
	 * fields of the enclosing screen.
	 */
	private boolean erroDado(String codigo, CSIText campo) {
		String msgErro = codigo;
		try {
			msgErro = getConstantes().busca(codigo);
		} catch (ExcecaoObjetoInexistente e) {
		}
		getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);
		campo.requestFocus();
		return false;
	}
}

/**
 * Builds without clients: all three client fields stay null, and habilitaOperacoes is not called,
 * so the buttons keep their defaults.
 */
public TelaGenerica() {
	super();
	initialize();
}
/**
 * Each of the three client setters throws ExcecaoDadoInvalido on null, so a screen is never built
 * without its clients. They run before initialize() and habilitaOperacoes.
 */
public TelaGenerica(ParametrosCliente paramClient, IntEntradaLoteGui newClienteEntradaLote
, IntCadastroFormasRecebimentoGui cliFormas, IntDescricoesGui cliDesc, InterfaceDataSourceGui dtSrc
, boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus
)  throws ExcecaoDadoInvalido  {


	// The base class gets the client parameters and the batch client before any client is checked.
	// The first null among cliFormas, dtSrc and cliDesc, in that order, decides the exception
	// thrown.
	super(paramClient, newClienteEntradaLote );
	setClienteCadastroFormasRecebimentos(cliFormas);
	setClienteDataSource( dtSrc );
	setClienteDescricoes(cliDesc);
	// initialize only adds listeners, but that builds the tab pane and the frame, and the frame
	// builds the whole layout through the getters.
	initialize();
	// Runs last, once the control and access buttons exist.
	habilitaOperacoes( acessoInc, acessoAlt, acessoExc, acessoBus);
}
/**
 * Focus goes to the description when it already has text, otherwise back to the code. The analytic
 * checkbox is enabled only when bordero is selected and podeAlterarTipoBordero is true.
 */
public void ajustaControlesAlteracao() {
    // Tests the untrimmed length, so a description made only of spaces still takes the focus.
    if(gettxtDescricao().getText().length() > 0){
        gettxtDescricao().requestFocus();
    }else{
        getnmCodigo().requestFocus();
    }
    if (getcheckBordero().isSelected() && podeAlterarTipoBordero) {
		getchkAnalitico().habilita();
    } else {
    	getchkAnalitico().desabilita();
    }
}
/**
 * The number of passes starts at 0 on insert. Setter failures are ignored.
 */
public void ajustaControlesInclusao() {
    try{
        // If setting zero fails, the failure is ignored and the focus still moves.
        getnmValorPassagens().setValor(0);
    }catch(Exception e){
    }
    gettxtDescricao().requestFocus();
    // On insert the analytic box starts disabled whatever podeAlterarTipoBordero holds. Ticking
    // bordero afterwards can enable it only through checkBordero_ItemStateChanged.
    getchkAnalitico().desabilita();
}
public void ajustaFocoBotoesControle(){
    getnmCodigo().requestFocus();
}
/**
 * The parameter is ignored; the focus goes to the general panel for every critique.
 */
public void ajustaFocoEmCriticas( String  param1 ){
    getcsiGeral().requestFocus();
}
public void ajustaFocoErroBotoesAcesso() {
    getnmCodigo().requestFocus();
}
/**
 * The service returns a Vector: element 0 is the form and element 1 a Boolean. Any other form type
 * ends in ExcecaoObjetoInexistente. Each sub-section below has its own try block, so a failure in
 * one tab leaves the others filled.
 */
public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
	// Expects a code in the field. With a null getNumeric() this throws before the service is
	// called.
	int chave = getnmCodigo().getNumeric().intValue();
	Vector formaBusca = getClienteCadastroFormasRecebimento().buscaDadosFormasRecebimento(chave, this.getSessaoComp());
	// Element 0 is cast to the base type first; the generic type is checked only after the Boolean
	// has been read.
	DadosFormasRecebimento formaAux = (DadosFormasRecebimento)formaBusca.elementAt(0);
	Boolean cadastroBordero = (Boolean)formaBusca.elementAt(1);
	// A true Boolean from the service locks the bordero type; false allows editing it.
	podeAlterarTipoBordero = !cadastroBordero.booleanValue();
	// Thrown before any field is filled, though podeAlterarTipoBordero has already been updated.
	if(!(formaAux instanceof DadosFormaGenerica)){
		throw new ExcecaoObjetoInexistente();
	}
	DadosFormaGenerica forma = (DadosFormaGenerica)formaAux;
    gettxtDescricao().habilita();
	getcsiGeral().gettxtIdentificador().setValor(forma.getIdForma().getValor());
	gettxtDescricao().setValor(forma.getDescricao().getValor());
	// The sangria limit and the two checkboxes are copied straight from the record's Dado values.
	getcsiGeral().getmnSangria().setValor(forma.getLimiteSangria().getValor());
	getcsiGeral().getckbAbreGaveta().setSelected(forma.getAbreGaveta().getValor());
	getcsiGeral().getckbParcelavel().setSelected(forma.getParcelavel().getValor());

	// The bordero box is set before the analytic decision, so the test below reads the loaded
	// value. Changing its state may also fire itemStateChanged, which applies the same rule.
	getcheckBordero().setSelected(forma.isIndGeraBordero().getValor());
	if (podeAlterarTipoBordero && getcheckBordero().isSelected()) {
		getchkAnalitico().habilita();
		// Analytic is ticked only when the stored type is 2; type 1 leaves it unticked. When the
		// box is disabled, its selection is left as it was.
		getchkAnalitico().setSelected(forma.getIndTipoBordero().getValor() == 2);
	} else {
		getchkAnalitico().desabilita();
	}

	try{
		// Only one change form is shown; with several entries the last one stays.
		Enumeration _enum = forma.getFormasTroco().getValor().elements();
		// The change panel is cleared first, so a form with no change entries shows empty fields.
		this.getCSITroco1().limpa();
		while(_enum.hasMoreElements() ){
			DadoOpcaoVetorFormaTroco dovForma = (DadoOpcaoVetorFormaTroco)_enum.nextElement();
			DadosFormaTroco dsForma = dovForma.getValor();
			// Change type 1 fills the value field; any other type fills the percentage field.
			if(dsForma.getTipoTroco().getValor() == 1){
				// Example: a type 1 entry with maximum 50.00 puts 50.00 in the value field, and
				// the percentage stays empty from the clear above.
				this.getCSITroco1().getmnValorTroco().setValor(dsForma.getValorMaximo().getValor());
			}
			else{
				this.getCSITroco1().getmnPercentualTroco().setValor(dsForma.getValorMaximo().getValor());
			}
			// The code is trimmed before it is set. The description comes from the same option,
			// not from a new lookup.
			this.getCSITroco1().getbiFormaRecebimento().setCodigo(dsForma.getFormaTroco().getValor().trim());
			this.getCSITroco1().getbiFormaRecebimento().setDescricao(dsForma.getFormaTroco().getDescricao());
		}
	}
	catch(Exception e){
		e.printStackTrace();
	}

	try{
		// The three arrays are sized from the vector, so j runs from 0 to tam - 1 and index j of
		// each array describes one currency.
		int tam = forma.getMoedasDisponiveis().getValor().size();
		Enumeration e = forma.getMoedasDisponiveis().getValor().elements();
		String[] codMoedas = new String[tam];
		String[] descMoedas = new String[tam];
		String[] valMoedas = new String[tam];
		int j = 0;
		while(e.hasMoreElements() ){
			DadoOpcaoVetor dadoMoeda = (DadoOpcaoVetor)e.nextElement();
			codMoedas[j] = dadoMoeda.getCodigo();
			descMoedas[j] = dadoMoeda.getDescricao();
			// Third column is sent empty, as the hidden third column of the table.
			valMoedas[j] = "";
			j++;
		}
		// Passed as three parallel arrays, whose third entries are all empty.
		getrelNNMoedas().carregaDadosTabela(codMoedas,descMoedas,valMoedas);
	}
	catch(Exception moeda){
		moeda.printStackTrace();
	}

	try{
		// Each stored data becomes one table row, in the order PainelDadoGenerico keeps.
		ColecaoConstante tipos = getParamClient().getTiposConstante(8, getSessaoComp());
		Enumeration e = forma.getDadosGenericos().getValor().elements();
		while(e.hasMoreElements()){
			DadoGenerico dg = ((DadoOpcaoVetorDadoGenerico)e.nextElement()).getValor();
			// The int type becomes a String so the row's code matches the combo's String codes,
			// which setDados locates with localizaCodigo.
			String codTipo = Integer.toString(dg.getTipoConteudo());
			String descTipo = codTipo;
			// A type without a description in the collection shows its own code. Example: type 3
			// with no entry shows "3".
			try {
				descTipo = tipos.busca(codTipo);
			} catch (ExcecaoObjetoInexistente ex) {
			}
			Vector linha = new Vector();
			linha.addElement(dg.getChaveString());
			linha.addElement(dg.getDescricao());
			linha.addElement(codTipo);
			linha.addElement(descTipo);
			linha.addElement(dg.getMascara());
			// Only DadoGenericoValidacao carries range and check-digit settings. Plain
			// DadoGenerico rows get defaults.
			if (dg instanceof DadoGenericoValidacao) {
				DadoGenericoValidacao dgv = (DadoGenericoValidacao)dg;
				linha.addElement(Boolean.valueOf(dgv.isValidaFaixa()));
				// Null limits and a null algorithm become empty strings, so setDados and montaDado
				// get text rather than null.
				linha.addElement(dgv.getMinimo() == null ? "" : dgv.getMinimo());
				linha.addElement(dgv.getMaximo() == null ? "" : dgv.getMaximo());
				linha.addElement(Boolean.valueOf(dgv.isValidaDigito()));
				linha.addElement(dgv.getAlgoritmoValidacao() == null ? "" : dgv.getAlgoritmoValidacao());
			} else {
				// Unticked boxes and empty texts keep a plain DadoGenerico row ten elements long,
				// like every other row.
				linha.addElement(Boolean.FALSE);
				linha.addElement("");
				linha.addElement("");
				linha.addElement(Boolean.FALSE);
				linha.addElement("");
			}
			// Rows are added in the order the record lists them.
			getgenericRelDados().adicionaLinha(linha);
		}
	}
	catch(Exception dados){
		dados.printStackTrace();
	}

	// A null DadoString or null value leaves the field as it is.
	setTextoSeExiste(gettxtNomeListaRestritiva(), forma.getNomeListaRestritiva());
	setTextoSeExiste(gettxtListaRestritivaLocal(), forma.getListaRestritivaLocal());
	setTextoSeExiste(gettxtNomeListaHistorico(), forma.getNomeListaHistorico());
	setTextoSeExiste(gettxtListaHistoricoLocal(), forma.getListaHistoricoLocal());
	setTextoSeExiste(gettxtDescIdentificacao(), forma.getDescricaoIdentificacaoCliente());
	setTextoSeExiste(gettxtMascaraIdentificacao(), forma.getMascaraIDCliente());
	try{
		// Each of the two limit values has its own try, so a bad accumulated value does not stop
		// the passes value.
		getmnValorAcumulado().setValor(forma.getValorAprovacaoTotalAcumulado().getValor());
	}
	catch(Exception erro){
		erro.printStackTrace();
	}
	try{
		getnmValorPassagens().setValor(forma.getValorAprovacaoNumPassagens().getValor());
	}
	catch(Exception erro){
		erro.printStackTrace();
	}
	try{
		// The stored event code is shown, and its description is fetched from the description
		// service. A failed lookup leaves the code set without a description.
		String chavePassagens = forma.getCodNumeroPassagens().getValor();
		getbiPassagens().setCodigo(chavePassagens);
        getbiPassagens().setDescricao(getClienteDescricoes().buscaDescricaoEvento(chavePassagens, getSessaoComp()));
	}
	catch(Exception erro){
		erro.printStackTrace();
	}
	try{
		// Same pattern as the passes event: the code is set first, then its description is looked
		// up.
		String chaveLimite  = forma.getCodLimiteAcumulado().getValor();
		getbiLimiteAcumulado().setCodigo(chaveLimite);
        getbiLimiteAcumulado().setDescricao(getClienteDescricoes().buscaDescricaoEvento(chaveLimite, getSessaoComp()));
	}
	catch(Exception erro){
		erro.printStackTrace();
	}

	// Each macro row is built as [component id, component text, macro key, macro description].
	// montaDado reads indexes 0 and 2, so this order must stay in step with it.
	Enumeration enumerationMacros = forma.getMacros().getValor().elements();
	// Unlike the sections above, this loop has no try. Any exception here leaves carregaDadosTela
	// before setNumVersaoObj runs.
	while(enumerationMacros.hasMoreElements()){
		DadoOpcaoVetorStringDuplo dovMacros  = (DadoOpcaoVetorStringDuplo) enumerationMacros.nextElement();
		Vector vMac = new Vector();
		String idfComponente  = dovMacros.getValor();
		vMac.addElement(idfComponente);
		// Column 1 is display text only; montaDado never reads it.
		vMac.addElement(this.getParamClient().getMsg(6, idfComponente,getSessaoComp()));
		String chaveMacro = dovMacros.getValor2();
		vMac.addElement(chaveMacro);
		// Column 3 is also display-only and comes from the description service.
		vMac.addElement(getClienteDescricoes().buscaDescricaoEventoFormaGenerica(chaveMacro,getSessaoComp()));
		this.getgenericRelMacros().adicionaLinha(vMac);
	}
	// Keeps the loaded version number so montaDado can send it back with the update.
	setNumVersaoObj(forma.getNumeroVersao());
}
	/**
	 * Treats a missing DadoString and a missing value the same way.
	 */
	private void setTextoSeExiste(CSIText campo, DadoString dado) {
		if (dado != null && dado.getValor() != null)
			campo.setValor(dado.getValor());
	}
	/**
	 * Mirrors ajustaControlesAlteracao: analytic is enabled only while bordero is selected and the
	 * type is editable.
	 */
	public void checkBordero_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		if (getcheckBordero().isSelected() && podeAlterarTipoBordero) {
			getchkAnalitico().habilita();
		} else {
			getchkAnalitico().desabilita();
		}
	}
	/**
	 * Any Throwable from the tab handler is printed by handleException instead of propagating out
	 * of the listener.
	 */
	private void connEtoC1(javax.swing.event.ChangeEvent arg1) {
		try {
			this.jTabbedPane1_StateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Same guard for the bordero handler.
	 */
	private void connEtoC4(java.awt.event.ItemEvent arg1) {
		try {
			this.checkBordero_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
    /**
     * Browser over one query of the data source; null when it cannot be built.
     */
    private CSIBrowserConsulta criaBrowser(String codOpcao, String comando, String codTitulo) {
	    // The browser offers a single option, pairing the label resolved from codOpcao with the
	    // query name comando.
	    CSIBrowserConsulta aCSIBrowserConsulta = null;
	    try {
            String[] listaOpcoes = { getConstantes().busca(codOpcao) };
			String[] listaCod = { comando };
			aCSIBrowserConsulta = new CSIBrowserConsulta(getClienteDataSource(), listaOpcoes, listaCod, getParamClient());
            // The title is looked up inside the same try, so a missing title key also leaves the
            // browser null.
            aCSIBrowserConsulta.settitulo(getConstantes().busca(codTitulo));
	    } catch (java.lang.Throwable exception) {
	        exception.printStackTrace(System.out);
	    }
	    return aCSIBrowserConsulta;
    }
	/**
	 * An empty code is treated as a new record: a fresh identifier is fetched, written into the
	 * field, and false is returned. Otherwise the result is whatever consultaFormasRecebimento
	 * reports for the typed code.
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		if(getnmCodigo().getNumeric() == null){
			try{
				// Any failure fetching or writing the new identifier becomes
				// ExcecaoComunicacaoComServidor, so callers see one exception type.
				int novoCodigo = getClienteCadastroFormasRecebimento().getIdentificadorFormasRecebimento(this.getParamClient().getIdSessao());
				getnmCodigo().setValor(novoCodigo);
				return false;
   		    }
			catch(Exception e){
				e.printStackTrace();
				throw new ExcecaoComunicacaoComServidor();
			}
		}
		int chave = getnmCodigo().getNumeric().intValue();
		// Returns the service's answer for the typed code as it is.
		return getClienteCadastroFormasRecebimento().consultaFormasRecebimento(chave, this.getParamClient().getIdSessao());
	}
/**
 * Reads the hidden checkbox that inicializaControlesGraficos forces on.
 */
public boolean getAtualizaDia(){
    return getchAtualizaDia().isSelected();
}
private CSIBrowserIntegrator getbiLimiteAcumulado() {
	if (ivjbiLimiteAcumulado == null) {
		try {
			ivjbiLimiteAcumulado = new CSIBrowserIntegrator();
			ivjbiLimiteAcumulado.setName("biLimiteAcumulado");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiLimiteAcumulado;
}
private CSIBrowserIntegrator getbiPassagens() {
	if (ivjbiPassagens == null) {
		try {
			ivjbiPassagens = new CSIBrowserIntegrator();
			ivjbiPassagens.setName("biPassagens");
			// Only this event integrator is made visible explicitly here.
			ivjbiPassagens.setvisivel(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiPassagens;
}
private CSICheckBox getchAtualizaDia() {
	if (ivjchAtualizaDia == null) {
		try {
			ivjchAtualizaDia = new CSICheckBox();
			ivjchAtualizaDia.setName("chAtualizaDia");
			// Starts selected, before inicializaControlesGraficos sets it again.
			ivjchAtualizaDia.setSelected(true);
			ivjchAtualizaDia.setsitCadastro(0);
			ivjchAtualizaDia.setText("chAtualizaDia");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchAtualizaDia;
}
private CSICheckBox getcheckBordero() {
	if (ivjcheckBordero == null) {
		try {
			ivjcheckBordero = new CSICheckBox();
			ivjcheckBordero.setName("checkBordero");
			// Design-time text, replaced by the RECEB_LA_BORDERO constant in
			// inicializaInternacionalizacao when the key exists.
			ivjcheckBordero.setText("Gerar Bordero");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcheckBordero;
}
private CSICheckBox getchkAnalitico() {
	if (ivjchkAnalitico == null) {
		try {
			ivjchkAnalitico = new CSICheckBox();
			ivjchkAnalitico.setName("chkAnalitico");
			ivjchkAnalitico.setText("Analítico");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkAnalitico;
}
	/**
	 * The three client getters return whatever the constructor stored, which is null after the
	 * no-argument constructor.
	 */
	private IntCadastroFormasRecebimentoGui getClienteCadastroFormasRecebimento() {
		return clienteCadastroFormasRecebimento;
	}
	private InterfaceDataSourceGui getClienteDataSource() {
		return clienteDataSource ;
	}
	private IntDescricoesGui getClienteDescricoes() {
		return clienteDescricoes;
	}
	/**
	 * Keys the base class resolves into getConstantes(): the screen's own codes, which the page
	 * of the generic form (montarAppletFormaRecebimentoGenerico) hands to the applet.
	 */
	public String[] getConstantesEspecificas(){
	    // Order carries no meaning, since lookups are by key. String literals cover keys that have
	    // no constant field, such as the process tab's column titles.
	    String[] codConstantes = {
	    	GEN_TIT_JANELA, RECEB_LA_CODIGO, RECEB_LA_DESCRICAO, RECEB_LA_FORMA_TROCO, RECEB_LA_MOEDA,
	    	RECEB_LA_PERCENTUAL_TROCO, RECEB_LA_SANGRIA, RECEB_LA_IDENTIFICADOR, RECEB_LA_VALOR_TROCO,
	    	RECEB_LA_BORDERO, RECEB_ABRE_GAVETA, RECEB_LA_PARCELAVEL, GEN_LA_TIPO, GEN_LA_MASCARA,
	    	MSG_IDENT_ERRO, MSG_DESC_ERRO, MSG_DADOS_ERRO, MSG_MASCARA_ERRO, GEN_NOME_LRESTRITIVA,
	    	GEN_NOME_LHISTORICO, GEN_DESC_IDENT, GEN_MASCARA_IDENT, GEN_VALOR_ACUMULADO,
	    	GEN_VALOR_PASSAGENS, GEN_LRESTRITIVA, GEN_LBRANCA, RECEB_GERAL, RECEB_TROCO, RECEB_MOEDAS,
	    	RECEB_DADOS, RECEB_PARAM, LA_DESC_FORMA, LA_DESC_FORMA_GENERICA, LA_DESC_MOEDAS,
	    	LA_DESC_STATUS, STATUS_ERRO, RECEB_EXISTE, GEN_NAO_EXISTE, CHEQUE_LIMITE_EXCEDIDO,
	    	CHEQUE_PASSAGENS_EXCEDIDAS, MSG_TROCO_ERRO, FORMA_RECEB_EXISTE, RECEB_BOTAO_BUSCA,
	    	RECEB_BOTAO_NOVO, RECEB_CODIGO, RECEB_TIPO, RECEB_GENERICA, TITULO_BROWSER_EVENTO,
	    	TITULO_BROWSER_FORMA, TITULO_BROWSER_MOEDA, LA_BUSCA_EVENTO_TIPO, "LA_IDENT_FORMA",
	    	"PLANV_COL_COD_1", "PLANV_COL_DESC_1", "HIST_CHEQUE_TAB_VALOR",
	    	MSG_FORMA_TROCO_INVALIDA, "PLANV_LBPROCESSOS", "PLAN_TIPO_COMPONENTE", "LA_TIPO_COMPONENTE",
	    	"LA_CODIGO_PROCESSO", "LA_PROCESSO", "LA_CODIGO_TIPO_CONPONENTE", "PLANV_LBPRCOEXEC",
	    	TOOLTIP_GEN_NOME_LRESTRITIVA, TOOLTIP_GEN_NOME_LHISTORICO, TOOLTIP_GEN_DESC_IDENT,
	    	TOOLTIP_GEN_MASCARA_IDENT, TOOLTIP_GEN_LRESTRITIVA, TOOLTIP_GEN_LBRANCA,
	    	TOOLTIP_GEN_VALOR_ACUMULADO, TOOLTIP_GEN_LIMITE_EXCEDIDO, TOOLTIP_GEN_VALOR_PASSAGENS,
	    	TOOLTIP_GEN_PASSAGENS_EXCEDIDAS, "TOOLTIP_BOTAO_INTEGRATOR", "TOOLTIP_BROWSER_CONSULTA",
	    	MSG_INCLUI_TABELA, MSG_EXCLUI_TABELA, "FORMA_REC_LB_ANALITICO", CHECK_FAIXA, CHECK_VALIDA,
	    	LBMIN, LBMAX, LBALGORITMO, MSG_VALOR_MASCARA_ERRO, MSG_VALOR_MASCARA_INVALIDO };
	    return codConstantes;
	}
private CSIAccessButtons getcsiAccessBtn() {
	if (ivjcsiAccessBtn == null) {
		try {
			ivjcsiAccessBtn = new CSIAccessButtons();
			ivjcsiAccessBtn.setName("csiAccessBtn");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiAccessBtn;
}
private CSIControlButtons getcsiControlBtn() {
	if (ivjcsiControlBtn == null) {
		try {
			ivjcsiControlBtn = new CSIControlButtons();
			ivjcsiControlBtn.setName("csiControlBtn");
			// Minimum, preferred and maximum are all 574 by 23, so the layout keeps the button bar
			// at that size.
			ivjcsiControlBtn.setPreferredSize(new java.awt.Dimension(574, 23));
			ivjcsiControlBtn.setMinimumSize(new java.awt.Dimension(574, 23));
			ivjcsiControlBtn.setMaximumSize(new java.awt.Dimension(574, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiControlBtn;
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
private CSIGeral getcsiGeral() {
	if (ivjcsiGeral == null) {
		try {
			ivjcsiGeral = new CSIGeral();
			ivjcsiGeral.setName("csiGeral");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiGeral;
}
	private CSITroco getCSITroco1() {
		if (ivjCSITroco1 == null) {
			try {
				ivjCSITroco1 = new CSITroco();
				ivjCSITroco1.setName("CSITroco1");
				ivjCSITroco1.setMaximumSize(new java.awt.Dimension(640,480));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITroco1;
	}
  /**
   * Reads every declared field by reflection, in whatever order getDeclaredFields returns. Returns
   * null if any field cannot be read.
   */
  public Object[] getFieldsSub() {
	 try{
  	    // getClass() is the runtime class, so for a subclass instance its fields are read instead.
  	    // Static constants are included too, because Field.get ignores the instance for them.
  	    Field[] campos = this.getClass().getDeclaredFields();
	    Object[] o = new Object[campos.length] ;
	    for(int i=0 ;i<o.length;i++){
	    	o[i]= campos[i].get(this);
	    }
	    return o;
	} catch(Exception e){
	    // Any field that cannot be read discards the whole array.
	    return null;
	}
  }
private CSIGenericRelacionamentoNN getgenericRelDados() {
	if (ivjgenericRelDados == null) {
		try {
			ivjgenericRelDados = new CSIGenericRelacionamentoNN();
			ivjgenericRelDados.setName("genericRelDados");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjgenericRelDados;
}
private CSIGenericRelacionamentoNN getgenericRelMacros() {
	if (ivjgenericRelMacros == null) {
		try {
			ivjgenericRelMacros = new CSIGenericRelacionamentoNN();
			ivjgenericRelMacros.setName("genericRelMacros");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjgenericRelMacros;
}
/**
 * Sets only position, anchor and insets; callers add gridwidth, fill and weights to the result.
 */
private static GridBagConstraints posicao(int x, int y, int anchor, Insets insets) {
	GridBagConstraints c = new GridBagConstraints();
	c.gridx = x; c.gridy = y;
	c.anchor = anchor;
	c.insets = insets;
	return c;
}
private JPanel getJFrameContentPane() {
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			// The content pane's minimum and preferred size are both 660 by 488.
			ivjJFrameContentPane.setPreferredSize(new java.awt.Dimension(660, 488));
			ivjJFrameContentPane.setLayout(new GridBagLayout());
			ivjJFrameContentPane.setMinimumSize(new java.awt.Dimension(660, 488));

			getJFrameContentPane().add(getlbCodigo(), posicao(0, 0, GridBagConstraints.WEST, new Insets(18, 12, 0, 12)));
			getJFrameContentPane().add(getnmCodigo(), posicao(1, 0, GridBagConstraints.WEST, new Insets(18, 0, 0, 12)));

			// weightx 1 gives column 2 the spare width, which pushes the access buttons in column
			// 3 to the right edge.
			GridBagConstraints constraintschAtualizaDia = posicao(2, 0, GridBagConstraints.EAST, new Insets(18, 0, 0, 12));
			constraintschAtualizaDia.weightx = 1.0;
			getJFrameContentPane().add(getchAtualizaDia(), constraintschAtualizaDia);

			getJFrameContentPane().add(getcsiAccessBtn(), posicao(3, 0, GridBagConstraints.EAST, new Insets(18, 0, 0, 12)));
			getJFrameContentPane().add(getlbDescricao(), posicao(0, 1, GridBagConstraints.WEST, new Insets(12, 12, 0, 12)));

			GridBagConstraints constraintstxtDescricao = posicao(1, 1, GridBagConstraints.WEST, new Insets(12, 0, 0, 12));
			// The description spans columns 1 and 2.
			constraintstxtDescricao.gridwidth = 2;
			getJFrameContentPane().add(gettxtDescricao(), constraintstxtDescricao);

			// The tab area spans all four columns and takes all spare width and height.
			GridBagConstraints constraintsJPanel2 = posicao(0, 2, GridBagConstraints.CENTER, new Insets(12, 12, 0, 12));
			constraintsJPanel2.gridwidth = 4;
			constraintsJPanel2.fill = GridBagConstraints.BOTH;
			constraintsJPanel2.weightx = 1.0;
			constraintsJPanel2.weighty = 1.0;
			getJFrameContentPane().add(getJPanel2(), constraintsJPanel2);

			// The control buttons span the full row, anchored to the east.
			GridBagConstraints constraintscsiControlBtn = posicao(0, 3, GridBagConstraints.EAST, new Insets(12, 12, 0, 12));
			constraintscsiControlBtn.gridwidth = 4;
			constraintscsiControlBtn.weightx = 1.0;
			getJFrameContentPane().add(getcsiControlBtn(), constraintscsiControlBtn);

			// The status bar sits at the bottom, stretched across the full width with no side
			// insets.
			GridBagConstraints constraintsCSIFrameStatusBar1 = posicao(0, 4, GridBagConstraints.SOUTH, new Insets(12, 0, 0, 0));
			constraintsCSIFrameStatusBar1.gridwidth = 4;
			constraintsCSIFrameStatusBar1.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSIFrameStatusBar1.weightx = 1.0;
			getJFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}
private JPanel getJPanel2() {
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new JPanel();
			ivjJPanel2.setName("JPanel2");
			ivjJPanel2.setPreferredSize(new java.awt.Dimension(640, 480));
			ivjJPanel2.setLayout(new GridBagLayout());
			ivjJPanel2.setMinimumSize(new java.awt.Dimension(640, 480));

			// The tab pane fills its holder with a 4-pixel margin on each side.
			GridBagConstraints constraintsJTabbedPane1 = posicao(0, 0, GridBagConstraints.CENTER, new Insets(4, 4, 4, 4));
			constraintsJTabbedPane1.fill = GridBagConstraints.BOTH;
			constraintsJTabbedPane1.weightx = 1.0;
			constraintsJTabbedPane1.weighty = 1.0;
			getJPanel2().add(getJTabbedPane1(), constraintsJTabbedPane1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}
private JPanel getJPanel5() {
	if (ivjJPanel5 == null) {
		try {
			ivjJPanel5 = new JPanel();
			ivjJPanel5.setName("JPanel5");
			ivjJPanel5.setPreferredSize(new java.awt.Dimension(100, 100));
			// Has no layout and no children. It only fills the bottom cell of the General tab, so
			// the weighted cell pushes the rows above it up.
			ivjJPanel5.setLayout(null);
			ivjJPanel5.setMinimumSize(new java.awt.Dimension(100, 100));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel5;
}
private JPanel getJPanel7() {
	if (ivjJPanel7 == null) {
		try {
			ivjJPanel7 = new JPanel();
			ivjJPanel7.setName("JPanel7");
			// Filler for the acceptance parameters tab, placed below its last row.
			ivjJPanel7.setPreferredSize(new java.awt.Dimension(50, 10));
			ivjJPanel7.setLayout(null);
			ivjJPanel7.setMinimumSize(new java.awt.Dimension(50, 10));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel7;
}
private JTabbedPane getJTabbedPane1() {
	if (ivjJTabbedPane1 == null) {
		try {
			ivjJTabbedPane1 = new JTabbedPane();
			ivjJTabbedPane1.setName("JTabbedPane1");
			// Tab indexes 0..5 are relied on by setTitleAt, jTabbedPane1_StateChanged and the
			// setSelectedIndex calls in validaDadosTela.
			ivjJTabbedPane1.insertTab("Page1", null, getPage1(), null, 0);
			ivjJTabbedPane1.insertTab("Page2", null, getPage2(), null, 1);
			ivjJTabbedPane1.insertTab("Page3", null, getPage3(), null, 2);
			ivjJTabbedPane1.insertTab("Page4", null, getpnDados(), null, 3);
			ivjJTabbedPane1.insertTab("Page5", null, getPage5(), null, 4);
			ivjJTabbedPane1.insertTab("Page6", null, getpnMacros(), null, 5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTabbedPane1;
}
/**
 * novoLabel and novoTexto set only the name and the label text or the field width.
 */
private CSILabel novoLabel(String nome, String texto) {
	CSILabel label = new CSILabel();
	label.setName(nome);
	label.setText(texto);
	return label;
}
private CSIText novoTexto(String nome, int tamanho) {
	CSIText texto = new CSIText();
	texto.setName(nome);
	texto.setTamanho(tamanho);
	return texto;
}
private CSILabel getlbCodigo() {
	if (ivjlbCodigo == null) {
		// The code label gets sitCadastro 0, the same as the code field.
		ivjlbCodigo = novoLabel("lbCodigo", "Código:");
		ivjlbCodigo.setsitCadastro(0);
	}
	return ivjlbCodigo;
}
private CSILabel getlbDescricao() {
	// Placeholder text until RECEB_LA_DESCRICAO resolves.
	if (ivjlbDescricao == null)
		ivjlbDescricao = novoLabel("lbDescricao", "lbDescricao");
	return ivjlbDescricao;
}
private CSILabel getlbNomeListaRestritiva() {
	// The Portuguese design-time texts in these getters stay shown when the matching key is
	// missing in inicializaInternacionalizacao.
	if (ivjlbNomeListaRestritiva == null)
		ivjlbNomeListaRestritiva = novoLabel("lbNomeListaRestritiva", "Nome da lista restritiva:");
	return ivjlbNomeListaRestritiva;
}
private CSILabel getlbListaRestritivaLocal() {
	if (ivjlbListaRestritivaLocal == null)
		ivjlbListaRestritivaLocal = novoLabel("lbListaRestritivaLocal", "Lista restritiva:");
	return ivjlbListaRestritivaLocal;
}
private CSILabel getlbNomeListaHistorico() {
	if (ivjlbNomeListaHistorico == null)
		ivjlbNomeListaHistorico = novoLabel("lbNomeListaHistorico", "Nome da lista de histórico:");
	return ivjlbNomeListaHistorico;
}
private CSILabel getlbListaHistoricoLocal() {
	if (ivjlbListaHistoricoLocal == null)
		ivjlbListaHistoricoLocal = novoLabel("lbListaHistoricoLocal", "Lista branca:");
	return ivjlbListaHistoricoLocal;
}
private CSILabel getlbDescIdentificacao() {
	if (ivjlbDescIdentificacao == null)
		ivjlbDescIdentificacao = novoLabel("lbDescIdentificacao", "Identificação do cliente:");
	return ivjlbDescIdentificacao;
}
private CSILabel getlbMascaraIdentificacao() {
	if (ivjlbMascaraIdentificacao == null)
		ivjlbMascaraIdentificacao = novoLabel("lbMascaraIdentificacao", "Máscara da identificação:");
	return ivjlbMascaraIdentificacao;
}
private CSILabel getlbValorAcumulado() {
	if (ivjlbValorAcumulado == null)
		ivjlbValorAcumulado = novoLabel("lbValorAcumulado", "Valor acumulado:");
	return ivjlbValorAcumulado;
}
private CSILabel getlbValorPassagens() {
	if (ivjlbValorPassagens == null)
		ivjlbValorPassagens = novoLabel("lbValorPassagens", "Número de passagens:");
	return ivjlbValorPassagens;
}
private CSILabel getlbLimiteAcumulado() {
	// Both event rows share this design-time text. Once resolved, the keys CHEQUE_LIMITE_EXCEDIDO
	// and CHEQUE_PASSAGENS_EXCEDIDAS tell them apart.
	if (ivjlbLimiteAcumulado == null)
		ivjlbLimiteAcumulado = novoLabel("lbLimiteAcumulado", "Procedimento executado:");
	return ivjlbLimiteAcumulado;
}
private CSILabel getlbPassagens() {
	if (ivjlbPassagens == null)
		ivjlbPassagens = novoLabel("lbPassagens", "Procedimento executado:");
	return ivjlbPassagens;
}
private CSIText gettxtNomeListaRestritiva() {
	if (ivjtxtNomeListaRestritiva == null)
		ivjtxtNomeListaRestritiva = novoTexto("txtNomeListaRestritiva", 30);
	return ivjtxtNomeListaRestritiva;
}
private CSIText gettxtListaRestritivaLocal() {
	if (ivjtxtListaRestritivaLocal == null)
		ivjtxtListaRestritivaLocal = novoTexto("txtListaRestritivaLocal", 30);
	return ivjtxtListaRestritivaLocal;
}
private CSIText gettxtNomeListaHistorico() {
	if (ivjtxtNomeListaHistorico == null)
		ivjtxtNomeListaHistorico = novoTexto("txtNomeListaHistorico", 30);
	return ivjtxtNomeListaHistorico;
}
private CSIText gettxtListaHistoricoLocal() {
	if (ivjtxtListaHistoricoLocal == null)
		ivjtxtListaHistoricoLocal = novoTexto("txtListaHistoricoLocal", 30);
	return ivjtxtListaHistoricoLocal;
}
private CSIText gettxtDescIdentificacao() {
	if (ivjtxtDescIdentificacao == null)
		ivjtxtDescIdentificacao = novoTexto("txtDescIdentificacao", 30);
	return ivjtxtDescIdentificacao;
}
private CSIText gettxtMascaraIdentificacao() {
	if (ivjtxtMascaraIdentificacao == null)
		ivjtxtMascaraIdentificacao = novoTexto("txtMascaraIdentificacao", 30);
	return ivjtxtMascaraIdentificacao;
}
private CSIMoney getmnValorAcumulado() {
	if (ivjmnValorAcumulado == null) {
		try {
			ivjmnValorAcumulado = new CSIMoney();
			ivjmnValorAcumulado.setName("mnValorAcumulado");
			// Configured for up to seven integer digits and a minimum of 0.0.
			ivjmnValorAcumulado.setDigitsBeforeDP(7);
			ivjmnValorAcumulado.setMinValue(0.0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnValorAcumulado;
}
private CSINumeric getnmValorPassagens() {
	if (ivjnmValorPassagens == null) {
		try {
			ivjnmValorPassagens = new CSINumeric();
			ivjnmValorPassagens.setName("nmValorPassagens");
			// The number of passes shares the code field's size of 5.
			ivjnmValorPassagens.setTamanho(5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmValorPassagens;
}
	/**
	 * Returns null when the key has no constant.
	 */
	public String getMsgChaveInexistente() {
		try{
			return getConstantes().busca(GEN_NAO_EXISTE);
		}
		catch(ExcecaoObjetoInexistente e){
			return null;
		}
	}
	public String getMsgChaveJaExistente() {
		try{
			return getConstantes().busca(RECEB_EXISTE);
		}
		catch(ExcecaoObjetoInexistente e){
			return null;
		}
	}
private CSINumeric getnmCodigo() {
	if (ivjnmCodigo == null) {
		try {
			ivjnmCodigo = new CSINumeric();
			ivjnmCodigo.setName("nmCodigo");
			// Minimum, preferred and maximum are all 51 by 19, so the code field keeps one size in
			// the grid.
			ivjnmCodigo.setMaximumSize(new java.awt.Dimension(51, 19));
			ivjnmCodigo.setPreferredSize(new java.awt.Dimension(51, 19));
			ivjnmCodigo.setsitCadastro(0);
			ivjnmCodigo.setTamanho(5);
			ivjnmCodigo.setMinimumSize(new java.awt.Dimension(51, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmCodigo;
}
	/**
	 * Exposes the version kept by the base class, which carregaDadosTela sets and montaDado sends
	 * back.
	 */
	public int getNumeroVersao(){
		return this.getNumVersaoObj();
	}
private JPanel getPage1() {
	if (ivjPage1 == null) {
		try {
			ivjPage1 = new JPanel();
			ivjPage1.setName("Page1");
			ivjPage1.setLayout(new GridBagLayout());

			// The general panel in row 0 stretches across the width.
			GridBagConstraints constraintscsiGeral = posicao(0, 0, GridBagConstraints.NORTHWEST, new Insets(1, 0, 12, 2));
			constraintscsiGeral.fill = GridBagConstraints.HORIZONTAL;
			constraintscsiGeral.weightx = 1.0;
			getPage1().add(getcsiGeral(), constraintscsiGeral);

			// Bordero goes in row 1 and analytic in row 2, indented 12 pixels.
			getPage1().add(getcheckBordero(), posicao(0, 1, GridBagConstraints.WEST, new Insets(6, 12, 0, 0)));
			getPage1().add(getchkAnalitico(), posicao(0, 2, GridBagConstraints.WEST, new Insets(6, 12, 12, 0)));

			GridBagConstraints constraintsJPanel5 = posicao(0, 3, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0));
			constraintsJPanel5.fill = GridBagConstraints.BOTH;
			constraintsJPanel5.weightx = 1.0;
			constraintsJPanel5.weighty = 1.0;
			getPage1().add(getJPanel5(), constraintsJPanel5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage1;
}
private JPanel getPage2() {
	if (ivjPage2 == null) {
		try {
			ivjPage2 = new JPanel();
			ivjPage2.setName("Page2");
			ivjPage2.setLayout(new GridBagLayout());

			// The change panel is anchored top-left with weights that take the spare room, but it
			// is not stretched.
			GridBagConstraints constraintsCSITroco1 = posicao(0, 0, GridBagConstraints.NORTHWEST, new Insets(12, 12, 12, 12));
			constraintsCSITroco1.weightx = 1.0;
			constraintsCSITroco1.weighty = 1.0;
			getPage2().add(getCSITroco1(), constraintsCSITroco1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage2;
}
private JPanel getPage3() {
	if (ivjPage3 == null) {
		try {
			ivjPage3 = new JPanel();
			ivjPage3.setName("Page3");
			ivjPage3.setLayout(new GridBagLayout());

			// The currency table fills the tab with a 12-pixel margin.
			GridBagConstraints constraintsrelNNMoedas = posicao(0, 0, GridBagConstraints.CENTER, new Insets(12, 12, 12, 12));
			constraintsrelNNMoedas.fill = GridBagConstraints.BOTH;
			constraintsrelNNMoedas.weightx = 1.0;
			constraintsrelNNMoedas.weighty = 1.0;
			getPage3().add(getrelNNMoedas(), constraintsrelNNMoedas);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage3;
}
/**
 * The acceptance parameters: the lists' names and places, the customer identification and its
 * mask, then each limit with the event run when it is exceeded, one row each, a filler at the
 * bottom.
 */
private JPanel getPage5() {
	if (ivjPage5 == null) {
		try {
			ivjPage5 = new JPanel();
			ivjPage5.setName("Page5");
			ivjPage5.setLayout(new GridBagLayout());

			// Each pair is a label and its field; index i becomes grid row i.
			java.awt.Component[][] linhas = {
				{ getlbNomeListaRestritiva(), gettxtNomeListaRestritiva() },
				{ getlbListaRestritivaLocal(), gettxtListaRestritivaLocal() },
				{ getlbNomeListaHistorico(), gettxtNomeListaHistorico() },
				{ getlbListaHistoricoLocal(), gettxtListaHistoricoLocal() },
				{ getlbDescIdentificacao(), gettxtDescIdentificacao() },
				{ getlbMascaraIdentificacao(), gettxtMascaraIdentificacao() },
				{ getlbValorAcumulado(), getmnValorAcumulado() },
				{ getlbLimiteAcumulado(), getbiLimiteAcumulado() },
				{ getlbValorPassagens(), getnmValorPassagens() },
				{ getlbPassagens(), getbiPassagens() } };
			for (int i = 0; i < linhas.length; i++) {
				// The event rows are indented under the limit they belong to.
				boolean evento = linhas[i][1] instanceof CSIBrowserIntegrator;
				// Only row 0 gets the 12-pixel top gap, and event rows get a left inset of 36
				// instead of 12. Example: row 7, the accumulated-limit event, gets insets (6, 36,
				// 0, 12).
				getPage5().add(linhas[i][0], posicao(0, i, GridBagConstraints.WEST, new Insets(i == 0 ? 12 : 6, evento ? 36 : 12, 0, 12)));
				GridBagConstraints campo = posicao(1, i, GridBagConstraints.WEST, new Insets(i == 0 ? 12 : 6, 0, 0, 12));
				// The event browsers stretch horizontally with weightx 1, so column 1 takes the
				// spare width.
				if (evento) {
					campo.fill = GridBagConstraints.HORIZONTAL;
					campo.weightx = 1.0;
				}
				getPage5().add(linhas[i][1], campo);
			}

			// The filler goes in row 10, one past the last pair, and spans both columns.
			GridBagConstraints constraintsJPanel7 = posicao(0, linhas.length, GridBagConstraints.SOUTH, new Insets(6, 4, 0, 4));
			constraintsJPanel7.gridwidth = 2;
			constraintsJPanel7.fill = GridBagConstraints.HORIZONTAL;
			constraintsJPanel7.weightx = 1.0;
			constraintsJPanel7.weighty = 1.0;
			getPage5().add(getJPanel7(), constraintsJPanel7);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage5;
}
private PainelDadoGenerico getpnDadoGenerico() {
	if (ivjpnDadoGenerico == null) {
		try {
			// No setName call here: the PainelDadoGenerico constructor names the panel itself.
			ivjpnDadoGenerico = new PainelDadoGenerico();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpnDadoGenerico;
}
private CSIPanel getpnDados() {
	if (ivjpnDados == null) {
		try {
			ivjpnDados = new CSIPanel();
			ivjpnDados.setName("pnDados");
			ivjpnDados.setLayout(new GridBagLayout());

			// The editor sits above its table, and only the table takes extra height.
			GridBagConstraints constraintspnDadoGenerico = posicao(0, 0, GridBagConstraints.NORTHWEST, new Insets(12, 12, 0, 12));
			constraintspnDadoGenerico.fill = GridBagConstraints.HORIZONTAL;
			constraintspnDadoGenerico.weightx = 1.0;
			getpnDados().add(getpnDadoGenerico(), constraintspnDadoGenerico);

			GridBagConstraints constraintsgenericRelDados = posicao(0, 1, GridBagConstraints.NORTHWEST, new Insets(6, 12, 12, 12));
			constraintsgenericRelDados.fill = GridBagConstraints.BOTH;
			constraintsgenericRelDados.weightx = 1.0;
			constraintsgenericRelDados.weighty = 1.0;
			getpnDados().add(getgenericRelDados(), constraintsgenericRelDados);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpnDados;
}
private CSIPanelMacroAssociada getpnMacroAssociada() {
	if (ivjpnMacroAssociada == null) {
		try {
			ivjpnMacroAssociada = new CSIPanelMacroAssociada();
			ivjpnMacroAssociada.setName("pnMacroAssociada");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpnMacroAssociada;
}
private CSIPanel getpnMacros() {
	if (ivjpnMacros == null) {
		try {
			ivjpnMacros = new CSIPanel();
			ivjpnMacros.setName("pnMacros");
			ivjpnMacros.setLayout(new GridBagLayout());
			// Same editor-over-table arrangement as pnDados, capped at 640 by 480.
			ivjpnMacros.setMaximumSize(new java.awt.Dimension(640, 480));

			GridBagConstraints constraintspnMacroAssociada = posicao(0, 0, GridBagConstraints.NORTHWEST, new Insets(12, 12, 0, 12));
			constraintspnMacroAssociada.fill = GridBagConstraints.HORIZONTAL;
			constraintspnMacroAssociada.weightx = 1.0;
			getpnMacros().add(getpnMacroAssociada(), constraintspnMacroAssociada);

			GridBagConstraints constraintsgenericRelMacros = posicao(0, 1, GridBagConstraints.NORTHWEST, new Insets(6, 12, 12, 12));
			constraintsgenericRelMacros.fill = GridBagConstraints.BOTH;
			constraintsgenericRelMacros.weightx = 1.0;
			constraintsgenericRelMacros.weighty = 1.0;
			getpnMacros().add(getgenericRelMacros(), constraintsgenericRelMacros);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpnMacros;
}
	private CSIRelacionamentoNN getrelNNMoedas() {
		if (ivjrelNNMoedas == null) {
			try {
				ivjrelNNMoedas = new CSIRelacionamentoNN();
				ivjrelNNMoedas.setName("relNNMoedas");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNMoedas;
	}
private CSIFrame getTelaGenerica() {
	if (ivjTelaGenerica == null) {
		try {
			ivjTelaGenerica = new CSIFrame();
			ivjTelaGenerica.setName("TelaGenerica");
			// Closing disposes this frame only, and its size is fixed.
			ivjTelaGenerica.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			ivjTelaGenerica.setResizable(false);
			ivjTelaGenerica.setBounds(26, 24, 700, 540);
			ivjTelaGenerica.settelaPrincipalCadastro(true);
			ivjTelaGenerica.setTitle("Forma de Recebimento Genérica");
			// Setting the content pane builds the whole layout through the getters.
			getTelaGenerica().setContentPane(getJFrameContentPane());
      		// Centres the 700 by 540 frame. Example: a 1280 by 1024 screen gives x = (1280 - 700)
      		// / 2 = 290 and y = (1024 - 540) / 2 = 242.
      		int scrWidth = ivjTelaGenerica.getToolkit().getScreenSize().width;
       		int scrHeight = ivjTelaGenerica.getToolkit().getScreenSize().height;
       		int frmWidth = ivjTelaGenerica.getSize().width;
       		int frmHeight = ivjTelaGenerica.getSize().height;
       	    ivjTelaGenerica.setBounds((scrWidth - frmWidth) / 2,(scrHeight - frmHeight) / 2 ,frmWidth,frmHeight);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTelaGenerica;
}
	/**
	 * Fixed screen type code handed to the base class: the payment forms' register, as for the
	 * cheque form.
	 */
	public int getTipoCadastro() {
		return 18;
	}
private CSIText gettxtDescricao() {
	if (ivjtxtDescricao == null) {
		try {
			ivjtxtDescricao = new CSIText();
			ivjtxtDescricao.setName("txtDescricao");
			// Built with width 40; inicializaControlesGraficos later sets 50.
			ivjtxtDescricao.setTamanho(40);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescricao;
}
public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus){
  // Insert, change and delete follow the three flags one to one.
  getcsiControlBtn().sethabilitaFuncaoInclui(acessoInc);
  getcsiControlBtn().sethabilitaFuncaoAltera(acessoAlt);
  getcsiControlBtn().sethabilitaFuncaoExclui(acessoExc);

  // "New" on the access buttons follows the insert permission. The method returns true in every
  // case.
  getcsiAccessBtn().sethabilitaFuncaoAcesso(acessoBus);
  getcsiAccessBtn().sethabilitaFuncaoNovo(acessoInc);

  return true;
}
/**
 * Prints every Throwable from the builders and listeners to System.out; none is rethrown.
 */
private void handleException(java.lang.Throwable exception) {
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
public void inicializaControlesGraficos(){

    // Each tooltip has its own try, so a missing key skips only that tooltip.
    try{
        getchAtualizaDia().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
    }catch(ExcecaoObjetoInexistente e){}
    try{
        getcsiAccessBtn().setToolTipBusca(getConstantes().busca(RECEB_BOTAO_BUSCA));
    }catch(ExcecaoObjetoInexistente e){}
    try{
        getcsiAccessBtn().setToolTipNovo(getConstantes().busca(RECEB_BOTAO_NOVO));
    }catch(ExcecaoObjetoInexistente e){}
    try{
        getcsiGeral().getlbIdentificador().setToolTipText(getConstantes().busca("LA_IDENT_FORMA"));
    }catch(ExcecaoObjetoInexistente e){}

	// The "update day" checkbox is forced selected and hidden, so getAtualizaDia always reports
	// true.
	getchAtualizaDia().setValorDefault(new Boolean(true));
    getchAtualizaDia().setSelected(true);
    getchAtualizaDia().setVisible(false);
	// Both panels get 1, and PainelDadoGenerico also reports 1.
	getcsiGeral().setSitCadastro(CSIGERAL_SIT_CADASTRO);
	getCSITroco1().setSitCadastro(CSITROCO_SIT_CADASTRO);

	// Lists payment forms for the change form field, with the search criterion disabled.
	CSIBrowserConsulta bForma = criaBrowser(LA_DESC_FORMA, "BUSCA_FORMAS_RECEBIMENTOS", TITULO_BROWSER_FORMA);
	bForma.desabiltaCriterioBusca();
	// The integrator writes to the change panel's own browser field, the one montaDado reads the
	// change code from.
	InterfaceListenerBrowserIntegrator intBiForma = new FormasRecebimentoIntegrator(this.getParamClient(), getClienteDescricoes(),this.getMsg(),this.getCSITroco1().getbiFormaRecebimento()) ;
	try {
		// An ExcecaoDadoInvalido here is ignored, leaving that field without a working browser.
		getCSITroco1().getbiFormaRecebimento().inicializaParametrosOperacao(this.getTelaGenerica(), intBiForma, bForma,0,1,true,true);
	} catch (ExcecaoDadoInvalido e) {
	}

	// The currency browser keeps its search criterion enabled, unlike the form and macro browsers.
	CSIBrowserConsulta bMoedas = criaBrowser(LA_DESC_MOEDAS, "BUSCA_MOEDA_POR_NOME", TITULO_BROWSER_MOEDA);
	InterfaceListenerBrowserIntegrator intBiMoedas = new MoedaIntegrator(this.getParamClient(), getClienteDescricoes(),this.getMsg(),getrelNNMoedas().getCSIBrowserIntegrator1()) ;
	try {
		getrelNNMoedas().inicializaIntegrator(this.getTelaGenerica(), intBiMoedas, bMoedas,0,1);
		// The table receives a ClienteBeanMoedas built over the same table.
		getrelNNMoedas().setClienteBean(new ClienteBeanMoedas(getrelNNMoedas()));
	} catch (ExcecaoDadoInvalido e) {
	}

    // One event browser instance is shared by both event integrators.
    CSIBrowserConsulta bEvento = criaBrowser(LA_DESC_STATUS, "BUSCA_EVENTOS_STATUS", TITULO_BROWSER_EVENTO);
	// Each event field gets its own integrator, though both share bEvento.
	InterfaceListenerBrowserIntegrator intBiEventoLimAcum = new EventoIntegrator(this.getParamClient(), getClienteDescricoes(),this.getMsg(),this.getbiLimiteAcumulado()) ;
	try {
		this.getbiLimiteAcumulado().inicializaParametrosOperacao(this.getTelaGenerica(), intBiEventoLimAcum, bEvento,0,1,true,true);
	} catch (ExcecaoDadoInvalido e) {
	}
	InterfaceListenerBrowserIntegrator intBiEventoPass = new EventoIntegrator(this.getParamClient(), getClienteDescricoes(),this.getMsg(),this.getbiPassagens()) ;
	try {
		this.getbiPassagens().inicializaParametrosOperacao(this.getTelaGenerica(), intBiEventoPass, bEvento,0,1,true,true);
	} catch (ExcecaoDadoInvalido e) {
	}

    // The macro browser is prefilled with the RECEB_GENERICA text, and its criterion cannot be
    // changed.
    CSIBrowserConsulta bMacro = criaBrowser(LA_BUSCA_EVENTO_TIPO, "BUSCA_EVENTOS_FORMA_GENERICA", TITULO_BROWSER_EVENTO);
    bMacro.desabiltaCriterioBusca();
	try{
		bMacro.setTextTfConsulta(getConstantes().busca(RECEB_GENERICA));
	}
	catch(ExcecaoObjetoInexistente e){}
	InterfaceListenerBrowserIntegrator intBiMacro = new EventoFormaGenericaIntegrator(this.getParamClient(), getClienteDescricoes(),this.getMsg(), this.getpnMacroAssociada().getBiProcesso());
	try {
		// Parented on getFrame(), while the other browsers use getTelaGenerica().
		this.getpnMacroAssociada().getBiProcesso().inicializaParametrosOperacao(this.getFrame(), intBiMacro, bMacro,0,1,true,true);
	} catch (ExcecaoDadoInvalido e) {
	}

	// Table and panel are wired to each other in both directions; adicionaLinha in
	// carregaDadosTela relies on this being done first.
	this.getgenericRelMacros().setIntGeneric(this.getpnMacroAssociada());
	this.getpnMacroAssociada().setRelProcessoComponente(this.getgenericRelMacros());
	// The generic data table gets its editor panel, so new rows come from
	// PainelDadoGenerico.getDados.
	this.getgenericRelDados().setIntGeneric(this.getpnDadoGenerico());

	// Only these two component codes are offered, "01" preselected; a code without a
	// description in constant type 10 shows the code itself.
	ColecaoConstante colecao = getParamClient().getTiposConstante(10, getSessaoComp());
	// codigos and descricoes are paired by index in atualizaLista.
	String[] codigos = { "05", "01" };
	String[] descricoes = new String[2];
	for (int i = 0; i < codigos.length; i++) {
		try {
			descricoes[i] = colecao.busca(codigos[i]);
		} catch (ExcecaoObjetoInexistente e) {
			descricoes[i] = codigos[i];
		}
	}
	try {
		this.getpnMacroAssociada().getCmbTpComponente().atualizaLista(descricoes, codigos);
	} catch (ExcecaoListasInconsistentes e) {
	}
	// Index 1 of codigos is "01", so the order of the array puts "05" first in the combo.
	getpnMacroAssociada().getCmbTpComponente().setValorDefault(new Integer(1));
	this.getpnMacroAssociada().getCmbTpComponente().setSelectedIndex(1);

	// The data types a generic data may take: constant type 8, which the page hands to the applet,
	// in the order of their codes.
	TreeMap tipos = new TreeMap();
	// A TreeMap orders its keys as Strings, so "10" sorts before "9" when codes differ in length.
	// A repeated code keeps the later description.
	Iterator it = getParamClient().getTiposConstante(8, getSessaoComp()).collection().iterator();
	while (it.hasNext()) {
		Constante c = (Constante) it.next();
		tipos.put(c.getCodigo(), c.getDescricao());
	}
	try {
		// values() and keySet() of a TreeMap iterate in the same key order, so description i
		// matches code i.
		getpnDadoGenerico().cmbTipo.atualizaLista((String[]) tipos.values().toArray(new String[0]), (String[]) tipos.keySet().toArray(new String[0]));
		getpnDadoGenerico().cmbTipo.setSelectedIndex(0);
	} catch (Exception e) {
	}

	getcsiAccessBtn().notificaEntradaCodigo();

	// Overrides the width 40 given when the field was built.
	gettxtDescricao().setTamanho(50);
	getnmCodigo().requestFocus();
}
	/**
	 * Each label gets its own try, so a missing key leaves that label with its design-time text
	 * and does not stop the rest.
	 */
	public void inicializaInternacionalizacao(){
	    try{
	        // The title, the code label and the checkbox texts follow; each keeps its previous
	        // text when its key is missing.
	        getTelaGenerica().setTitle(getConstantes().busca(GEN_TIT_JANELA));
		}
		catch(ExcecaoObjetoInexistente e){
		}
	    try{
	        getchAtualizaDia().setText(getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));
		}
		catch(ExcecaoObjetoInexistente e){
		}
	    try{
	        getlbCodigo().setText(getConstantes().busca(RECEB_LA_CODIGO));
		}
		catch(ExcecaoObjetoInexistente e){
		}
		// Title i goes to tab i, so this array must follow the insertTab order in getJTabbedPane1.
		String[] abas = { RECEB_GERAL, RECEB_TROCO, RECEB_MOEDAS, RECEB_DADOS, RECEB_PARAM, "PLANV_LBPROCESSOS" };
		for (int i = 0; i < abas.length; i++) {
		    try{
		        getJTabbedPane1().setTitleAt(i, getConstantes().busca(abas[i]));
			}
			catch(ExcecaoObjetoInexistente e){
			}
		}
	    try{
	        // The colon is appended in code, so the constant holds only the word.
	        getcsiGeral().getlbIdentificador().setText(getConstantes().busca(RECEB_LA_IDENTIFICADOR)+":");
        }
		catch(ExcecaoObjetoInexistente e){
		}
	    try{
	        getlbDescricao().setText(getConstantes().busca(RECEB_LA_DESCRICAO)+":");
        }
		catch(ExcecaoObjetoInexistente e){
		}
	    try{
	        getcsiGeral().getlbSangria().setText(getConstantes().busca(RECEB_LA_SANGRIA));
		}
		catch(ExcecaoObjetoInexistente e){
		}
		try{
	        getcsiGeral().getckbAbreGaveta().setText(getConstantes().busca(RECEB_ABRE_GAVETA));
		}
		catch(ExcecaoObjetoInexistente e){
		}
		try{
	        getcsiGeral().getckbParcelavel().setText(getConstantes().busca(RECEB_LA_PARCELAVEL));
		}
		catch(ExcecaoObjetoInexistente e){
		}
		try{
	        getcheckBordero().setText(getConstantes().busca(RECEB_LA_BORDERO));
		}
		catch(ExcecaoObjetoInexistente e){
		}
		try{
	        getchkAnalitico().setText(getConstantes().busca("FORMA_REC_LB_ANALITICO"));
		}
		catch(ExcecaoObjetoInexistente e){
		}
	    try{
	        this.getCSITroco1().getlbCodForma().setText(getConstantes().busca(RECEB_LA_FORMA_TROCO));
		}
		catch(ExcecaoObjetoInexistente e){
		}
	    try{
	        this.getCSITroco1().getlbValor().setText(getConstantes().busca(RECEB_LA_VALOR_TROCO));
		}
		catch(ExcecaoObjetoInexistente e){
		}
	    try{
	    	this.getCSITroco1().getlbPercentual().setText(getConstantes().busca(RECEB_LA_PERCENTUAL_TROCO));
		}
		catch(ExcecaoObjetoInexistente e){
		}

		// Three column formats for the currency table: code (width 30), description (width 70),
		// and a hidden third column (width 0, no title) matching the empty third array in
		// carregaDadosTela.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		try {
			// The first column is left-aligned with width 30 and the second with width 70. The
			// third, right-aligned with width 0 and no title, hides the empty values.
			fila.incluiParametros(formatoColuna(0, RECEB_CODIGO, 30));
			fila.incluiParametros(formatoColuna(0, RECEB_LA_DESCRICAO, 70));
			fila.incluiParametros(formatoColuna(2, null, 0));
			getrelNNMoedas().setParametrosColunas(fila);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
		try {
			// The currency browser's label is set apart from the column titles.
			getrelNNMoedas().setLabelCodigo(getConstantes().busca(RECEB_LA_MOEDA));
		}
		catch(ExcecaoObjetoInexistente e){}

		// The generic data's labels, and the table's columns in the order of its rows; the type
		// code column is hidden (width 0).
		PainelDadoGenerico pn = getpnDadoGenerico();
		// labels and codLabels are paired by index. The key is set as the text first, so a missing
		// constant shows the key rather than the design-time text.
		CSILabel[] labels = { pn.lbChave, pn.lbDescricao, pn.lbTipo, pn.lbMascara, pn.lbMinimo, pn.lbMaximo, pn.lbAlgoritmo };
		String[] codLabels = { RECEB_LA_IDENTIFICADOR, RECEB_LA_DESCRICAO, GEN_LA_TIPO, GEN_LA_MASCARA, LBMIN, LBMAX, LBALGORITMO };
		for (int i = 0; i < labels.length; i++) {
			labels[i].setText(codLabels[i]);
			try {
				labels[i].setText(getConstantes().busca(codLabels[i]));
			} catch (ExcecaoObjetoInexistente e) {
			}
		}
		// Same fallback for the two checkboxes, but one try covers both: if CHECK_FAIXA resolves
		// and CHECK_VALIDA does not, only the range box is translated.
		pn.chkFaixa.setText(CHECK_FAIXA);
		pn.chkValida.setText(CHECK_VALIDA);
		try {
			pn.chkFaixa.setText(getConstantes().busca(CHECK_FAIXA));
			pn.chkValida.setText(getConstantes().busca(CHECK_VALIDA));
		} catch (ExcecaoObjetoInexistente e) {
		}
		// Index 2 has a null code, so formatoColuna gives the type-code column an empty title. The
		// widths add up to 100: 10+20+0+10+12+8+10+10+8+12.
		String[] codColunas = { RECEB_LA_IDENTIFICADOR, RECEB_LA_DESCRICAO, null, GEN_LA_TIPO, GEN_LA_MASCARA, CHECK_FAIXA, LBMIN, LBMAX, CHECK_VALIDA, LBALGORITMO };
		int[] larguras = { 10, 20, 0, 10, 12, 8, 10, 10, 8, 12 };
		// Titles are taken from the built formats, so the editor panel and the table show the same
		// texts.
		String[] titulos = new String[codColunas.length];
		FilaParametrosFormatacao filaDados = new FilaParametrosFormatacao();
		try {
			for (int i = 0; i < codColunas.length; i++) {
				ParametrosFormatacao p = formatoColuna(0, codColunas[i], larguras[i]);
				titulos[i] = p.getTituloColuna();
				filaDados.incluiParametros(p);
			}
			getgenericRelDados().setParametrosColunas(filaDados);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
		// Called even when a format failed; titles after the failing column then stay null.
		pn.setTituloColunas(titulos);
	    // The table is initialised only after its column formats are set.
	    getgenericRelDados().inicializaTabela();

		// parametros and labelsParametros are paired by index. setText runs before the tooltip
		// lookup, so a missing tooltip key still leaves the translated text.
		String[][] parametros = {
			{ GEN_NOME_LRESTRITIVA, TOOLTIP_GEN_NOME_LRESTRITIVA },
			{ GEN_LRESTRITIVA, TOOLTIP_GEN_LRESTRITIVA },
			{ GEN_NOME_LHISTORICO, TOOLTIP_GEN_NOME_LHISTORICO },
			{ GEN_LBRANCA, TOOLTIP_GEN_LBRANCA },
			{ GEN_DESC_IDENT, TOOLTIP_GEN_DESC_IDENT },
			{ GEN_MASCARA_IDENT, TOOLTIP_GEN_MASCARA_IDENT },
			{ GEN_VALOR_ACUMULADO, TOOLTIP_GEN_VALOR_ACUMULADO },
			{ CHEQUE_LIMITE_EXCEDIDO, TOOLTIP_GEN_LIMITE_EXCEDIDO },
			{ GEN_VALOR_PASSAGENS, TOOLTIP_GEN_VALOR_PASSAGENS },
			{ CHEQUE_PASSAGENS_EXCEDIDAS, TOOLTIP_GEN_PASSAGENS_EXCEDIDAS } };
		CSILabel[] labelsParametros = { getlbNomeListaRestritiva(), getlbListaRestritivaLocal(), getlbNomeListaHistorico(),
			getlbListaHistoricoLocal(), getlbDescIdentificacao(), getlbMascaraIdentificacao(), getlbValorAcumulado(),
			getlbLimiteAcumulado(), getlbValorPassagens(), getlbPassagens() };
		for (int i = 0; i < parametros.length; i++) {
		    try{
		    	labelsParametros[i].setText(getConstantes().busca(parametros[i][0]));
		    	labelsParametros[i].setToolTipText(getConstantes().busca(parametros[i][1]));
			}
			catch(ExcecaoObjetoInexistente e){
			}
		}

	    try{
	   		// The process tab's labels use literal keys.
	   		getpnMacroAssociada().getLabelProcesso().setText(getConstantes().busca("PLANV_LBPRCOEXEC"));
		}
		catch(ExcecaoObjetoInexistente e){
		}
	    try{
	   		getpnMacroAssociada().getLabelTpComponente().setText(getConstantes().busca("PLAN_TIPO_COMPONENTE"));
		}
		catch(ExcecaoObjetoInexistente e){
		}
	    // All four titles are fetched before any is applied, so one missing key leaves every
	    // column title unchanged.
	    try{
	   		String [] nome = {
										 getConstantes().busca("LA_CODIGO_TIPO_CONPONENTE"),
										 getConstantes().busca("LA_TIPO_COMPONENTE"),
										 getConstantes().busca("LA_CODIGO_PROCESSO"),
										 getConstantes().busca("LA_PROCESSO")
									 	};
	   		getpnMacroAssociada().setTituloColunas(nome);
		}
		catch(ExcecaoObjetoInexistente e){
		}
	    // As with the data table, initialisation comes after the column titles.
	    getgenericRelMacros().inicializaTabela();
	}
	/**
	 * A table column's format: alignment (0 left, 2 right), the title from the screen's constants
	 * (the code itself when it has none, empty when null) and the width in percent.
	 */
	private ParametrosFormatacao formatoColuna(int alinhamento, String codTitulo, int largura) throws ExcecaoDadoInvalido {
		// Example: formatoColuna(0, RECEB_CODIGO, 30) gives a left-aligned column of width 30
		// titled by the constant, or "RECEB_CODIGO" when there is none.
		ParametrosFormatacao p = new ParametrosFormatacao();
		p.setAlinhamento(alinhamento);
		String titulo = "";
		if (codTitulo != null) {
			titulo = codTitulo;
			try {
				titulo = getConstantes().busca(codTitulo);
			} catch (ExcecaoObjetoInexistente e) {
			}
		}
		p.setTituloColuna(titulo);
		p.setLarguraColuna(largura);
		return p;
	}
/**
 * All three listeners are this screen. stateChanged and itemStateChanged filter events by their
 * source.
 */
private void initConnections() throws java.lang.Exception {
	this.getJTabbedPane1().addChangeListener(this);
	getTelaGenerica().addWindowListener(this);
	getcheckBordero().addItemListener(this);
}
/**
 * A failure while wiring is printed and construction goes on.
 */
private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	/**
	 * Only the bordero checkbox is handled; other sources are ignored.
	 */
	public void itemStateChanged(ItemEvent e) {
		if ( e.getSource() == getcheckBordero() )
			connEtoC4(e);
	}
/**
 * Moves focus to the first useful field of the tab just selected.
 */
public void jTabbedPane1_StateChanged(javax.swing.event.ChangeEvent stateChangeEvent) {
	// Tab 5, the processes tab, falls to default and moves no focus.
	switch(getJTabbedPane1().getSelectedIndex()){
		case 0:
			// Tab 0 checks whether the description is enabled, not the identifier, before focusing
			// the identifier.
			if(gettxtDescricao().isEnabled())
        		getcsiGeral().gettxtIdentificador().requestFocus();
			break;
		case 1:
			if(this.getCSITroco1().isEnabled() )
				this.getCSITroco1().getbiFormaRecebimento().requestFocus();
			break;
		case 2:
			if(this.getrelNNMoedas().isEnabled() )
				this.getrelNNMoedas().requestFocus();
			break;
		// Tab 3 moves focus without any enabled check, and the panel passes it on to its
		// identifier field.
		case 3:
			getpnDadoGenerico().requestFocus();
			break;
		case 4:
			gettxtNomeListaRestritiva().requestFocus();
			break;
		default:
			break;
	}
}
/**
 * Empty entry point; it builds nothing.
 */
public static void main(java.lang.String[] args) {
}
/**
 * Builds the record to send from the screen, with the changed rows of the currency and macro
 * tables (each with its operation type).
 */
public DadosGerais montaDado( int tipoOperacao){
	// getDado returns only the changed rows of each table.
	return montaDado(tipoOperacao, getrelNNMoedas().getDado().getValor(), getgenericRelMacros().getDado().getValor());
}
/**
 * Same build as montaDado but with operation type fixed at 1, and all rows of the currency and
 * macro tables instead of only changed ones; the change processes this record on the main base.
 */
public DadosGerais montaDado_REL(){
	return montaDado(1, getrelNNMoedas().getDadoVetorTodasLinhas().getValor(), getgenericRelMacros().getDadoVetorTodasLinhas().getValor());
}
/**
 * The record from the screen. The currency rows come as value-string options and the macro rows
 * as DadoOpcaoVetorGenerico (changed rows) or raw row Vectors (all rows); the generic data are
 * always sent whole, since the base replaces the form's data with the ones it is given.
 */
private DadosFormaGenerica montaDado(int tipoOperacao, Vector moedas, Vector macros){
	DadosFormaGenerica dado = new DadosFormaGenerica();

	DadoInt codigo = new DadoInt();
	// Expects a typed code; a null getNumeric() throws here.
	codigo.setValor(getnmCodigo().getNumeric().intValue());
	dado.setCodigo(codigo);
	// Text fields build their own Dado values through getDado, passing the operation type on.
	dado.setIdForma(getcsiGeral().gettxtIdentificador().getDado(tipoOperacao));
	dado.setDescricao(gettxtDescricao().getDado(tipoOperacao));

	DadoBoolean gaveta = new DadoBoolean();
	gaveta.setValor(getcsiGeral().getckbAbreGaveta().isSelected());
	dado.setAbreGaveta(gaveta);

	DadoBoolean parcelavel = new DadoBoolean();
	parcelavel.setValor(getcsiGeral().getckbParcelavel().isSelected());
	dado.setParcelavel(parcelavel);

	DadoBoolean geraBordero = new DadoBoolean();
	geraBordero.setValor(this.getcheckBordero().isSelected());
	dado.setIndGeraBordero(geraBordero);

	// Bordero type is 2 for analytic and 1 otherwise, even when bordero itself is not selected.
	DadoByte tipoBordero = new DadoByte();
	tipoBordero.setValor(this.getchkAnalitico().isSelected() ? (byte)2 : (byte)1);
	dado.setIndTipoBordero(tipoBordero);
	// Each part has its own try. A failure drops only that part, and the record is still returned.
	try{
		dado.setLimiteSangria(getcsiGeral().getmnSangria().getDado(tipoOperacao));
	}
	catch(Exception e){
		e.printStackTrace();
	}

	try{
		// The change list always holds exactly one entry. With a form code it is an "inclusao"
		// carrying the value (type 1) or else the percentage (type 2); without one it is an
		// "exclusao" with a null value.
		DadoVetor troco = new DadoVetor();
		Vector v = new Vector();
		DadoOpcaoVetorFormaTroco doft = new DadoOpcaoVetorFormaTroco();
		// With no change form chosen, the else branch below sends the exclusao entry.
		String codTroco = this.getCSITroco1().getbiFormaRecebimento().getCodigo();
		if(codTroco != null && !codTroco.trim().equals("")){
			CSIBigDecimal valor;
			int tipo;
			// The value field wins whenever it is non-zero. Example: value 20.00 and percentage 10
			// send 20.00 as type 1; value 0 sends the percentage as type 2, even when that is 0
			// too.
			if(this.getCSITroco1().getmnValorTroco().getValue() != 0.0){
				valor = this.getCSITroco1().getmnValorTroco().getValor();
				tipo = 1;
			}
			else{
				valor = this.getCSITroco1().getmnPercentualTroco().getValor();
				tipo = 2;
			}
			DadosFormaTroco dft = new DadosFormaTroco();
			DadoString dadoCodFormaRecebimento = new DadoString();
			// Parsing and printing back drops spaces and leading zeros, so " 007 " becomes "7". A
			// non-numeric code throws NumberFormatException, which the catch below prints, and
			// then no change list is set on the record.
			dadoCodFormaRecebimento.setValor(Integer.toString(Integer.parseInt(codTroco.trim())));
			dft.setFormaTroco(dadoCodFormaRecebimento);
			dft.setValorMaximo(valor);
			DadoInt dadoTipoTroco  = new DadoInt();
			dadoTipoTroco.setValor(tipo);
			dft.setTipoTroco(dadoTipoTroco);
			doft.setValor(dft);
			doft.setTipoOperacao("inclusao");
		}
		else{
			// Exclusao carries no DadosFormaTroco, so nothing of the change panel is sent.
			doft.setValor(null);
			doft.setTipoOperacao("exclusao");
		}
		v.addElement(doft);
		troco.setValor(v);
		dado.setFormasTroco(troco);
	}
	catch(Exception e){
		e.printStackTrace();
	}

	try{
		// Currency rows are converted from value-string options to plain options with code and
		// operation only.
		DadoVetor dadoMoeda  = new DadoVetor();
		Vector vetorMoedas = new Vector();
		Enumeration enumerationMoedas = moedas.elements();
		while(enumerationMoedas.hasMoreElements()){
		    // Every element must be a DadoOpcaoVetorValorString, as the currency table returns;
		    // the row's value string is dropped.
		    DadoOpcaoVetorValorString dadoOpVal = (DadoOpcaoVetorValorString)enumerationMoedas.nextElement();
			DadoOpcaoVetor dadoOpcao = new DadoOpcaoVetor();
			dadoOpcao.setTipoOperacao(dadoOpVal.getTipoOperacao());
			dadoOpcao.setCodigo(dadoOpVal.getCodigo());
			vetorMoedas.addElement(dadoOpcao);
		}
		dadoMoeda.setValor(vetorMoedas);
		dado.setMoedasDisponiveis(dadoMoeda);
	}
	catch(Exception e){
		e.printStackTrace();
	}

	// The generic data, one DadoGenericoValidacao per table row.
	Vector dadosGenericos = new Vector();
	// All rows are read whichever montaDado variant runs, so the changed-rows flag has no effect
	// on the generic data.
	Enumeration linhas = getgenericRelDados().getDadoVetorTodasLinhas().getValor().elements();
	while (linhas.hasMoreElements()) {
		Vector linha = (Vector) linhas.nextElement();
		// Type stays 0 when column 2 does not parse, for example when it is "".
		int tipo = 0;
		try {
			tipo = Integer.parseInt((String) linha.elementAt(2));
		} catch (NumberFormatException e) {
		}
		// The indexes passed are 0, 1, the parsed type, then 4, 9, 8, 5, 7 and 6, in that order.
		// They are tied to the row layout, so a change in PainelDadoGenerico or carregaDadosTela
		// must be mirrored here.
		DadoGenericoValidacao dg = new DadoGenericoValidacao((String) linha.elementAt(0), (String) linha.elementAt(1), tipo,
			(String) linha.elementAt(4), (String) linha.elementAt(9), ((Boolean) linha.elementAt(8)).booleanValue(),
			((Boolean) linha.elementAt(5)).booleanValue(), (String) linha.elementAt(7), (String) linha.elementAt(6));
		DadoOpcaoVetorDadoGenerico dov = new DadoOpcaoVetorDadoGenerico();
		dov.setValor(dg);
		// Each row is marked inclusao, whether it was loaded or newly added.
		dov.setTipoOperacao("inclusao");
		dadosGenericos.addElement(dov);
	}
	DadoVetor dvDados = new DadoVetor();
	dvDados.setValor(dadosGenericos);
	dado.setDadosGenericos(dvDados);

	dado.setNomeListaRestritiva(gettxtNomeListaRestritiva().getDado(tipoOperacao));
	dado.setListaRestritivaLocal(gettxtListaRestritivaLocal().getDado(tipoOperacao));
	dado.setNomeListaHistorico(gettxtNomeListaHistorico().getDado(tipoOperacao));
	dado.setListaHistoricoLocal(gettxtListaHistoricoLocal().getDado(tipoOperacao));
	dado.setDescricaoIdentificacaoCliente(gettxtDescIdentificacao().getDado(tipoOperacao));
	dado.setMascaraIDCliente(gettxtMascaraIdentificacao().getDado(tipoOperacao));
	dado.setValorAprovacaoTotalAcumulado(getmnValorAcumulado().getDado(tipoOperacao));
	DadoInt passagens = new DadoInt();
	// An empty passes field is sent as 0.
	passagens.setValor(getnmValorPassagens().getNumeric() == null ? 0 : getnmValorPassagens().getNumeric().intValue());
	dado.setValorAprovacaoNumPassagens(passagens);

	DadoString ev1 = new DadoString();
	// The event codes are sent as they are; validaDadosTela is where empty codes are refused.
	ev1.setValor(this.getbiPassagens().getCodigo());
	dado.setCodNumeroPassagens(ev1);
	DadoString ev2 = new DadoString();
	ev2.setValor(this.getbiLimiteAcumulado().getCodigo());
	dado.setCodLimiteAcumulado(ev2);

	// Index 2 of a macro row is the macro key and index 0 the component id, as laid out in
	// carregaDadosTela; a changed row keeps its operation type.
	Vector vMac = new Vector();
	Enumeration elem = macros.elements();
	while(elem.hasMoreElements()){
		Object o = elem.nextElement();
		DadoOpcaoVetorStringDuplo dsDuplo = new DadoOpcaoVetorStringDuplo();
		Vector linha;
		if (o instanceof DadoOpcaoVetorGenerico) {
			linha = ((DadoOpcaoVetorGenerico) o).getDadosLinha();
			dsDuplo.setTipoOperacao(((DadoOpcaoVetorGenerico) o).getTipoOperacao());
		} else {
			// A raw row Vector, as montaDado_REL supplies, leaves the operation type unset.
			linha = (Vector) o;
		}
		dsDuplo.setValor((String)linha.elementAt(0));
		dsDuplo.setValor2((String)linha.elementAt(2));
		vMac.addElement(dsDuplo);
	}
	DadoVetor dvMac = new DadoVetor();
	dvMac.setValor(vMac);
	dado.setMacros(dvMac);

	// Sends back the version stored by carregaDadosTela or setNumeroVersao.
	dado.setNumeroVersao(getNumVersaoObj());
	return dado;
}
	private void setClienteCadastroFormasRecebimentos(IntCadastroFormasRecebimentoGui cliFormas) throws ExcecaoDadoInvalido{
		if(cliFormas == null){
			// A null client is refused here so it cannot surface later as a failed service call.
			throw new ExcecaoDadoInvalido("");
		}
		clienteCadastroFormasRecebimento = cliFormas;
	}
	private void setClienteDataSource( InterfaceDataSourceGui cliDtSrc ) throws ExcecaoDadoInvalido{
		if( cliDtSrc == null ){
			// The same null check as the other two setters, with a message code.
			throw new ExcecaoDadoInvalido("MR023");
		}
		clienteDataSource = cliDtSrc;
	}
	private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido{
		if(cliDesc == null){
			throw new ExcecaoDadoInvalido("MR025");
		}
		clienteDescricoes = cliDesc;
	}
	/**
	 * Writes to the same base-class field that getNumeroVersao reads.
	 */
	public void setNumeroVersao(int newNumerVersao) {
	    setNumVersaoObj(newNumerVersao);
	}
/**
 * Only tab changes are passed on; other sources are ignored.
 */
public void stateChanged(javax.swing.event.ChangeEvent e) {
        if (e.getSource() == getJTabbedPane1()){
            connEtoC1(e);
        }
}
/**
 * Without a typed code a browser of the generic forms is opened. Cancelling returns null, which
 * puts focus back on the code and throws. Otherwise column 0 of the chosen line is the code.
 */
public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
	if(getnmCodigo().getNumeric() == null){
	    // Lists only the generic forms, with the criterion fixed and the RECEB_GENERICA text
	    // prefilled.
	    CSIBrowserConsulta bForma = criaBrowser(RECEB_TIPO, "BUSCA_FORMA_GENERICA", TITULO_BROWSER_FORMA);
	    bForma.desabiltaCriterioBusca();
		try{
			bForma.setTextTfConsulta(getConstantes().busca(RECEB_GENERICA));
		}
		catch(ExcecaoObjetoInexistente e){
		}
	    InterfaceLine v = bForma.play(getTelaGenerica());
	    if(v == null ){
	        getnmCodigo().requestFocus();
			throw new ExcecaoDadoInvalido();
	    }
		try {
			// Column 0 of the chosen line is read as a DadoString and parsed. A non-numeric value
			// is printed and leaves the code field empty, with no exception for the caller.
			getnmCodigo().setValor(new Integer(((DadoString)v.getDado(0)).getValor()));
		}
		catch(Exception e){
			e.printStackTrace();
		}
    }
}
/**
 * Accepts every key; an empty code is handled by existeChave.
 */
public void validaChaveParaInclusao()throws ExcecaoDadoInvalido{
}
/**
 * Shows the message of the first failure, selects its tab and puts the focus on its field.
 */
private boolean erroTela(String codigo, int aba, javax.swing.JComponent campo) {
	// Falls back to the literal "Erro" when the key has no constant, unlike erroDado, which shows
	// the key.
	String msgErro = "Erro";
	try{
		msgErro = getConstantes().busca(codigo);
	}
	catch(ExcecaoObjetoInexistente e){
	}
    // The tab is selected before focus is requested, because a field on a tab that is not shown
    // cannot take the focus.
    this.getJTabbedPane1().setSelectedIndex(aba);
	this.getJTabbedPane1().repaint();
    campo.requestFocus();
	// The message shows after the field already has the focus.
	getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);
	return false;
}
/**
 * Stops at the first failure: identifier and description are required; a change form needs a
 * value or a percentage, and a percentage of at most 100; both events are required.
 */
public boolean validaDadosTela(){
	if(getcsiGeral().gettxtIdentificador().getText().trim().length() == 0)
		return erroTela(MSG_IDENT_ERRO, 0, getcsiGeral().gettxtIdentificador());
	if(gettxtDescricao().getText().trim().length() == 0)
		return erroTela(MSG_DESC_ERRO, 0, gettxtDescricao());

	String codTroco = this.getCSITroco1().getbiFormaRecebimento().getCodigo();
	if (codTroco != null && codTroco.trim().length() > 0) {
		// A chosen change form with both fields at zero fails. With no change form chosen, neither
		// field is checked.
		if (this.getCSITroco1().getmnValorTroco().getValue() == 0 && this.getCSITroco1().getmnPercentualTroco().getValue() == 0)
			return erroTela(MSG_TROCO_ERRO, 1, this.getCSITroco1().getmnValorTroco());
		// A percentage above CSIBigDecimal.CEM is refused, whatever the value field holds.
		if (this.getCSITroco1().getmnPercentualTroco().getValor().greater(CSIBigDecimal.CEM))
			return erroTela(MSG_FORMA_TROCO_INVALIDA, 1, this.getCSITroco1().getmnPercentualTroco());
	}

	// Both event codes are required and checked on tab 4. getCodigo() must return non-null text
	// here.
	if(getbiLimiteAcumulado().getCodigo().trim().equals(""))
		return erroTela(STATUS_ERRO, 4, getbiLimiteAcumulado());
	if(getbiPassagens().getCodigo().trim().equals(""))
		return erroTela(STATUS_ERRO, 4, getbiPassagens());
	return true;
}
/**
 * Registered in initConnections, but every window callback is empty.
 */
public void windowActivated(java.awt.event.WindowEvent e) {
}
public void windowClosed(java.awt.event.WindowEvent e) {
}
public void windowClosing(java.awt.event.WindowEvent e) {
}
public void windowDeactivated(java.awt.event.WindowEvent e) {
}
public void windowDeiconified(java.awt.event.WindowEvent e) {
}
public void windowIconified(java.awt.event.WindowEvent e) {
}
public void windowOpened(java.awt.event.WindowEvent e) {
}
}
