package com.fensaro.services.dal.administradoras;

import com.fensaro.info.constantes.CADConfigBdAdministradoras;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Classe responsável pela administração do banco de dados relacionado as administradoras
 */
public class CADBancoAdministradoras extends BancoDAL
{

	/**
	 * Construtor default. Utilizar dia corrente como default
	 */
	public CADBancoAdministradoras() throws ExcecaoCADFatal {
		super();
	}

	/**
	 * Construtor sobrecarregado para que seja possível utilizar
	 * ou não o dia corrente como a data de referência dos tablespaces
	 * @param useDiaCorrente se true utilizar dia corrente
	 */
	public CADBancoAdministradoras(boolean useDiaCorrente) throws ExcecaoCADFatal {
		super( useDiaCorrente );
	}

	/**
	 * Field descriptions come from the administrators constant table, the same one
	 * CADAdministradoras uses, so both log the same names.
	 */
	protected String getDescricaoConstante( String identificacao ) throws ExcecaoObjetoInexistente
	{
		return CADConfigBdAdministradoras.getDescricao( identificacao );
	}

}
