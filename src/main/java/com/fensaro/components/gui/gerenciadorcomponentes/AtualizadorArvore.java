/*
 * Runs on its own thread and calls the manager screen's atualiza every tempoEspera milliseconds
 * while podeAtualizar is set, stopping once continuaRodando is cleared.
 */
package com.fensaro.components.gui.gerenciadorcomponentes;

public class AtualizadorArvore implements Runnable{
	
	private boolean continuaRodando = true;
	private boolean podeAtualizar = false;
	GerenciadorComponentes telaGerenciador;
	/**
	 * Pause between cycles in milliseconds; the constructor always replaces this 60-second
	 * default.
	 */
	long tempoEspera = 60*1000;
	
	public AtualizadorArvore(GerenciadorComponentes gerenciador, 
								long tempoEspMilisseg){
		telaGerenciador = gerenciador;
		tempoEspera = tempoEspMilisseg;
	}
	
	public boolean isContinuaRodando() {
		return continuaRodando;
	}

	public boolean isPodeAtualizar() {
		return podeAtualizar;
	}

	/**
	 * Atualiza a tela do gerenciador periodicamente enquanto estiver rodando.
	 */
	public void run() {
		while(isContinuaRodando()){
			try{
				if (isPodeAtualizar()){
					telaGerenciador.atualiza();
				}
				// Sleeps even when updates are off, so a stop request takes effect within one
				// pause; any exception, including an interrupt, is ignored.
				Thread.sleep(tempoEspera);
			}catch(Exception e){}
		}
		
	}

	/**
	 * @param newContinuaRodando
	 */
	public void setContinuaRodando(boolean newContinuaRodando) {
		continuaRodando = newContinuaRodando;
	}

	/**
	 * @param newPodeAtualizar
	 */
	public void setPodeAtualizar(boolean newPodeAtualizar) {
		podeAtualizar = newPodeAtualizar;
	}

}
