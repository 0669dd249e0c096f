package com.fensaro.info.sdi.layouts;

import com.fensaro.info.datas.Data;

import java.io.Serializable;

// Classe responsavel por armazenar informacoes retornadas que possuam um
// significado externo, para consumo externo.
// Ex: tipos de erros por detalhe em determinado arquivo de importacao.
public class DadoResultadoSDI
	implements Serializable {

	/**
	  * Chave String que é utilizada na amarração dos dados a um arquivo externo.
	  */
	private String chaveString;
	/**
	  * Número de erro associado a um certo processamento realizado com
	  * arquivos externos.
	  */
	private int numErros;
	/**
	  * Número de registros processados sem erro.
	  */
	private int numRegistrosOk;
	/**
	  * É a data associada a um processamento realizado com arquivos externos.
	  */
	private Data dataProcessamento;
	/**
	  * É o nome que o arquivo externo possuía nos hosts. 
	  */
	private String nomeMovHost;
	/**
	  * É o nome dado aos registros contidos no arquivo importado.
	  */
	private String nomeDoLayout;
	/**
	  * Valor inteiro que determina o tipo do registro contido no arquivo importado.
	  */
	private int tipo;
	/**
	  * Data de exportação ou importação de informações setada juntamente com o
	  * atributo dataProcessamento.
	  */
	private String dataFormatada;
	/**
	  * Hora de exportação ou importação de informações setada juntamente com o
	  * atributo dataProcessamento.
	  */
	private String horaFormatada;

	/**
	 * Cria um dado resultado sem valores definidos.
	 */
	public DadoResultadoSDI() {
		super();

		this.chaveString = null;
		// -1 marks that no error count or type was set, so it can be told apart from a real zero.
		this.numErros = -1;
		this.dataProcessamento = null;
		this.nomeMovHost = null;
		this.nomeDoLayout = null;
		this.tipo = -1;
		this.dataFormatada = null;
		this.horaFormatada = null;
	}

	/**
	 * Retorna a chave que é utilizada para associar estas informações a um 
	 * arquivo externo.
	 * @return String: Retorna a chave utilizada para associar estas informações 
	 * a um arquivo externo.
	 */

	public String getChaveString() {
		return chaveString;
	}

	/**
	 * Retorna a data formatada de exportação ou importação.
	 * @return String: Retorna a data formatada.
	 */
	public String getDataFormatada() {
		return this.dataFormatada;
	}

	// Retorna a data associada a estes dados resultados
	public Data getDataProcessamento() {
		return dataProcessamento;
	}

	// Retorna a hora formatada deste dado resultado
	public String getHoraFormatada() {
		return this.horaFormatada;
	}

	// Retorna o nome do Layout associado a estes dados
	public String getNomeDoLayout() {
		return nomeDoLayout;
	}

	// Retorna o nome utilizado para o MOV (utilizado em Mainframe)
	public String getNomeMovHost() {
		return nomeMovHost;
	}

	// Retorna quantidades de erros associados a estes dados
	public int getNumErros() {
		return numErros;
	}

	// Retorna a quantidade de registros processados sem erro
	public int getNumRegistrosOk() {
		return numRegistrosOk;
	}

	// Retorna o tipo de registro de alguns dados
	public int getTipo() {
		return tipo;
	}

	// Seta a chave que irá amarrar os dados a um arquivo qualquer
	public void setChaveString(String newChaveString) {
		chaveString = newChaveString;
	}

	public void setDataFormatada(String novaData) {
		this.dataFormatada = novaData;
	}

	// Seta a data do processamento construido
	public void setDataProcessamento(Data newDataProcessamento) {
		dataProcessamento = newDataProcessamento;
	}

	public void setHoraFormatada(String novaHora) {
		this.horaFormatada = novaHora;
	}

	// Nome dado ao Layout associado aos dados
	public void setNomeDoLayout(String newNomeDoLayout) {
		nomeDoLayout = newNomeDoLayout;
	}

	// Nomer do MOV (utilizado em Mainframe)
	public void setNomeMovHost(String newNomeMovHost) {
		nomeMovHost = newNomeMovHost;
	}

	// Seta o número de erros associados a um conjunto de dados
	public void setNumErros(int newNumErros) {
		numErros = newNumErros;
	}

	// Seta a quantidade de registros processados sem erro
	public void setNumRegistrosOk(int newNumRegistrosOk) {
		numRegistrosOk = newNumRegistrosOk;
	}

	// Seta o tipo de um registro (prutuário, financeiro, etc...)
	public void setTipo(int newTipo) {
		tipo = newTipo;
	}


	/**
	 * Null until set; the setter keeps the caller's array as given.
	 */
	private String[] arrayOcorrencias = null;

	public String[] getArrayOcorrencias() {
		return this.arrayOcorrencias;
	}

	public void setArrayOcorrencias(String[] newArrayOcorrencias) {
		this.arrayOcorrencias = newArrayOcorrencias;
	}
	
}
