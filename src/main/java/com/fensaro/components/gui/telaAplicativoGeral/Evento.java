/*
 * Connects a final menu option to the controller that acts on it. When Swing fires the action,
 * actionPerformed logs the option's key, code and parent key, then passes the event, the option's
 * code and its key string to the IntAcaoEvento handler. getChave and getChaveString both use the
 * option's code, so the event is identified by the same value that goes out as chaveEvento. The
 * two-argument constructor leaves the handler null, so setIntAcaoEvento must be called before the
 * action fires.
 */
package com.fensaro.components.gui.telaAplicativoGeral;

import com.fensaro.components.clientGeneral.ParametrosClienteGeral;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenuFinal;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Evento implements ActionListener, Persistente {

	private OpcaoMenuFinal menu = null;		
	private ParametrosClienteGeral paramC = null;
	/**
	 * Flag kept only through isJaOcorreu and setJaOcorreu; actionPerformed neither reads nor sets
	 * it.
	 */
	private  boolean jaOcorreu = false;
	private IntAcaoEvento intAcaoEvento = null;
	
	public Evento(OpcaoMenuFinal m, ParametrosClienteGeral pC) {
		setMenu(m);
		setParamC(pC);
	}	
	
	public Evento(OpcaoMenuFinal m, ParametrosClienteGeral pC, IntAcaoEvento aE) {
		//passa a interface p/ actionPerformed chamar execActionEvent a qual
		// indica qual o controlador a tratar o evento.
		setIntAcaoEvento(aE); 
		setMenu(m);
		setParamC(pC);
	}
	
	public void actionPerformed(ActionEvent e) {
		
		CSIDebug.println("Evento -> ActionPerformed. Evento.getActionCom:" + ((e).getActionCommand()));
		// The option is stored as OpcaoMenuFinal and cast to OpcaoMenu to reach getChaveString and
		// getCodigo.
		CSIDebug.println( "\nEvento -> ActionPerformed. getMenu().getChaveString()"+ ((com.fensaro.info.opcoesMenu.OpcaoMenu)getMenu()).getChaveString());
		CSIDebug.println( "Evento -> ActionPerformed. getMenu().getCodigo()"+ ((com.fensaro.info.opcoesMenu.OpcaoMenu)getMenu()).getCodigo());
		// Requires the option to have a parent, because getOpcaoPai() is dereferenced directly.
		CSIDebug.println( "Evento -> ActionPerformed. getMenu().getOpcaoPai().getChaveString()"+ ((com.fensaro.info.opcoesMenu.OpcaoMenu)getMenu()).getOpcaoPai().getChaveString());	
					
		// Argument order matters: the second argument is the option's code (the same value
		// getChaveString returns) and the third is the option's key string.
		intAcaoEvento.execActionEvent(e, getChaveString(), ((com.fensaro.info.opcoesMenu.OpcaoMenu)getMenu()).getChaveString());
					
		
	}
	
	public Chave getChave() {
		return new ChaveString(((com.fensaro.info.opcoesMenu.OpcaoMenu)menu).getCodigo()); 
	}
	
	public String getChaveString() {
		return ((com.fensaro.info.opcoesMenu.OpcaoMenu)menu).getCodigo();
	}
	
	public IntAcaoEvento getIntAcaoEvento() {
		return intAcaoEvento;
	}

	public OpcaoMenuFinal getMenu() {
		return menu;
	}
	
	public ParametrosClienteGeral getParametroCliente() {
		return paramC;		
	}
	public boolean isJaOcorreu(){
		return jaOcorreu;
	}
	
	public void setIntAcaoEvento(IntAcaoEvento aE) {
		this.intAcaoEvento = aE;
	}
	public void setJaOcorreu(boolean newJaOcorreu){
		jaOcorreu = newJaOcorreu;
	}
	public void setMenu(OpcaoMenuFinal newMenu) {
		menu = newMenu;
	}
	public void setParamC(ParametrosClienteGeral newParamC) {
		paramC = newParamC;
	}
}
