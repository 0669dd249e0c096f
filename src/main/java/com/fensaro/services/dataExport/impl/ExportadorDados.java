/*
 * Turns the records of three cadastre bases (stores, products with their related tables, and
 * components) into numbered EntradaProcessamento entries and hands them to an IntSaidaDados sink.
 * exportaBD picks one base by its identifier. Each base routine opens a transaction on that base's
 * bank through the ConcentradorCadastrosP2K and reads each cadastre. For every record it asks the
 * sink for the next entry number and then inserts the entry. Large cadastres are read in pages of
 * tamanhoBlocoProcessamento, one transaction per page, and any failure rolls back the current
 * transaction and surfaces as ExcecaoErroExportacao.
 */
package com.fensaro.services.dataExport.impl;

import com.fensaro.info.bancos.Banco;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.recebimentos.DadosFormaGenerica;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dataExport.ExcecaoErroExportacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

/**
 * Implementa funcionalidades para exportação de dados.
 * 
 *
 */
public class ExportadorDados {
	/**
	 * Definido para representar o indice de base de dados invalido
	 * 
	 */
	private static final String BANCO_INVALIDO = "DE02";


	/**
	 * Source of every cadastre and bank used by the exports; all transactions begin, commit and
	 * roll back through the banks it returns.
	 */
	private ConcentradorCadastrosP2K concentradorCadastros;
	/**
	 * Destination shared by all exports; it both supplies entry numbers and receives the entries.
	 */
	private IntSaidaDados saidaDados;
	/**
	 * Page size passed to every paged lookup (users, mercadologico, simple products, aggregated
	 * products, baskets); it is used as given, with no check for zero or negative values.
	 */
	private int tamanhoBlocoProcessamento;

	/**
	 * Only stores the collaborators; nothing is read and no transaction is opened until exportaBD
	 * is called.
	 */
	public ExportadorDados(IntSaidaDados pSaidaDados, 
			ConcentradorCadastrosP2K pConcentradorCadastros,
			int pTamanhoBlocoProcessamento) {
		concentradorCadastros = pConcentradorCadastros;
		saidaDados = pSaidaDados;
		tamanhoBlocoProcessamento = pTamanhoBlocoProcessamento;
	}

	// Limpa as referências que não são enviadas na atualização da forma de recebimento
	private DadosFormasRecebimento atualizaDadosFormasRecebimento(DadosFormasRecebimento dados){
		// The object is changed in place and the same reference is returned, so the caller's
		// reassignment keeps pointing at the record it read.
		dados.setMoedasDisponiveis(null);
		dados.setConjuntoPlanos(null);
		dados.setMacros(null);
		// Only the generic subtype carries the three extra references cleared here; other subtypes
		// leave with just the three common fields nulled.
		if(dados  instanceof DadosFormaGenerica){
			DadosFormaGenerica dadosGen = (DadosFormaGenerica)dados;
			dadosGen.setDadosGenericos(null);
			dadosGen.setCodLimiteAcumulado(null);
			dadosGen.setCodNumeroPassagens(null);
		}
		return dados;
	}

	/**
	 * Este método exporta os registros correspondentes ao banco cujo identificador
	 * é passado como parâmetro.
	 * 
	 * @param pBase
	 * @throws ExcecaoErroExportacao
	 */
	public void exportaBD(int pBase) throws ExcecaoErroExportacao {
		// Only three identifiers are accepted: 106 exports stores, 100 the product base and 101
		// components; any other value, for example 0, throws with BANCO_INVALIDO before any
		// transaction opens.
		switch (pBase) {

		case 106:
			exportaBDLojas();
			break;
		case 100:
			exportaBDProdutos();
			break;
		case 101:
			exportaBDComponentes();
			break;
		default:
			throw new ExcecaoErroExportacao(BANCO_INVALIDO);
		}
	}

	/**
	 * Wraps every store in a single transaction on the store bank, so the commit happens only
	 * after all entries were numbered and inserted.
	 */
	private void exportaBDLojas() throws ExcecaoErroExportacao {
		try {
			// Iniciando a transção no banco de lojas
			concentradorCadastros.getCadastroBancoLojas().beginTransaction(6);

			// Exportando lojas
			Collection colecao = concentradorCadastros.getCadastroLoja().busca();
			Iterator resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((Loja)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 53, dado, false, false);
				// The number is requested just before each insert, so entries reach the sink in
				// the order their numbers were taken; a failure from either call jumps to the
				// catch below.
				entrada.setNumeroEntrada(getProximoNumeroEntrada());
				insereEntrada(entrada);
			}

			concentradorCadastros.getCadastroBancoLojas().commitTransaction();
		
		} catch (Exception exception) {
			// A failed rollback is swallowed so the caller sees the original cause wrapped in
			// ExcecaoErroExportacao, not the rollback error.
			try {
				concentradorCadastros.getCadastroBancoLojas().rollbackTransaction();
			} catch (Exception e) {
			}
			throw new ExcecaoErroExportacao(exception);
		}
	}

	private void exportaBDProdutos() throws ExcecaoErroExportacao {
		CADBancoProdutos bancoProduto;
		// The bank is fetched in its own try so that bancoProduto is definitely assigned before
		// the main catch uses it for rollback; if fetching fails there is no transaction to undo
		// and the error is wrapped directly.
		try {
			bancoProduto = concentradorCadastros.getCadastroBancoProdutos();
		} catch (ExcecaoCADFatal exception) {
			throw new ExcecaoErroExportacao(exception);
		}
		try {
			// Iniciando a transção no banco de produtos
			bancoProduto.beginTransaction(6);

			// Each block below repeats one pattern: fetch the whole cadastre with busca, then
			// number and insert one entry per record, with the second constructor argument
			// differing per cadastre.
			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando Constantes de unidade embalagem");
			Collection colecao = concentradorCadastros.getCadastroConstanteBDUnidadeEmbalagem().busca();
			Iterator resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((ConstanteBD)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 23, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());
				insereEntrada(entrada);
								
			}

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando Constantes de unidade quantidade");
			colecao = concentradorCadastros.getCadastroConstanteBDUnidadeQuantidadeProduto().busca();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((ConstanteBD)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 22, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());

				insereEntrada(entrada);
			}

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando tipo de produto");
			colecao = concentradorCadastros.getCadastroTipoProduto().busca();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((TipoProduto)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 10, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());

				insereEntrada(entrada);
			}

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando moedas");
			colecao = concentradorCadastros.getCadastroMoeda().busca();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((Moeda)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 21, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());

				insereEntrada(entrada);
			}

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando percentual imposto");
			colecao = concentradorCadastros.getCadastroPercentuais().busca();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((PercentualImpostoComCodigo)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 35, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());

				insereEntrada(entrada);
			}

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando natureza operacao");
			colecao = concentradorCadastros.getCadastroNaturezasOperacao().busca();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((NaturezaOperacao)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 39, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());

				insereEntrada(entrada);
			}

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando local fiscal");
			colecao = concentradorCadastros.getCadastroLocaisFiscais().busca();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((LocalFiscal)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 40, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());

				insereEntrada(entrada);
			}

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando figura fiscal");
			colecao = concentradorCadastros.getCadastroFigurasFiscais().busca();
			bancoProduto.commitTransaction();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((FiguraFiscal)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 41, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());

				insereEntrada(entrada);
			}

			// A fresh transaction is opened here for the next group of cadastres, which is
			// committed together after the functions block.
			bancoProduto.beginTransaction(6);

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando categoria fiscal");
			colecao = concentradorCadastros.getCadastroCategoriasFiscais().busca();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((CategoriaFiscal)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 12, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());
				insereEntrada(entrada);
			}

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando montadora");
			colecao = concentradorCadastros.getCadastroMontadoras().busca();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((Montadora)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 32, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());

				insereEntrada(entrada);
			}

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando layout");
			colecao = concentradorCadastros.getCadastroLayout().busca();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((Layout)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 19, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());

				insereEntrada(entrada);
			}

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando funcoes");
			colecao = concentradorCadastros.getCadastroFuncoes().busca();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((Funcao)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 6, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());

				insereEntrada(entrada);
			}

			// Ends the transaction for the plain cadastres before the paged users, since each page
			// below opens and commits its own transaction.
			bancoProduto.commitTransaction();

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando usuarios");
			// cont is the page counter handed to the lookup; it starts at zero and rises by one
			// after each committed page, so the calls pass 0, 1, 2 and so on until the lookup
			// throws.
			int cont = 0;
			// The loop has no other exit than ExcecaoObjetoInexistente from the lookup; any other
			// exception leaves it through the outer catch.
			while (true) {
				try {
					bancoProduto.beginTransaction(6);

					colecao =
						concentradorCadastros.getCadastroUsuarios().buscaTodosPaginada(
							getTamanhoBlocoProcessamento(),
							cont);
					resultado = colecao.iterator();
					while (resultado.hasNext()) {
						DadosGerais dado =
							((Usuario)resultado.next()).getDados();
						EntradaProcessamento entrada =
							new EntradaProcessamento(1, 5, dado, false, false);
						entrada.setNumeroEntrada(getProximoNumeroEntrada());

						insereEntrada(entrada);
					}

					bancoProduto.commitTransaction();
					cont++;
				} catch (ExcecaoObjetoInexistente exception2) {
					// The transaction opened for the page that threw is still open, so it is
					// committed before leaving the loop; the next section opens its own.
					bancoProduto.commitTransaction();
					break;
				}
			}

			// Reopens a transaction for banks, receipt forms, payment plans and mercadologico
			// levels, all committed together after the levels.
			bancoProduto.beginTransaction(6);
			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando bancos");
			colecao = concentradorCadastros.getCadastroBanco().busca();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((Banco)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 55, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());
				insereEntrada(entrada);
			}

			
			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando formas de recebimento sem troco");
			colecao = concentradorCadastros.getCadastroFormasRecebimento().busca();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosFormasRecebimento dado =(DadosFormasRecebimento)
					((FormasRecebimento)resultado.next()).getDados();
				// The first pass sends each receipt form with its change forms replaced by an
				// empty DadoVetor.
				DadoVetor dadoVetor = new DadoVetor();
				dado.setFormasTroco(dadoVetor);
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 18, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());

				insereEntrada(entrada);
			}

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando formas de recebimento com troco");
			// The same collection is iterated again without a new lookup, so the second pass
			// covers exactly the forms of the first; each is stripped by
			// atualizaDadosFormasRecebimento and sent with first constructor argument 3 instead of
			// 1.
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosFormasRecebimento dado =(DadosFormasRecebimento)
					((FormasRecebimento)resultado.next()).getDados();
				dado= atualizaDadosFormasRecebimento(dado);
				EntradaProcessamento entrada =
					new EntradaProcessamento(3, 18, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());

				insereEntrada(entrada);
			}

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando planos de pagamento");
			colecao = concentradorCadastros.getCadastroPlanoPagamento().busca();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((PlanoPagamento)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 13, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());

				insereEntrada(entrada);
			}

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando nivel mercadologico");
			colecao = concentradorCadastros.getCadastroNivelMercadologico().busca();
			resultado = colecao.iterator();
			while (resultado.hasNext()) {
				DadosGerais dado =
					((NivelMercadologico)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 8, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());

				insereEntrada(entrada);
			}

			// Commits the group opened above before the paged mercadologico export, whose pages
			// each run in their own transaction.
			bancoProduto.commitTransaction();

			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando mecadologico");
			// Resets the page counter, since it still holds the last value reached by the user
			// loop.
			cont = 0;
			while (true) {
				try {
					bancoProduto.beginTransaction(6);

					colecao =
						concentradorCadastros.getCadastroMercadologico().buscaTodosPaginada(
							getTamanhoBlocoProcessamento(),
							cont);
					resultado = colecao.iterator();
					while (resultado.hasNext()) {
						DadosGerais dado =
							((Mercadologico)resultado.next()).getDados();
						EntradaProcessamento entrada =
							new EntradaProcessamento(1, 7, dado, false, false);
						entrada.setNumeroEntrada(getProximoNumeroEntrada());

						insereEntrada(entrada);
					}

					bancoProduto.commitTransaction();
					cont++;
				} catch (ExcecaoObjetoInexistente exception2) {
					bancoProduto.commitTransaction();
					break;
				}
			}


			// Exportando produtos simples
			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando produto simples");
			// Simple products use the same paged pattern; the counter is reset again so the
			// product lookup starts from zero.
			cont = 0;
			while (true) {
				try {
					bancoProduto.beginTransaction(6);

					colecao =
						concentradorCadastros.getCadastroProduto().buscaTodosProdutosPaginada(
							getTamanhoBlocoProcessamento(),
							cont);
					resultado = colecao.iterator();
					while (resultado.hasNext()) {
						
						DadosProdutoEP dado = (DadosProdutoEP)
							((ProdutoEP)resultado.next()).getDados();
						// When a product's unit is "GR" but the unit-quantity cadastre's consulta
						// for key "GR" returns false, the unit is cleared before export; any other
						// unit, or "GR" when the lookup returns true, is kept as read.
						if(dado.getUnidadeQtde().getValor().equals("GR") &&
								!concentradorCadastros.
  							   getCadastroConstanteBDUnidadeQuantidadeProduto().
  							   consulta(new ChaveString("GR"))){
							dado.setUnidadeQtde(null);
						}
						// The same test is applied to the purchase package's unit, but here the
						// whole purchase package is cleared, not just its unit.
						if(dado.getEmbalagemCompra().getUnidade().getValor().equals("GR") &&
							!concentradorCadastros.
								   getCadastroConstanteBDUnidadeQuantidadeProduto().
								   consulta(new ChaveString("GR"))){
								dado.setEmbalagemCompra(null);
						}
						EntradaProcessamento entrada =
							new EntradaProcessamento(1, 9, dado, false, false);
						entrada.setNumeroEntrada(getProximoNumeroEntrada());

						insereEntrada(entrada);
					}

					bancoProduto.commitTransaction();
					cont++;
				} catch (ExcecaoObjetoInexistente exception2) {
					bancoProduto.commitTransaction();
					break;
				}
			}

			// Exportando produtos agregados
			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando produto agregado");
			// Aggregated products, and baskets below, go through the same paged loop and share the
			// second constructor argument 9 with simple products, but skip the "GR" checks.
			cont = 0;
			while (true) {
				try {
					bancoProduto.beginTransaction(6);

					colecao =
						concentradorCadastros.getCadastroProduto().
						  buscaTodosProdutosAgregadosPaginada(
							getTamanhoBlocoProcessamento(),
							cont);
					resultado = colecao.iterator();
					while (resultado.hasNext()) {
						DadosGerais dado =
							((ProdutoEP)resultado.next()).getDados();
						EntradaProcessamento entrada =
							new EntradaProcessamento(1, 9, dado, false,false);
						entrada.setNumeroEntrada(getProximoNumeroEntrada());

						insereEntrada(entrada);
					}

					bancoProduto.commitTransaction();
					cont++;
				} catch (ExcecaoObjetoInexistente exception2) {
					bancoProduto.commitTransaction();
					break;
				}
			}


			// Exportando cestas
			CSIDebug.println("ExportadorBD::exportaBDProdutos-Exportando cestas");
			cont = 0;
			while (true) {
				try {
					bancoProduto.beginTransaction(6);

					colecao =
						concentradorCadastros.getCadastroProduto().
						   buscaTodasCestasPaginada(
							getTamanhoBlocoProcessamento(),
							cont);
					resultado = colecao.iterator();
					while (resultado.hasNext()) {
						DadosGerais dado =
							((ProdutoEP)resultado.next()).getDados();
						EntradaProcessamento entrada =
							new EntradaProcessamento(1, 9, dado, false,false);
						entrada.setNumeroEntrada(getProximoNumeroEntrada());

						insereEntrada(entrada);
					}

					bancoProduto.commitTransaction();
					cont++;
				} catch (ExcecaoObjetoInexistente exception2) {
					bancoProduto.commitTransaction();
					break;
				}
			}
		} catch (Exception exception) {			
			// Rolls back whichever transaction on the product bank is current when the failure
			// happens; a rollback error is ignored so the original exception is the one wrapped
			// and thrown.
			try {
				bancoProduto.rollbackTransaction();
			} catch (Exception e) {
			}

			throw new ExcecaoErroExportacao(exception);
		}
	}

	/**
	 * Delegates to the sink; an ExcecaoProximaEntrada raised here is caught by the calling
	 * export's catch of Exception and rethrown as ExcecaoErroExportacao.
	 */
	private int getProximoNumeroEntrada() throws ExcecaoProximaEntrada {
		return getSaidaDados().getProximoNumeroEntrada();
	}

	private IntSaidaDados getSaidaDados() {
		return saidaDados;
	}
	
	private int getTamanhoBlocoProcessamento() {
		return tamanhoBlocoProcessamento;
	}

	/**
	 * Hands the numbered entry to the sink; its errors follow the same route as numbering errors.
	 */
	private void insereEntrada(EntradaProcessamento pEntrada)
	throws ExcecaoInsercaoEntrada {
		getSaidaDados().insereEntrada(pEntrada);
	}

	/**
	 * Exports component groups first, then components, inside one transaction on the component
	 * bank, committed only after both loops finish.
	 */
	private void exportaBDComponentes() throws ExcecaoErroExportacao {
		try {
			// Iniciando a transção no banco de componentes
			concentradorCadastros.
				getCadastroBancoConfComponente().beginTransaction(6);

			// Groups are read and sent before components, so every group entry is numbered and
			// inserted before any component entry.
			Collection colecao = 
				concentradorCadastros.getCadastroGrupoComponentes().
				   busca();
			Iterator resultado = colecao.iterator();

			while (resultado.hasNext()) {
				DadosGerais dado =
					((GrupoComponente)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 33, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());
				insereEntrada(entrada);
			}

			colecao = 
				concentradorCadastros.getCadastroComponentes().
				   busca();
			resultado = colecao.iterator();

			while (resultado.hasNext()) {
				DadosGerais dado =
					((ConfComponente)resultado.next()).getDados();
				EntradaProcessamento entrada =
					new EntradaProcessamento(1, 34, dado, false, false);
				entrada.setNumeroEntrada(getProximoNumeroEntrada());
				insereEntrada(entrada);
			}

			concentradorCadastros.
                getCadastroBancoConfComponente().commitTransaction();
		} catch (Exception exception) {
			try {
				concentradorCadastros.
                    getCadastroBancoConfComponente().rollbackTransaction();
			} catch (Exception e) {
			}
			throw new ExcecaoErroExportacao(exception);
		}
	}
}
