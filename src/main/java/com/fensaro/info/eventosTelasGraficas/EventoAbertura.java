/*
 * Menu event whose three play overloads all do nothing, so its only behaviour is
 * getOperacaoTelaSP. That method returns the fully qualified class name of OperacaoTelaAbertura.
 * The persistence hooks just delegate to EventoAcao, because the class declares no stored fields
 * of its own, matching the empty field list in EventoAberturaClassInfo.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.components.sp.operacoes.telas.OperacaoTelaAbertura;
import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * <p>
 * Title: EventoAbertura.
 * </p>
 * <p>
 * Description: Executando a tela de inicio de dia.
 * </p>
 * 
 */

public class EventoAbertura extends EventoAcao {

	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.eventosTelasGraficas.EventoAbertura");

	/**
	 * <p>
	 * Description: Construtor padrão da classe.
	 * </p>
	 * 
	 */
	public EventoAbertura() {

	}

	/**
	 * Returns a name, not an instance, so callers receive the OperacaoTelaAbertura class name
	 * without this class creating one.
	 */
	@Override
	public String getOperacaoTelaSP() {
		return OperacaoTelaAbertura.class.getName();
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
	 * Called by EventoAberturaClassInfo.create; passes the ClassInfo on to EventoAcao.
	 */
	public EventoAbertura(ClassInfo ci) {
		super(ci);
	}

}
