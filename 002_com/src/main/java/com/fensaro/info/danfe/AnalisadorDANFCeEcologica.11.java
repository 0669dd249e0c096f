/*
 * Turns SAT device data into readable output and moves fiscal values from a SAT coupon XML onto a
 * sale. The two status methods format the same operational-status response, one as a single string
 * and one as lines sent to the emulated fiscal printer. recuperaInformacoesXML decodes a Base64
 * CFe document and returns one ItemDANFCeEcologica per det element, holding its item number,
 * product code, discounts and PIS/COFINS values. atualizaItensPisCofins takes that list and writes
 * those values onto the non-cancelled registered items of the static transacao, which must already
 * hold a transaction when it runs.
 */
package com.fensaro.info.danfe;
import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.belrelia.mid_e_client.entities.response.SATResponseConsultarStatusOperacional;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;

/**
 * Has no instance state of its own; the only field is static, so every instance reads and writes
 * the same transaction.
 */
public class AnalisadorDANFCeEcologica {
	/**
	 * Read by atualizaItensPisCofins to walk the sale's events; a null value there makes that
	 * method throw NullPointerException at its first use.
	 */
	private static TransacaoVenda transacao;

	/**
	 * Builds the status report as one newline-separated string. Any exception, such as a
	 * non-numeric estado, a null getter result or a date string shorter than the slices expect, is
	 * logged and replaced by a fixed error message, so the caller never gets a partial report.
	 */
	private String montaTextoStatusOperacional(SATResponseConsultarStatusOperacional sat) {
		try {
			String output="";
			String estadoOperacao="";

			// Codes 0 to 4 get a label and any other number falls to the default; a non-numeric
			// code throws NumberFormatException, which the catch turns into the error text.
			switch (Integer.parseInt(sat.getEstadoOperacao())){
				case 0:
					estadoOperacao="SAT Desbloqueado";
					break;
				case 1:
					estadoOperacao="SAT Bloqueado pela SEFAZ";
					break;
				case 2:
					estadoOperacao="SAT Bloqueado pelo Contribuinte";
					break;
				case 3:
					estadoOperacao="SAT em bloqueio autônomo";
					break;
				case 4:
					estadoOperacao="SAT Bloqueado para desativacao";
					break;
				default:
					estadoOperacao="Estado desconhecido";
					break;
			}

			// datas chegam no formato AAAAMMDDhhmmss
			output = new StringBuffer()
					.append("Consultar Status Operacional - Retorno: \n\n")
					.append("Estado de operação: "+estadoOperacao+"\n")
					.append("Número de série: "+sat.getnSerie()+"\n")
					.append("Tipo de Lan: "+sat.getTipoLan()+"\n")
					.append("Endereço IP: "+sat.getLanIP()+"\n")
					.append("Endereço MAC: "+sat.getLanMAC()+"\n")
					.append("Máscara: "+sat.getLanMask()+"\n")
					.append("Gateway: "+sat.getLanGw()+"\n")
					.append("DNS 1: "+sat.getLanDNS1()+"\n")
					.append("DNS 2: "+sat.getLanDNS2()+"\n")
					.append("Status da rede: "+sat.getStatusLan()+"\n")
					.append("Nível de bateria: "+sat.getNivelBateria()+"\n")
					.append("Memória total: "+sat.getMtTotal()+"\n")
					.append("Memória usada: "+sat.getMtUsada()+"\n")
					.append("DH Atual: "+sat.getDhAtual().substring(6,8)+"/"+sat.getDhAtual().substring(4,6)+"/"+sat.getDhAtual().substring(0,4)+"-"+
							sat.getDhAtual().substring(8,10)+":"+sat.getDhAtual().substring(10,12)+":"+sat.getDhAtual().substring(12)+"\n")
					.append("Versão do Software: "+sat.getVerSb()+"\n")
					.append("DH da última transmissão de CFe-SAT: "+
							sat.getDhUltima().substring(6,8)+"/"+sat.getDhUltima().substring(4,6)+"/"+sat.getDhUltima().substring(0,4)+"-"+
							sat.getDhUltima().substring(8,10)+":"+sat.getDhUltima().substring(10,12)+":"+sat.getDhUltima().substring(12)+"\n")
					.append("Data de emissão do certificado: "+sat.getCertEmissao().substring(6)+"/"+sat.getCertEmissao().substring(4,6)+"/"+
							sat.getCertEmissao().substring(0,4)+"\n")
					.append("Data de vencimento do certificado: "+sat.getCertVencimento().substring(6)+"/"+
							sat.getCertVencimento().substring(4,6)+"/"+sat.getCertVencimento().substring(0,4)+"\n\n")
					.append("Último CFe-SAT: \n"+sat.getUltimoCFeSAT()+"\n\n")
					.append("Primeiro CFe-SAT armazenado na memória de trabalho: \n"+sat.getListaInicial()+"\n\n")
					.append("Último CFe-SAT armazenado na memória de trabalho: \n"+sat.getListaFinal()+"\n\n")
					.toString();

			// The StringBuffer is only a builder; its text is returned as soon as toString has
			// run.
			return output;
		} catch (Exception e) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: montaTextoStatusOperacional() -> "+e.toString());
			return "Erro ao montar texto do Status Operacional.";
		}
	}

	/**
	 * Prints the same fields as montaTextoStatusOperacional, without accents, as a non-fiscal
	 * document and returns a status message. Only ExcecaoNaoLocal and ExcecaoErroFiscal become the
	 * failure message; runtime exceptions such as a bad estado code or a short date string
	 * propagate to the caller.
	 */
	private String imprimeStatusOperacional(SATResponseConsultarStatusOperacional sat, GerenciadorImpressoraFiscalEmuladaPDV impFiscal) {
		try {
			// A full-width row of dashes sized to the printer's maximum line length, used above
			// and below the title.
			String linhaSeparadora = StringUtil.completaString("-", impFiscal.getTamanhoMaximoLinhaTexto(), '-',true);
			String estadoOperacao="";

			// The code is parsed before iniciaCNF, so a non-numeric estado throws before any
			// document is opened on the printer.
			switch (Integer.parseInt(sat.getEstadoOperacao())){
				case 0:
					estadoOperacao="SAT Desbloqueado";
					break;
				case 1:
					estadoOperacao="SAT Bloqueado pela SEFAZ";
					break;
				case 2:
					estadoOperacao="SAT Bloqueado pelo Contribuinte";
					break;
				case 3:
					estadoOperacao="SAT em bloqueio autonomo";
					break;
				case 4:
					estadoOperacao="SAT Bloqueado para desativacao";
					break;
				default:
					estadoOperacao="Estado desconhecido";
					break;
			}




			// Every imprimeTexto below has to run between this call and finalizaCNF, which closes
			// the document.
			impFiscal.iniciaCNF();
			
			impFiscal.imprimeTexto(linhaSeparadora);
			impFiscal.imprimeTexto(StringUtil.centraliza("Relatorio do Status Operacional SAT",impFiscal.getTamanhoMaximoLinhaTexto()));
			impFiscal.imprimeTexto(linhaSeparadora);
			impFiscal.imprimeTexto("");
			impFiscal.imprimeTexto("Estado de operacao: "+estadoOperacao);
			impFiscal.imprimeTexto("Numero de serie: "+sat.getnSerie());
			impFiscal.imprimeTexto("Tipo de Lan: "+sat.getTipoLan());
			impFiscal.imprimeTexto("Endereco IP: "+sat.getLanIP());
			impFiscal.imprimeTexto("Endereco MAC: "+sat.getLanMAC());
			impFiscal.imprimeTexto("Mascara: "+sat.getLanMask());
			impFiscal.imprimeTexto("Gateway: "+sat.getLanGw());
			impFiscal.imprimeTexto("DNS 1: "+sat.getLanDNS1());
			impFiscal.imprimeTexto("DNS 2: "+sat.getLanDNS2());
			impFiscal.imprimeTexto("Status da rede: "+sat.getStatusLan());
			impFiscal.imprimeTexto("Nivel de bateria: "+sat.getNivelBateria());
			impFiscal.imprimeTexto("Memoria total: "+sat.getMtTotal());
			impFiscal.imprimeTexto("Memoria usada: "+sat.getMtUsada());
			// Date-times arrive as AAAAMMDDhhmmss and are sliced by position: characters 6-8 give
			// the day, 4-6 the month, 0-4 the year, then 8-10 hours, 10-12 minutes and the rest
			// seconds, so "AAAAMMDDhhmmss" prints as "DD/MM/AAAA-hh:mm:ss".
			impFiscal.imprimeTexto("DH Atual: "+sat.getDhAtual().substring(6,8)+"/"+sat.getDhAtual().substring(4,6)+"/"+sat.getDhAtual().substring(0,4)+"-"+
					sat.getDhAtual().substring(8,10)+":"+sat.getDhAtual().substring(10,12)+":"+sat.getDhAtual().substring(12));
			impFiscal.imprimeTexto("Versao do Software: "+sat.getVerSb());
			impFiscal.imprimeTexto("DH da ultima transmissao de CFe-SAT: "+
					sat.getDhUltima().substring(6,8)+"/"+sat.getDhUltima().substring(4,6)+"/"+sat.getDhUltima().substring(0,4)+"-"+
					sat.getDhUltima().substring(8,10)+":"+sat.getDhUltima().substring(10,12)+":"+sat.getDhUltima().substring(12));
			// Certificate dates have only AAAAMMDD, so substring(6) takes the day to the end of
			// the string.
			impFiscal.imprimeTexto("Data de emissao do certificado: "+sat.getCertEmissao().substring(6)+"/"+sat.getCertEmissao().substring(4,6)+"/"+
					sat.getCertEmissao().substring(0,4));
			impFiscal.imprimeTexto("Data de vencimento do certificado: "+sat.getCertVencimento().substring(6)+"/"+
					sat.getCertVencimento().substring(4,6)+"/"+sat.getCertVencimento().substring(0,4));
			impFiscal.imprimeTexto("");
			impFiscal.imprimeTexto("Ultimo CFe-SAT: "+sat.getUltimoCFeSAT());
			impFiscal.imprimeTexto("");
			impFiscal.imprimeTexto("Primeiro CFe-SAT armazenado na memoria de trabalho: "+sat.getListaInicial());
			impFiscal.imprimeTexto("");
			impFiscal.imprimeTexto("Ultimo CFe-SAT armazenado na memoria de trabalho: "+sat.getListaFinal());
			impFiscal.imprimeTexto("");
			impFiscal.imprimeTexto("");


			impFiscal.finalizaCNF();
			return "Relatório do Status Operacional SAT emitido com sucesso.";
		} catch (ExcecaoNaoLocal e2) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: imprimeStatusOperacional() -> "+e2.toString());
			return "Ocorreu algum erro ao imprimir o relatório do Status Operacional SAT";
		} catch (ExcecaoErroFiscal e1) {
			CSIDebug.println("AnalisadorDANFCeEcologica :: imprimeStatusOperacional() -> "+e1.toString());
			return "Ocorreu algum erro ao imprimir o relatório do Status Operacional SAT";
		}
	}

	/**
	 * Walks root, infCFe, det, then prod and imposto, matching element names without regard to
	 * case. Each det becomes one ItemDANFCeEcologica, added in document order. From prod it reads
	 * cProd, vDesc and vRatDesc, and from imposto it reads PIS/PISAliq/vPIS and
	 * COFINS/COFINSAliq/vCOFINS. Elements with other names are skipped at every level.
	 */
	public ArrayList recuperaInformacoesXML (String xmlSat) {
		
		CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: INICIO");
		// decodifica XML encodado em Base64
		String XML = (new String(Base64.decodeBase64(xmlSat.getBytes())))+"\n";
		
		Document jdom = null;
		
		ArrayList conjItensDANF = new ArrayList();
		
		try {
			SAXBuilder builder = new SAXBuilder();
			// nao resolve entidades externas
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// If parsing fails the exception is discarded and jdom stays null, so getRootElement
			// below throws NullPointerException to the caller.
			jdom = builder.build(new StringReader(XML));
			
		}catch (Exception e) {
			
		}
		
		Element elementoRaiz = jdom.getRootElement();
		elementoRaiz = jdom.getRootElement();
		// Only direct children of the root are searched, so infCFe must sit exactly one level
		// below the root element.
		List elementos = elementoRaiz.getChildren();
		for(Iterator it = elementos.iterator(); it.hasNext();){
			Element elFilhos = (Element)it.next();
			
			String nomeFilho = elFilhos.getName();
			
			if(nomeFilho.equalsIgnoreCase("infCFe")){
				
				List elInfcfe = elFilhos.getChildren();
				for(Iterator itInfcfe = elInfcfe.iterator(); itInfcfe.hasNext();){
					
					Element elFilhosInfcfe = (Element)itInfcfe.next();
					
					String nomeFilhoInfcfe = elFilhosInfcfe.getName();
					
					if(nomeFilhoInfcfe.equalsIgnoreCase("det")){
						
						ItemDANFCeEcologica itemDANF	= new ItemDANFCeEcologica ();
						
						List elDet = elFilhosInfcfe.getChildren();
						
						// nItem is the key later matched in atualizaItensPisCofins; a det without
						// this attribute makes getAttribute return null and this line throw
						// NullPointerException.
						String idItem = elFilhosInfcfe.getAttribute("nItem").getValue();
						
						for(Iterator itDet = elDet.iterator(); itDet.hasNext();){
							
							Element elFilhosDet = (Element)itDet.next();
							
							String nomeFilhoDet = elFilhosDet.getName();
							
							if(nomeFilhoDet.equalsIgnoreCase("prod")){
								
								List elProd = elFilhosDet.getChildren();
								for(Iterator itProd = elProd.iterator(); itProd.hasNext();){
									
									Element elFilhosProd = (Element)itProd.next();
									
									String nomeFilhoProd = elFilhosProd.getName();

									if(nomeFilhoProd.equalsIgnoreCase("cProd")){
										CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: resgata codigoProduto");

										// The value is taken from the first content node cast to
										// Text; an empty element throws IndexOutOfBoundsException
										// and a non-text first node throws ClassCastException, and
										// the same holds for each value read below.
										Text t = (Text) elFilhosProd.getContent().get(0);
										
										
										itemDANF.setCodigoProduto(t.getValue().trim());
										
										// The item number is stored only when a cProd element is
										// present, so a det without cProd never gets its id set.
										itemDANF.setIdProduto(idItem);
										
										
									}else if(nomeFilhoProd.equalsIgnoreCase("vDesc")){
										Text t = (Text) elFilhosProd.getContent().get(0);
										itemDANF.setValorDesconto(new CSIBigDecimal(t.getValue().trim()));
										
										
									}else if(nomeFilhoProd.equalsIgnoreCase("vRatDesc")){
										Text t = (Text) elFilhosProd.getContent().get(0);
										// The prorated discount is kept apart from vDesc; the two
										// are added together when applied to the sale item.
										itemDANF.setValorDescontoReteado(new CSIBigDecimal(t.getValue().trim()));
									}
								}
								
							}else if(nomeFilhoDet.equalsIgnoreCase("imposto")){
								
								List elImposto = elFilhosDet.getChildren();
								for(Iterator itImposto = elImposto.iterator(); itImposto.hasNext();){
									
									Element elFilhosImposto = (Element)itImposto.next();
									
									String nomeFilhoImposto = elFilhosImposto.getName();

									// Only the PISAliq group is read, so a PIS group under any
									// other name leaves the item's PIS value unset.
									if(nomeFilhoImposto.equalsIgnoreCase("PIS")){
										CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: resgata pis xml");

										List elPis = elFilhosImposto.getChildren();
										for(Iterator itPis = elPis.iterator(); itPis.hasNext();){
											
											Element elFilhosPis = (Element)itPis.next();
											
											String nomeFilhoPis = elFilhosPis.getName();
											
											if(nomeFilhoPis.equalsIgnoreCase("PISAliq")){
												CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: resgata aliquotaPis xml");
												
												List elPisAliquota = elFilhosPis.getChildren();
												for(Iterator itPisAliquota = elPisAliquota.iterator(); itPisAliquota.hasNext();){
													
													Element elFilhosPisAliquota = (Element)itPisAliquota.next();
													
													String nomeFilhoPisAliquota = elFilhosPisAliquota.getName();
													
													if(nomeFilhoPisAliquota.equalsIgnoreCase("vPIS")){
														CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: resgata valorPis xml");

														
														Text t = (Text) elFilhosPisAliquota.getContent().get(0);
														itemDANF.setValPis(new CSIBigDecimal(t.getValue().trim()));
														
														

														}
													}
												}
											}
									}else if(nomeFilhoImposto.equalsIgnoreCase("COFINS")){
										
										CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: resgata cofins xml");

										List elCofins = elFilhosImposto.getChildren();
										for(Iterator itCofins = elCofins.iterator(); itCofins.hasNext();){
											
											Element elFilhosCofins = (Element)itCofins.next();
											
											String nomeFilhoCofins = elFilhosCofins.getName();
											
											// As with PIS, only COFINSAliq is read; other COFINS
											// groups are ignored.
											if(nomeFilhoCofins.equalsIgnoreCase("COFINSAliq")){
												CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: resgata aliquotaCofins xml");
												
												List elCofinsAliquota = elFilhosCofins.getChildren();
												for(Iterator itCofinsAliquota = elCofinsAliquota.iterator(); itCofinsAliquota.hasNext();){
													
													Element elFilhosCofinsAliquota = (Element)itCofinsAliquota.next();
													
													String nomeFilhoCofinsAliquota = elFilhosCofinsAliquota.getName();
													
													if(nomeFilhoCofinsAliquota.equalsIgnoreCase("vCOFINS")){
														CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: resgata valorCofins xml");
														
														Text t = (Text) elFilhosCofinsAliquota.getContent().get(0);
														itemDANF.setValCofins(new CSIBigDecimal(t.getValue().trim()));

														}
													}
												}
											}
									}
								}
								
							}
						}
						
						// Added even when none of the expected child elements matched, so the list
						// has exactly one entry per det.
						conjItensDANF.add(itemDANF);
						
						

						
					}
					
				}
				
				
			}
			
		}
		
		CSIDebug.println("AnalisadorDANFENFCeEcologica :: recuperaInformacoesXML :: FIM");
		return conjItensDANF;
		
	}
	
	/**
	 * Events are fetched by string keys "0" up to size minus one. Each non-cancelled
	 * ItemRegistrado raises count, and that ordinal is compared with each parsed nItem. For
	 * example, with events 0 and 2 active and event 1 cancelled, event 2 gets count 2 and receives
	 * the values parsed from nItem "2".
	 */
	private void atualizaItensPisCofins(ArrayList conjItensDANF) {
		CSIDebug.println("AnalisadorDANFENFCeEcologica :: atualizaItensPisCofins :: INICIO");
		ItemDANFCeEcologica itemDANF = null;
		int count = 0;
		int tamanho = transacao.getConjuntoEventoTransacoes().tamanho();
		for(int n = 0; n < tamanho; n++){
			EventoTransacao ev = null;
			try {
				// A missing key is only logged; ev stays null, fails the instanceof test and that
				// position is skipped.
				ev = transacao.getConjuntoEventoTransacoes().busca(new ChaveString(n+""));
			} catch (ExcecaoObjetoInexistente e1) {
				CSIDebug.println(e1);
			}
			if (ev instanceof ItemRegistrado) {
				// Cancelled items do not raise count, because the XML numbers only the items that
				// were not cancelled.
				if(!((ItemLido)ev).getStatus().equals("cancelada")){
					count++;
					ItemRegistrado item = (ItemRegistrado)ev;
					// o nItem do XML segue a ordem dos itens nao cancelados
					for(int j = 0; j < conjItensDANF.size(); j++){
						itemDANF = (ItemDANFCeEcologica) conjItensDANF.get(j);
						if(itemDANF.getIdProduto().equals(count+"")){
							
							// The item's discount becomes the sum of both XML discounts, for
							// example vDesc 1.00 plus vRatDesc 0.25 gives 1.25.
							item.getItem().setDesconto(itemDANF.getValorDesconto().add(itemDANF.getValorDescontoReteado()));
							// The casts that follow need the event to be an
							// ItemRegistradoExtensivel; a plain ItemRegistrado throws
							// ClassCastException there.
							CSIDebug.println("AnalisadorDANFENFCeEcologica :: atualizaItensPisCofins achou PIS:: "+itemDANF.getValPis());
							CSIDebug.println("AnalisadorDANFENFCeEcologica :: atualizaItensPisCofins achou COFINS:: "+itemDANF.getValCofins());
							
							((ItemRegistradoExtensivel)item).setValorPis(itemDANF.getValPis());
							((ItemRegistradoExtensivel)item).setValorCofins(itemDANF.getValCofins());
							// This message is logged once for each matched item, not once when the
							// method ends.
							CSIDebug.println("AnalisadorDANFENFCeEcologica :: atualizaItensPisCofins :: FIM");
							// Only the first parsed entry with this number is applied, so a
							// repeated nItem value later in the list is ignored.
							break;

						}
					}
				}
			}
		}
		
		
		
	}
}
