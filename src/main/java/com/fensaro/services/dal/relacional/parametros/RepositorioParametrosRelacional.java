package com.fensaro.services.dal.relacional.parametros;

import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfaces.parametros.IntRepositorioParametros;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Repository of parameters looked up by numeric code; both lookups run the same template and read
 * column 1 of the first row only.
 */
public class RepositorioParametrosRelacional extends RepositorioRelacionalGenerico implements IntRepositorioParametros
{

	private static final String  SELECT_P2K_PARAMETROS_POR_CODIGO = "SELECT_P2K_PARAMETROS_POR_CODIGO";

	public RepositorioParametrosRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
	{
		super(idfBancoLogico, idfBancoFisico);
	}


	/**
	 * Retorna um objeto do tipo <CODE>DadoInt</CODE> com o valor
	 * do parâmetro convertido para inteiro. A busca por parâmetro é feita
	 * a partir do código numérico.
	 * <BR>
	 * <UL><LI><B>Entrada</B>
	 * <BR>Código do Parâmetro</LI>
	 * <LI><b>Saída</B>
	 * <BR>Objeto <CODE>DadoInt</CODE> com o valor correspondente
	 * </LI>
	 * </UL>
	 * @param codigoParametro Código do parâmetro
	 * @return Objeto do tipo DadoInt equivalente
	 * @throws ExcecaoErroCAD Erro genérico de acesso ao repositório
	 */
	public DadoInt consultarParametroCodigo(int codigoParametro) throws ExcecaoErroCAD
	{
		DadoInt parametro = null;
		CSIDebug.println("RepositorioParametrosRelacional :: inicio consultarParametroCodigo()");

		// Codes of zero or below are rejected before any connection is taken, so the auto-begin
		// state is never touched for them.
		if (codigoParametro <= 0 )
		{

			CSIDebug.println(
				"RepositorioParametrosRelacional :: erro consultarParametroCodigo() :: codigo invalido"
			);
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for CODIGO in SELECT operation"));
		}

		PreparedStatement psConsulta = null;
		ResultSet         resConsulta = null;
        // The auto-begin flag is read before the try so the finally block can always hand it to
        // procAutoBeginBusca, even when preparing the statement fails.
        StatementAutoBegin  stmtAutoBegin = this.getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK=true;

		try
		{
            Connection con = stmtAutoBegin.getConnection();
			
			psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_P2K_PARAMETROS_POR_CODIGO));
			psConsulta.setInt(1, codigoParametro);
			resConsulta = psConsulta.executeQuery();

			// Only the first row is used; when no row matches, null is returned rather than an
			// exception being thrown.
			if (resConsulta.next())
			{
				// The stored value is text; a non-numeric or null value makes parseInt throw, and
				// that is reported as ExcecaoErroCAD by the generic catch below.
				parametro = new DadoInt();
				//O valor String deve ser convertido para um int
				parametro.setValor(Integer.parseInt(resConsulta.getString(1)));
			}
		}
		catch (SQLException erro)
		{
			CSIDebug.println(
				"RepositorioParametrosRelacional :: erro sql consultarParametroCodigo() :: " +
				erro.getMessage()
			);
			// consOK set to false tells procAutoBeginBusca that the lookup failed; a query that
			// finds no row still counts as OK.
			consOK =false;
			this.getTratadorErrosSql().levantaExcecaoMapeada("", erro);
		}
		catch (Exception erro)
		{
			CSIDebug.println(
				"RepositorioParametrosRelacional :: erro consultarParametroCodigo() :: " +
				erro.getMessage()
			);
			consOK =false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
		}
		finally
		{
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			// Result set and statement are closed before the auto-begin handling, in every path,
			// including after an exception.
			procAutoBeginBusca(autoBegin, consOK);

		}// finally

		CSIDebug.println("RepositorioParametrosRelacional :: fim consultarParametroCodigo()");

		return parametro;
	}

	/**
	 * Retorna um objeto do tipo <CODE>DadoString</CODE> que define o
	 * atributo STRING do parâmetro. A busca por parâmetro é feita
	 * a partir do código numérico.
	 * <BR>
	 * <UL><LI><B>Entrada</B>
	 * <BR>Código do Parâmetro</LI>
	 * <LI><b>Saída</B>
	 * <BR>Objeto <CODE>DadoString</CODE> com o valor STRING correspondente
	 * </LI>
	 * </UL>
	 * @param codigoParametro Código do parâmetro
	 * @return Objeto do tipo DadoString equivalente
	 * @throws ExcecaoErroCAD Erro genérico de acesso ao repositório
	 */
	public DadoString consultarValorParametroCodigo(int codigoParametro) throws ExcecaoErroCAD
	{
		DadoString valor = null;
		CSIDebug.println("RepositorioParametrosRelacional :: inicio consultarValorParametroCodigo()");

		if (codigoParametro <= 0 )
		{

			CSIDebug.println(
				"RepositorioParametrosRelacional :: erro consultarValorParametroCodigo() :: codigo invalido"
			);
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for CODIGO in SELECT operation"));
		}
	
		PreparedStatement psConsulta = null;
		ResultSet         resConsulta = null;
        StatementAutoBegin  stmtAutoBegin = this.getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK=true;
	
		try
		{
            Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_P2K_PARAMETROS_POR_CODIGO));
			psConsulta.setInt(1, codigoParametro);
			resConsulta = psConsulta.executeQuery();

			// Unlike consultarParametroCodigo, the raw string is kept as is, so a null column
			// gives a DadoString holding null.
			if (resConsulta.next())
			{
				valor = new DadoString();
				valor.setValor(resConsulta.getString(1));
			}
		}
		catch (SQLException erro)
		{
			CSIDebug.println(
				"RepositorioParametrosRelacional :: erro sql consultarValorParametroCodigo() :: " +
				erro.getMessage()
			);
			consOK =false;
			this.getTratadorErrosSql().levantaExcecaoMapeada("", erro);
		}
		catch (Exception erro)
		{
			CSIDebug.println(
				"RepositorioParametrosRelacional :: erro consultarValorParametroCodigo() :: " +
				erro.getMessage()
			);
			consOK =false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
		}
		finally
		{
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
	
		}// finally
	
		CSIDebug.println("RepositorioParametrosRelacional :: fim consultarValorParametroCodigo()");
	
		return valor;
	}



}
