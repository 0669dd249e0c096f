/*
 * Menu-action event that sets both LiberaAprova and LoginSuperior to true and announces
 * EV_LIBERA_CHEQUE, with the payload EV_LIBERA_CHEQUE and "1". Both play overloads run identical
 * steps, the general one after casting to IntParametrosAV, which throws ClassCastException for
 * other parameter types. Store hooks defer to EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficasAV;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class EventoLiberaChequeAV extends EventoAcao
{
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficasAV.EventoLiberaChequeAV");

	public EventoLiberaChequeAV() {}

	public void play(IntParametrosAV parameAV)
	{
		String[] params = new String[2];
		// Marks params as modified for the object store before each element is written.
		ObjectStore.dirty(params);
		params[0] = new String("EV_LIBERA_CHEQUE");
		ObjectStore.dirty(params);
		params[1] = new String("1");
		parameAV.setLiberaAprova(true);
		parameAV.setLoginSuperior(true);
		parameAV.notificaEvento("EV_LIBERA_CHEQUE", params);
	}
	
    public void play(IntParametrosClienteGeral param)
    {
    	IntParametrosAV parameAV=(IntParametrosAV)param;
		String[] params = new String[2];
		ObjectStore.dirty(params);
		params[0] = new String("EV_LIBERA_CHEQUE");
		ObjectStore.dirty(params);
		params[1] = new String("1");
		parameAV.setLiberaAprova(true);
		parameAV.setLoginSuperior(true);
		// Both flags are already true when notificaEvento runs, since they are set first.
		parameAV.notificaEvento("EV_LIBERA_CHEQUE", params);
    }

	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = EventoLiberaChequeAV.myOdiClassInfoInstance;
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = EventoLiberaChequeAV.myOdiClassInfoInstance;
		super.flushContents(object);
	}

	public void clearContents()
	{
		super.clearContents();
	}

	public EventoLiberaChequeAV(ClassInfo info)
	{
		super(info);
	}
}
