/*
 * Holds a persistent set of operation totals in a Conjunto and answers lookups, insertions,
 * deletions and enumeration by delegating to it, calling ObjectStore.fetch first whenever the
 * object's state byte is negative. Four aggregation methods walk the set as TotalOperador entries
 * and merge the loyalty, operation, receipt and sangria totals found in them into newly built
 * sets. They match entries by type, or by form and currency, and add counts and values.
 * getValorLiquidoForma nets one payment form over an enumeration of TotalOperacao, adding or
 * subtracting according to operation type. The remaining methods let the com.odi store read,
 * write, clear and reference the object's two persistent fields.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

import java.util.Enumeration;

/**
 *	Classe que implementa as informacoes sobre o conjunto de totais
 * relativos a uma operacao
 *
 */


public class ConjuntoTotalOperacao implements java.io.Serializable, com.odi.IPersistent {
   //**************************************************************
   //                       Atributos privados                    *
   //**************************************************************

	private Conjunto colecao;
	
	private final static long serialVersionUID = 8049811839652909593L;
	/**
	 * Per-instance hash code drawn from a counter at construction rather than computed from the
	 * contents. hashCode returns it, and flushContents and initializeContents persist it as field
	 * 1.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	
	/**
	 * Class descriptor passed to every getIntField, getInterfaceField, setIntField and
	 * setInterfaceField call below.
	 */
	static ClassInfo myOdiClassInfoInstance =
			ClassInfo.get("com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao");
	
/**
 * While this byte is negative, every method that reads colecao calls ObjectStore.fetch first.
 * clone resets it to 0.
 */
public transient byte ODIObjectState;
private transient ObjectReference ODIref;

/**
 * Starts with an empty Colecao, so the delegating methods can be called at once.
 */
public ConjuntoTotalOperacao() {
	super();
	this.colecao = new Colecao ();
}

/**
 * A null set is rejected with ExcecaoConjuntoInvalido, so colecao is not null after this
 * constructor. The given set is stored by reference and is shared with the caller.
 */
public ConjuntoTotalOperacao(Conjunto col) throws ExcecaoConjuntoInvalido{
	super();
	if(col == null)
		throw new ExcecaoConjuntoInvalido();
	this.colecao = col;
}

	/**
	* Método que busca um objeto TotalOperacao a partir de uma chave
	*/
	public TotalOperacao busca(Chave chav) throws ExcecaoObjetoInexistente{
		// Loads the persistent fields before colecao is read. The same guard opens each method
		// below that touches colecao.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		Object tot = this.colecao.busca(chav);
		// The cast throws ClassCastException if the key maps to something other than a
		// TotalOperacao.
		return (TotalOperacao) tot;
	}
	
	/**
	 * Lookup that creates on a miss. For a key absent from the set, it builds a new TotalOperacao
	 * from chave.toString() and adds it to this set, so a second call with the same key finds it
	 * through busca. It returns null only when inclui reports that the element already exists.
	 */
	public TotalOperacao buscaOtimizada(Chave chave) throws ExcecaoObjetoInexistente,ExcecaoStringInvalido,ExcecaoTipoInvalido{
		TotalOperacao totalOper = null;
		try {
			totalOper = busca(chave);
		}
		catch(ExcecaoObjetoInexistente e1){
			//	Se nao encontrou o total de operacao, cria um novo total
			// e o inclui no conjunto.
			try{
				// ExcecaoStringInvalido or ExcecaoTipoInvalido thrown by the constructor is not
				// caught here and reaches the caller.
				totalOper = new TotalOperacao(chave.toString());
				inclui( totalOper);
			} catch (ExcecaoObjetoJaExistente e2){
				return null;
			}
		}

		return totalOper;
	}
	/**
	* Método que verifica se existe uma obejto TotalOperacao cuja chave corresponde 
	* a passada por parâmetro 
	*@param chav Chave que identifica o Conjunto a ser consultado
	*@return booleano que indica se existe a chave ou nao no Conjunto
	*/
	public boolean consulta(Chave chav) {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.colecao.consulta(chav);
	}
	/**
	* Método que deleta o objeto TotalOperacao que corresponde a chave passada por parâmetro 
	*@param chav Chave que identifica o objeto TotalOperacao a ser deletado 
	*/
	public void deleta(Chave chav) throws ExcecaoObjetoInexistente{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		this.colecao.deleta(chav);
	}
	/**
	* Método que retorna uma enumeracao dos objetos TotalOperacao contidos no Conjunto
	*@return Enumeration enumeracao dos objetos TotalOperacao.
	*/
	public Enumeration elementos() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.colecao.elementos();
	}
	/**
	 * Both objects are fetched before the comparison because temp.colecao is read directly as a
	 * field. Equality is delegated to the Conjunto, so two wrappers over equal sets compare equal.
	 */
	public boolean equals(Object o) {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		if (o instanceof ConjuntoTotalOperacao) {
			ConjuntoTotalOperacao temp = (ConjuntoTotalOperacao) o;
			Conjunto colecao = this.colecao;
			if (temp.ODIObjectState < 0) {
				ObjectStore.fetch(temp);
			}
			
			return colecao.equals(temp.colecao);
		}
		else {
			return false;
		}
	}
	
//****************************************************************************************************
	private static TotalFidelizacao getTotalFidelizacao(ConjuntoTotalFidelizacao conj, TotalFidelizacao totDeBusca) {
		Enumeration enumeration = conj.elementos();
		TotalFidelizacao tot = null;
		while(tot == null && enumeration.hasMoreElements()) {
			TotalFidelizacao totAtual = (TotalFidelizacao) enumeration.nextElement();
			if (totAtual.getTipo().equals(totDeBusca.getTipo())) {
				tot = totAtual;
				break;
			}
		}
		return tot;
	}
	/**
	* Método que pega os Totais de Fidelizacoes
	*@return ConjuntoTotalFidelizacao Conjunto de totais relativos a fidelizacoes
	*/
	public ConjuntoTotalFidelizacao getTotalFidelizacoes() {	
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
			
		// Each loyalty type gets one accumulator, started at 0 and then increased by every
		// operator's total of that type. Example: operators with totals of 10 and 5 for the same
		// tipo yield one entry of 15.
		ConjuntoTotalFidelizacao c = new ConjuntoTotalFidelizacao();
		Enumeration enumTotalOperadores = colecao.elementos();
		while(enumTotalOperadores.hasMoreElements()) {
			// Each element of colecao is cast to TotalOperador, so the aggregation methods need
			// the set to hold TotalOperador objects.
			TotalOperador totOp = (TotalOperador) enumTotalOperadores.nextElement();
			Enumeration enumFidelizacoes = totOp.listaTotaisFidelizacao();
			while(enumFidelizacoes.hasMoreElements()) {
				TotalFidelizacao totRecFidOperador = (TotalFidelizacao) enumFidelizacoes.nextElement();
				TotalFidelizacao totRecFid = getTotalFidelizacao(c, totRecFidOperador);
				if (totRecFid == null) {
					// Exceptions from building or adding the accumulator are swallowed here.
					try {
						totRecFid = new TotalFidelizacao(totRecFidOperador.getTipo(), 0L);
						c.inclui(totRecFid);
					}
					catch(ExcecaoStringInvalido e1) {}
					catch(ExcecaoObjetoJaExistente e2) {}
				}
				totRecFid.setTotal(totRecFid.getTotal() + totRecFidOperador.getTotal()); 
			}
		}
		return c;
	}

//****************************************************************************************************
	private static TotalOperacao getTotalOperacao(ConjuntoTotalOperacao conj, TotalOperacao totDeBusca) {
		Enumeration enumeration = conj.elementos();
		TotalOperacao tot = null;
		while(tot == null && enumeration.hasMoreElements()) {
			TotalOperacao totAtual = (TotalOperacao) enumeration.nextElement();
			if (totAtual.getTipoDeOperacao().equals(totDeBusca.getTipoDeOperacao())){
				tot = totAtual;
			}
		}
		return tot;
	}
	/**
	* Método que pega os Totais de Operacao
	*@return ConjuntoTotalOperacao Conjunto de totais relativos a operacoes
	*/
	public ConjuntoTotalOperacao getTotalOperacoes() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
			
		// Builds a new set holding one TotalOperacao per operation type. Example: two operators
		// with 3 and 2 coupons for the same type give one entry with 5 coupons.
		ConjuntoTotalOperacao c = new ConjuntoTotalOperacao();
		Enumeration enumTotalOperador = colecao.elementos();
		while(enumTotalOperador.hasMoreElements()) {
			TotalOperador totalOperador = (TotalOperador) enumTotalOperador.nextElement();
			Enumeration enumTotaisOperacoes = totalOperador.listaTotaisOperacoes();
			while(enumTotaisOperacoes.hasMoreElements()) {
				TotalOperacao totOperacaoOperador = (TotalOperacao) enumTotaisOperacoes.nextElement();
				TotalOperacao totOperacao = getTotalOperacao(c, totOperacaoOperador);
				if (totOperacao == null) {
					try {
						totOperacao = new TotalOperacao(totOperacaoOperador.getTipoDeOperacao());
						c.inclui(totOperacao);
					}
					catch(ExcecaoStringInvalido e1) {}
					catch(ExcecaoTipoInvalido e2) {}
					catch(ExcecaoObjetoJaExistente e3) {}
				}
				// Integer counters and CSIBigDecimal values are added field by field. A new
				// accumulator starts from whatever values the TotalOperacao constructor gave it.
				totOperacao.setNumeroCupons(totOperacao.getNumeroCupons() + totOperacaoOperador.getNumeroCupons());
				totOperacao.setNumeroCuponsCancelados(totOperacao.getNumeroCuponsCancelados() + totOperacaoOperador.getNumeroCuponsCancelados());
				totOperacao.setNumeroItens(totOperacao.getNumeroItens() + totOperacaoOperador.getNumeroItens());
				totOperacao.setNumeroItensCancelados(totOperacao.getNumeroItensCancelados() + totOperacaoOperador.getNumeroItensCancelados());
				totOperacao.setValorItensCancelados(totOperacao.getValorItensCancelados().add(totOperacaoOperador.getValorItensCancelados()));
				totOperacao.setValorDescontos(totOperacao.getValorDescontos().add(totOperacaoOperador.getValorDescontos()));
				totOperacao.setValorEncargos(totOperacao.getValorEncargos().add(totOperacaoOperador.getValorEncargos()));
				Enumeration enumTotaisRecebimentoOperador = totOperacaoOperador.listaTotaisRecebimentos();
				// A null receipt enumeration is skipped here. getTotalRecebimentos has no such
				// check.
				if(enumTotaisRecebimentoOperador != null){
					while(enumTotaisRecebimentoOperador.hasMoreElements()) {
						TotalRecebimento totRecebimentoOperador = (TotalRecebimento) enumTotaisRecebimentoOperador.nextElement();
						// Receipts are merged inside the merged operation and keyed by form and
						// currency, so the same form in two currencies stays as two entries.
						TotalRecebimento totRecebimento = getTotalRecebimento(totOperacao.getTotaisRecebimentos(), totRecebimentoOperador);
						if (totRecebimento == null) {
							try{
								// The new receipt accumulator copies form, ID and currency, zeroes
								// value, quantity and currency value, and is added to the set
								// before the sums below. Any exception thrown while doing this is
								// ignored.
								totRecebimento = new TotalRecebimento(totRecebimentoOperador.getFormaAssociada(), totRecebimentoOperador.getMoedaUtilizada());
								totRecebimento.setIDForma(totRecebimentoOperador.getIDForma());
								totRecebimento.setMoedaUtilizada(totRecebimentoOperador.getMoedaUtilizada());
								totRecebimento.setValor(com.fensaro.util.CSIBigDecimal.getZero());
								totRecebimento.setQuantidade(0);
								totRecebimento.setValorMoedaUtilizada(com.fensaro.util.CSIBigDecimal.getZero());
								totOperacao.getTotaisRecebimentos().inclui(totRecebimento);
							}catch (Exception e2){}
						}
						totRecebimento.setValor(totRecebimento.getValor().add(totRecebimentoOperador.getValor())); 
						totRecebimento.setValorMoedaUtilizada(totRecebimento.getValorMoedaUtilizada().add(totRecebimentoOperador.getValorMoedaUtilizada()));
						totRecebimento.setQuantidade(totRecebimento.getQuantidade() + totRecebimentoOperador.getQuantidade()); 
					}
				}
			}
		}
		return c;
	}

//****************************************************************************************************
	private static TotalRecebimento getTotalRecebimento(ConjuntoTotalRecebimento conj, TotalRecebimento totDeBusca) {
		Enumeration enumeration = conj.elementos();
		TotalRecebimento tot = null;
		while(enumeration.hasMoreElements()) {
			TotalRecebimento totAtual = (TotalRecebimento) enumeration.nextElement();
			if ((totAtual.getFormaAssociada().equals(totDeBusca.getFormaAssociada())) &&
				(totAtual.getMoedaUtilizada().equals(totDeBusca.getMoedaUtilizada()))) {
				tot = totAtual;
			}
		}
		return tot;
	}
	/**
	* Método que pega os Totais de Recebimento
	*@return ConjuntoTotalOperacao Conjunto de totais relativos a recebimentos
	*/
	public ConjuntoTotalOperacao getTotalRecebimentos() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		// Performs the same merge as getTotalOperacoes. It differs in two ways: new receipt
		// accumulators are built with the no-argument constructor and setters, and hasMoreElements
		// is called on the receipt enumeration without a null check.
		ConjuntoTotalOperacao c = new ConjuntoTotalOperacao();
		Enumeration enumTotalOperador = colecao.elementos();
		while(enumTotalOperador.hasMoreElements()) {
			TotalOperador totalOperador = (TotalOperador) enumTotalOperador.nextElement();
			Enumeration enumTotaisOperacoes = totalOperador.listaTotaisOperacoes();
			while(enumTotaisOperacoes.hasMoreElements()) {
				TotalOperacao totOperacaoOperador = (TotalOperacao) enumTotaisOperacoes.nextElement();
				TotalOperacao totOperacao = getTotalOperacao(c, totOperacaoOperador);
				if (totOperacao == null) {
					try {
						totOperacao = new TotalOperacao(totOperacaoOperador.getTipoDeOperacao());
						c.inclui(totOperacao);
					}
					catch(ExcecaoStringInvalido e1) {}
					catch(ExcecaoTipoInvalido e2) {}
					catch(ExcecaoObjetoJaExistente e3) {}
				}

				totOperacao.setNumeroCupons(totOperacao.getNumeroCupons() + totOperacaoOperador.getNumeroCupons());
				totOperacao.setNumeroCuponsCancelados(totOperacao.getNumeroCuponsCancelados() + totOperacaoOperador.getNumeroCuponsCancelados());
				totOperacao.setNumeroItens(totOperacao.getNumeroItens() + totOperacaoOperador.getNumeroItens());
				totOperacao.setNumeroItensCancelados(totOperacao.getNumeroItensCancelados() + totOperacaoOperador.getNumeroItensCancelados());
				totOperacao.setValorItensCancelados(totOperacao.getValorItensCancelados().add(totOperacaoOperador.getValorItensCancelados()));
				totOperacao.setValorDescontos(totOperacao.getValorDescontos().add(totOperacaoOperador.getValorDescontos()));
				totOperacao.setValorEncargos(totOperacao.getValorEncargos().add(totOperacaoOperador.getValorEncargos()));

				Enumeration enumTotaisRecebimentoOperador = totOperacaoOperador.listaTotaisRecebimentos();
				while(enumTotaisRecebimentoOperador.hasMoreElements()) {
					TotalRecebimento totRecebimentoOperador = (TotalRecebimento) enumTotaisRecebimentoOperador.nextElement();
					TotalRecebimento totRecebimento = getTotalRecebimento(totOperacao.getTotaisRecebimentos(), totRecebimentoOperador);
					if (totRecebimento == null) {
						try {
							totRecebimento = new TotalRecebimento();

							// Failures while copying form, currency or ID are ignored. The
							// accumulator then keeps what the no-argument constructor set, and it
							// is still zeroed and added.
							try {
								totRecebimento.setFormaAssociada(totRecebimentoOperador.getFormaAssociada());
								totRecebimento.setMoedaUtilizada(totRecebimentoOperador.getMoedaUtilizada());
								totRecebimento.setIDForma(totRecebimentoOperador.getIDForma());
							}
							catch (Exception e) {}
							totRecebimento.setValor(com.fensaro.util.CSIBigDecimal.getZero());
							totRecebimento.setQuantidade(0);
							totRecebimento.setValorMoedaUtilizada(com.fensaro.util.CSIBigDecimal.getZero());
							totOperacao.getTotaisRecebimentos().inclui(totRecebimento);
						}
						catch(ExcecaoObjetoJaExistente e3) {}
					}
					totRecebimento.setValor(totRecebimento.getValor().add(totRecebimentoOperador.getValor())); 
					totRecebimento.setValorMoedaUtilizada(totRecebimento.getValorMoedaUtilizada().add(totRecebimentoOperador.getValorMoedaUtilizada()));
					totRecebimento.setQuantidade(totRecebimento.getQuantidade() + totRecebimentoOperador.getQuantidade()); 
				}
			}
		}
		return c;
	}

//****************************************************************************************************
	//Obtem o total de sangrias
	public ConjuntoTotalRecebimento getTotalSangrias() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Result is a new ConjuntoTotalRecebimento with one entry per form and currency. Example:
		// two operators, each with a sangria of 50 and quantity 1 in the same form and currency,
		// give one entry of 100 with quantity 2.
		ConjuntoTotalRecebimento c = new ConjuntoTotalRecebimento();
		Enumeration enumTotalOperador = colecao.elementos();
		while(enumTotalOperador.hasMoreElements()) {
			TotalOperador totOp = (TotalOperador) enumTotalOperador.nextElement();
			Enumeration enumSangrias = totOp.listaTotaisSangrias();
			while(enumSangrias.hasMoreElements()) {
				TotalRecebimento totRecSangriaOperador = (TotalRecebimento) enumSangrias.nextElement();
				TotalRecebimento totRecSangria = getTotalRecebimento(c, totRecSangriaOperador);
				if (totRecSangria == null) {
					try {
						totRecSangria = new TotalRecebimento();
						
						try {
							totRecSangria.setFormaAssociada(totRecSangriaOperador.getFormaAssociada());
							totRecSangria.setMoedaUtilizada(totRecSangriaOperador.getMoedaUtilizada());
							totRecSangria.setIDForma(totRecSangriaOperador.getIDForma());
						}
						catch (Exception e) {}
						totRecSangria.setValor(com.fensaro.util.CSIBigDecimal.getZero());
						totRecSangria.setQuantidade(0);
						totRecSangria.setValorMoedaUtilizada(com.fensaro.util.CSIBigDecimal.getZero());
						c.inclui(totRecSangria);
					}
					catch(ExcecaoObjetoJaExistente e3) {}
				}
				totRecSangria.setValor(totRecSangria.getValor().add(totRecSangriaOperador.getValor())); 
				totRecSangria.setQuantidade(totRecSangria.getQuantidade() + totRecSangriaOperador.getQuantidade()); 
				totRecSangria.setValorMoedaUtilizada(totRecSangria.getValorMoedaUtilizada().add(totRecSangriaOperador.getValorMoedaUtilizada()));
			}
		}
		return c;
	}

//****************************************************************************************************
	/**
	* Método que inclui um objeto TotalOperacao ao Conjunto
	*@param elemento Objeto TotalOperacao a ser adicionado ao Conjunto 
	*/	
	public void inclui(TotalOperacao elemento)throws ExcecaoObjetoJaExistente {
		// ExcecaoObjetoJaExistente from the Conjunto propagates unchanged. buscaOtimizada turns it
		// into a null result.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		this.colecao.inclui(elemento);
	}
	/**
	* Método que pega o tamanho do conjunto
	*@return int inteiro indicando o tamanho do Conjunto
	*/
	public int tamanho(){
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.colecao.tamanho();
	}
	/**
	* Método que retorna o valor liquido de uma forma em um conjunto de totais operacao
	*@return Object[] com o valor liquido da forma (posicao 0) e a quantidade como texto (posicao 1)
	*/
	public Object[] getValorLiquidoForma(Enumeration elementos, Chave chaveForma, String moeda) {
		//TEM que percorrer cada totaldeoperacao
		
		int qtRecebimento = 0;
 
		// Reads only the elements argument, never colecao, so it works on any enumeration of
		// TotalOperacao. Null elements are skipped. The value and the quantity both start at zero
		// and are netted element by element.
		CSIBigDecimal valorLiquido = CSIBigDecimal.ZERO;
		
		while(elementos.hasMoreElements()) {
			TotalOperacao tot = (TotalOperacao) elementos.nextElement();
			if(tot == null) {
				continue;
			}
			String tipoOperacao = tot.getTipoDeOperacao();
			CSIDebug.println("TotalOperacao::getValorLiquidoForma::tipoOperacao - "+tipoOperacao);
			
			// Cancellation, return and similar listed types subtract the form's receipt value and
			// quantity for that operation.
			if(tipoOperacao != null && (
					tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE") ||
					tipoOperacao.equals("CANC_PEDIDO_CUPOM_FISCAL") ||
					tipoOperacao.equals("CANC_PEDIDO_CUPOM_NAO_FISCAL") ||
					tipoOperacao.equals("ANULACAO_VENDA") ||
					tipoOperacao.equals("CANCELAMENTO_MULTIPLA_TRANSACAO") ||
					tipoOperacao.equals("PAGTO_ADIANTAMENTO") ||
					tipoOperacao.equals("DEVOLUCAO_MERCADORIAS") ||
					tipoOperacao.equals("CANC_PAGAMENTO_PENDENTE") ||
					tipoOperacao.equals("CREDITO_PESSOAL") ||
					tipoOperacao.equals("CANC_PAGAMENTO_CREDIARIO") ||
					tipoOperacao.equals("CANC_PAGAMENTO_PENDENTE") ||
					tipoOperacao.equals("ESTORNO_CONTRATO_AVULSO") ||
					tipoOperacao.equals("CANCELAMENTO_CORRESP_BANCARIO") ||
					tipoOperacao.equals("CANCELAMENTO_CARTAO_PRESENTE") ||
					tipoOperacao.equals("CANCELAMENTO_NOVO_CARTAO_PRESENTE") ||
     				tipoOperacao.equals("SEGURO_PREVIDENTE") ||
					tipoOperacao.equals("EST_VENDA_CRED_LISTA_CASAMENTO"))) {
					
				try {
					// The receipt is looked up twice, once for the value and once for the
					// quantity. Any exception is only logged with the form key, and the loop moves
					// on to the next operation.
					valorLiquido = valorLiquido.subtract(tot.buscaOtimizadaTotalRecebimento(chaveForma, moeda).getValor());
					qtRecebimento = qtRecebimento - tot.buscaOtimizadaTotalRecebimento(chaveForma, moeda).getQuantidade();
					
				}
				catch (Exception e) {
					CSIDebug.println("TotalOperacao::getValorLiquidoForma::ERRO na busca da forma - "+chaveForma);
				}
				
			}
			else {
				
				// TROCA, in any letter case, and types flagged by
				// verificaOperacaoTrocoNaoDevolvido are skipped entirely. A null type goes on to
				// the add branch and is added without the cancelled-items deduction.
				if(tipoOperacao != null && (
						tipoOperacao.equalsIgnoreCase("TROCA") ||
						tot.verificaOperacaoTrocoNaoDevolvido(tot.getTipoDeOperacao()))) {
					continue;
				}
				
				try {

					valorLiquido = valorLiquido.add(tot.buscaOtimizadaTotalRecebimento(chaveForma, moeda).getValor());
					qtRecebimento = qtRecebimento + tot.buscaOtimizadaTotalRecebimento(chaveForma, moeda).getQuantidade();
					//Diminui o valor dos itens cancelados sena venda
					if(tipoOperacao != null && !(
							tipoOperacao.equalsIgnoreCase("VENDA_CUPOM_FISCAL") ||
							tipoOperacao.equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL"))) {
																		
						// Every kept type other than the two sale types also loses its
						// cancelled-items value. Example: VENDA_CUPOM_FISCAL with 100 (qty 2),
						// DEVOLUCAO_MERCADORIAS with 30 (qty 1), and another unskipped type with
						// 50 (qty 1) and cancelled items of 5 give 100 - 30 + 50 - 5 = 115 and
						// quantity 2 - 1 + 1 = 2.
						valorLiquido = valorLiquido.subtract(tot.getValorItensCancelados());
					}
					
				}
				catch (Exception e) {
					CSIDebug.println("TotalOperacao::getValorLiquidoForma::ERRO na busca da forma - "+chaveForma);
				}
			}
			
			CSIDebug.println("TotalOperacao::getValorLiquidoForma::Valor - "+valorLiquido);
				
		}
		
		// Index 0 holds the CSIBigDecimal total and index 1 the quantity as a decimal string, so a
		// net quantity of -1 is returned as "-1".
		Object[] retorno = new Object[2];
		ObjectStore.dirty(retorno);
		retorno[0] = valorLiquido;
		ObjectStore.dirty(retorno);
		retorno[1] = qtRecebimento+"";
		
		return retorno;
	}
	/**
	* Método que retorna o valor liquido de uma forma em um conjunto de totais operacao,
	* desconsiderando as operacoes de cancelamento de correspondente bancario e de pagamento de titulo
	*@return Object[] com o valor liquido da forma (posicao 0) e a quantidade como texto (posicao 1)
	*/
	public Object[] getValorLiquidoForma(Enumeration elementos, Chave chaveForma, String moeda, boolean bDesconsiderarCCB) {
		//TEM que percorrer cada totaldeoperacao
		int qtRecebimento = 0;
 
		CSIBigDecimal valorLiquido = CSIBigDecimal.ZERO;
		
		while(elementos.hasMoreElements()) {
			TotalOperacao tot = (TotalOperacao) elementos.nextElement();
			if(tot == null) {
				continue;
			}
			String tipoOperacao = tot.getTipoDeOperacao();
			CSIDebug.println("TotalOperacao::getValorLiquidoForma::tipoOperacao - "+tipoOperacao);
			
			// CANCELAMENTO_CORRESP_BANCARIO and PAGAMENTO_TITULO are skipped before any other
			// test. The first overload subtracts correspondent-banking cancellations; here they
			// contribute nothing. All remaining types follow the same rules as the first overload.
			if(tipoOperacao != null && (tipoOperacao.equals("CANCELAMENTO_CORRESP_BANCARIO")||tipoOperacao.equals("PAGAMENTO_TITULO"))){
				CSIDebug.println("TotalOperacao::getValorLiquidoForma:: Tipo operacao para nao ser conseiderado");
				continue;
			}
			else if(tipoOperacao != null && (
					tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE") ||
					tipoOperacao.equals("CANC_PEDIDO_CUPOM_FISCAL") ||
					tipoOperacao.equals("CANC_PEDIDO_CUPOM_NAO_FISCAL") ||
					tipoOperacao.equals("ANULACAO_VENDA") ||
					tipoOperacao.equals("CANCELAMENTO_MULTIPLA_TRANSACAO") ||
					tipoOperacao.equals("PAGTO_ADIANTAMENTO") ||
					tipoOperacao.equals("DEVOLUCAO_MERCADORIAS") ||
					tipoOperacao.equals("CANC_PAGAMENTO_PENDENTE") ||
					tipoOperacao.equals("CREDITO_PESSOAL") ||
					tipoOperacao.equals("CANC_PAGAMENTO_CREDIARIO") ||
					tipoOperacao.equals("CANC_PAGAMENTO_PENDENTE") ||
					tipoOperacao.equals("ESTORNO_CONTRATO_AVULSO") ||
					tipoOperacao.equals("CANCELAMENTO_CARTAO_PRESENTE") ||
					tipoOperacao.equals("CANCELAMENTO_NOVO_CARTAO_PRESENTE") ||
     				tipoOperacao.equals("SEGURO_PREVIDENTE") ||
					tipoOperacao.equals("EST_VENDA_CRED_LISTA_CASAMENTO"))) {
					
				try {
					valorLiquido = valorLiquido.subtract(tot.buscaOtimizadaTotalRecebimento(chaveForma, moeda).getValor());
					qtRecebimento = qtRecebimento - tot.buscaOtimizadaTotalRecebimento(chaveForma, moeda).getQuantidade();
					
				}
				catch (Exception e) {
					CSIDebug.println("TotalOperacao::getValorLiquidoForma::ERRO na busca da forma - "+chaveForma);
				}
				
			}
			else {
				if(tipoOperacao != null && (
						tipoOperacao.equalsIgnoreCase("TROCA") ||
						tot.verificaOperacaoTrocoNaoDevolvido(tot.getTipoDeOperacao()))) {
					continue;
				}
				try {

					valorLiquido = valorLiquido.add(tot.buscaOtimizadaTotalRecebimento(chaveForma, moeda).getValor());
					qtRecebimento = qtRecebimento + tot.buscaOtimizadaTotalRecebimento(chaveForma, moeda).getQuantidade();
					//Diminui o valor dos itens cancelados sena venda
					if(tipoOperacao != null && !(
							tipoOperacao.equalsIgnoreCase("VENDA_CUPOM_FISCAL") ||
							tipoOperacao.equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL"))) {
						
						valorLiquido = valorLiquido.subtract(tot.getValorItensCancelados());
					}
					
				}
				catch (Exception e) {
					CSIDebug.println("TotalOperacao::getValorLiquidoForma::ERRO na busca da forma - "+chaveForma);
				}
			}
			
			CSIDebug.println("TotalOperacao::getValorLiquidoForma::Valor - "+valorLiquido);
				
		}
		
		Object[] retorno = new Object[2];
		ObjectStore.dirty(retorno);
		retorno[0] = valorLiquido;
		ObjectStore.dirty(retorno);
		retorno[1] = qtRecebimento+"";
		
		return retorno;
	}
//************************************************
// Converted methods for ODI  
//************************************************

public ObjectReference ODIgetRef() {
	// Reference accessor used by the com.odi store. The state byte read by ODIgetState drives the
	// fetch guards above.
	return ODIref;
}

public void ODIsetRef(ObjectReference ref) {
	ODIref = ref;
}

public byte ODIgetState() {
	return ODIObjectState;
}

public void ODIsetState(byte state) {
	ODIObjectState = state;
}

/**
 * Fetches before copying so that the copy carries loaded fields. The copy gets a fresh hash code
 * and no store reference, while super.clone's shallow copy leaves colecao shared with the
 * original.
 */
protected synchronized Object clone() throws CloneNotSupportedException {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	ConjuntoTotalOperacao newOne = (ConjuntoTotalOperacao) super.clone();
	newOne.ODITheHashCode = newOne.ODIComputeHashCode();
	newOne.ODIref = null;
	// make the copy unpinned so that a commit will autopin it if it is reachable
	newOne.ODIObjectState= 0;
	return newOne;
}

/**
 * Returns the stored counter value, which initializeContents replaces with the persisted one when
 * the object is loaded.
 */
public int hashCode()
{
	   if (ODIObjectState < 0) {
		   ObjectStore.fetch(this);
	   	}
	   return ODITheHashCode;
}

private int ODIComputeHashCode()
{
	return com.odi.util.HashPersistent.getNextHashCode();
}

/**
 * Field indices must match those used in flushContents: 1 is the hash code and 2 is colecao.
 */
public void initializeContents(com.odi.GenericObject db) {
   ClassInfo myInfo = myOdiClassInfoInstance;
   ODITheHashCode = db.getIntField(1, myInfo);
   this.colecao = (Conjunto)db.getInterfaceField(2, myInfo);
         
}

public void flushContents(com.odi.GenericObject db) {
	ClassInfo myInfo = myOdiClassInfoInstance;
	db.setIntField(1,ODITheHashCode,myInfo);
   db.setInterfaceField(2,this.colecao, myInfo);
      
}

/**
 * Resets both persistent fields. After this, colecao is null until initializeContents assigns it
 * again.
 */
public void clearContents() {
   ODITheHashCode = 0;
   this.colecao = null;
      
}

/**
 * Leaves colecao null until initializeContents fills it. The field initializer still draws a new
 * hash code for objects built this way.
 */
public ConjuntoTotalOperacao(ClassInfo info) {
}

//************************************************
// End Converted methods for ODI  
//************************************************

}
