package com.fensaro.oper.pos;

import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.virtual.CMOSRam;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import sun.reflect.ReflectionFactory;

/**
 * Test wiring (not a stand-in): the PDV component as its micro-operations see it, without its
 * start (frames, threads, servers and bases): the configuration of store 1, PDV 1, the Brazilian
 * number format, today's movement date, and the PDV's CMOS manager over the code's own emulated
 * in-memory CMOS (devices.virtual.CMOSRam).
 */
public final class PDVEmulado
{
	private PDVEmulado()
	{
	}

	public static PDV novo() throws Exception
	{
		PDV pdv = (PDV) ReflectionFactory.getReflectionFactory()
			.newConstructorForSerialization(PDV.class, Object.class.getDeclaredConstructor())
			.newInstance();
		ConfPDV conf = new ConfPDV();
		conf.setCodigoLoja("1");
		conf.setNumeroComponente("1");
		conf.setParametroInternacionalizacao(new ParametrosInternacionalizacao());
		pdv.setConfiguracao(conf);
		pdv.setDataMovimento(new Data());
		GerenciadorCMOS cmos = new GerenciadorCMOS(new CMOSRam(), null);
		pdv.setPerifericos(new ControladorPerifericos(true, cmos, conf.getParametroInternacionalizacao(), null, null));
		return pdv;
	}

	public static GerenciadorCMOS cmos(PDV pdv)
	{
		return (GerenciadorCMOS) pdv.getPerifericos().getCmos();
	}
}
