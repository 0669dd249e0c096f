/*
 * Holds a helper that reads the SP component configuration through the static concCad, next to an
 * empty main.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;

public class TestaCargaSaida {

    /**
     * Nothing in this class assigns it, so it must be set from elsewhere before
     * getConfiguracaoComponente is called.
     */
    private static ConcentradorCadastrosP2K concCad = null;
    private static ConfComponente confComponenteSp = null;



    /**
     * Wraps ExcecaoCADFatal and ExcecaoLocal in ExcecaoErroCAD, and keeps the result in
     * confComponenteSp as well as returning it.
     */
    public static ConfComponente getConfiguracaoComponente() throws ExcecaoErroCAD {
        CadastroGrupoComponentes cadastroComponente = null;
        try {
            cadastroComponente = concCad.getCadastroGrupoComponentes();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            confComponenteSp = cadastroComponente.buscaConfSP();
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        }
        return confComponenteSp;
    }


    public static void main(String args[]) {
    }
}
