package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Essa classe representa uma classe com operações para recuperar os campos da caixa de diálogo de configuração do
 * sub-componente Bd Conf Componente.
 *
 * Dada a sua natureza estática ela é representada na arquitetura como uma classe utilitária, daí o seu modelo.
 *
 */

public class CADConfigBdConfComponente {

    /**
     * Uma instancia da classe ConstantesConfiguracao, que será responsável por
     * retornar as configurações. Pode ser nulo caso o objeto não tenha sido montado ainda, e nesse caso deve ser montado.
     */
    private static ConstantesConfiguracao propriedades = null;


    /**
     * Não permite a criação de um objeto
     *
     */
    private CADConfigBdConfComponente() {
        super();
    }

    /**
     * Retorna se uma determinada constante foi definida ou não.
     *
     * @param codigo
     * @return boolean
     */
    public static boolean existeConstante(String codigo) {
        // The bundle is built on the first call. If loading fails, propriedades stays null and
        // later calls retry.
        if(propriedades == null){
           		inicializaConstantes();
        }
        // From here on propriedades is non-null, because inicializaConstantes either assigns it or
        // throws ErroP2k.
        return propriedades.existeConstante(codigo);
    }

    /**
     * Retorna a constante específica para o código passado.
     * @param codigo  Código que se deseja obter a constante.
     * @return Constante
     * @throws ExcecaoObjetoInexistente (Caso os arquivos base não tenham sido definidos)
     */
    public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
       // A missing bundle surfaces as ErroP2k. The declared ExcecaoObjetoInexistente only covers
       // an unknown code.
       if(propriedades == null){
           		inicializaConstantes();
            }
        return propriedades.getConstante(codigo);
    }

    /**
     * Retorna a lista de todas as constantes definidas nos arquivos base
     * @return Constante[]
     */
    public static Constante[] getConstantes() {
        // The bundle is loaded on first use, just like the other accessors.
        if(propriedades == null){
           		inicializaConstantes();
            }
        return propriedades.getConstantes();
    }

    /**
     * Retorna a descrição para uma constante passada.
     * @param codigo  Código que se deseja obter a descrição.
     * @return String
     * @throws ExcecaoObjetoInexistente (Caso o código não exista)
     */
    public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
       if(propriedades == null){
           		inicializaConstantes();
            }
        // An unknown code throws ExcecaoObjetoInexistente rather than returning null.
        return propriedades.getDescricao(codigo);
    }


    /**
     * Inicializa o resource bundle
     */
    private static void inicializaConstantes() {
        try {
            // The bundle base name is written inline here rather than held in a constant.
            propriedades = new ConstantesConfiguracao("CADBdConfComponente");
        } catch (Exception exc){
            // Any construction failure becomes an unchecked ErroP2k, and the original cause is
            // discarded.
            throw new ErroP2k("Resource bundle não encontrado");
        }
    }
}
