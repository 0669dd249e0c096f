package com.fensaro.services.bancoRelacional.factory;

import java.sql.SQLException;

/**
 *  Interface usada para verificar o motivo de uma excecao ser lancada.
 *  <p>
 * 
 * 
 *  Se existe uma violacao de PK ou FK
 *
 *  @modelguid {2ECD83D4-D833-415A-9EA6-70315200536B}
 */
public interface IntVerificadorViolacaoPKFK {

	/**
	 *  Verifica se a excecao corresponde a uma violacao de PK ou FK
	 *	@param e Excecao
	 *  @return boolean
	 *
	 *  @modelguid {6048C6EB-CCB0-47A8-AD65-AD58C0A9CD71}
	 */
	boolean eErroPKouFK(SQLException e);
}
