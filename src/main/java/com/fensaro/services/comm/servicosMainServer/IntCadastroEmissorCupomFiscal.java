/*
 * Remote contract for DadosEmissorCupomFiscal records grouped by a loja code. One call lists the
 * records for a loja, and two calls pass a record to atualizaECFs or excluiECFs. Each call takes
 * the SessaoComponente as its first argument. Every call may throw ExcecaoLojaInvalida. Only
 * atualizaECFs declares ExcecaoObjetoJaExistente, and only excluiECFs declares
 * ExcecaoObjetoInexistente.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.rmi.Remote;
import java.util.Collection;

public interface IntCadastroEmissorCupomFiscal extends Remote
{
    public Collection buscaECFsPorLoja(SessaoComponente sessao, String loja)
            throws ExcecaoErroCAD, ExcecaoLojaInvalida, java.rmi.RemoteException;

    public void atualizaECFs(SessaoComponente sessao, DadosEmissorCupomFiscal dados)
       throws ExcecaoErroCAD, ExcecaoLojaInvalida, ExcecaoObjetoJaExistente, java.rmi.RemoteException;

    public void excluiECFs(SessaoComponente sessao, DadosEmissorCupomFiscal dados)
       throws ExcecaoErroCAD, ExcecaoLojaInvalida, ExcecaoObjetoInexistente, java.rmi.RemoteException;

}
