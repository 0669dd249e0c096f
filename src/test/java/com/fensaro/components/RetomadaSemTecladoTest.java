package com.fensaro.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.screens.FrameProgressBarComponente;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.oper.pos.PDVEmulado;

import java.io.File;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A component started again over a CMOS that holds an unfinished operation (the mata-burro stopped
 * in one of its options) takes the operation up in its power-on (Componente.powerOn), also when it
 * has no keyboard peripheral, as the AV and the mata-burro start without one (the power-on stopped
 * on a NullPointerException, and the mata-burro never started again). The CMOS is the emulated
 * in-memory one; the scenario runs in a JVM of its own, its settings in a temporary folder.
 */
public class RetomadaSemTecladoTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	static final List<String> executadas = new ArrayList<String>();

	public static class MicRetomada extends MicroOperacao
	{
		public int processa(Componente c, EventoTransicaoEstado e, ParametroMacroOperacao p)
		{
			executadas.add(p.getDescricao());
			return DEFAULT;
		}
	}

	@Test
	public void operacaoInterrompidaRetomadaSemTeclado() throws Exception
	{
		// no sector sale: the power-on then reads no merchandise levels from a products base
		Files.write(new File(pasta.getRoot(), "parametrosGeraisPDV.properties").toPath(), "USA_VENDA_SECAO=false\n".getBytes());
		pasta.newFile("constantesPerifericos.properties");
		// the component's bases (bundles CADBd*; the test copies put some under target/)
		new File(pasta.getRoot(), "target/bases").mkdirs();
		new File(pasta.getRoot(), "bases").mkdir();
		EmPastaPropria.roda(pasta.getRoot(), RetomadaSemTecladoTest.class, "retoma");
	}

	public static void retoma() throws Throwable
	{
		PDV componente = PDVEmulado.novo();
		assertNull(componente.getPerifericos().getTeclado());
		Estado opcao = new Estado("ESTADO_OPCAO_MB");
		Estado quantidade = new Estado("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_MB");
		componente.setStatus(new Status(opcao));
		ElementoFluxo fluxo = new ElementoFluxo("A", null, null, null, MicRetomada.class.getName());
		MacroOperacao macro = new MacroOperacao("1101", fluxo, "etiquetas de produto");
		Tecla tecla = new Tecla("TECLA_OPCAO_PRODUTO", Tecla.TECLADO);
		tecla.incluiFluxoEstado(new EstadoMacroOperacao(opcao, quantidade, macro));
		ConjuntoTecla teclas = new ConjuntoTecla();
		teclas.inclui(tecla);
		componente.setConjuntoTeclas(teclas);

		// the CMOS as the option left it when the component stopped
		GerenciadorCMOSComponente cmos = componente.getPerifericos().getCmos();
		cmos.beginTransaction();
		cmos.setEstado(opcao);
		cmos.setElementoFluxo(fluxo);
		cmos.setEventoTransicaoEstado(new EventoTransicaoEstado(new GeradorEventoTransicaoEstado()
		{
		}, "TECLA_OPCAO_PRODUTO", null));
		cmos.setParametroMacroOperacao(macro);
		cmos.setProximoEstado(quantidade);
		cmos.commitTransaction();

		Componente.pb = new FrameProgressBarComponente();
		MethodHandles.privateLookupIn(PDV.class, MethodHandles.lookup())
			.findSpecial(Componente.class, "powerOn", MethodType.methodType(void.class), PDV.class).invoke(componente);
		assertEquals("[etiquetas de produto]", executadas.toString());
		assertEquals(quantidade, componente.getStatus().getEstadoAtual());
	}
}
