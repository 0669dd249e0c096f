/*
 * Implements a dialog for configuring a keyboard peripheral: the user picks a model, fills that
 * model's parameter table, picks one of the model's layouts and sees its keys drawn.
 * inicializaComboTeclado loads the models from the peripheral-type service, and criaMsg must run
 * before any confirmation prompt. play(confAntiga) then preloads an existing configuration, shows
 * the modal dialog and returns confTeclado once OK or Cancel disposes it. Events from the two
 * sub-panels and the buttons pass through IvjEventHandler and the connEtoC wrappers to the handler
 * methods. The flags actionTeclado, actionLayout, play, buscaConf and confirmaTeclado stop prompts
 * and rebuilds when the code itself changes a combo selection.
 */
package com.fensaro.components.gui.telaPerifericos;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.ConfTipoDado;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.devices.config.ModeloTeclado;
import com.fensaro.devices.config.TeclaLayout;
import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.devices.config.TipoPeriferico;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.comm.interfacesGui.IntCadastroEstadoMacroOperacaoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTecladoLayoutGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTipoPerifericoGui;
import com.fensaro.services.comm.interfacesGui.IntConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoErroConexao;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Holds the selected model, the fetched layout and the configuration being edited as shared state
 * that the event handlers read and replace.
 */
public class TelaConfTeclado extends CSIDialog 
{
	/**
	 * Payment codes and descriptions are stored here and also passed on to the layout panel by
	 * their setters, so that panel always sees the same arrays.
	 */
	private int[]      codigosFormas;
	private int[]      codigosPlanos;

	private String[]   descricoesFormas;
	private String[]   descricoesPlanos;

	/**
	 * Service clients that the dialog calls with the session id from paramClient; only some of
	 * them are used directly here, and the rest are passed on to the layout panel.
	 */
	private IntCadastroTipoPerifericoGui 	clienteCadastroTipoPeriferico;
	private IntCadastroTecladoLayoutGui     clienteCadastroTecladoLayout;
  	private IntConfComponenteGui            clienteConfComp;
	private IntCadastroEstadoMacroOperacaoGui clienteCadastroEstadoMacro;
	private IntCadastroFormasRecebimentoGui clienteCadastroForma;
	private IntCadastroPlanoPagamentoGui 	clienteCadastroPlano;
	private InterfaceDataSourceGui           clienteDataSource;
	private IntDescricoesGui                clienteDescricoes;
	/**
	 * Logical name taken from the configuration given to play; each new ConfTeclado built by the
	 * layout handler is created with it.
	 */
	private String 						  	nomeLogico;
	private TipoPeriferico 				  	tipo;
	/**
	 * Every model of the keyboard peripheral type, filled by inicializaComboTeclado; play and the
	 * model handler look models up in it by code or by description.
	 */
	private ModeloTeclado    			  	modelos[];
	/**
	 * Model currently in effect; set by play or by a model change, and read by OK, Cancel and
	 * buscaLayouts.
	 */
	private ModeloTeclado    				modelo;
	/**
	 * Result returned by play; OK replaces it with the edited configuration and Cancel sets it to
	 * null.
	 */
	private ConfTeclado 					confTeclado = null;
	/**
	 * True only while play is preloading, so that the handlers fired by its own combo selections
	 * skip the confirmation prompts.
	 */
	private boolean 						play        = false;
	private boolean 						desenha     = true;
	/**
	 * Set only by the owner constructor; initialize hands it to the layout panel, so it stays null
	 * for the other constructors.
	 */
	private CSIFrame 						frame;

	private CSIConfPeriferico             ivjcsiConfPeriferico = null;
	private JPanel                        ivjCSIDialogContentPane = null;
	private ParametrosCliente             paramClient;
	private CSIButton                     ivjbtCancela = null;
	private CSIButton                     ivjbtOK = null;
	private JPanel                        ivjpainelJustToFill = null;
	private JPanel                        ivjpageParametros = null;
	private JPanel                        ivjpageTeclas = null;
	private JTabbedPane                   ivjtabPrincipal = null;
	private CSILayoutTeclado              ivjcsiLayoutTeclado = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	
	/**
	 * Parallel arrays: the entry at index i in the description array belongs with the entry at
	 * index i in the code array.
	 */
	private String[]                  opTeclado  = null; //Descricoes
	private String[]                  codTeclado = null; //Chaves/Codigos
    /**
     * Rebuilt on each model change from the model's layouts and sent to the layout combo as its
     * descriptions and keys.
     */
    private String[]                  opLayout  = null; //Descricoes
	private String[]                  codLayout = null; //Chaves/Codigos
	/**
	 * Layout fetched from the server for the chosen key; every redraw reads its keys, so drawing
	 * needs a layout to have been fetched first.
	 */
	private TecladoLayout             tecladoLay = null;
	
	/**
	 * True while play sets the layout combo, so the layout handler keeps the loaded configuration
	 * instead of replacing it with an empty one; setConfTeclado clears it after a successful draw.
	 */
	private boolean                   buscaConf = false;
	/**
	 * Set after a model change reloads the layout list, so the layout-change event that follows
	 * skips the prompt; the layout handler clears it again.
	 */
	private boolean                   confirmaTeclado = false;
	/**
	 * Guards against re-entry: set while the code restores a combo selection after a refused
	 * prompt, so the handler then fired returns at once.
	 */
	private boolean                   actionTeclado = false;
	private boolean                   actionLayout = false;
	private CSIMessageManager         msg = null;

	/**
	 * Last accepted combo indexes; after a refused confirmation the combos are set back to these
	 * indexes.
	 */
	private int                       indiceTeclado = -1;
	private int                       indiceLayout = -1;

/**
 * Sends each event to its connEtoC wrapper by checking the source with ==, which works because the
 * lazy getters always return the same cached component.
 */
class IvjEventHandler implements com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener, com.fensaro.components.gui.telaPerifericos.CSILayoutTecladoListener, java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaConfTeclado.this.getbtOK()) 
				connEtoC6(e);
			if (e.getSource() == TelaConfTeclado.this.getbtCancela()) 
				connEtoC7(e);
		};
		public void cmbLayoutItem_itemStateChanged(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaConfTeclado.this.getcsiLayoutTeclado()) 
				connEtoC8(newEvent);
		};
		public void cmbModeloItem_itemStateChanged(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaConfTeclado.this.getcsiConfPeriferico()) 
				connEtoC4(newEvent);
		};
		public void cmbZoomItem_itemStateChanged(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaConfTeclado.this.getcsiLayoutTeclado()) 
				connEtoC3(newEvent);
		};
		public void rdbAlfaNumericoItem_itemStateChanged(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaConfTeclado.this.getcsiLayoutTeclado()) 
				connEtoC2(newEvent);
		};
		public void rdbNumericoItem_itemStateChanged(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaConfTeclado.this.getcsiLayoutTeclado()) 
				connEtoC5(newEvent);
		};
	}

	/**
	 * The only handler instance; initConnections registers it with both buttons and both
	 * sub-panels.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();


/**
 * TelaConfTeclado constructor.
 */
public TelaConfTeclado() {
	// Builds the components with no service clients or session parameters set; these must be
	// supplied through the setters before the dialog is used.
	super();
	initialize();
}
/**
 * TelaConfTeclado constructor.
 */
public TelaConfTeclado(com.fensaro.components.client.ParametrosCliente param, 
						   com.fensaro.services.comm.interfacesGui.IntCadastroTipoPerifericoGui intCadastro, 
						   IntConfComponenteGui intConfComp, 
						   int [] cPl, String [] dPl, 
						   int [] cFr, String [] dFr) 
{
	// The payment setters below call getcsiLayoutTeclado, which creates the layout panel before
	// initialize places it; initialize then adds that same cached panel to the dialog.
	paramClient = param;
	clienteCadastroTipoPeriferico = intCadastro;
	this.setClienteConfComp(intConfComp);
	this.setCodigosFormas(cFr);
	this.setDescricoesFormas(dFr);
	this.setCodigosPlanos(cPl);
	this.setDescricoesPlanos(dPl);
	initialize();
	
}

/**
 * TelaConfTeclado constructor.
 * @param owner com.fensaro.services.gui.basicComponents.CSIFrame
 */
public TelaConfTeclado(com.fensaro.services.gui.basicComponents.CSIFrame owner) {
	// frame is stored before initialize so that initialize can pass it to the layout panel.
	super(owner);
	frame = owner;
	initialize();	
}
/**
 * Discards the edit by nulling the result, then puts the model combo back on modelo's code if it
 * shows another description; modelo must already have been set by play or by a model change.
 */
public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	this.confTeclado          = null;
	String cod = modelo.getCodigo();
                       
	// VERIFICA SE O COD DO MODELO TEM A DESCRICAO CORRESPONDENTE NO COMBO
	if (!modelo.getDescricao().equals(this.getcsiConfPeriferico().itemSelecionadoComboModelo()))
		this.getcsiConfPeriferico().selecionaItemComboModelo(cod);
	this.dispose();
}
public void btOK_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	// Column 1 of each table row holds the value the user typed, and column 0 holds the
	// description; with three rows, param gets three entries, and an empty cell gives null.
	int numLinhas = this.getcsiConfPeriferico().gettabelaConfiguracao().getRowCount();
	String[] param = new String[numLinhas];
	int i = 0;
	for (i = 0; i<numLinhas;i++) 
		param[i] = (String) this.getcsiConfPeriferico().gettabelaConfiguracao().getValueAt(i,1); 
	// Starts from the layout panel's configuration, which holds the keys edited there, and then
	// adds the model class, the parameters and the model code to it.
	confTeclado   = this.getcsiLayoutTeclado().getConfTeclado();
	((ConfPeriferico)confTeclado).setNomeClasse(modelo.getNomeClasse());
	((ConfPeriferico)confTeclado).setParametros(param);
	((ConfPeriferico)confTeclado).setCodigoModelo(modelo.getCodigo());
	// Needs tecladoLay and modelo to be set; if either is null the exception stops here, the
	// dialog is not disposed and confTeclado may already hold the partial configuration.
	confTeclado.setLayout(this.tecladoLay.getChaveString());
	confTeclado.setTeclado(modelo.getCodigo());
	this.dispose();
}
/**
 * Fetches each layout code of the current model from the server with one call per code, and keeps
 * the order the model lists them in.
 */
public TecladoLayout[] buscaLayouts() throws ExcecaoErroConexao {
	TecladoLayout[] layouts = null;
	
	try {
		// Returns null when there is no model; callers that read its length then end up in their
		// own exception handling.
		if (this.modelo!=null) {
			String[] codLayouts = modelo.getLayouts();
			int tam = codLayouts.length;
			layouts = new TecladoLayout[tam];
			for (int i = 0; i< tam; i++) {
				layouts[i] = getClienteCadastroTecladoLayout().buscaTecladoLayout(getParamClient().getIdSessao(), 
								  codLayouts[i]);
			}
		} else  CSIDebug.println("buscaLayouts -> MODELO NULO!!!!!!!");
	} catch (Exception e) {
		// Every failure, of any type, is logged and rethrown as a connection error that carries
		// the original message.
		CSIDebug.println(e);
		throw new ExcecaoErroConexao(e.getMessage());
	}
	return layouts;
}
public void buscaTipoPerifericoTeclado() throws ExcecaoObjetoInexistente, 
                                                ExcecaoEventoNaoAutorizado, 
                                                ExcecaoComunicacaoComServidor, 
                                                ExcecaoErroCAD {
	// Loads the peripheral type under the fixed identifier shown, for the current session;
	// inicializaComboTeclado reads its models.
	tipo = getClienteCadastroTipoPeriferico().buscaTipoPeriferico(1l, getParamClient().getIdSessao());
}
/**
 * Each connEtoC wrapper calls one handler and catches every Throwable, so a failing handler never
 * reaches the Swing event thread and only goes to handleException.
 */
private void connEtoC2(java.util.EventObject arg1) {
	try {
		this.csiLayoutTeclado_RdbAlfaNumericoItem_itemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(java.util.EventObject arg1) {
	try {
		this.csiLayoutTeclado_CmbZoomItem_itemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(java.util.EventObject arg1) {
	try {
		this.csiConfPeriferico_CmbModeloItem_itemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC5(java.util.EventObject arg1) {
	try {
		this.csiLayoutTeclado_RdbNumericoItem_itemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC6(java.awt.event.ActionEvent arg1) {
	try {
		this.btOK_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC7(java.awt.event.ActionEvent arg1) {
	try {
		this.btCancela_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC8(java.util.EventObject arg1) {
	try {
		this.csiLayoutTeclado_CmbLayoutItem_itemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Builds the message manager used by mensagemConfirmacao and gives it to both sub-panels, so it
 * must run before any prompt can appear.
 */
public void criaMsg(){
  try {
  	msg = new CSIMessageManager(this);
  	// Each icon path is the image base URL joined directly with a file name, so the base is
  	// expected to end with a separator.
  	String caminhoBase = getParamClient().getUrlImagens();
  	msg.setCaminhoPlain(caminhoBase + "positiva.gif");
  	msg.setCaminhoAlerta(caminhoBase + "alerta.gif");
  	msg.setCaminhoErro(caminhoBase + "erro.gif");
  	msg.setCaminhoConfirmacao(caminhoBase + "pergunta.gif");
  	msg.setCaminhoPergunta(caminhoBase  + "pergunta.gif");
  } catch (ExcecaoDadoInvalido e) {CSIDebug.println(e);}
  this.getcsiConfPeriferico().setMsg(msg);
  this.getcsiLayoutTeclado().getTelaConfTecla().criaMsg();
}
public void csiConfPeriferico_CmbModeloItem_itemStateChanged(java.util.EventObject newEvent) {
	// Skipped while the handler itself restores the previous selection after a refused prompt.
	if (!this.actionTeclado) { 
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Refreshes confTeclado from the layout panel so the keys check below sees the keys
		// configured so far.
		this.confTeclado = this.getcsiLayoutTeclado().getConfTeclado();
		CSIConfPeriferico confPer = (CSIConfPeriferico)newEvent.getSource();

		String item = (String)confPer.itemSelecionadoComboModelo();
		int  numLinhas = this.getcsiConfPeriferico().gettabelaConfiguracao().getRowCount();
		boolean temValor = false;

		// temValor becomes true once any parameter cell holds a non-blank value; blank or null
		// cells are ignored.
		for (int i = 0; i < numLinhas; i++) {
			String value = (String)this.getcsiConfPeriferico().gettabelaConfiguracao().getValueAt(i,1);
			if (value != null && value.trim().length() > 0) {
				temValor = true;
				break;
			}
		}
		// When modelo is still null, or the same description is chosen again, the table is left as
		// it is and only the layout list below is reloaded.
		if (modelo != null && !modelo.getDescricao().equals(item)) {
			// Reads as (has keys) or temValor, so a single filled parameter is enough to prompt
			// even when no keys are configured.
			if (confTeclado != null && ((ConfiguracaoTeclado)confTeclado).getArrayTeclas().length > 0 ||
				temValor) {
				if (!play) {
				  	String mensagem = getParamClient().getMsg("MSG_CONF_001", 
																getParamClient().getIdSessao());
					int retorno = confPer.indiceSelecionadoComboModelo();
					// On refusal the combo goes back to indiceTeclado; actionTeclado is set around
					// that call so the event it fires is ignored.
					if (!mensagemConfirmacao(mensagem)) {
						actionTeclado = true;
						this.getcsiConfPeriferico().selecionaIndiceComboModelo(indiceTeclado);
						actionTeclado = false;
						this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}
				}
			}
		  Vector linha = new Vector();
		  int tam                     = modelos.length;
			// The table is rebuilt from the new model's parameter definitions, one row per
			// definition holding only its description, so any values typed earlier are lost.
			this.getcsiConfPeriferico().gettabelaConfiguracao().limpaTudo();
		  for (int i = 0; i < tam; i++) {
		  	if (modelos[i].getDescricao().equals(item)) {
		  		modelo = modelos[i];
		      ConfTipoDado params[] = modelos[i].getParamsConf();
			    this.getcsiConfPeriferico().setParamsConfTipo(params);
					for (int j = 0; j<params.length;j++) {
						linha = new Vector();
					  String desc = params[j].getDescricao();
						linha.addElement(desc);
					  this.getcsiConfPeriferico().gettabelaConfiguracao().addRow(linha);
					}					
		  		break;
		  	}
			}
		} 
		try  {
			int tam                     = modelos.length;
		    for (int i = 0; i < tam; i++) {
		  	if (modelos[i].getDescricao().equals(item))  
		  		modelo = modelos[i];
			}
			// Remembers the accepted index so a later refusal can restore it.
			indiceTeclado = confPer.indiceSelecionadoComboModelo();
		  	this.actionTeclado = false;
			TecladoLayout [] layouts = buscaLayouts();
			opLayout  = new String[layouts.length];
			codLayout = new String[layouts.length];
			for (int i = 0; i< layouts.length; i++) {
				opLayout[i]  = layouts[i].getDescricao();
				codLayout[i] = layouts[i].getChaveString();
			}
			// Set before the layout list changes, because the combo update fires a layout event
			// that should not prompt again.
			confirmaTeclado = true;
			getcsiLayoutTeclado().atualizaListaComboLayout(opLayout, codLayout);
		} catch(ExcecaoErroConexao conexao) {CSIDebug.println("ErroConexao");}
		catch(ExcecaoListasInconsistentes inconsistentes ) {CSIDebug.println("ListasInconsistentes");}
		catch(Exception e) {CSIDebug.println("Exception:"+e.getMessage());}
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
public void csiLayoutTeclado_CmbLayoutItem_itemStateChanged(java.util.EventObject newEvent) {
// Skipped while the code restores the previous layout after a refused prompt.
if (!this.actionLayout) {
	this.confTeclado = this.getcsiLayoutTeclado().getConfTeclado();
	CSILayoutTeclado teclado = (CSILayoutTeclado)newEvent.getSource();
	CSICombo combo = teclado.getcmbLayout();
	try {
		// Prompts only when keys are already configured and the event was not caused by a model
		// change that just reloaded the list.
		if (confTeclado != null && ((ConfiguracaoTeclado)confTeclado).getArrayTeclas() != null && 
			((ConfiguracaoTeclado)confTeclado).getArrayTeclas().length > 0 && !confirmaTeclado) {
		  	String mensagem = getParamClient().getMsg("MSG_CONF_001", getParamClient().getIdSessao());
			int retorno = combo.getSelectedIndex();
			// With at most one layout there is nothing to choose between, and during play the
			// selection comes from the code, so both cases return before asking.
			if (combo.getCodigosAssociados().length <= 1)
				return;
			else	
			  if (play)
			    return;
			if (!mensagemConfirmacao(mensagem)) {
				actionLayout = true;
				this.getcsiLayoutTeclado().selecionaIndiceComboLayout(indiceLayout);
				actionLayout = false;
				return;
			}	
		}
	} catch (Exception e){}
	  
	// While play is loading an existing configuration this block is skipped, so the loaded keys
	// survive; otherwise a new empty configuration replaces the current one.
	if (!buscaConf) {
		indiceLayout = combo.getSelectedIndex(); 
		this.actionLayout = false;
		confTeclado = new ConfTeclado(nomeLogico);
		try {
			String codLayout =  combo.getCodigoSelecionado();
			tecladoLay = this.getClienteConfComp().buscaLayoutDisponivel(codLayout, 
				                                                         getParamClient().getIdSessao());
			confTeclado.setLayout(codLayout);
			// Stores the model combo's selected item as the keyboard here; OK later overwrites it
			// with the model code.
			confTeclado.setTeclado((String)this.getcsiConfPeriferico().itemSelecionadoComboModelo());
		} catch (Exception e) {}
		// setConfTeclado hands the new configuration to the layout panel and redraws the keys of
		// the fetched layout.
		this.setConfTeclado(confTeclado);
	}	
	// Cleared on every pass, so only the first layout event after a model change skips the prompt.
	confirmaTeclado = false;
	this.repaint();
}
}
public void csiLayoutTeclado_CmbZoomItem_itemStateChanged(java.util.EventObject newEvent) {
	CSILayoutTeclado teclado = (CSILayoutTeclado)newEvent.getSource();
	CSICombo combo = teclado.getcmbZoom();
	try {
		// The zoom combo's code is read as a whole number, for example "150" gives a zoom of 150;
		// a code that is not a number throws, the error is ignored and the zoom stays as it was.
		int z = Integer.parseInt(combo.getCodigoSelecionado());
		CSIBigDecimal zoom = new CSIBigDecimal(String.valueOf(z));
		this.getcsiLayoutTeclado().setZoom(zoom);
		this.getcsiLayoutTeclado().desenhaTeclado(tecladoLay.getTeclas());
	} catch (Exception e)  {}
}
public void csiLayoutTeclado_RdbAlfaNumericoItem_itemStateChanged(java.util.EventObject newEvent) {
		// Redraws the current layout's keys after the radio selection changes, so it needs
		// tecladoLay to be loaded.
		this.getcsiLayoutTeclado().desenhaTeclado(tecladoLay.getTeclas());
		this.repaint();
}
public void csiLayoutTeclado_RdbNumericoItem_itemStateChanged(java.util.EventObject newEvent) {
	this.getcsiLayoutTeclado().desenhaTeclado(tecladoLay.getTeclas());
	this.repaint();
}
/**
 * Return the btCancela property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getbtCancela() {
	// Each component getter creates its component on first call and returns the cached one after
	// that, which the == source checks in the event handler rely on.
	if (ivjbtCancela == null) {
		try {
			ivjbtCancela = new CSIButton();
			ivjbtCancela.setName("btCancela");
			ivjbtCancela.setText("Cancela");
		    // Fixed 75 by 23 size, with minimum, preferred and maximum all equal, so the button
		    // keeps its size when the dialog is resized.
		    ivjbtCancela.setMaximumSize  (new Dimension(75, 23));
		    ivjbtCancela.setPreferredSize(new Dimension(75, 23));
		    ivjbtCancela.setMinimumSize  (new Dimension(75, 23));
		    ivjbtCancela.setMargin(new Insets(2,2,2,2));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtCancela;
}
/**
 * Return the btOK property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getbtOK() {
	if (ivjbtOK == null) {
		try {
			ivjbtOK = new CSIButton();
			ivjbtOK.setName("btOK");
			ivjbtOK.setText("OK");
		    ivjbtOK.setMaximumSize  (new Dimension(75, 23));
		    ivjbtOK.setPreferredSize(new Dimension(75, 23));
		    ivjbtOK.setMinimumSize  (new Dimension(75, 23));
		    ivjbtOK.setMargin(new Insets(2,2,2,2));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtOK;
}

/**
 * @return Returns the clienteCadastroEstadoMacro.
 */
public IntCadastroEstadoMacroOperacaoGui getClienteCadastroEstadoMacro() {
	return clienteCadastroEstadoMacro;
}
/**
 * @return Returns the clienteCadastroForma.
 */
public IntCadastroFormasRecebimentoGui getClienteCadastroForma() {
	return clienteCadastroForma;
}
/**
 * @return Returns the clienteCadastroPlano.
 */
public IntCadastroPlanoPagamentoGui getClienteCadastroPlano() {
	return clienteCadastroPlano;
}
/**
 * @return Returns the clienteCadastroTecladoLayout.
 */
public IntCadastroTecladoLayoutGui getClienteCadastroTecladoLayout() {
	return clienteCadastroTecladoLayout;
}
public com.fensaro.services.comm.interfacesGui.IntCadastroTipoPerifericoGui getClienteCadastroTipoPeriferico() {
	return clienteCadastroTipoPeriferico;
}
/**
 * @return Returns the clienteConfComp.
 */
public IntConfComponenteGui getClienteConfComp() {
	return clienteConfComp;
}
/**
 * @return Returns the clienteDataSource.
 */
public InterfaceDataSourceGui getClienteDataSource() {
	return clienteDataSource;
}

/**
 * @return Returns the clienteDescricoes.
 */
public IntDescricoesGui getClienteDescricoes() {
	return clienteDescricoes;
}
public int[] getCodigosFormas() {
	return codigosFormas;
}
public int[] getCodigosPlanos() {
	return codigosPlanos;
}
public ConfTeclado getConfTeclado() {
	return confTeclado;
}
/**
 * Return the csiConfPeriferico property value.
 * @return com.fensaro.components.gui.telaPerifericos.CSIConfPeriferico
 */
private CSIConfPeriferico getcsiConfPeriferico() {
	if (ivjcsiConfPeriferico == null) {
		try {
			ivjcsiConfPeriferico = new com.fensaro.components.gui.telaPerifericos.CSIConfPeriferico();
			ivjcsiConfPeriferico.setName("csiConfPeriferico");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiConfPeriferico;
}
/**
 * Return the CSIDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getCSIDialogContentPane() {
	// Grid: the tabs fill row 1 across three columns; row 2 holds the filler in column 0 with the
	// OK and Cancel buttons to its right; the status bar takes row 3.
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
		    ivjCSIDialogContentPane.setMaximumSize(new Dimension(640, 480));
			java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
			constraintsbtOK.gridx = 1; constraintsbtOK.gridy = 2;
			constraintsbtOK.anchor = java.awt.GridBagConstraints.EAST;
			constraintsbtOK.insets = new java.awt.Insets(12, 12, 0, 12);
			// The nested getCSIDialogContentPane calls return the panel just stored in the field,
			// so the creation block does not run again.
			getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

			java.awt.GridBagConstraints constraintsbtCancela = new java.awt.GridBagConstraints();
			constraintsbtCancela.gridx = 2; constraintsbtCancela.gridy = 2;
			constraintsbtCancela.anchor = java.awt.GridBagConstraints.EAST;
			constraintsbtCancela.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);

			java.awt.GridBagConstraints constraintspainelJustToFill = new java.awt.GridBagConstraints();
			constraintspainelJustToFill.gridx = 0; constraintspainelJustToFill.gridy = 2;
			constraintspainelJustToFill.fill = java.awt.GridBagConstraints.BOTH;
			constraintspainelJustToFill.anchor = java.awt.GridBagConstraints.EAST;
			// Only the filler has horizontal weight, so it takes all spare width and pushes the
			// two buttons to the right edge.
			constraintspainelJustToFill.weightx = 1.0;
			getCSIDialogContentPane().add(getpainelJustToFill(), constraintspainelJustToFill);

			java.awt.GridBagConstraints constraintstabPrincipal = new java.awt.GridBagConstraints();
			constraintstabPrincipal.gridx = 0; constraintstabPrincipal.gridy = 1;
			constraintstabPrincipal.gridwidth = 3;
			constraintstabPrincipal.fill = java.awt.GridBagConstraints.BOTH;
			constraintstabPrincipal.weightx = 1.0;
			constraintstabPrincipal.weighty = 1.0;
			constraintstabPrincipal.insets = new java.awt.Insets(18, 12, 0, 12);
			getCSIDialogContentPane().add(gettabPrincipal(), constraintstabPrincipal);

			java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
			constraintsCSIFrameStatusBar1.gridx = 0; constraintsCSIFrameStatusBar1.gridy = 3;
			constraintsCSIFrameStatusBar1.gridwidth = 3;
			constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIFrameStatusBar1.insets = new java.awt.Insets(12, 0, 0, 0);
			getCSIDialogContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
/**
 * Return the CSIFrameStatusBar1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
 */
private CSIFrameStatusBar getCSIFrameStatusBar1() {
	if (ivjCSIFrameStatusBar1 == null) {
		try {
			ivjCSIFrameStatusBar1 = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
			ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameStatusBar1;
}
/**
 * Return the csiLayoutTeclado property value.
 * @return com.fensaro.components.gui.telaPerifericos.CSILayoutTeclado
 */
public CSILayoutTeclado getcsiLayoutTeclado() {
	if (ivjcsiLayoutTeclado == null) {
		try {
			ivjcsiLayoutTeclado = new com.fensaro.components.gui.telaPerifericos.CSILayoutTeclado();
			ivjcsiLayoutTeclado.setName("csiLayoutTeclado");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLayoutTeclado;
}
public String[] getDescricoesFormas() {
	return descricoesFormas;
}
public String[] getDescricoesPlanos() {
	return descricoesPlanos;
}
/**
 * Gets the msg.
 * @return Returns a CSIMessageManager
 */
public CSIMessageManager getMsg() {
	return msg;
}
/**
 * Return the pageParametros property value.
 * @return javax.swing.JPanel
 */
private JPanel getpageParametros() {
	// Tab page that holds the model and parameter panel, which fills the whole page.
	if (ivjpageParametros == null) {
		try {
			ivjpageParametros = new JPanel();
			ivjpageParametros.setName("pageParametros");
			ivjpageParametros.setLayout(new java.awt.GridBagLayout());
	  	  	ivjpageParametros.setMaximumSize(new Dimension(640, 480));

			java.awt.GridBagConstraints constraintscsiConfPeriferico = new java.awt.GridBagConstraints();
			constraintscsiConfPeriferico.gridx = 0; constraintscsiConfPeriferico.gridy = 0;
			constraintscsiConfPeriferico.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiConfPeriferico.weightx = 1.0;
			constraintscsiConfPeriferico.weighty = 1.0;
			getpageParametros().add(getcsiConfPeriferico(), constraintscsiConfPeriferico);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpageParametros;
}
/**
 * Return the pageTeclas property value.
 * @return javax.swing.JPanel
 */
private JPanel getpageTeclas() {
	// Tab page that holds the keyboard layout panel, which fills the page inside fixed margins.
	if (ivjpageTeclas == null) {
		try {
			ivjpageTeclas = new JPanel();
			ivjpageTeclas.setName("pageTeclas");
			ivjpageTeclas.setLayout(new java.awt.GridBagLayout());
		    ivjpageTeclas.setMaximumSize(new Dimension(640, 480));
		    ivjpageTeclas.setPreferredSize(new Dimension(625, 289));
		    ivjpageTeclas.setMinimumSize(new Dimension(625, 289));

			java.awt.GridBagConstraints constraintscsiLayoutTeclado = new java.awt.GridBagConstraints();
			constraintscsiLayoutTeclado.gridx = 0; constraintscsiLayoutTeclado.gridy = 0;
			constraintscsiLayoutTeclado.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiLayoutTeclado.weightx = 1.0;
			constraintscsiLayoutTeclado.weighty = 1.0;
			constraintscsiLayoutTeclado.insets = new java.awt.Insets(18, 12, 12, 12);
			getpageTeclas().add(getcsiLayoutTeclado(), constraintscsiLayoutTeclado);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpageTeclas;
}
/**
 * Return the painelJustToFill property value.
 * @return javax.swing.JPanel
 */
private JPanel getpainelJustToFill() {
	// Zero-sized panel with no layout manager; only its horizontal weight in the content pane
	// gives it width.
	if (ivjpainelJustToFill == null) {
		try {
			ivjpainelJustToFill = new JPanel();
			ivjpainelJustToFill.setName("painelJustToFill");
			ivjpainelJustToFill.setPreferredSize(new java.awt.Dimension(0, 0));
			ivjpainelJustToFill.setLayout(null);
            ivjpainelJustToFill.setMaximumSize(new Dimension(0, 0));
            ivjpainelJustToFill.setMinimumSize(new Dimension(0, 0));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelJustToFill;
}
/**
 * @return Returns the paramClient.
 */
public com.fensaro.components.client.ParametrosCliente getParamClient() {
	return paramClient;
}
/**
 * Return the tabPrincipal property value.
 * @return javax.swing.JTabbedPane
 */
private JTabbedPane gettabPrincipal() {
	if (ivjtabPrincipal == null) {
		try {
			ivjtabPrincipal = new JTabbedPane();
			ivjtabPrincipal.setName("tabPrincipal");
			ivjtabPrincipal.setMaximumSize(new Dimension(640, 480));
			// Tab 0 is the parameters page and tab 1 is the keys page; setTituloTabParametros and
			// setTituloTabTeclas depend on these positions.
			ivjtabPrincipal.insertTab("pageParametros", null, getpageParametros(), null, 0);
			ivjtabPrincipal.insertTab("pageTeclas", null, getpageTeclas(), null, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtabPrincipal;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Must run before play, because play finds its models in modelos; with modelos never filled, play
 * has no model to select.
 */
public void inicializaComboTeclado() {
	try {
		buscaTipoPerifericoTeclado();
		modelos = (ModeloTeclado[])tipo.getModelos();
		int tam = modelos.length;
		// Builds parallel code and description arrays, one entry per model in the same order, for
		// the model combo.
		String codigos[] = new String[tam];
		String descricoes[] = new String[tam];
		for (int i = 0; i < tam; i++) {
			codigos[i] = modelos[i].getCodigo();
			descricoes[i] = modelos[i].getDescricao();
		}
		this.getcsiConfPeriferico().atualizaListaComboModelo(descricoes, codigos);
		// Records the starting combo indexes as the values a refused prompt will restore.
		indiceTeclado = this.getcsiConfPeriferico().indiceSelecionadoComboModelo();
		indiceLayout = this.getcsiLayoutTeclado().indiceSelecionadoComboLayout();
	}
	catch (ExcecaoObjetoInexistente e) {CSIDebug.println(e); }
	catch (ExcecaoEventoNaoAutorizado e) {CSIDebug.println(e); }
	catch (ExcecaoComunicacaoComServidor e) {CSIDebug.println(e); }
	catch (ExcecaoErroCAD e) {CSIDebug.println(e); }
	catch (ExcecaoListasInconsistentes e) {CSIDebug.println(e);}
}
public void inicializaTabela( ) {
	this.getcsiConfPeriferico().inicializaTabela( );
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// The single event handler listens to both buttons and both sub-panels.
	getbtOK().addActionListener(ivjEventHandler);
	getbtCancela().addActionListener(ivjEventHandler);
	getcsiLayoutTeclado().addCSILayoutTecladoListener(ivjEventHandler);
	getcsiConfPeriferico().addCSIConfPerifericoListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {

	try {
		setName("TelaConfTeclado");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(625, 450);
		// The content pane is built first so that initConnections registers the handler on the
		// same cached components that are shown.
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	setLocation(0,0);
	// The fixed 625 by 450 size set earlier is replaced here by the full screen size, placed at
	// the top-left corner.
	setSize(getToolkit().getScreenSize());
	setResizable(true);
	// Passes frame, which is null unless the owner constructor was used.
	this.getcsiLayoutTeclado().setFrame(frame);
}
public static void main(java.lang.String[] args) {
}

	/**
	 * Returns false only when the message manager answers 1; any other answer counts as
	 * confirmation. Needs msg from criaMsg.
	 */
	private boolean mensagemConfirmacao(String mensagem) {
	  String titulo   = getParamClient().getMsg("MSG_CONFIRMACAO_001", 
				  									getParamClient().getIdSessao());
	  String laBoSim  = getParamClient().getMsg("MSG_BT_04", 
										  			getParamClient().getIdSessao());
	  String laBoNao  = getParamClient().getMsg("MSG_BT_05", 
										  			getParamClient().getIdSessao());
	  if (this.getMsg().mostraMensagemConfirmacao(mensagem,
				  									  titulo, 
													  laBoSim,
													  laBoNao) == 1)
		 return false;
	  else return true;
	}
	/**
	 * Método que realiza o play de inicio da configuração de conf-Componentes.
	 */
	public ConfTeclado play(ConfTeclado confAntiga) {
	    // Assumes the given configuration is a ConfPeriferico; its logical name is kept for any
	    // configuration created later by the layout handler.
	    nomeLogico =((ConfPeriferico) confAntiga).getNomeLogico();
		// Modal, so the show call at the end blocks until OK, Cancel or closing the window
		// disposes the dialog.
		setModal(true);
		int tam = 0;
		String [] parametros = null;
		String item = "";
		confTeclado = confAntiga;
		getcsiLayoutTeclado().setConfTeclado(confTeclado);
		modelo = null;
		if (((ConfPeriferico)confAntiga).getParametros() != null) {
			parametros = ((ConfPeriferico)confAntiga).getParametros();
			int length = parametros.length;
		}
		if (modelos != null) 
		  tam = modelos.length;
		// Both flags are raised before any combo selection, so the handlers fired below neither
		// prompt nor replace the configuration being loaded.
		buscaConf = true;
		play = true;
		this.getcsiConfPeriferico().gettabelaConfiguracao().limpaTudo();

		for (int i=0; i<tam; i++) {
			// Matches the stored model code against each model; a null or blank code matches none,
			// which leads to the first-model fallback below.
			if (((ConfPeriferico)confAntiga).getCodigoModelo() != null && 
				((ConfPeriferico)confAntiga).getCodigoModelo().trim().length() > 0                   && 
				((ConfPeriferico)confAntiga).getCodigoModelo().equals(modelos[i].getCodigo())) {
				item = modelos[i].getDescricao();
				// Selecting the description fires the model handler, which reloads the layout list
				// while play stops any prompt.
				this.getcsiConfPeriferico().selecionaItemComboModelo(item);
				modelo = modelos[i];
				if (confAntiga.getLayout() != null) {
					if (confAntiga.getLayout().trim().length() > 0) {
						String chaveLayout = confAntiga.getLayout();
						// buscaConf stays true while the layout combo is set to the stored key, so
						// the layout handler does not replace the loaded configuration.
						buscaConf = true;
						confTeclado = confAntiga;
						getcsiLayoutTeclado().setConfTeclado(confTeclado);
						getcsiLayoutTeclado().getcmbLayout().setSelectedItem(chaveLayout);
						buscaConf = false;
					}
				}	
				break;
			}
			// Runs only for models that do not match; the matching pass leaves through break
			// before reaching it.
			buscaConf = false;
		}
		// Selecionar o primeiro
		if (modelo == null) {
			// With no stored model found, the first combo entry is selected and its model is
			// looked up by the description now shown.
			this.getcsiConfPeriferico().selecionaIndiceComboModelo(0);
			item = (String)this.getcsiConfPeriferico().itemSelecionadoComboModelo();
		  for (int i = 0; i < tam; i++) {
		  	if (modelos[i].getDescricao().equals(item))  
		  		modelo = modelos[i];
			}
		}			
		// Expects modelo to be set by now, which needs at least one model; parameter rows are
		// built only when the model has parameter definitions.
		if (modelo.getDescricao().equals(item) && modelo.getParamsConf() != null) {
			ConfTipoDado params[] = modelo.getParamsConf();
			this.getcsiConfPeriferico().setParamsConfTipo(params);
			for (int i = 0; i<params.length;i++) {
				Vector linha = new Vector();
			  	String desc = params[i].getDescricao();
				linha.addElement(desc);
				// Earlier values are matched to rows by position; with three definitions and two
				// stored values, the third row gets only its description.
				if (parametros != null && 
					parametros.length > i &&
					parametros[i] != null)
				  	linha.addElement(parametros[i]);
				this.getcsiConfPeriferico().gettabelaConfiguracao().addRow(linha);
			}					
		}

		indiceTeclado = this.getcsiConfPeriferico().indiceSelecionadoComboModelo();
		indiceLayout = this.getcsiLayoutTeclado().indiceSelecionadoComboLayout();
	  	try {
			// The layout combo's selected item is used as the layout key to fetch and draw; a
			// failure here is ignored and no keys are drawn.
			String chaveLayout = (String)getcsiLayoutTeclado().getcmbLayout().getSelectedItem();
			tecladoLay = this.getClienteConfComp().buscaLayoutDisponivel(chaveLayout, 
				                                                         getParamClient().getIdSessao());
			TeclaLayout[] teclasLay = tecladoLay.getTeclas();
			getcsiLayoutTeclado().desenhaTeclado(teclasLay);
			getcsiLayoutTeclado().repaint();
			this.repaint();
	  	}  catch(Exception e)  {}
		play = false;
        // Blocks until the dialog is disposed; closing the window without a button returns
        // whatever confTeclado holds at that moment.
        show();
        return confTeclado;
	}
	public void setClientCadastroTipoPeriferico(com.fensaro.services.comm.interfacesGui.IntCadastroTipoPerifericoGui valor) throws ExcecaoDadoInvalido {
		// Rejects null with ExcecaoDadoInvalido, while the constructor stores its argument without
		// checking it.
		if(valor == null)
			throw new ExcecaoDadoInvalido("");
		clienteCadastroTipoPeriferico = valor;
	}
	/**
	 * @param cliEv The clienteCadastroEstadoMacro to set.
	 */
	public void setClienteCadastroEstadoMacro(IntCadastroEstadoMacroOperacaoGui cliEv) {
			// This setter and the similar ones below keep the value here and also pass it to the
			// layout panel, so both use the same client or data.
			clienteCadastroEstadoMacro = cliEv;
			this.getcsiLayoutTeclado().setClienteCadastroEstadoMacro(cliEv);
	}
	/**
	 * @param valor The clienteCadastroForma to set.
	 */
	public void setClienteCadastroForma(IntCadastroFormasRecebimentoGui valor) {
			clienteCadastroForma = valor;
			this.getcsiLayoutTeclado().setClienteCadastroForma(valor);
	}
	/**
	 * @param valor The clienteCadastroPlano to set.
	 */
	public void setClienteCadastroPlano(IntCadastroPlanoPagamentoGui valor) {
			clienteCadastroPlano = valor;
			this.getcsiLayoutTeclado().setClienteCadastroPlano(valor);
	}
	/**
	 * @param cliTeclado The clienteCadastroTecladoLayout to set.
	 */
	public void setClienteCadastroTecladoLayout(IntCadastroTecladoLayoutGui cliTeclado) {
		clienteCadastroTecladoLayout = cliTeclado;
	}
	/**
	 * @param cliComp The clienteConfComp to set.
	 */
	public void setClienteConfComp(IntConfComponenteGui cliComp) {
		clienteConfComp = cliComp;
	}
	/**
	 * @param intDS The clienteDataSource to set.
	 */
	public void setClienteDataSource(InterfaceDataSourceGui intDS) {
			clienteDataSource = intDS;
			this.getcsiLayoutTeclado().setClienteDataSource(intDS);
	}

	/**
	 * @param intDS The clienteDescricoes to set.
	 */
	public void setClienteDescricoes(IntDescricoesGui intDS) {
			clienteDescricoes = intDS;
			this.getcsiLayoutTeclado().setClienteDescricoes(intDS);
	}
	public void setCodigosFormas(int[] novoCod) {
		codigosFormas = novoCod;
		this.getcsiLayoutTeclado().setCodigosFormas(novoCod);
	}
	public void setCodigosPlanos(int[] novoCod) {
		codigosPlanos = novoCod;
		this.getcsiLayoutTeclado().setCodigosPlanos(novoCod);
	}
	public void setConfTeclado(ConfTeclado param) {
		// Passes the configuration to the layout panel and redraws the current layout's keys; if
		// there is no layout yet the error is only logged.
		CSIDebug.println("setConfTeclado!!!!!!!!!!!!!!!");
		try {
			confTeclado = param;
			getcsiLayoutTeclado().setConfTeclado(param);
			getcsiLayoutTeclado().desenhaTeclado(tecladoLay.getTeclas());
			CSIDebug.println("setConfTeclado -> desenhou teclado OK");
			this.repaint();
			// Reached only after a successful draw, so a failed draw leaves buscaConf as it was.
			buscaConf = false;
		}
		catch (Exception e) {CSIDebug.println(e);}
	}
	public void setDescricoesFormas(String[] novaDesc) {
		descricoesFormas = novaDesc;
		this.getcsiLayoutTeclado().setDescricoesFormas(novaDesc);
	}
	public void setDescricoesPlanos(String[] novaDesc) {
		descricoesPlanos = novaDesc;
		this.getcsiLayoutTeclado().setDescricoesPlanos(novaDesc);
	}
	public void setLabelBotaoCancela(String valor) {
		this.getbtCancela().setText(valor);
	}
	public void setLabelBotaoOK(String valor) {
		this.getbtOK().setText(valor);
	}
	public void setLabelConectivoE(String value) {
		this.getcsiConfPeriferico().setConectivoE(value);
	}
	public void setLabelConfiguracao(String valor) {
		this.getcsiConfPeriferico().setLabelConfiguracao(valor);
	}
	public void setLabelModelo(String valor) {
		this.getcsiConfPeriferico().setLabelModelo(valor);
	}	
  public void setMensagemIntervaloValoresPossiveis(String value) {
	this.getcsiConfPeriferico().setIntervaloValoresPossiveis (value);
  }
  public void setMensagemQtdMaxCaracteresPermitida(String newValue) {
		this.getcsiConfPeriferico().setQtdMaxCaracteresPermitida(newValue);
  }
  public void setMensagemQtdMaxDigPermitida(String newValue) {
		this.getcsiConfPeriferico().setQtdMaxDigPermitida(newValue);
  }
  public void setMensagemValoresPossiveis(String newValue) {
		this.getcsiConfPeriferico().setValoresPossiveis(newValue);
  }
  public void setMensagemValorInvalido(String newValue) {
		this.getcsiConfPeriferico().setValorInvalido(newValue);
  }
  /**
   * @param valor The paramClient to set.
   */
  public void setParamClient(ParametrosCliente valor) {
  	
  	// Both sub-panels receive the same session parameters, so their messages and server calls use
  	// the same session.
  	paramClient = valor;
  	this.getcsiLayoutTeclado().setParamClient(valor);
  	this.getcsiConfPeriferico().setParamClient(valor);
  }
	public void setTituloJanela(String valor) {
		this.setTitle(valor);
	}
	public void setTitulos(Vector valor) {
		this.getcsiConfPeriferico().setTitulos(valor);
	}
	public void setTituloTabParametros(String valor) {
		// Index 0 is the parameters tab created in gettabPrincipal.
		gettabPrincipal().setTitleAt(0, valor);
	}
	public void setTituloTabTeclas(String valor) {
		// Index 1 is the keys tab created in gettabPrincipal.
		gettabPrincipal().setTitleAt(1, valor);
	}
}
