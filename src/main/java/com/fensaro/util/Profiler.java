package com.fensaro.util;

import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

/**
 * Esta é uma classe Profiler bem específica. Forneci esta classe aqui somente como um exemplo. 
 * Adapte-a de acordo com suas especificidades.
 */
public class Profiler {
	private Amostra amostraRaiz;
	/**
	 * The top of this stack is the parent that any new sample created in start is attached to, so
	 * every start must be paired with exactly one stop.
	 */
	private Stack amostrasAbertas = new Stack();
	private Vector amostras = new Vector();
	private static Profiler instance;

	/**
	 * Linear search by exact name over every sample ever created; returns null when none matches,
	 * and the first match wins.
	 */
	private Amostra getAmostra(String nome) {
		boolean buscando = true;

		Iterator it = this.amostras.iterator();
		Amostra amostraRetorno = null;

		while(buscando && it.hasNext()) {
			Amostra amostra = (Amostra)it.next();

			if(amostra.getNome().equals(nome)) {
				buscando    = false;	                            
				amostraRetorno = amostra;                                
			} 
		}   

		return amostraRetorno;
	}

	public void start(String nomeAmostra) {
		
		/*
		 * Obtém-se a amostra pelo nome, caso ela já exista.
		 */
		Amostra amostra = getAmostra(nomeAmostra);

		/*
		 * Caso não exista, cria-se uma nova amostra, com o nome especificado.
		 */
		if(amostra == null) {
			// Samples are looked up by name across the whole profiler, so reusing a name later
			// restarts the existing sample instead of nesting a new one.
			amostra = new Amostra();
			amostra.setNome(nomeAmostra);
			this.amostras.add(amostra);

			/*
			 * Caso a pilha de amostras abertas esteja vazia, 
			 * então define que a amostra raiz é a amostra 
			 * recém criada.  
			 */
			if(this.amostrasAbertas.empty()) {
				// A new sample started with nothing open replaces the root, so only the last such
				// tree is printed by imprimirSumario.
				this.amostraRaiz = amostra;
			} 
			// Caso contrário, a nova amostra é adicionada à amostra aberta no topo da pilha
			else {
				Amostra amostraAberta = (Amostra)this.amostrasAbertas.peek();  
				amostraAberta.add(amostra);
			}
		}

		/*
		 * Coloca a amostra na pilha de amostras abertas 
		 */
		this.amostrasAbertas.push(amostra);
		
		/*
		 * Inicializa a amostra.
		 */
		amostra.start();
	}

	/**
	 * Popping an empty stack throws EmptyStackException, so calling stop without a matching start
	 * fails here.
	 */
	public void stop(){
		/*
		 * Para a amostra que está no topo da pilha de amostras abertas 
		 */
		Amostra amostraFechada = (Amostra)this.amostrasAbertas.pop();
		amostraFechada.stop();
	}

	/**
	 * Fecha todas as amostras que estiverem abertas. 
	 */
	private void fecharAmostras(){
		
		/*
		 * Todas as amostras que estiverem abertas. 
		 */
		while (this.amostrasAbertas.empty() == false) {
			Amostra amostraFechada = (Amostra)this.amostrasAbertas.pop();
			amostraFechada.stop();
		}
	}        

	/**
	 * Coloca no formato singleton esta classe 
	 */
	private Profiler() {
	}

	/**
	 * Método estático para obter a instancia singleton desta classe 
	 */
	public static Profiler getInstance() {
		// Lazy creation without synchronization; concurrent first calls may each build a separate
		// instance.
		if(instance == null) {
			instance = new Profiler();
		}

		return instance;
	}

	/**
	 * Imprime o sumário da avaliação de desempenho realizada. 
	 */
	public void imprimirSumario() {
		/*
		 * Fecha todas as amostras que estiverem abertas, 
		 * para compensar alguma possível falta de fechamento. 
		 */
		this.fecharAmostras();

		/*
		 * Obtém em si todo o sumário e o imprime sapientemente 
		 */
		StringBuffer sumario = new StringBuffer();

		// Throws NullPointerException if start was never called, because the root is only set in
		// start.
		sumario.append(this.amostraRaiz.getString());

		System.out.println(sumario);
	}

	/**
	 * Exemplo de como deve ser utilizada esta classe.   
	 */
	public static void main(String[] args) {
		// Loop bounds below are multiples of this value, giving the relative busy times 3:2:5 for
		// samples "1.1", "1.2" and "2".
		final int multiplier = 300000000;
		
		getInstance().start("top");

		/*
		 * Neste ponto, poderiam ser executas outras instruções 
		 * que não geram tempos relevantes para
		 * esta medição. 
		 */
		getInstance().start("1");
		getInstance().start("1.1");
		/*
		 * Instruções para perda de tempo.
		 */
		for(int i = 0; i < 3*multiplier; i++) {
			;
		}
		getInstance().stop();
		getInstance().start("1.2");
		/*
		 * Instruções para perda de tempo.
		 */
		for(int i = 0; i < 2*multiplier; i++) {
			;
		}
		getInstance().stop();
		// Closes "1"; the stop before it closed "1.2", so "2" is then created as a child of "top".
		getInstance().stop();
		getInstance().start("2");
		/*
		 * Instruções para perda de tempo.
		 */
		for(int i = 0; i < 5*multiplier; i++) {
			;
		}
		getInstance().stop();

		/*
		 * Antes de imprimir o sumário, certifique-se de que
		 * realmente você pare todos os tempos que você inicializou
		 * para que o sumário seja autêntico.
		 */
		getInstance().stop();

		getInstance().imprimirSumario();
	}
}
