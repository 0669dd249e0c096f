/*
 * Iterates a JDBC query, converting each row into DadosGerais through an
 * IntMapeadorResultSetDadosGerais and returning it as Object. Calls must start with hasNext, which
 * places the cursor on the first row. Each next maps the current row and then steps forward, so
 * hasNext only reports the flag, and it closes the result set and statement once the flag is set.
 * close releases both early for callers that stop before the last row. A one-row result: hasNext
 * is true; next returns the row and finds no second one; hasNext closes and returns false.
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
 * Um resultSet eh recebido e cada linha eh convertida num objeto DadosGerais
 * por meio do mapeador informado.
 */
public class IteratorConsultaRelacional
{
	private ResultSet 					resSet;
	private Statement 					stmt;
	private IntMapeadorResultSetDadosGerais	mapeador;
	/**
	 * Set once the cursor has passed the last row; next and next(boolean) throw after that.
	 */
	private boolean 					fimIteracao;
	private boolean						usarContadorLinhas;
	/**
	 * Stays true until hasNext makes its first cursor move, and blocks any advance in next before
	 * that.
	 */
	private boolean						primeiraIteracao;
	/**
	 * Last cursor row recorded in counter mode; 0 means no position yet or past the end.
	 */
	private int							rowNumber;

	public IteratorConsultaRelacional(	ResultSet			pResSet,
										Statement			pStmt,
										IntMapeadorResultSetDadosGerais	pMapeador) throws ExcecaoDadoInvalido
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
	 * usarContadorLinhas selects the row-counter path in next(); it is stored only after the null
	 * checks pass.
	 */
	public IteratorConsultaRelacional(	ResultSet			pResSet,
												Statement			pStmt,
												IntMapeadorResultSetDadosGerais			pMapeador,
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
				// An empty result makes ResultSet.next false on this first call, ending iteration
				// before any row is mapped.
				this.fimIteracao= !resSet.next();
				primeiraIteracao = false;
				if (usarContadorLinhas)
				{
					// Row 1 is where the first successful ResultSet.next leaves the cursor.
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
				// Mapper failures of any type become ExcecaoErroCAD, and the cursor is left where
				// it was.
				ret = mapeador.getDadosGerais(resSet);
			}
			catch (Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao no mapeamento do result set no objeto",e));
			}
			try
			{
				// Counter path: advance only while getRow equals rowNumber; otherwise the mapper
				// moved the cursor, so keep that row and end only if getRow is 0. Example:
				// rowNumber 3 with getRow 4 leaves the cursor on row 4 for the next call and sets
				// rowNumber to 4, so that call then advances normally.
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
				ret = mapeador.getDadosGerais(resSet);
			}
			catch (Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao no mapeamento do result set no objeto",e));
			}
			// With avancaCursor false the cursor is not moved, so the following call returns the
			// same row again.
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
	
	/**
	 * Needed by callers that stop early, since hasNext closes only after the rows run out. Each
	 * close error is ignored separately, so the statement is still closed when closing the result
	 * set fails.
	 */
	public void close()
	{
		if(this.resSet != null)
		{
			try
			{
				this.resSet.close();
			}
			catch(Exception e)
			{
				
			}
		}
		
		if(this.stmt != null)
		{
			try
			{
				this.stmt.close();
			}
			catch(Exception e)
			{
				
			}
		}
	}
}
