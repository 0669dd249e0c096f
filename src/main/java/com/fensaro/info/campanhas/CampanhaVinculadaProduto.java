/*
 * Defines a campaign whose prizes depend on which products or mercadológicos are bought. It keeps
 * two prize sets, one by mercadológico and one by product, plus two quantities, all persisted
 * through the com.odi ObjectStore. The accessors load the object from the store when its state is
 * negative, and the setters mark it dirty before assigning. flushContents and initializeContents
 * move the four fields through class-field indices 1 to 4 before delegating to Campanha. The
 * inclui methods keep the two prize sets mutually exclusive, and each calcula method acts only for
 * certain criterio, tipoQtdeMinima and tipoDesconto values, returning zero otherwise.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 Cadastro de uma campanha que abrange o lan?amento de premia??es que s?o aplicadas
quando determinado(s) produto(s) ou item(ns) mercadol?gico(s) s?o adquiridos,
possuindo ainda crit?rios que definem outros par?metros para a concess?o destas
premia??es.
 */
public class CampanhaVinculadaProduto extends Campanha  implements IntDados {
	private static final long serialVersionUID = 3946166113493217879L;	
	/**
	 * Prizes tied to mercadológicos; incluiPremiacaoMercadologico refuses to add here while
	 * premiacoesProdutos has entries or criterio is not 0, so at most one of the two sets is
	 * filled through the inclui methods.
	 */
	private ConjuntoPremiacao premiacoesMercadologicos; 
	/**
	 * Prizes tied to specific products; incluiPremiacaoProduto refuses entries while
	 * premiacoesMercadologicos is non-empty, and isProdutoPremio and the bonus calculation look up
	 * prize products here.
	 */
	private ConjuntoPremiacao premiacoesProdutos;
	/**
	 * Kept non-negative by its setter, which under criterio 2 or 3 also requires it to stay below
	 * the minimum product quantity.
	 */
	private CSIBigDecimal qtdeItensComoPremio; // quantidade de itens que serao dados como premio
	private CSIBigDecimal qtdeProdutosParaCriterio; // quantidade de itens que precisam ser comprados para participar (quando dao premiacoes de descontos e produtos)

	 /**
	  * Package-level constructor that starts with empty prize sets and zero quantities, the same
	  * state the public constructor sets after calling Campanha.
	  */
	 CampanhaVinculadaProduto(){
		 premiacoesMercadologicos = new ConjuntoPremiacao();
	     premiacoesProdutos = new ConjuntoPremiacao();
	     qtdeItensComoPremio = CSIBigDecimal.getZero();
	     qtdeProdutosParaCriterio = CSIBigDecimal.getZero();
	 }
	 
	/**
	 * Equal only to another CampanhaVinculadaProduto whose Campanha part is equal and whose two
	 * prize enumerations and two quantities all compare equal through Procedimentos.compara.
	 */
	public boolean equals(Object obj){
		if(!(obj instanceof CampanhaVinculadaProduto)) return false;
		CampanhaVinculadaProduto aux = (CampanhaVinculadaProduto) obj;
		return super.equals(aux)
				&& Procedimentos.compara(getPremiacoesProdutos(), aux.getPremiacoesProdutos())
				&& Procedimentos.compara(getPremiacoesMercadologicos(), aux.getPremiacoesMercadologicos())
				&& Procedimentos.compara(getQtdeItensComoPremio(), aux.getQtdeItensComoPremio())
				&& Procedimentos.compara(getQtdeProdutosParaCriterio(), aux.getQtdeProdutosParaCriterio());
	}

	 /**
	  * Class descriptor shared by flushContents and initializeContents to address this class's own
	  * persistent fields by index.
	  */
	 static ClassInfo myOdiClassInfoInstance=ClassInfo.get("com.fensaro.info.campanhas.CampanhaVinculadaProduto");
        public CSIBigDecimal getQtdeProdutosParaCriterio()
        {
            // A negative state means the fields have not been loaded yet, so the object is fetched
            // from the store before the field is read.
            if(ODIObjectState < 0)
                ObjectStore.fetch(this);
            return qtdeProdutosParaCriterio;
        }
        public void setQtdeProdutosParaCriterio(CSIBigDecimal value)
            throws ExcecaoDadoInvalido
        {
            if(ODIObjectState < 0)
                ObjectStore.fetch(this);
            // Null or negative values are rejected before the dirty mark, so a refused value
            // leaves the stored object untouched.
            if(value == null || value.lesser(CSIBigDecimal.getZero()))
                throw new ExcecaoDadoInvalido("CAMP037");
            // When bit 2 of the state is set, the store is told of the change before the field is
            // overwritten, so the new value is written back.
            if((ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            qtdeProdutosParaCriterio = value;
        }
     
        public CSIBigDecimal getQtdeItensComoPremio()
        {
            if(ODIObjectState < 0)
                ObjectStore.fetch(this);
            return qtdeItensComoPremio;
        }
        public void setQtdeItensComoPremio(CSIBigDecimal value)
            throws ExcecaoDadoInvalido
        {
            if(ODIObjectState < 0)
                ObjectStore.fetch(this);
            // The && binds tighter than the ||s, so null and negative values are always refused,
            // and the limit applies only under criterio 2 or 3; with a minimum of 3 there, 2 is
            // accepted and 3 is refused, since the prize cannot reach the purchase needed to earn
            // it.
            if(value == null || value.lesser(CSIBigDecimal.getZero()) || (getCriterio() == 3 || getCriterio() == 2)
				&& value.greaterOrEquals(getQtdeMinimaProdutos()))
                throw new ExcecaoDadoInvalido("CAMP036");
            if((ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
            qtdeItensComoPremio = value;
        }
     
		/**
		 * Never returns null: when the set is null, as after clearContents, it returns the
		 * elements of a new empty ConjuntoString.
		 */
		public Enumeration getPremiacoesProdutos() {
        	if(ODIObjectState < 0)
            	ObjectStore.fetch(this);
        if(premiacoesProdutos != null)
            return premiacoesProdutos.elementos();
        else
            return (new ConjuntoString()).elementos();
		}
     
		/**
		 * Same fallback as getPremiacoesProdutos: a null set gives an empty enumeration instead of
		 * null.
		 */
		public Enumeration getPremiacoesMercadologicos() {
			if(ODIObjectState < 0)
			ObjectStore.fetch(this);
        if(premiacoesMercadologicos != null)
            return premiacoesMercadologicos.elementos();
        else
            return (new ConjuntoString()).elementos();					
		}
    
        /**
         * A null prize is ignored without error.
         */
        public void incluiPremiacaoMercadologico(Premiacao prem)
            throws ExcecaoObjetoJaExistente, ExcecaoObjetoInvalido
        {
            if(ODIObjectState < 0)
                ObjectStore.fetch(this);
            if(prem != null)
            {
                // Mercadológico prizes are allowed only with criterio 0 and while no product prize
                // exists; otherwise CAMP043 is thrown and nothing is added.
                if(premiacoesProdutos.tamanho() > 0 || getCriterio() != 0)
	    		{
	    			throw new ExcecaoObjetoInvalido("CAMP043");
	    		}
	    		else
            		premiacoesMercadologicos.inclui(prem);
            }
        }
        
        /**
         * A null prize is ignored without error.
         */
        public void incluiPremiacaoProduto(Premiacao prem)
            throws ExcecaoObjetoJaExistente, ExcecaoObjetoInvalido
        {
            if(ODIObjectState < 0)
                ObjectStore.fetch(this);
            if(prem != null)
            {
                // CAMP044 is thrown when mercadológico prizes exist or when the prize product is
                // already found in the product set under its code as a ChaveString.
                if(premiacoesMercadologicos.tamanho() > 0 || 
                   prem.getProdutoPremio() != null && premiacoesProdutos.consulta(new ChaveString(prem.getProdutoPremio())))
                	throw new ExcecaoObjetoInvalido("CAMP044");
                // With tipoQtdeMinima 'P', any existing prize naming a different non-null product
                // rejects the new one, so all product prizes name the same product.
                if(getTipoQtdeMinima() == 'P')
                {
                	Enumeration enumeration = getPremiacoesProdutos();
    	    		while(enumeration.hasMoreElements())
    	    		{
		    			Premiacao premio = (Premiacao)enumeration.nextElement();
		    			
		    			if(premio != null && prem.getProdutoPremio() != null && 
		    			   !prem.getProdutoPremio().equals(premio.getProdutoPremio()))
		    			throw new ExcecaoObjetoInvalido("CAMP044");
                	}
                } else
				if(getCriterio() == 6)
					throw new ExcecaoObjetoInvalido("CAMP044");
				premiacoesProdutos.inclui(prem);
            }
        }
			
        /**
         * Walks the product prizes returned by getPremiacoesProdutos, which fetches if needed;
         * prod must not be null because equals is called on it, and prizes without a product never
         * match.
         */
        public boolean isProdutoPremio(String prod)
        {
    	    for(Enumeration enumeration = getPremiacoesProdutos(); enumeration.hasMoreElements();)
    	    {
    		Premiacao prem = (Premiacao)enumeration.nextElement();
    		if(prem.getProdutoPremio() != null && prod.equals(prem.getProdutoPremio()))
    	            return true;
    	    }
    	    return false;
        }

		/**
		 * Removes by the prize's key; a null prize is ignored, and ExcecaoObjetoInexistente is
		 * declared for keys not present.
		 */
		public void removePremiacaoMercadologico(Premiacao prem)
			throws ExcecaoObjetoInexistente   {
        if(ODIObjectState < 0)
            ObjectStore.fetch(this);
        if(prem != null)
            premiacoesMercadologicos.deleta(prem.getChave());
		}
			
		public void removePremiacaoProduto(Premiacao prem)
			throws ExcecaoObjetoInexistente   {
            if(ODIObjectState < 0)
                ObjectStore.fetch(this);
            if(prem != null)
                premiacoesProdutos.deleta(prem.getChave());
		}
      
        /**
         * Campanha validates codigo and tipo first; the prize sets and quantities are then created
         * empty and zero.
         */
        public CampanhaVinculadaProduto(String codigo, int tipo)
            throws ExcecaoDadoInvalido, ExcecaoStringInvalido
        {
            super(codigo, tipo);
            premiacoesMercadologicos = new ConjuntoPremiacao();
            premiacoesProdutos = new ConjuntoPremiacao();
            qtdeItensComoPremio = CSIBigDecimal.getZero();
            qtdeProdutosParaCriterio = CSIBigDecimal.getZero();
        }
		
		/**
		 * Applies only to criterio 3 with tipoQtdeMinima 'P' and tipoDesconto 'V'; otherwise it
		 * returns zero. The result is the precoVenda value of the prize units earned, taken from
		 * linked items in the order they appear in vendidos.
		 */
		public CSIBigDecimal calculaDescontoParaMaisBaratos(Object[] vendidos){
			Object[] vendidosBuscado = null;
            Object[] vendidosBuscadoItem = null;			
			CSIBigDecimal retorno = CSIBigDecimal.getZero();
			Vector vendidosVinc = new Vector();
			// Returning here skips the whole scan when the campaign is of another kind.
			if(getCriterio() != 3 || getTipoQtdeMinima() != 'P' || getTipoDesconto() != 'V')
					return retorno;
			CSIBigDecimal qtdeVendida = CSIBigDecimal.getZero();
			int qtdeVezes = 0;
			ItemRegistrado item;
			CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaMaisBaratos - DESC_MAIS_BARATOS");
			try
			{
				for(int i=0,ind=0; i<vendidos.length; i++){
					// The array is fetched from the store once; the guard variable keeps later
					// passes from fetching it again.
					if ((vendidos != vendidosBuscado)){
						ObjectStore.fetch( vendidos );
						vendidosBuscado = vendidos;
					}
					if(vendidos[i] instanceof ItemRegistrado){
						CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaMaisBaratos - i = " + i);
						if ((vendidos != vendidosBuscadoItem)){
							ObjectStore.fetch( vendidos );                            	
						    vendidosBuscadoItem = vendidos;
							}
						item = (ItemRegistrado)vendidos[i];
						String codItem = item.getItem().getProduto().getChaveString();
						CSIBigDecimal preco = item.getItem().getProduto().getPrecoVenda();
						CSIDebug.println(preco);						
						CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaMaisBaratos - codItem = " + codItem);
						CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaMaisBaratos - item.getItem().getPrecoPraticado() = " + item.getItem().getPrecoPraticado());
						CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaMaisBaratos - item.getItem().getProduto().getPrecoVenda() = " + item.getItem().getProduto().getPrecoVenda());
						CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaMaisBaratos - item.getItem().getValorTotal() = " + item.getItem().getValorTotal());
						// Only items whose product is linked to the campaign are kept, in array
						// order, and their quantities, embalagem multiplier included, are summed.
						if(isVinculadaProduto(codItem)){
							CSIBigDecimal qtde = item.getItem().getQtdeComMultEmbalagem();
							vendidosVinc.add(ind++, item);
							qtdeVendida = qtdeVendida.add(qtde);
						}
					}
				}
			}catch(ClassCastException e)
			{}
			CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaMaisBaratos - qtdeVendida = " + qtdeVendida);
			// Dividing with scale 4 and ROUND_DOWN, then taking intValue, gives the number of
			// whole minimum sets bought: 7 units with a minimum of 3 give 2.33, so 2.
			qtdeVezes = qtdeVendida.divide(getQtdeMinimaProdutos(), 4, BigDecimal.ROUND_DOWN).intValue();
			CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaMaisBaratos - qtdeVezes = " + qtdeVezes);
			// Prize units earned are qtdeItensComoPremio times the number of sets; with 1 prize
			// unit per set and 2 sets, 2 units are discounted.
			CSIBigDecimal qtdeItensComoDesc = getQtdeItensComoPremio().multiply(new CSIBigDecimal(qtdeVezes + ""));
			CSIBigDecimal qtdeFaltaDarDescto = qtdeItensComoDesc;
			for(int i=0; i<vendidosVinc.size(); i++)	{
				CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaMaisBaratos - vendidosVinc = " + i);				
				item = (ItemRegistrado) vendidosVinc.elementAt(i);
				CSIBigDecimal preco = item.getItem().getProduto().getPrecoVenda();
				CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaMaisBaratos - item.getItem().getProduto().getPrecoVenda() = " + preco);				
			    CSIBigDecimal qtde = item.getItem().getQtdeComMultEmbalagem();
			    CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaMaisBaratos - item.getItem().getQtdeComMultEmbalagem() = " + qtde);				
				// Consumes the earned units across the collected items. For example, with 2 units
				// to give, item A (qty 1, price 10) adds 10 and leaves 1, then item B (qty 5,
				// price 4) adds 4 and stops the loop, so the total is 14.
				if(qtdeFaltaDarDescto.greater(CSIBigDecimal.getZero())){
			    	if (qtde.greaterOrEquals(qtdeFaltaDarDescto))	{
						retorno = retorno.add( qtdeFaltaDarDescto.multiply(preco, 2, BigDecimal.ROUND_DOWN));
						qtdeFaltaDarDescto = CSIBigDecimal.getZero();
						break;
					}
					retorno = retorno.add( qtde.multiply(preco, 2, BigDecimal.ROUND_DOWN));
					qtdeFaltaDarDescto = qtdeFaltaDarDescto.subtract(qtde);
				}
		    }
			CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaMaisBaratos - retorno = " + retorno);
			return retorno;
		}
		
		/**
		 * Applies only to tipoQtdeMinima 'P' with criterio 0; otherwise it returns zero. It totals
		 * value and quantity of the qualifying, non-cancelled sale items and, if the campaign
		 * requirement is met, returns the fixed discount or a percentage of valorCupom.
		 */
		public CSIBigDecimal calculaDescontoParaSemCriterio(CSIBigDecimal valorCupom, ParametrosInternacionalizacao inter, Hashtable vendidos)
		{					
			CSIBigDecimal retorno = CSIBigDecimal.getZero();
			
			if(getTipoQtdeMinima() == 'P' && getCriterio() == 0)
			{
			CSIBigDecimal qtdeVendidaProdAtiv = CSIBigDecimal.getZero();
			CSIBigDecimal valorVendaProdAtiv = CSIBigDecimal.getZero();
            EventoTransacao eventoTransacao = null;
        
            for(Enumeration eventos = vendidos.elements(); eventos.hasMoreElements();)            
	    		{
                // Every value in vendidos is cast to EventoTransacao, so the table must hold only
                // such events.
                eventoTransacao = (EventoTransacao)eventos.nextElement();
                if(eventoTransacao instanceof ItemRegistrado)
    	    		{
                	ItemRegistrado item = (ItemRegistrado)eventoTransacao;
	    			String codProduto = item.getItem().getProduto().getChaveString();
	    			String   codMerc = ((ChaveString)item.getItem().getProduto().getMercadologico()).getValor();
	    			
		    		if (!item.getStatus().equals("cancelada"))	    				 {
		    			// For tipo 4, an item counts when its product or mercadológico is linked
		    			// to the campaign.
		    			if(getTipo() == 4 && isVinculadaProdutoOuMercadologico(codProduto, codMerc)){
	    					valorVendaProdAtiv = valorVendaProdAtiv.add(item.getItem().getValorTotal());
	    					qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(item.getItem().getQtdeComMultEmbalagem());
		    			}
		    			// For tipo 1, an item counts when the campaign has no mercadológico prizes
		    			// or the item's mercadológico is among them.
		    			if(getTipo() == 1  
		    					&& (!getPremiacoesMercadologicos().hasMoreElements() 
		    							|| isVinculadaMercadologico(codMerc))){
	    					valorVendaProdAtiv = valorVendaProdAtiv.add(item.getItem().getValorTotal());
	    					qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(item.getItem().getQtdeComMultEmbalagem());
                        }
		    		}
		    	} else
	    		if (eventoTransacao instanceof ItemNaoCadastrado) {
                	ItemNaoCadastrado itemNC = (ItemNaoCadastrado)eventoTransacao;
                	CSIBigDecimal valItemNC		= itemNC.getPrecoPraticado().multiply(itemNC.getQuantidade());
		    		if (!itemNC.getStatus().equals("cancelada")
		    			&& (!getPremiacoesMercadologicos().hasMoreElements() 
							|| isVinculadaMercadologico(itemNC.getSecao().getChaveString()))){		    				
	    				valorVendaProdAtiv = valorVendaProdAtiv.add(valItemNC);
	    				qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(itemNC.getQuantidade());
	    			}
		    	}
    		}
          
            CSIDebug.println("AnalisadorCampanhas.calculaDescontoParaSemCriterio - cod. campanha = " + getCodigo());            
            CSIDebug.println("AnalisadorCampanhas.calculaDescontoParaSemCriterio - qtdeVendidaProdAtiv = " + qtdeVendidaProdAtiv);                        
            CSIDebug.println("AnalisadorCampanhas.calculaDescontoParaSemCriterio - valorVendaProdAtiv = " + valorVendaProdAtiv);                                    
        	// Only totals are passed; the per-product tables are null, which the 'P' branch of
        	// atendeRequisitoParticipacao does not read unless criterio is 6 and tipo is 4.
        	boolean atendeRequisito = atendeRequisitoParticipacao(valorVendaProdAtiv, qtdeVendidaProdAtiv, null, null, null, null);;
     	
	    	if (atendeRequisito){
		    	// Aplica o desconto
	    		retorno = getDesconto();
	    		// With tipoDesconto 'P', the discount is a share of valorCupom obtained by scaling
	    		// through inter and then truncating; any other type returns the configured
	    		// desconto amount as is.
	    		if(getTipoDesconto() == 'P')
	    			retorno = inter.trunca(valorCupom.multiply(inter.reduzPotenciaNum(getDesconto())));
	    	}
		    
			}

        CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaSemCriterio - retorno = " + retorno);			
		return retorno;
			
		}	
        
		/**
		 * Handles criterio 6 only: each whole set of linked units bought earns one unit of a prize
		 * product that was also bought, valued at its precoVenda. The keys of vendidos are read as
		 * product codes.
		 */
		public CSIBigDecimal calculaDescontoParaBonifEmProduto(Hashtable vendidos)
        {
			CSIBigDecimal retorno = CSIBigDecimal.getZero();
            CSIBigDecimal qtdeVendida = CSIBigDecimal.getZero();
            CSIBigDecimal qtdeAux = CSIBigDecimal.getZero();
            qtdeVendida = CSIBigDecimal.getZero();
            ConjuntoString prodsPremio = new ConjuntoString();
			Enumeration enumeration = vendidos.keys();
			CSIDebug.println("CampanhaVinculadaProdutos.calculaDescontoParaProdutos");

            // Any other criterio returns zero before the table is scanned.
            if(getCriterio() != 6 )
                return retorno;
            
			while(enumeration.hasMoreElements()){
				String codProduto = (String)enumeration.nextElement();
	    		if(vendidos.get(codProduto) instanceof ItemRegistrado){
	    			ItemRegistrado item = (ItemRegistrado)vendidos.get(codProduto);
	    			CSIBigDecimal qtde = item.getItem().getQtdeComMultEmbalagem();
	    			String codMerc = ((ChaveString)item.getItem().getProduto().getMercadologico()).getValor();
					// One item can count both toward the linked quantity and as a prize product
					// when it is both.
					if (isVinculadaProdutoOuMercadologico(codProduto, codMerc))
                    {
                        qtdeVendida = qtdeVendida.add(qtde);
                    }
                    if(isProdutoPremio(codProduto))
                    {
                        prodsPremio.inclui(codProduto);
                        qtdeAux = qtdeAux.add(qtde);
                    }
	    		}
	    	}

	    	// Without 'P' the result stays zero.
	    	if(getTipoQtdeMinima() == 'P'){
        		int qtdeVezes = qtdeVendida.divide(getQtdeMinimaProdutos(), 4, BigDecimal.ROUND_DOWN).intValue();
                // The number of prizes is capped by the whole prize units actually bought. For
                // example, a minimum of 2 with 5 linked units gives 2 sets, but if only 1 prize
                // unit was bought, just 1 is granted.
                if(qtdeAux.intValue() < qtdeVezes)
                    qtdeVezes = qtdeAux.intValue();
				CSIDebug.println("CampanhaVinculadaProdutos.calculaDescontoParaProdutos - qtdeVezes = " + qtdeVezes);            
           	   	int qtdeFaltaPremiar = qtdeVezes;
                
                enumeration = prodsPremio.elementos();
                while(enumeration.hasMoreElements())
                {
                    CSIDebug.println("CampanhaVinculadaProdutos.calculaDescontoParaProdutos - loop");
                    ItemRegistrado item = (ItemRegistrado)vendidos.get(enumeration.nextElement());
                    if(qtdeFaltaPremiar > 0)
                    {
                        qtdeAux = item.getItem().getQtdeComMultEmbalagem();
            			// intValue drops fractions, so quantities are compared and subtracted as
            			// whole units while the price is multiplied by the item's full quantity in
            			// the else branch.
            			if (qtdeAux.intValue() > qtdeFaltaPremiar){
	        				retorno = retorno.add(item.getItem().getProduto().getPrecoVenda().multiply(new CSIBigDecimal(qtdeFaltaPremiar + ""), 2, BigDecimal.ROUND_DOWN));
                               	qtdeFaltaPremiar = 0;
                        } else {
                            retorno = retorno.add(item.getItem().getProduto().getPrecoVenda().multiply(qtdeAux, 2, BigDecimal.ROUND_DOWN));
                            qtdeFaltaPremiar -= qtdeAux.intValue();
                        }
                    }
                }
	    	}
			CSIDebug.println("CampanhaVinculadaProdutos.calculaDescontoParaProdutos - retorno = " + retorno);            			
    		return retorno;
    	    }
     
		/**
		 * True when the campaign's inherited product list is not empty.
		 */
		public boolean isVinculadaProdutos(){
			return !getProduto().isEmpty();
		}

		/**
		 * Decides eligibility in two ways: with tipoQtdeMinima 'P' it relies on Campanha's check
		 * of the totals, and otherwise it looks for a single linked product or mercadológico that
		 * reaches the minimum by itself.
		 */
		public boolean atendeRequisitoParticipacao(CSIBigDecimal valorTotalVendido, CSIBigDecimal qtdeTotalVendida
				,Hashtable valoresVendidos	,Hashtable qtdesVendidas, Hashtable valoresVendidosMerc, 	Hashtable qtdesVendidasMerc)
		{
    	    boolean valorAtingido = false;
    	    boolean qtdeAtingida = false;
    	    boolean retorno = false;
			if(getTipoQtdeMinima() == 'P'){
        		boolean atendeRequisito = super.atendeRequisitoParticipacao(valorTotalVendido, qtdeTotalVendida);
        		// For tipo 4, the totals alone are not enough: the result is true only with
        		// criterio 6 and when some prize product's code is a key in qtdesVendidas, and
        		// criterio 4 forces false.
        		if(getTipo() == 4){
        			if(atendeRequisito)
        			{
                        CSIDebug.println("CampanhaVinculadaProdutos.atendeRequisitoParticipacao - super atende");            
        				if(getCriterio() == 6 && getPremiacoesProdutos() != null)
        				{
        				  CSIDebug.println("CampanhaVinculadaProdutos.atendeRequisitoParticipacao - bonificação em produto");            
        				  for(Enumeration enumeration = getPremiacoesProdutos(); enumeration.hasMoreElements();)
        					{
        				        CSIDebug.println("CampanhaVinculadaProdutos.atendeRequisitoParticipacao - loop");                                  
            					Premiacao prem = (Premiacao)enumeration.nextElement();
            					String codProduto = prem.getProdutoPremio();
            					CSIDebug.println("CampanhaVinculadaProdutos.atendeRequisitoParticipacao - codProduto = " + codProduto);                                                  
            					// qtdesVendidas must not be null on this path, since containsKey
            					// is called on it.
            					if(qtdesVendidas.containsKey(codProduto))
            					{
            						retorno = true;
        					        CSIDebug.println("CampanhaVinculadaProdutos.atendeRequisitoParticipacao - achou");                                                          						
            						break;
            					}
        					}
        				}
                        
            			if(getCriterio() == 4)
        				{
            				retorno = false;
        				}
        			}
        		}else{
    				// For any tipo other than 4, the result is Campanha's verdict on the totals.
    				retorno = true;
        		}
        		retorno = retorno && atendeRequisito;
			}else{
				// Quantity is checked only for requisito 2, 3 or 4; for requisito 1, qtdeAtingida
				// stays false.
				if(getRequisitoParticipacao() == 2 
						|| getRequisitoParticipacao() == 3
						|| getRequisitoParticipacao() == 4
				)
				 {
	    			if(qtdesVendidas != null)
	        		{
	        	    	// verifica se houve a compra dos produtos vinculados a Campanha.
	        			String item;
	        			CSIBigDecimal qtde;
	        			for(Enumeration chaves = qtdesVendidas.keys(); chaves.hasMoreElements(); )        	    	
	        	    		{
	        	    			item = (String)chaves.nextElement();
	        	    			qtde = (CSIBigDecimal)qtdesVendidas.get(item);
	        	    			// Each product is judged on its own quantity against
	        	    			// qtdeMinimaProdutos; quantities of different products are not
	        	    			// added together.
	        	    			if(isVinculadaProduto(item) && qtde.greaterOrEquals(getQtdeMinimaProdutos())){
	        	    				qtdeAtingida = true;
	        	    				break;
	        	    			}
	        	    		}
		    			// The mercadológico table is consulted only when no product met the
		    			// minimum, and it must then be non-null.
		    			if(!qtdeAtingida)        			
	    	    			for(Enumeration chaves = qtdesVendidasMerc.keys(); chaves.hasMoreElements(); )
	    	    			{
	    	    				item = (String)chaves.nextElement();
	    	    				qtde = (CSIBigDecimal)qtdesVendidasMerc.get(item);
	    	    				if(isVinculadaMercadologico(item) && qtde.greaterOrEquals(getQtdeMinimaProdutos())){
	    	    					qtdeAtingida = true;
	    	    					break;
	    	    				}
	    	    			}
	        		}
				}
				// Value is checked only for requisito 1, 3 or 4, comparing each linked product's
				// value, then each linked mercadológico's value, with valorMinimoCompra.
				if(getRequisitoParticipacao() == 1 
						|| getRequisitoParticipacao() == 3
						|| getRequisitoParticipacao() == 4)
				if(valoresVendidos != null)
	    		{
	    	    	// verifica se houve a compra dos produtos vinculados a Campanha.
	    			String item;
	    			CSIBigDecimal valor;
	    			for(Enumeration chaves = valoresVendidos.keys(); chaves.hasMoreElements(); )        	    	
	    	    		{
	    	    			item = (String)chaves.nextElement();
	    	    			valor = (CSIBigDecimal)valoresVendidos.get(item);
	    	    			if(isVinculadaProduto(item) && valor.greaterOrEquals(getValorMinimoCompra())){
	    	    				valorAtingido = true;
	    	    				break;
	    	    			}
	    	    		}
	    			
	    			if(!valorAtingido)
		    			for(Enumeration chaves = valoresVendidosMerc.keys(); chaves.hasMoreElements(); )
		    			{
		    				item = (String)chaves.nextElement();
		    				valor = (CSIBigDecimal)valoresVendidosMerc.get(item);
		    				if(isVinculadaMercadologico(item) && valor.greaterOrEquals(getValorMinimoCompra())){
		    					valorAtingido = true;
		    					break;
		    				}
		    			}
	    		}
				// sem break entre os casos: todos terminam em valorAtingido || qtdeAtingida
				switch(getRequisitoParticipacao())
				{
                    case 1:
                        retorno = valorAtingido;
                    case 2:
                        retorno = qtdeAtingida;
                    case 3:
                        retorno = valorAtingido && qtdeAtingida;
                    case 4:
                        retorno = valorAtingido || qtdeAtingida;
                        break;
                }
			}
			return retorno;
		}
		/**
		 * Per-product discount for tipoQtdeMinima 'C', a linked product, a non-zero minimum and
		 * tipoDesconto 'V'; anything else returns zero.
		 */
		public CSIBigDecimal calculaDescontoParaProduto(String codProduto, CSIBigDecimal qtdeVendida, CSIBigDecimal valorUnitario, CSIBigDecimal valorTotal){
			CSIBigDecimal retorno = CSIBigDecimal.getZero();
			if(getTipoQtdeMinima() == 'C' && isVinculadaProduto(codProduto) && !getQtdeMinimaProdutos().equals(CSIBigDecimal.getZero()) && getTipoDesconto() == 'V' ){
				// Whole minimum sets within the quantity sold: 7 sold with a minimum of 3 gives 2.
				int qtdeVezes = qtdeVendida.divide(getQtdeMinimaProdutos(), 4, BigDecimal.ROUND_DOWN).intValue();
				switch (getCriterio()) {
				case 1:
        			CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaProduto - DESC_EM_VALOR");	        					
	    			// Fixed discount per set, with scale 2 and rounding mode 1
	    			// (BigDecimal.ROUND_DOWN): desconto 2 with 2 sets gives 4. When this reaches
	    			// valorTotal, the discount becomes zero instead of being capped.
	    			retorno = getDesconto().multiply(new CSIBigDecimal(""+qtdeVezes), 2, 1);
	    			if(retorno.greaterOrEquals(valorTotal))
	    				retorno = CSIBigDecimal.getZero();
					break;
				case 2:
	    			CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaProduto - DESC_EM_QTDE");
					// Free units: sets times qtdeItensComoPremio, priced at valorUnitario; 2 sets
					// with 1 free unit each at 5 gives 10.
					retorno = valorUnitario.multiply(((new CSIBigDecimal(""+qtdeVezes)).multiply(getQtdeItensComoPremio(), 2, BigDecimal.ROUND_DOWN)));
					break;
				default:
					break;
				}
			}
			CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaProduto - retorno = " + retorno);	        
			return retorno;
		}
        
        /**
         * Group counterpart of the criterio 1 case above for tipoQtdeMinima 'P': desconto times
         * whole sets of qtdeVendida.
         */
        public CSIBigDecimal calculaDescontoParaProdutos(CSIBigDecimal qtdeVendida, CSIBigDecimal valorVendido){
        	CSIBigDecimal retorno = CSIBigDecimal.getZero();
            if(getTipoQtdeMinima() == 'P' && getCriterio() == 1 && !getQtdeMinimaProdutos().equals(CSIBigDecimal.getZero()) && getTipoDesconto() == 'V')
            {
                int qtdeVezes = qtdeVendida.divide(getQtdeMinimaProdutos(), 4, BigDecimal.ROUND_DOWN).intValue();
                retorno = getDesconto().multiply(new CSIBigDecimal(""+qtdeVezes));
            }
            // A discount equal to or above valorVendido is dropped to zero, which also yields zero
            // whenever valorVendido is zero or negative.
            if(retorno.greaterOrEquals(valorVendido))
                retorno = CSIBigDecimal.getZero();
        
			CSIDebug.println("CampanhaVinculadaProduto.calculaDescontoParaProdutos - retorno = " + retorno);	        			
        	return retorno;
        }

 /**
  * Indices 1 to 4 must match those read in initializeContents; this class's fields are written
  * before Campanha's.
  */
 public void flushContents(GenericObject object){
     ClassInfo classinfo = myOdiClassInfoInstance;
     object.setClassField(1, premiacoesMercadologicos, classinfo);
     object.setClassField(2, premiacoesProdutos, classinfo);
     object.setClassField(3, qtdeItensComoPremio, classinfo);
     object.setClassField(4, qtdeProdutosParaCriterio, classinfo);
     super.flushContents(object);
 }
 /**
  * Releases this class's fields and then Campanha's; afterwards the prize getters answer with
  * empty enumerations until the object is loaded again.
  */
 public void clearContents(){
     premiacoesMercadologicos = null;
     premiacoesProdutos = null;
     qtdeItensComoPremio = null;
     qtdeProdutosParaCriterio = null;
     super.clearContents();
 }

 /**
  * Restores the four fields from the same indices flushContents writes, then lets Campanha restore
  * its own.
  */
 public void initializeContents(GenericObject genericobject){
     ClassInfo classinfo = myOdiClassInfoInstance;
     premiacoesMercadologicos = (ConjuntoPremiacao)genericobject.getClassField(1, classinfo);
     premiacoesProdutos = (ConjuntoPremiacao)genericobject.getClassField(2, classinfo);
     qtdeItensComoPremio = (CSIBigDecimal)genericobject.getClassField(3, classinfo);
     qtdeProdutosParaCriterio = (CSIBigDecimal)genericobject.getClassField(4, classinfo);
     super.initializeContents(genericobject);
 }
 /**
  * Builds an instance whose fields stay unset here; they are filled later by initializeContents.
  */
 public CampanhaVinculadaProduto(ClassInfo classinfo){
     super(classinfo);
 }

}
