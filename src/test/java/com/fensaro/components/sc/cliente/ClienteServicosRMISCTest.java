package com.fensaro.components.sc.cliente;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.sc.ScStartUp;
import com.fensaro.components.sc.importacao.ImportadorMovHostSPTest;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQueryComPaginacao;

import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SC's products browser's query (QueryGuiServletSC's client): the SC started as ScStartUp
 * starts it binds its services in its registry (PORTA_SC_RMI of confSC), where the client finds them
 * (CONS_PORTA_SCSERVER of parametrosGerais); a description's beginning gives the products of the
 * SC's products base, one not there none. The product comes into the SC's base by its import of
 * the host's store movement; the bases are written under the working directory, so the scenario
 * runs in JVMs of its own in a temporary folder.
 */
public class ClienteServicosRMISCTest {
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void browserDoSCListaOsProdutosDoSC() throws Exception {
		ImportadorMovHostSPTest.preparaSC(pasta.getRoot());
		EmPastaPropria.roda(pasta.getRoot(), ImportadorMovHostSPTest.class, "importa");
		EmPastaPropria.roda(pasta.getRoot(), ClienteServicosRMISCTest.class, "consulta");
	}

	public static void consulta() throws Exception {
		// as the README's SC command: its access-control server installs a security manager
		System.setProperty("java.security.policy", ClienteServicosRMISCTest.class.getResource("/servidores.policy").toString());
		ScStartUp.main(new String[0]);
		ClienteServicosRMISC cliente = new ClienteServicosRMISC("1");
		ResultQueryComPaginacao achados = (ResultQueryComPaginacao) cliente.buscaProdutoPorDescPaginada(busca("caf"), new ParametrosInternacionalizacao());
		// the page asked is the middle one of the three (InterfaceDataSourceComPaginacaoGui.SEGUNDA_PAGINA)
		assertEquals("CAFE TORRADO 500G", ((DadoString) achados.getDado(1, 0, 1)).getValor());
		assertEquals(0, ((ResultQueryComPaginacao) cliente.buscaProdutoPorDescPaginada(busca("CHA"), new ParametrosInternacionalizacao())).getQtdeLinhasPag(1));
	}

	/** The description and the browser's page (the element, page 1 of 10 lines), as CSIBrowser sends them. */
	private static Vector busca(String descricao) {
		Vector pagina = new Vector();
		pagina.add(descricao);
		pagina.add(new Integer(1));
		pagina.add(new Integer(10));
		Vector parametros = new Vector();
		parametros.add(descricao);
		parametros.add(pagina);
		return parametros;
	}
}
