package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Classe de embrulho das constantes de configuração do projeto.
 */
public class ConstantesConsultaGenerica {

    /**
     * Lazy and unsynchronized initialisation, as in the other wrapper classes.
     */
    private static ConstantesConfiguracao constantes = null;

    // Nome do arquivo associado (sem a extensão)
    private static final String NOME_ARQUIVO = "ConstantesConsultaGenerica";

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
        // The value is returned without trimming, so spaces at either end of the properties value
        // are kept.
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
            // Any load failure becomes ErroP2k naming only the bundle; the cause is dropped.
            throw new ErroP2k("Resource bundle not found: "+NOME_ARQUIVO);
        }
    }
}
