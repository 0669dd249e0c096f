/*
 * Starts the TelaPlanoPagamentoParcelasVariaveis screen from a Swing applet whose own content pane
 * gets no children. init turns the URL parameter into the url field. criarParametrosCliente then
 * builds a ParametrosCliente from session and format parameters plus three indexed lists of cached
 * constants, all read through getParametros. inicializaBeans copies image paths, tooltip texts and
 * date, money and percent formats from that object into static setters of shared GUI components
 * before the screen exists. Finally init builds servlet proxies on the same URL, parses access
 * flags, level digit counts and store lists, constructs the screen and calls play; any failure is
 * only printed.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaPlanoPagamento.TelaPlanoPagamentoParcelasVariaveis;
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

public class AppletPlanoParcelaVariavel extends JApplet {

  /**
   * Created lazily by getJAppletContentPane as a white panel with no layout manager, so any child
   * added to it would need explicit bounds.
   */
  private JPanel ivjJAppletContentPane = null;
  /**
   * Assigned only near the end of init, after every parameter has parsed; it stays null if
   * anything earlier throws.
   */
  private TelaPlanoPagamentoParcelasVariaveis tela;
  //URL de comunicação com o servidor
  private URL url;
  
  /** Cria os parâmetros a serem passados para as telas (parâmetros de
   * usuário/sistema (idSessão, formato da data, etc).
   */
  private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {
    // Each value goes to ParametrosCliente exactly as read, and an absent applet parameter arrives
    // as null.
    String idSessao = getParameter("idSessao");
    String urlImagens = getParameter("urlImagem");
    String icone = getParameter("icone");
    String data = getParameter("formatoData");
    String decimal = getParameter("separadorDecimal");
    String grupo = getParameter("separadorGrupo");
    String moeda = getParameter("simboloMoeda");
    // Uses the url field, which init assigns just before calling this method; calling it earlier
    // would hand the proxy a null URL.
    ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(this.url);
    
    ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone,
                                                           impDesc, data, decimal, grupo, moeda);
    
    // QUANT_MSGS says how many code/message pairs to read; for example 2 reads PARAM_COD0,
    // PARAM_COD1, PARAM_MSG0 and PARAM_MSG1. A missing or non-numeric count throws
    // NumberFormatException, which init catches, so the screen is never built.
    int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
    String[] cods = getParametros(nParamsMsgs, "PARAM_COD");  
    String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
    // The two arrays are parallel, code i belonging to message i, which is why both are read with
    // the same count.
    paramCliente.adicionarConstantesCache(cods, msgs);

	int nParamsComp = Integer.parseInt(getParameter("QUANT_COMPONENTES"));
	String[] codsComp = getParametros(nParamsComp, "PARAM_COD_COMPONENTES");
	String[] descsComp = getParametros(nParamsComp, "PARAM_DESC_COMPONENTES");
	// Component pairs are cached under group key 10, and the juros pairs below under 20.
	paramCliente.adicionarConstantesCacheTiposConstante(10, codsComp, descsComp);

	int nParamsTiposJuros = Integer.parseInt(getParameter("QUANT_TIPOS_JUROS"));
	String[] codsTiposJuros = getParametros(nParamsTiposJuros, "PARAM_COD_TIPOS_JUROS");  
	String[] descsTiposJuros = getParametros(nParamsTiposJuros, "PARAM_DESC_TIPOS_JUROS");
	paramCliente.adicionarConstantesCacheTiposConstante(20, codsTiposJuros, descsTiposJuros);
	return paramCliente;
  }

  
  public String getAppletInfo() {
    return "AppletPlanoParcelaVariavel\n";
  }

  /** Return the JApplet ContentPane obj.
   *   @return JPanel
   */
  private JPanel getJAppletContentPane() {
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
    // A count of zero gives an empty array; a negative count throws NegativeArraySizeException.
    String[] valores = new String[quantidade];

    for(int i = 0; i < quantidade; i++) {
      // The index is appended to the base name, so "PARAM_COD_LOJA" with quantidade 3 reads
      // PARAM_COD_LOJA0 to PARAM_COD_LOJA2; an absent name leaves null in its slot.
      valores[i] = getParameter(nomeCampo + i);
    }
    return valores;
  }


  /** handleException() - colocar a exceção em saída padrão */
  private void handleException(Throwable exception) {
    // Only prints, so callers carry on after it; init still reaches its closing debug line after a
    // failure.
    exception.printStackTrace(System.out);
  }

  
  /** Inicializa os componentes que necessitam de parâmetros do cliente.
   */
  private void inicializaBeans(ParametrosCliente param) {
    // Every setting here goes to a static member, so it applies to all instances of these
    // components in the same JVM, not only to this screen.
    CSIFrame.setUrlImagem(param.getUrlImagens());
    CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
    CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
    System.out.println("AppletMercadologico -> inicializaBeans -> nomeLoja = " + getParameter("nomeLoja"));
    CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
    System.out.println("AppletMercadologico -> inicializaBeans -> nomeUsuario = " + getParameter("nomeUsuario"));
          
    // *** Integrator ***
    CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
    CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
    CSIBrowserIntegrator.defineToolTipBotaoIntegrator(param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()));
    
    // *** BrowserConsulta ***
    CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
    // Tooltip texts come from the message cache filled in criarParametrosCliente, looked up by
    // code with the session id.
    CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
    
    // *** Botões Inclui/Exclui de Relacionamento N:N ***
    String toolTipInlcui = param.getMsg("TOOLTIP_INCLUI_RELNN", param.getIdSessao());
    String toolTipExlcui = param.getMsg("TOOLTIP_EXCLUI_RELNN", param.getIdSessao());
    
    // The same include/exclude tooltip pair is given to all three N:N relationship components.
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
    // Input and grouping use only the first character of each separator, while display takes the
    // whole decimal string; an empty separator throws StringIndexOutOfBoundsException, caught by
    // init.
    interMoney.setDecimalInput(param.getSeparadorDecimal().charAt(0));
    interMoney.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
    // Negative amounts get the currency symbol followed by a minus: symbol "$" gives prefix "$-"
    // for negatives and "$" for positives, both with empty suffixes.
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
    // The separators passed to the constructor are set again from the client's values, so percent
    // fields use the same decimal and grouping characters as money fields.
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
    setName("AppletPlanoParcelaVariavel");
    setSize(0, 0);
    setContentPane(getJAppletContentPane());

    try {
      // A missing or malformed URL parameter throws here and skips straight to the catch, leaving
      // tela null.
      url = new URL(this.getParameter("URL"));
      CSIDebug.println("AppletPlanoParcelaVariavel -> init -> URL = ", 3);
      
      // Has to follow the url assignment because criarParametrosCliente reads that field.
      ParametrosCliente param = criarParametrosCliente();

      // Runs before the screen is constructed, so the static component defaults are already set
      // when it is created.
      this.inicializaBeans(param);
      
      // recuperando dados de acesso
      boolean acessoInc = Boolean.valueOf(this.getParameter("ACESSO_INC")).booleanValue();
      // Boolean.valueOf returns true only for "true" in any letter case; a missing or different
      // value gives false for that flag.
      boolean acessoAlt = Boolean.valueOf(this.getParameter("ACESSO_ALT")).booleanValue();
      boolean acessoExc = Boolean.valueOf(this.getParameter("ACESSO_EXC")).booleanValue();
      boolean acessoBus = Boolean.valueOf(this.getParameter("ACESSO_BUS")).booleanValue();
      
      ImpCadastroPlanoPagamentoGuiServletProxy impCadMerc = new ImpCadastroPlanoPagamentoGuiServletProxy(this.url);
      
      ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(this.url);
      ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(this.url);
      ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(this.url);
      ImpDataSourceComPaginacaoGuiServletProxy impDSPaginacao = new ImpDataSourceComPaginacaoGuiServletProxy(this.url);
      
      // recuperando dados dos niveis
      int nNiveisMerc = Integer.parseInt(getParameter("QUANT_NIVEL"));
      // Each level's digit count is parsed to int; QUANT_NIVEL 3 with values "2", "2", "3" yields
      // {2, 2, 3}. A missing or non-numeric entry throws NumberFormatException.
      String[] digitosNiveis = getParametros(nNiveisMerc, "PARAM_QUANT_DIG_POR_NIVEL"); 
      int[] digMercInt = new int[digitosNiveis.length];
      for (int i = 0; i < digitosNiveis.length; i++) {
        digMercInt[i] = Integer.parseInt(digitosNiveis[i]);
      }
      
      //recuperando dados das lojas
      int qtdeLojas = Integer.parseInt(this.getParameter("QUANT_LOJAS"));
      // Store codes and descriptions are parallel arrays, both QUANT_LOJAS long.
      String [] codigosLojas = this.getParametros(qtdeLojas, "PARAM_COD_LOJA");
      String [] descricoesLojas = this.getParametros(qtdeLojas, "PARAM_DESC_LOJA");
      

      // The access flags come before the level digits in this constructor call, whereas
      // AppletPlanoVista passes the digits first to its screen.
      this.tela = new TelaPlanoPagamentoParcelasVariaveis(param, impEnt, impCadMerc, impDesc, impDS, impDSPaginacao, 
                                   acessoInc, acessoAlt, acessoExc, acessoBus,
                                   digMercInt,codigosLojas, descricoesLojas);

      // Called only once construction succeeded; anything it throws is printed by handleException
      // as well.
      this.tela.play();
    } catch(Throwable exc) {
      handleException(exc);
    }

    CSIDebug.println("AppletPlanoParcelaVariavel -> init -> fim");
  }


  public void paint(Graphics g) {
    super.paint(g);
  }
}
