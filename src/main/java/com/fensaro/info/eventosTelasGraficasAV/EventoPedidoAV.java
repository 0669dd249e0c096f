/*
 * Menu-action event that sets CicloVenda to false and LoginSuperior to true, then announces
 * EV_PEDIDOS via the AV parameters with EV_APROVA_CREDITO and "1" as payload. The general play
 * overload casts its argument to IntParametrosAV, throwing ClassCastException otherwise, and then
 * repeats the AV overload's steps. Store hooks defer to EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficasAV;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class EventoPedidoAV extends EventoAcao
{
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficasAV.EventoPedidoAV");

	public EventoPedidoAV() {}

	public void play(IntParametrosAV parameAV)
	{
		parameAV.setCicloVenda(false);
		String[] params = new String[2];
		ObjectStore.dirty(params);
		params[0] = new String("EV_APROVA_CREDITO");
		ObjectStore.dirty(params);
		params[1] = new String("1");
		parameAV.setLoginSuperior(true);
		parameAV.notificaEvento("EV_PEDIDOS", params);
	}
	
    public void play(IntParametrosClienteGeral param)
    {
    	IntParametrosAV parameAV=(IntParametrosAV)param;
		// CicloVenda is cleared before the payload is built and LoginSuperior is set, so both
		// changes are in place before notificaEvento runs.
		parameAV.setCicloVenda(false);
		String[] params = new String[2];
		ObjectStore.dirty(params);
		params[0] = new String("EV_APROVA_CREDITO");
		ObjectStore.dirty(params);
		params[1] = new String("1");
		parameAV.setLoginSuperior(true);
		parameAV.notificaEvento("EV_PEDIDOS", params);
    }

	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = EventoPedidoAV.myOdiClassInfoInstance;
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = EventoPedidoAV.myOdiClassInfoInstance;
		super.flushContents(object);
	}

	public void clearContents()
	{
		super.clearContents();
	}

	/**
	 * Called by EventoPedidoAVClassInfo.create to bind the new event to that descriptor.
	 */
	public EventoPedidoAV(ClassInfo info)
	{
		super(info);
	}
}
