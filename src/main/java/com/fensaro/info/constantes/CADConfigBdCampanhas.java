package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Essa classe representa uma classe com operações para recuperar os campos da caixa de diálogo de configuração do
 * sub-componente Bd Campanhas.
 *
 * Dada a sua natureza estática ela é representada na arquitetura como uma classe utilitária, daí o seu modelo.
 *
 */

public class CADConfigBdCampanhas {

    /**
     * Uma instancia da classe ConstantesConfiguracao, que será responsável por
     * retornar as configurações. Pode ser nulo caso o objeto não tenha sido montado ainda, e nesse caso deve ser montado.
     */
    private static ConstantesConfiguracao constantes = null;

	/**
	 * O nome do arquivo de propriedades
	 */
	private static final String NOMEARQUIVO = "CADBdCampanhas";

    /**
     * Não permite a criação de um objeto
     *
     */
    private CADConfigBdCampanhas() {
        super();
    }

    /**
     * Retorna se uma determinada constante foi definida ou não.
     *
     * @param codigo
     * @return boolean
     */
    public static boolean existeConstante(String codigo) {
        // The bundle is built on the first call. If loading fails, constantes stays null, so later
        // calls retry the load.
        if(constantes == null){
           		inicializaConstantes();
        }
        // From here on constantes is non-null, because inicializaConstantes either assigns it or
        // throws ErroP2k.
        return constantes.existeConstante(codigo);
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
       if(constantes == null){
           		inicializaConstantes();
            }
        return constantes.getConstante(codigo);
    }

    /**
     * Retorna a lista de todas as constantes definidas nos arquivos base
     * @return Constante[]
     */
    public static Constante[] getConstantes() {
        // The bundle is loaded on first use, just like the other accessors.
        if(constantes == null){
           		inicializaConstantes();
            }
        return constantes.getConstantes();
    }

    /**
     * Retorna a descrição para uma constante passada.
     * @param codigo  Código que se deseja obter a descrição.
     * @return String
     * @throws ExcecaoObjetoInexistente (Caso o código não exista)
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
            // Any construction failure becomes an unchecked ErroP2k whose message does not name
            // the bundle.
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }
}
