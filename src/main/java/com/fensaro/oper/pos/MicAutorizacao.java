/*
 * Asks the operator to authorize the current macro-operation of a point-of-sale component, then
 * records the outcome in the CMOS manager. processa reads and clears any pending authorization
 * value and percentage, parses the event parameter as an amount, and looks up the macro-operation
 * state through retornaEstadoMacroOperacao. It then calls the authorization manager, stores the
 * resulting AutorizacaoUsuario, and maps the outcome to 0, 1 or 2. When the terminal is idle, it
 * also rebuilds the calculator hotkeys on the keyboard.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.CalcListener;
import com.fensaro.components.pointOfSale.GerenciadorAutorizacoesPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.Teclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacaoComTipoLeituraID;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;

/**
 * Single-step micro-operation; its only state is the error transaction left by the last failed
 * state lookup.
 */
public class MicAutorizacao extends MicroOperacao {
	
	/**
	 * Codes passed to MensagensPDV.getDescricao to fetch the operator-display text.
	 */
	private static final String OPERACAO_NAO_AUTORIZADA = "ENOP04"; //Operacao nao autorizada
	private static final String FORMATO_NUMERICO_RUIM = "CFPAPO03"; //Formato numerico invalido
	private static final String ERRO_ACESSO_EVENTOS = "PDV164"; //Erro ao acessar eventos
	private static final String EVENTO_NAO_ENCONTRADO = "PDV165"; //Evento nao encontrado
	
	/**
	 * Set by retornaEstadoMacroOperacao on its failure paths and read by processa after catching
	 * the exception. It is never cleared on success, so it may still hold an earlier failure.
	 */
	private TransacaoErro transacaoErroGenerico;
	
	public TransacaoErro getTransacaoErroGenerico(){
		return transacaoErroGenerico;
	}
	
	/**
	 * Pede a autorizacao do usuario para a macro operacao corrente
	 * e grava o resultado na CMOS.
	 * 
	 * @return 0 : autorizado, 1 : sem autorizacao, 2 : erro ou autorizacao nao requerida
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		String valor = "";
		PDV pdv = null;
		GerenciadorCMOS ger = null;
		ControladorPerifericos control = null;
		
		control = componente.getPerifericos();
		AutorizacaoUsuario autUsuario;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		try {
			// A cast failure here, when the event parameter is not a String, the component is not
			// a PDV or the CMOS is not a GerenciadorCMOS, is reported through trataExcecaoMic and
			// returns 2.
			valor = (String) ((evento).getParam());
			pdv = (PDV) componente;
			ger = (GerenciadorCMOS) (control.getCmos());
		}
		catch(ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);				
			return 2;
		}
		
		// The pending value and percentage are read before being cleared below, so each pair set
		// by an earlier step is used by one authorization only. Swapping the order would always
		// pass nulls.
		CSIBigDecimal valorAutorizacao = ger.getValorAutorizacao();
		CSIBigDecimal valorPercentualAutorizacao = ger.getValorPercentualAutorizacao();
		
		try{
			ger.setValorAutorizacao(null);
			ger.setValorPercentualAutorizacao(null);
		}catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		//Vendas com procedencia "05" dispensam a autorizacao
		String procedenciaVenda = ger.getProcedenciaVenda();
		// This early return 0 comes after the CMOS values are cleared but before anyone is asked.
		// No AutorizacaoUsuario is written and the authorization message is left untouched.
		if (procedenciaVenda!= null && procedenciaVenda.equals("05")){
			return 0;		
		}
		CSIBigDecimal dValor = CSIBigDecimal.getZero();
		// Only an all-digit parameter is parsed. "1250" goes through stringToNumero and
		// reduzPotenciaNum, while "12.50" or "-5" fails the digit loop and keeps zero. A null or
		// empty parameter also keeps zero.
		if(valor!=null && !valor.equals("")){
			boolean isDigit=true;
			for(int i=0;i<valor.length()&&isDigit;i++){
				isDigit = isDigit && (Character.isDigit(valor.charAt(i)));
			}
	
			if(isDigit){
				// If a NumberFormatException is thrown, dValor keeps whatever it held before the
				// failing call and processing continues.
				try {
					dValor = inter.stringToNumero(valor);
					dValor = inter.reduzPotenciaNum(dValor);
				}
				catch(NumberFormatException e) {
				}
			}
		}
		
		EstadoMacroOperacao est = null;

		try {
			est = retornaEstadoMacroOperacao(control, ger, componente);
		}catch (ExcecaoNaoLocal e) {
			// Relies on retornaEstadoMacroOperacao having stored the error transaction before
			// throwing. The operator message was already shown there.
			componente.trataExcecaoMic(transacaoErroGenerico);
			CSIDebug.println(transacaoErroGenerico.toString(), 3);
			return 2;
		}
		autUsuario = null;
		
		String mensagem = ger.getMensagemAutorizacao();
		
		// An empty or missing CMOS message falls back to the macro-operation description as the
		// prompt text.
		if( (mensagem == null) || (mensagem.equals("")) ){
			mensagem = macroOperacao.getDescricao();
		}
		
		try {
			
			MacroOperacao macro = est.getMacroOperacao();
			
			// The scanner-reading flag is set only for macros that carry an ID reading type. The
			// finally block below resets it to false on every exit from this try.
			if(macro instanceof MacroOperacaoComTipoLeituraID)
			{
				boolean isLeituraScanner = ((MacroOperacaoComTipoLeituraID)macro).isLeituraIdScanner();

				pdv.getGerenciadorUsuario().setLeituraIdMatScanner(isLeituraScanner);	
			}
			
			// When both the value and the percentage were pending, the overload taking both is
			// used. Otherwise the amount parsed from the event parameter is passed, which is zero
			// when parsing was skipped.
			if(valorAutorizacao != null && valorPercentualAutorizacao != null)
				autUsuario = ((GerenciadorAutorizacoesPDV)pdv.getGerenciadorAutorizacoes()).autorizacao( ger.getOperador(), est.getAcessibilidadeEventos(), est.isPrecisaAutorizar(), valorAutorizacao, valorPercentualAutorizacao, pdv, mensagem, this);
			else
				autUsuario = ((GerenciadorAutorizacoesPDV)pdv.getGerenciadorAutorizacoes()).autorizacao( ger.getOperador(), est.getAcessibilidadeEventos(), est.isPrecisaAutorizar(), dValor, pdv , mensagem, this);
		}catch (ExcecaoNaoLocal e) {
			// A failed authorization call ends with 2, and the finally block still clears the
			// scanner flag.
			return 2;
		}
		finally	{
			pdv.getGerenciadorUsuario().setLeituraIdMatScanner(false);
		}
		
		try{
			// Only a non-null result is stored. The message is cleared in every case, so the next
			// authorization falls back to the macro description unless a new message is set.
			if (autUsuario != null) {
				ger.setAutorizacaoUsuario(autUsuario);			
			}
			ger.setMensagemAutorizacao("");
		}	
		catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic(transacaoErro);
	        return 2;
		}
		
		// A non-null result that reports no authorization requirement returns 2. A non-null result
		// that requires authorization returns 0, and a null result returns 1.
		if(autUsuario != null && autUsuario.getRequerAutorizacao() == false)	{
			// Hotkeys are rebuilt only while there is no operation type and the state is
			// "DISPONIVEL". Removing before adding leaves one fresh set of calculator listeners
			// instead of stacking them on the ones already registered.
			if(ger.getTipoDeOperacao() == null && ((ger.getEstado().getEstado()).equals("DISPONIVEL"))){
				Teclado teclado = control.getTeclado();
				removeHotKeys(teclado,Componente.frame);
				addHotKeys(teclado,Componente.frame);
			}
			return 2;
		} else { 
			if(autUsuario != null) return 0;
		}
		
		//sem autorizacao: recarrega as hotkeys se o pdv estiver disponivel
		if(autUsuario == null)		{
			// Same idle check as above, applied when no authorization was obtained.
			if(ger.getTipoDeOperacao() == null && ((ger.getEstado().getEstado()).equals("DISPONIVEL")))
			{
				Teclado teclado = control.getTeclado();
				removeHotKeys(teclado,Componente.frame);
				addHotKeys(teclado,Componente.frame);
			}
			return 1;
		}
		
		if(ger.getTipoDeOperacao() == null && ((ger.getEstado().getEstado()).equals("DISPONIVEL"))){
			Teclado teclado = control.getTeclado();
			removeHotKeys(teclado,Componente.frame);
			addHotKeys(teclado,Componente.frame);
		}
		return 2;
	}
	
	/**
	 * Busca o estado da macro operacao corrente no banco de operacoes.
	 * Em caso de erro, avisa o operador e guarda a transacao de erro.
	 */
	public EstadoMacroOperacao retornaEstadoMacroOperacao(ControladorPerifericos control, GerenciadorCMOS ger, Componente componente) throws ExcecaoNaoLocal {
		EstadoMacroOperacao est = null;
		
		CADBancoOperacoes cad;
		try {
			// If the operations register cannot be obtained, the operator sees the error message
			// with the "VOLTA" option and the method waits for input. It then stores a database
			// error transaction and throws.
			cad = (componente.getConcentradorCadastros()).getCadastroBancoOperacoes();
		}
		catch(ExcecaoLocal e) {
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS),"",new String[]{"VOLTA"});
				control.leDados(new long[] {1L} );
			}
			catch (ExcecaoNaoLocal ex) {
				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				throw ex;
			}
			transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			throw new ExcecaoNaoLocal(e);
		}
		
		try	{
			// The state is read inside a register transaction. Each failure path below tries to
			// roll it back, and a failed rollback is ignored.
			cad.beginTransaction(6);
			try {	
					
				// The lookup key combines the CMOS state with the key of the current operation.
				ChaveEstadoMacroOperacao chave = new ChaveEstadoMacroOperacao(ger.getEstado(), ger.getChaveOperacaoCorrente());
				est = componente.getConcentradorCadastros().getCadastroEstadosMacroOperacoes().busca(chave);
			}
			catch(ExcecaoCADFatal e) {
				// Each display block stores a peripheral error transaction and rethrows the
				// display exception if the display or keyboard itself fails. In that case the
				// rollback and the database error transaction that follow are skipped.
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS),"",new String[]{"VOLTA"});
					control.leDados(new long[] {1L} );
				}
				catch (ExcecaoNaoLocal ex) {
					transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					throw ex;
				}
				try {
					cad.rollbackTransaction();
				}
				catch (ExcecaoLocal g) { }
				transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				throw new ExcecaoNaoLocal(e);
			}
			catch(ExcecaoObjetoInexistente e) {
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(EVENTO_NAO_ENCONTRADO),"",new String[]{"VOLTA"});
					control.leDados(new long[] {1L} );
				}
				catch (ExcecaoNaoLocal ex) {
					transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					throw ex;
				}
				try {
					cad.rollbackTransaction();
				}
				catch (ExcecaoLocal g) { }
				transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				throw new ExcecaoNaoLocal(e);
			}
			catch (ExcecaoNaoLocal e) {
				transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				throw e;
			}
			// Commit is reached only when the lookup succeeded, so the returned state comes from a
			// committed read.
			cad.commitTransaction();
		}
		catch (ExcecaoLocal f) {
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS),"",new String[]{"VOLTA"});
				control.leDados(new long[] {1L} );
			}
			catch (ExcecaoNaoLocal ex) {
				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				throw ex;
			}
			try {
				cad.rollbackTransaction();
			}
			catch (ExcecaoLocal g) { }
			transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", f, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			throw new ExcecaoNaoLocal(f);
		}
		return est;
	}
	
	/**
	 * Registra no teclado as hotkeys da calculadora definidas nos parametros HOTKEY1..HOTKEY9.
	 */
	private void addHotKeys(Teclado teclado, Frame frame) {
		CSIDebug.println("MicAutorizacao ::Add Hotkey calculadora");
		// Each HOTKEY1 to HOTKEY9 parameter is read as "mnemonic,application". For
		// "F5,CALCULADORA", idx is 2, giving mnemonic "F5" and application "CALCULADORA", so a
		// CalcListener for "F5" is added.
		for (int i = 1; i < 10; i++) {
			if (ParametrosGeraisPDV.existeConstante("HOTKEY"+i)){
			
				String s = ParametrosGeraisPDV.getDescricao("HOTKEY"+i);
				int idx = s.indexOf(',');
				// With no comma idx is -1, and with a leading comma idx is 0; neither side of the
				// test holds in those cases, so such entries are skipped. An application other
				// than CALCULADORA, compared ignoring case, is also skipped.
				if (idx > 0 || s.length()< idx+1 ){
					String mnemonico = s.substring(0,idx);
					String aplicacao = s.substring(idx+1);
					if (aplicacao.equalsIgnoreCase("CALCULADORA")) {
						CalcListener c = new CalcListener(frame,mnemonico);
						teclado.addListenerHotKey(c);
					}
					
				}
			}
			else {
				CSIDebug.println("Nao existe parametro HOTKEY"+i);
			}
		}
	}

	/**
	 * Remove do teclado as hotkeys da calculadora definidas nos parametros HOTKEY1..HOTKEY9.
	 */
	private void removeHotKeys(Teclado teclado, Frame frame) {
		CSIDebug.println("MicAutorizacao ::remove Hotkey calculadora");
		for (int i = 1; i < 10; i++) {
			if (ParametrosGeraisPDV.existeConstante("HOTKEY"+i)){
				String s = ParametrosGeraisPDV.getDescricao("HOTKEY"+i);
				int idx = s.indexOf(',');
				if (idx > 0 || s.length() < idx +1){
					String mnemonico = s.substring(0,idx);
					String aplicacao = s.substring(idx+1);
					if (aplicacao.equalsIgnoreCase("CALCULADORA")){
						// A new CalcListener is built only to obtain the hot key for the same
						// mnemonic. Both the listener registered for it and the key itself are
						// then removed from the keyboard.
						CalcListener c = new CalcListener(frame,mnemonico);
						teclado.removeListenerHotKeyDesc(c.getHotKey());
						teclado.removeHotKey(c.getHotKey());
					}
					
				}
			}
			else {
				CSIDebug.println("Nao existe parametro HOTKEY"+i);
			}
		}
	}
}
