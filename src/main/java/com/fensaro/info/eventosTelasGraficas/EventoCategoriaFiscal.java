package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * <p>
 * Title: EventoCategoriaFiscal.
 * </p>
 * 
 * <P>
 * Description: Executa a tela de associacao de Categorias Fiscais para Rubricas
 * ponto.
 * </p>
 * 
 */

public class EventoCategoriaFiscal extends EventoAcao {

	/**
	 * This event gets no getOperacaoTelaSP override here, so the inherited behavior applies.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.eventosTelasGraficas.EventoCategoriaFiscal");

	public EventoCategoriaFiscal() {

	}

	/**
	 * @see com.fensaro.info.opcoesMenu.InterfaceEvento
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
	 * No fields of its own, so only the superclass state is read; ci is unused.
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
	public EventoCategoriaFiscal(ClassInfo ci) {
		super(ci);
	}

}
