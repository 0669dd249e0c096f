package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Classe de embrulho das constantes de configuração do projeto.
 */
public class ConstantesAtualizadorPDV {

    /**
     * Loaded lazily on first use; the null check and the assignment are not synchronized, so
     * concurrent first calls may each load the bundle, and the last assignment wins.
     */
    private static ConstantesConfiguracao constantes = null;
    
    // Nome do arquivo associado (sem a extensão)
    private static final String NOME_ARQUIVO = "ConstantesAtualizadorPDV";

    /**
     * Construtor padrão da classe.
     */
    private ConstantesAtualizadorPDV() {
    }
    
    
    /**
    * Verifica se existe determinada constante.
    * @return Resultado da verificacao
    * @param codigo Codigo da constante
    */
    public static boolean existeConstante(String codigo) {
        // Initialisation either sets constantes or throws ErroP2k, so the dereference below only
        // runs after a successful load.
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
        // trim removes spaces at both ends; a value stored in properties that contains only spaces
        // comes back as an empty string.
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
            // Any failure, including the ErroP2k thrown by ConstantesConfiguracao, is replaced by
            // a new ErroP2k that carries only the bundle name.
            throw new ErroP2k("Resource bundle not found: "+NOME_ARQUIVO);
        }
    }
}
