/*
 * Connection manager for the bancoConfComponente database. It defines the codes that identify the
 * three cadastros. Given one of those codes, it builds the matching ODI access object and obtains
 * a connection string for it through GerConexoesGenerico. The same codes are passed by
 * CADTelas.connect and used as key prefixes in ConcentradorCadastrosConfComponente.
 */
package com.fensaro.services.dal.confComponente;

import com.fensaro.info.constantes.CADConfigBdConfComponente;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdConfComponente extends GerConexoesGenerico {

    /**
     * These cadastro codes are switched on in connectRemotoAcesso. Changing a value also changes
     * the keys that ConcentradorCadastrosConfComponente builds.
     */
    public static final int CADASTRO_TELAS = 100;

    public static final int CADASTRO_COMPONENTES = 101;

    public static final int CADASTRO_GRUPO_COMPONENTES = 102;

    public static final String NOME_BANCO = "bancoConfComponente";

    /**
     * Each name is passed to getNextConnection together with the matching access object.
     */
    public static final String CAD_GRUPO_COMPOMENTE = "CADGrupoComponentes";

    public static final String CAD_TELA = "CADTelas";

    public static final String CAD_COMPONENTE = "CADComponentes";

    public GerConexoesBdConfComponente() throws RemoteException, ExcecaoCADFatal {
        super(NOME_BANCO);
    }

    public String connectRemotoAcesso(final int cadastro,
            final IntAcessoBanco banco) throws ExcecaoCADFatal,
            RemoteException,
            ExcecaoCADOpcaoInvalida {
        IntAcessoComponentes acessoComponentes;
        IntAcessoTelas acessoTelas;
        IntAcessoGrupoComponentes acessoGrupoComponentes;
        String connectString = null;
        try
        {
	        // A code other than the three constants matches no case, so connectString stays null
	        // and is returned as null.
	        switch (cadastro) {
	        case CADASTRO_TELAS:
	            acessoTelas = new AcessoTelasODI(
	                    (IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode())));
	            connectString = getNextConnection(acessoTelas,
	                    CAD_TELA);
	            break;
	        case CADASTRO_COMPONENTES:
	            acessoComponentes = new AcessoComponentesODI(
	                    (IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode())));
	            connectString = getNextConnection(acessoComponentes,
	                    CAD_COMPONENTE);
	            break;
	        case CADASTRO_GRUPO_COMPONENTES:
	            acessoGrupoComponentes = new AcessoGrupoComponentesODI(
	                    (IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode())));
	            connectString = getNextConnection(acessoGrupoComponentes,
	                    CAD_GRUPO_COMPOMENTE);
	        }

        } catch (Exception excecao) {
            // Any exception is wrapped in ExcecaoCADFatal, including a failed cast or a null
            // banco.
            throw new ExcecaoCADFatal(excecao);
        }
        return connectString;
    }

    @Override
    public String getDescricaoConstante(final String msg)
            throws ExcecaoObjetoInexistente {
        return CADConfigBdConfComponente.getDescricao(msg);
    }

}
