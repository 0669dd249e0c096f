package com.fensaro.oper.av.mic;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.devices.virtual.CMOSRam;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import javax.swing.JTextField;

import org.junit.Test;

import sun.reflect.ReflectionFactory;

/**
 * The AV's customer key (CAD_CLIENTE, macro operation 139) starts with MicVerificaCPFcliente: with
 * the field empty and no customer in the order it takes the registration (MicCadastraCliente); the
 * customer the registration put in the order is found again by its code. The AV is its
 * micro-operations' view of it (the CMOS manager over the code's emulated in-memory CMOS).
 */
public class ClientePedidoTest
{
	private static final GeradorEventoTransicaoEstado TECLADO = new GeradorEventoTransicaoEstado()
	{
	};

	private static EventoTransicaoEstado digitado(String texto)
	{
		return new EventoTransicaoEstado(TECLADO, "CAD_CLIENTE", new JTextField(texto));
	}

	@Test
	public void semClienteCadastraEOCadastradoEhAchadoPeloCodigo() throws Exception
	{
		AV av = (AV) ReflectionFactory.getReflectionFactory()
			.newConstructorForSerialization(AV.class, Object.class.getDeclaredConstructor()).newInstance();
		ConfPDV conf = new ConfPDV();
		conf.setParametroInternacionalizacao(new ParametrosInternacionalizacao());
		av.setConfiguracao(conf);
		GerenciadorCMOSAv cmos = new GerenciadorCMOSAv(new CMOSRam(), null);
		av.setPerifericos(new ControladorPerifericos(true, cmos, conf.getParametroInternacionalizacao(), null, null));
		PedidoVenda pedido = new PedidoVenda();
		pedido.setNumeroPedido(7);
		cmos.setPedido(pedido);

		MicVerificaCPFcliente mic = new MicVerificaCPFcliente();
		assertEquals(1, mic.processa(av, digitado(""), null));

		pedido.setClientePedido(new ClienteTransacao(new PessoaFisica(new CPF("001234567", "97"), "MARIA DA SILVA")));
		cmos.setPedido(pedido);
		assertEquals(0, mic.processa(av, digitado("00123456797"), null));
	}
}
