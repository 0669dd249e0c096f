/*
 * Menu event whose three play overloads are empty. Its only behaviour is getOperacaoTelaSP, which
 * returns the fully qualified name of OperacaoTelaComponenteWakeup. The persistence hooks pass
 * straight to EventoAcao, because this class has no stored fields of its own.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.components.sp.operacoes.telas.OperacaoTelaComponenteWakeup;
import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * <p>
 * Title: EventoComponenteWakeup
 * </p>
 * 
 * <P>
 * Description: Evento disparado para reativar o componente.
 * </p>
 */

public class EventoComponenteWakeup extends EventoAcao {

	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.eventosTelasGraficas.EventoComponenteWakeup");

	public EventoComponenteWakeup() {

	}

	/**
	 * Returns the name as a string, so no OperacaoTelaComponenteWakeup is instantiated here.
	 */
	@Override
	public String getOperacaoTelaSP() {
		return OperacaoTelaComponenteWakeup.class.getName();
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
	 * Instances are rebuilt from storage through this constructor, which passes the ClassInfo on
	 * to EventoAcao.
	 */
	public EventoComponenteWakeup(ClassInfo ci) {
		super(ci);
	}

}
