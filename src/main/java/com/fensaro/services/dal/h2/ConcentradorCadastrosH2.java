/*
 * Keeps one CadastroEmulador, backed by an EmuladorComponenteDAOImpl, in static fields and builds
 * it on the first call to getCadastroEmulador.
 */
package com.fensaro.services.dal.h2;

import com.fensaro.info.emulador.CadastroEmulador;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.belrelia.dao.emulador.EmuladorComponenteDAOImpl;

public class ConcentradorCadastrosH2
{
    private static CadastroEmulador	cadastroEmulador 	 = null;
    private static boolean			cadastrosInicializados 	= false;

    /** Inicializa os cadastros no primeiro acesso, uma unica vez *
      */
    private static final synchronized void inicializaCadastros() throws ExcecaoCADFatal
    {
        // Static and synchronized, so concurrent first calls build one instance, which every
        // ConcentradorCadastrosH2 object shares.
        if ( !cadastrosInicializados )
        {

            cadastrosInicializados = true;

            // cria os cadastros
            cadastroEmulador = new CadastroEmulador( new EmuladorComponenteDAOImpl() );
        }
    }

    public CadastroEmulador getCadastroEmulador() throws ExcecaoCADFatal
    {
        inicializaCadastros();
        return cadastroEmulador;
    }
}
