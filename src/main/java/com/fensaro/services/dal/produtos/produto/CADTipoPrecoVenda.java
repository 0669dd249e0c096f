/*
 * Repository for price-type records (TipoPrecoVenda) that hands most operations to the inherited
 * generic methods of CADGenerico. Where a query is not a plain key lookup, it passes an operation
 * code from IntAcessoTipoPrecoVenda. Description searches pack their arguments into a positional
 * Object array. connect and connectLocal supply the access object the generic layer works through,
 * either via BancoDAL with a fixed code or as a locally built ODI access. No fields are declared
 * here, so any state is whatever the superclass keeps.
 */
package com.fensaro.services.dal.produtos.produto;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.produtos.RepositorioTipoPrecoVenda;
import com.fensaro.info.produtos.TipoPrecoVenda;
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
import lombok.SneakyThrows;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADTipoPrecoVenda extends CADGenerico implements RepositorioTipoPrecoVenda {

    /**
     * The bank handle goes straight to CADGenerico, and any ExcecaoCADFatal it raises propagates
     * unchanged.
     */
    public CADTipoPrecoVenda(IntBancoDAL banco) throws
            ExcecaoCADFatal {
        super(banco);
    }

    public void atualiza(TipoPrecoVenda objeto) throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        this.atualizaGenerico(objeto);
    }

    public TipoPrecoVenda busca(ChaveString chave) throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // The generic result is cast to TipoPrecoVenda, so a record of another type would throw
        // ClassCastException here.
        return (TipoPrecoVenda) this.buscaGenerico(chave);
    }

    public Collection buscaPorDescricao(String s, int tamMaxDesc, int tamMinDesc,
            ParametrosInternacionalizacao pi) throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
        // Array positions are fixed: 0 is the search text, 1 the maximum description size, 2 the
        // minimum size and 3 the internationalization parameters. The ints are boxed because the
        // array holds objects, so ("A", 30, 3, pi) becomes {"A", 30, 3, pi}.
        Object[] parametros = new Object[4];
        parametros[0] = s;
        parametros[1] = new Integer(tamMaxDesc);
        parametros[2] = new Integer(tamMinDesc);
        parametros[3] = pi;
        // The operation code, BUSCAR_DESC_INTERVALO (101), selects the query, not the array
        // length.
        return (Collection) this.buscaGenerico(
                IntAcessoTipoPrecoVenda.BUSCAR_DESC_INTERVALO, parametros);
    }

    public Collection buscaPorDescricao(String s, ParametrosInternacionalizacao pi) throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
        // Only two positions: 0 is the search text and 1 the internationalization parameters, sent
        // under BUSCAR_DESC (100).
        Object[] parametros = new Object[2];

        parametros[0] = s;
        parametros[1] = pi;
        return (Collection) this.buscaGenerico(IntAcessoTipoPrecoVenda.
                                                     BUSCAR_DESC, parametros);
    }

    public String connect(String chave, IntAcessoBanco acessoBanco) throws
            ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida,
            NotBoundException {
        // The generic bank must be a BancoDAL or the cast throws ClassCastException. The key, the
        // fixed code 106 and the access object go to connectAcesso, and its string is returned as
        // is.
        return ( (BancoDAL)this.getBancoGenerico()).connectAcesso(chave,
                106, acessoBanco);
    }

    @SneakyThrows
    public IntAcessoCadastro connectLocal(IntAcessoBanco acessoBanco) throws
            ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
        // The access object must implement IntAcessoBancoODI or the cast fails.
        return new AcessoTipoPrecoVendaODI( (IntAcessoBancoODI) acessoBanco);
    }

    public boolean consulta(ChaveString chave) throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return this.consultaGenerico(chave);
    }

    public boolean consultaFuncao(ChaveString chave) throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Unlike consulta, this sends CONSULTAR_FUNCAO (102) with the key, so the generic layer
        // runs the query registered under that code.
        return this.consultaGenerico(IntAcessoTipoPrecoVenda.CONSULTAR_FUNCAO,
                                     chave);
    }

    public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        this.excluiGenerico(chave);
    }

    public String getDescricaoConstante(String cd) throws
            ExcecaoObjetoInexistente {
        // Constant descriptions come from CADConfigBdProdutos rather than through the generic
        // layer.
        return CADConfigBdProdutos.getDescricao(cd);
    }

    public String getIdentificador() throws ExcecaoCADFatal,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // The generic identifier is turned into text with toString, so a null identifier would
        // throw NullPointerException.
        return this.getIdentificadorGenerico().toString();
    }

    public void inclui(TipoPrecoVenda objeto) throws
            ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        this.incluiGenerico(objeto);
    }

    public Collection busca() throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // Lists every record through the no-argument generic search, the same form CADTipoProduto
        // uses to fill its cache.
        return buscaGenerico();
    }

}
