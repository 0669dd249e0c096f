/*
 * Runs a background monitor for one external service, whose state and stop reason live in a shared
 * InfoServicoCSI object. Each round, run calls monitorarServico, which picks one action: a
 * scheduled daily restart, a requested or needed start, a requested stop, or a plain TCP/IP status
 * check. Starts and stops run an OS command and then poll until the service answers or stops
 * answering. Other threads only set request flags through dispararInicioServico and
 * dispararParadaServico, and wake the monitor when it is idle; the rounds themselves run
 * synchronized on this. The finalizarThread flag ends the loop and makes every action return
 * early.
 */
package com.fensaro.services.serviceControl;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.access.NetUtil;
import com.fensaro.services.service.IntConstServicoCSI;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One instance watches one service; the constructor needs a non-null InfoServicoCSI and a
 * freqMonit of zero or more.
 */
final class ThreadControleAcessoServicoCSI extends Thread implements IntConstControladorServicosCSI, IntConstServicoCSI
{
	// chamado sempre por outro metodo, nunca recursivamente
	private synchronized void averiguarSituacaoServico()
	{
		// Any failure at the ping, connect, send or 3-byte reply step sets state 1, and sets
		// motive 2 unless the motive is already 1, 3 or 4; any 3-character reply sets state 3 and
		// motive 0.
		if (finalizarThread)
			return;
		// Starts as true, so an exception from servicoAtivo, including a null netUtil after a
		// failed lookup in the constructor, counts as inactive.
		boolean inativo = true;
		try
		{
			inativo = !netUtil.servicoAtivo(infoSvc.getSvcRede());
		}
		catch (Exception e)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::averiguarSituacaoServico() 3");
		}
		if (inativo)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::averiguarSituacaoServico() -> esta' INATIVO");
			infoSvc.setEstado(1);
			// Motives 1, 3 and 4 are set on purpose elsewhere, so a failed check must not replace
			// them with the generic 2.
			if (infoSvc.getMotivoParada() != 1 &&
				infoSvc.getMotivoParada() != 3 &&
				infoSvc.getMotivoParada() != 4)
				infoSvc.setMotivoParada(2);
			return;
		}
		Conector conexao = null;
		InputStream in = null;
		OutputStream out = null;
		try
		{
			// From here on, every return path closes the connector, and so does the successful
			// end.
			conexao = GerenciadorDeAcesso.getInstanciaConector("TCP/IP", infoSvc.getSvcRede());
			conexao.setTimeout(10000);
			conexao.abreConexao(5000);
			in = conexao.getFluxoEntrada();
			out = conexao.getFluxoSaida();
		}
		catch (Exception e)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::averiguarSituacaoServico() -> erro de conexao");
			if (conexao != null)
				try { conexao.fechaConexao(); } catch(Exception ee) { }
			infoSvc.setEstado(1);
			if (infoSvc.getMotivoParada() != 1 &&
				infoSvc.getMotivoParada() != 3 &&
				infoSvc.getMotivoParada() != 4)
				infoSvc.setMotivoParada(2);
			return;
		}
		String codResp;
		boolean erro;
		try
		{
			// testarServicoAtivo sends the same request; finalizarServico sends a different one.
			String solic = "MSGSERVIC002001";
			out.write(solic.getBytes());
			out.flush();
			codResp = null;
			erro = false;
		}
		catch (Exception e)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::averiguarSituacaoServico() -> erro enviando solicitacao");
			try { conexao.fechaConexao(); } catch(Exception ee) { }
			infoSvc.setEstado(1);
			if (infoSvc.getMotivoParada() != 1 &&
				infoSvc.getMotivoParada() != 3 &&
				infoSvc.getMotivoParada() != 4)
				infoSvc.setMotivoParada(2);
			return;
		}
		try
		{
			// The reply is trimmed, so a reply padded with a space, such as "01 ", has length 2
			// and is rejected as invalid.
			byte[] ba = new byte[3];
			readNBytes(in, ba, 0, 3);
			codResp = new String(ba).trim();
			if (codResp.length() != 3)
				throw new Exception();
		}
		catch (IOException e)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::averiguarSituacaoServico() -> erro de I/O ou time-out (1)");
			erro = true;
		}
		catch (Exception e)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::averiguarSituacaoServico() -> COD_RESPOSTA invalido");
			erro = true;
		}
		if (erro)
		{
			try { conexao.fechaConexao(); } catch(Exception ee) { }
			infoSvc.setEstado(1);
			if (infoSvc.getMotivoParada() != 1 &&
				infoSvc.getMotivoParada() != 3 &&
				infoSvc.getMotivoParada() != 4)
				infoSvc.setMotivoParada(2);
			return;
		}
		// An unknown code is only logged and still counts as active, unlike testarServicoAtivo,
		// which accepts only 001 and 002.
		if (codResp.equals("001"))
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::averiguarSituacaoServico() -> esta' ativo");
		else
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::averiguarSituacaoServico() -> COD_RESPOSTA desconhecido");
		infoSvc.setEstado(3);
		infoSvc.setMotivoParada(0);
		try { conexao.fechaConexao(); } catch(Exception ee) { }
	}
	public void dispararInicioServico()
	{
		// The request is ignored if one is already pending or the state is 2 or 3. A notify
		// happens only when rondaAtiva is false, meaning run is waiting or about to wait; during a
		// round, run's loop sees the flag and skips its wait instead.
		if (finalizarThread)
			return;
		CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::dispararInicioServico()");
		int estado = infoSvc.getEstado();
		if (solicInicioServico || estado == 2||estado == 3)
			return;
		solicInicioServico = true;
		synchronized (livre)
		{
			if (!rondaAtiva)
			{
				synchronized (this)
				{
					try { notifyAll(); } catch (Exception e) { }
				}
			}
		}
	}
	public void dispararParadaServico()
	{
		if (finalizarThread)
			return;
		CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::dispararParadaServico()");
		int estado = infoSvc.getEstado();
		int motivo = infoSvc.getMotivoParada();
		// If the service is already at state 4 or 1, or a stop is pending, the request only
		// records motive 1, unless the motive is already 3, 4 or 1.
		if (solicFimServico || estado == 4||estado == 1)
		{
			if (motivo != 3 &&
				motivo != 4 &&
				motivo != 1)
				infoSvc.setMotivoParada(1);
			return;
		}
		solicFimServico = true;
		synchronized (livre)
		{
			if (!rondaAtiva)
			{
				synchronized (this)
				{
					try { notifyAll(); } catch (Exception e) { }
				}
			}
		}
	}
	// chamado sempre por outro metodo, nunca recursivamente
	private synchronized void finalizarServico(int motivo)
	{
		// Sets state 4 and the motive first, then sends the stop message. An exact 001 reply sets
		// state 1 and pauses 5 seconds. The OS stop command runs whatever the reply was, and then
		// polling decides the final state.
		if (finalizarThread)
			return;
		CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::finalizarServico() -> finalizando, motivo="+motivo);
		infoSvc.setEstado(4);
		infoSvc.setMotivoParada(motivo);
		solicFimServico = false;
		boolean erroComunic = false;
		Conector conexao = null;
		InputStream in = null;
		OutputStream out = null;
		try
		{
			conexao = GerenciadorDeAcesso.getInstanciaConector("TCP/IP", infoSvc.getSvcRede());
			conexao.setTimeout(10000);
			conexao.abreConexao(5000);
			in = conexao.getFluxoEntrada();
			out = conexao.getFluxoSaida();
		}
		catch (Exception e)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::finalizarServico() -> erro de conexao");
			erroComunic = true;
		}
		if (!erroComunic)
		{
			try
			{
				String solic = "MSGSERVIC001001";
				out.write(solic.getBytes());
				out.flush();
			}
			catch (Exception e)
			{
				CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::finalizarServico() -> erro envio solicitacao");
				erroComunic = true;
			}
		}
		String codResp = null;
		if (!erroComunic)
		{
			try
			{
				byte[] ba = new byte[3];
				readNBytes(in, ba, 0, 3);
				codResp = new String(ba).trim();
				if (codResp.length() != 3)
					throw new Exception();
			}
			catch (IOException e)
			{
				CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::finalizarServico() -> erro de I/O ou time-out (1)");
				erroComunic = true;
			}
			catch (Exception e)
			{
				CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::finalizarServico() -> COD_RESPOSTA invalido");
				erroComunic = true;
			}
		}
		// codResp is non-null here, because erroComunic stays false only when the read succeeded.
		if (!erroComunic && !codResp.equals("001"))
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::finalizarServico() -> COD_RESPOSTA desconhecido");
			erroComunic = true;
		}
		if (conexao != null)
			try { conexao.fechaConexao(); } catch (Exception ee) { }
		if (!erroComunic)
		{
			infoSvc.setEstado(1);
			try { Thread.sleep(5000); } catch(Exception e) { }
		}
		String cmd = infoSvc.getCmdSOParar();
		if (cmd != null)
		{
			try
			{
				cmdExec(cmd);
			}
			catch (Exception e)
			{
				CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::finalizarServico() -> erro tentando parar");
				// If the command fails, polling is skipped and the state is left as set above.
				return;
			}
		}
		long instanteSolic = System.currentTimeMillis();
		long tempo = 0;
		// For example, a limit of 30 gives 30000 ms, so at most about 30 one-second sleeps, and
		// fewer, because each check also spends time connecting.
		long tempoMax = infoSvc.getMaxEsperaFinalizar()*1000;
		boolean finalizado = false;
		do
		{
			try { Thread.sleep(1000); } catch (Exception e) { }
			// Once finalizarThread is set, testarServicoAtivo returns false, so the loop ends with
			// finalizado true and state 1 is recorded.
			finalizado = !testarServicoAtivo();
			tempo = System.currentTimeMillis()-instanteSolic;
		} while (!finalizarThread && !finalizado && tempo < tempoMax);
		if (finalizado)
		{
			infoSvc.setEstado(1);
			infoSvc.setMotivoParada(motivo);
		}
		else
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::finalizarServico() -> nao finalizou no tempo esperado");
	}
	// nao e' sincronizado
	public void finalizarThread()
	{
		// It is not synchronized, so the flag is set even while a round holds the lock on this;
		// the notifyAll then blocks until that round releases the monitor.
		finalizarThread = true;
		synchronized (this)
		{
			notifyAll();
		}
	}
	public InfoServicoCSI getInfoSvc()
	{
		// Returns the shared object itself, which both this thread and callers change.
		return infoSvc;
	}
	// chamado sempre por outro metodo, nunca recursivamente
	private synchronized void iniciarServico()
	{
		// Sets state 2 and motive 0 and clears the request before running the command. If exec
		// fails, state 2 remains, and the next round falls through to averiguarSituacaoServico,
		// which sets 1 or 3. A null command makes Runtime.exec throw, which is handled the same
		// way.
		if (finalizarThread)
			return;
		infoSvc.setEstado(2);
		infoSvc.setMotivoParada(0);
		solicInicioServico = false;
		String cmd = infoSvc.getCmdSOIniciar();
		try
		{
			cmdExec(cmd);
		}
		catch (Exception e)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::iniciarServico() -> erro tentando iniciar com '"+cmd+"'");
			CSIDebug.println(e);
			return;
		}
		long instanteSolic = System.currentTimeMillis();
		long tempo = 0;
		long tempoMax = infoSvc.getMaxEsperaIniciar()*1000;
		boolean iniciado = false;
		do
		{
			try { Thread.sleep(1000); } catch (Exception e) { }
			iniciado = testarServicoAtivo();
			tempo = System.currentTimeMillis()-instanteSolic;
		} while (!finalizarThread && !iniciado && tempo < tempoMax);
		// On timeout, state 2 remains; the next round's check resolves it to 1 or 3.
		if (iniciado)
		{
			infoSvc.setEstado(3);
			infoSvc.setMotivoParada(0);
		}
		else
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::iniciarServico() -> nao iniciou no tempo esperado");
	}
	// chamado sempre por outro metodo, nunca recursivamente
	private synchronized void monitorarServico()
	{
		if (finalizarThread)
			return;
		// Every branch below tests this one snapshot of the state, not a fresh read.
		int estado = infoSvc.getEstado();

		// Verifica se e' hora de um reinicio automatico
		Data dataAtual = new Data();
		// When this holds, today's date is stored and the next restart moves forward one day with
		// somaDias(1). The schedule moves on even when the state is not 3, so a skipped restart is
		// not retried until the next date.
		if (proxReinicioAutomatico != null &&
			(proxReinicioAutomatico.equals(dataAtual) || proxReinicioAutomatico.depois(dataAtual)) &&
			(ultReinicioAutomatico == null || ultReinicioAutomatico.depoisSemHora(dataAtual)))
		{
			ultReinicioAutomatico = dataAtual;
			proxReinicioAutomatico = proxReinicioAutomatico.somaDias(1);
			if (estado == 3)
			{
				CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::monitorarServico() -> executando reinicio automatico em '"+dataAtual.toString()+"'");
				// finalizarServico leaves state 1 or 4. dispararInicioServico checks only 2 and 3,
				// so it still sets the start flag; no notify is needed, because run sees the flag
				// and loops at once.
				finalizarServico(4);
				dispararInicioServico();
				return;
			}
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::monitorarServico() -> servico nao pronto no momento do reinicio automatico programado");
		}
		// Correcao no caso de fim durante parada
		if (estado == 1 && solicFimServico)
			solicFimServico = false;
		// Caso normal de servico parado pelo usuario - sem acoes
		if (estado == 1 && infoSvc.getMotivoParada() == 1 && !solicInicioServico)
			return;
		// Caso requer finalizacao do servico
		if (estado == 3 && solicFimServico)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::monitorarServico() -> parando por solicitacao do usuario");
			finalizarServico(1);
			return;
		}
		// Caso requer inicializacao do servico
		if (estado == 1 && solicInicioServico)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::monitorarServico() -> iniciando por solicitacao do usuario");
			iniciarServico();
			return;
		}
		// Servico deveria estar iniciado
		if (estado == 1 && infoSvc.getMotivoParada() != 1
			&& infoSvc.getMotivoParada() != 4 && infoSvc.getTipoInicializacao() != 1)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::monitorarServico() -> nao devia estar parado, iniciando");
			iniciarServico();
			return;
		}
		// Demais casos
		averiguarSituacaoServico();
	}
	public ThreadControleAcessoServicoCSI(InfoServicoCSI infoSvc, int freqMonit) throws ExcecaoControleDeServico
	{
		if (infoSvc == null || freqMonit < 0)
			throw new ExcecaoControleDeServico("CTSVC005");
		this.infoSvc = infoSvc;
		this.freqMonit = freqMonit;

		// Se tiver marcado para parar durante algum horario por dia
		// faz a programacao inicial deste evento
		ultReinicioAutomatico = null;
		Data dataReinic = null;
		// With a restart hour of 03:00, starting at 01:00 takes the antes branch and schedules the
		// next day; starting at 14:00 copies today's date. setHora then adds the hour in either
		// case.
		Hora horaReinic = infoSvc.getHorarioReinicio();
		if (horaReinic != null)
		{
			Data dataAtual = new Data();
			Hora horaAtual = dataAtual.getHora();
			// Escolhe o dia do reinicio conforme a hora atual
			if (horaAtual.antes(horaReinic))
				dataReinic = dataAtual.somaDias(1);
			else
				dataReinic = new Data(dataAtual);
			// Adiciona no dia marcado para reinicio o horario de reinicio
			try
			{
				dataReinic.setHora(horaReinic);
			}
			catch (Exception e)
			{
				// If setHora fails, automatic restart is disabled for the life of the thread.
				dataReinic = null;
			}
		}
		proxReinicioAutomatico = dataReinic;

		try
		{
			// A failed lookup leaves netUtil null, and every status check then reports inactive.
			netUtil = GerenciadorDeAcesso.getInstanciaNetUtil("TCP/IP");
		}
		catch (Exception e)
		{
		}
	}
	/**
	 * read may return fewer bytes than asked for, so this loops until len bytes arrive. An end of
	 * stream before that throws IOException; a len of 0 returns at once.
	 */
	private static void readNBytes(InputStream in, byte[] array, int off, int len) throws IOException
	{
		while (len > 0)
		{
			int r = in.read(array, off, len);
			if (r < 0)
				throw new IOException();
			off += r;
			len -= r;
		}
	}
	public void run()
	{
		CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::run() -> monitor iniciado");
		// Sets the state before the loop. A stopped service with tipoInicializacao 1 gets motive
		// 3, which the failed-check paths keep and do not replace with 2.
		averiguarSituacaoServico();
		if (infoSvc.getEstado() == 1 && infoSvc.getTipoInicializacao() == 1)
			infoSvc.setMotivoParada(3);
		while (!finalizarThread)
		{
			monitorarServico();
			// A request made during the round got no notify, because rondaAtiva was true, so the
			// loop runs again without waiting.
			if (solicInicioServico || solicFimServico)
				continue;
			synchronized (livre)
			{
				// Lets the dispatch methods know the thread is about to wait, so they must notify.
				rondaAtiva = false;
			}
			synchronized (this)
			{
				// With freqMonit 60 the normal wait is 60000 ms. If the restart is 20000 ms away,
				// the wait is 20000 ms; if the restart is past (negative) or further than 60000
				// ms, the wait is 60000 ms. A tempo of 0 skips the wait.
				long tempoNormal = freqMonit*1000;
				long tempoCorte = tempoNormal;
				if (proxReinicioAutomatico != null)
					tempoCorte = proxReinicioAutomatico.valorMilissegundos()-(new Data()).valorMilissegundos();
				long tempo = (tempoCorte >= 0 && tempoCorte < tempoNormal) ?
					tempoCorte : tempoNormal;
				if (tempo > 0)
					try { wait(tempo); } catch (Exception e) { }
			}
			synchronized (livre)
			{
				rondaAtiva = true;
			}
		}
		CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::run() -> monitor finalizado");
	}
	private synchronized boolean testarServicoAtivo()
	{
		// Returns true only if the ping succeeds, the connection opens, the send succeeds and the
		// 3-character reply is 001 or 002; it changes no state.
		if (finalizarThread)
			return false;
		boolean inativo = true;
		try
		{
			inativo = !netUtil.servicoAtivo(infoSvc.getSvcRede());
		}
		catch (Exception e)
		{
		}
		if (inativo)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::testarServicoAtivo() -> esta' INATIVO!");
			return false;
		}
		Conector conexao = null;
		InputStream in = null;
		OutputStream out = null;
		try
		{
			conexao = GerenciadorDeAcesso.getInstanciaConector("TCP/IP", infoSvc.getSvcRede());
			conexao.setTimeout(10000);
			conexao.abreConexao(5000);
			in = conexao.getFluxoEntrada();
			out = conexao.getFluxoSaida ();
		}
		catch (Exception e)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::testarServicoAtivo() -> erro de conexao");
			if (conexao != null)
				try { conexao.fechaConexao(); } catch(Exception ee) { }
			return false;
		}
		String codResp;
		boolean erro;
		try
		{
			String solic = "MSGSERVIC002001";
			out.write(solic.getBytes());
			out.flush();
			codResp = null;
			// erro becomes false only after the length check passes, so both catch blocks leave it
			// true.
			erro = true;
		}
		catch (Exception e)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::testarServicoAtivo() -> erro enviando solicitacao");
			try { conexao.fechaConexao(); } catch(Exception ee) { }
			return false;
		}
		try
		{
			byte[] ba = new byte[3];
			readNBytes(in, ba, 0, 3);
			codResp = new String(ba).trim();
			if (codResp.length() != 3)
				throw new Exception();
			erro = false;
		}
		catch (IOException e)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::testarServicoAtivo() -> erro de I/O ou time-out (1)");
		}
		catch (Exception e)
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::testarServicoAtivo() -> COD_RESPOSTA invalido");
		}
		if (erro)
		{
			try { conexao.fechaConexao(); } catch(Exception ee) { }
			return false;
		}
		if (codResp.equals("002") || codResp.equals("001"))
			;
		else
		{
			CSIDebug.println("TCAS '"+infoSvc.getNome()+"'::testarServicoAtivo() -> COD_RESPOSTA desconhecido");
			try { conexao.fechaConexao(); } catch (Exception e) { }
			return false;
		}
		try { conexao.fechaConexao(); } catch (Exception e) { }
		return true;
	}
	private void cmdExec(String cmd) throws IOException
	{
		// exec starts the process and returns without waiting for it or reading its output. A
		// String command is split on whitespace, with no shell.
		Runtime.getRuntime().exec(cmd);
	}
	private InfoServicoCSI infoSvc;
	private int freqMonit;
	private boolean finalizarThread = false;
	/**
	 * The request flags are set by the dispatch methods and cleared by iniciarServico,
	 * finalizarServico or monitorarServico.
	 */
	private boolean solicFimServico = false;
	private boolean solicInicioServico = false;
	/**
	 * Lock that guards rondaAtiva.
	 */
	private Object livre = new Object();
	/**
	 * Starts as true, so requests made before the first wait rely on the loop's continue check
	 * rather than a notify.
	 */
	private boolean rondaAtiva = true;
	private NetUtil netUtil = null;
	// Reinicializacao de horario de reinicio programado
	private Data proxReinicioAutomatico = null;
	/**
	 * Date the last automatic restart fired; it stops the restart from repeating while the
	 * schedule condition still holds.
	 */
	private Data ultReinicioAutomatico = null;
}
