/*
 * Menu-action event that sets LoginSuperior to false and announces EV_CARGA_BASE through the AV
 * parameters, with a payload whose entries are EV_APROVA_CREDITO and "1". Both play overloads
 * repeat the same steps. The general one casts to IntParametrosAV and throws ClassCastException
 * for other types. LiberaAprova is left as it was, and store hooks defer to EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficasAV;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class EventoCarregarBaseAV extends EventoAcao
{
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficasAV.EventoCarregarBaseAV");

	public EventoCarregarBaseAV() {}

	public void play(IntParametrosAV parameAV)
	{
		String[] params = new String[2];
		// Marks the new array as modified for the object store ahead of each element write.
		ObjectStore.dirty(params);
		params[0] = new String("EV_APROVA_CREDITO");
		ObjectStore.dirty(params);
		params[1] = new String("1");
		parameAV.setLoginSuperior(false);
		parameAV.notificaEvento("EV_CARGA_BASE", params);
	}

	public void play(IntParametrosClienteGeral param)
	{
		IntParametrosAV parameAV=(IntParametrosAV)param;
		String[] params = new String[2];
		ObjectStore.dirty(params);
		params[0] = new String("EV_APROVA_CREDITO");
		ObjectStore.dirty(params);
		params[1] = new String("1");
		// Cleared before the notification, so notificaEvento already sees LoginSuperior as false.
		parameAV.setLoginSuperior(false);
		parameAV.notificaEvento("EV_CARGA_BASE", params);
	}

	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = EventoCarregarBaseAV.myOdiClassInfoInstance;
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = EventoCarregarBaseAV.myOdiClassInfoInstance;
		super.flushContents(object);
	}

	public void clearContents()
	{
		super.clearContents();
	}

	public EventoCarregarBaseAV(ClassInfo info)
	{
		super(info);
	}
}
