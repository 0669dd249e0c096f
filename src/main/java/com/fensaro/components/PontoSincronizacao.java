package com.fensaro.components;

import com.fensaro.info.parametrizacoes.ExcecaoObjetoNaoInicializado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.io.Serializable;

/**
 * Classe PontoSincronizacao(PS) serve como ponto de sincronizacao no
 * processamento de mensagens.
 * 
 * Os PS formam uma cadeia ligada por <b>proximo</b>; <b>atual</b> aponta o PS
 * em uso:
 * - init: inicializa o PS (valor=1) ou avanca para o proximo da cadeia;
 * - incrementa: incrementa o valor do PS atual, se ele for o ultimo da linha;
 * - reset: desfaz o ultimo init, voltando ao PS anterior;
 * - resetAtual: limpa o PS atual para que o proximo init recomece do inicio.
 */

public class PontoSincronizacao implements Serializable	{
	/**
	 * valor 0 means not initialized. 1 or more means initialized and counts increments. -1 is set
	 * by erro.
	 */
	int valor = 0;
	PontoSincronizacao proximo = null;
	/**
	 * Only the head of the chain uses atual. Null means no init has run since creation or
	 * resetAtual.
	 */
	PontoSincronizacao atual = null;
	
	
	
	private final static String MENSAGEM = "COMPONENTE02";
	
	public PontoSincronizacao() {
	}
	
	public void erro() throws ExcecaoNaoLocal {
		/**
		 * Quando ocorrer um erro o trabalho, o componente ou objeto pode chamar a funcao erro desde que:
		 * -  Exista Ponto de Sincronizacao
		 * -  O PS seja o ultimo de uma "linha"
		 *   Indicando que esta em uma mensagem e ainda nao se traduziu em "filhos".
		 */

		
		if ((atual  != null && atual.valor != 0) && (atual.proximo.valor == 0)) {
			// Only the last initialized point in the chain can be marked, so the next one must
			// still be at 0.
			atual.valor = -1;// define um novo ponto de recomeco para o componente 
							// que utiliza o PS,pois algo de errado aconteceu
		} else {
			throw new ExcecaoNaoLocal(new ExcecaoObjetoNaoInicializado(MENSAGEM));
		}
	}
	
	public PontoSincronizacao getProximo() {
		return proximo;
	}
	
	public int getValor ( ) {
		int valorAux = 0;
		// With no current point, reports the head's own value. After resetAtual this can be
		// nonzero.
		if (atual != null) {
			valorAux = atual.valor;
		} else {
			valorAux = valor;
		}
		return valorAux; 
		
	}
	
	public void incrementa() throws ExcecaoNaoLocal {
		/**
		 * Somente se o ponto de sincronizacao foi inicializado(valor=1) e
		 * o atual nao tem filhos ou ainda eh "folha",  ou seja, o proximo valor eh 0
		 */

		if ((atual != null) && (atual.valor > 0 ) && (atual.proximo.valor == 0)) {
			//Incremento no fim da linha, ou seja, em um ponto 
			//que nao tem filhos, mas que ja foi usado previamente (valor=1)!
			atual.valor += 1;
		} else {
			throw new ExcecaoNaoLocal(new ExcecaoObjetoNaoInicializado(MENSAGEM));
		}
	}
	
	public void init() {
		/**
		 * Se o PS atual ja foi inicializado, avanca para o proximo;
		 * senao recomeca deste. Um PS ainda nao inicializado recebe valor=1
		 * e um novo proximo.
		 */
		if ((atual != null) && (atual.valor != 0)) {
			atual = atual.proximo;
		} else {
			atual = this;
		}
		// Only a point still at 0 gets valor=1 and a fresh successor. An already-set point keeps
		// its value and its chain.
		if (getValor() == 0) {
			atual.valor = 1;
			atual.proximo = new PontoSincronizacao();
		}
	}
	
	public static void main(String[] args) {
		try {
			Testador test = new Testador("PontoSincronizacao");
			try {
				PontoSincronizacao pt = new PontoSincronizacao();
				test.imprime("valor=",pt.getValor(),0);
				test.imprime("atual=",pt.atual,null);
				test.imprime("valor=",pt.proximo,null);
				
				
				
				//reset e incremento sem init --> Exception
				try {
					pt.reset();
					test.imprime("Excecao esperada não gerada=","ERRO","");
				} catch (ExcecaoNaoLocal e) {
					test.imprime("Excecao esperada gerada=","OK","OK");
				}
				try {
					pt.incrementa();
					test.imprime("Excecao esperada não gerada=","ERRO","");
				} catch (ExcecaoNaoLocal e) {
					test.imprime("Excecao esperada gerada=","OK","OK");
				}
				
				//Primeiro init --> valor=1,atual = this
				pt.init();
				test.imprime("valor=",pt.getValor(),1);
				test.imprime("atual=",pt.atual,pt);
				test.imprime("valor=",pt.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo,null);
				
				//Incrementa 
				pt.incrementa();				
				test.imprime("valor=",pt.getValor(),2);
				test.imprime("atual=",pt.atual,pt);
				test.imprime("valor=",pt.valor,2);
				test.imprime("valor=",pt.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo,null);
				
				//Incrementa novamente (2 vezes na mesma linha)
				pt.incrementa();				
				test.imprime("valor=",pt.getValor(),3);
				test.imprime("atual=",pt.atual,pt);		
				test.imprime("valor=",pt.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo,null);				
					
				//Novamente init --> valor=1,atual = proximo
				pt.init();
				test.imprime("valor=",pt.getValor(),1);
				test.imprime("valor=",pt.valor,3);
				test.imprime("valor=",pt.proximo.valor,1);
				test.imprime("valor=",pt.proximo.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo.proximo,null);
				test.imprime("atual=",pt.atual,pt.proximo);
				
				//Mais um incremento vou chegar em(2-3)
				pt.incrementa();
				test.imprime("valor=",pt.getValor(),2);
				test.imprime("valor=",pt.valor,3);
				test.imprime("valor=",pt.proximo.valor,2);
				test.imprime("valor=",pt.proximo.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo.proximo,null);
				test.imprime("atual=",pt.atual,pt.proximo);

								
					
				//Novamente init --> proximo.proximo
				pt.init();
				test.imprime("valor=",pt.getValor(),1);
				test.imprime("valor=",pt.valor,3);
				test.imprime("valor=",pt.proximo.valor,2);
				test.imprime("valor=",pt.proximo.proximo.valor,1);
				test.imprime("valor=",pt.proximo.proximo.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo.proximo.proximo,null);
				test.imprime("atual=",pt.atual,pt.proximo.proximo);
				
				pt.reset();
				test.imprime("valor=",pt.getValor(),2);
				test.imprime("valor=",pt.valor,3);
				test.imprime("valor=",pt.proximo.valor,2);
				test.imprime("valor=",pt.proximo.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo.proximo,null);
				test.imprime("atual=",pt.atual,pt.proximo);
				
				pt.reset();
				test.imprime("valor=",pt.getValor(),3);
				test.imprime("valor=",pt.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo,null);
				test.imprime("atual=",pt.atual,pt);
				
				pt.reset();
				test.imprime("valor=",pt.getValor(),0);
				test.imprime("valor=",pt.valor,0);
				test.imprime("proximo=",pt.proximo,null);
				test.imprime("atual=",pt.atual,pt);		
				
				//reset e incremento sem init(DEVE GERAR ERRO									
				try {
					pt.reset();					
					test.imprime("Excecao esperada não gerada=","ERRO","");
				} catch (ExcecaoNaoLocal e) {
					test.imprime("Excecao esperada gerada=","OK","OK");
				}
				try {
					pt.incrementa();
					test.imprime("Excecao esperada não gerada=","ERRO","");
				} catch (ExcecaoNaoLocal e) {
					test.imprime("Excecao esperada gerada=","OK","OK");
				}
				
				//init novamente para que possa ser testado o resetAtual
				pt.init();
				test.imprime("valor=",pt.getValor(),1);
				test.imprime("atual=",pt.atual,pt);
				test.imprime("valor=",pt.valor,1);
				test.imprime("valor=",pt.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo,null);
				
				pt.resetAtual();//esta é a função que interessa para que o proximo init funcione bem!
				try {
					pt.incrementa(); //NAO DEVE DAR CERTO
					test.imprime("Excecao esperada não gerada=","ERRO","");
				} catch (ExcecaoNaoLocal e) {
					test.imprime("Excecao esperada gerada=","OK","OK");
				}
				test.imprime("valor=",pt.getValor(),1);
				test.imprime("atual=",pt.atual,null);				
				test.imprime("valor=",pt.valor,1);
				test.imprime("valor=",pt.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo,null);
				
				pt.init();
				test.imprime("valor=",pt.getValor(),1);
				test.imprime("atual=",pt.atual,pt);
				test.imprime("valor=",pt.valor,1);
				test.imprime("valor=",pt.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo,null);
				
				pt.init();
				test.imprime("valor=",pt.getValor(),1);
				test.imprime("atual=",pt.atual,pt.proximo);
				test.imprime("valor=",pt.valor,1);
				test.imprime("valor=",pt.proximo.valor,1);
				test.imprime("valor=",pt.proximo.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo.proximo,null);
				
				//RESET já estou no fim.
				pt.resetAtual();
				test.imprime("valor=",pt.getValor(),1);
				test.imprime("atual=",pt.atual,null);
				test.imprime("valor=",pt.valor,1);
				test.imprime("valor=",pt.proximo.valor,1);
				test.imprime("valor=",pt.proximo.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo.proximo,null);
												
												
				pt.init();
				test.imprime("valor=",pt.getValor(),1);
				test.imprime("atual=",pt.atual,pt);							
				test.imprime("valor=",pt.valor,1);
				test.imprime("valor=",pt.proximo.valor,1);
				test.imprime("valor=",pt.proximo.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo.proximo,null);
												
				pt.init();
				test.imprime("valor=",pt.getValor(),1);
				test.imprime("atual=",pt.atual,pt.proximo);
				test.imprime("valor=",pt.valor,1);
				test.imprime("valor=",pt.proximo.valor,1);
				test.imprime("valor=",pt.proximo.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo.proximo,null);
					
				pt.init();
				test.imprime("valor=",pt.getValor(),1);
				test.imprime("atual=",pt.atual,pt.proximo.proximo);							
				test.imprime("valor=",pt.valor,1);
				test.imprime("valor=",pt.proximo.valor,1);
				test.imprime("valor=",pt.proximo.proximo.valor,1);
				test.imprime("valor=",pt.proximo.proximo.proximo.valor,0);
				test.imprime("proximo=",pt.proximo.proximo.proximo.proximo,null);
												

				
				

				
				
				test.finaliza();
				
			} catch (ExcecaoP2k e) {
				test.imprime("Excecao Inesperada-",e,"Erro");
			}

		} catch (IOException ioe) {
			System.out.println("IOException:" + ioe);
		}
	}
	
	public void reset() throws ExcecaoNaoLocal {
		PontoSincronizacao busca = this;
		// Fails without init, or when the current point is at 0.
		if ((atual == null) || (getValor() == 0) ) {
			throw new ExcecaoNaoLocal(new ExcecaoObjetoNaoInicializado(MENSAGEM));
		} else if (atual.proximo.valor != 0) {
			throw new ExcecaoNaoLocal(new ExcecaoObjetoNaoInicializado(MENSAGEM));
		} else {
			// Cuts the chain after atual, so the successor made by init is dropped.
			atual.proximo = null;
			atual.valor = 0;
			// At the head, atual stays on this. A later reset then fails because the value is 0.
			if (atual != busca) { 
				// volta para o PS anterior ao atual
				while (busca.proximo != atual) {
					busca = busca.proximo;
				}
				atual = busca;
			}
		}
	}
	public void resetAtual() {
		// Keeps every value and link. The next init starts again from the head and walks forward
		// only past points that are nonzero.
		atual = null;
	}
	
	
}
