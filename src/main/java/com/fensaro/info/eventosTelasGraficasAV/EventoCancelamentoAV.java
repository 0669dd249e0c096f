/*
 * Menu-action event that sets LoginSuperior to true and announces EV_CANCELA_PEDIDO, with a
 * two-entry payload of that same code and "1". The two play overloads do the same work, the
 * general one casting its argument to IntParametrosAV first. Unlike the approval events, it leaves
 * LiberaAprova unchanged. Store hooks defer to EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficasAV;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class EventoCancelamentoAV extends EventoAcao
{
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficasAV.EventoCancelamentoAV");

	public EventoCancelamentoAV() {}

	public void play(IntParametrosAV parameAV)
	{
		String[] params = new String[2];
		ObjectStore.dirty(params);
		params[0] = new String("EV_CANCELA_PEDIDO");
		ObjectStore.dirty(params);
		params[1] = new String("1");
		parameAV.setLoginSuperior(true);
		parameAV.notificaEvento("EV_CANCELA_PEDIDO", params);
	}
	
    public void play(IntParametrosClienteGeral param)
    {
    	// A parameter object that does not implement IntParametrosAV makes this cast throw
    	// ClassCastException.
    	IntParametrosAV parameAV=(IntParametrosAV)param;
		String[] params = new String[2];
		ObjectStore.dirty(params);
		params[0] = new String("EV_CANCELA_PEDIDO");
		ObjectStore.dirty(params);
		params[1] = new String("1");
		// LoginSuperior is set before the notification, so it is already true when notificaEvento
		// runs.
		parameAV.setLoginSuperior(true);
		parameAV.notificaEvento("EV_CANCELA_PEDIDO", params);
    }

	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = EventoCancelamentoAV.myOdiClassInfoInstance;
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = EventoCancelamentoAV.myOdiClassInfoInstance;
		super.flushContents(object);
	}

	public void clearContents()
	{
		super.clearContents();
	}

	public EventoCancelamentoAV(ClassInfo info)
	{
		super(info);
	}
}
