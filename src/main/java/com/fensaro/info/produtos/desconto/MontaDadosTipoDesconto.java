/*
 * Turns one text line framed by the {TipoDesc} marker into a DadosTipoDesconto. The inherited
 * coletarCampos returns the fields as a list, and position 0 is mapped to the type code and
 * position 1 to the description. Callers share one instance from getMyInstance. main parses a
 * sample line with {#$#} between the code and the description, then prints the result.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLoteSemLojas;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.LinkedList;

public class MontaDadosTipoDesconto extends MontaDadoGeral
{

	/**
	 * This is the single shared instance, created on the first call to getMyInstance.
	 */
	private static MontaDadosTipoDesconto myInstance;

	// marcador de inicio e fim da linha de texto
	static final String MARCADOR_INI_FIM = "{TipoDesc}";

	/**
	 * These are positions in the list from coletarCampos and must follow the order of fields in
	 * the line.
	 */
	static final int POS_CAMPO_TIPO_DESCONTO = 0;
	static final int POS_CAMPO_TIPO_DESCRICAO = 1;

	private MontaDadosTipoDesconto()
	{
		// Nada a fazer
	}


	public static void main(String[] args)
	{
		String descricao = "Descri\u00e7\u00e3o de desconto";

		String linha = "{TipoDesc}" + "xyz";
		linha += "{#$#}";
		linha += descricao + "{TipoDesc}";

		MontaDadosTipoDesconto mda = MontaDadosTipoDesconto.getMyInstance();
		try
		{
			mda.imprimeDadosTipoDesconto((DadosTipoDesconto) mda.montarDadoGeralFromLinhaTexto(linha));

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	public DadosGerais montarDadoGeralFromLinhaTexto(String linha) throws ExcecaoLocal
	{
		DadosTipoDesconto dados = new DadosTipoDesconto();
		String campoDesc;

		// The marker is passed in so that coletarCampos can find the start and end of this record
		// in the line.
		LinkedList linkedList = coletarCampos(linha, MARCADOR_INI_FIM);

		// percorre a lista do campo vindo do arquivo texto
		// e seta o valor de cada campo.
		for (int i = 0; i < linkedList.size(); i++)
		{
			campoDesc = (String) linkedList.get(i);

			// Fields after the second one are ignored. If a line has only the code, tipoDescricao
			// is left null, which later breaks resetAtualizaCampos and the print.
			switch (i)
			{
				case POS_CAMPO_TIPO_DESCONTO:
					dados.setTipoDesconto(getDadoString(campoDesc));
					break;
				case POS_CAMPO_TIPO_DESCRICAO:
					dados.setTipoDescricao(getDadoString(campoDesc));
					break;
			}

		}
		return dados;
	}


	/**
	 * Returns the raw line wrapped in a DadosTextoEntradaLoteSemLojas, without parsing it.
	 */
	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linha) throws ExcecaoLocal
	{
        return new DadosTextoEntradaLoteSemLojas(linha);
	}


	/**
	 * Retorna a instancia atual da classe MontaDadosTipoDesconto
	 * 
	 * @return the current instance
	 */
	public static MontaDadosTipoDesconto getMyInstance()
	{
		// Creates the instance lazily on the first call, and every later call returns that same
		// object.
		if (myInstance == null)
		{
			myInstance = new MontaDadosTipoDesconto();
		}
		return myInstance;
	}


	public void imprimeDadosTipoDesconto(DadosTipoDesconto dados)
	{
		// Calls getValor on both holders, so a record that lacks either field throws
		// NullPointerException here.
		System.out.println("Tipo_Desconto" + ": " + dados.getTipoDesconto().getValor() + "\n" + "Tipo_Descricao" + ": " + dados.getTipoDescricao().getValor()
				+ "\n");
	}
}
