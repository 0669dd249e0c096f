/*
 * Builds the fiscal region registration screen from applet parameters. init stores the server URL,
 * builds a ParametrosCliente with a message cache read from numbered parameters, and sets image
 * paths, store and user names, and tooltips on shared component classes. It then creates the
 * proxies against that URL and passes them with four access flags to TelaRegiaoFiscal before
 * calling play. Logging goes through CSIDebug, and any failure in init is caught and printed.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaLocalFiscal.TelaRegiaoFiscal;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLocalFiscalGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.util.CSIDebug;

import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Applet utilizado no cadastro de Região Fiscal
 */
public class AppletRegiaoFiscal extends JApplet {

    /**
     * Created lazily and installed as the blank white content pane in init.
     */
    private JPanel ivjJAppletContentPane = null;
    /**
     * Set first in init; criarParametrosCliente and every proxy depend on it.
     */
    private URL url;
    private TelaRegiaoFiscal tela;
    public String TOOLTIP_INCLUI_RELNN;
    public String TOOLTIP_EXCLUI_RELNN;
    public String TOOLTIP_BROWSER_INTEGRATOR;

    /**
     * Gathers session, image path, formats and currency symbol, then fills the message cache; it
     * needs url set beforehand.
     */
    private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {

        String idSessao = getParameter("idSessao");
        String urlImagens = getParameter("urlImagem");
        String icone = getParameter("icone");
        String data = getParameter("formatoData");
        String decimal = getParameter("separadorDecimal");
        String grupo = getParameter("separadorGrupo");
        String moeda = getParameter("simboloMoeda");
        ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
        ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc,
            data, decimal, grupo, moeda);

        // The count must be a valid integer; QUANT_MSGS=3 reads PARAM_COD0..2 and PARAM_MSG0..2,
        // and code i is paired with message i.
        int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
        String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
        String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
        paramCliente.adicionarConstantesCache(cods, msgs);

        return paramCliente;
    }

    public String getAppletInfo() {
        return "AppletRegiaoFiscal\n";
    }

    /**
     * Returns one shared panel, created on the first call with a null layout and a white
     * background.
     */
    private JPanel getJAppletContentPane() {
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

    /**
     * Example: (2, "PARAM_MSG") reads PARAM_MSG0 and PARAM_MSG1; missing parameters become null
     * and zero gives an empty array.
     */
    private String[] getParametros(int quantidade, String nomeCampo) {
        String[] valores = new String[quantidade];
        for (int i = 0; i < quantidade; i++) {
            valores[i] = getParameter(nomeCampo + i);
        }
        return valores;
    }

    /**
     * Only prints the trace to standard output; nothing is rethrown.
     */
    private void handleException(java.lang.Throwable exception) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Called before the screen exists, so the static settings on the frame, status bar,
     * relationship and integrator classes are in place when the screen creates its components.
     */
    private void inicializaBeans(ParametrosCliente param) {

        CSIFrame.setUrlImagem(param.getUrlImagens());

        CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
        CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
        CSIDebug.println("AppletRegiaoFiscal -> inicializaBeans -> nomeLoja = " + getParameter("nomeLoja"));
        CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
        CSIDebug.println("AppletRegiaoFiscal -> inicializaBeans -> nomeUsuario = " + getParameter("nomeUsuario"));

        // inicializa tool tip - referentes ao click em botões dos relacionamentos
        String toolTipInclui = param.getMsg("MSG_INCLUI_TABELA", param.getIdSessao());
        // Tooltip texts come from getMsg with a message key and the session id.
        CSIRelacionamentoNN.defineToolTipBotaoInclui(toolTipInclui);
        String toolTipExclui = param.getMsg("MSG_EXCLUI_TABELA", param.getIdSessao());
        CSIRelacionamentoNN.defineToolTipBotaoExclui(toolTipExclui);
        CSIRelacionamentoNN.setCaminhoBase(param.getUrlImagens());

        // inicializa tool tip - referentes ao click em botões de busca no browser encapsulado
        String toolTipBusca = param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao());
        CSIBrowserIntegrator.defineToolTipBotaoIntegrator(toolTipBusca);
        CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
    }


    public void init() {

        super.setName("AppletRegiaoFiscal");
        // Zero size gives the applet's own panel no area; the user works in the screen that play
        // starts.
        super.setSize(0, 0);
        super.setContentPane(getJAppletContentPane());

        try {
            // Must precede criarParametrosCliente, which uses url; a missing or malformed value
            // throws and skips the rest.
            this.url = new URL(getParameter("URL"));
            CSIDebug.println("AppletRegiaoFiscal -> init -> URL = " + getParameter("URL"), 3);
            ParametrosCliente param = criarParametrosCliente();
            inicializaBeans(param);

            // Each flag is true only when its parameter reads "true" ignoring case; otherwise it
            // is false.
            boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
            boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
            boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
            boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
            // impCadFigura is the fiscal location proxy, passed as the screen's third argument.
            ImpCadastroLocalFiscalGuiServletProxy impCadFigura = new ImpCadastroLocalFiscalGuiServletProxy(url);

            ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
            ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
            ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
            ImpDataSourceComPaginacaoGuiServletProxy impDSPaginacao = new ImpDataSourceComPaginacaoGuiServletProxy(url);

            // Arguments follow the TelaRegiaoFiscal constructor order, with the four flags last.
            this.tela = new TelaRegiaoFiscal(param, impEnt, impCadFigura, impDesc,
                        impDS, impDSPaginacao, acessoInc, acessoAlt, acessoExc, acessoBus);

            this.tela.play();
        } catch (Throwable exc) {
            // Failures are only logged; the applet keeps its blank panel and no screen opens.
            handleException(exc);
        }
        // Printed whether init succeeded or failed, since it follows the catch.
        CSIDebug.println("AppletRegiaoFiscal -> init -> fim");
    }


    public void paint(java.awt.Graphics g) {
        super.paint(g);
    }
}
