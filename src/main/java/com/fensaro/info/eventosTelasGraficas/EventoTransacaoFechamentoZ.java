/*
 * Persistent menu-action event whose two play overloads accept the client parameters, and
 * optionally an event set, but change nothing. The object store builds instances through
 * EventoTransacaoFechamentoZClassInfo and the ClassInfo constructor. Its initialize, flush and
 * clear hooks pass straight through to EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoTransacaoFechamentoZ extends EventoAcao{
	/**
	 * Looked up by class name when the class loads, giving the object store the descriptor for
	 * this type.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoTransacaoFechamentoZ");

	public EventoTransacaoFechamentoZ() {}

	public void play(IntParametrosClienteGeral param) {}

	public void play(IntParametrosClienteGeral param,
			ConjuntoEventos conjuntoEventos) {}

	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = EventoTransacaoFechamentoZ.myOdiClassInfoInstance;
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = EventoTransacaoFechamentoZ.myOdiClassInfoInstance;
		super.flushContents(object);
	}

	public void clearContents() {
		super.clearContents();
	}

	public EventoTransacaoFechamentoZ(ClassInfo info) {
		super(info);
	}

}
