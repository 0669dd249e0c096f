package com.fensaro.oper.pos;

import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;

/**
 * Base das micro-operações que imprimem o item vendido na impressora fiscal
 * (ConstantesMicroOperacoesPDV.IMPRIME_ITEM). Exibe o item como MicExibeVenda;
 * a impressão de cada layout fica nas subclasses (MicImprimeItemCompacto,
 * MicImprimeItemEncargo), que usam os auxiliares de formatação abaixo.
 */
public class MicImprimeItem extends MicExibeVenda
	{

	/**
	 * Gera o código de automação de acordo com o tipo do código de barras.
	 */
	protected CodAutomacao geraCodigoAutomacao(String codigo)
		throws ExcecaoCodAutomacaoInvalido
		{
		try
			{
			String tipo = InterpretadorCodigosBarras.getTipoCodigoBarra(codigo);
			return new CodAutomacao(codigo, tipo);
			}
		catch (ExcecaoTipoInvalido e)
			{
			throw new ExcecaoCodAutomacaoInvalido(e.getCodigo());
			}
		catch (ExcecaoCodigoInvalido e)
			{
			throw new ExcecaoCodAutomacaoInvalido(e.getCodigo());
			}
		}

	/**
	 * Código impresso no cupom: no máximo 13 caracteres.
	 */
	protected String substring13(String valor)
		{
		return substringN(valor, 13);
		}

	/**
	 * Os primeiros n caracteres do valor; um valor menor, ou nulo, volta como está.
	 */
	protected String substringN(String valor, int n)
		{
		if (valor != null && valor.length() > n)
			{
			return valor.substring(0, n);
			}
		return valor;
		}
	}
