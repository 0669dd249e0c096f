package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;


public class ServletManagerSP {
    static ParametrosClient parametros;

    public void montarDadosConsistenciaVendasR(HttpServletRequest request,HttpServletResponse response){
    	CSIDebug.println("ServletManagerSP::montarDadosConsistenciaVendas->inicio",3);
    	String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println("ServletManagerSP::montarDadosConsistenciaVendas->Sessao="+idSessao);
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
        try{

           textoPagina = MontadorTemplate.montarTemplateDadosConsistenciaVendasR(parametros,idSessao,ip,codOpcaoMenu);
        }
        catch(ExcecaoComunicacaoComServidor erro){
           msgsErro = new String[3];
           msgsErro[0] = erro.getCodigoMensagem();
           msgsErro[1] = erro.getComplemento();
           msgsErro[2] = erro.getDetalhe();
       }
        catch(ExcecaoErroCAD erro){
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);

       }
        catch(ExcecaoServlet erro){
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
       }
        catch(Throwable erro){
            erroThrowable = erro;
        }

        boolean [] clearFrames = {false, false};

        if(msgsErro != null){
       	    textoPagina = tratarErro(msgsErro,clearFrames,false,ip,true,idSessao);
        }
        else if(erroThrowable != null){
        	textoPagina = tratarErro(erroThrowable,clearFrames,false,ip,true,idSessao);
        }

        try{
           saidaResposta(textoPagina,response);
       }
        catch(IOException e){
           CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
           e.printStackTrace();
       }
    }


	public void montarFrameConsultaGenericaR(HttpServletRequest request,HttpServletResponse response){
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter (ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = ""; 
		String[] msgsErro = null; 
		Throwable erroThrowable = null;
        StringBuffer postString = new StringBuffer();
        Enumeration campos = request.getParameterNames();
        String nomeCampoTemp = "";

        while (campos.hasMoreElements()) {
            nomeCampoTemp = (String) campos.nextElement();
            postString.append("&");
            postString.append(nomeCampoTemp);
            postString.append("=");
            postString.append(request.getParameter(nomeCampoTemp));
        }
        CSIDebug.println("ServletManager::montarFrameConsultaGenericaR->POST_STRING=" + postString);
        String[] param = {postString.toString()};
	 	try{
	 		textoPagina = MontadorTemplate.montarTemplateFrameConsultaGenericaR(parametros,idSessao,ip,param);
		}
		catch(ExcecaoComunicacaoComServidor erro){
			erro.printStackTrace();
		   CSIDebug.println("ServletManager::montarFrameConsultaGenericaR->Excecao comunicacao com servidor", 3);
		   msgsErro = new String[3];
		   msgsErro[0] = erro.getCodigoMensagem();
		   msgsErro[1] = erro.getComplemento();
		   msgsErro[2] = erro.getDetalhe();
		}
		catch(ExcecaoErroCAD erro){
		   erro.printStackTrace();
		   CSIDebug.println("ServletManager::montarFrameConsultaGenericaR->ExcecaoErroCAD", 3);
		   msgsErro = new String[3];
		   msgsErro[0] = erro.getCodigoInterno();
		   msgsErro[1] = erro.getComplemento();
		   msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoServlet erro){
			erro.printStackTrace();
			CSIDebug.println("ServletManager::montarFrameConsultaGenericaR->ExcecaoServlet", 3);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoObjetoInexistente erro){
		   erro.printStackTrace();
		   CSIDebug.println("ServletManager::montarFrameConsultaGenericaR->ExcecaoObjetoInexistente", 3);
		   msgsErro = new String[3];
		   msgsErro[0] = erro.getCodigoMensagem();
		   msgsErro[1] = erro.getComplemento();
		}
		catch(ExcecaoEventoNaoAutorizado erro){
			erro.printStackTrace();
		   CSIDebug.println("ServletManager::montarFrameConsultaGenericaR->ExcecaoEventoNaoAutorizado", 3);
		   msgsErro = new String[3];
		   msgsErro[0] = erro.getCodigoMensagem();
		   msgsErro[1] = erro.getComplemento();
		}
		catch(Throwable erro){
			erro.printStackTrace();
		   erroThrowable = erro;
		}

		boolean [] clearFrames = {false, false};

		if(msgsErro != null){
		   CSIDebug.println("ServletManager::montarFrameConsultaGenericaR->Estou redirecionando para a pagina de erro", 3);
		   textoPagina = tratarErro(msgsErro,clearFrames,false,ip,idSessao);
		}
		else if(erroThrowable != null){
		   textoPagina = tratarErro(erroThrowable,clearFrames,false,ip,idSessao);
		}

		try{
		   saidaResposta(textoPagina,response);
		}
		catch(IOException e){
		   CSIDebug.println("ServletManagerSP::montarFramesSituacoesComponentesSPServlet-> Não consegue montar o STREAM");
		   e.printStackTrace();
		}

	}

	public void montarResulConsultaGenericaR(HttpServletRequest request,HttpServletResponse response){
		CSIDebug.println("ServletManager::montarResulConsultaGenericaR->INICIO", 3);
		String ip = request.getParameter("ipLocal");
		String idSessao  = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;

		try{
			
            String paginacao = request.getParameter("paginacao");
            String comandoQuery = request.getParameter("comandoQuery");
			String paramConsulta = request.getParameter("paramConsulta");
			String tipoParamConsulta = request.getParameter("tipoParamConsulta");
			String qtdPagina = request.getParameter("qtdPagina");
			String pagina = request.getParameter("pagina");			
			
			if(qtdPagina==null || qtdPagina.equals(""))
			{
				qtdPagina ="50";
			}
			if(pagina==null || pagina.equals(""))
			{
				pagina="1";
			}
			
			CSIDebug.println("PARAMETROS->"+paramConsulta);
			Vector params = new Vector();
			Vector paramsPaginacao = new Vector();
			paramsPaginacao.add("");
			paramsPaginacao.add(new Integer(pagina));
			paramsPaginacao.add(new Integer(qtdPagina));

			CSIDebug.println("ServletManager::montarResulConsultaGenericaR->1", 3);

			if(paramConsulta != null && !paramConsulta.equals("")){
				StringTokenizer pc = new StringTokenizer(paramConsulta,";",false);
				StringTokenizer tpc = new StringTokenizer(tipoParamConsulta,";",false);
				CSIDebug.println("ServletManager::montarResulConsultaGenericaR-> tamanha PC " + pc.countTokens(), 3);
				CSIDebug.println("ServletManager::montarResulConsultaGenericaR-> tamanha TPC " + tpc.countTokens(), 3);


				if(pc.countTokens() != tpc.countTokens() ){
					throw new ExcecaoParametroInvalido();
				}
					while(pc.hasMoreTokens() && tpc.hasMoreTokens()){

						String tkParam = pc.nextToken();
						String tkTipoParam = tpc.nextToken();
						if(tkParam.equals(" ")){
							tkParam = null;
						}

						if(tkTipoParam.equals("String")){
							params.add(tkParam);
						}
						else if(tkTipoParam.equals("Integer")){
							if(tkParam == null){
								params.add(null);
							}
							else{
							params.add(new Integer(tkParam));
						    }
						}
		  			    else if(tkTipoParam.equals("Boolean")){
							 if(tkParam == null){
								params.add(null);
							}
							else{
							  params.add(new Boolean(tkParam));
		  					}
		  				}
		  				else if(tkTipoParam.equals("Data")){
							if(tkParam == null){
								params.add(null);
							}
							else{
							StringTokenizer dataTk = new StringTokenizer(tkParam,"/",false);
							int dia = Integer.parseInt(dataTk.nextToken());
							int mes = Integer.parseInt(dataTk.nextToken());
							int ano = Integer.parseInt(dataTk.nextToken());
							Data dt = new Data(dia,mes,ano);
							params.add(dt);
							CSIDebug.println("PARAMETRO Data-> " + dt.toString());
			  				}
		  				}
		  				else if(tkTipoParam.equals("Vetor")){
							if(tkParam == null){
								params.add(null);
							}
							else{
							StringTokenizer arrayTk = new StringTokenizer(tkParam,",",false);
							Vector vetor = new Vector();
							while(arrayTk.hasMoreTokens()){
				   				String palavra = arrayTk.nextToken();
				  				vetor.add(palavra);
							}
							params.add(vetor);
							}
						  }
					      CSIDebug.println("PARAMETRO TIPO -> " + tkTipoParam);
						  CSIDebug.println("PARAMETRO -> " + tkParam);
					    }
				}
				else
				{
					params.add("");
				}
							

				CSIDebug.println("ServletManager::montarResulConsultaGenericaR-> Paginacao -> " + paginacao, 3);
	
				if(paginacao !=null && paginacao.equals("S"))
				{
					params.add(paramsPaginacao);
					CSIDebug.println("ServletManager::montarResulConsultaGenericaR->7.1 tamanho vetor " + params.size(), 3);
				}
				else
				{
					Vector v= new Vector();
					if (params.size()==4){
				   		v.add("");
				    }else{
				   		v = params;
				   		v.add(new Integer(qtdPagina));	
				   		v.add(new Integer(1));			   		
				   		params = v;
				    }
				}
			
	 			textoPagina = MontadorConsultaGenericaR.montarTemplateResulConsultaGenericaR(parametros,idSessao,null,ip,comandoQuery,params);
			}
		catch(ExcecaoComunicacaoComServidor erro){
				erro.printStackTrace();
			   	msgsErro = new String[3];
			   	msgsErro[0] = erro.getCodigoMensagem();
			   	msgsErro[1] = erro.getComplemento();
			   	msgsErro[2] = erro.getDetalhe();
			}
		catch(ExcecaoErroCAD erro){
			   erro.printStackTrace();
			   msgsErro = new String[3];
			   msgsErro[0] = erro.getCodigoInterno();
			   msgsErro[1] = erro.getComplemento();
			   msgsErro[2] = criarDetalhes(erro);
			}
		catch(ExcecaoServlet erro){
			   erro.printStackTrace();
				excecaoServlet = true;
			   msgsErro = new String[3];
			   msgsErro[0] = erro.getCodigoInterno();
			   msgsErro[1] = erro.getComplemento();
			   msgsErro[2] = criarDetalhes(erro);
			}
		catch(ExcecaoNaoLocal erro){
			   erro.printStackTrace();
			   msgsErro = new String[3];
			   msgsErro[0] = erro.getCodigoInterno();
			   msgsErro[1] = erro.getComplemento();
			   msgsErro[2] = criarDetalhes(erro);
			}
		catch(ExcecaoObjetoInexistente erro){
			   msgsErro = new String[3];
			   msgsErro[0] = erro.getCodigo();
			   msgsErro[1] = erro.getComplemento();
			   msgsErro[2] = "";
			}
		catch(ExcecaoEventoNaoAutorizado erro){
			   msgsErro = new String[3];
			   msgsErro[0] = erro.getCodigo();
			   msgsErro[1] = erro.getComplemento();
			   msgsErro[2] = "";
			}
		catch(Throwable erro){
			   erro.printStackTrace();
			   erroThrowable = erro;
			}

		boolean [] clearFrames = {false, false};

		if(msgsErro != null){
		   textoPagina = tratarErro(msgsErro,clearFrames,false,ip,true,idSessao);
		}
		else if(erroThrowable != null){
		    textoPagina = tratarErro(erroThrowable,clearFrames,false,ip,true,idSessao);
		}

		try{
		   saidaResposta(textoPagina,response);
		}
		catch(IOException e){
		   CSIDebug.println("ServletManager::montarParamConsultaBordero->Não consegue montar o STREAM");
		   e.printStackTrace();
		}
	}

}
