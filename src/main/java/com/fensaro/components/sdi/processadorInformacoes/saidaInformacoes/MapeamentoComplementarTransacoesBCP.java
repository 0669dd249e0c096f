/*
 * Fills the sequence-number fields of SDI detail records that were already mapped from a
 * transaction, taking the values from the transaction's payment data. complementaMapeamento
 * flattens the transaction into a list of data objects: the transaction itself, then its events,
 * and, for payments, selected inner receipts and installments. It then walks that list in step
 * with the detail array, one position per detail. Each 005, 006, 007 and 009 detail gets its
 * "SequencialForma", "SequencialCheque" or "SequencialTEF" field set. The form sequence taken at a
 * 005 detail carries over to the later 006, 007 and 009 details. complementaMapeamento_Old instead
 * moves its own cursor through the details as it reads events. Both change the fields of the given
 * details in place and return the same array.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Has no fields, so each call works only on its arguments.
 */
public class MapeamentoComplementarTransacoesBCP implements IntMapeamentoComplementar {

	public MapeamentoComplementarTransacoesBCP() {
	}

	/**
	 * Moves a cursor through det as it reads the events. A registered item skips one detail, and a
	 * payment fills a following 005 and then a 006 with the receipt's sequence. Example: types
	 * 003, 004, 005, 006 with events [item, payment seq 1]: the cursor starts at 1, the item moves
	 * it to 2, and the payment writes 1 into both the 005 and the 006.
	 */
	public DetalheSDI[] complementaMapeamento_Old(DetalheSDI[] det, Object obj) {
		
		
		if (obj instanceof DadosTransacao)
		{
			Vector vEventos = null;
			int indiceDetalhe = 0;
			
			if (obj instanceof DadosTransVendaComPedido)
			{
				DadosTransVendaComPedido trans = (DadosTransVendaComPedido)obj;
				if (trans.getEventos() != null && trans.getEventos().getValor() != null)
					vEventos = trans.getEventos().getValor();
			}
			else if (obj instanceof DadosTransacaoPagamento)
			{
				DadosTransacaoPagamento trans = (DadosTransacaoPagamento)obj;
				if (trans.getItensPagamento() != null && trans.getItensPagamento().getValor() != null)
					vEventos = trans.getItensPagamento().getValor();
			}



			// The cursor starts at the first detail that is neither 003 nor 010; if every detail
			// is one of those, it stays at 0.
			for (int i = 0; i < det.length; i++)
			{
				DetalheSDI detTemp = det[i];
				if( (detTemp.getTipo().equals("003")) || (detTemp.getTipo().equals("010")) )
				{
					continue;
				}
				else
				{
					indiceDetalhe = i;
					break;
				}
			}
			


			if (vEventos != null)
			{
			for (int i = 0; i < vEventos.size(); i++)
			{
				// Elements are cast straight to DadoEventoTransacao, whereas complementaMapeamento
				// unwraps each one through DadoOpcaoVetorEventoTransacao.
				DadoEventoTransacao dadoEvTrans = (DadoEventoTransacao)vEventos.get(i);
				
				if (dadoEvTrans instanceof DadoItemRegistrado)
				{

					// A registered item uses one detail position and writes nothing.
					indiceDetalhe++;
				}
				else if (dadoEvTrans instanceof DadoItemPagamento)
				{
					DadoItemPagamento dadoItemPagamento = (DadoItemPagamento)dadoEvTrans;

					DadoRecebimento recebimento = dadoItemPagamento.getRecebimento();
					// This receipt's sequence goes into both the 005 and the 006 detail of this
					// payment.
					int seqForma = recebimento.getSeqRecebimento();

					// det must hold a detail at every position the cursor reaches; past the end,
					// the array access throws.
					DetalheSDI detTemp = det[indiceDetalhe];

					if(detTemp.getTipo().equals("005"))
					{
						CampoArquivo[] campos = detTemp.getListaCampo();
						

						for(int j = 0; j < campos.length; j++)
						{
							CampoArquivo campo = campos[j];
							
							if(campo.getNomeExterno().equals("SequencialForma"))
								if(campo instanceof CampoNumericoSimples)
									((CampoNumericoSimples)campo).setValor( new com.fensaro.util.CSIBigDecimal(""+seqForma+"") );

						}
					
						indiceDetalhe++;
					}
	
					// If no 005 was present, the same detail is tested here as a 006.
					detTemp = det[indiceDetalhe];

					if(detTemp.getTipo().equals("006"))
					{
						CampoArquivo[] campos = detTemp.getListaCampo();
	

						for(int j = 0; j < campos.length; j++)
						{
							CampoArquivo campo = campos[j];
							
							if(campo.getNomeExterno().equals("SequencialForma"))
								if(campo instanceof CampoNumericoSimples)
									((CampoNumericoSimples)campo).setValor( new com.fensaro.util.CSIBigDecimal(""+seqForma+"") );

						}
					
						indiceDetalhe++;
					}

				}
			} // FIM FOR
			}
		
		
		} // FIM SE

		// Returns the array it received, with fields changed in place; input that is not a
		// DadosTransacao comes back untouched.
		return det;
	} // METODO complementaMapeamento_Old








/**
 * Builds dadosMapeados so that position i holds the object behind det[i], then fills the sequence
 * fields detail by detail. Example: a transaction with one item and one payment, whose receipt is
 * cash with form 7 wrapping a DadoRecebimentoCheque, gives [transaction, item, payment, cheque].
 * With details 003, 004, 005, 007, the 005 takes the payment's seqRecebimento and the 007 gets
 * that value plus the cheque's seqCheque.
 */
public DetalheSDI[] complementaMapeamento(DetalheSDI[] det, Object obj, DetalheSDI[] detComTodosOsDetalhes) {

	// The same array is returned, so callers see the changed fields through their own reference
	// too.
	DetalheSDI[] retorno = det;
	// The order of additions must match the order of details in det; one extra or missing entry
	// shifts every later pairing.
	ArrayList dadosMapeados = new ArrayList(); 
		
	if (obj instanceof DadosTransacao)
	{
		// a propria transacao ocupa a primeira posicao dos dados mapeados

		dadosMapeados.add( (DadosTransacao)obj );

		Vector vEventos = null;
		
		// Only these two transaction types supply events; any other DadosTransacao gives a list
		// holding just itself.
		if (obj instanceof DadosTransVendaComPedido)
		{
			DadosTransVendaComPedido trans = (DadosTransVendaComPedido)obj;

			if (trans.getEventos() != null && trans.getEventos().getValor() != null)
				vEventos = trans.getEventos().getValor();
		}
		else if (obj instanceof DadosTransacaoPagamento)
		{
			DadosTransacaoPagamento trans = (DadosTransacaoPagamento)obj;
			if (trans.getItensPagamento() != null && trans.getItensPagamento().getValor() != null)
				vEventos = trans.getItensPagamento().getValor();
		}


		if (vEventos != null)
		{

			for (int i = 0; i < vEventos.size(); i++)
			{
				DadoOpcaoVetorEventoTransacao dadoEvTrans = (DadoOpcaoVetorEventoTransacao) vEventos.get(i);

				// An option with a null value adds no entry, so it uses no detail position.
				if (dadoEvTrans.getValor() != null)
				{
					DadoEventoTransacao evento = dadoEvTrans.getValor();


					if (evento instanceof DadoItemRegistrado)
					{
						dadosMapeados.add(evento);
					}
					else if (evento instanceof DadoItemPagamento)
					{
						DadoItemPagamento itemPg = (DadoItemPagamento)evento;
						// A payment always takes a position, even when it has no receipt.
						dadosMapeados.add(itemPg);

						if (itemPg.getRecebimento() != null)
						{
							DadoRecebimento receb = itemPg.getRecebimento();

							if (receb instanceof DadoRecebimentoAVista)
							{
								DadoRecebimentoAVista recebAVista = (DadoRecebimentoAVista)receb;
								if (recebAVista.getFormaRecebimentoAssociada() != null && recebAVista.getFormaRecebimentoAssociada().getValor() != null)
								{
									ChaveInteira chaveForma = (ChaveInteira)recebAVista.getFormaRecebimentoAssociada().getValor();
									// Codes other than 2, 7, 9, 11 and 20 through 27 add no entry
									// for the inner receipt.
									int codForma = chaveForma.getValor();
									
									// formas cujo recebimento gera um detalhe proprio
									if (codForma == 2)
										dadosMapeados.add(recebAVista.getRecebimento());
									else if (codForma == 7)
										dadosMapeados.add(recebAVista.getRecebimento());
									else if (codForma == 9)
										dadosMapeados.add(recebAVista.getRecebimento());
									else if (codForma == 11)
										dadosMapeados.add(recebAVista.getRecebimento());
									else if (codForma == 20)
										dadosMapeados.add(recebAVista.getRecebimento());
									else if (codForma == 21)
										dadosMapeados.add(recebAVista.getRecebimento());
									else if (codForma == 22)
										dadosMapeados.add(recebAVista.getRecebimento());
									else if (codForma == 23)
										dadosMapeados.add(recebAVista.getRecebimento());
									else if (codForma == 24)
										dadosMapeados.add(recebAVista.getRecebimento());
									else if (codForma == 25)
										dadosMapeados.add(recebAVista.getRecebimento());
									else if (codForma == 26)
										dadosMapeados.add(recebAVista.getRecebimento());
									else if (codForma == 27)
										dadosMapeados.add(recebAVista.getRecebimento());
								}
							}
							else if (receb instanceof DadoRecebimentoAPrazo)
							{
								DadoRecebimentoAPrazo recebAPrazo = (DadoRecebimentoAPrazo)receb;

								// The down payment adds its inner receipt only when that receipt
								// is non-null and its form code is in the same set as for cash
								// receipts.
								DadoRecebimentoAVista entrada = recebAPrazo.getEntrada();


								if (entrada != null)
								{
									
									if (entrada.getRecebimento() != null)
									{

										if (entrada.getFormaRecebimentoAssociada() != null && entrada.getFormaRecebimentoAssociada().getValor() != null)
										{

											ChaveInteira chaveForma = (ChaveInteira)entrada.getFormaRecebimentoAssociada().getValor();
											int codForma = chaveForma.getValor();

									
											if (codForma == 2)
											{
												dadosMapeados.add(entrada.getRecebimento());
												
											}
											else if (codForma == 7)
											{
												dadosMapeados.add(entrada.getRecebimento());
												
											}
											else if (codForma == 9)
											{
												dadosMapeados.add(entrada.getRecebimento());
												
											}
											else if (codForma == 11)
											{
												dadosMapeados.add(entrada.getRecebimento());
												
											}
											else if (codForma == 20)
											{
												dadosMapeados.add(entrada.getRecebimento());
												
											}
											else if (codForma == 21)
											{
												dadosMapeados.add(entrada.getRecebimento());
												
											}
											else if (codForma == 22)
											{
												dadosMapeados.add(entrada.getRecebimento());
												
											}
											else if (codForma == 23)
											{
												dadosMapeados.add(entrada.getRecebimento());
												
											}
											else if (codForma == 24)
											{
												dadosMapeados.add(entrada.getRecebimento());
												
											}
											else if (codForma == 25)
											{
												dadosMapeados.add(entrada.getRecebimento());
												
											}
											else if (codForma == 26)
											{
												dadosMapeados.add(entrada.getRecebimento());
												
											}
											else if (codForma == 27)
											{
												dadosMapeados.add(entrada.getRecebimento());
												
											}
										}
									}

								}
								
								// Each installment adds one entry, whether or not there was a down
								// payment.
								if (recebAPrazo.getRecebimentos() != null && recebAPrazo.getRecebimentos().getValor() != null)
								{

									Vector recebimentos = recebAPrazo.getRecebimentos().getValor();
									
									for(int k = 0; k < recebimentos.size(); k++)
									{
										DadoDadosRecebimento parcela = (DadoDadosRecebimento) recebimentos.get(k);
										dadosMapeados.add(parcela);
										
									}
								}
							}

						}
					}
				}  // FIM DO SE - dadoEvTrans.getValor()
			}
		}  // FIM DO SE - vEventos



		// These keep their values across loop turns, so a 006, 007 or 009 detail writes the
		// seqForma from the most recent 005.
		int seqForma = 0;
		int seqCheque = 0;
		int seqTef = 0;


				

		// dadosMapeados must have at least det.length entries; otherwise get(i) throws.
		for (int i = 0; i < det.length; i++)
		{
			// The println calls trace each detail type, the class of its paired object and the
			// sequences to standard output.
			DetalheSDI detTemp = det[i];
System.out.println("MapeamentoComplementarBCP - chequei num detalhe = "+detTemp.getTipo());
			Object dado = dadosMapeados.get(i);
System.out.println("MapeamentoComplementarBCP - o objeto eh um = "+dado.getClass().getName());

			// Skipped types still use their list position, which keeps later details paired with
			// the right objects.
			if( (detTemp.getTipo().equals("003")) || (detTemp.getTipo().equals("010")) || (detTemp.getTipo().equals("004")) )
			{
				continue;
			}
			else
			{
				if(detTemp.getTipo().equals("005"))
				{
					
					if(dado instanceof DadoItemPagamento)
					{
						// This value stays in seqForma for the details that follow.
						seqForma = ((DadoItemPagamento)dado).getRecebimento().getSeqRecebimento();
System.out.println("MapeamentoComplementarBCP - seqForma  = "+seqForma);
						
						CampoArquivo[] campos = detTemp.getListaCampo();
						

						for(int j = 0; j < campos.length; j++)
						{
							CampoArquivo campo = campos[j];
							
							// The cast is unchecked here, so a "SequencialForma" field that is not
							// a CampoNumericoSimples throws ClassCastException.
							if(campo.getNomeExterno().equals("SequencialForma"))
									((CampoNumericoSimples)campo).setValor( new com.fensaro.util.CSIBigDecimal(""+seqForma+"") );

						}
					}
				}
				else if(detTemp.getTipo().indexOf("006") != -1)
				{

				
					// The type is matched as a substring. The detail is only filled when its
					// paired object is an installment, and it receives the last seqForma.
					if(dado instanceof DadoDadosRecebimento)
					{
						CampoArquivo[] campos = detTemp.getListaCampo();

System.out.println("MapeamentoComplementarBCP - seqForma  = "+seqForma);
					
						for(int j = 0; j < campos.length; j++)
						{

							CampoArquivo campo = campos[j];
							
							if(campo.getNomeExterno().equals("SequencialForma"))
									((CampoNumericoSimples)campo).setValor( new com.fensaro.util.CSIBigDecimal(""+seqForma+"") );
							
						}
					}
				}
				else if(detTemp.getTipo().equals("007"))
				{

					if(dado instanceof DadoRecebimentoCheque)
					{
System.out.println("MapeamentoComplementarBCP - seqForma  = "+seqForma);

						// The cheque's own sequence goes into "SequencialCheque", next to the
						// carried-over form sequence.
						seqCheque = ((DadoRecebimentoCheque)dado).getSeqCheque();
System.out.println("MapeamentoComplementarBCP - seqCheque  = "+seqCheque);

						CampoArquivo[] campos = detTemp.getListaCampo();
						
						for(int j = 0; j < campos.length; j++)
						{
						
							CampoArquivo campo = campos[j];

							if (campo.getNomeExterno().equals("SequencialForma"))
									((CampoNumericoSimples)campo).setValor( new com.fensaro.util.CSIBigDecimal(""+seqForma+"") );
							else if (campo.getNomeExterno().equals("SequencialCheque"))
									((CampoNumericoSimples)campo).setValor( new com.fensaro.util.CSIBigDecimal(""+seqCheque+"") );
								

						}
					}
				}
				else if(detTemp.getTipo().equals("009"))
				{
				
					if(dado instanceof DadoRecebimentoTEF)
					{
System.out.println("MapeamentoComplementarBCP - seqForma  = "+seqForma);

						// The TEF sequence goes into "SequencialTEF", next to the carried-over
						// form sequence.
						seqTef = ((DadoRecebimentoTEF)dado).getSeqTEF();
System.out.println("MapeamentoComplementarBCP - seqTef  = "+seqTef);

						CampoArquivo[] campos = detTemp.getListaCampo();
						
						for(int j = 0; j < campos.length; j++)
						{
						
							CampoArquivo campo = campos[j];

							if (campo.getNomeExterno().equals("SequencialForma"))
									((CampoNumericoSimples)campo).setValor( new com.fensaro.util.CSIBigDecimal(""+seqForma+"") );
							else if (campo.getNomeExterno().equals("SequencialTEF"))
									((CampoNumericoSimples)campo).setValor( new com.fensaro.util.CSIBigDecimal(""+seqTef+"") );

						}
					}
				}



			}  // FIM DO SE - detTemp.getTipo()

			

		}


	}  // fim do if obj instanceof DadosTransacao

	// Returns the same array, with fields changed in place, or unchanged when obj is not a
	// DadosTransacao.
	return retorno;
	
} // METODO complementaMapeamento












} // FIM DA CLASSE MapeamentoComplementarTransacoesBCP
