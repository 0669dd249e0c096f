package com.fensaro.info.transacoes.prismaControl;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.DadosTransacao;

import java.lang.reflect.Field;

/**
 * Dados da transacao de erro de operacao no gateway
 */
public class DadosTransacaoErroOperacaoGateway extends DadosTransacao
{

	private DadoString nomeFuncao;
	private DadoString nomeClasse;
	private DadoString nomeMetodo;

	/**
	 * Método construtor.
	*/
	public DadosTransacaoErroOperacaoGateway()
	{
		super();
	}

	/**
	 * Retorna nome da classe
	 * 
	 * @return   Nome da classe
	 */
	public DadoString getNomeClasse()
	{
		return nomeClasse;
	}

	/**
	 * Retorna nome da funcao
	 * 
	 * @return   Nome da funcao
	 */
	public DadoString getNomeFuncao()
	{
		return nomeFuncao;
	}

	/**
	 * Retorna nome do metodo
	 * 
	 * @return   Nome do metodo
	 */
	public DadoString getNomeMetodo()
	{
		return nomeMetodo;
	}
	
	/**
	 *  Indica que os campos deste objeto de dados não foram alterados.
	 */
	public void resetAtualizaCampos()
	{
		// Only fields declared in this class are visited, so Dado fields inherited from
		// DadosTransacao are not reset here. Any exception ends the loop silently and leaves later
		// fields unreset.
		try
		{
			// Obtenho todos os campos declarados desta classe de objetos
			// incluindo todos os campos os campos privados.
			Field[] campos = this.getClass().getDeclaredFields();

			// atualiza todos os campos
			for ( int i = 0; i < campos.length; i++ )
			{
				// Se o campo for um Dado não nulo, faz o reset
				if ( campos[i].get( this ) instanceof Dado && campos[i].get( this ) != null)
				{
					// A null field fails the instanceof test, so only fields holding a Dado reach
					// resetAltera.
					Dado dadoObjetoCopia = (Dado) campos[i].get( this );
					dadoObjetoCopia.resetAltera();
				}
			}
		}
		catch ( Exception e )
		{
		}
	}

	/**
	 * Altera nome da classe
	 * 
	 * @param novoValor   Nome da classe
	 */
	public void setNomeClasse(DadoString novoValor)
	{
		nomeClasse = novoValor;
	}

	/**
	 * Altera nome da funcao
	 * 
	 * @param novoValor   Nome da funcao
	 */
	public void setNomeFuncao(DadoString novoValor)
	{
		nomeFuncao = novoValor;
	}


	/**
	 * Altera nome do metodo
	 * 
	 * @param novoValor   Nome do metodo
	 */
	public void setNomeMetodo(DadoString novoValor)
	{
		nomeMetodo = novoValor;
	}

	
}
