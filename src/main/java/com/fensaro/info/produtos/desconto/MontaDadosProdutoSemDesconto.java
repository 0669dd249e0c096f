/*
 * Turns one text line framed by the {ProdSDesc} marker into a DadosProdutoSemDesconto. It does
 * this through coletarCampos, inherited from MontaDadoGeral, which returns the fields as a list,
 * and each list position is mapped to one setter. Callers share one instance obtained from
 * getMyInstance. main builds a sample line with {#$#} between its three fields, parses it and
 * prints the result.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLoteSemLojas;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.LinkedList;

public class MontaDadosProdutoSemDesconto extends MontaDadoGeral
{

	/**
	 * This is the single shared instance, created on the first call to getMyInstance.
	 */
	private static MontaDadosProdutoSemDesconto myInstance;

	// marcador de inicio e fim da linha de texto
	static final String MARCADOR_INI_FIM = "{ProdSDesc}";

	/**
	 * These are positions in the list from coletarCampos, and they must follow the order of fields
	 * in the line: 0 is the type, 1 the product code and 2 the flag.
	 */
	static final int POS_CAMPO_TIPO_DESCONTO = 0;
	static final int POS_CAMPO_CODIGO_PRODUTO_MERCADOLOGICO = 1;
	static final int POS_CAMPO_FLAG_PRODUTO_MERCADOLOGICO = 2;

	private MontaDadosProdutoSemDesconto()
	{
		// Nada a fazer
	}


	public static void main(String[] args)
	{
		String linha = "{ProdSDesc}" + "xyz";
		linha += "{#$#}";
		linha += "ab.cd.abc" + "{#$#}" + "1" + "{ProdSDesc}";

		MontaDadosProdutoSemDesconto mda = MontaDadosProdutoSemDesconto.getMyInstance();
		try
		{
			mda.imprimeDadosProdutoSemDesconto((DadosProdutoSemDesconto) mda.montarDadoGeralFromLinhaTexto(linha));

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	public DadosGerais montarDadoGeralFromLinhaTexto(String linha) throws ExcecaoLocal
	{
		DadosProdutoSemDesconto dados = new DadosProdutoSemDesconto();
		String campoDesc;

		// The marker is passed in so that coletarCampos can find the start and end of the record
		// in the line.
		LinkedList linkedList = coletarCampos(linha, MARCADOR_INI_FIM);

		// percorre a lista do campo vindo do arquivo texto
		// e seta o valor de cada campo.
		for (int i = 0; i < linkedList.size(); i++)
		{
			campoDesc = (String) linkedList.get(i);

			// An index above 2 matches no case and is ignored, and a shorter line leaves the later
			// holders null. With main's sample, whose fields are xyz, ab.cd.abc and 1, these
			// become the type, the code and an int flag in that order.
			switch (i)
			{
				case POS_CAMPO_TIPO_DESCONTO:
					dados.setTipoDesconto(getDadoString(campoDesc));
					break;
				case POS_CAMPO_CODIGO_PRODUTO_MERCADOLOGICO:
					dados.setCodigoProdutoMercadologico(getDadoString(campoDesc));
					break;
				case POS_CAMPO_FLAG_PRODUTO_MERCADOLOGICO:
					dados.setFlagProdutoMercadologico(getDadoInt(campoDesc));
					break;
			}

		}
		return dados;
	}


	/**
	 * Wraps the raw line unparsed in a DadosTextoEntradaLoteSemLojas. Only
	 * montarDadoGeralFromLinhaTexto splits it into fields.
	 */
	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linha) throws ExcecaoLocal
	{
		return new DadosTextoEntradaLoteSemLojas(linha);
	}


	/**
	 * Retorna a instancia atual da classe MontaDadosProdutoSemDesconto
	 * 
	 * @return the current instance
	 */
	public static MontaDadosProdutoSemDesconto getMyInstance()
	{
		// Creates the instance lazily on the first call, and every later call returns that same
		// object.
		if (myInstance == null)
		{
			myInstance = new MontaDadosProdutoSemDesconto();
		}
		return myInstance;
	}


	public void imprimeDadosProdutoSemDesconto(DadosProdutoSemDesconto dados)
	{
		// Calls getValor on each of the three holders, so a record that is missing any field
		// throws NullPointerException here.
		System.out.println("Tipo_Desconto" + ": " + dados.getTipoDesconto().getValor() + "\n" + "Codigo_Produto_Mercadologico" + ": "
				+ dados.getCodigoProdutoMercadologico().getValor() + "\n" + "Flag_Produto_Mercadologico" + ": " + dados.getFlagProdutoMercadologico().getValor()
				+ "\n");
	}
}
