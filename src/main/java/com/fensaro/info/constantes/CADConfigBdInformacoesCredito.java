package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Acessa as constantes definidas no arquivo CADBdInformacoesCredito.properties.
 **/
public class CADConfigBdInformacoesCredito  {
    
    //atributos
    // Conjunto de propriedades
    private static ConstantesConfiguracao propriedades = null;
    
    

    /**
     * Cria e inicializa objeto de CADConfigBdInformacoesCredito
     */
    private CADConfigBdInformacoesCredito () {       
        
    }

    
    /**
     * Indica se a constante com o codigo informado esta definida na lista
     * de constantes.
     * 
     * @param codigo
     * @return boolean
     * @throws none
     */
    public static boolean existeConstante(String codigo) {
        // The set is loaded on the first call to any accessor. If the load fails, propriedades
        // stays null and a later call retries.
        if (propriedades == null) {
            inicializaConstantes();
        }
        // This gives false for an undefined code and does not throw.
        return propriedades.existeConstante(codigo);
    }

    
    /**
     * Retorna a constante identificada pelo codigo.
     * 
     * @param codigo
     * @return Constante
     * @throws ExcecaoObjetoInexistente
     */
    public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
        if (propriedades == null) {
            inicializaConstantes();
        }
        // An unknown code raises ExcecaoObjetoInexistente, which the caller must handle.
        return propriedades.getConstante(codigo);
    }
    
    
    /**
     * Retorna o vetor de Constantes contendo todas as definições registradas.
     * 
     * @param none
     * @return Constante[]
     * @throws none
     */
    public static Constante[] getConstantes() {
        if (propriedades == null) {
            inicializaConstantes();
        }
        return propriedades.getConstantes();
    }
    
    
    /**
     * Retorna a descricao da constante com o codigo de constante informado.
     * 
     * @param codigo
     * @return String
     * @throws ExcecaoObjetoInexistente
     */
    public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
        if (propriedades == null) {
            inicializaConstantes();
        }
        return propriedades.getDescricao(codigo);
    }


    /**
     * Inicializa a estrutura de propriedades.
     * 
     * @param none
     * @return none
     * @throws ErroP2k
     */       
    private static void inicializaConstantes() {
        // Any exception while loading becomes ErroP2k with only a fixed message. Because ErroP2k
        // is unchecked, the accessors need no throws clause for it.
        try {
            propriedades = new ConstantesConfiguracao("CADBdInformacoesCredito");
        } 
        catch (Exception e) {
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }
    
    
    /**
     * Testa o funcionamento dos métodos.
     * @param args
     */
    public static void main (String[] args) {
        // The harness starts as null so the ExcecaoP2k handler can reach it. If the Testador
        // constructor throws, t is still null there.
        Testador t = null;
        try {
            t = new Testador ("CADBdInformacoesCredito");
            
            Constante c = null;
            t.imprime ("Descricao de nome: ",       "bdInformacoesCredito.",    getDescricao ("nome"));
            t.imprime ("Descricao de RMI: ",        "false.",     getDescricao ("RMI"));
            t.imprime ("Descricao de local: ",      "true.",      getDescricao ("local"));
            
            // This probe expects ExcecaoObjetoInexistente. Reaching the next line means the code
            // resolved, and its value is recorded.
            try {
                String aux = getDescricao ("INVAL");
                t.imprime ("Descricao de tipo invalida: ", "Nao existe", "NÃO DEVERIA EXISTIR: "+aux);
            } 
            catch (ExcecaoObjetoInexistente e) {
                t.imprime ("Descricao de tipo invalida: ", "Nao existe", "Nao existe");
            }
            
            // These two checks compare a defined code with an undefined one, covering both results
            // of existeConstante.
            t.imprime ("Existe constante remoto: ", true, existeConstante ("remoto"));
            t.imprime ("Existe constante LHEBES: ", false, existeConstante ("LHEBES"));
            
            c = getConstante ("RMIServer");
            t.imprime ("Código da constante: ", "RMIServer =? ", c.getCodigo ());
            t.imprime ("Descricao da constante: ", "192.168.1.4 =? ", c.getDescricao ());
            
            t.finaliza ();
        } 
        catch (IOException exc) {
            System.out.println ("Erro: " + exc);
            System.exit (1);
        } 
        catch (ExcecaoP2k exc) {
            // Any failure while reporting, including a null t, is ignored so the exit with status
            // 1 still runs.
            try {
                t.imprime ("ERRO de código:!", "Não sei", exc.getCodigo ());
                t.finaliza ();
            } 
            catch (Exception e) { }
        
            System.exit (1);
        }
    }
}
