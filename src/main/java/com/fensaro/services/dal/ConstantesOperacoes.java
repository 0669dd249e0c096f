/*
 * Operation codes numbered 1 to 17 in a +1 chain; CADGenerico passes them as tipoOperacao to the
 * access object's busca, e.g. BUSCAR_OBJETO for key lookups.
 */
package com.fensaro.services.dal;

/**
* Eh utilizada para conter constantes genericas a serem utilizadas em cadastros genericos
*/

public interface ConstantesOperacoes
{
	//Tipo de operacao
	public static final int INCLUIR_OBJETO = 1;
	/**
	 * Each code derives from the one above, so inserting or reordering an entry shifts every later
	 * value; BUSCAR_OBJETO is 4 only because three codes precede it.
	 */
	public static final int EXCLUIR_OBJETO = INCLUIR_OBJETO + 1;
	public static final int CONSULTAR_OBJETO = EXCLUIR_OBJETO + 1;
	public static final int BUSCAR_OBJETO = CONSULTAR_OBJETO + 1;
	public static final int ATUALIZAR_OBJETO = BUSCAR_OBJETO + 1;
	public static final int BUSCAR_TODOS = ATUALIZAR_OBJETO + 1;
	public static final int CODIGO_MAXIMO = BUSCAR_TODOS + 1;
	public static final int BACKUP_OBJETO = CODIGO_MAXIMO + 1;
	public static final int CONSULTAR_BACKUP = BACKUP_OBJETO + 1;
	public static final int BUSCAR_BACKUP = CONSULTAR_BACKUP + 1;
	public static final int LIMPAR_BACKUP = BUSCAR_BACKUP + 1;
	public static final int EXCLUIR_BACKUP = LIMPAR_BACKUP + 1;
	public static final int STARTUP = EXCLUIR_BACKUP + 1;
	public static final int QUANTIDADE = STARTUP + 1;
	/**
	 * Value 15; buscaPaginada sends it with an array of page size, page number and two dates.
	 */
	public static final int BUSCAR_PAGINADA = QUANTIDADE + 1;
	public static final int INCLUIR_OBJETO_SEM_VERIFICACAO = BUSCAR_PAGINADA + 1;
	public static final int LIMPAR = INCLUIR_OBJETO_SEM_VERIFICACAO + 1;
}
