/*
 * Wraps a JDBC ResultSet and its Statement as an IteratorConsultaPaginada, turning each row into
 * an object through an IntMapeadorResultSetObjeto. hasNext must be called first, because only it
 * moves the cursor onto the first row, and it closes both the result set and the statement once no
 * rows remain. Each next maps the current row and then advances, so the end flag is already known
 * when hasNext is called again. With two rows: hasNext is true on row 1; next returns row 1 and
 * moves to row 2; hasNext is true; next returns row 2 and finds no more; hasNext closes and
 * returns false.
 */
package com.fensaro.services.dal.relacional.util;

import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Implementacao de um iterator orientada a database:
 *
 * Um resultSet eh recebido e cada linha eh convertida num objeto do tipo desejado
 * por meio do mapeador informado.
 */
public class EstruturaPaginaRelacional implements IteratorConsultaPaginada
{
	private ResultSet 					resSet;
	private Statement 					stmt;
	private IntMapeadorResultSetObjeto	mapeador;
	/**
	 * True once the cursor has run past the last row; both next methods throw from then on.
	 */
	private boolean 					fimIteracao;
	private boolean						usarContadorLinhas;
	/**
	 * True until the first hasNext has positioned the cursor; until then next does not advance.
	 */
	private boolean						primeiraIteracao;
	/**
	 * Row position recorded in row-counter mode; 0 before the first hasNext or after the end.
	 */
	private int							rowNumber;

	public EstruturaPaginaRelacional(	ResultSet			pResSet,
										Statement			pStmt,
										IntMapeadorResultSetObjeto	pMapeador) throws ExcecaoDadoInvalido
	{
		fimIteracao 	= false;
		primeiraIteracao= true;
		usarContadorLinhas = false;
		rowNumber = 0;

		if (pResSet == null)
			throw new ExcecaoDadoInvalido("EstruturaPaginaRelacional()::null result set");
		if (pStmt == null)
			throw new ExcecaoDadoInvalido("EstruturaPaginaRelacional()::null statement");
		if (pMapeador == null)
			throw new ExcecaoDadoInvalido("EstruturaPaginaRelacional()::null rs-oo mapper");
		resSet = pResSet;
		stmt = pStmt;
		mapeador = pMapeador;
	}

	/**
	 * Takes the same null checks as the three-argument form; the counter mode is stored only after
	 * they pass.
	 */
	public EstruturaPaginaRelacional(	ResultSet			pResSet,
										Statement			pStmt,
										IntMapeadorResultSetObjeto	pMapeador,
										boolean				usarContadorLinhas) throws ExcecaoDadoInvalido
	{
		fimIteracao 	= false;
		primeiraIteracao= true;
		this.usarContadorLinhas = false;
		rowNumber = 0;

		if (pResSet == null)
			throw new ExcecaoDadoInvalido("EstruturaPaginaRelacional()::null result set");
		if (pStmt == null)
			throw new ExcecaoDadoInvalido("EstruturaPaginaRelacional()::null statement");
		if (pMapeador == null)
			throw new ExcecaoDadoInvalido("EstruturaPaginaRelacional()::null rs-oo mapper");
		resSet = pResSet;
		stmt = pStmt;
		mapeador = pMapeador;
		this.usarContadorLinhas = usarContadorLinhas;
	}
	
	public boolean hasNext() throws ExcecaoErroCAD
	{
		if (primeiraIteracao)
		{
			try
			{
				// ResultSet.next returns false on an empty result, so an empty query ends
				// iteration here, before any row is mapped.
				this.fimIteracao= !resSet.next();
				primeiraIteracao = false;
				if (usarContadorLinhas)
				{
					rowNumber = 1;
				}
			}
			catch (SQLException e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal(	"SQL Exception no next() do result set ou no close()",
															e));
			}
		}
		if (this.fimIteracao)
		{
			// Close errors are ignored; this block runs again on every hasNext made after the end.
			try
			{
				resSet.close();
				stmt.close();
			}
			catch (SQLException e)
			{
				// Ignora, nao faz diferenca, nao eh reportada para o usuario
			}
		}
		return !fimIteracao;
	}
	
	public Object next() throws ExcecaoErroCAD
	{
		if (!fimIteracao)
		{
			Object	ret = null;
			try
			{
				// Any mapper exception is wrapped as ExcecaoErroCAD, and the cursor is not moved.
				ret = mapeador.mapResultSetObjeto(resSet);
			}
			catch (Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao no mapeamento do result set no objeto",e));
			}
			try
			{
				// Counter mode advances only while getRow still equals rowNumber. If the mapper
				// moved the cursor, the row it stopped on is kept for the next call, and the end
				// is taken from getRow returning 0, which JDBC does when there is no current row.
				// Example: with rowNumber 1 and getRow 1, the cursor advances to row 2 and
				// rowNumber becomes 2.
				if (this.usarContadorLinhas)
				{
					// deve usar o contador de linhas
					if ((primeiraIteracao == false)&&(resSet.getRow() == rowNumber))
					{
						try
						{
							fimIteracao= !resSet.next();
						}
						catch (SQLException e)
						{
							throw new ExcecaoErroCAD(new ExcecaoLocal(	"SQL Exception no next() do result set ou no close()",
																		e));
						}
					}
					else
					{
						fimIteracao	= (resSet.getRow() == 0);
					}
					// Records where the cursor now stands, 0 past the end, for the comparison on
					// the next call.
					rowNumber = resSet.getRow();
				}
				else
				{
					// nao deve usar o contador de linhas
					if (!primeiraIteracao)
					{
						try
						{
							fimIteracao= !resSet.next();
						}
						catch (SQLException e)
						{
							throw new ExcecaoErroCAD(new ExcecaoLocal(	"SQL Exception no next() do result set ou no close()",
																		e));
						}
					}
				}
				return ret;
			}
			catch (SQLException e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro no acesso a base de dados!",e));
			}
		}
		else
		{
			// Reached when next is called after the rows have run out.
			throw new ExcecaoErroCAD(new ExcecaoLocal("Metodo invocado depois que a interacao foi finalizada",null));
		}
	}
	
	/**
	 * Se ao final o cursor apontar para uma linha valida, o proximo next() NAO DEVE
	 * fazer o next(), mas sim usar a mesma linha validada corrente. E a linha valida
	 * eh sempre aquela apontada pelo cursor, desde o primeiro valor lido
	 */
	public Object next(boolean avancaCursor) throws ExcecaoErroCAD
	{
		if (!fimIteracao)
		{
			Object	ret = null;
			try
			{
				ret = mapeador.mapResultSetObjeto(resSet);
			}
			catch (Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao no mapeamento do result set no objeto",e));
			}
			// With avancaCursor false the cursor stays put and the following call maps the same
			// row again.
			if ((avancaCursor)&&(!primeiraIteracao))
			{
				try
				{
					fimIteracao= !resSet.next();
				}
				catch (SQLException e)
				{
					throw new ExcecaoErroCAD(new ExcecaoLocal(	"SQL Exception no next() do result set ou no close()",
																e));
				}
			}
			return ret;
		}
		else
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("Metodo invocado depois que a interacao foi finalizada",null));
		}
	}
	
}
