/*
 * Stores per-store multiple-EAN records by delegating almost every operation to the generic
 * buscaGenerico, incluiGenerico, atualizaGenerico, excluiGenerico and consultaGenerico methods of
 * CADGenerico, adding only casts to the record type or to List. Searches choose a query by passing
 * an integer selector to buscaGenerico together with either one argument or an Object array.
 * connect and connectLocal produce access objects, connect through the bank's connectAcesso and
 * connectLocal by building AcessoMultiploEANODI directly. The two delete-by methods skip the
 * generic layer, call the access at index 0, and turn RemoteException into ExcecaoCADFatal.
 */
package com.fensaro.services.dal.relacionamentosProduto.multiploEAN;

import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

import java.rmi.RemoteException;
import java.util.List;

public class CADMultiploEAN extends CADGenerico implements com.fensaro.info.multiploEANPorLoja.RepositorioMultiploEANPorLoja{

    /**
     * Hands the bank to CADGenerico; any ExcecaoCADFatal raised there propagates from this
     * constructor.
     */
    public CADMultiploEAN(com.fensaro.services.dal.IntBancoDAL theBanco) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
        super(theBanco);
    }

    /**
     * Returns the unparameterized Collection from buscaGenerico without a cast.
     */
    public java.util.Collection busca() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        return buscaGenerico();
    }

    protected String connect(String theUrlSG, com.fensaro.services.dal.IntAcessoBanco theAcesso) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,java.rmi.RemoteException,com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida,java.rmi.NotBoundException {
        // Passes the URL, the fixed selector 102 and the given access to connectAcesso, and
        // returns its String result unchanged.
        return getBancoGenerico().connectAcesso(theUrlSG, 102, theAcesso);
    }

    protected com.fensaro.services.dal.IntAcessoCadastro connectLocal(com.fensaro.services.dal.IntAcessoBanco theAcessoBanco) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,java.rmi.RemoteException,com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida {
        // The cast requires the bank access to be an IntAcessoBancoODI; any other implementation
        // throws ClassCastException here, before any access object is built.
        return new com.fensaro.services.dal.relacionamentosProduto.multiploEAN.AcessoMultiploEANODI((com.fensaro.services.dal.odi.IntAcessoBancoODI)theAcessoBanco);
    }

    public void atualiza(com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja theMultiplo) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita {
        atualizaGenerico(theMultiplo);
    }

    public com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja busca(com.fensaro.info.tiposGerais.Chave theChave) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        // The record found by key is cast to MultiploEANPorLoja, so a result of another type would
        // raise ClassCastException.
        return (com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja)buscaGenerico(theChave);
    }

    public List buscaPaginada(int theNElementos, int theNPagina) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento{
        // Page size and page number are boxed into a two-element array in that order under
        // selector 103. For example, buscaPaginada(20, 3) sends {20, 3}, and swapping the
        // arguments would swap them in the array.
        return (List)buscaGenerico(103,new Object[]{new Integer(theNElementos),new Integer(theNPagina)});
    }

    public List buscaPorEAN(com.fensaro.info.produtos.CodAutomacao theEAN) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        // The cast to Object makes the compiler pick the single-argument form of buscaGenerico.
        // The EAN goes under selector 100, and the result is cast to List.
        return (List)buscaGenerico(100,(Object)theEAN);
    }

    public List buscaPorLoja(String theCodLoja) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        // The store code is sent under selector 102 as a single Object argument.
        return (List)buscaGenerico(102,(Object)theCodLoja);
    }

    public List buscaPorProduto(com.fensaro.info.identificacoes.CodGeral theCodProd) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        // The product code is sent under selector 101 as a single Object argument.
        return (List)buscaGenerico(101,(Object)theCodProd);
    }

    public boolean consulta(com.fensaro.info.tiposGerais.Chave theChave) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(theChave);
    }

    public void exclui(com.fensaro.info.tiposGerais.Chave theChave) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
        excluiGenerico(theChave);
    }

    public void inclui(com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja theMultiplo) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita{
        incluiGenerico(theMultiplo);
    }

    public List buscaEANsPorCodLojaCodProduto(String theCodLoja,com.fensaro.info.identificacoes.CodGeral theCodProd)throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,com.fensaro.services.dal.excecoes.ExcecaoCADFatal{
        // Store code and product code travel together as a two-element array under selector 105,
        // in that order.
        return (List)buscaGenerico(105,new Object[]{theCodLoja,theCodProd});
    }

    public void excluiPorCodAutomacao(com.fensaro.info.produtos.CodAutomacao theCodAutomacao) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita{
        // The object at getAcesso(0) is cast to IntAcessoMultiploEAN, so that slot must hold an
        // access implementing it. The delete goes straight to that access instead of through a
        // generic method.
        try{
            ((IntAcessoMultiploEAN)getAcesso(0)).excluiPorAutomacao(theCodAutomacao);
        }catch (RemoteException e){
            // Only RemoteException is converted here. The bank URL, this class name and the key
            // DAL17 go into ExcecaoCADFatal with the original exception attached as cause, and the
            // declared persistence exceptions pass through untouched.
            throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),"DAL17",e);
        }
    }

    public void excluiPorProduto(com.fensaro.info.identificacoes.CodGeral theCodProduto) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita{
        try{
            ((IntAcessoMultiploEAN)getAcesso(0)).excluiPorProduto(theCodProduto);
        }catch (RemoteException e){
            // Same conversion as in excluiPorCodAutomacao, with the same key, for failures while
            // deleting by product code.
            throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),getClass().getName(),"DAL17",e);
        }
    }
}
