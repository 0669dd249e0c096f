package com.fensaro.services.dal.produtos.pagamento;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.planosPagamentos.CategoriaPlanosPagamentos;
import com.fensaro.info.planosPagamentos.RepositorioCategoriaPlanosPagamentos;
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
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;

/**
 * Cadastro de CategoriaPlanosPagamentos.
 */
public class CADCategoriaPlanosPagamentos extends CADGenerico
    implements RepositorioCategoriaPlanosPagamentos {

    /**
     * Construtor.
     * 
     * @param banco
     *                banco de dados.
     * @throws ExcecaoCADFatal
     *                 exceção fatal no acesso ao cadastro.
     */
    public CADCategoriaPlanosPagamentos(IntBancoDAL banco)
	throws ExcecaoCADFatal {
	super(banco);
    }

    /**
     * Atualiza um elemento no cadastro.
     * 
     * @param elemento
     *                elemento (objeto de negócio).
     * @throws ExcecaoCADFatal
     *                 exceção fatal.
     * @throws ExcecaoCADObjetoInexistente
     *                 objeto não existe no cadastro.
     * @throws ExcecaoCADSemPermissaoDeEscrita
     *                 cadastro não permite escrita.
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     *                 não existe transação aberta.
     */
    public void atualiza(CategoriaPlanosPagamentos elemento)
	throws ExcecaoCADFatal,
	ExcecaoCADObjetoInexistente,
	ExcecaoCADSemPermissaoDeEscrita,
	ExcecaoCADNaoHaTransacaoEmAndamento {

	atualizaGenerico(elemento);
    }

    /**
     * Coloca o elemento em backup, wrapper.
     * 
     * @param chave
     *                chave do elemento.
     * @throws ExcecaoCADObjetoInexistente
     *                 objeto original não existe.
     * @throws ExcecaoCADFatal
     *                 exceção fatal.
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     *                 não existe transação aberta.
     * @throws ExcecaoCADSemPermissaoDeEscrita
     *                 cadastro não permite escrita.
     */
    public void backup(Chave chave)
	throws ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADSemPermissaoDeEscrita {

	super.backup(chave);
    }

    /**
     * Executa a busca por chave.
     * 
     * @param chave
     *                chave do elemento.
     * @return elemento (objeto de negócio).
     * @throws ExcecaoCADObjetoInexistente
     *                 objeto não existe no cadastro.
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     *                 não existe uma transação.
     * @throws ExcecaoCADFatal
     *                 exceção fatal.
     */
    public CategoriaPlanosPagamentos busca(ChaveString chave)
	throws ExcecaoCADObjetoInexistente,
	ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADFatal {

        // This cast assumes the generic store only holds CategoriaPlanosPagamentos under this key
        // type; any other object causes ClassCastException.
        return (CategoriaPlanosPagamentos) buscaGenerico(chave);
    }

    /**
     * Obtém uma conexão para uma classe de acesso.
     * 
     * @return conexão.
     * @throws ExcecaoCADFatal
     *                 exceção no acesso ao cadastro.
     * @throws RemoteException
     *                 exceção RMI.
     * @throws ExcecaoCADOpcaoInvalida
     *                 banco inválido.
     * @throws NotBoundException
     *                 não achou o consumidor de cadastro para esse banco.
     */
    public String connect(String banco, IntAcessoBanco conexao)
	throws ExcecaoCADFatal,
	RemoteException,
	ExcecaoCADOpcaoInvalida,
	NotBoundException {

        // The cast requires getBancoGenerico() to return a BancoDAL; any other IntBancoDAL
        // implementation fails with ClassCastException. The number 111 is passed on unchanged to
        // connectAcesso.
        return ((BancoDAL) getBancoGenerico()).connectAcesso(
            banco, 111, conexao);
    }

    /**
     * Gera um novo acesso com base no banco.
     * 
     * @param banco
     *                o banco a partir do qual o acesso será gerado.
     * @return o novo acesso local.
     * @throws ExcecaoCADOpcaoInvalida
     *                 caso o banco seja inválido.
     * @throws ExcecaoCADFatal
     *                 caso ocorra algum fatal ao criar o acesso.
     * @throws RemoteException
     *                 Exceção qualquer de RMI.
     */
    public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
	throws ExcecaoCADFatal,
	RemoteException,
	ExcecaoCADOpcaoInvalida {

	// The banco argument must be an IntAcessoBancoODI; any other IntAcessoBanco fails here with
	// ClassCastException instead of ExcecaoCADOpcaoInvalida.
	IntAcessoCadastro retorno = new AcessoCategoriaPlanosPagamentosODI(
            (IntAcessoBancoODI) banco);
	return (retorno);
    }

    /**
     * Executa a consulta por chave (existência).
     * 
     * @param chave
     *                chave do elemento.
     * @return true se o elemento está cadastrado.
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     *                 não existe uma transação.
     * @throws ExcecaoCADFatal
     *                 exceção fatal.
     */
    public boolean consulta(ChaveString chave)
	throws ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento {

        // This only reports presence; unlike busca it does not throw ExcecaoCADObjetoInexistente
        // when the key is absent.
        return consultaGenerico(chave);
    }

    /**
     * Consulta um elemento em backup.
     * 
     * @param chave
     *                chave do elemento.
     * @return true se o elemento existe.
     * @throws ExcecaoCADFatal
     *                 exceção fatal.
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     *                 não existe transação aberta.
     */
    public boolean consultaBackup(Chave chave)
	throws ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento {

	return super.consultaBackup(chave);
    }

    /**
     * Exclui um elemento do cadastro.
     * 
     * @param chave
     *                chave do elemento.
     * @throws ExcecaoCADObjetoInexistente
     *                 objeto não existe no cadastro.
     * @throws ExcecaoCADFatal
     *                 exceção fatal.
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     *                 não existe transação aberta.
     * @throws ExcecaoCADSemPermissaoDeEscrita
     *                 cadastro não permite escrita.
     */
    public void exclui(ChaveString chave)
	throws ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADSemPermissaoDeEscrita {

	excluiGenerico(chave);
    }

    /**
     * Exclui um elemento do backup.
     * 
     * @param chave
     *                chave do elemento no backup.
     * @throws ExcecaoCADObjetoInexistente
     *                 objeto não existe no backup.
     * @throws ExcecaoCADFatal
     *                 exceção fatal.
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     *                 não existe transação aberta.
     * @throws ExcecaoCADSemPermissaoDeEscrita
     *                 cadastro não permite escrita.
     */
    public void excluiBackup(Chave chave)
	throws ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADSemPermissaoDeEscrita {

	super.excluiBackup(chave);
    }

    /**
     * A descrição de um identificador/código de uma constante.
     * 
     * @param codigo
     *                o código da constante.
     * @return a descrição.
     * @throws ExcecaoObjetoInexistente
     *                 caso a constante não exista.
     */
    public String getDescricaoConstante(String codigo) throws ExcecaoObjetoInexistente {
	// The lookup is static and goes to CADConfigBdProdutos, not to this cadastro's database, so it
	// needs no open transaction.
	return (CADConfigBdProdutos.getDescricao(codigo));
    }

    /**
     * Gera um identificador único.
     * 
     * @return identificador.
     * @throws ExcecaoCADFatal
     *                 exceção fatal.
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     *                 não tem uma transação aberta.
     * @throws ExcecaoCADSemPermissaoDeEscrita
     *                 não tem escrita no cadastro.
     */
    public String getIdentificador()
	throws ExcecaoCADFatal,
	ExcecaoCADSemPermissaoDeEscrita,
	ExcecaoCADNaoHaTransacaoEmAndamento {

	// The generic identifier is converted to its string form, so callers get the textual value and
	// not the underlying object.
	return getIdentificadorGenerico().toString();
    }

    /**
     * Inclui um elemento no cadastro.
     * 
     * @param elemento
     *                elemento (objeto de negócio).
     * @throws ExcecaoCADObjetoJaExistente
     *                 objeto já existe no cadastro.
     * @throws ExcecaoCADFatal
     *                 exceção fatal.
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     *                 não existe transação aberta.
     * @throws ExcecaoCADSemPermissaoDeEscrita
     *                 cadastro não permite escrita.
     */
    public void inclui(CategoriaPlanosPagamentos elemento) throws ExcecaoCADObjetoJaExistente,
	ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADSemPermissaoDeEscrita {

	incluiGenerico(elemento);
    }

    /**
     * Limpa o backup.
     * 
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     *                 não existe uma transação aberta.
     * @throws ExcecaoCADSemPermissaoDeEscrita
     *                 cadastro somente leitura.
     * @throws ExcecaoCADFatal
     *                 fatal no cadastro.
     */
    public void limpaBackup()
	    throws ExcecaoCADNaoHaTransacaoEmAndamento,
	    ExcecaoCADSemPermissaoDeEscrita,
	    ExcecaoCADFatal {

	super.limpaBackup();
    }

}
