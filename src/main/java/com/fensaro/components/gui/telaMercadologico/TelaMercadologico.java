/*
 * Maintenance screen for hierarchical mercadológico records. A record's code is split into
 * dot-separated levels, and each level has a fixed digit width taken from
 * digitosPorNivelMercadologico. The full constructor stores four required server clients and the
 * level widths, wires listeners through initialize, enables operations from the access flags, and
 * fills the seller and user-group double lists. The public hooks take the code typed in the code
 * field, rebuild its dotted form with colocaPontosMercadologico and query the server with it: novo
 * and validaChaveParaInclusao for creation, validaChaveParaAlteracao and carregaDadosTela for
 * loading, and validaDadosTela and montaDado for saving. Shared state includes
 * mHabilitaVendedores, which controls whether the sellers tab is shown, and the superior-code
 * dialog built in inicializaControlesGraficos, which later steps rely on.
 */
package com.fensaro.components.gui.telaMercadologico;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaCategoriasFiscais.CategoriaFiscalFrenteLojaIntegrator;
import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroMercadologicoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSITextListener;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TelaMercadologico extends CSIManutencaoCadastro implements InterfaceListenerBrowserIntegrator {

	/**
	 * One handler instance is registered in initConnections for window, key, CSIText and
	 * tab-change events. Each method routes by comparing getSource() with the lazily created
	 * components, so it always gets the same instances the screen laid out.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private CSICheckBox ivjcbDiaAtual = null;
	private CSILabel ivjlbCodigo = null;
	private CSILabel ivjlbCatFiscal = null;
	private CSIGenericBean ivjtxtCodigoMerc = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	private CSILabel ivjlbMercSuperior = null;
	private CSILabel ivjlbMargem = null;
	private CSIPercent ivjpcMargem = null;
	/**
	 * Created only in inicializaControlesGraficos. novo, validaChaveParaInclusao and
	 * inicializaInternacionalizacao all dereference it, so they depend on that method having run
	 * first.
	 */
	private DialogoMercadologicoSuperior dialogMercSup;

	private IntCadastroMercadologicoGui clienteCadastroMercadologico;

	private InterfaceDataSourceGui clienteDataSource;

	private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;

	private IntDescricoesGui clienteDescricoes;

	/**
	 * Loaded from server data in carregaDadosTela and validaChaveParaInclusao, and set to true at
	 * the end of a successful novo. ajustaControlesDados reads it to insert or remove the sellers
	 * tab.
	 */
	private boolean mHabilitaVendedores = false;


	private CSIFrame ivjcadastroMercadologico = null;
	private CSIAccessButtons ivjcsiAccessBtn = null;
	private CSIControlButtons ivjCSIControlButtons1 = null;
	private JPanel ivjCSIFrameContentPane = null;
	private JTabbedPane ivjJTabbedPane1 = null;
	private JPanel ivjpnFuncoes = null;
	private JPanel ivjpnGenerico = null;
	private JPanel ivjpnVendedore = null;
	private CSIDoubleList ivjdlFuncoes = null;
	private CSIDoubleList ivjdlVendedores = null;
	private CSIBrowserIntegrator ivjibGenrerico = null;
	private CSILabel ivjlbDescricaoCompacta = null;
	private CSILabel ivjlbDescricaoCompleta = null;
	private CSIText ivjtxtDescricaoCompacta = null;
	private CSIText ivjtxtDescricaoCompleta = null;
	/**
	 * Message keys resolved at run time through getConstantes().busca. Most of them are also
	 * returned by getConstantesEspecificas.
	 */
	private static final String MERC_TIT_JANELA = "MERC_TIT_JANELA";
	private static final String MERC_LA_CODIGO = "MERC_LA_CODIGO";
	private static final String MERC_SUPERIOR = "MERC_SUPERIOR";
	private static final String MERC_SUP_INEXISTENTE = "MERC_SUP_INEXISTENTE";
	private static final String MERC_LA_DESC_COMPLETA = "MERC_LA_DESC_COMPLETA";
	private static final String MERC_LA_DESC_COMPACTA = "MERC_LA_DESC_COMPACTA";
	private static final String MERC_LA_CATEG_FISCAL = "MERC_LA_CATEG_FISCAL";
	private static final String MERC_PN_GENERICO = "MERC_PN_GENERICO";
	private static final String MERC_PN_VENDEDORES = "MERC_PN_VENDEDORES";
	private static final String MERC_PN_FUNCOES = "MERC_PN_FUNCOES";
	private static final String MERC_PN_PLANOS = "MERC_PN_PLANOS";
	private static final String MERC_DL_LA01_VEND = "MERC_DL_LA01_VEND";
	private static final String MERC_DL_LA02_VEND = "MERC_DL_LA02_VEND";
	private static final String MERC_DL_LA01_FUNC = "MERC_DL_LA01_FUNC";
	private static final String MERC_DL_LA02_FUNC = "MERC_DL_LA02_FUNC";
	private static final String MERC_DL_LA01_PLAN = "MERC_DL_LA01_PLAN";
	private static final String MERC_DL_LA02_PLAN = "MERC_DL_LA02_PLAN";
	/**
	 * The only public key here, so code outside this class can look up the same "not found"
	 * message.
	 */
	public static final String MERCADOLOGICO_INEXISTENTE = "MERCADOLOGICO_INEXISTENTE";
	private static final String MERCADOLOGICO_JA_EXISTENTE = "MERCADOLOGICO_JA_EXISTENTE";
	private static final String MERC_BOTAO_NOVO = "LA_BOTAO_NOVO_MERC";
	private static final String MERC_BOTAO_BUSCA = "LA_BOTAO_BUSCA_MERC";
	private static final String MERC_CHECK_HOJE = "LA_BOTAO_IMEDIATO";
	private static final String MERC_LA_MARGEM = "MERC_LA_MARGEM";
	private static final String MERC_NUM_DIGITOS_CODIGO_INV = "MERC_NUM_DIGITOS_CODIGO_INV";
	private static final String TITULO_BROWSER_MERCADOLOGICO = "TITULO_BROWSER_MERCADOLOGICO";
	private static final String TITULO_BROWSER_CATEGORIA = "TITULO_BROWSER_CATEGORIA";
	private static final String LA_BUSCA_MERC_POR_DESC = "LA_BUSCA_MERC_POR_DESC";
	private static final String LA_BUSCA_MERC_POR_COD = "LA_BUSCA_MERC_POR_COD";
	private static final String TOOLTIP_BOTAO_ADICIONA = "TOOLTIP_BOTAO_ADICIONA";
	private static final String TOOLTIP_BOTAO_ADICIONA_TODOS = "TOOLTIP_BOTAO_ADICIONA_TODOS";
	private static final String TOOLTIP_BOTAO_REMOVE = "TOOLTIP_BOTAO_REMOVE";
	private static final String TOOLTIP_BOTAO_REMOVE_TODOS = "TOOLTIP_BOTAO_REMOVE_TODOS";
	private static final String MSG_ERRO_GERA_CODIGO_MERC = "MSG_ERRO_GERA_CODIGO_MERC";
	private static final String MSG_ERRO_NUMERO_DIGITOS_MAIOR = "MSG_ERRO_NUMERO_DIGITOS_MAIOR";

	/**
	 * Digit width of each level, from the top level down. For example, {2,3,3} gives codes such as
	 * "01.002.003". When this is null, no mask is set, colocaPontosMercadologico returns the
	 * trimmed input unchanged, possuiNumeroValidoDeDigitos and existeNivelMercadologico return
	 * false, and verificaNumeroDigitosCodigoOk returns true.
	 */
	private int[] digitosPorNivelMercadologico = null;
	private static final String CODIGO_MSG_IND_VDA_FUNC_MERC = "CODIGO_MSG_IND_VDA_FUNC_MERC";

	class IvjEventHandler
		implements
			CSITextListener,
			KeyListener,
			WindowListener,
			ChangeListener {
		public void focusGained(EventObject newEvent) {
		}
		public void focusLost(EventObject newEvent) {
			// Leaving the full-description field may auto-fill the compact description. See
			// txtDescricaoCompleta_FocusLost.
			if (newEvent.getSource() == TelaMercadologico.this.gettxtDescricaoCompleta())
				connEtoC6(newEvent);
		}
		public void keyPressed(EventObject newEvent) {
			// CSIText key events carry no KeyEvent, so connEtoC4 and connEtoC5 call the key
			// handlers with null. Both handlers have empty bodies.
			if (newEvent.getSource() == TelaMercadologico.this.gettxtDescricaoCompacta())
				connEtoC4(newEvent); if (newEvent.getSource() == TelaMercadologico.this.gettxtDescricaoCompleta())
				connEtoC5(newEvent); }
		/**
		 * AWT key events from the two description fields. These reach the same empty handlers as
		 * the CSIText path, but with the real KeyEvent.
		 */
		public void keyPressed(KeyEvent e) {
			if (e.getSource() == TelaMercadologico.this.gettxtDescricaoCompacta())
				connEtoC2(e); if (e.getSource() == TelaMercadologico.this.gettxtDescricaoCompleta())
				connEtoC3(e); }
		public void keyReleased(KeyEvent e) { }
		public void keyReleased(EventObject newEvent) {
		}
		public void keyTyped(EventObject newEvent) {
		}
		public void keyTyped(KeyEvent e) { }
		public void maskITextKey_keyPressed(EventObject newEvent) {
		}
		public void maskITextKey_keyReleased(EventObject newEvent) {
		}
		public void maskITextKey_keyTyped(EventObject newEvent) {
		}
		public void mouseClicked(EventObject newEvent) {
		}
		public void mouseDragged(EventObject newEvent) {
		}
		public void mouseEntered(EventObject newEvent) {
		}
		public void mouseExited(EventObject newEvent) {
		}
		public void mouseMoved(EventObject newEvent) {
		}
		public void mousePressed(EventObject newEvent) {
		}
		public void mouseReleased(EventObject newEvent) {
		}
		public void ocusGained(EventObject newEvent) {
		}
		public void propertyChange(EventObject newEvent) {
		}
		public void stateChanged(ChangeEvent e) {
			// A tab change moves focus to the full description whenever the first tab becomes
			// selected. carregaDadosTela and validaChaveParaInclusao use this by selecting tab 1
			// and then tab 0.
			if (e.getSource() == TelaMercadologico.this.getJTabbedPane1())
				connEtoC7(); }
		public void stateChanged(EventObject newEvent) {
		}
		public void textValueChanged(EventObject newEvent) {
		}
		public void windowActivated(WindowEvent e) { }
		public void windowClosed(WindowEvent e) { }
		public void windowClosing(WindowEvent e) { }
		public void windowDeactivated(WindowEvent e) { }
		public void windowDeiconified(WindowEvent e) { }
		public void windowIconified(WindowEvent e) { }
		public void windowOpened(WindowEvent e) {
			// When the frame opens, focus goes to the code field through connEtoC1.
			if (e.getSource() == TelaMercadologico.this.getcadastroMercadologico())
				connEtoC1(e);
		}
	}
/**
 * Wires listeners only. No clients or digit widths are set, so the server-backed hooks cannot work
 * on an instance built this way. main uses this constructor.
 */
public TelaMercadologico() {
	super();
	initialize();}
public TelaMercadologico(
	ParametrosCliente pClient,
	IntEntradaLoteGui newClienteEntradaLote,
	IntCadastroMercadologicoGui cliMerc,
	IntDescricoesGui cliDesc,
	InterfaceDataSourceGui dtSrc,
	InterfaceDataSourceComPaginacaoGui dtSrcPag,
	boolean acessoInc,
	boolean acessoAlt,
	boolean acessoExc,
	boolean acessoBus,
	String[] codigosVendedores,
	String[] descricoesVendedores,
	String[] codigosGruposUsuarios,
	String[] descricoesGruposUsuarios,
	int[] digMercInt)
	throws ExcecaoDadoInvalido {
	// The superclass constructor receives the client parameters and the batch-entry client before
	// anything else in this class is set.
	super(pClient, newClienteEntradaLote);
	CSIDebug.println("#### TelaMercadologico() ##INICIO##",1);

	// Each client setter throws ExcecaoDadoInvalido on null (codes MR022 to MR025). A missing
	// client therefore stops construction before any component is built.
	this.setClienteCadastroMercadologico(cliMerc);
	this.setClienteDataSource(dtSrc);
	this.setClienteDataSourceComPaginacao(dtSrcPag);

	this.setClienteDescricoes(cliDesc);
	// Not checked: a null array is accepted and turns off masking and level validation throughout
	// the screen.
	this.setDigitosPorNivelMercadologico(digMercInt);
	// Runs after the clients are stored. Its getters lazily build the frame, the panels and the
	// fields that the following calls use.
	this.initialize();
	// Must come after initialize, because it configures the button components that initialize
	// builds.
	this.habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);

	try {
		// ajusteValoresFonte takes descriptions first and codes second. If the arrays are
		// inconsistent, ExcecaoListasInconsistentes is rethrown as ExcecaoDadoInvalido MR026.
		getdlVendedores().ajusteValoresFonte(descricoesVendedores,	codigosVendedores);
	} catch (ExcecaoListasInconsistentes e) {
		throw new ExcecaoDadoInvalido("MR026", "", "Erro na inicialização do bean pasta referente a vendedores.", e);
	}

	try {
		// Same pairing for user groups; an inconsistency becomes MR027.
		getdlFuncoes().ajusteValoresFonte(descricoesGruposUsuarios,	codigosGruposUsuarios);
	} catch (ExcecaoListasInconsistentes e) {
		throw new ExcecaoDadoInvalido("MR027", "", "Erro na inicialização do bean pasta referente a grupos de usuários.", e);
	}

	CSIDebug.println("#### TelaMercadologico() ##FIM##",1);
}
/**
 * Used when editing an existing record. Focus goes to the compact description if it already has
 * text, otherwise back to the code field.
 */
public void ajustaControlesAlteracao() {
	ajustaControlesDados();
	getcbIndVenda().setEnabled(true);

	if (gettxtDescricaoCompacta().getText().length() > 0) {
		CSIDebug.println("***************Foco em descricao - ajustaAlteracao");
		gettxtDescricaoCompacta().requestFocus();
	} else {
		CSIDebug.println("***************Foco em codigo - ajustaAlteracao");

		gettxtCodigoMerc().requestFocus();
	}
}
/**
 * When the flag is set, the sellers panel is inserted at index 1. JTabbedPane.insertTab first
 * removes a component that is already present, so repeated calls still leave one sellers tab. A
 * failed title lookup is only logged, which leaves the tab set as it was.
 */
private void ajustaControlesDados() {
	CSIDebug.println("TelaMercadologico.ajustaControlesDados() ##INICIO##",1);

	try {
		if (mHabilitaVendedores)
			getJTabbedPane1().insertTab(getConstantes().busca(MERC_PN_VENDEDORES),null,getpnVendedore(), null, 1);
		else
			getJTabbedPane1().remove(getpnVendedore());
	} catch (Exception e) {
		CSIDebug.println("\tErro ao buscar o título do tab de vendedores",3);
	}

	CSIDebug.println("TelaMercadologico.ajustaControlesDados() ##FIM##",1);
}
/**
 * Used when creating a record. Focus goes to the full description, which is the first field
 * validaDadosTela requires.
 */
public void ajustaControlesInclusao() {
	ajustaControlesDados();
	gettxtDescricaoCompleta().requestFocus();
	getcbIndVenda().setEnabled(true);
}
/**
 * Returns to the first tab and the code field, and hides the superior label that carregaDadosTela
 * or validaChaveParaInclusao may have shown.
 */
public void ajustaFocoBotoesControle() {
	getJTabbedPane1().setSelectedIndex(0);
	gettxtCodigoMerc().requestFocus();
	getlbMercSuperior().setVisible(false);
}
public void ajustaFocoEmCriticas(String param)  {
}



public void ajustaFocoErroBotoesAcesso() {
	gettxtCodigoMerc().requestFocus();
}
public void cadastroMercadologico_WindowOpened(WindowEvent windowEvent) {
}
public void cadastroMercadologico_WindowOpened1(WindowEvent windowEvent) {
	gettxtCodigoMerc().requestFocus();
}
/**
 * Loads one record into the form. The dotted key is built from the code field, fetched from the
 * server, and its version number is kept so montaDado can send it back.
 */
public void carregaDadosTela()
throws ExcecaoComunicacaoComServidor,
	ExcecaoErroCAD,
	ExcecaoObjetoInexistente,
	ExcecaoEventoNaoAutorizado {
	String chave = colocaPontosMercadologico(gettxtCodigoMerc().getData());
	DadosMercadologico dadoMerc = null;
	dadoMerc = getClienteCadastroMercadologico().buscaDadosMercadologico(getSessaoComp(), chave);
	// The sellers flag is read before the form is filled, because montaDLVendedores below and
	// ajustaControlesDados at the end both depend on it.
	mHabilitaVendedores = dadoMerc.getHabilitaVendedores().getValor();
	setNumVersaoObj(dadoMerc.getNumeroVersao());
	if (dadoMerc != null) {
		this.gettxtDescricaoCompacta().setValor(dadoMerc.getDescricaoCompacta().getValor());
		this.gettxtDescricaoCompleta().setValor(dadoMerc.getDescricaoCompleta().getValor());
		if (dadoMerc.getCategoriaFiscal() != null) {
			String descCat = "";
			// Sets the fiscal category code and its description on the integrator. When the record
			// has no category, only the code is cleared.
			this.getibGenrerico().setCodigo(dadoMerc.getCategoriaFiscal().getValor());
			this.getibGenrerico().setDescricao(dadoMerc.getCategoriaFiscal().getDescricao());
		}
		else
			getibGenrerico().setCodigo("");
		// The functions list is always rebuilt. The sellers list is rebuilt only when sellers are
		// enabled for this record.
		montaDLFuncoes(dadoMerc);

		System.out.println("#### TelaMercadologico.carregaDadosTela()::mHabilitaVendedores - " + mHabilitaVendedores);

		if (mHabilitaVendedores)
			montaDLVendedores(dadoMerc);
		getpcMargem().setValor(dadoMerc.getMargemTeorica().getValor());
		// The superior label is shown only for records that are not at the top level. When the
		// server sends no superior, it shows the "superior not found" text.
		if (!dadoMerc.getNivelTopo().getValor()) {
			if (dadoMerc.getMercadologicoSuperior() != null) {
				this.getlbMercSuperior().setVisible(true);
				this.getlbMercSuperior().setText(getConstantes().busca(MERC_SUPERIOR) + " " + dadoMerc.getMercadologicoSuperior().getDescricao());

			} else {
				this.getlbMercSuperior().setVisible(true);
				this.getlbMercSuperior().setText(getConstantes().busca(MERC_SUPERIOR) + " " + getConstantes().busca(MERC_SUP_INEXISTENTE));
				CSIDebug.println("#### TelaMercadologico.carregaDadosTela()::Nao tem mercadologico OK",3);
			}
		}
		// Selecting tab 1 and then tab 0 makes a change event fire even if tab 0 was already
		// selected. That event runs jTabbedPane1_ChangeEvents, which focuses the full description.
		getJTabbedPane1().setSelectedIndex(1);
		getJTabbedPane1().setSelectedIndex(0);
		getJTabbedPane1().repaint();

		// Both checkboxes keep their current state when the server leaves these values null.
		if (dadoMerc.getIndicaVendaFunc() != null)
			getcbIndVenda().setSelected(dadoMerc.getIndicaVendaFunc().getValor());

		if (dadoMerc.getPermiteAtualizarProduto() != null)
			getcbPermiteAtualizarProduto().setSelected(dadoMerc.getPermiteAtualizarProduto().getValor());

		// Runs last, so the sellers tab matches the flag loaded above.
		ajustaControlesDados();

	} else {
		throw new ExcecaoObjetoInexistente();
	}
}
/**
 * Returns the text after the dot that closes level nivelDesejado. Trace for "01.002.003" with
 * level 2: the first dot raises the counter from 1 to 2, and the second dot matches, giving "003".
 * Once the counter matches, every later dot matches too and replaces the result with a shorter
 * suffix. With no matching dot the whole code is returned, and an empty code gives "0".
 */
private String codigoDoNivel(String codigoMerc, int nivelDesejado, int indice) {
	int i = 1;
	String d = codigoMerc;

	if (!d.equals("")) {

		for (int j = 0; j < codigoMerc.length(); j++) {
			if (codigoMerc.charAt(j) == '.') {
				if (i == nivelDesejado)
					d = codigoMerc.substring(j + 1, codigoMerc.length());
				else
					i++;
			}
		}
		return d;

	} else {
		d = "0";
		return d;
	}
}
/**
 * Strips all dots and regroups the characters by level width, so any dots the user typed are
 * ignored. With {2,3,3}: "01002003" becomes "01.002.003", and "0100" becomes "01.00". Characters
 * beyond the sum of the widths are dropped, so "010020031" also becomes "01.002.003". Empty input,
 * or no width data, returns the trimmed input.
 */
private String colocaPontosMercadologico(String merc) {
	String resultado = "";

	merc = merc.trim();

	if (!existeInformacaoDigitosPorNivelMercadologico() || merc.equals(""))
		resultado = merc;
	else {
		String mercSemPontos = "";
		String mercResultado = "";
		int[] digPorNivel = getDigitosPorNivelMercadologico();
		int ultPosicao = 0;
		int posFinal;
		int nivel = 0;
		int quantNiveis = digPorNivel.length;

		for (int i = 0; i < merc.length(); i++)
			if (merc.charAt(i) != '.')
				mercSemPontos += merc.charAt(i);

		// Stops when the input runs out or every level has been filled. This is what drops any
		// surplus characters.
		while (	(ultPosicao != mercSemPontos.length())
			&& (nivel < quantNiveis)) {
			int digNesteNivel = digPorNivel[nivel];
			// The last group may be shorter than its width when the input ends inside it.
			posFinal = Math.min(ultPosicao + digNesteNivel, mercSemPontos.length());
			mercResultado += mercSemPontos.substring(ultPosicao, posFinal);
			ultPosicao = posFinal;
			// A dot is added only between groups: never after the last level, and never after the
			// input is used up. The result therefore has at most length-1 dots.
			if ((nivel + 1 == quantNiveis) || (ultPosicao == mercSemPontos.length())) {
			} else
				mercResultado += '.';
			nivel++;
		}
		resultado = mercResultado;
	}

	return resultado;
}
/**
 * Each connEtoC method runs one handler and passes any Throwable to handleException, so an error
 * in a handler does not reach the event-dispatching caller.
 */
private void connEtoC1(WindowEvent evento) {
	try {
		this.cadastroMercadologico_WindowOpened1(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(KeyEvent evento) {
	try {
		this.txtDescricaoCompacta_KeyPressed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(KeyEvent evento) {
	try {
		this.txtDescricaoCompleta_KeyPressed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * The CSIText event is not a KeyEvent, so the key handler receives null and must not rely on its
 * argument.
 */
private void connEtoC4(EventObject evento) {
	try {
		this.txtDescricaoCompacta_KeyPressed(null);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC5(EventObject evento) {
	try {
		this.txtDescricaoCompleta_KeyPressed(null);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC6(EventObject evento) {
	try {
		this.txtDescricaoCompleta_FocusLost(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC7() {
	try {
		this.jTabbedPane1_ChangeEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Builds the lookup used by the fiscal category field: one option paired with one server query
 * code, and the criterion choice disabled. Returns null if a message lookup or the browser
 * constructor raises one of the two caught exceptions.
 */
private CSIBrowserConsulta criaBrowserCatFiscPDV() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try {
		InterfaceDataSourceGui cli = getClienteDataSource();
		String[] listaOpcoes = { getConstantes().busca("MERC_LA_CAT_FISCAL_PDV") };
		String[] listaCod = { "BUSCA_CATEGORIA_FISCAIS_ICMS_PDV" };
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_CATEGORIA));
		aCSIBrowserConsulta.setTextTfConsulta(getConstantes().busca("CATEGORIA_FISCAL_FRENTE_LOJA"));
		aCSIBrowserConsulta.desabiltaCriterioBusca();

	} catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
	return aCSIBrowserConsulta;
}
/**
 * The two option labels pair by index with the two query codes: search by description uses the
 * paginated query, search by code the plain one. Uses the paginated data source, unlike the
 * category browser.
 */
private CSIBrowserConsulta criaBrowserMerc() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try {

		InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourceComPaginacaoGui();
		String[] listaOpcoes =
			{
				getConstantes().busca(LA_BUSCA_MERC_POR_DESC),
				getConstantes().busca(LA_BUSCA_MERC_POR_COD)};
		String[] listaCod =
			{
				"BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA",
				"BUSCA_MERCADOLOGICOS_POR_COD" };
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_MERCADOLOGICO));
		aCSIBrowserConsulta.setBuscaFiltrada(true);
	} catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
	return aCSIBrowserConsulta;
}
/**
 * Asks the server whether the dotted form of the typed code exists. Any Exception raised during
 * the call is rethrown as ExcecaoComunicacaoComServidor, so callers handle it as a communication
 * error.
 */
public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
	CSIDebug.println("#### TelaMercadologico.existeChave() ##INICIO##",1);
	try {
		boolean resultado =
			getClienteCadastroMercadologico().consultaMercadologico(
				getParamClient().getIdSessao(),
				colocaPontosMercadologico(gettxtCodigoMerc().getData()));
		CSIDebug.println("\tresultado = " + resultado,3);
		CSIDebug.println("#### TelaMercadologico.existeChave() ##FIM##",1);
		return resultado;
	} catch (Exception e) {
		throw new ExcecaoComunicacaoComServidor();
	}
}
private boolean existeInformacaoDigitosPorNivelMercadologico() {
	if (digitosPorNivelMercadologico == null)
		return false;
	else
		return true;
}
/**
 * The parent code is the text before the last dot. For "01.002.003" the server is asked about
 * "01.002". A code without a dot has no parent, so it returns true without a server call.
 */
public boolean existeMercadologicoSuperior() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
	CSIDebug.println("TelaMercadologico -> existeMercadologicoSuperior -> entrei no existe",3);
	try {
		String mercDoCampo = colocaPontosMercadologico(gettxtCodigoMerc().getData().trim());
		CSIDebug.println("TelaMercadologico -> existeMercadologicoSuperior -> merc atual= " + mercDoCampo,3);
		String mercSup = verificaCodigoMercSup(mercDoCampo);
		CSIDebug.println("TelaMercadologico -> existeMercadologicoSuperior -> vou consultar os MercSup pela chave: " + mercSup,3);
		if (mercSup == null)
			return true;
		else {
			boolean result = getClienteCadastroMercadologico().consultaMercadologico(getParamClient().getIdSessao(), mercSup);
			CSIDebug.println("TelaMercadologico -> existeMercadologicoSuperior -> result: " + result,3);
			return result;
		}
	} catch (Exception e) {
		throw new ExcecaoComunicacaoComServidor();
	}
}
/**
 * Level = number of dots + 1 in the dotted form of the field text. colocaPontosMercadologico
 * inserts at most length-1 dots, so whenever a non-empty width array exists the level never
 * exceeds its length and the result is true. Without width data it returns false.
 */
public boolean existeNivelMercadologico()
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
	int nivel = verificaNivelMerc(colocaPontosMercadologico(gettxtCodigoMerc().getText().trim()));


	if (existeInformacaoDigitosPorNivelMercadologico()) {
		if (nivel <= getDigitosPorNivelMercadologico().length)
			return true;
		else
			return false;
	} else
		return false;
}
/**
 * Reads the hidden date checkbox, which inicializaControlesGraficos forces to selected.
 */
public boolean getAtualizaDia() {
	return getcbDiaAtual().isSelected();
}
/**
 * Lazily builds the main frame and disposes it on close. The field is assigned before the
 * self-call that sets the content pane, so that inner call returns this frame instead of building
 * another. The same pattern is used by the other lazy panel getters.
 */
private CSIFrame getcadastroMercadologico() {
	if (ivjcadastroMercadologico == null) {
		try {
			ivjcadastroMercadologico = new CSIFrame();
			ivjcadastroMercadologico.setName("cadastroMercadologico");
			ivjcadastroMercadologico.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			ivjcadastroMercadologico.setBounds(31, 24, 730, 380);
			ivjcadastroMercadologico.settelaPrincipalCadastro(true);
			getcadastroMercadologico().setContentPane(getCSIFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcadastroMercadologico;
}
private CSICheckBox getcbDiaAtual() {
	if (ivjcbDiaAtual == null) {
		try {
			ivjcbDiaAtual = new CSICheckBox();
			ivjcbDiaAtual.setName("cbDiaAtual");
			ivjcbDiaAtual.setSelected(true);
			ivjcbDiaAtual.setsitCadastro(0);
			ivjcbDiaAtual.setText("cbDiaAtual");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcbDiaAtual;
}
private IntCadastroMercadologicoGui getClienteCadastroMercadologico() {
	return clienteCadastroMercadologico;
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
 * Message keys this screen needs. It mixes the named constants with literal keys used in lookups
 * further down.
 */
public String [] getConstantesEspecificas() {
	String [] codConstantes = {MERC_TIT_JANELA,
								MERC_LA_CODIGO,
								MERC_LA_DESC_COMPLETA,
								MERC_LA_DESC_COMPACTA,
								MERC_LA_CATEG_FISCAL,
								MERC_PN_GENERICO,
								MERC_PN_VENDEDORES,
								MERC_PN_FUNCOES,
								MERC_PN_PLANOS,
								MERC_DL_LA01_VEND,
								MERC_DL_LA02_VEND,
								MERC_DL_LA01_FUNC,
								MERC_DL_LA02_FUNC,
								MERC_DL_LA01_PLAN,
								MERC_DL_LA02_PLAN,
								MERC_SUPERIOR,
								MERC_SUP_INEXISTENTE,
								MERCADOLOGICO_INEXISTENTE,
								MERCADOLOGICO_JA_EXISTENTE,
								MERC_BOTAO_NOVO,
								MERC_BOTAO_BUSCA,
								TITULO_BROWSER_CATEGORIA,
								TITULO_BROWSER_MERCADOLOGICO,
								MERC_LA_MARGEM,
								TOOLTIP_BOTAO_ADICIONA,
								TOOLTIP_BOTAO_ADICIONA_TODOS,
								TOOLTIP_BOTAO_REMOVE,
								TOOLTIP_BOTAO_REMOVE_TODOS,
	                        	MSG_ERRO_GERA_CODIGO_MERC,
								MERC_NUM_DIGITOS_CODIGO_INV,
								CODIGO_MSG_IND_VDA_FUNC_MERC,
								"MERC_LA_CAT_FISCAL_PDV",
								"MERC_LA_CAT_ICMS_PDV",
								LA_BUSCA_MERC_POR_DESC,
								"MSG_ERRO_024",
								"NIVEL_INEXISTENTE",
								"MSG_ERRO_023",
							    "MERC_DIALOG_LA_MERC",
								"MERC_DIALOG_LA_TEXTO",
								"MERC_TIT_DIALOG",
								LA_BUSCA_MERC_POR_COD,
								"CATEGORIA_FISCAL_FRENTE_LOJA",
								MSG_ERRO_NUMERO_DIGITOS_MAIOR,
								"CODIGO_MSG_IND_PERMITE_ATL_PRODS"
	};
	return codConstantes;
}
private CSIAccessButtons getcsiAccessBtn() {
	if (ivjcsiAccessBtn == null) {
		try {
			ivjcsiAccessBtn = new CSIAccessButtons();
			ivjcsiAccessBtn.setName("csiAccessBtn");
			ivjcsiAccessBtn.setPreferredSize(new java.awt.Dimension(58, 25));
		} catch (java.lang.Throwable ivjExc) {
			ivjExc.printStackTrace();
			handleException(ivjExc);
		}
	}
	return ivjcsiAccessBtn;
}
private CSIControlButtons getCSIControlButtons1() {
	if (ivjCSIControlButtons1 == null) {
		try {
			ivjCSIControlButtons1 = new CSIControlButtons();
			ivjCSIControlButtons1.setName("CSIControlButtons1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIControlButtons1;
}
/**
 * Grid layout. Row 0 holds the code label, the code field, the date checkbox and the access
 * buttons; weightx 1.0 on the buttons pushes them to the right. Row 1 is the tab pane, spanning
 * four columns and filling both ways. Row 2 holds the control buttons at the lower right. Row 3 is
 * the status bar, stretched horizontally.
 */
private JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
			constraintslbCodigo.gridx = 0;
			constraintslbCodigo.gridy = 0;
			constraintslbCodigo.anchor = GridBagConstraints.WEST;
			constraintslbCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
			getCSIFrameContentPane().add(getlbCodigo(), constraintslbCodigo);
			java.awt.GridBagConstraints constraintstxtCodigoMerc =
				new java.awt.GridBagConstraints();
			constraintstxtCodigoMerc.gridx = 1;
			constraintstxtCodigoMerc.gridy = 0;
			constraintstxtCodigoMerc.anchor = GridBagConstraints.WEST;
			constraintstxtCodigoMerc.insets = new java.awt.Insets(18, 0, 0, 12);
			getCSIFrameContentPane().add(gettxtCodigoMerc(), constraintstxtCodigoMerc);
			java.awt.GridBagConstraints constraintscbDiaAtual =
				new java.awt.GridBagConstraints();
			constraintscbDiaAtual.gridx = 2;
			constraintscbDiaAtual.gridy = 0;
			constraintscbDiaAtual.anchor = GridBagConstraints.EAST;
			constraintscbDiaAtual.insets = new java.awt.Insets(18, 0, 0, 12);
			getCSIFrameContentPane().add(getcbDiaAtual(), constraintscbDiaAtual);
			java.awt.GridBagConstraints constraintscsiAccessBtn =
				new java.awt.GridBagConstraints();
			constraintscsiAccessBtn.gridx = 3;
			constraintscsiAccessBtn.gridy = 0;
			constraintscsiAccessBtn.anchor = GridBagConstraints.EAST;
			constraintscsiAccessBtn.weightx = 1.0;
			constraintscsiAccessBtn.insets = new java.awt.Insets(18, 0, 0, 12);
			getCSIFrameContentPane().add(getcsiAccessBtn(), constraintscsiAccessBtn);
			java.awt.GridBagConstraints constraintsJTabbedPane1 =
				new java.awt.GridBagConstraints();
			constraintsJTabbedPane1.gridx = 0;
			constraintsJTabbedPane1.gridy = 1;
			constraintsJTabbedPane1.gridwidth = 4;
			constraintsJTabbedPane1.fill = GridBagConstraints.BOTH;
			constraintsJTabbedPane1.weightx = 1.0;
			constraintsJTabbedPane1.weighty = 1.0;
			constraintsJTabbedPane1.insets = new java.awt.Insets(10, 12, 0, 12);
			getCSIFrameContentPane().add(getJTabbedPane1(), constraintsJTabbedPane1);
			java.awt.GridBagConstraints constraintsCSIControlButtons1 =
				new java.awt.GridBagConstraints();
			constraintsCSIControlButtons1.gridx = 0;
			constraintsCSIControlButtons1.gridy = 2;
			constraintsCSIControlButtons1.gridwidth = 4;
			constraintsCSIControlButtons1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
			constraintsCSIControlButtons1.insets = new java.awt.Insets(12, 12, 12, 12);
			getCSIFrameContentPane().add(getCSIControlButtons1(), constraintsCSIControlButtons1);
			java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 =
				new java.awt.GridBagConstraints();
			constraintsCSIFrameStatusBar1.gridx = 0;
			constraintsCSIFrameStatusBar1.gridy = 3;
			constraintsCSIFrameStatusBar1.gridwidth = 4;
			constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.HORIZONTAL;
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
 * Always returns a single space, whatever the code.
 */
public String getDescricaoAssociada(String codigo) {
	return " ";
}
private int[] getDigitosPorNivelMercadologico() {
	return digitosPorNivelMercadologico;
}
private CSIDoubleList getdlFuncoes() {
	if (ivjdlFuncoes == null) {
		try {
			ivjdlFuncoes = new CSIDoubleList();
			ivjdlFuncoes.setName("dlFuncoes");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjdlFuncoes;
}
private CSIDoubleList getdlVendedores() {
	if (ivjdlVendedores == null) {
		try {
			ivjdlVendedores = new CSIDoubleList();
			ivjdlVendedores.setName("dlVendedores");

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjdlVendedores;
}
/**
 * Reads every field declared by the runtime class through reflection, in the order
 * getDeclaredFields gives, which the platform does not fix. Any exception during the reads returns
 * null instead of a partial array.
 */
public Object[] getFieldsSub() {
    try {
        Field[] campos = this.getClass().getDeclaredFields();
        Object[] o = new Object[campos.length];
        for (int i = 0; i <o.length; i++) {
            o[i] = campos[i].get(this);
        }
        return o;
    } catch (Exception e) {
        return null;
    }
}
private CSIBrowserIntegrator getibGenrerico() {
	if (ivjibGenrerico == null) {
		try {
			ivjibGenrerico = new CSIBrowserIntegrator();
			ivjibGenrerico.setName("ibGenrerico");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjibGenrerico;
}
/**
 * The three tabs get placeholder titles here. inicializaInternacionalizacao replaces them by
 * position (0, 1, 2), so it assumes all three tabs are still present.
 */
private JTabbedPane getJTabbedPane1() {
	if (ivjJTabbedPane1 == null) {
		try {
			ivjJTabbedPane1 = new JTabbedPane();
			ivjJTabbedPane1.setName("JTabbedPane1");
			ivjJTabbedPane1.insertTab(
				"pnGenerico",
				null,
				getpnGenerico(),
				null,
				0);
			ivjJTabbedPane1.insertTab(
				"pnVendedore",
				null,
				getpnVendedore(),
				null,
				1);
			ivjJTabbedPane1.insertTab(
				"pnFuncoes",
				null,
				getpnFuncoes(),
				null,
				2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTabbedPane1;
}
private CSILabel getlbCatFiscal() {
	if (ivjlbCatFiscal == null) {
		try {
			ivjlbCatFiscal = new CSILabel();
			ivjlbCatFiscal.setName("lbCatFiscal");
			ivjlbCatFiscal.setText("lbCatFiscal");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}
	return ivjlbCatFiscal;
}
private CSILabel getlbCodigo() {
	if (ivjlbCodigo == null) {
		try {
			ivjlbCodigo = new CSILabel();
			ivjlbCodigo.setName("lbCodigo");
			ivjlbCodigo.setsitCadastro(0);
			ivjlbCodigo.setText("lbCodigo");
		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}
	return ivjlbCodigo;
}
private CSILabel getlbDescricaoCompacta() {
	if (ivjlbDescricaoCompacta == null) {
		try {
			ivjlbDescricaoCompacta = new CSILabel();
			ivjlbDescricaoCompacta.setName("lbDescricaoCompacta");
			ivjlbDescricaoCompacta.setText("lbDescricaoCompacta");
		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}
	return ivjlbDescricaoCompacta;
}
private CSILabel getlbDescricaoCompleta() {
	if (ivjlbDescricaoCompleta == null) {
		try {
			ivjlbDescricaoCompleta = new CSILabel();
			ivjlbDescricaoCompleta.setName("lbDescricaoCompleta");
			ivjlbDescricaoCompleta.setText("lbDescricaoCompleta");
		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}
	return ivjlbDescricaoCompleta;
}
private CSILabel getlbMargem() {
	if (ivjlbMargem == null) {
		try {
			ivjlbMargem = new CSILabel();
			ivjlbMargem.setName("lbMargem");
			ivjlbMargem.setText("lbMargem");
		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}
	return ivjlbMargem;
}
private CSILabel getlbMercSuperior() {
	if (ivjlbMercSuperior == null) {
		try {
			ivjlbMercSuperior = new CSILabel();
			ivjlbMercSuperior.setName("lbMercSuperior");
			ivjlbMercSuperior.setText("lbMercSuperior");
			ivjlbMercSuperior.setVisible(true);
			ivjlbMercSuperior.setMaximumSize(new java.awt.Dimension(200, 15));
			ivjlbMercSuperior.setPreferredSize(new java.awt.Dimension(200, 15));
			ivjlbMercSuperior.setMinimumSize(new java.awt.Dimension(200, 15));
		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}
	return ivjlbMercSuperior;
}
/**
 * One 'A' per digit of each level, with dots between levels. For example, {2,3,3} gives
 * "AA.AAA.AAA". Without width data it returns an empty string.
 */
private String getMascaraMercadologico() {
	CSIDebug.println("#### TelaMercadologico.getMascaraMercadologico() ##INICIO##",1);

	if (existeInformacaoDigitosPorNivelMercadologico()) {
		int[] digitosPorNivel = getDigitosPorNivelMercadologico();
		int quantNivel = digitosPorNivel.length;
		String mascara = "";

		for (int i = 0; i < quantNivel; i++) {
			int digitosNesteNivel = digitosPorNivel[i];

			for (int j = 0; j < digitosNesteNivel; j++)
				mascara += 'A';

			if (i + 1 != quantNivel)
				mascara += '.';
		}

		CSIDebug.println("\tmascara = " + mascara,3);

		CSIDebug.println("#### TelaMercadologico.getMascaraMercadologico() ##FIM##",1);
		return mascara;

	} else {
		CSIDebug.println("#### TelaMercadologico.getMascaraMercadologico() ##FIM##",1);
		return "";
	}
}
/**
 * Returns null when the key is missing. novo, in its own already-exists check, falls back to the
 * inherited message when a lookup gives null or blank.
 */
public String getMsgChaveInexistente() {
	try {
		return getConstantes().busca(MERCADOLOGICO_INEXISTENTE);
	} catch (ExcecaoObjetoInexistente e) {
		return null;
	}
}
public String getMsgChaveJaExistente() {
	try {
		return getConstantes().busca(MERCADOLOGICO_JA_EXISTENTE);
	} catch (ExcecaoObjetoInexistente e) {
		return null;
	}
}
/**
 * The margin field accepts three digits before the decimal point and two after.
 */
private CSIPercent getpcMargem() {
	if (ivjpcMargem == null) {
		try {
			ivjpcMargem = new CSIPercent();
			ivjpcMargem.setName("pcMargem");
			ivjpcMargem.setDigitsBeforeDP(3);
			ivjpcMargem.setDigitsAfterDP(2);
		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}
	return ivjpcMargem;
}
private JPanel getpnFuncoes() {
	if (ivjpnFuncoes == null) {
		try {
			ivjpnFuncoes = new JPanel();
			ivjpnFuncoes.setName("pnFuncoes");
			ivjpnFuncoes.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsdlFuncoes =
				new java.awt.GridBagConstraints();
			constraintsdlFuncoes.gridx = 1;
			constraintsdlFuncoes.gridy = 1;
			constraintsdlFuncoes.fill = java.awt.GridBagConstraints.BOTH;
			constraintsdlFuncoes.weightx = 1.0;
			constraintsdlFuncoes.weighty = 1.0;
			constraintsdlFuncoes.ipadx = -181;
			constraintsdlFuncoes.ipady = 148;
			constraintsdlFuncoes.insets = new java.awt.Insets(12, 12, 12, 12);
			getpnFuncoes().add(getdlFuncoes(), constraintsdlFuncoes);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpnFuncoes;
}
/**
 * Column 0 holds labels and column 1 the inputs. Rows: 0 full description, 1 compact description,
 * 2 fiscal category, 3 margin, 4 superior label, 5 sales checkbox, 6 product-update checkbox. The
 * last three span both columns.
 */
private JPanel getpnGenerico() {
	if (ivjpnGenerico == null) {
		try {
			ivjpnGenerico = new JPanel();
			ivjpnGenerico.setName("pnGenerico");
			ivjpnGenerico.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintslbDescricaoCompleta =
				new java.awt.GridBagConstraints();
			constraintslbDescricaoCompleta.gridx = 0;
			constraintslbDescricaoCompleta.gridy = 0;
			constraintslbDescricaoCompleta.anchor = GridBagConstraints.WEST;
			constraintslbDescricaoCompleta.insets = new java.awt.Insets(0, 12, 0, 12);
			getpnGenerico().add(getlbDescricaoCompleta(), constraintslbDescricaoCompleta);
			java.awt.GridBagConstraints constraintsibGenrerico =
				new java.awt.GridBagConstraints();
			constraintsibGenrerico.gridx = 1;
			constraintsibGenrerico.gridy = 2;
			constraintsibGenrerico.fill = java.awt.GridBagConstraints.BOTH;
			constraintsibGenrerico.anchor = GridBagConstraints.NORTH;
			constraintsibGenrerico.weightx = 1.0;
			constraintsibGenrerico.insets = new java.awt.Insets(6, 0, 0, 12);
			getpnGenerico().add(getibGenrerico(), constraintsibGenrerico);
			java.awt.GridBagConstraints constraintslbDescricaoCompacta =
				new java.awt.GridBagConstraints();
			constraintslbDescricaoCompacta.gridx = 0;
			constraintslbDescricaoCompacta.gridy = 1;
			constraintslbDescricaoCompacta.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbDescricaoCompacta.insets = new java.awt.Insets(6, 12, 0, 12);
			getpnGenerico().add(getlbDescricaoCompacta(), constraintslbDescricaoCompacta);
			java.awt.GridBagConstraints constraintstxtDescricaoCompacta =
				new java.awt.GridBagConstraints();
			constraintstxtDescricaoCompacta.gridx = 1;
			constraintstxtDescricaoCompacta.gridy = 1;
			constraintstxtDescricaoCompacta.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtDescricaoCompacta.weightx = 1.0;
			constraintstxtDescricaoCompacta.insets = new java.awt.Insets(6, 0, 0, 12);
			getpnGenerico().add(gettxtDescricaoCompacta(), constraintstxtDescricaoCompacta);
			java.awt.GridBagConstraints constraintstxtDescricaoCompleta =
				new java.awt.GridBagConstraints();
			constraintstxtDescricaoCompleta.gridx = 1;
			constraintstxtDescricaoCompleta.gridy = 0;
			constraintstxtDescricaoCompleta.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtDescricaoCompleta.weightx = 1.0;
			constraintstxtDescricaoCompleta.insets = new java.awt.Insets(6, 0, 0, 12);
			getpnGenerico().add(gettxtDescricaoCompleta(), constraintstxtDescricaoCompleta);
			java.awt.GridBagConstraints constraintslbCatFiscal =
				new java.awt.GridBagConstraints();
			constraintslbCatFiscal.gridx = 0;
			constraintslbCatFiscal.gridy = 2;
			constraintslbCatFiscal.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbCatFiscal.insets = new java.awt.Insets(6, 12, 0, 12);
			getpnGenerico().add(getlbCatFiscal(), constraintslbCatFiscal);

			java.awt.GridBagConstraints constraintslbMercSuperior =
				new java.awt.GridBagConstraints();
			constraintslbMercSuperior.gridx = 0;
			constraintslbMercSuperior.gridy = 4;
			constraintslbMercSuperior.gridwidth = 2;
			constraintslbMercSuperior.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintslbMercSuperior.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbMercSuperior.insets = new java.awt.Insets(6, 12, 0, 12);
			getpnGenerico().add(getlbMercSuperior(), constraintslbMercSuperior);
			java.awt.GridBagConstraints constraintslbMargem =
				new java.awt.GridBagConstraints();
			constraintslbMargem.gridx = 0;
			constraintslbMargem.gridy = 3;
			constraintslbMargem.anchor = GridBagConstraints.WEST;
			constraintslbMargem.insets = new java.awt.Insets(6, 12, 0, 12);
			getpnGenerico().add(getlbMargem(), constraintslbMargem);
			java.awt.GridBagConstraints constraintspcMargem =
				new java.awt.GridBagConstraints();
			constraintspcMargem.gridx = 1;
			constraintspcMargem.gridy = 3;
			constraintspcMargem.anchor = java.awt.GridBagConstraints.WEST;
			constraintspcMargem.insets = new java.awt.Insets(6, 0, 0, 12);
			getpnGenerico().add(getpcMargem(), constraintspcMargem);

			java.awt.GridBagConstraints constraintscbPermiteAtualizarProduto = new java.awt.GridBagConstraints();
			constraintscbPermiteAtualizarProduto.gridx = 0;
			constraintscbPermiteAtualizarProduto.gridy = 6;
			constraintscbPermiteAtualizarProduto.gridwidth = 2;
			constraintscbPermiteAtualizarProduto.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscbPermiteAtualizarProduto.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintscbPermiteAtualizarProduto.insets = new java.awt.Insets(6, 12, 0, 12);
			getpnGenerico().add(getcbPermiteAtualizarProduto(), constraintscbPermiteAtualizarProduto);
			
			
			java.awt.GridBagConstraints constraintscbIndVenda =
				new java.awt.GridBagConstraints();
			constraintscbIndVenda.gridx = 0;
			constraintscbIndVenda.gridy = 5;
			constraintscbIndVenda.gridwidth = 2;
			constraintscbIndVenda.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscbIndVenda.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintscbIndVenda.insets = new java.awt.Insets(6, 12, 0, 12);
			getpnGenerico().add(getcbIndVenda(), constraintscbIndVenda);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpnGenerico;
}
private JPanel getpnVendedore() {
	if (ivjpnVendedore == null) {
		try {
			ivjpnVendedore = new JPanel();
			ivjpnVendedore.setName("pnVendedore");
			ivjpnVendedore.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsdlVendedores =
				new java.awt.GridBagConstraints();
			constraintsdlVendedores.gridx = 1;
			constraintsdlVendedores.gridy = 1;
			constraintsdlVendedores.fill = java.awt.GridBagConstraints.BOTH;
			constraintsdlVendedores.weightx = 1.0;
			constraintsdlVendedores.weighty = 1.0;
			constraintsdlVendedores.insets = new java.awt.Insets(12, 12, 12, 12);
			getpnVendedore().add(getdlVendedores(), constraintsdlVendedores);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpnVendedore;
}
public int getTipoCadastro() {
	return 7;
}
private CSIGenericBean gettxtCodigoMerc() {
	if (ivjtxtCodigoMerc == null) {
		try {
			ivjtxtCodigoMerc = new CSIGenericBean();
			ivjtxtCodigoMerc.setName("txtCodigoMerc");
			ivjtxtCodigoMerc.setsitCadastro(0);
		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}
	return ivjtxtCodigoMerc;
}
/**
 * The compact field accepts 30 characters. This matches the 30-character cut in
 * txtDescricaoCompleta_FocusLost. It starts disabled until the framework enables data entry.
 */
private CSIText gettxtDescricaoCompacta() {
	if (ivjtxtDescricaoCompacta == null) {
		try {
			ivjtxtDescricaoCompacta = new CSIText();
			ivjtxtDescricaoCompacta.setName("txtDescricaoCompacta");
			ivjtxtDescricaoCompacta.setTamanho(30);

			ivjtxtDescricaoCompacta.setEnabled(false);


		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescricaoCompacta;
}
/**
 * The full description accepts 50 characters and also starts disabled.
 */
private CSIText gettxtDescricaoCompleta() {
	if (ivjtxtDescricaoCompleta == null) {
		try {
			ivjtxtDescricaoCompleta = new CSIText();
			ivjtxtDescricaoCompleta.setName("txtDescricaoCompleta");
			ivjtxtDescricaoCompleta.setTamanho(50);

			ivjtxtDescricaoCompleta.setEnabled(false);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescricaoCompleta;
}
/**
 * The insert flag also enables the "new" access button, so a user without insert rights cannot
 * start a creation. Always returns true.
 */
public boolean habilitaOperacoes(
	boolean acessoInc,
	boolean acessoAlt,
	boolean acessoExc,
	boolean acessoBus) {
	getCSIControlButtons1().sethabilitaFuncaoInclui(acessoInc);
	getCSIControlButtons1().sethabilitaFuncaoAltera(acessoAlt);
	getCSIControlButtons1().sethabilitaFuncaoExclui(acessoExc);
	getcsiAccessBtn().sethabilitaFuncaoAcesso(acessoBus);
	getcsiAccessBtn().sethabilitaFuncaoNovo(acessoInc);
	return true;
	
}
private void handleException(Throwable exception) {
}
/**
 * Must run before inicializaInternacionalizacao, because it creates the superior-code dialog that
 * the internationalization step labels. It also links the fiscal category field to its integrator
 * and lookup browser, and applies the level mask.
 */
public void inicializaControlesGraficos() {
	CSIDebug.println("#### TelaMercadologico.inicializaControlesGraficos() ##INICIO##",1);

	gettxtCodigoMerc().requestFocus();
	Vector vcomboTodos = new Vector();
	try{
		// The key here has the same value as MERC_CHECK_HOJE. A missing tooltip text is ignored.
		getcbDiaAtual().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
	}catch(ExcecaoObjetoInexistente eoe){}

	try { getcsiAccessBtn().setToolTipBusca(getConstantes().busca(MERC_BOTAO_BUSCA)); } catch(ExcecaoObjetoInexistente e) {}
	try { getcsiAccessBtn().setToolTipNovo(getConstantes().busca(MERC_BOTAO_NOVO)); } catch(ExcecaoObjetoInexistente e) {}

	// The date checkbox is forced to selected and then hidden, so getAtualizaDia reports true
	// unless other code changes it.
	getcbDiaAtual().setValorDefault(new Boolean(true));
	getcbDiaAtual().setSelected(true);
	getcbDiaAtual().setVisible(false);

	getcbIndVenda().setSelected(false);

	CSIBrowserConsulta bCatFisc = criaBrowserCatFiscPDV();
	// The category integrator writes its results back into ibGenrerico, the same component
	// montaDado_REL later reads.
	InterfaceListenerBrowserIntegrator intBiCatFisc = new CategoriaFiscalFrenteLojaIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getibGenrerico());

	try{
		getibGenrerico().inicializaParametrosOperacao(getcadastroMercadologico(), intBiCatFisc, bCatFisc, 0, 1);
	} catch (ExcecaoDadoInvalido eoi) { }

	getlbMercSuperior().setVisible(false);
	getJTabbedPane1().repaint();

	CSIDebug.println("\tsetando mascara de mercadologico",2);

	// The mask is applied only when width data exists. Without it the code field accepts free
	// text.
	if (this.existeInformacaoDigitosPorNivelMercadologico())
		gettxtCodigoMerc().setMask(getMascaraMercadologico());
	dialogMercSup = new DialogoMercadologicoSuperior(getFrame(), true);

	CSIBrowserConsulta bMerc = criaBrowserMerc();

	CSIDebug.println("\tsetando os digitos do integrator de merc.",2);

	// The integrator in the superior dialog gets the same level widths, so codes picked there
	// follow the same layout as this screen's code field.
	MercadologicoIntegrator mercIntegrator = new MercadologicoIntegrator(getParamClient(), getClienteDescricoes(), getMsg(),dialogMercSup.getbiMercadologico());
	mercIntegrator.setDigitosPorNivelMercadologico(this.
		getDigitosPorNivelMercadologico());
	InterfaceListenerBrowserIntegrator intBiMerc = mercIntegrator;

	CSIDebug.println("\tterminei de setar os digitos do integrator de merc.",2);

	try{
		// The superior lookup is bound to the dialog's own frame, not to the main frame.
		dialogMercSup.getbiMercadologico().inicializaParametrosOperacao(dialogMercSup.getFrame(), intBiMerc, bMerc, 0, 1, true,false);
	} catch (ExcecaoDadoInvalido eoi) { }

	CSIDebug.println("#### TelaMercadologico.inicializaControlesGraficos() ##FIM##",1);
}
/**
 * Every lookup sits in one try block, so the first failure leaves all later labels with their
 * placeholder text. The dialog labels require dialogMercSup to exist already.
 */
public void inicializaInternacionalizacao() {
	CSIDebug.println("#### TelaMercadologico.inicializaInternacionalizacao() ##INICIO##",1);
	try {
		getcadastroMercadologico().setTitle(
			getConstantes().busca(MERC_TIT_JANELA));
		getlbCodigo().setText(getConstantes().busca(MERC_LA_CODIGO));
		getlbDescricaoCompleta().setText(
			getConstantes().busca(MERC_LA_DESC_COMPLETA));
		getlbDescricaoCompacta().setText(
			getConstantes().busca(MERC_LA_DESC_COMPACTA));
		getlbCatFiscal().setText(getConstantes().busca(MERC_LA_CATEG_FISCAL));
		getJTabbedPane1().setTitleAt(0, getConstantes().busca(MERC_PN_GENERICO));
		getJTabbedPane1().setTitleAt(
			1,
			getConstantes().busca(MERC_PN_VENDEDORES));
		getJTabbedPane1().setTitleAt(
			2,
			getConstantes().busca(MERC_PN_FUNCOES));
		getdlVendedores().setLabelFonte(
			getConstantes().busca(MERC_DL_LA01_VEND));
		getdlVendedores().setLabelDestino(
			getConstantes().busca(MERC_DL_LA02_VEND));
		getdlFuncoes().setLabelFonte(getConstantes().busca(MERC_DL_LA01_FUNC));
		getdlFuncoes().setLabelDestino(
			getConstantes().busca(MERC_DL_LA02_FUNC));
		getcbDiaAtual().setText(getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));
		getlbMargem().setText(getConstantes().busca(MERC_LA_MARGEM));

		dialogMercSup.getlbTexto().setText(getConstantes().busca("MERC_DIALOG_LA_TEXTO"));
		dialogMercSup.getlbMercSup().setText(getConstantes().busca(MERC_SUPERIOR));
		dialogMercSup.getbtOk().setText(getConstantes().busca("MSG_BT_01"));
		dialogMercSup.getbtCancel().setText(getConstantes().busca("MSG_BT_99"));
		dialogMercSup.setTitle(getConstantes().busca("MERC_TIT_DIALOG"));
		getcbIndVenda().setText(getConstantes().busca(CODIGO_MSG_IND_VDA_FUNC_MERC));

		getcbDiaAtual().setText(
				getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));
		
		getcbPermiteAtualizarProduto().setText(getConstantes().busca("CODIGO_MSG_IND_PERMITE_ATL_PRODS"));
		
	} catch (Throwable ivjExc) {
		ivjExc.printStackTrace();
	}
	CSIDebug.println("#### TelaMercadologico.inicializaInternacionalizacao() ##FIM##",1);
}
private void initConnections() throws Exception {
	this.getcadastroMercadologico().addWindowListener(ivjEventHandler);
	this.gettxtDescricaoCompacta().addKeyListener(ivjEventHandler);
	this.gettxtDescricaoCompleta().addKeyListener(ivjEventHandler);
	this.gettxtDescricaoCompacta().addCSITextListener(ivjEventHandler);
	this.gettxtDescricaoCompleta().addCSITextListener(ivjEventHandler);
	this.getJTabbedPane1().addChangeListener(ivjEventHandler);
}

private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Calls the superclass version first. The image path and tooltip are then set through calls on the
 * CSIBrowserIntegrator and CSIDoubleList classes, not on this screen's components.
 */
public void internacionalizaControles()throws ExcecaoOperacaoNaoRealizada {

	CSIDebug.println("#### TelaMercadologico.internacionalizaControles() ##INICIO##",1);

	super.internacionalizaControles();

	CSIBrowserIntegrator.setCaminhoBase( getParamClient().getUrlImagens() );
	CSIDoubleList.setCaminhoBase( getParamClient().getUrlImagens() );

	String novoToolTip = getParamClient().getMsg("TOOLTIP_BOTAO_INTEGRATOR", getParamClient().getIdSessao());

	CSIBrowserIntegrator.defineToolTipBotaoIntegrator( novoToolTip );


	CSIDebug.println("#### TelaMercadologico.internacionalizaControles() ##FIM##",1);
}
/**
 * Only tab 0 moves focus. The other tabs keep whatever focus they had.
 */
public void jTabbedPane1_ChangeEvents() {
	int indice = getJTabbedPane1().getSelectedIndex();
	if (indice == 0)
		gettxtDescricaoCompleta().requestFocus();
}
/**
 * Only builds an instance with the no-arg constructor. Nothing here shows the frame. The error
 * text names the superclass.
 */
public static void main(String[] args) {
	try {
		TelaMercadologico aTelaMercadologico = new TelaMercadologico();
	} catch (Throwable exception) {
		System.err.println(
			"Exception occurred in main() of com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro");
		exception.printStackTrace(System.out);
	}
}

/**
 * Builds the record to send from the form. Differs from montaDado_REL only in reading sellers with
 * getDado instead of getDadoTodasLinhasDestino. An empty fiscal category is replaced by a
 * DadoString holding null. With tpOp 1, the superior code and level are also derived from the
 * code: for "01.002.003" these are "01.002" and 3. Any exception is printed, and the partly filled
 * object is still returned.
 */
public DadosGerais montaDado_OO(int tpOp) {
	CSIDebug.println("#### TelaMercadologico.montaDado(int) ##INICIO##",1);
	DadosMercadologico dado = null;

	try {
		dado = new DadosMercadologico();
		dado.setCategoriaFiscal(getibGenrerico().getDado());

		if (dado.getCategoriaFiscal().getValor().equals("")) {
			DadoString catFiscal = new DadoString();
			catFiscal.setValor(null);
			dado.setCategoriaFiscal(catFiscal);
		}

		dado.setDescricaoCompacta(this.gettxtDescricaoCompacta().getDado(tpOp));
		dado.setDescricaoCompleta(this.gettxtDescricaoCompleta().getDado(tpOp));
		dado.setVendedores(this.getdlVendedores().getDado());

		dado.setVisiveis(this.getdlFuncoes().getDado());

		dado.setNumeroVersao(this.getNumVersaoObj());

		DadoString cod = new DadoString();

		cod.setValor(colocaPontosMercadologico(gettxtCodigoMerc().getData()));


		String codigo = (colocaPontosMercadologico(gettxtCodigoMerc().getData())).trim();

		if (tpOp == 1) {
			DadoString d = new DadoString();
			d.setValor(verificaCodigoMercSup(colocaPontosMercadologico(gettxtCodigoMerc().getData())));
			dado.setMercadologicoSuperior(d);
			DadoInt dI = new DadoInt();
			dI.setValor(verificaNivelMerc(colocaPontosMercadologico(gettxtCodigoMerc().getData())));
			dado.setNivel(dI);
		}

		dado.setCodMercadologico(cod);

		dado.setMargemTeorica(this.getpcMargem().getDado(tpOp));
		DadoBoolean dIndVenda = new DadoBoolean();
		dIndVenda.setValor(this.getcbIndVenda().isSelected());

		dado.setIndicaVendaFunc(dIndVenda);

		System.out.println("TelaMercadologico.montaDado()::dado.getIndicaVendaFunc().getValor(): " + dado.getIndicaVendaFunc().getValor());

		DadoBoolean permiteAtualizarProd = new DadoBoolean();
		permiteAtualizarProd.setValor(this.getcbPermiteAtualizarProduto().isSelected());

		dado.setPermiteAtualizarProduto(permiteAtualizarProd);

		System.out.println("TelaMercadologico.montaDado()::dado.getPermiteAtualizarProduto().getValor(): " + dado.getPermiteAtualizarProduto().getValor());

	} catch (Exception e) {
		e.printStackTrace();
		System.out.println("ERRO NO METODO MONTADADO NA TELA DE MERCADOLOGICO...");
	}
	CSIDebug.println("#### TelaMercadologico.montaDado(int) ##FIM##",1);

	return dado;
}
/**
 * Collects the codes of the DadoOpcaoVetor elements. The array is sized to the whole vector, so
 * any elements of other types leave null slots at the end. A null list leaves the selection
 * untouched.
 */
private void montaDLFuncoes(DadosMercadologico dadoMerc) {
	try {
		if (dadoMerc.getVisiveis() == null)
			return;
		Enumeration enumeration = dadoMerc.getVisiveis().getValor().elements();
		String[] codigo = new String[dadoMerc.getVisiveis().getValor().size()];
		CSIDebug.println("TelaMercadologico:montaDLFuncoes() -> Num. funcoes: " + dadoMerc.getVisiveis().getValor().size(),3);
		int i = 0;
		while (enumeration.hasMoreElements()) {
			Object o = enumeration.nextElement();
			if (o instanceof DadoOpcaoVetor) {
				codigo[i] =
					((DadoOpcaoVetor) o).getCodigo();
				i++;
			}
		}
		getdlFuncoes().setCodigosEscolhidos(codigo);
	} catch (Exception e) {
		System.out.println("Erro em dlFuncoes: " + e);
	}
}
/**
 * Code "1" is left out of the chosen sellers. Trace for ["1","5","7"]: codigo becomes
 * ["5","7",null], adm is true, and the copy into a two-slot array gives ["5","7"].
 */
private void montaDLVendedores(DadosMercadologico dadoMerc) {
	try {
		if (dadoMerc.getVendedores() == null)
			return;
		String[] codigo = new String[dadoMerc.getVendedores().getValor().size()];
		CSIDebug.println("TelaMercadologico:montaDLVendedores() -> Num. vendedores: " + dadoMerc.getVendedores().getValor().size(),3);
		Enumeration enumeration = dadoMerc.getVendedores().getValor().elements();
		int i = 0;
		boolean adm = false;
		while (enumeration.hasMoreElements()) {
			Object o = enumeration.nextElement();
			if (o instanceof DadoOpcaoVetor) {
				if (((DadoOpcaoVetor) o).getCodigo().equals("1"))
					adm = true;
				else {
					codigo[i] = ((DadoOpcaoVetor) o).getCodigo();
					i++;
				}
			}
		}

		if (adm) {
			String [] novo = (String[]) null;

			novo = new String[dadoMerc.getVendedores().getValor().size()-1];

			for (int j = 0; j < codigo.length-1; j++) {
				novo[j] = codigo[j];
			}

			getdlVendedores().setCodigosEscolhidos(novo);
		} else {
			getdlVendedores().setCodigosEscolhidos(codigo);
		}

	} catch (Exception e) {

	}
}
/**
 * Creation has two paths. With an empty code, the superior dialog opens; cancelling aborts,
 * otherwise validaChaveParaInclusao gets a new code from the server. With a typed code, the checks
 * run in order: digit count, not already existing, superior exists, level exists. Each failure
 * shows a message, returns focus to the code field and throws ExcecaoOperacaoNaoRealizada.
 */
public void novo() throws ExcecaoOperacaoNaoRealizada {
	CSIDebug.println("TelaMercadologico -> novo -> entrei no novo",3);
	try {
		if (gettxtCodigoMerc().getData().trim().equals("")) {
			this.dialogMercSup.play();
			if (dialogMercSup.getCancelado()){
				this.ajustaFocoErroBotoesAcesso();
				throw new ExcecaoOperacaoNaoRealizada();
			}

			try {
				this.validaChaveParaInclusao();
			} catch (ExcecaoDadoInvalido edi) {
				this.ajustaFocoErroBotoesAcesso();
				throw new ExcecaoOperacaoNaoRealizada();
			}
		} else {
			CSIDebug.println("TelaMercadologico -> novo -> Verifica se o código digitado possui um número válido de dígitos.",3);
			if (!this.possuiNumeroValidoDeDigitos()) {
				try {	getMsg().mostraMensagemErro(getConstantes().busca(MERC_NUM_DIGITOS_CODIGO_INV), tituloJanelaMsgErro,  laBoOk);
				} catch (ExcecaoObjetoInexistente e) {	}
				this.ajustaFocoErroBotoesAcesso();
				throw new ExcecaoOperacaoNaoRealizada();
			}

			CSIDebug.println("TelaMercadologico -> novo -> Verifica se chave digitada ja' existe.",3);
			if (existeChave()) {

				// Prefers this screen's localized "already exists" text and falls back to the
				// inherited msgChaveJaExistente when the lookup gives null or blank.
				if ((getMsgChaveJaExistente() != null) && !getMsgChaveJaExistente().trim().equals("")) {
					getMsg().mostraMensagemErro(getMsgChaveJaExistente(), tituloJanelaMsgErro, laBoOk);
				} else {	getMsg().mostraMensagemErro(msgChaveJaExistente, tituloJanelaMsgErro, laBoOk);	}

				this.ajustaFocoErroBotoesAcesso();
				throw new ExcecaoOperacaoNaoRealizada();
			}

			CSIDebug.println("TelaMercadologico -> novo -> Verifica se existe mercadologico superior ao digitado",3);
			if (!existeMercadologicoSuperior()) {
				try { 	getMsg().mostraMensagemErro(getConstantes().busca(MERC_SUP_INEXISTENTE), tituloJanelaMsgErro, laBoOk);
				} catch (ExcecaoObjetoInexistente e) {	}

				this.ajustaFocoErroBotoesAcesso();
				throw new ExcecaoOperacaoNaoRealizada();
			}

			CSIDebug.println("TelaMercadologico -> novo -> Verifica se existe o nivel no qual este mercadologico sera criado",3);
			if (!existeNivelMercadologico()) {
				try {	getMsg().mostraMensagemErro(getConstantes().busca("NIVEL_INEXISTENTE"), tituloJanelaMsgErro, laBoOk);
				} catch (ExcecaoObjetoInexistente e) { }

				this.ajustaFocoErroBotoesAcesso();
				throw new ExcecaoOperacaoNaoRealizada();
			}
		}

	} catch (ExcecaoComunicacaoComServidor ecs) {
		getMsg().mostraMensagemErro(msgErroCom, tituloJanelaMsgErro, laBoOk);
		this.ajustaFocoErroBotoesAcesso();
		throw new ExcecaoOperacaoNaoRealizada();
	} catch (ExcecaoErroCAD eec) {
		getMsg().mostraMensagemErro(msgErroBd, tituloJanelaMsgErro, laBoOk);
		this.ajustaFocoErroBotoesAcesso();
		throw new ExcecaoOperacaoNaoRealizada();
	}

	// Reached only after every check passes. It overwrites the value validaChaveParaInclusao may
	// have stored, so a new record always starts with the sellers tab enabled.
	this.mHabilitaVendedores = true;
    CSIDebug.println("TelaMercadologico -> novo -> saindo do novo",3);
}
/**
 * Returns the characters of the last level. For "01.002.003" the last level is 3, giving "003". A
 * code without dots is returned whole, and an empty code gives "".
 */
private String pegaCodigoUltimoNivel(String codigoMercadologico) {
	int nivel = 1;
	int ultimoNivel = verificaNivelMerc(codigoMercadologico);
	String resultado = "";

	if (!codigoMercadologico.equals("")) {

		for (int i = 0; i < codigoMercadologico.length(); i++) {
			if (codigoMercadologico.charAt(i) == '.')
				nivel++;
			else if (nivel == ultimoNivel)
				resultado += codigoMercadologico.charAt(i);
		}

		return resultado;

	} else {
		return resultado;
	}
}
/**
 * The trimmed code length must equal one of the running sums of the level widths. With {2,3,3} the
 * valid lengths are 2, 5 and 8: length 4 stops at sum 5 as false, and length 9 runs past every sum
 * and stays false. Without width data the result is false.
 */
private boolean possuiNumeroValidoDeDigitos() {
	boolean resultado = false;

	if (this.existeInformacaoDigitosPorNivelMercadologico()) {
		int count = 0;
		boolean done = false;
		int[] digs = this.getDigitosPorNivelMercadologico();

		int tamCod = gettxtCodigoMerc().getData().trim().length();


		for (int i = 0; i < digs.length && !done; i++) {
			count += digs[i];
			if (tamCod == count) {
				resultado = true;
				done = true;
			} else if (tamCod < count) {
				resultado = false;
				done = true;
			}
		}
	}

	return resultado;
}
/**
 * Required client. Null is rejected with code MR022.
 */
private void setClienteCadastroMercadologico(IntCadastroMercadologicoGui cliMerc) throws ExcecaoDadoInvalido {
	if (cliMerc == null)
		throw new ExcecaoDadoInvalido("MR022");
	else
		clienteCadastroMercadologico = cliMerc;
}

private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
	if (cliDtSrc == null)
		throw new ExcecaoDadoInvalido("MR023");
	else
		clienteDataSource = cliDtSrc;
}
private void setClienteDataSourceComPaginacao(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
	if (cliDtSrc == null)
		throw new ExcecaoDadoInvalido("MR024");
	else
		clienteDataSourceComPaginacao = cliDtSrc;
}
private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
	if (cliDesc == null)
		throw new ExcecaoDadoInvalido("MR025");
	else
		clienteDescricoes = cliDesc;
}
private void setDigitosPorNivelMercadologico(int[] digitos) {
	digitosPorNivelMercadologico = digitos;
}

/**
 * Tells the access buttons whether the code field now has content, which changes which access
 * actions they offer.
 */
public void sinalizaAlteracaoCodigo(boolean preenchido) {
	if(preenchido)
	 	getcsiAccessBtn().notificaEntradaCodigo();
	else
		getcsiAccessBtn().notificaCodigoBranco();
}
public void sinalizaEnterTeclado() {
	}
/**
 * Removes every dot. For example, "01.002" becomes "01002". The result goes into the masked code
 * field, where the mask lays the digits out again.
 */
private String tiraPontosMercadologico(String merc) {
	CSIDebug.println("#### TelaMercadologico.tiraPontosMercadologico(String) ##INICIO##",1);
	String mercSemPontos = "";
	for (int i = 0; i < merc.length(); i++)
		if (merc.charAt(i) != '.')
			mercSemPontos += merc.charAt(i);

		CSIDebug.println("\tmercSemPontos = " + mercSemPontos,3);
		CSIDebug.println("#### TelaMercadologico.tiraPontosMercadologico(String) ##FIM##",1);
	return mercSemPontos;
}
public void txtDescricaoCompacta_KeyPressed(KeyEvent keyEvent) {
}
/**
 * Fills the compact description only when it is blank, using the trimmed full description cut to
 * 30 characters. A 42-character description keeps its first 30; shorter text is copied as is.
 */
public void txtDescricaoCompleta_FocusLost(EventObject newEvent) {
	if (gettxtDescricaoCompacta().getText().trim().equals("")) {
		String desc = gettxtDescricaoCompleta().getText().trim();

		if (desc.length() > 30) {
			desc = desc.substring(0, 30);
		}else{
			desc = desc.substring(0, desc.length());
		}

		gettxtDescricaoCompacta().setValor(desc);
	}
}
public void txtDescricaoCompleta_KeyPressed(KeyEvent keyEvent) {
}
/**
 * Acts only when the code is empty. It opens the mercadológico lookup; a null result (no choice)
 * returns focus to the code field and throws. Otherwise the first column of the chosen row is put
 * into the code field without dots, and a failure in that step is ignored. A non-empty code passes
 * through untouched.
 */
public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
	if( (colocaPontosMercadologico(gettxtCodigoMerc().getData())).equals("") ){
		CSIBrowserConsulta bMercad = criaBrowserMerc();
		InterfaceLine v = bMercad.play(this.getcadastroMercadologico());
		if (v == null) {
			gettxtCodigoMerc().requestFocus();
			throw new ExcecaoDadoInvalido();
		} else {
			try {
				gettxtCodigoMerc().setValor(
					tiraPontosMercadologico(((DadoString) v.getDado(0)).getValor()));
			} catch (Exception e) {
			}
		}
	}
}
/**
 * Uses the superior code chosen in the dialog to have the server propose the next code below it.
 */
public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
	CSIDebug.println("#### TelaMercadologico.validaChaveParaInclusao() ##INICIO##",1);
	try {
		String codigoDigitado = dialogMercSup.getbiMercadologico().getCodigo().trim();

		CSIDebug.println("\tcodigoSupDigitado = " + codigoDigitado,3);

		int tamCodigo = codigoDigitado.length();
		if (!codigoDigitado.equals("")) {
			int contadorPonto = 1;
			for (int i = 0; i < tamCodigo; i++) {
				if (codigoDigitado.charAt(i) == '.') {	contadorPonto++; }
			}
			CSIDebug.println("\tcontadorPonto = " + contadorPonto,3);

			// A superior that already has as many levels as exist cannot have children. With
			// {2,3,3}: "01.002" has 2 levels and passes, while "01.002.003" has 3 and is rejected.
			// An empty superior skips this check and asks for a top-level code.
			if (contadorPonto >= getDigitosPorNivelMercadologico().length) {
				gettxtCodigoMerc().requestFocus();
				String msg = "";
				try { msg = getConstantes().busca(MSG_ERRO_GERA_CODIGO_MERC); } catch (ExcecaoObjetoInexistente e) {}
				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido(MSG_ERRO_GERA_CODIGO_MERC);
			}
		}

		DadosMercadologico dados = null;
		CSIDebug.println("\tidSessao="+getParamClient().getIdSessao(),3);
		CSIDebug.println("\tvai pegar o merc",2);
			// Returns a record whose code is the proposed new code.
			dados = getClienteCadastroMercadologico().getMercadologicoParaInclusao(getParamClient().getIdSessao(),codigoDigitado);
		CSIDebug.println("\tok",3);

		// Rejects a proposed code whose last part is longer than its level width. With {2,3,3},
		// "01.1000" is level 2, and "1000" has 4 characters against a width of 3, so it is
		// rejected.
		if (!verificaNumeroDigitosCodigoOk(dados.getCodMercadologico().getValor())) {
			gettxtCodigoMerc().requestFocus();
			String msg = "";
			try {
				msg = getConstantes().busca(MSG_ERRO_NUMERO_DIGITOS_MAIOR);
			} catch (ExcecaoObjetoInexistente eoie) {
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido(MSG_ERRO_NUMERO_DIGITOS_MAIOR);
		}

		this.mHabilitaVendedores = dados.getHabilitaVendedores().getValor();

		CSIDebug.println("\tdados.getCodMercadologico().getValor() = " + dados.getCodMercadologico().getValor(),3);

		// The code is stored without dots because the code field's mask supplies the separators.
		gettxtCodigoMerc().setValor(tiraPontosMercadologico(dados.getCodMercadologico().getValor()));

		if (dados.getMercadologicoSuperior() != null) {
			this.getlbMercSuperior().setVisible(true);
			this.getlbMercSuperior().setText(getConstantes().busca(MERC_SUPERIOR) + " " + dados.getMercadologicoSuperior().getDescricao());
		}else {
			this.getlbMercSuperior().setVisible(true);
			this.getlbMercSuperior().setText(	getConstantes().busca(MERC_SUPERIOR) + " "	+ getConstantes().busca(MERC_SUP_INEXISTENTE));
		}

		// Selecting tab 1 and then tab 0 fires a change event even if tab 0 was already selected,
		// so focus lands on the full description.
		getJTabbedPane1().setSelectedIndex(1);
		getJTabbedPane1().setSelectedIndex(0);
		getJTabbedPane1().repaint();

	} catch (ExcecaoComunicacaoComServidor e) {
		e.printStackTrace();
		throw new ExcecaoDadoInvalido(e.toString());
	} catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println("\tERRO",4);
		e.printStackTrace();
		gettxtCodigoMerc().requestFocus();
		String msg = "";
		try { msg = getConstantes().busca("NIVEL_INEXISTENTE"); } catch (ExcecaoObjetoInexistente me) {}
		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

		throw new ExcecaoDadoInvalido(e);
	} catch (ExcecaoErroCAD e) {
		CSIDebug.println("\tERRO",4);
		e.printStackTrace();
		gettxtCodigoMerc().requestFocus();

		String msg = "";
		try { msg = getConstantes().busca("NIVEL_INEXISTENTE"); } catch (ExcecaoObjetoInexistente me) {}
		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

		throw new ExcecaoDadoInvalido(e.toString());
	}

	getJTabbedPane1().setSelectedIndex(0);
	gettxtDescricaoCompleta().requestFocus();

	CSIDebug.println("#### TelaMercadologico.validaChaveParaInclusao() ##FIM##",1);
}
/**
 * The full description is checked before the compact one. The first blank field switches to tab 0,
 * gets focus, and makes the method return false after the message is shown.
 */
public boolean validaDadosTela() {
	if ((gettxtDescricaoCompleta().getText() == null)
		|| (gettxtDescricaoCompleta().getText().trim().equals(""))) {
		this.getJTabbedPane1().setSelectedIndex(0);
		this.gettxtDescricaoCompleta().requestFocus();
		String msg = "";
		try { msg = getConstantes().busca("MSG_ERRO_023"); } catch (ExcecaoObjetoInexistente e) {}
		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
		return false;
	}else if ((gettxtDescricaoCompacta().getText() == null)
		|| (gettxtDescricaoCompacta().getText().trim().equals(""))) {
		this.getJTabbedPane1().setSelectedIndex(0);
		this.gettxtDescricaoCompacta().requestFocus();
		String msg = "";
		try { msg = getConstantes().busca("MSG_ERRO_024"); } catch (ExcecaoObjetoInexistente e) {}
		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
		return false;
	}else return true;
}
/**
 * Scans from the end for the last dot at an index above 0 and returns the text before it; i = -1
 * ends the loop after the first match. For "01.002.003" this gives "01.002". "01" and ".5" give
 * null.
 */
private String verificaCodigoMercSup(String codigoMerc) {
	String codigoTrim, codigoSup;
	codigoTrim = codigoMerc.trim();
	codigoSup = null;

	for (int i = codigoTrim.length() - 1; i > -1; i--) {
		if (codigoTrim.charAt(i) == '.' && i > 0) {
			codigoSup = codigoTrim.substring(0, i); i = -1;
		}
	}
	return codigoSup;
}
/**
 * Level = number of dots + 1, so "" and "01" are level 1 and "01.002" is level 2.
 */
private int verificaNivelMerc(String codigoMerc) {
	return verificaPontos(codigoMerc) + 1;
}

/**
 * Looks up the width of the code's own level (array index level-1) and compares it with the length
 * of the last part. Without width data every code passes.
 */
private boolean verificaNumeroDigitosCodigoOk(String codigoMercadologico) {
	if (this.existeInformacaoDigitosPorNivelMercadologico()) {
		int codigoNivel = this.verificaNivelMerc(codigoMercadologico);
		int numeroDigitosNivel = getDigitosPorNivelMercadologico()[codigoNivel - 1];
		String codigoNoNivel = this.pegaCodigoUltimoNivel(codigoMercadologico);
		if (codigoNoNivel.length() > numeroDigitosNivel)
			return false;
		else
			return true;
	} else
		return true;
}
private int verificaPontos(String codigoMerc) {
	int i = 0;
	for (int j = 0; j < codigoMerc.length(); j++) {
		if (codigoMerc.charAt(j) == '.')
			i++;
	}
	return i;
}

/**
 * Ignores its argument and always builds with operation 1, so the superior code and level are
 * always included.
 */
public DadosGerais montaDado(int tipoOperacao) {

  DadosGerais dadoRetorno = montaDado_REL(1);

  return dadoRetorno;
   
}

/**
 * Same as montaDado_OO, except that sellers are taken from every row in the destination list
 * through getDadoTodasLinhasDestino.
 */
public DadosGerais montaDado_REL(int tpOp) {
	CSIDebug.println("#### TelaMercadologico.montaDadoRel(int) ##INICIO##",1);
	DadosMercadologico dado = null;

	try {
		dado = new DadosMercadologico();
		dado.setCategoriaFiscal(getibGenrerico().getDado());

		if (dado.getCategoriaFiscal().getValor().equals("")) {
			DadoString catFiscal = new DadoString();
			catFiscal.setValor(null);
			dado.setCategoriaFiscal(catFiscal);
		}

		dado.setDescricaoCompacta(this.gettxtDescricaoCompacta().getDado(tpOp));
		dado.setDescricaoCompleta(this.gettxtDescricaoCompleta().getDado(tpOp));
		dado.setVendedores(this.getdlVendedores().getDadoTodasLinhasDestino());
		dado.setVisiveis(this.getdlFuncoes().getDado());
		dado.setNumeroVersao(this.getNumVersaoObj());

		DadoString cod = new DadoString();
		cod.setValor(colocaPontosMercadologico(this.gettxtCodigoMerc().getData()));

		String codigo = (colocaPontosMercadologico(this.gettxtCodigoMerc().getData())).trim();
		if (tpOp == 1) {
			DadoString d = new DadoString();
			d.setValor(verificaCodigoMercSup(colocaPontosMercadologico(this.gettxtCodigoMerc().getData())));
			dado.setMercadologicoSuperior(d);
			DadoInt dI = new DadoInt();
			dI.setValor(verificaNivelMerc(colocaPontosMercadologico(gettxtCodigoMerc().getData())));
			dado.setNivel(dI);
		}

		dado.setCodMercadologico(cod);
		dado.setMargemTeorica(this.getpcMargem().getDado(tpOp));
		DadoBoolean dIndVenda = new DadoBoolean();
		dIndVenda.setValor(this.getcbIndVenda().isSelected());
	
		dado.setIndicaVendaFunc(dIndVenda);

		System.out.println("TelaMercadologico.montaDado()::dado.getIndicaVendaFunc().getValor(): " + dado.getIndicaVendaFunc().getValor());

		DadoBoolean permiteAtualizarProd = new DadoBoolean();
		permiteAtualizarProd.setValor(this.getcbPermiteAtualizarProduto().isSelected());
	
		dado.setPermiteAtualizarProduto(permiteAtualizarProd);

		System.out.println("TelaMercadologico.montaDado()::dado.getPermiteAtualizarProduto().getValor(): " + dado.getPermiteAtualizarProduto().getValor());



	} catch (Exception e) {
		e.printStackTrace();
		System.out.println("ERRO NO METODO MONTADADO NA TELA DE MERCADOLOGICO...");
	}
	CSIDebug.println("#### TelaMercadologico.montaDado(int) ##FIM##",1);

	return dado;
}
	private CSICheckBox ivjcbIndVenda = null;
	private CSICheckBox ivjcbPermiteAtualizarProduto = null;
/**
 * Its default text is replaced during internationalization. inicializaControlesGraficos clears it,
 * carregaDadosTela restores it from server data, and both ajustaControles methods enable it.
 */
private CSICheckBox getcbIndVenda() {
	if (ivjcbIndVenda == null) {
		try {
			ivjcbIndVenda = new CSICheckBox();
			ivjcbIndVenda.setName("cbIndVenda");
			ivjcbIndVenda.setText("Permite venda por vendedor");
			ivjcbIndVenda.setForeground(Color.black);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcbIndVenda;
}

/**
 * Text placed right of the box. Its default label is replaced during internationalization, and
 * carregaDadosTela sets its state from server data when present.
 */
private CSICheckBox getcbPermiteAtualizarProduto() {
	if (ivjcbPermiteAtualizarProduto == null) {
		try {
			ivjcbPermiteAtualizarProduto = new CSICheckBox();
			ivjcbPermiteAtualizarProduto.setName("cbPermiteAtualizarProduto");
			ivjcbPermiteAtualizarProduto.setText("Permite atualizar produtos associados");
			ivjcbPermiteAtualizarProduto.setForeground(Color.black);

			ivjcbPermiteAtualizarProduto.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	return ivjcbPermiteAtualizarProduto;
}
}
