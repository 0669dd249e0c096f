package com.fensaro.components.sp.servlet;

import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

public class MontadorTemplate{

	
	public static String montarTemplateAppletFiguraFiscalIPI(String idSessao,
															 String codigos[],
															 ColecaoConstante ctes,
															 String[] params,
															 boolean[] acessos,
															 String nomeLoja,
															 String nomeUsuario,
															 String ip,
															 String tipoBrowser)
														throws ExcecaoServlet{
														
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletFiguraFiscalIPI -> inicio");
														
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		
		try{ 
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER"); 
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		 //definicao do objeto params dependendo do tipo de browse
		 StringBuffer paramsNS = new StringBuffer("");
		 StringBuffer paramsIE = new StringBuffer("");
		 
		 if (tipoBrowser.equals("NS")){
			 paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));		
			 paramsNS.append(criarParamsNS(codigos, ctes));
			 paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			 paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			 paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			 paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
		 }else{
			 paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			 paramsIE.append(criarParamsIE(codigos, ctes));	 
			 paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			 paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			 paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			 paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
		 }
		
		String[] paramCODE  = {"#TELA_SP_APPLET#", 
							   "#TELA_JAR#", 
		                       "#IDSESSAO#", 
		                       "#IP#",
		                       "#PORTA#",
		                       "#IP_SP#",
		                       "#PORTA_SPSERVER#",						    
							   "#ICONE#",
							   "#FORMATO_DATA#",
							   "#SEPARADOR_DECIMAL#",
							   "#SEPARADOR_GRUPO#",
							   "#SIMBOLO_MOEDA#",
							   "#PARAMS_IE#",
							   "#PARAMS_NS#",
							   "#NOME_LOJA#",
							   "#NOME_USUARIO#",
							   "#URL#"};
							   
		 String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletFiguraFiscalIPI", 
		                        "AppletFiguraFiscalIPI.jar", 
		                        idSessao, 
		                        ip, 
		                        ServletParametroSP.PORTA,
		                        ipServidorSP,
		                        portaServidorSP,						    	
							    params[0], 
							    params[1], 
							    params[2],
							    params[3],
							    params[4],
							    paramsIE.toString(),
							    paramsNS.toString(),
							    nomeLoja,
							    nomeUsuario,
							    url}; 
		 try{			
			 String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		 
			 stBuffer.append(html);
		 
		 }catch(FileNotFoundException e){
			 throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		 }

		 CSIDebug.println("MontadorTemplate -> montarTemplateAppletFiguraFiscalIPI -> fim");
		 
		 return stBuffer.toString();
	}
										      
											
	
	public static String montarTemplateAppletFiguraFiscalISS(String idSessao,
															 String codigos[],
															 ColecaoConstante ctes,
															 String[] params,
															 boolean[] acessos,
															 String nomeLoja,
															 String nomeUsuario,
															 String ip,
															 String tipoBrowser)
														throws ExcecaoServlet{
														
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletFiguraFiscalISS -> inicio");
														
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		
		try{ 
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER"); 
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		 //definicao do objeto params dependendo do tipo de browse
		 StringBuffer paramsNS = new StringBuffer("");
		 StringBuffer paramsIE = new StringBuffer("");
		 
		 if (tipoBrowser.equals("NS")){
			 paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));		
			 paramsNS.append(criarParamsNS(codigos, ctes));
			 paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			 paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			 paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			 paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
		 }else{
			 paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			 paramsIE.append(criarParamsIE(codigos, ctes));	 
			 paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			 paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			 paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			 paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
		 }
		
		String[] paramCODE  = {"#TELA_SP_APPLET#", 
							   "#TELA_JAR#", 
		                       "#IDSESSAO#", 
		                       "#IP#",
		                       "#PORTA#",
		                       "#IP_SP#",
		                       "#PORTA_SPSERVER#",						    
							   "#ICONE#",
							   "#FORMATO_DATA#",
							   "#SEPARADOR_DECIMAL#",
							   "#SEPARADOR_GRUPO#",
							   "#SIMBOLO_MOEDA#",
							   "#PARAMS_IE#",
							   "#PARAMS_NS#",
							   "#NOME_LOJA#",
							   "#NOME_USUARIO#",
							   "#URL#"};
							   
		 String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletFiguraFiscalISS", 
		                        "AppletFiguraFiscalISS.jar", 
		                        idSessao, 
		                        ip,
                                ServletParametroSP.PORTA,
                                ipServidorSP,
                                portaServidorSP,						    	
							    params[0], 
							    params[1], 
							    params[2],
							    params[3],
							    params[4],
							    paramsIE.toString(),
							    paramsNS.toString(),
							    nomeLoja,
							    nomeUsuario,
							    url};
		 try{			
			 String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		 
			 stBuffer.append(html);
		 
		 }catch(FileNotFoundException e){
			 throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		 }

		 CSIDebug.println("MontadorTemplate -> montarTemplateAppletFiguraFiscalISS -> fim");
		 
		 return stBuffer.toString();
	}	
	
	
	
	public static String montarTemplateAppletFormaRecebimentoCheque(String idSessao,
	                                                                String[] codigos,
                                                                    ColecaoConstante ctes,
                                                                    String[] params,
                                                                    boolean[] acessos,
                                                                    String nomeLoja,
                                                                    String nomeUsuario,                                                                    
													                ColecaoConstante ctesTiposComponentes,
													                String tipoBrowser,
													                String ip)
													            throws ExcecaoServlet{
														
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletFormaRecebimentoCheque -> inicio");														
														
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		
		try{ 
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER"); 
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		 //definicao do objeto params dependendo do tipo de browse
		 StringBuffer paramsIE = new StringBuffer("");
		 StringBuffer paramsNS = new StringBuffer("");
		 
		 if (tipoBrowser.equals("NS")){
			 paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));		
			 paramsNS.append(criarParamsNS(codigos, ctes));
			 paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			 paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			 paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			 paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			 paramsNS.append(criarParamGeralNS("QUANT_COMPONENTES", String.valueOf(ctesTiposComponentes.tamanho())));
			 paramsNS.append(criarParamsNS("PARAM_COD_COMPONENTE", "PARAM_DESC_COMPONENTE", ctesTiposComponentes));			 		 			  			 
		 }else{
			 paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			 paramsIE.append(criarParamsIE(codigos, ctes));	 
			 paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			 paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			 paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			 paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
			 paramsIE.append(criarParamGeralIE("QUANT_COMPONENTES", String.valueOf(ctesTiposComponentes.tamanho())));
			 paramsIE.append(criarParamsIE("PARAM_COD_COMPONENTE", "PARAM_DESC_COMPONENTE", ctesTiposComponentes));			 		 
		 }
		
		String[] paramCODE  = {"#TELA_SP_APPLET#", 
		    				   "#TELA_JAR#", 
							   "#IDSESSAO#", 
							   "#IP#",
							   "#PORTA#",
							   "#IP_SP#",
							   "#PORTA_SPSERVER#",
							   "#ICONE#",
							   "#FORMATO_DATA#",
							   "#SEPARADOR_DECIMAL#",
							   "#SEPARADOR_GRUPO#",
							   "#SIMBOLO_MOEDA#",	
							   "#PARAMS_IE#",
							   "#PARAMS_NS#",
							   "#NOME_LOJA#",
							   "#NOME_USUARIO#",
							   "#URL#"};
							   
		 String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletFormaRecebimentoCheque", 
			 "AppletFormaRecebimentoCheque.jar", 
		                        idSessao, 
		                        ip, 
		                        ServletParametroSP.PORTA,
		                        ipServidorSP,
		                        portaServidorSP,
							    params[0], 
							    params[1], 
							    params[2],
							    params[3],
							    params[4],
							    paramsIE.toString(),
							    paramsNS.toString(),
							    nomeLoja,
							    nomeUsuario,
							    url}; 
		 try{			
			 String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		 
			 stBuffer.append(html);
		 
		 }catch(FileNotFoundException e){
			 throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		 }

		 CSIDebug.println("MontadorTemplate -> montarTemplateAppletFormaRecebimentoCheque -> término");
		 		 
		 return stBuffer.toString();
	}
											      			
				

	
	public static String montarTemplateAppletFormaRecebimentoGenerico(String idSessao,
                                                                      String[] codigos,
                                                                      ColecaoConstante ctes,
                                                                      String[] params,
                                                                      boolean[] acessos,
                                                                      String nomeLoja,
                                                                      String nomeUsuario,                                                                    
													                  ColecaoConstante ctesTiposComponentes,
													                  ColecaoConstante ctesTiposDados,
													                  String tipoBrowser,
													                  String ip)
													              throws ExcecaoServlet{
														
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletFormaRecebimentoGenerico -> inicio");														
														
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		
		try{ 
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER"); 
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		 //definicao do objeto params dependendo do tipo de browse
		 StringBuffer paramsIE = new StringBuffer("");
		 StringBuffer paramsNS = new StringBuffer("");
		 
		 if (tipoBrowser.equals("NS")){
			 paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));		
			 paramsNS.append(criarParamsNS(codigos, ctes));
			 paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			 paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			 paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			 paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			 paramsNS.append(criarParamGeralNS("QUANT_COMPONENTES", String.valueOf(ctesTiposComponentes.tamanho())));
			 paramsNS.append(criarParamsNS("PARAM_COD_COMPONENTE", "PARAM_DESC_COMPONENTE", ctesTiposComponentes));			 			 			 
			 paramsNS.append(criarParamGeralNS("QUANT_DADOS", String.valueOf(ctesTiposDados.tamanho())));
			 paramsNS.append(criarParamsNS("PARAM_COD_DADO", "PARAM_DESC_DADO", ctesTiposDados));			 			 			 
		 }else{
			 paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			 paramsIE.append(criarParamsIE(codigos, ctes));	 
			 paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			 paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			 paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			 paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
			 paramsIE.append(criarParamGeralIE("QUANT_COMPONENTES", String.valueOf(ctesTiposComponentes.tamanho())));
			 paramsIE.append(criarParamsIE("PARAM_COD_COMPONENTE", "PARAM_DESC_COMPONENTE", ctesTiposComponentes));			 		 			 
			 paramsIE.append(criarParamGeralIE("QUANT_DADOS", String.valueOf(ctesTiposDados.tamanho())));
			 paramsIE.append(criarParamsIE("PARAM_COD_DADO", "PARAM_DESC_DADO", ctesTiposDados));			 			 			 
		 }
		
		String[] paramCODE  = {"#TELA_SP_APPLET#", 
							   "#TELA_JAR#", 
							   "#IDSESSAO#", 
							   "#IP#",
							   "#PORTA#",
							   "#IP_SP#",
							   "#PORTA_SPSERVER#",
							   "#ICONE#",
							   "#FORMATO_DATA#",
							   "#SEPARADOR_DECIMAL#",
							   "#SEPARADOR_GRUPO#",
							   "#SIMBOLO_MOEDA#",
							   "#PARAMS_IE#",
							   "#PARAMS_NS#",
							   "#NOME_LOJA#",
							   "#NOME_USUARIO#",							   
							   "#URL#"};
							   
		 String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletFormaRecebimentoGenerico", 
								"AppletFormaRecebimentoGenerico.jar", 
		                        idSessao, 
		                        ip,
		                        ServletParametroSP.PORTA,
		                        ipServidorSP,
		                        portaServidorSP,
							    params[0], 
							    params[1], 
							    params[2],
							    params[3],
							    params[4],
							    paramsIE.toString(),
							    paramsNS.toString(),
							    nomeLoja,
							    nomeUsuario,
							    url}; 
		 try{			
			 String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		 
			 stBuffer.append(html);
		 
		 }catch(FileNotFoundException e){
			 throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		 }
		 
		 CSIDebug.println("MontadorTemplate -> montarTemplateAppletFormaRecebimentoGenerico -> fim");
		 
		 return stBuffer.toString();
	}

    
	
	
	public static String montarTemplateAppletGrupoComponente(String idSessao,
                                                             String codigos[],
                                                             ColecaoConstante ctes,
                                                             String[] params,
                                                             boolean[] acessos,
                                                             String nomeLoja,
                                                             String nomeUsuario,
                                                             String ip,
                                                             String tipoBrowser)
	                                             throws ExcecaoServlet{

        CSIDebug.println("MontadorTemplate -> montarTemplateAppletGrupoComponente -> inicio");
		
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		
		try{ 
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER"); 
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		 //definicao do objeto params dependendo do tipo de browser
		 StringBuffer paramsNS = new StringBuffer("");
		 StringBuffer paramsIE = new StringBuffer("");
		 
		 if (tipoBrowser.equals("NS")){
			 paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));		
			 paramsNS.append(criarParamsNS(codigos, ctes));
			 paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			 paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			 paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			 paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
		 }else{
			 paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			 paramsIE.append(criarParamsIE(codigos, ctes));	 
			 paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			 paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			 paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			 paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
		 }
		
		String[] paramCODE  = {"#TELA_SP_APPLET#", 
							   "#TELA_JAR#", 
							   "#IDSESSAO#", 
							   "#IP#",
							   "#PORTA#",
							   "#IP_SP#",
							   "#PORTA_SPSERVER#",
							   "#ICONE#",
							   "#FORMATO_DATA#",
							   "#SEPARADOR_DECIMAL#",
							   "#SEPARADOR_GRUPO#",
							   "#SIMBOLO_MOEDA#",
							   "#PARAMS_IE#",
							   "#PARAMS_NS#",
							   "#NOME_LOJA#",
							   "#NOME_USUARIO#",
							   "#URL#"};
							   
		 String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletGrupoComponente", 
								"AppletGrupoComponente.jar", 
		                        idSessao,
			                    ip, 
			                    ServletParametroSP.PORTA,
			                    ipServidorSP,
			                    portaServidorSP,						    	
							    params[0], 
							    params[1], 
							    params[2],
							    params[3],
							    params[4],
							    paramsIE.toString(),
							    paramsNS.toString(),
							    nomeLoja,
							    nomeUsuario,
							    url};
		 try{			
			 String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		 
			 stBuffer.append(html);
		 
		 }catch(FileNotFoundException e){
			 throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		 }

		 CSIDebug.println("MontadorTemplate -> montarTemplateGrupoComponente -> fim");
		 
		 return stBuffer.toString();
	}										
	
	
}
