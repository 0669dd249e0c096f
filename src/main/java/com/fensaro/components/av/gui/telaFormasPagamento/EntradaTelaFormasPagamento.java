/*
 * Supplies the payment-forms screen with data read from the AssistenteVendas given to the
 * constructor: order totals and discounts, the customer and seller names, the receipt forms of the
 * current plan and the order's payments. It can also remove some or all of those payments. Each
 * method goes through getAV() at call time, so results follow whichever order and plan are current
 * then. getListaFormas requires the current plan to be a PlanoAVista. getTotalPedido and
 * getValorPorPlano both use the configured entry amount instead of the order total when the sale
 * type is 3.
 */
package com.fensaro.components.av.gui.telaFormasPagamento;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;
import java.util.Vector;

public class EntradaTelaFormasPagamento extends EntradaDadosTela implements IntEntradaTelaFormasPagamento {

	
/**
	 * Construtor para EntradaTelaFormasPagamento.
	 * @param av
	 * @throws ExcecaoDadoInvalido
	 */
	public EntradaTelaFormasPagamento(AssistenteVendas av)
		throws ExcecaoDadoInvalido {
		super(av);
	}



/**
	 * @see com.fensaro.components.av.gui.telaFormasPagamento.IntEntradaTelaFormasPagamento#getDescontoPedido()
	 */
	public CSIBigDecimal getDescontoPedido() {
		
	// This is the order-level discount, separate from the discount of the current payment plan
	// returned by getDescontoPlano.
	return getAV().getPedido().getDesconto();	
	}


	/**
	 * @see com.fensaro.components.av.gui.telaFormasPagamento.IntEntradaTelaFormasPagamento#getDescontoPlano()
	 */
	public CSIBigDecimal getDescontoPlano() {
		return getAV().getPlanoCorrente().getDesconto();
	}


	/**
	 *	Retorna a lista de formas de recebimento cadastradas para impressão
	 * 
	 * @throws ExcecaoTelaAbend					O plano corrente não é a vista
	 * @see com.fensaro.components.av.gui.telaFormasPagamento.IntEntradaTelaFormasPagamento#getListaFormas()
	 */
	public String[] getListaFormas() throws ExcecaoTelaGenerica {
		
		Enumeration e = null;
		Vector nomes = new Vector();
		
		// Only a PlanoAVista offers consultaFormaRecebimento, so any other plan aborts with an
		// ExcecaoTelaAbend carrying the FPAGAMENTO_MSG_ERR_PLANO_INV key before the cast below
		// runs.
		if(!(getAV().getPlanoCorrente() instanceof PlanoAVista)) throw new ExcecaoTelaAbend(FPAGAMENTO_MSG_ERR_PLANO_INV);
		
		PlanoAVista planoAV = (PlanoAVista)getAV().getPlanoCorrente();
		e=planoAV.consultaFormaRecebimento();
		
		// Collects the id of each receipt form in the order the plan's enumeration yields them.
		while(e.hasMoreElements()){
			FormasRecebimento fr=(FormasRecebimento)e.nextElement();
			nomes.addElement(fr.getIdForma());
		}
		
		// The array is sized exactly to the collected ids, so a plan with no receipt forms yields
		// a zero-length array rather than null.
		String[] nomeFormas = new String[nomes.size()];
		for(int i=0;i<nomes.size();i++){
			nomeFormas[i] = (String)nomes.elementAt(i);			
		}
		
	return nomeFormas;
	}


	/**
	 * @see com.fensaro.components.av.gui.telaFormasPagamento.IntEntradaTelaFormasPagamento#getNomeCliente()
	 */
	public String getNomeCliente() {
		return getAV().getPedido().getNomeCliente();
	}


	/**
	 * @see com.fensaro.components.av.gui.telaFormasPagamento.IntEntradaTelaFormasPagamento#getNomeVendedor()
	 */
	public String getNomeVendedor() {
		Usuario op = null;
		// The seller is looked up by the operator code stored on the order, wrapped as a
		// ChaveString key.
		ChaveString chave = new ChaveString(getAV().getPedido().getCodigoOperador());
		ConcentradorCadastrosComponente ccc = getAV().getConcentradorCadastros();
		
		try {
			// The user lookup runs inside a transaction opened on the products-bank registry with
			// argument 6. It is committed after the lookup, and either exception type rolls it
			// back, with failures of the rollback itself ignored.
			ccc.getCadastroBancoProdutos().beginTransaction(6);
		
			op = ccc.getCadastroUsuarios().busca(chave);
			ccc.getCadastroBancoProdutos().commitTransaction();
			
		} catch (ExcecaoLocal e1) {
			try {
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			} catch(Exception e2) {}
		} catch (ExcecaoNaoLocal e) {
			try {
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			} catch(Exception e2) {}
		}
		
		return op.getNome();
	}


	/**
	 * @see com.fensaro.components.av.gui.telaFormasPagamento.IntEntradaTelaFormasPagamento#getPagamentos()
	 */
	public Enumeration getPagamentos() {
		// Each element is a PagamentoPedido from the order's live payment collection;
		// limparProcessamentos walks this same enumeration.
		return getAV().getPedido().getPagamentos().elements();
	}


	/**
	 * @see com.fensaro.components.av.gui.telaFormasPagamento.IntEntradaTelaFormasPagamento#getTotalPedido()
	 */
	public CSIBigDecimal getTotalPedido() {
		// For sale type 3 the screen total is the entry amount from the processing configuration;
		// any other type uses the order's full total.
		if (getAV().getPedido().getTipoVenda() == 3){
			return getAV().getConfigProc().getEntrada();
		} else {
			return getAV().getPedido().getTotalPedido();	
		}
	}


	/**
	 * Retorna o total do pedido com desconto aplicado
	 * 
	 * @return					Total do pedido com desconto aplicado
	 * @see com.fensaro.components.av.gui.telaFormasPagamento.IntEntradaTelaFormasPagamento#getTotalPedidoDesconto()
	 */
	public CSIBigDecimal getTotalPedidoDesconto() {
		
		return getAV().getPedido().getTotalPedidoDesconto();
	}




	/**
	 *Retorna o valor do pedido por n.plano, fazendo a aplicação do valor de cada plano
	 * 
	 * @return					Valor do plano
	 * @see com.fensaro.components.av.gui.telaFormasPagamento.IntEntradaTelaFormasPagamento#getValorPorPlano()
	 */
	public CSIBigDecimal getValorPorPlano() {
		
		CSIBigDecimal valor = null;
		// The base amount follows the same sale-type rule as getTotalPedido, but otherwise takes
		// the discounted total. The current plan's processaValor then turns it into the per-plan
		// value.
		if (getAV().getPedido().getTipoVenda() == 3){
			valor = getAV().getConfigProc().getEntrada();
		} else {
			valor = getAV().getPedido().getTotalPedidoDesconto();	
		}		
		return getAV().getPlanoCorrente().processaValor(valor);
	}

	
	/**
	 * Indica se são permitidas múltiplas formas de pagamento; sempre verdadeiro.
	 * @return boolean
	 * @see com.fensaro.components.av.gui.telaFormasPagamento.IntEntradaTelaFormasPagamento#isMultiplas()
	 */
	public boolean isMultiplas() throws ExcecaoTelaGenerica {
		
		// A fixed answer: this screen always allows several payment forms.
		return true;
	}


	/**
	 *	Limpa os Processamentos de formas de recebimento
	 * 
	 * @see com.fensaro.components.av.gui.telaFormasPagamento.IntEntradaTelaFormasPagamento#limparProcessamentos(String)
	 */
	public void limparProcessamentos(String idForma) throws ExcecaoTelaGenerica {
		// A payment is removed, by its key, when the printer form id of its receipt equals
		// idForma. A missing key is rethrown as ExcecaoTelaAbend with "MSG_ERRO_PROG" and code
		// "005".
		Enumeration e = getPagamentos();
		while(e.hasMoreElements()){
			PagamentoPedido pp = (PagamentoPedido)e.nextElement();
			String fID = pp.getRecebimento().getIdFormaImpressora();
			if (fID.equals(idForma)){
				System.out.println("TelaFormaPagamento:limpaProcessamentos-> Valor "+pp.getRecebimento().getValorBruto());
				try {
					getAV().getPedido().removerPagamentoPedido(pp.getChave());
				} catch (ExcecaoObjetoInexistente eoi) {
					throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", eoi);
				}
			} 
		}
	}


	/**
	 * Limpar todos os processamentos
	 * @see com.fensaro.components.av.gui.telaFormasPagamento.IntEntradaTelaFormasPagamento#limparTodosProcessamentos()
	 */
	public void limparTodosProcessamentos() {
		// Clears every payment of the order in one call, without regard to form.
		getAV().getPedido().limpaPagamentoPedido();
	}	
}
