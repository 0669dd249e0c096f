/*
 * Supplies the data a delivery-options screen reads for the current sales order held by
 * AssistenteVendas: the delivery types of a product, the active manufacturers of a product, single
 * order items, and header text such as customer, salesperson and order number. Three lookups share
 * one pattern. They walk the order's product items, turn each item's product key into a CodGeral,
 * and fetch the Produto from the product registry inside a begin/commit transaction. They stop at
 * the first product whose code equals the requested one. List results come back as a two-element
 * Vector holding parallel code and description Vectors, and empty or null product codes or
 * unmatched products raise ExcecaoTelaAbend.
 */
package com.fensaro.components.av.gui.telaMeiosEntrega;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposEntrega;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Input-side implementation of the screen interface; it keeps no state of its own and reads
 * everything through getAV() on each call, so results reflect the order as it is at call time.
 */
public class EntradaTelaMeiosEntrega extends EntradaDadosTela implements IntEntradaTelaMeiosEntrega
{

  public EntradaTelaMeiosEntrega(AssistenteVendas av)
    throws ExcecaoDadoInvalido
  {
    super(av);
  }


	/**
	 * Returns a Vector of two parallel Vectors: index 0 holds the product's delivery-type codes
	 * and index 1 their descriptions from TiposEntrega, both in the product's own order. For a
	 * product with delivery types A and B the result is [[A, B], [descA, descB]].
	 */
	public Vector getFormasEntrega(String codProd) throws ExcecaoTelaGenerica
	{
		CSIDebug.println("EntradaTelaMeiosEntrega : getFormasEntrega");

		if (codProd == null || codProd.equals(""))
		{
			throw new ExcecaoTelaAbend("MSG_ERRO_PROG","005");
		}
		else
			{
				boolean codEncontrado = false;
				Produto produto = null;

				Enumeration enumeration =
					getAV().getPedido().getItensProduto().elementos();

				// Stops as soon as a fetched product's code matches, so produto still holds that
				// match when the loop ends.
				while (enumeration.hasMoreElements() && !codEncontrado)
				{
					ItemPedido ip = (ItemPedido) enumeration.nextElement();

					CodGeral chave = null;
					try
					{
						// If the key fails to parse, both exceptions are ignored and chave stays
						// null, which is still passed to busca below.
						chave = new CodGeral(ip.getItem().getProduto().getChaveString());
					}
					catch (ExcecaoDigitoInvalido e3){}
					catch (ExcecaoCodigoInvalido e3){}

					ConcentradorCadastrosComponente ccc =
					getAV().getConcentradorCadastros();

				    try
				    {
				          // Each item opens its own transaction on the product database registry;
				          // a local or non-local failure rolls back, discards any error from the
				          // rollback itself, and is not rethrown, so the loop goes on to the
				          // comparison.
				          ccc.getCadastroBancoProdutos().beginTransaction(6);
				          produto = ccc.getCadastroProduto().busca(chave);
				          ccc.getCadastroBancoProdutos().commitTransaction();
				    }
				    catch (ExcecaoLocal e1)
				    {
				          try
				          {
				             ccc.getCadastroBancoProdutos().
				             rollbackTransaction();
				          }
				          catch (Exception e2) {}
				    }
				    catch (ExcecaoNaoLocal e1)
				    {
				          try
				          {
				             ccc.getCadastroBancoProdutos().
				             rollbackTransaction();
				           }
				           catch (Exception e2) {}
				    }

				    // Matching is by the fetched product's code, not by the item key used for the
				    // lookup.
				    if (produto.getCodigo().equals(codProd))
				    {
						codEncontrado = true;
				    }
				}
				CSIDebug.println("Produto desejado = " + produto.getCodigo());

				if (codEncontrado)
				{
					Vector codigoMeiosEntrega = new Vector();
					Vector descricaoMeiosEntrega = new Vector();
					Enumeration meiosEntr = produto.getTiposEntrega().elementos();

					while (meiosEntr.hasMoreElements())
					{
						Constante cte = (Constante) meiosEntr.nextElement();
						codigoMeiosEntrega.addElement(cte.getCodigo());
						try
						{
						  // An unknown delivery-type code aborts the whole call instead of
						  // skipping the entry, so no partial result is ever returned.
						  descricaoMeiosEntrega.addElement(TiposEntrega.getDescricao(cte.getCodigo()));
						}
						catch (ExcecaoObjetoInexistente exceptionold)
						{
							throw new ExcecaoTelaAbend("MSG_ERRO_PROG",exceptionold);
						}
					}

					Vector meiosEntrega = new Vector();
					meiosEntrega.addElement(codigoMeiosEntrega);
					meiosEntrega.addElement(descricaoMeiosEntrega);

					return meiosEntrega;
				}
				else
				{
					// Reached when no order item's product has the requested code, including an
					// order with no product items.
					throw new ExcecaoTelaAbend("MSG_ERRO_PROG","005");
				}
			}
	}

	/**
	 * Looks the item up directly by key in the order's product items instead of scanning; a
	 * missing item raises ExcecaoTelaAbend, so callers never receive null.
	 */
	public ItemPedido getItem(String cod) throws ExcecaoTelaGenerica
	{
		ItemPedido item = null;

		item = getAV().getPedido().getItensProduto().retornaItemProduto(new ChaveString(cod));

		if (item == null)
		{
		    throw new ExcecaoTelaAbend("MSG_ERRO_PROG","005");
		}

		return item;
	}

 	/**
 	 * Runs the same search as getFormasEntrega, then builds parallel Vectors of manufacturer
 	 * codes, turned into Strings with String.valueOf, and manufacturer names. Only manufacturers
 	 * flagged active are kept; inactive ones are left out of both lists so that the indices stay
 	 * aligned.
 	 */
 	public Vector getMontadoras(String codProd) throws ExcecaoTelaGenerica
 	{
    	CSIDebug.println("EntradaTelaMeiosEntrega : getMontadoras");

    	if (codProd == null || codProd.equals(""))
    	{
      		throw new ExcecaoTelaAbend("MSG_ERRO_PROG","005");
    	}
    	else
    	{
        	boolean codEncontrado = false;
        	Produto produto = null;

        	Enumeration enumeration = getAV().getPedido().getItensProduto().
        	elementos();

	        while (enumeration.hasMoreElements() && !codEncontrado)
	        {
	          ItemPedido ip = (ItemPedido) enumeration.nextElement();

	          CodGeral chave = null;
	          try
	          {
				chave = new CodGeral(ip.getItem().getProduto().getChaveString());
	          }
	          catch (ExcecaoDigitoInvalido e3){}
	          catch (ExcecaoCodigoInvalido e3){}

	          ConcentradorCadastrosComponente ccc =
	          getAV().getConcentradorCadastros();

	          try
	          {
	            ccc.getCadastroBancoProdutos().beginTransaction(6);
	            produto = ccc.getCadastroProduto().busca(chave);
	            ccc.getCadastroBancoProdutos().commitTransaction();
	          }
	          catch (ExcecaoLocal e1)
	          {
	            try
	            {
	              ccc.getCadastroBancoProdutos().
	              rollbackTransaction();
	            }
	            catch (Exception e2) {}
	          }
	          catch (ExcecaoNaoLocal e1)
	          {
	            try
	            {
	              ccc.getCadastroBancoProdutos().
	              rollbackTransaction();
	            }
	            catch (Exception e2) {}
	          }

	          if (produto.getCodigo().equals(codProd))
	          {
	            codEncontrado = true;
	          }
	        }

	        if (codEncontrado)
	        {
				produto.getMontadoras().tamanho();
	          	Enumeration mont = produto.getMontadoras().elementos();
	          	Montadora m = null;

	          	Vector codigoMontadoras = new Vector();
	          	Vector descricaoMontadoras = new Vector();

	          	while (mont.hasMoreElements())
	          	{
	            	m = (Montadora) mont.nextElement();
					if (m.getMontadoraAtiva())
					{
						codigoMontadoras.addElement(String.valueOf(m.getCodigo()));
						descricaoMontadoras.addElement(m.getNome());
					}
	          	}

	          	Vector montadoras = new Vector();
	          	montadoras.addElement(codigoMontadoras);
	          	montadoras.addElement(descricaoMontadoras);

	          	return montadoras;
	        }
	        else
	        {
	          throw new ExcecaoTelaAbend("MSG_ERRO_PROG","005");
	        }
    	}
  	}

 	/**
 	 * Finds the first active manufacturer of the matched product whose key string equals
 	 * codMontadora. An inactive manufacturer with that key counts as not found, and both a missing
 	 * product and a missing manufacturer raise ExcecaoTelaAbend.
 	 */
 	public Montadora getMontadoras(String codProd,String codMontadora) throws ExcecaoTelaGenerica
 	{
    	CSIDebug.println("EntradaTelaMeiosEntrega : getMontadora");
    	Montadora montadora = null;

    	if (codProd == null || codProd.equals(""))
    	{
      		throw new ExcecaoTelaAbend("MSG_ERRO_PROG","005");
    	}
    	else
    	{
        	boolean codEncontrado = false;
        	Produto produto = null;

        	Enumeration enumeration = getAV().getPedido().getItensProduto().
        	elementos();

	        while (enumeration.hasMoreElements() && !codEncontrado)
	        {
	          ItemPedido ip = (ItemPedido) enumeration.nextElement();

	          CodGeral chave = null;
	          try
	          {
				chave = new CodGeral(ip.getItem().getProduto().getChaveString());
	          }
	          catch (ExcecaoDigitoInvalido e3){}
	          catch (ExcecaoCodigoInvalido e3){}

	          ConcentradorCadastrosComponente ccc =
	          getAV().getConcentradorCadastros();

	          try
	          {
	            ccc.getCadastroBancoProdutos().beginTransaction(6);
	            produto = ccc.getCadastroProduto().busca(chave);
	            ccc.getCadastroBancoProdutos().commitTransaction();
	          }
	          catch (ExcecaoLocal e1)
	          {
	            try
	            {
	              ccc.getCadastroBancoProdutos().
	              rollbackTransaction();
	            }
	            catch (Exception e2) {}
	          }
	          catch (ExcecaoNaoLocal e1)
	          {
	            try
	            {
	              ccc.getCadastroBancoProdutos().
	              rollbackTransaction();
	            }
	            catch (Exception e2) {}
	          }

	          if (produto.getCodigo().equals(codProd))
	          {
	            codEncontrado = true;
	          }
	        }

	        if (codEncontrado)
	        {
	          	Enumeration mont = produto.getMontadoras().elementos();

	          	boolean montEncontrada = false;

	          	while (mont.hasMoreElements() && !montEncontrada)
	          	{
	            	Montadora m = (Montadora) mont.nextElement();
					if ((m.getChaveString().equals(codMontadora))&& (m.getMontadoraAtiva()))
					{
						montadora = m;
						montEncontrada = true;
					}
	          	}

	          	if (!montEncontrada)
	          	{
					throw new ExcecaoTelaAbend("MSG_ERRO_PROG","005");
	          	}

	          	return montadora;
	        }
	        else
	        {
	          throw new ExcecaoTelaAbend("MSG_ERRO_PROG","005");
	        }
    	}
  	}


	public boolean validarFormaEntrega()
	{
		return false;
	}

	public boolean validarMontadora()
	{
		return false;
	}

	public String getNomeCliente()
	{
		return getAV().getPedido().getNomeCliente();
	}

	/**
	 * Resolves the order's operator code to a Usuario through the users registry, inside a
	 * transaction opened on the product database registry as the product lookups do; a failed
	 * lookup rolls back and is not rethrown.
	 */
	public String getNomeVendedor()
	{
		Usuario op=null;
		ChaveString chave = new ChaveString(getAV().getPedido().getCodigoOperador());

		ConcentradorCadastrosComponente ccc = getAV().getConcentradorCadastros();

		try
		{
      		ccc.getCadastroBancoProdutos().beginTransaction(6);
      		op = ccc.getCadastroUsuarios().busca(chave);
			ccc.getCadastroBancoProdutos().commitTransaction();
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception rollbackException)
			{
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception rollbackException)
			{
			}
		}

		return op.getNome();
	}

	public String getNumeroPedido()
	{
		// The numeric order number comes back as its decimal string; for example, 4711 becomes
		// "4711".
		return Long.toString(getAV().getPedido().getNumeroPedido());
	}




}
