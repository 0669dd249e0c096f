package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

    static ParametrosClient parametros;

	private SpGeradorConsultaR geradorConsultaR;

	public void consultaFilasLojasMonitoramento(HttpServletRequest request, HttpServletResponse response) {
        ResultQueryLight qryLight = null;
        
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);   
        String[] msgsErro = null;	
        String codigoLoja = "";
        String padraoData = "";
        String acao = "";
        Data dataInicial = new Data();
        Data dataFinal = new Data();
        byte[] arquivo = null;	
        Throwable erroThrowable = null;
        SessaoComponente sessao = null;
        boolean gerarRelatorio = true;
        boolean enviar = false;
        boolean fecharJanela = false;
        String paginaRetorno = "";
        String enviarEmail = "";
        String erroFecharPagina = "";
        String textoPagina="";
        String[] idfLocalizacao = null;
        
        try {
        	erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
        	
        	if(erroFecharPagina.equalsIgnoreCase("true")){
        		fecharJanela=true; 
        	}
        	
            boolean erroData = false;
            
            idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);    	   	 
        	
        	padraoData = getParametros()
    		  	.getClienteServicosGerais()
    		  	.buscaSessao(
		  		  new ChaveString(idSessao)
		  	  )
		  	  .getParametrosInternacionalizacao()
	  		  .getPadraoData(); 
        	    	   
            acao = request.getParameter("NA_ACAO"); 	            
            idfLocalizacao = request.getParameterValues("objIdfLocalizacao");
            
            CSIDebug.println("ServletManagerSP::consultaFilasLojasMonitoramento::Buscar sessao = " + idSessao);

		  	sessao = getParametros()
				  	.getClienteControleAcesso()
					.buscaSessao(
				      new ChaveString(
						  idSessao
		  			  )
		  			);

          
            CSIDebug.println("ServletManagerSP::consultaFilasLojasMonitoramento::Executando consulta.");
                  
            qryLight = FabricaDALEP.getCadastroTransacoes().buscarMonitoramentoConsultaFilasLojas(idfLocalizacao);

            // 3. Gerar a pagina de resposta
            textoPagina = MontadorTemplate.montarTemplateExecucaoConsultaFilasLojasMonitoramento(
                request,
                parametros,
                idSessao,
                ip,
                msgsErro,
                qryLight
            );
            
            
        }  catch (ExcecaoComunicacaoComServidor erro) {
        	CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
        	erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();    
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoErroCAD erro) {
        	CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();    
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = this.criarDetalhes(erro);
        } catch (ExcecaoObjetoInexistente erro) {
        	CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
        	erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigo();    
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } 
        catch (ExcecaoNaoLocal erro) {
        	CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
        	erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();    
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = this.criarDetalhes(erro);
        } 
        catch (ExcecaoEventoNaoAutorizado erro) {
        	CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
        	erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigo();    
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (Throwable erro) {
        	CSIDebug.println("############## Throwable");
        	CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
        	erro.printStackTrace();
            erroThrowable = erro;
        }
        
        
        boolean[] clearFrames = {false, false};  

        // 6. Caso tenha ocorrido algum erro --> Caso normal
        if (msgsErro != null) {
        	textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        // Caso anormal
        } else if (erroThrowable != null) {
        	textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        } 

        // 7. Escrever a pagina
        try {
        	saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println("ServletManagerSP::consultaFilasLojasMonitoramento::N\u00e3o consegue montar o STREAM");
            e.printStackTrace();
        }
    }
	
	
	public void consultaMovFinanceiraR(HttpServletRequest request, HttpServletResponse response) {
		
	    String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        
        CSIDebug.println("#####################" + request.getParameter("obj_loja"));
        String[] msgsErro = null;
		String codigoLoja = "";
		String padraoData = "";
		String sData = "";
		String acao = "";
		Data data = new Data();
		byte[] arquivo = null;	
		Throwable erroThrowable = null;
		SessaoComponente sessao = null;
		boolean gerarRelatorio = true;
		boolean enviar = false;
		boolean fecharJanela = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";
	
	
		try {
		    
		    
		    erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			
			if(erroFecharPagina.equalsIgnoreCase("true")){
				fecharJanela=true; 
			}
		
		    boolean erroData = false;
		
		    idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);    	
		                 
		    
		    padraoData = getParametros()
		    	.getClienteServicosGerais()
		    	.buscaSessao(
		    	   new ChaveString(idSessao)
		      )
		      .getParametrosInternacionalizacao()
		      .getPadraoData();
		          
		    acao = request.getParameter("NA_ACAO");
		   
		    // Buscando a sessao (deve conter o usuario)    
		    sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));			   
	   
		    // Padrao internacionalizacao
		    padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
	   
		    // Recupera os parametros
		    sData = request.getParameter("data");        
		    codigoLoja = request.getParameter("obj_loja");
		
		   
				
		    try {
	  	  	    data = Data.recuperaData(sData, padraoData);
		    } catch (ExcecaoDataInvalida e) {
	  	  	    e.printStackTrace();
		    }
		
		    // 1. Montar os parametros        
		    ParametrosConsultas parametros = new ParametrosConsultas();
		    
		    parametros.setLojaInicio(codigoLoja);
		    parametros.setLojaFim(codigoLoja);
	  	    Periodo periodo = new Periodo(data,data);
		    parametros.setPeriodo(periodo);

		    String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
		
			if (paramGerarRelatorio != null && paramGerarRelatorio.equals("FALSE")) {
				gerarRelatorio =  false;
			}
			
			CSIDebug.println("ServletManagerSP::consultaMovFinanceiraR::paramGerarRelatorio => " + paramGerarRelatorio);
			CSIDebug.println("ServletManagerSP::consultaMovFinanceiraR::paramGerarRelatorio => " + sData);
			CSIDebug.println("ServletManagerSP::consultaMovFinanceiraR::paramGerarRelatorio => " + codigoLoja);
			
		    String textoPagina = ""; 
			
			if(gerarRelatorio){				
			    // 2. Gerar o relatorio (retorna o byte[])
			    arquivo = geradorConsultaR.geraConsultaByte(29, parametros, sessao);
			   
			    response.setContentType("text/html");
					  	
			    String urlPdf = getDiretorioReport();
			    String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(29)) + idSessao + ".pdf";

			    // 3. Preparar o template para ser encaminhado ao browser
			    textoPagina = MontadorTemplate.montarTemplateReport(
						  urlPdf + nomeArquivo,
                          ip
			    );	  	
			}
			// 4. Encaminhar o email ao usuario
			enviarEmail = request.getParameter("ENVIAR_EMAIL");			
			if (enviarEmail != null && enviarEmail.equals("TRUE")) {
				enviar = true;

				UsuarioFuncionario usuarioFrom = (UsuarioFuncionario) ServletManagerSP.parametros
					.getClienteControleAcesso().buscaSessao(
							new ChaveString(idSessao)).getUsuario();
				CSIDebug.println(usuarioFrom.getNome(), 2);
				
				Enumeration params = request.getParameterNames();
				ArrayList usuariosList = new ArrayList();
				
				String paramTemp = "";
				String emailTemp = "";
				int i = 0;
				while (params.hasMoreElements()) {
					paramTemp = (String)params.nextElement();
					if (paramTemp.startsWith("EMAIL")) {
						emailTemp = request.getParameter(paramTemp);
						usuariosList.add(emailTemp);
						i++;
					}
				}
				
				Iterator iterador = usuariosList.iterator();
				String usuarios[] = new String[i];
				
				int j = 0;
				
				while (iterador.hasNext()) {
					usuarios[j] = (String)iterador.next();
					CSIDebug.println(usuarios[j], 2);
					j++;
				}
				
				CSIDebug.println("Assunto  && Mensagem", 2);
				CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
				CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);
				
				geradorConsultaR.enviaRelatEmail(
						29,
						usuarioFrom.getEMail(),
						usuarios,
						request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
						request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),
						idSessao
				);
				
				CSIDebug.println("################## ENVIEI EMAIL -> enviar = " + enviar);
				
				paginaRetorno = paginaRetorno + "<html>\n";
				paginaRetorno = paginaRetorno + "<head>\n";
				paginaRetorno = paginaRetorno + "</head>\n";
				paginaRetorno = paginaRetorno	+ "<body BGCOLOR=#CECECE OnLoad = top.close()>";
				paginaRetorno = paginaRetorno + "<head>\n";				
				paginaRetorno = paginaRetorno + "</body>\n";
				paginaRetorno = paginaRetorno + "</html>\n";
			}
			
			// 5. Encaminhar o relatorio ao browser
			if (!enviar) {
				CSIDebug.println("################## saidaResposta(textoPagina) -> enviar = " + enviar);				
				saidaResposta(textoPagina, response);
			}
			else{
				CSIDebug.println("################## saidaResposta(paginaRetorno) -> enviar = " + enviar);
				saidaResposta(paginaRetorno, response);
			}
			
			
	   
		    CSIDebug.println("ServletManagerSP::consultaMovFinanceiraR::Relatorio pronto");		

		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("############## ExcecaoObjetoInexistente");
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();    
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";
		} catch (ExcecaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();    
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();    
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		} catch (ExcecaoNaoLocal erro) {
			System.out.println("EXCECAO CHEGOU AQUI");
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();    
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		} catch (Throwable erro) {
			erroThrowable = erro;
		}
		
		boolean[] clearFrames = {false, false};  

		// TRATANDO SE OCORRER EXCEÇÕES
		if (msgsErro != null) {
			String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
			// 7. Escrever a pagina
			try {
			  saidaResposta(textoPagina, response);
			} catch (IOException e) {
			  CSIDebug.println("ServletManagerSP::consultaMovFinanceiraR::Não consegue montar o STREAM", 3);
			  e.printStackTrace();
			}	

			// Caso anormal
		} else if (erroThrowable != null) {
			String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);

			// 7. Escrever a pagina
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e2) {
				CSIDebug.println("ServletManagerSP -> consultaMovFinanceiraR -> Não consegue montar o STREAM");
				e2.printStackTrace();
			}
		}
		
		CSIDebug.println("ServletManagerSP::consultaMovFinanceiraR::CHEGUEI NO FINAL DO METODO !!");

	}

	public void consultaSinteticaUploadMonitoramento(
	            HttpServletRequest request, 
	            HttpServletResponse response) {
	
		ResultQueryLight queryLight = null;

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);   
		String[] msgsErro = null;	
		String padraoData = "";
		String acao = "";
		byte[] arquivo = null;	
		Throwable erroThrowable = null;
		SessaoComponente sessao = null;
		boolean gerarRelatorio = true;
		boolean enviar = false;
		boolean fecharJanela = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";
		String textoPagina="";
		String[] codigoLojas = null;
		String[] codigoMovimento = null;
		String codigoComponente = null;
		String tipoErro = null;
		
		
		String html = null;
		String dataInicialParam = null;
		String dataFinalParam = null;
		Data dataInicial = null;
		Data dataFinal = null;
		
		try {
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			
			if(erroFecharPagina.equalsIgnoreCase("true")){
				fecharJanela=true; 
			}
			
			boolean erroData = false;
			
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);    	   	 
			
			padraoData = getParametros()
				.getClienteServicosGerais()
				.buscaSessao(
			       new ChaveString(idSessao)
				)
				.getParametrosInternacionalizacao()
				.getPadraoData(); 
			
			acao = request.getParameter("NA_ACAO"); 
			tipoErro = request.getParameter("objErro");
			dataInicialParam = request.getParameter("objDataInicial");
			dataFinalParam = request.getParameter("objDataFinal");
			codigoLojas = request.getParameterValues("objLojas");
			codigoMovimento = request.getParameterValues("objMovimento");
			
			padraoData = getParametros()
				.getClienteServicosGerais()
				.buscaSessao(
			      new ChaveString(idSessao)
				)
				.getParametrosInternacionalizacao()
				.getPadraoData(); 

			dataInicial = Data.recuperaData(dataInicialParam, padraoData);
			dataFinal = Data.recuperaData(dataFinalParam, padraoData);
			
			queryLight = FabricaDALEP.getCadastroTransacoes().buscarMonitoramentoConsultaSinteticaUpload(
				       codigoLojas,
			           dataInicial,
				       dataFinal,
				       codigoMovimento);
       
			// 3. Gerar a pagina de resposta
			textoPagina = MontadorTemplate.montarTemplateExecucaoConsultaSinteticaUploadMonitoramento(
				 	request,
					parametros,
					idSessao,
					ip,
					msgsErro,
					queryLight
			);
		}  catch (ExcecaoComunicacaoComServidor erro) {
			CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();    
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();    
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();    
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} 
		catch (ExcecaoNaoLocal erro) {
			CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();    
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		} 
		catch (ExcecaoEventoNaoAutorizado erro) {
			CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();    
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (Throwable erro) {
			CSIDebug.println("############## Throwable");
			CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			erroThrowable = erro;
		}
		boolean[] clearFrames = {false, false};  
	
		// 6. Caso tenha ocorrido algum erro --> Caso normal
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
			// Caso anormal
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		} 
	
		// 7. Escrever a pagina
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::consultaFilasLojasMonitoramento::N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}
}
