/*
 * Implements the product–supplier relation repository by delegating almost every operation to the
 * generic helpers inherited from CADGenerico, casting results to RelProdutoFornecedor or List.
 * connect and connectLocal supply the access object: connect asks the bank for a remote access
 * with a fixed code, and connectLocal builds AcessoRelProdutoFornecedorODI directly over an ODI
 * bank. The searches pass a fixed integer plus arguments to buscaGenerico. The two bulk deletes
 * bypass the generic helpers and call the relation-specific interface on getAcesso(0). They turn
 * RMI failures into ExcecaoCADFatal with code "DAL17".
 */
package com.fensaro.services.dal.relacionamentosProduto.relFornecedor;

import com.fensaro.info.fornecedores.RelProdutoFornecedor;
import com.fensaro.info.fornecedores.RepositorioRelProdutoFornecedor;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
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

public class CADRelProdFornecedor extends CADGenerico implements RepositorioRelProdutoFornecedor {
    /**
     * Everything about the database connection comes from the given IntBancoDAL, through the
     * superclass constructor.
     */
    public CADRelProdFornecedor(IntBancoDAL bancoGenerico) throws ExcecaoCADFatal {
        super(bancoGenerico);
    }

    /**
     * The overload without a key returns the whole Collection from buscaGenerico, with no cast.
     */
    public java.util.Collection busca() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
        return buscaGenerico();
    }

    protected String connect(String hostName, IntAcessoBanco iAcBanco) throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADOpcaoInvalida, java.rmi.NotBoundException {
        // The fixed 100 and the access object go to the bank's connectAcesso, which returns the
        // String handed back to the caller.
        return getBancoGenerico().connectAcesso(hostName, 100, iAcBanco);
    }

    protected IntAcessoCadastro connectLocal(IntAcessoBanco iAcBanco) throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADOpcaoInvalida {
        // The cast means a bank access that is not an IntAcessoBancoODI fails here with
        // ClassCastException.
        return new AcessoRelProdutoFornecedorODI((IntAcessoBancoODI) iAcBanco);
    }

    public void atualiza(RelProdutoFornecedor relProdFornecedor) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
        atualizaGenerico(relProdFornecedor);
    }

    public RelProdutoFornecedor busca(Chave chave) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
        // The cast assumes that looking up a key in this repository yields a RelProdutoFornecedor.
        return (RelProdutoFornecedor) buscaGenerico(chave);
    }

    public java.util.List buscaPaginada(int numElementosPagina, int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // Page size and page number are boxed into an Object array in that order and sent with
        // code 103. The result is cast to List.
        return (java.util.List) buscaGenerico(103, new Object[]{new Integer(numElementosPagina), new Integer(numPagina)});
    }

    public java.util.List buscaPorFornecedor(String codFornecedor) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // Each single-argument search differs only in its integer code (100 here, 102 and 101
        // below) and in the argument passed with it.
        return (java.util.List) buscaGenerico(100, codFornecedor);
    }

    public java.util.List buscaPorNome(java.lang.String nomeFornecedor) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return (java.util.List) buscaGenerico(102, nomeFornecedor);
    }

    public java.util.List buscaPorProduto(CodGeral codProduto) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return (java.util.List) buscaGenerico(101, codProduto);
    }

    public boolean consulta(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(chave);
    }

    public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        excluiGenerico(chave);
    }

    public void excluiPorFornecedor(java.lang.String codFornecedor) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        // The cast requires getAcesso(0) to implement IntAcessoRelProdFornecedor, as the remote
        // stub does, because this operation is not part of the generic helpers.
        try {
            ((IntAcessoRelProdFornecedor) getAcesso(0)).excluiPorFornecedor(codFornecedor);
        } catch (java.rmi.RemoteException rmiEx) {
            // Only RemoteException is converted, adding the bank URL and this class name. The
            // declared CAD exceptions from the access object pass through unchanged.
            throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", rmiEx);
        }
    }

    public void inclui(RelProdutoFornecedor relProdFornecedor) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(relProdFornecedor);
    }

    public java.util.List buscaPorNomePaginada(String nomeFornecedor, int numElementosPagina, int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // Name, page size and page number are sent in that order with code 105, so the receiving
        // side must read them in the same positions.
        return (java.util.List) buscaGenerico(105, new Object[]{nomeFornecedor, new Integer(numElementosPagina), new Integer(numPagina)});
    }

    public void excluiPorProduto(CodGeral codProduto) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        // This mirrors excluiPorFornecedor, with the same cast requirement on getAcesso(0) and the
        // same "DAL17" wrapping of RMI failures.
        try {
            ((IntAcessoRelProdFornecedor) getAcesso(0)).excluiPorProduto(codProduto);
        } catch (java.rmi.RemoteException rmiEx) {
            throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", rmiEx);
        }
    }
}
