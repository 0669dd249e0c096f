package com.fensaro.devices.epson;

import com.sun.jna.Library;

/**
 * Interface JNA com as funções da biblioteca nativa Epson.
 */
interface IntBibliotecaEpson extends Library {

	/**
	 * Abre a porta serial de comunicação com a impressora.
	 * 
	 * @param porta número da porta.
	 * @param velocidade velocidade da porta.
	 * @return código de retorno da biblioteca.
	 */
	public abstract int EPSON_Serial_Abrir_Porta(int porta, int velocidade);

	/**
	 * Fecha a porta serial de comunicação com a impressora.
	 * 
	 * @return código de retorno da biblioteca.
	 */
	public abstract int EPSON_Serial_Fechar_Porta();

	/**
	 * Habilita ou desabilita a geração do arquivo EAD.
	 * 
	 * @param habilitar <i>true</i> para habilitar, <i>false</i> para desabilitar.
	 * @return código de retorno da biblioteca.
	 */
	public abstract int EPSON_Config_Habilita_EAD(boolean habilitar);

	/**
	 * Obtém os dados da MF e MFD em arquivos.
	 * 
	 * @return código de retorno da biblioteca.
	 */
	public abstract int EPSON_Obter_Dados_Arquivos_MF_MFD(
			String inicio, String fim, int tipoFaixa, int espelho, int ato, int tipoArquivo,
			String assinatura, String diretorio, String nomeArquivo);

	/**
	 * Obtém os arquivos binários da MF e MFD.
	 * 
	 * @return código de retorno da biblioteca.
	 */
	public abstract int EPSON_Obter_Arquivos_Binarios(String NomeArquivoSaidaMF, String NomeArquivoSaidaMFD,int Tipo, String DataIncial, String DataFinal);

	/**
	 * Obtém o arquivo binário da MF.
	 * 
	 * @return código de retorno da biblioteca.
	 */
	public abstract int EPSON_Obter_Arquivo_Binario_MF(String caminho);

	/**
	 * Obtém o arquivo binário da MFD.
	 * 
	 * @return código de retorno da biblioteca.
	 */
	public abstract int EPSON_Obter_Arquivo_Binario_MFD(String NomeParametrosSaida);

	/**
	 * Obtém os dados da MF e MFD.
	 * 
	 * @return código de retorno da biblioteca.
	 */
	public abstract int EPSON_Obter_Dados_MF_MFD(String inicio, String fim, int tipoFaixa, int espelho, int ato, int tipoArquivo, String nomeArquivo);

	/**
	 * Abre e fecha a porta serial de comunicação com a impressora.
	 * 
	 * @param porta número da porta.
	 * @param velocidade velocidade da porta.
	 * @return código de retorno da biblioteca.
	 */
	public abstract int EPSON_Serial_Abrir_Fechar_Porta_CMD(int porta,int velocidade);


	/**
	 * Emite a Leitura X.
	 * 
	 * @return código de retorno da biblioteca.
	 */
	public abstract int EPSON_RelatorioFiscal_LeituraX();



}
