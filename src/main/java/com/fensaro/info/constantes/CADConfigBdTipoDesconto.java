package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/** Esta classe utiliza o mecanismo de informações de configuração para ler
 *  as informações necessárias para que a implementação de Cadastro monte a
 *  infraestrutura necessária para estabelecer acesso a dados.
 */

public class CADConfigBdTipoDesconto {
    /**
     * Loaded lazily on first use and kept for the life of the class; a failed load leaves it null,
     * so every later call tries the load again.
     */
    private static ConstantesConfiguracao constantes = null;
    /**
     * Name passed to ConstantesConfiguracao; renaming it changes which configuration source is
     * read.
     */
    private static final String NOMEARQUIVO = "CADBdTipoDesconto";

    /** Construtor
     */
    private CADConfigBdTipoDesconto() {
    }
    /** Informa se existe constante
     * @param codigo o código da constante
     * @return se existe constante
     */
    public static boolean existeConstante(String codigo) {
	// Each public method repeats this check so any entry point can be the first call; the check
	// and assignment are not synchronized.
	if (constantes == null) {
	    inicializaConstantes();
	}
        return constantes.existeConstante(codigo);
    }
    /** Retorna a propriedade como uma constante
     * @param codigo o código da constante
     * @return uma constante existente
     * @throws ExcecaoObjetoInexistente se não existir constante
     */
    public static Constante getConstante(String codigo)
        throws ExcecaoObjetoInexistente {
	if (constantes == null) {
	    inicializaConstantes();
	}
        return (Constante) constantes.getConstante(codigo);
    }
    /** Informa todas as constantes
     * @return todas as constantes
     */
    public static Constante[] getConstantes() {
	if (constantes == null) {
	    inicializaConstantes();
	}
        return constantes.getConstantes();
    }
    /** Retorna a descrição
     * @param codigo o código da constante
     * @return a descrição da constante
     * @throws ExcecaoObjetoInexistente se não existir constante
     */
    public static String getDescricao(String codigo)
        throws ExcecaoObjetoInexistente {
	if (constantes == null) {
	    inicializaConstantes();
	}
        return constantes.getDescricao(codigo);
    }
    /** Inicializa as constantes
     */
    private static void inicializaConstantes() {
        // Any exception from the load becomes an unchecked ErroP2k, so callers never see a checked
        // error here and the original cause is dropped.
        try {
            constantes = new ConstantesConfiguracao(NOMEARQUIVO);
        } catch (Exception e){
            throw new ErroP2k("Resource bundle nao encontrado");
        }
	}
}
