/*
 * Serves a single-day, single-store sales-by-product query from an HTTP request. The day is parsed
 * by reading the session's date pattern, and the product code is normalised before validation. The
 * report is then built, and either the report page or a page that closes the window after
 * e-mailing the report is written. Validation failures and service exceptions are both turned into
 * a message array, and uncaught problems are kept as a Throwable. After the main try block,
 * whichever of the two is set is rendered through tratarErro, with the message array taking
 * precedence.
 */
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
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP 
{
	/**
	 * Within consultaSinteticoVendasProduto, the local ParametrosConsultas named parametros
	 * shadows this field, so the e-mail step reaches it as ServletManagerSP.parametros.
	 */
	static ParametrosClient parametros = null;

	/**
	 * Consulta sintetica de vendas por produto: valida data e produto, gera o relatorio,
	 * opcionalmente o envia por e-mail e devolve a pagina ou uma pagina de erro.
	 */
	public void consultaSinteticoVendasProduto(HttpServletRequest request, 
                                               HttpServletResponse response)
	{
		String ip = request.getParameter("ipLocal");
		String idSessao = "";
		String[] msgsErro = null;
		byte rowbytes []= null;
		Throwable erroThrowable = null;

		ParametrosConsultas parametros 	= new ParametrosConsultas();		
    	Data dataInicial				= null; 
    	Data dataFinal 					= null; 		  
		String padraoData 				= "";
		int posDia 						= -1;
		int posMes 						= -1;
		int posAno 						= -1;
		int dia 						= 0;
		int mes 						= 0;
		int ano 						= 0; 
		int quantDigitosAno				= 0;
		boolean erroData 				= false;
		boolean gerarRelatorio 			= true;
		boolean enviar 					= false;
		String paginaRetorno 			= "";
		String enviarEmail 				= "";
		String erroFecharPagina			= "";
		boolean fecharJanela			= false;
		  
		try
		{
			// Comparing from the literal side means a missing parameter (null) simply leaves
			// fecharJanela false; the flag is only forwarded to tratarErro.
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			
			if("true".equalsIgnoreCase(erroFecharPagina))
				fecharJanela = true;
			
			
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
			
			// The date pattern comes from the caller's session, so the same request text is read
			// differently per user locale settings.
			padraoData =  getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();
			
			try
			{
				//Verificando Posicao dia/mes/ano na String Padrao data
				for(int i=0; i<padraoData.length(); i++)
				{
					char charLido = padraoData.charAt(i);
					
					//Dia
					if(charLido == 'd' && posDia == -1)
					{
						posDia = i;	
					}
					//Mes
					else if(charLido == 'm' && posMes == -1 )
					{
						posMes = i;
					}
					//Ano
					else if(charLido == 'y')
					{
						quantDigitosAno ++;
						
						if(posAno == -1)
						{
							posAno = i;
						}
					}
				}
				//Busca data INICIAL
				
					String dataInicialString = request.getParameter("SVP_DATA");		
					
					CSIDebug.println("dataInicial: "+dataInicialString);
						
					//verifica Dia
					if((posDia+2) > padraoData.length())
					{
						dia = Integer.parseInt(dataInicialString.substring(posDia));
					}
					else
					{
						dia = Integer.parseInt(dataInicialString.substring(posDia, posDia+2));
						
					}
					//verifica Mes
					if((posMes+2) > padraoData.length())
					{
						mes = Integer.parseInt(dataInicialString.substring(posMes));
					}
					else
					{
						mes = Integer.parseInt(dataInicialString.substring(posMes, posMes+2));
						
					}
					//verifica Ano
					if((posAno+(quantDigitosAno)) > padraoData.length())
					{
						ano = Integer.parseInt(dataInicialString.substring(posAno));
					}
					else
					{
						ano = Integer.parseInt(dataInicialString.substring(posAno, posAno+(quantDigitosAno)));
						
					}
						
					dataInicial = new Data(dia,mes,ano);
					CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> dataInicial = " +dataInicial.dataToString());
					
					// The same date is used as start and end, so the query covers exactly one day.
					Periodo periodo = new Periodo(dataInicial, dataInicial);
					
					parametros.setPeriodo(periodo); 
				 
			}
			catch(ExcecaoDiaInvalido erro)
			{
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			catch(ExcecaoMesInvalido erro)
			{
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			catch(ExcecaoAnoInvalido erro)
			{
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			catch(ExcecaoDataInicialInvalida erro)
			{
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS24";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			catch(ExcecaoDataFinalInvalida erro)
			{
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS24";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe(); 
			}	
			
			if(!erroData)
			{
				String codigoLoja = request.getParameter("NA_LOJA");
				CSIDebug.println("ServletManager::consultaABCVendasproduto->CodLoja recuperada: "+codigoLoja);
				// Start and end store are set to the same code, restricting the query to one
				// store.
				parametros.setLojaInicio(codigoLoja);
				parametros.setLojaFim(codigoLoja);
				
				CSIDebug.println("consultaSintetico -> lojaInicio = "+parametros.getLojaInicio());
				CSIDebug.println("consultaSintetico -> lojaFim    = "+parametros.getLojaFim());
				
				
				String produto = request.getParameter("SVP_PRODUTO");
				
				// Every hyphen is removed, then the last character is dropped. For example,
				// "12-345-6" becomes "123456" and then "12345". An empty or null product makes
				// these calls throw, which reaches the outer Throwable handler.
				while(produto.indexOf('-')!= -1)
				{
					int ind = produto.indexOf('-');
					StringBuffer sb = new StringBuffer();					
					sb.append(produto);
					sb.deleteCharAt(ind);
					produto =  sb.toString();
				}
				produto = produto.substring(0,(produto.length()-1));
				CSIDebug.println("consultaSintetico -> produto    = "+produto);
			
				boolean codigoValido = true;
				
				try
				{
					parametros.setProduto(new CodGeral(produto));
				}
				catch (ExcecaoCodigoInvalido e1)
				{
					e1.printStackTrace();
					codigoValido = false;														
					
					e1.printStackTrace();
					msgsErro = new String[3];
					msgsErro[0] = "PR56";
					msgsErro[1] = "";
					msgsErro[2] = "";
				}
				catch (ExcecaoDigitoInvalido e1)
				{
					codigoValido = false;
					e1.printStackTrace();
					msgsErro = new String[3];
					msgsErro[0] = "PR56";
					msgsErro[1] = "";
					msgsErro[2] = "";										
				}			
			
				if(codigoValido)
				{
					CSIDebug.println("consultaSintetico -> Buscar sessao = "+idSessao);
					SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
					CSIDebug.println("consultaSintetico -> Buscar sessao:OK");
					// Only the exact text "FALSE" turns generation off; a missing or differently
					// cased value keeps it on. When off, textoPagina stays empty and an empty page
					// is written unless an e-mail is sent.
					String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
					if((paramGerarRelatorio != null) && (paramGerarRelatorio.equals("FALSE")))
					{
						gerarRelatorio = false;
					}
					String textoPagina = "";
					
					if (gerarRelatorio)
					{
						
						CSIDebug.println("consultaSintetico -> montar relatorio");
						
						// The number 3 selects the report, and the same value picks the PDF file
						// name and the report sent by e-mail, so all three must change together.
						rowbytes = getParametros().getClienteGeradorConsulta().geraConsultaByte(3, parametros, sessao);
								
						response.setContentType("text/html");

						String urlPdf = getDiretorioReport();
										
						// The PDF name joins the name registered for report 3 with the session id,
						// and the page template points to it under the report directory, together
						// with the client IP.
						String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(3))+idSessao+".pdf";
					
						textoPagina = MontadorTemplate.montarTemplateReport(urlPdf+nomeArquivo, ip);
						
									
						System.out.println("___>>>ServletManagerSP -> consultaMapaResumoECF-> Procurando o arquivo "+urlPdf+nomeArquivo);
										
						CSIDebug.println("consultaSintetico -> montar relatorio:OK");	
					}
					 
					enviarEmail = request.getParameter("ENVIAR_EMAIL");
					
					if(enviarEmail != null )//Verifica se foi pedido o envio por e-mail
					{
						CSIDebug.println("Entrei no envio de email ==> Parametro e-mail not null",2); 
						// Sending happens only for the exact value "TRUE"; the sender address is
						// that of the session's user.
						if(enviarEmail.equals("TRUE"))
						{
							enviar = true;		
							UsuarioFuncionario usuarioFrom = (UsuarioFuncionario) ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
							CSIDebug.println(usuarioFrom.getNome(),2); 
														
							
							//Pegando parametros da requisição
							Enumeration params = request.getParameterNames();
							
							//se um dos parametros começar com EMAIL então este e-mail tem que ser enviado.
							ArrayList usuariosList = new ArrayList();
							String paramTemp = "";
							String emailTemp = "";
							int i=0;
							
							while(params.hasMoreElements())
							{																	
								paramTemp = (String) params.nextElement();
								if(paramTemp.startsWith("EMAIL"))
								{
									emailTemp = request.getParameter(paramTemp);
									usuariosList.add(emailTemp);
									i++;
								}
								
							}
							
							Iterator iterador = usuariosList.iterator();							
														
							String [] usuarios = new String[i];
							i = 0;															
							
							while(iterador.hasNext())
							{
								usuarios[i] = (String) iterador.next();
								CSIDebug.println(usuarios[i],2); 
								i++;
							}
													
							CSIDebug.println("Assunto  && Mensagem",2); 
							CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),2); 
							CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),2); 
							ServletManagerSP.parametros.getClienteGeradorConsulta().enviaRelatEmail(3,
                                    usuarioFrom.getEMail(), 
                                    usuarios, 
                                    request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 
                                    request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),idSessao);
							
							
							// On a successful send, this page replaces the report page and closes
							// the top window as soon as it loads.
							paginaRetorno += "<html>\n";
							paginaRetorno += "<head>\n";
							paginaRetorno += "</head>\n";
							paginaRetorno += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
							paginaRetorno += "<head>\n";
							paginaRetorno += "</body>\n";									
							paginaRetorno += "</html>\n";
						}
					}
					
					// Exactly one page is written on success: the report page, or the closing page
					// when the e-mail was sent.
					if(!enviar)
					{
						saidaResposta(textoPagina, response);
					}
					else
					{
						saidaResposta(paginaRetorno, response);
					}
				}
			}
		}
		catch(ExcecaoLocal erro)
		{
			erro.printStackTrace();
			
			// enviando a mensagem
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch(ExcecaoErroCAD erro)
		{
			erro.printStackTrace();
			
			// recuperando o detalhe
			
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoNaoLocal erro)
		{
			CSIDebug.println("VOltou para o Servlet Manager!!!!");
			
			// enviando a mensagem
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(Throwable erro)
		{
			// enviando a referência
			erroThrowable = erro;
		}
		
		// Both frame flags are passed as false to tratarErro for either kind of error.
		boolean[] clearFrames = {false, false}; 
		
		// The message array is set both by validation failures, which throw nothing, and by the
		// service exceptions. It is checked first, so a Throwable is only rendered when no message
		// was produced.
		if(msgsErro != null)
		{	
			CSIDebug.println("msgErro != null");
			String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela,idSessao);
			try
			{
				saidaResposta(textoPagina,response);
			}
			catch(IOException e)
			{
				CSIDebug.println("ServletManagerSP -> consultaMapaResumoECF -> Não consegue montar o STREAM",3);
				e.printStackTrace();
			}
		}
		else if(erroThrowable != null)
		{
			CSIDebug.println("erroThrowable != null");
			
			String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
			try
			{
				saidaResposta(textoPagina,response);
			}
			catch(IOException e)
			{
				CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> Não consegue montar o STREAM");
				e.printStackTrace();
			}
		}
	}
	
}
