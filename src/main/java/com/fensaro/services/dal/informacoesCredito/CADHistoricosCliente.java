/*
 * Repository of HistoricoCheques records keyed by CodigoPessoa, built on CADGenerico. Each public
 * operation hands its typed argument to the matching generic method of the base class, and where
 * an object is returned it is cast back to HistoricoCheques. connect and connectLocal supply the
 * access object. The first requests one from getBancoGenerico() with the name, the code 101 and
 * the bank access; the second builds an AcessoHistoricosClienteODI directly over the bank access
 * it is given.
 */
package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.info.informacoesCredito.RepositorioHistoricosCliente;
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

public class CADHistoricosCliente extends CADGenerico implements RepositorioHistoricosCliente {
    public CADHistoricosCliente(IntBancoDAL banco) throws ExcecaoCADFatal {
        super(banco);
    }

    public void atualiza(HistoricoCheques elemento) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
        atualizaGenerico(elemento);
    }

    public java.util.Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        return buscaGenerico();
    }

    public HistoricoCheques busca(CodigoPessoa chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        // The generic result is cast to HistoricoCheques; an object of another type would fail
        // here with ClassCastException.
        return ((HistoricoCheques) (buscaGenerico(chave)));
    }

    public synchronized HistoricoCheques buscaClone(CodigoPessoa ch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // synchronized locks this repository object, so two buscaClone calls on the same instance
        // never overlap; the int 100 goes to buscaGenerico with the key, whereas busca passes only
        // the key.
        return ((HistoricoCheques) (buscaGenerico(100, ch)));
    }

    protected java.lang.String connect(java.lang.String nome, IntAcessoBanco acesso_banco) throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADOpcaoInvalida, java.rmi.NotBoundException {
        return getBancoGenerico().connectAcesso(nome, 101, acesso_banco);
    }

    protected IntAcessoCadastro connectLocal(IntAcessoBanco acesso_banco) throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADOpcaoInvalida {
        // The cast requires acesso_banco to be an IntAcessoBancoODI; any other implementation
        // throws ClassCastException before the access object is built.
        return new AcessoHistoricosClienteODI(((IntAcessoBancoODI) (acesso_banco)));
    }

    public boolean consulta(CodigoPessoa chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(chave);
    }

    public void exclui(CodigoPessoa chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        // The key goes straight to excluiGenerico, and the declared exceptions, such as
        // ExcecaoCADSemPermissaoDeEscrita, propagate from there.
        excluiGenerico(chave);
    }

    public void inclui(HistoricoCheques elemento) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(elemento);
    }
}
