package com.fensaro.info.estadoProcesso;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;

/**
 * Process state record keyed by its process identifier; the identifier is set only at
 * construction.
 */
public class InfoEstadoProcesso extends ObjetoCadastro{

	   //Variavei estabelecidas de acordo com a classe que está realizando um certo processo
	   private String idf_processo;
		
		//Valor indicando o momento que o processo se iniciou
		private Data dataHoraInicioProcesso;
		//Valor indicando a ultima mudanca de etapa do processo.
		private Data dataHoraAlterProcesso;
		
		private String etapaExecProcesso;
		
		/**
		 * The identifier cannot change afterwards because its setter is private; the start time
		 * stays unset here.
		 */
		public InfoEstadoProcesso(String idefProcesso, String etapa) {
			
			this.setIdef_processo(idefProcesso);
			this.setEtapaExecProcesso(etapa);
		}

		/**
		 * A new key is built on every call, so the key always reflects the current identifier, and
		 * a null identifier gives a key over null.
		 */
		public Chave getChave() {
			return new ChaveString(this.getIdf_processo());
		}

		public String getChaveString() {
			return getChave().toString();
		}
		/**
		 * @return Returns the dataHoraAlterProcesso.
		 */
		public Data getDataHoraAlterProcesso() {
			return dataHoraAlterProcesso;
		}
		/**
		 * @return Returns the dataHoraInicioProcesso.
		 */
		public Data getDataHoraInicioProcesso() {
			return dataHoraInicioProcesso;
		}
		/**
		 * @return Returns the etapaExecProcesso.
		 */
		public String getEtapaExecProcesso() {
			return etapaExecProcesso;
		}
		/**
		 * @return Returns the idf_processo.
		 */
		public String getIdf_processo() {
			return idf_processo;
		}
		/**
		 * @param newDataHoraAlterProcesso The dataHoraAlterProcesso to set.
		 */
		public void setDataAlterInicioProcesso(Data newDataHoraAlterProcesso) {
			dataHoraAlterProcesso = newDataHoraAlterProcesso;
		}
		/**
		 * @param newEtapaExecProcesso The etapaExecProcesso to set.
		 */
		public void setEtapaExecProcesso(String newEtapaExecProcesso) {
			etapaExecProcesso = newEtapaExecProcesso;
		}
		/**
		 * @param newIdf_processo The idf_processo to set.
		 */
		private void setIdef_processo(String newIdf_processo) {
			idf_processo = newIdf_processo;
		}
	}
