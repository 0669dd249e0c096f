/*
 * Applet entry point that builds a ParametrosCliente from the host page's parameters and applies
 * its image, tooltip, date and number settings to shared widget classes. It then opens a
 * TelaEventoRecebimento. init sets url first, because criarParametrosCliente and every proxy are
 * built from it. It then configures the widgets, reads the access flags, per-level digit counts
 * and store lists, and creates and plays the screen. An exception inside the try block ends in
 * handleException and leaves the empty pane; main builds an instance and calls init directly.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaPlanoPagamento.TelaEventoRecebimento;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroEventoRecebimentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.InternacionalizacaoNumero;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNDuplo;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

public class AppletEventoRecebimento extends javax.swing.JApplet {

   /**
    * Pins the serialization version, so Java serialization does not derive one from the class
    * structure.
    */
   private static final long serialVersionUID = 1540773526876705967L;
   
private javax.swing.JPanel ivjJAppletContentPane = null;

/**
 * Created and played at the end of init; stays null if anything before it fails.
 */
private TelaEventoRecebimento tela;
private URL url;


 /**
  * Reads the session, image, icon, date and number-format parameters, caches the QUANT_MSGS
  * message pairs, and stores the QUANT_COMPONENTES code/description pairs under the fixed first
  * argument 10. A missing or non-numeric count throws NumberFormatException, which init catches.
  */
 private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido{
  String idSessao = getParameter("idSessao");
   String urlImagens = getParameter("urlImagem");
   String icone = getParameter("icone");
   String data = getParameter("formatoData");
   String decimal = getParameter("separadorDecimal");
   String grupo = getParameter("separadorGrupo");
   String moeda = getParameter("simboloMoeda");
   ImpConstantesGuiServletProxy impDesc = new
   ImpConstantesGuiServletProxy( url);
   ParametrosCliente paramCliente = new ParametrosCliente(idSessao,
           urlImagens, icone, impDesc, data,decimal,grupo,moeda);
   int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
   String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
   String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
   paramCliente.adicionarConstantesCache(cods, msgs);
   
   int nParamsComp = Integer.parseInt(getParameter("QUANT_COMPONENTES"));
   // Codes and descriptions are matched by index, so PARAM_COD_COMPONENTES0 pairs with
   // PARAM_DESC_COMPONENTES0.
   String[] codsComp = getParametros(nParamsComp, "PARAM_COD_COMPONENTES");
   String[] descsComp = getParametros(nParamsComp,
   "PARAM_DESC_COMPONENTES");
   paramCliente.adicionarConstantesCacheTiposConstante(10,codsComp, descsComp);   
   return paramCliente;
 }

public String getAppletInfo() {
  return "AppletEventoRecebimento\n";
}
/**
 * Return the JAppletContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJAppletContentPane() {
  // Built only on the first call; later calls return the same panel. The null layout means
  // absolute positioning on a white background, and a creation failure is printed and returns
  // null.
  if (ivjJAppletContentPane == null) {
	try {
	   ivjJAppletContentPane = new javax.swing.JPanel();
	   ivjJAppletContentPane.setName("JAppletContentPane");
	   ivjJAppletContentPane.setLayout(null);
	   ivjJAppletContentPane.setBackground(new Color(255, 255, 255));
	  
	 } catch (java.lang.Throwable ivjExc) {
	   handleException(ivjExc);
	 }
  }
  return ivjJAppletContentPane;
}

/**
 * Devolve o valores dos parametros passados via page html
 * @return String[]
 */
private String[] getParametros(int quantidade, String nomeCampo) {
	  // Parameter names are nomeCampo plus the index, so quantidade 2 with "PARAM_COD_LOJA" reads
	  // PARAM_COD_LOJA0 and PARAM_COD_LOJA1. Missing entries stay null, and a negative count
	  // throws NegativeArraySizeException.
	  String[] valores = new String[quantidade];
	  for (int i = 0; i < quantidade; i++) {
		 valores[i] = getParameter(new StringBuffer().append(nomeCampo).append(i).toString());
	   }
	  return valores;    
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
  // Only prints the stack trace to standard output; the exception is not rethrown.
  exception.printStackTrace(System.out);
}// fim handleException()

/*
 * Inicialização dos beans utilizados no sistema
 */
private void inicializaBeans(ParametrosCliente param){
  // Every setter here is static, so image paths, names, tooltips, the date mask and number formats
  // apply to all later instances of these widgets in this JVM.
  CSIFrame.setUrlImagem(param.getUrlImagens());
  CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
  CSIFrameStatusBar.setNomeLoja(this.getParameter("nomeLoja")); 
  CSIFrameStatusBar.setNomeUsuario(this.getParameter("nomeUsuario"));
  CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
  CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
  // Replaces the empty tooltip set on the line before with the session's localized message.
  CSIBrowserIntegrator.defineToolTipBotaoIntegrator(param
     .getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()));
  CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
  CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
  // One include tooltip and one exclude tooltip are fetched once and shared by the three
  // relationship widgets below.
  String toolTipInlcui = param.getMsg("TOOLTIP_INCLUI_RELNN", param.getIdSessao());
  String toolTipExlcui = param.getMsg("TOOLTIP_EXCLUI_RELNN", param.getIdSessao());
  CSIRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
  CSIRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
  CSIRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);
  
  CSIGenericRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
  CSIGenericRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
  CSIGenericRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);
  
  CSIRelacionamentoNNDuplo.setCaminhoBase(param.getUrlImagens());
  CSIRelacionamentoNNDuplo.defineToolTipBotaoInclui(toolTipInlcui);
  CSIRelacionamentoNNDuplo.defineToolTipBotaoExclui(toolTipExlcui);
  
  
  CSIDate.setDefaultMask(param.getPadraoData());
  InternacionalizacaoNumero interMoney = new InternacionalizacaoNumero();
  interMoney.setDecimalDisplay(param.getSeparadorDecimal());
  // Typing and grouping use only the first character of each separator; an empty separator throws
  // StringIndexOutOfBoundsException, and display keeps the full decimal string.
  interMoney.setDecimalInput(param.getSeparadorDecimal().charAt(0));
  interMoney.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
  // With symbol "$" the negative prefix becomes "$-" and the positive prefix stays "$".
  interMoney.setNegativePrefix(new StringBuffer().append(param.getSimboloMoeda()).append("-").toString());
  interMoney.setPositivePrefix(param.getSimboloMoeda());
  interMoney.setNegativeSufix("");
  interMoney.setPositiveSufix("");
  CSIMoney.setInternacionalizacaoDefault(interMoney);

  // The separators given to the constructor are replaced just below by the client's, so percent
  // and money fields share the same separators.
  InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero(",",',','.',
		  3,11,3,"(","%)","","%");
  interPercent.setDecimalDisplay(param.getSeparadorDecimal());
  interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
  interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
  CSIPercent.setInternacionalizacaoDefault(interPercent);
  
  CSIDoubleList.setCaminhoBase(param.getUrlImagens());
  CSIDoubleList.defineTooltipBotaoAdiciona(param.getMsg("TOOLTIP_BOTAO_ADICIONA", param.getIdSessao()));
  CSIDoubleList.defineTooltipBotaoAdicionaTodos(param.getMsg("TOOLTIP_BOTAO_ADICIONA_TODOS", param.getIdSessao()));
  CSIDoubleList.defineTooltipBotaoRemove(param.getMsg("TOOLTIP_BOTAO_REMOVE", param.getIdSessao()));
  CSIDoubleList.defineTooltipBotaoRemoveTodos(param.getMsg("TOOLTIP_BOTAO_REMOVE_TODOS", param.getIdSessao()));

  
}


public void init() {
  // These three steps run before the try block, so a failure here leaves init instead of reaching
  // handleException.
  setName("AppletEventoRecebimento");
  setSize(0, 0);
  setContentPane(getJAppletContentPane());
  try {
   
   url = new URL (getParameter("URL"));
	 CSIDebug.println(new StringBuffer("AppletEventoRecebimento -> init -> URL = ").append(getParameter("URL")).toString(), 3);	 
	 ParametrosCliente param = criarParametrosCliente();
	 inicializaBeans(param);
	
	 // Each flag is true only when its parameter reads "true" in any letter case; missing or other
	 // text gives false.
	 boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
	 boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
	 boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
	 boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
	 
	 ImpCadastroEventoRecebimentoGuiServletProxy impCadEvRec = new ImpCadastroEventoRecebimentoGuiServletProxy( url);
	 ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy( url);
	 ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy( url);
	 ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
	 ImpDataSourceComPaginacaoGuiServletProxy impDSPaginacao = new ImpDataSourceComPaginacaoGuiServletProxy(url);
	 
	  
		 
	// QUANT_NIVEL sets how many PARAM_QUANT_DIG_POR_NIVEL entries are read, one per index.
	int nNiveisMerc = Integer.parseInt(getParameter("QUANT_NIVEL"));
	String[] digitosNiveis = getParametros(nNiveisMerc, "PARAM_QUANT_DIG_POR_NIVEL");
   	int qtdeLojas = Integer.parseInt(getParameter("QUANT_LOJAS"));   
	// Store codes and descriptions are paired by index and passed to the screen as two parallel
	// arrays.
	String[] codigosLojas = getParametros(qtdeLojas, "PARAM_COD_LOJA");
	String[] descricoesLojas = getParametros(qtdeLojas, "PARAM_DESC_LOJA");
	
	int[] digMercInt = new int[digitosNiveis.length];
	
	// Converts each entry to int, so entries "2" and "3" give {2, 3}. A missing entry or
	// non-numeric text throws NumberFormatException, which is caught below, and the screen is not
	// built.
	for(int i = 0;i<digitosNiveis.length;i++){
		digMercInt[i] = Integer.parseInt(digitosNiveis[i]);
	}
	
	
	tela = new TelaEventoRecebimento(param,impEnt,impCadEvRec,impDesc,impDS,impDSPaginacao, digMercInt, acessoInc,acessoAlt,acessoExc,acessoBus,codigosLojas, descricoesLojas);
	// Runs only after the constructor has returned without an exception.
	tela.play();
	
  } catch(java.lang.Throwable exc){ 
	
	handleException(exc);
  }
  
  // Logged whether or not the try block completed.
  CSIDebug.println("AppletEventoRecebimento -> init -> fim");
  
}

public void paint(Graphics g) {
	super.paint(g);
}


/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
  
    
    // Builds the applet and calls init directly; no start, stop or destroy call follows.
    AppletEventoRecebimento appletEvento = new AppletEventoRecebimento();
    appletEvento.init();
   

}
}
