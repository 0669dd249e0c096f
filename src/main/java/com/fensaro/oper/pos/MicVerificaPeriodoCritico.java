/*
 * Decides whether an operation may go on by checking pending Bloco X files, the fiscal printer's
 * state and dates, and the PDV state kept by the CMOS manager, answering with one of the three
 * period codes. processa reads the display, printer and CMOS data and returns 2 at once when any
 * of those reads fails, after reporting through componente.trataExcecaoMic. It then lets
 * AnalisadorPAFECF block on overdue or pending XML files. Next it branches on bit 1 of the printer
 * state: an open PDV is prompted to reduce, otherwise verificaPeridoCritico classifies the dates
 * and the operator is prompted to match.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EntradaDeDados;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.sefaz.AnalisadorPAFECF;

import java.io.File;

public class MicVerificaPeriodoCritico extends MicroOperacao {

	protected static final String REDUZIR_IMPRESSORA = "REDUZIR_IMPR";

	protected static final String REDUZIR_IMPRESSORA2 = "REDUZIR_IMPR_2";

	protected static final String MSG_ENVIO_PENDENTE_ALERTA_BLOQUEIO = "MSG_ENVIO_PENDENTE_ALERTA_BLOQUEIO";

	protected static final String MSG_DISPONIVEL = "PDV09";

	protected static final String REDUZIR_CAIXA = "REDUZIR_CAIXA";

	/**
	 * The numbers do not follow the names' time order: before is 0, during is 1 and after is 2.
	 * processa also returns these same values as its result code.
	 */
	protected static final int ANTES_PERIDO_CRITICO = 0;

	protected static final int APOS_PERIDO_CRITICO = 2;

	protected static final int DURANTE_PERIDO_CRITICO = 1;

	/**
	 * Every early failure path returns APOS_PERIDO_CRITICO (2). Code 0 means go on, and
	 * DURANTE_PERIDO_CRITICO (1) is returned only by the last state check.
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) {
		long estado;
		Data dataMov = null;
		String msgAntiga="";
		Data dataMovPDV = null;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV ger = control.getGerenciadorImpressora();
		Data dataUltAbertura = null;
		GerenciadorCMOS cmos = null;

		try
		{
			// If the CMOS object is not a GerenciadorCMOS, the error is reported as ERRO18 and
			// processing ends with 2 before anything else is read.
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(), componente
							.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return APOS_PERIDO_CRITICO;
		}
		
		// An event raised by data input returns 0 right away, without touching the display, the
		// printer or the Bloco X checks.
		if (eventoTransicao.getSource() instanceof EntradaDeDados)
			return ANTES_PERIDO_CRITICO;

		try {
			// A display read failure is reported as ERRO2 and answered with 2.
			msgAntiga = control.getDisplay().getTexto();
		} catch (ExcecaoPerifericos e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display", e, componente
							.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return APOS_PERIDO_CRITICO;
		}

		try {
			// All four values come from one try block, so a failure in any of them is reported as
			// ERRO4 and none of the later checks run.
			estado = ger.getEstadoFiscal();
			dataUltAbertura = ger.getLeituraDataUltimaAbertura();
			dataMov = ger.getLeituraDataAtual();
			dataMovPDV = componente.getDataMovimento();

		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return APOS_PERIDO_CRITICO;
		}

		CSIDebug.println("\n\n\n\n******************************************************");
		CSIDebug.println("MicVerificaPeriodoCritico :: processa : estado aber/disp =2");
		CSIDebug.println("MicVerificaPeriodoCritico :: processa : estado reduzido  =1");
		CSIDebug.println("MicVerificaPeriodoCritico :: processa : estado impressora=" + estado);
		CSIDebug.println("MicVerificaPeriodoCritico :: processa : estado pdv       ="
				+ cmos.getEstado().getEstado());
		CSIDebug.println("MicVerificaPeriodoCritico :: processa : data Ult abertura="
				+ dataUltAbertura);
		CSIDebug.println("MicVerificaPeriodoCritico :: processa : data movimento   ="
				+ dataMovPDV);
		
		
		//Verifica se o envio do estoque esta ativado
		boolean ativaTransmissaoEstoqueReducaoZ = AnalisadorPAFECF.verificaAtivacaoTransmissaoEstoqueReducaoZ();
		
		// The stock directory is checked only when the reduction Z files are within the date
		// limit. If either check reports files past the limit, the final else returns 2.
		boolean isArquivoBlocoXReducaoZForaDataLimite = false;
		boolean isArquivoBlocoXEstoqueForaDataLimite = false;
		File diretorio = new File(AnalisadorPAFECF.DIR_XML_REDUCAO_Z_PAF);
		//Verifica se existe a pasta de reducao Z
		if (diretorio.exists()){
			isArquivoBlocoXReducaoZForaDataLimite = AnalisadorPAFECF.verificarDiasEmissaoBlocoX(AnalisadorPAFECF.DIR_XML_REDUCAO_Z_PAF);
		}
		if (!isArquivoBlocoXReducaoZForaDataLimite){
			diretorio = new File(AnalisadorPAFECF.DIR_XML_ESTOQUE_PAF);
			//Verifica se existe a pasta de estoque
			if (diretorio.exists()){
				isArquivoBlocoXEstoqueForaDataLimite = AnalisadorPAFECF.verificarDiasEmissaoBlocoX(AnalisadorPAFECF.DIR_XML_ESTOQUE_PAF);
			}
		}

		if(!isArquivoBlocoXReducaoZForaDataLimite && !isArquivoBlocoXEstoqueForaDataLimite)
		{
			
			// Counting pending files happens only when the transmission is enabled and the printer
			// is not in emulated fiscal mode. Otherwise the flow goes straight to the state
			// checks.
			if( ativaTransmissaoEstoqueReducaoZ && !componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
	
				// 1 = estoque, 2 = reducao Z
				int qtdArquivosEstoque = AnalisadorPAFECF.verificarQtdArquivosPendentesEstoqueReducaoZPAF(1);
				int qtdArquivosReducaoZ = AnalisadorPAFECF.verificarQtdArquivosPendentesEstoqueReducaoZPAF(2);
				
				String msg;
				String perfilReq=AnalisadorPAFECF.retornaPerfilDeRequisito(componente.getConfiguracao().getLoja().getEndereco().getUF());
				CSIDebug.println("MicVerificaPeriodoCritico :: processa :: perfil de requisito PAF = "+perfilReq);
				boolean impedeUsoPorReducaoZ = false;
				// Only profiles "U" and "T" leave pending reduction Z files out of the block. Any
				// other value, null included, sets the flag.
				if( !"U".equals(perfilReq) && !"T".equals(perfilReq) )
				   impedeUsoPorReducaoZ = true;  
				
				// Only the stock count can make this block return. For example, with a minimum of
				// 3, a stock count of 2 and a reduction Z count of 5, no message is shown and the
				// flow goes on.
				if(qtdArquivosEstoque >= AnalisadorPAFECF.getQtdMinimaArquivosBlocoXPendentes()) 
				{
						
					// Each '#' in the message text is replaced by the count, so a count of 4 shows
					// as "4", and the blocking alert text is appended.
					msg = MensagensPDV.getDescricao("MSG_ENVIO_PENDENTE_ESTOQUE").replaceAll("#",String.valueOf(qtdArquivosEstoque));
					msg += MensagensPDV.getDescricao(MSG_ENVIO_PENDENTE_ALERTA_BLOQUEIO);
					AnalisadorPAFECF.exibeMensagem(msg);			
				
					if( impedeUsoPorReducaoZ && qtdArquivosReducaoZ >= AnalisadorPAFECF.getQtdMinimaArquivosBlocoXPendentes() ) 
					{
						msg="";
						msg = MensagensPDV.getDescricao("MSG_ENVIO_PENDENTE_REDUCAO_Z").replaceAll("#",String.valueOf(qtdArquivosReducaoZ));
						msg += MensagensPDV.getDescricao(MSG_ENVIO_PENDENTE_ALERTA_BLOQUEIO);
						AnalisadorPAFECF.exibeMensagem(msg);			
					}
					return APOS_PERIDO_CRITICO;
				}
			}
	
			// Bit 1 is the one the debug lines label as reduced.
			if ((estado & 1) != 0) {
				CSIDebug.println("MicVerificaEstadoImpressora :: processa : impressora reduzida");
				// The PDV counts as open when its state is DISPONIVEL or FECHADO_PARCIAL and its
				// movement date is equalsSemHora or antesSemHora the printer's last opening date,
				// so time of day is ignored.
				if ((cmos.getEstado().getEstado().equals("DISPONIVEL") || cmos.getEstado()
						.getEstado().equals("FECHADO_PARCIAL"))
				&& (dataMovPDV.equalsSemHora(dataUltAbertura) || dataMovPDV.antesSemHora(
						dataUltAbertura))) {
					CSIDebug.println("MicVerificaEstadoImpressora :: processa : pdv aberto");
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(REDUZIR_CAIXA), "");
						String tecla = "";
						EventoTeclado ev = null;
						// Waits for one keyboard event. Only the finalizing key ENTRA gives 0, and
						// any other finalizing key gives 2.
						ev = (EventoTeclado) control.leDados(new long[]{1L});
						tecla = ev.getTeclaFinalizadora();
						if (!tecla.equals("ENTRA"))
							return APOS_PERIDO_CRITICO;
						return ANTES_PERIDO_CRITICO;
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido no Display", e, componente
										.getEstadoMacroOperacao(),
										new String[]{getClass().getName()}, getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO2");
						return APOS_PERIDO_CRITICO;
					}
				}
				
				// A reduced printer without an open PDV skips the period check and falls to the
				// final return of 0.
				CSIDebug.println("MicVerificaEstadoImpressora :: processa : pdv nao aberto");
			} else {
				// A virtual fiscal printer never gets the period check and always goes on with 0.
				if (control.getImpressoraFiscal() instanceof ImpressoraFiscalVirtual)
					return ANTES_PERIDO_CRITICO;
	
				try {
					// The CMOS event counter is passed so that an ongoing sale or pre-sale with
					// events recorded is not classified (see verificaPeridoCritico).
					int status = verificaPeridoCritico(cmos.getEstado().getEstado(), dataMovPDV,
							estado, dataMov, dataUltAbertura, cmos.getContadorEventoTransacao());
					if (status == DURANTE_PERIDO_CRITICO) {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV
								.getDescricao(REDUZIR_IMPRESSORA), "");
						String tecla = "";
						EventoTeclado ev = null;
						ev = (EventoTeclado) control.leDados(new long[]{1L});
						tecla = ev.getTeclaFinalizadora();
						if (tecla.equals("ENTRA"))
							return ANTES_PERIDO_CRITICO;
						return APOS_PERIDO_CRITICO;
					} else if (status == APOS_PERIDO_CRITICO) {
						control.limpaDisplay("Operador");
						// In DISPONIVEL the prompt repeats until the operator presses VOLTA. The
						// available message PDV09 is then restored on both displays and the cursor
						// is set before returning 2.
						if (cmos.getEstado().getEstado().equals("DISPONIVEL")) {
							while (true) {
								control.limpaDisplay("Ambos");
								control.imprimeDisplayOperador(MensagensPDV
										.getDescricao(REDUZIR_IMPRESSORA2), "");
								String tecla = "";
								EventoTeclado ev = null;
								ev = (EventoTeclado) control
										.leDados(new long[]{1L});
								tecla = ev.getTeclaFinalizadora();
								if (tecla.equals("VOLTA")) {
									control.limpaDisplay("Ambos");
									control.imprimeDisplay("Cliente", MensagensPDV
											.getDescricao(MSG_DISPONIVEL));
									control.imprimeDisplayOperador(MensagensPDV
											.getDescricao(MSG_DISPONIVEL), "");

									control.posicionaCursorDisplay("Ambos", 1, 0);
									return APOS_PERIDO_CRITICO;
								}
							}
						} else if (componente.getEstadoMacroOperacao() != null) {
							while (true) {
								// The current state's display message and mask are read before the
								// prompt replaces them, so that VOLTA can put the operator display
								// back as it was.
								EstadoPDV est = (EstadoPDV) componente.getEstadoMacroOperacao()
										.getEstadoAtual();
								String mensagemDisplay = est.getMensagemDisplay();
								String mascaraDisplay = est.getMascaraDisplay(); 
									 
								control.limpaDisplay("Ambos");
								control.imprimeDisplayOperador(MensagensPDV
										.getDescricao(REDUZIR_IMPRESSORA2), "");
								String tecla = "";
								EventoTeclado ev = null;
								ev = (EventoTeclado) control
										.leDados(new long[]{1L});
								tecla = ev.getTeclaFinalizadora();
								if (tecla.equals("VOLTA")) {
									control.limpaDisplay("Ambos");
									control.imprimeDisplayOperador(mensagemDisplay,mascaraDisplay);
									return APOS_PERIDO_CRITICO;
								}
							}
						} else {
							// With no macro-operation state there is nothing to restore, so the
							// prompt is skipped and 0 is returned.
							CSIDebug.println("Componente :: trataExcecaoMic() :: EstadoMacroOperacao nulo " , 1);
							return ANTES_PERIDO_CRITICO;
						}
	
					}
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no Display", e, componente
									.getEstadoMacroOperacao(),
									new String[]{getClass().getName()}, getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO2");
					return APOS_PERIDO_CRITICO;
				}
	
				// Reached only when the period status is 0, because statuses 1 and 2 always return
				// above. If the PDV is DISPONIVEL or FECHADO_PARCIAL while bit 2 of the printer
				// state is clear, the result is 1.
				if (((cmos.getEstado().getEstado().equals("DISPONIVEL") || cmos.getEstado()
						.getEstado().equals("FECHADO_PARCIAL")) && (estado & 2) == 0)) {
					CSIDebug
							.println("erro, pois a impressora nao estava em aberto diponivel/reduzido ou a data nao e' a data atual");
					return DURANTE_PERIDO_CRITICO;
				}
			}
		}
		else
				return APOS_PERIDO_CRITICO;
		return ANTES_PERIDO_CRITICO;
	}

	
	private static String DIR_XML_ESTOQUE_PAF = File.separator+"p2k"+File.separator+"bin"+File.separator+"xmlEstoque"  ;
	private static String DIR_XML_REDUCAO_Z_PAF = File.separator+"p2k"+File.separator+"bin"+File.separator+"xmlReducaoZ"  ;
	
	
	/**
	 * Returns 0 unless both gates pass. The first gate passes when the PDV is outside VENDA and
	 * PRE_VENDA_ATIVA, or in one of them with a zero event counter; for example, VENDA with a
	 * counter of 3 yields 0. The second gate passes when bit 2 of the printer state is set and the
	 * printer date antesSemHora the last opening date. When both pass, the result is 1 or 2.
	 */
	protected static int verificaPeridoCritico(String estadoPDV, Data dataMovPDV, long estadoImp,
			Data dataMovImp, Data dataUltAbertura, int contadorEventos) {
		int resultado = ANTES_PERIDO_CRITICO;
		if (((estadoPDV.equals("PRE_VENDA_ATIVA") || estadoPDV.equals("VENDA")) && contadorEventos == 0)
				|| (!estadoPDV.equals("VENDA") && !estadoPDV.equals("PRE_VENDA_ATIVA")))
			if ((estadoImp & 2) != 0 && dataMovImp.antesSemHora(dataUltAbertura)) {

				Hora duasHoras = null;
				try {
					duasHoras = new Hora(2, 0, 0);
				} catch (ExcecaoLocal e) {
				}
				CSIDebug.println(
						"MicVerificaPeriodoCritico :: verificaPeridoCritico -> hora na Imp "
								+ dataMovImp.getHora());

				// The result is 1 only when the printer date equalsSemHora the last opening date
				// plus one day and the Hora 02:00:00 is antes the printer's time. Every other
				// combination gives 2.
				if (dataMovImp.equalsSemHora(dataUltAbertura.somaDias(1))
						&& duasHoras.antes(dataMovImp.getHora())) {
					CSIDebug
							.println("MicVerificaPeriodoCritico :: verificaPeridoCritico -> DURANTE_PERIDO_CRITICO");
					resultado = DURANTE_PERIDO_CRITICO;
				} else {
					CSIDebug
							.println("MicVerificaPeriodoCritico :: verificaPeridoCritico -> APOS_PERIDO_CRITICO");
					resultado = APOS_PERIDO_CRITICO;
				}
			}
		return resultado;
	}

}
