/*
 * Specializes BancoDAL with descriptions taken from CADConfigBdTransacoes. Each constructor
 * forwards its arguments to a BancoDAL constructor.
 */
package com.fensaro.services.dal.transacoes;

import com.fensaro.info.constantes.CADConfigBdTransacoes;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoTransacoes extends BancoDAL
{
    public CADBancoTransacoes() throws ExcecaoCADFatal
    {
        super();
    }
    public CADBancoTransacoes(String host) throws ExcecaoCADFatal
    {
        // Only a host is given, so directory and file are passed as null.
        super(host, null, null);
    }
    public CADBancoTransacoes(String pDiretorio, String pArquivo) throws ExcecaoCADFatal
    {
        // Directory and file are given without a host, so the host argument is null.
        super(null, pDiretorio, pArquivo);
    }
    public CADBancoTransacoes(boolean pTipoConexao) throws ExcecaoCADFatal
    {
        super(pTipoConexao);
    }
    /**
     * Exceptions from the CADConfigBdTransacoes lookup propagate uncaught.
     */
    protected String getDescricaoConstante(String pNome) throws ExcecaoObjetoInexistente
    {
        return (CADConfigBdTransacoes.getDescricao(pNome));
    }
}
