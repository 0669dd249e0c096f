/*
 * Lists the operation codes that CADPlanoPagamento hands to buscaGenerico and consultaGenerico to
 * pick the query. Interface fields are implicitly public static final, so these are constants.
 */
package com.fensaro.services.dal.produtos.pagamento;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoPlanoPagamento extends IntAcessoCadastroGenerico
{	
	/**
	 * The codes run consecutively from 101 to 120, so a new code must take a value not already
	 * used here.
	 */
	public int BUSCAR_PLANO_PAR  	 	   = 101; 
	public int CODIGO_MAXIMO        	   = 102;
	public int BUSCAR_PLANO_INT_TIPO 	   = 103;
	public int BUSCAR_PLANO_TIPO 		   = 104;
	public int BUSCAR_PLANO_PESO 		   = 105;
	public int BUSCAR_PESO_MAX			   = 106;
	public int BUSCAR_ORDEM_PESO 		   = 107;
	public int BUSCAR_PLANO_PESO_PDV	   = 108;	
	public int BUSCAR_PLANO_PDV			   = 109;
	public int BUSCAR_TIPO_TOUCH		   = 110;
	public int BUSCAR_NOME_TOUCH		   = 111;
	public int BUSCA_PAGINADA			   = 112;
	public int CONSULTA_USUARIO			   = 113;
	public int CONSULTA_FUNCAO 			   = 114;
	public int BUSCAR_TIPO_NOME_TOUTCH     = 115;
	public int QUANTIDADE_PLANOS  	       = 116;
	public int BUSCAR_ORDER_NOME_TOUCH     = 117;
	public int CONSULTA_LAYOUT             = 118;
	public int BUSCA_TODOS_BROWSER		   = 119;
	public int BUSCA_PLANOS_POR_CHAVE      = 120;
}
