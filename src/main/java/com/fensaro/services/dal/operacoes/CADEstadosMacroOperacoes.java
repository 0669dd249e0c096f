package com.fensaro.services.dal.operacoes;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.RepositorioEstadosMacroOperacoes;
import com.fensaro.info.tiposGerais.Chave;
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
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Repository for macro-operation states; each call delegates to the CADGenerico helpers or to the
 * access object at index 0, so this class holds no state of its own beyond the bank passed in.
 */
public class CADEstadosMacroOperacoes extends CADGenerico implements RepositorioEstadosMacroOperacoes {

    public CADEstadosMacroOperacoes(IntBancoDAL banco) throws ExcecaoCADFatal {
        super(banco);
    }

    ;

    public void atualiza(
            EstadoMacroOperacao estado)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal {
        atualizaGenerico(estado);
    }

    public void atualizaAcessoFuncao(
            ChaveEstadoMacroOperacao estadoMacro,
            String funcao,
            boolean habilitado)
            throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        // RemoteException from the access object is rewrapped as ExcecaoCADFatal with code "DAL17"
        // and the bank URL, so callers never see a remote exception from this method.
        try {
            ((IntAcessoEstadosMacroOperacoes) getAcesso(0)).atualizaAcessoFuncao(estadoMacro, funcao, habilitado);
        } catch (RemoteException re) {
            throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17", re);
        }
    }

    public void atualizaAcessoFuncaoComLimite(
            ChaveEstadoMacroOperacao estadoMacro,
            String funcao,
            boolean habilitado,
            CSIBigDecimal limite)
            throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        // Same wrapping as atualizaAcessoFuncao; the limit is passed through unchanged together
        // with the enabled flag.
        try {
            ((IntAcessoEstadosMacroOperacoes) getAcesso(0)).atualizaAcessoFuncaoComLimite(estadoMacro, funcao,
                    habilitado, limite);
        } catch (RemoteException re) {
            throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17", re);
        }
    }

    public Collection busca()
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return buscaGenerico();
    }

    public EstadoMacroOperacao busca(ChaveEstadoMacroOperacao chave)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal {
        return (EstadoMacroOperacao) buscaGenerico(chave);
    }

    public EstruturaPagina buscaPaginadaFiltro(
            int numElementosPagina,
            String descricao,
            int numPagina,
            ParametrosInternacionalizacao param,
            int tipoTouch)
            throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Argument order here must match what the access object reads for query 102: page size,
        // description, page number, internationalization parameters, touch type.
        Object[] parametros = new Object[] {new Integer(numElementosPagina), descricao, new Integer(numPagina), param, 
                new Integer(tipoTouch)};

        // 102 selects the paged filtered search on the access side; the result is cast to
        // EstruturaPagina, so the query must return that type.
        return (EstruturaPagina) buscaGenerico(102, parametros);
    }

    public Collection buscaPorDescricaoMacro(
            String desc,
            ParametrosInternacionalizacao params,
            int tipoTouch)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Order for query 100 is description, internationalization parameters, touch type.
        Object[] parametros = new Object[] {desc, params, new Integer(tipoTouch)};

        return (Collection) buscaGenerico(100, parametros);
    }

    public Collection buscaPorEstadoInicial(String estadoInicial)
            throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente {
        // Query 101 takes the initial state string alone, not wrapped in an array.
        return (Collection) buscaGenerico(101, estadoInicial);
    }

    public String connect(
            String HostName,
            IntAcessoBanco banco)
            throws ExcecaoCADFatal,
            RemoteException,
            ExcecaoCADOpcaoInvalida,
            NotBoundException {
        // 123 is the access identifier used to connect this repository remotely; it must match the
        // one the access side is registered under.
        return ((BancoDAL) getBancoGenerico()).connectAcesso(HostName, 123, banco);
    }

    public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
            throws ExcecaoCADFatal,
            RemoteException,
            ExcecaoCADOpcaoInvalida {
        // Local connection casts the bank to IntAcessoBancoODI, so a bank of another kind fails
        // here with ClassCastException.
        return new AcessoEstadosMacroOperacoesODI((IntAcessoBancoODI) banco);
    }

    public boolean consulta(ChaveEstadoMacroOperacao chave)
            throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(chave);
    }

    public boolean consultaEstado(Chave chaveEstado)
            throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Query 105 checks existence by a plain Chave rather than the macro state key used by
        // consulta.
        return consultaGenerico(105, chaveEstado);
    }

    public void exclui(ChaveEstadoMacroOperacao chave)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal {
        excluiGenerico(chave);
    }

    public String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente {
        return CADConfigBdProdutos.getDescricao(msg);
    }

    public void inclui(EstadoMacroOperacao estado)
            throws ExcecaoCADObjetoJaExistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(estado);
    }

}
