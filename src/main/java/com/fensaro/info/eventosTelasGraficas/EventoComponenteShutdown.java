/*
 * Menu event that does no work in any of its three play overloads. Its behaviour is in
 * getOperacaoTelaSP, which hands back the fully qualified name of OperacaoTelaComponenteShutdown.
 * The persistence hooks delegate to EventoAcao, since the class stores nothing itself, matching
 * the empty field list in EventoComponenteShutdownClassInfo.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.components.sp.operacoes.telas.OperacaoTelaComponenteShutdown;
import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * <p>
 * Title: EventoComponenteShutdown
 * </p>
 * 
 * <P>
 * Description: Evento disparado para encerrar o componente.
 * </p>
 */

public class EventoComponenteShutdown extends EventoAcao {

	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.eventosTelasGraficas.EventoComponenteShutdown");

	public EventoComponenteShutdown() {

	}

	/**
	 * Gives a class name rather than an object, so no OperacaoTelaComponenteShutdown is created
	 * here.
	 */
	@Override
	public String getOperacaoTelaSP() {
		return OperacaoTelaComponenteShutdown.class.getName();
	}

	@Override
	public void play(IntParametrosClienteGeral parametros) {

	}

	@Override
	public void play(IntParametrosClienteGeral parametros,
			ConjuntoEventos cg) {

	}

	@Override
	public void play(IntParametrosClienteGeral param,
			ConjuntoEventos conjuntoEventos, InterfaceEvento frameParente,
			int tela) {

	}

	public void initializeContents(GenericObject gobj) {
		ClassInfo ci = myOdiClassInfoInstance;
		super.initializeContents(gobj);
	}

	public void flushContents(GenericObject gobj) {
		ClassInfo ci = myOdiClassInfoInstance;
		super.flushContents(gobj);
	}

	public void clearContents() {
		super.clearContents();
	}

	/**
	 * Called by EventoComponenteShutdownClassInfo.create; passes the ClassInfo on to EventoAcao.
	 */
	public EventoComponenteShutdown(ClassInfo ci) {
		super(ci);
	}

}
