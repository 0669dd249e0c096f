/*
 * Turns the rows of a campaign query into ObjetoCampanha objects and collects them in a CSIVector
 * in row order. criaItemCampanha reads the per-product columns, such as product code, discount and
 * product sequence. criaTransCampanha reads only the campaign-level columns and stores
 * NUM_SEQ_CAMPANHA in the same nsu field. Both read the ResultSet to its end and do not close it.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIVector;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Esta classe eh responsavel por instanciar os objetos ObjetoCampanha.
 * Esta classe eh um singleton.
 */
public class InstanciadorItemCampanha
{
private static InstanciadorItemCampanha instanciaUnica;

private InstanciadorItemCampanha()
{
}

/**
 * Creates the instance on the first call and returns that same object on every later call.
 */
public static InstanciadorItemCampanha getMyInstance()
{
	if (instanciaUnica == null)
	{
		instanciaUnica = new InstanciadorItemCampanha();
	}
	return instanciaUnica;
}

public CSIVector criaItemCampanha(ResultSet resItemCampanha) throws ExcecaoErroCAD, ExcecaoDadoInvalido
{
	// Set before each read so a failing column is named in the error; for example, a failed
	// TIPO_CAMPANHA read gives the message COLUNA CORRENTE = TIPO_CAMPANHA.
	String colunaCorrente = "";
	CSIVector campanhas = new CSIVector();
	try
	{
		// Each row becomes one ObjetoCampanha; with no rows the empty vector is returned.
		while (resItemCampanha.next())
		{
			ObjetoCampanha objCampanha = new ObjetoCampanha();

			colunaCorrente = "CODIGO_CAMPANHA";
			objCampanha.setCodigoCampanha(resItemCampanha.getString(colunaCorrente));
			colunaCorrente = "TIPO_CAMPANHA";
            objCampanha.setTipoCampanha(resItemCampanha.getInt(colunaCorrente));
			colunaCorrente = "CODIGO_PRODUTO";
			objCampanha.setCodigoItem(resItemCampanha.getString(colunaCorrente));
			colunaCorrente = "VALOR_DESCONTO_PRODUTO";
			// The discount is read as text and parsed by the CSIBigDecimal constructor, so the
			// column's string form must be one it accepts.
			objCampanha.setValorDescontoItem(new CSIBigDecimal(resItemCampanha.getString(colunaCorrente)));
			colunaCorrente = "CODIGO_MAC";
			objCampanha.setCodigoMac(resItemCampanha.getString(colunaCorrente));
			colunaCorrente = "NUM_SEQ_PRODUTO";
			objCampanha.setNsuItem(resItemCampanha.getInt(colunaCorrente));
			colunaCorrente = "TIPO_CONDICIONADOR";
			objCampanha.setTipoCondicionador(resItemCampanha.getString(colunaCorrente));
            colunaCorrente = "CLIENTE_CARTAO_PERNAMB";
            objCampanha.setClienteCartaoPernamb(resItemCampanha.getString(colunaCorrente));
			
			campanhas.add(objCampanha);
		}
		return campanhas;
	}
	catch (SQLException sqle)
	{
		// The SQLException is wrapped in ExcecaoLocal, then in ExcecaoErroCAD, and the objects
		// built from earlier rows are dropped.
		throw new ExcecaoErroCAD(new ExcecaoLocal("", "", "COLUNA CORRENTE = " + colunaCorrente, sqle));
	}
}

public CSIVector criaTransCampanha(ResultSet resTransCampanha) throws ExcecaoErroCAD, ExcecaoDadoInvalido
{
    String colunaCorrente = "";
    CSIVector campanhas = new CSIVector();
    try
    {
        while (resTransCampanha.next())
        {
            ObjetoCampanha objCampanha = new ObjetoCampanha();

            colunaCorrente = "CODIGO_CAMPANHA";
            objCampanha.setCodigoCampanha(resTransCampanha.getString(colunaCorrente));
            colunaCorrente = "TIPO_CAMPANHA";
            objCampanha.setTipoCampanha(resTransCampanha.getInt(colunaCorrente));
            colunaCorrente = "CODIGO_MAC";
            objCampanha.setCodigoMac(resTransCampanha.getString(colunaCorrente));
            colunaCorrente = "NUM_SEQ_CAMPANHA";
            // The campaign sequence goes into setNsuItem, the field that criaItemCampanha fills
            // from NUM_SEQ_PRODUTO.
            objCampanha.setNsuItem(resTransCampanha.getInt(colunaCorrente));
            colunaCorrente = "CLIENTE_CARTAO_PERNAMB";
            objCampanha.setClienteCartaoPernamb(resTransCampanha.getString(colunaCorrente));
            
            campanhas.add(objCampanha);
        }
        return campanhas;
    }
    catch (SQLException sqle)
    {
        throw new ExcecaoErroCAD(new ExcecaoLocal("", "", "COLUNA CORRENTE = " + colunaCorrente, sqle));
    }
}
}
