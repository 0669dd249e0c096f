package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/** Esta classe utiliza o mecanismo de informações de configuração para ler
 *  as informações necessárias para que a implementação de Cadastro monte a
 *  infraestrutura necessária para estabelecer acesso a dados.
 */

public class ConfigDALRelacional {
    /**
     * Loaded lazily from "configuracoesDALRelacional" on first use; stays null after a failed
     * load, so later calls retry.
     */
    private static ConstantesConfiguracao constantes = null;
    private static final String NOMEARQUIVO = "configuracoesDALRelacional";
    /** Construtor
     */
    private ConfigDALRelacional() {
    }
    /** Informa se existe constante
     * @param codigo o código da constante
     * @return se existe constante
     */
    public static boolean existeConstante(String codigo) {
	// Every public method repeats this check so any can be the first call; the check is not
	// synchronized.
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
        // Any exception from the load becomes an unchecked ErroP2k, dropping the original cause.
        try {
            constantes = new ConstantesConfiguracao(NOMEARQUIVO);
        } catch (Exception e){
            throw new ErroP2k("Resource bundle nao encontrado");
        }
	}
}
