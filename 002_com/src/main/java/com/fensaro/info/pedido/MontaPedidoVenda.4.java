/*
 * Applies a partial update, described by a DadoRecebimento, onto an existing Recebimento during
 * sales-order assembly. Each field of the update carries its own wrapper, and a field is written
 * only when that wrapper is non-null and getAltera() is true, so untouched fields keep their
 * current values. Checked exceptions raised by the receipt setters and collections are rethrown as
 * ExcecaoDadoInvalido, so callers handle a single failure type. Cash and instalment receipts get
 * extra handling: nested receipt data, the down payment, and a vector of include, delete and
 * change operations on the instalment list.
 */
package com.fensaro.info.pedido;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import java.util.Vector;

/**
 * Implements IntManutencaoDados; alteraRecebimento keeps no fields of its own and changes only the
 * receipt objects passed to it.
 */
public class MontaPedidoVenda implements IntManutencaoDados
{		/**
			Altera um recebimento
		*/

	    private Recebimento alteraRecebimento (DadoRecebimento dado,Recebimento recebimento) throws ExcecaoDadoInvalido
	    {	if (dado != null)

	           {
	        	  	 // Setting the plan can throw no checked exception here, so it needs no try;
	        	  	 // for example, an update whose only non-null wrapper is a flagged desconto
	        	  	 // leaves the plan and every other field untouched.
	        	  	 if ( dado.getPlanoUtilizado() != null && dado.getPlanoUtilizado().getAltera()) recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());				

				  	 // Only the currency change sits in this try, so an ExcecaoMoedaInvalida is
				  	 // wrapped while errors from later fields keep their own wrapping below.
				  	 try {
				  		 
					 if ( dado.getMoedaUtilizada() != null && dado.getMoedaUtilizada().getAltera()) recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());				
				  	 } catch(ExcecaoMoedaInvalida e) { throw new ExcecaoDadoInvalido(e);}

				  	 
				  	 

				  	 // Fields apply in source order, so if a later setter throws, the fields set
				  	 // before it have already been changed on the receipt.
				  	 if ( dado.getStatus() !=  null && dado.getStatus().getAltera())
				  	    {
				  		try
				  		 {recebimento.setStatus(dado.getStatus().getValor());
				  		 }
				  		catch(ExcecaoTiposStatusRecebimentoInvalido e) { throw new ExcecaoDadoInvalido(e);}
				  	    }
				  	    

				  	 // Gross value, charge, discount and gross value in the chosen currency follow
				  	 // one pattern: a flagged wrapper's value goes to the setter, and the setter's
				  	 // specific exception is wrapped.
				  	 if ( dado.getValorBruto() != null && dado.getValorBruto().getAltera())
				  	    { try
				  		  {
				  			recebimento.setValorBruto(dado.getValorBruto().getValor());
				          	  }
				  		 catch(ExcecaoValorInvalido e) { throw new ExcecaoDadoInvalido(e);}				
				            }
				  	    

				  	 if ( dado.getEncargo() != null && dado.getEncargo().getAltera())
				  	    { try
				  		  {
				  			recebimento.setEncargo(dado.getEncargo().getValor());
				          	  }
				  		 catch(ExcecaoEncargoInvalido e) { throw new ExcecaoDadoInvalido(e);}				
				            }
				  	    

				  	 if ( dado.getDesconto() != null && dado.getDesconto().getAltera())
				  	    { try
				  		  {
				  			recebimento.setDesconto(dado.getDesconto().getValor());
				          	  }
				  		 catch(ExcecaoDescontoInvalido e) { throw new ExcecaoDadoInvalido(e);}				
				            }
				  	    

				  	 // Kept separate from the plain gross value; each has its own flag and can be
				  	 // changed without the other.
				  	 if ( dado.getValorBrutoMoedaUtilizada()  != null && dado.getValorBrutoMoedaUtilizada().getAltera())
				  	    { try
				  		  {
				  			recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
				          	  }
				  		 catch(ExcecaoValorInvalido e) { throw new ExcecaoDadoInvalido(e);}				
				            }
				  	    

				  	 // The associated payment-form value is cast to ChaveInteira before it is
				  	 // stored, so any other runtime type fails with ClassCastException rather than
				  	 // ExcecaoDadoInvalido.
				  	 if (dado.getFormaRecebimentoAssociada() != null && dado.getFormaRecebimentoAssociada().getAltera()) recebimento.setFormaRecebimentoAssociada((ChaveInteira) dado.getFormaRecebimentoAssociada().getValor());				

				  	 // The idForma value from the update is written through setIdFormaImpressora.
				  	 if (dado.getIdForma() != null && dado.getIdForma().getAltera()) recebimento.setIdFormaImpressora(dado.getIdForma().getValor());				

				  	 // Type of form is written without a try, as this setter declares no checked
				  	 // exception handled here.
				  	 if (dado.getTipoForma() != null && dado.getTipoForma().getAltera()) recebimento.setTipoForma((dado.getTipoForma().getValor()));
				  	 	
				  	 // The subtype of the update decides the extra handling, and the receipt
				  	 // passed in must be the matching subtype, because it is cast without a check.
				  	 if (dado instanceof DadoRecebimentoAVista)
				  	    { RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;	
				  	      // When the cash update carries nested receipt data, it is passed to
				  	      // alteraDadosRecebimento if the receipt already holds data, otherwise to
				  	      // montaDadosRecebimento, and the result is stored back on the receipt.
				  	      if ( ((DadoRecebimentoAVista) dado).getRecebimento() != null && ((DadoRecebimentoAVista)dado).getRecebimento().getAltera())
				  	        {	try
				  	            { if (recAVista.getRecebimento() != null) recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento(),recAVista.getRecebimento()));
				  	              else recAVista.setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
				  	            }   		
				  	           catch(ExcecaoDadosRecebimentoInvalido e) { throw new ExcecaoDadoInvalido(e);}
				  	        }
				  	      // recAVista is the same object as recebimento, so this assignment
				  	      // changes only the static type, not the returned instance.
				  	      recebimento = recAVista;
				  	    }  
						 else
						 {	if(dado instanceof DadoRecebimentoAPrazo)
							{	RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;
								// The down payment is handled recursively: an existing entrada
								// goes back through alteraRecebimento, and a missing one is built
								// from the update with montaRecebimento; both results are cast to
								// RecebimentoAVista.
								if ( ((DadoRecebimentoAPrazo) dado).getEntrada() != null && ((DadoRecebimentoAPrazo)dado).getEntrada().getAltera())
				  	                { if (recAPrazo.getEntrada() != null)
				  	                   {recAPrazo.setEntrada((RecebimentoAVista)alteraRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada(),recAPrazo.getEntrada()));
				  	                   }
				  	                  else recAPrazo.setEntrada((RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada()));
				  	                 }   
				  	                
				  	            // Financing charge is set directly with no validation exception to
				  	            // wrap.
				  	            if ( ((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento() != null && ((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getAltera())
				  	               { recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
				  	               }   

				  	            // The instalment list changes only if the vector wrapper exists,
				  	            // is flagged, and holds a non-null vector; all three checks are
				  	            // nested so each later call is safe.
				  	            if ( ((DadoRecebimentoAPrazo) dado).getRecebimentos() != null )
				  	            	if( ((DadoRecebimentoAPrazo) dado).getRecebimentos().getAltera())
				  	            		if( ((DadoRecebimentoAPrazo) dado).getRecebimentos().getValor() != null)
				  	            		{
				  	            			// Operations run in vector order, so an exclusao
				  	            			// followed by an inclusao with the same key in one
				  	            			// update are applied one after the other against the
				  	            			// current list.
				  	            			Vector vRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
				  	            			for(int i=0; i < vRecebimentos.size(); i++ )
				  	            			{
				  	            				// Each element must be a
				  	            				// DadoOpcaoVetorImpDadosRecebimento and is also cast
				  	            				// to DadoOpcaoVetorGeral to read its operation name;
				  	            				// a tipoOperacao other than inclusao, exclusao or
				  	            				// alteracao is skipped.
				  	            				DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento) vRecebimentos.get(i);
				  	            				if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("inclusao"))
				  	            				{
				  	            					// The chain checks five concrete option types, and
				  	            					// each unwraps its value for montaDadosRecebimento;
				  	            					// an element of none of these types adds nothing,
				  	            					// and a duplicate key surfaces as
				  	            					// ExcecaoObjetoJaExistente, wrapped.
				  	            					try{
					  	            					if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
					  	            					 recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()));
					  	            					else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
					  	            					 recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()));
					  	            					else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
					  	            					 recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()));
					  	            					else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
					  	            					 recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor()));
					  	            					else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
					  	            					 recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor()));
												    }catch(ExcecaoObjetoJaExistente e) { throw new ExcecaoDadoInvalido(e); }
				  	            				}
				  	            				else if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("exclusao"))
				  	            				{
				  	            					// Deletion needs only the key: the option value is
				  	            					// cast to DadoDadosRecebimento and its codigo
				  	            					// becomes a ChaveInteira.
				  	            					try{
				  	            						// Starts as null and stays null when the element
				  	            						// matches none of the five types, and that null is
				  	            						// still passed to deleta.
				  	            						ChaveInteira chaveRecebimento = null;
				  	            						if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
				  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque )opRecebimento).getValor()).getCodigo().getValor() );
				  	            						else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
				  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro )opRecebimento).getValor()).getCodigo().getValor() );	
			  	            						else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
			  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico )opRecebimento).getValor()).getCodigo().getValor() );
			  	            						else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
			  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico )opRecebimento).getValor()).getCodigo().getValor() );
		  	            							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
				  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico )opRecebimento).getValor()).getCodigo().getValor() );

				  	            						// A key not found in the list raises
				  	            						// ExcecaoObjetoInexistente, which is rethrown as
				  	            						// ExcecaoDadoInvalido.
				  	            						recAPrazo.getRecebimentos().deleta(chaveRecebimento);
													 }catch(ExcecaoObjetoInexistente e) { throw new ExcecaoDadoInvalido(e);}					
				  	            				}
				  	            				else if (((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("alteracao"))
				  	            				{
				  	            					// The key is built the same way as for deletion, but
				  	            					// outside the try, so a failure while reading codigo
				  	            					// is not wrapped here.
				  	            					ChaveInteira chaveRecebimento = null;
				  	            					if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque )opRecebimento).getValor()).getCodigo().getValor() );
	  	            						else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
	  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro )opRecebimento).getValor()).getCodigo().getValor() );	
	            						else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico )opRecebimento).getValor()).getCodigo().getValor() );
	            						else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico )opRecebimento).getValor()).getCodigo().getValor() );
  	            							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
		  	            							chaveRecebimento = new ChaveInteira( ((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico )opRecebimento).getValor()).getCodigo().getValor() );
				  	            							
	  	            						
				  	            					// The entry is fetched by key, then the option's
				  	            					// value is applied to it through
				  	            					// alteraDadosRecebimento; a missing key is wrapped
				  	            					// the same way as in deletion.
				  	            					try{
				  	            						// busca runs before the type chain, so a lookup
				  	            						// failure stops the operation before any change is
				  	            						// attempted.
				  	            						DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);
				  	            						if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
														    dRecebimento = alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque )opRecebimento).getValor(), dRecebimento); 
	  	            									else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
	  	            										dRecebimento = alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro )opRecebimento).getValor(), dRecebimento);	
	  	            									else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
		  	            									dRecebimento = alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico )opRecebimento).getValor(), dRecebimento);
		  	            								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
		  	            									dRecebimento = alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico )opRecebimento).getValor(), dRecebimento);
		  	            								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
			  	            									dRecebimento = alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico )opRecebimento).getValor(), dRecebimento);
	
														    
													 }catch(ExcecaoObjetoInexistente e) { throw new ExcecaoDadoInvalido(e);}
				  	            				}
				  	            			}
				           		    	}
				  	        	}
				            }
				  	     
	            }
	       // Always returns the same instance that was passed in, changed in place; a null update
	       // returns it unchanged.
	       return recebimento;					
	    }

	}
