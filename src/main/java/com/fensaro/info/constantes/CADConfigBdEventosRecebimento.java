package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Acessa as constantes definidas no arquivo CADBdEventosRecebimento.properties.
 **/
public class CADConfigBdEventosRecebimento {
    // Atributos
    
    /** Conjunto de propriedades */
    private static ConstantesConfiguracao constantes = null;
    
    /** Nome do rootfile */
    private static final String NOMEARQUIVO = "CADBdEventosRecebimento";


    /** Cria e inicializa objeto de CADConfigBdEventosRecebimento */
    private CADConfigBdEventosRecebimento() {
    }

    // Métodos
    /**
     * Indica se a constante com o codigo informado esta definida na lista
     * de constantes.
     *
     * @param codigo
     * @return boolean
     */
    public static boolean existeConstante(String codigo) {
        // The set is loaded on the first call. If the load fails, constantes stays null and a
        // later call retries.
        if (constantes == null) {
            inicializaConstantes();
        }
        // This gives false for an undefined code and does not throw.
        return constantes.existeConstante(codigo);
    }

    
    /**
     * Retorna a constante identificada pelo codigo.
     *
     * @param codigo
     * @return Constante
     * @throws ExcecaoObjetoInexistente
     */
    public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
        if (constantes == null) {
            inicializaConstantes();
        }
        // An undefined code raises ExcecaoObjetoInexistente.
        return constantes.getConstante(codigo);
    }
    
    
    /**
     * Retorna o vetor de Constantes contendo todas as definições registradas.
     * @return Vetor de constantes
     */
    public static Constante[] getConstantes() {
        if (constantes == null) {
            inicializaConstantes();
        }
        return constantes.getConstantes();
    }
    
    
    /**
     * Retorna a descricao da constante com o codigo de constante informado.
     * @param codigo
     * @return Descrição da Constante
     * @throws ExcecaoObjetoInexistente
     */
    public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
        if (constantes == null) {
            inicializaConstantes();
        }
        return constantes.getDescricao(codigo);
    }


    /**
     * Inicializa a estrutura de propriedades.
     */
    private static void inicializaConstantes() {
        // Any exception while loading is replaced by ErroP2k carrying only a fixed message.
        // ErroP2k is unchecked, so callers are not forced to handle it.
        try {
            constantes = new ConstantesConfiguracao(NOMEARQUIVO);
        } 
        catch (Exception e) {
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }
}
