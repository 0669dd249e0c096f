package com.fensaro.services.dal.produtos.descontoProdutoMercadologico;

import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

// filtra, dentre os agrupamentos similares por tipo de desconto (mercadologico),
// aqueles com o mercadologico mais inferior

public class FiltroMercadologicosInferiores
{
	/**
	 * Keyed by the discount type string, each value a Vector of the discounts of that type;
	 * rebuilt on every call to the public filter.
	 */
	private HashMap agrupamentosPorTipoDesconto;

	private void inicializar()
	{
		if ( agrupamentosPorTipoDesconto == null )
		{
			// no primeiro uso do objeto

			agrupamentosPorTipoDesconto = new HashMap();
		}
		else
		{
			// Clearing rather than replacing keeps one map per instance, so a second filter call
			// never mixes in groups from an earlier one.
			agrupamentosPorTipoDesconto.clear();
		}
	}

	/**
	 * Returns the group for this type, creating and registering an empty one on first request, so
	 * callers can add without checking.
	 */
	private Vector getAgrupamento(String tipoDesconto)
	{
		Vector agrupamento;
		agrupamento = (Vector) agrupamentosPorTipoDesconto.get(tipoDesconto);

		if ( agrupamento == null )
		{
			// agrupamento para o tipo de desconto ainda nao existe
			agrupamento = new Vector();
			agrupamentosPorTipoDesconto.put(tipoDesconto, agrupamento);
		}

		return agrupamento;
	}

	private void construirAgrupamentos(Vector descontos)
	{
		TipoDescontoProdutoMercadologico desconto;
		Iterator iterador = descontos.iterator();

		while ( iterador.hasNext() )
		{
			desconto = (TipoDescontoProdutoMercadologico) iterador.next();
			// A null discount type still works as a key, since HashMap accepts null keys and all
			// such discounts form one group.
			getAgrupamento(desconto.getTipoDesconto()).add(desconto);
		}
	}

	// ordena cada agrupamento por tipo de desconto ordenando-os por
	// codigo do mercadologico (ordem ascendente)

	private void ordenarAgrupamentos()
	{
		Map.Entry entrada;
		Iterator iterador;
		Vector agrupamento;

		Comparator comparador = new Comparator()
		{
			public int compare(Object primeiro, Object segundo)
			{
				TipoDescontoProdutoMercadologico desconto1;
				TipoDescontoProdutoMercadologico desconto2;
				String codigo1;
				String codigo2;

				desconto1 = (TipoDescontoProdutoMercadologico) primeiro;
				desconto2 = (TipoDescontoProdutoMercadologico) segundo;

				codigo1 = desconto1.getCodigoProdutoMercadologico();
				codigo2 = desconto2.getCodigoProdutoMercadologico();

				// Plain string comparison, so "ab.cd" sorts before "ab.cd.efg": a code that is a
				// prefix of another comes first, which puts the higher level ahead.
				return codigo1.compareTo(codigo2);
			}
		};

		iterador = agrupamentosPorTipoDesconto.entrySet().iterator();

		while ( iterador.hasNext() )
		{
			entrada = (Map.Entry) iterador.next();

			agrupamento = (Vector) entrada.getValue();
			// ordena o agrupamento
			Collections.sort(agrupamento, comparador);
		}
	}

	// apos os agrupamentos estarem construidos e ordenados,
	// extrai os descontos com o mercadologico mais inferior
	// de cada agrupamento

	private Vector extrairDescontosComMenorMercadologico()
	{
		Vector resultado = new Vector();

		Map.Entry entrada;
		Iterator iterador;
		Vector agrupamento;

		iterador = agrupamentosPorTipoDesconto.entrySet().iterator();

		while ( iterador.hasNext() )
		{
			entrada = (Map.Entry) iterador.next();

			agrupamento = (Vector) entrada.getValue();
			// o desconto com o mercadologico mais inferior
			// serah sempre o primeiro elemento do agrupamento
			resultado.add((TipoDescontoProdutoMercadologico) agrupamento.get(0));
		}

		// One discount per distinct type; order follows HashMap iteration, not input order.
		return resultado;
	}

	// executa o filtro dos mercadologicos inferiores
	// parametro: lista de descontos
	// retorno: descontos com os mercadologicos
	// mais inferiores

	public Vector filtrarMercadologicosInferiores(Vector descontos)
	{
		inicializar();

		construirAgrupamentos(descontos);

		ordenarAgrupamentos();

		// A null list throws on iteration; an empty list gives an empty result.
		return extrairDescontosComMenorMercadologico();
	}
}
