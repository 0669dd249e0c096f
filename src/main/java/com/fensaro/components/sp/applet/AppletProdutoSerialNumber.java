/*
 * Builds the product serial-number registration screen from applet parameters. init reads the
 * server URL and builds a ParametrosCliente holding the session, image path, number and date
 * formats, and a message cache filled from numbered parameters. It then pushes class-wide defaults
 * into the shared GUI components, creates one servlet proxy per service against the same URL, and
 * hands those proxies and four access flags to TelaProdutoSerialNumber before calling play. The
 * url field must be set before criarParametrosCliente runs, because that method passes it to the
 * constants proxy. Any failure during init is caught and printed, leaving only the blank panel.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaProdutoSerialNumber.TelaProdutoSerialNumber;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConfComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLojaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroProdutoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroProdutoSerialNumberGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTransacaoVendaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroUsuarioGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSIBrowserConsultaProdutoSerialNumber;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.InternacionalizacaoNumero;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;

import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Applet utilizado no cadastro de produtos por serial
 */
public class AppletProdutoSerialNumber extends JApplet {
    
    /**
     * Created lazily by getJAppletContentPane and installed as the content pane in init; nothing
     * here adds children to it.
     */
    private JPanel ivjJAppletContentPane = null;

    /**
     * Holds the screen built at the end of init, so it stays referenced after init returns.
     */
    private TelaProdutoSerialNumber tela;
    /**
     * Server address taken from the URL parameter; every proxy in this class is built against it,
     * including the constants proxy in criarParametrosCliente.
     */
    private URL url;


    /**
     * Reads the session, image path, icon, date format, separators and currency symbol from
     * parameters, then loads the message cache; url must already be set, and any exception it
     * raises ends up in the catch in init.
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

        // QUANT_MSGS gives how many code/message pairs follow; a missing or non-numeric value
        // makes parseInt throw NumberFormatException and aborts init. With QUANT_MSGS=2, codes
        // come from PARAM_COD0 and PARAM_COD1 and texts from PARAM_MSG0 and PARAM_MSG1, paired by
        // index.
        int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
        String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
        String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
        paramCliente.adicionarConstantesCache(cods, msgs);
        
        return paramCliente;
    }


    public String getAppletInfo() {
        return "AppletProdutoSerialNumber\n";
    }
    
    
    /**
     * Creates the panel on the first call and returns the same instance afterwards; the null
     * layout means any child would need explicit bounds.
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
     * Reads the parameters nomeCampo+0 through nomeCampo+(quantidade-1); absent ones become null
     * entries, zero gives an empty array and a negative count throws NegativeArraySizeException.
     */
    private String[] getParametros(int quantidade, String nomeCampo) {
        String[] valores = new String[quantidade];
        for (int i = 0; i < quantidade; i++) {
            valores[i] = getParameter(nomeCampo + i);
        }
        return valores;
    }
    
    
    /**
     * Only prints the stack trace to standard output; the caller carries on after it.
     */
    private void handleException(java.lang.Throwable exception) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    
    /**
     * Sets values through static setters of the shared GUI component classes; it runs before the
     * screen is constructed so the components the screen creates find these settings in place.
     */
    private void inicializaBeans(ParametrosCliente param) {

        CSIFrame.setUrlImagem(param.getUrlImagens());

        CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
        CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
        System.out.println("AppletMercadologico -> inicializaBeans -> nomeLoja = " + getParameter("nomeLoja"));
        CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
        System.out.println("AppletMercadologico -> inicializaBeans -> nomeUsuario = " + getParameter("nomeUsuario"));

        CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
        CSIBrowserIntegrator.defineToolTipBotaoIntegrator(""); //$NON-NLS-1$
        CSIBrowserIntegrator.defineToolTipBotaoIntegrator(param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()));

        CSIDoubleList.setCaminhoBase(param.getUrlImagens());

        CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
        CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));

        CSIBrowserConsultaProdutoSerialNumber.setCaminhoBase(param.getUrlImagens());
        CSIBrowserConsultaProdutoSerialNumber.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));

        CSIBrowserConsultaTransacoes.setCaminhoBase(param.getUrlImagens());
        CSIBrowserConsultaTransacoes.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));

        // Date fields default to the client's date pattern.
        CSIDate.setDefaultMask(param.getPadraoData());

        // Money format uses the client's separators, taking only their first character for input
        // and grouping; with a currency symbol of "$", positive values get the prefix "$" and
        // negative ones "$-", with no suffix.
        InternacionalizacaoNumero interMoney = new InternacionalizacaoNumero();
        interMoney.setDecimalDisplay(param.getSeparadorDecimal());
        interMoney.setDecimalInput(param.getSeparadorDecimal().charAt(0));
        interMoney.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
        interMoney.setNegativePrefix(param.getSimboloMoeda() + "-");
        interMoney.setPositivePrefix(param.getSimboloMoeda());
        interMoney.setNegativeSufix("");
        interMoney.setPositiveSufix("");
        CSIMoney.setInternacionalizacaoDefault(interMoney);

        // Percent format starts from fixed constructor values; its decimal and grouping separators
        // are then set from the client's, as for money.
        InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero(
            ",", ',', '.', 3, 11, 3, "(", "%)", "", "%");
        interPercent.setDecimalDisplay(param.getSeparadorDecimal());
        interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
        interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
        CSIPercent.setInternacionalizacaoDefault(interPercent);
    }

    /**
     * Inicializa o applet AppletProdutoSerialNumber.
     */
    public void init() {

        super.setName("AppletProdutoSerialNumber");
        // Zero size gives the applet's own panel no area; the user works in the screen started by
        // tela.play().
        super.setSize(0, 0);
        super.setContentPane(getJAppletContentPane());

        try {
            // Must come before criarParametrosCliente, which builds a proxy from url; a missing or
            // malformed URL parameter throws here and skips the rest of init.
            this.url = new URL(getParameter("URL"));
            ParametrosCliente param = criarParametrosCliente();
            inicializaBeans(param);

            // Boolean.valueOf yields true only for "true" in any letter case; an absent parameter
            // or any other text gives false.
            boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
            boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
            boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
            boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
            // All proxies point at the same url; here they are only created and passed to the
            // screen.
            ImpCadastroProdutoGuiServletProxy impCadProduto = new ImpCadastroProdutoGuiServletProxy(url);
            ImpCadastroProdutoSerialNumberGuiServletProxy impCadProdutoSerial = new ImpCadastroProdutoSerialNumberGuiServletProxy(url);

            ImpCadastroTransacaoVendaGuiServletProxy impCadTrans = new ImpCadastroTransacaoVendaGuiServletProxy(url);
            ImpCadastroLojaGuiServletProxy impCadLoja = new ImpCadastroLojaGuiServletProxy(url);
            ImpCadastroUsuarioGuiServletProxy impCadUsu = new ImpCadastroUsuarioGuiServletProxy(url);
            ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
            ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
            ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
            ImpDataSourceComPaginacaoGuiServletProxy impDSPag = new ImpDataSourceComPaginacaoGuiServletProxy(url);
            ImpCadastroConfComponenteGuiServletProxy impCadComp = new ImpCadastroConfComponenteGuiServletProxy(url);

            // Arguments follow the TelaProdutoSerialNumber constructor's order: client parameters,
            // the proxies, then the four flags in the order inc, alt, exc, bus.
            this.tela = new TelaProdutoSerialNumber (param, impEnt, impCadProdutoSerial, impCadTrans,
                    impDSPag, impDS, impDesc, impCadLoja, impCadUsu, impCadProduto, impCadComp,
                    acessoInc, acessoAlt, acessoExc, acessoBus);

            this.tela.play();
        } catch (Throwable exc) {
            // Any failure above, from parameter parsing, the URL or screen creation, is only
            // logged; the applet stays loaded with its blank panel and no screen.
            handleException(exc);
        }
    }


    /**
     * Only delegates to the JApplet painting.
     */
    public void paint(java.awt.Graphics g) {
        super.paint(g);
    }
}
