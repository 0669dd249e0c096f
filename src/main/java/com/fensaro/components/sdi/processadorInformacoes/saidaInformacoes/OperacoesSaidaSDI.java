/*
 * Maps SDI output search types to cadastro identifiers, and back, through two parallel static
 * arrays that pair entries by index. getBuscaPorCadastro collects every search type whose position
 * holds a given cadastro. Because one cadastro can appear more than once, it returns an array, and
 * it throws when there is no match. getCadastroPorBusca returns the cadastro at the first position
 * holding a given search type, or -1. main runs both lookups with sample values and prints the
 * results.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Relaciona os tipos de busca da saida SDI aos identificadores de cadastro.
 */


public abstract class OperacoesSaidaSDI {


	/**
	 * Constants 0 to 44 equal their index in tiposBusca; after that, the repeated value 45 offsets
	 * the pairing.
	 */
	public static final int MOVIMENTO_VENDA_DIA_LOJA						= 0;
	public static final int RESUMO_RECEBIMENTO_DIA_LOJA						= 1;
	public static final int RESUMO_VENDA_FAIXA_HORARIA_LOJA					= 2;
	public static final int RESUMO_VENDA_MERCADOLOGICO_LOJA					= 3;
	public static final int RESUMO_VENDA_PRODUTO_LOJA						= 4;
	public static final int RESUMO_FECHAMENTO_DIA_LOJA						= 5;
	public static final int CARGA_GERAL_PRODUTO								= 6;
	public static final int CARGA_GERAL_MERCADOLOGICO						= 7;
	public static final int CARGA_GERAL_NIVEL								= 8;
	public static final int CARGA_GERAL_USUARIOS							= 9;
	public static final int CARGA_GERAL_MODULOS								= 10;
	public static final int CARGA_GERAL_FUNCAO								= 11;
	public static final int CARGA_GERAL_MOEDA								= 12;
	public static final int CARGA_GERAL_TIPO_PRODUTO						= 13;
	public static final int CARGA_GERAL_CONF_COMPONENTE						= 14;
	public static final int CARGA_GERAL_GRUPO_COMPONENTE					= 15;
	public static final int CARGA_GERAL_TELA_PDV							= 16;
	public static final int CARGA_GERAL_LOCAL_FISCAL						= 17;
	public static final int CARGA_GERAL_FORMAS_RECEBIMENTO					= 18;
	public static final int CARGA_GERAL_LOJA								= 19;
	public static final int CARGA_GERAL_LAYOUT_IMPRESSAO					= 20;
	public static final int CARGA_GERAL_FIGURA_FISCAL						= 21;
	public static final int CARGA_GERAL_NATUREZA_OPERACAO					= 22;
	public static final int CARGA_GERAL_PERCENTUAL_IMPOSTO					= 23;
	public static final int CARGA_GERAL_UNIDADE_EMBALAGEM					= 24;
	public static final int CARGA_GERAL_UNIDADE_QUANTIDADE					= 25;
	public static final int CARGA_GERAL_PLANO_PAGAMENTO						= 26;
	public static final int CARGA_GERAL_MONTADORA							= 27;
	public static final int CARGA_GERAL_HISTORICO_CLIENTE					= 28;
	public static final int CARGA_GERAL_ADMINISTRADORA_CARTOES				= 29;
	public static final int CARGA_GERAL_TECLA								= 30;
	public static final int CARGA_GERAL_MACRO_OPERACAO						= 31;
	public static final int CARGA_GERAL_ESTADO_PDV							= 32;
	public static final int CARGA_GERAL_CATEGORIAS_FISCAIS					= 33;
	public static final int CARGA_GERAL_RESTRICOES_GENERICO					= 34;
	public static final int CARGA_GERAL_EVENTOS								= 35;
	public static final int CARGA_GERAL_HISTORICO_GENERICO					= 36;
	public static final int CARGA_GERAL_BANCOS								= 37;
	public static final int CARGA_GERAL_ESTADO_MACRO_OPERACAO				= 38;
	public static final int CARGA_GERAL_MOTIVO_CANCELAMENTO					= 39;
	public static final int CARGA_GERAL_TRANSACAO_COM_AUTORIZACAO			= 40;
	public static final int CARGA_GERAL_TRANSACAO_ABERTURA_CAIXA			= 41;
	public static final int CARGA_GERAL_TRANSACAO_FECHAMENTO_Z				= 42;
	public static final int CARGA_GERAL_TRANSACAO_ENTRADA_OPERADOR			= 43;
	public static final int CARGA_GERAL_TRANSACAO_ROTINAS_OPERACIONAIS		= 44;
	public static final int CARGA_GERAL_TRANSACAO_ABERTURA_DIA				= 45;
	/**
	 * Shares the value 45 with the constant above, so a lookup by 45 finds the ABERTURA_DIA
	 * position first.
	 */
	public static final int CARGA_GERAL_TRANSACAO_CONSULTA_PRODUTO			= 45;
	public static final int CARGA_GERAL_SITUACAO_COMPONENTE					= 46;
	public static final int CARGA_GERAL_PLANEJAMENTO_VENDAS					= 47;
	/**
	 * Appears in many positions of tiposBusca, so this one search type is paired with many
	 * cadastros.
	 */
	public static final int CARGA_GERAL_TRANSACAO							= 48;
	public static final int CARGA_TRANSACAO_PAGAMENTO						= 49;

	/**
	 * Position i pairs with tiposCadastro[i], so an entry added to or removed from either array
	 * must be matched in the other at the same index.
	 */
	public static final int[] tiposBusca = { MOVIMENTO_VENDA_DIA_LOJA,
		RESUMO_RECEBIMENTO_DIA_LOJA,
		RESUMO_VENDA_FAIXA_HORARIA_LOJA,
		RESUMO_VENDA_MERCADOLOGICO_LOJA,
		RESUMO_VENDA_PRODUTO_LOJA,
		RESUMO_FECHAMENTO_DIA_LOJA,
		CARGA_GERAL_PRODUTO,
		CARGA_GERAL_MERCADOLOGICO,
		CARGA_GERAL_NIVEL,
		CARGA_GERAL_USUARIOS,
		CARGA_GERAL_MODULOS,
		CARGA_GERAL_FUNCAO,
		CARGA_GERAL_MOEDA,
		CARGA_GERAL_TIPO_PRODUTO,
		CARGA_GERAL_CONF_COMPONENTE,
		CARGA_GERAL_GRUPO_COMPONENTE,
		CARGA_GERAL_TELA_PDV,
		CARGA_GERAL_LOCAL_FISCAL,
		CARGA_GERAL_FORMAS_RECEBIMENTO,
		CARGA_GERAL_LOJA,
		CARGA_GERAL_LAYOUT_IMPRESSAO,
		CARGA_GERAL_FIGURA_FISCAL,
		CARGA_GERAL_NATUREZA_OPERACAO,
		CARGA_GERAL_PERCENTUAL_IMPOSTO,
		CARGA_GERAL_UNIDADE_EMBALAGEM,
		CARGA_GERAL_UNIDADE_QUANTIDADE,
		CARGA_GERAL_PLANO_PAGAMENTO,
		CARGA_GERAL_MONTADORA,
		CARGA_GERAL_HISTORICO_CLIENTE,
		CARGA_GERAL_ADMINISTRADORA_CARTOES,
		CARGA_GERAL_TECLA,
		CARGA_GERAL_MACRO_OPERACAO,
		CARGA_GERAL_ESTADO_PDV,
		CARGA_GERAL_CATEGORIAS_FISCAIS,
		CARGA_GERAL_RESTRICOES_GENERICO,
		CARGA_GERAL_EVENTOS,
		CARGA_GERAL_HISTORICO_GENERICO,
		CARGA_GERAL_BANCOS,
		CARGA_GERAL_ESTADO_MACRO_OPERACAO,
		CARGA_GERAL_MOTIVO_CANCELAMENTO,
		CARGA_GERAL_TRANSACAO_COM_AUTORIZACAO,
		CARGA_GERAL_TRANSACAO_ABERTURA_CAIXA,
		CARGA_GERAL_TRANSACAO_FECHAMENTO_Z,
		CARGA_GERAL_TRANSACAO_ENTRADA_OPERADOR,
		CARGA_GERAL_TRANSACAO_ROTINAS_OPERACIONAIS,
		CARGA_GERAL_TRANSACAO_ABERTURA_DIA,
		CARGA_GERAL_TRANSACAO_CONSULTA_PRODUTO,
		CARGA_GERAL_SITUACAO_COMPONENTE,
		CARGA_GERAL_PLANEJAMENTO_VENDAS,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_GERAL_TRANSACAO,
		CARGA_TRANSACAO_PAGAMENTO
	};

	// identificadores de cadastro, na mesma ordem de tiposBusca
	public static final int[] tiposCadastro = { 36, 46, 47, 48, 49, 50, 9, 7, 8, 5, 54, 6, 21, 10, 34, 33, 25, 40, 18,
		53, 19, 41, 39, 35, 23, 22, 13, 32, 16, 67, 60, 57, 63, 12, 59, 15, 56, 55, 57, 69, 82, 116, 89, 119, 134,
		135, 118, 38, 64, 122, 143, 123, 137, 138, 117, 139, 121, 130, 83, 90, 91, 129, 93, 99, 94, 95, 96, 97, 98,
		140, 85, 141, 131, 124, 125, 86, 132, 142, 120, 84, 127, 133, 88, 146
	};


	/**
	 * Every member is static; the lookups need no instance.
	 */
	public OperacoesSaidaSDI() {
	}


	/**
	 * Scans tiposCadastro and keeps tiposBusca at every matching index, in array order. Example:
	 * cadastro 57 sits at indices 31 and 38, giving {31, 38}; cadastro 47 gives {2}.
	 */
	public static int[] getBuscaPorCadastro(int codCadastro) throws ExcecaoDadoInvalido {
		CSIDebug.println("OperacoesSaidaSDI :: getBuscaPorCadastro -> cadastro = "+codCadastro);

		int[] resposta = null;

		// Sized to tiposBusca.length as an upper bound on the match count; only the first contador
		// slots are used.
		int[] auxiliar = new int[tiposBusca.length];
		int contador = 0;



		// Each matching index i is also read from tiposBusca, so that array must have an entry at
		// every such index.
		for (int i = 0; i < tiposCadastro.length; i++)
		{
			if (tiposCadastro[i] == codCadastro)
			{
				auxiliar[contador] = tiposBusca[i];
				contador++;
			}
		}


		CSIDebug.println("OperacoesSaidaSDI :: getBuscaPorCadastro -> contador = "+contador);

		// A cadastro absent from the table throws instead of returning an empty array.
		if (contador == 0)
			throw new ExcecaoDadoInvalido();

		// Copies just the filled slots, so the result's length equals the number of matches.
		resposta = new int[contador];

		for (int i = 0; i < contador; i++)
			resposta[i] = auxiliar[i];
		
		return resposta;
	}



	/**
	 * Returns the cadastro at the first index holding codBusca. Example: 45 first appears at index
	 * 45, giving 135, and 48 first appears at index 49, giving 122.
	 */
	public static int getCadastroPorBusca(int codBusca) throws ExcecaoDadoInvalido {

		// Stays -1 when no entry matches; the method returns that value rather than throwing.
		int resposta = -1;

		for (int i = 0; i < tiposBusca.length; i++)
		{
			if (tiposBusca[i] == codBusca)
			{
				resposta = tiposCadastro[i];
				break;
			}
		}
		
		return resposta;
	}


	/**
	 * Runs both lookups on sample values and prints the results: cadastros 36, 47 and 49 map to
	 * searches {0}, {2} and {4}, and searches 0, 2 and 4 map back to 36, 47 and 49.
	 */
	public static void main (String[] args)
	{
		System.out.println("#### OperacoesSaidaSDI.main(string[]) - INICIO");

		int i = 0;
		int[] bus0 = null, bus2 = null, bus4 = null;
		int bus1 = MOVIMENTO_VENDA_DIA_LOJA, cad0 = 36, cad1 = -1,
			bus3 = RESUMO_VENDA_FAIXA_HORARIA_LOJA, cad2 = 47, cad3 = -1,
			bus5 = RESUMO_VENDA_PRODUTO_LOJA, cad4 = 49, cad5 = -1;

		System.out.println("Vamos testar o getBuscasPorCadastro(int)!");
		try
		{
			bus0 = getBuscaPorCadastro(cad0);
		}
		catch(ExcecaoDadoInvalido e)
		{
			System.out.println("******* Nao encontramos uma busca para o cadastro "+cad0+" *******");
		}

		System.out.println("\tEncontramos "+bus0.length+" buscas para o cadastro "+cad0);
		for(i=0;i<bus0.length;i++)
			System.out.println("\t\tA busca  eh <>"+bus0[i]+"<>");

		try
		{
			bus2 = getBuscaPorCadastro(cad2);
		}
		catch(ExcecaoDadoInvalido e)
		{
			System.out.println("******* Nao encontramos uma busca para o cadastro "+cad2+" *******");
		}
		System.out.println("\tEncontramos "+bus2.length+" buscas para o cadastro "+cad2);
		for(i=0;i<bus2.length;i++)
			System.out.println("\t\tA busca  eh <>"+bus2[i]+"<>");

		try
		{
			bus4 = getBuscaPorCadastro(cad4);
		}
		catch(ExcecaoDadoInvalido e)
		{
			System.out.println("******* Nao encontramos uma busca para o cadastro "+cad4+" *******");
		}
		System.out.println("\tEncontramos "+bus4.length+" buscas para o cadastro "+cad4);
		for(i=0;i<bus4.length;i++)
			System.out.println("\t\tA busca  eh <>"+bus4[i]+"<>");


		try
		{
			// 100 is not in tiposCadastro, so this call takes the exception path.
			bus0 = getBuscaPorCadastro(100);
		}
		catch(ExcecaoDadoInvalido e)
		{
			System.out.println("******* Nao encontramos uma busca para o cadastro 100 *******");
		}




		System.out.println("Vamos testar o getCadastrosPorBusca(int)!");
		try
		{
			cad1 = getCadastroPorBusca(bus1);
		}
		catch(ExcecaoDadoInvalido e)
		{
			System.out.println("******* Nao encontramos um cadastro para a busca "+bus1+" *******");
		}
		System.out.println("\t\tO cadastro  eh <>"+cad1+"<>");

		try
		{
			cad3 = getCadastroPorBusca(bus3);
		}
		catch(ExcecaoDadoInvalido e)
		{
			System.out.println("******* Nao encontramos um cadastro para a busca "+bus3+" *******");
		}
		System.out.println("\t\tO cadastro  eh <>"+cad3+"<>");

		try
		{
			cad5 = getCadastroPorBusca(bus5);
		}
		catch(ExcecaoDadoInvalido e)
		{
			System.out.println("******* Nao encontramos um cadastro para a busca "+bus5+" *******");
		}
		System.out.println("\t\tO cadastro  eh <>"+cad5+"<>");

		try
		{
			// 999 is not in tiposBusca, so cad1 becomes -1.
			cad1 = getCadastroPorBusca(999);
		}
		catch(ExcecaoDadoInvalido e)
		{
			System.out.println("******* Nao encontramos um cadastro para a busca 999 *******");
		}

		System.out.println("#### OperacoesSaidaSDI.main(string[]) - FIM");

	} 



} // Fim da Classe OperacoesSaidaSDI
