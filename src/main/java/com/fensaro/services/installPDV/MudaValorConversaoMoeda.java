/*
 * Sets a fixed conversion value on currencies with codes 001 to 004 and leaves the value of every
 * other currency as it was. All of them are written back in one transaction on the products
 * database, which is committed after the loop or rolled back when a caught failure occurs.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.util.Iterator;

public class MudaValorConversaoMoeda {
	public static void main(String[] arg) {
		ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
		try {
			//transacao de escrita
			concentrador.getCadastroBancoProdutos().beginTransaction(7);
			//pega todas as moedas cadastradas no sistema.
			Iterator iter = concentrador.getCadastroMoeda().busca().iterator();

			// Every currency returned is saved again, including those whose code matches none of
			// the branches; each element is read as a MoedaSimples to get its code.
			while (iter.hasNext()) {
				Moeda moeda = (Moeda) iter.next();
				if (((MoedaSimples) moeda).getCodigo().equals("001")) {
					((MoedaSimples) moeda).setValorConversao(CSIBigDecimal.getUm());
				} else if (((MoedaSimples) moeda).getCodigo().equals("002")) {
					((MoedaSimples) moeda).setValorConversao(new CSIBigDecimal("188.70"));
				} else if (((MoedaSimples) moeda).getCodigo().equals("003")) {
					((MoedaSimples) moeda).setValorConversao(new CSIBigDecimal("310"));
				} else if (((MoedaSimples) moeda).getCodigo().equals("004")) {
					((MoedaSimples) moeda).setValorConversao(new CSIBigDecimal("200.482"));
				}	
				//atualiza a moeda
				concentrador.getCadastroMoeda().atualiza(moeda);
			}
			concentrador.getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoLocal e1) {
			// Because the commit comes only after the whole loop, a failure on any currency also
			// rolls back the changes made to the earlier ones.
			e1.printStackTrace();
			try {
				concentrador.getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCAD cad) {}
		} catch (ExcecaoErroCAD e1) {
			e1.printStackTrace();
			try {
				concentrador.getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCAD cad) {}
		}
		System.out.println("Valor de Conversao de moeda finalizado com sucesso!");
		System.exit(0);
	}
}
