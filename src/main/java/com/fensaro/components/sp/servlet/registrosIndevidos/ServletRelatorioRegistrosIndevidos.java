/*
 * Serves the improper-records report screen, choosing a step from the "operacao" request
 * parameter. With no operacao it renders the outer frame page, with the parameters operation it
 * renders the filter form with the stores the session may access, and with the PDF operation it
 * only writes a log line. Both page builders follow the same sequence: build HTML through
 * MontadorTemplateManRegistrosIndevidos, record a failure as message codes or as a raw Throwable,
 * swap in an error page if either was recorded, then write the text with saidaResposta. Request
 * values that are echoed into pages are HTML-escaped first, while operacao is only compared and is
 * left as is.
 */
package com.fensaro.components.sp.servlet.registrosIndevidos;

import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletManagerSP;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletRelatorioRegistrosIndevidos extends ServletSP {

    public void executar(HttpServletRequest request, HttpServletResponse response ) {
        response.setContentType("text/html");
        
        // These three values are escaped once here and then handed to every builder and error page
        // below; a missing parameter stays null instead of becoming text.
        String ip = escaparHtml(request.getParameter("ipLocal"));
        String idSessao = escaparHtml(request.getParameter(ServletParametroSP.NA_IDSESSAO));
        String codOpcaoMenu = escaparHtml(request.getParameter("OPCAO_MENU"));
        String operacao = request.getParameter("operacao");
                
        CSIDebug.println("ServletFrameManRegistrosIndevidos.executar()::operacao: "+operacao);

        // Matching ignores case, so "oper_montar_parametros_consulta_relatorio" also takes the
        // second branch. Any other non-null value matches no branch, and the response gets only
        // its content type and no body.
        if(operacao == null){
            /* Primera chamada: serve para montar o menu de opções da operação: Manutenção de Registros Indevidos.*/
            montarFrameRelatorioRegistroIndevido(request, response, ip, idSessao, codOpcaoMenu);
        } else if(operacao.equalsIgnoreCase("OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO")) {
            /* Segundo chamada: monta o menu com os parâmetros para gerar o relatório de registros indevidos.*/
            montarParamRelatorioRegistrosIndevidos(request, response, ip, idSessao, codOpcaoMenu);
        } else if(operacao.equalsIgnoreCase("OPER_MONTAR_DADOS_RI_RELATORIO")) {
            /* Terceira chamada: emissão do relatório em PDF (apenas registrada no log) */
            CSIDebug.println("++++ EMITIR RELATORIO PDF ++++++++++");
        } 

        }
    

    private void montarFrameRelatorioRegistroIndevido(HttpServletRequest request,
    		      HttpServletResponse response, String ip, String idSessao, 
    		      String codOpcaoMenu) 
    {
    	 response.setContentType("text/html");
    	 String textoPagina = "";
    	 String[] msgsErro = null;
    	 Throwable erroThrowable = null;
    	try {
            getServletManager();
            textoPagina = MontadorTemplateManRegistrosIndevidos.montarTemplateFrameRelatorioRegistrosIndevidos(
                        request, ServletManagerSP.getParametros(), idSessao, ip, codOpcaoMenu);
            
        } catch (Exception erro) {
            // Exception is caught first, so checked and runtime exceptions become message codes;
            // only Errors and other non-Exception Throwables reach the second handler.
            msgsErro = tratarExcecaoServlet(erro);
        } catch (Throwable erro ){
            CSIDebug.println(erro);
            erroThrowable = erro;
        } 
        // A fresh two-element array whose entries start as false; it is passed as-is to the error
        // template.
        boolean[] clearFrames=  new boolean[2];
        // Only one catch can run, so at most one of these is set; when the template built without
        // error, both are null and the built page is sent unchanged.
        if (msgsErro != null) {
            CSIDebug.println("Estou redirecionando para a pagina de erro",2);
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }else if(erroThrowable != null){
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }
        try {
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            e.printStackTrace();
        }
    	
    }
    
    /**
     * Método utilizado para montar o template e enviar como resposta para o browser.
     * */
    private void montarParamRelatorioRegistrosIndevidos(HttpServletRequest request,
			HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu)
	{
		String textoPagina = "";
        String[] msgsErro = null;
        Object[] arrayLojas = null;
        Throwable erroThrowable = null;
        try {
            // The store collection is turned into an Object[] for the combo in the template; a
            // null collection would throw and be handled as an Exception below.
            Collection col = getParametros().getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
            arrayLojas = col.toArray();
            // msgsErro is still null here, since it is only assigned in the catch below.
            textoPagina = MontadorTemplateManRegistrosIndevidos.
			montarTemplateParamRelatorioRegIndevidos(request,
    				getParametros(), idSessao, ip, arrayLojas, msgsErro, codOpcaoMenu);
        } catch (Exception erro) {
            msgsErro = tratarExcecaoServlet(erro);
        } catch (Throwable erro ){
            CSIDebug.println(erro);
            erroThrowable = erro;
        } 
        boolean[] clearFrames=  new boolean[2];
        if (msgsErro != null) {
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }else if(erroThrowable != null){
            // Unlike the frame method, a non-Exception Throwable here passes true as the third
            // argument while the Exception path passes false.
            textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
        }
        try {
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println("ServletParamManRegistrosIndevidos::executar::Não consegue montar o STREAM");
            e.printStackTrace();
        }
		
	}
    
    /**
     * Builds the error page through MontadorTemplate.montarTemplateChamaPaginaErroR. If that
     * throws ExcecaoServlet, it falls back to paginaErroNaoEncontrada with both the incoming codes
     * and a new three-slot array. Note that ip comes before fecharJanela in this signature.
     */
    String tratarErro(
            String[] msgsErro,
            boolean[] clearFrames,
            String ip,
            boolean fecharJanela,
            String idSessao) 
    {
        String textoPagina;
        try {


            textoPagina =
                MontadorTemplate.montarTemplateChamaPaginaErroR(
                    getParametros(),
                    msgsErro,
                    clearFrames,
                    ip,
                    fecharJanela,
                    idSessao);
        } catch (ExcecaoServlet erroServlet) {
            erroServlet.printStackTrace();
            // Slots are filled in order: internal code, complement, then details built by
            // criarDetalhes from the same exception.
            String[] msgsErro2 = new String[3];
            msgsErro2[0] = erroServlet.getCodigoInterno();
            CSIDebug.println("ServletManager -> tratarErro -> msgsErro[0] -> Codigo = "	+ msgsErro[0],3);
            msgsErro2[1] = erroServlet.getComplemento();
            CSIDebug.println("ServletManager -> tratarErro -> msgsErro[1] -> Complemento = "	+ msgsErro[1],3);
            msgsErro2[2] = this.criarDetalhes(erroServlet);
            CSIDebug.println("ServletManager -> tratarErro -> msgsErro[2] -> detalhes = "	+ msgsErro[2],3);

            textoPagina =
                this.paginaErroNaoEncontrada(msgsErro, msgsErro2, true);
        }
        return textoPagina;
    }

    /**
     * Escapes the five HTML-special characters. For example, a"<b becomes a&quot;&lt;b. Null is
     * returned as null, not as an empty string.
     */
    private static String escaparHtml(String valor) {
        // Returning null keeps an absent parameter distinguishable from an empty one.
        if (valor == null) {
            return null;
        }
        // The input length is only the starting capacity; each entity is longer than its
        // character, so the buffer grows as needed.
        StringBuffer sb = new StringBuffer(valor.length());
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
}
