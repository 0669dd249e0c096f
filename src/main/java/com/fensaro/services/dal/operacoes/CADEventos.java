package com.fensaro.services.dal.operacoes;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.RepositorioEventos;
import com.fensaro.info.tiposGerais.Chave;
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
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Repository for events; unlike the other repositories here it is Serializable.
 */
public class CADEventos extends CADGenerico implements RepositorioEventos, Serializable {
    public CADEventos(IntBancoDAL banco) throws ExcecaoCADFatal {
        super(banco);
    }

    ;

    public void atualiza(Eventos eventos)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal,
            ExcecaoCADSemPermissaoDeEscrita {
        atualizaGenerico(eventos);
    }

    public void atualizaAcessoPDV(
            ChaveString chaveEvento,
            String funcao,
            CSIBigDecimal limite,
            boolean habilita)
            throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        // RemoteException becomes ExcecaoCADFatal with code "DAL17" and the bank URL.
        try {
            ((IntAcessoEventos) getAcesso(0)).atualizaAcessoPDV(chaveEvento, funcao, limite, habilita);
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

    public Eventos busca(ChaveString chave)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal {
        return (Eventos) buscaGenerico(chave);
    }

    public Eventos buscaClone(Chave chave)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Query 104 returns a single Eventos looked up by a general Chave.
        return (Eventos) buscaGenerico(104, chave);
    }

    public EstruturaPagina buscaPaginada(
            int tipoOrdenacao,
            int numElementosPagina,
            int numPagina)
            throws ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal {
        // Order for query 102 is sorting type, page size, page number; the result must be an
        // EstruturaPagina.
        Object[] params = new Object[] {new Integer(tipoOrdenacao), new Integer(numElementosPagina),
                new Integer(numPagina)};

        return (EstruturaPagina) buscaGenerico(102, params);
    }

    public Eventos buscaPDV(ChaveString chave)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal {
        // Query 101 returns the PDV view of an event, cast to Eventos.
        return (Eventos) buscaGenerico(101, chave);
    }

    public Collection buscaPorTipo(
            int valor,
            ParametrosInternacionalizacao paramsInter)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Order for query 100 is type value then internationalization parameters.
        Object[] params = new Object[] {new Integer(valor), paramsInter};

        return (Collection) buscaGenerico(100, params);
    }

    public String connect(
            String HostName,
            IntAcessoBanco banco)
            throws ExcecaoCADFatal,
            RemoteException,
            ExcecaoCADOpcaoInvalida,
            NotBoundException {
        // 115 is the access identifier for events on remote connection.
        return ((BancoDAL) getBancoGenerico()).connectAcesso(HostName, 115, banco);
    }

    public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
            throws ExcecaoCADFatal,
            RemoteException,
            ExcecaoCADOpcaoInvalida {
        return new AcessoEventosODI((IntAcessoBancoODI) banco);
    }

    public boolean consulta(ChaveString chave)
            throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(chave);
    }

    public boolean consultaFuncao(ChaveString chaveFuncao) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // Query 103 checks by function key.
        return consultaGenerico(103, chaveFuncao);
    }

    public void exclui(ChaveString chave)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        excluiGenerico(chave);
    }

    public String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente {
        return CADConfigBdProdutos.getDescricao(msg);
    }

    public String getIdentificador()
            throws ExcecaoCADFatal,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente {
        // Builds the identifier as the decimal digits of the generic identifier's long value, for
        // example 42 gives "42".
        StringBuffer idStr = new StringBuffer("");
        long id = getIdentificadorGenerico().longValue();

        idStr.append(id);

        return idStr.toString();
    }

    public void inclui(Eventos eventos)
            throws ExcecaoCADObjetoJaExistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(eventos);
    }
}
