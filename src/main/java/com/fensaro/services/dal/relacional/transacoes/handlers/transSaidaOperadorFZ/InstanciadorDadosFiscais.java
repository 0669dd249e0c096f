/*
 * Builds a DadosFiscaisComNumeroSerieECF, with its DadosNotasFiscais, from one row of a ResultSet,
 * reading each field by column position rather than by name. Only the first row is consumed, an
 * empty result yields null, and any SQLException is wrapped in ExcecaoErroCAD. Callers share one
 * instance obtained through getMyInstance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.DadosNotasFiscais;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.sql.ResultSet;
import java.sql.SQLException;

/** Classe responsável em instanciar o objeto de dados fiscais a partir de um resultSet.
 * 
 * Classe de Serviço.
 */
public class InstanciadorDadosFiscais
{
	/**
	 * Set on the first call to getMyInstance and returned on every later call.
	 */
	private static InstanciadorDadosFiscais instanciaUnica;
	private InstanciadorDadosFiscais()
	{
		
	}
	
	/**
	 * Fábrica de objetos DadosFiscais.	
	 */
	public DadosFiscais criaDadosFiscais( ResultSet resDadosFiscais) throws ExcecaoErroCAD
	{
		DadosFiscaisComNumeroSerieECF dadosFiscais = null;
		// Positions are built by pre-incrementing from 5, so Cupom_Inicial_Dia is 7, NF_Inicial is
		// 17 and numeroSerieECF is 21. Columns 7 to 21 are read. Inserting a column into the query
		// means shifting every later name.
		int indice = 5, 
			indiceInicial = ++indice, 
			Cupom_Inicial_Dia = ++indice, 
			Cupom_Final_Dia = ++indice,
			Qtd_Reducoes_Dia = ++indice,  
			Valor_Total_Cancelado_Dia = ++indice,
			Valor_Total_Desconto_Dia = ++indice,
			Qtd_Cancelamentos_Dia = ++indice,
			Gt_Dia = ++indice,
			Estouro_Gt_Dia = ++indice,
			Gt_Dia_Anterior= ++indice,
			Valor_Venda_Bruta = ++indice,
			NF_Inicial = ++indice,//indice 17 
			NF_Final = ++indice,
			Serie_NF= ++indice,
			Valor_Total_Notas= ++indice,
			numeroSerieECF = ++indice;
				
		try
		{	
			// Advances the cursor exactly once, so the caller must pass a ResultSet positioned
			// before its first row. Any further rows are left unread.
			if (resDadosFiscais.next())
			{
				//Instancia dadosFiscais.
				dadosFiscais = new DadosFiscaisComNumeroSerieECF();
				
				//Seta dados de notas fiscais do dados fiscais e seu total de notas.
				DadosNotasFiscais dadosNotasFiscais =  new DadosNotasFiscais();
				// The note numbers and series are kept as strings. Only the notes total is
				// converted to CSIBigDecimal.
				dadosNotasFiscais.setNotaFinal( resDadosFiscais.getString(NF_Final));
				dadosNotasFiscais.setNotaInicial( resDadosFiscais.getString(NF_Inicial));
				dadosNotasFiscais.setSerie( resDadosFiscais.getString(Serie_NF));
				dadosNotasFiscais.setTotalValorNotas(new CSIBigDecimal(resDadosFiscais.getString(Valor_Total_Notas)));				
				dadosFiscais.setDadosNotasFiscaisDia(dadosNotasFiscais);

				dadosFiscais.setVendaBruta(new CSIBigDecimal(resDadosFiscais.getString(Valor_Venda_Bruta)));
				dadosFiscais.setCancelamentosDia(resDadosFiscais.getInt(Qtd_Cancelamentos_Dia));									
				dadosFiscais.setCupomFinalDia(resDadosFiscais.getString(Cupom_Final_Dia));									
				dadosFiscais.setCupomInicioDia(resDadosFiscais.getString(Cupom_Inicial_Dia));									
				dadosFiscais.setEstouroGtDia( resDadosFiscais.getInt(Estouro_Gt_Dia));									
				dadosFiscais.setGtDia(new CSIBigDecimal(resDadosFiscais.getString(Gt_Dia)));									
				dadosFiscais.setGtDiaAnterior(new CSIBigDecimal(resDadosFiscais.getString(Gt_Dia_Anterior)));									
				dadosFiscais.setQtdeReducoesDia(resDadosFiscais.getInt(Qtd_Reducoes_Dia));									
				dadosFiscais.setTotalValorCancelado(new CSIBigDecimal(resDadosFiscais.getString(Valor_Total_Cancelado_Dia)));									
				dadosFiscais.setTotalValorDescontoDia(new CSIBigDecimal(resDadosFiscais.getString(Valor_Total_Desconto_Dia)));									

				//Recebe numero de serie do ECF a partir do resultSet.
				dadosFiscais.setNumeroSerieECF(resDadosFiscais.getString(numeroSerieECF));
			}
			

			// Still null when the query returned no row, so callers must handle a missing fiscal
			// record.
			return dadosFiscais;
		}
		catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos dados fiscais", sqle));
		}
	}

	/** Fábrica singleton desta classe.
	 * 
	 * @return <i>InstanciadorDadosFiscais</i> com a instancia única deste objeto.
	 */
	public static InstanciadorDadosFiscais getMyInstance()
	{
		if(instanciaUnica == null)
			instanciaUnica = new InstanciadorDadosFiscais();
		return instanciaUnica;
	}

}
