/*
 * Turns the data objects of a sale transaction into domain objects. montaEventoTransacao first
 * requires the nsu and hora wrappers. It then picks a branch by the runtime type of the
 * DadoEventoTransacao it gets, checks that branch's required wrappers, unwraps them with getValor,
 * calls the matching event constructor and copies any optional fields through setters. Every
 * checked exception from those constructors, setters and the helpers montaRecebimento and
 * montaItemTransacao is rethrown as ExcecaoDadoInvalido, keeping the cause and its code.
 * montaInformeExcecao does the same kind of unwrapping for an exception report, copying its detail
 * vector into a String array.
 */
package com.fensaro.info.transacoes.venda;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoPessoaJuridicaInvalida;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoClienteInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class MontaTransVendaComPedidoR implements IntManutencaoDados {

	/**
	 * Returns the concrete EventoTransacao for dadoEv. A missing required wrapper throws an
	 * ExcecaoDadoInvalido with no code, while a constructor failure is rethrown with the cause's
	 * code.
	 */
	private EventoTransacao montaEventoTransacao(DadoEventoTransacao dadoEv) throws ExcecaoDadoInvalido {

		// Stays null on a path that builds nothing (see the DadoItemCancelado branch), and the
		// method then returns null rather than throwing.
		EventoTransacao eventoTransacao = null;
		CSIDebug.println("MontaTransVendaComPedido::montaEventoTransacao->INICIO->CLASS="+(dadoEv!=null?dadoEv.getClass():null));
		// Precondition for every branch: dadoEv and its hora and nsu wrappers must be non-null.
		// Otherwise the else at the end throws ExcecaoDadoInvalido before any type test runs.
		if((dadoEv!=null)&&(dadoEv.getHora()!=null)&&
		   (dadoEv.getNsu()!=null)){
			String nsu = dadoEv.getNsu().getValor();
			Hora hora = dadoEv.getHora().getValor();
			// The first instanceof test that matches decides the event type, so if any of these
			// data types extends another, the more specific test must come first or its branch is
			// never reached.
			if (dadoEv instanceof DadoCancVendaSemReceb) {
				try{
					eventoTransacao = new CancVendaSemReceb(nsu,hora);
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
			} else if (dadoEv instanceof DadoConsultaItem) {
				try{			
					DadoConsultaItem dadoCons = (DadoConsultaItem) dadoEv;
					// The consulted product is required; without it no ConsultaItem is built.
					if(dadoCons.getProdutoConsultado()==null)
						throw new ExcecaoDadoInvalido();
					
					CodGeral codProd = dadoCons.getProdutoConsultado().getValor();
		
					eventoTransacao = new ConsultaItem(nsu,hora,codProd);

				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoProdutoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
			} else if (dadoEv instanceof DadoEmissaoCupom) {
				try{
					DadoEmissaoCupom dadoEmissCupom = (DadoEmissaoCupom) dadoEv;
					eventoTransacao = new EmissaoCupom(nsu,hora);
					// The coupon number is optional: the EmissaoCupom is valid without it and only
					// gets the number when the wrapper is present.
					if(dadoEmissCupom.getNumeroCupom()!=null)
						((EmissaoCupom)eventoTransacao).setNumeroCupom(dadoEmissCupom.getNumeroCupom().getValor());
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} 
			} else if (dadoEv instanceof DadoItemCancelado) {
				try{
					DadoItemCancelado dadoItemCanc = (DadoItemCancelado) dadoEv;
					// With no cancelled-item wrapper this branch builds nothing and does not
					// throw, so the method returns null for such input.
					if(dadoItemCanc.getItemCancelado()!=null){
						String it = dadoItemCanc.getItemCancelado().getValor();
						eventoTransacao = new ItemCancelado(nsu,hora,it);
					}
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoItemLidoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} 
			} else if (dadoEv instanceof DadoItemPagamento) {
				try{											

					DadoItemPagamento dadoItemPag = (DadoItemPagamento) dadoEv;
					// The payment data is required, and montaRecebimento turns it into a
					// Recebimento before the ItemPagamento is built; its
					// ExcecaoRecebimentoInvalido is caught below.
					if(dadoItemPag.getRecebimento()==null)
						throw new ExcecaoDadoInvalido();							
					
					Recebimento rec = montaRecebimento(dadoItemPag.getRecebimento());
					
					eventoTransacao = new ItemPagamento(nsu,hora,rec);
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoRecebimentoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
			} else if (dadoEv instanceof DadoEmissaoNF) {
				try{					
					DadoEmissaoNF dadoEmissNF = (DadoEmissaoNF) dadoEv;
					// The issued note is required; ExcecaoNotaFiscalInvalida from the EmissaoNF
					// constructor is wrapped like the other failures.
					if(dadoEmissNF.getNotaEmitida()==null)
						throw new ExcecaoDadoInvalido();
					
					NotaFiscal nota = dadoEmissNF.getNotaEmitida().getValor();
					
					eventoTransacao = new EmissaoNF(nsu,hora,nota);
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoNotaFiscalInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
			} else if (dadoEv instanceof DadoEmissaoRecibo) {
				try{					
					DadoEmissaoRecibo dadoEmissRec = (DadoEmissaoRecibo) dadoEv;
					// Both the receipt's client and its issuer are required, and each is checked
					// on its own, so either one missing throws before anything is built.
					if(dadoEmissRec.getClienteRecibo()==null)
						throw new ExcecaoDadoInvalido();
					
					ClienteTransacao cli = dadoEmissRec.getClienteRecibo().getValor();
					if(dadoEmissRec.getEmissor()==null)
						throw new ExcecaoDadoInvalido();					
					PessoaJuridica emiss = dadoEmissRec.getEmissor().getValor();
					
					eventoTransacao = new EmissaoRecibo(nsu,hora,cli,emiss);
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoClienteInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoPessoaJuridicaInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
			} else if (dadoEv instanceof DadoItemNaoCadastrado) {
							
				try{									
					DadoItemNaoCadastrado dadoItNaoCad = (DadoItemNaoCadastrado) dadoEv;
					// An unregistered item needs seven wrappers (code, taxed value, quantity
					// source, reading form, points, unit price, section) plus the quantity. Each
					// missing one throws before the constructor runs.
					if(dadoItNaoCad.getCodigoItem()==null)
						throw new ExcecaoDadoInvalido();
					
					String prod = dadoItNaoCad.getCodigoItem().getValor();
					if(dadoItNaoCad.getValorTributado()==null)
						throw new ExcecaoDadoInvalido();					
					CSIBigDecimal valTrib = dadoItNaoCad.getValorTributado().getValor();
					if(dadoItNaoCad.getFonteQuantidade()==null)
						throw new ExcecaoDadoInvalido();					
					String fonte = dadoItNaoCad.getFonteQuantidade().getValor();
					if(dadoItNaoCad.getFormaLeitura()==null)
						throw new ExcecaoDadoInvalido();					
					String leitura = dadoItNaoCad.getFormaLeitura().getValor();
					if(dadoItNaoCad.getTotalPontos()==null)
						throw new ExcecaoDadoInvalido();					
					CSIBigDecimal pontos = dadoItNaoCad.getTotalPontos().getValor();
					if(dadoItNaoCad.getPrecoPraticado()==null)
						throw new ExcecaoDadoInvalido();					
					CSIBigDecimal prUnit = dadoItNaoCad.getPrecoPraticado().getValor();
					if(dadoItNaoCad.getSecao()==null)
						throw new ExcecaoDadoInvalido();					
					MercadologicoTransacao merc = dadoItNaoCad.getSecao().getValor();
					// Quantity is read through the DadoItemLido view of the object, so this branch
					// relies on the data object also being a DadoItemLido. Otherwise the cast
					// throws ClassCastException, which is not wrapped.
					if((((DadoItemLido)dadoItNaoCad).getQuantidade())==null)
						throw new ExcecaoDadoInvalido();					
					// The quantity value is turned into text with +"" and parsed back by the
					// CSIBigDecimal string constructor, so a value of 2.5 becomes "2.5" and then a
					// CSIBigDecimal of 2.5.
					CSIBigDecimal quant = new CSIBigDecimal((((DadoItemLido)dadoItNaoCad).getQuantidade().getValor())+"");						
															
					eventoTransacao = new ItemNaoCadastrado(nsu,hora,leitura,
						fonte,pontos,valTrib,prod,merc,quant,prUnit);
						
					// Entry, delivery form, commission, seller and status are optional. Each is
					// set only when its wrapper is present and is left at the constructor's
					// default otherwise.
					if(dadoItNaoCad.getEntrada()!=null)
						((ItemNaoCadastrado)eventoTransacao).setEntrada(dadoItNaoCad.getEntrada().getValor());
					if(dadoItNaoCad.getFormaEntrega()!=null)
						((ItemNaoCadastrado)eventoTransacao).setFormaEntrega(dadoItNaoCad.getFormaEntrega().getValor());
					if(dadoItNaoCad.getValorComissao()!=null)
						((ItemNaoCadastrado)eventoTransacao).setValorComissao(dadoItNaoCad.getValorComissao().getValor());
					if(dadoItNaoCad.getVendedor()!=null){
						// Only a seller rejected by setVendedor raises ExcecaoUsuarioInvalido, so
						// it gets its own try and is rewrapped right here, keeping its code.
						try{
							((ItemNaoCadastrado)eventoTransacao).setVendedor(dadoItNaoCad.getVendedor().getValor());			
						}catch(ExcecaoUsuarioInvalido exc){
							throw new ExcecaoDadoInvalido(exc.getCodigo(),exc);
						}
					}
					if(dadoItNaoCad.getStatus()!=null)
						((ItemNaoCadastrado)eventoTransacao).setStatus(dadoItNaoCad.getStatus().getValor());
						
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoMercadologicoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}				
		
			} else if (dadoEv instanceof DadoItemRegistrado) {
				try{					
					DadoItemRegistrado dadoItReg = (DadoItemRegistrado) dadoEv;
					// A registered item needs delivery form, taxed value, quantity source, reading
					// form, points, percentage used, the item itself and the price-rewrite flag.
					// Any of them missing throws ExcecaoDadoInvalido.
					if(dadoItReg.getFormaEntrega()==null)
						throw new ExcecaoDadoInvalido();							
					String entrega = dadoItReg.getFormaEntrega().getValor();
					if(dadoItReg.getValorTributado()==null)
						throw new ExcecaoDadoInvalido();						
					CSIBigDecimal valTrib = dadoItReg.getValorTributado().getValor();
					if(dadoItReg.getFonteQuantidade()==null)
						throw new ExcecaoDadoInvalido();						
					String fonte = dadoItReg.getFonteQuantidade().getValor();
					if(dadoItReg.getFormaLeitura()==null)
						throw new ExcecaoDadoInvalido();						
					String leitura = dadoItReg.getFormaLeitura().getValor();
					if(dadoItReg.getTotalPontos()==null)
						throw new ExcecaoDadoInvalido();						
					CSIBigDecimal pontos = dadoItReg.getTotalPontos().getValor();
					if(dadoItReg.getPercentualUtilizado()==null)
						throw new ExcecaoDadoInvalido();						
					CSIBigDecimal percent = dadoItReg.getPercentualUtilizado().getValor();
					if(dadoItReg.getItem()==null)
						throw new ExcecaoDadoInvalido();						
					CSIDebug.println("\n"+"****ItemTRANSACAO dadoItReg.getItem()="+dadoItReg.getItem());
					// montaItemTransacao turns the item data into the ItemTransacao that the
					// ItemRegistrado constructor needs.
					ItemTransacao itemTrans = montaItemTransacao(dadoItReg.getItem());
					CSIDebug.println("\n"+"****ItemTRANSACAO criado="+itemTrans);
					CSIDebug.println("\n"+"****ItemTRANSACAO itemTrans="+itemTrans);
					if(dadoItReg.getIndReescritaPreco()==null)
						throw new ExcecaoDadoInvalido();						
					// The rewrite flag is unwrapped into a primitive boolean, which is why its
					// wrapper must be checked for null first.
					boolean indReescrita = dadoItReg.getIndReescritaPreco().getValor();
					CSIDebug.println("\n"+"****ItemTRANSACAO itemTrans="+itemTrans);
					CSIDebug.println("\n"+"****ItemTRANSACAO indReescrita="+indReescrita);
// Prints to standard output directly, unlike the surrounding CSIDebug calls.
System.out.println("ItemTRANSACAO");					
					eventoTransacao = new ItemRegistrado(nsu,hora,leitura,entrega,fonte,
						pontos,valTrib,percent,itemTrans,indReescrita);
					CSIDebug.println("MontaTransVendaComPedido::montaEventoTransacao->criou item registrado OK");
					// Commission, seller and status are optional here too and are applied after
					// construction, in the same way as for ItemNaoCadastrado.
					if(dadoItReg.getValorComissao()!=null)
						((ItemRegistrado)eventoTransacao).setValorComissao(dadoItReg.getValorComissao().getValor());						
					if(dadoItReg.getVendedor()!=null){
						try{
							((ItemRegistrado)eventoTransacao).setVendedor(dadoItReg.getVendedor().getValor());												
						}catch(ExcecaoUsuarioInvalido exc){
							throw new ExcecaoDadoInvalido(exc.getCodigo(),exc);
						}
					}
						
					if(dadoItReg.getStatus()!=null)
						((ItemRegistrado)eventoTransacao).setStatus(dadoItReg.getStatus().getValor());
										
				} catch (ExcecaoHoraInvalida ex) {
					// Only in this branch is the stack trace printed before wrapping, so failures
					// of a registered item also show up on standard error.
					ex.printStackTrace();
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					ex.printStackTrace();
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoItemInvalido ex) {
					ex.printStackTrace();
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}		
		
			} else if (dadoEv instanceof DadoItemLido) {		
				DadoItemLido dadoItLido = (DadoItemLido) dadoEv;
				try{								
					// A plain read item needs only its reading form and delivery form, on top of
					// nsu and hora.
					if(dadoItLido.getFormaLeitura()==null)
						throw new ExcecaoDadoInvalido();							
					String leitura = dadoItLido.getFormaLeitura().getValor();
					if(dadoItLido.getFormaEntrega()==null)
						throw new ExcecaoDadoInvalido();							
					String entrega = dadoItLido.getFormaEntrega().getValor();
					eventoTransacao = new ItemLido(nsu,hora,leitura,entrega);				
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoFormaLeituraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
				
			} else if (dadoEv instanceof DadoInformacoesEntrega) {						
				DadoInformacoesEntrega dadoInfoEntrega = (DadoInformacoesEntrega) dadoEv;
				try{		
					// The delivery address is required; the recipient name and reference set after
					// the try are optional.
					if(dadoInfoEntrega.getEnderecoEntrega()==null)
						throw new ExcecaoDadoInvalido();						
					Endereco endereco = dadoInfoEntrega.getEnderecoEntrega().getValor();
					eventoTransacao = new InformacoesEntrega(nsu,hora,endereco);				
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}				
				// Runs only when the try above completed, since every catch rethrows, so
				// eventoTransacao here is always the InformacoesEntrega just built.
				InformacoesEntrega infoEntrega = (InformacoesEntrega) eventoTransacao;
				if(dadoInfoEntrega.getNomeRecebedor()!=null)
					infoEntrega.setNomeRecebedor(dadoInfoEntrega.getNomeRecebedor().getValor());
				if(dadoInfoEntrega.getReferencia()!=null)
					infoEntrega.setReferencia(dadoInfoEntrega.getReferencia().getValor());				

			} else if (dadoEv instanceof DadoObservacoesTransacao) {						
				DadoObservacoesTransacao dadoObsTrans = (DadoObservacoesTransacao) dadoEv;
				try{				
					// The observation text is required for an ObservacoesTransacao.
					if(dadoObsTrans.getObservacoes()==null)
						throw new ExcecaoDadoInvalido();						
					
					String obs = dadoObsTrans.getObservacoes().getValor();
					
					eventoTransacao = new ObservacoesTransacao(nsu,hora,obs);				
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
			} else { 
				// Any other data type, including the base DadoEventoTransacao itself, yields a
				// plain EventoTransacao holding just nsu and hora.
				try {	
					eventoTransacao = new EventoTransacao(nsu,hora);
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				}	
			} 
			
			CSIDebug.println("MontaTransVendaComPedido::montaEventoTransacao->FIM");			
			return eventoTransacao;
		}
		else
			throw new ExcecaoDadoInvalido(); 	
	}

	/**
	 * Builds an InformeExcecao from its data object. The name, the message code and hora are
	 * required, and the details and complement are optional. dadoInformeExcecao itself is used
	 * without a null check, so passing null ends in a NullPointerException.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) 
		throws ExcecaoDadoInvalido{
		
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");									
		// Both each wrapper and its wrapped value must be non-null for the name, the message code
		// and hora. Otherwise the else branch logs and throws ExcecaoDadoInvalido.
		if( (dadoInformeExcecao.getNomeExcecao()!=null)&&
			(dadoInformeExcecao.getNomeExcecao().getValor()!=null)&&
			(dadoInformeExcecao.getCodigoMensagem()!=null)&&
			(dadoInformeExcecao.getCodigoMensagem().getValor()!=null)&&
			(dadoInformeExcecao.getHora()!=null)&&
			(dadoInformeExcecao.getHora().getValor()!=null)){
						
			Vector vDetalhes = null;
			String [] detalhes = null;
			
			// The details stay null when absent. An empty vector gives a zero-length array, so the
			// InformeExcecao constructor can receive either null or an empty array.
			if( (dadoInformeExcecao.getInformacoesDetalhe()!=null)&&
				(dadoInformeExcecao.getInformacoesDetalhe().getValor()!=null)){
					vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
					detalhes = new String[vDetalhes.size()];
				}
				
			// The complement defaults to the empty string, so the constructor never gets null for
			// it.
			String complemento = "";
						
			if(detalhes!=null)
				for(int i=0;i<detalhes.length;i++)
					detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
					
			if( (dadoInformeExcecao.getComplemento()!=null)&&
				(dadoInformeExcecao.getComplemento().getValor()!=null))
				complemento = dadoInformeExcecao.getComplemento().getValor();
			
			InformeExcecao infoExcecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
				dadoInformeExcecao.getCodigoMensagem().getValor(),
				detalhes,dadoInformeExcecao.getHora().getValor(),complemento);
			
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");			
			return infoExcecao;
		}
		else{
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");			
			// Logs the wrapper objects rather than their values, which helps tell a missing
			// wrapper from a wrapper holding null.
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = "+dadoInformeExcecao.getNomeExcecao());			
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = "+dadoInformeExcecao.getCodigoMensagem());			
			throw new ExcecaoDadoInvalido();
		}
	}			

}
