/*
 * Repository for FaixaValorProdutoFinanceiro records built on CADGenerico. Each repository method
 * forwards to the matching generic operation of the base class and, where needed, casts the
 * returned object to FaixaValorProdutoFinanceiro. connectLocal supplies the access object by
 * wrapping the given bank in an AcessoFaixaProdutoFinanceiroODI. buscaPorValor adds a lookup by
 * value, passing a query code and a parameter array to the generic search.
 */
package com.fensaro.services.dal.produtos.produtoFinanceiro;

import com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.RepositorioFaixaProdutoFinanceiro;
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
import com.fensaro.util.CSIBigDecimal;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADFaixaProdutoFinanceiro extends CADGenerico implements RepositorioFaixaProdutoFinanceiro {
    private static final long serialVersionUID = 1;

    /**
     * Construction is left entirely to CADGenerico with the given bank, and any ExcecaoCADFatal it
     * raises passes through unchanged.
     */
    public CADFaixaProdutoFinanceiro(IntBancoDAL banco) throws ExcecaoCADFatal {
        super(banco);
    }

    @Override // com.fensaro.services.dal.CADGenerico
    protected String connect(String ip, IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
        return null;
    }

    @Override // com.fensaro.services.dal.CADGenerico
    protected IntAcessoCadastro connectLocal(IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
        // The bank must be an IntAcessoBancoODI; any other implementation fails here with
        // ClassCastException before an access object is created.
        return new AcessoFaixaProdutoFinanceiroODI((IntAcessoBancoODI) banco);
    }

    @Override // com.fensaro.info.produtos.produtosFinanceiros.RepositorioFaixaProdutoFinanceiro
    public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // Returns the generic search result as an untyped Collection; nothing here checks that its
        // elements are FaixaValorProdutoFinanceiro.
        return buscaGenerico();
    }

    @Override // com.fensaro.info.produtos.produtosFinanceiros.RepositorioFaixaProdutoFinanceiro
    public void atualiza(FaixaValorProdutoFinanceiro faixaValorProdutoFinanceiro) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
        atualizaGenerico(faixaValorProdutoFinanceiro);
    }

    @Override // com.fensaro.info.produtos.produtosFinanceiros.RepositorioFaixaProdutoFinanceiro
    public FaixaValorProdutoFinanceiro busca(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        // The cast assumes the generic search returns a FaixaValorProdutoFinanceiro for this key;
        // an object of another type would throw ClassCastException.
        return (FaixaValorProdutoFinanceiro) buscaGenerico(chave);
    }

    @Override // com.fensaro.info.produtos.produtosFinanceiros.RepositorioFaixaProdutoFinanceiro
    public boolean consulta(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(chave);
    }

    @Override // com.fensaro.info.produtos.produtosFinanceiros.RepositorioFaixaProdutoFinanceiro
    public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        excluiGenerico(chave);
    }

    @Override // com.fensaro.info.produtos.produtosFinanceiros.RepositorioFaixaProdutoFinanceiro
    public void inclui(FaixaValorProdutoFinanceiro faixaValorProdutoFinanceiro) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(faixaValorProdutoFinanceiro);
    }

    @Override // com.fensaro.info.produtos.produtosFinanceiros.RepositorioFaixaProdutoFinanceiro
    public void inclui(FaixaValorProdutoFinanceiro faixaValorProdutoFinanceiro, boolean verificaExistencia) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        // verificaExistencia is passed through unchanged, so incluiGenerico alone decides what it
        // does.
        incluiGenerico(faixaValorProdutoFinanceiro, verificaExistencia);
    }

    @Override // com.fensaro.info.produtos.produtosFinanceiros.RepositorioFaixaProdutoFinanceiro
    public FaixaValorProdutoFinanceiro buscaPorValor(CSIBigDecimal valor) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        // The value is wrapped in a one-element array because the generic search takes its
        // parameters as an Object array.
        Object[] parametros = {valor};
        // 100 is the access layer's query code for a lookup by value
        FaixaValorProdutoFinanceiro faixaValorProdutoFinanceiro = (FaixaValorProdutoFinanceiro) buscaGenerico(100, parametros);
        return faixaValorProdutoFinanceiro;
    }
}
