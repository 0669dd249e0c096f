package com.fensaro.components.pointOfSale;

import com.fensaro.calculadora.Calculadora;
import com.fensaro.devices.EventoHotKey;
import com.fensaro.devices.HotKeyListener;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;

/**
 * Classe esta que executara a calculadora, ira implementar o listener para
 * algum evento.
 * 
 */
public class CalcListener implements HotKeyListener {
	private String hotKey;
	private Frame janelaPDV;

	public String getHotKey() {
		return hotKey;
	}

	public void setHotKey(String hk) {
		this.hotKey = hk;
	}

	public void eventoOcorrido(EventoHotKey evt) {
		CSIDebug.println("VOU INSTANCIAR A CALCULADORA...");
		// Every hot key event asks Calculadora.getInstance for the calculator bound to the PDV
		// window given at construction; the returned instance is not kept here.
		Calculadora.getInstance(janelaPDV, true);
	}

	/**
	 * Instancia o listener configurando ele com uma determinada janela.
	 */
	public CalcListener(Frame f, String mnemonic) {
		janelaPDV = f;
		this.setHotKey(mnemonic);
	}
}
