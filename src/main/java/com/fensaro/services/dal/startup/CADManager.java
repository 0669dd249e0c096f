package com.fensaro.services.dal.startup;

import com.fensaro.services.dal.BancoDeDados;
import com.fensaro.services.dal.IntBancoRemoto;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

import java.util.Hashtable;

/**
 * Esta classe é responsável por configurar o Default Access Layer (CAD).
 */
public class CADManager {
	/**
	 * Shared static state; nothing here synchronizes access to it.
	 */
	private static boolean transacaoEmAndamento = false;
	
	/**
	 * Neither table is initialized in the code shown, so these methods throw NullPointerException
	 * until the tables are assigned.
	 */
	private static Hashtable bancosDeDados;
	private static Hashtable bancoDeDadosRemotos;


	/**
	 * Code 3 is skipped in this numbering.
	 */
	private static final int BANCO_COMUNICACAO = 0;
	private static final int BANCO_CLIENTES = 1;
	private static final int BANCO_PRODUTOS = 2;

	private static final int BANCO_TRANSACOES = 4;
	private static final int BANCO_SCHEDULER = 5;
	private static final int BANCO_INFO_CREDITO = 6;
	private static final int BANCO_ADMINISTRADORAS = 7;
	private static final int BANCO_PEDIDOS = 8;

private static final int BANCO_COMPONENTES = 9;
private static final int BANCO_ESTOQUE = 10;
private static final int BANCO_INFOLOTE = 11;

private static final int BANCO_LAYOUTSDI = 12;
	
	/**
	 * Adiciona um banco de dados na hashtable
	 * 
	 * @param nomeBanco nome do banco a ser adicionado
	 * @param banco Objeto a ser adicionado em CADManager
	 */
	public static void adicionaBancoDeDados (String nomeBanco, BancoDeDados banco) {
		// Hashtable rejects null keys and values, and adding an existing name replaces the
		// previous bank.
		bancosDeDados.put(nomeBanco,banco);
	}
	
	/**
	 * Verifica se algum banco esta presente
	 *
	 * @param nomeBanco o nome do banco sendo consultado
	 * @result true se o parametro esta na hashtable
	 */
	public static boolean existeBancoLocal (String nomeBanco) {
		return bancosDeDados.containsKey(nomeBanco);
	}
	
	/**
	 * Verifica se algum banco esta presente
	 *
	 * @param nomeBanco o nome do banco sendo consultado
	 * @result true se o parametro esta na hashtable
	 */
	public static boolean existeBancoRemoto (String nomeBanco) {
		return bancoDeDadosRemotos.containsKey(nomeBanco);
	}
	
	/**
	 * Retorna um banco presente na hashtable
	 *
	 * @param nomeBanco o nome do banco sendo consultado
	 * @result banco
	 */
	
	public static IntBancoRemoto getBanco (String nomeBanco) {
		// The cast requires the stored BancoDeDados to also implement IntBancoRemoto. It returns
		// null for an unknown name.
		return (IntBancoRemoto)bancosDeDados.get(nomeBanco);
	}
	
	/**
	 * Retorna um banco presente na hashtable
	 *
	 * @param nomeBanco o nome do banco sendo consultado
	 * @result banco
	 */
	public static IntBancoRemoto getBancoRemoto (String nomeBanco) {
		return (IntBancoRemoto)bancoDeDadosRemotos.get(nomeBanco);
	}
	
	
	/**
	 * Retorna todos os bancos que estao na hashtable
	 *
	 * @result bancosDeDados
	 */
	
	public static Hashtable getBancosDeDados () {
		// Returns the live table itself, so callers that change it change this registry.
		return bancosDeDados;
	}
	
	/**
	 * Remove um banco de dados na hashtable
	 * 
	 * @param nomeBanco nome do banco a ser removido
	 */
	public static void removeBancoDeDados (String nomeBanco) {
		bancosDeDados.remove(nomeBanco);
	}

	
	
/**
	 * Faz a configuração inicial do Default Access Layer (CAD). Atualmente nao realiza nenhuma acao.
	 * 
	 * @exception ExcecaoCADFatal para indicar que problemas ocorridos durante o startup
	 */
	public static void startup() throws ExcecaoCADFatal {}
}
