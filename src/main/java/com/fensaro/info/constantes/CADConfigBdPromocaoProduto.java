/*
 * Gives static access to the constants named by NOMEARQUIVO through one ConstantesConfiguracao,
 * which is built on the first call that finds the field null. Each lookup then delegates to it.
 * The class is declared abstract rather than given a private constructor, so it cannot be
 * instantiated directly but can still be subclassed.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public abstract class CADConfigBdPromocaoProduto {

    /**
     * Remains null after a failed construction, so a later lookup tries again.
     */
    private static ConstantesConfiguracao propriedades = null;
    private static final String NOMEARQUIVO = "CADBdPromocaoProduto";

    public static boolean existeConstante(String codigo) {
        if (propriedades == null) {
            inicializaConstantes();
        }
        return propriedades.existeConstante(codigo);
    }

    public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
        if (propriedades == null) {
            inicializaConstantes();
        }
        return propriedades.getConstante(codigo);
    }

    public static Constante[] getConstantes() {
        if (propriedades == null) {
            inicializaConstantes();
        }
        return propriedades.getConstantes();
    }

    public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
        if (propriedades == null) {
            inicializaConstantes();
        }
        return propriedades.getDescricao(codigo);
    }

    /**
     * Unlike the other loaders shown here, the ErroP2k message names the bundle. The exception is
     * unchecked, since no caller declares it.
     */
    private static void inicializaConstantes() {
        try {
            propriedades = new ConstantesConfiguracao(NOMEARQUIVO);
        } catch (Exception e) {
            // Não importando o erro, não tem como sair daqui.
            throw new ErroP2k("Resource bundle não encontrado: CADBdPromocaoProduto");
        }
    }
}
