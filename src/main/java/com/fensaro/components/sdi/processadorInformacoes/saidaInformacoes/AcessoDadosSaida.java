package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;

import java.util.Collection;

/**
 * Esta interface define o acesso aos dados do componente Externo.
 */
public interface AcessoDadosSaida {

	/**
	 * Este método é chamado para realizar a operação de solicitação de dados 
	 * baseado nas informações de chave e transação.
	 * 
	 * @return Retorna o objeto solicitado conforme a operação.
	 */
	public abstract Object busca(ChaveDados chDados) throws ExcecaoCadastroInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Implementations may return null instead of a collection; AcessoDadosExternos does so for
	 * every page. Callers should check for null.
	 */
	public abstract Collection buscaBancos(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaCategoriasFiscais(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaConfiguracoesComponentes(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaFigurasFiscais(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaFormasRecebimento(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaFuncoes(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Este método é responsável pela busca das funções para serem exportadas no intervalo de datas determinado 
	 * @param dataInicial Data inicial do período de exportação
	 * @param dataFinal Data final do período de exportação
	 * @return Coleção de objetos DadoExportacao para gravação em arquivos de formatação e exportação
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public abstract Collection buscaFuncoesPorPeriodo(Data dataInicial, 
			Data dataFinal) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaGruposComponentes(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaLayoutsImpressao(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaLocaisFiscais(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaLojas(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaMercadologicos(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Implementations may return null for a key; AcessoDadosExternos always does. Callers should
	 * check for null.
	 */
	public abstract Moeda buscaMoeda(Chave ch) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaMoedas(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaNaturezasOperacao(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaNiveisMercadologicos(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaOpcoesMenu(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
	public abstract Collection buscaOpcoesMenuPorPeriodo(Data dataInicial, Data dataFinal) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaPercentuaisImposto(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaPlanejamentosVendas(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaPlanos(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * tipoCadastro selects which register is paged. Its valid values are not defined in this
	 * interface.
	 */
	public abstract Collection buscaPorCadastro(int tipoCadastro, int numPagina, Data dataTransacao)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * The result may be null, so callers should check for it before use.
	 */
	public abstract Collection buscaResumoMapaResumo(Data data, 
		String loja) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * The date and store limits are passed through as given. This interface states no rule about
	 * their order or inclusiveness.
	 */
	public abstract Collection buscaResumoRecebimentos(Data dataInicio, 
		Data dataFim, String lojaInicio, String lojaFim) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaSecoes(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaTiposProduto(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * numPagina and dataTransacoes are passed together. The meaning of the page number depends on
	 * the implementation.
	 */
	public abstract Collection buscaTransacoesVenda(int numPagina, Data dataTransacoes) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaUnidadesEmbalagem(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public abstract Collection buscaUnidadesQuantidade(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Este método é responsável pela busca das operadores (usuários) para serem exportadas
	 * @param numPagina
	 * @return Coleção de objetos DadoExportacao para gravação em arquivos de formatação e exportação
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public abstract Collection buscaUsuarios(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Este método é responsável pela busca das operadores (usuários) para serem exportadas por loja
	 * @param loja Código da loja a qual serão buscados os usuários a serem exportados
	 * @return Coleção de objetos DadoExportacao para gravação em arquivos de formatação e exportação
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public abstract Collection buscaUsuariosPorLoja(String loja) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Este método é responsável pela busca das operadores (usuários) para serem exportadas por loja
	 * @param loja Código da loja a qual serão buscados os usuários a serem exportados
	 * @param dataInicial Data inicial do período de exportação
	 * @param dataFinal Data final do período de exportação
	 * @return Coleção de objetos DadoExportacao para gravação em arquivos de formatação e exportação
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public abstract Collection buscaUsuariosPorPeriodoLoja(String loja, 
			Data dataInicial, Data dataFinal) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Este método é responsável pela busca dos eventos para serem exportadas
	 * @param numPagina
	 * @return Coleção de objetos DadoExportacao para gravação em arquivos de formatação e exportação
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public abstract Collection buscaEventos(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Implementations may return null instead of throwing ExcecaoObjetoInexistente, so callers
	 * should handle both.
	 */
	public abstract ProdutoEP buscaProduto(Chave chaveProduto) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
}
