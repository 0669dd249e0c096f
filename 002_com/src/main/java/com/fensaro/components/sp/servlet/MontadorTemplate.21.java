package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.tiposGerais.Arvore;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.Enumeration;

public class MontadorTemplate {

    public static String montarTemplateMenuPrincipal(String idSessao,String ip) throws ExcecaoServlet {
	    CSIDebug.println("MontadorTemplate -> templateMenuPrincipal -> inicio",3);

	    StringBuffer stBuffer = new StringBuffer();
	    String htmlMenu = Constants.htmlPath + ServletParametroSP.PAGINA_MENU_IE;
        String[] paramCODE = {"#NA_IDSESSAO#",
                              "#IDSESSAO#",
                              "#NA_PRINCIPAL#",
                              "#IP#",
                              "#PORTA#",
                              "#NA_FRAME_WORKAPPLET#",
                              "#BACK_P2K#" ,
                              "#APPLETMENUSPCLIENT#",
                              "#NA_APPLET_MENU#"};
     
        String[] paramVALUE = {ServletParametroSP.NA_IDSESSAO,
                               idSessao,
                               ServletParametroSP.NA_PRINCIPAL,
                               ip,
                               ServletParametroSP.PORTA,
                               ServletParametroSP.NA_FRAME_WORKAPPLET,
                               ServletParametroSP.BACK_P2K,
                               "com.fensaro.components.sp.applet.AppletMenu",
                               "NA_APPLET_MENU"};

	    try {
           String htmlMenuFormat = Library.getFileListReplace(paramCODE, paramVALUE, htmlMenu);
           stBuffer.append(htmlMenuFormat);
  		} catch(FileNotFoundException e){
			throw new ExcecaoServlet(null,"SRV_001",htmlMenu, "");
		}
       
	    return stBuffer.toString();
    }
    
    
    
    public static String montarTemplateMenuPrincipalJScript(String idSessao,String browser,
                                                        String ip,ParametrosClient parametro)
                                                        throws ExcecaoServlet,ExcecaoErroCAD,
                                                        ExcecaoComunicacaoComServidor {

	    StringBuffer stBuffer = new StringBuffer();
	    StringBuffer itensMenu = new StringBuffer();
	    StringBuffer scriptMenu = new StringBuffer();
	    StringBuffer speedButtons = new StringBuffer();
	    

	    
	    int larguraTabela = 2;
	    int nOpcoesMenu = 0;
	    String evento = "";
        CSIDebug.println("MontadorTemplate -> templateMenuPrincipal -> idSessao " + idSessao,3);
	    CSIDebug.println("MontadorTemplate::templateMenuPrincipalJScript-> inicio",3);

	    String htmlItemMenu = Constants.htmlPath + ServletParametroSP.PAGINA_ITEM_MENU;
	    CSIDebug.println("MontadorTemplate::templateMenuPrincipalJScript->PAGINA_ITEM_MENU=" + htmlItemMenu,
	                     3);
	    String htmlMenu,posicaoY;
	    int larguraCaracter,offset;


	    
	    if (browser.equals("IE")){
		    larguraCaracter = 9;
		    posicaoY = "29";
		    htmlMenu = Constants.htmlPath + ServletParametroSP.PAGINA_MENU_IE;
		    CSIDebug.println("MontadorTemplate::templateMenuPrincipalJScript->PAGINA_MENU_IE=" + htmlMenu,
                             3);
		    offset = 7;
		} else {
		    larguraCaracter = 10;
		    posicaoY = "27";
		    htmlMenu = Constants.htmlPath + ServletParametroSP.PAGINA_MENU_NS;
		    CSIDebug.println("MontadorTemplate::templateMenuPrincipalJScript->PAGINA_MENU_NS=" + htmlMenu,
                             3);
		    offset = 5;
		}

		String[] paramCODEItem = {"#LARGURA#",
		                          "#ACAO_MENU#",
		                          "#OPCAO_MENU#"};
		                           

		try {

			CarregadorAplicacao carregador = new CarregadorAplicacao(idSessao);
			Arvore arv = carregador.getArvore();

			if (arv == null) {
				throw new ExcecaoServlet(null, "EX24", "","Erro na busca do menu");
			}

            int cont=1;

			for(Enumeration e = arv.getFilhos(); e.hasMoreElements(); ) {

				Arvore opcaoMenuPrincipal = (Arvore) e.nextElement();

				String nome = (String) opcaoMenuPrincipal.getDado().elementAt(0);
				if(opcaoMenuPrincipal.noFolha()) {
					evento = "cadastro()";
				} else {
					evento = "window.showMenu(window.menu" + cont +"," + larguraTabela + "," +
					          posicaoY + ");";
				}

				String[] paramVALUEItem = {String.valueOf(nome.length()*larguraCaracter), evento, nome};
 
                itensMenu.append(Library.getFileListReplace(paramCODEItem,paramVALUEItem,htmlItemMenu));

  
  			    scriptMenu.append(carregarItem(larguraCaracter-1,String.valueOf(cont),opcaoMenuPrincipal,
  			                      null , speedButtons, String.valueOf(cont).length(),ip));

  	  			larguraTabela = larguraTabela + (nome.length()*larguraCaracter) + offset;

	  			nOpcoesMenu++;
		  		cont++;

  			}

            if (cont==1) {
                throw new ExcecaoServlet(null, "EX36", "","");
            } else {
				SessaoComponente sessao = null;
				try {
					sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
				} catch(ExcecaoObjetoInexistente erro) {
					throw new ExcecaoServlet(erro,"EX23","","");
				}

			    String[] codigosInternacionalizacao = new String[3];
			    String desc_Btn_Sair = "";
			    String lb_Ajuda = "";
			    String lb_Sobre = "";
				codigosInternacionalizacao[0] = "CONS_MENU_AJUDA";
				codigosInternacionalizacao[1] = "CONS_ITEM_MENU_SOBRE";
				codigosInternacionalizacao[2] = "DESC_BTN_SAIR";


				ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
				try {
					lb_Ajuda = cte.busca("CONS_MENU_AJUDA");
					lb_Sobre = cte.busca("CONS_ITEM_MENU_SOBRE");
					desc_Btn_Sair = cte.busca("DESC_BTN_SAIR");
				} catch(ExcecaoObjetoInexistente erro) {
					CSIDebug.println("MontadorTemplate::montarTemplateMenuPrincipalJScript->Erro_busca_contantes",3);
					erro.printStackTrace();
					lb_Ajuda = "ERRO EM AJUDA";
					lb_Sobre = "ERRO EM SOBRE";
					desc_Btn_Sair = "ERRO EM SAIR";
				}

				evento = "window.showMenu(window.menu" + cont +"," + larguraTabela + "," +
					          posicaoY + ");";
			    int tamanhoMenuAjuda;

				if (lb_Ajuda.length()>lb_Sobre.length()) {
					tamanhoMenuAjuda = (lb_Ajuda.length() * larguraCaracter);
				} else {
					tamanhoMenuAjuda = (lb_Sobre.length() * larguraCaracter);
				}
				

                String[] paramCODE = {"#OPCOES_MENU#",
                                      "#SPEED_BUTTONS#" ,
                                      "#SCRIPTMENU#" ,
                                      "#NA_FRAME_WORKAPPLET#",
                                      "#NA_IDSESSAO#" ,
                                      "#IDSESSAO#",
                                      "#IP#",
                                      "#PORTA#",
                                      "#APPLETMENUSPCLIENT#",
                                      "#NA_APPLET_MENU#",
                                      "#BACK_P2K#",
                                      "#NUM_MENU#",
                                      "#LB_MENU_AJUDA#",
                                      "#LARGURA_MENU_AJUDA#",
                                      "#LB_ABOUT#",
                                      "#SERVLET_ABOUT#",
                                      "#DESC_BTN_SAIR#",
                                      "#NA_BROWSER#"};

		        String[] paramVALUE = {itensMenu.toString(),
		                               speedButtons.toString(),
		                               scriptMenu.toString(),
		                               ServletParametroSP.NA_FRAME_WORKAPPLET,
		                               ServletParametroSP.NA_IDSESSAO,
		                               idSessao,
		                               ip,
		                               ServletParametroSP.PORTA,
		                               "com.fensaro.components.sp.applet.AppletMenu",
		                               "NA_APPLET_MENU",
		                               ServletParametroSP.BACK_P2K,
		                               String.valueOf(cont),
		                               lb_Ajuda,
		                               String.valueOf(tamanhoMenuAjuda),
		                               lb_Sobre,
		                               ServletParametroSP.SERVLET_ABOUT,
		                               desc_Btn_Sair,
		                               "NA_BROWSER"};
             
                           
				String htmlMenuFormat = Library.getFileListReplace(paramCODE, paramVALUE, htmlMenu);
 			    stBuffer.append(htmlMenuFormat);
				CSIDebug.println("MontadorTemplate::templateMenuPrincipalJScript->fim",3);
			}



	    } catch (ExcecaoParametroInvalido erro) {
            erro.printStackTrace();
            throw new ExcecaoServlet(erro,"EX24","",erro.toString());
	    } catch (FileNotFoundException erro) {
	        erro.printStackTrace();
	        CSIDebug.println("MontadorTemplate -> montarTemplatePrincipalJScript -> Nao achou o menufinal");
		    throw new ExcecaoServlet(null,"SRV_001",htmlMenu,erro.toString());
		}

	    return stBuffer.toString();
    }

    public static String montarTemplatePaginaAbout(ParametrosClient parametro,
                                                   String idSessao,
                                                   String ip,
                                                   String numeroVersao) throws ExcecaoServlet,ExcecaoComunicacaoComServidor,
                                                                               ExcecaoErroCAD {
	    CSIDebug.println("MontadorTemplate:montarTemplatePaginaAbout->inicio");
	    StringBuffer stBuffer = new StringBuffer();
	    String template = Constants.htmlPath + ServletParametroSP.PAGINA_ABOUT;
	    CSIDebug.println("MontadorTemplate:montarTemplatePaginaAbout->Template " + template);

        SessaoComponente sessao = null;
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch(ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplatePaginaAbout->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro,"EX23","","");
		}

		String titulo="",texto="",versao="",copyright="",lb_Btn_OK="";

	    String[] codigosInternacionalizacao = new String[5];
	    codigosInternacionalizacao[0] = "TITULO_PAGINA_ABOUT";
	    codigosInternacionalizacao[1] = "TEXTO_ABOUT";
	    codigosInternacionalizacao[2] = "VERSAO";
	    codigosInternacionalizacao[3] = "INFO_COPYRIGHT";
	    codigosInternacionalizacao[4] = "BTN_OK";

	    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

	    try {
			titulo = cte.busca("TITULO_PAGINA_ABOUT");
			texto = cte.busca("TEXTO_ABOUT");
			versao = cte.busca("VERSAO");
			copyright = cte.busca("INFO_COPYRIGHT");
			lb_Btn_OK = cte.busca("BTN_OK");
			
	    } catch(ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplatePaginaAbout->Erro_busca_contantes",3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25","","");
	    }


		String[] paramCODE = {"#BACK_P2K#"                ,
		                      "#IP#"                      ,
		                      "#PORTA#"                   ,
		                      "#LOGO_CSI#"                ,
		                      "#TEXTO#"                   ,
		                      "#LB_VERSAO#"               ,
		                      "#COPYRIGHT#"               ,
		                      "#TITULO#"                  ,
		                      "#NUMERO_VERSAO#"           ,
		                      "#LB_BTN_OK#"               ,
		                      "#FIG_P2K#"};
 
		String[] paramVALUE = {ServletParametroSP.BACK_P2K  ,
		                      ip,
		                      ServletParametroSP.PORTA,
		                      ServletParametroSP.FIG_LOGO_CSI,
		                      texto,
		                      versao,
		                      copyright,
		                      titulo,
		                      numeroVersao,
		                      lb_Btn_OK,
		                      ServletParametroSP.FIG_P2K_ABOUT};

		CSIDebug.println("MontadorTemplate::montarTemplatePaginaAbout->Saindo...");

		try {                        
           String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
           stBuffer.append(html);

  		} catch(FileNotFoundException e){
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}

	    return stBuffer.toString();
    }

    public static String montarTemplatePaginaAlteraCampos(String campoAlvo,
                                                          String valorCodigo,
                                                          String campoAlvoDesc,
                                                          String valorDesc)
                                                          throws ExcecaoServlet,ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

    	CSIDebug.println("MontadorTemplate->montarTemplatePaginaAlteraCampos->Entrou");
        // Montar o template
	    StringBuffer stBuffer = new StringBuffer();
	    String template = Constants.htmlPath + ServletParametroSP.PAGINA_ALTERA_CAMPOS;
	    CSIDebug.println("MontadorTemplate:montarTemplatePaginaAlteraCampos->Template " + template);

		String[] paramCODE = {"#CAMPOALVO#",
		                      "#VALOR_COD#",
		                      "#CAMPOALVODESC#" ,
		                      "#VALOR_DESC#" };
             
        String[] paramVALUE = {campoAlvo,
                               valorCodigo,
                               campoAlvoDesc,
                               valorDesc};
                               
	    try {
           String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
           stBuffer.append(html);

  		} catch(FileNotFoundException e){
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}

	    return stBuffer.toString();
    }

    public static String montarTemplatePaginaMudaSenha(ParametrosClient parametro,
                                                       String login,
                                                       String[] msgs,
                                                       boolean isAviso,
                                                       String browser,
                                                       String ip) throws ExcecaoServlet {

        CSIDebug.println("MontadorTemplate::montarTemplatePaginaMudaSenha->inicio");
        StringBuffer stBuffer = new StringBuffer();
	    String template = Constants.htmlPath + ServletParametroSP.PAGINA_MUDANCA_SENHA;
	    CSIDebug.println("MontadorTemplate::montarTemplatePaginaMudaSenha->template = " + template);
	    String lbBtnOk        = "",
	           lbBtnMostrarDetalhes = "",
	           lbBtnEsconderDetalhes = "",
	           tituloPagina = "",
	           textoDetalhes ="",
	           mensagemErro = "",
	           mensagemAviso ="",
	           msgErroSenha        = "",
	           msgInformeSenhaAntiga = "",
	           msgInformeSenhaNova = "",
	           msgInformeConfirmacaoSenha = "",
	           msgErroConfirmacaoSenha = "",
	           msgSenhaNovaIgualSenhaAntiga ="";

        SessaoComponente sessao = null;
		sessao = parametro.getSessao();
        String mostraMsg;
		if (msgs==null) {
			mostraMsg = "false";
		} else {
			mostraMsg = "true";

		    String[] codigosInternacionalizacao = new String[1];
		    codigosInternacionalizacao[0] = msgs[0];

		    ColecaoConstante cte = parametro.getMsgs(5, codigosInternacionalizacao, sessao);
		    try {
		       mensagemErro  = cte.busca(msgs[0]);
   		       mensagemAviso = mensagemErro;
			}
		    catch(ExcecaoObjetoInexistente erro) {
			    CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes",3);
			    erro.printStackTrace();
				throw new ExcecaoServlet(erro,"EX25","","");
		     }
            if(msgs.length>1) mensagemErro = mensagemErro + " (" + msgs[1] + ")";
            if(msgs.length>2) textoDetalhes = msgs[2];
        }


        String[] codigosInternacionalizacao = new String[10];
        codigosInternacionalizacao[0] = "BTN_OK";
        codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
        codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";
        codigosInternacionalizacao[3] = ServletParametroSP.MSG_INFORME_CONFIRMACAO_SENHA;
        codigosInternacionalizacao[4] = ServletParametroSP.MSG_INFORME_SENHA_ANTIGA;
        codigosInternacionalizacao[5] = ServletParametroSP.MSG_INFORME_SENHA_NOVA;
        codigosInternacionalizacao[6] = ServletParametroSP.MSG_SENHA_INVALIDA;
        codigosInternacionalizacao[7] = ServletParametroSP.MSG_ERRO_CONFIRMACAO_SENHA;
        codigosInternacionalizacao[8] = ServletParametroSP.MSG_SENHA_NOVA_IGUAL_SENHA_ANTIGA;
        codigosInternacionalizacao[9] = ServletParametroSP.TITULO_PAGINA_MUDANCA_SENHA;


        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        try {
			lbBtnOk        = cte.busca("BTN_OK");
			lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
			lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
			tituloPagina = cte.busca(ServletParametroSP.TITULO_PAGINA_MUDANCA_SENHA);
			msgErroSenha        = cte.busca(ServletParametroSP.MSG_SENHA_INVALIDA);
			msgInformeSenhaAntiga = cte.busca(ServletParametroSP.MSG_INFORME_SENHA_ANTIGA);
			msgInformeSenhaNova = cte.busca(ServletParametroSP.MSG_INFORME_SENHA_NOVA);
			msgInformeConfirmacaoSenha = cte.busca(ServletParametroSP.MSG_INFORME_CONFIRMACAO_SENHA);
			msgErroConfirmacaoSenha = cte.busca(ServletParametroSP.MSG_ERRO_CONFIRMACAO_SENHA);
			msgSenhaNovaIgualSenhaAntiga = cte.busca(ServletParametroSP.MSG_SENHA_NOVA_IGUAL_SENHA_ANTIGA);

	    } catch(ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes",3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25","","");
		}
                        
		String[] paramCODE = {"#IP#"                               ,
		                      "#PORTA#"                            ,
		                      "#SERVLET_MUDA_SENHA#"               ,
		                      "#SERVLET_ERRO#"                     ,
		                      "#SERVLET_AVISO#"                    ,
		                      "#SHOW_MSG#"                         ,
		                      "#IS_AVISO#"                         ,
		                      "#BACK_P2K#"                         ,
		                      "#NA_LOGIN#"                         ,
		                      "#LOGIN#"                            ,
		                      "#NA_SENHA_ANTIGA#"                  ,
		                      "#NA_SENHA_NOVA#"                    ,
		                      "#FIG_BARRA_ESQ#"                    ,
		                      "#FIG_BARRA_DIR#"                    ,
		                      "#FIG_LOGO_CSI#"                     ,
		                      "#NA_BROWSER#"                       ,
		                      "#IE#"                               ,
		                      "#NS#"                               ,
		                      "#MSG_SENHA_NOVA_INVALIDA#"          ,
		                      "#MSG_INFORME_SENHA_ANTIGA#"         ,
		                      "#MSG_INFORME_SENHA_NOVA#"           ,
		                      "#MSG_INFORME_CONFIRMACAO_SENHA#"    ,
		                      "#MSG_CONFIRMACAO_NAO_CONFERE#"      ,
		                      "#MSG_SENHA_NOVA_IGUAL_SENHA_ANTIGA#",
		                      "#MENSAGEM_ERRO#"                    ,
		                      "#NA_MENSAGEM_ERRO#"                 ,
		                      "#MENSAGEM_AVISO#"                   ,
		                      "#NA_MENSAGEM_AVISO#"                ,
		                      "#DETALHES#"                         ,
		                      "#NA_DETALHES#"                      ,
		                      "#LB_BTNOK#"                         ,
		                      "#NA_LB_BTNOK#"                      ,
		                      "#LB_BTNMOSTRARDETALHES#"            ,
		                      "#NA_LB_BTNMOSTRARDETALHES#"         ,
		                      "#LB_BTNESCONDERDETALHES#"           ,
		                      "#NA_LB_BTNESCONDERDETALHES#"        ,
		                      "#TITULO#"           };
 
        String[] paramVALUE = {ip,
                               ServletParametroSP.PORTA,
                               ServletParametroSP.SERVLET_MUDANCA_SENHA,
                               ServletParametroSP.TELA_ERROSERVLET,
                               ServletParametroSP.TELA_AVISOSERVLET,
                               mostraMsg,
                               String.valueOf(isAviso),
                               ServletParametroSP.BACK_P2K,
                               ServletParametroSP.LOGIN,
                               login,
                               "NA_SENHA_ANTIGA",
                               "NA_SENHA_NOVA",
                               ServletParametroSP.FIG_BARRA_ESQ,
                               ServletParametroSP.FIG_BARRA_DIR,
                               ServletParametroSP.FIG_LOGO_CSI,
                               "NA_BROWSER",
                               "IE",
                               "NS",
                               msgErroSenha,
                               msgInformeSenhaAntiga,
                               msgInformeSenhaNova,
                               msgInformeConfirmacaoSenha,
                               msgErroConfirmacaoSenha,
                               msgSenhaNovaIgualSenhaAntiga,
                               mensagemErro,
                               "NA_MENSAGEM_ERRO",
                               mensagemAviso,
                               "NA_MENSAGEM_AVISO",
                               textoDetalhes,
                               "NA_DETALHES",
                               lbBtnOk,
                               "NA_LB_BTNOK",
                               lbBtnMostrarDetalhes,
                               "NA_LB_BTNMOSTRARDETALHES",
                               lbBtnEsconderDetalhes,
                               "NA_LB_BTNESCONDERDETALHES",
                               tituloPagina};

         try {
             String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
             stBuffer.append(html);
  		} catch(FileNotFoundException e){
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		 }

	    CSIDebug.println("MontadorTemplate::montarTemplatePaginaMudaSenha->final");
	    return stBuffer.toString();
    }

}
