package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Classe de embrulho das constantes de configuração dos dados genéricos usados no
 * UAP.
 */
public class ConstantesDadoGenericoValidacao {

    /**
     * Lazy and unsynchronized: concurrent first calls may each create a ConstantesConfiguracao.
     */
    private static ConstantesConfiguracao constantes = null;
    
    // Nome do arquivo associado (sem a extensão)
    private static final String NOME_ARQUIVO = "ConstantesDadoGenericoValidacao";


    /**
    * Verifica se existe determinada constante.
    * @return Resultado da verificacao
    * @param codigo Codigo da constante
    */
    public static boolean existeConstante(String codigo) {
        if (constantes == null) {
            inicializaConstantes();
        }
        return constantes.existeConstante(codigo);
    }


    /**
    * Devolve descricao da constante.
    * @param codigo Codigo da constante
    * @return Descrição
    * @exception ExcecaoObjetoInexistente Não existe constante com esse código
    */
  public static String getDescricao(String codigo)
                throws ExcecaoObjetoInexistente {
        if (constantes == null) {
            inicializaConstantes();
        }
        // Returned as stored, without trim, unlike in the PDV and component wrappers.
        return constantes.getDescricao(codigo);
  }


  /**
     * Carrega constantes do arquivo associado.
     */
    private static void inicializaConstantes() {
        try {
            constantes =
                new ConstantesConfiguracao(NOME_ARQUIVO);
        } catch (Exception e) {
            // Wraps every load failure, including ErroP2k EX17, into a new ErroP2k that names only
            // the bundle.
            throw new ErroP2k("Resource bundle not found: "+NOME_ARQUIVO);
        }
    }
}
