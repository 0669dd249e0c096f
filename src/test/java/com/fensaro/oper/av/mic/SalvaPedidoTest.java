/*
 * Runs MicSalvaPedido twice on an AV built without its constructor and checks the files it leaves.
 * It expects the order serialized under pedidos/, plus a single entry in the pending-orders list
 * and a single one in the pending-order info collection. limpa deletes those files after each
 * test, so a later run starts with none.
 */
package com.fensaro.oper.av.mic;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.devices.virtual.CMOSRam;
import com.fensaro.info.constantes.ConstantesAV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIVector;

import java.io.File;

import org.junit.After;
import org.junit.Test;

import sun.reflect.ReflectionFactory;

/**
 * The AV's order saving (macro operations "Salvar o Pedido" and the order release): the order in the
 * AV's CMOS is written where MicBuscaPedido reads it back and left pending for MicEnviaPedidos.
 * The AV is its micro-operations' view of it (store 1, AV 1, the CMOS manager over the code's
 * emulated in-memory CMOS), without its start.
 */
public class SalvaPedidoTest
{
	/**
	 * Store and order number zero-padded, 0001 and 00000042, from the configured store "1" and
	 * order 42.
	 */
	private static final String ARQUIVO = "000100000042.csi";

	@After
	public void limpa()
	{
		// The file is deleted before its folder because File.delete removes only an empty
		// directory.
		new File("pedidos", ARQUIVO).delete();
		new File("pedidos").delete();
		new File(ConstantesAV.PEDIDOS_PENDENTES).delete();
		new File(ConstantesAV.INFO_PEDIDOS_PENDENTES).delete();
	}

	@Test
	public void pedidoGravadoFicaPendenteDeEnvioUmaVez() throws Exception
	{
		// ReflectionFactory creates an AV without running any AV constructor, so the configuration
		// and peripherals are set by hand below.
		AV av = (AV) ReflectionFactory.getReflectionFactory()
			.newConstructorForSerialization(AV.class, Object.class.getDeclaredConstructor()).newInstance();
		ConfPDV conf = new ConfPDV();
		conf.setCodigoLoja("1");
		conf.setNumeroComponente("1");
		conf.setLoja(new Loja("1", new CGC(), "LOJA", "LOJA", "127.0.0.1", 5000));
		conf.setParametroInternacionalizacao(new ParametrosInternacionalizacao());
		av.setConfiguracao(conf);
		// The order is put in this CMOS manager, the same one the peripherals controller is given.
		GerenciadorCMOSAv cmos = new GerenciadorCMOSAv(new CMOSRam(), null);
		av.setPerifericos(new ControladorPerifericos(true, cmos, conf.getParametroInternacionalizacao(), null, null));

		PedidoVenda pedido = new PedidoVenda();
		pedido.setNumeroPedido(42);
		pedido.setStatus("EM_ELABORACAO");
		pedido.setNomeCliente("FULANO");
		pedido.setOperador(new ChaveString("7"));
		pedido.setData(new Data());
		cmos.setPedido(pedido);

		MicSalvaPedido mic = new MicSalvaPedido();
		// Saving twice must still leave one pending entry and one info, as checked below.
		assertEquals(0, mic.processa(av, null, null));
		assertEquals(0, mic.processa(av, null, null));

		PedidoVenda gravado = (PedidoVenda) GerenciadorServicosComponente.leObjetoDoArquivo("pedidos" + File.separator, ARQUIVO);
		assertEquals(42, gravado.getNumeroPedido());
		assertEquals("FULANO", gravado.getNomeCliente());
		// The pending lists are read from the working folder, hence the empty path.
		CSIVector pendentes = (CSIVector) GerenciadorServicosComponente.leObjetoDoArquivo("", ConstantesAV.PEDIDOS_PENDENTES);
		assertEquals(1, pendentes.size());
		assertEquals(ARQUIVO, pendentes.get(0));
		Colecao infos = (Colecao) GerenciadorServicosComponente.leObjetoDoArquivo("", ConstantesAV.INFO_PEDIDOS_PENDENTES);
		assertEquals(1, infos.tamanho());
		InfoPedido info = (InfoPedido) infos.elementos().nextElement();
		assertEquals("EM_ELABORACAO", info.getStatus());
		assertEquals("42", info.getNumeroPedido());
	}
}
