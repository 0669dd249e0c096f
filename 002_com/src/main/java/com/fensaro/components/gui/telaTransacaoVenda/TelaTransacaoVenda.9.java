/*
 * Builds a DadosTransVendaComPedido for a sale from the screen's fields and two tables. Header
 * values come first: store, date and hour, PDV, change, coupon data, operator, authorizer and
 * total. Then one event is made per item row and one per payment row, all collected into a single
 * events vector in that order. Each item row becomes a registered or a non-registered item
 * depending on column 0, with product or mercadologico data fetched through server clients.
 * Payment rows are matched by description against the parallel forms-of-payment arrays, and check
 * or TEF receipts are taken from vectors paired by index with their NSU lists, so those arrays and
 * vectors must be filled before montaDado runs.
 */
package com.fensaro.components.gui.telaTransacaoVenda;
import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.mercadologicos.DadoMercadologicoTransacao;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.moeda.DadoMoedaTransacao;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.venda.DadoItemLido;
import com.fensaro.info.transacoes.venda.DadoItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.DadoNumeroSerial;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoTroco;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.ExcecaoCodigoInvalido;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.awt.event.FocusListener;
import java.util.Vector;

public class TelaTransacaoVenda extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF,
        InterfaceMostraMensagemErro, FocusListener {

    /**
     * Parallel arrays describing the forms of payment: one index j gives the code, description,
     * type and id of a single form. montaDado finds j by matching a payment row's description,
     * then reads the other three arrays at j.
     */
    private String[] codigosFormas = null;
    private String[] descricoesFormas = null;
    private int[] tiposFormas = null;

    /**
     * nsusCheques pairs with vetorCheques by index, and nsusTEFS pairs with vetorTEFS. montaDado
     * finds the position of a payment row's NSU in the NSU vector and takes the receipt object at
     * that same position, so NSU elements must be Strings and both vectors of a pair must stay
     * aligned.
     */
    private Vector nsusCheques = new Vector();
    private Vector nsusTEFS = new Vector();
    private Vector vetorCheques = new Vector();
    private Vector vetorTEFS = new Vector();

    private String[] idsFormas = null;
    /**
     * Passed as the last argument of buscaMercadologicoTransacao when building non-registered
     * items.
     */
    private String uf = "";

    /**
     * extrai dados da tela (protegida) para dado.
     * @param tipoOperacao int
     * @return DadosGerais
     */
    public DadosGerais montaDado(int tipoOperacao) {
        CSIDebug.println("TelaTransacaoVenda -> montaDado - 1");

        // Each step below fills one part of this object. Most lookup failures are swallowed, which
        // leaves that part unset instead of aborting the whole build.
        DadosTransVendaComPedido dadosTrans = new DadosTransVendaComPedido();

        // An ExcecaoDadoInvalido from the store component leaves the store code unset.
        try {
            // Setando a loja
            dadosTrans.setCodigoLoja( getbiLoja().getDado(tipoOperacao)  );
        } catch (ExcecaoDadoInvalido ex) {
        }

        // Setando a data e a hora da trasacao
        Data dataTrans = new Data();
        // If no date was typed, the freshly constructed Data is kept and only the hour below is
        // applied to it.
        try{
        	dataTrans = getdtData().getDataEditada();
        }catch(ExcecaoDataNaoDigitada ex){}

        // The hour from the time field is merged into the same Data. Any failure is printed and
        // the date goes out without that hour.
        try{
        	Hora hora = gettmHora().getHora();
        	dataTrans.setHora(hora);
        }catch(Exception e){
        	e.printStackTrace();
        }
        DadoData dadoData = new DadoData();
        dadoData.setValor(dataTrans);
        dadosTrans.setData(dadoData);

        try {
            dadosTrans.setNumeroPDV( getbiComponente().getDado(tipoOperacao)  );
        } catch (ExcecaoDadoInvalido ex) {
        }

        DadoTroco dadoTroco = new DadoTroco();
        Troco troco = new Troco();

        // The change field's text is normalized by formataTexto before being parsed into a
        // CSIBigDecimal. The coupon total further down is read the same way from the total field.
        String valTroco =
           getbeanTotalPagoSaldo().gettroco().getText();

	troco.setValor( new CSIBigDecimal(getbeanTotalPagoSaldo().formataTexto(valTroco) ));
        dadoTroco.setValor( troco );
        dadosTrans.setTroco( dadoTroco );

        // Coupon type, NSU and coupon number are read straight from their components using the
        // same operation type passed in.
        dadosTrans.setTipoCupom( getcmbTipoCupom().getDado(tipoOperacao) );
        dadosTrans.setNumeroTransacao( getnmNSU().getDado(tipoOperacao) );
        dadosTrans.setNumeroCupom( getnmNumeroCupom().getDado(tipoOperacao) );

        //Povoando o operador...
        DadoChaveString op = new DadoChaveString();
        // The operator code is wrapped as a string key. The authorizer below is handled the same
        // way.
        op.setValor(new ChaveString(getbiOperador().getCodigo()));
	dadosTrans.setChaveOperador(op);

        DadoCSIBigDecimal totalCupom = new DadoCSIBigDecimal();
        totalCupom.setValor(
	new CSIBigDecimal( getbeanTotalPagoSaldo().formataTexto(
                        getbeanValorTotal().getvalorTotal().getText() ) ) );

        dadosTrans.setValorTotalCupom( totalCupom );

        //POVOANDO O AUTORIZADOR
        DadoChaveString auto = new DadoChaveString();
        auto.setValor(new ChaveString(getbiAutorizador().getCodigo()));
	dadosTrans.setUsuarioAutorizacao(auto);

        CSIDebug.println("TelaTransacaoVenda -> montaDado - 6");
        DadoVetor dadoVetEv = new DadoVetor();

        Vector vetEv = new Vector();


        // linhasTabela holds the item rows and linhasTabelaPag the payment rows. Each row is a
        // DadoOpcaoVetorGenerico carrying its operation type and a Vector of column values.
        Vector linhasTabela = getrelNNCompleto().getLinhasTabela();
        DadoOpcaoVetorGenerico dovg = null;
        Vector linha = null;
        Vector linhasTabelaPag = getrelNNPagamentos().getLinhasTabela();

        int linhasAlteradasItens = 0;
        int linhasExcluidasItens = 0;

        int linhasAlteradasPag = 0;
        int linhasExcluidasPag = 0;

        for (int i = 0; i < linhasTabelaPag.size(); i++) {
          dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
          String tipoOperacao1 = dovg.getTipoOperacao();

          if (tipoOperacao1.equals("exclusao")) {
            linhasExcluidasPag++;
          }
        }

        CSIDebug.println("TelaTransacaoVenda -> montaDado - 7");

        // Item row columns read: 0 product code, 1 mercadologico code, 2 quantity, 3 price, 4
        // cancelled flag, 5 discount, 6 percent flag, 7 seller, 8 commission, 9 delivery form, 10
        // NSU, 11 serial number, 12 tax percent, 13 taxed value.
        for (int i = 0; i < linhasTabela.size(); i++) {

          dovg = (DadoOpcaoVetorGenerico) linhasTabela.elementAt(i);
          DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();
          DadoItemLido itemLido = null;

          linha = dovg.getDadosLinha();
          // A row is a registered item only when column 0 holds a DadoString with non-blank text.
          // Every other row goes to the non-registered branch.
          if( linha != null && linha.size() > 0
          		&& linha.elementAt(0) != null && linha.elementAt(0) instanceof DadoString
          		&& ((DadoString)linha.elementAt(0)).getValor() != null
          		&& ((DadoString)linha.elementAt(0)).getValor().trim().length() > 0 ){

          			itemLido = new DadoItemRegistrado();
          			DadoItemRegistrado itemReg = (DadoItemRegistrado) itemLido;
          			DadoItemTransacao itemTrans = new DadoItemTransacao();

          			DadoInt qt = (DadoInt) linha.elementAt(2);
		          	DadoCSIBigDecimal quant = new DadoCSIBigDecimal();
		          	// The integer quantity is passed through its decimal text into a
		          	// CSIBigDecimal, so 3 becomes "3".
		          	CSIBigDecimal qtde = new CSIBigDecimal(qt.getValor() + "");



		          	quant.setValor(qtde);
		          	itemTrans.setQuantidade(quant);
		          	itemTrans.setPrecoPraticado((DadoCSIBigDecimal)linha.elementAt(3));

		          	itemTrans.setDesconto((DadoCSIBigDecimal)linha.elementAt(5));
		          	CSIBigDecimal prc = ((DadoCSIBigDecimal)linha.elementAt(3)).getValor();

		          	// The line total is quantity times price only, e.g. 3 × 2.50 = 7.50. The
		          	// discount from column 5 is stored separately and is not subtracted here.
		          	CSIBigDecimal tot = qtde.multiply(prc);
		          	DadoCSIBigDecimal dadoTot = new DadoCSIBigDecimal();
		          	dadoTot.setValor(tot);

		          	itemTrans.setValorTotal(dadoTot);

		          	DadoString percent = (DadoString)linha.elementAt(6);
		          	DadoString perc = new DadoString();
		          	// Column 6 equal to getMsgSim() marks the discount as a percentage. Any other
		          	// value makes it an absolute amount.
		          	if(percent.getValor().equals(getMsgSim())){
		          		perc.setValor("PERCENTUAL");
		          	}else{
		          		perc.setValor("ABSOLUTO");
		          	}
		          	itemTrans.setIndicadorDesconto(perc);

		          	CSIDebug.println("TelaTransacaoVenda -> montaDado - Antes de num. serial...");

		          	// An ExcecaoCodigoInvalido for the serial text in column 11 is ignored, so an
		          	// invalid serial leaves the item without a serial number.
		          	try{
	          			DadoNumeroSerial dadoNumSerial = new DadoNumeroSerial();
		          		NumeroSerial numSerial = new NumeroSerial(((DadoString)linha.elementAt(11)).getValor());
		          		dadoNumSerial.setValor(numSerial);
		          		itemTrans.setNumeroSerial(dadoNumSerial);
          			}catch(ExcecaoCodigoInvalido ex){
          			}


		          	CSIDebug.println("TelaTransacaoVenda -> montaDado - Depois de num. serial...");


          			DadoProdutoTransacao dadoProdTrans = new DadoProdutoTransacao();
		          	//Setando o codigo do mercadologico
		          	if( linha.elementAt(1) != null && ((DadoString)linha.elementAt(1)).getValor() != null ){
		          		DadoChaveString dadoCodMerc = new DadoChaveString();
		          		ChaveString codMerc = new ChaveString(((DadoString)linha.elementAt(1)).getValor());
		          		dadoCodMerc.setValor(codMerc);
		          		dadoProdTrans.setMercadologico(dadoCodMerc);
		          	}

		          	String codigoProd = ((DadoString)linha.elementAt(0)).getValor();
		          	// The product code must contain a hyphen, and only the part before the first
		          	// one is sent to the lookup, e.g. "1234-5" gives "1234".
		          	int indice = codigoProd.indexOf("-");
		          	String codigo = codigoProd.substring(0,indice);
		          	String dig = codigoProd.charAt(codigoProd.length()-1)+"";

			        // Fetches the product for this transaction's store. Any of the listed
			        // exceptions is ignored, and the local product object built above is kept.
			        try {
		          		CSIDebug.println("TelaTransacaoVenda -> montaDado - Loja : " + dadosTrans.getCodigoLoja().toString() );
		          		dadoProdTrans =
	    		        	getClienteCadastroProduto().buscaDadoProdutoTransacao(
	    		        	  codigo, getParamClient().getIdSessao(), dadosTrans.getCodigoLoja().toString() );
					} catch (ExcecaoObjetoInexistente ex) {
					} catch (ExcecaoComunicacaoComServidor ex) {
					} catch (ExcecaoErroCAD ex) {
					} catch (ExcecaoEventoNaoAutorizado ex) {
					} catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido ex) {
					} catch (ExcecaoDigitoInvalido ex) {
					}

		          	// The tax percent from column 12 is set on whichever product object resulted
		          	// from the lookup.
		          	DadoCSIBigDecimal percImposto = (DadoCSIBigDecimal)linha.elementAt(12);
					dadoProdTrans.setPercentualTributacao( percImposto );

		          	itemTrans.setProduto(dadoProdTrans);

		          	itemReg.setItem(itemTrans);

		          	DadoCSIBigDecimal valTrib = (DadoCSIBigDecimal)linha.elementAt(13);
					itemReg.setValorTributado(valTrib);

					// Registered items are sent with fixed defaults: an empty quantity source, a
					// single-space reading form, zero points, zero percentage used and no price
					// rewrite.
					DadoString fonteQuant = new DadoString();
					fonteQuant.setValor("");
					itemReg.setFonteQuantidade(fonteQuant);

					DadoString leitura = new DadoString();
					leitura.setValor(" ");
					itemReg.setFormaLeitura(leitura);

					DadoCSIBigDecimal pontos = new DadoCSIBigDecimal();
					pontos.setValor(CSIBigDecimal.getZero());

					itemReg.setTotalPontos(pontos);

					DadoCSIBigDecimal percen = new DadoCSIBigDecimal();
					percen.setValor(CSIBigDecimal.getZero());
					itemReg.setPercentualUtilizado(percen);

					DadoBoolean reesc = new DadoBoolean();
					reesc.setValor(false);
					itemReg.setIndReescritaPreco(reesc);
          }else{
          			itemLido = new DadoItemNaoCadastrado();
          			DadoItemNaoCadastrado itemNaoCad = (DadoItemNaoCadastrado) itemLido;

          			// Non-registered items keep the quantity as the original DadoInt rather than a
          			// decimal. Column 1 supplies both the mercadologico code for the lookup and
          			// the item code.
          			DadoInt qt = (DadoInt)linha.elementAt(2);
          			itemNaoCad.setQuantidade(qt);

          			itemNaoCad.setPrecoPraticado((DadoCSIBigDecimal)linha.elementAt(3));

					DadoMercadologicoTransacao mercTrans = new DadoMercadologicoTransacao();

					MercadologicoTransacao merc = null;

					DadoString dadoCodigoMerc = (DadoString)linha.elementAt(1);
					String codigoMerc = dadoCodigoMerc.getValor();

		          	int qtdePontinhos = StringUtil.count('.', codigoMerc);

		          	ChaveInteira cH = new ChaveInteira(qtdePontinhos);

			        // When the lookup succeeds, the tax percent from column 12 overwrites the
			        // mercadologico's own percent before it becomes the item's section. On any
			        // listed exception the section stays unset.
			        try {
		          		merc = getClienteCadastroMerc().buscaMercadologicoTransacao(getParamClient().getIdSessao(),  codigoMerc, uf);
		          		CSIBigDecimal imposto = ((DadoCSIBigDecimal)linha.elementAt(12)).getValor();
		          		merc.getTributacaoTransacao().setPercentual(imposto);
		          		mercTrans.setValor(merc);
		          		itemNaoCad.setSecao(mercTrans);

					}catch (ExcecaoObjetoInexistente ex) {
					}catch (ExcecaoComunicacaoComServidor ex) {
					}catch (ExcecaoErroCAD ex) {
					}catch (ExcecaoEventoNaoAutorizado ex) {
					}

					DadoString codItem = new DadoString();
					codItem.setValor(codigoMerc);
					itemNaoCad.setCodigoItem(codItem);


		          	DadoCSIBigDecimal valTrib = (DadoCSIBigDecimal)linha.elementAt(13);
					itemNaoCad.setValorTributado(valTrib);

					// The quantity source is "teclado" for these items, unlike the empty value
					// used for registered ones.
					DadoString fonteQuant = new DadoString();
					fonteQuant.setValor("teclado");
					itemNaoCad.setFonteQuantidade(fonteQuant);

					DadoString leitura = new DadoString();
					leitura.setValor(" ");
					itemNaoCad.setFormaLeitura(leitura);

					DadoCSIBigDecimal pontos = new DadoCSIBigDecimal();
					pontos.setValor(CSIBigDecimal.getZero());
					itemNaoCad.setTotalPontos(pontos);
          }
          // Column 4 equal to getMsgSim() marks the item as cancelled, and otherwise it is
          // processed. This and the following fields apply to both item kinds.
          DadoString canc = (DadoString)linha.elementAt(4);
          DadoString status = new DadoString();
          if(canc.getValor().equals(getMsgSim())){
          	status.setValor("cancelada");
          }else{
          	status.setValor("processada");
          }
          itemLido.setStatus(status);
          itemLido.setFormaEntrega((DadoString)linha.elementAt(9));
          itemLido.setValorComissao((DadoCSIBigDecimal)linha.elementAt(8));
          DadoChaveString chaveVend = new DadoChaveString();
          // Column 7 holds the seller code, which is wrapped as a string key.
          ChaveString vend = new ChaveString(((DadoString)linha.elementAt(7)).getValor());
          chaveVend.setValor(vend);
          itemLido.setVendedor(chaveVend);

          DadoString nsuEv = (DadoString)linha.elementAt(10);
          itemLido.setNsu(nsuEv);
          // Each item takes the hour currently shown in the time field. On failure the item is
          // sent without an hour.
          try{
          	Hora h = gettmHora().getHora();
          	DadoHora dh = new DadoHora();
          	dh.setValor(h);
          	itemLido.setHora(dh);
          }catch(Exception e){
          	e.printStackTrace();
          }
          // The row's operation type, such as "exclusao", is carried into the event alongside the
          // item.
          dovet.setTipoOperacao( dovg.getTipoOperacao() );
          dovet.setValor( itemLido );
          vetEv.add(dovet);

        }
        CSIDebug.println("TelaTransacaoVenda -> montaDado - terminou itens vendidos OK");

        DadoRecebimento dadoRec = new DadoRecebimento();
        DadoCSIBigDecimal valor = null;
        DadoString descForma = null;
        String identForma = null;
        DadoInt plano = null;

        // Payment row columns read: 0 value, 1 form description, 2 NSU, 3 plan. Rows with fewer
        // than two columns still produce an event, but with no receipt attached.
        for( int i = 0; i < linhasTabelaPag.size(); i++ ){
        	dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
        	DadoOpcaoVetorEventoTransacao dovet = new
        	    DadoOpcaoVetorEventoTransacao();

        	dovet.setTipoOperacao( dovg.getTipoOperacao() );
        	DadoItemPagamento itemPag = new DadoItemPagamento();

        	linha = dovg.getDadosLinha();
        	CSIDebug.println("Tipo da operacao:" + dovet.getTipoOperacao() );

        	if(linha != null && linha.size() > 1){
        		DadoString nsuEv = (DadoString)linha.elementAt(2);

	        		itemPag.setNsu(nsuEv);
	        		valor = (DadoCSIBigDecimal)linha.elementAt(0);
	        		descForma = (DadoString)linha.elementAt(1);
	        		plano = (DadoInt)linha.elementAt(3);

	        		CSIDebug.println( "IdForma:" + descForma.getDescricao() + "$");
	        		CSIDebug.println( "DescForma:" + descForma.getValor() + "$");
	        		CSIDebug.println( "Plano:" + plano.getValor() + "$" );

	        		//acha o indice da forma de pagamento
	        		boolean parcelavel = false;
	        		int indice = 0;
	        		if( descForma != null ){
	        			// Linear search by description. If nothing matches, indice stays 0 and
	        			// parcelavel stays false.
	        			for( int j = 0; j < descricoesFormas.length; j++ ){
	        				if( descricoesFormas[j].equals( descForma.getValor() ) ){
	        					identForma = idsFormas[j];
	        					indice = j;
	        					// && binds tighter than ||, so a form is parcelable when its type
	        					// is 4 or 5, or when its type is 2 and its code is "7".
	        					parcelavel = tiposFormas[j] == 4 || tiposFormas[j] == 5 || tiposFormas[j] == 2 && codigosFormas[j].equals("7");
	        					break;
	        				}
	        			}
	        		}
	        		CSIDebug.println( "Codigo da forma:" + codigosFormas[indice] + "$");
	        		CSIDebug.println( "Id da forma:" + idsFormas[indice] + "$");
	        		CSIDebug.println( "Desc da Forma:" + descricoesFormas[indice] + "$");
	        		CSIDebug.println( "Parcelavel:" + parcelavel);

	        		// Parcelable forms reuse a receipt stored earlier: a type-2 form looks in the
	        		// check vectors and any other type looks in the TEF vectors. No lookup is done
	        		// here for exclusion rows.
	        		if( parcelavel ){
	        			String codigoPlano = "";
	        			if(tiposFormas[indice] == 2 && !dovet.getTipoOperacao().equals( "exclusao" ) ){
	        				String nsuItemPag = nsuEv.getValor();
	        				CSIDebug.println( "Size de nsusCheques:" + nsusCheques.size() );
	        				CSIDebug.println("NSUItemPag:" + nsuItemPag );
	        				int indiceNSU = -1;
	        				// The NSU strings are compared untrimmed in this loop.
	        				for( int k = 0; k < nsusCheques.size(); k++ ){
	        					String temp = (String)nsusCheques.elementAt(k);
	        					CSIDebug.println( "NSU:" +temp );
	        					if( nsuItemPag.equals(temp) ){
	        						indiceNSU = k;
	        						break;
	        					}
	        				}
	        				CSIDebug.println( "IndiceNSU:" + indiceNSU );

	        				dadoRec = (DadoRecebimentoAPrazo)vetorCheques.elementAt(indiceNSU);

	        				CSIDebug.println("===========================================");
	        				CSIDebug.println("============Tam.de rec do dadoRecAPrazo:" + ((DadoRecebimentoAPrazo)dadoRec).getRecebimentos().getValor().size() );

	        			}else if(!dovet.getTipoOperacao().equals("exclusao")){
	        				String nsuItemPag = nsuEv.getValor();
	        				CSIDebug.println( "Size de nsusTEFS:" + nsusTEFS.size() );
	        				int indiceNSU = -1;
	        				for( int k = 0; k < nsusTEFS.size(); k++ ){
	        					if( nsuItemPag.equals((String)nsusTEFS.elementAt(k)) ){
	        						indiceNSU = k;
	        						break;
	        					}
	        				}
	        				// A TEF entry may hold either an installment (a prazo) or a lump-sum
	        				// (a vista) receipt, and each is used as stored.
	        				if(vetorTEFS.elementAt(indiceNSU) instanceof DadoRecebimentoAPrazo){
		        				dadoRec = (DadoRecebimentoAPrazo)vetorTEFS.elementAt(indiceNSU);
	        				}else{
	        					dadoRec = (DadoRecebimentoAVista)vetorTEFS.elementAt(indiceNSU);
	        				}
	        			}
	        			if( dadoRec != null && dadoRec.getPlanoUtilizado() != null){
		        			CSIDebug.println("Plano===>>>" + dadoRec.getPlanoUtilizado().getValor());
		        		}
	        		}else{
	        			// For non-parcelable forms, a type-2 non-exclusion row reuses the stored
	        			// check receipt and its inner data. Every other row gets a new cash
	        			// receipt filled in from the row.
	        			dadoRec = new DadoRecebimentoAVista();
	        			DadoDadosRecebimento dadoDadosRec = null;
	        			if(tiposFormas[indice] == 2 && !dovet.getTipoOperacao().equals( "exclusao" ) ){
	        				CSIDebug.println("\u00c9 Cheque");
	        				String nsuItemPag = nsuEv.getValor();
	        				CSIDebug.println("NSU:" + nsuItemPag + "#");
	        				CSIDebug.println( "Size de nsusCheques:" + nsusCheques.size() );
	        				int indiceNSU = -1;
	        				for( int k = 0; k < nsusCheques.size(); k++ ){
	        					CSIDebug.println("NSU Cheque dentro do for");
	        					Object obj = nsusCheques.elementAt(k);
	        					CSIDebug.println("NSU Cheque dentro do for:" + obj.getClass().getName());
	        					String temp = (String)obj;
	        					CSIDebug.println( "NSU Cheque:" + temp + "#" );
	        					// Here both NSUs are trimmed before comparing, so "123 " matches
	        					// "123".
	        					if( nsuItemPag.trim().equals(temp.trim()) ){
	        						indiceNSU = k;
	        						break;
	        					}
	        				}
	        				CSIDebug.println("Indice do NSU:" + indiceNSU);
	        				DadoRecebimentoAVista aux = (DadoRecebimentoAVista)vetorCheques.elementAt(indiceNSU);
	        				dadoRec = aux;
	        				dadoDadosRec = aux.getRecebimento();
	        				CSIDebug.println("DadoDadosRecCheque:" + dadoDadosRec);
	        			}else{
	        				CSIDebug.println("\u00c9 Generica");
	        				// The generic receipt data carries the row's value from column 0.
	        				dadoDadosRec = new DadoRecebimentoGenerico();

	        				if( dadoDadosRec != null ){
		        				dadoDadosRec.setValor(valor);
		        			}

		        			DadoString idForma = new DadoString();
		        			idForma.setValor(identForma);
		        			dadoRec.setIdForma(idForma);
		        			// The form code is parsed as an int, so codigosFormas entries must be
		        			// numeric text; otherwise Integer.valueOf throws
		        			// NumberFormatException.
		        			int codForma = Integer.valueOf(codigosFormas[indice]).intValue();
		        			DadoChaveInteira dadoChave = new DadoChaveInteira();
		        			dadoChave.setValor(new ChaveInteira(codForma));
		        			dadoRec.setFormaRecebimentoAssociada(dadoChave);
		        			dadoRec.setValorBruto(valor);
		        			dadoRec.setValorBrutoMoedaUtilizada(valor);
		        			// The currency code is fixed to "001". An ExcecaoCodigoInvalido from
		        			// setCodigo is ignored, leaving the currency without that code.
		        			DadoMoedaTransacao dadoMoedaTrans = new DadoMoedaTransacao();
		        			MoedaTransacao moedaTrans = new MoedaTransacao();
		        			try{
		        				moedaTrans.setCodigo("001");
		        			}catch(com.fensaro.services.exceptions.ExcecaoCodigoInvalido ex){
		        			}
		        			dadoMoedaTrans.setMoeda(moedaTrans);
		        			dadoRec.setMoedaUtilizada(dadoMoedaTrans);

		        			DadoInt tf = new DadoInt();
		        			tf.setValor(tiposFormas[indice]);
		        			dadoRec.setTipoForma(tf);
		        			// Discount and charge are always zero for these receipts. The plan
		        			// comes from column 3, and the status comes from constant "1" of
		        			// TiposStatusRecebimento, left empty if that lookup fails.
		        			DadoCSIBigDecimal desconto = new DadoCSIBigDecimal();
		        			DadoCSIBigDecimal encargo = new DadoCSIBigDecimal();
		        			desconto.setValor(CSIBigDecimal.getZero());
		        			encargo.setValor(CSIBigDecimal.getZero());
		        			dadoRec.setDesconto(desconto);
		        			dadoRec.setEncargo(encargo);

		        			CSIDebug.println("Plano:" + plano.getValor() );
		        			dadoRec.setPlanoUtilizado(plano);
		        			DadoConstante status = new DadoConstante();

		        			try{
		        				status.setValor(TiposStatusRecebimento.getConstante("1"));
		        			}catch(ExcecaoObjetoInexistente ex){
		        			}
		        			dadoRec.setStatus(status);
	        			}
	        			((DadoRecebimentoAVista)dadoRec).setRecebimento(dadoDadosRec);
	        		}
	        		itemPag.setRecebimento(dadoRec);
        	}
        	// Every payment event, including one without a receipt, gets the hour currently shown.
        	try{
        		Hora h = gettmHora().getHora();
				DadoHora dh = new DadoHora();
				dh.setValor(h);
				itemPag.setHora(dh);
			}catch(Exception e){
				e.printStackTrace();
			}
        	dovet.setValor(itemPag);
        	vetEv.add(dovet);
        }

        // Item events come first in the vector, followed by payment events, each in table order.
        dadoVetEv.setValor(vetEv);

        dadosTrans.setEventos( dadoVetEv );

        // Stamps the transaction with the screen's version number before returning it.
        dadosTrans.setNumeroVersao( getNumeroVersao() );

        return dadosTrans;
    }
}
