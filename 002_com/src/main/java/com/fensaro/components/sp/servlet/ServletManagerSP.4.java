package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP
{

	static ParametrosClient parametros;
	

		public void consultaDemonstGeralVendas(
			HttpServletRequest request, 
			HttpServletResponse response)
		{	
			String ip = request.getParameter("ipLocal");
			String idSessao = "";
					
			String msgsErro[] = null;
			byte[] arquivo = null;
			Throwable erroThrowable = null;
	
			ParametrosConsultas parametros = new ParametrosConsultas();
			Data dataInicial=null;
			Data dataFinal=null;
	
			String padraoData="";
			
			int posDia=-1;
			int posMes=-1;
			int posAno=-1;	
			int dia=0,mes=0,ano=0;
			int quantDigitosAno=0;
			
			boolean erroData = false;
			boolean gerarRelatorio = true;
			boolean enviar = false;
			String paginaRetorno="";
			String enviarEmail="";
	        String erroFecharPagina="";
	        boolean fecharJanela = false;
	        try
	        {
	            erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
	            if(erroFecharPagina.equalsIgnoreCase("true"))
	                fecharJanela = true;

				idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

				//armazena o String com o padrao de data
				padraoData = 
					getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).
						getParametrosInternacionalizacao().getPadraoData();
	
				try
				{
					//busca onde esta posicionados os caracteres do dia, mes e ano
					for(int i=0;i<padraoData.length();i++)
					{
						char charLido = padraoData.charAt(i);
						if(charLido=='d' && posDia==-1)
						  posDia=i;
						else if (charLido=='m' && posMes==-1)
						  posMes=i;
						else if (charLido=='y')
						{
						  quantDigitosAno++;
						  if (posAno==-1)
							posAno=i;
					    }
					}
					
					String dataFinalString = request.getParameter("DGV_DATA");
					CSIDebug.println("dataInicial: " + dataFinalString);
					
					//se com 2 quantidades de digitos a partir da posicao estoura a String, dia eh um digito so
					if(posDia + 2 > padraoData.length())
					  dia = Integer.parseInt(dataFinalString.substring(posDia));
					else
					  dia = Integer.parseInt(dataFinalString.substring(posDia,posDia + 2));
					  
					//se com 2 quantidades de digitos a partir da posicao estoura a String, mes eh um digito so
					if(posMes + 2 > padraoData.length())
					  mes = Integer.parseInt(dataFinalString.substring(posMes));
					else
					  mes = Integer.parseInt(dataFinalString.substring(posMes,posMes + 2));
					  
					//se com quantidade guardada de digitos a partir da posicao estoura 
					//a String, ano eh formado apenas pelo que de fato nele tem
					if(posAno + quantDigitosAno > padraoData.length())
					  ano = Integer.parseInt(dataFinalString.substring(posAno));
					else
					  ano = Integer.parseInt(dataFinalString.substring(posAno,posAno + quantDigitosAno));
					
					dataFinal= new Data(dia,mes,ano);
					dataInicial= new Data(1,mes,ano);
					
					Periodo periodo = new Periodo(dataInicial,dataFinal);
					
					parametros.setPeriodo( periodo );
					
				}
				catch(ExcecaoDiaInvalido erro)
				{
					erro.printStackTrace();
					erroData=true;
					msgsErro = new String[3];
					msgsErro[0] = "CONS23";
					msgsErro[1] = padraoData;
					msgsErro[2] = erro.getDetalhe();
				}
				catch(ExcecaoMesInvalido erro)
				{
					erro.printStackTrace();
					erroData=true;
					msgsErro = new String[3];
					msgsErro[0] = "CONS23";
					msgsErro[1] = padraoData;
					msgsErro[2] = erro.getDetalhe();
				}
				catch(ExcecaoAnoInvalido erro)
				{
					erro.printStackTrace();
					erroData=true;
					msgsErro = new String[3];
					msgsErro[0] = "CONS23";
					msgsErro[1] = padraoData;
					msgsErro[2] = erro.getDetalhe();
				}
				catch(ExcecaoDataInicialInvalida erro)
				{
					erro.printStackTrace();
					erroData=true;
					msgsErro = new String[3];
					msgsErro[0] = "CONS24";
					msgsErro[1] = padraoData;
					msgsErro[2] = erro.getDetalhe();
				}
				catch(ExcecaoDataFinalInvalida erro)
				{
					erro.printStackTrace();
					erroData=true;
					msgsErro = new String[3];
					msgsErro[0] = "CONS24";
					msgsErro[1] = padraoData;
					msgsErro[2] = erro.getDetalhe();
				}
				
				if(! erroData)
				{ 
                    
                    String codigoLoja = request.getParameter("NA_LOJA");
                    CSIDebug.println("ServletManager::consultaDemonstGeralVendas->CodLoja recuperada: " + codigoLoja);
    				
                    // loja inicial e final sao a mesma
                    parametros.setLojaInicio(codigoLoja);
                    parametros.setLojaFim(codigoLoja);
                    
					CSIDebug.println("consultaDemonstGeralVendas -> lojaInicio = "+parametros.getLojaInicio());
					CSIDebug.println("consultaDemonstGeralVendas -> lojaFim    = "+parametros.getLojaFim());
					
					parametros.setMercadologicoInicio(request.getParameter("DGV_MERCINICIAL"));
					CSIDebug.println("consultaDemonstGeralVendas -> mercInicio    = "+parametros.getMercadologicoInicio());
					
					parametros.setMercadologicoFim(request.getParameter("DGV_MERCFINAL"));
					CSIDebug.println("consultaDemonstGeralVendas -> mercFim    = "+parametros.getMercadologicoFim());
					
					parametros.setNivelQuebra(Integer.parseInt(request.getParameter("DGV_NIVELQUEBRA")));
					CSIDebug.println("consultaDemonstGeralVendas -> nivelQuebra    = "+parametros.getNivelQuebra());
					
					parametros.setClassificacao(Integer.parseInt(request.getParameter("DGV_ORDENACAO")));						
					CSIDebug.println("consultaDemonstGeralVendas -> ordenacao    = "+parametros.getClassificacao());
	
	
					
					CSIDebug.println("consultaDemonstGeralVendas -> Buscar sessao = " + idSessao);
					
					SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
						
					CSIDebug.println("consultaDemonstGeralVendas -> Buscar sessao:OK");
					
					String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
					
					if(paramGerarRelatorio != null && paramGerarRelatorio.equals("FALSE")) 
					  gerarRelatorio = false;  
						
					String textoPagina = "";
					
					if(gerarRelatorio)
					{
	                    CSIDebug.println("consultaDemonstGeralVendas -> montar relatorio");
						arquivo =
							getParametros().getClienteGeradorConsulta().	
								geraConsultaByte(
									4,
									parametros,
									sessao);
					
						response.setContentType("text/html");
					              
								  
						String urlPdf = getDiretorioReport();
                            
                                      			       			   
						String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(4)) + idSessao + ".pdf";
						textoPagina = MontadorTemplate.montarTemplateReport(urlPdf+nomeArquivo,ip);
						System.out.println("___>>>ServletManagerSP -> consultaMapaResumoECF-> Procurando o arquivo "+urlPdf+nomeArquivo);
						
						CSIDebug.println("consultaDemonstGeralVendas -> montar relatorio:OK");
					}
					
					enviarEmail = request.getParameter("ENVIAR_EMAIL");
					if(enviarEmail != null )
					{					
						CSIDebug.println("Entrei no envio de email ==> Parametro e-mail TRUEl",2);
						// Trecho para teste se vai enviar email
						if(enviarEmail.equals("TRUE")  )
						{
							enviar=true;
							UsuarioFuncionario usuarioFrom = (UsuarioFuncionario) ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
							CSIDebug.println(usuarioFrom.getNome(),2);
							Enumeration params = request.getParameterNames();
							
							ArrayList usuariosList = new ArrayList();
							
							
							
							String paramTemp = "";
							String emailTemp = "";
							
							int i = 0;
							
							while(params.hasMoreElements())
							{
								paramTemp = (String)params.nextElement();
								
								if(paramTemp.startsWith("EMAIL"))
								{
									emailTemp = request.getParameter(paramTemp);
									usuariosList.add(emailTemp);
									i++;
								}
							}
							Iterator iterador = usuariosList.iterator();
              				String usuarios[]=new String[i];
							
							int j = 0;
							
							while (iterador.hasNext())
							{
                             	usuarios[j] = (String)iterador.next();
								CSIDebug.println(usuarios[j],2);
								j++;
							}
							
							
							CSIDebug.println("Assunto  && Mensagem",2);
							CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),2);
							CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),2);
							ServletManagerSP.parametros.getClienteGeradorConsulta().
								enviaRelatEmail(
									4,
									usuarioFrom.getEMail(),
									usuarios,
									(String)request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
									(String)request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),
									idSessao);
							
							//pagina de retorno que fecha a janela apos o envio
							
							  paginaRetorno += "<html>\n";
							  paginaRetorno += "<head>\n";
							  paginaRetorno += "</head>\n";
                              paginaRetorno += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
							  paginaRetorno += "<head>\n";
							  paginaRetorno += "</body>\n";
							  paginaRetorno += "</html>\n";					
							
						}
						
					}
					
					if(!enviar)
              			saidaResposta(textoPagina,response);
					else
					{
				        saidaResposta(paginaRetorno,response);
					}
					
	
			 	}
			}
            
			catch(ExcecaoLocal erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoMensagem();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = erro.getDetalhe();
			}
			catch(ExcecaoErroCAD erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(ExcecaoNaoLocal erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				erroThrowable = erro;
			}
			
			
			boolean clearFrames[] = new boolean[2];
			clearFrames[0] = false;
			clearFrames[1] = false;
			if(msgsErro!=null)
			{
				String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
				try
				{
					saidaResposta(textoPagina,response);
				}
				catch(IOException e)
				{
					CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> N\u00e3o consegue montar o STREAM");
					e.printStackTrace();
				}
			}
			else if(erroThrowable != null)
			{
				String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
				try
				{
					saidaResposta(textoPagina,response);
				}
				catch(IOException e)
				{
					CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> N\u00e3o consegue montar o STREAM");
					e.printStackTrace();
				}
			}
		}
		
		public void consultaErroProcessamentoLotes(
			HttpServletRequest request, 
			HttpServletResponse response)
		{
			CSIDebug.println("ServletManagerSP -> consultaErroProcessamentoLotes");
			new ParametrosConsultas();
			
			CSIDebug.println("ServletManagerSP -> consultaErroProcessamentoLotes-1");
			String ip = request.getParameter("ipLocal");
			CSIDebug.println("ServletManagerSP -> consultaErroProcessamentoLotes-2 ->ip="+ip);
			String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
			CSIDebug.println("ServletManagerSP -> consultaErroProcessamentoLotes-3");
			String msgsErro[] = null;
			Throwable erroThrowable = null;
	
			Data dataInicial=null;
	
			
			int dia=0,mes=0,ano=0;
			int quantDigitosAno=0;
			
			boolean erroData = false;
			int numeroLote = -1;
	        CSIDebug.println("ServletManagerSP -> consultaErroProcessamentoLotes-4");
			try
	        {
	            
				CSIDebug.println("ServletManagerSP -> consultaErroProcessamentoLotes-5");
				
				try
				{
					CSIDebug.println("ServletManagerSP -> consultaErroProcessamentoLotes-6");
					
					// data no formato yyyyMMdd
					String data = request.getParameter("DATA");
					CSIDebug.println("dataInicial: " + data);
					ano = Integer.parseInt(data.substring(0,4));
					mes = Integer.parseInt(data.substring(4,6));
					dia = Integer.parseInt(data.substring(6,8));
					dataInicial= new Data(dia,mes,ano);
					CSIDebug.println("ServletManagerSP -> consultaErroProcessamentoLotes-7");
					
					String sNumeroLote = request.getParameter("LOTE");
					CSIDebug.println("Nuemro do lote: " + sNumeroLote);
					numeroLote = Integer.parseInt(sNumeroLote);
			
					CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> dataInicial = "+dataInicial.dataToString());
					
				}
				catch(ExcecaoDiaInvalido erro)
				{
					erro.printStackTrace();
					erroData=true;
					msgsErro = new String[3];
					msgsErro[0] = "CONS23";
					msgsErro[1] = "";
					msgsErro[2] = erro.getDetalhe();
				}
				catch(ExcecaoMesInvalido erro)
				{
					erro.printStackTrace();
					erroData=true;
					msgsErro = new String[3];
					msgsErro[0] = "CONS23";
					msgsErro[1] = "";
					msgsErro[2] = erro.getDetalhe();
				}
				catch(ExcecaoAnoInvalido erro)
				{
					erro.printStackTrace();
					erroData=true;
					msgsErro = new String[3];
					msgsErro[0] = "CONS23";
					msgsErro[1] = "";
					msgsErro[2] = erro.getDetalhe();
				}
				
		
				
				if(! erroData)
				{ 			
					
					String textoPagina = "";
					CSIDebug.println("Montar relatorio");
					SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
					CSIDebug.println("ServletManagerSP -> consultaErroProcessamentoLotes-8");
					
					String arquivo = 
						getParametros().
							getClienteSuporteComponente().	
								visualizaErrosLote(dataInicial, new long[]{numeroLote}, sessao);
					 
					arquivo = arquivo.replace(File.separatorChar, '/').substring(1);		
					response.setContentType("text/html");
				              
								  
					getDiretorioReport();
                              
                                          
					CSIDebug.println("ServletManagerSP -> consultaErroProcessamentoLotes-9");			       			   
					textoPagina = MontadorTemplate.montarTemplateReport(arquivo,ip);
					System.out.println("___>>>ServletManagerSP -> consultaMapaResumoECF-> Procurando o arquivo "+arquivo);
					
					CSIDebug.println("Montar relatorio:OK");
					saidaResposta(textoPagina,response);
	
			 	}
			}
            
			catch(ExcecaoLocal erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoMensagem();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = erro.getDetalhe();
			}
			catch(ExcecaoErroCAD erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(ExcecaoNaoLocal erro)
			{
				erro.printStackTrace();
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch(Throwable erro)
			{
				erroThrowable = erro;
			}
			
			
			boolean clearFrames[] = new boolean[2];
			clearFrames[0] = false;
			clearFrames[1] = false;
			if(msgsErro!=null)
			{
				String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
				try
				{
					saidaResposta(textoPagina,response);
				}
				catch(IOException e)
				{
					CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> N\u00e3o consegue montar o STREAM");
					e.printStackTrace();
				}
			}
			else if(erroThrowable != null)
			{
				String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
				try
				{
					saidaResposta(textoPagina,response);
				}
				catch(IOException e)
				{
					CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> N\u00e3o consegue montar o STREAM");
					e.printStackTrace();
				}
			}
		}
		
}
