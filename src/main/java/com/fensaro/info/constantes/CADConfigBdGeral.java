package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Acessa as constantes definidas no arquivo CADBdUsoGeral.properties.
 **/
public class CADConfigBdGeral  {
    
    //atributos
    // Conjunto de propriedades
    private static ConstantesConfiguracao propriedades = null;
    
    /**
     * Constant that indicates the rootfile. 
     */
    private static final String NOMEARQUIVO = "CADBdUsoGeral";

    /**
     * Cria e inicializa objeto de CADConfigBdGeral
     */
    private CADConfigBdGeral() {       
        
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
        // The file read is CADBdUsoGeral, not a name that follows the class name. Any exception
        // becomes ErroP2k with only a fixed message. ErroP2k is unchecked, so callers need not
        // handle it.
        try {
            propriedades = new ConstantesConfiguracao(NOMEARQUIVO);
        } 
        catch (Exception e) {
            throw new ErroP2k("Resource bundle não encontrado");
        }
    }
}
