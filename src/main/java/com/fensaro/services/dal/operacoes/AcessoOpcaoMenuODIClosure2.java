/*
 * Orders menu options by their access description, upper-casing both before handing them to the
 * internationalization parameters for the actual string comparison.
 */
package com.fensaro.services.dal.operacoes;

import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Comparator;

/**
 * <p/>
 * <p>Description: Compara duas Opcoes do menu a partir da descricao.</p>
 * <p/>
 */
final class AcessoOpcaoMenuODIClosure2 implements Comparator {
    private final ParametrosInternacionalizacao parametro;

    AcessoOpcaoMenuODIClosure2(ParametrosInternacionalizacao internacionalizacao) {
        parametro = internacionalizacao;
    }

    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public int compare(Object obj1, Object obj2) {
        if ((obj1 instanceof OpcaoMenu) && (obj2 instanceof OpcaoMenu)) {
            OpcaoMenu om1 = (OpcaoMenu) obj1;
            OpcaoMenu om2 = (OpcaoMenu) obj2;
            int retorno = 0;
            // Upper-casing first means descriptions differing only in letter case reach
            // comparaString as identical strings; a non-OpcaoMenu or null argument fails the
            // instanceof test and throws ClassCastException.
            retorno = parametro.comparaString(om1.getDescricaoAcesso().toUpperCase(), om2.getDescricaoAcesso().toUpperCase());
            return retorno;
        } else {
            throw new ClassCastException();
        }
    }


}
