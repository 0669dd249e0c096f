/*
 * Menu-action event that clears the LiberaAprova flag and announces EV_ABERTURA through the AV
 * parameters. Both play overloads run the same steps: build a two-entry payload, set the flag,
 * then call notificaEvento. The general overload first casts its argument to IntParametrosAV.
 * Store hooks defer to EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficasAV;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class EventoAberturaAV extends EventoAcao
{
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficasAV.EventoAberturaAV");

	public EventoAberturaAV() {}

    public void play(IntParametrosAV parameAV)
	{
		String[] params = new String[2];
		ObjectStore.dirty(params);
		params[0] = new String("EV_APROVA_CREDITO");
		ObjectStore.dirty(params);
		params[1] = new String("1");
		parameAV.setLiberaAprova(false); //bloqueia opcao de liberacao
		parameAV.notificaEvento("EV_ABERTURA", params);
	}
	
    public void play(IntParametrosClienteGeral param)
    {
    	// Throws ClassCastException when the caller passes parameters that do not implement
    	// IntParametrosAV.
    	IntParametrosAV parameAV=(IntParametrosAV)param;
		String[] params = new String[2];
		ObjectStore.dirty(params);
		params[0] = new String("EV_APROVA_CREDITO");
		ObjectStore.dirty(params);
		params[1] = new String("1");
		parameAV.setLiberaAprova(false); //bloqueia opcao de liberacao
		// The flag is changed before notifying, so it already holds false during notificaEvento.
		// The notified event is EV_ABERTURA, while the payload keeps EV_APROVA_CREDITO as its
		// first entry.
		parameAV.notificaEvento("EV_ABERTURA", params);
    }

	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = EventoAberturaAV.myOdiClassInfoInstance;
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = EventoAberturaAV.myOdiClassInfoInstance;
		super.flushContents(object);
	}

	public void clearContents()
	{
		super.clearContents();
	}

	public EventoAberturaAV(ClassInfo info)
	{
		super(info);
	}
}
