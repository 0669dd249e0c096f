/*
 * Provides the Swing maintenance screen for fiscal categories of six types: COFINS, IPMF and PIS
 * carry a single percentage, while ICMS, IPI and ISS carry a list of fiscal figures edited in an
 * N:N table. The type combo decides which nested panel is visible, both when the user picks a type
 * (cmbTipoCat_ActionPerformed) and when a category is loaded by code (carregaDadosTela). Loading
 * asks the category client for the record and copies its percentage or figure list into the
 * widgets, keeping its version number. montaDado and montaDado_REL go the other way, building the
 * matching DadosCategoriaFiscal subtype from the widgets together with that version. Every
 * component is created lazily by its getter, so code should reach widgets through the getters. The
 * constructor must store the four clients before initialize registers the listeners, and
 * inicializaControlesGraficos wires each figure table to its browser and integrator.
 */
package com.fensaro.components.gui.telaCategoriasFiscais;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaFiguraFiscal.FiguraFiscalICMSIntegrator;
import com.fensaro.components.gui.telaFiguraFiscal.FiguraFiscalIPIIntegrator;
import com.fensaro.components.gui.telaFiguraFiscal.FiguraFiscalISSIntegrator;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.DadoPercentualImposto;
import com.fensaro.info.tributos.DadosCategoriaFiscal;
import com.fensaro.info.tributos.DadosCategoriaFiscalCofins;
import com.fensaro.info.tributos.DadosCategoriaFiscalICMS;
import com.fensaro.info.tributos.DadosCategoriaFiscalIPI;
import com.fensaro.info.tributos.DadosCategoriaFiscalIPMF;
import com.fensaro.info.tributos.DadosCategoriaFiscalISS;
import com.fensaro.info.tributos.DadosCategoriaFiscalPIS;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.services.comm.interfacesGui.IntCadastroCategoriaFiscalGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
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
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Screen built on CSIManutencaoCadastro. The public methods here (ajusta*, valida*,
 * carregaDadosTela, existeChave, montaDado, getConstantesEspecificas, the message getters) are not
 * called from inside this class, apart from montaDado calling montaDado_REL. The type code from
 * the combo ("COFINS", "ICMS", "IPI", "IPMF", "ISS", "PIS") is compared as a literal string in
 * every type branch, so adding a type means touching each of those chains.
 */
public class TelaCategoriaFiscal extends CSIManutencaoCadastro {
	/**
	 * Client used to fetch, check and number categories. Like the three clients below, it is set
	 * only through a setter that rejects null, so it is non-null after the full constructor and
	 * null after the no-argument one.
	 */
	private IntCadastroCategoriaFiscalGui clienteCadastroCategoriaFiscal;
	/**
	 * Data source handed to every CSIBrowserConsulta built by the criaBrowser* methods.
	 */
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
	/**
	 * Descriptions client passed to the three figure integrators created in
	 * inicializaControlesGraficos.
	 */
	private IntDescricoesGui clienteDescricoes;
	private boolean mHabilitaVendedores = false;
	/**
	 * The string constants below are keys passed to getConstantes().busca to fetch screen texts.
	 * At each lookup site, a missing key raises ExcecaoObjetoInexistente, which is caught so that
	 * the widget keeps its previous text.
	 */
	private static final String CATEGORIA_FISCAL_TIT_JANELA = "CATEGORIA_FISCAL_TIT_JANELA";
	private static final String CATEGORIA_FISCAL_BOTAO_NOVO = "CATEGORIA_FISCAL_BOTAO_NOVO";
	private static final String CATEGORIA_FISCAL_BOTAO_BUSCA= "CATEGORIA_FISCAL_BOTAO_BUSCA";
	/**
	 * The only public key. getMsgChaveInexistente returns its looked-up text.
	 */
	public static final String CATEGORIA_FISCAL_INEXISTENTE =
		"CATEGORIA_FISCAL_INEXISTENTE";
	private static final String CATEGORIA_FISCAL_JA_EXISTENTE =
		"CATEGORIA_FISCAL_JA_EXISTENTE";
	private static final String CATEGORIA_FISCAL_CODIGO =
		"CATEGORIA_FISCAL_CODIGO";
	private static final String CATEGORIA_FISCAL_TIPO =
		"CATEGORIA_FISCAL_TIPO";
	private static final String CATEGORIA_FISCAL_PERCENTUAL =
		"CATEGORIA_FISCAL_PERCENTUAL";
	private static final String CATEGORIA_FISCAL_FIGURA =
		"CATEGORIA_FISCAL_FIGURA";
	private static final String CATEGORIA_FISCAL_ERRO_CODIGO =
		"CATEGORIA_FISCAL_ERRO_CODIGO";
	private static final String BUSCA_CATEGORIA_FISCAL_POR_TIPO =
		"BUSCA_CATEGORIA_FISCAL_POR_TIPO";
	/**
	 * The constant's name and its value differ; the lookup uses the value,
	 * "BUSCA_FIGURA_POR_TIPO".
	 */
	private static final String BUSCA_FIGURA_FISCAL_POR_TIPO =
		"BUSCA_FIGURA_POR_TIPO";
	/**
	 * Key whose text titles the first figure-table column and labels the code field of the ICMS
	 * table. The IPI and ISS keys below play the same role for their tables.
	 */
	private static final String CODIGO_FIGURA_FISCAL_ICMS = "FIGURA_ICMS";
	private static final String CODIGO_FIGURA_FISCAL_IPI = "FIGURA_IPI";
	private static final String CODIGO_FIGURA_FISCAL_ISS = "FIGURA_ISS";
	private static final String LOCAL_PERCENTUAL_FIGURA_FISCAL =
		"LOCAL_PERCENTUAL_FIGURA_FISCAL";
	/**
	 * Key for the tooltip of the hidden "today" check box. It is looked up in
	 * inicializaControlesGraficos, while TEXTO_BOTAO_IMEDIATO supplies the box's caption.
	 */
	private static final String CATEGORIA_FISCAL_BOTAO_IMEDIATO =
		"LA_BOTAO_IMEDIATO";
	private static final String TEXTO_BOTAO_IMEDIATO =
		"LA_CHECK_ATU_DIA_SEG";
	/**
	 * Key for the error text validaDadosTela shows when a figure-type category has no figures.
	 */
	private static final String CATEGORIA_FISCAL_ERRO_FIGURA =
		"CATEGORIA_FISCAL_ERRO_FIGURA";
	private static final String CATEGORIA_LOCAL_FISCAL =
		"LOCAL_FISCAL";
	private static final String TITULO_BROWSER_FIGURA = 
		"TITULO_BROWSER_FIGURA_FISCAL";
	private static final String TITULO_BROWSER_CATEGORIA = 
		"TITULO_BROWSER_CATEGORIA";

/**
 * Components with the ivj prefix stay null until their getter first runs. Each getter builds the
 * component, stores it here and returns the same instance on later calls.
 */
private com.fensaro.services.gui.dataInput.CSICombo ivjcmbTipoCat = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlbCodigo = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlbPercentual = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTipoCat = null;
/**
 * Outer container for the three per-type figure panels. The visibility code shows it for ICMS, IPI
 * and ISS and hides it for the percentage types.
 */
private com.fensaro.services.gui.basicComponents.CSIPanel
	ivjpainelFiguraSemLayout =
	null;
private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainelJustToFill =
	null;
private com.fensaro.services.gui.basicComponents.CSIPanel
	ivjpainelPercentual =
	null;
/**
 * Outer container for the percentage panel. It sits in the same grid cell as
 * painelFiguraSemLayout, and the visibility code keeps only one of the two shown.
 */
private com.fensaro.services.gui.basicComponents.CSIPanel
	ivjpainelPercentualSemLayout =
	null;
/**
 * Percentage input used by the COFINS, IPMF and PIS types, for both loading and building data.
 */
private com.fensaro.services.gui.dataInput.CSIPercent ivjpcPercentual = null;
/**
 * Category code field. Its trimmed text is the key for loading, existence checks and building
 * data.
 */
private com.fensaro.services.gui.dataInput.CSIText ivjtxtCodigo = null;
private com.fensaro.services.gui.basicComponents.CSIPanel
	ivjpainelFiguraICMS =
	null;
private com.fensaro.services.gui.basicComponents.CSIPanel
	ivjpainelFiguraICMSSemLayout =
	null;
private com.fensaro.services.gui.basicComponents.CSIPanel
	ivjpainelFiguraIPI =
	null;
private com.fensaro.services.gui.basicComponents.CSIPanel
	ivjpainelFiguraIPISemLayout =
	null;
private com.fensaro.services.gui.basicComponents.CSIPanel
	ivjpainelFiguraISS =
	null;
private com.fensaro.services.gui.basicComponents.CSIPanel
	ivjpainelFiguraISSSemLayout =
	null;
/**
 * N:N figure tables, one per figure type. Each one is filled on load, read by montaDado and
 * checked by validaDadosTela only for its own type.
 */
private com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN ivjrelNNFiguraICMS = null;
private com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN ivjrelNNFiguraIPI = null;
private com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN ivjrelNNFiguraISS = null;
private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjaccessButtons = null;
/**
 * Check box read by getAtualizaDia. It starts selected and is hidden during
 * inicializaControlesGraficos.
 */
private com.fensaro.services.gui.dataInput.CSICheckBox ivjchkHoje = null;
private com.fensaro.services.gui.dataInput.CSIControlButtons ivjcntButtons = null;
private com.fensaro.services.gui.basicComponents.CSIFrame ivjframePrincipal = null;
private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainelDados = null;
private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainelPrincipal = null;
private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjstatusBar = null;

/**
 * One listener shared by the frame and the type combo. It forwards only combo actions (to
 * connEtoC2) and the frame's windowOpened (to connEtoC1). Every other window callback is empty.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The source check matters because this listener object could be registered on more
			// components than the combo.
			if (e.getSource() == TelaCategoriaFiscal.this.getcmbTipoCat()) 
				connEtoC2(e);
		};
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaCategoriaFiscal.this.getframePrincipal()) 
				connEtoC1(e);
		};
	};
	/**
	 * Created during field initialisation, so it already exists when a constructor body calls
	 * initialize and initConnections registers it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
/**
 * Builds the screen without clients. It skips the null-checking setters and habilitaOperacoes, so
 * any method that uses a client or a browser data source would reach a null reference.
 */
public TelaCategoriaFiscal() {
	initialize();
}
/**
 * Main constructor. It stores the four clients, registers the listeners and applies the access
 * rights for the include, change, delete and search buttons.
 */
public TelaCategoriaFiscal(
	ParametrosCliente paramClient,
	IntEntradaLoteGui newClienteEntradaLote,
	IntCadastroCategoriaFiscalGui cliCategorias,
	IntDescricoesGui cliDesc,
	InterfaceDataSourceGui dtSrc,
	InterfaceDataSourceComPaginacaoGui dtSrcPag,
	boolean acessoInc,
	boolean acessoAlt,
	boolean acessoExc,
	boolean acessoBus)
	throws ExcecaoDadoInvalido 
{
	super(paramClient,newClienteEntradaLote);
	// Each setter throws ExcecaoDadoInvalido on a null client, which aborts construction before
	// any listener is registered.
	setClienteCadastroCategoriaFiscal(cliCategorias);
	setClienteDataSource(dtSrc);
	setClienteDataSourceComPaginacao(dtSrcPag);
	setClienteDescricoes(cliDesc);
	// Runs after the clients are set. Its first getter calls create the frame, with its whole
	// component tree, and the combo.
	initialize();
	// Applied last, so the button components built during initialize get the caller's rights.
	habilitaOperacoes(acessoInc,acessoAlt,acessoExc,acessoBus);
}
/**
 * Puts the focus on the first editable control of the selected type. Percentage types focus
 * pcPercentual, and figure types focus the browser integrator of their own table. If the combo has
 * no selection or no codes, the exception is swallowed and the focus does not move. An unknown
 * code also leaves the focus unchanged.
 */
public void ajustaControlesAlteracao() {
	try 
	{
		String codigoSel = getcmbTipoCat().getCodigoSelecionado();
	
		if(codigoSel.equals("COFINS"))
		{
		getpcPercentual().requestFocus();
		}
		else if(codigoSel.equals("ICMS"))
		{
		getrelNNFiguraICMS().getCSIBrowserIntegrator1().requestFocus();
		}
		else if(codigoSel.equals("IPI"))
		{
		getrelNNFiguraIPI().getCSIBrowserIntegrator1().requestFocus();
		}
		else if(codigoSel.equals("IPMF"))
		{
		getpcPercentual().requestFocus();
		}
		else if(codigoSel.equals("ISS"))
		{
		getrelNNFiguraISS().getCSIBrowserIntegrator1().requestFocus();
		}
		else if(codigoSel.equals("PIS"))
		{
		getpcPercentual().requestFocus();
		}
	
	}
	catch(ExcecaoComboNaoInicializadoComCodigos e)
	{
	
	}
	catch(ExcecaoNaoHaItemSelecionado e)
	{
	
	}
}
/**
 * Uses the same type-to-control mapping as ajustaControlesAlteracao, applied when a new record is
 * being entered. Both methods must be changed together to stay consistent.
 */
public void ajustaControlesInclusao() 
{
	try 
	{
		String codigoSel = getcmbTipoCat().getCodigoSelecionado();
	
		if(codigoSel.equals("COFINS"))
		{
		getpcPercentual().requestFocus();
		}
		else if(codigoSel.equals("ICMS"))
		{
		getrelNNFiguraICMS().getCSIBrowserIntegrator1().requestFocus();
		}
		else if(codigoSel.equals("IPI"))
		{
		getrelNNFiguraIPI().getCSIBrowserIntegrator1().requestFocus();
		}
		else if(codigoSel.equals("IPMF"))
		{
		getpcPercentual().requestFocus();
		}
		else if(codigoSel.equals("ISS"))
		{
		getrelNNFiguraISS().getCSIBrowserIntegrator1().requestFocus();
		}
		else if(codigoSel.equals("PIS"))
		{
		getpcPercentual().requestFocus();
		}
	
	}
	catch(ExcecaoComboNaoInicializadoComCodigos e)
	{
	
	}
	catch(ExcecaoNaoHaItemSelecionado e)
	{
	
	}
}
/**
 * The code field is the entry point, so the focus returns there after control-button actions.
 */
public void ajustaFocoBotoesControle()
{
	gettxtCodigo().requestFocus();
}
/**
 * Does not move the focus for any message code.
 */
public void ajustaFocoEmCriticas(String codMsg) 
{

}
/**
 * After an access-button error the focus goes back to the code field, so the user can correct the
 * key.
 */
public void ajustaFocoErroBotoesAcesso()
{
	gettxtCodigo().requestFocus();
}
/**
 * Loads the category identified by the code field and shows the panel
 * matching its type.
 */
public void carregaDadosTela()
	throws
		com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
		com.fensaro.services.exceptions.ExcecaoErroCAD,
		com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado,
		com.fensaro.services.exceptions.ExcecaoObjetoInexistente
{
	CSIDebug.println("#### TelaCategoriaFiscal.carregaDadosTela() ##INICIO##",1);
	// numFiguras and indice are shared by the three figure branches. indice is reset before each
	// copy loop.
	int numFiguras=0;
	int indice = 0;
	
	CSIDebug.println("	vou pegar a chave...");
	// Trimmed, so a key typed as " 42 " is looked up as "42".
	String chave = gettxtCodigo().getText().trim();
	CSIDebug.println("	vou pegar a chave...OK");
	DadosCategoriaFiscal cat = null;
	
	CSIDebug.println("	vou buscar os dados da categoria...");
	// Server, CAD and missing-object errors are not caught here and reach the caller, before any
	// widget is touched.
	cat =
		getClienteCadastroCategoriaFiscal().buscaDadosCategoriaFiscal(
			chave,
			getSessaoComp());
	CSIDebug.println("	vou buscar os dados da categoria...OK");
	// Keeps the loaded version so that montaDado and montaDado_REL can send it back with the
	// edited record.
	setNumVersaoObj(cat.getNumeroVersao());
	
	// The branch is chosen by the runtime class of the returned record. If no subtype matches,
	// only the version is stored and the panels are left as they were.
	if(cat instanceof DadosCategoriaFiscalCofins)
	{
		// Percentage layout: hides the outer figure panel and each inner figure panel, and shows
		// the percentage container.
		getpainelFiguraIPISemLayout().setVisible(false);
		getpainelFiguraISSSemLayout().setVisible(false);
		getpainelFiguraICMSSemLayout().setVisible(false);
		getpainelFiguraSemLayout().setVisible(false);
		getpainelPercentualSemLayout().setVisible(true);
		
		try 
		{
			// Selects COFINS in the combo so that the type matches the loaded record. If the code
			// is missing or the combo is not initialised, the error is swallowed and the selection
			// keeps its previous value.
			getcmbTipoCat().localizaCodigo("COFINS",true);
		}
		catch(ExcecaoCodigoNaoEncontrado e) 
		{
		
		}
		catch(ExcecaoComboNaoInicializadoComCodigos e)
		{
		
		}
		
		DadosCategoriaFiscalCofins catCofins = (DadosCategoriaFiscalCofins) cat;
		// Unwraps the stored percentage (DadoPercentualImposto, then PercentualImposto, then the
		// number) into the CSIPercent field.
		getpcPercentual().setValor(
			catCofins.getPercentual().getValor().getPercentual());	
	}
	else if(cat instanceof DadosCategoriaFiscalICMS)
	{
		CSIDebug.println("	Categoria Fiscal ICMS");
		getpainelPercentualSemLayout().setVisible(false);
		// Figure layout: the outer figure panel and only the ICMS inner panel are visible, because
		// all three inner panels share its area.
		getpainelFiguraSemLayout().setVisible(true);
		getpainelFiguraIPISemLayout().setVisible(false);
		getpainelFiguraISSSemLayout().setVisible(false);
		getpainelFiguraICMSSemLayout().setVisible(true);
		
		try 
		{
			getcmbTipoCat().localizaCodigo("ICMS",true);
		}
		catch(ExcecaoCodigoNaoEncontrado e) 
		{
		
		}
		catch(ExcecaoComboNaoInicializadoComCodigos e)
		{
		
		}
		
		CSIDebug.println("	Dados Categoria Fiscal ICMS -> setou tipo no combo");
		DadosCategoriaFiscalICMS catICMS = (DadosCategoriaFiscalICMS) cat;
		CSIDebug.println("	Dados Categoria Fiscal ICMS -> fez o cast OK");
		// The arrays below are sized exactly from this count, so the copy loop fills every slot.
		// For 3 figures, indices 0, 1 and 2 are written.
		numFiguras = catICMS.getFigurasFiscais().getValor().size();
		CSIDebug.println("	Categoria Fiscal ICMS -> qtd. de figuras:"+numFiguras);
		// With zero figures carregaDadosTabela is not called, so this method leaves the ICMS table
		// rows untouched.
		if(numFiguras>0)
		{
			// Three parallel arrays, one entry per table row, holding the figure code, its
			// description and its value string.
			String[] codFiguras = new String[numFiguras];
			String[] descFiguras = new String[numFiguras];
			String[] valFiguras = new String[numFiguras];
			Enumeration enumerationFiguras =
				catICMS.getFigurasFiscais().getValor().elements();
		
			indice=0;
			while(enumerationFiguras.hasMoreElements())
			{
				DadoOpcaoVetor fig = (DadoOpcaoVetor) enumerationFiguras.nextElement();
				CSIDebug.println("	Categoria Fiscal ICMS -> pegou uma figura ICMS");
				codFiguras[indice] = fig.getCodigo(); 
				descFiguras[indice] = fig.getDescricao();
				// The value column is always filled with an empty string, because the loaded
				// figures carry only code and description.
				valFiguras[indice] = ""; 
				indice++;
			}
			
			CSIDebug.println("Painel de percentual eh visivel:"+getpainelPercentualSemLayout().isVisible());
			CSIDebug.println("Painel de figura fiscal eh visivel:"+getpainelFiguraSemLayout().isVisible());
			CSIDebug.println("Painel de figura fiscal ICMS eh visivel:"+getpainelFiguraICMSSemLayout().isVisible());
			CSIDebug.println("Painel de figura fiscal ISS eh visivel:"+getpainelFiguraISSSemLayout().isVisible());
			CSIDebug.println("Painel de figura fiscal IPI eh visivel:"+getpainelFiguraIPISemLayout().isVisible());
			
			try 
			{
				CSIDebug.println("carregaDadosTela - Figuras fiscais ICMS - vai carregarDados na tabela..."+codFiguras.length);
				// Replaces the table content with the three arrays. If the table rejects them with
				// ExcecaoDadoInvalido, the failure is only logged and loading goes on.
				getrelNNFiguraICMS().carregaDadosTabela(
					codFiguras,
					descFiguras,
					valFiguras);
				CSIDebug.println("carregaDadosTela - Figuras fiscais ICMS - vai carregarDados na tabela...OK");
			}
			catch(ExcecaoDadoInvalido e)
			{
				CSIDebug.println("carregaDadosTela - Figuras fiscais ICMS - vai carregarDados na tabela...ERRO");
			} 				
		}
	}
	else if(cat instanceof DadosCategoriaFiscalIPI)
	{
		// The IPI branch follows the ICMS steps: set visibility, select the combo code, then copy
		// the figures into parallel arrays for the IPI table.
		CSIDebug.println("	 IPI -> Setar Visibilidades");
		getpainelPercentualSemLayout().setVisible(false);
		getpainelFiguraSemLayout().setVisible(true);
		getpainelFiguraISSSemLayout().setVisible(false);
		getpainelFiguraICMSSemLayout().setVisible(false);			
		getpainelFiguraIPISemLayout().setVisible(true);
		
		try 
		{
			CSIDebug.println("	 IPI -> localizando Código");
			getcmbTipoCat().localizaCodigo("IPI",true);
		}
		catch(ExcecaoCodigoNaoEncontrado e)
		{
			CSIDebug.println("	 IPI -> excecao Codigo Não encontrado");
		}
		catch(ExcecaoComboNaoInicializadoComCodigos e)
		{
			CSIDebug.println("	 IPI -> excecao Combo");
		}
		
		DadosCategoriaFiscalIPI catIPI = (DadosCategoriaFiscalIPI) cat;
		CSIDebug.println("	 IPI -> numfiguras");
		// Zero figures skips the table reload, in the same way as the ICMS branch.
		numFiguras = catIPI.getFigurasFiscais().getValor().size();
		if(numFiguras>0)
		{ 
			String[] codFiguras = new String[numFiguras];
			String[] descFiguras = new String[numFiguras];
			String[] valFiguras = new String[numFiguras];
			CSIDebug.println("	 IPI -> enumerationfiguras");
			Enumeration enumerationFiguras =
				catIPI.getFigurasFiscais().getValor().elements();
			DadoOpcaoVetor fig;
			indice=0;
			CSIDebug.println("	 IPI -> before while");
			while(enumerationFiguras.hasMoreElements())
			{
				fig = (DadoOpcaoVetor) enumerationFiguras.nextElement();
				
				codFiguras[indice] = fig.getCodigo(); 
				descFiguras[indice] = fig.getDescricao();
				// Same empty value column as the ICMS branch.
				valFiguras[indice] = ""; 
				indice++;
			}
			CSIDebug.println("	 IPI -> After while");
			try 
			{
				CSIDebug.println("	 IPI -> vai carregar");
				getrelNNFiguraIPI().carregaDadosTabela(
					codFiguras,
					descFiguras,
					valFiguras);
			}
			catch(ExcecaoDadoInvalido e)
			{
				CSIDebug.println("	 IPI -> excecao");
				CSIDebug.println("carregaDadosTela - Figuras fiscais IPI - vai carregarDados na tabela...ERRO");
			}
		}
		
	}
	else if(cat instanceof DadosCategoriaFiscalIPMF)
	{
		// IPMF uses the percentage layout, like COFINS.
		getpainelFiguraIPISemLayout().setVisible(false);
		getpainelFiguraISSSemLayout().setVisible(false);
		getpainelFiguraICMSSemLayout().setVisible(false);
		getpainelFiguraSemLayout().setVisible(false);
		getpainelPercentualSemLayout().setVisible(true);
		
		try 
		{
			getcmbTipoCat().localizaCodigo("IPMF",true);
		}
		catch(ExcecaoCodigoNaoEncontrado e)
		{
		
		}
		catch(ExcecaoComboNaoInicializadoComCodigos e)
		{
		
		}
		
		// The cast is safe because the instanceof test above selected this branch.
		DadosCategoriaFiscalIPMF catIPMF = (DadosCategoriaFiscalIPMF) cat;
		getpcPercentual().setValor(
			catIPMF.getPercentual().getValor().getPercentual());

	}
	else if(cat instanceof DadosCategoriaFiscalISS)
	{
		// ISS figure layout: the outer panel and only the ISS inner panel are visible.
		getpainelPercentualSemLayout().setVisible(false);
		getpainelFiguraSemLayout().setVisible(true);
		getpainelFiguraIPISemLayout().setVisible(false);
		getpainelFiguraICMSSemLayout().setVisible(false);
		getpainelFiguraISSSemLayout().setVisible(true);

		try 
		{
			getcmbTipoCat().localizaCodigo("ISS",true);
		}
		catch(ExcecaoCodigoNaoEncontrado e) 
		{
		
		}
		catch(ExcecaoComboNaoInicializadoComCodigos e) 
		{
		
		}	
		DadosCategoriaFiscalISS catISS = (DadosCategoriaFiscalISS) cat;
		// The ISS figure count sizes the arrays. A count of zero leaves the ISS table untouched.
		numFiguras = catISS.getFigurasFiscais().getValor().size();
		if(numFiguras>0)
		{
			String[] codFiguras = new String[numFiguras];
			String[] descFiguras = new String[numFiguras];
			String[] valFiguras = new String[numFiguras];
			Enumeration enumerationFiguras =
				catISS.getFigurasFiscais().getValor().elements();
			DadoOpcaoVetor fig;
			indice=0;
			while(enumerationFiguras.hasMoreElements())
			{
				fig = (DadoOpcaoVetor) enumerationFiguras.nextElement();

				codFiguras[indice] = fig.getCodigo(); 
				descFiguras[indice] = fig.getDescricao();
				valFiguras[indice] = ""; 
				indice++;
			}
			try
			{
				getrelNNFiguraISS().carregaDadosTabela(
						codFiguras,
						descFiguras,
						valFiguras);
			}
			catch(ExcecaoDadoInvalido e)
			{
				// Logged at debug level 4, unlike the ICMS and IPI branches, which use the default
				// level.
				CSIDebug.println("	vai carregarDados na tabela...ERRO",4);
			} 
	
		}
	}
	else if(cat instanceof DadosCategoriaFiscalPIS)
	{
		// PIS uses the percentage layout, like COFINS and IPMF.
		getpainelFiguraIPISemLayout().setVisible(false);
		getpainelFiguraISSSemLayout().setVisible(false);
		getpainelFiguraICMSSemLayout().setVisible(false);
		getpainelFiguraSemLayout().setVisible(false);
		getpainelPercentualSemLayout().setVisible(true);
		
		try
		{
			getcmbTipoCat().localizaCodigo("PIS",true);
		}
		catch(ExcecaoCodigoNaoEncontrado e)
		{
		
		}
		catch(ExcecaoComboNaoInicializadoComCodigos e)
		{
		
		}
		
		DadosCategoriaFiscalPIS catPIS = (DadosCategoriaFiscalPIS) cat;
		// Copies the stored percentage into the shared pcPercentual field.
		getpcPercentual().setValor(
			catPIS.getPercentual().getValor().getPercentual());
	}
	CSIDebug.println("#### TelaCategoriaFiscal.carregaDadosTela() ##FIM##",1);
}
/**
 * Shows the percent panel or the figure panel matching the selected category type.
 * @param actionEvent java.awt.event.ActionEvent
 */
public void cmbTipoCat_ActionPerformed(java.awt.event.ActionEvent actionEvent) 
{
	// The cast holds because connEtoC2 forwards only events whose source is the type combo.
	CSICombo combo = (CSICombo) actionEvent.getSource();
	
	try 
	{
		String codigoSel = combo.getCodigoSelecionado();
		// The three percentage types share one layout, so they share one branch.
		if(codigoSel.equals("COFINS") ||
		   codigoSel.equals("IPMF") ||
		   codigoSel.equals("PIS"))
		{
			// Hides each figure panel and then shows the percentage container, mirroring the
			// layout carregaDadosTela uses for these types.
			getpainelFiguraIPISemLayout().setVisible(false);
			getpainelFiguraISSSemLayout().setVisible(false);
			getpainelFiguraICMSSemLayout().setVisible(false);
			getpainelFiguraSemLayout().setVisible(false);
			getpainelPercentualSemLayout().setVisible(true);
		}
		else if(codigoSel.equals("ICMS"))
		{
			// The outer figure panel is shown, and of the three inner panels only ICMS stays
			// visible.
			getpainelPercentualSemLayout().setVisible(false);
			getpainelFiguraSemLayout().setVisible(true);
			getpainelFiguraIPISemLayout().setVisible(false);
			getpainelFiguraISSSemLayout().setVisible(false);
			getpainelFiguraICMSSemLayout().setVisible(true);
		}
		else if(codigoSel.equals("IPI"))
		{
			// For IPI, the ISS and ICMS inner panels are hidden before the IPI one is shown.
			getpainelPercentualSemLayout().setVisible(false);
			getpainelFiguraSemLayout().setVisible(true);
			getpainelFiguraISSSemLayout().setVisible(false);
			getpainelFiguraICMSSemLayout().setVisible(false);			
			getpainelFiguraIPISemLayout().setVisible(true);
		}
		else if(codigoSel.equals("ISS"))
		{
			// For ISS, the IPI and ICMS inner panels are hidden before the ISS one is shown.
			getpainelPercentualSemLayout().setVisible(false);
			getpainelFiguraSemLayout().setVisible(true);
			getpainelFiguraIPISemLayout().setVisible(false);
			getpainelFiguraICMSSemLayout().setVisible(false);
			getpainelFiguraISSSemLayout().setVisible(true);
		}
	
	}
	catch(ExcecaoComboNaoInicializadoComCodigos e)
	{
	
	}
	catch(ExcecaoNaoHaItemSelecionado e)
	{
	
	}
}

/**
 * connEtoC1:  (TelaCategoriaFiscal.window.windowOpened(java.awt.event.WindowEvent) --> TelaCategoriaFiscal.framePrincipal_WindowOpened(Ljava.awt.event.WindowEvent;)V)
 * @param arg1 java.awt.event.WindowEvent
 */
private void connEtoC1(java.awt.event.WindowEvent arg1) {
	try {
		// Any Throwable from the handler goes to handleException instead of reaching the AWT event
		// thread.
		this.framePrincipal_WindowOpened(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (cmbTipoCat.action.actionPerformed(java.awt.event.ActionEvent) --> TelaCategoriaFiscal.cmbTipoCat_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		// Same wrapping for the combo's action handler.
		this.cmbTipoCat_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Builds a category browser for COFINS over clienteDataSource. It passes one search option, whose
 * label is looked up by key, and the query code "BUSCA_CATEGORIA_COFINS". If that label lookup
 * fails, listaOpcoes[0] stays null and construction still goes ahead. If the constructor throws
 * ExcecaoDadoInvalido, the method returns null. If only the title lookup fails, the browser is
 * returned without a title.
 */
private CSIBrowserConsulta criaBrowserCategoriaCOFINS() 
{
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	
	try 
	{
		InterfaceDataSourceGui cli = this.getClienteDataSource();
		
		String[] listaOpcoes = new String[1];
		try 
		{
			listaOpcoes[0] =
				this.getConstantes().busca(
					TelaCategoriaFiscal.BUSCA_CATEGORIA_FISCAL_POR_TIPO);
		}
		catch(ExcecaoObjetoInexistente e) 
		{
			CSIDebug.println(e);
		}
		
		// Query code chosen by type. Apart from this code, the category browser builders differ in
		// nothing.
		String[] listaCod = { "BUSCA_CATEGORIA_COFINS" };
	
		aCSIBrowserConsulta =
			new com.fensaro.services.gui.browser.CSIBrowserConsulta(
				cli,
				listaOpcoes,
				listaCod,
				this.getParamClient());
	
		// Runs after the browser exists, so a failed title lookup still returns the built browser.
		aCSIBrowserConsulta.settitulo(
			this.getConstantes().busca(TelaCategoriaFiscal.TITULO_BROWSER_CATEGORIA));
	}
	catch(ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}
	catch(ExcecaoDadoInvalido e)
	{
		CSIDebug.println(e);
	}
	
	return aCSIBrowserConsulta;
}
/**
 * Same construction as criaBrowserCategoriaCOFINS, using the query code "BUSCA_CATEGORIA_ICMS".
 */
private CSIBrowserConsulta criaBrowserCategoriaICMS()
{
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	
	try 
	{
		InterfaceDataSourceGui cli = this.getClienteDataSource();
		
		String[] listaOpcoes = new String[1];
		try 
		{
			listaOpcoes[0] =
				this.getConstantes().busca(
					TelaCategoriaFiscal.BUSCA_CATEGORIA_FISCAL_POR_TIPO);
		}
		catch(ExcecaoObjetoInexistente e) 
		{
			CSIDebug.println(e);
		}
		
		String[] listaCod = { "BUSCA_CATEGORIA_ICMS" };
	
		aCSIBrowserConsulta =
			new com.fensaro.services.gui.browser.CSIBrowserConsulta(
				cli,
				listaOpcoes,
				listaCod,
				this.getParamClient());
	
		aCSIBrowserConsulta.settitulo(
			this.getConstantes().busca(TelaCategoriaFiscal.TITULO_BROWSER_CATEGORIA));
	}
	catch(ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}
	catch(ExcecaoDadoInvalido e)
	{
		CSIDebug.println(e);
	}
	
	return aCSIBrowserConsulta;
}
/**
 * Same construction as criaBrowserCategoriaCOFINS, using the query code "BUSCA_CATEGORIA_IPI".
 */
private CSIBrowserConsulta criaBrowserCategoriaIPI() 
{
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	
	try 
	{
		InterfaceDataSourceGui cli = this.getClienteDataSource();
		
		String[] listaOpcoes = new String[1];
		try 
		{
			listaOpcoes[0] =
				this.getConstantes().busca(
					TelaCategoriaFiscal.BUSCA_CATEGORIA_FISCAL_POR_TIPO);
		}
		catch(ExcecaoObjetoInexistente e) 
		{
			CSIDebug.println(e);
		}
		
		String[] listaCod = { "BUSCA_CATEGORIA_IPI" };
	
		aCSIBrowserConsulta =
			new com.fensaro.services.gui.browser.CSIBrowserConsulta(
				cli,
				listaOpcoes,
				listaCod,
				this.getParamClient());
	
		aCSIBrowserConsulta.settitulo(
			this.getConstantes().busca(TelaCategoriaFiscal.TITULO_BROWSER_CATEGORIA));
	}
	catch(ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}
	catch(ExcecaoDadoInvalido e)
	{
		CSIDebug.println(e);
	}
	
	return aCSIBrowserConsulta;
}
/**
 * Same construction as criaBrowserCategoriaCOFINS, using the query code "BUSCA_CATEGORIA_IPMF".
 */
private CSIBrowserConsulta criaBrowserCategoriaIPMF() 
{
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	
	try 
	{
		InterfaceDataSourceGui cli = this.getClienteDataSource();
		
		String[] listaOpcoes = new String[1];
		try 
		{
			listaOpcoes[0] =
				this.getConstantes().busca(
					TelaCategoriaFiscal.BUSCA_CATEGORIA_FISCAL_POR_TIPO);
		}
		catch(ExcecaoObjetoInexistente e) 
		{
			CSIDebug.println(e);
		}
		
		String[] listaCod = { "BUSCA_CATEGORIA_IPMF" };
	
		aCSIBrowserConsulta =
			new com.fensaro.services.gui.browser.CSIBrowserConsulta(
				cli,
				listaOpcoes,
				listaCod,
				this.getParamClient());
	
		aCSIBrowserConsulta.settitulo(
			this.getConstantes().busca(TelaCategoriaFiscal.TITULO_BROWSER_CATEGORIA));
	}
	catch(ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}
	catch(ExcecaoDadoInvalido e)
	{
		CSIDebug.println(e);
	}
	
	return aCSIBrowserConsulta;
}
/**
 * Same construction as criaBrowserCategoriaCOFINS, using the query code "BUSCA_CATEGORIA_ISS".
 */
private CSIBrowserConsulta criaBrowserCategoriaISS() 
{
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	
	try 
	{
		InterfaceDataSourceGui cli = this.getClienteDataSource();
		
		String[] listaOpcoes = new String[1];
		try 
		{
			listaOpcoes[0] =
				this.getConstantes().busca(
					TelaCategoriaFiscal.BUSCA_CATEGORIA_FISCAL_POR_TIPO);
		}
		catch(ExcecaoObjetoInexistente e) 
		{
			CSIDebug.println(e);
		}
		
		String[] listaCod = { "BUSCA_CATEGORIA_ISS" };
	
		aCSIBrowserConsulta =
			new com.fensaro.services.gui.browser.CSIBrowserConsulta(
				cli,
				listaOpcoes,
				listaCod,
				this.getParamClient());
	
		aCSIBrowserConsulta.settitulo(
			this.getConstantes().busca(TelaCategoriaFiscal.TITULO_BROWSER_CATEGORIA));
	}
	catch(ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}
	catch(ExcecaoDadoInvalido e)
	{
		CSIDebug.println(e);
	}
	
	return aCSIBrowserConsulta;
}
/**
 * Same construction as criaBrowserCategoriaCOFINS, using the query code "BUSCA_CATEGORIA_PIS".
 */
private CSIBrowserConsulta criaBrowserCategoriaPIS() 
{
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	
	try 
	{
		InterfaceDataSourceGui cli = this.getClienteDataSource();
		
		String[] listaOpcoes = new String[1];
		try 
		{
			listaOpcoes[0] =
				this.getConstantes().busca(
					TelaCategoriaFiscal.BUSCA_CATEGORIA_FISCAL_POR_TIPO);
		}
		catch(ExcecaoObjetoInexistente e) 
		{
			CSIDebug.println(e);
		}
		
		String[] listaCod = { "BUSCA_CATEGORIA_PIS" };
	
		aCSIBrowserConsulta =
			new com.fensaro.services.gui.browser.CSIBrowserConsulta(
				cli,
				listaOpcoes,
				listaCod,
				this.getParamClient());
	
		aCSIBrowserConsulta.settitulo(
			this.getConstantes().busca(TelaCategoriaFiscal.TITULO_BROWSER_CATEGORIA));
	}
	catch(ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}
	catch(ExcecaoDadoInvalido e)
	{
		CSIDebug.println(e);
	}
	
	return aCSIBrowserConsulta;
}
/**
 * Builds the figure browser for the ICMS table. It has the same structure as the category
 * builders, but its option label and title come from the figure keys and its query code is
 * "BUSCA_FIGURA_ICMS". It returns null when the browser constructor rejects its arguments.
 */
private CSIBrowserConsulta criaBrowserFiguraICMS()
{

	CSIBrowserConsulta aCSIBrowserConsulta = null;
	
	try 
	{
		InterfaceDataSourceGui cli = this.getClienteDataSource();
		
		String[] listaOpcoes = new String[1];
		try 
		{
			listaOpcoes[0] =
				this.getConstantes().busca(
					TelaCategoriaFiscal.BUSCA_FIGURA_FISCAL_POR_TIPO);
		}
		catch(ExcecaoObjetoInexistente e) 
		{
			CSIDebug.println(e);
		}
		
		String[] listaCod = { "BUSCA_FIGURA_ICMS" };
	
		aCSIBrowserConsulta =
			new com.fensaro.services.gui.browser.CSIBrowserConsulta(
				cli,
				listaOpcoes,
				listaCod,
				this.getParamClient());
	
		aCSIBrowserConsulta.settitulo(
			this.getConstantes().busca(TelaCategoriaFiscal.TITULO_BROWSER_FIGURA));
	}
	catch(ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}
	catch(ExcecaoDadoInvalido e)
	{
		CSIDebug.println(e);
	}
	
	return aCSIBrowserConsulta;
}
/**
 * Figure browser for the IPI table, using the query code "BUSCA_FIGURA_IPI"; otherwise it is built
 * like criaBrowserFiguraICMS.
 */
private CSIBrowserConsulta criaBrowserFiguraIPI() 
{
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	
	try 
	{
		InterfaceDataSourceGui cli = this.getClienteDataSource();
		
		String[] listaOpcoes = new String[1];
		try 
		{
			listaOpcoes[0] =
				this.getConstantes().busca(
					TelaCategoriaFiscal.BUSCA_FIGURA_FISCAL_POR_TIPO);
		}
		catch(ExcecaoObjetoInexistente e) 
		{
			CSIDebug.println(e);
		}
		
		String[] listaCod = { "BUSCA_FIGURA_IPI" };
	
		aCSIBrowserConsulta =
			new com.fensaro.services.gui.browser.CSIBrowserConsulta(
				cli,
				listaOpcoes,
				listaCod,
				this.getParamClient());
	
		aCSIBrowserConsulta.settitulo(
			this.getConstantes().busca(TelaCategoriaFiscal.TITULO_BROWSER_FIGURA));
	}
	catch(ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}
	catch(ExcecaoDadoInvalido e)
	{
		CSIDebug.println(e);
	}
	
	return aCSIBrowserConsulta;
}
/**
 * Figure browser for the ISS table, using the query code "BUSCA_FIGURA_ISS"; otherwise it is built
 * like criaBrowserFiguraICMS.
 */
private CSIBrowserConsulta criaBrowserFiguraISS() 
{
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	
	try 
	{
		InterfaceDataSourceGui cli = this.getClienteDataSource();
		
		String[] listaOpcoes = new String[1];
		try 
		{
			listaOpcoes[0] =
				this.getConstantes().busca(
					TelaCategoriaFiscal.BUSCA_FIGURA_FISCAL_POR_TIPO);
		}
		catch(ExcecaoObjetoInexistente e) 
		{
			CSIDebug.println(e);
		}
		
		String[] listaCod = { "BUSCA_FIGURA_ISS" };
	
		aCSIBrowserConsulta =
			new com.fensaro.services.gui.browser.CSIBrowserConsulta(
				cli,
				listaOpcoes,
				listaCod,
				this.getParamClient());
	
		aCSIBrowserConsulta.settitulo(
			this.getConstantes().busca(TelaCategoriaFiscal.TITULO_BROWSER_FIGURA));
	}
	catch(ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}
	catch(ExcecaoDadoInvalido e)
	{
		CSIDebug.println(e);
	}
	
	return aCSIBrowserConsulta;
}
/**
 * Asks the category client whether the trimmed code in the code field exists in the current
 * session. Server and CAD errors reach the caller.
 */
public boolean existeChave() 
throws
com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
com.fensaro.services.exceptions.ExcecaoErroCAD 
{
	String codCat = gettxtCodigo().getText().trim();
	
	return getClienteCadastroCategoriaFiscal().consultaCategoriaFiscal(
		codCat,getSessaoComp()
		);
}
/**
 * Target of connEtoC1 on windowOpened. It takes no action when the frame opens.
 */
public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent)
{

}
/**
 * Return the accessButtons property value.
 * @return com.fensaro.services.gui.dataInput.CSIAccessButtons
 */
private CSIAccessButtons getaccessButtons() 
{
	// Lazy getter pattern used by each component getter below: build and configure the component
	// on the first call only. A Throwable raised during setup goes to handleException, and the
	// method returns whatever the field holds.
	if (ivjaccessButtons == null) {
		try {
			ivjaccessButtons = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
			ivjaccessButtons.setName("accessButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjaccessButtons;
}
/**
 * Reports the check box state. The box starts selected and inicializaControlesGraficos hides it,
 * so the user cannot change it on this screen.
 */
public boolean getAtualizaDia() 
{
	return this.getchkHoje().isSelected();
}
/**
 * Return the chkHoje property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
private CSICheckBox getchkHoje() 
{
	if (ivjchkHoje == null) {
		try {
			ivjchkHoje = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjchkHoje.setName("chkHoje");
			// Starts selected, matching the default of true set later through setValorDefault.
			ivjchkHoje.setSelected(true);
			ivjchkHoje.setsitCadastro(0);
			ivjchkHoje.setText("Hoje");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkHoje;
}
private IntCadastroCategoriaFiscalGui getClienteCadastroCategoriaFiscal() 
{
	return clienteCadastroCategoriaFiscal;
}
private InterfaceDataSourceGui getClienteDataSource() 
{
	return clienteDataSource;
}
private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacaoGui() 
{
	return clienteDataSourceComPaginacao;
}
private IntDescricoesGui getClienteDescricoes() 
{
	return clienteDescricoes;
}
/**
 * Return the cmbTipoCat property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
private CSICombo getcmbTipoCat() 
{
	if (ivjcmbTipoCat == null) {
		try {
			ivjcmbTipoCat = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcmbTipoCat.setName("cmbTipoCat");
			ivjcmbTipoCat.setsitCadastro(0);
			// Width setting of the combo component.
			ivjcmbTipoCat.setTamanho(15);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcmbTipoCat;
}
/**
 * Return the cntButtons property value.
 * @return com.fensaro.services.gui.dataInput.CSIControlButtons
 */
private CSIControlButtons getcntButtons() 
{
	if (ivjcntButtons == null) {
		try {
			ivjcntButtons = new com.fensaro.services.gui.dataInput.CSIControlButtons();
			ivjcntButtons.setName("cntButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcntButtons;
}
/**
 * Keys of the screen texts looked up in the constants table.
 * @return java.lang.String[]
 */
public String[] getConstantesEspecificas() 
{
	// Array of constant keys returned to the caller, in this fixed order.
	String[] result = {CATEGORIA_FISCAL_BOTAO_BUSCA,
											CATEGORIA_FISCAL_BOTAO_NOVO,
											CATEGORIA_FISCAL_INEXISTENTE,
											CATEGORIA_FISCAL_JA_EXISTENTE,
											CATEGORIA_FISCAL_TIT_JANELA,
											CATEGORIA_FISCAL_CODIGO,
											CATEGORIA_FISCAL_TIPO,
											BUSCA_CATEGORIA_FISCAL_POR_TIPO,
											CATEGORIA_FISCAL_ERRO_CODIGO,
											CATEGORIA_FISCAL_FIGURA,
											CATEGORIA_FISCAL_PERCENTUAL,
											BUSCA_FIGURA_FISCAL_POR_TIPO,
											CODIGO_FIGURA_FISCAL_ICMS,
											CODIGO_FIGURA_FISCAL_IPI,
											CODIGO_FIGURA_FISCAL_ISS,
											LOCAL_PERCENTUAL_FIGURA_FISCAL,
											CATEGORIA_LOCAL_FISCAL,
											CATEGORIA_FISCAL_ERRO_FIGURA,
											TITULO_BROWSER_CATEGORIA,
											TITULO_BROWSER_FIGURA};
											
	return result;
}
/**
 * Returns the values of all fields declared in this class, read by reflection.
 * @return java.lang.Object[]
 */
public Object[] getFieldsSub()
{
	try
	{
		// getClass() gives the runtime class, so in a subclass the fields read are the subclass's
		// declared fields. Declaration order is not guaranteed by reflection.
		Field[] campos = getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];
		for(int i=0;i<o.length;i++)
		{
			// Reads each field of this instance, including the static constants, whose values come
			// back unchanged. An access failure on any field makes the whole method return null.
			o[i] = campos[i].get(this);
		}
		return o;
	}
	catch(Exception e) 
	{
		return null;
	}

}
/**
 * Return the framePrincipal property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrame
 */
private CSIFrame getframePrincipal() {
	if (ivjframePrincipal == null) {
		try {
			ivjframePrincipal = new com.fensaro.services.gui.basicComponents.CSIFrame();
			ivjframePrincipal.setName("framePrincipal");
			// Closing disposes the frame instead of hiding it, so a closed screen must be rebuilt
			// to be shown again.
			ivjframePrincipal.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			ivjframePrincipal.setBounds(17, 22, 640, 480);
			ivjframePrincipal.settelaPrincipalCadastro(true);
			ivjframePrincipal.setResizable(false);
			// The getter call inside its own getter returns the field just assigned, so it does
			// not recurse. It also builds the whole component tree through getpainelPrincipal.
			getframePrincipal().setContentPane(getpainelPrincipal());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjframePrincipal;
}
/**
 * Return the lbCodigo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbCodigo() 
{
	if (ivjlbCodigo == null) {
		try {
			ivjlbCodigo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbCodigo.setName("lbCodigo");
			ivjlbCodigo.setsitCadastro(0);
			// Placeholder caption, replaced by the looked-up text in inicializaInternacionalizacao
			// when the key exists. The same applies to the two labels below.
			ivjlbCodigo.setText("Codigo:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCodigo;
}
/**
 * Return the lbPercentual property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbPercentual() 
{
	if (ivjlbPercentual == null) {
		try {
			ivjlbPercentual = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPercentual.setName("lbPercentual");
			ivjlbPercentual.setText("lbPercentual");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPercentual;
}
/**
 * Return the lbTipoCat property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbTipoCat() 
{
	if (ivjlbTipoCat == null) {
		try {
			ivjlbTipoCat = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbTipoCat.setName("lbTipoCat");
			ivjlbTipoCat.setsitCadastro(0);
			ivjlbTipoCat.setText("lbTipo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTipoCat;
}
public String getMsgChaveInexistente() 
{
	try 
	{
		// Performs the same lookup twice, once for the debug log and once for the return value.
		CSIDebug.println("getMsgChaveInexistente -> "+
				this.getConstantes().busca(
					TelaCategoriaFiscal.CATEGORIA_FISCAL_INEXISTENTE));
		// Returns null when the key is missing, instead of passing on the exception.
		return this.getConstantes().busca(
			TelaCategoriaFiscal.CATEGORIA_FISCAL_INEXISTENTE);
		}
	catch (ExcecaoObjetoInexistente e)
	{
		return null;
	} 
}
public String getMsgChaveJaExistente() 
{
	try 
	{
		// Same contract as getMsgChaveInexistente: the looked-up text, or null when the key is
		// missing.
		return this.getConstantes().busca(
			TelaCategoriaFiscal.CATEGORIA_FISCAL_JA_EXISTENTE);
		}
	catch (ExcecaoObjetoInexistente e)
	{
		return null;
	} 
}
/**
 * Return the painelDados property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpainelDados() {
	if (ivjpainelDados == null) {
		try {
			ivjpainelDados = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelDados.setName("painelDados");
			// Fixed size of 626 by 350, with preferred, minimum and maximum all equal, so the
			// layout cannot stretch it.
			ivjpainelDados.setPreferredSize(new java.awt.Dimension(626, 350));
			ivjpainelDados.setLayout(new java.awt.GridBagLayout());
			ivjpainelDados.setMaximumSize(new java.awt.Dimension(626, 350));
			ivjpainelDados.setMinimumSize(new java.awt.Dimension(626, 350));

			java.awt.GridBagConstraints constraintspainelPercentualSemLayout = new java.awt.GridBagConstraints();
			// The percentage container and the figure container share cell (0,0). They overlap,
			// and the visibility code keeps only one of them shown.
			constraintspainelPercentualSemLayout.gridx = 0; constraintspainelPercentualSemLayout.gridy = 0;
			constraintspainelPercentualSemLayout.fill = java.awt.GridBagConstraints.BOTH;
			constraintspainelPercentualSemLayout.weightx = 1.0;
			constraintspainelPercentualSemLayout.weighty = 1.0;
			constraintspainelPercentualSemLayout.insets = new java.awt.Insets(0, 0, 0, 4);
			// The percentage container fills the cell in both directions, with a 4-pixel right
			// inset.
			getpainelDados().add(getpainelPercentualSemLayout(), constraintspainelPercentualSemLayout);

			java.awt.GridBagConstraints constraintspainelFiguraSemLayout = new java.awt.GridBagConstraints();
			constraintspainelFiguraSemLayout.gridx = 0; constraintspainelFiguraSemLayout.gridy = 0;
			// The figure container is anchored west without fill, so it keeps its own fixed 626 by
			// 350 size.
			constraintspainelFiguraSemLayout.anchor = java.awt.GridBagConstraints.WEST;
			constraintspainelFiguraSemLayout.weightx = 1.0;
			constraintspainelFiguraSemLayout.weighty = 1.0;
			getpainelDados().add(getpainelFiguraSemLayout(), constraintspainelFiguraSemLayout);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelDados;
}
/**
 * Return the painelFiguraICMS property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpainelFiguraICMS() 
{
	if (ivjpainelFiguraICMS == null) {
		try {
			ivjpainelFiguraICMS = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelFiguraICMS.setName("painelFiguraICMS");
			ivjpainelFiguraICMS.setLayout(new java.awt.GridBagLayout());
			ivjpainelFiguraICMS.setMaximumSize(new java.awt.Dimension(626, 300));
			// The inner panel itself stays visible. What the user sees is controlled by its
			// SemLayout wrapper.
			ivjpainelFiguraICMS.setVisible(true);
			ivjpainelFiguraICMS.setPreferredSize(new java.awt.Dimension(626, 300));
			ivjpainelFiguraICMS.setBounds(0, 0, 626, 300);
			ivjpainelFiguraICMS.setMinimumSize(new java.awt.Dimension(626, 300));

			java.awt.GridBagConstraints constraintsrelNNFiguraICMS = new java.awt.GridBagConstraints();
			constraintsrelNNFiguraICMS.gridx = 0; constraintsrelNNFiguraICMS.gridy = 0;
			// The table spans two grid columns and fills the panel, with a 12-pixel right margin.
			constraintsrelNNFiguraICMS.gridwidth = 2;
			constraintsrelNNFiguraICMS.fill = java.awt.GridBagConstraints.BOTH;
			constraintsrelNNFiguraICMS.weightx = 1.0;
			constraintsrelNNFiguraICMS.weighty = 1.0;
			constraintsrelNNFiguraICMS.insets = new java.awt.Insets(0, 0, 0, 12);
			getpainelFiguraICMS().add(getrelNNFiguraICMS(), constraintsrelNNFiguraICMS);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelFiguraICMS;
}
/**
 * Return the painelFiguraICMSSemLayout property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpainelFiguraICMSSemLayout() 
{
	if (ivjpainelFiguraICMSSemLayout == null) {
		try {
			ivjpainelFiguraICMSSemLayout = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelFiguraICMSSemLayout.setName("painelFiguraICMSSemLayout");
			// Null layout means absolute positioning, so the child keeps the bounds it was given:
			// (0,0) with size 626 by 300. The name passed to add is then not used for placement.
			ivjpainelFiguraICMSSemLayout.setLayout(null);
			ivjpainelFiguraICMSSemLayout.setMaximumSize(new java.awt.Dimension(626, 300));
			// Starts hidden. Only the ICMS branches of carregaDadosTela and
			// cmbTipoCat_ActionPerformed make it visible.
			ivjpainelFiguraICMSSemLayout.setVisible(false);
			ivjpainelFiguraICMSSemLayout.setPreferredSize(new java.awt.Dimension(626, 300));
			ivjpainelFiguraICMSSemLayout.setBounds(0, 0, 626, 300);
			ivjpainelFiguraICMSSemLayout.setMinimumSize(new java.awt.Dimension(626, 300));
			getpainelFiguraICMSSemLayout().add(getpainelFiguraICMS(), getpainelFiguraICMS().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelFiguraICMSSemLayout;
}
/**
 * Return the painelFiguraIPI property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpainelFiguraIPI() 
{
	if (ivjpainelFiguraIPI == null) 
	{
		try 
		{
			ivjpainelFiguraIPI = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelFiguraIPI.setName("painelFiguraIPI");
			ivjpainelFiguraIPI.setLayout(new java.awt.GridBagLayout());
			ivjpainelFiguraIPI.setMaximumSize(new java.awt.Dimension(626, 300));
			ivjpainelFiguraIPI.setVisible(true);
			ivjpainelFiguraIPI.setPreferredSize(new java.awt.Dimension(626, 300));
			ivjpainelFiguraIPI.setBounds(0, 0, 626, 300);
			ivjpainelFiguraIPI.setMinimumSize(new java.awt.Dimension(626, 300));

			java.awt.GridBagConstraints constraintsrelNNFiguraIPI = new java.awt.GridBagConstraints();
			constraintsrelNNFiguraIPI.gridx = 0; constraintsrelNNFiguraIPI.gridy = 0;
			constraintsrelNNFiguraIPI.gridwidth = 2;
			constraintsrelNNFiguraIPI.fill = java.awt.GridBagConstraints.BOTH;
			constraintsrelNNFiguraIPI.weightx = 1.0;
			constraintsrelNNFiguraIPI.weighty = 1.0;
			constraintsrelNNFiguraIPI.insets = new java.awt.Insets(0, 0, 0, 12);
			getpainelFiguraIPI().add(getrelNNFiguraIPI(), constraintsrelNNFiguraIPI);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelFiguraIPI;
}
/**
 * Return the painelFiguraIPISemLayout property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpainelFiguraIPISemLayout() 
{
	if (ivjpainelFiguraIPISemLayout == null) 
	{
		try 
		{
			ivjpainelFiguraIPISemLayout = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelFiguraIPISemLayout.setName("painelFiguraIPISemLayout");
			// Same null-layout wrapper as for ICMS, placing the IPI panel at its own fixed bounds.
			ivjpainelFiguraIPISemLayout.setLayout(null);
			ivjpainelFiguraIPISemLayout.setMaximumSize(new java.awt.Dimension(626, 300));
			// Starts hidden, so the IPI table appears only after IPI is selected or loaded.
			ivjpainelFiguraIPISemLayout.setVisible(false);
			ivjpainelFiguraIPISemLayout.setPreferredSize(new java.awt.Dimension(626, 300));
			ivjpainelFiguraIPISemLayout.setBounds(0, 0, 626, 300);
			ivjpainelFiguraIPISemLayout.setMinimumSize(new java.awt.Dimension(626, 300));
			getpainelFiguraIPISemLayout().add(getpainelFiguraIPI(), getpainelFiguraIPI().getName());
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjpainelFiguraIPISemLayout;
}
/**
 * Return the painelFiguraISS property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpainelFiguraISS() {
	if (ivjpainelFiguraISS == null) {
		try {
			ivjpainelFiguraISS = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelFiguraISS.setName("painelFiguraISS");
			ivjpainelFiguraISS.setPreferredSize(new java.awt.Dimension(626, 300));
			ivjpainelFiguraISS.setLayout(new java.awt.GridBagLayout());
			ivjpainelFiguraISS.setBounds(0, 0, 626, 300);
			ivjpainelFiguraISS.setMinimumSize(new java.awt.Dimension(626, 300));
			ivjpainelFiguraISS.setMaximumSize(new java.awt.Dimension(626, 300));

			java.awt.GridBagConstraints constraintsrelNNFiguraISS = new java.awt.GridBagConstraints();
			constraintsrelNNFiguraISS.gridx = 0; constraintsrelNNFiguraISS.gridy = 0;
			// Unlike the ICMS and IPI panels, the ISS table has no gridwidth of 2 and so occupies
			// a single grid column.
			constraintsrelNNFiguraISS.fill = java.awt.GridBagConstraints.BOTH;
			constraintsrelNNFiguraISS.weightx = 1.0;
			constraintsrelNNFiguraISS.weighty = 1.0;
			constraintsrelNNFiguraISS.insets = new java.awt.Insets(0, 0, 0, 12);
			getpainelFiguraISS().add(getrelNNFiguraISS(), constraintsrelNNFiguraISS);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelFiguraISS;
}
/**
 * Return the painelFiguraISSSemLayout property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpainelFiguraISSSemLayout() {
	if (ivjpainelFiguraISSSemLayout == null) {
		try {
			ivjpainelFiguraISSSemLayout = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelFiguraISSSemLayout.setName("painelFiguraISSSemLayout");
			ivjpainelFiguraISSSemLayout.setPreferredSize(new java.awt.Dimension(626, 300));
			// Null layout with fixed bounds, as for the other two figure wrappers. Unlike them,
			// this wrapper gets no setVisible call here.
			ivjpainelFiguraISSSemLayout.setLayout(null);
			ivjpainelFiguraISSSemLayout.setBounds(0, 0, 626, 300);
			ivjpainelFiguraISSSemLayout.setMinimumSize(new java.awt.Dimension(626, 300));
			ivjpainelFiguraISSSemLayout.setMaximumSize(new java.awt.Dimension(626, 300));
			getpainelFiguraISSSemLayout().add(getpainelFiguraISS(), getpainelFiguraISS().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelFiguraISSSemLayout;
}
/**
 * Return the painelFiguraSemLayout property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpainelFiguraSemLayout() 
{
	if (ivjpainelFiguraSemLayout == null) 
	{
		try 
		{
			ivjpainelFiguraSemLayout = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelFiguraSemLayout.setName("painelFiguraSemLayout");
			ivjpainelFiguraSemLayout.setPreferredSize(new java.awt.Dimension(626, 350));
			ivjpainelFiguraSemLayout.setMaximumSize(new java.awt.Dimension(626, 350));
			ivjpainelFiguraSemLayout.setMinimumSize(new java.awt.Dimension(626, 350));
			// The three inner wrappers are added to the same container. The visibility code
			// decides which one shows.
			getpainelFiguraSemLayout().add(getpainelFiguraISSSemLayout(), getpainelFiguraISSSemLayout().getName());
			getpainelFiguraSemLayout().add(getpainelFiguraICMSSemLayout(), getpainelFiguraICMSSemLayout().getName());
			getpainelFiguraSemLayout().add(getpainelFiguraIPISemLayout(), getpainelFiguraIPISemLayout().getName());			
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjpainelFiguraSemLayout;
}
/**
 * Return the painelJustToFill property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpainelJustToFill() {
	if (ivjpainelJustToFill == null) {
		try {
			ivjpainelJustToFill = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelJustToFill.setName("painelJustToFill");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelJustToFill;
}
/**
 * Return the painelPercentual property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpainelPercentual() {
	if (ivjpainelPercentual == null) {
		try {
			ivjpainelPercentual = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelPercentual.setName("painelPercentual");
			ivjpainelPercentual.setLayout(new java.awt.GridBagLayout());
			// Fixed bounds of 610 by 74 for the percentage row inside its wrapper.
			ivjpainelPercentual.setBounds(0, 0, 610, 74);
			ivjpainelPercentual.setVisible(true);

			java.awt.GridBagConstraints constraintslbPercentual = new java.awt.GridBagConstraints();
			constraintslbPercentual.gridx = 0; constraintslbPercentual.gridy = 0;
			constraintslbPercentual.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbPercentual.insets = new java.awt.Insets(0, 0, 0, 12);
			// Label in column 0, anchored west with a 12-pixel gap before the input field.
			getpainelPercentual().add(getlbPercentual(), constraintslbPercentual);

			java.awt.GridBagConstraints constraintspcPercentual = new java.awt.GridBagConstraints();
			constraintspcPercentual.gridx = 1; constraintspcPercentual.gridy = 0;
			constraintspcPercentual.anchor = java.awt.GridBagConstraints.WEST;
			// weightx is 1 only on the input field, so extra horizontal space goes to its cell and
			// the label keeps its width.
			constraintspcPercentual.weightx = 1.0;
			constraintspcPercentual.insets = new java.awt.Insets(0, 0, 0, 12);
			getpainelPercentual().add(getpcPercentual(), constraintspcPercentual);

			java.awt.GridBagConstraints constraintspainelJustToFill = new java.awt.GridBagConstraints();
			constraintspainelJustToFill.gridx = 0; constraintspainelJustToFill.gridy = 1;
			constraintspainelJustToFill.gridwidth = 2;
			constraintspainelJustToFill.fill = java.awt.GridBagConstraints.BOTH;
			constraintspainelJustToFill.weightx = 1.0;
			constraintspainelJustToFill.weighty = 1.0;
			// The filler panel takes all extra vertical space (weighty 1), which keeps the label
			// and field at the top.
			constraintspainelJustToFill.insets = new java.awt.Insets(6, 0, 0, 4);
			getpainelPercentual().add(getpainelJustToFill(), constraintspainelJustToFill);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelPercentual;
}
/**
 * Return the painelPercentualSemLayout property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpainelPercentualSemLayout() {
	if (ivjpainelPercentualSemLayout == null) {
		try {
			ivjpainelPercentualSemLayout = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelPercentualSemLayout.setName("painelPercentualSemLayout");
			ivjpainelPercentualSemLayout.setPreferredSize(new java.awt.Dimension(626, 330));
			// Starts hidden. Only the COFINS, IPMF and PIS branches show it.
			ivjpainelPercentualSemLayout.setVisible(false);
			ivjpainelPercentualSemLayout.setMaximumSize(new java.awt.Dimension(626, 330));
			ivjpainelPercentualSemLayout.setMinimumSize(new java.awt.Dimension(626, 330));
			getpainelPercentualSemLayout().add(getpainelPercentual(), getpainelPercentual().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelPercentualSemLayout;
}
/**
 * Return the painelPrincipal property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpainelPrincipal() {
	if (ivjpainelPrincipal == null) {
		try {
			ivjpainelPrincipal = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelPrincipal.setName("painelPrincipal");
			// 640 by 480, matching the frame bounds set in getframePrincipal.
			ivjpainelPrincipal.setPreferredSize(new java.awt.Dimension(640, 480));
			ivjpainelPrincipal.setLayout(new java.awt.GridBagLayout());
			ivjpainelPrincipal.setMaximumSize(new java.awt.Dimension(640, 480));
			ivjpainelPrincipal.setMinimumSize(new java.awt.Dimension(640, 480));

			java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
			// Row 0 left to right: code label (col 0), code field (1), type label (2), type combo
			// (3), check box (4), access buttons (5). Row 1 holds the data panel, row 2 the
			// control buttons and row 3 the status bar, each spanning six columns.
			constraintslbCodigo.gridx = 0; constraintslbCodigo.gridy = 0;
			constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
			getpainelPrincipal().add(getlbCodigo(), constraintslbCodigo);

			java.awt.GridBagConstraints constraintstxtCodigo = new java.awt.GridBagConstraints();
			constraintstxtCodigo.gridx = 1; constraintstxtCodigo.gridy = 0;
			constraintstxtCodigo.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtCodigo.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(gettxtCodigo(), constraintstxtCodigo);

			java.awt.GridBagConstraints constraintschkHoje = new java.awt.GridBagConstraints();
			constraintschkHoje.gridx = 4; constraintschkHoje.gridy = 0;
			constraintschkHoje.anchor = java.awt.GridBagConstraints.EAST;
			// weightx 1 on the check box cell absorbs the spare width of row 0. With its EAST
			// anchor, this pushes the box and the access buttons to the right edge.
			constraintschkHoje.weightx = 1.0;
			constraintschkHoje.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getchkHoje(), constraintschkHoje);

			java.awt.GridBagConstraints constraintsaccessButtons = new java.awt.GridBagConstraints();
			constraintsaccessButtons.gridx = 5; constraintsaccessButtons.gridy = 0;
			constraintsaccessButtons.anchor = java.awt.GridBagConstraints.EAST;
			constraintsaccessButtons.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getaccessButtons(), constraintsaccessButtons);

			java.awt.GridBagConstraints constraintscntButtons = new java.awt.GridBagConstraints();
			constraintscntButtons.gridx = 0; constraintscntButtons.gridy = 2;
			constraintscntButtons.gridwidth = 6;
			constraintscntButtons.anchor = java.awt.GridBagConstraints.EAST;
			constraintscntButtons.weightx = 1.0;
			constraintscntButtons.insets = new java.awt.Insets(18, 12, 0, 12);
			getpainelPrincipal().add(getcntButtons(), constraintscntButtons);

			java.awt.GridBagConstraints constraintsstatusBar = new java.awt.GridBagConstraints();
			constraintsstatusBar.gridx = 0; constraintsstatusBar.gridy = 3;
			constraintsstatusBar.gridwidth = 6;
			constraintsstatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// The status bar stretches horizontally and is anchored to the bottom of its row.
			constraintsstatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsstatusBar.weightx = 1.0;
			constraintsstatusBar.insets = new java.awt.Insets(12, 0, 0, 0);
			getpainelPrincipal().add(getstatusBar(), constraintsstatusBar);

			java.awt.GridBagConstraints constraintslbTipoCat = new java.awt.GridBagConstraints();
			constraintslbTipoCat.gridx = 2; constraintslbTipoCat.gridy = 0;
			constraintslbTipoCat.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbTipoCat.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getlbTipoCat(), constraintslbTipoCat);

			java.awt.GridBagConstraints constraintscmbTipoCat = new java.awt.GridBagConstraints();
			constraintscmbTipoCat.gridx = 3; constraintscmbTipoCat.gridy = 0;
			constraintscmbTipoCat.anchor = java.awt.GridBagConstraints.WEST;
			constraintscmbTipoCat.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getcmbTipoCat(), constraintscmbTipoCat);

			java.awt.GridBagConstraints constraintspainelDados = new java.awt.GridBagConstraints();
			constraintspainelDados.gridx = 0; constraintspainelDados.gridy = 1;
			constraintspainelDados.gridwidth = 6;
			constraintspainelDados.fill = java.awt.GridBagConstraints.BOTH;
			constraintspainelDados.weightx = 1.0;
			// The data panel is the only cell with weighty 1, so any extra height goes to it.
			constraintspainelDados.weighty = 1.0;
			constraintspainelDados.insets = new java.awt.Insets(12, 12, 0, 0);
			getpainelPrincipal().add(getpainelDados(), constraintspainelDados);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelPrincipal;
}
/**
 * Return the pcPercentual property value.
 * @return com.fensaro.services.gui.dataInput.CSIPercent
 */
private CSIPercent getpcPercentual() {
	if (ivjpcPercentual == null) {
		try {
			ivjpcPercentual = new com.fensaro.services.gui.dataInput.CSIPercent();
			ivjpcPercentual.setName("pcPercentual");
			// Allows at most three digits before the decimal point and rejects negative values.
			ivjpcPercentual.setDigitsBeforeDP(3);
			ivjpcPercentual.setMinValue(0.0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpcPercentual;
}
/**
 * Return the relNNFiguraICMS property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN
 */
private CSIRelacionamentoNN getrelNNFiguraICMS() {
	if (ivjrelNNFiguraICMS == null) {
		try {
			ivjrelNNFiguraICMS = new com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN();
			ivjrelNNFiguraICMS.setName("relNNFiguraICMS");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjrelNNFiguraICMS;
}
/**
 * Return the relNNFiguraIPI property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN
 */
private CSIRelacionamentoNN getrelNNFiguraIPI() {
	if (ivjrelNNFiguraIPI == null) {
		try {
			ivjrelNNFiguraIPI = new com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN();
			ivjrelNNFiguraIPI.setName("relNNFiguraIPI");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjrelNNFiguraIPI;
}
/**
 * Return the relNNFiguraISS property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN
 */
private CSIRelacionamentoNN getrelNNFiguraISS() {
	if (ivjrelNNFiguraISS == null) {
		try {
			ivjrelNNFiguraISS = new com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN();
			ivjrelNNFiguraISS.setName("relNNFiguraISS");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjrelNNFiguraISS;
}
/**
 * Return the statusBar property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
 */
private CSIFrameStatusBar getstatusBar() {
	if (ivjstatusBar == null) {
		try {
			ivjstatusBar = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
			ivjstatusBar.setName("statusBar");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjstatusBar;
}
/**
 * Return the CSITipoCadastro identifier.
 * @return int
 */
public int getTipoCadastro() {
	// Returns the fixed identifier 12 for this kind of record.
	return 12;
}
/**
 * Return the txtCodigo property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText gettxtCodigo() {
	if (ivjtxtCodigo == null) {
		try {
			ivjtxtCodigo = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtCodigo.setName("txtCodigo");
			ivjtxtCodigo.setsitCadastro(0);
			// Width of 10 at creation. inicializaInternacionalizacao later changes it to 13.
			ivjtxtCodigo.setTamanho(10);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCodigo;
}
/**
 * The overload without arguments only returns true. inicializaControlesGraficos calls it, and it
 * leaves the rights set in the constructor unchanged.
 */
public boolean habilitaOperacoes() 
{
	return true;
}
public boolean habilitaOperacoes(
	boolean acessoInc,
	boolean acessoAlt,
	boolean acessoExc,
	boolean acessoBus) 
{
	// Delete, change and include rights go to the control buttons, and the search right to the
	// access buttons.
	this.getcntButtons().sethabilitaFuncaoInclui(acessoInc);
	this.getcntButtons().sethabilitaFuncaoAltera(acessoAlt);
	this.getcntButtons().sethabilitaFuncaoExclui(acessoExc);
	this.getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
	// The "new" access button follows the include right. A user who cannot include therefore
	// cannot start a new record from the access buttons.
	this.getaccessButtons().sethabilitaFuncaoNovo(acessoInc);
	return true;
}
/**
 * Every lazy getter, the two event bridges and initialize send Throwables here. The body does
 * nothing with them, so execution continues after the catch.
 */
private void handleException(java.lang.Throwable exception) {

}
public void inicializaControlesGraficos() 
{
	// Index of the type selected by default, and also used as the combo's reset value.
	int indiceDefault = 1;
	
	habilitaOperacoes();
	try
	{
		getaccessButtons().setToolTipBusca(
			this.getConstantes().busca(TelaCategoriaFiscal.
				CATEGORIA_FISCAL_BOTAO_BUSCA));
	}
	catch(ExcecaoObjetoInexistente e) 
	{
	
	}
	
	try
	{
		getaccessButtons().setToolTipNovo(
			this.getConstantes().busca(TelaCategoriaFiscal.
				CATEGORIA_FISCAL_BOTAO_NOVO));
	}
	catch(ExcecaoObjetoInexistente e) 
	{
	
	}
	
	try
	{
		getchkHoje().setToolTipText(
			this.getConstantes().busca(TelaCategoriaFiscal.
				CATEGORIA_FISCAL_BOTAO_IMEDIATO));
	}
	catch(ExcecaoObjetoInexistente e) 
	{
	
	}
	// The box is set as selected with a default of true, then hidden, so getAtualizaDia keeps
	// reporting true unless other code changes it.
	getchkHoje().setValorDefault(new Boolean(true));
	getchkHoje().setSelected(true);
	getchkHoje().setVisible(false);

	//Colocando os tipos de categorias no combo
	String[] tiposCat =
		com.fensaro.info.tributos.IntConstantesCategoriaFiscal.CATEGORIAS_FISCAIS;
	try 
	{
		// The same array is passed as codes and as descriptions, so each combo entry shows its own
		// code. getCodigoSelecionado then returns strings such as "ICMS" that the type branches
		// compare against.
		getcmbTipoCat().atualizaLista(tiposCat, tiposCat);
	}
	catch(ExcecaoListasInconsistentes e) 
	{
	}

	// The default is stored as an Integer index and matches the selection set on the next lines.
	Integer objetoDefault = new Integer(indiceDefault);
	getcmbTipoCat().setValorDefault(objetoDefault);
	getcmbTipoCat().setSelectedIndex(indiceDefault);
	
	//Cria Browser de Figura ISS
	CSIBrowserConsulta bFigISS = this.criaBrowserFiguraISS();
	// Query criteria are disabled and the query text is preset to the type, so this browser lists
	// only ISS figures.
	bFigISS.desabiltaCriterioBusca();
	bFigISS.setTextTfConsulta("ISS");
	CSIDebug.println("inicalizaControlesGraficos -> criou Borwser de fig. fiscal ISS OK");
	
	// The integrator links the ISS table's browser component to the descriptions client and the
	// message service.
	InterfaceListenerBrowserIntegrator intBiFigISS =
		new FiguraFiscalISSIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getrelNNFiguraISS().getCSIBrowserIntegrator1());
		CSIDebug.println("inicalizaControlesGraficos -> criou listener OK");
	try 
	{
		CSIDebug.println("inicalizaControlesGraficos -> vai inicializar integrator do bean NXN"); 
		// Binds the ISS table to the frame, its integrator and its browser. The trailing 0 and 1
		// are passed as given.
		getrelNNFiguraISS().inicializaIntegrator(
		this.getframePrincipal(),
		intBiFigISS,
		bFigISS,
		0,
		1); 
		
		// Created only if inicializaIntegrator succeeded, because both calls share this try. If it
		// fails, the table has no client bean.
		ClienteBeanFiguraFiscalISS cliFigISS = 
			new ClienteBeanFiguraFiscalISS(getrelNNFiguraISS());
		getrelNNFiguraISS().setClienteBean(cliFigISS);
		CSIDebug.println("inicalizaControlesGraficos -> inicializou integrator do bean OK"); 
	} 
	catch (ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}

	//Cria Browser de Figura ICMS
	CSIBrowserConsulta bFigICMS = this.criaBrowserFiguraICMS();
	// Same setup as for ISS, using ICMS as the preset query text and the ICMS integrator and
	// table.
	bFigICMS.desabiltaCriterioBusca();
	bFigICMS.setTextTfConsulta("ICMS");
	CSIDebug.println("inicalizaControlesGraficos -> criou Borwser de fig. fiscal ICMS OK");
	
	InterfaceListenerBrowserIntegrator intBiFigICMS =
		new FiguraFiscalICMSIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getrelNNFiguraICMS().getCSIBrowserIntegrator1());
		CSIDebug.println("inicalizaControlesGraficos -> criou listener OK");
	try 
	{
		CSIDebug.println("inicalizaControlesGraficos -> vai inicializar integrator do bean NXN"); 
		getrelNNFiguraICMS().inicializaIntegrator(
		this.getframePrincipal(),
		intBiFigICMS,
		bFigICMS,
		0,
		1); 
		
		ClienteBeanFiguraFiscalICMS cliFigICMS = 
			new ClienteBeanFiguraFiscalICMS(getrelNNFiguraICMS());
		getrelNNFiguraICMS().setClienteBean(cliFigICMS);
		CSIDebug.println("inicalizaControlesGraficos -> inicializou integrator do bean OK"); 
	} 
	catch (ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}

	//Cria Browser de Figura IPI
	CSIBrowserConsulta bFigIPI = this.criaBrowserFiguraIPI();
	// Same setup as for ISS, applied to the IPI browser, integrator and table.
	bFigIPI.desabiltaCriterioBusca();
	bFigIPI.setTextTfConsulta("IPI");
	CSIDebug.println("inicalizaControlesGraficos -> criou Borwser de fig. fiscal IPI OK");
	
	InterfaceListenerBrowserIntegrator intBiFigIPI =
		new FiguraFiscalIPIIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getrelNNFiguraIPI().getCSIBrowserIntegrator1());
		CSIDebug.println("inicalizaControlesGraficos -> criou listener OK");
	try 
	{
		CSIDebug.println("inicalizaControlesGraficos -> vai inicializar integrator do bean NXN"); 
		getrelNNFiguraIPI().inicializaIntegrator(
		this.getframePrincipal(),
		intBiFigIPI,
		bFigIPI,
		0,
		1); 
		
		ClienteBeanFiguraFiscalIPI cliFigIPI = 
			new ClienteBeanFiguraFiscalIPI(getrelNNFiguraIPI());
		getrelNNFiguraIPI().setClienteBean(cliFigIPI);
		CSIDebug.println("inicalizaControlesGraficos -> inicializou integrator do bean OK"); 
	} 
	catch (ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}
}
public void inicializaInternacionalizacao() 
{
	try 
	{
		// Each lookup below has its own try, so one missing key leaves only its own widget with
		// the default text.
		getframePrincipal().setTitle(
			this.getConstantes().busca(TelaCategoriaFiscal.CATEGORIA_FISCAL_TIT_JANELA));
	}
	catch (ExcecaoObjetoInexistente e)
	{
	
	}

	try 
	{
		getchkHoje().setText(
			this.getConstantes().busca(TelaCategoriaFiscal.TEXTO_BOTAO_IMEDIATO));
	}
	catch (ExcecaoObjetoInexistente e)
	{
	
	}

	try 
	{
		getlbCodigo().setText(
			this.getConstantes().busca(TelaCategoriaFiscal.CATEGORIA_FISCAL_CODIGO));
	}
	catch (ExcecaoObjetoInexistente e)
	{
	
	}	
	// Widens the code field from the 10 set in gettxtCodigo to 13.
	gettxtCodigo().setTamanho(13);

	try 
	{
		getlbTipoCat().setText(
			this.getConstantes().busca(TelaCategoriaFiscal.CATEGORIA_FISCAL_TIPO));
	}
	catch (ExcecaoObjetoInexistente e)
	{
	
	}

	try 
	{
		getlbPercentual().setText(
			this.getConstantes().busca(TelaCategoriaFiscal.CATEGORIA_FISCAL_PERCENTUAL));
	}
	catch (ExcecaoObjetoInexistente e)
	{
	
	}
	
	//Internacionaliza Browser de Figura
	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	// Column layout shared by the three figure tables. p1 is the figure code column (alignment 0,
	// width 30), p2 the location column (alignment 0, width 70) and p3 an untitled column with
	// alignment 2 and width 0.
	ParametrosFormatacao p1 = new ParametrosFormatacao();
	ParametrosFormatacao p2 = new ParametrosFormatacao();
	ParametrosFormatacao p3 = new ParametrosFormatacao();

	try 
	{
		p1.setAlinhamento(0);
	}
	catch (ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}
	try 
	{
		p1.setTituloColuna(this.getConstantes().busca(CODIGO_FIGURA_FISCAL_ISS));
	}
	catch (ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	} 
	catch (ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}
	try 
	{
		p1.setLarguraColuna(30);
	}
	catch(ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}
	try 
	{
		p2.setAlinhamento(0);
	}
	catch (ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}
	try 
	{
		p2.setTituloColuna(this.getConstantes().busca(CATEGORIA_LOCAL_FISCAL));
	}
	catch (ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	} 
	catch (ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}
	try 
	{
		p2.setLarguraColuna(70);
	}
	catch(ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}
	try 
	{
		p3.setAlinhamento(2);
	}
	catch (ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}
	try 
	{
		p3.setTituloColuna("");
	}
	catch (ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}
	try 
	{
		// A width of 0 makes the third column take no visible space.
		p3.setLarguraColuna(0);
	}
	catch(ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}
	try 
	{
		// Columns are queued in order p1, p2, p3, which fixes their left-to-right order in each
		// table.
		fila.incluiParametros(p1);
	}
	catch(ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}
	try 
	{
		fila.incluiParametros(p2);
	}
	catch(ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}
	try 
	{
		fila.incluiParametros(p3);
	}
	catch(ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}
	try 
	{
		// The code label is the looked-up figure text followed by a colon, for example "Text:"
		// when the key gives "Text".
		getrelNNFiguraISS().setLabelCodigo(
			this.getConstantes().busca(CODIGO_FIGURA_FISCAL_ISS)+":");
	}
	catch(ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}
	
	try 
	{
		// The ISS table receives the queue while p1 is titled with the ISS key.
		getrelNNFiguraISS().setParametrosColunas(fila);
	}
	catch(ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}

	try 
	{
		// The same p1 object, already queued in fila, is retitled with the ICMS key before the
		// same fila is handed to the ICMS table.
		p1.setTituloColuna(this.getConstantes().busca(CODIGO_FIGURA_FISCAL_ICMS));
	}
	catch (ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	} 
	catch (ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}

	try 
	{
		getrelNNFiguraICMS().setLabelCodigo(
			this.getConstantes().busca(CODIGO_FIGURA_FISCAL_ICMS)+":");
	}
	catch(ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}
	
	try 
	{
		getrelNNFiguraICMS().setParametrosColunas(fila);
	}
	catch(ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}

	try 
	{
		// p1 is retitled once more, this time with the IPI key, before the same fila goes to the
		// IPI table.
		p1.setTituloColuna(this.getConstantes().busca(CODIGO_FIGURA_FISCAL_IPI));
	}
	catch (ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	} 
	catch (ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}

	try 
	{
		getrelNNFiguraIPI().setLabelCodigo(
			this.getConstantes().busca(CODIGO_FIGURA_FISCAL_IPI)+":");
	}
	catch(ExcecaoObjetoInexistente e) 
	{
		CSIDebug.println(e);
	}
	
	try 
	{
		getrelNNFiguraIPI().setParametrosColunas(fila);
	}
	catch(ExcecaoDadoInvalido e) 
	{
		CSIDebug.println(e);
	}

}
private void initConnections() throws java.lang.Exception {
	// Registered once per constructor run. A second initialize call would register the handler
	// again and deliver each event twice.
	getframePrincipal().addWindowListener(ivjEventHandler);
	getcmbTipoCat().addActionListener(ivjEventHandler);
}
private void initialize() {
	// A failure while registering is passed to handleException, and construction continues.
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public static void main(String[] args) 
{
	
}
/**
 * Returns the DadosCategoriaFiscal matching the state of the GUI components.
 * Operation 3 is delegated to montaDado_REL.
 * @param tipoOperacao
 * @return com.fensaro.info.tiposGerais.DadosGerais
 */
public DadosGerais montaDado(int tipoOperacao)
{
	// Operation 3 is delegated to montaDado_REL, which reads every table row and passes 1 to the
	// combo's getDado.
	if (tipoOperacao == 3)
	{
		return montaDado_REL();
	}
	
	DadosCategoriaFiscal dados = null;
	// New holder objects are created on each call, so the result shares no wrappers with earlier
	// calls.
	DadoPercentualImposto dadoPerc = new DadoPercentualImposto();
	DadoVetor dadoFiguras = new DadoVetor();
	Vector vetorFiguras = new Vector();
	
	try {
		// Combo exceptions raised here skip the rest of the block. dados is still null at this
		// point, so the method returns null.
		String tipoCat = getcmbTipoCat().getCodigoSelecionado();
		
		if(tipoCat.equals("COFINS"))
		{
			dados = new DadosCategoriaFiscalCofins();
			PercentualImposto perc = 
				new PercentualImposto(this.getpcPercentual().getValor());
			dadoPerc.setValor(perc);
			((DadosCategoriaFiscalCofins)dados).setPercentual(dadoPerc);
		}
		else if(tipoCat.equals("ICMS"))
		{
			dados = new DadosCategoriaFiscalICMS();
			// Reads the table's current data. Elements are cast to DadoOpcaoVetorValorString, and
			// only operation type and code are copied into new DadoOpcaoVetor entries, dropping
			// the value string. For example, two rows with codes "A" and "B" give two entries with
			// those codes and the rows' operation types.
			Vector figuras = getrelNNFiguraICMS().getDado().getValor(); 
			Enumeration enFiguras = figuras.elements(); 
			DadoOpcaoVetorValorString dadoOpVal;
			DadoOpcaoVetor dadoOpcao;
			while(enFiguras.hasMoreElements())
			{
				dadoOpVal = (DadoOpcaoVetorValorString)enFiguras.nextElement();
				dadoOpcao = new DadoOpcaoVetor();
				dadoOpcao.setTipoOperacao(dadoOpVal.getTipoOperacao());
				dadoOpcao.setCodigo(dadoOpVal.getCodigo());
				vetorFiguras.addElement(dadoOpcao);
			}
			// The copied vector replaces the figure list of the new ICMS record.
			dadoFiguras.setValor(vetorFiguras);
			((DadosCategoriaFiscalICMS)dados).setFigurasFiscais(dadoFiguras);
		}
		else if(tipoCat.equals("IPI"))
		{
			dados = new DadosCategoriaFiscalIPI();
			// Same copy as for ICMS, reading the IPI table.
			Vector figuras = getrelNNFiguraIPI().getDado().getValor(); 
			Enumeration enFiguras = figuras.elements(); 
			DadoOpcaoVetorValorString dadoOpVal;
			DadoOpcaoVetor dadoOpcao;
			while(enFiguras.hasMoreElements())
			{
				dadoOpVal = (DadoOpcaoVetorValorString)enFiguras.nextElement();
				dadoOpcao = new DadoOpcaoVetor();
				dadoOpcao.setTipoOperacao(dadoOpVal.getTipoOperacao());
				dadoOpcao.setCodigo(dadoOpVal.getCodigo());
				vetorFiguras.addElement(dadoOpcao);
			}
			dadoFiguras.setValor(vetorFiguras);
			((DadosCategoriaFiscalIPI)dados).setFigurasFiscais(dadoFiguras);
		}
		else if(tipoCat.equals("IPMF"))
		{
			dados = new DadosCategoriaFiscalIPMF();
			PercentualImposto perc =
				new PercentualImposto(this.getpcPercentual().getValor());
			dadoPerc.setValor(perc);
			((DadosCategoriaFiscalIPMF)dados).setPercentual(dadoPerc);
		}
		else if(tipoCat.equals("ISS"))
		{
			dados = new DadosCategoriaFiscalISS();
			// Same copy as for ICMS, reading the ISS table.
			Vector figuras = getrelNNFiguraISS().getDado().getValor(); 
			Enumeration enFiguras = figuras.elements(); 
			DadoOpcaoVetorValorString dadoOpVal;
			DadoOpcaoVetor dadoOpcao;
			while(enFiguras.hasMoreElements())
			{
				dadoOpVal = (DadoOpcaoVetorValorString)enFiguras.nextElement();
				dadoOpcao = new DadoOpcaoVetor();
				dadoOpcao.setTipoOperacao(dadoOpVal.getTipoOperacao());
				dadoOpcao.setCodigo(dadoOpVal.getCodigo());
				vetorFiguras.addElement(dadoOpcao);
			}
			dadoFiguras.setValor(vetorFiguras);
			((DadosCategoriaFiscalISS)dados).setFigurasFiscais(dadoFiguras);
		}
		else if(tipoCat.equals("PIS"))
		{
			dados = new DadosCategoriaFiscalPIS();
			// Percentage types wrap the CSIPercent value in PercentualImposto and then
			// DadoPercentualImposto, the reverse of the unwrapping in carregaDadosTela.
			PercentualImposto perc =
				new PercentualImposto(this.getpcPercentual().getValor());
			dadoPerc.setValor(perc);
			((DadosCategoriaFiscalPIS)dados).setPercentual(dadoPerc);
		}
		
		DadoString dadoCodigo = new DadoString();
		// The trimmed code is sent, matching the key form used when loading and checking
		// existence.
		dadoCodigo.setValor(gettxtCodigo().getText().trim()); 
		dados.setCodigo(dadoCodigo);
		// The combo builds the type field for the given operation. If it throws, dados already
		// exists and is returned without type or version.
		dados.setTipo(getcmbTipoCat().getDado(tipoOperacao)); 
		// Sends back the version stored by carregaDadosTela.
		dados.setNumeroVersao(this.getNumVersaoObj());
	} 
	catch(ExcecaoNaoHaItemSelecionado e) 
	{

	}
	catch(ExcecaoComboNaoInicializadoComCodigos e)
	{

	}

	return dados;
}
private void setClienteCadastroCategoriaFiscal(
	IntCadastroCategoriaFiscalGui cliCategorias) 
throws ExcecaoDadoInvalido 
{
	// Each client setter rejects null with its own message code, so the caller can tell which
	// client was missing.
	if (cliCategorias == null) 
	{
		throw new ExcecaoDadoInvalido("MR022");
	}
	this.clienteCadastroCategoriaFiscal = cliCategorias;
}
/**
 * Guards the browser data source in the same way.
 */
private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc)
	throws ExcecaoDadoInvalido 
{
	if (cliDtSrc == null) 
	{
		throw new ExcecaoDadoInvalido("MR023");
	}
	this.clienteDataSource = cliDtSrc;
}
/**
 * Guards the paginated data source in the same way.
 */
private void setClienteDataSourceComPaginacao(
	InterfaceDataSourceComPaginacaoGui cliDtSrc)
	throws ExcecaoDadoInvalido 
{
	if (cliDtSrc == null) 
	{
		throw new ExcecaoDadoInvalido("MR024");
	}
	this.clienteDataSourceComPaginacao = cliDtSrc;
}
/**
 * Guards the descriptions client in the same way.
 */
private void setClienteDescricoes(IntDescricoesGui cliDesc)
	throws ExcecaoDadoInvalido 
{
	if (cliDesc == null) 
	{
		throw new ExcecaoDadoInvalido("MR025");
	}
	this.clienteDescricoes = cliDesc;
}
/**
 * When no code was typed, lets the user pick a category of the selected
 * type in a browser and puts its code in the code field.
 */
public void validaChaveParaAlteracao()
	throws ExcecaoDadoInvalido 
{
	// Runs only when the code field is null or blank. A typed code is accepted as it is, without
	// checking it here.
	if ((gettxtCodigo().getText() == null)
		|| (gettxtCodigo().getText().trim().length() == 0))
	{
		try 
		{
		
			// The selected type chooses which category browser to open and the query text to
			// preset.
			String codigoSel = getcmbTipoCat().getCodigoSelecionado();
			CSIBrowserConsulta bCat = null;
			if(codigoSel.equals("COFINS"))
			{
				bCat = criaBrowserCategoriaCOFINS();
				bCat.setTextTfConsulta("COFINS");
			}
			else if(codigoSel.equals("ICMS"))
			{
				bCat = criaBrowserCategoriaICMS();
				bCat.setTextTfConsulta("ICMS");
			}
			else if(codigoSel.equals("IPI"))
			{
				bCat = criaBrowserCategoriaIPI();
				bCat.setTextTfConsulta("IPI");
			}
			else if(codigoSel.equals("IPMF"))
			{
				bCat = criaBrowserCategoriaIPMF();
				bCat.setTextTfConsulta("IPMF");
			}
			else if(codigoSel.equals("ISS"))
			{
				bCat = criaBrowserCategoriaISS();
				bCat.setTextTfConsulta("ISS");
			}
			else if(codigoSel.equals("PIS"))
			{
				bCat = criaBrowserCategoriaPIS();
				bCat.setTextTfConsulta("PIS");
			}
			// Criteria are locked so the user can browse only categories of the preset type.
			bCat.desabiltaCriterioBusca();
			// Shows the browser over the main frame and returns the chosen row, or null.
			InterfaceLine v = bCat.play(this.getframePrincipal());
			
			if (v == null)
			{
				// A null row becomes ExcecaoDadoInvalido, so the caller cannot go on to change a
				// record without a code.
				throw new ExcecaoDadoInvalido();
			}
	
			try 
			{
				// Column 0 of the chosen row holds the category code as a DadoString, and it is
				// written into the code field.
				String valor = ((DadoString) v.getDado(0)).getValor();
				gettxtCodigo().setValor(valor);
			}
			catch(ExcecaoInvalidColumn e) 
			{
				// A missing column 0 is reported as ExcecaoDadoInvalido that wraps the column
				// error.
				throw new ExcecaoDadoInvalido(e);
			}
			
				
		}
		catch (ExcecaoNaoHaItemSelecionado e) 
		{
			// Having no type selected, or a combo without codes, also counts as an invalid key.
			throw new ExcecaoDadoInvalido();
		}	
		catch (ExcecaoComboNaoInicializadoComCodigos e)
		{
			throw new ExcecaoDadoInvalido();
		}
	}
}
/**
 * When no code was typed, asks the server for a new category identifier.
 */
public void validaChaveParaInclusao() 
throws ExcecaoDadoInvalido 
{
	// A blank code field is filled with a new identifier from the server. A typed code is left as
	// it is.
	if ((gettxtCodigo().getText() == null)
		|| (gettxtCodigo().getText().trim().length() == 0))
	{
		String identificador;
		try 
		{
			identificador = getClienteCadastroCategoriaFiscal().
				getIdentificadorCategoriaFiscal(getSessaoComp());
			gettxtCodigo().setValor(identificador);
		}
		catch(ExcecaoErroCAD e) 
		{
			// CAD errors are passed on by their code only; communication errors are wrapped whole
			// on the next catch.
			throw new ExcecaoDadoInvalido(e.getCodigo());
		}
		catch(ExcecaoComunicacaoComServidor e) 
		{
			throw new ExcecaoDadoInvalido(e);
		}
		
	}
}
/**
 * ICMS, IPI and ISS categories need at least one fiscal figure.
 * @return boolean
 */
public boolean validaDadosTela()
{
	try 
	{
		// Only ICMS, IPI and ISS are checked. The percentage types fall through to return true.
		String tipoCat = getcmbTipoCat().getCodigoSelecionado();
		// Starts as an empty string, so if the error key is missing the message box still opens,
		// with empty text.
		String msgErro = "";
		if(tipoCat.equals("ICMS"))
		{
			Vector figuras = getrelNNFiguraICMS().getDadosTabela();
			// Valid when the table holds at least one row. A null or empty row vector fails.
			if(figuras!=null && !figuras.isEmpty())
			{
				return true;
			}
			else
			{
				try 
				{
					// Moves the focus to the ICMS table before the error box, so the user lands on
					// the field to fix.
					getrelNNFiguraICMS().getCSIBrowserIntegrator1().requestFocus();
					msgErro = this.getConstantes().busca(CATEGORIA_FISCAL_ERRO_FIGURA);
				}
				catch(ExcecaoObjetoInexistente e) 
				{

				}
				
				// tituloJanelaMsgErro and laBoOk are not declared in this class; they supply the
				// error box title and OK button text.
				this.getMsg().mostraMensagemErro(
					msgErro,
					tituloJanelaMsgErro,
					laBoOk);
				return false;
			}
		}
		else if(tipoCat.equals("IPI"))
		{
			// Same rule for IPI: at least one figure row is required.
			Vector figuras = getrelNNFiguraIPI().getDadosTabela();
			if(figuras!=null && !figuras.isEmpty())
			{
				return true;
			}
			else
			{
				try 
				{
					getrelNNFiguraIPI().getCSIBrowserIntegrator1().requestFocus();
					msgErro = this.getConstantes().busca(CATEGORIA_FISCAL_ERRO_FIGURA);
				}
				catch(ExcecaoObjetoInexistente e) 
				{

				}
				
				this.getMsg().mostraMensagemErro(
					msgErro,
					tituloJanelaMsgErro,
					laBoOk);
				return false;
			}
		}
		else if(tipoCat.equals("ISS"))
		{
			// Same rule for ISS: at least one figure row is required.
			Vector figuras = getrelNNFiguraISS().getDadosTabela();
			if(figuras!=null && !figuras.isEmpty())
			{
				return true;
			}
			else
			{
				try 
				{
					getrelNNFiguraISS().getCSIBrowserIntegrator1().requestFocus();
					msgErro = this.getConstantes().busca(CATEGORIA_FISCAL_ERRO_FIGURA);
				}
				catch(ExcecaoObjetoInexistente e) 
				{

				}
				
				this.getMsg().mostraMensagemErro(
					msgErro,
					tituloJanelaMsgErro,
					laBoOk);
				return false;
			}
		}
	}
	catch(ExcecaoNaoHaItemSelecionado e)
	{
	
	}
	catch(ExcecaoComboNaoInicializadoComCodigos e)
	{
	
	}
	// Reached for the percentage types and when the combo throws. In both cases the screen is
	// treated as valid.
	return true;
}
/**
 * Like montaDado, but takes the figures from all table rows.
 * @return com.fensaro.info.tiposGerais.DadosGerais
 */
public DadosGerais montaDado_REL() 
{
	DadosCategoriaFiscal dados = null;
	DadoPercentualImposto dadoPerc = new DadoPercentualImposto();
	DadoVetor dadoFiguras = new DadoVetor();
	Vector vetorFiguras = new Vector();
	// Fixed operation code passed to the combo's getDado, whatever operation led montaDado here.
	int tipoOperacao = 1;
	
	try 
	{
		String tipoCat = getcmbTipoCat().getCodigoSelecionado();
		
		if(tipoCat.equals("COFINS"))
		{
			dados = new DadosCategoriaFiscalCofins();
			PercentualImposto perc = 
				new PercentualImposto(this.getpcPercentual().getValor());
			dadoPerc.setValor(perc);
			((DadosCategoriaFiscalCofins)dados).setPercentual(dadoPerc);
		}
		else if(tipoCat.equals("ICMS"))
		{
			dados = new DadosCategoriaFiscalICMS();
			// Reads every table row through getDadoVetorTodasLinhas, where montaDado uses getDado.
			// Each row is copied the same way, as operation type plus code.
			Vector figuras = 
				getrelNNFiguraICMS().getDadoVetorTodasLinhas().getValor(); 
			Enumeration enFiguras = figuras.elements(); 
			DadoOpcaoVetorValorString dadoOpVal;
			DadoOpcaoVetor dadoOpcao;
			while(enFiguras.hasMoreElements())
			{
				dadoOpVal = (DadoOpcaoVetorValorString)enFiguras.nextElement();
				dadoOpcao = new DadoOpcaoVetor();
				dadoOpcao.setTipoOperacao(dadoOpVal.getTipoOperacao());
				dadoOpcao.setCodigo(dadoOpVal.getCodigo());
				vetorFiguras.addElement(dadoOpcao);
			}
			dadoFiguras.setValor(vetorFiguras);
			((DadosCategoriaFiscalICMS)dados).setFigurasFiscais(dadoFiguras);
		}
		else if(tipoCat.equals("IPI"))
		{
			dados = new DadosCategoriaFiscalIPI();
			// Same copy over all rows of the IPI table.
			Vector figuras = 
				getrelNNFiguraIPI().getDadoVetorTodasLinhas().getValor(); 
			Enumeration enFiguras = figuras.elements(); 
			DadoOpcaoVetorValorString dadoOpVal;
			DadoOpcaoVetor dadoOpcao;
			while(enFiguras.hasMoreElements())
			{
				dadoOpVal = (DadoOpcaoVetorValorString)enFiguras.nextElement();
				dadoOpcao = new DadoOpcaoVetor();
				dadoOpcao.setTipoOperacao(dadoOpVal.getTipoOperacao());
				dadoOpcao.setCodigo(dadoOpVal.getCodigo());
				vetorFiguras.addElement(dadoOpcao);
			}
			dadoFiguras.setValor(vetorFiguras);
			((DadosCategoriaFiscalIPI)dados).setFigurasFiscais(dadoFiguras);
		}
		else if(tipoCat.equals("IPMF"))
		{
			dados = new DadosCategoriaFiscalIPMF();
			PercentualImposto perc =
				new PercentualImposto(this.getpcPercentual().getValor());
			dadoPerc.setValor(perc);
			((DadosCategoriaFiscalIPMF)dados).setPercentual(dadoPerc);
		}
		else if(tipoCat.equals("ISS"))
		{
			dados = new DadosCategoriaFiscalISS();
			// Same copy over all rows of the ISS table.
			Vector figuras = 
				getrelNNFiguraISS().getDadoVetorTodasLinhas().getValor(); 
			Enumeration enFiguras = figuras.elements(); 
			DadoOpcaoVetorValorString dadoOpVal;
			DadoOpcaoVetor dadoOpcao;
			while(enFiguras.hasMoreElements())
			{
				dadoOpVal = (DadoOpcaoVetorValorString)enFiguras.nextElement();
				dadoOpcao = new DadoOpcaoVetor();
				dadoOpcao.setTipoOperacao(dadoOpVal.getTipoOperacao());
				dadoOpcao.setCodigo(dadoOpVal.getCodigo());
				vetorFiguras.addElement(dadoOpcao);
			}
			dadoFiguras.setValor(vetorFiguras);
			((DadosCategoriaFiscalISS)dados).setFigurasFiscais(dadoFiguras);
		}
		else if(tipoCat.equals("PIS"))
		{
			dados = new DadosCategoriaFiscalPIS();
			PercentualImposto perc =
				new PercentualImposto(this.getpcPercentual().getValor());
			dadoPerc.setValor(perc);
			((DadosCategoriaFiscalPIS)dados).setPercentual(dadoPerc);
		}
		
		DadoString dadoCodigo = new DadoString();
		dadoCodigo.setValor(gettxtCodigo().getText().trim()); 
		// Code, type and version are filled the same way as in montaDado. A combo exception skips
		// this part, leaving the record without code, type or version, or null if it came before
		// dados was created.
		dados.setCodigo(dadoCodigo);
		dados.setTipo(getcmbTipoCat().getDado(tipoOperacao)); 
		dados.setNumeroVersao(this.getNumVersaoObj());
	} 
	catch(ExcecaoNaoHaItemSelecionado e) 
	{

	}
	catch(ExcecaoComboNaoInicializadoComCodigos e)
	{

	}

	return dados;
}
}
