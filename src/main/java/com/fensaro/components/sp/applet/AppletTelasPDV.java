/*
 * Starts an editor for PDV screens from inside an applet, configured by applet parameters. init
 * parses the URL parameter into the url field, and criarParametrosCliente builds the client
 * parameters from it, with an image browser proxy and two numbered code/description lists.
 * inicializaBeans sets static image paths, store and user names and a tooltip on GUI classes. Four
 * access flags and an internationalization object are then read, six proxies are built from the
 * same URL, and EditorTelaPDV receives them all before play is called. Failures are caught and
 * printed, and an end marker is logged in every case.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaPDV.EditorTelaPDV;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpBrowserImagensGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroDicionarioGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroGrupoComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTelaPDVGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Tela para manutenção de membros e proprieades de telas.
 * Parâmetros:
 * ----------
 * separadorDecimal
 * separadorGrupo
 * nomeLoja
 * nomeUsuario
 * URL
 * idSessao
 * urlImagem
 * icone
 * formatoData
 * simboloMoeda
 * QUANT_MSGS
 * PARAM_COD<0 ... n>
 * PARAM_MSG<0 ... n>
 * QUANT_TELAS
 * PARAM_COD_TELA<0 ... n>
 * PARAM_DESC_TELA<0 ... n>
 * QUANT_LAYOUTS
 * PARAM_COD_LAYOUT<0 ... n>
 * PARAM_DESC_LAYOUT<0 ... n>
 */
public class AppletTelasPDV extends JApplet {
    /**
     * Created on the first call to getJAppletContentPane and returned as is afterwards.
     */
    private JPanel ivjJAppletContentPane = null;
    /**
     * Set only at the end of init, so it stays null if an earlier step throws.
     */
    private EditorTelaPDV tela;
	/**
	 * Parsed in init and read by criarParametrosCliente, so it must be assigned first.
	 */
	private URL url;

    /**
     * Este método cria um objeto ParametrosCliente com base nos parametros
     * passados para o applet.
     */
    private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {
        String idSessao = getParameter("idSessao");
        String urlImagens = getParameter("urlImagem");
        String icone = getParameter("icone");
        String data = getParameter("formatoData");
        String decimal = getParameter("separadorDecimal");
        String grupo = getParameter("separadorGrupo");
        String moeda = getParameter("simboloMoeda");

        // Both proxies take the url field, which init assigns before calling this method.
        ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
        ImpBrowserImagensGuiServletProxy impBrowser = new ImpBrowserImagensGuiServletProxy(url);
        
        ParametrosCliente paramCliente = new ParametrosCliente(
                idSessao,
                urlImagens,
                icone,
                impDesc,
                data,
                decimal,
                grupo,
                moeda,
                impBrowser
        );
        
        // Integer.parseInt throws NumberFormatException for a missing or non-numeric count, which
        // ends init through its catch before the editor exists.
        int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
        String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
        String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
        paramCliente.adicionarConstantesCache(cods, msgs);
        
        // Codes and descriptions pair by index under one count: with 2, PARAM_COD_TELA0 goes with
        // PARAM_DESC_TELA0 and PARAM_COD_TELA1 with PARAM_DESC_TELA1, cached under constant type
        // 13.
        int nParamsTela = Integer.parseInt(getParameter("QUANT_TELAS"));
        String[] codsTela = getParametros(nParamsTela, "PARAM_COD_TELA");
        String[] descsTela = getParametros(nParamsTela, "PARAM_DESC_TELA");
        paramCliente.adicionarConstantesCacheTiposConstante(
                13, codsTela, descsTela);
        
        // The layout list follows the same pairing and is cached under constant type 7.
        int nParamsLayout = Integer.parseInt(getParameter("QUANT_LAYOUTS"));
        String[] codsLayout = getParametros(nParamsLayout, "PARAM_COD_LAYOUT");
        String[] descsLayout = getParametros(nParamsLayout, "PARAM_DESC_LAYOUT");
        paramCliente.adicionarConstantesCacheTiposConstante(
                7, codsLayout, descsLayout);
        
        return paramCliente;
    }
    
    
    /**
     * Retorna informações sobre o applet.
     */
    public String getAppletInfo() {
        return "AppletTelasPDV\n";
    }

    /**
     * Return the JAppletContentPane property value.
     * @return JPanel
     */
    private JPanel getJAppletContentPane() {
        // The null layout means children are placed by absolute bounds; the background is pure
        // white.
        if (ivjJAppletContentPane == null) {
            try {
                ivjJAppletContentPane = new JPanel();
                ivjJAppletContentPane.setName("JAppletContentPane");
                ivjJAppletContentPane.setLayout(null);
                ivjJAppletContentPane.setBackground(new Color(255, 255, 255));
            } catch (java.lang.Throwable ivjExc) {
                // On failure the error is only printed and the field stays null, so a later call
                // retries.
                handleException(ivjExc);
            }
        }
        return ivjJAppletContentPane;
    }

    /**
     * Obtem uma série de parâmetros de acordo com um padrão de nomenclatura.
     */
    private String[] getParametros(int quantidade, String nomeCampo) {
        // Reads nomeCampo plus the index: quantidade 2 with "PARAM_COD" reads PARAM_COD0 and
        // PARAM_COD1. Zero gives an empty array, a negative count throws
        // NegativeArraySizeException, and absent names leave null entries.
        String[] valores = new String[quantidade];
        for (int i = 0; i < quantidade; i++) {
            valores[i] = getParameter(nomeCampo + i);
        }
        return valores;
    }

    /**
     * Exibe o stack trace de uma exceção.
     */
    private void handleException(java.lang.Throwable exception) {
        // Prints the stack trace to standard output without rethrowing, so init returns normally
        // after a failure.
        exception.printStackTrace(System.out);
    }
   
    /**
     * Inicializa propriedades de alguns beans.
     */
    private void inicializaBeans(ParametrosCliente param) {
        // These setters are static, so the values are stored on the classes; init calls this
        // before the editor is built.
        CSIFrame.setUrlImagem(param.getUrlImagens());

        CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
        CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
        CSIDebug.println( "AppletMercadologico -> inicializaBeans -> nomeLoja = " + getParameter("nomeLoja"));
        CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
        CSIDebug.println( "AppletMercadologico -> inicializaBeans -> nomeUsuario = " + getParameter("nomeUsuario"));

        CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
        // The tooltip text comes from getMsg, which takes a message key and the session id.
        CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
    }
    
    /**
     * Inicializa o applet definindo os dados necessários sobre  usuário,
     * banco etc. Inicializa também os campos necessários para que a
     * tela funcione.
     */
    public void init() {
        setName("AppletTelasPDV");
        setSize(0, 0);
        setContentPane(getJAppletContentPane());
        try {
        	// A missing or malformed URL parameter throws here, skipping everything up to the
        	// catch.
        	url = new URL(this.getParameter("URL"));
        	CSIDebug.println( "AppletTelasPDV -> init -> URL = " + getParameter("URL"), 3);
            
            ParametrosCliente param = criarParametrosCliente();

            inicializaBeans(param);
            
            // Boolean.valueOf is true only for the text "true" in any letter case; a missing
            // parameter or values such as "1" or "yes" give false, so that access is off.
            boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
            boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
            boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
            boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
			
            
            // Read apart from the lowercase date and separator parameters used in
            // criarParametrosCliente; nothing checks that the two sets agree.
            String padraoHora = getParameter("PADRAO_HORA");
            String padraoData = getParameter("PADRAO_DATA");
            String padraoNumero  = getParameter("PADRAO_NUMERO");
            String separadorDecimal  = getParameter("SEPARADOR_DECIMAL");
            String separadorGrupo = getParameter("SEPARADOR_GRUPO");
            String localidade  = getParameter("LOCALIDADE");
            String lingua       = getParameter("LINGUA");
    		ParametrosInternacionalizacao paramsInt = new ParametrosInternacionalizacao(
            		padraoHora, padraoData, padraoNumero,
            		separadorDecimal, separadorGrupo,
            		localidade, lingua
            );
    		
    		// All six proxies are built from the same base url.
    		ImpCadastroTelaPDVGuiServletProxy impCadPDV = new ImpCadastroTelaPDVGuiServletProxy(url);
    		ImpCadastroGrupoComponenteGuiServletProxy impCadComp = new ImpCadastroGrupoComponenteGuiServletProxy(url);
			ImpCadastroDicionarioGuiServletProxy impCadDic = new ImpCadastroDicionarioGuiServletProxy(url);
			ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
			ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
    		
    		tela = new EditorTelaPDV(param,
							impDesc,
							impEnt,
							impCadPDV,
							impCadComp,
							impCadDic,
							impDS,
							paramsInt,
							acessoInc,
							acessoAlt,
							acessoExc,
							acessoBus);
    		
    		// The editor receives everything it needs through its constructor before play is
    		// called.
    		tela.play();
        } catch (java.lang.Throwable exc) {
            handleException( exc );
        }
        // Placed after the try/catch, so the end marker is logged whether or not init succeeded.
        CSIDebug.println("AppletTelasPDV -> init -> fim");
    }
    
	public void paint(Graphics g) {
		super.paint(g);
	}


}
