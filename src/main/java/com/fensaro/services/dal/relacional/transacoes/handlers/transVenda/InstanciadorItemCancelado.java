/*
 * Reads the rows of a cancelled-item query into a ConjuntoItemCancelado. Each row gives one
 * ItemCancelado, built from its NSU_ITEM text and its HORA_OCORRENCIA time converted to Hora. The
 * ResultSet is read to its end, and the single shared instance comes from getMyInstance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.venda.ConjuntoItemCancelado;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.sql.ResultSet;
import java.sql.SQLException;

public class InstanciadorItemCancelado
{
private static InstanciadorItemCancelado instanciaUnica;
private final static String HORA_OCORRENCIA 	= "HORA_OCORRENCIA";
private final static String NSU_ITEM				= "NSU_ITEM";
private final static String SEQ_ITEM_CANCELADO = "SEQ_ITEM_CANCELADO";

private InstanciadorItemCancelado()
{
}


/*===================================================================
||	Metodos  
====================================================================*/
public ConjuntoItemCancelado criaItemCancelado(ResultSet resItemCancelado)
	throws ExcecaoErroCAD, ExcecaoDadoInvalido
{
	String 				colunaCorrente 		= "";
	ConjuntoItemCancelado 	conjItemCancelado 	= new ConjuntoItemCancelado();
	
	try 
	{
		while (resItemCancelado.next())
		{
			colunaCorrente = NSU_ITEM;
			String nsu = resItemCancelado.getString(colunaCorrente);
			
			colunaCorrente = HORA_OCORRENCIA;
			// getTime yields a java.sql.Time, which ConversorTiposBanco converts to the
			// application's Hora type.
			Hora hora		= ConversorTiposBanco.transformaHora(resItemCancelado.getTime(colunaCorrente));
			ItemCancelado itemCancelado = new ItemCancelado(nsu, hora, "");
			conjItemCancelado.inclui(itemCancelado);
		}
	}
	catch (SQLException sqle)
	{
		throw new ExcecaoErroCAD(new ExcecaoLocal("", "", "COLUNA CORRENTE = " + colunaCorrente, sqle));
	}
	catch (ExcecaoLocal e)
	{
		// An ExcecaoLocal raised inside the loop is rewrapped as ExcecaoErroCAD without the column
		// note that a SQLException gets.
		throw new ExcecaoErroCAD(e);
	}
	return conjItemCancelado;
}

/**
 * Creates the instance on first use and returns the same one afterwards.
 */
public static InstanciadorItemCancelado getMyInstance()
{
	if (instanciaUnica == null)
	{
		instanciaUnica = new InstanciadorItemCancelado();
	}
	return instanciaUnica;

}

}
