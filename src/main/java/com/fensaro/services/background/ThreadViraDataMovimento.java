/*
 * Runs as a background thread that checks the component's movement date every ten minutes and,
 * when the day turns, moves it to the current date. On each check it calls Data.antesSemHora on a
 * fresh current Data against the stored movement date. When that returns true, it saves the new
 * date, closes and reopens the printer day, refreshes the frame title if a frame exists, and wipes
 * the transaction-log database. Any exception in a pass is printed and the loop goes on, so the
 * thread never ends by itself.
 */
package com.fensaro.services.background;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.util.CSIDebug;

 
public class ThreadViraDataMovimento extends Thread{
	private Componente componente;
	public void run(){
		GerenciadorCMOS cmos 		= (GerenciadorCMOS)componente.getPerifericos().getCmos();
		componente.getPerifericos();
		Data dataMovimento 			= null;
		Data dataAtual 				= null;

		CSIDebug.println("ThreadViraDataMovimento :: RUN");
		while (true) {
			try {
				dataMovimento = componente.getDataMovimento();
				dataAtual     = new Data();
				CSIDebug.println("ThreadViraDataMovimento :: dataMovimento="+dataMovimento+" dataAtual="+dataAtual);
				
				if (dataAtual.antesSemHora(dataMovimento)) {
					CSIDebug.println("ThreadViraDataMovimento :: Virando data");
					componente.setDataMovimento(dataAtual);
					componente.getPerifericos().getGerenciadorImpressora().encerraDia();
					componente.getPerifericos().getGerenciadorImpressora().iniciaDia();
					// Both null checks let the date still turn when there is no frame manager or
					// no frame; only the title refresh is skipped.
					if (componente.getGerenciadorFrames()!=null && componente.getGerenciadorFrames().getFrame()!=null)
						componente.getGerenciadorFrames().getFrame().setTitle(componente.getTituloFrame(componente.getDataMovimento(), null));
					limpaTlog();
					CSIDebug.println("ThreadViraDataMovimento :: Virada Ok");
				}
				try {
					// 10*60*1000 = 600000 ms, so ten minutes between checks. An interrupt only
					// cuts the wait short.
					sleep(10*60*1000);
				} catch (Exception e) {}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public ThreadViraDataMovimento(Componente componente){
		this.componente = componente;
	}
	
	/**
	 * The base is shut down before it is deleted and reopened afterwards. If any step throws, the
	 * exception reaches the outer catch in run, and the rest of that pass is skipped.
	 */
	private void limpaTlog() throws Exception {
		CSIDebug.println("ThreadViraDataMovimento :: Vou limpar o log de transacoes...");
		CADBancoTransacoes cadBanco = null;
		cadBanco = (CADBancoTransacoes)componente.getConcentradorCadastros().getCadastroBancoTransacoes();
		
		cadBanco.shutdown();
		cadBanco.apagaBase();
		cadBanco.reopen();
		
		CSIDebug.println("ThreadViraDataMovimento :: Base limpa");
		
	}
}
