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
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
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

	
/*******************************************************************************************************************
*
**                                                    Consultas
*
*******************************************************************************************************************/

	public void consultaConsolidacaoMovtoLojaR (HttpServletRequest request, HttpServletResponse response){		
		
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
		
		try{
			
			/* Começar verificando se foi requisição para subir a página de erro */
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			if("true".equalsIgnoreCase(erroFecharPagina)) fecharJanela = true;
				
			boolean erroData = false;
            			
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO) ;			
			padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();
            acao = request.getParameter("NA_ACAO");
			
			/***************************************************************************/
			/* Recuperação dos parâmetros                                              */
			/***************************************************************************/

        	CSIDebug.println("ServletManagerSP::consultaConsolidacaoMovtoLojaR::Buscar sessao = " +idSessao);

        	//recupera SessaoComponente
        	sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			
			CSIDebug.println("ServletManagerSP::consultaConsolidacaoMovtoLojaR::sessao:: " +sessao);

			//recupera o padrão da Data
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
			
			CSIDebug.println("ServletManager::consultaConsolidacaoMovtoLojaR::Padrao da data" +padraoData);

			String sDataInicial = request.getParameter("data_inicial");
			String sDataFinal = request.getParameter("data_final");
			codigoLoja = request.getParameter("loja");
			
			CSIDebug.println("ServletManager::consultaConsolidacaoMovtoLojaR->Data inicial: " +dataInicial);
			CSIDebug.println("ServletManager::consultaConsolidacaoMovtoLojaR->Data final: " +dataFinal);
			CSIDebug.println("ServletManager::consultaConsolidacaoMovtoLojaR->Loja recuperada: " +codigoLoja);
								
			try {
								
				dataInicial = Data.recuperaData(sDataInicial, padraoData);
				dataFinal = Data.recuperaData(sDataFinal, padraoData);
															
				CSIDebug.println("ServletManager::consultaConsolidacaoMovtoLojaR::Data Inicial Convertida: " +dataInicial);					
				CSIDebug.println("ServletManager::consultaConsolidacaoMovtoLojaR::Data Final Convertida: " +dataFinal);
				
			} catch(ExcecaoDataInvalida e) {
				CSIDebug.println("ServletManager::consultaConsolidacaoMovtoLojaR::Erro_busca_contantes", 3);
				e.printStackTrace();
			}
    		
			ParametrosConsultas parametros = new ParametrosConsultas();
			parametros.setLojaInicio(codigoLoja);
			parametros.setLojaFim(codigoLoja);
			Periodo periodo = new Periodo(dataInicial, dataFinal);		
    		parametros.setPeriodo(periodo);


			/***************************************************************************/
			/* Fim Recuperação de parâmetros                                           */
			/***************************************************************************/

			String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
    		
			if( (paramGerarRelatorio != null) && (paramGerarRelatorio.equals("FALSE")) ){				
				gerarRelatorio = false;
			}

			CSIDebug.println("ServletManagerSP::consultaConsolidacaoMovtoLojaR::paramGerarRelatorio => "+paramGerarRelatorio);

			String textoPagina = "";

			if( gerarRelatorio ){

				CSIDebug.println("ServletManagerSP::consultaConsolidacaoMovtoLojaR::Chamando o cliente...");
				System.out.println("ServletManagerSP.consultaConsolidacaoMovtoLojaR :: geradorConsultaR = " + geradorConsultaR);
				arquivo = geradorConsultaR.geraConsultaByte(5, parametros, sessao);
				response.setContentType("text/html");
	
				String urlPdf = getDiretorioReport();
	
				String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(5))+idSessao+".pdf";
    						
				CSIDebug.println("ServletManagerSP::consultaConsolidacaoMovtoLojaR::Chamando o Montador Template para montar o report...");
				textoPagina = MontadorTemplate.montarTemplateReport(urlPdf+nomeArquivo, ip);
					
				CSIDebug.println("ServletManagerSP::consultaConsolidacaoMovtoLojaR::Procurando o arquivo "+urlPdf+nomeArquivo);			
			}

			/********************************************************************************/
			/* Enviar ou não o relatório (PDF) por Email                                    */
			/********************************************************************************/
       		enviarEmail = request.getParameter("ENVIAR_EMAIL");
       		
       		if(enviarEmail != null) {
		       		CSIDebug.println("ServletManagerSP::consultaConsolidacaoMovtoLojaR::Entrei no envio de email ==> Parametro e-mail TRUEl",2);

		       		if(enviarEmail.equals("TRUE")) { 
						enviar = true; 
						
						/********************************************************************************/
						/* Montar campo FROM									                        */
						/********************************************************************************/
						UsuarioFuncionario usuarioFrom = (UsuarioFuncionario)ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
						
						CSIDebug.println(usuarioFrom.getNome(), 2);						
						/********************************************************************************/
						/* Montar campo TO (aqui esta recebendo e jogando em um Array para passar ao */
						/* metodo enviaRelatEmail		                                            */
						/********************************************************************************/
						Enumeration params = request.getParameterNames();
						ArrayList usuariosList = new ArrayList();
						String paramTemp = "";
						String emailTemp = "";
						int i = 0;
						
						while( params.hasMoreElements() ) {
									
							paramTemp = (String)params.nextElement();
  									
							if( paramTemp.startsWith("EMAIL") ) {
								emailTemp = request.getParameter(paramTemp);
								usuariosList.add(emailTemp);
							
								i++;  			
							}							
							
						}
						
						Iterator iterador = usuariosList.iterator();
						String[] usuarios = new String[i];
						int j = 0;
						while(iterador.hasNext()) {
							usuarios[j] = (String)iterador.next();
							CSIDebug.println(usuarios[j], 2);								
							j++;
						}
					
						/********************************************************************************/
						/* Invocando o método pare enviar o email                                  		*/
						/********************************************************************************/	
				   								
						CSIDebug.println("Assunto  && Mensagem", 2);
						CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
						CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);					
						
						 /////////////// Envia e-mail ///////////////	
				
						geradorConsultaR.enviaRelatEmail(5,
													   usuarioFrom.getEMail(), 
													   usuarios, 
													   request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
													   request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),
													   idSessao);						
						
						CSIDebug.println("################## ENVIEI EMAIL -> enviar = "+enviar);					
						/////////////// END Envia e-mail ///////////////
						paginaRetorno += "<html>\n";
						paginaRetorno += "<head>\n";	   
						paginaRetorno += "</head>\n";
						paginaRetorno += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
						paginaRetorno += "<head>\n";	   
						paginaRetorno += "</body>\n";
						paginaRetorno += "</html>\n";
		       		}
		       		
       		}
       		
       		if(!enviar) {
       			CSIDebug.println("################## saidaResposta(textoPagina) -> enviar = "+enviar);
            	saidaResposta(textoPagina, response);
       		} else {
       			CSIDebug.println("################## saidaResposta(paginaRetorno) -> enviar = "+enviar);
	       		saidaResposta(paginaRetorno, response);
       		}
       		
       		CSIDebug.println(paginaRetorno);
       		
       		CSIDebug.println("ServletManagerSP::consultaConsolidacaoMovtoLojaR::Relatorio pronto");
		}
		catch(ExcecaoObjetoInexistente erro) {
			CSIDebug.println("############## ExcecaoObjetoInexistente");
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";					
		}
		catch( ExcecaoLocal erro ){
			erro.printStackTrace();
     		msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch( ExcecaoErroCAD erro ){
			erro.printStackTrace();
     		msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch( ExcecaoNaoLocal erro ){
			System.out.println( "EXCECAO CHEGOU AQUI" );
			erro.printStackTrace();
     		msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch( Throwable erro ){
			erroThrowable = erro;
		}
		
		boolean clearFrames[] = {false, false};
		
   		if(msgsErro != null) {
    		String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);       		
    		try{
    			saidaResposta(textoPagina, response);
	    	} catch(IOException e) {
    			CSIDebug.println("ServletManagerSP::consultaConsolidacaoMovtoLojaR::Não consegue montar o STREAM",3);
    			e.printStackTrace();    		
    		}
    	} else if(erroThrowable != null) {
            String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);       		
    		try{
    			saidaResposta(textoPagina, response);
	    	} catch(IOException e) {
    			CSIDebug.println("ServletManagerSP -> consultaConsolidacaoMovtoLojaR -> Não consegue montar o STREAM");
    			e.printStackTrace();    		
    		}       		
    	}
    	
    	CSIDebug.println("ServletManagerSP::consultaConsolidacaoMovtoLojaR::CHEGUEI NO FINAL DO METODO !!");
    }

		
/**
* Abre a pagina dos botoes do Relatorio de Consolidacao do Movimento da Loja
*/
	public void montarBtnRelatorioConsMovtoLoja(HttpServletRequest request, HttpServletResponse response){
		CSIDebug.println("ServletManager::montarBtnRelatorioConsMovtoLoja::Inicio", 2);
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		
		try {
				
			textoPagina = MontadorTemplate.montarTemplateBtnRelatorioConsMovtoLoja( request, parametros, idSessao, msgsErro, ip );
		
		} catch( ExcecaoComunicacaoComServidor erro ){
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch(ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch(ExcecaoServlet erro) {	
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch(ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch(ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch(Throwable erro) {
			erroThrowable = erro; 
		}

		boolean clearFrames[] = {false, false}; 
		
		if(msgsErro != null) {  
			 CSIDebug.println("Estou redirecionando para a pagina de erro",2);
			 textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if(erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}
		
		try{
			saidaResposta(textoPagina, response);
		}catch( IOException e ){
			CSIDebug.println("ServletManagerSP::montarBtnRelatorioConsMovtoLoja::Não consegue montar o STREAM");
			e.printStackTrace();
		}
    }  
    
    /**
	 * Abre o frame do Relatorio de Consolidacao do Movimento da Loja
	 */
     public void montarFrameRelatorioConsMovtoLoja(HttpServletRequest request, HttpServletResponse response){
    	CSIDebug.println("::ServletManager::montarFrameRelConsMovtoLoja::Inicio");
		
		String ip = request.getParameter("ipLocal");
		CSIDebug.println("::ServletManager::montarFrameRelConsMovtoLoja::IP "+ip);
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("::ServletManager::montarFrameRelConsMovtoLoja::SESSAO "+idSessao);
		String opcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println("::ServletManager::montarFrameRelConsMovtoLoja::OPCAO_MENU "+opcaoMenu);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		
		try{
						
			textoPagina = MontadorTemplate.montarTemplateFrameRelConsMovtoLoja( parametros, idSessao, ip, opcaoMenu);
			
		} catch( ExcecaoComunicacaoComServidor erro ){
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch(ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch(ExcecaoServlet erro) {	
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch(ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch(ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado",2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch(Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro; 
		}
		
		boolean clearFrames[] = {false, false}; 
		
		if(msgsErro != null) {  
			CSIDebug.println("Estou redirecionando para a pagina de erro",2);
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if(erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}
		
		try{
			saidaResposta(textoPagina, response);
		}catch( IOException e ){
			CSIDebug.println("::ServletManager::montarFrameRelConsMovtoLoja::Nao consegue montar o STREAM ");
			e.printStackTrace();
		}
    }

}
