/*
 * Turns the receipts stored in the CMOS manager into payment lines. It reads each receipt, merges
 * it into a FormaValor entry or lists it on its own, shows the entries on the PDV screen three
 * rows at a time, spreads the non-fiscal total across them and sends each one to the printer
 * manager. The CMOS print counter is both the starting point and the checkpoint: entries below it
 * are skipped, and after each entry it is written back together with the emulator payment list, so
 * a later run resumes where the last one stopped. Merging depends on two PDV constants, the list
 * of forms kept separate and the reduced TEF flag. getLinhasComentario builds the card text sent
 * with a payment.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.emulador.EmuladorMeioPagamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.StringTokenizer;

public class MicImpressaoRecebimentos extends MicroOperacao {

	/**
	 * Dictionary field names for the three screen rows: fields 1 to 3 take form names and fields 4
	 * to 6 take the matching values, so row n uses CAMPOn and CAMPO(n+3).
	 */
	private static final String CAMPO1 = "PLAN_REC1";
	private static final String CAMPO2 = "PLAN_REC2";
	private static final String CAMPO3 = "PLAN_REC3";
	private static final String CAMPO4 = "PLAN_REC4";
	private static final String CAMPO5 = "PLAN_REC5";
	private static final String CAMPO6 = "PLAN_REC6";
	/**
	 * PDV constant holding a comma-separated list of associated form codes that are never merged;
	 * processa splits it without trimming, so a space around a comma stays part of the code next
	 * to it.
	 */
	private static final String CODIGOS_FORMAS_DESAGRUPADAS =
		"CODIGOS_FORMAS_DESAGRUPADAS";

	/**
	 * Filled by processa from that constant; while it is null, imprimeAgrupado returns true for
	 * every form.
	 */
	private String[] codigoFormaDesagrupadas;
	//Indica se a impressao das informacoes TEF no cupom deve ser reduzida
	private static boolean impressaoReduzidaInformacoesTEF = false;



	/**
	 * Orders FormaValor entries by value, smallest first.
	 */
	class Comparador implements Comparator
	{
		public int compare(Object primeiro, Object segundo)
		{
			// Both arguments are cast to FormaValor, so any other object in the sorted collection
			// throws ClassCastException.
			CSIBigDecimal v1 = ((FormaValor) primeiro).getValor(),
				v2 = ((FormaValor) segundo).getValor();

			if (v1.lesser(v2))
				return -1;
			if (v1.equals( v2))
				return 0;

			return 1;
		}

		public boolean equals(FormaValor outro)
		{
			return equals(outro);
		}
	}

	/**
	 * Returns false only when idForma matches one of the configured separate codes, ignoring case;
	 * with codes {"5","7"}, form "7" is kept apart while "6" is merged.
	 */
	private boolean imprimeAgrupado(String idForma)
	{
		boolean retorno = true;
		if(this.codigoFormaDesagrupadas != null){
			for(int i =0 ; i < this.codigoFormaDesagrupadas.length; i++)
			{
			    if (this.codigoFormaDesagrupadas[i].equalsIgnoreCase(idForma)) { 
			        retorno = false;
			        break;
			    }
			}
		}
		
		return retorno;
	}

	/**
	 * Runs the whole step for a PDV component and returns 0. It returns 1 when the component is
	 * not a PDV or when a CMOS transaction fails while printing.
	 */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
		if (componente instanceof PDV) {
			PDV pdv = (PDV) componente;
			//Impressao das formas agrupadas ou nao.
			if (ParametrosGeraisPDV.existeConstante(MicImpressaoRecebimentos.CODIGOS_FORMAS_DESAGRUPADAS)){
				this.codigoFormaDesagrupadas =
					ParametrosGeraisPDV
						.getDescricao(MicImpressaoRecebimentos.CODIGOS_FORMAS_DESAGRUPADAS)
						.split(",");
			}
			// Only the exact text "true" turns on reduced TEF printing. The flag is static, so its
			// value is shared by every instance, and no code in this class sets it back to false.
			if (ParametrosGeraisPDV.existeConstante("IMPRIME_REDUZIDO_TEF_CUPOM") &&
					ParametrosGeraisPDV.getConstante("IMPRIME_REDUZIDO_TEF_CUPOM").getDescricao().equals("true"))
				MicImpressaoRecebimentos.impressaoReduzidaInformacoesTEF = true;

			// The internationalization parameters supply both the rounding applied to every amount
			// and the number format used on screen.
			ParametrosInternacionalizacao inter =
				pdv.getConfiguracao().getParametroInternacionalizacao();
			GerenciadorCMOS cmos =
				(GerenciadorCMOS) componente.getPerifericos().getCmos();
			ControladorPerifericos control =
				componente.getPerifericos();
			Dicionario dic = pdv.getDicionario();

			FormaValor totRecebimento;
			CSIBigDecimal valImpresso = CSIBigDecimal.ZERO;
			// i selects the screen row and starts from the stored print counter, so a resumed run
			// continues on the next row. contadorImpressaoRecebimentos is the index of the first
			// entry still to be printed.
			int i=cmos.getContadorImpressaoRecebimentos();
			int contadorImpressaoRecebimentos = i;
			String forma;
			String idForma = "";
			String formaTela;
			ArrayList recebimentos =  new ArrayList();
				// Receipt positions run from 1 to getNumRecebimento(), and each entry stores z as
				// its receipt id.
				for (int z = 1; z <= cmos.getNumRecebimento(); z++) {

					Recebimento rec = cmos.getRecebimento(z);
					RespostaCTFCMOS repostaCTFCMOS = null;
					repostaCTFCMOS = cmos.getRespostaCTF(z);
					idForma = rec.getIdFormaImpressora();

					CSIDebug.println("MicImpressaoRecebimentos :: processa -> idForma = " + idForma);
					CSIDebug.println("MicImpressaoRecebimentos :: processa -> codigo = " + rec.getFormaRecebimentoAssociada().toString());

					// Iteração que verifica se a impressão vai ser consolidada, exceto as formas desconsideradas.
					if (imprimeAgrupado(rec.getFormaRecebimentoAssociada().toString())
							&& MicImpressaoRecebimentos.impressaoReduzidaInformacoesTEF){
						boolean achou = false;

						// Linear search for an entry with the same printer form as this receipt,
						// ignoring case. At most one entry is updated, because the loop stops once
						// achou is set.
						for (int k = 0; k < recebimentos.size()
							&& !achou;
							k++) {

							if (((FormaValor) recebimentos.get(k)).forma
								.equalsIgnoreCase(idForma)) {
								achou = true;

								// For a term receipt with a positive down payment outside a sales
								// order, only the financed part is added: value minus down payment
								// plus charge, rounded. For example, value 300.00, down payment
								// 100.00 and charge 5.00 add 205.00.
								if (rec instanceof RecebimentoAPrazo
										&& ((RecebimentoAPrazo)rec).getEntrada() != null
										&& ((RecebimentoAPrazo)rec).getEntrada().getValorBruto() != null
										&& ((RecebimentoAPrazo)rec).getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO)
										&& cmos.getPedidoVenda()==null) {
									((FormaValor) recebimentos.get(k))
										.valor =
										((FormaValor) recebimentos.get(k))
											.valor
											.add(
												inter.arredonda(rec
													.getValorRecebimento()
													.subtract(
														((RecebimentoAPrazo)rec).getEntrada().getValorBruto())
													.add(rec.getEncargo())));
								} else {
									((FormaValor) recebimentos.get(k))
										.valor =
										((FormaValor) recebimentos.get(k))
											.valor
											.add(
												inter.arredonda(rec
													.getValorRecebimento()
													.add(rec.getEncargo())));
								}
							}
						}

						// This is the first receipt of its form. An entry that carries the CTF
						// response is built from the full value plus charge with no down payment
						// deduction, but later receipts merged into it still get that deduction.
						if (!achou) {
							if(repostaCTFCMOS != null && repostaCTFCMOS.getRespostaCTF() != null){
								recebimentos.add(
									new FormaValor(
										rec.getIdFormaImpressora(),
										inter.arredonda(
											rec
												.getValorRecebimento()
												.add(rec.getEncargo())),
										z,
										repostaCTFCMOS.getRespostaCTF(),
										rec.getFormaRecebimentoAssociada().toString()));
							} else {

								// Without a CTF response, the same down payment rule as in the
								// merge branch applies.
								if (rec instanceof RecebimentoAPrazo
										&& ((RecebimentoAPrazo)rec).getEntrada() != null
										&& ((RecebimentoAPrazo)rec).getEntrada().getValorBruto() != null
										&& ((RecebimentoAPrazo)rec).getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO)
										&& cmos.getPedidoVenda()==null) {
									recebimentos.add(
										new FormaValor(
											rec.getIdFormaImpressora(),
											inter.arredonda(
												rec
													.getValorRecebimento()
													.subtract(((RecebimentoAPrazo)rec).getEntrada().getValorBruto())
													.add(rec.getEncargo())),
											z,
											rec.getFormaRecebimentoAssociada().toString()));
								} else {
								recebimentos.add(
									new FormaValor(
											rec.getIdFormaImpressora(),
										inter.arredonda(
											rec
												.getValorRecebimento()
												.add(rec.getEncargo())),
										z,
										rec.getFormaRecebimentoAssociada().toString()));
							}
						}
					}

					} else {
						// Separate form, or reduced printing off: one entry per receipt, valued at
						// value plus charge, rounded, with no down payment deduction.
						if(repostaCTFCMOS != null && repostaCTFCMOS.getRespostaCTF() != null){
							recebimentos.add(
								new FormaValor(
										rec.getIdFormaImpressora(),
									inter.arredonda(
										rec
											.getValorRecebimento()
											.add(rec.getEncargo())),
									z,
									repostaCTFCMOS.getRespostaCTF(),
									rec.getFormaRecebimentoAssociada().toString()));
								} else {
					recebimentos.add(
						new FormaValor(
								rec.getIdFormaImpressora(),
							inter.arredonda(
								rec.getValorRecebimento().add(
									rec.getEncargo())),
							z,
									rec.getFormaRecebimentoAssociada().toString()));
							}
				}
				}
			
			//Itera os recebimento a procura da chave maior em tamanho
			int tamanhoMaiorForma = 0;
			// Widest form name and widest formatted value across all entries, used to pad every
			// screen row to the same columns.
			int tamanhoMaiorValor = 0;
			Iterator iteTamanho=recebimentos.iterator();
			while(iteTamanho.hasNext()){
				FormaValor totRecebimentoTela = (FormaValor)iteTamanho.next();
				String idFormaT = totRecebimentoTela.getForma();
				// The width is measured on the formatted text, so separators and decimals count
				// toward tamanhoMaiorValor.
				String valorFormaT =  inter.numeroToString(totRecebimentoTela.getValor());
				CSIDebug.println(getClass()  + " idForma " + idFormaT  + " valorForma " + valorFormaT);
				CSIDebug.println(getClass()  + " tamanho id " + idFormaT.length());
				CSIDebug.println(getClass()  + " tamanho id " + valorFormaT.length());
				if(idFormaT.length() > tamanhoMaiorForma){
					tamanhoMaiorForma = idFormaT.length();
					CSIDebug.println(getClass()  +" tamanhoMaiorForma " + tamanhoMaiorForma);
				}
				if(valorFormaT.length() > tamanhoMaiorValor){
					tamanhoMaiorValor = valorFormaT.length();
					CSIDebug.println(getClass()  +" tamanhoMaiorValor " + tamanhoMaiorValor);
				}
			}
			
			// Snapshot taken before the split. It holds the same FormaValor objects as the list,
			// so rateiaTotalNaoFiscal changes them in place: the print loop sees the split values,
			// while the screen shows the earlier ones.
			Object[] arrayRecebimentos = recebimentos.toArray();
			Iterator it=recebimentos.iterator();
			while(it.hasNext()) {
				FormaValor totRecebimentoTela = (FormaValor)it.next();
				i++;
				formaTela = totRecebimentoTela.getForma();
				
				 try
			     {
				   ConjuntoCampo conjuntoCampo = dic.getConjuntoCampos();
			       
			       // Rows 1 to 3 fill in order. Any other i, such as 4 after the third row,
			       // restarts at row 1 and blanks rows 2 and 3; five entries starting from counter
			       // 0 go to rows 1, 2, 3, 1, 2.
			       switch (i) {
			       		
			       		// Form names are padded on the right and values on the left, so values
			       		// line up at their right edge.
			       		case (1) :
			       			{
								((CampoCompleto)conjuntoCampo.getCampo(CAMPO1)).setValorAtual(StringUtil.completaString(formaTela, tamanhoMaiorForma,' ',false));						
								((CampoCompleto)conjuntoCampo.getCampo(CAMPO4)).setValorAtual(StringUtil.completaString(inter.numeroToString(totRecebimentoTela.getValor()),tamanhoMaiorValor,' ',true) );
			        		}
						break;
						case (2) :
			       			{
								((CampoCompleto)conjuntoCampo.getCampo(CAMPO2)).setValorAtual(StringUtil.completaString(formaTela,tamanhoMaiorForma, ' ' ,false));
								((CampoCompleto)conjuntoCampo.getCampo(CAMPO5)).setValorAtual(StringUtil.completaString(inter.numeroToString(totRecebimentoTela.getValor()),tamanhoMaiorValor, ' ',true));
			        		}
						break;
						case (3) :
			       			{
								((CampoCompleto)conjuntoCampo.getCampo(CAMPO3)).setValorAtual(StringUtil.completaString(formaTela, tamanhoMaiorForma,' ',false));
								((CampoCompleto)conjuntoCampo.getCampo(CAMPO6)).setValorAtual(StringUtil.completaString(inter.numeroToString(totRecebimentoTela.getValor()),tamanhoMaiorValor, ' ',true));
			        		}
						break;
						default :{
			       				// Resetting i here lets the next entry go to row 2 instead of
			       				// falling into the default case again.
			       				i = 1;
			       				((CampoCompleto)conjuntoCampo.getCampo(CAMPO1)).setValorAtual(StringUtil.completaString(formaTela, tamanhoMaiorForma,' ',false));	
			       				
			       				//Ajuste de alinhamento do valor para a forma CHEQUE-PRE
		       					if (formaTela.length()==tamanhoMaiorForma 
		       					    && formaTela.trim().equalsIgnoreCase("CHEQUE-PRE")) {
			       					((CampoCompleto)conjuntoCampo.getCampo(CAMPO4)).setValorAtual(StringUtil.completaString(inter.numeroToString(totRecebimentoTela.getValor()), ((inter.numeroToString(totRecebimentoTela.getValor())).length() - tamanhoMaiorValor) + 2, ' ', false));
		       					} else {
		       						((CampoCompleto)conjuntoCampo.getCampo(CAMPO4)).setValorAtual(StringUtil.completaString(inter.numeroToString(totRecebimentoTela.getValor()), tamanhoMaiorValor, ' ', true));
		       					}
			       				
			       				((CampoCompleto)conjuntoCampo.getCampo(CAMPO2)).setValorAtual("");
								((CampoCompleto)conjuntoCampo.getCampo(CAMPO5)).setValorAtual("");
								((CampoCompleto)conjuntoCampo.getCampo(CAMPO3)).setValorAtual("");
								((CampoCompleto)conjuntoCampo.getCampo(CAMPO6)).setValorAtual("");
			       			}
						break;
			       }//fim do switch
			     }//fim do try	
				 catch (ExcecaoLocal e) {}
		
				 // The frame is redrawn after every entry, so each row appears as soon as it is
				 // filled.
				 pdv.getGerenciadorFrames().desenhaTela();
			     pdv.getGerenciadorFrames().atualizaTela(dic);
			}//fim do while do total de recebimento
			
			// The sale discount is taken off only for the split; the fiscal ceiling in the print
			// loop still uses the CMOS total as stored.
			CSIBigDecimal totalNaoFiscal = cmos.getTotalNaoFiscal();
			CSIBigDecimal valorTotal=cmos.getValorTotal();
			if(cmos.getDescontoVenda() != null && cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO))
				valorTotal=valorTotal.subtract(cmos.getDescontoVenda());
			CSIBigDecimal totalRateado = rateiaTotalNaoFiscal(arrayRecebimentos, valorTotal, totalNaoFiscal, cmos.getTrocoRecebimento(), componente);
			CSIDebug.println("MicImpressaoRecebimentos :: processa -> totalRateado = " + totalRateado);
			// Clears the emulator payment list in CMOS before printing. Each entry printed in
			// emulated mode is added to this list, and the list is stored again after every entry.
			ArrayList pagamentos = new ArrayList();
			try {
				cmos.beginTransaction();
				cmos.setPagamentosRateadosEmulador(pagamentos);
				cmos.commitTransaction();
			} catch (ExcecaoNaoLocal e1) {
				CSIDebug.println(e1);
			}
			// Starts at the stored counter, so entries handled by an earlier run are not sent
			// again.
			while(contadorImpressaoRecebimentos < arrayRecebimentos.length) {			
				totRecebimento = (FormaValor)arrayRecebimentos[contadorImpressaoRecebimentos];
				i++;
				forma = totRecebimento.getForma();
				idForma = totRecebimento.getIdForma();
				try { 
					//Incrementa a contador
					contadorImpressaoRecebimentos++;
					CSIDebug.println("MicImpressaoRecebimentos :: processa -> Incrementou ContadorImpressaoRecebimentos="+cmos.getContadorImpressaoRecebimentos());
					CSIBigDecimal totRecebimentoMultiplyArrendondado = inter.arredonda(totRecebimento.getValor());
					// An entry is sent only while the amount printed so far is below the CMOS
					// total minus the non-fiscal total; later entries are still counted and
					// stored. With total 100.00 and non-fiscal 10.00, once 90.00 has been printed
					// no further payment is sent.
					if (valImpresso.lesser( cmos.getValorTotal().subtract(totalNaoFiscal))) {
						String tipoResgatePedido=ParametrosGeraisPDV.getDescricao("RESGATEPED_MSG");
						
						//Se é um resgate de pedido emitido com impressão não fiscal, ou uma garantia
						//complementar avulsa, não deveremos imprimir o recebimento
						if (!(tipoResgatePedido.equals("3") && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL") && (cmos.getPedidoVenda()!=null || cmos.getNumeroPedidoOff()!=null))
								&& cmos.getTipoDeOperacao() != null
								&& !cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")) {
						
						// Zero or negative values, which the split can produce, are not sent to
						// the printer.
						if( totRecebimentoMultiplyArrendondado.greater( CSIBigDecimal.ZERO ) ) {
							try{
								//Obtem as linhas de comentario formadas a partir das informacoes capturadas no 
								//objeto de recebimento
								String linhasComentarioForma = getLinhasComentario(componente,totRecebimento.getRespostaCTF(),new ChaveInteira(Integer.parseInt(totRecebimento.getIdForma())));
								
								// Card lines go with the payment only in reduced mode, only for
								// forms in the separate list, and only on a non-emulated printer.
								// In emulated mode the lines are kept in the emulator record
								// instead.
								if ((linhasComentarioForma!=null 
									    && linhasComentarioForma.trim().length()>0)
									    && MicImpressaoRecebimentos.impressaoReduzidaInformacoesTEF
									    && !imprimeAgrupado(idForma) 
									    && !control.getGerenciadorImpressora().isModoFiscalEmulada() )
									control.getGerenciadorImpressora().recebePagamento(forma, totRecebimentoMultiplyArrendondado, linhasComentarioForma.trim());
								else
									control.getGerenciadorImpressora().recebePagamento(forma, totRecebimentoMultiplyArrendondado);
								
								//Registra a forma de pagamento caso o modo de operacao seja impressora emulada
								if (control.getGerenciadorImpressora().isModoFiscalEmulada()){
									// Each record keeps the printer form, the associated form, the
									// receipt position, the card lines and the rounded value that
									// was sent.
									EmuladorMeioPagamento pagamento = new EmuladorMeioPagamento();
									pagamento.setCodigoMeioPagamento(forma);
									pagamento.setIdFormaRecebimento(idForma);
									pagamento.setIdRecebimento(totRecebimento.getIdRecebimento()+"");
									pagamento.setLinhasDetalhesForma(linhasComentarioForma);
									pagamento.setValorPagamento(totRecebimentoMultiplyArrendondado);
									pagamentos.add(pagamento);
								}
								
							}catch(ExcecaoErroFiscal e){
									CSIDebug.println("MicImpressaoRecebimentos :: ExcecaoErroFiscal -> Erro no -> control.getGerenciadorImpressoraFiscal().recebePagamento! ");
									// A fiscal printer error is passed to the component's handler.
									// The loop then goes on to store the advanced counter, so the
									// next run starts after this entry.
									TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
												   								  new ExcecaoObjetoInvalido(),
												   								  componente.getEstadoMacroOperacao(),
												   								  new String[] {getClass().getName()},
												                                  componente.getNumeroTransacao(),
												                                  componente.getConfiguracao().getNumeroComponente(),
												                                  componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO_RECEBE_PAGAMENTO");
							}
						}
						else {
							CSIDebug.println("MicImpressaoRecebimentos :: processa ->valor do recebimento <= 0, nao sera enviando para impressora ! ");

							
						}
						}
	
	
					}
					// Saved after every entry, whether it was printed or not, so the counter and
					// the emulator list in CMOS match what this run has handled.
					cmos.beginTransaction();
					cmos.setContadorImpressaoRecebimentos(contadorImpressaoRecebimentos);
					cmos.setPagamentosRateadosEmulador(pagamentos);
					cmos.commitTransaction();
					valImpresso = valImpresso.add(totRecebimentoMultiplyArrendondado);
					CSIDebug.println("MicImpressaoRecebimentos :: processa ->" +
									 "\n Valor Impresso="+valImpresso+
									 "\n Valor total CMOS="+cmos.getValorTotal()+
									 "\n Forma="+forma);

				} catch (ExcecaoNaoLocal e) {
					// A failed CMOS transaction stops the loop with result 1, and the stored
					// counter stays at the last entry that was saved.
					return 1;
				}
			}

		
		} else {
			// Any component other than a PDV is reported as an invalid cast with code ERRO18.
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
													   new ExcecaoObjetoInvalido(),
													   componente.getEstadoMacroOperacao(),
													   new String[] {getClass().getName()},
													   componente.getNumeroTransacao(),
													   componente.getConfiguracao().getNumeroComponente(),
													   componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}

		return 0;
	}

	/**
	 * Metodo responsavel por realizar o rateio do valor nao fiscal da venda em cima dos recebimentos existentes
	 * Cada recebimento participará do total nao fiscal de acordo com o percentual calculado de sua participacao sobre o valor de
	 * total da venda. O metodo ja subtrai os calculos e ajustes realizado nos objetos de recebimento passados como parametro. 
	 * @param arrayRecebimentos
	 * @param valorTotal
	 * @param totalNaoFiscal
	 * @param totalTroco
	 * @param componente
	 * @return total rateado
	 */
	private CSIBigDecimal rateiaTotalNaoFiscal(Object[] arrayRecebimentos, 
											   CSIBigDecimal valorTotal, 
											   CSIBigDecimal totalNaoFiscal, 
											   CSIBigDecimal totalTroco, 
											   Componente componente)
	{
		int tamanho=0;
		boolean isFormaTroco = false;
		CSIBigDecimal totalRateado=CSIBigDecimal.ZERO;
		// Nothing is split, and zero is returned, when the non-fiscal total is not positive or the
		// sale total is null or not positive. Past this check, the array must hold at least one
		// entry.
		if(totalNaoFiscal.greater(CSIBigDecimal.ZERO) && valorTotal!=null && valorTotal.greater(CSIBigDecimal.ZERO))
		{
			
			//Captura o tamanho do array de recebimentos
			tamanho=arrayRecebimentos.length;
			
			//A ultima forma de recebimento eh considerada a forma do troco
			FormaValor formaTroco = (FormaValor)arrayRecebimentos[tamanho-1];
			
			// The last entry is taken as the change form; cont marks it as the one that receives
			// the remainder of the split.
			FormaValor totRecebimento;
			//Contador
			int cont=arrayRecebimentos.length;
			
			
			for(int i=0; i<arrayRecebimentos.length; i++)
			{
				CSIBigDecimal percentualRelativo=CSIBigDecimal.ZERO;
				CSIBigDecimal valorRateado=CSIBigDecimal.ZERO;
				CSIBigDecimal valorLiquidoItem=CSIBigDecimal.ZERO;
				
				//Cria objeto auxiliar com indice i do array de recebimentos
				totRecebimento = (FormaValor)arrayRecebimentos[i];
				
				//Captura-se o valor originalmente previsto para cada forma de recebimento
				//Em caso de troco este valor sera decrementado do valor total de troco
				valorLiquidoItem = totRecebimento.getValor();
				
				//Verifica se o recebimento corresponde a forma de troco
				if( totRecebimento.getIdForma().equals(formaTroco.getIdForma()) && totalTroco.greater(CSIBigDecimal.ZERO) ){ //Eh forma do troco
					// Change is taken off every entry whose associated form equals the last
					// entry's, not only the last entry, before that entry's share is computed.
					valorLiquidoItem = valorLiquidoItem.subtract(totalTroco);
					isFormaTroco = true;
				}
				else{
					isFormaTroco = false;
				}
				
				//Se for o ultimo recebimento do array, recebe o restante do rateio
				if(i==cont-1)
				{
					
					// The last entry takes whatever remains of the non-fiscal total, which absorbs
					// the amount lost by rounding down the earlier shares.
					valorRateado=totalNaoFiscal.subtract(totalRateado);
					
					totRecebimento.setValor(valorLiquidoItem.subtract(valorRateado));
					
					totalRateado=totalRateado.add(valorRateado);
					
					
				}
				else
				{
					//O percentual e calculado em cima do valor total da venda e com base no valor real entregue a cada forma de pagamento,
					CSIDebug.println("MicImpressaoRecebimentos :: rateiaTotalNaoFiscal -> valor Recebimento Antes = "+valorLiquidoItem);
					// The share of the sale is cut to 4 decimals, then the non-fiscal part to 2.
					// With sale 100.00, non-fiscal 10.00 and entries 60.00 and 40.00, the first
					// entry gets 0.6000 and 6.00, leaving 54.00; the last gets 10.00 - 6.00 =
					// 4.00, leaving 36.00.
					percentualRelativo=valorLiquidoItem.divide( valorTotal, 4, BigDecimal.ROUND_DOWN);
					
					valorRateado=totalNaoFiscal.multiply( percentualRelativo, 2, BigDecimal.ROUND_DOWN);
					
					totRecebimento.setValor(valorLiquidoItem.subtract(valorRateado));
					
					CSIDebug.println("MicImpressaoRecebimentos :: rateiaTotalNaoFiscal -> valor Recebimento Depois = "+totRecebimento.getValor());
					
					totalRateado=totalRateado.add(valorRateado);
					
					
				}

				// On a non-emulated printer the change is added back after the split, so the
				// printed value includes it. With entries 60.00 and 50.00 and change 10.00, the
				// last entry becomes 50.00 - 10.00 - 4.00 + 10.00 = 46.00.
				if(!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() && isFormaTroco ){ //Eh forma do troco
					//Devolve o valor do troco a forma do troco quando a impressora nao eh emulada
					totRecebimento.setValor(totRecebimento.getValor().add(totalTroco));
				}
			}
			//Se o total rateado nao for igual ao total da nao fiscal, sera jogada diferenca
			//para o primeiro registro da lista de recebimentos
			if( totalRateado.equals(totalNaoFiscal) == false )
			{
				// Any remaining difference is taken from the first entry, so the returned total
				// equals totalNaoFiscal.
				CSIBigDecimal diferenca = totalNaoFiscal.subtract(totalRateado);
				totRecebimento = (FormaValor)arrayRecebimentos[0];
				totRecebimento.setValor(totRecebimento.getValor().subtract(diferenca));
				totalRateado=totalRateado.add(diferenca);
			}
		}
		
		return totalRateado;
	}

	/**
	 * Obtem as linhas de comentario formadas a partir das informacoes capturadas no objeto de recebimento
	 * @param componente
	 * @param respostaCTF
	 * @param chaveForma
	 * @return linhas de comentario
	 */
	private String getLinhasComentario(Componente componente, RespostaCTF respostaCTF, ChaveInteira chaveForma) {
		
		// The result is at most two printer lines joined with no separator; each line is padded to
		// the printer width.
		String linhas = "";
		
		//Primeira linha que sera enviada ao ECF
		String linha1 = "";	//primeira linha da descricao
		String linha2 = "";	//segunda linha da descricao		
		
		//Descricao do servico
		String descServico = "";
		
		//Complemento da linha descritiva, podendo ser numero de parcelas
		//ou data da TEF que ocorreu o pagamento
		String complemento = "";
		
		//Variaveis auxiliares
		String numeroCartao = "";
		String codAutoricacao = "";
		String dataTEF = "";
		String nsuCTF = "";
		int parcela = 0;
		
		ControladorPerifericos control = componente.getPerifericos();
		// Printer line width; both text lines are padded to it, and in emulated mode the result is
		// cut to twice this width.
		int tamanhoColuna = control.getGerenciadorImpressora().getTamanhoMaximoLinhaTexto();
		
		// Any exception while reading the response is swallowed, such as a card number shorter
		// than five characters in reduced mode, and whatever lines were built so far are used.
		try{
			// Only an extensible CTF response produces text. For null or any other response both
			// lines stay empty and the empty string is returned.
			if (respostaCTF instanceof RespostaCTFExtensivel){
				
				RespostaCTFExtensivel respostaCTFExtensivel = (RespostaCTFExtensivel) respostaCTF;
					
				descServico = respostaCTFExtensivel.getAutorizadora().getNome();
					
				parcela = respostaCTFExtensivel.getNumeroParcelas();
					
				// The TEF date takes priority over the instalment count. Day and month are
				// zero-padded, so day 5 becomes 05; with no date, 3 instalments give "03 PARCELAS"
				// and one gives "01 PARCELA".
				if (respostaCTFExtensivel.getDataTEF()!=null){
					String dia = "" + respostaCTFExtensivel.getDataTEF().getDia();
					dia = StringUtil.completaString(dia,2, '0', true);
					String mes = "" + respostaCTFExtensivel.getDataTEF().getMes();
					mes = StringUtil.completaString(mes,2, '0', true);
					String ano = "" + respostaCTFExtensivel.getDataTEF().getAno();
					dataTEF = dia + "/" + mes + "/" + ano;
					complemento = dataTEF;
				} else if (parcela > 0){
					String descritivo = StringUtil.completaString(parcela+"",2, '0', true);
					descritivo += parcela==1?" PARCELA":" PARCELAS";
					complemento = descritivo;
				}
				
								
				//Tratamento da primeira linha descritiva
				descServico = StringUtil.completaString(descServico,14, ' ', false);				
				linha1 = descServico + " " + complemento;
				linha1 = StringUtil.completaString(linha1,tamanhoColuna, ' ', false);
					
				//Tratamento da segunda linha descritiva
				if (MicImpressaoRecebimentos.impressaoReduzidaInformacoesTEF == false){
					// Full mode: the card number goes in a 20-character field, followed by the
					// approval code after "AUT:".
					numeroCartao = respostaCTFExtensivel.getNumeroCartao();
					numeroCartao = StringUtil.completaString(numeroCartao,20, ' ', false);
										
					codAutoricacao = "AUT:" + respostaCTFExtensivel.getCodigoAprovacao();
					codAutoricacao = StringUtil.completaString(codAutoricacao, 6,' ', false);
				
					linha2 = numeroCartao + " " + codAutoricacao;
					linha2 = StringUtil.completaString(linha2,tamanhoColuna, ' ', false);
				} else {
					// Reduced mode keeps only the last five characters of the card number and adds
					// the CTF NSU after the approval code.
					int tamanhoInformacaoCartao = 0;
					numeroCartao = respostaCTFExtensivel.getNumeroCartao();
					tamanhoInformacaoCartao = numeroCartao.trim().length();
				    //Recorta o número do cartão para os ultimos 5 digitos
					numeroCartao = numeroCartao.substring( (tamanhoInformacaoCartao - 5), tamanhoInformacaoCartao);
					codAutoricacao = "AUT:" + respostaCTFExtensivel.getCodigoAprovacao();
					codAutoricacao = StringUtil.completaString(codAutoricacao, 6,' ', false);
				
					nsuCTF = "NSU_CTF:" + respostaCTFExtensivel.getNsuCTF();					
					linha2 = numeroCartao + " " + codAutoricacao + " " + nsuCTF;
					linha2 = StringUtil.completaString(linha2,tamanhoColuna, ' ', false);					
				}
			}
		}catch(Exception err){
		}
			
		//Concatena as linhas para montar a String
		linhas = linha1 + linha2;
		
		//Caso a operacao seja com ECF emulado e existir mais de 2 linhas descritivas sera feito um ajuste
		if (control.getGerenciadorImpressora().isModoFiscalEmulada() && linhas.length()>tamanhoColuna*2){
			// In emulated mode the text is cut to two printer lines, for example 96 characters on
			// a 48-column printer.
			linhas = linhas.substring(0, tamanhoColuna*2);
		}
					
		return linhas;
	}
	
	/**
	 * One entry per printed payment. forma is the printer form code that is shown and printed.
	 * idForma is the associated form code, used for the separate list, the change match and the
	 * comment key. valor is changed in place by merging and by the split. idRecebimento is the
	 * position of the first CMOS receipt in the entry.
	 */
	class FormaValor{
		private String forma;
		private CSIBigDecimal valor;
		private String cupomReduzido = "";
		private int idRecebimento;
		private RecebimentoCheque recebimento = null;
		private RespostaCTF respostaCTF;
		private String idForma = "";
		
		FormaValor(String forma,CSIBigDecimal valor, int idRecebimento, String idForma){
			this.forma=forma;
			this.valor=valor;
			this.idRecebimento = idRecebimento;
			this.idForma = idForma;
		}
		
		FormaValor(String forma,CSIBigDecimal valor, int idRecebimento, RecebimentoCheque recebimento, String idForma){
			this.forma=forma;
			this.valor=valor;
			this.idRecebimento = idRecebimento;
			this.recebimento = recebimento;
			this.idForma = idForma;
		}

		/**
		 * Only entries built with this constructor carry a CTF response, so only they can get card
		 * lines when printed.
		 */
		FormaValor(String forma,CSIBigDecimal valor, int idRecebimento, RespostaCTF respostaCTF, String idForma){
			this.forma=forma;
			this.valor=valor;
			this.idRecebimento = idRecebimento;
			this.respostaCTF = respostaCTF;
			this.idForma = idForma;
		}
		
		String getForma(){
			return forma;
		}    
		CSIBigDecimal getValor(){
			return valor;
		}
		String getCupomReduzido(){
			return cupomReduzido;
		}
		int getIdRecebimento(){
			return idRecebimento;
		}
		RecebimentoCheque getRecebimento(){
			return recebimento;
		}
		String getIdForma(){
			return idForma;
		}		
		
		void setCupomReduzido(String cupom){
			this.cupomReduzido = cupom;
			}
		void setValor(CSIBigDecimal newValor){
			this.valor = newValor;
		}
		void setIdRecebimento(int newValor){
			this.idRecebimento = newValor;
		}
		void setRecebimento(RecebimentoCheque newValor){
			this.recebimento = newValor;
		}
		void setIdForma(String newIdForma){
			this.idForma = newIdForma;
		}

		public RespostaCTF getRespostaCTF() {
			return respostaCTF;
		}
		public void setRespostaCTF(RespostaCTF respostaCTF) {
			this.respostaCTF = respostaCTF;
		}
		
    }

	/**
	 * Returns true when valor equals one comma-separated token exactly, with case and spaces
	 * counted; a null or blank conjunto gives false. For example, "3" is found in "1,3" but not in
	 * "1, 3".
	 */
	public boolean pertence (String valor, String conjunto)
	{
		if(conjunto == null || conjunto.trim().equals(""))
		{
			return false;			
		}

		StringTokenizer parametros = new StringTokenizer(conjunto, ",");
		while(parametros.hasMoreTokens())
		{
			if(parametros.nextToken().equals(valor))				
			{
				return true;
			}
		}
		return false;
	}

	}
