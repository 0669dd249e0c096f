/*
 * Starts a screen for maintaining components from inside an applet, configured entirely by applet
 * parameters. init parses the URL parameter into the url field, then criarParametrosCliente builds
 * the client parameters from it and from numbered parameter lists. inicializaBeans then pushes
 * image paths, tooltips and number formats into static defaults of the GUI classes. Finally,
 * proxies built from the same URL are handed, with an internationalization object, to
 * GerenciadorComponentes, which is shown. The url field must be set before criarParametrosCliente
 * runs, because it is read there, and any failure along the way is caught in init and only
 * printed.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.gerenciadorcomponentes.GerenciadorComponentes;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroGrupoComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroOpcaoMenuGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpSuporteComponenteGuiServletProxy;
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
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Tela para manutenção de membros e proprieades de componentes.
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
 * QUANT_TIPOS_BANCOS
 * PARAM_COD_TIPOS_BANCOS<0 ... n>
 * PARAM_DESC_TIPOS_BANCOS<0 ... n>
 * QUANT_COMPONENTES
 * PARAM_COD_COMPONENTES<0 ... n>
 * PARAM_DESC_COMPONENTES<0 ... n>
 * QUANT_TELAS
 * PARAM_COD_TELAS<0 ... n>
 * PARAM_DESC_TELAS<0 ... n>
 * CODIGO_USUARIO
 * CODIGO_FUNCAO
 * PADRAO_HORA
 * PADRAO_DATA
 * PADRAO_NUMERO
 * SEPARADOR_DECIMAL
 * SEPARADOR_GRUPO
 * LOCALIDADE
 * LINGUA
 * ULG
 */
public class AppletSuporteComponentes extends JApplet {
    /**
     * Created on the first call to getJAppletContentPane and returned as is on later calls.
     */
    private JPanel ivjJAppletContentPane = null;

	/**
	 * Set only at the end of init, so it stays null if any earlier step throws.
	 */
	private GerenciadorComponentes tela;    
    private static final String URL_IMAGEM = "urlImagem";

	/**
	 * Parsed in init and read by criarParametrosCliente, so it must be assigned before that method
	 * runs.
	 */
	private URL url;

    /**
     * Este método cria um objeto ParametrosCliente com base nos parametros
     * passados para o applet.
     */
    private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {
        // getParameter returns null for a parameter the page does not define, and these values are
        // passed on to ParametrosCliente without checks.
        String idSessao = getParameter("idSessao");
        String urlImagens = getParameter(URL_IMAGEM);
        String icone = getParameter("icone");
        String data = getParameter("formatoData");
        String decimal = getParameter("separadorDecimal");
        String grupo = getParameter("separadorGrupo");
        String moeda = getParameter("simboloMoeda");
		String codUsuario = getParameter("CODIGO_USUARIO"); 
		String codFuncao = getParameter("CODIGO_FUNCAO"); 

        // Built from the url field, which init assigns just before calling this method.
        ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
        
        ParametrosCliente paramCliente = new ParametrosCliente(
                idSessao,
                urlImagens,
                icone,
                impDesc,
                data,
                decimal,
                grupo,
                moeda
        );
        
		// The raw URL parameter is read again here as text, apart from the parsed url field.
		paramCliente.setUrlServlets( getParameter("URL") );
		paramCliente.setCodigoUsuario (codUsuario);
		paramCliente.setFuncaoUsuario (codFuncao);
        
        // Integer.parseInt throws NumberFormatException when the count is missing or not a number,
        // which ends init through its catch before the screen exists. One count drives both lists,
        // so codes and messages pair by index: with 2, PARAM_COD0 goes with PARAM_MSG0 and
        // PARAM_COD1 with PARAM_MSG1.
        int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
        String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
        String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
        paramCliente.adicionarConstantesCache(cods, msgs);
        
        int nParamsTiposBancos = Integer.parseInt(getParameter("QUANT_TIPOS_BANCOS"));
        String[] codsTiposBancos = getParametros(nParamsTiposBancos, "PARAM_COD_TIPOS_BANCOS");
        String[] descsTiposBancos  = getParametros(nParamsTiposBancos, "PARAM_DESC_TIPOS_BANCOS");
        // Each code/description list is cached under its own constant type number: 14, 10 and 13
        // for the three lists here.
        paramCliente.adicionarConstantesCacheTiposConstante(
                14, codsTiposBancos , descsTiposBancos);
        
        int nParamsComp = Integer.parseInt(getParameter("QUANT_COMPONENTES"));
        String[] codsComp = getParametros(nParamsComp, "PARAM_COD_COMPONENTES");
        String[] descsComp = getParametros(nParamsComp, "PARAM_DESC_COMPONENTES");
        paramCliente.adicionarConstantesCacheTiposConstante(
                10, codsComp, descsComp);
        
        int nParamsTelas = Integer.parseInt(getParameter("QUANT_TELAS"));
        String[] codsTelas = getParametros(nParamsTelas, "PARAM_COD_TELAS");
        String[] descsTelas = getParametros(nParamsTelas, "PARAM_DESC_TELAS");
        paramCliente.adicionarConstantesCacheTiposConstante(
                13, codsTelas, descsTelas);
        
        return paramCliente;
    }
    
    
    /**
     * Retorna informações sobre o applet.
     */
    public String getAppletInfo() {
        return "AppletSuporteComponentes\n";
    }

    /**
     * Return the JAppletContentPane property value.
     * @return JPanel
     */
    private JPanel getJAppletContentPane() {
        // The null layout means child components are placed by absolute bounds; the background is
        // pure white.
        if (ivjJAppletContentPane == null) {
            try {
                ivjJAppletContentPane = new JPanel();
                ivjJAppletContentPane.setName("JAppletContentPane");
                ivjJAppletContentPane.setLayout(null);
                ivjJAppletContentPane.setBackground(new Color(255, 255, 255));
            } catch (java.lang.Throwable ivjExc) {
                // On failure the error is only printed and the field stays null, so a later call
                // tries to create the panel again.
                handleException(ivjExc);
            }
        }
        return ivjJAppletContentPane;
    }

    /**
     * Obtem uma série de parâmetros de acordo com um padrão de nomenclatura.
     */
    private String[] getParametros(int quantidade, String nomeCampo) {
        // Reads names formed by nomeCampo plus the index: quantidade 3 with "PARAM_COD" reads
        // PARAM_COD0, PARAM_COD1 and PARAM_COD2. A zero count gives an empty array, a negative one
        // throws NegativeArraySizeException, and absent names leave null entries.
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
        // Prints a marker line and the stack trace to standard output without rethrowing, so
        // callers carry on as if nothing failed.
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }
   
    /**
     * Inicializa propriedades de alguns beans.
     */
    private void inicializaBeans(ParametrosCliente param) {
        // All setters here are static, so the values are stored on the classes rather than on one
        // instance; init calls this before it builds the screen.
        CSIFrame.setUrlImagem(param.getUrlImagens());

        CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
        CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
        CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));

        CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
        CSIBrowserIntegrator.defineToolTipBotaoIntegrator(param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()));
            
        CSIDoubleList.setCaminhoBase(param.getUrlImagens());
        
        CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
        CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));

        CSIDate.setDefaultMask(param.getPadraoData());
        
        // Only the first character of each separator is used for input and grouping, so an empty
        // separator throws StringIndexOutOfBoundsException. With symbol "$", negatives get the
        // prefix "$-" and positives "$", with no suffixes.
        InternacionalizacaoNumero interMoney = new InternacionalizacaoNumero();
        interMoney.setDecimalDisplay(param.getSeparadorDecimal());
        interMoney.setDecimalInput(param.getSeparadorDecimal().charAt(0));
        interMoney.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
        interMoney.setNegativePrefix( param.getSimboloMoeda() + "-" );
        interMoney.setPositivePrefix(param.getSimboloMoeda());
        interMoney.setNegativeSufix("");
        interMoney.setPositiveSufix("");
        CSIMoney.setInternacionalizacaoDefault(interMoney);

        // The separators given here are overwritten just below by the client's, so only the other
        // arguments, including the parentheses and percent signs, keep their effect.
        InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero(
            ",", 
            ',',
            '.',
            3,
            11,
            3,
            /* prefixo negativo*/ "(",
            /*sufixo negativo*/ "%)",
            /*prefixo positivo*/ "",
            /*sufixo positivo*/ "%"
        );
        interPercent.setDecimalDisplay(param.getSeparadorDecimal());
        interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
        interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
        CSIPercent.setInternacionalizacaoDefault(interPercent);
    }

    /**
     * Inicializa o applet definindo os dados necessários sobre  usuário,
     * banco etc. Inicializa também os campos necessários para que a
     * tela funcione.
     */
    public void init() {
        setName("AppletSuporteComponentes");
        setSize(0, 0);
        setContentPane(getJAppletContentPane());
        try {
        	// A missing or malformed URL parameter throws here, ending init through the catch
        	// before any proxy is created.
        	url = new URL(this.getParameter("URL"));
        	CSIDebug.println( "AppletSuporteComponentes -> init -> URL = " + getParameter("URL"), 3);

            ParametrosCliente param = criarParametrosCliente();

            inicializaBeans(param);
            
            // All proxies share the same base url; only the support proxy also receives the applet
            // context.
            ImpSuporteComponenteGuiServletProxy impSuporte = new ImpSuporteComponenteGuiServletProxy(url, getAppletContext());
            ImpCadastroGrupoComponenteGuiServletProxy impGrupo = new ImpCadastroGrupoComponenteGuiServletProxy(url);
			ImpCadastroOpcaoMenuGuiServletProxy impOpcao = new ImpCadastroOpcaoMenuGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDataSource = new ImpDataSourceGuiServletProxy(url);
			ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url); 

    		
            // These uppercase parameters are read independently of the lowercase date and
            // separator parameters used in criarParametrosCliente, and nothing checks that the two
            // sets agree.
            String padraoHora = getParameter("PADRAO_HORA");
            String padraoData = getParameter("PADRAO_DATA");
            String padraoNumero  = getParameter("PADRAO_NUMERO");
            String separadorDecimal  = getParameter("SEPARADOR_DECIMAL");
            String separadorGrupo = getParameter("SEPARADOR_GRUPO");
            String localidade  = getParameter("LOCALIDADE");
            String lingua       = getParameter("LINGUA");
     		String ulg       = getParameter("ULG");

    		ParametrosInternacionalizacao intern = new ParametrosInternacionalizacao(
            		padraoHora, padraoData, padraoNumero,
            		separadorDecimal, separadorGrupo,
            		localidade, lingua
            );
     		
     		tela = new GerenciadorComponentes(param, intern, impGrupo, impSuporte, impOpcao, impDesc, impDataSource, ulg);
     		tela.show();
        } catch (java.lang.Throwable exc) {
            handleException(exc);
        }
    }
    
	public void paint(Graphics g) {
		super.paint(g);
	}

}
