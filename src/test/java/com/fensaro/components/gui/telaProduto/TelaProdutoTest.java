package com.fensaro.components.gui.telaProduto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.interfacesGui.IntCadastroProdutosGui;
import com.fensaro.services.comm.interfacesGui.IntConstantesGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;

/**
 * The product screen's quantity unit left at the combo's first unit goes to the store server as
 * given in an inclusion (the product was stored without unit: the store server takes only a unit
 * marked as changed) and as unchanged in a change of the product found with it.
 */
public class TelaProdutoTest {

	@SuppressWarnings("unchecked")
	private static <T> T cliente(Class<T> tipo) {
		return (T) Proxy.newProxyInstance(tipo.getClassLoader(), new Class[] { tipo },
				(p, m, a) -> m.getReturnType().isAssignableFrom(ColecaoConstante.class) ? new ColecaoConstante()
						: m.getReturnType() == boolean.class ? Boolean.FALSE : null);
	}

	@Test
	public void unidadeDaComboVaiNaInclusao() throws Exception {
		ParametrosCliente param = new ParametrosCliente("1", "", "", cliente(IntConstantesGui.class), "dd/mm/yyyy", ",", ".", "R$");
		TelaProduto tela = new TelaProduto(param, cliente(IntCadastroProdutosGui.class), cliente(IntEntradaLoteGui.class), null, null,
				cliente(InterfaceDataSourceGui.class), cliente(InterfaceDataSourceComPaginacaoGui.class), cliente(IntDescricoesGui.class),
				new String[] { "UN", "KG" }, new String[] { "Unidade", "Quilo" }, new String[] { "CX" }, new String[] { "Caixa" },
				new String[] { "0001" }, new String[] { "Loja" }, true, true, true, true, new int[] { 2 }, new Data());
		tela.play();

		DadosProdutoEP inclusao = (DadosProdutoEP) tela.montaDado(1);
		assertEquals("UN", inclusao.getUnidadeQtde().getValor());
		assertTrue(inclusao.getUnidadeQtde().getAltera());
		assertFalse(((DadosProdutoEP) tela.montaDado(3)).getUnidadeQtde().getAltera());
	}
}
