package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Acessa as constantes definidas no arquivo CADBdConstantes.properties.
 **/
public class CADConfigBdConstantes  {
    
    //atributos
    // Conjunto de propriedades
    private static ConstantesConfiguracao propriedades = null;
    
    

    /**
     * Cria e inicializa objeto de CADConfigBdConstantes 
     */
    private CADConfigBdConstantes () {       
        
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
        // The set is loaded on the first call to any accessor, not when the class is loaded. If
        // loading fails, the field stays null and the next call tries again.
        if (propriedades == null) {
            inicializaConstantes();
        }
        // When codigo is not defined, this returns false rather than throwing
        // ExcecaoObjetoInexistente.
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
        // An unknown codigo raises ExcecaoObjetoInexistente, which the caller must handle.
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
        // Any failure while building the set is turned into ErroP2k. It needs no throws clause
        // here, so the accessors can call this without declaring it. Only the fixed message
        // reaches the caller; the original exception is not passed on.
        try {
            propriedades = new ConstantesConfiguracao("CADBdConstantes");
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
        // The harness starts as null so the ExcecaoP2k handler can see it. If the Testador
        // constructor throws, t is still null when the handler runs.
        Testador t = null;
        try {
            t = new Testador ("CADBdComunicacao");
            
            Constante c = null;
            t.imprime ("Descricao de nome: ",       "bdComunicacao.",    CADConfigBdComunicacao.getDescricao ("nome"));
            t.imprime ("Descricao de RMI: ",        "false.",     CADConfigBdComunicacao.getDescricao ("RMI"));
            t.imprime ("Descricao de local: ",      "true.",      CADConfigBdComunicacao.getDescricao ("local"));
            
            // This probe expects ExcecaoObjetoInexistente. Reaching the next line means the code
            // unexpectedly resolved, and the harness records its value.
            try {
                String aux = CADConfigBdComunicacao.getDescricao ("INVAL");
                t.imprime ("Descricao de tipo invalida: ", "Nao existe", "NÃO DEVERIA EXISTIR: "+aux);
            } 
            catch (ExcecaoObjetoInexistente e) {
                t.imprime ("Descricao de tipo invalida: ", "Nao existe", "Nao existe");
            }
            
            // These two checks compare a defined code with an undefined one, so existeConstante is
            // tested for both true and false.
            t.imprime ("Existe constante remoto: ", true, CADConfigBdComunicacao.existeConstante ("remoto"));
            t.imprime ("Existe constante LHEBES: ", false, CADConfigBdComunicacao.existeConstante ("LHEBES"));
            
            c = CADConfigBdComunicacao.getConstante ("RMIServer");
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
