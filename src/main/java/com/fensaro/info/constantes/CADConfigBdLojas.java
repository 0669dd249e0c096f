package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Acessa as constantes definidas no arquivo CADBdLojas.properties.
 **/
public class CADConfigBdLojas {
    
    /**
     * Atributo: Objeto de ConstantesConfiguracao que acessa o CADBdLojas.properties.
     */
    private static ConstantesConfiguracao constantes = null;
    
    /**
     * Constante que indica o nome do arquivo raiz.
     */
    private final static String NOMEARQUIVO = "CADBdLojas";

    /**
     * Inicializa objeto de CADConfigBdLojas.
     */
    private CADConfigBdLojas() {
    }

    /**
     * Executa uma pesquisa a procura da existência de uma constante, conforme
     * o código passado como parâmetro.
     * @param String codigo (código a ser pesquisado)
     * @return boolean (retorna se a constante existe (true) ou não (false))
     */
    public static boolean existeConstante(String codigo) {
        // The set is loaded on the first use of any accessor. A failed load leaves constantes
        // null, so each later call retries.
        if (constantes == null) {
            inicializaConstantes();
        }
        // This answers false for an unknown code and does not throw.
        return constantes.existeConstante(codigo);
    }

    /** Recupera o objeto "Constante"
     * @param String codigo (Código da constante)
     * @return Constante (o nome e a descrição da constante)
     * @throws ExcecaoObjetoInexistente (nenhum objeto encontrado para o código)
     */
    public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
        if (constantes == null) {
            inicializaConstantes();
        }
        // An unknown code raises ExcecaoObjetoInexistente instead of returning null.
        return constantes.getConstante(codigo);
    }

    /**
     * Recupera as constantes a partir do arquivo CADBdLojas.properties.
     * @return Constante[] (uma matriz de constantes. Cada item possui o nome e a
     * descrição)
     */
    public static Constante[] getConstantes() {
        if (constantes == null) {
            inicializaConstantes();
        }
        // The result comes directly from ConstantesConfiguracao, with no filtering here.
        return constantes.getConstantes();
    }

    /**
     * Recupera a descrição de uma constante dado o código passado como parâmetro.
     * @param String codigo (nome da constante a ser procurada)
     * @return String (descrição referente ao código)
     * @throws ExcecaoObjetoInexistente (não existe objeto para o código)
     */
    public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
        if (constantes == null) {
            inicializaConstantes();
        }
        return constantes.getDescricao(codigo);
    }

    /**
     * Inicializa o objeto ConstantesConfiguracao para o arquivo especificado
     * em NOMEARQUIVO.
     * @throws ErroP2k (Não foi possível criar o objeto ConstantesConfiguracao)
     */
    private static void inicializaConstantes() {
        // Any failure while loading becomes ErroP2k with a fixed message, and the original cause
        // is dropped. ErroP2k is unchecked, so it propagates through the public accessors.
        try {
            constantes = new ConstantesConfiguracao(NOMEARQUIVO);
        }
        catch (Exception e) {
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }
}
