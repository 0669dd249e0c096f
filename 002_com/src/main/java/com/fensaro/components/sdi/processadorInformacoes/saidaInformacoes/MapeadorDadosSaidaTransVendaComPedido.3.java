/*
 * Fills the fields of output layout records (DetalheSDI) from a sale-with-order transaction and
 * the objects it carries: the transaction itself, registered, unregistered and payment item
 * events, basket elements, delivery data, and cheque, TEF and generic receipts. fazMapeamento
 * takes an ObjetoDetalhes pair and walks the field list of its first detail. For each CampoClasse
 * it chooses a branch by the attribute mask name and writes a value taken from the object, from
 * the field default, or from values stored by earlier calls. Values pass between calls through the
 * maps reached with getCamposTransacao and getCamposItemPagamento, and through instance fields
 * holding running totals, the last quantity, the plan discount and the generic-receipt cursor.
 * Calls therefore need an order: the transaction first, then its item and payment events, then
 * their receipts and basket elements, because later records read what earlier ones stored.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.ThreadEnvioDadosBCSAP;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanciamento;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoDescontoAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoHora;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.venda.DadoInformacoesEntrega;
import com.fensaro.info.transacoes.venda.DadoItemLido;
import com.fensaro.info.transacoes.venda.DadoItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemPedidoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.HashMap;
import java.util.Vector;

/**
 * One instance should serve one transaction at a time. Its totals, last quantity, plan discount
 * and generic-receipt cursor live in fields, and each is reset only when a specific mask or object
 * type is mapped, so leftovers from a previous transaction stay until those resets happen.
 */
public class MapeadorDadosSaidaTransVendaComPedido 
{
	//zerado ao mapear o campo NUM_ITENS_TRANS
	private CSIBigDecimal nsuTransacao = CSIBigDecimal.getZero();

	/**
	 * Two-decimal text of the last quantity mapped by the quantidade branch. The QTD_VENDIDA_NEG
	 * branch reformats it as a negative value, so that field must come after quantidade, in the
	 * same call or a later one, to show the current item.
	 */
	private String qtdVendidaItem = "0";

	/**
	 * Cupom total saved when a DadosTransVendaComPedido maps valorTotalCupom. Each
	 * DadoItemPagamento record then writes it into the same mask. It stays zero until a
	 * transaction record with that field has been mapped.
	 */
	private CSIBigDecimal totalCupom = CSIBigDecimal.getZero();
	
	//zerado ao mapear o campo NUM_ITENS_TRANS
	private CSIBigDecimal totalDescontos = CSIBigDecimal.getZero();
	
	//zerado ao mapear o campo NUM_ITENS_TRANS
	private CSIBigDecimal totalPagamentos = CSIBigDecimal.getZero();
	
	/**
	 * Seller code written to the vendedor field of the transaction record when it is not empty. An
	 * empty value makes the transaction record take the field default instead.
	 */
	private String codigoVendedor = "";
	
	/**
	 * Valor do desconto do plano
	 */
	CSIBigDecimal descontoPlano = null;
	
	/**
	 * Text written to every observacoes field. A null value here gives a single space instead.
	 */
	private String observacaoPedido = "";
	
	/**
	 * Pairs the object to map with the layout details that receive it. fazMapeamento reads only
	 * the first element of detalhes, and returns null when the array is null or empty.
	 */
	private class ObjetoDetalhes
	{
		Object objeto;
		DetalheSDI[] detalhes;
		
		ObjetoDetalhes(){};
		/**
		 * Builds the pair through its setters. The no-argument constructor leaves both members
		 * null, which fazMapeamento treats as a pair with no details and answers with null.
		 */
		ObjetoDetalhes(Object objeto,DetalheSDI[] detalhes)
		{
			setObjeto(objeto);
			setDetalhes(detalhes);
		}
		
		void setObjeto(Object obj)
		{
			objeto = obj;
		}
		
		Object getObjeto()
		{
			return objeto;
		}
		
		void setDetalhes(DetalheSDI[] dets)
		{
			detalhes = dets;
		}
		
		DetalheSDI[] getDetalhes()
		{
			return detalhes;
		}
		
		/**
		 * Debug text made of the object followed by each detail's type, separated by commas: an
		 * object printing as X with details of types A and B gives "X,A,B". Concatenating with ""
		 * turns a null object into the text "null" instead of throwing.
		 */
		public String toString()
		{
			String ret = getObjeto() + "";
			if(getDetalhes() != null)
			{
				for(int i=0;i < getDetalhes().length;i++)
					ret += "," + getDetalhes()[i].getTipo();
			}
			return ret;				
		}
		};
		
		/**
		 * Preenche os campos do primeiro detalhe do par com os valores do objeto.
		 */
		private DetalheSDI fazMapeamento(ObjetoDetalhes par)throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
		{
			// camposJaMapeados holds values stored by earlier records that this record may reuse.
			// novosCampos receives values this record stores for later ones. camposRecebGenerico
			// maps external names to texts for generic receipts. The type of dado decides below
			// which of these maps are real and which are throwaway.
			HashMap camposJaMapeados = null;
			HashMap novosCampos = null;
			HashMap camposRecebGenerico = null;
			DetalheSDI detalhe = null;
			// Local time values that exist only for this call. horaFimTransacao is set by the
			// horaFinal branch and read by the item hora branch, so it helps only when horaFinal
			// comes before hora in the same field list.
			Hora horaTransacao = null;
			Hora horaFimTransacao = null;
			Object dado = par.getObjeto();

			// Without a detail there is nothing to fill, so the caller gets null rather than a
			// record.
			if(par.getDetalhes() == null || par.getDetalhes().length == 0)
				return null;
			
			// Only the first detail of the pair is filled; any further details in the array are
			// not touched by this method.
			detalhe = (par.getDetalhes())[0];

			// A transaction object starts a new cycle. The transaction map is replaced by an empty
			// one and becomes novosCampos, and camposJaMapeados is a fresh empty map, so at this
			// record every reuse branch falls through to reading the object itself and storing the
			// result.
			if(dado instanceof DadosTransacao)
			{
				setCamposTransacao(new HashMap());
				novosCampos = getCamposTransacao();
				camposJaMapeados = new HashMap();
			}
			else if((dado instanceof DadoItemRegistrado)
					|| (dado instanceof DadoItemPagamento)
					|| (dado instanceof DadoItemNaoCadastrado))
			{
				// Item and payment events read what the transaction stored and start a fresh item
				// map for their own values. camposJaMapeados here is the transaction map itself,
				// not a copy, so a put into it from this record lands in that map and is visible
				// to later records.
				camposJaMapeados = getCamposTransacao();
				setCamposItemPagamento(new HashMap());
				novosCampos = getCamposItemPagamento();
			}
			else 
			{
				// Every other object (receipts, basket elements, delivery data) reads a merged
				// copy of the transaction and item maps, with item values overriding transaction
				// values on equal keys. It stores into a map local to this call, so what such
				// records store is not seen by later calls.
				camposJaMapeados = new HashMap(getCamposTransacao());
				camposJaMapeados.putAll(getCamposItemPagamento());
				novosCampos = new HashMap();
				
				if(dado instanceof DadoRecebimentoGenerico)
				{
					DadoRecebimentoGenerico recebGen = null;
					
					recebGen = (DadoRecebimentoGenerico)dado;
					// The generic-receipt cursor restarts only when a different
					// DadoRecebimentoGenerico instance arrives, compared by reference. Further
					// details for the same receipt continue from the sequence number and the
					// iterator position left by the previous call.
					if(getRecebimentoGenerico() == null || getRecebimentoGenerico()!=recebGen)
					{
						setRecebimentoGenerico(recebGen);
						setSeqDadoGenerico(0);
						if(recebGen.getDados()!=null && recebGen.getDados().getValor() != null)
							setDadosGenericos(recebGen.getDados().getValor().iterator());
					}					
					// The pairs returned by buscaDadosGenericos for this receipt fill
					// CampoConstante fields whose external name is one of their keys, in the
					// non-class part of the loop below.
					camposRecebGenerico = buscaDadosGenericos(recebGen);
				}
			}
			
			// The authorizer and operator codes are stored before the field loop, so they reach
			// the transaction map even when the transaction layout has no field for them. Later
			// item and payment records then find them in camposJaMapeados.
			if(dado instanceof DadosTransVendaComPedido)
			{
				String autorizador;
				DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
				if (dadoTrans.getUsuarioAutorizacao() != null)
				{
					// Only a ChaveString key yields a code. Any other key type, or a null value,
					// leaves the map without an entry, and the usuarioAutorizacao branch then
					// writes the field default.
					Chave autorizador2 = dadoTrans.getUsuarioAutorizacao().getValor();
					if(autorizador2 instanceof ChaveString)
					{
						autorizador = ((ChaveString)autorizador2).getValor();
						if(autorizador!=null)
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.usuarioAutorizacao.chaveString.valor",autorizador);
					}				
				}					
				if(dadoTrans.getChaveOperador() != null)
				{
					Chave operador = dadoTrans.getChaveOperador().getValor();
					if(operador instanceof ChaveString)
					{
						String codOperador = ((ChaveString)operador).getValor();
						if(codOperador!=null)
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.chaveOperador.chaveString.valor",codOperador);						
					}						
				}					
			}
			
			// Fields are handled in order. A null entry ends the walk and returns the detail at
			// once, so fields after a null are neither filled nor marked as mapped.
			CampoArquivo campos[] =  detalhe.getListaCampo();
			CampoArquivo campoLayout = null;
			
			for(int i=0;i<campos.length;i++)
			{
				campoLayout = campos[i];
				// Fields that are not CampoClasse have no attribute mask. Only three cases are
				// filled: two external names and the generic-receipt keys. These fields go on to
				// the next position without reaching the setFoiMapeado call at the end of the loop
				// body.
				if((campoLayout == null) || !(campoLayout instanceof CampoClasse))
				{
					// The update flag is "I" when the item has no order number object, or its
					// value trims to "0" or to an empty string. Otherwise it is "U", including
					// when the number object holds a null value. It is written only to a
					// CampoConstante and only for a DadoItemRegistrado. Example: " 0 " trims to
					// "0" and gives "I", while "1234" gives "U".
					if(campoLayout != null && "UPDATE_FLAG_SAP".equals(campoLayout.getNomeExterno()))
					{
						if(dado instanceof DadoItemRegistrado)
						{
							DadoItemRegistrado item = (DadoItemRegistrado)dado;
							String codAtualizacao = "U";
							if(item.getItem().getNumeroPedido() == null)
								codAtualizacao = "I";
							else if(
									(item.getItem().getNumeroPedido() != null
									   && item.getItem().getNumeroPedido().getValor() != null)
										&& (item.getItem().getNumeroPedido().getValor().trim().equals("0")
												|| item.getItem().getNumeroPedido().getValor().trim().equals("")))
								codAtualizacao = "I";
													
							if(campoLayout instanceof CampoConstante)
								((CampoConstante)campoLayout).setValor(codAtualizacao);
						}
					}
					else if(campoLayout != null && "OBSERV_WE_SAP".equals(campoLayout.getNomeExterno()))
					{
						// The transaction observations from getObservacoesTransacao are written
						// only when not null; otherwise the constant keeps its previous value.
						if(getObservacoesTransacao() != null)
							((CampoConstante)campoLayout).setValor(getObservacoesTransacao());
					}
					else if(camposRecebGenerico!=null && 
							(campoLayout != null 
									&& campoLayout instanceof CampoConstante)
							&& camposRecebGenerico.containsKey(campoLayout.getNomeExterno()) )
					{
						// Any other constant whose external name is a key of the generic-receipt
						// pairs takes the paired text.
						CampoConstante campoCte = null;
						campoCte = (CampoConstante)campoLayout;
						
						String valor = (String)camposRecebGenerico.get(campoLayout.getNomeExterno());
						campoCte.setValor(valor);
					}
					if(campoLayout == null)
						return detalhe;
					else
						continue;
				}
				
				CampoClasse campo = (CampoClasse)campoLayout;
				
				// The attribute mask name is the dispatch key for the branch chain below. Most
				// branches read the object only when it has the expected type, so a field whose
				// mask matches while the object is of another type often keeps the value it
				// already had.
				String mascara = campo.getMascaraAtributo().getNome();

				//Número de itens confirmados
				if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.NUM_ITENS_TRANS"))
				{
					// The three running values are cleared here rather than at the start of each
					// call. TOTAL_DESCONTOS, TOTAL_PAGTOS and the payment-record
					// transaction-number fallback therefore reflect the transaction whose
					// NUM_ITENS_TRANS field was mapped last, and need that field to come first.
					totalDescontos = CSIBigDecimal.getZero();
					totalPagamentos = CSIBigDecimal.getZero();
					nsuTransacao = CSIBigDecimal.getZero();
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						// cont counts registered-item events whose status equals "processada",
						// ignoring case, and only those add their item discount to totalDescontos.
						// Payment events add their gross value in the currency used to
						// totalPagamentos. Example: processed items with discounts 1.00 and none,
						// an item with another status, and payments of 50.00 and 30.00 give a
						// count of 2, totalDescontos 1.00 and totalPagamentos 80.00. Without
						// events the count written is zero.
						int cont = 0;
						// verifica a lista de eventos de DadoItemRegistrado e verifica se tem
						// algum produto com o atributo STATUS = "processada".
						if(dadoTrans.getEventos()!=null
								&& dadoTrans.getEventos().getValor() != null)
						{
							Vector v = dadoTrans.getEventos().getValor();
							for(int x=0;x<v.size();x++)
							{
								DadoOpcaoVetorEventoTransacao dadoOpVetEvTrans =
									(DadoOpcaoVetorEventoTransacao)v.elementAt(x);
								if(dadoOpVetEvTrans != null
										&& dadoOpVetEvTrans.getValor() != null)
								{
									if(dadoOpVetEvTrans.getValor() instanceof DadoItemRegistrado)
									{
										DadoItemRegistrado dadoItemReg = (DadoItemRegistrado)dadoOpVetEvTrans.getValor();
									
										if(dadoItemReg.getStatus() != null
												&& dadoItemReg.getStatus().getValor() != null
												&& dadoItemReg.getStatus().getValor().equalsIgnoreCase("processada"))
										{
											if(dadoItemReg.getItem().getDesconto()!=null 
													&& dadoItemReg.getItem().getDesconto().getValor()!=null)
												totalDescontos = totalDescontos.add(
														dadoItemReg.getItem().getDesconto().getValor());
											cont++;
										}
									}
									else if(dadoOpVetEvTrans.getValor() instanceof DadoItemPagamento)
									{
										DadoItemPagamento dadoItemPg =
											(DadoItemPagamento) dadoOpVetEvTrans.getValor();
										// A payment without a receipt, without a gross value, or
										// with a null amount adds nothing to totalPagamentos.
										if(dadoItemPg.getRecebimento()!=null
												&& dadoItemPg.getRecebimento().getValorBrutoMoedaUtilizada()!=null)
										{
											CSIBigDecimal valorPago = dadoItemPg.getRecebimento().getValorBrutoMoedaUtilizada().getValor();
											if(valorPago!=null)
												totalPagamentos = totalPagamentos.add(valorPago);
										}										
																
									}
								}	
								
							}
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(cont+""));
						}													
						else	
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
						
						// The transaction number is kept in nsuTransacao. The numeroTransacao
						// branch falls back to it for payment records when the transaction map has
						// no stored number.
						if(dadoTrans.getNumeroTransacao() != null)
						{
							int nsuTrans = dadoTrans.getNumeroTransacao().getValor();
							nsuTransacao = new CSIBigDecimal(nsuTrans+"");
						}							
					}
					else
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				}	
				//Total dos Descontos
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.TOTAL_DESCONTOS"))
				{
					((CampoNumericoSimples)campo).setValor(totalDescontos);
				}
				//UF 
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.uf"))
				{					
					// For UF a null value leaves the field unchanged, while a missing client or
					// address writes an empty string. Most address branches below write an empty
					// string in both cases.
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							String uf = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getUF();
							if(uf!=null)
								((CampoTexto)campo).setValor(uf);
						} 
						else
							((CampoTexto)campo).setValor("");
					}							
				}
				//BAIRRO 
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.bairro"))
				{					
					// Bairro, like CEP, país and cidade below, writes an empty string both when
					// the client or its commercial address is missing and when the value itself is
					// null.
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							String bairro = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getBairro();
							CSIDebug.println("MapeadorDadosSaidaTransVenda::fazMapeamento::BAIRRO - "+bairro);							
							if(bairro!=null)
								((CampoTexto)campo).setValor(bairro);
							else
								((CampoTexto)campo).setValor("");								
						} 
						else
							((CampoTexto)campo).setValor("");
					}							
				}
				//TELEFONE 
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.telefone.numero"))
				{
					// The phone is read from the client's Pessoa. A missing client, person,
					// telephone or number writes an empty string.
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa().getTelefone()!= null)
						{
							String fone = dadoTrans.getClienteTransacao().getValor().getPessoa().getTelefone().getNumero();
							CSIDebug.println("MapeadorDadosSaidaTransVenda::fazMapeamento::TELEFONE - "+fone);							
							if(fone!=null)
								((CampoTexto)campo).setValor(fone);
							else
								((CampoTexto)campo).setValor("");								
						} 
						else
							((CampoTexto)campo).setValor("");
					}							
				}				
				//INSCRICAO ESTADUAL 
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaJuridica.pessoa.inscricaoEstadual"))
				{
					// State registration exists only on PessoaJuridica, so any other kind of
					// client, or no client, writes an empty string.
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa() instanceof PessoaJuridica)
						{
							String inscEstadual = ((PessoaJuridica)dadoTrans.getClienteTransacao().getValor().getPessoa()).getInscricaoEstadual();
							CSIDebug.println("MapeadorDadosSaidaTransVenda::fazMapeamento::INSC ESTADUAL - "+inscEstadual);							
							if(inscEstadual!=null)
								((CampoTexto)campo).setValor(inscEstadual);
							else
								((CampoTexto)campo).setValor("");								
						} 
						else
							((CampoTexto)campo).setValor("");
					}							
				}				
				//TIPO INSCRICAO ESTADUAL 
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaJuridica.pessoa.tipoInscrEstadual"))
				{
					// Same rule as the registration number: only a PessoaJuridica supplies the
					// registration type, and every other case writes an empty string.
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa() instanceof PessoaJuridica)
						{
							String tipoInscEstadual = ((PessoaJuridica)dadoTrans.getClienteTransacao().getValor().getPessoa()).getTipoInscrEstadual();
							CSIDebug.println("MapeadorDadosSaidaTransVenda::fazMapeamento::TIPO INSC ESTADUAL - "+tipoInscEstadual);							
							if(tipoInscEstadual!=null)
								((CampoTexto)campo).setValor(tipoInscEstadual);
							else
								((CampoTexto)campo).setValor("");								
						} 
						else
							((CampoTexto)campo).setValor("");
					}							
				}					
				//COMPLEMENTO 
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.complemento"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							// The complement is an int. It is written as a number or as its
							// decimal text depending on the field class. Without an address, a
							// numeric field gets 0 and a text field an empty string. Example:
							// complement 12 gives the number 12 or the text "12".
							int complemento = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getComplemento();
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(complemento+""));
							else if(campo instanceof CampoTexto)
								((CampoTexto)campo).setValor(""+complemento);
						} 
						else
						{
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("0"));
							else if(campo instanceof CampoTexto)
								((CampoTexto)campo).setValor("");								
						}
					}							
				}
				//CIDADE
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.cidade"))
				{										
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							String cidade = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getCidade();
							if(cidade != null)
								((CampoTexto)campo).setValor(cidade);								
							else
								((CampoTexto)campo).setValor("");
						}						
						else
							((CampoTexto)campo).setValor("");
					}							
				}
				//TIPO CUPOM
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						String tipoCupom = null;
						if(dadoTrans.getTipoCupom()!= null 
								&& dadoTrans.getTipoCupom().getValor()!= null)
						{
							// From here on tipoCupom is non-null, so the case-insensitive
							// comparisons below always have a value to compare.
							tipoCupom = dadoTrans.getTipoCupom().getValor();
							
							if(campo.getNomeExterno().equals("CAT_VENDA_SAP"))
							{
								if(tipoCupom.equalsIgnoreCase("fiscal"))
								{
									((CampoTexto)campo).setValor("1");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","1");
								}
								else if(tipoCupom.equalsIgnoreCase("n\u00e3o-fiscal"))
								{
									((CampoTexto)campo).setValor("2");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","2");
								}
								else if(tipoCupom.equalsIgnoreCase(ThreadEnvioDadosBCSAP.PAGTO_NET_LOCK))
								{
									((CampoTexto)campo).setValor("4");									
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","4");
								}
								else
								{
									((CampoTexto)campo).setValor("0");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","0");
								}
							}
							else if(campo.getNomeExterno().equals("TP_VENDA_SAP"))
							{
								if(tipoCupom.equalsIgnoreCase("fiscal"))
								{
									((CampoTexto)campo).setValor("1");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","1");
								}
								else if(tipoCupom.equalsIgnoreCase("n\u00e3o-fiscal"))
								{
									((CampoTexto)campo).setValor("3");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","3");
								}
								else if(tipoCupom.equalsIgnoreCase(ThreadEnvioDadosBCSAP.PAGTO_NET_LOCK))
								{
									((CampoTexto)campo).setValor("4");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","4");
								}
								else
								{
									((CampoTexto)campo).setValor("0");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","0");									
								}
							}
							else
							{
								// A field with any other external name gets "0" if it is text. A
								// substitution field receives the raw coupon type text unchanged,
								// and that raw text is what is stored.
								if(campo instanceof CampoTexto)
								{
									((CampoTexto)campo).setValor("0");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","0");
								}
								else if(campo instanceof CampoDeSubstituicaoSDI)
								{
									((CampoDeSubstituicaoSDI)campo).setValor(tipoCupom);
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom",tipoCupom);
								}
								
							}
						}						
						else if (campo instanceof CampoTexto)
						{
							((CampoTexto)campo).setValor("0");
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","0");
						}
						else if(campo instanceof CampoDeSubstituicaoSDI)
						{
							// Without a coupon type, a substitution field takes the literal
							// "fiscal" and stores it, while a text field gets "0".
							tipoCupom = "fiscal";
							((CampoDeSubstituicaoSDI)campo).setValor(tipoCupom);
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom",tipoCupom);							
						}
					}
					else if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom"))
					{
						// Records other than the transaction repeat the code stored by the
						// transaction record. When no such key exists, the field keeps its
						// previous value.
						if(campo instanceof CampoTexto)
						((CampoTexto)campo).setValor((String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom"));					
						else if(campo instanceof CampoDeSubstituicaoSDI)
							((CampoDeSubstituicaoSDI)campo).setValor((String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom"));							
					}
				}
				//"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoTransacao"
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoTransacao"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						// The transaction type is the int from the object written as a number.
						// Without it, the field default text goes through setValorString.
						if(dadoTrans.getTipoTransacao() != null)
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(dadoTrans.getTipoTransacao().getValor() + ""));
						else
							((CampoNumericoSimples)campo).setValorString(((CampoNumericoSimples)campo).getValorDefault());
					}	
				}	
				//Hora final transacao
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.horaFinal"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						// Without a final time the field takes its default text and
						// horaFimTransacao stays null, so a later item hora field in this call
						// goes on to its other fallbacks.
						if(dadoTrans.getHoraFinal()!=null 
								&& dadoTrans.getHoraFinal().getValor()!= null)
						{
							horaFimTransacao = dadoTrans.getHoraFinal().getValor();
							((CampoHora)campo).setValor(dadoTrans.getHoraFinal().getValor());
						} 
						else
							((CampoHora)campo).setValorString(((CampoHora)campo).getValorDefault());
					}		
				}	
				//"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.chaveOperador.chaveString.valor"
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.chaveOperador.chaveString.valor"))
				{
					// For the transaction record camposJaMapeados is empty, so the else path runs:
					// it writes the operator code, or the field default when the key is missing,
					// null or not a ChaveString. Item and payment records then reuse the stored
					// text, and a stored null becomes the default.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.chaveOperador.chaveString.valor"))
					{						
						String codOp = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.chaveOperador.chaveString.valor");
						if(codOp == null)
							((CampoTexto)campo).setValor(((CampoTexto)campo).getValorDefault());
						else
							((CampoTexto)campo).setValor(codOp);
					} 
					else
					{										
						String codOp = "";
						if(dado instanceof DadosTransVendaComPedido)
						{
							DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
							if(dadoTrans.getChaveOperador() != null && dadoTrans.getChaveOperador().getValor() != null
									&& dadoTrans.getChaveOperador().getValor() instanceof ChaveString )
							{
								ChaveString codOperador = (ChaveString)dadoTrans.getChaveOperador().getValor();
								codOp = codOperador.getValor();
								if (codOp == null)
									codOp = ((CampoTexto)campo).getValorDefault();
								
								((CampoTexto)campo).setValor(codOp);
							} 
							else
							{
								codOp = ((CampoTexto)campo).getValorDefault();
								((CampoTexto)campo).setValor(codOp);
							}	
						}		
						// This put replaces the entry made before the loop, so a missing or
						// non-string operator key ends up stored as the field default rather than
						// absent.
						novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.chaveOperador.chaveString.valor",codOp);						
					}						
				}				
				//Numero serial
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.numeroSerial.numeroSerial.numeroSerial"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado itemReg = (DadoItemRegistrado)dado;
						if(itemReg.getItem() != null 
								&& itemReg.getItem().getNumeroSerial() != null
								&& itemReg.getItem().getNumeroSerial().getValor() != null)
						{
							// The serial number prefers getNumeroSerialSAP and uses getChaveString
							// when that is null. When both are null, or the serial is missing, an
							// empty string is written.
							String numSerial = 
								itemReg.getItem().getNumeroSerial().getValor().getNumeroSerialSAP()==null?
										itemReg.getItem().getNumeroSerial().getValor().getChaveString()
										:itemReg.getItem().getNumeroSerial().getValor().getNumeroSerialSAP();
							if(numSerial!=null)
								((CampoTexto)campo).setValor(numSerial);
							else
								((CampoTexto)campo).setValor("");								
						}
						else
							((CampoTexto)campo).setValor("");
					}
				}
				//CEP
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.cep"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							String cep = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getCEP();
							if(cep != null)
								((CampoTexto)campo).setValor(cep);
							else
								((CampoTexto)campo).setValor("");
						}
						else
							((CampoTexto)campo).setValor("");
					}	
				}				
				//PAIS
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.pais"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							String pais = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getPais();
							if(pais != null)
								((CampoTexto)campo).setValor(pais);
							else
								((CampoTexto)campo).setValor("");
						}						
						else
							((CampoTexto)campo).setValor("");
					}	
				}
				//LOGRADOURO
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.logradouro"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							String logradouro = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getLogradouro();
							int numero = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getNumero();							
							if(logradouro != null)
							{
								// Only the STRAS_SAP field appends the street number after " ,".
								// For example, street "Rua A" with number 120 gives "Rua A ,120".
								// Other fields get the street alone, and a null street writes an
								// empty string.
								if(campo.getNomeExterno().equals("STRAS_SAP"))
								    ((CampoTexto)campo).setValor(logradouro+" ," + numero);
								else
									((CampoTexto)campo).setValor(logradouro);
							}							
							else
								((CampoTexto)campo).setValor("");
						}						
						else
							((CampoTexto)campo).setValor("");
					}	
				}
				//Nome cliente
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.nome"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null)
						{
							// The name comes from the client object's own getNome, not from its
							// Pessoa, so it is filled even when no person is attached.
							String nome = dadoTrans.getClienteTransacao().getValor().getNome();
							if(nome!= null)
								((CampoTexto)campo).setValor(nome);
							else
								((CampoTexto)campo).setValor("");
						}
						else
							((CampoTexto)campo).setValor("");
					}	
				}								
				//Numero identidade do cliente
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaFisica.pessoa.identidade.numero"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null)
						{
							// The identity number applies only to a PessoaFisica. A legal person,
							// a missing identity, a missing person or a missing client writes an
							// empty string.
							if(dadoTrans.getClienteTransacao().getValor().getPessoa() instanceof PessoaFisica)
							{
								PessoaFisica pessoa = (PessoaFisica)dadoTrans.getClienteTransacao().getValor().getPessoa();
								
								if(pessoa.getIdentidade() != null)
								{
									String numId = pessoa.getIdentidade().getNumero();
										if(numId!= null && campo instanceof CampoTexto)
											((CampoTexto)campo).setValor(numId);
										else if(campo instanceof CampoTexto)
											((CampoTexto)campo).setValor("");
								}
								else
									((CampoTexto)campo).setValor("");								
							}
							else
								((CampoTexto)campo).setValor("");								
						}
						else
							((CampoTexto)campo).setValor("");
					}			
				}
				//Telefone
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.telefone.numero"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa() != null)
						{
							Pessoa pessoa = dadoTrans.getClienteTransacao().getValor().getPessoa();
							
							if(pessoa.getTelefone() != null && pessoa.getTelefone().getNumero()!=null)
							{								
								((CampoTexto)campo).setValor(pessoa.getTelefone().getNumero());
							}
							else
								((CampoTexto)campo).setValor("");								
						}
						else
							((CampoTexto)campo).setValor("");
					}			
				}				
				//data nascimento cliente
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaFisica.pessoa.dataNascimento"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null)
						{
							// The birth date exists only for a PessoaFisica. In every other case,
							// including objects that are not the transaction, a CampoData falls
							// back to its default text, while a field of another class is left
							// untouched.
							if(dadoTrans.getClienteTransacao().getValor().getPessoa() instanceof PessoaFisica)
							{
								PessoaFisica pessoa = (PessoaFisica)dadoTrans.getClienteTransacao().getValor().getPessoa();
								Data dtNasc = pessoa.getDataNascimento();
								if(dtNasc!=null && campo instanceof CampoData)
									((CampoData)campo).setValor(dtNasc);
								else if(campo instanceof CampoData)
									((CampoData)campo).setValorString(((CampoData)campo).getValorDefault());
							}
							else if(campo instanceof CampoData)
								((CampoData)campo).setValorString(((CampoData)campo).getValorDefault());									
							
						}
						else if(campo instanceof CampoData)
							((CampoData)campo).setValorString(((CampoData)campo).getValorDefault());
					}
					else if(campo instanceof CampoData)
						((CampoData)campo).setValorString(((CampoData)campo).getValorDefault());						
				}						
				//cargo cliente
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaFisica.pessoa.infoProfissional.cargo"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null)
						{
							// The job title comes from the PessoaFisica's professional info. A
							// missing info, a null title, a legal person or no client writes an
							// empty string.
							if(dadoTrans.getClienteTransacao().getValor().getPessoa() instanceof PessoaFisica)
							{
								PessoaFisica pessoa = (PessoaFisica)dadoTrans.getClienteTransacao().getValor().getPessoa();
								if(pessoa.getInfoProfissional()!=null)
								{																
									String desc = pessoa.getInfoProfissional().getCargo();
									if(desc != null && campo instanceof CampoTexto)
										((CampoTexto)campo).setValor(desc);
									else
										((CampoTexto)campo).setValor("");
								}
								else
									((CampoTexto)campo).setValor("");
							}
							else
								((CampoTexto)campo).setValor("");									
							
						}
						else
							((CampoTexto)campo).setValor("");
					}			
				}				
				//estado civil cliente
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaFisica.pessoa.estadoCivil"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null)
						{
							if(dadoTrans.getClienteTransacao().getValor().getPessoa() instanceof PessoaFisica)
							{
								PessoaFisica pessoa = (PessoaFisica)dadoTrans.getClienteTransacao().getValor().getPessoa();																
								String estCivil = pessoa.getEstadoCivil();
								if(estCivil != null && campo instanceof CampoTexto)
									((CampoTexto)campo).setValor(estCivil);
								else
									((CampoTexto)campo).setValor("");
							}
							else
								((CampoTexto)campo).setValor("");
						}
						else
							((CampoTexto)campo).setValor("");							
					}			
				}								
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.data") 
						|| mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.data"))
				{
					// The transaction date is shared. The transaction record reads it from the
					// object and stores it, and later records read it back from the map. A
					// CampoHora receives only the time part of the date and a CampoData the whole
					// date, so one Data feeds both date and time fields.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.data"))
					{
						Data data = (Data)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.data");
						if(data != null)
						{	
							if(campo instanceof CampoHora)
							{
								Hora hora = data.getHora();
								if(hora!= null)
								{
									horaTransacao = hora;
									((CampoHora)campo).setValor(hora);
								}
							}
							else if(campo instanceof CampoData)
								((CampoData)campo).setValor(data);	
						}
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getData() != null)
						{
							Data data = dadoTrans.getData().getValor();
							
							if(data != null)
							{						
								if(campo instanceof CampoData)
									((CampoData)campo).setValor(data);
								else if(campo instanceof CampoHora)
								{
									Hora hora = data.getHora();
									if(hora!= null)
									{
										horaTransacao = hora;
										((CampoHora)campo).setValor(hora);
									}
								}	
	
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.data",data);					
							}		
						}
					}
				}
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.troco.troco.valor"))
				{
					// Change is read through two wrappers, troco and then its amount. Any missing
					// level, or a null amount, writes zero.
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getTroco() != null && dadoTrans.getTroco().getValor() != null)
						{
							CSIBigDecimal troco = dadoTrans.getTroco().getValor().getValor();
							if(troco != null)
								((CampoNumericoSimples)campo).setValor(troco);
							else
								((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
						}
						else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}							
				}
				//Valor total do cupom...
				else if (mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.valorTotalCupom"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getValorTotalCupom()!=null)
						{
							CSIBigDecimal valorTotal = dadoTrans.getValorTotalCupom().getValor();
							if(valorTotal!=null)
							{
								((CampoNumericoSimples)campo).setValor(valorTotal);								
								// Saved in totalCupom for payment records, which have no cupom
								// total of their own. A null total leaves both the field and
								// totalCupom unchanged.
								totalCupom = valorTotal;
							}
						}
					}
					else if(dado instanceof DadoItemPagamento)
					{
						((CampoNumericoSimples)campo).setValor(totalCupom);
					}
				}
				//Valor do desconto total para o pedido...
				else if (mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.valorDescontoPedido"))
				{
					// Every path of this branch writes a value: the order discount when present,
					// and zero for a missing wrapper, a null amount or an object of another type.
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getValorDescontoPedido()!=null)
						{
							CSIBigDecimal valorTotal = dadoTrans.getValorDescontoPedido().getValor();
							if(valorTotal!=null)
							{
								((CampoNumericoSimples)campo).setValor(valorTotal);								
							}
							else
								((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
						}
						else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}
					else
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				}
				//Tipo de desconto
				else if (mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoDescontoPedido"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						// The discount type is an int written as a number. It is zero when absent,
						// and also for objects that are not the transaction.
						if(dadoTrans.getTipoDescontoPedido()!=null)
						{
							int valorTotal = dadoTrans.getTipoDescontoPedido().getValor();								
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(valorTotal+""));								
						}
						else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}
					else
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				}
				//CODIGO CLIENTE
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.codigoExterno"))
				{					
					// Records after the transaction reuse the client code it stored. The
					// transaction itself stores an empty string when there is no client or code,
					// so later records write "" rather than fall through to leave the field as it
					// was.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.codigoExterno"))
					{
						String codCliente = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.codigoExterno");
						((CampoTexto)campo).setValor(codCliente);
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null)
						{
							String codCliente = dadoTrans.getClienteTransacao().getValor().getCodigoExterno();
							if(codCliente != null)
							{
								((CampoTexto)campo).setValor(codCliente);
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.codigoExterno",codCliente);
							}
							else{
								((CampoTexto)campo).setValor("");
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.codigoExterno","");											
							}
						}						
						else{
							((CampoTexto)campo).setValor("");
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.codigoExterno","");							
						}
					}
				}
				//tipo operacao															
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.pedidosProcessados.tipoOperacao"))
				{
					// The operation type is the fixed text "1" for the transaction record; other
					// records leave the field unchanged.
					if(dado instanceof DadosTransVendaComPedido)
						((CampoTexto)campo).setValor("1");
					
				}						
				//numero pedido caixa
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.pedidosProcessados.string"))
				{
					// Only the first processed order number is written and stored for later
					// records. When the list wrapper or its vector is absent, both field and map
					// get "0000000000". A null first number leaves both unchanged.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.pedidosProcessados.string"))
					{
						String numPedido = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.pedidosProcessados.string");
						((CampoTexto)campo).setValor(numPedido);
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getPedidosProcessados()!=null 
								&& dadoTrans.getPedidosProcessados().getValor()!= null)
						{
							DadoOpcaoVetorString pedido = (DadoOpcaoVetorString)dadoTrans.getPedidosProcessados().getValor().firstElement();
							String numPedido = pedido.getValor();
							if(numPedido!=null)
							{
								((CampoTexto)campo).setValor(numPedido);								
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.pedidosProcessados.string",numPedido);
							}
						}						
						else{
							((CampoTexto)campo).setValor("0000000000");
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.pedidosProcessados.string","0000000000");
						}
						
					}
				}
				//NUMERO CUPOM
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroCupom"))
				{
					// The int cupom number is stored as a CSIBigDecimal, and later records cast
					// the map entry back to CSIBigDecimal, so the stored type has to stay the
					// same.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroCupom"))
					{
						CSIBigDecimal numCupom = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroCupom");
						((CampoNumericoSimples)campo).setValor(numCupom);
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getNumeroCupom()!=null)
						{
							int numCupom = dadoTrans.getNumeroCupom().getValor();
							CSIBigDecimal csiBigDec = new CSIBigDecimal(numCupom+"");
							((CampoNumericoSimples)campo).setValor(csiBigDec);							
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroCupom",csiBigDec);
						}
					}
				}
				//NUMERO TRANSACAO
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroTransacao"))
				{
					// Payment records look in the transaction map first. Only when the transaction
					// record stored no number do they fall back to nsuTransacao, which the
					// NUM_ITENS_TRANS branch keeps.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroTransacao"))
					{
						CSIBigDecimal nsuTrans = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroTransacao");
						((CampoNumericoSimples)campo).setValor(nsuTrans);
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getNumeroTransacao()!=null)
						{
							int nsuTrans = dadoTrans.getNumeroTransacao().getValor();
							CSIBigDecimal csiBigDec = new CSIBigDecimal(nsuTrans+"");
							((CampoNumericoSimples)campo).setValor(csiBigDec);							
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroTransacao",csiBigDec);
						}
					}							
					else if(dado instanceof DadoItemPagamento)
					{
						((CampoNumericoSimples)campo).setValor(nsuTransacao);
					}					
				}				
				//NUMERO PDV
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroPDV"))
				{
					// The PDV number is stored as text and cast back to String by later records. A
					// null number is neither written nor stored.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroPDV"))
					{
						String numComp = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroPDV");
						((CampoTexto)campo).setValor(numComp);
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getNumeroPDV()!=null)
						{
							String numComp = dadoTrans.getNumeroPDV().getValor();
							if(numComp!=null)
							{
								((CampoTexto)campo).setValor(numComp);							
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroPDV",numComp);
							}
						}
					}
				}
				//CODIGO LOJA
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.codigoLoja"))
				{
					// The store code is stored as text. It is written as text to a CampoTexto and
					// turned into a CSIBigDecimal only for a CampoNumericoSimples, both when read
					// from the object and when reused from the map.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.codigoLoja"))
					{
						String codLoja = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.codigoLoja");
						if(campo instanceof CampoTexto)
							((CampoTexto)campo).setValor(codLoja);
						else if (campo instanceof CampoNumericoSimples)
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(codLoja));
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getCodigoLoja()!=null)
						{
							String codLoja = dadoTrans.getCodigoLoja().getValor();
							if(codLoja!=null)
							{
								if(campo instanceof CampoTexto)
									((CampoTexto)campo).setValor(codLoja);							
								else if (campo instanceof CampoNumericoSimples)
									((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(codLoja));
								
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.codigoLoja",codLoja);
							}
						}
					}
				}
				//STRING > CPF/ CNPJ
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.valor"))
				{
					// The CPF or CNPJ text comes from getChaveString of the client person's
					// identification. An empty string is written and stored when any level is
					// missing or the text is null.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.valor"))
					{
						String codigo = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.valor");
						((CampoTexto)campo).setValor(codigo);
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa().getIdentificacao() != null)
						{
							String cpfCnpj = dadoTrans.getClienteTransacao().getValor().getPessoa().getIdentificacao().getChaveString(); 
							if(cpfCnpj!=null)
							{
								((CampoTexto)campo).setValor(cpfCnpj);							
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.valor",cpfCnpj);
							}
							else
							{
								cpfCnpj = "";
								((CampoTexto)campo).setValor(cpfCnpj);							
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.valor",cpfCnpj);
							}
						}
						else
						{
							String cpfCnpj = "";
							((CampoTexto)campo).setValor(cpfCnpj);							
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.valor",cpfCnpj);
						}
					}
				}
				//STRING > CODIGO DA PESSOA (cliente)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.codigo"))
				{
					// This mask writes and stores the same getChaveString text as the
					// identificacao.valor mask above, under its own key, with the same
					// empty-string fallbacks.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.codigo"))
					{
						String codigo = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.codigo");
						((CampoTexto)campo).setValor(codigo);
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa().getIdentificacao() != null)
						{	String cpfCnpj = dadoTrans.getClienteTransacao().getValor().getPessoa().getIdentificacao().getChaveString(); 
							if(cpfCnpj!=null)
							{
								((CampoTexto)campo).setValor(cpfCnpj);							
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.codigo",cpfCnpj);
							}
							else
							{
								((CampoTexto)campo).setValor("");
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.codigo","");
							}
						}
						else{
							((CampoTexto)campo).setValor("");
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.codigo","");							
						}
					}
				}				
				//codigo + digito verificador da pessoa (DadoRecebimento Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.identificacaoPessoa.valor.codigo"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRec = (DadoRecebimentoCheque)dado;
						// The code and check digit go through StringUtil.completeStringZERO with
						// widths 18 and 2 and are joined in that order, with "0" used for
						// whichever part is null. Without any identification, the whole value is
						// "0" run through the same helper with width 20.
						String codigo = "";
						if(dadoRec.getIdentificacaoPessoa() != null && dadoRec.getIdentificacaoPessoa().getValor() != null)
						{
							codigo = dadoRec.getIdentificacaoPessoa().getValor().getCodigo();
							String dv = dadoRec.getIdentificacaoPessoa().getValor().getDigitoVerificador();	
							
							if(codigo != null)
								codigo = StringUtil.completeStringZERO(codigo,18);
							else
								codigo = StringUtil.completeStringZERO("0",18);
							
							if(dv != null)
								codigo = codigo + StringUtil.completeStringZERO(dv,2);
							else
								codigo = codigo + StringUtil.completeStringZERO("0",2);	
						}
						else
							codigo = StringUtil.completeStringZERO("0",20);										
						
						((CampoTexto)campo).setValor(codigo);
					}					
				}
				//TIPO PESSOA
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.tipoObjeto"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null)
						{
							Pessoa pessoa = dadoTrans.getClienteTransacao().getValor().getPessoa();
							if (pessoa!= null)
							{
								// Any Pessoa that is not a PessoaJuridica counts as 1. A missing
								// client or person also writes 1, so only a legal person gives 2.
								int tipoCliente = 1; //PESSOA FISICA
								if(pessoa instanceof PessoaJuridica)
									tipoCliente = 2; //PESSOA JURIDICA
							
								CSIBigDecimal csiBigDec = new CSIBigDecimal(tipoCliente+"");
								((CampoNumericoSimples)campo).setValor(csiBigDec);
							}
							else
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("1"));
						}
						else
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("1")); // PESSOA FISICA
					}
				}				
				
				//item sequencial (numero do produto verte)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.numeroSequencial"))
				{
					// For NRO_ITEM_SAP, a sequence of "0" is replaced by the auto-service counter,
					// which then advances by one, so each such item gets its own number. With the
					// counter at 5, two zero-sequence items get 5 and 6. Other fields write the
					// sequence as it is, an item without a sequence writes zero, and basket
					// elements always write zero.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getNumeroSequencial()!=null)
						{
							String seqProd = dadoItem.getItem().getNumeroSequencial().getValor() +"";
							if(seqProd!= null)
							{
								if(campo.getNomeExterno().equals("NRO_ITEM_SAP"))
								{
									if(seqProd.equals("0"))
									{
										String sequencialAS = getSequencialAutoServicoSAP() + "";
										CSIBigDecimal csiBigDecSeq = new CSIBigDecimal(sequencialAS);
										((CampoNumericoSimples)campo).setValor(csiBigDecSeq);
										
										// atualiza o contado dos produtos fictícios
										// Dos items de autoatendimento
										
										setSequencialAutoServicoSAP((getSequencialAutoServicoSAP()+1));
									}
									else
									{
										CSIBigDecimal csiBigDecSeq = new CSIBigDecimal(seqProd);
										((CampoNumericoSimples)campo).setValor(csiBigDecSeq);
									}										
								}
								else
								{
									CSIBigDecimal csiBigDecSeq = new CSIBigDecimal(seqProd);
									((CampoNumericoSimples)campo).setValor(csiBigDecSeq);
								}	
							}								
						}
						else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.ZERO);
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}
				}				
				//numero serial, sequencial do produto para itens registrados
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.nsu"))
				{
					// For a registered item the field receives getProxSeqProduto(), not the item's
					// nsu; the nsu only decides whether anything is written. Basket elements also
					// take getProxSeqProduto(), as a number or as text. An unregistered item
					// writes its own nsu, or "0" when it has none.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getNsu()!=null)
						{
							String seqProd = dadoItem.getNsu().getValor();
							if(seqProd!= null)
							{
								((CampoTexto)campo).setValor(getProxSeqProduto()+"");	
							}								
						}
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						if(campo instanceof CampoNumericoSimples)
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(getProxSeqProduto()+""));
						else if (campo instanceof CampoTexto)
							((CampoTexto)campo).setValor(getProxSeqProduto()+"");
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItem = (DadoItemNaoCadastrado)dado;												
						String seqProd = null;
						if (dadoItem.getNsu() != null && dadoItem.getNsu().getValor() != null)
							seqProd = dadoItem.getNsu().getValor();
						else
							seqProd = "0";
						if(campo instanceof CampoTexto)
							((CampoTexto)campo).setValor(seqProd);
					}
				}			
				//codigo do produto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.codigoExterno"))
				{
					// Registered items and basket elements write "0" when the product code is
					// missing at any level. Unregistered items have no product and write the field
					// default.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getProduto()!=null
								&& dadoItem.getItem().getProduto().getCodigoExterno()!= null)
						{
							String codProd = dadoItem.getItem().getProduto().getCodigoExterno().getValor();
							if(codProd!= null)
							{
								((CampoTexto)campo).setValor(codProd);
							}
							else
								((CampoTexto)campo).setValor("0");							
						}
						else
							((CampoTexto)campo).setValor("0");
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getCodigoExterno() != null)
						{
							String codProd = elemCesta.getProduto().getCodigoExterno().getValor();
							if(codProd!= null)
							{
								((CampoTexto)campo).setValor(codProd);
							}
							else
								((CampoTexto)campo).setValor("0");
						}
						else
							((CampoTexto)campo).setValor("0");
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{											
						String valorDefault = ((CampoTexto)campo).getValorDefault();
						((CampoTexto)campo).setValor(valorDefault);
					}					
				}				
				//codigo de automacao do produto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.codigoAutomacao"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getProduto()!=null
								&& dadoItem.getItem().getProduto().getCodigoAutomacao()!= null
								&& dadoItem.getItem().getProduto().getCodigoAutomacao().getValor()!=null)
						{
							String codAutomProd = dadoItem.getItem().getProduto().getCodigoAutomacao().getValor();
							if(codAutomProd!= null)
							{
								// For Cod_Automacao_ADAPTA, a code shorter than 13 characters goes
								// through StringUtil.completaString with width 13 and fill '0',
								// and the result is set through setValorString. Other fields pass
								// the code through completeStringZERO with width 14. Example: a
								// 12-character code goes to the 13-wide helper, while a
								// 13-character code is written as it is.
								if(campo.getNomeExterno().equals("Cod_Automacao_ADAPTA")){
									String codAux = codAutomProd;
									if (codAutomProd != null && codAutomProd.length() < 13)
										codAux = StringUtil.completaString(codAux,13,'0',true);											
									((CampoTexto) campo).setValorString(codAux);
								}
								else
								{
									codAutomProd = StringUtil.completeStringZERO(codAutomProd,14);
									((CampoTexto)campo).setValor(codAutomProd);
								}
							}
						}
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getCodigoAutomacao() != null)
						{
							// Unlike registered items, basket elements write the code unchanged to
							// fields other than Cod_Automacao_ADAPTA, with no width-14 step.
							String codEAN = elemCesta.getProduto().getCodigoAutomacao().getValor();
							if(codEAN!= null)
							{
								if(campo.getNomeExterno().equals("Cod_Automacao_ADAPTA")){
									String codAux = codEAN;
									if (codAux.length() < 13)
										codAux = StringUtil.completaString(codAux,13,'0',true);
									((CampoTexto) campo).setValorString(codAux);
								}
								else
									((CampoTexto)campo).setValor(codEAN);
							}
						}						
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{																	
						// An unregistered item has no automation code. It writes the field default
						// through setValorString for Cod_Automacao_ADAPTA and "0" for other
						// fields.
						if(campo.getNomeExterno().equals("Cod_Automacao_ADAPTA")){
							String valorDefault = ((CampoTexto)campo).getValorDefault();
							((CampoTexto)campo).setValorString(valorDefault);
						}
						else
							((CampoTexto)campo).setValor("0");
					}
				}
				//NSCU
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.nscu.valor.codigo"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getProduto()!=null
								&& dadoItem.getItem().getProduto().getNscu()!= null)
						{
							// The NSCU text is its code followed directly by its check digit. A
							// null code for a registered item writes the field default, and a
							// basket element with no NSCU keeps the field's previous value.
							CodGeral nscu = dadoItem.getItem().getProduto().getNscu().getValor();
							if(nscu!= null && nscu.getCodigo()!=null)
							{
								((CampoTexto)campo).setValor(
										nscu.getCodigo() + nscu.getDigitoVerificador());
							}
							else
								((CampoTexto)campo).setValor(((CampoTexto)campo).getValorDefault());
						}
						else
							((CampoTexto)campo).setValor(((CampoTexto)campo).getValorDefault());
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getNscu() != null && elemCesta.getProduto().getNscu().getValor()!=null)
						{
							CodGeral nscu = elemCesta.getProduto().getNscu().getValor();
							if(nscu!= null && nscu.getCodigo()!=null)
							{
								((CampoTexto)campo).setValor(
										nscu.getCodigo() + nscu.getDigitoVerificador());
							}
							else
								((CampoTexto)campo).setValor(((CampoTexto)campo).getValorDefault());
						}						
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						((CampoTexto)campo).setValor("0");						
					}
				}
				//codigo do vendedor
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.DadoChaveString.vendedor.chaveString.valor"))
				{
					// A registered item stores its seller code in its item map. Basket elements
					// that follow it find that key in their merged map and repeat the item's
					// seller, so their own default branch runs only when no seller was stored. The
					// transaction record uses codigoVendedor instead.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.DadoChaveString.vendedor.chaveString.valor"))
					{
						String codVendedor = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.DadoChaveString.vendedor.chaveString.valor");
						((CampoTexto)campo).setValor(codVendedor);
					}
					else if(dado instanceof DadosTransVendaComPedido)
					{
						if(!codigoVendedor.equalsIgnoreCase(""))						
							((CampoTexto)campo).setValor(codigoVendedor);
						else
							((CampoTexto)campo).setValor(campo.getValorDefault());
					}
					else if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getVendedor()!=null)
						{
							ChaveString chaveVend = (ChaveString)dadoItem.getVendedor().getValor();
							if(chaveVend != null)
							{
								String codVend = chaveVend.getValor();
								if(codVend!= null)
								{
									((CampoTexto)campo).setValor(codVend);
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.DadoChaveString.vendedor.chaveString.valor",codVend);									
								}
							}
						}
						else
							((CampoTexto)campo).setValor(campo.getValorDefault());
					}
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						((CampoTexto)campo).setValor(campo.getValorDefault());
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItem = (DadoItemNaoCadastrado)dado;						
						if(dadoItem.getVendedor()!=null && dadoItem.getVendedor().getValor() != null)
						{
							ChaveString chaveVend = (ChaveString)dadoItem.getVendedor().getValor();							
							String codVend = chaveVend.getValor();
							if(codVend!= null)
							{
								((CampoTexto)campo).setValor(codVend);
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.DadoChaveString.vendedor.chaveString.valor",codVend);									
							}
						}
						else
							((CampoTexto)campo).setValor(campo.getValorDefault());
					}
				}		
				//quantidade vendida
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade"))
				{
					// qtdVendidaItem is first set to "-000000.00", so that when no quantity is
					// found, QTD_VENDIDA_NEG still has text with a decimal point to split.
					qtdVendidaItem = "-000000.00";

					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getQuantidade()!= null)
						{
							CSIBigDecimal qtd = dadoItem.getItem().getQuantidade().getValor();
							if(qtd != null)
							{
								((CampoNumericoSimples)campo).setValor(qtd);
								// The item quantity is put into the transaction map itself (see
								// the setup above), so basket elements that follow can scale their
								// own quantity by it.
								camposJaMapeados.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade",qtd);								
								qtdVendidaItem = qtd.setScale(2,1).toString();
							}
						}
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						// A basket element's quantity is its own qtde times the quantity of the
						// last registered item: 3 units per basket and 2 baskets sold give 6. When
						// only the item quantity is known, that quantity is written as it is. When
						// neither is known, the field is left as it was.
						CSIBigDecimal qtdCesta = null;
						if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade"))
						{
							qtdCesta = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade");
							((CampoNumericoSimples)campo).setValor(qtdCesta);
							qtdVendidaItem = qtdCesta.setScale(2,1).toString();
						}
							
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						if(elemCesta.getQtde() != null && elemCesta.getQtde().getValor() != null
								&& qtdCesta != null
						)
						{
							((CampoNumericoSimples)campo).setValor(elemCesta.getQtde().getValor().multiply(qtdCesta));
							qtdVendidaItem = (elemCesta.getQtde().getValor().multiply(qtdCesta)).setScale(2,1).toString();
						}							
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItem = (DadoItemNaoCadastrado)dado;						
						// An unregistered item's quantity is an int, turned into a CSIBigDecimal
						// through its decimal text.
						if(((DadoItemLido)dadoItem).getQuantidade()!=null)
						{
							CSIBigDecimal qtd = new CSIBigDecimal(((DadoItemLido)dadoItem).getQuantidade().getValor()+"");
							if(qtd != null)
							{
								((CampoNumericoSimples)campo).setValor(qtd);
								qtdVendidaItem = qtd.setScale(2,1).toString();
							}
						}
					}										
				}		
				//quantidade vendida negativo
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.QTD_VENDIDA_NEG"))
				{
					// The text is split at its first decimal point. The integer part is cut to its
					// last six characters, or passed to completaString with width 6 and fill '0'
					// when shorter, and a minus sign goes in front. Example: "1234567.50" becomes
					// "-234567.50". The initial "-000000.00" has integer part "-000000", which is
					// cut to "000000", giving "-000000.00" again.
					String qtdInteira = qtdVendidaItem.substring(0, qtdVendidaItem.indexOf("."));
					String qtdDecimal = qtdVendidaItem.substring(qtdVendidaItem.indexOf(".")+1);
					
					if (qtdInteira.length() >= 6)
						qtdInteira = qtdInteira.substring(qtdInteira.length()-6);
					else 
						qtdInteira = StringUtil.completaString(qtdInteira,6,'0',true);
					
					qtdVendidaItem = "-"+qtdInteira+"."+qtdDecimal;
					((CampoTexto) campo).setValor(qtdVendidaItem);
				}
				//quantidade da embalagem
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.embalagemVenda.quantidade"))
				{
					// Registered items and basket elements use their sale package quantity.
					// Unregistered items count as a package of one.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getProduto()!=null
								&& dadoItem.getItem().getProduto().getEmbalagemVenda()!= null
								&& dadoItem.getItem().getProduto().getEmbalagemVenda().getQuantidade()!= null )
						{
							CSIBigDecimal qtd = dadoItem.getItem().getProduto().getEmbalagemVenda().getQuantidade();
							
							((CampoNumericoSimples)campo).setValor(qtd);
						}
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{							
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getEmbalagemVenda() != null
								&& elemCesta.getProduto().getEmbalagemVenda().getQuantidade()!=null																)
						{
							CSIBigDecimal qtd = elemCesta.getProduto().getEmbalagemVenda().getQuantidade();
							((CampoNumericoSimples)campo).setValor(qtd);
						
						}						
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getUm());
					}
				}
				//preco praticado
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.precoPraticado"))
				{
					// Basket elements have no practiced price, so they use the product's sale
					// price. Every type leaves the field unchanged when its price is missing.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;												
						if(dadoItem.getItem()!=null && dadoItem.getItem().getPrecoPraticado()!= null)
						{
							CSIBigDecimal preco = 
								dadoItem.getItem().getPrecoPraticado().getValor();
							if(preco != null)
								((CampoNumericoSimples)campo).setValor(preco);
						}
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getPrecoVenda() != null
								&& elemCesta.getProduto().getPrecoVenda().getValor() != null)
						{							
							((CampoNumericoSimples)campo).setValor(elemCesta.getProduto().getPrecoVenda().getValor());
						}						
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItem = (DadoItemNaoCadastrado)dado;												
						if(dadoItem.getPrecoPraticado() != null
								&& dadoItem.getPrecoPraticado().getValor() != null)
						{
							CSIBigDecimal preco = 
								dadoItem.getPrecoPraticado().getValor();
							((CampoNumericoSimples)campo).setValor(preco);
						}
					}							
				}
				//valor total do item
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.valorTotal"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getValorTotal()!= null)
						{
							CSIBigDecimal valTotal = 
								dadoItem.getItem().getValorTotal().getValor();
							if(valTotal != null)
								((CampoNumericoSimples)campo).setValor(valTotal);
						}
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						// A basket element's total is its sale price times its derived quantity,
						// that is, the last item quantity times the element qtde. Example: price
						// 1.50 with 2 baskets of 3 units gives 1.50 × 6 = 9.00. Without an item
						// quantity or a price, the total written is zero.
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						CSIBigDecimal qtdeProd = null;
						if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade"))
						{
							qtdeProd = (CSIBigDecimal)camposJaMapeados.get(
								"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade");
						}
						if(qtdeProd!=null && elemCesta.getQtde()!=null && elemCesta.getQtde().getValor()!=null)												
							qtdeProd = qtdeProd.multiply(elemCesta.getQtde().getValor());							
						
						CSIBigDecimal valProd = null;
						
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getPrecoVenda() != null
								&& elemCesta.getProduto().getPrecoVenda().getValor() != null)
						{
						valProd = elemCesta.getProduto().getPrecoVenda().getValor();
						}
						
						if(qtdeProd!=null && valProd!=null)
						{
							CSIBigDecimal valTotal = valProd.multiply(qtdeProd);
							((CampoNumericoSimples)campo).setValor(valTotal);
						}
						else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					} else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItNaoCad = (DadoItemNaoCadastrado)dado;						
						if((dadoItNaoCad.getPrecoPraticado() !=null &&
								dadoItNaoCad.getPrecoPraticado().getValor()!= null)
								&& (((DadoItemLido)dadoItNaoCad).getQuantidade()!=null))
						{
							CSIBigDecimal valProd = 
								dadoItNaoCad.getPrecoPraticado().getValor();
							
							// Unregistered items carry an int quantity, converted through
							// Integer.toString before multiplying. Price 2.50 and quantity 4 give
							// 10.00.
							String stval = Integer.toString(((DadoItemLido)dadoItNaoCad).getQuantidade().getValor());
							CSIBigDecimal  qtdeProd = new CSIBigDecimal(stval);
							
							CSIBigDecimal valTotal = valProd.multiply(qtdeProd);
							((CampoNumericoSimples)campo).setValor(valTotal);
						}													
					}										
				}	
				//valor do produto com desconto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.VAL_TOT_PROD_COM_DESC"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getValorTotal()!= null)						
						{
							CSIBigDecimal valTotal = 
								dadoItem.getItem().getValorTotal().getValor();
							if(valTotal != null)
							{
							// A registered item's discounted total is valorTotal minus the item
							// discount: 10.00 and 1.50 give 8.50. With no discount the total is
							// written unchanged.
							DadoCSIBigDecimal desconto =dadoItem.getItem().getDesconto();	
							if(desconto!=null && desconto.getValor()!=null)
							((CampoNumericoSimples)campo).setValor(valTotal.subtract(desconto.getValor()));
							else
							((CampoNumericoSimples)campo).setValor(valTotal);
							}
						}						
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						CSIBigDecimal qtdeProd = null;
						if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade"))
						{
							qtdeProd = (CSIBigDecimal)camposJaMapeados.get(
								"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade");
						}
						if(qtdeProd!=null && elemCesta.getQtde()!=null && elemCesta.getQtde().getValor()!=null)												
							qtdeProd = qtdeProd.multiply(elemCesta.getQtde().getValor());							
						
						CSIBigDecimal valProd = null;
						
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getPrecoVenda() != null
								&& elemCesta.getProduto().getPrecoVenda().getValor() != null)
						{
						valProd = elemCesta.getProduto().getPrecoVenda().getValor();
						}
						
						if(qtdeProd!=null && valProd!=null)
						{
							DadoDescontoAcrescimo dadoDesc = elemCesta.getDesconto();
							if(dadoDesc != null && dadoDesc.getValor() != null && dadoDesc.getValor().getValor() != null)
							{
								CSIBigDecimal valPrecoTotal = valProd.multiply(qtdeProd.add(dadoDesc.getValor().getValor()));
								((CampoNumericoSimples)campo).setValor(valPrecoTotal);
							}
							else
								((CampoNumericoSimples)campo).setValor(valProd.multiply(qtdeProd));
						}
						else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					} else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItNaoCad = (DadoItemNaoCadastrado)dado;						
						// Same price-times-int-quantity product as in the valorTotal branch.
						// Unregistered items have no discount to subtract here.
						if((dadoItNaoCad.getPrecoPraticado() !=null &&
								dadoItNaoCad.getPrecoPraticado().getValor()!= null)
								&& (((DadoItemLido)dadoItNaoCad).getQuantidade()!=null))
						{
							CSIBigDecimal valProd = 
								dadoItNaoCad.getPrecoPraticado().getValor();
						
							String stVal = Integer.toString(((DadoItemLido)dadoItNaoCad).getQuantidade().getValor());
							CSIBigDecimal  qtdeProd = new CSIBigDecimal(stVal);
							CSIBigDecimal valTotal = valProd.multiply(qtdeProd);
							((CampoNumericoSimples)campo).setValor(valTotal);
						}													
					}										
				}
				//desconto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.desconto"))
				{
					// Only registered items carry a discount here. Basket elements and
					// unregistered items always write zero.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getDesconto()!= null)						
						{
							CSIBigDecimal valDesc = 
								dadoItem.getItem().getDesconto().getValor();
							if(valDesc != null)
								((CampoNumericoSimples)campo).setValor(valDesc);
						}						
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}										
				}
				//valor tributado
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.valorTributado"))
				{
					// Basket elements write zero. Registered and unregistered items write their
					// own taxed value when present and otherwise leave the field as it was; the
					// commission branch below follows the same pattern.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getValorTributado()!= null)						
						{
							CSIBigDecimal valTrib = 
								dadoItem.getValorTributado().getValor();
							if(valTrib != null)
								((CampoNumericoSimples)campo).setValor(valTrib);
						}						
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					} else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItem = (DadoItemNaoCadastrado)dado;						
						if(dadoItem.getValorTributado()!= null && dadoItem.getValorTributado().getValor() != null)						
						{
							CSIBigDecimal valTrib = 
								dadoItem.getValorTributado().getValor();
							((CampoNumericoSimples)campo).setValor(valTrib);
						}						
					}															
				}
				//valor comissao
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.valorComissao"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getValorComissao()!= null)						
						{
							CSIBigDecimal valComissao = 
								dadoItem.getValorComissao().getValor();
							if(valComissao != null)
								((CampoNumericoSimples)campo).setValor(valComissao);								
						}						
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}		
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItem = (DadoItemNaoCadastrado)dado;						
						if(dadoItem.getValorComissao()!= null && dadoItem.getValorComissao().getValor() != null)						
						{
							CSIBigDecimal valComissao = 
								dadoItem.getValorComissao().getValor();
							((CampoNumericoSimples)campo).setValor(valComissao);								
						}						
					}															
				}
				//sequencial da forma de pagamento
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.seqRecebimento")
						|| mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.seqRecebimento"))
				{
	  	  	    	   // The map key is the mask itself, so each of the two accepted masks has its
	  	  	    	   // own entry. A payment record stores its receipt sequence in the item map,
	  	  	    	   // and receipt records that follow it read the value back from the merged
	  	  	    	   // map.
	  	  	    	   String seqAtual = mascara;
	  	  	    	   
	   				   if(camposJaMapeados.containsKey(seqAtual))
	   			   	   {
	   			   		CSIBigDecimal seqForma = (CSIBigDecimal)camposJaMapeados.get(seqAtual);
	   			   		((CampoNumericoSimples)campo).setValor(seqForma);
	   			   	   }
	   				   else
	   				   {
	   					   if(dado instanceof DadoItemPagamento)
	   					   {
	   						DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
	   						// Without a receipt nothing is written or stored, and the field keeps
	   						// its previous value.
	   						if(dadoItemPg.getRecebimento()!= null)
	   						{
	   							int seq = dadoItemPg.getRecebimento().getSeqRecebimento();
	   							CSIBigDecimal seqForma = new CSIBigDecimal(seq +"");
	   							((CampoNumericoSimples)campo).setValor(seqForma);
	   							novosCampos.put(mascara,seqForma);
	   						}	
	   					   }
	   				   }
				}
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor"))
				{
					// The payment form code is stored as a CSIBigDecimal and written as a number,
					// or as its text for a substitution field. Only a ChaveInteira key produces a
					// code.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor"))
					{
						CSIBigDecimal codForma = (CSIBigDecimal)camposJaMapeados.get(
								"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor");
						
						if(campo instanceof CampoNumericoSimples)
							((CampoNumericoSimples)campo).setValor(codForma);
						else if(campo instanceof CampoDeSubstituicaoSDI)
							((CampoDeSubstituicaoSDI)campo).setValor(codForma.toString());
					} 
					else if(dado instanceof DadoItemPagamento)
					{
						DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
						if(dadoItemPg.getRecebimento()!=null
							&& dadoItemPg.getRecebimento().getFormaRecebimentoAssociada() != null)
						{
							Chave chaveForma = dadoItemPg.getRecebimento().getFormaRecebimentoAssociada().getValor();
							if(chaveForma != null && chaveForma instanceof ChaveInteira)
							{
								int cod = ((ChaveInteira)chaveForma).getValor();
								CSIBigDecimal codForma = new CSIBigDecimal(cod+"");
								if(campo instanceof CampoNumericoSimples)
									((CampoNumericoSimples)campo).setValor(codForma);
								else if(campo instanceof CampoDeSubstituicaoSDI)
									((CampoDeSubstituicaoSDI)campo).setValor(codForma.toString());							
								
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor",codForma);
							}
						}						
					}
				}
				//plano
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado"))
				{
					// The plan is an int, stored as a CSIBigDecimal so the receipt records that
					// follow the payment can repeat it.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado"))
					{
						CSIBigDecimal codPlano = (CSIBigDecimal)camposJaMapeados.get(
								"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado");
						((CampoNumericoSimples)campo).setValor(codPlano);
					} 
					else if(dado instanceof DadoItemPagamento)
					{
						DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
						if(dadoItemPg.getRecebimento()!=null)
						{
							DadoInt cod = dadoItemPg.getRecebimento().getPlanoUtilizado();
							if(cod != null)
							{
								int codPlano = cod.getValor();
								CSIBigDecimal codigoPlano = new CSIBigDecimal(codPlano+"");
								((CampoNumericoSimples)campo).setValor(codigoPlano);
								
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado",codigoPlano);
							}
						}
					}	
				}
				//valor da forma de pagamento...
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.valorBruto"))
				{
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.valorBruto"))
					{
						CSIBigDecimal valorPago = (CSIBigDecimal)camposJaMapeados.get(
								"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.valorBruto");
						
						((CampoNumericoSimples)campo).setValor(valorPago);
					} 
					else if(dado instanceof DadoItemPagamento)
					{
						DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
						if(dadoItemPg.getRecebimento()!=null 
								&& dadoItemPg.getRecebimento().getValorBrutoMoedaUtilizada()!=null)
						{									
							// The value written and stored is the gross amount minus the receipt's
							// plan discount, and that discount is also kept in descontoPlano for
							// the TEF valor branch. Example: gross 100.00 and discount 5.00 write
							// and store 95.00 and keep 5.00. descontoPlano changes only here, so a
							// payment without a discount leaves the earlier value in place.
							CSIBigDecimal valorPago = dadoItemPg.getRecebimento().getValorBrutoMoedaUtilizada().getValor();
						
							if(dadoItemPg.getRecebimento() != null && dadoItemPg.getRecebimento().getDesconto() != null)
							{
								// Subtraindo o desconto do plano
								valorPago = valorPago.subtract(dadoItemPg.getRecebimento().getDesconto().getValor());
								descontoPlano = new CSIBigDecimal(dadoItemPg.getRecebimento().getDesconto().getValor().toString());
							}
							
							if(valorPago!=null)
							{
								((CampoNumericoSimples)campo).setValor(valorPago);	
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.valorBruto",valorPago);
							}	
							
						}
					}	
				}
				//Totaliza todos os pagamentos...
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.TOTAL_PAGTOS"))
				{
					((CampoNumericoSimples)campo).setValor(totalPagamentos);					
				}
				
				//valores genericos (atributo da classe DadosGenericos RecebimentoGenerico
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.dados.valor.DadoString.conteudo.valor"))
				{
					// Each valor field takes the next element of the generic-data iterator set up
					// when the receipt arrived, so the number of such fields across calls decides
					// how far the cursor moves. A DadoString gives its text, a DadoInt its decimal
					// text and a DadoData its dataToString result. Any other content passes null
					// to the field.
					if(getDadosGenericos()!=null && getDadosGenericos().hasNext())
					{
						DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)getDadosGenericos().next();
						DadoGenerico dadoGenerico = opDadoGenerico.getValor();
						if(dadoGenerico != null)
						{
							String valor = null;
							
							Dado dadoGen = dadoGenerico.getConteudo();
							if(dadoGen instanceof DadoString)
								valor = ((DadoString)dadoGen).getValor();
							else if(dadoGen instanceof DadoInt)
								valor = ((DadoInt)dadoGen).getValor()+"";
							else if(dadoGen instanceof DadoData)
								valor = ((DadoData)dadoGen).getValor().dataToString();									

							((CampoTexto)campo).setValor(valor);
						}
					}
					else if(dado instanceof DadoGenerico)
					{
						// When the iterator is absent or used up and the object itself is a
						// DadoGenerico, its content is converted by the same rules.
						String valor = null;
						
						Dado dadoGen = ((DadoGenerico)dado).getConteudo();
						if(dadoGen instanceof DadoString)
							valor = ((DadoString)dadoGen).getValor();
						else if(dadoGen instanceof DadoInt)
							valor = ((DadoInt)dadoGen).getValor()+"";
						else if(dadoGen instanceof DadoData)
							valor = ((DadoData)dadoGen).getValor().dataToString();									

						((CampoTexto)campo).setValor(valor);
					}
				}
				//chave(da classe DadoGenerico) => sequencial incremental...
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.dados.valor.chave"))
				{					
					// The key is a counter incremented before use, so after a reset to 0 the first
					// key written is "1", then "2", and so on, for the current generic receipt.
					setSeqDadoGenerico((getSeqDadoGenerico() + 1)); 
					((CampoTexto)campo).setValor(getSeqDadoGenerico()+"");					
				}				
				//cod. da forma de recebimento (Recebimento Generico)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.codigo"))
				{
					// The code comes from the receipt saved at setup, not from the current object.
					// Without it, 0 is written.
					int numSeqRecGen = 0;
					if(getRecebimentoGenerico()!= null && getRecebimentoGenerico().getCodigo()!=null)
					{
						numSeqRecGen = getRecebimentoGenerico().getCodigo().getValor();
					}
					((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(numSeqRecGen+""));
				}
				//data da transação recebimento (Recebimento Generico)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.data"))
				{
					// Date fallbacks, in order: the generic receipt's own date, then the
					// transaction date stored by the transaction record, then new Data(1,1,1970).
					// Exceptions from that constructor are ignored, which leaves the field
					// unchanged.
					Data dataRecbGenr = null;
					if(getRecebimentoGenerico() != null
							&& getRecebimentoGenerico().getData()!=null
								&& getRecebimentoGenerico().getData().getValor() != null)
					{
						dataRecbGenr = getRecebimentoGenerico().getData().getValor();
						((CampoData)campo).setValor(dataRecbGenr);
					}
					else if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.data"))
					{
						Data data = (Data)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.data");
						if(data != null)
							((CampoData)campo).setValor(data);						
					}
					else
					{
						try
						{	
							((CampoData)campo).setValor(new Data(1,1,1970));
						} catch(ExcecaoDiaInvalido e){
						} catch(ExcecaoMesInvalido e){
						} catch(ExcecaoAnoInvalido e){}
					}
				}	
				//valor do recebimento genrico...
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.valor"))
				{
					// Value fallbacks, in order: the generic receipt's amount, then the payment's
					// stored valorBruto (already net of the plan discount), then the field default
					// turned into a CSIBigDecimal.
					if(getRecebimentoGenerico() != null
							&& getRecebimentoGenerico().getValor()!=null
								&& getRecebimentoGenerico().getValor().getValor() != null)
					{
						CSIBigDecimal valorRecbGenr = getRecebimentoGenerico().getValor().getValor();
						((CampoNumericoSimples)campo).setValor(valorRecbGenr);							
					}
					else if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.valorBruto"))
					{
						CSIBigDecimal valorRecbGenr = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.valorBruto");
						((CampoNumericoSimples)campo).setValor(valorRecbGenr);												
					}
					else
						((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
				}					
				//numero sequencial do cheque (DadoRecebiento Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque"))
				{
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque"))
					{
						CSIBigDecimal seqCheque = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque");
						((CampoNumericoSimples)campo).setValor(seqCheque);
					}
					else if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						CSIBigDecimal seqCheque = new CSIBigDecimal(dadoRecCheque.getSeqCheque()+"");
						((CampoNumericoSimples)campo).setValor(seqCheque);
						
						novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque",seqCheque);														
					}					
				}							
				//banco (DadoRecebimento Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.banco"))
				{
					// The cheque fields from here (bank, agency, account, number, identity, date
					// and value) are written only when both the wrapper and its value are present.
					// Otherwise the field keeps the value it held.
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if(dadoRecCheque.getBanco()!= null)
						{
							String codBanco = dadoRecCheque.getBanco().getValor();
							if(codBanco!= null)
							{
								((CampoTexto)campo).setValor(codBanco);
							}
						}						
					}
				}
				//agencia (DadoRecebiment Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.agencia"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if(dadoRecCheque.getAgencia()!= null)
						{
							String codAgencia = dadoRecCheque.getAgencia().getValor();
							if(codAgencia != null)
							{
								((CampoTexto)campo).setValor(codAgencia);
							}
						}						
					}	
				}
				//conta (DadoRecebimento Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.conta"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if(dadoRecCheque.getConta()!= null)
						{
							String conta = dadoRecCheque.getConta().getValor();
							if(conta != null)
							{
								((CampoTexto)campo).setValor(conta);
							}
						}						
					}	
				}								
				//numero cheque(DadoRecebiment Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.numCheque"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;						
						if(dadoRecCheque.getNumCheque() != null)
						{
							String numCheque = dadoRecCheque.getNumCheque().getValor();
							if(numCheque!= null)
							{									
								((CampoTexto)campo).setValor(numCheque);
							}
						}						
					}
				}
				//telefone (DadoRecebimento Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.fone"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						// An empty or missing phone writes "0" rather than an empty string.
						if(dadoRecCheque.getFone()!= null && dadoRecCheque.getFone().getValor()!= null && !dadoRecCheque.getFone().getValor().equals("")){
							String fone = dadoRecCheque.getFone().getValor();
							((CampoTexto)campo).setValor(fone);
						}
						else {
							((CampoTexto)campo).setValor("0");
						}								
					}
				}
				//RG(DadoRecebimento Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.numeroIdentidade"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if(dadoRecCheque.getNumeroIdentidade()!= null)
						{							
							String rg = dadoRecCheque.getNumeroIdentidade().getValor();
							if(rg !=null)
							{
								((CampoTexto)campo).setValor(rg);
							}
						}												
					}
				}
				//data cheque(DadoRecebimento Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.data"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;						
						if(dadoRecCheque.getData() != null)
						{
							Data data = dadoRecCheque.getData().getValor();							
							if(data!= null)
							{								
								((CampoData)campo).setValor(data);
							}
						}						
					}
				}		
				//valor recebimento cheque(DadoRecebiment Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.valor"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;						
						if(dadoRecCheque.getValor()!= null)
						{
							CSIBigDecimal valor = dadoRecCheque.getValor().getValor();							
							if(valor!= null)
							{								
								((CampoNumericoSimples)campo).setValor(valor);
							}
						}						
					}	
				}	
				//CPF/CNPJ (DadoRecebiment Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.identificacaoPessoa.valor.codigo"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if(dadoRecCheque.getIdentificacaoPessoa()!= null && dadoRecCheque.getIdentificacaoPessoa().getValor() != null)
						{
							String cpfCnpj = dadoRecCheque.getIdentificacaoPessoa().getValor().getChaveString();														
							if(cpfCnpj != null)
							{								
								((CampoTexto)campo).setValor(cpfCnpj);
							}
						}						
					}
				}
				//numero sequencial TEF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.seqTEF"))
				{
					// The TEF sequence is an int, written as a number whenever the object is a TEF
					// receipt.
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						CSIBigDecimal seqTEF = new CSIBigDecimal(dadoRecTEF.getSeqTEF()+"");
						((CampoNumericoSimples)campo).setValor(seqTEF);
					}	
				}
				//numero cartao+data venc	
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransCartao.paramTrans.cartao"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;						
						// The expiry date is added only for a DadoRecebimentoTEFCreditoMagnetico
						// whose reading indicator is 2 and whose card parameters carry an expiry.
						// The field then gets the card text, "=" and the expiry, so card C and
						// expiry V give "C=V". In every other case it gets just the card text.
						String dataValidade = null;
						
						if(dadoRecTEF instanceof DadoRecebimentoTEFCreditoMagnetico)
						{	
							DadoRecebimentoTEFCreditoMagnetico dadoCredito = (DadoRecebimentoTEFCreditoMagnetico) dadoRecTEF;												
							if(dadoCredito.getIndicadorLeitura()!= null)
							{
								int codLeitura = dadoCredito.getIndicadorLeitura().getValor();
								if(codLeitura == 2) //leitura magnética...
								{
									if(dadoRecTEF.getParamTrans() instanceof DadoParamsTransCartao
											&& ((DadoParamsTransCartao)dadoRecTEF.getParamTrans()).getVencimentoCartao()!= null
											&& ((DadoParamsTransCartao)dadoRecTEF.getParamTrans()).getVencimentoCartao().getValor()!= null)
									{
										dataValidade = ((DadoParamsTransCartao)dadoRecTEF.getParamTrans()).getVencimentoCartao().getValor();
									}	
								}
							}
						}
						
						
						if(dadoRecTEF.getParamTrans() != null)
						{
							DadoParamsTransCTF paramTransCTF = dadoRecTEF.getParamTrans();
							
							if(paramTransCTF instanceof DadoParamsTransCartao)
							{
								DadoParamsTransCartao paramCartao = (DadoParamsTransCartao)paramTransCTF;
								if(paramCartao.getCartao() != null)
								{
									String cartao = paramCartao.getCartao().getValor();
									if(cartao != null)
									{								
										if(dataValidade == null)
											((CampoTexto)campo).setValor(cartao);
										else
											((CampoTexto)campo).setValor(cartao + "=" + 
												dataValidade);
									}
								}
								
							}
						}			
					}
				}
				//codigo aprovação CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.codigoAprovacao"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						// The response fields from here (approval code, NSUs, instalments, total,
						// authorizer and VAN code and name) are written only when every level of
						// respostaCTF down to the value exists.
						if(dadoRecTEF.getRespostaCTF()!= null && dadoRecTEF.getRespostaCTF().getCodigoAprovacao()!= null)
						{
							String codAprov = dadoRecTEF.getRespostaCTF().getCodigoAprovacao().getValor();
							if(codAprov!= null)
							{								
								((CampoTexto)campo).setValor(codAprov);
							}
						}
					}
				}
				//nsu autorizadora CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.nsuAutorizadora"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null && dadoRecTEF.getRespostaCTF().getNsuAutorizadora()!= null)
						{							
							String nsuAutor = dadoRecTEF.getRespostaCTF().getNsuAutorizadora().getValor(); 
							if(nsuAutor!= null)
							{								
								((CampoTexto)campo).setValor(nsuAutor);
							}
						}						
					}
				}								
				//nsu CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.nsuCTF"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null && dadoRecTEF.getRespostaCTF().getNsuCTF()!= null)
						{							
							String nsuCTF = dadoRecTEF.getRespostaCTF().getNsuCTF().getValor(); 
							if(nsuCTF!= null)
							{								
								((CampoTexto)campo).setValor(nsuCTF);
							}
						}						
					}
				}
				//numero parcelas CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.numeroParcelas"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null && dadoRecTEF.getRespostaCTF().getNumeroParcelas()!= null)
						{							
							// A zero instalment count is written as one: 0 becomes 1, while 3
							// stays 3.
							CSIBigDecimal numParcelas =  
								new CSIBigDecimal(dadoRecTEF.getRespostaCTF().getNumeroParcelas().getValor()+"");
							if(numParcelas.equals(CSIBigDecimal.ZERO))
								numParcelas = CSIBigDecimal.UM;
							
							((CampoNumericoSimples)campo).setValor(numParcelas); 							
						}						
					}
				}				
				//Valor total da transacao CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.valorTotal"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;												
						if(dadoRecTEF.getRespostaCTF()!= null && dadoRecTEF.getRespostaCTF().getValorTotal()!= null)
						{							
							CSIBigDecimal valorTotal = dadoRecTEF.getRespostaCTF().getValorTotal().getValor();
							if(valorTotal!= null)
								((CampoNumericoSimples)campo).setValor(valorTotal);																
						}						
					}
				}				
				//codigo Autorizadora CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.codigo"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null  
								&& dadoRecTEF.getRespostaCTF().getAutorizadora()!= null
									&& dadoRecTEF.getRespostaCTF().getAutorizadora().getCodigo()!= null)
						{							
							String codAutorCTF = dadoRecTEF.getRespostaCTF().getAutorizadora().getCodigo().getValor(); 
							if(codAutorCTF!= null)
							{								
								((CampoTexto)campo).setValor(codAutorCTF);
							}
						}						
					}
				}
				//nome Autorizadora CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.nome"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null  
								&& dadoRecTEF.getRespostaCTF().getAutorizadora()!= null
									&& dadoRecTEF.getRespostaCTF().getAutorizadora().getNome()!= null)
						{							
							String nomeAutorCTF = dadoRecTEF.getRespostaCTF().getAutorizadora().getNome().getValor(); 
							if(nomeAutorCTF!= null)
							{								
								((CampoTexto)campo).setValor(nomeAutorCTF);
							}
						}						
					}
				}
				//codigo Van CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.van.van.codigo"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null  
								&& dadoRecTEF.getRespostaCTF().getAutorizadora()!= null
									&& dadoRecTEF.getRespostaCTF().getAutorizadora().getVan()!= null
										&& dadoRecTEF.getRespostaCTF().getAutorizadora().getVan().getValor() != null)
						{							
							String codVan = dadoRecTEF.getRespostaCTF().getAutorizadora().getVan().getValor().getCodigo(); 
							if(codVan!= null)
							{								
								((CampoTexto)campo).setValor(codVan);
							}
						}						
					}
				}
				//nome Van CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.van.van.nome"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null  
								&& dadoRecTEF.getRespostaCTF().getAutorizadora()!= null
									&& dadoRecTEF.getRespostaCTF().getAutorizadora().getVan()!= null
										&& dadoRecTEF.getRespostaCTF().getAutorizadora().getVan().getValor() != null)
						{							
							String nomeVan = dadoRecTEF.getRespostaCTF().getAutorizadora().getVan().getValor().getNome(); 
							if(nomeVan!= null)
							{								
								((CampoTexto)campo).setValor(nomeVan);
							}
						}						
					}
				}				
				//endereco entrega
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.logradouro"))
				{
					if(dado instanceof DadoInformacoesEntrega)
					{
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						// The address text is the street passed to StringUtil.completeStringCHAR
						// with width 55, or "" when the street is null. It is followed by the
						// house number passed to completeNumberZERO with width 5. Without an
						// address an empty string is written.
						if(dadoInfo.getEnderecoEntrega()!= null && dadoInfo.getEnderecoEntrega().getValor()!= null){
							String end = dadoInfo.getEnderecoEntrega().getValor().getLogradouro();
							int numero = dadoInfo.getEnderecoEntrega().getValor().getNumero();
							
							if(end!= null)
								end = StringUtil.completeStringCHAR(end,55);
							else
								end = StringUtil.completeStringCHAR("",55);
							
							String num = StringUtil.completeNumberZERO(numero,5);
							end += num;

							((CampoTexto)campo).setValor(end);
						} else {
							((CampoTexto)campo).setValor("");
						}							
					}
				}	
				//pais
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.pais"))
				{
					// Country, CEP, UF, reference and recipient are written only when present;
					// otherwise they keep their previous value.
					if(dado instanceof DadoInformacoesEntrega)
					{
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if(dadoInfo.getEnderecoEntrega()!= null && dadoInfo.getEnderecoEntrega().getValor()!= null){
							String pais = dadoInfo.getEnderecoEntrega().getValor().getPais();
							if(pais!= null)
								((CampoTexto)campo).setValor(pais);
						}
					}
				}
				//cep
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.cep"))
				{
					if(dado instanceof DadoInformacoesEntrega)
					{
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if(dadoInfo.getEnderecoEntrega()!= null && dadoInfo.getEnderecoEntrega().getValor()!= null){
							String cep = dadoInfo.getEnderecoEntrega().getValor().getCEP();
							if(cep!= null)
								((CampoTexto)campo).setValor(cep);
						}
					}
				}				
				//uf
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.uf"))
				{
					if(dado instanceof DadoInformacoesEntrega)
					{
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if(dadoInfo.getEnderecoEntrega()!= null && dadoInfo.getEnderecoEntrega().getValor()!= null){
							String uf = dadoInfo.getEnderecoEntrega().getValor().getUF();
							if(uf!= null)
								((CampoTexto)campo).setValor(uf);
						}
					}
				}				
				//ponto referencia
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.referencia"))
				{
					if(dado instanceof DadoInformacoesEntrega)
					{
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if(dadoInfo.getReferencia()!= null){
							String ref = dadoInfo.getReferencia().getValor();
							if(ref!= null)
								((CampoTexto)campo).setValor(ref);
						}
					}
				}								
				//Nome destinatario
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.nomeRecebedor"))
				{
					if(dado instanceof DadoInformacoesEntrega)
					{
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if(dadoInfo.getNomeRecebedor()!= null){
							String recebedor = dadoInfo.getNomeRecebedor().getValor();
							if(recebedor!= null)
								((CampoTexto)campo).setValor(recebedor);
						}
					}
				}
				//loja entrega
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.DadoItemPedidoTransacao.item.formaEntrega.formaEntrega.loja"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItemReg = (DadoItemRegistrado)dado;
						// Store and warehouse come from the FormaEntrega of order items
						// (DadoItemPedidoTransacao). Other items and other objects take the field
						// default. An order item without a delivery form leaves the field
						// unchanged.
						if(dadoItemReg.getItem() instanceof DadoItemPedidoTransacao){
							DadoItemPedidoTransacao dadoItemPedidoTrans = (DadoItemPedidoTransacao) dadoItemReg.getItem();
							if(dadoItemPedidoTrans.getFormaEntrega() != null &&
									dadoItemPedidoTrans.getFormaEntrega().getValor() != null){
								FormaEntrega formaEntrega = dadoItemPedidoTrans.getFormaEntrega().getValor();
								if(formaEntrega.getLoja() != null){
									((CampoTexto)campo).setValor(formaEntrega.getLoja());	
								}else{
									((CampoTexto)campo).setValor(campo.getValorDefault());
								}	
							}
						}else{
							((CampoTexto)campo).setValor(campo.getValorDefault());
						}
					}else{
						((CampoTexto)campo).setValor(campo.getValorDefault());
					}
						
				}				
				//deposito retirada
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.DadoItemPedidoTransacao.item.formaEntrega.formaEntrega.deposito"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItemReg = (DadoItemRegistrado)dado;
						if(dadoItemReg.getItem() instanceof DadoItemPedidoTransacao){
							DadoItemPedidoTransacao dadoItemPedidoTrans = (DadoItemPedidoTransacao) dadoItemReg.getItem();
							if(dadoItemPedidoTrans.getFormaEntrega() != null &&
									dadoItemPedidoTrans.getFormaEntrega().getValor() != null){
								FormaEntrega formaEntrega = dadoItemPedidoTrans.getFormaEntrega().getValor();
								if(formaEntrega.getDeposito() != null){
									((CampoTexto)campo).setValor(formaEntrega.getDeposito());	
								}else{
									((CampoTexto)campo).setValor(campo.getValorDefault());	
								}	
							}
						}else{
							((CampoTexto)campo).setValor(campo.getValorDefault());
						}
					}else{
						((CampoTexto)campo).setValor(campo.getValorDefault());
					}
						
				}								
				//cpf_cgc ref. CDC
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.cpf_cgc"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						// The financing parameters apply only when the TEF parameters are a
						// DadoParamsTransFinanciamento. Any other parameters, or a missing value,
						// write the field default.
						if(dadoRecTEF.getParamTrans() instanceof DadoParamsTransFinanciamento)
						{
							DadoParamsTransFinanciamento paramTransFinan = (DadoParamsTransFinanciamento)dadoRecTEF.getParamTrans();
							if(paramTransFinan.getCpf_cgc() != null && paramTransFinan.getCpf_cgc().getValor()!= null)
							{
								((CampoTexto)campo).setValor(paramTransFinan.getCpf_cgc().getValor()); 
							}
							else{
								((CampoTexto)campo).setValor(campo.getValorDefault());
							}
						}
						else{
							((CampoTexto)campo).setValor(campo.getValorDefault());
						}
					}
				}
				//numero titulo base ref. CDC
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.numeroTituloBase"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getParamTrans() instanceof DadoParamsTransFinanciamento)
						{
							DadoParamsTransFinanciamento paramTransFinan = (DadoParamsTransFinanciamento)dadoRecTEF.getParamTrans();
							// The base title number is written as a number; when it is missing,
							// the field default is turned into a CSIBigDecimal.
							if(paramTransFinan.getNumeroTituloBase() != null && paramTransFinan.getNumeroTituloBase().getValor()!= null)
							{								
								((CampoNumericoSimples)campo).setValor(
									paramTransFinan.getNumeroTituloBase().getValor());
								
							}									
							else{
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
							}
						}
						else{
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
						}
					}
				}
				//Dados parcelas ref. CDC
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.dadosParcelas"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getParamTrans() instanceof DadoParamsTransFinanciamento)
						{
							DadoParamsTransFinanciamento paramTransFinan = (DadoParamsTransFinanciamento)dadoRecTEF.getParamTrans();
							if(paramTransFinan.getDadosParcelas() != null && paramTransFinan.getDadosParcelas().getValor()!= null)
							{
								((CampoTexto)campo).setValor(paramTransFinan.getDadosParcelas().getValor()); 
							}
							else{
								((CampoTexto)campo).setValor(campo.getValorDefault());
							}
						}
						else{
							((CampoTexto)campo).setValor(campo.getValorDefault());
						}
					}
				}
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.dadosParcelas"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}
				}
				//data recebimento Tef
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.data"))
				{
					// A TEF receipt without a date gets new Data(1,1,1970), with constructor
					// exceptions ignored. Other objects leave the field unchanged.
					Data dataRecbTef = null;
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if(dadoRecTEF.getData() != null
								&& dadoRecTEF.getData().getValor() != null)
						{
							dataRecbTef = dadoRecTEF.getData().getValor();
							((CampoData)campo).setValor(dataRecbTef);
						}
						else
						{
							try
							{	
								((CampoData)campo).setValor(new Data(1,1,1970));
							} catch(ExcecaoDiaInvalido e){
							} catch(ExcecaoMesInvalido e){
							} catch(ExcecaoAnoInvalido e){}
						}
					}
				}
				//Chave Tef
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.codigo"))
				{
					// The TEF code defaults to 0 and is written for every object type, not only
					// for TEF receipts.
					int numSeqRecTef = 0;
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if(dadoRecTEF.getCodigo()!=null)
						{
							numSeqRecTef = dadoRecTEF.getCodigo().getValor();
						}
					}
					((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(numSeqRecTef+""));
				}
				//valor recebimento Tef
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.valor"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if(dadoRecTEF.getValor() != null
								&& dadoRecTEF.getValor().getValor() != null)							
						{							
							CSIBigDecimal valorRecbTef = dadoRecTEF.getValor().getValor();						
							// The plan discount kept by the last valorBruto mapping is subtracted
							// from the TEF amount: 100.00 with a kept discount of 5.00 writes
							// 95.00. The payment record must therefore be mapped before its TEF
							// receipt.
							if(descontoPlano != null)
								valorRecbTef = valorRecbTef.subtract(descontoPlano);
							
							
							((CampoNumericoSimples)campo).setValor(valorRecbTef);
						}
						else{
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
						}
					}
				}				
				//indicador de reescrita de preco
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.indReescritaPreco"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItemReg = (DadoItemRegistrado)dado;
						// A missing indicator, or any object that is not a registered item, writes
						// false.
						if(dadoItemReg.getIndReescritaPreco() != null)
						{
							((CampoBoolean)campo).setValor(dadoItemReg.getIndReescritaPreco().getValor());
						}
						else
							((CampoBoolean)campo).setValor(false);
					}
					else
					{
						((CampoBoolean)campo).setValor(false);
					}
				}	
				//codigo de flag indicador de cupom de itens de cesta
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.DadoCestaTransacao.produto.detalharUnidadesCupom"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado itReg = (DadoItemRegistrado)dado;
						if(itReg.getItem() != null 
								&& itReg.getItem().getProduto()!=null)
						{
							// A DadoCestaTransacao writes "2" when detalharUnidadesCupom is true
							// and "1" when it is false; any other product writes "0". Basket
							// elements write "9" and unregistered items "0". A basket without the
							// flag leaves the field unchanged.
							DadoProdutoTransacao dadoProd = itReg.getItem().getProduto();
							
							if(dadoProd instanceof DadoCestaTransacao)
							{
								DadoCestaTransacao cesta = (DadoCestaTransacao)dadoProd;
								if(cesta.getDetalharUnidadesCupom()!=null)
								{									
									boolean ehCestaLoja = cesta.getDetalharUnidadesCupom().getValor();
									if(ehCestaLoja) // eh cesta express = ZONA
										campo.setValorString("2");
									else	// eh cesta do fornecedor = ITEM
										campo.setValorString("1");											
								}										
							}
							else{
								campo.setValorString("0");
							}
						}						
					}
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						campo.setValorString("9");
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						campo.setValorString("0");
					}
				}
				//preco de custo do produto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.precoCusto"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado itReg = (DadoItemRegistrado)dado;
						if(itReg.getItem() != null 
								&& itReg.getItem().getProduto()!=null
									&& itReg.getItem().getProduto().getPrecoCusto() != null)
						{
							CSIBigDecimal precoCusto = itReg.getItem().getProduto().getPrecoCusto().getValor();
							if(precoCusto != null)
								((CampoNumericoSimples)campo).setValor(precoCusto);
						}						
					}
				}				
				//Cod. da secao
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.DadoChaveString.mercadologico.chaveString.valor"))
				{
					if(dado instanceof DadoItemRegistrado)
					{	
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null
								&& dadoItem.getItem().getProduto()!=null
									&& dadoItem.getItem().getProduto().getMercadologico()!=null
										&& dadoItem.getItem().getProduto().getMercadologico().getValor() != null
											&& dadoItem.getItem().getProduto().getMercadologico().getValor() instanceof ChaveString)
						{
							// The section code must be a ChaveString. For registered items, a null
							// code or another key type writes the field default. Unregistered
							// items take the code of their section.
							ChaveString codMerc = (ChaveString)dadoItem.getItem().getProduto().getMercadologico().getValor();
							String merc = codMerc.getValor();
							if(merc == null)
								merc = ((CampoTexto)campo).getValorDefault();
							
							((CampoTexto)campo).setValor(merc);
						}
						else
						{	
							String merc = ((CampoTexto)campo).getValorDefault();
							((CampoTexto)campo).setValor(merc);
						}
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo dadoElemCesta = (DadoProdutoTransDescAcrescimo)dado;
						if(dadoElemCesta.getProduto() != null &&
								dadoElemCesta.getProduto().getMercadologico()!= null &&
									dadoElemCesta.getProduto().getMercadologico().getValor()!= null &&
										dadoElemCesta.getProduto().getMercadologico().getValor() instanceof ChaveString)
						{
							String merc = ((ChaveString)dadoElemCesta.getProduto().getMercadologico().getValor()).getValor();
							if(merc!=null)
								((CampoTexto)campo).setValor(merc);
							else
								((CampoTexto)campo).setValor(campo.getValorDefault());
						}
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItem = (DadoItemNaoCadastrado)dado;
						if(dadoItem.getSecao() != null && dadoItem.getSecao().getValor()!= null 
								&& dadoItem.getSecao().getValor().getCodMercadologico()!= null)
						{
							String codMerc = dadoItem.getSecao().getValor().getCodMercadologico();
							((CampoTexto)campo).setValor(codMerc);
						}
					}
				}
				//Aliquota do produto Tributacao do produto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.percentualTributacao"))
				{	
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null 
								&& dadoItem.getItem().getProduto()!=null
									&& dadoItem.getItem().getProduto().getPercentualTributacao()!= null)
						{
							// A null percentage counts as zero. It is written as a number or as
							// text depending on the field class. An unregistered item takes the
							// percentage of its section's taxation and keeps the previous value
							// when that is missing.
							CSIBigDecimal perc = dadoItem.getItem().getProduto().getPercentualTributacao().getValor();
							if(perc == null)
								perc = CSIBigDecimal.getZero();
							
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(perc);
							else if(campo instanceof CampoDeSubstituicaoSDI)
								((CampoDeSubstituicaoSDI)campo).setValor(perc.toString());
						}
						else
						{
							CSIBigDecimal perc = CSIBigDecimal.getZero();
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(perc);
							else if(campo instanceof CampoDeSubstituicaoSDI)
								((CampoDeSubstituicaoSDI)campo).setValor(perc.toString());
						}
					}
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;						
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getPercentualTributacao()!=null)
						{
						CSIBigDecimal perc = elemCesta.getProduto().getPercentualTributacao().getValor();
							if(perc == null)
								perc = CSIBigDecimal.getZero();
							
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(perc);
							else if(campo instanceof CampoDeSubstituicaoSDI)
								((CampoDeSubstituicaoSDI)campo).setValor(perc.toString());
						}
						else
						{
							CSIBigDecimal perc = CSIBigDecimal.getZero();
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(perc);
							else if(campo instanceof CampoDeSubstituicaoSDI)
								((CampoDeSubstituicaoSDI)campo).setValor(perc.toString());
						}
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItNaoCad = (DadoItemNaoCadastrado)dado;
						if((dadoItNaoCad.getSecao() != null
								&& dadoItNaoCad.getSecao().getValor()!=null)
								&& dadoItNaoCad.getSecao().getValor().getTributacaoTransacao() != null
										&& dadoItNaoCad.getSecao().getValor().getTributacaoTransacao().getPercentual()!= null)
						{		
							CSIBigDecimal perc = dadoItNaoCad.getSecao().getValor().getTributacaoTransacao().getPercentual();
							if(campo instanceof CampoDeSubstituicaoSDI)
								((CampoDeSubstituicaoSDI)campo).setValor(perc.toString());
							else if (campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(perc);
						}
					}
				}
				//usuario autorizador 
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.usuarioAutorizacao.chaveString.valor"))
				{					
					// This branch reads the code only from camposJaMapeados, which the code put
					// before the loop of the transaction record fills. The transaction record
					// itself writes the default, and later records write the stored code.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.usuarioAutorizacao.chaveString.valor"))
					{
						String codAutorizador = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.usuarioAutorizacao.chaveString.valor");
						campo.setValorString(codAutorizador);
					}				
					else
						campo.setValorString(campo.getValorDefault());
				}								
				//numero pedido na caixa
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.numeroPedido"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						// The order number text is written when present; otherwise, and for any
						// other object type, the field default is written.
						if(dadoItem.getItem()!=null && 
								dadoItem.getItem().getNumeroPedido()!= null
								&& dadoItem.getItem().getNumeroPedido().getValor() != null)
						{
							String numPedItem = dadoItem.getItem().getNumeroPedido().getValor();
							((CampoTexto)campo).setValor(numPedItem);
						} else {
							String valorDefault = ((CampoTexto)campo).getValorDefault();
							((CampoTexto)campo).setValor(valorDefault);
						}
					}
					else
					{
						String valorDefault = ((CampoTexto)campo).getValorDefault();
						((CampoTexto)campo).setValor(valorDefault);
					}					
				}								
				//numero do endereco
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.numero"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							// The address number is written only to numeric fields, with 0 when
							// there is no address; a text field with this mask is left unchanged.
							int numEndereco = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getNumero();
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(numEndereco+""));
						}
						else
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("0"));
					}	
				}												
				//descrição completa do produto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.descricaoCompleta"))
				{
					// A single space, not an empty string, is written when the description is
					// missing or the object is not a registered item. The unit and entrada
					// branches below follow the same rule.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null 
								&& dadoItem.getItem().getProduto()!=null														
								&& dadoItem.getItem().getProduto().getDescricaoCompleta()!= null
								&& dadoItem.getItem().getProduto().getDescricaoCompleta().getValor() != null)
						{
							String descrProd = dadoItem.getItem().getProduto().getDescricaoCompleta().getValor();
							((CampoTexto)campo).setValor(descrProd);
						}
						else
							((CampoTexto)campo).setValor(" ");
					}
					else
						((CampoTexto)campo).setValor(" ");
				}				
				//unidade de venda do produto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.embalagemVenda.unidade.constante.codigo"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null 
								&& dadoItem.getItem().getProduto()!=null
									&& dadoItem.getItem().getProduto().getEmbalagemVenda() != null
										&& dadoItem.getItem().getProduto().getEmbalagemVenda().getUnidade() != null
											&& dadoItem.getItem().getProduto().getEmbalagemVenda().getUnidade().getCodigo()!= null)
						{
							String unidVenda = dadoItem.getItem().getProduto().getEmbalagemVenda().getUnidade().getCodigo();
							((CampoTexto)campo).setValor(unidVenda);
						}
						else{
							((CampoTexto)campo).setValor(" ");
						}
					}
					else{
						((CampoTexto)campo).setValor(" ");
					}																
				}
				//"entrada" do produto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.entrada"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null												
								&& dadoItem.getItem().getProduto()!=null
								&& dadoItem.getItem().getProduto().getEntrada() != null
									&& dadoItem.getItem().getProduto().getEntrada().getValor()!= null)
						{
							String entrada = dadoItem.getItem().getProduto().getEntrada().getValor();
							((CampoTexto)campo).setValor(entrada);
						}
						else
							((CampoTexto)campo).setValor(" ");
					}
					else
						((CampoTexto)campo).setValor(" ");
				}			
				//"hora" da compra do item
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.hora"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						// Time fallbacks, in order: the item's own time, then the final
						// transaction time from this call's horaFinal field, then new Hora(0,0,0).
						// Any exception there is ignored, which leaves the field unchanged.
						if(dadoItem.getHora()!=null 
								&& dadoItem.getHora().getValor() != null)
						{
							Hora hora = dadoItem.getHora().getValor();
							((CampoHora)campo).setValor(hora);
						}
						else if(horaFimTransacao != null)
						{
							((CampoHora)campo).setValor(horaFimTransacao);
						} 
						else
						{
							try{
								((CampoHora)campo).setValor(new Hora(0,0,0));
							} catch(Exception e){}								
						}
					} 
					else if(horaFimTransacao != null)
					{
						((CampoHora)campo).setValor(horaFimTransacao);
					}
					else
					{
						try{
							((CampoHora)campo).setValor(new Hora(0,0,0));
						} catch(Exception e){}						
					}
				}				
				//"Observações" da transação
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoObservacoesTransacao.eventoTransacao.observacoes"))
				{
					// The order observation comes from observacaoPedido, with a single space when
					// it is null.
					if(observacaoPedido != null)
					{
						((CampoTexto)campo).setValor(observacaoPedido);
					}
					else
					{
						((CampoTexto)campo).setValor(" ");
					}						
				}				
				
				// Every CampoClasse reaching this point is marked as mapped, including fields
				// whose mask matched no branch or whose branch wrote nothing.
				campo.setFoiMapeado(true);
			}			
			
			// The returned detail is the same first-detail object from the pair, now filled in
			// place.
			return detalhe;
		}			
	}
