/*
 * Input-queue access built on AcessoFilaGenericaODI. It supplies the fixed root names and codes
 * that this queue needs: the main and backup roots go to the parent constructor, and the code and
 * service roots are returned by overrides.
 */
package com.fensaro.services.dal.communication;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

import java.rmi.RemoteException;

class AcessoFilaEntradaODI extends AcessoFilaGenericaODI implements IntAcessoFilaGenerica
{
    private static final String ROOT_CODIGO="codFilaEntrada";
    private static final String ROOT_PRINCIPAL="filaEntrada";
    private static final String ROOT_BACKUP="filaEntradaBkp";
    private static final String ROOT_SERVICO="servicoEntrada";

	protected AcessoFilaEntradaODI(IntAcessoBancoODI banco)
		throws ExcecaoCADFatal, RemoteException
	{
		// Only the main and backup roots are passed up; the code and service roots are reached
		// only through the overrides below.
		super(ROOT_PRINCIPAL,ROOT_BACKUP,banco);
	}

    int getCodAcesso()
    {
       // Both access-code methods return the same constant, but separately, so changing one does
       // not change the other.
       return 100;
    }

    protected int getIdentificadorAcesso()
    {
        return 100;
    }

    protected String getNomeRootCodigo()
    {
        return ROOT_CODIGO;
    }


	String getNomeRootServico()
	{
		return ROOT_SERVICO;
	}
}
