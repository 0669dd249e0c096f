/*
 * Closes the fiscal day on the point-of-sale printer, then does follow-up housekeeping. processa
 * reads the fiscal state when the printer is not virtual and may release it for sale. If bit 0 of
 * that state is clear, it waits out a clock-adjust countdown, reads the printer date, calls
 * encerraDia, and writes that date onto the last logged transaction inside a database transaction.
 * It then deletes a configured NSU file, may send a daylight-saving command, and may print a
 * fiscal memory reading for the previous month, at most once per calendar month. Failures become
 * error transactions given to the component, and the method returns a nonzero code; 0 means every
 * step ran.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;

public class MicImpReducao extends MicroOperacao {
	
	/**
	 * These three values are the accepted settings of IMPRESSAO_MF_AUTOMATICA: 0 skips the
	 * reading, 1 calls emiteLeituraFiscal with true, and 2 calls it with false.
	 */
	private final int NAO_EMITIR_MF = 0;
	private final int EMITIR_MF_REDUZIDA = 1;
	private final int EMITIR_MF_COMPLETA = 2;
	
	public static final String POWER_OFF_NAO_PASSOU_PELA_GERACAO_XML = "0";
	public static final String POWER_OFF_PASSOU_PELA_GERACAO_XML_REDUCAO_Z = "1";
	public static final String POWER_OFF_PASSOU_PELA_GERACAO_XML_ESTOQUE = "2";
		
	/**
	 * Cap in milliseconds on the clock-adjust countdown: 300000 ms is 5 minutes, shown as 05:00.
	 */
	private static final int TEMPO_LIMITE_AJUSTE = 300000;
	/**
	 * The message is looked up once, when the class is initialised, and reused on every countdown
	 * tick.
	 */
	private static String AGUARDE_AJUSTE_RELOGIO = MensagensPDV.getDescricao("AGUARDE_AJUSTE_RELOGIO"); 

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV ger = control.getGerenciadorImpressora();
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		// When the printer is virtual this stays 0, so the bit-0 test below passes and the day is
		// closed without first reading the state from hardware.
		long estado = 0;
		
		if (!(control.getImpressoraFiscal() instanceof ImpressoraFiscalVirtual))
		{
			CSIDebug.println("MicImpReducao -> processa: nao é impressora virtual");
			try
			{
				estado = ger.getEstadoFiscal();
	
				CSIDebug.println("MicImpReducao -> processa: estado impressora = " + estado);
	
				// The printer is released for sale only when both bit 0 and bit 1 of the state are
				// clear; the tax data comes from the CMOS manager.
				if (((estado & 2) == 0) && ((estado & 1) == 0))
				{
					CSIDebug.println("MicImpReducao -> processa: vai liberar impressora");
					control.getGerenciadorImpressora().liberaImpressoraVenda(cmos.getTributacaoValida());
				}
			}
			catch(ExcecaoLocal e)
			{
				CSIDebug.println("MicImpReducao -> processa: erro ExcecaoLocal");
				// A failure while reading the state or releasing the printer builds a peripheral
				// error transaction tagged ERRO4 and returns 2. This is the only path that returns
				// 2; every later failure returns 1.
				TransacaoErroPerifericos transacaoErro = 
						TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na Impressora Fiscal", 
								e, 
								componente.getEstadoMacroOperacao(),
								new String[]{getClass().getName()}, 
								getNumeroTransacao(componente), 
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
								);
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
				return 2;				
			}
			catch(ExcecaoNaoLocal e)
			{
				CSIDebug.println("MicImpReducao -> processa: erro ExcecaoNaoLocal");
				TransacaoErroPerifericos transacaoErro = 
						TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na Impressora Fiscal", 
								e, 
								componente.getEstadoMacroOperacao(),
								new String[]{getClass().getName()}, 
								getNumeroTransacao(componente), 
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
								);
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
				return 2;				
			}
		}
			

		try
		{
			CSIDebug.println("MicImpReducao -> processa: encerra o dia");
			
			CSIDebug.println("MicImpReducao :: Controle power off :: " + cmos.getControlePowerOff());
			/**
			 * Verifica o estado fiscal. mesmo sem a impressora, não tem 
			 * como iniciar um encerra dia com a impressora no estado fechado. para isso
			 * fazemos a leitura de estado. 
			 */
			if ((estado & 1) == 0)
			{
			
				// Reached only when bit 0 is clear; otherwise the whole day-closing block is
				// skipped and the method goes straight to the NSU file step.
				CSIDebug.println("MicImpReducao -> processa: estado impressora = " + estado);			
				
				//Inicializa o tempo para ajuste do relogio
				exibeAguardeAjuste(control, ((GerenciadorCMOS)componente.getPerifericos().getCmos()).getCmos().getDiferencaDatas());
				
				// This runs after the countdown has finished, so the PDV83 message replaces the
				// timer on the operator display.
				control.limpaDisplay("Operador");
				componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
							
				/**
				 * Efetua a leitura da data de inicio de venda. Necessario para atualizar o banco de transacoes
				 * caso ocorra um power off abrupto na reducao z, para gravar a data de inicio de cupom, necessaria
				 * e altamente utilizada nos relatorios de reimpressao dos cupons. a leitura dessa data devera ser
				 * feita antes do encerra dia pois apos essa chamada, o cmos nao e mais restaurado automaticamente.
				 */
				Data dataAberturaCupom = control.getGerenciadorImpressora().getLeituraDataAtual();
				
				// A fiscal or non-local error thrown here skips the database update and is caught
				// by the outer handlers, which report ERRO_ENCERRA_DIA and return 1.
				control.getGerenciadorImpressora().encerraDia();
				
				CSIDebug.println("MicImpReducao :: Chamou o encerra dia");
				
				try	{
					// The method always waits 5 seconds after encerraDia; an interrupted sleep is
					// only logged, and the flow goes on.
					Thread.sleep(5000);
				} catch (Exception ex) {
					CSIDebug.println("MicImpReducao:: Sleep 5s");
				}
				
				/**
				 * Atualiza a ultima transacao executada no banco de transacoes, para carregar a data de inicio do 
				 * cupom. Esse atualizacao e sempre feita, pois pode ocorrer manutencoes pelo menu e se executar um
				 * power off abrupto, o banco de transacoes ficara incompleto e sera utilizado o atributo dataHoraImpressoraInicioCupom,
				 * pois ela nao foi gravada pois nao foi executada a transacao para gravar
				 */
				CADBancoTransacoes cadBanco = null;

				TLog cad = null;
				
				try	{

					cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
					// The begin call comes before the lookup and update, so each failure path
					// below rolls it back. Rollback errors are swallowed, including the case where
					// cadBanco is still null because the lookup itself failed.
					cadBanco.beginTransaction(7);

					cad = componente.getConcentradorCadastros().getCadastroTransacoes();
					
					cmos = (GerenciadorCMOS)control.getCmos();
					// The transaction to update is found by the key the CMOS holds, so it is the
					// last one the CMOS recorded.
					Transacao transacao = cad.busca(cmos.getChaveTransacao());

					// Only a TransFechamentoZExtensivel receives the printer date. A transaction
					// of any other type is still written back unchanged by atualiza.
					if (transacao instanceof TransFechamentoZExtensivel)
					{
						((TransFechamentoZExtensivel)transacao).setDataHoraImpressoraAberturaCupom(dataAberturaCupom);
					}
					
					cad.atualiza(transacao);					
					
					cadBanco.commitTransaction();
				} catch (ExcecaoLocal e) {
					try {
						cadBanco.rollbackTransaction();
					} catch (Exception ex) {
					}
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de transações", 
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { 
								getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
							);
					// Database errors are passed on without a status code, unlike the printer
					// errors, and processa returns 1 before the NSU file and fiscal memory steps
					// run.
					componente.trataExcecaoMic(transacaoErro);
					return 1;
				} catch (ExcecaoNaoLocal e) {
					try {
						cadBanco.rollbackTransaction();
					} catch (Exception ex) {
					}
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de transações", 
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { 
								getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
							);
					componente.trataExcecaoMic(transacaoErro);
					return 1;
				} catch (ClassCastException e) {
					try {
						cadBanco.rollbackTransaction();
					} catch (Exception ex) {
					}
					// A failed cast, such as the CMOS cast above, is reported as invalid data with
					// a new ExcecaoObjetoInvalido; the original ClassCastException is not passed
					// on.
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
							"Cast inválido", 
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(), 
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
							);
					componente.trataExcecaoMic(transacaoErro);
					return 1;
				}
				
			}
			
		} catch(ExcecaoErroFiscal e) {		
			CSIDebug.println("MicImpReducao -> processa: ExcecaoErroFiscal");
			TransacaoErroPerifericos transacaoErro = 
					TransacaoErroPerifericos.getTransacao(
							"Erro Fiscal " + e.getCodigoErroFiscal(), 
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()}, 
							componente.getNumeroTransacao(), 
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
							);
			componente.trataExcecaoMic(transacaoErro, "ERRO_ENCERRA_DIA");
			return 1;				
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("MicImpReducao -> processa: ExcecaoNaoLocal");
			TransacaoErroPerifericos transacaoErro = 
					TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na Impressora Fiscal", 
							e, 
							componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							componente.getNumeroTransacao(), 
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
							);
			componente.trataExcecaoMic(transacaoErro, "ERRO_ENCERRA_DIA");
			return 1;				
		}
		
		/*
		 * Verifica se neste macro comando de Reducao Z deve ser apagado
		 * o arquivo com o ultimo NSU
		 */
		String nomeArquivo = ParametrosGeraisPDV.getDescricao("ARQUIVO_NSU_AUTORIZADOR");
		// Null, empty and MsgNotFound:-prefixed values are skipped. Otherwise the file is resolved
		// against the JVM working directory (user.dir), and the result of delete is ignored.
		if ((nomeArquivo != null) && (!nomeArquivo.equalsIgnoreCase("")) && (!nomeArquivo.startsWith("MsgNotFound:")) ) {
			File arquivoNsuAutorizador = new File(System.getProperty("user.dir") + File.separator + nomeArquivo);
			if (arquivoNsuAutorizador.exists()) {
				arquivoNsuAutorizador.delete();
			}
		}

//        Caso o Estado Fiscal esteja FECHADO apos REDUCAO, envia o comando de entrada no horario de verao
		try {
			// The state is read a second time, after encerraDia. Here the whole value must equal
			// 1, not just bit 0. Failures are only logged and printed, and the method goes on to
			// the fiscal memory step.
			long estadoFiscal = control.getGerenciadorImpressora().getEstadoFiscal();
			CSIDebug.println("MicImpReducao -> processa:estadoFiscal "+estadoFiscal);
			if (estadoFiscal == 1)
			{
				CSIDebug.println("MicImpReducao -> processa: IMPRESSORA NO ESTADO 'FECHADO_REDUZIDO'");
				control.getGerenciadorImpressora().entraHorarioVerao();
				CSIDebug.println("MicImpReducao -> processa: MANDOU O COMANDO.");
			}
			else
			{
				CSIDebug.println("MicImpReducao -> processa: ESTADO DOFERENTE DE 'FECHADO_REDUZIDO'");
			}
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("MicImpReducao -> processa: Exceção nao local.".concat(e.getCause()+""));
			e.printStackTrace();
		} catch (ExcecaoErroFiscal e) {
			CSIDebug.println("MicImpReducao -> processa: Exceção erro fiscal.".concat(e.getCause()+""));
			e.printStackTrace();
		}

		PDV pdv = (PDV)componente;
		// The bounds are the first and last day of the month before the PDV's current date. They
		// are used both for the reading and for the dates in the error message.
		Data dataInicio = pdv.getDataAtual().getDataInicioMesAnterior();
		Data dataFim = pdv.getDataAtual().getDataFimMesAnterior();

		boolean flagAux;

		if (ParametrosGeraisPDV.existeConstante("IMPRESSAO_MF_AUTOMATICA"))
		{		
			try
			{
				int imprimeMFAposReducao = Integer.parseInt(ParametrosGeraisPDV.getDescricao("IMPRESSAO_MF_AUTOMATICA"));				
				if (imprimeMFAposReducao != NAO_EMITIR_MF)
				{
					// flagAux turns true when the stored print date is in an earlier year, or in
					// the same year and an earlier month. For example, stored month 12 of year Y
					// against month 1 of year Y+1 gives true; the same year and month gives false,
					// so a second reduction in that month prints nothing.
					flagAux = false;
					/**
					 * Verifica se e a primeira vez que esta sendo emitido a mf automatica ou se mudou o mes em relacao ao ultimo em que
					 * a mf foi emitida.
					 */
					if(cmos.getDataImpressaoMFAutomatica() != null) {	
						CSIDebug.println("valor do ano cmos"+ cmos.getDataImpressaoMFAutomatica().getAno());
						CSIDebug.println("valor do ano PDV"+ pdv.getDataAtual().getAno());
						CSIDebug.println("valor do mes cmos"+ cmos.getDataImpressaoMFAutomatica().getMes());
						CSIDebug.println("valor do mes PDV"+ pdv.getDataAtual().getMes());
						if (cmos.getDataImpressaoMFAutomatica().getAno() < pdv.getDataAtual().getAno()) {								
							flagAux = true;
						} else if (cmos.getDataImpressaoMFAutomatica().getAno() == pdv.getDataAtual().getAno()) {
							if (cmos.getDataImpressaoMFAutomatica().getMes() < pdv.getDataAtual().getMes()) {
								flagAux = true;
							}
						}
					}
					CSIDebug.println("Valor do if EMITIR_MF ->" + (cmos.getDataImpressaoMFAutomatica() == null || flagAux));
					CSIDebug.println("Valor da flagAux ->" + flagAux);
					// A null stored date means no automatic reading has been recorded yet, so one
					// is printed regardless of flagAux.
					if(cmos.getDataImpressaoMFAutomatica() == null || flagAux) {	
						switch(imprimeMFAposReducao) {
							case EMITIR_MF_REDUZIDA : 
								CSIDebug.println("MicImpReducao -> Impressão de MF Reduzida");
								control.getGerenciadorImpressora().emiteLeituraFiscal(dataInicio, dataFim, true);
								break;
							case EMITIR_MF_COMPLETA : 
								CSIDebug.println("MicImpReducao -> Impressão de MF Completa");
								control.getGerenciadorImpressora().emiteLeituraFiscal(dataInicio, dataFim, false);
								break;
						}
						// The date is stamped after the switch whenever this block runs. That
						// includes a setting other than 1 or 2, which prints nothing but still
						// blocks further attempts for the month.
						cmos.setDataImpressaoMFAutomatica(pdv.getDataAtual());
					}	
				}
			} catch (ExcecaoErroFiscal e) {		
				// On a fiscal error the date is not stamped, so the next reduction tries again.
				// The operator sees two messages, with #DTINI# and #DTFIM# replaced by the
				// formatted period bounds, and must press VOLTA before 1 is returned; no error
				// transaction is created.
				CSIDebug.println("MicImpReducao -> Impressão MF Automática: ExcecaoErroFiscal");
				try	{
					String msg1 = MensagensPDV.getDescricao("ERRO_LEITURA_MF_MSG_1");
					String msg2 = MensagensPDV.getDescricao("ERRO_LEITURA_MF_MSG_2");
					msg2 = msg2.replaceAll("#DTINI#", StringUtil.formatarData(dataInicio));
					msg2 = msg2.replaceAll("#DTFIM#", StringUtil.formatarData(dataFim));
					esperaVolta(control, msg1, msg2);
				} catch (ExcecaoNaoLocal ex)	{
					CSIDebug.println(ex);
				}
				return 1;	
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println("MicImpReducao -> Impressão MF Automática: ExcecaoNaoLocal");
				TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na Impressora Fiscal", 
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(), 
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
						);
				componente.trataExcecaoMic(transacaoErro, "ERRO_ENCERRA_DIA");
				return 1;
			}
		}
		// 0 is returned only when every step reached here without an early return; errors in the
		// second state read are only logged and still end here.
		return 0;
	}

	/**
	 * Exibe no display do operador a contagem do tempo restante para o ajuste do relogio.
	 * @param control controlador de perifericos
	 * @param diferencaDatas diferenca entre as datas, em segundos
	 * @throws ExcecaoNaoLocal 
	 */
	private void exibeAguardeAjuste(ControladorPerifericos control, long diferencaDatas) throws ExcecaoNaoLocal 
	{
		String horaDisplay;
		long min = 0;
		long seg = 0;
		// The difference arrives in seconds and is turned into milliseconds, then clamped to plus
		// or minus TEMPO_LIMITE_AJUSTE. For example, -400 seconds becomes -300000 ms and starts
		// the display at 05:00.
		long tempoRestante = diferencaDatas * 1000;

		if (tempoRestante > TEMPO_LIMITE_AJUSTE)
		{
			tempoRestante = TEMPO_LIMITE_AJUSTE;
		}
		else if ((tempoRestante * -1) > TEMPO_LIMITE_AJUSTE)
		{
			tempoRestante = -TEMPO_LIMITE_AJUSTE;
		}

		// Only a negative difference counts down; zero or a positive value shows nothing. For -75
		// seconds, -75000 ms gives min = |-75000/1000/60| = 1 and seg = |-75 % 60| = 15, shown as
		// 01:15. Each pass adds 1000 ms, and the loop stops when the value reaches 0.
		while (tempoRestante < -1)
		{
			min = Math.abs(tempoRestante / 1000 / 60);
			seg = Math.abs((tempoRestante / 1000) % 60);
			
			// Both parts are padded with leading zeros to two digits, giving an mm:ss display.
			horaDisplay = StringUtil.completaString(min + "", 2, '0', true) + ":" + StringUtil.completaString(seg + "", 2, '0', true);
			
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(
					AGUARDE_AJUSTE_RELOGIO + " " + horaDisplay, "");			

			try {
				// If the sleep is interrupted, the increment is skipped, so the same time is shown
				// again on the next pass.
				Thread.sleep(1000);
				tempoRestante = tempoRestante + 1000;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Exibe as mensagens e aguarda o operador pressionar a tecla VOLTA.
	 * @param control
	 * @param msg1
	 * @param msg2
	 * @throws ExcecaoNaoLocal
	 */
	protected void esperaVolta(ControladorPerifericos control, String msg1,
			String msg2) throws ExcecaoNaoLocal {

		EventoDispositivoEntrada ev;
		do
		{
			// Both displays are cleared and redrawn on every pass, so a key other than VOLTA, or a
			// non-keyboard event, just shows the same messages again.
			control.limpaDisplay("Ambos");
			control.imprimeDisplayOperador(msg1, "", 0, 0);
			control.imprimeDisplayOperador(
					msg2, "",
					new String[] { "VOLTA" }, 1, 0);
			
			ev = control.leDados(new long[] { 1L });
		}
		while (! (ev instanceof EventoTeclado) || ! ((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA"));
		CSIDebug.println("MicImpReducao::Tecla VOLTA pressionada.");

	}
}
