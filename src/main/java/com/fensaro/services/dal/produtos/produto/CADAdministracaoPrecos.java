/*
 * Repository for AdministracaoPrecos records that hands each operation to the generic methods
 * inherited from CADGenerico and casts single results back to AdministracaoPrecos. connect
 * registers a remote access by passing the resource, the code 104 and the access object to the
 * BancoDAL behind this repository. connectLocal builds an in-process AcessoAdministracaoPrecosODI
 * over the given access.
 */
package com.fensaro.services.dal.produtos.produto;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.produtos.AdministracaoPrecos;
import com.fensaro.info.produtos.RepositorioAdministracaoPrecos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.BancoDAL;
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
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADAdministracaoPrecos extends CADGenerico implements RepositorioAdministracaoPrecos {


    public CADAdministracaoPrecos(IntBancoDAL banco) throws ExcecaoCADFatal {
        super(banco);
    }


    public void atualiza(AdministracaoPrecos elemento) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
        atualizaGenerico(elemento);
    }


    public AdministracaoPrecos busca(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
        // The cast assumes buscaGenerico returns an AdministracaoPrecos for this key; any other
        // type fails with ClassCastException.
        return (AdministracaoPrecos) buscaGenerico(chave);
    }


    public String connect(String recurso, IntAcessoBanco acesso) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
        // The bank given to the constructor must be a BancoDAL or this cast throws; this
        // repository passes code 104 where CADItemGrupo passes 105.
        return ((BancoDAL) getBancoGenerico()).connectAcesso(recurso, 104, acesso);
    }


    public IntAcessoCadastro connectLocal(IntAcessoBanco acesso) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
        // The access object must be an IntAcessoBancoODI, otherwise this cast throws
        // ClassCastException.
        return new AcessoAdministracaoPrecosODI((IntAcessoBancoODI) acesso);
    }


    public boolean consulta(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(chave);
    }


    public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        excluiGenerico(chave);
    }


    public String getDescricaoConstante(String constante) throws ExcecaoObjetoInexistente {
        return CADConfigBdProdutos.getDescricao(constante);
    }


    public String getIdentificador() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
        // The generic identifier is returned as text through its toString.
        return getIdentificadorGenerico().toString();
    }


    public void inclui(AdministracaoPrecos elemento) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(elemento);
    }


    public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // Returns the whole collection from the generic search that takes no arguments, with no
        // filter or paging applied.
        return buscaGenerico();
    }

}
