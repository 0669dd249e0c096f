package com.fensaro.components.communication.util.tratadoresLoader;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagens;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Builds the message and error handler lists from the XML file and hands them to
 * ControladorDeMensagens once; failures are logged, never thrown.
 */
public class TratadoresMensagensLoader
{
    private static class EstruturaTratadorErro
    {
        private String idfTratador;
        private String tpInic;
        
        
        /**
         * Retorna o idfTratador.
         * @return idfTratador
         */
        public String getIdfTratador()
        {
            return idfTratador;
        }
        /**
         * Retorna o tpInic.
         * @return tpInic
         */
        public String getTpInic()
        {
            return tpInic;
        }

        public EstruturaTratadorErro(String idfTratador, String tpInic)
        {
            this.idfTratador = idfTratador; 
            this.tpInic = tpInic;
        }
    }
    
    private static class EstruturaTratador
    {
        private String idfTratador;
        private String tpInic;
        
        
        /**
         * Retorna o idfTratador.
         * @return idfTratador
         */
        public String getIdfTratador()
        {
            return idfTratador;
        }
        /**
         * Retorna o tpInic.
         * @return tpInic
         */
        public String getTpInic()
        {
            return tpInic;
        }

        public EstruturaTratador(String idfTratador, String tpInic)
        {
            this.idfTratador = idfTratador; 
            this.tpInic = tpInic;
        }
    }
    
    // Constantes para leitura da lista de tratadores normais, com base no .xml
        private static final String TAG_TRATADOR                   =   "tratador";
        private static final String TAG_TRATADOR_ERRO              =   "tratador-erro";
        private static final String TAG_IDF_TRATADOR               =   "idf-tratador";
        private static final String TAG_IDF_TRATADOR_ERROS         =   "idf-tratador-erro";
        private static final String TAG_TP_INICIALIZACAO           =   "tp-inicializacao";
    
    /**
     * These alias the arrays in ListaTiposTratadores, so entries added there are what the lookups
     * by name see.
     */
    private static final TipoDeTratador[] TIPOS_DE_TRATADOR = ListaTiposTratadores.TIPOS_DE_TRATADOR;
    private static final TipoDeTratador[] TIPOS_DE_TRATADOR_ERRO = ListaTiposTratadores.TIPOS_DE_TRATADOR_ERRO;

    private static final String NOME_DIR_INIC_TRATADORES = "arqInicTratadores";
    private static final String NOME_ARQ_INIC_TRATADORES = "configInicTratadores.xml";
    private static final String PREF_LOG_INIC_TRATADORES = "lgInicTratadores_";
    
    // Constantes para indicador do tipo de inicializacao de tratador
    public static final String INIC_REFLECTION   =   "R";
    public static final String INIC_CODIGO_ASS   =   "C";
    
    /**
     * Set only after the controller call succeeds, so a failed start can be retried by calling
     * inicializaTratadores again.
     */
    private static boolean isInicialized = false;

    private static String FILE_SEP = System.getProperty("file.separator");
    private static String LINE_SEP = System.getProperty("line.separator");
    /**
     * Parsed once and kept; later edits to the XML file are not seen until the class is reloaded.
     */
    private static Document docXML = null;

    private static Document getDocXML() throws Exception
    {
        if (TratadoresMensagensLoader.docXML == null)
        {
            SAXBuilder sb = new SAXBuilder();                     
            // The path is relative to the working directory, for example
            // ./arqInicTratadores/configInicTratadores.xml on a system whose separator is "/".
            TratadoresMensagensLoader.docXML = sb.build(new File("." + TratadoresMensagensLoader.FILE_SEP + TratadoresMensagensLoader.NOME_DIR_INIC_TRATADORES + 
                    TratadoresMensagensLoader.FILE_SEP + TratadoresMensagensLoader.NOME_ARQ_INIC_TRATADORES));
        }
        return TratadoresMensagensLoader.docXML;
    }
    
    /**
     * Metodo responsavel por recuperar a lista de tratadores normais definidos no XML.
     * 
     * @return Lista de tratadores normais, contendo a identificacao e indicador do tipo de
     * inicializacao
     * @throws Exception
     */
    private static EstruturaTratador[] getListaTratadores () throws Exception
    {
        // The cast holds because the wrapper builds an EstruturaTratador array when the flag is
        // true; it also returns null when no tag is present.
        return (EstruturaTratador[])getListaTratadoresWrapper(true);
    }
    
    /**
     * Metodo responsavel por recuperar a lista de tratadores de erro definidos no XML
     * 
     * @return Lista de tratadores de erro, contendo a identificacao e indicador do tipo de
     * inicializacao de cada tratador.
     * @throws Exception
     */
    private static EstruturaTratadorErro[] getListaTratadoresErro () throws Exception
    {
        return (EstruturaTratadorErro[])getListaTratadoresWrapper(false);
    }
    
    /**
     * Metodo wrapper responsavel por recuperar a lista de tratadores, normais ou
     * de erro, definidos no XML. O resultado dependera do flag informado como
     * parametro
     * 
     * @param tratadorNormal <code>true</code>se o resultado deve ser a lista de tratadores normais,
     * <code>false</code> se o resultado deve ser a lista de tratadores de erro.
     * @return Lista de tratadores normais ou de erro, contendo a identificacao e
     * indicador do tipo de inicializacao de cada tratador.
     * @throws Exception
     */
    private static Object[] getListaTratadoresWrapper(boolean tratadorNormal) throws Exception
    {
        // Normal and error handlers use different tag names for the identifier but share the
        // tp-inicializacao tag.
        String tagTratador = tratadorNormal ? TAG_TRATADOR : TAG_TRATADOR_ERRO;
        String tagIdfTratador = tratadorNormal ? TAG_IDF_TRATADOR : TAG_IDF_TRATADOR_ERROS;
        
        Document doc = TratadoresMensagensLoader.getDocXML();
        Element root = doc.getRootElement();
        List listaTratadores = root.getChildren(tagTratador);
        if (listaTratadores != null && !listaTratadores.isEmpty())
        {
            EstruturaTratador[] estTrat = null;
            EstruturaTratadorErro[] estTratErro = null;
            if (tratadorNormal)
                estTrat = new EstruturaTratador[listaTratadores.size()];
            else
                estTratErro = new EstruturaTratadorErro[listaTratadores.size()];
            
            int i = 0;
            for (Iterator it = listaTratadores.iterator() ; it.hasNext() ; )
            {
                Element tratador = (Element)it.next();
                // A missing child element makes getChild return null and this throws, aborting the
                // whole list rather than skipping the entry.
                String idTratador = tratador.getChild(tagIdfTratador).getTextTrim();
                String tpInic = tratador.getChild(TAG_TP_INICIALIZACAO).getTextTrim();
                // An entry that fails this check leaves a null slot at the end of the array, since
                // the array is sized from the element count and not from i.
                if (idTratador != null && tpInic != null)
                {
                    if (tratadorNormal)
                        estTrat[i] = new EstruturaTratador(idTratador, tpInic);
                    else
                        estTratErro[i] = new EstruturaTratadorErro(idTratador, tpInic);
                    i++;
                }
            }
            if (tratadorNormal)
                return estTrat;
            else
                return estTratErro;
        }
        // Null rather than an empty array when the root has no matching tags; callers check for
        // both.
        return null;
    }

    /** 
     * Retorna o Tratador com o Codigo especifado.
     * 
     * Eh necessario criar uma Classe para cada um dos tratadores que
     * deseja-se codificar, podendo entao enfim trabalhar com reflexao ou nao,
     * dessa forma se um versao alternativa for criada, bastara altera este metodo
     * e aponta para a nova classe.
     * 
     * @param codigoTrat
     * @return
     * @throws Exception
     */
    private static TratadorDeMensagens getTratador (String codigoTrat) throws
    Exception
    {
        TratadorDeMensagens tratMens = null;
        TipoDeTratador tpTrat = null;
       
        if (TIPOS_DE_TRATADOR != null)
        {
            for (int i = 0 ; i < TIPOS_DE_TRATADOR.length ; i++)
            {
                tpTrat = TIPOS_DE_TRATADOR[i];
                System.out.println("NOME DO TRATADOR = "+tpTrat.getNome());
                System.out.println("NOME DO CODIGO = "+codigoTrat);
                // The first name that matches wins; a duplicate name later in the array is never
                // reached.
                if (tpTrat.getNome().equals(codigoTrat))
                {
                    // Requires a public no-argument constructor; a class of the wrong type fails
                    // here with a ClassCastException.
                    tratMens = (TratadorDeMensagens)tpTrat.getClasseEmissor()
                                                                    .newInstance();
                    break;
                }
            }
        }
        
        return tratMens;
    }
    
    /** 
     * Retorna o Tratador de Erro com o Codigo especifado.
     * 
     * Eh necessario criar uma Classe para cada um dos tratadores de erro que
     * deseja-se codificar, podendo entao enfim trabalhar com reflexao ou nao,
     * dessa forma se um versao alternativa for criada, bastara altera este metodo
     * e aponta para a nova classe.
     * 
     * @param codigoTrat
     * @return
     * @throws Exception
     */
    private static TratadorDeErrosDeMensagens getTratadorErro (String codigoTrat) throws
    Exception
    {
        TratadorDeErrosDeMensagens tratMens = null;
        TipoDeTratador tpTrat = null;
       
        if (TIPOS_DE_TRATADOR_ERRO != null)
        {
            for (int i = 0 ; i < TIPOS_DE_TRATADOR_ERRO.length ; i++)
            {
                tpTrat = TIPOS_DE_TRATADOR_ERRO[i];
                if (tpTrat.getNome().equals(codigoTrat))
                {
                    tratMens = (TratadorDeErrosDeMensagens)tpTrat.getClasseEmissor()
                                                                    .newInstance();
                    break;
                }
            }
        }
        
        return tratMens;
    }

    /**
     * Faz o register dos tratadores 
     * 
     * TIPOS_DE_TRATADOR : Classe de tratador a ser ativado.
     */
    public static synchronized void inicializaTratadores()
    {
        // Synchronized plus this flag make a second call only log, once a previous call has
        // completed.
        if (!isInicialized)
        {
            String dataHoraAtu = new Data().toString();
            logaErro("************************INITIALIZING MESSAGE HANDLERS, AT "+dataHoraAtu+"************************",null);
            
            // montar listas de tratadores
            Vector listaTratadores = null;
            Vector listaTratadoresErro = null;
            TratadorDeMensagens[] listaTratMens = null;
            TratadorDeErrosDeMensagens[] listaTratMensErro = null;        
            
            // Obtendo a lista de tratadores do XML
            EstruturaTratador[] est = null; 
            try
            {
                est = TratadoresMensagensLoader.getListaTratadores();
            }
            catch (Exception e)
            {
                logaErro("EXCEPTION THROWN WHILE READING MESSAGE HANDLER LIST",e);
            }
            // Any read failure has already been logged, and the empty-list message below is logged
            // as well.
            if (est != null && est.length != 0)
            {
                listaTratadores = new Vector();
                EstruturaTratador estAx = null;
                TratadorDeMensagens tratMens = null;
                for (int i = 0 ; i < est.length ; i++)
                {
                    // A null slot left by the XML reader makes estAx null, and the call on the
                    // next line throws NullPointerException outside this try, ending
                    // initialization.
                    estAx = est[i];
                    tratMens = null;
                    try
                    {
                        // Any value other than "R" goes to the lookup by name, not only "C".
                        if (estAx.getTpInic().equals(TratadoresMensagensLoader.INIC_REFLECTION))
                        {
                            tratMens = (TratadorDeMensagens)Class.forName(estAx.getIdfTratador())
                                                                 .newInstance();
                            listaTratadores.addElement(tratMens);
                            logaErro("MESSAGE HANDLER WAS ADDED SUCCESSFULLY, HANDLER IDENTIFIER = "+estAx.getIdfTratador(),null);
                        }
                        else
                        {
                            tratMens = getTratador (estAx.getIdfTratador());
                            if (tratMens == null)
                                logaErro("MESSAGE HANDLER NOT FOUND IN PROGRAM LIST, HANDLER IDENTIFIER = "+estAx.getIdfTratador(),null);
                            else
                            {
                                listaTratadores.addElement(tratMens);
                                logaErro("MESSAGE HANDLER WAS ADDED SUCCESSFULLY, HANDLER IDENTIFIER = "+estAx.getIdfTratador(),null);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        logaErro("EXCEPTION THROWN WHILE CREATING MESSAGE HANDLER, HANDLER IDENTIFIER = "+estAx.getIdfTratador(),e);
                    }                    
                } 
            }
            else
                logaErro("MESSAGE HANDLER LIST IS EMPTY",null);
            
            // Obtendo a lista de tratadores de erro do XML
            EstruturaTratadorErro[] estErro = null;            
            try
            {
                estErro = TratadoresMensagensLoader.getListaTratadoresErro();
            }
            catch (Exception e)
            {
                logaErro("EXCEPTION THROWN WHILE READING ERROR MESSAGE HANDLER LIST",e);
            }
            if (estErro != null && estErro.length != 0)
            {
                listaTratadoresErro = new Vector();
                EstruturaTratadorErro estAxErro = null;
                TratadorDeErrosDeMensagens tratMensErro = null;
                for (int i = 0 ; i < estErro.length ; i++)
                {
                    estAxErro = estErro[i];
                    tratMensErro = null;
                    try
                    {
                        if (estAxErro.getTpInic().equals(TratadoresMensagensLoader.INIC_REFLECTION))
                        {
                            tratMensErro = (TratadorDeErrosDeMensagens)Class.forName(estAxErro.getIdfTratador()).newInstance();
                            listaTratadoresErro.addElement(tratMensErro);
                            logaErro("ERROR MESSAGE HANDLER WAS ADDED SUCCESSFULLY, HANDLER IDENTIFIER = "+estAxErro.getIdfTratador(),null);
                        }
                        else
                        {
                            tratMensErro = getTratadorErro (estAxErro.getIdfTratador());
                            if (tratMensErro == null)
                                logaErro("ERROR MESSAGE HANDLER NOT FOUND IN PROGRAM LIST, HANDLER IDENTIFIER = "+estAxErro.getIdfTratador(),null);
                            else
                            {
                                listaTratadoresErro.addElement(tratMensErro);
                                logaErro("ERROR MESSAGE HANDLER WAS ADDED SUCCESSFULLY, HANDLER IDENTIFIER = "+estAxErro.getIdfTratador(),null);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        logaErro("EXCEPTION THROWN WHILE CREATING ERROR MESSAGE HANDLER, HANDLER IDENTIFIER = "+estAxErro.getIdfTratador(),e);
                    }                    
                } 
            }
            else
                logaErro("ERROR MESSAGE HANDLER LIST IS EMPTY",null);
            
            // Realizando a inicializacao da camada de comunicacao
            try
            {
                // Error handlers are passed only when there is at least one normal handler; with
                // none, the no-argument controller call is used and error handlers are dropped.
                if (listaTratadores != null && listaTratadores.size() > 0)
                {    
                    listaTratMens = new TratadorDeMensagens[listaTratadores.size()];
                    // The array is presized, so toArray fills it in place.
                    listaTratadores.toArray(listaTratMens);
                    if (listaTratadoresErro != null && listaTratadoresErro.size() > 0)
                    {
                        listaTratMensErro = new TratadorDeErrosDeMensagens[listaTratadoresErro.size()];
                        listaTratadoresErro.toArray(listaTratMensErro);
                    }
                    ControladorDeMensagens.getInstanciaControladorDeMensagens (listaTratMens, listaTratMensErro);
                }
                else
                    ControladorDeMensagens.getInstanciaControladorDeMensagens ();
                logaErro("COMMUNICATION LAYER WAS INITIALIZED SUCCESSFULLY" + TratadoresMensagensLoader.LINE_SEP,null);
                isInicialized = true;
            }
            catch (Exception e)
            {
                logaErro("EXCEPTION THROWN WHILE INITIALIZING COMMUNICATION LAYER" + TratadoresMensagensLoader.LINE_SEP,e);
            }
        }        
        else
            logaErro("****************************MESSAGE HANDLERS WERE ALREADY INITIALIZED****************************" + TratadoresMensagensLoader.LINE_SEP,null);
    }

    /**
     * Responsavel por logar mensagens e ocorrencias, referente a incializacao dos
     * tratadores de mensagens.
     * 
     * @param mensagem
     * @param excecao
     */
    private static void logaErro (String mensagem, Exception excecao)
    {
        // Both progress and failures go through this method; the name does not mean every call is
        // an error.
        String mensDef = mensagem;
        if (excecao != null)
            mensDef += ", ATTACHED EXCEPTION: "+excecao;
        System.out.println ("****TratadoresMensagensLoader : logaOcorrencia() : OCORRENCIA = " + mensDef); 
        
        try
        {
            File dir = new File (TratadoresMensagensLoader.NOME_DIR_INIC_TRATADORES);
            if (!dir.exists())
                dir.mkdir();
            PrintWriter out = null;            
            // One file per value of dataToString, appended to, so repeated runs with the same
            // value share a file.
            String fileLabel = TratadoresMensagensLoader.NOME_DIR_INIC_TRATADORES + TratadoresMensagensLoader.FILE_SEP + 
                                    TratadoresMensagensLoader.PREF_LOG_INIC_TRATADORES + new Data().dataToString() + ".log";
            out = new PrintWriter(new FileWriter(fileLabel, true));
            out.println(mensDef);
            out.flush();
            out.close();
        }
        catch (Throwable e)
        {
            System.out.println ("TratadoresMensagensLoader : logaOcorrencia() : ERROR LOGGING INITIALIZATION MESSAGE HANDLERS, SEE TRACE BELOW");
            e.printStackTrace();
        }
    }
}
