/*
 * Opens the import/export result screen. init stores the server URL, builds a ParametrosCliente
 * with a message cache read from numbered parameters, and sets the image path and the store and
 * user names on the frame classes. It then creates one import/export proxy, which also receives
 * the applet context, and starts TelaResultadoImportacaoExportacao. Failures are printed to
 * standard output, and the closing log line prints in every case.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaResultadoImportacaoExportacao.TelaResultadoImportacaoExportacao;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroImportExportGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;

import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Applet utilizado na Importacao / Exportacao
 */
public class AppletResultadoImportacaoExportacao extends JApplet {

    /**
     * Created lazily and installed as the blank white content pane.
     */
    private JPanel ivjJAppletContentPane = null;

    private TelaResultadoImportacaoExportacao tela;
    /**
     * Set first in init; the constants proxy and the import/export proxy both need it.
     */
    private URL url;

    /**
     * Requires url to be set; QUANT_MSGS must parse as an integer, and with a value of 1 only
     * PARAM_COD0 and PARAM_MSG0 are read.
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

        int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
        String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
        String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
        paramCliente.adicionarConstantesCache(cods, msgs);

        return paramCliente;
    }

    public String getAppletInfo() {

        return "AppletImportacaoExportacao\n";
    }

    /**
     * Builds the panel only on the first call; later calls return the same one.
     */
    private JPanel getJAppletContentPane() {
        if (ivjJAppletContentPane == null) {
            try {
                ivjJAppletContentPane = new javax.swing.JPanel();
                ivjJAppletContentPane.setName("JAppletContentPane");
                ivjJAppletContentPane.setLayout(null);
                ivjJAppletContentPane.setBackground(new java.awt.Color(255,255,255));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJAppletContentPane;
    }

    /**
     * Reads nomeCampo followed by each index from 0; missing parameters leave null entries.
     */
    private String[] getParametros(int quantidade, String nomeCampo) {
        String[] valores = new String[quantidade];
        for (int i = 0; i < quantidade; i++) {
            valores[i] = getParameter(nomeCampo + i);
        }
        return valores;
    }

    /**
     * Only prints the stack trace; execution continues in the caller.
     */
    private void handleException(java.lang.Throwable exception) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Only the frame image path and the status-bar path, store and user names are set here, before
     * the screen is created.
     */
    private void inicializaBeans(ParametrosCliente param) {

        CSIFrame.setUrlImagem(param.getUrlImagens());

        CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
        CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
        System.out.println("AppletCategoriaFiscal -> inicializaBeans -> nomeLoja = " + getParameter("nomeLoja"));
        CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
        System.out.println("AppletCategoriaFiscal -> inicializaBeans -> nomeUsuario = " + getParameter("nomeUsuario"));

    }


    public void init() {

        super.setName("AppletImportacaoExportacao");
        // Zero size gives the applet's own panel no area; the user works in the screen that play
        // starts.
        super.setSize(0, 0);
        super.setContentPane(getJAppletContentPane());

        try {
            // Must precede criarParametrosCliente, which builds its constants proxy from url.
            this.url = new URL(getParameter("URL"));
            System.out.println("AppletImportacaoExportacao -> init -> URL = " + getParameter("URL"));
            ParametrosCliente param = criarParametrosCliente();
            inicializaBeans(param);

            // Unlike the other services, this proxy is also given the applet context.
            ImpCadastroImportExportGuiServletProxy impCadImpExp = new ImpCadastroImportExportGuiServletProxy(url, getAppletContext());
            // The screen receives only the client parameters and this single proxy.
            this.tela = new TelaResultadoImportacaoExportacao (param, impCadImpExp);

            this.tela.play();
        } catch (Throwable exc) {
            // Any failure above is only logged, leaving the blank panel.
            handleException(exc);
        }
        // Runs after both success and failure, since it follows the catch.
        System.out.println("AppletImportacaoExportacao -> init -> fim");
    }


    public void paint(java.awt.Graphics g) {
        super.paint(g);
    }
}
