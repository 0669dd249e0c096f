package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.util.Testador;

/**
 * Classe a ser utilizada para representar o cliente que será colocado em alguma lista de controle.
 */
public class ClienteListaNegra implements com.fensaro.info.tiposGerais.Persistente
{
	private com.fensaro.info.identificacoes.CodigoPessoa codigo;

	/**
	 * Construtor padrão. Cria um objeto ClienteListaNegra baseado no
	 * código de identificação de pessoa informado.
	 * @param codigo
	 * @throws ExcecaoCodigoPessoaInvalido caso o código informado seja nulo.
	 */
	public ClienteListaNegra(com.fensaro.info.identificacoes.CodigoPessoa codigo) throws com.fensaro.info.identificacoes.ExcecaoCodigoPessoaInvalido
	{
		if (codigo == null)
		{
			// A null code is rejected, so getChave and getChaveString never see null.
			throw new com.fensaro.info.identificacoes.ExcecaoCodigoPessoaInvalido("LN01");
		}
		this.codigo = codigo;
	}
	
	/**  	Retorna a chave do objeto ClienteListaNegra.
	  * 		@return Chave
	 */
	public Chave getChave()
	{
		// The key is the code itself, cast to Chave rather than copied.
		return((Chave)codigo);
	}

	/**
	 * Retorna chave do objeto persistente como String. 
	 * @return String .
	 */
	public String getChaveString()
	{
		return codigo.getChaveString();
	}

	/**
	 * Retorna o código de identificação da pessoa.
	 * @return CodigoPessoa.
	 */
	public CodigoPessoa getCodigo()
	{
		return codigo;
	}

	/**
	 * Método principal da classe. Testa a criação de objetos ClienteListaNegra.
	 * @param args
	 **/
	public static void main(String[] args)
	{
		Testador t = null;
		com.fensaro.info.identificacoes.CPF cpf;
		ClienteListaNegra c;

		try
		{
			t = new Testador("ClienteListaNegra");
			// Test data only; the second call below must throw.
			cpf = new CPF("123456789","09");
			c = new ClienteListaNegra(cpf);
			t.imprime("Codigo: ",cpf,c.getCodigo());
			try
			{
			c = new ClienteListaNegra(null);
			t.imprime("Testando caso erro: ", "erro",
			"OK, DEVERIA DAR ERRO");
			}
			catch (com.fensaro.info.identificacoes.ExcecaoCodigoPessoaInvalido e)
			{
				t.imprime("Testando caso erro: ", "erro","erro");
			}
			t.finaliza();
		}
		catch (java.io.IOException ex)
		{
			System.out.println(new StringBuffer("Erro: ").append(ex).toString());
			System.exit(1);
		}
		catch (Exception ez)
		{
			try
			{
				t.imprime("ERRO!","Não sei", "Erro! Exceção não esperada!!!");
			}
			catch (Exception exx)
			{}
			System.exit(1);
		}
	}
}
