/*
 * Starts the X-closing screen in an applet: init parses the server URL, builds ParametrosCliente
 * with message, payment-type and number-format settings, pushes image paths and tooltips into
 * class-level settings of several GUI classes, then creates the servlet proxies and the
 * payment-form arrays and passes everything, with four access flags, to TelaFechamentoX before
 * calling play. The url field must be set before criarParametrosCliente runs, because that method
 * builds a proxy from it. Errors inside the try are printed, not rethrown.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaFechamentoX.BeanOutrosNumerico;
import com.fensaro.components.gui.telaFechamentoX.BeanOutrosValor;
import com.fensaro.components.gui.telaFechamentoX.TelaFechamentoX;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConfComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFormasRecebimentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletFechamentoX extends JApplet {
    private JPanel ivjJAppletContentPane = null;

    private TelaFechamentoX tela;

    private URL url;

    public String TOOLTIP_BROWSER_INTEGRATOR;

    public String TOOLTIP_EXCLUI_RELNN;

    public String TOOLTIP_INCLUI_RELNN;


    /**
     * Reads page parameters into a ParametrosCliente and fills three groups of settings; each
     * count goes through Integer.parseInt, so a missing or non-numeric QUANT_MSGS or
     * QUANT_TIPOS_PAGAMENTOS throws NumberFormatException into init's catch.
     */
    private com.fensaro.components.client.ParametrosCliente criarParametrosCliente(
    ) throws ExcecaoDadoInvalido {
        String idSessao = getParameter("idSessao");
        String urlImagens = getParameter("urlImagem");
        String icone = getParameter("icone");
        String data = getParameter("formatoData");
        String decimal = getParameter("separadorDecimal");
        String grupo = getParameter("separadorGrupo");
        CSIDebug.println( "Separador Grupo ->" + grupo );
        String moeda = getParameter("simboloMoeda");
        ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(
                url);
        ParametrosCliente paramCliente = new ParametrosCliente(idSessao,
                urlImagens, icone, impDesc, data, decimal, grupo, moeda);
        // Obtem as mensagens configuradas para a applet
        int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
        // Codes and messages share one count, pairing cods[i] with msgs[i].
        String cods[] = getParametros(nParamsMsgs, "PARAM_COD");
        String msgs[] = getParametros(nParamsMsgs, "PARAM_MSG");
        paramCliente.adicionarConstantesCache(   cods, msgs);
		
        // Obtem os tipos de formas de pagamentos
        int nParamsTiposPagamentos = Integer.parseInt(getParameter("QUANT_TIPOS_PAGAMENTOS"));
        // Payment-type codes and descriptions are paired by index and passed with the type
        // argument 15; a count of 3 reads the suffixes 0, 1 and 2 of each name.
        String codsTiposPagamentos[] = getParametros(nParamsTiposPagamentos, "PARAM_COD_TIPOS_PAGAMENTOS");
        String descTiposPagamentos[] = getParametros(nParamsTiposPagamentos, "PARAM_DESC_TIPOS_PAGAMENTOS");
        paramCliente.adicionarConstantesCacheTiposConstante(15, codsTiposPagamentos, descTiposPagamentos );

        // Obtem o formato de numeros
        String formatoNumero = getParameter("FORMATO_NUMERO");
        // A missing FORMATO_NUMERO passes null on to the client settings.
        paramCliente.setFormatoNumero(formatoNumero); 
        		
        return paramCliente;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.applet.Applet#getAppletInfo()
     */
    public java.lang.String getAppletInfo() {
        return "AppletFechamentoX\n";
    }

    /**
     * <p>  Retorna o JPanel default onde o applet desenha os frames. </p>
     */
    private javax.swing.JPanel getJAppletContentPane() {
        // Created on first call and reused afterwards; a construction failure is only printed, so
        // the returned field can still be null.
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
     * Collects nomeCampo0 up to nomeCampo(quantidade-1); zero yields an empty array, absent names
     * become null entries, and a negative count throws NegativeArraySizeException.
     */
    private String[] getParametros(int quantidade, String nomeCampo) {
    	String[] valores = new String[quantidade];

        for (int i = 0; i < quantidade; i++)
            valores[i] = getParameter(nomeCampo + i);
        return valores;
    }

    private void handleException(java.lang.Throwable exception) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Pushes shared values into static setters of the frame, status bar, relation and browser
     * beans, the two BeanOutros classes and TelaFechamentoX itself; init calls it before building
     * the screen, so those classes already hold the image path and tooltips when it is
     * constructed.
     */
    private void inicializaBeans(ParametrosCliente param) {
        CSIFrame
                .setUrlImagem(param.getUrlImagens());
		CSIFrameStatusBar
				.setCaminhoBase(param.getUrlImagens());
		CSIFrameStatusBar
				.setNomeLoja(getParameter("nomeLoja"));
		CSIDebug.println("AppletFechamentoX -> inicializaBeans -> nomeLoja = " + getParameter("nomeLoja"));
		CSIFrameStatusBar
				.setNomeUsuario(getParameter("nomeUsuario"));
		CSIDebug.println("AppletFechamentoX -> inicializaBeans -> nomeUsuario = " + getParameter("nomeUsuario"));
        // Tooltip texts are looked up by key and session id in the client settings that
        // criarParametrosCliente has loaded just before.
        String toolTipInlcui = param.getMsg("MSG_INCLUI_TABELA", param
                .getIdSessao());
        CSIGenericRelacionamentoNNCompleto
                .defineToolTipBotaoInclui(toolTipInlcui);
        String toolTipExlcui = param.getMsg("MSG_EXCLUI_TABELA", param
                .getIdSessao());
        CSIGenericRelacionamentoNNCompleto
                .defineToolTipBotaoExclui(toolTipExlcui);
        CSIGenericRelacionamentoNNCompleto
                .setCaminhoBase(param.getUrlImagens());
        String toolTipBusca = param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param
                .getIdSessao());
        CSIBrowserIntegrator
                .defineToolTipBotaoIntegrator(toolTipBusca);
        CSIBrowserIntegrator
                .setCaminhoBase(param.getUrlImagens());
        BeanOutrosNumerico 
                .setCaminhoBase(param.getUrlImagens());
        BeanOutrosValor 
        		.setCaminhoBase( param.getUrlImagens());
        TelaFechamentoX 
				.setCaminhoBase(param.getUrlImagens());
		CSIBrowserConsultaTransacoes
			.setCaminhoBase(param.getUrlImagens());
    }

    public void init() {
        setName("AppletFechamentoX");
        // The applet itself occupies no area on the page.
        setSize(0, 0);
        setContentPane(getJAppletContentPane());
        // Only the steps from here on are guarded; naming, sizing and setting the pane above run
        // outside this catch.
        try {
            url = new URL(getParameter("URL"));
            ParametrosCliente param = criarParametrosCliente();
            inicializaBeans(param);
            // Boolean.valueOf returns true only for the text true in any letter case, so an absent
            // or misspelled flag becomes false.
            boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC"))
                    .booleanValue();
            boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT"))
                    .booleanValue();
            boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC"))
                    .booleanValue();
            boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS"))
                    .booleanValue();
            // Every proxy built below points at the same server url.
            com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLojaGuiServletProxy
                    impCadLoja = new com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLojaGuiServletProxy(
                            url);
            com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFechamentoXGuiServletProxy
                    impCadFecha = new com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFechamentoXGuiServletProxy(
                            url);
            com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPlanoPagamentoGuiServletProxy
                    impCadPlano = new com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPlanoPagamentoGuiServletProxy(
                            url);
            com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroUsuarioGuiServletProxy
                    impCadUsu = new com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroUsuarioGuiServletProxy(
                            url);
            com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy
                    impEnt = new com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy(
                            url);
            com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy
                    impDesc = new com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy(
                            url);
            com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy
                    impDS = new com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy(
                            url);
            com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy
                    impDSPag = new com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy(
                            url);
            ImpCadastroFormasRecebimentoGuiServletProxy
                    impCadForma = new com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFormasRecebimentoGuiServletProxy(
                            url);
            ImpCadastroConfComponenteGuiServletProxy
                    impCadConf = new com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConfComponenteGuiServletProxy(
                            url);            
           ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy
                   	impCadFechamento = new ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy(
                   			url );
           
            // The four form arrays share one count, so index i across them describes one payment
            // form; the constructor receives them in the order code, description, type, ids, not
            // the order they are read.
            int qtdeFormas = Integer.parseInt( getParameter( "QUANT_FORMAS" ) );
			String[] codFormas = getParametros( qtdeFormas, "PARAM_COD_FORMA");
			String[] idsFormas = getParametros( qtdeFormas, "PARAM_IDS_FORMA");
			String[] descFormas = getParametros( qtdeFormas, "PARAM_DESC_FORMA" );
			String[] tipFormas = getParametros( qtdeFormas, "PARAM_TIPO_FORMA" );
            
            tela = new TelaFechamentoX(
                    param, impEnt, impCadFecha, impCadForma, impCadLoja,
                    impCadPlano, impCadUsu, impCadFechamento, impDesc, impDS,
                    impDSPag, impCadConf, codFormas, descFormas, tipFormas,
                    idsFormas, acessoInc, acessoAlt, acessoExc, acessoBus);
            // play runs only after the screen is fully constructed; an exception in any earlier
            // step skips it and is printed by handleException.
            tela.play();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.Container#paint(java.awt.Graphics)
     */
    public void paint(Graphics g) {
        super.paint(g);
    }
}
