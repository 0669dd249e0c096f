/*
 * Turns layout detail records into SQL INSERT text, one statement per record, kept in input order.
 * The public method delegates each record to the private builder. The builder takes the table name
 * from the record and keeps only fields whose value is really set. It then joins the kept column
 * names and values into matching lists. A record with no kept field yields an empty string in its
 * slot.
 */
package com.fensaro.services.dal.util.relacional;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.DetalheSDI;

import java.util.LinkedList;

public class SQLStatementGenerator
{
	public String[] getSqlInsert(DetalheSDI[] detalhes)
	{
		LinkedList listStatments;
		StringBuffer sqlStatment;
		DetalheSDI detalheTemp;
		String resultado[];
		
		listStatments = new LinkedList();
		sqlStatment  = new StringBuffer(10);
		resultado    = null;
		detalheTemp  = null;
		
		// Sized to the input so each statement lands at its record's index; a null array fails
		// here with NullPointerException.
		resultado = new String[detalhes.length];
		
		for(int i = 0; i < detalhes.length; i++)
		{
			detalheTemp = detalhes[i];
			listStatments.add(getSqlInsert(detalheTemp));
		}
		
		// The list holds exactly detalhes.length entries, so toArray fills resultado in place.
		listStatments.toArray(resultado);
	
		return resultado;
	}
	
	private String getSqlInsert(DetalheSDI detalheSDI)
	{
		StringBuffer sqlInsert = new StringBuffer(50);
		CampoArquivo campoArqTemp    = null;
		CampoClasse campoClasseTemp = null;	
		CampoConstante campoConstanteTemp    = null;	
		CampoArquivo[] camposArquivo = null;
		String nomeTabela            = null;
		StringBuffer strBufferSqlColum = null;
		StringBuffer strBufferSqlValue = null;
		strBufferSqlColum = new StringBuffer(10);
		strBufferSqlValue = new StringBuffer(10);
		
		nomeTabela = detalheSDI.getNomeExterno();
		strBufferSqlColum.append(new StringBuffer(" \nINSERT INTO ").append(nomeTabela).append(" ( ").toString());
		
		camposArquivo = detalheSDI.getListaCampo();
		
		int camposMapeados 		   = 0;
		String valorMapeado = null;	
		String nomeExterno  = null;
		
		for(int j = 0; j < camposArquivo.length; j++)
		{
			campoArqTemp = camposArquivo[j];
			
			String delEsq = null;
			String delDir = null;
			boolean usarDel = false;
						
			// Only these two field kinds supply a value and delimiters.
			if (campoArqTemp instanceof CampoClasse)
			{
				campoClasseTemp = (CampoClasse) campoArqTemp;
				valorMapeado = campoClasseTemp.getValorString();
				delEsq = campoClasseTemp.getDelimitadorEsquerdo();
				delDir = campoClasseTemp.getDelimitadorDireito();
				usarDel = campoClasseTemp.getUsarDelimitador();
				
			}
			else if (campoArqTemp instanceof CampoConstante)
			{
				campoConstanteTemp = (CampoConstante) campoArqTemp;
				valorMapeado = campoConstanteTemp.getValor();
				delEsq = campoConstanteTemp.getDelimitadorEsquerdo();
				delDir = campoConstanteTemp.getDelimitadorDireito();
				usarDel = campoConstanteTemp.getUsarDelimitador();
					
			}
			
			String valorNullStr = "null";
			    
			// The null marker is wrapped in the field's delimiters, e.g. "'" on both sides gives
			// 'null', so a delimited null is also recognised.
			if (usarDel)
			{
				valorNullStr = new StringBuffer(String.valueOf(delEsq)).append(valorNullStr).append(delDir).toString(); 
			}
				
			/*
			 * Se o campo não esta mapeado não tem necessidade de incluir com valor nulo
			 * a tabela 
			 */
			if ((valorMapeado != null) && (!valorMapeado.equalsIgnoreCase(valorNullStr)) && (valorMapeado.trim().length() > 0))
			{	
				
				// Reached only for a non-null, non-blank value that differs, ignoring case, from
				// the null marker; the value is appended verbatim, with no quoting or escaping.
				nomeExterno  = campoArqTemp.getNomeExterno();
			
				// The pre-increment counts this field first, so the first kept field gets no
				// leading comma. Example: fields A="1", B blank, C="'x'" on table T give "
				// \nINSERT INTO T ( A, C ) VALUES ( 1, 'x' )".
				if (++camposMapeados > 1)
				{
					strBufferSqlColum.append(new StringBuffer(", ").append(nomeExterno).toString());
					strBufferSqlValue.append(new StringBuffer(", ").append(valorMapeado).toString());
				}
				else if (camposMapeados == 1)
				{
					strBufferSqlColum.append(nomeExterno);	
					strBufferSqlValue.append(valorMapeado);
				}		
			}	
		}
		
		String retornoSQL = null; 
		
		if (camposMapeados > 0)
		{
			//Adiciono os valores
			strBufferSqlColum.append(" ) VALUES ( ");
					
			//transforma os dados em sql
			strBufferSqlColum.append(strBufferSqlValue.toString());
		
			//Fecha a lista de valores
			strBufferSqlColum.append(" )");
		
			//setando sql
			retornoSQL = strBufferSqlColum.toString();
		
		}
		else
		{
			retornoSQL = "";
		}	
		
		return retornoSQL;
	}
	
}
