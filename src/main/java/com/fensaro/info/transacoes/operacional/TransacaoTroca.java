/*
 * Abstract operator transaction of type 27 that keeps a set of new receipts next to one cancelled
 * receipt. The public constructor rejects a null value for either one and seeds the set with the
 * first new receipt. After that, incluiRecebimento adds receipts, and excluiRecebimento removes
 * them but refuses when only one is left. The cancelled receipt is held in a static field, so a
 * single value is shared by all instances.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoExclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Enumeration;

public abstract class TransacaoTroca extends TransacaoComOperador
{

	/**
	 * The public constructor fills this with one receipt; the protected constructor leaves it
	 * unassigned.
	 */
	private ConjuntoDadosRecebimento novosRecebimentos;

	/**
	 * Static, so it holds one value for the whole class: the last call to
	 * setRecebimentosCancelados from any instance decides what every instance's getter returns.
	 */
	private static DadosRecebimento recebimentosCancelados;

	public TransacaoTroca(
		int ns,
		String equipamento,
		Data data,
		Chave operadorDaTransacao,
		DadosRecebimento nRecebimentosCancelados,
		DadosRecebimento novoRecebimento, String lojaAtual)
		throws
			ExcecaoStringInvalido,
			ExcecaoDadosRecebimentoInvalido,
			ExcecaoDataInvalida,
			ExcecaoNovoRecebimentoInvalido
	{
		super(ns, equipamento, data, operadorDaTransacao, lojaAtual);
		setRecebimentosCancelados(nRecebimentosCancelados);
		novosRecebimentos = new ConjuntoDadosRecebimento();
		// Checked only after setRecebimentosCancelados, so when both arguments are null the caller
		// gets ExcecaoDadosRecebimentoInvalido, not this exception.
		if (novoRecebimento == null)
			throw new ExcecaoNovoRecebimentoInvalido();
		try
		{
			novosRecebimentos.inclui(novoRecebimento);
		}
		catch (ExcecaoObjetoJaExistente e)
		{
			// An ExcecaoObjetoJaExistente from inclui becomes ExcecaoNovoRecebimentoInvalido, so
			// callers see one exception type for any unusable first receipt.
			throw new ExcecaoNovoRecebimentoInvalido();
		}
		this.tipoTransacao = 27;
	}

	public void excluiRecebimento(Chave chaveRecebimento)
		throws ExcecaoObjetoInexistente, ExcecaoExclusaoInvalida
	{
		// o ultimo recebimento nao pode ser excluido
		if (novosRecebimentos.tamanho() == 1)
		{
			// The size test runs before the key lookup, so with one receipt left even a key that
			// is not in the set gets ExcecaoExclusaoInvalida rather than ExcecaoObjetoInexistente.
			throw new ExcecaoExclusaoInvalida();
		}
		novosRecebimentos.deleta(chaveRecebimento);
	}

	public DadosRecebimento getRecebimentosCancelados() 
	{
		// Returns the class-wide value, which another instance may have set.
		return recebimentosCancelados;
	}

	public void incluiRecebimento(DadosRecebimento dadosRecebimento)
		throws ExcecaoObjetoJaExistente
	{
		// Any ExcecaoObjetoJaExistente thrown by inclui reaches the caller unchanged.
		novosRecebimentos.inclui(dadosRecebimento);
	}

	public Enumeration listaRecebimento()
	{
		return novosRecebimentos.elementos();		
	}

	public void setRecebimentosCancelados(DadosRecebimento novoValor)
		throws ExcecaoDadosRecebimentoInvalido
	{
		if (novoValor == null)
		{
			throw new ExcecaoDadosRecebimentoInvalido();
		}
		// Assigning the static field replaces the cancelled receipt for every TransacaoTroca, not
		// only for this one.
		recebimentosCancelados = novoValor;
	}

	protected TransacaoTroca()
	{
		// Sets only the type code and leaves the receipt set and the cancelled receipt as they
		// are.
		this.tipoTransacao = 27;
	}

}
