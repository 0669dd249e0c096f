/*
 * Parses the fixed-width body returned by getCorpo into typed fields that callers read through
 * getters. separarResposta walks the body from left to right and cuts each field off the front, so
 * every offset is relative to what is still left, and the order of the steps must match the
 * layout. Money fields hold eight integer digits and two decimals. Some fields fall back to zero
 * or empty on bad input, while a bad date from Data raises an exception. Fields start as zero or
 * empty strings and the due date as null; the table, card and sale-mode fields are not filled by
 * this class's parsing.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class Resposta001 extends RespostaComunicacao {

	public Resposta001(String resposta) throws Exception {
		super(resposta);
	}

	private CSIBigDecimal valorPrestacao = CSIBigDecimal.ZERO;
	/**
	 * Stays null when the date cannot be read for any reason other than the Data validation
	 * exceptions.
	 */
	private Data primeiroVencimento;
	private String numeroContrato = "";
	private String taxaJurosMes = "";
	private String taxaJurosAno = "";
	private CSIBigDecimal valorJurosFinanciamento = CSIBigDecimal.ZERO;
	
	private CSIBigDecimal valorIOC = CSIBigDecimal.ZERO;
	private String nomeCliente = "";
	private String indicadorLiberacao = "";
	private String motivoImpedimento = "";
	private String descricaoTabela = "";
	private String codigoCartao = "";
	
	private String digitoCartao = "";
	private String codigoCartaoBandeirado = "";
	private String modalidadeVenda = "";
	
	private String taxaCET = "";
	private CSIBigDecimal valorLimiteDisponivelParcelaFacil = CSIBigDecimal.ZERO;
	private CSIBigDecimal valorLimiteDisponivelNRot = CSIBigDecimal.ZERO;
	private String cupom  = "";
	
	public String getCupom() {
		return cupom;
	}
	public void setCupom(String cupom) {
		this.cupom = cupom;
	}
	public CSIBigDecimal getValorPrestacao() {
		return valorPrestacao;
	}
	public void setValorPrestacao(CSIBigDecimal valorPrestacao) {
		this.valorPrestacao = valorPrestacao;
	}
	public Data getPrimeiroVencimento() {
		return primeiroVencimento;
	}
	public void setPrimeiroVencimento(Data primeiroVencimento) {
		this.primeiroVencimento = primeiroVencimento;
	}
	public String getNumeroContrato() {
		return numeroContrato;
	}
	public void setNumeroContrato(String numeroContrato) {
		this.numeroContrato = numeroContrato;
	}
	public String getTaxaJurosMes() {
		return taxaJurosMes;
	}
	public void setTaxaJurosMes(String numeroTaxaJurosMes) {
		this.taxaJurosMes = numeroTaxaJurosMes;
	}
	public String getTaxaJurosAno() {
		return taxaJurosAno;
	}
	public void setTaxaJurosAno(String taxaJurosAno) {
		this.taxaJurosAno = taxaJurosAno;
	}
	public CSIBigDecimal getValorJurosFinanciamento() {
		return valorJurosFinanciamento;
	}
	public void setValorJurosFinanciamento(CSIBigDecimal valorJurosFinanciamento) {
		this.valorJurosFinanciamento = valorJurosFinanciamento;
	}
	
	public CSIBigDecimal getValorIOC() {
		return valorIOC;
	}
	
	public void setValorIOC(CSIBigDecimal valor) {
		this.valorIOC = valor;
	}
	
	public String getNomeCliente() {
		return nomeCliente;
	}
	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}
	public String getIndicadorLiberacao() {
		return indicadorLiberacao;
	}
	public void setIndicadorLiberacao(String indicadorLiberacao) {
		this.indicadorLiberacao = indicadorLiberacao;
	}
	
	public String getMotivoImpedimento() {
		return motivoImpedimento;
	}
	public void setMotivoImpedimento(String motivoImpedimento) {
		this.motivoImpedimento = motivoImpedimento;
	}
	
	
	public String getDescricaoTabela() {
		return descricaoTabela;
	}
	public void setDescricaoTabela(String descricaoTabela) {
		this.descricaoTabela = descricaoTabela;
	}
	public String getCodigoCartao() {
		return codigoCartao;
	}
	public void setCodigoCartao(String codigoCartao) {
		this.codigoCartao = codigoCartao;
	}
	
	public String getDigitoCartao() {
		return digitoCartao;
	}
	public void setDigitoCartao(String digitoCartao) {
		this.digitoCartao = digitoCartao;
	}
	
	public String getCodigoCartaoBandeirado() {
		return codigoCartaoBandeirado;
	}
	public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {
		this.codigoCartaoBandeirado = codigoCartaoBandeirado;
	}
	
	public String getModalidadeVenda() {
		return modalidadeVenda;
	}
	public void setModalidadeVenda(String modalidadeVenda) {
		this.modalidadeVenda = modalidadeVenda;
	}
	
	
	public String getTaxaCET() {
		return taxaCET;
	}
	
	public void setTaxaCET(String tc) {
		this.taxaCET = tc;
	}
	public CSIBigDecimal getValorLimiteDisponivelParcelaFacil() {
		return valorLimiteDisponivelParcelaFacil;
	}
	public void setValorLimiteDisponivelParcelaFacil(CSIBigDecimal valorLimiteDisponivelParcelaFacil) {
		this.valorLimiteDisponivelParcelaFacil = valorLimiteDisponivelParcelaFacil;
	}
	public CSIBigDecimal getValorLimiteDisponivelNRot() {
		return valorLimiteDisponivelNRot;
	}
	public void setValorLimiteDisponivelNRot(CSIBigDecimal valorLimiteDisponivelNRot) {
		this.valorLimiteDisponivelNRot = valorLimiteDisponivelNRot;
	}

	/**
	 * Each block reads a fixed width from the front of resposta and then reassigns resposta to the
	 * rest. Mandatory blocks throw StringIndexOutOfBoundsException out of this method when the
	 * body is too short, while the guarded blocks swallow the error.
	 */
	public void separarResposta() throws Exception {

		String resposta = getCorpo();

		// Ten characters with two implied decimals: "0000012345" becomes "00000123.45", which is
		// 123.45. Anything that cannot be parsed sets zero instead of failing.
		String valorDisponivel = resposta.substring(0, 10);
		resposta = resposta.substring(10);
		try {
			String valFormatado = valorDisponivel.substring(0, 8) + "." + valorDisponivel.substring(8);
			setValorPrestacao(new CSIBigDecimal(valFormatado));
		} catch (Exception e) {
			setValorPrestacao(new CSIBigDecimal("0"));
		}
		CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA)::Valor da prestação (10 bytes) = "+valorDisponivel);

		// Date is DDMMYY: "150324" gives day 15, month 3 and year 24, which go to Data unchanged.
		// Data's own exceptions are wrapped and rethrown. Other failures, such as non-digits or a
		// short body, are only logged, and then the six characters are not consumed because the
		// advance is inside the try.
		try {
			String data = resposta.substring(0, 6);
			int dia = Integer.parseInt(data.substring(0, 2));
			int mes = Integer.parseInt(data.substring(2, 4));
			int ano = Integer.parseInt(data.substring(4, 6));
			setPrimeiroVencimento(new Data(dia, mes, ano));
			resposta = resposta.substring(6);
			CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA)::Data vencimento (06 bytes) = "+data);

		} catch (ExcecaoAnoInvalido e) {
			throw new Exception("Erro formatndo Data - Ano invalido",e);
		} catch (ExcecaoDiaInvalido e) {
			throw new Exception("Erro formatndo Data - Dia invalido", e);		
		} catch (ExcecaoMesInvalido e) {
			throw new Exception("Erro formatndo Data - Mes invalido",e);		
		} catch (Exception e) {
			CSIDebug.println("preencheDadosRespostaAutorizador :: Exception :: Data do primeiro vencimento invalida "+e);
		}

		// Contract number and both interest rates are stored as raw strings, including any
		// padding, and are not parsed.
		String numContrato = resposta.substring(0, 9);
		CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA)::Numero Contrato (09 bytes) = "+numContrato);
		setNumeroContrato(numContrato);
		resposta = resposta.substring(9);

		String taxaJurosMensal = resposta.substring(0, 6);
		CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA)::Taxa Juros Mensal (06 bytes) = "+taxaJurosMensal);
		setTaxaJurosMes(taxaJurosMensal);
		resposta = resposta.substring(6);

		String taxaJurosAnual = resposta.substring(0, 8);
		CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA)::Taxa Juros Anual (08 bytes) = "+taxaJurosAnual);
		setTaxaJurosAno(taxaJurosAnual);
		resposta = resposta.substring(8);

		// Same 8+2 digit conversion as the installment value, with zero on any parse failure.
		String valorJuros = resposta.substring(0, 10);
		CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA)::Valor Juros Financiados (10 bytes) = "+valorJuros);
		resposta = resposta.substring(10);
		try {
			String valFormatado = valorJuros.substring(0, 8) + "." + valorJuros.substring(8);
			setValorJurosFinanciamento(new CSIBigDecimal(valFormatado));
		} catch (Exception e) {
			setValorJurosFinanciamento(new CSIBigDecimal("0"));
		}

		// This ten-character tax amount is what getValorIOC returns.
		String valorTributo = resposta.substring(0, 10);
		CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA)::Valor Tributo (10 bytes) = "+valorTributo);
		resposta = resposta.substring(10);
		try {
			String valFormatado = valorTributo.substring(0, 8) + "." + valorTributo.substring(8);
			setValorIOC(new CSIBigDecimal(valFormatado));
		} catch (Exception e) {
			setValorIOC(new CSIBigDecimal("0"));
		}



		// The name keeps its full 25 characters, including trailing padding.
		String nomeCliente = resposta.substring(0, 25);
		resposta = resposta.substring(25);
		setNomeCliente(nomeCliente);
		CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA)::Nome Clilente (25 bytes) = "+nomeCliente);


		String liberacao = resposta.substring(0, 1);
		CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA)::Indicador de liberação (01 bytes) = "+liberacao);

		setIndicadorLiberacao(liberacao);
		resposta = resposta.substring(1);
		// If fewer than 40 characters remain, the reason becomes empty and resposta is left where
		// it was, so the following skip starts earlier.
		try{
			String motivo = resposta.substring(0, 40);
			CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA)::Motivo Impedimento (40 bytes) = "+motivo);
			setMotivoImpedimento(motivo);	
			resposta = resposta.substring(40);
		}catch (Exception e) {
			CSIDebug.println("MicEnviaConsLiberacaoVenda::recebeRetornoCOnsulta::Não existe impedimento.");
			setMotivoImpedimento("");	
		}
		
		// Thirty-three characters are skipped unread. If fewer remain, this throws out of the
		// method.
		resposta = resposta.substring(33);


		

        
		// cupom holds the whole remainder, including the 3-digit prefix, the skipped text, the CET
		// and the limits, and it is right-trimmed when stored.
		String cupom = resposta;
		// Despite its name, this local holds the length prefix, and this method never calls
		// setModalidadeVenda, so that field keeps its empty default.
		String modalidadeVenda = resposta.substring(0, 3);
		
		resposta = resposta.substring(3);
		
		// the first 3 digits give the length of the field that follows, which is skipped
		int quantCaracteres = Integer.parseInt(modalidadeVenda);
		// For example, prefix "005" skips five characters. A non-numeric prefix throws
		// NumberFormatException out of the method.
		resposta = resposta.substring(quantCaracteres);
		
	
	
		CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA)::Cupom (999 bytes) = "+cupom);
		setCupom(StringUtil.rTrim(cupom));
		CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA)::ModalidadeVenda " + modalidadeVenda);
		// Logs the remainder without its 3-character prefix, not only the CET.
		CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA)::Valor Cet " + cupom.substring(3));
		
		
		// CET is kept as an 8-character raw string.
		setTaxaCET(resposta.substring(0, 8));
		
		resposta = resposta.substring(8);
				
			try {
				// Ten digits shifted two places left: "0000150000" gives 1500.00. If the value is
				// missing or malformed, the field keeps ZERO and resposta is not advanced, so the
				// next limit is read from the same position.
				CSIBigDecimal valorLimiteParcelaFacil = new CSIBigDecimal(resposta.substring(0, 10)).movePointLeft(2);
				CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA):: Valor Limite Parcela Facil " + valorLimiteParcelaFacil);	 
				setValorLimiteDisponivelParcelaFacil(valorLimiteParcelaFacil);		
				resposta = resposta.substring(10);
			} catch (Exception e) {
				CSIDebug.println("MicEnviaConsLiberacaoVenda::preencheDadosRespostaAutorizador :: NAO tem na resposta valor limite parcela facil");
			} 
			
			try {
				// Same rule as the previous limit. A failure leaves ZERO and is only logged.
				CSIBigDecimal valorLimiteNovoRotativo = new CSIBigDecimal(resposta.substring(0, 10)).movePointLeft(2);
				CSIDebug.println("MicEnviaConsLibercaoVenda (RESPOSTA):: Valor Limite Novo Rotativo " + valorLimiteNovoRotativo);	 
				setValorLimiteDisponivelNRot(valorLimiteNovoRotativo);	
			    resposta = resposta.substring(10);
				
			} catch (Exception e) {
				CSIDebug.println("MicEnviaConsLiberacaoVenda::preencheDadosRespostaAutorizador :: NAO tem na resposta valor limite NOVO ROTATIVO");
			} 
	 
     
		
	}

}
