/*
 * Supplies the order-selection screen with data about the current user's orders in four statuses.
 * carregaPedidos reads those orders into conjuntoPedidos inside an orders-bank transaction and
 * then sets pedidoCarregado. buscaPedido and getPedidos trigger that load on first use, and every
 * per-order getter except getTipo resolves its order through buscaPedido by key. getPedidos turns
 * the set into sorted display rows, while product lists and totals are delegated to superclass
 * overloads that take a PedidoVenda.
 */
package com.fensaro.components.av.gui.telaSelecaoPedido;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.ConjuntoPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.pedido.CADBancoPedidos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

/**
 * @stereotype boundary
 */
public class EntradaTelaSelecaoPedidos extends EntradaDadosTela implements IntEntradaTelaSelecaoPedido{
    
    /**
     * Starts as an empty set from the constructor and is replaced whole by each carregaPedidos
     * call.
     */
    private ConjuntoPedidoVenda conjuntoPedidos;
    /**
     * Once true, the lazy paths skip loading; calling the public carregaPedidos directly still
     * reloads the set.
     */
    private boolean pedidoCarregado = false;

    public EntradaTelaSelecaoPedidos (AssistenteVendas av) throws ExcecaoDadoInvalido {
        super(av);
System.out.println("EntradaTelaSelecaoPedidos:::Apos inicializar o super");
        conjuntoPedidos = new ConjuntoPedidoVenda();
System.out.println("EntradaTelaSelecaoPedidos:::Apos criar conjunto de pedidos");
    }
   	
    /**
     * Devolve o pedido de conjuntoPedidos com a chave informada, carregando
     * os pedidos antes caso ainda nao tenham sido carregados.
     */
    private PedidoVenda buscaPedido(String codPedido) throws ExcecaoTelaGenerica {
    	// Lazy load on first lookup, so per-order getters work even if getPedidos has not been
    	// called yet.
    	if (! pedidoCarregado) {
        	carregaPedidos();
    	}
		try {
			CSIDebug.println("EntradaTelaSelecaoPedidos:buscaPedido->buscar pedido "+codPedido);			
	    	PedidoVenda pedido = conjuntoPedidos.busca(new ChaveString(codPedido));			
	    	CSIDebug.println("EntradaTelaSelecaoPedidos:buscaPedido->pedido encontrado");
	    	return pedido;
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("EntradaTelaSelecaoPedidos:buscaPedido->pedido "+codPedido+" nao encotnrado");
			// An unknown key is reported as a grave error with code "003", not as a user-level
			// not-found message.
			throw new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", e);
		}

    }

    /**
     * Monta o conjunto de pedidos do usuario atual, buscando no cadastro de pedidos
     * os pedidos com status "Em Elaboração", "Liberado Caixa", "Pendente Aprovação
     * de Crédito" e "Pendente de Cheque".
     */
    public void carregaPedidos() throws ExcecaoTela {
        ConcentradorCadastrosComponente concentrador = getAV().getConcentradorCadastros();
        CSIDebug.println("EntradaTelaSelecaoPedidos:carregaPedidos:inicio");

		// Declared outside the try so the catch blocks can reach it for rollback.
		CADBancoPedidos banco = null;
		try {
	 		banco = concentrador.getCadastroBancoPedidos();
			CadastroPedidoVenda cadastro = concentrador.getCadastroPedidos();           	    
			CSIDebug.println("EntradaTelaSelecaoPedidos:carregaPedidos:apos begin transaction");
	        // Only orders in one of these statuses for the current user's key are loaded.
	        String[] conjStatus = new String[] {"EM_ELABORACAO", "LIBERADO_CAIXA",
	                "PENDENTE_APROVACAO_CREDITO", "PENDENTE_CHEQUE"};
	        //busca os pedidos com o codigo do vendedor	        
	        ChaveString chaveUsuario = ((ChaveString)getAV().getUsuarioPedidoAtual().getChave());
	        CSIDebug.println("EntradaTelaSelecaoPedidos:carregaPedidos:buscando pedidos = "+chaveUsuario);
	        // The search is wrapped between this begin and the commit below.
	        banco.beginTransaction(6);	        	        	        
	        conjuntoPedidos = cadastro.buscaPedidos(chaveUsuario,conjStatus);
	        CSIDebug.println("EntradaTelaSelecaoPedidos:carregaPedidos:pedidos Ok");	        	        	                
			banco.commitTransaction();
        
	        // Set only after a successful commit, so a failed load leaves the flag false and the
	        // next lazy call tries again.
	        pedidoCarregado = true;

		}catch (ExcecaoObjetoInexistente e) {
			//rollback
			try{
				banco.rollbackTransaction();
			}catch (ExcecaoP2k el) {
			}		
            // An empty or missing result becomes a user message key; other failures below carry
            // code "002" and the cause.
            throw new ExcecaoTela("TSP_MSG_PEDIDOS_NAO_ENCONTRADOS");
		} catch (ExcecaoP2k el) {
			//rollback
			try{
				banco.rollbackTransaction();
			}catch (ExcecaoP2k e) {
			}
        	throw new ExcecaoTela("MSG_ERR_ACESSO_BD","002",el);
        }        
    }

    /**
     * Método auxiliar para formatar o código de um pedido conforme
     * definido no CASO DE USO.
     *
     */
    private String formataCodigoPedido(PedidoVenda ped){
        // Joins the store code, the component number filled with '0' to 3 characters and the order
        // number filled with '0' to 8 characters, separated by dots. The result is also the
        // tie-breaker in ordenaPedidoPorData.
        String compFormatado = StringUtil.completaString(ped.getNumeroComponente(), 3, '0', true);
        String numeroFormatado = StringUtil.completaString(String.valueOf(ped.getNumeroPedido()), 8, '0', true);

        return new StringBuffer(String.valueOf(ped.getCodigoLoja())).append(".").append(compFormatado).append(".").append(numeroFormatado).toString();
    }

    /**
     * @see com.fensaro.components.av.gui.telaSelecaoPedido.IntEntradaTelaSelecaoPedido#getCliente(String)
     */
    public String getCliente(String codigoPedido) throws ExcecaoTelaGenerica {
        PedidoVenda pedido = buscaPedido(codigoPedido);
        return pedido.getNomeCliente();
    }

    /**
     * @see com.fensaro.components.av.gui.telaSelecaoPedido.IntEntradaTelaSelecaoPedido#getCodigoPedido(String)
     */
    public String getCodigoPedido(String pedido) throws ExcecaoTelaGenerica {
        PedidoVenda pdo = buscaPedido(pedido);
        return formataCodigoPedido(pdo);
    }

    /**
     * @see com.fensaro.components.av.gui.telaSelecaoPedido.IntEntradaTelaSelecaoPedido#getDataVenda(String)
     */
    public String getDataVenda(String codigoPedido) throws ExcecaoTelaGenerica {
        PedidoVenda pedido = buscaPedido(codigoPedido);
        // A null date yields an empty string instead of being formatted.
        if(pedido.getData() != null)
            return getAV().getConfiguracao().getParametroInternacionalizacao().dataToString(pedido.getData());
        else return "";
    }

    /**
     * @see com.fensaro.components.av.gui.telaSelecaoPedido.IntEntradaTelaSelecaoPedido#getGarantias(String)
     */
    public String[][] getGarantias(String codigoPedido) throws ExcecaoTelaGenerica {
    	// The lookup still validates the key and loads orders on first use, throwing
    	// ExcecaoTelaAbend for an unknown code, although the method returns null.
    	PedidoVenda pedido = buscaPedido(codigoPedido);
    	if (pedido == null) {
    		CSIDebug.println("EntradaTelaSelecaoPedidos:getGarantias->pedido nulo");
    	}
    	else {
    		CSIDebug.println("EntradaTelaSelecaoPedidos:getGarantias->pedido OK");    		
    	}
    	String [][] r = null;
    	if (r == null) {
    		CSIDebug.println("EntradaTelaSelecaoPedidos:getGarantias->r nulo");
    	}
    	else {
    		CSIDebug.println("EntradaTelaSelecaoPedidos:getGarantias->r Ok");    		
    	}
        return r;
    }

    /**
     * @see com.fensaro.components.av.gui.telaSelecaoPedido.IntEntradaTelaSelecaoPedido#getNomeVendedor()
     */
    public String getNomeVendedor() {
    	// Each link of the chain is checked before use, so a missing assistant, session or current
    	// user yields an empty name instead of an exception.
    	if(getAV()!=null && getAV().getSessaoComponente()!=null && getAV().getUsuarioPedidoAtual()!=null){    		
    		CSIDebug.println("EntradaTelaSelecaoPedidos:nome vendedor=\""+getAV().getUsuarioPedidoAtual().getNome()+"\"");
    		return getAV().getUsuarioPedidoAtual().getNome();
    	} else {
    		CSIDebug.println("EntradaTelaSelecaoPedidos:vendedor nao definido");
    		return "";
    	}        
    }

    /**
     * @see com.fensaro.components.av.gui.telaSelecaoPedido.IntEntradaTelaSelecaoPedido#getPedidos()
     */    
   public String[][] getPedidos() throws ExcecaoTelaGenerica {
       // Same lazy load as buscaPedido, so the table reflects the set as of its first load.
       if (! pedidoCarregado)
           carregaPedidos();
       ParametrosInternacionalizacao inter = ((ConfComponente)getAV().getConfAV()).getParametroInternacionalizacao();

       if (conjuntoPedidos != null){
           // Each row has four columns: date, formatted code, client name, and the key string that
           // the per-order getters accept.
           String[][] res = new String[conjuntoPedidos.tamanho()][4];
    	   PedidoVenda[] pedidos = new PedidoVenda[conjuntoPedidos.tamanho()];
           // Percorre o objeto conjuntoPedidos passando os pedidos para o array "pedidos"
           int cont = 0;
           Enumeration e = conjuntoPedidos.elementos();
           // Copied into an array because the sort works by index.
           while (e.hasMoreElements()){
        	   Object o = e.nextElement();
               PedidoVenda ped = (PedidoVenda)o;   
               pedidos[cont] = ped;
               cont++;
           }

           // Sorts in place and returns the same array.
           pedidos = ordenaPedidoPorData(pedidos);

           // Bounded by cont, the number of elements actually enumerated, which equals the row
           // count when the enumeration yields tamanho items.
           for(int i = 0; i < cont; i++){
        	   res[i][0] = inter.dataToString(pedidos[i].getData());
        	   res[i][1] = formataCodigoPedido(pedidos[i]);
        	   res[i][2] = pedidos[i].getNomeCliente();
        	   res[i][3] = pedidos[i].getChaveString();
           }
           return res;
       }
       else 
           throw new ExcecaoTela("TSP_MSG_PEDIDOS_NAO_ENCONTRADOS");                  
   }

   /**
    * For each position i, any later order that is newer, or has the same date and a smaller
    * formatted code, is swapped in. With A on date D1 and B and C on a later D2, where C's code is
    * smaller, the pass gives B,A,C, then C,A,B, then C,B,A: newest first, with ties in ascending
    * code order.
    */
   private PedidoVenda[] ordenaPedidoPorData(PedidoVenda[] pedidos){
	   for(int i = 0; i < pedidos.length; i++){
		   for(int j = i; j < pedidos.length; j++){
			   // Every order needs a non-null getData here, or the comparison throws
			   // NullPointerException.
			   if(pedidos[j].getData().depois(pedidos[i].getData())
					   || (pedidos[j].getData().dataIgual(pedidos[i].getData())
					   && formataCodigoPedido(pedidos[j]).compareTo(formataCodigoPedido(pedidos[i])) < 0)){
				   PedidoVenda pedidoAux = pedidos[i];
				   pedidos[i] = pedidos[j];
				   pedidos[j] = pedidoAux;   					    
			   }
		   }
	   }
	   return pedidos;
   }
    /**
     * @see com.fensaro.components.av.gui.telaSelecaoPedido.IntEntradaTelaSelecaoPedido#getProdutos(String)
     */
    public String[][] getProdutos(String codigoPedido) throws ExcecaoTelaGenerica {
        PedidoVenda pedido = buscaPedido(codigoPedido);
        // Resolves the key first, then uses the superclass overload that takes the PedidoVenda.
        return getProdutos(pedido); // método da superclasse
    }

    /**
     * @see com.fensaro.components.av.gui.telaSelecaoPedido.IntEntradaTelaSelecaoPedido#getSituacao(String)
     */
    public String getSituacao(String codigoPedido) throws ExcecaoTelaGenerica {
        PedidoVenda pedido = buscaPedido(codigoPedido);
        return pedido.getStatus();
    }

    /**
     * @see com.fensaro.components.av.gui.telaSelecaoPedido.IntEntradaTelaSelecaoPedido#getTipo(String)
     */
    public String getTipo(String codigoPedido) throws ExcecaoTelaGenerica {
        // Returns an empty string for any code without looking up the order.
        return "";
    }

    /**
     * @see com.fensaro.components.av.gui.telaSelecaoPedido.IntEntradaTelaSelecaoPedido#getTotalGarantia(String)
     */
    public String getTotalGarantia(String codigoPedido) throws ExcecaoTelaGenerica {
        // The result is discarded; the call only validates the key and triggers the lazy load
        // before the fixed "0" is returned.
        buscaPedido(codigoPedido);
        return "0";
    }

    /**
     * @see com.fensaro.components.av.gui.telaSelecaoPedido.IntEntradaTelaSelecaoPedido#getTotalProdutos(String)
     */
    public String getTotalProdutos(String codigoPedido) throws ExcecaoTelaGenerica {
        PedidoVenda ped = buscaPedido(codigoPedido);
        // The superclass overload computes the total from the resolved order.
        return getTotalProdutos(ped); //método da superclasse
    }

    /**
     * @see com.fensaro.components.av.gui.telaSelecaoPedido.IntEntradaTelaSelecaoPedido#getTotalVenda(String)
     */
    public String getTotalVenda(String codigoPedido) throws ExcecaoTelaGenerica {
        PedidoVenda ped = buscaPedido(codigoPedido);
        return getTotalVenda(ped); //método da superclasse
    }

    public static void main(String[] args) {

    }
}
