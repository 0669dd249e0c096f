package com.fensaro.services.prismaControl.gerenciador;

import com.fensaro.services.prismaControl.excecoes.ExcecaoProcessamentoComando;

import java.util.Collection;

/**
* Interface das classes de Processamento de Comandos
*
*/
public interface InterfaceProcComando {
	/**
	 * Processa o comando recebido
	 * 
	 * @param componente
	 *            Componente referente ao comando
	 * @param operacao
	 *            Operacao que sera realizada
	 * @param parte
	 *            Parametro extra da operacao
	 * @param dados
	 *            Dados referentes ao comando
	 * @return Lista de dados de resposta
	 */
	public Collection processaComando(String componente, String operacao, String parte, String dados)
		throws ExcecaoProcessamentoComando;
}
