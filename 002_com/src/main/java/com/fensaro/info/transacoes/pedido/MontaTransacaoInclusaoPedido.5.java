package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoEspecialTransacao;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;

public class MontaTransacaoInclusaoPedido implements IntManutencaoDados
{

	/**
	 * Altera o produto com os dados marcados para alteração.
	 */
	private ProdutoTransacao alteraProdutoTransacao(DadoProdutoTransacao dado,ProdutoTransacao produto)
	throws ExcecaoDadoInvalido
	{	
		// A null dado leaves the product untouched and returns it as given. Every other branch
		// changes the product in place, except where a new one is built from dado.
		if (dado != null)
		{
			// Each simple field is copied only when its wrapper is non-null and marked altera.
			// Unmarked fields keep their current value. An invalid code is rethrown as
			// ExcecaoDadoInvalido, so callers handle a single exception type.
			if ((dado.getNscu() != null) && (((Dado)dado.getNscu()).getAltera()))
			{	
				try {produto.setNscu(dado.getNscu().getValor());
					} catch (ExcecaoCodigoInvalido e)
					{throw new ExcecaoDadoInvalido(e);}
			}
			if ((dado.getCodigoAutomacao() != null) && (((Dado)dado.getCodigoAutomacao()).getAltera()))
				produto.setCodigoAutomacao(dado.getCodigoAutomacao().getValor());
			if ((dado.getCustoUnitario() != null) && (((Dado)dado.getCustoUnitario()).getAltera()))
				produto.setCustoUnitario( dado.getCustoUnitario().getValor());
			
			if ((dado.getDescricaoCompleta() != null) && (((Dado)dado.getDescricaoCompleta()).getAltera()))
				produto.setDescricaoCompleta(dado.getDescricaoCompleta().getValor());
			
			// Packaging fields have no altera flag. Any non-null quantidade or unidade overwrites
			// the current one. An invalid unit constant is rethrown as ExcecaoDadoInvalido.
			if (dado.getEmbalagemCompra() != null)
			{	if (dado.getEmbalagemCompra().getQuantidade() != null)
					produto.getEmbalagemCompra().setQuantidade(dado.getEmbalagemCompra().getQuantidade());
				if (dado.getEmbalagemCompra().getUnidade() != null)
				{	
					try 
					{produto.getEmbalagemCompra().setUnidade(dado.getEmbalagemCompra().getUnidade());
					} catch (ExcecaoConstanteInvalida e)
					{throw new ExcecaoDadoInvalido(e);}
				}
			}
			if (dado.getEmbalagemVenda() != null)
			{	if (dado.getEmbalagemVenda().getQuantidade() != null)
				produto.getEmbalagemVenda().setQuantidade(dado.getEmbalagemVenda().getQuantidade());
				if (dado.getEmbalagemVenda().getUnidade() != null)
				{	
					try 
					{produto.getEmbalagemVenda().setUnidade(dado.getEmbalagemVenda().getUnidade());
					} catch (ExcecaoConstanteInvalida e)
					{throw new ExcecaoDadoInvalido(e);}
				}
			}
			if ((dado.getMargemTeorica() != null) && (((Dado)dado.getMargemTeorica()).getAltera()))
				produto.setMargemTeorica(dado.getMargemTeorica().getValor());
			if ((dado.getMercadologico() != null) && (((Dado)dado.getMercadologico()).getAltera()))
				produto.setMercadologico(dado.getMercadologico().getValor());
			if ((dado.getPercentualTributacao() != null) && (((Dado)dado.getPercentualTributacao()).getAltera()))
				produto.setPercentualTributacao(dado.getPercentualTributacao().getValor());
			if ((dado.getPrecoCusto() != null) && (((Dado)dado.getPrecoCusto()).getAltera()))
				produto.setPrecoCusto(dado.getPrecoCusto().getValor());
			if ((dado.getPrecoVenda() != null) && (((Dado)dado.getPrecoVenda()).getAltera()))
				produto.setPrecoVenda(dado.getPrecoVenda().getValor());
			if ((dado.getQtdeUnitariaLiquida() != null) && (((Dado)dado.getQtdeUnitariaLiquida()).getAltera()))
				produto.setQtdeUnitariaLiquida(dado.getQtdeUnitariaLiquida().getValor());
				
			// Delivery types also ignore the altera flag. Each non-null option is applied by its
			// operation: "exclusao" deletes by key, "inclusao" adds, and "alteracao" does both.
			if ((dado.getTiposEntrega() != null) && (dado.getTiposEntrega().getValor() != null))
			{   Vector vTiposEntrega = dado.getTiposEntrega().getValor();
				for (int i = 0; i < vTiposEntrega.size();i++)
				{	DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante)vTiposEntrega.get(i);
					// Null entries or entries with a null valor are skipped and leave the list
					// unchanged.
					if ((opConstante != null) && (opConstante.getValor() != null))
					{	if ((((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("alteracao")) || 
							(((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("exclusao")))
						{   try
							{produto.getTiposEntrega().deleta(opConstante.getValor().getChave());}
							catch (ExcecaoObjetoInexistente e)
							{throw new ExcecaoDadoInvalido(e);}
						}
						
						// For "alteracao" the entry is first deleted by its key, then the new
						// value is included. The order matters: inclui throws
						// ExcecaoObjetoJaExistente for a key already present, so including first
						// would fail. If the key is absent, the delete fails with
						// ExcecaoObjetoInexistente before anything is included.
						if ((((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("alteracao")) || 
							(((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("inclusao")))
						{   try
							{produto.getTiposEntrega().inclui(opConstante.getValor());}
							catch (ExcecaoObjetoJaExistente e)
							{throw new ExcecaoDadoInvalido(e);}
						}
					}
				}
			}
			if ((dado.getEntrada() != null) && (((Dado)dado.getEntrada()).getAltera()))
				produto.setEntradaImpressora(dado.getEntrada().getValor());
			
			// Subtype fields are applied only when dado and produto are of matching types.
			if (dado instanceof DadoCestaTransacao)
			{	DadoCestaTransacao dadoCesta = (DadoCestaTransacao)dado;
				if (produto instanceof CestaTransacao)
				{	CestaTransacao cesta = (CestaTransacao)produto;
					if ((dadoCesta.getDescontoAcrescimo() != null) && (((Dado)dadoCesta.getDescontoAcrescimo()).getAltera()))
						cesta.setDescontoAcrescimo(dadoCesta.getDescontoAcrescimo().getValor());
					if ((dadoCesta.getDescontoAcrescimoPercentual() != null) && (((Dado)dadoCesta.getDescontoAcrescimoPercentual()).getAltera()))
						cesta.setDescontoAcrescimoPercentual(dadoCesta.getDescontoAcrescimoPercentual().getValor());
					if ((dadoCesta.getDescontoPorProduto() != null) && (((Dado)dadoCesta.getDescontoPorProduto()).getAltera()))
						cesta.setDescontoPorProduto(dadoCesta.getDescontoPorProduto().getValor());
					if ((dadoCesta.getDetalharUnidadesCupom() != null) && (((Dado)dadoCesta.getDetalharUnidadesCupom()).getAltera()))
						cesta.setDetalharUnidadesCupom(dadoCesta.getDetalharUnidadesCupom().getValor());
		
					// The product list is processed only when the whole vector is flagged altera.
					// Entries that are null or have a null valor are skipped. Operation names
					// other than "inclusao", "exclusao" or "alteracao" are ignored.
					if ((dadoCesta.getProdutos()!= null) && (dadoCesta.getProdutos().getAltera()) && (dadoCesta.getProdutos().getValor() != null))
					{	Vector vProdutos = dadoCesta.getProdutos().getValor();
						for (int i = 0; i < vProdutos.size();i++)
						{	DadoOpcaoVetorProdutoTransDescAcrescimo opProdTrans = (DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
							if ((opProdTrans != null) && (opProdTrans.getValor() != null))
							{   if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("inclusao"))
								{   try{
										// The new item is built from dado. A duplicate key
										// surfaces as ExcecaoDadoInvalido.
										cesta.getProdutos().inclui(montaProdutoTransDescAcrescimo(opProdTrans.getValor()));
									}catch (ExcecaoObjetoJaExistente e)
									{throw new ExcecaoDadoInvalido(e);}
								}
								else
								if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("exclusao"))
								{	try
									{cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
									}
									catch (ExcecaoObjetoInexistente e)
									{throw new ExcecaoDadoInvalido(e);}
								}
								else
								if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("alteracao"))
								{	
									try
									{	ProdutoTransDescAcrescimo nProdTrans = cesta.getProdutos().busca(opProdTrans.getValor().getProduto().getNscu().getValor());
										// An item is replaced, not edited in place. It is looked
										// up by nscu, altered, removed by that same nscu, then
										// included again. Removing first keeps the include from
										// hitting the duplicate check.
										nProdTrans = alteraProdutoTransDescAcrescimo(opProdTrans.getValor(),nProdTrans);
										cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
										cesta.getProdutos().inclui(nProdTrans);
									}
									catch (ExcecaoObjetoInexistente e)
									{throw new ExcecaoDadoInvalido(e);}
									catch (ExcecaoObjetoJaExistente e)
									{throw new ExcecaoDadoInvalido(e);}
								}
							}
						}
					}
					// The cesta is updated in place. If the existing product is not a
					// CestaTransacao, the else branch builds a fresh product from dado instead of
					// merging.
					produto = cesta;
				}
				else produto = montaProdutoTransacao(dado);
			}
			else
				if (dado instanceof DadoProdutoAgregadoTransacao)
				{	if (produto instanceof ProdutoAgregadoTransacao)
					{	DadoProdutoAgregadoTransacao dadoAgregado = (DadoProdutoAgregadoTransacao)dado;
						ProdutoAgregadoTransacao prodAgregado = (ProdutoAgregadoTransacao)produto;
						// Same rules as for the cesta list. An entry is keyed by the nscu of its
						// own valor.
						if ((dadoAgregado.getProdutos()!= null) && (dadoAgregado.getProdutos().getAltera()) && (dadoAgregado.getProdutos().getValor() != null))
						{	Vector vProdutos = dadoAgregado.getProdutos().getValor();
							for (int i = 0; i < vProdutos.size();i++)
							{	DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao)vProdutos.get(i);
								if ((opProduto != null) && (opProduto.getValor() != null))
								{   if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("inclusao"))
									{	try 
										{prodAgregado.getProdutos().inclui(montaProdutoTransacao(opProduto.getValor()));
										}catch (ExcecaoObjetoJaExistente e)
										{throw new ExcecaoDadoInvalido(e);}
									}
									else
									if ((((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("exclusao")) ||
										(((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("alteracao")))
									{	if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("exclusao"))
										{   try
											{
												prodAgregado.getProdutos().deleta(opProduto.getValor().getNscu().getValor());
											}
											catch (ExcecaoObjetoInexistente e)
											{throw new ExcecaoDadoInvalido(e);}
										}
										else
										if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("alteracao"))
										{   try
											{	ProdutoTransacao nProd = prodAgregado.getProdutos().busca(opProduto.getValor().getNscu().getValor());
												// The altered product is removed by its current nscu
												// and then included again. Removal must come before
												// inclusion because inclui rejects an existing key.
												nProd = alteraProdutoTransacao(opProduto.getValor(),nProd);
												prodAgregado.getProdutos().deleta(nProd.getNscu());
												prodAgregado.getProdutos().inclui(nProd);
											}
											catch (ExcecaoObjetoJaExistente e)
											{throw new ExcecaoDadoInvalido(e);}
											catch (ExcecaoObjetoInexistente e)
											{throw new ExcecaoDadoInvalido(e);}
											
										}
									}
								}
							}
							// This returns the same object the final return would, so the agregado
							// branch ends the same way whether or not its product list was
							// processed.
							return produto;
						}
					}
					else produto = montaProdutoTransacao(dado);
				}
				else
					if (dado instanceof DadoProdutoEspecialTransacao)
					{ 	if (produto instanceof ProdutoEspecialTransacao)
						{	DadoProdutoEspecialTransacao dadoEspecial = (DadoProdutoEspecialTransacao)dado;
							ProdutoEspecialTransacao prodEspecial = (ProdutoEspecialTransacao)produto;
							// Besides the altera flag, a null valor is also ignored here, so the
							// current discount or surcharge is kept.
							if ((dadoEspecial.getDescontoAcrescimo()!= null) && (((Dado)dadoEspecial.getDescontoAcrescimo()).getAltera()))
							{	if (dadoEspecial.getDescontoAcrescimo().getValor() != null)
									prodEspecial.setDescontoAcrescimo(dadoEspecial.getDescontoAcrescimo().getValor());
							}
							if ((dadoEspecial.getDescontoAcrescimoPercentual()!= null) && (((Dado)dadoEspecial.getDescontoAcrescimoPercentual()).getAltera()))
							{	if (dadoEspecial.getDescontoAcrescimoPercentual().getValor() != null)
									prodEspecial.setDescontoAcrescimoPercentual(dadoEspecial.getDescontoAcrescimoPercentual().getValor());							
							}
							// The inner product is rebuilt whole from dado and replaces the old
							// one. It is not merged field by field. ExcecaoProdutoInvalido is
							// rethrown as ExcecaoDadoInvalido.
							if (dadoEspecial.getProduto() != null)
								try
								{	prodEspecial.setProduto(montaProdutoTransacao(dadoEspecial.getProduto()));
								}
								catch (ExcecaoProdutoInvalido e)
								{throw new ExcecaoDadoInvalido(e);}
							produto = prodEspecial;
						}
						else produto = montaProdutoTransacao(dado);
					}
		}
		return produto;
	}
	
	/**
	 * Altera um produtoTransDescAcrescimo caso em DadoProdutoTransDescAcrescimo exista informações.
	 */
	private ProdutoTransDescAcrescimo alteraProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado,
																 ProdutoTransDescAcrescimo produto)
	throws ExcecaoDadoInvalido
	{	if (dado != null)
		{	if ((dado.getDesconto() != null) && (((Dado)dado.getDesconto()).getAltera()))
				produto.setDesconto(dado.getDesconto().getValor());
			// Same rule as the other fields: only non-null wrappers marked altera are copied. A
			// null dado returns the product unchanged.
			if ((dado.getDescricaoCesta() != null) && (((Dado)dado.getDescricaoCesta()).getAltera()))
				produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
			if ((dado.getQtde() != null) && (((Dado)dado.getQtde()).getAltera()))
				produto.setQtde(dado.getQtde().getValor());
		}
		return produto;
	}
}
