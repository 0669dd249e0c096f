/*
 * Starts the TelaPlanoPagamentoAVista screen from a Swing applet whose own content pane gets no
 * children. init turns the URL parameter into the url field. criarParametrosCliente then builds a
 * ParametrosCliente from session and format parameters plus two indexed lists of cached constants.
 * inicializaBeans pushes image paths, tooltips and date, money and percent formats into static
 * setters of shared GUI components. Then init builds servlet proxies on that URL, parses access
 * flags, level digit counts and store lists, constructs the screen and calls play; any Throwable
 * is printed and the screen stays unbuilt.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaPlanoPagamento.TelaPlanoPagamentoAVista;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPlanoPagamentoGuiServletProxy;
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

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletPlanoVista extends JApplet {

  /**
   * Created lazily by getJAppletContentPane as a white panel with no layout manager.
   */
  private JPanel ivjJAppletContentPane = null;
  /**
   * Assigned only at the end of init; it stays null when any earlier step throws.
   */
  private TelaPlanoPagamentoAVista tela;
  //URL de comunicação com o servidor
  private URL url;
  
  /** Cria os parâmetros a serem passados para as telas (parâmetros de
   * usuário/sistema (idSessão, formato da data, etc).
   */
  private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {
    // Values are passed on as read, and a parameter absent from the page comes back as null.
    String idSessao = getParameter("idSessao");
    String urlImagens = getParameter("urlImagem");
    String icone = getParameter("icone");
    String data = getParameter("formatoData");
    String decimal = getParameter("separadorDecimal");
    String grupo = getParameter("separadorGrupo");
    String moeda = getParameter("simboloMoeda");
    // Reads the url field, so init must assign it before calling this method.
    ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(this.url);
    
    ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone,
                                                           impDesc, data, decimal, grupo, moeda);
    
    // The count decides how many indexed names are read: 2 reads PARAM_COD0, PARAM_COD1,
    // PARAM_MSG0 and PARAM_MSG1. A missing or non-numeric count throws NumberFormatException,
    // caught by init.
    int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
    String[] cods = getParametros(nParamsMsgs, "PARAM_COD");  
    String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
    // The code and message arrays are parallel, entry i of one matching entry i of the other.
    paramCliente.adicionarConstantesCache(cods, msgs);

	int nParamsComp = Integer.parseInt(getParameter("QUANT_COMPONENTES"));
	String[] codsComp = getParametros(nParamsComp, "PARAM_COD_COMPONENTES");
	String[] descsComp = getParametros(nParamsComp, "PARAM_DESC_COMPONENTES");
	// Only the component group, under key 10, is cached here; no second constant group is added.
	paramCliente.adicionarConstantesCacheTiposConstante(10, codsComp, descsComp);

    return paramCliente;
  }

  
  public String getAppletInfo() {
    return "AppletPlanoVista\n";
  }

  /** Return the JApplet ContentPane obj.
   *   @return JPanel
   */
  private JPanel getJAppletContentPane() {
    // Built on the first call only; later calls return the same panel.
    if(ivjJAppletContentPane == null) {
      try {
        ivjJAppletContentPane = new JPanel();
        ivjJAppletContentPane.setName("JAppletContentPane");
        ivjJAppletContentPane.setLayout(null);
        ivjJAppletContentPane.setBackground(new Color(255,255,255));
      } catch(Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJAppletContentPane;
  }


  /** Lê os parâmetros nomeCampo0 .. nomeCampo(quantidade-1) do applet. */
  private String[] getParametros(int quantidade, String nomeCampo) {
    // Zero gives an empty array; a negative count throws NegativeArraySizeException.
    String[] valores = new String[quantidade];

    for(int i = 0; i < quantidade; i++) {
      // Appends the index to the base name, so quantidade 2 with "PARAM_COD_LOJA" reads
      // PARAM_COD_LOJA0 and PARAM_COD_LOJA1; absent names leave null.
      valores[i] = getParameter(nomeCampo + i);
    }
    return valores;
  }


  /** handleException() - colocar a exceção em saída padrão */
  private void handleException(Throwable exception) {
    // Only prints the stack trace, so init carries on to its final debug line.
    exception.printStackTrace(System.out);
  }

  
  /** Inicializa os componentes que necessitam de parâmetros do cliente.
   */
  private void inicializaBeans(ParametrosCliente param) {
    // All settings here are static, so they become defaults for every instance of these components
    // in the JVM.
    CSIFrame.setUrlImagem(param.getUrlImagens());
    CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
    CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
    CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
          
    // *** Integrator ***
    CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
    CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
    CSIBrowserIntegrator.defineToolTipBotaoIntegrator(param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()));
    
    // *** BrowserConsulta ***
    CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
    CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
    
    // *** Botões Inclui/Exclui de Relacionamento N:N ***
    String toolTipInlcui = param.getMsg("TOOLTIP_INCLUI_RELNN", param.getIdSessao());
    String toolTipExlcui = param.getMsg("TOOLTIP_EXCLUI_RELNN", param.getIdSessao());
    
    // One include/exclude tooltip pair serves all three N:N relationship components.
    CSIRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
    CSIRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
    CSIRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);
    
    CSIGenericRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
    CSIGenericRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
    CSIGenericRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);
    
    CSIRelacionamentoNNDuplo.setCaminhoBase(param.getUrlImagens());
    CSIRelacionamentoNNDuplo.defineToolTipBotaoInclui(toolTipInlcui);
    CSIRelacionamentoNNDuplo.defineToolTipBotaoExclui(toolTipExlcui);
    
    // *** CSIDate ***
    CSIDate.setDefaultMask(param.getPadraoData());
    
    // *** CSIMoney ***
    InternacionalizacaoNumero interMoney = new InternacionalizacaoNumero();
    interMoney.setDecimalDisplay(param.getSeparadorDecimal());
    // Only the first character of each separator is used for input and grouping; an empty
    // separator throws StringIndexOutOfBoundsException, which init catches.
    interMoney.setDecimalInput(param.getSeparadorDecimal().charAt(0));
    interMoney.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
    // A symbol "$" gives "$-" as the negative prefix and "$" as the positive one, with empty
    // suffixes.
    interMoney.setNegativePrefix(param.getSimboloMoeda() + "-");
    interMoney.setPositivePrefix(param.getSimboloMoeda());
    interMoney.setNegativeSufix("");
    interMoney.setPositiveSufix("");
    
    CSIMoney.setInternacionalizacaoDefault(interMoney);
    
    // *** CSIPercent ***
    InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero(",", ',', '.',
                                                                           3,
                                                                           11,
                                                                           3,
                                                                           "(", "%)", "", "%");
    // The constructor's separators are replaced by the client's, so percent and money fields share
    // decimal and grouping characters.
    interPercent.setDecimalDisplay(param.getSeparadorDecimal());
    interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
    interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
    
    CSIPercent.setInternacionalizacaoDefault(interPercent);

    // *** CSIDoubleList ***
    CSIDoubleList.setCaminhoBase(param.getUrlImagens());
    CSIDoubleList.defineTooltipBotaoAdiciona(param.getMsg("TOOLTIP_BOTAO_ADICIONA", param.getIdSessao()));
    CSIDoubleList.defineTooltipBotaoAdicionaTodos(param.getMsg("TOOLTIP_BOTAO_ADICIONA_TODOS", param.getIdSessao()));
    CSIDoubleList.defineTooltipBotaoRemove(param.getMsg("TOOLTIP_BOTAO_REMOVE", param.getIdSessao()));
    CSIDoubleList.defineTooltipBotaoRemoveTodos(param.getMsg("TOOLTIP_BOTAO_REMOVE_TODOS", param.getIdSessao()));
    
  }
  
  public void init() {

    // *** Configuração do Applet ***
    setName("AppletPlanoVista");
    setSize(0, 0);
    setContentPane(getJAppletContentPane());

    try {
      // A missing or malformed URL parameter throws here, skipping to the catch with tela still
      // null.
      url = new URL(this.getParameter("URL"));
      CSIDebug.println("AppletPlanoVista -> init -> URL = " + this.getParameter("URL"), 3);
      
      // Must come after the url assignment, since criarParametrosCliente uses the field.
      ParametrosCliente param = criarParametrosCliente();

      // Sets the static component defaults before the screen below is constructed.
      this.inicializaBeans(param);
      
      // recuperando dados de acesso
      boolean acessoInc = Boolean.valueOf(this.getParameter("ACESSO_INC")).booleanValue();
      // Boolean.valueOf is true only for "true" in any letter case, so a missing flag reads as
      // false.
      boolean acessoAlt = Boolean.valueOf(this.getParameter("ACESSO_ALT")).booleanValue();
      boolean acessoExc = Boolean.valueOf(this.getParameter("ACESSO_EXC")).booleanValue();
      boolean acessoBus = Boolean.valueOf(this.getParameter("ACESSO_BUS")).booleanValue();
      
      // All proxies share the single server URL read from the URL parameter.
      ImpCadastroPlanoPagamentoGuiServletProxy impCadMerc = new ImpCadastroPlanoPagamentoGuiServletProxy(this.url);
      
      ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(this.url);
      ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(this.url);
      ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(this.url);
      ImpDataSourceComPaginacaoGuiServletProxy impDSPaginacao = new ImpDataSourceComPaginacaoGuiServletProxy(this.url);
      
      // recuperando dados dos niveis
      int nNiveisMerc = Integer.parseInt(getParameter("QUANT_NIVEL"));
      // QUANT_NIVEL names are read as text here and turned into ints after the store lists.
      String[] digitosNiveis = getParametros(nNiveisMerc, "PARAM_QUANT_DIG_POR_NIVEL"); 
      
      //recuperando dados das lojas
      int qtdeLojas = Integer.parseInt(this.getParameter("QUANT_LOJAS"));
      // Store codes and descriptions are parallel arrays of length QUANT_LOJAS.
      String [] codigosLojas = this.getParametros(qtdeLojas, "PARAM_COD_LOJA");
      String [] descricoesLojas = this.getParametros(qtdeLojas, "PARAM_DESC_LOJA");
      
      // Parses each level's digit count; "2", "2", "3" becomes {2, 2, 3}, and a non-numeric entry
      // throws NumberFormatException.
      int[] digMercInt = new int[digitosNiveis.length];
      for (int i = 0; i < digitosNiveis.length; i++) {
        digMercInt[i] = Integer.parseInt(digitosNiveis[i]);
      }
      
      // This constructor takes the level digits before the access flags, the reverse of the order
      // used for TelaPlanoPagamentoParcelasVariaveis.
      this.tela = new TelaPlanoPagamentoAVista(param, impEnt, impCadMerc, impDesc, impDS, impDSPaginacao,
                             digMercInt, acessoInc, acessoAlt, acessoExc, acessoBus, 
                             codigosLojas, descricoesLojas);

      // Reached only when every parsing step and the constructor succeeded.
      this.tela.play();
    } catch(Throwable exc) {
      handleException(exc);
    }

    // Printed whether or not the try block failed.
    CSIDebug.println("AppletPlanoVista -> init -> fim");
  }


  public void paint(Graphics g) {
    super.paint(g);
  }
}
