/*
 * Opens the start-of-day screen directly. Each of the three play overloads prints a console line,
 * casts the parameters to ParametrosClient, builds a TelaInicioDia and calls its play. The extra
 * arguments of the longer overloads are ignored. Any exception, including a ClassCastException
 * when the parameters are some other IntParametrosClienteGeral, is caught and only its stack trace
 * printed, so callers never see a failure.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.gui.telaInicioDia.TelaInicioDia;
import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * <p>
 * Title: EventoAberturaSP.
 * </p>
 * <p>
 * Description: Executando a tela de inicio de dia SP.
 * </p>
 * 
 */

public class EventoAberturaSP extends EventoAcao {

	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.eventosTelasGraficas.EventoAberturaSP");

	/**
	 * <p>
	 * Description: Construtor padrão da classe.
	 * </p>
	 * 
	 */
	public EventoAberturaSP() {

	}

	public void play(IntParametrosClienteGeral parametros) {

		try {
			System.out.println("Tela de Abertura SP");
			// The cast fails for any IntParametrosClienteGeral that is not a ParametrosClient; the
			// catch below absorbs it.
			TelaInicioDia aTela = new TelaInicioDia(
					(ParametrosClient) parametros);
			aTela.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void play(IntParametrosClienteGeral parametros,
			ConjuntoEventos cg) {
		try {
			System.out.println("Tela de Abertura SP");
			TelaInicioDia aTela = new TelaInicioDia(
					(ParametrosClient) parametros);
			aTela.play();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * frameParente, conjuntoEventos and tela are not used; behaviour is the same as the
	 * one-argument overload.
	 */
	public void play(IntParametrosClienteGeral param,
			ConjuntoEventos conjuntoEventos, InterfaceEvento frameParente,
			int tela) {
		try {
			System.out.println("Tela de Abertura SP");
			TelaInicioDia aTela = new TelaInicioDia(
					(ParametrosClient) param);
			aTela.play();
		} catch (Exception e) {
			e.printStackTrace();
		}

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
	 * Called by EventoAberturaSPClassInfo.create; passes the ClassInfo on to EventoAcao.
	 */
	public EventoAberturaSP(ClassInfo ci) {
		super(ci);
	}

}
