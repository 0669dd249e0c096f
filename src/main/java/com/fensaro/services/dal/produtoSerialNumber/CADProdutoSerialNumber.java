/*
 * Repository for product serial-number records built on CADGenerico: each repository method hands
 * its key or object to the matching generic helper and casts the result back to
 * ProdutoSerialNumber or EstruturaPagina. Connections go either remotely through connectAcesso
 * with the code 100, or locally by wrapping the bank in AcessoProdutoSerialNumberODI. The two
 * specialized queries reach buscaGenerico with the option codes 100 and 101.
 */
package com.fensaro.services.dal.produtoSerialNumber;

import com.fensaro.info.constantes.CADConfigBdProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.produtos.RepositorioProdutoSerialNumber;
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
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import lombok.SneakyThrows;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADProdutoSerialNumber extends CADGenerico implements RepositorioProdutoSerialNumber {

    public CADProdutoSerialNumber(IntBancoDAL pBancoDAL) throws ExcecaoCADFatal {
        super(pBancoDAL);
    }

    public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return buscaGenerico();
    }

    protected String connect(String ip, IntAcessoBanco rmiBanco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
        // The fixed code 100 is passed along with the IP and the bank, and the string returned by
        // connectAcesso is handed back unchanged.
        return getBancoGenerico().connectAcesso(ip, 100, rmiBanco);
    }

    @SneakyThrows
    protected IntAcessoCadastro connectLocal(IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
        return new AcessoProdutoSerialNumberODI((IntAcessoBancoODI) banco);
    }

    protected String getDescricaoConstante(String pConstante) throws ExcecaoObjetoInexistente {
        return CADConfigBdProdutoSerialNumber.getDescricao(pConstante);
    }

    public Long getIdentificador() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
        return getIdentificadorGenerico();
    }

    public void inclui(ProdutoSerialNumber pObjeto) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(pObjeto);
    }

    public void atualiza(ProdutoSerialNumber pObjeto) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
        atualizaGenerico(pObjeto);
    }

    public ProdutoSerialNumber busca(ChaveProdutoSerialNumber chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // The cast assumes the stored object is a ProdutoSerialNumber; ExcecaoCADObjetoInexistente
        // from the lookup propagates to the caller.
        return (ProdutoSerialNumber) buscaGenerico(chave);
    }

    public boolean consulta(ChaveProdutoSerialNumber chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(chave);
    }

    public void exclui(ChaveProdutoSerialNumber chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        excluiGenerico(chave);
    }

    public EstruturaPagina buscaProdutos(String pCodigoLoja, String pCodigoInterno, String pNumSerie, int pPagina, int pQuantPorPagina)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // The order of the values is fixed and read by position under option 100: for store "01",
        // internal code "A7", serial "X", page 2 and 20 per page the array is {"01", "A7", "X", 2,
        // 20}.
        Object parans[] = {pCodigoLoja, pCodigoInterno, pNumSerie, new Integer(pPagina), new Integer(pQuantPorPagina)};
        return (EstruturaPagina) buscaGenerico(100, parans);
    }

    public ProdutoSerialNumber buscaClonada(ChaveProdutoSerialNumber chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        // Unlike busca(chave), this goes through the option path with the code 101, passing the
        // key itself as the parameter.
        return (ProdutoSerialNumber) buscaGenerico(101, chave);
    }
}
