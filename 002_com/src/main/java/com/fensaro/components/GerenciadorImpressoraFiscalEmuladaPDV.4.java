package com.fensaro.components;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.managers.LayoutCupom;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.danfe.AnalisadorDANFCeEcologica;
import com.fensaro.info.danfe.DadosDANFENFCeEcologica;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.codec.binary.Base64;

public class GerenciadorImpressoraFiscalEmuladaPDV extends GerenciadorImpressoraPDV
{

	// The CMOS power-off control marks how far the DANFE request got ("0", "1", "2" pending; "3", "4" done)
	private DadosDANFENFCeEcologica getDanfeAutorizada(CSIBigDecimal valorImposto,ArrayList linhasPromocionais, GerenciadorCMOS cmos, DadosDANFENFCeEcologica danfe, ControladorPerifericos control)
	{
		String controlePowerOffDanfe="";

		try {
			controlePowerOffDanfe=cmos.getControlePowerOffDanfe();
		} catch (ExcecaoNaoLocal e1) {
			e1.printStackTrace();
		}
		// Only "0", "1" and "2" lead to recovery. Any other non-empty value falls through and
		// returns the danfe argument as passed in, with no new request.
		if (controlePowerOffDanfe!=null && !controlePowerOffDanfe.equals("") && !controlePowerOffDanfe.equals("3") && !controlePowerOffDanfe.equals("4")) {
			if (controlePowerOffDanfe.equals("0") || controlePowerOffDanfe.equals("2") || controlePowerOffDanfe.equals("1")) {

				AnalisadorDANFCeEcologica.getMyInstance().getUltimaNota(componente);
				if(cmos.getParametrosNFCe() == null)			
					GerenciadorParametros.getMyInstance().carregaParametrosNFCE(true);

				if (ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR") && ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat")) {
					
					CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: getDanfeAutorizada :: Vai consultar nota do sat");
					// With the SAT authorizer the state becomes "4". In the recursive call, "4"
					// skips the recovery branch. It then reuses stored DANFE data or requests a
					// new DANFE without resetting the state to "0".
					atualizaControlePowerOffCmos(cmos, "4");

				} else {

					// State "0" means the value was written before solicitaDANFE was called.
					// States "1" and "2" mean a note number may already be in use. In those
					// states, a CMOS number that differs from the stored number gets cancelled and
					// recorded as unused.
					if (!controlePowerOffDanfe.equals("0")) {
						long numeroNFCeOO=0;
						try {
							numeroNFCeOO = AnalisadorDANFCeEcologica.getMyInstance().recuperaNumeroNFCeBD();
						} catch(Exception e) {
							CSIDebug.println(e);
						}
						long numeroNFCeCmos = cmos.getNumeroNFCe();

						CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: getDanfeAutorizada :: numeroNFCeOO :: "+numeroNFCeOO+" :: numeroNFCeCmos :: "+numeroNFCeCmos);
						try {
							// If recuperaNumeroNFCeBD fails, numeroNFCeOO stays 0. Any nonzero
							// CMOS number then differs from it, so the CMOS note is cancelled.
							if (numeroNFCeCmos!=numeroNFCeOO) {
								AnalisadorDANFCeEcologica.getMyInstance().cancelaDANFE(componente,new Integer(""+cmos.getNumeroNFCe()),new Integer(componente.getConfiguracao().getNumeroComponente()),AnalisadorDANFCeEcologica.recuperarLoja().getCGC().toString(),"Nota cancelada/inutilizada por power off");
								cmos.beginTransaction();
								cmos.incluirNumeroNFCeInutilizada(""+cmos.getNumeroNFCe());
								cmos.setDadosDANFENFCeEcologica(null);
								cmos.commitTransaction();
							}
						} catch(Exception e) {
							CSIDebug.println(e);
						}
					}
					// Clearing the control to "" lets the recursive call below take the
					// fresh-request branch, because the CMOS DANFE data was set to null above.
					controlePowerOffDanfe="";

					atualizaControlePowerOffCmos(cmos, controlePowerOffDanfe);

				}
				// Pending input, keyboard and CMOS events are dropped before retrying, so
				// keystrokes queued before the power-off don't replay into the new request.
				try {
					control.getEntradaDeDados().limpaTodasFilasEventos();
					control.getTeclado().limpaFilaEventos();
					cmos.limpaFilaEventos();
				} catch (Exception e) {
					CSIDebug.println(e);
				}

				// This is a recursive retry. It terminates because the control was just set to ""
				// or "4". If that CMOS write fails, the old value may be read again and the
				// recursion may repeat.
				return getDanfeAutorizada(valorImposto,linhasPromocionais, cmos, danfe, control);
			}

		} else if (cmos.getDadosDANFENFCeEcologica()==null) {


			// The control is reset to "0" only when it is not "1" or "4". "0" marks that the next
			// step is to request a new DANFE.
			if (controlePowerOffDanfe==null || !(controlePowerOffDanfe.equals("1") || controlePowerOffDanfe.equals("4"))) { 
				controlePowerOffDanfe="0";
				atualizaControlePowerOffCmos(cmos, controlePowerOffDanfe);
			}
			
			danfe = AnalisadorDANFCeEcologica.getMyInstance().solicitaDANFE(componente);
			// "2" is written only after solicitaDANFE returns, so a power-off before this point
			// leaves "0" and skips the note-number check on recovery.
			controlePowerOffDanfe="2";
			atualizaControlePowerOffCmos(cmos, controlePowerOffDanfe);

			try {
				
				
				cmos.beginTransaction();
				cmos.setDadosDANFENFCeEcologica(danfe);
				cmos.commitTransaction();
			} catch (ExcecaoNaoLocal ed) {
				CSIDebug.println(ed);
			}

			// "3" marks the DANFE as persisted in CMOS. The next call then takes the final branch
			// and reuses it.
			controlePowerOffDanfe="3";
			atualizaControlePowerOffCmos(cmos, controlePowerOffDanfe);
		} else {
			danfe = cmos.getDadosDANFENFCeEcologica();
		}

		return danfe;
	}

	/**
	 * Writes the DANFE power-off control in its own CMOS transaction. A failure is only logged, so
	 * the in-memory state and the CMOS value can diverge.
	 */
	private void atualizaControlePowerOffCmos(GerenciadorCMOS cmos, String valor) {
		try {
			cmos.beginTransaction();
			cmos.setControlePowerOffDanfe(valor);
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal ed) {
			CSIDebug.println(ed);
		}		
	}
	
	// Base64 text: "<copies>V$" followed by repeated "<command>C$<text>L$" entries
	public void imprimeDadosCupom(String dadosImpressao) {
		
		if (dadosImpressao!=null) { 
			try {

				String linhaConvertida = new String(Base64.decodeBase64(dadosImpressao.getBytes())); 
				// Example: decoded "2V$imprimeTextoC$HelloL$" gives 2 copies and one imprimeTexto
				// entry with "Hello". If "V$" is missing, indexOf returns -1 and substring throws.
				// The throw is caught below.
				int numVias = Integer.valueOf(linhaConvertida.substring(0,linhaConvertida.indexOf("V$")));
				linhaConvertida = linhaConvertida.substring(linhaConvertida.indexOf("V$")+2);
				
				String textoImpressao="";
				String comando="";
				String linhaSeparadora="";
				linhaSeparadora = StringUtil.completaString(linhaSeparadora,  emulador.getTamanhoMaximoLinhaTexto(), '-', false);
				String teste="= TESTE =";
				String linhaTeste = StringUtil.completaString("",  emulador.getTamanhoMaximoLinhaTexto(), '>', false);

				String linhaDadosImpressao;
				
				// Each copy reparses the same decoded entries and prints them as its own
				// non-fiscal receipt, opened with iniciaCNF and closed with finalizaCNF.
				for(int via=0; via<numVias; via++) {

					linhaDadosImpressao=linhaConvertida;


					iniciaCNF("00");
					
					while(linhaDadosImpressao.length()>0) {
						
						// Each entry must carry both "C$" and "L$". A malformed tail makes
						// substring throw, and the catch below then cancels the open receipt.
						comando = linhaDadosImpressao.substring(0,linhaDadosImpressao.indexOf("C$")); 
						linhaDadosImpressao=linhaDadosImpressao.substring(linhaDadosImpressao.indexOf("C$")+2);
						textoImpressao = linhaDadosImpressao.substring(0,linhaDadosImpressao.indexOf("L$"));	
						linhaDadosImpressao=linhaDadosImpressao.substring(linhaDadosImpressao.indexOf("L$")+2);
						
						
						if (comando.equalsIgnoreCase("imprimeTexto")) {
							emulador.imprimeTexto(textoImpressao);
							
						} else if (comando.equalsIgnoreCase("imprimeTextoViaConsumEstab")) {
							// The first copy is labelled as the consumer copy and every later copy
							// as the establishment copy. The entry's own text is ignored.
							emulador.imprimeTexto(via==0 ? "Via Consumidor" : "Via Estabelecimento");
						

						} else if (comando.equalsIgnoreCase("imprimeTextoCentralizado")) {
							emulador.imprimeTexto(StringUtil.centraliza(textoImpressao,emulador.getTamanhoMaximoLinhaTexto()));
							
						} else if (comando.equalsIgnoreCase("imprimeTextoFonteAlta")) {
							emulador.imprimeTexto(StringUtil.centraliza(textoImpressao,emulador.getTamanhoMaximoLinhaTexto(64)),64);
						
						} else if (comando.equalsIgnoreCase("imprimeTextoCentralizadoNegrito")) {
							emulador.imprimeTexto(StringUtil.centraliza(textoImpressao,emulador.getTamanhoMaximoLinhaTexto(1)),1);
						
						} else if (comando.equalsIgnoreCase("imprimeTextoCentralizadoSimples")) {
							emulador.imprimeTexto(StringUtil.centraliza(textoImpressao,emulador.getTamanhoMaximoLinhaTexto()),10);
						
						} else if (comando.equalsIgnoreCase("imprimeTextoNegrito")) {
							emulador.imprimeTexto(textoImpressao, 1);
						
						} else if (comando.equalsIgnoreCase("imprimeTextoSimples")) {
							emulador.imprimeTexto(textoImpressao, 10);
						
						} else if (comando.equalsIgnoreCase("imprimeTextoLinha")) {
							emulador.imprimeTexto(linhaSeparadora);
						
						} else if (comando.equalsIgnoreCase("imprimeCodBarra")) {
							emulador.imprimeCodigoBarra(""+textoImpressao,2,1,5,false);
						
						} else if (comando.equalsIgnoreCase("imprimeQRCode")) {
							emulador.imprimeCodigoBarra(textoImpressao,2,1,9);
						
						} else if (comando.equalsIgnoreCase("imprimeQRCodeSAT")) {
							emulador.imprimeCodigoBarra(textoImpressao,3,1,9);
						
						} else if (comando.equalsIgnoreCase("imprimeQRCodeNfce4OnLine")) {
							emulador.imprimeCodigoBarra(textoImpressao,4,1,9);
						
						} else if (comando.equalsIgnoreCase("imprimeQRCodeNfce4OffLine")) {
							emulador.imprimeCodigoBarra(textoImpressao,3,1,9);
						
						} else if (comando.equalsIgnoreCase("imprimeTextoSatTeste")) {
							emulador.imprimeTexto(StringUtil.centraliza(teste,emulador.getTamanhoMaximoLinhaTexto(1)),1);
							emulador.imprimeTexto("",1);
							emulador.imprimeTexto(linhaTeste);
							emulador.imprimeTexto(linhaTeste);
							emulador.imprimeTexto(linhaTeste);
						
						} else if (comando.equalsIgnoreCase("imprimeImagem")) {
						    byte[] imgBytes = DatatypeConverter.parseBase64Binary(textoImpressao);
						    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(imgBytes);
						    emulador.imprimirImagem(byteArrayInputStream);
						}
						
						
					}
					
					finalizaCNF();
				
				}
	 			
			} catch (Throwable e) {
				try {
					if (iniciouCNF()) {
						cancelaCNF();
					}
				} catch (Exception e2) {

				}			
			} 
			
			
			
		}
		
	}

	public void insereEventoCancelamentoFila() {
		try{
			EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(componente.getPerifericos().getGerenciadorEventos(), "CANCELA_ITEM", null);
			componente.getPerifericos().getCmos().incluiElementoFilaEventos(eventoTransicao);
		}catch(ExcecaoNaoLocal e1){
			CSIDebug.println("MicImprimeDANFENFCeEcologica:: N\u00e3o consegui botar evento na fila");
		}
	}	

	/**
	 * This emulated printer never advances the receipt.
	 */
	public final boolean getAvancaCupom()
	{
		return false;
	}
	
	public final long getEstadoFiscal()
		throws ExcecaoNaoLocal
	{
		long resultado = -1;
		
		try {
			resultado = emulador.getEstadoFiscal();
		} catch (ExcecaoErroImpressora e) {
			// When tratamento accepts the error, the read is retried recursively with no retry
			// limit. Otherwise the error is wrapped as ExcecaoNaoLocal. The getters below follow
			// the same pattern.
			if (tratamento(e)) {
				resultado = getEstadoFiscal();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		return resultado;
	}
	
	public final long getEstadoImpressora()
		throws ExcecaoNaoLocal
	{
		return emulador.getEstadoImpressora();
	} 
	
	public final boolean getEstaProximoLimiteReducao()
	throws ExcecaoNaoLocal
	{
		boolean resultado = false;
		
		try {
			resultado = emulador.getEstaProximoLimiteReducao();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getEstaProximoLimiteReducao();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	} 
	
	public final CSIBigDecimal getInformacaoANF(String codAcumulador)
		throws ExcecaoNaoLocal
	{
		CSIBigDecimal resultado = null;
		
		try {
			resultado = emulador.getInformacaoANF(codAcumulador);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getInformacaoANF(codAcumulador);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final CSIBigDecimal getInformacaoFormaPagamento(String formaPagamento)
		throws ExcecaoNaoLocal
	{
		CSIBigDecimal resultado = null;
		
		try {
			resultado = emulador.getInformacaoFormaPagamento(formaPagamento);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getInformacaoFormaPagamento(formaPagamento);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final void imprimeComprovante(String[] linhas, boolean pagtoRelativoAVendaAnterior, boolean ultimoComprovante, CSIBigDecimal valor, String formaPagamento, String ANF) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado
	{
		// linhas.length is never negative, so only null skips printing. An empty array still opens
		// and closes an empty non-fiscal receipt.
		if (linhas != null && linhas.length >= 0) {
			try {
				emulador.iniciaCNV(formaPagamento);
				for (int i = 0; i < linhas.length; i++) {
					emulador.imprimeLinhaNaoFiscal(linhas[i]);
				}
				emulador.finalizaCNV();
				// Emulated fiscal information is recorded only after finalizaCNV succeeds. A
				// printer error is logged, not propagated, and skips the recording.
				gravaTransacaoInformacoesFiscaisEmuladas();
			} catch (ExcecaoErroImpressora e) {
				CSIDebug.println(e);
			}
		} else {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: imprimeComprovante() :: N\u00e3o existem linhas para impress\u00e3o");
		}
	}
	
	public final void imprimeComprovante(Layout layout, Dicionario dicionario, boolean pagtoRelativoAVendaAnterior, boolean ultimoComprovante, CSIBigDecimal valor, String formaPagamento, String ANF) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado
	{
		String[] linhas;
		
		LayoutCupom lc;
		
		if (layout != null) {
			// Scale factors are the inverse of the receipt densities. For example, a vertical
			// density of 2 gives a factor of 0.5.
			lc = new LayoutCupom(layout, dicionario, 1.0/this.getDensidadeVerticalCupom(), 1.0/this.getDensidadeHorizontalCupom());
			linhas = lc.retornaComoLinhas();
		} else {
			linhas = null;
		}
		
		this.imprimeComprovante(linhas, pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaPagamento, ANF);
		
	}

	public final Data getLeituraDataAtual()
		throws ExcecaoNaoLocal
	{
		Data resultado = null;
		
		try {
			resultado = emulador.getLeituraDataAtual();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraDataAtual();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final Data getLeituraDataUltimaAbertura()
		throws ExcecaoNaoLocal
	{
		Data resultado = null;
		
		try {
			resultado = emulador.getLeituraDataUltimaAbertura();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraDataUltimaAbertura();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final int getLeituraNumeroCaixa()
		throws ExcecaoNaoLocal
	{
		int resultado = 0;
		
		try {
			resultado = emulador.getLeituraNumeroCaixa();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraNumeroCaixa();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}
	
	public final int getLeituraNumeroCupom()
		throws ExcecaoNaoLocal
	{
		int resultado = 0;
		
		try {
			resultado = emulador.getLeituraNumeroCupom();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraNumeroCupom();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public int getLeituraContadorCupomFiscal() throws ExcecaoNaoLocal {
		int resultado = 0;
		
		try {
			resultado = emulador.getLeituraContadorCupomFiscal();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraContadorCupomFiscal();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}
	
	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoNaoLocal {
		int resultado = 0;
		
		try {
			resultado = emulador.getLeituraContadorCupomNaoFiscal();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraContadorCupomNaoFiscal();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}
	
	public final int getLeituraNumeroCupomInicioDia()
		throws ExcecaoNaoLocal
	{
		int resultado = 0;
		
		try {
			resultado = emulador.getLeituraNumeroCupomInicioDia();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraNumeroCupomInicioDia();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final Map getLeituraTodosTotaisTributacao()
		throws ExcecaoNaoLocal
	{
		Map resultado = null;
		
		try {
			resultado = emulador.getLeituraTodosTotaisTributacao();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraTodosTotaisTributacao();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}
	
	public final Map getLeituraTodosTotaisNaoFiscais()
		throws ExcecaoNaoLocal
	{
		Map resultado = null;
		
		try {
			resultado = emulador.getLeituraTodosTotaisNaoFiscais();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraTodosTotaisNaoFiscais();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final Map getLeituraTodosTotaisFormasPagamento()
		throws ExcecaoNaoLocal
	{
		Map resultado = null;
		
		try {
			resultado = emulador.getLeituraTodosTotaisFormasPagamento();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraTodosTotaisFormasPagamento();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final InfoTotaisTributacao getLeituraTotaisTributacao(String totalizador)
		throws ExcecaoNaoLocal
	{
		InfoTotaisTributacao resultado = null;
		
		try {
			resultado = emulador.getLeituraTotaisTributacao(totalizador);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraTotaisTributacao(totalizador);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}
	
	public final InfoTotaisVenda getLeituraTotaisVenda(String totalizador)
		throws ExcecaoNaoLocal
	{
		InfoTotaisVenda resultado = null;
		
		try {
			resultado = emulador.getLeituraTotaisVenda(totalizador);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraTotaisVenda(totalizador);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}
	
	public final InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String totalizador)
		throws ExcecaoNaoLocal
	{
		InfoTotalizadoresDiarios resultado = null;
		
		try {
			resultado = emulador.getLeituraTotalizadoresDiarios(totalizador);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraTotalizadoresDiarios(totalizador);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}
	
	public final InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais()
		throws ExcecaoNaoLocal
	{
		InfoTotalizadoresGlobais resultado = null;
		
		try {
			resultado = emulador.getLeituraTotalizadoresGlobais();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				resultado = getLeituraTotalizadoresGlobais();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		
		return resultado;
	}

	public final int getLimiteCancelamentoItens()
	{
		return emulador.getLimiteCancelamentoItens();
	}
	
	public final int getNumeroMaximoItensCupom()
	{
		return emulador.getNumeroMaximoItensCupom();
	}

	public final boolean getSuportaCNV()
	{
		return emulador.getSuportaCNV();
	}
	
	public final boolean getSuportaCV()
	{
		return emulador.getSuportaCV();
	}
	
	public final int getTamanhoMaximoLinhaTexto()
	{
		return emulador.getTamanhoMaximoLinhaTexto();
	}
	
	public final int getTamanhoMaximoLinhaTexto(int atributo)
	{
		return emulador.getTamanhoMaximoLinhaTexto(atributo);
	}
	
}
