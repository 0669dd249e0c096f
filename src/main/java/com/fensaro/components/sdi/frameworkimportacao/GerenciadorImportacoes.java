/*
 * Loads the per-layout import settings from an XML file in the working directory once per process
 * and serves them by layout name. getMyInstance builds the single instance and runs a SAX parse
 * with ImportParamsLoader as the handler. It then puts the loader's finished map into the
 * instance, and buscaParametrosImportacao reads that map. main is a console check that lists every
 * loaded layout and times one balance-line run.
 */
package com.fensaro.components.sdi.frameworkimportacao;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class GerenciadorImportacoes {
    
    private static GerenciadorImportacoes myInstance;
    /**
     * A relative name, so java.io.File resolves it against the JVM's current working directory,
     * not the classpath.
     */
    private static String XML_CONFIG_NAME = "sdiImportParams.xml";
    
    /**
     * Keys are layout names and values are ParametrosImportacao; after a successful parse the
     * whole map is replaced by the loader's map.
     */
    private HashMap parametrosImportacao;
    
    private GerenciadorImportacoes() {
        parametrosImportacao = new HashMap();
    }
    
    private void addParametroImportacao(String nomeLayout, ParametrosImportacao params){
        parametrosImportacao.put(nomeLayout, params);
    }
    
    /**
     * Returns null when no layout with that exact, case-sensitive name was loaded, including when
     * the config failed to parse.
     */
    public ParametrosImportacao buscaParametrosImportacao(String nomeLayout){
        ParametrosImportacao retorno = null;
        
        if(getParametrosImportacao().containsKey(nomeLayout)){
            retorno = (ParametrosImportacao)getParametrosImportacao().get(nomeLayout);
        }
        
        return retorno;
    }
    
    public static GerenciadorImportacoes getMyInstance() {
        if(myInstance == null){
            // The instance is assigned before parsing, so if the parse throws, this call and every
            // later one return it with its initial empty map and the file is not read again.
            myInstance = new GerenciadorImportacoes();
            try{
                File xmlConfig = new File(XML_CONFIG_NAME);
                ImportParamsLoader loader = new ImportParamsLoader();
                SAXParserFactory factory = SAXParserFactory.newInstance();
                /*Nao resolve entidades externas do XML*/
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser saxParser = factory.newSAXParser();
                // parse drives the loader's callbacks in document order, and its map is complete
                // only after this returns normally, so the map is taken only on that path.
                saxParser.parse( xmlConfig, loader );
                myInstance.setParametrosImportacao(loader.getParametros());
            }
            catch(Exception e){
                System.out.println("Erro ocorrido durante a inicializacao do GerenciadorImportacoes");
                e.printStackTrace();
            }
        } 
        return myInstance;
    }

    private HashMap getParametrosImportacao() {
        return parametrosImportacao;
    }
    
    public static void main(String[] args) {
        GerenciadorImportacoes gi = GerenciadorImportacoes.getMyInstance();
        // getParametrosImportacao is private, so only code inside this class, such as this main,
        // can read the whole map.
        System.out.println("Qtd. configs = "+gi.getParametrosImportacao().size());
        
        ParametrosImportacao p;        
        Iterator it = gi.getParametrosImportacao().values().iterator();
        while(it.hasNext()){
            p = (ParametrosImportacao)it.next();
            System.out.println("------------------------------------------------------");
            System.out.println("Layout      = "+p.getNomeLayout());
            System.out.println("Arq. imp    = "+p.getNomeArqImportacao());
            System.out.println("Tem proc    = "+p.isTemProcessadorArq());
            System.out.println("Arq. proc   = "+p.getProcessadorArqImportacao());
            System.out.println("Tem bal gen = "+p.isTemBalancelineGenerico());
            System.out.println("Balance gen = "+p.getBalanceGenerico());
            if( p.getBalanceGenerico() != null ){
                System.out.println("Balance H&T = "+p.getBalanceGenerico().isUsaHeader());
            }
            System.out.println("------------------------------------------------------");
        }
        
        // Looks up one layout by a hard-coded name and, only when that layout built a complete
        // balance-line config, times realizaBalanceLineComHeaderETrailler in milliseconds.
        p = gi.buscaParametrosImportacao("MultiplasEmbalagens_GESCOM");
        
        try{
            if( (p != null) && (p.isTemBalancelineGenerico() )) {
                long ini = System.currentTimeMillis();
                p.getBalanceGenerico().realizaBalanceLineComHeaderETrailler();
                System.out.println("Tempo total de balanceline = "+(System.currentTimeMillis() - ini));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        
        System.exit(0);
    }

    private void setParametrosImportacao(HashMap newParametrosImportacao) {
        parametrosImportacao = newParametrosImportacao;
    }
}
