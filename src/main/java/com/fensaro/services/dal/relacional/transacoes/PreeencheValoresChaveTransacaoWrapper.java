/*
 * Binds the four parts of a ChaveTransacao to consecutive PreparedStatement parameters: store
 * code, trimmed PDV code, date and transaction number. Callers get the binding through one shared
 * instance from getMyInstance.
 */
package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class PreeencheValoresChaveTransacaoWrapper implements IntPreeencheValoresChave
{

	private static PreeencheValoresChaveTransacaoWrapper instanciaUnica;
	
	/**
	 * The instance is created on the first call and the same object is returned on every call
	 * after that.
	 */
	public static PreeencheValoresChaveTransacaoWrapper getMyInstance()
	{
		if ( instanciaUnica == null )
		{
			instanciaUnica = new PreeencheValoresChaveTransacaoWrapper();
		}
		return instanciaUnica;
	}
	
	/**
	 *	Formato da chave: <codLj><codPDV, com trim><data><numTransacaoPDV>
	 */
	public PreparedStatement setaValoresChave(PreparedStatement pstmt, Chave chave, int indiceInicial ) throws SQLException, ExcecaoErroCAD
	{
		// Keys of any other Chave type skip this block, and pstmt is returned with nothing bound.
		// The null check on pstmt is reached only for transaction keys.
		if ( chave instanceof ChaveTransacao )
		{

			ChaveTransacao chaveTrans = (ChaveTransacao) chave;
			if ( pstmt == null )
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("pstmt possui valor nulo"));
			}
			// With indiceInicial 3, the store code goes to 3, the PDV code to 4, the date to 5 and
			// the number to 6. The caller's next free parameter is then indiceInicial plus 4.
			pstmt.setString(indiceInicial++, chaveTrans.getCodigoLoja());
			// Calling trim means getCodigoPdv must not return null.
			pstmt.setString(indiceInicial++, chaveTrans.getCodigoPdv().trim());
			pstmt.setDate(indiceInicial++, ConversorTiposBanco.toSqlDateHoraZero( chaveTrans.getData() ) );
			pstmt.setInt(indiceInicial, chaveTrans.getNumero());
		}
		// The same statement is returned, so a caller can keep binding parameters on it.
		return pstmt;
	}
	
}
