package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Acessa as constantes definidas no arquivo CADBdEntradaProcessamento.properties.
 **/
public abstract class CADConfigBdEntradaProcessamento  {
    
    //atributos
    // Conjunto de propriedades
    private static ConstantesConfiguracao propriedades = null;
    
    /**
     * Constant that indicates the rootfile. 
     */
    private static final String NOMEARQUIVO = "CADBdEntradaProcessamento";

    /**
     * Indica se a constante com o codigo informado esta definida na lista
     * de constantes.
     * 
     * @param codigo
     * @return boolean
     * @throws none
     */
    public static boolean existeConstante(String codigo) {
        // The set is loaded on the first call to any accessor. A failed load leaves the field
        // null, so a later call tries again.
        if (propriedades == null) {
            inicializaConstantes();
        }
        // When codigo is not defined, this returns false instead of throwing.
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
        // An unknown codigo raises ExcecaoObjetoInexistente.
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
        // Any exception while loading NOMEARQUIVO becomes ErroP2k with a fixed message, and the
        // original cause is not kept. Because the accessors call this without a throws clause,
        // ErroP2k must be unchecked.
        try {
            propriedades = new ConstantesConfiguracao(NOMEARQUIVO);
        } 
        catch (Exception e) {
            throw new ErroP2k("Resource bundle não encontrado");
        }
    }
}
