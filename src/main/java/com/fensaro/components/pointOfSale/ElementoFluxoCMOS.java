package com.fensaro.components.pointOfSale;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ErroP2k;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Vector;

/**
 * Classe usada apenas para guardar o fluxo de forma otimizada na CMOS. Ela
 * guarda os dados como uma arvore e evita referencias a objetos repetidos
 * evitando problemas na serializacao.
 * 
 */
public class ElementoFluxoCMOS implements Serializable {
	private String codigo;
        private String codOperacao;
	private ElementoFluxoCMOS opcaoDefault;
	private ElementoFluxoCMOS alternativaUm;
	private ElementoFluxoCMOS alternativaDois;
	
	/**
	 * Construtor usado na criacao recursiva dos elementos (processaConstrutor)
	 */
	private ElementoFluxoCMOS() {
		super();
	}
	
	/**
	 * Recebe um elemento de fluxo e o converte em um formato adequado para
	 * gravar na CMOS sem referencias repetidas
	 */
	public ElementoFluxoCMOS(ElementoFluxo e) {
        // The two vectors run in parallel: index i of elementos corresponds to index i of
        // elementosCmos.
        Vector elementos = new Vector();
        Vector elementosCmos = new Vector();			
		processaConstrutor(e, elementos, elementosCmos);
	}
	
	/**
	 * Recupera o Elemento de fluxo
	 * 
	 * @return ElementoFluxo
	 */
	public ElementoFluxo getElementoFluxo() {
		ElementoFluxo a1 = null;
		ElementoFluxo a2 = null;
		ElementoFluxo def = null;
        MicroOperacao mic = null;
		
		if (alternativaUm != null) {
			a1 = alternativaUm.getElementoFluxo(); 
		}
		if (alternativaDois != null) {
			a2 = alternativaDois.getElementoFluxo();
		}
		if (opcaoDefault != null) {
			def = opcaoDefault.getElementoFluxo();
		}

        try{
            if (codOperacao != null)
            {
                Class classe = Class.forName(codOperacao);
                // The operation class must have a public constructor taking one String, and it
                // receives its own class name.
                Constructor cons = classe.getConstructor(codOperacao.getClass());
                Object instancia = cons.newInstance(codOperacao);
                mic = (MicroOperacao)instancia;
            }
            // If codOperacao is null, mic is null and this throws, which ends up as ErroP2k.
            ElementoFluxo elemento = new ElementoFluxo(codigo,def,a1,a2,mic.getClass().getName());
            return elemento;
        }catch(Exception e){
            e.printStackTrace();
            throw new ErroP2k(e.toString());
        }
	}
    /**
	 * Efetua o processamento de criacao do componente de forma recursiva
	 * 
	 * @param e Elemento de fluxo
	 * @param elementos colecao para controlar as referencias do elemento de fluxo
	 * @param elementosCmos colecao com elementos para gravacao na CMOS correspondentes aos elementos de fluxo
	 */
	private void processaConstrutor(ElementoFluxo e, Vector elementos, Vector elementosCmos) {
		int pos;
    
        codigo = e.getCodigo();
    
        // Only the operation's class name is stored; its state is lost and rebuilt through the
        // String constructor.
        codOperacao = e.getOperacao().getClass().getName();

        // The node is registered before its children are visited, so a child pointing back to an
        // ancestor reuses it instead of recursing forever.
        elementos.addElement(e);
		elementosCmos.addElement(this);
					
    
		if (e.getOpcaoDefault() != null) {
			// indexOf uses equals, so nodes that are equal but distinct are merged into one.
			pos = elementos.indexOf(e.getOpcaoDefault());
			if (pos != -1) {
				/*Significa que ja foi criado anteriormente*/
				opcaoDefault = (ElementoFluxoCMOS)elementosCmos.elementAt(pos);
			}else{
				/*Primeira vez que o elemento aparece*/
				opcaoDefault = new ElementoFluxoCMOS();
				opcaoDefault.processaConstrutor(e.getOpcaoDefault(), elementos, elementosCmos);
			}
		}
		if (e.getAlternativaUm() != null) {
			pos = elementos.indexOf(e.getAlternativaUm());
			if (pos != -1) {
				/*Significa que ja foi criado anteriormente*/
				alternativaUm = (ElementoFluxoCMOS)elementosCmos.elementAt(pos);
			}else{
				/*Primeira vez que o elemento aparece*/
				alternativaUm = new ElementoFluxoCMOS();
				alternativaUm.processaConstrutor(e.getAlternativaUm(), elementos, elementosCmos);
			}
		}
		if (e.getAlternativaDois() != null) {
			pos = elementos.indexOf(e.getAlternativaDois());
			if (pos != -1) {
				/*Significa que ja foi criado anteriormente*/
				alternativaDois = (ElementoFluxoCMOS)elementosCmos.elementAt(pos);
			}else{
				/*Primeira vez que o elemento aparece*/
				alternativaDois = new ElementoFluxoCMOS();
				alternativaDois.processaConstrutor(e.getAlternativaDois(), elementos, elementosCmos);
			}
		}
	}
	
}
