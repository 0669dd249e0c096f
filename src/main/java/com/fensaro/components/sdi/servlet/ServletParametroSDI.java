/*
 * Reads servlet configuration values from the resource bundle named ConfiguracaoServletSDI and
 * exposes them in public static String fields. Constructing an instance runs carregaConstantes,
 * which calls buscaConstante once per configured key in a fixed order and assigns each result to
 * its field. buscaConstante loads the bundle on its first successful call and keeps it in the
 * shared static resource field for later calls. A missing bundle or key surfaces as an
 * ExcecaoServlet and stops loading at that key. Alongside the loaded fields, the class holds fixed
 * final strings: key names with the CONS_ prefix, page file names, applet class names, archive
 * names and interface text keys.
 */
package com.fensaro.components.sdi.servlet;

import com.fensaro.util.CSIDebug;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

//**************************************************************************************************
public class ServletParametroSDI
{
//**************************************************************************************************
	//**************************************************************************************************
	public ServletParametroSDI() throws ExcecaoServlet
	{
		// Every construction reassigns all the shared static fields, so building a new instance
		// changes the values seen by every reader of the class, not only by this object. If a key
		// is missing, the constructor throws and no instance is returned. Fields assigned before
		// that key still keep their newly loaded values.
		carregaConstantes();
	}
	//***********************************************************************************************	
	private static ResourceBundle resource;
	/**
	 * Holds the same base name that buscaConstante passes as a literal to
	 * ResourceBundle.getBundle. Renaming the bundle means changing that literal as well as this
	 * field.
	 */
	private static final String nomeArquivo = "ConfiguracaoServletSDI";
	//***********************************************************************************************
	public static final String CONS_URLBASE = "CONS_URLBASE";
	/**
	 * Naming scheme used below: a final CONS_ field holds the bundle key, and the non-final field
	 * beside it receives that key's value in carregaConstantes. Non-final fields are null until
	 * the first instance is built. URLBASE, though declared first, is the last one assigned there.
	 */
	public static String URLBASE;
	public static final String CONS_PORTA_SPSERVER = "CONS_PORTA_SPSERVER";
	public static final String CONS_IP_SERVIDOR_SP = "CONS_IP_SERVIDOR_SP";
	public static final String CONS_ENDERECO_HTML = "CONS_ENDERECO_HTML";
	/**
	 * ENDERECO_HTML is the first field carregaConstantes fills. A run against a bundle that lacks
	 * every key therefore stops on CONS_ENDERECO_HTML before touching anything else.
	 */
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
	 * These file names are compile-time constants, not entries read from the bundle. Changing them
	 * needs a rebuild, unlike the PAGINA_ fields above, which carregaConstantes loads.
	 */
	public static final String PAGINA_APPLET_GERAL_BROWSER = "TelasSPAppletBrowser.html";
	public static final String PAGINA_FRAME = "TelaFrames.html";

	public static final String PAGINA_VAZIA = "TelaVazia.html";
	public static final String TELA_FRAMELOGIN = "login.html";
	public static final String TELA_STATUSBAR = "telaStatusbar.html";

	public static final String CONS_SERVLET_TELALOGIN = "CONS_SERVLET_TELALOGIN";
	/**
	 * Key name and field name differ in this group. The value under CONS_SERVLET_TELALOGIN lands
	 * in TELA_LOGINSERVLET, CONS_SERVLET_ERRO fills TELA_ERROSERVLET and CONS_SERVLET_AVISO fills
	 * TELA_AVISOSERVLET. Only the assignments in carregaConstantes tie each pair together.
	 */
	public static String TELA_LOGINSERVLET;

	public static final String CONS_SERVLET_ERRO = "CONS_SERVLET_ERRO";
	public static String TELA_ERROSERVLET;
	
	public static final String CONS_SERVLET_AVISO = "CONS_SERVLET_AVISO";
	public static String TELA_AVISOSERVLET;

	public static final String CONS_SERVLET_STATUSBAR = "CONS_SERVLET_STATUSBAR";
	public static String SERVLET_STATUSBAR;

	public static final String CONS_SERVLET_LOGIN = "CONS_SERVLET_LOGIN";
	public static String SERVLET_LOGIN;

	public static final String CONS_SERVLET_MENU = "CONS_SERVLET_MENU";
	public static String SERVLET_MENU;

	public static final String CONS_SERVLET_MENUAPPLET = "CONS_SERVLET_MENUAPPLET";
	public static String SERVLET_MENUAPPLET;
	public static final String CONS_SERVLET_WORKAPPLET = "CONS_SERVLET_WORKAPPLET";
	public static String SERVLET_WORKAPPLET;

	/**
	 * Fully qualified class names stored as plain strings. The compiler does not check that such
	 * classes exist, so a moved or renamed class has to be updated here by hand.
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
	 * Archive file names, also final and never assigned by carregaConstantes.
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
	/**
	 * IP and PORTA receive the raw bundle text for CONS_IP and CONS_PORTA with no parsing or
	 * trimming. PORTA stays a String, so any numeric use has to convert it and deal with text that
	 * is not a number.
	 */
	public static String IP;
	public static final String CONS_PORTA = "CONS_PORTA";
	public static String PORTA;
	public static final String CONS_NA_IDSESSAO = "CONS_NA_IDSESSAO";
	public static String NA_IDSESSAO;
	public static final String CONS_NA_CAMPOALVO = "CONS_NA_CAMPOALVO";
	public static String NA_CAMPOALVO;
	/**
	 * Unlike the NA_ fields around them, these two are final and their value is the key text
	 * itself. They are not read from the bundle.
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

	/**
	 * Filled from the bundle in carregaConstantes. Their text is used exactly as stored, with
	 * nothing added before or after it.
	 */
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

	//Tela PrevideNCia do Curso ABC de Venda por Produto
	public static final String CONS_TELAABCVENDASPRODUTO = "CONS_TELAABCVENDASPRODUTO";
	/**
	 * Each report screen in the groups below uses three keys: a TELA field and two servlet fields.
	 * carregaConstantes loads the three together on consecutive lines, so a missing key in one
	 * group leaves every later group unassigned.
	 */
	public static String TELAABCVENDASPRODUTO;
	public static final String CONS_ABCVENDASPRODUTO_SERVLET = "CONS_ABCVENDASPRODUTO_SERVLET";
	/**
	 * The field name carries a VENDA prefix that its key CONS_ABCVENDASPRODUTO_SERVLET lacks. When
	 * tracing where this value comes from, search for the key rather than the field name.
	 */
	public static String VENDAABCVENDASPRODUTO_SERVLET;
	public static final String CONS_CONSULTAABCVENDASPRODUTO_SERVLET = "CONS_CONSULTAABCVENDASPRODUTO_SERVLET";
	public static String CONSULTAABCVENDASPRODUTO_SERVLET;
	
	//Tela PrevideNCia do Curso ABC de Venda por Faixa Horaria
	public static final String CONS_TELAVENDAFAIXAHORARIA = "CONS_TELAVENDAFAIXAHORARIA";
	public static String TELAVENDAFAIXAHORARIA;
	public static final String CONS_VENDAPFHORARIA_SERVLET = "CONS_VENDAPFHORARIA_SERVLET";
	public static String VENDAPFHORARIA_SERVLET;
	public static final String CONS_CONSULTAVENDAPFHORARIA_SERVLET = "CONS_CONSULTAVENDAPFHORARIA_SERVLET";
	public static String CONSULTAVENDAPFHORARIA_SERVLET;
	
	//Tela PrevideNCia do Curso Gerencial de Recebimento
	public static final String CONS_TELAGERENCIALRECEBIMENTO = "CONS_TELAGERENCIALRECEBIMENTO";
	public static String TELAGERENCIALRECEBIMENTO;
	public static final String CONS_GERENCIALRECEBIMENTO_SERVLET = "CONS_GERENCIALRECEBIMENTO_SERVLET";
	public static String GERENCIALRECEBIMENTO_SERVLET;
	public static final String CONS_CONSULTAGERENCIALRECEBIMENTO_SERVLET = "CONS_CONSULTAGERENCIALRECEBIMENTO_SERVLET";
	public static String CONSULTAGERENCIALRECEBIMENTO_SERVLET;
	
	//Tela PrevideNCia do Curso Demonstrativo Geral de Vendas
	public static final String CONS_TELADEMONSTGERALVENDAS = "CONS_TELADEMONSTGERALVENDAS";
	public static String TELADEMONSTGERALVENDAS;
	public static final String CONS_DEMONSTGERALVENDAS_SERVLET = "CONS_DEMONSTGERALVENDAS_SERVLET";
	public static String DEMONSTGERALVENDAS_SERVLET;
	public static final String CONS_CONSULTADEMONSTGERALVENDAS_SERVLET = "CONS_CONSULTADEMONSTGERALVENDAS_SERVLET";
	public static String CONSULTADEMONSTGERALVENDAS_SERVLET;

	//Tela PrevideNCia do Curso Consolidacao de Movimentos de Loja
	public static final String CONS_TELACONSOLIDACAOMOVTOLOJA = "CONS_TELACONSOLIDACAOMOVTOLOJA";
	public static String TELACONSOLIDACAOMOVTOLOJA;
	public static final String CONS_CONSOLIDACAOMOVTOLOJA_SERVLET = "CONS_CONSOLIDACAOMOVTOLOJA_SERVLET";
	public static String CONSOLIDACAOMOVTOLOJA_SERVLET;
	public static final String CONS_CONSULTACONSOLIDACAOMOVTOLOJA_SERVLET = "CONS_CONSULTACONSOLIDACAOMOVTOLOJA_SERVLET";
	public static String CONSULTACONSOLIDACAOMOVTOLOJA_SERVLET;

	//Tela PrevideNCia do Curso Mapa resumo de ECF
	public static final String CONS_TELAMAPARESUMOECF = "CONS_TELAMAPARESUMOECF";
	public static String TELAMAPARESUMOECF;
	public static final String CONS_MAPARESUMOECF_SERVLET = "CONS_MAPARESUMOECF_SERVLET";
	public static String MAPARESUMOECF_SERVLET;
	public static final String CONS_CONSULTAMAPARESUMOECF_SERVLET = "CONS_CONSULTAMAPARESUMOECF_SERVLET";
	public static String CONSULTAMAPARESUMOECF_SERVLET;

	//Tela PrevideNCia do Curso Sintetico de Vendas por produto
	public static final String CONS_TELASINTETICOVENDASPRODUTO = "CONS_TELASINTETICOVENDASPRODUTO";
	public static String TELASINTETICOVENDASPRODUTO;
	public static final String CONS_SINTETICOVENDASPRODUTO_SERVLET = "CONS_SINTETICOVENDASPRODUTO_SERVLET";
	public static String SINTETICOVENDASPRODUTO_SERVLET;
	public static final String CONS_CONSULTASINTETICOVENDASPRODUTO_SERVLET = "CONS_CONSULTASINTETICOVENDASPRODUTO_SERVLET";
	public static String CONSULTASINTETICOVENDASPRODUTO_SERVLET;

	//Tela PrevideNCia do Curso Consistencia de Vendas
	public static final String CONS_TELACONSISTENCIAVENDAS = "CONS_TELACONSISTENCIAVENDAS";
	public static String TELACONSISTENCIAVENDAS;
	public static final String CONS_CONSISTENCIAVENDAS_SERVLET = "CONS_CONSISTENCIAVENDAS_SERVLET";
	public static String CONSISTENCIAVENDAS_SERVLET;
	public static final String CONS_CONSULTACONSISTENCIAVENDAS_SERVLET = "CONS_CONSULTACONSISTENCIAVENDAS_SERVLET";
	public static String CONSULTACONSISTENCIAVENDAS_SERVLET;

	public static final String CONS_BACK_P2K = "CONS_BACK_P2K";
	public static String BACK_P2K;

	public static final String CONS_FIG_BARRA_ESQ = "CONS_FIG_BARRA_ESQ";
	public static String FIG_BARRA_ESQ;

	public static final String CONS_FIG_BARRA_DIR = "CONS_FIG_BARRA_DIR";
	public static String FIG_BARRA_DIR;

	public static final String CONS_LOGIN = "CONS_LOGIN";
	/**
	 * Loaded from the bundle like every other field, with no transformation of the stored text,
	 * and readable through this public static field by any code that reaches the class.
	 */
	public static String LOGIN;

	public static final String CONS_SENHA = "CONS_SENHA";
	public static String SENHA;

	public static final String CONS_NA_FRAME_WORKAPPLET = "CONS_NA_FRAME_WORKAPPLET";
	public static String NA_FRAME_WORKAPPLET;

	public static final String CONS_NA_PRINCIPAL = "CONS_NA_PRINCIPAL";
	public static String NA_PRINCIPAL;

	public static final String CONS_NA_SERVLET = "CONS_NA_SERVLET";
	public static String NA_SERVLET;

	//Constantes para textos de interface de Monitor de Vendas - ABC Vendas por Produto
	public static final String ABC_MSG_TITULO = "ABC_MSG_TITULO";
	/**
	 * carregaConstantes never reads these interface text keys; they are final strings only. In
	 * this group each value is identical to its field name.
	 */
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

	//Constantes para textos de interface de Monitor de Vendas - Previdencia do Curso Gerencial de Recebimentos
	public static final String GER_RECEBIMENTO_MSG_TITULO = "GER_RECEBIMENTO_MSG_TITULO";
	public static final String GER_RECEBIMENTO_MSG_LBPERIODO = "GER_RECEBIMENTO_MSG_LBPERIODO";
	public static final String GER_RECEBIMENTO_MSG_LBA = "GER_RECEBIMENTO_MSG_LBA";
	public static final String GER_RECEBIMENTO_MSG_BTN_OK = "GER_RECEBIMENTO_MSG_BTN_OK";
	public static final String GER_RECEBIMENTO_MSG_BTN_CANCELAR = "GER_RECEBIMENTO_MSG_BTN_CANCELAR";
	public static final String GER_RECEBIMENTO_MSG_BTN_AJUDA = "GER_RECEBIMENTO_MSG_BTN_AJUDA";
	
	//Constantes para textos de interface de Monitor de Vendas - Previdencia do Curso Demonstrativo Geral de Vendas
	public static final String DEMONST_GERAL_VENDAS_MSG_TITULO = "DEMONST_GERAL_VENDAS_MSG_TITULO";
	public static final String DEMONST_GERAL_VENDAS_MSG_LBDATA = "DEMONST_GERAL_VENDAS_MSG_LBDATA";
	public static final String DEMONST_GERAL_VENDAS_MSG_LBMERCADOLOGICOS = "DEMONST_GERAL_VENDAS_MSG_LBMERCADOLOGICOS";
	public static final String DEMONST_GERAL_VENDAS_MSG_LBNIVELQUEBRA = "DEMONST_GERAL_VENDAS_MSG_LBNIVELQUEBRA";
	public static final String DEMONST_GERAL_VENDAS_MSG_LBORDENACAO = "DEMONST_GERAL_VENDAS_MSG_LBORDENACAO";
	public static final String DEMONST_GERAL_VENDAS_MSG_CODIGO = "DEMONST_GERAL_VENDAS_MSG_CODIGO";
	public static final String DEMONST_GERAL_VENDAS_MSG_DESCRICAO = "DEMONST_GERAL_VENDAS_MSG_DESCRICAO";
	public static final String DEMONST_GERAL_VENDAS_MSG_MAIORVENDA = "DEMONST_GERAL_VENDAS_MSG_MAIORVENDA";
	public static final String DEMONST_GERAL_VENDAS_MSG_BTN_OK = "DEMONST_GERAL_VENDAS_MSG_BTN_OK";
	public static final String DEMONST_GERAL_VENDAS_MSG_BTN_CANCELAR = "DEMONST_GERAL_VENDAS_MSG_BTN_CANCELAR";
	public static final String DEMONST_GERAL_VENDAS_MSG_BTN_AJUDA = "DEMONST_GERAL_VENDAS_MSG_BTN_AJUDA";

	//Constantes para textos de interface de Monitor de Vendas - Previdencia do Curso de Vendas por Faixa Horaria
	public static final String VFH_RECEBIMENTO_MSG_TITULO = "VFH_RECEBIMENTO_MSG_TITULO";
	public static final String VFH_RECEBIMENTO_MSG_LBPERIODO = "VFH_RECEBIMENTO_MSG_LBPERIODO";
	public static final String VFH_RECEBIMENTO_MSG_LBA = "VFH_RECEBIMENTO_MSG_LBA";
	public static final String VFH_RECEBIMENTO_MSG_LBINTERVALO = "VFH_RECEBIMENTO_MSG_LBINTERVALO";
	public static final String VFH_RECEBIMENTO_MSG_LBPDV = "VFH_RECEBIMENTO_MSG_LBPDV";
	public static final String VFH_RECEBIMENTO_MSG_BTN_OK = "VFH_RECEBIMENTO_MSG_BTN_OK";
	public static final String VFH_RECEBIMENTO_MSG_BTN_CANCELAR = "VFH_RECEBIMENTO_MSG_BTN_CANCELAR";
	public static final String VFH_RECEBIMENTO_MSG_BTN_AJUDA = "VFH_RECEBIMENTO_MSG_BTN_AJUDA";
	public static final String VFH_RECEBIMENTO_MSG_HORA = "VFH_RECEBIMENTO_MSG_HORA";

	//Constantes para textos de interface de Monitor de Vendas - Previdencia do Curso de Consolidação de Movimentos de Loja
	public static final String CONSOL_MOVTO_LOJA_MSG_TITULO = "CONSOL_MOVTO_LOJA_MSG_TITULO";
	public static final String CONSOL_MOVTO_LOJA_MSG_LBPERIODO = "CONSOL_MOVTO_LOJA_MSG_LBPERIODO";
	public static final String CONSOL_MOVTO_LOJA_MSG_LBA = "CONSOL_MOVTO_LOJA_MSG_LBA";
	public static final String CONSOL_MOVTO_LOJA_MSG_BTN_OK = "CONSOL_MOVTO_LOJA_MSG_BTN_OK";
	public static final String CONSOL_MOVTO_LOJA_MSG_BTN_CANCELAR = "CONSOL_MOVTO_LOJA_MSG_BTN_CANCELAR";
	public static final String CONSOL_MOVTO_LOJA_MSG_BTN_AJUDA = "CONSOL_MOVTO_LOJA_MSG_BTN_AJUDA";
	
	//Constantes para textos de interface de Monitor de Vendas - Previdencia do Curso de Mapa Resumo de ECF
	public static final String MAPA_RESUMO_ECF_MSG_TITULO = "MAPA_RESUMO_ECF_MSG_TITULO";
	public static final String MAPA_RESUMO_ECF_MSG_LBDATA = "MAPA_RESUMO_ECF_MSG_LBDATA";
	public static final String MAPA_RESUMO_ECF_MSG_BTN_OK = "MAPA_RESUMO_ECF_MSG_BTN_OK";
	public static final String MAPA_RESUMO_ECF_MSG_BTN_CANCELAR = "MAPA_RESUMO_ECF_MSG_BTN_CANCELAR";
	public static final String MAPA_RESUMO_ECF_MSG_BTN_AJUDA = "MAPA_RESUMO_ECF_MSG_BTN_AJUDA";

	//Constantes para textos de interface de Monitor de Vendas - Previdencia do Curso Sintetico de Vendas por Produto
	public static final String SINTETICO_VENDAS_PROD_MSG_TITULO = "SINTETICO_VENDAS_PROD_MSG_TITULO";
	public static final String SINTETICO_VENDAS_PROD_MSG_LBDATA = "SINTETICO_VENDAS_PROD_MSG_LBDATA";
	public static final String SINTETICO_VENDAS_PROD_MSG_LBPRODUTO = "SINTETICO_VENDAS_PROD_MSG_LBPRODUTO";
	public static final String SINTETICO_VENDAS_PROD_MSG_BTN_OK = "SINTETICO_VENDAS_PROD_MSG_BTN_OK";
	public static final String SINTETICO_VENDAS_PROD_MSG_BTN_CANCELAR = "SINTETICO_VENDAS_PROD_MSG_BTN_CANCELAR";
	public static final String SINTETICO_VENDAS_PROD_MSG_BTN_AJUDA = "SINTETICO_VENDAS_PROD_MSG_BTN_AJUDA";
	
	//Constantes para textos de interface de Monitor de Vendas - Previdencia do Curso Consistencia de Vendas
	public static final String CONSISTENCIA_VENDAS_MSG_TITULO = "CONSISTENCIA_VENDAS_MSG_TITULO";
	public static final String CONSISTENCIA_VENDAS_MSG_LBDATA = "CONSISTENCIA_VENDAS_MSG_LBDATA";
	public static final String CONSISTENCIA_VENDAS_MSG_BTN_OK = "CONSISTENCIA_VENDAS_MSG_BTN_OK";
	public static final String CONSISTENCIA_VENDAS_MSG_BTN_CANCELAR = "CONSISTENCIA_VENDAS_MSG_BTN_CANCELAR";
	public static final String CONSISTENCIA_VENDAS_MSG_BTN_AJUDA = "CONSISTENCIA_VENDAS_MSG_BTN_AJUDA";
	
	//Constantes para textos de Botoes 
	public static final String BTN_OK = "BTN_OK";
	public static final String BTN_MOSTRAR_DETALHES = "BTN_MOSTRAR_DETALHES";
	public static final String BTN_ESCONDER_DETALHES = "BTN_ESCONDER_DETALHES";
	
	//Constantes para textos da interface no applet de ABC de Vendas por Produto
	public static final String VABC_RADIO_PERIODICIDADE = "VABC_RADIO_PERIODICIDADE";
	public static final String VABC_DIARIA = "VABC_DIARIA";
	public static final String VABC_MENSAL = "VABC_MENSAL";
	public static final String VABC_DIAINICIAL = "VABC_DIAINICIAL";
	public static final String VABC_MESINICIAL = "VABC_MESINICIAL";
	public static final String VABC_ANOINICIAL = "VABC_ANOINICIAL";
	public static final String VABC_DIAFINAL = "VABC_DIAFINAL";
	public static final String VABC_MESFINAL = "VABC_MESFINAL";
	public static final String VABC_ANOFINAL = "VABC_ANOFINAL";
	/**
	 * Here the value differs from the field name. The string is VABC_MENSAL_MENSALINICIAL, and
	 * only that exact text matches an entry when the constant is used as a key.
	 */
	public static final String VABC_MENSAL_MESINICIAL = "VABC_MENSAL_MENSALINICIAL";
	public static final String VABC_MENSAL_ANOINICIAL = "VABC_MENSAL_ANOINICIAL";
	
	public static final String VABC_MERCADOLOGICO = "VABC_MERCADOLOGICO";
	public static final String VABC_MERCADOLOGICO_INICIAL = "VABC_MERCADOLOGICO_INICIAL";
	public static final String VABC_DESC_MERCADOLOGICO_INICIAL = "VABC_DESC_MERCADOLOGICO_INICIAL";
	public static final String VABC_MERCADOLOGICO_FINAL = "VABC_MERCADOLOGICO_FINAL";
	public static final String VABC_DESC_MERCADOLOGICO_FINAL = "VABC_DESC_MERCADOLOGICO_FINAL";

	public static final String VABC_NIVEL_QUEBRA = "VABC_NIVEL_QUEBRA";

	public static final String VABC_CRITERIO_PARADA = "VABC_CRITERIO_PARADA";
	public static final String VABC_CP_POR_QUANTIDADE = "VABC_CP_POR_QUANTIDADE";
	public static final String VABC_CP_POR_PERCENTUAL = "VABC_CP_POR_PERCENTUAL";
	public static final String VABC_QUANTIDADE = "VABC_QUANTIDADE";
	public static final String VABC_PERCENTUAL = "VABC_PERCENTUAL";
	public static final String VABC_CLASSIFICACAO = "VABC_CLASSIFICACAO";
	/**
	 * These three values drop the VABC_ prefix that their field names carry. The strings are
	 * VAL_QUANTIDADE, VAL_MAIOR_VENDA and VAL_LUCRO, and any lookup has to use those exact texts.
	 */
	public static final String VABC_VAL_QUANTIDADE = "VAL_QUANTIDADE";
	public static final String VABC_VAL_MAIOR_VENDA = "VAL_MAIOR_VENDA";
	public static final String VABC_VAL_LUCRO = "VAL_LUCRO";
	public static final String VABC_ORDENACAO = "VABC_ORDENACAO";
	public static final String VABC_CRESCENTE = "VABC_CRESCENTE";
	
	public static final String VABC_OK = "VABC_OK";
	public static final String VABC_CANCELAR = "VABC_CANCELAR";
	public static final String VABC_AJUDA = "VABC_AJUDA";

	//Constantes para textos da interface no applet de Vendas por Faixa Horaria
	public static final String VFH_DIAINICIAL = "VFH_DIAINICIAL";
	public static final String VFH_MESINICIAL = "VFH_MESINICIAL";
	public static final String VFH_ANOINICIAL = "VFH_ANOINICIAL";
	public static final String VFH_DIAFINAL = "VFH_DIAFINAL";
	public static final String VFH_MESFINAL = "VFH_MESFINAL";
	public static final String VFH_ANOFINAL = "VFH_ANOFINAL";
	public static final String VFH_INTERVALO = "VFH_INTERVALO";
	public static final String VFH_PDV = "VFH_PDV";
	public static final String VFH_OK = "VFH_OK";
	public static final String VFH_CANCELAR = "VFH_CANCELAR";
	public static final String VFH_AJUDA = "VFH_AJUDA";
	
	//Constantes para textos da interface no applet Gerencial de Recebimentos
	public static final String CGR_DIAINICIAL = "CGR_DIAINICIAL";
	public static final String CGR_MESINICIAL = "CGR_MESINICIAL";
	public static final String CGR_ANOINICIAL = "CGR_ANOINICIAL";
	public static final String CGR_DIAFINAL = "CGR_DIAFINAL";
	public static final String CGR_MESFINAL = "CGR_MESFINAL";
	public static final String CGR_ANOFINAL = "CGR_ANOFINAL";
	public static final String CGR_CONSOLIDADO = "CGR_CONSOLIDADO";
	public static final String CGR_OK = "CGR_OK";
	public static final String CGR_CANCELAR = "CGR_CANCELAR";
	public static final String CGR_AJUDA = "CGR_AJUDA";

	//Constantes para textos da interface no applet Demonstrativo Geral de Vendas
	public static final String DGV_DIA = "DGV_DIA";
	public static final String DGV_MES = "DGV_MES";
	public static final String DGV_ANO = "DGV_ANO";
	public static final String DGV_MERCINICIAL = "DGV_MERCINICIAL";
	public static final String DGV_DESC_MERCINICIAL = "DGV_DESC_MERCINICIAL";
	public static final String DGV_MERCFINAL = "DGV_MERCFINAL";
	public static final String DGV_DESC_MERCFINAL = "DGV_DESC_MERCFINAL";
	public static final String DGV_NIVELQUEBRA = "DGV_NIVELQUEBRA";
	public static final String DGV_ORDENACAO = "DGV_ORDENACAO";
	public static final String DGV_OK = "DGV_OK";
	public static final String DGV_CANCELAR = "DGV_CANCELAR";
	public static final String DGV_AJUDA = "DGV_AJUDA";

	//Constantes para textos da interface nos applets de consolidação de movimento de loja
	public static final String CML_DIAINICIAL = "CML_DIAINICIAL";
	public static final String CML_MESINICIAL = "CML_MESINICIAL";
	public static final String CML_ANOINICIAL = "CML_ANOINICIAL";
	public static final String CML_DIAFINAL = "CML_DIAFINAL";
	public static final String CML_MESFINAL = "CML_MESFINAL";
	public static final String CML_ANOFINAL = "CML_ANOFINAL";
	public static final String CML_OK = "CML_OK";
	public static final String CML_CANCELAR = "CML_CANCELAR";
	public static final String CML_AJUDA = "CML_AJUDA";

	//Constantes para textos da interface no applet de Mapa Resumo de ECF
	public static final String MRECF_DIA = "MRECF_DIA";
	public static final String MRECF_MES = "MRECF_MES";
	public static final String MRECF_ANO = "MRECF_ANO";
	public static final String MRECF_OK = "MRECF_OK";
	public static final String MRECF_CANCELAR = "MRECF_CANCELAR";
	public static final String MRECF_AJUDA = "MRECF_AJUDA";

	//Constantes para textos da interface no applet de Sintetico de Vendas por Produto
	public static final String SVP_DIA = "SVP_DIA";
	public static final String SVP_MES = "SVP_MES";
	public static final String SVP_ANO = "SVP_ANO";
	public static final String SVP_PRODUTO = "SVP_PRODUTO";
	public static final String SVP_DESC_PRODUTO = "SVP_DESC_PRODUTO";
	public static final String SVP_OK = "SVP_OK";
	public static final String SVP_CANCELAR = "SVP_CANCELAR";
	public static final String SVP_AJUDA = "SVP_AJUDA";

	//Constantes para textos da interface no applet de Consistencia de Vendas
	public static final String CV_DIA = "CV_DIA";
	public static final String CV_MES = "CV_MES";
	public static final String CV_ANO = "CV_ANO";
	public static final String CV_OK = "CV_OK";
	public static final String CV_CANCELAR = "CV_CANCELAR";
	public static final String CV_AJUDA = "CV_AJUDA";


	//Constantes para textos gerais de interface
	public static final String TEL_OK = "TEL_OK";

	//Constantes de nomes da aplicacao
	public static final String NA_BROWSER ="NA_BROWSER";
	/**
	 * The values in this group repeat the field names. Because the fields are final,
	 * carregaConstantes cannot and does not assign them.
	 */
	public static final String NA_LB_BTNMOSTRARDETALHES = "NA_LB_BTNMOSTRARDETALHES";
	public static final String NA_LB_BTNESCONDERDETALHES = "NA_LB_BTNESCONDERDETALHES";
	public static final String NA_LB_BTNOK = "NA_LB_BTNOK";
	public static final String NA_MENSAGEM_ERRO = "NA_MENSAGEM_ERRO";
	public static final String NA_MENSAGEM_AVISO = "NA_MENSAGEM_AVISO";
	public static final String NA_DETALHES = "NA_DETALHES";

	//Constantes de valores
	public static final String IE = "IE";
	public static final String NS = "NS";

	//Constantes Gerais de tela
	public static final String TITULO_PAGINA_PRINCIPAL = "sp";
	/**
	 * Like TITULO_PAGINA_PRINCIPAL, this is a literal title compiled into the class rather than
	 * read from the bundle.
	 */
	public static final String TITULO_LOGIN = "SP / Login";

//**************************************************************************************************
	public static String buscaConstante(String cons) throws ExcecaoServlet
//**************************************************************************************************
	{
		// buscaConstante looks up one key in the ConfiguracaoServletSDI bundle and returns its
		// text. This empty starting value is never returned: the method either returns what
		// getString found, even if that stored text is itself empty, or it throws. Callers
		// therefore never receive a silent default for a missing key.
		String cte = "";

		try
		{
			// The bundle is fetched only while resource is null and then reused by every caller
			// through this static field. If getBundle throws, resource stays null, so the next
			// call tries to load the bundle again instead of failing for good.
			if(resource == null)
				resource = ResourceBundle.getBundle("ConfiguracaoServletSDI");
			
			// getString throws MissingResourceException for an absent key, which the catch below
			// handles. A null key causes a NullPointerException, which that catch does not handle,
			// so it leaves the method unwrapped.
			cte = resource.getString(cons);

			// Returning inside the try means the catch block is the only other exit. Any key that
			// resolves never reaches the logging below.
			return cte;
		}
		
		catch(MissingResourceException erro)
		{
			// Reached either when getBundle cannot find the bundle or when the key is absent,
			// because both raise MissingResourceException. The two cases are reported in the same
			// way.
			System.out.println("ServletParametroSDI::buscaConstante->Entrou no catch");
			// The stack trace goes to standard error, while the line above goes to standard
			// output, so the two may appear in different logs.
			erro.printStackTrace();
			// The new ExcecaoServlet receives null, a fixed code string, the bundle name and a
			// message that ends with the requested key; for key CONS_IP the message is "Constante
			// não encontrada: CONS_IP". The caught exception object is not among the arguments, so
			// its detail survives only in the printed trace.
			throw new ExcecaoServlet(null,
									 "CODIGO",
									 "ConfiguracaoServletSDI",
									 "Constante não encontrada: "+cons);
		}
	}
//**************************************************************************************************
	public void carregaConstantes() throws ExcecaoServlet
//**************************************************************************************************
	{
		// carregaConstantes assigns every non-final configuration field in the order below, with
		// one buscaConstante call each. The first failing key throws out of the method: fields set
		// earlier hold their new values, and later ones keep what they had, which is null on a
		// first load. Example: if only CONS_IP is absent, ENDERECO_HTML through SERVLET_WORKAPPLET
		// are set, while IP through URLBASE remain null.
		CSIDebug.println("ServletParametroSDI -> carregaConstantes -> inicio");

		// The loading order is also the order in which a broken configuration is found. One run
		// reports only the earliest missing key, and fixing it may expose the next one on the
		// following run.
		ENDERECO_HTML = buscaConstante(CONS_ENDERECO_HTML);
		PAGINA_LOGIN = buscaConstante(CONS_PAGINA_LOGIN);
		PAGINA_LOGIN_ERRO = buscaConstante(CONS_PAGINA_LOGIN_ERRO);
		PAGINA_LOGIN_AVISO = buscaConstante(CONS_PAGINA_LOGIN_AVISO);
		PAGINA_MENU_IE = buscaConstante(CONS_PAGINA_MENU_IE);
		PAGINA_MENU_NS = buscaConstante(CONS_PAGINA_MENU_NS);
		PAGINA_MENU_APPLET = buscaConstante(CONS_PAGINA_MENU_APPLET);
		PAGINA_ITEM_MENU = buscaConstante(CONS_PAGINA_ITEM_MENU);
		PAGINA_SPEED_BUTTON = buscaConstante(CONS_PAGINA_SPEED_BUTTON);
		PAGINA_WORKSPACE = buscaConstante(CONS_PAGINA_WORKSPACE);
		PAGINA_WORKAPPLET = buscaConstante(CONS_PAGINA_WORKAPPLET);
		PAGINA_APPLET_GERAL = buscaConstante(CONS_PAGINA_APPLET_GERAL);
		PAGINA_APPLET_GERAL_JAR = buscaConstante(CONS_PAGINA_APPLET_GERAL_JAR);

		// These three assignments are the only place that links each key to its differently named
		// field. Swapping two of them would silently put one servlet's value into the other field.
		TELA_LOGINSERVLET = buscaConstante(CONS_SERVLET_TELALOGIN);
		TELA_ERROSERVLET = buscaConstante(CONS_SERVLET_ERRO);
		TELA_AVISOSERVLET = buscaConstante(CONS_SERVLET_AVISO);

		SERVLET_STATUSBAR = buscaConstante(CONS_SERVLET_STATUSBAR);
		SERVLET_LOGIN = buscaConstante(CONS_SERVLET_LOGIN);
		SERVLET_MENU = buscaConstante(CONS_SERVLET_MENU);
		SERVLET_MENUAPPLET = buscaConstante(CONS_SERVLET_MENUAPPLET);
		SERVLET_WORKAPPLET = buscaConstante(CONS_SERVLET_WORKAPPLET);

		// These fields take their text from the bundle, whereas NA_FRAME_WORKSPACE and
		// NA_APPLET_MENU keep their own names as fixed values and are never loaded.
		IP = buscaConstante(CONS_IP);
		PORTA = buscaConstante(CONS_PORTA);
		NA_IDSESSAO = buscaConstante(CONS_NA_IDSESSAO);
		NA_CAMPOALVO = buscaConstante(CONS_NA_CAMPOALVO);
		NA_CAMPOALVODESCRICAO = buscaConstante(CONS_NA_CAMPOALVODESCRICAO);

		TELAPRINCIPAL = buscaConstante(CONS_TELAPRINCIPAL);
		TELAERRO = buscaConstante(CONS_TELAERRO);
		TELAAVISO = buscaConstante(CONS_TELAAVISO);
		TELACHAMAERRO = buscaConstante(CONS_TELACHAMAERRO);
		TELACHAMAAVISO = buscaConstante(CONS_TELACHAMAAVISO);

		FIG_TELAERROLOGAR = buscaConstante(CONS_FIG_TELAERROLOGAR);
		FIG_TELAAVISO = buscaConstante(CONS_FIG_TELAAVISO);
		FIG_LOGO_CSI = buscaConstante(CONS_FIG_LOGO_CSI);
		FIG_BROWSER = buscaConstante(CONS_FIG_BROWSER);
		FIG_LOGO_CLIENTE = buscaConstante(CONS_FIG_LOGO_CLIENTE);

		SERVLET_ERRO_LOGAR = buscaConstante(CONS_SERVLET_ERRO_LOGAR);

		TELAABCVENDASPRODUTO = buscaConstante(CONS_TELAABCVENDASPRODUTO);
		// Apart from this line, the TELA, servlet and CONSULTA fields in the report groups below
		// match their keys exactly once the CONS_ prefix is removed.
		VENDAABCVENDASPRODUTO_SERVLET = buscaConstante(CONS_ABCVENDASPRODUTO_SERVLET);
		CONSULTAABCVENDASPRODUTO_SERVLET = buscaConstante(CONS_CONSULTAABCVENDASPRODUTO_SERVLET);

		TELAVENDAFAIXAHORARIA = buscaConstante(CONS_TELAVENDAFAIXAHORARIA);
		VENDAPFHORARIA_SERVLET = buscaConstante(CONS_VENDAPFHORARIA_SERVLET);
		CONSULTAVENDAPFHORARIA_SERVLET = buscaConstante(CONS_CONSULTAVENDAPFHORARIA_SERVLET);

		TELAGERENCIALRECEBIMENTO = buscaConstante(CONS_TELAGERENCIALRECEBIMENTO);
		GERENCIALRECEBIMENTO_SERVLET = buscaConstante(CONS_GERENCIALRECEBIMENTO_SERVLET);
		CONSULTAGERENCIALRECEBIMENTO_SERVLET = buscaConstante(CONS_CONSULTAGERENCIALRECEBIMENTO_SERVLET);
		
		TELADEMONSTGERALVENDAS = buscaConstante(CONS_TELADEMONSTGERALVENDAS);
		DEMONSTGERALVENDAS_SERVLET = buscaConstante(CONS_DEMONSTGERALVENDAS_SERVLET);
		CONSULTADEMONSTGERALVENDAS_SERVLET = buscaConstante(CONS_CONSULTADEMONSTGERALVENDAS_SERVLET);
		
		TELACONSOLIDACAOMOVTOLOJA = buscaConstante(CONS_TELACONSOLIDACAOMOVTOLOJA);
		CONSOLIDACAOMOVTOLOJA_SERVLET = buscaConstante(CONS_CONSOLIDACAOMOVTOLOJA_SERVLET);
		CONSULTACONSOLIDACAOMOVTOLOJA_SERVLET = buscaConstante(CONS_CONSULTACONSOLIDACAOMOVTOLOJA_SERVLET);
		
		TELAMAPARESUMOECF = buscaConstante(CONS_TELAMAPARESUMOECF);
		MAPARESUMOECF_SERVLET = buscaConstante(CONS_MAPARESUMOECF_SERVLET);
		CONSULTAMAPARESUMOECF_SERVLET = buscaConstante(CONS_CONSULTAMAPARESUMOECF_SERVLET);

		TELASINTETICOVENDASPRODUTO = buscaConstante(CONS_TELASINTETICOVENDASPRODUTO);
		SINTETICOVENDASPRODUTO_SERVLET = buscaConstante(CONS_SINTETICOVENDASPRODUTO_SERVLET);
		CONSULTASINTETICOVENDASPRODUTO_SERVLET = buscaConstante(CONS_CONSULTASINTETICOVENDASPRODUTO_SERVLET);

		TELACONSISTENCIAVENDAS = buscaConstante(CONS_TELACONSISTENCIAVENDAS);
		CONSISTENCIAVENDAS_SERVLET = buscaConstante(CONS_CONSISTENCIAVENDAS_SERVLET);
		CONSULTACONSISTENCIAVENDAS_SERVLET = buscaConstante(CONS_CONSULTACONSISTENCIAVENDAS_SERVLET);

		BACK_P2K = buscaConstante(CONS_BACK_P2K);

		FIG_BARRA_ESQ = buscaConstante(CONS_FIG_BARRA_ESQ);
		FIG_BARRA_DIR = buscaConstante(CONS_FIG_BARRA_DIR);

		// LOGIN and SENHA are read like every other entry. A bundle missing either of them stops
		// loading here and leaves NA_FRAME_WORKAPPLET, NA_PRINCIPAL, NA_SERVLET and URLBASE
		// unassigned on a first load.
		LOGIN = buscaConstante(CONS_LOGIN);
		SENHA = buscaConstante(CONS_SENHA);

		NA_FRAME_WORKAPPLET = buscaConstante(CONS_NA_FRAME_WORKAPPLET);
		NA_PRINCIPAL = buscaConstante(CONS_NA_PRINCIPAL);
		NA_SERVLET = buscaConstante(CONS_NA_SERVLET);
		// URLBASE is declared first among the loaded fields but assigned last. It is therefore
		// left unassigned whenever any earlier key in this method is missing.
		URLBASE = buscaConstante(CONS_URLBASE);

		// This message is printed only after every lookup above has succeeded. If the debug output
		// shows the inicio line without this one, a key was missing, and the buscaConstante output
		// names which one.
		CSIDebug.println("ServletParametroSDI -> carregaConstantes -> fim");
	}
}
//FIM DA CLASSE
