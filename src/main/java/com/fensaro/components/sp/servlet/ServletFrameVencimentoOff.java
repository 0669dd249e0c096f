/*
 * Serves the screens for maintaining card vencimento off records: executar reads the request
 * parameters and, by the operacao value, renders the frame, the parameter form, or the result of
 * an include, alter, delete or list call. Each result builder runs its data step, then redraws the
 * parameter screen through MontadorTemplateVencimentoOff, or an error page when the step raised,
 * and writes the HTML with saidaResposta. Include and alter first pass through
 * validarRNsVencimentoOff, which parses the dd/MM/yyyy dates, checks date order and asks the data
 * layer about overlaps. Writes run between beginTransaction and commit or rollback on
 * FabricaDALEP.getBancoEP().
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tiposGerais.VencimentoCartao;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Requests reach executar through ServletSP; of the fields declared here only the static
 * parametros ever changes, so every instance of this servlet shares the client that init builds.
 */
public class ServletFrameVencimentoOff extends ServletSP {

	private static final long serialVersionUID = 4618742780680187215L;

	
	/**
	 * Static and assigned only when null, so the first successful init builds it and later init
	 * calls keep that same client.
	 */
	private static ParametrosClient parametros;

	private static final String DEBUG_TEXT = "ServletFrameCadastroVencimentoOff :: ";
	
	/**
	 * Reads an ip, porta and nome for each of three ServidorRMI instances from ParametrosGerais
	 * and builds the shared ParametrosClient from them. An ExcecaoLocal raised anywhere in the
	 * block is only logged, so init still completes and parametros stays null if this was the
	 * first attempt.
	 */
	public void init() throws ServletException {
		try {
			CSIDebug.println(DEBUG_TEXT + "inicio init()");
			String ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			String portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
			String nomeServidorSP = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_SP");
			String ipServidorCTE = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_CONSTANTES");
			String portaServidorCTE = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONSTANTES");
			String nomeServidorCTE = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONSTANTES");
			String ipServidorAcesso = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR__CONTROLE_ACESSO");
			String portaServidorAcesso = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");
			String nomeServidorAcesso = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");
			CSIDebug.println(DEBUG_TEXT + "recuperou os parametros gerais");
			// The nine settings are read before this check, so they are fetched on every init call
			// even when the client already exists.
			if (parametros == null) {
				parametros = new ParametrosClient(
						new ServidorRMI(ipServidorSP, portaServidorSP, nomeServidorSP),
						new ServidorRMI(ipServidorCTE, portaServidorCTE, nomeServidorCTE),
						new ServidorRMI(ipServidorAcesso, portaServidorAcesso, nomeServidorAcesso));
				CSIDebug.println(DEBUG_TEXT + "instanciou os parametros client");
			}
		}
		catch (ExcecaoLocal erro) {
			CSIDebug.println(DEBUG_TEXT + "erro init() :: " + erro);
		}
		CSIDebug.println(DEBUG_TEXT + "fim init()");
	}

	/**
	 * Dispatches on operacao, compared case-insensitively: null shows the frame, and each of the
	 * five known values calls its builder. Any other non-null value matches no branch, so nothing
	 * is written to the response beyond the content type.
	 */
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println(DEBUG_TEXT + "inicio executar()");
		response.setContentType("text/html");
		// The ip handed to every builder is the ServletParametroSP.IP constant, not a value taken
		// from this request.
		String ip = ServletParametroSP.IP;
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		String operacao = request.getParameter("operacao");

		// The Ant values are read apart from the current ones and reach only the alteration path,
		// alongside the new values.
		String diaVencimentoOffAnt = request.getParameter("diaAnt");
		String dtInicioValidadeAnt = request.getParameter("inicioValidadeAnt");
		String dtFimValidadeAnt = request.getParameter("fimValidadeAnt");

		String diaVencimentoOff = request.getParameter("dia");
		String dtInicioValidade = request.getParameter("inicioValidade");
		String dtFimValidade = request.getParameter("fimValidade");
		String dtVencimento = request.getParameter("vencimento");
		String tipoCartao = request.getParameter("tipoCartao");

		CSIDebug.println("ServletFrameCadastroVencimentoOff :: dia()" + diaVencimentoOffAnt);
		CSIDebug.println("ServletFrameCadastroVencimentoOff :: inicioValidade()" + dtInicioValidadeAnt);
		CSIDebug.println("ServletFrameCadastroVencimentoOff :: fimValidade()" + dtFimValidadeAnt);

		CSIDebug.println("ServletFrameCadastroVencimentoOff :: dia()" + diaVencimentoOff);
		CSIDebug.println("ServletFrameCadastroVencimentoOff :: inicioValidade()" + dtInicioValidade);
		CSIDebug.println("ServletFrameCadastroVencimentoOff :: fimValidade()" + dtFimValidade);

		CSIDebug.println("ServletFrameCadastroVencimentoOff :: OPERACAO()" + operacao);

		// Testing null first keeps the equalsIgnoreCase calls below from running on a missing
		// parameter.
		if (operacao == null) {
			montarTelaFrame(request, response, ip, idSessao, codOpcaoMenu);	
		}
		else if (operacao.equalsIgnoreCase("OPER_MONTAR_PARAMETROS")) {
			montarTelaParam(request, response, ip, idSessao, codOpcaoMenu, 
					                    diaVencimentoOff, dtInicioValidade, dtFimValidade, dtVencimento, tipoCartao);
		}
		else if (operacao.equalsIgnoreCase("OPER_CADASTRAR_VENCIMENTO_OFF")) {
			montarTelaResultadoInclusao(request, response, ip, idSessao, codOpcaoMenu, 
					                    diaVencimentoOff, dtInicioValidade, dtFimValidade, dtVencimento, tipoCartao);
		}
		else if (operacao.equalsIgnoreCase("OPER_ALTERAR_VENCIMENTO_OFF")) {
			montarTelaResultadoAlteracao(request, response, ip, idSessao, codOpcaoMenu, 
					                    diaVencimentoOff, dtInicioValidade, dtFimValidade, dtVencimento, tipoCartao, 
					                    diaVencimentoOffAnt, dtInicioValidadeAnt, dtFimValidadeAnt);	
		}
		else if (operacao.equalsIgnoreCase("OPER_EXCLUIR_VENCIMENTO_OFF")) {
			// Deletion receives neither a due date nor the previous values.
			montarTelaResultadoExclusao(request, response, ip, idSessao, codOpcaoMenu, 
					                    diaVencimentoOff, dtInicioValidade, dtFimValidade, tipoCartao);	
		}
		else if (operacao.equalsIgnoreCase("OPER_CONSULTAR_VENCIMENTO_OFF")) {
			// Listing filters by the dia parameter alone.
			montarTelaResultadoConsulta(request, response, ip, idSessao, codOpcaoMenu, diaVencimentoOff);			
		}
		CSIDebug.println(DEBUG_TEXT + "fim executar()");
	}
	
	/**
	 * Turns a failed validation or data call into the three-element array handed to
	 * montarTemplatePaginaErro: a message key followed by two empty strings. For example, an
	 * ExcecaoLocal with code VENOFF04 whose original is neither ExcecaoObjetoJaExistente nor
	 * ExcecaoErroCAD passes the first three tests and yields the SOBREPOSICAO key; an unrecognised
	 * code is passed through as the key itself.
	 */
	private String[] tratarErroValidacoes(ExcecaoLocal erro) {
		CSIDebug.println(DEBUG_TEXT + "erro :: " + erro.getMessage());
		String[] msgsErro = null;
		// Only this first test looks at the exception itself; the next two look at
		// getExcecaoOriginal, and a null original fails instanceof, so such errors fall through to
		// the code checks.
		if (erro instanceof ExcecaoLojaInvalida) {
			msgsErro = new String[] {"CAD_VENCIMENTO_OFF_MSG_ERRO_LOJA_INVALIDA", "", ""};
		}
		else if (erro.getExcecaoOriginal() instanceof ExcecaoObjetoJaExistente) {
			msgsErro = new String[] {"CAD_VENCIMENTO_OFF_MSG_ERRO_DUPLICIDADE", "", ""};
		}
		else if (erro.getExcecaoOriginal() instanceof ExcecaoErroCAD) {
			// The ERRO_VIOLACAO_PK code under an ExcecaoErroCAD is shown with the same duplicate
			// message as ExcecaoObjetoJaExistente.
			if (erro.getCodigo().equalsIgnoreCase("ERRO_VIOLACAO_PK")) {
				msgsErro = new String[] {"CAD_VENCIMENTO_OFF_MSG_ERRO_DUPLICIDADE", "", ""};
			}
			else {
				msgsErro = new String[] {erro.getCodigo(), "", ""};
			}	
		}
		else if (erro.getCodigo().equalsIgnoreCase("VENOFF04")) {
			msgsErro = new String[] {"CAD_VENCIMENTO_OFF_MSG_ERRO_SOBREPOSICAO", "", ""};
		}
		else if (erro.getCodigo().equalsIgnoreCase("VENOFF05")) {
			msgsErro = new String[] {"CAD_VENCIMENTO_OFF_MSG_ERRO_DT_IMP_MENOR_DT_FIM", "", ""};
		}
		else if (erro.getCodigo().equalsIgnoreCase("EX05")) {
			msgsErro = new String[] {"CAD_VENCIMENTO_OFF_MSG_ERRO_INEXISTENTE", "", ""};
		}
		else {
			msgsErro = new String[] {erro.getCodigo(), "", ""};
		}
		return msgsErro;
	}
	
	/**
	 * Builds an error page through MontadorTemplate.montarTemplateChamaPaginaErroR. If that throws
	 * ExcecaoServlet, a second array is filled from that exception's internal code, complement and
	 * criarDetalhes output, and paginaErroNaoEncontrada receives both arrays plus true.
	 */
	String tratarErro(String[] msgsErro, boolean[] clearFrames, String ip, boolean fecharJanela, String idSessao) {
		String textoPagina;
		try {
			textoPagina = MontadorTemplate.montarTemplateChamaPaginaErroR(getParametros(), msgsErro, clearFrames, ip, fecharJanela, idSessao);
		} catch (ExcecaoServlet e1) {
			e1.printStackTrace();
			String[] msgsErro2 = new String[3];
			msgsErro2[0] = e1.getCodigoInterno();
			CSIDebug.println("ServletFrameAlteracaoSenhaUsuario -> tratarErro -> msgsErro[0] -> Codigo = " + msgsErro[0],
					3);
			msgsErro2[1] = e1.getComplemento();
			CSIDebug.println("ServletFrameAlteracaoSenhaUsuario -> tratarErro -> msgsErro[1] -> Complemento = "
					+ msgsErro[1], 3);
			msgsErro2[2] = criarDetalhes(e1);
			CSIDebug.println("ServletFrameAlteracaoSenhaUsuario -> tratarErro -> msgsErro[2] -> detalhes = " + msgsErro[2],
					3);
			textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2, true);
		}
		return textoPagina;
	}
	

	/**
	 * Validates and stores a new record, then on success redraws the parameter screen with the
	 * submitted values and true as the last flag; msgsErro is still null at that call because only
	 * the catch blocks set it. On a caught failure the error page replaces it, and if building
	 * that page throws ExcecaoP2k the empty textoPagina is written, giving a blank response.
	 */
	private void montarTelaResultadoInclusao(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu, 
			               String diaVencimentoOff, String dtInicioValidade, String dtFimValidade, String dtVencimento, String tipoCartao) {
		CSIDebug.println(DEBUG_TEXT + "inicio montarTelaResultadoInclusao()");
		String textoPagina = "";
		String[] msgsErro = null;
		try {
			// An exception not caught below, such as NumberFormatException from a non-numeric dia,
			// leaves this method without writing a response.
			incluirVencimentoOff(diaVencimentoOff, dtInicioValidade, dtFimValidade, dtVencimento, tipoCartao);
			textoPagina = MontadorTemplateVencimentoOff.montarTemplateTelaParam(request, getParametros(), idSessao, ip, msgsErro, codOpcaoMenu, 
					                              diaVencimentoOff, dtInicioValidade, dtFimValidade, dtVencimento, tipoCartao, null, true);
		}
		catch (ExcecaoLocal erro) {
			msgsErro = tratarErroValidacoes(erro);
		}
		catch (ExcecaoServlet erro) {
			msgsErro = new String[] { erro.getCodigo(), "", "" };	
		}
		catch (ExcecaoErroCAD erro) {
			msgsErro = new String[] { erro.getCodigo(), "", "" };		
		}
		// Result pages pass three clearFrames flags and fecharJanela false, where montarTelaFrame
		// and montarTelaParam pass two flags and true.
		boolean[] clearFrames = {false, false, true};
		if (msgsErro != null) {
			try {
				textoPagina = MontadorTemplateVencimentoOff.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, false, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("ServletFrameCadastroVencimentoOff :: erro montarTelaResultadoInclusao() :: " + erro.getMessage());
			}
		}
		try {
			saidaResposta(textoPagina, response);
		} 
		catch (IOException e) {
			CSIDebug.println(DEBUG_TEXT + "montarTelaResultadoInclusao() :: Não consegue montar o STREAM");
		}
		CSIDebug.println(DEBUG_TEXT + "fim montarTelaResultadoInclusao()");
	}
	
	/**
	 * Same flow as montarTelaResultadoInclusao, with alterarVencimentoOff as the data step.
	 */
	private void montarTelaResultadoAlteracao(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu, 
               String diaVencimentoOff, String dtInicioValidade, String dtFimValidade, String dtVencimento, String tipoCartao, 
               String diaVencimentoOffAnt, String dtInicioValidadeAnt, String dtFimValidadeAnt) {
		CSIDebug.println(DEBUG_TEXT + "inicio montarTelaResultadoAlteracao()");
		String textoPagina = "";
		String[] msgsErro = null;
		try {
		   	alterarVencimentoOff(diaVencimentoOff, dtInicioValidade, dtFimValidade, dtVencimento, tipoCartao, 
		   			             diaVencimentoOffAnt,  dtInicioValidadeAnt,  dtFimValidadeAnt);
			textoPagina = MontadorTemplateVencimentoOff.montarTemplateTelaParam(request, getParametros(), idSessao, ip, msgsErro, codOpcaoMenu, 
					                                                            diaVencimentoOff, dtInicioValidade, dtFimValidade, dtVencimento, tipoCartao, null, true);
		}
		catch (ExcecaoLocal erro) {
			msgsErro = tratarErroValidacoes(erro);
		}
		catch (ExcecaoServlet erro) {
			msgsErro = new String[] { erro.getCodigo(), "", "" };	
		}
		catch (ExcecaoErroCAD erro) {
			msgsErro = new String[] { erro.getCodigo(), "", "" };		
		}
		boolean[] clearFrames = {false, false, true};
		if (msgsErro != null) {
			try {
				textoPagina = MontadorTemplateVencimentoOff.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, false, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("ServletFrameCadastroVencimentoOff :: erro montarTelaResultadoInclusao() :: " + erro.getMessage());
			}
		}
		try {
			saidaResposta(textoPagina, response);
		} 
		catch (IOException e) {
			CSIDebug.println(DEBUG_TEXT + "montarTelaResultadoAlteracao() :: Não consegue montar o STREAM");
		}
		CSIDebug.println(DEBUG_TEXT + "fim montarTelaResultadoAlteracao()");
	}
	
	/**
	 * Same flow as the inclusion result, with a delete as the data step. On success the parameter
	 * screen is redrawn with single spaces in place of due date and card type, as neither is part
	 * of the delete request.
	 */
	private void montarTelaResultadoExclusao(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu, 
               String diaVencimentoOff, String dtInicioValidade, String dtFimValidade, String tipoCartao) {
		CSIDebug.println(DEBUG_TEXT + "inicio montarTelaResultadoExclusao()");
		String textoPagina = "";
		String[] msgsErro = null;
		try {
			excluirVencimentoOff(diaVencimentoOff, dtInicioValidade, dtFimValidade, tipoCartao);
			textoPagina = MontadorTemplateVencimentoOff.montarTemplateTelaParam(request, getParametros(), idSessao, ip, msgsErro, codOpcaoMenu, 
					                                                          diaVencimentoOff, dtInicioValidade, dtFimValidade, " ", " ", null, true);
		}
		catch (ExcecaoLocal erro) {
			msgsErro = tratarErroValidacoes(erro);
		}
		catch (ExcecaoServlet erro) {
			msgsErro = new String[] { erro.getCodigo(), "", "" };	
		}
		catch (ExcecaoErroCAD erro) {
			msgsErro = new String[] { erro.getCodigo(), "", "" };		
		}
		boolean[] clearFrames = {false, false, true};
		if (msgsErro != null) {
			try {
				textoPagina = MontadorTemplateVencimentoOff.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, false, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("ServletFrameCadastroVencimentoOff :: erro montarTelaResultadoInclusao() :: " + erro.getMessage());
			}
		}
		try {
			saidaResposta(textoPagina, response);
		} 
		catch (IOException e) {
			CSIDebug.println(DEBUG_TEXT + "montarTelaResultadoExclusao() :: Não consegue montar o STREAM");
		}
		CSIDebug.println(DEBUG_TEXT + "fim montarTelaResultadoExclusao()");
	}
	
	/**
	 * Fetches the records for the given dia and passes the list to the parameter screen with false
	 * as the last flag and the date and card fields empty; errors take the same error-page path as
	 * the other result builders.
	 */
	private void montarTelaResultadoConsulta(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu, String diaVencimentoOff) {
		CSIDebug.println(DEBUG_TEXT + "inicio montarTelaResultadoConsulta()");
		String textoPagina = "";
		String[] msgsErro = null;
		try {
			ArrayList vencimentos = consultarVencimentosOff(diaVencimentoOff);
			textoPagina = MontadorTemplateVencimentoOff.montarTemplateTelaParam(request, getParametros(), idSessao, ip, msgsErro, codOpcaoMenu, 
					                                                           diaVencimentoOff, "", "", "", "", vencimentos, false);
		}
		catch (ExcecaoLocal erro) {
			msgsErro = tratarErroValidacoes(erro);
		}
		catch (ExcecaoServlet erro) {
			msgsErro = new String[] { erro.getCodigo(), "", "" };	
		}
		catch (ExcecaoErroCAD erro) {
			msgsErro = new String[] { erro.getCodigo(), "", "" };		
		}
		boolean[] clearFrames = {false, false, true};
		if (msgsErro != null) {
			try {
				textoPagina = MontadorTemplateVencimentoOff.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, false, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println("ServletFrameCadastroVencimentoOff :: erro montarTelaResultadoConsulta() :: " + erro.getMessage());
			}
		}
		try {
			saidaResposta(textoPagina, response);
		} 
		catch (IOException e) {
			CSIDebug.println(DEBUG_TEXT + "montarTelaResultadoConsulta() :: Não consegue montar o STREAM");
		}
		CSIDebug.println(DEBUG_TEXT + "fim montarTelaResultadoConsulta()");	
	}
	
	/**
	 * Renders the outer frame from ServletManagerSP.getParametros() after a
	 * super.getServletManager() call whose return value is not used. In the Throwable branch the
	 * error page is built with msgsErro still null.
	 */
	private void montarTelaFrame(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu) {
		CSIDebug.println(DEBUG_TEXT + "inicio montarTelaFrame()");	
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		// Exception is caught before Throwable, so only Error and other non-Exception throwables
		// reach the second handler; only the first is turned into messages by
		// tratarExcecaoServlet.
		try {
			super.getServletManager();
			textoPagina = MontadorTemplateVencimentoOff.montarTemplateTelaFrame(ServletManagerSP.getParametros(), idSessao, ip, codOpcaoMenu);
			CSIDebug.println(DEBUG_TEXT + "montou template frame parametros");
		}
		catch (Exception erro) {
			CSIDebug.println(DEBUG_TEXT + "erro na montagem do template :: " + erro.getMessage());
			msgsErro = tratarExcecaoServlet(erro);	
		}
		catch (Throwable erro) {
			CSIDebug.println(DEBUG_TEXT + "erro na montagem do template :: " + erro.getMessage());
			erroThrowable = erro;	
		}
		boolean[] clearFrames = {false, false};
		if (msgsErro != null) {
			CSIDebug.println(DEBUG_TEXT + "redirecionado para a pagina de erro");
			try {
				textoPagina = MontadorTemplateVencimentoOff.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(DEBUG_TEXT + "erro montarTelaResultadoInclusao() :: " + erro.getMessage());
			}
		}
		else if (erroThrowable != null) {
			CSIDebug.println(DEBUG_TEXT + "redirecionado para a pagina de erro");
			try {
				textoPagina = MontadorTemplateVencimentoOff.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(DEBUG_TEXT + "erro montarTelaResultadoInclusao() :: " + erro.getMessage());
			}	
		}
		try {
			saidaResposta(textoPagina, response);
			CSIDebug.println(DEBUG_TEXT + "escreveu no response");
		} 
		catch (IOException e) {
			CSIDebug.println(DEBUG_TEXT + "erro ao escrever no response :: " + e.getMessage());
		}
		CSIDebug.println(DEBUG_TEXT + "fim montarTelaFrame()");
	}
	
	/**
	 * Draws the parameter form from the request values with no record list and false as the last
	 * flag. Failure handling matches montarTelaFrame: an Exception becomes tratarExcecaoServlet
	 * messages, any other Throwable leads to the error page without messages.
	 */
	private void montarTelaParam(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu, 
			                       String diaVencimentoOff, String dtInicioValidade, String dtFimValidade, String dtVencimento, String tipoCartao) {
		CSIDebug.println(DEBUG_TEXT + "inicio montarParam()");
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		try {
			textoPagina = MontadorTemplateVencimentoOff.montarTemplateTelaParam(request, getParametros(), idSessao, ip, msgsErro, codOpcaoMenu, 
					                                                           diaVencimentoOff, dtInicioValidade, dtFimValidade, dtVencimento, tipoCartao, null, false);
			CSIDebug.println(DEBUG_TEXT + "montarTelaParam() :: html montado");
		}
		catch (Exception erro) {
			CSIDebug.println(DEBUG_TEXT + "erro montarTelaParam() :: " + erro.getMessage());
			msgsErro = tratarExcecaoServlet(erro);	
		}
		catch (Throwable erro) {
			CSIDebug.println(DEBUG_TEXT + "erro montarTelaParam() :: " + erro.getMessage());
			erroThrowable = erro;	
		}
		boolean[] clearFrames = {false, false};
		if (msgsErro != null) {
			try {
				textoPagina = MontadorTemplateVencimentoOff.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(DEBUG_TEXT + "erro montarTelaParam() :: " + erro.getMessage());
			}
		}
		else if (erroThrowable != null) {
			try {
				textoPagina = MontadorTemplateVencimentoOff.montarTemplatePaginaErro(getParametros(), msgsErro, clearFrames, ip, true, idSessao);
			} catch (ExcecaoP2k erro) {
				CSIDebug.println(DEBUG_TEXT + "erro montarTelaParam() :: " + erro.getMessage());
			}	
		}
		try {
			saidaResposta(textoPagina, response);
		} 
		catch (IOException e) {
			CSIDebug.println(DEBUG_TEXT + "erro montarTelaParam() :: " + e.getMessage());
		}
	}
	
	/**
	 * Validates the input into a VencimentoCartao and inserts it in its own transaction. A
	 * duplicate or any other ExcecaoErroCAD rolls back and is rethrown as ExcecaoLocal carrying
	 * the same code and the caught exception.
	 */
	private void incluirVencimentoOff(String diaVencimentoOff, String dtInicioValidade, String dtFimValidade, String dtVencimento, String tipoCartao) 
	throws ExcecaoLocal {
		CSIDebug.println(DEBUG_TEXT + "inicio incluirVencimentoOff()");
		// Validation, including the overlap query, runs before beginTransaction, so a rule
		// violation leaves no transaction open.
		VencimentoCartao vencimento = validarRNsVencimentoOff(diaVencimentoOff, dtInicioValidade, dtFimValidade, dtVencimento, tipoCartao);
		//efetuar a inserção
		try {
			// Begin, insert and commit share one try, so a failing insert is rolled back before
			// the error leaves the method.
			FabricaDALEP.getBancoEP().beginTransaction(7);
            FabricaDALEP.getCadastroVencimentoCartao().inclui(vencimento);
            FabricaDALEP.getBancoEP().commitTransaction();
        } 
		catch (ExcecaoObjetoJaExistente erro) {
			// The duplicate case is caught ahead of ExcecaoErroCAD and passed along with the new
			// ExcecaoLocal, so tratarErroValidacoes can map it to the duplicate message when
			// getExcecaoOriginal returns it.
			CSIDebug.println(DEBUG_TEXT + "erro na insercao :: " + erro.getMessage());
            FabricaDALEP.getBancoEP().rollbackTransaction();
			throw new ExcecaoLocal(erro.getCodigo(), erro);
        }
		catch (ExcecaoErroCAD erro) {
			CSIDebug.println(DEBUG_TEXT + "erro na insercao :: " + erro.getMessage());
            FabricaDALEP.getBancoEP().rollbackTransaction();
			throw new ExcecaoLocal(erro.getCodigo(), erro);
        }
		CSIDebug.println(DEBUG_TEXT + "fim incluirVencimentoOff()");
	}
	
	/**
	 * Validates the new values the same way as inclusion and updates through atualiza inside a
	 * transaction. ExcecaoObjetoInexistente rolls back and is rethrown unchanged; ExcecaoErroCAD
	 * rolls back and is wrapped in ExcecaoLocal with its code.
	 */
	private void alterarVencimentoOff(String diaVencimentoOff, String dtInicioValidade, String dtFimValidade, String dtVencimento, String tipoCartao, 
            String diaVencimentoOffAnt, String dtInicioValidadeAnt, String dtFimValidadeAnt) 
	throws ExcecaoLocal {
		CSIDebug.println(DEBUG_TEXT + "inicio alterarVencimentoOff()");
		VencimentoCartao vencimento = validarRNsVencimentoOff(diaVencimentoOff, dtInicioValidade, dtFimValidade, dtVencimento, tipoCartao);
		//efetuar a alteração
		try {
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALEP.getCadastroVencimentoCartao().atualiza(vencimento);
            FabricaDALEP.getBancoEP().commitTransaction();
        } 
		catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(DEBUG_TEXT + "erro alterarVencimentoOff() :: " + erro.getMessage());
            FabricaDALEP.getBancoEP().rollbackTransaction();
			throw erro;
        }
		catch (ExcecaoErroCAD erro) {
			CSIDebug.println(DEBUG_TEXT + "erro alterarVencimentoOff() :: " + erro.getMessage());
            FabricaDALEP.getBancoEP().rollbackTransaction();
			throw new ExcecaoLocal(erro.getCodigo(), erro);
        }
		CSIDebug.println(DEBUG_TEXT + "fim alterarVencimentoOff()");
	}
	
	/**
	 * Builds the record to delete from dia and the two validity dates and deletes it in a
	 * transaction, without the rule checks used by insert and alter. The due date is never filled
	 * in, so the record carries null there. If either date fails to parse, the failure is only
	 * logged and that date stays null; a blank end date therefore reaches excluir as null.
	 */
	private void excluirVencimentoOff(String diaVencimentoOff, String dtInicioValidade, String dtFimValidade, String tipoCartao) 
	throws ExcecaoLocal {
		CSIDebug.println(DEBUG_TEXT + "inicio excluirVencimentoOff()");
		Calendar iniVal = Calendar.getInstance();
		DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		Data inicioValidade = null;
		Data fimValidade = null;
		Data dataVencimento = null;
		
		try {
		    iniVal.setTime(format.parse(dtInicioValidade));
		    // Calendar.MONTH is zero-based, hence the +1: an input month of 03 reads back as 2 and
		    // Data receives 3. SimpleDateFormat is lenient by default, so a day past the month's
		    // end rolls into the next month instead of failing.
		    inicioValidade = new Data(iniVal.get(Calendar.DAY_OF_MONTH), iniVal.get(Calendar.MONTH)+1, iniVal.get(Calendar.YEAR));
		    Calendar fimVal = Calendar.getInstance();
		    format = new SimpleDateFormat("dd/MM/yyyy");
		    fimVal.setTime(format.parse(dtFimValidade));
		    fimValidade = new Data(fimVal.get(Calendar.DAY_OF_MONTH), fimVal.get(Calendar.MONTH)+1, fimVal.get(Calendar.YEAR));
		}
		catch(Exception ex) {
			CSIDebug.println(DEBUG_TEXT + "erro excluirVencimentoOff() :: preenchendo vencimento");
		}		
		VencimentoCartao vencimento = new VencimentoCartao(Integer.parseInt(diaVencimentoOff), inicioValidade, fimValidade, dataVencimento, tipoCartao);
		try {
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALEP.getCadastroVencimentoCartao().excluir(vencimento);
            FabricaDALEP.getBancoEP().commitTransaction();
        } 
		catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(DEBUG_TEXT + "erro excluirVencimentoOff() :: " + erro.getMessage());
            FabricaDALEP.getBancoEP().rollbackTransaction();
			throw erro;
        }
		catch (ExcecaoErroCAD erro) {
			CSIDebug.println(DEBUG_TEXT + "erro excluirVencimentoOff() :: " + erro.getMessage());
            FabricaDALEP.getBancoEP().rollbackTransaction();
			throw new ExcecaoLocal(erro.getCodigo(), erro);
        }
		CSIDebug.println(DEBUG_TEXT + "fim excluirVencimentoOff()");
	}
	
	/**
	 * Parses the three dates, rejects a record whose end date fails the antes check against the
	 * due date, asks the data layer whether it overlaps an existing one, and returns the built
	 * record for the caller to persist. Only the end date is optional: null or blank leaves it
	 * null and skips the date-order test. Parse errors are logged and swallowed, so a bad start
	 * date also leaves the end and due dates null, since the rest of the try block is skipped.
	 */
	private VencimentoCartao validarRNsVencimentoOff(String diaVencimentoOff, String dtInicioValidade, String dtFimValidade, String dtVencimento, String tipoCartao) 
	throws ExcecaoLocal {
		CSIDebug.println(DEBUG_TEXT + "inicio validarRNsVencimentoOff");
		VencimentoCartao vencimento = null;
		Data inicioValidade = null;
		Data fimValidade = null;
		Data dataVencimento = null;
		//parse datas
		try {
			Calendar iniVal = Calendar.getInstance();
			DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			iniVal.setTime(format.parse(dtInicioValidade));
			inicioValidade = new Data(iniVal.get(Calendar.DAY_OF_MONTH), iniVal.get(Calendar.MONTH)+1, iniVal.get(Calendar.YEAR));
			// The trim makes an all-space end date count as missing.
			if(dtFimValidade != null && dtFimValidade.trim().length() > 0) {
				Calendar fimVal = Calendar.getInstance();
				format = new SimpleDateFormat("dd/MM/yyyy");
				fimVal.setTime(format.parse(dtFimValidade));
				fimValidade = new Data(fimVal.get(Calendar.DAY_OF_MONTH), fimVal.get(Calendar.MONTH)+1, fimVal.get(Calendar.YEAR));
			}
			Calendar dataVenc = Calendar.getInstance();
			// format is either the first SimpleDateFormat or the one made for the end date; both
			// use dd/MM/yyyy, so the parse is the same either way.
			dataVenc.setTime(format.parse(dtVencimento));
			dataVencimento = new Data(dataVenc.get(Calendar.DAY_OF_MONTH), dataVenc.get(Calendar.MONTH)+1, dataVenc.get(Calendar.YEAR));
		}
		catch(Exception erro) {
			CSIDebug.println("ServletFrameCadastroVencimentoOff :: erro validarRNsVencimentoOff() :: validacao datas");
		}
        // Checked before the overlap query, so a date-order error never reaches the data layer; it
        // throws code VENOFF05, which tratarErroValidacoes maps to the DT_IMP_MENOR_DT_FIM key.
        if ((fimValidade != null) && (fimValidade.antes(dataVencimento, false, true))) {
        	CSIDebug.println(DEBUG_TEXT + "validarRNsVencimentoOff() :: Data impressao <= data fim compra");
            throw new ExcecaoLocal("VENOFF05");
        }
        // Integer.parseInt throws NumberFormatException for a null or non-numeric dia; that is not
        // an ExcecaoLocal and passes through the callers' catch blocks.
        vencimento = new VencimentoCartao(Integer.parseInt(diaVencimentoOff), inicioValidade, fimValidade, 
				                          dataVencimento, tipoCartao);    
		//validar as regras       
        try
        {
            boolean existeSobreposicaoVencimento = FabricaDALEP.getCadastroVencimentoCartao().
						existeSobreposicaoVencimentoCartao(vencimento);  
            // A true answer aborts with code VENOFF04, which tratarErroValidacoes shows as the
            // SOBREPOSICAO message.
            if (existeSobreposicaoVencimento) {
            	CSIDebug.println(DEBUG_TEXT + "validarRNsVencimentoOff() :: sobreposiao");
                throw new ExcecaoLocal("VENOFF04");
            }
        }
        catch (ExcecaoErroCAD erro)
        {
        	CSIDebug.println(DEBUG_TEXT + "erro validarRNsVencimentoOff() :: sobreposicao = " + erro.getMessage());
            // A failure of the overlap query itself is wrapped with its code, so the caller sees
            // an ExcecaoLocal.
            throw new ExcecaoLocal(erro.getCodigo(), erro);
        }
        CSIDebug.println(DEBUG_TEXT + "fim validarRNsVencimentoOff");
		return vencimento;		
	}
	
	/**
	 * Returns the data layer's list for the given dia, passed through as an unparsed string; the
	 * initial empty list is replaced by that result, and an ExcecaoErroCAD becomes an ExcecaoLocal
	 * with the same code.
	 */
	private ArrayList consultarVencimentosOff(String dia) 
	throws ExcecaoLocal {
		CSIDebug.println(DEBUG_TEXT + "inicio consultarVencimentoOff");		
		ArrayList vencimentos = new ArrayList();
		try {
			vencimentos = FabricaDALEP.getCadastroVencimentoCartao().listaVencimentosCartao(dia);
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println(DEBUG_TEXT + "erro consultarVencimentoOff() :: " + erro.getMessage());
            throw new ExcecaoLocal(erro.getCodigo(), erro);
		}
		CSIDebug.println(DEBUG_TEXT + "fim consultarVencimentoOff");
		return vencimentos;
	}
	
}
