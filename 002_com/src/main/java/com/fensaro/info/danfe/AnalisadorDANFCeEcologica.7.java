package com.fensaro.info.danfe;

import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.produtos.ProdutoTransacaoExtensivel;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.belrelia.mid_e_client.entities.ItemNFCe;
import com.belrelia.mid_e_client.entities.PagNFCe;
import com.belrelia.mid_e_client.util.Observacao;
import java.math.BigDecimal;
import java.util.Enumeration;

public class AnalisadorDANFCeEcologica 
{  
  private static GerenciadorCMOS cmos;
  private static TransacaoVenda transacao;
  
  /**
   * Método usado para obter os dados dos itens de uma transação de venda
   * para serem impressos na NFC-e (modo ecológico)
   *
   */
  private ItemNFCe[] obtemItensNFCe()
  {
      // The array length depends on this count, and it must not be smaller than the number of
      // items written below, or the store at the end of the loop throws
      // ArrayIndexOutOfBoundsException.
      int qtdItens = getQuantidadeItensVendidos();
      ItemNFCe[] lstItemNFCe = new ItemNFCe[qtdItens];
      
      int tamanho = transacao.getConjuntoEventoTransacoes().tamanho();
      ItemRegistrado item;
      int seqItem = 1;
      for (int n = 0 ; n < tamanho ; n++)
      {
          EventoTransacao ev = null;
          
          try 
          {
              // Events are looked up by their position as a string key, "0" up to tamanho - 1; if
              // a key is missing the error is only logged, ev stays null and the instanceof test
              // skips it.
              ev = (EventoTransacao)transacao.getConjuntoEventoTransacoes().busca(new ChaveString(n + ""));
          }
          catch (ExcecaoObjetoInexistente e1) 
          {
              CSIDebug.println(e1);
          }
          
          if (ev instanceof ItemRegistrado)
          {
              // The status comparison is case-sensitive, so only the exact text "cancelada" drops
              // an item.
              if (!((ItemLido)ev).getStatus().equals("cancelada"))
              {
	              item = (ItemRegistrado) ev;
                  
                  // Itens de encargo não entram na NFC-e
                  if (item.getItem().getProduto().getDescricaoCompleta().indexOf("#ENCARGO") == -1)
                  {
                	  ItemNFCe itemNFCe = new ItemNFCe();
	                  // Numbering starts at 1 and advances only for items actually emitted, so the
	                  // items are numbered 1, 2, 3 with no gaps.
	                  itemNFCe.setNumItem(new Integer(seqItem++));
	              
	                  // Stays "0" when the print indicator is null or is anything other than "I",
	                  // "E" or "A".
	                  String codigo = "0";
	                  ProdutoTransacaoExtensivel prodExt = (ProdutoTransacaoExtensivel)item.getItem().getProduto();
	              
	                  if (prodExt.getIndicadorCodigoImpresso() != null)
	                  {
	                      if (prodExt.getIndicadorCodigoImpresso().equals("I"))
	                      {
	                          codigo = item.getItem().getProduto().getCodigo();
	                      }
	                      else if (prodExt.getIndicadorCodigoImpresso().equals("E"))
	                      {
	                          codigo = item.getItem().getProduto().getCodigoExterno();
	                      }
	                      else if (prodExt.getIndicadorCodigoImpresso().equals("A"))
	                      {
	                          codigo = item.getItem().getProduto().getCodigoAutomacao();
	                      }
	                  }
	              
	                  itemNFCe.setCodProd(codigo);

                      // "SEM GTIN" is sent only for NFC-e layout 4.00 outside SAT; in every other
                      // case the EAN is an empty string.
                      if (cmos.getLojasFlags() != null 
                      && ("4.00".equals(cmos.getLojasFlags().getVersaoNFCE()))
                      && !isSat())
                      {
                          itemNFCe.setEAN("SEM GTIN");
                      }
                      else
                      {
                          itemNFCe.setEAN("");
                      }

                      
	                  String descricaoProduto = item.getItem().getProduto().getDescricaoCompleta().trim();
	              
	                  //Se existir algum numero serial associado a este produto (IMEI), imprimirá o mesmo no cupom
	                  if ((item.getItem().getNumeroSerial() != null) &&
	                      (item.getItem().getNumeroSerial().getChaveString() != null) && 
	                      (!item.getItem().getNumeroSerial().getChaveString().equals("")))
	                  {
	                	  descricaoProduto = descricaoProduto + " IMEI " + item.getItem().getNumeroSerial().getChaveString();
	                  }

	                  itemNFCe.setDescProd(verificaLimiteCaracteres(removeCaracteresEspeciais(descricaoProduto)));
	              
	                  long ncm = prodExt.getNCM();
	                  // Returns only the padding, never the digits; for example NCM 1012100 with
	                  // width 8 yields "0", and line 119 joins it into "01012100".
	                  String ncm_zeros_esquerda = obtemZerosEsquerda(ncm, 8);

	                  itemNFCe.setDescFormaTributacao(prodExt.getEntradaImpressora());

                      itemNFCe.setNCM(ncm_zeros_esquerda + ncm);
	                  try 
	                  {
	                      // A CFOP that cannot be parsed falls back to 5102.
	                      itemNFCe.setCFOP(new Integer(prodExt.getCfop()));
	                  } 
	                  catch (Exception e) 
	                  {
	                	  itemNFCe.setCFOP(new Integer("5102"));
	                  }
	              
	                  itemNFCe.setUnidadeCom(item.getItem().getProduto().getEmbalagemVenda() != null ? item.getItem().getProduto().getEmbalagemVenda().getUnidade().getCodigo() : "UN");
	                  itemNFCe.setQtdeCom(new Double(item.getItem().getQuantidade().doubleValue()));
	                  itemNFCe.setValUnitarioCom(new Double(item.getItem().getPrecoPraticado().doubleValue()));
	                  itemNFCe.setValProd(new Double(item.getItem().getValorTotal().doubleValue()));
	              
	                  if (item.getItem().getDesconto() != null)
	                  {
	                      itemNFCe.setValDesconto(new Double(item.getItem().getDesconto().doubleValue()));
	                  }
	    			
		              if (item.getItem() instanceof ItemTransacaoExtensivel
	    				  && ((ItemTransacaoExtensivel)item.getItem()).getValorDescontoProduto() != null)
	    			  {
		            	  itemNFCe.setValDescontoItemSAT(new Double(((ItemTransacaoExtensivel)item.getItem()).getValorDescontoProduto().doubleValue()));
	    			  }
	    		      else if (item.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel
	    				  && ((ItemPedidoTransacaoEntregaFuturaExtensivel)item.getItem()).getDesconto() != null)
	    			  {
		            	  itemNFCe.setValDescontoItemSAT(new Double(((ItemPedidoTransacaoEntregaFuturaExtensivel)item.getItem()).getDesconto().doubleValue()));
	    			  }
	                  
	                  itemNFCe.setValOutro(new Double(0));
	                  
	                  try 
	                  {
	                      itemNFCe.setOrigem(new Integer(prodExt.getTipoOrigem()));
	                  } 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println(e);
	                	  itemNFCe.setOrigem(new Integer(0));
	                  }

	                  // Pads the CST on the left with zeros to two characters, so 0 becomes "00";
	                  // this padded value is also what the "60" check further down compares
	                  // against.
	                  String cst = StringUtil.completaString(prodExt.getCST()+ "", 2, '0', true);
	                  itemNFCe.setCST(cst);
	                  
	                  itemNFCe.setModBaseCalculo(new Integer(3));
	              
	                  CSIBigDecimal desconto = CSIBigDecimal.ZERO;
	                  if (item.getItem().getDesconto() != null)
	                  {
	                      desconto = item.getItem().getDesconto();
	                  }
	              
	                  Double outroValor = new Double("0");
                      if (itemNFCe.getValOutro() != null)
                      {
                    	  outroValor = itemNFCe.getValOutro();
                      }
                      itemNFCe.setIndRegra("T");
                      try 
                      {
                  		// If the cast or the average tax value fails, the product's theoretical
                  		// margin is used as the total-tax value.
                  		itemNFCe.setValTtTributos(new Double(((ItemRegistradoExtensivel)item).getValorImpostoMedio().doubleValue()));
                      }
                      catch (Exception e) 
                      {
                    	  CSIDebug.println(e);
                    	  itemNFCe.setValTtTributos(new Double(item.getItem().getProduto().getMargemTeorica().doubleValue()));
                      }

                      CSIDebug.println("Chegou na validação CST");
                      
	                  // Calculo do valor final
	                  CSIBigDecimal valorTotal = item.getItem().getValorTotal().subtract(desconto).add(new CSIBigDecimal(outroValor.toString()));
	                
	                  // CST 60 items get a zero base, zero ICMS value and zero ICMS rate; every
	                  // other CST is taxed at the product's percentage.
	                  if (!cst.equalsIgnoreCase("60"))
	                  {
	                      itemNFCe.setValBaseCalculo(new Double(valorTotal.doubleValue()));
	                      // This reads getPercentualTributacao without the null check done just
	                      // below, so a null percentage throws here before the zero default is
	                      // ever applied.
	                      itemNFCe.setPercRedBaseCalculo(new Double(item.getItem().getProduto().getPercentualTributacao().doubleValue()));
	                
	                      CSIBigDecimal tributacao = CSIBigDecimal.ZERO;
	                      if (item.getItem().getProduto() != null && item.getItem().getProduto().getPercentualTributacao() != null)
	                      {
	                          tributacao = item.getItem().getProduto().getPercentualTributacao();
	                      }
	                
	                      // ICMS = base × percentage / 100, both steps at scale 2; for example
	                      // 95.00 × 18 / 100 = 17.10.
	                      itemNFCe.setValICMS(new Double(valorTotal.multiply(tributacao, 2 , 1).divide(CSIBigDecimal.CEM, 2, 1).doubleValue()));
	                      itemNFCe.setAliqICMS(new Double(tributacao.doubleValue()));
	                  }
	                  else
	                  {
	                	  itemNFCe.setValBaseCalculo(new Double(0));
	                	  itemNFCe.setPercRedBaseCalculo(new Double(0));
	                	  itemNFCe.setValICMS(new Double(0));
	                	  itemNFCe.setAliqICMS(new Double(0));
	                  }

	                  
	                  CSIDebug.println("AnalisadorDANFCeEcologica :: obtemItensNFCe :: Chegou na inserção PIS e CONFINS");
	              
	                  // PIS
	                  try 
	                  {
	                	  itemNFCe.setCstPIS(StringUtil.completaString(prodExt.getCstPis(), 2, '0', true));
						} 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::getCstPis::" + prodExt.getCstPis());
					  }
	                  
	              
	                  CSIBigDecimal aPis = CSIBigDecimal.ZERO;
	                  try 
	                  {
		                  // Alíquota em percentual convertida para fração
		                  aPis = prodExt.getAliquotaPis().divide(CSIBigDecimal.CEM,4,4);
					  }
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::getAliquotaPis::" + prodExt.getAliquotaPis());
					  }
	                  
	                  try 
	                  {
	                      itemNFCe.setValBaseCalculoPIS(new Double(valorTotal.doubleValue()));
						} 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setValBaseCalculoPIS::");
					  }
	              
	                  try 
	                  {
	                      // PIS = base × fraction at scale 2; for example 95.00 × 0.0165 = 1.57
	                      // with the rounding mode given here.
	                      itemNFCe.setValPIS(new Double(valorTotal.multiply(aPis, 2 , 1).doubleValue()));
						} 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setValPIS::");
					  }
	              
	                  try 
	                  {
	                      itemNFCe.setAliqPIS(new Double(prodExt.getAliquotaPis().doubleValue()));
						} 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setAliqPIS::");
					  }
	              
	              
	                  // COFINS
	                  try 
	                  {
	                	  itemNFCe.setCstCOFINS(StringUtil.completaString(prodExt.getCstCofins(), 2, '0', true));
						} 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::getCstCofins::" + prodExt.getCstCofins());
					  }
	                  
	              
	                  CSIBigDecimal aCofins = CSIBigDecimal.ZERO;
	                  try 
	                  {
		                  // Alíquota em percentual convertida para fração
		                  aCofins = prodExt.getAliquotaCofins().divide(CSIBigDecimal.CEM,4,4);
					  }
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::getAliquotaCofins::" + prodExt.getAliquotaCofins());
					  }
	                  
	                  try 
	                  {
	                      itemNFCe.setValBaseCalculoCOFINS(new Double(valorTotal.doubleValue()));
						} 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setValBaseCalculoCOFINS::");
					  }
	              
	                  try 
	                  {
	                      // COFINS = base × fraction at scale 2; for example 95.00 × 0.0760 =
	                      // 7.22.
	                      itemNFCe.setValCOFINS(new Double(valorTotal.multiply(aCofins, 2 , 1).doubleValue()));
					  } 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setValCOFINS::");
					  }
	              
	                  try 
	                  {
	                      itemNFCe.setAliqCOFINS(new Double(prodExt.getAliquotaCofins().doubleValue()));
					  } 
	                  catch (Exception e) 
	                  {
	                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setAliqCOFINS::");
					  }
	              
	                  // CEST: no SAT vai como observação do fisco, na NFC-e como campo próprio
	                  if (isSat()) {
		                  try 
		                  {
		                	  Observacao osbFisco = new Observacao();
		                	  osbFisco.setXCampo("Cod. CEST"); 
		                	  osbFisco.setXTexto(prodExt.getCodCest());
		                	  Observacao[] arrayObjFiscap = {osbFisco};
		                      itemNFCe.setObsFisco(arrayObjFiscap);
		                  } 
		                  catch (Exception e) 
		                  {
		                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setObsFisco::" + prodExt.getCodCest());
						  }
	                  }else {

		                  try 
		                  {
		               	    // Parsing to Integer drops leading zeros, and a non-numeric CEST
		               	    // leaves the field unset.
		               	    Integer integerCest = new Integer(prodExt.getCodCest());
		               	    itemNFCe.setCodCEST(integerCest.toString());
		                  } 
		                  catch (Exception e) 
		                  {
		                	  CSIDebug.println("AnalisadorDANFCeEcologica :: erro obtemItensNFCe ::setCodCEST::" + prodExt.getCodCest());
						  }
	                  }

                      if (cmos.getLojasFlags() != null 
                      && ("4.00".equals(cmos.getLojasFlags().getVersaoNFCE()))
                      )
                      {
                    	  // For layout 4.00 the Simples Nacional credit percentage is always sent
                    	  // as zero, on SAT and on NFC-e alike.
                    	  itemNFCe.setPercentualCredSN(BigDecimal.ZERO);
                      }
	                  
	                  
	                  // The slot comes from seqItem, not from the loop index, so skipped events
	                  // leave no gaps; the array was sized by getQuantidadeItensVendidos, which
	                  // counts every non-cancelled ItemLido, while only ItemRegistrado entries
	                  // without "#ENCARGO" are stored here, so trailing slots can stay null when
	                  // the two counts differ.
	                  lstItemNFCe[itemNFCe.getNumItem().intValue() - 1] = itemNFCe;
                  }
              }
          }
      }

      return lstItemNFCe;
  }

  private boolean isSat ()
  {
	  // SAT mode is on only when the parameter exists and its description equals "sat" in any
	  // letter case.
	  return ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR") 
      && ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat");
  }
  
  /**
   * Returns just the zeros needed to reach tamanho characters, and an empty string when the value
   * is already that long or longer.
   */
  private String obtemZerosEsquerda(long valor, int tamanho)
  {
      String zerosEsquerda = "";
      String valorString = String.valueOf(valor);
      if (tamanho > valorString.length())
      {
        zerosEsquerda = StringUtil.completeStringZERO(zerosEsquerda, tamanho - valorString.length());
      }
      return zerosEsquerda;
  }

  
  // Conta os itens lidos não cancelados, sem as garantias complementares
  private int getQuantidadeItensVendidos()
  {

      Enumeration<?> en = transacao.getConjuntoEventoTransacoes().elementos();

      int qtd = 0;
      while (en.hasMoreElements())
      {
          EventoTransacao ev = (EventoTransacao) en.nextElement();
          if ((ev instanceof ItemLido) && !(ev instanceof ItemGarantiaComplementar) &&
        		  !(ev instanceof ItemGarantiaComplementar) &&
        		  !((ItemLido)ev).getStatus().equals("cancelada"))
          {
        	  qtd++;
          }
      }
      return qtd;
  }
  
  // Soma as quantidades dos itens registrados não cancelados
  private static int getQuantidadeItensVendidosTotal()
  {
      Enumeration<?> en = transacao.getConjuntoEventoTransacoes().elementos();
      
      int qtd = 0;
      while (en.hasMoreElements())
      {
          EventoTransacao ev = (EventoTransacao) en.nextElement();
          if ((ev instanceof ItemLido) && 
              !((ItemLido)ev).getStatus().equals("cancelada"))
          {
	          if (ev instanceof ItemRegistrado)
	          {
	              qtd += ((ItemRegistrado)ev).getItem().getQuantidade().intValue();
	          }
          }
      }
      return qtd;
  }
  
  /**
   * This only writes the trace; any error, including a null array, is logged and does not
   * propagate.
   */
  private void imprimeTracePagamentosNFCe(PagNFCe[] lstPagNFCe)
  {
      CSIDebug.println("-----------------------DADOS PAGTS NFCe INICIO-------------------------------"); 

	  try
	  {
          for (int n = 0; n < lstPagNFCe.length; n++)
          {
              PagNFCe pagNFCe = lstPagNFCe[n];
              CSIDebug.println("-----------------------DADOS NFCe PAGTO " + (pagNFCe.getTipoPgto() != null ? pagNFCe.getTipoPgto().toString() : "") + " INICIO------------------"); 
              
              CSIDebug.println("AnalisadorDANFCeEcologica::PagNFCe::TPag::" + (pagNFCe.getTipoPgto() != null ? pagNFCe.getTipoPgto().toString() : ""));
              CSIDebug.println("AnalisadorDANFCeEcologica::PagNFCe::CProd::" + (pagNFCe.getValPgto() != null ? pagNFCe.getValPgto().toString() : ""));
              
              CSIDebug.println("-----------------------DADOS NFCe PAGTO " + (pagNFCe.getTipoPgto() != null ? pagNFCe.getTipoPgto().toString() : "") + " FIM---------------------"); 
          }
	  }
	  catch (Throwable e)
	  {
          CSIDebug.println("AnalisadorDANFCeEcologica::ERRO::imprimeTracePagamentosNFCe::" + e.getMessage()); 
	  }

      CSIDebug.println("-----------------------DADOS PAGTS NFCe FIM----------------------------------"); 
  }
}
