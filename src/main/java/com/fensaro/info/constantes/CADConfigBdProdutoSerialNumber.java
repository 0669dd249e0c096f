/*
 * Gives static access to the constants named by NOMEARQUIVO. A single ConstantesConfiguracao is
 * created on the first call that finds the field null, and every lookup is then delegated to it.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADConfigBdProdutoSerialNumber {

    /**
     * Assigned only after a successful construction. After a failure it stays null and the next
     * lookup retries.
     */
    private static ConstantesConfiguracao propriedades = null;
    private static final String NOMEARQUIVO = "CADBdProdutoSerialNumber";

    private CADConfigBdProdutoSerialNumber() {}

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
     * The resulting ErroP2k does not appear in any throws clause, so it is unchecked, and the
     * field is left unassigned.
     */
    private static void inicializaConstantes() {
        try {
        	propriedades = new ConstantesConfiguracao(NOMEARQUIVO);
        } catch (Exception e) {
            // Não importando o erro, não tem como sair daqui.
            throw new ErroP2k ("Resource bundle não encontrado");
        }
    }
}
