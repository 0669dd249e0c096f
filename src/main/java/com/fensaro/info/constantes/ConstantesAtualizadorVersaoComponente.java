package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Classe de embrulho das constantes de configuração do projeto.
 */
public class ConstantesAtualizadorVersaoComponente {

    /**
     * Loaded lazily on first use; the check and assignment are not synchronized, so concurrent
     * first calls may load the bundle more than once.
     */
    private static ConstantesConfiguracao constantes = null;
    
    // Nome do arquivo associado (sem a extensão)
    private static final String NOME_ARQUIVO = "ConstantesAtualizadorVersaoComponente";

    /**
     * Construtor padrão da classe.
     */
    private ConstantesAtualizadorVersaoComponente() {
    }
    
    
    /**
    * Verifica se existe determinada constante.
    * @return Resultado da verificacao
    * @param codigo Codigo da constante
    */
    public static boolean existeConstante(String codigo) {
        // After inicializaConstantes returns, constantes is non-null, because a failure throws
        // instead of leaving it null.
        if (constantes == null) {
            inicializaConstantes();
        }
        return constantes.existeConstante(codigo);
    }
    
    
    /**
    * Devolve descricao da constante, sem espaços nas extremidades.
    * @param codigo Codigo da constante
    * @return Descrição
    * @exception ExcecaoObjetoInexistente Não existe constante com esse código
    */
  public static String getDescricao(String codigo)
                throws ExcecaoObjetoInexistente {
        if (constantes == null) {
            inicializaConstantes();
        }
        // The description is trimmed at both ends, unlike in ConstantesConsultaGenerica and
        // ConstantesDadoGenericoValidacao, which return it as stored.
        return constantes.getDescricao(codigo).trim();
  }


  /**
     * Carrega constantes do arquivo associado.
     */
    private static void inicializaConstantes() {
        try {
            constantes =
                new ConstantesConfiguracao(NOME_ARQUIVO);
        } catch (Exception e) {
            // Every failure in loading is turned into ErroP2k with the bundle name; the original
            // exception is not kept.
            throw new ErroP2k("Resource bundle not found: "+NOME_ARQUIVO);
        }
    }
}
