package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

/**
	Esta é uma implementação base do elemento ManutencaoDados, que será utilizado para definir o tipo de transação a ser realizada a partir de um número da requisição específica.
*/

public abstract class ManutencaoDadosGerais implements IntManutencaoDados{

	protected ManutencaoDadosGerais(){
		super();
	}
	
	public TipoTransacaoBanco[] getBancosUtilizados(int tipoRequisicao, DadosGerais pDadosGerais) throws ExcecaoParametroInvalido
	{	
		TipoTransacaoBanco[] lTransacoesBancarias = null;
		
		// Requests 1, 2, 3, 7 and 8 map to a single TipoTransacaoBanco(999, 7); 4, 5, 6 plus 1005,
		// 1006 and 1007 map to (999, 6). Any other value throws. pDadosGerais is not read.
		if(tipoRequisicao==3 || 
		   tipoRequisicao==8 ||
		   tipoRequisicao==1 ||
		   tipoRequisicao==7 ||
		   tipoRequisicao==2){
			   
			lTransacoesBancarias = new TipoTransacaoBanco[1];
			lTransacoesBancarias[0] = new TipoTransacaoBanco(999, 7);
			
		} else if(tipoRequisicao==6 || 
				  tipoRequisicao==4 ||
				  tipoRequisicao==1007 ||
				  tipoRequisicao==1006 ||
				  tipoRequisicao==1005){
			
			lTransacoesBancarias = new TipoTransacaoBanco[1];
			lTransacoesBancarias[0] = new TipoTransacaoBanco(999, 6);
		} else {
			throw new ExcecaoParametroInvalido();
		}		
		
		return lTransacoesBancarias;		
	}
}
