/*
 * Two request handlers for sales-cancellation and cash-register-log queries. Each reads a date
 * from the request in the layout given by the session's date pattern and fills a
 * ParametrosConsultas with store and filter values. It then has geradorConsultaR build report 24
 * or 21 and writes an HTML page that points at the session's PDF. If ENVIAR_EMAIL is TRUE, it
 * instead emails the report to every EMAIL* address in the request and writes a page that closes
 * the window. Failures are turned into a three-element message array (code, complement, detail) or
 * kept as a Throwable, and rendered only after the main try block.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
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

public class ServletManagerSP {

	// Configura a interface com a camada cliente
	static ParametrosClient parametros;
	/**
	 * Builds the report for a query code and emails it; the static parametros above is shared by
	 * every instance and reached explicitly as ServletManagerSP.parametros inside the handlers,
	 * because each handler has a local with the same name.
	 */
	private SpGeradorConsultaR geradorConsultaR;

	/**
	 * Consulta Cancelamento de Vendas
	 */
	public void consultaCancelamentosVenda(HttpServletRequest request,HttpServletResponse response) {
	       
		// Handles report code 24; the same number must stay in step in the generate call, the
		// file-name lookup and the email call below.
		CSIDebug.println("ServletManager::consultaCancelamentoVendas::INICIO");
		String ip = request.getParameter("ipLocal");
		String idSessao = "";
		// Controle para mensagens tipo ExcecaoLocal encapsuladas em um array
		String[] msgsErro = null;
		// Controle para mensagens em geral
		Throwable erroThrowable = null;
		ParametrosConsultas parametros = new ParametrosConsultas();
		Data data = null;
		String padraoData = "";
		int posDia = -1, posMes = -1, posAno = -1, dia = 0, mes = 0, ano = 0, quantDigitosAno = 0 ;
		boolean erroData = false;
		boolean gerarRelatorio = true;
		boolean enviar = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";
		boolean fecharJanela = false;

		try {
			//Verifica se redireciona para a tela original para uma nova mensagem de erro
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			// When ERRO_FECHAR_PAGINA is absent, getParameter returns null and this call throws,
			// so control ends in the Throwable handler with idSessao still "" and fecharJanela
			// false.
			if (erroFecharPagina.equalsIgnoreCase("true"))
				fecharJanela = true;
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

			//Busca o padrao de data
			padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();

			/***Verifica o padrao de data e preenche os campos de acordo com isso.*****/
			try{
				//Pega a posicao que se deve utilizar para separar os campos conforme o padrao.
				for(int i=0;i<padraoData.length();i++){
					// Only the first 'd' and the first lowercase 'm' are recorded, but every 'y'
					// is counted; for "dd/mm/yyyy" this gives posDia 0, posMes 3, posAno 6 and
					// quantDigitosAno 4.
					char charLido = padraoData.charAt(i);
					if(charLido == 'd' && posDia==-1)
						posDia=i;
					else if(charLido == 'm' && posMes==-1)
						posMes=i;
					else if(charLido == 'y'){
						quantDigitosAno++;
						if(posAno==-1)
							posAno=i;
					}
				}

				String dataStr = request.getParameter("data");
				// The positions found in the pattern are applied to the request's date string, so
				// that string must follow the pattern's layout character for character.
				data = criaData(dataStr, padraoData, posDia, posMes, posAno, quantDigitosAno);		
				parametros.setData(data);
			}catch(ExcecaoDiaInvalido erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}catch(ExcecaoMesInvalido erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}catch(ExcecaoAnoInvalido erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}

			// If this lookup throws after a date error, msgsErro and erroThrowable are both set
			// and the date message wins at the end.
			SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)); 		
			if(!erroData){
			    String loja = request.getParameter("loja");
				CSIDebug.println("ServletManager::consultaCancelamentoVendas()::loja: "+loja);
				// The same store is both the start and the end of the range, so the query covers
				// exactly one store.
				parametros.setLojaInicio(loja);
				parametros.setLojaFim(loja);
				// Only the exact, case-sensitive value "FALSE" turns generation off; an absent
				// parameter or any other value keeps it on.
				String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
				if (paramGerarRelatorio != null) 
					if (paramGerarRelatorio.equals("FALSE"))
						gerarRelatorio = false;
				String textoPagina = "";
				if (gerarRelatorio) {
					geradorConsultaR.geraConsultaByte(24, parametros, sessao);
					response.setContentType("text/html");
			        String urlPdf = getDiretorioReport();
			        // The PDF name is the file name registered for code 24, plus the session id,
			        // plus ".pdf", so each session gets its own file.
			        String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(24)) + idSessao + ".pdf";
					textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo,ip);
					CSIDebug.println("ServletManagerSP::consultaCancelamentoVendas-> Procurando o arquivo " + urlPdf + nomeArquivo);
			
				}
				// Only "TRUE" sends mail; in that case the report page built above is not written,
				// and the closing page is written instead.
				enviarEmail = request.getParameter("ENVIAR_EMAIL");
				if (enviarEmail != null) {
					if (enviarEmail.equals("TRUE")) {
						enviar = true;
						// A session user that is not a UsuarioFuncionario fails this cast, and the
						// handler then renders the error through the Throwable path.
						UsuarioFuncionario usuarioFunc = (UsuarioFuncionario)ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario(); 
						CSIDebug.println("ServletManagerSP::consultaCancelamentoVendas:usuarioFunc.getNome(): " + usuarioFunc.getNome(),2);
						//Colocando os usuarios em uma lista
						Enumeration params = request.getParameterNames();
						ArrayList usuariosList = new ArrayList();
						String paramTemp = "";
						String emailTemp = "";
						int i = 0;
						// Takes every parameter whose name starts with EMAIL; i counts the
						// matches, so the array below is exactly the size of the list.
						// getParameter keeps only the first value of a repeated name.
						while (params.hasMoreElements()) {
						    paramTemp = (String)params.nextElement();
						    if (paramTemp.startsWith("EMAIL")) {
						    	emailTemp = request.getParameter(paramTemp);
								usuariosList.add(emailTemp);
								i++;
						    }
						}
						Iterator iterador = usuariosList.iterator();
						String[] usuarios = new String[i];
						int j = 0;
						while (iterador.hasNext()) {
							usuarios[j] = (String)iterador.next();
							CSIDebug.println(usuarios[j],2);
							j++;
						}
							
						CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),2);
						CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),2);
						// The sender is the logged-in user's own address; subject and body come
						// straight from the form fields.
						geradorConsultaR.enviaRelatEmail(24, usuarioFunc.getEMail(), usuarios, request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);
						// The page's onload handler closes the top-level window.
						paginaRetorno = paginaRetorno + "<html>\n";
						paginaRetorno = paginaRetorno + "<head>\n";
						paginaRetorno = paginaRetorno + "</head>\n";
						paginaRetorno = paginaRetorno + "<body BGCOLOR=#CECECE OnLoad = top.close()>";
						paginaRetorno = paginaRetorno + "<head>\n";
						paginaRetorno = paginaRetorno + "</body>\n";
						paginaRetorno = paginaRetorno + "</html>\n";						
					}
				}
				
				if (!enviar)
					saidaResposta(textoPagina,response);
				else
					saidaResposta(paginaRetorno,response);
			}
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
			msgsErro[2] = criarDetalhes(erro);
		} catch(ExcecaoNaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);  
		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		// Both frame flags are false here; the array is passed to tratarErro together with
		// fecharJanela and the session id.
		boolean [] clearFrames = {false, false};
		// A message array takes priority over a stored Throwable; when neither is set, the success
		// path has already written the response and nothing more is sent.
		if (msgsErro != null) {
			//Se nao for recebido fecharJanela como parametro, o valor é false
			String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
			try{   
				saidaResposta(textoPagina, response);
			}catch(IOException e){
				e.printStackTrace();
			}		
		} else if (erroThrowable != null) {
			//Se nao for recebido fecharJanela como parametro, o valor é false
			String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
			try{   
				saidaResposta(textoPagina, response);
			}catch(IOException e){
				e.printStackTrace();
			}		
		}
		
	}

	/**
	 * Consulta Log de Caixa / Caixa
	 */
	public void consultaLogCaixaCaixa(HttpServletRequest request, HttpServletResponse response) {

		// Handles report code 21 with the same flow as the handler above, but it parses the date
		// inline and adds filters for the component, the receipt and the transaction types.
		String ip = request.getParameter("ipLocal");
		String idSessao = "";
		String paginaRetorno = "";
		String enviarEmail = "";
		// Controle para mensagens tipo ExcecaoLocal encapsuladas em um array
		String [ ] msgsErro = null;
		// Controle para mensagens em geral
		Throwable erroThrowable = null;
		ParametrosConsultas parametros = new ParametrosConsultas();
		Data data = null;
		String padraoData = "";
		int posDia = -1, posMes = -1, posAno = -1, dia = 0, mes = 0, ano = 0, quantDigitosAno = 0 ;
		boolean erroData = false;
		boolean gerarRelatorio = true;
		boolean enviar = false;
		String erroFecharPagina = "";
		boolean fecharJanela = false;

		try {
			//Verifica se redireciona para a tela original para uma nova mensagem de erro
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			if (erroFecharPagina.equalsIgnoreCase("true"))
				fecharJanela = true;
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

			//Busca o padrao de data
			padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();

			/***Verifica o padrao de data e preenche os campos de acordo com isso.*****/
			try{
				//Pega a posicao que se deve utilizar para separar os campos conforme o padrao.
				for(int i=0;i<padraoData.length();i++){
					char charLido = padraoData.charAt(i);
					if(charLido == 'd' && posDia==-1)
						posDia=i;
					else if(charLido == 'm' && posMes==-1)
						posMes=i;
					else if(charLido == 'y'){
						quantDigitosAno++;
						if(posAno==-1)
							posAno=i;
					}
				}

				String dataString = request.getParameter("LOGCAIXACAIXA_DATA");
				CSIDebug.println("ServletManager::consultaLogCaixaCaixa::dataString: " + dataString);
				// Each field is cut from its pattern position, and a field that would run past the
				// pattern's length takes the rest of the string. With "dd/mm/yyyy" the day is
				// taken from characters 0–1, the month from 3–4 and the year from 6–9, since 6+4
				// equals the length 10.
				if(posDia + 2 > padraoData.length())
					dia = Integer.parseInt(dataString.substring(posDia));
				else
					dia = Integer.parseInt(dataString.substring(posDia, posDia+2));								 
				if(posMes + 2 > padraoData.length())
					mes = Integer.parseInt(dataString.substring(posMes));
				else
					mes = Integer.parseInt(dataString.substring(posMes, posMes+2));
				// If the pattern has no 'y', posAno stays -1 and substring throws an index
				// exception, which is handled as a general Throwable rather than as CONS23.
				if(posAno + quantDigitosAno > padraoData.length())
					ano = Integer.parseInt(dataString.substring(posAno));
				else
					ano = Integer.parseInt(dataString.substring(posAno, posAno+quantDigitosAno));
				// Only the day, month and year exceptions caught below lead to message CONS23; a
				// non-numeric field fails in parseInt first and goes to the Throwable handler.
				data = new Data(dia, mes, ano);
				CSIDebug.println("ServletManager::consultaLogCaixaCaixa::data: " + data);
				parametros.setData(data);
			}catch(ExcecaoDiaInvalido erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}catch(ExcecaoMesInvalido erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}catch(ExcecaoAnoInvalido erro){
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();
			}

			SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)); 		
			if(!erroData){
				//Captura do Request o filtro de codigo da loja da consulta.
				String codigoLoja = request.getParameter("NA_LOJA");
				CSIDebug.println("ServletManager::consultaLogCaixaCaixa::codigoLoja: " + codigoLoja);
				//Setando o codigo da loja nos parametros da consulta.
				parametros.setLojaInicio(codigoLoja);
				parametros.setLojaFim(codigoLoja);
				CSIDebug.println("ServletManager::consultaLogCaixaCaixa::lojaInicio = " + parametros.getLojaInicio());
				// Captura o componente
				String componente = request.getParameter("LOGCAIXACAIXA_COMPONENTE");
				CSIDebug.println("ServletManager::consultaLogCaixaCaixa::componente: " + componente);
				// The component value is set only as the PDV start, and no PDV end is set here.
				parametros.setPDVInicio(componente);
				// Captura o numero do cupom
				String cupom = request.getParameter("LOGCAIXACAIXA_CUPOM");
				CSIDebug.println("ServletManager::consultaLogCaixaCaixa::cupom: " + cupom);
				parametros.setCupom(cupom);
				// Captura o flag de considera vendas e seta nos parametros da consulta
				String chboxVenda = request.getParameter("TIPO_VENDA");
				// A checkbox counts as ticked only when it is sent with the value "OK"; an absent
				// box gives false.
				boolean consideraVenda = (chboxVenda != null && chboxVenda.equals("OK")) ? true : false;
				parametros.setConsideraVenda(consideraVenda);
				// Captura o flag de considera pagamentos e seta nos parametros da consulta
				String chboxPagto = request.getParameter("TIPO_PAGAMENTO");
				boolean consideraPagto = (chboxPagto != null && chboxPagto.equals("OK")) ? true : false;
				parametros.setConsideraPagto(consideraPagto);
				// Captura o flag de considera cancelamento e seta nos parametros da consulta
				String chboxCanc = request.getParameter("TIPO_CANCELAMENTO");
				boolean consideraCanc = (chboxCanc != null && chboxCanc.equals("OK")) ? true : false;
				parametros.setConsideraCanc(consideraCanc);
				String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
				if (paramGerarRelatorio != null) 
					if (paramGerarRelatorio.equals("FALSE"))
						gerarRelatorio = false;
				String textoPagina = "";
				if (gerarRelatorio) {
					// Generates report 21 into the session's PDF, whose name is built from the
					// name registered for code 21.
					geradorConsultaR.geraConsultaByte(21, parametros, sessao);
					response.setContentType("text/html");
			        String urlPdf = getDiretorioReport();
					String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(21)) + idSessao + ".pdf";
					textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo,ip);
					CSIDebug.println("ServletManagerSP::consultaLogCaixaCaixa-> Procurando o arquivo " + urlPdf + nomeArquivo);
				} 
				enviarEmail = request.getParameter("ENVIAR_EMAIL");
				if (enviarEmail != null) {
					// This message is logged whenever the parameter is present, even when its
					// value is not "TRUE".
					CSIDebug.println("Entrei no envio de email ==> Parametro e-mail TRUEl",2);
					if (enviarEmail.equals("TRUE")) {
						enviar = true;
						UsuarioFuncionario usuarioFunc = (UsuarioFuncionario)ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario(); 
						CSIDebug.println("ServletManagerSP::consultaLogCaixaCaixa:usuarioFunc.getNome(): " + usuarioFunc.getNome(),2);
						//Colocando os usuarios em uma lista
						Enumeration params = request.getParameterNames();
						ArrayList usuariosList = new ArrayList();
						String paramTemp = "";
						String emailTemp = "";
						int i = 0;
						// Collects the recipients exactly as in the sales-cancellation handler:
						// every parameter whose name starts with EMAIL.
						while (params.hasMoreElements()) {
						    paramTemp = (String)params.nextElement();
						    if (paramTemp.startsWith("EMAIL")) {
						    	emailTemp = request.getParameter(paramTemp);
								usuariosList.add(emailTemp);
								i++;
						    }
						}
						Iterator iterador = usuariosList.iterator();
						String[] usuarios = new String[i];
						int j = 0;
						while (iterador.hasNext()) {
							usuarios[j] = (String)iterador.next();
							CSIDebug.println(usuarios[j],2);
							j++;
						}
						CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),2);
						CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),2);
						// Emails report 21 from the user's address; the closing page built next
						// replaces the report page in the response.
						geradorConsultaR.enviaRelatEmail(21, usuarioFunc.getEMail(), usuarios, request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);
						paginaRetorno = paginaRetorno + "<html>\n";
						paginaRetorno = paginaRetorno + "<head>\n";
						paginaRetorno = paginaRetorno + "</head>\n";
						paginaRetorno = paginaRetorno + "<body BGCOLOR=#CECECE OnLoad = top.close()>";
						paginaRetorno = paginaRetorno + "<head>\n";
						paginaRetorno = paginaRetorno + "</body>\n";
						paginaRetorno = paginaRetorno + "</html>\n";						
					}
				}
				if (!enviar)
					saidaResposta(textoPagina,response);
				else
					saidaResposta(paginaRetorno,response);
			}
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
			msgsErro[2] = criarDetalhes(erro);
		} catch(ExcecaoNaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);  
		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean [] clearFrames = {false, false};
		// Same rendering order as the first handler: the message array first, then the stored
		// Throwable.
		if (msgsErro != null) {
			//Se nao for recebido fecharJanela como parametro, o valor é false
			String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
			try{   
				saidaResposta(textoPagina, response);
			}catch(IOException e){
				CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> Não consegue montar o STREAM");
				e.printStackTrace();
			}		
		} else if (erroThrowable != null) {
			//Se nao for recebido fecharJanela como parametro, o valor é false
			String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
			try{   
				saidaResposta(textoPagina, response);
			}catch(IOException e){
				CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> Não consegue montar o STREAM");
				e.printStackTrace();
			}		
		}
	}
}
