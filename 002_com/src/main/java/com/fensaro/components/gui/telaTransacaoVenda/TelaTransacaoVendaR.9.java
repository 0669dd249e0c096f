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

public class TelaTransacaoVendaR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener{
	
	private String[] codigosFormas = null;
	private String[] descricoesFormas = null;
	private int[] tiposFormas = null;
	
	private Vector nsusCheques = new Vector();
	private Vector nsusTEFS = new Vector();
	private Vector vetorCheques = new Vector();
	private Vector vetorTEFS = new Vector();
	
	private String[] idsFormas = null;
    private String uf = "";

	/**
	 * Monta o dado da transacao de venda a partir da tela: loja, data e hora,
	 * totais, troco, operador e autorizador, depois os itens vendidos e os
	 * pagamentos.
	 */
	public DadosGerais montaDado(int tipoOperacao) {
        DadoData dadoData;
    	CSIDebug.println("TelaTransacaoVenda -> montaDado - 1");
        
        DadosTransVendaComPedido dadosTrans = new DadosTransVendaComPedido();
        try{
            // A lost store, date or POS value leaves that field unset instead of stopping the
            // build.
            dadosTrans.setCodigoLoja(getbiLoja().getDado(tipoOperacao));
        }catch(ExcecaoDadoInvalido edi){}
        
        Data dataTrans = new Data();
        try{
            // If no date was typed, a fresh Data is used and the screen time is still set on it.
            dataTrans = getdtData().getDataEditada();
        }catch(ExcecaoDataNaoDigitada edi){}
        try{
            Hora hora = gettmHora().getHora();
            dataTrans.setHora(hora);
        }catch (Exception e) {
            e.printStackTrace();
        }
        dadoData = new DadoData();
        dadoData.setValor(dataTrans);
        dadosTrans.setData(dadoData);
        
        try{
            dadosTrans.setNumeroPDV(getbiComponente().getDado(tipoOperacao));
        }catch(ExcecaoDadoInvalido edi){}

        DadoTroco dadoTroco = new DadoTroco();
        Troco troco = new Troco();
        
        String valTroco = getbeanTotalPagoSaldo().gettroco().getText();
        
        // The change and the total are read from the formatted screen text and parsed back into
        // decimals through formataTexto.
        troco.setValor(new CSIBigDecimal(getbeanTotalPagoSaldo().formataTexto(valTroco)));
        dadoTroco.setValor(troco);
        dadosTrans.setTroco(dadoTroco);
        
        dadosTrans.setTipoCupom(getcmbTipoCupom().getDado(tipoOperacao));
        dadosTrans.setNumeroTransacao(getnmNSU().getDado(tipoOperacao));
        dadosTrans.setNumeroCupom(getnmNumeroCupom().getDado(tipoOperacao));
        
        DadoChaveString op = new DadoChaveString();
        op.setValor(new ChaveString(getbiOperador().getCodigo()));
        dadosTrans.setChaveOperador(op);
        DadoCSIBigDecimal totalCupom = new DadoCSIBigDecimal();
        totalCupom.setValor(new CSIBigDecimal(getbeanTotalPagoSaldo().formataTexto(getbeanValorTotal().getvalorTotal().getText())));
        dadosTrans.setValorTotalCupom(totalCupom);
        
        DadoChaveString auto = new DadoChaveString();
        auto.setValor(new ChaveString(getbiAutorizador().getCodigo()));
        dadosTrans.setUsuarioAutorizacao(auto);
        
        CSIDebug.println("TelaTransacaoVenda -> montaDado - 6");
        DadoVetor dadoVetEv = new DadoVetor();
        Vector vetEv = new Vector();
        Vector linhasTabela = getrelNNCompleto().getLinhasTabela();
        DadoOpcaoVetorGenerico dovg = null;
        Vector linha = null;
        
        Vector linhasTabelaPag = getrelNNPagamentos().getLinhasTabela();
        
        int linhasAlteradasItens = 0;
        int linhasExcluidasItens = 0;
        int linhasAlteradasPag = 0;
        int linhasExcluidasPag = 0;
    
        // Counts the excluded payment rows before anything is built; the total is kept in
        // linhasExcluidasPag.
        for (int i = 0; i < linhasTabelaPag.size(); i++){
            dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
            if (dovg.getTipoOperacao().equals("exclusao")){
                linhasExcluidasPag++;
            }
        }
        CSIDebug.println("TelaTransacaoVenda -> montaDado - 7");
        for (int i = 0; i < linhasTabela.size(); i++){
            dovg = (DadoOpcaoVetorGenerico) linhasTabela.elementAt(i);
            DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();
            DadoItemLido itemLido = null;
            linha = dovg.getDadosLinha();
            // A row whose column 0 is missing, not a DadoString, or blank has no product code and
            // is sent as an unregistered item classified only by its merchandise code in column 1.
            if (linha == null || linha.size() <= 0 || linha.elementAt(0) == null || !(linha.elementAt(0) instanceof DadoString)
            	|| ((DadoString)linha.elementAt(0)).getValor() == null
            	|| ((DadoString)linha.elementAt(0)).getValor().trim().length() <= 0){
                itemLido = new DadoItemNaoCadastrado();
                DadoItemNaoCadastrado itemNaoCad = (DadoItemNaoCadastrado) itemLido;

                DadoInt qt = (DadoInt) linha.elementAt(2);
                itemNaoCad.setQuantidade(qt);
                
                itemNaoCad.setPrecoPraticado((DadoCSIBigDecimal) linha.elementAt(3));
                DadoMercadologicoTransacao mercTrans = new DadoMercadologicoTransacao();
                MercadologicoTransacao merc = null;
                
                // Quantidade de pontos do codigo mercadologico; ainda nao usada
                DadoString dadoCodigoMerc = (DadoString) linha.elementAt(1);
                String codigoMerc = dadoCodigoMerc.getValor();
                int qtdePontinhos = StringUtil.count('.', codigoMerc);
                // Example: the code "1.2.3" has two dots, so ind holds 2.
                ChaveInteira ind = new ChaveInteira(qtdePontinhos);
                
                try{
                	// If the merchandise lookup fails, the item is still sent but without a
                	// section; the tax percentage from column 12 is applied only when the lookup
                	// succeeds.
                	merc = getClienteCadastroMerc().buscaMercadologicoTransacao(getParamClient().getIdSessao(), codigoMerc, uf);
                	CSIBigDecimal imposto = ((DadoCSIBigDecimal)linha.elementAt(12)).getValor();
                	merc.getTributacaoTransacao().setPercentual(imposto);
                    mercTrans.setValor(merc);
                    itemNaoCad.setSecao(mercTrans);    
                }catch (ExcecaoObjetoInexistente eoie) {
                }
                catch (ExcecaoComunicacaoComServidor ecs) {
                }
                catch (ExcecaoErroCAD ecad) {
                }
                catch (ExcecaoEventoNaoAutorizado eea) {
                }
                DadoString codItem = new DadoString();
                codItem.setValor(codigoMerc);
                itemNaoCad.setCodigoItem(codItem);
                
                DadoCSIBigDecimal valTrib = (DadoCSIBigDecimal) linha.elementAt(13);
                itemNaoCad.setValorTributado(valTrib);
                
                
                DadoString fonteQuant = new DadoString();
                fonteQuant.setValor("teclado");
                itemNaoCad.setFonteQuantidade(fonteQuant);

                DadoString leitura = new DadoString();
                leitura.setValor(" ");
                itemNaoCad.setFormaLeitura(leitura);
                
                DadoCSIBigDecimal pontos = new DadoCSIBigDecimal();
                pontos.setValor(CSIBigDecimal.getZero());
                itemNaoCad.setTotalPontos(pontos);
                
            }else{
                itemLido = new DadoItemRegistrado();
                
                DadoItemRegistrado itemReg = (DadoItemRegistrado) itemLido;
                DadoItemTransacao itemTrans = new DadoItemTransacao();
                
                //Quant
                DadoInt qt = (DadoInt) linha.elementAt(2);
                DadoCSIBigDecimal quant = new DadoCSIBigDecimal();
                // The integer quantity is turned into a decimal through its text, so a quantity of
                // 3 becomes 3, and with a price of 2.50 the total is 7.50; the discount in column
                // 5 is not subtracted.
                CSIBigDecimal qtde = new CSIBigDecimal(qt.getValor()+"");
                quant.setValor(qtde);
                itemTrans.setQuantidade(quant);
                
                //Preco
                itemTrans.setPrecoPraticado((DadoCSIBigDecimal) linha.elementAt(3));
                //Desc
                itemTrans.setDesconto((DadoCSIBigDecimal) linha.elementAt(5));
                
                //Valor Total
                CSIBigDecimal prc = ((DadoCSIBigDecimal) linha.elementAt(3)).getValor();
                CSIBigDecimal tot = qtde.multiply(prc);
                DadoCSIBigDecimal dadoTot = new DadoCSIBigDecimal();
                dadoTot.setValor(tot);
                itemTrans.setValorTotal(dadoTot);
                //Percentual
                DadoString percent = (DadoString) linha.elementAt(6);
                DadoString perc = new DadoString();
                // Column 6 holds the localized yes text when the discount is a percentage; any
                // other text means an absolute amount.
                if (percent.getValor().equals(getMsgSim())){
                    perc.setValor("PERCENTUAL");
                }else{
                    perc.setValor("ABSOLUTO");
                }
                itemTrans.setIndicadorDesconto(perc);
                
                //Nº Serial
                CSIDebug.println("TelaTransacaoVenda -> montaDado - Antes de num. serial...");
                try{
                    DadoNumeroSerial dadoNumSerial = new DadoNumeroSerial();
                    // A product with no serial makes NumeroSerial throw, and the item is then sent
                    // with no serial number.
                    NumeroSerial numSerial = new NumeroSerial(((DadoString)linha.elementAt(11)).getValor());
                    dadoNumSerial.setValor(numSerial);
                    itemTrans.setNumeroSerial(dadoNumSerial);
                }catch(ExcecaoCodigoInvalido edi){
                	//em caso de produto sem serial, n setado no dadoItemRegistrado
                }
                CSIDebug.println("TelaTransacaoVenda -> montaDado - Depois de num. serial...");
                
                //Produto
                DadoProdutoTransacao dadoProdTrans = new DadoProdutoTransacao();
                
                //Mercadológico
                if (linha.elementAt(1) != null){
                    if (((DadoString) linha.elementAt(1)).getValor()!= null){
                        DadoChaveString dadoCodMerc = new DadoChaveString();
                        ChaveString codMerc = new ChaveString(((DadoString) linha.elementAt(1)).getValor());
                        dadoCodMerc.setValor(codMerc);
                        dadoProdTrans.setMercadologico(dadoCodMerc);
                    }
                }
                //dados p/ buscar referente a produto, cadastrado no sistema atraves do idProduto
                //item registrado
                
                String codigoProd = ((DadoString) linha.elementAt(0)).getValor();
                // Column 0 must contain a hyphen, as in "123-4": the code is the text before the
                // first hyphen ("123") and the digit is the last character ("4"). Without a
                // hyphen, substring(0, -1) throws.
                int indice = codigoProd.indexOf("-");
                String codigo = codigoProd.substring(0, indice);
                String digito = codigoProd.charAt(codigoProd.length()-1) + "";

                try{
                    CSIDebug.println("TelaTransacaoVenda -> montaDado - Loja : " + dadosTrans.getCodigoLoja().toString());
                    // When the product lookup fails, the product built above keeps only its
                    // merchandise code; a successful lookup replaces that object, dropping the
                    // code set from column 1.
                    dadoProdTrans = getClienteCadastroProduto().buscaDadoProdutoTransacao(codigo, getParamClient().getIdSessao(), dadosTrans.getCodigoLoja().toString());
                }catch (ExcecaoObjetoInexistente eoie) {
                }
                catch (ExcecaoComunicacaoComServidor ecs) {
                }
                catch (ExcecaoErroCAD ecad) {
                }
                catch (ExcecaoEventoNaoAutorizado eea) {
                }catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e) {
                }
                catch (ExcecaoDigitoInvalido e) {                
                }
                DadoCSIBigDecimal percImposto = (DadoCSIBigDecimal) linha.elementAt(12);
                dadoProdTrans.setPercentualTributacao(percImposto);
                itemTrans.setProduto(dadoProdTrans);                
                itemReg.setItem(itemTrans);
                
                //Valor Tributado
                DadoCSIBigDecimal valTrib = (DadoCSIBigDecimal) linha.elementAt(13);
                itemReg.setValorTributado(valTrib);
                
                //Fonte Quant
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
            }

            DadoString canc = (DadoString) linha.elementAt(4);
            DadoString status = new DadoString();
            // Column 4 holds the localized yes text for a cancelled item; any other value is
            // recorded as processed.
            if (canc.getValor().equals(getMsgSim())){
                status.setValor("cancelada");
            }else{
                status.setValor("processada");
            }
            itemLido.setStatus(status);
            
            itemLido.setFormaEntrega((DadoString) linha.elementAt(9));
            itemLido.setValorComissao((DadoCSIBigDecimal) linha.elementAt(8));
            
            DadoChaveString chaveVend = new DadoChaveString();
            ChaveString vend = new ChaveString(((DadoString)linha.elementAt(7)).getValor());
            chaveVend.setValor(vend);
            itemLido.setVendedor(chaveVend);   
            itemLido.setNsu((DadoString) linha.elementAt(10));
            
            try{
                // Every item and payment gets the time shown on screen at build time, not the time
                // it was entered.
                Hora h = gettmHora().getHora();
                DadoHora dh = new DadoHora();
                dh.setValor(h);
                itemLido.setHora(dh);
                
            }catch (Exception e) {
                e.printStackTrace();
            }
            
            dovet.setTipoOperacao(dovg.getTipoOperacao());
            dovet.setValor(itemLido);
            vetEv.add(dovet);
        }
        
        CSIDebug.println("TelaTransacaoVenda -> montaDado - terminou itens vendidos OK");
        //gerando a lista de recebimentos no dadostrans
        
        boolean parcelavel;
        DadoRecebimento dadoRec = new DadoRecebimento();
        DadoCSIBigDecimal valor = null;
        DadoString descForma = null;
        String identForma = null;
        DadoInt plano = null;
        int indice = 0;
        
        //laco para recebimentos
        for (int i = 0; i < linhasTabelaPag.size(); i++){
            dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
            DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();
            dovet.setTipoOperacao(dovg.getTipoOperacao());
            DadoItemPagamento itemPag = new DadoItemPagamento();
            linha = dovg.getDadosLinha();
            CSIDebug.println("Tipo da operacao:" + dovet.getTipoOperacao());
            // A payment row needs at least two columns to be treated as a receipt; shorter rows
            // still produce an event with only its time.
            if (linha != null && linha.size() > 1){
                 //RECEBIMENTO
                DadoString nsuEv = (DadoString) linha.elementAt(2);
                itemPag.setNsu(nsuEv);
                valor = (DadoCSIBigDecimal) linha.elementAt(0);
                descForma = (DadoString) linha.elementAt(1);
                plano = (DadoInt) linha.elementAt(3);
                CSIDebug.println("IdForma:" + descForma.getDescricao() +  "$");
                CSIDebug.println("DescForma:" + descForma.getValor() + "$");
                CSIDebug.println("Plano:" + plano.getValor() + "$");
                parcelavel = false;
                indice = 0;
                
                if (descForma != null){
                    // The first description equal to the row's text picks the form; identForma,
                    // indice and parcelavel come from that same index j. Installment forms are
                    // types 4 and 5, plus type 2 only when its code is "7".
                    for (int j = 0; j < descricoesFormas.length; j++){
                        if (descricoesFormas[j].equals(descForma.getValor())){
                            identForma = idsFormas[j];
                            indice = j;
                            parcelavel = (tiposFormas[j] == 4 || tiposFormas[j] == 5 
                                          || (tiposFormas[j] == 2 && codigosFormas[j].equals("7")));
                            break;
                        }
                    }
                }
                
                // If no description matched, indice stays 0 and the log lines and later lookups
                // use the first form, while identForma keeps the value from the previous payment
                // row.
                CSIDebug.println("Codigo da forma:" + codigosFormas[indice] + "$");
                CSIDebug.println("Id da forma:" + idsFormas[indice] + "$");
                CSIDebug.println("Desc da Forma:" + descricoesFormas[indice] + "$");
                CSIDebug.println("Parcelavel:" + parcelavel);             
				String codigoPlano = "";
				if (parcelavel){
					// Rows marked "exclusao" skip both NSU lookups, so dadoRec keeps whatever
					// record the previous payment row left in it.
					if (tiposFormas[indice] == 2 && !dovet.getTipoOperacao().equals("exclusao")){    
						String nsuItemPag = nsuEv.getValor();
						CSIDebug.println("Size de nsusCheques:" + nsusCheques.size());				
						CSIDebug.println("NSUItemPag:" + nsuItemPag);
						int indiceNSU = -1;
						for (int k = 0; k < nsusCheques.size(); k++){
							String temp = (String) nsusCheques.elementAt(k);                            
							CSIDebug.println("NSU:" + temp);                            
							if(nsuItemPag.equals(temp)){
								indiceNSU = k;
								break;
							}    
						}
						CSIDebug.println("IndiceNSU:" + indiceNSU);
						// indiceNSU stays -1 when the row's NSU is not in nsusCheques, and
						// elementAt(-1) then throws; nsusCheques and vetorCheques must be kept
						// index-aligned so position k of one names the record at position k of the
						// other.
						dadoRec = (DadoRecebimentoAPrazo) vetorCheques.elementAt(indiceNSU);
						CSIDebug.println("===========================================");
						CSIDebug.println("============Tam.de rec do dadoRecAPrazo:" + ((DadoRecebimentoAPrazo) dadoRec).getRecebimentos().getValor().size());
					}else if (!dovet.getTipoOperacao().equals("exclusao")){
						String nsuItemPag = nsuEv.getValor();
						CSIDebug.println("Size de nsusTEFS:" + nsusTEFS.size());				
						int indiceNSU = -1;
						for (int k = 0; k < nsusTEFS.size(); k++){
							if(nsuItemPag.equals((String)nsusTEFS.elementAt(k))){
								indiceNSU = k;
								break;
							}    
						}
						// A TEF entry may be either a term or a cash receipt; the instanceof check
						// keeps the cast matching the stored type. Here the NSU comparison is not
						// trimmed, unlike the cash cheque search.
						if (vetorTEFS.elementAt(indiceNSU) instanceof DadoRecebimentoAPrazo){
							dadoRec = (DadoRecebimentoAPrazo) vetorTEFS.elementAt(indiceNSU);
						}else{
							dadoRec = (DadoRecebimentoAVista) vetorTEFS.elementAt(indiceNSU);
						}
					}
					if (dadoRec != null && dadoRec.getPlanoUtilizado()!= null){
						CSIDebug.println("Plano===>>>" + dadoRec.getPlanoUtilizado().getValor());
					}
	            } else{
						// Every non-installment row starts from a new cash receipt, so nothing
						// from the previous row leaks into it unless the cheque branch replaces
						// it.
						dadoRec = new DadoRecebimentoAVista();
	                    DadoDadosRecebimento dadoDadosRec = null;
						if(tiposFormas[indice] == 2 && !dovet.getTipoOperacao().equals("exclusao")){    
					        CSIDebug.println("É Cheque");	
							String nsuItemPag = nsuEv.getValor();
							CSIDebug.println("NSU:" + nsuItemPag + "#");				
							CSIDebug.println("Size de nsusCheques:" + nsusCheques.size());				
							int indiceNSU = -1;
							for (int k = 0; k < nsusCheques.size(); k++){
								CSIDebug.println("NSU Cheque dentro do for");                            
								Object obj = (Object) nsusCheques.elementAt(k);
								CSIDebug.println("NSU Cheque dentro do for:" + obj.getClass().getName());                            
								String temp = (String) obj;
								CSIDebug.println("NSU Cheque:" + temp + "#");                            
								// Both sides are trimmed here, so an NSU with surrounding spaces
								// still matches its cheque record.
								if(nsuItemPag.trim().equals(temp.trim())){
									indiceNSU = k;
									break;
								}    
							}
							CSIDebug.println("Indice do NSU:" + indiceNSU);
							// The cheque record stored at this index must be a
							// DadoRecebimentoAVista, or the cast throws; its own inner receipt is
							// reused as dadoDadosRec.
							DadoRecebimentoAVista aux = (DadoRecebimentoAVista) vetorCheques.elementAt(indiceNSU);
							dadoRec = aux;
							dadoDadosRec = aux.getRecebimento();
							CSIDebug.println("DadoDadosRecCheque:" + dadoDadosRec);
						}
						else{
							CSIDebug.println("É Generica");	
							dadoDadosRec = new DadoRecebimentoGenerico();
							if(dadoDadosRec != null)
								dadoDadosRec.setValor(valor);
							// codigosFormas entries for generic forms must be numeric text, or
							// Integer.valueOf throws NumberFormatException.
							int codForma = Integer.valueOf(codigosFormas[indice]).intValue();
							DadoChaveInteira dadoChave = new DadoChaveInteira();
							dadoChave.setValor(new ChaveInteira(codForma));
                
							DadoString idForma = new DadoString();
							idForma.setValor(identForma);
							dadoRec.setIdForma(idForma);
							dadoRec.setFormaRecebimentoAssociada(dadoChave);
							dadoRec.setValorBruto(valor);
							dadoRec.setValorBrutoMoedaUtilizada(valor);
							DadoMoedaTransacao dadoMoedaTrans = new DadoMoedaTransacao();
							MoedaTransacao moedaTrans = new MoedaTransacao();
							try {
								// Generic receipts are always recorded in currency "001" with zero
								// discount and charge and status constant "1".
								moedaTrans.setCodigo("001");
							} catch (com.fensaro.services.exceptions.ExcecaoCodigoInvalido e) {
							}
							dadoMoedaTrans.setMoeda(moedaTrans);
							dadoRec.setMoedaUtilizada(dadoMoedaTrans);
							DadoInt tf = new DadoInt();
							tf.setValor(tiposFormas[indice]);
							dadoRec.setTipoForma(tf);
							DadoCSIBigDecimal desconto = new DadoCSIBigDecimal();
				            DadoCSIBigDecimal encargo = new DadoCSIBigDecimal();
							desconto.setValor(CSIBigDecimal.getZero());
							encargo.setValor(CSIBigDecimal.getZero());
							dadoRec.setDesconto(desconto);
							dadoRec.setEncargo(encargo);
							CSIDebug.println("Plano:" + plano.getValor());
							dadoRec.setPlanoUtilizado(plano);
							DadoConstante status = new DadoConstante();
							try {
								status.setValor(TiposStatusRecebimento.getConstante("1"));
							} catch (ExcecaoObjetoInexistente e) {
							}
							dadoRec.setStatus(status);
						}
			        ((DadoRecebimentoAVista)dadoRec).setRecebimento(dadoDadosRec);
				}
				itemPag.setRecebimento(dadoRec);
            }

            try{
                Hora h = gettmHora().getHora();
                DadoHora dh = new DadoHora();
                dh.setValor(h);
                itemPag.setHora(dh);
            }catch (Exception e) {
                e.printStackTrace();
            }
            dovet.setValor(itemPag);
            vetEv.add(dovet);
        }    
       
        dadoVetEv.setValor(vetEv);
        dadosTrans.setEventos(dadoVetEv);
        
        dadosTrans.setNumeroVersao(getNumeroVersao());
        return dadosTrans;
	}

}
