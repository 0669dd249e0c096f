/*
 * Builds the HTML page that launches the ECF registration applet: it reads an HTML template file
 * and replaces placeholder tokens with session, server, locale, store and user values, plus a
 * block of applet parameters formatted for the browser type. The nested HashSincronized and
 * HashRunnable classes work as a blocking collector. Each runnable fetches one store's support
 * info and deposits either the result or the thrown exception under the store key, and a caller of
 * size() waits until the expected number of entries has arrived. Ordenador orders bordero records
 * by number, highest first.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.InfoSuporteComponenteLoja;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.Comparator;
import java.util.HashMap;

public class MontadorTemplate {

    /**
     * Map guarded by its own monitor that acts as a countdown for a fixed number of producers.
     * Each producer must use a distinct key, because a repeated key overwrites its entry without
     * raising the count that size() waits on.
     */
    private static class HashSincronized
    {
        private HashMap hashInterna = new HashMap();
        /**
         * Number of entries size() waits for; with zero, size() returns at once.
         */
        private int tamMaximo = 0;

        public HashSincronized(int tamMaximo)
        {
            CSIDebug.println("** HashSincronized:: put():: tam.Maximo -> " + tamMaximo);
            this.tamMaximo = tamMaximo;
        }

        public synchronized void put (String chave, Object item)
        {
            CSIDebug.println("** HashSincronized:: put():: chave -> " + chave);
            CSIDebug.println("** HashSincronized:: put():: item   -> " + item);
            hashInterna.put(chave,item);
            // notify wakes only one waiting thread, which then re-checks the count in size(), so
            // each insert lets a blocked reader test again.
            this.notify();
        }

        // Bloqueia ate que a hash tenha tamMaximo itens
        public synchronized int size()
        {
            CSIDebug.println("** HashSincronized:: put():: hashInterna.size() -> " + hashInterna.size());
            CSIDebug.println("** HashSincronized:: put():: tamMaximo -> " + tamMaximo);
             // A loop rather than an if, because the count is re-tested after every wakeup. For
             // example, with tamMaximo 3, the call stays blocked after two puts, and the third put
             // releases it with a return of 3.
             while (hashInterna.size() < tamMaximo)
             {
                 // An interrupt is caught and the loop goes back to waiting, so interruption does
                 // not end the wait.
                 try{this.wait();}catch(InterruptedException e){}
             }
             return hashInterna.size();
        }
    }

    /**
     * One task per store: it looks up that store's support info with the shared client and
     * session, then reports into the shared HashSincronized under the store key, whether the
     * lookup succeeds or fails.
     */
    private static class HashRunnable implements Runnable
    {
        ParametrosClient param;
        SessaoComponente sessao;
        String            loja;
        HashSincronized   hashS;

        public HashRunnable(ParametrosClient param, HashSincronized hashS, SessaoComponente sessao, String loja)
        {
            this.param    = param;
            this.sessao   = sessao;
            this.loja     = loja;
            this.hashS    = hashS;
        }

        public void run()
        {
             long t1=0,t2=0,t3=0;
             try
             {
               CSIDebug.println("** HashRunnable:: run():: buscando info da loja");
               t1 = System.currentTimeMillis();
               // The code sent to the lookup is loja with "0" appended, while the map key stays
               // loja itself; for example, "12" is looked up as "120" and stored under "12".
               InfoSuporteComponenteLoja info =
                        param.getClienteSuporteComponente().buscaInfoSuporteComponenteLoja(loja+"0"
                                                                                          ,sessao);
               t2 = System.currentTimeMillis();
               t3 = t2-t1;
               CSIDebug.println("** HashRunnable:: run():: busquei info da loja ["+loja+"] em " + t3 + "ms");
               CSIDebug.println("** HashRunnable:: run():: colocando info na hash");
               t1 = System.currentTimeMillis();
               hashS.put(loja,info);
               t2 = System.currentTimeMillis();
               t3 = t2-t1;
               CSIDebug.println("** HashRunnable:: run():: coloquei info da loja ["+loja+"] em " + t3+ "ms");
             }
             catch (Exception e)
             {
               t2 = System.currentTimeMillis();
               // On the error path, elapsed time is shown in whole seconds by integer division,
               // unlike the millisecond figures above; for example, 2500 ms prints as 2s.
               t3 = (t2-t1)/1000;
               System.out.println("** HashRunnable:: run():: erro na busca da loja ["+loja+"] em " + t3+ "s");
               System.out.println("** HashRunnable:: run():: erro, colocando excecao nao hash -> " + e );
               // A excecao fica na hash no lugar da info da loja
               hashS.put(loja,e);
             }
        }
    }

    /**
     * <p>Monta o HTML do applet de cadastro de ECF a partir do template.</p>
     * @param idSessao
     * @param codigos
     * @param ctes
     * @param params
     * @param acessos
     * @param nomeLoja
     * @param nomeUsuario
     * @param ctesTiposEtiquetas
     * @param tipoBrowser
     * @param ip
     * @param funcaoUsuario
     * @return String
     * @throws ExcecaoServlet
     */
    public static String montarTemplateAppletCadastroECF
                                            ( String            idSessao
                                             ,String[]          codigos
                                             ,ColecaoConstante  ctes
                                             ,String[]          params
                                             ,boolean[]         acessos
                                             ,String nomeLoja
                                             ,String nomeUsuario
                                             ,ColecaoConstante  ctesTiposEtiquetas
                                             ,String            tipoBrowser
                                             ,String            ip
                                             ,String            funcaoUsuario
                                             ) throws ExcecaoServlet
    {
        CSIDebug.println("MontadorTemplate :: montarTemplateAppletCadastroECF() :: INICIO");

        // Receives only the final replaced HTML; it stays empty if the template read fails,
        // because that path throws instead.
        StringBuffer   stBuffer=new StringBuffer();

        // Pegar no disco o template do applet
        String template = new StringBuffer().append(Constants.htmlPath)
                                 .append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR)
                                 .toString();

        String ipServidorSP      = "";
        String portaServidorSP   = "";
        String url               = ServletParametroSP.URLBASE;

        // Pegar IP e Porta do Servidor SP
        try
           {
             // Both server values are required: a missing parameter raises
             // ExcecaoObjetoInexistente, which is rethrown as ExcecaoServlet code EX24, so no page
             // is built without them.
             ipServidorSP  = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP"); 
             portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");

           }
           catch(ExcecaoObjetoInexistente e)
           {
             throw new ExcecaoServlet(e,"EX24","","");
           }

        StringBuffer paramsIE;
        StringBuffer paramsNS;
        // Both names start on one shared empty buffer. The chosen branch rebinds only its own
        // variable to a new buffer, so the other keeps the empty one and its placeholder is
        // replaced by an empty string.
        paramsIE = paramsNS = new StringBuffer("");

        // Only the exact value "NS" selects this branch; every other value takes the IE branch,
        // and a null tipoBrowser throws NullPointerException here.
        if( tipoBrowser.equals("NS") )
        {
          CSIDebug.println("MontadorTemplate :: montarTemplateAppletCadastroECF() :: BROWSER NS");
            // Montar os parametros para mensagens
            paramsNS = criarParamGeralNS("QUANT_MSGS",String.valueOf(codigos.length));
            // The message count written first equals codigos.length, followed by the parameters
            // built from codigos and ctes.
            paramsNS.append(criarParamsNS(codigos,ctes));

            // Montar os parametros para acessos
            paramsNS.append(criarParamGeralNS("ACESSO_INC",String.valueOf(acessos[0])));
            // Indexes 0 to 3 of acessos feed ACESSO_INC, ACESSO_ALT, ACESSO_EXC and ACESSO_BUS in
            // that order, so an array shorter than four throws ArrayIndexOutOfBoundsException.
            paramsNS.append(criarParamGeralNS("ACESSO_ALT",String.valueOf(acessos[1])));
            paramsNS.append(criarParamGeralNS("ACESSO_EXC",String.valueOf(acessos[2])));
            paramsNS.append(criarParamGeralNS("ACESSO_BUS",String.valueOf(acessos[3])));

            // Montar os parametros para Tipos de Etiquetas
            paramsNS.append(criarParamGeralNS("QUANT_ETIQUETAS",String.valueOf(ctesTiposEtiquetas.tamanho())));
            // Each label entry is written under the given code and description parameter names,
            // after the QUANT_ETIQUETAS count taken from tamanho().
            paramsNS.append(criarParamsNS("PARAM_COD_ETIQUETA","PARAM_DESC_ETIQUETA",ctesTiposEtiquetas));

            // Montar os parametros para o Codigo da Funcao do Usuario
            paramsNS.append(criarParamGeralNS("COD_FUNCAO_USUARIO", funcaoUsuario));
        }
        else
        {
          // Emits the same parameter sequence as the NS branch with the IE formatters, so both
          // branches must change together to keep the applet's parameter set identical.
          CSIDebug.println("MontadorTemplate :: montarTemplateAppletCadastroECF() :: BROWSER IE");
            // Montar os parametros para mensagens
            paramsIE = criarParamGeralIE("QUANT_MSGS",String.valueOf(codigos.length));
            paramsIE.append(criarParamsIE(codigos,ctes));

            // Montar os parametros para acessos
            paramsIE.append(criarParamGeralIE("ACESSO_INC",String.valueOf(acessos[0])));
            paramsIE.append(criarParamGeralIE("ACESSO_ALT",String.valueOf(acessos[1])));
            paramsIE.append(criarParamGeralIE("ACESSO_EXC",String.valueOf(acessos[2])));
            paramsIE.append(criarParamGeralIE("ACESSO_BUS",String.valueOf(acessos[3])));

            // Montar os parametros para Tipos de Etiquetas
            paramsIE.append(criarParamGeralIE("QUANT_ETIQUETAS",String.valueOf(ctesTiposEtiquetas.tamanho())));
            paramsIE.append(criarParamsIE("PARAM_COD_ETIQUETA","PARAM_DESC_ETIQUETA",ctesTiposEtiquetas));

            // Montar os parametros para o Codigo da Funcao do Usuario
            paramsIE.append(criarParamGeralIE("COD_FUNCAO_USUARIO", funcaoUsuario));
        }



        // demais parâmetros
        String paramCODE[]  = {     "#TELA_SP_APPLET#"
                                   ,"#TELA_JAR#"
                                   ,"#IDSESSAO#"
                                   ,"#IP#"
                                   ,"#PORTA#"
                                   ,"#IP_SP#"
                                   ,"#PORTA_SPSERVER#"
                                   ,"#ICONE#"
                                   ,"#FORMATO_DATA#"
                                   ,"#SEPARADOR_DECIMAL#"
                                   ,"#SEPARADOR_GRUPO#"
                                   ,"#SIMBOLO_MOEDA#"
                                   ,"#PARAMS_IE#"
                                   ,"#PARAMS_NS#"
                                   ,"#NOME_LOJA#"
                                   ,"#NOME_USUARIO#"
                                   ,"#URL#"
                               };
        // valores dos parâmetros
        String  paramVALUE[] = {  "com.fensaro.components.sp.applet.AppletCadastroECF"
                                 ,"CadastroECF.jar"
                                 , idSessao
                                 , ip
                                 , ServletParametroSP.PORTA
                                 , ipServidorSP
                                 , portaServidorSP
                                 , params[0]   // ICONE
                                 , params[1]   // formato da data
                                 , params[2]   // separador decimal
                                 , params[3]   // separador grupo
                                 , params[4]   // simbolo da moeda
                                 , paramsIE.toString()
                                 , paramsNS.toString()
                                 , nomeLoja
                                 , nomeUsuario
                                 , url
                                };

        // paramCODE and paramVALUE are matched by position, so token i is replaced by value i, and
        // a new placeholder needs an entry at the same index in both. params must hold at least
        // five entries: icon, date format, decimal separator, group separator and currency symbol.
        try
        {
            // template is the path built from Constants.htmlPath and the page name. A missing file
            // surfaces as FileNotFoundException.
            String html = Library.getFileListReplace(paramCODE,
                                                     paramVALUE,
                                                     template);

            stBuffer.append(html);
        } catch (FileNotFoundException e)
        {
          CSIDebug.println("MontadorTemplate :: montarTemplateAppletCadastroECF() :: ERRO :: " + e);
            // The failure is rethrown as SRV_001, carrying the template path and the original
            // error text.
            throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
        }

        CSIDebug.println("MontadorTemplate :: montarTemplateAppletCadastroECF() :: FIM");

        return stBuffer.toString();
    }

    /**
     * Orders DadosBordero records by descending bordero number.
     */
    private static class Ordenador implements Comparator
    {
        /**
        * @see java.util.Comparator#compare(Object, Object)
        */
        public int compare(Object parc1, Object parc2)
        {
            long l1,l2;
            // Both arguments are cast to DadosBordero, so any other element type throws
            // ClassCastException.
            l1 = ((DadosBordero)parc1).getNumeroBordero().getValor();
            l2 = ((DadosBordero)parc2).getNumeroBordero().getValor();
            // A positive result places the second record first. For numbers 5 and 9, compare
            // returns 9 - 5 = 4, so 9 sorts before 5.
            return (int)(l2-l1);
        }
        /**
        * @see java.util.Comparator#equals(Object)
        */
        public boolean equals(Object dados2)
        {
            // Equality between comparators falls back to Object identity.
            return super.equals(dados2);
        }
    }
}
