package com.fensaro.services.dal.campanhas;

import com.fensaro.info.constantes.CADConfigBdCampanhas;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Database administration for campaigns; adds a constructor that initializes the bank from a given
 * backup directory and file.
 */
public class CADBancoCampanhas extends BancoDAL
{
	/**
	 * Construtor empty que chama o construtor padrão de BancoDAl
	 */
	public CADBancoCampanhas() throws ExcecaoCADFatal
	{
		super();
	}
	/**
	 * Permite escolher se o dia corrente é utilizado como data de referência
	 * @param isCurrent se true utilizar dia corrente
	 */
	public CADBancoCampanhas( boolean isCurrent ) throws ExcecaoCADFatal
	{
		super( isCurrent );
	}
	/**
	 * Retorna descrição de uma das constantes que identifica os campos
	 * Este método deve ser herdado pelo cadastro para permitir o log de dados
	 * com a descrição pertinente do dado
	 * @param identificacao
	 * @return descrição do campo
	 */
	public String getDescricaoConstante( String identificacao ) throws ExcecaoObjetoInexistente
	{
		return CADConfigBdCampanhas.getDescricao( identificacao );
	}

	/**
	 * Este construtor força o banco a utilizar o diretório e o arquivo para a inicialização cdo banco
	 * @param diretorioBackup diretório do banco a ser inicializado
	 * @param arquivoBackup nome do arquivo a ser utilizado
	 */
	public CADBancoCampanhas( String diretorioBackup, String arquivoBackup ) throws ExcecaoCADFatal
	{
		// Passing null as the first argument leaves only the backup directory and file to drive
		// initialization.
		super( null, diretorioBackup, arquivoBackup );
	}
}
