/*
 * Reconciles the fiscal counters reported by the printer (grand total, reduction count and COO)
 * with two stored emulator snapshots. One snapshot is fetched from a remote service by store,
 * component and movement date; the other is the last valid one in the local H2 database. For each
 * counter, if either stored value is larger than the printer's, the larger stored value replaces
 * it, and flags record which source won. When a winning source's snapshot has the same movement
 * date as the component, its daily totals and its payment and tax maps are copied as well, with H2
 * tried first. The printer opening date is set only when the remote source alone won.
 */
package com.fensaro.util.analisadores.sefaz;

import com.fensaro.components.Componente;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.devices.InformacoesFiscais;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.emulador.Emulador;
import com.fensaro.info.emulador.EmuladorAliquotaICMS;
import com.fensaro.info.emulador.EmuladorMeioPagamento;
import com.fensaro.info.mensagens.transacoes.MensagemRequisicaoDadosFiscaisEmulados;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaDadosFiscaisEmulados;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Hashtable;

public class AnalisadorDadosFiscaisEmulados 
{
	/**
	 * Added to the remote COO when it wins, so a remote "250" becomes 1250; a winning H2 COO is
	 * used unchanged.
	 */
	private static final int INCREMENTADOR_COO = 1000;
	
   	/**
   	 * Modifies and returns the same infoFiscais object. On an unexpected exception, whatever had
   	 * been set before the failure stays set.
   	 */
   	public static InformacoesFiscais recuperaDadosAtuais(Componente componente, InformacoesFiscais infoFiscais)
	{  
		String loja = componente.getConfiguracao().getCodigoLoja() ;
		String numComponente = componente.getConfiguracao().getNumeroComponente();
	 	Data dataMov = componente.getDataMovimento();
		
		CSIDebug.println("AnalisadorDadosFiscaisEmulados :: getPDV().getConfiguracao().getCodigoLoja()       = "+loja);		
 		CSIDebug.println("AnalisadorDadosFiscaisEmulados :: getPDV().getConfiguracao().getNumeroComponente() = "+numComponente);
 		CSIDebug.println("AnalisadorDadosFiscaisEmulados :: getPDV().getDataMovimento()                      = "+dataMov);
		
		// Base Relacional
		
 		CSIBigDecimal vlGTRelacional = CSIBigDecimal.ZERO;
 		long qtdReducoesRelacional= 0;
 		String cooRelacional = "0";
 		
 		// Base H2
 		
		CSIBigDecimal valorGTH2 = CSIBigDecimal.ZERO;
		long qtdReducoesH2 = 0;
		String cooH2 = "0";
		
		// Infomações Fiscais da Impressora
	
		CSIBigDecimal valorGT = CSIBigDecimal.ZERO;
		long qtdReducoes = 0;
		int coo = 0;
		
 		Data dataUltimaAbertura = null;
		
		try 
		{
			// BASE RELACIONAL
			
			Emulador emuladorBaseRelacional = null;
			
			// Built outside the inner try, so a failure here goes to the outer catch and skips the
			// H2 lookup and all reconciliation.
			Servico servico = new Servico(new Host(ParametrosUploadTransacao.getDescricao("IP")),ParametrosUploadTransacao.getDescricao("PORTA"));
			
			try 
			{
				final MensagemRequisicaoDadosFiscaisEmulados mensagem = new MensagemRequisicaoDadosFiscaisEmulados(loja, numComponente, dataMov);

				// The timeout is parsed from TIMEOUT_TX_TROCA. A non-numeric value throws into the
				// inner catch, which zeroes the remote values.
				final MensagemRespostaDadosFiscaisEmulados mensagemResposta = (MensagemRespostaDadosFiscaisEmulados) SyncEnviaMensagem.enviaMensagemImediata(mensagem, servico, Long.parseLong(ParametrosUploadTransacao.getDescricao("TIMEOUT_TX_TROCA")));
				
			 	emuladorBaseRelacional	= mensagemResposta.getEmulador();
			 	
			 	if (emuladorBaseRelacional != null)
			 	{
			 		// Only the remote snapshot supplies the last opening date; it is used later
			 		// only when H2 did not win any counter.
			 		dataUltimaAbertura = emuladorBaseRelacional.getDataMovimento();
			 		qtdReducoesRelacional = emuladorBaseRelacional.getContadorRelatorioZ();
			 		
			 		if (emuladorBaseRelacional.getCOO() == null)
		 			{
			 			cooRelacional = "0";
		 			}
			 		else
			 		{
			 			cooRelacional = emuladorBaseRelacional.getCOO();
			 		}
			 		
			 		if (emuladorBaseRelacional.getValorGT() == null)
		 			{
			 			vlGTRelacional = CSIBigDecimal.ZERO;
		 			}
			 		else
			 		{
			 			vlGTRelacional = emuladorBaseRelacional.getValorGT();
			 		}
			 	}
			 	else
			 	{
			 		vlGTRelacional = CSIBigDecimal.ZERO;
			 		qtdReducoesRelacional = 0;
			 		cooRelacional = "0";
			 	}
			}
			catch (Exception e) 
			{
				// Timeout, a null response or a failed cast all reset the remote values to zero,
				// so they cannot beat the printer below.
				vlGTRelacional = CSIBigDecimal.ZERO;
		 		qtdReducoesRelacional = 0;
		 		cooRelacional = "0";
			}		
			
			CSIDebug.println("AnalisadorDadosFiscaisEmulados :: vlGTRelacional       \t\t= "+vlGTRelacional.toString());
			CSIDebug.println("AnalisadorDadosFiscaisEmulados :: qtdReducoesRelacional \t\t= "+qtdReducoesRelacional);
			CSIDebug.println("AnalisadorDadosFiscaisEmulados :: cooRelacional        \t\t= "+cooRelacional);
						
			// BASE H2
			
		 	Emulador emuladorH2 = null;
			
		 	try 
			{
			 	// A failed lookup or a missing H2 snapshot leaves zeros, just as on the remote
			 	// side.
			 	emuladorH2 = FabricaDALEP.getCadastroEmuladorConsultaComponente().obtemUltimoEmuladorValido(loja,numComponente);
			 	
			 	if (emuladorH2 != null)
			 	{
			 		qtdReducoesH2 = emuladorH2.getContadorRelatorioZ();
			 		
			 		if (emuladorH2.getCOO() == null)
		 			{
			 			cooH2 = "0";
		 			}
			 		else
			 		{
			 			cooH2 = emuladorH2.getCOO();
			 		}
			 		
			 		if (emuladorH2.getValorGT() == null)
		 			{
			 			valorGTH2 = CSIBigDecimal.ZERO;
		 			}
			 		else
			 		{
			 			valorGTH2 = emuladorH2.getValorGT();
			 		}
			 	}
			 	else
			 	{
			 		valorGTH2 = CSIBigDecimal.ZERO;
			 		qtdReducoesH2 = 0;
			 		cooH2 = "0";
			 	}
			}
			catch (Exception e) 
			{
		 		valorGTH2 = CSIBigDecimal.ZERO;
		 		qtdReducoesH2 = 0;
		 		cooH2 = "0";
			}
						
			CSIDebug.println("AnalisadorDadosFiscaisEmulados :: valorGTH2       \t\t= "+valorGTH2.toString());
			CSIDebug.println("AnalisadorDadosFiscaisEmulados :: qtdReducoesH2 \t\t\t= "+qtdReducoesH2);
			CSIDebug.println("AnalisadorDadosFiscaisEmulados :: cooH2        \t\t\t= "+cooH2);
						
			// IMPRESSORA
			
	 		valorGT = infoFiscais.getGrandeTotal();
	 		qtdReducoes = infoFiscais.getNumeroReducoes();
	 		coo = infoFiscais.getNumeroCupom();
						
			CSIDebug.println("AnalisadorDadosFiscaisEmulados :: valorGT       \t\t= "+valorGT.toString());
			CSIDebug.println("AnalisadorDadosFiscaisEmulados :: qtdReducoes \t\t= "+qtdReducoes);
			CSIDebug.println("AnalisadorDadosFiscaisEmulados :: coo        \t\t\t= "+coo);
			
			// Each flag becomes true as soon as its source wins any one of the three counters.
			boolean recuperouH2 = false;
			boolean recuperouRelacional = false;

			// GT
						
			if (valorGTH2.greater(valorGT) || vlGTRelacional.greater(valorGT))
			{
				// Ties go to the remote value: with H2 and remote both 500.00 and the printer at
				// 400.00, the remote 500.00 is used.
				if (valorGTH2.greater(vlGTRelacional))
				{
					infoFiscais.setGrandeTotal(valorGTH2);
					recuperouH2 = true;
				}
				else
				{
					infoFiscais.setGrandeTotal(vlGTRelacional);
					recuperouRelacional = true;
				}
			}
		
			// Quantidade de Reduções
			
			if ((qtdReducoesH2 > qtdReducoes) || (qtdReducoesRelacional > qtdReducoes))
			{
				// Same rule as the grand total: the larger stored count wins, and the remote count
				// wins a tie.
				if (qtdReducoesH2 > qtdReducoesRelacional)
				{
					infoFiscais.setNumeroReducoes(new Integer(String.valueOf(qtdReducoesH2)));
					recuperouH2 = true;
				}
				else
				{
					infoFiscais.setNumeroReducoes(new Integer(String.valueOf(qtdReducoesRelacional)));
					recuperouRelacional = true;
				}
			}
			
			// COO 
					
			if ((Integer.parseInt(cooH2.trim()) > coo) || (Integer.parseInt(cooRelacional.trim()) > coo))
			{
				// COO strings are trimmed and parsed; a non-numeric value throws to the outer
				// catch. Example: printer 300, H2 "320" and remote "310" set 320, but a remote
				// "330" sets 1330.
				if (Integer.parseInt(cooH2.trim()) > Integer.parseInt(cooRelacional.trim()))
				{					
					infoFiscais.setNumeroCupom(new Integer(cooH2.trim()));
					recuperouH2 = true;
				}
				else
				{
					infoFiscais.setNumeroCupom(new Integer(Integer.parseInt(cooRelacional)+INCREMENTADOR_COO));		
					recuperouRelacional = true;
				}				
			}					
						
			// Dados que acompanham os recuperados anteriormente
					
			CSIDebug.println("AnalisadorDadosFiscaisEmulados :: infoFiscais.getGrandeTotal(FINAL)       \t= "+infoFiscais.getGrandeTotal().toString());
			CSIDebug.println("AnalisadorDadosFiscaisEmulados :: infoFiscais.getNumeroReducoes(FINAL) \t\t= "+infoFiscais.getNumeroReducoes());
			CSIDebug.println("AnalisadorDadosFiscaisEmulados :: infoFiscais.getNumeroCupom(FINAL)        \t= "+infoFiscais.getNumeroCupom());						
			CSIDebug.println("AnalisadorDadosFiscaisEmulados :: recuperouH2       \t\t= "+recuperouH2);
			CSIDebug.println("AnalisadorDadosFiscaisEmulados :: recuperouRelacional \t= "+recuperouRelacional);
			
			// Se recuperou informações do h2 e a data da base local for igual a data do movimento
					
			if ((recuperouH2) && (dataMov.equalsSemHora(emuladorH2.getDataMovimento())))
			{
				infoFiscais.setNFCeCanceladas(new Integer(String.valueOf(emuladorH2.getContadorNFCeCancelada())));
				infoFiscais.setTotalCancelamento(emuladorH2.getValorTotalCancelamentoICMS());
				infoFiscais.setTotalDesconto(emuladorH2.getValorTotalDescontoICMS());
				infoFiscais.setTotalDia(emuladorH2.getValorVendaBruta());
				infoFiscais.setTotalDiaLiquido(emuladorH2.getValorTotalVendaLiquida());
				// A stored fiscal state of 0 is reported as 2.
				infoFiscais.setEstadoFiscal(emuladorH2.getEstadoFiscal() == 0 ? 2L : emuladorH2.getEstadoFiscal());
				infoFiscais.setTotalTroco(emuladorH2.getValorTotalTroco() == null ?  CSIBigDecimal.ZERO : emuladorH2.getValorTotalTroco());
				infoFiscais.setMapaTotalMeiosPagamento(obterHashMeioPagamento(emuladorH2.getMeiosPagamento()));
				infoFiscais.setMapaTotalTributacoes(obterHashAliquota(emuladorH2.getAliquotasICMS()));
			}
			else if ((recuperouRelacional) && (dataMov.equalsSemHora(emuladorBaseRelacional.getDataMovimento())))
			{
				infoFiscais.setNFCeCanceladas(new Integer(String.valueOf(emuladorBaseRelacional.getContadorNFCeCancelada())));
				infoFiscais.setTotalCancelamento(emuladorBaseRelacional.getValorTotalCancelamentoICMS());
				infoFiscais.setTotalDesconto(emuladorBaseRelacional.getValorTotalDescontoICMS());
				infoFiscais.setTotalDia(emuladorBaseRelacional.getValorVendaBruta());
				infoFiscais.setTotalDiaLiquido(emuladorBaseRelacional.getValorTotalVendaLiquida());
				infoFiscais.setEstadoFiscal(emuladorBaseRelacional.getEstadoFiscal() == 0 ? 2L : emuladorBaseRelacional.getEstadoFiscal());
				infoFiscais.setTotalTroco(emuladorBaseRelacional.getValorTotalTroco() == null ?  CSIBigDecimal.ZERO : emuladorBaseRelacional.getValorTotalTroco());
				infoFiscais.setMapaTotalMeiosPagamento(obterHashMeioPagamento(emuladorBaseRelacional.getMeiosPagamento()));
				infoFiscais.setMapaTotalTributacoes(obterHashAliquota(emuladorBaseRelacional.getAliquotasICMS()));
			}
			
			// Se recuperou apenas informações relacionais, usa a data da ultima abertura fiscal dos dados relacionais 
			
			if (!recuperouH2 && recuperouRelacional && dataUltimaAbertura != null)
 			{
				// This runs only when the remote source won at least one counter and H2 won none.
				componente.getPerifericos().getGerenciadorImpressora().setDataAbertura(dataUltimaAbertura);
 			}
		}
		catch (Exception e) 
		{
			// The stack trace is printed and infoFiscais is returned as it stands, with no
			// rollback of fields already set.
			e.printStackTrace();
		}		
				
		return infoFiscais;
	}
   	
   	/**
   	 * Maps each payment method code to its amount; a later entry with the same code replaces an
   	 * earlier one, and Hashtable throws on a null code or amount.
   	 */
   	private static Hashtable obterHashMeioPagamento(ArrayList list)
	{
   		Hashtable meiosPagamento = new Hashtable();
   		
   		for (int i=0;i<list.size();i++)
		{
   			EmuladorMeioPagamento item = (EmuladorMeioPagamento)list.get(i);
   			meiosPagamento.put(item.getCodigoMeioPagamento(),item.getValorPagamento());
		}
   		
   		return meiosPagamento;
	}
   	
   	/**
   	 * Maps each tax rate code to its value, with the same replacement rule for repeated codes and
   	 * the same null restriction.
   	 */
   	private static Hashtable obterHashAliquota(ArrayList list)
	{
   		Hashtable aliquotas = new Hashtable();
   		
   		for (int i=0;i<list.size();i++)
		{
   			EmuladorAliquotaICMS item = (EmuladorAliquotaICMS)list.get(i);
   			aliquotas.put(item.getCodigoAliquota(),item.getValorAliquota());
		}
   		
		return aliquotas;
	}
}
