package com.fensaro.components.sp;

import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpGeradorConsulta extends SP
{

	/**
	 * Collapses resumos to one entry per forma de recebimento, then folds resParciais in. Values
	 * and client counts are summed into the first entry seen for a form, but duplicates already in
	 * resumos stay in the list; only new forms from resParciais are appended.
	 */
	private void mergeResumos(List resumos, List resParciais) throws ExcecaoNaoLocal
	{

		HashMap resumosMap = new HashMap();
		for (int i = 0; i < resumos.size(); i++)
		{
			ResumoRecebimentos resumo = (ResumoRecebimentos) resumos.get(i);
			if (resumosMap.containsKey(resumo.getFormaRecebimento()))
			{
				ResumoRecebimentos resumoExistente = (ResumoRecebimentos) resumosMap.get(resumo.getFormaRecebimento());
				// Details are merged before the totals so they are kept even if the setters below
				// throw; a failed setter only prints the trace and the loop goes on.
				mergeDetalhesResumos(resumoExistente, resumo.getDetalhes());
				try
				{
					resumoExistente.setValorRecebimentos(resumoExistente.getValorRecebimentos().add(resumo.getValorRecebimentos()));
					resumoExistente.setQtdeClientes(resumoExistente.getQtdeClientes() + resumo.getQtdeClientes());
				}
				catch (ExcecaoDadoInvalido e)
				{
					e.printStackTrace();
				}
			}
			else
				resumosMap.put(resumo.getFormaRecebimento(), resumo);
		}
		for (int i = 0; i < resParciais.size(); i++)
		{
			ResumoRecebimentos resumoParcial = (ResumoRecebimentos) resParciais.get(i);
			if (resumosMap.containsKey(resumoParcial.getFormaRecebimento()))
			{
				ResumoRecebimentos resumo = (ResumoRecebimentos) resumosMap.get(resumoParcial.getFormaRecebimento());
				mergeDetalhesResumos(resumo, resumoParcial.getDetalhes());
				try
				{
					resumo.setValorRecebimentos(resumo.getValorRecebimentos().add(resumoParcial.getValorRecebimentos()));
					resumo.setQtdeClientes(resumo.getQtdeClientes() + resumoParcial.getQtdeClientes());
				}
				catch (ExcecaoDadoInvalido e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				// Appended to the caller's list and registered in the map, so a later partial of
				// the same form adds into this object rather than being appended again.
				resumos.add(resumoParcial);
				resumosMap.put(resumoParcial.getFormaRecebimento(), resumoParcial);
			}
		}

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void mergeBorderos_Antigo(Collection borderos, Collection borderosParciais) throws ExcecaoNaoLocal
	{

		Map borderosMap = new HashMap();
		Iterator itr = null;
		itr = borderos.iterator();
		while (itr.hasNext())
		{
			DadosBordero novoBordero = (DadosBordero) itr.next();
			String codForma = novoBordero.getCodFormaAssociada().getValor();
			if (borderosMap.containsKey(codForma))
			{
				DadosBordero bordero = (DadosBordero) borderosMap.get(codForma);
				// The stored bordero's value object is changed in place, so the caller's element
				// sees the new sum.
				bordero.getValor().setValor(bordero.getValor().getValor().add(novoBordero.getValor().getValor()));
			}
			else
				borderosMap.put(codForma, novoBordero);
		}
		Iterator itrParciais = borderosParciais.iterator();
		while (itrParciais.hasNext())
		{
			DadosBordero bordParcial = (DadosBordero) itrParciais.next();
			String codForma = bordParcial.getCodFormaAssociada().getValor();
			if (borderosMap.containsKey(codForma))
			{
				DadosBordero bord = (DadosBordero) borderosMap.get(codForma);
				bord.getValor().setValor(bord.getValor().getValor().add(bordParcial.getValor().getValor()));
			}
			else
			{
				borderos.add(bordParcial);
				borderosMap.put(codForma, bordParcial);
			}
		}

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void mergeFormasSaldoInicial_Antigo(Collection formasSaldoInicial, Collection formasSaldoInicialParciais) throws ExcecaoNaoLocal
	{

		CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial() [INICIO]");

		Map saldoInicialMap = new HashMap();
		Iterator saldoInicialItr = formasSaldoInicial.iterator();
		while (saldoInicialItr.hasNext())
		{
			Object[] entry = (Object[]) saldoInicialItr.next();
			saldoInicialMap.put(entry[0], entry);
		}
		Iterator saldoInicialParciaisItr = formasSaldoInicialParciais.iterator();
		while (saldoInicialParciaisItr.hasNext())
		{
			Object[] entryParcial = (Object[]) saldoInicialParciaisItr.next();
			if (saldoInicialMap.containsKey(entryParcial[0]))
			{
				Object[] entry = (Object[]) saldoInicialMap.get(entryParcial[0]);
				// The stored array is updated in place, so the element already in
				// formasSaldoInicial holds the new total.
				entry[1] = ((CSIBigDecimal) entry[1]).add((CSIBigDecimal) entryParcial[1]);
			}
			else
			{
				formasSaldoInicial.add(entryParcial);
				saldoInicialMap.put(entryParcial[0], entryParcial);
			}
		}

	}

	/**
	 * Folds each line's column 5 into valoresPorDetalhamento, keyed by columns 0, 2, 3 and 4; a
	 * null result gives zero and leaves the map untouched. The returned total is always the plain
	 * sum of column 5, even when adicionar is false, so only the map carries the sign.
	 */
	private CSIBigDecimal acumulaDetSaldos(ResultQueryLight detsSaldos, HashMap valoresPorDetalhamento, boolean adicionar)
	{

		CSIBigDecimal totalDosDetSaldos = CSIBigDecimal.getZero();
		if (detsSaldos != null)
		{
			int qtdeDeDetalhamentos = detsSaldos.getQtdeLines();
			for (int i = 0; i < qtdeDeDetalhamentos; i++)
			{
				QueryLineLigth linha = detsSaldos.getLine(i);
				// chave composta pelas colunas 0, 2, 3 e 4 da linha
				String key = new StringBuilder().append(linha.getElemento(0)).append("_").append(linha.getElemento(2)).append("_").append(linha.getElemento(3)).append("_").append(linha.getElemento(4)).toString();

				totalDosDetSaldos = totalDosDetSaldos.add((CSIBigDecimal) linha.getElemento(5));

				if (valoresPorDetalhamento.get(key) == null)
				{
					if (adicionar)
						valoresPorDetalhamento.put(key, linha.getElemento(5));
					else
						valoresPorDetalhamento.put(key, (((CSIBigDecimal) linha.getElemento(5)).multiply(new CSIBigDecimal("-1"))));
				}
				else
				{
					CSIBigDecimal valor = (CSIBigDecimal) valoresPorDetalhamento.get(key);
					if (adicionar)
						valor = valor.add((CSIBigDecimal) linha.getElemento(5));
					else
						valor = valor.subtract((CSIBigDecimal) linha.getElemento(5));
					valoresPorDetalhamento.put(key, valor);
				}
			}
			return totalDosDetSaldos;
		}
		else
			return totalDosDetSaldos;
	}

	/**
	 * Same contract as acumulaDetSaldos but over a map of quantities: the total is the unsigned
	 * sum of every value in qtdes, while qtdesAcumuladas gains or loses each one per key.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private CSIBigDecimal acumulaQuantidades(HashMap qtdes, HashMap qtdesAcumuladas, boolean adicionar)
	{

		CSIBigDecimal totalDasQuantidades = CSIBigDecimal.getZero();
		if (qtdes != null)
		{
			for (Iterator it = qtdes.keySet().iterator(); it.hasNext();)
			{
				String key = (String) it.next();
				CSIBigDecimal qtde = (CSIBigDecimal) qtdes.get(key);
				if (qtdesAcumuladas.get(key) == null)
				{
					if (adicionar)
						qtdesAcumuladas.put(key, qtde);
					else
						qtdesAcumuladas.put(key, qtde.negative());
				}
				else
				{
					CSIBigDecimal qtdeNova = (CSIBigDecimal) qtdesAcumuladas.get(key);
					if (adicionar)
						qtdeNova = qtdeNova.add(qtde);
					else
						qtdeNova = qtdeNova.subtract(qtde);
					qtdesAcumuladas.put(key, qtdeNova);
				}
				totalDasQuantidades = totalDasQuantidades.add(qtde);
			}
			return totalDasQuantidades;
		}
		else
			return totalDasQuantidades;
	}

}
