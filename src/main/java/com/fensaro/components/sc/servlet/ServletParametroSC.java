/*
 * Maps configuration keys to values read from the ResourceBundle named ConfiguracaoServlet and
 * publishes them as public static String fields. Each loaded setting pairs a final CONS_ key
 * constant with a mutable field of the same stem. Creating an instance runs carregaConstantes,
 * which fills those fields one by one through buscaConstante. buscaConstante loads the bundle once
 * into a shared static and reuses it on later calls. The remaining final constants are fixed
 * literals (file names, applet class names, jar names and key names) that are never looked up
 * here.
 */
package com.fensaro.components.sc.servlet;

import com.fensaro.util.CSIDebug;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Faz o acesso as constantes de configuração de servlet 
 */
public class ServletParametroSC {
    
    /**
     * Shared by every call to buscaConstante and stays null until the first lookup. getBundle is
     * then called once with nomeArquivo, and later lookups read the cached bundle instead of
     * loading it again.
     */
    private static ResourceBundle resource = null;     
    
    /**
     * Base name handed to ResourceBundle.getBundle. It has no package prefix, so the bundle is
     * looked up at the root of the classpath. It is also passed to the ExcecaoServlet thrown when
     * a key is missing.
     */
    private static final String nomeArquivo = "ConfiguracaoServlet";
    
    /**
     * Pattern for most settings: the final CONS_ constant is the key in the bundle, and the
     * non-final field after it receives the value. The field is null until carregaConstantes has
     * run. In this case URLBASE is filled by the last keyed lookup in the first block of
     * carregaConstantes.
     */
    public static final String CONS_URLBASE = "CONS_URLBASE";
    public static String URLBASE;
        
    /**
     * Key constant with no companion field, and carregaConstantes does not load it. Code reading
     * it must call buscaConstante itself.
     */
    public static final String CONS_PORTA_SPSERVER = "CONS_PORTA_SPSERVER"; 

    public static final String CONS_ENDERECO_HTML = "CONS_ENDERECO_HTML";
    public static String ENDERECO_HTML;    
    
    public static final String CONS_PAGINA_LOGIN = "CONS_PAGINA_LOGIN";  
    public static String PAGINA_LOGIN;       
    
    public static final String CONS_PAGINA_LOGIN_ERRO = "CONS_PAGINA_LOGIN_ERRO";
    public static String PAGINA_LOGIN_ERRO;
    
    public static final String CONS_PAGINA_LOGIN_AVISO = "CONS_PAGINA_LOGIN_AVISO";
    public static String PAGINA_LOGIN_AVISO;    
    
    public static final String CONS_PAGINA_MENU_IE = "CONS_PAGINA_MENU_IE";      
    public static String PAGINA_MENU_IE;      
    
    public static final String CONS_PAGINA_MENU_NS = "CONS_PAGINA_MENU_NS";      
    public static String PAGINA_MENU_NS;          
    
    public static final String CONS_PAGINA_MENU_APPLET = "CONS_PAGINA_MENU_APPLET";      
    public static String PAGINA_MENU_APPLET;      
    
    public static final String CONS_PAGINA_ITEM_MENU = "CONS_PAGINA_ITEM_MENU";      
    public static String PAGINA_ITEM_MENU;      
    
    public static final String CONS_PAGINA_SPEED_BUTTON = "CONS_PAGINA_SPEED_BUTTON";      
    public static String PAGINA_SPEED_BUTTON;          
    
    public static final String CONS_PAGINA_WORKSPACE = "CONS_PAGINA_WORKSPACE";
    public static String PAGINA_WORKSPACE;     
    
    public static final String CONS_PAGINA_WORKAPPLET = "CONS_PAGINA_WORKAPPLET";
    public static String PAGINA_WORKAPPLET;         

    public static final String CONS_PAGINA_APPLET_GERAL = "CONS_PAGINA_APPLET_GERAL";    
    public static String PAGINA_APPLET_GERAL; 
    
    public static final String CONS_PAGINA_APPLET_GERAL_JAR = "CONS_PAGINA_APPLET_GERAL_JAR";    
    public static String PAGINA_APPLET_GERAL_JAR;        

    /**
     * Fixed file names, unlike the CONS_ fields above. They are compile-time constants, so
     * carregaConstantes never changes them and no configuration entry can override them.
     */
    public static final String PAGINA_APPLET_GERAL_BROWSER = "TelasSPAppletBrowser.html";
    
    public static final String PAGINA_FRAME = "TelaFrames.html";      
    public static final String PAGINA_VAZIA = "TelaVazia.html";        
    public static final String TELA_FRAMELOGIN = "login.html";      
    public static final String TELA_STATUSBAR = "telaStatusbar.html";      
           
    /**
     * The key's text carries an _SC suffix that the constant's name lacks. Bundle entries must
     * match the string value, here CONS_SERVLET_TELALOGIN_SC, not the Java name. The same holds
     * for CONS_SERVLET_ERRO, CONS_SERVLET_AVISO and CONS_SERVLET_LOGIN.
     */
    public static final String CONS_SERVLET_TELALOGIN = "CONS_SERVLET_TELALOGIN_SC";
    public static String TELA_LOGINSERVLET;   
    
    public static final String CONS_SERVLET_ERRO = "CONS_SERVLET_ERRO_SC";
    public static String TELA_ERROSERVLET;   
    
    public static final String CONS_SERVLET_AVISO = "CONS_SERVLET_AVISO_SC";
    public static String TELA_AVISOSERVLET;     
    
    public static final String CONS_SERVLET_STATUSBAR = "CONS_SERVLET_STATUSBAR";
    public static String SERVLET_STATUSBAR;     
        
    public static final String CONS_SERVLET_LOGIN = "CONS_SERVLET_LOGIN_SC";
    public static String SERVLET_LOGIN; 
    
    
    public static final String CONS_SERVLET_MENU = "CONS_SERVLET_MENU";
    public static String SERVLET_MENU;        
    
    public static final String CONS_SERVLET_MENUAPPLET = "CONS_SERVLET_MENUAPPLET";
    public static String SERVLET_MENUAPPLET;      
    
    public static final String CONS_SERVLET_WORKAPPLET = "CONS_SERVLET_WORKAPPLET";
    public static String SERVLET_WORKAPPLET;        
    
    /**
     * Fully qualified applet class names kept as plain strings. The compiler does not check them,
     * so renaming or moving one of those classes needs a matching edit here.
     */
    public static final String TELA_PARAMETRIZADOR = "com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.AppletParametrizador"; 
    public static final String TELA_CAMPO_CONSTANTE = "com.fensaro.components.sdi.applet.AppletTelaCampoConstante";
    public static final String TELA_CAMPO_DATA = "com.fensaro.components.sdi.applet.AppletTelaCampoData";
    public static final String TELA_CAMPO_HORA = "com.fensaro.components.sdi.applet.AppletTelaCampoHora";
    public static final String TELA_CAMPO_NUMERICO_SIMPLES = "com.fensaro.components.sdi.applet.AppletTelaCampoNumericoSimples";
    public static final String TELA_CAMPO_SUBSTITUICAO = "com.fensaro.components.sdi.applet.AppletTelaCampoDeSubstituicao";
    public static final String TELA_CAMPO_TEXTO = "com.fensaro.components.sdi.applet.AppletTelaCampoTexto";
    public static final String TELA_CAMPO_COMPOSTO = "com.fensaro.components.sdi.applet.AppletTelaCampoComposto";
    public static final String TELA_CAMPO_BOOLEAN = "com.fensaro.components.sdi.applet.AppletTelaCampoBoolean";
    public static final String TELA_CAMPO_CHECKSUM = "com.fensaro.components.sdi.applet.AppletTelaCampoCheckSum";
    public static final String TELA_CAMPO_OPERACAO = "com.fensaro.components.sdi.applet.AppletTelaCampoOperacao";
    public static final String TELA_CAMPO_TIPIFICACAO = "com.fensaro.components.sdi.applet.AppletTelaCampoTipificacao";
    public static final String TELA_LAYOUT_NOVO = "com.fensaro.components.sdi.applet.AppletTelaLayoutNovo";
    
    /**
     * Jar file names listed in the same order as the applet class constants above. Nothing in this
     * class links the two lists, so keep them aligned by hand when adding a screen.
     */
    public static final String PARAMETRIZADOR_JAR = "sdi.jar";
    public static final String CAMPO_CONSTANTE_JAR = "telaCampoConstante.jar";
    public static final String CAMPO_DATA_JAR = "telaCampoData.jar";
    public static final String CAMPO_HORA_JAR = "telaCampoHora.jar";
    public static final String CAMPO_NUMERICO_SIMPLES_JAR = "telaCampoNumericoSimples.jar";
    public static final String CAMPO_SUBSTITUICAO_JAR = "telaCampoSubstituicao.jar";
    public static final String CAMPO_TEXTO_JAR = "telaCampoTexto.jar";
    public static final String CAMPO_COMPOSTO_JAR = "telaCampoComposto.jar";
    public static final String CAMPO_BOOLEAN_JAR = "telaCampoBoolean.jar";
    public static final String CAMPO_CHECKSUM_JAR = "telaCampoChecksum.jar";
    public static final String CAMPO_OPERACAO_JAR = "telaCampoOperacao.jar";
    public static final String CAMPO_TIPIFICACAO_JAR = "telaCampoTipificacao.jar";
    public static final String LAYOUT_NOVO_JAR = "telaLayoutNovo.jar";      
    
    public static final String CONS_IP = "CONS_IP"; 
    public static String IP;    
    
    public static final String CONS_PORTA = "CONS_PORTA";
    public static String PORTA;    
    
    public static final String CONS_NA_IDSESSAO = "CONS_NA_IDSESSAO";
    public static String NA_IDSESSAO;    
    
    public static final String CONS_NA_CAMPOALVO = "CONS_NA_CAMPOALVO";
    public static String NA_CAMPOALVO;    

    /**
     * Unlike the NA_ fields around it, these two are final literals whose value equals their own
     * name. They are not read from the bundle.
     */
    public static final String NA_FRAME_WORKSPACE = "NA_FRAME_WORKSPACE";
    public static final String NA_APPLET_MENU = "NA_APPLET_MENU";
    
    public static final String CONS_NA_CAMPOALVODESCRICAO = "CONS_NA_CAMPOALVODESCRICAO";
    public static String NA_CAMPOALVODESCRICAO;  
    
    public static final String CONS_TELAPRINCIPAL = "CONS_TELAPRINCIPAL";
    public static String TELAPRINCIPAL;  
    
    public static final String CONS_TELAERRO = "CONS_TELAERRO";
    public static String TELAERRO;  
    
    public static final String CONS_TELAAVISO = "CONS_TELAAVISO";
    public static String TELAAVISO;  
    
    public static final String CONS_TELACHAMAERRO = "CONS_TELACHAMAERRO";
    public static String TELACHAMAERRO;     
    
    public static final String CONS_TELACHAMAAVISO = "CONS_TELACHAMAAVISO";
    public static String TELACHAMAAVISO;           
    
    public static final String CONS_FIG_TELAERROLOGAR = "CONS_FIG_TELAERROLOGAR";
    public static String FIG_TELAERROLOGAR;     
    
    public static final String CONS_FIG_TELAAVISO = "CONS_FIG_TELAAVISO";
    public static String FIG_TELAAVISO;    
    
    public static final String CONS_FIG_LOGO_CSI = "CONS_FIG_LOGO_CSI";
    public static String FIG_LOGO_CSI;        
    
    public static final String CONS_FIG_BROWSER = "CONS_FIG_BROWSER";
    public static String FIG_BROWSER;

    public static final String CONS_FIG_LOGO_CLIENTE = "CONS_FIG_LOGO_CLIENTE";
    public static String FIG_LOGO_CLIENTE;    
    
    public static final String CONS_SERVLET_ERRO_LOGAR = "CONS_SERVLET_ERRO_LOGAR";
    public static String SERVLET_ERRO_LOGAR;         
    
    public static final String CONS_TELAABCVENDASPRODUTO = "CONS_TELAABCVENDASPRODUTO";
    public static String TELAABCVENDASPRODUTO;    

    public static final String CONS_ABCVENDASPRODUTO_SERVLET = "CONS_ABCVENDASPRODUTO_SERVLET";
    public static String VENDAABCVENDASPRODUTO_SERVLET;    

    public static final String CONS_CONSULTAABCVENDASPRODUTO_SERVLET = "CONS_CONSULTAABCVENDASPRODUTO_SERVLET";
    public static String CONSULTAABCVENDASPRODUTO_SERVLET;        

    public static final String CONS_TELAVENDAFAIXAHORARIA = "CONS_TELAVENDAFAIXAHORARIA";
    public static String TELAVENDAFAIXAHORARIA;    

    public static final String CONS_VENDAPFHORARIA_SERVLET = "CONS_VENDAPFHORARIA_SERVLET";
    public static String VENDAPFHORARIA_SERVLET;    

    public static final String CONS_CONSULTAVENDAPFHORARIA_SERVLET = "CONS_CONSULTAVENDAPFHORARIA_SERVLET";
    public static String CONSULTAVENDAPFHORARIA_SERVLET;
    
    public static final String CONS_TELAGERENCIALRECEBIMENTO = "CONS_TELAGERENCIALRECEBIMENTO";
    public static String TELAGERENCIALRECEBIMENTO;    

    public static final String CONS_GERENCIALRECEBIMENTO_SERVLET = "CONS_GERENCIALRECEBIMENTO_SERVLET";
    public static String GERENCIALRECEBIMENTO_SERVLET;    

    public static final String CONS_CONSULTAGERENCIALRECEBIMENTO_SERVLET = "CONS_CONSULTAGERENCIALRECEBIMENTO_SERVLET";
    public static String CONSULTAGERENCIALRECEBIMENTO_SERVLET;

    public static final String CONS_TELADEMONSTGERALVENDAS = "CONS_TELADEMONSTGERALVENDAS";
    public static String TELADEMONSTGERALVENDAS;    

    public static final String CONS_DEMONSTGERALVENDAS_SERVLET = "CONS_DEMONSTGERALVENDAS_SERVLET";
    public static String DEMONSTGERALVENDAS_SERVLET;    

    public static final String CONS_CONSULTADEMONSTGERALVENDAS_SERVLET = "CONS_CONSULTADEMONSTGERALVENDAS_SERVLET";
    public static String CONSULTADEMONSTGERALVENDAS_SERVLET;    

    public static final String CONS_TELACONSOLIDACAOMOVTOLOJA = "CONS_TELACONSOLIDACAOMOVTOLOJA";
    public static String TELACONSOLIDACAOMOVTOLOJA;    

    public static final String CONS_CONSOLIDACAOMOVTOLOJA_SERVLET = "CONS_CONSOLIDACAOMOVTOLOJA_SERVLET";
    public static String CONSOLIDACAOMOVTOLOJA_SERVLET;    

    public static final String CONS_CONSULTACONSOLIDACAOMOVTOLOJA_SERVLET = "CONS_CONSULTACONSOLIDACAOMOVTOLOJA_SERVLET";
    public static String CONSULTACONSOLIDACAOMOVTOLOJA_SERVLET;

    public static final String CONS_TELAMAPARESUMOECF = "CONS_TELAMAPARESUMOECF";    
    public static String TELAMAPARESUMOECF;

    public static final String CONS_MAPARESUMOECF_SERVLET = "CONS_MAPARESUMOECF_SERVLET";
    public static String MAPARESUMOECF_SERVLET;    

    public static final String CONS_CONSULTAMAPARESUMOECF_SERVLET = "CONS_CONSULTAMAPARESUMOECF_SERVLET";
    public static String CONSULTAMAPARESUMOECF_SERVLET;    

    public static final String CONS_TELASINTETICOVENDASPRODUTO = "CONS_TELASINTETICOVENDASPRODUTO";
    public static String TELASINTETICOVENDASPRODUTO;    

    public static final String CONS_SINTETICOVENDASPRODUTO_SERVLET = "CONS_SINTETICOVENDASPRODUTO_SERVLET";
    public static String SINTETICOVENDASPRODUTO_SERVLET;    

    public static final String CONS_CONSULTASINTETICOVENDASPRODUTO_SERVLET = "CONS_CONSULTASINTETICOVENDASPRODUTO_SERVLET";
    public static String CONSULTASINTETICOVENDASPRODUTO_SERVLET;  
    
    public static final String CONS_TELACONSISTENCIAVENDAS = "CONS_TELACONSISTENCIAVENDAS";
    public static String TELACONSISTENCIAVENDAS;      
    
    public static final String CONS_CONSISTENCIAVENDAS_SERVLET = "CONS_CONSISTENCIAVENDAS_SERVLET";
    public static String CONSISTENCIAVENDAS_SERVLET; 
    
    public static final String CONS_CONSULTACONSISTENCIAVENDAS_SERVLET = "CONS_CONSULTACONSISTENCIAVENDAS_SERVLET";
    public static String CONSULTACONSISTENCIAVENDAS_SERVLET;      
    
    /**
     * Fills BACK_P2K. It is loaded near the end of the first block in carregaConstantes, after the
     * report settings.
     */
    public static final String CONS_BACK_P2K = "CONS_BACK_P2K"; 
    public static String BACK_P2K;     
    
    public static final String CONS_FIG_BARRA_ESQ = "CONS_FIG_BARRA_ESQ";  
    public static String FIG_BARRA_ESQ; 
    
    public static final String CONS_FIG_BARRA_DIR = "CONS_FIG_BARRA_DIR";  
    public static String FIG_BARRA_DIR;     
    
    /**
     * LOGIN and SENHA hold whatever the bundle stores under CONS_LOGIN and CONS_SENHA. They are
     * public static mutable fields, so any code in the program can read or reassign them after
     * loading.
     */
    public static final String CONS_LOGIN = "CONS_LOGIN";  
    public static String LOGIN;    
    
    public static final String CONS_SENHA = "CONS_SENHA";  
    public static String SENHA;    
    
    public static final String CONS_NA_FRAME_WORKAPPLET = "CONS_NA_FRAME_WORKAPPLET";    
    public static String NA_FRAME_WORKAPPLET;    

    public static final String CONS_NA_PRINCIPAL = "CONS_NA_PRINCIPAL";    
    public static String NA_PRINCIPAL;        
    
    public static final String CONS_NA_SERVLET = "CONS_NA_SERVLET";    
    public static String NA_SERVLET; 
  
    
    /**
     * From here on, the constants hold key strings whose values equal their names.
     * carregaConstantes never resolves them, so buscaConstante does not use them here.
     */
    public static final String ABC_MSG_TITULO = "ABC_MSG_TITULO"; 
    public static final String ABC_PERIODO_DIARIA = "ABC_PERIODO_DIARIA"; 
    public static final String ABC_PERIODO_A = "ABC_PERIODO_A"; 
    public static final String ABC_PERIODO_MENSAL = "ABC_PERIODO_MENSAL";    
    public static final String ABC_MERCADOLOGICO = "ABC_MERCADOLOGICO"; 
    public static final String ABC_NIVEL_QUEBRA = "ABC_NIVEL_QUEBRA"; 
    public static final String ABC_QUANTIDADE = "ABC_QUANTIDADE"; 
    public static final String ABC_PERCENTUAL = "ABC_PERCENTUAL"; 
    public static final String ABC_CLASSIFICACAO = "ABC_CLASSIFICACAO"; 
    public static final String ABC_POR_QUANTIDADE = "ABC_POR_QUANTIDADE"; 
    public static final String ABC_POR_MAIOR_VENDA = "ABC_POR_MAIOR_VENDA";    
    public static final String ABC_POR_RENTABILIDADE = "ABC_POR_RENTABILIDADE"; 
    public static final String ABC_CRESCENTE = "ABC_CRESCENTE"; 
    public static final String ABC_LOJA = "ABC_LOJA"; 
    public static final String ABC_BTN_OK = "ABC_BTN_OK";     
    public static final String ABC_BTN_CANCELAR = "ABC_BTN_CANCELAR";     
    public static final String ABC_BTN_AJUDA = "ABC_BTN_AJUDA";  
    public static final String BTN_OK = "BTN_OK";    
    public static final String BTN_MOSTRAR_DETALHES = "BTN_MOSTRAR_DETALHES";    
    public static final String BTN_ESCONDER_DETALHES = "BTN_ESCONDER_DETALHES";  
    
    public static final String SVP_PRODUTO = "SVP_PRODUTO";
    public static final String SVP_DESC_PRODUTO = "SVP_DESC_PRODUTO";  
    public static final String TEL_OK = "TEL_OK";  
    
    public static final String NA_BROWSER = "NA_BROWSER";    
    public static final String NA_LB_BTNMOSTRARDETALHES = "NA_LB_BTNMOSTRARDETALHES";
    public static final String NA_LB_BTNESCONDERDETALHES = "NA_LB_BTNESCONDERDETALHES";
    /**
     * Holds the same text, BTN_OK, as the BTN_OK constant above. Code comparing or looking up by
     * either name reaches the same key.
     */
    public static final String NA_LB_BTNOK = "BTN_OK";
    public static final String NA_MENSAGEM_ERRO = "NA_MENSAGEM_ERRO";
    public static final String NA_MENSAGEM_AVISO = "NA_MENSAGEM_AVISO";
    public static final String NA_DETALHES = "NA_DETALHES";
    
    /**
     * Short literal tags IE and NS. They sit beside PAGINA_MENU_IE and PAGINA_MENU_NS, which
     * carregaConstantes loads from the bundle.
     */
    public static final String IE = "IE";
    public static final String NS = "NS";    
    
    public static final String TITULO_PAGINA_PRINCIPAL = "sp";
    
    public static final String TITULO_LOGIN = "SP / Login";  
        
    /**
     * Set from the literal key CONS_BARRA_STATUS_SC_SERVLET in carregaConstantes. No CONS_
     * constant is declared for that key.
     */
    public static String BARRA_STATUS_SC_SERVLET; 
    
    public static final String BROWSERCONSULTAPRODUTOS_JAR = "AppletBrowserConsultaProdutos.jar";    
    
    public static String BROWSERCONSULTAPRODUTOS_SERVLET;      
    
    public static final String CATEGORIA_FISCAL_FRENTE_LOJA = "CATEGORIA_FISCAL_FRENTE_LOJA";   
    
    public static final String CV_LOJA = "CV_LOJA";
    public static final String CV_DATA = "CV_DATA";    
    
    public static final String CB_LBL_LOJA = "CB_LBL_LOJA";  
    public static final String CB_LBL_PROMOCAO = "CB_LBL_PROMOCAO"; 
    
    /**
     * The key value ends in _SC, so the bundle entry must be named
     * CONS_BROWSERCONSULTAPRODUTOS_SERVLET_SC. carregaConstantes stores the result in
     * BROWSERCONSULTAPRODUTOS_SERVLET.
     */
    public static final String CONS_BROWSERCONSULTAPRODUTOS_SERVLET = "CONS_BROWSERCONSULTAPRODUTOS_SERVLET_SC"; 
     
    /**
     * Private, unlike the other key constants, so only carregaConstantes in this class uses it. It
     * fills the public ESTILO_CSS field.
     */
    private static final String CONS_ESTILO_CSS = "CONS_ESTILO_CSS";
   
    public static final String CONS_FIG_SUCESSO = "CONS_FIG_SUCESSO";
   
    public static final String CONS_FRAMES_RELATORIO_SERVLET  = "CONS_FRAMES_RELATORIO_SERVLET";   
    
    public static final String CONS_PAGINA_ALTERA_CAMPOS = "CONS_PAGINA_ALTERA_CAMPOS";
    
    public static final String CONS_PAGINA_MUDANCA_SENHA  = "CONS_PAGINA_MUDANCA_SENHA";

    public static final String CONS_SERVLET_ALTERA_CAMPOS = "CONS_SERVLET_ALTERA_CAMPOS_SC";
    
   /**
    * Key whose value has no _SC suffix. TELA_SUCESSO_SERVLET is loaded in carregaConstantes from
    * the literal CONS_SERVLET_SUCESSO_SC, not through this constant.
    */
   public static final String CONS_SERVLET_SUCESSO = "CONS_SERVLET_SUCESSO";
    
    public static String DADOS_MAN_PRECO_PROD_SERVLET;
    
    public static String ESTILO_CSS;
    
    public static String FIG_SUCESSO;
    
    public static String FRAMES_RELATORIO_SERVLET;
    
    public static final String INF_GERAIS_PROD = "INF_GERAIS_PROD";
    
    public static final String LB_BTN_CANCELA_BUSCA = "BROWSE_CANCEL";
    
    /**
     * Starts as an empty string rather than null, so reads before loading get "" instead of a
     * NullPointerException. carregaConstantes replaces it with the value under
     * CONS_LB_BTN_ESCONDER_DETALHES_DEFAULT. The two LB_BTN fields after it follow the same rule.
     */
    public static String LB_BTN_ESCONDER_DETALHES_DEFAULT = "";
    
    public static String LB_BTN_MOSTRAR_DETALHES_DEFAULT = "";
    
    public static String LB_BTN_OK_DEFAULT = "";
    
    public static final String LB_BTN_SELECIONA_BUSCA = "BROWSE_SELECT";
    
    public static final String LBL_ACRESCIMO = "LBL_ACRESCIMO";
    
    public static final String LBL_COD_EAN = "LBL_COD_EAN";
  
    public static final String LBL_COD_PROD = "LBL_COD_PROD";
    
    public static final String LBL_DATA_FIM_PROMOCAO = "LBL_DATA_FIM_PROMOCAO"; 
    
    public static final String LBL_DATA_INICIO_PROMOCAO = "LBL_DATA_INICIO_PROMOCAO"; 
    
    public static final String LBL_DE = "LBL_DE";
    
    public static final String LBL_DESCONTO = "LBL_DESCONTO";
    
    public static final String LBL_DESCONTO_VALOR = "LBL_DESCONTO_VALOR";
    
    public static final String LBL_PARA = "LBL_PARA";
    
    public static final String LBL_PERC = "LBL_PERC";
    
    public static final String LBL_PRECO_CUSTO = "LBL_PRECO_CUSTO";
    
    public static final String LBL_PRECO_FINAL  = "LBL_PRECO_FINAL";
    
    public static final String LBL_PRECO_FINAL_PROMO = "LBL_PRECO_FINAL_PROMO";
    
    public static final String LBL_PRECO_PADRAO = "LBL_PRECO_PADRAO";
    
    public static final String LBL_PRECO_PRATICADO = "LBL_PRECO_PRATICADO";
    
    public static final String LBL_PRECO_PROMOCAO = "LBL_PRECO_PROMOCAO";

    public static final String LBL_PRECO_TRANSFERENCIA = "LBL_PRECO_TRANSFERENCIA";
    
    public static final String LBL_PRECO_VENDA  = "LBL_PRECO_VENDA";
    
    public static final String LBL_PRECOS = "LBL_PRECOS";
    
    public static final String LBL_VISUAL_PRECO  = "LBL_VISUAL_PRECO";

    public static final String LOJA_SERVIDOR ="LOJA_SERVIDOR";  
    
    public static final String MAN_PRECO_PROD_MSG_TITULO = "MAN_PRECO_PROD_MSG_TITULO";
    public static final String MP_MSG_SUCESSO = "MP_MSG_SUCESSO";    
    
    public static final String MPV_LBL_BTN_ALTERAR = "MPV_LBL_BTN_ALTERAR";    
    public static final String MPV_LBL_BTN_CANCELAR = "MPV_LBL_BTN_CANCELAR";    
    public static final String MPV_LBL_BTN_LIMPAR = "MPV_LBL_BTN_LIMPAR";    
    
    /**
     * Protected codes meant for subclasses and this package. They are kept as given and not looked
     * up here.
     */
    protected static final String MSG_ARQUIVO_INEXISTENTE = "SRV_001";
    
    public static final String MSG_CONFIRMACAO_ALT = "MSG_CONFIRMACAO_003";
    
    public static final String MSG_CONFIRMACAO_CANC_OP = "MSG_PERGUNTA_002";
    
    public static final String MSG_CONFIRMACAO_CANC_TELA = "MSG_PERGUNTA_003";

    public static final String MSG_CONFIRMACAO_EXC  = "MSG_CONFIRMACAO_004";
    
    public static final String MSG_CONFIRMACAO_INC = "MSG_CONFIRMACAO_002";
    
    /**
     * Empty until carregaConstantes assigns the value under the literal key
     * CONS_MSG_DEFAULT_SISTEMA_INDISPONIVEL. The value stays "" if loading stops on an earlier
     * missing key.
     */
    public static String MSG_DEFAULT_SISTEMA_INDISPONIVEL = "";
    
    public static final String MSG_ERRO_001 = "MSG_ERRO_001";
    
    public static final String MSG_ERRO_002 = "MSG_ERRO_002";
    
    public static final String MSG_ERRO_003 = "MSG_ERRO_003";
    
    public static final String MSG_ERRO_004 = "MSG_ERRO_004";
        
    protected static final String MSG_ERRO_DESCONHECIDO = "EX01";
    
    protected static final String MSG_ERRO_INTERNACIONALIZACAO = "EX25";
        
    protected static final String MSG_SESSAO_INEXISTENTE = "EX23";     
        
    public static final String NA_FRAME_ALVO = "NA_FRAME_ALVO";
    
    public static final String NA_MENSAGEM_SUCESSO = "NA_MENSAGEM_SUCESSO";    
    
    /**
     * The identifier uses a non-ASCII letter, and the value is written with a Unicode escape for
     * the same capital A with tilde. The source therefore needs a compatible encoding only for the
     * identifier, not for the value.
     */
    public static final String NÃO  = "N\u00c3O";
    
    public static final String OPCAO_MENU = "OPCAO_MENU";    
    
    public static String PAGINA_ALTERA_CAMPOS;
    
    public static String PAGINA_MUDANCA_SENHA; 
    
    public static String PARAM_MAN_PRECO_PROD_SERVLET;
    
    public static final String PROD_LA_DESC_COMPACTA = "PROD_LA_DESC_COMPACTA";
    
    public static final String PROD_LA_DESC_COMPLETA = "PROD_LA_DESC_COMPLETA";
    
    public static final String PROD_LA_ETIQ_GONDOLA = "PROD_LA_ETIQ_GONDOLA";
    
    public static final String PROD_LA_ETIQ_PRODUTO = "PROD_LA_ETIQ_PRODUTO";
    
    public static final String PROD_LA_INFORMACOES_PRECO = "PROD_LA_INFORMACOES_PRECO";
    
    public static final String PROD_LA_MERC = "PROD_LA_MERC";
    
    public static final String PROD_LA_PRECO_IMEDIATO  = "PROD_LA_PRECO_IMEDIATO";
    
    public static final String PROD_LA_PRECO_NOVO = "PROD_LA_PRECO_NOVO";
    
    public static final String PROD_LA_PRECO_VENDA = "PROD_LA_PRECO_VENDA";
    
    public static final String SC_BUSCA = "SC_BUSCA";
    
    public static final String SC_SUCESSO = "SC_SUCESSO";  
    
    public static String SERVLET_ALTERA_CAMPOS;

    public static final String SERVLET_ALVO = "SERVLET_ALVO";
    
    public static final String SIM = "SIM";    
    
    public static final String SPC_LBL_LOJA = "SPC_LBL_LOJA";
    
    public static final String SPC_NAO = "SPC_NAO";
    
    public static final String SPC_SIM = "SPC_SIM";
    
    public static String TELA_BARRA_STATUS;
       
    /**
     * The explicit null matches the default for a static reference. carregaConstantes overwrites
     * it from CONS_TELA_DADOS_MAN_PRECOS_PROD. The two fields after it behave the same way with
     * their own literal keys.
     */
    public static String TELA_DADOS_MAN_PRECOS_PROD = null;
    
    public static String TELA_FRAME_MAN_PRECOS_PROD = null;
    
    public static String TELA_PARAM_MAN_PRECO_PROD = null;

    public static String TELA_SUCESSO_SERVLET;
    
    /**
     * Starts holding its own name as text. If carregaConstantes runs to the end, the value under
     * CONS_TEMPLATE_STATUS_BAR replaces it. If a missing key stops loading earlier, it keeps this
     * initial text.
     */
    public static String TEMPLATE_STATUS_BAR = "TEMPLATE_STATUS_BAR";
    
    public static final String TITULO_RELATORIO = "TITULO_RELATORIO";
    
    /**
     * Creating an instance refills every loaded static field. Two instances therefore share one
     * set of values. If carregaConstantes throws, the object is never returned, but the fields
     * assigned before the failure keep their new values.
     */
    public ServletParametroSC() throws ExcecaoServlet{
        super();
        carregaConstantes();
    }
    
    /**
     * Resolves one key in three steps. On the first use the bundle is loaded into resource.
     * resource.getString(cons) returns the value. A MissingResourceException, from either a
     * missing bundle or a missing key, is logged and turned into ExcecaoServlet. Example:
     * buscaConstante("CONS_IP") returns the text stored under CONS_IP. If that entry is absent,
     * the exception message reads "Constante não encontrada: CONS_IP". A null key makes getString
     * throw NullPointerException, which is not caught here.
     */
    public static String buscaConstante(String cons)  throws ExcecaoServlet{
       
      // This initial "" is never returned on failure, because the catch always throws. The method
      // returns only the string found in the bundle.
      String cte = ""; 
      
      try{
          
        // The null check makes the bundle load once and be shared by all later calls. If getBundle
        // fails, resource stays null, so the next call tries to load it again.
        if(resource == null)
           resource = ResourceBundle.getBundle(nomeArquivo);
        
        // getString throws MissingResourceException for an absent key, and that is the case
        // handled below. The value is returned exactly as stored, with no trimming or default.
        cte = resource.getString(cons);  
        
      }catch(MissingResourceException erro){
          // The fixed console text and the stack trace go to standard output and standard error
          // before the exception is rethrown. Callers still need to handle ExcecaoServlet.
          System.out.println("ServletParametroSDI::buscaConstante->Entrou no catch");
          erro.printStackTrace();
          // The message is built with StringBuffer by appending the requested key to a fixed
          // prefix. Both the bundle base name and the missing key therefore reach the caller.
          throw new ExcecaoServlet(null, "CODIGO", nomeArquivo, new StringBuffer("Constante não encontrada: ").append(cons).toString());
       }
       
       // Reached only after a successful getString, so the result is always a value taken from the
       // bundle.
       return cte;     
    }
    
    /**
     * Assigns the static fields in source order, one buscaConstante call each. The first missing
     * key throws ExcecaoServlet and ends the method. Every field above that point already holds
     * its new value, and every field below keeps its previous value (null, "" or its initializer).
     * Calling it again re-reads the cached bundle and reassigns the same values.
     */
    public void carregaConstantes() throws ExcecaoServlet{
        CSIDebug.println("ServletParametroSC -> carregaConstantes -> inicio");
        
        // The first block loads each setting that has a matching CONS_ constant, in roughly the
        // order the fields are declared. URLBASE comes last even though it is declared first.
        ENDERECO_HTML = buscaConstante(CONS_ENDERECO_HTML);
        PAGINA_LOGIN = buscaConstante(CONS_PAGINA_LOGIN);
        PAGINA_LOGIN_ERRO  = buscaConstante(CONS_PAGINA_LOGIN_ERRO);
        PAGINA_LOGIN_AVISO = buscaConstante(CONS_PAGINA_LOGIN_AVISO);
        PAGINA_MENU_IE = buscaConstante(CONS_PAGINA_MENU_IE);
        PAGINA_MENU_NS = buscaConstante(CONS_PAGINA_MENU_NS);
        PAGINA_MENU_APPLET  = buscaConstante(CONS_PAGINA_MENU_APPLET);
        PAGINA_ITEM_MENU = buscaConstante(CONS_PAGINA_ITEM_MENU);
        PAGINA_SPEED_BUTTON = buscaConstante(CONS_PAGINA_SPEED_BUTTON);
        PAGINA_WORKSPACE = buscaConstante(CONS_PAGINA_WORKSPACE);
        PAGINA_WORKAPPLET = buscaConstante(CONS_PAGINA_WORKAPPLET);
        PAGINA_APPLET_GERAL = buscaConstante(CONS_PAGINA_APPLET_GERAL);
        PAGINA_APPLET_GERAL_JAR = buscaConstante(CONS_PAGINA_APPLET_GERAL_JAR);
        TELA_LOGINSERVLET = buscaConstante(CONS_SERVLET_TELALOGIN);
        TELA_ERROSERVLET = buscaConstante(CONS_SERVLET_ERRO);
        TELA_AVISOSERVLET = buscaConstante(CONS_SERVLET_AVISO);
        SERVLET_STATUSBAR = buscaConstante(CONS_SERVLET_STATUSBAR);
        SERVLET_LOGIN = buscaConstante(CONS_SERVLET_LOGIN);
        SERVLET_MENU = buscaConstante(CONS_SERVLET_MENU);
        SERVLET_MENUAPPLET = buscaConstante(CONS_SERVLET_MENUAPPLET);
        SERVLET_WORKAPPLET = buscaConstante(CONS_SERVLET_WORKAPPLET);
        // IP and PORTA are kept as strings exactly as stored in the bundle. Nothing here parses
        // them or checks them as an address or a number.
        IP = buscaConstante(CONS_IP);
        PORTA = buscaConstante(CONS_PORTA);
        NA_IDSESSAO = buscaConstante(CONS_NA_IDSESSAO);
        NA_CAMPOALVO = buscaConstante(CONS_NA_CAMPOALVO);
        NA_CAMPOALVODESCRICAO  = buscaConstante(CONS_NA_CAMPOALVODESCRICAO);
        TELAPRINCIPAL = buscaConstante(CONS_TELAPRINCIPAL);
        TELAERRO = buscaConstante(CONS_TELAERRO);
        TELAAVISO  = buscaConstante(CONS_TELAAVISO);
        TELACHAMAERRO = buscaConstante(CONS_TELACHAMAERRO);
        TELACHAMAAVISO = buscaConstante(CONS_TELACHAMAAVISO);
        FIG_TELAERROLOGAR = buscaConstante(CONS_FIG_TELAERROLOGAR);
        FIG_TELAAVISO = buscaConstante(CONS_FIG_TELAAVISO);
        FIG_LOGO_CSI = buscaConstante(CONS_FIG_LOGO_CSI);
        FIG_BROWSER = buscaConstante(CONS_FIG_BROWSER);
        FIG_LOGO_CLIENTE = buscaConstante(CONS_FIG_LOGO_CLIENTE);
        SERVLET_ERRO_LOGAR = buscaConstante(CONS_SERVLET_ERRO_LOGAR);
        // Report settings come in groups of three: a screen, a servlet and a query servlet. For
        // example, TELAABCVENDASPRODUTO, VENDAABCVENDASPRODUTO_SERVLET and
        // CONSULTAABCVENDASPRODUTO_SERVLET. A missing key anywhere in a group stops the whole
        // load.
        TELAABCVENDASPRODUTO  = buscaConstante(CONS_TELAABCVENDASPRODUTO);
        VENDAABCVENDASPRODUTO_SERVLET = buscaConstante(CONS_ABCVENDASPRODUTO_SERVLET);
        CONSULTAABCVENDASPRODUTO_SERVLET  = buscaConstante(CONS_CONSULTAABCVENDASPRODUTO_SERVLET);    
        TELAVENDAFAIXAHORARIA = buscaConstante(CONS_TELAVENDAFAIXAHORARIA);
        VENDAPFHORARIA_SERVLET = buscaConstante(CONS_VENDAPFHORARIA_SERVLET);
        CONSULTAVENDAPFHORARIA_SERVLET = buscaConstante(CONS_CONSULTAVENDAPFHORARIA_SERVLET);
        TELAGERENCIALRECEBIMENTO  = buscaConstante(CONS_TELAGERENCIALRECEBIMENTO);
        GERENCIALRECEBIMENTO_SERVLET = buscaConstante(CONS_GERENCIALRECEBIMENTO_SERVLET);
        CONSULTAGERENCIALRECEBIMENTO_SERVLET = buscaConstante(CONS_CONSULTAGERENCIALRECEBIMENTO_SERVLET);
        TELADEMONSTGERALVENDAS = buscaConstante(CONS_TELADEMONSTGERALVENDAS);
        DEMONSTGERALVENDAS_SERVLET = buscaConstante(CONS_DEMONSTGERALVENDAS_SERVLET);
        CONSULTADEMONSTGERALVENDAS_SERVLET = buscaConstante(CONS_CONSULTADEMONSTGERALVENDAS_SERVLET);
        TELACONSOLIDACAOMOVTOLOJA = buscaConstante(CONS_TELACONSOLIDACAOMOVTOLOJA);
        CONSOLIDACAOMOVTOLOJA_SERVLET = buscaConstante(CONS_CONSOLIDACAOMOVTOLOJA_SERVLET);
        CONSULTACONSOLIDACAOMOVTOLOJA_SERVLET = buscaConstante(CONS_CONSULTACONSOLIDACAOMOVTOLOJA_SERVLET); 
        TELAMAPARESUMOECF  = buscaConstante(CONS_TELAMAPARESUMOECF);
        MAPARESUMOECF_SERVLET = buscaConstante(CONS_MAPARESUMOECF_SERVLET);
        CONSULTAMAPARESUMOECF_SERVLET = buscaConstante(CONS_CONSULTAMAPARESUMOECF_SERVLET);
        TELASINTETICOVENDASPRODUTO = buscaConstante(CONS_TELASINTETICOVENDASPRODUTO);
        SINTETICOVENDASPRODUTO_SERVLET = buscaConstante(CONS_SINTETICOVENDASPRODUTO_SERVLET);
        CONSULTASINTETICOVENDASPRODUTO_SERVLET = buscaConstante(CONS_CONSULTASINTETICOVENDASPRODUTO_SERVLET);  
        TELACONSISTENCIAVENDAS = buscaConstante(CONS_TELACONSISTENCIAVENDAS);
        CONSISTENCIAVENDAS_SERVLET = buscaConstante(CONS_CONSISTENCIAVENDAS_SERVLET); 
        CONSULTACONSISTENCIAVENDAS_SERVLET = buscaConstante(CONS_CONSULTACONSISTENCIAVENDAS_SERVLET);        
        BACK_P2K  = buscaConstante(CONS_BACK_P2K);    
        FIG_BARRA_ESQ = buscaConstante(CONS_FIG_BARRA_ESQ);
        FIG_BARRA_DIR = buscaConstante(CONS_FIG_BARRA_DIR);   
        LOGIN = buscaConstante(CONS_LOGIN);
        SENHA = buscaConstante(CONS_SENHA);    
        NA_FRAME_WORKAPPLET = buscaConstante(CONS_NA_FRAME_WORKAPPLET);
        NA_PRINCIPAL = buscaConstante(CONS_NA_PRINCIPAL);
        NA_SERVLET = buscaConstante(CONS_NA_SERVLET);
        URLBASE = buscaConstante(CONS_URLBASE);   
        
        // From here on, several keys are passed as string literals with no CONS_ constant.
        // Renaming one means editing both the literal here and the bundle entry.
        MSG_DEFAULT_SISTEMA_INDISPONIVEL = buscaConstante("CONS_MSG_DEFAULT_SISTEMA_INDISPONIVEL");
        LB_BTN_OK_DEFAULT = buscaConstante("CONS_LB_BTN_OK_DEFAULT");
        LB_BTN_MOSTRAR_DETALHES_DEFAULT = buscaConstante("CONS_LB_BTN_MOSTRAR_DETALHES_DEFAULT");
        LB_BTN_ESCONDER_DETALHES_DEFAULT = buscaConstante("CONS_LB_BTN_ESCONDER_DETALHES_DEFAULT"); 
        PAGINA_MUDANCA_SENHA = buscaConstante(CONS_PAGINA_MUDANCA_SENHA);
        FRAMES_RELATORIO_SERVLET = buscaConstante(CONS_FRAMES_RELATORIO_SERVLET);
        
        // The four price-maintenance settings load only after the earlier blocks succeed. While
        // loading is incomplete, TELA_FRAME_MAN_PRECOS_PROD and the others keep their initial
        // null.
        TELA_FRAME_MAN_PRECOS_PROD = buscaConstante("CONS_TELA_FRAME_MAN_PRECOS_PROD");
        TELA_DADOS_MAN_PRECOS_PROD = buscaConstante("CONS_TELA_DADOS_MAN_PRECOS_PROD");
        PARAM_MAN_PRECO_PROD_SERVLET = buscaConstante("CONS_PARAM_MAN_PRECO_PROD_SERVLET");
        TELA_PARAM_MAN_PRECO_PROD = buscaConstante("CONS_TELA_PARAM_MAN_PRECO_PROD");    
        
        // The only lookup through the private CONS_ESTILO_CSS key.
        ESTILO_CSS = buscaConstante(CONS_ESTILO_CSS);  
        BARRA_STATUS_SC_SERVLET = buscaConstante("CONS_BARRA_STATUS_SC_SERVLET");
        DADOS_MAN_PRECO_PROD_SERVLET  = buscaConstante("CONS_DADOS_MAN_PRECO_PROD_SERVLET");  
        TELA_BARRA_STATUS = buscaConstante("CONS_TELA_BARRA_STATUS");
        // This lookup overwrites the key-name text that TEMPLATE_STATUS_BAR was given at
        // declaration.
        TEMPLATE_STATUS_BAR = buscaConstante("CONS_TEMPLATE_STATUS_BAR");  
        
        SERVLET_ALTERA_CAMPOS = buscaConstante(CONS_SERVLET_ALTERA_CAMPOS);
        PAGINA_ALTERA_CAMPOS = buscaConstante(CONS_PAGINA_ALTERA_CAMPOS);
        BROWSERCONSULTAPRODUTOS_SERVLET = buscaConstante(CONS_BROWSERCONSULTAPRODUTOS_SERVLET);
        // The literal CONS_SERVLET_SUCESSO_SC is used here, while the CONS_SERVLET_SUCESSO
        // constant holds different text. The bundle entry must match this literal.
        TELA_SUCESSO_SERVLET  = buscaConstante("CONS_SERVLET_SUCESSO_SC");        
        FIG_SUCESSO = buscaConstante(CONS_FIG_SUCESSO);
        

        // The end marker is written only when every lookup above succeeded. A missing key throws
        // before this point, so the log then shows the start marker without the end marker.
        CSIDebug.println("ServletParametroSC -> carregaConstantes -> fim");
        
    }
    
}
