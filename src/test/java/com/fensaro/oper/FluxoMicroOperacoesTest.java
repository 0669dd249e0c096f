package com.fensaro.oper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.devices.virtual.CMOSRam;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.lang.reflect.Method;

import org.junit.Test;

import sun.reflect.ReflectionFactory;

/**
 * The operations base's rule, as the component runs a macro operation's flow
 * (Componente.processaOperacao): each micro-operation named by the flow element is loaded by name,
 * and its return code picks the next element: 0 the default, 1 alternative one, 2 alternative two,
 * -1 ends the flow and clears it from the CMOS; the macro operation succeeds only when the last
 * code was 0. The component is the AV as its micro-operations see it (its CMOS manager over the
 * code's emulated in-memory CMOS), without its start.
 */
public class FluxoMicroOperacoesTest
{
	private static final String ZERO = "com.fensaro.oper.av.mic.MicDefault";
	private static final String UM = "com.fensaro.oper.pos.MicAlternativaUm";
	private static final String FIM = "com.fensaro.oper.MicBuscaVendedor";

	private AV av;
	private GerenciadorCMOSAv cmos;

	private boolean executa(ElementoFluxo inicio) throws Exception
	{
		av = (AV) ReflectionFactory.getReflectionFactory()
			.newConstructorForSerialization(AV.class, Object.class.getDeclaredConstructor()).newInstance();
		ConfPDV conf = new ConfPDV();
		conf.setParametroInternacionalizacao(new ParametrosInternacionalizacao());
		av.setConfiguracao(conf);
		av.setConjuntoTeclas(new ConjuntoTecla());
		cmos = new GerenciadorCMOSAv(new CMOSRam(), null);
		av.setPerifericos(new ControladorPerifericos(true, cmos, conf.getParametroInternacionalizacao(), null, null));
		cmos.setElementoFluxo(inicio);
		Method processa = Componente.class.getDeclaredMethod("processaOperacao", EventoTransicaoEstado.class,
			ParametroMacroOperacao.class);
		processa.setAccessible(true);
		EventoTransicaoEstado evento = new EventoTransicaoEstado(new GeradorEventoTransicaoEstado() {}, "ENTRA", null);
		return ((Boolean) processa.invoke(av, evento, null)).booleanValue();
	}

	@Test
	public void codigoDeRetornoEscolheOProximoElemento() throws Exception
	{
		// 0 goes on by the default, 1 by alternative one; a wrong choice would end on MicDefault (0)
		ElementoFluxo fim = new ElementoFluxo("fim", null, null, null, FIM);
		ElementoFluxo errado = new ElementoFluxo("errado", null, null, null, ZERO);
		ElementoFluxo alternativa = new ElementoFluxo("alternativa", errado, fim, errado, UM);
		ElementoFluxo inicio = new ElementoFluxo("inicio", alternativa, errado, errado, ZERO);

		assertFalse(executa(inicio));
		assertNull(cmos.getElementoFluxo());
		assertNull(cmos.getProximoEstado());
	}

	@Test
	public void fluxoQueTerminaPeloDefaultConcluiAMacroOperacao() throws Exception
	{
		ElementoFluxo segundo = new ElementoFluxo("segundo", null, null, null, ZERO);
		assertTrue(executa(new ElementoFluxo("primeiro", segundo, null, null, ZERO)));
		assertNull(av.getFluxo());
	}
}
