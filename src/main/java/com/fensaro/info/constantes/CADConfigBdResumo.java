/*
 * Gives static access to the constants named by NOMEARQUIVO, served from one
 * ConstantesConfiguracao. That object is built lazily by whichever lookup first finds the field
 * null.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADConfigBdResumo {

    /**
     * Null until construction succeeds. After a failure the next lookup tries again.
     */
    private static ConstantesConfiguracao constantes = null;
    private static final String NOMEARQUIVO = "CADBdResumo";

    private CADConfigBdResumo() {
    }

    public static boolean existeConstante(String codigo) {
        if (constantes == null) {
            inicializaConstantes();
        }
        return constantes.existeConstante(codigo);
    }

    public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
        if (constantes == null) {
            inicializaConstantes();
        }
        return constantes.getConstante(codigo);
    }

    public static Constante[] getConstantes() {
        if (constantes == null) {
            inicializaConstantes();
        }
        return constantes.getConstantes();
    }

    public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
        if (constantes == null) {
            inicializaConstantes();
        }
        return constantes.getDescricao(codigo);
    }

    /**
     * Any constructor error becomes ErroP2k. Because no throws clause lists it, it must be
     * unchecked.
     */
    private static void inicializaConstantes() {
        try {
            constantes = new ConstantesConfiguracao(NOMEARQUIVO);
        } catch (Exception e) {
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }
}
