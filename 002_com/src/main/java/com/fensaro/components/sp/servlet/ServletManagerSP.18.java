package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.consultas.ParametrosConsultas;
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

	public void consultaBorderoRecebDeposito(HttpServletRequest request, HttpServletResponse response) {

		String ip = null;
		ip = request.getParameter("ipLocal");
		String idSessao= "";
		String[] msgsErro = null;
		byte[] arquivo = null;
		Throwable erroThrowable = null;
		ParametrosConsultas parametros = new ParametrosConsultas();
		boolean gerarRelatorio =true;
		boolean enviar = false;
		String paginaRetorno="";
		String enviarEmail="";
		String erroFecharPagina = "";
		boolean fecharJanela = false;
		String codLoja="";

		try {
			erroFecharPagina =  request.getParameter("ERRO_FECHAR_PAGINA");
		if (erroFecharPagina!=null && erroFecharPagina.equalsIgnoreCase("true")) {
			fecharJanela=true;
		}
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
 			long numeroBordero = Integer.parseInt(request.getParameter("bordero"));
 			codLoja = request.getParameter("loja");
 			CSIDebug.println("@@@@@@@@@ ServletManagerSP -> consultaBorderoRecebDeposito -> numeroBordero => " + numeroBordero);
			parametros.setNumeroBordero(numeroBordero);
			parametros.setLojaFim(codLoja);
			parametros.setLojaInicio(codLoja);
			CSIDebug.println("ServletManagerSP -> consultaBorderoRecebDeposito -> Buscar sessao = " + idSessao);
			SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			CSIDebug.println("ServletManagerSP -> consultaBorderoRecebDeposito -> Buscar sessao:OK");

			CSIDebug.println("ServletManagerSP -> consultaBorderoRecebDeposito -> montar relatorio");
			int tipo = 14;

			//Manda gerar o relatório em PDF
			String paramGerarRelatorio=request.getParameter("GERAR_RELATORIO");
			if(paramGerarRelatorio!=null && paramGerarRelatorio.equals("FALSE")){
				gerarRelatorio=false;
			}
			String textoPagina = "";
			if(gerarRelatorio){
				arquivo = getParametros().getClienteGeradorConsulta().geraConsultaByte(tipo, parametros, sessao);
			 response.setContentType("text/html");

				//Monta a página report
				String urlPdf = getDiretorioReport();
				String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(tipo)) + idSessao + ".pdf";
			      textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo, ip);
				System.out.println("ServletManagerSP -> consultaBorderoRecebDeposito -> Procurando o arquivo " + urlPdf + nomeArquivo);
				CSIDebug.println("ServletManagerSP -> consultaBorderoRecebDeposito -> montar relatorio:OK");
			}

			enviarEmail = request.getParameter("ENVIAR_EMAIL");
			if(enviarEmail!=null){

				CSIDebug.println("Entrei no envio de email ==> Parametro e-mail TRUE",2);
 				if(enviarEmail.equals("TRUE")){
					enviar = true;
					UsuarioFuncionario usuarioFrom = (UsuarioFuncionario) ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
					CSIDebug.println(usuarioFrom.getNome(),2);
					Enumeration params = request.getParameterNames();
					ArrayList usuariosList = new ArrayList();
					String paramTemp = "";
					String emailTemp = "";
					int i = 0;
						while (params.hasMoreElements()) {
							paramTemp = (String) params.nextElement();
							if (paramTemp.startsWith("EMAIL")) {
								emailTemp = request.getParameter(paramTemp);
								usuariosList.add(emailTemp);
								i++;
							}
						}

						Iterator iterador = usuariosList.iterator();
						String [] usuarios = new String [i];
						int j = 0;

						while (iterador.hasNext()) {
							usuarios[j] = (String) iterador.next();
							CSIDebug.println(usuarios[j],2);
							j++;
						}

						CSIDebug.println("Assunto  && Mensagem",2);
						CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),2);

						CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),2);


					ServletManagerSP.parametros.getClienteGeradorConsulta().enviaRelatEmail(tipo, usuarioFrom.getEMail(), usuarios, request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);
					paginaRetorno += "<html>\n";
					paginaRetorno += "<head>\n";
					paginaRetorno += "</head>\n";
					paginaRetorno += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
					paginaRetorno += "<head>\n";
					paginaRetorno += "</body>\n";
					paginaRetorno += "</html>\n";

				}
			}

			if (!enviar) {
				this.saidaResposta(textoPagina, response);
			} else {
				this.saidaResposta(paginaRetorno, response);
			}
		} catch (ExcecaoLocal e) {
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = criarDetalhes(e);
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = criarDetalhes(e);
		} catch (Throwable e) {
			e.printStackTrace();
			erroThrowable = e;
		}
	boolean[] clearFrames = {false, false};
		if (msgsErro != null) {
			String textoPagina2 = this.tratarErro(msgsErro, clearFrames, false,
					ip,fecharJanela,idSessao);
			try {
				this.saidaResposta(textoPagina2, response);
			} catch (IOException exc) {
				exc.printStackTrace();
			}
		} else if (erroThrowable != null) {
			String textoPagina2 = this.tratarErro(erroThrowable, clearFrames, false,
					ip,fecharJanela,idSessao);
			try {
				this.saidaResposta(textoPagina2, response);
			} catch (IOException exc) {
				exc.printStackTrace();
			}
		}
	}

	public void montarBtnConsultaBordero(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManager::montarBtnSituacoesComponentes -> Inicio",3);
		String ip = null;
		ip = request.getParameter("ipLocal");
		String idSessao= request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		try{
			CSIDebug.println(this.getClass().getName() + "-->@@@@@@@@@@@@" + request.getParameter("OPCAO_MENU"));
		    textoPagina = MontadorTemplate.montarTemplateBtnConsultaBordero(request, parametros,idSessao, msgsErro,ip);
		}  catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor",3);
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD",3);
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = criarDetalhes(e);
		}  catch (ExcecaoServlet e) {
			e.printStackTrace();
			CSIDebug.println("ExcecaoServlet",3);
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = criarDetalhes(e);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente",3);
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado",3);
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
		} catch (Throwable e) {
			erroThrowable = e;
		}
		boolean[] clearFrames = { false, false };

		if (msgsErro != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro",3);
 			textoPagina = this.tratarErro(msgsErro, clearFrames, false,
					ip,idSessao);
		} else if (erroThrowable != null) {
			textoPagina = this.tratarErro(erroThrowable, clearFrames, false,
					ip,idSessao);
		}
		try {
			this.saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarBtnSituacoesComponentes-> Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}

	public void montarCriadorBordero(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManager -> CriarBordero");
		String ip = null;
		ip = request.getParameter("ipLocal");
		String idSessao= request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;
		try {
				ParametrosHTML paramHTML = new ParametrosHTML(request);
				textoPagina = MontadorTemplate.montarTemplateCriadorBordero(paramHTML,parametros,idSessao,ip);
		} catch (ExcecaoServlet e) {
			e.printStackTrace();
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = criarDetalhes(e);
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = criarDetalhes(e);
		} catch (Throwable e) {
			e.printStackTrace();
			CSIDebug.println("############## Throwable");
			erroThrowable = e;
		}
		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			textoPagina = this.tratarErro(msgsErro, clearFrames, false, ip,true,idSessao);
		} else if (erroThrowable != null) {
			textoPagina = this.tratarErro(erroThrowable, clearFrames, false, ip,true,idSessao);
		}
		try {
			this.saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> Não consegue montar o STREAM");
			e.printStackTrace();
		}


	}

	public void montarFramesConsultaBordero(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletManager::montarFramesConsultaBordero ==> Inicio",3);
		String ip = null;
		ip = request.getParameter("ipLocal");
		String idSessao= request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		//captura parametros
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
		CSIDebug.println("ServletManager::montarFramesConsultaBordero->POST_STRING=" + postString);
        String[] param = {postString.toString()};
		try{
		     textoPagina = MontadorTemplate.montarTemplateFramesConsultaBordero(parametros,idSessao,ip,param);

		}  catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			CSIDebug.println("ServletManager::montarFramesConsultaBordero->Excecao comunicacao com servidor",3);
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			CSIDebug.println("ServletManager::montarFramesConsultaBordero->ExcecaoErroCAD",3);
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = criarDetalhes(e);
		}  catch (ExcecaoServlet e) {
			e.printStackTrace();
			CSIDebug.println("ServletManager::montarFramesConsultaBordero->ExcecaoServlet",3);
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = criarDetalhes(e);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			CSIDebug.println("ServletManager::montarFramesConsultaBordero->ExcecaoObjetoInexistente",3);
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			CSIDebug.println("ServletManager::montarFramesConsultaBordero->ExcecaoEventoNaoAutorizado",3);
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
		} catch (Throwable e) {
			e.printStackTrace();
			erroThrowable = e;
		}
		boolean[] clearFrames = { false, false };

		if (msgsErro != null) {
			CSIDebug.println("ServletManager::montarFramesConsultaBordero->Estou redirecionando para a pagina de erro",3);
			textoPagina = this.tratarErro(msgsErro, clearFrames, false,ip,idSessao);
		} else if (erroThrowable != null) {
			textoPagina = this.tratarErro(erroThrowable, clearFrames, false,ip,idSessao);
		}
		try {
			this.saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarFramesSituacoesComponentesSPServlet-> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	public void montarResultadoConsultaBordero(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManager -> montarResultadoConsultaBordero");
		String ip = null;
		ip = request.getParameter("ipLocal");
		String idSessao= request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;
		ParametrosHTML paramHTML = new ParametrosHTML(request);

		try {
			textoPagina = MontadorTemplate.montarTemplateResultadoConsultaBordero(paramHTML,parametros, idSessao,null,ip);

		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = criarDetalhes(e);
		} catch (ExcecaoServlet e) {
			e.printStackTrace();
			CSIDebug.println("############## ExcecaoServlet");
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			CSIDebug.println("############## ExcecaoObjetoInexistente");
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigo();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		} catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigo();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		} catch (ExcecaoConsultaBordero e) {
			CSIDebug.println("############## HOUVE ERRO   BORDERO");
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigo();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		} catch (Throwable e) {
			e.printStackTrace();
			erroThrowable = e;
		}
		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			CSIDebug.println("############## HOUVE ERRO");
			CSIDebug.println("############## Vai chamar montador Template");
			textoPagina = this.tratarErro(msgsErro, clearFrames, false,ip,idSessao);
		} else if (erroThrowable != null) {
			textoPagina = this.tratarErro(erroThrowable, clearFrames, false,ip,idSessao);
		}
		try {
			this.saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateConsultaBordero-> Não consegue montar o STREAM");
			e.printStackTrace();
		}
}

}
