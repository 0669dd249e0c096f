package com.fensaro.services.dal.operacoes;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.opcoesMenu.RepositorioOpcaoMenu;
import com.fensaro.info.tiposGerais.ChaveInteira;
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
import com.fensaro.util.CSIBigDecimal;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

/**
 * Repository for menu options; access-rights updates go through the access object at index 0, the
 * rest through the CADGenerico helpers.
 */
public class CADOpcaoMenu extends CADGenerico implements RepositorioOpcaoMenu {
    public CADOpcaoMenu(IntBancoDAL banco) throws ExcecaoCADFatal {
        super(banco);
    }

    ;

    public void atualiza(OpcaoMenu estado)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal {
        atualizaGenerico(estado);
    }

    public void atualizaAcessoEventoOpcaoMenuFinal(
            ChaveString opcaoMenuFinal,
            ChaveString chaveEvento,
            String codFuncao,
            boolean habilita)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        // Every access-rights update below wraps RemoteException into ExcecaoCADFatal with code
        // "DAL17" and the bank URL.
        try {
            ((IntAcessoOpcaoMenu) getAcesso(0)).atualizaAcessoEventoOpcaoMenuFinal(opcaoMenuFinal, chaveEvento,
                    codFuncao, habilita);
        } catch (RemoteException re) {
            throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17", re);
        }
    }

    public void atualizaAcessoEventoOpcaoMenuFinalComLimite(
            ChaveString opcaoMenuFinal,
            ChaveString chaveEvento,
            String codFuncao,
            boolean ativo,
            CSIBigDecimal limite)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        // Same as atualizaAcessoEventoOpcaoMenuFinal with an added limit; the flag here is named
        // ativo.
        try {
            ((IntAcessoOpcaoMenu) getAcesso(0)).atualizaAcessoEventoOpcaoMenuFinalComLimite(opcaoMenuFinal,
                    chaveEvento, codFuncao, ativo, limite);
        } catch (RemoteException re) {
            throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17", re);
        }
    }

    public void atualizaAcessoFuncao(
            ChaveString opcao,
            String funcao,
            boolean habilita)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        try {
            ((IntAcessoOpcaoMenu) getAcesso(0)).atualizaAcessoFuncao(opcao, funcao, habilita);
        } catch (RemoteException re) {
            throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17", re);
        }
    }

    public void atualizaAcessoUsuario(
            ChaveString opcao,
            ChaveString usuario,
            String funcao,
            boolean habilita)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        try {
            ((IntAcessoOpcaoMenu) getAcesso(0)).atualizaAcessoUsuario(opcao, usuario, funcao, habilita);
        } catch (RemoteException re) {
            throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17", re);
        }
    }

    public Collection busca()
            throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return (Collection) buscaGenerico();
    }

    public OpcaoMenu busca(ChaveString chave)
            throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return (OpcaoMenu) buscaGenerico(chave);
    }

    public OpcaoMenu buscaClone(ChaveString chave)
            throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return (OpcaoMenu) buscaGenerico(101, chave);
    }

    public Vector buscaCodsEventosEOpcoesNaoAssociados(ChaveString codFuncao)
            throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Query 110 must return a Vector, since the result is cast to it.
        return (Vector) buscaGenerico(110, codFuncao);
    }

    public Collection buscaOpcaoNaoFinalPorDescricao(
            String nome,
            int numPagina,
            int tamPagina,
            ParametrosInternacionalizacao paramInternacionalizacao)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Paged variant of query 108: order is name, page number, page size, internationalization
        // parameters. Page number comes before size, the reverse of the events paging order.
        return (Collection) buscaGenerico(109,
                new Object[] {nome, new Integer(numPagina), new Integer(tamPagina), paramInternacionalizacao});
    }

    public Collection buscaOpcaoNaoFinalPorDescricao(
            String nome,
            ParametrosInternacionalizacao paramInternacionalizacao)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Unpaged variant, query 108, takes name and internationalization parameters only.
        return (Collection) buscaGenerico(108,
                new Object[] {nome, paramInternacionalizacao});
    }

    public Collection buscaPorDescricao(
            String nome,
            int numPagina,
            int tamPagina,
            ParametrosInternacionalizacao paramInternacionalizacao)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Query 105 is the paged form of 104 and uses the same order: name, page number, page
        // size, parameters.
        return (Collection) buscaGenerico(105,
                new Object[] {nome, new Integer(numPagina), new Integer(tamPagina), paramInternacionalizacao});
    }

    public Collection buscaPorDescricao(
            String nome,
            ParametrosInternacionalizacao paramInternacionalizacao)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return (Collection) buscaGenerico(104, new Object[] {nome, paramInternacionalizacao});
    }

    public Collection buscaPorPeriodo(
            Data dataInicial,
            Data dataFinal)
            throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente {
        // Query 107 takes the start date then the end date.
        return (Collection) buscaGenerico(107, new Object[] {dataInicial, dataFinal});
    }

    public Collection buscaRaizes(int tipoTouch)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal {
        // Query 100 takes the touch type as a single Integer, not an array.
        return (Collection) buscaGenerico(100, new Integer(tipoTouch));
    }

    public String connect(
            String HostName,
            IntAcessoBanco banco)
            throws ExcecaoCADFatal,
            RemoteException,
            ExcecaoCADOpcaoInvalida,
            NotBoundException {
        // 104 is the access identifier for menu options on remote connection.
        return ((BancoDAL) getBancoGenerico()).connectAcesso(HostName, 104, banco);
    }

    public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
            throws ExcecaoCADFatal,
            RemoteException,
            ExcecaoCADOpcaoInvalida {
        return new AcessoOpcaoMenuODI((IntAcessoBancoODI) banco);
    }

    public boolean consulta(ChaveString chave)
            throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(chave);
    }

    public boolean consultaPorFuncao(ChaveInteira chaveFuncao)
            throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Query 106 checks by an integer function key.
        return consultaGenerico(106, chaveFuncao);

    }

    public void exclui(ChaveString chave)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal {
        excluiGenerico(chave);
    }

    public String getDescricaoConstante(String msg)
            throws ExcecaoObjetoInexistente {
        return CADConfigBdProdutos.getDescricao(msg);
    }

    public String getIdentificador()
            throws ExcecaoCADFatal,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Unlike CADEventos, returns the generic identifier's own toString form.
        return getIdentificadorGenerico().toString();
    }

    public void inclui(OpcaoMenu opcao)
            throws ExcecaoCADObjetoJaExistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(opcao);
    }
}
