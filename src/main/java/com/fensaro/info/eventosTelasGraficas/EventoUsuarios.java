/*
 * Persistent menu-action event whose play overloads take the client parameters, with or without an
 * event set, and perform no work. The store creates it via EventoUsuariosClassInfo and the
 * ClassInfo constructor, and every persistence hook delegates to EventoAcao.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoUsuarios extends EventoAcao{
	/**
	 * Resolved by class name once, when the class loads, for the store's description of this type.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoUsuarios");

	public EventoUsuarios() {}

	public void play(IntParametrosClienteGeral param) {}

	public void play(IntParametrosClienteGeral param,
			ConjuntoEventos conjuntoEventos) {}

	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = EventoUsuarios.myOdiClassInfoInstance;
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = EventoUsuarios.myOdiClassInfoInstance;
		super.flushContents(object);
	}

	public void clearContents() {
		super.clearContents();
	}

	public EventoUsuarios(ClassInfo info) {
		super(info);
	}

}
