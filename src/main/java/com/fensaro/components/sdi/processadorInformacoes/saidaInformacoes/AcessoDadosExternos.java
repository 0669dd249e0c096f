/*
 * Implements AcessoDadosSaida as a data source that answers every query without fetching anything.
 * busca hands back the ChaveDados it received, and each other lookup returns null whatever its
 * page number, dates, store codes or key. The only state is the ConcentradorCadastrosP2K passed to
 * the public constructor, which no lookup here reads and which getConcCadastros exposes to
 * callers. Because the no-argument constructor is private, code outside the class must supply a
 * concentrator reference to create an instance.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estoque.Estoque;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;

import java.util.Collection;

/**
 * Esta classe é responsável por obter os dados do componente Externo.
 */
public class AcessoDadosExternos implements AcessoDadosSaida {
	// classes utilizadas pela classe
	private ConcentradorCadastrosP2K concCadastros;

	// construtor privado para ocorrer o uso obrigatório através do outro
	// construtor
	private AcessoDadosExternos() {
	}

	/**
	 * Devolve a própria chave informada em <code>chDados</code>.
	 */
	public Object busca(ChaveDados chDados) throws ExcecaoCadastroInvalido,
			ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// The key object itself is the result, so callers that cast the returned Object must
		// expect a ChaveDados, not a record; its cadastro, chave and operacao are left as they
		// were, and a null chDados comes back as null.
		return chDados;
	}

	/**
	 * This and the other single-argument paged lookups ignore numPagina entirely: any page,
	 * including zero or a negative number, yields null rather than an empty collection, so callers
	 * must test for null before iterating.
	 */
	public Collection buscaAdministradorasCartoes(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaBancos(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaCategoriasFiscais(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}
	
	public Collection buscaClientes(int numPagina)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
			return null;
		}

	public Collection buscaConfiguracoesComponentes(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaEstadosMacroOperacao(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaEstadosPDV(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	/**
	 * Key lookups such as this one, buscaMoeda and buscaProduto return null instead of throwing
	 * ExcecaoObjetoInexistente, so a missing record, a null key and any other key all give the
	 * same result.
	 */
	public Estoque buscaEstoque(Chave ch) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaEventos(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaFigurasFiscais(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaFormasRecebimento(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaFuncoes(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	/**
	 * dataInicial and dataFinal are neither compared nor checked, so a reversed or null period
	 * produces the same null result as a valid one; buscaOpcoesMenuPorPeriodo behaves the same
	 * way.
	 */
	public Collection buscaFuncoesPorPeriodo(Data dataInicial, Data dataFinal)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaGruposComponentes(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaHistoricosCheque(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaHistoricosGenericos(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaInformacoesLotesBanco(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaItensHistoricoMoeda(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaLayoutsImpressao(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaLayoutsSDI(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaLocaisFiscais(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaLojas(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaMercadologicos(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Moeda buscaMoeda(Chave ch) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaMoedas(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaMontadoras(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaNaturezasOperacao(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaNiveisMercadologicos(int numPagina)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaOpcoesMenu(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaOpcoesMenuPorPeriodo(Data dataInicial, Data dataFinal)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	/**
	 * No argument is examined, so ExcecaoCadastroInvalido is never thrown here whatever the
	 * cadastro code, and the call yields null for any combination of dates and page.
	 */
	public Collection buscaPaginada(int cadastro, Data diaInicioAlteracao,
			Data diaFimAlteracao, int numPagina, Data dataTransacao)
			throws ExcecaoCadastroInvalido, ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaPedidos(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaPercentuaisImposto(int numPagina)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaPlanejamentosVendas(int numPagina) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaPlanos(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaProdutos(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaRestricoesCheque(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaRestricoesGenericas(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaResultadosSDI(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	/**
	 * Any ChaveResumo, including null, gives a null Resumo, so a caller cannot tell an absent
	 * summary from a key that was never looked at.
	 */
	public Resumo buscaResumo(ChaveResumo chaveResumo) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	/**
	 * The store range lojaInicio to lojaFim is taken as plain strings and never compared; together
	 * with the date range it has no effect on the null result, and the same holds for the other
	 * range summaries below.
	 */
	public Collection buscaResumoFechamento(Data dataInicio, Data dataFim,
			String lojaInicio, String lojaFim) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}
	
	/**
	 * Takes a single day and store instead of ranges, and still returns null for any values,
	 * including a null Data or store code.
	 */
	public Collection buscaResumoMapaResumo(Data data,
			String loja) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}
	
	public Collection buscaResumoRecebimentos(Data dataInicio, Data dataFim,
			String lojaInicio, String lojaFim) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaResumoVendasPorFaixaHoraria(Data dataInicio,
			Data dataFim, String lojaInicio, String lojaFim)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaResumoVendasPorMercadologico(Data dataInicio,
			Data dataFim, String lojaInicio, String lojaFim)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaResumoVendasPorProduto(Data dataInicio, Data dataFim,
			String lojaInicio, String lojaFim) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaSecoes(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaSituacoesComponentes(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaTecladosDisponiveis(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaTeclas(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaTelasPDV(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaTiposProduto(int numPagina)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	/**
	 * dataTransacoes narrows nothing here; both the page and the date are ignored and null is
	 * returned.
	 */
	public Collection buscaTransacoesVenda(int numPagina, Data dataTransacoes)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaUnidadesEmbalagem(int numPagina)
				throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
			return null;
	}

	public Collection buscaUnidadesQuantidade(int numPagina)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaUsuarios(int numPagina) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	/**
	 * A null or empty loja code is accepted without error and gives null, like any other code;
	 * buscaUsuariosPorPeriodoLoja adds a period that is equally ignored.
	 */
	public Collection buscaUsuariosPorLoja(String loja) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	public Collection buscaUsuariosPorPeriodoLoja(String loja,
			Data dataInicial, Data dataFinal) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	/**
	 * Construtor da classe
	 * 
	 * @param newConc
	 *            Recebe a referência para o concentrador de cadastros
	 */
	public AcessoDadosExternos(ConcentradorCadastrosP2K newConc) {
		// The reference is stored as given, with no null check, and getConcCadastros later returns
		// this same object.
		concCadastros = newConc;
	}

	/**
	 * The first parameter is named operacao here but tipoCadastro in AcessoDadosSaida; Java
	 * matches parameters by position, so the names do not affect the contract. All three arguments
	 * are ignored and null is returned.
	 */
	public Collection buscaPorCadastro(int operacao, int numPagina,Data dataTransacao) throws ExcecaoErroCAD,ExcecaoObjetoInexistente {
		return null;
	}
	
	/**
	 * Returns null for every chaveProduto, so a caller expecting a ProdutoEP must handle null the
	 * same way as for buscaEstoque.
	 */
	public ProdutoEP buscaProduto(Chave chaveProduto) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		return null;
	}

	/**
	 * The result is null only when the constructor received null; this getter is the sole way code
	 * outside the class reaches the stored concentrator.
	 */
	public ConcentradorCadastrosP2K getConcCadastros() {
		return concCadastros;
	}

}
