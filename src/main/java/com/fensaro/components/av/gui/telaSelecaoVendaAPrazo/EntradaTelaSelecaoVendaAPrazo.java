/*
 * Supplies the read side of the deferred-sale selection screen, building display rows from the
 * sales assistant's processing configuration and current order, and removing receipts or payments
 * from that order. getParcelas combines the configured installment plan with what the order
 * already holds: receipt codes under the order's deferred receipt mark installments done, and any
 * cash-type payment marks the down payment done. getTabelaProdutos turns order items into text
 * rows with derived discounts. Each limpar method turns a missing-object failure into a screen
 * abend with code 005.
 */
package com.fensaro.components.av.gui.telaSelecaoVendaAPrazo;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.ConfigProcFormas;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

public class EntradaTelaSelecaoVendaAPrazo 
	extends EntradaDadosTela
	implements IntEntradaTelaSelecaoVendaAPrazo {
	
public EntradaTelaSelecaoVendaAPrazo(AssistenteVendas av) throws ExcecaoDadoInvalido {
	super(av);
}

/**
 * Returns the id of the deferred plan's form, or an empty string when none is set;
 * getDescricaoPlano does the same with the plan's name.
 */
public String getDescricaoForma() {
	if(getAV().getConfigProc().getFormaPlanoAPrazo() != null)
		return getAV().getConfigProc().getFormaPlanoAPrazo().getIdForma();
	else
		return "";
}
public String getDescricaoPlano() {
	if(getAV().getConfigProc().getPlanoAPrazo() != null)
		return ((PlanoPagamento) getAV().getConfigProc().getPlanoAPrazo()).getNome();
	else
		return "";
}
public int getNumParcelas() {
	return getAV().getConfigProc().getNumParcelas();
}

/**
 * Builds one row per displayed installment as {label key, TSVP_SIM or TSVP_NAO, formatted value},
 * assuming a deferred plan and form are configured since neither is null-checked here. Example:
 * three installments with a down payment give four rows; row 0 is the down payment, and rows 1 to
 * 3 are checked against receipt codes 1 to 3 and valued from parcelas[0] to parcelas[2]. Without a
 * down payment there are three rows, and row i is checked against code i+1.
 */
public String[][] getParcelas() {
	boolean entradaJaProcessada = false;
	Vector parcelasProcessadas = new Vector();
	ConfigProcFormas confProc = getAV().getConfigProc();
	int numParcelas = confProc.getNumParcelas();
	Parcela[] parcelas = getAV().getConfigProc().getParcelas();
	// A down payment exists whenever the plan has a cash percentage object, whatever its value.
	boolean temEntrada = confProc.getPlanoAPrazo().getPercentualValorAVista() != null;
	boolean formaCartao = false;
	FormasRecebimento forma = confProc.getFormaPlanoAPrazo();
	
	// Form types 4 and 5 collapse every installment into one row, which counts as done if any
	// receipt exists.
	if (forma.getTipo() == 5 || forma.getTipo() == 4) {
		numParcelas = 1;
		formaCartao = true;
	}
		
	if(temEntrada)
		numParcelas++;
	
	// Collects the codes of receipts already recorded under the order's deferred receipt;
	// installment rows are matched against these codes.
	RecebimentoAPrazo recAPrazo = getAV().getPedido().getRecAPrazo();
	if(recAPrazo != null) {
		Enumeration dados = recAPrazo.getRecebimentos().elementos();
		while (dados.hasMoreElements()) {
			DadosRecebimento dadoRec = (DadosRecebimento) dados.nextElement();
			parcelasProcessadas.add(new Integer(dadoRec.getCodigo()));
		}
	}
	
	CSIDebug.println(new StringBuffer().append("EntradaTelaSelecaoVendaAPrazo:: getParcelas:: parcelasProcessadas ").append(parcelasProcessadas.size()).toString());
	
	// Any cash-type payment in the order counts as the down payment being done.
	Enumeration elementos = getAV().getPedido().getPagamentos().elements();
	while (elementos.hasMoreElements()) {
		PagamentoPedido pp = (PagamentoPedido) elementos.nextElement();
		Recebimento rec = pp.getRecebimento();
	
		if(rec instanceof RecebimentoAVista) {
			entradaJaProcessada = true;
			CSIDebug.println("EntradaTelaSelecaoVendaAPrazo:: getParcelas-> EntradaProcessada");
		}		
	}
	

	int des, j;
	String[][] res = new String[numParcelas][3];
	// sem entrada, a primeira linha corresponde à parcela de código 1
	if(!temEntrada) {
		des = 1;
	}
	else {
		des = 0;
	}
	j = 0;
	for(int i=0; i<numParcelas; i++) {
		if(temEntrada && i==0) {
			res[0][0] = TSVP_ENTRADA;
			if(entradaJaProcessada) {
				res[0][1] = TSVP_SIM;
			} else {
				res[0][1] = TSVP_NAO;
			}			
			res[i][2] = ((ConfComponente)getAV().getConfAV()).getParametroInternacionalizacao().numeroToString(getAV().getConfigProc().getEntrada());			
		}
		else {
			if (!formaCartao) { //Deveria possuir apenas uma parcela com todo o valor.
				res[i][0] = TSVP_PARCELA;
				if(parcelasProcessadas.contains(new Integer(i+des))) {
					res[i][1] = TSVP_SIM;
				} else {
					res[i][1] = TSVP_NAO;
				}				
			} else {
				res[i][0] = TSVP_PARCELAS;
				if(parcelasProcessadas.size() > 0) {
					res[i][1] = TSVP_SIM;
				} else {
					res[i][1] = TSVP_NAO;
				}								
			}
			
			// j indexes parcelas and is one behind i when row 0 is the down payment, so parcelas
			// needs one entry per installment row.
			if(!temEntrada) {
				j = i;
			}
			else {
				j = i-1;
			}
			res[i][2] = ((ConfComponente)getAV().getConfAV()).getParametroInternacionalizacao().numeroToString(parcelas[j].getValor());
		}
	}
	return res;
}

	
/**
 * Builds six text columns per order item: code, full description, quantity, practiced price,
 * discount percent and discount amount, formatted with the configuration's internationalisation
 * settings. Rows are sized from the item count, so the enumeration must yield exactly that many
 * items.
 */
public String[][] getTabelaProdutos() {
	Enumeration e = getAV().getPedido().getItens().elementos();
	int t = getAV().getPedido().getItens().tamanho();
	System.out.println("número de itens");
	System.out.println(t);
	int numInfo = 6;
	String itens[][] = new String[t][numInfo];
	ItemPedido pedidoItem;
	CSIBigDecimal aux;
	CSIBigDecimal desc;
	
	int item = 0;
	while (e.hasMoreElements()) {
		pedidoItem = (ItemPedido) e.nextElement();
		itens[item][0] = pedidoItem.getItem().getProduto().getCodigo();
		itens[item][1] = pedidoItem.getItem().getProduto().getDescricaoCompleta();
		itens[item][2] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(((ItemGenerico)pedidoItem.getItem()).getQuantidade());
		itens[item][3] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(((ItemGenerico)pedidoItem.getItem()).getPrecoPraticado());
		
		// PERCENTUAL shows the stored discount as the percent and derives the amount as
		// discount/100 times price times quantity, e.g. 10, 50 and 2 give 10. An indicator other
		// than PERCENTUAL or ABSOLUTO leaves both discount columns null, and no indicator is
		// handled like PERCENTUAL.
		if (((ItemGenerico) pedidoItem.getItem()).getIndicadorDesconto() != null) {
			if(((ItemGenerico) pedidoItem.getItem()).getIndicadorDesconto().equals("PERCENTUAL")) {
				itens[item][4] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(((ItemGenerico)pedidoItem.getItem()).getDesconto());
				desc = ((ItemGenerico)pedidoItem.getItem()).getDesconto().movePointLeft(2);
				aux = ((ItemGenerico)pedidoItem.getItem()).getPrecoPraticado().multiply(((ItemGenerico)pedidoItem.getItem()).getQuantidade());
				itens[item][5] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(desc.multiply(aux));
			} else if(((ItemGenerico) pedidoItem.getItem()).getIndicadorDesconto().equals("ABSOLUTO")) {
				// ABSOLUTO stores a per-unit amount: the total is amount times quantity, and the
				// percent is amount over price times 100, rounded half-up to two places; e.g. 5
				// off a price of 50 with quantity 2 gives 10 and 10.00.
				desc = ((ItemGenerico)pedidoItem.getItem()).getDesconto();
				aux = ((ItemGenerico)pedidoItem.getItem()).getQuantidade();
				itens[item][5] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(desc.multiply(aux));
				aux = ((ItemGenerico)pedidoItem.getItem()).getPrecoPraticado();
				itens[item][4] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(desc.divide(aux,7).movePointRight(2).setScale(2,BigDecimal.ROUND_HALF_UP));
			}
		} else {
			desc = ((ItemGenerico)pedidoItem.getItem()).getDesconto().movePointLeft(2);
			aux = ((ItemGenerico)pedidoItem.getItem()).getPrecoPraticado().multiply(((ItemGenerico)pedidoItem.getItem()).getQuantidade());
			itens[item][4] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(((ItemGenerico)pedidoItem.getItem()).getDesconto());
			itens[item][5] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(desc.multiply(aux)); 
		}
		item++;
	}
	
	return (itens);
}


/**
 * Removes from the order the payments whose receipt is cash-type, undoing the down payment while
 * leaving installment receipts as they are.
 */
public void limparEntrada() throws ExcecaoTelaGenerica {
	Vector pagamentos = getAV().getPedido().getPagamentos();

	try {
		for(int i = 0; i<pagamentos.size(); i++) {
			PagamentoPedido pp = (PagamentoPedido) pagamentos.elementAt(i);
			if(pp.getRecebimento() instanceof RecebimentoAVista) {
				getAV().getPedido().removerPagamentoPedido(pp.getChave());
			}
		}
	} catch (ExcecaoObjetoInexistente e) {
		throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e);
	}
}
/**
 * Deletes the receipt under the given installment code and does nothing if there is no deferred
 * receipt or no such code. If that empties the deferred receipt, the order's deferred-type
 * payments are removed too.
 */
public void limparParcela(int parcela) throws ExcecaoTelaGenerica {
	RecebimentoAPrazo rec = getAV().getPedido().getRecAPrazo();
	try {
		if(rec != null) {
			if(rec.existeRecebimentos(parcela))	{
				rec.getRecebimentos().deleta(new ChaveInteira(parcela));		
				if(rec.getRecebimentos().vazio()) {
					Vector pagamentos = getAV().getPedido().getPagamentos();
					for(int i = 0; i<pagamentos.size(); i++) {
						PagamentoPedido pp = (PagamentoPedido) pagamentos.elementAt(i);
						if(pp.getRecebimento() instanceof RecebimentoAPrazo) {
							getAV().getPedido().removerPagamentoPedido(pp.getChave());
						}
					}
				}
			}
		}
	} catch (ExcecaoObjetoInexistente e) {
		throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e);
	}
}
	
/**
 * Counts keys down from the receipt count to 1, so keys are expected to run from 1 to that count.
 * The type test reads the deferred receipt's own form type, so either every key is tried or none
 * is; the emptiness cleanup matches limparParcela.
 */
public void limparParcelasCartao() throws ExcecaoTelaGenerica {
	RecebimentoAPrazo rec = getAV().getPedido().getRecAPrazo();
	try {
		if(rec != null) {
			for (int i=rec.getRecebimentos().tamanho(); i > 0; i--) {
				if(((Recebimento)rec).getTipoForma() == 4 || ((Recebimento)rec).getTipoForma() == 5 ){
					rec.getRecebimentos().deleta(new ChaveInteira(i));
					CSIDebug.println(new StringBuffer().append("Consegui deletar a chave ").append(i).toString());
				}
			}
			if(rec.getRecebimentos().vazio()) {
				Vector pagamentos = getAV().getPedido().getPagamentos();
				for(int i = 0; i<pagamentos.size(); i++) {
					PagamentoPedido pp = (PagamentoPedido) pagamentos.elementAt(i);
					if(pp.getRecebimento() instanceof RecebimentoAPrazo) {
						getAV().getPedido().removerPagamentoPedido(pp.getChave());
					}
				}
			}
		}
	} catch (ExcecaoObjetoInexistente e) {
		throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e);
	}
}
}
