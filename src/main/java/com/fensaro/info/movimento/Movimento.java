/*
 * Base record for a financial movement: store, status string, value, dates, form code and the
 * receipt details in infoRecebimento, on top of the fields ObjetoCadastro provides. Its key is
 * built from idMovimento, so the id must be set before getChave or getChaveString is meaningful.
 * The STATUS_ constants list the status values; Bordero maps some of them to byte codes.
 */
package com.fensaro.info.movimento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.CSIBigDecimal;

public class Movimento extends ObjetoCadastro {

		private long idMovimento;
		private String loja;
		/**
		 * Free text; the setter accepts any value and does not check it against the STATUS_
		 * constants.
		 */
		private String status;
		private CSIBigDecimal valor;
		/**
		 * A field of its own; Bordero.getDados reads the inherited getDataUltimaAlteracao, not
		 * this field.
		 */
		private Data datAlteracao;
		private String codigoForma;
		private Data dataMovimento;
		private InfoRecebimento infoRecebimento;
		
		
		
		public String getCodigoForma() {
			return codigoForma;
		}
			
		public Data getDatAlteracao() {
			return datAlteracao;
		}
		
		public Data getDataMovimento() {
			return dataMovimento;
		}
		
		public long getIdMovimento() {
			return idMovimento;
		}
		
		public InfoRecebimento getInfoRecebimento() {
			return infoRecebimento;
		}
		
		public String getLoja() {
			return loja;
		}
		
		
		
		public String getStatus() {
			return status;
		}
		
		public CSIBigDecimal getValor() {
			return valor;
		}
			
		
		public void setCodigoForma(String codigoForma) {
			this.codigoForma = codigoForma;
		}
		public void setDatAlteracao(Data datAlteracao) {
			this.datAlteracao = datAlteracao;
		}
		public void setDataMovimento(Data dataMovimento) {
			this.dataMovimento = dataMovimento;
		}
		public void setIdMovimento(long idMovimento) {
			this.idMovimento = idMovimento;
		}
		public void setInfoRecebimento(InfoRecebimento infoRecebimento) {
			this.infoRecebimento = infoRecebimento;
		}
		
		public void setLoja(String loja) {
			this.loja = loja;
		}
		
		public void setStatus(String status) {
			this.status = status;
		}
		
		public void setValor(CSIBigDecimal valor) {
			this.valor = valor;
		}
		
		/**
		 * Starts as a single space rather than null, so reading it before setChaveTransacaoOO
		 * gives " ".
		 */
		private String chaveTransacaoOO = " ";
		
		
		public static final String STATUS_CANCELADO = "CANCELADO";
		public static final String STATUS_DEVOLVIDO = "DEVOLVIDO";
		public static final String STATUS_NAO_DEPOSITADO = "NAO_DEPOSITADO"; 
		public static final String STATUS_PENDENTE = "PENDENTE";
		public static final String STATUS_DEPOSITADO = "DEPOSITADO";
		public static final String STATUS_EM_TRANSITO = "EM_TRANSITO";
		public static final String STATUS_PROCESSADO = "PROCESSADO";
		public static final String STATUS_INVERTIDO = "INVERTIDO";
		public static final String STATUS_REEMBOLSADO = "REEMBOLSADO";

		public String getChaveTransacaoOO() {
			return chaveTransacaoOO;
		}
		public void setChaveTransacaoOO(String chaveTransacaoOO) {
			this.chaveTransacaoOO = chaveTransacaoOO;
		}
		
		/**
		 * Builds a new key on each call from the decimal text of idMovimento, so an unset id gives
		 * the key "0" and a later id change changes the key.
		 */
		public Chave getChave() {
			return new ChaveString(String.valueOf(this.getIdMovimento()));
		}
		
		/**
		 * Goes through getChave, so a subclass that overrides getChave changes this string too.
		 */
		public String getChaveString() {
			return this.getChave().toString();
			
		}
		
}
