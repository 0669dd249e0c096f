package com.fensaro.components.gui.telaLayoutdeImpressao;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutUnitario;
import com.fensaro.info.layoutsImpressao.ComponentesLayout;
import com.fensaro.info.layoutsImpressao.ConjuntoComponenteLayoutUnitario;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Cor;
import com.fensaro.info.layoutsImpressao.DadoOpcaoVetorComponenteLayoutNivel1;
import com.fensaro.info.layoutsImpressao.DadoOpcaoVetorComponenteLayoutNivel2;
import com.fensaro.info.layoutsImpressao.DadoOpcaoVetorComponenteLayoutNivel3;
import com.fensaro.info.layoutsImpressao.DadosLayout;
import com.fensaro.info.layoutsImpressao.Fonte;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroDicionarioGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLayoutGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSIToggleButton;
import com.fensaro.services.gui.layoutEditor.SelectableComponent;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.ConversorTexto;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Tela Layout destinado a incluir/alterar/consultar Layout de Layout 
 */
public class TelaLayoutdeImpressao extends CSIManutencaoCadastro {
	/**
	 * Layout registry client that carregaDadosTela, existeChave and validaChaveParaInclusao call
	 * with the session id; setClienteCadastroLayout refuses null, so the full constructor always
	 * leaves it set.
	 */
	private IntCadastroLayoutGui clienteCadastroLayout;
	/**
	 * Dictionary client read only by getDicionario, which fetches the dictionary once and caches
	 * it in dicionario.
	 */
	private IntCadastroDicionarioGui clienteCadastroDicionario;
	private IntDescricoesGui clienteDescricoes;
	/**
	 * Data source handed to the search browser that criaBrowserLayout builds when the user asks to
	 * alter a layout without typing a code.
	 */
	private InterfaceDataSourceGui clienteDataSource;
	/**
	 * Records received by the last carregaDadosTela, kept so that
	 * criarVetorDadosComponentesLayouts can mark each of them for exclusion on save; emptied by
	 * ajustaControlesInclusao and at the start of each load, so a brand-new layout sends no
	 * exclusion records.
	 */
	private Vector vetorDadosInicial = new Vector();
	
	
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	/**
	 * Drawing surface of the composition tab; its ruler increment enters every inch-to-pixel
	 * conversion, and its metric flag (1 for centimetres, 0 for inches) decides which grid width
	 * is saved.
	 */
	private com.fensaro.components.gui.telaLayoutdeImpressao.BeanLayout ivjeditorPage = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private javax.swing.JPanel ivjJPanel2 = null;
	/**
	 * Tab 0 holds the general data and tab 1 the editor; ajustaControlesAlteracao, notifyKeyPress
	 * and inicializaInternacionalizacao address the tabs by these indexes.
	 */
	private javax.swing.JTabbedPane ivjJTabbedPane1 = null;
	private javax.swing.JPanel ivjPage = null;
	private javax.swing.JPanel ivjPage1 = null;
	/**
	 * Window that actually shows the screen: every widget sits in its content pane, and it is the
	 * parent of the properties dialog and of the search browser.
	 */
	private CSIFrame ivjtelaManutencaoLayoutImpressao = null;
	
	private CSIAccessButtons ivjcsiAButtons = null;
	/**
	 * Built and configured but made invisible, selected and defaulted to true in
	 * inicializaControlesGraficos, so getAtualizaDia returns true as long as nothing deselects it.
	 */
	private CSICheckBox ivjcsiCkbImadiato = null;
	private CSIControlButtons ivjcsiControlBtn = null;
	private CSILabel ivjcsiLbCodigo = null;
	/**
	 * Layout code typed by the user, or filled by the search browser or by the server's
	 * identifier; every server lookup uses its trimmed text.
	 */
	private CSIText ivjcsiTxtCodigo = null;
	private CSILabel ivjcsiLbAltura = null;
	
	private CSILabel ivjcsiLbDescricao = null;
	
	private CSILabel ivjcsiLbLargura = null;
	private CSILabel ivjcsiLbNumeroVias = null;
	private CSIText ivjcsiTxtDescricao = null;
	/**
	 * Page height in inches; its text events resize the editor through
	 * csiMnAltura_TextValueChanged, and montaDado saves its numeric value.
	 */
	private CSIMoney ivjcsiMnAltura = null;
	/**
	 * Page width in inches; its text events update the editor's inner width through
	 * csiMnLargura_TextValueChanged.
	 */
	private CSIMoney ivjcsiMnLargura = null;
	/**
	 * Number of copies; validaDadosTela refuses the save while its numeric value is null.
	 */
	private CSINumeric ivjcsiNmNumeroVias = null;
	
	
	private javax.swing.JPanel ivjJPanel3 = null;
	/**
	 * Tool toggles placed in one ButtonGroup by inicializaControlesGraficos, so selecting one tool
	 * deselects the others; the pointer starts selected.
	 */
	private CSIToggleButton ivjcsiTBtnArray = null;
	private CSIToggleButton ivjcsiTBtnGrupo = null;	
	private CSIToggleButton ivjcsiTBtnLabel = null;
	private CSIToggleButton ivjcsiTBtnPointer = null;
	
//Tratamento de eventos
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
//Definicao dos identificadores das mensagens ---------------------------------------
	private static final String LAYIMP_TIT_JANELA = "LAYIMP_TIT_JANELA";
	/**
	 * Keys, not texts: each is turned into a translated message through getConstantes().busca and
	 * is listed in getConstantesEspecificas.
	 */
	private static final String LAYIMP_LA_CODIGO = "LAYIMP_LA_CODIGO";
	private static final String LAYIMP_LA_DESCRICAO = "LAYIMP_LA_DESCRICAO";
	private static final String LAYIMP_LA_DICIONARIO = "LAYIMP_LA_DICIONARIO";
	private static final String LAYIMP_LA_LARGURA = "LAYIMP_LA_LARGURA";
	private static final String LAYIMP_LA_ALTURA = "LAYIMP_LA_ALTURA";
	private static final String LAYIMP_LA_NUMVIAS = "LAYIMP_LA_NUMVIAS";
	private static final String LAYIMP_PA_GERAL = "LAYIMP_PA_GERAL";
	private static final String LAYIMP_PA_COMPOSICAO = "LAYIMP_PA_COMPOSICAO";
	private static final String LAYIMP_CB_IMADIATO = "LAYIMP_CB_IMADIATO";
	private static final String LAYIMP_LA_TODOS = "LAYIMP_LA_TODOS";
	private static final String LAYIMP_ERRO_BUSCA_DIC = "LAYIMP_ERRO_BUSCA_DIC";
	private static final String TOOLTIP_LAY_PROP = "TOOLTIP_LAY_PROP";
	private static final String TOOLTIP_LAY_VISU = "TOOLTIP_LAY_VISU";
	private static final String TOOLTIP_LAY_IMPR = "TOOLTIP_LAY_IMPR";
	private static final String TOOLTIP_LAY_RECO = "TOOLTIP_LAY_RECO";
	private static final String TOOLTIP_LAY_COPI = "TOOLTIP_LAY_COPI";
	private static final String TOOLTIP_LAY_COLA = "TOOLTIP_LAY_COLA";
	private static final String TOOLTIP_LAY_REDO = "TOOLTIP_LAY_REDO";
	private static final String TOOLTIP_LAY_UNDO = "TOOLTIP_LAY_UNDO";
	
	private static final String TOOLTIP_LAY_CURS = "TOOLTIP_LAY_CURS";
	private static final String TOOLTIP_LAY_TEXT = "TOOLTIP_LAY_TEXT";
	private static final String TOOLTIP_LAY_CAMP = "TOOLTIP_LAY_CAMP";
	private static final String TOOLTIP_LAY_GRUP = "TOOLTIP_LAY_GRUP";
	private static final String TOOLTIP_LAY_ARRA = "TOOLTIP_LAY_ARRA";
	private static final String LAYIMP_TITCOL1 = "LAYIMP_TITCOL1";
	private static final String LAYIMP_TITCOL2 = "LAYIMP_TITCOL2";
	private static final String LAYIMP_CLIQUE = "LAYIMP_CLIQUE";
	private static final String LAYIMP_ESPGRID = "LAYIMP_ESPGRID";
	private static final String LAYIMP_ESPREG = "LAYIMP_ESPREG";
	private static final String LAYIMP_UNID = "LAYIMP_UNID";
	private static final String LAYIMP_GRID = "LAYIMP_GRID";
	private static final String LAYIMP_SNAP = "LAYIMP_SNAP";
	private static final String LAYIMP_INDI = "LAYIMP_INDI";
	private static final String LAYIMP_BOT1 = "LAYIMP_BOT1";
	private static final String LAYIMP_BOT2 = "LAYIMP_BOT2";
	private static final String LAYIMP_LINI = "LAYIMP_LINI";
	private static final String LAYIMP_LFIN = "LAYIMP_LFIN";
	private static final String LAYIMP_CINI = "LAYIMP_CINI";
	private static final String LAYIMP_CFIN = "LAYIMP_CFIN";
	private static final String LAYIMP_FONT = "LAYIMP_FONT";
	private static final String LAYIMP_CORFUNDO = "LAYIMP_CORFUNDO";
	private static final String LAYIMP_CORLETRA = "LAYIMP_CORLETRA";
	private static final String LAYIMP_CAT = "LAYIMP_CAT";
	
	private static final String LAYIMP_CAMP = "LAYIMP_CAMP";
	private static final String LAYIMP_TEXTO = "LAYIMP_TEXTO";	
	private static final String LAYIMP_TOOLTIP_BUSCA = "LAYIMP_TOOLTIP_BUSCA";
	private static final String LAYIMP_TOOLTIP_NOVO = "LAYIMP_TOOLTIP_NOVO";
	
	/**
	 * File names appended to the image URL from the client parameters by getImage.
	 */
	private static final String ICO_PROPRIEDADE = "propi_painelp.gif";
	private static final String ICO_IMPRIMIR = "imprimir.gif";
	private static final String ICO_UNDO = "desfazer.gif";
	private static final String ICO_REDO = "refazer.gif";	
	private static final String ICO_TEXTO = "texto.gif";
	private static final String ICO_CAMPO = "campo.gif";
	private static final String ICO_DETALHE = "detalhe.gif";
	private static final String ICO_ARRAY = "lista.gif";
	private static final String ICO_SETA = "seta.gif";	
	
	private static final String LAYIMP_BUSCA = "LAYIMP_BUSCA";
	private static final String LAYIMP_TIT_DIAL_TXT = "LAYIMP_TIT_DIAL_TXT";
	private static final String LAYIMP_TIT_DIAL_CAMPO = "LAYIMP_TIT_DIAL_CAMPO";
	private static final String LAYIMP_TODAS = "LAYIMP_TODAS";
	private static final String LAYIMP_TIT_DIAL_COMPOSTO = "LAYIMP_TIT_DIAL_COMPOSTO";
	private static final String LAYIMP_EDICAO_IND = "LAYIMP_EDICAO_IND";
	private static final String LAYIMP_TIT_DIAL_DIC = "LAYIMP_TIT_DIAL_DIC";
	private static final String LAYIMP_ERRO_COD_LAYOUT_JA_EXISTENTE = "LAYIMP_ERRO_COD_LAYOUT_JA_EXISTENTE";
	private static final String LAYIMP_ERRO_LAYOUT_INEXISTENTE = "LAYIMP_ERRO_LAYOUT_INEXISTENTE";
	private static final String LAYIMP_ERRO_DESC = "LAYIMP_ERRO_DESC";
	private static final String LAYIMP_ERRO_NUM_VIAS = "LAYIMP_ERRO_NUM_VIAS";
	private static final String TITULO_BROWSER_LAYOUT = "TITULO_BROWSER_LAYOUT_COMPROVANTE";
	

	private CSIButton ivjcsiBtnImprimir = null;
	private CSIButton ivjcsiBtnPropriedades = null;
	private CSIButton ivjcsiBtnRedo = null;
	private CSIButton ivjcsiBtnUndo = null;
	/**
	 * Created on first use by getDialogPropPainel and then reused, so the settings copied into it
	 * persist between openings.
	 */
	private DialogPropriedadeDoPainel dialogPropPainel = null;
	private CSIToggleButton ivjcsiTBtnCampo = null;
	/**
	 * Cached dictionary; null until getDicionario succeeds, and a failed fetch leaves it null so
	 * the next call tries again.
	 */
	private Dicionario dicionario;
	private CSIFrameStatusBar ivjCSIFrameStatusBar = null;

/**
 * Single listener for buttons, editor resizes, numeric text fields and the window; it compares
 * each event source with the lazily built getters, which return the same instances initConnections
 * registered, and forwards matches to the connEtoC wrappers.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ComponentListener, java.awt.event.TextListener, java.awt.event.WindowListener {
		/**
		 * Independent ifs rather than else-if: each source is tested against every button, but one
		 * event can match only one of them.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaLayoutdeImpressao.this.getcsiBtnRedo())
				connEtoC10(e);
			if (e.getSource() == TelaLayoutdeImpressao.this.getcsiTBtnPointer())
				connEtoC11(e);
			if (e.getSource() == TelaLayoutdeImpressao.this.getcsiTBtnGrupo())
				connEtoC6(e);
			if (e.getSource() == TelaLayoutdeImpressao.this.getcsiBtnPropriedades())
				connEtoC1(e);
			if (e.getSource() == TelaLayoutdeImpressao.this.getcsiBtnImprimir())
				connEtoC8(e);
			if (e.getSource() == TelaLayoutdeImpressao.this.getcsiTBtnCampo())
				connEtoC4(e);
			if (e.getSource() == TelaLayoutdeImpressao.this.getcsiTBtnArray())
				connEtoC7(e);
			if (e.getSource() == TelaLayoutdeImpressao.this.getcsiBtnUndo())
				connEtoC9(e);
			if (e.getSource() == TelaLayoutdeImpressao.this.getcsiTBtnLabel())
				connEtoC3(e);
		};
		public void componentHidden(java.awt.event.ComponentEvent e) {};
		public void componentMoved(java.awt.event.ComponentEvent e) {};
		/**
		 * Both tests check the editor, so one resize event runs editorPage_ComponentResized twice,
		 * through connEtoC12 and connEtoC18.
		 */
		public void componentResized(java.awt.event.ComponentEvent e) {
			if (e.getSource() == TelaLayoutdeImpressao.this.geteditorPage())
				connEtoC12(e);
			if (e.getSource() == TelaLayoutdeImpressao.this.geteditorPage())
				connEtoC18(e);
		};
		public void componentShown(java.awt.event.ComponentEvent e) {};
		/**
		 * A height change reaches csiMnAltura_TextValueChanged through connEtoC13 and connEtoC25,
		 * and a width change reaches csiMnLargura_TextValueChanged through connEtoC5 and
		 * connEtoC24, so each handler runs twice for every delivered event.
		 */
		public void textValueChanged(java.awt.event.TextEvent e) {
			if (e.getSource() == TelaLayoutdeImpressao.this.getcsiMnAltura())
				connEtoC13(e);
			if (e.getSource() == TelaLayoutdeImpressao.this.getcsiMnLargura())
				connEtoC5(e);
			if (e.getSource() == TelaLayoutdeImpressao.this.getcsiMnLargura())
				connEtoC24(e);
			if (e.getSource() == TelaLayoutdeImpressao.this.getcsiMnAltura())
				connEtoC25(e);
		};
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		/**
		 * Only the window-opened event has a target, and it leads to an empty method.
		 */
		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaLayoutdeImpressao.this.gettelaManutencaoLayoutImpressao())
				connEtoC2(e);
		};
	};

/**
 * No-argument construction wires the listeners but sets no client, so any path that reaches the
 * layout, dictionary or data source clients needs the full constructor.
 */
public TelaLayoutdeImpressao() {
	super();
	initialize();
}
/**
 * Construtor da classe.
 *
 * @throws com.fensaro.services.exceptions.ExcecaoDadoInvalido  Excecao gerada quando um objeto nulo eh passado como parametro.
 * @param pCliente com.fensaro.components.client.ParametrosCliente  Cliente do componente.
 * @param cliLayout com.fensaro.services.comm.interfacesGui.IntCadastroLayoutGui  Cliente do componente cadastro.
 * @param cliDesc com.fensaro.services.comm.interfacesGui.IntDescricoesGui  Cliente do componente descricoes.
 * @param dtSrc com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui  Cliente do componente DataSource.
 * @param cliDic com.fensaro.services.comm.interfacesGui.IntCadastroDicionarioGui  Cliente do componente dicionario.
 * @param acessoBus boolean  Indica se o usuario tem permissao para BUSCAR dados neste cadastro.
 * @param acessoAlt boolean  Indica se o usuario tem permissao para ALTERAR dados neste cadastro.
 * @param acessoExc boolean  Indica se o usuario tem permissao para EXCLUIR dados neste cadastro.
 * @param acessoInc boolean  Indica se o usuario tem permissao para INCLUIR dados neste cadastro.
 */
public TelaLayoutdeImpressao(ParametrosCliente pCliente, IntEntradaLoteGui newClienteEntradaLote, IntCadastroLayoutGui cliLayout,	IntDescricoesGui cliDesc, 
						InterfaceDataSourceGui dtSrc, IntCadastroDicionarioGui cliDic, boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) throws ExcecaoDadoInvalido {
	// The four client setters run before initialize and each throws ExcecaoDadoInvalido on a null
	// client, so a missing client aborts construction before listeners, permissions or the icon
	// are set.
	super(pCliente, newClienteEntradaLote);
	System.out.println("TELALAYOUT-INIT->COM DIC");
	setClienteCadastroLayout(cliLayout);
	setClienteDataSource(dtSrc);
	setClienteDescricoes(cliDesc);
	setClienteCadastroDicionario(cliDic);
	initialize();
	habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	// Called for its side effect: it builds the frame and its content pane on first use, before
	// the icon is set on it.
	gettelaManutencaoLayoutImpressao();
	// A static setter, so the image URL is stored for the CSIFrame class as a whole, not only for
	// this frame.
	CSIFrame.setUrlImagem(getParamClient().getUrlImagens());
	gettelaManutencaoLayoutImpressao().setIcone(getParamClient().getIcone());
}


/**
 * Switching to tab 0 first puts the description field on the visible tab when it asks for focus.
 */
public void ajustaControlesAlteracao() {
	getJTabbedPane1().setSelectedIndex(0);
	getcsiTxtDescricao().requestFocus();

}


/**
 * Defaults for a new layout: 10 by 10 inches and one copy; a failure while setting the copies is
 * ignored.
 */
public void ajustaControlesInclusao() {
	getcsiTxtDescricao().requestFocus();
	getcsiMnAltura().setValor(new com.fensaro.util.CSIBigDecimal("10.0"));
	getcsiMnLargura().setValor(new com.fensaro.util.CSIBigDecimal("10.0"));
	try {
		getcsiNmNumeroVias().setValor(1);
	} catch (Exception ex) {
	}
	// Emptying the loaded records means the next save builds only inclusion records, since
	// criarVetorDadosComponentesLayouts turns every entry left here into an exclusion.
	vetorDadosInicial.removeAllElements();
}


public void ajustaFocoBotoesControle() {
	getcsiTxtCodigo().requestFocus();

}


public void ajustaFocoEmCriticas(String codMsg) {

}


public void ajustaFocoErroBotoesAcesso() {

}
/**
 * Applies one operation record to the component tree in conjComps. The record's class picks the
 * depth: a level-3 record edits a unit field of a composite inside a top-level array, a level-2
 * record edits a child of a top-level array or composite, a level-1 record edits the top level.
 * The tests run from level 3 down because the casts in this file treat a level-3 record also as
 * level 2 and level 1. "exclusao" deletes by code, "inclusao" builds through criaComponenteLayout
 * and adds, "alteracao" deletes then adds; any other string changes nothing.
 */
private void atualizaComponentesLayout(DadoOpcaoVetorComponenteLayoutNivel1 dadoComp, ConjuntoComponentesLayout conjComps) throws ExcecaoDadoInvalido	{
	DadoOpcaoVetorComponenteLayoutNivel1 dadoNivel1 = null;
	DadoOpcaoVetorComponenteLayoutNivel2 dadoNivel2 = null;
	DadoOpcaoVetorComponenteLayoutNivel3 dadoNivel3 = null;
	String tipoOper;
	
	// A null target set is rejected before any type test, even when the record itself is null.
	if (conjComps == null) {
		throw new ExcecaoDadoInvalido();
	}
	if (dadoComp instanceof DadoOpcaoVetorComponenteLayoutNivel3)	{
		dadoNivel3 = (DadoOpcaoVetorComponenteLayoutNivel3)dadoComp;
		ComponenteLayoutComposto compComposto;
		ComponenteLayoutArray compArray;
		ComponentesLayout comp;
		String codCompNivel1, codCompNivel2;
		// The two parent codes give the path: codCompNivel1 names the array in conjComps and
		// codCompNivel2 the composite inside that array.
		codCompNivel1 = dadoNivel3.getCodigoComponenteNivel1();
		codCompNivel2 = dadoNivel3.getCodigoComponenteNivel2();
		tipoOper = ((DadoOpcaoVetorGeral)dadoNivel3).getTipoOperacao();
		// A missing parent is an error, unlike a missing child, whose failed deletion is only
		// printed.
		if (!conjComps.consulta(new ChaveString(codCompNivel1))) {
			throw new ExcecaoDadoInvalido("COMP_NIVEL1_INEXISTENTE");
		}
		compArray = null;
		// A top-level entry that is not an array ends in ExcecaoDadoInvalido with the code
		// "COMP_INVALIDO".
		try {
			compArray = (ComponenteLayoutArray)conjComps.busca(new ChaveString(codCompNivel1));
		} catch (ClassCastException e) {
			e.printStackTrace();
			throw new ExcecaoDadoInvalido("COMP_INVALIDO");
		} catch (Exception e)	{
			e.printStackTrace();
		}
		// The level-2 code is looked up only among the array's own children, not in conjComps.
		ConjuntoComponentesLayout conjCompsArray = compArray.getComponentes();
		if (!conjCompsArray.consulta(new ChaveString(codCompNivel2))) {
			throw new ExcecaoDadoInvalido("COMP_NIVEL2_INEXISTENTE");
		}
		compComposto = null;
		try {
			compComposto = (ComponenteLayoutComposto)conjCompsArray.busca(new ChaveString(codCompNivel2));
		} catch (Exception e)	{
			e.printStackTrace();
		}
		ConjuntoComponenteLayoutUnitario conjCompsComposto = compComposto.getCamposUnitarios();
		// Deletion uses the record's own code, read through its level-1 view.
		if (tipoOper.equals("exclusao"))	{
			try	{
				conjCompsComposto.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).getCodigo()));
			} catch (Exception e)	{
				e.printStackTrace();
			}
		} else if (tipoOper.equals("inclusao")) {
			// Only unit components may go into a composite, so a record describing a composite or
			// array here raises ExcecaoDadoInvalido.
			comp = criaComponenteLayout(dadoNivel3);
			if (!(comp instanceof ComponenteLayoutUnitario))	{
				throw new ExcecaoDadoInvalido();
			}
			try	{
				conjCompsComposto.inclui((ComponenteLayoutUnitario)comp);
			} catch (Exception e) {
			}
		} else if (tipoOper.equals("alteracao"))	{
			// Alteration is delete-then-insert: a failed delete is printed and the insert still
			// runs, while a failed insert is swallowed.
			try	{
				conjCompsComposto.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).getCodigo()));
			} catch (Exception e)	{
				e.printStackTrace();
			}
			comp = criaComponenteLayout(dadoNivel3);
			if (!(comp instanceof ComponenteLayoutUnitario))	{
				throw new ExcecaoDadoInvalido("COMP_INFORMADO_INVALIDO", ((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).getCodigo(),
                                              "", null);
			}
			try	{
				conjCompsComposto.inclui((ComponenteLayoutUnitario)comp);
			} catch (Exception e)	{
			}
		}
	} else if (dadoComp instanceof DadoOpcaoVetorComponenteLayoutNivel2)	{
		// Level-2 record: the parent is fetched first and its class decides whether the child goes
		// into the array's component set or the composite's unit-field set.
		dadoNivel2 = (DadoOpcaoVetorComponenteLayoutNivel2)dadoComp;
		String codCompNivel1;
		ComponenteLayoutArray compArray;
		ComponenteLayoutComposto compComposto;
		ComponentesLayout comp;
		codCompNivel1 = dadoNivel2.getCodigoComponenteNivel1();
		tipoOper = ((DadoOpcaoVetorGeral)dadoNivel2).getTipoOperacao();
		if (!conjComps.consulta(new ChaveString(codCompNivel1))) {
			throw new ExcecaoDadoInvalido("COMP_NIVEL1_INEXISTENTE");
		}
		ComponentesLayout compLayout = null;
		try {
			compLayout = (ComponentesLayout)conjComps.busca(new ChaveString(codCompNivel1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An array parent accepts any kind built by criaComponenteLayout, skipping only a null
		// result from an unknown type code.
		if (compLayout instanceof ComponenteLayoutArray)	{
			compArray = (ComponenteLayoutArray)compLayout;
			ConjuntoComponentesLayout conjCompsArray = compArray.getComponentes();
			if (tipoOper.equals("exclusao"))	{
				try	{
					conjCompsArray.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).getCodigo()));
				} catch (Exception e)	{
					e.printStackTrace();
				}
			} else if (tipoOper.equals("inclusao")) {
				comp = criaComponenteLayout(dadoNivel2);
				if (comp != null)	{
					try	{
						conjCompsArray.inclui(comp);
					} catch (Exception e) {
					}
				}
			} else if (tipoOper.equals("alteracao"))	{
				try	{
					conjCompsArray.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).getCodigo()));
				} catch (Exception e)	{
					e.printStackTrace();
				}
				comp = criaComponenteLayout(dadoNivel2);
				if (comp != null)	{
					try	{
						conjCompsArray.inclui(comp);
					} catch (Exception e) {
				}
				}
			}
		} else if (compLayout instanceof ComponenteLayoutComposto)	{
			// A composite parent works on its unit fields, the same set a level-3 record edits.
			compComposto = (ComponenteLayoutComposto)compLayout;
			ConjuntoComponenteLayoutUnitario conjCompsComposto = compComposto.getCamposUnitarios();
			if (tipoOper.equals("exclusao"))	{
				try	{
					conjCompsComposto.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).getCodigo()));
				} catch (Exception e)	{
					e.printStackTrace();
				}
			} else if (tipoOper.equals("inclusao")) {
				comp = criaComponenteLayout(dadoNivel2);
				if (comp instanceof ComponenteLayoutUnitario) {
					try	{
						conjCompsComposto.inclui((ComponenteLayoutUnitario)comp);
					} catch (Exception e) {
					}
				} else	{
					ExcecaoDadoInvalido e = new ExcecaoDadoInvalido("COMP_INFORMADO_INVALIDO", ((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).getCodigo(), "", null);
				}
			} else if (tipoOper.equals("alteracao"))	{
				try	{
					conjCompsComposto.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).getCodigo()));
				} catch (Exception e)	{
					e.printStackTrace();
				}
				comp = criaComponenteLayout(dadoNivel2);
				if (comp instanceof ComponenteLayoutUnitario) {
					try	{
						conjCompsComposto.inclui((ComponenteLayoutUnitario)comp);
					} catch (Exception e) {
					}
				} else	{
					ExcecaoDadoInvalido e = new ExcecaoDadoInvalido("COMP_INFORMADO_INVALIDO", ((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).getCodigo(), "", null);
				}
			}
		} else {
			// A parent that is neither array nor composite, such as a text or field component,
			// makes the record invalid.
			throw new ExcecaoDadoInvalido("COMP_INFORMADO_INVALIDO", codCompNivel1, "", null);
		}
	} else if (dadoComp instanceof DadoOpcaoVetorComponenteLayoutNivel1)	{
		// Level-1 records act directly on conjComps; inclusion does not check the built component,
		// and failures of inclui are swallowed.
		dadoNivel1 = (DadoOpcaoVetorComponenteLayoutNivel1)dadoComp;
		tipoOper = ((DadoOpcaoVetorGeral)dadoNivel1).getTipoOperacao();
		ComponentesLayout comp;
		if (tipoOper.equals("exclusao"))	{
			try	{
				conjComps.deleta(new ChaveString(dadoNivel1.getCodigo()));
			} catch (Exception e)	{
				e.printStackTrace();
			}
		} else if (tipoOper.equals("inclusao")) {
			comp = criaComponenteLayout(dadoNivel1);
			try	{
				conjComps.inclui(comp);
			} catch (Exception e) {
			}
		} else if (tipoOper.equals("alteracao"))	{
			try	{
				conjComps.deleta(new ChaveString(dadoNivel1.getCodigo()));
			} catch (Exception e)	{
				e.printStackTrace();
			}
			comp = criaComponenteLayout(dadoNivel1);
			try	{
				conjComps.inclui(comp);
			} catch (Exception e) {
			}
		}
	}
}


/**
 *
 * @exception com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor  Excecao gerada se ocorrer um erro na comunicacao com o servidor.
 * @exception com.fensaro.services.exceptions.ExcecaoObjetoInexistente  Excecao gerada se um objeto nao for encontrado. 
 * @exception com.fensaro.services.exceptions.ExcecaoErroCAD  Excecao gerada se ocorrer um erro na entrada/saida de dados em disco no servidor.
 * @exception com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado  Excecao gerada se nao autorizacao do usuario para executar o evento.
 */
public void carregaDadosTela() throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado, com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
	// Loads the layout whose code is in the code field and fills both tabs. The order matters:
	// ruler increment and unit are applied to the editor before components are rebuilt, because
	// the pegar and inserir methods convert inches to pixels with the editor's ruler increment at
	// the moment they are called.
	DadosLayout layout = null;

	// Cleared first so that a failing fetch leaves no records from an earlier layout to be marked
	// for exclusion.
	vetorDadosInicial.removeAllElements();
	// The code is trimmed, so spaces around it do not affect the lookup.
	layout = (DadosLayout)getClienteCadastroLayout().buscaDadosLayout(getParamClient().getIdSessao(), getcsiTxtCodigo().getText().trim());
	// Version number kept for montaDado, which copies it into the data it returns.
	setNumVersaoObj(((DadosGerais)layout).getNumeroVersao());
	
	// A null description leaves whatever text the field already had.
	if (layout.getDescricao().getValor() != null) {
		getcsiTxtDescricao().setValor(layout.getDescricao().getValor());
	}
	// The double goes through its string form into CSIBigDecimal; for example 8.5 becomes "8.5".
	getcsiMnLargura().setValor(new com.fensaro.util.CSIBigDecimal(layout.getLargura().getValor() + ""));
	getcsiMnAltura().setValor(new com.fensaro.util.CSIBigDecimal(layout.getAltura().getValor() + ""));
	
	
	// Page size in pixels for the editor; at 96 dots per inch and increment 1, a width of 8.5
	// inches gives 816 pixels.
	geteditorPage().setTamanhoLarguraInterna(transformaDePolegadaParaPixel(layout.getLargura().getValor()));
	geteditorPage().setTamanhoAlturaInterna(transformaDePolegadaParaPixel(layout.getAltura().getValor()));
	
	
	// Copies are set inside their own try, so a failure there does not stop the rest of the load.
	try {
		getcsiNmNumeroVias().setValor(((DadoInt)layout.getNumeroVias()).getValor());
	} catch (Exception ex) {
	}
	// Editor options restored from the stored layout; montaDado reads the same editor values back
	// when saving.
	geteditorPage().setShowPointerInRuler(layout.getShowPos().getValor());
	geteditorPage().setRuleMarkIncrement(layout.getEspacamentoRegua().getValor());
	geteditorPage().setGrid(layout.getGrid().getValor());
	geteditorPage().setSnapToGrid(layout.getSnapToGrid().getValor());
	try {
		// "CENT" selects centimetres (metric 1) with the grid width in centimetres and "POL"
		// selects inches (metric 0); any other unit leaves the editor's metric untouched, and
		// exceptions such as one from a null unit are ignored.
		if (layout.getUnidade().getValor().equals("CENT")) {
			geteditorPage().setGridWidthCm(layout.getEspacamentoGrid().getValor());
			geteditorPage().setMetric(1);
		} else if (layout.getUnidade().getValor().equals("POL")) {
			geteditorPage().setGridWidthInch(layout.getEspacamentoGrid().getValor());
			geteditorPage().setMetric(0);
	    }
	} catch (Exception e) {
	}
	
	
	//Componentes
	ConjuntoComponentesLayout conjCompsLayout = new ConjuntoComponentesLayout();
	// The loaded vector itself becomes vetorDadosInicial, so its records are the objects later
	// re-marked for exclusion.
	vetorDadosInicial = (Vector)layout.getComponentes().getValor();
	// Records are replayed in order, so each parent record must come before its children;
	// criarVetorDadosComponentesLayouts writes them in that order.
	for (int i = 0;i < vetorDadosInicial.size();i++)	{
		DadoOpcaoVetorComponenteLayoutNivel1 dadoOV = (DadoOpcaoVetorComponenteLayoutNivel1)vetorDadosInicial.get(i);
		try {
			atualizaComponentesLayout(dadoOV, conjCompsLayout);
		} catch (ExcecaoDadoInvalido erro) {
			erro.printStackTrace();
			// One invalid record discards the whole tree; clearing vetorDadosInicial also drops
			// the loop bound to zero, ending the replay, and leaves nothing to exclude on the next
			// save.
			conjCompsLayout.limpa();
			vetorDadosInicial.removeAllElements();
		}
	}
	// Only top-level components are walked here; children of arrays and composites are built by
	// inserirLayoutArray and inserirLayoutCampoComposto.
	Enumeration enumeration = conjCompsLayout.elementos();
	while (enumeration.hasMoreElements())	{
		com.fensaro.info.layoutsImpressao.ComponentesLayout comp = (com.fensaro.info.layoutsImpressao.ComponentesLayout)enumeration.nextElement();
		// Each kind has its own conversion: text and field give one widget each, a composite gives
		// one widget per unit field, an array gives one widget holding its children.
		if (comp instanceof ComponenteLayoutTexto) {
			ComponenteLayoutTexto compTexto = (ComponenteLayoutTexto)comp;
			
			CSILayoutLabel paste = pegarLayoutTexto(compTexto);
			
			geteditorPage().inserirComponent(paste);
		}
		if (comp instanceof ComponenteLayoutCampo) {
			ComponenteLayoutCampo compCampo = (ComponenteLayoutCampo)comp;
			geteditorPage().inserirComponent(pegarLayoutCampo(compCampo));
		}
		if (comp instanceof ComponenteLayoutComposto) {
			ComponenteLayoutComposto compComposto = (ComponenteLayoutComposto)comp;
			inserirLayoutCampoComposto(compComposto);
		}
		if (comp instanceof ComponenteLayoutArray) {
			ComponenteLayoutArray compArray = (ComponenteLayoutArray)comp;
			inserirLayoutArray(compArray);
		}
	}
}
/**
 * Each connEtoC wrapper calls one handler and sends any Throwable to handleException, which only
 * prints it, so a failing handler does not propagate into the Swing event dispatch.
 */
private void connEtoC1(java.awt.event.ActionEvent evento) {
	try {
		csiBtnPropriedades_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC10(java.awt.event.ActionEvent evento) {
	try {
		csiBtnRedo_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC11(java.awt.event.ActionEvent evento) {
	try {
		csiTBtnPointer_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC12(java.awt.event.ComponentEvent evento) {
	try {
		editorPage_ComponentResized(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC13(java.awt.event.TextEvent evento) {
	try {
		csiMnAltura_TextValueChanged(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC18(java.awt.event.ComponentEvent evento) {
	try {
		editorPage_ComponentResized(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Leads to the second window-opened method, which is empty.
 */
private void connEtoC2(java.awt.event.WindowEvent evento) {
	try {
		telaManutencaoLayoutImpressao_WindowOpened1(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC24(java.awt.event.TextEvent evento) {
	try {
		csiMnLargura_TextValueChanged(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC25(java.awt.event.TextEvent evento) {
	try {
		csiMnAltura_TextValueChanged(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(java.awt.event.ActionEvent evento) {
	try {
		csiTBtnLabel_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Mapped from the field toggle button (csiTBtnCampo), whose handler is named
 * csiTBtnText_ActionPerformed.
 */
private void connEtoC4(java.awt.event.ActionEvent evento) {
	try {
		csiTBtnText_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC5(java.awt.event.TextEvent evento) {
	try {
		csiMnLargura_TextValueChanged(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC6(java.awt.event.ActionEvent evento) {
	try {
		csiTBtnGrupo_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC7(java.awt.event.ActionEvent evento) {
	try {
		csiTBtnArray_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC8(java.awt.event.ActionEvent evento) {
	try {
		csiBtnImprimir_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC9(java.awt.event.ActionEvent evento) {
	try {
		csiBtnUndo_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Builds the layout search browser with one search option whose code is "BUSCA_LAYOUT_POR_DESC"
 * and whose label comes from LAYIMP_BUSCA; any failure is printed and null is returned.
 */
private CSIBrowserConsulta criaBrowserLayout()	{
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	
	String[] listaOpcoes = {};
	String[] listaCod = {};
	
	InterfaceDataSourceGui cli;
	try {
		cli = getClienteDataSource();
		listaOpcoes = new String[] {getConstantes().busca(LAYIMP_BUSCA)};
		listaCod = new String[] {"BUSCA_LAYOUT_POR_DESC"};
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_LAYOUT));
	} catch (java.lang.Throwable ivjExc) {		
		System.err.println("Exception occurred in main() of java.lang.Object");
		ivjExc.printStackTrace(System.out);
	}
	return aCSIBrowserConsulta;
}
/**
 * Turns one record into a layout component of the class named by its type code, taking geometry,
 * code and info from the record. Text and field components also get colors and font; composites
 * and arrays get no children here, since their children arrive as separate records. A null record
 * or an unknown type code yields null, and a failing constructor becomes ExcecaoDadoInvalido.
 */
private ComponentesLayout criaComponenteLayout(DadoOpcaoVetorComponenteLayoutNivel1 dadoNivel1) throws ExcecaoDadoInvalido	{
	ComponentesLayout compLayout = null;
	if (dadoNivel1 != null)	{
		double linhaInicial, linhaFinal, colunaInicial, colunaFinal;
		String codigoComp, info;
		linhaInicial = dadoNivel1.getLinhaInicial();
		linhaFinal = dadoNivel1.getLinhaFinal();
		colunaInicial = dadoNivel1.getColunaInicial();
		colunaFinal = dadoNivel1.getColunaFinal();
		codigoComp = dadoNivel1.getCodigo();
		info = dadoNivel1.getInfo();
		// info carries the literal text for a text component and the dictionary field code for the
		// other kinds, matching what criarVetorDadosComponentesLayouts writes into it.
		if (dadoNivel1.getTipoComponente() == DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_TEXTO)	{
			try	{
				compLayout = new ComponenteLayoutTexto(linhaInicial, colunaInicial, linhaFinal, colunaFinal, codigoComp, info);
			} catch (Exception e)	{
				throw new ExcecaoDadoInvalido();
			}
			((ComponenteLayoutTexto)compLayout).setCorFundo(dadoNivel1.getCorFundo());
			((ComponenteLayoutTexto)compLayout).setCorLetra(dadoNivel1.getCorLetra());
			((ComponenteLayoutTexto)compLayout).setFont(dadoNivel1.getFont());
		} else if (dadoNivel1.getTipoComponente() == DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_CAMPO)	{
			try	{
				compLayout = new ComponenteLayoutCampo(linhaInicial, colunaInicial, linhaFinal, colunaFinal, codigoComp, info);
			} catch (Exception e)	{
				throw new ExcecaoDadoInvalido();
			}
			((ComponenteLayoutCampo)compLayout).setCorFundo(dadoNivel1.getCorFundo());
			((ComponenteLayoutCampo)compLayout).setCorLetra(dadoNivel1.getCorLetra());
			((ComponenteLayoutCampo)compLayout).setFont(dadoNivel1.getFont());
		} else if (dadoNivel1.getTipoComponente() == DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_COMPOSTO)	{
			try	{
				compLayout = new ComponenteLayoutComposto(linhaInicial, colunaInicial, linhaFinal, colunaFinal, codigoComp, info);
			} catch (Exception e)	{
				throw new ExcecaoDadoInvalido();
			}
		} else if (dadoNivel1.getTipoComponente() == DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_ARRAY)	{
			try	{
				compLayout = new ComponenteLayoutArray(linhaInicial, colunaInicial, linhaFinal, colunaFinal, codigoComp, info);
			} catch (Exception e)	{
				throw new ExcecaoDadoInvalido();
			}
		}
	}
	return compLayout;
}

/**
 * Flattens the ordered component list into operation records for saving. It first re-marks every
 * record of vetorDadosInicial as "exclusao", keeping only top-level ones, then appends an
 * "inclusao" record for each current component. A composite is followed by one level-2 record per
 * unit field; an array is followed by level-2 records for its children, each composite child
 * followed by level-3 records for its unit fields. Parents always precede their children, the
 * order atualizaComponentesLayout needs on replay.
 */
private Vector criarVetorDadosComponentesLayouts(Vector vetorComponentesLayout)	{
	Enumeration e;
	DadoOpcaoVetorComponenteLayoutNivel1 dadoOpcaoVetor;
	ComponentesLayout comp, compNivel2, compNivel3;
	ComponenteLayoutTexto compTexto;
	ComponenteLayoutCampo compCampo;
	ComponenteLayoutComposto compComposto;
	ComponenteLayoutArray compArray;
	
	
	
	Vector vetorFinal = new Vector();
	if (vetorDadosInicial != null)	{
		e = vetorDadosInicial.elements();
		while (e.hasMoreElements())	{
			DadoOpcaoVetorComponenteLayoutNivel1 dadoOV = (DadoOpcaoVetorComponenteLayoutNivel1)e.nextElement();
			((DadoOpcaoVetorGeral)dadoOV).setTipoOperacao("exclusao");
			// Level-2 and level-3 loaded records are left out, so only top-level records are sent
			// back as exclusions.
			if (!(dadoOV instanceof DadoOpcaoVetorComponenteLayoutNivel2))	{
				vetorFinal.add(dadoOV);
			}
		}
	}
	if (vetorComponentesLayout != null)	{
		e = vetorComponentesLayout.elements();
		while (e.hasMoreElements())	{
			// A fresh record per component, so the inclusions never share objects with the loaded
			// exclusions.
			dadoOpcaoVetor = new DadoOpcaoVetorComponenteLayoutNivel1();
			comp = (ComponentesLayout)e.nextElement();
			dadoOpcaoVetor.setCodigo(comp.getCodigo());
			dadoOpcaoVetor.setLinhaInicial(comp.getLinhaInicial());
			dadoOpcaoVetor.setLinhaFinal(comp.getLinhaFinal());
			dadoOpcaoVetor.setColunaInicial(comp.getColunaInicial());
			dadoOpcaoVetor.setColunaFinal(comp.getColunaFinal());
			((DadoOpcaoVetorGeral)dadoOpcaoVetor).setTipoOperacao("inclusao");
			// Text keeps its literal text in info, while field, composite and array keep the
			// dictionary field code; colors and font are wrapped in new Cor and Fonte objects.
			if (comp instanceof ComponenteLayoutTexto)	{
				compTexto = (ComponenteLayoutTexto)comp;
				dadoOpcaoVetor.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_TEXTO);
				dadoOpcaoVetor.setInfo(compTexto.getTexto());
				dadoOpcaoVetor.setCorFundo(new Cor(((ComponenteLayoutUnitario)compTexto).getCorFundo()));
				dadoOpcaoVetor.setCorLetra(new Cor(((ComponenteLayoutUnitario)compTexto).getCorLetra()));
				dadoOpcaoVetor.setFont(new Fonte(((ComponenteLayoutUnitario)compTexto).getFont()));
				vetorFinal.add(dadoOpcaoVetor);
			} else if (comp instanceof ComponenteLayoutCampo)	{
				compCampo = (ComponenteLayoutCampo)comp;
				dadoOpcaoVetor.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_CAMPO);
				dadoOpcaoVetor.setInfo(compCampo.getCodigoCampo());
				dadoOpcaoVetor.setCorFundo(new Cor(((ComponenteLayoutUnitario)compCampo).getCorFundo()));
				dadoOpcaoVetor.setCorLetra(new Cor(((ComponenteLayoutUnitario)compCampo).getCorLetra()));
				dadoOpcaoVetor.setFont(new Fonte(((ComponenteLayoutUnitario)compCampo).getFont()));
				vetorFinal.add(dadoOpcaoVetor);
			} else if (comp instanceof ComponenteLayoutComposto)	{
				compComposto = (ComponenteLayoutComposto)comp;
				dadoOpcaoVetor.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_COMPOSTO);
				dadoOpcaoVetor.setInfo(compComposto.getCodigoCampo());
				vetorFinal.add(dadoOpcaoVetor);
				// A null unit-field set still leaves the composite's own record in the output.
				if (compComposto.getCamposUnitarios() != null)	{
					Enumeration enumeration = compComposto.getCamposUnitarios().elementos();
					while (enumeration.hasMoreElements())	{
						DadoOpcaoVetorComponenteLayoutNivel2 dadoNivel2 = new DadoOpcaoVetorComponenteLayoutNivel2();
						compNivel2 = (ComponentesLayout)enumeration.nextElement();
						((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setCodigo(compNivel2.getCodigo());
						((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setLinhaInicial(compNivel2.getLinhaInicial());
						((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setLinhaFinal(compNivel2.getLinhaFinal());
						((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setColunaInicial(compNivel2.getColunaInicial());
						((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setColunaFinal(compNivel2.getColunaFinal());
						// The parent's code and type let atualizaComponentesLayout find the
						// composite when the record is replayed.
						dadoNivel2.setCodigoComponenteNivel1(dadoOpcaoVetor.getCodigo());
						dadoNivel2.setTipoComponenteNivel1(dadoOpcaoVetor.getTipoComponente());
						((DadoOpcaoVetorGeral)dadoNivel2).setTipoOperacao("inclusao");

						if (compNivel2 instanceof ComponenteLayoutTexto)	{
							compTexto = (ComponenteLayoutTexto)compNivel2;
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_TEXTO);
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setInfo(compTexto.getTexto());
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setCorFundo(new Cor(((ComponenteLayoutUnitario)compTexto).getCorFundo()));
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setCorLetra(new Cor(((ComponenteLayoutUnitario)compTexto).getCorLetra()));
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setFont(new Fonte(((ComponenteLayoutUnitario)compTexto).getFont()));
						} else if (compNivel2 instanceof ComponenteLayoutCampo)	{
							compCampo = (ComponenteLayoutCampo)compNivel2;
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_CAMPO);
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setInfo(compCampo.getCodigoCampo());
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setCorFundo(new Cor(((ComponenteLayoutUnitario)compCampo).getCorFundo()));
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setCorLetra(new Cor(((ComponenteLayoutUnitario)compCampo).getCorLetra()));
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setFont(new Fonte(((ComponenteLayoutUnitario)compCampo).getFont()));
						}
						vetorFinal.add(dadoNivel2);
					}
				}
			} else if (comp instanceof ComponenteLayoutArray)	{
				compArray = (ComponenteLayoutArray)comp;
				dadoOpcaoVetor.setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_ARRAY);
				dadoOpcaoVetor.setInfo(compArray.getCodigoCampo());
				vetorFinal.add(dadoOpcaoVetor);
				// Array children produce records only when they are text, field or composite
				// components.
				if (compArray.getComponentes() != null)	{
					Enumeration enumArray = compArray.getComponentes().elementos();
					while (enumArray.hasMoreElements())	{
						DadoOpcaoVetorComponenteLayoutNivel2 dadoNivel2 = new DadoOpcaoVetorComponenteLayoutNivel2();
						compNivel2 = (ComponentesLayout)enumArray.nextElement();
						((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setCodigo(compNivel2.getCodigo());
						((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setLinhaInicial(compNivel2.getLinhaInicial());
						((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setLinhaFinal(compNivel2.getLinhaFinal());
						((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setColunaInicial(compNivel2.getColunaInicial());
						((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setColunaFinal(compNivel2.getColunaFinal());
						// Children of an array name the array as their level-1 parent.
						dadoNivel2.setCodigoComponenteNivel1(dadoOpcaoVetor.getCodigo());
						dadoNivel2.setTipoComponenteNivel1(dadoOpcaoVetor.getTipoComponente());
						((DadoOpcaoVetorGeral)dadoNivel2).setTipoOperacao("inclusao");
						
						if (compNivel2 instanceof ComponenteLayoutTexto)	{
							compTexto = (ComponenteLayoutTexto)compNivel2;
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_TEXTO);
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setInfo(compTexto.getTexto());
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setCorFundo(new Cor(((ComponenteLayoutUnitario)compTexto).getCorFundo()));
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setCorLetra(new Cor(((ComponenteLayoutUnitario)compTexto).getCorLetra()));
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setFont(new Fonte(((ComponenteLayoutUnitario)compTexto).getFont()));
							vetorFinal.add(dadoNivel2);
						} else if (compNivel2 instanceof ComponenteLayoutCampo)	{
							compCampo = (ComponenteLayoutCampo)compNivel2;
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_CAMPO);
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setInfo(compCampo.getCodigoCampo());
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setCorFundo(new Cor(((ComponenteLayoutUnitario)compCampo).getCorFundo()));
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setCorLetra(new Cor(((ComponenteLayoutUnitario)compCampo).getCorLetra()));
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setFont(new Fonte(((ComponenteLayoutUnitario)compCampo).getFont()));
							vetorFinal.add(dadoNivel2);
						} else if (compNivel2 instanceof ComponenteLayoutComposto)	{
							compComposto = (ComponenteLayoutComposto)compNivel2;
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_COMPOSTO);
							((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).setInfo(compComposto.getCodigoCampo());
							// The composite child's own record precedes its level-3 records,
							// keeping parent-before-child order inside the array.
							vetorFinal.add(dadoNivel2);
							if (compComposto.getCamposUnitarios() != null)	{
								Enumeration enumCampos = compComposto.getCamposUnitarios().elementos();
								while (enumCampos.hasMoreElements()) {
									DadoOpcaoVetorComponenteLayoutNivel3 dadoNivel3 = new DadoOpcaoVetorComponenteLayoutNivel3();
									compNivel3 = (ComponentesLayout)enumCampos.nextElement();
									((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setCodigo(compNivel3.getCodigo());
									((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setLinhaInicial(compNivel3.getLinhaInicial());
									((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setLinhaFinal(compNivel3.getLinhaFinal());
									((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setColunaInicial(compNivel3.getColunaInicial());
									((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setColunaFinal(compNivel3.getColunaFinal());
									((DadoOpcaoVetorComponenteLayoutNivel2)dadoNivel3).setCodigoComponenteNivel1(dadoOpcaoVetor.getCodigo());
									((DadoOpcaoVetorComponenteLayoutNivel2)dadoNivel3).setTipoComponenteNivel1(dadoOpcaoVetor.getTipoComponente());
									// Level-3 records name both ancestors, the array as level 1
									// and the composite as level 2, the two codes
									// atualizaComponentesLayout looks up in that order.
									dadoNivel3.setCodigoComponenteNivel2(((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).getCodigo());
									dadoNivel3.setTipoComponenteNivel2(((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel2).getTipoComponente());
									((DadoOpcaoVetorGeral)dadoNivel3).setTipoOperacao("inclusao");
									if (compNivel3 instanceof ComponenteLayoutTexto) {
										ComponenteLayoutTexto compTexto3 = (ComponenteLayoutTexto)compNivel3;
										((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_TEXTO);
										((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setInfo(compTexto3.getTexto());
										((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setCorLetra(new Cor(((ComponenteLayoutUnitario)compTexto3).getCorLetra()));
										((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setCorFundo(new Cor(((ComponenteLayoutUnitario)compTexto3).getCorFundo()));
										((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setFont(new Fonte(((ComponenteLayoutUnitario)compTexto3).getFont()));
									} else if (compNivel3 instanceof ComponenteLayoutCampo)	{
										ComponenteLayoutCampo compCampo3 = (ComponenteLayoutCampo)compNivel3;
										((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setTipoComponente(DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_CAMPO);
										((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setInfo(compCampo3.getCodigoCampo());
										((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setCorLetra(new Cor(((ComponenteLayoutUnitario)compCampo3).getCorLetra()));
										((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setCorFundo(new Cor(((ComponenteLayoutUnitario)compCampo3).getCorFundo()));
										((DadoOpcaoVetorComponenteLayoutNivel1)dadoNivel3).setFont(new Fonte(((ComponenteLayoutUnitario)compCampo3).getFont()));
									}
									vetorFinal.add(dadoNivel3);
								}
							}
						}
					}
				}
			}
		}
		return vetorFinal;
	} else {
		return vetorFinal;
	}
}
/**
 * Copy is handled entirely by the editor.
 */
public void csiBtnCopy_ActionEvents() {
	geteditorPage().copy();
	
}


public void csiBtnCut_ActionEvents() {


}


public void csiBtnImprimir_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
}


/**
 * Copies the editor settings into the properties dialog, shows it, and writes them back only when
 * it was not cancelled. Editor metric and dialog unit are inverse codes: metric 1 (centimetres)
 * shows as unit 0 and metric 0 as unit 1, and on return unit 0 sets metric 1. Example: an editor
 * in inches (metric 0) opens the dialog with unit 1 and the grid width from getGridWidthInch.
 */
public void csiBtnPropriedades_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	getDialogPropPainel().setEspGrid((geteditorPage().getMetric() == 1)?geteditorPage().getGridWidthCm():geteditorPage().getGridWidthInch());
	getDialogPropPainel().setGrid(geteditorPage().isGrid());
	getDialogPropPainel().setSnapToGrid(geteditorPage().isSnapToGrid());
	getDialogPropPainel().setIndicadorPos(geteditorPage().isShowingPointerInRule());
	getDialogPropPainel().setUnidade((geteditorPage().getMetric() == 1)?0:1);
	getDialogPropPainel().setEspRegua(geteditorPage().getRuleMarkIncrement());
	
	getDialogPropPainel().show();
	
	if (getDialogPropPainel().isCanceled() == false) {
		geteditorPage().setGrid(getDialogPropPainel().getGrid());
		geteditorPage().setSnapToGrid(getDialogPropPainel().getSnapToGrid());
		geteditorPage().setShowPointerInRuler(getDialogPropPainel().getIndicadorPos());
		geteditorPage().setMetric((getDialogPropPainel().getUnidade() == 0)?1:0);
		geteditorPage().setRuleMarkIncrement(getDialogPropPainel().getEspRegua());
		// The grid width goes to the centimetre or inch setter according to the unit chosen in the
		// dialog, matching the metric just set.
		if (getDialogPropPainel().getUnidade() == 0)	{
			geteditorPage().setGridWidthCm(getDialogPropPainel().getEspGrid());
		} else	{
			geteditorPage().setGridWidthInch(getDialogPropPainel().getEspGrid());
		}
	}
}


/**
 * Undo and redo are delegated to the editor.
 */
public void csiBtnRedo_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	geteditorPage().redo();
}


public void csiBtnUndo_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	geteditorPage().undo();
}


/**
 * Recomputes both height and width from the two fields with the current ruler increment; the width
 * handler below updates only the width.
 */
public void csiMnAltura_TextValueChanged(java.awt.event.TextEvent e) {
	geteditorPage().setTamanhoAlturaInterna(transformaDePolegadaParaPixel(((com.ibm.mask.inumeric.INumeric)getcsiMnAltura()).getValue()));
	geteditorPage().setTamanhoLarguraInterna(transformaDePolegadaParaPixel(((com.ibm.mask.inumeric.INumeric)getcsiMnLargura()).getValue()));
}


public void csiMnLargura_TextValueChanged(java.awt.event.TextEvent e) {
	geteditorPage().setTamanhoLarguraInterna(transformaDePolegadaParaPixel(((com.ibm.mask.inumeric.INumeric)getcsiMnLargura()).getValue()));
}


/**
 * Adds an array for the dictionary field chosen in the dialog. It is inserted straight into the
 * editor, at the editor's full inner width and 100 pixels high, and only after insertion are its
 * listeners added and its child fields built from the dictionary entry. A code missing from the
 * dictionary ends the method silently, and a field that is not a CampoArray raises
 * ClassCastException, which connEtoC7 catches.
 */
public void csiTBtnArray_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	
	// The dialog mode is 3 for arrays, 2 for composites and 1 for single fields in this screen.
	DialogPropriedadeDoDicionario dialogo = new DialogPropriedadeDoDicionario(getFrame(), true, 3);
	dialogo.setDicionario(getDicionario());
	dialogo.internacionaliza(getConstantes());

	Constante[] categorias = com.fensaro.info.constantes.TiposCategoriaCampos.getConstantes();
	dialogo.setCategorias(categorias);

	dialogo.show();

	if (dialogo.getCanceled() == false) {
		String codArray = dialogo.getCampoDicionario();
		CampoArray campo = null;

		try {
			campo = (CampoArray)getDicionario().getConjuntoCampos().getCampo(codArray);
		} catch (ExcecaoCampoNaoEncontrado e) {
			return;
		}
		CSILayoutArray paste = new CSILayoutArray();
		paste.setSelectableManager(geteditorPage());
		paste.setName(geteditorPage().getName(paste.getClass()));
		// The code is copied from the generated name, so both are equal.
		paste.setCodigo(paste.getName());
		paste.setCodigoDoCampo(codArray);
		paste.setConstantes(getConstantes());
		paste.setDicionario(getDicionario());
		paste.setSize(geteditorPage().getLarguraInterna(), 100);
		paste.setFrame(getFrame());
		// Unlike the label and field tools, the array and composite tools insert at once instead
		// of setting a paste component.
		geteditorPage().inserirComponent(paste, true); 
		paste.addListener();
		paste.incluiCampos(campo);
	}
}


/**
 * Adds one composite widget per unit field of the chosen composite field. Each widget is 200 by 30
 * pixels and sits 12 pixels further right and down than the previous one, so three fields land at
 * (5,5), (17,17) and (29,29). Each widget records its own field name and the composite's name,
 * which montaDado uses to regroup them into one composite.
 */
public void csiTBtnGrupo_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	DialogPropriedadeDoDicionario dialogo = new DialogPropriedadeDoDicionario(getFrame(), true, 2);
	dialogo.setDicionario(getDicionario());
	dialogo.internacionaliza(getConstantes());
	
	Constante[] categorias =  com.fensaro.info.constantes.TiposCategoriaCampos.getConstantes();
	dialogo.setCategorias(categorias);
	
	dialogo.show();

	if (dialogo.getCanceled() == false) {
		String codComposto = dialogo.getCampoDicionario();
		CampoComposto campo = null;
		
		try {
			campo = (CampoComposto)getDicionario().getConjuntoCampos().getCampo(codComposto);
		} catch (ExcecaoCampoNaoEncontrado e) {
			// A missing code ends the method silently without inserting anything.
			return;
		}

		Enumeration en = campo.getConjuntoCamposUnitarios().elementos();
		int locX = 5;
		int locY = 5;
		while (en.hasMoreElements()) {
			CampoUnitario unitario = (CampoUnitario)en.nextElement();
			CSILayoutComposto paste = new CSILayoutComposto();
			
			paste.setSelectableManager(geteditorPage());
			paste.setName(geteditorPage().getName(paste.getClass()));
			paste.setCodigo(paste.getName());
			paste.setDicionario(getDicionario());
			paste.setLocation(locX, locY);
			locX += 12;
			locY += 12;
			
			paste.setSize(200, 30);
			paste.setFrame(getFrame());
			paste.setContantes(getConstantes());
			paste.setCodigoCampo(((Campo)unitario).getNome());
			paste.setCodigoCampoComposto(((Campo)campo).getNome());
			geteditorPage().inserirComponent(paste);
		}
	}
}


/**
 * Prepares a 200 by 30 text label at the origin with the LAYIMP_CLIQUE text and hands it to the
 * editor as the paste component instead of inserting it; a missing text key leaves the label's
 * default text.
 */
public void csiTBtnLabel_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	CSILayoutLabel paste = new CSILayoutLabel();
	paste.setCodigo(geteditorPage().getName(paste.getClass()));
	paste.setFrame(getFrame());
	try {
		paste.setText(getConstantes().busca(LAYIMP_CLIQUE));
	} catch (Exception e) {		
	}
	paste.setSelectableManager(geteditorPage());
	paste.setConfiguracoes(getConstantes());
	paste.setLocation(0,0);
	paste.setSize(200, 30);
	geteditorPage().setPasteComponent(paste);
}


/**
 * A null paste component clears any pending one set by the label or field tools.
 */
public void csiTBtnPointer_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	JComponent comp = null;
	geteditorPage().setPasteComponent(comp);
}


/**
 * Reached from the field toggle button: asks for a dictionary field and, unless cancelled, hands a
 * 200 by 30 field widget to the editor as the paste component; the chosen code is not checked
 * against the dictionary here.
 */
public void csiTBtnText_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	DialogPropriedadeDoDicionario dialogo = new DialogPropriedadeDoDicionario(getFrame(), true, 1);
	dialogo.setDicionario(getDicionario());
	dialogo.internacionaliza(getConstantes());
	
	Constante[] categorias =  com.fensaro.info.constantes.TiposCategoriaCampos.getConstantes();
	dialogo.setCategorias(categorias);
	
	dialogo.show();

	if (dialogo.getCanceled() == false) {
		CSILayoutCampo paste = new CSILayoutCampo();
		paste.setSelectableManager(geteditorPage());
		paste.setFrame(getFrame());
		paste.setCodigo(geteditorPage().getName(paste.getClass()));
		paste.setDicionario(getDicionario());
		
		paste.setSize(200, 30);
		paste.setContantes(getConstantes());
		paste.setCodigoCampo(dialogo.getCampoDicionario());
		geteditorPage().setPasteComponent(paste);
	}
}
/**
 * Keeps the editor's inner size equal to the page size typed on the general tab. A value that
 * converts to 0 pixels, such as 0 inches, is replaced by 500 pixels; revalidate and repaint make
 * the new size visible.
 */
public void editorPage_ComponentResized(java.awt.event.ComponentEvent componentEvent) {
	int largura = transformaDePolegadaParaPixel(((com.ibm.mask.inumeric.INumeric)getcsiMnLargura()).getValue());
	int altura = transformaDePolegadaParaPixel(((com.ibm.mask.inumeric.INumeric)getcsiMnAltura()).getValue());
	if (largura == 0)	{
		largura = 500;
	}
	if (altura == 0)	{
		altura = 500;
	}
	geteditorPage().setTamanhoInterno(largura, altura);
	geteditorPage().revalidate();
	geteditorPage().repaint();
}
/**
 *
 * @return boolean
 * @exception com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor  Exceção gerada se ocorrer um erro na comunicação com o servidor.
 * @exception com.fensaro.services.exceptions.ExcecaoErroCAD  Exceção gerada se ocorrer um erro na entrada/saída de dados em disco no servidor.
 */
public boolean existeChave() throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD {
	// Checks the trimmed code with the server and returns its answer unchanged.
	if (getClienteCadastroLayout().consultaLayout(getParamClient().getIdSessao(), getcsiTxtCodigo().getText().trim()) == true) {
		return true;
	} else {
		return false;
	}
}
/**
 * Reports the hidden checkbox, which inicializaControlesGraficos leaves selected.
 */
public boolean getAtualizaDia() {
	return getcsiCkbImadiato().isSelected();
}
private com.fensaro.services.comm.interfacesGui.IntCadastroDicionarioGui getClienteCadastroDicionario() {
	return clienteCadastroDicionario;
}
private com.fensaro.services.comm.interfacesGui.IntCadastroLayoutGui getClienteCadastroLayout() {
	return clienteCadastroLayout;
}
private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui getClienteDataSource() {
	return clienteDataSource;
}
/**
 * Message keys this screen needs, two of them given as literals rather than constants.
 */
public java.lang.String[] getConstantesEspecificas() {
	String[] codConstantes = {LAYIMP_TIT_JANELA,
							  LAYIMP_LA_CODIGO,
							  LAYIMP_LA_DESCRICAO,
							  LAYIMP_LA_DICIONARIO,
							  LAYIMP_LA_LARGURA,
							  LAYIMP_LA_ALTURA,
							  LAYIMP_LA_NUMVIAS,
							  LAYIMP_PA_GERAL,
							  LAYIMP_PA_COMPOSICAO,
							  LAYIMP_CB_IMADIATO,
							  LAYIMP_LA_TODOS,
							  TOOLTIP_LAY_PROP,
							  TOOLTIP_LAY_VISU,
							  TOOLTIP_LAY_IMPR,
							  TOOLTIP_LAY_RECO,
							  TOOLTIP_LAY_COPI,
							  TOOLTIP_LAY_COLA,
							  TOOLTIP_LAY_REDO,
							  TOOLTIP_LAY_UNDO,
							  TOOLTIP_LAY_CURS,
							  TOOLTIP_LAY_TEXT,
							  TOOLTIP_LAY_CAMP,
							  TOOLTIP_LAY_GRUP,
							  TOOLTIP_LAY_ARRA,
							  LAYIMP_TOOLTIP_BUSCA,
							  LAYIMP_TOOLTIP_NOVO,
							  LAYIMP_TITCOL1,
							  LAYIMP_TITCOL2,
							  LAYIMP_CLIQUE,
							  LAYIMP_ESPGRID,
							  LAYIMP_ESPREG,
							  LAYIMP_UNID,
							  LAYIMP_GRID,
							  LAYIMP_SNAP,
							  LAYIMP_INDI,
							  LAYIMP_BOT1,
							  LAYIMP_BOT2,
							  LAYIMP_LINI,
							  LAYIMP_LFIN,
							  LAYIMP_CINI,
							  LAYIMP_CFIN,
							  LAYIMP_FONT,
							  LAYIMP_CORFUNDO,
							  LAYIMP_CORLETRA,
							  LAYIMP_CAT,
							  LAYIMP_CAMP,
							  LAYIMP_TEXTO,
							  LAYIMP_BUSCA,
							  LAYIMP_TIT_DIAL_TXT,
							  LAYIMP_TIT_DIAL_CAMPO,
							  LAYIMP_TODAS,
							  LAYIMP_TIT_DIAL_COMPOSTO,
							  LAYIMP_EDICAO_IND,
							  LAYIMP_TIT_DIAL_DIC,
							  LAYIMP_ERRO_BUSCA_DIC,
							  TITULO_BROWSER_LAYOUT,
							  LAYIMP_ERRO_LAYOUT_INEXISTENTE,
							  LAYIMP_ERRO_COD_LAYOUT_JA_EXISTENTE,
							  "TOOLTIP_BOTAO_INTEGRATOR",
							  "TOOLTIP_BROWSER_CONSULTA",
							  LAYIMP_ERRO_DESC,
							  LAYIMP_ERRO_NUM_VIAS
							  };
							  
	return codConstantes;
}


/**
 * Return the csiAButtons property value.
 * @return com.fensaro.services.gui.dataInput.CSIAccessButtons
 */
private CSIAccessButtons getcsiAButtons() {
	// The lazy getters create each widget on first call and cache it in its field; a creation
	// error is only printed by handleException, and the getter then returns null.
	if (ivjcsiAButtons == null) {
		try {
			ivjcsiAButtons = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
			ivjcsiAButtons.setName("csiAButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiAButtons;
}


/**
 * Return the csiBtnImprimir property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getcsiBtnImprimir() {
	// Toolbar buttons are fixed at 32 by 32 pixels with empty text; their icons are set later in
	// inicializaControlesGraficos.
	if (ivjcsiBtnImprimir== null) {
		try {
			ivjcsiBtnImprimir= new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsiBtnImprimir.setName("csiBtnImprimir");
			ivjcsiBtnImprimir.setText("");
			ivjcsiBtnImprimir.setMaximumSize(new java.awt.Dimension(32, 32));
			ivjcsiBtnImprimir.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjcsiBtnImprimir.setsitCadastro(1);
			ivjcsiBtnImprimir.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjcsiBtnImprimir.setMinimumSize(new java.awt.Dimension(32, 32));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiBtnImprimir;
}


/**
 * Return the csiBtnPropriedades property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getcsiBtnPropriedades() {
	if (ivjcsiBtnPropriedades== null) {
		try {
			ivjcsiBtnPropriedades= new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsiBtnPropriedades.setName("csiBtnPropriedades");
			ivjcsiBtnPropriedades.setMnemonic('p');
			ivjcsiBtnPropriedades.setText("");
			ivjcsiBtnPropriedades.setMaximumSize(new java.awt.Dimension(32, 32));
			ivjcsiBtnPropriedades.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjcsiBtnPropriedades.setsitCadastro(1);
			ivjcsiBtnPropriedades.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjcsiBtnPropriedades.setMinimumSize(new java.awt.Dimension(32, 32));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiBtnPropriedades;
}


/**
 * Return the csiBtnRedo property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getcsiBtnRedo() {
	if (ivjcsiBtnRedo== null) {
		try {
			ivjcsiBtnRedo= new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsiBtnRedo.setName("csiBtnRedo");
			ivjcsiBtnRedo.setText("");
			ivjcsiBtnRedo.setMaximumSize(new java.awt.Dimension(32, 32));
			ivjcsiBtnRedo.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjcsiBtnRedo.setsitCadastro(1);
			ivjcsiBtnRedo.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjcsiBtnRedo.setMinimumSize(new java.awt.Dimension(32, 32));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiBtnRedo;
}


/**
 * Return the csiBtnUndo property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getcsiBtnUndo() {
	if (ivjcsiBtnUndo== null) {
		try {
			ivjcsiBtnUndo= new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsiBtnUndo.setName("csiBtnUndo");
			ivjcsiBtnUndo.setText("");
			ivjcsiBtnUndo.setMaximumSize(new java.awt.Dimension(32, 32));
			ivjcsiBtnUndo.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjcsiBtnUndo.setsitCadastro(1);
			ivjcsiBtnUndo.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjcsiBtnUndo.setMinimumSize(new java.awt.Dimension(32, 32));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiBtnUndo;
}


/**
 * Return the csiCkbImadiato property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
private CSICheckBox getcsiCkbImadiato() {
	if (ivjcsiCkbImadiato== null) {
		try {
			ivjcsiCkbImadiato= new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjcsiCkbImadiato.setName("csiCkbImadiato");
			ivjcsiCkbImadiato.setText("Imediato");
			ivjcsiCkbImadiato.setMaximumSize(new java.awt.Dimension(80, 19));
			ivjcsiCkbImadiato.setPreferredSize(new java.awt.Dimension(80, 19));
			ivjcsiCkbImadiato.setsitCadastro(0);
			ivjcsiCkbImadiato.setMinimumSize(new java.awt.Dimension(80, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiCkbImadiato;
}


/**
 * Return the csiControlBtn property value.
 * @return com.fensaro.services.gui.dataInput.CSIControlButtons
 */
private CSIControlButtons getcsiControlBtn() {
	// Control buttons whose include, alter and delete functions habilitaOperacoes switches
	// according to the user's permissions.
	if (ivjcsiControlBtn == null) {
		try {
			ivjcsiControlBtn = new com.fensaro.services.gui.dataInput.CSIControlButtons();
			ivjcsiControlBtn.setName("csiControlBtn");
			ivjcsiControlBtn.setPreferredSize(new java.awt.Dimension(574, 23));
			ivjcsiControlBtn.setMaximumSize(new java.awt.Dimension(574, 23));
			ivjcsiControlBtn.setMinimumSize(new java.awt.Dimension(574, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiControlBtn;
}


/**
 * Return the CSIFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIFrameContentPane() {
	// Window grid: row 0 holds the code label, code field, hidden checkbox and access buttons; row
	// 1 the tabs, spanning four columns and taking all extra height; row 2 the control buttons;
	// row 3 the status bar.
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane= new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsJTabbedPane1= new java.awt.GridBagConstraints();
			constraintsJTabbedPane1.gridx= 0; constraintsJTabbedPane1.gridy= 1;
			constraintsJTabbedPane1.gridwidth= 4;
			constraintsJTabbedPane1.fill= java.awt.GridBagConstraints.BOTH;
			constraintsJTabbedPane1.anchor= java.awt.GridBagConstraints.WEST;
			constraintsJTabbedPane1.weighty= 1.0;
			constraintsJTabbedPane1.insets= new java.awt.Insets(12, 12, 0, 12);
			getCSIFrameContentPane().add(getJTabbedPane1(), constraintsJTabbedPane1);

			java.awt.GridBagConstraints constraintscsiLbCodigo= new java.awt.GridBagConstraints();
			constraintscsiLbCodigo.gridx= 0; constraintscsiLbCodigo.gridy= 0;
			constraintscsiLbCodigo.anchor= java.awt.GridBagConstraints.WEST;
			constraintscsiLbCodigo.insets= new java.awt.Insets(18, 12, 0, 12);
			getCSIFrameContentPane().add(getcsiLbCodigo(), constraintscsiLbCodigo);

			java.awt.GridBagConstraints constraintscsiTxtCodigo= new java.awt.GridBagConstraints();
			constraintscsiTxtCodigo.gridx= 1; constraintscsiTxtCodigo.gridy= 0;
			constraintscsiTxtCodigo.anchor= java.awt.GridBagConstraints.WEST;
			constraintscsiTxtCodigo.insets= new java.awt.Insets(18, 0, 0, 24);
			getCSIFrameContentPane().add(getcsiTxtCodigo(), constraintscsiTxtCodigo);

			java.awt.GridBagConstraints constraintscsiCkbImadiato= new java.awt.GridBagConstraints();
			constraintscsiCkbImadiato.gridx= 2; constraintscsiCkbImadiato.gridy= 0;
			constraintscsiCkbImadiato.anchor= java.awt.GridBagConstraints.EAST;
			constraintscsiCkbImadiato.insets= new java.awt.Insets(18, 240, 0, 12);
			getCSIFrameContentPane().add(getcsiCkbImadiato(), constraintscsiCkbImadiato);

			java.awt.GridBagConstraints constraintscsiAButtons= new java.awt.GridBagConstraints();
			constraintscsiAButtons.gridx= 3; constraintscsiAButtons.gridy= 0;
			constraintscsiAButtons.anchor= java.awt.GridBagConstraints.EAST;
			constraintscsiAButtons.weightx= 1.0;
			constraintscsiAButtons.insets= new java.awt.Insets(18, 0, 0, 12);
			getCSIFrameContentPane().add(getcsiAButtons(), constraintscsiAButtons);

			java.awt.GridBagConstraints constraintscsiControlBtn= new java.awt.GridBagConstraints();
			constraintscsiControlBtn.gridx= 0; constraintscsiControlBtn.gridy= 2;
			constraintscsiControlBtn.gridwidth= 4;
			constraintscsiControlBtn.anchor= java.awt.GridBagConstraints.SOUTHEAST;
			constraintscsiControlBtn.insets= new java.awt.Insets(12, 12, 12, 12);
			getCSIFrameContentPane().add(getcsiControlBtn(), constraintscsiControlBtn);

			java.awt.GridBagConstraints constraintsCSIFrameStatusBar= new java.awt.GridBagConstraints();
			constraintsCSIFrameStatusBar.gridx= 0; constraintsCSIFrameStatusBar.gridy= 3;
			constraintsCSIFrameStatusBar.gridwidth= 4;
			constraintsCSIFrameStatusBar.fill= java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIFrameStatusBar.weightx= 1.0;
			getCSIFrameContentPane().add(getCSIFrameStatusBar(), constraintsCSIFrameStatusBar);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}


/**
 * Return the CSIFrameStatusBar property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
 */
private CSIFrameStatusBar getCSIFrameStatusBar() {
	if (ivjCSIFrameStatusBar == null) {
		try {
			ivjCSIFrameStatusBar = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
			ivjCSIFrameStatusBar.setName("CSIFrameStatusBar");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameStatusBar;
}


/**
 * Return the csiLbAltura property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getcsiLbAltura() {
	if (ivjcsiLbAltura== null) {
		try {
			ivjcsiLbAltura= new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsiLbAltura.setName("csiLbAltura");
			ivjcsiLbAltura.setText("Altura (Pol.) :");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLbAltura;
}


/**
 * Return the csiLbCodigo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getcsiLbCodigo() {
	if (ivjcsiLbCodigo== null) {
		try {
			ivjcsiLbCodigo= new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsiLbCodigo.setName("csiLbCodigo");
			ivjcsiLbCodigo.setsitCadastro(0);
			ivjcsiLbCodigo.setText("C\u00f3digo:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLbCodigo;
}


/**
 * Return the csiLbDescricao property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getcsiLbDescricao() {
	if (ivjcsiLbDescricao== null) {
		try {
			ivjcsiLbDescricao= new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsiLbDescricao.setName("csiLbDescricao");
			ivjcsiLbDescricao.setText("Descri\u00e7\u00e3o");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLbDescricao;
}


/**
 * Return the csiLbLargura property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getcsiLbLargura() {
	if (ivjcsiLbLargura== null) {
		try {
			ivjcsiLbLargura= new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsiLbLargura.setName("csiLbLargura");
			ivjcsiLbLargura.setText("Largura (Pol.) :");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLbLargura;
}


/**
 * Return the csiLbNumeroVias property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getcsiLbNumeroVias() {
	if (ivjcsiLbNumeroVias== null) {
		try {
			ivjcsiLbNumeroVias= new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsiLbNumeroVias.setName("csiLbNumeroVias");
			ivjcsiLbNumeroVias.setText("N\u00famero de Vias:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLbNumeroVias;
}


/**
 * Return the csiMnAltura property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private CSIMoney getcsiMnAltura() {
	// Positive values are shown between the parentheses set as prefix and suffix, negatives with
	// none, and the minimum is 0.0; the width field below gets the same setup.
	if (ivjcsiMnAltura == null) {
		try {
			ivjcsiMnAltura = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjcsiMnAltura.setName("csiMnAltura");
			((com.ibm.mask.inumeric.INumeric)ivjcsiMnAltura).setNegativeSuffix("");
			((com.ibm.mask.inumeric.INumeric)ivjcsiMnAltura).setPositivePrefix("(");
			((com.ibm.mask.inumeric.INumeric)ivjcsiMnAltura).setMinValue( 0.0 );
			((com.ibm.mask.inumeric.INumeric)ivjcsiMnAltura).setNegativePrefix("");
			((com.ibm.mask.inumeric.INumeric)ivjcsiMnAltura).setPositiveSuffix(")");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiMnAltura;
}


/**
 * Return the csiMnLargura property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private CSIMoney getcsiMnLargura() {
	if (ivjcsiMnLargura == null) {
		try {
			ivjcsiMnLargura = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjcsiMnLargura.setName("csiMnLargura");
			((com.ibm.mask.inumeric.INumeric)ivjcsiMnLargura).setNegativeSuffix("");
			((com.ibm.mask.inumeric.INumeric)ivjcsiMnLargura).setPositivePrefix("(");
			((com.ibm.mask.inumeric.INumeric)ivjcsiMnLargura).setMinValue( 0.0 );
			((com.ibm.mask.inumeric.INumeric)ivjcsiMnLargura).setNegativePrefix("");
			((com.ibm.mask.inumeric.INumeric)ivjcsiMnLargura).setPositiveSuffix(")");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiMnLargura;
}


/**
 * Return the csiNmNumeroVias property value.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
private CSINumeric getcsiNmNumeroVias() {
	if (ivjcsiNmNumeroVias== null) {
		try {
			ivjcsiNmNumeroVias= new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjcsiNmNumeroVias.setName("csiNmNumeroVias");
			ivjcsiNmNumeroVias.setTamanho(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiNmNumeroVias;
}


/**
 * Return the csiTBtnArray property value.
 * @return com.fensaro.services.gui.dataInput.CSIToggleButton
 */
private CSIToggleButton getcsiTBtnArray() {
	if (ivjcsiTBtnArray== null) {
		try {
			ivjcsiTBtnArray= new com.fensaro.services.gui.dataInput.CSIToggleButton();
			ivjcsiTBtnArray.setName("csiTBtnArray");
			ivjcsiTBtnArray.setText("");
			ivjcsiTBtnArray.setMaximumSize(new java.awt.Dimension(32, 32));
			ivjcsiTBtnArray.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjcsiTBtnArray.setsitCadastro(1);
			ivjcsiTBtnArray.setMinimumSize(new java.awt.Dimension(32, 32));
			ivjcsiTBtnArray.setMargin(new java.awt.Insets(2, 2, 2, 2));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiTBtnArray;
}


/**
 * Return the csiTBtnCampo property value.
 * @return com.fensaro.services.gui.dataInput.CSIToggleButton
 */
private CSIToggleButton getcsiTBtnCampo() {
	if (ivjcsiTBtnCampo== null) {
		try {
			ivjcsiTBtnCampo= new com.fensaro.services.gui.dataInput.CSIToggleButton();
			ivjcsiTBtnCampo.setName("csiTBtnCampo");
			ivjcsiTBtnCampo.setText("");
			ivjcsiTBtnCampo.setMaximumSize(new java.awt.Dimension(32, 32));
			ivjcsiTBtnCampo.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjcsiTBtnCampo.setsitCadastro(1);
			ivjcsiTBtnCampo.setMinimumSize(new java.awt.Dimension(32, 32));
			ivjcsiTBtnCampo.setMargin(new java.awt.Insets(2, 2, 2, 2));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiTBtnCampo;
}


/**
 * Return the csiTBtnGrupo property value.
 * @return com.fensaro.services.gui.dataInput.CSIToggleButton
 */
private CSIToggleButton getcsiTBtnGrupo() {
	if (ivjcsiTBtnGrupo == null) {
		try {
			ivjcsiTBtnGrupo = new com.fensaro.services.gui.dataInput.CSIToggleButton();
			ivjcsiTBtnGrupo.setName("csiTBtnGrupo");
			ivjcsiTBtnGrupo.setText("");
			ivjcsiTBtnGrupo.setMaximumSize(new java.awt.Dimension(32, 32));
			ivjcsiTBtnGrupo.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjcsiTBtnGrupo.setsitCadastro(1);
			ivjcsiTBtnGrupo.setMinimumSize(new java.awt.Dimension(32, 32));
			ivjcsiTBtnGrupo.setMargin(new java.awt.Insets(2, 2, 2, 2));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiTBtnGrupo;
}


/**
 * Return the csiTBtnLabel property value.
 * @return com.fensaro.services.gui.dataInput.CSIToggleButton
 */
private CSIToggleButton getcsiTBtnLabel() {
	if (ivjcsiTBtnLabel == null) {
		try {
			ivjcsiTBtnLabel = new com.fensaro.services.gui.dataInput.CSIToggleButton();
			ivjcsiTBtnLabel.setName("csiTBtnLabel");
			ivjcsiTBtnLabel.setText("");
			ivjcsiTBtnLabel.setMaximumSize(new java.awt.Dimension(32, 32));
			ivjcsiTBtnLabel.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjcsiTBtnLabel.setsitCadastro(1);
			ivjcsiTBtnLabel.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjcsiTBtnLabel.setMinimumSize(new java.awt.Dimension(32, 32));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiTBtnLabel;
}


/**
 * Return the csiTBtnPointer property value.
 * @return com.fensaro.services.gui.dataInput.CSIToggleButton
 */
private CSIToggleButton getcsiTBtnPointer() {
	// The only tool toggle that starts selected.
	if (ivjcsiTBtnPointer == null) {
		try {
			ivjcsiTBtnPointer = new com.fensaro.services.gui.dataInput.CSIToggleButton();
			ivjcsiTBtnPointer.setName("csiTBtnPointer");
			ivjcsiTBtnPointer.setText("");
			ivjcsiTBtnPointer.setMaximumSize(new java.awt.Dimension(32, 32));
			ivjcsiTBtnPointer.setSelected(true);
			ivjcsiTBtnPointer.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjcsiTBtnPointer.setsitCadastro(1);
			ivjcsiTBtnPointer.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjcsiTBtnPointer.setMinimumSize(new java.awt.Dimension(32, 32));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
        }
	}
	return ivjcsiTBtnPointer;
}


/**
 * Return the csiTxtCodigo property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText getcsiTxtCodigo() {
	if (ivjcsiTxtCodigo== null) {
		try {
			ivjcsiTxtCodigo= new com.fensaro.services.gui.dataInput.CSIText();
			ivjcsiTxtCodigo.setName("csiTxtCodigo");
			ivjcsiTxtCodigo.setMaximumSize(new java.awt.Dimension(69, 19));
			ivjcsiTxtCodigo.setPreferredSize(new java.awt.Dimension(69, 19));
			ivjcsiTxtCodigo.setsitCadastro(0);
			// inicializaControlesGraficos later raises this size from 10 to 13.
			ivjcsiTxtCodigo.setTamanho(10);
			ivjcsiTxtCodigo.setMinimumSize(new java.awt.Dimension(69, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiTxtCodigo;
}


/**
 * Return the csiTxtDescricao property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText getcsiTxtDescricao() {
	if (ivjcsiTxtDescricao== null) {
		try {
			ivjcsiTxtDescricao= new com.fensaro.services.gui.dataInput.CSIText();
			ivjcsiTxtDescricao.setName("csiTxtDescricao");
			ivjcsiTxtDescricao.setTamanho(35);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiTxtDescricao;
}


/**
 * Lazily builds the properties dialog owned by the screen's frame; inicializaInternacionalizacao
 * calls this, so the dialog already exists before the user first opens it.
 */
public DialogPropriedadeDoPainel getDialogPropPainel() {
	if (dialogPropPainel == null) {
		dialogPropPainel = new DialogPropriedadeDoPainel(gettelaManutencaoLayoutImpressao());
	}
	return dialogPropPainel;
}


/**
 * Fetches the dictionary for the session once and caches it. On failure it shows the
 * LAYIMP_ERRO_BUSCA_DIC message, or "Error" when that key is missing, prints the trace and returns
 * null; callers such as the insert methods then pass that null to their widgets.
 */
public Dicionario getDicionario() {
	if (dicionario == null) {
		try {
			setDicionario(getClienteCadastroDicionario().getDicionario(getParamClient().getIdSessao()));
		} catch (Exception e) {
			String msg = "";
			try {
				msg = getConstantes().busca(LAYIMP_ERRO_BUSCA_DIC);
			} catch (Exception ex) {
				msg = "Error";
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			e.printStackTrace();
		}
		
	}
	return dicionario;
}


/**
 * Return the editorPage property value.
 * @return com.fensaro.components.gui.telaLayoutdeImpressao.BeanLayout
 */
private BeanLayout geteditorPage() {
	// Zero preferred and minimum sizes leave the editor's on-screen size to the internal padding
	// of its cell in getPage1.
	if (ivjeditorPage == null) {
		try {
			ivjeditorPage = new com.fensaro.components.gui.telaLayoutdeImpressao.BeanLayout();
			ivjeditorPage.setName("editorPage");
			ivjeditorPage.setPreferredSize(new java.awt.Dimension(0, 0));
			ivjeditorPage.setMinimumSize(new java.awt.Dimension(0, 0));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjeditorPage;
}


/**
 * 
 * @return java.lang.Object[]
 */
public Object[] getFieldsSub() {
	// Reads through reflection the values of all fields declared by this screen's runtime class,
	// in the order getDeclaredFields returns them; any exception, such as an inaccessible field,
	// makes the whole result null.
	try {
		Field[] campos = TelaLayoutdeImpressao.this.getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];
		for (int i = 0; i < o.length; i++) {
			o[i] = campos[i].get(TelaLayoutdeImpressao.this);
		}
		return o;
	} catch (Exception e) {
		return null;
	}
}
/**
 * The path is the client's image URL followed directly by the file name, with no separator added,
 * so the URL has to end with one.
 */
private ImageIcon getImage(String nome)	{
	String caminho = getParamClient().getUrlImagens() + nome;
	CSIImage img = new CSIImage(caminho);
	ImageIcon result = new ImageIcon(img.getImage());
	
	return result;
}


/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
	// Toolbar above the editor: properties, print, undo and redo from left to right, with the
	// spare width given to the redo cell.
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setPreferredSize(new java.awt.Dimension(30, 40));
			ivjJPanel1.setLayout(new java.awt.GridBagLayout());
			ivjJPanel1.setMaximumSize(new java.awt.Dimension(30, 30));
			ivjJPanel1.setMinimumSize(new java.awt.Dimension(30, 30));

			java.awt.GridBagConstraints constraintscsiBtnPropriedades = new java.awt.GridBagConstraints();
			constraintscsiBtnPropriedades.gridx = 0; constraintscsiBtnPropriedades.gridy = 0;
			getJPanel1().add(getcsiBtnPropriedades(), constraintscsiBtnPropriedades);

			java.awt.GridBagConstraints constraintscsiBtnImprimir = new java.awt.GridBagConstraints();
			constraintscsiBtnImprimir.gridx = 1; constraintscsiBtnImprimir.gridy = 0;
			constraintscsiBtnImprimir.insets = new java.awt.Insets(0,5,0,0 );
			getJPanel1().add(getcsiBtnImprimir(), constraintscsiBtnImprimir);

			java.awt.GridBagConstraints constraintscsiBtnUndo = new java.awt.GridBagConstraints();
			constraintscsiBtnUndo.gridx = 2; constraintscsiBtnUndo.gridy = 0;
			constraintscsiBtnUndo.insets = new java.awt.Insets(0,5,0,0 );
			getJPanel1().add(getcsiBtnUndo(), constraintscsiBtnUndo);

			java.awt.GridBagConstraints constraintscsiBtnRedo = new java.awt.GridBagConstraints();
			constraintscsiBtnRedo.gridx = 3; constraintscsiBtnRedo.gridy = 0;
			constraintscsiBtnRedo.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiBtnRedo.weightx = 1.0;
			constraintscsiBtnRedo.insets = new java.awt.Insets(0,5,0,0 );
			getJPanel1().add(getcsiBtnRedo(), constraintscsiBtnRedo);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}


/**
 * Return the JPanel2 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel2() {
	// Tool column beside the editor: pointer, label, field, group and array from top to bottom,
	// the last cell taking the spare height so the buttons stay at the top.
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new javax.swing.JPanel();
			ivjJPanel2.setName("JPanel2");
			ivjJPanel2.setPreferredSize(new java.awt.Dimension(40, 40));
			ivjJPanel2.setLayout(new java.awt.GridBagLayout());
			ivjJPanel2.setMinimumSize(new java.awt.Dimension(40, 40));

			java.awt.GridBagConstraints constraintscsiTBtnPointer = new java.awt.GridBagConstraints();
			constraintscsiTBtnPointer.gridx = 0; constraintscsiTBtnPointer.gridy = 0;
			constraintscsiTBtnPointer.weightx = 1.0;
			constraintscsiTBtnPointer.insets = new java.awt.Insets(12, 0, 0, 0);
			getJPanel2().add(getcsiTBtnPointer(), constraintscsiTBtnPointer);

			java.awt.GridBagConstraints constraintscsiTBtnLabel = new java.awt.GridBagConstraints();
			constraintscsiTBtnLabel.gridx = 0; constraintscsiTBtnLabel.gridy = 1;
			constraintscsiTBtnLabel.weightx = 1.0;
			constraintscsiTBtnLabel.insets = new java.awt.Insets(5, 0, 0, 0);
			getJPanel2().add(getcsiTBtnLabel(), constraintscsiTBtnLabel);

			java.awt.GridBagConstraints constraintscsiTBtnCampo = new java.awt.GridBagConstraints();
			constraintscsiTBtnCampo.gridx = 0; constraintscsiTBtnCampo.gridy = 2;
			constraintscsiTBtnCampo.weightx = 1.0;
			constraintscsiTBtnCampo.insets = new java.awt.Insets(5, 0, 0, 0);
			getJPanel2().add(getcsiTBtnCampo(), constraintscsiTBtnCampo);

			java.awt.GridBagConstraints constraintscsiTBtnGrupo = new java.awt.GridBagConstraints();
			constraintscsiTBtnGrupo.gridx = 0; constraintscsiTBtnGrupo.gridy = 3;
			constraintscsiTBtnGrupo.weightx = 1.0;
			constraintscsiTBtnGrupo.insets = new java.awt.Insets(5, 0, 0, 0);
			getJPanel2().add(getcsiTBtnGrupo(), constraintscsiTBtnGrupo);

			java.awt.GridBagConstraints constraintscsiTBtnArray = new java.awt.GridBagConstraints();
			constraintscsiTBtnArray.gridx = 0; constraintscsiTBtnArray.gridy = 4;
			constraintscsiTBtnArray.anchor = java.awt.GridBagConstraints.NORTH;
			constraintscsiTBtnArray.weightx = 1.0;
			constraintscsiTBtnArray.weighty = 1.0;
			constraintscsiTBtnArray.insets = new java.awt.Insets(5, 0, 0, 0);
			getJPanel2().add(getcsiTBtnArray(), constraintscsiTBtnArray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}


/**
 * Return the JPanel3 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel3() {
	if (ivjJPanel3 == null) {
		try {
			ivjJPanel3 = new javax.swing.JPanel();
			ivjJPanel3.setName("JPanel3");
			// Filler panel without a layout manager that takes the spare width and height of the
			// general tab.
			ivjJPanel3.setLayout(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel3;
}


/**
 * Return the JTabbedPane1 property value.
 * @return javax.swing.JTabbedPane
 */
private javax.swing.JTabbedPane getJTabbedPane1() {
	// The titles "Page" and "Page1" are replaced by translated ones in
	// inicializaInternacionalizacao.
	if (ivjJTabbedPane1 == null) {
		try {
			ivjJTabbedPane1 = new javax.swing.JTabbedPane();
			ivjJTabbedPane1.setName("JTabbedPane1");
			
			ivjJTabbedPane1.insertTab("Page", null, getPage(), null, 0);
			ivjJTabbedPane1.insertTab("Page1", null, getPage1(), null, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTabbedPane1;
}
/**
 * Null is returned when the message key itself is missing.
 */
public String getMsgChaveInexistente() {
	try {
		return getConstantes().busca(LAYIMP_ERRO_LAYOUT_INEXISTENTE);
	} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente ex) {
		return null;
	}
}
public String getMsgChaveJaExistente() {
	try {
		return getConstantes().busca(LAYIMP_ERRO_COD_LAYOUT_JA_EXISTENTE);
	} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente ex) {
		return null;
	}
}


/**
 * Return the Page property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPage() {
	// General tab: description on row 0, width and height on row 1, copies on row 2, with JPanel3
	// spanning the right side.
	if (ivjPage == null) {
		try {
			ivjPage = new javax.swing.JPanel();
			ivjPage.setName("Page");
			ivjPage.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintscsiLbDescricao = new java.awt.GridBagConstraints();
			constraintscsiLbDescricao.gridx = 0; constraintscsiLbDescricao.gridy = 0;
			constraintscsiLbDescricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiLbDescricao.insets = new java.awt.Insets(12, 12, 0, 0);
			getPage().add(getcsiLbDescricao(), constraintscsiLbDescricao);

			java.awt.GridBagConstraints constraintscsiLbLargura = new java.awt.GridBagConstraints();
			constraintscsiLbLargura.gridx = 0; constraintscsiLbLargura.gridy = 1;
			constraintscsiLbLargura.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiLbLargura.insets = new java.awt.Insets(6, 12, 0, 0);
			getPage().add(getcsiLbLargura(), constraintscsiLbLargura);

			java.awt.GridBagConstraints constraintscsiLbNumeroVias = new java.awt.GridBagConstraints();
			constraintscsiLbNumeroVias.gridx = 0; constraintscsiLbNumeroVias.gridy = 2;
			constraintscsiLbNumeroVias.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintscsiLbNumeroVias.weighty = 1.0;
			constraintscsiLbNumeroVias.insets = new java.awt.Insets(6, 12, 0, 0);
			getPage().add(getcsiLbNumeroVias(), constraintscsiLbNumeroVias);

			java.awt.GridBagConstraints constraintscsiLbAltura = new java.awt.GridBagConstraints();
			constraintscsiLbAltura.gridx = 3; constraintscsiLbAltura.gridy = 1;
			constraintscsiLbAltura.insets = new java.awt.Insets(6, 10, 0, 0);
			getPage().add(getcsiLbAltura(), constraintscsiLbAltura);

			java.awt.GridBagConstraints constraintscsiTxtDescricao = new java.awt.GridBagConstraints();
			constraintscsiTxtDescricao.gridx = 1; constraintscsiTxtDescricao.gridy = 0;
			constraintscsiTxtDescricao.gridwidth = 4;
			constraintscsiTxtDescricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiTxtDescricao.insets = new java.awt.Insets(12, 6, 0, 0);
			getPage().add(getcsiTxtDescricao(), constraintscsiTxtDescricao);

			java.awt.GridBagConstraints constraintscsiMnLargura = new java.awt.GridBagConstraints();
			constraintscsiMnLargura.gridx = 2; constraintscsiMnLargura.gridy = 1;
			constraintscsiMnLargura.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiMnLargura.insets = new java.awt.Insets(6, 6, 0, 0);
			getPage().add(getcsiMnLargura(), constraintscsiMnLargura);

			java.awt.GridBagConstraints constraintscsiMnAltura = new java.awt.GridBagConstraints();
			constraintscsiMnAltura.gridx = 4; constraintscsiMnAltura.gridy = 1;
			constraintscsiMnAltura.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiMnAltura.insets = new java.awt.Insets(6, 6, 0, 0);
			getPage().add(getcsiMnAltura(), constraintscsiMnAltura);

			java.awt.GridBagConstraints constraintscsiNmNumeroVias = new java.awt.GridBagConstraints();
			constraintscsiNmNumeroVias.gridx = 2; constraintscsiNmNumeroVias.gridy = 2;
			constraintscsiNmNumeroVias.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintscsiNmNumeroVias.weighty = 1.0;
			constraintscsiNmNumeroVias.ipadx = 13;
			constraintscsiNmNumeroVias.insets = new java.awt.Insets(6, 6, 0, 0);
			getPage().add(getcsiNmNumeroVias(), constraintscsiNmNumeroVias);

			java.awt.GridBagConstraints constraintsJPanel3 = new java.awt.GridBagConstraints();
			constraintsJPanel3.gridx = 5; constraintsJPanel3.gridy = 0;
			constraintsJPanel3.gridheight = 5;
			constraintsJPanel3.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel3.weightx = 1.0;
			constraintsJPanel3.weighty = 1.0;
			constraintsJPanel3.insets = new java.awt.Insets(4, 4, 4, 4);
			getPage().add(getJPanel3(), constraintsJPanel3);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage;
}


/**
 * Return the Page1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPage1() {
	// Composition tab: toolbar at (1,1), editor at (1,2) and tool column at (2,2); the large
	// internal padding of the editor cell sets its initial size.
	if (ivjPage1 == null) {
		try {
			ivjPage1 = new javax.swing.JPanel();
			ivjPage1.setName("Page1");
			ivjPage1.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
			constraintsJPanel2.gridx = 2; constraintsJPanel2.gridy = 2;
			constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel2.weightx = 1.0;
			constraintsJPanel2.weighty = 1.0;
			constraintsJPanel2.ipadx = 3;
			constraintsJPanel2.ipady = 233;
			constraintsJPanel2.insets = new java.awt.Insets(7, 8, 44, 11);
			getPage1().add(getJPanel2(), constraintsJPanel2);

			java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
			constraintsJPanel1.gridx = 1; constraintsJPanel1.gridy = 1;
			constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel1.weightx = 1.0;
			constraintsJPanel1.weighty = 1.0;
			constraintsJPanel1.ipadx = 387;
			constraintsJPanel1.ipady = 7;
			constraintsJPanel1.insets = new java.awt.Insets(5, 14, 3, 118);
			getPage1().add(getJPanel1(), constraintsJPanel1);

			java.awt.GridBagConstraints constraintseditorPage = new java.awt.GridBagConstraints();
			constraintseditorPage.gridx = 1; constraintseditorPage.gridy = 2;
			constraintseditorPage.fill = java.awt.GridBagConstraints.BOTH;
			constraintseditorPage.weightx = 1.0;
			constraintseditorPage.weighty = 1.0;
			constraintseditorPage.ipadx = 529;
			constraintseditorPage.ipady = 305;
			constraintseditorPage.insets = new java.awt.Insets(4, 12, 15, 8);
			getPage1().add(geteditorPage(), constraintseditorPage);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage1;
}


/**
 * Return the telaManutencaoLayoutImpressao property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrame
 */
private CSIFrame gettelaManutencaoLayoutImpressao() {
	// Disposes on close rather than hiding, and is flagged as a main registration screen.
	if (ivjtelaManutencaoLayoutImpressao == null) {
		try {
			ivjtelaManutencaoLayoutImpressao = new com.fensaro.services.gui.basicComponents.CSIFrame();
			ivjtelaManutencaoLayoutImpressao.setName("telaManutencaoLayoutImpressao");
			ivjtelaManutencaoLayoutImpressao.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			ivjtelaManutencaoLayoutImpressao.setBounds(17, 8, 650, 570);
			ivjtelaManutencaoLayoutImpressao.settelaPrincipalCadastro(true);
			gettelaManutencaoLayoutImpressao().setContentPane(getCSIFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtelaManutencaoLayoutImpressao;
}
public int getTipoCadastro() {
	return 19;
}
/**
 * @param boolean acessoInc
 * @param boolean acessoAlt
 * @param boolean acessoExc
 * @param boolean acessoBus
 * @return boolean
 */
public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
	// The include right enables both the include control button and the "new" access button, while
	// the search right enables only the access function; the result is always true.
	getcsiControlBtn().sethabilitaFuncaoInclui(acessoInc);
	getcsiControlBtn().sethabilitaFuncaoAltera(acessoAlt);
	getcsiControlBtn().sethabilitaFuncaoExclui(acessoExc);
	getcsiAButtons().sethabilitaFuncaoAcesso(acessoBus);
	getcsiAButtons().sethabilitaFuncaoNovo(acessoInc);
	return true;
}


/**
 * Handle the given exception.
 * @param java.lang.Throwable  exception The exception that was thrown.
 */
private void handleException(Throwable exception) {
	// Errors caught by the lazy getters and the connEtoC wrappers end here, printed to standard
	// output and otherwise ignored.
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}


/**
 * Inicializa os componentes graficos da tela cadastro. 
 */
public void inicializaControlesGraficos() {
	// Runs once the widgets exist: sets sizes, tooltips, mnemonics and icons, groups the tool
	// toggles, and builds code and description arrays from the client's constants of type 7.
	try {
		getcsiTxtCodigo().setTamanho(13);
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	// Default canvas of 7 by 7 inches; at 96 dots per inch and increment 1 this is 672 by 672
	// pixels.
	geteditorPage().setTamanhoInterno(
			transformaDePolegadaParaPixel(7), new Double(transformaDePolegadaParaPixel(7)).intValue());
	try {
		getcsiCkbImadiato().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
		getcsiAButtons().setToolTipBusca(getConstantes().busca(LAYIMP_TOOLTIP_BUSCA));
		getcsiAButtons().setToolTipNovo(getConstantes().busca(LAYIMP_TOOLTIP_NOVO));	
	} catch (ExcecaoObjetoInexistente e) {
		e.printStackTrace();
	}

	// Tooltip and mnemonic of each button come from the same message key: getTextoFinal gives the
	// tooltip text and getCaracterMarcado the mnemonic character. Tooltips and mnemonics sit in
	// separate tries, so a missing key stops only the rest of its own group.
	ConversorTexto conversor = new ConversorTexto();
	try {
		getcsiBtnPropriedades().setToolTipText(conversor.getTextoFinal(getConstantes().busca(TOOLTIP_LAY_PROP)));
		getcsiBtnImprimir().setToolTipText(conversor.getTextoFinal(getConstantes().busca(TOOLTIP_LAY_IMPR)));
		getcsiBtnRedo().setToolTipText(conversor.getTextoFinal(getConstantes().busca(TOOLTIP_LAY_REDO)));
		getcsiBtnUndo().setToolTipText(conversor.getTextoFinal(getConstantes().busca(TOOLTIP_LAY_UNDO)));
		getcsiTBtnPointer().setToolTipText(conversor.getTextoFinal(getConstantes().busca(TOOLTIP_LAY_CURS)));
		getcsiTBtnLabel().setToolTipText(conversor.getTextoFinal(getConstantes().busca(TOOLTIP_LAY_TEXT)));
		getcsiTBtnCampo().setToolTipText(conversor.getTextoFinal(getConstantes().busca(TOOLTIP_LAY_CAMP)));
		getcsiTBtnGrupo().setToolTipText(conversor.getTextoFinal(getConstantes().busca(TOOLTIP_LAY_GRUP)));
		getcsiTBtnArray().setToolTipText(conversor.getTextoFinal(getConstantes().busca(TOOLTIP_LAY_ARRA)));		
	} catch (ExcecaoObjetoInexistente e) {
		e.printStackTrace();
	}
	
	try {
		getcsiBtnPropriedades().setMnemonic(conversor.getCaracterMarcado(getConstantes().busca(TOOLTIP_LAY_PROP)));
		getcsiBtnImprimir().setMnemonic(conversor.getCaracterMarcado(getConstantes().busca(TOOLTIP_LAY_IMPR)));
		getcsiBtnRedo().setMnemonic(conversor.getCaracterMarcado(getConstantes().busca(TOOLTIP_LAY_REDO)));
		getcsiBtnUndo().setMnemonic(conversor.getCaracterMarcado(getConstantes().busca(TOOLTIP_LAY_UNDO)));
		getcsiTBtnPointer().setMnemonic(conversor.getCaracterMarcado(getConstantes().busca(TOOLTIP_LAY_CURS)));
		getcsiTBtnLabel().setMnemonic(conversor.getCaracterMarcado(getConstantes().busca(TOOLTIP_LAY_TEXT)));
		getcsiTBtnCampo().setMnemonic(conversor.getCaracterMarcado(getConstantes().busca(TOOLTIP_LAY_CAMP)));
		getcsiTBtnGrupo().setMnemonic(conversor.getCaracterMarcado(getConstantes().busca(TOOLTIP_LAY_GRUP)));
		getcsiTBtnArray().setMnemonic(conversor.getCaracterMarcado(getConstantes().busca(TOOLTIP_LAY_ARRA)));		
	} catch (ExcecaoObjetoInexistente e) {
		e.printStackTrace();
	}
	
	// Selected, defaulted to true and hidden, so the user cannot change the value getAtualizaDia
	// reports.
	getcsiCkbImadiato().setValorDefault(new Boolean(true));
	getcsiCkbImadiato().setSelected(true);
	getcsiCkbImadiato().setVisible(false);

	getcsiBtnPropriedades().setIcon(getImage(ICO_PROPRIEDADE));
	getcsiBtnImprimir().setIcon(getImage(ICO_IMPRIMIR));
	getcsiBtnUndo().setIcon(getImage(ICO_UNDO));
	getcsiBtnRedo().setIcon(getImage(ICO_REDO));
	getcsiTBtnPointer().setIcon(getImage(ICO_SETA));
	getcsiTBtnLabel().setIcon(getImage(ICO_TEXTO));
	getcsiTBtnCampo().setIcon(getImage(ICO_CAMPO));
	getcsiTBtnGrupo().setIcon(getImage(ICO_DETALHE));
	getcsiTBtnArray().setIcon(getImage(ICO_ARRAY));
	
	// The group makes the five tool toggles mutually exclusive; the properties, print, undo and
	// redo buttons are plain buttons outside it.
	ButtonGroup bg = new ButtonGroup();
	bg.add(getcsiTBtnArray());
	bg.add(getcsiTBtnGrupo());
	bg.add(getcsiTBtnLabel());
	bg.add(getcsiTBtnPointer());
	bg.add(getcsiTBtnCampo());
	
	// One extra slot for index 0, which holds the empty code and the "all" description, or " -----
	// " when that key is missing; the constants fill positions 1 to t.
	int t = getParamClient().getTiposConstante(7, getParamClient().getIdSessao()).tamanho();
	String[] codigos = new String[t + 1];
	String[] descricao = new String[t + 1];
	codigos[0] = "";
	try {
		descricao[0] = getConstantes().busca(LAYIMP_LA_TODOS);
	} catch (ExcecaoObjetoInexistente ex) {
		descricao[0] = " -----  ";
	}
	Collection cc = getParamClient().getTiposConstante(7, getParamClient().getIdSessao()).collection();
	Iterator e = cc.iterator();
	int n = 1;
	while (e.hasNext()) {
		Constante c = (Constante)e.next();
		codigos[n] = c.getCodigo();
		descricao[n] = c.getDescricao();
		n++;
	}
	getcsiTxtCodigo().requestFocus();
}


/**
 * Inicializa a internacionalizacao da tela cadastro. 
 */
public void inicializaInternacionalizacao() {
	// All lookups share one try, so the first missing key leaves every later text untranslated,
	// with no message. Tab titles are set twice, and the LAYIMP_PA_GERAL and LAYIMP_PA_COMPOSICAO
	// texts are the ones that remain.
	try {	
		gettelaManutencaoLayoutImpressao().setTitle(getConstantes().busca(LAYIMP_TIT_JANELA));
		getJTabbedPane1().setTitleAt(0, getConstantes().busca(LAYIMP_TITCOL1));
		getJTabbedPane1().setTitleAt(1, getConstantes().busca(LAYIMP_TITCOL2));
		getcsiLbCodigo().setText(getConstantes().busca(LAYIMP_LA_CODIGO));
		getcsiLbDescricao().setText(getConstantes().busca(LAYIMP_LA_DESCRICAO));
		getcsiLbLargura().setText(getConstantes().busca(LAYIMP_LA_LARGURA));
		getcsiLbAltura().setText(getConstantes().busca(LAYIMP_LA_ALTURA));
		getcsiLbNumeroVias().setText(getConstantes().busca(LAYIMP_LA_NUMVIAS));
		getJTabbedPane1().setTitleAt(0, getConstantes().busca(LAYIMP_PA_GERAL));
		getJTabbedPane1().setTitleAt(1, getConstantes().busca(LAYIMP_PA_COMPOSICAO));
		getcsiCkbImadiato().setText(getConstantes().busca(LAYIMP_CB_IMADIATO));
		
		// getDialogPropPainel creates the dialog if needed, so its labels are translated before
		// its first use.
		getDialogPropPainel().getcsiLbEspacamentoGrid().setText(getConstantes().busca(LAYIMP_ESPGRID));
		getDialogPropPainel().getcsiLbEspacamentoRegua().setText(getConstantes().busca(LAYIMP_ESPREG));
		getDialogPropPainel().getcsiLbUnidade().setText(getConstantes().busca(LAYIMP_UNID));
		getDialogPropPainel().getcsiCkbGrid().setText(getConstantes().busca(LAYIMP_GRID));
		getDialogPropPainel().getcsiCkbSnapTo().setText(getConstantes().busca(LAYIMP_SNAP));
		getDialogPropPainel().getcsiCkbIndicadorPos().setText(getConstantes().busca(LAYIMP_INDI));
		getDialogPropPainel().getcsiBtnOk().setText(getConstantes().busca(LAYIMP_BOT1));
		getDialogPropPainel().getcsiBtnCancelar().setText(getConstantes().busca(LAYIMP_BOT2));		
	} catch (Exception e) {
	}
	getcsiTxtCodigo().requestFocus();
}


/**
 * initConnections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// Registers ivjEventHandler on every source it dispatches for; the editor's component listener
	// and both numeric fields' text listeners are added twice here, and each registration delivers
	// its own event.
	this.gettelaManutencaoLayoutImpressao().addWindowListener(this.ivjEventHandler);
	((com.ibm.mask.inumeric.INumeric)this.getcsiMnAltura()).addTextListener(this.ivjEventHandler);
	this.getcsiBtnRedo().addActionListener(this.ivjEventHandler);
	this.getcsiTBtnPointer().addActionListener(this.ivjEventHandler);
	this.getcsiTBtnGrupo().addActionListener(this.ivjEventHandler);
	this.getcsiBtnPropriedades().addActionListener(this.ivjEventHandler);
	this.geteditorPage().addComponentListener(this.ivjEventHandler);
	this.getcsiBtnImprimir().addActionListener(this.ivjEventHandler);
	this.getcsiTBtnCampo().addActionListener(this.ivjEventHandler);
	this.getcsiTBtnArray().addActionListener(this.ivjEventHandler);
	this.getcsiBtnUndo().addActionListener(this.ivjEventHandler);
	((com.ibm.mask.inumeric.INumeric)this.getcsiMnLargura()).addTextListener(this.ivjEventHandler);
	this.getcsiTBtnLabel().addActionListener(this.ivjEventHandler);
	this.geteditorPage().addComponentListener(this.ivjEventHandler);
	((com.ibm.mask.inumeric.INumeric)this.getcsiMnLargura()).addTextListener(this.ivjEventHandler);
	((com.ibm.mask.inumeric.INumeric)this.getcsiMnAltura()).addTextListener(this.ivjEventHandler);
}

/**
 * Initializes connections
 */
private void initialize() {
	// Exceptions during wiring are printed and construction carries on.
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * Rebuilds a saved array as one CSILayoutArray at the array's inch position and size, filling it
 * with its children before inserting it into the editor. Text and field children go through
 * pegarLayoutTexto and pegarLayoutCampo, composite children through
 * inserirLayoutCampoCompostoNoArray. If the array's field code is not found in the dictionary, the
 * method returns without inserting anything.
 */
public void inserirLayoutArray(ComponenteLayoutArray componente) {
	Enumeration enumeration = componente.getComponentes().elementos();
	CSILayoutArray paste = new CSILayoutArray();
	double coordX = ((ComponentesLayout)componente).getColunaInicial();
	double coordY = ((ComponentesLayout)componente).getLinhaInicial();
	// Width is final minus initial column and height final minus initial line, both in inches;
	// columns 1.0 to 6.0 at 96 dots per inch and increment 1 give 480 pixels.
	double largura = ((ComponentesLayout)componente).getColunaFinal() - ((ComponentesLayout)componente).getColunaInicial();
	double altura = ((ComponentesLayout)componente).getLinhaFinal() - ((ComponentesLayout)componente).getLinhaInicial();
	paste.setLocation(transformaDePolegadaParaPixel(coordX), transformaDePolegadaParaPixel(coordY));
	paste.setSize(transformaDePolegadaParaPixel(largura), transformaDePolegadaParaPixel(altura));
	paste.setSelectableManager(geteditorPage());
	paste.setDicionario(getDicionario());
	paste.setFrame(getFrame());
	paste.setConstantes(getConstantes());
	if (componente.getCodigoCampo() != null) {
		paste.setCodigoDoCampo(componente.getCodigoCampo());
	}
	if (componente.getCodigoCampo() != null) {
		paste.setCodigoDoCampo(componente.getCodigoCampo());
	}
	if (((ComponentesLayout)componente).getCodigo() != null) {
		paste.setCodigo(((ComponentesLayout)componente).getCodigo());
	}
	Object obj;
	// Checks the stored field code in the dictionary; only the not-found case is caught, and the
	// value read here is overwritten by the loop below.
	try {
		obj = ((CampoArray)(getDicionario().getConjuntoCampos().getCampo(paste.getCodigoDoCampo()))).getEstrutura();
	} catch (ExcecaoCampoNaoEncontrado ex) {
		return;
	}
	while (enumeration.hasMoreElements()) {
		obj = enumeration.nextElement();
		if (obj instanceof ComponenteLayoutTexto) {
			CSILayoutLabel layTexto = pegarLayoutTexto((ComponenteLayoutTexto)obj);
			layTexto.setColecao(getConstantes());
			paste.inserirComponent(layTexto);
		}
		if (obj instanceof ComponenteLayoutCampo) {
			CSILayoutCampo layCampo = pegarLayoutCampo((ComponenteLayoutCampo)obj);
			layCampo.setContantes(getConstantes());
			paste.inserirComponent(layCampo);
		}
		if (obj instanceof ComponenteLayoutComposto) {
			ComponenteLayoutComposto compComposto = (ComponenteLayoutComposto)obj;
			inserirLayoutCampoCompostoNoArray(compComposto, paste);
		}
	}
	// Inserted only after all children are added, with the same flag the array tool uses, and its
	// listeners are added afterwards, as in csiTBtnArray_ActionPerformed.
	geteditorPage().inserirComponent(paste, true); 
	paste.addListener();
}


public void inserirLayoutCampoComposto(ComponenteLayoutComposto componente) {
	Enumeration enumeration = componente.getCamposUnitarios().elementos();
	double coordXComposto = ((ComponentesLayout)componente).getColunaInicial();
	double coordYComposto = ((ComponentesLayout)componente).getLinhaInicial();
	while (enumeration.hasMoreElements()) {
		Object obj = enumeration.nextElement();
		if (obj instanceof ComponenteLayoutCampo) {
			ComponenteLayoutCampo compCampo = (ComponenteLayoutCampo)obj;
			CSILayoutComposto paste = new CSILayoutComposto();
			double coordX = ((ComponentesLayout)compCampo).getColunaInicial() + coordXComposto;
			double coordY = ((ComponentesLayout)compCampo).getLinhaInicial() + coordYComposto;
			
			double largura = ((ComponentesLayout)compCampo).getColunaFinal() - ((ComponentesLayout)compCampo).getColunaInicial();
			double altura = ((ComponentesLayout)compCampo).getLinhaFinal() - ((ComponentesLayout)compCampo).getLinhaInicial();
			
			paste.setLocation(transformaDePolegadaParaPixel(coordX), transformaDePolegadaParaPixel(coordY));
			paste.setSize(transformaDePolegadaParaPixel(largura), transformaDePolegadaParaPixel(altura));
			
			paste.setSelectableManager(geteditorPage());
			paste.setDicionario(getDicionario());
			paste.setFrame(getFrame());
			paste.setContantes(getConstantes());
			if (compCampo.getCodigoCampo() != null) {
				paste.setCodigoCampo(compCampo.getCodigoCampo());
			}
			if (((ComponenteLayoutUnitario)compCampo).getCorFundo() != null) {
				paste.setBackground(((ComponenteLayoutUnitario)compCampo).getCorFundo());
			}
			if (componente.getCodigoCampo() != null) {
				paste.setCodigoCampoComposto(componente.getCodigoCampo());
			}
			if (((ComponenteLayoutUnitario)compCampo).getFont() != null) {
				paste.setFont(((ComponenteLayoutUnitario)compCampo).getFont());
			}
			
			if (((ComponentesLayout)compCampo).getCodigo() != null) {
				paste.setCodigo(((ComponentesLayout)compCampo).getCodigo());
			}
			geteditorPage().inserirComponent(paste);
	    }
	}
}


/**
 * Same conversion as inserirLayoutCampoComposto, including the composite's offset, but the widgets
 * go into the given array widget instead of the editor.
 */
public void inserirLayoutCampoCompostoNoArray(ComponenteLayoutComposto componente, CSILayoutArray layoutArray) {
	Enumeration enumeration = componente.getCamposUnitarios().elementos();
	double coordXComposto = ((ComponentesLayout)componente).getColunaInicial();
	double coordYComposto = ((ComponentesLayout)componente).getLinhaInicial();
	while (enumeration.hasMoreElements()) {
		Object obj = enumeration.nextElement();
		if (obj instanceof ComponenteLayoutCampo) {
			ComponenteLayoutCampo compCampo = (ComponenteLayoutCampo)obj;
			CSILayoutComposto paste = new CSILayoutComposto();
			double coordX = ((ComponentesLayout)compCampo).getColunaInicial() + coordXComposto;
			double coordY = ((ComponentesLayout)compCampo).getLinhaInicial() + coordYComposto;
			double largura = ((ComponentesLayout)compCampo).getColunaFinal() - ((ComponentesLayout)compCampo).getColunaInicial();
			double altura = ((ComponentesLayout)compCampo).getLinhaFinal() - ((ComponentesLayout)compCampo).getLinhaInicial();
			paste.setLocation(transformaDePolegadaParaPixel(coordX), transformaDePolegadaParaPixel(coordY));
			paste.setSize(transformaDePolegadaParaPixel(largura), transformaDePolegadaParaPixel(altura));
			paste.setSelectableManager(geteditorPage());
			paste.setDicionario(getDicionario());
			paste.setFrame(getFrame());
			paste.setContantes(getConstantes());
			if (compCampo.getCodigoCampo() != null) {
				paste.setCodigoCampo(compCampo.getCodigoCampo());
			}
			if (((ComponenteLayoutUnitario)compCampo).getCorFundo() != null) {
				paste.setBackground(((ComponenteLayoutUnitario)compCampo).getCorFundo());
			}
			if (componente.getCodigoCampo() != null) {
				paste.setCodigoCampoComposto(componente.getCodigoCampo());
			}
			if (((ComponenteLayoutUnitario)compCampo).getFont() != null) {
				paste.setFont(((ComponenteLayoutUnitario)compCampo).getFont());
			}
			
			if (((ComponentesLayout)compCampo).getCodigo() != null) {
				paste.setCodigo(((ComponentesLayout)compCampo).getCodigo());
			}
			layoutArray.inserirComponent(paste);
	    }
	}
}


public static void main(java.lang.String[] args) {
}


/**
 * Builds the DadosLayout sent to the server from both tabs. Labels and fields become one component
 * each, arrays one each converted with a fixed scale of 1.0, and composite pieces are gathered per
 * composite field code into a single ComponenteLayoutComposto. Composites are appended after the
 * others, then the list is reordered by ordenaLayoutsPorPosicao and flattened by
 * criarVetorDadosComponentesLayouts.
 */
public DadosGerais montaDado(int tipoOperacao) {
	DadosLayout dados = new DadosLayout();
	DadoString des = new DadoString();
	// Raw text is saved for both description and code, without trimming.
	des.setValor(getcsiTxtDescricao().getText());
	dados.setDescricao(des);
	
	DadoString cod = new DadoString();
	cod.setValor(getcsiTxtCodigo().getText());
	dados.setCodigo(cod);
	
	// Height and width are read as plain doubles through the numeric mask, in inches.
	DadoDouble altura = new DadoDouble();
	altura.setValor(((com.ibm.mask.inumeric.INumeric)getcsiMnAltura()).getValue());
	dados.setAltura(altura);
	
	DadoDouble lar = new DadoDouble();
	lar.setValor(((com.ibm.mask.inumeric.INumeric)getcsiMnLargura()).getValue());
	dados.setLargura(lar);
	
	DadoInt alt = new DadoInt();
	alt.setValor(getcsiNmNumeroVias().getNumeric());
	dados.setNumeroVias(alt);
	
	// The grid width is saved in the unit the editor uses: "CENT" with the centimetre width when
	// metric is 1, "POL" with the inch width when metric is 0; any other metric sets no unit.
	if (geteditorPage().getMetric() == 1)
	{
		DadoString uni = new DadoString();
		uni.setValor("CENT");
		dados.setUnidade(uni);
		
		DadoDouble esp = new DadoDouble();
		esp.setValor(geteditorPage().getGridWidthCm());
		dados.setEspacamentoGrid(esp);
	} else if (geteditorPage().getMetric() == 0)
	{
		DadoString uni = new DadoString();
		uni.setValor("POL");
		dados.setUnidade(uni);
		
		DadoDouble esp = new DadoDouble();
		esp.setValor(geteditorPage().getGridWidthInch());
		dados.setEspacamentoGrid(esp);
	}
	
	DadoBoolean sho = new DadoBoolean();
	sho.setValor(geteditorPage().isShowingPointerInRule());
	dados.setShowPos(sho);

	DadoDouble esp = new DadoDouble();
	esp.setValor(geteditorPage().getRuleMarkIncrement());
	dados.setEspacamentoRegua(esp);
	
	DadoBoolean gri = new DadoBoolean();
	gri.setValor(geteditorPage().isGrid());
	dados.setGrid(gri);
	
	DadoBoolean sna = new DadoBoolean();
	sna.setValor(geteditorPage().isSnapToGrid());
	dados.setSnapToGrid(sna);
	
	DadoVetor componentes = new DadoVetor();
	Vector valores = new Vector();
	Component[] componentesPainel = geteditorPage().pegaComponentes();
	
	SelectableComponent atual = null;
	
	// Keyed by composite field code, so all pieces of one composite field, wherever they sit, end
	// up in one component.
	Hashtable componentesLayoutCompostos = new Hashtable();
	
	for (int i = 0; i < componentesPainel.length; i++) {
		try {
			// Every editor child is expected to be a SelectableComponent wrapping the real layout
			// widget returned by getInternalComponent.
			atual = (SelectableComponent)componentesPainel[i];
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (atual.getInternalComponent() instanceof CSILayoutLabel) {
			ComponenteLayoutTexto compTexto = ((CSILayoutLabel)atual.getInternalComponent()).getComponenteLayoutTexto(atual, geteditorPage().getRuleMarkIncrement());
			valores.add(compTexto);
		} else if (atual.getInternalComponent() instanceof CSILayoutCampo) {
			ComponenteLayoutCampo compCampo = ((CSILayoutCampo)atual.getInternalComponent()).getComponenteLayoutCampo(atual, geteditorPage().getRuleMarkIncrement());
			valores.add(compCampo);
		} else if (atual.getInternalComponent() instanceof CSILayoutComposto) {
			CSILayoutComposto layoutComposto = (CSILayoutComposto)atual.getInternalComponent();
			String codigoComposto = layoutComposto.getCodigoCampoComposto();
			ComponenteLayoutComposto compComposto = null;
			// The first piece of a composite creates it from its own bounds; later pieces with the
			// same code reuse that object.
			if (componentesLayoutCompostos.containsKey(codigoComposto)) {
				compComposto = (ComponenteLayoutComposto)componentesLayoutCompostos.get(codigoComposto);
			} else {
				compComposto = ((CSILayoutComposto)atual.getInternalComponent()).getComponenteLayoutComposto(atual, geteditorPage().getRuleMarkIncrement());
				componentesLayoutCompostos.put(codigoComposto, compComposto);
			}

            // Every piece, the first included, adds its own field as a unit; a failure is printed
            // and that unit is left out.
            try {
				ComponenteLayoutCampo campUnit = ((CSILayoutComposto)atual.getInternalComponent()).getComponenteLayoutCampo(atual, geteditorPage().getRuleMarkIncrement());
				compComposto.incluiCamposUnitarios(campUnit);
			} catch (Exception e) {
				System.out.println(("Erro no monta dados" + e.getMessage()));
			}			
		} else if (atual.getInternalComponent() instanceof CSILayoutArray) {
			// Arrays get 1.0 where the other kinds get the editor's ruler increment.
			ComponenteLayoutArray array = ((CSILayoutArray)atual.getInternalComponent()).getComponenteLayoutArray(atual, 1.0);
			valores.add(array);
		}
	}
	// Composites come out in Hashtable order, which does not follow the order of the editor's
	// widgets.
	Enumeration enumeration = componentesLayoutCompostos.elements();
	while (enumeration.hasMoreElements()) {
		ComponenteLayoutComposto compComposto = (ComponenteLayoutComposto)enumeration.nextElement();
		valores.add(compComposto);		
	}
	Enumeration en = valores.elements();
	while (en.hasMoreElements()) {
		ComponentesLayout c = (ComponentesLayout)en.nextElement();
		if (c instanceof ComponenteLayoutComposto) {
			Enumeration en2 = ((ComponenteLayoutComposto)c).getCamposUnitarios().elementos();
			while (en2.hasMoreElements()) {
				ComponenteLayoutUnitario unitario = (ComponenteLayoutUnitario)en2.nextElement();
			}
		}
	}
	
	// copyInto needs an array at least as large as the vector, hence the size taken from it.
	Object[] layouts = new Object[valores.size()];
	valores.copyInto(layouts);

	Vector valoresOrdenados = ordenaLayoutsPorPosicao(layouts);
	
	Vector vetorDadosModificados = criarVetorDadosComponentesLayouts(valoresOrdenados);
	componentes.setValor(vetorDadosModificados);
	
	dados.setComponentes(componentes);
	
	((DadosGerais)dados).setNumeroVersao(getNumVersaoObj());
	return dados;
}


/**
 * Forwards a key only while the composition tab (index 1) is selected.
 */
public void notifyKeyPress(Object source, int keyCode, int keyID, char keyChar) {
	super.notifyKeyPress(source, keyCode, keyID, keyChar);
	System.out.println("TELA_LAYOUT--->>NOTIFY_KEY PRESSED----" );
	if (getJTabbedPane1().getSelectedIndex() == 1)	{
		// A new KeyEvent with the frame as source carries the real key code; its other fields are
		// fixed numbers, so the editor does not see the original modifiers or character.
		geteditorPage().keyPressed(new KeyEvent(gettelaManutencaoLayoutImpressao(), 10, 10L, 10, keyCode));
	}
}


private Vector ordenaLayoutsPorPosicao(Object[] vetorDeLayouts) {
	Vector resposta = new Vector();
	for (int i = 0; i < vetorDeLayouts.length; i++) {
		for (int j = 0; j < vetorDeLayouts.length; j++) {
			ComponentesLayout compI = (ComponentesLayout)vetorDeLayouts[i];
			ComponentesLayout compJ = (ComponentesLayout)vetorDeLayouts[j];
			// Both conditions must hold, so components that overlap in either the column or the
			// line range are never swapped.
			if ((compI.getColunaInicial() >= compJ.getColunaFinal()) && (compI.getLinhaInicial() >= compJ.getLinhaFinal())) {
				vetorDeLayouts[i] = compJ;
				vetorDeLayouts[j] = compI;
			}
		}
	}
	for (int i = 0; i < vetorDeLayouts.length; i++) {
		resposta.addElement(vetorDeLayouts[i]);
	}
	return resposta;
}


/**
 * Returns the first array, in Hashtable order, whose line range strictly contains the given height
 * in inches; a height equal to a boundary line matches no array, and no match gives null.
 */
private ComponenteLayoutArray pegaComponenteArray(Hashtable tabela, double alturaEmPolegadas) {
	Enumeration editorCampos = tabela.elements();
	
	while (editorCampos.hasMoreElements()) {
		ComponenteLayoutArray componente = (ComponenteLayoutArray)editorCampos.nextElement();
		if (alturaEmPolegadas > ((ComponentesLayout)componente).getLinhaInicial() && alturaEmPolegadas < ((ComponentesLayout)componente).getLinhaFinal()) {
			return componente;
		}
	}
	return null;
}


/**
 * Rebuilds a field widget from a saved field: inch geometry is converted to pixels, colors, font
 * and codes are copied when present, and the editor, dictionary, frame and message constants are
 * attached.
 */
public CSILayoutCampo pegarLayoutCampo(ComponenteLayoutCampo componente) {
	ComponenteLayoutCampo compCampo = (ComponenteLayoutCampo)componente;
	CSILayoutCampo paste = new CSILayoutCampo();

	double coordX = ((ComponentesLayout)compCampo).getColunaInicial();
	double coordY = ((ComponentesLayout)compCampo).getLinhaInicial();
	double largura = ((ComponentesLayout)compCampo).getColunaFinal() - ((ComponentesLayout)compCampo).getColunaInicial();
	double altura = ((ComponentesLayout)compCampo).getLinhaFinal() - ((ComponentesLayout)compCampo).getLinhaInicial();
	paste.setLocation(transformaDePolegadaParaPixel(coordX), transformaDePolegadaParaPixel(coordY));
	paste.setSize(transformaDePolegadaParaPixel(largura), transformaDePolegadaParaPixel(altura));
	paste.setSelectableManager(geteditorPage());
	paste.setDicionario(getDicionario());
	paste.setFrame(getFrame());
	paste.setContantes(getConstantes());
	if (compCampo.getCodigoCampo() != null) {
		paste.setCodigoCampo(compCampo.getCodigoCampo());
	}
	if (((ComponenteLayoutUnitario)compCampo).getCorFundo() != null) {
		paste.setBackground(((ComponenteLayoutUnitario)compCampo).getCorFundo());
	}
	if (((ComponenteLayoutUnitario)compCampo).getCorLetra() != null) {
		paste.setForeground(((ComponenteLayoutUnitario)compCampo).getCorLetra());
	}
	if (((ComponenteLayoutUnitario)compCampo).getFont() != null) {
		paste.setFont(((ComponenteLayoutUnitario)compCampo).getFont());
	}
	if (((ComponentesLayout)compCampo).getCodigo() != null) {
		paste.setCodigo(((ComponentesLayout)compCampo).getCodigo());
    }
	return paste;
}


/**
 * Same conversion as pegarLayoutCampo for a text label; the text also becomes the tooltip, and no
 * dictionary is attached.
 */
public CSILayoutLabel pegarLayoutTexto(ComponenteLayoutTexto compTexto) {
	CSILayoutLabel paste = new CSILayoutLabel();
	if (((ComponentesLayout)compTexto).getCodigo() != null) {
		paste.setCodigo(((ComponentesLayout)compTexto).getCodigo());
	}
	if (compTexto.getTexto() != null) {
		paste.setText(compTexto.getTexto());
		paste.setToolTipText(compTexto.getTexto());
	}
	double coordX = ((ComponentesLayout)compTexto).getColunaInicial();
	double coordY = ((ComponentesLayout)compTexto).getLinhaInicial();
	double largura = ((ComponentesLayout)compTexto).getColunaFinal() - ((ComponentesLayout)compTexto).getColunaInicial();
	double altura = ((ComponentesLayout)compTexto).getLinhaFinal() - ((ComponentesLayout)compTexto).getLinhaInicial();
	paste.setLocation(transformaDePolegadaParaPixel(coordX), transformaDePolegadaParaPixel(coordY));
	paste.setSize(transformaDePolegadaParaPixel(largura), transformaDePolegadaParaPixel(altura));
	paste.setSelectableManager(geteditorPage());
	paste.setFrame(getFrame());
	paste.setColecao(getConstantes());
	if (((ComponenteLayoutUnitario)compTexto).getCorFundo() != null) {
		paste.setBackground(((ComponenteLayoutUnitario)compTexto).getCorFundo());
	}
	if (((ComponenteLayoutUnitario)compTexto).getCorLetra() != null) {
		paste.setForeground(((ComponenteLayoutUnitario)compTexto).getCorLetra());
	}
	if (((ComponenteLayoutUnitario)compTexto).getFont() != null) {
		paste.setFont(((ComponenteLayoutUnitario)compTexto).getFont());
	}
	return paste;
}
/**
 * Each of the four client setters rejects null with ExcecaoDadoInvalido, using its own message
 * code.
 */
private void setClienteCadastroDicionario(IntCadastroDicionarioGui cliDic) throws ExcecaoDadoInvalido {
	if (cliDic == null) {
		throw new ExcecaoDadoInvalido("MR022");
	} else {
		clienteCadastroDicionario = cliDic;
	}
}
private void setClienteCadastroLayout(IntCadastroLayoutGui cliLayout) throws ExcecaoDadoInvalido {
	if (cliLayout == null) {
		throw new ExcecaoDadoInvalido("MR022");
	} else {
		clienteCadastroLayout = cliLayout;
	}
}
private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
	if (cliDtSrc == null) {
		throw new ExcecaoDadoInvalido("MR023");
	} else {
		clienteDataSource = cliDtSrc;
	}
}
private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
	if (cliDesc == null) {
		throw new ExcecaoDadoInvalido("MR025");
	} else {
		clienteDescricoes = cliDesc;
	}
}
/**
 * Accepts null and only logs it, so getDicionario fetches again on its next call.
 */
public void setDicionario(Dicionario newDicionario) {
	if (newDicionario == null){
		System.out.println("\n**TelaLayoutdeImpressao::setDicionario->dicionario \u00e9 NULO");
	} 
	dicionario = newDicionario;
}


/**
 * Empty window-opened handlers; the event handler calls only the second one.
 */
public void telaManutencaoLayoutImpressao_WindowOpened(java.awt.event.WindowEvent windowEvent) {
}


public void telaManutencaoLayoutImpressao_WindowOpened1(java.awt.event.WindowEvent windowEvent) {
}

/**
 * Inverse of transformaDePolegadaParaPixel: pixels divided by the screen's dots per inch, times
 * the ruler increment; at 96 dots per inch and increment 2, 192 pixels give 4.0.
 */
private double transformaDePixelParaPolegada(int valorEmPixels) {
	int pixelsPorPolegada = Toolkit.getDefaultToolkit().getScreenResolution();
	double resultadoEmPolegadas = (double)valorEmPixels / pixelsPorPolegada;
	resultadoEmPolegadas *= geteditorPage().getRuleMarkIncrement();
	return resultadoEmPolegadas;
}
/**
 * Inches to pixels: inches times the screen's dots per inch, divided by the ruler increment and
 * rounded to the nearest integer. At 96 dots per inch, 2.5 inches give 240 pixels with increment 1
 * and 480 with increment 0.5, so a smaller increment enlarges the drawing. Resolution and
 * increment are read at each call, so the same layout gives different pixel sizes on screens of
 * different resolution.
 */
private int transformaDePolegadaParaPixel(double valorEmPolegadas) {
	int pixelsPorPolegada = Toolkit.getDefaultToolkit().getScreenResolution();
	double resultadoTemporario = valorEmPolegadas * pixelsPorPolegada;
	int resultadoEmPixels = (int)Math.round((resultadoTemporario / geteditorPage().getRuleMarkIncrement()));	
	return resultadoEmPixels;
}
/**
 * Before altering, an empty code field opens the search browser; cancelling it (a null line)
 * aborts with ExcecaoDadoInvalido, otherwise the first column of the chosen line becomes the code,
 * and a failure while reading it is ignored. Unlike the inclusion check, a code made only of
 * spaces counts as filled here.
 */
public void validaChaveParaAlteracao() throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
	if (getcsiTxtCodigo().getText().equals("")) {
		CSIBrowserConsulta bLayout = criaBrowserLayout();
		InterfaceLine v = bLayout.play(gettelaManutencaoLayoutImpressao());
		if (v == null) {
			throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido();
		}
		try {
			getcsiTxtCodigo().setValor(((DadoString)v.getDado(0)).getValor());	
		} catch (Exception ex) {
		}		
	}
}
/**
 * Before including, a blank code is replaced by an identifier the server generates for the
 * session; any failure, a server error included, is printed and turned into ExcecaoDadoInvalido.
 */
public void validaChaveParaInclusao() throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
	try {
		if (getcsiTxtCodigo().getText().trim().equals("")) {
			// Codigo nao informado: pede um novo identificador ao servidor
			String id = getClienteCadastroLayout().getIdentificadorLayout(getParamClient().getIdSessao());
			getcsiTxtCodigo().setValor(id);
		}
	} catch (Exception e) {
		e.printStackTrace();
		throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido();
	}
}
/**
 * Refuses a save when the description is null or blank or the copies field has no numeric value;
 * in each case focus moves to the field before the error message, and a missing message key only
 * prints its trace.
 */
public boolean validaDadosTela() {
	if (getcsiTxtDescricao().getText() == null || getcsiTxtDescricao().getText().trim().equals("")) {		
		getcsiTxtDescricao().requestFocus();
		try {
			getMsg().mostraMensagemErro(getConstantes().busca(LAYIMP_ERRO_DESC), tituloJanelaMsgErro, laBoOk);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}
		return false;
		
	}
	if (getcsiNmNumeroVias().getNumeric() == null) {
		getcsiNmNumeroVias().requestFocus();
		try {
			getMsg().mostraMensagemErro(getConstantes().busca(LAYIMP_ERRO_NUM_VIAS), tituloJanelaMsgErro, laBoOk);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}		
		return false;
		
	}
	return true;
}
}
