/*
 * Exposes the user repository on top of CADGenerico. Nearly every method forwards to one of the
 * inherited generic helpers (buscaGenerico, consultaGenerico, incluiGenerico, atualizaGenerico,
 * excluiGenerico) with an IntAcessoUsuarios operation code and its arguments, then casts the
 * untyped result to Collection, Usuario or UsuarioFuncionario. Searches with several arguments
 * pack them into an Object[] in a fixed order and box ints as Integer. atualizaUsuario is the only
 * method that calls the access object directly, through getAcesso(0). connect returns what
 * BancoDAL.connectAcesso yields, and connectLocal builds a local ODI access object.
 */
package com.fensaro.services.dal.produtos.usuarios;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.RepositorioUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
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

/**
 * Declares no fields of its own; the constructor only hands the IntBancoDAL to CADGenerico, which
 * supplies the bank, the access objects and the backup operations.
 */
public class CADUsuarios extends CADGenerico implements RepositorioUsuarios {

    public CADUsuarios(IntBancoDAL banco) throws ExcecaoCADFatal {
        super(banco);
    }

    public void atualiza(Usuario elemento)
        throws
            ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Goes through the inherited generic update, unlike atualizaUsuario below, which calls the
        // access object's own atualizaUsuario and can also report ExcecaoCADObjetoJaExistente.
        atualizaGenerico(elemento);
    }

    public void atualizaUsuario(Usuario elemento)
        throws
            ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADObjetoJaExistente,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // A null user is rejected as a fatal error with code DAL29, the bank URL and this class
        // name, before any remote call is made.
        if (elemento == null) {
            throw new ExcecaoCADFatal(
                getBancoGenerico().getUrl(),
                getClass().getName(),
                "DAL29");
        }
        // getAcesso(0) must return an IntAcessoUsuarios, or the cast fails with
        // ClassCastException. A RemoteException is wrapped as fatal code DAL17 with the original
        // as its cause, while the access object's own CAD exceptions pass through unchanged.
        try {
            ((IntAcessoUsuarios) getAcesso(0))
                .atualizaUsuario(elemento);
        } catch (RemoteException e) {
            throw new ExcecaoCADFatal(
                getBancoGenerico().getUrl(),
                getClass().getName(),
                "DAL17",
                e);
        }
    }

    public Collection busca()
        throws
            ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Unfiltered search; the generic result is cast to Collection.
        return (Collection) buscaGenerico();
    }

    public Usuario busca(ChaveString chave)
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal {
        return (Usuario) buscaGenerico(chave);
    }

    public Collection buscaPorFuncao(
        ChaveString chave,
        ParametrosInternacionalizacao paramsInter)
        throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente {
        // Code BUSCAR_FUNCAO_TOTAL is 101 + 5 = 106. The array holds two elements in order: the
        // function key, then the internationalization parameters.
        Object[] params = { chave, paramsInter };
        return (Collection) buscaGenerico(
            IntAcessoUsuarios.BUSCAR_FUNCAO_TOTAL,
            params);
    }

    public UsuarioFuncionario buscaPorLogin(String valorLogin)
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Login lookups expect a single UsuarioFuncionario back. BUSCAR_LOGIN (105) here and
        // BUSCAR_LOGIN_PDV (107) below keep the ordinary login and the PDV login as separate
        // searches.
        return (UsuarioFuncionario) buscaGenerico(
            IntAcessoUsuarios.BUSCAR_LOGIN,
            valorLogin);
    }

    public UsuarioFuncionario buscaPorLoginPDV(String valorLogin)
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return (UsuarioFuncionario) buscaGenerico(
            IntAcessoUsuarios.BUSCAR_LOGIN_PDV,
            valorLogin);
    }

    public Collection buscaPorLoja(String loja)
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // The store string is passed bare, not wrapped in an array, as the single parameter of
        // BUSCAR_LOJA (112).
        return (Collection) buscaGenerico(IntAcessoUsuarios.BUSCAR_LOJA, loja);
    }

    public Collection buscaPorLojaPeriodo(
        String loja,
        Data dataInicial,
        Data dataFinal)
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // The array order is store, start date, end date; nothing here checks that the start date
        // comes before the end date.
        return (Collection) buscaGenerico(
            IntAcessoUsuarios.BUSCAR_LOJA_PERIODO,
            new Object[] { loja, dataInicial, dataFinal });
    }

    public Collection buscaPorNome(
        String valor,
        int qtde,
        int inicio,
        ParametrosInternacionalizacao paramsInter)
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // The ints are boxed as Integer because the parameter array is Object[]. For example, qtde
        // 20 and inicio 40 yield {valor, 20, 40, paramsInter}, sent under code 104.
        Object[] params =
            {
                valor,
                new Integer(qtde),
                new Integer(inicio),
                paramsInter };
        return (Collection) buscaGenerico(
            IntAcessoUsuarios.BUSCAR_NOME_INTERVALO_INT,
            params);
    }

    public Collection buscaPorNome(
        String valor,
        ParametrosInternacionalizacao paramsInter)
        throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente {
        // The array has two elements, the search text and the internationalization parameters, and
        // no count or start.
        Object[] params = { valor, paramsInter };
        return (Collection) buscaGenerico(
            IntAcessoFuncoes.BUSCAR_NOME_INTERVALO_INT,
            params);
    }

    public Collection buscaUsuarios(Chave[] chavesUsuarios)
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {

        // The whole key array is the parameter for BUSCA_POR_CHAVES (111), so all keys travel in a
        // single call.
        return (Collection) buscaGenerico(
            IntAcessoUsuarios.BUSCA_POR_CHAVES,
            chavesUsuarios);
    }

    public String connect(String ip, IntAcessoBanco banco)
        throws
            ExcecaoCADFatal,
            RemoteException,
            ExcecaoCADOpcaoInvalida,
            NotBoundException {

        // Casts the generic bank to BancoDAL, so any other IntBancoDAL fails with
        // ClassCastException. It passes the caller's ip, the fixed number 113 and the access bank;
        // NotBoundException and RemoteException pass straight through.
        return ((BancoDAL) getBancoGenerico()).connectAcesso(
            ip,
            113,
            banco);
    }

    public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
        throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
        // Requires banco to be an IntAcessoBancoODI and builds a new AcessoUsuariosODI on every
        // call, with nothing reused.
        return new AcessoUsuariosODI((IntAcessoBancoODI) banco);
    }

    public boolean consulta(ChaveString chave)
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(chave);
    }

    public boolean consultaBackup(Chave chave)
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // The backup methods here and below only widen the inherited CADGenerico versions to
        // public.
        return super.consultaBackup(chave);
    }

    public boolean consultaPorLogin(String valorLogin)
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Returns a boolean instead of the user, using code CONSULTA_LOGIN (108); the PDV variant
        // below uses 109.
        return consultaGenerico(IntAcessoUsuarios.CONSULTA_LOGIN, valorLogin);
    }

    public boolean consultaPorLoginPDV(String valorLogin)
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(
            IntAcessoUsuarios.CONSULTA_LOGIN_PDV,
            valorLogin);
    }

    public void exclui(ChaveString chave)
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        excluiGenerico(chave);
    }

    public void excluiBackup(Chave chave)
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        super.excluiBackup(chave);
    }

    public String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente {
        // Looks the message key up in CADConfigBdProdutos; an unknown key surfaces as
        // ExcecaoObjetoInexistente.
        return CADConfigBdProdutos.getDescricao(msg);
    }

    public String getIdentificador()
        throws
            ExcecaoCADFatal,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // The identifier object from the superclass is returned in its toString form.
        return getIdentificadorGenerico().toString();
    }

    public void inclui(Usuario elemento)
        throws
            ExcecaoCADObjetoJaExistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(elemento);
    }

    public void limpaBackup()
        throws
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADFatal {
        super.limpaBackup();
    }

    public Collection buscaTodosPaginada(int numElementosPagina, int numPagina)
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Page size comes first, then page number, both boxed. For example, 50 per page on page 2
        // gives {50, 2}, sent under code 114.
        Object[] params =
            {
                new Integer(numElementosPagina),
                new Integer(numPagina)};

        return (Collection) buscaGenerico(IntAcessoUsuarios.BUSCAR_TODOS_PAGINADA, params);
    }

    public Collection buscaPorLogin(String valor, int qtde, int inicio, ParametrosInternacionalizacao parametro)
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Uses the same packing order as the paginated name search, {valor, qtde, inicio,
        // parametro}, under code 115. It overloads buscaPorLogin(String) by arity and returns a
        // Collection rather than one user.
        return (Collection) buscaGenerico(
            IntAcessoUsuarios.BUSCAR_LOGIN_PAGINADA,
            new Object[] {valor, new Integer(qtde), new Integer(inicio), parametro});
    }

}
