package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Classe CADConfigBdClientes
 * 
 * Responsavel por retornar as configurações utilizadas na caixa de configurações do componente
 */
public class CADConfigBdClientes {
	/** Uma instancia da classe ConstantesConfiguracao */
    private static ConstantesConfiguracao constantes = null;

	/** O nome do arquivo de propriedades */
	private static final String NOMEARQUIVO = "CADBdClientes";

    /** Não permite a criação de um objeto */
    private CADConfigBdClientes() {
        super();
    }

    /**
     * @param codigo pesquisado
     * @return boolean se o código existe ou não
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
     * @param codigo pesquisado
     * @return Constante pesquisada
     * @throws ExcecaoObjetoInexistente (Caso não exista código configurado)
     */
    public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
       // A missing bundle surfaces as ErroP2k. ExcecaoObjetoInexistente only covers an unknown
       // code.
       if(constantes == null){
           		inicializaConstantes();
            }
        return constantes.getConstante(codigo);
    }

    /** @return Constante[] com todas as constantes requeridas */
    public static Constante[] getConstantes() {
        // The bundle is loaded on first use, just like the other accessors.
        if(constantes == null){
           		inicializaConstantes();
            }
        return constantes.getConstantes();
    }

    /**
     * Retorna a descrição de um atributo passado por parâmetro.
     * @param codigo IN atributo que se deseja obter a descrição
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


    /**
     * Inicializa o resource bundle
     */
    private static void inicializaConstantes() {
        try {
            constantes = new ConstantesConfiguracao(NOMEARQUIVO);
        } catch (Exception exc){
            // Any construction failure becomes an unchecked ErroP2k, and the original cause is
            // discarded.
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }

}
