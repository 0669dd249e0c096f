package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * <p>
 * Title: EventoCheque.
 * </p>
 * 
 * <P>
 * Description: Executa a tela de manutencao de Cheques.
 * </p>
 * 
 */

public class EventoCheque extends EventoAcao {

	/**
	 * The four-argument play and getOperacaoTelaSP are inherited from EventoAcao.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.eventosTelasGraficas.EventoCheque");

	public EventoCheque() {

	}

	/**
	 * @see com.fensaro.info.opcoesMenu.EventoAcao
	 */

	public void play(IntParametrosClienteGeral parametros) {

		// NAO UTILIZADO PARA TELAS INTERNAS

	}

	public void play(IntParametrosClienteGeral parametros,
			ConjuntoEventos cg) {

		// NAO UTILIZADO PARA TELAS INTERNAS

	}

	/**
	 * No fields of its own; this only delegates, and ci is unused.
	 */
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
	 * Constructor for the persistence factory.
	 */
	public EventoCheque(ClassInfo ci) {
		super(ci);
	}

}
