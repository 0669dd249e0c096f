/*
 * Shows a menu whose items come from the file named by the NOME_ARQUIVO_OPCOES_ESTORNOS parameter,
 * reads the operator's choice from the keyboard and turns it into a state-transition event.
 * processa casts the component to PDV, takes the CMOS manager from the peripheral controller,
 * loads the menu, clears the operator display and then loops on keyboard input until option 1 to 6
 * or VOLTA arrives. On a valid option it puts the wait message in the dictionary, shows the
 * "funcao" screen and only then queues the event on the CMOS manager. limparDisplay depends on the
 * control field that processa assigns, so it only works after processa has run.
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

public class MicExibeOpcoesEstornos extends MicroOperacao implements GeradorEventoTransicaoEstado {
	  private static final String MENU_CIMA = "PDV1160";
	  private static final String PATH = "funcao";
	  private static final String MSG_AGUARDO = "MSG_AGUARDO";
	  private static final String MSG_AGUARDAR = "PDV83";
	  /**
	   * Peripheral controller taken from the component at the start of each processa call;
	   * limparDisplay reads it instead of taking it as a parameter.
	   */
	  private ControladorPerifericos control;
  
	  /**
	   * Returns 0 after queuing the chosen option's event, and 2 when the CMOS cast fails, the
	   * display cannot be cleared or VOLTA is pressed; a non-PDV component and dictionary or
	   * screen errors are thrown as ExcecaoNaoLocal instead.
	   */
	  public int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
	    PDV pdv;
	    try {
	      // The PDV type is needed for the dictionary and frame manager; any other component ends
	      // the operation with an ExcecaoNaoLocal wrapping an empty-message ExcecaoLocal.
	      pdv = (PDV)componente;
	    } catch (ClassCastException e) {
	      throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
	    }
	 
	    Dicionario dicionario = pdv.getDicionario();
	    
	    this.control = componente.getPerifericos();
	    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
	    
	    GerenciadorCMOS cmos = null;
	    try {
	      // If the CMOS object is not a GerenciadorCMOS, a TransacaoErroDadoInvalido is handed to
	      // the component with code ERRO18 and 2 is returned before the display or keyboard is
	      // touched.
	      cmos = (GerenciadorCMOS)this.control.getCmos();
	    } catch (ClassCastException e) {
	      // The class object is looked up by name on first use and kept in the static field, so
	      // later errors reuse it.
	      TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)montarTransacaoErro(classeTransacaoErroDadoInvalido == null ? (classeTransacaoErroDadoInvalido = classForName("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido")) : classeTransacaoErroDadoInvalido, componente, new ExcecaoObjetoInvalido());
	      componente.trataExcecaoMic(transacaoErro, "ERRO18");
	      return 2;
	    }
	    // Any failure while loading or drawing the menu is only printed to debug output, so the
	    // keyboard loop still runs even if the menu could not be shown.
	    try {
      		String nomeArquivo = ParametrosGeraisPDV.getDescricao("NOME_ARQUIVO_OPCOES_ESTORNOS");
      		CSIHashMap hashMap = DadosMenu.recuperaDadosOpcoesMenu(nomeArquivo);
      		// Old items are cleared before carregaTela fills the "funcaoMenu" area from the map
      		// under the ESTORNOS key.
      		DadosMenu.limpaItensMenu(componente);
      		DadosMenu.carregaTela((PDV)componente, hashMap, "funcaoMenu", "ESTORNOS");
	    } catch (Exception e) {
	      CSIDebug.println(e);
	    }
	    
	    // A display failure has already been reported through trataExcecaoMic inside
	    // limparDisplay, so only the return code is left to give.
	    if (!limparDisplay(inter, componente)) {
	      return 2;
	    }
	    EventoTransicaoEstado eventoTransicao = null;
	    
	    // lê o teclado até uma opção válida ou VOLTA
	    while (true) {
	      EventoTeclado ev = (EventoTeclado)this.control.leDados(new long[] { 1L });
	      // VOLTA wins over any typed text: its event is queued at once and 2 is returned,
	      // skipping the wait message and the screen display.
	      if (ev.getTeclaFinalizadora().equals("VOLTA")) {
	        eventoTransicao = new EventoTransicaoEstado(this, "VOLTA", "");
	        cmos.incluiElementoFilaEventos(eventoTransicao);
				return 2;
	      }
	      // Options match by exact string equality, so " 1" or "01" are not accepted; any other
	      // text just repeats the read with no message.
	      String opcao = ev.getStringLida();
    	  	
	      // Example: typing 3 with a finishing key other than VOLTA builds
	      // TECLA_CANC_PAGTO_CREDIARIO and leaves the loop.
	      if (opcao.equals("1")) {
	      		eventoTransicao = new EventoTransicaoEstado(this, "TECLA_CANCELA_PEDIDO", "");
	      		break;
	      } else if (opcao.equals("2")) {
	    		eventoTransicao = new EventoTransicaoEstado(this, "CHEQUEPRE", "");
			break;
	      } else if (opcao.equals("3")) {
	    	eventoTransicao = new EventoTransicaoEstado(this, "TECLA_CANC_PAGTO_CREDIARIO", "");
			break;
	      } else if (opcao.equals("4")) {
		    	eventoTransicao = new EventoTransicaoEstado(this, "CONVENIO", "");
				break;
		  } else if (opcao.equals("5")) {
			    eventoTransicao = new EventoTransicaoEstado(this, "VENDA_VENDEDOR", "");
					break;
		  }else if (opcao.equals("6")) {
		    	eventoTransicao = new EventoTransicaoEstado(this, "TECLA_CANCELAMENTO_PEDIDO_OFF", "");
		      	break;
		      } 
	    }
	    
	    try {
	      // The MSG_AGUARDO field gets message PDV83 before exibeTela renders the dictionary; a
	      // failed field lookup is rethrown as ExcecaoNaoLocal.
	      CampoCompleto campo = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MSG_AGUARDO");
	      campo.setValorAtual(MensagensPDV.getDescricao("PDV83"));
	    } catch (ExcecaoLocal e) {
	      throw new ExcecaoNaoLocal(e);
	    }
	    
	    GerenciadorFramesCSI gerFrames = null;
	    gerFrames = pdv.getGerenciadorFrames();
		
		try {
			gerFrames.exibeTela("funcao", pdv.getDicionario());
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e);
		}
		
	    // The event is queued only after the screen is shown, so an error from exibeTela leaves no
	    // event queued.
	    cmos.incluiElementoFilaEventos(eventoTransicao);
	    
	    return 0;
	  }
	  
	  /**
	   * Clears the operator display and prints message PDV1160 with option "Z"; any
	   * ExcecaoNaoLocal is reported with code ERRO2 and turned into a false result.
	   */
	  private boolean limparDisplay(ParametrosInternacionalizacao inter, Componente componente) {
	    boolean retorno = true;
	    try {
	      this.control.limpaDisplay("Operador");
	      this.control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1160"), "Z");
	    } catch (ExcecaoNaoLocal e) {
	      TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)montarTransacaoErro(classeTransacaoErroPerifericos == null ? (classeTransacaoErroPerifericos = classForName("com.fensaro.info.transacoes.erro.TransacaoErroPerifericos")) : classeTransacaoErroPerifericos, componente, e);
	      componente.trataExcecaoMic(transacaoErro, "ERRO2");
	      retorno = false;
	    }
	    return retorno;
	  }
	  
	  /**
	   * Picks the error transaction by comparing the class with the two cached classes; each
	   * branch casts e to the exception type it expects, so callers pair TransacaoErroDadoInvalido
	   * with ExcecaoObjetoInvalido and TransacaoErroPerifericos with ExcecaoNaoLocal, and any
	   * other class gives null.
	   */
	  private TransacaoErro montarTransacaoErro(Class classe, Componente componente, ExcecaoP2k e)
	  {
	    TransacaoErro retorno = null;
	    if (classe.equals(classeTransacaoErroDadoInvalido == null ? (classeTransacaoErroDadoInvalido = classForName("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido")) : classeTransacaoErroDadoInvalido)) {
	      retorno = TransacaoErroDadoInvalido.getTransacao("Cast inválido", (ExcecaoObjetoInvalido)e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	    } else if (classe.equals(classeTransacaoErroPerifericos == null ? (classeTransacaoErroPerifericos = classForName("com.fensaro.info.transacoes.erro.TransacaoErroPerifericos")) : classeTransacaoErroPerifericos)) {
	      retorno = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", (ExcecaoNaoLocal)e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	    }
	    return retorno;
	  }
	  
	  /**
	   * A missing class becomes a NoClassDefFoundError carrying the original message, an Error
	   * that no caller here catches.
	   */
	  static Class classForName(String nomeClasse)
	  {
	    try {
	      return Class.forName(nomeClasse);
	    } catch (ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	  }
	  
	  /**
	   * Class caches start null and are filled on first use; being static, they are shared by
	   * every instance.
	   */
	  static Class classeTransacaoErroDadoInvalido = null;
	  static Class classeTransacaoErroPerifericos = null;

}
