package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Essa classe representa uma classe com operações para recuperar os campos da caixa de diálogo de configuração do
 * sub-componente CADBdBancos.
 */

public class CADConfigBdBancos {

    /** Uma instancia da classe ConstantesConfiguracao */
    private static ConstantesConfiguracao constantes = null;

	/** O nome do arquivo de propriedades */
	private static final String NOMEARQUIVO = "CADBdBancos";

    /** Não permite a criação de um objeto */
    private CADConfigBdBancos() {
        super();
    }

    /**
     * @param codigo do atributo
     * @return true caso exista a constante, false caso contrario
     */
    public static boolean existeConstante(String codigo) {
        // The bundle is built on the first call. If loading fails, constantes stays null and the
        // next call retries.
        if(constantes == null){
           		inicializaConstantes();
        }
        return constantes.existeConstante(codigo);
    }

    /**
     * @param codigo do atributo retornado
     * @return Constante
     * @throws ExcecaoObjetoInexistente (Caso não exista código configurado)
     */
    public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
       if(constantes == null){
           // A missing bundle surfaces as ErroP2k. ExcecaoObjetoInexistente only covers an unknown
           // code.
           inicializaConstantes();
       }
        return constantes.getConstante(codigo);
    }

    /** @return Constante[] */
    public static Constante[] getConstantes() {
        // The bundle is loaded on first use, just like the other accessors.
        if(constantes == null){
           		inicializaConstantes();
        }
        return constantes.getConstantes();
    }

    /**
     * Retorna a descrição do atributo passado por parâmetro
     * 
     * @param codigo
     * @return String
     * @throws ExcecaoObjetoInexistente Caso o código não exista
     */
    public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
       if(constantes == null){
           		inicializaConstantes();
        }
        // An unknown code throws ExcecaoObjetoInexistente rather than returning null.
        return constantes.getDescricao(codigo);
    }

    /** Inicializa o resource bundle */
    private static void inicializaConstantes() {
        try {
            constantes = new ConstantesConfiguracao(NOMEARQUIVO);
        } catch (Exception exc){
            // Unlike its sibling classes, this message names the bundle that failed to load. The
            // original exception is still discarded.
            throw new ErroP2k("Resource bundle " + NOMEARQUIVO + " não encontrado");
        }
    }
}
