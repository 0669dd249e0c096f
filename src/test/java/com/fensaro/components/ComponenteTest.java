package com.fensaro.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.GerenciadorAutorizacoesPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacaoFlat;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.usuarios.FuncaoComDescontoExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIVector;
import com.fensaro.info.usuarios.ExcecaoSenhaExpirada;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.devices.config.ConjuntoConfPeriferico;
import com.fensaro.devices.virtual.DisplayVirtual;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.devices.virtual.TecladoVirtual;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A key pressed in a state runs its macro-operation: each micro-operation's return code picks the
 * next element of the flow, and only a flow that ends on the default path moves the component to
 * the macro's next state. The flow is kept in the CMOS files (cmos/ under the working
 * directory), so the scenario runs in a JVM of its own inside a temporary folder.
 */
public class ComponenteTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private static final GeradorEventoTransicaoEstado TECLADO = new GeradorEventoTransicaoEstado()
	{
	};

	static final List<String> executadas = new ArrayList<String>();

	public static class MicAlternativaUm extends MicroOperacao
	{
		public int processa(Componente c, EventoTransicaoEstado e, ParametroMacroOperacao p)
		{
			executadas.add("um");
			return ALTERNATIVA_UM;
		}
	}

	public static class MicDefault extends MicroOperacao
	{
		public int processa(Componente c, EventoTransicaoEstado e, ParametroMacroOperacao p)
		{
			executadas.add("default");
			return DEFAULT;
		}
	}

	public static class MicEncerra extends MicroOperacao
	{
		public int processa(Componente c, EventoTransicaoEstado e, ParametroMacroOperacao p)
		{
			executadas.add("encerra");
			return -1;
		}
	}

	private static ElementoFluxo elemento(String codigo, ElementoFluxo def, ElementoFluxo um, Class mic)
		throws Exception
	{
		return new ElementoFluxo(codigo, def, um, null, mic.getName());
	}

	private static ConfPeriferico periferico(ConfPeriferico conf, Class classe)
	{
		conf.setNomeClasse(classe.getName());
		return conf;
	}

	private static Tecla tecla(String nome, Estado de, Estado para, ElementoFluxo fluxo) throws Exception
	{
		Tecla tecla = new Tecla(nome, Tecla.TECLADO);
		tecla.incluiFluxoEstado(new EstadoMacroOperacao(de, para, new MacroOperacao(nome, fluxo)));
		return tecla;
	}

	/** The PDV component as its start leaves it: virtual devices, keys handled from now on. */
	private static PDV pdvLigado() throws Exception
	{
		PDV pdv = PDVEmulado.novo();
		// the virtual display, keyboard and fiscal printer, started as the PDV starts them
		ControladorPerifericos perifericos = pdv.getPerifericos();
		perifericos.confPerifericos = new ConjuntoConfPeriferico();
		perifericos.confPerifericos.inclui(periferico(new ConfPeriferico("DISPLAY_PRINCIPAL"), DisplayVirtual.class));
		perifericos.confPerifericos.inclui(periferico(new ConfiguracaoTeclado("TECLADO_PRINCIPAL"), TecladoVirtual.class));
		perifericos.confPerifericos.inclui(periferico(new ConfPeriferico("IMPRESSORA_PRINCIPAL"), ImpressoraFiscalVirtual.class));
		perifericos.inicializaDisplayTeclado(Componente.frame);
		perifericos.inicializaImpressora(pdv);
		// what the end of the PDV's power-on sets: from then on it handles keys
		Field inicializado = PDV.class.getDeclaredField("inicializado");
		inicializado.setAccessible(true);
		inicializado.setBoolean(pdv, true);
		pdv.setGerenciadorAutorizacoes(new GerenciadorAutorizacoesPDV());
		return pdv;
	}

	@Test
	public void codigoDeRetornoEscolheOProximoPassoEOEstado() throws Exception
	{
		// the peripherals' settings: none, the devices are given below
		pasta.newFile("constantesPerifericos.properties");
		EmPastaPropria.roda(pasta.getRoot(), ComponenteTest.class, "fluxoNaPasta");
	}

	public static void fluxoNaPasta() throws Exception
	{
		PDV pdv = pdvLigado();
		Componente componente = pdv;
		Estado disponivel = new Estado("DISPONIVEL");
		Estado venda = new Estado("VENDA");
		pdv.setStatus(new Status(disponivel));

		// ENTRA: A answers alternative one, so B runs (not C, the default); B ends on default
		ElementoFluxo b = elemento("B", null, null, MicDefault.class);
		ElementoFluxo c = elemento("C", null, null, MicEncerra.class);
		ElementoFluxo a = elemento("A", c, b, MicAlternativaUm.class);
		// VOLTA: the only step ends the flow (-1)
		ElementoFluxo d = elemento("D", null, null, MicEncerra.class);
		ConjuntoTecla teclas = new ConjuntoTecla();
		teclas.inclui(tecla("ENTRA", disponivel, venda, a));
		teclas.inclui(tecla("VOLTA", venda, disponivel, d));
		pdv.setConjuntoTeclas(teclas);
		GerenciadorCMOSComponente cmos = pdv.getPerifericos().getCmos();

		assertTrue(componente.trataFuncao(new EventoTransicaoEstado(TECLADO, "ENTRA", null)));
		assertEquals("[um, default]", executadas.toString());
		assertEquals(venda, pdv.getStatus().getEstadoAtual());
		assertEquals(venda, cmos.getEstado());
		assertNull(cmos.getElementoFluxo());

		executadas.clear();
		assertTrue(componente.trataFuncao(new EventoTransicaoEstado(TECLADO, "VOLTA", null)));
		assertEquals("[encerra]", executadas.toString());
		assertEquals(venda, pdv.getStatus().getEstadoAtual());
	}

	/**
	 * A micro-operation asks the PDV's authorizations manager for its macro-operation in the
	 * current state (state and macro code, the flat key): the operator's function that holds the
	 * key, or the administrator's function (2), authorizes without asking anyone else.
	 */
	public static class MicAutoriza extends MicroOperacao
	{
		static final List<Usuario> usuarios = new ArrayList<Usuario>();

		public int processa(Componente c, EventoTransicaoEstado e, ParametroMacroOperacao p) throws ExcecaoNaoLocal
		{
			for (Usuario u : usuarios)
				try
				{
					AutorizacaoUsuario a = c.getGerenciadorAutorizacoes().autorizacaoMacroFlat(u, true, "DESCONTO", c);
					executadas.add(u.getFuncaoExercida().getCodigo() + "=" + a.getRequerAutorizacao());
				}
				catch (ExcecaoSenhaExpirada x)
				{
					throw new ExcecaoNaoLocal(x);
				}
			return DEFAULT;
		}
	}

	@Test
	public void funcaoComAcessoAoEstadoEMacroAutorizaSemPerguntar() throws Exception
	{
		pasta.newFile("constantesPerifericos.properties");
		EmPastaPropria.roda(pasta.getRoot(), ComponenteTest.class, "autorizacaoNaPasta");
	}

	public static void autorizacaoNaPasta() throws Exception
	{
		PDV pdv = pdvLigado();
		Estado disponivel = new Estado("DISPONIVEL");
		pdv.setStatus(new Status(disponivel));
		ConjuntoTecla teclas = new ConjuntoTecla();
		teclas.inclui(tecla("DESCONTO", disponivel, disponivel, elemento("A", null, null, MicAutoriza.class)));
		pdv.setConjuntoTeclas(teclas);

		FuncaoComDescontoExtensivel caixa = new FuncaoComDescontoExtensivel("Caixa", "5");
		CSIVector acessos = new CSIVector();
		acessos.add(new ChaveEstadoMacroOperacaoFlat("DISPONIVEL", "DESCONTO"));
		caixa.setAcessibilidades(acessos);
		Usuario operador = new Usuario("Operador", "100", "123456");
		operador.setFuncaoExercida(caixa);
		FuncaoComDescontoExtensivel administrador = new FuncaoComDescontoExtensivel("Administrador", "2");
		administrador.setAcessibilidades(new CSIVector());
		Usuario gerente = new Usuario("Gerente", "200", "123456");
		gerente.setFuncaoExercida(administrador);
		MicAutoriza.usuarios.add(operador);
		MicAutoriza.usuarios.add(gerente);

		Componente componente = pdv;
		assertTrue(componente.trataFuncao(new EventoTransicaoEstado(TECLADO, "DESCONTO", null)));
		assertEquals("[5=true, 2=true]", executadas.toString());
	}
}
