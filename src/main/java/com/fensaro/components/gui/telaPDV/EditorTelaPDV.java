/*
 * Swing editor for point-of-sale screen layouts kept for a store, a component or a component
 * group. The user picks a screen type in a combo and places texts, dictionary fields, arrays,
 * images, clocks and a sales history on a BeanLayout page, then saves or loads the layout through
 * IntCadastroTelaPDVGui. Loading runs carregaDadosTela, which fetches a DadosTelaPDV and hands its
 * ConjuntoComponent to insereComponentesNoPainel; saving runs montaDado, which unwraps each editor
 * wrapper back into plain components. The server key is the componente or grupo string set by play
 * or by the validaChave methods, plus the screen type whose combo index also indexes tiposTela.
 * Toolbar buttons reach their handlers through IvjEventHandler and the connEtoC wrappers, and many
 * of those handlers arm a paste component on the page.
 */
package com.fensaro.components.gui.telaPDV;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaComponente.CSIConfTelas;
import com.fensaro.components.gui.telaLayoutdeImpressao.BeanLayout;
import com.fensaro.components.gui.telaLayoutdeImpressao.CSILayoutArray;
import com.fensaro.components.gui.telaLayoutdeImpressao.DialogPropriedadeDoDicionario;
import com.fensaro.components.gui.telaLayoutdeImpressao.DialogPropriedadeDoPainel;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.constantes.TiposCategoriaCampos;
import com.fensaro.info.constantes.TiposUnidadesLayout;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.telaspdv.ConjuntoComponent;
import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.comm.interfacesGui.IntCadastroDicionarioGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroGrupoComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTelaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSIToggleButton;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.generalComponents.DialogoAlinhar;
import com.fensaro.services.gui.generalComponents.ImplementacaoOpenDialog;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.layoutEditor.SelectableComponent;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.gui.screenManagerPreview.CSIPreviewTela;
import com.fensaro.services.gui.screenManagercomponents.BordaDegrade;
import com.fensaro.services.gui.screenManagercomponents.CSIArrayTela;
import com.fensaro.services.gui.screenManagercomponents.CSIImagemBorda;
import com.fensaro.services.gui.screenManagercomponents.CSIRelogioPDV;
import com.fensaro.services.gui.screenManagercomponents.CSISelecionImage;
import com.fensaro.services.gui.screenManagercomponents.CSITexto;
import com.fensaro.services.gui.screenManagercomponents.HistoricoVendas;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.ConversorTexto;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Maintenance screen built on CSIManutencaoCadastro. The superclass drives the search, insert,
 * change and save cycle and calls back into the ajusta, valida, carregaDadosTela and montaDado
 * methods below, while this class owns the layout page and the toolbars. Every widget is built
 * lazily by its getter and cached in an ivj field, so calling a getter twice returns the same
 * instance.
 */
public class EditorTelaPDV extends CSIManutencaoCadastro{
	/**
	 * Modal dialog that lets the user pick a template screen type before
	 * cSIBtnTemplate_ActionPerformed loads it. Its combo is filled from the same constant
	 * collection (type 13) as the main code combo, so an index chosen here indexes getTiposTela()
	 * in the same way.
	 */
	static class TelaSelecaoTemplate extends CSIDialog implements ActionListener
	{
		/**
		 * Combo of screen type descriptions, filled in enumeration order so that index i matches
		 * the i-th constant.
		 */
		private CSICombo cbTelas;
		/**
		 * True only when the dialog was closed with the OK button; getSelectedIndexCombo reads it
		 * to tell OK from cancel.
		 */
		private boolean selecionado;
		private CSIButton btOk;
		private CSIButton btCancel;
		private TelaSelecaoTemplate myInstance;
		private CSIPanel preencheEspacoSup;
		private CSIPanel preencheEspacoMeio;
		/**
		 * Owning editor, kept so that the constructor can reach its client parameters and session.
		 */
		private final EditorTelaPDV editorPDV;



		/**
		 * Both buttons share this listener. The flag is set from the event source before dispose,
		 * so closing with Cancel leaves it false and the next getSelectedIndexCombo returns -1.
		 */
		public void actionPerformed(ActionEvent event) {

			selecionado = (event.getSource() == btOk);
			dispose();
		}


		/**
		 * Clears the OK flag whatever value is passed, so a reused dialog reports -1 until OK is
		 * pressed again; getTelaSelecaoTemplate calls it with false before each reuse.
		 */
		public void setSelecionado(boolean value)
		{
			selecionado = false;
		}


		/**
		 * Moves the combo back to a given entry; getTelaSelecaoTemplate uses index 0 so each reuse
		 * starts on the first screen type.
		 */
		public void setComboIndex(int indice)
		{
			cbTelas.setSelectedIndex(indice);
		}



		/**
		 * Builds the dialog once: two 110x23 buttons, a fixed 310x130 modal centred window and a
		 * FlowLayout. The two filler panels (300x10 and 300x20) are as wide as the combo, which
		 * forces FlowLayout to break rows so that the combo and the buttons each sit on their own
		 * line.
		 */
		public TelaSelecaoTemplate(final EditorTelaPDV pdv, String titulo, String laBoOk, String laBoCancel) {

			editorPDV = pdv;
			selecionado = false;

			btOk     = new CSIButton();
			btCancel = new CSIButton();


			btOk.setPreferredSize(new Dimension (110,23));
			btCancel.setPreferredSize(new Dimension (110,23));

			setTitle(titulo);

			setResizable(false);
			btOk.setText(laBoOk);
			btCancel.setText(laBoCancel);

			btOk.addActionListener(this);
			btCancel.addActionListener(this);

			setSize(new Dimension(310, 130));
			setModal(true);
			settelaCentralizada(true);

			getContentPane().setLayout (new FlowLayout());


			cbTelas= new CSICombo();
			cbTelas.setName("cbTelas");
			cbTelas.setMaximumSize(new Dimension(300, 19));
			cbTelas.setPreferredSize(new Dimension(300,19));
			cbTelas.setsitCadastro(0);
			cbTelas.setTamanho(30);
			cbTelas.setMinimumSize(new Dimension(300, 19));

			// Reads constant type 13 for the current session; the main screen fills its code combo
			// from the same type in inicializaControlesGraficos.
			ColecaoConstante col = pdv.getParamClient().getTiposConstante(13,pdv.getParamClient().getIdSessao());


			Enumeration tiposTela = col.elementos();
			int contador = 0;


			// Inserts each description at the running count, so the combo order equals the
			// enumeration order. Example: three constants A, B, C give indexes 0, 1 and 2.
			while (tiposTela.hasMoreElements()){
				cbTelas.insertItemAt(((Constante) tiposTela.nextElement()).getDescricao(),contador);
				contador++;
			}

			// With an empty collection no item is selected and the combo stays at -1.
			if (contador > 0)
				cbTelas.setSelectedIndex(0);

			preencheEspacoSup= new CSIPanel();
			Dimension dim = new Dimension(300, 10);
			preencheEspacoSup.setMinimumSize(dim);
			preencheEspacoSup.setPreferredSize(dim);
			preencheEspacoSup.setMaximumSize(dim);

			preencheEspacoMeio= new CSIPanel();
			Dimension dim2 = new Dimension(300, 20);
			preencheEspacoMeio.setMinimumSize(dim2);
			preencheEspacoMeio.setPreferredSize(dim2);
			preencheEspacoMeio.setMaximumSize(dim2);

			// Add order fixes the row sequence in the FlowLayout: top filler, combo, middle
			// filler, then the two buttons side by side.
			getContentPane().add(preencheEspacoSup);
 			getContentPane().add(cbTelas);
			getContentPane().add(preencheEspacoMeio);
			getContentPane().add(btOk);
			getContentPane().add(btCancel);

		}


		/**
		 * Returns the chosen combo index after OK, or -1 after Cancel or a window close. Example:
		 * OK on the second entry returns 1, which cSIBtnTemplate_ActionPerformed then uses as
		 * getTiposTela()[1].
		 */
		public int getSelectedIndexCombo()
		{
			return (selecionado ? cbTelas.getSelectedIndex() : -1);
		}
	}





	/**
	 * Server client used to look up, test for and fetch screens and templates; the setter rejects
	 * null.
	 */
	private IntCadastroTelaPDVGui clienteCadastroTelaPDV;

	private IntCadastroDicionarioGui clienteCadastroDicionario;

	private IntCadastroGrupoComponenteGui clienteCadastroGrupoComponente;

	private IntDescricoesGui clienteDescricoes;

	/**
	 * Data source handed to the store and screen search browsers in criaBrowserLoja and
	 * criaBrowserTela.
	 */
	private InterfaceDataSourceGui clienteDataSource;


	private InterfaceDataSourceGui intDataSource;

	/**
	 * Passed to each CSIRelogioPDV when it is started, both for new clocks and for clocks loaded
	 * from the server.
	 */
	private ParametrosInternacionalizacao parametrosInternacionalizacao;
	private JPanel ivjCSIFrameContentPane = null;
	private JPanel ivjJPanel1 = null;
	private JPanel ivjJPanel2 = null;
	private JTabbedPane ivjJTabbedPane1 = null;
	private JPanel ivjPage1 = null;
	private CSILabel ivjcsiLbCodigo = null;
	private CSIToggleButton ivjcsiTBtnArray = null;
	private CSIToggleButton ivjcsiTBtnGrupo = null;
	private CSIToggleButton ivjcsiTBtnLabel = null;
	private CSIToggleButton ivjcsiTBtnPointer = null;
	/**
	 * Single handler registered on every toolbar button, the editor page and the frame; it routes
	 * each event by its source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Codes of internationalised texts. They are looked up at run time through
	 * getConstantes().busca or getParamClient().getMsg, and most of them are also listed in
	 * getConstantesEspecificas.
	 */
	private static final String TITULO_BROWSER_LOJA 	= "TITULO_BROWSER_LOJA";
	private static final String LA_DESC_LOJA            = "LA_DESC_LOJA";
	private static final String LAYIMP_LA_LOJA = "LAYIMP_LA_LOJA";
	private static final String LAYIMP_TIT_JANELA = "TELAPDV_TIT_JANELA";
	private static final String LAYIMP_LA_CODIGO = "LAYIMP_LA_CODIGO";
	private static final String LAYIMP_LA_DESCRICAO = "LAYIMP_LA_DESCRICAO";
	private static final String LAYIMP_LA_DICIONARIO = "LAYIMP_LA_DICIONARIO";
	private static final String LAYIMP_PA_GERAL = "LAYIMP_PA_GERAL";
	private static final String LAYIMP_PA_COMPOSICAO = "LAYIMP_PA_COMPOSICAO";
	private static final String LAYIMP_CB_IMADIATO = "LAYIMP_CB_IMADIATO";
	private static final String LAYIMP_LA_TODOS = "LAYIMP_LA_TODOS";
	private static final String TELAPDV_LA_MODELO = "TELAPDV_LA_MODELO";
	private static final String TOOLTIP_LAY_PROP          = "TOOLTIP_LAY_PROP";
	private static final String TOOLTIP_LAY_VISU          = "TOOLTIP_LAY_VISU";
	private static final String TOOLTIP_LAY_IMPR          = "TOOLTIP_LAY_IMPR";
	private static final String TOOLTIP_LAY_RECO          = "TOOLTIP_LAY_RECO";
	private static final String TOOLTIP_LAY_COPI          = "TOOLTIP_LAY_COPI";
	private static final String TOOLTIP_LAY_COLA          = "TOOLTIP_LAY_COLA";
	private static final String TOOLTIP_LAY_REDO          = "TOOLTIP_LAY_REDO";
	private static final String TOOLTIP_LAY_UNDO          = "TOOLTIP_LAY_UNDO";
	private static final String TOOLTIP_LAY_CURS          = "TOOLTIP_LAY_CURS";
	private static final String TOOLTIP_LAY_TEXT          = "TOOLTIP_LAY_TEXT";
	private static final String TOOLTIP_LAY_CAMP          = "TOOLTIP_LAY_CAMP";
	private static final String TOOLTIP_LAY_GRUP          = "TOOLTIP_LAY_GRUP";
	private static final String TOOLTIP_LAY_ARRA          = "TOOLTIP_LAY_ARRA";
	private static final String TOOLTIP_LAY_BORDA         = "TOOLTIP_LAY_BORDA";
	private static final String TOOLTIP_LAY_FUNDO         = "TOOLTIP_LAY_FUNDO";
	private static final String TOOLTIP_LAY_RET         = "TOOLTIP_LAY_RET";
	private static final String TOOLTIP_LAY_IMG         = "TOOLTIP_LAY_IMG";
	private static final String TOOLTIP_LAY_TEMP         = "TOOLTIP_LAY_TEMP";
	private static final String TOOLTIP_ONLINE         = "TOOLTIP_ONLINE";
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
	private static final String TELAPDV_BUSCA = "TELAPDV_BUSCA";
	private static final String TELAPDV_ERRO_INT = "TELAPDV_ERRO_INT";
	private static final String LAYIMP_TIT_DIAL_TXT = "LAYIMP_TIT_DIAL_TXT";
	private static final String LAYIMP_TIT_DIAL_CAMPO = "LAYIMP_TIT_DIAL_CAMPO";
	private static final String LAYIMP_TODAS = "LAYIMP_TODAS";
	private static final String LAYIMP_TIT_DIAL_COMPOSTO = "LAYIMP_TIT_DIAL_COMPOSTO";
	private static final String LAYIMP_EDICAO_IND = "LAYIMP_EDICAO_IND";
	private static final String LAYIMP_TIT_DIAL_DIC = "LAYIMP_TIT_DIAL_DIC";
	private static final String TELAPDV_DESC_VAZIA = "TELAPDV_DESC_VAZIA";
	private static final String TELAPDV_ERRO_TABELA = "TELAPDV_ERRO_TABELA";
	private static final String TELAPDV_MSG_OP_CANCEL_TEMPLATE = "TELAPDV_MSG_OP_CANCEL_TEMPLATE";
	private static final String TELAPDV_MSG_ERRO_TEMPLATE = "TELAPDV_MSG_ERRO_TEMPLATE";
	private static final String TELAPDV_INEXISTENTE    = "TELAPDV_INEXISTENTE";
	private static final String TELAPDV_JA_EXISTENTE   = "TELAPDV_JA_EXISTENTE";
	private static final String TOOLTIP_LAY_ALINHA = "TOOLTIP_LAY_ALINHA";
	private static final String TOOLTIP_LAY_RELOG = "TOOLTIP_LAY_RELOG";
	private static final String TOOLTIP_LAY_CUPOM = "TOOLTIP_LAY_CUPOM";
	private static final String TOOLTIP_LAY_VIS = "TOOLTIP_LAY_VIS";

	/**
	 * Icon file names, resolved against the client's image URL by getImage in
	 * inicializaControlesGraficos.
	 */
	private static final String ICO_PROPRIEDADE = "propi_painelp.gif";
	private static final String ICO_ONLINE      = "btn_online.gif";
	private static final String ICO_IMPRIMIR    = "imprimir.gif";
	private static final String ICO_UNDO        = "desfazer.gif";
	private static final String ICO_REDO        = "refazer.gif";
	private static final String ICO_TEXTO       = "texto.gif";
	private static final String ICO_CAMPO       = "campo.gif";
	private static final String ICO_DETALHE = "detalhe.gif";
	private static final String ICO_ARRAY       = "conjunto_de_camposp.gif";
	private static final String ICO_SETA = "seta.gif";
	private static final String ICO_BORDA       = "borda.gif";
	private static final String ICO_IMG         = "imagem.gif";
	private static final String ICO_FUNDO       = "imagem_de_fundop.gif";
	private static final String ICO_RETANG      = "retangulo.gif";
	private static final String ICO_TEMP        = "localizar.gif";
	private static final String ICO_ALINHAR = "alinhamentop.gif";
	private CSIButton ivjcsiBtnPropriedades = null;
	private CSIButton ivjcsiBtnRedo = null;
	private CSIButton ivjcsiBtnUndo = null;
	/**
	 * Grid and ruler properties dialog, built lazily by getDialogPropPainel and reused by
	 * csiBtnPropriedades_ActionPerformed.
	 */
	private DialogPropriedadeDoPainel dialogPropPainel = null;
	private CSIToggleButton ivjcsiTBtnCampo = null;
	/**
	 * Field dictionary loaded lazily by getDicionario and shared by every text, group and array
	 * tool.
	 */
	private Dicionario dicionario;
	private CSIToggleButton ivjCSIBtnBorda = null;
	private CSIToggleButton ivjCSIBtnFundo = null;
	private CSIToggleButton ivjCSIBtnImagem = null;
	private CSIToggleButton ivjCSIBtnRetangulo = null;
	private CSIButton ivjCSIBtnTemplate = null;
	private CSIButton ivjcsiBtnAlinhar = null;
	private static final String ICO_PREVIEW = "visualizar_telap.gif";
	private CSIButton ivjcsiBtnPrev1 = null;
	private CSIToggleButton ivjCSIBtnRelogio = null;
	private CSIToggleButton ivjCSIBtnRelogio1 = null;
	/**
	 * Template picker cached after the first use; getTelaSelecaoTemplate resets it on each later
	 * use.
	 */
	private TelaSelecaoTemplate telaSelecaoTemplate;
	private static final String ICO_RELOGIO = "relogiop.gif";
	private static final String ICO_CUPOM   = "lista_ultimosp.gif";

	/**
	 * Key of the component whose screen is edited. When it is non-null it takes precedence over
	 * grupo, and the key type 1 is sent to the server.
	 */
	private String componente;
	/**
	 * Key of the group whose screen is edited, used with key type 2 when componente is null. The
	 * validaChave methods fill it with the store code followed by "0".
	 */
	private String grupo;
	/**
	 * Screen type constants in the same order as the items of the code combo. Every lookup goes
	 * through getCsiTxtCodigo().getSelectedIndex(), so the two must stay aligned.
	 */
	private Constante[] tiposTela;
	private CSILabel ivjcsiLbDescricao = null;
	private JPanel ivjPage = null;
	/**
	 * Optional configuration screen supplied by the two-argument play overloads. When it is
	 * present, ajustaFocoBotoesControle refreshes its table and getFieldsSub skips fields of its
	 * class.
	 */
	private CSIConfTelas confTela;
	/**
	 * Unit codes stored with a screen. CENT maps to editor metric 1 (grid width in cm) and POLE
	 * maps to metric 0 (grid width in inches); see carregaDadosTela and montaDado.
	 */
	private static final String CENT = "CENT";
	private static final String POLE = "POLE";
	/**
	 * Internal drawing area of the editor page in pixels, reapplied on every resize; the
	 * background tool creates images of this same size.
	 */
	private static final int LARG_TELA = 800;
	private static final int ALTU_TELA = 600;
	private CSIFrame ivjTelaManutencaoLayoutImpressao = null;
	/**
	 * Combo of screen type descriptions used as the record code; its selected index picks the
	 * matching entry of tiposTela.
	 */
	private CSICombo ivjCsiTxtCodigo = null;
	private CSIText ivjCsiTxtDescricao = null;
	/**
	 * The drawing surface. It wraps each placed component in a SelectableComponent and offers
	 * undo, redo, copy, alignment and grid settings.
	 */
	private BeanLayout ivjEditorPage = null;
	private CSIAccessButtons ivjCsiAButtons = null;
	private CSIControlButtons ivjCsiControlBtn = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	private CSIToggleButton ivjCSIBtnOnLine = null;
	/**
	 * Store selector. A non-blank code is required before any change or insert, and it is stored
	 * as codLoja by montaDado.
	 */
	private CSIBrowserIntegrator ivjbiLojas = null;
	private CSILabel ivjlbLojas = null;

	/**
	 * No-argument constructor that only builds the widgets and listeners. No server clients are
	 * set, so operations that reach the server need the full constructor.
	 */
	public EditorTelaPDV() {
		super();
		initialize();
	}


	/**
	 * Stores the clients first; four of the setters throw ExcecaoDadoInvalido on null, which
	 * aborts construction before any widget is built. Only then does initialize build the frame
	 * and wire the listeners, and habilitaOperacoes applies the access rights to the control
	 * buttons.
	 */
	public EditorTelaPDV(ParametrosCliente pClient, IntDescricoesGui newClienteDescricoes, IntEntradaLoteGui newClienteEntradaLote, IntCadastroTelaPDVGui cliPDV,IntCadastroGrupoComponenteGui cliComp, IntCadastroDicionarioGui cliDic, InterfaceDataSourceGui dtSrc, ParametrosInternacionalizacao paramsInt, boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) throws ExcecaoDadoInvalido {
		super(pClient, newClienteEntradaLote);

		CSIDebug.println("EditorTelaPdv -> Construtor-> INICIO");

		setClienteCadastroTelaPDV(cliPDV);
		setClienteDescricoes(newClienteDescricoes);
		setClienteCadastroGrupoComponentes(cliComp);
		setClienteCadastroDicionario(cliDic);
		CSIDebug.println(" --> antes de setar o clienteDataSource");
		setClienteDataSource(dtSrc);
		CSIDebug.println(" --> depois de setar o clienteDataSource");
		initialize();
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	}

	/**
	 * Called when an existing record opens for change. It shows the composition tab and locks the
	 * store browser, so the key cannot change while the record is edited.
	 */
	public void ajustaControlesAlteracao() {
		CSIDebug.println("### EditortelaPDV: ajustaControlesAlteracao(): inicio");
		getJTabbedPane1().setSelectedIndex(0);
		CSIDebug.println("### EditortelaPDV: ajustaControlesAlteracao(): 1");

		getbiLojas().setEnabled(false);
		CSIDebug.println("### EditortelaPDV: ajustaControlesAlteracao(): 2");

	}

	/**
	 * Called when a new record starts. Like the change case, it shows tab 0 and locks the store
	 * browser.
	 */
	public void ajustaControlesInclusao() {
		CSIDebug.println("### EditortelaPDV: ajustaControlesInclusao(): inicio");
		getJTabbedPane1().setSelectedIndex(0);
		CSIDebug.println("### EditortelaPDV: ajustaControlesAlteracao(): 1");

		JPanel preencheEspacoSup = new JPanel();
		CSIDebug.println("### EditortelaPDV: ajustaControlesAlteracao(): 2");

		preencheEspacoSup.setSize(new Dimension(300,30));
		CSIDebug.println("### EditortelaPDV: ajustaControlesAlteracao(): 3");


		getbiLojas().setEnabled(false);
		CSIDebug.println("### EditortelaPDV: ajustaControlesAlteracao(): 4");

	}


	/**
	 * Returns the screen to its idle state. When a configuration screen is attached, its table is
	 * reloaded first; a server failure shows the TELAPDV_ERRO_TABELA message, and a missing text
	 * is ignored.
	 */
	public void ajustaFocoBotoesControle() {
		CSIDebug.println("### EditortelaPDV: ajustaFocoBotoesControle(): inicio");

		if(getConfTela()!=null) {
			try {
				getConfTela().preencheTabela();
			} catch (ExcecaoComunicacaoComServidor e3) {
				try	{
					getMsg().mostraMensagemErro(getConstantes().busca(TELAPDV_ERRO_TABELA), getConstantes().busca("MSG_CONFIRMACAO_001"), getConstantes().busca("MSG_BT_01"));
				} catch (ExcecaoObjetoInexistente eoi) { }


			}
		}


		CSIDebug.println("### EditortelaPDV: ajustaFocoBotoesControle(): 1");
		// The store browser is enabled again so a new key can be entered, and focus goes to it.
		getbiLojas().setEnabled(true);
		CSIDebug.println("### EditortelaPDV: ajustaFocoBotoesControle(): 1");
		getbiLojas().requestFocus();
		CSIDebug.println("### EditortelaPDV: ajustaFocoBotoesControle(): 2");
		getJTabbedPane1().setSelectedIndex(0);
		CSIDebug.println("### EditortelaPDV: ajustaFocoBotoesControle(): 3");

	}


	/**
	 * No field-level focus is needed, because the only check, an empty description, is handled in
	 * validaDadosTela.
	 */
	public void ajustaFocoEmCriticas(String codMsg) {
		CSIDebug.println("### EditortelaPDV: ajustaFocoEmCriticas(): inicio");
	}


	/**
	 * Puts the user back on the store browser after a key error in the access buttons.
	 */
	public void ajustaFocoErroBotoesAcesso() {
		CSIDebug.println("### EditortelaPDV: ajustaFocoErroBotoesAcesso(): inicio");
		getbiLojas().requestFocus();
		CSIDebug.println("### EditortelaPDV: ajustaFocoErroBotoesAcesso(): 1");
		getJTabbedPane1().setSelectedIndex(0);
		CSIDebug.println("### EditortelaPDV: ajustaFocoErroBotoesAcesso(): 2");
		getbiLojas().setEnabled(true);
		CSIDebug.println("### EditortelaPDV: ajustaFocoErroBotoesAcesso(): 3");

	}


	/**
	 * Loads the screen selected by the current key into the editor. The screen type comes from the
	 * combo index, and the key type is 1 with the component code, 2 with the group code, or 0 with
	 * a null key when neither is set. The same choice is made in existeChave and montaDado.
	 */
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		DadosTelaPDV tela = null;
		String tipo       = null;
		int    tipoChave  = -1;
		String chave      = null;

		// A -1 index, which happens when the combo is empty, would fail on the array access below.
		int indice = getCsiTxtCodigo().getSelectedIndex();

		tipo = getTiposTela()[indice].getCodigo();

		if(getComponente() != null)	{
			tipoChave = 1;
			chave     = getComponente();
		} else if(getGrupo() != null) {
			tipoChave = 2;
			chave     = getGrupo();
		} else {
			tipoChave = 0;
		}

		CSIDebug.println("EditorTelaPDV -> carragaDadosTela -> vou buscar tela (chave) => " + chave, 3);

		tela = getClienteCadastroTelaPDV().buscaDadosTelaPDV(getParamClient().getIdSessao(), tipo, tipoChave, chave);

		CSIDebug.println("EditorTelaPDV -> carragaDadosTela -> tela OK: " + tela, 3);

		// Keeps the record version so that montaDado can send it back with the save.
		setNumVersaoObj(tela.getNumeroVersao());



		// A null description leaves the text field as it was.
		if(tela.getDescricao().getValor() != null)
			getCsiTxtDescricao().setValor(tela.getDescricao().getValor());


		CSIDebug.println("EditorTelaPDV -> carragaDadosTela -> passei 1", 3);

		getEditorPage().setShowPointerInRuler(tela.getShowPos().getValor());


		CSIDebug.println("EditorTelaPDV -> carragaDadosTela -> passei 2", 3);

		getEditorPage().setRuleMarkIncrement(tela.getEspacamentoRegua().getValor());

		CSIDebug.println("EditorTelaPDV -> carragaDadosTela -> passei 3", 3);

		getEditorPage().setGrid(tela.getGrid().getValor());


		CSIDebug.println("EditorTelaPDV -> carragaDadosTela -> passei 4", 3);

		getEditorPage().setSnapToGrid(tela.getSnapToGrid().getValor());

		CSIDebug.println("EditorTelaPDV -> carragaDadosTela -> passei 5", 3);

		// Only CENT and POLE are recognised. Any other or null unit leaves the editor's current
		// unit and grid width unchanged.
		if(tela.getUnidade().getValor() != null) {
			CSIDebug.println("EditorTelaPDV -> carragaDadosTela -> passei 6", 3);
			// Example: unit CENT with spacing 0.5 sets a 0.5 cm grid and metric 1; POLE with 0.25
			// sets a 0.25 inch grid and metric 0.
			if(tela.getUnidade().getValor().equals(CENT)) {
				getEditorPage().setGridWidthCm(tela.getEspacamentoGrid().getValor());
				CSIDebug.println("EditorTelaPDV -> carragaDadosTela -> passei 7", 3);
				getEditorPage().setMetric(1);
				CSIDebug.println("EditorTelaPDV -> carragaDadosTela -> passei 8", 3);
			}	else if(tela.getUnidade().getValor().equals(POLE)) {
				getEditorPage().setGridWidthInch(tela.getEspacamentoGrid().getValor());
				CSIDebug.println("EditorTelaPDV -> carragaDadosTela -> passei 7", 3);
				getEditorPage().setMetric(0);
				CSIDebug.println("EditorTelaPDV -> carragaDadosTela -> passei 8", 3);
			}
		}

		CSIDebug.println("EditorTelaPDV -> carragaDadosTela -> passei 9", 3);
		// Components are placed after the page settings, so they are laid out against the loaded
		// grid and unit.
		insereComponentesNoPainel(tela.getComponentes());
		CSIDebug.println("EditorTelaPDV -> carragaDadosTela -> passei 10", 3);

	}

	/**
	 * The connEtoC methods are one-line bridges from IvjEventHandler to the handlers. Each one
	 * catches every Throwable and passes it to handleException, so a failing handler never leaves
	 * the event dispatch thread.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {

		try {
			this.csiBtnPropriedades_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	private void connEtoC10(java.awt.event.ActionEvent arg1) {
		try {
			this.csiBtnRedo_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC11(java.awt.event.ActionEvent arg1) {
		try {
			this.csiTBtnPointer_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Bridge for the background button: it calls cSIToggleButton1_ActionPerformed.
	 */
	private void connEtoC12(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIToggleButton1_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Bridge for the rectangle button: it calls cSIToggleButton12_ActionPerformed.
	 */
	private void connEtoC13(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIToggleButton12_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC14(java.awt.event.ComponentEvent arg1) {

		try {
			this.editorPage_ComponentResized(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC15(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIBtnTemplate_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Bridge for the align button: it calls csiBtnRedo1_ActionPerformed.
	 */
	private void connEtoC16(java.awt.event.ActionEvent arg1) {
		try {
			this.csiBtnRedo1_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Bridge for the preview button csiBtnPrev1: it calls csiBtnRedo11_ActionPerformed.
	 */
	private void connEtoC17(java.awt.event.ActionEvent arg1) {
		try {
			this.csiBtnRedo11_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC18(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIBtnRelogio_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC19(java.awt.event.ActionEvent arg1) {
		try                                                     {
			this.cSIBtnRelogio1_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc)                    {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.WindowEvent arg1) {

		try	{
			this.telaManutencaoLayoutImpressao_WindowOpened1(arg1);
		} catch (java.lang.Throwable ivjExc) 	{
			handleException(ivjExc);
		}
	}

	private void connEtoC20() {

		try	{
			this.cSIBtnOnLine_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.ActionEvent arg1)	{
		try	{
			this.csiTBtnLabel_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	private void connEtoC35(java.awt.event.ActionEvent arg1)	{
		try	{
			this.cSIBtnRelogio_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	private void connEtoC36(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIBtnRelogio1_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}



	private void connEtoC37(java.awt.event.ComponentEvent arg1) {
		try {
			this.editorPage_ComponentResized(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Bridge for the field button csiTBtnCampo: it calls csiTBtnText_ActionPerformed.
	 */
	private void connEtoC4(java.awt.event.ActionEvent arg1)	{
		try	{
			this.csiTBtnText_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Bridge for the image button: it calls cSIToggleButton_ActionPerformed.
	 */
	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIToggleButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6(java.awt.event.ActionEvent arg1) {
		try {
			this.csiTBtnGrupo_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC7(java.awt.event.ActionEvent arg1) {
		try {
			this.csiTBtnArray_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Bridge for the border button: it calls cSIToggleButton11_ActionPerformed.
	 */
	private void connEtoC8(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIToggleButton11_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC9(java.awt.event.ActionEvent arg1) {
		try {
			this.csiBtnUndo_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	/**
	 * Converts an editor array (CSILayoutArray) into the plain CSIArrayTela form that is stored
	 * and previewed. Style, field code and occurrence count are copied, and each child is cloned
	 * out of its selection wrapper.
	 */
	private CSIArrayTela criaArrayTela(CSILayoutArray componenteArray)
	{
		CSIArrayTela arrayTela = new CSIArrayTela();

		arrayTela.setBounds(componenteArray.getBounds());
		arrayTela.setBackground(componenteArray.getBackground());
		arrayTela.setForeground(componenteArray.getForeground());
		arrayTela.setFont(componenteArray.getFont());
		arrayTela.setCodArray(componenteArray.getCodigoDoCampo());
		arrayTela.setName(componenteArray.getName());
		arrayTela.setNumOcorrencias(componenteArray.getNumOcorrencias());

		Component[] componentesPainel =
		componenteArray.pegaComponentes();

		SelectableComponent atual = null;

		// For each child, the inner component gets its wrapper's bounds and leaves the wrapper,
		// and the wrapper's mouse listeners are removed before cloning, so the clone carries
		// neither. The original is then put back in its wrapper at the same bounds, which leaves
		// the editor array unchanged.
		for (int i = 0; i < componentesPainel.length; i++) {

			atual = (SelectableComponent) componentesPainel[i];

			Component interno = atual.getInternalComponent();

			Rectangle areaComponente = atual.getBounds();

			interno.setBounds(areaComponente);

			atual.remove(interno);

			interno.removeMouseMotionListener(atual);
			interno.removeMouseListener(atual);

			arrayTela.add((Component) ObjetoClonavel.clone(interno));

			atual.setInternalComponent(interno);

			atual.setBounds(areaComponente);
		}

		return arrayTela;

	}

	/**
	 * Builds the store search browser with one option, whose label is LA_DESC_LOJA and whose query
	 * code is BUSCA_LOJAS. Any failure is only logged and null is returned, which
	 * inicializaControlesGraficos then hands to the store browser.
	 */
	private CSIBrowserConsulta criaBrowserLoja() {
		CSIDebug.println("#### EditorTelaPDV.criaBrowserLoja() ##INICIO##");

		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try 	{
			InterfaceDataSourceGui cli = getClienteDataSource();

			CSIDebug.println("#### EditorTelaPDV.criaBrowserLoja() -> STEP 1");

			String[] listaOpcoes = {getConstantes().busca(LA_DESC_LOJA)};

			CSIDebug.println("#### EditorTelaPDV.criaBrowserLoja() -> STEP 2");

			String[] listaCod = {"BUSCA_LOJAS"};

			CSIDebug.println("#### EditorTelaPDV.criaBrowserLoja() -> STEP 3");

			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());

			CSIDebug.println("#### EditorTelaPDV.criaBrowserLoja() -> STEP 4");

			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_LOJA));

			CSIDebug.println("#### EditorTelaPDV.criaBrowserLoja() -> STEP 5");
		} catch (java.lang.Throwable ivjExc) {
			CSIDebug.println("\tException occurred in main() of java.lang.Object");
			CSIDebug.println(ivjExc);
		}

		CSIDebug.println("#### EditorTelaPDV.criaBrowserLoja() ##FIM##");

		return(aCSIBrowserConsulta);
	}

/**
 * Builds the screen search browser used by validaChaveParaAlteracao. It has one option searching
 * by description, and it returns null silently if a text lookup or the construction fails.
 */
private CSIBrowserConsulta criaBrowserTela() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try 	{
		InterfaceDataSourceGui cli = getClienteDataSource();
		String[] listaOpcoes = {getParamClient().getMsg(TELAPDV_BUSCA, getParamClient().getIdSessao())};
		String[] listaCod    = {"BUSCA_TELAPDV_POR_DESC"};
		aCSIBrowserConsulta  = new CSIBrowserConsulta(cli, listaOpcoes, listaCod);
	} catch (Exception ex) {
	}

	return aCSIBrowserConsulta;
}

	/**
	 * Reverse of criaArrayTela: it rebuilds an editable CSILayoutArray from a stored CSIArrayTela.
	 * Texts regain the frame, dictionary, selection manager and constants that montaDado cleared
	 * before saving, and images get a new open-file dialog; other children are inserted as they
	 * are.
	 */
	private CSILayoutArray criaLayoutArray(CSIArrayTela arrayTela){
		CSILayoutArray layArray = new CSILayoutArray();

		layArray.setBounds(arrayTela.getBounds());
		layArray.setBackground(arrayTela.getBackground());
		layArray.setForeground(arrayTela.getForeground());
		layArray.setFont(arrayTela.getFont());
		layArray.setCodigoDoCampo(arrayTela.getCodArray());
		layArray.setFrame(getTelaManutencaoLayoutImpressao());
		layArray.setNumOcorrencias(arrayTela.getNumOcorrencias());

		Component[] componentesTela = arrayTela.getComponents();

		for(int i = 0; i < componentesTela.length; i++)
		{
			if(componentesTela[i]	instanceof CSITexto)
			{
				CSITexto texto1 = (CSITexto) componentesTela[i];

				texto1.setFrame(getTelaManutencaoLayoutImpressao());

				System.out.println("@@@@@@@@@@@@@@@@ criaLayoutArray -> vou setar dicionario");
				texto1.setDicionario(getDicionario());
				texto1.setSelectableManager(getEditorPage());
				texto1.setColecao(getConstantes());
				layArray.inserirComponent(texto1);
			}
			else if (componentesTela[i] instanceof CSIImagemBorda)
			{
				CSIImagemBorda imagem1 = (CSIImagemBorda) componentesTela[i];

				ImplementacaoOpenDialog implementacao = new ImplementacaoOpenDialog(getTelaManutencaoLayoutImpressao(), getParamClient(), getConstantes());

				implementacao.setSelectableManager(getEditorPage());
				imagem1.setInterfaceOpenDialog(implementacao);
				layArray.inserirComponent(imagem1);
			} else
				layArray.inserirComponent(componentesTela[i]);
		}

		return layArray;

	}

	/**
	 * The three copy entry points all delegate to the editor page's own copy of the current
	 * selection.
	 */
	public void csiBtnCopy_ActionEvents()
	{
		getEditorPage().copy();
	}

	public void csiBtnCopy_ActionEvents1()
	{
		getEditorPage().copy();
	}

	public void csiBtnCopy_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		getEditorPage().copy();
	}

	public void csiBtnCut_ActionEvents()
	{
	}

	/**
	 * Arms the page to paste an on-line status indicator: a 165x130 image selector with two images
	 * bound to the field name ON_LINE.
	 */
	public void cSIBtnOnLine_ActionEvents()
	{

		CSISelecionImage relogio = new CSISelecionImage();

		relogio.setSize(165, 130);




		String[] ima= {"online48.gif", "offline48.gif"};
		relogio.setImagens(ima);
		relogio.selecionaImagens(-1);

		relogio.setNomeCampo("ON_LINE");
		getEditorPage().setPasteComponent(relogio);



	}

	public void csiBtnPrev11_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{

	}

	/**
	 * Copies the page settings into the properties dialog, shows it, and writes them back only
	 * when it was not cancelled. The unit codes are inverted between the two: editor metric 1 (cm)
	 * is dialog unit 0 and metric 0 (inch) is unit 1. Example: metric 1 with a 0.5 cm grid shows
	 * unit 0 and spacing 0.5; choosing unit 1 and 0.2 on OK sets metric 0 and a 0.2 inch grid.
	 */
	public void csiBtnPropriedades_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		getDialogPropPainel().setEspGrid((getEditorPage().getMetric() == 1 ? getEditorPage().getGridWidthCm() : getEditorPage().getGridWidthInch()));
		getDialogPropPainel().setGrid(getEditorPage().isGrid());
		getDialogPropPainel().setSnapToGrid(getEditorPage().isSnapToGrid());
		getDialogPropPainel().setIndicadorPos(getEditorPage().isShowingPointerInRule());
		getDialogPropPainel().setUnidade((getEditorPage().getMetric() == 1 ? 0 : 1));
		getDialogPropPainel().setEspRegua(getEditorPage().getRuleMarkIncrement());

		// The dialog blocks here until it is closed; isCanceled is read only after it returns.
		getDialogPropPainel().show();

		if (!getDialogPropPainel().isCanceled()) {

			getEditorPage().setGrid(getDialogPropPainel().getGrid());
			getEditorPage().setSnapToGrid(getDialogPropPainel().getSnapToGrid());
			getEditorPage().setShowPointerInRuler(getDialogPropPainel().getIndicadorPos());
			getEditorPage().setMetric((getDialogPropPainel().getUnidade() == 0 ? 1 : 0));
			getEditorPage().setRuleMarkIncrement(getDialogPropPainel().getEspRegua());

			// Only the grid width of the chosen unit is written; the width stored for the other
			// unit is kept.
			if (getDialogPropPainel().getUnidade() == 0)
				getEditorPage().setGridWidthCm(getDialogPropPainel().getEspGrid());
			else
				getEditorPage().setGridWidthInch(getDialogPropPainel().getEspGrid());
		}

	}

	public void csiBtnRedo_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		getEditorPage().redo();

	}

	/**
	 * Handler of the align button, despite its name. The modal alignment dialog returns a type
	 * that is applied to the selected components unless the dialog is cancelled.
	 */
	public void csiBtnRedo1_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{

		DialogoAlinhar dialogo = new DialogoAlinhar(getTelaManutencaoLayoutImpressao(), true);
		dialogo.setVisible(true);


		if (!dialogo.isCancelado()) {
			getEditorPage().alinhaComponentesSelecionados(dialogo.getTipoAlinhamento());
		}
	}


	/**
	 * Handler of the preview button, despite its name. It builds a temporary ConjuntoComponent of
	 * clones of every placed component and shows it in an 800x600 preview.
	 */
	public void csiBtnRedo11_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		try {


			ConjuntoComponent conjunto = new ConjuntoComponent();
			Component[]       componentesPainel = getEditorPage().pegaComponentes();
			SelectableComponent atual   = null;
			Component           interno = null;
			Component cloneInterno;

			Rectangle           b;

			for (int i = 0; i < componentesPainel.length; i++) {
				atual     = (SelectableComponent) componentesPainel[i];
				interno   = atual.getInternalComponent();
				b         = atual.getBounds();
				// The inner component leaves its wrapper and the wrapper's mouse listeners before
				// cloning, so the clone holds no editor listeners.
				atual.remove(interno);
				interno.removeMouseMotionListener(atual);
				interno.removeMouseListener(atual);

				// Editor references (frame, constants, selection manager, open dialog) are cleared
				// before cloning so that the clone does not carry them; they are restored on the
				// original right after.
				if (interno instanceof CSITexto) {
					CSITexto aux = (CSITexto) interno;
					aux.setFrame(null);
					aux.setColecao(null);
					aux.setSelectableManager(null);
				}

				if (interno instanceof CSIImagemBorda) {
					CSIImagemBorda aux = (CSIImagemBorda) interno;
					aux.setInterfaceOpenDialog(null);
				}

				// Arrays are first converted to their stored CSIArrayTela form so that the preview
				// shows what would be saved.
				if (interno instanceof CSILayoutArray) {
					Component array = criaArrayTela((CSILayoutArray) interno);
					cloneInterno = (Component) ObjetoClonavel.clone(array);
				} else {
					cloneInterno = (Component) ObjetoClonavel.clone(interno);

				}
				// The clone gets the wrapper's bounds, the position the user sees on the page.
				cloneInterno.setBounds(b);
				conjunto.inclui(cloneInterno);

				if (interno instanceof CSITexto) {
					CSITexto aux = (CSITexto) interno;
					aux.setFrame(getTelaManutencaoLayoutImpressao());
					aux.setColecao(getConstantes());
					aux.setSelectableManager(getEditorPage());
				}

				if (interno instanceof CSIImagemBorda) {
					CSIImagemBorda aux = (CSIImagemBorda) interno;

					ImplementacaoOpenDialog implementacao = new ImplementacaoOpenDialog(getTelaManutencaoLayoutImpressao(), getParamClient(), getConstantes());

					aux.setInterfaceOpenDialog(implementacao);
				}

				// Re-attaching the original keeps the editor page as it was before the preview.
				atual.setInternalComponent(interno);
				atual.setBounds(b.getBounds());

			}

			CSIPreviewTela preview = new CSIPreviewTela();
			// Any failure is only printed, so the user gets no message and the page keeps its
			// components.
			preview.preview(conjunto, 800, 600);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Arms the page to paste a 165x30 clock, started with the internationalisation parameters so
	 * that it displays while the layout is edited.
	 */
	public void cSIBtnRelogio_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		CSIRelogioPDV relogio = new CSIRelogioPDV();

		relogio.setSize(165, 30);

		relogio.start(getParametrosInternacionalizacao());



		getEditorPage().setPasteComponent(relogio);

	}

	/**
	 * Arms the page to paste a sales history list.
	 */
	public void cSIBtnRelogio1_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		HistoricoVendas lista = new HistoricoVendas("", 20, 40);

		getEditorPage().setPasteComponent(lista);
	}

	/**
	 * Replaces the current page with a template screen. The user picks a screen type in
	 * TelaSelecaoTemplate; the template of that type is fetched, the page is cleared and the
	 * template's components are inserted.
	 */
	public void cSIBtnTemplate_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		String msgOpCancel  = null;
		String msgErroCarga = null;
		String labelBoOk    = null;
		String titulo       = null;
		String tituloErro   = null;

		// Message texts are read up front; if any lookup fails, all five fall back to the English
		// literals below.
		try {
			msgOpCancel  = getConstantes().busca(TELAPDV_MSG_OP_CANCEL_TEMPLATE);
			msgErroCarga = getConstantes().busca(TELAPDV_MSG_ERRO_TEMPLATE);
			labelBoOk    = getConstantes().busca("MSG_BT_01");
			titulo       = getConstantes().busca("MSG_CONFIRMACAO_001");
			tituloErro   = getConstantes().busca("MSG_ERRO_001");
		} catch (ExcecaoObjetoInexistente eoi) {
			msgOpCancel  = "Load template operation was cancelled.";
			msgErroCarga = "There was an error in the load template operation. Press detail button for more informations.";
			labelBoOk    = "Ok";
			titulo       = "Message";
			tituloErro   = "Error Message";
		}

		try {
			CSIDebug.println("EditorTelaPDV : cSIBtnTemplate_ActionPerformed : vai criar e chamar tela com combo");

			TelaSelecaoTemplate selTemplate = getTelaSelecaoTemplate();
			selTemplate.setVisible(true);

			CSIDebug.println("EditorTelaPDV : cSIBtnTemplate_ActionPerformed : voltou da tela com combo");

			// -1 means the dialog was cancelled or closed, and only an informational message is
			// shown.
			int indice = selTemplate.getSelectedIndexCombo();
			if (indice==-1) {
				getMsg().mostraMensagemPlain(msgOpCancel, titulo, labelBoOk);
			} else {
				DadosTelaPDV tela = null;
				String tipo       = null;
				int    tipoChave  = -1;
				String chave      = null;

				CSIDebug.println("EditorTelaPDV : cSIBtnTemplate_ActionPerformed : indice selecionado na tela com combo: " + indice);
				// The dialog's index maps to getTiposTela() because both combos are filled from
				// the same constant type in the same order.
				tipo = getTiposTela()[indice].getCodigo();

				tipoChave = 0;

				getTelaManutencaoLayoutImpressao().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				CSIDebug.println("EditorTelaPDV -> cSIBtnTemplate_ActionPerformed-> dados da tela a ser acessada: "+tipo);
				CSIDebug.println("EditorTelaPDV -> cSIBtnTemplate_ActionPerformed-> dados da tela a ser acessada: "+tipoChave);
				CSIDebug.println("EditorTelaPDV -> cSIBtnTemplate_ActionPerformed-> dados da tela a ser acessada: "+chave);
				CSIDebug.println("EditorTelaPDV : cSIBtnTemplate_ActionPerformed : vai buscar tela selecionada");

				// The template is fetched before the page is cleared, so a fetch failure leaves
				// the current layout in place.
				tela = getClienteCadastroTelaPDV().buscaDadosTemplateTelaPDV(getParamClient().getIdSessao(), tipo);

				CSIDebug.println("EditorTelaPDV : cSIBtnTemplate_ActionPerformed : vai limapr a area de trabalho atual");
				getEditorPage().limpaComponentes();
				CSIDebug.println("EditorTelaPDV : cSIBtnTemplate_ActionPerformed : vai inserir os componentes na área de trabalho atual");
				insereComponentesNoPainel(tela.getComponentes());
				CSIDebug.println("EditorTelaPDV : cSIBtnTemplate_ActionPerformed : template carregado !!!!!!");

				// The wait cursor is reset on this path and again in the catch below, so it never
				// stays set after an error.
				getTelaManutencaoLayoutImpressao().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		} catch (Exception ex) {
			CSIDebug.println("EditorTelaPDV : cSIBtnTemplate_ActionPerformed : ERRO NA RECUPERACAO DA TELA TEMPLATE");
			CSIDebug.println(ex);

			// The stack trace is written to a string and shown as the detail text of the error
			// message.
			String resultado = "";
			StringWriter strWriter = null;
			PrintWriter printWriter = null;

			strWriter = new StringWriter();
			printWriter = new PrintWriter(strWriter);
			ex.printStackTrace(printWriter);

			resultado = resultado + strWriter.toString();

			getTelaManutencaoLayoutImpressao().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			getMsg().mostraMensagemErro(msgErroCarga, tituloErro, labelBoOk, resultado);
		}
	}

	public void csiBtnUndo_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		getEditorPage().undo();

	}

	/**
	 * Places an array of a dictionary field. The dictionary dialog gets 3 where the field tool
	 * passes 1 and the group tool passes 2. The number of occurrences comes from a second dialog,
	 * and cancelling either dialog places nothing.
	 */
	public void csiTBtnArray_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		int numCampo = 3;

		DialogPropriedadeDoDicionario dialogo = new DialogPropriedadeDoDicionario(getFrame(), true, numCampo);

		System.out.println("@@@@@@@@@@@@@@@@ csiTBtnArray_ActionPerformed -> vou setar dicionario");
		dialogo.setDicionario(getDicionario());

		dialogo.internacionaliza(getConstantes());
		Constante[] categorias = TiposCategoriaCampos.getConstantes();
		dialogo.setCategorias(categorias);

		dialogo.show();

		if (!dialogo.getCanceled()) {
			String codArray = dialogo.getCampoDicionario();

			DialogoNumOcorrencias d = new DialogoNumOcorrencias(getFrame(), true);
			d.setVisible(true);

			if (!d.isCancelado()) {

				CampoArray campo = null;

				try	{
					ConjuntoCampo conjuntoCampo = getDicionario().getConjuntoCampos();

					// The chosen field is cast to CampoArray; if it is not in the dictionary, the
					// method returns without placing anything.
					campo = (CampoArray)conjuntoCampo.getCampo(codArray);
				} catch (ExcecaoCampoNaoEncontrado ecnf) {
					return;
				}

				CSILayoutArray paste = new CSILayoutArray();
				paste.setSelectableManager(getEditorPage());
				// The page supplies a name based on the component class, and the same name becomes
				// the array's code.
				paste.setName(getEditorPage().getName(paste.getClass()));
				paste.setCodigo(paste.getName());
				paste.setCodigoDoCampo(codArray);
				paste.setConstantes(getConstantes());

				System.out.println("@@@@@@@@@@@@@@@@ csiTBtnArray_ActionPerformed -> vou setar dicionario 2");
				paste.setDicionario(getDicionario());
				paste.setSize(200, 100);
				paste.setNumOcorrencias(d.getValor());
				paste.setFrame(this.getFrame());
				// The array is inserted on the page before addListener and incluiTextosCSI run, so
				// it is already managed by the page when its texts for the field are created.
				getEditorPage().inserirComponent(paste);
				paste.addListener();
				paste.incluiTextosCSI(campo);
			}
		}
	} 	public void csiTBtnGrupo_ActionPerformed(java.awt.event.ActionEvent actionEvent) {


		// Places every unit field of a composite dictionary field as its own text, named after the
		// field and showing its description. Each text is inserted at position 0 and offset 12
		// pixels from the previous one: the first at (5,5), the second at (17,17), the third at
		// (29,29).
		int numCampo = 2;

		DialogPropriedadeDoDicionario dialogo = new DialogPropriedadeDoDicionario(getFrame(), true, numCampo);

		System.out.println("@@@@@@@@@@@@@@@@ csiTBtnGrupo_ActionPerformed -> vou setar dicionario");
		dialogo.setDicionario(getDicionario());

		dialogo.internacionaliza(getConstantes());
		Constante[] categorias = TiposCategoriaCampos.getConstantes();
		dialogo.setCategorias(categorias);

		dialogo.show();

		if (!dialogo.getCanceled()) {

			String codComposto = dialogo.getCampoDicionario();

			CampoComposto campo = null;

			try	{
				ConjuntoCampo conjuntoCampo = getDicionario().getConjuntoCampos();

				// A field code missing from the dictionary ends the method quietly with nothing
				// placed.
				campo = (CampoComposto)conjuntoCampo.getCampo(codComposto);
			} catch (ExcecaoCampoNaoEncontrado ecnf) {
				return;
			}

			Enumeration enumeration = campo.getConjuntoCamposUnitarios().elementos();

			int locX = 5;
			int locY = 5;

			while (enumeration.hasMoreElements()) {
				CampoUnitario unitario = (CampoUnitario)enumeration.nextElement();

				CSITexto paste = new CSITexto();
				paste.setSelectableManager(getEditorPage());
				paste.setName(getEditorPage().getName(paste.getClass()));

				System.out.println("@@@@@@@@@@@@@@@@ csiTBtnGrupo_ActionPerformed -> vou setar dicionario 2");
				paste.setDicionario(getDicionario());
				paste.setLocation(locX, locY);

				locX += 12;
				locY += 12;

				paste.setSize(200, 30);
				paste.setFrame(this.getFrame());
				paste.setColecao(getConstantes());
				paste.setNomeCampo(((Campo)unitario).getNome());
				paste.setTexto(((Campo)unitario).getDescricao());
				getEditorPage().inserirComponent(paste, 0);
			}
		}
	}
	/**
	 * Arms the page to paste a transparent 200x30 free text showing the LAYIMP_CLIQUE prompt; if
	 * that lookup fails, the text is left unset.
	 */
	public void csiTBtnLabel_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

		CSITexto paste = new CSITexto();
		paste.setTransparente(true);

		paste.setFrame(this.getFrame());

		try {
			paste.setTexto(getConstantes().busca(LAYIMP_CLIQUE));
		} catch (Exception ex)	 {
		}

		paste.setSelectableManager(getEditorPage());
		paste.setColecao(getConstantes());
		paste.setLocation(0, 0);
		paste.setSize(200, 30);

		getEditorPage().setPasteComponent(paste, 0);
	}
	/**
	 * A null paste component returns the page to plain selection, so the next click selects
	 * instead of placing.
	 */
	public void csiTBtnPointer_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		JComponent comp = null;
		getEditorPage().setPasteComponent(comp);
	}
	/**
	 * Arms the page to paste a single dictionary field. The text starts as the LAYIMP_CLIQUE
	 * prompt and is then replaced by the field's description, or by the field code itself when the
	 * dictionary has no such field.
	 */
	public void csiTBtnText_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

		int numCampo = 1;
		DialogPropriedadeDoDicionario dialogo = new DialogPropriedadeDoDicionario(getFrame(), true, numCampo);

		System.out.println("@@@@@@@@@@@@@@@@ csiTBtnText_ActionPerformed -> vou setar dicionario");
		dialogo.setDicionario(getDicionario());

		dialogo.internacionaliza(getConstantes());
		Constante[] categorias = TiposCategoriaCampos.getConstantes();
		dialogo.setCategorias(categorias);

		dialogo.show();

		if (!dialogo.getCanceled()) {
			CSITexto paste = new CSITexto();
			paste.setTransparente(true);
			System.out.println("@@@@@@@@@@@@@@@@ csiTBtnText_ActionPerformed -> vou setar dicionario 2");
			paste.setDicionario(getDicionario());
			paste.setFrame(this.getFrame());

			try	{
				paste.setTexto(getConstantes().busca(LAYIMP_CLIQUE));
			} catch (Exception ex) 		{
			}

			paste.setSelectableManager(getEditorPage());
			paste.setColecao(getConstantes());
			paste.setLocation(0, 0);
			paste.setSize(200, 30);
			paste.setNomeCampo(dialogo.getCampoDicionario());

			try {
				paste.setTexto(getDicionario().getConjuntoCampos().getCampo(dialogo.getCampoDicionario()).getDescricao());
			} catch (ExcecaoCampoNaoEncontrado excecao) {
				paste.setTexto(dialogo.getCampoDicionario());
			}

			getEditorPage().setPasteComponent(paste, 0);
		}
	}
	/**
	 * Arms the page to paste a 200x200 image without a border; its open-file dialog lets the user
	 * choose the image on the page.
	 */
	public void cSIToggleButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		System.out.println("-->>cSIToggleButton_ActionPerformed");

		CSIImagemBorda paste = new CSIImagemBorda();

		paste.setName("ImagemBorda");
		paste.setBorda(null);

		paste.setImagem("c:\\p2k\\bin\\imagens\\csi.jpg");

		ImplementacaoOpenDialog implementacao = new ImplementacaoOpenDialog(getTelaManutencaoLayoutImpressao(), getParamClient(), getConstantes());
		paste.setInterfaceOpenDialog(implementacao);

		paste.setLocation(0, 0);
		paste.setSize(200, 200);

		getEditorPage().setPasteComponent(paste, 0);
		}
	/**
	 * Background tool: a tiled 800x600 image, the same size as the internal page. It is inserted
	 * at once at position equal to the current component count, that is after every existing
	 * component, instead of waiting for a paste click.
	 */
	public void cSIToggleButton1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		System.out.println("-->>cSIToggleButton1_ActionPerformed");

		CSIImagemBorda paste = new CSIImagemBorda();

		paste.setName("ImagemBorda");
		paste.setBorda(null);
		paste.setAzulejo(true);

		paste.setImagem("c:\\p2k\\bin\\imagens\\csi.jpg");

		ImplementacaoOpenDialog implementacao = new ImplementacaoOpenDialog(getTelaManutencaoLayoutImpressao(), getParamClient(), getConstantes());
		paste.setInterfaceOpenDialog(implementacao);

		paste.setLocation(0, 0);
		paste.setSize(800, 600);

		int tamanho = getEditorPage().pegaComponentes().length;
		getEditorPage().inserirComponenteNaPosicao(paste, tamanho);
	}
	/**
	 * Border tool: a 200x200 white panel with a gradient border 10 wide, from light grey to dark
	 * grey, and no image.
	 */
	public void cSIToggleButton11_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		System.out.println("-->>cSIToggleButton11_ActionPerformed");

		CSIImagemBorda paste = new CSIImagemBorda();

		paste.setName("ImagemBorda");
		paste.setBorda(new BordaDegrade(new Color(240,240,240),new Color(80,80,80),10));

		paste.setBackground(java.awt.Color.WHITE);


		paste.setImagem("");


		ImplementacaoOpenDialog implementacao = new ImplementacaoOpenDialog(getTelaManutencaoLayoutImpressao(), getParamClient(), getConstantes());
		paste.setInterfaceOpenDialog(implementacao);

		paste.setLocation(0, 0);
		paste.setSize(200, 200);

		getEditorPage().setPasteComponent(paste, 0);
	}
	/**
	 * Rectangle tool: a 200x200 blue panel without border or image.
	 */
	public void cSIToggleButton12_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		System.out.println("-->>cSIToggleButton12_ActionPerformed");

		CSIImagemBorda paste = new CSIImagemBorda();

		paste.setName("ImagemBorda");
		paste.setBorda(null);

		paste.setImagem("");
		paste.setBackground(Color.blue);

		ImplementacaoOpenDialog implementacao = new ImplementacaoOpenDialog(getTelaManutencaoLayoutImpressao(), getParamClient(), getConstantes());
		paste.setInterfaceOpenDialog(implementacao);

		paste.setLocation(0, 0);
		paste.setSize(200, 200);

		getEditorPage().setPasteComponent(paste, 0);
	}

	/**
	 * Reapplies the 800x600 internal size whenever the page is resized, so the design area stays
	 * fixed whatever the window size.
	 */
	public void editorPage_ComponentResized(ComponentEvent componentEvent) {
		getEditorPage().setTamanhoInterno(LARG_TELA, ALTU_TELA);
		getEditorPage().revalidate();
		getEditorPage().repaint();
	}

	/**
	 * Asks the server whether a screen exists for the current key. The key is built as in
	 * carregaDadosTela: type 1 with the component, 2 with the group, or 0 with a null key.
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		String tipo       = null;
		int    tipoChave  = -1;
		String chave      = null;

		int indice = getCsiTxtCodigo().getSelectedIndex();

		tipo = getTiposTela()[indice].getCodigo();

		if(getComponente() != null) {
			CSIDebug.println("** EditorTelaPDV: existeChave(): getComponente() -> " + getComponente());
			tipoChave = 1;
			chave     = getComponente();
		} else if(getGrupo() != null)	{
			CSIDebug.println("** EditorTelaPDV: existeChave(): getGrupo() -> " + getGrupo());
			tipoChave = 2;
			chave     = getGrupo();
		} else {
			CSIDebug.println("** EditorTelaPDV: existeChave(): nenhum dos dois -> " + chave);
			tipoChave = 0;
		}

		return(getClienteCadastroTelaPDV().consultaTelaPDV(getParamClient().getIdSessao(), tipo, tipoChave, chave));
	}

	public boolean getAtualizaDia() {
		return(true);
	}

	/**
	 * Store selector, created lazily. Its search browser and listener are attached later in
	 * inicializaControlesGraficos.
	 */
	private CSIBrowserIntegrator getbiLojas() {
		if (ivjbiLojas == null)	{
			try	{
				ivjbiLojas = new CSIBrowserIntegrator();
				ivjbiLojas.setName("biLojas");
				ivjbiLojas.setsitCadastro(0);
								} catch (java.lang.Throwable ivjExc) {
									handleException(ivjExc);
								}
							}
		return ivjbiLojas;
	}

	private IntCadastroDicionarioGui getClienteCadastroDicionario(){
		return(clienteCadastroDicionario);
	}

	private IntCadastroGrupoComponenteGui getClienteCadastroGrupoComponentes() {
		return(clienteCadastroGrupoComponente);
	}

	private IntCadastroTelaPDVGui getClienteCadastroTelaPDV() {
		return(clienteCadastroTelaPDV);
	}

	private InterfaceDataSourceGui getClienteDataSource() {
		return(clienteDataSource);
	}

	private IntDescricoesGui getClienteDescricoes(){
		return(clienteDescricoes);
	}

	private String getComponente() {
		return(componente);
	}

	private CSIConfTelas getConfTela(){
		return(confTela);
	}

	/**
	 * Codes of the texts this screen declares, including some literal codes that have no constant;
	 * several other codes used here are read through getParamClient().getMsg.
	 */
	public String[] getConstantesEspecificas() {
		String[] codConstantes =
		{
			TITULO_BROWSER_LOJA,
			LA_DESC_LOJA,
			LAYIMP_LA_LOJA,
			LAYIMP_TIT_JANELA,
			TELAPDV_INEXISTENTE,
			LAYIMP_LA_CODIGO,
			LAYIMP_LA_DESCRICAO,
			LAYIMP_LA_DICIONARIO,
			LAYIMP_PA_GERAL,
			LAYIMP_PA_COMPOSICAO,
			LAYIMP_CB_IMADIATO,
			LAYIMP_LA_TODOS,
			TELAPDV_LA_MODELO,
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
			TOOLTIP_LAY_BORDA,
			TOOLTIP_LAY_FUNDO,
			TOOLTIP_LAY_RET,
			TOOLTIP_LAY_IMG,
			TOOLTIP_LAY_TEMP,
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
			TELAPDV_BUSCA,
			LAYIMP_TIT_DIAL_TXT,
			LAYIMP_TIT_DIAL_CAMPO,
			LAYIMP_TODAS,
			LAYIMP_TIT_DIAL_COMPOSTO,
			LAYIMP_EDICAO_IND,
			LAYIMP_TIT_DIAL_DIC,
			TELAPDV_DESC_VAZIA,
			TELAPDV_ERRO_INT,
			TELAPDV_ERRO_TABELA,
			TOOLTIP_ONLINE,
			TELAPDV_JA_EXISTENTE,
			TELAPDV_MSG_OP_CANCEL_TEMPLATE,
			TELAPDV_MSG_ERRO_TEMPLATE,
			"TOOLTIP_BROWSER_CONSULTA",
			"TELAPDV_TOOLTIP_BUSCA",
			"TELAPDV_TOOLTIP_NOVO",
			"ERRO_LOJA_NAO_INFORMADA"
		};

		return(codConstantes);
	}

	/**
	 * Search and new buttons; habilitaOperacoes sets which of them are allowed.
	 */
	private CSIAccessButtons getCsiAButtons() {
		if (ivjCsiAButtons == null) 	{
			try 	{
				ivjCsiAButtons = new CSIAccessButtons();
				ivjCsiAButtons.setName("CsiAButtons");
								} catch (java.lang.Throwable ivjExc) {
									handleException(ivjExc);
								}
							}
		return ivjCsiAButtons;
	}

	/**
	 * Toolbar buttons in JPanel1 use absolute bounds because that panel has a null layout:
	 * properties at x 0, undo 34, redo 68, align 160 and preview 194, each 32x32.
	 */
	private CSIButton getcsiBtnAlinhar() {
		if (ivjcsiBtnAlinhar == null)	{
			try	{
				ivjcsiBtnAlinhar = new CSIButton();
				ivjcsiBtnAlinhar.setName("csiBtnAlinhar");
				ivjcsiBtnAlinhar.setText("");
				ivjcsiBtnAlinhar.setMaximumSize(new java.awt.Dimension(32, 32));
				ivjcsiBtnAlinhar.setPreferredSize(new java.awt.Dimension(32, 32));
				ivjcsiBtnAlinhar.setsitCadastro(1);
				ivjcsiBtnAlinhar.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
				ivjcsiBtnAlinhar.setBounds(160, 0, 32, 32);
				ivjcsiBtnAlinhar.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjcsiBtnAlinhar.setMinimumSize(new java.awt.Dimension(32, 32));
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjcsiBtnAlinhar;
	}

	/**
	 * Vertical tool buttons in JPanel2 also use absolute bounds, stacked at x 10 about 34 pixels
	 * apart; this one sits at y 218. The tools outside the ButtonGroup, like this one, start
	 * selected.
	 */
	private CSIToggleButton getCSIBtnBorda() {
		if (ivjCSIBtnBorda == null) {
			try	{
				ivjCSIBtnBorda = new CSIToggleButton();
				ivjCSIBtnBorda.setName("CSIBtnBorda");
				ivjCSIBtnBorda.setText("");
				ivjCSIBtnBorda.setMaximumSize(new java.awt.Dimension(26, 26));
				ivjCSIBtnBorda.setSelected(true);
				ivjCSIBtnBorda.setPreferredSize(new java.awt.Dimension(26, 26));
				ivjCSIBtnBorda.setsitCadastro(1);
				ivjCSIBtnBorda.setBounds(10, 218, 32, 32);
				ivjCSIBtnBorda.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjCSIBtnBorda.setMinimumSize(new java.awt.Dimension(26, 26));
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjCSIBtnBorda;
	}

	private CSIToggleButton getCSIBtnFundo() {
		if (ivjCSIBtnFundo == null) {
			try {
				ivjCSIBtnFundo = new CSIToggleButton();
				ivjCSIBtnFundo.setName("CSIBtnFundo");
				ivjCSIBtnFundo.setText("");
				ivjCSIBtnFundo.setMaximumSize(new java.awt.Dimension(26, 26));
				ivjCSIBtnFundo.setSelected(true);
				ivjCSIBtnFundo.setPreferredSize(new java.awt.Dimension(26, 26));
				ivjCSIBtnFundo.setsitCadastro(1);
				ivjCSIBtnFundo.setBounds(10, 286, 32, 32);
				ivjCSIBtnFundo.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjCSIBtnFundo.setMinimumSize(new java.awt.Dimension(26, 26));
								} catch (java.lang.Throwable ivjExc) {
									handleException(ivjExc);
								}
							}
		return ivjCSIBtnFundo;
	}

	private CSIToggleButton getCSIBtnImagem() {
		if (ivjCSIBtnImagem == null) 	{
			try 	{
				ivjCSIBtnImagem = new CSIToggleButton();
				ivjCSIBtnImagem.setName("CSIBtnImagem");
				ivjCSIBtnImagem.setText("");
				ivjCSIBtnImagem.setMaximumSize(new java.awt.Dimension(26, 26));
				ivjCSIBtnImagem.setSelected(true);
				ivjCSIBtnImagem.setPreferredSize(new java.awt.Dimension(26, 26));
				ivjCSIBtnImagem.setsitCadastro(1);
				ivjCSIBtnImagem.setBounds(10, 252, 32, 32);
				ivjCSIBtnImagem.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjCSIBtnImagem.setMinimumSize(new java.awt.Dimension(26, 26));
			} catch (java.lang.Throwable ivjExc){
						handleException(ivjExc);
					}
				}
		return ivjCSIBtnImagem;
	}

	private CSIToggleButton getCSIBtnOnLine(){
		if (ivjCSIBtnOnLine == null){
			try	{
				ivjCSIBtnOnLine = new CSIToggleButton();
				ivjCSIBtnOnLine.setName("CSIBtnOnLine");
				ivjCSIBtnOnLine.setText("");
				ivjCSIBtnOnLine.setMaximumSize(new java.awt.Dimension(26, 26));
				ivjCSIBtnOnLine.setSelected(true);
				ivjCSIBtnOnLine.setPreferredSize(new java.awt.Dimension(26, 26));
				ivjCSIBtnOnLine.setsitCadastro(1);
				ivjCSIBtnOnLine.setBounds(9, 420, 32, 32);
				ivjCSIBtnOnLine.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjCSIBtnOnLine.setMinimumSize(new java.awt.Dimension(26, 26));
								} catch (java.lang.Throwable ivjExc) {
									handleException(ivjExc);
								}
							}
		return ivjCSIBtnOnLine;
	}

	private CSIButton getcsiBtnPrev1() {
		if (ivjcsiBtnPrev1 == null)	{
			try	{
				ivjcsiBtnPrev1 = new CSIButton();
				ivjcsiBtnPrev1.setName("csiBtnPrev1");
				ivjcsiBtnPrev1.setText("");
				ivjcsiBtnPrev1.setMaximumSize(new java.awt.Dimension(32,32));
				ivjcsiBtnPrev1.setPreferredSize(new java.awt.Dimension(32,32));
				ivjcsiBtnPrev1.setsitCadastro(1);
				ivjcsiBtnPrev1.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
				ivjcsiBtnPrev1.setBounds(194, 0, 32, 32);
				ivjcsiBtnPrev1.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjcsiBtnPrev1.setMinimumSize(new java.awt.Dimension(32,32));
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjcsiBtnPrev1;
	}

	private CSIButton getcsiBtnPropriedades() {
		if (ivjcsiBtnPropriedades == null) {
			try {
				ivjcsiBtnPropriedades = new CSIButton();
				ivjcsiBtnPropriedades.setName("csiBtnPropriedades");
				ivjcsiBtnPropriedades.setMnemonic('p');
				ivjcsiBtnPropriedades.setText("");
				ivjcsiBtnPropriedades.setMaximumSize(new java.awt.Dimension(32, 32));
				ivjcsiBtnPropriedades.setPreferredSize(new java.awt.Dimension(32, 32));
				ivjcsiBtnPropriedades.setsitCadastro(1);
				ivjcsiBtnPropriedades.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
				ivjcsiBtnPropriedades.setBounds(0, 0, 32, 32);
				ivjcsiBtnPropriedades.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjcsiBtnPropriedades.setMinimumSize(new java.awt.Dimension(32, 32));
								} catch (java.lang.Throwable ivjExc) {
									handleException(ivjExc);
								}
							}
		return ivjcsiBtnPropriedades;
	}

	private CSIButton getcsiBtnRedo() {
		if (ivjcsiBtnRedo == null)	{
			try	{
				ivjcsiBtnRedo = new CSIButton();
				ivjcsiBtnRedo.setName("csiBtnRedo");
				ivjcsiBtnRedo.setText("");
				ivjcsiBtnRedo.setMaximumSize(new java.awt.Dimension(32, 32));
				ivjcsiBtnRedo.setPreferredSize(new java.awt.Dimension(32, 32));
				ivjcsiBtnRedo.setsitCadastro(1);
				ivjcsiBtnRedo.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
				ivjcsiBtnRedo.setBounds(68, 0, 32, 32);
				ivjcsiBtnRedo.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjcsiBtnRedo.setMinimumSize(new java.awt.Dimension(32, 32));
								} catch (java.lang.Throwable ivjExc) {
									handleException(ivjExc);
								}
							}
		return ivjcsiBtnRedo;
	}

	private CSIToggleButton getCSIBtnRelogio() {
		if (ivjCSIBtnRelogio == null) {
			try {
				ivjCSIBtnRelogio = new CSIToggleButton();
				ivjCSIBtnRelogio.setName("CSIBtnRelogio");
				ivjCSIBtnRelogio.setText("");
				ivjCSIBtnRelogio.setMaximumSize(new java.awt.Dimension(26, 26));
				ivjCSIBtnRelogio.setSelected(true);
				ivjCSIBtnRelogio.setPreferredSize(new java.awt.Dimension(26, 26));
				ivjCSIBtnRelogio.setsitCadastro(1);
				ivjCSIBtnRelogio.setBounds(10, 354, 32, 32);
				ivjCSIBtnRelogio.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjCSIBtnRelogio.setMinimumSize(new java.awt.Dimension(26, 26));
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjCSIBtnRelogio;
	}

	private CSIToggleButton getCSIBtnRelogio1() {
		if (ivjCSIBtnRelogio1 == null) {
			try {
				ivjCSIBtnRelogio1 = new CSIToggleButton();
				ivjCSIBtnRelogio1.setName("CSIBtnRelogio1");
				ivjCSIBtnRelogio1.setText("");
				ivjCSIBtnRelogio1.setMaximumSize(new java.awt.Dimension(26, 26));
				ivjCSIBtnRelogio1.setSelected(true);
				ivjCSIBtnRelogio1.setPreferredSize(new java.awt.Dimension(26, 26));
				ivjCSIBtnRelogio1.setsitCadastro(1);
				ivjCSIBtnRelogio1.setBounds(10, 388, 32, 32);
				ivjCSIBtnRelogio1.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjCSIBtnRelogio1.setMinimumSize(new java.awt.Dimension(26, 26));
								} catch (java.lang.Throwable ivjExc) {
									handleException(ivjExc);
								}
							}
		return ivjCSIBtnRelogio1;
	}

	private CSIToggleButton getCSIBtnRetangulo(){
		if (ivjCSIBtnRetangulo == null) {
			try {
				ivjCSIBtnRetangulo = new CSIToggleButton();
				ivjCSIBtnRetangulo.setName("CSIBtnRetangulo");
				ivjCSIBtnRetangulo.setText("");
				ivjCSIBtnRetangulo.setMaximumSize(new java.awt.Dimension(26, 26));
				ivjCSIBtnRetangulo.setSelected(true);
				ivjCSIBtnRetangulo.setPreferredSize(new java.awt.Dimension(26, 26));
				ivjCSIBtnRetangulo.setsitCadastro(1);
				ivjCSIBtnRetangulo.setBounds(10, 320, 32, 32);
				ivjCSIBtnRetangulo.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjCSIBtnRetangulo.setMinimumSize(new java.awt.Dimension(26, 26));
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjCSIBtnRetangulo;
	}

	/**
	 * Template button, at y 48 in the vertical toolbar, just below the pointer.
	 */
	private CSIButton getCSIBtnTemplate() {
		if (ivjCSIBtnTemplate == null) {
			try {
				ivjCSIBtnTemplate = new CSIButton();
				ivjCSIBtnTemplate.setName("CSIBtnTemplate");
				ivjCSIBtnTemplate.setsitCadastro(1);
				ivjCSIBtnTemplate.setText("");
				ivjCSIBtnTemplate.setBounds(10, 48, 32, 32);
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjCSIBtnTemplate;
	}

	private CSIButton getcsiBtnUndo() {
		if (ivjcsiBtnUndo == null) {
			try {
				ivjcsiBtnUndo = new CSIButton();
				ivjcsiBtnUndo.setName("csiBtnUndo");
				ivjcsiBtnUndo.setText("");
				ivjcsiBtnUndo.setMaximumSize(new java.awt.Dimension(32, 32));
				ivjcsiBtnUndo.setPreferredSize(new java.awt.Dimension(32, 32));
				ivjcsiBtnUndo.setsitCadastro(1);
				ivjcsiBtnUndo.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
				ivjcsiBtnUndo.setBounds(34, 0, 32, 32);
				ivjcsiBtnUndo.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjcsiBtnUndo.setMinimumSize(new java.awt.Dimension(32, 32));
								} catch (java.lang.Throwable ivjExc) {
									handleException(ivjExc);
								}
							}
		return ivjcsiBtnUndo;
	}

	private CSIControlButtons getCsiControlBtn() {
		if (ivjCsiControlBtn == null) {
			try {
				ivjCsiControlBtn = new CSIControlButtons();
				ivjCsiControlBtn.setName("CsiControlBtn");
				ivjCsiControlBtn.setPreferredSize(new java.awt.Dimension(575, 23));
				ivjCsiControlBtn.setMaximumSize(new java.awt.Dimension(575, 23));
				ivjCsiControlBtn.setMinimumSize(new java.awt.Dimension(575, 23));
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjCsiControlBtn;
	}

	/**
	 * Main content pane on a GridBagLayout. Row 0 holds the store label, the store browser and the
	 * access buttons; row 1 the code label and combo; row 2 the tabbed pane, the only row that
	 * grows vertically; row 3 the status bar and control buttons.
	 */
	private JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJTabbedPane1 = new java.awt.GridBagConstraints();
				constraintsJTabbedPane1.gridx = 0; constraintsJTabbedPane1.gridy = 2;
				constraintsJTabbedPane1.gridwidth = 4;
				constraintsJTabbedPane1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJTabbedPane1.weightx = 1.0;
				constraintsJTabbedPane1.weighty = 1.0;
				constraintsJTabbedPane1.insets = new java.awt.Insets(5, 12, 0, 12);
				getCSIFrameContentPane().add(getJTabbedPane1(), constraintsJTabbedPane1);

				java.awt.GridBagConstraints constraintscsiLbCodigo = new java.awt.GridBagConstraints();
				constraintscsiLbCodigo.gridx = 0; constraintscsiLbCodigo.gridy = 1;
				constraintscsiLbCodigo.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsiLbCodigo.ipadx = 6;
				constraintscsiLbCodigo.ipady = 5;
				constraintscsiLbCodigo.insets = new java.awt.Insets(12, 12, 0, 0);
				getCSIFrameContentPane().add(getcsiLbCodigo(), constraintscsiLbCodigo);

				java.awt.GridBagConstraints constraintsCsiTxtCodigo = new java.awt.GridBagConstraints();
				constraintsCsiTxtCodigo.gridx = 1; constraintsCsiTxtCodigo.gridy = 1;
				constraintsCsiTxtCodigo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCsiTxtCodigo.weightx = 1.5;
				constraintsCsiTxtCodigo.insets = new java.awt.Insets(12, 6, 0, 0);
				getCSIFrameContentPane().add(getCsiTxtCodigo(), constraintsCsiTxtCodigo);

				java.awt.GridBagConstraints constraintsCsiAButtons = new java.awt.GridBagConstraints();
				constraintsCsiAButtons.gridx = 3; constraintsCsiAButtons.gridy = 0;
				constraintsCsiAButtons.anchor = java.awt.GridBagConstraints.NORTHEAST;
				constraintsCsiAButtons.insets = new java.awt.Insets(18, 6, 0, 12);
				getCSIFrameContentPane().add(getCsiAButtons(), constraintsCsiAButtons);

				java.awt.GridBagConstraints constraintsCsiControlBtn = new java.awt.GridBagConstraints();
				constraintsCsiControlBtn.gridx = 1; constraintsCsiControlBtn.gridy = 3;
				constraintsCsiControlBtn.gridwidth = 3;
				constraintsCsiControlBtn.anchor = java.awt.GridBagConstraints.SOUTHEAST;
				constraintsCsiControlBtn.weightx = 1.0;
				constraintsCsiControlBtn.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIFrameContentPane().add(getCsiControlBtn(), constraintsCsiControlBtn);

				java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
				constraintsCSIFrameStatusBar1.gridx = 0; constraintsCSIFrameStatusBar1.gridy = 3;
				constraintsCSIFrameStatusBar1.gridwidth = 4;
				constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIFrameStatusBar1.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintsCSIFrameStatusBar1.weightx = 1.0;
				constraintsCSIFrameStatusBar1.insets = new java.awt.Insets(12, 0, 0, 0);
				getCSIFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);

				java.awt.GridBagConstraints constraintsbiLojas = new java.awt.GridBagConstraints();
				constraintsbiLojas.gridx = 1; constraintsbiLojas.gridy = 0;
				constraintsbiLojas.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbiLojas.insets = new java.awt.Insets(18, 6, 6, 6);
				getCSIFrameContentPane().add(getbiLojas(), constraintsbiLojas);

				java.awt.GridBagConstraints constraintslbLojas = new java.awt.GridBagConstraints();
				constraintslbLojas.gridx = 0; constraintslbLojas.gridy = 0;
				constraintslbLojas.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbLojas.insets = new java.awt.Insets(18, 12, 6, 6);
				getCSIFrameContentPane().add(getlbLojas(), constraintslbLojas);
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjCSIFrameContentPane;
	}

	private CSIFrameStatusBar getCSIFrameStatusBar1(){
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

	private CSILabel getcsiLbCodigo() {
		if (ivjcsiLbCodigo == null) {
			try {
				ivjcsiLbCodigo = new CSILabel();
				ivjcsiLbCodigo.setName("csiLbCodigo");
				ivjcsiLbCodigo.setsitCadastro(0);
				ivjcsiLbCodigo.setText("Código:");
								} catch (java.lang.Throwable ivjExc) {
									handleException(ivjExc);
								}
							}
		return ivjcsiLbCodigo;
	}

	private CSILabel getcsiLbDescricao(){
		if (ivjcsiLbDescricao == null)	{
			try	{
				ivjcsiLbDescricao = new CSILabel();
				ivjcsiLbDescricao.setName("csiLbDescricao");
				ivjcsiLbDescricao.setText("Descrição");
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjcsiLbDescricao;
	}

	private CSIToggleButton getcsiTBtnArray() {
		if (ivjcsiTBtnArray == null)	{
			try	{
				ivjcsiTBtnArray = new CSIToggleButton();
				ivjcsiTBtnArray.setName("csiTBtnArray");
				ivjcsiTBtnArray.setText("");
				ivjcsiTBtnArray.setMaximumSize(new java.awt.Dimension(26, 26));
				ivjcsiTBtnArray.setPreferredSize(new java.awt.Dimension(26, 26));
				ivjcsiTBtnArray.setsitCadastro(1);
				ivjcsiTBtnArray.setBounds(10, 184, 32, 32);
				ivjcsiTBtnArray.setMinimumSize(new java.awt.Dimension(26, 26));
				ivjcsiTBtnArray.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjcsiTBtnArray;
	}

	private CSIToggleButton getcsiTBtnCampo() {
		if (ivjcsiTBtnCampo == null) {
			try {
				ivjcsiTBtnCampo = new CSIToggleButton();
				ivjcsiTBtnCampo.setName("csiTBtnCampo");
				ivjcsiTBtnCampo.setText("");
				ivjcsiTBtnCampo.setMaximumSize(new java.awt.Dimension(26, 26));
				ivjcsiTBtnCampo.setPreferredSize(new java.awt.Dimension(26, 26));
				ivjcsiTBtnCampo.setsitCadastro(1);
				ivjcsiTBtnCampo.setBounds(10, 116, 32, 32);
				ivjcsiTBtnCampo.setMinimumSize(new java.awt.Dimension(26, 26));
				ivjcsiTBtnCampo.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjcsiTBtnCampo;
	}

	private CSIToggleButton getcsiTBtnGrupo() {
		if (ivjcsiTBtnGrupo == null) {
			try {
				ivjcsiTBtnGrupo = new CSIToggleButton();
				ivjcsiTBtnGrupo.setName("csiTBtnGrupo");
				ivjcsiTBtnGrupo.setText("");
				ivjcsiTBtnGrupo.setMaximumSize(new java.awt.Dimension(26, 26));
				ivjcsiTBtnGrupo.setPreferredSize(new java.awt.Dimension(26, 26));
				ivjcsiTBtnGrupo.setsitCadastro(1);
				ivjcsiTBtnGrupo.setBounds(10, 150, 32, 32);
				ivjcsiTBtnGrupo.setMinimumSize(new java.awt.Dimension(26, 26));
				ivjcsiTBtnGrupo.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjcsiTBtnGrupo;
	}

	private CSIToggleButton getcsiTBtnLabel() {
		if (ivjcsiTBtnLabel == null)	{
			try	{
				ivjcsiTBtnLabel = new CSIToggleButton();
				ivjcsiTBtnLabel.setName("csiTBtnLabel");
				ivjcsiTBtnLabel.setText("");
				ivjcsiTBtnLabel.setMaximumSize(new java.awt.Dimension(26, 26));
				ivjcsiTBtnLabel.setPreferredSize(new java.awt.Dimension(26, 26));
				ivjcsiTBtnLabel.setsitCadastro(1);
				ivjcsiTBtnLabel.setBounds(10, 82, 32, 32);
				ivjcsiTBtnLabel.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjcsiTBtnLabel.setMinimumSize(new java.awt.Dimension(26, 26));
								} catch (java.lang.Throwable ivjExc) {
									handleException(ivjExc);
								}
							}
		return ivjcsiTBtnLabel;
	}

	private CSIToggleButton getcsiTBtnPointer() {
		if (ivjcsiTBtnPointer == null) 	{
			try 	{
				ivjcsiTBtnPointer = new CSIToggleButton();
				ivjcsiTBtnPointer.setName("csiTBtnPointer");
				ivjcsiTBtnPointer.setText("");
				ivjcsiTBtnPointer.setMaximumSize(new java.awt.Dimension(26, 26));
				ivjcsiTBtnPointer.setSelected(true);
				ivjcsiTBtnPointer.setPreferredSize(new java.awt.Dimension(26, 26));
				ivjcsiTBtnPointer.setsitCadastro(1);
				ivjcsiTBtnPointer.setBounds(10, 14, 32, 32);
				ivjcsiTBtnPointer.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjcsiTBtnPointer.setMinimumSize(new java.awt.Dimension(26, 26));
			} catch (java.lang.Throwable ivjExc){
						handleException(ivjExc);
					}
				}
		return ivjcsiTBtnPointer;
	}

	/**
	 * Combo of screen types that serves as the record code. Its items are inserted in
	 * inicializaControlesGraficos in the same order as tiposTela.
	 */
	private CSICombo getCsiTxtCodigo() {
		if (ivjCsiTxtCodigo == null)	{
			try 	{
				ivjCsiTxtCodigo = new CSICombo();
				ivjCsiTxtCodigo.setName("CsiTxtCodigo");
				ivjCsiTxtCodigo.setMaximumSize(new java.awt.Dimension(300, 19));
				ivjCsiTxtCodigo.setPreferredSize(new java.awt.Dimension(300, 19));
				ivjCsiTxtCodigo.setsitCadastro(0);
				ivjCsiTxtCodigo.setTamanho(30);
				ivjCsiTxtCodigo.setMinimumSize(new java.awt.Dimension(300, 19));
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjCsiTxtCodigo;
	}

	private CSIText getCsiTxtDescricao() {
		if (ivjCsiTxtDescricao == null)	{
			try	{
				ivjCsiTxtDescricao = new CSIText();
				ivjCsiTxtDescricao.setName("CsiTxtDescricao");
				ivjCsiTxtDescricao.setTamanho(35);
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjCsiTxtDescricao;
	}

	/**
	 * Created on first use with the layout frame as owner; inicializaInternacionalizacao also
	 * creates it, to set its labels.
	 */
	public DialogPropriedadeDoPainel getDialogPropPainel() {
		if (dialogPropPainel == null) {
			dialogPropPainel = new DialogPropriedadeDoPainel(getTelaManutencaoLayoutImpressao());
		}
		return dialogPropPainel;
	}

	/**
	 * Loads the dictionary from the server on the first call. If that fails, the error is printed,
	 * null is returned and the next call tries again.
	 */
	public Dicionario getDicionario(){
		if(dicionario == null) {
			try {
				setDicionario(getClienteCadastroDicionario().getDicionario(getParamClient().getIdSessao()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return dicionario;
	}

	/**
	 * Same lazy getter as getEditorPage, over the same field, so both return the one BeanLayout
	 * instance.
	 */
	private BeanLayout geteditorPage() {
		if (ivjEditorPage == null) {
			try	{
				ivjEditorPage = new BeanLayout();
				ivjEditorPage.setName("EditorPage");
				ivjEditorPage.setPreferredSize(new java.awt.Dimension(100, 100));
				ivjEditorPage.setMinimumSize(new java.awt.Dimension(0, 0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEditorPage;
	}

	private BeanLayout getEditorPage() {

		if (ivjEditorPage == null)	{
			try {
				ivjEditorPage = new BeanLayout();
				ivjEditorPage.setName("EditorPage");
				ivjEditorPage.setPreferredSize(new java.awt.Dimension(100, 100));
				ivjEditorPage.setMinimumSize(new java.awt.Dimension(0, 0));
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjEditorPage;
	}

	/**
	 * Returns the values of all fields declared by the runtime class, read by reflection. Without
	 * a configuration screen, nulls are included; with one, null fields and fields whose value has
	 * the configuration screen's class are left out. Any reflection failure returns null.
	 */
	public Object[] getFieldsSub()
	{

		if (getConfTela() == null) 	{
			try 	{
				Field[] campos = getClass().getDeclaredFields();
				Object[] o = new Object[campos.length];

				for(int i=0; i<o.length; i++) {
					o[i] = campos[i].get(this);
				}

				return o;
			} catch (Exception ex) {
				return null;
			}
		}	else {
			try	{
				Field[] campos = getClass().getDeclaredFields();
				java.util.Vector v = new java.util.Vector();

				// ignora os campos que apontam para a tela de configuracao
				for(int i=0; i<campos.length; i++) {
					if (	campos[i].get(this) != null &&
							!campos[i].get(this).getClass().equals(getConfTela().getClass())) {
						v.addElement(campos[i].get(this));
					}
				}
				Object[] o = v.toArray();
				return o;
			} catch (Exception ex)	{
				return null;
			}
		}
	}

	private String getGrupo() {
		return(grupo);
	}

	/**
	 * Builds the icon from the client's image base URL followed by the file name, for example base
	 * plus "seta.gif".
	 */
	private ImageIcon getImage(String nome) {

		String caminho = getParamClient().getUrlImagens() + nome;
		ImageIcon result = new ImageIcon(new CSIImage(caminho).getImage());

		return result;
	}

	/**
	 * Horizontal toolbar with absolute positions; each button is added with its own name as the
	 * constraint.
	 */
	private JPanel getJPanel1()	{
		if (ivjJPanel1 == null)	{
			try	{
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setPreferredSize(new java.awt.Dimension(30, 40));
				ivjJPanel1.setLayout(null);
				ivjJPanel1.setMaximumSize(new java.awt.Dimension(30,30));
				ivjJPanel1.setMinimumSize(new java.awt.Dimension(30,30));
				getJPanel1().add(getcsiBtnPropriedades(), getcsiBtnPropriedades().getName());
				getJPanel1().add(getcsiBtnUndo(), getcsiBtnUndo().getName());
				getJPanel1().add(getcsiBtnRedo(), getcsiBtnRedo().getName());
				getJPanel1().add(getcsiBtnAlinhar(), getcsiBtnAlinhar().getName());
				getJPanel1().add(getcsiBtnPrev1(), getcsiBtnPrev1().getName());
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjJPanel1;
	}

	/**
	 * Vertical tool palette with a null layout, so each button keeps the bounds set in its getter.
	 */
	private JPanel getJPanel2(){
		if (ivjJPanel2 == null){
			try	{
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setLayout(null);
				ivjJPanel2.setMaximumSize(new java.awt.Dimension(40, 40));
				ivjJPanel2.setPreferredSize(new java.awt.Dimension(40, 40));
				ivjJPanel2.setMinimumSize(new java.awt.Dimension(40, 40));

				getJPanel2().add(getcsiTBtnPointer(), getcsiTBtnPointer().getName());
				getJPanel2().add(getcsiTBtnLabel(), getcsiTBtnLabel().getName());
				getJPanel2().add(getcsiTBtnCampo(), getcsiTBtnCampo().getName());
				getJPanel2().add(getcsiTBtnGrupo(), getcsiTBtnGrupo().getName());
				getJPanel2().add(getcsiTBtnArray(), getcsiTBtnArray().getName());
				getJPanel2().add(getCSIBtnImagem(), getCSIBtnImagem().getName());
				getJPanel2().add(getCSIBtnFundo(), getCSIBtnFundo().getName());
				getJPanel2().add(getCSIBtnBorda(), getCSIBtnBorda().getName());
				getJPanel2().add(getCSIBtnRetangulo(), getCSIBtnRetangulo().getName());
				getJPanel2().add(getCSIBtnTemplate(), getCSIBtnTemplate().getName());
				getJPanel2().add(getCSIBtnRelogio(), getCSIBtnRelogio().getName());
				getJPanel2().add(getCSIBtnRelogio1(), getCSIBtnRelogio1().getName());
				getJPanel2().add(getCSIBtnOnLine(), getCSIBtnOnLine().getName());
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjJPanel2;
	}
	/**
	 * Tab 0 holds the editor page and toolbars and tab 1 holds the description field; several
	 * methods switch between them by index.
	 */
	private JTabbedPane getJTabbedPane1(){
		if (ivjJTabbedPane1 == null){
			try	{
				ivjJTabbedPane1 = new JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				ivjJTabbedPane1.insertTab("Page1", null, getPage1(), null, 0);
				ivjJTabbedPane1.insertTab("Page", null, getPage(), null, 1);
								} catch (java.lang.Throwable ivjExc) {
									handleException(ivjExc);
								}
							}
		return ivjJTabbedPane1;
	}

	private CSILabel getlbLojas() {
		if (ivjlbLojas == null) {
			try {
				ivjlbLojas = new CSILabel();
				ivjlbLojas.setName("lbLojas");
				ivjlbLojas.setsitCadastro(0);
				ivjlbLojas.setText("lbLojas");
								} catch (java.lang.Throwable ivjExc) {
									handleException(ivjExc);
								}
							}
		return ivjlbLojas;
	}

	/**
	 * Returns the localized "screen not found" text, or null when the code is missing.
	 */
	public String getMsgChaveInexistente(){
		String result;

		try {
			result = getConstantes().busca(TELAPDV_INEXISTENTE);
		} catch (ExcecaoObjetoInexistente eoi) {
			result = null;
		}

		return(result);
	}

	public String getMsgChaveJaExistente()
	{
		String result;

		try {
			result = getConstantes().busca(TELAPDV_JA_EXISTENTE);
		} catch (ExcecaoObjetoInexistente eoi) {
			result = null;
		}

		return(result);
	}

	/**
	 * General tab holding the description. Its large bottom and right insets push the label and
	 * field to the top-left corner of the tab.
	 */
	private JPanel getPage(){
		if (ivjPage == null) 	{
			try {
				ivjPage = new JPanel();
				ivjPage.setName("Page");
				ivjPage.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintscsiLbDescricao = new java.awt.GridBagConstraints();
				constraintscsiLbDescricao.gridx = 1; constraintscsiLbDescricao.gridy = 1;
				constraintscsiLbDescricao.ipadx = 8;
				constraintscsiLbDescricao.ipady = -2;
				constraintscsiLbDescricao.insets = new java.awt.Insets(23, 17, 518, 1);
				getPage().add(getcsiLbDescricao(), constraintscsiLbDescricao);

				java.awt.GridBagConstraints constraintsCsiTxtDescricao = new java.awt.GridBagConstraints();
				constraintsCsiTxtDescricao.gridx = 2; constraintsCsiTxtDescricao.gridy = 1;
				constraintsCsiTxtDescricao.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCsiTxtDescricao.weightx = 1.0;
				constraintsCsiTxtDescricao.ipadx = -51;
				constraintsCsiTxtDescricao.ipady = 1;
				constraintsCsiTxtDescricao.insets = new java.awt.Insets(17, 2, 519, 615);
				getPage().add(getCsiTxtDescricao(), constraintsCsiTxtDescricao);
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjPage;
	}

	/**
	 * Composition tab: the toolbar on top, the editor page below it, and the tool palette to the
	 * right of the page.
	 */
	private JPanel getPage1(){
		if (ivjPage1 == null)	{
			try {
				ivjPage1 = new JPanel();
				ivjPage1.setName("Page1");
				ivjPage1.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
				constraintsJPanel1.gridx = 1; constraintsJPanel1.gridy = 1;
				constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 1.0;
				constraintsJPanel1.ipadx = 735;
				constraintsJPanel1.ipady = 12;
				constraintsJPanel1.insets = new java.awt.Insets(7, 20, 2, 120);
				getPage1().add(getJPanel1(), constraintsJPanel1);

				java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
				constraintsJPanel2.gridx = 2; constraintsJPanel2.gridy = 2;
				constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel2.weightx = 0.8;
				constraintsJPanel2.weighty = 1.0;
				constraintsJPanel2.ipadx = 10;
				constraintsJPanel2.ipady = 430;
				constraintsJPanel2.insets = new java.awt.Insets(2, 7, 56, 9);
				getPage1().add(getJPanel2(), constraintsJPanel2);

				java.awt.GridBagConstraints constraintsEditorPage = new java.awt.GridBagConstraints();
				constraintsEditorPage.gridx = 1; constraintsEditorPage.gridy = 2;
				constraintsEditorPage.fill = java.awt.GridBagConstraints.BOTH;
				constraintsEditorPage.weightx = 1.0;
				constraintsEditorPage.weighty = 1.0;
				constraintsEditorPage.ipadx = 882;
				constraintsEditorPage.ipady = 511;
				constraintsEditorPage.insets = new java.awt.Insets(7, 17, 10, 6);
				getPage1().add(getEditorPage(), constraintsEditorPage);
			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
		return ivjPage1;
	}

	private ParametrosInternacionalizacao getParametrosInternacionalizacao(){
		return(parametrosInternacionalizacao);
	}

	/**
	 * Main window, built lazily, with the content pane from getCSIFrameContentPane. The fixed
	 * 1000x720 bounds are overridden right away by the full screen size.
	 */
	private CSIFrame getTelaManutencaoLayoutImpressao(){
		if (ivjTelaManutencaoLayoutImpressao == null) {
			try	{
				ivjTelaManutencaoLayoutImpressao = new CSIFrame();
				ivjTelaManutencaoLayoutImpressao.setName("TelaManutencaoLayoutImpressao");
				ivjTelaManutencaoLayoutImpressao.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				ivjTelaManutencaoLayoutImpressao.setBounds(18, 17, 1000, 720);
				ivjTelaManutencaoLayoutImpressao.settelaPrincipalCadastro( true );
				getTelaManutencaoLayoutImpressao().setContentPane(getCSIFrameContentPane());
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				ivjTelaManutencaoLayoutImpressao.setBounds(0, 0, d.width, d.height);
								} catch (java.lang.Throwable ivjExc) {
									handleException(ivjExc);
								}
							}

		return ivjTelaManutencaoLayoutImpressao;
	}

	/**
	 * Returns the template picker. It is built on the first call with the frame title and the OK
	 * and cancel texts; a missing text throws ExcecaoObjetoInexistente. Later calls reset it so
	 * that it reports -1 until OK and starts on the first entry.
	 */
	public TelaSelecaoTemplate getTelaSelecaoTemplate()
	throws ExcecaoObjetoInexistente
	{
		if (telaSelecaoTemplate==null) {
			telaSelecaoTemplate = new TelaSelecaoTemplate(this, getTelaManutencaoLayoutImpressao().getTitle(), getConstantes().busca("MSG_BT_01"), getConstantes().busca("MSG_BT_99"));
		} else {
			telaSelecaoTemplate.setSelecionado(false);
			telaSelecaoTemplate.setComboIndex(0);
		}

		return telaSelecaoTemplate;
	}

	public int getTipoCadastro()
	{
		return 25;
	}

	private Constante[] getTiposTela()
	{
		return(tiposTela);
	}

	/**
	 * Applies the access rights to the control and access buttons; insert permission also governs
	 * the new button.
	 */
	public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus)
	{
		getCsiControlBtn().sethabilitaFuncaoInclui(acessoInc);
		getCsiControlBtn().sethabilitaFuncaoAltera(acessoAlt);
		getCsiControlBtn().sethabilitaFuncaoExclui(acessoExc);
		getCsiAButtons().sethabilitaFuncaoAcesso(acessoBus);
		getCsiAButtons().sethabilitaFuncaoNovo(acessoInc);

		return true;
	}

	private void handleException(Throwable exception) {
	}

	/**
	 * Fills the screen type combo and tiposTela from constant type 13, wires the store browser,
	 * sets the page defaults (800x600, no grid, ruler step 2.0, no snap) and sets tooltips,
	 * mnemonics and icons.
	 */
	public void inicializaControlesGraficos(){
		try {
			getCsiTxtCodigo().setTamanho(30);
		} catch (Exception ex) 		{
			ex.printStackTrace();
		}

		ColecaoConstante col = getParamClient().getTiposConstante(13,getParamClient().getIdSessao());

		Enumeration tiposTela = col.elementos();
		int contador = 0;

		// Combo items are inserted in enumeration order; contador ends as the number of screen
		// types and sizes the tiposTela array below.
		while (tiposTela.hasMoreElements()) 	{
			getCsiTxtCodigo().insertItemAt(((Constante) tiposTela.nextElement()).getDescricao(),contador);
			contador++;
		}

		CSIBrowserConsulta bLoja = criaBrowserLoja();

		CSIDebug.println("########## EditorTelaPDV: inicializaControlesGraficos(): clienteDescricoes -> " + getClienteDescricoes());
		InterfaceListenerBrowserIntegrator intBiLoja = new LojaIntegrator(getParamClient(),getClienteDescricoes(), getMsg(), getbiLojas());

		try {
			getbiLojas().inicializaParametrosOperacao(getTelaManutencaoLayoutImpressao(), intBiLoja, bLoja, 0, 1);
			CSIDebug.println("########## EditorTelaPDV: inicializaControlesGraficos(): browser de loja -> " + getbiLojas().isEnabled());
		} catch (ExcecaoDadoInvalido ede) 	{
			CSIDebug.println("Erro na inicializacao do browser de Loja");
		}

		// A fresh enumeration over the same collection fills tiposTela in the same order as the
		// combo, which keeps index i of each pointing at the same constant.
		tiposTela = col.elementos();

		Constante[] telas = new Constante[contador];
		contador = 0;

		while (tiposTela.hasMoreElements()) {
			telas[contador] = (Constante) tiposTela.nextElement();
			contador++;
		}

		setTiposTela(telas);

		// Selecting index 0 assumes at least one screen type was found.
		getCsiTxtCodigo().setSelectedIndex(0);

		getEditorPage().setTamanhoInterno(LARG_TELA, ALTU_TELA);
		getEditorPage().setTamanhoLarguraInterna(LARG_TELA);
		getEditorPage().setTamanhoAlturaInterna(ALTU_TELA);
		getEditorPage().setGrid(false);
		getEditorPage().setRuleMarkIncrement(2.0);
		getEditorPage().setSnapToGrid(false);

		getCsiAButtons().setToolTipBusca(getParamClient().getMsg("TELAPDV_TOOLTIP_BUSCA", getParamClient().getIdSessao()));
		getCsiAButtons().setToolTipNovo(getParamClient().getMsg("TELAPDV_TOOLTIP_NOVO", getParamClient().getIdSessao()));

		// ConversorTexto gives both the display text and the marked mnemonic character of each
		// message, so one message serves as tooltip and shortcut.
		ConversorTexto conversor = new ConversorTexto();
		getCSIBtnOnLine().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_ONLINE, getParamClient().getIdSessao())));
		getCSIBtnTemplate().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_TEMP, getParamClient().getIdSessao())));
		getcsiBtnPropriedades().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_PROP, getParamClient().getIdSessao())));
		getcsiBtnRedo().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_REDO, getParamClient().getIdSessao())));
		getcsiBtnUndo().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_UNDO, getParamClient().getIdSessao())));
		getcsiTBtnPointer().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_CURS, getParamClient().getIdSessao())));
		getcsiTBtnLabel().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_TEXT, getParamClient().getIdSessao())));
		getcsiTBtnCampo().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_CAMP, getParamClient().getIdSessao())));
		getcsiTBtnGrupo().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_GRUP, getParamClient().getIdSessao())));
		getcsiTBtnArray().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_ARRA, getParamClient().getIdSessao())));
		getCSIBtnBorda().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_BORDA, getParamClient().getIdSessao())));
		getCSIBtnFundo().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_FUNDO, getParamClient().getIdSessao())));
		getCSIBtnImagem().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_IMG, getParamClient().getIdSessao())));
		getCSIBtnRetangulo().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_RET, getParamClient().getIdSessao())));
		getcsiBtnAlinhar().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_ALINHA, getParamClient().getIdSessao())));
		getcsiBtnPrev1().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_VIS, getParamClient().getIdSessao())));
		getCSIBtnRelogio().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_RELOG, getParamClient().getIdSessao())));
		getCSIBtnRelogio1().setToolTipText(conversor.getTextoFinal(getParamClient().getMsg(TOOLTIP_LAY_CUPOM, getParamClient().getIdSessao())));



		getCSIBtnTemplate().setMnemonic(conversor.getCaracterMarcado(getParamClient().getMsg(TOOLTIP_LAY_TEMP, getParamClient().getIdSessao())));
		getcsiBtnPropriedades().setMnemonic(conversor.getCaracterMarcado(getParamClient().getMsg(TOOLTIP_LAY_PROP, getParamClient().getIdSessao())));
		getcsiBtnRedo().setMnemonic(conversor.getCaracterMarcado(getParamClient().getMsg(TOOLTIP_LAY_REDO, getParamClient().getIdSessao())));
		getcsiBtnUndo().setMnemonic(conversor.getCaracterMarcado(getParamClient().getMsg(TOOLTIP_LAY_UNDO, getParamClient().getIdSessao())));
		getcsiTBtnPointer().setMnemonic(conversor.getCaracterMarcado(getParamClient().getMsg(TOOLTIP_LAY_CURS, getParamClient().getIdSessao())));
		getcsiTBtnLabel().setMnemonic(conversor.getCaracterMarcado(getParamClient().getMsg(TOOLTIP_LAY_TEXT, getParamClient().getIdSessao())));
		getcsiTBtnCampo().setMnemonic(conversor.getCaracterMarcado(getParamClient().getMsg(TOOLTIP_LAY_CAMP, getParamClient().getIdSessao())));
		getcsiTBtnGrupo().setMnemonic(conversor.getCaracterMarcado(getParamClient().getMsg(TOOLTIP_LAY_GRUP, getParamClient().getIdSessao())));
		getcsiTBtnArray().setMnemonic(conversor.getCaracterMarcado(getParamClient().getMsg(TOOLTIP_LAY_ARRA, getParamClient().getIdSessao())));
		getCSIBtnBorda().setMnemonic(conversor.getCaracterMarcado(getParamClient().getMsg(TOOLTIP_LAY_BORDA, getParamClient().getIdSessao())));
		getCSIBtnFundo().setMnemonic(conversor.getCaracterMarcado(getParamClient().getMsg(TOOLTIP_LAY_FUNDO, getParamClient().getIdSessao())));
		getCSIBtnImagem().setMnemonic(conversor.getCaracterMarcado(getParamClient().getMsg(TOOLTIP_LAY_IMG, getParamClient().getIdSessao())));
		getCSIBtnRetangulo().setMnemonic(conversor.getCaracterMarcado(getParamClient().getMsg(TOOLTIP_LAY_RET, getParamClient().getIdSessao())));
		getCSIBtnTemplate().setIcon(getImage(ICO_TEMP));
		getCSIBtnOnLine().setIcon(getImage(ICO_ONLINE));

		getcsiBtnPropriedades().setIcon(getImage(ICO_PROPRIEDADE));
		getcsiBtnUndo().setIcon(getImage(ICO_UNDO));
		getcsiBtnRedo().setIcon(getImage(ICO_REDO));
		getcsiBtnAlinhar().setIcon(getImage(ICO_ALINHAR));
		getcsiBtnPrev1().setIcon(getImage(ICO_PREVIEW));
		getcsiTBtnPointer().setIcon(getImage(ICO_SETA));
		getcsiTBtnLabel().setIcon(getImage(ICO_TEXTO));
		getcsiTBtnCampo().setIcon(getImage(ICO_CAMPO));
		getcsiTBtnGrupo().setIcon(getImage(ICO_DETALHE));
		getcsiTBtnArray().setIcon(getImage(ICO_ARRAY));
		getCSIBtnBorda().setIcon(getImage(ICO_BORDA));
		getCSIBtnImagem().setIcon(getImage(ICO_IMG));
		getCSIBtnFundo().setIcon(getImage(ICO_FUNDO));
		getCSIBtnRetangulo().setIcon(getImage(ICO_RETANG));
		getCSIBtnRelogio().setIcon(getImage(ICO_RELOGIO));
		getCSIBtnRelogio1().setIcon(getImage(ICO_CUPOM));

		// Only these five tools are mutually exclusive. The image, background, border, rectangle,
		// clock, history and on-line buttons are outside the group.
		ButtonGroup bg = new ButtonGroup();
		bg.add(getcsiTBtnArray());
		bg.add(getcsiTBtnGrupo());
		bg.add(getcsiTBtnLabel());
		bg.add(getcsiTBtnPointer());
		bg.add(getcsiTBtnCampo());

		// Builds parallel code and description arrays from constant type 7 with one extra leading
		// slot: index 0 holds an empty code with the LAYIMP_LA_TODOS text, and constants fill
		// indexes 1 to t. Example: t = 3 gives arrays of length 4.
		int t = getParamClient().getTiposConstante(7, getParamClient().getIdSessao()).tamanho();
		String[] codigos = new String[t+1];
		String[] descricao = new String[t+1];

		codigos[0] = "";

		try {
			descricao[0] = getConstantes().busca(LAYIMP_LA_TODOS);
		} catch (ExcecaoObjetoInexistente eoi) {
			descricao[0] = " -----  ";
		}


		Collection cc = getParamClient().getTiposConstante(7, getParamClient().getIdSessao()).collection();
		int n = 1;

		for (Iterator e = cc.iterator(); e.hasNext();){
			Constante c = (Constante) e.next();
			codigos[n] = c.getCodigo();
			descricao[n] = c.getDescricao();
			n = n + 1;
		}

		getJTabbedPane1().setSelectedIndex(0);
	}

	/**
	 * Sets the localized texts of the frame, labels, tabs and properties dialog. The first lookup
	 * that fails jumps to the catch, so the remaining texts keep their defaults and an
	 * internationalisation error is shown.
	 */
	public void inicializaInternacionalizacao(){

		try
		{
			ColecaoConstante c = getConstantes();

			getTelaManutencaoLayoutImpressao().setTitle(c.busca(LAYIMP_TIT_JANELA));
			getJTabbedPane1().setTitleAt(0, c.busca(LAYIMP_TITCOL2));
			getJTabbedPane1().setTitleAt(1, c.busca(LAYIMP_TITCOL1));

			getlbLojas().setText(getConstantes().busca(LAYIMP_LA_LOJA));
			getcsiLbCodigo().setText(c.busca(LAYIMP_LA_CODIGO));
			getcsiLbDescricao().setText(c.busca(LAYIMP_LA_DESCRICAO));
			// These titles overwrite the two set just above, so tab 0 ends as LAYIMP_PA_COMPOSICAO
			// and tab 1 as LAYIMP_PA_GERAL.
			getJTabbedPane1().setTitleAt(0, c.busca(LAYIMP_PA_COMPOSICAO));
			getJTabbedPane1().setTitleAt(1, c.busca(LAYIMP_PA_GERAL));

			DialogPropriedadeDoPainel d = getDialogPropPainel();

			d.getcsiLbEspacamentoGrid().setText(c.busca(LAYIMP_ESPGRID));
			d.getcsiLbEspacamentoRegua().setText(c.busca(LAYIMP_ESPREG));
			d.getcsiLbUnidade().setText(c.busca(LAYIMP_UNID));
			d.getcsiCkbGrid().setText(c.busca(LAYIMP_GRID));
			d.getcsiCkbSnapTo().setText(c.busca(LAYIMP_SNAP));
			d.getcsiCkbIndicadorPos().setText(c.busca(LAYIMP_INDI));
			d.getcsiBtnOk().setText(c.busca(LAYIMP_BOT1));
			d.getcsiBtnCancelar().setText(c.busca(LAYIMP_BOT2));
		} catch (Exception ex) {

			try {
				getMsg().mostraMensagemErro(getConstantes().busca(TELAPDV_ERRO_INT),	getConstantes().busca("MSG_CONFIRMACAO_001"), getConstantes().busca("MSG_BT_01"));
			} catch (Exception extuto) {
			}
		}

		getCsiTxtCodigo().requestFocus();
	}

	/**
	 * Registers the shared handler on the frame, every toolbar button and the editor page;
	 * IvjEventHandler then filters events by source.
	 */
	private void initConnections() throws Exception {

		getTelaManutencaoLayoutImpressao().addWindowListener(ivjEventHandler);
		getCSIBtnBorda().addActionListener(ivjEventHandler);
		getCSIBtnRetangulo().addActionListener(ivjEventHandler);
		getCSIBtnTemplate().addActionListener(ivjEventHandler);
		getcsiTBtnArray().addActionListener(ivjEventHandler);
		getcsiBtnPropriedades().addActionListener(ivjEventHandler);
		getcsiBtnPrev1().addActionListener(ivjEventHandler);
		getcsiTBtnPointer().addActionListener(ivjEventHandler);
		getCSIBtnRelogio1().addActionListener(ivjEventHandler);
		geteditorPage().addComponentListener(ivjEventHandler);
		getcsiBtnAlinhar().addActionListener(ivjEventHandler);
		getCSIBtnImagem().addActionListener(ivjEventHandler);
		getcsiTBtnLabel().addActionListener(ivjEventHandler);
		getcsiBtnUndo().addActionListener(ivjEventHandler);
		getcsiTBtnGrupo().addActionListener(ivjEventHandler);
		getcsiBtnRedo().addActionListener(ivjEventHandler);
		getcsiTBtnCampo().addActionListener(ivjEventHandler);
		getCSIBtnRelogio().addActionListener(ivjEventHandler);
		getCSIBtnFundo().addActionListener(ivjEventHandler);
		getCSIBtnRelogio().addActionListener(ivjEventHandler);
		getCSIBtnRelogio1().addActionListener(ivjEventHandler);
		getEditorPage().addComponentListener(ivjEventHandler);
		getCSIBtnOnLine().addActionListener(ivjEventHandler);
	}

	/**
	 * Wires the listeners, then builds the frame and stretches it over the whole screen at the
	 * origin. A failure in initConnections is handed to handleException, and the frame is still
	 * built.
	 */
	private void initialize(){

		try	{
									initConnections();
								} catch (java.lang.Throwable ivjExc) {
									handleException(ivjExc);
								}

					getTelaManutencaoLayoutImpressao();
					getTelaManutencaoLayoutImpressao().setSize(getTelaManutencaoLayoutImpressao().getToolkit().getScreenSize());
					getTelaManutencaoLayoutImpressao().setLocation(0, 0);
			}

	/**
	 * Places stored components on the page, rebuilding their editor links. The set is copied into
	 * an array in reverse, so the last enumerated element is inserted first: elements A, B, C go
	 * into positions 2, 1, 0 and are inserted C, B, A. Any error is printed and the remaining
	 * components are skipped.
	 */
	private void insereComponentesNoPainel(ConjuntoComponent conjunto) {

		try {
			Enumeration enumeration = conjunto.elementos();
			Component[] array = new Component[conjunto.getNumElementos()];
			int posicaoNoArray = conjunto.getNumElementos() - 1;

			// preenche o array na ordem inversa do conjunto
			while(enumeration.hasMoreElements()) {
				Component comp = (Component) enumeration.nextElement();
				array[posicaoNoArray] = comp;
				posicaoNoArray--;
			}

			System.out.println("@@@@@@@@@@@@@@@@ insereComponentesNoPainel -> tamanho do array -> " + array.length);

			for(int i = 0; i < array.length; i++) {

				// Stored arrays are rebuilt as editable CSILayoutArray objects, named by the page,
				// and given the dictionary and frame before insertion; addListener runs after
				// insertion.
				if(array[i] instanceof CSIArrayTela) {

					CSILayoutArray layArray = criaLayoutArray((CSIArrayTela) array[i]);
					layArray.setSelectableManager(getEditorPage());
					layArray.setName(getEditorPage().getName(layArray.getClass()));
					layArray.setCodigo(layArray.getName());
					layArray.setConstantes(getConstantes());
					System.out.println("@@@@@@@@@@@@@@@@ insereComponentesNoPainel -> CSIArrayTela");

					layArray.setDicionario(getDicionario());
					layArray.setFrame(getFrame());
					getEditorPage().inserirComponent(layArray);
					layArray.addListener();
				} else 	{
					// Texts get back the frame, dictionary, selection manager and constants that
					// montaDado cleared, and are made editable.
					if(array[i] instanceof CSITexto) {

						CSITexto texto1 = (CSITexto) array[i];
						texto1.setFrame(getTelaManutencaoLayoutImpressao());

						System.out.println("@@@@@@@@@@@@@@@@ insereComponentesNoPainel -> CSITexto");
						texto1.setDicionario(getDicionario());
						texto1.setSelectableManager(getEditorPage());
						texto1.setColecao(getConstantes());
						texto1.setPermiteEditarCampo(true);

						getEditorPage().inserirComponent(texto1);
					} else {
						if(array[i] instanceof CSIImagemBorda) {

							System.out.println("@@@@@@@@@@@@@@@@ insereComponentesNoPainel -> CSIImagemBorda");
							CSIImagemBorda imagem1 = (CSIImagemBorda) array[i];

							ImplementacaoOpenDialog implementacao = new ImplementacaoOpenDialog(getTelaManutencaoLayoutImpressao(), getParamClient(), getConstantes());
							implementacao.setSelectableManager(getEditorPage());
							imagem1.setInterfaceOpenDialog(implementacao);

							getEditorPage().inserirComponent(imagem1);
						} else if (array[i] instanceof CSIRelogioPDV) {
							System.out.println("@@@@@@@@@@@@@@@@ insereComponentesNoPainel -> CSIRelogioPDV");

							CSIRelogioPDV relogio = (CSIRelogioPDV) array[i];
							relogio.start(getParametrosInternacionalizacao());

							getEditorPage().inserirComponent(relogio);
						} else {
							System.out.println("@@@@@@@@@@@@@@@@ insereComponentesNoPainel -> outro -> " + array[i].getClass().getName());
							getEditorPage().inserirComponent(array[i]);
						}

					}
				}
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) {
	}

	/**
	 * Builds the DadosTelaPDV to save from the current key, screen type, description, store, page
	 * settings and components. The parameter is not read.
	 */
	public DadosGerais montaDado(int tipo) {
		DadosTelaPDV dados = new DadosTelaPDV();

		// Only one key is set: the component when present, otherwise the group, otherwise neither.
		if (this.getComponente() != null) {
			DadoString     codComp = new DadoString();

			codComp.setValor(getComponente());
			dados.setCodComponente(codComp);
		} else {
			if (this.getGrupo() != null) {
				DadoString codGrup = new DadoString();

				codGrup.setValor(getGrupo());
				dados.setCodGrupo(codGrup);
			}
		}


		DadoString codigo = new DadoString();

		// The screen type code is taken by combo index from tiposTela, which must be filled in the
		// same order.
		codigo.setValor(getTiposTela()[getCsiTxtCodigo().getSelectedIndex()].getCodigo());
		dados.setCodigo(codigo);

		DadoString descr = new DadoString();

		descr.setValor(getCsiTxtDescricao().getText());
		dados.setDescricao(descr);

		CSIDebug.println("** EditorTelaPDV: montaDado(): setando codigo da loja");
		DadoString codLoja = new DadoString();
		codLoja.setValor(getbiLojas().getCodigo());
		dados.setCodLoja(codLoja);
		CSIDebug.println("** EditorTelaPDV: montaDado(): incluindo lojaOperacao");
		dados.incluiLojaOperacao(dados.getLojasOperacoes());

		try 	{
			// PageFormat.PORTRAIT is 1 and LANDSCAPE is 0, the same values used as editor metrics,
			// so metric 1 saves CENT with the grid width in cm and metric 0 saves POLE with the
			// width in inches.
			if (getEditorPage().getMetric() == java.awt.print.PageFormat.PORTRAIT) 	{
				DadoConstante uni = new DadoConstante();

				uni.setValor(TiposUnidadesLayout.getConstante(CENT));
				dados.setUnidade(uni);

				DadoDouble esp = new DadoDouble();

				esp.setValor(getEditorPage().getGridWidthCm());
				dados.setEspacamentoGrid(esp);
			} else if (getEditorPage().getMetric() ==java.awt.print.PageFormat.LANDSCAPE)	{
				DadoConstante uni = new DadoConstante();

				uni.setValor(TiposUnidadesLayout.getConstante(POLE));
				dados.setUnidade(uni);

				DadoDouble esp = new DadoDouble();

				esp.setValor(getEditorPage().getGridWidthInch());
				dados.setEspacamentoGrid(esp);
			}
		} catch (ExcecaoObjetoInexistente eoi) 	{
			eoi.printStackTrace();
		}

		DadoBoolean sho = new DadoBoolean();

		sho.setValor(getEditorPage().isShowingPointerInRule());
		dados.setShowPos(sho);

		DadoDouble esp = new DadoDouble();

		esp.setValor(getEditorPage().getRuleMarkIncrement());
		dados.setEspacamentoRegua(esp);

		DadoBoolean gri = new DadoBoolean();

		gri.setValor(getEditorPage().isGrid());
		dados.setGrid(gri);

		DadoBoolean sna = new DadoBoolean();

		sna.setValor(getEditorPage().isSnapToGrid());
		dados.setSnapToGrid(sna);


		// Each wrapper's inner component is detached with its wrapper's bounds and stripped of the
		// wrapper's mouse listeners, so the stored objects hold no editor state.
		ConjuntoComponent conjunto = new ConjuntoComponent();
		Component[]       componentesPainel =	getEditorPage().pegaComponentes();

		SelectableComponent atual = null;

		try 	{
			for (int i = 0; i < componentesPainel.length; i++){
				try	{
					atual = (SelectableComponent) componentesPainel[i];
				} catch (Exception exception) {
					exception.printStackTrace();
				}

				Object obj = atual.getInternalComponent();

				// Editor arrays are stored in their CSIArrayTela form.
				if(obj instanceof CSILayoutArray) {
					Component interno = atual.getInternalComponent();

					Rectangle b = atual.getBounds();
					interno.setBounds(b);
					atual.remove(interno);
					interno.removeMouseMotionListener(atual);
					interno.removeMouseListener(atual);

					Component array = criaArrayTela((CSILayoutArray) interno);
					conjunto.inclui(array);



				} else 	{
					Component interno = atual.getInternalComponent();

					Rectangle b = atual.getBounds();
					interno.setBounds(b);
					atual.remove(interno);
					interno.removeMouseMotionListener(atual);
					interno.removeMouseListener(atual);

					// Editor references are cleared before storing and texts are made transparent;
					// insereComponentesNoPainel restores the references on load.
					if(interno instanceof CSITexto) {
						CSIDebug.println("************* CSITexto ->" + interno.getName());

						CSITexto aux = (CSITexto) interno;

						aux.setFrame(null);
						aux.setColecao(null);
						aux.setSelectableManager(null);
						aux.setTransparente(true);
					}

					if(interno instanceof CSIImagemBorda) {
						CSIDebug.println("************* CSIImagemBorda ->" + interno.getName());

						CSIImagemBorda aux = (CSIImagemBorda) interno;

						aux.setInterfaceOpenDialog(null);

						// A null image path is replaced by an empty string.
						if (aux.getImagem() == null) {
							aux.setImagem("");
						}
					}

					// Clocks are stopped before storing; insereComponentesNoPainel restarts them
					// after loading.
					if(interno instanceof CSIRelogioPDV) {
						CSIDebug.println("************* CSIRelogioPDV ->" + interno.getName());

						CSIRelogioPDV aux = (CSIRelogioPDV) interno;

						aux.stop();
					}

					CSIDebug.println("************* interno ->" + interno.getName());
					System.out.println("antes de incluir=" + interno);
					conjunto.inclui(interno);
					System.out.println("depois de incluir=" + interno);
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}

		System.out.println("conjunto=" + conjunto);

		dados.setComponentes(conjunto);
		((DadosGerais) dados).setNumeroVersao(getNumVersaoObj());
		return dados;
	}

	/**
	 * Besides the superclass handling, keys are forwarded to the editor page as a synthetic
	 * KeyEvent from the frame, but only while the composition tab (index 0) is showing.
	 */
	public void notifyKeyPress(Object source, int keyCode, int keyID, char keyChar) {

		super.notifyKeyPress(source, keyCode, keyID, keyChar);

		if (getJTabbedPane1().getSelectedIndex() == 0) {
			getEditorPage().keyPressed(	new java.awt.event.KeyEvent(getTelaManutencaoLayoutImpressao(), 10, 10L, 10, keyCode));
		}
	}

	public void play() throws ExcecaoOperacaoNaoRealizada{
		super.play();
	}

	public void play(DadosConfComponente comp) throws Exception	{
		CSIDebug.println( "========> PLAY COM SO COMPONENTES CHAMADO" );
		// The component key is the store code concatenated with the component number; for example
		// store "12" and number "3" give "123".
		setComponente( comp.getCodigoLoja().getValor()+comp.getNumero().getValor() );
		super.play();
	}
	public void play(DadosGrupoComponente grup)
	throws Exception	{
		CSIDebug.println( "========> PLAY COM SO GRUPO COMPONENTES CHAMADO" );
		// The group key is the store code concatenated with the group code.
		setGrupo( grup.getCodigoLoja().getValor()+grup.getCodigo().getValor() );
		super.play();
	}

	/**
	 * Starts editing for a component from a configuration screen. super.play runs before the store
	 * code is filled and Enter is simulated, so the store browser resolves the code after the
	 * cycle has started.
	 */
	public void play(DadosConfComponente comp, CSIConfTelas conf) throws Exception {
		CSIDebug.println( "========> PLAY COM COMPONENTES CHAMADO" );
		setComponente(comp.getCodigoLoja().getValor()+comp.getNumero().getValor());
		setConfTela(conf);
		super.play();
		getbiLojas().setCodigo(comp.getCodigoLoja().getValor());
		CSIDebug.println("========> codigo da loja => " + getbiLojas().getCodigo());
		getbiLojas().simulaEnter();
		CSIDebug.println("========> SIMULOU ENTER");
	}

	/**
	 * Group variant of the previous play: same order, with the group key.
	 */
	public void play(DadosGrupoComponente grup, CSIConfTelas conf) throws Exception	{
		CSIDebug.println("========> PLAY COM GRUPO COMPONENTES CHAMADO");
		setGrupo(grup.getCodigoLoja().getValor()+grup.getCodigo().getValor());
		setConfTela(conf);
		CSIDebug.println("========> VOU DAR SUPER PLAY");
		super.play();
		CSIDebug.println("========> SUPER PLAY OK");
		getbiLojas().setCodigo(grup.getCodigoLoja().getValor());
		CSIDebug.println("========> CODIGO DA LOJA -> " + getbiLojas().getCodigo());
		getbiLojas().simulaEnter();
		CSIDebug.println("========> SIMULOU ENTER");
	}

	/**
	 * The four setters that validate throw ExcecaoDadoInvalido on null.
	 */
	private void setClienteCadastroDicionario(IntCadastroDicionarioGui cliDic) throws ExcecaoDadoInvalido {
		if(cliDic == null)
			throw(new ExcecaoDadoInvalido("PL"));

		this.clienteCadastroDicionario = cliDic;
	}

	private void setClienteCadastroGrupoComponentes(IntCadastroGrupoComponenteGui cliComp)
	throws ExcecaoDadoInvalido {
		if(cliComp == null) {
			throw(new ExcecaoDadoInvalido("PL"));
		}
		this.clienteCadastroGrupoComponente = cliComp;
	}

	private void setClienteCadastroTelaPDV(IntCadastroTelaPDVGui cliPDV)
	throws ExcecaoDadoInvalido
	{
		if(cliPDV == null){
			throw(new ExcecaoDadoInvalido("PL"));
		}

		this.clienteCadastroTelaPDV = cliPDV;
	}

	public void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
		if(cliDtSrc == null)	{
			throw(new ExcecaoDadoInvalido("PL"));
		}
		this.clienteDataSource = cliDtSrc;
	}

	public void setClienteDescricoes(IntDescricoesGui cliDesc){
		this.clienteDescricoes = cliDesc;
	}

	private void setComponente(String newComponente) {
		this.componente = newComponente;
	}

	private void setConfTela(CSIConfTelas newConfTela){
		this.confTela = newConfTela;
	}

	public void setDicionario(Dicionario newDicionario) {
		dicionario = newDicionario;
	}

	private void setGrupo(String newGrupo) {
		this.grupo = newGrupo;
	}

	/**
	 * Rejects null like the client setters.
	 */
	private void setParametrosInternacionalizacao(ParametrosInternacionalizacao paramsInt)
	throws ExcecaoDadoInvalido
	{
		if(paramsInt == null) {
			throw(new ExcecaoDadoInvalido("PL"));
		}
		this.parametrosInternacionalizacao = paramsInt;
	}

	private void setTiposTela(Constante[] newTiposTela)
	{
		this.tiposTela = newTiposTela;
	}

	public void telaManutencaoLayoutImpressao_WindowOpened(java.awt.event.WindowEvent windowEvent)
	{
	}

	/**
	 * On first opening, focus goes to the code combo and the composition tab is shown.
	 */
	public void telaManutencaoLayoutImpressao_WindowOpened1(java.awt.event.WindowEvent windowEvent) {
		getCsiTxtCodigo().requestFocus();
		getJTabbedPane1().setSelectedIndex(0);
	}



	/**
	 * Converts pixels to inches using the screen resolution, then multiplies by the ruler step.
	 * Example: 192 px at 96 dpi is 2.0 inches, and with a step of 2.0 the result is 4.0.
	 */
	private double transformaDePixelParaPolegada(int valorEmPixels)	{
		int pixelsPorPolegada = Toolkit.getDefaultToolkit().getScreenResolution();
		double resultadoEmPolegadas = (double) valorEmPixels / pixelsPorPolegada;

		resultadoEmPolegadas = resultadoEmPolegadas * getEditorPage().getRuleMarkIncrement();

		return resultadoEmPolegadas;
	}

	/**
	 * Inverse of the method above: inches times the screen resolution, divided by the ruler step
	 * and rounded. Example: 4.0 at 96 dpi is 384, divided by a step of 2.0 gives 192 px.
	 */
	private int transformaDePolegadaParaPixel(double valorEmPolegadas){
		int pixelsPorPolegada = java.awt.Toolkit.getDefaultToolkit().getScreenResolution();
		double resultadoTemporario = valorEmPolegadas * pixelsPorPolegada;
		int resultadoEmPixels = (int) (Math.round(resultadoTemporario / getEditorPage().getRuleMarkIncrement()));

		return resultadoEmPixels;
	}
	/**
	 * Checks the key before a change. A non-blank store code is required; Enter is simulated so
	 * the browser resolves it. When the combo shows an empty item, the screen browser is opened,
	 * and closing it without a choice throws. Without a component key, the group key becomes the
	 * store code followed by "0", for example "12" becomes "120".
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
		if(getbiLojas().getCodigo() != null && getbiLojas().getCodigo().trim().length() > 0) 	{
			CSIDebug.println("** EditorTelaPDV: validaChaveParaAlteracao(): Vai Simular Enter");
			getbiLojas().simulaEnter();
			CSIDebug.println("** EditorTelaPDV: validaChaveParaAlteracao(): simulou ENTER");

			if(    ( ( (String) getCsiTxtCodigo().getSelectedItem()).equals(""))) 	{
				CSIBrowserConsulta bTela = criaBrowserTela();
				InterfaceLine v = bTela.play(getTelaManutencaoLayoutImpressao());

				if(v == null)	{
					throw new ExcecaoDadoInvalido();
				}

				try	{
					// Selects the combo item that matches the first value of the chosen line;
					// failures are ignored and the selection stays as it was.
					getCsiTxtCodigo().setSelectedItem(((DadoString) v.getDado(0)).getValor());
				} catch (Exception exception) 	{
				}
			}

			if(getComponente() == null)	{
				setGrupo( getbiLojas().getCodigo() + 0);
			}
		} else {
			// With no store, focus returns to the browser, the ERRO_LOJA_NAO_INFORMADA message is
			// shown and the change is refused.
			CSIDebug.println("** EditorTelaPDV: validaChaveParaAlteracao(): nao ha loja -> ela deve ser informada");
			getbiLojas().requestFocus();
			String msg = getParamClient().getMsg("ERRO_LOJA_NAO_INFORMADA", getSessaoComp());
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw(new ExcecaoDadoInvalido());
		}
	}

	/**
	 * Checks the key before an insert. It needs a non-blank store code, simulates Enter and always
	 * sets the group key to the store code plus "0"; without a store, it shows the error and
	 * throws.
	 */
	public void validaChaveParaInclusao()
	throws ExcecaoDadoInvalido{

		if(getbiLojas().getCodigo() != null && getbiLojas().getCodigo().trim().length() > 0)	{
			CSIDebug.println("** EditorTelaPDV: validaChaveParaInclusao(): Vai Simular Enter");
			getbiLojas().simulaEnter();
			CSIDebug.println("** EditorTelaPDV: validaChaveParaInclusao(): simulou ENTER");

			setGrupo(getbiLojas().getCodigo() + 0);
		} else {
			CSIDebug.println("** EditorTelaPDV: validaChaveParaInclusao(): nao ha loja -> ela deve ser informada");
			getbiLojas().requestFocus();

			String msg = getParamClient().getMsg("ERRO_LOJA_NAO_INFORMADA", getSessaoComp());
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw(new ExcecaoDadoInvalido());
		}
	}

	/**
	 * The only content check before saving: a blank or space-only description moves to tab 1,
	 * focuses the field, shows TELAPDV_DESC_VAZIA and returns false.
	 */
	public boolean validaDadosTela()
	{
		if(getCsiTxtDescricao().getText().trim().equals("")){
			try
			{
				getJTabbedPane1().setSelectedIndex(1);
				getCsiTxtDescricao().requestFocus();
				getMsg().mostraMensagemErro(getConstantes().busca(TELAPDV_DESC_VAZIA), tituloJanelaMsgErro, laBoOk);
			} catch (Exception exception)
			{   }

			return false;
		}

		return true;

	}

	/**
	 * Single listener for actions, resizes and window events. Every branch is a separate if, so a
	 * source matching several branches fires each matching bridge.
	 */
	class IvjEventHandler implements ActionListener, ComponentListener, WindowListener {
		public void actionPerformed( ActionEvent e ) {
			// Border button goes to connEtoC8; the image, background and rectangle buttons below
			// also reach the cSIToggleButton handlers through differently numbered bridges.
			if( e.getSource() == EditorTelaPDV.this.getCSIBtnBorda() ) {
				connEtoC8( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getCSIBtnRetangulo() ) {
				connEtoC13( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getCSIBtnTemplate() ) {
				connEtoC15( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getcsiTBtnArray() ) {
				connEtoC7( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getcsiBtnPropriedades() ) {
				connEtoC1( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getcsiBtnPrev1() ) {
				connEtoC17( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getcsiTBtnPointer() ) {
				connEtoC11( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getCSIBtnRelogio1() ) {
				connEtoC19( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getcsiBtnAlinhar() ) {
				connEtoC16( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getCSIBtnImagem() ) {
				connEtoC5( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getcsiTBtnLabel() ) {
				connEtoC3( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getcsiBtnUndo() ) {
				connEtoC9( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getcsiTBtnGrupo() ) {
				connEtoC6( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getcsiBtnRedo() ) {
				connEtoC10( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getcsiTBtnCampo() ) {
				connEtoC4( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getCSIBtnRelogio() ) {
				connEtoC18( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getCSIBtnFundo() ) {
				connEtoC12( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getCSIBtnRelogio() ) {
				connEtoC35( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getCSIBtnRelogio1() ) {
				connEtoC36( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getCSIBtnOnLine() ) {
				connEtoC20();
			}
		}

		public void componentHidden(ComponentEvent e) {
		}

		public void componentMoved(ComponentEvent e) {
		}

		/**
		 * geteditorPage and getEditorPage return the same page, so both branches match a page
		 * resize and the resize handler runs through C14 and C37.
		 */
		public void componentResized(ComponentEvent e) {
			if( e.getSource() == EditorTelaPDV.this.geteditorPage() ) {
				connEtoC14( e );
			}

			if( e.getSource() == EditorTelaPDV.this.getEditorPage() ) {
				connEtoC37( e );
			}
		}

		public void componentShown(ComponentEvent e) {
		}

		public void windowActivated(WindowEvent e) {
		}

		public void windowClosed( WindowEvent e ) {
		}

		public void windowClosing( WindowEvent e ) {
		}

		public void windowDeactivated( WindowEvent e ) {
		}

		public void windowDeiconified( WindowEvent e ) {
		}

		public void windowIconified( WindowEvent e ) {
		}

		/**
		 * Only the window's first opening is handled; it puts focus on the code combo.
		 */
		public void windowOpened( WindowEvent e ) {
			if( e.getSource() == EditorTelaPDV.this.getTelaManutencaoLayoutImpressao() ) {
				connEtoC2( e );
			}
		}
	}

}
