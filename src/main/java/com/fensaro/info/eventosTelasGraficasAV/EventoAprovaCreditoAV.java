/*
 * Menu-action event that sets LoginSuperior to true, clears the LiberaAprova flag and announces
 * EV_APROVA_CREDITO via the AV parameters. The AV overload and the general overload do identical
 * work. The general one casts its argument to IntParametrosAV first, throwing ClassCastException
 * for other parameter types. Store lifecycle hooks defer to EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficasAV;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class EventoAprovaCreditoAV extends EventoAcao
{
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficasAV.EventoAprovaCreditoAV");

	public EventoAprovaCreditoAV() {}

	public void play(IntParametrosAV parameAV)
	{
		String[] params = new String[2];
		// Each dirty call comes just before a write into params, flagging the array as modified
		// for the object store.
		ObjectStore.dirty(params);
		params[0] = new String("EV_APROVA_CREDITO");
		ObjectStore.dirty(params);
		params[1] = new String("1");
		parameAV.setLoginSuperior(true);
		parameAV.setLiberaAprova(false); //bloqueia opcao de liberacao
		parameAV.notificaEvento("EV_APROVA_CREDITO", params);
	}
	
    public void play(IntParametrosClienteGeral param)
    {
	    IntParametrosAV parameAV=(IntParametrosAV)param;
		String[] params = new String[2];
		ObjectStore.dirty(params);
		params[0] = new String("EV_APROVA_CREDITO");
		ObjectStore.dirty(params);
		params[1] = new String("1");
		parameAV.setLoginSuperior(true);
		parameAV.setLiberaAprova(false); //bloqueia opcao de liberacao
		// Both flags are set before notifying, so they already hold their new values while
		// notificaEvento runs.
		parameAV.notificaEvento("EV_APROVA_CREDITO", params);
    }

	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = EventoAprovaCreditoAV.myOdiClassInfoInstance;
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = EventoAprovaCreditoAV.myOdiClassInfoInstance;
		super.flushContents(object);
	}

	public void clearContents()
	{
		super.clearContents();
	}

	public EventoAprovaCreditoAV(ClassInfo info)
	{
		super(info);
	}
}
