/*
 * Drives an EMV card reader through ProtocoloEMV and turns each read into the base class's
 * cartaoLido or erroOcorrido events. The constructor opens and closes communication once as a
 * test, then starts a ThreadLeitura that sleeps until habilita calls ativar. Once active, that
 * thread makes one leCartao call with the configured timeout and payment mode, reports the result,
 * and deactivates itself, closing communication with the idle prompt. ControleHabilitacao and
 * ControleLeitura form a second scheme, in which a worker thread takes enable and disable requests
 * one at a time and starts a fresh ThreadLeitura for each read.
 */
package com.fensaro.devices.emv;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorCartao;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.util.CSIDebug;

public class LeitorCartaoEMV extends LeitorCartao {

	private ProtocoloEMV protocolo;

	private String msgPrompt;

	/**
	 * Kept as text and parsed on every read, so a non-numeric value shows up as an erroOcorrido
	 * event rather than as an exception from the constructor.
	 */
	private String timeOut;

	/**
	 * Both the pre-read check of ativa and desativar take this lock, so a read that has not yet
	 * passed its check gives up once desativar has cleared the flag.
	 */
	private Object lockDesabLeitura = new Object();

	private ThreadLeitura threadLeitura = null;

	/**
	 * Runs one read per activation: run sleeps while ativa is false, ativar wakes it, and after
	 * the read run calls desativar itself.
	 */
	private static class ThreadLeitura extends Thread {

		private boolean finalizar;

		/**
		 * True from a successful ativar until the next desativar; it gates the start of a read,
		 * the delivery of its events, and what isRealizandoLeitura reports.
		 */
		private boolean ativa;

		private final LeitorCartaoEMV leitor;

		private ThreadLeitura(LeitorCartaoEMV leitor) {
			this.leitor = leitor;
			finalizar = false;
			ativa = false;
		}

		private void executaLeitura() {
			CSIDebug.println("LeitorCartaoEMV::ThreadLeitura::executaLeitura()");

			try {
				DadosCartaoEMV saida;

				synchronized (this.leitor.lockDesabLeitura) {
					if (!ativa) {
						CSIDebug.println("LeitorCartaoEMV::ThreadLeitura::executaLeitura() -> desistindo...");
						return;
					}
				}

				// Blocks until the pinpad answers or the timeout passes; a cancel from desativar
				// goes through protocolo.cancelar while this call is running.
				saida = this.leitor.protocolo.leCartao(Integer.parseInt(this.leitor.timeOut), this.leitor.getModalidadePagamento());

				geraEventosLeitura(saida);

			} catch (ExcecaoPerifericos e) {
				geraEventoErro(e);
			} catch (Exception e) {
				// Any other failure, including a NumberFormatException from the timeout text, is
				// wrapped so that listeners always receive an ExcecaoPerifericos message.
				geraEventoErro(new ExcecaoPerifericos(this.leitor, e.getMessage(), e));
			} finally {
				// The payment mode is reset on every path, so the next read needs it set again.
				this.leitor.setModalidadePagamento(0);
			}
		}

		private synchronized void geraEventoErro(ExcecaoPerifericos e) {
			// Errors that arrive after a cancel are dropped rather than reported.
			if (!ativa)
				return;

			this.leitor.erroOcorrido(e.getMessage());
		}

		private synchronized void geraEventosLeitura(DadosCartaoEMV saida) {
			if (!ativa)
				return;

			// A disabled track is reported as an empty string instead of the card's data.
			String trilha1 = "", trilha2 = "", trilha3 = "";

			if (this.leitor.trilha1Habilitada)
				trilha1 = saida.trilha1;
			if (this.leitor.trilha2Habilitada)
				trilha2 = saida.trilha2;
			if (this.leitor.trilha3Habilitada)
				trilha3 = saida.trilha3;

			this.leitor.cartaoLido(trilha1, trilha2, trilha3, "", 0, 0, saida.proprietario,
					saida.extCardNo, 0, saida.tipoCartao);
		}

		public void run() {
			// The loop holds this thread's monitor except inside wait(), so the notifyAll in
			// ativar and desativar can only run while the loop is idle.
			synchronized (this) {
				while (!finalizar) {

					// aguarda ativacao antes de iniciar uma leitura
					if (!ativa) {
						CSIDebug.println("LeitorCartaoEMV::ThreadLeitura::run() -> dormindo...");
						try {
							wait();
						} catch (Exception e) {
						}
						continue;
					}

					CSIDebug.println("LeitorCartaoEMV::ThreadLeitura::run() -> iniciando leitura...");

					try {
						executaLeitura();
					} catch (Exception e) {
						CSIDebug.println(e);
					}

					// Closes communication after every read, whether it succeeded or failed.
					desativar();
				}
			}
		}

		public void desativar() {
			// Repeated calls do nothing, so both run and desabilita can call this without closing
			// the port twice.
			if (!ativa)
				return;

			CSIDebug.println("LeitorCartaoEMV::ThreadLeitura::desativar() -> desativando...");

			synchronized (this.leitor.lockDesabLeitura) {
				// Cancelling while holding the lock keeps executaLeitura from starting leCartao
				// after the flag has been cleared.
				this.leitor.protocolo.cancelar();
				ativa = false;
			}			

			this.leitor.protocolo.fecharComunicacao(this.leitor.msgPrompt);

			CSIDebug.println("LeitorCartaoEMV::ThreadLeitura::desativar() -> desativado");

			synchronized (this) {
				notifyAll();
			}
		}

		public void ativar() {
			if (ativa)
				return;

			CSIDebug.println("LeitorCartaoEMV::ThreadLeitura::ativar() -> ativando...");

			try {
				// If the port fails to open, the error is only logged and ativa stays false; the
				// notify below then just makes the loop check again and go back to sleep.
				this.leitor.protocolo.abrirComunicacao();

				ativa = true;

				CSIDebug.println("LeitorCartaoEMV::ThreadLeitura::ativar() -> ativado");
			} catch (Exception e) {
				CSIDebug.println(e);
			}

			synchronized (this) {
				notifyAll();
			}
		}

		/**
		 * The monitor can only be taken while run is in wait(); join waits on this Thread object,
		 * which releases the monitor so the loop can see finalizar and end.
		 */
		public synchronized void finalizar() {
			CSIDebug.println("LeitorCartaoEMV::ThreadLeitura::finalizar()");
			desativar();
			finalizar = true;
			notifyAll();
			try {
				join();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Worker that carries out enable and disable requests one at a time: callers store an
	 * operation code, and run executes it and then resets the code to SEM_OPERACAO.
	 */
	private static class ControleHabilitacao extends Thread {

		private static final int SEM_OPERACAO = 0;

		private static final int HABILITACAO = 1;

		private static final int DESABILITACAO = 2;

		private final LeitorCartaoEMV leitor;

		private boolean ativo;

		private boolean emOperacao;

		private int operacaoAtual;

		private ControleLeitura ctrlLeitura;

		public ControleHabilitacao(LeitorCartaoEMV leitor) {
			super("LeitorCartaoEMV :: ControleHabilitacao");

			this.leitor = leitor;
			this.ctrlLeitura = this.leitor.new ControleLeitura();
			this.operacaoAtual = SEM_OPERACAO;

			// aguarda a thread sinalizar que esta ativa
			synchronized (this) {
				start();
				while (!ativo) {
					try {
						wait();
					} catch (InterruptedException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}

		public synchronized void desabilita() throws InterruptedException {
			if (!ativo) {
				CSIDebug.println("LeitorCartaoEMV :: ControleHabilitacao :: desabilita() -> "
						+ "Controle desativado. Retornando.");
				return;
			}

			// Waits until any current operation has finished, because setOperacaoAtual overwrites
			// the single pending code.
			while (emOperacao)
				wait();

			setOperacaoAtual(DESABILITACAO);
		}

		private void executaDesabilitacao() throws ExcecaoPerifericos {
			CSIDebug.println("LeitorCartaoEMV :: ControleHabilitacao :: executaDesabilitacao() -> "
					+ "desabilitando...");

			this.ctrlLeitura.cancelaLeitura();
			
			this.leitor.protocolo.fecharComunicacao(this.leitor.msgPrompt);			

			this.leitor.desabilitaSemVerificar(false);
			
			this.leitor.setModalidadePagamento(0);
			
			this.leitor.finalizaDesabilitacao();
		}

		private void executaHabilitacao() throws ExcecaoPerifericos {
			CSIDebug.println("LeitorCartaoEMV :: ControleHabilitacao :: executaHabilitacao() -> "
					+ "habilitando...");
			if (ctrlLeitura.isRealizandoLeitura()) {
				CSIDebug.println("LeitorCartaoVisa :: ControleHabilitacao :: executaHabilitacao() -> Retornando. Uma leitura está sendo realizada");
				return;
			}

			try {
				this.leitor.protocolo.abrirComunicacao();
			} catch (Exception e) {
				// Any failure to open is reported under code PER755, and the original cause is not
				// kept.
				throw new ExcecaoPerifericos(this.leitor, "PER755");
			}

			this.leitor.habilitaSemVerificar(true);

			this.ctrlLeitura.executaLeitura();
		}

		private synchronized void executaOperacaoAtual() throws ExcecaoPerifericos, InterruptedException {
			while (operacaoAtual == SEM_OPERACAO)
				wait();

			switch (this.operacaoAtual) {
				case HABILITACAO:
					executaHabilitacao();
					break;
				case DESABILITACAO:
					executaDesabilitacao();
					break;
				case SEM_OPERACAO:
				default:
			}
		}

		public synchronized void habilita() throws InterruptedException {
			if (!ativo) {
				CSIDebug.println("LeitorCartaoVisa :: ControleHabilitacao :: habilita() -> "
						+ "Controle desativado. Retornando.");
				return;
			}

			while (emOperacao)
				wait();

			setOperacaoAtual(HABILITACAO);
		}

		public void liberaRecursos() throws InterruptedException {
			synchronized (this) {
				if (!ativo) {
					CSIDebug.println("LeitorCartaoVisa :: ControleHabilitacao::liberaRecursos() -> "
							+ "Controle desativado. Retornando.");
					return;
				}

				// The interrupt makes the wait in executaOperacaoAtual throw InterruptedException,
				// which breaks the run loop.
				interrupt();

				this.ctrlLeitura.cancelaLeitura();

			}
			join();
		}

		public synchronized void run() {
			this.ativo = true;
			notifyAll();

			// A Throwable from an operation is logged and the loop goes on; only an interrupt ends
			// it.
			THREAD_LOOP: while (ativo) {
				try {
					executaOperacaoAtual();
				} catch (InterruptedException e) {
					break THREAD_LOOP;
				} catch (Throwable e) {
					CSIDebug.println(e);
				} finally {
					// Resetting the code clears emOperacao and wakes callers that are blocked in
					// habilita or desabilita.
					setOperacaoAtual(SEM_OPERACAO);
				}
			}

			ativo = false;

			CSIDebug.println("LeitorCartaoEMV :: ControleHabilitacao :: run() -> "
					+ "Fim da thread: " + Thread.currentThread().getName());
		}

		private synchronized void setOperacaoAtual(int operacao) {
			operacaoAtual = operacao;

			if (operacao == SEM_OPERACAO) {
				emOperacao = false;
			} else {
				emOperacao = true;
			}

			notifyAll();
		}
	}

	public void habilita() throws ExcecaoPerifericos {
		// Relies on the base class's habilitado flag, which stays true after the read thread has
		// finished its read and deactivated itself.
		if (!getHabilitado()) {
			CSIDebug.println("LeitorCartaoEMV::habilita() -> habilitando...");
			threadLeitura.ativar();
			setHabilitado(true);
		} else {
			CSIDebug.println("LeitorCartaoEMV::habilita() -> jah habilitado");
		}
	}

	public void desabilita() throws ExcecaoPerifericos {
		if (getHabilitado()) {
			CSIDebug.println("LeitorCartaoEMV::desabilita() -> desabilitando...");
			threadLeitura.desativar();
			setHabilitado(false);
		} else {
			CSIDebug.println("LeitorCartaoEMV::desabilita() -> jah desabilitado");
		}
	}

	public void habilitaTrilha(int numTrilha) throws ExcecaoInteiroInvalido, ExcecaoPerifericos	{
		switch (numTrilha) 	{
			case 1:
				trilha1Habilitada = true;
				break;
			case 2:
				trilha2Habilitada = true;
				break;
			case 3:
				trilha3Habilitada = true;
				break;
			default:
				// Only track numbers 1 to 3 are accepted; any other number throws PER62.
				throw new ExcecaoInteiroInvalido("PER62");
		}
	}

	public void desabilitaTrilha(int numTrilha)	throws ExcecaoInteiroInvalido, ExcecaoPerifericos {
		switch (numTrilha) {
			case 1:
				trilha1Habilitada = false;
				break;
			case 2:
				trilha2Habilitada = false;
				break;
			case 3:
				trilha3Habilitada = false;
				break;
			default:
				throw new ExcecaoInteiroInvalido("PER62");
		}
	}

	public void liberaRecursos() throws ExcecaoPerifericos {
		CSIDebug.println("LeitorCartaoEMV::liberaRecursos()");

		
		// Disabling first closes communication, so finalizar then only has to stop and join the
		// thread.
		desabilita();
		threadLeitura.finalizar();
		
		super.liberaRecursos();

	}
	
	/**
	 * Keeps the ThreadLeitura for the current read, so that a new read is refused while one is
	 * active and can be cancelled.
	 */
	private class ControleLeitura {

		private ThreadLeitura threadLeitura;

		public ControleLeitura() {
			super();
		}

		public synchronized void cancelaLeitura() {
			if (isRealizandoLeitura())
				threadLeitura.desativar();
			else
				CSIDebug.println("LeitorCartaoEMV :: ControleLeitura :: cancelaLeitura() -> Nenhuma "
						+ "leitura em andamento.");
		}

		public synchronized void executaLeitura() {
			if (this.isRealizandoLeitura()) {
				CSIDebug.println("LeitorCartaoEMV :: ControleLeitura :: executaLeitura() -> "
						+ "Leitura em andamento. Retornando.");
				return;
			}

			// aguarda o fim da leitura anterior
			if (threadLeitura != null) {
				try {
					threadLeitura.join();
				} catch (InterruptedException e1) {
					throw new RuntimeException(e1);
				}
			}

			// A new thread is made for each read, because a ThreadLeitura that has ended cannot be
			// started again.
			threadLeitura = new ThreadLeitura(LeitorCartaoEMV.this);

			// The new thread's run synchronizes on itself, so it cannot enter its loop until this
			// wait() releases the monitor.
			synchronized (threadLeitura) {
				threadLeitura.start();

				try {
					threadLeitura.wait();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		}

		public synchronized boolean isRealizandoLeitura() {
			return threadLeitura != null && threadLeitura.ativa;
		}
	}


	public static void main(String[] args) throws Exception {
	}

	public LeitorCartaoEMV(String nomePorta, String timeout, String msgPrompt)
			throws ExcecaoPerifericos {
		this.msgPrompt = msgPrompt;
		this.timeOut = timeout;

		// The same ProtocoloEMV instance is obtained for the port and prompt given here.
		protocolo = ProtocoloEMV.getInstancia(nomePorta, msgPrompt);
		
		// testa a comunicacao com o pinpad
		try {
			// Opening and closing once here makes an unreachable pinpad fail the constructor
			// instead of a later read.
			this.protocolo.abrirComunicacao();
		} catch(Exception e) {
			CSIDebug.println("LeitorCartaoEMV -> erro abrindo comunicacao com o pinpad!");
			CSIDebug.println(e);
			throw new ExcecaoPerifericos(this, e.getMessage(), e);
		}
		this.protocolo.fecharComunicacao(msgPrompt);

		this.threadLeitura = new ThreadLeitura(this);
		threadLeitura.start();
	}
}
