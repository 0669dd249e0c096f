/*
 * Builds and starts the packaging-unit constants screen inside an applet, following the same
 * startup sequence as the other applet classes: server URL first, then ParametrosCliente, then
 * static GUI setup, permissions, proxies, screen construction and play. Only the message constants
 * are loaded into ParametrosCliente here. Just three proxies are built and passed to
 * TelaConstantesUnidadeEmbalagem. Each init step is timed with System.currentTimeMillis and its
 * duration printed to standard output.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConstanteBDUnidadeEmbalagemGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;

import java.net.URL;
import java.util.Enumeration;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletUnidadeEmbalagem extends JApplet {
    private JPanel ivjJAppletContentPane = null;
    private com.fensaro.components.gui.telaConstantesUnidadeEmbalagem.TelaConstantesUnidadeEmbalagem tela;
    
    // Constantes
    private static final String URL_IMAGEM 	   = "urlImagem";
    
    // Outras Variaves  
    private URL url;

    /**
     * Cria o parametros cliente a partir dos parametros passados ao applet.
     * @throws ExcecaoDadoInvalido
     */
    private ParametrosCliente criarParametrosCliente()
            throws ExcecaoDadoInvalido {
        // Obtem os dados passados como parâmetro ao applet.
        String idSessao = getParameter("idSessao");
        String urlImagens = getParameter(URL_IMAGEM);
        String icone = getParameter("icone");
        String data = getParameter("formatoData");
        String decimal = getParameter("separadorDecimal");
        String grupo = getParameter("separadorGrupo");
        String moeda = getParameter("simboloMoeda");
        // Depends on url having been assigned by init before this method is called.
        ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
        // Cria parametros cliente com as informacoes basicas
        ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal,
                grupo, moeda);

        // Adiciona as mensagens como constantes ao cache de params cliente
        int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
        // Parallel arrays read from PARAM_CODi and PARAM_MSGi for i from 0 to QUANT_MSGS-1, so
        // entry i of each forms one code-message pair.
        String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
        String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
        paramCliente.adicionarConstantesCache(cods, msgs);

        // Retorna o objeto parametro cliente
        return paramCliente;
    }

    /** Informacao do applet*/
    public String getAppletInfo() {
        return "AppletUnidadeEmbalagem\n";
    }

    /**
      * Método get da propriedade JAppletContentPane
      * @return javax.swing.JPanel
      */
    private javax.swing.JPanel getJAppletContentPane() {
        // The panel is created on the first call and reused afterwards.
        if (ivjJAppletContentPane == null) {
            try {
                ivjJAppletContentPane = new javax.swing.JPanel();
                ivjJAppletContentPane.setName("JAppletContentPane");
                ivjJAppletContentPane.setLayout(null);
                ivjJAppletContentPane.setBackground(new java.awt.Color(255, 255, 255));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJAppletContentPane;
    }

    /** Método de acesso*/
    private String[] getParametros(int quantidade, String nomeCampo) {
        // A zero quantidade yields an empty array, and an undefined parameter leaves null in its
        // slot.
        String[] valores = new String[quantidade];
        for (int i = 0; i < quantidade; i++)
            valores[i] = getParameter(nomeCampo + i);
        return valores;
    }

    /**
     * Prints only and does not rethrow, so init continues to its final timing line.
     */
    private void handleException(java.lang.Throwable exception) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * The values are stored in static members of shared GUI classes, and they are set before the
     * screen is constructed.
     */
    private void inicializaBeans(ParametrosCliente param) {
        // Passa a URL das imagens para a classe CSIFrame
        CSIFrame.setUrlImagem(param.getUrlImagens());
        // Passa a URL das imagens para a classe statusbar
        CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());

        CSIFrameStatusBar.setNomeLoja(this.getParameter("nomeLoja"));
        System.out.println("AppletMercadologico -> inicializaBeans -> nomeLoja = " + this.getParameter("nomeLoja"));
        CSIFrameStatusBar.setNomeUsuario(this.getParameter("nomeUsuario"));
        System.out.println("AppletMercadologico -> inicializaBeans -> nomeUsuario = "
                + this.getParameter("nomeUsuario"));

        CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
        CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
    }

    /** Inicialização específica do Applet.*/
    public void init() {
        // Start time for the TEMPO TOTAL line, which is printed even when setup fails partway.
        long tempo = System.currentTimeMillis();
        setName("AppletUnidadeEmbalagem");
        setSize(0, 0);
        setContentPane(getJAppletContentPane());

        try {
            // A missing or malformed URL throws here, so no later step inside the try runs.
            url = new URL(getParameter("URL"));
            long tempo2 = System.currentTimeMillis();
            ParametrosCliente param = criarParametrosCliente();
            System.out.println("* -> AppletUnidadeEmbalagem -> init -> TEMPO CRIAR PARAM CLIENTE ="
                    + (System.currentTimeMillis() - tempo2));
            long tempo3 = System.currentTimeMillis();
            inicializaBeans(param);
            System.out.println("* -> AppletUnidadeEmbalagem -> init -> TEMPO INICIALIZAR BEANS ="
                    + (System.currentTimeMillis() - tempo3));

            long tempo4 = System.currentTimeMillis();
            // Recupera as informacoes de permissoes de acesso.
            boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
            // Only the text "true" in any letter case grants a permission; an absent parameter
            // gives false.
            boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
            boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
            boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
            System.out.println("* -> AppletUnidadeEmbalagem -> init -> TEMPO GET_PARAMETER ="
                    + (System.currentTimeMillis() - tempo4));

            long tempo5 = System.currentTimeMillis();
            /*
             * Criacao das Interfaces de Comunicacao.
             */
            ImpCadastroConstanteBDUnidadeEmbalagemGuiServletProxy impCadUnidEmb = new ImpCadastroConstanteBDUnidadeEmbalagemGuiServletProxy(
                    url);
            // All three proxies share the same server URL.
            ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
            ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
            System.out.println("* -> AppletUnidadeEmbalagem -> init -> TEMPO CRIAR INTERF. COMUNIC ="
                    + (System.currentTimeMillis() - tempo5));

            long tempo6 = System.currentTimeMillis();
            // The permission flags are passed in the order insert, alter, delete, search.
            tela = new com.fensaro.components.gui.telaConstantesUnidadeEmbalagem.TelaConstantesUnidadeEmbalagem(param,
                    impEnt, impCadUnidEmb, impDS, acessoInc, acessoAlt, acessoExc, acessoBus);
            System.out.println("* -> AppletUnidadeEmbalagem -> init -> TEMPO CRIAR TELA UNIDADE EMBALAGEM ="
                    + (System.currentTimeMillis() - tempo6));

            long tempo7 = System.currentTimeMillis();
            // Reached only after every earlier step in the try block succeeded.
            tela.play();
            System.out.println("* -> AppletUnidadeEmbalagem -> init -> TEMPO PLAY TELA UNIDADE EMBALAGEM ="
                    + (System.currentTimeMillis() - tempo7));
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
        System.out.println("* -> AppletUnidadeEmbalagem -> init -> TEMPO TOTAL ="
                + (System.currentTimeMillis() - tempo));
    }

    /* Definicoes para Eventos de Botoes em telas */
    public void jButton1_ActionEvents() {

    }

    /**
     * Prints the class name of each applet in the same applet context, as reported by
     * getAppletContext.
     */
    public void jButton1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        Enumeration applets = this.getAppletContext().getApplets();
        while (applets.hasMoreElements()) {
            System.out.println("APPLET NO CONTEXTO = " + applets.nextElement().getClass().getName());
        }
    }

    /**
     * Only delegates to the superclass.
     */
    public void paint(java.awt.Graphics g) {
        super.paint(g);
    }
}
