package com.fensaro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileWriter;

import org.jdom.JDOMException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An external order file retrieved by the PDVs (the SDI's order retrieval): the first PDV to ask
 * keeps the order, later ones are told which PDV has it, and the holder's exclusion frees it.
 */
public class MapeadorPedidoXMLObjectTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void primeiroPdvFicaComOPedidoAteExcluirSuaMarca() throws Exception {
		String dir = pasta.getRoot().getPath();
		FileWriter saida = new FileWriter(new File(dir, "991234.xml"));
		saida.write(new XStream().toXML(new PedidoPapaFila("991234", "5", "0042", "77", "", PedidoPapaFila.VENDA)));
		saida.close();

		MapeadorPedidoXMLObject pdv3 = new MapeadorPedidoXMLObject("991234.xml", dir, "003");
		PedidoPapaFila pedido = (PedidoPapaFila) pdv3.convertXMLPedidoPapaFila("003", dir);
		assertEquals("991234", pedido.getNumeroPedido());
		assertEquals("003", pdv3.getComponente());

		MapeadorPedidoXMLObject pdv5 = new MapeadorPedidoXMLObject("991234.xml", dir, "005");
		pdv5.convertXMLPedidoPapaFila("005", dir);
		assertEquals("003", pdv5.getComponente());
		// only the holder's exclusion removes the mark
		pdv5.removerXMLComponentePedido(null, "005");
		new MapeadorPedidoXMLObject("991234.xml", dir, "003").removerXMLComponentePedido(null, "003");

		MapeadorPedidoXMLObject outro = new MapeadorPedidoXMLObject("991234.xml", dir, "005");
		outro.convertXMLPedidoPapaFila("005", dir);
		assertEquals("005", outro.getComponente());
	}

	@Test
	public void arquivoQueFaltaTemExcecaoDeObjetoInexistenteComoCausa() {
		try {
			new MapeadorPedidoXMLObject("000.xml", pasta.getRoot().getPath(), "003").convertXMLPedido(null, "003");
			fail();
		} catch (JDOMException e) {
			assertTrue(e.getCause() instanceof ExcecaoObjetoInexistente);
		}
	}
}
