/*
 * Serves HTTP requests for several report screens. Each public method reads the client IP, session
 * id and menu option from request parameters, asks MontadorTemplate for the page text and writes
 * it with saidaResposta. A failure while building the page becomes either a three-element message
 * array (code, complement, detail) or a kept Throwable, and tratarErro replaces the page text with
 * an error page built from it. The static parametros object is shared by every instance and passed
 * to each template call. A failure writing the response is only logged and never rethrown to the
 * caller.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP
{
    /**
     * Static, so all instances see one value. Every handler passes it on or dereferences it
     * without a null check, so it must be assigned before the first request arrives.
     * montarParamRelatorioCancelamentos also uses it to reach the access-control client.
     */
    static ParametrosClient parametros;

    /**
     * Catch clauses are tried top to bottom, so the three specific exception types must stay above
     * Throwable; putting Throwable first would not compile. Only one catch runs, so at most one of
     * msgsErro and erroThrowable is set. When neither is set, the template output is sent
     * unchanged.
     */
    public void montarDadosFrameRelatorioPerfornanceOper(HttpServletRequest request, HttpServletResponse response)
    {
        CSIDebug.println( "ServletManager::montarDadosFrameRelatorioPerfornanceOper->inicio", 3 );   
        // getParameter returns null when a field is absent. These values reach the template and
        // tratarErro without any check.
        String ip = request.getParameter( "ipLocal" );
        String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );
        CSIDebug.println( "ServletManager::montarDadosFrameRelatorioPerfornanceOper->Sessao="+idSessao, 3 );
        String textoPagina = "";
        String msgsErro[] = null;
        Throwable erroThrowable = null;
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
        try
        {
            textoPagina = MontadorTemplate.montarTemplateDadosFrameRelatorioPerfornanceOper( parametros, idSessao, ip, codOpcaoMenu);	
        }
        catch ( ExcecaoComunicacaoComServidor erro )
        {
            // Server-communication errors carry their own detail text, so slot 2 uses getDetalhe,
            // while the other two types build it with criarDetalhes.
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();			
        }
        catch ( ExcecaoErroCAD erro )
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes( erro );
        }
        catch ( ExcecaoServlet erro )
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes( erro );
        }
        catch ( Throwable erro )
        {
            erroThrowable = erro;
        }
        // Every error path in this class passes two false flags here and false as the third
        // argument of tratarErro.
        boolean[] clearFrames =
        { false, false };
        // The message array takes precedence over the Throwable. With a typed exception, the page
        // is rebuilt from code, complement and detail.
        if ( msgsErro != null )
            textoPagina = tratarErro( msgsErro, clearFrames, false, ip, idSessao );
        else if ( erroThrowable != null )
            textoPagina = tratarErro( erroThrowable, clearFrames, false, ip, idSessao );
        try
        {
            // Runs on success and on error alike, since textoPagina now holds either the report or
            // the error page.
            saidaResposta( textoPagina, response );
        }
        catch ( IOException e )
        {
            CSIDebug.println( "ServletManager::montarDadosFrameRelatorioPerfornanceOper->ERRO" , 3 );  
            CSIDebug.println( e );
            e.printStackTrace();
        }
    }
    
    /**
     * Follows the same flow as montarDadosFrameRelatorioPerfornanceOper but renders
     * montarTemplateDadosLogCaixaACaixa. It logs start and end markers at the default debug level.
     * The end marker is printed even when writing the response failed, because that IOException is
     * swallowed.
     */
    public void montarDadosLogCaixaACaixa(HttpServletRequest request, HttpServletResponse response)
    {
        CSIDebug.println( "ServletManager::montarDadosLogCaixaACaixa()::INICIO");
        String ip = request.getParameter( "ipLocal" );	
        String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );
        CSIDebug.println( idSessao);
        String textoPagina = "";
        String msgsErro[] = null;
        Throwable erroThrowable = null;
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
        try
        {
            CSIDebug.println( "ServletManager::montarDadosLogCaixaACaixa()::vai chama::montadorTemplate.montarTemplateDadosLogCaixaACaixa()");
            textoPagina = MontadorTemplate.montarTemplateDadosLogCaixaACaixa( parametros, idSessao, ip, codOpcaoMenu );	
            CSIDebug.println( "ServletManager::montarDadosLogCaixaACaixa()::chamou::montadorTemplate.montarTemplateDadosLogCaixaACaixa()");	
        }
        catch ( ExcecaoComunicacaoComServidor erro )
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();			
        }
        catch ( ExcecaoErroCAD erro )
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes( erro );
        }
        catch ( ExcecaoServlet erro )
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes( erro );
        }
        catch ( Throwable erro )
        {
            erroThrowable = erro;
        }
        boolean[] clearFrames =
        { false, false };
        if ( msgsErro != null )
            textoPagina = tratarErro( msgsErro, clearFrames, false, ip, idSessao );
        else if ( erroThrowable != null )
            textoPagina = tratarErro( erroThrowable, clearFrames, false, ip, idSessao );
        try
        {
            saidaResposta( textoPagina, response );
        }
        catch ( IOException e )
        {
            CSIDebug.println( e );
            e.printStackTrace();
        }
        CSIDebug.println("ServletManager::montarDadosLogCaixaACaixa()::FIM");
    }
    
    /**
     * Same structure as montarDadosLogCaixaACaixa, rendering
     * montarTemplateDadosPerformanceOperador instead. The same three exception types get the same
     * array layout.
     */
    public void montarDadosPerformanceOperador(HttpServletRequest request, HttpServletResponse response)
    {
        CSIDebug.println( "ServletManager::montarDadosPerformanceOperador()::INICIO");
        String ip = request.getParameter( "ipLocal" );	
        String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );
        CSIDebug.println( idSessao);
        String textoPagina = "";
        String msgsErro[] = null;
        Throwable erroThrowable = null;
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");        
        try
        {
            CSIDebug.println( "ServletManager::montarDadosPerformanceOperador()::vai chama::montadorTemplate.montarTemplateDadosPerformanceOperador()");
            textoPagina = MontadorTemplate.montarTemplateDadosPerformanceOperador( parametros, idSessao, ip, codOpcaoMenu );	
            CSIDebug.println( "ServletManager::montarDadosPerformanceOperador()::chamou::montadorTemplate.montarTemplateDadosPerformanceOperador()");	
        }
        catch ( ExcecaoComunicacaoComServidor erro )
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();			
        }
        catch ( ExcecaoErroCAD erro )
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes( erro );
        }
        catch ( ExcecaoServlet erro )
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes( erro );
        }
        catch ( Throwable erro )
        {
            erroThrowable = erro;
        }
        boolean[] clearFrames =
        { false, false };
        if ( msgsErro != null )
            textoPagina = tratarErro( msgsErro, clearFrames, false, ip, idSessao );
        else if ( erroThrowable != null )
            textoPagina = tratarErro( erroThrowable, clearFrames, false, ip, idSessao );
        try
        {
            saidaResposta( textoPagina, response );
        }
        catch ( IOException e )
        {
            CSIDebug.println( e );
            e.printStackTrace();
        }
        CSIDebug.println("ServletManager::montarDadosPerformanceOperador()::FIM");
    }
    
    // Método para montar o frame principal do relatorio de Cancelamentos.
    public void montarFrameRelatorioCancelamento( HttpServletRequest request, HttpServletResponse response )
    {
        // Unlike the three handlers above, this one forwards every request parameter to the
        // template. It also turns ExcecaoObjetoInexistente and ExcecaoEventoNaoAutorizado into
        // error messages instead of leaving them to the Throwable catch.
        CSIDebug.println( "::ServletManager::montarFrameRelatorioCancelamento::Inicio" );
        
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
        
        String textoPagina = "";
        String msgsErro[] = null;    
        Throwable erroThrowable = null;
        String postString = "";
        Enumeration campos = request.getParameterNames();
        String nomeCampoTemp = "";
                
        // Cria uma string contendo os parâmetros da requisição
        while (campos.hasMoreElements()){
           
        	//Recupera o nome do campo
            nomeCampoTemp = (String)campos.nextElement();              
           
            //Adiciona o nome do campo à string
            postString += "&" + nomeCampoTemp + "=";
            
            //Recupera o valor do campo e adiciona à string
            postString += request.getParameter(nomeCampoTemp);                 
        }
        // The whole query string reaches the template as the single element of this array.
        String param[] = {postString};
        
        try
        {
           // ipLocal, idSessao and OPCAO_MENU, when present, reach the template twice: once as
           // separate arguments and again inside the query string.
           textoPagina = MontadorTemplate.montarTemplateFrameRelatorioCancelamento(parametros, idSessao, ip, param, codOpcaoMenu);
        }
        catch (ExcecaoComunicacaoComServidor erro)
        {
            // Each typed catch prints the stack trace and logs the exception type at level 2
            // before filling the message array.
            erro.printStackTrace();
            CSIDebug.println( "Excecao comunicacao com servidor", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro)
        {
            erro.printStackTrace();
        	CSIDebug.println( "ExcecaoErroCAD", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes( erro );
        }
        catch (ExcecaoServlet erro)
        {
            erro.printStackTrace();
        	CSIDebug.println( "ExcecaoServlet", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes( erro );
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            erro.printStackTrace();
        	CSIDebug.println( "ExcecaoObjetoInexistente", 2);
            // Only code and complement are filled here and in the next catch, so element 2 is
            // still null when the array reaches tratarErro.
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
        }
        catch (ExcecaoEventoNaoAutorizado erro)
        {
            erro.printStackTrace();
        	CSIDebug.println( "ExcecaoEventoNaoAutorizado", 2);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
        }
        catch (Throwable erro)
        {
            // Anything not matched above is kept whole and later goes to the Throwable overload of
            // tratarErro.
            erro.printStackTrace();
            erroThrowable = erro;
        }
        boolean[] clearFrames = {false, false};
        if (msgsErro != null)
        {
            CSIDebug.println( "Estou redirecionando para a pagina de erro", 2);
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }
        else if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }
        
        try
        {
            saidaResposta(textoPagina, response);
        }
        catch (IOException e)
        {
            CSIDebug.println( "::ServletManager::montarFrameRelatorioCancelamento::Nao consegue montar o STREAM " );
            e.printStackTrace();
        }
    }                
                
    // Código para montar tela de parametrização do relatorio de Cancelamentos.
    public void montarParamRelatorioCancelamentos( HttpServletRequest request, HttpServletResponse response )
    {
        // Steps run in a fixed order: fetch the stores the session may access, look up the session
        // itself, then render. An exception in any step skips the remaining ones and goes to the
        // error page.
        CSIDebug.println( "** ServletManager:: montarParamRelatorioCancelamentos()::inicio" );
        
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
        
        SessaoComponente sessao = null;
        String textoPagina = "";
        String msgsErro[] = null;
        Object[] arrayLojas = null;
        boolean excecaoServlet = false;
        Throwable erroThrowable = null;
        try
        {
            // Busca as lojas a que a sessao tem acesso
            Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso( idSessao );
            // The store collection is turned into an array before the session lookup. The template
            // receives the elements in the collection's iteration order.
            arrayLojas = col.toArray();
            
            try
            {
                // A missing session is rethrown as ExcecaoServlet with code EX23, so it is
                // reported through the ExcecaoServlet catch below. The outer
                // ExcecaoObjetoInexistente catch sees that type only when another call in the
                // block raises it.
                sessao = parametros.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );
            }
            catch ( ExcecaoObjetoInexistente erro )
            {
                throw new ExcecaoServlet ( erro , "EX23" , "", "" );
            }
            sessao.getParametrosInternacionalizacao();
            // msgsErro is still null here, because it is only assigned inside the catch blocks.
            textoPagina = MontadorTemplate.montarTemplateParamCancelamentos( request, parametros, idSessao, ip, arrayLojas, msgsErro, codOpcaoMenu );	
        }
        catch (ExcecaoComunicacaoComServidor erro)
        {
            CSIDebug.println( "** ServletManager:: montarParamRelatorioCancelamentos():: Erro -> "+erro);
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro)
        {
            CSIDebug.println( "** ServletManager:: montarParamRelatorioCancelamentos():: Erro -> "+erro);
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes( erro );
        }
        catch (ExcecaoServlet erro)
        {
            CSIDebug.println( "** ServletManager:: montarParamRelatorioCancelamentos():: Erro -> "+erro);
            erro.printStackTrace();
            excecaoServlet = true;
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes( erro );
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println( "** ServletManager:: montarParamRelatorioCancelamentos():: Erro -> "+erro);
            erro.printStackTrace();
            msgsErro = new String[3];
            // This catch and the ExcecaoEventoNaoAutorizado one read getCodigo and getDetalhe,
            // while the CAD, servlet and non-local cases use getCodigoInterno and criarDetalhes.
            msgsErro[0] = erro.getCodigo();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoNaoLocal erro)
        {
            CSIDebug.println( "** ServletManager:: montarParamRelatorioCancelamentos():: Erro -> "+erro);
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes( erro );
        }
        catch (ExcecaoEventoNaoAutorizado erro)
        {
            CSIDebug.println( "** ServletManager:: montarParamRelatorioCancelamentos():: Erro -> "+erro);
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigo();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (Throwable erro)
        {
            CSIDebug.println("############## Throwable");
            CSIDebug.println( "** ServletManager:: montarParamRelatorioCancelamentos():: Erro -> "+erro);
            erro.printStackTrace();
            erroThrowable = erro;
        }
        boolean[] clearFrames = {false, false};
        // Same precedence as the other handlers: typed messages first, then the Throwable, and
        // otherwise the rendered parameter screen.
        if (msgsErro != null)
        {
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }
        else if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }        
        // write response back to stream
        try
        {
            saidaResposta(textoPagina, response);
        }
        catch (IOException e)
        {
            // The write failure ends here, so the client gets no error page from this handler.
            CSIDebug.println("ServletManagerSP::montarParamRelatorioCancelamentos::Não consegue montar o STREAM");
            e.printStackTrace();
        }
    }
    
}
