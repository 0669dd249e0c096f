/*
 * Serves a fixed in-memory list of 29 code and description pairs through the capture lookup
 * contract. The constructor fills the list once via inicio. The full search returns that list
 * whatever the search text, the paged search copies a 1-based window of it, and the single lookup
 * always answers with a new cod1/desc1 pair.
 */
package com.fensaro.services.gui.generalComponents;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Vector;

public class InterfaceParaCapturaDadosNaMemoria implements InterfaceParaCapturaDados {
	
	/**
	 * Holds DadoAssociacao items in order, with position i holding cod(i+1) and desc(i+1); it is
	 * filled only by inicio.
	 */
	private Vector vetor = new Vector();
	
	public InterfaceParaCapturaDadosNaMemoria() {
		// Must run before any search, since every lookup reads the list built here.
		inicio();
	}
	
	public Vector buscaCodigoDescricao(String parametroBusca) throws ExcecaoErroCAD {
       // parametroBusca is ignored, and the field itself is returned rather than a copy, so a
       // caller that adds or removes elements changes what later searches see.
       return vetor;
	}
	
	/**
	 * inicio is a 1-based position and qtde the most items to return; the result is a new Vector
	 * that shares the same item objects.
	 */
	public Vector buscaCodigoDescricao(String parametroBusca, int inicio, int qtde) throws ExcecaoInicioInvalido, ExcecaoErroCAD, ExcecaoQtdeInvalido {
	    Vector novoVetor= new Vector();
	    int qt=qtde;
	    // When the last wanted position, inicio+qtde-1, passes the size, qt shrinks to the items
	    // left from inicio. For example, inicio 21, qtde 10 and size 29 give 30 > 29, so qt =
	    // 29-21+1 = 9.
	    if ( ((inicio+qtde)-1) > vetor.size() )
	        qt = vetor.size() - inicio + 1;
        // Indexes run from inicio-1 up to inicio+qt-2. In the example, i goes from 20 to 28 and
        // returns cod21 to cod29, while inicio 1 and qtde 10 return cod1 to cod10. A qtde of 0 or
        // less, or an inicio past the size, leaves the loop empty. An inicio below 1 with a
        // positive qtde starts at a negative index, and elementAt throws.
        for(int i=inicio-1;i<(inicio+qt) - 1; i++){
            novoVetor.addElement(vetor.elementAt(i));
        }
	    
        return novoVetor;
	}
	
	/**
	 * codigo is ignored: each call builds a new cod1/desc1 pair, equal in content to the first
	 * list item but a separate object.
	 */
	public DadoAssociacao getCodigoDescricao(String codigo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor{
        DadoAssociacao dado1 = new DadoAssociacao();
        dado1.setCodigo(new ChaveString("cod1"));
        dado1.setDescricao("desc1");
        return dado1;
    }
    
    /**
     * Creates the 29 pairs, sets their codes and then their descriptions, and appends them in
     * number order, which fixes the 1-based positions the paged search counts from.
     */
    private void inicio(){
        DadoAssociacao dado1 = new DadoAssociacao();
        DadoAssociacao dado2 = new DadoAssociacao();
        DadoAssociacao dado3 = new DadoAssociacao();
        DadoAssociacao dado4 = new DadoAssociacao();
        DadoAssociacao dado5 = new DadoAssociacao();
        DadoAssociacao dado6 = new DadoAssociacao();
        DadoAssociacao dado7 = new DadoAssociacao();
        DadoAssociacao dado8 = new DadoAssociacao();
        DadoAssociacao dado9 = new DadoAssociacao();
        DadoAssociacao dado10 = new DadoAssociacao();
        DadoAssociacao dado11 = new DadoAssociacao();
        DadoAssociacao dado12 = new DadoAssociacao();
        DadoAssociacao dado13 = new DadoAssociacao();
        DadoAssociacao dado14 = new DadoAssociacao();
        DadoAssociacao dado15 = new DadoAssociacao();
        DadoAssociacao dado16 = new DadoAssociacao();
        DadoAssociacao dado17 = new DadoAssociacao();
        DadoAssociacao dado18 = new DadoAssociacao();
        DadoAssociacao dado19 = new DadoAssociacao();
        DadoAssociacao dado20 = new DadoAssociacao();
        DadoAssociacao dado21 = new DadoAssociacao();
        DadoAssociacao dado22 = new DadoAssociacao();
        DadoAssociacao dado23 = new DadoAssociacao();
        DadoAssociacao dado24 = new DadoAssociacao();
        DadoAssociacao dado25 = new DadoAssociacao();
        DadoAssociacao dado26 = new DadoAssociacao();
        DadoAssociacao dado27 = new DadoAssociacao();
        DadoAssociacao dado28 = new DadoAssociacao();
        DadoAssociacao dado29 = new DadoAssociacao(); 
        
        dado1.setCodigo(new ChaveString("cod1"));
        dado2.setCodigo(new ChaveString("cod2"));
        dado3.setCodigo(new ChaveString("cod3"));
        dado4.setCodigo(new ChaveString("cod4"));
        dado5.setCodigo(new ChaveString("cod5"));
        dado6.setCodigo(new ChaveString("cod6"));
        dado7.setCodigo(new ChaveString("cod7"));
        dado8.setCodigo(new ChaveString("cod8"));
        dado9.setCodigo(new ChaveString("cod9"));
        dado10.setCodigo(new ChaveString("cod10"));
        dado11.setCodigo(new ChaveString("cod11"));
        dado12.setCodigo(new ChaveString("cod12"));
        dado13.setCodigo(new ChaveString("cod13"));
        dado14.setCodigo(new ChaveString("cod14"));
        dado15.setCodigo(new ChaveString("cod15"));
        dado16.setCodigo(new ChaveString("cod16"));
        dado17.setCodigo(new ChaveString("cod17"));
        dado18.setCodigo(new ChaveString("cod18"));
        dado19.setCodigo(new ChaveString("cod19"));
        dado20.setCodigo(new ChaveString("cod20"));
        dado21.setCodigo(new ChaveString("cod21"));
        dado22.setCodigo(new ChaveString("cod22"));
        dado23.setCodigo(new ChaveString("cod23"));
        dado24.setCodigo(new ChaveString("cod24"));
        dado25.setCodigo(new ChaveString("cod25"));
        dado26.setCodigo(new ChaveString("cod26"));
        dado27.setCodigo(new ChaveString("cod27"));
        dado28.setCodigo(new ChaveString("cod28"));
        dado29.setCodigo(new ChaveString("cod29")); 
        
        dado1.setDescricao("desc1");
        dado2.setDescricao("desc2");
        dado3.setDescricao("desc3");
        dado4.setDescricao("desc4");
        dado5.setDescricao("desc5");
        dado6.setDescricao("desc6");
        dado7.setDescricao("desc7");
        dado8.setDescricao("desc8");
        dado9.setDescricao("desc9");
        dado10.setDescricao("desc10");
        dado11.setDescricao("desc11");
        dado12.setDescricao("desc12");
        dado13.setDescricao("desc13");
        dado14.setDescricao("desc14");
        dado15.setDescricao("desc15");
        dado16.setDescricao("desc16");
        dado17.setDescricao("desc17");
        dado18.setDescricao("desc18");
        dado19.setDescricao("desc19");
        dado20.setDescricao("desc20");
        dado21.setDescricao("desc21");
        dado22.setDescricao("desc22");
        dado23.setDescricao("desc23");
        dado24.setDescricao("desc24");
        dado25.setDescricao("desc25");
        dado26.setDescricao("desc26");
        dado27.setDescricao("desc27");
        dado28.setDescricao("desc28");
        dado29.setDescricao("desc29");     
        
        vetor.addElement(dado1);
        vetor.addElement(dado2);
        vetor.addElement(dado3);
        vetor.addElement(dado4);
        vetor.addElement(dado5);
        vetor.addElement(dado6);
        vetor.addElement(dado7);
        vetor.addElement(dado8);
        vetor.addElement(dado9);
        vetor.addElement(dado10);
        vetor.addElement(dado11);
        vetor.addElement(dado12);
        vetor.addElement(dado13);
        vetor.addElement(dado14);
        vetor.addElement(dado15);
        vetor.addElement(dado16);
        vetor.addElement(dado17);
        vetor.addElement(dado18);
        vetor.addElement(dado19);
        vetor.addElement(dado20);
        vetor.addElement(dado21);
        vetor.addElement(dado22);
        vetor.addElement(dado23);
        vetor.addElement(dado24);
        vetor.addElement(dado25);
        vetor.addElement(dado26);
        vetor.addElement(dado27);
        vetor.addElement(dado28);
        vetor.addElement(dado29);  
    }    
}
