/*
 * Keeps a persistent set of per-operator totals, each stored under a composite key made of the
 * operator key, the separator and an integer differentiator, so one operator can hold several
 * totals such as "7*1" and "7*2". The lookup, insert and delete methods build that composite key
 * from a plain operator key and a differentiator. The aggregation methods walk every stored total
 * and merge its operations, loyalty totals, payments and withdrawals into newly built result sets,
 * grouped by type, or by form and currency. The accountability methods ask a TabelaPrestacaoContas
 * which differentiators are closed, and find or open the one still in use for an operator. Almost
 * every method first loads the object through ObjectStore.fetch when its state byte is negative;
 * the ODI methods at the end hold the persistence reference, state and field mapping.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Detalha um conjunto de operadores e seus totais associados . 
 *
 */

public class ConjuntoTotalOperador
	implements Serializable, IPersistent {

	/**
	 * Holds every TotalOperador, keyed by composite key; it is replaced wholesale by zeraTotais
	 * and read or written as persistent field 2.
	 */
	private Conjunto colecao;
	/**
	 * Joins operator key and differentiator in composite keys, e.g. operator "12" with
	 * differentiator 3 gives "12*3"; the parsing methods split keys on this same character, so
	 * changing it alters every stored key format.
	 */
	public static final String SEPARADOR = "*";

	private static final long serialVersionUID = -4553723063864772974L;

	//controle dos tipos de troco que podem ser sangrados finivest ou ccb....
	private static final int SANGRIA_CCB = 0;
	/**
	 * Selector values for getTotalSangriasDeterminado: SANGRIA_CCB reads listaTotaisSangriasCCB
	 * and SANGRIA_FINIVEST reads listaTotaisSangriasFinivest.
	 */
	private static final int SANGRIA_FINIVEST = 1;

	/**
	 * Construtor de <code>ConjuntoTotalOperador</code>. 
	 */
	public ConjuntoTotalOperador() {
		// Starts with an empty Colecao, so a new instance holds no operator totals.
		colecao = new Colecao();
	}

	/**
	 * Construtor de <code>ConjuntoTotalOperador</code>. 
	 * 
	 * @param conjunto
	 * @throws ExcecaoConjuntoInvalido Exceção gerada quando um conjunto é considerado inválido.
	 */
	public ConjuntoTotalOperador(Conjunto conjunto) throws ExcecaoConjuntoInvalido {
		// Rejects a null set up front so that colecao is never null after this constructor.
		if (conjunto == null) {
			throw new ExcecaoConjuntoInvalido();
		}

		colecao = conjunto;
	}

	/**
	 * Atualiza o Elemento passado como parãmetro.
	 * 
	 * @param total
	 * @param diferenciador 
	 * @throws ExcecaoObjetoInexistente Exceção gerada quando um objeto não pode ser encontrado.
	 */
	public void atualizaElemento(TotalOperador total, int diferenciador) throws ExcecaoObjetoInexistente {
		// Because the argument is a ChaveString, overload resolution calls the public
		// deleta(ChaveString,int), which appends the separator and differentiator; if no such key
		// exists, ExcecaoObjetoInexistente propagates and nothing is inserted.
		deleta(new ChaveString(total.getOperador()), diferenciador);

		try {
			// Re-inserts under the same differentiator; the already-exists case is swallowed
			// because the delete just above has removed the old entry.
			inclui(total, diferenciador);
		} catch (ExcecaoObjetoJaExistente e) {
		}
	}

	/**
	 * Busca o total de um operador.
	 * 
	 * @param chave
	 * @param diferenciador 
	 * @return Total do operador
	 * @throws ExcecaoObjetoInexistente Exceção gerada quando um objeto não pode ser encontrado.
	 */
	public TotalOperador busca(Chave chave, int diferenciador) throws ExcecaoObjetoInexistente {
		// A negative state means the persistent fields are not yet loaded; fetch before touching
		// colecao.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// The cast requires the key to be a ChaveString; any other Chave type throws
		// ClassCastException.
		StringBuffer chaveReal = new StringBuffer(((ChaveString) chave).toString());
		chaveReal.append(SEPARADOR);
		chaveReal.append(diferenciador);
		ChaveString chave2 = new ChaveString(chaveReal.toString());
		TotalOperador result = (TotalOperador) colecao.busca(chave2);
		// Overwrites the stored element's key with the plain operator key without the suffix, so
		// after a lookup the element in the collection carries the short key until inclui sets it
		// again.
		result.setChave(chave.toString());
		return result;
	}

	/**
	 * Lookup that creates on demand: when busca finds nothing, a new TotalOperador for the key is
	 * inserted under the given differentiator and returned.
	 */
	public TotalOperador buscaOtimizada(Chave chave, int diferenciador) throws ExcecaoObjetoInexistente, ExcecaoUsuarioInvalido {
		TotalOperador totalOperador=null;
		try
		{
			totalOperador= busca(chave, diferenciador);
		}
		catch(ExcecaoObjetoInexistente excecaoObjetoInexistente)
		{
			try
			{
				// The new total is built from the plain key; inclui then appends the separator and
				// differentiator to it.
				totalOperador=new TotalOperador(chave.toString());
				inclui(totalOperador,diferenciador);
			}
			catch(ExcecaoObjetoJaExistente excecao)
			{
			}
		}
		return totalOperador;
	}

	/**
	 * Verifica a existência do elemento com a certa chave
	 * 
	 * @param chave
	 * @param diferenciador 
	 * @return Verdadeiro (true) se o objeto foi encontrado ou Falso (false) caso contrário
	 */
	public boolean consulta(Chave chave, int diferenciador) {
		// Same composite-key construction as busca, but only reports presence and leaves the
		// element's key untouched.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		StringBuffer chaveReal = new StringBuffer(((ChaveString) chave).toString());
		chaveReal.append(SEPARADOR);
		chaveReal.append(diferenciador);
		ChaveString chave2 = new ChaveString(chaveReal.toString());
		return colecao.consulta(chave2);
	}

	/**
	 * Deleta o elemento com a chave procurada.
	 * 
	 * @param chave
	 * @param diferenciador 
	 * @throws ExcecaoObjetoInexistente Exceção gerada quando um objeto não pode ser encontrado.
	 */
	private void deleta(Chave chave, int diferenciador) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Deletes the key exactly as given, with no suffix, so the differentiator argument has no
		// effect here; this overload is only chosen for a Chave that is not statically a
		// ChaveString.
		ChaveString chave2 = (ChaveString) chave;
		colecao.deleta(chave2);

	}

	/**
	 * Deletes the total stored under chave + SEPARADOR + diferenciador; the collection throws
	 * ExcecaoObjetoInexistente if that composite key is absent.
	 */
	public void deleta(ChaveString chave,int diferenciador) throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		
		StringBuffer chaveReal=new StringBuffer(chave.toString());
		chaveReal.append(SEPARADOR);
		chaveReal.append(diferenciador);
		
		// Reassigns the parameter locally; the caller's ChaveString object is not changed.
		chave=new ChaveString(chaveReal.toString());
		colecao.deleta(chave);
	}
	
	/**
	 * Obtem o conteúdo da coleção.
	 * 
	 * @return Enumeration dos elementos totalizadores
	 */
	public Enumeration elementos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Returns the stored TotalOperador objects themselves, so changes made through this
		// enumeration affect the persisted totals.
		return colecao.elementos();
	}
	
	
	
//	 Totalizações por operador ----------------------------------------------------------------------------------------

	// Localiza no conjunto o total de fidelização do mesmo tipo do desejado, ou nulo
	private static TotalFidelizacao getTotalFidelizacao(ConjuntoTotalFidelizacao conjunto,TotalFidelizacao totalDesejado)
	{
		// Linear scan that stops at the first element whose type equals the wanted type; returns
		// null when none matches or the set is empty.
		Enumeration enumeration=conjunto.elementos();
		TotalFidelizacao total=null;
		while(total==null && enumeration.hasMoreElements())
		{
			TotalFidelizacao tot=(TotalFidelizacao)enumeration.nextElement();
			if(tot.getTipo().equals(totalDesejado.getTipo())) total=tot;
		}
		
		return total;		
	}

	/**
	 * Calcula os totais de fidelização realizados por todos os operadores.
	 * 
	 * @return Conjunto que contém todos os totais de fidelização dos operadores
	 */
	public ConjuntoTotalFidelizacao getTotalFidelizacoes() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Builds a new result set each call, so repeated calls never add twice into stored data.
		ConjuntoTotalFidelizacao c = new ConjuntoTotalFidelizacao();
		Enumeration enumerationTotalOperadores = colecao.elementos();

		while (enumerationTotalOperadores.hasMoreElements()) {
			TotalOperador totOp = (TotalOperador) enumerationTotalOperadores.nextElement();
			Enumeration enumerationFidelizacoes = totOp.listaTotaisFidelizacao();

			while (enumerationFidelizacoes.hasMoreElements()) {
				TotalFidelizacao totRecFidOperador = (TotalFidelizacao) enumerationFidelizacoes.nextElement();
				// Groups by getTipo across all operators; e.g. two operators with type A totals of
				// 4 and 6 give one A total of 10.
				TotalFidelizacao totRecFid = getTotalFidelizacao(c,totRecFidOperador);

				if(totRecFid==null)
				{
					try
					{
						// The first occurrence of a type creates a zero entry, and the addition
						// below adds that occurrence's total like any other.
						totRecFid=new TotalFidelizacao(totRecFidOperador.getTipo(), 0L);
						c.inclui(totRecFid); 
					}
					catch(Exception e)
					{}
				}

				// Runs for both new and existing entries, which is why the new entry starts at 0L.
				totRecFid.setTotal(totRecFid.getTotal() + totRecFidOperador.getTotal());
			}
		}

		return c;
	}

	/**
	 * Retorna o valor total do Fundo de Troco.
	 * 
	 * @return Total
	 */
	public CSIBigDecimal getTotalFundoTroco() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Starts from zero, so an empty collection yields zero.
		CSIBigDecimal total = CSIBigDecimal.getZero();
		Enumeration enumerationTotalOperador = colecao.elementos();

		while (enumerationTotalOperador.hasMoreElements()) {
			TotalOperador totOp = (TotalOperador) enumerationTotalOperador.nextElement();

			// Add returns the sum, and total is reassigned to it each time; the result is the
			// plain sum of every operator's fundoTroco.
			total = total.add(totOp.getFundoTroco());
		}

		return total;
	}

	// Localiza no conjunto o total de operação do mesmo tipo do desejado, ou nulo
	private static TotalOperacao getTotalOperacao(ConjuntoTotalOperacao conjunto,TotalOperacao totalDesejado)
	{
		// Same first-match scan as getTotalFidelizacao, comparing getTipoDeOperacao instead.
		Enumeration enumeration=conjunto.elementos();
		TotalOperacao total=null;
		while(total==null && enumeration.hasMoreElements())
		{
			TotalOperacao tot=(TotalOperacao)enumeration.nextElement();
			if(tot.getTipoDeOperacao().equals(totalDesejado.getTipoDeOperacao())) total=tot;
		}
		
		return total;		
	}

	/**
	 * Calcula os totais de operações realizados por todos os operadores.
	 * 
	 * @return Conjunto que contém todos os totais de operações dos operadores
	 */
	public ConjuntoTotalOperacao getTotalOperacoes() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Merged totals go into this new set, keyed by operation type; operator data is only read.
		ConjuntoTotalOperacao c = new ConjuntoTotalOperacao();
		Enumeration enumerationTotalOperador = colecao.elementos();

		while (enumerationTotalOperador.hasMoreElements()) {
			TotalOperador totalOperador = (TotalOperador) enumerationTotalOperador.nextElement();
			Enumeration enumerationTotaisOperacoes = totalOperador.listaTotaisOperacoes();

			while (enumerationTotaisOperacoes.hasMoreElements()) {
				TotalOperacao totOperacaoOperador = (TotalOperacao) enumerationTotaisOperacoes.nextElement();
				TotalOperacao totOperacao = getTotalOperacao(c,totOperacaoOperador);
				
				if(totOperacao==null)
				{
					try
					{
						// An extensible operator total yields an extensible merged total, seeded
						// with that first occurrence's detail value; later occurrences add theirs
						// in the else-if branch below.
						if(totOperacaoOperador instanceof TotalOperacaoExtensivel)
						{
							totOperacao=new TotalOperacaoExtensivel(totOperacaoOperador.getTipoDeOperacao());
							((TotalOperacaoExtensivel) totOperacao).setDetalhamentoOperacao(((TotalOperacaoExtensivel)totOperacaoOperador).getDetalhamentoOperacao());
						}
						else
						{
							// This operation type is always merged as an extensible total with a
							// zero detail, even when the operator's total is a plain
							// TotalOperacao.
							if(totOperacaoOperador.getTipoDeOperacao().equals("CANC_PAGAMENTO_PENDENTE"))
							{
								totOperacao=new TotalOperacaoExtensivel(totOperacaoOperador.getTipoDeOperacao());
								com.fensaro.util.CSIBigDecimal zero=com.fensaro.util.CSIBigDecimal.ZERO;
								((TotalOperacaoExtensivel)totOperacao).setDetalhamentoOperacao(zero);
							}
							else
							{
								totOperacao=new TotalOperacao(totOperacaoOperador.getTipoDeOperacao());
							}
						}
						
						c.inclui(totOperacao); 
					}
					catch(Exception e)
					{	
						// Insert failures are only logged; accumulation below still runs on the
						// object just built.
						CSIDebug.println(e);
					}
				}
				else if (totOperacao!=null && totOperacao instanceof TotalOperacaoExtensivel && totOperacaoOperador instanceof TotalOperacaoExtensivel)
				{
					// Adds detail values only when both sides are non-null; if either is null the
					// merged detail keeps its current value.
					CSIBigDecimal totDetalheOperacao=((TotalOperacaoExtensivel)totOperacao).getDetalhamentoOperacao();
					if(totDetalheOperacao!=null && ((TotalOperacaoExtensivel)totOperacaoOperador).getDetalhamentoOperacao()!=null)
					{
						((TotalOperacaoExtensivel)totOperacao).setDetalhamentoOperacao(((TotalOperacaoExtensivel)totOperacaoOperador).getDetalhamentoOperacao().add(totDetalheOperacao));
					}
				}
					
				// Counters and values are summed for both new and existing entries, e.g. coupon
				// counts 2 and 3 from two operators give 5.
				totOperacao.setNumeroCupons(totOperacao.getNumeroCupons() + totOperacaoOperador.getNumeroCupons());
				totOperacao.setNumeroCuponsCancelados(totOperacao.getNumeroCuponsCancelados() +
					totOperacaoOperador.getNumeroCuponsCancelados());
				totOperacao.setNumeroItens(totOperacao.getNumeroItens() + totOperacaoOperador.getNumeroItens());
				totOperacao.setNumeroItensCancelados(totOperacao.getNumeroItensCancelados() +
					totOperacaoOperador.getNumeroItensCancelados());
				totOperacao.setValorItensCancelados(totOperacao.getValorItensCancelados().add(totOperacaoOperador.getValorItensCancelados()));
				totOperacao.setValorDescontos(totOperacao.getValorDescontos().add(totOperacaoOperador.getValorDescontos()));
				totOperacao.setValorEncargos(totOperacao.getValorEncargos().add(totOperacaoOperador.getValorEncargos()));

				Enumeration enumerationTotaisRecebimentoOperador = totOperacaoOperador.listaTotaisRecebimentos();

				while (enumerationTotaisRecebimentoOperador.hasMoreElements()) {
					TotalRecebimento totRecebimentoOperador = (TotalRecebimento) enumerationTotaisRecebimentoOperador.nextElement();
					// Receipts are merged inside each operation by form and currency, so the same
					// form in two operation types stays separate.
					TotalRecebimento totRecebimento = getTotalRecebimento(totOperacao.getTotaisRecebimentos(),totRecebimentoOperador);

					if(totRecebimento==null)
					{
						try
						{
							// A new receipt entry starts at zero value, quantity and currency
							// value, then receives this receipt's amounts in the sums below.
							totRecebimento=new TotalRecebimento(totRecebimentoOperador.getFormaAssociada(),totRecebimentoOperador.getMoedaUtilizada());
							
							totRecebimento.setValor(com.fensaro.util.CSIBigDecimal.getZero());
							totRecebimento.setQuantidade(0);
							totRecebimento.setValorMoedaUtilizada(com.fensaro.util.CSIBigDecimal.getZero());
							totRecebimento.setIDForma(totRecebimentoOperador.getIDForma());
							
							totOperacao.getTotaisRecebimentos().inclui(totRecebimento);
						}
						catch(Exception e)
						{}
					}

					totRecebimento.setValor(totRecebimento.getValor().add(totRecebimentoOperador.getValor()));
					totRecebimento.setValorMoedaUtilizada(totRecebimento.getValorMoedaUtilizada().add(totRecebimentoOperador.getValorMoedaUtilizada()));
					totRecebimento.setQuantidade(totRecebimento.getQuantidade() + totRecebimentoOperador.getQuantidade());
				}
			}
		}

		return c;
	}

	// Localiza no conjunto o total de recebimento com a mesma forma e moeda do desejado, ou nulo
	private static TotalRecebimento getTotalRecebimento(ConjuntoTotalRecebimento conjunto,TotalRecebimento totalDesejado)
	{
		// Matches on both form and currency; the first element equal on both is returned,
		// otherwise null.
		Enumeration enumeration=conjunto.elementos();
		TotalRecebimento total=null;
		while(total==null && enumeration.hasMoreElements())
		{
			TotalRecebimento tot=(TotalRecebimento)enumeration.nextElement();
			if(tot.getFormaAssociada().equals(totalDesejado.getFormaAssociada()) && tot.getMoedaUtilizada().equals(totalDesejado.getMoedaUtilizada()))
			{
				total=tot;
			}
		}
		
		return total;		
	}

	/**
	 * Retorna o conjunto de totais de recebimentos, somando os recebimentos de cada operação por forma e moeda.
	 * 
	 * @param operacoes
	 * @return Conjunto de totais de recebimentos
	 */
	public ConjuntoTotalRecebimento getTotalRecebimentos(ConjuntoTotalOperacao operacoes) {
		// Works only on the given operation set, not on colecao, which is why no fetch is done.
		ConjuntoTotalRecebimento c = new ConjuntoTotalRecebimento();
		Enumeration enumerationOperacoes = operacoes.elementos();

		while (enumerationOperacoes.hasMoreElements()) {
			TotalOperacao totOperacao = (TotalOperacao) enumerationOperacoes.nextElement();
			Enumeration enumerationRecebimentosOperacao = totOperacao.getTotaisRecebimentos().elementos();

			while (enumerationRecebimentosOperacao.hasMoreElements()) {
				TotalRecebimento totRecebimentoOperacao = (TotalRecebimento) enumerationRecebimentosOperacao.nextElement();
				// Groups receipts of all operations by form and currency, e.g. form X with
				// currency M of 10 in one operation and 5 in another gives one entry of 15.
				TotalRecebimento totRecebimento = getTotalRecebimento(c,totRecebimentoOperacao);

				if(totRecebimento==null)
				{
					try
					{
						totRecebimento=new TotalRecebimento(totRecebimentoOperacao.getFormaAssociada(),totRecebimentoOperacao.getMoedaUtilizada());
						// Form and currency are set again after the constructor, and value,
						// quantity and currency value are zeroed before the sums below add the
						// first receipt.
						totRecebimento.setFormaAssociada(totRecebimentoOperacao.getFormaAssociada());
						totRecebimento.setMoedaUtilizada(totRecebimentoOperacao.getMoedaUtilizada());
						totRecebimento.setIDForma(totRecebimentoOperacao.getIDForma());
						totRecebimento.setValor(com.fensaro.util.CSIBigDecimal.getZero());
						totRecebimento.setQuantidade(0);
						totRecebimento.setValorMoedaUtilizada(com.fensaro.util.CSIBigDecimal.getZero());
						c.inclui(totRecebimento);
					}
					catch(Exception e)
					{}
				}

				totRecebimento.setValor(totRecebimento.getValor().add(totRecebimentoOperacao.getValor()));
				totRecebimento.setValorMoedaUtilizada(totRecebimento.getValorMoedaUtilizada().add(totRecebimentoOperacao.getValorMoedaUtilizada()));
				totRecebimento.setQuantidade(totRecebimento.getQuantidade() + totRecebimentoOperacao.getQuantidade());
			}
		}

		return c;
	}

	/**
	 * Retorna o conjunto de totais das operações de todos os operadores, com os recebimentos de cada operação.
	 * 
	 * @return Conjunto de totais das operações
	 */
	public ConjuntoTotalOperacao getTotalRecebimentosPorOperacao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Same merge by operation type as getTotalOperacoes, but every merged entry is a plain
		// TotalOperacao with no detail value.
		ConjuntoTotalOperacao c = new ConjuntoTotalOperacao();
		Enumeration enumerationTotalOperador = colecao.elementos();

		while (enumerationTotalOperador.hasMoreElements()) {
			TotalOperador totalOperador = (TotalOperador) enumerationTotalOperador.nextElement();
			Enumeration enumerationTotaisOperacoes = totalOperador.listaTotaisOperacoes();

			while (enumerationTotaisOperacoes.hasMoreElements()) {
				TotalOperacao totOperacaoOperador = (TotalOperacao) enumerationTotaisOperacoes.nextElement();
				TotalOperacao totOperacao = getTotalOperacao(c,totOperacaoOperador);

				if(totOperacao==null)
				{
					try
					{
						totOperacao=new TotalOperacao(totOperacaoOperador.getTipoDeOperacao());							
						c.inclui(totOperacao);
					}
					catch(Exception e)
					{}
				}

				totOperacao.setNumeroCupons(totOperacao.getNumeroCupons() + totOperacaoOperador.getNumeroCupons());
				totOperacao.setNumeroCuponsCancelados(totOperacao.getNumeroCuponsCancelados() +
					totOperacaoOperador.getNumeroCuponsCancelados());
				totOperacao.setNumeroItens(totOperacao.getNumeroItens() + totOperacaoOperador.getNumeroItens());
				totOperacao.setNumeroItensCancelados(totOperacao.getNumeroItensCancelados() +
					totOperacaoOperador.getNumeroItensCancelados());
				totOperacao.setValorItensCancelados(totOperacao.getValorItensCancelados().add(totOperacaoOperador.getValorItensCancelados()));
				totOperacao.setValorDescontos(totOperacao.getValorDescontos().add(totOperacaoOperador.getValorDescontos()));
				totOperacao.setValorEncargos(totOperacao.getValorEncargos().add(totOperacaoOperador.getValorEncargos()));

				Enumeration enumerationTotaisRecebimentoOperador = totOperacaoOperador.listaTotaisRecebimentos();

				while (enumerationTotaisRecebimentoOperador.hasMoreElements()) {
					TotalRecebimento totRecebimentoOperador = (TotalRecebimento) enumerationTotaisRecebimentoOperador.nextElement();
					// Receipts are merged per operation by form and currency, as in
					// getTotalOperacoes.
					TotalRecebimento totRecebimento = getTotalRecebimento(totOperacao.getTotaisRecebimentos(),totRecebimentoOperador);

					if(totRecebimento==null)
					{
						try
						{
							totRecebimento=new TotalRecebimento(totRecebimentoOperador.getFormaAssociada(),totRecebimentoOperador.getMoedaUtilizada());
							totRecebimento.setFormaAssociada(totRecebimentoOperador.getFormaAssociada());
							totRecebimento.setMoedaUtilizada(totRecebimentoOperador.getMoedaUtilizada());
							totRecebimento.setIDForma(totRecebimentoOperador.getIDForma());
							totRecebimento.setValor(com.fensaro.util.CSIBigDecimal.getZero());
							totRecebimento.setQuantidade(0);
							totRecebimento.setValorMoedaUtilizada(com.fensaro.util.CSIBigDecimal.getZero());
	
							totOperacao.getTotaisRecebimentos().inclui(totRecebimento);
						}
						catch(Exception e)
						{}
					}

					totRecebimento.setValor(totRecebimento.getValor().add(totRecebimentoOperador.getValor()));
					totRecebimento.setValorMoedaUtilizada(totRecebimento.getValorMoedaUtilizada().add(totRecebimentoOperador.getValorMoedaUtilizada()));
					totRecebimento.setQuantidade(totRecebimento.getQuantidade() + totRecebimentoOperador.getQuantidade());
				}
			}
		}

		return c;
	}

	/**
	 * Retorna o total de operador com o maior diferenciador na chave. Caso não haja nenhum, retorna nulo.
	 * 
	 * @return Total de operador com o maior diferenciador
	 */
	private TotalOperador getUltimoTotalOperador() {
		// Picks the total whose key suffix after the last separator is the largest number; a key
		// without a separator counts as 1.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		Enumeration enumerationTotalOperador = colecao.elementos();
		TotalOperador totalOperadorRetorno = null;

		// Starts at 0 and requires a strictly greater value, so on ties the first element met wins
		// and suffixes of 0 or below are never chosen; e.g. "5*2" and "9*4" return "9*4".
		int identificador = 0;
		int comparador = 0;
		String chave;
		int indice;

		while (enumerationTotalOperador.hasMoreElements()) {
			TotalOperador totalOperador = (TotalOperador) enumerationTotalOperador.nextElement();
			chave = totalOperador.getOperador();
			indice = chave.lastIndexOf(ConjuntoTotalOperador.SEPARADOR);

			if (indice == -1) {
				chave = "1";
			} else {
				chave = chave.substring(indice + 1);
			}

			try {
				// If the suffix is not a number, the error is logged and comparador keeps the
				// value from the previous element.
				comparador = Integer.parseInt(chave);
			} catch (Exception ex) {
				CSIDebug.println(ex);
			}

			if (comparador > identificador) {
				identificador = comparador;
				totalOperadorRetorno = totalOperador;
			}
		}

		return totalOperadorRetorno;
	}

	/**
	 * Atualiza as quantidades de sangrias do conjunto com as quantidades das sangrias do último total de operador.
	 * 
	 * @param conjunto
	 */
	private void atualizaQuantidadeSangrias(ConjuntoTotalRecebimento conjunto) {
		// Only the last operator total is consulted; with an empty collection nothing is changed.
		TotalOperador totalOperador = getUltimoTotalOperador();

		if (totalOperador != null) {
			ConjuntoTotalRecebimento conjuntoSangriasUltimoOperador = totalOperador.getTotaisSangrias();

			if (conjuntoSangriasUltimoOperador != null) {
				Enumeration enumerationTotalSangrias = conjunto.elementos();
				TotalRecebimento totRecSangriaUltimoOperador;
				TotalRecebimento totRecSangria;

				while (enumerationTotalSangrias.hasMoreElements()) {
					totRecSangria = (TotalRecebimento) enumerationTotalSangrias.nextElement();

					try {
						// For each summed withdrawal, the entry with the same form and currency is
						// looked up in the last operator's withdrawals, and its quantity replaces
						// the summed one; lookup errors are logged and leave that entry's summed
						// quantity.
						totRecSangriaUltimoOperador = conjuntoSangriasUltimoOperador.buscaOtimizada(totRecSangria.getFormaAssociada(),totRecSangria.getMoedaUtilizada());
						totRecSangria.setQuantidade(totRecSangriaUltimoOperador.getQuantidade());
					} catch (Exception ex) {
						CSIDebug.println(ex);
					}
				}
			}
		}
	}

	/**
	 * Localiza todos os totais de sangrias realizados por todos os operadores.
	 * 
	 * @return Conjunto de totais de sangrias
	 */
	public ConjuntoTotalRecebimento getTotalSangrias() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Sums withdrawals of all operators by form and currency; values are added, and quantities
		// are added and then replaced by atualizaQuantidadeSangrias.
		ConjuntoTotalRecebimento conjuntoTotalRecebimento = new ConjuntoTotalRecebimento();
		Enumeration enumerationTotalOperador = colecao.elementos();

		while (enumerationTotalOperador.hasMoreElements()) {
			TotalOperador totOp = (TotalOperador) enumerationTotalOperador.nextElement();
			Enumeration enumerationSangrias = totOp.listaTotaisSangrias();
			TotalRecebimento totRecSangriaOperador;
			TotalRecebimento totRecSangria;

			while (enumerationSangrias.hasMoreElements()) {
				totRecSangriaOperador = (TotalRecebimento) enumerationSangrias.nextElement();
				totRecSangria = getTotalRecebimento(conjuntoTotalRecebimento,totRecSangriaOperador);

				if (totRecSangria == null) {
					try {
						// The new entry adds the first withdrawal to whatever values the
						// TotalRecebimento constructor sets, then is inserted.
						totRecSangria = new TotalRecebimento(totRecSangriaOperador.getFormaAssociada(),totRecSangriaOperador.getMoedaUtilizada());
						totRecSangria.setIDForma(totRecSangriaOperador.getIDForma());
						totRecSangria.setValor(totRecSangria.getValor().add(totRecSangriaOperador.getValor()));
						totRecSangria.setQuantidade(totRecSangria.getQuantidade() +
							totRecSangriaOperador.getQuantidade());
						totRecSangria.setValorMoedaUtilizada(totRecSangria.getValorMoedaUtilizada().add(totRecSangriaOperador.getValorMoedaUtilizada()));
						conjuntoTotalRecebimento.inclui(totRecSangria);
					} catch (Exception ex) {
					}
				} else {
					try {
						
						totRecSangria.setValor(totRecSangria.getValor().add(totRecSangriaOperador.getValor()));
						totRecSangria.setQuantidade(totRecSangria.getQuantidade() +
							totRecSangriaOperador.getQuantidade());
						totRecSangria.setValorMoedaUtilizada(totRecSangria.getValorMoedaUtilizada().add(totRecSangriaOperador.getValorMoedaUtilizada()));
						// The entry is updated in place and then passed to atualizaElemento on the
						// result set.
						conjuntoTotalRecebimento.atualizaElemento(totRecSangria);
					} catch (Exception ex) {
					}
				}
			}
		}

		// Runs after all sums, so the final quantities come from the last operator total, not from
		// the summed counts.
		atualizaQuantidadeSangrias(conjuntoTotalRecebimento);

		return conjuntoTotalRecebimento;
	}

	/**
	 * Inclui um novo operador. Caso o operador já exista, a exceção é gerada.
	 * 
	 * @param elemento
	 * @param diferenciador 
	 * @throws ExcecaoObjetoJaExistente Exceção gerada quando um objeto já existe
	 */
	public void inclui(TotalOperador elemento, int diferenciador) throws ExcecaoObjetoJaExistente {
		// Every element's key is rewritten with the suffix before insertion; the collection throws
		// ExcecaoObjetoJaExistente on a duplicate composite key.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Builds the composite key from the element's current key string, e.g. "12" with
		// differentiator 2 gives "12*2".
		StringBuffer chaveReal = new StringBuffer(elemento.getChaveString());
		chaveReal.append(SEPARADOR);
		chaveReal.append(diferenciador);

		elemento.setChave(chaveReal.toString());
		colecao.inclui(elemento);
	}

	public static void main(String[] args) {}

	/**
	 * Retorna o tamanho do conjunto.
	 * 
	 * @return Quantidade de operadores
	 */
	public int tamanho() {
		// Counts stored totals, i.e. composite keys, so an operator with two differentiators
		// counts twice.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return colecao.tamanho();
	}

	/**
	 * Verifica se o conjunto de totalizadores está vazio.
	 * 
	 * @return Verdadeiro (true) se o conjunto de totalizadores está vazio ou Falso (false) caso contrário
	 */
	public boolean vazio() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return colecao.vazio();
	}

	public void zeraTotais() {
		// When the state byte has the masked flag set, the object is marked modified through
		// ObjectStore.dirty before the field is replaced.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		// Drops every operator total by replacing the collection with an empty one.
		colecao = new Colecao();
	}

	//METODO IMPLEMENTADO PARA FINALIZAR O TOTALIZADOR DE OPERADOR E INICIALIZAR UM NOVO
	//SEPARANDO OS ITENS POR 'DIFERENCIADOR'
	public int buscaDiferenciadorPrestacaoContas(ChaveString chaveOperador, TabelaPrestacaoContas tabela) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		int diferenciador = 0;
		String chaveOpAtual = "";
		int diferenciadorAtual = 0;
		CSIDebug.println("ConjuntoTotalOperador.buscaDiferenciadorPrestacaoContas-> ChaveOperador="+chaveOperador.toString());
		Enumeration enumerationTotalOperador = colecao.elementos();
		TotalOperador totOp = null;
		boolean prestouContas;

		while (enumerationTotalOperador.hasMoreElements()) {
			totOp = ((TotalOperador) enumerationTotalOperador.nextElement());
			chaveOpAtual = totOp.getChaveString();
			
			CSIDebug.println("ConjuntoTotalOperador.buscaDiferenciadorPrestacaoContas -> ChaveOperadorAtual="+chaveOpAtual);
			
			// Splits on the first separator, unlike getUltimoTotalOperador, which uses the last
			// one.
			diferenciadorAtual = Integer.parseInt(chaveOpAtual.substring(chaveOpAtual.indexOf(ConjuntoTotalOperador.SEPARADOR)+1,chaveOpAtual.length()));
			chaveOpAtual = chaveOpAtual.substring(0,chaveOpAtual.indexOf(ConjuntoTotalOperador.SEPARADOR));			
			prestouContas = tabela.prestouConta(diferenciadorAtual);

			// The first stored total for this operator whose differentiator is not yet accounted
			// for in the table is reused, and its primeiraEntrada flag is cleared.
			if ((!prestouContas) && (chaveOperador.equals(new ChaveString(chaveOpAtual)))) {
				totOp.setPrimeiraEntrada(false);
				CSIDebug.println("ConjuntoTotalOperador.buscaDiferenciadorPrestacaoContas -> Diferenciador="+diferenciadorAtual);
				return diferenciadorAtual;
			}
			else
			{
				// Every other element raises the running maximum, so a new differentiator is
				// larger than all differentiators seen.
				if(diferenciadorAtual>diferenciador) diferenciador=diferenciadorAtual;
			}
		}

		// With no open total, the next number is the maximum plus one; e.g. keys "7*1" and "3*2"
		// all closed give 3, and an empty collection gives 1.
		diferenciador++;
		CSIDebug.println("ConjuntoTotalOperador.buscaDiferenciadorPrestacaoContas -> Novo diferenciador ="+diferenciador+ " Operador="+chaveOperador.toString());
		try
		{
			totOp = new TotalOperador(chaveOperador.toString());	
			// The new total is inserted under the new differentiator; on failure the stack trace
			// is printed and the number is still returned.
			this.inclui(totOp, diferenciador);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return diferenciador;
	}
	
	/**
	 * Read-only counterpart of buscaDiferenciadorPrestacaoContas: returns the first total for the
	 * operator whose differentiator is not yet accounted for, or null, and never inserts.
	 */
	public TotalOperador getTotalOperadorPrestacaoContas(Chave chaveOperador, TabelaPrestacaoContas tabela) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		String chaveOpAtual="";
		int diferenciador=0;
		CSIDebug.println("ConjuntoTotalOperador.getTotalOperadorPrestacaoContas -> ChaveOperador="+chaveOperador.toString());
		Enumeration enumerationTotalOperador = colecao.elementos();
		TotalOperador totOp;
		boolean prestouContas;
		
		while (enumerationTotalOperador.hasMoreElements()) 
		{
			totOp = ((TotalOperador) enumerationTotalOperador.nextElement());
			chaveOpAtual = totOp.getChaveString();
			
			CSIDebug.println("ConjuntoTotalOperador.getTotalOperadorPrestacaoContas -> ChaveOperadorAtual="+chaveOpAtual.toString());
			
			// Key parsing expects "operator*number"; a key without the separator makes parseInt or
			// substring throw.
			diferenciador = Integer.parseInt(chaveOpAtual.substring(chaveOpAtual.indexOf(ConjuntoTotalOperador.SEPARADOR)+1,chaveOpAtual.length()));
			chaveOpAtual = chaveOpAtual.substring(0,chaveOpAtual.indexOf(ConjuntoTotalOperador.SEPARADOR));			
			prestouContas = tabela.prestouConta(diferenciador);

			if ((!prestouContas) && (chaveOperador.equals(new ChaveString(chaveOpAtual)))) {
				CSIDebug.println("ConjuntoTotalOperador.getTotalOperadorPrestacaoContas -> Diferenciador="+diferenciador);
				return totOp;
			}
		}

		return null;
	}
	
	/**
	 * Localiza todos os totais de sangrias realizados por todos os operadores,
	 * separados também pelo tipo de operação.
	 * 
	 * @return Conjunto de totais de sangrias
	 */
	public ConjuntoTotalRecebimento getTotalSangriasPorOperacao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		// Groups withdrawals by form, currency and operation type, relying on the result set's
		// buscaOtimizada to find or create the entry for that triple.
		ConjuntoTotalRecebimento c = new ConjuntoTotalRecebimento();
		Enumeration enumerationTotalOperador = colecao.elementos();

		while (enumerationTotalOperador.hasMoreElements()) {
			TotalOperador totOp = (TotalOperador) enumerationTotalOperador.nextElement();
			Enumeration enumerationSangrias = totOp.listaTotaisSangrias();
			TotalRecebimentoDetalhado totRecSangriaOperador;
			TotalRecebimentoDetalhado totRecSangria ;

			while (enumerationSangrias.hasMoreElements()) 
			{
				totRecSangriaOperador = (TotalRecebimentoDetalhado) enumerationSangrias.nextElement();
				totRecSangria=null;
				try {
					// Errors from the lookup are swallowed, leaving totRecSangria null for this
					// element.
					totRecSangria = (TotalRecebimentoDetalhado) c.buscaOtimizada(totRecSangriaOperador.getFormaAssociada(),totRecSangriaOperador.getMoedaUtilizada(),totRecSangriaOperador.getTipoDeOperacao());
				} catch (Exception ex) {
				}
				try 
				{	totRecSangria.setIDForma(totRecSangriaOperador.getIDForma());
					totRecSangria.setValor(totRecSangria.getValor().add(totRecSangriaOperador.getValor()));
					totRecSangria.setQuantidade(totRecSangria.getQuantidade() +	totRecSangriaOperador.getQuantidade());
					totRecSangria.setValorMoedaUtilizada(totRecSangria.getValorMoedaUtilizada().add(totRecSangriaOperador.getValorMoedaUtilizada()));
				} catch (Exception ex) {
				}
				try {
					// Deleting and re-inserting refreshes the entry in the set after its values
					// changed; both not-found and already-exists outcomes are ignored.
					c.deleta(totRecSangria.getChave());
				} catch (ExcecaoObjetoInexistente eoie) {
				}
				try {
					c.inclui(totRecSangria); 
				} 
				catch (ExcecaoObjetoJaExistente eoje) {
					;
				}
			}
		}

		return c;
	}
	
	
	
	
	
	
	/**
	 * Withdrawals from the CCB lists only, summed by form and currency.
	 */
	public ConjuntoTotalRecebimento getTotalSangriasCCB() {
		ConjuntoTotalRecebimento c = this.getTotalSangriasDeterminado(SANGRIA_CCB);
		return c;
	}

	/**
	 * Sums by form and currency only over totals that are TotalOperadorExtensivel; plain
	 * TotalOperador elements are skipped, and tipoSangria chooses which of the two withdrawal
	 * lists is read.
	 */
	public ConjuntoTotalRecebimento getTotalSangriasDeterminado(int tipoSangria) 
	{
		if (ODIObjectState < 0) 
		{
			ObjectStore.fetch(this);
		}

		ConjuntoTotalRecebimento c = new ConjuntoTotalRecebimento();
		Enumeration enumerationTotalOperador = colecao.elementos();

		while (enumerationTotalOperador.hasMoreElements()) 
		{
			TotalOperador totOp = (TotalOperador) enumerationTotalOperador.nextElement();
			
			if (totOp instanceof TotalOperadorExtensivel)
			{
				Enumeration enumerationSangrias = null;
				
				if (tipoSangria == SANGRIA_CCB)
				{
					enumerationSangrias = ((TotalOperadorExtensivel) totOp).listaTotaisSangriasCCB();
				}
				else if (tipoSangria == SANGRIA_FINIVEST)
				{
					enumerationSangrias = ((TotalOperadorExtensivel) totOp).listaTotaisSangriasFinivest();
				}
				
				while (enumerationSangrias.hasMoreElements()) 
				{
					TotalRecebimento totRecSangriaOperador = (TotalRecebimento) enumerationSangrias.nextElement();
					TotalRecebimento totRecSangria = getTotalRecebimento(c, totRecSangriaOperador);

					if (totRecSangria == null) 
					{
						try 
						{
							// New entries add the first withdrawal to the constructor's initial
							// values; existing entries add to their running sums and are passed to
							// atualizaElemento; errors in both paths are swallowed.
							totRecSangria = new TotalRecebimento(totRecSangriaOperador.getFormaAssociada(), totRecSangriaOperador.getMoedaUtilizada());
							totRecSangria.setIDForma(totRecSangriaOperador.getIDForma());
							totRecSangria.setValor(totRecSangria.getValor().add(totRecSangriaOperador.getValor()));
							totRecSangria.setQuantidade(totRecSangria.getQuantidade() + totRecSangriaOperador.getQuantidade());
							totRecSangria.setValorMoedaUtilizada(totRecSangria.getValorMoedaUtilizada().add(totRecSangriaOperador.getValorMoedaUtilizada()));

							c.inclui(totRecSangria);
						} catch (Exception ex) 
						{
						}
					} 
					else 
					{
						try 
						{
							totRecSangria.setValor(totRecSangria.getValor().add(totRecSangriaOperador.getValor()));
							totRecSangria.setQuantidade(totRecSangria.getQuantidade() + totRecSangriaOperador.getQuantidade());
							totRecSangria.setValorMoedaUtilizada(totRecSangria.getValorMoedaUtilizada().add(totRecSangriaOperador.getValorMoedaUtilizada()));
							
							c.atualizaElemento(totRecSangria);
						} catch (Exception ex) 
						{
						}
					}
				}
			}
		}		

		return c;
	}
	
	/**
	 * Withdrawals from the Finivest lists only, summed by form and currency.
	 */
	public ConjuntoTotalRecebimento getTotalSangriasFinivest() {
		ConjuntoTotalRecebimento c = this.getTotalSangriasDeterminado(SANGRIA_FINIVEST);
		return c;
	}
	/**
	 * Persistence reference; it is transient, so it is not part of Java serialization.
	 */
	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference reference) {
		ODIref = reference;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}

	/**
	 * Shallow copy that receives a new hash code, no persistence reference and state 0, so it is
	 * not tied to the stored original; colecao is shared with the original.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ConjuntoTotalOperador co = (ConjuntoTotalOperador) super.clone();
		co.ODITheHashCode = co.ODIComputeHashCode();
		co.ODIref = null;
		co.ODIObjectState = 0;
		return co;
	}

	/**
	 * The hash comes from a counter assigned once per instance and stored with the object, not
	 * from contents; fetching first makes sure the stored value is loaded.
	 */
	public int hashCode() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	// Persistent code
	public void initializeContents(GenericObject object) {
		// Reads persistent field 1 as the hash code and field 2 as the collection; flushContents
		// must write the same indexes.
		ClassInfo classInfo = ConjuntoTotalOperador.myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField(1, classInfo);
		colecao = (Conjunto) object.getInterfaceField(2, classInfo);
	}

	public void flushContents(GenericObject object) {
		ClassInfo classInfo = ConjuntoTotalOperador.myOdiClassInfoInstance;
		// Writes the same two fields in the same index order read by initializeContents.
		object.setIntField(1, ODITheHashCode, classInfo);
		object.setInterfaceField(2, colecao, classInfo);
	}

	// Persistent code
	public void clearContents() {
		// Resets both persistent fields to their empty values.
		ODITheHashCode = 0;
		colecao = null;
	}

	/**
	 * Class descriptor looked up by fully qualified name; it must match this class's real name for
	 * the field mapping to resolve.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador");

	private transient ObjectReference ODIref;

	/**
	 * Public and transient; a negative value makes the accessors call ObjectStore.fetch before
	 * reading fields.
	 */
	public transient byte ODIObjectState;

	/**
	 * Assigned from the shared counter at construction and persisted as field 1, so a stored
	 * object keeps its hash across loads.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	/**
	 * Leaves colecao unset and keeps the counter-assigned hash code; initializeContents fills both
	 * from stored data.
	 */
	public ConjuntoTotalOperador(ClassInfo classInfo) {}
}
