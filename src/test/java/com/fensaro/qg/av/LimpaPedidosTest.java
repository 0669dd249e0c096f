/*
 * Runs the order cleanup tool in its own JVM. Its working directory is a new folder holding an
 * orders folder with two order files, the order information file and the serial number file. The
 * test expects both order files and both files in the folder root to be deleted, plus the progress
 * and success messages in the output.
 */
package com.fensaro.qg.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.qg.Ferramenta;

import java.io.File;

import org.junit.Test;

public class LimpaPedidosTest
{
	@Test
	public void osPedidosSuasInformacoesESuaNumeracaoSaem() throws Exception
	{
		// the AV's working directory: its orders folder, the order information and the serial number
		File pasta = Ferramenta.pasta("limpaPedidos");
		File pedidos = new File(pasta, "pedidos");
		pedidos.mkdirs();
		new File(pedidos, "000100000001.csi").createNewFile();
		new File(pedidos, "000100000002.csi").createNewFile();
		new File(pasta, "InformacoesPedidos.dat").createNewFile();
		new File(pasta, "numSerialAV").createNewFile();

		// The orders folder is passed by its relative name. This works because Ferramenta starts
		// the JVM with the folder as its working directory.
		String saida = Ferramenta.roda(pasta, "com.fensaro.qg.av.LimpaPedidos", "pedidos");
		// Only the first order's removal message is checked.
		assertTrue(saida, saida.contains("Removendo o pedido 000100000001...") && saida.contains("Limpeza dos pedidos realizada com sucesso!!!"));
		assertEquals(0, pedidos.list().length);
		assertFalse(new File(pasta, "InformacoesPedidos.dat").exists() || new File(pasta, "numSerialAV").exists());
	}
}
