/*
 * Opens the sale event. Both play overloads set the sale-cycle and superior-login flags on an
 * IntParametrosAV, then call notificaEvento with EV_VENDA and a two-element String array: the
 * event name and "1". The general overload casts its argument first, so it throws
 * ClassCastException for any IntParametrosClienteGeral that does not also implement
 * IntParametrosAV. The com.odi hooks pass to EventoAcao the same way as in EventoTrocaAV.
 */
package com.fensaro.info.eventosTelasGraficasAV;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class EventoVendaAV  extends EventoAcao
{
	public EventoVendaAV() 	{}

	/**
	 * This overload takes IntParametrosAV directly and needs no cast. Its steps are identical to
	 * the general overload, so a change to one must be copied to the other.
	 */
	public void play(IntParametrosAV parame)
	{
		parame.setCicloVenda(true);
		String[] params = new String[2];
		// ObjectStore.dirty is called on the array before each of the two element writes.
		ObjectStore.dirty(params);
		params[0] = new String(IntParametrosAV.EV_VENDA);
		ObjectStore.dirty(params);
		params[1] = new String("1");
		parame.setLoginSuperior(true);
		// Both flags are already set when notificaEvento runs. The array travels as the
		// Serializable argument, e.g. {"EV_VENDA", "1"}.
		parame.notificaEvento(IntParametrosAV.EV_VENDA, params);
	}

	@Override
	public void play(IntParametrosClienteGeral parametro)
	{
		// The cast fails at run time if parametro does not implement IntParametrosAV.
		IntParametrosAV parame = (IntParametrosAV)parametro;
		parame.setCicloVenda(true);
		String[] params = new String[2];
		ObjectStore.dirty(params);
		params[0] = new String(IntParametrosAV.EV_VENDA);
		ObjectStore.dirty(params);
		params[1] = new String("1");
		parame.setLoginSuperior(true);
		parame.notificaEvento(IntParametrosAV.EV_VENDA, params);
	}
	
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficasAV.EventoVendaAV");

	public void initializeContents(GenericObject go) {
		ClassInfo myOdiClassInfoInstance = EventoVendaAV.myOdiClassInfoInstance;
		super.initializeContents(go);
	}

	public void flushContents(GenericObject go) {
		ClassInfo myOdiClassInfoInstance = EventoVendaAV.myOdiClassInfoInstance;
		super.flushContents(go);
	}

	public void clearContents(){
		super.clearContents();
	}

	public EventoVendaAV(ClassInfo ci){
		super(ci);
	}

}
