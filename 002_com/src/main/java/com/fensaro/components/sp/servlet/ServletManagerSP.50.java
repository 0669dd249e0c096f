package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas;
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
import com.fensaro.util.CSIBigDecimal;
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

	
	public void consultaABCVendasProdutoR(	HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP -> consultaABCVendasProdutoR");
		ParametrosConsultas parametros 	= new ParametrosConsultas();
		String ip				 		= request.getParameter("ipLocal");
		String idSessao					= request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String msgsErro[]				= null;
		byte[] arquivo					= null;
		Throwable erroThrowable			= null;
	
		Data dataInicial = null;
		Data dataFinal = null;
		String padraoData = "";
		
		int posDia = -1; //Posição do dia em uma string de data
		int posMes = -1; //Posição do mês em uma string de data
		int posAno = -1; //Posição do ano em uma string de data

		int dia = 0; //Dia lido da string de data
		int mes = 0; //Mês lido da string de data
		int ano = 0; //Ano lido da string de data

		int quantDigitosAno = 0;

		boolean erroData = false;
		boolean gerarRelatorio	= true;
		
		boolean enviar =false; 
		String paginaRetorno ="";
		String enviarEmail ="";
		
		//Recupera o parametro enviado da pagina de selecao de parametros
		// Para fechar a janela do mapa e exibir o erro em Alert no frame pai.
		String erroFecharPagina = "";
		boolean fecharJanela = false;
		
		try {
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			
			if (erroFecharPagina.equalsIgnoreCase("true")){
				fecharJanela = true;
			}
			
			/*Criação do período*/
			try 
			{
				if(request.getParameter("VABC_RADIO_PERIODICIDADE").equals("VABC_DIARIA"))//Quando a data for "período"
				{
					//Recupera o formato da data pelos parametros internaciolizacao do cliente
					padraoData = getParametros().getClienteServicosGerais().buscaSessao
					(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();
					
					
					for(int j=0;j<padraoData.length();j++)//Descobre a posição em que o dia, o mês e o ano se encontram
					{
						char charLido = padraoData.charAt(j);
						if(charLido=='d' && posDia==-1)
							posDia = j;
						else if(charLido=='m' && posMes==-1)
							posMes = j;
						else if(charLido=='y')
						{
							quantDigitosAno++;
							if(posAno==-1)
								posAno = j;
						}
						
					}
					
					String dataInicialString = request.getParameter("VABC_DATAINICIAL");	
					CSIDebug.println("dataInicial: "+dataInicialString);
					
						//Dia
					if(posDia+2>padraoData.length())
					{
						dia = Integer.parseInt(dataInicialString.substring(posDia));
					}
					else
					{
						dia = Integer.parseInt(dataInicialString.substring(posDia,posDia+2));
					}
						//Mes
					if(posMes+2>padraoData.length())
					{
						mes = Integer.parseInt(dataInicialString.substring(posMes));
					}
					else
					{
						mes = Integer.parseInt(dataInicialString.substring(posMes,posMes+2));
					}
						//Ano
					if(posAno+quantDigitosAno>padraoData.length())
					{
						ano = Integer.parseInt(dataInicialString.substring(posAno));	
					}
					else
					{
						ano = Integer.parseInt(dataInicialString.substring(posAno,posAno+quantDigitosAno));	
					}
					
					//Valores obtidos
					dataInicial = new Data(dia,mes, ano);
					
						
					String dataFinalString = request.getParameter("VABC_DATAFINAL");
					CSIDebug.println("dataFinal: "+dataFinalString);

					//Dia
					if(posDia+2>padraoData.length())
					{
						dia = Integer.parseInt(dataFinalString.substring(posDia));
					}
					else
					{
						dia = Integer.parseInt(dataFinalString.substring(posDia,posDia+2));
					}
						//Mes
					if(posMes+2>padraoData.length())
					{
						mes = Integer.parseInt(dataFinalString.substring(posMes));
					}
					else
					{
						mes = Integer.parseInt(dataFinalString.substring(posMes,posMes+2));
					}
						//Ano
					if(posAno+quantDigitosAno>padraoData.length())
					{
						ano = Integer.parseInt(dataFinalString.substring(posAno));	
					}
					else
					{
						ano = Integer.parseInt(dataFinalString.substring(posAno,posAno+quantDigitosAno));	
					}
					
					//Valores obtidos
					dataFinal = new Data(dia,mes,ano);
					
					
					CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> dataInicial = " +dataInicial.dataToString());
					CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> dataFinal = " +dataFinal.dataToString());
				}
				else //período mensal
				{
					String diaInicial = "1";
							String mesInicial    = request.getParameter("VABC_DATAMENSAL").substring(0,2);
							String anoInicial    = request.getParameter("VABC_DATAMENSAL").substring(3);
							dataInicial = new Data(Integer.parseInt(diaInicial),Integer.parseInt(mesInicial),Integer.parseInt(anoInicial));
							//calcula a data final como sendo o último dia do mês
							dataFinal = new Data(dataInicial);
							dataFinal = dataFinal.somaMeses(1);
							dataFinal = dataFinal.subtraiDias(1);
				}
					Periodo periodo = new Periodo(dataInicial,dataFinal);
					//Seta o período do objeto a ser enviado para a montagem do relatório
					parametros.setPeriodo(periodo);
			}//try
			catch (ExcecaoDiaInvalido erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}catch (ExcecaoMesInvalido erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}catch (ExcecaoAnoInvalido erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}catch (ExcecaoDataInicialInvalida erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS24";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}catch (ExcecaoDataFinalInvalida erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS24";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}
			
			
			
			if(erroData==false)//Quando a data estiver correta
			{
				//Recupera as informações da tela
		    	String mercInicial   		   = request.getParameter("VABC_MERCADOLOGICO_INICIAL");
		        String mercFinal			   = request.getParameter("VABC_MERCADOLOGICO_FINAL");
		    	int nivelQuebra        		   = Integer.parseInt(request.getParameter("VABC_NIVEL_QUEBRA"));
		    	int quantidade       		   = 0;
		    	CSIBigDecimal  percentual      = null;
		    	
		    	if(request.getParameter("VABC_CRITERIO_PARADA").equals("VABC_CP_POR_QUANTIDADE"))
		    	{
		    		CSIDebug.println(request.getParameter("VABC_QUANTIDADE"));
		    			    		
		    		if (request.getParameter("VABC_QUANTIDADE").equals("")){
		    			quantidade = 0;
		    		}else{
		    			quantidade    = Integer.parseInt(request.getParameter("VABC_QUANTIDADE"));
		    		}
		    		percentual    = CSIBigDecimal.getZero();
		    	}
		    	else //Quando o Critério de Parada for percentual
		    	{
		    		quantidade 	  = 0;
		    		if (request.getParameter("VABC_PERCENTUAL").equals("")){
			     		percentual = CSIBigDecimal.getZero();
		    		}else {
		    		   	percentual     = new CSIBigDecimal(request.getParameter("VABC_PERCENTUAL"));
		    		}
		    	}	
			   
				String classificacao = request.getParameter("VABC_CLASSIFICACAO");
				int criterio		= 0;
				int ordenacao		= 0;
			   	if(classificacao.equals("VAL_QUANTIDADE")){
			   	   criterio   = 1;
			   	   }else if(classificacao.equals("VAL_MAIOR_VENDA")){
			   	   criterio   = 2;
			   	   }
				if(classificacao.equals("VAL_LUCRO")){
					criterio = 3;
				}

				if (request.getParameter("VABC_ORDENACAO") != null){
					ordenacao = 0;
				}	else {
					ordenacao = 1;
				   
				}

				//Obter loja e grupo de lojas
				//obtendos os ids do grupo e separando as lojas de acordo com os grupos selecionados
				ServletGrupoLojas servGrupoLojas     = new ServletGrupoLojas();
				String[]  gruposSel     = request.getParameterValues("subgruposAsso");	
				//obtendo as lojas.
				String[]  lojasSel 		     = request.getParameterValues("lojasAsso");	
				lojasSel                = servGrupoLojas.filtraLojasRecuperadas(gruposSel, lojasSel);
				parametros.setLojas(lojasSel);
				CSIDebug.println("consultaDemonstGeralVendas -> lojasSel = "+parametros.getLojas().toString());

				CSIDebug.println("ServletManagerSP -> consultaABCVendasproduto -> idSessao = " + idSessao );
				CSIDebug.println("ServletManagerSP -> consultaABCVendasproduto -> mercadologicoFinal   = " + mercInicial );
				CSIDebug.println("ServletManagerSP -> consultaABCVendasproduto -> mercadologicoInicial   = " + mercFinal );
				CSIDebug.println("ServletManagerSP -> consultaABCVendasproduto -> nivelQuebra   = " + nivelQuebra );
				CSIDebug.println("ServletManagerSP -> consultaABCVendasproduto -> quantidade   = " + quantidade );
				CSIDebug.println("ServletManagerSP -> consultaABCVendasproduto -> percentual   = " + percentual );
				CSIDebug.println("ServletManagerSP -> consultaABCVendasproduto -> criterio de classificacao   = " + criterio );
				CSIDebug.println("ServletManagerSP -> consultaABCVendasproduto -> criterio de ordenacao   = " + ordenacao );
						
				
				//Seta os parametros do objeto a ser enviado para a montagem do relatorio 

				//Setando em parametros os dos Mercadologicos Inicial e Final.
				parametros.setMercadologicoInicio(mercInicial);
				parametros.setMercadologicoFim(mercFinal);
									

				//Setando em parametros o nivel de quebra
				parametros.setNivelQuebra(nivelQuebra);
										
				//Setando em parametros a quantidade ou percentual.
				parametros.setQuantidade(quantidade);
				parametros.setPercentual(percentual);
										
				//Setando em parametros o tipo de Classificação.			
				parametros.setClassificacao(criterio);
			
				//Setando em parametros o tipo de Ordenação.
				parametros.setOrdenacao(ordenacao);
			
				String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
				if (paramGerarRelatorio !=null 
					&& paramGerarRelatorio.equals("FALSE")) {
					gerarRelatorio = false;
				}
			   
				String textoPagina = "";
			
				//Quando for exibir o Relatório.
				if (gerarRelatorio) {
					CSIDebug.println("Montar relatorio");
					//Gera o relatório
					//Busca a sessão do cliente
					SessaoComponente sessao  = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
					//Envia o relatório para montagem
					arquivo = geradorConsultaR.geraConsultaByte( 2,parametros, sessao);
	
					//Monta uma página HTML provisória
					response.setContentType("text/html");
					
					//Obtém o diretório virtual do servidor de relatórios
					String urlPdf = getDiretorioReport();
					// Obtém o nome do arquivo
					String nomeArquivo  = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(2)) + idSessao + ".pdf" ;
					textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo, ip);
	
					System.out.println("___>>>ServletManagerSP -> consultaMapaResumoECF-> Procurando o arquivo " + urlPdf + nomeArquivo);
					CSIDebug.println("Montar relatorio:OK");
				}
				
					enviarEmail  = request.getParameter("ENVIAR_EMAIL");
						   
					//Quando não é para enviar abre o relatório; quando for enviar gera o html com o close
					if( (enviarEmail!=null) && (enviarEmail.equals("TRUE")) ){
						enviar = true;
						CSIDebug.println("Entrei no envio de email ==> Parametro e-mail TRUE",2);
						UsuarioFuncionario usuarioFrom = (UsuarioFuncionario)ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
						CSIDebug.println(usuarioFrom.getNome(),2);
						
						//***********Recebendo todos os usuarios para quem o relatorio deve ser enviado.
						Enumeration  params = request.getParameterNames();
						ArrayList usuariosList = new ArrayList();
						String paramTemp = "";
						String emailTemp = "";
						int i=0;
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
						//  Este é o array que deve ser enviado como parâmetro.
						String[] usuarios = new String[i];
						int j=0;
						while (iterador.hasNext())
						{
							usuarios[j] = (String) iterador.next();
							CSIDebug.println(usuarios[j],2);
							j++;
						}		
					//Aqui faço o envio do e-mail propriamente dito!!
					CSIDebug.println("Assunto  && Mensagem",2);
					CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),2);	
					CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),2);
												
					//Enviando os e-emails...
					geradorConsultaR.enviaRelatEmail(2, usuarioFrom.getEMail(), usuarios, 
													request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
													request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),  idSessao);
												
					//Monta o html que fecha a janela
					paramTemp="";
					paramTemp+="<html>\n";
					paramTemp+="<head>\n";
					paramTemp+="</head>\n";
					paramTemp+="<body BGCOLOR="+"#CECECE OnLoad = top.close()>";
					paramTemp+="<head>\n";
					paramTemp+="</body>\n";
					paramTemp+="</html>\n";
								
					paginaRetorno = paramTemp;
				 }//Fim enviarEmail!=null)
					
				 if (enviar==false) {
					saidaResposta(textoPagina, response);
				 }else {
					 saidaResposta(paginaRetorno, response);
				 }
										
			}//Fim se data correta
									
		}//Try
		catch (ExcecaoLocal  erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}	catch(ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes (erro);
		}	catch(ExcecaoNaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes (erro);
		} catch (Throwable erro) {
			erroThrowable = erro;
		}//Catch Thowable
		
		boolean[] clearFrames = new boolean[2];
		clearFrames[0] = false;
		clearFrames[1] = false;
		
		//Se ocorreu algum erro
		if ( msgsErro!=null ) {
			//Cria a página em texto HTML de erro
			String textoPagina = tratarErro (msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> N\u00e3o consegue montar o STREAM");
				e.printStackTrace();
			}
		} else if (erroThrowable!=null) {
			String textoPagina = tratarErro (erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> N\u00e3o consegue montar o STREAM");
				e.printStackTrace();
			}
		}
		
	}

}
