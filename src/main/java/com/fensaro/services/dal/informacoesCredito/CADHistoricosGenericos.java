/*
 * Repository of HistoricoGenerico records keyed by ChaveInteira, built on CADGenerico like the
 * client-history repository. Each public operation hands its argument to the matching generic
 * method of the base class, and a found object is cast back to HistoricoGenerico. connect requests
 * an access from getBancoGenerico() with the name, the code 102 and the bank access. connectLocal
 * instead builds an AcessoHistoricosGenericosODI over the given bank access.
 */
package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.info.informacoesCredito.HistoricoGenerico;
import com.fensaro.info.informacoesCredito.RepositorioHistoricosGenericos;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

public class CADHistoricosGenericos extends CADGenerico implements RepositorioHistoricosGenericos {
    public CADHistoricosGenericos(IntBancoDAL banco) throws ExcecaoCADFatal {
        super(banco);
    }

    public void atualiza(HistoricoGenerico elemento) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
        atualizaGenerico(elemento);
    }

    public java.util.Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        // The Collection from buscaGenerico is returned as is, with no filtering or casting of its
        // elements.
        return buscaGenerico();
    }

    public HistoricoGenerico busca(ChaveInteira cod) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        // The generic result is cast to HistoricoGenerico; an object of another type would fail
        // here with ClassCastException.
        return ((HistoricoGenerico) (buscaGenerico(cod)));
    }

    protected java.lang.String connect(java.lang.String nome, IntAcessoBanco acesso_banco) throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADOpcaoInvalida, java.rmi.NotBoundException {
        return getBancoGenerico().connectAcesso(nome, 102, acesso_banco);
    }

    protected IntAcessoCadastro connectLocal(IntAcessoBanco acesso_banco) throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADOpcaoInvalida {
        // acesso_banco must be an IntAcessoBancoODI, or the cast throws ClassCastException before
        // any access object exists.
        return new AcessoHistoricosGenericosODI(((IntAcessoBancoODI) (acesso_banco)));
    }

    public boolean consulta(ChaveInteira chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // consultaGenerico gives a boolean and declares no ExcecaoCADObjetoInexistente, so an
        // absent key can be tested without catching that exception.
        return consultaGenerico(chave);
    }

    public void exclui(ChaveInteira chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        excluiGenerico(chave);
    }

    public void inclui(HistoricoGenerico elemento) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(elemento);
    }
}
