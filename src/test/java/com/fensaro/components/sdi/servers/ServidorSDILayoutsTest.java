/*
 * Starts an RMI registry and the integration server in this JVM on a free port, then drives the
 * layout register through the parametrizer's client. It saves a layout, lists it and reads it
 * back, then saves it again with a longer description field and deletes it; after that, listing
 * must throw ExcecaoObjetoInexistente. The layout helper always builds the same three-field
 * product detail and varies only the description's size, which tamanhoDescricao reads back so the
 * two saves can be told apart.
 */
package com.fensaro.components.sdi.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;

import org.junit.Test;

import com.fensaro.components.sdi.interfaceClienteServidor.ImplIntClienteServidor;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.layouts.CabecalhoSDI;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.sdi.layouts.RodapeSDI;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * The layout register of the integration server: the parametrizer's client (ImplIntClienteServidor)
 * saves, lists, reads back, changes and deletes a layout through servidorSDI, kept in the relational
 * base.
 */
public class ServidorSDILayoutsTest {

	/**
	 * Builds input layout PRODUTOS_SDI with one detail set, identifier 9, holding detail "produto"
	 * with a 13-position code, a tamDescricao-position description and a 9-position price with 2
	 * decimals.
	 */
	private static LayoutSDI layout(int tamDescricao) throws Exception {
		CampoTexto codigo = new CampoTexto("codigo", new MascaraAtributos("codigo", 0), new Posicao(13));
		CampoTexto descricao = new CampoTexto("descricao", new MascaraAtributos("descricao", 0), new Posicao(tamDescricao));
		CampoNumericoSimples preco = new CampoNumericoSimples("preco", new MascaraAtributos("preco", 0), new Posicao(9), 2, true);
		DetalheSDI produto = new DetalheSDI("produto", new CampoArquivo[] {codigo, descricao, preco});
		ConjuntoDetalhesSDI conjunto = new ConjuntoDetalhesSDI(9);
		conjunto.inclui(produto);
		// Every call uses the same layout name, so the second save targets the same stored layout.
		LayoutSDI layout = new LayoutSDI("PRODUTOS_SDI", new CabecalhoSDI(), new ConjuntoDetalhesSDI[] {conjunto}, new RodapeSDI(), null, "", LayoutSDI.ENTRADA);
		AtributosArquivo arquivo = new AtributosArquivo();
		arquivo.setFileName("PRODUTOS");
		layout.setAtributos(arquivo);
		return layout;
	}

	private static int tamanhoDescricao(LayoutSDI layout) {
		// Reaches the first set's first detail's second field, which is the description; the cast
		// matches the Posicao that layout() gave it.
		return ((Posicao) layout.getConjuntoDetalhes()[0].getDetalhes()[0].getListaCampo()[1].getPosicao()).getTamanho();
	}

	@Test
	public void layoutSalvoListadoAlteradoExcluido() throws Exception {
		int porta;
		try (ServerSocket livre = new ServerSocket(0)) {
			porta = livre.getLocalPort();
		}
		LocateRegistry.createRegistry(porta);
		Naming.rebind("rmi://127.0.0.1:" + porta + "/servidorSDI", new ImplIntServidor(new ConcentradorCadastrosP2K()));
		ImplIntClienteServidor cliente = new ImplIntClienteServidor("127.0.0.1", porta, "servidorSDI");

		cliente.salva(layout(30));
		// Both of the first two rows are expected to carry the layout's name in their first
		// column.
		String[][] lista = cliente.retornaListaLayouts();
		assertEquals("PRODUTOS_SDI", lista[0][0]);
		assertEquals("PRODUTOS_SDI", lista[1][0]);
		LayoutSDI lido = cliente.getLayout(new ChaveString("PRODUTOS_SDI"));
		assertEquals("PRODUTOS", ((AtributosArquivo) lido.getAtributos()).getFileName());
		// The 9 given to ConjuntoDetalhesSDI comes back as getIdentificadorMCB after the round
		// trip.
		assertEquals(9, lido.getConjuntoDetalhes()[0].getIdentificadorMCB().intValue());
		assertEquals(3, lido.getConjuntoDetalhes()[0].getDetalhes()[0].getListaCampo().length);
		assertEquals(30, tamanhoDescricao(lido));

		// Saving under the same name replaces the stored layout: the read-back gives 40, not 30.
		cliente.salva(layout(40));
		assertEquals(40, tamanhoDescricao(cliente.getLayout(new ChaveString("PRODUTOS_SDI"))));

		cliente.exclui(new ChaveString("PRODUTOS_SDI"));
		// With no layout left, listing throws instead of returning an empty list; reaching the
		// empty catch is how the test passes.
		try {
			cliente.retornaListaLayouts();
			fail("no layout is left");
		} catch (ExcecaoObjetoInexistente e) {
		}
	}
}
