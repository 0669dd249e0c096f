/*
 * Turns a register's operation totals and withdrawal totals into printable text lines. For each
 * payment form and currency, a line shows the quantity received, the quantity withdrawn and the
 * difference. Both methods first fold the receipt totals of every non-TROCA operation into one set
 * keyed by receipt key, where withdrawal-type operations subtract. They then load the withdrawal
 * totals into a second set and walk both sets to emit lines. quantidadesSangria also merges a
 * second withdrawal enumeration, adding quantities on repeated keys instead of failing. Before any
 * ExcecaoNaoLocal is thrown, transacaoErroGenerico and codigoMensagemGenerico are set so the
 * caller can read the error that stopped the summary.
 */
package com.fensaro.oper.pos;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

// Builds the printable quantity summaries of the register totals.
public abstract class MicImprimeTotais extends MicroOperacao
{
	/**
	 * Error transaction recorded just before an ExcecaoNaoLocal is thrown, built from the PDV
	 * state, transaction number, component number and store code at the time of failure. It is
	 * assigned only on failure paths, so it keeps its earlier value after a run that succeeds.
	 */
	protected TransacaoErro transacaoErroGenerico;
	
	/**
	 * Message code paired with transacaoErroGenerico; every failure path in these methods sets it
	 * to ERRO18.
	 */
	protected String codigoMensagemGenerico;
	
	/**
	 * Orders TotalRecebimento objects by the description text of their associated payment form, as
	 * looked up through the enclosing operation's pdv.
	 */
	class ComparadorTotalRecebimento implements Comparator 
	{
		/**
		 * Both descriptions start as empty strings, so when pdv is null every pair compares as
		 * equal (0). If a lookup throws ExcecaoNaoLocal, the exception is swallowed and whatever
		 * was already fetched is compared: with v1 set and v2 still empty, any non-empty v1 gives
		 * a positive result.
		 */
		public int compare(Object totRec1, Object totRec2)
		 {
		 	String v1 = "", v2 = "";
			try{
				if (pdv != null)
				{
					v1 = pdv.buscaDescricaoForma(((TotalRecebimento)totRec1).getFormaAssociada());	
					v2 = pdv.buscaDescricaoForma(((TotalRecebimento)totRec2).getFormaAssociada());	
				}
				
				
			}
			catch(ExcecaoNaoLocal e){}
			
			
			return (v1.compareTo(v2));
					
	     }

		/**
		 * This takes a TotalRecebimento parameter, so it is a separate overload from
		 * Object.equals. It returns true only when totRec2 is this very comparator object, since
		 * Object.equals compares references.
		 */
		public boolean equals(TotalRecebimento totRec2)
		{
			return super.equals(totRec2);
		}
	}
	
	/**
	 * Returns the summary lines for one register: three header lines, then one line per received
	 * form and currency not flagged as pending, then lines for forms that were withdrawn but never
	 * received. totalOperador must enumerate TotalOperacao objects and totais must enumerate
	 * TotalRecebimento objects. tamanhoTotais is the count handed to Procedimentos.toArray for
	 * that enumeration.
	 */
	protected final ArrayList quantidades(PDV pdv, Enumeration totalOperador, Enumeration totais, int tamanhoTotais) throws ExcecaoNaoLocal
    {
    	ControladorPerifericos control;   
        GerenciadorImpressoraPDV imp;
        int tam;
        ArrayList ret;        
        
       	            
        control = pdv.getPerifericos();
		imp = control.getGerenciadorImpressora();
		// Two columns less than the printer's maximum text width. With a 40-column printer tam is
		// 38, the width used to center the title and to draw the dash rule below it.
		tam = imp.getTamanhoMaximoLinhaTexto() - 2;							        
			                        
        ret = new ArrayList();					    
		// Ten spaces as a spacer line before the title.
		ret.add("          ");
		ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP326"), tam));
        ret.add(StringUtil.completaString("", tam, '-', true));        
        
		Enumeration totaisOperacoes = totalOperador;		
		TotalRecebimento tReceb = new TotalRecebimento();
		Enumeration enumTotaisRecebimento = null;
		TotalOperacao totalOperacao = null;
		TotalRecebimento totalRecebimentoOperacao = null;
		int tamanho = 0;
		Object[] totsArray = null;
		boolean retirada = false;
				
											
		// Accumulates receipts across all operations. Each key appears once, and later operations
		// with the same key change its quantity.
		ConjuntoTotalRecebimento cjReceb = new ConjuntoTotalRecebimento();
		
		while(totaisOperacoes.hasMoreElements()) //para cada totalOperacao
		{
			totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();		
						
			// Withdrawal-type operations make their quantities count negatively for every form
			// whose key value is not 1.
			retirada = verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao());
					
			// Operations of type TROCA, in any letter case, contribute nothing to the summary.
			if (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA")) 
								continue;
				
					
			try
			{	
				enumTotaisRecebimento = totalOperacao.listaTotaisRecebimentos();
				
				tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
				
				// The operation's receipt totals are copied into an array sized by its own count
				// and sorted by form description, so within one operation they are folded into
				// cjReceb in that order.
				totsArray = Procedimentos.toArray(enumTotaisRecebimento, tamanho);					
								
				Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalRecebimento());
												
				for (int i = 0; i < totsArray.length; i++) //para cada TotalRecebimento do Operador
				{
					totalRecebimentoOperacao = (TotalRecebimento) totsArray[i];
					
					// When the key is already present, a new TotalRecebimento is built from the
					// stored entry, its quantity is adjusted, and it is written back with
					// atualizaElemento.
					if (cjReceb.consulta(totalRecebimentoOperacao.getChave())) //se ja existe no conjunto
					{ 
						tReceb = new TotalRecebimento(cjReceb.busca(totalRecebimentoOperacao.getChave()));
						
						// Forms whose key value is 1 are always added, even for withdrawal
						// operations. Example: with a stored quantity of 4, a withdrawal of 3
						// gives 1 for a form with key 6 but 7 for the form with key 1.
						if(((ChaveInteira)tReceb.getFormaAssociada()).getValor() != 1)
						{
						if(retirada)
						tReceb.setQuantidade(tReceb.getQuantidade() -                                                  					    totalRecebimentoOperacao.getQuantidade());
						else
						tReceb.setQuantidade(tReceb.getQuantidade() +                                                  					    totalRecebimentoOperacao.getQuantidade());
						}
						else
							tReceb.setQuantidade(tReceb.getQuantidade() +                                                  					    totalRecebimentoOperacao.getQuantidade());
						cjReceb.atualizaElemento(tReceb); //somo ao conc.
					}
					else 
					{
						
						// On the first occurrence of a key, the object returned by
						// ObjetoClonavel.clone is negated when needed and inserted. Example: first
						// seen in a withdrawal of 3 on a form with key 6, it is stored as -3; a
						// later sale of 5 for the same key brings it to 2.
						TotalRecebimento tRecebClone = (TotalRecebimento) 
						ObjetoClonavel.clone( totalRecebimentoOperacao );	
						
						if(((ChaveInteira)tRecebClone.getFormaAssociada()).getValor() != 1)
						{
						if(retirada)
						tRecebClone.setQuantidade((-1) * tRecebClone.getQuantidade());
						}	     
						cjReceb.inclui(tRecebClone); //adiciono TotalRecebimento clone
				   }
				}			
			}
			catch (ExcecaoObjetoInexistente e01)
			{
			    // A failed lookup or insertion aborts the whole summary: the error details are
			    // stored in the shared fields and the cause is wrapped in ExcecaoNaoLocal.
			    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                "Objeto inexistente",
			                e01,
			                pdv.getEstadoMacroOperacao(),
			                new String[] {this.getClass().getName()},
			                pdv.getNumeroTransacao(),
			                pdv.getConfiguracao().getNumeroComponente(),
			                pdv.getConfiguracao().getCodigoLoja());
			    codigoMensagemGenerico = "ERRO18";
			    throw new ExcecaoNaoLocal(e01); 
			}
			catch (ExcecaoObjetoJaExistente e02)
			{
			    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                "Objeto já existente",
			                e02,
			                pdv.getEstadoMacroOperacao(),
			                new String[] {this.getClass().getName()},
			                pdv.getNumeroTransacao(),
			                pdv.getConfiguracao().getNumeroComponente(),
			                pdv.getConfiguracao().getCodigoLoja());
			    codigoMensagemGenerico = "ERRO18";
			    throw new ExcecaoNaoLocal(e02); 
			}	
		}

		// Holds the withdrawal totals passed in totais, keyed like cjReceb so the two sets can be
		// matched key by key.
		ConjuntoTotalRecebimento cjSangrado = new ConjuntoTotalRecebimento();
		
					    			
	    Enumeration e = totais;		
	    tamanho = tamanhoTotais;
	    // Withdrawals are sorted by form description before insertion. A repeated key here is
	    // treated as an error, unlike the second input merged in quantidadesSangria.
	    totsArray = Procedimentos.toArray(e, tamanho);
	    Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalRecebimento());
	    //fim ordenacao
			    
        TotalRecebimento totalSangria = null;
	    
	    for (int i = 0; i < totsArray.length; i++) 
       	{
			totalSangria = (TotalRecebimento) totsArray[i];
			
			try
			{
			    cjSangrado.inclui(totalSangria);
			}
			catch (ExcecaoObjetoJaExistente e01)
			{
			    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                    "Objeto já existente",
			                    e01,
			                    pdv.getEstadoMacroOperacao(),
			                    new String[] {this.getClass().getName()},
			                    pdv.getNumeroTransacao(),
			                    pdv.getConfiguracao().getNumeroComponente(),
			                    pdv.getConfiguracao().getCodigoLoja());
			    codigoMensagemGenerico = "ERRO18";
			    throw new ExcecaoNaoLocal(e01); 
			}
		}

		int totalR = 0;
		int totalS = 0;
		TotalRecebimento tSangrado = null;
		
		String moeda = null,  forma = null;
		
		
	    ChaveInteira chaveFormaPendente = null;
		
		try 
		{
		    // Key of the form whose receipts are left out of the per-form lines, read from the
		    // FORMAS_RECEBIMENTO_PENDENTE parameter with surrounding blanks trimmed.
		    chaveFormaPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim()));
        }
		catch (Exception e02)
	    {
			// Any failure reading or parsing the parameter, including a non-numeric value, falls
			// back to the fixed key 740.
			chaveFormaPendente = new ChaveInteira(740);
		}
			
		if (cjReceb.tamanho() > 0)
		{
		    e = cjReceb.elementos();
		    tamanho = cjReceb.tamanho();
		    totsArray = Procedimentos.toArray(e, tamanho);
		    // The aggregated receipts are reordered with ComparadorTotalSangriaIndice before
		    // printing, so the printed order comes from that comparator rather than from the
		    // description order used while folding.
		    Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalSangriaIndice());  
		    	
		    for (int i = 0; i < totsArray.length; i++) 
		    {
				 tReceb = (TotalRecebimento) totsArray[i];
				 				 
				int formaAssociada = 0;
				
				// A form key that is not a ChaveInteira leaves formaAssociada at 0, so such an
				// entry is skipped only if the pending key is also 0.
				if (tReceb.getFormaAssociada()  instanceof ChaveInteira)
				    formaAssociada = ((ChaveInteira)tReceb.getFormaAssociada()).getValor();
				 
				if (formaAssociada == chaveFormaPendente.getValor())
				{
					continue;
				}

			    forma = pdv.buscaDescricaoForma(tReceb.getFormaAssociada());

                moeda = buscaNomeMoeda(tReceb.getMoedaUtilizada(), pdv);
				
	            // When the form was both received and withdrawn, the line shows received,
	            // withdrawn and their difference: 7 received and 2 withdrawn prints "7 - 2 = 5".
	            // Without a withdrawal the middle figure is 0, and a receipt that summed negative
	            // prints as it stands, such as "-1 - 0 = -1".
	            if (cjSangrado.consulta(tReceb.getChave()))				     
			    {	
					try
					{
					    tSangrado = cjSangrado.busca(tReceb.getChave());
					}
					catch (ExcecaoObjetoInexistente e01)
					{
					    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                    "Objeto inexistente",
			                    e01,
			                    pdv.getEstadoMacroOperacao(),
			                    new String[] {this.getClass().getName()},
			                    pdv.getNumeroTransacao(),
			                    pdv.getConfiguracao().getNumeroComponente(),
			                    pdv.getConfiguracao().getCodigoLoja());
			            codigoMensagemGenerico = "ERRO18";
			            throw new ExcecaoNaoLocal(e01); 
					}
				
 			    	// formataLinha receives the "form currency" label and the arithmetic text as
 			    	// separate arguments; their layout on the printed line is decided there.
 			    	ret.add(formataLinha(imp, forma + " " + moeda,                 		    
                	                         Integer.toString(tReceb.getQuantidade()) + " - " +
	                                         Integer.toString(tSangrado.getQuantidade()) + " = " +
	                                         Integer.toString(tReceb.getQuantidade() - tSangrado.getQuantidade()))); 

    	 	    totalS += tSangrado.getQuantidade();
				}
    	 		   				
    	 		else ret.add(formataLinha(imp, forma + " " + moeda,                 		    
                	                         Integer.toString(tReceb.getQuantidade()) + " - " +
	                                         "0" + " = " +
	                                         Integer.toString(tReceb.getQuantidade()))); 
	          
    	 		totalR += tReceb.getQuantidade();				 
			 }			    
		}

        //confere se há sangria de formas não recebidas
		if (cjSangrado.tamanho() > 0)
		{
			// This second pass over the withdrawals prints only keys absent from cjReceb, so forms
			// withdrawn without any receipt still appear. They use a compact format without spaces
			// or a result, such as "0-4" for 4 withdrawn.
			Enumeration enumSangrado = cjSangrado.elementos();
			tamanho = cjSangrado.tamanho();
		    totsArray = Procedimentos.toArray(enumSangrado, tamanho);
		    Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalSangriaIndice());  
		    	
		    for (int i = 0; i < totsArray.length; i++) 
		    {
				 tSangrado = (TotalRecebimento) totsArray[i];
	    	     forma = pdv.buscaDescricaoForma(tSangrado.getFormaAssociada());
			     moeda = buscaNomeMoeda(tSangrado.getMoedaUtilizada(), pdv);
			     if (!cjReceb.consulta(tSangrado.getChave()))
			     {
     	 		     ret.add(formataLinha(imp, forma + " " + moeda,                		    
	                		  "0" + "-" + Integer.toString(tSangrado.getQuantidade())));	            
    	 		      totalS += tSangrado.getQuantidade();				 
			     }
			}				
		}
		
		// The list always starts with the three header lines, even when there are no operations or
		// withdrawals at all.
		return(ret);
    }
    
	/**
	 * Builds the same summary as quantidades, but the withdrawn quantities come from two
	 * enumerations, totais and totaisCCB. Each is paired with its own size, which is the count
	 * Procedimentos.toArray reads from it.
	 */
	protected final ArrayList quantidadesSangria(PDV pdv, Enumeration totalOperador, Enumeration totais, int tamanhoTotais, Enumeration totaisCCB, int tamanhoTotaisCCB) throws ExcecaoNaoLocal
    {
    	ControladorPerifericos control;   
        GerenciadorImpressoraPDV imp;
        int tam;
        ArrayList ret;        
        
       	            
        control = pdv.getPerifericos();
		imp = control.getGerenciadorImpressora();
		tam = imp.getTamanhoMaximoLinhaTexto() - 2;							        
			                        
        ret = new ArrayList();					    
		ret.add("          ");
		ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP326"), tam));
        ret.add(StringUtil.completaString("", tam, '-', true));        
        
		Enumeration totaisOperacoes = totalOperador;		
		TotalRecebimento tReceb = new TotalRecebimento();
		Enumeration enumTotaisRecebimento = null;
		TotalOperacao totalOperacao = null;
		TotalRecebimento totalRecebimentoOperacao = null;
		int tamanho = 0;
		Object[] totsArray = null;
		boolean retirada = false;
				
		
											
		ConjuntoTotalRecebimento cjReceb = new ConjuntoTotalRecebimento();
		
		// Receipts are folded exactly as in quantidades: TROCA operations are skipped, and
		// withdrawal operations subtract for forms whose key value is not 1.
		while(totaisOperacoes.hasMoreElements()) //para cada totalOperacao
		{
			totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();		
			
			retirada = verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao());
					
			if (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA")) 
								continue;
				
					
			try
			{	
				enumTotaisRecebimento = totalOperacao.listaTotaisRecebimentos();
				
				tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
				
				totsArray = Procedimentos.toArray(enumTotaisRecebimento, tamanho);					
								
				Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalRecebimento());
												
				for (int i = 0; i < totsArray.length; i++) //para cada TotalRecebimento do Operador
				{
					totalRecebimentoOperacao = (TotalRecebimento) totsArray[i];
					
					if (cjReceb.consulta(totalRecebimentoOperacao.getChave())) //se ja existe no conjunto
					{ 
						tReceb = new TotalRecebimento(cjReceb.busca(totalRecebimentoOperacao.getChave()));
						
						if(((ChaveInteira)tReceb.getFormaAssociada()).getValor() != 1)
						{
						if(retirada)
						tReceb.setQuantidade(tReceb.getQuantidade() -                                                                              totalRecebimentoOperacao.getQuantidade());
						else
						tReceb.setQuantidade(tReceb.getQuantidade() +                                                       					    totalRecebimentoOperacao.getQuantidade());
						}
						else
							tReceb.setQuantidade(tReceb.getQuantidade() +                                                       					    totalRecebimentoOperacao.getQuantidade());	
						cjReceb.atualizaElemento(tReceb); //somo ao conc.
					}
					else 
					{						
						TotalRecebimento tRecebClone = (TotalRecebimento) 
						ObjetoClonavel.clone( totalRecebimentoOperacao );	
						
						if(((ChaveInteira)tRecebClone.getFormaAssociada()).getValor() != 1)
						{
						if(retirada)
						tRecebClone.setQuantidade((-1) * tRecebClone.getQuantidade());
						}	     
						cjReceb.inclui(tRecebClone); //adiciono TotalRecebimento clone
				   }
				}			
			}
			catch (ExcecaoObjetoInexistente e01)
			{
			    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                "Objeto inexistente",
			                e01,
			                pdv.getEstadoMacroOperacao(),
			                new String[] {this.getClass().getName()},
			                pdv.getNumeroTransacao(),
			                pdv.getConfiguracao().getNumeroComponente(),
			                pdv.getConfiguracao().getCodigoLoja());
			    codigoMensagemGenerico = "ERRO18";
			    throw new ExcecaoNaoLocal(e01); 
			}
			catch (ExcecaoObjetoJaExistente e02)
			{
			    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                "Objeto já existente",
			                e02,
			                pdv.getEstadoMacroOperacao(),
			                new String[] {this.getClass().getName()},
			                pdv.getNumeroTransacao(),
			                pdv.getConfiguracao().getNumeroComponente(),
			                pdv.getConfiguracao().getCodigoLoja());
			    codigoMensagemGenerico = "ERRO18";
			    throw new ExcecaoNaoLocal(e02); 
			}	
		}

		// Withdrawals from totais go in first, and a repeated key among them still aborts with
		// ERRO18.
		ConjuntoTotalRecebimento cjSangrado = new ConjuntoTotalRecebimento();
		
					    			
	    Enumeration e = totais;		
	    tamanho = tamanhoTotais;
	    totsArray = Procedimentos.toArray(e, tamanho);
	    Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalRecebimento());
	    //fim ordenacao
			    
        TotalRecebimento totalSangria = null;
	    
	    for (int i = 0; i < totsArray.length; i++) 
       	{
			totalSangria = (TotalRecebimento) totsArray[i];
			
			try
			{
			    cjSangrado.inclui(totalSangria);
			}
			catch (ExcecaoObjetoJaExistente e01)
			{
			    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                    "Objeto já existente",
			                    e01,
			                    pdv.getEstadoMacroOperacao(),
			                    new String[] {this.getClass().getName()},
			                    pdv.getNumeroTransacao(),
			                    pdv.getConfiguracao().getNumeroComponente(),
			                    pdv.getConfiguracao().getCodigoLoja());
			    codigoMensagemGenerico = "ERRO18";
			    throw new ExcecaoNaoLocal(e01); 
			}
		}
		
		
		// The second withdrawal source is sorted by form description and merged into the same set
		// after totais, so both sources share one entry per key.
		e = totaisCCB;
	    tamanho = tamanhoTotaisCCB;
	    totsArray = Procedimentos.toArray(e, tamanho);
	    Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalRecebimento());
	    //fim ordenacao
			    
        TotalRecebimento totalSangria2 = null;
        
        for (int i = 0; i < totsArray.length; i++) 
       	{
			totalSangria2 = (TotalRecebimento) totsArray[i];
			
			try
			{
			    cjSangrado.inclui(totalSangria2);
			}
			catch (ExcecaoObjetoJaExistente e02)
			{
			    // ja existe uma sangria no conjunto, soma apenas a quantidade
			    try{
					// On a repeated key, a new TotalRecebimento is built from the stored entry's
					// form id, currency, quantity, values and form key, the two quantities are
					// summed, and the result is written back. Example: 2 already withdrawn plus 3
					// here stores 5, which later lines print as the withdrawn figure.
					TotalRecebimento tRecTemp = cjSangrado.busca(totalSangria2.getChave());
					TotalRecebimento tRecTemp2 = new TotalRecebimento(tRecTemp.getIDForma(), tRecTemp.getMoedaUtilizada(),
					tRecTemp.getQuantidade(), tRecTemp.getValor(), tRecTemp.getValorMoedaUtilizada(), tRecTemp.getFormaAssociada());
					tRecTemp2.setQuantidade(tRecTemp2.getQuantidade() + totalSangria2.getQuantidade());
					cjSangrado.atualizaElemento(tRecTemp2);
			    }
			    catch (Exception e01){}
			    // Any failure inside the merge is ignored and the entry keeps its previous
			    // quantity. This debug line is written for each repeated key, whether or not the
			    // merge succeeded.
			    CSIDebug.println("MicImprimeTotais::quantidadesSangria:: ExcecaoObjetoJaExistente");
			}
		}
		
		int totalR = 0;
		int totalS = 0;
		TotalRecebimento tSangrado = null;
		
		String moeda = null,  forma = null;
		
		
	    ChaveInteira chaveFormaPendente = null;
		
		try 
		{
		    // Same pending-form key lookup, with the same fallback to 740, as in quantidades.
		    chaveFormaPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim()));
        }
		catch (Exception e02)
	    {
			chaveFormaPendente = new ChaveInteira(740);
		}
			
		if (cjReceb.tamanho() > 0)
		{
		    e = cjReceb.elementos();
		    tamanho = cjReceb.tamanho();
		    totsArray = Procedimentos.toArray(e, tamanho);
		    Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalSangriaIndice());  
		    	
		    for (int i = 0; i < totsArray.length; i++) 
		    {
				 tReceb = (TotalRecebimento) totsArray[i];
				 				 
				int formaAssociada = 0;
				
				if (tReceb.getFormaAssociada()  instanceof ChaveInteira)
				    formaAssociada = ((ChaveInteira)tReceb.getFormaAssociada()).getValor();
				 
				if (formaAssociada == chaveFormaPendente.getValor())
				{
					continue;
				}

			    forma = pdv.buscaDescricaoForma(tReceb.getFormaAssociada());

                moeda = buscaNomeMoeda(tReceb.getMoedaUtilizada(), pdv);
				
	            // Receipts are matched against the merged withdrawal set, so the middle figure is
	            // the sum from both sources. Example: received 10, with 2 and 3 withdrawn from the
	            // two sources, prints "10 - 5 = 5".
	            if (cjSangrado.consulta(tReceb.getChave()))				     
			    {	
					try
					{
					    tSangrado = cjSangrado.busca(tReceb.getChave());
					}
					catch (ExcecaoObjetoInexistente e01)
					{
					    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
			                    "Objeto inexistente",
			                    e01,
			                    pdv.getEstadoMacroOperacao(),
			                    new String[] {this.getClass().getName()},
			                    pdv.getNumeroTransacao(),
			                    pdv.getConfiguracao().getNumeroComponente(),
			                    pdv.getConfiguracao().getCodigoLoja());
			            codigoMensagemGenerico = "ERRO18";
			            throw new ExcecaoNaoLocal(e01); 
					}
				
 			    	ret.add(formataLinha(imp, forma + " " + moeda,                 		    
                	                         Integer.toString(tReceb.getQuantidade()) + " - " +
	                                         Integer.toString(tSangrado.getQuantidade()) + " = " +
	                                         Integer.toString(tReceb.getQuantidade() - tSangrado.getQuantidade()))); 

    	 	    totalS += tSangrado.getQuantidade();
				}
    	 		   				
    	 		else ret.add(formataLinha(imp, forma + " " + moeda,                 		    
                	                         Integer.toString(tReceb.getQuantidade()) + " - " +
	                                         "0" + " = " +
	                                         Integer.toString(tReceb.getQuantidade()))); 
	          
    	 		totalR += tReceb.getQuantidade();				 
			 }			    
		}

        //confere se há sangria de formas não recebidas
		if (cjSangrado.tamanho() > 0)
		{
			Enumeration enumSangrado = cjSangrado.elementos();
			tamanho = cjSangrado.tamanho();
		    totsArray = Procedimentos.toArray(enumSangrado, tamanho);
		    Arrays.sort(totsArray, new MicImprimeTotais.ComparadorTotalSangriaIndice());  
		    	
		    for (int i = 0; i < totsArray.length; i++) 
		    {
				 tSangrado = (TotalRecebimento) totsArray[i];
	    	     forma = pdv.buscaDescricaoForma(tSangrado.getFormaAssociada());
			     moeda = buscaNomeMoeda(tSangrado.getMoedaUtilizada(), pdv);
			     // Forms withdrawn from either source but never received get the compact "0-n"
			     // line.
			     if (!cjReceb.consulta(tSangrado.getChave()))
			     {
     	 		     ret.add(formataLinha(imp, forma + " " + moeda,                		    
	                		  "0" + "-" + Integer.toString(tSangrado.getQuantidade())));	            
    	 		      totalS += tSangrado.getQuantidade();				 
			     }
			}				
		}
		
		return(ret);
    }    
 }
