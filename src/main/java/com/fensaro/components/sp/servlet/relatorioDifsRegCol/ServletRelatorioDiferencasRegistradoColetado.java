/*
 * Serves the screens of a report on the differences between registered and collected records.
 * executar reads the "operacao" parameter and sends the request to one of three private handlers:
 * the frame page, the parameter page with the stores the session can access, or the report itself.
 * The report handler builds query parameters from the request, has the PDF generated, and then
 * either returns a page pointing at the PDF or e-mails the report and returns a page that closes
 * the window. Each handler catches its own failures, turns them into an error page through
 * tratarErro, and writes exactly one page with saidaResposta.
 */
package com.fensaro.components.sp.servlet.relatorioDifsRegCol;

import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletRelatorioDiferencasRegistradoColetado
	extends ServletSP {
	
	/**
	 * Errors never escape this method: an Exception becomes message strings through
	 * tratarExcecaoServlet, and any other Throwable is kept as it is. After the try block,
	 * msgsErro takes precedence over erroThrowable when the error page is chosen.
	 */
	private void emiteRelatorioPdfDifsRegCols(HttpServletRequest requisicao, HttpServletResponse resposta){	
		
		String ip = requisicao.getParameter("ipLocal");
		String idSessao = "";		
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		ParametrosConsultas parametros = new ParametrosConsultas();
		Data  data=null;
		String padraoData = "";
		boolean gerarRelatorio = true;
		boolean enviar = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";
		boolean fecharJanela = false;
		try{
			
			// Decides whether the error page built later should close the window; only a
			// case-insensitive "true" sets it.
			erroFecharPagina = requisicao.getParameter("ERRO_FECHAR_PAGINA");
			if (erroFecharPagina.equalsIgnoreCase("true")){
				fecharJanela = true;
			}
			
			idSessao = requisicao.getParameter(ServletParametroSP.NA_IDSESSAO);
			SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		
			String codigoLoja = requisicao.getParameter("loja");			
			CSIDebug.println("ServletRelatorioRegistrosIndevidos::emiteRelatorioPdfDifsRegCols::codigoLoja: " + codigoLoja);
			// The same store code is set as both the start and the end of the range, so the query
			// covers a single store.
			parametros.setLojaInicio(codigoLoja);
			parametros.setLojaFim(codigoLoja);
			
			String dataString = requisicao.getParameter("data");
			// The date text is parsed with the date pattern of the session's internationalization
			// settings, so the expected format depends on the user and not on a fixed layout.
			padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();
			data = Data.recuperaData(dataString, padraoData);
			CSIDebug.println("ServletRelatorioRegistrosIndevidos::emiteRelatorioPdfDifsRegCols::data: " + data);
			parametros.setData(data);
		
			String componente = requisicao.getParameter("pdv");
			// Blank or all-space input becomes null. Any other input is kept as sent, untrimmed: "
			// 12 " stays " 12 ".
			componente = componente.trim().equals("") ? null : componente;
			CSIDebug.println("emiteRelatorioPdfDifsRegCols::componente: " + componente);			
			parametros.setPDVInicio(componente);
			
			String paramGerarRelatorio = requisicao.getParameter("GERAR_RELATORIO");	
			// The comparison is case-sensitive: only an exact "FALSE" skips generation, so "false"
			// still generates the report.
			if (paramGerarRelatorio != null && paramGerarRelatorio.equals("FALSE")){
				gerarRelatorio = false;
			}
			
			String textoPagina = "";
			if (gerarRelatorio){
				// Report code 27 is used here, in the file name lookup below, and in the e-mail
				// call, so these three must change together.
				getServletManager().getParametros().getClienteGeradorConsulta().geraConsultaByte(27,parametros,sessao);
				resposta.setContentType("text/html");
				String urlPdf = getServletManager().getDiretorioReport();
				// The file name is the registered name for report 27 followed by the session id,
				// so concurrent sessions get separate files. For example, a name "R" and session
				// "s1" give "Rs1.pdf".
				String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(27)) + idSessao + ".pdf";						
				textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo, ip);				
			}
				
			enviarEmail = requisicao.getParameter("ENVIAR_EMAIL");
			// Only an exact "TRUE" sends the e-mail. Sending does not require generation in this
			// call, so it may rely on a file made by an earlier request.
			if (enviarEmail != null && enviarEmail.equals("TRUE")){
				enviar = true;
				UsuarioFuncionario usuarioFunc = (UsuarioFuncionario) getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario() ;
				Enumeration params = requisicao.getParameterNames();
				java.util.ArrayList usuariosList = new java.util.ArrayList();
				String paramTemp = "";
				String emailTemp = "";
				int i=0;
				// Collects every parameter whose name starts with "EMAIL", in enumeration order.
				// For example, EMAIL1=a, EMAIL2=b and ERM_EDIT_ASSUNTO_EMAIL give i=2 and the list
				// [a, b], because the subject name does not start with "EMAIL".
				while (params.hasMoreElements()){
					paramTemp = (String)params.nextElement();
					if (paramTemp.startsWith("EMAIL")){
						emailTemp = requisicao.getParameter(paramTemp);
						usuariosList.add(emailTemp);
						i++;
					}				
				}
				
				Iterator iterador = usuariosList.iterator();
				// The array is sized to the counter, so it holds exactly the collected addresses.
				String []usuarios = new String[i];
				int j = 0;	
				while (iterador.hasNext()){				
					usuarios[j] = (String)iterador.next();
					CSIDebug.println(usuarios[j], 2);
					j++;
				}
				
				CSIDebug.println(requisicao.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
				CSIDebug.println(requisicao.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);
					
				// The sender is the e-mail address of the logged-in employee, and the subject and
				// body come straight from the form fields.
				getServletManager().getGeradorConsultaR().enviaRelatEmail(27, usuarioFunc.getEMail(), usuarios, requisicao.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),requisicao.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);

				paginaRetorno += "<html>\n";
				paginaRetorno += "<head>\n";	
				paginaRetorno += "</head>\n";
				// The OnLoad handler closes the top window as soon as the browser loads this page.
				paginaRetorno += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
				paginaRetorno += "<head>\n";
				paginaRetorno += "</body>\n";
			    paginaRetorno += "</html>\n";	
			}
			
			 
	
			// With no e-mail, the report template is sent, or an empty string when generation was
			// skipped. After an e-mail, the closing page replaces the PDF page.
			if (!enviar){
				saidaResposta (textoPagina, resposta);
			}else{
				saidaResposta(paginaRetorno,resposta);  
			}
						
		}catch (Exception erro) {
			CSIDebug.println("ServletRelatorioDiferencasRegistradoColetado.emiteRelatorioPdfDifsRegCols()::ocorreu uma Exception");
			CSIDebug.println(erro);
			msgsErro = tratarExcecaoServlet(erro);
			CSIDebug.println("ServletRelatorioDiferencasRegistradoColetado.emiteRelatorioPdfDifsRegCols()::msgsErro: " + msgsErro);
		}catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}
		
		// Both entries are false by default and are passed unchanged to the error page builders.
		boolean clearFrames[] = new boolean[2];
		
		
		//se as variavies msgErro ou erroThrowable estiverem !=null será redirecionado para a tela de exibicao de mensagens de erro.
		if(msgsErro != null){
			CSIDebug.println("ServletRelatorioDiferencasRegistradoColetado.emiteRelatorioPdfDifsRegCols()::msgsErro:  " + msgsErro);
			// This call passes six arguments, so it goes to an inherited overload and not to the
			// five-argument tratarErro below.
			String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);	
			CSIDebug.println("ServletRelatorioDiferencasRegistradoColetado.emiteRelatorioPdfDifsRegCols()::textoPagina:  " + textoPagina);
			CSIDebug.println("ServletRelatorioDiferencasRegistradoColetado.emiteRelatorioPdfDifsRegCols()::msgsErro[0]:  " + msgsErro[0]);
			CSIDebug.println("ServletRelatorioDiferencasRegistradoColetado.emiteRelatorioPdfDifsRegCols()::msgsErro[1]:  " + msgsErro[1]);
			CSIDebug.println("ServletRelatorioDiferencasRegistradoColetado.emiteRelatorioPdfDifsRegCols()::msgsErro[2]:  " + msgsErro[2]);
			try {
				saidaResposta (textoPagina, resposta);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else{
			if(erroThrowable != null) {
				String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);	
				try {
					saidaResposta (textoPagina, resposta);

				} catch (IOException e) {
					CSIDebug.println("ServletManagerSP -> consultaABCVendasProduto -> N\u00e3o consegue montar o STREAM");
					e.printStackTrace();
				}							
			}
		}
	}	
	
	/**
	 * An unknown operation matches none of the branches, so the response gets only its content
	 * type and no body.
	 */
	public void executar(HttpServletRequest requisicao, HttpServletResponse resposta) {

		resposta.setContentType("text/html");

		String ip = requisicao.getParameter("ipLocal");

		String idSessao = requisicao.getParameter(ServletParametroSP.NA_IDSESSAO);

		String codOpcaoMenu = requisicao.getParameter("OPCAO_MENU");
			
		String operacao = requisicao.getParameter("operacao");
		CSIDebug.println("ServletRelatorioDiferencasRegistradoColetado.executar()::operacao: " + operacao);

		//Valida a operação a ser realizada, e caso seja nula midicar que vai montar o template de entrada(geral)
		if(operacao == null) {
			// A request without an operation is the first entry into the screen and gets the outer
			// frame page.
			montarFrameRelatorioDifsRegCols(requisicao,resposta,ip,idSessao,codOpcaoMenu);
		} else if(operacao.equalsIgnoreCase("OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO")) {
			//Realiza o script para montar os frames abaixo do template geral
			montarParamRelatorioDifsRegCols(requisicao,resposta,ip,idSessao,codOpcaoMenu);
		}  else if (operacao.equalsIgnoreCase("OPER_CHAMA_RELATORIO_PDF")){
			emiteRelatorioPdfDifsRegCols(requisicao,resposta);
		}

	}
	
	
	private void montarFrameRelatorioDifsRegCols(
		HttpServletRequest requisicao,
		HttpServletResponse resposta,
		String ip,
		String idSessao,
		String codOpcaoMenu) {

		resposta.setContentType("text/html");
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		try {
			//usa template do componente
			textoPagina = MontadorTemplateDiferencasRegCol.montadorTemplateDiferencasRegColDiferencasRegCol(requisicao, getServletManager().getParametros(), idSessao, ip,codOpcaoMenu);	
			
		} catch (Exception erro) {
			msgsErro = tratarExcecaoServlet(erro);
		} catch (Throwable erro){
			CSIDebug.println(erro);
			erroThrowable = erro;
		}
		
		
		// textoPagina is replaced only on error, so exactly one page, normal or error, is written
		// below.
		boolean clearFrames[] = new boolean[2];
		
		//se as variavies msgErro ou erroThrowable estiverem !=null será redirecionado para a tela de exibicao de mensagens de erro.
		if(msgsErro != null){
			CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);	
		}
		else{
			if(erroThrowable != null){
				textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
			}
		}
		
		try {
			saidaResposta(textoPagina, resposta);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void montarParamRelatorioDifsRegCols(
		HttpServletRequest requisicao,
		HttpServletResponse resposta,
		String ip,
		String idSessao,
		String codOpcaoMenu) {

		String textoPagina = "";
		String[] msgsErro = null;
		Object[] arrayLojas = null;
		Throwable erroThrowable = null;		
		try {
			// Only stores that the session's access control allows are listed, as code/description
			// entries turned into an array for the template.
			Collection col = getParametros().getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
			arrayLojas = col.toArray();				
			// msgsErro is always still null at this point, so the template is built without error
			// messages.
			textoPagina = MontadorTemplateDiferencasRegCol.montarTemplateParamRelatorioDifsRegCol(requisicao, getParametros(), idSessao, ip, arrayLojas, msgsErro, codOpcaoMenu);			
		} catch (Exception erro) {
			msgsErro = tratarExcecaoServlet(erro);
		} catch (Throwable erro){
			CSIDebug.println(erro);
			erroThrowable = erro;
		}
		
		boolean clearFrames[] = new boolean[2];
			
		//se as variavies msgErro ou erroThrowable estiverem !=null será redirecionado para a tela de exibicao de mensagens de erro.
		if(msgsErro != null){
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);	
		}
		else{
			if(erroThrowable != null) {
				// Unlike the Exception branch, a Throwable is reported with true as the third
				// argument.
				textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);									
			}
		}
			

		try {
			saidaResposta(textoPagina, resposta);
		} catch (IOException e1) {
			CSIDebug.println("ServletParamManRegistrosIndevidos::executar::N\u00e3o consegue montar o STREAM");
			e1.printStackTrace();
		}
	}
	
	
	/**
	 * Builds the error page from the message array. If the page builder throws ExcecaoServlet, a
	 * second array is made from that exception (internal code, complement, details) and handed to
	 * paginaErroNaoEncontrada together with the original messages. textoPagina stays null only if
	 * that fallback also returns null.
	 */
	String tratarErro(String msgsErro[], boolean clearFrames[], String ip, boolean fecharJanela, String idSessao){

		String textoPagina = null;
		
		try{
			
			textoPagina = MontadorTemplate.montarTemplateChamaPaginaErroR(getParametros(), msgsErro, clearFrames, ip,fecharJanela, idSessao);
			
		} catch (ExcecaoServlet e1){
			
			e1.printStackTrace();
			
			String[] msgsErro2 = new String[3];
			msgsErro2[0] = e1.getCodigoInterno();
			
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[0] -> Codigo = "+ msgsErro[0],3);
			
			msgsErro2[1] = e1.getComplemento();
			
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[1] -> Complemento = "+ msgsErro[1],3);
			
			msgsErro2[2] = criarDetalhes(e1);
			
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[2] -> detalhes = "+ msgsErro[2],3);
			
			// Both arrays are passed, so the fallback page can show the original error and the
			// failure that occurred while building its page.
			textoPagina = paginaErroNaoEncontrada(msgsErro , msgsErro2, true);
		}
		return textoPagina;
	}
	
}
