package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.ConstantesConsultaGenerica;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoChaveInvalida;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP
{
    static ParametrosClient parametros;

    public void montarFrameConsultaGenerica( HttpServletRequest request, HttpServletResponse response )
    {

        String ip = request.getParameter( "ipLocal" );
        String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );

        CSIDebug.println(idSessao);

        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        StringBuffer postString = new StringBuffer();
        Enumeration campos = request.getParameterNames();
        String nomeCampoTemp = "";

        while( campos.hasMoreElements() )
        {
                nomeCampoTemp = (String)campos.nextElement();
                postString.append( "&" + nomeCampoTemp + "=" );
                postString.append( request.getParameter( nomeCampoTemp ) );

        }

        CSIDebug.println( "ServletManager::montarFrameConsultaGenerica->POST_STRING="+postString );

        String[] param = { postString.toString() };
        try
        {
            textoPagina = MontadorTemplate.montarTemplateFrameConsultaGenerica( parametros ,idSessao, ip, param );
        }
        catch( ExcecaoComunicacaoComServidor erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "ServletManager::montarFrameConsultaGenerica->Excecao comunicacao com servidor", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoMensagem();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = erro.getDetalhe();
        }
        catch( ExcecaoErroCAD erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "ServletManager::montarFrameConsultaGenerica->ExcecaoErroCAD", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoInterno();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = criarDetalhes( erro );
        }
        catch( ExcecaoServlet erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "ServletManager::montarFrameConsultaGenerica->ExcecaoServlet", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoInterno();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = criarDetalhes( erro );
        }
        catch( ExcecaoObjetoInexistente erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "ServletManager::montarFrameConsultaGenerica->ExcecaoObjetoInexistente", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoMensagem();
            msgsErro [1] = erro.getComplemento();
        }
        catch( ExcecaoEventoNaoAutorizado erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "ServletManager::montarFrameConsultaGenerica->ExcecaoEventoNaoAutorizado", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoMensagem();
            msgsErro [1] = erro.getComplemento();
        }
        catch( Throwable erro )
        {
            erro.printStackTrace();
            erroThrowable = erro;
        }

        boolean[] clearFrames = { false, false };

        if( msgsErro != null )
        {
            CSIDebug.println( "ServletManager::montarFrameConsultaGenerica->Estou redirecionando para a pagina de erro", 3 );
            textoPagina = tratarErro( msgsErro, clearFrames, false, ip, idSessao );
        }
        else if( erroThrowable != null )
        {
            textoPagina = tratarErro( erroThrowable, clearFrames, false, ip, idSessao );
        }

        try
        {
            saidaResposta( textoPagina, response );
        }
        catch ( IOException e )
        {
            CSIDebug.println( "ServletManagerSP::montarFramesSituacoesComponentesSPServlet-> Não consegue montar o STREAM" );
            e.printStackTrace();
        }
    }

    public void montarInfoConsultaGenerica( HttpServletRequest request, HttpServletResponse response )
    {
        CSIDebug.println( "ServletManager::montarInfoConsultaGenerica -> Inicio", 3 );

        String ip = request.getParameter( "ipLocal" );
        String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );
        CSIDebug.println(idSessao);

        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;

        try
        {
            CSIDebug.println(  this.getClass().getName()+"-->@@@@@@@@@@@@"+request.getParameter( "OPCAO_MENU" ) );
            textoPagina = MontadorTemplate.montarTemplateInfoConsultaGenerica( parametros, idSessao, msgsErro, ip );

        }
        catch( ExcecaoComunicacaoComServidor erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "Excecao comunicacao com servidor", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoMensagem();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = erro.getDetalhe();
        }
        catch( ExcecaoErroCAD erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "ExcecaoErroCAD", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoInterno();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = criarDetalhes( erro );
        }
        catch( ExcecaoServlet erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "ExcecaoServlet", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoInterno();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = criarDetalhes( erro );
        }
        catch( ExcecaoObjetoInexistente erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "ExcecaoObjetoInexistente", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoMensagem();
            msgsErro [1] = erro.getComplemento();
        }
        catch( ExcecaoEventoNaoAutorizado erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "ExcecaoEventoNaoAutorizado", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoMensagem();
            msgsErro [1] = erro.getComplemento();
        }
        catch( Throwable erro )
        {
            erroThrowable = erro;
        }

        boolean[] clearFrames = { false, false };

        if( msgsErro != null )
        {
            CSIDebug.println( "Estou redirecionando para a pagina de erro", 3 );
            textoPagina = tratarErro( msgsErro, clearFrames, false, ip, idSessao );
        }
        else if( erroThrowable != null )
        {
            textoPagina = tratarErro( erroThrowable, clearFrames, false, ip, idSessao );
        }

        try
        {
            saidaResposta( textoPagina, response );
        }
        catch ( IOException e )
        {
            CSIDebug.println( "ServletManagerSP -> montarInfoConsultaGenerica-> Não consegue montar o STREAM" );
            e.printStackTrace();
        }
    }

    public void montarPaginaConsultaGenerica( HttpServletRequest request, HttpServletResponse response )
    {
        long startMillis = System.currentTimeMillis();
        CSIDebug.println( "ServletManager::montarPaginaConsultaGenerica-> Inicio", 3 );

        String ip = request.getParameter( "ipLocal" );
        String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );
        CSIDebug.println(idSessao);

        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        long montagemInicioMillis=0;
        long endMontagemMillis=0;
        try
        {
           CSIDebug.println(  this.getClass().getName()+"-->@@@@@@@@@@@@"+request.getParameter( "OPCAO_MENU" ) );
           montagemInicioMillis = System.currentTimeMillis();

           CSIDebug.println("ServletManager::montarPaginaConsultaGenerica ->TEMPO="+(montagemInicioMillis-startMillis),2);

            textoPagina = MontadorTemplate.montarTemplatePaginaConsultaGenerica( parametros, idSessao, msgsErro, ip );

            endMontagemMillis=System.currentTimeMillis();
            CSIDebug.println("ServletManager::montarPaginaConsultaGenerica ->TEMPO_MONTAR="+(endMontagemMillis-montagemInicioMillis),2);


        }
        catch( ExcecaoComunicacaoComServidor erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "Excecao comunicacao com servidor", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoMensagem();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = erro.getDetalhe();
        }
        catch( ExcecaoErroCAD erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "ExcecaoErroCAD", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoInterno();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = criarDetalhes( erro );
        }
        catch( ExcecaoServlet erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "ExcecaoServlet", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoInterno();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = criarDetalhes( erro );
        }
        catch( ExcecaoObjetoInexistente erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "ExcecaoObjetoInexistente", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoMensagem();
            msgsErro [1] = erro.getComplemento();
        }
        catch( ExcecaoEventoNaoAutorizado erro )
        {
            erro.printStackTrace();
            CSIDebug.println( "ExcecaoEventoNaoAutorizado", 3 );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoMensagem();
            msgsErro [1] = erro.getComplemento();
        }
        catch( Throwable erro )
        {
            erroThrowable = erro;
        }

        boolean[] clearFrames = { false, false };

        if( msgsErro != null )
        {
            CSIDebug.println( "Estou redirecionando para a pagina de erro", 3 );
            textoPagina = tratarErro( msgsErro, clearFrames, false, ip, idSessao );
        }
        else if( erroThrowable != null )
        {
            textoPagina = tratarErro( erroThrowable, clearFrames, false, ip, idSessao );
        }

        try
        {
            saidaResposta( textoPagina, response );
        }
        catch ( IOException e )
        {
            CSIDebug.println( "ServletManagerSP -> montarInfoConsultaGenerica-> Não consegue montar o STREAM" );
            e.printStackTrace();
        }
        long endMillis = System.currentTimeMillis();

        CSIDebug.println("ServletManager::montarPaginaConsultaGenerica ->TEMPO="+(endMillis-endMontagemMillis),2);

        CSIDebug.println("ServletManager::montarPaginaConsultaGenerica ->TEMPO_TOTAL="+(endMillis-startMillis),2);
    }


    public void montarParamConsultaGenerica( HttpServletRequest request, HttpServletResponse response )
    {
        CSIDebug.println( "ServletManager::montarParamConsultaBordero->INICIO", 3 );

        String ip = request.getParameter( "ipLocal" );
        String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );
        CSIDebug.println(idSessao);

        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        boolean excecaoServlet = false;

        try
        {
            CSIDebug.println( "@@@@@@@@ montarParamConsultaGenerica -> Mai montar o HTML" );

            String menu = request.getParameter("OPCAO_MENU");
            String nomeClasse = null;
            if(ConstantesConsultaGenerica.existeConstante(menu))
            {
                // a opcao de menu indica a classe de parametros a instanciar
                nomeClasse = ConstantesConsultaGenerica.getDescricao(menu);
                CSIDebug.println("@@@@@@@@ montarParamConsultaGenerica -> Nome da Classe"+nomeClasse);
                      IntParametrosConsultaGenerica ipcg = (IntParametrosConsultaGenerica) Class.forName(nomeClasse).newInstance();
                      textoPagina = MontadorTemplate.montarTemplateParamConsultaGenerica( parametros, idSessao, ip, ipcg);
                      CSIDebug.println("montarTemplateParamConsultaGenerica -> FIM DE TUDO");
            }
            else throw new ExcecaoChaveInvalida();

        }
        catch( ExcecaoComunicacaoComServidor erro )
        {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoMensagem();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = erro.getDetalhe();
        }
        catch( ExcecaoErroCAD erro )
        {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoInterno();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = criarDetalhes( erro );
        }
        catch( ExcecaoServlet erro )
        {
            erro.printStackTrace();
            excecaoServlet = true;
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoInterno();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = criarDetalhes( erro );
        }
        catch( ExcecaoNaoLocal erro )
        {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoInterno();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = criarDetalhes( erro );
        }
        catch( ExcecaoObjetoInexistente erro )
        {
            CSIDebug.println( "############## ExcecaoObjetoInexistente" );
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigo();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = "";
        }
        catch( ExcecaoEventoNaoAutorizado erro )
        {
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigo();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = "";
        }
        catch( ExcecaoConsultaBordero erro )
        {
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigo();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = "";
        }
        catch( Throwable erro )
        {
            erro.printStackTrace();
            erroThrowable = erro;
        }

        boolean[] clearFrames = { false, false };

        if( msgsErro != null )
        {
            textoPagina = tratarErro( msgsErro, clearFrames, false, ip, true, idSessao );
        }
        else if( erroThrowable != null )
        {
            textoPagina = tratarErro( erroThrowable, clearFrames, false, ip, true, idSessao );
        }

        try
        {
            saidaResposta( textoPagina, response );
        }
        catch ( IOException e )
        {
            CSIDebug.println( "ServletManager::montarParamConsultaBordero->Não consegue montar o STREAM" );
            e.printStackTrace();
        }
    }


    public void montarResulConsultaGenerica( HttpServletRequest request, HttpServletResponse response )
    {
        CSIDebug.println( "ServletManager::montarResulConsultaGenerica->INICIO", 3 );

        String ip = request.getParameter( "ipLocal" );
        String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );

        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        boolean excecaoServlet = false;

        try
        {
            String paginacao = request.getParameter("paginacao");
            String comandoQuery = request.getParameter("comandoQuery");
            String paramConsulta = request.getParameter("paramConsulta");
            String tipoParamConsulta = request.getParameter("tipoParamConsulta");
            String qtdPagina= request.getParameter("qtdPagina");
            String pagina = request.getParameter("pagina");

            if(qtdPagina==null || qtdPagina.equals("")){
                qtdPagina = "50";
            }
            if(pagina==null || pagina.equals("")){
                pagina = "1";
            }
            CSIDebug.println("PARAMETROS->"+paramConsulta);

            Vector params = new Vector();
            Vector paramsPaginacao = new Vector();
            paramsPaginacao.add("");
            paramsPaginacao.add(new Integer(pagina));
            paramsPaginacao.add(new Integer(qtdPagina));

            CSIDebug.println("ServletManager::montarResulConsultaGenerica->1", 3);

            // valores e tipos chegam em listas paralelas separadas por ';'
            if(paramConsulta!=null && !paramConsulta.equals("")){
                StringTokenizer pc = new StringTokenizer(paramConsulta,";",false);
                StringTokenizer tpc = new StringTokenizer(tipoParamConsulta,";",false);

                CSIDebug.println("ServletManager::montarResulConsultaGenerica-> tamanha PC "+ pc.countTokens(), 3);
                CSIDebug.println("ServletManager::montarResulConsultaGenerica-> tamanha TPC "+ tpc.countTokens(), 3);
                if(pc.countTokens()==tpc.countTokens()){
                    while(pc.hasMoreTokens() && tpc.hasMoreTokens()){
                        String tkParam = pc.nextToken();
                        String tkTipoParam = tpc.nextToken();

                        if(tkParam.equals(" ")){
                            tkParam=null;
                        }

                        if(tkTipoParam.equals("String")){
                            params.add(tkParam);
                        }
                        else if(tkTipoParam.equals("Integer")){
                            if(tkParam==null)
                                params.add(null);
                            else
                                params.add(new Integer(tkParam));
                        }
                        else if(tkTipoParam.equals("Boolean")){
                            if(tkParam==null)
                                params.add(null);
                            else
                                params.add(new Boolean(tkParam));
                        }
                        else if(tkTipoParam.equals("Data")){
                            if(tkParam==null) {
                                params.add(null);
                            }
                            else {
                                StringTokenizer dataTk = new StringTokenizer(tkParam,"/",false);
                                int dia=Integer.parseInt(dataTk.nextToken());
                                int mes=Integer.parseInt(dataTk.nextToken());
                                int ano=Integer.parseInt(dataTk.nextToken());
                                Data dt = new Data(dia, mes, ano);
                                params.add(dt);

                                CSIDebug.println("PARAMETRO Data-> "+dt.toString());

                            }
                        }
                        else if(tkTipoParam.equals("Vetor")){
                            if(tkParam==null) {
                                params.add(null);
                            }
                            else {
                                StringTokenizer arrayTk = new StringTokenizer(tkParam,",",false);
                                Vector vetor = new Vector();
                                while(arrayTk.hasMoreTokens()) {
                                    vetor.add(arrayTk.nextToken());
                                }
                                params.add(vetor);
                            }
                        }
                        CSIDebug.println("PARAMETRO TIPO -> "+tkTipoParam);
                        CSIDebug.println("PARAMETRO -> "+tkParam);
                    }
                }
                else {
                    throw new ExcecaoParametroInvalido();
                }
            }
            else {
                params.add("");
            }

            CSIDebug.println("ServletManager::montarResulConsultaGenerica-> Paginacao -> "+paginacao, 3);

            if(paginacao !=null && paginacao.equals("S")) {

                params.add(paramsPaginacao);

                CSIDebug.println("ServletManager::montarResulConsultaGenerica->7.1 tamanho vetor "+ params.size(), 3);

            }
            else {
                Vector v = new Vector();
                if(params.size()==4){
                    v.add("");
                }
                else {
                    v=params;
                    v.add(new Integer(qtdPagina));
                    v.add(new Integer(1));
                    params=v;
                }
            }

            textoPagina = MontadorConsultaGenerica.montarTemplateResulConsultaGenerica( parametros, idSessao, null, ip, comandoQuery, params );

        }
        catch( ExcecaoComunicacaoComServidor erro )
        {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoMensagem();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = erro.getDetalhe();
        }
        catch( ExcecaoErroCAD erro )
        {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoInterno();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = criarDetalhes( erro );
        }
        catch( ExcecaoServlet erro )
        {
            erro.printStackTrace();
            excecaoServlet = true;
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoInterno();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = criarDetalhes( erro );
        }
        catch( ExcecaoNaoLocal erro )
        {
            erro.printStackTrace();
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigoInterno();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = criarDetalhes( erro );
        }
        catch( ExcecaoObjetoInexistente erro ) {
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigo();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = "";
        }
        catch( ExcecaoEventoNaoAutorizado erro ) {
            msgsErro = new String[3];
            msgsErro [0] = erro.getCodigo();
            msgsErro [1] = erro.getComplemento();
            msgsErro [2] = "";
        }
        catch( Throwable erro )
        {
            erro.printStackTrace();
            erroThrowable = erro;
        }

        boolean[] clearFrames = { false, false };

        if( msgsErro != null )
        {
            textoPagina = tratarErro( msgsErro, clearFrames, false, ip, true, idSessao );
        }
        else if( erroThrowable != null )
        {
            textoPagina = tratarErro( erroThrowable, clearFrames, false, ip, true, idSessao );
        }

        try
        {
            saidaResposta( textoPagina, response );
        }
        catch ( IOException e )
        {
            CSIDebug.println( "ServletManager::montarParamConsultaBordero->Não consegue montar o STREAM" );
            e.printStackTrace();
        }
    }


}
