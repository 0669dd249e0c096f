/*
 * Turns one row of a transaction-event result set into a registered sale item. criaItemRegistrado
 * reads the row column by column and hands product construction to criaProdutoTransacao or
 * criaProdutoCestaAgregadoTransacao, chosen by product type. By item type it then builds either an
 * ordinary sale item or a future-delivery order item with its delivery form, and wraps the result
 * with time, reading form, points, vendor, commission and tax averages. The caller must position
 * the result set on a row first, since the method only reads it and never advances it. SQL
 * failures surface as ExcecaoErroCAD carrying the name of the column being read.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.pedido.DepositoEntrega;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.RetiraDeposito;
import com.fensaro.info.pedido.RetiraLoja;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacao;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

public class InstanciadorEventoTransacao {

   // Reads a transaction event row and builds the registered item, with its product, sale item or
   // delivery form, and its tax and commission values.
   private ItemRegistradoExtensivel criaItemRegistrado(ResultSet resEventoTransacao, ChaveTransacao chave)
         throws SQLException, ExcecaoErroCAD
   {
      String CODIGO_EMPRESA = "CODIGO_EMPRESA";
      String NUMERO_LOJA = "NUMERO_LOJA";
      String COD_COMPONENTE = "COD_COMPONENTE";
      String DATA_TRANSACAO = "DATA_TRANSACAO";
      String NSU = "NSU";

      String NSU_EVENTO = "NSU_EVENTO";
      String PERC_IMP_IMPRESSORA = "PERC_IMP_IMPRESSORA";
      String IND_REESCRITA_PRECO = "IND_REESCRITA_PRECO";
      String TIPO_ITEM_TRANS = "TIPO_ITEM_TRANS";
      String QTD_ITEM = "QTD_ITEM";
      String DESC_ITEM = "DESC_ITEM";
      String PRECO_PRAT_ITEM = "PRECO_PRAT_ITEM";
      String VAL_TOT_ITEM = "VAL_TOT_ITEM";
      String IND_DESCONTO = "IND_DESCONTO";
      String NUM_SERIAL = "NUM_SERIAL";
      String NUM_PEDIDO = "NUM_PEDIDO";
      String NUM_SEQUENCIAL = "NUM_SEQUENCIAL";
      String TIPO_FORMA_ENTREGA = "TIPO_FORMA_ENTREGA";
      String COD_FORMA = "COD_FORMA";
      String DEPOSITO_FORMA = "DEPOSITO_FORMA";
      String COD_LOJA_RETIRADA = "COD_LOJA_RETIRADA";
      String DATA_RETIRADA_LOJA = "DATA_RETIRADA_LOJA";
      String NUM_DEPOSITO = "NUM_DEPOSITO";
      String DATA_ENTREGA = "DATA_ENTREGA";

      String TIPO_PRODUTO = "TIPO_PRODUTO";

      String TIPO_DESCONTO = "TIPO_DESCONTO";
      String FLAG_DESCONTO_AUTOMATICO = "FLAG_DESCONTO_AUTOMATICO";
      String VALOR_DESCONTO_PRODUTO = "VALOR_DESCONTO_PRODUTO";
      String VALOR_DESCONTO_RATEIO_CUPOM = "VALOR_DESCONTO_RATEIO_CUPOM";
      String TIPO_PRODUTO_CONDICIONADO = "TIPO_PRODUTO_CONDICIONADO";

      String PERCENTUAL_IMPOSTO_FEDERAL = "PERCENTUAL_IMPOSTO_FEDERAL";
      String VALOR_IMPOSTO_FEDERAL = "VALOR_IMPOSTO_FEDERAL";
      String PERCENTUAL_IMPOSTO_ESTADUAL = "PERCENTUAL_IMPOSTO_ESTADUAL";
      String VALOR_IMPOSTO_ESTADUAL = "VALOR_IMPOSTO_ESTADUAL";
      String PERCENTUAL_IMPOSTO_MUNICIPAL = "PERCENTUAL_IMPOSTO_MUNICIPAL";
      String VALOR_IMPOSTO_MUNICIPAL = "VALOR_IMPOSTO_MUNICIPAL";

      ItemRegistradoExtensivel itemRegistrado = null;
      // Holds the name of the column currently being read, so the SQLException handler at the end
      // can report which column failed. Each read that should be traceable must assign it first.
      String colunaCorrente = "";

      try
      {
         // registrado

         colunaCorrente = NSU_EVENTO;
         String nsu = resEventoTransacao.getString(colunaCorrente);

         // colunaCorrente is not reassigned for HORA_EVENTO, so a failure on this read is reported
         // under NSU_EVENTO, the column named before it.
         Hora hora = ConversorTiposBanco.transformaHora(resEventoTransacao.getTime("HORA_EVENTO"));

         colunaCorrente = "FORMA_LEITURA";
         String formaLeitura = resEventoTransacao.getString(colunaCorrente);

         colunaCorrente = "FORMA_ENTREGA";
         String formaEntrega = resEventoTransacao.getString(colunaCorrente);

         colunaCorrente = "FONTE_QUANTIDADE";
         String fonte = resEventoTransacao.getString(colunaCorrente);

         // Each numeric column below follows one pattern: the value starts at zero, and the column
         // text is parsed only when it is non-null. For example, a VALOR_TRIBUTADO of "12.50"
         // yields 12.50, while SQL NULL leaves CSIBigDecimal.ZERO.
         CSIBigDecimal pontos = CSIBigDecimal.ZERO;
         colunaCorrente = "TOTAL_PONTOS_ITEM";
         // The column is read twice, once for the null test and once for parsing, so
         // colunaCorrente is set again inside the branch to cover the second read.
         if (resEventoTransacao.getString("TOTAL_PONTOS_ITEM") != null)
         {
            colunaCorrente = "TOTAL_PONTOS_ITEM";
            pontos = new CSIBigDecimal(resEventoTransacao.getString("TOTAL_PONTOS_ITEM"));
         }

         CSIBigDecimal valTributado = CSIBigDecimal.ZERO;
         colunaCorrente = "VALOR_TRIBUTADO";
         if (resEventoTransacao.getString("VALOR_TRIBUTADO") != null)
         {
            colunaCorrente = "VALOR_TRIBUTADO";
            valTributado = new CSIBigDecimal(resEventoTransacao.getString("VALOR_TRIBUTADO"));
         }

         CSIBigDecimal percTributado = CSIBigDecimal.ZERO;
         colunaCorrente = PERC_IMP_IMPRESSORA;
         if (resEventoTransacao.getString(PERC_IMP_IMPRESSORA) != null)
         {
            colunaCorrente = PERC_IMP_IMPRESSORA;
            percTributado = new CSIBigDecimal(resEventoTransacao.getString(PERC_IMP_IMPRESSORA));
         }

         CSIBigDecimal percImpFed = CSIBigDecimal.ZERO;
         colunaCorrente = PERCENTUAL_IMPOSTO_FEDERAL;
         if (resEventoTransacao.getString(PERCENTUAL_IMPOSTO_FEDERAL) != null)
         {
            colunaCorrente = PERCENTUAL_IMPOSTO_FEDERAL;
            percImpFed = new CSIBigDecimal(resEventoTransacao.getString(PERCENTUAL_IMPOSTO_FEDERAL));
         }

         CSIBigDecimal valImpFed = CSIBigDecimal.ZERO;
         colunaCorrente = VALOR_IMPOSTO_FEDERAL;
         if (resEventoTransacao.getString(VALOR_IMPOSTO_FEDERAL) != null)
         {
            colunaCorrente = VALOR_IMPOSTO_FEDERAL;
            valImpFed = new CSIBigDecimal(resEventoTransacao.getString(VALOR_IMPOSTO_FEDERAL));
         }

         CSIBigDecimal percImpEst = CSIBigDecimal.ZERO;
         colunaCorrente = PERCENTUAL_IMPOSTO_ESTADUAL;
         if (resEventoTransacao.getString(PERCENTUAL_IMPOSTO_ESTADUAL) != null)
         {
            colunaCorrente = PERCENTUAL_IMPOSTO_ESTADUAL;
            percImpEst = new CSIBigDecimal(resEventoTransacao.getString(PERCENTUAL_IMPOSTO_ESTADUAL));
         }

         CSIBigDecimal valImpEst = CSIBigDecimal.ZERO;
         colunaCorrente = VALOR_IMPOSTO_ESTADUAL;
         if (resEventoTransacao.getString(VALOR_IMPOSTO_ESTADUAL) != null)
         {
            colunaCorrente = VALOR_IMPOSTO_ESTADUAL;
            valImpEst = new CSIBigDecimal(resEventoTransacao.getString(VALOR_IMPOSTO_ESTADUAL));
         }

         CSIBigDecimal percImpMun = CSIBigDecimal.ZERO;
         colunaCorrente = PERCENTUAL_IMPOSTO_MUNICIPAL;
         if (resEventoTransacao.getString(PERCENTUAL_IMPOSTO_MUNICIPAL) != null)
         {
            colunaCorrente = PERCENTUAL_IMPOSTO_MUNICIPAL;
            percImpMun = new CSIBigDecimal(resEventoTransacao.getString(PERCENTUAL_IMPOSTO_MUNICIPAL));
         }

         CSIBigDecimal valImpMun = CSIBigDecimal.ZERO;
         colunaCorrente = VALOR_IMPOSTO_MUNICIPAL;
         if (resEventoTransacao.getString(VALOR_IMPOSTO_MUNICIPAL) != null)
         {
            colunaCorrente = VALOR_IMPOSTO_MUNICIPAL;
            valImpMun = new CSIBigDecimal(resEventoTransacao.getString(VALOR_IMPOSTO_MUNICIPAL));
         }

         // item

         boolean indicador = false;
         // The flag comes from the first character of IND_REESCRITA_PRECO. A null column or an
         // empty string throws inside this try, the exception is discarded, and the indicator
         // stays false.
         try
         {
            colunaCorrente = IND_REESCRITA_PRECO;
            indicador = ConversorTiposBanco.charToBoolean(resEventoTransacao.getString(IND_REESCRITA_PRECO).charAt(0));
         }
         catch (Exception excecao)
         {
         }

         colunaCorrente = TIPO_PRODUTO;
         String tipoProd = resEventoTransacao.getString(TIPO_PRODUTO);

         ProdutoTransacao produto = null;

         // Product types are matched case-insensitively: "P" and "PE" build a plain product, while
         // "PC" and "PA" go through the basket/aggregate builder. Any other value, or null, leaves
         // produto null, and that null is still passed to the item constructors below.
         if ((tipoProd != null)
               && ((tipoProd.equalsIgnoreCase("P")
               || tipoProd.equalsIgnoreCase("PE") )))
         {
            produto = criaProdutoTransacao(resEventoTransacao);
         }
         else if ((tipoProd != null)
               && ((tipoProd.equalsIgnoreCase("PC")
               || tipoProd.equalsIgnoreCase("PA") )))
         {
            produto = criaProdutoCestaAgregadoTransacao(resEventoTransacao);
         }

         // The quantity, shelf price and total are parsed with the same null-to-zero rule as the
         // tax values and feed both item kinds.
         CSIBigDecimal novaQuantidade = CSIBigDecimal.ZERO;
         colunaCorrente = QTD_ITEM;
         if (resEventoTransacao.getString(QTD_ITEM) != null)
         {
            colunaCorrente = QTD_ITEM;
            novaQuantidade = new CSIBigDecimal(resEventoTransacao.getString(QTD_ITEM));
         }

         CSIBigDecimal preco = CSIBigDecimal.ZERO;
         colunaCorrente = PRECO_PRAT_ITEM;
         if (resEventoTransacao.getString(PRECO_PRAT_ITEM) != null)
         {
            colunaCorrente = PRECO_PRAT_ITEM;
            preco = new CSIBigDecimal(resEventoTransacao.getString(PRECO_PRAT_ITEM));
         }

         CSIBigDecimal total = CSIBigDecimal.ZERO;
         colunaCorrente = VAL_TOT_ITEM;
         if (resEventoTransacao.getString(VAL_TOT_ITEM) != null)
         {
            colunaCorrente = VAL_TOT_ITEM;
            total = new CSIBigDecimal(resEventoTransacao.getString(VAL_TOT_ITEM));
         }

         colunaCorrente = TIPO_ITEM_TRANS;
         String tipoItem = resEventoTransacao.getString(TIPO_ITEM_TRANS);

         ItemTransacao itemTransacao = null;

         // Only "IT" and "ITPV" (case-insensitive) produce an item. Any other TIPO_ITEM_TRANS
         // leaves itemTransacao null, and that null is passed on into ItemRegistradoExtensivel.
         if ((tipoItem != null) && tipoItem.equalsIgnoreCase("IT"))
         {

            itemTransacao = new ItemTransacaoExtensivel(produto, novaQuantidade, preco, total);
            int tipoDesconto = 0;
            // JDBC getInt returns 0 for SQL NULL, so a missing discount type ends up as 0. The
            // value is stored as text, so 3 becomes "3" and NULL becomes "0".
            if ( resEventoTransacao.getInt(TIPO_DESCONTO) !=0)
            {
               tipoDesconto = resEventoTransacao.getInt(TIPO_DESCONTO);
            }

            ( (ItemTransacaoExtensivel) itemTransacao).setTipoDesconto(tipoDesconto + "");
            CSIBigDecimal temp = CSIBigDecimal.ZERO;

            // A null DESC_ITEM gives a zero discount. temp is a shared zero that is reused for the
            // practiced price further down.
            if (resEventoTransacao.getString(DESC_ITEM) != null)
            {               
            	itemTransacao.setDesconto(new CSIBigDecimal(resEventoTransacao.getString(DESC_ITEM)));
            }
            else
            {
            	itemTransacao.setDesconto(temp);
            }

            // As with TIPO_DESCONTO, a NULL flag reads as 0, so both branches store whatever
            // getInt returns.
            if (resEventoTransacao.getInt(FLAG_DESCONTO_AUTOMATICO) != 0)
            {
               ( (ItemTransacaoExtensivel) itemTransacao).setFlagDescontoAutomatico(resEventoTransacao.getInt(FLAG_DESCONTO_AUTOMATICO));
            }
            else
            {
               ( (ItemTransacaoExtensivel) itemTransacao).setFlagDescontoAutomatico(0);
            }

            if (resEventoTransacao.getString(VALOR_DESCONTO_PRODUTO) != null)
            {
               ( (ItemTransacaoExtensivel) itemTransacao).setValorDescontoProduto(new CSIBigDecimal(resEventoTransacao.getString(VALOR_DESCONTO_PRODUTO)));
            }
            else
            {
               ( (ItemTransacaoExtensivel) itemTransacao).setValorDescontoProduto(CSIBigDecimal.ZERO);
            }

            if (resEventoTransacao.getString(TIPO_PRODUTO_CONDICIONADO) != null)
            {
               ( (ItemTransacaoExtensivel) itemTransacao).setTipoProdutoCondicionado(resEventoTransacao.getString(TIPO_PRODUTO_CONDICIONADO));
            }
            else
            {
               ( (ItemTransacaoExtensivel) itemTransacao).setTipoProdutoCondicionado( (String) null);
            }

            // IND_DESCONTO and NUM_PEDIDO are copied as they are, null included. NUM_SEQUENCIAL
            // becomes 0 when NULL.
            itemTransacao.setIndicadorDesconto(resEventoTransacao.getString(IND_DESCONTO));
            itemTransacao.setNumeroPedido(resEventoTransacao.getString(NUM_PEDIDO));
            itemTransacao.setNumeroSequencial(resEventoTransacao.getInt(NUM_SEQUENCIAL));
            // In this branch the serial is wrapped even when the column is null. The ITPV branch
            // below wraps it only when it is non-null.
            itemTransacao.setNumeroSerial(new NumeroSerial(resEventoTransacao.getString(NUM_SERIAL)));

            // PRECO_PRAT_ITEM is read again, so the practiced price matches the preco already
            // passed to the constructor, with zero for NULL.
            if (resEventoTransacao.getString(PRECO_PRAT_ITEM) != null)
            {
               itemTransacao.setPrecoPraticado(new CSIBigDecimal(resEventoTransacao.getString(PRECO_PRAT_ITEM)));
            }
            else
            {
               itemTransacao.setPrecoPraticado(temp);
            }

         }
         else
         {
            if ( (tipoItem != null) && (tipoItem.equalsIgnoreCase("ITPV")))
            {
               // The delivery-form type picks the subclass. "DE" is a deposit delivery with
               // DATA_ENTREGA, "RD" is a deposit pickup with DATA_RETIRADA_LOJA and NUM_DEPOSITO,
               // and "RL" is a store pickup with DATA_RETIRADA_LOJA. Any other value, null
               // included, gives a plain FormaEntrega.
               String tipoForma = resEventoTransacao.getString(TIPO_FORMA_ENTREGA);
               String codForma = resEventoTransacao.getString(COD_FORMA);
               String codLoja = resEventoTransacao.getString(COD_LOJA_RETIRADA);

               FormaEntrega forma = null;

               if ( (tipoForma != null) && tipoForma.equalsIgnoreCase("DE"))
               {
                  DepositoEntrega deposito = new DepositoEntrega(codLoja);
                  deposito.setCodForma(codForma);

                  // colunaCorrente is set before the date read so that a failing getDate is
                  // reported under the date column rather than an earlier one.
                  colunaCorrente = DATA_ENTREGA;
                  deposito.setDataEntrega(ConversorTiposBanco.transformaData(resEventoTransacao.getDate(DATA_ENTREGA)));

                  deposito.setDeposito(resEventoTransacao.getString(DEPOSITO_FORMA));

                  forma = deposito;
               }
               else
               {
                  if ( (tipoForma != null) && tipoForma.equalsIgnoreCase("RD"))
                  {
                     RetiraDeposito retira = new RetiraDeposito(codLoja);
                     retira.setCodForma(codForma);

                     colunaCorrente = DATA_RETIRADA_LOJA;
                     retira.setDataRetirada(ConversorTiposBanco.transformaData(resEventoTransacao.getDate(DATA_RETIRADA_LOJA)));

                     retira.setDeposito(resEventoTransacao.getString(DEPOSITO_FORMA));
                     retira.setNumeroDeposito(resEventoTransacao.getString(NUM_DEPOSITO));

                     forma = retira;
                  }
                  else
                  {
                     if ( (tipoForma != null) && tipoForma.equalsIgnoreCase("RL"))
                     {
                        RetiraLoja retiraLoja = new RetiraLoja(codLoja);
                        retiraLoja.setCodForma(codForma);

                        colunaCorrente = DATA_RETIRADA_LOJA;
                        retiraLoja.setDataRetirada(ConversorTiposBanco.transformaData(resEventoTransacao.getDate(DATA_RETIRADA_LOJA)));
                        retiraLoja.setDeposito(resEventoTransacao.getString(DEPOSITO_FORMA));

                        forma = retiraLoja;
                     }
                     else
                     {
                        // In the fallback, the form code goes to the constructor and the store
                        // code is set afterwards. The three subclasses do the opposite: they take
                        // the store code in the constructor and get the form code through
                        // setCodForma.
                        forma = new FormaEntrega(codForma);
                        forma.setDeposito(resEventoTransacao.getString(DEPOSITO_FORMA));
                        forma.setLoja(codLoja);
                     }
                  }
               }
               // The discount type is resolved exactly as in the IT branch, but here it is passed
               // to the constructor as text.
               int tipoDesconto = 0;
               if ( resEventoTransacao.getInt(TIPO_DESCONTO) !=0)
               {
                  tipoDesconto = resEventoTransacao.getInt(TIPO_DESCONTO);
               }

               ItemPedidoTransacao itemPedido = new ItemPedidoTransacaoEntregaFuturaExtensivel(produto, novaQuantidade, preco, total,tipoDesconto + "");

               try{
            	   // Any exception from this first assignment is discarded. The indicator is set
            	   // again below only when the column is non-null.
            	   itemPedido.setIndicadorDesconto(resEventoTransacao.getString(IND_DESCONTO));				   
               }catch (Exception e){
            	   // Do nothing
			}
               itemPedido.setFormaEntrega(forma);

               // Unlike the IT branch, DESC_ITEM and PRECO_PRAT_ITEM are parsed here without a
               // null test.
               itemPedido.setDesconto(new CSIBigDecimal(resEventoTransacao.getString(DESC_ITEM)));

               String indDesconto = resEventoTransacao.getString(IND_DESCONTO);
               if (indDesconto != null)
               {
                  itemPedido.setIndicadorDesconto(indDesconto);
               }
               itemPedido.setNumeroPedido(resEventoTransacao.getString(NUM_PEDIDO));
               // NUM_SEQUENCIAL is read with getInt, so NULL becomes 0.
               itemPedido.setNumeroSequencial(resEventoTransacao.getInt(NUM_SEQUENCIAL));

               String numSerial = resEventoTransacao.getString(NUM_SERIAL);

               if (numSerial != null)
               {
                  itemPedido.setNumeroSerial(new NumeroSerial(numSerial));
               }

               itemPedido.setPrecoPraticado(new CSIBigDecimal(resEventoTransacao.getString(PRECO_PRAT_ITEM)));

               itemTransacao = itemPedido;

            }
         }

         // The registered item is built only when FONTE_QUANTIDADE is non-null. Otherwise
         // everything read above is dropped and the method returns null.
         if (fonte != null)
         {
            // The municipal tax value and percentage go to the constructor and are also set again
            // through the setters below, with the same values.
            itemRegistrado = new ItemRegistradoExtensivel(nsu, hora, formaLeitura, formaEntrega, fonte, pontos, valImpMun, percImpMun, itemTransacao, indicador);
			colunaCorrente = "STATUS";
            itemRegistrado.setStatus(resEventoTransacao.getString("STATUS"));
            // The return reason is always set to '1', whatever the row contains.
            itemRegistrado.setMotivoDevolucao('1');
            CSIBigDecimal valComissao = CSIBigDecimal.ZERO;
            colunaCorrente = "VALOR_COMISSAO";
            // The commission is set only when the column is neither null nor empty. Otherwise the
            // setter is never called, and valComissao is not passed anywhere.
            if (resEventoTransacao.getString("VALOR_COMISSAO") != null)
            {
               colunaCorrente = "VALOR_COMISSAO";
            if(!resEventoTransacao.getString("VALOR_COMISSAO").equalsIgnoreCase(""))
            {
               colunaCorrente = "VALOR_COMISSAO";
            itemRegistrado.setValorComissao(new CSIBigDecimal(resEventoTransacao.getString("VALOR_COMISSAO")));
            }
            }

            colunaCorrente = "COD_VENDEDOR";
            // COD_VENDEDOR is wrapped in a ChaveString even when the column is null.
            itemRegistrado.setVendedor(new ChaveString(resEventoTransacao.getString("COD_VENDEDOR")));

            // The federal, state and municipal average taxes were parsed before any item-type
            // branch, so they are applied whichever item kind was built.
            itemRegistrado.setPercentualImpostoMedioFederal(percImpFed);
            itemRegistrado.setValorImpostoMedioFederal(valImpFed);
            itemRegistrado.setPercentualImpostoMedioEstadual(percImpEst);
            itemRegistrado.setValorImpostoMedioEstadual(valImpEst);
            itemRegistrado.setPercentualImpostoMedioMunicipal(percImpMun);
            itemRegistrado.setValorImpostoMedioMunicipal(valImpMun);
         }

      }
      catch (SQLException sqle)
      {
         // The message carries the last column named in colunaCorrente. The empty first two
         // arguments and the original SQLException go to ExcecaoLocal, which is then wrapped in
         // ExcecaoErroCAD.
         throw new ExcecaoErroCAD(new ExcecaoLocal("", "", "COLUNA CORRENTE = " + colunaCorrente, sqle));
      } catch (ExcecaoLocal e)
      {
         // An ExcecaoLocal raised by a call inside the block is wrapped unchanged in
         // ExcecaoErroCAD, so callers only need to handle that single checked type alongside
         // SQLException.
         throw new ExcecaoErroCAD(e);
      }

      // The result is null when FONTE_QUANTIDADE was null. Otherwise it is the registered item,
      // whose item part may itself be null for an unrecognised item type.
      return itemRegistrado;
   }

}
