/*
 * An EventoAcao whose play takes the client parameters and does nothing with them. The other
 * members hook the class into the com.odi store: its ClassInfo is looked up once by class name,
 * and the initialize, flush and clear calls are passed straight to EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficasAV;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoTrocaAV  extends EventoAcao
{
	public EventoTrocaAV() 	{}

	@Override
	public void play(IntParametrosClienteGeral parametro)
	{
		
	}
	
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficasAV.EventoTrocaAV");

	public void initializeContents(GenericObject go) {
		ClassInfo myOdiClassInfoInstance = EventoTrocaAV.myOdiClassInfoInstance;
		super.initializeContents(go);
	}

	public void flushContents(GenericObject go) {
		ClassInfo myOdiClassInfoInstance = EventoTrocaAV.myOdiClassInfoInstance;
		super.flushContents(go);
	}

	public void clearContents(){
		super.clearContents();
	}

	/**
	 * EventoTrocaAVClassInfo.create uses this constructor when the store builds an instance.
	 */
	public EventoTrocaAV(ClassInfo ci){
		super(ci);
	}

}
