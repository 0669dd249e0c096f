/*
 * Narrows the complementary warranties in force on the transaction date for a product down to
 * extensible ones that either carry no value or have a type listed in the CODIGOS_SEGURO_PORTATEIS
 * parameter. For a sold item it also requires a value band: buscaGrupoFaixaProdutoFinanceiro loads
 * the group's band records, buscaFaixaProdutoFinanceiro finds the band whose range holds the item
 * price, and getGrupoFaixa confirms the group–band pair. Each registry read runs between
 * beginTransaction(6) and commit on the warranty bank registry, with rollback on exception. Errors
 * are printed and swallowed, so callers see null or a shortened list rather than an exception.
 */
package com.fensaro.util.analisadores.produtosFinanceiros;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.CadastroFaixaProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.CadastroValorVigenciaGrupoFaixa;
import com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class AnalisadorSeguroPortateis
{

	/**
	 * Shared instance created on the first getInstancia call; the class keeps no other state.
	 */
	private static AnalisadorSeguroPortateis instancia = null;

	public static AnalisadorSeguroPortateis getInstancia()
	{
		if (instancia == null)
			instancia = new AnalisadorSeguroPortateis();
		return instancia;
	}

	/**
	 * Metodo buscaGrupoFaixaProdutoFinanceiro.
	 * <p>
	 * Retorna as faixas vigentes do grupo informado na data da transacao.
	 * 
	 * @param componente
	 * @param cmos
	 * @param codigoGrupo
	 * @return ArrayList
	 */
	public ArrayList buscaGrupoFaixaProdutoFinanceiro(Componente componente, GerenciadorCMOS cmos, Long codigoGrupo)
	{
		// Stays null when any step throws, so the caller receives null; the final cast requires
		// buscaPorGrupoData to return an ArrayList or null.
		Collection resposta = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
		try
		{
			cadBanGarantiaComplementar = (CADBancoGarantiaComplementar) componente.getConcentradorCadastros()
					.getCadastroBancoGarantiaComplementar();
			CadastroValorVigenciaGrupoFaixa cadGarCompl = (CadastroValorVigenciaGrupoFaixa) componente
					.getConcentradorCadastros().getCadastroValorVigenciaGrupoFaixa();
			// The transaction date decides which band-group values count as in force.
			Data data = cmos.getChaveTransacao().getData();
			cadBanGarantiaComplementar.beginTransaction(6);
			resposta = cadGarCompl.buscaPorGrupoData(codigoGrupo, data);
			cadBanGarantiaComplementar.commitTransaction();
		}
		catch (Exception e)
		{
			CSIDebug.println("AnalisadorSeguroPortateis:: Excecao:: buscaGrupoFaixaProdutoFinanceiro ::" + e);

			// The empty catch also absorbs the NullPointerException raised when the failure came
			// before cadBanGarantiaComplementar was assigned.
			try
			{
				cadBanGarantiaComplementar.rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
		}
		return (ArrayList) resposta;
	}

	/**
	 * Metodo buscaFaixaProdutoFinanceiro.
	 * 
	 * @param componente
	 * @param valorProduto
	 * @param colecaoGrupoFaixa
	 * @return FaixaValorProdutoFinanceiro
	 */
	public FaixaValorProdutoFinanceiro buscaFaixaProdutoFinanceiro(Componente componente, CSIBigDecimal valorProduto,
			ArrayList colecaoGrupoFaixa)
	{
		ValorVigenciaGrupoFaixa valorVigenciaGrupoFaixa = null;
		// Band codes belonging to the group, gathered first so the full band table can be filtered
		// to this group.
		ArrayList colecaoFaixaGrupo = new ArrayList();

		// A null list, as returned by buscaGrupoFaixaProdutoFinanceiro after a failure, means no
		// band can apply.
		if (colecaoGrupoFaixa == null)
			return null;

		Iterator iterator = colecaoGrupoFaixa.iterator();
		while (iterator.hasNext())
		{
			valorVigenciaGrupoFaixa = (ValorVigenciaGrupoFaixa) iterator.next();

			colecaoFaixaGrupo.add(valorVigenciaGrupoFaixa.getCodigoFaixa());
		}

		FaixaValorProdutoFinanceiro faixaValor = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
		try
		{
			cadBanGarantiaComplementar = (CADBancoGarantiaComplementar) componente.getConcentradorCadastros()
					.getCadastroBancoGarantiaComplementar();
			CadastroFaixaProdutoFinanceiro cadGarCompl = (CadastroFaixaProdutoFinanceiro) componente
					.getConcentradorCadastros().getCadastroFaixaProdutoFinanceiro();
			cadBanGarantiaComplementar.beginTransaction(6);
			// Loads every band. The first one that belongs to the group and contains the price
			// wins, so overlapping ranges resolve by the order the registry returns them.
			Collection coll = cadGarCompl.busca();
			if (coll != null)
			{
				iterator = coll.iterator();

				while (iterator.hasNext())
				{
					faixaValor = (FaixaValorProdutoFinanceiro) iterator.next();
					// contains compares with equals, so the band code is boxed as a Long to match
					// the Long codes taken from the group records.
					if (colecaoFaixaGrupo.contains((Long.valueOf(faixaValor.getCodigo() + ""))))
					{
						// Both bounds are inclusive: for a band from 100.00 to 500.00, a price of
						// 500.00 matches and 500.01 does not.
						if (valorProduto.greaterOrEquals(faixaValor.getValorInicial())
								&& valorProduto.lesserOrEquals(faixaValor.getValorFinal()))
						{
							// Commits before the early return so the transaction does not stay
							// open.
							cadBanGarantiaComplementar.commitTransaction();
							return faixaValor;
						}
					}
				}
			}
			// Clears the last band seen in the loop so that a miss returns null instead of an
			// unrelated band.
			faixaValor = null;
			cadBanGarantiaComplementar.commitTransaction();
		}

		catch (Exception e)
		{
			CSIDebug.println("AnalisadorSeguroPortateis:: Excecao:: buscaFaixaProdutoFinanceiro ::" + e);

			try
			{
				cadBanGarantiaComplementar.rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
		}
		return faixaValor;
	}

	/**
	 * Metodo buscarSeguroPortateis.
	 * 
	 * @param componente
	 * @param item
	 * @return Vector
	 */
	public Vector buscarSeguroPortateis(Componente componente, ItemRegistrado item)
	{

		GerenciadorCMOS cmos = ((GerenciadorCMOS) (componente.getPerifericos().getCmos()));

		// When the order action is "L" the method returns null without querying the registry.
		if (cmos.getAcaoPedido() != null
				&& cmos.getAcaoPedido().equals("L"))
			return null;

		Vector vetorGarantiaComplementar = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
		try
		{
			cadBanGarantiaComplementar = (CADBancoGarantiaComplementar) componente.getConcentradorCadastros()
					.getCadastroBancoGarantiaComplementar();
			CadastroGarantiaComplementar cadGarCompl = (CadastroGarantiaComplementar) componente
					.getConcentradorCadastros().getCadastroGarantiaComplementar();
			Data data = cmos.getChaveTransacao().getData();
			cadBanGarantiaComplementar.beginTransaction(6);
			// Lookup by the item's product code; a failure leaves the vector null and the loop
			// below is skipped.
			vetorGarantiaComplementar = cadGarCompl.buscaVigentesPorProduto(item.getItem().getProduto().getCodigo(), data);
			cadBanGarantiaComplementar.commitTransaction();
		}
		catch (Exception e)
		{
			CSIDebug.println("MicExibeTelaItensVendidos:: Excecao:: buscarSeguroPortateis ::" + e);

			try
			{
				cadBanGarantiaComplementar.rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
		}

		GarantiaComplementar garantia = null;
		int n = 0;

		// The parameter is a comma-separated list split without trimming, so an entry written with
		// a leading space will not equal a warranty type.
		String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));

		// n advances only when an element is kept. A removal shifts later elements down, so with
		// [A, B, C] and A removed, B moves to index 0 and is checked next with n still 0.
		while (vetorGarantiaComplementar != null && n < vetorGarantiaComplementar.size())
		{
			garantia = (GarantiaComplementar) vetorGarantiaComplementar.get(n);
			// Mantem apenas garantias extensiveis sem valor ou de tipo seguro portateis.
			if (garantia instanceof GarantiaComplementarExtensivel
					&& (garantia.getValorGarantia() == null
							|| garantia.getValorGarantia().equals(CSIBigDecimal.ZERO) || colecaoSeguroPortateis.contains(	((GarantiaComplementarExtensivel) garantia).getTipoGarantia())))
			{
				GarantiaComplementarExtensivel garantiaComplementarExtensivel = (GarantiaComplementarExtensivel) garantia;
				FaixaValorProdutoFinanceiro faixa = null;
				ValorVigenciaGrupoFaixa grupoFaixa = null;
				// Band selection uses the price charged, reduced by the item discount only when
				// the warranty uses discounts and the discount is above zero: price 1000 with
				// discount 100 selects the band holding 900.
				CSIBigDecimal valorProduto = item.getItem().getPrecoPraticado();

				if (((GarantiaComplementarExtensivel) garantia).isUtilizaDesconto() && item.getItem().getDesconto() != null
						&& item.getItem().getDesconto().greater(CSIBigDecimal.getZero()))
				{
					valorProduto = valorProduto.subtract(item.getItem().getDesconto());
				}

				CSIDebug.println("TelaItensVendidos:: ValorProduto " + valorProduto);
				CSIDebug.println("TelaItensVendidos:: CodigoGrupo "
						+ garantiaComplementarExtensivel.getCodigoGrupo());
				// Processando a faixa e grupo faixa para este grupo de garantia
				try
				{
					// Any exception in the three lookups drops only this warranty; the loop
					// continues with the next one.
					Long codigoGrupo = new Long(garantiaComplementarExtensivel.getCodigoGrupo());

					ArrayList listGrupoFaixa = AnalisadorSeguroPortateis.getInstancia()
							.buscaGrupoFaixaProdutoFinanceiro(componente, cmos, codigoGrupo);

					CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Grupo Faixa "
							+ listGrupoFaixa);

					faixa = AnalisadorSeguroPortateis.getInstancia().buscaFaixaProdutoFinanceiro(
							componente, valorProduto, listGrupoFaixa);

					CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Faixa " + faixa);

					if (faixa != null)
					{
						// Run only after a band is found, since it needs the band code and a
						// non-null list.
						grupoFaixa = AnalisadorSeguroPortateis.getInstancia().getGrupoFaixa(
								codigoGrupo, new Long(faixa.getCodigo()), listGrupoFaixa);
					}
					// A warranty is kept only when both the band and its group record exist.
					if (faixa == null || grupoFaixa == null)
					{
						CSIDebug.println("TelaItensVendidos:: Faixa ou GrupoFaixa == null "
								+ "Faixa: " + faixa + " GrupoFaixa" + grupoFaixa);
						CSIDebug.println("TelaItensVendidos:: continue");
						// No increment here, because removal already brings the next element to
						// index n.
						vetorGarantiaComplementar.remove(n);
					}
					else
						n++;

				}
				catch (Exception e)
				{
					CSIDebug.println("TelaItensVendidos:: Erro na busca de Faixa e Grupo Faixa");
					CSIDebug.println("TelaItensVendidos:: erro Exception" + e);
					// As with a missing band, an error removes the warranty and the index stays
					// put.
					vetorGarantiaComplementar.remove(n);
				}
			}
			else
			{
				vetorGarantiaComplementar.remove(n);
			}
		}
		// The vector from the registry, filtered in place; null when the lookup failed or the
		// order action is "L".
		return vetorGarantiaComplementar;
	}

	/**
	 * Metodo buscarSeguroPortateis.
	 * 
	 * @param componente
	 * @return Vector
	 */
	public Vector buscarSeguroPortateis(Componente componente)
	{

		// Works on the product held in the CMOS instead of a registered item, and filters only by
		// type and value, with no band check.
		GerenciadorCMOS cmos = ((GerenciadorCMOS) (componente.getPerifericos().getCmos()));

		if (cmos.getAcaoPedido() != null
				&& cmos.getAcaoPedido().equals("L"))
			return null;

		Produto produto = cmos.getProduto();

		Vector vetorGarantiaComplementar = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;

		try
		{
			cadBanGarantiaComplementar = (CADBancoGarantiaComplementar) componente.getConcentradorCadastros()
					.getCadastroBancoGarantiaComplementar();
			CadastroGarantiaComplementar cadGarCompl = (CadastroGarantiaComplementar) componente
					.getConcentradorCadastros().getCadastroGarantiaComplementar();

			CSIDebug.println("AnalisadorSeguroPortateis :: buscarSeguroPortateis :: ChaveString: "
					+ produto.getChaveString());
			Data data = cmos.getChaveTransacao().getData();
			cadBanGarantiaComplementar.beginTransaction(6);
			// Queries by the product's NSCU code instead of the product code used by the item
			// variant.
			vetorGarantiaComplementar = cadGarCompl.buscaVigentesPorProduto(produto.getNscu()
					.getCodigo(), data);
			cadBanGarantiaComplementar.commitTransaction();
		}
		catch (Exception e)
		{
			CSIDebug.println("AnalisadorSeguroPortateis :: Excecao :: buscarSeguroPortateis ::" + e);

			try
			{
				cadBanGarantiaComplementar.rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
		}

		GarantiaComplementar garantia = null;
		int n = 0;

		String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));

		while (vetorGarantiaComplementar != null && n < vetorGarantiaComplementar.size())
		{
			try
			{

				garantia = (GarantiaComplementar) vetorGarantiaComplementar.get(n);

				if (garantia instanceof GarantiaComplementarExtensivel)
					CSIDebug.println("AnalisadorSeguroPortateis :: isUtilizaDesconto ::"
							+ ((GarantiaComplementarExtensivel) garantia).isUtilizaDesconto());

				if (garantia instanceof GarantiaComplementarExtensivel)
				{

					// Same keep rule as the item variant: no value, a zero value, or a type listed
					// in the parameter.
					if (garantia.getValorGarantia() == null
							|| garantia.getValorGarantia().equals(CSIBigDecimal.ZERO)
							|| colecaoSeguroPortateis.contains(((GarantiaComplementarExtensivel) garantia).getTipoGarantia()))
						n++;
					else
					{
						vetorGarantiaComplementar.remove(n);
					}
				}

				else
				{
					vetorGarantiaComplementar.remove(n);
				}
			}
			catch (Exception e)
			{
				// Estrutura da garantia desatualizada: retorna lista vazia.
				CSIDebug.println("AnalisadorSeguroPortateis :: Excecao :: buscarSeguroPortateis :: ESTRUTURA DESATUALIZADA");

				// Replacing the vector drops entries already kept, and the break stops the loop
				// before it runs over the new empty vector.
				vetorGarantiaComplementar = new Vector();
				break;
			}

		}

		return vetorGarantiaComplementar;
	}

	/**
	 * Metodo getGrupoFaixa
	 * 
	 * @param codigoGrupo
	 * @param codigoFaixa
	 * @param colecaoGrupoFaixa
	 * @return ValorVigenciaGrupoFaixa
	 */
	public ValorVigenciaGrupoFaixa getGrupoFaixa(Long codigoGrupo, Long codigoFaixa,
			ArrayList colecaoGrupoFaixa)
	{

		ValorVigenciaGrupoFaixa retorno = null;
		// Requires a non-null list; it returns the first record matching both codes.
		Iterator iterator = colecaoGrupoFaixa.iterator();
		while (iterator.hasNext())
		{
			retorno = (ValorVigenciaGrupoFaixa) iterator.next();
			// Both codes must match; records for other groups or bands are passed over.
			if (retorno.getCodigoGrupo().equals(codigoGrupo)
					&& retorno.getCodigoFaixa().equals(codigoFaixa))
				return retorno;
		}

		return null;
	}

}
