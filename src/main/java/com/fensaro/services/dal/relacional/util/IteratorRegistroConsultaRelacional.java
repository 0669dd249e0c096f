/*
 * Walks a JDBC result row by row, turning each row into a text record through
 * IntMapeadorResultSetRegistro and returning it as Object. hasNext must run first, because only it
 * moves the cursor to row 1. next maps the current row and then advances, so the end flag is
 * already known when hasNext is called again. When the rows run out, hasNext closes the result set
 * and the statement.
 */
package com.fensaro.services.dal.relacional.util;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Implementacao de um iterator orientada a query de um banco relacional:
 *
 * Um resultSet eh recebido e cada linha eh convertida num registro em texto
 * por meio do mapeador informado.
 */
public class IteratorRegistroConsultaRelacional
{
	private ResultSet 					resSet;
	private Statement 					stmt;
	private IntMapeadorResultSetRegistro	mapeador;
	/**
	 * Becomes true when ResultSet.next finds no further row; both next methods throw from then on.
	 */
	private boolean 					fimIteracao;
	private boolean						usarContadorLinhas;
	/**
	 * True before the first hasNext; while true, next maps without advancing.
	 */
	private boolean						primeiraIteracao;
	/**
	 * Cursor row remembered in counter mode, used to tell whether the mapper moved the cursor.
	 */
	private int							rowNumber;

	public IteratorRegistroConsultaRelacional(	ResultSet			pResSet,
										Statement			pStmt,
										IntMapeadorResultSetRegistro	pMapeador) throws ExcecaoDadoInvalido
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
	 * The counter flag is stored only after all three null checks pass.
	 */
	public IteratorRegistroConsultaRelacional(	ResultSet			pResSet,
												Statement			pStmt,
												IntMapeadorResultSetRegistro			pMapeador,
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
				// First cursor move; an empty result ends iteration here.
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
			// Closing is repeated on every hasNext after the end, and its errors are dropped.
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
				ret = mapeador.getRegistro(resSet);
			}
			catch (Exception e)
			{
				// Any exception from the mapper becomes ExcecaoErroCAD before the cursor moves.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao no mapeamento do result set no objeto",e));
			}
			try
			{
				// Counter path, with two rows: rowNumber 1 and getRow 1 advance to row 2, and
				// rowNumber becomes 2; on the next call getRow 2 matches, the advance fails,
				// fimIteracao becomes true and rowNumber becomes 0.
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
			// Thrown when called after the rows are exhausted.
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
				ret = mapeador.getRegistro(resSet);
			}
			catch (Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao no mapeamento do result set no objeto",e));
			}
			// With avancaCursor false the row is kept, and the next call maps it again.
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
