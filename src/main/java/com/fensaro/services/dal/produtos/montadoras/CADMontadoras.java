/*
 * Montadora registry that sends every operation to the generic logic in CADGenerico, narrowing
 * parameters to Montadora and ChaveInteira and casting results back. Name searches pack their
 * arguments into an Object array and pick the query with the codes BUSCAR_DESCRICAO or
 * BUSCAR_DESC_LIMIT. Connections are set up through the BancoDAL from getBancoGenerico, and
 * connectLocal wraps an ODI database access in AcessoMontadorasODI.
 */
package com.fensaro.services.dal.produtos.montadoras;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.montadoras.RepositorioMontadora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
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
 * Implementação do cadastro de montadoras
 */
public class CADMontadoras extends CADGenerico implements RepositorioMontadora {

    /**
     * Construtor
     *
     * @param in_banco Gerenciador do id da conexao
     * @throws ExcecaoCADFatal Acesso ao cadastro nao encontrado
     */
    public CADMontadoras(IntBancoDAL in_banco)
            throws ExcecaoCADFatal {
        // The connection manager is stored by CADGenerico, and all later calls rely on it.
        super(in_banco);
    }

    /**
     * @inheritDoc
     */
    public void atualiza(Montadora m_vObjCadastro)
            throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // The Montadora type restricts callers at compile time, while the generic update handles
        // it as a plain registry object.
        super.atualizaGenerico(m_vObjCadastro);
    }

    /**
     * @inheritDoc
     */
    public void backup(Chave chave)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        super.backup(chave);
    }

    /**
     * @inheritDoc
     */
    public Montadora busca(ChaveInteira chave)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // If the stored object for this key is not a Montadora, this cast throws
        // ClassCastException.
        return (Montadora) super.buscaGenerico(chave);
    }

    /**
     * @inheritDoc
     */
    public Collection buscaPorNome(String param,
            int limit,
            int indexInicial,
            ParametrosInternacionalizacao paramInter)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // The ints are boxed because the array holds objects. For example, buscaPorNome("Fo", 20,
        // 40, p) sends {"Fo", 20, 40, p} with code 101.
        Object in_param = new Object[]{param, new Integer(limit), new Integer(indexInicial), paramInter};
        // The generic search returns Object, and this cast assumes code 101 yields a Collection.
        return (Collection) buscaGenerico(CADMontadoras.BUSCAR_DESC_LIMIT, in_param);
    }

    /**
     * @inheritDoc
     */
    public Collection buscaPorNome(String nome, ParametrosInternacionalizacao paramInter)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        Object in_param = new Object[]{nome, paramInter};
        // Same as the paged search but with only two elements and code 100, so no limit or start
        // index is sent.
        return (Collection) buscaGenerico(CADMontadoras.BUSCAR_DESCRICAO, in_param);
    }

    /**
     * Metodo de conecção com base de dados Cria o objeto [Implementação] do
     * acesso à montadoras
     *
     * @param ip endereço de quem solicita a conexão
     * @param acesso acesso ao banco
     * @return identificador da conexão
     * @throws ExcecaoCADFatal Acesso ao cadastro nao encontrado
     * @throws RemoteException Método invocado remotamente
     * @throws ExcecaoCADOpcaoInvalida Opcao dada para o cadastro é invalida
     * @throws NotBoundException Conexão não pode ser "amarrada"
     */
    public String connect(String ip, IntAcessoBanco acesso)
            throws ExcecaoCADFatal,
            RemoteException,
            ExcecaoCADOpcaoInvalida,
            NotBoundException {
        // The generic database manager must be a BancoDAL or the cast throws ClassCastException.
        // 128 is passed through unchanged to connectAcesso along with the caller's address.
        return ((BancoDAL) getBancoGenerico()).connectAcesso(ip, 128, acesso);
    }

    /**
     * @inheritDoc
     */
    public IntAcessoCadastro connectLocal(IntAcessoBanco in_IntAcessoBanco)
            throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
        // A non-ODI access object fails this cast with ClassCastException, which is unchecked and
        // not among the declared exceptions.
        return new AcessoMontadorasODI((IntAcessoBancoODI) in_IntAcessoBanco);
    }

    /**
     * @inheritDoc
     */
    public boolean consulta(ChaveInteira chave)
            throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Unlike busca, this method does not declare ExcecaoCADObjetoInexistente, and it reports
        // whether the key exists as a boolean.
        return super.consultaGenerico(chave);
    }

    /**
     * @inheritDoc
     */
    public boolean consultaBackup(Chave chave)
            throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return super.consultaBackup(chave);
    }

    /**
     * @inheritDoc
     */
    public void exclui(ChaveInteira in_long)
            throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADSemPermissaoDeEscrita {
        super.excluiGenerico(in_long);
    }

    /**
     * @inheritDoc
     */
    public void excluiBackup(Chave chave)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        super.excluiBackup(chave);
    }

    /**
     * @inheritDoc
     */
    public String getDescricaoConstante(String in_String)
            throws ExcecaoObjetoInexistente {
        // A static lookup that does not use the state of this registry.
        return CADConfigBdProdutos.getDescricao(in_String);
    }

    /**
     * @inheritDoc
     */
    public String getIdentificador()
            throws ExcecaoCADFatal,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // The generic identifier is converted to text, so a null identifier would raise a
        // NullPointerException here.
        return super.getIdentificadorGenerico().toString();
    }

    /**
     * @inheritDoc
     */
    public void inclui(Montadora in_ObjCadastro)
            throws ExcecaoCADObjetoJaExistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        super.incluiGenerico(in_ObjCadastro);
    }

    /**
     * @inheritDoc
     */
    public void limpaBackup()
            throws ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADFatal {
        super.limpaBackup();
    }

    /**
     * @inheritDoc
     */
    public Collection busca()
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Delegates to the no-argument buscaGenerico and returns its Collection unchanged.
        return super.buscaGenerico();
    }

    /**
     * Códigos (não números mágicos) pra controle da chamada de busca
     * genérica()
     */
    final public static int BUSCAR_DESCRICAO = 100;
    /**
     * buscaGenerico chooses the query by this code, so the two values must stay distinct.
     */
    final public static int BUSCAR_DESC_LIMIT = 101;
}
