/*
 * Builds the printed unreturned-change section and computes resupply totals for a point-of-sale
 * terminal, as a base for its micro-operations. trocosNaoDevolvidos walks the operation totals and
 * keeps only unreturned-change operations in the default currency. It merges their receipt totals
 * per key into one set, adding each value to a per-operation-type field and to a running total,
 * then turns the set and the total into text lines. ressuprimentos reads the movement date's
 * resupply transactions inside a begin/commit pair and sums the amounts that fit the current kind.
 * Both write shared state: the per-type change fields, the error fields on failure, and a static
 * total shared by all instances.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;

public abstract class MicImprimeTotais extends MicroOperacao{

	/**
	 * Number matched against operator-entry transactions in ressuprimentos; only resupplies
	 * numbered above the matching entry are counted. At 0 the check against -1 passes, so an entry
	 * numbered 0 would set the threshold.
	 */
	private int nsuUltimo = 0;
	
	/**
	 * Running sums, one per unreturned-change operation type, filled by trocosNaoDevolvidos. They
	 * start at zero and are not reset by that method, so a second call on the same instance adds
	 * to the first call's sums.
	 */
	public CSIBigDecimal valorTrocoNaoDevolvido                 = CSIBigDecimal.ZERO;
	public CSIBigDecimal valorTrocoNaoDevolvidoAvulso           = CSIBigDecimal.ZERO;
	public CSIBigDecimal valorTrocoNaoDevolvidoGarantiaAvulsa   = CSIBigDecimal.ZERO;
	public CSIBigDecimal valorTrocoNaoDevolvidoAssistenciaCompAvulsa   = CSIBigDecimal.ZERO;    		    	 
	public CSIBigDecimal valorTrocoNaoDevolvidoInstalaBem   = CSIBigDecimal.ZERO;    		    	 
	public CSIBigDecimal valorTrocoNaoDevolvidoCasaMobiliada   = CSIBigDecimal.ZERO;    	
	public CSIBigDecimal valorTrocoNaoDevolvidoSeguroProtecaoMais   = CSIBigDecimal.ZERO;
	public CSIBigDecimal valorTrocoNaoDevolvidoSeguroRouboPortateis   = CSIBigDecimal.ZERO;
	public CSIBigDecimal valorTrocoNaoDevolvidoPedidoEntregaCD   = CSIBigDecimal.ZERO;
	public CSIBigDecimal valorTrocoNaoDevolvidoPagtoCrediario   = CSIBigDecimal.ZERO;	
	public CSIBigDecimal valorTrocoNaoDevolvidoValePresente   = CSIBigDecimal.ZERO;
	public CSIBigDecimal valorTrocoNaoDevolvidoCreditoDigital = CSIBigDecimal.ZERO;
	public CSIBigDecimal valorTrocoNaoDevolvidoListaCasamento = CSIBigDecimal.ZERO;
	
	/**
	 * Static, so one value serves every instance: trocosNaoDevolvidos replaces it with its grand
	 * total at the end of each successful call rather than adding to it.
	 */
	private static CSIBigDecimal valorTotalTrocoNaoDevolvido = CSIBigDecimal.ZERO;
	
	/**
	 * Both are reset to zero at the start of each trocosNaoDevolvidos call.
	 */
	private CSIBigDecimal totalDescontoPlanos = CSIBigDecimal.getZero();
	private CSIBigDecimal totalLiquido = CSIBigDecimal.getZero();
	
	/**
	 * Set just before trocosNaoDevolvidos rethrows a lookup failure, so a caller that catches the
	 * exception can record the error transaction and show message ERRO18.
	 */
	protected TransacaoErro transacaoErroGenerico;
	protected String codigoMensagemGenerico;
	/**
	 * Selects which resupply amount ressuprimentos returns; null is read as "Ressuprimento".
	 */
	private String tipoTransacao = null;
	
	
	/**
	 * Orders receipt totals by the description of their associated payment form, so the printed
	 * lines come out sorted by form description. Uses the enclosing instance's pdv to look the
	 * descriptions up.
	 */
	class ComparadorTotalRecebimento implements Comparator {
		public int compare(Object totRec1, Object totRec2) {			
			String v1 = "";
			String v2 = "";

			// With no terminal or a failed first lookup, both strings stay empty and the pair
			// compares equal; if only the second lookup fails, totRec1 sorts after totRec2 because
			// any description is greater than the empty string.
			try {
				if (pdv != null) {
					v1 = pdv.buscaDescricaoForma(((TotalRecebimento) totRec1).getFormaAssociada());
					v2 = pdv.buscaDescricaoForma(((TotalRecebimento) totRec2).getFormaAssociada());
				}
			} catch (ExcecaoNaoLocal e) {}
			
			return v1.compareTo(v2);
		}
		public boolean equals(TotalRecebimento totRec2) {
			return this.equals(totRec2);
		}
	};	
	
	/**
	 * Returns the lines of the unreturned-change section: a blank line, a centred heading, a
	 * dashed rule, the lines built from the merged receipt set, then a total line marked (B).
	 * Throws ExcecaoNaoLocal when the receipt set reports a missing or duplicate object, after
	 * filling the error fields.
	 */
	protected final ArrayList trocosNaoDevolvidos(PDV pdv, Enumeration totaisOperacoes) throws ExcecaoNaoLocal{
		CSIDebug.println("MicImprimeTotais :: trocosNaoDevolvidos :: Inicio o Metodo");
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		// Two columns narrower than the printer's longest text line; the heading is centred and
		// the rule drawn to this width.
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ArrayList ret = new ArrayList();
		ret.add("          ");
		ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP325"), tam));
		ret.add(StringUtil.completaString("", tam, '-', true));
		
		
		// Holds one merged TotalRecebimento per key; an entry is added on first sight and replaced
		// by a summed copy afterwards.
		ConjuntoTotalRecebimento conjunto = new ConjuntoTotalRecebimento();
		TotalRecebimento tReceb = new TotalRecebimento();
		TotalRecebimento tReceb2 = null;
		Enumeration tReceb1 = null;
		CSIBigDecimal total = CSIBigDecimal.getZero();
		
		TotalOperacao totalOperacao;
		int i;
		totalLiquido = CSIBigDecimal.getZero();
		totalDescontoPlanos = CSIBigDecimal.getZero();
		int tamanho = 0;
		Object[] totsArray = null;
		
		
		// Operations that are null, have no type, or are not an unreturned-change type are skipped
		// and add nothing.
		while(totaisOperacoes.hasMoreElements()){
			totalOperacao = (TotalOperacao) totaisOperacoes.nextElement();
			if(totalOperacao != null && totalOperacao.getTipoDeOperacao() !=null ){
				if(totalOperacao.verificaOperacaoTrocoNaoDevolvido(totalOperacao.getTipoDeOperacao())){
					try{
						tReceb1 = totalOperacao.listaTotaisRecebimentos();
						tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
			        	// Copies the enumeration into an array sized by the operation's own count
			        	// so it can be sorted.
			        	totsArray = Procedimentos.toArray(tReceb1, tamanho);
						
				        //Colocando os TOTs em ordem
			            Arrays.sort(totsArray, new ComparadorTotalRecebimento());

						i = 0;
				        
						while(i < totsArray.length){
							tReceb2 = (TotalRecebimento) totsArray[i++];
							// Only totals in the terminal's default currency are counted; others
							// are dropped without error.
							if(pdv.getConfiguracao().getMoedaPadrao().getChaveString().equals(tReceb2.getMoedaUtilizada())){
								// Key already merged: a new object built from the stored entry
								// takes the summed value and then replaces the stored entry. For
								// example, two totals with the same key of 10.00 and 5.50 leave
								// 15.50 in the set and raise total from 10.00 to 15.50.
								if(conjunto.consulta(tReceb2.getChave())){
									tReceb = new TotalRecebimento(conjunto.busca(tReceb2.getChave()));
									CSIDebug.println("MicImpFechamento::recebimentoPorForma::Total Operacao = " + totalOperacao.getTipoDeOperacao());
										tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
										CSIDebug.println("recebimento por forma (+):: "+ tReceb2.getValor());

										// Adds the value to the field for this operation type; a
										// type accepted by verificaOperacaoTrocoNaoDevolvido but
										// not listed here still counts towards total.
										if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO")){
											valorTrocoNaoDevolvido = valorTrocoNaoDevolvido.add(tReceb2.getValor());
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_AVULSO")){
											valorTrocoNaoDevolvidoAvulso = valorTrocoNaoDevolvidoAvulso.add(tReceb2.getValor()); 
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_GARANTIA_AVULSA")){
											valorTrocoNaoDevolvidoGarantiaAvulsa = valorTrocoNaoDevolvidoGarantiaAvulsa.add(tReceb2.getValor());
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_ASSISTENCIA_COMP_AVULSA")){
											valorTrocoNaoDevolvidoAssistenciaCompAvulsa = valorTrocoNaoDevolvidoAssistenciaCompAvulsa.add(tReceb2.getValor());		
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_INSTALABEM_AVULSO")){
											valorTrocoNaoDevolvidoInstalaBem = valorTrocoNaoDevolvidoInstalaBem.add(tReceb2.getValor());		
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_CASA_MOBILIADA_AVULSO")){
											valorTrocoNaoDevolvidoCasaMobiliada = valorTrocoNaoDevolvidoCasaMobiliada.add(tReceb2.getValor());	
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_SEGURO_PROTECAO_MAIS_AVULSO")){
											valorTrocoNaoDevolvidoSeguroProtecaoMais = valorTrocoNaoDevolvidoSeguroProtecaoMais.add(tReceb2.getValor());
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_SEGURO_ROUBO_PORTATEIS_AVULSO")){
											valorTrocoNaoDevolvidoSeguroRouboPortateis = valorTrocoNaoDevolvidoSeguroRouboPortateis.add(tReceb2.getValor());
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_PEDIDO_CD")){
											valorTrocoNaoDevolvidoPedidoEntregaCD = valorTrocoNaoDevolvidoPedidoEntregaCD.add(tReceb2.getValor());
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_PAGAMENTO_CREDIARIO")){
											valorTrocoNaoDevolvidoPagtoCrediario = valorTrocoNaoDevolvidoPagtoCrediario.add(tReceb2.getValor());										
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_VALE_PRESENTE")){
											valorTrocoNaoDevolvidoValePresente = valorTrocoNaoDevolvidoValePresente.add(tReceb2.getValor());																			
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_CREDITO_DIGITAL")){
											valorTrocoNaoDevolvidoCreditoDigital = valorTrocoNaoDevolvidoCreditoDigital.add(tReceb2.getValor());
										}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_LISTA_CASAMENTO")){
											valorTrocoNaoDevolvidoListaCasamento = valorTrocoNaoDevolvidoListaCasamento.add(tReceb2.getValor());
										}

										total = total.add(tReceb2.getValor());	
									conjunto.atualizaElemento(tReceb);
/* Se a forma for pendente nao deve sair no fechamento					 */
								}else{
									// First sight of a key: the pending payment form is read from
									// the FORMAS_RECEBIMENTO_PENDENTE parameter, and any failure
									// reading or parsing it falls back to form 740.
									ChaveInteira chaveFormaPendente=null;
									try{
										chaveFormaPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim()));									}
									catch(Exception e){
										chaveFormaPendente = new ChaveInteira(740);
									}
									
									// A form key that is not a ChaveInteira is taken as 0, so it
									// is treated as pending only if the pending form is 0.
									int formaAssociada = 0;
									if(tReceb2.getFormaAssociada() instanceof ChaveInteira){
										 formaAssociada = ((ChaveInteira)tReceb2.getFormaAssociada()).getValor();
									}
								    // Totals for the pending form are neither stored nor summed;
								    // because they never enter the set, later totals with the same
								    // key meet this check again.
								    if(formaAssociada != chaveFormaPendente.getValor()){
								    	conjunto.inclui(tReceb2);
								    	
								    	// Same per-type sums as in the merge branch, applied to
								    	// the first total seen for this key.
								    	if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO")){
												valorTrocoNaoDevolvido = valorTrocoNaoDevolvido.add(tReceb2.getValor());
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_AVULSO")){
												valorTrocoNaoDevolvidoAvulso = valorTrocoNaoDevolvidoAvulso.add(tReceb2.getValor()); 
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_GARANTIA_AVULSA")){
												valorTrocoNaoDevolvidoGarantiaAvulsa = valorTrocoNaoDevolvidoGarantiaAvulsa.add(tReceb2.getValor());
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_ASSISTENCIA_COMP_AVULSA")){
												valorTrocoNaoDevolvidoAssistenciaCompAvulsa = valorTrocoNaoDevolvidoAssistenciaCompAvulsa.add(tReceb2.getValor());
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_INSTALABEM_AVULSO")){
												valorTrocoNaoDevolvidoInstalaBem = valorTrocoNaoDevolvidoInstalaBem.add(tReceb2.getValor());
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_CASA_MOBILIADA_AVULSO")){
												valorTrocoNaoDevolvidoCasaMobiliada = valorTrocoNaoDevolvidoCasaMobiliada.add(tReceb2.getValor());	
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_SEGURO_PROTECAO_MAIS_AVULSO")){
												valorTrocoNaoDevolvidoSeguroProtecaoMais = valorTrocoNaoDevolvidoSeguroProtecaoMais.add(tReceb2.getValor());
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_SEGURO_ROUBO_PORTATEIS_AVULSO")){
												valorTrocoNaoDevolvidoSeguroRouboPortateis = valorTrocoNaoDevolvidoSeguroRouboPortateis.add(tReceb2.getValor());
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_PEDIDO_CD")){
												valorTrocoNaoDevolvidoPedidoEntregaCD = valorTrocoNaoDevolvidoPedidoEntregaCD.add(tReceb2.getValor());
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_PAGAMENTO_CREDIARIO")){
												valorTrocoNaoDevolvidoPagtoCrediario = valorTrocoNaoDevolvidoPagtoCrediario.add(tReceb2.getValor());										
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_VALE_PRESENTE")){
												valorTrocoNaoDevolvidoValePresente = valorTrocoNaoDevolvidoValePresente.add(tReceb2.getValor());																				
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_CREDITO_DIGITAL")){
												valorTrocoNaoDevolvidoCreditoDigital = valorTrocoNaoDevolvidoCreditoDigital.add(tReceb2.getValor());									
											}else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCO_NAO_DEVOLVIDO_LISTA_CASAMENTO")){
												valorTrocoNaoDevolvidoListaCasamento = valorTrocoNaoDevolvidoListaCasamento.add(tReceb2.getValor());
											}
								    	
								    	total = total.add(tReceb2.getValor());
								    }
								}
							}
						}
					}catch(ExcecaoObjetoInexistente e){
						// The error transaction records the terminal state, transaction number,
						// component and store for the caller; the original exception is wrapped in
						// the rethrow.
						transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",e,pdv.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},pdv.getNumeroTransacao(),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
						codigoMensagemGenerico = "ERRO18";
						throw new ExcecaoNaoLocal(e);
					}catch(ExcecaoObjetoJaExistente e){
						transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto já existente",e,pdv.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},pdv.getNumeroTransacao(),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
						codigoMensagemGenerico = "ERRO18";
						throw new ExcecaoNaoLocal(e);
					}
				}
			}
		}
		CSIDebug.println("MicImprimeTotais :: trocosNaoDevolvidos :: Valor Troco Nao Devolvido"+valorTrocoNaoDevolvido);
		CSIDebug.println("MicImprimeTotais :: trocosNaoDevolvidos :: Total "+total);
		// The merged set goes to formataLinhasPorRecebimentos together with a zero value and a new
		// empty set; the list it returns replaces ret.
		ret = formataLinhasPorRecebimentos(conjunto, CSIBigDecimal.getZero(), new ConjuntoTotalRecebimento(), ret, imp);		
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		try{
			// If formatting the total fails, the error is logged and the list is returned without
			// a total line.
			ret.add(formataLinha(imp, MensagensPDV.getDescricao("IMP04")+" (B)", inter.numeroToString(total)));				
		}catch(Exception e){
			CSIDebug.println(e);
		}
		// Replaces the shared static total with this call's total; it is reached only when no
		// lookup failure was thrown.
		valorTotalTrocoNaoDevolvido =  (CSIBigDecimal)ObjetoClonavel.clone(total);
		return ret;
	}	
	
	/**
	 * Returns a resupply amount for the terminal's movement date. With kind "Ressuprimento" it
	 * sums all receipt values of non-Sangria resupply transactions; with "RessuprCartao" it takes
	 * the gift-card resupply value. When dia is false only transactions numbered above the
	 * operator entry matching nsuUltimo count; when true, any numbered above 0 counts. Any other
	 * kind gives zero.
	 */
	protected final CSIBigDecimal ressuprimentos(PDV pdv, boolean dia) {
		Collection transRessup = null, transEntr = null;
		String tipo = this.tipoTransacao;
		if(tipo == null){
			tipo = "Ressuprimento";
		}
		try{
			// Both searches run in one store transaction: type 22, then type 20 only when the
			// first returned a collection and dia is false. On ExcecaoP2k it is rolled back, a
			// rollback failure is ignored, and collections not yet read stay null, so the method
			// returns zero or works with what was read.
			pdv.getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(6);
			transRessup = pdv.getConcentradorCadastros().
				getCadastroTransacoes().buscaTransacoesPorComponenteTipo(pdv.getConfiguracao().getNumeroComponente(),22,pdv.getDataMovimento(),pdv.getDataMovimento());
			if (transRessup != null && !dia) {
				transEntr = pdv.getConcentradorCadastros().
					getCadastroTransacoes().buscaTransacoesPorComponenteTipo(pdv.getConfiguracao().getNumeroComponente(),20,pdv.getDataMovimento(),pdv.getDataMovimento());
			}
			pdv.getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();
		}catch(ExcecaoP2k e){
			try{
				pdv.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
			}catch(ExcecaoLocal g){
			}
		}
			
		Iterator iterator=null, iterator1=null;
		Transacao transGeral;	
		TransacaoSangriaRessuprimento trans;
		TransacaoSangriaRessuprimentoExtensivel trans2;
		TransEntradaOperador trans3;
		TotalRecebimento totReceb;
		ConjuntoTotalRecebimento conjTotalReceb;
		Enumeration enumReceb;
		CSIBigDecimal total = CSIBigDecimal.getZero();
		int numEntrOper=0;
		 
		// Finds the operator entry whose number equals nsuUltimo and stops there; with no match,
		// or when entries were not read, numEntrOper stays 0.
		if (transEntr != null) {
			iterator1 = transEntr.iterator();
			while (iterator1.hasNext()) {
				trans3 = (TransEntradaOperador)iterator1.next();
				if(nsuUltimo > -1){
					if(nsuUltimo == trans3.getNumero()){
						numEntrOper = trans3.getNumero();
						break;
					}
				}
			}
		}
		
		if (transRessup != null) {
			iterator = transRessup.iterator();
			while (iterator.hasNext()) {
				transGeral = (Transacao)iterator.next();
				// The card branch assigns rather than adds, so the last qualifying transaction in
				// iteration order supplies the result.
				if (transGeral instanceof TransacaoSangriaRessuprimentoExtensivel) {
					trans2 = (TransacaoSangriaRessuprimentoExtensivel)transGeral;
					if (trans2.getNumero() > numEntrOper && tipo.equals("RessuprCartao")) {
						total = trans2.getValorSuprimentoCartaoPresente();
					} 
				}
				// Checked independently of the card branch; since tipo equals only one string, a
				// call takes amounts from only one branch.
				if (transGeral instanceof TransacaoSangriaRessuprimento) {
					trans = (TransacaoSangriaRessuprimento)transGeral;
					if (trans.getNumero() > numEntrOper && tipo.equals("Ressuprimento")) {
						conjTotalReceb = trans.getConjuntoTotalRecebimento();
						// Transactions typed "Sangria" are skipped, and a null type counts as a
						// resupply. For example, receipts of 50.00 and 20.00 in one qualifying
						// transaction add 70.00 to total.
						if (conjTotalReceb != null && (trans.getTipo() == null || !trans.getTipo().equals("Sangria"))) {
							enumReceb = conjTotalReceb.elementos();
							while (enumReceb.hasMoreElements()) {
								totReceb = (TotalRecebimento)enumReceb.nextElement();
								total = total.add(totReceb.getValor());
							}
						}
					}
				}
			}
		}
		return total;
	}
}
