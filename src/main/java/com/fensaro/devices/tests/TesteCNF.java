/*
 * Builds sample print layouts and matching field dictionaries, then drives a fiscal printer
 * manager through them. The voucher examples first sync the manager's payment, non-fiscal document
 * and tax tables. The sale-based ones then open a receipt, sell one item, totalize, take a CHEQUE
 * payment and close the sale before printing a voucher. A Layout holds positioned text, field,
 * composite and array components, and a Dicionario holds named display, composite and array
 * entries whose names match the field components. No state is shared between methods: each call
 * builds its own Layout and Dicionario and talks only to the manager passed in.
 */
package com.fensaro.devices.tests;

import com.fensaro.devices.managers.GerenciadorImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutUnitario;
import com.fensaro.info.layoutsImpressao.ComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

/**
 * Holds only static example routines and builders and declares no fields, so every run starts from
 * freshly built layout and dictionary objects and depends only on the manager argument.
 */
public class TesteCNF 
{
	public static void main( String[] param )
	{
	}


 /**
  * Exemplo de monta comprovante, recebendo cheque
  *
  * */
  public static void cupomComprovante( GerenciadorImpressoraFiscal ger )
      {
	// Any Exception from the manager or the building steps is reduced to a one-line message on
	// standard output with no stack trace, and the method returns normally. An Error is not an
	// Exception, so it still propagates to the caller.
	try
	  {
	    // CHEQUE is listed among the synced payment names and is also the payment method named in
	    // the imprimeComprovante call at the end, so keep the two in step when editing either.
	    String[] formaspgto = {"DINHEIRO","CHEQUE"};
	    // Flag array parallel to the names above. Java zero-fills it, so both entries are false,
	    // and its length of 2 matches the two names; adding a name without growing this array
	    // leaves the lengths unequal.
	    boolean[] t = new boolean[ 2 ];

	    // The payment table is sent before anything below refers to a payment method by name.
	    ger.sincronizaTabelaPagamentos(formaspgto,t);
	    // The same array variable is reused for the non-fiscal document names; COMPROVANTES is the
	    // document type passed to imprimeComprovante at the end.
	    formaspgto = new String[] { "COMPROVANTES", "RESSUPRIMENTO" };
	    ger.sincronizaTabelaANFs( formaspgto );

	    // Tax codes and rates are parallel arrays. Index 0 pairs T1 with 7.00, index 1 pairs T2
	    // with 12.00 and index 2 pairs T3 with 18.00, so both arrays must keep the same length and
	    // order.
	    String[] tributacoes = { "T1", "T2", "T3" };
	    CSIBigDecimal[] tribs = new CSIBigDecimal[]
	    						{
	    	                       new CSIBigDecimal( "7.00" ),
	    						   new CSIBigDecimal( "12.00" ),
	                                   new CSIBigDecimal( "18.00" )
	    						};
	    // Last of the three table syncs; this example sells nothing, so the tax table is loaded
	    // but no item here refers to it.
	    ger.sincronizaTabelaTributacoes( tributacoes, tribs );

       /* Monta o Layout e o dicionario
       */
       ComponentesLayout c = new ComponenteLayoutTexto( 0, 0, 1, 1, "Texto", "Texto" );
       // The Layout is created around its first component and a name string. Later components are
       // appended with incluiComponentes, and c is reassigned to each new component only after the
       // previous one has been passed in.
       Layout l = new Layout( c, "teste" );
       c = new ComponenteLayoutTexto( 1, 1, 2, 2, "Texto 2", "Texto 2" );
       l.incluiComponentes( c );

       // A fresh dictionary; every named entry below ends up in its field set or nested inside an
       // entry of it.
       Dicionario dic = new Dicionario();
       // campos is fetched once from dic, and every top-level entry below is added through it.
       ConjuntoCampo campos = dic.getConjuntoCampos();
       // campo is declared as the general Campo, so the CampoDisplay-only setValorAtual call needs
       // a cast. NOME_EMPRESA is the name the field component added further down refers to.
       Campo campo = new CampoDisplay();
       campo.setNome("NOME_EMPRESA");
       ((CampoDisplay)campo).setValorAtual("ACME");
       campos.inclui( campo );
       // A top-level DATA_HOJE entry holding the text of a Data built with no arguments. A second
       // DATA_HOJE, built from three integers, goes inside the DataComDia composite below, so the
       // same name lives at two levels of the dictionary.
       campo = new CampoDisplay();
       campo.setNome("DATA_HOJE");
       ((CampoDisplay)campo).setValorAtual(new Data().toString());
       campos.inclui( campo );
       // A field component names the dictionary entry it shows, here NOME_EMPRESA, while a
       // ComponenteLayoutTexto carries its own fixed text string.
       c = new ComponenteLayoutCampo( .5, .5, 1, 1, "NOME_EMPRESA", "NOME_EMPRESA" );
       l.incluiComponentes( c );

       // c2 starts as a text component that seeds the composite as its first unit. The cast to
       // ComponenteLayoutUnitario is needed because c2 is declared with the broader
       // ComponentesLayout type.
       ComponentesLayout c2 = new ComponenteLayoutTexto( 0, 0, 1, 1, "Data:", "Data:" );
       // The composite DataComDia is added to the layout before its second unit is appended. c
       // still refers to the same composite object, which the cast on the following statement
       // reaches.
       c = new ComponenteLayoutComposto( 1.5, .5, 1.6, 2, "DataComDia", "DataComDia", (ComponenteLayoutUnitario)c2 );
       l.incluiComponentes( c );
       // Second unit of the composite: a field component naming DATA_HOJE, matched by the
       // DATA_HOJE entry stored inside the DataComDia dictionary composite rather than by the
       // top-level one.
       c2 = new ComponenteLayoutCampo( 0, 0.4666666666666667, 1, 1, "DATA_HOJE", "DATA_HOJE" );
       ((ComponenteLayoutComposto)c).incluiCamposUnitarios( (ComponenteLayoutUnitario)c2 );
       // Dictionary side of the composite: a CampoComposto with the same name as the layout
       // composite, whose own unit set receives the DATA_HOJE entry built from three integers.
       campo = new CampoComposto();
       ((CampoComposto)campo).setNome("DataComDia");
       campos.inclui( campo );
       ConjuntoCampoUnitario conj1 = ((CampoComposto)campo).getConjuntoCamposUnitarios();
       Campo campo2 = new CampoDisplay();
       campo2.setNome("DATA_HOJE");
       ((CampoDisplay)campo2).setValorAtual( (new Data( 13, 10, 1976 )).toString() );
       // campo2 is declared as Campo, so it is cast to CampoUnitario before being added to the
       // composite's unit set.
       conj1.inclui( (CampoUnitario)campo2 );

       // Array de Compostos
       ComponenteLayoutUnitario c3 = new ComponenteLayoutTexto(0, 0, 0, 0, "Valor: ", "Valor: " );
       // This composite, with all-zero position numbers, is never added to the layout directly. It
       // becomes the single element component of the array built below, pairing a Valor: label
       // with a Valor field.
       c2 = new ComponenteLayoutComposto( 0, 0, 0, 0, "ValorValor", "ValorValor", c3 );
       c3 = new ComponenteLayoutCampo( 0, 0.4666666666666667, 1, 1, "Valor", "Valor" );
       ((ComponenteLayoutComposto)c2).incluiCamposUnitarios( c3 );
  
       // The array component and its setCodigoCampo value both use Array, the name of the
       // CampoArray entered in the dictionary below. Its component list holds just the one
       // ValorValor composite.
       c = new ComponenteLayoutArray( 2.5, 1, 2.7, 2.5, "Array", "Array" );
       ((ComponenteLayoutArray)c).getComponentes().inclui( c2 );
       ((ComponenteLayoutArray)c).setCodigoCampo("Array");
       l.incluiComponentes( c );

       // The array entry of the dictionary; its inner field set, fetched next, receives one
       // ValorValor composite per value to show.
       campo = new CampoArray();
       campo.setNome("Array");
       campos.inclui( campo );

       // conj2 is the array's inner set and stays fixed, while conj1 is reused for each new
       // composite's unit set.
       ConjuntoCampo conj2 = ((CampoArray)campo).getConjuntoDeCampos();
       // First of three ValorValor composites, each with one Valor display entry. The layout array
       // holds one ValorValor composite, while this dictionary array holds three, in the order
       // 123,98, 543,50 and 1.020,89.
       campo2 = new CampoComposto();
       campo2.setNome("ValorValor");
       conj1 = ((CampoComposto)campo2).getConjuntoCamposUnitarios();
       CampoDisplay campo3 = new CampoDisplay();
       campo3.setNome( "Valor" );
       // The two leading spaces make this string eight characters long, the same length as
       // 1.020,89 in the third element.
       campo3.setValorAtual( "  123,98" );
       conj1.inclui( campo3 );
       conj2.inclui( campo2 );
       
       // A new CampoComposto is needed for each element; reusing the previous object would put the
       // same composite into the array set twice.
       campo2 = new CampoComposto();
       campo2.setNome("ValorValor");
       conj1 = ((CampoComposto)campo2).getConjuntoCamposUnitarios();
       campo3 = new CampoDisplay();
       campo3.setNome( "Valor" );
       campo3.setValorAtual( "  543,50" );
       conj1.inclui( campo3 );
       conj2.inclui( campo2 );
       
       // Third element. Like the other two, it is a string with a thousands dot and a decimal
       // comma, not a number the code computes.
       campo2 = new CampoComposto();
       campo2.setNome("ValorValor");
       conj1 = ((CampoComposto)campo2).getConjuntoCamposUnitarios();
       campo3 = new CampoDisplay();
       campo3.setNome( "Valor" );
       campo3.setValorAtual( "1.020,89" );
       conj1.inclui( campo3 );
       conj2.inclui( campo2 );
       // Prints the voucher from the layout and dictionary. The first flag is false here, while
       // the sale-based examples pass true after closing a sale, and CHEQUE and COMPROVANTES are
       // names synced at the top of the method.
       ger.imprimeComprovante( l, dic, false , true, CSIBigDecimal.getCem(), "CHEQUE", "COMPROVANTES" );

      } catch( Exception e )
               {System.out.println("Erro: " + e);
    	       }
      }


 /**
  * Exemplo de monta comprovante, recebendo cheque
  *
  * */
  public static void cupomComprovantePlanoPagamentoCheque( GerenciadorImpressoraFiscal ger )
      {
	// Same handler shape as cupomComprovante, but it also prints the stack trace. An Error thrown
	// by montaLayoutPlanoPrazoCheque is not caught here.
	try
	  {
	    String[] formaspgto = {"DINHEIRO","CHEQUE"};
	    boolean[] t = new boolean[ 2 ];

	    // Same table sync as the other voucher examples. It runs before the sale, so T2, CHEQUE
	    // and COMPROVANTES are already synced names when the calls below use them.
	    ger.sincronizaTabelaPagamentos( formaspgto, t );
	    formaspgto = new String[] { "COMPROVANTES", "RESSUPRIMENTO" };
	    ger.sincronizaTabelaANFs( formaspgto );

	    String[] tributacoes = { "T1", "T2", "T3" };
	    CSIBigDecimal[] tribs = new CSIBigDecimal[]
	                           {
	                               new CSIBigDecimal( "7.00" ),
	                               new CSIBigDecimal( "12.00" ),
	                               new CSIBigDecimal( "18.00" )
	                           };
	    ger.sincronizaTabelaTributacoes( tributacoes, tribs );

	    System.out.println("\n\nIniciando venda\n");
	    // The sale steps run in a fixed order: open the receipt, sell one item, totalize, receive
	    // payment, then close. The voucher is printed only after the sale is closed.
	    ger.iniciaCupomVenda();
	    System.out.println("\nVendendo um produto\n");
	    // Sells one item with tax code T2, the second synced code. The same getCem value appears
	    // here, in the totalization, the payment and the print call, so these amounts agree.
	    ger.vendeProduto( "7896005012123", "Forno Automatico Mallory", "T2", CSIBigDecimal.getCem(), CSIBigDecimal.getUm(), CSIBigDecimal.getCem(), "UN", CSIBigDecimal.getZero(), CSIBigDecimal.getZero(), "" );
	    System.out.println("\nTotalizando o cupom\n");
	    ger.totalizaCupom( CSIBigDecimal.getCem(), CSIBigDecimal.getZero(), "");
	    System.out.println("\nRecebendo pagamento\n");
	    // Pays in full with CHEQUE, a name in the synced payment table, for the getCem amount the
	    // receipt was totalized to.
	    ger.recebePagamento( "CHEQUE", CSIBigDecimal.getCem() );
	    System.out.println("\nFinalizando a venda\n");
	    // The sale is closed here; the layout and dictionary are built only after this call
	    // returns without an exception.
	    ger.finalizaVenda( "Sport, HeptaCampeao Pernambucano 2002" );

	    System.out.println("\nMontando o layout");
	    // The layout builder either returns a complete layout or throws Error, which the Exception
	    // handler below does not catch.
	    Layout l = montaLayoutPlanoPrazoCheque();
	    // Uses Layout's toString to echo the built layout to standard output.
	    System.out.println(" = " + l + "\n");
		
	    System.out.println("\nMontando o dicionario");
	    // The dictionary builder catches its own exceptions, so after a failure it can return a
	    // partly filled dictionary, or null, and this method goes on to print with it.
	    Dicionario dic = montaDicionarioPlanoPrazoCheque();
	    System.out.println(" = " + dic + "\n");

	    System.out.println("\nImprimindo o comprovante\n");
	    // The first flag is true here, after a closed sale; the amount, payment method and
	    // document type match those in cupomComprovante.
	    ger.imprimeComprovante( l, dic, true , true, CSIBigDecimal.getCem(), "CHEQUE", "COMPROVANTES" );

	  } catch( Exception e )
	  {
	      System.out.println("Erro: " + e);
	      e.printStackTrace();
	  }
      }

      /**
       * Exemplo de monta comprovante, recebendo plano de pagamento a prazo
       *
       * */
      public static void cupomComprovantePlanoPagamentoParcelas( GerenciadorImpressoraFiscal ger )
      {
	// Same sequence as cupomComprovantePlanoPagamentoCheque. Only the layout and dictionary
	// builders differ: they produce an installment array instead of a check array.
	try
	  {
	    String[] formaspgto = {"DINHEIRO","CHEQUE"};
	    boolean[] t = new boolean[ 2 ];

	    // Syncs the same payment names, all-false flags, document names and T1 to T3 rates as the
	    // check example, in the same order.
	    ger.sincronizaTabelaPagamentos(formaspgto,t);
	    formaspgto = new String[] { "COMPROVANTES", "RESSUPRIMENTO" };
	    ger.sincronizaTabelaANFs( formaspgto );

	    String[] tributacoes = { "T1", "T2", "T3" };
	    CSIBigDecimal[] tribs = new CSIBigDecimal[]
	                           {
	                               new CSIBigDecimal( "7.00" ),
	                               new CSIBigDecimal( "12.00" ),
	                               new CSIBigDecimal( "18.00" )
	                           };
	    ger.sincronizaTabelaTributacoes( tributacoes, tribs );

	    System.out.println("\n\nIniciando venda\n");
	    // Opens, sells, totalizes, pays and closes exactly as in the check example, so the printed
	    // receipt has the same T2 item and CHEQUE payment.
	    ger.iniciaCupomVenda();
	    System.out.println("\nVendendo um produto\n");
	    ger.vendeProduto( "7896005012123", "Forno Automatico Mallory", "T2", CSIBigDecimal.getCem(), CSIBigDecimal.getUm(), CSIBigDecimal.getCem(), "UN", CSIBigDecimal.getZero(), CSIBigDecimal.getZero(), "" );
	    System.out.println("\nTotalizando o cupom\n");
	    ger.totalizaCupom( CSIBigDecimal.getCem(), CSIBigDecimal.getZero(), "");
	    System.out.println("\nRecebendo pagamento\n");
	    ger.recebePagamento( "CHEQUE", CSIBigDecimal.getCem() );
	    System.out.println("\nFinalizando a venda\n");
	    ger.finalizaVenda( "Sport, HeptaCampeao Pernambucano 2002" );

	    System.out.println("\nMontando o layout");
	    // Returns a full installment layout or throws Error past this method's handler.
	    Layout l = montaLayoutPlanoPrazoParcelas();
		System.out.println(" = " + l + "\n");

	    System.out.println("\nMontando o dicionario");
	    // May return a partial dictionary or null after a failure, which is then echoed and passed
	    // to printing as is.
	    Dicionario dic = montaDicionarioPlanoPrazoParcelas();
		System.out.println(" = " + dic + "\n");

	    System.out.println("\nImprimindo o comprovante\n");
	    // Same flags, amount, payment name and document type as the check example; only the layout
	    // and dictionary contents differ.
	    ger.imprimeComprovante( l, dic, true , true, CSIBigDecimal.getCem(), "CHEQUE", "COMPROVANTES" );

	  } catch( Exception e )
	  {
	      System.out.println("Erro: " + e);
	      e.printStackTrace();
	  }
      
      }

 /**
  * Exemplo de monta cupom de texto
  *
  * */
  public static void cupomTexto( GerenciadorImpressoraFiscal ger )
      {
	// Builds the same layout and dictionary as cupomComprovante but prints them with
	// imprimeCupomTexto, and syncs no manager tables beforehand.
	try
	  {
       /* Monta o Layout e o dicionario
       */
       ComponentesLayout c = new ComponenteLayoutTexto( 0, 0, 1, 1, "Texto", "Texto" );
       Layout l = new Layout( c, "teste" );
       c = new ComponenteLayoutTexto( 1, 1, 2, 2, "Texto 2", "Texto 2" );
       l.incluiComponentes( c );

       // The dictionary is built exactly as in cupomComprovante; a change to one copy does not
       // reach the other.
       Dicionario dic = new Dicionario();
       ConjuntoCampo campos = dic.getConjuntoCampos();
       Campo campo = new CampoDisplay();
       campo.setNome("NOME_EMPRESA");
       ((CampoDisplay)campo).setValorAtual("ACME");
       campos.inclui( campo );
       campo = new CampoDisplay();
       campo.setNome("DATA_HOJE");
       ((CampoDisplay)campo).setValorAtual(new Data().toString());
       campos.inclui( campo );
       c = new ComponenteLayoutCampo( .5, .5, 1, 1, "NOME_EMPRESA", "NOME_EMPRESA" );
       l.incluiComponentes( c );

       ComponentesLayout c2 = new ComponenteLayoutTexto( 0, 0, 1, 1, "Data:", "Data:" );
       c = new ComponenteLayoutComposto( 1.5, .5, 1.6, 2, "DataComDia", "DataComDia", (ComponenteLayoutUnitario)c2 );
       l.incluiComponentes( c );
       c2 = new ComponenteLayoutCampo( 0, 0.4666666666666667, 1, 1, "DATA_HOJE", "DATA_HOJE" );
       ((ComponenteLayoutComposto)c).incluiCamposUnitarios( (ComponenteLayoutUnitario)c2 );
       campo = new CampoComposto();
       ((CampoComposto)campo).setNome("DataComDia");
       campos.inclui( campo );
       ConjuntoCampoUnitario conj1 = ((CampoComposto)campo).getConjuntoCamposUnitarios();
       Campo campo2 = new CampoDisplay();
       campo2.setNome("DATA_HOJE");
       ((CampoDisplay)campo2).setValorAtual( (new Data( 13, 10, 1976 )).toString() );
       conj1.inclui( (CampoUnitario)campo2 );

       // Array de Compostos
       ComponenteLayoutUnitario c3 = new ComponenteLayoutTexto(0, 0, 0, 0, "Valor: ", "Valor: " );
       c2 = new ComponenteLayoutComposto( 0, 0, 0, 0, "ValorValor", "ValorValor", c3 );
       c3 = new ComponenteLayoutCampo( 0, 0.4666666666666667, 1, 1, "Valor", "Valor" );
       ((ComponenteLayoutComposto)c2).incluiCamposUnitarios( c3 );
  
       // The array is tied by setCodigoCampo to the dictionary's Array entry, which holds three
       // ValorValor composites against the single one in the layout array.
       c = new ComponenteLayoutArray( 2.5, 1, 2.7, 2.5, "Array", "Array" );
       ((ComponenteLayoutArray)c).getComponentes().inclui( c2 );
       ((ComponenteLayoutArray)c).setCodigoCampo("Array");
       l.incluiComponentes( c );

       campo = new CampoArray();
       campo.setNome("Array");
       campos.inclui( campo );

       ConjuntoCampo conj2 = ((CampoArray)campo).getConjuntoDeCampos();
       campo2 = new CampoComposto();
       campo2.setNome("ValorValor");
       conj1 = ((CampoComposto)campo2).getConjuntoCamposUnitarios();
       CampoDisplay campo3 = new CampoDisplay();
       campo3.setNome( "Valor" );
       campo3.setValorAtual( "  123,98" );
       conj1.inclui( campo3 );
       conj2.inclui( campo2 );
       
       campo2 = new CampoComposto();
       campo2.setNome("ValorValor");
       conj1 = ((CampoComposto)campo2).getConjuntoCamposUnitarios();
       campo3 = new CampoDisplay();
       campo3.setNome( "Valor" );
       campo3.setValorAtual( "  543,50" );
       conj1.inclui( campo3 );
       conj2.inclui( campo2 );
       
       campo2 = new CampoComposto();
       campo2.setNome("ValorValor");
       conj1 = ((CampoComposto)campo2).getConjuntoCamposUnitarios();
       campo3 = new CampoDisplay();
       campo3.setNome( "Valor" );
       campo3.setValorAtual( "1.020,89" );
       conj1.inclui( campo3 );
       conj2.inclui( campo2 );
       // The only manager call in this method; any Exception from it or from the building steps is
       // reported as a one-line message without a stack trace.
       ger.imprimeCupomTexto( l, dic );
      } catch( Exception e )
               {System.out.println("Erro: " + e);
    	       }
      }

 /**
  * Monta o layout do comprovante de cheques pre-datados
  *
  * */
 public static Layout montaLayoutPlanoPrazoCheque()
            {
              // Stays null only until the constructor succeeds. Any ExcecaoP2k becomes an Error,
              // and other exceptions propagate, so this method never returns null.
              Layout result = null;
              try 
                 {
                   ComponenteLayoutTexto compTexto =
                   new ComponenteLayoutTexto(0.000000,1.350000,0.120000,2.000000,"HEADER1","ACME");
                   // The header text seeds the layout, together with the string 001; the
                   // installment layout uses the same header and 003.
                   result = new Layout( compTexto, "001" );
                   // Page settings: setAltura 7, setLargura 2.85, a grid spacing of 0.1 with
                   // snapping on and a ruler spacing of 1. The second and fourth numbers of most
                   // components stay within 2.85.
                   result.setAltura(7);
                   result.setLargura(2.85);
                   result.setDescricao("COMPROVANTE DE PAGAMENTO CHEQUE PRE 1a. VIA");
                   result.setGrid(true);
                   result.setEspacamentoGrid(0.1);
                   result.setEspacamentoRegua(1);
                   result.setShowPos(true);
                   result.setSnapToGrid(true);
                   // From here through NUM_PDV, the components and their numbers are identical to
                   // those in montaLayoutPlanoPrazoParcelas apart from HEADER2's text, so a change
                   // to this shared block belongs in both builders.
                   result.incluiComponentes( new ComponenteLayoutTexto(0.160000,0.200000,0.280000,2.500000,"HEADER2","COMPROVANTE DE PAGAMENTO CHEQUE PRE 1a. VIA") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.320000,1.120000,0.280000,2.500000,"TITULO VIA","1a. LOJA") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.480000,0.080000,0.600000,0.360000,"LB_DATA_EM","DATA:") );
                   // Label texts pair with field components, such as DATA: with DT_EMISSAO. The
                   // field names match top-level entries built by montaDicionarioPlanoPrazoCheque.
                   result.incluiComponentes( new ComponenteLayoutCampo(0.480000,0.400000,0.600000,0.880000,"DT_EMISSAO","DT_EMISSAO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.480000,1.540000,0.600000,1.160000,"LB_HORA_EM","HORA:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(0.480000,1.840000,0.600000,1.720000,"HR_EMISSAO","HR_EMISSAO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.640000,0.080000,0.760000,1.860000,"LB_NUM_CUPOM","DEBITO COMPRA CUPOM FISCAL:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(0.640000,1.860000,0.760000,2.500000,"NUM_CUPOM","NUM_CUPOM") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.800000,0.080000,1.600000,0.720000,"LB_PLANO","PLANO:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(0.800000,0.720000,1.600000,0.930000,"NUM_PLANO","NUM_PLANO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.800000,0.900000,1.600000,1.000000,"LB_MENOS","-") );
                   result.incluiComponentes( new ComponenteLayoutCampo(0.800000,1.000000,1.600000,2.350000,"DESC_PLANO","DESC_PLANO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.960000,0.080000,1.760000,1.070000,"LB_TAXAJUROS","TAXA DE JUROS:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(0.960000,1.070000,1.760000,1.220000,"PERC_JUROS","PERC_JUROS") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.960000,1.350000,1.760000,1.420000,"LB_PERC","%") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.960000,1.420000,1.760000,6.320000,"JUROS_POR","MES") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.120000,0.080000,1.760000,0.790000,"LB_VR_COMPRA","VR COMPRA:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.120000,0.790000,1.760000,1.430000,"VR_COMPRA","VR_COMPRA") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.120000,1.430000,1.760000,1.570000,"LB_MENOS2","-") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.120000,1.570000,1.760000,2.140000,"LB_ENTRADA","ENTRADA:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.120000,2.140000,1.760000,2.780000,"VR_ENTRADA","VR_ENTRADA") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.280000,0.080000,1.920000,0.790000,"LB_SALDO","=SALDO..:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.280000,0.790000,1.920000,1.430000,"VR_SALDO","VR_SALDO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.280000,1.430000,1.920000,1.570000,"LB_MENOS3","-") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.280000,1.570000,1.920000,2.210000,"LB_DESCONTO","DESCONTO:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.280000,2.210000,1.920000,2.850000,"VR_DESCONTO","VR_DESCONTO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.440000,0.080000,2.080000,0.790000,"LB_ENCARGO","+ENCARGO:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.440000,0.790000,2.080000,1.430000,"VR_ENCARGO","VR_ENCARGO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.440000,1.430000,2.080000,1.570000,"LB_EQUALS","=") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.440000,1.570000,2.080000,2.140000,"LB_DEBITO","DEBITO:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.440000,2.140000,2.080000,2.780000,"VR_DEBITO","VR_DEBITO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.600000,1.290000,2.240000,1.860000,"LB_LOJA","LOJA:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.600000,1.600000,2.240000,2.140000,"NUM_LOJA","NUM_LOJA") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.600000,2.280000,2.240000,2.640000,"LB_PDV","PDV:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.600000,2.520000,2.240000,2.850000,"NUM_PDV","NUM_PDV") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.920000,0.600000,2.600000,2.490000,"LB_CHEQUE_PRE","COMPROVANTE DE CHEQUE PRE-DATADO") );
                   // The per-check block: a composite named DADOS_CHEQUE, seeded with an ID: label
                   // and then filled with label and field pairs. Its first two numbers are zero,
                   // unlike the page-level components.
                   ComponenteLayoutComposto cheque =
             		        new ComponenteLayoutComposto(0.000000,0.000000,1.160000,2.850000,"DADOS_CHEQUE","DADOS_CHEQUE",new ComponenteLayoutTexto(0.160000,0.080000,0.280000,0.290000,"LB_ID","ID:")); 
                   // Every field name inside the composite, from NUM_ID to NUM_CHEQUE, eight in
                   // all, has a display entry of the same name in each DADOS_CHEQUE composite of
                   // the check dictionary.
                   cheque.incluiCamposUnitarios( new ComponenteLayoutCampo(0.160000,0.290000,0.280000,1.360000,"NUM_ID","NUM_ID") );
                   cheque.incluiCamposUnitarios( new ComponenteLayoutTexto(0.160000,1.360000,0.280000,1.930000,"LB_CPFCGC","CPF/CGC:") );
                   cheque.incluiCamposUnitarios( new ComponenteLayoutCampo(0.160000,1.930000,0.280000,2.850000,"NUM_CPFCGC","NUM_CPFCGC") );
                   cheque.incluiCamposUnitarios( new ComponenteLayoutTexto(0.320000,0.080000,0.440000,1.070000,"LB_DT_CHEQUE","CHEQUE P/PAGTO:") );
                   cheque.incluiCamposUnitarios( new ComponenteLayoutCampo(0.320000,1.070000,0.440000,1.780000,"DT_CHEQUE","DT_CHEQUE") );
                   cheque.incluiCamposUnitarios( new ComponenteLayoutTexto(0.320000,1.780000,0.440000,2.210000,"LB_VR_CHEQUE","VALOR:") );
                   cheque.incluiCamposUnitarios( new ComponenteLayoutCampo(0.320000,2.210000,0.440000,2.850000,"VR_CHEQUE","VR_CHEQUE") );
                   cheque.incluiCamposUnitarios( new ComponenteLayoutTexto(0.640000,0.080000,1.000000,0.510000,"LB_BANCO","BANCO:") );
                   cheque.incluiCamposUnitarios( new ComponenteLayoutCampo(0.640000,0.510000,1.000000,1.570000,"NUM_BANCO","NUM_BANCO") );
                   cheque.incluiCamposUnitarios( new ComponenteLayoutTexto(0.640000,1.360000,1.000000,2.140000,"LB_AGENCIA","AGENCIA:") );
                   cheque.incluiCamposUnitarios( new ComponenteLayoutCampo(0.640000,1.930000,1.000000,2.850000,"NUM_AGENCIA","NUM_AGENCIA") );
                   cheque.incluiCamposUnitarios( new ComponenteLayoutTexto(0.800000,0.080000,1.160000,0.360000,"LB_CONTA","C/C:") );
                   cheque.incluiCamposUnitarios( new ComponenteLayoutCampo(0.800000,0.360000,1.160000,1.360000,"NUM_CONTA","NUM_CONTA") );
                   cheque.incluiCamposUnitarios( new ComponenteLayoutTexto(0.800000,1.360000,1.160000,2.140000,"LB_NUM_CHEQUE","NUM CHEQUE:") );
                   cheque.incluiCamposUnitarios( new ComponenteLayoutCampo(0.800000,2.140000,1.160000,2.850000,"NUM_CHEQUE","NUM_CHEQUE") );
                   // The array holds the DADOS_CHEQUE composite once and is tied by setCodigoCampo
                   // to the CHEQUES entry, which in the dictionary holds three DADOS_CHEQUE
                   // composites.
                   ComponenteLayoutArray cheques = new ComponenteLayoutArray(2.180000,0.080000,3.300000,2.930000,"CHEQUES","CHEQUES"); 
                   cheques.getComponentes().inclui( cheque );
                   cheques.setCodigoCampo("CHEQUES");
                   // The array is added after its element and field code are set, in the same
                   // order as in the installment layout.
                   result.incluiComponentes( cheques );                     
                   // Closing texts after the array start at a first number of 3.28; in the
                   // installment layout the same texts start at 2.94.
                   result.incluiComponentes( new ComponenteLayoutTexto(3.280000,0.220000,2.600000,2.490000,"LB_TEL","TEL:") );
                   result.incluiComponentes( new ComponenteLayoutTexto(3.600000,0.220000,4.200000,2.850000,"LINHA1","_________________________") );
		   result.incluiComponentes( new ComponenteLayoutTexto(3.920000,0.220000,2.600000,2.490000,"LB_NOME","NOME DO CLIENTE") );
      
                 } catch( ExcecaoP2k pe )
                      {pe.printStackTrace();
                       // ExcecaoP2k from any layout call is printed and turned into an unchecked
                       // Error. The callers' Exception handlers do not stop it, and no half-built
                       // layout is returned.
                       throw new Error("Erro na inicialização do layout");
                      }
                return( result );

            }


 /**
  * Monta o layout do comprovante de plano a prazo
  *
  * */
 public static Layout montaLayoutPlanoPrazoParcelas()
            {
              // Same guarantee as the check layout: a complete layout or an Error, never null.
              Layout result = null;
              try 
                 {
                   ComponenteLayoutTexto compTexto =
                   new ComponenteLayoutTexto(0.000000,1.350000,0.120000,2.000000,"HEADER1","ACME");
                   // Same header component and page settings as the check layout, with the string
                   // 003 and its own description.
                   result = new Layout( compTexto, "003" );
                   result.setAltura(7);
                   result.setLargura(2.85);
                   result.setDescricao("COMPROVANTE DE PAGAMENTO PLANO A PRAZO 1a. VIA");
                   result.setGrid(true);
                   result.setEspacamentoGrid(0.1);
                   result.setEspacamentoRegua(1);
                   result.setShowPos(true);
                   result.setSnapToGrid(true);

                   result.incluiComponentes( new ComponenteLayoutTexto(0.160000,0.200000,0.280000,2.500000,"HEADER2","COMPROVANTE DE PAGAMENTO PLANO A PRAZO 1a. VIA") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.320000,1.120000,0.280000,2.500000,"TITULO VIA","1a. LOJA") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.480000,0.080000,0.600000,0.360000,"LB_DATA_EM","DATA:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(0.480000,0.400000,0.600000,0.880000,"DT_EMISSAO","DT_EMISSAO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.480000,1.540000,0.600000,1.160000,"LB_HORA_EM","HORA:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(0.480000,1.840000,0.600000,1.720000,"HR_EMISSAO","HR_EMISSAO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.640000,0.080000,0.760000,1.860000,"LB_NUM_CUPOM","DEBITO COMPRA CUPOM FISCAL:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(0.640000,1.860000,0.760000,2.500000,"NUM_CUPOM","NUM_CUPOM") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.800000,0.080000,1.600000,0.720000,"LB_PLANO","PLANO:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(0.800000,0.720000,1.600000,0.930000,"NUM_PLANO","NUM_PLANO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.800000,0.900000,1.600000,1.000000,"LB_MENOS","-") );
                   result.incluiComponentes( new ComponenteLayoutCampo(0.800000,1.000000,1.600000,2.350000,"DESC_PLANO","DESC_PLANO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.960000,0.080000,1.760000,1.070000,"LB_TAXAJUROS","TAXA DE JUROS:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(0.960000,1.070000,1.760000,1.220000,"PERC_JUROS","PERC_JUROS") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.960000,1.350000,1.760000,1.420000,"LB_PERC","%") );
                   result.incluiComponentes( new ComponenteLayoutTexto(0.960000,1.420000,1.760000,6.320000,"JUROS_POR","MES") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.120000,0.080000,1.760000,0.790000,"LB_VR_COMPRA","VR COMPRA:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.120000,0.790000,1.760000,1.430000,"VR_COMPRA","VR_COMPRA") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.120000,1.430000,1.760000,1.570000,"LB_MENOS2","-") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.120000,1.570000,1.760000,2.140000,"LB_ENTRADA","ENTRADA:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.120000,2.140000,1.760000,2.780000,"VR_ENTRADA","VR_ENTRADA") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.280000,0.080000,1.920000,0.790000,"LB_SALDO","=SALDO..:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.280000,0.790000,1.920000,1.430000,"VR_SALDO","VR_SALDO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.280000,1.430000,1.920000,1.570000,"LB_MENOS3","-") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.280000,1.570000,1.920000,2.210000,"LB_DESCONTO","DESCONTO:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.280000,2.210000,1.920000,2.850000,"VR_DESCONTO","VR_DESCONTO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.440000,0.080000,2.080000,0.790000,"LB_ENCARGO","+ENCARGO:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.440000,0.790000,2.080000,1.430000,"VR_ENCARGO","VR_ENCARGO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.440000,1.430000,2.080000,1.570000,"LB_EQUALS","=") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.440000,1.570000,2.080000,2.140000,"LB_DEBITO","DEBITO:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.440000,2.140000,2.080000,2.780000,"VR_DEBITO","VR_DEBITO") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.600000,1.290000,2.240000,1.860000,"LB_LOJA","LOJA:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.600000,1.600000,2.240000,2.140000,"NUM_LOJA","NUM_LOJA") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.600000,2.280000,2.240000,2.640000,"LB_PDV","PDV:") );
                   result.incluiComponentes( new ComponenteLayoutCampo(1.600000,2.520000,2.240000,2.850000,"NUM_PDV","NUM_PDV") );
                   result.incluiComponentes( new ComponenteLayoutTexto(1.920000,0.600000,2.600000,2.490000,"LB_CHEQUE_PRE","NAO SUJEITA AO ICMS") );
                   // The per-installment composite, PARCELA, is seeded with a PARC label and then
                   // gets two more labels and the NUM_PARCELA, DT_VENCIMENTO and VALOR_PARCELA
                   // fields. These names match unit entries present in each PARCELA composite of
                   // montaDicionarioPlanoPrazoParcelas.
                   ComponenteLayoutComposto parcela =
             		        new ComponenteLayoutComposto(0.000000,0.000000,0.480000,2.850000,"PARCELA","PARCELA",new ComponenteLayoutTexto(0.160000,0.080000,0.480000,0.290000,"LB_PARC","PARC")); 
                   parcela.incluiCamposUnitarios( new ComponenteLayoutTexto(0.160000,0.800000,0.320000,0.790000,"LB_DT_LANC","DATA LANC") );
                   parcela.incluiCamposUnitarios( new ComponenteLayoutTexto(0.160000,1.920000,0.320000,2.780000,"LB_VR_PARC","VALOR") );
                   parcela.incluiCamposUnitarios( new ComponenteLayoutCampo(0.320000,0.080000,0.480000,0.790000,"NUM_PARCELA","NUM_PARCELA") );
                   parcela.incluiCamposUnitarios( new ComponenteLayoutCampo(0.320000,0.800000,0.480000,1.910000,"DT_VENCIMENTO","DT_VENCIMENTO") );
                   parcela.incluiCamposUnitarios( new ComponenteLayoutCampo(0.320000,1.920000,0.480000,2.780000,"VALOR_PARCELA","VALOR_PARCELA") );
                   // The array is tied to the PARCELAS dictionary entry. Its numbers, 2.12 to 2.62
                   // in first and third place, sit above the closing texts that start at 2.94.
                   ComponenteLayoutArray parcelas = new ComponenteLayoutArray(2.120000,0.080000,2.620000,2.930000,"PARCELAS","PARCELAS"); 
                   parcelas.getComponentes().inclui( parcela );
                   parcelas.setCodigoCampo("PARCELAS");
                   result.incluiComponentes( parcelas );
                   result.incluiComponentes( new ComponenteLayoutTexto(2.940000,0.220000,2.600000,2.490000,"LB_TEL","TEL:") );
                   result.incluiComponentes( new ComponenteLayoutTexto(3.280000,0.220000,4.200000,2.850000,"LINHA1","_________________________") );
		   result.incluiComponentes( new ComponenteLayoutTexto(3.600000,0.220000,2.600000,2.490000,"LB_NOME","NOME DO CLIENTE") );

                 } catch( ExcecaoP2k pe )
                      {pe.printStackTrace();
                       // Same handling as the check layout: the exception is printed and rethrown
                       // as an Error.
                       throw new Error("Erro na inicialização do layout.");
                      }
                return( result );
            }

 /**
  * Monta o dicionario do comprovante de cheques pre-datados
  *
  * */
 public static Dicionario montaDicionarioPlanoPrazoCheque()
            {
            // Returns the dictionary even when building fails partway. The catch prints the error
            // and falls through, so callers can get a partly filled dictionary, or null if the
            // constructor itself fails.
            Dicionario result=null;

            try 
              {
               result = new Dicionario();
               // Top-level display entries come first. Each is a new CampoDisplay with its own
               // name and fixed string value; campo is only a reused variable.
               ConjuntoCampo campos = result.getConjuntoCampos();
               Campo campo = new CampoDisplay();
       	       campo.setNome("DT_EMISSAO");
 	       ((CampoDisplay)campo).setValorAtual("09/09/1999");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("HR_EMISSAO");
               ((CampoDisplay)campo).setValorAtual("13:35");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_CUPOM");
               ((CampoDisplay)campo).setValorAtual("324");
               campos.inclui( campo );
               // Entries such as NUM_CARTAO, NUM_ESTAB, NUM_COMPROV, NUM_AUT_CRED, NUM_MAC,
               // NUM_SERV and NSU_CTF have no field component of the same name in
               // montaLayoutPlanoPrazoCheque.
               campo = new CampoDisplay();
               campo.setNome("NUM_CARTAO");
               ((CampoDisplay)campo).setValorAtual("123456");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_ESTAB");
               ((CampoDisplay)campo).setValorAtual("0001");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_COMPROV");
               ((CampoDisplay)campo).setValorAtual("123");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_AUT_CRED");
               ((CampoDisplay)campo).setValorAtual("19283");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_MAC");
               ((CampoDisplay)campo).setValorAtual("");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_PLANO");
               ((CampoDisplay)campo).setValorAtual("02");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("DESC_PLANO");
               ((CampoDisplay)campo).setValorAtual("Cheques a Prazo");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_SERV");
               ((CampoDisplay)campo).setValorAtual("3");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("PERC_JUROS");
               ((CampoDisplay)campo).setValorAtual("5");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("JUROS_POR");
               ((CampoDisplay)campo).setValorAtual("mes");
               campos.inclui( campo );
               // Money values are plain strings with a decimal comma, such as 100,00; nothing here
               // derives one amount from another.
               campo = new CampoDisplay();
               campo.setNome("VR_COMPRA");
               ((CampoDisplay)campo).setValorAtual("100,00");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("VR_SALDO");
               ((CampoDisplay)campo).setValorAtual("0,00");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("VR_ENTRADA");
               ((CampoDisplay)campo).setValorAtual("0,00");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("VR_DESCONTO");
               ((CampoDisplay)campo).setValorAtual("2,00");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("VR_ENCARGO");
               ((CampoDisplay)campo).setValorAtual("2,00");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("VR_DEBITO");
               ((CampoDisplay)campo).setValorAtual("100,00");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NSU_CTF");
               ((CampoDisplay)campo).setValorAtual("18643");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_LOJA");
               ((CampoDisplay)campo).setValorAtual("0001");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_PDV");
               ((CampoDisplay)campo).setValorAtual("0023");
               campos.inclui( campo );

               // The array entry is named CHEQUES to match the layout array's setCodigoCampo
               // value. It is added to the top-level set before its inner set is filled.
               campo = new CampoArray();
               campo.setNome("CHEQUES");
               campos.inclui( campo );
               ConjuntoCampo conj2 = ((CampoArray)campo).getConjuntoDeCampos();
               // Each check is a separate CampoComposto named DADOS_CHEQUE, the name of the layout
               // composite. It holds eight display entries matching that composite's eight field
               // components.
               CampoComposto campo2 = new CampoComposto();
               campo2.setNome("DADOS_CHEQUE");
               ConjuntoCampoUnitario conj3 = campo2.getConjuntoCamposUnitarios();
               CampoDisplay campo3 = new CampoDisplay();
               campo3.setNome("NUM_ID");
               campo3.setValorAtual("1.234.567 SSP/XX");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_CPFCGC");
               campo3.setValorAtual("000.000.000-00");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("DT_CHEQUE");
               campo3.setValorAtual("03/10/1999");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("VR_CHEQUE");
               campo3.setValorAtual("35,00");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_BANCO");
               campo3.setValorAtual("275");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_AGENCIA");
               campo3.setValorAtual("0819");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_CONTA");
               campo3.setValorAtual("1234567");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_CHEQUE");
               campo3.setValorAtual("010468");
               conj3.inclui(campo3);
               // Adds the finished first check to the array set. The three checks differ only in
               // DT_CHEQUE and NUM_CHEQUE, whose numbers run 010468, 010469 and 010470.
               conj2.inclui(campo2);     
               // Cheque 2
               campo2 = new CampoComposto();
               campo2.setNome("DADOS_CHEQUE");
               conj3 = campo2.getConjuntoCamposUnitarios();
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_ID");
               campo3.setValorAtual("1.234.567 SSP/XX");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_CPFCGC");
               campo3.setValorAtual("000.000.000-00");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("DT_CHEQUE");
               campo3.setValorAtual("03/11/1999");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("VR_CHEQUE");
               campo3.setValorAtual("35,00");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_BANCO");
               campo3.setValorAtual("275");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_AGENCIA");
               campo3.setValorAtual("0819");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_CONTA");
               campo3.setValorAtual("1234567");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_CHEQUE");
               campo3.setValorAtual("010469");
               conj3.inclui(campo3);
               conj2.inclui(campo2);

               //Cheque 3
               campo2 = new CampoComposto();
               campo2.setNome("DADOS_CHEQUE");
               conj3 = campo2.getConjuntoCamposUnitarios();
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_ID");
               campo3.setValorAtual("1.234.567 SSP/XX");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_CPFCGC");
               campo3.setValorAtual("000.000.000-00");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("DT_CHEQUE");
               campo3.setValorAtual("03/12/1999");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("VR_CHEQUE");
               campo3.setValorAtual("35,00");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_BANCO");
               campo3.setValorAtual("275");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_AGENCIA");
               campo3.setValorAtual("0819");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_CONTA");
               campo3.setValorAtual("1234567");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_CHEQUE");
               campo3.setValorAtual("010470");
               conj3.inclui(campo3);
               // The third check completes the array at three elements, against the single
               // DADOS_CHEQUE composite in the layout array.
               conj2.inclui(campo2);     
              } catch( Exception e ) 
                       {System.out.println("Erro: " + e);
                        e.printStackTrace();
                       }
            return( result );
            }

   /**
    * Monta o dicionario do comprovante de plano a prazo
    *
    * */
   public static Dicionario montaDicionarioPlanoPrazoParcelas()
            {
            // Same fallback as the check dictionary: errors are printed, and whatever was built so
            // far is returned.
            Dicionario result=null;

            try
              {
               result = new Dicionario();
               ConjuntoCampo campos = result.getConjuntoCampos();
               // The top-level entries repeat those of montaDicionarioPlanoPrazoCheque with the
               // same names and values; only the array part differs, so shared changes belong in
               // both builders.
               Campo campo = new CampoDisplay();
               campo.setNome("DT_EMISSAO");
               ((CampoDisplay)campo).setValorAtual("09/09/1999");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("HR_EMISSAO");
               ((CampoDisplay)campo).setValorAtual("13:35");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_CUPOM");
               ((CampoDisplay)campo).setValorAtual("324");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_CARTAO");
               ((CampoDisplay)campo).setValorAtual("123456");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_ESTAB");
               ((CampoDisplay)campo).setValorAtual("0001");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_COMPROV");
               ((CampoDisplay)campo).setValorAtual("123");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_AUT_CRED");
               ((CampoDisplay)campo).setValorAtual("19283");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_MAC");
               ((CampoDisplay)campo).setValorAtual("");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_PLANO");
               ((CampoDisplay)campo).setValorAtual("02");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("DESC_PLANO");
               ((CampoDisplay)campo).setValorAtual("Cheques a Prazo");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_SERV");
               ((CampoDisplay)campo).setValorAtual("3");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("PERC_JUROS");
               ((CampoDisplay)campo).setValorAtual("5");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("JUROS_POR");
               ((CampoDisplay)campo).setValorAtual("mes");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("VR_COMPRA");
               ((CampoDisplay)campo).setValorAtual("100,00");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("VR_SALDO");
               ((CampoDisplay)campo).setValorAtual("0,00");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("VR_ENTRADA");
               ((CampoDisplay)campo).setValorAtual("0,00");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("VR_DESCONTO");
               ((CampoDisplay)campo).setValorAtual("2,00");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("VR_ENCARGO");
               ((CampoDisplay)campo).setValorAtual("2,00");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("VR_DEBITO");
               ((CampoDisplay)campo).setValorAtual("100,00");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NSU_CTF");
               ((CampoDisplay)campo).setValorAtual("18643");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_LOJA");
               ((CampoDisplay)campo).setValorAtual("0001");
               campos.inclui( campo );
               campo = new CampoDisplay();
               campo.setNome("NUM_PDV");
               ((CampoDisplay)campo).setValorAtual("0023");
               campos.inclui( campo );
              
               // The array entry is named PARCELAS, the setCodigoCampo value of the installment
               // layout array, and is added before its inner set is filled.
               campo = new CampoArray();
               campo.setNome("PARCELAS");
               campos.inclui( campo );
               ConjuntoCampo conj2 = ((CampoArray)campo).getConjuntoDeCampos();
               // Each installment is a CampoComposto named PARCELA, the layout composite's name.
               // NUM_PARCELA runs 01, 02 and 03, and VALOR_PARCELA runs 35.00, 36.00 and 37.00.
               CampoComposto campo2 = new CampoComposto();
               campo2.setNome("PARCELA");
               ConjuntoCampoUnitario conj3 = campo2.getConjuntoCamposUnitarios();
               CampoDisplay campo3 = new CampoDisplay();
               campo3.setNome("NUM_PARCELA");
               campo3.setValorAtual("01");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("DT_VENCIMENTO");
               campo3.setValorAtual("06/09/1999");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("VALOR_PARCELA");
               campo3.setValorAtual("35.00");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("VR_CHEQUE");
               campo3.setValorAtual("35,00");
               conj3.inclui(campo3);
               conj2.inclui(campo2);

               //Parcela 2
               campo2 = new CampoComposto();
               campo2.setNome("PARCELA");
               conj3 = campo2.getConjuntoCamposUnitarios();
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_PARCELA");
               campo3.setValorAtual("02");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("DT_VENCIMENTO");
               campo3.setValorAtual("06/10/1999");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("VALOR_PARCELA");
               campo3.setValorAtual("36.00");
               conj3.inclui(campo3);
               conj2.inclui(campo2);

               //Parcela 3
               campo2 = new CampoComposto();
               campo2.setNome("PARCELA");
               conj3 = campo2.getConjuntoCamposUnitarios();
               campo3 = new CampoDisplay();
               campo3.setNome("NUM_PARCELA");
               campo3.setValorAtual("03");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("DT_VENCIMENTO");
               campo3.setValorAtual("06/11/1999");
               conj3.inclui(campo3);
               campo3 = new CampoDisplay();
               campo3.setNome("VALOR_PARCELA");
               campo3.setValorAtual("37.00");
               conj3.inclui(campo3);
               // The third installment completes the array at three elements.
               conj2.inclui(campo2);
              } catch( Exception e ) 
                       {System.out.println("Erro: " + e);
                        e.printStackTrace();
                       }
            return( result );
            }
}
