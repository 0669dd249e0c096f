/*
 * Shows a menu whose items come from the file named by NOME_ARQUIVO_OPCOES_PRODUTOS_FINANCEIROS,
 * reads the operator's choice and queues the matching state-transition event on the CMOS manager.
 * processa drives the flow: PDV cast, CMOS lookup, menu load, display clearing through
 * limparDisplay, a keyboard loop, then the wait message and the "funcao" screen before the event
 * is queued. For options 1 to 3 it also records an operation type on the CMOS manager when the
 * option is chosen. Error paths build error transactions through montarTransacaoErro, which
 * resolves class objects through classForName and caches them in static fields.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosMenu;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

public class MicExibeOpcoesPFinAvulso extends MicroOperacao implements GeradorEventoTransicaoEstado {
	  private static final String MENU_CIMA = "PDV1160";
	  /**
	   * Assigned at the start of each processa call and read afterwards by limparDisplay, which
	   * has no other way to reach the controller.
	   */
	  private ControladorPerifericos control;
	 private static final String PATH = "funcao";
	  private static final String MSG_AGUARDO = "MSG_AGUARDO";
	  private static final String MSG_AGUARDAR = "PDV83";

	  /**
	   * Result 0 means an option event was queued after the screen was shown; 2 means CMOS cast
	   * failure, display failure or VOLTA. Non-PDV components and dictionary or screen errors
	   * surface as ExcecaoNaoLocal.
	   */
	  public int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao)
			  throws ExcecaoNaoLocal { 
		  PDV pdv;
		  try {
			  // The PDV cast is required for the dictionary and frame manager; any other component
			  // type aborts with an ExcecaoNaoLocal around an empty-message ExcecaoLocal.
			  pdv = (PDV)componente;
		  } catch (ClassCastException e) {
			  throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
		  } 
		  Dicionario dicionario = pdv.getDicionario();
		  this.control = componente.getPerifericos();
		  ParametrosInternacionalizacao inter =
			  componente.getConfiguracao().getParametroInternacionalizacao();
		  GerenciadorCMOS cmos = null;
		  
		  try {
			  // A CMOS object of another type is reported as TransacaoErroDadoInvalido with code
			  // ERRO18, and 2 is returned before the menu is loaded.
			  cmos = (GerenciadorCMOS)this.control.getCmos();
		  } catch (ClassCastException e) {
			  TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)montarTransacaoErro(
					  (classeTransacaoErroDadoInvalido == null) ? (classeTransacaoErroDadoInvalido =
						  classForName("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido")) :
							  classeTransacaoErroDadoInvalido, componente, new ExcecaoObjetoInvalido());
			  componente.trataExcecaoMic(transacaoErro, "ERRO18");
			  
			  return 2;
		  } 
		  
		  // Menu load errors of any kind only reach debug output, so the keyboard loop still runs
		  // even when the menu could not be loaded or drawn.
		  try {
			  String nomeArquivo = ParametrosGeraisPDV.getDescricao("NOME_ARQUIVO_OPCOES_PRODUTOS_FINANCEIROS");
			  CSIHashMap hashMap = DadosMenu.recuperaDadosOpcoesMenu(nomeArquivo);
			  DadosMenu.limpaItensMenu(componente);
			  // Items are read from the map under the PRODUTOS_FINANCEIROS_AVULSOS key into the
			  // "funcaoMenu" area after the old items are cleared.
			  DadosMenu.carregaTela((PDV)componente, hashMap, "funcaoMenu", "PRODUTOS_FINANCEIROS_AVULSOS");
		  } catch (Exception e) {
			  CSIDebug.println(e);
		  } 
		  
		  // limparDisplay has already reported its failure with ERRO2, so the method just returns
		  // 2.
		  if (!limparDisplay(inter, componente))
			  return 2; 
		  EventoTransicaoEstado eventoTransicao = null;
		  // lê o teclado até uma opção válida ou VOLTA
		  while (true) {
			  EventoTeclado ev = (EventoTeclado)this.control.leDados(new long[] { 1L });
			  // VOLTA queues its own event and returns 2 straight away, without the wait message
			  // or screen display that follow a chosen option.
			  if (ev.getTeclaFinalizadora().equals("VOLTA")) {
				  eventoTransicao = new EventoTransicaoEstado(this, "VOLTA", "");
				  cmos.incluiElementoFilaEventos(eventoTransicao);
				  return 2;
			  } 
			  String opcao = ev.getStringLida();
			  // Options match by exact string equality; anything other than 1 to 4 repeats the
			  // read with no message.
			  if (opcao.equals("1")) {
				  eventoTransicao = new EventoTransicaoEstado(this, "TECLA_GARANTIA_COMPLEMENTAR_AVULSA", "");
				  // The operation type is written to CMOS as soon as the option is chosen, before
				  // the screen steps, so it stays set even if those steps throw.
				  cmos.setTipoDeOperacao("GARANTIA_COMPLEMENTAR_AVULSA");
				  break;
			  } 
			  if (opcao.equals("2")) {
				  // Example: typing 2 queues TECLA_PFIN_AVULSO later and sets the operation type
				  // to ASSISTENCIA_COMPUTADOR_AVULSO now.
				  eventoTransicao = new EventoTransicaoEstado(this, "TECLA_PFIN_AVULSO", "");
				  cmos.setTipoDeOperacao("ASSISTENCIA_COMPUTADOR_AVULSO");
				  break;
			  } 
			  if (opcao.equals("3")) {
				  eventoTransicao = new EventoTransicaoEstado(this, "TECLA_ESCOLHA_SEGURO_PORTATEIS_AVULSO", "");
				  cmos.setTipoDeOperacao("SEGURO_ROUBO_PORTATEIS_AVULSO");
				  break;
			  } 
			  // Option 4 sets no operation type, so whatever type CMOS already held is left as it
			  // was.
			  if (opcao.equals("4")) {
				  eventoTransicao = new EventoTransicaoEstado(this, "TECLA_SEGURO_PREVIDENTE", "");
				  break;
			  } 
		  } 
		  try {
			  // MSG_AGUARDO receives message PDV83 before the "funcao" screen is rendered from the
			  // dictionary; a lookup failure is rethrown as ExcecaoNaoLocal.
			  CampoCompleto campo = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MSG_AGUARDO");
			  campo.setValorAtual(MensagensPDV.getDescricao("PDV83"));
		  } catch (ExcecaoLocal e) {
			  throw new ExcecaoNaoLocal(e);
		  } 
		  GerenciadorFramesCSI gerFrames = null;
		  gerFrames =
			  pdv.getGerenciadorFrames();
		  
		  try {
			  gerFrames.exibeTela("funcao", pdv.getDicionario());
		  } catch (ExcecaoLocal e) {
			  throw new ExcecaoNaoLocal(e);
		  } 
		  // Queuing comes last, so an exception from the field or screen steps above leaves no
		  // option event in the CMOS queue.
		  cmos.incluiElementoFilaEventos(eventoTransicao);
		  return 0;
	  }
	  
	  /**
	   * Clears the operator display and prints message PDV1160 with option "Z"; an ExcecaoNaoLocal
	   * from either call becomes a TransacaoErroPerifericos reported with ERRO2 and a false
	   * result.
	   */
	  private boolean limparDisplay(ParametrosInternacionalizacao inter, Componente componente) {
	    boolean retorno = true;
	    try {
	      this.control.limpaDisplay("Operador");
	      this.control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1160"), "Z");
	    } catch (ExcecaoNaoLocal e) {
	      TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)montarTransacaoErro(
	    		  (classeTransacaoErroPerifericos == null) ? (classeTransacaoErroPerifericos =
		          classForName("com.fensaro.info.transacoes.erro.TransacaoErroPerifericos")) :
		            classeTransacaoErroPerifericos, componente, e);
	      
	      componente.trataExcecaoMic(transacaoErro, "ERRO2");
	      retorno = false;
	    } 
	    return retorno;
	  }
	  
	  /**
	   * Compares the class against the two cached classes to choose which transaction to build;
	   * the cast of e in each branch means the exception type must match the class passed in, and
	   * an unknown class yields null.
	   */
	  private TransacaoErro montarTransacaoErro(Class classe, Componente componente, ExcecaoP2k e) {
		  TransacaoErro retorno = null;
		  
		  if (classe.equals((classeTransacaoErroDadoInvalido == null) ? (classeTransacaoErroDadoInvalido =
			  classForName("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido")) :
			  classeTransacaoErroDadoInvalido)) {
			  retorno = TransacaoErroDadoInvalido.getTransacao("Cast inválido", (ExcecaoObjetoInvalido)e,
				  componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
				  getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
				  .getConfiguracao().getCodigoLoja());
		  } else if (classe.equals((classeTransacaoErroPerifericos == null) ? (classeTransacaoErroPerifericos =
			  classForName("com.fensaro.info.transacoes.erro.TransacaoErroPerifericos")) :
			  classeTransacaoErroPerifericos)) {
			  retorno = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", (ExcecaoNaoLocal)e,
				  componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
				  getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
				  .getConfiguracao().getCodigoLoja());
		  } 
		  
		  return retorno;
	  }
	  
	  /**
	   * Wraps ClassNotFoundException in NoClassDefFoundError with the same message, so a missing
	   * class fails as an Error, not a checked exception.
	   */
	  static Class classForName(String nomeClasse) {
	    try {
	      return Class.forName(nomeClasse);
	    } catch (ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
	    } 
	  }
	  
	  /**
	   * Static caches for the two error classes, null until first needed and shared across all
	   * instances.
	   */
	  static Class classeTransacaoErroDadoInvalido = null;
	  
	  static Class classeTransacaoErroPerifericos = null;
	}
