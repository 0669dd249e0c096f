package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP
{
	static ParametrosClient parametros;
private SpGeradorConsultaR geradorConsultaR;

    public void montarAppletTransacaoVendaR(HttpServletRequest request,
    	    								HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletTransacaoVenda -> inicio");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletTransacaoVenda -> idSessao = "+idSessao);
		String textoPagina = "";
	   	String[] msgsErro  = null;
   		Throwable erroThrowable = null;
   		String tipoBrowser   = request.getParameter("NA_BROWSER");
	    try
	    {
	    	// Codigos das mensagens usadas na tela de transacao de venda
            String[] codigosTelaTransacaoVenda = {
										"TITULO_BROWSER_LOJA","TITULO_BROWSER_MERC",
										"TITULO_BROWSER_PRODUTO", "TITULO_BROWSER_PLANO",
			  							"TITULO_BROWSER_TRANS_VENDA",
										"TITULO_BROWSER_USUARIO","TRANS_VENDA_LB_LOJA",
			  							"TRANS_VENDA_LB_NSU","TRANS_VENDA_LB_DATA",
						  				"TRANS_VENDA_LB_PDV", "TRANS_VENDA_BOTAO_NOVO",
							  			"TRANS_VENDA_BOTAO_BUSCA","TRANS_VENDA_TAB_ITENS",
										"TRANS_VENDA_TAB_PAGAMENTOS","TRANS_VENDA_TAB_INFO",
							  			"TRANS_VENDA_LB_PRODUTO", "TRANS_VENDA_LB_QUANT",
										"TRANS_VENDA_LB_PRECO","TRANS_VENDA_LB_CANCELADO",
										"TRANS_VENDA_LB_MERC","TRANS_VENDA_LB_DESCONTO",
							  			"TRANS_VENDA_LB_PERCENTUAL","TRANS_VENDA_LB_VENDEDOR",
							  			"TRANS_VENDA_LB_COMISSAO","TRANS_VENDA_LB_FORMA_ENTREGA",
							  			"TRANS_VENDA_LB_VALOR_TOTAL","TRANS_VENDA_LB__PROD",
							  			"TRANS_VENDA_LB__MERC","TRANS_VENDA_LB__QTDE",
							  			"TRANS_VENDA_LB__PRECO","TRANS_VENDA_LB__CANC",
							  			"TRANS_VENDA_LB_VALOR","TRANS_VENDA_LB_FORMA_REC",
							  			"TRANS_VENDA_LB_DETALHES","TRANS_VENDA_LB_TOTAL_PAGO",
							  			"TRANS_VENDA_LB_SALDO","TRANS_VENDA_LB_HORA",
							  			"TRANS_VENDA_LB_OPERADOR","TRANS_VENDA_LB_AUTORIZADOR",
							  			"TRANS_VENDA_LB_TIPO_CUPOM","TRANS_VENDA_LB_NUM_CUPOM",
										"TRANS_VENDA_CUPOM_FISCAL", "TRANS_VENDA_CUPOM_NAO_FISCAL",
								  		"TRANS_VENDA_TIT_INFO_CHEQUE", "TRANS_VENDA_LB_PLANO",
								  		"TRANS_VENDA_LB_ENCARGOS","TRANS_VENDA_LB_IDENTIDADE",
								  		"TRANS_VENDA_LB_CPF_CGC","TRANS_VENDA_LB_BANCO",
								  		"TRANS_VENDA_LB_AGENCIA", "TRANS_VENDA_LB_CONTA",
								  		"TRANS_VENDA_LB_NUM_CHEQUE","TRANS_VENDA_LB_TELEFONE",
								  		"TRANS_VENDA_TIT_DATA", "TRANS_VENDA_TIT_VALOR",
								  		"TRANS_VENDA_TIT_INFO_TEF","TRANS_VENDA_LB_CREDITO",
								  		"TRANS_VENDA_LB_DEBITO","TRANS_VENDA_LB_TIPO_TEF",
								  		"TRANS_VENDA_LB_NUM_PARCELAS", "TRANS_VENDA_LB_TAXA_SERVICO",
								  		"TRANS_VENDA_LB_NUM_CARTAO", "TRANS_VENDA_LB_VENCIMENTO",
								  		"TRANS_VENDA_LB_CUPOM_CLIENTE", "TRANS_VENDA_LB_CUPOM_LOJA",
								  		"TRANS_VENDA_LB_COD_APROVACAO", "TRANS_VENDA_LB_NSU_CTF",
								  		"TRANS_VENDA_LB_COD_AUTORIZADORA", "TRANS_VENDA_INEXISTENTE",
								  		"TRANS_VENDA_JA_EXISTENTE", "TRANS_VENDA_TIT_JANELA",
							  			"LA_DESC_LOJA","LA_BUSCA_MERC_POR_DESC",
										"LA_DESC_PLANO","LA_DESC_COMP_PROD",
										"LA_COD_AUTOMACAO","LA_DESC_USUARIO",
										"TRANS_VENDA_ERRO_LOJA", "TRANS_VENDA_ERRO_DATA",
										"TRANS_VENDA_ERRO_PDV",
										"LA_DESC_COMPONENTE", "TITULO_BROWSER_COMPONENTE",
    									"TRANS_VENDA_LB_TIT_PROD", "TRANS_VENDA_LB_TIT_MERC",
    									"TRANS_VENDA_LB_TIT_QUANT", "TRANS_VENDA_LB_TIT_PRECO",
    									"TRANS_VENDA_LB_TIT_CANC", "TRANS_VENDA_LB_TIT_VALOR_TOTAL",
    									"TRANS_VENDA_LB_TIT_FORMA_REC","TOOLTIP_BROWSER_INTEGRATOR",
									  	"TOOLTIP_BROWSER_CONSULTA","TOOLTIP_BOTAO_INTEGRATOR",
    									"MSG_ERRO_024","MSG_DESC_ERRO",
    									"TRANS_VENDA_ERRO_VALOR_CHEQUE", "TRANS_VENDA_ERRO_CONTA",
    									"TRANS_VENDA_ERRO_NUM_CHEQUE","TRANS_VENDA_ERRO_CPF_CGC",
    									"TRANS_VENDA_ERRO_BANCO","TRANS_VENDA_ERRO_AGENCIA",
    									"TRANS_VENDA_ERRO_IDENTIDADE","TRANS_VENDA_ERRO_TELEFONE",
										"PLANO_INEXISTENTE","TRANS_VENDA_LB_CODIGO",
							  			"TRANS_VENDA_ERRO_FALTA_PARCELA",
										"COMPONENTE_INEXISTENTE",
										"MSG_INCLUI_TABELA","MSG_EXCLUI_TABELA",
										"MSG_CONFIRMACAO_005", "TRANS_VENDA_ERRO_NUMERO_CUPOM",
										"TRANS_VENDA_ERRO_ITENS_VENDIDOS", "TRANS_VENDA_ERRO_PAGAMENTO",
										"TRANS_VENDA_ERRO_HORA", "TRANS_VENDA_ERRO_OPERADOR",
										"TRANS_VENDA_LB_TIT_NUM_CARTAO", "TRANS_VENDA_LB_NUMERO_SERIAL",
										"TRANS_VENDA_LB_TROCO", "TRANS_VENDA_LB_TIT_DESCONTO", 
										"TRANS_VENDA_LB_TOTAL_ITENS", "TRANS_VENDA_LB_TOTAL_DESCONTOS",
										"TRANS_VENDA_LB_PERCENTUAL_TRIBUTADO", "TRANS_VENDA_LB_VALOR_TRIBUTADO",
										"TRANS_VENDA_LB_STATUS", "TRANS_VENDA_LB_CANCELADA", "TRANS_VENDA_LB_EXCLUIDA", 
  										"TRANS_VENDA_LB_PROCESSADA", "TRANS_VENDA_LB_TOTAL_ITEM",
										"TRANS_VENDA_ERRO_DETALHES" };

            // Monta o array de codigos das mensagens que serao buscadas
    	    String[] todosCodigos = criarArrayCodigos(codigosTelaTransacaoVenda);

			// Busca Sessao para pegar o id do funcionario e das internacionalizacoes
			SessaoComponente sessao;
			try
			{
				sessao =
                parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
			catch(ExcecaoObjetoInexistente erro)
			{
                throw new ExcecaoServlet(erro,"EX23","","");
			}

			// Busca os Constantes com seus codigos e textos
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);			

			// Monta os parametros do applet
			String[] params = criarParametrosApplet(sessao);

			CSIDebug.println("ServletManagerSP::montarTemplateAppletTransVenda->Buscando as variaveis de acesso");
			boolean[] acessos = getAcessos(88, ServletManagerSP.getParametros(), sessao);
			
			// Usa IE como browser padrao quando o parametro nao vier
			if(tipoBrowser == null)
			{
				tipoBrowser = "IE";
				System.out.println("ServletManager::montarAppletTransVenda->O TIPO DO BROWSER FOI NULO");
			}
			
			// Busca os tipos de entrega existentes
			ColecaoConstante cteTiposEntrega = getParametros().getTiposConstante(9,sessao);
			
			// Busca as formas de recebimento existentes
			String[] codigosFormas   = new String[0];
			String[] idsFormas       = new String[0];
			String[] tiposFormas     = new String[0];
			String[] descricoesFormas= new String[0];
			int qtde=0;
			try
			{
				ResultQuery rqFormas = 
		  				getParametros().getClienteQuery().executeQuery	(
						"BUSCA_IDS_FORMAS_RECEBIMENTOS",new Vector<>(), 
                        sessao.getParametrosInternacionalizacao()							);
				qtde = rqFormas.getQtdeLines();
				codigosFormas    = new String[qtde];
				idsFormas        = new String[qtde];
				tiposFormas      = new String[qtde];
				descricoesFormas = new String[qtde];
				for(int i=0; i<qtde; i++)
				{
					codigosFormas[i]    = ((DadoString)rqFormas.getLine(i).getDado(0)).getValor();
					idsFormas[i]        = ((DadoString)rqFormas.getLine(i).getDado(1)).getValor();
					tiposFormas[i]      = ((DadoString)rqFormas.getLine(i).getDado(2)).getValor();
					descricoesFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(3)).getValor();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				qtde=0;
			}
			
			// Busca os Planos de Pagamento existentes
			String[] codigosPlanos   = new String[0];
			String[] descricoesPlanos= new String[0];
			int qtdePlanos=0;
			try
			{
				ResultQuery rqPlanos = 
		  				getParametros().getClienteQuery().executeQuery	(
						"BUSCA_PLANO_PAGAMENTO_POR_NOME",new Vector<>(), 
                        sessao.getParametrosInternacionalizacao()							);
				qtdePlanos        = rqPlanos.getQtdeLines();
				codigosPlanos     = new String[qtdePlanos];
				descricoesPlanos  = new String[qtdePlanos];
				for(int i=0; i<qtdePlanos; i++)
				{
					codigosPlanos[i]    = ((DadoString)rqPlanos.getLine(i).getDado(0)).getValor();
					descricoesPlanos[i] = ((DadoString)rqPlanos.getLine(i).getDado(1)).getValor();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				qtdePlanos=0;
			}
			
			// Busca o formato de número do usuário: formatoNumero
			String formatoNumero = sessao.getParametrosInternacionalizacao().getPadraoNumero();
			// Busca o formato de hora do usuario: padraoHora
			String padraoHora = sessao.getParametrosInternacionalizacao().getPadraoHora();
			
			// Busca os digitos por Nivel Mercadologico
			String[] digMercString = new String[0];
			int [] digMercInt = new int[0];
			try
			{
				digMercInt = getParametros().getClienteCadastroNivelMercadologico()
									   .getDigitosPorNivelMercadologico();
			
				digMercString  = new String[digMercInt.length];
				for(int j=0; j<digMercInt.length; j++)
					digMercString[j] = digMercInt[j]+"";
			}
			catch(ExcecaoObjetoInexistente erro){}
			
			// Monta pagina com as informacoes para o usuario
			textoPagina = MontadorTemplate.montarTemplateAppletTransacaoVendaR(idSessao, todosCodigos, ctes,
			        													  cteTiposEntrega,
			        													  codigosFormas, idsFormas,
																		  tiposFormas, descricoesFormas,
																		  codigosPlanos, descricoesPlanos,
																		  digMercString, params, acessos,
																		  formatoNumero, padraoHora, tipoBrowser, ip);
		}
		catch (ExcecaoServlet erro)
		{
			erro.printStackTrace();
            // Imprime o PAI no SYSTEM.ERR e Cria as msgs para o Servlet retornar
			msgsErro    = new String[3];
			msgsErro[0] = erro.getCodigoInterno(); // msgRetornoPai
            msgsErro[1] = erro.getComplemento(); // msgRetorno
            msgsErro[2] = criarDetalhes(erro); // msgRetornoFilha1+Filha2+...+Nta
 	    }
	    catch(ExcecaoErroCAD erro)
	    {
	       erro.printStackTrace();
            // Cria as msgs para o Servlet retornar
  		   msgsErro   	   = new String[3];
	       msgsErro[0] = erro.getCodigoInterno(); // msgRetornoPai
	       msgsErro[1] = erro.getComplemento(); // msgRetorno
	       msgsErro[2] = criarDetalhes(erro); // msgRetornoFilha1+Filha2+...+Nta
 	    }
	    catch (ExcecaoComunicacaoComServidor erro)
		{
	       erro.printStackTrace();
            // Cria as msgs para o Servlet retornar
  		   msgsErro    = new String[3];
	       msgsErro[0] = erro.getCodigoMensagem(); // msgRetornoPai
	       msgsErro[1] = erro.getComplemento(); // msgRetorno
	       msgsErro[2] = erro.getDetalhe(); // msgRetornoFilha1+Filha2+...+Nta
	    }
	    catch (ExcecaoOperacaoNaoRealizada erro)
	    {
	       erro.printStackTrace();
            // Cria as msgs para o Servlet retornar
  		   msgsErro    = new String[3];
	       msgsErro[0] = erro.getCodigoMensagem(); // msgRetornoPai
	       msgsErro[1] = erro.getComplemento(); // msgRetorno
	       msgsErro[2] = erro.getDetalhe(); // msgRetornoFilha1+Filha2+...+Nta
	    }
		catch (Throwable erro)
	    {
	    	erroThrowable = erro;
	    }//fim do catch

	    // Em caso de erro, monta a pagina de erro
    	boolean[] clearFrames = {false,false};
    	if(msgsErro != null)
    		textoPagina = tratarErro(msgsErro,clearFrames,true,ip,idSessao);
    	else if(erroThrowable != null)
    		textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);

		try
        {
            saidaResposta(textoPagina,response);
        }
        catch(IOException e)
        {
       	  	CSIDebug.println("ServletManagerSP -> montarTemplateAppletTransVenda -> Não consegue montar o STREAM");
        	e.printStackTrace();
        }
	}

public void consultaConsistenciaVendasR(HttpServletRequest request,
        									HttpServletResponse response)
{
	String ip = request.getParameter("ipLocal");
	String idSessao = "";
	String[] msgsErro = null;
	byte[] arquivo = null;
	Throwable erroThrowable = null;
	String erroFecharPagina = "";
	boolean fecharJanela = false;
	boolean gerarRelatorio = true;
	String enviarEmail = "";
	boolean enviar = false;
	String paginaRetorno = "";
	erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
	if("true".equalsIgnoreCase(erroFecharPagina))
		fecharJanela = true;

	try
	{
		
	    ParametrosConsultas parametros = new ParametrosConsultas();	    
	    idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

        //Parametro: DATA
        String dataDigitada = request.getParameter("CV_DATA");
	    
	    //busca formato Data
        SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        String padraoData       = sessao.getParametrosInternacionalizacao().getPadraoData();
        CSIDebug.println("********************* dataDigitada: "+dataDigitada);
        CSIDebug.println("********************* dataDigitada: "+padraoData);
        
        Data data = Data.recuperaData(dataDigitada, padraoData);
		VigenciaDiaria vig = new VigenciaDiaria(data);
		parametros.setPeriodicidade(vig);
		
		//Parametro: Loja
		String lojaInicio = request.getParameter("CV_LOJA");
		String lojaFim = request.getParameter("CV_LOJA");
		parametros.setLojaInicio(lojaInicio);
		parametros.setLojaFim(lojaFim);
		CSIDebug.println("ServletManagerSP::consultaConsistenciaVendas->lojaInicio = "+parametros.getLojaInicio(),3);
        CSIDebug.println("ServletManagerSP::consultaConsistenciaVendas->lojaFim    = "+parametros.getLojaFim(),3);
	    
	    //Parametro para indicar geracao ou nao do relatorio
		String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
		if(paramGerarRelatorio != null)
		{
			if(paramGerarRelatorio.equals("FALSE"))
			{
				gerarRelatorio = false;
			}
		}

		String textoPagina = "";
		if(gerarRelatorio)
		{
		    CSIDebug.println("Montar relatorio");
		    sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		    arquivo = geradorConsultaR.geraConsultaByte(6, parametros, sessao);
			response.setContentType("text/html");
			
			// Pega o diretorio dos relatorios
			String urlPdf = getDiretorioReport();
			String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(6))+idSessao+".pdf";
				
			// Monta template para exibir link para o arquivo PDF recem gerado
			textoPagina = MontadorTemplate.montarTemplateReport(urlPdf+nomeArquivo, ip);
				
			System.out.println("___>>>ServletManagerSP -> consultaConsistencisVendas-> Procurando o arquivo "+urlPdf+nomeArquivo);
			CSIDebug.println("Montar relatorio:OK");
		}

		//Parametro para indicar envio de e-mail
		enviarEmail = request.getParameter("ENVIAR_EMAIL");
		if(enviarEmail != null)
		{
			if(enviarEmail.equals("TRUE"))
			{
				enviar = true;
				CSIDebug.println("Entrei no envio de email ==> Parametro e-mail TRUE", 2);
				
				//  1) Precisa obter o funcionário (from) a partir da sessao
				UsuarioFuncionario usuarioFrom;
				
				usuarioFrom = (UsuarioFuncionario)ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
				CSIDebug.println(usuarioFrom.getNome(),2);
				
				//  2) Precisa obter a lista de e-mails TO
			    Enumeration params = request.getParameterNames();
			    ArrayList usuariosList = new ArrayList();
			    String paramTemp="",emailTemp="";
			    int i=0;
			    while (params.hasMoreElements())
			   	{
			    	paramTemp = (String)params.nextElement();
			    	if(paramTemp.startsWith("EMAIL"))
			    	{
			    		emailTemp = request.getParameter(paramTemp);
			    		usuariosList.add(emailTemp);
			    		i++;
			    	}
		    	}

				//  3) Converte a lista de e-mails em array
			    Iterator iterador = usuariosList.iterator();
			    String[] usuarios = new String[i];
	    		int j=0;
			    while (iterador.hasNext())
			    {
				    usuarios[j]=(String)iterador.next();
				    CSIDebug.println(usuarios[j],2);
				    j++;
			    }

	    		  CSIDebug.println("Assunto  && Mensagem",2);
                  CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),2);
                  CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),2);
			      geradorConsultaR.enviaRelatEmail(6, usuarioFrom.getEMail(),usuarios,
							request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);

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
			saidaResposta(textoPagina, response);
		else
			saidaResposta(paginaRetorno, response);
	}
	catch(ExcecaoLocal erro)
	{
	  erro.printStackTrace();
	  // Cria as msgs para o Servlet retornar
	  msgsErro   = new String[3];
	  msgsErro[0] = erro.getCodigoMensagem(); // msgRetornoPai
	  msgsErro[1] = erro.getComplemento(); // msgRetorno
	  msgsErro[2] = erro.getDetalhe(); // msgRetornoFilha1+Filha2+...+Nta
	}
	catch(ExcecaoErroCAD erro)
	{
	  erro.printStackTrace();
	  // Cria as msgs para o Servlet retornar
	  msgsErro   = new String[3];
	  msgsErro[0] = erro.getCodigoInterno(); // msgRetornoPai
	  msgsErro[1] = erro.getComplemento(); // msgRetorno
	  msgsErro[2] = criarDetalhes(erro); // msgRetornoFilha1+Filha2+...+Nta
	}
	catch(ExcecaoNaoLocal erro)
	{
	  erro.printStackTrace();	 
	  // Cria as msgs para o Servlet retornar
	  msgsErro   = new String[3];
	  msgsErro[0] = erro.getCodigoInterno(); // msgRetornoPai
	  msgsErro[1] = erro.getComplemento(); // msgRetorno
	  msgsErro[2] = criarDetalhes(erro); // msgRetornoFilha1+Filha2+...+Nta
	}
	catch (Throwable erro)
	{
		erroThrowable = erro;
	}

	// Em caso de erro, monta e envia a pagina de erro
	boolean[] clearFrames = {false,false};
	String textoPagina;
	if(msgsErro != null)
	{
	  	textoPagina = tratarErro(msgsErro,clearFrames,false,ip,fecharJanela,idSessao);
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
	else if(erroThrowable != null)
	{
		textoPagina = tratarErro(erroThrowable,clearFrames,false,ip,fecharJanela,idSessao);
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
