/*
 * Command-line timer for the current-price query. main parses an automation code and a dd/mm/yyyy
 * date, then times a single buscaVigenciaPrecoNaDataAtual call made inside a transaction and
 * discards the result.
 */
package com.fensaro.services.dal.produtos.vigenciaPreco;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;

public class TesteBuscaVigencia {

	private ConcentradorCadastrosComponente concentrador;
	private CADBancoVigenciaPreco banco;
	

	public TesteBuscaVigencia() {
		concentrador = new ConcentradorCadastrosComponente();
		try {
			this.banco = this.concentrador.getCadastroBancoVigenciaPreco();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void testeBusca(Data data, String codigoAutomacao) {

		try {
			System.out.println (">>>> inicio busca");
			// Abre a transação no banco
			this.banco.beginTransaction (6);
			
			this.concentrador.getCadastroVigenciaPreco().buscaVigenciaPrecoNaDataAtual(data, codigoAutomacao);
			
			// Comita a transação
			this.banco.commitTransaction();
			
			System.out.println (">>>> busca ok");
			
		} catch (Exception e) {
			e.printStackTrace();
			try {
            	// A failed rollback is printed too, so both errors appear.
            	this.banco.rollbackTransaction ();
		    } catch (Exception e1) {
		    	e1.printStackTrace();
		    }
		}

	}
	
	/**
	 * Construir Data por meio de uma String no formato dd/mm/yyyy
	 */
	public static Data construirData(String data) throws Exception {
    	
    	// Fixed positions: "09/06/2005" yields 9, 6 and 2005. Separators are not checked; a
    	// shorter string throws StringIndexOutOfBoundsException, and non-digits throw
    	// NumberFormatException.
    	String sDia = data.substring(0, 2);
    	String sMes = data.substring(3, 5);
    	String sAno = data.substring(6, 10);
    	
    	int dia = Integer.parseInt(sDia);
	    int mes = Integer.parseInt(sMes);  
	    int ano = Integer.parseInt(sAno);
	    
		return new Data(dia, mes, ano);
	}

    
    public static void main(String[] args) {

    	try {
    		
    		TesteBuscaVigencia teste = new TesteBuscaVigencia();
    		
    		if (args.length == 2) {
    			
	    		String codigoAutomacao = args[0];
	    		Data hoje = construirData(args[1]);
	    			    		
	    		long ini = System.currentTimeMillis();
	    		
	    		teste.testeBusca(hoje, codigoAutomacao);
	    		
	    		long fim = System.currentTimeMillis() - ini;
	    		
	    		// Whole seconds by integer division: 1500 ms prints 1s.
	    		System.out.println("tempo: "+(fim/1000l)+"s");
	    			
			} else {
				System.out.println("TesteBuscaVigencia <codigoAutomacao> <data>");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.exit(0);
    }
}
