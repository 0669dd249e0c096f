/*
 * Gives callers typed access to the server's product-relationship lookups, each keyed by a
 * ChaveRelProd: product to grouping, to supplier and to reference. Each public method calls the
 * remote interface once. On a RemoteException it repeats the call once on a reference rebuilt by
 * the base class. If the repeat also fails, it throws ExcecaoComunicacaoComServidor built from the
 * first failure. No session is passed; only the key travels to the server.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.agrupamentoProdutos.DadosRelProdutoAgrupamento;
import com.fensaro.info.fornecedores.DadosRelProdutoFornecedor;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.referenciasProduto.DadosRelProdutoReferencia;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRelProd;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class ClienteCadastroRelProduto extends ClienteRMI {

    public ClienteCadastroRelProduto(String _urlExternaServidor, int _tipoConexao, String _nomeJNDI) {
        super(_urlExternaServidor, _tipoConexao, _nomeJNDI);
    }

    public DadosRelProdutoAgrupamento buscaDadoRelProdAgp(ChaveRelProd _chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        try{
            return getInterfaceServidor().buscaDadoRelProdAgp(_chave);
        } catch (RemoteException e) {
            try {
             return reconectaServidorRMI().buscaDadoRelProdAgp(_chave);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * The public name uses Dados, but the remote method called is buscaDadoRelProdForn. A rename
     * on either side must keep this mapping.
     */
    public DadosRelProdutoFornecedor buscaDadosRelProdForn(ChaveRelProd _chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        try{
            return getInterfaceServidor().buscaDadoRelProdForn(_chave);
        } catch (RemoteException e) {
            try {
             return reconectaServidorRMI().buscaDadoRelProdForn(_chave);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * Casts to IntCadastroRelProd. A reference of another type fails with ClassCastException
     * before any remote call is made.
     */
    private IntCadastroRelProd getInterfaceServidor() throws ExcecaoComunicacaoComServidor {
        return (IntCadastroRelProd)getIntServidor();
    }

    private IntCadastroRelProd reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
        return (IntCadastroRelProd)refazReferenciaRemota();
    }

    /**
     * Same mapping as above: buscaDadosRelProdRef calls the server's buscaDadoRelProdRef, with the
     * same one-retry handling.
     */
    public DadosRelProdutoReferencia buscaDadosRelProdRef(ChaveRelProd _chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        try{
            return getInterfaceServidor().buscaDadoRelProdRef(_chave);
        } catch (RemoteException e) {
            try {
             return reconectaServidorRMI().buscaDadoRelProdRef(_chave);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }
}
