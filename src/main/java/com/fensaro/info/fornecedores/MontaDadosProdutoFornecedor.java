/*
 * Turns one batch text line into a DadosRelProdutoFornecedor. The inherited coletarCampos collects
 * fields between {ProdFrnc} markers, and each is assigned by position to internal product code,
 * external product code, supplier code or supplier name. The instance is a lazily created
 * singleton, and main parses a sample line and prints the result.
 */
package com.fensaro.info.fornecedores;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.LinkedList;

public class MontaDadosProdutoFornecedor extends MontaDadoGeral{
	
	private static MontaDadosProdutoFornecedor myInstance;

	final static String MARCADOR_INI_FIM = "{ProdFrnc}";
	/**
	 * These are positions in the collected list; the switch in montarDadoGeralFromLinhaTexto
	 * relies on them being 0 to 3.
	 */
	final static int POS_CAMPO_COD_INT_PROD = 0;
	final static int POS_CAMPO_COD_EXT_PROD = 1;
	final static int POS_CAMPO_COD_FRNC = 2;
	final static int POS_CAMPO_NOME_FRNC = 3;
	
    private MontaDadosProdutoFornecedor (){}

    protected DadoString getDadoString (String campo){
		DadoString dadoStr = new DadoString();
		dadoStr.setValor(campo);
		return dadoStr;
	}
	public static void main(String args[])
	{
		// If coletarCampos yields 123321, ext123321, f456654 and XYZ_ABC, they become internal
		// code, external code, supplier code and supplier name in that order.
		String linhaTexto = "{ProdFrnc}123321{#$#}"
			+"ext123321{#$#}"
			+"f456654{#$#}"
			+"XYZ_ABC"+MontaDadosProdutoFornecedor.MARCADOR_INI_FIM;
		
		MontaDadosProdutoFornecedor mnt = MontaDadosProdutoFornecedor.getMyInstance();
		
		try
		{
			DadosRelProdutoFornecedor dr = (DadosRelProdutoFornecedor)mnt.montarDadoGeralFromLinhaTexto(linhaTexto);
			mnt.imprimeDadosRelProdutoFornecedor(dr);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
			
	 
	}
	
	public DadosGerais montarDadoGeralFromLinhaTexto (String linhaTexto) throws ExcecaoLocal{
		DadosRelProdutoFornecedor dadosRelProdFrnc = new DadosRelProdutoFornecedor();
		
		LinkedList campos = coletarCampos(linhaTexto,MontaDadosProdutoFornecedor.MARCADOR_INI_FIM);
		
		
        // Positions past 3 match no case and are dropped. A shorter list leaves the later
        // properties unset, and lojas is never filled here.
        for (int j = 0; j < campos.size(); j++) {
        	String str  = (String) campos.get(j);
        	DadoCodGeral dc = null;
            switch (j) {
                case POS_CAMPO_COD_INT_PROD : 
					dc = new DadoCodGeral();
					// Only position 0 is wrapped as a CodGeral; any ExcecaoLocal from its
					// constructor propagates to the caller.
					CodGeral cod = new CodGeral(str);
					dc.setValor(cod);
					dadosRelProdFrnc.setCodigoInternoProduto(dc);
					break;
                case POS_CAMPO_COD_EXT_PROD:dadosRelProdFrnc.setCodigoExternoProduto(getDadoString(str));break;
                case POS_CAMPO_COD_FRNC:dadosRelProdFrnc.setCodFornecedor(getDadoString(str));break;
                case POS_CAMPO_NOME_FRNC:dadosRelProdFrnc.setNomeFornecedor(getDadoString(str));break;
	                
            };			
		}
		
		return dadosRelProdFrnc;
	}
    
	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto) throws ExcecaoLocal
	{
		// Keeps the raw line unchanged, with null as the first constructor argument.
		DadosTextoEntradaLote dadoLinaTextoLote = new DadosTextoEntradaLote(null,linhaTexto);
		return dadoLinaTextoLote;
	}  
	
	public static MontaDadosProdutoFornecedor getMyInstance(){
		if (myInstance == null){
			myInstance = new MontaDadosProdutoFornecedor();
		}
		return myInstance;
	}    

    public void imprimeDadosRelProdutoFornecedor(DadosRelProdutoFornecedor dr)
    {
    	System.out.println("cod_int_prod: "+((Codigo)dr.getCodigoInternoProduto().getValor()).getCodigo()+"\n"
    					  +"cod_ext_prod: "+dr.getCodigoExternoProduto().getValor()+"\n"
    					  +"cod_frnc: "+dr.getCodFornecedor().getValor()+"\n"
    					  +"nome_frnc: "+dr.getNomeFornecedor().getValor()+"\n");
    }	       
}
