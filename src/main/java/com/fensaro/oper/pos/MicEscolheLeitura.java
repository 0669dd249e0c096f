/*
 * Runs a point-of-sale reading menu driven by keyboard input on the operator display. processa
 * shows the screen and loops on the menu. It returns 1 or 2 for the first two options, runs
 * leituraX for option 3 and hands option 4 to memoriaFiscal. memoriaFiscal asks whether to print
 * or write a file, where to write it and which kind of range to read, then calls one range reader
 * (dates, reduction numbers, coupon numbers, MFD dates or a single RFD date). Each reader loops on
 * its prompts, then either prints through the printer manager or writes a file. The file's
 * directory and name are set beforehand by geraInformacoesArquivo in the shared fields
 * caminhoArquivo and arquivo. In network mode enviaArquivoRede then uploads that file by FTP and
 * deletes the local copy; failures become error transactions handed to componente.trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;

/**
 * State shared between methods lives in the fields arquivo, caminhoArquivo, transacaoErroGenerico
 * and codigoMensagemGenerico; every other value is local to a single call.
 */
public class MicEscolheLeitura extends MicroOperacao{
	/**
	 * Message codes resolved through MensagensPDV.getDescricao. MENU1 is shown on the display line
	 * of the main menu, and MENU2 is used as the keyboard edit text, set only outside emulated
	 * fiscal mode.
	 */
	private static final String MENU1 = "PDV35";
	private static final String MENU2 = "PDV36";
	
	private static final String MSG_ERRO = "PDV37";
	private static final String MENU_MEM_FISCAL = "PDV38";
	private static final String PEDE_DATA_INICIAL = "PDV39";
	private static final String PEDE_DATA_FINAL = "PDV40";
	private static final String PEDE_REDUCAO_INICIAL = "PDV41";
	private static final String PEDE_REDUCAO_FINAL = "PDV42";
	private static final String NUMERO_CUPOM_INICIAL = "PDV925";
	private static final String NUMERO_CUPOM_FINAL = "PDV926";
	
	private static final String ERRO_DATA = "PDV43";
	private static final String ERRO_REDUCAO = "PDV44";
	private static final String CUPOM_INVALIDO = "PDV927";
	private static final String RESUMIDO_COMPLETO = "PDV45";

	/**
	 * Option numbers of the main menu as typed by the operator; processa returns 1 and 2 directly
	 * and handles 3 and 4 itself.
	 */
	private static final int X = 3;
	private static final int MEMO_FISCAL = 4;
	private static final int TOTAIS_OPER = 1;
	private static final int TOTAIS_PDV = 2;

	/**
	 * Sentinels returned by perguntaModoImp alongside the literal VOLTA, compared with equals by
	 * leituraDatas and leituraReducao.
	 */
	private static final String RESUMIDO = "resumido";
	private static final String COMPLETO = "completo";
	
	private static final String MENSAGEM_AGUARDE = "ENOP19";
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	private static final String MSG_AGUARDAR = "PDV83";

	/**
	 * Screen path passed both to GerenciadorFramesCSI.exibeTela and to
	 * GerenciadorCMOS.setUltimaTela, so the screen recorded in the CMOS is the one displayed.
	 */
	private static final String PATH = "funcao";
	
	//nome e caminho do arquivo da memória fiscal
	private String arquivo = "";
	/**
	 * Written by geraInformacoesArquivo and read by the readers when they build the output File.
	 * Once geraInformacoesArquivo runs with a non-zero mode, caminhoArquivo ends with
	 * File.separator. enviaArquivoRede replaces caminhoArquivo with the remote directory, and it
	 * keeps that value until geraInformacoesArquivo runs again.
	 */
	private String caminhoArquivo = "";

	//tipos de leituras possiveis
	private static final int DATAS = 1;
	/**
	 * Values of the range menu in memoriaFiscal; DATAS shares the value 1 tested there, while 2 is
	 * tested as a literal.
	 */
	private static final int REDUCAO = 2;
	private static final int MFD_CUPONS = 3;
	private static final int MFD_DATAS = 4;
	private static final int RFD_DATAS = 5;

	//modos de gravacao da memoria fiscal
	private static final int GRAVA_EM_DISQUETE = 1;
	/**
	 * Values returned by perguntaModoGravacao; 0 means printing or that the operator backed out,
	 * and geraInformacoesArquivo leaves caminhoArquivo unchanged for 0.
	 */
	private static final int GRAVA_EM_HD = 2;
	private static final int GRAVA_EM_REDE = 3;

	//objetos empregados para tratar erros
	private TransacaoErro transacaoErroGenerico;
	/**
	 * Filled by exibeTela just before it throws, then read by processa to report the failure,
	 * since processa ignores the thrown exception itself; they keep their last values until the
	 * next failure overwrites them.
	 */
	private String codigoMensagemGenerico;
	
	//chaves para o hash das configuracoes da aplicacao
	private static final String LOGIN_FTP_CONF_COMUNICACAO = "LOGIN_FTP_CONF_COMUNICACAO";
	/**
	 * Keys looked up in ParametrosGeraisPDV. A missing FTP login or password leaves an empty
	 * string, and the HD path also serves as the local directory in network mode.
	 */
	private static final String SENHA_FTP_CONF_COMUNICACAO = "SENHA_FTP_CONF_COMUNICACAO";
	private static final String CAMINHO_MEM_FISCAL_HD = "CAMINHO_MEM_FISCAL_HD";
	private static final String CAMINHO_MEM_FISCAL_REDE = "CAMINHO_MEM_FISCAL_REDE";

	//método privado que exibe a tela...
	private void exibeTela(Componente componente, GerenciadorCMOS cmos) throws ExcecaoNaoLocal{

		// Every failure path in this method sets transacaoErroGenerico and codigoMensagemGenerico
		// before throwing, because processa reports from those fields; a failed cast throws a
		// fresh ExcecaoNaoLocal only as a signal.
		PDV pdv;
		try{
			pdv = (PDV)componente;
		}
		catch (ClassCastException e){
			transacaoErroGenerico = (TransacaoErroDadoInvalido.getTransacao
				("Cast inválido", new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()));
			codigoMensagemGenerico = "ERRO18";
			throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
		}
		// The wait text must be stored in the MSG_AGUARDO field of this dictionary before the
		// screen is shown, since the frame manager's exibeTela receives the same dictionary.
		Dicionario dicionario = pdv.getDicionario();

		//coloca mensagem de aguardo no campo...
		try{
			((CampoCompleto)(dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO))).
				setValorAtual(MensagensPDV.getDescricao(MSG_AGUARDAR));
		}
		catch(ExcecaoLocal e){
			transacaoErroGenerico = 
				(TransacaoErroDadoInvalido.getTransacao
				("Campo do dicionário não encontrado", e,
				componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()));
			codigoMensagemGenerico = "ERRO18";
			throw new ExcecaoNaoLocal(e);
		}
		
		//exibir a tela
		GerenciadorFramesCSI gerFrames = null;
		gerFrames = pdv.getGerenciadorFrames();
		try{
			gerFrames.exibeTela(PATH, pdv.getDicionario());
		}
		catch(ExcecaoLocal e){
			transacaoErroGenerico = (TransacaoErroDadoInvalido.getTransacao
				("Dado inválido", e,
				componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()));
			codigoMensagemGenerico = "ERRO18";
			throw new ExcecaoNaoLocal(e);
		}
		// The screen is recorded in the CMOS only after it was displayed, with the field codes the
		// frame manager reports as used; a CMOS failure is rethrown as the same exception with
		// code ERRO3.
		try{
			cmos.setUltimaTela(PATH, gerFrames.getCodigoCamposUsados(),
				dicionario.getConjuntoCampos());
		}
		catch(ExcecaoNaoLocal e){
			transacaoErroGenerico = 
					(TransacaoErroPerifericos.getTransacao
					("Erro ocorrido na CMOS", e,
					componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja()));
			codigoMensagemGenerico = "ERRO3";
			throw e;
		}
	}
	
	/**
	 * Shows a message looked up by code on the cleared operator display with VOLTA as the only
	 * finalizer, and blocks in leDados until the operator answers; the event read is discarded.
	 */
	private final void imprimeMensagemErro(ControladorPerifericos control, String msg) throws ExcecaoNaoLocal{
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "", new String[]{"VOLTA"});
		control.leDados(new long[]{1L});
	}

	/**
	 * Same acknowledgement screen as imprimeMensagemErro, but msg is shown as given instead of
	 * being resolved through MensagensPDV.
	 */
	private final void imprimeMensagemRFD(ControladorPerifericos control, String msg) throws ExcecaoNaoLocal{
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(msg, "", new String[]{"VOLTA"});
		control.leDados(new long[]{1L});
	}

	/**
	 * Shows the wait message before asking the printer manager for emiteLeituraX;
	 * ExcecaoErroFiscal from the printer propagates to processa, which reports it.
	 */
	private final void leituraX(GerenciadorImpressoraPDV gerImp, ControladorPerifericos control) throws ExcecaoNaoLocal, ExcecaoErroFiscal{
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");
		gerImp.emiteLeituraX();
	}
	
	//método que pergunta completo ou resumido...
	private final String perguntaModoImp(ControladorPerifericos control, ParametrosInternacionalizacao inter) throws ExcecaoNaoLocal{
		EventoTeclado ev;
		boolean continua = true;
		int res;
		while(continua){
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(RESUMIDO_COMPLETO), "Z");
			ev = (EventoTeclado)control.leDados(new long[]{1L});
			if(ev.getTeclaFinalizadora().equals("VOLTA")){
				return "VOLTA";
			}
			
			res = (int)inter.stringToNumero(ev.getStringLida()).longValue();
			if(res == 1){
				return RESUMIDO;
			}
			else if(res == 2){
				return COMPLETO;
			}
			else{
				imprimeMensagemErro(control, MSG_ERRO);
			}
		}
		return "VOLTA";
	}

	/**
	 * Returns 1 or 2 for the first two menu options and 0 on every other exit: backing out, a
	 * finished leituraX or fiscal memory reading, or any error, which is first reported through
	 * trataExcecaoMic.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos = null;
		try{
			// The CMOS is needed for the screen record and the VOLTA flag, so a wrong type stops
			// processing before anything is displayed.
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch(ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = 			
					(TransacaoErroDadoInvalido.getTransacao
						("Cast inválido", new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()));	
			componente.trataExcecaoMic( transacaoErro ,"ERRO18");

			return 0;
		}
		String msg1 = MensagensPDV.getDescricao(MENU1);
		String msg2 = "";
		
		// In emulated fiscal mode msg2 stays empty, the keyboard is not reconfigured in the loop,
		// and options 3 and 4 are refused with MSG_ERRO.
		if(!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
			msg2 = MensagensPDV.getDescricao(MENU2);
		}
		//escolher o modo
		String[] tFinais = {"ENTRA" , "VOLTA"};

		boolean continua = true;
		
		// On failure exibeTela has already filled the shared error fields, so they are passed to
		// trataExcecaoMic instead of data from the caught exception.
		try{
			exibeTela(componente, cmos);
		}
		catch(ExcecaoNaoLocal e){
			componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
			return 0;
		}

		//escolher o tipo de leitura
		while(continua){
			try{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(msg1, "Z");
			}
			catch(ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = 
				(TransacaoErroPerifericos.getTransacao
					("Erro ocorrido no Display", e,
					componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja()));
				componente.trataExcecaoMic(transacaoErro,"ERRO2");
				return 0;
			}
			
			// The keyboard is reconfigured on every pass through the loop with msg2 as edit text,
			// ENTRA or VOLTA as finalizers and the last column index of the display, for example
			// 39 on a 40-column display.
			ParametrosEdicaoTeclado par = null;
			if( !componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() ){
				try{
					par = control.getTeclado().getParametros();
					int ultimaPos = control.getDisplay().getNumColunas() - 1;
					par.setParametros(true, false, true, "Z",
						1, ultimaPos, inter.getSeparadorDecimal(),
						inter.getSeparadorGrupo(), false, msg2,
						1, 0, null, tFinais, false);
					control.getTeclado().defineParametros(par);
				}
				catch(ExcecaoMascaraInvalida e){
					TransacaoErroDadoInvalido transacaoErro = 
							(TransacaoErroDadoInvalido.getTransacao
								("Dado inválido", e,
								componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
								componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()));
					componente.trataExcecaoMic(transacaoErro,"ERRO18");
					return 0;
				}
				catch(ExcecaoPerifericos e){
					TransacaoErroPerifericos transacaoErro = 
					(TransacaoErroPerifericos.getTransacao
						("Erro ocorrido no Display ou Teclado", e,
						componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()));
					componente.trataExcecaoMic(transacaoErro,"ERRO9");
					return 0;
				}
			}
			EventoTeclado ev = null;
			try{
				ev = (EventoTeclado)control.leDados(new long[]{1L});
			}
			catch(ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = 
				(TransacaoErroPerifericos.getTransacao
					("Erro ocorrido no Teclado", e,
					componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja()));				
				componente.trataExcecaoMic(transacaoErro,"ERRO8");
				return 0;
			}
			
			// Backing out is stored in the CMOS with setTeclouVolta(true) before returning 0; if
			// that write fails, it is reported with ERRO3 instead.
			if(ev.getTeclaFinalizadora().equals("VOLTA")){
				try{
					cmos.setTeclouVolta(true);
				}
				catch(ExcecaoNaoLocal e){
					TransacaoErroPerifericos transacaoErro = 
					(TransacaoErroPerifericos.getTransacao
						("Erro ocorrido na CMOS", e,
						componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()));	
					componente.trataExcecaoMic(transacaoErro,"ERRO3");
					return 0;
				}

				return 0;
			}
			
			// A blank entry leaves escolha at 0, which matches no case, so the default branch
			// shows MSG_ERRO; text that does not convert shows the same message through the catch
			// below.
			int escolha = 0;
			try{
				if(ev.getStringLida().trim().length() > 0){
					escolha = (int)inter.stringToNumero(ev.getStringLida()).longValue();
				}
			}
			catch(NumberFormatException e){
				try {
					imprimeMensagemErro(control, MSG_ERRO);
					continue;
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro = 
					(TransacaoErroPerifericos.getTransacao
						("Erro ocorrido no Display ou Teclado", ex,
						componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()));				
					componente.trataExcecaoMic(transacaoErro,"ERRO9");
					return 0;
				}
			}
			GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();

			// For example, typing 2 with ENTRA returns 2 at once, 4 runs memoriaFiscal, and 7
			// shows MSG_ERRO and redisplays the menu.
			switch (escolha) {
				case TOTAIS_OPER :
					return 1;

				case TOTAIS_PDV :
					return 2;

				// After a successful leituraX, or after a fiscal error that was reported and
				// handled by trataErroFiscal, continua becomes false, so the loop ends and
				// processa returns 0. A failing trataErroFiscal or another peripheral error
				// returns 0 at once with ERRO10.
				case X :
					if(!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
						try {
							leituraX(gerImp, control);
						} 
						catch (ExcecaoErroFiscal e1) {
							TransacaoErroPerifericos transacaoErro = 
								(TransacaoErroPerifericos.getTransacao
									("Erro Fiscal " +  e1.getCodigoErroFiscal(), e1,
									componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
									componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja()));		
							
							// trataExcecaoMic is called here without a message code. The operator
							// message comes from trataErroFiscal with the ERRO_LEITURA_X text, and
							// the CMOS VOLTA flag is then set.
							componente.trataExcecaoMic(transacaoErro);							

							try {
								control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_LEITURA_X"));
								cmos.setTeclouVolta(true);
							}
							catch (ExcecaoNaoLocal e2) {
								TransacaoErroPerifericos transacaoErroUm = 
									(TransacaoErroPerifericos.getTransacao
										("Erro ocorrido em algum periferico", e2,
										componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
										componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja()));				
								componente.trataExcecaoMic(transacaoErroUm,"ERRO10");
								return 0;
							}
						}
						catch(ExcecaoNaoLocal e){
							TransacaoErroPerifericos transacaoErro = 
								(TransacaoErroPerifericos.getTransacao
									("Erro ocorrido em algum periferico", e,
									componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
									componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja()));				
							componente.trataExcecaoMic(transacaoErro,"ERRO10");
							return 0;
						}
						continua = false;
					}
					else{
						try {
							imprimeMensagemErro(control, MSG_ERRO);
							continue;
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = 
							(TransacaoErroPerifericos.getTransacao
								("Erro ocorrido no Display ou Teclado", e,
								componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
								componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()));									
							componente.trataExcecaoMic(transacaoErro,"ERRO9");
							return 0;
						}
					}

					break;

				// memoriaFiscal returns true once a reading is done and false when the operator
				// backed out. continua = !result therefore keeps the main menu open after a
				// back-out and leaves processa with 0 after a finished reading.
				case MEMO_FISCAL :
					if(!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
						try {
							continua = !memoriaFiscal(componente);

						} catch (ExcecaoErroFiscal e1) {
							TransacaoErroPerifericos transacaoErro = 
								(TransacaoErroPerifericos.getTransacao
									("Erro Fiscal " +  e1.getCodigoErroFiscal(), e1,
									componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
									componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja()));		
							
							componente.trataExcecaoMic(transacaoErro);														
							
							try {
								control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_LEITURA_FISCAL"));
								cmos.setTeclouVolta(true);
								continua = false;
							}
							catch (ExcecaoNaoLocal e2) {
								TransacaoErroPerifericos transacaoErroUm = 
									(TransacaoErroPerifericos.getTransacao
										("Erro ocorrido em algum periferico", e2,
										componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
										componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja()));				
								componente.trataExcecaoMic(transacaoErroUm,"ERRO10");
								return 0;
							}
						}
						catch(ExcecaoP2k e){
							TransacaoErroPerifericos transacaoErro = 
								(TransacaoErroPerifericos.getTransacao
									("Erro ocorrido em algum periferico", e,
									componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
									componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja()));				
							componente.trataExcecaoMic(transacaoErro,"ERRO10");
							return 0;
						}
						// Reached with continua false after either a finished reading or a fiscal
						// error handled by trataErroFiscal.
						if(!continua){
							return 0;
						}
					}
					else{
						try {
							imprimeMensagemErro(control, MSG_ERRO);
							continua = true;
							continue;
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = 
							(TransacaoErroPerifericos.getTransacao
								("Erro ocorrido no Display ou Teclado", e,
								componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
								componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()));				
							componente.trataExcecaoMic(transacaoErro,"ERRO9");
							return 0;
						}
					}
					break;
					
				// Any number other than 1 to 4, including the 0 left by a blank entry, shows
				// MSG_ERRO and shows the menu again.
				default :
					try {
						imprimeMensagemErro(control, MSG_ERRO);
						continua = true;
						continue;
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = 
						(TransacaoErroPerifericos.getTransacao
							("Erro ocorrido no Display ou Teclado", e,
							componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()));				
						componente.trataExcecaoMic(transacaoErro,"ERRO9");
						return 0;
					}
			}
		}
		return 0;
	}
	
	/**
	 * Collects an initial and a final date in two prompts, using dataInicial == null to tell which
	 * one is being read. It then either prints the fiscal reading for that range or writes it to
	 * the file named by caminhoArquivo and arquivo, which geraInformacoesArquivo must have set
	 * first. Returns false when the operator backs out with no initial date or the directory
	 * cannot be created, true otherwise.
	 */
	private final boolean leituraDatas(ControladorPerifericos control, ParametrosInternacionalizacao inter,
		GerenciadorImpressoraPDV gerImp, boolean imprimir) throws ExcecaoErroFiscal, ExcecaoNaoLocal{
		boolean continua = true;
		//leituraData
		String msg = PEDE_DATA_INICIAL;
		Data dataInicial = null;
		Data dataFinal = null;
		Data res = null;
		EventoTeclado ev = null;
		boolean resumido = true;
		while(continua){
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "99//99//9999");
			ev = (EventoTeclado)control.leDados(new long[]{1L});
			//recuperar string lida:
			String sData = ev.getStringLida();
			
			try{				
				// VOLTA at the final-date prompt drops the initial date and asks for it again
				// instead of leaving the method.
				if(dataInicial != null){//data inicial ja recebida!
					if(ev.getTeclaFinalizadora().equals("VOLTA")){						
						dataInicial = null;
						msg = PEDE_DATA_INICIAL;
						continua = true;
						continue;
					}
					else{
						//tentar converter a data
						res = inter.stringToData(sData);
						//essa é a data final...!
						dataFinal = res;
					}
					continua = false;				
					//valida a ordem entre a data inicial e a data final
					if(dataFinal.depois(dataInicial)){
						dataInicial = null;
						dataFinal = null;
						msg = PEDE_DATA_INICIAL;						
						imprimeMensagemErro(control, ERRO_DATA);
						continua = true;
						continue;
					}
					
					// In print mode the question from perguntaModoImp follows. VOLTA there loops
					// back with both dates kept and msg still set to the final-date prompt, so
					// only the final date is asked again; RESUMIDO or COMPLETO clears continua and
					// leaves the loop.
					if(imprimir){
						String saida = perguntaModoImp(control, inter);
						if(saida.equals("VOLTA")){
							continua = true;
							continue;
						}
						else if (saida.equals(RESUMIDO)){
							resumido = true;
							continua = false;
							continue;
						}
						else if(saida.equals(COMPLETO)){
							resumido = false;
							continua = false;
						}
						//se nao entrou nem aqui:
						continue;
					}
					continua = false;
					continue;
				}
				else{//data inicial ainda não recebida
					if(!ev.getTeclaFinalizadora().equals("VOLTA")){					
						res = inter.stringToData(sData);
						//essa é a data inicial!
						dataInicial = res;					
						//proxima mensagem
						msg = PEDE_DATA_FINAL;
						continua = true;
						continue;
					}
					else{
						return false;
					}				
				}
			}
			catch(ExcecaoLocal e){
				if(ev.getTeclaFinalizadora().equals("VOLTA")){
					if(dataInicial == null){
						return false;
					}
					dataInicial = null;
					msg = PEDE_DATA_INICIAL;					
					continua = true;
					continue;
				}
				else{
					imprimeMensagemErro(control, ERRO_DATA);
					continua = true;
				}
				
			}
			catch(NumberFormatException e){
				imprimeMensagemErro(control, ERRO_DATA);
				continua = true;
			}
		}
		//mandar a leitura fiscal de data!
		//mensagem de espera
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");	
		
		// Print mode does not use caminhoArquivo or arquivo. File mode creates any missing
		// directories first and returns false after PDV545 if mkdirs fails.
		if(imprimir){			
			gerImp.emiteLeituraFiscal(dataInicial, dataFinal, resumido);
		}
		else{//nao quer imprimir... salvaremos a memória fiscal em um arquivo...
			//verificar se os diretórios existem:
			File dir = new File(caminhoArquivo);
			File arq = null;
			if(!dir.isDirectory()){//diretório não existe!
				if(!dir.mkdirs()){//tentar criar os diretórios do path
					imprimeMensagemErro(control, "PDV545");
					return false;
				}
				else{//deu certo, criar o arquivo!
					arq = new File(caminhoArquivo, arquivo);						
				}			
			}
			
			else{//diretório existe
				arq = new File(caminhoArquivo, arquivo);				
			}
			gerImp.salvaMemoriaFiscalArquivoData(arq, dataInicial, dataFinal);					
		}
		return true;
	}
	
	/**
	 * Same two-step flow as leituraDatas for reduction numbers, with 0 marking reducaoInicial as
	 * not yet entered. Because of that marker an initial 0 is taken but the next entry is read as
	 * the initial value again: typing 0 and then 7 sets reducaoInicial to 7, and the final value
	 * is asked for next.
	 */
	private final boolean leituraReducao(ControladorPerifericos control, ParametrosInternacionalizacao inter,
		GerenciadorImpressoraPDV gerImp, boolean imprimir) throws ExcecaoErroFiscal, ExcecaoNaoLocal{
		boolean continua = true;
		//leituraReducao
		String msg = PEDE_REDUCAO_INICIAL;
		int reducaoInicial = 0;
		int reducaoFinal = 0;
		int res = 0;
		EventoTeclado ev = null;
		boolean resumido = true;
		while(continua){		
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "ZZZZ");
			ev = (EventoTeclado)control.leDados(new long[]{1L});
			// The text is converted before the finalizer is checked, so a VOLTA whose text does
			// not convert ends in the NumberFormatException handler with ERRO_REDUCAO instead of
			// backing out.
			try{				
				//tentar converter a reducao
				res = (int)(inter.stringToNumero(ev.getStringLida())).longValue();
				if(reducaoInicial != 0){//reducao inicial ja recebida!
					if(ev.getTeclaFinalizadora().equals("VOLTA")){						
						reducaoInicial = 0;
						msg = PEDE_REDUCAO_INICIAL;
						continua = true;
						continue;
					}
					else{
						//essa é a reducao final...!
						reducaoFinal = res;
					}                      
					continua = false;				
					//a reducao final nao pode ser anterior a reducao inicial
					if(reducaoFinal < reducaoInicial){
						reducaoInicial = 0;
						reducaoFinal = 0;
						msg = PEDE_REDUCAO_INICIAL;						
						imprimeMensagemErro(control, ERRO_REDUCAO);
						continua = true;
						continue;
					}
					
					if(imprimir){
						String saida = perguntaModoImp(control, inter);
						if(saida.equals("VOLTA")){
							continua = true;
							continue;
						}
						else if (saida.equals(RESUMIDO)){
							resumido = true;
							continua = false;
							continue;
						}
						else if(saida.equals(COMPLETO)){
							resumido = false;
							continua = false;
						}
						//se nao entrou nem aqui:
						continue;
					}				
					continua = false;
					continue;
				}
				else{//reducao inicial ainda não recebida
					if(!ev.getTeclaFinalizadora().equals("VOLTA")){					
						//essa é a redução inicial!
						reducaoInicial = res;					
						//proxima mensagem
						msg = PEDE_REDUCAO_FINAL;
						continua = true;
						continue;
					}
					else{
						//sair do processamento
						return false;
					}				
				}
			}
			catch(NumberFormatException e){
				imprimeMensagemErro(control, ERRO_REDUCAO);
				continua = true;
			}
			
		}
		//mandar a leitura fiscal de reducao!
		//mensagem de espera
		CSIDebug.println("====> reducao Inicial: " + reducaoInicial, 5);
		CSIDebug.println("====> reducao Final: " + reducaoFinal, 5);
		CSIDebug.println("====> REsumido: " + resumido, 5);

		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");	
		// Print mode passes both numbers and the resumido flag. File mode writes through
		// salvaMemoriaFiscalArquivoReducao after the same directory check as leituraDatas.
		if(imprimir){
			gerImp.emiteLeituraFiscal(reducaoInicial, reducaoFinal, resumido);
		}
		else{//nao quer imprimir... salvaremos a memória fiscal em um arquivo...
			//verificar se os diretórios existem:
			File dir = new File(caminhoArquivo);
			File arq = null;
			if(!dir.isDirectory()){//diretório não existe!
				if(!dir.mkdirs()){//tentar criar os diretórios do path
					imprimeMensagemErro(control, "PDV545");
					return false;
				}
				else{//deu certo, criar o arquivo!
					arq = new File(caminhoArquivo, arquivo);						
				}			
			}
			
			else{//diretório existe
				arq = new File(caminhoArquivo, arquivo);				
			}
			gerImp.salvaMemoriaFiscalArquivoReducao(arq, reducaoInicial, reducaoFinal);
		}
		return true;		
	}
	

	/**
	 * Asks first for print (1) or file (2), then, for file output, the storage mode, then the
	 * range type, and dispatches to the matching reader. The range menu repeats while the reader
	 * returns false. Returns true after a reader succeeds, and false when the operator backs out
	 * of either menu or the storage question, or when the RFD reader fails.
	 */
	private final boolean memoriaFiscal(Componente componente) throws ExcecaoNaoLocal, ExcecaoErroFiscal, 
		ExcecaoLocal{
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();
		boolean continua = true;
		int escolha = 0;
		EventoTeclado ev = null;
		boolean imprimir = true;
		while(continua){
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV542"), "Z");
			ev = (EventoTeclado)control.leDados(new long[]{1L});
			try{            
				// The number is converted before the finalizer is tested; a finalizer other than
				// ENTRA or VOLTA just repeats the prompt.
				escolha = (int)(inter.stringToNumero(ev.getStringLida())).longValue();
			}
			catch(NumberFormatException e){
				imprimeMensagemErro(control, MSG_ERRO);
				continua = true;
				continue;
			}			
			// Choosing 1 leaves imprimir true, while 2 switches every later step to file output.
			if(ev.getTeclaFinalizadora().equals("ENTRA")){
				boolean resultado = false;

				if(escolha != 1 && escolha != 2){//mensagem!
					imprimeMensagemErro(control, MSG_ERRO);
					continua = true;
					continue;
				}
				if (escolha == 2){//gravar em arquivo em vez de imprimir
					imprimir = false;
				}
				continua = false;
				continue;
			}
			else if(ev.getTeclaFinalizadora().equals("VOLTA")){
				return false;
			}
		}

		continua = true;
		escolha = 0;
		int modoGravacao = 0;
		//Sendo impressora o modoGravacao = 0;
		if(!imprimir){
			//perguntar o modo de gravação (disquete, HD ou rede)
			modoGravacao = perguntaModoGravacao(control, inter);
			CSIDebug.println("MicEscolheLeitura.memoriaFiscal - modoGravacao = " + modoGravacao);
			if(modoGravacao == 0){//usuário escolheu voltar
				return false;
			}
		}
		while(continua){//testar o modo de leitura
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENU_MEM_FISCAL), "Z");
			
			// Only file output on a printer with MFD gets the extended edit text with the keyboard
			// reconfigured. suportaMFDPorData stays false otherwise, which keeps option 4 from
			// reaching leituraDatasMFD.
			boolean possuiMFD = false;
			possuiMFD = gerImp.getPossuiMFD();
			boolean suportaMFDPorData = false;
			if(possuiMFD && imprimir == false){
				String mensagem = MensagensPDV.getDescricao("PDV924");
				suportaMFDPorData = gerImp.getSuportaGravacaoMFDPorData();
				if(suportaMFDPorData = gerImp.getSuportaGravacaoMFDPorData()){
					mensagem = 
						mensagem +  " " + MensagensPDV.getDescricao("PDV964") + " 5-RFD";
				}
				ParametrosEdicaoTeclado par = null;

				//Configura tela para permitir outras opções se for possível
				par = control.getTeclado().getParametros();
				int ultimaPos = control.getDisplay().getNumColunas() - 1;
				par.setParametros(true, false, true, "Z",
					1, ultimaPos, inter.getSeparadorDecimal(),
					inter.getSeparadorGrupo(), false, mensagem,
					1, 0, null, new String [] {"ENTRA" , "VOLTA"}, false);
				control.getTeclado().defineParametros(par);				
			}

			ev = (EventoTeclado)control.leDados(new long[]{1L});
			try{            
				escolha = (int)(inter.stringToNumero(ev.getStringLida())).longValue();
			}
			catch(NumberFormatException e){
				imprimeMensagemErro(control, MSG_ERRO);
				continua = true;
				continue;
			}			
			if(ev.getTeclaFinalizadora().equals("ENTRA")){
				boolean resultado = false;
				String nomeArquivo = "";
				String numPDV = componente.getConfiguracao().getNumeroComponente();
				Data dtMov = componente.getDataMovimento();
				String numLoja = componente.getConfiguracao().getLoja().getCodigo();				

				// Accepts exactly the values 1 to 5. In print mode only option 1 reads by dates,
				// and every other accepted value, 3 to 5 included, goes to leituraReducao.
				if((escolha != 1) && (escolha != 2) && (escolha != DATAS) && 
						(escolha != MFD_CUPONS) && (escolha != MFD_DATAS) && (escolha != RFD_DATAS)
				){
					imprimeMensagemErro(control, MSG_ERRO);
					continua = true;
					continue;
				}
				if(imprimir){
					if(escolha == DATAS){//datas
						resultado = leituraDatas(control, inter, gerImp, imprimir);
					}
					else{//reducao
						resultado = leituraReducao(control, inter, gerImp, imprimir);
					}					
				}
				else{//gravar a memória fiscal em arquivo
					// In file mode, 1 writes by dates and 3 and 4 write MFD data only when the
					// printer supports them. Option 5 generates the RFD, and anything else,
					// including 2 or an unsupported 3 or 4, writes by reduction.
					if(escolha == DATAS){//leitura de datas
						//fazer a montagem do disquete
						if(modoGravacao ==  GRAVA_EM_DISQUETE){
							executaComando("MONTA_DISQUETE");
						}
						// 1) - Montar o nome do arquivo
						nomeArquivo = numPDV + dtMov.dataToString() + ".001";
						// The name is the terminal number followed by dataToString of the movement
						// date and .001; geraInformacoesArquivo stores it with the directory for
						// leituraDatas to read.
						geraInformacoesArquivo(componente, modoGravacao, nomeArquivo);
						resultado = leituraDatas(control, inter, gerImp, imprimir);

						if(modoGravacao == GRAVA_EM_DISQUETE){
							executaComando("DESMONTA_DISQUETE");
						}
						if(modoGravacao == GRAVA_EM_REDE){
							//enviar o arquivo...
							enviaArquivoRede(componente);
						}
					}					
					else if(escolha == MFD_CUPONS && possuiMFD){
						//leitura da MFD por cupom inicial e cupom final

						//fazer a montagem do disquete
						if(modoGravacao ==  GRAVA_EM_DISQUETE){
							executaComando("MONTA_DISQUETE");
						}
						nomeArquivo = (StringUtil.completaString(numLoja, 4, '0', true)) + "-" + 
									  (StringUtil.completaString(numPDV, 3, '0', true));

						// Only the store-and-terminal prefix is passed; leituraMFD appends the
						// coupon range and calls geraInformacoesArquivo itself.
						resultado = leituraMFD(control, inter, gerImp, imprimir, modoGravacao, nomeArquivo, componente);

						if(modoGravacao == GRAVA_EM_DISQUETE){
							executaComando("DESMONTA_DISQUETE");
						}
						if(modoGravacao == GRAVA_EM_REDE){
							//enviar o arquivo...
							enviaArquivoRede(componente);
						}
					}					
					else if(escolha == MFD_DATAS && possuiMFD && suportaMFDPorData){
						//fazer a montagem do disquete
						if(modoGravacao ==  GRAVA_EM_DISQUETE){
							executaComando("MONTA_DISQUETE");
						}
						nomeArquivo = (StringUtil.completaString(numLoja, 4, '0', true)) + "-" + 
									  (StringUtil.completaString(numPDV, 3, '0', true));

						// As in the coupon branch, leituraDatasMFD appends the date range to this
						// prefix and sets the path itself.
						resultado = leituraDatasMFD(componente, control, inter, gerImp, imprimir,
								modoGravacao, nomeArquivo);

						if(modoGravacao == GRAVA_EM_DISQUETE){
							executaComando("DESMONTA_DISQUETE");
						}
						if(modoGravacao == GRAVA_EM_REDE){
							//enviar o arquivo...
							enviaArquivoRede(componente);
						}
					}
					else if(escolha == RFD_DATAS){
						// This branch runs no mount command and sets no file path, and a false
						// result leaves memoriaFiscal at once instead of showing the range menu
						// again.
						resultado = leituraDatasRFD(componente, control, inter, gerImp, imprimir,
								modoGravacao, nomeArquivo);
						if(!resultado){
							CSIDebug.println("MicEscolheLeitura :: Resultado :: " + resultado);
							return false;
						}						
					}
					else{//leitura por redução					
						// 1) - Montar o nome do arquivo
						nomeArquivo = numPDV + dtMov.dataToString() + ".001";
						// Here geraInformacoesArquivo runs before the mount command, the reverse
						// of the dates branch; it only sets the two fields, so no file is touched
						// yet.
						geraInformacoesArquivo(componente, modoGravacao, nomeArquivo);
						if(modoGravacao == GRAVA_EM_DISQUETE){
							executaComando("MONTA_DISQUETE");
						}
						resultado = leituraReducao(control, inter, gerImp, imprimir);						
						if(modoGravacao == GRAVA_EM_DISQUETE){
							executaComando("DESMONTA_DISQUETE");
						}
						if(modoGravacao == GRAVA_EM_REDE){
							//enviar o arquivo...
							enviaArquivoRede(componente);
						}
					}					
				}
				// A failed reader, for example after mkdirs fails or the operator backs out of its
				// first prompt, shows the range menu again.
				if(!resultado){
					continua = true;
					continue;
				}
				continua = false;
				continue;
			}
			else if(ev.getTeclaFinalizadora().equals("VOLTA")){
				return false;
			}
		}
		return true;
	}
	
	//método que pergunta o modo de gravação da memória fiscal.
	private final int perguntaModoGravacao(ControladorPerifericos control, ParametrosInternacionalizacao inter)
		throws ExcecaoNaoLocal, ExcecaoLocal{
		// Returns 1, 2 or 3 as typed, or 0 when the operator ends with VOLTA; other numbers show
		// MSG_ERRO and ask again. The edit text PDV544 and the finalizers are set on every pass,
		// and an exception from stringToNumero is not caught here, so it propagates out of this
		// method.
		EventoTeclado ev;
		boolean continua = true;
		int res = 0;
		while(continua){
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV543"), "Z");			

			ParametrosEdicaoTeclado par = null;
			par = control.getTeclado().getParametros();
			int ultimaPos = control.getDisplay().getNumColunas() - 1;
			par.setParametros(true, false, true, "Z",
				1, ultimaPos, inter.getSeparadorDecimal(),
				inter.getSeparadorGrupo(), false, MensagensPDV.getDescricao("PDV544"),
				1, 0, null, new String [] {"ENTRA" , "VOLTA"}, false);
			control.getTeclado().defineParametros(par);

			ev = (EventoTeclado)control.leDados(new long[]{1L});
			if(ev.getTeclaFinalizadora().equals("VOLTA")){
				return 0;
			}
			
			res = (int)inter.stringToNumero(ev.getStringLida()).longValue();
			if(res == GRAVA_EM_DISQUETE || res == GRAVA_EM_HD || res == GRAVA_EM_REDE){
				return res;
			}
			else{
				imprimeMensagemErro(control, MSG_ERRO);
			}
		}
		return res;		
	}
	
	//Enviar arquivo para a rede, por FTP...
	private final void enviaArquivoRede(Componente componente){

		// Uploads the file named by caminhoArquivo and arquivo to the FTP host and port from
		// ConfComunicacao, then deletes the local copy. The local directory is saved in
		// caminhoArqTemp before caminhoArquivo is replaced with the remote directory from
		// CAMINHO_MEM_FISCAL_REDE.
		ConfComunicacao confCom;

		//Pegue a configuracao de comunicacao...
		confCom = componente.getConfComunicacao();

		String maquina = confCom.getHostFTP();
		int porta =  confCom.getPortaFTP();
		String caminhoArqTemp = caminhoArquivo;
		String senha = "", login = "";

	
		//Recupera o Login e a senha do FTP...
		if( ParametrosGeraisPDV.getDescricao(LOGIN_FTP_CONF_COMUNICACAO) != null  ) {
			login = ParametrosGeraisPDV.getDescricao(LOGIN_FTP_CONF_COMUNICACAO);
		}
		if( ParametrosGeraisPDV.getDescricao(SENHA_FTP_CONF_COMUNICACAO) != null ) {
			senha = ParametrosGeraisPDV.getDescricao(SENHA_FTP_CONF_COMUNICACAO);
		}
		
		//path do destino (de acordo com o parâmetro)
		if( ParametrosGeraisPDV.getDescricao(CAMINHO_MEM_FISCAL_REDE) != null  ) {
			caminhoArquivo = ParametrosGeraisPDV.getDescricao(CAMINHO_MEM_FISCAL_REDE);
		}
		// With no remote parameter the local directory is reused as the remote one. A trailing
		// separator is added either way: with separator /, a value of /mf becomes /mf/.
		if(caminhoArquivo == null){
			caminhoArquivo = "";
		}			
		if(!(caminhoArquivo.endsWith(File.separator))){
			caminhoArquivo = caminhoArquivo + File.separator;			
		}

		//fazer o FTP!
		try{
			CSIDebug.println("MicEscolheLeitura.enviaArquivoRede :: maquina = " + maquina, 3);
			CSIDebug.println("MicEscolheLeitura.enviaArquivoRede :: porta = " + porta, 3);
			CSIDebug.println("MicEscolheLeitura.enviaArquivoRede :: confcom.getLoginFTP() = " + login, 3);
			CSIDebug.println("MicEscolheLeitura.enviaArquivoRede :: confcom.getSenhaFTP() = ****", 3);
			CSIDebug.println("MicEscolheLeitura.enviaArquivoRede :: nomeEnvio = " + arquivo, 3);
			CSIDebug.println("MicEscolheLeitura.enviaArquivoRede - caminhoArquivo = " + caminhoArquivo);


			// The remote directory is created and then entered before the upload. caminhoArqTemp
			// already ends with a separator, as geraInformacoesArquivo left it for a non-zero
			// mode, so plain concatenation gives the local file path.
			ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina, porta);			
			clienteftpsinc.login(login, senha);			
			clienteftpsinc.mkdir(caminhoArquivo);			
			clienteftpsinc.cd(caminhoArquivo);			
			clienteftpsinc.upload(caminhoArqTemp + arquivo, false);

			//remover o arquivo do diretório local...
			File f = new File(caminhoArqTemp + arquivo);
			f.delete();
			CSIDebug.println("MicEscolheLeitura.enviaArquivoRede - removeu o arquivo " + arquivo);
		}
		catch(ExcecaoLocal ex){
			ex.printStackTrace();
			TransacaoErroComunicacao transacaoErro = (TransacaoErroComunicacao.getTransacao
					("Erro de FTP", new ExcecaoDadoInvalido(),
					componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
					this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja()));	
					componente.trataExcecaoMic(transacaoErro,"ERRO27");
		}
		catch(IOException ex){
			ex.printStackTrace();
			TransacaoErroComunicacao transacaoErro = (TransacaoErroComunicacao.getTransacao
					("Erro de FTP", new ExcecaoDadoInvalido(),
					componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
					this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja()));	
				componente.trataExcecaoMic(transacaoErro,"ERRO27");
		}		
	}

	/**
	 * Runs the command stored under param in ParametrosGeraisPDV, and does nothing when the key is
	 * missing or its value is blank. Runtime.exec only starts the process; this code neither waits
	 * for it to finish nor checks its exit status.
	 */
	private final void executaComando(String param){
		String cmd = "";
		if(ParametrosGeraisPDV.existeConstante(param)){
			cmd = ParametrosGeraisPDV.getDescricao(param);
		}
		if(!cmd.trim().equals("")){
			try{
				Runtime.getRuntime().exec(cmd);
			}
			catch(IOException e){
				//falha na execucao do comando e ignorada
			}
		}
	}
	
	//método que monta CaminhoArquivo Geral para quaisquer parâmetros... data, redução, etc
	private final void geraInformacoesArquivo(Componente componente, int modo, String nomeArquivo){
		
		componente.getConfiguracao().getNumeroComponente();
		componente.getDataMovimento();
		// With modo 0, caminhoArquivo keeps its previous value. Otherwise it starts as
		// File.separator, and each mode may replace it from its parameter with a separator
		// appended: with separator /, an HD parameter of /dados/mf gives /dados/mf/. Network mode
		// reads the HD parameter.
		if (modo != 0){

			caminhoArquivo = File.separator;
			
			switch(modo){
				case GRAVA_EM_DISQUETE :{
					if(ParametrosGeraisPDV.existeConstante("CAMINHO_MEM_FISCAL_DISQUETE")){
						caminhoArquivo = ParametrosGeraisPDV.getDescricao("CAMINHO_MEM_FISCAL_DISQUETE");
						if(!(caminhoArquivo.endsWith(File.separator))){
							caminhoArquivo = caminhoArquivo + File.separator;			
						}
					}
					break;
				}
				case GRAVA_EM_REDE : {
					//o arquivo e gerado localmente antes de ser enviado
					if(ParametrosGeraisPDV.existeConstante(CAMINHO_MEM_FISCAL_HD)){
						caminhoArquivo = ParametrosGeraisPDV.getDescricao(CAMINHO_MEM_FISCAL_HD);
						if(!(caminhoArquivo.endsWith(File.separator))){
							caminhoArquivo = caminhoArquivo + File.separator;			
						}
					}
					break;
				}
				case GRAVA_EM_HD : {
					if(ParametrosGeraisPDV.existeConstante(CAMINHO_MEM_FISCAL_HD)){
						caminhoArquivo = ParametrosGeraisPDV.getDescricao(CAMINHO_MEM_FISCAL_HD);
						if(!(caminhoArquivo.endsWith(File.separator))){
							caminhoArquivo = caminhoArquivo + File.separator;			
						}
					}
					break;
				}			
			}
		}
		// arquivo is set for every mode, 0 included.
		arquivo = nomeArquivo;
		CSIDebug.println("MicEscolheLeitura.geraInformacoesArquivo - caminhoArquivo = " + caminhoArquivo);
		CSIDebug.println("MicEscolheLeitura.geraInformacoesArquivo - arquivo = " + arquivo);
	}

	//lê o intervalo de cupons e grava a fita detalhe desse intervalo em arquivo
	private final boolean leituraMFD(ControladorPerifericos control, ParametrosInternacionalizacao inter, 
			GerenciadorImpressoraPDV gerImp, boolean imprimir, int modoGravacao, String nomeArquivo,
			Componente componente) 
			throws ExcecaoErroFiscal, ExcecaoNaoLocal {

		// Reads an initial and a final coupon number, with 0 marking the initial one as missing as
		// in leituraReducao, but without the print-mode question. It then appends the range to
		// nomeArquivo, sets the path with geraInformacoesArquivo and asks the printer manager to
		// save the detail data for those coupons. Returns false on VOLTA at the first prompt or
		// when the directory cannot be created.
		boolean continua = true;
		String msg = NUMERO_CUPOM_INICIAL;
		int cupomInicial = 0;
		int cupomFinal = 0;
		int res = 0;
		EventoTeclado ev = null;
		boolean resumido = true;
		while(continua){		
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "ZZZZZZ");
			ev = (EventoTeclado)control.leDados(new long[]{1L});
			try{				
				//tentar converter o numero do cupom
				res = (int)(inter.stringToNumero(ev.getStringLida())).longValue();
				if(cupomInicial != 0){//cupom inicial ja recebido!
					if(ev.getTeclaFinalizadora().equals("VOLTA")){						
						cupomInicial = 0;
						msg = NUMERO_CUPOM_INICIAL;
						continua = true;
						continue;
					}
					else{
						//esse é o cupom final...!
						cupomFinal = res;
					}                      
					continua = false;				
					//o cupom final nao pode ser anterior ao cupom inicial
					if(cupomFinal < cupomInicial){
						cupomInicial = 0;
						cupomFinal = 0;
						msg = NUMERO_CUPOM_INICIAL;						
						imprimeMensagemErro(control, CUPOM_INVALIDO);
						continua = true;
						continue;
					}				
					continua = false;
					continue;
				}
				else{//cupom inicial ainda não recebido
					if(!ev.getTeclaFinalizadora().equals("VOLTA")){					
						//esse é o cupom inicial!
						cupomInicial = res;					
						//proxima mensagem
						msg = NUMERO_CUPOM_FINAL;
						continua = true;
						continue;
					}
					else{
						//sair do processamento
						return false;
					}				
				}
			}
			catch(NumberFormatException e){				
				imprimeMensagemErro(control, CUPOM_INVALIDO);
				continua = true;
			}
			
		}
		//mensagem de espera
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");	
		
		// Both coupon numbers are passed through StringUtil.completeStringZERO with width 6. For a
		// prefix P the name is P, CI, the initial coupon, -CF, the final coupon and .txt.
		nomeArquivo = nomeArquivo + "CI" + StringUtil.completeStringZERO(cupomInicial + "", 6) +
				"-CF" + StringUtil.completeStringZERO(cupomFinal + "", 6) +
				".txt";				

		//agora vamos nos preparar para gerar o arquivo!
		geraInformacoesArquivo(componente, modoGravacao, nomeArquivo);

		//Salvar o arquivo!
		if(gerImp.getPossuiMFD()){
			// Reached only when the printer reports MFD; otherwise the method returns true without
			// writing a file, and memoriaFiscal treats that as a finished reading.
			File dir = new File(caminhoArquivo);
			File arq = null;
			if(!dir.isDirectory()){//diretório não existe!
				if(!dir.mkdirs()){//tentar criar os diretórios do path
					imprimeMensagemErro(control, "PDV545");
					return false;
				}
				else{//deu certo, criar o arquivo!
					arq = new File(caminhoArquivo, arquivo);						
				}			
			}
			
			else{//diretório existe
				arq = new File(caminhoArquivo, arquivo);				
			}
			gerImp.salvaMemoriaFiscalDetalheCOO(arq, cupomInicial, cupomFinal);
		}
		else{//sem MFD nao ha arquivo a salvar
			return true;
		}
		return true;				
	}
	
	//lê o intervalo de datas e grava a fita detalhe desse intervalo em arquivo
	private final boolean leituraDatasMFD(Componente componente, ControladorPerifericos control, 
			ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, boolean imprimir,
			int modoGravacao, String nomeArquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal {
		// Date-range variant of leituraMFD. It uses the two prompts of leituraDatas without the
		// print-mode question and adds a check against the movement date, then writes the detail
		// data through salvaMemoriaFitaDetalheData. The file name ends with DI, the initial date,
		// -DF, the final date and .txt.
		boolean continua = true;
		//leituraData
		String msg = PEDE_DATA_INICIAL;
		Data dataInicial = null;
		Data dataFinal = null;
		Data res = null;
		EventoTeclado ev = null;
		boolean resumido = true;
		while(continua){
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "99//99//9999");
			ev = (EventoTeclado)control.leDados(new long[]{1L});
			//recuperar string lida:
			String sData = ev.getStringLida();
			
			try{				
				if(dataInicial != null){//data inicial ja recebida!
					if(ev.getTeclaFinalizadora().equals("VOLTA")){						
						dataInicial = null;
						msg = PEDE_DATA_INICIAL;
						continua = true;
						continue;
					}
					else{
						//tentar converter a data
						res = inter.stringToData(sData);
						//essa é a data final...!
						dataFinal = res;
					}
					continua = false;				
					//valida a ordem entre a data inicial e a data final
					if(dataFinal.depois(dataInicial)){
						dataInicial = null;
						dataFinal = null;
						msg = PEDE_DATA_INICIAL;						
						imprimeMensagemErro(control, ERRO_DATA);
						continua = true;
						continue;
					}					
					continua = false;						
					continue;
				}
				else{//data inicial ainda não recebida
					if(!ev.getTeclaFinalizadora().equals("VOLTA")){						
						res = inter.stringToData(sData);
						//essa é a data inicial!
						dataInicial = res;
						//com o intuito de verificar se a data inicial e posterior a data do movimento
						if( componente.getDataMovimento().depois(dataInicial)){
							dataInicial = null;
							dataFinal = null;
							msg = PEDE_DATA_INICIAL;						
							imprimeMensagemErro(control, ERRO_DATA);
							continue;
						}					
						//proxima mensagem
						msg = PEDE_DATA_FINAL;
						continua = true;
						continue;
					}
					else{
						return false;
					}				
				}
			}
			catch(ExcecaoLocal e){
				if(ev.getTeclaFinalizadora().equals("VOLTA")){
					if(dataInicial == null){
						return false;
					}
					dataInicial = null;
					msg = PEDE_DATA_INICIAL;					
					continua = true;
					continue;
				}
				else{
					imprimeMensagemErro(control, ERRO_DATA);
					continua = true;
				}
				
			}
			catch(NumberFormatException e){
				imprimeMensagemErro(control, ERRO_DATA);
				continua = true;
			}
		}
		//mensagem de espera
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");	
		
		String dtInicial, dtFinal;
		// Each date is built as the day and month passed through completeStringZERO with width 2,
		// followed by getAno unchanged.
		dtInicial = StringUtil.completeStringZERO(dataInicial.getDia() + "", 2) + 
						StringUtil.completeStringZERO(dataInicial.getMes() + "", 2) +
						dataInicial.getAno();
		dtFinal = StringUtil.completeStringZERO(dataFinal.getDia() + "", 2) + 
		StringUtil.completeStringZERO(dataFinal.getMes() + "", 2) +
		dataFinal.getAno();

		nomeArquivo = nomeArquivo + "DI" + dtInicial + "-DF" + dtFinal + ".txt";
		//com o nome do arquivo gerado, agora devemos montar o path completo que ele deva ser
		//gravado:
		geraInformacoesArquivo(componente, modoGravacao, nomeArquivo);
		File dir = new File(caminhoArquivo);
		File arq = null;
		if(!dir.isDirectory()){//diretório não existe!
			if(!dir.mkdirs()){//tentar criar os diretórios do path
				imprimeMensagemErro(control, "PDV545");
				return false;
			}
			else{//deu certo, criar o arquivo!
				arq = new File(caminhoArquivo, arquivo);						
			}			
		}
		
		else{//diretório existe
			arq = new File(caminhoArquivo, arquivo);				
		}
		gerImp.salvaMemoriaFitaDetalheData(dataInicial, dataFinal, arq);			
		return true;
	}

	//lê a data e gera a RFD correspondente
	private final boolean leituraDatasRFD(Componente componente, ControladorPerifericos control, 
			ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, boolean imprimir,
			int modoGravacao, String nomeArquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal {
		// Reads one date, then runs MicTransmiteMfdServidor in manual RFD mode with that date as
		// both start and end. Returns false on VOLTA with no date, or when the generation returns
		// non-zero or throws; in that case the text from getMessageRFD is shown until the operator
		// acknowledges it.
		boolean continua = true;
		//leituraData
		String msg = "Informe a Data";
		Data dataInicial = null;
		Data res = null;
		EventoTeclado ev = null;
		while(continua){
			control.limpaDisplay("Operador");
			// The prompt is a literal string, so it is shown as is rather than resolved through
			// MensagensPDV.
			control.imprimeDisplayOperador(msg, "99//99//9999");
			
			ev = (EventoTeclado)control.leDados(new long[]{1L});
			//recuperar string lida:
			String sData = ev.getStringLida();
			
			try{				
				if(dataInicial != null){//data inicial ja recebida!
					if(ev.getTeclaFinalizadora().equals("VOLTA")){						
						dataInicial = null;
						msg = "Informe a Data";
						continua = true;
					}
				}
				else{//data inicial ainda não recebida
					// Setting dataInicial also clears continua, so a single valid date ends the
					// loop.
					if(!ev.getTeclaFinalizadora().equals("VOLTA")){						
						res = inter.stringToData(sData);
						//essa é a data inicial!
						dataInicial = res;
						continua = false;												
					}
					else{
						return false;
					}				
				}
			}
			catch(ExcecaoLocal e){
				if(ev.getTeclaFinalizadora().equals("VOLTA")){
					if(dataInicial == null){
						return false;
					}
					dataInicial = null;
					msg = "Informe a Data";					
					continua = true;
				}
				else{
					imprimeMensagemErro(control, ERRO_DATA);
					continua = true;
				}				
			}
			catch(NumberFormatException e){
				imprimeMensagemErro(control, ERRO_DATA);
				continua = true;
			}
		}
		//mensagem de espera
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");	
		
		String dtInicial, dtFinal;
		dtInicial = StringUtil.completeStringZERO(dataInicial.getDia() + "", 2) + 
						StringUtil.completeStringZERO(dataInicial.getMes() + "", 2) +
						dataInicial.getAno();
		// dtFinal is built from dataInicial as well, giving a one-day range.
		dtFinal = StringUtil.completeStringZERO(dataInicial.getDia() + "", 2) + 
		StringUtil.completeStringZERO(dataInicial.getMes() + "", 2) +
		dataInicial.getAno();

		nomeArquivo = nomeArquivo + "DI" + dtInicial + "-DF" + dtFinal + ".txt";
		
		//gera a RFD da data informada
		int retorno = 0;
		MicTransmiteMfdServidor mic = new MicTransmiteMfdServidor();
		try {
			mic.setGeracaoRfdManual(true);
			mic.setDataInicial(dtInicial);
			mic.setDataFinal(dtFinal);
			// processa is called with null event and macro-operation arguments; any exception is
			// mapped to 2, so it takes the same path as a non-zero return.
			retorno = mic.processa(componente, null, null);
		} catch (Exception e) {
			retorno = 2; 
		}
		if(retorno != 0){ 
			imprimeMensagemRFD(control, mic.getMessageRFD());
			CSIDebug.println("MicEscolheLeitura :: ERRO NA GERACAO DA RFD");
			return false;
		}
		return true;
	}

}
