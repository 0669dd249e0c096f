package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Acessa as constantes definidas no arquivo CADBdInformes.properties.
 **/
public class CADConfigBdInformes  {
    
    //atributos
    // Conjunto de propriedades
    private static ConstantesConfiguracao propriedades = null;
    
    /**
     * Constant that indicates the rootfile. 
     */
    private static final String NOMEARQUIVO = "CADBdInformes";

    /**
     * Cria e inicializa objeto de CADConfigBdInformes
     */
    private CADConfigBdInformes() {       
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
        // The set is loaded on the first call to any accessor. A failed load leaves propriedades
        // null, so later calls retry.
        if (propriedades == null) {
            inicializaConstantes();
        }
        // This gives false for an unknown code and does not throw.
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
        // An unknown code raises ExcecaoObjetoInexistente.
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
        // Any exception while loading becomes ErroP2k with a fixed message, and the cause is
        // dropped. ErroP2k is unchecked.
        try {
            propriedades = new ConstantesConfiguracao(NOMEARQUIVO);
        } 
        catch (Exception e) {
            throw new ErroP2k("Resource bundle não encontrado");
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
            // The harness is named after NOMEARQUIVO, while the checks below call
            // CADConfigBdScheduler.
            t = new Testador (NOMEARQUIVO);            

            t.imprime ("Descricao de nome: ",       "bdScheduler.",    CADConfigBdScheduler.getDescricao ("nome"));
            t.imprime ("Descricao de url: ",        "filasBd",     CADConfigBdScheduler.getDescricao ("url"));
            t.imprime ("Descricao de timeout: ",      "15000",      CADConfigBdScheduler.getDescricao ("timeout"));

            // This probe expects ExcecaoObjetoInexistente for "servidores". Reaching the next line
            // records the unexpected value.
            try {
                String aux = CADConfigBdScheduler.getDescricao ("servidores");
                t.imprime ("Descricao de tipo invalida: ", "Nao existe", "NÃO DEVERIA EXISTIR: "+aux);
            } 
            catch (ExcecaoObjetoInexistente e) {
                t.imprime ("Descricao de tipo invalida: ", "Nao existe", "Nao existe");
            }

            // These two checks compare a defined code with an undefined one, covering both results
            // of existeConstante.
            t.imprime ("Existe constante conexaoAutomatica: ", true, CADConfigBdScheduler.existeConstante ("conexaoAutomatica"));
            t.imprime ("Existe constante LHEBES: ", false, CADConfigBdScheduler.existeConstante ("LHEBES"));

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
