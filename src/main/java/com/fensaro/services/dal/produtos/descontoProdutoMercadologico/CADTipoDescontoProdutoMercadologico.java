package com.fensaro.services.dal.produtos.descontoProdutoMercadologico;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.desconto.RepositorioTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.info.tiposGerais.Chave;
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

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

/**
 * Cadastro de tipos de desconto de produto mercadologico.
 *
 * @see com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico
 */
public class CADTipoDescontoProdutoMercadologico extends CADGenerico implements RepositorioTipoDescontoProdutoMercadologico {

	/**
	 * Cria um cadastro de tipos de desconto de produto mercadologico
	 *
	 * @param banco
	 *            referencia para banco de dados
	 * @exception ExcecaoCADFatal
	 *                falha no objeto definida para estrutura em questao
	 * @see com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico
	 */
	public CADTipoDescontoProdutoMercadologico(IntBancoDAL banco) throws ExcecaoCADFatal {
		super(banco);
	}


	/**
	 * Returns every stored discount type through the generic search.
	 */
	public Collection busca() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
		return buscaGenerico();
	}

	/**
	 * Realiza uma tentativa de conexao com o cadastro
	 *
	 * @param nomeBanco
	 *            nome do Banco
	 * @param banco
	 *            instancia ou proxy para banco de dados
	 * @exception ExcecaoCADFatal
	 *                excecao mais especifica caso ocorra
	 * @exception RemoteException
	 *                problema especifico para objeto remoto
	 * @exception ExcecaoCADOpcaoInvalida
	 *                opcao invalida para o tipo de implementacao (local/remoto)
	 * @exception NotBoundException
	 *                nao conseguiu se conectar ao registro no bando de dados
	 */
	protected String connect(String nomeBanco, IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
		String connect;

		// 100 is the access identifier, which must match
		// AcessoTipoDescontoProdutoMercadologicoODI.getIdentificadorAcesso().
		connect = getBancoGenerico().connectAcesso(nomeBanco, 100, banco);

		return connect;
	}

	/**
	 * Obtem referencia de acesso ao cadastro local (servidor) (neste contexto propriamente dito)
	 *
	 * @param banco
	 *            instancia para banco local
	 * @return instancia para acesso a cadastro local no servidor
	 * @exception ExcecaoCADFatal
	 *                excecao mais especifica caso ocorra
	 * @exception RemoteException
	 *                problema especifico para objeto remoto
	 * @see IntAcessoBancoODI
	 * @see AcessoTipoDescontoProdutoMercadologicoODI
	 * @exception ExcecaoCADOpcaoInvalida
	 *                opcao invalida para o tipo de implementacao (local/remoto)
	 */
	protected IntAcessoCadastro connectLocal(IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {

		IntAcessoCadastro tipoDesconto = null;

		// The cast assumes a local bank is always an IntAcessoBancoODI; any other implementation
		// throws ClassCastException.
		tipoDesconto = new AcessoTipoDescontoProdutoMercadologicoODI((IntAcessoBancoODI) banco);

		return tipoDesconto;
	}

	/**
	 * Atualiza objeto no cadastro
	 *
	 * @param tipoDescontoProdutoMercadologico
	 *            tipo de desconto de produto mercadologico
	 * @exception ExcecaoCADObjetoInexistente
	 *                objeto inexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *                nao ha' operacao em andamento
	 * @exception ExcecaoCADFatal
	 *                falha no objeto definida para estrutura em questao
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 *                sem permissao de escrita
	 * @see com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico
	 */
	public void atualiza(TipoDescontoProdutoMercadologico tipoDescontoProdutoMercadologico) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
		atualizaGenerico(tipoDescontoProdutoMercadologico);
	}

	/**
	 * Procura objeto no cadastro
	 *
	 * @param chaveTipoDescontoProdutoMercadologico
	 *            chave de tipo de desconto
	 * @exception ExcecaoCADFatal
	 *                falha no objeto definida para estrutura em questao
	 * @exception ExcecaoCADObjetoInexistente
	 *                objeto inexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *                nao ha' operacao em andamento
	 * @see com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico
	 */
	public TipoDescontoProdutoMercadologico busca(Chave chaveTipoDescontoProdutoMercadologico) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
		return (TipoDescontoProdutoMercadologico) buscaGenerico(chaveTipoDescontoProdutoMercadologico);
	}

	/**
	 * Verifica se o objeto existe
	 *
	 * @param chave
	 *            chave de tipo de desconto
	 * @return true se o objeto existe, false caso contrario
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *                nao ha' operacao em andamento
	 * @exception ExcecaoCADFatal
	 *                falha no objeto definida para estrutura em questao
	 */
	public boolean consulta(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(chave);
	}

	/**
	 * Exclui o objeto do Cadastro
	 *
	 * @param chaveDesconto
	 *            chave de tipo de desconto
	 * @exception ExcecaoCADObjetoInexistente
	 *                objeto desconhecido
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 *                sem permissao de escrita
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *                nao ha' operacao em andamento
	 * @exception ExcecaoCADFatal
	 *                falha no objeto definida para estrutura em questao
	 * @see com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico
	 */
	public void exclui(Chave chaveDesconto)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		excluiGenerico(chaveDesconto);
	}

	/**
	 * Inclui novo objeto no cadastro
	 *
	 * @param tipoDescontoProdutoMercadologico
	 *            tipo de desconto
	 * @exception ExcecaoCADObjetoJaExistente
	 *                objeto ja existe
	 * @exception ExcecaoCADFatal
	 *                tentativa de inclusao de objeto
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *                nao ha' operacao em andamento
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 *                sem permissao de escrita
	 * @see com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico
	 */
	public void inclui(TipoDescontoProdutoMercadologico tipoDescontoProdutoMercadologico) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(tipoDescontoProdutoMercadologico);
	}

	public void inclui(TipoDescontoProdutoMercadologico tipoDescontoProdutoMercadologico, boolean verificaExistencia) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		// With verificaExistencia false the ODI layer skips the duplicate-key check, so the caller
		// must ensure the key is not already stored.
		incluiGenerico(tipoDescontoProdutoMercadologico, verificaExistencia);
	}

	/**
	 * Busca todos os descontos que possuem o codigo passado e estao' vigentes na data do movimento.
	 *
	 * @param codigoProdutoMercadologico Codigo do produto mercadologico com os descontos.
	 * @param flagProdutoMercadologico Flag indicando se e' uma busca por produto (1) ou por
	 *                                 mercadologico (2).
	 * @param codigoLoja Codigo da loja a qual os descontos pertencem.
	 * @param dataMovimento Data do movimento em que a compra foi efetuada.
	 * @param flagAutomatico Flag indicando se e' um desconto automatico.
	 * @param flagFuncionario Flag indicando se o desconto e' direcionado a funcionarios da loja.
	 * @exception ExcecaoCADFatal falha no objeto definida para estrutura em questao.
	 * @exception ExcecaoCADObjetoInexistente objeto nao existe.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento nao ha operacao em andamento.
	 * @see Data
	 * @see TipoDescontoProdutoMercadologico
	 *
	 * @return Lista contendo descontos encontrados.
	 */
	public Vector buscaVigentesPorProdutoMercadologico(String codigoProdutoMercadologico, int flagProdutoMercadologico, String codigoLoja,
			Data dataMovimento, boolean flagAutomatico, boolean flagFuncionario)
	throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {

		Object[] params;
		Vector descontos;

		// Encapsula os parametros em um array de Objetos.
		//
		params = new Object[] { codigoProdutoMercadologico, new Integer(flagProdutoMercadologico), codigoLoja, dataMovimento, new Boolean(flagAutomatico), new Boolean(flagFuncionario) };

		// Realiza a operacao de buscas.
		//
		descontos = (Vector) buscaGenerico(100, params);

		return descontos;
	}

	/**
	 * Busca todos os descontos que pertencem a uma loja e estao' vigentes na data do movimento.
	 *
	 * @param codigoLoja Codigo da loja a qual os descontos pertencem.
	 * @param dataMovimento Data do movimento em que a compra foi efetuada.
	 * @param flagAutomatico Flag indicando se e' um desconto automatico.
	 * @param flagFuncionario Flag indicando se o desconto e' direcionado a funcionarios da loja.
	 * @exception ExcecaoCADFatal falha no objeto definida para estrutura em questao.
	 * @exception ExcecaoCADObjetoInexistente objeto nao existe.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento nao ha operacao em andamento.
	 * @see Data
	 * @see TipoDescontoProdutoMercadologico
	 *
	 * @return Lista contendo descontos encontrados.
	 */
	public Vector buscaVigentesPorLoja(String codigoLoja, Data dataMovimento, boolean flagAutomatico, boolean flagFuncionario) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {

		Object[] params;
		Vector descontos;

		// Encapsula os parametros em um array de Objetos.
		//
		params = new Object[] { codigoLoja, dataMovimento, new Boolean(flagAutomatico), new Boolean(flagFuncionario) };

		// Realiza a operacao de buscas.
		//
		descontos = (Vector) buscaGenerico(101, params);

		return descontos;
	}

}
