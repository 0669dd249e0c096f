/*
 * Holds a single Servico reference, read and replaced through a plain getter and setter.
 */
package com.fensaro.info.ep;

import com.fensaro.services.communication.Servico;

public class InstanciaEP {
		private Servico servico;
		
		public Servico getServico(){
			return servico;
		}
		
		public void setServico(Servico servicoPesquisa){
			servico = servicoPesquisa;
		}
}
