/*
 * Repository for ItemGrupo records built on CADGenerico, where inserts, updates, deletes, key
 * lookups and existence checks go straight to the generic methods and results are cast to
 * ItemGrupo or Collection. It also offers a search by compact description in two forms, unpaged
 * under option 100 and paged under option 101. Each form packs its inputs into an Object array for
 * buscaGenerico. connect and connectLocal link the repository to the data layer with code 105 and
 * an AcessoItemGrupoODI.
 */
package com.fensaro.services.dal.produtos.produto;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.produtos.RepositorioItemGrupo;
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
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADItemGrupo extends CADGenerico implements RepositorioItemGrupo {


    public CADItemGrupo(IntBancoDAL banco) throws ExcecaoCADFatal {
        super(banco);
    }


    public void atualiza(ItemGrupo elemento) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        atualizaGenerico(elemento);
    }


    public ItemGrupo busca(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        // The cast assumes the generic lookup yields an ItemGrupo for this key; any other type
        // fails with ClassCastException.
        return (ItemGrupo) buscaGenerico(chave);
    }


    /**
     * Paged variant in which the values are told apart only by their position in the array:
     * description, page size, page number, then internationalization parameters, so that order
     * must stay as written. For example, descricao "lapis" with 20 per page on page 3 sends
     * {"lapis", 20, 3, params} under option 101.
     */
    public Collection buscaPorDescricaoCompacta(String descricao, int tamanhoPagina, int numeroPagina, ParametrosInternacionalizacao parametrosInternacionalizacao) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
        Object[] objetos = new Object[4];

        objetos[0] = descricao;
        // Page size and page number are boxed into Integer so they fit the Object array.
        objetos[1] = new Integer(tamanhoPagina);
        objetos[2] = new Integer(numeroPagina);
        objetos[3] = parametrosInternacionalizacao;
        // The result is cast to Collection, so option 101 must return a collection or the caller
        // gets ClassCastException.
        return (Collection) buscaGenerico(101, objetos);
    }


    /**
     * Unpaged variant that sends only the description and the internationalization parameters, in
     * that order, under option 100.
     */
    public Collection buscaPorDescricaoCompacta(String descricao, ParametrosInternacionalizacao parametrosInternacionalizacao) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
        Object[] objetos = new Object[2];

        objetos[0] = descricao;
        objetos[1] = parametrosInternacionalizacao;
        return (Collection) buscaGenerico(100, objetos);
    }


    public String connect(String recurso, IntAcessoBanco acesso) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
        // Requires the bank to be a BancoDAL; this repository passes code 105 where
        // CADAdministracaoPrecos passes 104.
        return ((BancoDAL) getBancoGenerico()).connectAcesso(recurso, 105, acesso);
    }


    public IntAcessoCadastro connectLocal(IntAcessoBanco acesso) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
        // The access object must be an IntAcessoBancoODI, otherwise this cast throws
        // ClassCastException.
        return new AcessoItemGrupoODI((IntAcessoBancoODI) acesso);
    }


    public boolean consulta(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(chave);
    }


    public void exclui(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        excluiGenerico(chave);
    }


    public String getDescricaoConstante(String constante) throws ExcecaoObjetoInexistente {
        return CADConfigBdProdutos.getDescricao(constante);
    }


    public String getIdentificador() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
        // The generic identifier is returned as text through its toString.
        return getIdentificadorGenerico().toString();
    }


    public void inclui(ItemGrupo elemento) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(elemento);
    }


    public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // Returns the whole collection from the generic search that takes no arguments, unlike the
        // description searches, which page or filter.
        return buscaGenerico();
    }

}
