package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP
{	
	static ParametrosClient parametros;
	private SpGeradorConsultaR geradorConsultaR;
	

    /** 
     * Monta, em resposta a uma requisição http, a página html que carrega a applet
     * de definição e parâmetros do plano de parcelas fixas com eventos do Sistema Básico
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     */		     		    
    public void montarAppletPlanoParcelaFixaEventoRec(HttpServletRequest request, HttpServletResponse response)
    {   
        String ip = request.getParameter("ipLocal");   
	    String tipoBrowser = request.getParameter("NA_BROWSER");
	    
	    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);	    	    
	    CSIDebug.println("ServletManagerSP::montarAppletPlanoParcelaFixaEventoRec::idSessao = "+ idSessao); 		    
	    String textoPagina = ""; 
	    String[] msgsErro = null;
	    Throwable erroThrowable = null;
        
        try 
        {            
	        String[] codigosTelaPlanoFixas = { "PLANFIX_TIT_JAN", "PLANV_LBDESC", "PLANV_LBVALMIN", "PLANV_LBVALMAX","PLANV_LBPRCOEXEC",
											   "PLANV_LBDESCO", "PLANV_LBENC", "PLANV_LBPESO", "PLANV_LBGER", "PLANV_LBHAB",
											   "PLANV_LBHABI", "PLANV_LBPER", "PLANV_LBATE", "PLANV_LBDIA", "PLANV_LBMES",
											   "PLANV_LBSEG", "PLANV_LBTER", "PLANV_LBQUA", "PLANV_LBQUI", "PLANV_LBSEX",
											   "PLANV_LBSAB", "PLANV_LBDOM", "PLANV_LBREC", "PLANV_CODIGO", "PLANV_FORMAREC",
											   "PLANV_PLANOPAG", "PLANV_PERCMIN", "PLANV_ERROTIT", "PLANV_ERROBOT","PLANV_ERROCOD", 
											   "PLANV_ERRODES", "PLANV_ERROPESO", "PLANV_ERROSEMANA", "PLANV_ERROMES","PLANV_ERROENTRADA", 
											   "PLANV_ERROFORMA", "PLANV_PERCENTUAL", "PLANV_VALOR", "LA_DESC_PLANO","PLANV_BUSCAFORMA", 
											   "PLANV_BUSCALAYOUT", "PLANV_JUROS", "PLANV_ENTRADA", "PLANV_FORMASPARC","PLANV_PARC", 
											   "PLANV_TAXAJUROS", "PLANV_AOMES", "PLANV_FATOR", "PLANV_BASE","PLANV_CARENC", 
											   "PLANV_DIAS", "PLANV_DATAVENC", "PLANV_COMPROVANTE1", "PLANV_COMPROVANTE2","PLANV_MAXPARC", 
											   "PLANV_FAIXAS", "PLANV_ADIA", "PLANV_PERDIAS", "PLANV_PARADIA","PLANV_APOS", 
											   "PLANV_MESES", "PLANV_NUMEROENTRE", "PLANV_ERROJUROS", "PLANV_ERROQTDMAX","PLANV_TOTAL",
											   "PLANV_FINANCIADO", "PLANV_NAOPODEINSERIR", "PLANV_OK", "PLANV_TIT_ERRO","PLANV_COL_COD_1",
											   "PLANV_COL_COD_2", "PLANV_COL_COD_3", "PLANV_COL_DESC_1","PLANV_COL_DESC_2", 
											   "PLANV_COL_DESC_3", "PLANFIX_DIAS2", "PLANFIX_MESES2", "PLANFIX_VENC", 
											   "PLANFIX_TIPO","PLANFIX_DATA", "PLANFIX_DIAS", "PLANFIX_MESES", "RECEB_LA_PERCENTUAL_TROCO", 
						     			   "PLANFIX_ERRODIAFIXO","PLANFIX_ERROPLANOFIX", "PLANFIX_ERRONUMPARC", "PLANFIX_ERROPARCELAS", 
						     			   "PLANFIX_ERROPERC","PLANFIX_ERROPERCINV", "PLANFIX_ERROSOMAPARC", "PLANFIX_ERROVENC", 
						     			   "LA_BUSCAEVENTO","PLAN_CHK_VALIDADE","PLANO_PARCELAS_FIXAS", "PLANO_BOTAO_BUSCA", 
						     			   "PLANO_BOTAO_NOVO","PLANO_EXISTE", "PLANO_INEXISTENTE", "LA_BUSCA_EVENTO_TIPO", 
						     			   "SPEntMn1.1.2",
						     			   "TITULO_BROWSER_PLANO_AVISTA","TITULO_BROWSER_PLANO_PARCELAS_FIXAS", "TITULO_BROWSER_EVENTO", 
						     			   "TITULO_BROWSER_FORMA","TITULO_BROWSER_FUNCAO","TITULO_BROWSER_MERCADOLOGICO","TITULO_BROWSER_PRODUTO",
						     			   "TITULO_BROWSER_USUARIO","TITULO_BROWSER_LAYOUT_COMPROVANTE", "RECEB_TIPO", "RECEB_LA_PARCELAVEL", 
						     			   "PLANO_A_VISTA", "ERRO_PROCESSO",
						     			   "PLANO_ERRO_VALOR_MAXIMO", "PLAN_LBTIPO_JUROS", "PLAN_LBMODALIDADE_JUROS", "PLANV_ERRO_PERCENTUAL_INVALIDO"  };
	        
	       
	        String[] todosCodigos = criarArrayCodigos(codigosTelaPlanoFixas);
			SessaoComponente sessao;
            try {
             	sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
            } catch (ExcecaoObjetoInexistente erro) { throw new ExcecaoServlet(erro, "EX23", "", ""); }
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);

	       	ColecaoConstante cteComponentes = getParametros().getTiposConstante(10,sessao);	    	    	
		    String nomeLoja = getConfSP().getNomeEmpresa();
		    String nomeUsu = sessao.getUsuario().getNome();

		    String[] params = criarParametrosApplet(sessao);
	        ColecaoConstante cteTiposJuros = getParametros().getTiposConstante(20,sessao);
	
			int[] digMercInt = new int[0];
			String[] digMerc = new String[0];
			try 
			{
			    digMercInt = getParametros().getClienteCadastroNivelMercadologico().getDigitosPorNivelMercadologico();
			    digMerc = new String[digMercInt.length];
			    for (int i = 0; i < digMercInt.length; i++) 
			    { 
			        digMerc[i] = digMercInt[i] + "";
			    }
	        } catch (ExcecaoObjetoInexistente e) {}		    		   	

			CSIDebug.println("ServletManager::montarAppletPlanoAvista->Vai pegar as lojas");
			String codigosLojas[] = new String[0];
			String descricoesLojas[] = new String[0];
			ResultQuery rqLojas;
			int qtde = 0;
			try
			{
				rqLojas = getParametros().getClienteQuery().executeQuery("BUSCA_LOJAS",new Vector(),sessao.getParametrosInternacionalizacao());
				qtde = rqLojas.getQtdeLines();
				codigosLojas = new String[qtde];
				descricoesLojas = new String[qtde];
				CSIDebug.println("ServletManager::montarAppletPlanoAvista->quantLojas="+qtde);
				
				for(int i=0; i<qtde; i++)
				{
					codigosLojas[i] = ((DadoString)rqLojas.getLine(i).getDado(0)).getValor();
					descricoesLojas[i] = ((DadoString)rqLojas.getLine(i).getDado(1)).getValor();
				}
			}
			catch (Exception e) { e.printStackTrace(); qtde = 0;} 
			CSIDebug.println("ServletManager::montarAppletPlanoAvista->FIM DO BUSCA LOJAS");
			boolean[] acessos = getAcessos ( 13, getParametros(), sessao );
            textoPagina = MontadorTemplate.montarTemplateAppletPlanoParcelaFixaEventoRec(idSessao,todosCodigos, ctes, cteComponentes,
					   												   cteTiposJuros, params, acessos, digMerc,
																	   nomeLoja, nomeUsu, tipoBrowser, ip,
																	   codigosLojas, descricoesLojas);
        } catch (ExcecaoServlet erro)	{ erro.printStackTrace(); msgsErro = new String[] {erro.getCodigoInterno(), erro.getComplemento(), criarDetalhes(erro) };
        } catch (ExcecaoOperacaoNaoRealizada erro)	{ erro.printStackTrace(); msgsErro = new String[] {erro.getCodigoMensagem(), erro.getComplemento(), erro.getDetalhe() };
		} catch (ExcecaoErroCAD erro) { erro.printStackTrace(); msgsErro = 	new String[] { erro.getCodigoInterno(), erro.getComplemento(), criarDetalhes(erro) };
		} catch (ExcecaoComunicacaoComServidor erro) { erro.printStackTrace(); msgsErro = 	new String[] { erro.getCodigoMensagem(), erro.getComplemento(), erro.getDetalhe() };
		} catch (Throwable erro) { erro.printStackTrace(); erroThrowable = erro; 
		}           
		boolean clearFrames[] = {false, false};
		if (msgsErro != null){
		    textoPagina = tratarErro(msgsErro,clearFrames,true, ip,idSessao);
		} else if (erroThrowable != null) {
		    textoPagina = tratarErro(erroThrowable,clearFrames,true, ip,idSessao);
		}	 
		try 
		{
		    saidaResposta(textoPagina, response);
		} catch (java.io.IOException e) 
		{  
	      CSIDebug.println("ServletManagerSP -> montarAppletPlanoParcelaFixaEventoRec -> Não consegue montar o STREAM");
		  e.printStackTrace();
		}
        }

    /**
	 * Monta, em resposta a uma requisição http, a consulta apresentando o acompanhamento da produtividade
	 * opção - CAD - Acompanhamento de produtividade.
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 */
	public void consultaAcompanhamentoProdutividade (HttpServletRequest request, HttpServletResponse response)
	{		
    CSIDebug.println("ServletManager::consultaAcompanhamentoProdutividade::INICIO");	    
	    String ip = request.getParameter("ipLocal");	    
	    String idSessao = "";
		String[] msgsErro = null;
	    Throwable erroThrowable = null;	    
	    ParametrosConsultas parametros= new ParametrosConsultas();    
	    Data dataIni = null;
	    Data dataFim = null;		    
		String padraoData = "";	
		/* Posições de cada componente da data no padrão */
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int dia = 0,mes = 0,ano = 0;
		int quantDigitosAno = 0;
		boolean erroData = false;
		//Parâmetro indicando se é para gerar o relatório PDF após a consulta.
		boolean gerarRelatorio = true;
		//Parâmetro indicando se é para enviar o relatório.
		boolean enviar = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";
		boolean fecharJanela = false;
	    
		try		    
	    {
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			
			if (erroFecharPagina.equalsIgnoreCase("true"))
			{
			    fecharJanela = true;
			}
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
			padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();
			
			try
			{
				/* Descobre quantos digitos cada componente da data precisa */
				for (int i=0; i < padraoData.length(); i++)
				{
					char charLido = padraoData.charAt(i);
					if (charLido == 'd' && posDia == -1)
						posDia = i; // Marca posicao do dia
					else if (charLido == 'm' && posMes==-1)
						posMes = i; // Marca posicao do mes

					else if (charLido == 'y')
					{
						quantDigitosAno++;
						if (posAno==-1)
							posAno = i; // Marca posicao do ano
					}
				}
								
				// Cria as datas no formato do servidor
				String dataIniString = request.getParameter("APRODUT_DATA_INI");
				String dataFimString = request.getParameter("APRODUT_DATA_FIM");
								
				dataIni = criaData(dataIniString,padraoData,posDia,posMes,posAno,quantDigitosAno);
				dataFim = criaData(dataFimString,padraoData,posDia,posMes,posAno,quantDigitosAno);

				parametros.setPeriodo(new Periodo(dataIni,dataFim));
	        }
			catch (ExcecaoDiaInvalido erro)	
			{
			    erro.printStackTrace();
			    erroData = true;
			    msgsErro = new String[] {"CONS23",padraoData,erro.getDetalhe()};	    
			}
		    catch (ExcecaoMesInvalido erro)	
			{
			    erro.printStackTrace();
			    erroData = true;
			    msgsErro = new String[] {"CONS23",padraoData,erro.getDetalhe()};	    
			}
			catch (ExcecaoAnoInvalido erro)	
			{
			    erro.printStackTrace();
			    erroData = true;
			    msgsErro = new String[] {"CONS23",padraoData,erro.getDetalhe()};	    
			}
						
		    SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));	    
			if(!erroData)
			{
				String lojasInput = request.getParameter("codigosLojas");
				CSIDebug.println("ServletManager::consultaAcompanhamentoProdutividade()::lojasInput: " + lojasInput);
				StringTokenizer lojasToken = new StringTokenizer(lojasInput,",");
				String [] codigosLojas = new String[lojasToken.countTokens()];
				int cont = 0;
				while(lojasToken.hasMoreTokens())
				{
					codigosLojas[cont++] = lojasToken.nextToken();
				}
				CSIDebug.println("ServletManager::consultaAcompanhamentoProdutividade::qtd codigosLojas: " + codigosLojas.length);
				for(int i=0; i < codigosLojas.length; i++)
					CSIDebug.println("ServletManager::consultaAcompanhamentoProdutividade::codigosLojas[" + i + "]: " + codigosLojas[i]);
				CSIDebug.println("ServletManager::consultaAcompanhamentoProdutividade::qtd codigosLojas: " + codigosLojas.length);
				parametros.setLojas(codigosLojas);
				
				String parametroOrdenacao = request.getParameter("SELECT_TIPORDER");
				CSIDebug.println("ServletManager::consultaAcompanhamentoProdutividade::parametroOrdenacao: " + parametroOrdenacao);
				int tipoOrdenacao = parametroOrdenacao.equalsIgnoreCase("POci")? 1:
									parametroOrdenacao.equalsIgnoreCase("PReg")? 2:
									parametroOrdenacao.equalsIgnoreCase("PPag")? 3:
									parametroOrdenacao.equalsIgnoreCase("Vel")? 4:
									parametroOrdenacao.equalsIgnoreCase("Err")? 5:
									parametroOrdenacao.equalsIgnoreCase("Pag")? 6:
									parametroOrdenacao.equalsIgnoreCase("Tick")? 7:
									1;
				parametros.setOrdenacao(tipoOrdenacao);
				
				String ordem = request.getParameter("SELECT_ORDENACAO");
				CSIDebug.println("ServletManager::consultaAcompanhamentoProdutividade::ordem: " + ordem);
				int classificacao = ordem.equalsIgnoreCase("c")? 0: ordem.equalsIgnoreCase("d")? 1: 0;
				parametros.setClassificacao(classificacao);
				
				String mod = request.getParameter("SELECT_MODALIDADE");
				CSIDebug.println("ServletManager::consultaAcompanhamentoProdutividade::modalidade: " + mod);
				byte modalidade = mod.equalsIgnoreCase("s")? (byte) 0 : mod.equalsIgnoreCase("a")? (byte) 1 : (byte) 0;
				parametros.setModalidade(modalidade);
				
				int qtde = -1;
				String qtdStr = request.getParameter("APRODUT_QTDE");
				if (qtdStr != null && !qtdStr.trim().equals(""))
				{
				    qtde = Integer.parseInt(qtdStr);
				}	
				parametros.setQuantidade(qtde);
				
			    //Obtém o parâmetro de gerar o relatório PDF após a consulta ou não.
			    String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
		    	if (paramGerarRelatorio != null && paramGerarRelatorio.equals("FALSE"))
		    	{
		    	    gerarRelatorio = false; //Não vai gerar o relatório PDF após a consulta
		    	}			
			    String textoPagina = "";
			    if(gerarRelatorio)
			    {			    
				    geradorConsultaR.geraConsultaByte(23,parametros,sessao);    
	               	response.setContentType("text/html");
	           		String urlPdf = getDiretorioReport();
	           		String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer (23)) + idSessao + ".pdf";
	           		textoPagina =  MontadorTemplate.montarTemplateReport(urlPdf+nomeArquivo,ip);
	           		CSIDebug.println("ServletManagerSP::consultaAcompanhamentoProdutividade-> Procurando o arquivo " + urlPdf+nomeArquivo);	           	   	
			    }
            	enviarEmail = request.getParameter("ENVIAR_EMAIL");
			    
				if(enviarEmail != null)
				{
				    CSIDebug.println("Entrei no envio de email ==> Parametro e-mail " + "TRUE" + "l", 2);
					if (enviarEmail.equals("TRUE"))
				    {
						enviar = true;
						UsuarioFuncionario usuarioFunc = (UsuarioFuncionario) ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
				   		CSIDebug.println("ServletManagerSP::consultaAcompanhamentoProdutividade:usuarioFunc.getNome(): " + usuarioFunc.getNome(), 2);
						Enumeration params = request.getParameterNames();
						ArrayList usuariosList = new ArrayList();
						String paramTemp = "";
				        String emailTemp = "";
				        int i = 0;
	
						while (params.hasMoreElements())
						{
							paramTemp = (String)params.nextElement();
							
							if (paramTemp.startsWith("EMAIL"))
							{
								emailTemp = (String)request.getParameter(paramTemp);
								usuariosList.add(emailTemp);
				       			i++;
							}						
						}

						Iterator iterador = usuariosList.iterator();
						String[] usuarios = new String[i];
						int j = 0;
						
						while (iterador.hasNext())
						{
							usuarios[j] = (String)iterador.next();
							CSIDebug.println(usuarios[j], 2);
							j++;
						}
						
						CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
						CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);
						
						geradorConsultaR.enviaRelatEmail(23,usuarioFunc.getEMail(),usuarios,request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),idSessao);					
			
						paginaRetorno = paginaRetorno + "<html>\n";
						paginaRetorno = paginaRetorno + "<head>\n";
						paginaRetorno = paginaRetorno + "</head>\n";
						paginaRetorno = paginaRetorno + "<body BGCOLOR=#CECECE OnLoad = top.close()>";
						paginaRetorno = paginaRetorno + "<head>\n";
						paginaRetorno = paginaRetorno + "</body>\n";
                		paginaRetorno = paginaRetorno + "</html>\n";    
				    }
			    	
				}			    
			    
			    if(!enviar)
			    {
			    	saidaResposta(textoPagina,response);
			    }
			    else
			    {
			    	saidaResposta(paginaRetorno,response);
				}					
			}			
        } catch (ExcecaoLocal erro) { erro.printStackTrace();  msgsErro = new String[] {erro.getCodigoMensagem() ,erro.getComplemento() ,erro.getDetalhe()}; 
        } catch (ExcecaoErroCAD erro) 	{ erro.printStackTrace(); msgsErro = new String[] {erro.getCodigoInterno(), erro.getComplemento(), criarDetalhes(erro)}; 
		} catch (ExcecaoNaoLocal erro) { erro.printStackTrace(); msgsErro = new String[] {erro.getCodigoInterno(), erro.getComplemento(), criarDetalhes(erro)};
		} catch (Throwable erro) 	{ erroThrowable = erro; }
		boolean clearFrames[] = {false,false};
		if (msgsErro != null){
		    String textoPagina = tratarErro(msgsErro,clearFrames,false, ip,fecharJanela,idSessao);    		
			try {saidaResposta(textoPagina, response);} catch (java.io.IOException e) {e.printStackTrace();}
		} 
		else if (erroThrowable != null) 
	    {
	        String textoPagina = tratarErro(erroThrowable,clearFrames,false, ip,fecharJanela,idSessao);    		
			try {saidaResposta(textoPagina, response);} catch (java.io.IOException e) {e.printStackTrace();}
	    }
	}
	

}
